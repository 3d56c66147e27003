package com.cydenex.mCamView2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the live video and add-device pages; swiping between its pages can be switched off
 * (setScrollble(false)) so that only the buttons move it.
 */
public class ViewPagerListen extends ViewPager {
    private boolean scrollable = true;

    public ViewPagerListen(Context context) {
        super(context);
    }

    public ViewPagerListen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
