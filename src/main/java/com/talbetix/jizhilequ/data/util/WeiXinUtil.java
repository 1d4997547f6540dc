/*
 * Wraps the WeChat Open SDK. reg builds an IWXAPI for the fixed WXAppid and registers it, and
 * isWXAppInstalled uses it to check for the client. getWxPay builds a payment request from a
 * WxPayBean's pay_data and sends it to WeChat.
 */
package com.talbetix.jizhilequ.data.util;

import android.content.Context;

import com.talbetix.jizhilequ.MyApplication;
import com.talbetix.jizhilequ.data.bean.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinUtil {

    /**
     * 微信AppId
     */
    public final static String WXAppid = "YOUR_WECHAT_APP_ID";


    /**
     * Private so the class is used only through its static methods.
     */
    private WeiXinUtil() {
    }

    /**
     * @param context 用于判断是否安装了微信app，没有的话，返回false
     */
    public static boolean isWXAppInstalled(Context context) {
        IWXAPI api = reg(context);
        // api is null only when context was null, so a null context gives false.
        if (api != null && api.isWXAppInstalled()) {
            return true;
        }
        return false;
    }

    /**
     * @param context 为空时返回null
     */
    public static IWXAPI reg(Context context) {
        if (context != null) {
            //IWXAPI 是第三方app和微信通信的openapi接口
            IWXAPI api = WXAPIFactory.createWXAPI(context, WXAppid, true);
            api.registerApp(WXAppid);  //将该app注册到微信
            return api;
        }
        return null;
    }


    /**
     * 微信支付
     */

    public static void getWxPay(WxPayBean bean) {
        // Uses the application context and the bean's own app id, not WXAppid.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), bean.getPay_data().getAppid(), true);
        // Without the client, only a toast is shown; nothing is registered or sent.
        if (api.isWXAppInstalled() == false) {
            ToastUtil.show("您还未安装微信客户端");
            return;
        }
        api.registerApp(bean.getPay_data().getAppid());
        PayReq request = new PayReq(); //调用微信支付 的方法
        // Every field comes from pay_data, so the bean and its pay_data must be non-null.
        request.appId = bean.getPay_data().getAppid();
        request.partnerId = bean.getPay_data().getPartnerid();
        request.prepayId = bean.getPay_data().getPrepayid();
        request.nonceStr = bean.getPay_data().getNoncestr();
        request.timeStamp = bean.getPay_data().getTimestamp();
        request.packageValue = bean.getPay_data().getPackageX();
        request.sign = bean.getPay_data().getSign();
        ToastUtil.show("正在跳转微信支付...");
        // Returns right after handing off the request, without waiting for a payment result.
        api.sendReq(request);
    }
}
