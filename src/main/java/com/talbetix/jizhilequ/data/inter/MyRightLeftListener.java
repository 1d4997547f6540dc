package com.talbetix.jizhilequ.data.inter;

/**
 * Implemented for MyGestureListener. onSlide can arrive together with onUp or onDown.
 */
public interface MyRightLeftListener {
    void onLeft();// 向左滑动
    void onRight();// 向右滑动
    void onDown();// 向下滑动
    void onUp();// 向上滑动
    void onSlide();//滑动过屏

}
