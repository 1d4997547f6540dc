/*
 * Shows a confirmation message with a caller-chosen confirm label and a cancel button. Cancel only
 * dismisses; confirm reports the fixed string "确定" to the OnButtonClick, whatever label was shown,
 * and then dismisses.
 */
package com.talbetix.jizhilequ.data.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;

public class HintDialog extends Dialog {
    private Activity mActivity;
    /**
     * title fills the message body, not a heading; sure is the confirm button's label.
     */
    private String title, sure;
    private OnButtonClick mOnButtonClick;

    public HintDialog(Activity activity, String title, String sure, OnButtonClick onButtonClick) {
        super(activity, R.style.MyDialog);
        this.mActivity = activity;
        this.title = title;
        this.sure = sure;
        this.mOnButtonClick = onButtonClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hint_dialog);
        TextView txtCont = findViewById(R.id.txt_content);
        TextView mOk = findViewById(R.id.click_ok);
        txtCont.setText(title);
        mOk.setText(sure);
        findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener always gets "确定" regardless of the sure label, so callers should
                // not match on the label they passed in.
                if (mOnButtonClick!=null)
                mOnButtonClick.onButton("确定");
                dismiss();
            }
        });
    }
}
