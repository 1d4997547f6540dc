/*
 * Turns a tap on the playback notification, whose content intent targets this receiver, into a
 * NotificationClick event with an empty payload on the default EventBus.
 */
package com.talbetix.jizhilequ.audioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbetix.jizhilequ.data.bean.EventJsonBean;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {
    public static final String TAG = "NotificationClickReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new EventJsonBean(
                "NotificationClick", ""));
    }
}
