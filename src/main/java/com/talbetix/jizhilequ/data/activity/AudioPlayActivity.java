/*
 * Shows one audio track from a list passed in through intent extras and drives playback by sending
 * broadcasts built with Utils.getIntent rather than calling a player directly. Taps, lyric drags
 * and seek-bar releases become broadcasts. The service's replies come back to the inner receiver,
 * which updates the position, seek bar, time labels, lyrics and play button. Like, collect and
 * play counts go to the server through presenters, whose audiocall callback changes the shared
 * mAudiosBean and posts an EventBus update for other screens. The click handlers, the receiver and
 * the callbacks all share index, state and mAudiosBean, so each track change must update index and
 * mAudiosBean together and then call initdata.
 */
package com.talbetix.jizhilequ.data.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.dialog.PublicDialog;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.inter.OnClickItemListener;
import com.talbetix.jizhilequ.data.presenter.AudioLikePresenter;
import com.talbetix.jizhilequ.data.presenter.AudioPlayPresenter;
import com.talbetix.jizhilequ.data.presenter.AudiocollectPresenter;
import com.talbetix.jizhilequ.data.presenter.AudiocollectionsPresenter;
import com.talbetix.jizhilequ.data.presenter.AudiounLikePresenter;
import com.talbetix.jizhilequ.data.presenter.AudiouncollectPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleImageView;
import com.talbetix.jizhilequ.videoplayer.utils.DisplayUtils;

import java.util.List;
import java.util.Map;

import me.wcy.lrcview.LrcView;

import org.greenrobot.eventbus.EventBus;

public class AudioPlayActivity extends BaseInitActivity implements OnClickItemListener {
    /**
     * Position of mAudiosBean inside mBeanList; it is handed back to the caller on exit and posted
     * over EventBus whenever a button or list pick changes the track.
     */
    private int index = 0;
    /**
     * Last playback state reported by the receiver; it is -1 when the broadcast lacks the extra,
     * and updatePlayOrPauseUI maps 0 and 1 to the play icon and 2 to the pause icon.
     */
    private int state = 0;
    /**
     * Playback position and duration in milliseconds, as timeFormat divides them by 1000 to get
     * seconds; both stay 0 until the first "Position" broadcast arrives.
     */
    private int mCurrPosition = 0;
    private int mDuration = 0;
    @BindView(R.id.click_finish)
    ImageView clickFinish;
    @BindView(R.id.click_more)
    ImageView clickMore;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.lrcView)
    LrcView lrcView;
    @BindView(R.id.click_like)
    TextView clickLike;
    @BindView(R.id.click_collect)
    TextView clickCollect;
    @BindView(R.id.click_play_first_time)
    TextView clickPlayFirstTime;
    @BindView(R.id.player_seek_bar)
    SeekBar playerSeekBar;
    @BindView(R.id.player_progress)
    TextView playerProgress;
    @BindView(R.id.player_duration)
    TextView playerDuration;
    @BindView(R.id.click_play_next_time)
    TextView clickPlayNextTime;
    @BindView(R.id.click_play_first)
    ImageView clickPlayFirst;
    @BindView(R.id.click_play)
    ImageView clickPlay;
    @BindView(R.id.click_play_next)
    ImageView clickPlayNext;
    private AudioBean.AudiosBean mAudiosBean;
    private List<AudioBean.AudiosBean> mBeanList;
    private MusicPlayActivityBroadcastReceiver mMusicPlayActivityBroadcastReceiver;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setFitSystemForTheme(true, R.color.audio_bg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_play;
    }

    @Override
    protected void initData() {
        super.initData();
        // The "id" extra is a numeric string holding the list index; Integer.valueOf throws
        // NumberFormatException if it is absent or not a number.
        index = Integer.valueOf(getIntent().getStringExtra("id"));
        // The "title" extra carries the current track as JSON and "content" carries the whole
        // playlist as a JSON array.
        mAudiosBean = new Gson().fromJson(getIntent().getStringExtra("title"), AudioBean.AudiosBean.class);
        mBeanList = new Gson().fromJson(getIntent().getStringExtra("content"), new TypeToken<List<AudioBean.AudiosBean>>() {
        }.getType());
        // Registered before the views are filled so position and state broadcasts from the service
        // can update this screen from the start.
        registerActivityBroadcastReceiver();
        // Fetches the user's collection only when logged in and nothing is cached; collectcall
        // stores the list and then redraws the collect icon.
        if (PreferenceUtil.isLogin() && PreferenceUtil.getAudiocollect() == null) {
            new AudiocollectionsPresenter(new collectcall())
                    .request(Utils.Body(Utils.getMap()));
        }
        seekBarChangeListener();
        initdata();
        // state is still 0 here, so the play icon shows until the service reports a state.
        updatePlayOrPauseUI(state);
    }

    private void registerActivityBroadcastReceiver() {
        mMusicPlayActivityBroadcastReceiver = new MusicPlayActivityBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action string is the one the service targets when it replies to this screen.
        intentFilter.addAction("com.talbetix.jizhilequ.data.activity.AudioPlayActivity");
        // Not exported: only the app's own broadcasts reach it.
        ContextCompat.registerReceiver(this, mMusicPlayActivityBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Reports a play of the current track to the server; on success audiocall("play") adds one to
     * the view count. Only the list pick in onClick calls it.
     */
    private void initplay() {
        Map<String, Object> map = Utils.getMap();
        map.put("id", mAudiosBean.getId());
        map.put("gid", 0);
        new AudioPlayPresenter(new audiocall("play"))
                .request(Utils.Body(map));
    }

    /**
     * Redraws every track-dependent view from mAudiosBean and must run after each track change.
     * The collect icon comes from the local cached collection, while the like icon comes from the
     * bean's own flag.
     */
    private void initdata() {
        clickCollect.setCompoundDrawables(Utils.getTextImage(mContext, PreferenceUtil.isAudiocollect(mAudiosBean.getId()) ? R.mipmap.icon_audio_play_collects : R.mipmap.icon_audio_play_collect), null, null, null);
        Glide.with(mContext)
                .load(Utils.getDownloadUrl(mAudiosBean.getThumbnail()))
                .centerCrop()
                .placeholder(R.mipmap.icon_logo)
                .into(icon);
        txtContent.setText(mAudiosBean.getName() + "");
        clickLike.setCompoundDrawables(Utils.getTextImage(mContext, mAudiosBean.isLiked() ? R.mipmap.icon_audio_play_likes : R.mipmap.icon_audio_play_like), null, null, null);
        // A count of 0 or less shows empty text instead of "0".
        clickCollect.setText(mAudiosBean.getCollect_count() > 0 ? mAudiosBean.getCollect_count() + "" : "");
        clickLike.setText(mAudiosBean.getLike_count() > 0 ? mAudiosBean.getLike_count() + "" : "");
        initlrc(Utils.getDownloadUrl(mAudiosBean.getLyric()));
    }

    private void initlrc(String lrc) {
        // Loads the lyric file from its download URL, passing GB2312 as the charset for decoding
        // it.
        lrcView.loadLrcByUrl(lrc, "GB2312");
        lrcView.setTimelineColor(Color.parseColor("#707070"));
        lrcView.setTimeTextColor(Color.parseColor("#ffffff"));
        lrcView.setTimelineTextColor(Color.parseColor("#ffffff"));
        lrcView.setNormalTextSize(DisplayUtils.sp2px(mContext, 15));
        lrcView.setCurrentTextSize(DisplayUtils.sp2px(mContext, 15));
        lrcView.setNormalColor(Color.parseColor("#ffffff"));
        lrcView.setCurrentColor(Color.parseColor("#C72F00"));
        // When the timeline is dragged and its play button tapped, the chosen time is sent to the
        // service as a "currPosition" seek.
        lrcView.setDraggable(true, new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(LrcView view, long time) {
                System.out.println("seekToDuration: " + time);
                Intent intent = Utils.getIntent("MusicService", "AudioPlayActivity");
                intent.putExtra("type", "currPosition");
                intent.putExtra("currPosition", (int) time);
                sendBroadcast(intent);
                return true;
            }
        });
        lrcView.setOnTapListener(new LrcView.OnTapListener() {
            @Override
            public void onTap(LrcView view, float x, float y) {
                // Tapping the lyrics toggles between the cover view and a lyrics-only view; the
                // visibility is flipped first so the title line below reads the new state and
                // shows the name only while the cover is hidden.
                icon.setVisibility(icon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                txtContent.setVisibility(txtContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                txtTitle.setText(icon.getVisibility() == View.VISIBLE ? "" : mAudiosBean.getName());
            }
        });

    }

    @OnClick({R.id.click_finish, R.id.click_more, R.id.click_play_first_time, R.id.click_play_next_time, R.id.click_play_first, R.id.click_play, R.id.click_play_next, R.id.click_like, R.id.click_collect, R.id.icon})
    public void onViewClicked(View view) {
        // Each control either sends a broadcast to the service or a request to the server; none of
        // them changes playback directly.
        switch (view.getId()) {
            case R.id.click_finish:
                Intent intent = new Intent();
                intent.putExtra("index", index);
                intent.putExtra("state", state);
                // index and state let the caller sync its list with what is playing.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.click_more:
                if (mAudiosBean != null && mBeanList != null) {
                    PublicDialog.setaudiolistpop(mContext, clickMore, mBeanList, mAudiosBean, this);
                }
                break;
            case R.id.click_play_first_time:
                System.out.println("click_play_first_time mCurrPosition:" + mCurrPosition);
                // Skips back 15 seconds, clamped at zero: at 40000 ms it seeks to 25000, at 10000
                // ms to 0. Nothing is sent while mCurrPosition is 0, which includes the time
                // before the first position report.
                if (mCurrPosition != 0) {
                    Intent seekBack = Utils.getIntent("MusicService", "AudioPlayActivity");
                    seekBack.putExtra("type", "currPosition");
                    seekBack.putExtra("currPosition", mCurrPosition > 15000 ? mCurrPosition - 15000 : 0);
                    sendBroadcast(seekBack);
                }
                break;
            case R.id.click_play_next_time:
                System.out.println("click_play_next_time mCurrPosition:" + mCurrPosition);
                if (mCurrPosition != 0) {
                    Intent seekForward = Utils.getIntent("MusicService", "AudioPlayActivity");
                    seekForward.putExtra("type", "currPosition");
                    // Skips forward 15 seconds with no upper clamp here, so at 40000 ms it asks
                    // for 55000 ms.
                    seekForward.putExtra("currPosition", mCurrPosition + 15000);
                    sendBroadcast(seekForward);
                }
                break;
            case R.id.click_play_first:
                // Moves to the previous track, wrapping from the first track to the last. The list
                // screen is notified over EventBus, then the service is told to play the new bean.
                index = getTopIndex();
                mAudiosBean = mBeanList.get(index);
                initdata();
                EventBus.getDefault().post(new EventJsonBean("audio_play_position", index + ""));

                Intent playPrevious = Utils.getIntent("MusicService", "AudioPlayActivity");
                playPrevious.putExtra("type", "newmusic");
                playPrevious.putExtra("music", mAudiosBean);
                playPrevious.putExtra("newmusic", 1);
                sendBroadcast(playPrevious);
                break;
            case R.id.click_play_next:
                Intent playNext = Utils.getIntent("MusicService", "AudioPlayActivity");
                // Moves to the next track, wrapping from the last track to the first; the steps
                // are the same as for the previous button.
                index = getBottomIndex();
                mAudiosBean = mBeanList.get(index);
                initdata();
                EventBus.getDefault().post(new EventJsonBean("audio_play_position", index + ""));
                playNext.putExtra("type", "newmusic");
                playNext.putExtra("music", mAudiosBean);
                playNext.putExtra("newmusic", 1);
                sendBroadcast(playNext);
                break;
            case R.id.click_play:
                Intent playOrPause = Utils.getIntent("MusicService", "AudioPlayActivity");
                // A "music" extra is attached only when no track is loaded; otherwise the
                // broadcast just toggles play and pause on whatever the service holds.
                if (mAudiosBean == null) {
                    mAudiosBean = mBeanList.get(index);
                    initdata();
                    playOrPause.putExtra("music", mAudiosBean);
                }
                playOrPause.putExtra("type", "isPlayOrPause");
                playOrPause.putExtra("isPlayOrPause", 1);
                sendBroadcast(playOrPause);
                break;
            case R.id.click_like:
                if (PreferenceUtil.isLogin()) {
                    Map<String, Object> map = Utils.getMap();
                    map.put("id", mAudiosBean.getId());
                    // The bean's liked flag picks unlike or like. Both requests use the "like"
                    // callback type, which flips the flag on success, so one handler covers both
                    // directions.
                    if (mAudiosBean.isLiked()) {
                        new AudiounLikePresenter(new audiocall("like"))
                                .request(Utils.Body(map));
                    } else {
                        new AudioLikePresenter(new audiocall("like"))
                                .request(Utils.Body(map));
                    }
                } else {
                    Utils.showhint(mContext, "登录后可继续点赞！", new OnButtonClick() {
                        // Not logged in: a hint dialog is shown, and its button opens the login
                        // screen.
                        @Override
                        public void onButton(String type) {
                            ActivityUtils.skipActivity(mContext, LoginActivity.class);
                        }
                    });
                }
                break;
            case R.id.click_collect:
                if (PreferenceUtil.isLogin()) {
                    Map<String, Object> map = Utils.getMap();
                    map.put("id", mAudiosBean.getId());
                    // Unlike the like button, collect or uncollect is chosen from the locally
                    // cached collection rather than from a field on the bean.
                    if (PreferenceUtil.isAudiocollect(mAudiosBean.getId())) {
                        new AudiouncollectPresenter(new audiocall("uncollect"))
                                .request(Utils.Body(map));
                    } else {
                        new AudiocollectPresenter(new audiocall("collect"))
                                .request(Utils.Body(map));
                    }
                } else {
                    Utils.showhint(mContext, "登录后可继续收藏！", new OnButtonClick() {
                        @Override
                        public void onButton(String type) {
                            ActivityUtils.skipActivity(mContext, LoginActivity.class);
                        }
                    });
                }
                break;
            case R.id.icon:
                // Opens the cover image in the image viewer as a one-item list, starting at
                // position "0".
                ShowImageVideoActivity.actionStart(mContext, Utils.getStringList(mAudiosBean.getThumbnail()), "0");
                break;
        }
    }

    @Override
    public void onClick(Object bean, int position) {
        // Called from the playlist popup opened by the more button. Picking the track that is
        // already current does nothing. Otherwise the screen switches to that track, reports the
        // play to the server and tells the service to start it.
        AudioBean.AudiosBean audiosBean = (AudioBean.AudiosBean) bean;
        if (mAudiosBean.getId() != audiosBean.getId()) {
            index = position;
            mAudiosBean = audiosBean;
            initdata();
            EventBus.getDefault().post(new EventJsonBean("audio_play_position", index + ""));
            initplay();
            Intent intent = Utils.getIntent("MusicService", "AudioPlayActivity");
            intent.putExtra("type", "newmusic");
            intent.putExtra("music", mAudiosBean);
            intent.putExtra("newmusic", 1);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as the finish button, so the caller gets index and state however the screen
        // is left.
        Intent intent = new Intent();
        intent.putExtra("index", index);
        intent.putExtra("state", state);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so no receiver outlives this activity.
        unregisterReceiver(mMusicPlayActivityBroadcastReceiver);
    }

    /**
     * Returns the previous index with wrap-around: with 5 tracks, index 0 gives 4, and index 3
     * gives 2. The non-wrapping branch also decrements index itself, so callers simply assign the
     * result back.
     */
    public int getTopIndex() {
        if (index == 0) {
            return mBeanList.size() - 1;
        } else {
            return --index;
        }
    }

    public int getBottomIndex() {
        // Returns the next index with wrap-around: with 5 tracks, index 4 gives 0, and index 1
        // gives 2 (and also sets index to 2). This assumes a non-empty list.
        if (index == mBeanList.size() - 1) {
            return 0;
        } else {
            return ++index;
        }
    }

    public void seekBarChangeListener() {
        playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only releasing the thumb sends a seek, so the service gets one request per drag. The
            // value sent is the bar's raw progress, which the receiver keeps as a percentage from
            // 0 to 100.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                System.out.println("onStopTrackingTouch:" + progress);
                Intent intent = Utils.getIntent("MusicService", "AudioPlayActivity");
                intent.putExtra("type", "progress");
                intent.putExtra("progress", progress);
                sendBroadcast(intent);
            }
        });
    }

    private void updatePlayOrPauseUI(int state) {
        switch (state) {
            // -1 means the broadcast carried no state, so the icon is left as it is.
            case -1:
                break;
            case 0:
                clickPlay.setImageResource(R.mipmap.icon_audio_play);
                break;
            case 1:
                clickPlay.setImageResource(R.mipmap.icon_audio_play);
                break;
            case 2:
                clickPlay.setImageResource(R.mipmap.icon_audio_pause);
                break;

        }

    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds. For example 125000 ms gives s=125,
     * m=2, mc=5, so "02:05". Minutes are not capped at 59, so 3725000 ms gives "62:05". type
     * "duration" formats the second argument; anything else formats the first.
     */
    private String timeFormat(int intCurrentPosition, int intDuration, String type) {
        int s = intCurrentPosition / 1000;//秒
        int m = s / 60;//分
        int mc = s % 60;//秒
        int sd = intDuration / 1000;//秒
        int md = sd / 60;//分

        int msd = sd % 60;//秒
        return type.equals("duration") ? timeChange(md) + ":" + timeChange(msd) : timeChange(m) + ":" + timeChange(mc);
    }

    /**
     * Pads 0–9 with a leading zero; values of 10 and above are printed as they are.
     */
    private String timeChange(int time) {
        return time < 10 ? "0" + time : time + "";
    }

    /**
     * Shared callback for like, unlike, collect, uncollect and play requests; type picks which
     * local change to apply after the server returns code 0. Every successful case then posts
     * "audio_item_update" with the bean as JSON so other screens can refresh that item. Any other
     * code is shown as a message via ApiCode.
     */
    class audiocall implements DataCall<Result> {
        String type;

        public audiocall(String type) {
            this.type = type;
        }

        @Override
        public void success(Result data) {
            if (data.getCode() == 0) {
                switch (type) {
                    case "like":
                        // The flag is flipped first and then read to pick the sign: a track with 3
                        // likes that was not liked becomes liked with 4, and one that was liked
                        // drops back by one.
                        mAudiosBean.setLiked(!mAudiosBean.isLiked());
                        mAudiosBean.setLike_count(mAudiosBean.isLiked() ? mAudiosBean.getLike_count() + 1 : mAudiosBean.getLike_count() - 1);
                        clickLike.setText(mAudiosBean.getLike_count() + "");
                        clickLike.setCompoundDrawables(Utils.getTextImage(mContext, mAudiosBean.isLiked() ? R.mipmap.icon_audio_play_likes : R.mipmap.icon_audio_play_like), null, null, null);
                        break;
                    case "collect":
                        mAudiosBean.setCollect_count(mAudiosBean.getCollect_count() + 1);
                        clickCollect.setText(mAudiosBean.getCollect_count() + "");
                        clickCollect.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_audio_play_collects), null, null, null);
                        // Updating the local collection keeps isAudiocollect, and so the collect
                        // icon and the next button choice, in step with the server.
                        PreferenceUtil.setAudiocollect(mAudiosBean);
                        break;
                    case "uncollect":
                        clickCollect.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_audio_play_collect), null, null, null);
                        mAudiosBean.setCollect_count(mAudiosBean.getCollect_count() - 1);
                        clickCollect.setText(mAudiosBean.getCollect_count() + "");
                        PreferenceUtil.removeAudiocollect(mAudiosBean);
                        break;
                    case "play":
                        // Only the bean's view count changes; no view on this screen shows it, but
                        // the EventBus post below passes it on.
                        mAudiosBean.setViews(mAudiosBean.getViews() + 1);
                        break;
                }
                EventBus.getDefault().post(new EventJsonBean("audio_item_update", new Gson().toJson(mAudiosBean)));
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }

    class collectcall implements DataCall<AudioBean> {
        @Override
        public void success(AudioBean data) {
            if (data.getCode() == 0) {
                // Stores the collected audios as JSON in the "jizhilequ" preferences under
                // "audio_collect", which PreferenceUtil.isAudiocollect then consults.
                PreferenceUtil.putString("jizhilequ", "audio_collect", new Gson().toJson(data.getAudios()));
                clickCollect.setCompoundDrawables(Utils.getTextImage(mContext, PreferenceUtil.isAudiocollect(mAudiosBean.getId()) ? R.mipmap.icon_audio_play_collects : R.mipmap.icon_audio_play_collect), null, null, null);
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    /**
     * Handles the service's replies to this screen. "Position" carries progress and state,
     * "playFinish" asks for the next track, and "state" carries the state alone.
     */
    class MusicPlayActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            // Broadcasts with no type are ignored.
            if (TextUtils.isEmpty(type)) {
                return;
            }
            switch (type) {
                case "Position":
                    // Missing extras default to -1; a position of -1 skips the seek-bar, label and
                    // lyric updates below, though the state is still applied.
                    mCurrPosition = intent.getIntExtra("currPosition", -1);
                    mDuration = intent.getIntExtra("duration", -1);
                    state = intent.getIntExtra("state", -1);
                    updatePlayOrPauseUI(state);
                    if (mCurrPosition != -1) {
                        // The progress is computed in double arithmetic so integer division does
                        // not truncate it to 0: 30000 of 120000 ms gives 25.
                        int progress = (int) ((mCurrPosition * 1.0 / mDuration) * 100);
                        playerSeekBar.setProgress(progress);

                        playerProgress.setText(timeFormat(mCurrPosition, mDuration, "progress"));
                        playerDuration.setText(timeFormat(mCurrPosition, mDuration, "duration"));
                        // Moves the lyric highlight to the line matching the current playback
                        // time.
                        lrcView.updateTime(mCurrPosition);
                    }
                    break;
                case "playFinish":
                    // When a track ends, playback advances to the next one, wrapping to the first
                    // after the last. The view is redrawn and the service is told to play it, the
                    // same as pressing next.
                    index = getBottomIndex();
                    mAudiosBean = mBeanList.get(index);
                    initdata();
                    Intent playNext = Utils.getIntent("MusicService", "AudioPlayActivity");
                    playNext.putExtra("type", "newmusic");
                    playNext.putExtra("music", mAudiosBean);
                    playNext.putExtra("newmusic", 1);
                    sendBroadcast(playNext);
                    break;
                case "state":
                    // Only the play button changes; the position views keep their last values.
                    state = intent.getIntExtra("state", -1);
                    updatePlayOrPauseUI(state);
                    break;
            }
        }
    }
}
