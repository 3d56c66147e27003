/*
 * Installs itself as the view's touch listener. Every event goes to a ScaleGestureDetector, but
 * only when zoom is enabled and a resolution is set, and then to a GestureDetector, unless a pinch
 * is in progress. Zoom multiplies the view's own scale, which is captured when leaving zoom 1.
 * Panning changes the view's translation, clamped so the enlarged picture still covers the view.
 * The zoom field decides whether scrolls pan and whether flings reach the listener.
 */
package com.cydenex.svplayer.Zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import com.cydenex.svplayer.VideoResolution;

/**
 * Touch handling of a video view: two fingers zoom the picture (up to 4x) and one finger moves a
 * zoomed picture; taps, double taps and, while not zoomed, flings go to the listener.
 */
public class TextureViewScaler implements View.OnTouchListener {

    public interface SimpleOnGestureListener {
        boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onViewTap(View v, float x, float y);

        boolean onDoubleTap(View v, MotionEvent e);
    }

    /**
     * zoom stays between 1 and 4, relative to the base scale.
     */
    private static final float MAX_ZOOM = 4f;

    private final TextureView view;
    private final boolean enableZoom;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private SimpleOnGestureListener listener;
    private VideoResolution videoResolution;
    private boolean lockDoubleClick = false;
    /**
     * zoom is relative to baseScaleX and baseScaleY, which hold the view's scale from before
     * zooming began.
     */
    private float zoom = 1f, baseScaleX = 1f, baseScaleY = 1f;

    public TextureViewScaler(Context context, TextureView view, boolean enableDoubleFlp) {
        this.view = view;
        // enableDoubleFlp turns pinch zoom on; without it zoom stays 1, so scrolls never pan and
        // flings go to the listener.
        this.enableZoom = enableDoubleFlp;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets GestureDetector go on to report taps,
                // scrolls and flings.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only confirmed single taps are reported, so a double tap does not also count as
                // a tap.
                if (listener != null) {
                    listener.onViewTap(TextureViewScaler.this.view, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // While locked, double taps are swallowed without reaching the listener.
                return !lockDoubleClick && listener != null && listener.onDoubleTap(TextureViewScaler.this.view, e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoom > 1f) {
                    // GestureDetector gives the distance as the previous position minus the
                    // current one, so negating it makes the picture follow the finger.
                    move(-dx, -dy);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Flings pass only while unzoomed, so a swipe on a zoomed picture pans instead. e1
                // can be null in GestureDetector callbacks.
                return zoom == 1f && listener != null && e1 != null
                        && listener.onFling(TextureViewScaler.this.view, e1, e2, vx, vy);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom 2 with a factor of 1.5 gives 3; zoom 3 with a factor of 1.5 gives 4.5,
                // which is cut to 4.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    public void setSimpleOnGestureListener(SimpleOnGestureListener listener) {
        this.listener = listener;
    }

    public void setVideoResolution(VideoResolution videoResolution) {
        this.videoResolution = videoResolution;
    }

    public void lockDoubleClick(boolean lock) {
        this.lockDoubleClick = lock;
    }

    /** Back to the unzoomed picture, e.g. after the device turned. */
    public void resetWhenDeviceRoated() {
        // setZoom(1) also pulls the translation back to 0; the explicit reset below covers the
        // case where zoom is already 1.
        if (zoom != 1f) {
            setZoom(1f);
        }
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a resolution the pinch detector gets no events, so zoom stays off until
        // setVideoResolution is called.
        if (enableZoom && videoResolution != null) {
            scaleDetector.onTouchEvent(event);
        }
        // During a pinch the gesture detector gets nothing, so two-finger moves neither pan nor
        // tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void setZoom(float newZoom) {
        if (zoom == 1f) {
            // the player may have set its own fitting scale; zoom is applied on top of it
            baseScaleX = view.getScaleX();
            baseScaleY = view.getScaleY();
        }
        // A pinch down to 0.5 is clamped back to 1, which restores the base scale exactly.
        zoom = Math.max(1f, Math.min(MAX_ZOOM, newZoom));
        view.setScaleX(baseScaleX * zoom);
        view.setScaleY(baseScaleY * zoom);
        // Re-clamps the current translation for the new scale, so zooming out never leaves the
        // picture shifted past its edges.
        move(0, 0);
    }

    /** Moves a zoomed picture, kept so that it still covers the view. */
    private void move(float dx, float dy) {
        // Half of the extra width: at a width of 1000 with base 1 and zoom 2, the picture is 2000
        // wide and may shift up to 500 either way.
        float maxX = view.getWidth() * (view.getScaleX() - baseScaleX) / 2f;
        float maxY = view.getHeight() * (view.getScaleY() - baseScaleY) / 2f;
        view.setTranslationX(Math.max(-maxX, Math.min(maxX, view.getTranslationX() + dx)));
        view.setTranslationY(Math.max(-maxY, Math.min(maxY, view.getTranslationY() + dy)));
    }
}
