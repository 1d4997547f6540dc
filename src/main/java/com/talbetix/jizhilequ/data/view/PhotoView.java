/*
 * Forwards single taps to two optional listeners. A GestureDetector confirms a single tap that is
 * not part of a double tap, and onTap then maps it against the drawable's displayed bounds to
 * choose the listener.
 */
package com.talbetix.jizhilequ.data.view;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 大图：完整显示在控件中间，单击分发给 PhotoViewAttacher 的两个监听，长按走 View 自带的监听。
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnPhotoTapListener mPhotoTapListener;
    private PhotoViewAttacher.OnViewTapListener mViewTapListener;
    private GestureDetector mDetector;

    public PhotoView(Context context) {
        super(context);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        // super still receives every event, so the View's own click and long-click handling runs;
        // returning true keeps the rest of each gesture coming here.
        super.onTouchEvent(event);
        return true;
    }

    private void onTap(float x, float y) {
        Drawable d = getDrawable();
        if (mPhotoTapListener != null && d != null) {
            // The drawable's intrinsic rectangle is mapped through the image matrix and shifted by
            // the padding to get its displayed bounds. A 100x50 picture scaled 2x at padding 0
            // covers 0..200 by 0..100, so a tap at (50, 25) reports (0.25, 0.25).
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
            if (rect.contains(x, y)) {
                mPhotoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                return;
            }
        }
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(this, x, y);
        }
    }
}
