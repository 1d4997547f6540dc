/*
 * Adds no behaviour to ViewPager; only the two-argument constructor used by XML inflation is
 * declared.
 */
package com.talbetix.jizhilequ.data.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 大图浏览的 ViewPager。
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
