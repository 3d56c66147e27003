/*
 * Supplies the concrete binding for the live video fragment layout. A static table tells the base
 * class which view id goes to which slot of a 33-entry array. The public constructor fills that
 * array in one walk over the view tree, and the private constructor casts each slot into the
 * parent's fields. There are no variables and no observable fields, so binding work reduces to one
 * dirty flag: creation sets it, the scheduled pass runs executeBindings, and that pass clears it.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.live_video_fragment_layout.
 * It binds no expressions, so it only finds the views.
 */
public class LiveVideoFragmentLayoutBindingImpl extends LiveVideoFragmentLayoutBinding {

    /**
     * No other layouts are included, so null tells mapBindings there is nothing to resolve through
     * include tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put pairs a view id with its slot in the bindings array. Slot 0 is reserved for the
        // root, so ids use slots 1 to 32, and each number must match the index the private
        // constructor casts for the same field. For example, R.id.mic goes to slot 20, which
        // becomes the mic field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.Celsius_Fahrenheit, 1);
        sViewsWithIds.put(R.id.TemperatureSupport_liveVideo, 2);
        sViewsWithIds.put(R.id.alarm, 3);
        sViewsWithIds.put(R.id.alarmLap, 4);
        sViewsWithIds.put(R.id.back_btn, 5);
        sViewsWithIds.put(R.id.back_btn_lap, 6);
        sViewsWithIds.put(R.id.background_layout, 7);
        sViewsWithIds.put(R.id.camera_name_text, 8);
        sViewsWithIds.put(R.id.cameraNameTextLap, 9);
        sViewsWithIds.put(R.id.control_function_layout, 10);
        sViewsWithIds.put(R.id.controlFunctionLayoutLap, 11);
        sViewsWithIds.put(R.id.debug_text, 12);
        sViewsWithIds.put(R.id.debug_text2, 13);
        sViewsWithIds.put(R.id.debug_text3, 14);
        sViewsWithIds.put(R.id.fpsCountImg, 15);
        sViewsWithIds.put(R.id.fpsCountImgLap, 16);
        sViewsWithIds.put(R.id.function_layout, 17);
        sViewsWithIds.put(R.id.function_pager, 18);
        sViewsWithIds.put(R.id.livePlayer, 19);
        sViewsWithIds.put(R.id.mic, 20);
        sViewsWithIds.put(R.id.micLap, 21);
        sViewsWithIds.put(R.id.recording_normal, 22);
        sViewsWithIds.put(R.id.recording_normalLap, 23);
        sViewsWithIds.put(R.id.seekbarLayout, 24);
        sViewsWithIds.put(R.id.seekbarLayoutLap, 25);
        sViewsWithIds.put(R.id.snapshot_liveVideo, 26);
        sViewsWithIds.put(R.id.snapshot_liveVideoLap, 27);
        sViewsWithIds.put(R.id.titleLayout, 28);
        sViewsWithIds.put(R.id.titleLayoutLap, 29);
        sViewsWithIds.put(R.id.volumeSeekBar, 30);
        sViewsWithIds.put(R.id.volumeSeekBarLap, 31);
        sViewsWithIds.put(R.id.zoomLap, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 33 is one slot for the root plus the 32 ids in the table; mapBindings walks root once and
     * puts each matching view in the slot the table gives.
     */
    public LiveVideoFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the widget type in the layout; a view of another type in that slot,
     * such as a plain view where SVLivePlayer is expected, raises ClassCastException here. Passing
     * 0 local fields means the base class observes nothing.
     */
    private LiveVideoFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.cydenex.mCamView2.ViewPagerListen) bindings[18]
            , (com.cydenex.svplayer.SVLivePlayer) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.SeekBar) bindings[30]
            , (android.widget.SeekBar) bindings[31]
            , (android.widget.ImageView) bindings[32]
            );
        // The root comes from slot 0 and is read as a LinearLayout, so the layout's top element
        // must be one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag the root carried for layout lookup; after this, the binding is
        // found through setRootTag instead.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a lookup from that view returns this instance.
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass, so hasPendingBindings reports true
        // until that pass runs.
        invalidateAll();
    }

    /**
     * Sets only bit 0, the single flag this binding uses, under the object lock so it cannot
     * interleave with executeBindings; requestRebind then schedules the pass outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any non-zero flag counts as pending; once executeBindings zeroes it, this returns false
     * until the next invalidateAll.
     */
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
     * No variables are declared, so any id returns true and the value is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returning false tells the base class that no observed field changed, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view takes bound values, so a pass only clears the flag, under the same lock
     * invalidateAll writes under. The flag starts with every bit set; the constructor's
     * invalidateAll narrows it to 0x1, and this pass sets it to 0.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
