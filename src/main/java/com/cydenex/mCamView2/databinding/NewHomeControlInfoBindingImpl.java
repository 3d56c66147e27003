/*
 * Binds the new_home_control_info views to a NewHomeControlInfoViewModel and keeps three text
 * views in step with its camId, camName and camVideoPw ObservableField<String> values.
 * setViewmodel, invalidateAll and the field listeners reached through onFieldChange only set bits
 * in mDirtyFlags and request a rebind. Later, executeBindings takes a snapshot of the bits, clears
 * them, and updates just the views whose mask matches. Each pass that touches a field also
 * re-registers its listener against the current viewmodel, so replacing the viewmodel moves
 * observation to the new fields. The methods read and write mDirtyFlags only inside
 * synchronized(this).
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class NewHomeControlInfoBindingImpl extends NewHomeControlInfoBinding  {

    /**
     * Null because no included layouts are mapped for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array built by mapBindings. Indexes 4 to
        // 39 are used here, because 0 to 3 belong to the four views found without an id entry
        // (relayout, homeNameEt, homeCamId, passwordEt).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_relative, 4);
        sViewsWithIds.put(R.id.update_btn, 5);
        sViewsWithIds.put(R.id.back_btn, 6);
        sViewsWithIds.put(R.id.textView1, 7);
        sViewsWithIds.put(R.id.relativeLayout1, 8);
        sViewsWithIds.put(R.id.control_icon_imageView, 9);
        sViewsWithIds.put(R.id.imageView1, 10);
        sViewsWithIds.put(R.id.scrollView1, 11);
        sViewsWithIds.put(R.id.radioGroup1, 12);
        sViewsWithIds.put(R.id.choose_gallery, 13);
        sViewsWithIds.put(R.id.dynamicIconUpdate, 14);
        sViewsWithIds.put(R.id.choose_image_txt, 15);
        sViewsWithIds.put(R.id.video_pw_layout, 16);
        sViewsWithIds.put(R.id.pw_txt, 17);
        sViewsWithIds.put(R.id.save_admin_layout, 18);
        sViewsWithIds.put(R.id.save_admin_txt, 19);
        sViewsWithIds.put(R.id.save_admin_tb, 20);
        sViewsWithIds.put(R.id.sync_speaker_layout, 21);
        sViewsWithIds.put(R.id.sync_speaker_title, 22);
        sViewsWithIds.put(R.id.sync_speaker_btn, 23);
        sViewsWithIds.put(R.id.fixed_ip_layout, 24);
        sViewsWithIds.put(R.id.fixed_ip_tb, 25);
        sViewsWithIds.put(R.id.fixed_ip_edit_layout, 26);
        sViewsWithIds.put(R.id.fixed_ip_edit, 27);
        sViewsWithIds.put(R.id.export_qrcode_layout, 28);
        sViewsWithIds.put(R.id.export_qrcode_bt, 29);
        sViewsWithIds.put(R.id.push_layout, 30);
        sViewsWithIds.put(R.id.push_bt, 31);
        sViewsWithIds.put(R.id.geofence_layout, 32);
        sViewsWithIds.put(R.id.geofence_bt, 33);
        sViewsWithIds.put(R.id.stream_bt, 34);
        sViewsWithIds.put(R.id.video_bt, 35);
        sViewsWithIds.put(R.id.camera_bt, 36);
        sViewsWithIds.put(R.id.temperature_layout, 37);
        sViewsWithIds.put(R.id.temperature_bt, 38);
        sViewsWithIds.put(R.id.line, 39);
    }

    /**
     * mapBindings walks the view tree under root and fills an array of 40 slots, one per index
     * used in this class, matching views by the ids above and by index for slots 0 to 3.
     */
    public NewHomeControlInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private NewHomeControlInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots, one for each case in onFieldChange (0
        // camVideoPw, 1 camName, 2 camId). Each bindings index must match the one the view was
        // mapped to, for example backBtn is index 6 in sViewsWithIds.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[36]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[14]
            , (android.widget.Button) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.EditText) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ToggleButton) bindings[25]
            , (android.widget.Button) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[2]
            , (com.cydenex.utility.ClearableEditText) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.view.View) bindings[39]
            , (com.cydenex.utility.ClearableEditText) bindings[3]
            , (android.widget.Button) bindings[31]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ToggleButton) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.Button) bindings[34]
            , (android.widget.ToggleButton) bindings[23]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[38]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[35]
            , (android.widget.RelativeLayout) bindings[16]
            );
        // These are the four views mapped at indexes 0 to 3. Their tags are cleared once mapping
        // is done, so they no longer hold the values used to locate them.
        this.homeCamId.setTag(null);
        this.homeNameEt.setTag(null);
        this.passwordEt.setTag(null);
        this.relayout.setTag(null);
        // Stores this binding on the root view, so later lookups of the binding for that view find
        // this instance.
        setRootTag(root);
        // Replaces the initial all-ones value of mDirtyFlags with 0x10 and schedules the first
        // executeBindings. That first pass fills all three texts and registers all three
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the flags, which drops any pending bits. Nothing is lost,
        // because 0x10 is part of every mask in executeBindings (0x19, 0x1a and 0x1c), so every
        // text is rebound anyway.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x10 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted, and it is the same id setViewmodel reports to
        // notifyPropertyChanged. Any other id returns false, so the caller can tell that nothing
        // was set.
        if (10 == variableId) {
            setViewmodel((com.cydenex.viewmodel.NewHomeControlInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.cydenex.viewmodel.NewHomeControlInfoViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // The 0x8 bit lies in all three masks (0x19, 0x1a, 0x1c), so a new viewmodel,
            // including null, refreshes all three texts and moves all three listeners to the new
            // fields.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of property 10 that it changed, then schedules executeBindings to apply
        // the new bit.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration used in executeBindings. An unknown
        // slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCamVideoPw((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelCamName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelCamId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelCamVideoPw(androidx.databinding.ObservableField<java.lang.String> ViewmodelCamVideoPw, int fieldId) {
        // Only fieldId 0 sets the bit, and other ids return false. For example, a notification for
        // camName with fieldId 0 arrives as slot 1, sets 0x2 and returns true, so the base class
        // requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCamName(androidx.databinding.ObservableField<java.lang.String> ViewmodelCamName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCamId(androidx.databinding.ObservableField<java.lang.String> ViewmodelCamId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed under the lock. A change that arrives while this pass
            // runs then sets fresh bits for the next pass rather than being cleared by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelCamVideoPwGet = null;
        java.lang.String viewmodelCamNameGet = null;
        // The viewmodel is read once, so every branch of this pass works on the same instance even
        // if setViewmodel runs meanwhile.
        com.cydenex.viewmodel.NewHomeControlInfoViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelCamIdGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCamVideoPw = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCamName = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCamId = null;

        // 0x1f is the union of all five flag bits. With none of them set, nothing is read or
        // written.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is camVideoPw (0x1), viewmodel (0x8) and invalidate-all (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.camVideoPw
                        viewmodelCamVideoPw = viewmodel.camVideoPw;
                    }
                    // This runs even when the field is null, so slot 0 stops tracking the previous
                    // viewmodel's field once the viewmodel is gone or replaced.
                    updateRegistration(0, viewmodelCamVideoPw);


                    // With no viewmodel, or a null field, the value stays null, and passwordEt is
                    // given null text below.
                    if (viewmodelCamVideoPw != null) {
                        // read viewmodel.camVideoPw.get()
                        viewmodelCamVideoPwGet = viewmodelCamVideoPw.get();
                    }
            }
            // 0x1a is camName (0x2), 0x8 and 0x10. For example, after a camName change the flags
            // are 0x2: 0x2 & 0x19 and 0x2 & 0x1c are 0, so only this branch and the homeNameEt
            // update run.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.camName
                        viewmodelCamName = viewmodel.camName;
                    }
                    updateRegistration(1, viewmodelCamName);


                    if (viewmodelCamName != null) {
                        // read viewmodel.camName.get()
                        viewmodelCamNameGet = viewmodelCamName.get();
                    }
            }
            // 0x1c is camId (0x4), 0x8 and 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.camId
                        viewmodelCamId = viewmodel.camId;
                    }
                    updateRegistration(2, viewmodelCamId);


                    if (viewmodelCamId != null) {
                        // read viewmodel.camId.get()
                        viewmodelCamIdGet = viewmodelCamId.get();
                    }
            }
        }
        // Each write below uses the same mask as its read block above, so a view is set only in a
        // pass that just computed its value.
        if ((dirtyFlags & 0x1cL) != 0) {

            // homeCamId goes through the data binding TextView adapter, which skips setting text
            // that has not changed. The two edit texts below call setText directly, so each
            // matching pass overwrites their text even when the value is the same.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeCamId, viewmodelCamIdGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.homeNameEt.setText(viewmodelCamNameGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.passwordEt.setText(viewmodelCamVideoPwGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.camVideoPw
        flag 1 (0x2L): viewmodel.camName
        flag 2 (0x4L): viewmodel.camId
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
