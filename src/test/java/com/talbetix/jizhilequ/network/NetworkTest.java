/*
 * Exercises the presenter request path against TestBackend through three cases: result codes
 * carried inside beans, an HTTP error routed to fail, and a presenter dropping a request while
 * another is still running. Each test starts the backend, then polls with TestBackend.until on
 * lists or arrays that the DataCall callbacks fill.
 */
package com.talbetix.jizhilequ.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.core.exception.CustomException;
import com.talbetix.jizhilequ.data.bean.FollowBean;
import com.talbetix.jizhilequ.data.bean.LoginBean;
import com.talbetix.jizhilequ.data.presenter.FollowgetPresenter;
import com.talbetix.jizhilequ.data.presenter.LogincodePresenter;
import com.talbetix.jizhilequ.data.presenter.VideoRecorddeletebatchPresenter;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The presenter path (BasePresenter, Retrofit, ResponseTransformer) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void beansPassWithTheirCodeAndAuthorisedCallsNeedTheLogin() {
        List<FollowBean> got = new ArrayList<>();
        new FollowgetPresenter(LoginTest.<FollowBean>call(got::add)).request(Utils.Body(Utils.getMap()));
        TestBackend.until(() -> got.size() == 1);
        assertEquals(2, got.get(0).getCode());

        LoginTest.storeLogin("13800000001");
        new FollowgetPresenter(LoginTest.<FollowBean>call(got::add)).request(Utils.Body(Utils.getMap()));
        TestBackend.until(() -> got.size() == 2);
        assertEquals(0, got.get(1).getCode());
    }

    @Test
    public void httpErrorArrivesAsApiExceptionInFail() {
        LoginTest.storeLogin("13800000001");
        Map<String, Object> map = Utils.getMap();
        // An ids entry that is an empty map makes the backend answer with HTTP 500; success
        // throws, so a 500 delivered as a bean fails the test.
        map.put("ids", new Object[]{new HashMap<>()});
        ApiException[] err = new ApiException[1];
        new VideoRecorddeletebatchPresenter(new DataCall<Object>() {
            @Override
            public void success(Object data) {
                throw new AssertionError("HTTP 500 passed as a bean");
            }

            @Override
            public void fail(ApiException e) {
                err[0] = e;
            }
        }).request(Utils.Body(map));
        TestBackend.until(() -> err[0] != null);
        assertEquals(CustomException.HTTP_ERROR, err[0].getCode());
    }

    @Test
    public void secondRequestDroppedWhileOneRuns() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", "13800000001");
        map.put("vcode", "1");
        List<LoginBean> got = new ArrayList<>();
        LogincodePresenter p = new LogincodePresenter(LoginTest.<LoginBean>call(got::add));
        p.request(Utils.Body(map));
        // isRunning is true straight after request, so the second request is sent while the first
        // runs. After it ends and 300 ms settle, only one result exists, which shows the second
        // was dropped rather than queued.
        assertTrue(p.isRunning());
        p.request(Utils.Body(map));
        TestBackend.until(() -> !p.isRunning());
        TestBackend.settle(300);
        assertEquals(1, got.size());
        // Once the first request has ended, a third one goes through; receiving the LoginBean does
        // not by itself store a login.
        p.request(Utils.Body(map));
        TestBackend.until(() -> got.size() == 2);
        assertFalse(PreferenceUtil.isLogin());
    }
}
