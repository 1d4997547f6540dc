/*
 * Shows the signed-in user's collected videos in a list and lets them select and remove entries.
 * initData sets up a VideoAdapter in "collect" mode and calls initcollect. When signed out,
 * initcollect shows a login prompt; otherwise it uses the list cached in PreferenceUtil or asks
 * VideoCollectionsPresenter, whose videocall callback fills the list through initlist and writes
 * the result back to the cache. The right-hand label toggles an edit mode in which the bottom
 * bar's select-all and cancel-collect buttons act on the adapter's selection. deletecall then
 * removes the returned ids and re-caches what remains.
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
import com.talbetix.jizhilequ.data.adapter.VideoAdapter;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.presenter.VideoCollectionsPresenter;
import com.talbetix.jizhilequ.data.presenter.VideounCollectbatchPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.List;
import java.util.Map;

/**
 *  我的收藏 界面
 */
public class UserCollectActivity extends BaseInitActivity implements OnItemClick, VideoAdapter.onSelectListener {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.click_select)
    TextView clickSelect;
    @BindView(R.id.click_cancel_collect)
    TextView clickCancelCollect;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    private VideoAdapter mUserCollectAdapter;
    /**
     * List last shown; stays null until loaded, and the edit and select-all handlers do nothing
     * while it is null.
     */
    private List<VideoBean.VideosBean> mVideos;
    /**
     * True when every row is selected; set by select() and flipped by the select-all button, which
     * reads it to pick its icon.
     */
    private boolean isAll = false;

    @Override
    protected void initData() {
        super.initData();

        txtTitle.setText("我的收藏");
        // Passing this as the item listener routes row taps to onItem.
        mUserCollectAdapter = new VideoAdapter(mContext, "collect", this);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mUserCollectAdapter);
        mUserCollectAdapter.setOnSelectListener(this);
        initcollect();
    }

    //请求收藏的接口
    private void initcollect() {

        // The three checks read the same login state, so only one of the prompt and the list is
        // visible.
        txtNodata.setVisibility(PreferenceUtil.isLogin() ? View.GONE : View.VISIBLE);
        recyList.setVisibility(!PreferenceUtil.isLogin() ? View.GONE : View.VISIBLE);
        if (!PreferenceUtil.isLogin()) {
            txtNodata.setText("登录后可查看收藏的视频！");
            return;
        }
        // A null cache means nothing was stored yet, so the list is fetched. Otherwise the cached
        // list is shown without any request.
        if (PreferenceUtil.getVideocollect() == null) {
            new VideoCollectionsPresenter(new videocall()).request(Utils.Body(Utils.getMap()));
        } else {
            mVideos = PreferenceUtil.getVideocollect();
            initlist();
        }

    }

    //为列表设置数据
    private void initlist() {
        // With no videos the edit label is blank and hidden, and the no-data text replaces the
        // list.
        tvRight.setText(mVideos.size() == 0?  "" : "编辑");
        txtNodata.setVisibility(mVideos.size() == 0 ? View.VISIBLE : View.GONE);
        recyList.setVisibility(mVideos.size() == 0 ? View.GONE : View.VISIBLE);
        txtNodata.setText("没有找到收藏的视频！");
        mUserCollectAdapter.addAll(mVideos);
        tvRight.setVisibility(mVideos == null || mVideos.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_video_list;
    }

    @Override
    public void onItem(Object item) {
        VideoBean.VideosBean bean = (VideoBean.VideosBean) item;
        // The tapped video is handed to the player serialized as JSON under the "list" key.
        ActivityUtils.skipActivity(mContext, VideoPlayerActivity.class, 0, "list", new Gson().toJson(bean));
    }

    @Override
    public void select(List<VideoBean.VideosBean> list) {
        // Stops at the first unselected row: with three rows where the second is unselected, it
        // returns at i = 1 with isAll false and the plain icon. Only when no row is unselected,
        // including an empty list, does isAll become true.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isSelect()) {
                isAll = false;
                clickSelect.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_theme_select), null, null, null);
                return;
            }
        }
        isAll = true;
        clickSelect.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_theme_selects), null, null, null);
    }

    @OnClick({R.id.click_cancel, R.id.tv_right, R.id.click_select, R.id.click_cancel_collect, R.id.txt_nodata})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                if (mUserCollectAdapter == null || mVideos == null) {
                    return;
                }
                // Flips the label, and the next two lines read the new value. Tapping while it
                // reads "编辑" makes it "取消", shows the bottom bar and calls showSelect(true,
                // false). Tapping again hides the bar and calls showSelect(false, false).
                tvRight.setText(tvRight.getText().toString().trim().equals("编辑") ? "取消" : "编辑");
                rlBottom.setVisibility(tvRight.getText().toString().trim().equals("编辑") ? View.GONE : View.VISIBLE);
                mUserCollectAdapter.showSelect(!tvRight.getText().toString().trim().equals("编辑"), false);
                // Rows and icon go back to unselected, and so does the select-all flag.
                isAll = false;
                clickSelect.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_theme_select), null, null, null);
                break;
            case R.id.click_select:
                if (mUserCollectAdapter == null || mVideos == null) {
                    return;
                }
                // Each tap flips between selecting every row and clearing every row, and the icon
                // follows the new value.
                isAll = !isAll;
                clickSelect.setCompoundDrawables(Utils.getTextImage(mContext, isAll ? R.mipmap.icon_theme_selects : R.mipmap.icon_theme_select), null, null, null);
                mUserCollectAdapter.showSelect(true, isAll);
                break;
            case R.id.click_cancel_collect:
                if (mUserCollectAdapter != null) {
                    // An empty selection gives a toast and sends no request. Otherwise the ids go
                    // into the request body as an Integer array under "video_ids".
                    List<Integer> ids = mUserCollectAdapter.getselectList();
                    if (ids.size() == 0) {
                        ToastUtil.show("请选择要删除的视频");
                        return;
                    }
                    Integer[] videoIds = ids.toArray(new Integer[0]);
                    Map<String, Object> map = Utils.getMap();
                    map.put("video_ids", videoIds);
                    new VideounCollectbatchPresenter(new deletecall()).request(Utils.Body(map));
                }
                break;
            case R.id.txt_nodata:
                // A retry runs only while the text shows the failure message, so tapping the login
                // prompt or the empty-list message does nothing.
                if (txtNodata.getText().toString().trim().equals("请求失败，请点击重试！")) {
                    new VideoCollectionsPresenter(new videocall()).request(Utils.Body(Utils.getMap()));
                }
                break;
        }
    }

    // 收藏列表的回调

    class videocall implements DataCall<VideoBean> {
        @Override
        public void success(VideoBean data) {
            // A nonzero code is a failure: the toast message comes from ApiCode, and the list is
            // swapped for the tappable retry text.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                txtNodata.setVisibility(View.VISIBLE);
                recyList.setVisibility(View.GONE);
                txtNodata.setText("请求失败，请点击重试！");
                return;
            }
            mVideos = data.getVideos();
            initlist();
            // The fetched list is stored as JSON under "video_collect" in the "jizhilequ"
            // preferences.
            PreferenceUtil.putString("jizhilequ", "video_collect", new Gson().toJson(data.getVideos()));
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
            txtNodata.setVisibility(View.VISIBLE);
            txtNodata.setText("请求失败，请点击重试！");
        }
    }

    //删除收藏的回调
    class deletecall implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            // When the server returns as many ids as there are videos, everything counts as
            // removed: the edit label and bottom bar are hidden and the adapter is emptied.
            // Otherwise only those ids are removed, so with 5 videos and 2 returned ids, 3 remain.
            if (data.getVideo_ids().size() == mVideos.size()) {
                tvRight.setVisibility(View.GONE);
                rlBottom.setVisibility(View.GONE);
                mUserCollectAdapter.clear();
            } else {
                mUserCollectAdapter.clear(data.getVideo_ids());
            }
            // Reading the list back from the adapter and re-caching it keeps the next initcollect
            // from showing removed videos.
            mVideos = mUserCollectAdapter.getList();
            PreferenceUtil.putString("jizhilequ", "video_collect", new Gson().toJson(mVideos));
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("删除视频失败，请稍后再试");
        }
    }
}
