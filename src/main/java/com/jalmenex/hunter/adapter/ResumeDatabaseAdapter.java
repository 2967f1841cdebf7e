/*
 * Turns a list of MyTalentResumeInfo resumes into rows for the talent database screen
 * (TalentDatabaseActivity) and reuses row views through a ViewHolder kept in each view's tag.
 * getView fills each row, shortens long position, company and school text with "...", and shows a
 * placeholder for missing status or note. It also greys the recommend button for resumes already
 * recommended and attaches fresh click handlers every time a row is bound. A recommend click
 * stores the row index on the activity and then starts RecommendActivity with this adapter's jobId
 * and the resume id. refreshData swaps in a new list and redraws the rows.
 */
package com.jalmenex.hunter.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.RecommendActivity;
import com.jalmenex.hunter.activity.TalentDatabaseActivity;
import com.jalmenex.hunter.dialog.OpenPositionsDialog;
import com.jalmenex.hunter.dialog.PromptDialog;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 简历库
 *
 */
public class ResumeDatabaseAdapter extends BaseAdapter {

	private List<MyTalentResumeInfo> mList;
	private TalentDatabaseActivity context;
	private String comName;						//公司名称
	private String jobName;						//职位名称
	private long jobId;
	private OpenPositionsDialog myDialog;
	private DisplayImageOptions options;
	private Drawable img_icon;
	private Resources res;
	
	/**
	 * jobId is kept for the recommend click, and the note icon is loaded once and shared by every
	 * row.
	 */
	public ResumeDatabaseAdapter(List<MyTalentResumeInfo> list, 
				TalentDatabaseActivity activity,String comName,String jobName,long jobId) {
		this.mList=list;
		this.context=activity;
		this.comName = comName;
		this.jobName = jobName;
		this.jobId = jobId ;
		res = context.getResources();
		img_icon = res.getDrawable(R.drawable.note_look);
		// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set here
		// to the icon's own size; without them the icon in tvNote would not show.
		img_icon.setBounds(0, 0, img_icon.getMinimumWidth(), img_icon.getMinimumHeight());
		// ImageLoader相关
		options = new DisplayImageOptions.Builder()
		        .cacheInMemory(true).cacheOnDisc(true)
		        .showImageForEmptyUri(R.drawable.icon_heard_male)
		        .showImageOnFail(R.drawable.icon_heard_male).showImageOnLoading(R.drawable.icon_heard_male)
		        .showStubImage(R.drawable.icon_heard_male).build();
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, not a resume id, so it changes whenever the list is
		// replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		final ViewHolder holder;
		// A new row is inflated only when the ListView has no view to recycle; a recycled view
		// brings its ViewHolder from the tag, so every field below must be set again on each bind.
		if (convertView == null) {
			view = View.inflate(context, R.layout.item_recommendedtalent_list, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		holder.tvName.setText(mList.get(position).getName());
		holder.tvPhone.setText(mList.get(position).getTelephone());
		holder.tvEmail.setText(mList.get(position).getEmail());
		// Positions longer than 8 characters keep their first 7 plus "...": a 9-character title
		// shows as 7 characters and "...". Empty values hide the view.
		if(StringUtils.isEmpty(mList.get(position).getPosition())){
			holder.tvPosition.setVisibility(View.GONE);
		}else{
			holder.tvPosition.setVisibility(View.VISIBLE);
			if (mList.get(position).getPosition().length() > 8) {
				holder.tvPosition.setText(mList.get(position).getPosition().substring(0, 7) + "...");
			} else {
				holder.tvPosition.setText(mList.get(position).getPosition());
			}
		}
		// How much of the company name is kept depends on App.screenWidth: under 500 it is cut
		// past 6 characters to 5, under 800 past 8 to 7, otherwise past 10 to 9. For example, at
		// width 720 a 9-character company shows 7 characters plus "...".
		if(App.screenWidth<500){
			if(StringUtils.isEmpty(mList.get(position).getCompany())){
				holder.tvCompany.setVisibility(View.GONE);
			}else{
				holder.tvCompany.setVisibility(View.VISIBLE);
				if (mList.get(position).getCompany().length() > 6) {
					holder.tvCompany.setText(mList.get(position).getCompany().substring(0, 5) + "...");
				} else {
					holder.tvCompany.setText(mList.get(position).getCompany());
				}
			}
		}else if(App.screenWidth<800){
			if(StringUtils.isEmpty(mList.get(position).getCompany())){
				holder.tvCompany.setVisibility(View.GONE);
			}else{
				holder.tvCompany.setVisibility(View.VISIBLE);
				if (mList.get(position).getCompany().length() > 8) {
					holder.tvCompany.setText(mList.get(position).getCompany().substring(0, 7) + "...");
				} else {
					holder.tvCompany.setText(mList.get(position).getCompany());
				}
			}
		}else{
			if(StringUtils.isEmpty(mList.get(position).getCompany())){
				holder.tvCompany.setVisibility(View.GONE);
			}else{
				holder.tvCompany.setVisibility(View.VISIBLE);
				if (mList.get(position).getCompany().length() > 10) {
					holder.tvCompany.setText(mList.get(position).getCompany().substring(0, 9) + "...");
				} else {
					holder.tvCompany.setText(mList.get(position).getCompany());
				}
			}
		}
				
		if(StringUtils.isEmpty(mList.get(position).getSchool())){
			holder.tvSchool.setVisibility(View.GONE);
		}else{
			holder.tvSchool.setVisibility(View.VISIBLE);
			// Unlike the fields above, the school keeps all 10 leading characters: an 11-character
			// school shows 10 plus "...".
			if (mList.get(position).getSchool().length() > 10) {
				holder.tvSchool.setText(mList.get(position).getSchool().substring(0, 10) + "...");
			} else {
				holder.tvSchool.setText(mList.get(position).getSchool());
			}
		}
		holder.tvDegree.setText(mList.get(position).getDegree());
		if(StringUtils.isBlank(mList.get(position).getOrderStatus())){
			holder.tvState.setText("暂无动态");
		}else{
			// Line breaks in the status are turned into spaces so that the status fits on one line
			// in the row.
			holder.tvState.setText(mList.get(position).getOrderStatus().replaceAll("\n", " "));
		}
		
		// Only the value 1 counts as already recommended (grey button); any other value gives the
		// blue button.
		if(mList.get(position).getHasRecommend() == 1){
			holder.btnRecommend.setBackgroundResource(R.drawable.btn_grey);
		} else {
			holder.btnRecommend.setBackgroundResource(R.drawable.blue_btn);
		}
		
		final int index = position;
		// The listener is replaced on every bind because the view may be recycled. It reads mList
		// at click time, so after refreshData it checks the entry now at that index.
		holder.btnRecommend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mList.get(index).getHasRecommend() == 1) {
					UIUtils.showToastSafeAtMiddle("人才已经推荐过此职位", Toast.LENGTH_SHORT);
				} else {
					// A resume with no telephone is refused with a toast before the recommend
					// screen opens.
					if (StringUtils.isEmpty(mList.get(index).getTelephone())) {
						UIUtils.showToastSafeAtMiddle("人才没有联系方式，不可推。", Toast.LENGTH_SHORT);
					} else {
						// The tapped row is stored on the activity before RecommendActivity
						// starts, so it is set before the other screen opens.
						context.currentIndex = index;
						RecommendActivity.start(context,jobId, mList.get(index).getId(), RecommendActivity.TALENTDATABASEACTIVITY);
					}
				}
			}
		});
		
		
		// The drawable is cleared explicitly in the empty case because a recycled row may still
		// carry the note icon from an earlier row.
		if(StringUtils.isEmpty(mList.get(index).getNote())){
			holder.tvNote.setText("暂无备注 ");	
			holder.tvNote.setCompoundDrawables(null, null, null, null);
		}else{
			holder.tvNote.setText("猎头备注 " );	
			holder.tvNote.setCompoundDrawables(null, null, img_icon, null);
		}
		holder.tvNote.setOnClickListener(new View.OnClickListener() {//查看备注
			@Override
			public void onClick(View v) {
				// The dialog opens only when a note exists, so tapping "暂无备注" does nothing.
				if(!StringUtils.isEmpty(mList.get(index).getNote())){
					new PromptDialog(context, mList.get(index).getNote(),"猎头备注",0).show();					
				}
			}
		});
		return view;
	}
	
	//外部调用刷新数据
	public void refreshData(List<MyTalentResumeInfo> list) {
		// The given list reference is kept as is, so later changes to it show up on the next
		// redraw.
		this.mList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Holds the row's child views, looked up once when the row is inflated, so binding does not
	 * call findViewById each time.
	 */
	static class ViewHolder {
		TextView tvName;
		TextView tvPhone;
		TextView tvEmail;
		TextView tvPosition;
		TextView tvCompany;
		TextView tvDegree;
		TextView tvSchool;
		TextView tvState;
		TextView tvNote;
		Button btnRecommend;
		public ViewHolder(View convertView) {
			tvName = (TextView) convertView.findViewById(R.id.tv_name);
			tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
			tvEmail = (TextView) convertView.findViewById(R.id.tv_email);
			tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
			tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
			tvDegree = (TextView) convertView.findViewById(R.id.tv_degree);
			tvSchool = (TextView) convertView.findViewById(R.id.tv_school);
			tvState = (TextView) convertView.findViewById(R.id.tv_state);
			tvNote = (TextView) convertView.findViewById(R.id.tv_note);
			btnRecommend = (Button) convertView.findViewById(R.id.btn_recommend);
		}
	}
}
