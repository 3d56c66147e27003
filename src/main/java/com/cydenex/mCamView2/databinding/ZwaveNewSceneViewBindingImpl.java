/*
 * Builds the zwave_new_scene_view binding by finding every needed view in one mapBindings pass and
 * passing them, cast to their types, to the parent constructor. Eleven ids map to slots 1 through
 * 11, and slot 0 is the root. With no variables or expressions, the dirty flag only tracks the
 * first empty rebind.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.zwave_new_scene_view.
 * It binds no expressions, so it only finds the views.
 */
public class ZwaveNewSceneViewBindingImpl extends ZwaveNewSceneViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot here must agree with the index the private constructor casts. For example, the
        // view with id scene_back_button goes to slot 8, is cast to Button and becomes
        // sceneBackButton. A wrong slot gives the wrong view or a ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_scene_half_screen, 1);
        sViewsWithIds.put(R.id.big_add_layout, 2);
        sViewsWithIds.put(R.id.pw_error_warning, 3);
        sViewsWithIds.put(R.id.pw_error_warning_half_screen, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.remove_scene_half_screen, 6);
        sViewsWithIds.put(R.id.scene_add_button, 7);
        sViewsWithIds.put(R.id.scene_back_button, 8);
        sViewsWithIds.put(R.id.scene_half_screen_layout, 9);
        sViewsWithIds.put(R.id.scene_remove_button, 10);
        sViewsWithIds.put(R.id.scene_title_layout, 11);
    }

    public ZwaveNewSceneViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover the root at 0 and the eleven mapped ids at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ZwaveNewSceneViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The sixth view argument, relayout, reads slot 0, so the root has to be a RelativeLayout
        // for this cast to hold.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            );
        // Removes the tag mapBindings used to find the root, and setRootTag stores this binding on
        // it for later lookups.
        this.relayout.setTag(null);
        setRootTag(root);
        // Raises the flag and requests the first rebind.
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
        // Reports any variable id as set though nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so no change notification leads to a rebind.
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
