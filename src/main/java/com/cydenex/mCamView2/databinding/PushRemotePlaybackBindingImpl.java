/*
 * Finds 39 child views and the root LinearLayout of its layout, and hands the children to the
 * superclass constructor in slot order; no data is bound to them. The static sViewsWithIds table
 * gives mapBindings a slot for each id. The constructor casts slots 1 to 39 into the superclass
 * fields, and slot 0 stays here as the root. After that, invalidateAll, requestRebind and
 * executeBindings only cycle the dirty flag.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.push_remote_playback.
 * It binds no expressions, so it only finds the views.
 */
public class PushRemotePlaybackBindingImpl extends PushRemotePlaybackBinding {

    /**
     * No included layout gets its own binding, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Built once when the class is initialized and shared by every instance; slot numbers
        // start at 1 because slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_control_layout, 1);
        sViewsWithIds.put(R.id.bottom_view, 2);
        sViewsWithIds.put(R.id.disconnect, 3);
        sViewsWithIds.put(R.id.filename_layout, 4);
        sViewsWithIds.put(R.id.filename_text, 5);
        sViewsWithIds.put(R.id.lap_disconnect, 6);
        sViewsWithIds.put(R.id.lap_filename_layout, 7);
        sViewsWithIds.put(R.id.lap_filename_text, 8);
        sViewsWithIds.put(R.id.lap_main_control_layout, 9);
        sViewsWithIds.put(R.id.lap_play_time, 10);
        sViewsWithIds.put(R.id.lap_player_fast, 11);
        sViewsWithIds.put(R.id.lap_player_live_video, 12);
        sViewsWithIds.put(R.id.lap_player_live_video_text, 13);
        sViewsWithIds.put(R.id.lap_player_next, 14);
        sViewsWithIds.put(R.id.lap_player_play, 15);
        sViewsWithIds.put(R.id.lap_player_prev, 16);
        sViewsWithIds.put(R.id.lap_player_progress_bar, 17);
        sViewsWithIds.put(R.id.lap_player_rewind, 18);
        sViewsWithIds.put(R.id.lap_player_snapshot, 19);
        sViewsWithIds.put(R.id.lap_player_time_layout, 20);
        sViewsWithIds.put(R.id.lap_remain_time, 21);
        sViewsWithIds.put(R.id.loading_image, 22);
        // Slot 23 is later cast to SVRemotePlaybackPlayer, so the view with this id must be that
        // type.
        sViewsWithIds.put(R.id.local_player, 23);
        sViewsWithIds.put(R.id.main_control_layout, 24);
        sViewsWithIds.put(R.id.play_time, 25);
        sViewsWithIds.put(R.id.player_fast, 26);
        sViewsWithIds.put(R.id.player_live_video, 27);
        sViewsWithIds.put(R.id.player_live_video_text, 28);
        sViewsWithIds.put(R.id.player_next, 29);
        sViewsWithIds.put(R.id.player_play, 30);
        sViewsWithIds.put(R.id.player_prev, 31);
        sViewsWithIds.put(R.id.player_progress_bar, 32);
        sViewsWithIds.put(R.id.player_rewind, 33);
        sViewsWithIds.put(R.id.player_snapshot, 34);
        sViewsWithIds.put(R.id.player_time_layout, 35);
        sViewsWithIds.put(R.id.remain_time, 36);
        sViewsWithIds.put(R.id.snap_image, 37);
        sViewsWithIds.put(R.id.top_filename_layout, 38);
        // Slot 39 is the highest, which is why mapBindings is asked for 40 slots.
        sViewsWithIds.put(R.id.top_view, 39);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PushRemotePlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 slots: 39 mapped ids plus the root at index 0; the count must stay one above the
        // highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private PushRemotePlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the superclass constructor's parameter order, and each slot's cast must
        // match the view type in the layout or ClassCastException ends construction. For example,
        // bindings[17], from R.id.lap_player_progress_bar, becomes the SeekBar
        // lapPlayerProgressBar.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (com.cydenex.svplayer.SVRemotePlaybackPlayer) bindings[23]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.SeekBar) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[39]
            );
        // The root is a LinearLayout here, and it has no public field, only this private one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the mapping marker tag from the root now that the root has been found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ends construction by setting bit 0 of mDirtyFlags and requesting the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set from here on; the all-ones value from the field initializer is
                // replaced.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag means a pass is still due.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any id and value are accepted; nothing is stored, and true comes back.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, since the superclass was given 0 fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no view to write, zeroing the flags is the entire pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
