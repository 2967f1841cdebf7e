/*
 * Exercises the profile screen and the head-picture flow as a logged-in user. Edits go through the
 * name and label sub-screens and the sex radio buttons, and each edit is confirmed by logging in
 * again and reading preferences. The picture tests drive the capture sheet and the crop screen by
 * hand, feeding each screen's result into the one that started it. They end by downloading the
 * uploaded icon and checking it against the stored file.
 */
package com.jalmenex.hunter.activity;

import static com.jalmenex.hunter.Hosts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.RadioButton;

import com.jalmenex.hunter.Constants;
import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.PreferencesManager;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.dialog.RegisterCaptureIconDialog;
import com.jalmenex.hunter.fragment.PersonalFragment;
import com.jalmenex.hunter.widget.custom.CustomDatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest extends WithServer {

    /**
     * Logs hunter in before launching the profile, because the edits below are sent as that
     * session; the profile is handed Hosts.HUNTER as its userInfo extra.
     */
    private PersonalInfoActivity open() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        return Hosts.launch(PersonalInfoActivity.class, new Intent().putExtra("userInfo", Hosts.HUNTER));
    }

    @Test
    public void theProfileItsSexBirthdayAndLogOut() throws Exception {
        PersonalInfoActivity info = open();
        assertEquals("hunter", text(info, R.id.username_textview));
        assertEquals("13800000001", text(info, R.id.tv_ph_num_peraonal_info));
        assertEquals("java,产品", text(info, R.id.tv_my_label_peraonal_info));

        // a name changed on its edit screen, then the sex: both stay on the server
        Hosts.click(info, R.id.perinfo_name_Layout);
        Intent editName = shadowOf(info).getNextStartedActivity();
        SingleEditInfoActivity edit = Hosts.launch(SingleEditInfoActivity.class, editName);
        Hosts.type(edit, R.id.et_value_edit_info, "王猎头");
        Hosts.click(edit, R.id.tv_save_edit_info);
        Hosts.waitForToast("修改成功");
        // Robolectric does not return results by itself, so the edit screen's OK result is
        // delivered to the profile manually, which makes it redisplay the name.
        shadowOf(info).receiveResult(editName, Activity.RESULT_OK, null);
        Hosts.waitFor(() -> "王猎头".equals(text(info, R.id.username_textview)));
        ((RadioButton) info.findViewById(R.id.perinfo_sex_girl)).setChecked(true);
        // Checking the girl button must store 19 as the sex in preferences; the boy button below
        // must store 18.
        Hosts.waitFor(() -> PreferencesManager.getInstance().getUserSex() == 19L);
        // Logging in under the new name reloads preferences from the server, so the sex read next
        // comes from what the server kept.
        Hosts.waitForStart(Hosts.login("王猎头", "123456"));
        assertEquals(19L, PreferencesManager.getInstance().getUserSex());

        // tags changed on the label screen stay when the sex changes next
        Hosts.click(info, R.id.my_label_Layout);
        Intent editTags = shadowOf(info).getNextStartedActivity();
        LabelActivity label = Hosts.launch(LabelActivity.class, editTags);
        ((android.view.ViewGroup) label.findViewById(R.id.tagview)).getChildAt(1).performClick(); // java off
        Hosts.click(label, R.id.tv_ok);
        Hosts.waitFor(label::isFinishing);
        // Passes on whatever result code the label screen set, rather than assuming OK.
        shadowOf(info).receiveResult(editTags, shadowOf(label).getResultCode(), null);
        Hosts.waitFor(() -> "产品".equals(text(info, R.id.tv_my_label_peraonal_info)));
        ((RadioButton) info.findViewById(R.id.perinfo_sex_boy)).setChecked(true);
        Hosts.waitFor(() -> PreferencesManager.getInstance().getUserSex() == 18L);
        // After the later sex change, a fresh login must still carry only the tag 产品, so saving
        // the sex does not bring back the removed tag.
        Hosts.waitForStart(Hosts.login("王猎头", "123456"));
        assertEquals("产品", PreferencesManager.getInstance().getFunctionTag());

        Hosts.click(info, R.id.perinfo_birth_layout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDatePickerDialog);

        Hosts.click(info, R.id.tv_exit_personal);
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Logging out sends the user to the login screen and resets the stored user id to -1.
        assertEquals(-1L, PreferencesManager.getInstance().getUserId());
    }

    @Test
    public void aGalleryPictureWithNoPathClosesTheSheet() throws Exception {
        // Marks external storage as mounted, so the sheet's storage-dependent paths are taken.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RegisterCaptureIconDialog sheet = Hosts.launch(RegisterCaptureIconDialog.class, null);
        Hosts.click(sheet, R.id.choosephoto_button);
        // A content URI whose image has no file path behind it; the sheet must give up and finish
        // instead of going on to crop.
        shadowOf(sheet).callOnActivityResult(10001, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void aNewPictureIsCroppedAndUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers sizes for the external storage directory, so free-space queries there return
        // nonzero figures.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // Declares a camera feature, so taking a picture is offered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        PersonalInfoActivity info = open();
        Hosts.click(info, R.id.userhead_image);
        Intent sheet = shadowOf(info).getNextStartedActivity();
        assertEquals(RegisterCaptureIconDialog.class.getName(), sheet.getComponent().getClassName());

        // the camera (a device app, which the host has not) writes a photo where the sheet asks, and returns
        ActivityController<RegisterCaptureIconDialog> sheetScreen = Robolectric.buildActivity(RegisterCaptureIconDialog.class, sheet).setup();
        RegisterCaptureIconDialog dialog = sheetScreen.get();
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Writes a 400x300 red JPEG at quality 90 to the temporary headshot path, where the sheet
        // expects the photo when request code 10000 returns with no data.
        try (FileOutputStream out = new FileOutputStream(Constants.Directorys.USER_HEADSHOT_TEMP)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(dialog).callOnActivityResult(10000, Activity.RESULT_OK, null);

        Intent crop = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ClipPictureActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is told the picture was taken rather than picked, through the "take"
        // value of picType.
        assertEquals("take", crop.getStringExtra("picType"));
        ActivityController<ClipPictureActivity> clipScreen = Robolectric.buildActivity(ClipPictureActivity.class, crop).setup();
        ClipPictureActivity clip = clipScreen.get();
        Hosts.click(clip, R.id.btn_clip_ok);
        // The crop screen's own result intent is forwarded to the sheet; the sheet must then
        // finish OK with a URI pointing at the final headshot path.
        shadowOf(dialog).receiveResult(crop, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        Intent picked = shadowOf(dialog).getResultIntent();
        assertEquals(Constants.Directorys.USER_HEADSHOT, picked.getData().getPath());

        // both finished screens go; the profile gets the picture
        clipScreen.pause().stop().destroy();
        sheetScreen.pause().stop().destroy();
        // Clears the refresh flag first, so the wait below can only succeed when handling this
        // result sets it.
        PersonalFragment.isRefresh = false;
        shadowOf(info).receiveResult(sheet, Activity.RESULT_OK, picked);
        Hosts.waitFor(() -> PersonalFragment.isRefresh);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading
        // Right after the upload, preferences hold the local headshot path; only a later login
        // replaces it with the server's URL.
        assertEquals(Constants.Directorys.USER_HEADSHOT, PreferencesManager.getInstance().getUserImageUrl());

        // the server keeps it as hunter's icon, and serves it
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        String icon = PreferencesManager.getInstance().getUserImageUrl();
        // The server's URL is passed as the failure message, so a wrong URL shows up in the
        // report.
        assertTrue(icon, icon.contains("/files/icon-1-"));
        long served = 0;
        try (InputStream in = new URL(icon).openStream()) {
            // Reads into a fresh 8192-byte buffer each time and adds up only the byte counts; the
            // content is not compared, only the total length against the file on disk.
            for (int n; (n = in.read(new byte[8192])) != -1; ) {
                served += n;
            }
        }
        assertEquals(new File(Constants.Directorys.USER_HEADSHOT).length(), served);
    }
}
