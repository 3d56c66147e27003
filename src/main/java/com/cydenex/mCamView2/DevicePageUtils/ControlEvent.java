package com.cydenex.mCamView2.DevicePageUtils;

/** What a tap on a device's row does: a command to send (on, off, reverse) or a control page to open. */
public enum ControlEvent {
    IDEL, FAILED, NORMAL_ON, NORMAL_OFF, REVERSE_ON, REVERSE_OFF, SIREN_ON, SEEKBAR_ON, COLOR_ON, AIRCON_ON,
    THERMOSTAT_ON, MULTICHANNEL, FAN_CONTROLLER, SOUND_SWITCH, AVIR_EXTENDER, ABUS_GATEWAY_CONTROL,
    ABUS_HOMETEC_PRO_LOCK, CONFIO_ZMOTE_CONTROL, WIFI_DEVICE_CONTROL, ZWAVE_IR_REPEATER_CONTROL
}
