/*
 * Supplies the concrete binding for local_playback_convert_mp4. Only texture_view is listed by id,
 * the root itself fills slot 0, and the private constructor casts both slots into the parent's
 * fields. The dirty flag is the only state and records whether a binding pass is due.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.local_playback_convert_mp4.
 * It binds no expressions, so it only finds the views.
 */
public class LocalPlaybackConvertMp4BindingImpl extends LocalPlaybackConvertMp4Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and needs no entry; texture_view takes slot 1.
        sViewsWithIds.put(R.id.texture_view, 1);
    }

    public LocalPlaybackConvertMp4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for three slots; the constructor reads only slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LocalPlaybackConvertMp4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.TextureView) bindings[1]
            );
        // relayout is the root here, so clearing its tag clears the root's layout tag before
        // setRootTag stores the binding on the view.
        this.relayout.setTag(null);
        setRootTag(root);
        // The flag becomes 1, so a pass stays pending until executeBindings runs.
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

    /**
     * Returns true for any id and keeps nothing.
     */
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
