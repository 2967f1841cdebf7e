/*
 * Shows one candidate's résumé summary and, in an expandable list, two groups of positions for
 * that résumé. The first group is the user's own positions, loaded in pages of 10, and the second
 * is a list fetched by job ids. Loading is chained: onCreate requests page 1 of the user's
 * positions, and that first response calls getPositionList. getPositionList then fills the header,
 * builds the adapter over the shared child list and shows the views. onScroll does two jobs: it
 * keeps a copy of the top group's header pinned at the top, and it requests further pages when
 * placeholder rows come into view.
 */
package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.adapter.JobByResumeAdapter;
import com.jalmenex.hunter.dialog.PromptDialog;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.model.PositionRecommendInfo;
import com.jalmenex.hunter.request.JobByResumeRequest;
import com.jalmenex.hunter.request.MyPositionListRequest;
import com.jalmenex.hunter.response.GDZWResponse;
import com.jalmenex.hunter.response.JobByResumeResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class JobByResumeActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	
	private static final String PRE = "JobByResumeActivity";
	
	/**
	 * Static and public so it can be set without a reference to this instance; onResume consumes
	 * and clears it, and onCreate resets it.
	 */
	public static boolean isRefresh = false;
	private ExpandableListView expandableListView;
	private FrameLayout indicatorGroup;
	public LayoutInflater mInflater;
	/**
	 * One click counter per group, starting at 1 for group 0 and 0 for group 1; each group click
	 * adds one to its entry.
	 */
	public int[] group_checked = { 1, 0 };
	/**
	 * Group and child position of the last clicked child, or -1 before any child click.
	 */
	public int child_groupId = -1;
	public int child_childId = -1;

	private LinearLayout llContent;
	private LinearLayout llTalent;
	private TextView tvName, tvPosition, tvCompany, tvDegree, tvSchool, tvState,
			tvNote;

	private long resumeId;
	private String jobIds;
	/**
	 * Group currently bound into the pinned header view; -1 until onScroll binds one.
	 */
	private int indicatorGroupId = -1;
	/**
	 * Height of a real group row, measured in onScroll; while it is 0, onScroll does no pinning or
	 * paging.
	 */
	private int indicatorGroupHeight;
	/**
	 * Index 0 holds myPositionList and index 1 the fetched system list, so both the group order
	 * and the adapter data depend on the order in which the two responses add them.
	 */
	private List<List<PositionRecommendInfo>> child = new ArrayList<List<PositionRecommendInfo>>();
	private List<PositionRecommendInfo> systemPositionList = new ArrayList<PositionRecommendInfo>();
	/**
	 * Pre-sized with empty placeholders to the server's total count, so rows exist before their
	 * page arrives; an entry with an empty job name marks a slot that is not loaded yet.
	 */
	private List<PositionRecommendInfo> myPositionList = new ArrayList<PositionRecommendInfo>();
	private JobByResumeAdapter mAdapter;
	/**
	 * Despite its name, holds how many items the latest page returned, not a page number.
	 */
	private int currentPageNum = 0;
	private int pageCount = 0;
	/**
	 * True while a page request is in flight; onScroll checks it before asking for another page.
	 */
	private boolean isStart;
	private Resources res;
	private Drawable img_icon;
	public MyTalentResumeInfo talent;
	/**
	 * Together with currentIndex, picks which group (1 means group 0, anything else group 1) and
	 * which row onResume marks as recommended.
	 */
	public int state = 1;
	public int currentIndex = 0;

	/**
	 * Passes the résumé id and the raw job id string as extras and plays a slide transition.
	 */
	public static void start(BaseActivity lastActivity, long resumeId,
			String jobIds) {
		Intent intent = new Intent(lastActivity, JobByResumeActivity.class);
		intent.putExtra("resumeId", resumeId);
		intent.putExtra("jobIds", jobIds);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	public JobByResumeActivity() {
		super(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobbyresume);
		resumeId = getIntent().getLongExtra("resumeId", -1);
		jobIds = getIntent().getStringExtra("jobIds");
		isStart = false;

		isRefresh = false;
		// A missing id falls back to -1, so any id below 1 is treated as bad data.
		if (resumeId < 1) {
			showToast("数据异常，请及时反馈客服");
			finish();
		}
		initViews();
		setListener();
		getMyPositionList(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isRefresh){
			isRefresh = false;
			if(state==1){
				// Assumes both groups are loaded and currentIndex lies within the chosen group;
				// otherwise get throws.
				child.get(0).get(currentIndex).setHasRecommend(1);
			}else{
				child.get(1).get(currentIndex).setHasRecommend(1);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		setNaviStatus(true, "职位推荐", false, -1);

		res = getResources();
		img_icon = res.getDrawable(R.drawable.note_look);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// here once for reuse in fillData.
		img_icon.setBounds(0, 0, img_icon.getMinimumWidth(),
				img_icon.getMinimumHeight());

		expandableListView = (ExpandableListView) findViewById(R.id.list);
		expandableListView.setGroupIndicator(null);
		expandableListView.setOnScrollListener(this);
		expandableListView.setDivider(null);
		// The list, pinned header and content stay invisible until the job list request succeeds.
		expandableListView.setVisibility(View.INVISIBLE);

		indicatorGroup = (FrameLayout) findViewById(R.id.topGroup);
		indicatorGroup.setVisibility(View.INVISIBLE);
		// The pinned header gets its own group row view, which onScroll later refills through the
		// adapter.
		mInflater.inflate(R.layout.expandablelist_group, indicatorGroup, true);

		llContent = (LinearLayout) findViewById(R.id.ll_content);
		llContent.setVisibility(View.INVISIBLE);
		llTalent = (LinearLayout) findViewById(R.id.ll_talent);

		tvName = (TextView) findViewById(R.id.tv_name);
		tvPosition = (TextView) findViewById(R.id.tv_position);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		tvDegree = (TextView) findViewById(R.id.tv_degree);
		tvSchool = (TextView) findViewById(R.id.tv_school);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvNote = (TextView) findViewById(R.id.tv_note);
	}

	private void setListener() {
		llTalent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A public résumé id of 0 or less opens the private detail screen; otherwise the
				// public one is opened with the source type and id.
				if (talent.getPubResumeId() <= 0) {
					PrivateResumeDetailActivity.startToResumeDetail(JobByResumeActivity.this, talent.getId());
				} else {
					PublicResumeDetailActivity.startToResumeDetail(
							JobByResumeActivity.this, talent.getSourceType(),
							talent.getId(), talent.getId(),
							(talent.getSourceType() == 1 ? 2 : 1), 2);
				}
			}
		});

		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				/*------ 要动态改变 group 的状态 ------------*/
				int now = group_checked[groupPosition];
				group_checked[groupPosition] = now + 1;
				/*--------------------------------------------*/
				mAdapter.notifyDataSetChanged();
				// Returning false lets the list still expand or collapse the group by default.
				return false;
			}
		});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				child_groupId = groupPosition;
				child_childId = childPosition;
				mAdapter.notifyDataSetChanged();
				// Returning false keeps the default child click handling.
				return false;
			}

		});
		
		
	}

	private void fillData(MyTalentResumeInfo talent1) {
		talent = talent1;
		tvName.setText(talent.getName());
		if (StringUtils.isEmpty(talent.getPosition())) {
			tvPosition.setVisibility(View.GONE);
		} else {
			tvPosition.setVisibility(View.VISIBLE);
			// Positions longer than 8 characters show their first 7 plus "...", e.g. a
			// 12-character title shows 7 characters and the ellipsis.
			if (talent.getPosition().length() > 8) {
				tvPosition.setText(talent.getPosition().substring(0, 7) + "...");
			} else {
				tvPosition.setText(talent.getPosition());
			}
		}
		
		// The company cut-off grows with screen width: under 500 px more than 6 characters keeps
		// 5, under 800 px more than 8 keeps 7, otherwise more than 10 keeps 9.
		if(App.screenWidth < 500){
			if (StringUtils.isEmpty(talent.getCompany())) {
				tvCompany.setVisibility(View.GONE);
			} else {
				tvCompany.setVisibility(View.VISIBLE);
				if (talent.getCompany().length() > 6) {
					tvCompany.setText(talent.getCompany().substring(0, 5) + "...");
				} else {
					tvCompany.setText(talent.getCompany());
				}
			}
		} else if (App.screenWidth < 800) {
			if (StringUtils.isEmpty(talent.getCompany())) {
				tvCompany.setVisibility(View.GONE);
			} else {
				tvCompany.setVisibility(View.VISIBLE);
				if (talent.getCompany().length() > 8) {
					tvCompany.setText(talent.getCompany().substring(0, 7) + "...");
				} else {
					tvCompany.setText(talent.getCompany());
				}
			}
		} else {
			if (StringUtils.isEmpty(talent.getCompany())) {
				tvCompany.setVisibility(View.GONE);
			} else {
				tvCompany.setVisibility(View.VISIBLE);
				if (talent.getCompany().length() > 10) {
					tvCompany.setText(talent.getCompany().substring(0, 9) + "...");
				} else {
					tvCompany.setText(talent.getCompany());
				}
			}
		}
		
		
		if (StringUtils.isEmpty(talent.getSchool())) {
			tvSchool.setVisibility(View.GONE);
		} else {
			tvSchool.setVisibility(View.VISIBLE);
			// Schools longer than 10 characters keep all of the first 10 before the ellipsis.
			if (talent.getSchool().length() > 10) {
				tvSchool.setText(talent.getSchool().substring(0, 10) + "...");
			} else {
				tvSchool.setText(talent.getSchool());
			}
		}

		tvDegree.setText(talent.getDegree());

		if (StringUtils.isBlank(talent.getOrderStatus())) {
			tvState.setText("暂无动态");
		} else {
			// Newlines are turned into spaces so the status fits on one line.
			tvState.setText(talent.getOrderStatus().replaceAll("\n", " "));
		}

		if (StringUtils.isEmpty(talent.getNote())) {
			tvNote.setText("暂无备注 ");
			// Clearing the drawables removes the icon a previous call may have set.
			tvNote.setCompoundDrawables(null, null, null, null);
		} else {
			tvNote.setText("猎头备注 ");
			tvNote.setCompoundDrawables(null, null, img_icon, null);
		}

		tvNote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The note is read when the user clicks, so it uses the talent held at that
				// moment.
				if (!StringUtils.isEmpty(talent.getNote())) {
					PromptDialog dialog = new PromptDialog(
							JobByResumeActivity.this, talent.getNote(), "猎头备注",
							0);
					dialog.show();
				}
			}
		});
	}

	private void getMyPositionList(final int pageNum) {

		// Requests page pageNum of the user's positions for this résumé, 10 per page.
		MyPositionListRequest request = new MyPositionListRequest(
				pm.getUserId(), resumeId, 10, pageNum);
		HttpManager.getPositionListResumeList(request,
				new AsyncHttpResponseHandler() {

					GDZWResponse response;

					@Override
					public void onStart() {
						super.onStart();
						// Set while a page request is in flight so onScroll does not start another
						// one. It is cleared when the request finishes, also after a failed page.
						JobByResumeActivity.this.isStart = true;
						UIUtils.showLoading();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						JobByResumeActivity.this.isStart = false;
						UIUtils.hideLoading();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							response = JSON.parseObject(content,
									GDZWResponse.class);
							if (response == null) {
								return;
							}
							if(!response.isSuccess()){
								return;
							}
							try {
								// Errors from this inner block, such as a null part of the
								// response, are swallowed, so a bad page leaves the list
								// unchanged.
								currentPageNum = response.getMyPosition().getMyPositionList().size();
								pageCount = response.getMyPosition().getPgInfo().getTotalCount();
								// An empty first page leaves a single placeholder row, and
								// onScroll's size check of more than 1 then prevents further
								// paging.
								if (pageNum == 1 && currentPageNum <= 0) {
									myPositionList.add(new PositionRecommendInfo());

								} else {
									// The list is padded to the total count only once, on the
									// first non-empty page.
									if (myPositionList.size() < 1) {
										for (int i = 0; i < pageCount; i++) {
											myPositionList.add(new PositionRecommendInfo());
										}
									}
									// Copies the page into its slots: page 2 with 10 items fills
									// indices 10 to 19 from page items 0 to 9 (i % 10).
									for (int i = ((pageNum - 1) * 10); i < ((pageNum - 1) * 10 + currentPageNum); i++) {
										myPositionList.set(i, response.getMyPosition().getMyPositionList().get(i % 10));
									}
								}
								// Only the first response adds the list and triggers the second
								// request; later pages are already visible through the shared
								// list, so a refresh is enough.
								if (child.size() < 2) {
									child.add(myPositionList);
									getPositionList();
								} else {
									mAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIUtils.hideLoading();
						UIUtils.showToastSafeAtMiddle("数据异常", Toast.LENGTH_SHORT);
					}

				});

	}

	private void getPositionList() {
		// The id string is sent without its first and last characters, so it must be longer than 2
		// characters for any request to go out.
		if (jobIds.length() > 2) {
			JobByResumeRequest request = new JobByResumeRequest(
					pm.getUserId(), resumeId, jobIds.substring(1,
							jobIds.length() - 1));

			HttpManager.getJobByResume(request, new AsyncHttpResponseHandler() {

				JobByResumeResponse response = null;

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						response = JSON.parseObject(content,
								JobByResumeResponse.class);
						if (response != null && response.isSuccess()) {
							expandableListView.setVisibility(View.VISIBLE);
							indicatorGroup.setVisibility(View.VISIBLE);
							llContent.setVisibility(View.VISIBLE);
							fillData(response.getMessage().getTalent());
							systemPositionList = response.getMessage()
									.getPositionList();
							// Added second, so these positions form group 1 after myPositionList.
							child.add(systemPositionList);
							mAdapter = new JobByResumeAdapter(
									JobByResumeActivity.this, child, resumeId);
							expandableListView.setAdapter(mAdapter);
							// Right after setAdapter every group is collapsed, so the count equals
							// the group count; with two groups, group 0 ends collapsed and group 1
							// expanded.
							int groupCount = expandableListView.getCount();
							for (int i = 0; i < groupCount; i++) {
								if (i % 2 == 0) {
									expandableListView.collapseGroup(i);
								} else {
									expandableListView.expandGroup(i);
								}
							}
							return;
						}
						// A non-success response only shows the server's message; the views stay
						// hidden.
						if (response != null) {
							showToast(response.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (response != null) {
							showToast(response.getMsg());
						}
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					showToast("数据异常，请及时反馈客服");
				}
			});
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private int lastItem;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		final ExpandableListView listView = (ExpandableListView) view;
		// Flat list position of the row at the top-left corner.
		int npos = view.pointToPosition(0, 0);
		if (npos == AbsListView.INVALID_POSITION)
			return;

		long pos = listView.getExpandableListPosition(npos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);

		// A group row at the top is real, so its height is measured and the pinned copy is hidden;
		// a child row at the top needs the pinned copy.
		if (childPos == AbsListView.INVALID_POSITION) {
			View groupView = listView.getChildAt(npos
					- listView.getFirstVisiblePosition());
			indicatorGroupHeight = groupView.getHeight();
			indicatorGroup.setVisibility(View.GONE);
		} else {
			indicatorGroup.setVisibility(View.VISIBLE);
		}

		if (indicatorGroupHeight == 0)
			return;

		// When a new group reaches the top, the adapter's group view is called with the pinned
		// header's child as the view to reuse, and a click on the pinned header collapses that
		// group.
		if (groupPos != indicatorGroupId) {
			mAdapter.getGroupView(groupPos, listView.isGroupExpanded(groupPos),
					indicatorGroup.getChildAt(0), null);
			indicatorGroupId = groupPos;
			Log.e("android", PRE + "bind to new group,group position = "
					+ groupPos);

			indicatorGroup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listView.collapseGroup(indicatorGroupId);
				}
			});
		}

		if (indicatorGroupId == -1)
			return;

		int showHeight = indicatorGroupHeight;
		// Finds the row just below the pinned header's height; if it is another group's row, the
		// header is pushed up by the overlap.
		int nEndPos = listView.pointToPosition(0, indicatorGroupHeight);
		if (nEndPos != AbsListView.INVALID_POSITION) {
			long nEndPosPos = listView.getExpandableListPosition(nEndPos);
			int nEndPosGroup = ExpandableListView
					.getPackedPositionGroup(nEndPosPos);

			if (nEndPosGroup != indicatorGroupId) {
				View viewNext = listView.getChildAt(nEndPos
						- listView.getFirstVisiblePosition());
				showHeight = viewNext.getTop();
				Log.e("android", PRE + "update the show part height of indicator group:" + showHeight);
			}

			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicatorGroup
					.getLayoutParams();
			// Example: header height 60 and the next group's row top at 45 give a top margin of
			// -15, so 15 px slide off; within the same group the margin is 0.
			layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
			indicatorGroup.setLayoutParams(layoutParams);
			lastItem = expandableListView.getLastVisiblePosition();
			
			// Paging runs only after both groups exist and while the last visible row still lies
			// within group 0's size.
			if (child.size()>1&&lastItem <= child.get(0).size()) {
				if(child.get(0).size()>1&&!isStart){
					// With group 0 at the top and expanded, flat position 0 is its header, so row
					// p shows child p-1; an empty job name means that slot is still a placeholder.
					if(StringUtils.isEmpty(child.get(0).get(lastItem - 1).getJobName())){
						System.out.println("..............."+child.get(0).size());
						// Example: last visible row 15 shows child 14, so page 15/10+1 = 2 is
						// fetched, which fills indices 10 to 19.
						getMyPositionList(lastItem / 10 + 1);
					}
				}
			}
		}
	}

}
