/*
 * Shows a mall item in one of two modes, chosen by the "title" intent extra, with the item passed
 * as JSON in the "content" extra. In confirm mode ("list"), the shipping address comes from
 * preferences, from a server fetch, or from a "select_address" EventBus event after the user picks
 * one. Tapping exchange in that mode creates an order and starts WeChat Pay with the returned
 * WxPayBean. A later "wxpay" event reports the payment result to the server, using the stored
 * order id. In details mode, the same button confirms receipt, posts "mall_exchange_receive" and
 * closes the screen.
 */
package com.talbetix.jizhilequ.data.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.AddressBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.MallBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.bean.WxPayBean;
import com.talbetix.jizhilequ.data.presenter.AddresseegetPresenter;
import com.talbetix.jizhilequ.data.presenter.MallexchangereceivedPresenter;
import com.talbetix.jizhilequ.data.presenter.MallordercreatPresenter;
import com.talbetix.jizhilequ.data.presenter.MallpayfailPresenter;
import com.talbetix.jizhilequ.data.presenter.MallpaysuccessPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.util.WeiXinUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallExchangeActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_add_address)
    TextView clickAddAddress;
    @BindView(R.id.txt_name_phone)
    TextView txtNamePhone;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.iv_address_right)
    ImageView ivAddressRight;
    @BindView(R.id.address_view)
    ConstraintLayout addressView;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txt_price_origin)
    TextView txtPriceOrigin;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.click_item)
    ConstraintLayout clickItem;
    @BindView(R.id.txt_stats)
    TextView txtStats;
    @BindView(R.id.txt_deliver_id)
    TextView txtDeliverId;
    @BindView(R.id.click_exchange)
    TextView clickExchange;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    @BindView(R.id.txt_order_finish)
    TextView txtOrderFinish;


    /**
     * Receiver chosen for the new order; it stays null until a cached default, a fetched default
     * or a picked address arrives, and the exchange tap refuses to create an order while it is
     * null.
     */
    private AddressBean.AddresseesBean mAddresseesBean;
    /**
     * Assigned only when order creation succeeds; the "wxpay" event handler reads its order id to
     * tell the server how payment ended.
     */
    private WxPayBean mWxPayBean;
    /**
     * Item decoded from the "content" extra and used in both modes; its id keys both the
     * order-creation request and the receipt request.
     */
    private MallBean.ItemsBean mOrdersBean;
    /**
     * Exactly "list" means confirm mode; any other value shows order details and changes what each
     * click does.
     */
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_exchange;
    }

    /**
     * Registration is guarded so that a second initData call does not register this instance with
     * EventBus twice.
     */
    @Override
    protected void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mType = getIntent().getStringExtra("title");
        mOrdersBean = new Gson().fromJson(getIntent().getStringExtra("content"), MallBean.ItemsBean.class);
        if (mType.equals("list")) {
            setdata();
            // With no cached address list, the server is asked for one and the address callback
            // fills the view; otherwise the cached default is used, and if none exists the
            // add-address prompt stays as the layout sets it.
            if (PreferenceUtil.getAddress() == null) {
                //获取默认地址
                new AddresseegetPresenter(new address()).request(Utils.Body(Utils.getMap()));
            } else {
                mAddresseesBean = PreferenceUtil.getDefaultAddress();
                if (mAddresseesBean != null) {
                    //设置地址
                    setaddress();
                }
            }
        } else {
            setorders();
        }
    }

    /**
     * Fills the details view from the order's own receiver fields, not from mAddresseesBean. The
     * bottom bar shows only for status 1, so confirming receipt is possible only while awaiting
     * receipt. For example, status 1 shows the bar, the tracking number and "待收货". Status 2 hides
     * the bar and shows the finished label, and any status other than 0 or 1 is labelled as
     * completed.
     */
    private void setorders() {
        addressView.setVisibility(View.VISIBLE);
        clickAddAddress.setVisibility(View.GONE);
        //姓名 电话
        txtNamePhone.setText(mOrdersBean.getReceiver_name() + "  " + mOrdersBean.getReceiver_phone());
        //地址
        txtAddress.setText(mOrdersBean.getReceiver_address());
        txtTitle.setText("详情");
        Glide.with(mContext)
                .load(Utils.getDownloadUrl(Utils.getStringListone(mOrdersBean.getImages())))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.icon_logo)
                .into(image);
        //标题
        txtContent.setText(mOrdersBean.getContent());
        //原价
        txtPriceOrigin.setText("￥" + Utils.moneyyuan(mOrdersBean.getPrice_origin() + ""));
        // setFlags replaces every flag on this paint with the strike-through flag alone.
        txtPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //现价
        txtPrice.setText("￥" + Utils.moneyyuan(mOrdersBean.getPrice() + ""));
        // The arrow is hidden because taps on the address area do nothing outside "list" mode.
        ivAddressRight.setVisibility(View.GONE);
        //status //0 待发货 1 待收货 2 结束
        bottomView.setVisibility(mOrdersBean.getStatus() == 0 || mOrdersBean.getStatus() == 2 ? View.GONE : View.VISIBLE);
        txtStats.setText(mOrdersBean.getStatus() == 0 ? "待发货" : mOrdersBean.getStatus() == 1 ? "待收货" : "已完成");
        //订单状态 物流单号
        //0 待发货 1 待收货 2 结束
        txtDeliverId.setVisibility(mOrdersBean.getStatus() == 0 ? View.GONE : View.VISIBLE);
        txtOrderFinish.setVisibility(mOrdersBean.getStatus() == 2 ? View.VISIBLE : View.GONE);
        txtDeliverId.setText("物流单号：" + mOrdersBean.getDeliver_id());
        clickExchange.setText("确认收货");
    }

    /**
     * Fills the confirm view from the item; an original price of 0 hides the struck-through price
     * row.
     */
    private void setdata() {
        txtTitle.setText("订单确认");
        //图片
        Glide.with(mContext)
                .load(Utils.getDownloadUrl(Utils.getStringListone(mOrdersBean.getImages())))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.icon_logo)
                .into(image);
        //标题
        txtContent.setText(mOrdersBean.getContent());
        //原价
        txtPriceOrigin.setVisibility(mOrdersBean.getPrice_origin() == 0 ? View.GONE : View.VISIBLE);
        txtPriceOrigin.setText("￥" + Utils.moneyyuan(mOrdersBean.getPrice_origin() + ""));
        txtPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //现价
        txtPrice.setText("￥" + Utils.moneyyuan(mOrdersBean.getPrice() + ""));
        // A price of 0 leaves the price text empty instead of showing a currency amount.
        txtPrice.setText(mOrdersBean.getPrice() == 0 ? "" : "￥" + Utils.moneyyuan(mOrdersBean.getPrice() + ""));
    }

    /**
     * Each branch checks the mode, so the same view acts differently in confirm and details mode,
     * or not at all.
     */
    @OnClick({R.id.click_cancel, R.id.click_add_address, R.id.address_view, R.id.click_item, R.id.click_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_add_address:
            case R.id.address_view:
                if (mType.equals("list")) {
                    // Opens the address list in "select" mode; the choice comes back as a
                    // "select_address" event handled in MessageText.
                    ActivityUtils.skipActivity(mContext, UserAddressActivity.class, 0, "select");
                }
                break;
            case R.id.click_item:
                if (!mType.equals("list")) {
                    //详情
                    ActivityUtils.skipActivity(mContext, MallDetailsActivity.class, 0, "order", new Gson().toJson(mOrdersBean));
                }
                break;
            case R.id.click_exchange:
                // Order creation sends the item id, the receiver fields and is_mp set to false;
                // ordercall then starts payment from the response.
                if (mType.equals("list")) {
                    if (mAddresseesBean == null) {
                        ToastUtil.show("请选择地址");
                        return;
                    }
                    Map<String, Object> map = Utils.getMap();
                    map.put("id", mOrdersBean.getId());
                    map.put("name", mAddresseesBean.getName());
                    map.put("phone", mAddresseesBean.getPhone());
                    map.put("address", mAddresseesBean.getAddress());
                    map.put("is_mp", false);
                    new MallordercreatPresenter(new ordercall()).request(Utils.Body(map));
                } else {
                    //确认收货
                    Map<String, Object> map = Utils.getMap();
                    map.put("id", mOrdersBean.getId());
                    new MallexchangereceivedPresenter(new receivecall()).request(Utils.Body(map));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs through MallExchangeActivity_ViewBinding, and the annotated view fields
        // stay null until it has run.
        ButterKnife.bind(this);
    }


    /**
     * Runs on the main thread because it updates views. Events without a type are dropped, and
     * types other than the two cases fall through the switch untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean bean) {
        if (bean.getType() == null) {
            return;
        }
        switch (bean.getType()) {
            case "wxpay":
                //微信支付
                if (bean.getData().equals("success")) {
                    Map<String, Object> map = Utils.getMap();
                    map.put("order_id", mWxPayBean.getOrder_id());
                    //通知后台
                    new MallpaysuccessPresenter(new mallcall("支付成功")).request(Utils.Body(map));
                } else if (bean.getData().equals("fail")) {
                    Map<String, Object> map = Utils.getMap();
                    map.put("order_id", mWxPayBean.getOrder_id());
                    //通知后台
                    new MallpayfailPresenter(new mallcall("支付失败")).request(Utils.Body(map));
                }
                break;
            case "select_address":
                //选择收货地址
                mAddresseesBean = new Gson().fromJson(bean.getData(), AddressBean.AddresseesBean.class);
                setaddress();
                break;
        }
    }

    /**
     * Swaps the add-address prompt for the filled address block; callers must have set
     * mAddresseesBean first.
     */
    private void setaddress() {
        addressView.setVisibility(View.VISIBLE);
        clickAddAddress.setVisibility(View.GONE);
        //姓名 电话
        txtNamePhone.setText(mAddresseesBean.getName() + "  " + mAddresseesBean.getPhone());
        //地址
        txtAddress.setText(mAddresseesBean.getAddress());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callback for the address fetch in initData. A nonzero code is ignored silently; otherwise
     * the whole list is cached under "jizhilequ"/"user_address" and the default is then read back
     * through PreferenceUtil.
     */
    class address implements DataCall<AddressBean> {

        @Override
        public void success(AddressBean data) {
            if (data.getCode() != 0) {
                return;
            }
            PreferenceUtil.putString("jizhilequ", "user_address", new Gson().toJson(data.getAddressees()));

            mAddresseesBean = PreferenceUtil.getDefaultAddress();
            if (mAddresseesBean != null) {
                //设置地址
                setaddress();
            }
        }

        /**
         * A failed fetch leaves the prompt shown, and exchange stays blocked until the user picks
         * an address.
         */
        @Override
        public void fail(ApiException error) {

        }
    }

    /**
     * The type string serves both as the toast text and as the test for whether to close the
     * screen.
     */
    class mallcall implements DataCall<Result> {
        String type;

        public mallcall(String type) {
            this.type = type;
        }


        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                // Nonzero server codes are turned into a message by ApiCode instead of showing the
                // type text.
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            ToastUtil.show(type);
            if (type.equals("支付成功")) {
                finish();
            }
        }

        @Override
        public void fail(ApiException error) {
            // The same failure message is shown for both the success and the failure report.
            ToastUtil.show("兑换失败，请稍后再试！");
        }
    }

    /**
     * Order-creation callback. A nonzero code shows the mapped message and stops there; otherwise
     * the response is kept for the later "wxpay" event before payment launches.
     */
    class ordercall implements DataCall<WxPayBean> {
        @Override
        public void success(WxPayBean wxPayBean) {
            if (wxPayBean.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, wxPayBean.getCode()));
                return;
            }
            mWxPayBean = wxPayBean;
            //调用微信支付
            WeiXinUtil.getWxPay(wxPayBean);
        }

        @Override
        public void fail(ApiException error) {
            ToastUtil.show("请求失败");
        }
    }

    /**
     * Receipt callback. On success it hides the button, posts the returned item as JSON so
     * listeners can refresh, and closes the screen.
     */
    class receivecall implements DataCall<MallBean.ItemsBean> {
        @Override
        public void success(MallBean.ItemsBean itemsBean) {
            if (itemsBean.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, itemsBean.getCode()));
                return;
            }
            ToastUtil.show("收货成功");
            clickExchange.setVisibility(View.GONE);
            //刷新
            EventBus.getDefault().post(new EventJsonBean("mall_exchange_receive", new Gson().toJson(itemsBean)));
            finish();
        }

        @Override
        public void fail(ApiException error) {
            ToastUtil.show("收货失败，请稍后再试！");
        }
    }

}
