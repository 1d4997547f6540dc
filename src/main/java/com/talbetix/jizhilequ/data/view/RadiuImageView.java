/*
 * Clips the ImageView's normal drawing to a rounded rectangle covering the whole view; the path is
 * rebuilt on each draw, so it follows size changes.
 */
package com.talbetix.jizhilequ.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，圆角 6dp。
 */
public class RadiuImageView extends ImageView {
    private Path mPath = new Path();
    private RectF mRect = new RectF();
    private float mRadius;

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, for example 18 px at density 3.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
