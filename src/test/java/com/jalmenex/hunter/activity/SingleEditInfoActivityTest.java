/*
 * Opens one profile field editor the way the personal info screen does. open() logs in, launches
 * PersonalInfoActivity with the hunter user, clicks a row and launches the editor from the intent
 * that row started. The tests cover email validation and saving, a save refused for an unknown
 * user id, and a phone change that first checks the number is free and then needs an SMS code.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One field of hunter's profile, as the rows of PersonalInfoActivity open it.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleEditInfoActivityTest extends WithServer {

    private SingleEditInfoActivity open(int row) throws Exception {
        // The login comes first because saves go out for the account PreferencesManager holds. The
        // refusal test later swaps that id.
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        PersonalInfoActivity info = Hosts.launch(PersonalInfoActivity.class, new Intent().putExtra("userInfo", Hosts.HUNTER));
        Hosts.click(info, row);
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(SingleEditInfoActivity.class.getName(), edit.getComponent().getClassName());
        return Hosts.launch(SingleEditInfoActivity.class, edit);
    }

    @Test
    public void anEmailWithoutAtIsRefusedAndAGoodOneSaved() throws Exception {
        SingleEditInfoActivity edit = open(R.id.email_layout);
        Hosts.type(edit, R.id.et_value_edit_info, "hunter.example.com");
        Hosts.click(edit, R.id.tv_save_edit_info);
        Hosts.waitForToast("邮箱格式不对！");
        // A refused email keeps the screen open for retyping. Only a successful save finishes it,
        // with RESULT_OK.
        assertFalse(edit.isFinishing());
        Hosts.type(edit, R.id.et_value_edit_info, "wang@example.com");
        Hosts.click(edit, R.id.tv_save_edit_info);
        Hosts.waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void aRefusedEditKeepsTheScreen() throws Exception {
        SingleEditInfoActivity edit = open(R.id.email_layout);
        // The id is changed after the editor has opened, so only the save request sees the unknown
        // account. The refusal then leaves the screen open.
        PreferencesManager.getInstance().setUserId(99L); // an account the server no longer has
        Hosts.type(edit, R.id.et_value_edit_info, "wang@example.com");
        Hosts.click(edit, R.id.tv_save_edit_info);
        Hosts.waitForToast("用户不存在");
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aNewPhoneNeedsAFreeNumberAndItsSmsCode() throws Exception {
        SingleEditInfoActivity edit = open(R.id.ph_num_Layout);
        Hosts.type(edit, R.id.et_value_edit_info, "13800000002");
        Hosts.click(edit, R.id.tv_save_edit_info);
        // This number already has an account, so the first save stops at the toast before any code
        // row appears.
        Hosts.waitForToast("此手机号已经注册过，请直接登录");

        Hosts.type(edit, R.id.et_value_edit_info, "13900000077");
        Hosts.click(edit, R.id.tv_save_edit_info);
        // For a free number, the first save only reveals the code row. The second click, with the
        // code typed in, does the save.
        Hosts.waitFor(() -> edit.findViewById(R.id.ll_yz_num_edit_info).getVisibility() == View.VISIBLE);
        // The code is looked up by the same number it was sent for, so the two match.
        Hosts.type(edit, R.id.et_yz_num_edit_info, Hosts.smsSdkCode("13900000077"));
        Hosts.click(edit, R.id.tv_save_edit_info);
        Hosts.waitForToast("修改成功");

        // the new number logs in
        Hosts.waitForStart(Hosts.login("13900000077", "123456"));
    }
}
