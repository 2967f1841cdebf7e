/*
 * Binds talent resume records to swipeable list rows through the swipe library's BaseSwipeAdapter.
 * generateView inflates a row and attaches its delete-menu listener once. fillValues then rebinds
 * the texts, visibility, note icon and click listeners every time the row is shown. The two share
 * state through the menu view's tag, which fillValues sets to the current position. The adapter
 * can be built for a fragment or for MyResumesActivity, and the constructor used decides how the
 * delete dialog is created.
 */
package com.jalmenex.hunter.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.MyResumesActivity;
import com.jalmenex.hunter.activity.PositionActivity;
import com.jalmenex.hunter.dialog.DeleteTalentDialog;
import com.jalmenex.hunter.dialog.PromptDialog;
import com.jalmenex.hunter.fragment.MyResumesFragment;
import com.jalmenex.hunter.model.MyTalentResumeInfo;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.UIUtils;

import java.util.List;

public class MyResumesAdapter extends BaseSwipeAdapter {
	/**
	 * Set only by the fragment constructor; it stays null for an activity-hosted list, and the
	 * delete handler uses that null to pick the activity form of DeleteTalentDialog.
	 */
	private MyResumesFragment context;
	/**
	 * Activity used for inflating, resources, dialogs and starting screens, in both hosting modes.
	 */
	private BaseActivity host;
	/**
	 * Holds the caller's list by reference, so the caller should change rows through refreshData,
	 * which calls notifyDataSetChanged.
	 */
	private List<MyTalentResumeInfo> talentList;
	private Resources res;
	/**
	 * Shared by every row; its bounds are set once in the constructor because setCompoundDrawables
	 * draws a drawable with the bounds it already has.
	 */
	private Drawable img_icon;
	
	public MyResumesAdapter(MyResumesFragment fragment, List<MyTalentResumeInfo> list) {
		// The fragment must already be attached, since getActivity() supplies the host and is cast
		// to BaseActivity before context is assigned.
		this((BaseActivity) fragment.getActivity(), list);
		context = fragment;
	}

	/**
	 * The older MyResumesActivity hosts the list itself.
	 */
	public MyResumesAdapter(MyResumesActivity activity, List<MyTalentResumeInfo> list) {
		this((BaseActivity) activity, list);
	}

	/**
	 * Shared setup for both public constructors: stores host and list and prepares the note icon.
	 */
	private MyResumesAdapter(BaseActivity activity, List<MyTalentResumeInfo> list) {
		host = activity;
		talentList = list;
		res = host.getResources();
		img_icon = res.getDrawable(R.drawable.note_look);
		img_icon.setBounds(0, 0, img_icon.getMinimumWidth(), img_icon.getMinimumHeight());
	}
	
	@Override
	public int getCount() {
		return talentList.size();
	}

	@Override
	public Object getItem(int position) {
		return talentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so ids do not follow a record once refreshData changes the
		// order.
		return position;
	}
	
	public void refreshData(List<MyTalentResumeInfo> list) {
		talentList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same view id, which the swipe base adapter uses to find each row's
		// SwipeLayout.
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		// Builds the view only; all row data is bound later in fillValues, so this listener must
		// not capture position.
		final View v = LayoutInflater.from(host).inflate(R.layout.item_my_resume_list, parent, false);
		final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row this view shows now (fillValues), not the one it was made for.
				int index = (Integer) v.getTag();
				(context != null ? new DeleteTalentDialog(context, index) : new DeleteTalentDialog((MyResumesActivity) host, index)).show();
				// Closes the swipe after opening the dialog so the row slides back over its menu.
				swipeLayout.close();
			}
		});
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
		TextView tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
		TextView tvDegree = (TextView) convertView.findViewById(R.id.tv_degree);
		TextView tvSchool = (TextView) convertView.findViewById(R.id.tv_school);
		TextView tvState = (TextView) convertView.findViewById(R.id.tv_state);
		TextView tvNote = (TextView) convertView.findViewById(R.id.tv_note);
		TextView tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
		TextView tvEmail = (TextView) convertView.findViewById(R.id.tv_email);
		Button btnRecommend = (Button) convertView.findViewById(R.id.btn_recommend);
		// Read by the delete listener from generateView, so that listener targets whichever row
		// this recycled view shows now.
		convertView.findViewById(R.id.ll_menu).setTag(position);
		
		tvName.setText(talentList.get(position).getName());
		if (StringUtils.isEmpty(talentList.get(position).getPosition())) {
			tvPosition.setVisibility(View.GONE);
		} else {
			tvPosition.setVisibility(View.VISIBLE);
			// Positions longer than 8 characters keep the first 7 plus "...", e.g. a 9-character
			// "ABCDEFGHI" becomes "ABCDEFG..."; exactly 8 characters show whole.
			if (talentList.get(position).getPosition().length() > 8) {
				tvPosition.setText(talentList.get(position).getPosition().substring(0, 7) + "...");
			} else {
				tvPosition.setText(talentList.get(position).getPosition());
			}
		}
		tvPhone.setText(talentList.get(position).getTelephone());
		tvEmail.setText(talentList.get(position).getEmail());
		// Company name is truncated according to the screen width
		if (App.screenWidth < 500) {
			// Below 500 width, names over 6 characters keep 5 plus "..."; below 800 the limits are
			// 8 and 7; otherwise 10 and 9. For example, width 600 and a 9-character name gives 7
			// characters plus "...".
			if (StringUtils.isEmpty(talentList.get(position).getCompany())) {
				tvCompany.setVisibility(View.GONE);
			} else {
				tvCompany.setVisibility(View.VISIBLE);
				if (talentList.get(position).getCompany().length() > 6) {
					tvCompany.setText(talentList.get(position).getCompany().substring(0, 5) + "...");
				} else {
					tvCompany.setText(talentList.get(position).getCompany());
				}
			}
		} else if (App.screenWidth < 800){
			if (StringUtils.isEmpty(talentList.get(position).getCompany())) {
				tvCompany.setVisibility(View.GONE);
			} else {
				tvCompany.setVisibility(View.VISIBLE);
				if (talentList.get(position).getCompany().length() > 8) {
					tvCompany.setText(talentList.get(position).getCompany().substring(0, 7) + "...");
				} else {
					tvCompany.setText(talentList.get(position).getCompany());
				}
			}
		} else {
			if (StringUtils.isEmpty(talentList.get(position).getCompany())) {
				tvCompany.setVisibility(View.GONE);
			} else {
				tvCompany.setVisibility(View.VISIBLE);
				if (talentList.get(position).getCompany().length() > 10) {
					tvCompany.setText(talentList.get(position).getCompany().substring(0, 9) + "...");
				} else {
					tvCompany.setText(talentList.get(position).getCompany());
				}
			}
		}
		if (StringUtils.isEmpty(talentList.get(position).getSchool())) {
			tvSchool.setVisibility(View.GONE);
		} else {
			tvSchool.setVisibility(View.VISIBLE);
			// Unlike the fields above, school keeps all 10 characters before "...", so an
			// 11-character name shows 10 plus "...".
			if (talentList.get(position).getSchool().length() > 10) {
				tvSchool.setText(talentList.get(position).getSchool().substring(0, 10) + "...");
			} else {
				tvSchool.setText(talentList.get(position).getSchool());
			}
		}
		tvDegree.setText(talentList.get(position).getDegree());
		// A blank status shows fixed placeholder text; otherwise newlines become spaces so the
		// status stays on one line.
		if (StringUtils.isBlank(talentList.get(position).getOrderStatus())) {
			tvState.setText("暂无动态");
		} else {
			tvState.setText(talentList.get(position).getOrderStatus().replaceAll("\n", " "));
		}
		// Listeners below are reattached on every bind, so their captured index matches the row
		// the recycled view now shows.
		final int index = position;
		if (StringUtils.isEmpty(talentList.get(index).getNote())) {
			tvNote.setText("暂无备注 ");
			// The icon is cleared explicitly because a reused view may still carry it from a row
			// that had a note.
			tvNote.setCompoundDrawables(null, null, null, null);
		} else {
			tvNote.setText("猎头备注 ");
			tvNote.setCompoundDrawables(null, null, img_icon, null);
		}
		tvNote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The note is checked again at click time from the current list, so a row without
				// a note opens nothing.
				if (!StringUtils.isEmpty(talentList.get(index).getNote())) {
					new PromptDialog(host, talentList.get(index).getNote(), "猎头备注", 0).show();
				}
			}
		});
		btnRecommend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A candidate with no telephone only gets a toast; otherwise the position screen
				// opens with the user id from host.pm and the talent's id and name.
				if (StringUtils.isEmpty(talentList.get(index).getTelephone())) {
					UIUtils.showToastSafe("候选人没有联系方式，不可推！");
				} else {
					PositionActivity.startToPosition(host, host.pm.getUserId(), talentList.get(index).getId(), talentList.get(index).getName());
				}
			}
		});
	}
	
}
