/*
 * Finds the eleven id-tagged views of live_function_partol_temperature_layout and its LinearLayout
 * root, and hands them to the fields of LiveFunctionPartolTemperatureLayoutBinding. The public
 * constructor has mapBindings walk the view tree into a 12-slot array. The private constructor
 * casts each slot to its field's type and then marks the binding dirty. No variables or
 * expressions are bound, so executeBindings only clears the dirty flag and a rebind changes no
 * view.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydenex.mCamView2.R;

/**
 * Concrete binding for R.layout.live_function_partol_temperature_layout.
 * It binds no expressions, so it only finds the views.
 */
public class LiveFunctionPartolTemperatureLayoutBindingImpl extends LiveFunctionPartolTemperatureLayoutBinding {

    /**
     * No include tags are mapped, so mapBindings receives null for the included-layout table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view id its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.Celsius_Fahrenheit, 1);
        sViewsWithIds.put(R.id.RelativeLayout1, 2);
        sViewsWithIds.put(R.id.Temperature_chart_live, 3);
        sViewsWithIds.put(R.id.TemperatureSupport_liveVideo, 4);
        sViewsWithIds.put(R.id.day_or_hour_live, 5);
        sViewsWithIds.put(R.id.lineChart, 6);
        sViewsWithIds.put(R.id.live_partol, 7);
        sViewsWithIds.put(R.id.patrol_panel, 8);
        sViewsWithIds.put(R.id.temp_chart, 9);
        sViewsWithIds.put(R.id.temp_chart_leave, 10);
        sViewsWithIds.put(R.id.valueDisplayText, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LiveFunctionPartolTemperatureLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the highest slot (11) plus one, which covers the root at slot 0 and the ids at 1
        // to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LiveFunctionPartolTemperatureLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so bindings[1] goes to the first view parameter, matching the
        // slot R.id.Celsius_Fahrenheit got above, and so on. A slot number changed above without
        // its cast moving here hands a view to another field or fails the cast. The leading 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.github.mikephil.charting.charts.LineChart) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it; setRootTag then records this
        // binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set mDirtyFlags to all ones. It narrows the
        // flags to the single bit 0x1 before requesting the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used. Any nonzero value makes hasPendingBindings report
                // true.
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
        boolean variableSet = true;
            // Returns true for every variableId and stores nothing, so setting a variable neither
            // fails nor changes a view.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (the super call passed 0), so nothing reaches here to
        // request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views. Clearing the flags is what turns hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
