/*
 * Runs audio playback in the background with one MediaPlayer, taking commands by broadcast and
 * reporting back by broadcast. Commands arrive as intents with action
 * com.talbetix.jizhilequ.audioplayer.MusicService and a type extra: new track, play or pause,
 * close, seek by percent, and seek by position. Unplugging headphones, phone calls and audio focus
 * loss also pause playback. The shared mstate value, together with currPosition and duration, is
 * sent to the playview, home and list targets whenever it changes, once a second while a track
 * plays, and when a track finishes. A custom ongoing notification shows the track name, cover and
 * play button, and its buttons are turned into EventBus events for other code to act on.
 */
package com.talbetix.jizhilequ.audioplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.MyApplication;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

//播放音乐的service服务
public class MusicService extends Service {


    /**
     * Custom notification layout; initRemoteViews creates it before initNotification builds the
     * notification around it, and later edits appear only after manager.notify posts the
     * notification again.
     */
    private RemoteViews remoteViews;
    private MusicReceiver musicReceiver;
    private NotificationManager manager;
    private Notification notification;
    private AudioManager mAudioManager;
    /**
     * Current track; it stays null until a newmusic command arrives, and updateNotificationShow
     * does nothing while it is null.
     */
    private AudioBean.AudiosBean music;
    /**
     * Reused for every outgoing broadcast and replaced for each target, so it holds only the last
     * intent sent.
     */
    private Intent mIntent = new Intent();
    /**
     * 0 means stopped or closed, 1 paused and 2 playing; the completion, call and focus handlers
     * ignore events while it is 0, and sendbroad reports it to listeners.
     */
    private int mstate = 0; //播放状态
    /**
     * Last position read by the handler or last seek target, in milliseconds; set to 0 when a
     * track finishes.
     */
    private int currPosition;
    /**
     * Track length in milliseconds from MediaPlayer; the progress thread keeps ticking while
     * currPosition is below it, so setting it to 0 ends that thread.
     */
    private int duration;
    private MediaPlayer player = new MediaPlayer();// 播放器
    /**
     * The same id is used for every notify call and for the cancel on close, so one notification
     * is updated in place.
     */
    private int NOTIFICATION_ID = 100;

    private MusicServiceBroadcastReceiver musicServiceBroadcastReceiver;// 注册音乐服务广播
    /**
     * Set true when a call or focus loss interrupts playback that was running; because it is OR-ed
     * with its old value, it stays true once set.
     */
    private boolean mResumeAfterCall = false;


    @Override
    public void onCreate() {
        // The remote views must exist before initNotification, which embeds them; audio focus is
        // requested once here for the service's whole life and given up in onDestroy.
        super.onCreate();
        //注册服务广播
        registerServiceBroadcastReceiver();

        // 监听音乐播放完成
        monitorMusicIsCompletion();

        // 注册电话监听器
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // 注册音频焦点变化监听器
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(mFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        initRemoteViews();
        initNotification();


        //注册广播
        registerMusicReceiver();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported: every bind call throws, so clients drive the service through
        // broadcasts.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void registerServiceBroadcastReceiver() {

        musicServiceBroadcastReceiver = new MusicServiceBroadcastReceiver();
        IntentFilter filters = new IntentFilter();
        filters.addAction("com.talbetix.jizhilequ.audioplayer.MusicService");
        filters.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Registered as not exported; the noisy action is sent when audio output is about to move
        // from a headset to the speaker.
        ContextCompat.registerReceiver(MusicService.this, musicServiceBroadcastReceiver, filters,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void monitorMusicIsCompletion() {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // A closed player (state 0) sends no finish notice.
                if (mstate == 0)
                    return;
                // Tells each of the three targets that the track ended, with playFinish set to 1.
                mIntent = Utils.getIntent("playview", "MusicService");
                mIntent.putExtra("type", "playFinish");
                mIntent.putExtra("playFinish", 1);
                sendBroadcast(mIntent);
                mIntent = Utils.getIntent("home", "MusicService");
                mIntent.putExtra("type", "playFinish");
                mIntent.putExtra("playFinish", 1);
                sendBroadcast(mIntent);

                mIntent = Utils.getIntent("list", "MusicService");
                mIntent.putExtra("type", "playFinish");
                mIntent.putExtra("playFinish", 1);
                sendBroadcast(mIntent);
                // Zeroing both makes currPosition < duration false, so the progress thread stops
                // after its current tick.
                currPosition = 0;
                duration = 0;
            }
        });
    }

    class MusicServiceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Own commands are handled first; any other action is checked for the noisy event, and
            // every path that reaches the end sends the state broadcast.
            if (intent.getAction() != null && intent.getAction().
                    equals("com.talbetix.jizhilequ.audioplayer.MusicService")) {
                String value = intent.getStringExtra("type");
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // The type string is first mapped to a number; unknown types stay -1, match no
                // case below, and still lead to a state broadcast.
                int num = -1;
                switch (value) {
                    case "newmusic":
                        num = 0;
                        break;
                    case "isPlayOrPause":
                        num = 1;
                        break;
                    case "musicclose":
                        num = 2;
                        break;
                    case "progress":
                        num = 3;
                        break;
                    case "currPosition":
                        num = 4;
                        break;
                    default:
                        break;
                }
                switch (num) {
                    case 0:
                        // The track is saved as JSON under audio_play_item, and state is set to 2
                        // before prepareAsync has finished.
                        music = (AudioBean.AudiosBean) intent.getSerializableExtra("music");
                        if (music != null) {
                            PreferenceUtil.putString("music", "audio_play_item", new Gson().toJson(music));
                            mstate = 2;
                            playMusic(music);
                            updateNotificationShow();
                        }
                    // Case 0 has no break, so this code also runs after a new track; a newmusic
                    // intent without isPlayOrPause reads -1 here and changes nothing. Value 1
                    // toggles between paused and playing, and value 2 only pauses.
                    case 1:
                        int playOrPause = intent.getIntExtra("isPlayOrPause", -1);
                        if (playOrPause == 1) { //点击的是播放
                            if (mstate == 1) {//未播放中
                                player.start();
                                mstate = 2;
                                updateNotificationShow();
                            } else if (mstate == 2) {//播放中
                                player.pause();
                                mstate = 1;
                                updateNotificationShow();
                            }
                        } else if (playOrPause == 2) {
                            if (player != null && player.isPlaying()) {
                                player.pause();
                                mstate = 1;
                            }
                        }
                        break;
                    // Close pauses rather than stops, and it sets state 0 only when the player was
                    // playing; a paused player stays in state 1.
                    case 2:
                        if (player.isPlaying()) {
                            player.pause();
                            mstate = 0;
                        }
                        break;
                    case 3:
                        int progress = intent.getIntExtra("progress", -1);
                        // progress is a percentage of the track: 50 with a duration of 240000 ms
                        // gives 0.5 × 240000 = 120000 ms.
                        currPosition = (int) ((progress * 1.0 / 100) * duration);
                        player.seekTo(currPosition);
                        break;
                    case 4:
                        // This extra is already a position in milliseconds and is passed to seekTo
                        // unchanged.
                        currPosition = intent.getIntExtra("currPosition", -1);
                        player.seekTo(currPosition);
                        break;
                }
            } else if (intent.getAction() != null) {
                // Headset unplugged: playback pauses right away, but the notification is not
                // refreshed on this path.
                if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                    player.pause();
                    mstate = 1;
                }
            }
            //发送广播
            sendbroad();
        }
    }

    /**
     * Sends mstate as a state message to the playview, home and list targets, in that order.
     */
    private void sendbroad() {
        mIntent = Utils.getIntent("playview", "MusicService");
        mIntent.putExtra("type", "state");
        mIntent.putExtra("state", mstate);
        sendBroadcast(mIntent);
        mIntent = Utils.getIntent("home", "MusicService");
        mIntent.putExtra("type", "state");
        mIntent.putExtra("state", mstate);
        sendBroadcast(mIntent);

        mIntent = Utils.getIntent("list", "MusicService");
        mIntent.putExtra("type", "state");
        mIntent.putExtra("state", mstate);
        sendBroadcast(mIntent);
    }

    //播放音乐
    public void playMusic(AudioBean.AudiosBean music) {
        // Stop and reset come first because a data source can be set only on an idle player; this
        // also drops the previous track.
        if (player != null) {
            player.stop();
            player.reset();//停止与音乐文件重置
            try {
                String url = Utils.getDownloadUrl(music.getUrl());
                // The player reads from the application's proxy URL instead of the download URL
                // itself.
                String proxyUrl = MyApplication.getProxy().getProxyUrl(url);
                player.setDataSource(proxyUrl);
                // prepareAsync() returns at once; the track starts in onPrepared when the source is
                // ready. A failure to set or prepare the source sets state 0, so nothing shows as
                // playing, and duration keeps its previous value.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // duration is read only after preparation, because MediaPlayer does not
                        // know the length before then.
                        player.start();
                        //获取总播放时间，播放进度
                        duration = player.getDuration();
                        //线程
                        updateProgressThread uThread = new updateProgressThread();
                        // Each prepared track starts its own progress thread.
                        uThread.start();
                        updateNotificationShow();
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        mstate = 0;
                        updateNotificationShow();
                        sendbroad();
                        // Returning true marks the error as handled, so MediaPlayer does not call
                        // the completion listener afterwards.
                        return true;
                    }
                });
                player.prepareAsync();//prepare()方法使播放器和音乐文件相关联了，不调用prepare（）无法播放音乐
            } catch (Exception e) {
                e.printStackTrace();
                mstate = 0;
            }
        }
    }

    @Override
    public void onDestroy() {
        //取消电话监听器
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        // Undoes onCreate's registrations: phone listener, both receivers, then audio focus.
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(musicServiceBroadcastReceiver);
        //注销广播接受者
        unregisterReceiver(musicReceiver);
        mAudioManager.abandonAudioFocus(mFocusChangeListener);
        // Ends updateProgressThread and drops its pending ticks before the player is released.
        duration = 0;
        mHandler.removeCallbacksAndMessages(null);
        // player is set to null after release, so the handler's null check skips any late tick.
        player.release();
        player = null;
        super.onDestroy();
    }

    // 电话监听器
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Calls are ignored while the player is stopped or closed.
            if (mstate == 0)
                return;
            AudioManager am;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // 手机的音量不为0并让正在播放的音乐暂停
                    am = (AudioManager) getSystemService(AUDIO_SERVICE);
                    Log.e("MusicService", "电话响铃");
                    // With the ringer at volume 0, a ringing call leaves playback running; only an
                    // audible ring pauses it.
                    boolean ringing = am.getStreamVolume(AudioManager.STREAM_RING) > 0;
                    if (ringing) {
                        mResumeAfterCall = (player.isPlaying() || mResumeAfterCall);
                        player.pause();
                        mstate = 1;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("MusicService", "通话状态");
                    // Answering or placing a call pauses playback in every case.
                    mResumeAfterCall = (player.isPlaying() || mResumeAfterCall);
                    player.pause();
                    mstate = 1;
                    break;
                // When the call ends, playback is not resumed here, though the notification and
                // state are still refreshed below.
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }
            updateNotificationShow();
            //发送广播
            sendbroad();
        }
    };


    private AudioManager.OnAudioFocusChangeListener mFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {


        @Override
        public void onAudioFocusChange(int focusChange) {
            if (mstate == 0)
                return;

            switch (focusChange) {
                // Gains and duck-allowed loss keep the current state; only full or transient loss
                // pauses playback.
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    mResumeAfterCall = (player.isPlaying() || mResumeAfterCall);
                    player.pause();
                    mstate = 1;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    mResumeAfterCall = (player.isPlaying() || mResumeAfterCall);
                    player.pause();
                    mstate = 1;
                    break;
                default:
                    break;
            }
            updateNotificationShow();
            //发送广播
            sendbroad();
        }
    };


    /**
     * Runs on the thread that creates the service and turns each tick from updateProgressThread
     * into Position broadcasts. Each tick reads the live player position and sends it, with
     * duration and mstate, to the three targets.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && player != null) {
                currPosition = player.getCurrentPosition();

                mIntent = Utils.getIntent("playview", "MusicService");
                mIntent.putExtra("type", "Position");
                mIntent.putExtra("currPosition", currPosition);
                mIntent.putExtra("duration", duration);
                mIntent.putExtra("state", mstate);
                sendBroadcast(mIntent);

                mIntent = Utils.getIntent("home", "MusicService");
                mIntent.putExtra("type", "Position");
                mIntent.putExtra("currPosition", currPosition);
                mIntent.putExtra("duration", duration);
                mIntent.putExtra("state", mstate);
                sendBroadcast(mIntent);

                mIntent = Utils.getIntent("list", "MusicService");
                mIntent.putExtra("type", "Position");
                mIntent.putExtra("currPosition", currPosition);
                mIntent.putExtra("duration", duration);
                mIntent.putExtra("state", mstate);
                sendBroadcast(mIntent);

            }
        }

        ;
    };

    /**
     * Sleeps one second, posts message 1, then checks currPosition < duration; the do-while gives
     * at least one tick even when duration is 0. The handler updates currPosition, so the loop
     * ends when playback reaches the end or completion zeroes both values.
     */
    class updateProgressThread extends Thread {
        public void run() {
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (currPosition < duration);
        }
    }


    /**
     * All four buttons send broadcasts to MusicReceiver; they share request code 0 but differ in
     * action, so each gets its own PendingIntent.
     */
    private void initRemoteViews() {
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
        //点击上一首

        Intent intentPrev = new Intent(PREV);
        PendingIntent prevPI = PendingIntent.getBroadcast(this, 0,
                intentPrev, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, prevPI);

        Intent intentPlay = new Intent(PLAY);
        PendingIntent playPI = PendingIntent.getBroadcast(this, 0,
                intentPlay, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, playPI);

        Intent intentNext = new Intent(NEXT);
        PendingIntent nextPI = PendingIntent.getBroadcast(this, 0,
                intentNext, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, nextPI);

        Intent intentClose = new Intent(CLOSE);
        PendingIntent closePI = PendingIntent.getBroadcast(this, 0,
                intentClose, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, closePI);

    }

    /**
     * A tap on the notification body goes to NotificationClickReceiver. Being ongoing and not
     * auto-cancelled, the notification stays until close cancels it, and only-alert-once keeps
     * repeated notify calls silent.
     */
    private void initNotification() {
        String id = "play_jizhilequ";// 频道ID
        String name = "播放控制";// 频道名

        createNotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);

        Intent intentClick = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        PendingIntent clickPI = PendingIntent.getBroadcast(getApplicationContext(), 0, intentClick, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notification = new NotificationCompat.Builder(this, id).setContentIntent(clickPI)
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.icon_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo))
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build();


    }

    private void createNotificationChannel(String id, String name, int importance) {
        // High importance, but the channel turns off lights, vibration and sound.
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        mChannel.enableLights(false);//设置提示灯
        mChannel.enableVibration(false);//设置震动
        mChannel.setVibrationPattern(new long[]{0});//设置震动频率
        mChannel.setSound(null, null);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(mChannel);
    }


    /**
     * Listens for the four notification button actions defined below.
     */
    private void registerMusicReceiver() {
        //广播过滤器
        musicReceiver = new MusicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PLAY);
        filter.addAction(PREV);
        filter.addAction(NEXT);
        filter.addAction(CLOSE);

        ContextCompat.registerReceiver(this, musicReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    //接受者
    public class MusicReceiver extends BroadcastReceiver {
        public static final String TAG = "MusicReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null)
                return;
            // Each button becomes an EventBus event, and this receiver does not touch the player
            // itself; close also removes the notification.
            switch (intent.getAction()) {
                case PLAY:
                    EventBus.getDefault().post(new EventJsonBean(
                            "audio_pause", ""));
                    break;
                case PREV:
                    EventBus.getDefault().post(new EventJsonBean(
                            "audio_play_type", "prev"));
                    break;
                case NEXT:
                    EventBus.getDefault().post(new EventJsonBean(
                            "audio_play_type", "next"));
                    break;
                case CLOSE:
                    EventBus.getDefault().post(new EventJsonBean(
                            "audio_play_close", ""));
                    manager.cancel(NOTIFICATION_ID);
                    break;
            }
        }
    }

    public static final String PLAY = "jizhilequ_play";
    public static final String PREV = "jizhilequ_prev";
    public static final String NEXT = "jizhilequ_next";
    public static final String CLOSE = "jizhilequ_close";

    /**
     * The play button icon follows player.isPlaying() rather than mstate, so while a track is
     * still being prepared it shows play.
     */
    public void updateNotificationShow() {
        if (music == null)
            return;
        remoteViews.setImageViewResource(R.id.btn_notification_play
                , player.isPlaying() ? R.drawable.pause_black : R.drawable.play_black);
        // Without a thumbnail, the app logo is used as the cover.
        if (TextUtils.isEmpty(music.getThumbnail())) //沒有封面
        {
            remoteViews.setImageViewResource(R.id.iv_album_cover, R.mipmap.icon_logo);
        } else {

            // The cover loads asynchronously. When it is ready the bitmap is set on remoteViews and
            // the notification is posted again to show it.
            Glide.with(this).asBitmap()

                    .load(Utils.getDownloadUrl(music.getThumbnail()))//加载图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存所有版本
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            System.out.println("onResourceReady:" + new Gson().toJson(resource));
                            remoteViews.setImageViewBitmap(R.id.iv_album_cover, resource);
                            manager.notify(NOTIFICATION_ID, notification);
                        }
                    });
        }
        remoteViews.setTextViewText(R.id.tv_notification_song_name, music.getName());
        // Posts at once with the name and play state; a cover that loads later triggers a second
        // notify.
        manager.notify(NOTIFICATION_ID, notification);
    }

    Bitmap bitmap = null;

    private Bitmap musicImg(String url) {

        while (true) {
            if (bitmap != null)
                return bitmap;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL pictureURL = new URL(url);
                        HttpURLConnection connection = (HttpURLConnection) pictureURL.openConnection();//获得连接
                        connection.setDoInput(true);//设置可以输入
                        connection.connect();//真正连接
                        InputStream is = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(is);

                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();

        }
    }
}
