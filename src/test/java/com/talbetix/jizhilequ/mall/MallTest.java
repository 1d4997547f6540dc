/*
 * Drives the mall flow end to end under Robolectric: from the community tab's last tab into the
 * mall list, an item's details and its image viewer, the exchange screen with an address choice,
 * two WeChat pay results, then the order list and receipt. Each step taps a view through MyTab and
 * waits on TestBackend for the asynchronous answers, so every step depends on the screen before it
 * having been started and settled. Two helpers support it: address adds an address through its
 * presenter without the form, and AddressTest reuses it. wechatPay pushes a PayResp into
 * WXPayEntryActivity through the SDK's message channel.
 */
package com.talbetix.jizhilequ.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.MallDetailsActivity;
import com.talbetix.jizhilequ.data.activity.MallExchangeActivity;
import com.talbetix.jizhilequ.data.activity.MallOrderActivity;
import com.talbetix.jizhilequ.data.activity.ShowImageVideoActivity;
import com.talbetix.jizhilequ.data.activity.UserAddressActivity;
import com.talbetix.jizhilequ.data.presenter.AddresseeaddPresenter;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.login.LoginTest;
import com.talbetix.jizhilequ.user.MyTab;
import com.talbetix.jizhilequ.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Before
    public void setUp() {
        // The backend must be started before any activity or presenter sends a request.
        TestBackend.start();
    }

    /** Job: the mall page, item details, exchange with an address, WeChat pay result, my orders, receive. */
    @Test
    public void exchangePayReceive() {
        // Stores a login for this phone and opens MainActivity on the "my" tab, so the community
        // tab must be tapped explicitly.
        MainActivity main = MyTab.main("13800000001").get();
        MyTab.click(main.findViewById(R.id.click_community));
        Fragment community = main.getSupportFragmentManager().findFragmentByTag("community");
        RecyclerView tabs = community.getView().findViewById(R.id.recy_list);
        // The tab list fills asynchronously, so wait for its adapter before reading the count; the
        // mall is reached through the last tab, at position count - 1.
        TestBackend.until(() -> tabs.getAdapter() != null);
        MyTab.click(MyTab.row(tabs, R.id.recy_list, tabs.getAdapter().getItemCount() - 1));
        // mallPage returns whichever child page shows mall_list; its row 0 is the item opened
        // next.
        MyTab.click(MyTab.row(mallPage(community), R.id.mall_list, 0));
        MallDetailsActivity details = MyTab.next(main, MallDetailsActivity.class);
        assertEquals("手工黏土", MyTab.text(details.findViewById(R.id.txt_content)));
        // Taps the first child of the banner's first child; a page label of "1/2" shows the viewer
        // opened on the first of two media entries.
        MyTab.click(((ViewGroup) ((ViewGroup) details.findViewById(R.id.xbanner)).getChildAt(0)).getChildAt(0));
        assertEquals("1/2", MyTab.text(MyTab.next(details, ShowImageVideoActivity.class).findViewById(R.id.txt_page)));

        MyTab.click(details.findViewById(R.id.click_buy));
        MallExchangeActivity exchange = MyTab.next(details, MallExchangeActivity.class);
        // With no stored address, exchanging only raises a toast.
        MyTab.click(exchange.findViewById(R.id.click_exchange));
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // The first address is added as selected and the second is not; picking row 1 in the
        // address screen then chooses the second one, shown as name, two spaces, phone.
        address("王小明", true);
        address("李小红", false);
        MyTab.click(exchange.findViewById(R.id.click_add_address));
        UserAddressActivity select = MyTab.next(exchange, UserAddressActivity.class);
        MyTab.click(MyTab.row(select.getWindow().getDecorView(), R.id.recy_list, 1));
        assertEquals("李小红  13900000000", MyTab.text(exchange.findViewById(R.id.txt_name_phone)));

        // no WeChat app here: the order stays unpaid; WeChat's answers are delivered by the test
        MyTab.click(exchange.findViewById(R.id.click_exchange));
        // The pay request is made first, and the toast follows because no WeChat client is
        // present.
        TestBackend.until(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled result toasts a failure but leaves the exchange screen open, so the same
        // order can be paid again.
        wechatPay(BaseResp.ErrCode.ERR_USER_CANCEL);
        TestBackend.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(exchange.isFinishing());
        // The second attempt reaches the same toast; only the ERR_OK result finishes the screen.
        MyTab.click(exchange.findViewById(R.id.click_exchange));
        TestBackend.until(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        wechatPay(BaseResp.ErrCode.ERR_OK);
        TestBackend.until(exchange::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A new exchange screen shows the selected address again, not the one picked on the
        // previous screen, so the pick did not change the default.
        MyTab.click(details.findViewById(R.id.click_buy));
        assertEquals("王小明  13900000000", MyTab.text(MyTab.next(details, MallExchangeActivity.class).findViewById(R.id.txt_name_phone)));

        // click_more on the community page opens the order list, which holds exactly one order
        // after the two pay attempts.
        MyTab.click(community.getView().findViewById(R.id.click_more));
        MallOrderActivity orders = MyTab.next(main, MallOrderActivity.class);
        View row = MyTab.row(orders.getWindow().getDecorView(), R.id.recy_list, 0);
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.recy_list)).getAdapter().getItemCount());
        assertEquals("待收货", MyTab.text(row.findViewById(R.id.txt_stats)));
        // The order keeps the address picked at exchange time; tapping click_exchange on it
        // confirms receipt and closes the screen.
        MyTab.click(row);
        MallExchangeActivity order = MyTab.next(orders, MallExchangeActivity.class);
        assertEquals("李小红  13900000000", MyTab.text(order.findViewById(R.id.txt_name_phone)));
        MyTab.click(order.findViewById(R.id.click_exchange));
        TestBackend.until(order::isFinishing);
        // The row is looked up again after the order screen closes, because the list now shows the
        // updated status.
        assertEquals("已完成", MyTab.text(MyTab.row(orders.getWindow().getDecorView(), R.id.recy_list, 0).findViewById(R.id.txt_stats)));
    }

    /**
     * Polls the community fragment's child fragments until one has mall_list visible. The
     * one-element array lets the lambda hand the match out: the assignment inside anyMatch always
     * yields non-null, so it only records the view, and anyMatch stops at the first match.
     */
    private static View mallPage(Fragment community) {
        View[] page = new View[1];
        TestBackend.until(() -> community.getChildFragmentManager().getFragments().stream().map(Fragment::getView)
                .anyMatch(v -> v != null && v.findViewById(R.id.mall_list).getVisibility() == View.VISIBLE && (page[0] = v) != null));
        return page[0];
    }

    /** Adds an address at the stand-in for the stored login, as the address form does. */
    public static void address(String name, boolean selected) {
        // Builds the body the address form would send, with a fixed phone and an address ending in
        // 1 when selected and 2 otherwise, then polls until the presenter's callback has run.
        Map<String, Object> map = Utils.getMap();
        map.put("name", name);
        map.put("phone", "13900000000");
        map.put("address", "广东省 广州市 天河区 体育西路" + (selected ? 1 : 2) + "号");
        map.put("selected", selected);
        boolean[] done = new boolean[1];
        new AddresseeaddPresenter(LoginTest.call(r -> done[0] = true)).request(Utils.Body(map));
        TestBackend.until(() -> done[0]);
    }

    /** A pay result sent to the app the way WeChat sends it (the SDK's message channel). */
    private static void wechatPay(int errCode) {
        // Serialises a PayResp with the given errCode into a Bundle, adds the token key and
        // targets WXPayEntryActivity in this app's package. MMessageActV2.send starts an activity,
        // which Robolectric records instead of launching. The recorded Intent is then used to
        // build and set up WXPayEntryActivity, so it receives the response just as it would from
        // WeChat.
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }
}
