package com.jalmenex.hunter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.fragment.DynamcinFragment;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.request.MsgLookAllRequest;
import com.jalmenex.hunter.request.MsgNumRequest;
import com.jalmenex.hunter.response.MsgNumResponse;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 消息列表
 */
public class NewMessageActivity extends BaseActivity {

    private Button btnYidu;
    private Button btnBack;
    private String name[]={"全部","跟单","人才","职位","系统"};
    //监听全局广播:
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("msgUI")) {
                dFragment.nextPageNum = 1;
                dFragment.getMessageList(mPosition,0);   //获取消息列表
            }
        }
    };

    public DynamcinFragment dFragment;
    public static int mPosition;
    public static boolean isRefresh=false;
    public NewMessageActivity(){
        super(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        initViews();
        setListener();
        getMsgNumInfo();
    }

    @Override
    public void onResume(){
        super.onResume();
        registerBoradcastReceiverMsg();
        if (isRefresh) {
            isRefresh=false;
            dFragment = new DynamcinFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, dFragment);
            Bundle mBundle = new Bundle();
            mBundle.putString("DynamcinFragment", mPosition + "");
            dFragment.setArguments(mBundle);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered again on every resume, so it is let go on every pause.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiverMsg() {
        //动态注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        //添加广播的类型
        myIntentFilter.addAction("msgUI");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    private void initViews(){
        btnYidu=(Button) findViewById(R.id.btn_yidu);
        btnBack=(Button)findViewById(R.id.btn_back);
        mPosition=0;
        dFragment = new DynamcinFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, dFragment);

        Bundle mBundle = new Bundle();
        mBundle.putString("DynamcinFragment", mPosition + "");
        dFragment.setArguments(mBundle);
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void setListener(){
        btnYidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(App.countNum==0){
                    UIUtils.showToastSafeAtMiddle("没有未读消息",Toast.LENGTH_SHORT);
                }else {
                    getMsgLookAll();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               HomePageActivity.start(NewMessageActivity.this);
            }
        });
    }
    public void getMsgNumInfo(){
        MsgNumRequest request=new MsgNumRequest(pm.getUserId());
        HttpManager.getMsgNumInfo(request,new AsyncHttpResponseHandler(){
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
                    MsgNumResponse response =JSON.parseObject(content,MsgNumResponse.class);
                    if(response.isSuccess()){
                        App.resumeNum=response.getMsgNum().getResumeNum();
                        App.talentNum=response.getMsgNum().getTalentNum();
                        App.positionNum=response.getMsgNum().getPositionNum();
                        App.systemNum=response.getMsgNum().getSystemNum();
                        App.resumeByJobNum=response.getMsgNum().getResumeByJobNum();
                        App.jobByResumeNum=response.getMsgNum().getJobByResumeNum();
                        App.countNum =App.resumeNum+App.systemNum+App.talentNum+App.positionNum+App.resumeByJobNum+App.jobByResumeNum;
                        Message message=myHandler.obtainMessage();
                        message.what=1;
                        myHandler.sendMessage(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                showToast("网络连接异常，请检查您的网络！");
            }
        });
    }
    public void getMsgLookAll(){
        MsgLookAllRequest request=new MsgLookAllRequest(pm.getUserId());
        HttpManager.getMsgLookAll(request,new AsyncHttpResponseHandler(){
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
                    MsgNumResponse response =JSON.parseObject(content, MsgNumResponse.class);
                    if(response.isSuccess()){
                        dFragment.nextPageNum = 1;
                        dFragment.getMessageList(mPosition,0);
                        UIUtils.showToastSafeAtMiddle("提交成功", Toast.LENGTH_SHORT);
                        App.resumeNum=0;
                        App.systemNum=0;
                        App.talentNum=0;
                        App.positionNum=0;
                        App.resumeByJobNum=0;
                        App.jobByResumeNum=0;
                        App.countNum =0;
                        Message message=myHandler.obtainMessage();
                        message.what=1;
                        myHandler.sendMessage(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HomePageActivity.start(this);
    }

    public class NewMessageAdapter extends BaseAdapter {
        private long num[];
        private String name[]={"全部","跟单","人才","职位","系统"};
        public NewMessageAdapter(long num[]){
            this.num=num;
        }
        @Override
        public int getCount() {
            return num.length;
        }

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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(NewMessageActivity.this, R.layout.item_textview_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == mPosition) {
                convertView.setBackgroundResource(R.drawable.tongcheng_all_bg01);
            } else {
                convertView.setBackgroundResource(R.drawable.tongcheng_all_bg02);
            }
            holder.tvName.setText(name[position]);
            if(position==mPosition){
                holder.tvName.setTextColor(0xFF60A7E8);
            }else {
                holder.tvName.setTextColor(0xFF333333);
            }
            if(num[position]<1){
                holder.redNum.setVisibility(View.INVISIBLE);
                holder.redNum.setText(num[position] + "");
            }else {
                if (num[position] > 99) {
                    holder.redNum.setVisibility(View.VISIBLE);
                    holder.redNum.setText("99+");
                } else {
                    holder.redNum.setVisibility(View.VISIBLE);
                    holder.redNum.setText(num[position] + "");
                }
            }
            return convertView;
        }

        public void refreshData(int i, long num) {
            this.num[i] = num;
            notifyDataSetChanged();
        }
    }
    static class ViewHolder {
        TextView tvName;
        Button redNum;

        public ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            redNum = (Button) convertView.findViewById(R.id.btn_num);
        }
    }
}
