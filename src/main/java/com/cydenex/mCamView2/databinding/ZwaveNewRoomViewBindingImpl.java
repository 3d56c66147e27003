/*
 * Builds the binding for zwave_new_room_view by locating each view once and handing them, cast to
 * their types, to the parent constructor. A static table maps sixteen view ids to slots 1 through
 * 16 of the array mapBindings fills, while slot 0 holds the root. No variables or expressions are
 * bound, so the dirty flag only records that the first, empty rebind is still pending.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.zwave_new_room_view.
 * It binds no expressions, so it only finds the views.
 */
public class ZwaveNewRoomViewBindingImpl extends ZwaveNewRoomViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers must match the indexes the private constructor reads. For example, the
        // view with id gotogroup lands in slot 5, is cast to TextView and becomes the gotogroup
        // field. A mismatched slot yields the wrong view or a ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_room_half_screen, 1);
        sViewsWithIds.put(R.id.big_add_group, 2);
        sViewsWithIds.put(R.id.big_add_layout, 3);
        sViewsWithIds.put(R.id.buttonlayout_room, 4);
        sViewsWithIds.put(R.id.gotogroup, 5);
        sViewsWithIds.put(R.id.gotoroom, 6);
        sViewsWithIds.put(R.id.pw_error_warning, 7);
        sViewsWithIds.put(R.id.pw_error_warning_half_screen, 8);
        sViewsWithIds.put(R.id.recycler_group_view, 9);
        sViewsWithIds.put(R.id.recycler_room_view, 10);
        sViewsWithIds.put(R.id.remove_room_half_screen, 11);
        sViewsWithIds.put(R.id.room_half_screen_layout, 12);
        sViewsWithIds.put(R.id.textView1, 13);
        sViewsWithIds.put(R.id.zwave_add_room, 14);
        sViewsWithIds.put(R.id.zwave_back, 15);
        sViewsWithIds.put(R.id.zwave_remove_room, 16);
    }

    public ZwaveNewRoomViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length, and slots 0 to 16 are the ones the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ZwaveNewRoomViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // relayout is fed from slot 0, the root, so the root must be a RelativeLayout for the cast
        // to succeed. Every other argument comes from a slot set by the id table.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            );
        // Clears the tag that marked the root for mapBindings. setRootTag then links the root back
        // to this binding so later lookups on the view find it.
        this.relayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind. Until executeBindings runs, hasPendingBindings
        // reports true.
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
        // Every variable id is reported as accepted, yet nothing is stored or bound.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever schedules a rebind; with zero local
        // fields none is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no expression writes to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
