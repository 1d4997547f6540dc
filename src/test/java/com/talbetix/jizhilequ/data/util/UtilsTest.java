/*
 * Checks shared helpers outside any screen flow. One test clears ToastUtil's static toast field,
 * shows a toast from a worker thread and requires the call to return within five seconds, the
 * toast showing once the main looper runs. The other opens the region popup of SelectAddressUtils
 * in province mode, taps the province header and then the first row, and expects the popup to
 * close having reported that one province.
 */
package com.talbetix.jizhilequ.data.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.user.MyTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The shared helpers that the screens rest on: toasts, money in jiao, the region picker. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * A toast shown from a thread with no Looper.
     */
    @Test
    public void toastFromWorkerThreadReturnsAndShows() throws InterruptedException {
        // Starts from a null toast field so the call cannot reuse a Toast made in another test.
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        Thread worker = new Thread(() -> ToastUtil.show("下载失败，请稍后再试"));
        worker.start();
        worker.join(5000);
        // The worker must have finished within the five seconds of join, so show returns on a
        // thread without a looper.
        assertFalse(worker.isAlive());
        // Work posted to the main looper runs here, and the toast appears only then.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** Province-only mode reports the province also when it is picked again from the province header. */
    @Test
    public void provinceOnlyPickerAfterHeaderTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        SelectAddressUtils.showaddress(activity.getWindow().getDecorView(), activity, "province", picked::add);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View pop = popup.getContentView();
        MyTab.click(pop.findViewById(R.id.province));
        // Row 0 of the province list; after the header tap the list must still report the pick.
        MyTab.click(MyTab.row(pop, R.id.province_list, 0));
        assertFalse(popup.isShowing());
        // Exactly one callback, with the first province.
        assertEquals("[江苏省]", picked.toString());
    }
}
