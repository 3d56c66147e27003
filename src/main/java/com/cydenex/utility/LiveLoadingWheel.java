package com.cydenex.utility;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The loading wheel over the live video: the screen's wheel image, shown turning while the video
 * connects and hidden when it plays or fails.
 */
public class LiveLoadingWheel {
    private final ImageView wheel;
    private boolean showing;

    public LiveLoadingWheel(ImageView wheel) {
        this.wheel = wheel;
    }

    public void show() {
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        wheel.setVisibility(View.VISIBLE);
        wheel.startAnimation(turn);
        showing = true;
    }

    public void dismiss() {
        wheel.clearAnimation();
        wheel.setVisibility(View.GONE);
        showing = false;
    }

    /** Shown after show() until dismiss(), as a dialog is; the layout's image may be visible before. */
    public boolean isShowing() {
        return showing;
    }
}
