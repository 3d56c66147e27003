package com.cydenex.svplayer.softplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Plain stand-in for the player's video view. The camera's video is decoded by the device's
 * codec into this view's surface (the core player hands the frames to it); this view only shows
 * what is rendered there. The GL renderer of the device is not rebuilt.
 */
public class GLTextureView extends TextureView {

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
