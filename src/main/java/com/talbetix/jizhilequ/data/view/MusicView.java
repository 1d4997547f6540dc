/*
 * Spins a circular cover at constant speed, one turn every 10 seconds, repeating without end.
 * playMusic starts the animator the first time and resumes it after stopMusic has paused it, so
 * the cover carries on from its current angle instead of snapping back.
 */
package com.talbetix.jizhilequ.data.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * 音频封面：播放时匀速旋转，暂停时停在当前角度。
 */
public class MusicView extends CircleImageView {
    private ObjectAnimator mAnimator;

    public MusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        mAnimator.setDuration(10000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void playMusic() {
        // A call while the animator is already running does nothing, since isStarted is true and
        // isPaused is false.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        } else if (mAnimator.isPaused()) {
            mAnimator.resume();
        }
    }

    public void stopMusic() {
        mAnimator.pause();
    }
}
