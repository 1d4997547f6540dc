/*
 * Hosts the app's four main tabs and a floating mini-player for audio. Tabs are fragments added
 * once into one container under the tags home, audio, community and my, then hidden and shown by
 * replace, which tracks the visible one in mCurrentFragment so it can be saved and restored after
 * recreation. Playback runs in a separate service: the activity sends it broadcasts and listens on
 * its own action for state, progress and track-finished messages, while EventBus events from other
 * screens drive track choice, pause, close and item updates. musicList, index and music form the
 * shared playback cursor that all these paths read and move.
 */
package com.talbetix.jizhilequ;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.activity.AudioPlayActivity;
import com.talbetix.jizhilequ.data.activity.BaseInitActivity;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.fragment.AudioFragment;
import com.talbetix.jizhilequ.data.fragment.BaseInitFragment;
import com.talbetix.jizhilequ.data.fragment.CommunityFragment;
import com.talbetix.jizhilequ.data.fragment.HomeFragment;
import com.talbetix.jizhilequ.data.fragment.MyFragment;
import com.talbetix.jizhilequ.data.presenter.AudioPlayPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleProgressView;
import com.talbetix.jizhilequ.data.view.MusicView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseInitActivity {

    @BindView(R.id.click_market)
    TextView clickMarket;
    @BindView(R.id.click_community)
    TextView clickCommunity;
    @BindView(R.id.click_audio)
    TextView clickAudio;
    @BindView(R.id.click_my)
    TextView clickMy;
    @BindView(R.id.image)
    MusicView image;
    @BindView(R.id.audio_progress)
    CircleProgressView audioProgress;
    @BindView(R.id.audio_play_view)
    RelativeLayout audioPlayView;
    /**
     * Each tab fragment is created on its first switch, or recovered by tag after recreation; it
     * stays null until then.
     */
    private BaseInitFragment mHomeFragment;
    private BaseInitFragment mAudioFragment;
    private BaseInitFragment mCommunityFragment;
    private BaseInitFragment mMyFragment;
    /**
     * The fragment now shown; replace compares against it to skip redundant transactions and hides
     * it before showing another.
     */
    private BaseInitFragment mCurrentFragment;
    /**
     * Position in musicList of the track the mini-player shows; moved by prev/next, playFinish and
     * audio_play_position.
     */
    private int index = 0;
    /**
     * Last playback state reported by the service: 0 hides the mini-player, 1 shows it stopped, 2
     * shows it playing, and -1 (extra missing) changes nothing.
     */
    private int state = 0;
    /**
     * Play queue, reread from PreferenceUtil on resume and on several events, so other screens can
     * change it.
     */
    private List<AudioBean.AudiosBean> musicList = new ArrayList<>();
    public HomeActivityBroadcastReceiver homeActivityBroadcastReceiver;
    /**
     * Track last sent to the service as newmusic; prev/next leave it unchanged when they find no
     * usable list.
     */
    private AudioBean.AudiosBean music;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }
        // After a recreation the fragment manager has put the tabs back; they are taken up here
        // rather than added a second time.
        if (savedInstanceState != null) {
            // These tags match the ones replace passes when adding, so each tab opened before
            // recreation is found again; tabs never opened stay null and are built on first
            // switch.
            mHomeFragment = (BaseInitFragment) getSupportFragmentManager().findFragmentByTag("home");
            mAudioFragment = (BaseInitFragment) getSupportFragmentManager().findFragmentByTag("audio");
            mCommunityFragment = (BaseInitFragment) getSupportFragmentManager().findFragmentByTag("community");
            mMyFragment = (BaseInitFragment) getSupportFragmentManager().findFragmentByTag("my");
        }
        // Home is shown first even after recreation; checkIfShowSavedFragment then swaps in the
        // saved tab, and replace hides home again.
        switchToHome();
        checkIfShowSavedFragment(savedInstanceState);
        // The tab bar follows the tab shown: home, or the one restored above.
        changeBackground(Arrays.asList("home", "audio", "community", "my").indexOf(mCurrentFragment.getTag()));
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        screenWidth = outMetrics.widthPixels;
        // These bounds clamp the draggable mini-player; taking 100 px off the height keeps it out
        // of the bottom 100 pixels of the display.
        screenHeight = outMetrics.heightPixels - 100;
        // movingEventListener both drags the mini-player and turns a short tap on it into a click.
        audioPlayView.setOnTouchListener(movingEventListener);
    }

    @Override
    protected void initData() {
        super.initData();
        startMusicService();
        // The receiver handles the service's playFinish, state and Position messages.
        registerHomeBroadcastReceiver();
        // Write-storage permission is asked for at start with request code 1 whenever it is not
        // yet granted.
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.click_market, R.id.click_community, R.id.click_audio, R.id.click_my, R.id.audio_play_view})
    public void onViewClicked(View view) {
        // The numbers given to changeBackground are home 0, audio 1, community 2, my 3, the same
        // order as the tag list in initView.
        switch (view.getId()) {
            case R.id.click_market:
                switchToHome();
                changeBackground(0);
                break;
            case R.id.click_community:
                switchToCommunity();
                changeBackground(2);
                break;
            case R.id.click_audio:
                switchToAudio();
                changeBackground(1);
                break;
            case R.id.click_my:
                switchToMy();
                changeBackground(3);
                break;
            // Tapping the mini-player opens the full player with the current index, the current
            // track as JSON and the whole queue as JSON.
            case R.id.audio_play_view:
                if (musicList != null) {
                    ActivityUtils.skipActivity(mContext, AudioPlayActivity.class, index, new Gson().toJson(musicList.get(index)), new Gson().toJson(musicList));
                }
                break;
        }
    }

    /**
     * Each switchTo method creates its fragment on first use and reuses it afterwards, so a tab
     * keeps its state while hidden.
     */
    private void switchToHome() {
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
        }
        replace(mHomeFragment, "home");
    }

    private void switchToAudio() {
        if (mAudioFragment == null) {
            mAudioFragment = new AudioFragment();
        }
        replace(mAudioFragment, "audio");
    }

    private void switchToCommunity() {
        if (mCommunityFragment == null) {
            mCommunityFragment = new CommunityFragment();
        }
        replace(mCommunityFragment, "community");
    }

    private void switchToMy() {
        if (mMyFragment == null) {
            mMyFragment = new MyFragment();
        }
        replace(mMyFragment, "my");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tab shown, which checkIfShowSavedFragment shows again after a recreation.
        outState.putString("tag", mCurrentFragment.getTag());
    }

    /**
     * Runs right after switchToHome and shows the saved tab in place of home. A missing or empty
     * tag, or a tag with no matching fragment, leaves home shown.
     */
    private void checkIfShowSavedFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String tag = savedInstanceState.getString("tag");
            if (!TextUtils.isEmpty(tag)) {
                Fragment lastShowFragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (lastShowFragment instanceof BaseInitFragment) {
                    replace((BaseInitFragment) lastShowFragment, tag);
                }
            }
        }
    }

    /**
     * Hides the current fragment and shows the given one in a single transaction; passing the
     * fragment already current does nothing. A fragment not yet added is added to fl_main_fragment
     * under its tag, which is what lets findFragmentByTag find it after recreation.
     * commitAllowingStateLoss lets the switch go through even after state has been saved, such as
     * from an EventBus event while in the background.
     */
    private void replace(BaseInitFragment fragment, String tag) {
        if (mCurrentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment);
            }
            mCurrentFragment = fragment;
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_main_fragment, fragment, tag).show(fragment).commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * chooseNumber picks the highlighted tab: it gets the main_theme color and its selected icon,
     * the others get txtc8 and the plain icon. Any value outside 0..3, such as -1 from indexOf,
     * highlights none.
     */
    public void changeBackground(int chooseNumber) {
        clickMarket.setTextColor(getResources().getColor(chooseNumber == 0 ? R.color.main_theme : R.color.txtc8));
        clickAudio.setTextColor(getResources().getColor(chooseNumber == 1 ? R.color.main_theme : R.color.txtc8));
        clickCommunity.setTextColor(getResources().getColor(chooseNumber == 2 ? R.color.main_theme : R.color.txtc8));
        clickMy.setTextColor(getResources().getColor(chooseNumber == 3 ? R.color.main_theme : R.color.txtc8));

        clickMarket.setCompoundDrawables(null, Utils.getTextImage(mContext, chooseNumber == 0 ? R.mipmap.icon_homes : R.mipmap.icon_home), null, null);
        clickAudio.setCompoundDrawables(null, Utils.getTextImage(mContext, chooseNumber == 1 ? R.mipmap.icon_audios : R.mipmap.icon_audio), null, null);
        clickCommunity.setCompoundDrawables(null, Utils.getTextImage(mContext, chooseNumber == 2 ? R.mipmap.icon_communitys : R.mipmap.icon_community), null, null);
        clickMy.setCompoundDrawables(null, Utils.getTextImage(mContext, chooseNumber == 3 ? R.mipmap.icon_mys : R.mipmap.icon_my), null, null);
    }


    /**
     * Maps the service state to the mini-player: 0 hides it, 1 shows it with the animation
     * stopped, 2 shows it playing; -1 and any other code leave it as it is.
     */
    private void updatePlayOrPauseUI(int state) {
        switch (state) {
            case -1:
                break;
            case 0:
                audioPlayView.setVisibility(View.GONE);
                break;
            case 1:
                audioPlayView.setVisibility(View.VISIBLE);
                image.stopMusic();
                break;
            case 2:
                audioPlayView.setVisibility(View.VISIBLE);
                image.playMusic();
                break;
        }
    }

    /**
     * Receives app-wide EventBus messages on the main thread; a null type is ignored, and
     * otherwise the type selects the action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean messageEvent) {
        if (messageEvent.getType() == null){
            return;
        }
        System.out.println("aaa:" + messageEvent.getType());
        switch (messageEvent.getType()) {
            case "switchToHome":
                switchToHome();
                changeBackground(0);
                break;

            case "audio_play_position":
                // The data is the new index as a decimal string; the queue is reread before that
                // track's info is shown.
                index = Integer.valueOf(messageEvent.getData());
                if (PreferenceUtil.getAudioplayList() != null) {
                    musicList = PreferenceUtil.getAudioplayList();
                }
                showPlayInfo();
                break;

            case "audio_pause":
                Intent intent = Utils.getIntent("MusicService", "MainActivity");
                // Data equal to pause sends isPlayOrPause 2 to the service; anything else,
                // including empty, sends 1.
                if (!TextUtils.isEmpty(messageEvent.getData()) && messageEvent.getData().equals("pause")){
                    intent.putExtra("isPlayOrPause",2);
                }else{
                    intent.putExtra("isPlayOrPause",1);
                }
                intent.putExtra("type", "isPlayOrPause");
                sendBroadcast(intent);
                break;

            case "audio_play_type":
                // prev steps back and stops at 0, while next wraps from the last item to 0.
                // Example with 3 items: next from index 2 gives 0, and prev from 0 stays at 0.
                switch (messageEvent.getData()) {
                    case "prev":
                        musicList=PreferenceUtil.getAudioplayList();
                        if (musicList != null && musicList.size() > index) {
                            index = index > 0 ? index - 1 : 0;
                            music = musicList.get(index);
                        }
                        Intent intentprev = Utils.getIntent("MusicService", "MainActivity");
                        intentprev.putExtra("type", "newmusic");
                        // If the stored queue was null, music keeps its earlier value and the
                        // service is asked to play that track again.
                        intentprev.putExtra("music", music);
                        intentprev.putExtra("newmusic", 1);
                        sendBroadcast(intentprev);
                        showPlayInfo();
                        break;

                    case "next":
                        musicList=PreferenceUtil.getAudioplayList();
                        if (musicList != null && musicList.size() > 0) {
                            index = index < musicList.size() - 1 ? index + 1 : 0;
                            music = musicList.get(index);
                        }
                        Intent intentnext = Utils.getIntent("MusicService", "MainActivity");
                        intentnext.putExtra("type", "newmusic");
                        intentnext.putExtra("music", music);
                        intentnext.putExtra("newmusic", 1);
                        sendBroadcast(intentnext);
                        showPlayInfo();
                        break;
                }
                break;
            case "audio_item_update":
                // The edited item replaces music only when its id matches the current track. It is
                // then saved through PreferenceUtil.setAudioplay and the queue is reread from
                // there.
                AudioBean.AudiosBean bean = new Gson().fromJson(messageEvent.getData(), AudioBean.AudiosBean.class);
                if(music != null && music.getId()==bean.getId()){
                    //如果是当前播放的专辑，则需要立即替换
                    music=bean;
                }
                PreferenceUtil.setAudioplay(bean);
                musicList = PreferenceUtil.getAudioplayList();
                break;

            case "audio_play_close":
                // Close tells the service to stop via musicclose and hides the mini-player at
                // once, without waiting for a state broadcast.
                Intent intentclose = Utils.getIntent("MusicService", "MainActivity");
                intentclose.putExtra("type", "musicclose");
                intentclose.putExtra("musicclose", 1);
                sendBroadcast(intentclose);
                audioPlayView.setVisibility(View.GONE);
                break;
            case "NotificationClick":
                // A notification tap opens the full player the same way a tap on the mini-player
                // does.
                if (musicList != null) {
                    ActivityUtils.skipActivity(mContext, AudioPlayActivity.class,index, new Gson().toJson(musicList.get(index)), new Gson().toJson(musicList));
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration from initView and the receiver registration from
        // initData.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(homeActivityBroadcastReceiver);
    }

    /**
     * Loads the current track's thumbnail into the mini-player, caching it fully on disk, and
     * posts a request with the track id and gid 0. Nothing happens when index is not below the
     * list size.
     */
    private void showPlayInfo() {
        if (musicList != null && musicList.size() > index) {
            Glide.with(mContext).load(Utils.getDownloadUrl(musicList.get(index).getThumbnail())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo).into(image);
            Map<String, Object> params = Utils.getMap();
            params.put("id", musicList.get(index).getId());
            params.put("gid", 0);
            new AudioPlayPresenter(new audiocall()).request(Utils.Body(params));
        }
    }

    /**
     * Handles the service's broadcasts on the MainActivity action; the type extra selects the
     * message, and a missing or empty type is dropped.
     */
    class HomeActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            switch (type) {
                case "playFinish":
                    // playFinish moves to the next track through getBottomIndex, which gives 0
                    // after the last item, then shows it and asks the service to play it.
                    MainActivity.this.index = getBottomIndex();
                    MainActivity.this.music = MainActivity.this.musicList.get(MainActivity.this.index);
                    MainActivity.this.showPlayInfo();
                    Intent intentnext = Utils.getIntent("MusicService", "MainActivity");
                    intentnext.putExtra("type", "newmusic");
                    intentnext.putExtra("music", MainActivity.this.music);
                    intentnext.putExtra("newmusic", 1);
                    sendBroadcast(intentnext);
                    break;

                case "state":
                    // state and Position both refresh the mini-player; a missing state extra gives
                    // -1, which leaves it unchanged.
                    MainActivity.this.state = intent.getIntExtra("state", -1);
                    MainActivity.this.updatePlayOrPauseUI(MainActivity.this.state);
                    break;

                case "Position"://播放进度更新
                    int currPosition = intent.getIntExtra("currPosition", -1);
                    int duration = intent.getIntExtra("duration", -1);
                    MainActivity.this.state = intent.getIntExtra("state", -1);
                    MainActivity.this.updatePlayOrPauseUI(MainActivity.this.state);
                    if (currPosition != -1) {
                        // Progress is a percentage of the duration: currPosition 30000 of duration
                        // 120000 gives 25.
                        MainActivity.this.audioProgress.setProgress((int) ((currPosition * 1.0 / duration) * 100));
                    }
                    break;

            }

        }
    }

    /**
     * Listens on the action string the service broadcasts to; paired with unregisterReceiver in
     * onDestroy.
     */
    public void registerHomeBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talbetix.jizhilequ.MainActivity");
        homeActivityBroadcastReceiver = new HomeActivityBroadcastReceiver();
        // Not exported: only the app's own broadcasts reach it.
        ContextCompat.registerReceiver(this, homeActivityBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Callback for the request posted in showPlayInfo.
     */
    class audiocall implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {

            }

        }

        @Override
        public void fail(ApiException e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens may change the stored queue while this one is paused, so it is reread on
        // return; a null stored list keeps the current one.
        if (PreferenceUtil.getAudioplayList() != null) {
            musicList = PreferenceUtil.getAudioplayList();
        }
    }

    /**
     * Raises index by one and returns it, or returns 0 without touching index when index is on the
     * last item or musicList is null. Example with 4 items: index 1 becomes 2; index 3 returns 0,
     * and the caller's assignment then sets index to 0.
     */
    public int getBottomIndex() {
        int back = 0;
        if (musicList != null && this.index != this.musicList.size() - 1) {
            back = ++this.index;
        }
        return back;
    }

    /* 屏幕宽度（像素） */
    private int screenWidth;

    /* 屏幕的高度（像素） */
    private int screenHeight;

    /* 按键的响应监听 */
    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {
        int lastX, lastY; // 记录移动的最后的位置
        int x, y; // 记录按下的位置

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning true consumes every event, so the view's normal click never fires and
            // ACTION_UP has to call the click listener itself.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 按下
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The deltas are measured from the previous event, not from the press, so each
                    // move shifts the view from where it already is.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;

                    // Each clamp keeps the size by recomputing the opposite edge. Example: width
                    // 150, screenWidth 1080 and right 1100 give right 1080 and left 930.
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }

                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }

                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }

                    v.layout(left, top, right, bottom);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 10 px of the press on both axes counts as a tap. The view's
                    // own OnClickListener, the debounced one bound to onViewClicked, is then read
                    // through View's private fields and called; any exception there is swallowed,
                    // so the tap does nothing.
                    if (Math.abs(event.getRawX() - x) < 10 && Math.abs(event.getRawY() - y) < 10) {
                        try {
                            Field listenerInfoField = View.class.getDeclaredField("mListenerInfo");
                            listenerInfoField.setAccessible(true);
                            // 使用反射获取V对象的mListenerInfo变量
                            Object listenerInfo = listenerInfoField.get(v);

                            Field onClickListenerField = listenerInfo.getClass().getDeclaredField("mOnClickListener");
                            onClickListenerField.setAccessible(true);

                            // 获取mOnClickListener变量
                            Object listener = onClickListenerField.get(listenerInfo);
                            // 如果找到mOnClickListener，那么就调用其onClick方法
                            if (listener != null && listener instanceof View.OnClickListener) {
                                View.OnClickListener onClickListener = (View.OnClickListener) listener;
                                onClickListener.onClick(v);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the task to the background instead of finishing, so the activity and its
        // mini-player survive; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
              moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
