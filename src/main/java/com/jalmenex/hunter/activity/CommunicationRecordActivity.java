package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.model.CommunicateNoteObj;
import com.jalmenex.hunter.widget.custom.MyListView;

import java.io.Serializable;
import java.util.List;

public class CommunicationRecordActivity extends BaseActivity{
	
	private CommunicationAdapter mAdapter;
	private MyListView lvCommunication;
	private List<CommunicateNoteObj> communicateNoteList ;
	private ImageView img_null;
	private TextView list_null;
	public CommunicationRecordActivity(){
		super(true);
	}
	
	public static void start(BaseActivity lastActivity,List<CommunicateNoteObj> communicateNoteList){
		Intent intent = new Intent(lastActivity, CommunicationRecordActivity.class);
		intent.putExtra("communicateNoteList", (Serializable)communicateNoteList);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		communicateNoteList = (List<CommunicateNoteObj>) getIntent().getSerializableExtra("communicateNoteList");
		setContentView(R.layout.activity_communication_record);
		initViews();
	}
	
	private void initViews(){
		setNaviStatus(true, "沟通记录", false, -1);
		lvCommunication = (MyListView) findViewById(R.id.lv_communication_fragment);
		img_null = (ImageView) findViewById(R.id.img_null);
		list_null=(TextView)findViewById(R.id.list_null);
		mAdapter = new CommunicationAdapter(communicateNoteList);
		lvCommunication.setAdapter(mAdapter);
		if(communicateNoteList !=null){
			if(communicateNoteList.size()<=0){
				img_null.setVisibility(View.VISIBLE);
				list_null.setVisibility(View.VISIBLE);
			}else{
				img_null.setVisibility(View.GONE);
				list_null.setVisibility(View.GONE);
			}
		}else{
			img_null.setVisibility(View.VISIBLE);
			list_null.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
