/*
 * Builds the rtmp_settings_layout binding: a static table maps view ids to array slots,
 * mapBindings walks the inflated tree once to fill those slots, and the constructor casts each
 * slot and passes it to the parent constructor in parameter order. sViewsWithIds is built once and
 * shared by every instance. After construction the binding follows the same dirty-flag cycle as a
 * layout without expressions. invalidateAll sets the flag, requestRebind schedules
 * executeBindings, and executeBindings only clears it.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.rtmp_settings_layout.
 * It binds no expressions, so it only finds the views.
 */
public class RtmpSettingsLayoutBindingImpl extends RtmpSettingsLayoutBinding {

    /**
     * No included layouts, so only views with ids and the root are mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot index, and the constructor must read the same index. Example:
        // R.id.keyedit goes to slot 4, which is cast to ClearableEditText and passed as keyedit.
        // The root is not in this table; it lands in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.Relative_layout_microphone, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.key_layout, 3);
        sViewsWithIds.put(R.id.keyedit, 4);
        sViewsWithIds.put(R.id.microphone_ToggleButton, 5);
        sViewsWithIds.put(R.id.tb_rtmp, 6);
        sViewsWithIds.put(R.id.update, 7);
        sViewsWithIds.put(R.id.url_layout, 8);
        sViewsWithIds.put(R.id.urledit, 9);
    }

    public RtmpSettingsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests an array of 11 slots, filled by the ids above and by the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RtmpSettingsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout, or construction throws
        // ClassCastException. bindings[0] is passed in the relayout position, so relayout is the
        // root.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.cydenex.utility.ClearableEditText) bindings[4]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ToggleButton) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.cydenex.utility.ClearableEditText) bindings[9]
            );
        // Clears the root's tag that marked it for mapBindings.
        this.relayout.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Called after every field is set, so the first scheduled rebind sees them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones value from the field initializer, which runs before the
                // constructor body.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count 0 means no observable can reach here with a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The views are set only by the constructor and never rebound, so clearing the flag is
            // all the rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
