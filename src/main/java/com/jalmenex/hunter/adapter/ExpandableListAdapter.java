/*
 * Feeds an ExpandableListView in TalentDatabaseActivity with two fixed groups of talent resumes,
 * each backed by one inner list of child that is read afresh on every call. Group rows show a
 * title and an arrow picked from the activity's group_checked click counts. Child rows are
 * recycled through ViewHolder and show either an empty-state message or a resume card with
 * recommend and note actions. The adapter shares state with the activity: it reads mInflater,
 * group_checked, child_groupId and child_childId, and writes state and currentIndex before
 * starting RecommendActivity or a resume detail screen, so the activity knows which row was acted
 * on. A pending selection held in child_groupId/child_childId is opened as a side effect of
 * binding that row.
 */
package com.jalmenex.hunter.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.jalmenex.hunter.activity.TalentDatabaseActivity;
import com.jalmenex.hunter.dialog.PromptDialog;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Fixes the group count at two, so child must hold at least two inner lists or
	 * getChildrenCount and getChild throw IndexOutOfBoundsException.
	 */
	private String[] group_title_arry = { "我的人才", "系统推荐" };

	/**
	 * Index 0 is the arrow for a collapsed group and index 1 the arrow for an expanded one, chosen
	 * by click-count parity in getGroupView.
	 */
	int[] group_state_array = { R.drawable.btn_up, R.drawable.btn_down };
	/**
	 * Outer index is the group position and inner index the child position; this is the caller's
	 * list, held by reference, so changes to it show on the next redraw.
	 */
	private List<List<MyTalentResumeInfo>> child;
	private TalentDatabaseActivity context;
	private String comName;
	private String jobName;
	/**
	 * Passed on to RecommendActivity and to both resume detail screens so they act on the same
	 * job.
	 */
	private long jobId;
	private Resources res;
	private Drawable img_icon;

	public ExpandableListAdapter(TalentDatabaseActivity context, List<List<MyTalentResumeInfo>> list, long jobId,
			String jobName, String comName) {
		this.context = context;
		this.child = list;
		this.jobId = jobId;
		this.comName = comName;
		this.jobName = jobName;
		this.res = context.getResources();
		this.img_icon = this.res.getDrawable(R.drawable.note_look);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the note icon's
		// bounds are set once here before tvNote uses it.
		img_icon.setBounds(0, 0, img_icon.getMinimumWidth(), img_icon.getMinimumHeight()); // 设置边界
	}

	@Override
	public int getGroupCount() {
		return group_title_arry.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group_title_arry[groupPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so with hasStableIds true they stay stable only while the
		// groups keep their order.
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions inside their group, so the same childPosition in both groups
		// yields the same id.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Inflated without a parent, so layout params from the root of expandablelist_group
			// are not applied.
			v = context.mInflater.inflate(R.layout.expandablelist_group, null);
		}
		/**
		 * 标题
		 */
		TextView group_title = ((TextView) v.findViewById(R.id.title));
		ImageView group_state = ((ImageView) v.findViewById(R.id.btn_mytalent_arrow));
		if (groupPosition == 0) {
			// The first group's title is drawn with the 18 size dimension and the second with the
			// 16 one; the size is given in pixels because getDimensionPixelSize already converts.
			group_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_18));
		} else {
			group_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_16));
		}
		group_title.setText(group_title_arry[groupPosition]);
		// 奇数次点击为展开状态
		if (context.group_checked[groupPosition] % 2 == 1) {
			// An odd click count marks this group as expanded, e.g. after 3 taps the count is 3
			// and the down arrow is shown.
			group_state.setBackgroundResource(group_state_array[1]);
		} else {
			// Here this group's own count is even, so the loop always finds at least one even
			// count and leaves the up arrow set.
			for (int clickCount : context.group_checked) {
				if (clickCount == 0 || clickCount % 2 == 0) {
					group_state.setBackgroundResource(group_state_array[0]);
				}
			}
		}
		return v;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.item_recommendedtalent_list, null);
			holder = new ViewHolder(convertView);
			// The holder rides on the row's tag, so a recycled convertView reuses its looked-up
			// views instead of calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A record with no positive id and an empty name is a placeholder row, not a real resume.
		if (child.get(groupPosition).get(childPosition).getId() <= 0L && StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getName())) {
			// In a group holding more than five entries a placeholder keeps the card area visible
			// and hides the message; in a smaller group it shows the empty-state text for that
			// group instead.
			if (child.get(groupPosition).size() > 5) {
				holder.tvNull.setVisibility(View.GONE);
				holder.tvNull.setText("载入中...");
				holder.llLine.setVisibility(View.GONE);
				holder.rl_context.setVisibility(View.VISIBLE);
			} else {
				holder.tvNull.setVisibility(View.VISIBLE);
				if (groupPosition == 0) {
					holder.tvNull.setText("您还没有可推荐人才，请先收藏简历或网站上传！");
				} else {
					holder.tvNull.setText("收藏职位后系统会在这里推荐匹配的人才");
				}
				holder.llLine.setVisibility(View.GONE);
				holder.rl_context.setVisibility(View.GONE);
			}
		} else {
			// Each branch sets every view it uses because a recycled row may still carry
			// visibility or colours from a placeholder or from the other group.
			holder.tvNull.setVisibility(View.GONE);
			holder.rl_context.setVisibility(View.VISIBLE);
			if (groupPosition == 0) {
				holder.rl_context.setBackgroundColor(Color.WHITE);
				holder.llLine.setVisibility(View.GONE);
				holder.lineBottom.setVisibility(View.VISIBLE);
				holder.llDynamic.setVisibility(View.VISIBLE);
			} else {
				holder.rl_context.setBackgroundColor(0xfffafafa);
				if (childPosition > 0) {
					// Setting both cases matters for recycling; second-group rows after the first
					// get an 8 pixel top gap, while the first row has none.
					holder.llLine.setPadding(0, 8, 0, 0);
				} else {
					holder.llLine.setPadding(0, 0, 0, 0);
				}
				holder.llLine.setVisibility(View.VISIBLE);
				holder.lineBottom.setVisibility(View.GONE);
				holder.llDynamic.setVisibility(View.GONE);
			}
			holder.tvName.setText(child.get(groupPosition).get(childPosition).getName());
			holder.tvPhone.setText(child.get(groupPosition).get(childPosition).getTelephone());
			holder.tvEmail.setText(child.get(groupPosition).get(childPosition).getEmail());

			if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getPosition())) {
				holder.tvPosition.setVisibility(View.GONE);
			} else {
				holder.tvPosition.setVisibility(View.VISIBLE);
				// Positions longer than 8 characters keep their first 7 plus an ellipsis, e.g. a 9
				// character title shows 7 characters and "..."; an 8 character one is shown whole.
				if (child.get(groupPosition).get(childPosition).getPosition().length() > 8) {
					holder.tvPosition.setText(child.get(groupPosition).get(childPosition).getPosition().substring(0, 7) + "...");
				} else {
					holder.tvPosition.setText(child.get(groupPosition).get(childPosition).getPosition());
				}
			}
			// 按屏幕宽度截断公司名
			if (App.screenWidth < 500) {
				// Company names are cut by App.screenWidth: below 500 names over 6 chars keep 5,
				// below 800 names over 8 keep 7, and wider screens cut names over 10 to 9.
				if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getCompany())) {
					holder.tvCompany.setVisibility(View.GONE);
				} else {
					holder.tvCompany.setVisibility(View.VISIBLE);
					if (child.get(groupPosition).get(childPosition).getCompany().length() > 6) {
						holder.tvCompany.setText(child.get(groupPosition).get(childPosition).getCompany().substring(0, 5) + "...");
					} else {
						holder.tvCompany.setText(child.get(groupPosition).get(childPosition).getCompany());
					}
				}
			} else if (App.screenWidth < 800) {
				if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getCompany())) {
					holder.tvCompany.setVisibility(View.GONE);
				} else {
					holder.tvCompany.setVisibility(View.VISIBLE);
					if (child.get(groupPosition).get(childPosition).getCompany().length() > 8) {
						holder.tvCompany.setText(child.get(groupPosition).get(childPosition).getCompany().substring(0, 7) + "...");
					} else {
						holder.tvCompany.setText(child.get(groupPosition).get(childPosition).getCompany());
					}
				}
			} else {
				if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getCompany())) {
					holder.tvCompany.setVisibility(View.GONE);
				} else {
					holder.tvCompany.setVisibility(View.VISIBLE);
					if (child.get(groupPosition).get(childPosition).getCompany().length() > 10) {
						holder.tvCompany.setText(child.get(groupPosition).get(childPosition).getCompany().substring(0, 9) + "...");
					} else {
						holder.tvCompany.setText(child.get(groupPosition).get(childPosition).getCompany());
					}
				}
			}
			if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getSchool())) {
				holder.tvSchool.setVisibility(View.GONE);
			} else {
				holder.tvSchool.setVisibility(View.VISIBLE);
				// Schools longer than 10 characters keep exactly their first 10 plus an ellipsis,
				// so an 11 character name shows 10 characters and "...".
				if (child.get(groupPosition).get(childPosition).getSchool().length() > 10) {
					holder.tvSchool.setText(child.get(groupPosition).get(childPosition).getSchool().substring(0, 10) + "...");
				} else {
					holder.tvSchool.setText(child.get(groupPosition).get(childPosition).getSchool());
				}
			}
			holder.tvDegree.setText(child.get(groupPosition).get(childPosition).getDegree());
			if (StringUtils.isBlank(child.get(groupPosition).get(childPosition).getOrderStatus())) {
				holder.tvState.setText("暂无动态");
			} else  {
				// replaceAll takes a regex; the newline pattern turns each line break into a space
				// so the status stays on one line.
				holder.tvState.setText(child.get(groupPosition).get(childPosition).getOrderStatus().replaceAll("\n", " "));
			}

			// Final copies let the click listeners below look up the record when clicked rather
			// than when bound.
			final int group = groupPosition;
			final int index = childPosition;

			// The grey background only marks an already recommended talent; the click handler
			// checks getHasRecommend again itself.
			if (child.get(groupPosition).get(childPosition).getHasRecommend() == 1) {
				holder.btnRecommend.setBackgroundResource(R.drawable.btn_grey);
			} else {
				holder.btnRecommend.setBackgroundResource(R.drawable.blue_btn);
			}
			holder.btnRecommend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (child.get(group).get(index).getHasRecommend() == 1) {
						UIUtils.showToastSafeAtMiddle("人才已经推荐过此职位", Toast.LENGTH_SHORT);
					} else if (StringUtils.isEmpty(child.get(group).get(index).getTelephone())) {
						UIUtils.showToastSafeAtMiddle("人才没有联系方式，不可推。", Toast.LENGTH_SHORT);
					} else {
						// state becomes 1 for the first group and 2 for the second, and
						// currentIndex the row, so the activity can find the row when
						// RecommendActivity returns.
						context.state = group + 1;
						context.currentIndex = index;
						RecommendActivity.start(context, jobId, child.get(group).get(index).getId(), RecommendActivity.TALENTDATABASEACTIVITY);
					}
				}
			});

			// The eye icon appears only when there is a note, and only then does tapping tvNote
			// open the PromptDialog.
			if (StringUtils.isEmpty(child.get(group).get(index).getNote())) {
				holder.tvNote.setText("暂无备注 ");
				holder.tvNote.setCompoundDrawables(null, null, null, null);
			} else {
				holder.tvNote.setText("猎头备注 ");
				holder.tvNote.setCompoundDrawables(null, null, img_icon, null);
			}
			holder.tvNote.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!StringUtils.isEmpty(child.get(group).get(index).getNote())) {
						new PromptDialog(context, child.get(group).get(index).getNote(), "猎头备注", 0).show();
					}
				}
			});
			// 打开上次选中的子项对应的简历详情
			if (context.child_groupId == groupPosition && context.child_childId == childPosition) {
				// Records the same group and row as a recommend click before opening the detail
				// screen for the pending selection.
				context.state = group + 1;
				context.currentIndex = index;
				if (context.child_groupId == 0) { // 我的人才
					// A talent from the first group with a positive public resume id opens the
					// public detail screen; otherwise the private one opens with the talent id.
					if (child.get(group).get(index).getPubResumeId() > 0) {
						System.out.println("6666");
						PublicResumeDetailActivity.startToResumeDetail(context, 1, child.get(group).get(index).getId(), child.get(group).get(index)
								.getPubResumeId(), 2, 2, jobId, jobName, comName, RecommendActivity.TALENTDATABASEACTIVITY);
					} else {
						PrivateResumeDetailActivity.startToResumeDetail(context, child.get(group).get(index).getId(), jobId, jobName, comName,
								RecommendActivity.TALENTDATABASEACTIVITY);
					}
				} else if (context.child_groupId == 1) { // 系统推荐
					// In the second group a sourceType of 1 opens the private screen unless there
					// is a positive public resume id; any other sourceType opens the public screen
					// with the talent id passed in both id slots.
					if (child.get(group).get(index).getSourceType() == 1) {
						if (child.get(group).get(index).getPubResumeId() <= 0) {
							PrivateResumeDetailActivity.startToResumeDetail(context, child.get(group).get(index).getId(), jobId, jobName, comName,
									RecommendActivity.TALENTDATABASEACTIVITY);
						} else {
							PublicResumeDetailActivity.startToResumeDetail(context, child.get(group).get(index).getSourceType(), child.get(group)
									.get(index).getId(), child.get(group).get(index).getPubResumeId(), child.get(group).get(index).getSourceType() == 1 ? 2 : 1,
									2, jobId, jobName, comName, RecommendActivity.TALENTDATABASEACTIVITY);
						}
					} else {
						PublicResumeDetailActivity.startToResumeDetail(context, child.get(group).get(index).getSourceType(), child.get(group).get(
								index).getId(), child.get(group).get(index).getId(),
								child.get(group).get(index).getSourceType() == 1 ? 2 : 1, 2, jobId, jobName, comName, RecommendActivity.TALENTDATABASEACTIVITY);
					}
				}
				// Opened once: a later bind of the row (a redraw) does not open it again.
				context.child_groupId = -1;
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Holds the views of one item_recommendedtalent_list row, looked up once when the row is first
	 * inflated.
	 */
	static class ViewHolder {
		LinearLayout llDynamic;
		LinearLayout llLine;
		View lineBottom;
		RelativeLayout rl_context;
		TextView tvNull;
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
			llDynamic = (LinearLayout) convertView.findViewById(R.id.ll_dynamic);
			llLine = (LinearLayout) convertView.findViewById(R.id.ll_line_top);
			lineBottom = convertView.findViewById(R.id.line_bottom);
			rl_context = (RelativeLayout) convertView.findViewById(R.id.rl_context);
			tvNull = (TextView) convertView.findViewById(R.id.tv_null);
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
