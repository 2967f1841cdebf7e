/*
 * Builds a message screen with a five-row category list on the left and a DynamcinFragment in
 * R.id.fragment_container that shows the messages. Picking a row stores it in the static
 * mPosition, redraws the highlight, replaces the detail fragment with the position as a string
 * argument and refetches the unread counts. Counts are stored in static App fields and summed into
 * App.countNum, and myHandler is signalled afterwards. The "msgUI" broadcast receiver is
 * registered in onResume and unregistered in onPause; each broadcast reloads page 1 of the current
 * category. The mark-all-read button sends a request only when App.countNum is non-zero and clears
 * every counter on success.
 */
package com.jalmenex.hunter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseFragment;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.MsgLookAllRequest;
import com.jalmenex.hunter.request.MsgNumRequest;
import com.jalmenex.hunter.response.MsgNumResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class NewMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	private String[] name = { "全部", "跟单", "人才", "职位", "系统" };
	/**
	 * Static, so the category adapter can be reached without an instance of this fragment; it is
	 * replaced each time the view is first built.
	 */
	public static NewMessageAdapter dAdapter;
	private Button btnYidu;
	private View rootView;
	/**
	 * When set to true, the next onResume rebuilds the detail fragment for the current category
	 * and clears the flag.
	 */
	public static boolean isRefresh = false;
	public DynamcinFragment dFragment;
	/**
	 * The selected category row; the adapter highlights this row and it is sent as the list type
	 * for reloads.
	 */
	public static int mPosition;
	
	public NewMessageFragment() {
		super("NewMessageFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_dynamic, null, false);
			initViews();
			setListener();
			fillData();
			getMsgNumInfo();
		}
		// This runs on every call, including when the cached rootView is returned again.
		removeSelfForParent(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		registerBoradcastReceiverMsg();
		
		// The flag is cleared first, so one request rebuilds the detail fragment only once.
		if(isRefresh){
			isRefresh=false;
			dFragment = new DynamcinFragment();
	        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
	        fragmentTransaction.replace(R.id.fragment_container, dFragment);
	        Bundle bundle = new Bundle();
	        bundle.putString("DynamcinFragment", mPosition+"");

			dFragment.setArguments(bundle);
	        fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Registered again on every resume, so it is let go on every pause.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}
	/**
	 * 消息通知广播
	 */
	public void registerBoradcastReceiverMsg() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("msgUI");
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 消息通知的动态广播接收者
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Reloads from page 1 of the current category; this needs dFragment, which initViews
			// creates before the receiver is first registered.
			if (action.equals("msgUI")) {// 再有用户消息数据的时候刷新列表
				dFragment.nextPageNum = 1;
				dFragment.getMessageList(mPosition, 0);
			}
		}
	};
	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listview);
		listView.setVisibility(View.VISIBLE);
		btnYidu = (Button) rootView.findViewById(R.id.btn_yidu);
		
		// The first view always starts on row 0, and its detail fragment is added straight away
		// with "0" as the argument.
		mPosition=0;
		dFragment = new DynamcinFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, dFragment);
        Bundle bundle = new Bundle();
        bundle.putString("DynamcinFragment", mPosition+"");

		dFragment.setArguments(bundle);
        fragmentTransaction.commitAllowingStateLoss();
	}

	private void setListener() {
		listView.setOnItemClickListener(this);
		btnYidu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A zero total comes from the last count fetch or a previous mark-all-read, so no
				// request is sent.
				if (App.countNum == 0) {
					UIUtils.showToastSafeAtMiddle("没有未读消息", Toast.LENGTH_SHORT);
				} else {
					getMsgLookAll();
				}
			}
		});

	}

	/**
	 * 填充数据
	 */
	private void fillData() {

		// The five counts all start at 0, so every badge stays hidden until refreshData sets a
		// value.
		dAdapter = new NewMessageAdapter(new long[5]);
		listView.setAdapter(dAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A new DynamcinFragment replaces the old one for each click, and it gets the position as
		// a string under the key "DynamcinFragment".
		mPosition = position;
		dAdapter.notifyDataSetChanged();
		dFragment = new DynamcinFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, dFragment);
        Bundle bundle = new Bundle();
        bundle.putString("DynamcinFragment", position+"");

		dFragment.setArguments(bundle);
        fragmentTransaction.commitAllowingStateLoss();
        
        getMsgNumInfo();
	}

	/**
	 * 
	 * 获取消息数目
	 */
	public void getMsgNumInfo() {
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
							MsgNumResponse response = JSON.parseObject(content, MsgNumResponse.class);
							if (response.isSuccess()) {	

								App.resumeNum = response.getMsgNum().getResumeNum();
								App.talentNum = response.getMsgNum().getTalentNum();
								App.positionNum = response.getMsgNum().getPositionNum();
								App.systemNum = response.getMsgNum().getSystemNum();
								
								// The total is the sum of the four counts fetched just above; for
								// example 3, 0, 2 and 1 give 6.
								App.countNum = App.resumeNum+App.systemNum+App.talentNum+App.positionNum;
								// myHandler is signalled with what = 1 only after the App counters
								// hold the new values; the mark-all-read handler sends the same
								// message.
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
	 * 
	 * 一键已读
	 */
	public void getMsgLookAll() {
		HttpManager.getMsgLookAll(new MsgLookAllRequest(pm.getUserId()),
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
							MsgNumResponse response = JSON.parseObject(
									content, MsgNumResponse.class);

							// On success the current list reloads from page 1 before the counters
							// are cleared, so the view reflects the server state.
							if (response.isSuccess()) {	
								dFragment.nextPageNum = 1;
								dFragment.getMessageList(mPosition, 0);

								UIUtils.showToastSafeAtMiddle("提交成功", Toast.LENGTH_SHORT);

								// Every App counter is set to 0, including the two that
								// getMsgNumInfo never sets, so the read button's zero check fails
								// until the counts are fetched again.
								App.resumeNum=0;
								App.resumeByJobNum=0;
								App.jobByResumeNum=0;
								App.systemNum=0;
								App.talentNum=0;
								App.positionNum=0;
								App.countNum=0;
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

	public class NewMessageAdapter extends BaseAdapter {
		private long[] num;

		public NewMessageAdapter(long[] num) {
			super();
			this.num = num;
		}

		@Override
		public int getCount() {
			return num.length;
		}

		/**
		 * Row labels by index; they line up with the five entries of the count array and with
		 * mPosition.
		 */
		private String[] name = { "全部", "跟单", "人才", "职位", "系统" };

		@Override
		public Object getItem(int position) {
			return num[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.item_textview_list, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The row matching mPosition gets the highlighted background and text color, and all
			// other rows get the normal ones.
			if (position == mPosition) {
				convertView.setBackgroundResource(R.drawable.tongcheng_all_bg01);
			} else {
				convertView.setBackgroundResource(R.drawable.tongcheng_all_bg02);
			}
			holder.tvName.setText(name[position]);
			if (position == mPosition) {
				holder.tvName.setTextColor(0xFF60A7E8);

			} else {
				holder.tvName.setTextColor(0xFF333333);
			}
			// Badge rules: a count below 1 is hidden (INVISIBLE keeps its space), above 99 shows
			// "99+", otherwise the number. For example 0 is hidden, 42 shows 42 and 150 shows 99+.
			if (num[position] < 1) {
				holder.redNum.setVisibility(View.INVISIBLE);
				holder.redNum.setText(num[position] + "");
			} else if (num[position] > 99) {
				holder.redNum.setVisibility(View.VISIBLE);
				holder.redNum.setText("99+");
			} else {
				holder.redNum.setVisibility(View.VISIBLE);
				holder.redNum.setText(num[position] + "");
			}
			return convertView;
		}

		/**
		 * Sets the count of one category row, which must be in the range 0 to 4, and redraws the
		 * list.
		 */
		public void refreshData(int index, long num) {
			this.num[index] = num;
			notifyDataSetChanged();
		}

	}

	/**
	 * Holds the name and badge views of one row, found once when the row is inflated and reused
	 * through the view tag.
	 */
	static class ViewHolder {
		TextView tvName;
		Button redNum;

		public ViewHolder(View convertView) {
			tvName = (TextView) convertView.findViewById(R.id.tv_name);
			redNum = (Button) convertView.findViewById(R.id.btn_num);
		}
	}

}
