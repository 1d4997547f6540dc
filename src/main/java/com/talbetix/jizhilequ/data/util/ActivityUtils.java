/*
 * Starts an activity of the given class from any Context. Each overload builds a fresh explicit
 * Intent; the two that take an id also put it, with "title" and, in the longest one, "content", as
 * extras before starting.
 */
package com.talbetix.jizhilequ.data.util;

import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class ActivityUtils {

    public static void skipActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * "id" is put as a String: AudioPlayActivity reads it with getStringExtra.
     */
    public static void skipActivity(Context context, Class<?> cls, int id, String title) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", String.valueOf(id));
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Puts "content" next to the same id and title extras as the shorter overload; a null content
     * is stored as a null extra.
     */
    public static void skipActivity(Context context, Class<?> cls, int id, String title, String content) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", String.valueOf(id));
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }
}
