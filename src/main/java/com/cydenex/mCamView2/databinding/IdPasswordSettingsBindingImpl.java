/*
 * Looks up the 33 views listed in sViewsWithIds plus the root LinearLayout and hands them to the
 * superclass constructor, which keeps them as fields; nothing is bound to them afterwards.
 * mapBindings fills the array in one walk of the view tree, placing the root at slot 0 and each
 * other view at the index its id maps to. The dirty-flag methods share mDirtyFlags under this
 * object's monitor, and a rebind only resets it to zero.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.id_password_settings.
 * It binds no expressions, so it only finds the views.
 */
public class IdPasswordSettingsBindingImpl extends IdPasswordSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, with indexes 1 to 33 in the order
        // listed and 0 kept for the root; adding a view needs a new entry here, a larger array
        // length below and a matching cast in the superclass call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.View00, 1);
        sViewsWithIds.put(R.id.View01, 2);
        sViewsWithIds.put(R.id.View02, 3);
        sViewsWithIds.put(R.id.View03, 4);
        sViewsWithIds.put(R.id.View04, 5);
        sViewsWithIds.put(R.id.View05, 6);
        sViewsWithIds.put(R.id.camId_editText, 7);
        sViewsWithIds.put(R.id.cam_id_id_passwd, 8);
        sViewsWithIds.put(R.id.camId_idPasswd_layout, 9);
        sViewsWithIds.put(R.id.cameraName_editText, 10);
        sViewsWithIds.put(R.id.camera_name_id_passwd, 11);
        sViewsWithIds.put(R.id.cameraName_layout, 12);
        sViewsWithIds.put(R.id.cancel_idPasswd, 13);
        sViewsWithIds.put(R.id.dynamicIconUpdateBtn_idPasswd, 14);
        sViewsWithIds.put(R.id.dynamicIconUpdate_idPasswd, 15);
        sViewsWithIds.put(R.id.dynamicIconUpdate_idPasswd_layout, 16);
        sViewsWithIds.put(R.id.fixed_ip_edit, 17);
        sViewsWithIds.put(R.id.fixed_ip_edit_layout, 18);
        sViewsWithIds.put(R.id.fixed_ip_layout, 19);
        sViewsWithIds.put(R.id.fixed_ip_tb, 20);
        sViewsWithIds.put(R.id.ok_idPasswd, 21);
        sViewsWithIds.put(R.id.password_editText, 22);
        sViewsWithIds.put(R.id.password_id_passwd, 23);
        sViewsWithIds.put(R.id.password_idPasswd_layout, 24);
        sViewsWithIds.put(R.id.relativeLayout1, 25);
        sViewsWithIds.put(R.id.sava_admin_account, 26);
        sViewsWithIds.put(R.id.sava_admin_account_layout, 27);
        sViewsWithIds.put(R.id.sava_admin_account_tb, 28);
        sViewsWithIds.put(R.id.streamingTypeBtn_idPasswd, 29);
        sViewsWithIds.put(R.id.streamingType_idPasswd, 30);
        sViewsWithIds.put(R.id.streamingType_idPasswd_layout, 31);
        sViewsWithIds.put(R.id.textView1, 32);
        sViewsWithIds.put(R.id.view_base, 33);
    }

    public IdPasswordSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 35 must exceed every index in sViewsWithIds so that each mapped view has a
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private IdPasswordSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the superclass constructor's parameter order; the root in slot 0
        // goes in at the relayout position, between slots 25 and 26, and a cast that does not
        // match the actual view type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (com.cydenex.utility.ClearableEditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.cydenex.utility.ClearableEditText) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.ToggleButton) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.EditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ToggleButton) bindings[20]
            , (android.widget.Button) bindings[21]
            , (com.cydenex.utility.ClearableEditText) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.ToggleButton) bindings[28]
            , (android.widget.ToggleButton) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[33]
            );
        // relayout is the root view, so this clears its mapping tag before setRootTag records this
        // binding on it.
        this.relayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single dirty bit, so
                // hasPendingBindings reports true until the scheduled rebind reaches
                // executeBindings.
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
        // Every id and value is ignored and nothing is stored; the method always returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable field is watched and this never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only clears the flags, under the same lock
            // that invalidateAll takes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
