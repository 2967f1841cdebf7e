package com.jalmenex.hunter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.model.CommunicateNoteObj;
import com.jalmenex.hunter.utils.TimeUtil;

import java.util.List;

class CommunicationAdapter extends BaseAdapter {

	List<CommunicateNoteObj> communList ;
	
	public CommunicationAdapter(List<CommunicateNoteObj> communList){
		this.communList = communList ;
	}
	
	@Override
	public int getCount() {
		return communList == null ? 0 : communList.size();
	}

	@Override
	public Object getItem(int position) {
		return communList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = View.inflate(PublicResumeDetailActivity.getCurrentActivity(), R.layout.item_resume_communication_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(position+1==communList.size()){
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		holder.tvCommunDate.setText(TimeUtil.getYearMonthDayHourMinite(communList.get(position).getCreate_time()));
		holder.tvCommunText.setText(communList.get(position).getNote());
		return convertView;
	}
	
	
	
	static class ViewHolder {
		View line ;
		TextView tvCommunDate,tvCommunText;
		public ViewHolder(View convertView){
			line = convertView.findViewById(R.id.line);
			tvCommunDate = (TextView) convertView.findViewById(R.id.tv_commun_date);
			tvCommunText = (TextView) convertView.findViewById(R.id.tv_commun_context);
		}
	}

}
