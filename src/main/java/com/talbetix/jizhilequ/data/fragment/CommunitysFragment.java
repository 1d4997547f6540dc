/*
 * Shows one page of the community pager. Most positions show a two-column staggered grid of images
 * of that page's type, and the last position shows a list of mall items. Both lists page with a
 * cursor, from, which is sent with each request and set from the id of the last item received.
 * Refresh resets the cursor and empties both adapters, while load-more repeats the request unless
 * the footer says there is no more data. Like events from EventBus update matching images in the
 * grid; the fragment registers in initView and unregisters in onDestroy.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.CommunityAdapter;
import com.talbetix.jizhilequ.data.adapter.MarketAdapter;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.ImageBean;
import com.talbetix.jizhilequ.data.bean.MallBean;
import com.talbetix.jizhilequ.data.presenter.ImagerecentlyPresenter;
import com.talbetix.jizhilequ.data.presenter.MallgetPresenter;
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
 * 社区列表
 */
public class CommunitysFragment extends BaseInitFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.mall_list)
    RecyclerView mallList;
    private CommunityAdapter mCommunityAdapter;
    private MarketAdapter mMarketAdapter;
    /**
     * Paging cursor: 0 for the first page, then the id of the last item received.
     */
    private int from = 0;
    private int position;
    private List<ConfigBean.VideoTypesBean> mList;

    /**
     * 无参构造
     */
    public CommunitysFragment() {

    }

    /**
     * @param position 分类位置，最后一项为商城
     * @param mList    分类列表
     */
    public CommunitysFragment(int position, List<ConfigBean.VideoTypesBean> mList) {
        // position is an index into mList. The last index selects the mall list instead of the
        // image grid.
        this.position = position;
        this.mList = mList;
        // Kept in the arguments too, since the system re-creates the page with the no-argument
        // constructor.
        Bundle args = new Bundle();
        args.putInt("position", position);
        // The list is stored as JSON so that initArgument can rebuild it with Gson.
        args.putString("list", new Gson().toJson(mList));
        setArguments(args);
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
            // The TypeToken keeps the element type, so Gson builds VideoTypesBean entries instead
            // of plain maps.
            mList = new Gson().fromJson(getArguments().getString("list"), new TypeToken<List<ConfigBean.VideoTypesBean>>() {
            }.getType());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);

        mCommunityAdapter = new CommunityAdapter(mContext);
        mMarketAdapter = new MarketAdapter(mContext);

        mallList.setAdapter(mMarketAdapter);

        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutmanager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyList.setLayoutManager(layoutmanager);
        recyList.setAdapter(mCommunityAdapter);

        initlist();
    }


    /**
     * Example: with a list of size 4, positions 0 to 2 show the grid and send from plus that
     * entry's type; position 3 shows the mall list and sends only from.
     */
    private void initlist() {
        Map<String, Object> maps = Utils.getMap();
        maps.put("from", from);
        mallList.setVisibility(position == mList.size() - 1 ? View.VISIBLE : View.GONE);
        recyList.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        if (position == mList.size() - 1) {
            new MallgetPresenter(new mallcall()).request(Utils.Body(maps));
        } else {
            maps.put("type", mList.get(position).getType());
            new ImagerecentlyPresenter(new imagecall()).request(Utils.Body(maps));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载更多
        String hint = footerHintText.getText().toString().trim();
        // The footer text serves as the end-of-data flag; imagecall and mallcall set it to this
        // text after an empty page.
        if (hint.equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
            return;
        }
        initlist();
        // Load-more finishes as soon as the request is sent, without waiting for the answer.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        from = 0;
        // Both adapters are cleared, whichever list this page shows, before the first page is
        // requested again.
        mCommunityAdapter.clear();
        mMarketAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    /**
     * 更新图片点赞
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean bean) {
        // Events without a type are ignored.
        if (bean.getType() == null) {
            return;
        }
        switch (bean.getType()) {
            case "image_like":
                // Only image_like is handled: its data is JSON for one image, passed to setItem.
                ImageBean.ImagesBean imageBean = new Gson().fromJson(bean.getData(), ImageBean.ImagesBean.class);
                mCommunityAdapter.setItem(imageBean);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 图片列表
     */
    class imagecall implements DataCall<ImageBean> {

        @Override
        public void success(ImageBean data) {
            // The pager took this page's view down before the answer came.
            if (getView() == null) {
                return;
            }
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            // The grid is hidden only when the first page comes back empty; an empty later page
            // leaves the earlier items showing.
            recyList.setVisibility(data.getImages().size() == 0 && from == 0 ? View.GONE : View.VISIBLE);
            // Example: images with ids 30, 25 and 21 set from to 21 before they are added, so the
            // next request continues from 21.
            if (data.getImages().size() != 0) {
                //赋值from
                from = data.getImages().get(data.getImages().size() - 1).getId();
                mCommunityAdapter.addAll(data.getImages());
            }
            // An empty answer leaves from unchanged, so the no-data text appears only when the
            // very first page is empty.
            txtNodata.setVisibility(data.getImages().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
            // An empty page sets the end-of-data text that onLoadMore checks.
            footerHintText.setText(data.getImages().size() == 0 ? "没有更多数据啦" : "正在加载更多数据");
        }

        @Override
        public void fail(ApiException e) {
            if (getView() == null) {
                return;
            }
            ToastUtil.show("列表获取失败");
            // After a failure, the no-data text shows only if the grid holds nothing and no page
            // has loaded yet.
            txtNodata.setVisibility(mCommunityAdapter.getList().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 商品列表
     */
    class mallcall implements DataCall<MallBean> {

        @Override
        public void success(MallBean data) {
            if (getView() == null) {
                return;
            }
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            // Same paging rule as the image list, but this answer never changes the mall list's
            // visibility.
            if (data.getItems().size() != 0) {
                //赋值from
                from = data.getItems().get(data.getItems().size() - 1).getId();
                mMarketAdapter.addAll(data.getItems());
            }
            txtNodata.setVisibility(data.getItems().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
            footerHintText.setText(data.getItems().size() == 0 ? "没有更多数据啦" : "正在加载更多数据");
        }

        @Override
        public void fail(ApiException e) {
            if (getView() == null) {
                return;
            }
            ToastUtil.show("列表获取失败");
            // After a failure, the no-data text shows only if the mall list is empty and no page
            // has loaded yet.
            txtNodata.setVisibility(mMarketAdapter.getData().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
