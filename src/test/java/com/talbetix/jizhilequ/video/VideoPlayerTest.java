/*
 * Plays the second video of the home feed in VideoPlayerActivity and checks every action on that
 * screen. The player changes the same VideosBean objects the feed adapter holds, so the test reads
 * the feed's rows to check the play count, likes and collects. The test then simulates media
 * playback on the shadowed VideoView to check the credited watch minutes. It switches to another
 * episode, and toggles full screen and orientation through the activity controller. Finally it
 * expects the screen it left at half way to appear in the watch history as 50 %.
 */
package com.talbetix.jizhilequ.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.VideoHistoryListActivity;
import com.talbetix.jizhilequ.data.activity.VideoPlayerActivity;
import com.talbetix.jizhilequ.data.adapter.HomeAdapter;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.fragment.HomeFragment;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.login.LoginTest;
import com.talbetix.jizhilequ.videoplayer.BDVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

/** Job: the video player opened from the home feed (play, series, like, collect, play count, watch record, online time). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void playSeriesLikeCollectRecordAndOnlineTime() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi"); // a phone screen, room for the series list under the video
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginTest.storeLogin("13800000001");
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // The feed must hold rows before one can be tapped; the second row is the video with id
        // 11.
        TestBackend.until(() -> HomeTest.page(home, 0) != null && HomeTest.list(HomeTest.page(home, 0)).getAdapter().getItemCount() > 0);
        RecyclerView feed = HomeTest.list(HomeTest.page(home, 0));
        // The player writes into these same row objects, which is why the feed rows are checked
        // after player actions.
        java.util.List<VideoBean.VideosBean> rows = ((HomeAdapter) feed.getAdapter()).getList();
        VideoBean.VideosBean row = rows.get(1);
        // Counts before opening, so every later check can expect an exact plus or minus one.
        int views = row.getViews(), likes = row.getLike_count(), collects = row.getCollect_count();
        feed.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();

        // The controller is kept for the configuration changes made further down.
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup();
        VideoPlayerActivity player = c.get();
        // Robolectric leaves the window's visibility GONE; a shown window lets the Chronometer tick
        player.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        RecyclerView series = player.findViewById(R.id.recy_list);
        // Opening the video counts one play on the feed row, as well as loading the three episodes
        // of the series.
        TestBackend.until(() -> series.getAdapter() != null && series.getAdapter().getItemCount() == 3
                && rows.get(1).getViews() == views + 1);
        assertEquals("太阳系旅行", text(player.findViewById(R.id.txt_title)));
        assertEquals("第3集", text(player.findViewById(R.id.txt_content)));
        assertEquals("全3集", text(player.findViewById(R.id.txt_num)));
        BDVideoView bd = player.findViewById(R.id.video_view);
        VideoView video = bd.findViewById(R.id.bd_video);
        ShadowVideoView sv = shadowOf(video);
        // Row id 11 is 第3集, played from its download path.
        assertTrue(sv.getVideoURIString().endsWith("/download/video/11.mp4"));

        // the media gets ready and plays 150 s up to half of its 10 minutes; pausing credits 2 minutes
        sv.setDuration(600000);
        sv.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        // The baseline, so the credit after pausing can be checked as an exact difference.
        int minutes = Integer.parseInt(PreferenceUtil.getUser("minutes"));
        video.seekTo(300000);
        // 150 s is 2.5 minutes, but the credit expected after the pause is 2, so only whole
        // minutes count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        bd.findViewById(R.id.bd_play).performClick();
        assertFalse(video.isPlaying());
        TestBackend.until(() -> Integer.parseInt(PreferenceUtil.getUser("minutes")) == minutes + 2);

        // like / unlike and collect / uncollect: counts, stored collection and the home feed row
        TextView like = player.findViewById(R.id.txt_like), collect = player.findViewById(R.id.txt_collect);
        like.performClick();
        TestBackend.until(() -> text(like).equals(String.valueOf(likes + 1)));
        assertTrue(rows.get(1).isLiked());
        collect.performClick();
        TestBackend.until(() -> text(collect).equals(String.valueOf(collects + 1)));
        // Collecting stores the video itself locally, and id 11 is first in the stored list.
        assertEquals(11, PreferenceUtil.getVideocollect().get(0).getId());
        assertEquals(collects + 1, rows.get(1).getCollect_count());
        like.performClick();
        TestBackend.until(() -> text(like).equals(String.valueOf(likes)));
        collect.performClick();
        TestBackend.until(() -> text(collect).equals(String.valueOf(collects)));
        // After uncollecting, the local collection is empty again and the feed row's like flag is
        // cleared.
        assertTrue(PreferenceUtil.getVideocollect().isEmpty());
        assertFalse(rows.get(1).isLiked());

        // with 第3集 collected, the series list switches to 第1集, which plays from the stand-in with its own
        // star: not collected, so a click collects it
        collect.performClick();
        TestBackend.until(() -> text(collect).equals(String.valueOf(collects + 1)));
        series.getChildAt(0).performClick();
        assertEquals("第1集", text(player.findViewById(R.id.txt_content)));
        // 第1集 has id 9, so its file is 9.mp4 and its collected state is checked by that id.
        assertTrue(sv.getVideoURIString().endsWith("/download/video/9.mp4"));
        // icon_collect is the star for a video that is not collected, and icon_collects the one
        // for a collected video.
        assertEquals(R.mipmap.icon_collect, shadowOf(collect.getCompoundDrawables()[0]).getCreatedFromResId());
        collect.performClick();
        TestBackend.until(() -> PreferenceUtil.isVideocollect(9));
        assertEquals(R.mipmap.icon_collects, shadowOf(collect.getCompoundDrawables()[0]).getCreatedFromResId());

        // full screen in portrait and back; landscape back only rotates; portrait back closes
        View full = bd.findViewById(R.id.bd_full);
        full.performClick();
        // In portrait the button toggles full screen, and its label follows the state.
        assertEquals("退出全屏", text(full));
        full.performClick();
        assertEquals("全屏", text(full));
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange(new Configuration(player.getResources().getConfiguration()));
        // Rotating to landscape alone turns on the window's full screen flag.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        player.onBackPressed();
        // Back in landscape only asks for portrait and keeps the player open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange(new Configuration(player.getResources().getConfiguration()));
        // In portrait, the player's own back button finishes the activity.
        bd.findViewById(R.id.bd_back).performClick();
        assertTrue(player.isFinishing());

        // leaving 第3集 at half recorded 50 % in the watch history
        VideoHistoryListActivity history = Robolectric.buildActivity(VideoHistoryListActivity.class).setup().get();
        RecyclerView records = history.findViewById(R.id.recy_list);
        TestBackend.until(() -> records.getAdapter().getItemCount() > 0);
        // The position at leaving was half of the duration, so the record reads 观看至50%.
        assertEquals("观看至50%", text(records.getChildAt(0).findViewById(R.id.txt_pro)));
    }

    /**
     * Casts without a check, so it must only be given TextViews.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
