/*
 * Plays one video chosen elsewhere, passed in the intent as JSON, and shows its title, author,
 * views and like and collect counts below a list of the other episodes in its series, which is
 * fetched by title. mVideosBean is the current episode and mList the series; initItem is where
 * episodes are switched, whether by tapping a list, swiping up or down, or reaching the end of
 * playback. For logged-in users a Chronometer adds up watch time across pauses, and stoptime
 * reports whole minutes once more than sixty seconds have built up. Server replies come back
 * through the inner DataCall classes, which update the bean, the views and the stored preferences,
 * and post the changed bean on EventBus.
 */
package com.talbetix.jizhilequ.data.activity;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.VideoplayerlistAdapter;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.inter.MyGestureListener;
import com.talbetix.jizhilequ.data.inter.MyRightLeftListener;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.presenter.TaskdailyonlinesPresenter;
import com.talbetix.jizhilequ.data.presenter.VideoCollectPresenter;
import com.talbetix.jizhilequ.data.presenter.VideoCollectionsPresenter;
import com.talbetix.jizhilequ.data.presenter.VideoLikePresenter;
import com.talbetix.jizhilequ.data.presenter.VideoPlayPresenter;
import com.talbetix.jizhilequ.data.presenter.VideoRecordaddPresenter;
import com.talbetix.jizhilequ.data.presenter.VideoseriesPresenter;
import com.talbetix.jizhilequ.data.presenter.VideounCollectPresenter;
import com.talbetix.jizhilequ.data.presenter.VideounLikePresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.DateUtils;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.videoplayer.BDVideoView;
import com.talbetix.jizhilequ.videoplayer.listener.SimpleOnVideoControlListener;
import com.talbetix.jizhilequ.videoplayer.utils.DisplayUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * onItem sends episode picks to initItem, and onTouch sends touches on videoView to the gesture
 * detector.
 */
public class VideoPlayerActivity extends BaseInitActivity implements OnItemClick, View.OnTouchListener {

    /**
     * Built in initlistener, the last step of initData; onTouch passes every touch on videoView to
     * it.
     */
    GestureDetector detector;

    @BindView(R.id.video_view)BDVideoView videoView;
    @BindView(R.id.txt_nodata)TextView txtNodata;
    @BindView(R.id.txt_title)TextView txtTitle;
    @BindView(R.id.txt_author)TextView txtAuthor;
    @BindView(R.id.txt_views)TextView txtViews;
    @BindView(R.id.txt_content)TextView txtContent;
    @BindView(R.id.recy_list)RecyclerView recyList;
    @BindView(R.id.txt_num)TextView txtNum;
    @BindView(R.id.txt_like)TextView txtLike;
    @BindView(R.id.txt_collect)TextView txtCollect;

    /**
     * Used only in portrait: true while videoView fills its parent instead of the thumbnail-based
     * height. onFullScreen toggles it, and a pick from the overlay list clears it.
     */
    private boolean isfull =false;
    private VideoplayerlistAdapter mVideoplayerlistAdapter;
    /**
     * Set by videocall once the series request succeeds; until then it is null, so nextPlay and
     * previousPlay do nothing and no overlay list is offered.
     */
    private List<VideoBean.VideosBean> mList;
    /**
     * The current episode. initItem replaces it, and the reply callbacks change its views, liked
     * and collected fields in place.
     */
    VideoBean.VideosBean mVideosBean;
    @BindView(R.id.text_timer)Chronometer textTimer;//时间
    /**
     * elapsedRealtime when the timer last stopped, or 0 when no pause needs skipping. It is
     * cleared when an episode starts and after a minutes report succeeds.
     */
    private long mRecordTime = 0;//统计上次播放记录时间

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initData() {
        super.initData();
        String content = getIntent().getStringExtra("content");
        mVideosBean = new Gson().fromJson(content,VideoBean.VideosBean.class);

        // Collect state comes from the cached collection list, read in initinfo for each episode.
        // If a logged-in user has no cache yet, the list is fetched and collectcall applies the state.
        if (PreferenceUtil.isLogin()&& PreferenceUtil.getVideocollect()==null){
            new VideoCollectionsPresenter(new collectcall()).request(Utils.Body(Utils.getMap()));
        }

        // The header and playback start at once from the intent's bean. The series request runs
        // afterwards, and its callback fills mList and marks the current episode in the list.
        initinfo();
        initplay();
        initseries();//调用数据 进行下一步操作
        initlistener();//初始化 手势
    }

    private void initinfo(){

        // In portrait the player height comes from the thumbnail's width and height, with 578 as
        // the floor: a computed 400 becomes 578, while 700 stays 700. In landscape the layout is
        // left alone.
        if (DisplayUtils.isPortrait(mContext)){
            int wh = Utils.setWidthHeight(mContext,Utils.urlwandh(mVideosBean.getThumbnail(),"w"),Utils.urlwandh(mVideosBean.getThumbnail(),"h"),"h");
            videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,wh<=578?578:wh));
        }

        txtTitle.setText(mVideosBean.getTitle());
        txtAuthor.setText("作者："+mVideosBean.getAuthor());
        txtContent.setText(mVideosBean.getContent());
        txtViews.setText(mVideosBean.getViews()+"");
        txtViews.setVisibility(mVideosBean.getViews()>0?View.VISIBLE:View.GONE);

        // A zero count gives empty text, so only the icon shows.
        txtLike.setText(mVideosBean.getLike_count()>0?mVideosBean.getLike_count()+"":"");
        txtCollect.setText(mVideosBean.getCollect_count()>0?mVideosBean.getCollect_count()+"":"");

        txtLike.setCompoundDrawables(Utils.getTextImage(mContext,mVideosBean.isLiked()? R.mipmap.icon_video_lokes: R.mipmap.icon_video_like),null,null,null);
        // The collected flag is read from the cached collection list by id and overrides whatever
        // the intent JSON held.
        mVideosBean.setCollected(PreferenceUtil.isVideocollect(mVideosBean.getId()));
        txtCollect.setCompoundDrawables(Utils.getTextImage(mContext,mVideosBean.isCollected()? R.mipmap.icon_collects: R.mipmap.icon_collect),null,null,null);
    }

    private void initseries(){
        Map<String, Object> params = Utils.getMap();
        // The series is looked up by the current episode's title.
        params.put("title",mVideosBean.getTitle());
        new VideoseriesPresenter(new videocall()).request(Utils.Body(params));//调用系列视频
    }

    private void initplay(){
        videoView.setOnVideoControlListener(new SimpleOnVideoControlListener() {
            @Override
            public void onFullScreen() {
                if (videoView.isLandscape()){
                    DisplayUtils.toggleScreenOrientation(VideoPlayerActivity.this);
                }else {
                    isfull = !isfull;//全屏
                    int wh = Utils.setWidthHeight(mContext,Utils.urlwandh(mVideosBean.getThumbnail(),"w"),Utils.urlwandh(mVideosBean.getThumbnail(),"h"),"h");
                    videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, isfull? LinearLayout.LayoutParams.MATCH_PARENT: wh<=578?578:wh));
                    videoView.setFull(isfull);
                }
            }

            @Override
            public void onBack() {
                VideoPlayerActivity.this.onBackPressed();
            }

            @Override
            public void onRetry(int error) {
            }

            @Override
            public void onPlayState(boolean isPlay) {
                super.onPlayState(isPlay);
                // Watch time is only tracked when logged in. Playing resumes the chronometer;
                // pausing stops it and may send a minutes report.
                if (!PreferenceUtil.isLogin()){
                    return;
                }
                if (isPlay){
                    starttime();
                }else {
                    stoptime();
                }
            }

            @Override
            public void onShowHide(boolean isShow) {
                super.onShowHide(isShow);
                boolean isPor = DisplayUtils.isPortrait(mContext);
                if (!isShow){
                    videoView.setListshow(false);
                }
                // && binds tighter than ||, so this reads (landscape and shown) or (portrait and
                // full size and shown): the in-player episode list is supplied only while controls
                // show in those two modes, and only once the series has loaded.
                if ((!isPor&&isShow) || (isPor&&isfull)&&isShow){
                    if (mVideosBean!=null&&mList!=null){
                        videoView.setListView(mVideosBean, mList, new OnItemClick() {
                            @Override
                            public void onItem(Object obj) {
                                // A pick made in portrait full size first restores the normal
                                // height, so the header and list below come back into view.
                                if (!videoView.isLandscape()&&isfull){
                                    isfull=false;
                                    int wh = Utils.setWidthHeight(mContext,Utils.urlwandh(mVideosBean.getThumbnail(),"w"),Utils.urlwandh(mVideosBean.getThumbnail(),"h"),"h");
                                    videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,wh<=578?578:wh));
                                    videoView.setFull(isfull);
                                }
                                VideoBean.VideosBean videosBean = (VideoBean.VideosBean) obj;
                                initItem(videosBean);
                            }
                        });
                    }

                }

            }

        });
        //播放完毕接口监听
        videoView.setOnCompletion(new BDVideoView.onCompletion() {
            @Override
            public void onCompletion() {
                // Stopping the timer first lets the finished episode's minutes be reported before
                // nextPlay starts the next one; the last episode wraps to the first, so the series
                // loops.
                stoptime();
                nextPlay();
            }
        });
        // A view is counted on each start, logged in or not; the chronometer only runs for
        // logged-in users.
        videoView.startPlayVideo(mVideosBean);
        initPlaynum();//播放量
        if (PreferenceUtil.isLogin()){
            textTimer.setBase(SystemClock.elapsedRealtime());
            textTimer.start();
        }
    }

    private void initlistener() {
        videoView.setOnTouchListener(this);
        // Swiping up plays the next episode and swiping down the previous one; the other gesture
        // callbacks do nothing.
        detector = new GestureDetector(VideoPlayerActivity.this, new MyGestureListener(new MyRightLeftListener() {
            @Override
            public void onLeft() { }

            @Override
            public void onRight() { }

            @Override
            public void onSlide() { }

            @Override
            public void onUp() {//下一集
                nextPlay();
            }

            @Override
            public void onDown() {//上一集
                previousPlay();
            }
        }));
    }

    private void nextPlay(){
        videoView.onStop();
        if (mList != null) {
            // The current episode is found by id, and the last one wraps to the first: with 5
            // episodes, index 4 gives j + 1 == 5, so index 0 plays. If the id is not in the list,
            // playback has already been stopped and nothing new starts.
            for (int j = 0; j < mList.size(); j++) {
                if (mList.get(j).getId() == mVideosBean.getId()) {
                    initItem(j + 1 == mList.size() ? mList.get(0) : mList.get(j + 1));
                    break;
                }
            }
        }
    }

    private void previousPlay(){
        videoView.onStop();
        if (mList != null) {
            for (int j = 0; j < mList.size(); j++) {
                if (mList.get(j).getId() == mVideosBean.getId()) {
                    // Index 0 wraps to the last entry: with 5 episodes, j = 0 plays index 4.
                    initItem(j != 0 ? mList.get(j - 1) : mList.get(mList.size()-1));
                    break;
                }
            }
        }
    }

    /**
     * 开始计时
     */
    private void starttime(){

        System.out.println("starttime");
        // On resume the base moves forward by the length of the pause, so the paused span is not
        // counted. For example, base 1000, stopped at 5000 and resumed at 8000 gives a new base of
        // 4000, so the timer still reads 4000 ms.
        if (mRecordTime!=0){
            textTimer.setBase(textTimer.getBase()+(SystemClock.elapsedRealtime() - mRecordTime));
        }else {
            textTimer.setBase(SystemClock.elapsedRealtime());
        }
        textTimer.start();
    }

    /**
     * 停止计时 统计时间
     */
    private void stoptime(){
        textTimer.stop();
        // Saved so the next starttime can skip the pause.
        mRecordTime = SystemClock.elapsedRealtime();
        System.out.println("play_time:"+DateUtils.getChronometerSeconds(textTimer)+"s");
        // Only more than 60 seconds is reported, and integer division drops the rest: 150 s sends
        // 2. A successful report clears mRecordTime, so the next starttime counts from zero and
        // the leftover 30 s are dropped.
        if (DateUtils.getChronometerSeconds(textTimer)>60){//时间超过一分钟才进行记录
            inittime(DateUtils.getChronometerSeconds(textTimer)/60);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //切换横屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            // Portrait brings back the status bar, and landscape hides it with FLAG_FULLSCREEN for
            // full-screen playback.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        videoView.onStart();
        // Each time this screen comes to the front it posts an "audio_pause" event to the default
        // EventBus for its subscribers.
        EventBus.getDefault().post(new EventJsonBean("audio_pause","pause"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground sends a play record with the current progress of this episode.
        if (videoView!=null){
            recordadd();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.onDestroy();
    }

    //判断是否横屏 切换oritation
    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait instead of leaving. When the player is locked,
        // back does nothing.
        if (!DisplayUtils.isPortrait(this)) {
            if (!videoView.isLock()) {
                DisplayUtils.toggleScreenOrientation(this);
            }
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.txt_nodata, R.id.txt_like, R.id.txt_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The no-data text works as a retry for the series request.
            case R.id.txt_nodata: initseries(); break;
            case R.id.txt_like:
                if (PreferenceUtil.isLogin()){
                    Map<String, Object> params = Utils.getMap();
                    params.put("video_id",mVideosBean.getId());
                    // Which request is sent depends on the current flag, and both reply through
                    // likecall("like"), which flips the flag. The local state changes only after
                    // the server reports success.
                    if (mVideosBean.isLiked()){
                        new VideounLikePresenter(new likecall("like")).request(Utils.Body(params));
                    }else {
                        new VideoLikePresenter(new likecall("like")).request(Utils.Body(params));
                    }
                }else {
                    // When not logged in, a hint is shown, and its button opens the login screen.
                    Utils.showhint(mContext, "登录后可继续点赞！", new OnButtonClick() {
                        @Override
                        public void onButton(String msg) {
                            ActivityUtils.skipActivity(mContext, LoginActivity.class);
                        }
                    });
                }
                break;
            case R.id.txt_collect:
                if (PreferenceUtil.isLogin()){
                    Map<String, Object> params = Utils.getMap();
                    params.put("video_id",mVideosBean.getId());
                    if (mVideosBean.isCollected()){
                        new VideounCollectPresenter(new likecall("collect")).request(Utils.Body(params));
                    }else {
                        new VideoCollectPresenter(new likecall("collect")).request(Utils.Body(params));
                    }
                }else {
                    Utils.showhint(mContext, "登录后可收藏！", new OnButtonClick() {
                        @Override
                        public void onButton(String msg) {
                            ActivityUtils.skipActivity(mContext, LoginActivity.class);
                        }
                    });
                }

                break;
        }
    }

    @Override
    public void onItem(Object obj) {
        initItem((VideoBean.VideosBean) obj);
    }

    private void initItem(VideoBean.VideosBean videosBean){
        // Before the bean is replaced, recordadd sends the old episode's progress; this only works
        // because videoView has not been stopped yet. Picking the current episode again skips the
        // record, the header refresh and the view count, but still restarts playback.
        if (mVideosBean.getId()!=videosBean.getId()){
            recordadd();//播放记录
            mVideosBean = videosBean;
            initinfo();//设置 标题 介绍
            initPlaynum();//播放量
        }
        if (videoView!=null){
            videoView.onStop();
            // Clearing mRecordTime makes starttime restart the chronometer from now for the new
            // episode.
            mRecordTime=0;
            starttime();
            videoView.startPlayVideo(mVideosBean);
        }
        // Marks the current episode in the list, once the series has loaded.
        if (mVideoplayerlistAdapter!=null){
            mVideoplayerlistAdapter.setItem(mVideosBean);
        }
    }

    class videocall implements DataCall<VideoBean> {
        @Override
        public void success(VideoBean result) {
            // A non-zero code is an error shown through ApiCode; any earlier list and adapter are
            // left as they were.
            if (result.getCode()!=0){
                ToastUtil.show(ApiCode.getCode(mContext,result.getCode()));
                return;
            }
            mList = result.getVideos();
            // Shows the episode count, e.g. 12 videos show as 全12集.
            txtNum.setText("全"+result.getVideos().size()+"集");
            mVideoplayerlistAdapter = new VideoplayerlistAdapter(mContext,"play",result.getVideos(), new OnItemClick() {
                @Override
                public void onItem(Object obj) {
                    VideoBean.VideosBean videosBean = (VideoBean.VideosBean) obj;
                    initItem(videosBean);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
            recyList.setLayoutManager(layoutManager);
            recyList.setAdapter(mVideoplayerlistAdapter);
            mVideoplayerlistAdapter.setItem(mVideosBean);

            // Hides the retry text once a list is shown.
            txtNodata.setVisibility(View.GONE);
        }

        @Override
        public void fail(ApiException e) {
            txtNodata.setVisibility(View.VISIBLE);
            ToastUtil.show("获取系列视频失败");
        }
    }

    /**
     * Shared by the view count, minutes and play record requests; type picks the reaction.
     * Failures and non-zero codes are ignored without any message.
     */
    class addcall implements DataCall<Result> {
        String type;

        public addcall(String type) {
            this.type = type;
        }

        @Override
        public void success(Result result) {
            if (result.getCode()!=0){
                return;
            }
            switch (type){
                case "playnum":
                    // Adds one view to the local copy and posts the bean as "video_view" so
                    // listeners can update their own copies.
                    mVideosBean.setViews(mVideosBean.getViews()+1);

                    EventBus.getDefault().post(new EventJsonBean("video_view",new Gson().toJson(mVideosBean)));

                    break;
                case "time":
                    mRecordTime = 0;
                    // Adds the minutes the server returned to the stored "minutes" value, which is
                    // kept as a string and must parse as an integer.
                    PreferenceUtil.setUser("minutes",(Integer.valueOf(PreferenceUtil.getUser("minutes"))+result.getMinutes())+"");//本地记录分钟数
                    break;
                case "percent":

                    break;
            }
        }

        @Override
        public void fail(ApiException e) { }
    }

    /**
     * Stores the full collection list under "jizhilequ"/"video_collect", then sets the collect
     * state of whichever episode is current when the reply arrives.
     */
    class collectcall implements DataCall<VideoBean> {
        @Override
        public void success(VideoBean result) {
            if (result.getCode()!=0){
                return;
            }

            PreferenceUtil.putString("jizhilequ","video_collect",new Gson().toJson(result.getVideos()));
            mVideosBean.setCollected(PreferenceUtil.isVideocollect(mVideosBean.getId()));
            txtCollect.setCompoundDrawables(Utils.getTextImage(mContext,PreferenceUtil.isVideocollect(mVideosBean.getId()) ?R.mipmap.icon_collects: R.mipmap.icon_collect),null,null,null);
        }

        @Override
        public void fail(ApiException e) {
        }
    }

    //记录播放时间
    private void inittime(long minutes){
        if (!PreferenceUtil.isLogin()){//判断是否登录
            return;
        }
        Map<String, Object> params = Utils.getMap();
        // The value is whole minutes, already divided down in stoptime.
        params.put("minutes",minutes);
        new TaskdailyonlinesPresenter(new addcall("time")).request(Utils.Body(params));
    }
    //播放记录
    public void recordadd(){
        if (!PreferenceUtil.isLogin()){//判断是否登录
            return;
        }
        // Progress below 0.01, as returned by getPercent, is not recorded.
        if (videoView.getPercent()<0.01) {
            return;
        }
        Map<String, Object> params = Utils.getMap();
        params.put("id",mVideosBean.getId());
        params.put("percent",videoView.getPercent());
        // Its reply goes to addcall's "percent" case, which does nothing more.
        new VideoRecordaddPresenter(new addcall("percent")).request(Utils.Body(params));
    }
    //播放量
    private void initPlaynum(){
        // Sent on every episode start, whether or not the user is logged in.
        Map<String, Object> params = Utils.getMap();
        params.put("id",mVideosBean.getId());
        new VideoPlayPresenter(new addcall("playnum")).request(Utils.Body(params));

    }

    /**
     * Handles replies to both like and collect requests. type also names the EventBus event posted
     * afterwards, "video_like" or "video_collect".
     */
    class likecall implements DataCall<Result> {
        String type;

        public likecall(String type) {
            this.type = type;
        }

        @Override
        public void success(Result result) {
            if (result.getCode()!=0){
                ToastUtil.show(ApiCode.getCode(mContext,result.getCode()));
                return;
            }
            switch (type){
                case "like":
                    // The flag is flipped first, then the count follows it: liked at 5, an unlike
                    // gives 4. Unlike initinfo, a count of 0 shows as "0" here.
                    mVideosBean.setLiked(!mVideosBean.isLiked());
                    mVideosBean.setLike_count(mVideosBean.isLiked()?mVideosBean.getLike_count()+1:mVideosBean.getLike_count()-1);
                    txtLike.setText(mVideosBean.getLike_count()+"");
                    txtLike.setCompoundDrawables(Utils.getTextImage(mContext,mVideosBean.isLiked()? R.mipmap.icon_video_lokes: R.mipmap.icon_video_like),null,null,null);
                    break;
                case "collect":
                    mVideosBean.setCollected(!mVideosBean.isCollected());
                    mVideosBean.setCollect_count(mVideosBean.isCollected()?mVideosBean.getCollect_count()+1:mVideosBean.getCollect_count()-1);
                    txtCollect.setText(mVideosBean.getCollect_count()+"");
                    txtCollect.setCompoundDrawables(Utils.getTextImage(mContext,mVideosBean.isCollected()? R.mipmap.icon_collects: R.mipmap.icon_collect),null,null,null);
                    // Keeps the cached collection list in step, so initinfo shows the right icon
                    // when this episode is opened again.
                    if (mVideosBean.isCollected()){
                        PreferenceUtil.setVideocollect(mVideosBean);
                    }else {
                        PreferenceUtil.removeVideocollect(mVideosBean);
                    }
                    break;

            }

            EventBus.getDefault().post(new EventJsonBean("video_"+type,new Gson().toJson(mVideosBean)));
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true here consumes the event, so videoView's own onTouchEvent is not called
        // for that touch.
        return detector.onTouchEvent(event);
    }
}
