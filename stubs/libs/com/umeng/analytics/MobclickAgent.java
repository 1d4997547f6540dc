// A small stand-in for the Umeng analytics SDK (com.umeng), written for this app: it sends nothing.
package com.umeng.analytics;

/**
 * Page statistics. Here it only lets the calls run; no data leaves the device.
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
