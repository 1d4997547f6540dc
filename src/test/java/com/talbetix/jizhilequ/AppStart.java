package com.talbetix.jizhilequ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): with the backend stand-in running, launches the app as Android does
 * (MyApplication, then the manifest's MAIN/LAUNCHER activity), follows each activity it starts, agrees
 * to the privacy dialog a first start shows, opens the main screen's tabs, and saves a screenshot of
 * each screen reached under target/screens/, printing its name. The screens are drawn with
 * -Drobolectric.graphicsMode=NATIVE (README), whose library the pinned runtime ships for x86_64.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final File dir = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        TestBackend.start();
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            TestBackend.settle(1500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                shot(dialog.getWindow().getDecorView(), cls.getSimpleName() + "-dialog");
                View agree = dialog.findViewById(R.id.click_sure);
                if (agree == null) break;
                agree.performClick();
                TestBackend.settle(1500);
            }
            shot(activity.getWindow().getDecorView(), cls.getSimpleName());
            if (activity instanceof MainActivity) {
                for (int id : new int[]{R.id.click_audio, R.id.click_community, R.id.click_my}) {
                    activity.findViewById(id).performClick();
                    TestBackend.settle(1500);
                    shot(activity.getWindow().getDecorView(), "MainActivity-" + app.getResources().getResourceEntryName(id));
                }
            }
            do {
                intent = shadowOf(activity).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
    }

    private void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen reached: " + name + " -> " + file);
    }
}
