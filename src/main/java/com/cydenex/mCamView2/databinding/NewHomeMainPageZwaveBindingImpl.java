/*
 * Connects the home page layout to its view model: one text view shows the model's camName field
 * and follows its changes. Construction maps thirty-three views, registers no listener yet and
 * schedules a full pass. setViewmodel and change callbacks from camName set dirty bits and request
 * a rebind. executeBindings then reads the model, moves its single listener to the current camName
 * field and writes the text.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.new_home_main_page_zwave.
 * Dirty bits: one per bound observable, then one per variable, then a full
 * rebind.
 */
public class NewHomeMainPageZwaveBindingImpl extends NewHomeMainPageZwaveBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 2 because slot 0 holds the root and slot 1 holds the text view bound to
        // camName, which has no id entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alarm_btn, 2);
        sViewsWithIds.put(R.id.back_btn, 3);
        sViewsWithIds.put(R.id.camera_btn, 4);
        sViewsWithIds.put(R.id.camera_txt, 5);
        sViewsWithIds.put(R.id.choose_away_mode_btn, 6);
        sViewsWithIds.put(R.id.choose_home_mode_btn, 7);
        sViewsWithIds.put(R.id.choose_house_mode_btn, 8);
        sViewsWithIds.put(R.id.choose_sleep_mode_btn, 9);
        sViewsWithIds.put(R.id.customfunction_btn, 10);
        sViewsWithIds.put(R.id.device_btn, 11);
        sViewsWithIds.put(R.id.device_circul, 12);
        sViewsWithIds.put(R.id.device_txt, 13);
        sViewsWithIds.put(R.id.fore_layout, 14);
        sViewsWithIds.put(R.id.fragment_top_layout, 15);
        sViewsWithIds.put(R.id.home_btn, 16);
        sViewsWithIds.put(R.id.home_layout, 17);
        sViewsWithIds.put(R.id.home_txt, 18);
        sViewsWithIds.put(R.id.house_mode_relative_layout, 19);
        sViewsWithIds.put(R.id.menu_btn, 20);
        sViewsWithIds.put(R.id.playback_bt, 21);
        sViewsWithIds.put(R.id.room_btn, 22);
        sViewsWithIds.put(R.id.room_circul, 23);
        sViewsWithIds.put(R.id.room_txt, 24);
        sViewsWithIds.put(R.id.scene_btn, 25);
        sViewsWithIds.put(R.id.scene_circul, 26);
        sViewsWithIds.put(R.id.scene_txt, 27);
        sViewsWithIds.put(R.id.show_away_mode_textview, 28);
        sViewsWithIds.put(R.id.show_home_mode_textview, 29);
        sViewsWithIds.put(R.id.show_house_mode_textview, 30);
        sViewsWithIds.put(R.id.show_sleep_mode_textview, 31);
        sViewsWithIds.put(R.id.tip_btn, 32);
    }
    @NonNull
    private final android.widget.TextView mboundView1;

    public NewHomeMainPageZwaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty-three slots cover indices 0 to 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private NewHomeMainPageZwaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is reserved for the model's camName field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.Button) bindings[32]
            );
        // relayout is slot 0, the root, so its mapping tag is cleared like other roots.
        this.relayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, above 0x1 (camName changed) and 0x2 (model set);
                // executeBindings tests all three with the mask 0x7.
                mDirtyFlags = 0x4L;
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
        // Example: setVariable(10, model) calls setViewmodel and returns true, while
        // setVariable(3, model) stores nothing and returns false.
        if (10 == variableId) {
            setViewmodel((com.cydenex.viewmodel.NewHomeMainPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.cydenex.viewmodel.NewHomeMainPageViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Marks the model as changed; the bit stays set until executeBindings takes it.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property id 10 changed, the same id setVariable
        // routes here.
        notifyPropertyChanged(10);
        // Schedules the pass instead of running it, so several changes before the next frame share
        // one executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCamName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelCamName(androidx.databinding.ObservableField<java.lang.String> ViewmodelCamName, int fieldId) {
        // An ObservableField reports field id 0 when its value is set, so a new camName marks bit
        // 0x1. Returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a flag set during the pass starts another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydenex.viewmodel.NewHomeMainPageViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelCamNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCamName = null;
        // Any of the three bits triggers the update, since each can change the displayed name.
        // After setViewmodel only 0x2 is set, and 0x2 & 0x7 = 2, so the text is rewritten.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.camName
                viewmodelCamName = viewmodel.camName;
            }
            // Moves listener slot 0 onto the current field and drops the listener on a previous
            // model's field; a null argument just unregisters.
            updateRegistration(0, viewmodelCamName);
            if (viewmodelCamName != null) {
                viewmodelCamNameGet = viewmodelCamName.get();
            }
            // A null model or field leaves viewmodelCamNameGet null, and that null is written as
            // the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelCamNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
