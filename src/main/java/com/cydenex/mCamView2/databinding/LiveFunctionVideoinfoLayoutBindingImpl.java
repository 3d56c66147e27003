/*
 * Fills the four view fields of LiveFunctionVideoinfoLayoutBinding from the inflated tree and
 * keeps the LinearLayout root privately at slot 0. mapBindings uses sViewsWithIds to walk the tree
 * into a 5-slot array, and the private constructor casts each slot. invalidateAll then sets the
 * one dirty bit and requests a rebind, whose executeBindings only clears that bit.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.live_function_videoinfo_layout.
 * It binds no expressions, so it only finds the views.
 */
public class LiveFunctionVideoinfoLayoutBindingImpl extends LiveFunctionVideoinfoLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 follow the order of the casts in the super call below. Slot 0 is the root,
        // hence the 5 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout2, 1);
        sViewsWithIds.put(R.id.panTiltSupport_liveVideo, 2);
        sViewsWithIds.put(R.id.resolution_liveVideo, 3);
        sViewsWithIds.put(R.id.videoFps_liveVideo, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LiveFunctionVideoinfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LiveFunctionVideoinfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LinearLayouts are cast: bindings[1] becomes the public layout2 field, while
        // bindings[0] stays private as mboundView0.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Accepts any variableId with true and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // hasPendingBindings stays false from here until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
