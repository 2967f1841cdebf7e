/*
 * Shows a label panel in a PopupWindow below an anchor view for a PublicPositionFragment. The
 * constructor stores the UserInfo, inflates popmenu_label and runs initView and setListener before
 * it creates the window. The back key, taps outside the panel area and taps outside the window all
 * close it; a tap just above the panel on the left half first calls fragment.changeUI(true).
 */
package com.jalmenex.hunter.widget.custom;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fyales.tagcloud.library.TagCloudLayout;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.fragment.PublicPositionFragment;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.LabelInfo;
import com.jalmenex.hunter.model.UserInfo;
import com.jalmenex.hunter.request.EditUserInfoRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Label picker popup for PublicPositionFragment. Every close, an outside tap too, calls setShaixuan
 * on the fragment.
 */
public class PopMenuLable {
    private PublicPositionFragment fragment = null;
    private PopupWindow popupWindow;
    private View view;
    private TagCloudLayout mContainer;
    private LinearLayout bottom;
    private UserInfo userInfo;

    public PopMenuLable(PublicPositionFragment fragment, UserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.popmenu_label, null);
        initView();
        setListener();

        // WRAP_CONTENT height, so the window is only as tall as the panel content.
        popupWindow = new PopupWindow(view, App.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // An outside tap closes the window without dismiss().
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fragment.setShaixuan();
            }
        });

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // view is made focusable above so this key listener receives the back key; it returns
        // false, so the event is not consumed.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Bounds come from the child with id view, not the ListView used in PopMenuDown; x
                // and y are truncated to int before comparing.
                int viewTop = view.findViewById(R.id.view).getTop();
                int viewBottom = view.findViewById(R.id.view).getBottom();

                int viewLeft = view.findViewById(R.id.view).getLeft();
                int viewRight = view.findViewById(R.id.view).getRight();

                //得到坐标
                int y = (int)event.getY();
                int x = (int)event.getX();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // A mirror of PopMenuDown with the left half and changeUI(true). With viewTop
                    // = 200, a left-half release at y = 170 lies in the 150 to 205 band and
                    // switches, while y = 140 falls through and closes as a point above the panel.
                    if (x < App.screenWidth / 2 && y < viewTop + 5 && y > viewTop - 50) {
                        fragment.changeUI(true);
                        dismiss();
                    }else {
                        if (y < viewTop || y > viewBottom ) {
                            dismiss();
                        }
                        if (x < viewLeft || x > viewRight ) {
                            dismiss();
                        }
                    }
                }
                return true;
            }
        });

    }

    private void setListener(){
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    private void initView(){
        // Runs from the constructor before the window exists, so this dismiss() reaches only
        // setShaixuan; the code then goes on and the view is still set up.
        if(userInfo == null){
            ((BaseActivity)fragment.getActivity()).showToastAtMiddle("数据异常");
            dismiss();
        }
        bottom = (LinearLayout) view.findViewById(R.id.bottom);
        mContainer = (TagCloudLayout) view.findViewById(R.id.container);
        // 一开始默认是可选择状态
        mContainer.setChecked(true);
    }

    /**
     * Builds one LabelInfo per name in array order, with the index as id and isCheched deciding
     * its checked flag; function[2], "C", becomes LabelInfo(2, "C", ...).
     */
    private List<LabelInfo> setUpData(String[] function) {
        List<LabelInfo> mTags = new ArrayList<LabelInfo>();
        for (int i = 0; i < function.length; i++) {
            mTags.add(new LabelInfo(i, function[i], isCheched(function[i])));
        }
        return mTags;
    }

    private boolean isCheched(String name){
        // Re-reads and splits the stored tag on every call, and equals is exact: stored "java,PHP"
        // checks "PHP" but not "php", and stored "java, PHP" does not check "PHP" because the
        // piece keeps its leading space.
        String[] storedTags =((BaseActivity)fragment.getActivity()).pm.getFunctionTag().split(",");
        for(int i = 0; i < storedTags.length ; i ++){
            if(storedTags[i].equals(name)){
                return true;
            }
        }
        return false;
    }

    /**
     * The array index of each name is the id setUpData gives its LabelInfo.
     */
    private String[] function = {
            "java",
            "PHP",
            "C",
            "C++",
            ".net",
            "python",
            "前端开发",
            "android",
            "ios",
            "BI(商业智能)",
            "数据仓库",
            "数据挖掘",
            "数据分析",
            "DBA",
            "运维工程师",
            "运维发开工程师",
            "网络工程师",
            "网络安全",
            "系统安全",
            "系统管理员",
            "其他",
            "功能测试",
            "性能测试",
            "自动化测试",
            "UI",
            "测试开发",
            "UE",
            "交互设计",
            "用户调研",
            "平面设计",
            "技术管理",
            "产品",
            "运营"
    };

    public void showAsDropDown(View parent) {
        // The y offset comes from the dip2pix dimension; with outside touch allowed, an outside
        // tap closes the window and the dismiss listener informs the fragment.
        popupWindow.showAsDropDown(parent, 0, fragment.getResources().getDimensionPixelSize(R.dimen.dip2pix));
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // 刷新状态
        popupWindow.update();
    }
    /**
     * Copies name, email, qq, mobile phone, sex and function tag from the given UserInfo into an
     * EditUserInfoRequest and sends it through HttpManager.editUserInfo; onStart and onFailure
     * only call the superclass.
     */
    private void editInfo( UserInfo userInfo){
        EditUserInfoRequest request = new EditUserInfoRequest();
        request.setName(userInfo.getUserName());
        request.setEmail(userInfo.getEmail());
        request.setQq(userInfo.getQq());
        request.setMobilephone(userInfo.getMobilephone());
        request.setSex(userInfo.getMale());
        request.setFunctionTag(userInfo.getFunctionTag());

        HttpManager.editUserInfo(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                ((BaseActivity)fragment.getActivity()).showToastAtMiddle("修改成功");
                dismiss();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });

    }
    public void dismiss() {
        fragment.setShaixuan();
        // Null while the constructor is still running (no user info).
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
