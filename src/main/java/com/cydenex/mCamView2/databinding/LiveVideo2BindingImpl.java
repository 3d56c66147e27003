/*
 * Finds the 69 id-tagged views of live_video2 plus its RelativeLayout root and passes them to the
 * constructor of LiveVideo2Binding. mapBindings walks the inflated tree once, placing each view at
 * the slot sViewsWithIds gives its id and the root at slot 0. The private constructor then casts
 * every slot to its field type. invalidateAll sets the single dirty bit and requests a rebind, and
 * executeBindings only clears that bit, since no variable or expression is bound.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.live_video2.
 * It binds no expressions, so it only finds the views.
 */
public class LiveVideo2BindingImpl extends LiveVideo2Binding {

    /**
     * No include tags are mapped, so the included-layout table is null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run 1 to 69 in the same order as the casts in the super call below. The root takes
        // slot 0 and has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.LiveView is put at slot 1, so bindings[1] is cast to ImageView and
        // becomes the LiveView field. Likewise R.id.zoom_inout_landspace at slot 69 becomes
        // zoomInoutLandspace.
        sViewsWithIds.put(R.id.LiveView, 1);
        sViewsWithIds.put(R.id.LiveView_landspace, 2);
        sViewsWithIds.put(R.id.anim_pan_tilt, 3);
        sViewsWithIds.put(R.id.blurview, 4);
        sViewsWithIds.put(R.id.blurview2, 5);
        sViewsWithIds.put(R.id.blurview3, 6);
        sViewsWithIds.put(R.id.blurview4, 7);
        sViewsWithIds.put(R.id.buttonlayout, 8);
        sViewsWithIds.put(R.id.buttonlayout_landspace, 9);
        sViewsWithIds.put(R.id.camera1_name, 10);
        sViewsWithIds.put(R.id.camera1_relayout, 11);
        sViewsWithIds.put(R.id.camera1_select, 12);
        sViewsWithIds.put(R.id.camera1_status, 13);
        sViewsWithIds.put(R.id.camera2_name, 14);
        sViewsWithIds.put(R.id.camera2_relayout, 15);
        sViewsWithIds.put(R.id.camera2_select, 16);
        sViewsWithIds.put(R.id.camera2_status, 17);
        sViewsWithIds.put(R.id.camera3_name, 18);
        sViewsWithIds.put(R.id.camera3_relayout, 19);
        sViewsWithIds.put(R.id.camera3_select, 20);
        sViewsWithIds.put(R.id.camera3_status, 21);
        sViewsWithIds.put(R.id.camera4_name, 22);
        sViewsWithIds.put(R.id.camera4_relayout, 23);
        sViewsWithIds.put(R.id.camera4_select, 24);
        sViewsWithIds.put(R.id.camera4_status, 25);
        sViewsWithIds.put(R.id.camname, 26);
        sViewsWithIds.put(R.id.camname_landspace, 27);
        sViewsWithIds.put(R.id.disconnect, 28);
        sViewsWithIds.put(R.id.disconnect_landspace, 29);
        sViewsWithIds.put(R.id.dotLayout, 30);
        sViewsWithIds.put(R.id.fps_number, 31);
        sViewsWithIds.put(R.id.icon_and_seekbar_layout, 32);
        sViewsWithIds.put(R.id.icon_and_seekbar_layout_landspace, 33);
        sViewsWithIds.put(R.id.icon_layout, 34);
        sViewsWithIds.put(R.id.left_layout, 35);
        sViewsWithIds.put(R.id.live1disconnect, 36);
        sViewsWithIds.put(R.id.live2disconnect, 37);
        sViewsWithIds.put(R.id.live3disconnect, 38);
        sViewsWithIds.put(R.id.live4disconnect, 39);
        sViewsWithIds.put(R.id.liveVideoView, 40);
        sViewsWithIds.put(R.id.live_video_view2, 41);
        sViewsWithIds.put(R.id.live_video_view3, 42);
        sViewsWithIds.put(R.id.live_video_view4, 43);
        sViewsWithIds.put(R.id.loading, 44);
        sViewsWithIds.put(R.id.loading2, 45);
        sViewsWithIds.put(R.id.loading3, 46);
        sViewsWithIds.put(R.id.loading4, 47);
        sViewsWithIds.put(R.id.mainLayoutSubLive, 48);
        sViewsWithIds.put(R.id.maskView, 49);
        sViewsWithIds.put(R.id.mask_view2, 50);
        sViewsWithIds.put(R.id.mask_view3, 51);
        sViewsWithIds.put(R.id.mask_view4, 52);
        sViewsWithIds.put(R.id.recording_normal, 53);
        sViewsWithIds.put(R.id.recording_normal_landspace, 54);
        sViewsWithIds.put(R.id.right_layout, 55);
        sViewsWithIds.put(R.id.seekbarLayout, 56);
        sViewsWithIds.put(R.id.seekbarLayout_landspace, 57);
        sViewsWithIds.put(R.id.showtimer, 58);
        sViewsWithIds.put(R.id.showtimer2, 59);
        sViewsWithIds.put(R.id.showtimer3, 60);
        sViewsWithIds.put(R.id.showtimer4, 61);
        sViewsWithIds.put(R.id.snapshot_liveVideo, 62);
        sViewsWithIds.put(R.id.snapshot_liveVideo_landspace, 63);
        sViewsWithIds.put(R.id.split_view, 64);
        sViewsWithIds.put(R.id.viewpager, 65);
        sViewsWithIds.put(R.id.viewpager_layout, 66);
        sViewsWithIds.put(R.id.volumeSeekBar, 67);
        sViewsWithIds.put(R.id.volumeSeekBar_landspace, 68);
        sViewsWithIds.put(R.id.zoom_inout_landspace, 69);
    }

    public LiveVideo2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is sized 71, above the highest slot (69), so every index put in sViewsWithIds
        // fits, with the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }
    /**
     * Only the public constructor calls this, passing the array that mapBindings filled.
     */
    private LiveVideo2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields. The casts follow the parameter order of
        // LiveVideo2Binding, so a cast whose type does not match the view found at that id throws
        // ClassCastException while the binding is built. bindings[0], the root, sits between slots
        // 54 and 55 because that is where relayout comes in the parameter list.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[4]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[5]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[6]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.view.TextureView) bindings[40]
            , (android.view.TextureView) bindings[41]
            , (android.view.TextureView) bindings[42]
            , (android.view.TextureView) bindings[43]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[44]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[45]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[46]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[47]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[63]
            , (android.view.View) bindings[64]
            , (com.cydenex.mCamView2.ViewPagerListen) bindings[65]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.SeekBar) bindings[67]
            , (android.widget.SeekBar) bindings[68]
            , (android.widget.ImageView) bindings[69]
            );
        // No separate mboundView0 is kept. The root is the relayout field, so its tag is cleared
        // through that field.
        this.relayout.setTag(null);
        // Stores this binding as a tag on root, where a later lookup from the view can find it.
        setRootTag(root);
        // The field initializer ran after super returned and left mDirtyFlags all ones. This call
        // narrows the flags to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. Both the all-ones initial value and 0x1 count as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use when they write
            // the flags, so the 64-bit value is never read half-written.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and keeps nothing, so no call here can fail or change a
        // view.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is ever registered, so this never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All views are left as the layout set them. Clearing the flag is the whole effect,
            // and hasPendingBindings stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
