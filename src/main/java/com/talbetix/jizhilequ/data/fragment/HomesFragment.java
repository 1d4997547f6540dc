/*
 * Shows one video type's list inside the home pager and pages through it with a "from" cursor.
 * Calls run in this order: initArgument restores position and the type list, initView registers on
 * EventBus, and initData builds the adapter and sends the first request. Each reply arrives in
 * videocall, which appends the videos, moves the cursor and updates the empty text and footer
 * text. onLoadMore reads that footer text to decide whether to request again. EventBus events from
 * the player replace the matching adapter row.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.HomeAdapter;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.presenter.VideogetPresenter;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of the home pager: the videos of the type at position, paged by the id of the last
 * item. The player's view, like and collect events update the matching row.
 */
public class HomesFragment extends BaseInitFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    /**
     * The full type list shared by every page; this page uses only the entry at position.
     */
    private List<ConfigBean.VideoTypesBean> mList;
    private int position;
    /**
     * Paging cursor: 0 for the first page, then the id of the last video appended. onRefresh sets
     * it back to 0. txtNodata also relies on 0 meaning nothing has loaded.
     */
    private int from = 0;
    HomeAdapter mHomeAdapter;

    public HomesFragment(int position, List<ConfigBean.VideoTypesBean> mList) {
        this.position = position;
        this.mList = mList;
        // Kept in the arguments too, since the system re-creates the page with the no-argument
        // constructor.
        Bundle args = new Bundle();
        args.putInt("position", position);
        // Gson writes the list as JSON, since a Bundle cannot hold the list directly; initArgument
        // parses it back.
        args.putString("list", new Gson().toJson(mList));
        setArguments(args);
    }

    public HomesFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_communitys;
    }

    @Override
    protected void initArgument() {
        // A page the system re-created has only its arguments.
        if (mList == null) {
            position = getArguments().getInt("position");
            // TypeToken keeps the element type, which a plain List.class would lose, so the parsed
            // list holds VideoTypesBean objects.
            mList = new Gson().fromJson(getArguments().getString("list"), new TypeToken<List<ConfigBean.VideoTypesBean>>() {
            }.getType());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The check avoids a second register, which EventBus rejects, when initView runs again for
        // a new view on the same instance. Registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        // One listener handles both gestures: pull down is onRefresh and pull up is onLoadMore.
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mHomeAdapter = new HomeAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mHomeAdapter);
        initlist();
    }

    private void initlist() {
        Map<String, Object> mMap = Utils.getMap();
        // position must be a valid index into mList, or get throws.
        mMap.put("type", mList.get(position).getType());
        mMap.put("from", from);
        // Each call sends the current type and cursor; the reply comes back to a new videocall.
        new VideogetPresenter(new videocall()).request(Utils.Body(mMap));
    }

    /**
     * Reply handler for one request. Both methods return early when the page's view is gone, since
     * the bound views may no longer be usable.
     */
    class videocall implements DataCall<VideoBean> {
        @Override
        public void success(VideoBean mVideoBean) {
            // The pager took this page's view down before the answer came.
            if (getView() == null) {
                return;
            }
            // Only code 0 is handled as data. Any other code shows the message ApiCode maps it to
            // and changes nothing else.
            if (mVideoBean.getCode() == 0) {
                if (mVideoBean.getVideos().size() != 0) {
                    // The cursor moves before the append. An empty page leaves it unchanged.
                    from = mVideoBean.getVideos().get(mVideoBean.getVideos().size() - 1).getId();
                    mHomeAdapter.addAll(mVideoBean.getVideos());
                }
                // The empty text shows only when a reply is empty and the cursor is still 0, that
                // is, the first page had nothing. An empty later page leaves from non-zero, so the
                // text stays hidden.
                txtNodata.setVisibility(mVideoBean.getVideos().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
                // This text is the flag onLoadMore checks: an empty reply stops further load-more
                // requests until a refresh.
                footerHintText.setText(mVideoBean.getVideos().size() == 0 ? "没有更多数据啦" : "正在加载更多数据");
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, mVideoBean.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            if (getView() == null) {
                return;
            }
            ToastUtil.show("列表获取失败");
            // On failure the empty text shows only when nothing has ever been loaded, counted by
            // the adapter's rows and the cursor.
            txtNodata.setVisibility(mHomeAdapter.getList().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // While the footer reads 没有更多数据啦, load-more sends no request.
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
            return;
        }
        initlist();
        // finishLoadMore runs right after the request is sent, so the spinner stops before the
        // reply arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        from = 0;
        // Clearing the rows and resetting the cursor before the request makes the first page come
        // back as a fresh list.
        mHomeAdapter.clear();
        initlist();
        // Like load-more, this stops the refresh spinner without waiting for the reply.
        refreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean messageEvent) {
        if (null == messageEvent.getType()) {
            return;
        }
        switch (messageEvent.getType()) {
            // Posted by VideoPlayerActivity with the updated VideosBean as JSON.
            case "video_view":
            case "video_like":
            case "video_collect":
                // An event can arrive before initData creates the adapter, so this guard skips the
                // update then.
                if (mHomeAdapter != null) {
                    // The data is parsed as a whole VideosBean, and setItem receives that new
                    // object rather than a changed copy of the row.
                    mHomeAdapter.setItem(new Gson().fromJson(messageEvent.getData(), VideoBean.VideosBean.class));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView and stops events reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
