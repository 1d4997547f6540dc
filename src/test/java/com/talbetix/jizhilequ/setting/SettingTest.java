/*
 * Runs the logged-in "my" tab and settings screens: each entry opens its activity, clearing the
 * cache, the about pages, the update dialog with its download, logout, and applying for account
 * removal and then cancelling it. setUp stores a login before building MainActivity and selects
 * the "my" tab, so every test starts from there. open taps a view and returns the activity that
 * tap started, through LoginTest.started, and text reads a TextView's content.
 */
package com.talbetix.jizhilequ.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.AboutUsActivity;
import com.talbetix.jizhilequ.data.activity.AccountRemoveActivity;
import com.talbetix.jizhilequ.data.activity.SettingActivity;
import com.talbetix.jizhilequ.data.activity.WebviewActivity;
import com.talbetix.jizhilequ.data.dialog.AppUpdateDialog;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.login.LoginTest;
import com.talbetix.jizhilequ.start.StartTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 4 and 5 (logged in): the "my" tab's entries, settings, account removal and its cancel. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Rebuilt for each test in setUp, already on the "my" tab.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestBackend.start();
        LoginTest.storeLogin("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginTest.click(main, R.id.click_my);
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        LoginTest.click(from, id);
        return LoginTest.started(from, cls);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabEntriesOpenTheirScreens() throws Exception {
        // The nickname comes from the stored login's profile.
        assertEquals("小画家", text(main, R.id.txt_nick));
        // ids and screens are parallel arrays. Each name becomes data.activity.<name>Activity, for
        // example "Setting" becomes SettingActivity, and asSubclass fails at once if that class is
        // not an Activity. settle(100) lets each screen's requests answer before the next tap.
        int[] ids = {R.id.lin_user, R.id.click_collect, R.id.click_history, R.id.click_download, R.id.click_image,
                R.id.click_follow, R.id.click_receive, R.id.click_order, R.id.click_address, R.id.click_setting};
        String[] screens = {"UserEdit", "UserCollect", "VideoHistoryList", "Download", "UserImage", "UserFollow",
                "UserReceive", "MallOrder", "UserAddress", "Setting"};
        for (int i = 0; i < ids.length; i++) {
            open(main, ids[i], Class.forName("com.talbetix.jizhilequ.data.activity." + screens[i] + "Activity").asSubclass(Activity.class));
            TestBackend.settle(100);
        }
    }

    @Test
    public void settingsCacheAboutPagesUpdateLogout() throws Exception {
        // A 20480-byte file in the cache directory gives the size label something to show; the
        // label must end in KB, and clearing must leave the directory empty.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "c.bin"))) {
            out.write(new byte[20480]);
        }
        SettingActivity setting = open(main, R.id.click_setting, SettingActivity.class);
        assertTrue(text(setting, R.id.usercache).endsWith("KB"));
        LoginTest.click(setting, R.id.lin_cache);
        assertEquals("已清除", text(setting, R.id.usercache));
        assertEquals(0, main.getCacheDir().listFiles().length);

        AboutUsActivity about = open(setting, R.id.click_aboutus, AboutUsActivity.class);
        // The version label is expected to read v1.0 with build 1.
        assertEquals("版本号：v1.0（1）", text(about, R.id.txt_version));
        assertEquals("用户协议", text(open(about, R.id.click_user, WebviewActivity.class), R.id.txt_title));
        assertEquals("隐私协议", text(open(about, R.id.click_private, WebviewActivity.class), R.id.txt_title));
        assertEquals("官网", text(open(about, R.id.click_website, WebviewActivity.class), R.id.txt_title));
        // The update check shows an AppUpdateDialog asynchronously, so poll for it before reading
        // its title; StartTest.downloads then taps update and checks the progress and the
        // installer.
        LoginTest.click(about, R.id.click_update);
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本v1.1.0", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        StartTest.downloads(update, about);

        // Logout starts a new MainActivity, clears the stored login, and its "my" tab shows the
        // logged-out nickname.
        MainActivity after = open(setting, R.id.btn_logout, MainActivity.class);
        assertFalse(PreferenceUtil.isLogin());
        LoginTest.click(after, R.id.click_my);
        assertEquals("点击登录", text(after, R.id.txt_nick));
    }

    @Test
    public void removalApplyThenCancel() {
        SettingActivity setting = open(main, R.id.click_setting, SettingActivity.class);
        // lin_close opens a confirmation dialog, and its click_ok starts AccountRemoveActivity.
        LoginTest.click(setting, R.id.lin_close);
        ShadowDialog.getLatestDialog().findViewById(R.id.click_ok).performClick();
        AccountRemoveActivity pending = LoginTest.started(setting, AccountRemoveActivity.class);
        assertEquals("账号注销", text(pending, R.id.txt_title));

        // click_destroy cancels the removal: it returns to MainActivity, resets remove_time to "0"
        // and finishes the screen.
        LoginTest.click(pending, R.id.click_destroy);
        LoginTest.started(pending, MainActivity.class);
        assertEquals("0", PreferenceUtil.getlogin("remove_time"));
        assertTrue(pending.isFinishing());
    }
}
