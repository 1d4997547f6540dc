/*
 * Handles WeChat SDK callbacks that arrive as intents, for both incoming requests and responses to
 * this app's login or share calls. initView creates wxapi and passes the launch intent to it, and
 * onNewIntent passes later intents through the same wxapi, so initView must have run first.
 * Requests forward to SplashActivity and close this screen. A successful login posts the auth code
 * on EventBus under "wxlogin", a successful share shows a toast, and failures close the activity.
 * The wxcode field keeps a second login response on the same instance from posting again.
 */
package com.talbetix.jizhilequ.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.activity.BaseInitActivity;
import com.talbetix.jizhilequ.data.activity.SplashActivity;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.WeiXinUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseInitActivity implements IWXAPIEventHandler {
    private IWXAPI wxapi;
    private String wxcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxentry;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the callback now being
        // handled, not the one that first launched the activity.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //如果没回调onResp，八成是这句没有写
        // Each callback is handled once: the app's registered api only takes an intent that the
        // first did not.
        if (!wxapi.handleIntent(getIntent(), this)) {
            WeiXinUtil.reg(this).handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only a message-display request is unpacked, and every request type still falls through
        // to open SplashActivity.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            String messageExt = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
        }
        System.out.println("WXEntryActivity onReq" + baseReq);
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Failed responses (a cancelled or denied login too) close the activity; only a failed
        // share gets a toast.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                ToastUtil.show("分享失败");
            }
            // Closing through the back path ends this transparent hop whatever failed, such as a
            // cancelled login, a denied login or a failed share.
            onBackPressed();
        } else {
            switch (baseResp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    // The getType() check on this case means the response comes from an auth
                    // request, so it can be read as SendAuth.Resp.
                    SendAuth.Resp sendAuth = (SendAuth.Resp) baseResp;
                    // wxcode starts empty, so only the first successful auth response on this
                    // instance is posted and finishes the screen; a repeat is ignored and the
                    // activity stays open.
                    if (TextUtils.isEmpty(wxcode)) {
                        wxcode = sendAuth.code;
                        // Subscribers matching the "wxlogin" key receive the one-time code and do
                        // the rest of the login.
                        EventBus.getDefault().post(new EventJsonBean("wxlogin", wxcode));
                        finish();
                    }
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    ToastUtil.show("分享成功");
                    // Any other successful response type matches no case and leaves the activity
                    // open.
                    finish();
                    break;
            }
        }
    }
}
