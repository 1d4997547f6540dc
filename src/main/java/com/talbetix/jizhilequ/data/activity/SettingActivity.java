/*
 * Settings screen that shows the cache size and handles taps on the phone, WeChat, cache, about,
 * account-removal and logout rows. Login state from PreferenceUtil decides the logout button text
 * and whether the account-removal row is visible, and onResume refreshes both. logout() later
 * reads that button text back to choose where to go, so the text doubles as the remembered login
 * state. Account removal asks for confirmation in a HintDialog, sends the request through
 * AccountremovePresenter, and on success replaces the task with AccountRemoveActivity.
 */
package com.talbetix.jizhilequ.data.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.dialog.HintDialog;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.presenter.AccountremovePresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.DataCleanManager;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

public class SettingActivity extends BaseInitActivity
{

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.userphone)
    TextView userphone;
    @BindView(R.id.userwx)
    TextView userwx;
    @BindView(R.id.usercache)
    TextView usercache;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.lin_close)
    LinearLayout linClose;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData()
    {
        super.initData();
        txtTitle.setText("设置");
        // If the size cannot be read, the label keeps its layout text.
        try
        {
            String cachesize = DataCleanManager.getTotalCacheSize(mContext);
            usercache.setText(cachesize);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Running in onResume refreshes the text and the row visibility after returning from
        // LoginActivity.
        btnLogout.setText(PreferenceUtil.isLogin() ? "退出登录" : "去登录");
        linClose.setVisibility(PreferenceUtil.isLogin() ? View.VISIBLE : View.GONE);

    }

    @OnClick({R.id.click_cancel, R.id.lin_phone, R.id.lin_wx, R.id.lin_cache, R.id.click_aboutus, R.id.lin_close, R.id.btn_logout})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.click_cancel:
                this.finish();
                break;
            case R.id.lin_phone:
                // When logged in, this case only reaches break and opens nothing.
                if (!PreferenceUtil.isLogin())
                {
                    // The callback ignores the value it receives and always opens LoginActivity.
                    Utils.showhint(mContext, "微信登录后才可绑定手机号！", new OnButtonClick()
                    {
                        @Override
                        public void onButton(String value)
                        {
                            ActivityUtils.skipActivity(mContext, LoginActivity.class);
                        }
                    });
                    return;
                }
                break;
            case R.id.lin_wx:
                if (!PreferenceUtil.isLogin())
                {
                    Utils.showhint(mContext, "手机号登录后才可绑定微信！", new OnButtonClick()
                    {
                        @Override
                        public void onButton(String value)
                        {
                            ActivityUtils.skipActivity(mContext, LoginActivity.class);
                        }
                    });
                    return;
                }
                break;
            case R.id.lin_cache:
                DataCleanManager.clearAllCache(mContext);//清除缓存
                // Only the "save" preference store is passed here, while logout clears
                // "jizhilequ".
                PreferenceUtil.clearsp("save", mContext);
                // The label shows a fixed text rather than a recomputed size.
                usercache.setText("已清除");
                break;
            case R.id.click_aboutus:
                ActivityUtils.skipActivity(mContext, AboutUsActivity.class);
                break;
            case R.id.lin_close:
                HintDialog hd = new HintDialog(mContext, "注销账号将清除该账号下所有的数据且不可恢复，确定要注销该账号吗？", "确定",
                        new OnButtonClick()
                        {
                            @Override
                            public void onButton(String value)
                            {
                                // The request is sent only when the dialog reports the same "确定"
                                // label it was given.
                                if (value.equals("确定"))
                                {
                                    new AccountremovePresenter(new deleteCall()).request(Utils.Body(Utils.getMap()));
                                }
                            }
                        });
                // Dismissing the dialog with back or an outside touch sends no request.
                hd.setCancelable(true);
                hd.setCanceledOnTouchOutside(true);
                hd.show();
                break;
            case R.id.btn_logout:
                logout();
                break;

        }

    }

    class deleteCall implements DataCall<Result>
    {
        @Override
        public void success(Result result)
        {
            // A non-zero code shows the mapped message and keeps the user on this screen.
            if (result.getCode() != 0)
            {
                ToastUtil.show(ApiCode.getCode(mContext, result.getCode()));
                return;
            }
            ToastUtil.show("提交成功，正在审核中！");
            Intent intent = new Intent(mContext, AccountRemoveActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so back from
            // AccountRemoveActivity cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            SettingActivity.this.finish();
        }

        @Override
        public void fail(ApiException ex)
        {
            ToastUtil.show("提交失败，请稍后再试！");
        }
    }

    /**
     * The destination comes from the button text that onResume set, not from a fresh login check.
     * So clearing the preferences first does not change it. "退出登录" (logged in) goes to
     * MainActivity in a fresh task, and "去登录" goes to LoginActivity with no flags, on top of the
     * current stack.
     */
    private void logout()
    {
        PreferenceUtil.clearsp("jizhilequ", mContext);
        Intent intent = new Intent(SettingActivity.this, btnLogout.getText().toString().trim().equals("退出登录") ? MainActivity.class : LoginActivity.class);
        if(btnLogout.getText().toString().trim().equals("退出登录")){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        // This screen is closed on both paths.
        finish();
    }


}
