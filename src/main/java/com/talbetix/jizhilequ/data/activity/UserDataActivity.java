/*
 * Shows another user's profile page: avatar, nickname, gender icon and a follow button, above a
 * two-column grid of that user's images loaded page by page. initData decodes the user from a JSON
 * intent extra, sets up the refresh layout and adapter, then calls initlist. initlist sends the
 * uid and the cursor from to ImageUserPresenter, and imagecall appends each page and advances
 * from. Pull-to-refresh resets from and clears the adapter, while load-more repeats initlist until
 * the footer says the end was reached. The follow button picks follow or unfollow from the stored
 * follow state, followscall updates the button and that state, and like events from the EventBus
 * replace the matching grid item.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.CommunityAdapter;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.FollowBean;
import com.talbetix.jizhilequ.data.bean.ImageBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.presenter.FollowfollowPresenter;
import com.talbetix.jizhilequ.data.presenter.FollowunfollowPresenter;
import com.talbetix.jizhilequ.data.presenter.ImageUserPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页
 */
public class UserDataActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.txt_nick)
    TextView txtNick;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.click_follow)
    TextView clickFollow;

    private CommunityAdapter mCommunityAdapter;
    /**
     * Paging cursor sent as "from": 0 asks for the first page, otherwise it holds the id of the
     * last image of the latest page, so a page ending with id 37 makes the next request send 37.
     * onRefresh resets it to 0.
     */
    private int from = 0;
    /**
     * User shown on this page, decoded from the intent; null when the "title" extra is absent, in
     * which case initData stops before filling the header or loading images.
     */
    private FollowBean.UsersBean mUsersBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data;
    }

    @Override
    protected void initData() {
        super.initData();
        // Pairs with the unregister in onDestroy, so a like made in the details shows here.
        EventBus.getDefault().register(this);
        String userJson = getIntent().getStringExtra("title");
        mUsersBean = new Gson().fromJson(userJson, FollowBean.UsersBean.class);

        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);

        mCommunityAdapter = new CommunityAdapter(mContext);
        // Two columns.
        recyList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyList.setAdapter(mCommunityAdapter);

        // The adapter and refresh listener are set up before this check, so with no user the page
        // still lays out with an empty grid.
        if (mUsersBean == null)
            return;
        Glide.with(mContext).load(Utils.getDownloadUrl(mUsersBean.getAvatar())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo).into(userHead);
        txtNick.setText(mUsersBean.getNick());
        // Shows the unfollow label only for a logged-in viewer whose stored follow list holds this
        // uid; everyone else sees the follow label.
        clickFollow.setText(PreferenceUtil.isLogin() && PreferenceUtil.isfollow(mUsersBean.getUid()) ? "取消关注" : "关注");

        // Gender 0 leaves no icon beside the nickname; 1 picks icon_gender_one and any other value
        // picks icon_gender_two.
        txtNick.setCompoundDrawables(null, null, mUsersBean.getGender() == 0 ? null : Utils.getTextImage(mContext, mUsersBean.getGender() == 1 ? R.mipmap.icon_gender_one : R.mipmap.icon_gender_two), null);
        initlist();
    }


    /**
     * Requests one page of the user's images after the from cursor; imagecall handles the reply
     * asynchronously.
     */
    private void initlist() {
        Map<String, Object> map = Utils.getMap();
        map.put("uid", mUsersBean.getUid());
        map.put("from", from);
        new ImageUserPresenter(new imagecall()).request(Utils.Body(map));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Stops paging once imagecall has set the footer to its end-of-list text, which it does
        // when a page comes back empty.
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
            return;
        }
        initlist();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The cursor is reset and the adapter cleared before the request, so the first page
        // replaces the old list instead of being appended to it.
        from = 0;
        mCommunityAdapter.clear();

        initlist();
        refreshLayout.finishRefresh();
    }

    @OnClick(R.id.click_follow)
    public void onViewClicked() {
        if (PreferenceUtil.isLogin()) {
            Map<String, Object> map = Utils.getMap();
            map.put("uid", mUsersBean.getUid());
            // The local follow list decides which request is sent; the type string tells
            // followscall which button look and stored state to apply on success.
            if (PreferenceUtil.isfollow(mUsersBean.getUid())) {
                new FollowunfollowPresenter(new followscall("unfollow")).request(Utils.Body(map));
            } else {
                new FollowfollowPresenter(new followscall("follow")).request(Utils.Body(map));
            }
        } else {
            // Logged-out viewers get a hint dialog whose button opens LoginActivity.
            Utils.showhint(mContext, "登录后可关注用户！", new OnButtonClick() {
                @Override
                public void onButton(String type) {
                    ActivityUtils.skipActivity(mContext, LoginActivity.class);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        // A switch on a null String throws NullPointerException, so events without a type are
        // dropped first.
        if (event.getType() == null) {
            return;
        }
        switch (event.getType()) {
            case "image_like"://图片点赞
                // The event data is the liked image as JSON, and the adapter gets the decoded
                // copy.
                ImageBean.ImagesBean item = new Gson().fromJson(event.getData(), ImageBean.ImagesBean.class);
                mCommunityAdapter.setItem(item);
                break;
        }
    }

    class imagecall implements DataCall<ImageBean> {
        @Override
        public void success(ImageBean data) {
            // A non-zero code is a server error: its message is looked up through ApiCode, and the
            // list and cursor stay as they were.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            // The empty-state text shows only when the very first page (from still 0) comes back
            // empty; an empty later page keeps the grid visible.
            txtNodata.setVisibility(data.getImages().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
            recyList.setVisibility(data.getImages().size() == 0 && from == 0 ? View.GONE : View.VISIBLE);

            if (data.getImages().size() != 0)
                from = data.getImages().get(data.getImages().size() - 1).getId();
            mCommunityAdapter.addAll(data.getImages());
            // Any non-empty page sets the loading text, and an empty one sets the end-of-list text
            // that onLoadMore checks for.
            footerHintText.setText(data.getImages().size() > 0 ? "正在加载更多数据" : "没有更多数据啦");
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }


    class followscall implements DataCall<Result> {
        String type;

        public followscall(String type) {
            this.type = type;
        }

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            // Success updates both the button and PreferenceUtil's follow list, so the next tap
            // sends the opposite request.
            switch (type) {
                case "follow"://关注
                    clickFollow.setText("取消关注");
                    clickFollow.setTextColor(getResources().getColor(R.color.txt70));
                    clickFollow.setBackgroundResource(R.drawable.gray_bk70_1);
                    PreferenceUtil.setfollowadd(mUsersBean);
                    break;
                case "unfollow"://取消关注
                    clickFollow.setText("关注");
                    clickFollow.setTextColor(getResources().getColor(R.color.main_theme));
                    clickFollow.setBackgroundResource(R.drawable.theme_bk70_1);
                    PreferenceUtil.removefollow(mUsersBean.getUid());
                    break;
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
