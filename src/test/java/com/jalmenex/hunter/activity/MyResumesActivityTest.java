/*
 * Drives the resume library list after login through three helpers. names reads the talent names
 * currently shown. menu taps a filter bar and returns the list inside the newest popup. pick taps
 * a row of that popup and waits for the expected names. One test filters by group and by function,
 * opens a row's detail and checks that a failed refresh ends. The other renames and deletes groups
 * from the group popup, then checks on a new screen what the server kept. All helpers read the
 * library field, so each test sets it first.
 */
package com.jalmenex.hunter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmenex.hunter.Hosts;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.WithServer;
import com.jalmenex.hunter.model.MyTalentResumeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The older library: hunter's talents 吴九, 周八, 李四, 张三; 张三 and 周八 are in group 重点跟进.
 */
@RunWith(RobolectricTestRunner.class)
public class MyResumesActivityTest extends WithServer {

    /**
     * Set by each test before any helper runs; a new launch replaces it.
     */
    private MyResumesActivity library;

    private List<String> names() {
        ListView list = (ListView) library.findViewById(R.id.lv_myresume_database_list);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only MyTalentResumeInfo rows count, which skips the extra rows around the data.
            if (list.getItemAtPosition(i) instanceof MyTalentResumeInfo) {
                names.add(((MyTalentResumeInfo) list.getItemAtPosition(i)).getName());
            }
        }
        return names;
    }

    private ListView menu(int filter) {
        Hosts.click(library, filter);
        // The popup is found as the application's latest popup window, so this must follow the
        // click that opened it.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_listview);
    }

    private void pick(int filter, int row, final String expected) throws Exception {
        menu(filter).performItemClick(null, row, row);
        // Comparing the list's toString checks both the names and their order.
        Hosts.waitFor(() -> expected.equals(names().toString()));
    }

    @Test
    public void groupAndFunctionFiltersAndARowOpensItsDetail() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        library = Hosts.launch(MyResumesActivity.class, null);
        Hosts.waitFor(() -> names().size() == 4);
        // Entry 0 is the no-filter entry, followed by the two groups.
        assertEquals("[不限, 重点跟进, 待沟通]", Arrays.toString(library.group));
        // Row 1 narrows to the two talents of the first group, and row 0 brings back all four.
        pick(R.id.ll_fz, 1, "[周八, 张三]");
        pick(R.id.ll_fz, 0, "[吴九, 周八, 李四, 张三]");
        // Row 17 of the function popup keeps two talents.
        pick(R.id.ll_zn, 17, "[吴九, 李四]"); // 产品经理

        ((ListView) library.findViewById(R.id.lv_myresume_database_list)).performItemClick(null, 2, 2);
        Intent detail = shadowOf(library).getNextStartedActivity();
        assertEquals(MyResumeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // After the function filter, row 2 is the second remaining talent, resume 2.
        assertEquals(2L, detail.getLongExtra("resumeId", -1));

        // Runs on the list as it stands after the filters, checking that a refresh that fails
        // still ends.
        Hosts.failedRefreshEnds((ListView) library.findViewById(R.id.lv_myresume_database_list));
    }

    @Test
    public void aGroupIsRenamedAndDeletedFromTheFilter() throws Exception {
        Hosts.waitForStart(Hosts.login("hunter", "123456"));
        library = Hosts.launch(MyResumesActivity.class, null);
        Hosts.waitFor(() -> names().size() == 4);
        ListView groups = menu(R.id.ll_fz);
        View first = groups.getAdapter().getView(0, null, groups);
        // The no-filter row cannot be renamed because its modify button is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.btn_modify).getVisibility());
        View row = groups.getAdapter().getView(1, null, groups);
        // The same modify button first turns the row into an edit field holding the current name,
        // and on the second tap it sends the new name.
        row.findViewById(R.id.btn_modify).performClick();
        EditText name = (EditText) row.findViewById(R.id.et_name);
        assertEquals("重点跟进", name.getText().toString());
        name.setText("重点人才");
        row.findViewById(R.id.btn_modify).performClick();
        Hosts.waitForToast("恭喜，修改成功！");
        ListView renamed = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_listview);
        // The popup list is looked up again after the rename rather than reusing groups, and row 1
        // must now read the new name.
        assertEquals("重点人才", renamed.getItemAtPosition(1));

        renamed.getAdapter().getView(2, null, renamed).findViewById(R.id.btn_delete).performClick();
        Hosts.waitForToast("恭喜，删除成功！");
        ListView left = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_listview);
        // Deleting row 2 leaves the no-filter entry and the renamed group.
        assertEquals(2, left.getCount());

        // the server kept both: a new screen loads the renamed group alone
        library = Hosts.launch(MyResumesActivity.class, null);
        // A new launch reads the groups from the server, so group is null until that answer
        // arrives.
        Hosts.waitFor(() -> library.group != null);
        assertEquals(2, library.group.length);
        assertEquals("重点人才", library.group[1]);
    }
}
