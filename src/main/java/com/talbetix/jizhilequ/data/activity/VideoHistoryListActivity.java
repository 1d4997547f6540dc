/*
 * Shows the logged-in user's video play history in a RecyclerView and lets them select and
 * batch-delete records. initData builds the adapter, where tapping a row opens the player with
 * that video as JSON, then initlist either shows a login prompt or requests the records, and
 * listcall fills mRecords and the adapter. The right-hand label toggles edit mode, which shows the
 * bottom bar and the selection boxes. The select-all button and the adapter's select callback keep
 * isAll and its icon in sync, and delete sends the selected ids, with deletecall trimming the
 * adapter and re-reading mRecords.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.VideoRecordsAdapter;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.presenter.VideoRecorddeletebatchPresenter;
import com.talbetix.jizhilequ.data.presenter.VideoRecordgetPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's select listener so every selection change in the rows comes back
 * through select() to update the select-all icon.
 */
public class VideoHistoryListActivity extends BaseInitActivity implements VideoRecordsAdapter.onSelectListener {
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_select)
    TextView clickSelect;
    @BindView(R.id.click_cancel_collect)
    TextView clickCancelCollect;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    private VideoRecordsAdapter mVideoAdapter;
    /**
     * Null until a list response arrives, and stays null if the server sends no list; the edit and
     * select-all clicks do nothing while it is null, and deletecall compares its size with the
     * deleted ids.
     */
    private List<VideoBean.VideosBean> mRecords;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_video_list;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("播放记录");
        clickCancelCollect.setText("删除");
        // A row tap casts the item to a VideosBean, serializes it with Gson and passes that string
        // to VideoPlayerActivity under the "list" key.
        mVideoAdapter=new VideoRecordsAdapter(mContext, new OnItemClick() {
            @Override
            public void onItem(Object o) {
                VideoBean.VideosBean video=(VideoBean.VideosBean) o;
                ActivityUtils.skipActivity(mContext,VideoPlayerActivity.class,0,"list",new Gson().toJson(video));
            }
        });
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnSelectListener(this);
        initlist();
    }

    private void initlist() {
        // The login check runs before any request: a logged-out user sees only the prompt text,
        // and the method returns without loading anything.
        recyList.setVisibility(PreferenceUtil.isLogin() ? View.VISIBLE : View.GONE);
        txtNodata.setVisibility(PreferenceUtil.isLogin() ? View.GONE : View.VISIBLE);
        if (!PreferenceUtil.isLogin()){
            txtNodata.setText("登录后查看历史播放记录！");
            return;
        }
        new VideoRecordgetPresenter(new listcall()).request(Utils.Body(Utils.getMap()));
    }

    /**
     * Returns at the first unselected item, so isAll becomes true only when every item is
     * selected; an empty list skips the loop and also yields true. Example: three items with two
     * selected sets false and the unselected icon.
     */
    @Override
    public void select(List<VideoBean.VideosBean> list) {
        for (int i=0;i<list.size();i++){
            if (!list.get(i).isSelect()){
                isAll=false;
                clickSelect.setCompoundDrawables(Utils.getTextImage(mContext,R.mipmap.icon_theme_select),null,null,null);
                return;
            }
        }
        isAll=true;
        clickSelect.setCompoundDrawables(Utils.getTextImage(mContext,R.mipmap.icon_theme_selects),null,null,null);
    }

    @OnClick({R.id.click_cancel, R.id.click_cancel_collect,R.id.click_select,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.click_cancel:
            finish();
            break;
        case R.id.click_cancel_collect:
            if (mVideoAdapter!=null){
                // An empty selection shows a toast and sends no request.
                List<Integer> list=mVideoAdapter.getselectList();
                if (list.size()==0){
                    ToastUtil.show("请选择要删除的视频");
                    return;
                }
                // The selected ids go as an Integer array under "ids" in the common parameter map,
                // which Utils.Body then wraps as the request body.
                Integer[] ids=list.toArray(new Integer[0]);
                Map<String,Object> map= Utils.getMap();
                map.put("ids",ids);
                new VideoRecorddeletebatchPresenter(new deletecall()).request(Utils.Body(map));
            }
            break;
            case R.id.click_select:
                if (mVideoAdapter!=null&&mRecords!=null){
                    // Flips isAll and pushes it to the adapter with selection mode on, so one tap
                    // selects every row and the next clears them all.
                    isAll=!isAll;
                    clickSelect.setCompoundDrawables(Utils.getTextImage(mContext,isAll? R.mipmap.icon_theme_selects : R.mipmap.icon_theme_select),null,null,null);
                    mVideoAdapter.showSelect(true,isAll);
                }
                break;
            case R.id.tv_right:
                if (mVideoAdapter!=null&&mRecords!=null){
                    // The label is switched first and the next two lines read the new value: on
                    // "cancel" the bottom bar and selection boxes appear, and back on "edit" both
                    // are hidden.
                    tvRight.setText(tvRight.getText().toString().trim().equals("编辑") ?"取消": "编辑");
                    rlBottom.setVisibility(tvRight.getText().toString().trim().equals("编辑") ?View.GONE: View.VISIBLE);
                    mVideoAdapter.showSelect(tvRight.getText().toString().trim().equals("编辑") ?false: true,false);
                    // Rows and icon go back to unselected, and so does the select-all flag.
                    isAll=false;
                    clickSelect.setCompoundDrawables(Utils.getTextImage(mContext,R.mipmap.icon_theme_select),null,null,null);
                }
                break;
        default:
            break;
        }
    }

    class deletecall implements DataCall<Result> {
        @Override
        public void success(Result result) {
            // A nonzero code shows the message mapped from that code and leaves the list
            // untouched.
            if (result.getCode()!=0){
                ToastUtil.show(ApiCode.getCode(mContext,result.getCode()));
                return;
            }
            // When the server reports as many deleted ids as mRecords holds, everything is treated
            // as gone: edit and the bottom bar are hidden and the adapter is cleared. Otherwise
            // only those ids are removed, e.g. 5 records and 2 ids leave 3.
            if (result.getIds().size()==mRecords.size()){
                tvRight.setVisibility(View.GONE);
                rlBottom.setVisibility(View.GONE);
                mVideoAdapter.clear();
            }else{
                mVideoAdapter.clear(result.getIds());
            }
            // Re-reading from the adapter keeps the next size comparison in step with the rows
            // that remain.
            mRecords=mVideoAdapter.getList();
        }
        @Override
        public void fail(ApiException e) {
            ToastUtil.show("删除视频失败，请稍后再试");
        }
    }

    class listcall implements DataCall<VideoBean> {
        @Override
        public void success(VideoBean result) {
            if (result.getCode()!=0){
                ToastUtil.show(ApiCode.getCode(mContext,result.getCode()));
                return;
            }
            // Assigned before the empty check, so mRecords holds the server list even when it is
            // empty or null.
            mRecords=result.getRecords();
            tvRight.setText(result.getRecords()!=null&&result.getRecords().size()>0 ?"编辑": "");
            recyList.setVisibility(result.getRecords()!=null&&result.getRecords().size()!=0 ? View.VISIBLE : View.GONE);
            txtNodata.setVisibility(result.getRecords()!=null&&result.getRecords().size()!=0 ? View.GONE : View.VISIBLE);
            tvRight.setVisibility(result.getRecords()==null||result.getRecords().size()==0?View.GONE:View.VISIBLE);
            // Set on every successful response, but it is visible only when the list is empty.
            txtNodata.setText("没有找到相关的播放记录！");
            if (result.getRecords()==null||result.getRecords().size()==0){
                return;
            }
            mVideoAdapter.addAll(result.getRecords());
        }
        @Override
        public void fail(ApiException e) {
            ToastUtil.show("播放记录获取失败，请稍后再试！");
            // On failure the message shows in the empty-state view, and the recycler visibility
            // set by initlist is left as it was.
            txtNodata.setVisibility(View.VISIBLE);
            txtNodata.setText("播放记录获取失败，请稍后再试！");
        }
    }

    /**
     * Select-all state, shared by the select-all click, the adapter callback in select(), and the
     * reset done when edit mode is toggled.
     */
    private boolean isAll=false;
}
