package com.talbetix.jizhilequ.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.login.LoginTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;

/** Test helper: the main screen with a stored login, the screens it opens, taps and the system picker. */
public final class MyTab {

    /** Stores a login for phone as the app does, opens MainActivity and its "my" tab. */
    public static ActivityController<MainActivity> main(String phone) {
        LoginTest.storeLogin(phone);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.click_my));
        return main;
    }

    /** Clicks id on the "my" tab and starts the screen it opens. */
    public static <T extends Activity> T open(MainActivity main, int id, Class<T> cls) {
        click(main.findViewById(id));
        return next(main, cls);
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap a frame). */
    public static void click(View view) {
        assertTrue(view.performClick());
        TestBackend.settle(0);
    }

    /** Starts the activity that from started last, with its Intent, and lets its requests answer. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        T activity = LoginTest.started(from, cls);
        TestBackend.settle(300);
        return activity;
    }

    /** The row at position of the list with id inside root, once it is loaded and laid out. */
    public static View row(View root, int id, int position) {
        RecyclerView list = root.findViewById(id);
        TestBackend.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps button (storage allowed) and answers the system picker it opens as the picker would: a content Uri. */
    public static void pickPicture(Activity a, View button) {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(button);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
