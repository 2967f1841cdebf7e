/*
 * Shows a job list and a company list for grabbing orders, loading each from the server ten rows a
 * page into adapters that are rebuilt on page 1 and refreshed on later pages. onCreateView builds
 * the view once and fetches user info. onResume fetches either list when its static refresh flag
 * is set or the list is still empty. Row clicks open detail screens, while collectJob and
 * cancelCollectJob change one job row in place, collecting being reached through the agreement
 * dialog. Static fields carry sort, filters, the opened row and refresh requests between this
 * fragment and other screens.
 */
package com.jalmenex.hunter.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.BaseFragment;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.JobDetailActivity2;
import com.jalmenex.hunter.activity.JobDetailActivity3;
import com.jalmenex.hunter.activity.LabelActivity;
import com.jalmenex.hunter.activity.LoginActivity;
import com.jalmenex.hunter.adapter.GrabSingleAdapter;
import com.jalmenex.hunter.adapter.GrabSingleCompanyAdapter;
import com.jalmenex.hunter.dialog.ConfirmDialog;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.GrabsingleInfo;
import com.jalmenex.hunter.model.OrderInfo;
import com.jalmenex.hunter.model.UserInfo;
import com.jalmenex.hunter.request.GetUserInfoRequest;
import com.jalmenex.hunter.request.GrabSingleRequest;
import com.jalmenex.hunter.request.JobAgreementRequest;
import com.jalmenex.hunter.request.JobListRequest3;
import com.jalmenex.hunter.request.RecommendPositionRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.GetUserInfoResponse;
import com.jalmenex.hunter.response.JobAgreementResponse;
import com.jalmenex.hunter.response.JobListResponse2;
import com.jalmenex.hunter.response.JobListResponse3;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.PopMenuDown;
import com.jalmenex.hunter.widget.custom.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * Hosts two pull-to-refresh lists: recommended jobs (lvJob) and companies (lvCompany). The
 * llRecommend and llAll tabs switch between them, and isCompany records which one is showing. Both
 * lists share this fragment as their XListView listener, so onRefresh and onLoadMore use isCompany
 * to decide which list to reload.
 */
public class PublicPositionFragment extends BaseFragment implements XListView.IXListViewListener {
	/**
	 * Job rows shown in lvJob. List positions are one higher than indexes here because of the
	 * header row, while collectJob and cancelCollectJob take plain indexes.
	 */
	private List<OrderInfo> mOrderList;
	private XListView lvJob,lvCompany;
	/**
	 * img_null is the empty-state image of the job list and img_null2 that of the company list.
	 */
	private ImageView img_null,img_null2;
	/**
	 * Empty-state text of the company list, shown together with img_null2.
	 */
	private TextView list_null;
	/**
	 * Built anew by fillData for every page-1 job response and reused for later pages.
	 */
	private GrabSingleAdapter roderListAdapter;
	/**
	 * Built by fillDataCompany on each page-1 company response, and given this fragment rather
	 * than the activity.
	 */
	private GrabSingleCompanyAdapter comListAdapter;
	private LinearLayout llAll,llRecommend,ll_center,ll_paixu,ll_shaixuan;
	private RelativeLayout rlAll,rlRecommend;
	private TextView recommend,all,tv_paixu,tv_shaixuan;
	/**
	 * Scratch drawable reused for every tab underline and button icon change.
	 */
	private Drawable img_off;
	private Button setLabel;
	/**
	 * Inflated once and returned again on later onCreateView calls, so view state and list
	 * contents survive view recreation.
	 */
	private View rootView;
	/**
	 * Other screens set these static flags so that the next onResume reloads the matching list
	 * from page 1.
	 */
	public static boolean isRefresh = true,isComRefresh = true;
	/**
	 * This class only clears it. When it is found true, onResume marks the row at currentIndex as
	 * grabbed.
	 */
	public static boolean isRefreshItem = false;
	private Resources res;
	/**
	 * This class only resets both to false in onCreateView.
	 */
	public boolean isPaix,isShaix;
	/**
	 * Created with Integer.parseInt(sort) as its starting selection, so it opens on the sort
	 * chosen last.
	 */
	private PopMenuDown popMenu;
	public static boolean isSearch = false,isCompany = false;
	/**
	 * Filter and sort state are static, so they outlive this instance. sort must stay a numeric
	 * string because it is passed to Integer.parseInt. "0" is the time item and "1" is the bounty
	 * item of the sort menu.
	 */
	public static String functions = "",jobCity="",salary = "",bounty = "",sort ="0";
	/**
	 * Null until getUserInfo succeeds. The filter button and changeUI send it to LabelActivity as
	 * JSON.
	 */
	private UserInfo info;
	
	/**
	 * Company rows shown in lvCompany, with the same header offset of one as mOrderList.
	 */
	private List<GrabsingleInfo> mGrabsingleList;
	
	/**
	 * nextPageNum and nextPageNumCom are the pages to request next. currentPageNum and
	 * currentPageNumCom are the sizes of the last page received.
	 */
	private int nextPageNum = 1,currentPageNum = 0,nextPageNumCom = 1,currentPageNumCom = 0;
	/**
	 * Rows requested per page. A response of exactly this size is taken to mean more pages may
	 * follow.
	 */
	private final int PAGECOUNT = 10;
	/**
	 * Index into mOrderList of the job row clicked last.
	 */
	public static int currentIndex;
	
	public PublicPositionFragment(){
		super("PublicPositionFragment");
	}
	
	//搜索
	public void setData(String functions, String jobCity, String salary, String bounty){
		// Stores the four filter values in the static fields and reloads the job list from page 1,
		// which replaces the rows shown.
		PublicPositionFragment.functions = functions;
		PublicPositionFragment.jobCity = jobCity;
		PublicPositionFragment.salary = salary;
		PublicPositionFragment.bounty = bounty;
		nextPageNum = 1;
		getJobSearchList(nextPageNum);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The first onResume after view creation always loads, since both lists are still null
		// then. Later ones load only when a flag was set or the last load left no rows.
		if(isRefresh || mOrderList == null || mOrderList.size() == 0){
			isRefresh = false;
			nextPageNum = 1;
			getJobSearchList(nextPageNum);
		}
		// The company list follows the same rule with its own flag and counter.
		if(isComRefresh || mGrabsingleList == null || mGrabsingleList.size() == 0){
			isComRefresh = false;
			nextPageNumCom = 1;
			getJobSearchComList(nextPageNumCom);
		}
			
		// Applies to the row opened last (currentIndex) the same change a successful collectJob
		// makes. This assumes mOrderList is still loaded and currentIndex is still within it.
		if(isRefreshItem){
			// Cleared before use, so each time the flag is set the increment is applied once.
			isRefreshItem=false;
			// Any reload started above is still in flight, so this changes the rows loaded now,
			// and a page-1 response later replaces them.
			mOrderList.get(currentIndex).setCurrentOrderCount(mOrderList.get(currentIndex).getCurrentOrderCount()+1);
			mOrderList.get(currentIndex).setRob(1);
			roderListAdapter.refreshData(mOrderList);
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation. removeSelfForParent detaches it from
		// its previous parent before it is returned again.
		if(rootView == null){
			// With a null parent, the layout parameters of the XML root element are not applied at
			// inflation time.
			rootView = inflater.inflate(R.layout.fragment_grabsingle, null, false);
			// Clearing the flags does not skip the first load, because onResume still fetches
			// while both lists are null.
			isComRefresh = false;
			isRefresh = false;
			// The order matters: setListener needs the views found by initViews, and getUserInfo
			// may call getJobSearchList, which fills lvJob.
			initViews();
			setListener();
			getUserInfo();
			isShaix = false;
			isPaix = false;
			popMenu = new PopMenuDown(this,Integer.parseInt(sort));
			// The item order fixes the positions read by popmenuItemClickListener: 0 for time, 1
			// for bounty.
			popMenu.addItems(new String[]{"时间", "赏金"});
			// popmenuItemClickListener is a field initialiser, so it already exists before this
			// line runs.
			popMenu.setOnItemClickListener(popmenuItemClickListener);
		}
		removeSelfForParent(rootView);
	    return rootView;
	}
	
	/**
	 * Requires rootView to be set and the host activity to be a BaseActivity, since the casts
	 * below would otherwise throw ClassCastException.
	 */
	private void initViews() {
		((BaseActivity)getActivity()).showNaviBack(false);
		((BaseActivity)getActivity()).showNaviMessage(false);
		((BaseActivity)getActivity()).setNaviTitle("抢单");
		// The recommend tab is shown first, so list actions start on the job list.
		isCompany = false;
		res = getResources();
		ll_center = (LinearLayout)rootView.findViewById(R.id.ll_center);ll_center.setVisibility(View.VISIBLE);
		ll_paixu = (LinearLayout)rootView.findViewById(R.id.btn_paixu);
		ll_shaixuan = (LinearLayout)rootView.findViewById(R.id.btn_shaixuan);
		//内容选中
		rlRecommend = (RelativeLayout)rootView.findViewById(R.id.rl_recommend);rlRecommend.setVisibility(View.VISIBLE);
		rlAll = (RelativeLayout)rootView.findViewById(R.id.rl_all);rlAll.setVisibility(View.GONE);
		
		lvJob = (XListView)rootView.findViewById(R.id.lv_grabsingle_fragment);
		// The same hint is restored after a non-empty page and cleared when the job list is empty.
		lvJob.setHintText("点击修改我的偏好，或者浏览全部职位。");
		lvCompany = (XListView)rootView.findViewById(R.id.lv_grabsingle_company_fragment);
		img_null = (ImageView)rootView.findViewById(R.id.img_null);
		img_null2 = (ImageView)rootView.findViewById(R.id.img_null2);
		list_null = (TextView)rootView.findViewById(R.id.list_null);
		tv_paixu = (TextView)rootView.findViewById(R.id.tv_paixu);
		tv_shaixuan = (TextView)rootView.findViewById(R.id.tv_shaixuan);
		setLabel = (Button)rootView.findViewById(R.id.btn_setlabel);
		recommend = (TextView)rootView.findViewById(R.id.tv_recommend);
		img_off = res.getDrawable(R.drawable.a);
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// minimum size first. With empty bounds the underline would not appear.
		img_off.setBounds( 0,  0,  img_off.getMinimumWidth(), img_off.getMinimumHeight());
		recommend.setCompoundDrawables(null, null, null, img_off);
		recommend.setTextColor(0xFFFFFFFF);
		all = (TextView)rootView.findViewById(R.id.tv_all);
		all.setCompoundDrawables(null, null, null, null);
		all.setTextColor(0xFFFFFFFF);
		llRecommend = (LinearLayout)rootView.findViewById(R.id.ll_recommend);
		llAll = (LinearLayout)rootView.findViewById(R.id.ll_all);
		
		lvJob.setPullLoadEnable(true);
		lvJob.setXListViewListener(this);
		lvCompany.setPullLoadEnable(true);
		lvCompany.setXListViewListener(this);
	}
	
	private void setListener() {
		// Switching tabs only changes isCompany and visibility. Neither list is reloaded.
		llRecommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From here on, pull-to-refresh and load-more act on lvJob.
				isCompany = false;
				img_off = res.getDrawable(R.drawable.a);
				img_off.setBounds( 0,  0,  img_off.getMinimumWidth(), img_off.getMinimumHeight());
				recommend.setCompoundDrawables(null, null, null, img_off);
				recommend.setTextColor(0xFFFFFFFF);
				all.setCompoundDrawables(null, null, null, null);
				all.setTextColor(0xFFFFFFFF);
				ll_center.setVisibility(View.VISIBLE);
				rlRecommend.setVisibility(View.VISIBLE);
				rlAll.setVisibility(View.GONE);
			}
		});
		
		llAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From here on, pull-to-refresh and load-more act on lvCompany.
				isCompany = true;
				img_off = res.getDrawable(R.drawable.a);
				img_off.setBounds( 0,  0,  img_off.getMinimumWidth(), img_off.getMinimumHeight());
				recommend.setCompoundDrawables(null, null, null, null);
				recommend.setTextColor(0xFFFFFFFF);
				all.setCompoundDrawables(null, null, null, img_off);
				all.setTextColor(0xFFFFFFFF);
				ll_center.setVisibility(View.GONE);
				rlRecommend.setVisibility(View.GONE);
				rlAll.setVisibility(View.VISIBLE);
			}
		});
		
		lvJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracting 1 skips the XListView header row at position 0. A jobId of 0 is
				// treated as bad data and never opens the detail screen.
				if (mOrderList.get(position - 1).getJobId() == 0) {//异常处理
					UIUtils.showToastSafe("数据异常");
					return;
				}
				// Remembered so onResume can mark this row as grabbed when the detail screen sets
				// isRefreshItem.
				currentIndex = position-1;
				JobDetailActivity2.start((BaseActivity)getActivity(), mOrderList.get(position - 1)
						.getJobId(), 0);
			}
		});
		lvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any failure reading the company's first job, such as an empty job map, is
				// reported as the company having no jobs.
				try {
					// A click on the header row at position 0 indexes -1, which also lands in this
					// catch and shows the no-jobs toast.
					JobDetailActivity3.start((BaseActivity)getActivity(), mGrabsingleList.get(position - 1)
							.getJobMap().get(0).getJobId(), 0,mGrabsingleList.get(position - 1).getJobMap(),0);
				} catch (Exception e) {
					e.printStackTrace();
					UIUtils.showToastSafe("公司没有发布职位！");
				}
			}
		});
		ll_paixu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popMenu.showAsDropDown(v);
				popMenu.showAsDropDown(v);
				// Switches the sort button to its active colour and icon. setPaixu switches it
				// back.
				tv_paixu.setTextColor(0xFFFF6E4C);
				img_off = res.getDrawable(R.drawable.sjh);
				img_off.setBounds( 0,  0,  img_off.getMinimumWidth(), img_off.getMinimumHeight());
				tv_paixu.setCompoundDrawables(null, null, img_off, null);
			}
		});
		ll_shaixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// info stays null until getUserInfo succeeds, so the fetch is retried instead
					// of opening the label screen.
					if(info==null){
						UIUtils.showToastSafe("读取异常,请稍后重新");
						getUserInfo();
					}else{
						Intent in = new Intent(getActivity(),LabelActivity.class);
						// The label screen receives the user info serialised with fastjson under
						// the userInfo key.
						in.putExtra("userInfo",JSON.toJSONString(info));
						startActivity(in);
					}
					
				} catch (Exception e) {
					// Any failure while building or starting the intent also triggers a new user
					// info fetch.
					getUserInfo();
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Restores the sort button to its idle colour and icon.
	 */
	public void setPaixu(){
		tv_paixu.setTextColor(0xFF666666);
		img_off = res.getDrawable(R.drawable.lbs_lock);
		img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
		tv_paixu.setCompoundDrawables(null, null, img_off, null);
	}
	
	/**
	 * When left is true, opens the sort menu with the active styling. Otherwise, opens the label
	 * screen with the isback extra.
	 */
	public void changeUI(boolean left){
		if(left){
			popMenu.showAsDropDown(ll_paixu);
			tv_paixu.setTextColor(0xFFFF6E4C);
			img_off = res.getDrawable(R.drawable.sjh);
			img_off.setBounds( 0,  0,  img_off.getMinimumWidth(), img_off.getMinimumHeight());
			tv_paixu.setCompoundDrawables(null, null, img_off, null);
		}else{
			Intent in = new Intent(getActivity(),LabelActivity.class);
			in.putExtra("userInfo",JSON.toJSONString(info));
			in.putExtra("isback", true);
			startActivity(in);
		}
	}
	
	/**
	 * Restores the filter button to its idle colour and icon.
	 */
	public void setShaixuan(){
		tv_shaixuan.setTextColor(0xFF666666);
		img_off = res.getDrawable(R.drawable.lbs_lock);
		img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
		tv_shaixuan.setCompoundDrawables(null, null, img_off, null);
	}
	
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is the first menu item ("时间"). Any other position sorts by the second
			// ("赏金").
			if(position == 0){
				// Either branch stores a numeric string, which keeps the Integer.parseInt calls on
				// sort from throwing.
				sort = "0";
			}else{
				sort = "1";
			}
			popMenu.dismiss();
			popMenu.setData(Integer.parseInt(sort));
			// Resetting to page 1 makes fillData replace the list instead of appending the newly
			// sorted rows.
			nextPageNum = 1;
			getJobSearchList(nextPageNum);
		}
	};

	/**
	 * Page 1 replaces the list and builds a new adapter, which also resets the scroll position.
	 * Later pages append to the same list and reuse the adapter.
	 */
	private void fillData(List<OrderInfo> list, int page) {
		// Page 1 keeps the response's own list object, so later pages are appended into that same
		// object. For example, pages 1 and 2 of 10 rows each leave 20 rows behind one adapter.
		if (mOrderList == null || page == 1) {
			mOrderList = list;
		} else {
			mOrderList.addAll(list);
		}
		if(page == 1){
			roderListAdapter = new GrabSingleAdapter(mOrderList, (BaseActivity) getActivity());
			lvJob.setAdapter(roderListAdapter);
		}else{
			roderListAdapter.refreshData(mOrderList);
		}
	}
	private void fillDataCompany(List<GrabsingleInfo> list) {
		// Unlike fillData, this decides between replace and append from nextPageNumCom, which
		// onSuccess advances only after this call. After a full page 1 the field is 2, so the next
		// response is appended and moves it to 3.
		if (mGrabsingleList == null || nextPageNumCom == 1) {
			mGrabsingleList = list;
		} else {
			mGrabsingleList.addAll(list);
		}
		if(nextPageNumCom == 1){
			comListAdapter = new GrabSingleCompanyAdapter(mGrabsingleList,this);
			lvCompany.setAdapter(comListAdapter);
		}else{
			comListAdapter.refreshData(mGrabsingleList);
		}
	}
	
	@Override
	public void onDestroyView() {
		// Detaches the kept rootView so the next onCreateView can attach it to a new container.
		super.onDestroyView();
		if(rootView!=null){
			removeSelfForParent(rootView);
		}
	}
	
	//设置完偏好后，进入页面取数据
	private void getJobSearchList(final int pn) {
		// pn is final because the callbacks below read it when the answer arrives, possibly after
		// nextPageNum has changed.
		RecommendPositionRequest request = new RecommendPositionRequest(sort,pm.getUserId(), pn, PAGECOUNT);
		HttpManager.getRecommendJobList(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				UIUtils.showLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success and failure alike, so the pull indicators of both
				// lists always stop.
				onLoad();
				UIUtils.hideLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					// A parse failure or a missing job list throws into the catch below, which
					// only logs it, so the rows and page counters stay as they were.
					JobListResponse2 response = JSON.parseObject(content, JobListResponse2.class);
					if (null != response && response.isSuccess()) {
						// currentPageNum is the number of rows in the page just received, not a
						// page index. Only a full page of PAGECOUNT rows advances nextPageNum. For
						// example, 10 rows on page 1 make the next request page 2, while 7 rows
						// leave it unchanged and onLoadMore then reports no more data.
						currentPageNum = response.getJobList().size();
						// fillData is told the page that was requested, so page 1 (replace) is
						// told from later pages (append) even when two page-1 requests overlap.
						fillData(response.getJobList(), pn);
						if(currentPageNum > 0){
							img_null.setVisibility(View.INVISIBLE);
							setLabel.setVisibility(View.INVISIBLE);
							roderListAdapter.notifyDataSetChanged();
							lvJob.setHintText("点击修改我的偏好，或者浏览全部职位。");	
						}else{
							// The empty-state views appear only when nothing is loaded at all. An
							// empty later page keeps the rows already shown.
							if(mOrderList == null || mOrderList.size() < 1){
								img_null.setVisibility(View.VISIBLE);
								setLabel.setVisibility(View.VISIBLE);
								// The hint depends on whether the user has a preference tag saved.
								if(StringUtils.isEmpty(pm.getFunctionTag())){
									setLabel.setText(" 您还没有偏好，右上角添加偏好！ ");
								}else{
									setLabel.setText(" 没找到感兴趣的职位  ");
								}
								lvJob.setHintText("");
							}
						}
						if(currentPageNum == PAGECOUNT){
							nextPageNum = pn + 1;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A failure with no valid user id (below 1) sends the user to login and closes
				// this activity instead of offering a retry.
				if (pm.getUserId() < 1) {
					UIUtils.showToastSafeAtMiddle("您的账号异常，请重新登录！", Toast.LENGTH_SHORT);
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					getActivity().finish();
					return;
				}
				UIUtils.showToastSafeAtMiddle("访问失败，请重试！", Toast.LENGTH_SHORT);
			}
		});
	}
	private void getJobSearchComList(int pn) {
		// pn is used only for this request. The next page comes from nextPageNumCom, which
		// onSuccess advances.
		JobListRequest3 request = new JobListRequest3(pm.getUserId(), pn, PAGECOUNT);
		HttpManager.getComOrderList(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				UIUtils.showLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				onLoad();
				UIUtils.hideLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JobListResponse3 response = JSON.parseObject(content, JobListResponse3.class);
					if (null != response && response.isSuccess()) {
						currentPageNumCom = response.getJobList().size();
						fillDataCompany(response.getJobList());
						// The same rules as the job list apply here, using the company counters.
						if(currentPageNumCom > 0){
							img_null2.setVisibility(View.INVISIBLE);
							list_null.setVisibility(View.INVISIBLE);
							comListAdapter.notifyDataSetChanged();
						}else{
							if(mGrabsingleList == null || mGrabsingleList.size() < 1){
								img_null2.setVisibility(View.VISIBLE);
								list_null.setVisibility(View.VISIBLE);
							}
						}
						if(currentPageNumCom == PAGECOUNT){
							// Advances the field instead of setting it from the requested page, so
							// each full company page moves it by exactly one.
							nextPageNumCom++;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Unlike the job list, a failure here never sends the user to login.
				UIUtils.showToastSafeAtMiddle("访问失败，请重试！", Toast.LENGTH_SHORT);
			}
		});
	}
	
	//显示协议
	public void getJobAgreement(final int position,final long jobId){
		// Fetches the agreement text for jobId and shows it in a ConfirmDialog. position goes to
		// collectJob unchanged, so callers pass an index into mOrderList without the header
		// offset.
		JobAgreementRequest request = new JobAgreementRequest(jobId);
		HttpManager.getAgreement(request, new AsyncHttpResponseHandler(){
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
					JobAgreementResponse response = JSON.parseObject(content, JobAgreementResponse.class);
					if(null!=response && response.isSuccess()){
						final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", response.getText(), true);
						dialog.setPositiveBtn("确认", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// While isCheck() is false the confirm button does nothing and the
								// dialog stays open.
								if(dialog.isCheck()){
									collectJob(position);
									dialog.dismiss();
								}
							}
						});
						dialog.setNegativeBtn("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				} catch (Exception e) {
					// A parse failure shows no dialog and no message. It is only logged.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.showToastSafeAtMiddle("访问失败，请重试！", Toast.LENGTH_SHORT);
			}
		});
	}
	
	/**
	 * position indexes mOrderList directly, with no header offset. On success the row's order
	 * count rises by one and rob becomes 1.
	 */
	public void collectJob(final int position) {
		// The job id is read from the row when the request is built, and the row is looked up by
		// position again when the answer arrives.
		GrabSingleRequest request = new GrabSingleRequest(pm.getUserId(), mOrderList.get(position).getJobId());
		HttpManager.getGrabSingle(request, new AsyncHttpResponseHandler() {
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
					BaseResponse response = JSON.parseObject(content, BaseResponse.class);
					// fastjson returns null for an empty body, which is reported as a connection
					// problem. An unsuccessful response shows the server's own msg.
					if (null != response) {
						if (response.isSuccess()) {
							mOrderList.get(position).setCurrentOrderCount(mOrderList.get(position).getCurrentOrderCount()+1);
							mOrderList.get(position).setRob(1);
							roderListAdapter.refreshData(mOrderList);
							UIUtils.showToastSafeAtMiddle("收藏成功", Toast.LENGTH_SHORT);
						} else {
							UIUtils.showToastSafeAtMiddle(response.getMsg(), Toast.LENGTH_SHORT);
						}
					} else {
						UIUtils.showToastSafeAtMiddle("网络连接异常", Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.showToastSafeAtMiddle("访问失败，请重试！", Toast.LENGTH_SHORT);
			}
		});
	}
	
	/**
	 * This reverses collectJob: on success the count drops by one and rob becomes 0.
	 */
	public void cancelCollectJob(final int position) {
		// Sends the same GrabSingleRequest as collectJob, but to a different endpoint. For
		// example, a row with count 3 and rob 1 becomes count 2 and rob 0.
		GrabSingleRequest request = new GrabSingleRequest(pm.getUserId(), mOrderList.get(position).getJobId());
		HttpManager.getGrabSingleCancel(request, new AsyncHttpResponseHandler() {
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
					BaseResponse response = JSON.parseObject(content, BaseResponse.class);
					if (null != response) {
						if (response.isSuccess()) {
							mOrderList.get(position).setCurrentOrderCount(mOrderList.get(position).getCurrentOrderCount()-1);
							mOrderList.get(position).setRob(0);
							roderListAdapter.refreshData(mOrderList);
							UIUtils.showToastSafeAtMiddle("取消成功", Toast.LENGTH_SHORT);
						} else {
							UIUtils.showToastSafeAtMiddle(response.getMsg(), Toast.LENGTH_SHORT);
						}
					} else {
						UIUtils.showToastSafeAtMiddle("网络连接异常", Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIUtils.showToastSafeAtMiddle("访问失败，请重试！", Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Only the list currently showing is reloaded, from page 1.
	 */
	@Override
	public void onRefresh() {
		if(isCompany){
			nextPageNumCom = 1;
			getJobSearchComList(nextPageNumCom);
		}else{
			nextPageNum = 1;
			getJobSearchList(nextPageNum);
		}
	}
	@Override
	public void onLoadMore() {
		if(isCompany){
			// A short last page means the server has nothing further.
			if (currentPageNumCom < PAGECOUNT) {
				// onLoad stops the load-more indicator, which would otherwise keep spinning
				// because no request is made.
				onLoad();
				UIUtils.showToastSafe("没有更多数据");
				return;
			}
			getJobSearchComList(nextPageNumCom);
			// The request is asynchronous, so this only redraws the current rows. New rows arrive
			// through fillDataCompany.
			comListAdapter.notifyDataSetChanged();
		}else{
			if (currentPageNum < PAGECOUNT) {
				onLoad();
				UIUtils.showToastSafe("没有更多数据");
				return;
			}
			// nextPageNum was already advanced by the last full page, so after a 10-row page 1
			// this requests page 2.
			getJobSearchList(nextPageNum);
			roderListAdapter.notifyDataSetChanged();
		}
	}
	
	private void getUserInfo() {
		// Stores the user info in the host activity and in info, may seed the local function tag,
		// and loads the job list when none is loaded yet. On failure info keeps its old value, so
		// the filter button retries this call.
		HttpManager.getUserInfo(new GetUserInfoRequest(pm.getUserId()), new AsyncHttpResponseHandler() {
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
					GetUserInfoResponse response = JSON.parseObject(content, GetUserInfoResponse.class);
					if (response != null && response.isSuccess()) {
						((BaseActivity)getActivity()).saveUserInfo(response.getUserInfo());
						info = response.getUserInfo();
						// A preference tag already stored locally takes precedence over the
						// server's.
						if (StringUtils.isEmpty(pm.getFunctionTag())) {
							pm.setFunctionTag(info.getFunctionTag());
						}
						// The job list is fetched only if nothing has been loaded yet, so an
						// existing list is not reset.
						if(mOrderList == null || mOrderList.size() == 0){
							nextPageNum = 1;
							getJobSearchList(nextPageNum);// 默认按照偏好，调取数据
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
			}
		});
	}
	
	/**
	 * Both lists' refresh and load-more indicators are stopped, whichever list made the request.
	 */
	private void onLoad() {
		lvJob.stopRefresh();
		lvJob.stopLoadMore();
		lvJob.setRefreshTime(TimeUtil.getCurrentTime());
		lvCompany.stopRefresh();
		lvCompany.stopLoadMore();
		lvCompany.setRefreshTime(TimeUtil.getCurrentTime());
	}
	
}
