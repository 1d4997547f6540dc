/*
 * Lets the user put a template frame over one local picture and hand the result to the publish
 * screen. The picture is decoded once into mPicture and shown. Each "select_templates" event on
 * EventBus loads that frame's image with Glide, draws it over mPicture with frame(), and stores
 * the result in mBitmap. The next button writes mBitmap to the cache dir and passes the path on.
 * EventBus registration in initView and unregistration in onDestroy bracket the time in which
 * template events can arrive.
 */
package com.talbetix.jizhilequ.data.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑图片: frames the picked picture ("content" extra) with a template chosen in
 * SelectTemplatesActivity, then hands it to PublishCommunityActivity as a file in the cache dir.
 */
public class EditImageActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.image)
    ImageView image;
    /**
     * The unframed original. frame() always draws from this and never from mBitmap, so choosing a
     * second template replaces the first frame instead of stacking on top of it.
     */
    private Bitmap mPicture;
    /**
     * The picture as it will be published: framed once a template is chosen.
     */
    private Bitmap mBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("编辑图片");
        tvRight.setText("下一步");
        tvRight.setBackgroundResource(R.drawable.red_bg_3);
        // decodeFile returns null when the file cannot be decoded. Finishing here means mBitmap is
        // set on every path that reaches the next button, which compresses it without a check.
        mPicture = BitmapFactory.decodeFile(getIntent().getStringExtra("content"));
        if (mPicture == null) {
            ToastUtil.show("图片读取失败");
            finish();
            return;
        }
        // Until a template arrives, both fields hold the same bitmap, so tapping next right away
        // publishes the unframed picture.
        mBitmap = mPicture;
        image.setImageBitmap(mBitmap);
    }

    @OnClick({R.id.click_cancel, R.id.click_template, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_template:
                // SelectTemplatesActivity needs a "title"; the choice comes back as "select_templates".
                ActivityUtils.skipActivity(mContext, SelectTemplatesActivity.class, 0, "true");
                break;
            case R.id.tv_right:
                // The file name is fixed, so each publish overwrites the file from the one before.
                File file = new File(getCacheDir(), "publish_image.jpg");
                // try-with-resources closes the stream before the path is passed on. On an
                // IOException the toast shows and the screen stays open, so the user can try
                // again.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    ToastUtil.show("图片保存失败");
                    return;
                }
                PublishCommunityActivity.actionStart(mContext, file.getPath());
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean eventJsonBean) {
        // Switching on a null String throws a NullPointerException, so untyped events are dropped
        // here.
        if (eventJsonBean.getType() == null) {
            return;
        }
        switch (eventJsonBean.getType()) {
            case "select_templates":
                // The event's data is parsed as the JSON of one ImageFramesBean; its image path is
                // then turned into a download URL for Glide.
                ConfigBean.ImageFramesBean bean = new Gson().fromJson(eventJsonBean.getData(), ConfigBean.ImageFramesBean.class);
                // asBitmap with a CustomTarget delivers the decoded frame as a Bitmap, rather than
                // putting a drawable into a view.
                Glide.with(mContext).asBitmap().load(Utils.getDownloadUrl(bean.getImage())).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mBitmap = frame(mPicture, resource);
                        image.setImageBitmap(mBitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ToastUtil.show("相框获取失败，请稍后再试！");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                break;
        }
    }

    /**
     * Draws the picture, then the frame stretched over it, into a new bitmap of the picture's size.
     */
    private Bitmap frame(Bitmap picture, Bitmap frame) {
        // The output always takes the picture's size. For example, a 1080×1440 picture gives a
        // 1080×1440 result, whatever the frame's own size.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The picture goes down first and the frame on top, so only the frame's transparent areas
        // let the picture show through.
        canvas.drawBitmap(picture, 0, 0, null);
        // A null source rect means the whole frame. It is scaled to the destination rect, so a
        // 600×800 frame is stretched to 1080×1440 in the example above, even if that changes its
        // aspect ratio.
        canvas.drawBitmap(frame, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView. Without it, EventBus would keep the
        // finished activity and still deliver template events to it.
        EventBus.getDefault().unregister(this);
    }
}
