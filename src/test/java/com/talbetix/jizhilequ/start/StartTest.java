/*
 * Covers SplashActivity: the privacy dialog's cancel and agree, the version check with its forced
 * update and download, refreshing a stored login, and routing to MainActivity or to account
 * removal. splash builds and sets up a fresh SplashActivity each time, and routed reads the class
 * name from the next Intent it started. downloads is public so SettingTest can reuse it for the
 * update dialog reached from the about page.
 */
package com.talbetix.jizhilequ.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.AccountRemoveActivity;
import com.talbetix.jizhilequ.data.activity.SplashActivity;
import com.talbetix.jizhilequ.data.dialog.AppPrivateDialog;
import com.talbetix.jizhilequ.data.dialog.AppUpdateDialog;
import com.talbetix.jizhilequ.data.presenter.AccountremovePresenter;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.login.LoginTest;
import com.talbetix.jizhilequ.stub.BackendStub;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1, the start: privacy consent, version check, stored login refresh, routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Compared with routed's result to check that a splash went to MainActivity.
     */
    private static final String MAIN = MainActivity.class.getName();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    static Activity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static String routed(Activity splash) {
        return LoginTest.next(splash).getComponent().getClassName();
    }

    @Test
    public void consentThenMainWithFourTabs() {
        Activity s = splash();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AppPrivateDialog && d.isShowing());
        // Cancel finishes the splash and stores no consent value; the second splash shows the
        // dialog again because of that.
        d.findViewById(R.id.click_cancel).performClick();
        assertTrue(s.isFinishing());
        assertNull(PreferenceUtil.getString("loginprivate", "private"));

        s = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.click_sure).performClick();
        assertEquals(MAIN, routed(s));
        // what MyApplication reads to initialise analytics on the next start
        assertEquals("同意", PreferenceUtil.getString("loginprivate", "private"));
        // Clearing the latest dialog lets the null check prove that the third splash, with consent
        // stored, shows no dialog.
        ShadowDialog.reset();
        assertEquals(MAIN, routed(splash()));
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tags and ids are parallel; after each tap the fragment with that tag must be the one
        // visible.
        String[] tags = {"audio", "community", "my", "home"};
        int[] ids = {R.id.click_audio, R.id.click_community, R.id.click_my, R.id.click_market};
        for (int i = 0; i < 4; i++) {
            LoginTest.click(main, ids[i]);
            assertTrue(tags[i], main.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
        }
    }

    @Test
    public void forcedUpdateOnlyWhenNewerAndDownloads() throws Exception {
        PreferenceUtil.putString("loginprivate", "private", "同意");
        // Neither (1, true) nor (2, false) shows a dialog, and both route to main; of the cases
        // here, only (2, true) brings up the update dialog.
        BackendStub.setLatestVersion(1, true);
        assertEquals(MAIN, routed(splash()));
        BackendStub.setLatestVersion(2, false);
        assertEquals(MAIN, routed(splash()));
        assertNull(ShadowDialog.getLatestDialog());

        BackendStub.setLatestVersion(2, true);
        Activity s = splash();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AppUpdateDialog);
        // With cancel hidden the dialog cannot be dismissed, and no activity is started while it
        // is shown.
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel).getVisibility());
        assertNull(shadowOf(s).getNextStartedActivity());
        downloads(d, s);
    }

    /** Taps update in an AppUpdateDialog: progress from the stand-in's download, then the installer. */
    public static void downloads(Dialog d, Activity a) throws Exception {
        // FileProvider caches the paths it parsed statically: drop the last test's data folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, hence reflection and a null receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // Tapping tv_ok starts the download; once progress reaches 100, the progress area must be
        // visible and the button text must end in 100%.
        d.findViewById(R.id.tv_ok).performClick();
        ProgressBar bar = d.findViewById(R.id.progressBar);
        TestBackend.until(() -> bar.getProgress() == 100);
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_progress).getVisibility());
        assertEquals("正在更新，请稍等...100%", ((TextView) d.findViewById(R.id.tv_ok)).getText().toString());
        // peek waits for the installer start without consuming it, then get reads its MIME type,
        // the APK installer type.
        TestBackend.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
    }

    @Test
    public void storedLoginRefreshedAndRouted() {
        PreferenceUtil.putString("loginprivate", "private", "同意");
        LoginTest.storeLogin("13800000001");
        // The key is read before the splash; afterwards it differs, showing the splash refreshed
        // the stored login.
        String key = PreferenceUtil.key();
        assertEquals(MAIN, routed(splash()));
        assertNotEquals(key, PreferenceUtil.key());

        boolean[] applied = new boolean[1];
        // Applying for removal through the presenter sets remove_time, so the next splash routes
        // to AccountRemoveActivity instead of main.
        new AccountremovePresenter(LoginTest.call(r -> applied[0] = true)).request(Utils.Body(Utils.getMap()));
        TestBackend.until(() -> applied[0]);
        assertEquals(AccountRemoveActivity.class.getName(), routed(splash()));
        assertNotEquals("0", PreferenceUtil.getlogin("remove_time"));

        // a refused refresh clears the store
        PreferenceUtil.putString(PreferenceUtil.Name, "pid", "19999999999");
        // After the stored pid is overwritten, the splash still routes to MainActivity but no
        // login remains.
        assertEquals(MAIN, routed(splash()));
        assertFalse(PreferenceUtil.isLogin());
    }
}
