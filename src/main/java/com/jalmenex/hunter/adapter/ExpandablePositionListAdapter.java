/*
 * Feeds a two-group expandable list shown by PositionActivity, with group titles from
 * group_title_arry and rows from the inner list of child at the same index. Group headers read the
 * activity's group_checked click counts to pick an arrow image. Child rows bind a
 * PositionRecommendInfo into a recycled ViewHolder, or show a placeholder when the entry has
 * neither a job id nor a job name. Row actions write state and currentIndex back into the activity
 * before starting RecommendActivity or JobDetailActivity2. A pending child_groupId/child_childId
 * pair makes binding open that row's job detail.
 */
package com.jalmenex.hunter.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.JobDetailActivity2;
import com.jalmenex.hunter.activity.PositionActivity;
import com.jalmenex.hunter.activity.RecommendActivity;
import com.jalmenex.hunter.model.PositionRecommendInfo;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ExpandablePositionListAdapter extends BaseExpandableListAdapter {

    /**
     * Typed as the concrete PositionActivity because the adapter reads and writes its fields:
     * mInflater, group_checked, state, currentIndex, resumeId, name, child_groupId and
     * child_childId.
     */
    private PositionActivity context;
    /**
     * Holds one inner list per group, indexed by groupPosition; it needs at least as many lists as
     * group_title_arry has titles, or getChildrenCount throws IndexOutOfBoundsException.
     */
    private List<List<PositionRecommendInfo>> child;
    private String[] group_title_arry = { "我的职位", "系统推荐" };
    /**
     * Arrow backgrounds for the group header: index 1 is used when a group's click count is odd,
     * index 0 otherwise.
     */
    int[] group_state_array = new int[] { R.drawable.btn_up, R.drawable.btn_down };

    private DisplayImageOptions options;

    public ExpandablePositionListAdapter(PositionActivity context, List<List<PositionRecommendInfo>> child) {
        this.context = context;
        this.child = child;
        // Shared by every row's logo load: images are cached in memory and on disc, and
        // icon_company is shown while loading, on failure and for an empty URI.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.icon_company).showImageOnFail(R.drawable.icon_company)
                .showImageOnLoading(R.drawable.icon_company).showStubImage(R.drawable.icon_company).build();
    }

    @Override
    public int getGroupCount() {
        // The group count is fixed by the two titles, whatever the size of child.
        return group_title_arry.length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_title_arry[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups; child 0 of both groups has
        // id 0.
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
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            // Inflates with a null parent on first use, and otherwise reuses the recycled header
            // view.
            v = context.mInflater.inflate(R.layout.expandablelist_group, null);
        } else {
            v = convertView;
        }
        TextView group_title = (TextView) v.findViewById(R.id.title);
        final ImageView group_state = (ImageView) v.findViewById(R.id.btn_mytalent_arrow);

        if (groupPosition == 0) {
            // getDimensionPixelSize already converts the dimension to pixels, so the size is
            // applied in COMPLEX_UNIT_PX to avoid scaling it a second time; group 0 gets the
            // larger font_size_18.
            group_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
                    R.dimen.font_size_18));
        } else {
            group_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
                    R.dimen.font_size_16));
        }
        group_title.setText(group_title_arry[groupPosition]);
        // group_checked holds a click count per group; an odd count, e.g. 3, selects
        // group_state_array[1].
        if (context.group_checked[groupPosition] % 2 == 1) {
            group_state.setBackgroundResource(group_state_array[1]);
        } else {
            // Here this group's own count is even, so the loop always meets at least one
            // zero-or-even entry and sets index 0; with counts {2, 1}, group 0 gets
            // group_state_array[0].
            for (int clickCount : context.group_checked) {
                if (clickCount == 0 || clickCount % 2 == 0) {
                    group_state.setBackgroundResource(group_state_array[0]);
                }
            }
        }
        return v;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A fresh row gets its ViewHolder stored as the tag, so later binds of the recycled
            // view skip the findViewById lookups.
            convertView = View.inflate(context, R.layout.item_position_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A row counts as real when it has a positive job id or a non-empty job name; otherwise
        // the else branch shows a placeholder instead of job details.
        if (child.get(groupPosition).get(childPosition).getJobId() > 0
                || !StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getJobName())) {
            holder.tvNull.setVisibility(View.GONE);
            holder.rl_context.setVisibility(View.VISIBLE);
            // Group 0 rows are white with a bottom divider; group 1 rows use a light grey
            // background with the top line shown instead.
            if (groupPosition == 0) {
                holder.rl_context.setBackgroundColor(Color.WHITE);
                holder.llLine.setVisibility(View.GONE);
                holder.lineBottom.setVisibility(View.VISIBLE);
            } else {
                holder.rl_context.setBackgroundColor(0xfffafafa);
                if (childPosition > 0) {
                    // setPadding takes raw pixels, so rows after the first in group 1 get 8 px of
                    // top padding on the line.
                    holder.llLine.setPadding(0, 8, 0, 0);
                }
                holder.llLine.setVisibility(View.VISIBLE);
                holder.lineBottom.setVisibility(View.GONE);
            }
            // The detail fields below are filled only when the job name is non-empty.
            if (!StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getJobName())) {
                if (!StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getComLogo())) {
                    BitmapUtils.setIvIcon(child.get(groupPosition).get(childPosition).getComLogo(), holder.ivIcon,
                            options);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.icon_company);
                }
                // The trimmed name is cut at 9 characters: a 12-character name shows its first 9
                // followed by "...".
                if (child.get(groupPosition).get(childPosition).getJobName().trim().length() > 9) {
                    holder.tvJobName.setText(child.get(groupPosition).get(childPosition).getJobName().trim()
                            .substring(0, 9)
                            + "...");
                } else {
                    holder.tvJobName.setText(child.get(groupPosition).get(childPosition).getJobName().trim());
                }

                if (!StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getJobCity())) {
                    // Only the first two characters of the trimmed city are shown, in parentheses;
                    // a one-character city is shown untrimmed.
                    if (child.get(groupPosition).get(childPosition).getJobCity().trim().length() >= 2) {
                        holder.tvJobAddress.setText("("
                                + child.get(groupPosition).get(childPosition).getJobCity().trim().substring(0, 2) + ")");
                    } else {
                        holder.tvJobAddress.setText("(" + child.get(groupPosition).get(childPosition).getJobCity()
                                + ")");
                    }
                } else {
                    holder.tvJobAddress.setText("");
                }

                if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getComName())) {
                    holder.tvCompanyName.setVisibility(View.GONE);
                } else {
                    holder.tvCompanyName.setVisibility(View.VISIBLE);
                    // The length is checked on the untrimmed name: a 10-character name shows 7
                    // characters plus "...", while an 8-character name is shown whole.
                    if (child.get(groupPosition).get(childPosition).getComName().length() > 8) {
                        holder.tvCompanyName.setText(child.get(groupPosition).get(childPosition).getComName()
                                .substring(0, 7)
                                + "...");
                    } else {
                        holder.tvCompanyName.setText(child.get(groupPosition).get(childPosition).getComName());
                    }
                }

                // hasRecommend == 1 marks the job as already recommended; the button turns grey,
                // and the click handler below checks the same flag.
                if (child.get(groupPosition).get(childPosition).getHasRecommend() == 1) {
                    holder.btnRecommend.setBackgroundResource(R.drawable.btn_grey);
                } else {
                    holder.btnRecommend.setBackgroundResource(R.drawable.blue_btn);
                }

                // Priority runs from feedback text, to a positive disptime formatted by
                // TimeUtil.getYearMonthDay, to the fixed placeholder.
                if (!StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getFeedBackContent())) {
                    holder.tvDynamic.setText(child.get(groupPosition).get(childPosition).getFeedBackContent());
                } else if (child.get(groupPosition).get(childPosition).getDisptime() > 0) {
                    holder.tvDynamic.setText(TimeUtil.getYearMonthDay(child.get(groupPosition).get(childPosition)
                            .getDisptime()));
                } else {
                    holder.tvDynamic.setText("暂无反馈");
                }
                // With 20 and 30 this shows "20~30"; with 20 and 0 it shows "20"; with both at 0
                // the text is empty.
                if (child.get(groupPosition).get(childPosition).getBountyMin() > 0
                        && child.get(groupPosition).get(childPosition).getBountyMax() > 0) {
                    holder.tvMoney.setText(child.get(groupPosition).get(childPosition).getBountyMin() + "~"
                            + child.get(groupPosition).get(childPosition).getBountyMax());
                } else if (child.get(groupPosition).get(childPosition).getBountyMin() > 0) {
                    holder.tvMoney.setText(child.get(groupPosition).get(childPosition).getBountyMin() + "");
                } else if (child.get(groupPosition).get(childPosition).getBountyMax() > 0) {
                    holder.tvMoney.setText(child.get(groupPosition).get(childPosition).getBountyMax() + "");
                } else {
                    holder.tvMoney.setText("");
                }
                // The ratio text is set without a check, so a ratio of 0 still shows as 0%.
                holder.tvRatio.setText("(年薪的" + child.get(groupPosition).get(childPosition).getBountyRatio()
                        + "%)");
                // The status line is visible only in group 0, though its text is set for both
                // groups.
                if (groupPosition == 0) {
                    holder.tvState.setVisibility(View.VISIBLE);
                } else {
                    holder.tvState.setVisibility(View.GONE);
                }
                if (StringUtils.isEmpty(child.get(groupPosition).get(childPosition).getOrderStatus())) {
                    holder.tvState.setText("暂无动态");
                } else {
                    // Newlines in the order status are replaced with spaces, so it shows as one
                    // line.
                    holder.tvState.setText(child.get(groupPosition).get(childPosition).getOrderStatus()
                            .replaceAll("\n", " "));
                }
                final int group = groupPosition;
                final int index = childPosition;
                // The listener reads child again at click time, so it sees the current
                // hasRecommend value, not the one from binding.
                holder.btnRecommend.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (child.get(group).get(index).getHasRecommend() == 1) {
                            UIUtils.showToastSafeAtMiddle("人才已经推荐过此职位", Toast.LENGTH_SHORT);
                        } else {
                            // state is group + 1 (1 for group 0, 2 for group 1) and currentIndex
                            // is the row; both are written before RecommendActivity starts.
                            context.state = group + 1;
                            context.currentIndex = index;
                            RecommendActivity.start(context, child.get(group).get(index).getJobId(), context.resumeId,
                                    RecommendActivity.POSITIONACTIVITY);
                        }
                    }
                });
                // Binding the row that matches child_groupId/child_childId opens its job detail,
                // once: the selection is then cleared, so a redraw does not reopen it.
                if (context.child_groupId == groupPosition && context.child_childId == childPosition) {
                    // Same state/currentIndex bookkeeping as the recommend click, then the job
                    // detail opens with the activity's resumeId and name.
                    context.state = group + 1;
                    context.currentIndex = index;
                    JobDetailActivity2.start(context, context.resumeId, context.name, child.get(group).get(index)
                            .getJobId(), 1, RecommendActivity.POSITIONACTIVITY);
                    // Resetting only the group is enough, since -1 never equals a groupPosition.
                    context.child_groupId = -1;
                }
            }

        } else {
            holder.tvNull.setVisibility(View.VISIBLE);

            // In a group of more than five entries, an empty entry is treated as loading: the
            // message is hidden and the content layout stays shown.
            if (child.get(groupPosition).size() > 5) {
                holder.tvNull.setText("载入中...");
                holder.tvNull.setVisibility(View.GONE);
                holder.llLine.setVisibility(View.GONE);
                holder.rl_context.setVisibility(View.VISIBLE);
            } else {
                // Otherwise each group shows its own empty-list message, and the content layout is
                // hidden.
                if (groupPosition == 0) {
                    holder.tvNull.setText("您还没有可推荐的职位，请先收藏职位！");
                } else {
                    holder.tvNull.setText("抱歉，没有找到符合条件的信息哦！");
                }
                holder.llLine.setVisibility(View.GONE);
                holder.rl_context.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the row's child views once per inflated row, so recycled rows are rebound without new
     * lookups.
     */
    static class ViewHolder {
        TextView tvNull;
        LinearLayout rl_context;
        LinearLayout llLine;
        View lineBottom;
        ImageView ivIcon;
        TextView tvJobName;
        TextView tvCompanyName;
        TextView tvJobAddress;
        TextView tvDynamic;
        TextView tvMoney;
        TextView tvRatio;
        TextView tvState;
        Button btnRecommend;

        public ViewHolder(View convertView) {
            rl_context = (LinearLayout) convertView.findViewById(R.id.rl_context);
            llLine = (LinearLayout) convertView.findViewById(R.id.ll_line_top);
            lineBottom = convertView.findViewById(R.id.line_bottom);
            tvNull = (TextView) convertView.findViewById(R.id.tv_null);
            ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);// 公司图标
            tvJobName = (TextView) convertView.findViewById(R.id.tv_job);// 职位名称
            tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company);
            tvJobAddress = (TextView) convertView.findViewById(R.id.tv_address);
            tvDynamic = (TextView) convertView.findViewById(R.id.tv_dynamic);
            tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            tvRatio = (TextView) convertView.findViewById(R.id.tv_ratio);
            tvState = (TextView) convertView.findViewById(R.id.tv_state);
            btnRecommend = (Button) convertView.findViewById(R.id.btn_recommend);
        }
    }

}
