/*
 * Receives WeChat Pay results and turns each one into a "wxpay" EventBus event. initView creates
 * the api and passes it the launch intent, and the SDK then calls onResp with the result. A zero
 * errCode posts "success", and the auth-denied, general-error and user-cancel codes post "fail".
 * Every code, including ones with no case, finishes the activity, so it never stays on screen
 * after a result.
 */
package com.talbetix.jizhilequ.wxapi;

import android.os.Bundle;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.activity.BaseInitActivity;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseInitActivity implements IWXAPIEventHandler {
    public static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any errCode outside the four listed ones closes the activity without posting an event,
        // so subscribers waiting on "wxpay" hear nothing in that case.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //支付成功
                EventBus.getDefault().post(new EventJsonBean("wxpay", "success"));
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                EventBus.getDefault().post(new EventJsonBean("wxpay", "fail"));
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                EventBus.getDefault().post(new EventJsonBean("wxpay", "fail"));
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBus.getDefault().post(new EventJsonBean("wxpay", "fail"));
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
