/*
 * Builds the motion detector binding by walking the inflated tree once and handing each view found
 * to the parent constructor in a fixed slot order. The LinearLayout root takes slot 0 and the ten
 * id-mapped views take slots 1 to 10. No expressions are bound, so a rebind only clears the dirty
 * flags.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.motion_detector_view.
 * It binds no expressions, so it only finds the views.
 */
public class MotionDetectorViewBindingImpl extends MotionDetectorViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the array from mapBindings. A slot number must agree
        // with the cast and argument position in the constructor, or a view lands in the wrong
        // field or fails its cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottomFrameLayout, 1);
        sViewsWithIds.put(R.id.cameraNameTextLap, 2);
        sViewsWithIds.put(R.id.camname, 3);
        sViewsWithIds.put(R.id.containerRectangleRelativeLayout, 4);
        sViewsWithIds.put(R.id.disconnect, 5);
        sViewsWithIds.put(R.id.disconnectLap, 6);
        sViewsWithIds.put(R.id.motion_save, 7);
        sViewsWithIds.put(R.id.snapshot_get, 8);
        sViewsWithIds.put(R.id.snapshot_view, 9);
        sViewsWithIds.put(R.id.titleLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MotionDetectorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MotionDetectorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor's parameter list, e.g. bindings[5]
        // becomes disconnect and bindings[6] becomes disconnectLap.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.cydenex.utility.rectangleLayoutSeries.ContainerRectangleRelativeLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag the root carried for mapping; setRootTag then links the root view back to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, and any non-zero value keeps
                // hasPendingBindings true until executeBindings runs.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so nothing can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to write to the views, the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
