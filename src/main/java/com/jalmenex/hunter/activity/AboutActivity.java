/*
 * A text page that reuses AgreementActivity's layout, passing its own title and text.
 */
package com.jalmenex.hunter.activity;

/**
 * 关于我们
 */
public class AboutActivity extends AgreementActivity {

	public AboutActivity() {
		super("关于我们", "本应用是为猎头顾问提供的招聘工具，可以浏览和领取企业职位、管理人才简历、向职位推荐人才，并查看企业的反馈。");
	}
}
