/*
 * Takes a picture from pick to published post: the add button on the community tab fires a
 * content-picker intent, the test answers it with a 60 by 80 blue PNG, then walks the edit, frame
 * template, publish and type screens that open in turn. After publishing it refreshes the
 * community list, reads the new post back through the intent of its details screen, downloads the
 * stored image to check size and colour, and looks for it in my pictures. A second test stores a
 * config with no picture types and checks that the type screen then stays open. The steps share
 * CommunityTest's static helpers and fields, so that class's community() must run before
 * CommunityTest.main or CommunityTest.community is read.
 */
package com.talbetix.jizhilequ.community;

import static com.talbetix.jizhilequ.community.CommunityTest.adapter;
import static com.talbetix.jizhilequ.community.CommunityTest.click;
import static com.talbetix.jizhilequ.community.CommunityTest.item;
import static com.talbetix.jizhilequ.community.CommunityTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.PublishCommunityActivity;
import com.talbetix.jizhilequ.data.bean.ImageBean;
import com.talbetix.jizhilequ.data.fragment.CommunitysFragment;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.stub.BackendStub;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Publishing a picture from the community tab. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void publish() throws Exception {
        // The publish flow starts logged in, so the add button goes straight to the picker.
        CommunityTest.login("13800000009");
        // the add button tapped before the picture types came (the stand-in held) opens the picker too
        Activity early = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the storage permission granted, the tap starts the picker instead of a permission
        // request.
        shadowOf(early.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // While this thread holds the monitor of BackendStub's static LOCK object, any server code
        // that synchronizes on it has to wait, so both taps happen before the tab's request can
        // finish.
        synchronized (ReflectionHelpers.<Object>getStaticField(BackendStub.class, "LOCK")) {
            click(early.findViewById(R.id.click_community));
            click(early.findViewById(R.id.click_more));
        }
        // The picker must open even though the picture types had not arrived at tap time.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(early).getNextStartedActivityForResult().intent.getAction());
        // A second, regular main screen; the early one is no longer used.
        View list = CommunityTest.community();
        Activity main = CommunityTest.main;
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(main.findViewById(R.id.click_more));
        // the system picker answers with a small blue picture
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A single flat colour and a known size let the later checks compare the download with
        // what was picked.
        Bitmap blue = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        File png = new File(main.getFilesDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result comes back on the same intent the activity asked with, carrying a file URI to
        // the PNG.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Activity edit = open(main);
        // a frame template from the stand-in, kept for later
        click(edit.findViewById(R.id.click_template));
        Activity templates = open(edit);
        TestBackend.until(() -> adapter(templates.getWindow().getDecorView(), R.id.recy_list).getItemCount() == 3);
        // Loading the templates also stores them in preferences under configimageframes.
        assertFalse(PreferenceUtil.getString("jizhilequ", "configimageframes").isEmpty());
        // the framed picture replaces the picked one (the frame may arrive within the click)
        ImageView image = edit.findViewById(R.id.image);
        // Kept only for an identity check: a new Bitmap object means the frame was applied.
        Bitmap before = ((BitmapDrawable) image.getDrawable()).getBitmap();
        click(templates.findViewById(R.id.tv_right));
        // The frame may be drawn within the click or later, so the check polls instead of
        // asserting at once.
        TestBackend.until(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != before);
        // framed in a new picture of the picked one's size
        Bitmap framed = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(60, framed.getWidth());
        // The framed copy keeps the picked 60 by 80 size.
        assertEquals(80, framed.getHeight());
        click(edit.findViewById(R.id.tv_right));
        Activity publish = open(edit);
        // refused without text, then without a type
        click(publish.findViewById(R.id.tv_right));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edit_content)).setText("蓝色的画");
        click(publish.findViewById(R.id.tv_right));
        // The text check runs before the type check, so the type message only shows once text is
        // entered.
        assertEquals("请选择发布类型", ShadowToast.getTextOfLatestToast());
        click(publish.findViewById(R.id.click_type));
        Activity type = open(publish);
        TestBackend.until(() -> adapter(type.getWindow().getDecorView(), R.id.recy_list).getItemCount() == 3);
        // Confirming with no type tapped keeps the one the screen selected on its own, which reads
        // back as 绘画.
        click(type.findViewById(R.id.tv_right));
        assertEquals("已选类型 - 绘画", ((TextView) publish.findViewById(R.id.click_type)).getText().toString());
        click(publish.findViewById(R.id.tv_right));
        // The publish screen closes itself once the server has accepted the post.
        TestBackend.until(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // a refresh of the community list shows it first
        CommunitysFragment page = (CommunitysFragment) CommunityTest.community.getChildFragmentManager().getFragments().get(0);
        // onRefresh is called directly on page 0 of the tab, the page list belongs to.
        page.onRefresh((SmartRefreshLayout) list.findViewById(R.id.refreshlayout));
        // The 8 rows from before plus the new post make 9.
        TestBackend.until(() -> adapter(list, R.id.recy_list).getItemCount() == 9);
        click(item(list, R.id.recy_list, 0));
        // The details screen receives the whole post as JSON in its content extra, read back here
        // with Gson.
        ImageBean.ImagesBean mine = new Gson().fromJson(shadowOf(main).getNextStartedActivity().getStringExtra("content"), ImageBean.ImagesBean.class);
        assertEquals("蓝色的画", mine.getContent());
        // the upload is served back
        Bitmap down;
        // Utils.getDownloadUrl turns the stored path into a URL that can be opened from the test.
        try (InputStream in = new URL(Utils.getDownloadUrl(mine.getUrl())).openStream()) {
            down = BitmapFactory.decodeStream(in);
        }
        assertEquals(60, down.getWidth());
        assertEquals(80, down.getHeight());
        // The pixel at (30, 40) is the centre of the 60 by 80 picture; a blue channel above 200
        // shows the colour survived.
        assertTrue(Color.blue(down.getPixel(30, 40)) > 200);
        // and in my pictures
        click(main.findViewById(R.id.click_my));
        click(main.findViewById(R.id.click_image));
        Activity my = open(main);
        // The new post is this account's only picture.
        TestBackend.until(() -> adapter(my.getWindow().getDecorView(), R.id.recy_list).getItemCount() == 1);
    }

    /** A config without picture types: the type screen opens empty, and confirming keeps it open. */
    @Test
    public void noPictureTypes() {
        // Written before any screen opens, so the type screen reads this config and gets no types.
        PreferenceUtil.putString("jizhilequ", "configimage", "{\"code\":0,\"image_types\":[]}");
        // A plain activity is enough to start from; actionStart only needs a context and an image
        // path.
        Activity edit = Robolectric.buildActivity(Activity.class).setup().get();
        PublishCommunityActivity.actionStart(edit, new File(edit.getCacheDir(), "publish_image.jpg").getPath());
        Activity publish = open(edit);
        click(publish.findViewById(R.id.click_type));
        Activity type = open(publish);
        assertEquals(0, adapter(type.getWindow().getDecorView(), R.id.recy_list).getItemCount());
        click(type.findViewById(R.id.tv_right));
        // Confirming with nothing to choose must not close the screen.
        assertFalse(type.isFinishing());
    }
}
