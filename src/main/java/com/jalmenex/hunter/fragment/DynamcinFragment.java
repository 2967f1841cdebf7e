/*
 * Shows a paged list of messages for one message category and sends a tapped message to the dialog
 * or screen for its kind. onCreateView reads the category, builds the views once, then fetches the
 * unread counts and the first page. Refresh and load-more both go through getMessageList, whose
 * network callback passes the page to the main-thread handler, which replaces or extends
 * mOrderList and notifies the adapter. Tapping an unread message sends a mark-read request; on
 * success the item is flagged read, the matching static unread counter in App drops by one,
 * App.countNum is recomputed and myHandler is signalled. nextPageNum is shared by the request
 * builder and the response callback.
 */
package com.jalmenex.hunter.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.BaseFragment;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.JobByResumeActivity;
import com.jalmenex.hunter.activity.JobDetailActivity2;
import com.jalmenex.hunter.activity.MySingleActivity;
import com.jalmenex.hunter.activity.MySingleMsgActivity;
import com.jalmenex.hunter.activity.ResumeByJobActivity;
import com.jalmenex.hunter.adapter.OrderDetailAdapter;
import com.jalmenex.hunter.dialog.SystemMessageDialog;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.MsgListInfo;
import com.jalmenex.hunter.request.MsgListRequest;
import com.jalmenex.hunter.request.MsgLookRequest;
import com.jalmenex.hunter.request.MsgNumRequest;
import com.jalmenex.hunter.response.BaseResponse;
import com.jalmenex.hunter.response.MsgListResponse;
import com.jalmenex.hunter.response.MsgNumResponse;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.jalmenex.hunter.widget.custom.AutoListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class DynamcinFragment extends BaseFragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	/**
	 * Serves both as the fragment name passed to the base class and as the argument key whose
	 * string value holds the page category.
	 */
	public static final String TAG = "DynamcinFragment";
	private View rootView;

	private AutoListView lvList;// 动态
	private TextView list_null;
	private ImageView img_null;

	private String str;
	private int type;
	private OrderDetailAdapter roderListAdapter;
	/**
	 * Backing list shared with the adapter; only the handler replaces or appends to it. List-view
	 * positions run one ahead of indices here, so click code reads position - 1.
	 */
	private List<MsgListInfo> mOrderList = new ArrayList<MsgListInfo>();
	/**
	 * Page sent in the next list request: starts at 1, is reset by refresh and onCreateView, and
	 * advances only after a full page, e.g. 10 items on page 1 makes it 2, while 7 items leave it
	 * at 1.
	 */
	public int nextPageNum = 1;
	private int currentPageNum = 0;
	private final int PAGECOUNT = 10;

	public DynamcinFragment() {
		super(TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must hold an integer string under TAG; a missing bundle or non-numeric
		// value throws here.
		type = Integer.parseInt(getArguments().getString(TAG));
		// The view, adapter and listeners are created once and reused when the fragment's view is
		// created again, so they are not attached twice.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_listview, null,
					false);
			initViews();
			setListener();
		}

		// Each view creation restarts at the first page and reloads both the counts and the list.
		nextPageNum = 1;
		getMsgNumInfo();
		getMessageList(type, 0);
		return rootView;
	}

	private void initViews() {
		img_null = (ImageView) rootView.findViewById(R.id.img_null);
		list_null = (TextView) rootView.findViewById(R.id.list_null);
		lvList = (AutoListView) rootView.findViewById(R.id.lv_dynamic_fragment);
		roderListAdapter = new OrderDetailAdapter(mOrderList,
				(BaseActivity) getActivity());
		lvList.setAdapter(roderListAdapter);
		lvList.setOnRefreshListener(this);
		lvList.setOnLoadListener(this);
	}

	private void setListener() {
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Falls back to -1 when the lookup or conversion throws, which lands in the
				// default branch and ignores the tap.
				int msgType = -1;
				try {
					msgType = new Long(mOrderList.get(position - 1).getType())
							.intValue();
				} catch (Exception e) {
					msgType = -1;
				}
				// Each branch first marks an unread item read, passing the counter kind: type 5 →
				// 1, 7 → 2, 8 → 3, 9 and 10 → 4, 11 → 5, 12 → 6; navigation then goes ahead
				// without waiting for that reply.
				switch (msgType) {
				case 5:
					if (mOrderList.get(position - 1).getIsLook() == 0) {
						setMsgLookInfo(position - 1, mOrderList.get(position - 1)
								.getMsgId(), 1);
					}
					new SystemMessageDialog(getActivity(),"兔小帮广播",mOrderList.get(position - 1).getMsgText(),false).show();
					break;
				case 7:
					if (mOrderList.get(position - 1).getIsLook() == 0) {
						setMsgLookInfo(position - 1, mOrderList.get(position - 1)
								.getMsgId(), 2);
					}
					// A positive order id opens that order's message screen with its time;
					// otherwise the full order list opens with id 0.
					if (mOrderList.get(position - 1).getOrderId() > 0) {
						MySingleMsgActivity.startToSingle(
								(BaseActivity) getActivity(), mOrderList.get(position - 1)
										.getOrderId(), mOrderList.get(position - 1).getTime());
					} else {
						MySingleActivity.startToSingle(
								(BaseActivity) getActivity(), 0, "全部");
					}
					break;
				case 9:
					if (mOrderList.get(position - 1).getIsLook() == 0) {
						setMsgLookInfo(position - 1, mOrderList.get(position - 1)
								.getMsgId(), 4);
					}
					JobDetailActivity2.start((BaseActivity) getActivity(),
							mOrderList.get(position - 1).getJobId(), 0);
					break;
				case 10:
					if (mOrderList.get(position - 1).getIsLook() == 0) {
						setMsgLookInfo(position - 1, mOrderList.get(position - 1)
								.getMsgId(), 4);
					}
					JobDetailActivity2.start((BaseActivity) getActivity(),
							mOrderList.get(position - 1).getJobId(), 0);
					break;
				case 11:
					if (mOrderList.get(position - 1).getIsLook() == 0) {
						setMsgLookInfo(position - 1, mOrderList.get(position - 1)
								.getMsgId(), 5);
					}
					JobByResumeActivity.start((BaseActivity) getActivity(),
							mOrderList.get(position - 1).getResumeId(),
							mOrderList.get(position - 1).getJobIds());
					break;
				case 8:
					if (mOrderList.get(position - 1).getIsLook() == 0) {
						setMsgLookInfo(position - 1, mOrderList.get(position - 1)
								.getMsgId(), 3);
					}
					try {
						if(StringUtils.isEmpty(mOrderList.get(position - 1).getResumeIds())){
							UIUtils.showToastSafe("该功能已关闭！");
						}else{
							UIUtils.showToastSafe("该功能已关闭！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 12:
					if (mOrderList.get(position - 1).getIsLook() == 0) {
						setMsgLookInfo(position - 1, mOrderList.get(position - 1)
								.getMsgId(), 6);
					}
					ResumeByJobActivity.start((BaseActivity) getActivity(),
							mOrderList.get(position - 1).getJobId(),
							mOrderList.get(position - 1).getResumeIds());
					break;
				default:
					break;
				}

			}
		});
	}

	/**
	 * 将消息标记为已读，并减少对应的未读数目
	 * 
	 * @param position
	 *            消息在列表中的位置
	 * @param msgId
	 *            消息编号
	 * @param state
	 *            未读数目类型:1系统消息，2简历推荐，3兔楚职位，4职位更新，5收藏简历，6收藏职位
	 */
	private void setMsgLookInfo(final int position, final long msgId,
			final int state) {
		// The loading indicator covers the whole request; onFinish hides it on success and failure
		// alike.
		HttpManager.getMsgLookInfo(
				new MsgLookRequest(pm.getUserId(), msgId),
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
							if (response != null) {
								// Only a successful reply changes state: the item at the captured
								// list index is flagged read and redrawn.
								if (response.isSuccess()) { // 成功
									// isLook=1已读
									mOrderList.get(position).setIsLook(1);
									roderListAdapter.notifyDataSetChanged();
									// Each counter is decremented only while positive, so a
									// counter already at 0 stays 0.
									switch (state) {
									case 1:
										if (App.systemNum > 0) {
											App.systemNum -= 1;
										}
										break;
									case 2:
										if (App.resumeNum > 0) {
											App.resumeNum -= 1;
										}
										break;
									case 3:
										if (App.talentNum > 0) {
											App.talentNum -= 1;
										}
										break;
									case 4:
										if (App.positionNum > 0) {
											App.positionNum -= 1;
										}
										break;
									case 5:
										if (App.resumeByJobNum > 0) {
											App.resumeByJobNum -= 1;
										}
										break;
									case 6:
										if (App.jobByResumeNum > 0) {
											App.jobByResumeNum -= 1;
										}
										break;
									}
									// The total is rebuilt from the six counters instead of
									// decremented, keeping it equal to their sum.
									App.countNum = App.resumeNum + App.systemNum + App.talentNum + App.positionNum
											+ App.resumeByJobNum + App.jobByResumeNum;
									// Signals myHandler with what = 1 after the counters change.
									Message message = myHandler.obtainMessage();
									message.what = 1;
									myHandler.sendMessage(message);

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

	/*
	 * 获取个人消息角标数目
	 */
	public void getMsgNumInfo() {
		// Overwrites all six App counters with the server values and recomputes the total; no view
		// is touched here.
		HttpManager.getMsgNumInfo(new MsgNumRequest(pm.getUserId()),
				new AsyncHttpResponseHandler() {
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
							MsgNumResponse response = JSON.parseObject(content,
									MsgNumResponse.class);
							// A null parse result or missing count object throws and is caught,
							// leaving the counters unchanged.
							if (response.isSuccess()) { // 成功
								App.resumeNum = response.getMsgNum()
										.getResumeNum();
								App.talentNum = response.getMsgNum()
										.getTalentNum();
								App.positionNum = response.getMsgNum()
										.getPositionNum();
								App.systemNum = response.getMsgNum()
										.getSystemNum();
								App.resumeByJobNum = response.getMsgNum()
										.getResumeByJobNum();
								App.jobByResumeNum = response.getMsgNum()
										.getJobByResumeNum();
								App.countNum = App.resumeNum + App.systemNum
										+ App.talentNum + App.positionNum
										+ App.resumeByJobNum
										+ App.jobByResumeNum;
								Message message = myHandler.obtainMessage();
								message.what = 1;
								myHandler.sendMessage(message);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}

	/**
	 * 通过请求网络来获取消息列表
	 * 
	 * @param category
	 *            页面类型，对应请求中的消息类型
	 * @param what
	 *            0刷新，1加载更多
	 */
	public void getMessageList(int category, final int what) {
		// Category 1→3, 2→4, 3→5 and 4→2; any other category sends -1.
		int msgType = -1;
		switch (category) {
		case 1:
			msgType = 3;
			break;
		case 2:
			msgType = 4;
			break;
		case 3:
			msgType = 5;
			break;
		case 4:
			msgType = 2;
			break;
		}
		// The request uses the current nextPageNum, so callers that want the first page must reset
		// it before calling.
		HttpManager.getMsgListInfo(new MsgListRequest(pm.getUserId(),
				msgType, nextPageNum, PAGECOUNT), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Only the indicator matching the request kind is ended, also after a failure or an
				// unreadable page, which send the handler nothing; the list data stays as it was.
				if (what == 0) {
					lvList.onRefreshComplete();
				} else {
					lvList.onLoadComplete();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					MsgListResponse response = JSON.parseObject(content,
							MsgListResponse.class);
					if (response != null) {
						// The page size decides paging; a null list throws and is caught, so
						// neither the page number nor the list changes.
						currentPageNum = response.getMsgList().size();
						if (currentPageNum == PAGECOUNT) {
							nextPageNum++;
						}
						// what carries the request kind to the handler: 0 replaces the list, 1
						// appends to it.
						Message msg = handler.obtainMessage();
						msg.what = what;
						msg.obj = response.getMsgList();
						handler.sendMessage(msg);
					} else {
						UIUtils.showToastSafe("网络异常，请稍后重试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}

	/**
	 * Bound to the Looper of the thread that constructs the fragment, so list and adapter changes
	 * happen there.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("rawtypes")
			List<MsgListInfo> result = (List) msg.obj;
			switch (msg.what) {
			case 0:
				// Stops the refresh indicator here as well as in onFinish, whichever runs first.
				lvList.onRefreshComplete();
				mOrderList.clear();
				mOrderList.addAll(result);
				break;

			case 1:
				lvList.onLoadComplete();
				mOrderList.addAll(result);
				break;
			}
			// The empty placeholders follow the list after the update, e.g. a refresh returning no
			// items clears the list and shows them.
			if (null != mOrderList && mOrderList.size() > 0) {
				img_null.setVisibility(View.INVISIBLE);
				list_null.setVisibility(View.INVISIBLE);
			} else {
				img_null.setVisibility(View.VISIBLE);
				list_null.setVisibility(View.VISIBLE);
			}
			// Receives the size of this page alone, not the size of the whole list.
			lvList.setResultSize(result.size());
			roderListAdapter.notifyDataSetChanged();
		};
	};

	@Override
	public void onLoad() {
		// Load-more keeps the current nextPageNum, so it asks for the page set by the last full
		// reply.
		getMessageList(type, 1);
	}

	@Override
	public void onRefresh() {
		// Refresh resets to the first page before requesting, and the handler then replaces the
		// list.
		nextPageNum = 1;
		getMessageList(type, 0);
	}
 
}
