/*
 * Creates the binding for zwave_new_info_view. mapBindings places the root in slot 0 and each view
 * listed in the static id table in its numbered slot. The private constructor then casts those
 * slots into the thirteen public fields of the parent. After construction, a single dirty flag
 * shared by invalidateAll, hasPendingBindings and executeBindings is the only state, and no view
 * is written by a rebind.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.zwave_new_info_view.
 * It binds no expressions, so it only finds the views.
 */
public class ZwaveNewInfoViewBindingImpl extends ZwaveNewInfoViewBinding {

    /**
     * No included layouts, so only the root and the ids in the table below are collected.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table maps twelve ids to slots 1 through 12. For example, mapBindings puts the view
        // with R.id.zwave_back in slot 11, which the constructor casts to Button for zwaveBack.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_device_half_screen, 1);
        sViewsWithIds.put(R.id.big_add_layout, 2);
        sViewsWithIds.put(R.id.device_half_screen_layout, 3);
        sViewsWithIds.put(R.id.device_remove_bt, 4);
        sViewsWithIds.put(R.id.pw_error_warning, 5);
        sViewsWithIds.put(R.id.pw_error_warning_half_screen, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.remove_device_half_screen, 8);
        sViewsWithIds.put(R.id.title_layout, 9);
        sViewsWithIds.put(R.id.zwave_add, 10);
        sViewsWithIds.put(R.id.zwave_back, 11);
        sViewsWithIds.put(R.id.zwave_remove, 12);
    }

    public ZwaveNewInfoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 has room for slots 0 through 12; adding an id needs a free index below this
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ZwaveNewInfoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical parameters, so relayout takes slot 0, the
        // root, while its neighbours take slots 7 and 8. A view of the wrong type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            );
        // The root has no private field; it is reached through relayout. Its marker tag is cleared
        // so setRootTag can attach the binding.
        this.relayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start flag with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit covers the whole binding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed because the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind only resets the flag; the thirteen views are left as the caller set them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
