/*
 * Shows a list menu in a PopupWindow below an anchor view and reports closes to a
 * PublicPositionFragment. Callers add items, set an item listener and call showAsDropDown after
 * construction. Touches just above the window on the right half call fragment.changeUI(false)
 * before closing.
 */
package com.jalmenex.hunter.widget.custom;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalmenex.hunter.App;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.adapter.PopMenuAdapter;
import com.jalmenex.hunter.fragment.PublicPositionFragment;

import java.util.ArrayList;

/**
 * Drop-down list menu for PublicPositionFragment. Every close path goes through dismiss(), which also
 * calls setPaixu on the fragment.
 */
public class PopMenuDown {
    /**
     * Static, so constructing any PopMenuDown or calling setData overwrites the index seen by
     * every instance.
     */
    public static int currentIndex;
    private PublicPositionFragment fragment = null;
    private ListView listView;
    private PopupWindow popupWindow;
    private PopMenuAdapter adapter;
    private ArrayList<String> itemList;
    private View view;

    public PopMenuDown(PublicPositionFragment fragment, int index) {
        this.fragment = fragment;
        currentIndex = index;
        itemList = new ArrayList<String>();
        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.poplist, null);
        listView = (ListView) view.findViewById(R.id.menu_listview);

        // ListView适配器
        adapter = new PopMenuAdapter(fragment.getActivity(), itemList, currentIndex, false);
        listView.setAdapter(adapter);
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);

        // Width is App.screenWidth and height MATCH_PARENT, so the inflated view can extend beyond
        // the list; touches there reach the view touch listener.
        popupWindow = new PopupWindow(view, App.screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Keys arrive only while view has focus, hence the focus calls above; returning false
        // leaves the back key unconsumed.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        // Negative y means above the window's top edge, and every action type is handled, not only
        // ACTION_UP. Example: y = -80 closes; y = -30 past half the screen width also calls
        // changeUI(false). Returning false lets the event continue.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击弹窗上方时关闭；若点在紧贴弹窗上方一栏的右半边，则切换到另一个菜单
                if (event.getY() <= -55) {
                    dismiss();
                } else if ( event.getY() < 0 && event.getY() > -55) {
                    if (event.getX() > App.screenWidth / 2) {
                        fragment.changeUI(false);
                        dismiss();
                    } else {
                        dismiss();
                    }
                }
                return false;
            }
        });
        // Returns true for every event, so it consumes each touch that reaches view itself.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.menu_listview).getTop();
                int bottom = view.findViewById(R.id.menu_listview).getBottom();

                int left = view.findViewById(R.id.menu_listview).getLeft();
                int right = view.findViewById(R.id.menu_listview).getRight();

                //得到坐标
                int y = (int)event.getY();
                int x = (int)event.getX();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // Only ACTION_UP acts. Right of mid-screen, a release from 50 px above to 5 px
                    // below the list top switches menus; with top = 100, y = 80 switches, while y
                    // = 40 closes as a point above the list.
                    if (x > App.screenWidth / 2 && y < top + 5 && y > top - 50) {
                        fragment.changeUI(false);
                        dismiss();
                    }else {
                        if (y < top || y > bottom ) {
                            dismiss();
                        }
                        if (x < left || x > right ) {
                            dismiss();
                        }
                    }
                }
                return true;
            }
        });

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void addItems(String[] items) {
        for (String s : items)
            itemList.add(s);
    }

    public void addItem(String item) {
        itemList.add(item);
    }

    /**
     * The y offset comes from the popmenu_yoff dimension; focus is turned on after showing, and
     * update() applies it to the window already on screen.
     */
    public void showAsDropDown(View parent) {
        popupWindow.showAsDropDown(parent, 0, fragment.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        // 使其聚集
        popupWindow.setFocusable(true);

        // 刷新状态
        popupWindow.update();
    }

    public void dismiss() {
        fragment.setPaixu();
        popupWindow.dismiss();
    }

    /**
     * Updates the shared static index and passes it to the adapter; itemList is left unchanged.
     */
    public void setData(int index) {
        currentIndex = index;
        adapter.setIndex(currentIndex);
    }
}
