/*
 * Shows the user's mall exchange orders in a pull-to-refresh list that loads page by page.
 * initData sets up the list and fires the first request, initlist sends the current from value,
 * and mallcall appends each page, advances from and switches between the list, the empty text and
 * the footer hint. onRefresh resets from and the list before asking again, while onLoadMore stops
 * once the footer shows the end text. Events of type mall_exchange_receive update one order's
 * status in place, and the bus registration made in initData ends in onDestroy.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.MallOrderAdapter;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.MallBean;
import com.talbetix.jizhilequ.data.presenter.MallexchangelistPresenter;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderActivity extends BaseInitActivity implements  OnRefreshLoadMoreListener{
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    // id of the last loaded order, used as the paging cursor
    private int from = 0;
    private MallOrderAdapter mOrderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_order;
    }

    @Override
    protected void initData() {
        super.initData();
        // The check keeps a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this);
        txtTitle.setText("我的订单");
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mOrderAdapter = new MallOrderAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mOrderAdapter);
        initlist();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer text doubles as the end-of-list flag: it is compared with the exact string
        // mallcall sets for an empty page, so both strings must stay identical.
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦！")){
            refreshLayout.finishLoadMore();
            return;
        }
        // The load-more ends when the page arrives (mallcall), so no second one asks for the same
        // page meanwhile.
        initlist();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // from goes back to 0 and the list is emptied before the request, so the first page
        // replaces the old rows instead of being appended to them.
        from = 0;
        mOrderAdapter.clear();
        initlist();
        // The refresh spinner is closed right away rather than when the page arrives.
        refreshLayout.finishRefresh();
    }

    private void initlist() {
        // The request body carries only the from value; 0 is what both the first load and a
        // refresh send.
        Map<String, Object> map = Utils.getMap();
        map.put("from", from);
        new MallexchangelistPresenter(new mallcall()).request(Utils.Body(map));
    }

    class mallcall implements DataCall<MallBean> {

        @Override
        public void success(MallBean data) {
            // The load-more spinner is finished on every reply, error codes included, so the
            // footer never stays spinning.
            refreshlayout.finishLoadMore();
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            if (data.getOrders().size() != 0) {
                // Example: a page whose last order has id 37 sets from to 37, so the next initlist
                // sends from=37.
                from = data.getOrders().get(data.getOrders().size() - 1).getId();
                mOrderAdapter.addAll(data.getOrders());
            }
            // After a non-empty page from is no longer 0, so the list shows. Only an empty page
            // with from still 0, meaning nothing has loaded since the last reset, hides the list
            // and shows txtNodata instead.
            recyList.setVisibility(!(data.getOrders().size() <= 0 && from == 0) ? View.VISIBLE : View.GONE);
            txtNodata.setVisibility(data.getOrders().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
            // An empty page switches the footer to the end text that onLoadMore checks.
            footerHintText.setText(data.getOrders().size() > 0 ? "正在加载更多数据" : "没有更多数据啦！");
        }

        @Override
        public void fail(ApiException error) {
            // A failure leaves from and the list untouched, so the next load-more asks for the
            // same page again.
            refreshlayout.finishLoadMore();
            ToastUtil.show("列表获取失败");
        }
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.click_cancel) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean eventJsonBean) {
        if (eventJsonBean.getType() == null) {
            return;
        }
        switch (eventJsonBean.getType()) {
            case "mall_exchange_receive":
                // The event data is the JSON of a single order, and only its id and status are
                // used to update the matching row.
                MallBean.ItemsBean itemsBean = new Gson().fromJson(eventJsonBean.getData(),MallBean.ItemsBean.class);
                if (mOrderAdapter != null) {
                    mOrderAdapter.update(itemsBean.getId(), itemsBean.getStatus());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
