/*
 * Wraps a PopupWindow holding the inflated download/delete bar, and each button forwards its click
 * to the Callback given at construction. A page sets the anchor with setRootLayout and can set the
 * placement with withGravity. Both return this, so they chain. The page then calls show, which
 * draws nothing until a root layout has been set.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.cydenex.mCamView2.R;

/**
 * The bar that a playback list shows while recordings are checked: download and delete buttons,
 * either of which a page may hide.
 */
public class PlaybackPopupWindow extends PopupWindow {

    public interface Callback {
        void onDownloadClick();

        void onDeleteClick();
    }

    private final ImageButton downloadButton;
    private final ImageButton deleteButton;
    private View rootLayout;
    /**
     * Placement defaults to the bottom with zero offsets, so withGravity is needed only to move
     * it.
     */
    private int gravity = Gravity.BOTTOM, x, y;

    public PlaybackPopupWindow(Context context, Callback callback) {
        super(context);
        View bar = LayoutInflater.from(context).inflate(R.layout.playback_popup_window, null);
        downloadButton = bar.findViewById(R.id.playback_download_btn);
        downloadButton.setOnClickListener(v -> callback.onDownloadClick());
        deleteButton = bar.findViewById(R.id.playback_delete_btn);
        deleteButton.setOnClickListener(v -> callback.onDeleteClick());
        setContentView(bar);
        // The bar spans the full window width, and its height is only as tall as the inflated bar.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
    }

    public void enableDownload(boolean enable) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the bar instead of
        // leaving a blank slot.
        downloadButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void enableDelete(boolean enable) {
        deleteButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public PlaybackPopupWindow setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
        return this;
    }

    public PlaybackPopupWindow withGravity(int gravity, int x, int y) {
        this.gravity = gravity;
        this.x = x;
        this.y = y;
        return this;
    }

    /** Shows the bar over the root layout; a second call while it shows does nothing. */
    public void show() {
        if (!isShowing() && rootLayout != null) {
            showAtLocation(rootLayout, gravity, x, y);
        }
    }
}
