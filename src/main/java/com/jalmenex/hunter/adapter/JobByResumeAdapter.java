/*
 * Shows job entries for one resume in an expandable list with two fixed groups: the first is "my
 * positions" and the second is "system recommendations". Each group's rows come from the nested
 * child list, indexed by group and then by row. Each row is drawn either as an empty or
 * placeholder message or as a job card. The adapter shares mutable state with the host
 * JobByResumeActivity. A recommend click writes context.state (group + 1) and context.currentIndex
 * before starting RecommendActivity. getChildView reads context.child_groupId and child_childId to
 * open the detail screen for a preselected row, and getGroupView reads context.group_checked to
 * pick the arrow image.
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
import android.widget.TextView;
import android.widget.Toast;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.JobByResumeActivity;
import com.jalmenex.hunter.activity.JobDetailActivity2;
import com.jalmenex.hunter.activity.RecommendActivity;
import com.jalmenex.hunter.model.PositionRecommendInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class JobByResumeAdapter extends BaseExpandableListAdapter {

	/**
	 * The length of this array sets getGroupCount to 2, so child must hold at least two inner
	 * lists or getChildrenCount and getChildView fail.
	 */
	private String[] group_title_arry = { "我的职位", "系统推荐"};
	/**
	 * Index 1 is used when a group's counter in context.group_checked is odd, and index 0 when it
	 * is even.
	 */
	private int[] group_state_array = { R.drawable.btn_up,
			R.drawable.btn_down};
	/**
	 * Host activity whose public fields (state, currentIndex, child_groupId, child_childId,
	 * talent, group_checked, mInflater) this adapter reads and writes directly.
	 */
	private JobByResumeActivity context;
	private Resources res;
	private Drawable img_icon;

	/**
	 * Outer index is the group position and inner index the row. The caller's list is kept by
	 * reference, not copied.
	 */
	private List<List<PositionRecommendInfo>> child;

	/**
	 * Resume id passed to both RecommendActivity and JobDetailActivity2 for whichever job row is
	 * used.
	 */
	private long resumeId;

	public JobByResumeAdapter(JobByResumeActivity context,
			List<List<PositionRecommendInfo>> child, long id) {
		this.context = context;
		this.child = child;
		this.resumeId = id;
		res = context.getResources();
		img_icon = res.getDrawable(R.drawable.note_look);
		img_icon.setBounds(0, 0, img_icon.getMinimumWidth(),
				img_icon.getMinimumHeight());

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// There is no bounds check, so indices must stay within getGroupCount and
		// getChildrenCount.
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the row index, so the same id appears in both groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A ViewHolder is built only for a fresh view; recycled views reuse the one stored in the
		// tag, which is why each branch below sets visibility explicitly.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_position_list,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 显示空布局
		if (child.get(groupPosition).get(childPosition).getJobId() <= 0
				&& StringUtils.isEmpty(child.get(groupPosition)
						.get(childPosition).getJobName())) {
			// A row with no positive job id and an empty name is a placeholder. If the group has
			// more than 5 rows, it stays as a blank card with the loading text hidden. With 5 or
			// fewer rows, the card is hidden and the group's empty message is shown.
			holder.llLine.setVisibility(View.GONE);
			if (child.get(groupPosition).size() > 5) {
				holder.rl_context.setVisibility(View.VISIBLE);
				holder.tvNull.setText("载入中...");
				holder.tvNull.setVisibility(View.GONE);
			} else {
				holder.rl_context.setVisibility(View.GONE);
				holder.tvNull.setVisibility(View.VISIBLE);
				// Group 0 tells the user to favourite positions first; group 1 says nothing
				// matched.
				if (groupPosition == 0) {
					holder.tvNull.setText("您还没有可推荐的职位，请先收藏职位！");
				} else {
					holder.tvNull.setText("抱歉，没有找到符合条件的信息哦！");
				}
			}
		} else {// 显示推荐列表
			holder.tvNull.setVisibility(View.GONE);
			holder.rl_context.setVisibility(View.VISIBLE);

			// 设置背景
			if (groupPosition == 0) {
				// Group 0 cards are white and show the bottom divider. Group 1 cards are light
				// grey and show the top line, with 8 px top padding from the second row on.
				holder.rl_context.setBackgroundColor(Color.WHITE);
				holder.llLine.setVisibility(View.GONE);
				holder.lineBottom.setVisibility(View.VISIBLE);
			} else {
				holder.rl_context.setBackgroundColor(0xfffafafa);
				if (childPosition > 0) {
					holder.llLine.setPadding(0, 8, 0, 0);
				}
				holder.llLine.setVisibility(View.VISIBLE);
				holder.lineBottom.setVisibility(View.GONE);
			}
			// A row with a positive job id but no name stops here, after the background and lines
			// are set, without filling any text.
			if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition)
					.getJobName())) {
				return convertView;
			}
			// The company icon is the placeholder for an empty URI, while loading and on failure.
			// With no logo the image view shows the company icon.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.showImageForEmptyUri(R.drawable.icon_company)
					.showImageOnFail(R.drawable.icon_company)
					.showImageOnLoading(R.drawable.icon_company)
					.showStubImage(R.drawable.icon_company).build();
			// 设置图标
			if (!StringUtils.isEmpty(child.get(groupPosition).get(childPosition)
					.getComLogo())) {
				BitmapUtils.setIvIcon(
						child.get(groupPosition).get(childPosition).getComLogo(), holder.ivIcon,
						options);
			} else {
				holder.ivIcon.setImageResource(R.drawable.icon_company);
			}

			// 设置职位名字
			if (child.get(groupPosition).get(childPosition).getJobName().trim()
					.length() > 9) {
				// Names longer than 9 characters after trimming keep the first 9 plus "...". For
				// example, a 12-character name shows 9 characters and "...".
				holder.tvJobName.setText(child.get(groupPosition)
						.get(childPosition).getJobName().trim().substring(0, 9)
						+ "...");
			} else {
				holder.tvJobName.setText(child.get(groupPosition)
						.get(childPosition).getJobName().trim());
			}

			if (!StringUtils.isEmpty(child.get(groupPosition).get(childPosition)
					.getJobCity())) {
				// Only the first 2 characters of the city are shown, in parentheses. A 1-character
				// city is shown untrimmed. With no city the text view is cleared.
				if (child.get(groupPosition).get(childPosition).getJobCity()
						.trim().length() >= 2) {
					holder.tvJobAddress.setText("("
							+ child.get(groupPosition).get(childPosition)
									.getJobCity().trim().substring(0, 2) + ")");
				} else {
					holder.tvJobAddress.setText("("
							+ child.get(groupPosition).get(childPosition)
									.getJobCity() + ")");
				}
			} else {
				holder.tvJobAddress.setText("");
			}

			// 设置公司名字
			holder.tvCompanyName.setVisibility(View.VISIBLE);
			// Visibility is reset to VISIBLE first because a recycled view may have hidden it. An
			// empty name hides the view. A name longer than 8 characters is cut to its first 7
			// plus "...", so a 10-character name shows 7 characters and "...".
			if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition)
					.getComName())) {
				holder.tvCompanyName.setVisibility(View.GONE);
			} else if (child.get(groupPosition).get(childPosition).getComName()
					.length() > 8) {
				holder.tvCompanyName.setText(child.get(groupPosition)
						.get(childPosition).getComName().substring(0, 7)
						+ "...");
			} else {
				holder.tvCompanyName.setText(child.get(groupPosition)
						.get(childPosition).getComName());
			}

			// 设置推荐状态
			if (child.get(groupPosition).get(childPosition).getHasRecommend() == 1) {
				// hasRecommend == 1 greys the button; the click handler below checks the same
				// flag.
				holder.btnRecommend.setBackgroundResource(R.drawable.btn_grey);
			} else {
				holder.btnRecommend.setBackgroundResource(R.drawable.blue_btn);
			}

			// 设置动态
			if (!StringUtils.isEmpty(child.get(groupPosition).get(childPosition)
					.getFeedBackContent())) {
				// Feedback text wins. Otherwise a positive getDisptime is formatted by
				// TimeUtil.getYearMonthDay, and if neither applies the no-feedback text is shown.
				holder.tvDynamic.setText(child.get(groupPosition)
						.get(childPosition).getFeedBackContent());
			} else if (child.get(groupPosition).get(childPosition)
					.getDisptime() > 0) {
				holder.tvDynamic.setText(TimeUtil.getYearMonthDay(child
						.get(groupPosition).get(childPosition).getDisptime()));
			} else {
				holder.tvDynamic.setText("暂无反馈");
			}

			// 设置金额
			if (child.get(groupPosition).get(childPosition).getBountyMin() > 0
					&& child.get(groupPosition).get(childPosition)
							.getBountyMax() > 0) {
				// When both bounties are positive the text is "min~max", so 10 and 20 give
				// "10~20". If only one is positive, that value alone is shown; if neither is, the
				// text is cleared.
				holder.tvMoney.setText(child.get(groupPosition)
						.get(childPosition).getBountyMin()
						+ "~"
						+ child.get(groupPosition).get(childPosition)
								.getBountyMax());
			} else if (child.get(groupPosition).get(childPosition)
					.getBountyMin() > 0) {
				holder.tvMoney.setText(""
						+ child.get(groupPosition).get(childPosition)
								.getBountyMin());
			} else if (child.get(groupPosition).get(childPosition)
					.getBountyMax() > 0) {
				holder.tvMoney.setText(""
						+ child.get(groupPosition).get(childPosition)
								.getBountyMax());
			} else {
				holder.tvMoney.setText("");
			}

			// 设置比例
			holder.tvRatio.setText("(年薪的"
					+ child.get(groupPosition).get(childPosition)
							.getBountyRatio() + "%)");

			// The status view is visible only in group 0, but its text is set for both groups.
			if (groupPosition == 0) {
				holder.tvState.setVisibility(View.VISIBLE);
			} else {
				holder.tvState.setVisibility(View.GONE);
			}
			if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition)
					.getOrderStatus())) {
				holder.tvState.setText("暂无动态");
			} else {
				// Newlines in the order status become spaces so the status shows as one line.
				holder.tvState.setText(child.get(groupPosition)
						.get(childPosition).getOrderStatus()
						.replaceAll("\n", " "));
			}

			// Final copies for the anonymous listener. The listener looks the row up in child at
			// click time, so it sees the hasRecommend value current then.
			final int group = groupPosition;
			final int index = childPosition;
			holder.btnRecommend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (child.get(group).get(index).getHasRecommend() == 1) {
						UIUtils.showToastSafeAtMiddle("人才已经推荐过此职位",
								Toast.LENGTH_SHORT);
					} else {
						// Records on the host which group (1-based) and row the recommendation is
						// started from.
						context.state = (group + 1);
						context.currentIndex = index;
						RecommendActivity.start(context, child.get(group)
								.get(index).getJobId(), resumeId,
								RecommendActivity.JOBBYRESUMEACTIVITY);
					}
				}
			});

			// 选中的条目直接打开职位详情，刷新适配器时跳过一次
			if (context.child_groupId == groupPosition
					&& context.child_childId == childPosition) {
				// The detail screen opens once, when the selected row is bound: the selection is
				// then cleared, so a redraw does not reopen it. context.talent must be non-null.
				context.state = (group + 1);
				// Same state writes as a recommend click, followed by the detail screen;
				// context.talent is dereferenced here.
				context.currentIndex = index;
				JobDetailActivity2.start(context, resumeId,
						context.talent.getName(), child.get(group)
								.get(index).getJobId(), 1,
						RecommendActivity.JOBBYRESUMEACTIVITY);
				// Both ids must match to open the detail screen, so clearing child_groupId alone
				// stops it from reopening.
				context.child_groupId = -1;
			}
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Row count per group, including placeholder rows.
		return child.get(groupPosition).size();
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
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group headers are recycled but hold no cached views, so both lookups below run on every
		// bind.
		View v = null;
		if (convertView != null) {
			v = convertView;
		} else {
			v = context.mInflater.inflate(R.layout.expandablelist_group, null);
		}
		// 分组名称
		TextView group_title = (TextView) v.findViewById(R.id.title);
		// 标示分组状态的图片
		ImageView group_state = (ImageView) v
				.findViewById(R.id.btn_mytalent_arrow);

		if (groupPosition == 0) {
			// Both branches use the same dimension. COMPLEX_UNIT_PX is used so the pixel size from
			// getDimensionPixelSize is not scaled a second time.
			group_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
					.getResources().getDimensionPixelSize(R.dimen.font_size_16));
		} else {
			group_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
					.getResources().getDimensionPixelSize(R.dimen.font_size_16));
		}

		group_title.setText(group_title_arry[groupPosition]);

		// An odd counter picks index 1 and an even one index 0. For example, 3 selects
		// R.drawable.btn_down and 2 selects R.drawable.btn_up.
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
		// All rows, placeholders included, can be selected, so the list passes child clicks to its
		// listener.
		return true;
	}

	// 创建一个ViewHolder类来存放子视图中的控件，来减少findViewById的次数
	static class ViewHolder {
		ImageView ivIcon;
		TextView tvJobName;
		TextView tvCompanyName;
		TextView tvMoney;
		TextView tvRatio;
		TextView tvJobAddress;
		TextView tvDynamic;
		Button btnRecommend;
		LinearLayout rl_context;
		LinearLayout llLine;
		TextView tvNull;
		TextView tvState;
		View lineBottom;

		/**
		 * Looks each view up once per inflated row; lineBottom is kept as a plain View because
		 * only its visibility is changed.
		 */
		public ViewHolder(View convertView) {
			rl_context = (LinearLayout) convertView
					.findViewById(R.id.rl_context);
			llLine = (LinearLayout) convertView.findViewById(R.id.ll_line_top);
			lineBottom = convertView.findViewById(R.id.line_bottom);
			tvNull = (TextView) convertView.findViewById(R.id.tv_null);
			ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			tvJobName = (TextView) convertView.findViewById(R.id.tv_job);
			tvCompanyName = (TextView) convertView
					.findViewById(R.id.tv_company);
			tvJobAddress = (TextView) convertView.findViewById(R.id.tv_address);
			tvDynamic = (TextView) convertView.findViewById(R.id.tv_dynamic);
			tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			tvRatio = (TextView) convertView.findViewById(R.id.tv_ratio);
			tvState = (TextView) convertView.findViewById(R.id.tv_state);
			btnRecommend = (Button) convertView
					.findViewById(R.id.btn_recommend);
		}
	}

}
