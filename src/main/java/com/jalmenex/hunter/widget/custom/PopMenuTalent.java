/*
 * Shows a full-width list of strings in a PopupWindow over a TalentDatabaseActivity, and closes it
 * on the back key or when a finger lifts anywhere on it. Where the finger lifts can also switch
 * the activity's tab. The constructor wires the list, the adapter and both listeners. Callers then
 * add items, set a click listener and call showAsDropDown. Every close runs dismiss, which calls
 * the activity's changeUI before hiding the window.
 */
package com.jalmenex.hunter.widget.custom;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.TalentDatabaseActivity;
import com.jalmenex.hunter.adapter.PopMenuAdapter;

import java.util.ArrayList;

public class PopMenuTalent {
	
    private ArrayList<String> itemList;
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * Static, so the constructor or setData on any instance changes the value every instance sees;
     * it also seeds the adapter's index.
     */
    public static int currentIndex;
    private PopMenuAdapter adapter;
    private View view;
    private TalentDatabaseActivity activity = null;

	public PopMenuTalent(TalentDatabaseActivity context,int index) {
		activity = context;
		currentIndex = index;
		itemList = new ArrayList<String>();
		view = LayoutInflater.from(context).inflate(R.layout.poplist, null);
		listView = (ListView)view.findViewById(R.id.menu_listview);
		// The adapter gets the same list that addItem and addItems append to, plus the starting
		// index.
		adapter = new PopMenuAdapter(context, itemList,currentIndex,false);
		listView.setAdapter(adapter);
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		popupWindow = new PopupWindow(view, App.screenWidth, LayoutParams.MATCH_PARENT);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					if(keyCode ==  KeyEvent.KEYCODE_BACK){
						dismiss();
					}	
				}
				// Returning false leaves the back event unconsumed, so it still propagates after
				// the menu closes.
				return false;
			}
		});
		
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top =view.findViewById(R.id.menu_listview).getTop();
				int bottom = view.findViewById(R.id.menu_listview).getBottom();
				int left = view.findViewById(R.id.menu_listview).getLeft();
				int right = view.findViewById(R.id.menu_listview).getRight();
				
				int y = (int)event.getY();
				int x = (int)event.getX();
				// Every lift closes the menu. Only a lift just above the view's top, with y
				// between -55 and 0 exclusive, goes on to choose a tab from x.
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(event.getY() <= -55){
						dismiss();
					}else if(event.getY() < 0 && event.getY() > -55){//下拉
						dismiss();
						// pick the tab by which third of the screen width was touched
						if(event.getX() <= App.screenWidth / 3 ){
							// With a screen width of 1080, the thirds end at 360 and 720. So x =
							// 300 picks 0, x = 500 picks 2 and x = 900 picks 3. Each tab is
							// requested only when it differs from currentItem.
							if(activity.currentItem != 0)
								activity.refreshListener(0);
						}else if(event.getX() > App.screenWidth / 3 && event.getX() <= (App.screenWidth / 3) * 2){
							if(activity.currentItem != 2)
								activity.refreshListener(2);
						}else {
							if(activity.currentItem != 3)
								activity.refreshListener(3);
						}
						
					}else{
							dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view.
				return true;
			}
		});
	
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
	
	public void addItems(String[] items){
		for(String s:items)
			itemList.add(s);
	}
	
	public void addItem(String s){
		itemList.add(s);
	}
	
	public void showAsDropDown(View parent){
		// The vertical offset is the popmenu_yoff dimension resource, converted to pixels.
		popupWindow.showAsDropDown(parent, 0, activity.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff)); 
		// Focus is set after showing, so update() is needed to apply it to the window already on
		// screen.
		popupWindow.setFocusable(true);
		popupWindow.update();
	}
	
	public void dismiss(){
		activity.changeUI();
		popupWindow.dismiss();
	}
	
	/**
	 * Stores the new index in the shared static field and forwards it to the adapter.
	 */
	public void setData(int index){
		currentIndex = index;
		adapter.setIndex(currentIndex);
	}
	

}
