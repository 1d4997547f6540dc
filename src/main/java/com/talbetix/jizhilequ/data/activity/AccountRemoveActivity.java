package com.talbetix.jizhilequ.data.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.presenter.AccountremovecancelPresenter;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

/**
 * 账号注销审核中. Cancelling the removal stores remove_time "0" and opens the main screen.
 */
public class AccountRemoveActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_remove;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("账号注销");
    }

    @OnClick({R.id.click_cancel, R.id.click_destroy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_destroy:
                new AccountremovecancelPresenter(new cancelcall()).request(Utils.Body(Utils.getMap()));
                break;
        }
    }

    class cancelcall implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            ToastUtil.show("已取消注销");
            // SplashActivity routes on this key.
            PreferenceUtil.putString("jizhilequ", "remove_time", "0");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("取消注销失败，请稍后再试");
        }
    }
}
