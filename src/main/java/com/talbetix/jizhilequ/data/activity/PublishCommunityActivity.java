/*
 * Publishes a picture post with text and a chosen type. actionStart passes a picture file path,
 * initData decodes and previews it, and the type arrives later as a select_type event from
 * SelectTypeActivity. Tapping publish validates the input, compresses the bitmap and uploads it
 * through UpdateImagePresenter. updateurlcall then posts the returned url with the type and
 * content through ImagePublishPresenter, and publishcall closes the screen on success. The loading
 * dialog stays up through both steps and is dismissed when either step fails or when the publish
 * replies.
 */
package com.talbetix.jizhilequ.data.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.FileBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.presenter.ImagePublishPresenter;
import com.talbetix.jizhilequ.data.presenter.UpdateImagePresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.BitmapUtil;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishCommunityActivity extends BaseInitActivity {
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.click_type)
    TextView clickType;
    @BindView(R.id.image)
    ImageView image;
    /**
     * Decoded once in initData; it stays null when the file could not be read, and that blocks
     * publishing.
     */
    private Bitmap mBitmap;
    /**
     * Set or cleared only by select_type events; null means no type has been chosen, which blocks
     * publishing.
     */
    private ConfigBean.VideoTypesBean mVideoTypesBean;

    /**
     * The image travels as the path of a picture file. initData decodes it into a Bitmap.
     */
    public static void actionStart(Context context, String imagePath) {
        Intent intent = new Intent(context, PublishCommunityActivity.class);
        intent.putExtra("image", imagePath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_community;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registration happens in initView so select_type events sent while SelectTypeActivity is
        // open reach this screen. It ends in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("发布");
        tvRight.setText("发布");
        tvRight.setBackgroundResource(R.drawable.red_bg_3);
        String imagePath = getIntent().getStringExtra("image");
        // decodeFile yields null when the file cannot be decoded; the early return then leaves the
        // preview empty and mBitmap null.
        mBitmap = android.graphics.BitmapFactory.decodeFile(imagePath);
        if (mBitmap == null) {
            return;
        }
        Glide.with(mContext).load(mBitmap).into(image);
    }

    @OnClick({R.id.click_cancel, R.id.click_type, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_type:
                // The chosen type comes back as a select_type event, not as an activity result.
                ActivityUtils.skipActivity(mContext, SelectTypeActivity.class);
                break;
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                // Content is checked before type, then the picture. All must pass before the loading
                // dialog appears or any upload starts.
                if (TextUtils.isEmpty(editContent.getText().toString().trim())){
                    ToastUtil.show("内容不能为空");
                    return;
                }
                if (mVideoTypesBean == null){
                    ToastUtil.show("请选择发布类型");
                    return;
                }
                // A picture file that could not be read leaves nothing to upload.
                if (mBitmap == null){
                    ToastUtil.show("图片读取失败");
                    return;
                }
                showLoading("上传中");
                // The upload sends the compressed bytes with their md5 and the stored uid and key.
                // The type and text are read again only in updateurlcall, so edits made during the
                // upload go into the post.
                byte[] bytes = BitmapUtil.compressImage(mBitmap);
                new UpdateImagePresenter(new updateurlcall()).request(PreferenceUtil.uid(), PreferenceUtil.key(), BitmapUtil.md5(bytes), RequestBody.create(MediaType.parse("image/jpg"), bytes), "image");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean eventJsonBean) {
        if (eventJsonBean.getType() == null) {
            return;
        }
        switch (eventJsonBean.getType()) {
            case "select_type":
                // Empty event data clears the choice and puts the label back to its prompt.
                if (TextUtils.isEmpty(eventJsonBean.getData())){
                    mVideoTypesBean = null;
                    clickType.setText("选择类型");
                }else {
                    mVideoTypesBean = new Gson().fromJson(eventJsonBean.getData(), ConfigBean.VideoTypesBean.class);
                    // The label shows the chosen type's title after a fixed prefix.
                    clickType.setText("已选类型 - " + mVideoTypesBean.getTitle());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The final step of the chain: only a zero code counts as success and closes the screen. Any
     * other code shows its message and keeps the input for another try.
     */
    class publishcall implements DataCall<Result> {

        @Override
        public void success(Result data) {
            dismissLoading();
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            ToastUtil.show("发布成功");
            finish();
        }

        @Override
        public void fail(ApiException error) {
            dismissLoading();
            ToastUtil.show("发布失败，请稍后再试！");
        }
    }

    class updateurlcall implements DataCall<FileBean> {

        @Override
        public void success(FileBean data) {
            // On a zero code the loading dialog stays up for the publish request; a non-zero code
            // ends the chain here.
            if (data.getCode() != 0) {
                dismissLoading();
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            Map<String, Object> map = Utils.getMap();
            map.put("type", mVideoTypesBean.getType());
            // The post carries the server url of the uploaded picture rather than its bytes,
            // together with the type and the trimmed content.
            map.put("url", data.getUrl());
            map.put("content", editContent.getText().toString().trim());
            new ImagePublishPresenter(new publishcall()).request(Utils.Body(map));
        }

        @Override
        public void fail(ApiException error) {
            // When the upload fails, the publish request is never sent.
            dismissLoading();
            ToastUtil.show("文件上传失败");
        }
    }
}
