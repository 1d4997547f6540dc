/*
 * Shows the agreement notice that must be answered before use, with two inline links that open
 * WebviewActivity with the extra "user" or "private". The text is built once in onCreate as a
 * SpannableStringBuilder, and each link is a ClickableSpan placed at fixed character offsets. The
 * two buttons report the choice back through OnButtonClick as their label strings. Only the accept
 * path dismisses the dialog itself.
 */
package com.talbetix.jizhilequ.data.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.activity.WebviewActivity;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.util.ActivityUtils;

public class AppPrivateDialog extends Dialog {
    public static final String TAG = "AppPrivateDialog";
    private Activity mActivity;
    private OnButtonClick mOnButtonClick;
    public AppPrivateDialog(Activity activity, OnButtonClick onButtonClick) {
        super(activity, R.style.MyDialog);
        this.mActivity = activity;
        this.mOnButtonClick = onButtonClick;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_appprivate);
        TextView mTv_content = findViewById(R.id.txt_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("尊敬的用户：\n" +
                "衷心感谢您选用积智乐趣产品！\n" +
                "我们非常尊重并保护您的个人信息、隐私。为了更好的保障您的权利，在您使用我们的产品前，请您务必审慎阅读《用户协议》和《隐私政策》内所有条款；\n" +
                "尤其是：我们对您的个人信息（包括但不限于设备MAC地址、IMEI/Android ID等信息）的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；您点击“同意并继续”的行为代表您已阅读完毕并接受以上协议全部条款。\n" +
                "如您同意以上协议内容，请您点击“同意并继续”，开始使用我们的产品。");

        // Span bounds are plain character indices into the text appended above, end exclusive, so
        // editing that wording shifts what each link covers and both ranges have to be recounted
        // together.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The second span below differs only in passing "private" instead of "user".
                ActivityUtils.skipActivity(mActivity, WebviewActivity.class,0,"user");
            }

            // super runs first so the default link paint is applied, and then its colour and
            // underline are overridden.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mActivity.getResources().getColor(R.color.main_theme)); // 设置文本颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, 72, 78, 0);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityUtils.skipActivity(mActivity, WebviewActivity.class,0,"private");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mActivity.getResources().getColor(R.color.main_theme)); // 设置文本颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, 79, 85, 0);

        mTv_content.setMovementMethod(LinkMovementMethod.getInstance());        // 设置了才能点击
        // BufferType.SPANNABLE keeps the spans in the text the view displays, which the clickable
        // links need.
        mTv_content.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);


        findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal only reports "不同意" and leaves the dialog showing; the caller has to
                // dismiss it if needed.
                if (mOnButtonClick!=null)
                mOnButtonClick.onButton("不同意");
            }
        });
        findViewById(R.id.click_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept reports "同意并继续" and then dismisses, even when no listener was given.
                if (mOnButtonClick!=null)
                mOnButtonClick.onButton("同意并继续");
                dismiss();
            }
        });
    }
}
