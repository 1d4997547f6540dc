/*
 * A read-only reply with a status code and a url string.
 */
package com.talbetix.jizhilequ.data.bean;

public class FileBean {
    private int code;
    private String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
