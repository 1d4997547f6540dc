/*
 * Turns a fling that a GestureDetector reports into calls on a MyRightLeftListener. Only onFling
 * does any work. It measures how far the finger moved on each axis and reports a long diagonal
 * fling through onSlide. It then reports one direction along whichever axis moved further, but
 * only if that axis moved more than 100. Every other callback is empty, and all of them return
 * false.
 */
package com.talbetix.jizhilequ.data.inter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyGestureListener implements GestureDetector.OnGestureListener {

    private MyRightLeftListener listener;

    public MyGestureListener(MyRightLeftListener listener) {
        this.listener = listener;
    }

    /**
     * The smallest travel on the dominant axis, in MotionEvent coordinates, that still gets a
     * direction reported.
     */
    private float distance = 100;

    /**
     * These hold the absolute distances of the latest fling; the same-named parameters of onScroll
     * shadow them.
     */
    private float distanceX, distanceY;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float startPointX = e1.getX();
        float startPointY = e1.getY();
        float endPointX = e2.getX();
        float endPointY = e2.getY();
        distanceX = Math.abs(endPointX - startPointX);
        distanceY = Math.abs(endPointY - startPointY);
        // This check runs separately from the direction branch below. For example, a fling from
        // (500,800) to (150,200) gives dx 350 and dy 600, so onSlide is called and then onUp.
        if(distanceX>300&&distanceY>500){
            listener.onSlide();
        }
        if (distanceX > distanceY) {
            if (distanceX > distance) {
                if (startPointX > endPointX)
                    listener.onLeft();
                else listener.onRight();
            }
        } else if (distanceX < distanceY) {
            // When the vertical axis dominates but moves 100 or less, nothing is reported. For
            // example, dx 50 and dy 60 call nothing.
            if (distanceY > distance) {
                if (startPointY > endPointY)
                    listener.onUp();
                else
                    listener.onDown();
            }
        } else {
            // Equal distances land here and are treated as horizontal.
            if (distanceX > distance) {
                if (startPointX > endPointX)
                    listener.onLeft();
                else listener.onRight();
            }
        }
        return false;
    }

}
