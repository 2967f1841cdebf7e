/*
 * A plain Dialog subclass whose only constructor hands the Context to Dialog, adding no layout or
 * behaviour.
 */
package com.jalmenex.hunter.dialog;

import android.app.Dialog;
import android.content.Context;

// Only declared as the type of unused fields (MyResumeDetailActivity, RecommendTalentsAdapter, ResumeDatabaseAdapter, PopMenuAdapter2); never built or called.
public class OpenPositionsDialog extends Dialog {

	public OpenPositionsDialog(Context context) {
		super(context);
	}

}
