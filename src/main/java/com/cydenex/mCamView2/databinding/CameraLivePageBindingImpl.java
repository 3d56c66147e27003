/*
 * Concrete binding for camera_live_page: it locates every view of the layout once, hands them to
 * CameraLivePageBinding, then runs a binding pass that evaluates nothing. The constructor walks
 * root with mapBindings, using sViewsWithIds to decide which array slot each view with an id goes
 * into, and casts each slot to the type the parent expects. The dirty flag only records whether a
 * pass is outstanding: invalidateAll sets it and schedules one, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

public class CameraLivePageBindingImpl extends CameraLivePageBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-to-slot table for slots 1 through 31; slot 0 is absent because the constructor reads
        // the root view, relayout, from it. Changing a number here requires the same change in the
        // casts of the private constructor, or a view lands in the wrong field or fails its cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 1);
        sViewsWithIds.put(R.id.disconnect, 2);
        sViewsWithIds.put(R.id.fpsCountImg, 3);
        sViewsWithIds.put(R.id.fps_number, 4);
        sViewsWithIds.put(R.id.camname, 5);
        sViewsWithIds.put(R.id.mainLayoutSubLive, 6);
        sViewsWithIds.put(R.id.livePlayer, 7);
        sViewsWithIds.put(R.id.titleLayoutLap, 8);
        sViewsWithIds.put(R.id.disconnectLap, 9);
        sViewsWithIds.put(R.id.cameraNameTextLap, 10);
        sViewsWithIds.put(R.id.fpsCountImgLap, 11);
        sViewsWithIds.put(R.id.controlFunctionLayoutLap, 12);
        sViewsWithIds.put(R.id.icon_layoutLap, 13);
        sViewsWithIds.put(R.id.recording_normalLap, 14);
        sViewsWithIds.put(R.id.snapshot_liveVideoLap, 15);
        sViewsWithIds.put(R.id.alarmLap, 16);
        sViewsWithIds.put(R.id.micLap, 17);
        sViewsWithIds.put(R.id.zoomLap, 18);
        sViewsWithIds.put(R.id.Celsius_Fahrenheit, 19);
        sViewsWithIds.put(R.id.TemperatureSupport_liveVideo, 20);
        sViewsWithIds.put(R.id.seekbarLayoutLap, 21);
        sViewsWithIds.put(R.id.volumeSeekBarLap, 22);
        sViewsWithIds.put(R.id.zoomLapNoUsed, 23);
        sViewsWithIds.put(R.id.loadingWheel, 24);
        sViewsWithIds.put(R.id.maskView, 25);
        sViewsWithIds.put(R.id.blurview, 26);
        sViewsWithIds.put(R.id.containerRectangleRelativeLayout, 27);
        sViewsWithIds.put(R.id.loading, 28);
        sViewsWithIds.put(R.id.bottomFrameLayout, 29);
        sViewsWithIds.put(R.id.dotLayout, 30);
        sViewsWithIds.put(R.id.rightFrameLayout, 31);
    }

    public CameraLivePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 32 slots, one more than the highest index, 31, which is used for
        // rightFrameLayout. For example, the view with id livePlayer is put in slot 7 and reaches
        // the parent as the SVLivePlayer argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private CameraLivePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 tells the base class there are no observable objects to track.
        // The casts below follow the parent's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[26]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (com.cydenex.utility.rectangleLayoutSeries.ContainerRectangleRelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (com.cydenex.svplayer.SVLivePlayer) bindings[7]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[28]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            );
        // Clears the plain tag on the root layout view. setRootTag then records this binding on
        // root so that later lookups for that view find this instance.
        this.relayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass; since executeBindings only clears the flag, every view stays
        // as inflated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single flag this class uses.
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
        // Reports success for any id without storing the value; this class holds no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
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
