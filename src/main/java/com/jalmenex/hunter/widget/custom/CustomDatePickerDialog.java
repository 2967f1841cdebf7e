/*
 * Adds nothing to DatePickerDialog: the constructor passes every argument straight on, and the
 * listener receives the picked date.
 */
package com.jalmenex.hunter.widget.custom;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog opened on the given date (monthOfYear counts from 0).
 */
public class CustomDatePickerDialog extends DatePickerDialog {

	public CustomDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
}
