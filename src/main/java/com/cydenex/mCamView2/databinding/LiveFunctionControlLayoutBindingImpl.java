/*
 * Finds the views of R.layout.live_function_control_layout by id and passes them, with the root,
 * to LiveFunctionControlLayoutBinding. The root is not kept in a private field; it travels as the
 * relayout argument and is reached through that field afterwards. Construction maps the tree,
 * clears the root's tag, stores the binding on the root and sets the dirty flag; the other methods
 * only set, test and clear mDirtyFlags under the object's lock.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.live_function_control_layout.
 * It binds no expressions, so it only finds the views.
 */
public class LiveFunctionControlLayoutBindingImpl extends LiveFunctionControlLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root has no entry here because mapBindings always puts it in slot 0; the six ids
        // take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alarm, 1);
        sViewsWithIds.put(R.id.mic, 2);
        sViewsWithIds.put(R.id.recording, 3);
        sViewsWithIds.put(R.id.seekbarLayout, 4);
        sViewsWithIds.put(R.id.snapshot, 5);
        sViewsWithIds.put(R.id.volumeSeekBar, 6);
    }

    public LiveFunctionControlLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array; the constructor reads slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LiveFunctionControlLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed fourth and becomes relayout; the other casts must match the
        // view classes the layout uses for those ids.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.SeekBar) bindings[6]
            );
        // relayout is the same view as root, so this clears the root's mapping tag.
        this.relayout.setTag(null);
        // Stores the binding on the root view, making it the result of getBinding for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind; requestRebind leads to
                // executeBindings, which sets the flag back to 0.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all a rebind does here, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
