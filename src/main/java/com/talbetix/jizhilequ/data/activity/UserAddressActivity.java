/*
 * Lists the user's delivery addresses with pull-to-refresh, loading them through
 * AddresseegetPresenter into an AddressAdapter. Each successful load is also cached as JSON in
 * preferences. The activity subscribes to EventBus while it exists: a created address reloads the
 * whole list, and an updated one is patched in place from the event's JSON. It registers in
 * initData and unregisters in onDestroy.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.AddressAdapter;
import com.talbetix.jizhilequ.data.bean.AddressBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.presenter.AddresseegetPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAddressActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.click_add_address)
    TextView clickAddAddress;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    private AddressAdapter mAddressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_address;
    }

    @Override
    protected void initData() {
        super.initData();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(UserAddressActivity.this)){
            //加入EventBus的观察者列表中 订阅事件
            EventBus.getDefault().register(UserAddressActivity.this);
        }

        txtTitle.setText("收货地址");
        refreshlayout.setOnRefreshListener(this);
        mAddressAdapter = new AddressAdapter(mContext, getIntent().getStringExtra("title")
        );
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mAddressAdapter);
        initlist();
    }

    @Override
    public void onRefresh() {
        // The adapter is cleared first because a successful load appends with addAll; without it,
        // each refresh would duplicate the list.
        mAddressAdapter.clear();
        initlist();
    }

    private void initlist() {
        new AddresseegetPresenter(new address()).request(Utils.Body(Utils.getMap()));
    }

    class address implements DataCall<AddressBean> {
        @Override
        public void success(AddressBean result) {
            // The spinner is stopped on every outcome, including an error code and a network
            // failure.
            refreshlayout.setRefreshing(false);
            if (result.getCode() != 0) {
                // On an error code the message from ApiCode is shown and the list and the cached
                // copy stay as they were.
                ToastUtil.show(ApiCode.getCode(mContext, result.getCode()));
                return;
            }

            mAddressAdapter.addAll(result.getAddressees());
            // The cached JSON is overwritten with the list from this response on every successful
            // load.
            PreferenceUtil.putString("jizhilequ", "user_address", new Gson().toJson(result.getAddressees()));
            // An empty list hides the RecyclerView and shows the no-data text; a non-empty one
            // does the opposite.
            recyList.setVisibility(result.getAddressees().size() == 0 ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility(result.getAddressees().size() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void fail(ApiException e) {
            refreshlayout.setRefreshing(false);
            ToastUtil.show("地址获取失败，请稍后再试！");
        }
    }

    @OnClick({R.id.click_add_address, R.id.click_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_add_address:
                // Opens the create form; its later "address_creat" event is what reloads this
                // list.
                ActivityUtils.skipActivity(mContext, AddUpdateAddressActivity.class, 0, "creat");
                break;
            case R.id.click_cancel:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void MessageText(EventJsonBean event) {

        // A switch on a null String throws NullPointerException, so events without a type are
        // dropped first.
        if (event.getType() == null) {
            return;
        }
        switch (event.getType()) {
            case "address_creat":
                // Creation reloads the full list from the server, clearing first for the same
                // reason as onRefresh.
                mAddressAdapter.clear();
                initlist();
                break;
            case "address_update":
                // An update carries one address as JSON and is applied to the adapter without a
                // network call.
                AddressBean.AddresseesBean addressBean = new Gson().fromJson(
                        event.getData(), AddressBean.AddresseesBean.class
                );
                mAddressAdapter.update(addressBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(UserAddressActivity.this);
    }
}
