package com.talbetix.jizhilequ.data.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.talbetix.jizhilequ.MyApplication;

public class ToastUtil {
	public static boolean isShow = true;
	/**
	 * One Toast is shared, so a new message replaces the visible text instead of queuing behind
	 * it.
	 */
	private static Toast toast = null;

	public static void show(final String msg) {
		try {
			if (toast != null){
				toast.setText(msg);
			} else {
				toast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			// A thread without a Looper can't create a toast: it is shown from the main thread,
			// and the calling thread returns at once.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	public static void show(int resId) {
		if (toast == null) {
			toast = Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_LONG);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	public static void show(int resId, int timeout) {
		// Only this overload checks isShow. timeout is passed to Toast as its duration.
		if (isShow)
			Toast.makeText(MyApplication.getInstance(), resId, timeout).show();
	}
}
