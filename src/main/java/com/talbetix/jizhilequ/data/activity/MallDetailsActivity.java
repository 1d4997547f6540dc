/*
 * Shows one mall item passed in as JSON: its title, struck-through original price, current price,
 * description and an image banner. initData parses the item and uses the title extra to decide
 * whether the bottom buy bar is shown, then setdata fills the views. Tapping a banner image opens
 * a viewer at that position. Tapping buy asks for login first, or else opens the exchange screen
 * with the item turned back into JSON.
 */
package com.talbetix.jizhilequ.data.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.bean.MallBean;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.stx.xhb.xbanner.XBanner;

public class MallDetailsActivity extends BaseInitActivity {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txt_price_origin)
    TextView txtPriceOrigin;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.txt_result)
    TextView txtResult;
    @BindView(R.id.click_buy)
    TextView clickBuy;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;

    /**
     * Item parsed from the content extra in initData; every later method reads it.
     */
    private MallBean.ItemsBean mItemsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_details;
    }

    @Override
    protected void initData() {
        super.initData();
        String title = getIntent().getStringExtra("title");

        // The content extra must hold a MallBean.ItemsBean JSON string.
        mItemsBean = new Gson().fromJson(getIntent().getStringExtra("content"), MallBean.ItemsBean.class);

        // Only the exact title value list shows the buy bar; any other value hides it, and a
        // missing extra makes equals throw.
        bottomView.setVisibility(title.equals("list") ? View.VISIBLE : View.GONE);

        setdata();
    }

    private void setdata() {

        txtTitle.setText(mItemsBean.getTitle());
        // The item title is shown both in the header and in the content view.
        txtContent.setText(mItemsBean.getTitle());

        // Each price is turned into a string and formatted by Utils.moneyyuan before the ￥ sign is
        // added.
        txtPriceOrigin.setText("￥" + Utils.moneyyuan(mItemsBean.getPrice_origin() + ""));
        txtPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        txtPrice.setText("￥" + Utils.moneyyuan(mItemsBean.getPrice() + ""));
        txtResult.setText(mItemsBean.getContent());

        // The banner gets the image list with no tips; loadBanner looks the URLs up again by
        // position.
        xbanner.setData(Utils.getStringList(mItemsBean.getImages()), null);
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Re-parses the image string on each call and indexes it by position, so it relies
                // on the same list that setData received.
                Glide.with(mContext).load(Utils.getDownloadUrl(Utils.getStringList(mItemsBean.getImages()).get(position))).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_logo).centerCrop().into((ImageView) view);
            }
        });
        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The tapped position is passed to the viewer as a string.
                ShowImageVideoActivity.actionStart(mContext, Utils.getStringList(mItemsBean.getImages()), position + "");
            }
        });
    }


    @OnClick({R.id.click_cancel, R.id.click_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_buy:
                // A logged-out user gets a prompt, and only the 确定 answer opens the login screen;
                // the purchase does not resume here afterwards.
                if (!PreferenceUtil.isLogin()) {
                    Utils.showhint(mContext, "登录后可继续购买", new OnButtonClick() {
                        @Override
                        public void onButton(String s) {
                            if (s.equals("确定")) {
                                ActivityUtils.skipActivity(mContext, LoginActivity.class);
                            }
                        }
                    });
                } else {
                    // Passes 0, list and the item JSON to the exchange screen through
                    // ActivityUtils.
                    ActivityUtils.skipActivity(mContext, MallExchangeActivity.class, 0, "list", new Gson().toJson(mItemsBean));
                }

                break;
        }
    }
}
