/*
 * setProgress clamps its value to 0..100 and invalidates the view. onDraw then repaints a faint
 * full ring and, over it, the theme-coloured arc, reusing one paint and switching its colour
 * between the two calls.
 */
package com.talbetix.jizhilequ.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talbetix.jizhilequ.R;

/**
 * 圆形进度条：灰色圆环上按 0..100 画出主题色的弧，从顶部顺时针。
 */
public class CircleProgressView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private float mStroke;
    private int mProgress = 0;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 2 dp in pixels, for example 6 px at density 3.
        mStroke = 2 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is pulled in by half the stroke because the stroke is centred on the path; a
        // 100 px square with a 6 px stroke gets r = 47, so the outer edge just touches the view.
        float r = Math.min(getWidth(), getHeight()) / 2f - mStroke / 2;
        mRect.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        mPaint.setColor(0x33000000);
        canvas.drawOval(mRect, mPaint);
        mPaint.setColor(getResources().getColor(R.color.main_theme));
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
    }
}
