/*
 * Offers login by WeChat or by phone code, and links to two agreement pages. The WeChat button
 * sends a SendAuth request through WeiXinUtil. The auth code comes back as a "wxlogin" EventBus
 * event and is sent with the device's ANDROID_ID to LoginwechatPresenter. wechatcall stores a good
 * login and posts "login_success", which this same activity receives and uses to finish itself.
 * Events only arrive between registration in initView and unregistration in onDestroy.
 */
package com.talbetix.jizhilequ.data.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.LoginBean;
import com.talbetix.jizhilequ.data.presenter.LoginwechatPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.util.WeiXinUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录: by WeChat or by phone code (LoginCodeActivity). WXEntryActivity posts the WeChat auth code
 * as "wxlogin"; either login posts "login_success", which closes this screen.
 */
public class LoginActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("登录");
    }

    @OnClick({R.id.click_cancel, R.id.click_wechat, R.id.click_phone, R.id.click_user, R.id.click_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_wechat:
                // The auth request is sent only when the WeChat client is installed; otherwise the
                // user just sees a toast.
                if (!WeiXinUtil.isWXAppInstalled(mContext)) {
                    ToastUtil.show("您还未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // The scope asks for user-info authorization. The state is a fixed value that
                // WeChat returns with the response.
                req.scope = "snsapi_userinfo";
                req.state = "jizhilequ_login";
                WeiXinUtil.reg(mContext).sendReq(req);
                break;
            case R.id.click_phone:
                ActivityUtils.skipActivity(mContext, LoginCodeActivity.class);
                break;
            case R.id.click_user:
                // The same WebviewActivity serves both agreement links; it gets "user" or
                // "private" as its argument.
                ActivityUtils.skipActivity(mContext, WebviewActivity.class, 0, "user");
                break;
            case R.id.click_private:
                ActivityUtils.skipActivity(mContext, WebviewActivity.class, 0, "private");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean messageEvent) {
        // Untyped events are dropped, because switching on a null String throws.
        if (messageEvent.getType() == null) {
            return;
        }
        switch (messageEvent.getType()) {
            case "wxlogin":
                // The auth code is exchanged for a login like the phone code login.
                Map<String, Object> map = new HashMap<>();
                map.put("code", messageEvent.getData());
                // ANDROID_ID goes along with the code as "did". Utils.Body turns the map into the
                // request body.
                map.put("did", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
                new LoginwechatPresenter(new wechatcall()).request(Utils.Body(map));
                break;
            case "login_success":
                // This is reached both from wechatcall's own post and from a phone login, so
                // either path closes this screen.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView, so a destroyed activity gets no more login
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the login as LoginCodeActivity does.
     */
    class wechatcall implements DataCall<LoginBean> {

        @Override
        public void success(LoginBean data) {
            // Only code 0 counts as success. Any other code is shown as the message that ApiCode
            // maps it to, and the screen stays open.
            if (data.getCode() == 0) {
                PreferenceUtil.putLogin(mContext, data);
                // The login is stored first. A non-zero remove_time then also opens
                // AccountRemoveActivity, before login_success closes this screen.
                if (data.getRemove_time() != 0) {
                    ActivityUtils.skipActivity(mContext, AccountRemoveActivity.class);
                }
                EventBus.getDefault().post(new EventJsonBean("login_success", ""));
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            // Every transport failure gets the same generic toast; the exception's details are not
            // shown.
            ToastUtil.show("登录失败，请稍后再试");
        }
    }
}
