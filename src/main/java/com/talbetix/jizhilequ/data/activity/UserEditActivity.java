/*
 * Edits the signed-in user's profile (avatar, nickname, gender and birthday), with every field
 * first filled from values stored in PreferenceUtil. Taps on the form change the avatar path or
 * the gender, and the birthday picker built by inityear writes the chosen date. On save, issave
 * compares the form with the stored profile, and if nothing differs only a toast is shown.
 * Otherwise the profile goes straight to UsersetallPresenter when the avatar needs no upload; if
 * it does, UpdateAvatarPresenter sends the image first and UploadCall then submits the profile
 * with the returned URL. setcall stores the user the server sends back.
 */
package com.talbetix.jizhilequ.data.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.FileBean;
import com.talbetix.jizhilequ.data.bean.UserBean;
import com.talbetix.jizhilequ.data.presenter.UpdateAvatarPresenter;
import com.talbetix.jizhilequ.data.presenter.UsersetallPresenter;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.BitmapUtil;
import com.talbetix.jizhilequ.data.util.PermissionUtils;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 用户编辑资料
 */
public class UserEditActivity extends BaseInitActivity {
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.ed_nick)
    EditText edNick;

    @BindView(R.id.click_gender_two)
    TextView clickGenderTwo;
    @BindView(R.id.click_gender_one)
    TextView clickGenderOne;
    @BindView(R.id.click_birthday)
    TextView clickBirthday;

    @BindView(R.id.click_save)
    TextView clickSave;
    private Calendar selectedDate;
    /**
     * Built in inityear and null until then, which the birthday click checks.
     */
    TimePickerView pvTime;

    /**
     * 0 means no gender; initData replaces this default with the stored value, and the two gender
     * buttons set 1 or 2.
     */
    private int gender = 1;//性别
    /**
     * Holds the stored avatar value, or the path returned by the media picker once the user
     * chooses a new image; save tells the two apart to decide whether to upload.
     */
    private String mAvatar = "";
    private String birthday = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void initData() {
        super.initData();

        // Must be set before inityear, which passes it to the picker as the initially selected
        // date.
        selectedDate = Calendar.getInstance();

        mAvatar = PreferenceUtil.getUser("avatar");
        Glide.with(mContext).load(Utils.getDownloadUrl(mAvatar)).placeholder(R.mipmap.icon_logo).into(avatar);
        edNick.setText(PreferenceUtil.getUser("nick"));

        birthday = PreferenceUtil.getUser("birthday");
        clickBirthday.setText(birthday);

        // The stored gender text must be numeric when present; an empty value becomes 0, which
        // leaves both gender buttons unstyled.
        gender = !TextUtils.isEmpty(PreferenceUtil.getUser("gender")) ? Integer.valueOf(PreferenceUtil.getUser("gender")) : 0;
        if (gender != 0)
            initgender(gender);
        inityear();
    }

    @OnClick({R.id.avatar, R.id.click_gender_two, R.id.click_gender_one, R.id.click_birthday, R.id.click_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar://头像
                // The picker opens only when the storage permission check passes; it allows one
                // image with the camera option, and the first returned path replaces mAvatar.
                if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
                    MediaSelector.get(mContext).showCamera(true).setSelectMode(0).setMaxCount(1).setMediaType(1).setListener(new MediaSelector.MediaSelectorListener() {
                        @Override
                        public void onMediaResult(int id, ArrayList<String> images) {
                            mAvatar = images.get(0);
                            Glide.with(mContext).load(mAvatar).into(avatar);
                        }
                    }).jump();
                }
                break;
            case R.id.click_gender_two://女
                gender = 2;
                initgender(gender);
                break;
            case R.id.click_gender_one://男
                gender = 1;
                initgender(gender);
                break;
            case R.id.click_birthday://生日
                // The keyboard is closed first so it does not cover the picker.
                closeKeyboard(mContext);
                if (pvTime != null)
                    pvTime.show(clickBirthday);
                break;
            case R.id.click_save://保存
                // issave returning true means the form matches the stored profile, so no request
                // is sent.
                if (issave()) {
                    ToastUtil.show("保存成功");
                } else {
                    // No upload is needed when the avatar equals the stored one, contains "raw" or
                    // starts with "http"; any other value is uploaded first through
                    // UpdateAvatarPresenter, and UploadCall continues from there.
                    if (PreferenceUtil.getUser("avatar").equals(mAvatar) || mAvatar.contains("raw") || mAvatar.startsWith("http")) {
                        Map<String, Object> map = Utils.getMap();
                        map.put("avatar", mAvatar);
                        map.put("nick", edNick.getText().toString().trim());
                        map.put("gender", gender);
                        map.put("birthday", birthday);
                        new UsersetallPresenter(new setcall()).request(Utils.Body(map));
                    } else {
                        new UpdateAvatarPresenter(new UploadCall()).request(PreferenceUtil.uid(), PreferenceUtil.key(), BitmapUtil.getAvatarHash(mAvatar), BitmapUtil.upAvatar(mAvatar));
                    }
                }
                break;
        }
    }

    /**
     * Styles the two gender buttons as a pair: index 2 highlights clickGenderTwo and dims
     * clickGenderOne, and any other index does the reverse.
     */
    private void initgender(int index) {
        clickGenderTwo.setBackgroundResource(index == 2 ? R.drawable.gender_bg_10 : R.drawable.gender_bg30_10);
        clickGenderTwo.setTextColor(getResources().getColor(index == 2 ? R.color.txt0 : R.color.txt050));
        clickGenderTwo.setCompoundDrawables(Utils.getTextImage(mContext, index == 2 ? R.mipmap.icon_gender_two : R.mipmap.icon_gender_twos), null, null, null);

        clickGenderOne.setTextColor(getResources().getColor(index == 2 ? R.color.txt050 : R.color.txt0));
        clickGenderOne.setBackgroundResource(index == 2 ? R.drawable.gender_bg30_10 : R.drawable.gender_bg_10);
        clickGenderOne.setCompoundDrawables(Utils.getTextImage(mContext, index == 2 ? R.mipmap.icon_gender_ones : R.mipmap.icon_gender_one), null, null, null);
    }


    /**
     * 出生年月
     */
    private void inityear() {
        //时间选择器
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The earliest selectable date is 1901-01-23; the latest is today.
        startDate.set(1901, Calendar.JANUARY, 23);
        // Only the year, month and day wheels show; choosing a date stores it as yyyy-MM-dd in
        // birthday and on the label.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday = getTimes(date);//选中事件回调
                clickBirthday.setText(birthday);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(16)//滚轮文字大小
                .setDate(selectedDate)//初始选中日期
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)
                .build();
    }


    class UploadCall implements DataCall<FileBean> {
        @Override
        public void success(FileBean data) {
            if (data.getCode() != 0) {
                // Both failure paths call dismissLoading before reporting the error.
                dismissLoading();
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }

            // Same fields as the direct save in onViewClicked, but the avatar is the server's URL
            // for the uploaded image.
            Map<String, Object> map = Utils.getMap();
            map.put("avatar", data.getUrl());
            map.put("nick", edNick.getText().toString().trim());
            map.put("gender", gender);
            map.put("birthday", birthday);
            new UsersetallPresenter(new setcall()).request(Utils.Body(map));
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("头像上传失败");
        }
    }

    class setcall implements DataCall<UserBean> {
        @Override
        public void success(UserBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }

            ToastUtil.show("保存成功");
            // Stores the returned user, so the next issave compares against the saved values.
            PreferenceUtil.setUser(data);
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }

    private String getTimes(Date date) {
        // Formats, for example, 7 May 1990 as 1990-05-07, the same form shown on clickBirthday.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    /**
     * Returns false at the first field that is set and differs from its stored value; an empty
     * avatar, nick or birthday and a gender of 0 count as unchanged. Example: a stored nick A with
     * B typed gives false, while a cleared nick field gives true if nothing else changed.
     */
    public boolean issave() {
        if (!TextUtils.isEmpty(mAvatar) && !PreferenceUtil.getUser("avatar").equals(mAvatar)) {
            return false;
        }
        if (gender != 0 && !PreferenceUtil.getUser("gender").equals(gender + "")) {
            return false;
        }
        if (!TextUtils.isEmpty(edNick.getText().toString().trim()) && !PreferenceUtil.getUser("nick").equals(edNick.getText().toString().trim())) {
            return false;
        }
        if (!TextUtils.isEmpty(birthday) && !PreferenceUtil.getUser("birthday").equals(birthday)) {
            return false;
        }
        return true;
    }
}
