/*
 * Holds the same views as IncomingCallLayoutBindingImpl, with the same id table, slot numbers and
 * cast order, so the fields of IncomingCallLayoutBinding refer to the same views whichever of the
 * two classes is used. mapBindings collects the twelve id-mapped views and the root RelativeLayout
 * once. After that only mDirtyFlags changes: invalidateAll sets it and executeBindings clears it,
 * both under this object's monitor.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.incoming_call_layout.
 * It binds no expressions, so it only finds the views.
 */
public class IncomingCallLayoutBindingSw600dpImpl extends IncomingCallLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.blurview, 1);
        sViewsWithIds.put(R.id.call_leave, 2);
        sViewsWithIds.put(R.id.call_mic, 3);
        sViewsWithIds.put(R.id.call_recording, 4);
        sViewsWithIds.put(R.id.call_snapshot, 5);
        sViewsWithIds.put(R.id.control_panel_layout, 6);
        sViewsWithIds.put(R.id.door_lock_btn, 7);
        sViewsWithIds.put(R.id.liveVideoView, 8);
        sViewsWithIds.put(R.id.loading, 9);
        sViewsWithIds.put(R.id.maskView, 10);
        sViewsWithIds.put(R.id.showtimer, 11);
        sViewsWithIds.put(R.id.volumeSeekBar, 12);
    }

    public IncomingCallLayoutBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 14 must stay above every index in sViewsWithIds, here at most 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IncomingCallLayoutBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order and casts must match IncomingCallLayoutBinding's constructor; slot 0, the root,
        // goes in as relayout.
        super(bindingComponent, root, 0
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.TextureView) bindings[8]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.SeekBar) bindings[12]
            );
        // Removes the tag used to find the root during mapping and lets setRootTag store this
        // binding on it instead.
        this.relayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ignores the id and value, stores nothing and always reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable fields registered, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so the rebind pass only zeroes the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
