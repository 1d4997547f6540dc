/*
 * Exercises the lists under the my tab: watch history, collections and downloads. setUp opens
 * MainActivity and switches it to the my tab, and each test then opens one list screen from there.
 * send pushes seed data through an app presenter and blocks until its callback answers.
 * deleteOneThenAll runs the same edit flow on the history and collection screens: select one row
 * and delete it, then select all and delete. Between steps, tap drains the main looper so each
 * click's posted work has run.
 */
package com.talbetix.jizhilequ.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.data.activity.DownloadActivity;
import com.talbetix.jizhilequ.data.activity.UserCollectActivity;
import com.talbetix.jizhilequ.data.activity.VideoHistoryListActivity;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.presenter.BasePresenter;
import com.talbetix.jizhilequ.data.presenter.VideoCollectPresenter;
import com.talbetix.jizhilequ.data.presenter.VideoCollectionsPresenter;
import com.talbetix.jizhilequ.data.presenter.VideoRecordaddPresenter;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Function;

/** Jobs from the "my" tab: watch history and video collections (list, select, batch delete), the download list. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoListsTest {

    /**
     * Rebuilt in setUp for every test, so no test sees another's activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestBackend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The history, collect and download rows live on the my tab, so every test needs this
        // switch first.
        LoginTest.click(main, R.id.click_my);
    }

    /** Runs one request through the app's presenter and returns its answer. */
    static Object send(Function<DataCall<Object>, BasePresenter> presenter, String key, Object value) {
        // The answer stays null until the callback fires, so a callback that delivers null would
        // keep the wait condition below false.
        Object[] out = {null};
        Map<String, Object> map = Utils.getMap();
        map.put(key, value);
        presenter.apply(LoginTest.call(r -> out[0] = r)).request(Utils.Body(map));
        TestBackend.until(() -> out[0] != null);
        return out[0];
    }

    static void tap(View view) {
        view.performClick();
        // Idling the main looper runs what the click posted, so the next lookup sees the updated
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Edit, pick the first row, delete; then select all, delete: the rows go at the stand-in and on screen. */
    private void deleteOneThenAll(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recy_list);
        // Three rows are expected because each test seeds exactly three items before opening the
        // screen.
        TestBackend.until(() -> list.getAdapter().getItemCount() == 3);
        tap(screen.findViewById(R.id.tv_right));
        View bar = screen.findViewById(R.id.rl_bottom); // its ids recur in the rows, so looked up from the bar
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A plain click here only toggles the row's selection, so no idle is needed before the
        // delete tap.
        list.getChildAt(0).performClick();
        tap(bar.findViewById(R.id.click_cancel_collect));
        TestBackend.until(() -> list.getAdapter().getItemCount() == 2);
        // click_select selects all remaining rows, so the second delete clears the list: 3, then
        // 2, then 0.
        tap(bar.findViewById(R.id.click_select));
        tap(bar.findViewById(R.id.click_cancel_collect));
        TestBackend.until(() -> list.getAdapter().getItemCount() == 0);
        // With nothing left, the edit button is expected to hide.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void historyListedAndBatchDeleted() {
        LoginTest.storeLogin("13800000001");
        // Ids 1 to 3 add three history records, matching the three rows deleteOneThenAll waits
        // for.
        for (int id = 1; id <= 3; id++) send(VideoRecordaddPresenter::new, "id", id);
        LoginTest.click(main, R.id.click_history);
        deleteOneThenAll(LoginTest.started(main, VideoHistoryListActivity.class));
        // Reopening after the deletes reads the list again and must show the empty history text.
        LoginTest.click(main, R.id.click_history);
        TextView none = LoginTest.started(main, VideoHistoryListActivity.class).findViewById(R.id.txt_nodata);
        TestBackend.until(() -> none.getText().toString().equals("没有找到相关的播放记录！"));
    }

    @Test
    public void collectionsListedAndBatchUncollected() {
        LoginTest.storeLogin("13800000001");
        // Ids 4 to 6 collect three videos, for the same three-row start.
        for (int id = 4; id <= 6; id++) send(VideoCollectPresenter::new, "video_id", id);
        LoginTest.click(main, R.id.click_collect);
        deleteOneThenAll(LoginTest.started(main, UserCollectActivity.class));
        // Both the local collection in PreferenceUtil and the server's list must be empty after
        // the batch uncollect.
        assertEquals(0, PreferenceUtil.getVideocollect().size());
        assertEquals(0, ((VideoBean) send(VideoCollectionsPresenter::new, "x", 0)).getVideos().size());
    }

    @Test
    public void downloadListOpensLoggedOut() {
        // This test stores no login, so the download list must open for a logged-out user.
        LoginTest.click(main, R.id.click_download);
        Activity download = LoginTest.started(main, DownloadActivity.class);
        assertEquals("缓存下载", ((TextView) download.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(0, ((RecyclerView) download.findViewById(R.id.recy_list)).getAdapter().getItemCount());
        assertEquals("暂无数据", ((TextView) download.findViewById(R.id.txt_nodata)).getText().toString());
        tap(download.findViewById(R.id.click_cancel_collect));
        // Deleting with nothing selected shows a hint instead of sending a request.
        assertEquals("请选择要删除的视频", ShadowToast.getTextOfLatestToast());
    }
}
