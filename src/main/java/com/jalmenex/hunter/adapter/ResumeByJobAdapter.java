/*
 * Feeds a two-group expandable list on ResumeByJobActivity, where child[g] holds the talents shown
 * under group title g. A record with id ≤ 0 and an empty name is a placeholder row: it shows a
 * loading or empty-group message instead of talent details. Other rows show contact data, a
 * position, a company truncated by screen width, a school, a degree, a status and a note. They
 * also carry a recommend button that sets state (group + 1) and currentIndex on the activity
 * before starting RecommendActivity. When the activity's child_groupId/child_childId match a row
 * being bound, that row's resume detail opens. The activity's group_checked array picks each
 * group's arrow.
 */
package com.jalmenex.hunter.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.PrivateResumeDetailActivity;
import com.jalmenex.hunter.activity.PublicResumeDetailActivity;
import com.jalmenex.hunter.activity.RecommendActivity;
import com.jalmenex.hunter.activity.ResumeByJobActivity;
import com.jalmenex.hunter.dialog.PromptDialog;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;

import java.util.List;

/**
 * 职位推荐人员列表适配器
 * 
 */

public class ResumeByJobAdapter extends BaseExpandableListAdapter {
	/**
	 * Outer index is the group. It needs at least two inner lists, because getGroupCount returns 2
	 * and getChildrenCount indexes this list.
	 */
	private List<List<MyTalentResumeInfo>> child;
	private String[] group_title_arry={"我的人才","系统推荐"}; 
	/**
	 * Index 0 is the up arrow and index 1 the down arrow, chosen by the parity of group_checked.
	 */
	private int[] group_state_array={R.drawable.btn_up,R.drawable.btn_down};
	/**
	 * Job the talents are listed for. It is passed to both the recommend screen and the detail
	 * screens.
	 */
	private long jobId;

	private ResumeByJobActivity context;

	private Resources res;
	private Drawable img_icon;

	public ResumeByJobAdapter(ResumeByJobActivity context,
			List<List<MyTalentResumeInfo>> child, long jobId) {
		this.context = context;
		this.child = child;
		this.jobId = jobId;
		res = this.context.getResources();
		// setCompoundDrawables uses the drawable's bounds as they are, so they are set once here
		// to its minimum size.
		img_icon = res.getDrawable(R.drawable.note_look);
		img_icon.setBounds(0, 0, img_icon.getMinimumWidth(),
				img_icon.getMinimumHeight());
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Positional ids, although hasStableIds reports true.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			// 加载布局
			convertView = View.inflate(context, R.layout.item_recommendedtalent_list, null);
			// 创建ViewHolder存储findViewById()寻找的对象
			holder = new ViewHolder(convertView);
			// 绑定ViewHolder到convertView
			convertView.setTag(holder);
		} else {
			// 通过convertView复用ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}

		// Final copies for the listeners below. The listeners re-read child when clicked rather
		// than keeping this record.
		final int index = childPosition;
		final int group = groupPosition;

		// Placeholder check: a record with id ≤ 0 and an empty name carries no talent.
		if (child.get(groupPosition).get(childPosition).getId() <= 0
				&& StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getName())) {
			// With more than 5 entries, the placeholder's message stays hidden and the content
			// area stays visible. With 5 or fewer, a group-specific empty message replaces the
			// content.
			if (child.get(groupPosition).size() > 5) {
				holder.tvNull.setVisibility(View.GONE);
				holder.tvNull.setText("载入中...");
				holder.rl_context.setVisibility(View.VISIBLE);
			} else {
				holder.tvNull.setVisibility(View.VISIBLE);
				if (groupPosition == 0) {
					holder.tvNull.setText("您还没有可推荐人才，请先收藏简历或网站上传！");
				} else {
					holder.tvNull.setText("收藏职位后系统会在这里推荐匹配的人才");
				}
				holder.rl_context.setVisibility(View.GONE);
			}
			// Placeholders never show the top divider, whatever branch was taken above.
			holder.llLine.setVisibility(View.GONE);
		} else {
			holder.tvNull.setVisibility(View.GONE);
			holder.rl_context.setVisibility(View.VISIBLE);
			// Group 0 rows are white with a bottom line and the dynamic block. Group 1 rows are
			// 0xfffafafa with a top divider instead. That divider gets 8 px of top padding on
			// every child except the first.
			if (groupPosition == 0) {
				holder.rl_context.setBackgroundColor(Color.WHITE);
				holder.llLine.setVisibility(View.GONE);
				holder.lineBottom.setVisibility(View.VISIBLE);
				holder.llDynamic.setVisibility(View.VISIBLE);
			} else {
				holder.rl_context.setBackgroundColor(0xfffafafa);
				if (childPosition > 0) {
					holder.llLine.setPadding(0, 8, 0, 0);
				} else {
					holder.llLine.setPadding(0, 0, 0, 0);
				}
				holder.llLine.setVisibility(View.VISIBLE);
				holder.lineBottom.setVisibility(View.GONE);
				holder.llDynamic.setVisibility(View.GONE);
			}

			// 姓名
			holder.tvName.setText(child.get(groupPosition).get(childPosition)
					.getName());

			// 电话
			holder.tvPhone.setText(child.get(groupPosition).get(childPosition)
					.getTelephone());

			// 邮箱
			holder.tvEmail.setText(child.get(groupPosition).get(childPosition)
					.getEmail());

			// 职位
			if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition)
					.getPosition())) {
				holder.tvPosition.setVisibility(View.GONE);
			} else {
				holder.tvPosition.setVisibility(View.VISIBLE);
				// Positions over 8 characters keep 7 plus "...", so a 10-character position shows
				// 7 characters then "...".
				if(child.get(groupPosition).get(childPosition).getPosition().length()>8){
					holder.tvPosition.setText(child.get(groupPosition).get(childPosition)
							.getPosition().substring(0, 7) + "...");
				}else{
					holder.tvPosition.setText(child.get(groupPosition).get(childPosition)
							.getPosition());
				}
			}

			// The company cut depends on App.screenWidth. Below 500, over 6 characters keeps 5.
			// Below 800, over 8 keeps 7. Otherwise, over 10 keeps 9. At width 720, a 12-character
			// company shows 7 characters then "...".
			if (App.screenWidth < 500) {
				if (StringUtils.isEmpty(child.get(groupPosition)
						.get(childPosition).getCompany())) {
					holder.tvCompany.setVisibility(View.GONE);
				} else {
					holder.tvCompany.setVisibility(View.VISIBLE);
					if (child.get(groupPosition).get(childPosition)
							.getCompany().length() > 6) {
						holder.tvCompany.setText(child.get(groupPosition)
								.get(childPosition).getCompany()
								.substring(0, 5)
								+ "...");
					} else {
						holder.tvCompany.setText(child.get(groupPosition).get(childPosition)
								.getCompany());
					}
				}
			} else if (App.screenWidth < 800) {
				if (StringUtils.isEmpty(child.get(groupPosition)
						.get(childPosition).getCompany())) {
					holder.tvCompany.setVisibility(View.GONE);
				} else {
					holder.tvCompany.setVisibility(View.VISIBLE);
					if (child.get(groupPosition).get(childPosition)
							.getCompany().length() > 8) {
						holder.tvCompany.setText(child.get(groupPosition)
								.get(childPosition).getCompany()
								.substring(0, 7)
								+ "...");
					} else {
						holder.tvCompany.setText(child.get(groupPosition).get(childPosition)
								.getCompany());
					}
				}
			} else {
				if (StringUtils.isEmpty(child.get(groupPosition)
						.get(childPosition).getCompany())) {
					holder.tvCompany.setVisibility(View.GONE);
				} else {
					holder.tvCompany.setVisibility(View.VISIBLE);
					if (child.get(groupPosition).get(childPosition)
							.getCompany().length() > 10) {
						holder.tvCompany.setText(child.get(groupPosition)
								.get(childPosition).getCompany()
								.substring(0, 9)
								+ "...");
					} else {
						holder.tvCompany.setText(child.get(groupPosition).get(childPosition)
								.getCompany());
					}
				}
			}

			// 学校
			if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition)
					.getSchool())) {
				holder.tvSchool.setVisibility(View.GONE);
			} else {
				holder.tvSchool.setVisibility(View.VISIBLE);
				// Unlike the other fields, a school over 10 characters keeps all first 10 before
				// "...".
				if (child.get(groupPosition).get(childPosition).getSchool()
						.length() > 10) {
					holder.tvSchool.setText(child.get(groupPosition)
							.get(childPosition).getSchool().substring(0, 10)
							+ "...");
				} else {
					holder.tvSchool.setText(child.get(groupPosition).get(childPosition)
							.getSchool());
				}
			}

			// 学位
			holder.tvDegree.setText(child.get(groupPosition).get(childPosition)
					.getDegree());

			// 状态
			if (StringUtils.isBlank(child.get(groupPosition).get(childPosition)
					.getOrderStatus())) {
				// A blank status shows the placeholder, and otherwise newlines become spaces.
				holder.tvState.setText("暂无动态");
			} else {
				holder.tvState.setText(child.get(groupPosition)
						.get(childPosition).getOrderStatus()
						.replaceAll("\n", " "));
			}

			/** 1为已推荐  */
			if (child.get(groupPosition).get(childPosition).getHasRecommend()==1) {
				// Only hasRecommend == 1 greys the button.
				holder.btnRecommend.setBackgroundResource(R.drawable.btn_grey);
			}else{
				holder.btnRecommend.setBackgroundResource(R.drawable.blue_btn);
			}
			
			// 推荐
			holder.btnRecommend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Order of checks: an already-recommended talent is refused first, then one
					// without a telephone. Only then is state set to group + 1 (1 or 2) and
					// currentIndex to the row, and RecommendActivity is started with jobId and the
					// talent id.
					if (child.get(group).get(index).getHasRecommend()==1){
						UIUtils.showToastSafeAtMiddle("人才已经推荐过此职位",Toast.LENGTH_SHORT);
					}else{
						/** 判断电话不为空，可以推荐  */
						if(StringUtils.isEmpty(child.get(group).get(index).getTelephone())){
							UIUtils.showToastSafeAtMiddle("人才没有联系方式，不可推。",Toast.LENGTH_SHORT);
						}else{
							context.state=group+1;
							context.currentIndex=index;
							RecommendActivity.start(context, jobId, child.get(group).get(index).getId(), RecommendActivity.RESUMEBYJOBACTIVITY);
						}
					}
				}
			});
			
			// 备注
			if (StringUtils.isEmpty(child.get(group).get(index).getNote())) {
				// The note icon is attached only when a note exists, and the click below opens the
				// dialog only in that case.
				holder.tvNote.setText("暂无备注 ");
				holder.tvNote.setCompoundDrawables(null, null, null, null);
			} else {
				holder.tvNote.setText("猎头备注 ");
				holder.tvNote.setCompoundDrawables(null, null, img_icon, null);
			}
			holder.tvNote.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!StringUtils.isEmpty(child.get(group).get(index)
							.getNote())) {
						PromptDialog pd = new PromptDialog(context, child.get(
								group).get(index).getNote(), "猎头备注", 0);
						pd.show();
					}
				}
			});
			
			// Binding the row at child_groupId/child_childId opens its resume detail, once: the
			// selection is then cleared, so a redraw does not reopen it.
			if (context.child_groupId == groupPosition
					&& context.child_childId == childPosition) {
				// Same bookkeeping as the recommend click, so the activity knows which row the
				// detail screen came from.
				context.state = group + 1;
				context.currentIndex = index;
				// In group 0, a positive pubResumeId opens the public detail with both the talent
				// id and that id. Otherwise the private detail opens with the talent id.
				if (context.child_groupId==0){
					if (child.get(group).get(index).getPubResumeId()>0){
						PublicResumeDetailActivity.startToResumeDetail(context, 1, child.get(group).get(index).getId(), child.get(group).get(index).getPubResumeId(), 2,2, jobId, context.position.getJobName(), context.position.getComName(), RecommendActivity.RESUMEBYJOBACTIVITY); 
					}else{
						PrivateResumeDetailActivity.startToResumeDetail(context, child.get(group).get(index).getId(), jobId, context.position.getJobName(), context.position.getComName(), RecommendActivity.RESUMEBYJOBACTIVITY); 
					}
				}else{
					// In group 1, sourceType 1 without a public resume id opens the private
					// detail.
					if (child.get(group).get(index).getSourceType()==1){
						if (child.get(group).get(index).getPubResumeId()<=0){
							PrivateResumeDetailActivity.startToResumeDetail(context, child.get(group).get(index).getId(), jobId, context.position.getJobName(), context.position.getComName(), RecommendActivity.RESUMEBYJOBACTIVITY); 
						}else{ 
							// The fifth argument is 2 when sourceType is 1 and 1 otherwise.
							// The public resume id goes with the talent id, as for group 0.
							PublicResumeDetailActivity.startToResumeDetail(context, child.get(group).get(index).getSourceType(), child.get(group).get(index).getId(), child.get(group).get(index).getPubResumeId(), child.get(group).get(index).getSourceType()==1?2:1,2, jobId, context.position.getJobName(), context.position.getComName(), RecommendActivity.RESUMEBYJOBACTIVITY); 
						}
					}else{
						// For any sourceType other than 1, the fifth argument evaluates to 1, and
						// the talent id fills both id slots.
						PublicResumeDetailActivity.startToResumeDetail(context, child.get(group).get(index).getSourceType(), child.get(group).get(index).getId(), child.get(group).get(index).getId(), child.get(group).get(index).getSourceType()==1?2:1,2, jobId, context.position.getJobName(), context.position.getComName(), RecommendActivity.RESUMEBYJOBACTIVITY); 
					}
				}
				// Only the group id is reset. Since -1 never equals a group position, the match
				// above fails until the activity sets a new selection.
				context.child_groupId = -1;
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts include placeholder records.
		return child.get(groupPosition).size();
	}

	@Override
	public int getGroupCount() {
		// Always 2 groups, one per title.
		return group_title_arry.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group_title_arry[groupPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {
			// Group rows keep no holder, so both views are looked up on every bind.
			v = context.mInflater.inflate(R.layout.expandablelist_group, null);
		} else {
			v = convertView;
		}
		TextView group_title = (TextView) v.findViewById(R.id.title);
		ImageView group_state = (ImageView) v.findViewById(R.id.btn_mytalent_arrow);

		// Both branches set the same size.
		if (groupPosition == 0) {
			group_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.font_size_16));
		} else {
			group_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.font_size_16));
		}
		group_title.setText(group_title_arry[groupPosition]);

		// An odd group_checked value shows the down arrow and an even one the up arrow, so 3 gives
		// btn_down.
		if (context.group_checked[groupPosition] % 2 == 1) {
			group_state.setBackgroundResource(group_state_array[1]);
		} else {
			group_state.setBackgroundResource(group_state_array[0]);
		}
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ViewHolder {
		RelativeLayout rl_context;
		TextView tvName, tvPhone, tvEmail, tvPosition, tvCompany, tvDegree,
				tvSchool, tvState, tvNote,tvNull;
		Button btnRecommend;
		LinearLayout llDynamic,llLine;
		View lineBottom;

		public ViewHolder(View convertView) {
			llDynamic = (LinearLayout)convertView.findViewById(R.id.ll_dynamic);
			llLine = (LinearLayout)convertView.findViewById(R.id.ll_line_top);
			lineBottom = convertView.findViewById(R.id.line_bottom);
			rl_context = (RelativeLayout) convertView.findViewById(R.id.rl_context);
			tvNull=(TextView)convertView.findViewById(R.id.tv_null);
			tvName=(TextView)convertView.findViewById(R.id.tv_name);
			tvPhone=(TextView)convertView.findViewById(R.id.tv_phone);
			tvEmail=(TextView)convertView.findViewById(R.id.tv_email);
			tvPosition=(TextView)convertView.findViewById(R.id.tv_position);
			tvCompany=(TextView)convertView.findViewById(R.id.tv_company);
			tvDegree=(TextView)convertView.findViewById(R.id.tv_degree);
			tvSchool=(TextView)convertView.findViewById(R.id.tv_school);
			tvState=(TextView)convertView.findViewById(R.id.tv_state);
			tvNote=(TextView)convertView.findViewById(R.id.tv_note);

			btnRecommend = (Button)convertView.findViewById(R.id.btn_recommend);
		}
	}
}
