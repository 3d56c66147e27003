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
 * here has not: this view holds one from its start, so the decoder has a surface to render into
 * whenever the stream's first frame comes, and tells its listener of it once it is attached.
 */
public class GLTextureView extends TextureView {

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTexture(new SurfaceTexture(false));
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTexture(new SurfaceTexture(false));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getSurfaceTextureListener() != null)
            getSurfaceTextureListener().onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
    }
}
