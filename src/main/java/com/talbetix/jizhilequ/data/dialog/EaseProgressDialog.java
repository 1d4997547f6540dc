/*
 * Wraps the platform ProgressDialog behind a fluent Builder. The constructors are protected, so
 * callers set message, cancel behaviour and cancel listener on the Builder and get a dialog from
 * build() or show(). build() always uses the Dialog_Light style and copies every setting onto a
 * new dialog, so one Builder can produce several dialogs.
 */
package com.talbetix.jizhilequ.data.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talbetix.jizhilequ.R;

public class EaseProgressDialog extends ProgressDialog {


    /**
     * Theme 0 lets the platform choose its default dialog theme.
     */
    protected EaseProgressDialog(Context context) {
        this(context, 0);
    }

    protected EaseProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;
        private String message;
        /**
         * Both cancel flags default to false, so a dialog built without setting them cannot be
         * cancelled by back or by a touch outside.
         */
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Resolves the string resource at once, using the builder's context.
         */
        public Builder setLoadingMessage(int resid) {
            this.message = mContext.getString(resid);
            return this;
        }

        public Builder setLoadingMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public EaseProgressDialog build() {
            EaseProgressDialog dialog = new EaseProgressDialog(mContext, R.style.Dialog_Light);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setMessage(message);
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }

        /**
         * Same as build() followed by show(); keep the returned dialog to dismiss it later.
         */
        public EaseProgressDialog show() {
            EaseProgressDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

}
