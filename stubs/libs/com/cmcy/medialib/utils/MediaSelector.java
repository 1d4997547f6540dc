// A small stand-in for the media picker library (com.cmcy.medialib), written for this app.
package com.cmcy.medialib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system picker for one picture (ACTION_GET_CONTENT, image/*). The picked content is
 * copied into the app's cache folder and the copy's path goes to the listener, with the result
 * code. Nothing is reported when the pick is cancelled.
 */
public class MediaSelector {
    private final ComponentActivity activity;
    private MediaSelectorListener listener;
    private ActivityResultLauncher<Intent> launcher;

    public interface MediaSelectorListener {
        void onMediaResult(int code, ArrayList<String> result);
    }

    private MediaSelector(ComponentActivity activity) {
        this.activity = activity;
    }

    public static MediaSelector get(ComponentActivity activity) {
        return new MediaSelector(activity);
    }

    /**
     * The system picker offers its own sources (camera apps included).
     */
    public MediaSelector showCamera(boolean show) {
        return this;
    }

    /**
     * One picture is picked (single mode, count 1).
     */
    public MediaSelector setSelectMode(int mode) {
        return this;
    }

    public MediaSelector setMaxCount(int count) {
        return this;
    }

    /**
     * Pictures only.
     */
    public MediaSelector setMediaType(int type) {
        return this;
    }

    public MediaSelector setListener(MediaSelectorListener listener) {
        this.listener = listener;
        return this;
    }

    public void jump() {
        launcher = activity.getActivityResultRegistry().register("MediaSelector", new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                launcher.unregister();
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null)
                    return;
                String path = copy(result.getData().getData());
                if (path != null && listener != null) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(path);
                    listener.onMediaResult(result.getResultCode(), list);
                }
            }
        });
        launcher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE));
    }

    private String copy(Uri uri) {
        String type = activity.getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(activity.getCacheDir(), "media_" + System.currentTimeMillis() + "." + (ext != null ? ext : "jpg"));
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
