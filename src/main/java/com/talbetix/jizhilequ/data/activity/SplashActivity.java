/*
 * Runs the startup sequence: privacy consent, then a version check, then an optional refresh of
 * the stored login, then routing to the main or account-removal screen. Each step starts the next
 * one from its network callback. A failure or error code moves on to the next step rather than
 * stopping; only a forced-update dialog halts the chain. The splash closes itself once it has
 * routed.
 */
package com.talbetix.jizhilequ.data.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.LoginBean;
import com.talbetix.jizhilequ.data.bean.VersionBean;
import com.talbetix.jizhilequ.data.dialog.AppPrivateDialog;
import com.talbetix.jizhilequ.data.dialog.AppUpdateDialog;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.presenter.LogindidPresenter;
import com.talbetix.jizhilequ.data.presenter.VersioncheckPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.util.VersionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */

public class SplashActivity extends BaseInitActivity {

    public static final String TAG = "SplashActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

        // Consent counts only if the stored value is exactly "同意", the value the accept path below
        // writes under the same two names.
        String loginprivate = PreferenceUtil.getString("loginprivate", "private");

        if (!TextUtils.isEmpty(loginprivate) && loginprivate.equals("同意")) {
            initModel();
        } else {
            AppPrivateDialog dialog = new AppPrivateDialog(mContext, new OnButtonClick() {
                @Override
                public void onButton(String msg) {
                    // The decline label closes the app's splash; the accept label saves consent
                    // and continues; any other message does nothing and leaves the dialog up.
                    if (msg.equals("不同意")) {
                        finish();
                    } else if (msg.equals("同意并继续")) {
                        PreferenceUtil.putString("loginprivate", "private", "同意");
                        initModel();
                    }
                }
            });
            // The dialog can't be dismissed by back or an outside tap, so the user must pick an
            // option.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void initModel() {
        Map<String, Object> map = new HashMap<>();
        // The server decides on updates from the installed version code and the "android" platform
        // value.
        map.put("version_code", VersionUtils.getVersionCode(mContext));
        map.put("platform", "android");
        new VersioncheckPresenter(new versioncall()).request(Utils.Body(map));
    }

    private void loginaccount() {
        // A logged-in user is re-validated with the stored pid, type and did before routing.
        // Anyone else is routed straight away.
        if (PreferenceUtil.isLogin()) {
            Map<String, Object> map = new HashMap<>();
            map.put("pid", PreferenceUtil.getlogin("pid"));
            map.put("type", PreferenceUtil.getlogin("type"));
            map.put("did", PreferenceUtil.getlogin("did"));
            new LogindidPresenter(new logindid()).request(Utils.Body(map));
        } else {
            login();
        }
    }

    private void login() {
        if (PreferenceUtil.isLogin()) {

            // Only a stored remove_time of exactly "0" leads to MainActivity; any other value
            // opens AccountRemoveActivity.
            if (PreferenceUtil.getlogin("remove_time").equals("0")) {
                ActivityUtils.skipActivity(mContext, MainActivity.class);
            } else {
                ActivityUtils.skipActivity(mContext, AccountRemoveActivity.class);
            }
        } else {
            ActivityUtils.skipActivity(mContext, MainActivity.class);
        }
        // The splash finishes after starting the next screen, so back does not return to it.
        finish();
    }

    class versioncall implements DataCall<VersionBean> {

        @Override
        public void success(VersionBean result) {
            // A non-zero result code is treated like a failed check and the flow goes on to login.
            if (result.getCode() != 0) {
                loginaccount();
                return;
            }
            if (result.getLatest_version() != null && result.getLatest_version().isForce_update()) {
                // A forced update shows a non-cancelable dialog and does not call loginaccount, so
                // startup stops here; an optional or missing update continues.
                AppUpdateDialog dialog = new AppUpdateDialog(mContext, result.getLatest_version());
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                loginaccount();
            }
        }

        @Override
        public void fail(ApiException e) {
            loginaccount();
        }
    }

    class logindid implements DataCall<LoginBean> {

        @Override
        public void success(LoginBean result) {
            // A rejected re-login clears the "jizhilequ" preferences before routing, so login()
            // decides using the cleared data.
            if (result.getCode() != 0) {
                PreferenceUtil.clearsp("jizhilequ", mContext);
                login();
                return;
            }
            // The stored login data is replaced with the fresh result before routing, so login()
            // reads the new values.
            PreferenceUtil.putLogin(mContext, result);
            login();
        }

        @Override
        public void fail(ApiException e) {
            // A network failure keeps the existing stored login and routes on it.
            login();
        }
    }
}
