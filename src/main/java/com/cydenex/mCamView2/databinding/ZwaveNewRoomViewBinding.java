/*
 * Holds typed references to the seventeen views of the zwave_new_room_view layout and offers
 * static entry points that inflate that layout or wrap an already inflated copy. Each inflate
 * variant ends in ViewDataBinding.inflateInternal with this layout id, and each bind variant ends
 * in ViewDataBinding.bind, so the concrete binding is built inside the data binding library. Every
 * field is final and set once in the constructor from arguments a subclass supplies, so a
 * reference cannot be swapped after construction.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.zwave_new_room_view.
 * Each public field holds one view of that layout.
 */
public abstract class ZwaveNewRoomViewBinding extends ViewDataBinding {
  @NonNull
  public final Button addRoomHalfScreen;

  @NonNull
  public final Button bigAddGroup;

  @NonNull
  public final RelativeLayout bigAddLayout;

  @NonNull
  public final LinearLayout buttonlayoutRoom;

  @NonNull
  public final TextView gotogroup;

  @NonNull
  public final TextView gotoroom;

  @NonNull
  public final TextView pwErrorWarning;

  @NonNull
  public final TextView pwErrorWarningHalfScreen;

  @NonNull
  public final RecyclerView recyclerGroupView;

  @NonNull
  public final RecyclerView recyclerRoomView;

  /**
   * relayout is the layout's root view. The concrete binding passes it in from slot 0 of the
   * binding array rather than from an id lookup, so it is never null for a successfully built
   * binding.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final Button removeRoomHalfScreen;

  @NonNull
  public final RelativeLayout roomHalfScreenLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final Button zwaveAddRoom;

  @NonNull
  public final Button zwaveBack;

  @NonNull
  public final Button zwaveRemoveRoom;

  /**
   * View parameters arrive in alphabetical order of field name and are copied straight into the
   * matching fields. _localFieldCount tells the base class how many observable fields to track,
   * and the concrete binding passes zero.
   */
  protected ZwaveNewRoomViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addRoomHalfScreen, Button bigAddGroup, RelativeLayout bigAddLayout,
      LinearLayout buttonlayoutRoom, TextView gotogroup, TextView gotoroom, TextView pwErrorWarning,
      TextView pwErrorWarningHalfScreen, RecyclerView recyclerGroupView,
      RecyclerView recyclerRoomView, RelativeLayout relayout, Button removeRoomHalfScreen,
      RelativeLayout roomHalfScreenLayout, TextView textView1, Button zwaveAddRoom,
      Button zwaveBack, Button zwaveRemoveRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRoomHalfScreen = addRoomHalfScreen;
    this.bigAddGroup = bigAddGroup;
    this.bigAddLayout = bigAddLayout;
    this.buttonlayoutRoom = buttonlayoutRoom;
    this.gotogroup = gotogroup;
    this.gotoroom = gotoroom;
    this.pwErrorWarning = pwErrorWarning;
    this.pwErrorWarningHalfScreen = pwErrorWarningHalfScreen;
    this.recyclerGroupView = recyclerGroupView;
    this.recyclerRoomView = recyclerRoomView;
    this.relayout = relayout;
    this.removeRoomHalfScreen = removeRoomHalfScreen;
    this.roomHalfScreenLayout = roomHalfScreenLayout;
    this.textView1 = textView1;
    this.zwaveAddRoom = zwaveAddRoom;
    this.zwaveBack = zwaveBack;
    this.zwaveRemoveRoom = zwaveRemoveRoom;
  }

  @NonNull
  public static ZwaveNewRoomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component so callers need not supply one, then defers to
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewRoomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout for this id under root. With attachToRoot false the
    // parent only lends layout params and the caller must add the returned root view itself.
    return ViewDataBinding.<ZwaveNewRoomViewBinding>inflateInternal(inflater, R.layout.zwave_new_room_view, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewRoomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params until
    // the caller places it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewRoomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewRoomViewBinding>inflateInternal(inflater, R.layout.zwave_new_room_view, null, false, component);
  }

  public static ZwaveNewRoomViewBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from zwave_new_room_view, using the default
    // component, instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZwaveNewRoomViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a generic ViewDataBinding for the given layout id, and the cast
    // narrows it to this binding type.
    return (ZwaveNewRoomViewBinding)bind(component, view, R.layout.zwave_new_room_view);
  }
}
