package com.talbetix.jizhilequ.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.audioplayer.MusicService;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.activity.AudioPlayActivity;
import com.talbetix.jizhilequ.data.activity.ShowImageVideoActivity;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.bean.LoginBean;
import com.talbetix.jizhilequ.data.presenter.LogincodePresenter;
import com.talbetix.jizhilequ.data.presenter.LoginsendcodePresenter;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** Job 10: playback from the audio tab through MusicService, the floating player, the player screen and the notification. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private MusicService service;

    @Before
    public void setUp() {
        TestBackend.start();
        // Robolectric's MediaPlayer plays any source as 10 minutes of audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1).get();
    }

    /** Ends the service's progress threads (they tick while position < duration). */
    @After
    public void tearDown() throws InterruptedException {
        ReflectionHelpers.setField(service, "duration", 0);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().endsWith("$updateProgressThread")) t.join(3000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapPlaysAndFloatingPlayerFollows() {
        Intent open = playFirstSong();
        assertEquals("0", open.getStringExtra("id"));
        assertEquals("小燕子", new Gson().fromJson(open.getStringExtra("title"), AudioBean.AudiosBean.class).getName());
        assertEquals(4, PreferenceUtil.getAudioplayList().size());
        assertTrue(player().isPlaying());

        View floating = main.findViewById(R.id.audio_play_view);
        TestBackend.until(() -> floating.getVisibility() == View.VISIBLE);
        // a minute on, the next "Position" tick draws the arc; the cover has turned (Robolectric runs
        // the endless turn as two turns at once)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        View arc = floating.findViewById(R.id.audio_progress);
        TestBackend.until(() -> (int) ReflectionHelpers.getField(arc, "mProgress") >= 10);
        assertTrue((int) ReflectionHelpers.getField(arc, "mProgress") <= player().getCurrentPosition() * 100 / 600000);
        assertTrue(floating.findViewById(R.id.image).getRotation() > 0);

        int width = app.getResources().getDisplayMetrics().widthPixels, height = app.getResources().getDisplayMetrics().heightPixels;
        while (shadowOf(main).getNextStartedActivity() != null) ;
        touch(floating, MotionEvent.ACTION_DOWN, 100, 100);
        touch(floating, MotionEvent.ACTION_MOVE, 100 + 2 * width, 100 + 2 * height);
        touch(floating, MotionEvent.ACTION_UP, 100 + 2 * width, 100 + 2 * height);
        assertEquals(width, floating.getRight());
        assertEquals(height - 100, floating.getBottom());
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent tap = tapFloating();
        assertEquals(AudioPlayActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("0", tap.getStringExtra("id"));
    }

    @Test
    public void playerScreen() {
        login();
        AudioPlayActivity play = Robolectric.buildActivity(AudioPlayActivity.class, playFirstSong()).setup().get();
        TextView name = play.findViewById(R.id.txt_content);
        ImageView playButton = play.findViewById(R.id.click_play);
        TestBackend.until(() -> resId(playButton.getDrawable()) == R.mipmap.icon_audio_pause);
        playButton.performClick();
        TestBackend.settle(0);
        assertFalse(player().isPlaying());
        assertEquals(R.mipmap.icon_audio_play, resId(playButton.getDrawable()));
        playButton.performClick();
        TestBackend.settle(0);
        assertTrue(player().isPlaying());

        play.findViewById(R.id.click_play_next).performClick();
        TestBackend.settle(0);
        assertEquals("找朋友", name.getText().toString());
        assertEquals("找朋友", playing().getName());
        play.findViewById(R.id.click_play_first).performClick();
        TestBackend.settle(0);
        assertEquals("小燕子", playing().getName());
        // the play list: pick the last, then next wraps to the first
        play.findViewById(R.id.click_more).performClick();
        TestBackend.settle(0);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.recy_list);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        popup.dismiss();
        TestBackend.settle(0);
        assertEquals("小星星", playing().getName());
        play.findViewById(R.id.click_play_next).performClick();
        TestBackend.settle(0);
        assertEquals("小燕子", playing().getName());

        // paused, seek to 10 %: 60 s of 600 s; the lyrics (lines at 0, 30, 60, 90 s) move to the third
        playButton.performClick();
        TestBackend.settle(0);
        SeekBar bar = play.findViewById(R.id.player_seek_bar);
        bar.setProgress(10);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TextView time = play.findViewById(R.id.player_progress);
        TestBackend.until(() -> time.getText().toString().equals("01:00"));
        assertEquals(60000, player().getCurrentPosition());
        assertEquals(2, (int) ReflectionHelpers.getField(play.findViewById(R.id.lrcView), "current"));

        TextView like = play.findViewById(R.id.click_like), collect = play.findViewById(R.id.click_collect);
        like.performClick();
        TestBackend.until(() -> like.getText().toString().equals("22"));
        like.performClick();
        TestBackend.until(() -> like.getText().toString().equals("21"));
        collect.performClick();
        TestBackend.until(() -> collect.getText().toString().equals("6"));
        assertTrue(PreferenceUtil.isAudiocollect(4));
        // opened again from the floating player, the collected audio shows the collected icon; a click uncollects
        AudioPlayActivity again = Robolectric.buildActivity(AudioPlayActivity.class, tapFloating()).setup().get();
        TextView collect2 = again.findViewById(R.id.click_collect);
        assertEquals("6", collect2.getText().toString());
        assertEquals(R.mipmap.icon_audio_play_collects, resId(collect2.getCompoundDrawables()[0]));
        collect2.performClick();
        TestBackend.until(() -> collect2.getText().toString().equals("5"));
        assertFalse(PreferenceUtil.isAudiocollect(4));
        assertEquals(R.mipmap.icon_audio_play_collect, resId(collect2.getCompoundDrawables()[0]));

        again.findViewById(R.id.icon).performClick();
        Intent cover = shadowOf(again).getNextStartedActivity();
        assertEquals(ShowImageVideoActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals(playing().getThumbnail(), cover.getStringArrayListExtra("image").get(0));
    }

    /** A track change in the player reaches the main screen: the floating player opens it, and at its end player and service agree. */
    @Test
    public void playerTrackChangeReachesMainScreen() {
        AudioPlayActivity play = Robolectric.buildActivity(AudioPlayActivity.class, playFirstSong()).setup().get();
        play.findViewById(R.id.click_play_next).performClick();
        TestBackend.settle(0);
        assertEquals("找朋友", playing().getName());
        assertEquals("1", tapFloating().getStringExtra("id"));
        shadowOf(player()).invokeCompletionListener();
        TestBackend.settle(0);
        assertEquals("两只老虎", playing().getName());
        assertEquals("两只老虎", ((TextView) play.findViewById(R.id.txt_content)).getText().toString());
    }

    /** A track whose source can't be set or prepared does not show as playing: no floating player. */
    @Test
    public void unplayableTrackShowsNoPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        playFirstSong();
        assertFalse(player().isPlaying());
        assertEquals(View.GONE, main.findViewById(R.id.audio_play_view).getVisibility());
    }

    @Test
    public void notificationButtons() throws Exception {
        playFirstSong();
        View floating = main.findViewById(R.id.audio_play_view);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(100);
        View buttons = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("小燕子", ((TextView) buttons.findViewById(R.id.tv_notification_song_name)).getText().toString());
        // prev stops at the first, next moves on
        buttons.findViewById(R.id.btn_notification_previous).performClick();
        TestBackend.settle(0);
        assertEquals("小燕子", playing().getName());
        buttons.findViewById(R.id.btn_notification_next).performClick();
        TestBackend.settle(0);
        assertEquals("找朋友", playing().getName());
        assertTrue(player().isPlaying());
        buttons.findViewById(R.id.btn_notification_play).performClick();
        TestBackend.settle(0);
        assertFalse(player().isPlaying());

        n.contentIntent.send();
        TestBackend.settle(0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));

        buttons.findViewById(R.id.btn_notification_play).performClick();
        TestBackend.settle(0);
        assertTrue(player().isPlaying());
        buttons.findViewById(R.id.btn_notification_close).performClick();
        TestBackend.settle(0);
        assertFalse(player().isPlaying());
        assertNull(shadowOf(nm).getNotification(100));
        assertEquals(View.GONE, floating.getVisibility());
    }

    /** Opens the audio tab and taps its first song; returns the player screen's Intent. */
    private Intent playFirstSong() {
        RecyclerView songs = AudioTabTest.list(AudioTabTest.page(AudioTabTest.openAudioTab(main), 0));
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestBackend.settle(0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the floating player (a touch within 10 px); returns the Intent it starts. */
    private Intent tapFloating() {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        View floating = main.findViewById(R.id.audio_play_view);
        touch(floating, MotionEvent.ACTION_DOWN, 100, 100);
        touch(floating, MotionEvent.ACTION_UP, 104, 103);
        return shadowOf(main).getNextStartedActivity();
    }

    private MediaPlayer player() {
        return ReflectionHelpers.getField(service, "player");
    }

    /** The audio the service last took (stored by the service). */
    private static AudioBean.AudiosBean playing() {
        return new Gson().fromJson(PreferenceUtil.getString("music", "audio_play_item"), AudioBean.AudiosBean.class);
    }

    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Logs in as the app's code login does: a code from the stand-in, then PreferenceUtil.putLogin. */
    private void login() {
        String phone = "13800000001";
        Map<String, Object> map = Utils.getMap();
        map.put("phone", phone);
        new LoginsendcodePresenter(null).request(Utils.Body(map));
        TestBackend.until(() -> BackendStub.lastCode(phone) != null);
        map.put("vcode", BackendStub.lastCode(phone));
        map.put("did", "test");
        new LogincodePresenter(new DataCall<LoginBean>() {
            @Override
            public void success(LoginBean data) {
                PreferenceUtil.putLogin(main, data);
            }

            @Override
            public void fail(ApiException e) {
            }
        }).request(Utils.Body(map));
        TestBackend.until(PreferenceUtil::isLogin);
    }
}
