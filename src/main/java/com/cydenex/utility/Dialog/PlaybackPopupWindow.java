package com.cydenex.utility.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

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
    private int gravity = Gravity.BOTTOM, x, y;

    public PlaybackPopupWindow(Context context, Callback callback) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(Color.DKGRAY);
        downloadButton = button(context, bar, android.R.drawable.stat_sys_download, v -> callback.onDownloadClick());
        deleteButton = button(context, bar, android.R.drawable.ic_menu_delete, v -> callback.onDeleteClick());
        setContentView(bar);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
    }

    private static ImageButton button(Context context, LinearLayout bar, int icon, View.OnClickListener listener) {
        ImageButton b = new ImageButton(context);
        b.setImageResource(icon);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setOnClickListener(listener);
        bar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    public void enableDownload(boolean enable) {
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
