package com.talbetix.jizhilequ.videoplayer.listener;

/**
 * Empty player callbacks; override only the ones needed.
 */
public class SimpleOnVideoControlListener {

    public void onFullScreen() {
    }

    public void onBack() {
    }

    /**
     * error: the extra code of the MediaPlayer error.
     */
    public void onRetry(int error) {
    }

    public void onPlayState(boolean isPlay) {
    }

    /**
     * isShow: the controls have just been shown (true) or hidden (false).
     */
    public void onShowHide(boolean isShow) {
    }
}
