/*
 * Turns horizontal swipes into page flips through a GestureDetector. When a listener is set, each
 * flip adds the page the listener supplies, shows it and removes the old page, so the flipper
 * holds one page at a time. Without a listener, it falls back to ViewFlipper's own cycling through
 * its children.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * Flipper of the help pages that holds one page at a time: each flip asks its listener for the
 * next or previous page. A swipe to the left shows the next page, a swipe to the right the
 * previous one.
 */
public class DirctionsMyViewFlipper extends ViewFlipper {

    public interface OnViewFlipperListener {
        View getNextView();

        View getPreviousView();
    }

    private OnViewFlipperListener listener;
    private final GestureDetector detector;

    public DirctionsMyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector receive the rest of the gesture, so
                // it can report a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the down event was not seen. A fling that moves more
                // vertically than horizontally is not treated as a flip.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY()))
                    return false;
                if (e2.getX() < e1.getX())
                    showNext();
                else
                    showPrevious();
                return true;
            }
        });
    }

    public void setOnViewFlipperListener(OnViewFlipperListener listener) {
        this.listener = listener;
    }

    @Override
    public void showNext() {
        if (listener == null) {
            super.showNext();
            return;
        }
        // A null page from the listener means there is no page that way, and flipTo then leaves
        // the current page shown.
        flipTo(listener.getNextView());
    }

    @Override
    public void showPrevious() {
        if (listener == null) {
            super.showPrevious();
            return;
        }
        flipTo(listener.getPreviousView());
    }

    private void flipTo(View page) {
        if (page == null)
            return;
        View old = getCurrentView();
        // The new page is added and shown before the old one is removed, so there is always a
        // child to display.
        addView(page);
        setDisplayedChild(indexOfChild(page));
        if (old != null)
            removeView(old);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets the event first; only what it does not consume goes to ViewFlipper.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
