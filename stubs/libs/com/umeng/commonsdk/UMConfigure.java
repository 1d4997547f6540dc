// A small stand-in for the Umeng analytics SDK (com.umeng), written for this app: it sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Analytics set-up. Here it only lets the calls run; no data leaves the device.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
