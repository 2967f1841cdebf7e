/*
 * Hosts MyTalentsFragment as the main content, with DocumentFragment in a sliding menu behind it.
 * startToMyTalents launches the screen with a userId extra and a slide animation. A menu choice
 * arrives through switchContent, which resets the content fragment to page 1, applies the chosen
 * filter via getScreening, then closes the menu. The home button and open() both toggle the menu.
 */
package com.jalmenex.hunter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.WindowManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.fragment.DocumentFragment;
import com.jalmenex.hunter.fragment.MyTalentsFragment;

public class MyTalentsActivity extends SlidingFragmentActivity {

	private MyTalentsFragment talentsFragment;
	private long userId;

	public static void startToMyTalents(BaseActivity lastActivity, long userId) {
		Intent intent = new Intent(lastActivity, MyTalentsActivity.class);
		intent.putExtra("userId", userId);
		lastActivity.startActivity(intent);
		// 动画
		lastActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setTitle("Sliding Content only");
		// Falls back to 0 when the launching intent carries no userId.
		userId = getIntent().getLongExtra("userId", 0);

		initSlidingMenu();

	}

	private void initSlidingMenu() {
		talentsFragment = new MyTalentsFragment();

		// DocumentFragment goes in the menu behind, and talentsFragment fills the content in front.
		setBehindContentView(R.layout.menu_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new DocumentFragment())
				.commitAllowingStateLoss();

		setContentView(R.layout.content_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, talentsFragment)
				.commitAllowingStateLoss();
		this.setSlidingActionBarEnabled(false);
		SlidingMenu sm = getSlidingMenu();
		// 设置左右滑菜单
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Keeps half the screen width of content visible while the menu is open; on a 1080 px wide
		// display the offset is 540 px.
		int offset = width/2 ;
		sm.setBehindOffset(offset);
		sm.setFadeDegree(0.35f);
		// Lets a swipe anywhere on the content open the menu, not only at the edge.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

	}

	/**
	 * 切换内容
	 * 
	 * @param position
	 */
	public void switchContent(int position) {
		// Applies the chosen filter to the content fragment, from its first page, then closes the
		// menu 50 ms later on this thread's looper.
		talentsFragment.nextPageNum = 1;
		talentsFragment.getScreening(position);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				getSlidingMenu().showContent();
			}
		}, 50);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Opens or closes the menu, the same as the home button.
	 */
	public void open() {
		toggle();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
