package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.VersionBean;
import com.talbetix.jizhilequ.data.dialog.AppUpdateDialog;
import com.talbetix.jizhilequ.data.presenter.VersioncheckPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.util.VersionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们: the version, an update check and the web pages shown by WebviewActivity.
 */
public class AboutUsActivity extends BaseInitActivity {
    /**
     * 官网, opened in WebviewActivity's "website" mode.
     */
    public static final String WEBSITE = "https://www.app.example";

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_version)
    TextView txtVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("关于我们");
        txtVersion.setText("版本号：v" + VersionUtils.getVersionName(mContext) + "（" + VersionUtils.getVersionCode(mContext) + "）");
    }

    @OnClick({R.id.click_cancel, R.id.click_update, R.id.click_website, R.id.click_user, R.id.click_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_update:
                // Same request as the start screen's version check.
                Map<String, Object> map = new HashMap<>();
                map.put("version_code", VersionUtils.getVersionCode(mContext));
                map.put("platform", "android");
                new VersioncheckPresenter(new versioncall()).request(Utils.Body(map));
                break;
            case R.id.click_website:
                ActivityUtils.skipActivity(mContext, WebviewActivity.class, 0, "website", WEBSITE);
                break;
            case R.id.click_user:
                ActivityUtils.skipActivity(mContext, WebviewActivity.class, 0, "user");
                break;
            case R.id.click_private:
                ActivityUtils.skipActivity(mContext, WebviewActivity.class, 0, "private");
                break;
        }
    }

    class versioncall implements DataCall<VersionBean> {

        @Override
        public void success(VersionBean result) {
            // No latest_version means this build is the newest.
            if (result.getCode() != 0 || result.getLatest_version() == null) {
                ToastUtil.show("已是最新版本");
                return;
            }
            new AppUpdateDialog(mContext, result.getLatest_version()).show();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("检查更新失败，请稍后再试");
        }
    }
}
