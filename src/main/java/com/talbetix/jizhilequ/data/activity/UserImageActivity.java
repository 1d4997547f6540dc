/*
 * Shows the signed-in user's published works in a two-column staggered grid, loads them page by
 * page with pull-to-refresh and load-more, and lets the user select works and delete them in one
 * batch. initlist sends a page request that carries the current cursor `from`, and imagecall
 * appends the page, advances the cursor and keeps the edit button, the empty text and the footer
 * text in step. onViewClicked switches edit mode, select-all and deletion. deletecall then removes
 * the returned ids or clears the list, while select keeps the select-all icon matching the
 * adapter's selection.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.CommunityAdapter;
import com.talbetix.jizhilequ.data.bean.ImageBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.presenter.ImageUserPresenter;
import com.talbetix.jizhilequ.data.presenter.ImagedeletebatchPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

/*
 * 个人中心-我的作品
 * */
public class UserImageActivity extends BaseInitActivity implements OnItemClick, OnRefreshLoadMoreListener, CommunityAdapter.onSelectListener {


    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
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


    /**
     * Paging cursor sent as "from": 0 asks for the first page, and after each non-empty page it
     * holds the id of that page's last item, so the next request continues after it.
     */
    private int from = 0;
    //所有列表的适配器
    private CommunityAdapter mCommunityAdapter;
    /**
     * Select-all state shown by clickSelect's icon; onViewClicked, select and the edit toggle all
     * write it and must keep it matching the icon.
     */
    private boolean isAll = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_image;
    }

    /**
     * The adapter and its listeners are set before initlist, because the first page's callback
     * adds its items to mCommunityAdapter.
     */
    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("我的作品");
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mCommunityAdapter = new CommunityAdapter(mContext);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyList.setLayoutManager(manager);
        recyList.setAdapter(mCommunityAdapter);
        mCommunityAdapter.setOnSelectListener(this);
        initlist();
    }

    //加载用户作品列表
    private void initlist() {
        // Signed-out users see only the prompt text and no request is sent, so the list stays
        // empty and from stays unchanged.
        refreshlayout.setVisibility(PreferenceUtil.isLogin() ? View.VISIBLE : View.GONE);
        txtNodata.setVisibility(PreferenceUtil.isLogin() ? View.GONE : View.VISIBLE);
        if (!PreferenceUtil.isLogin()) {
            txtNodata.setText("登录后查看发布作品！");
            return;
        } else {
            // The request body is the shared parameter map plus the user id and the cursor; the
            // reply arrives later in imagecall.
            Map<String, Object> map = Utils.getMap();
            map.put("uid", PreferenceUtil.uid());
            map.put("from", from);
            new ImageUserPresenter(new imagecall()).request(Utils.Body(map));
        }
    }

    /**
     * One handler serves all four bound views, and the bound view's id picks the branch.
     */
    @OnClick({R.id.click_cancel, R.id.tv_right, R.id.click_select, R.id.click_cancel_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                // The edit toggle does nothing while the list is empty, so edit mode cannot start
                // with no items.
                if(null == mCommunityAdapter || mCommunityAdapter.getList().size() == 0) return;
                // The label flips first, and the two lines after it read the new label. For
                // example, "编辑" becomes "取消", which shows the bottom bar and calls
                // showSelect(true, false); pressing again reverses both.
                tvRight.setText(tvRight.getText().toString().trim().equals("编辑") ? "取消" : "编辑");
                rlBottom.setVisibility(tvRight.getText().toString().trim().equals("编辑") ? View.GONE : View.VISIBLE);
                mCommunityAdapter.showSelect(tvRight.getText().toString().trim().equals("编辑") ? false : true, false);
                // Each time edit mode is toggled, select-all goes back to unselected, flag and image.
                isAll = false;
                clickSelect.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_theme_select), null, null, null);
                break;
            case R.id.click_select:
                if(null == mCommunityAdapter || mCommunityAdapter.getList().size() == 0) return;
                // Each press flips select-all, swaps the icon and passes the new flag to the
                // adapter with select mode kept on.
                isAll = !isAll;
                clickSelect.setCompoundDrawables(Utils.getTextImage(mContext, isAll ? R.mipmap.icon_theme_selects : R.mipmap.icon_theme_select), null, null, null);
                mCommunityAdapter.showSelect(true, isAll);
                break;
            case R.id.click_cancel_collect:
                if (null != mCommunityAdapter) {
                    // The adapter supplies the ids of the checked works; with none checked, a
                    // prompt is shown and no request is sent.
                    List<Integer> list = mCommunityAdapter.getselectList();
                    if (list.size() == 0) {
                        ToastUtil.show("请选择要删除的视频");
                        return;
                    }
                    // The ids go to the server as an Integer array under "ids", and deletecall
                    // handles the reply.
                    Integer[] ids = list.toArray(new Integer[]{});
                    Map<String, Object> map = Utils.getMap();
                    map.put("ids", ids);
                    new ImagedeletebatchPresenter(new deletecall()).request(Utils.Body(map));
                }
                break;
        }
    }

    /*
     * 用户作品
     * */
    class imagecall implements DataCall<ImageBean> {

        @Override
        public void success(ImageBean result) {
            refreshlayout.finishLoadMore();
            if (result.getCode() == 0) {
                // Only the first page sets the edit button (a later page leaves edit mode as it
                // is); it shows again after a delete of every work hid it.
                if (from == 0) {
                    tvRight.setText(result.getImages().size() == 0 ? "" : "编辑");
                    tvRight.setVisibility(View.VISIBLE);
                }
                // The empty text replaces the list only when the first page is empty; an empty
                // later page just means the end was reached.
                txtNodata.setVisibility(result.getImages().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
                refreshlayout.setVisibility(result.getImages().size() == 0 && from == 0 ? View.GONE : View.VISIBLE);
                // For example, a page with ids 50, 42 and 37 sets from to 37, so the next
                // load-more sends from = 37.
                if (result.getImages().size() != 0)
                    from = result.getImages().get(result.getImages().size() - 1).getId();
                mCommunityAdapter.addAll(result.getImages());
                // The footer text doubles as the end-of-data flag: an empty page sets "没有更多数据啦",
                // which onLoadMore checks before it requests again.
                footerHintText.setText(result.getImages().size() > 0 ? "正在加载更多数据" : "没有更多数据啦");
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, result.getCode()));
            }
        }

        @Override
        public void fail(ApiException error) {
            refreshlayout.finishLoadMore();
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }


    @Override
    public void onItem(Object video) {
        // The tapped item is passed to the player as JSON under the key "list".
        ActivityUtils.skipActivity(mContext, VideoPlayerActivity.class, 0, "list", new Gson().toJson((VideoBean.VideosBean) video));
    }

    /*
     * 上拉
     * */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once the footer shows the end text, load-more just closes its spinner and sends no
        // request.
        if (footerHintText.getText().toString().equals("没有更多数据啦"))
            refreshLayout.finishLoadMore();
        else {
            // The spinner closes when the page arrives (imagecall), so no second load-more asks
            // for the same page meanwhile.
            initlist();
        }
    }

    /*
     * 下拉
     * */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts paging: the cursor goes back to 0 and the old items are dropped before
        // the first page is requested again.
        from = 0;
        mCommunityAdapter.clear();
        initlist();
        // The refresh spinner closes right away, without waiting for the page; imagecall fills the
        // list when the reply comes.
        refreshLayout.finishRefresh();
    }

    /*
     * 删除
     * */
    class deletecall implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode() == 0) {
                // If the server reports as many deleted ids as the list holds, the whole list is
                // treated as gone: edit and bottom bar are hidden and the adapter leaves edit mode
                // and is cleared. Otherwise only the returned ids are removed.
                if (result.getIds().size() == mCommunityAdapter.getList().size()) {
                    tvRight.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    mCommunityAdapter.showSelect(false, false);
                    mCommunityAdapter.clear();
                } else {
                    mCommunityAdapter.clear(result.getIds());
                }
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, result.getCode()));
            }
        }

        @Override
        public void fail(ApiException error) {
            ToastUtil.show("删除作品失败，请稍后再试");
        }
    }

    /**
     * The adapter passes its full list after a selection changes. Select-all is on only if every
     * item is selected: with three items and one unchecked, the loop stops at that item and sets
     * isAll to false. An empty list leaves the loop at once and sets isAll to true.
     */
    @Override
    public void select(List<ImageBean.ImagesBean> list) {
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
}
