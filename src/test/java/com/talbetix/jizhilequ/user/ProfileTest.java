/*
 * Drives the profile screens end to end under Robolectric, reaching UserEditActivity from the
 * lin_user row of the main activity that MyTab.main starts for one phone number. One test edits
 * every field and saves. It then checks the results in PreferenceUtil's user store, and on the my
 * tab after a pause and resume. The other test refuses storage on one edit screen, then checks
 * that a second edit screen shows a settings dialog built on that second screen.
 */
package com.talbetix.jizhilequ.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.provider.Settings;
import android.widget.EditText;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.UserEditActivity;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        // Called before each test, because both tests wait on backend answers for saves and
        // lookups through TestBackend.until.
        TestBackend.start();
    }

    /** Job: edit nick, gender, birthday and avatar from the "my" tab; the tab shows the saved values. */
    @Test
    public void editProfile() {
        ActivityController<MainActivity> main = MyTab.main("13800000001");
        UserEditActivity edit = MyTab.open(main.get(), R.id.lin_user, UserEditActivity.class);
        EditText nick = edit.findViewById(R.id.ed_nick);
        assertEquals("小画家", nick.getText().toString());

        // Saving the form exactly as loaded must already succeed, so the loaded values form a
        // valid profile on their own.
        MyTab.click(edit.findViewById(R.id.click_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        nick.setText("小画家二号");
        MyTab.click(edit.findViewById(R.id.click_gender_one));
        MyTab.click(edit.findViewById(R.id.click_birthday));
        // The latest dialog is the only handle on the picker the birthday row opened, so this read
        // has to come right after the click.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero: month 2 is March, which is why the row then reads
        // 2016-03-05.
        picker.updateDate(2016, 2, 5);
        MyTab.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2016-03-05", MyTab.text(edit.findViewById(R.id.click_birthday)));

        // the user picks a picture in the system picker
        MyTab.pickPicture(edit, edit.findViewById(R.id.avatar));

        // The earlier save left the same 保存成功 text; without this reset, the wait below would pass
        // at once on that old toast and race the real save.
        ShadowToast.reset();
        MyTab.click(edit.findViewById(R.id.click_save));
        TestBackend.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小画家二号", PreferenceUtil.getUser("nick"));
        // Choosing click_gender_one is expected to store the gender as the string "1".
        assertEquals("1", PreferenceUtil.getUser("gender"));
        assertEquals("2016-03-05", PreferenceUtil.getUser("birthday"));
        // The avatar value is passed as the assertion message, so a failing run shows the path
        // that was actually stored.
        assertTrue(PreferenceUtil.getUser("avatar"), PreferenceUtil.getUser("avatar").startsWith("avatar/raw/up"));

        edit.finish();
        // The nick check after this depends on the pause and resume cycle, not on a recreated
        // activity, to bring the saved value into the header.
        main.pause().resume();
        assertEquals("小画家二号", MyTab.text(main.get().findViewById(R.id.txt_nick)));
    }

    /** Storage refused for good: each profile screen's avatar tap offers a settings dialog of its own. */
    @Test
    public void refusedStorageOpensSettingsFromEachScreen() {
        ActivityController<MainActivity> main = MyTab.main("13800000001");
        UserEditActivity first = MyTab.open(main.get(), R.id.lin_user, UserEditActivity.class);
        MyTab.click(first.findViewById(R.id.avatar));
        // The negative button refuses in the first screen; that screen is then finished, so any
        // dialog seen next must come from the second one.
        MyTab.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        first.finish();

        UserEditActivity second = MyTab.open(main.get(), R.id.lin_user, UserEditActivity.class);
        MyTab.click(second.findViewById(R.id.avatar));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the second activity, which shows the dialog was built for the
        // current screen and not the finished first one.
        assertSame(second, ((ContextWrapper) dialog.getContext()).getBaseContext());
        MyTab.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button is expected to open this app's system details page, where the
        // refused permission can be granted.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(second).getNextStartedActivity().getAction());
    }
}
