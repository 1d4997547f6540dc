/*
 * A screen lists the audio items of one group, fetched page by page, and shows a draggable
 * floating badge for the audio playing now. Data enters through the JSON item in the launching
 * intent and through paged requests that fill the adapter. Playback state comes from broadcasts
 * and EventBus messages. Both update the shared fields index, state, music and musicList and
 * redraw the badge. When a track finishes, the next list entry is broadcast to the music service.
 * Pulling to refresh resets the page to 0 and clears the adapter. Loading more advances the page
 * until an empty page sets the no-more-data footer text.
 */
package com.talbetix.jizhilequ.data.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.AudioAdapter;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.presenter.AudiogetgroupPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleProgressView;
import com.talbetix.jizhilequ.data.view.MusicView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the refresh and load-more callbacks itself. Its EventBus registration and broadcast
 * receiver are both released in onDestroy.
 */
public class AudioListActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {

    //列表标题
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    private AudioAdapter mAudioAdapter;
    /**
     * Zero-based page number sent with each request. Refresh sets it to 0, load-more increments
     * it, and a failed request steps it back.
     */
    private int page = 0;
    /**
     * Group parsed from the launching intent; its id keys every page request.
     */
    private AudioBean.ItemsBean mItemsBean;
    //默认开始索引0
    private int index = 0;
    /**
     * Last playback state received: 0 hides the badge, 1 and 2 show it.
     */
    private int state = 0;
    /**
     * Current track, replaced from the stored "audio_play_item" JSON whenever showPlayInfo finds
     * one.
     */
    private AudioBean.AudiosBean music;
    // 音频播放列表
    private List<AudioBean.AudiosBean> musicList = new ArrayList<>();
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.image)
    MusicView image;
    @BindView(R.id.audio_progress)
    CircleProgressView audioProgress;
    //音频播放中视图
    @BindView(R.id.audio_play_view)
    RelativeLayout audioPlayView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_list;
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The "title" extra carries the whole item as JSON, not just a title; its title and id are
        // both used.
        String itemJson = getIntent().getStringExtra("title");
        //使用GSON解析对象
        mItemsBean = new Gson().fromJson(itemJson, AudioBean.ItemsBean.class);
        txtTitle.setText(mItemsBean.getTitle());
        //是否启用刷新，默认启用
        refreshlayout.setEnableRefresh(true);
        //是否启用加载更多，默认启用
        refreshlayout.setEnableLoadMore(true);
        //设置监听器
        refreshlayout.setOnRefreshLoadMoreListener(this);

        mAudioAdapter = new AudioAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mAudioAdapter);
        //设置浮动框拖动
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Drag limits for the badge in raw screen pixels, e.g. 1080x1920 gives a width of 1080 and
        // a height of 1820.
        screenWidth = dm.widthPixels;
        //减去底部预留的100像素
        screenHeight = dm.heightPixels - 100;
        // The touch listener consumes every event, so the click declared for audio_play_view is
        // replayed by hand on ACTION_UP.
        audioPlayView.setOnTouchListener(movingEventListener);

        //注册广播接收器
        registerAudioListBroadcastReceiver();
        //初始化数据
        initlist();

        //查询音频播放的状态
        Intent intent = Utils.getIntent("MusicService", "MainActivity");
        // Sent last, after the receiver is registered, so any reply addressed to this screen's
        // action finds it listening.
        intent.putExtra("type", "stats");
        sendBroadcast(intent);

    }

    private int screenWidth;      //屏幕宽度
    private int screenHeight;     //屏幕高度

    //定义一个触碰监听事件，监听触点位置，并更新浮动框位置
    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {

        // Touch coordinates kept across events: lastX/lastY follow each move, and x/y hold where
        // the press began.
        int lastX;
        int lastY;
        int x;
        int y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                //点击时记录当前点位置
                case MotionEvent.ACTION_DOWN:
                    // Both pairs start at the press point; only lastX/lastY move afterwards.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                //移动时更新形状位置
                case MotionEvent.ACTION_MOVE:
                    // Offset since the previous event, applied to all four edges so the view keeps
                    // its size.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    //当前距离左方的距离
                    int left = v.getLeft() + dx;
                    //当前距离上方的距离
                    int top = v.getTop() + dy;
                    //当前距离右方的距离
                    int right = v.getRight() + dx;
                    //当前距离下方的距离
                    int bottom = v.getBottom() + dy;
                    //记录触点的最后位置，供下次移动时使用
                    lastX = (int) event.getRawX();
                    // Updated before clamping, so a clamped move does not add up over the next
                    // events.
                    lastY = (int) event.getRawY();
                    //以下控制浮动状态不超出屏幕外
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    // Example: width 1080, view 200 wide, left computed as 950 gives right 1150,
                    // which is clamped to right 1080, left 880.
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
                    // Places the view directly at the new edges without changing layout params.
                    v.layout(left, top, right, bottom);
                    break;
                //抬起时若几乎没有移动，视为点击
                case MotionEvent.ACTION_UP:
                    // A press counts as a tap when the release lies under 10 pixels from the start
                    // on both axes.
                    boolean notMove = Math.abs(event.getRawX() - x) < 10 && Math.abs(event.getRawY() - y) < 10;
                    if (notMove) {
                        try {
                            // Reads the listener that View stores in its private mListenerInfo and
                            // calls it. This is needed because returning true from onTouch keeps
                            // View.onTouchEvent from running, so no normal click is dispatched.
                            Field mListenerInfoField = View.class.getDeclaredField("mListenerInfo");
                            mListenerInfoField.setAccessible(true);
                            Object mListenerInfo = mListenerInfoField.get(v);
                            Field mOnClickListenerField = mListenerInfo.getClass().getDeclaredField("mOnClickListener");
                            mOnClickListenerField.setAccessible(true);
                            Object mOnClickListener = mOnClickListenerField.get(mListenerInfo);
                            if (mOnClickListener != null && mOnClickListener instanceof View.OnClickListener) {
                                ((View.OnClickListener) mOnClickListener).onClick(v);//执行此View设置的单击事件
                            }
                        } catch (Exception e) {
                            //反射失败时忽略
                        }
                    }
                    // Consuming ACTION_DOWN is what lets the later MOVE and UP events arrive at
                    // this listener.
                    return true;
            }
            return true;
        }
    };

    public void registerAudioListBroadcastReceiver() {
        // 注册广播     ---- 要监听
        IntentFilter myIntentFilter = new IntentFilter();
        // Only intents with this exact action reach the receiver.
        myIntentFilter.addAction("com.talbetix.jizhilequ.data.AudioListActivity");
        //注册广播
        audioListBroadcastReceiver = new AudioListBroadcastReceiver();
        // Not exported: only the app's own broadcasts reach it.
        ContextCompat.registerReceiver(this, audioListBroadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private AudioListBroadcastReceiver audioListBroadcastReceiver;

    /**
     * 创建广播接收者
     */
    class AudioListBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a "type" extra are dropped; unknown types fall through the
            // switch.
            String type = intent.getStringExtra("type");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            switch (type) {
                case "Position":
                    // Missing extras default to -1; progress is drawn only when a position was
                    // sent.
                    int currPosition = intent.getIntExtra("currPosition", -1);
                    int duration = intent.getIntExtra("duration", -1);
                    state = intent.getIntExtra("state", -1);
                    updatePlayOrPauseUI(state);
                    // Percentage of the track played, e.g. position 30000 of duration 120000 gives
                    // 25.
                    if (currPosition != -1)
                        audioProgress.setProgress((int) ((currPosition * 1.0 / duration) * 100));
                    break;
                case "state":
                    state = intent.getIntExtra("state", -1);
                    updatePlayOrPauseUI(state);
                    break;
                //播放完成
                case "playFinish":
                    // Moves to the next list entry, or back to 0 after the last one, and sends it
                    // to the music service.
                    index = getBottomIndex();
                    music = musicList.get(index);
                    showPlayInfo();
                    Intent playFinish = Utils.getIntent("MusicService", "AudioListActivity");
                    playFinish.putExtra("type", "newmusic");
                    playFinish.putExtra("music", music);
                    // The "newmusic" extra set to 1 goes with the track object itself.
                    playFinish.putExtra("newmusic", 1);
                    sendBroadcast(playFinish);
                    break;
            }
        }
    }

    //初始化数据
    private void initlist() {
        // Request body holds the group id and the current page; the result arrives on audiocall.
        Map<String, Object> map = Utils.getMap();
        map.put("gid", mItemsBean.getId());
        map.put("page", page);
        new AudiogetgroupPresenter(new audiocall()).request(Utils.Body(map));
    }

    /**
     * The footer text doubles as the end-of-list flag, set by audiocall.success when a page comes
     * back empty.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //没有数据
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            //如果没有更多数据直接结束加载
            refreshLayout.finishLoadMore();
        } else {
            // The spinner is finished at once; items are added later when the request completes.
            page++;
            initlist();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page and empties the adapter before refetching.
        page = 0;
        mAudioAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    class audiocall implements DataCall<AudioBean> {

        @Override
        public void success(AudioBean audioBean) {
            // Code 0 means success; any other code is shown as a toast through ApiCode.
            if (audioBean.getCode() == 0) {
                if (audioBean.getAudios().size() != 0) {
                    mAudioAdapter.addAll(audioBean.getAudios());
                }
                // The empty view appears only when the first page itself is empty, not at the end
                // of a longer list.
                txtNodata.setVisibility(audioBean.getAudios().size() == 0 && page == 0 ? View.VISIBLE : View.GONE);
                footerHintText.setText(audioBean.getAudios().size() == 0 ? "没有更多数据啦" : "正在加载更多数据");
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, audioBean.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("列表获取失败");
            // The empty view shows only if nothing is loaded yet on the first page.
            txtNodata.setVisibility(mAudioAdapter.getList().size() == 0 && page == 0 ? View.VISIBLE : View.GONE);
            // The failed page is asked for again by the next load-more.
            if (page > 0) page--;
        }
    }

    @OnClick({R.id.audio_play_view, R.id.click_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.audio_play_view:
                if (musicList == null) return;
                // Opens the player with the current index, track and whole list as JSON.
                ActivityUtils.skipActivity(mContext, AudioPlayActivity.class, index, new Gson().toJson(music), new Gson().toJson(musicList));
                break;
        }
    }

    /**
     * 0 hides the badge; 1 shows it and calls stopMusic; 2 shows it and calls playMusic. Other
     * values leave it unchanged.
     */
    private void updatePlayOrPauseUI(int playStatus) {
        switch (playStatus) {
            case 0:
                audioPlayView.setVisibility(View.GONE);
                break;
            case 1:
                audioPlayView.setVisibility(View.VISIBLE);
                image.stopMusic();
                showPlayInfo();
                break;
            case 2:
                audioPlayView.setVisibility(View.VISIBLE);
                image.playMusic();
                showPlayInfo();
                break;
        }
    }

    // 显示播放信息
    private void showPlayInfo() {
        if (musicList == null) return;
        // The current track is read from preferences rather than from musicList, so it matches
        // whatever was last stored.
        String audioplay = PreferenceUtil.getString("music", "audio_play_item");
        if (!TextUtils.isEmpty(audioplay)) {
            music = new Gson().fromJson(audioplay, AudioBean.AudiosBean.class);
            //加载封面,使用硬盘缓存
            Glide.with(mContext)
                    .load(Utils.getDownloadUrl(music.getThumbnail()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)   //缓存策略
                    .placeholder(R.mipmap.icon_logo)
                    .into(image);
        }
    }

    //获取下一集，到末尾时返回0
    public int getBottomIndex() {
        // Advances index and returns it, but returns 0 at the last entry without changing index.
        // Example: size 3, index 1 gives 2; index 2 gives 0, which the caller then assigns.
        int next = 0;
        //防止越界
        if (musicList != null && index != musicList.size() - 1) {
            next = index + 1;
            index = next;
        }
        return next;
    }

    @Override
    protected void onResume() {
        // Reloads the stored play list on every resume, keeping the old list when none is stored.
        super.onResume();
        //列表不为空
        if (PreferenceUtil.getAudioplayList() != null) {
            musicList = PreferenceUtil.getAudioplayList();
        }
    }

    // 收到EventJsonBean时在主线程调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        // Messages without a type are ignored.
        if (event.getType() == null) return;
        switch (event.getType()) {
            //播放位置更新
            case "audio_play_position":
                // The data must be a decimal integer string, or Integer.valueOf throws.
                index = Integer.valueOf(event.getData());
                if (PreferenceUtil.getAudioplayList() != null) {
                    musicList = PreferenceUtil.getAudioplayList();
                }
                showPlayInfo();
                break;
            //音频数据发生变化
            case "audio_item_update":
                //即时更新当前播放数据
                AudioBean.AudiosBean audioplay = new Gson().fromJson(event.getData(), AudioBean.AudiosBean.class);
                // The current item (null until one is played or stored) is replaced only when the
                // ids match. The update is stored and the list reloaded either way.
                if (music != null && music.getId() == audioplay.getId()) {
                    music = audioplay;
                }
                // Stores the updated item, then rereads the list, which may now include it.
                PreferenceUtil.setAudioplay(audioplay);
                musicList = PreferenceUtil.getAudioplayList();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations from initData and registerAudioListBroadcastReceiver are undone here.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(audioListBroadcastReceiver);
    }
}
