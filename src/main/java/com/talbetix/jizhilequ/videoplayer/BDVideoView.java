/*
 * Wraps a VideoView with its own control bars, a thumbnail, loading and error views, and an
 * episode list. startPlayVideo resets the state and loads the URL. The prepared listener records
 * the duration and starts playback unless onStop came first. playState keeps the icon, a
 * once-a-second progress ticker and the onPlayState callback in step with the real playing state.
 * mPosition and mDuration, both in milliseconds, are shared by the seek bar, the time texts,
 * getPercent and the resume in onStart, and user actions reach the host through
 * SimpleOnVideoControlListener.
 */
package com.talbetix.jizhilequ.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talbetix.jizhilequ.MyApplication;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.adapter.VideoplayerlistAdapter;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.videoplayer.listener.SimpleOnVideoControlListener;
import com.talbetix.jizhilequ.videoplayer.utils.DisplayUtils;

import java.util.List;

/**
 * 视频播放器：VideoView 加控制栏（播放/暂停、进度、全屏）、横屏锁定和选集列表。
 * A tap shows or hides the controls; onShowHide reports it.
 */
public class BDVideoView extends FrameLayout implements View.OnClickListener {
    private VideoView mVideo;
    private ImageView mThumb;
    private ProgressBar mLoading;
    private TextView mError;
    private View mTop;
    private View mBottom;
    private TextView mTitle;
    private ImageView mPlay;
    private TextView mPositionText;
    private TextView mDurationText;
    private SeekBar mSeek;
    private TextView mFullText;
    private TextView mLockText;
    private RecyclerView mList;

    private SimpleOnVideoControlListener mListener;
    private onCompletion mOnCompletion;
    private VideoBean.VideosBean mVideosBean;
    private boolean isShow = true;
    private boolean isLock = false;
    private boolean isFull = false;
    /**
     * Set by onStop so a video that finishes preparing later stays paused; startPlayVideo, onStart
     * and the play button clear it.
     */
    private boolean isStopped = false;
    /**
     * The playing state last sent to onPlayState, so the callback fires only on a change.
     */
    private boolean isPlay = false;
    /**
     * Last known position; the ticker, seeks, onStop and getPercent refresh it, and completion
     * sets it to mDuration.
     */
    private int mPosition = 0;
    private int mDuration = 0;
    /**
     * The extra code of the last error, passed to onRetry when the error view is tapped.
     */
    private int mErrorExtra = 0;
    private float mDownX, mDownY;
    private Handler mHandler = new Handler();

    /**
     * 播放中每秒刷新进度
     */
    private Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            // The ticker reposts itself only while playing, so it dies out on pause, error or
            // completion, and playState restarts it.
            if (mVideo.isPlaying()) {
                mPosition = mVideo.getCurrentPosition();
                showProgress();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public BDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bd_video_view, this, true);
        setBackgroundColor(Color.BLACK);
        mVideo = findViewById(R.id.bd_video);
        mThumb = findViewById(R.id.bd_thumb);
        mLoading = findViewById(R.id.bd_loading);
        mError = findViewById(R.id.bd_error);
        mTop = findViewById(R.id.bd_top);
        mBottom = findViewById(R.id.bd_bottom);
        mTitle = findViewById(R.id.bd_title);
        mPlay = findViewById(R.id.bd_play);
        mPositionText = findViewById(R.id.bd_position);
        mDurationText = findViewById(R.id.bd_duration);
        mSeek = findViewById(R.id.bd_seek);
        mFullText = findViewById(R.id.bd_full);
        mLockText = findViewById(R.id.bd_lock);
        mList = findViewById(R.id.bd_list);
        mList.setLayoutManager(new LinearLayoutManager(context));
        findViewById(R.id.bd_back).setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mFullText.setOnClickListener(this);
        mLockText.setOnClickListener(this);
        mError.setOnClickListener(this);

        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mDuration = mVideo.getDuration();
                mLoading.setVisibility(GONE);
                mThumb.setVisibility(GONE);
                showProgress();
                // A video stopped by onStop before it was prepared stays paused at the start; a
                // later onStart seeks and starts it, because mDuration is known by then.
                if (!isStopped) {
                    mVideo.start();
                    playState();
                }
            }
        });
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The screen stops its own timer on completion, so onPlayState is not sent here.
                mPosition = mDuration;
                // With isPlay cleared, the next playState, for example after the play button
                // restarts the video, sees a change and reports true.
                isPlay = false;
                showProgress();
                setPlayIcon();
                if (mOnCompletion != null) mOnCompletion.onCompletion();
            }
        });
        mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and does not call the completion listener.
                mErrorExtra = extra;
                mLoading.setVisibility(GONE);
                mError.setVisibility(VISIBLE);
                playState();
                return true;
            }
        });
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; showProgress's setProgress arrives with fromUser
                // false, so it does not seek again. The mapping uses long arithmetic: with a max
                // of 1000 and a 90,000 ms video, progress 250 seeks to 22,500 ms.
                if (fromUser && mDuration > 0) {
                    mPosition = (int) ((long) mDuration * progress / seekBar.getMax());
                    mVideo.seekTo(mPosition);
                    showProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnVideoControlListener(SimpleOnVideoControlListener listener) {
        this.mListener = listener;
    }

    public void setOnCompletion(onCompletion onCompletion) {
        this.mOnCompletion = onCompletion;
    }

    /**
     * Plays the video's url (relative paths get the download prefix) through the cache proxy.
     */
    public void startPlayVideo(VideoBean.VideosBean videosBean) {
        mVideosBean = videosBean;
        isStopped = false;
        mPosition = 0;
        mDuration = 0;
        mTitle.setText(videosBean.getTitle());
        mError.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
        mThumb.setVisibility(VISIBLE);
        Glide.with(getContext()).load(Utils.getDownloadUrl(videosBean.getThumbnail())).into(mThumb);
        showProgress();
        String url = MyApplication.getProxy().getProxyUrl(Utils.getDownloadUrl(videosBean.getUrl()));
        mVideo.setVideoURI(Uri.parse(url));
        // Until the video is prepared, VideoView only records this start as its target state;
        // onPrepared also starts it unless onStop has run since.
        mVideo.start();
    }

    /**
     * Pauses (also a video still preparing); onStart resumes from the same place.
     */
    public void onStop() {
        isStopped = true;
        if (mVideo.isPlaying()) {
            mPosition = mVideo.getCurrentPosition();
        }
        mVideo.pause();
        playState();
    }

    public void onStart() {
        // Has no effect unless onStop ran and a video was set, so a first onStart or a second one
        // in a row does nothing.
        if (!isStopped || mVideosBean == null) {
            return;
        }
        isStopped = false;
        // A finished video (mPosition equals mDuration) is not restarted here. One not yet
        // prepared has mDuration 0 and is skipped too; it starts from onPrepared because isStopped
        // is now false.
        if (mDuration > 0 && mPosition < mDuration) {
            mVideo.seekTo(mPosition);
            mVideo.start();
            playState();
        }
    }

    public void onDestroy() {
        // Removing the ticker first means no pending tick runs after playback is released.
        mHandler.removeCallbacks(mProgress);
        mVideo.stopPlayback();
    }

    public boolean isLandscape() {
        return !DisplayUtils.isPortrait(getContext());
    }

    public boolean isLock() {
        return isLock;
    }

    /**
     * 竖屏全屏状态
     */
    public void setFull(boolean full) {
        // Only sets the button text; showControls later recomputes it in setFullText, where
        // landscape also counts as full screen.
        isFull = full;
        mFullText.setText(isFull ? "退出全屏" : "全屏");
    }

    public void setListshow(boolean show) {
        mList.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 选集列表，显示在画面右侧
     */
    public void setListView(VideoBean.VideosBean videosBean, List<VideoBean.VideosBean> list, OnItemClick onItemClick) {
        VideoplayerlistAdapter adapter = new VideoplayerlistAdapter(getContext(), "fullplay", list, onItemClick);
        adapter.setItem(videosBean);
        mList.setAdapter(adapter);
        mList.setVisibility(VISIBLE);
    }

    /**
     * Share of the video watched, 0..1, at the last known position.
     */
    public float getPercent() {
        // 30,000 ms into a 120,000 ms video gives 0.25; before preparation, mDuration is 0 and the
        // result is 0.
        if (mVideo.isPlaying()) {
            mPosition = mVideo.getCurrentPosition();
        }
        return mDuration > 0 ? (float) mPosition / mDuration : 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bd_back:
                if (mListener != null) mListener.onBack();
                break;
            case R.id.bd_play:
                if (mVideo.isPlaying()) {
                    mVideo.pause();
                } else {
                    // Clearing isStopped lets a video that is still preparing start in onPrepared
                    // after a manual play.
                    isStopped = false;
                    mVideo.start();
                }
                playState();
                break;
            case R.id.bd_full:
                if (mListener != null) mListener.onFullScreen();
                break;
            case R.id.bd_lock:
                isLock = !isLock;
                mLockText.setText(isLock ? "解锁" : "锁定");
                showControls(!isLock);
                break;
            case R.id.bd_error:
                if (mListener != null) mListener.onRetry(mErrorExtra);
                // The listener learns the last error extra first, then the same video replays from
                // the start.
                if (mVideosBean != null) startPlayVideo(mVideosBean);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is a down and an up less than 20 px apart on both axes: moving 15 px before
        // lifting counts as a tap, moving 25 px does not.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - mDownX) < 20 && Math.abs(event.getY() - mDownY) < 20) {
            // Only a tap toggles the controls; swipes belong to the screen's gestures.
            if (isLock) {
                mLockText.setVisibility(mLockText.getVisibility() == VISIBLE ? GONE : VISIBLE);
            } else {
                showControls(!isShow);
            }
        }
        // Returning true on ACTION_DOWN keeps the move and up events coming; without it, the up
        // event that completes a tap would never arrive.
        return true;
    }

    /**
     * Landscape shows the lock button with the controls.
     */
    private void showControls(boolean show) {
        isShow = show;
        mTop.setVisibility(show ? VISIBLE : GONE);
        mBottom.setVisibility(show ? VISIBLE : GONE);
        // The lock button shows only in landscape, and then whenever the bars are shown or the
        // view is locked; in portrait it is always hidden.
        mLockText.setVisibility(show || isLock ? (isLandscape() ? VISIBLE : GONE) : GONE);
        setFullText();
        if (mListener != null) mListener.onShowHide(show);
    }

    private void setFullText() {
        mFullText.setText(isLandscape() || isFull ? "退出全屏" : "全屏");
    }

    /**
     * Reports a change of the playing state and keeps the icon and the progress ticker in step.
     */
    private void playState() {
        setPlayIcon();
        boolean play = mVideo.isPlaying();
        if (play) {
            // Removing before reposting keeps a single pending tick, so repeated playState calls
            // do not stack tickers.
            mHandler.removeCallbacks(mProgress);
            mHandler.postDelayed(mProgress, 1000);
        }
        if (play != isPlay) {
            isPlay = play;
            if (mListener != null) mListener.onPlayState(play);
        }
    }

    private void setPlayIcon() {
        mPlay.setImageResource(mVideo.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void showProgress() {
        mPositionText.setText(time(mPosition));
        mDurationText.setText(time(mDuration));
        // 45,000 ms of 90,000 with a max of 100 gives 50; long arithmetic keeps position × max
        // from overflowing, and a zero duration shows 0.
        mSeek.setProgress(mDuration > 0 ? (int) ((long) mPosition * mSeek.getMax() / mDuration) : 0);
    }

    private String time(int ms) {
        int s = ms / 1000;
        // Whole seconds are truncated and minutes never roll into hours: 125,999 ms shows "02:05",
        // and 3,725,000 ms shows "62:05".
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /**
     * 播放完毕
     */
    public interface onCompletion {
        void onCompletion();
    }
}
