/*
 * Binds DynamicInfo2 records to a category list; each row shows a name, a count and a coloured
 * square. The row whose position equals DocumentFragment.mPosition gets a highlight background.
 * Rows are reused through a ViewHolder, and because a reused view keeps its last background,
 * either the highlight or the plain colour is set on every bind.
 */
package com.jalmenex.hunter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.fragment.DocumentFragment;
import com.jalmenex.hunter.model.DynamicInfo2;

import java.util.List;

public class MyTalentsLeftAdapter extends BaseAdapter {

	private List<DynamicInfo2> mDynamicList;
	private Context context;
	public static int mPosition=0;
	
	
	public MyTalentsLeftAdapter(List<DynamicInfo2> mDynamicList,
			Activity activity) {
		this.mDynamicList=mDynamicList;
		this.context=activity;
	}

	@Override
	public int getCount() {
		return mDynamicList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDynamicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.item_talents_left_list,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The selected position comes from DocumentFragment's static field rather than from this
		// adapter, so changing the selection needs that field updated and the list redrawn.
		if (position == DocumentFragment.mPosition) {
             convertView.setBackgroundResource(R.drawable.tongcheng_all_bg01);
         } else {
             convertView.setBackgroundColor(Color.parseColor("#fafafa"));
         } 
		holder.tvName.setText(mDynamicList.get(position).getName());
		holder.tvNum.setText(mDynamicList.get(position).getNum());
		// Width and height are set to 100 in pixels, the unit LayoutParams uses, so the square's
		// physical size varies with screen density.
		ViewGroup.LayoutParams lp= holder.ivBg.getLayoutParams();
		lp.width=100;
		lp.height=100;
		holder.ivBg.setLayoutParams(lp);
		// Colours cycle every four rows: 0 green, 1 red, 2 yellow, 3 blue; e.g. position 6 gives 6
		// % 4 = 2, which is yellow. The default case is reached only for negative positions.
		switch (position%4) {
		case 0:
			holder.ivBg.setImageResource(R.drawable.green);
			break;
		case 1:
			holder.ivBg.setImageResource(R.drawable.red);
			break;
		case 2:
			holder.ivBg.setImageResource(R.drawable.yellow);
			break;
		case 3:
			holder.ivBg.setImageResource(R.drawable.blue);
			break;
		default:
			break;
		}
		
		return convertView;
	}
	static class ViewHolder {
		TextView tvName;
		TextView tvNum;
		ImageView ivBg;
		public ViewHolder(View convertView) {
			tvName = (TextView) convertView.findViewById(R.id.tv_name);
			tvNum = (TextView) convertView.findViewById(R.id.tv_num);
			ivBg = (ImageView) convertView.findViewById(R.id.iv_bg);
		}
	}

}
