/*
 * Shows a full-width list of strings in a PopupWindow over a MyResumesActivity, and closes it on
 * the back key or when a finger lifts anywhere on it. The constructor builds the list view and
 * adapter around one item list and wires the listeners. Callers then add items, set a click
 * listener and call showAsDropDown. Every close goes through dismiss, which calls the activity's
 * changeUI before hiding the window.
 */
package com.jalmenex.hunter.widget.custom;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.MyResumesActivity;
import com.jalmenex.hunter.adapter.PopMenuAdapter2;

import java.util.ArrayList;

public class PopMenuResumes {
	
    private ArrayList<String> itemList;
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * Static, so the constructor or setData on any instance changes the value every instance sees;
     * the same value is passed on to the adapter.
     */
    public static int currentIndex;
    private PopMenuAdapter2 adapter;
    private View view;
    private MyResumesActivity activity = null;
    private boolean isGroup;

	public PopMenuResumes(MyResumesActivity context,int index,boolean isGroup) {
		activity = context;
		currentIndex = index;
		this.isGroup = isGroup; 
		itemList = new ArrayList<String>();
		// Makes the activity window pan instead of resize when the soft keyboard opens while this
		// menu exists.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		view = LayoutInflater.from(context).inflate(R.layout.poplist, null);
		listView = (ListView)view.findViewById(R.id.menu_listview);
		// The adapter gets the same list that addItem and addItems append to, plus the starting
		// index.
		adapter = new PopMenuAdapter2(context, itemList,currentIndex,isGroup);
		listView.setAdapter(adapter);
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		// The popup is as wide as App.screenWidth and fills its parent's height.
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
				// Returning false leaves the back event unconsumed, so other handlers still
				// receive it after the menu closes.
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
				// Every lift closes the menu. A lift just above the view's top, with y between -55
				// and 0 exclusive, also asks the activity to switch to item 0 unless that item is
				// already current.
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(event.getY() <= -55){
						dismiss();
					}else if(event.getY() < 0 && event.getY() > -55){//下拉
						dismiss();
						if(activity.currentItem != 0)
							activity.refreshListener(0);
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
		popupWindow.showAsDropDown(parent, 0, 1); 
		// Focus is set after the window is shown, so update() is needed to apply it to the window
		// already on screen.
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
