package com.cydenex.svplayer.softplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Plain stand-in for the player's video view. The camera's video is decoded by the device's
 * codec into this view's surface (the core player hands the frames to it); this view only shows
 * what is rendered there. The GL renderer of the device is not rebuilt. Android gives a
 * TextureView its SurfaceTexture when it first draws with hardware acceleration, which the host
 * here has not: this view takes one when it is attached to a window and tells its listener, so
 * the decoder has a surface to render into.
 */
public class GLTextureView extends TextureView {

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getSurfaceTexture() == null) {
            SurfaceTexture surface = new SurfaceTexture(false);
            setSurfaceTexture(surface);
            if (getSurfaceTextureListener() != null) {
                getSurfaceTextureListener().onSurfaceTextureAvailable(surface, getWidth(), getHeight());
            }
        }
    }
}
