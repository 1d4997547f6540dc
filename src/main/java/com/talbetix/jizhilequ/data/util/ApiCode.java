/*
 * Maps a numeric API result code to a fixed message; codes 1 to 4 each have their own text, and
 * any other code, including 0 and negatives, gets the generic request-failed message.
 */
package com.talbetix.jizhilequ.data.util;

import android.content.Context;

/**
 * 接口返回码提示
 */
public class ApiCode {

    public static String getCode(Context context, int code) {
        switch (code) {
            case 1:
                return "参数错误";
            case 2:
                return "登录已失效，请重新登录";
            case 3:
                return "验证码错误";
            case 4:
                return "数据不存在";
            default:
                return "请求失败，请稍后重试";
        }
    }
}
