/*
 * Shows the user's saved resumes as a paged list with two dropdown filters, by group and by job
 * function, and lets the user open or delete an entry. getTalentResume builds each request from
 * selectedIndex, nextPageNum and PAGECOUNT. Its response goes to fillData, rebuilds the group
 * arrays from the server, toggles the empty placeholder, and moves nextPageNum on only after a
 * full page. Picking a filter or pulling to refresh resets nextPageNum to 1 so the list is
 * replaced rather than appended. The static isRefresh and phone let onResume patch the telephone
 * of the entry at currentIndex.
 */
package com.jalmenex.hunter.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.adapter.MyResumesAdapter;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.GroupItemInfo;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.request.DeleteMyResumeRequest;
import com.jalmenex.hunter.request.MyResumeListRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.MyResumeListResponse;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.PopMenuResumes;
import com.jalmenex.hunter.widget.custom.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 我的简历库
 */
public class MyResumesActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView lvResumesList;
	private ImageView iv_left_navi,img_null;

	private LinearLayout ll_group, ll_funcation;
	private TextView tv_group, tv_funcation, list_null;
	private Drawable img_off;
	private Resources res;

	/**
	 * When true at onResume, the entry at currentIndex gets its telephone set to phone and the
	 * flag is cleared; it is static, so it outlives any one instance.
	 */
	public static boolean isRefresh = false;
	public static String phone = "";
	public int currentItem;

	public PopMenuResumes popMenu;
	/**
	 * Null until the first successful list response fills it. The ll_group click refuses to open
	 * the menu while it is null or empty. Its labels line up by index with group_send.
	 */
	public String[] group = null;
	/**
	 * Display labels for the function dropdown; selectedIndex[1] indexes both this array and
	 * function_send, so the two must stay the same length and order.
	 */
	public String[] function = { "不限", "Java开发", "PHP开发", "Python开发", "数据工程师",
			"算法工程师", "web前端", "android开发工程师", "ios开发工程师", "U3D", "技术管理", "架构师",
			"数据库管理", "运维", "测试", "网络工程师", "系统工程师", "产品经理", "UI设计", "运营"};
	/**
	 * Values actually sent for each function label; index 0 ("不限") sends an empty string.
	 */
	public String[] function_send = {"","Java开发", "PHP开发", "Python开发", "数据工程师",
			"算法工程师", "web前端", "android开发工程师", "ios开发工程师", "U3D", "技术管理", "架构师",
			"数据库管理", "运维", "测试", "网络工程师", "系统工程师", "产品经理", "UI设计", "运营"};
	/**
	 * Group ids as strings, parallel to group; slot 0 is "".
	 */
	public String[] group_send;

	/**
	 * Slot 0 is the group choice and slot 1 the function choice; -1 means nothing picked yet, and
	 * getTalentResume then sends "".
	 */
	public int[] selectedIndex = { -1, -1 };
	public List<GroupItemInfo> groupList;

	public List<MyTalentResumeInfo> talentList;
	/**
	 * Page to request next; 1 makes fillData replace the list and build a new adapter instead of
	 * appending.
	 */
	public int nextPageNum = 1;
	/**
	 * Row count of the last page received; onLoadMore compares it with PAGECOUNT to decide whether
	 * another page can exist.
	 */
	private int currentPageNum = 0;
	private final int PAGECOUNT = 10;

	public MyResumesAdapter mAdapter;
	/**
	 * talentList index of the last tapped entry, used by onResume to patch its telephone.
	 */
	public int currentIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myresume_database);
		findViewById(R.id.ll_myresume_top).setVisibility(View.VISIBLE);
		initViews();
		setListener();
		// Cleared here because the static flag may still hold a value left over from an earlier
		// instance.
		isRefresh = false;
		currentIndex = -1;
	}

	private void initViews() {
		res = getResources();
		lvResumesList = (XListView) findViewById(R.id.lv_myresume_database_list);
		lvResumesList.setPullLoadEnable(true);
		lvResumesList.setXListViewListener(this);

		iv_left_navi = (ImageView) findViewById(R.id.iv_left_navi);
		img_null = (ImageView) findViewById(R.id.img_null);
		list_null = (TextView) findViewById(R.id.list_null);

		ll_group = (LinearLayout) findViewById(R.id.ll_fz);
		ll_funcation = (LinearLayout) findViewById(R.id.ll_zn);

		tv_group = (TextView) findViewById(R.id.tv_fz);
		tv_funcation = (TextView) findViewById(R.id.tv_zn);

	}

	private void setListener() {
		iv_left_navi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lvResumesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Subtracts 1 because the code treats list position 0 as a row ahead of the data,
				// so tapping position 3 opens talentList index 2.
				currentIndex = position - 1;
				MyResumeDetailActivity.startToResumeDetail(MyResumesActivity.this,
						talentList.get(position - 1).getId());
			}
		});

		ll_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Groups come from the server response, so before a successful load there is
                // nothing to show.
                if(group == null || group.length < 1){
                    UIUtils.showToastSafeAtMiddle("您还没有添加分组，请到我的简历库添加。", Toast.LENGTH_SHORT);
                    return;
                }
				// Tells the shared popmenuItemClickListener which slot of selectedIndex to update.
				currentItem = 0;
				popMenu = new PopMenuResumes(MyResumesActivity.this, selectedIndex[0],
						true);
				popMenu.addItems(group);
				popMenu.setOnItemClickListener(popmenuItemClickListener);
				popMenu.showAsDropDown(v);

				// Highlights the open filter; changeUI later restores the grey colour and lock
				// icon. Bounds must be set because setCompoundDrawables draws with the drawable's
				// own bounds.
				tv_group.setTextColor(0xffff6e4c);
				img_off = res.getDrawable(R.drawable.sjh);
				img_off.setBounds(0, 0, img_off.getMinimumWidth(),
						img_off.getMinimumHeight());
				tv_group.setCompoundDrawables(null, null, img_off, null);
			}
		});
		ll_funcation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentItem = 1;
				popMenu = new PopMenuResumes(MyResumesActivity.this, selectedIndex[1],
						false);
				popMenu.addItems(function);
				popMenu.setOnItemClickListener(popmenuItemClickListener);
				popMenu.showAsDropDown(v);

				tv_funcation.setTextColor(0xffff6e4c);
				img_off = res.getDrawable(R.drawable.sjh);
				img_off.setBounds(0, 0, img_off.getMinimumWidth(),
						img_off.getMinimumHeight());
				tv_funcation.setCompoundDrawables(null, null, img_off, null);
			}
		});

	}

	/**
	 * Shared by both dropdowns. Writes the picked position into the slot chosen by currentItem,
	 * marks it in the menu, closes it, and reloads from page 1 with the new filters.
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {

			switch (currentItem) {
				case 0:
					selectedIndex[0] = position;
					break;
				case 1:
					selectedIndex[1] = position;
					break;
				default:
					break;
			}
			popMenu.setData(position);
			popMenu.dismiss();
			nextPageNum = 1;
			getTalentResume();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Patches the tapped entry in memory and redraws instead of reloading the list.
		if (isRefresh) {
			System.out.println(currentIndex + "..@@@@@@@@@@@@@@@@....." + phone);
			// 刷新
			talentList.get(currentIndex).setTelephone(phone);
			mAdapter.refreshData(talentList);
			isRefresh = false;
		}
		// The first load happens here rather than in onCreate; the list is also fetched again
		// whenever it comes back empty.
		if (talentList == null || talentList.size() == 0) {
			nextPageNum = 1;
			getTalentResume();
		}
	}

	/**
	 * Puts both filter labels back to grey with the lock icon, undoing the highlight set when a
	 * dropdown opens.
	 */
	public void changeUI() {
		tv_group.setTextColor(0xff787878);
		tv_funcation.setTextColor(0xff787878);

		img_off = res.getDrawable(R.drawable.lbs_lock);
		img_off.setBounds(0, 0, img_off.getMinimumWidth(),
				img_off.getMinimumHeight());
		tv_group.setCompoundDrawables(null, null, img_off, null);
		tv_funcation.setCompoundDrawables(null, null, img_off, null);
	}

	/**
	 * Opens the dropdown for item 0 (group) or 1 (function), anchored at its filter bar; any other
	 * value does nothing.
	 */
	public void refreshListener(int item) {

		switch (item) {
			case 0:
				currentItem = 0;
				popMenu = new PopMenuResumes(MyResumesActivity.this, selectedIndex[0],
						true);
				popMenu.addItems(group);
				popMenu.setOnItemClickListener(popmenuItemClickListener);
				popMenu.showAsDropDown(ll_group);

				tv_group.setTextColor(0xffff6e4c);
				img_off = res.getDrawable(R.drawable.sjh);
				img_off.setBounds(0, 0, img_off.getMinimumWidth(),
						img_off.getMinimumHeight());
				tv_group.setCompoundDrawables(null, null, img_off, null);
				break;
			case 1:
				currentItem = 1;
				popMenu = new PopMenuResumes(MyResumesActivity.this, selectedIndex[1],
						false);
				popMenu.addItems(function);
				popMenu.setOnItemClickListener(popmenuItemClickListener);
				popMenu.showAsDropDown(ll_funcation);

				tv_funcation.setTextColor(0xffff6e4c);
				img_off = res.getDrawable(R.drawable.sjh);
				img_off.setBounds(0, 0, img_off.getMinimumWidth(),
						img_off.getMinimumHeight());
				tv_funcation.setCompoundDrawables(null, null, img_off, null);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Plays the slide-out animation for this screen as it closes.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * 填充数据
	 * 
	 * @param data
	 */
	public void fillData(List<MyTalentResumeInfo> data) {
		// Page 1 replaces the list with the response's list object; later pages append to it. For
		// example, a 10-row page 1 plus a 4-row page 2 gives 14 entries.
		if (talentList == null || nextPageNum == 1) {
			talentList = data;
		} else {
			talentList.addAll(data);
		}

		// Page 1 gets a fresh adapter on the new list; later pages only ask the existing adapter
		// to redraw.
		if (nextPageNum == 1) {
			mAdapter = new MyResumesAdapter(this, talentList);
			lvResumesList.setAdapter(mAdapter);
		} else {
			mAdapter.refreshData(talentList);
		}
	}

	/**
	 * 获取Talent简历列表
	 */
	public void getTalentResume() {
		String groupStr,functionStr;

		// Maps each picked index to its sent value, e.g. selectedIndex {2, 3} sends group_send[2]
		// and "Python开发" from function_send[3].
		if (selectedIndex[0] == -1) {
			groupStr = "";
		} else {
			groupStr = group_send[selectedIndex[0]];
		}

		if (selectedIndex[1] == -1) {
			functionStr = "";
		} else {
			functionStr = function_send[selectedIndex[1]];
		}
		MyResumeListRequest request = new MyResumeListRequest(
				pm.getUserId(), nextPageNum, PAGECOUNT, groupStr, functionStr, "", "", "");
		HttpManager.getMyResumeList(request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						UIUtils.showLoading();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Stops the pull-to-refresh and load-more indicators once the request
						// ends.
						onLoad();
						UIUtils.hideLoading();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							MyResumeListResponse response = JSON
									.parseObject(
											content,
											MyResumeListResponse.class);
							if (null != response) {
								if (response.isSuccess()) {

									try{
										// Recorded before fillData so the placeholder and paging
										// checks below use this page's size, not the whole list.
										currentPageNum = response.getList().getResume().size();
										fillData(response.getList().getResume());
										// 分组信息
										if(response.getList().getGroup() != null && response.getList().getGroup().size() >= 1){
											groupList = response.getList().getGroup();
											// One slot more than the server groups, for the
											// leading "不限". Two groups named A and B with ids 5
											// and 9 give group {"不限","A","B"} and group_send
											// {"","5","9"}.
											group = new String[groupList.size() + 1];
											group_send = new String[groupList.size()+1];
											for(int i =0;i<group.length;i++){
												if(i==0){
													group[0] = "不限";
													group_send[0] = "";
												}else{
													group[i] = groupList.get(i-1).getName();
													group_send[i] = groupList.get(i-1).getId() + "";
												}
											}
										}else{
											// With no groups returned, the menu still offers "不限"
											// with an empty value, so getTalentResume can index
											// group_send at 0.
											group = new String[1];
											group[0] = "不限";
											group_send = new String[1];
											group_send[0] = "";
										}
									}catch(Exception e){}


									// The placeholder appears only when this page is empty and the
									// whole list is also empty, so an empty later page keeps the
									// rows already loaded.
									if( currentPageNum > 0){
										img_null.setVisibility(View.INVISIBLE);
										list_null.setVisibility(View.INVISIBLE);
										mAdapter.notifyDataSetChanged();
									}else{
										if (talentList == null || talentList.size() < 1) {
											img_null.setVisibility(View.VISIBLE);
											list_null.setVisibility(View.VISIBLE);
										}
									}

									// Moves on only after a full page: 10 rows advance to the next
									// page, while 7 rows leave nextPageNum unchanged and make
									// onLoadMore report that there is no more.
									if (currentPageNum == PAGECOUNT) {
										nextPageNum += 1;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIUtils.hideLoading();
						UIUtils.showToastSafeAtMiddle("访问失败，请重试！",
								Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * 删除简历
	 * 
	 * @param position
	 */
	public void CloseResume(final int position) {
		// position is a talentList index. On server success the entry is removed locally and the
		// list redrawn; otherwise the server message is shown.
		DeleteMyResumeRequest request = new DeleteMyResumeRequest(
				talentList.get(position).getId());
		HttpManager.getDeleteResume(request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						UIUtils.showLoading();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						UIUtils.hideLoading();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							BaseResponse response = JSON.parseObject(content,
									BaseResponse.class);
							if (null != response && response.isSuccess()) {
								// Removes by the index captured when the delete began.
								talentList.remove(position);
								mAdapter.refreshData(talentList);
								UIUtils.showToastSafeAtMiddle("恭喜，删除成功！",
										Toast.LENGTH_SHORT);
							} else {
								UIUtils.showToastSafeAtMiddle(
										response.getMsg(), Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIUtils.hideLoading();
					}
				});
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads from page 1 with the current filters.
		nextPageNum = 1;
		getTalentResume();
	}

	@Override
	public void onLoadMore() {
		// A short last page means the server has nothing further. With 7 rows the indicator is
		// stopped and a toast is shown instead of requesting more.
		if (currentPageNum < PAGECOUNT) {
			onLoad();
			UIUtils.showToastSafe("没有更多数据");
		} else {
			getTalentResume();
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ends both list indicators and stamps the refresh time shown by the list.
	 */
	private void onLoad() {
		lvResumesList.stopRefresh();
		lvResumesList.stopLoadMore();
		lvResumesList.setRefreshTime(TimeUtil.getCurrentTime());
	}

}
