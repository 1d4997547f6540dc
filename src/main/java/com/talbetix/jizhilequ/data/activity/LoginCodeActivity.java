/*
 * Runs an SMS-code login screen: the user enters a phone number, asks for a code, then submits
 * phone and code to log in. Every click goes through onViewClicked, which builds a request body
 * from the shared map and hands it to a presenter with one of the two inner callbacks. A
 * successful code request locks the code button and starts a 60-second countdown that unlocks it
 * again. A successful login saves the result, posts a login_success event and closes the screen.
 */
package com.talbetix.jizhilequ.data.activity;

import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.LoginBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.presenter.LogincodePresenter;
import com.talbetix.jizhilequ.data.presenter.LoginsendcodePresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginCodeActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.click_code)
    Button clickCode;
    @BindView(R.id.click_login)
    Button clickLogin;

    /**
     * Created once in initData with 60 000 ms in all and 1 000 ms ticks; it is started only by
     * sendcode.success and cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Parameters shared by both buttons: the code request clears the map first so only phone is
     * sent, while the login request overwrites phone, vcode and did without clearing.
     */
    Map<String, Object> map = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initData() {
        super.initData();
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);

        txtTitle.setText("短信登录");
        clickLogin.setText("立即登录");
    }

    @OnClick({R.id.click_cancel, R.id.click_code, R.id.click_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_code:
                // The text is trimmed before the check, so input made only of spaces counts as
                // missing.
                if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                    ToastUtil.show("请输入手机号");
                } else {
                    map.clear();
                    map.put("phone", edPhone.getText().toString().trim());
                    // The trimmed phone goes both in the body and to the callback, which keeps it
                    // in field phone.
                    new LoginsendcodePresenter(new sendcode(edPhone.getText().toString().trim())).request(Utils.Body(map));
                }
                break;
            case R.id.click_login:
                if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                    ToastUtil.show("请输入手机号");
                } else if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                    ToastUtil.show("请输入验证码");
                } else {
                    map.put("phone", edPhone.getText().toString().trim());
                    map.put("vcode", edCode.getText().toString().trim());
                    // The device id sent with the login is the ANDROID_ID secure setting.
                    map.put("did", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
                    new LogincodePresenter(new sendlogin()).request(Utils.Body(map));
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown goes on while the screen is paused (e.g. to read the SMS) and ends with it.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the leftover milliseconds, so 59 400 ms left shows as 59秒.
            clickCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // The button stays unclickable for the whole countdown and becomes tappable again only
            // here.
            clickCode.setText("重新获取");
            clickCode.setClickable(true);
        }
    }


    class sendcode implements DataCall<Result> {
        String phone;

        public sendcode(String phone) {
            this.phone = phone;
        }


        @Override
        public void success(Result data) {
            // Code 0 means the SMS was sent; any other code is turned into a message by ApiCode,
            // and the button is left clickable so the user can retry.
            if (data.getCode() == 0) {
                clickCode.setClickable(false);
                ToastUtil.show("验证码已发送");
                clickCode.setText("验证码已发送");
                myCountDownTimer.start();
            } else {
                clickCode.setClickable(true);
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));

            }
        }

        @Override
        public void fail(ApiException e) {
            // A network or parse failure also leaves the button clickable and starts no countdown.
            clickCode.setClickable(true);
            ToastUtil.show("验证码发送失败");
        }
    }

    class sendlogin implements DataCall<LoginBean> {

        @Override
        public void success(LoginBean data) {

            // On code 0 the login data is stored first; a nonzero remove time also opens
            // AccountRemoveActivity, and only then is the event posted and this screen finished.
            if (data.getCode() == 0) {
                PreferenceUtil.putLogin(mContext, data);
                if (data.getRemove_time() != 0) {
                    ActivityUtils.skipActivity(mContext, AccountRemoveActivity.class);
                }
                EventBus.getDefault().post(new EventJsonBean("login_success", ""));
                finish();
            } else {
                // A nonzero code leaves the screen open with the entered values kept, so the user
                // can correct them and try again.
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("登录失败，请稍后再试");
        }
    }

}
