package com.cydenex.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

/**
 * The room settings page's devices: while a device command is under way, a tap on another
 * device is refused (DeviceCreater.praseDeviceControlEvent).
 */
public class ZwaveRoomSettingsPageViewModel extends ViewModel {
    public final ObservableField<Boolean> isDoingControl = new ObservableField<>(Boolean.FALSE);
}
