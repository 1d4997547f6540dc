package com.talbetix.jizhilequ.data.view;

import android.view.View;

/**
 * Tap listeners of PhotoView.
 */
public class PhotoViewAttacher {

    /**
     * A tap on the picture; x and y are fractions (0..1) of the picture's width and height.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * A tap outside the picture (or anywhere, when no photo listener is set); x and y in view pixels.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
