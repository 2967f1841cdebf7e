/*
 * Builds chat User objects and puts avatars into ImageViews with Picasso. setUserAvatar calls
 * getUserInfo, which looks the name up in the app contact list, falls back to a new User, then
 * sets the nick to the username and the avatar to the logged-in user's image URL.
 */
package com.jalmenex.hunter.utils;

import android.content.Context;
import android.widget.ImageView;

import com.easemob.chatuidemo.domain.User;
import com.jalmenex.hunter.App;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.squareup.picasso.Picasso;

/**
 * 根据用户名获取聊天用户并显示头像
 */
public class UserUtils {
    /**
     * 根据username从联系人列表获取相应user，找不到时新建一个
     */
    public static User getUserInfo(String username) {
        User user = null;
        try{
            // An exception from the lookup is caught and shown as a toast; user stays null and the
            // fallback below creates one.
            user = App.getApplication().getContactList().get(username);
        }catch (Exception e){
            UIUtils.showToastSafe("客服系统出问题了，请电话反馈小兔！");
        }

        if(user == null){
            user = new User(username);
        }

        if (user != null) {
            // 昵称用用户名，头像用当前登录用户的头像地址
            user.setNick(username);
            String imagePath = BaseActivity.getCurrentActivity().pm.getUserImageUrl();
            System.out.println(imagePath);
            user.setAvatar(imagePath);
        }
        return user;
    }

    /**
     * 设置头像
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView, boolean myself) {
        User user = getUserInfo(username);
        if (user != null) {

            // Only this branch loads user.getAvatar(); other users always get the tuzi drawable,
            // and an exception thrown by the load call falls back to icon_heard_male.
            if (myself) {
                // set myself
                try {
                    Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.icon_heard_male).into(imageView);
                }catch (Exception ex){
                    ex.printStackTrace();
                    Picasso.with(context).load(R.drawable.icon_heard_male).into(imageView);
                }

            } else {
                // set others
                Picasso.with(context).load(R.drawable.tuzi).into(imageView);
            }
        } else {
            Picasso.with(context).load(R.drawable.icon_heard_male).into(imageView);
        }

    }

}
