/*
 * Covers two ways of logging in and holds static helpers that other test classes reuse. Phone-code
 * login goes from the my tab through LoginActivity to the code screen, checks the empty-field
 * toasts, a countdown that survives a pause, a wrong code and then the right one, after which
 * PreferenceUtil holds the session and the nick on main updates. WeChat login checks the toast
 * shown when the app is absent, then feeds WXEntryActivity a cancel and a success response in
 * turn. storeLogin makes a session without any screen, and call wraps a lambda as a DataCall whose
 * failure fails the test.
 */
package com.talbetix.jizhilequ.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.activity.LoginActivity;
import com.talbetix.jizhilequ.data.activity.LoginCodeActivity;
import com.talbetix.jizhilequ.data.bean.LoginBean;
import com.talbetix.jizhilequ.data.presenter.LogincodePresenter;
import com.talbetix.jizhilequ.data.presenter.LoginsendcodePresenter;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.util.WeiXinUtil;
import com.talbetix.jizhilequ.stub.BackendStub;
import com.talbetix.jizhilequ.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/** Job 2 and 3: login by phone code from the "my" tab, and by WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** A callback that hands a success on and fails the test on a transport error. */
    public static <T> DataCall<T> call(Consumer<T> ok) {
        // success passes data to ok unchanged; only fail is turned into a test failure.
        return new DataCall<T>() {
            @Override
            public void success(T data) {
                ok.accept(data);
            }

            @Override
            public void fail(ApiException e) {
                // Thrown on whatever thread delivers the failure.
                throw new AssertionError(e.getMessage());
            }
        };
    }

    /** Stores a login as the app does: the stand-in's /logincode answer through the presenter, then putLogin. */
    public static void storeLogin(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // Sending the code needs no answer handled here, so the presenter gets no callback.
        new LoginsendcodePresenter(null).request(Utils.Body(map));
        TestBackend.until(() -> BackendStub.lastCode(phone) != null);
        map.put("vcode", BackendStub.lastCode(phone));
        // A one-element array so the lambda can hand the answer out to the waiting code.
        LoginBean[] got = new LoginBean[1];
        new LogincodePresenter(call((LoginBean r) -> got[0] = r)).request(Utils.Body(map));
        TestBackend.until(() -> got[0] != null);
        // putLogin gets a throwaway activity as its context, so the session is stored as after a
        // screen login.
        PreferenceUtil.putLogin(Robolectric.buildActivity(Activity.class).setup().get(), got[0]);
    }

    /** Taps a view; the main looper then runs (ButterKnife's click guard is re-armed by a post there). */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen an activity starts, once it has started one (permission requests are skipped). */
    public static Intent next(Activity from) {
        // peek leaves each intent on the queue; those without a component are taken off and
        // dropped, and the wait ends once a component intent is at the head.
        TestBackend.until(() -> {
            Intent i;
            while ((i = shadowOf(from).peekNextStartedActivity()) != null && i.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            return i != null;
        });
        // Removes and returns the intent the loop stopped on.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the next screen started, which must be cls. */
    public static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent intent = next(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built with the started intent so the new screen sees its extras.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void phoneCodeFromMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.click_my);
        // Gives the my tab time to fill its header before the logged-out text is read.
        TestBackend.settle(200);
        TextView nick = main.findViewById(R.id.txt_nick);
        assertEquals("点击登录", nick.getText().toString());
        click(main, R.id.lin_user);
        LoginActivity login = started(main, LoginActivity.class);
        click(login, R.id.click_phone);
        // The controller is kept so the screen can be paused and resumed below.
        ActivityController<LoginCodeActivity> codeScreen = Robolectric.buildActivity(LoginCodeActivity.class, next(login)).setup();
        LoginCodeActivity code = codeScreen.get();

        click(code, R.id.click_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.ed_phone)).setText("13800000009");
        // With a phone but no code, the next required field is named.
        click(code, R.id.click_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        Button send = code.findViewById(R.id.click_code);
        send.performClick();
        // The text ends in 秒 while the countdown runs, and the button cannot be tapped then.
        TestBackend.until(() -> send.getText().toString().endsWith("秒"));
        assertFalse(send.isClickable());
        // the user reads the SMS in another app and comes back
        codeScreen.pause().resume();
        // 61 seconds of main looper time let the countdown run out, after which the button reads
        // 重新获取 and can be tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isClickable());

        // The wrong code below is built to differ from this one: if it is 000000, 000001 is sent,
        // otherwise 000000.
        String right = BackendStub.lastCode("13800000009");
        ((EditText) code.findViewById(R.id.ed_code)).setText(right.equals("000000") ? "000001" : "000000");
        click(code, R.id.click_login);
        TestBackend.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must not store a session.
        assertFalse(PreferenceUtil.isLogin());

        ((EditText) code.findViewById(R.id.ed_code)).setText(right);
        click(code, R.id.click_login);
        // The code screen closes once the login answer is stored.
        TestBackend.until(code::isFinishing);
        assertTrue(PreferenceUtil.isLogin());
        // For a phone login the pid stored is the phone number.
        assertEquals("13800000009", PreferenceUtil.getlogin("pid"));
        // The LoginActivity underneath closes together with the code screen.
        assertTrue(login.isFinishing());
        // The nick on main updates without reopening, from 13800000009 to 用户 and the last four
        // digits, 用户0009.
        assertEquals("用户0009", nick.getText().toString());
    }

    @Test
    public void wechatWithoutAppThenAuthResponse() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // WeChat is not installed under Robolectric, so this toast is shown instead of a launch.
        click(login, R.id.click_wechat);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // test only: the auth responses as the WeChat app would deliver them, a cancel (login stays) and then a code
        for (int err : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_OK}) {
            // The same code goes into both responses; only errCode tells them apart.
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = err;
            resp.code = "wx-auth-1";
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            // The extras hold this app's WeChat app id and the WeChat package name, as an incoming
            // response carries them.
            String content = "weixin://sendresp?appid=" + WeiXinUtil.WXAppid, wx = "com.tencent.mm";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                    .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                    .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", wx)
                    .putExtra("_mmessage_checksum", (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.b")
                            .getMethod("a", String.class, int.class, String.class).invoke(null, content, 1, wx));
            // WXEntryActivity finishes itself straight after handling either response.
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
            // After the cancel, the login screen must still be open.
            if (err != BaseResp.ErrCode.ERR_OK) assertFalse(login.isFinishing());
        }
        // Only the success ends the login, which may happen after the entry screen has closed.
        TestBackend.until(login::isFinishing);
        assertEquals("2", PreferenceUtil.getlogin("type"));
        // For a WeChat login the type is stored as 2 and the pid is the auth code the response
        // carried.
        assertEquals("wx-auth-1", PreferenceUtil.getlogin("pid"));
    }
}
