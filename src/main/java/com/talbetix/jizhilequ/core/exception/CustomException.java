package com.talbetix.jizhilequ.core.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns any request error into an ApiException.
 */
public class CustomException {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof JsonParseException) {
            return new ApiException(PARSE_ERROR, "解析错误");
        }
        if (e instanceof HttpException) {
            return new ApiException(HTTP_ERROR, "服务器错误");
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败");
        }
        return new ApiException(UNKNOWN, "未知错误");
    }
}
