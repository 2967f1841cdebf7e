/*
 * Another AgreementActivity text page, differing only in the title and text it passes up.
 */
package com.jalmenex.hunter.activity;

/**
 * 合作说明
 */
public class ExplainActivity extends AgreementActivity {

	public ExplainActivity() {
		super("合作说明", "本页为与本平台合作的说明页面。具体合作方式由服务方提供，如有疑问请联系服务方。");
	}
}
