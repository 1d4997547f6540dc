/*
 * Shows a bottom-anchored popup listing audio items and dims the host activity while it is open.
 * setaudiolistpop builds the popup around an AudiodialogAdapter, forwards item taps to the
 * caller's listener and lowers the window alpha. Its dismiss listener clears the shared static
 * reference and restores full alpha through setBackgroundAlpha.
 */
package com.talbetix.jizhilequ.data.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.adapter.AudiodialogAdapter;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.inter.OnClickItemListener;

import java.util.List;

/**
 * Shared popup helpers. The popup reference is static, so only one audio list popup is tracked at
 * a time across all callers; it is dropped when the popup is dismissed.
 */
public class PublicDialog {
    private static PopupWindow mPopupWindow;

    public static void setaudiolistpop(final Activity context, View v, List<AudioBean.AudiosBean> mList, AudioBean.AudiosBean item, final OnClickItemListener onClickItemListener) {
        // A second call while the list is on screen does nothing, so repeated taps cannot stack
        // popups or dim the window twice.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_audio_bottom_list, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable, together with the focusable flag, lets touches outside the popup
        // and the back key close it, which runs the dismiss listener below.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        RecyclerView recy_list = contentView.findViewById(R.id.recy_list);
        AudiodialogAdapter mAudiodialogAdapter = new AudiodialogAdapter(context, mList, item, new OnClickItemListener() {
            @Override
            public void onClick(Object object, int position) {
                // The caller's listener may be null; taps are then ignored.
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(object, position);
                }
            }
        });
        recy_list.setLayoutManager(new LinearLayoutManager(context));
        recy_list.setAdapter(mAudiodialogAdapter);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupWindowBottom);
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                // Clearing the static field lets the early-return check pass again, so the next
                // call can open a fresh popup.
                mPopupWindow = null;
                setBackgroundAlpha(context, 1);
            }
        });
        // Dims the activity to 70% opacity; onDismiss puts it back to 1.
        setBackgroundAlpha(context, 0.7f);
    }

    /**
     * Sets the whole activity window's alpha, where 1 is fully opaque and lower values let what
     * lies behind show through.
     */
    public static void setBackgroundAlpha(final Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
