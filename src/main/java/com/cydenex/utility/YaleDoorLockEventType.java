package com.cydenex.utility;

/** What a door lock's alarm report tells happened (see DeviceUtil.parseYaleEventTypes). */
public enum YaleDoorLockEventType {
    Unknown,
    Unlocked_by_master,
    Unlocked_by_user,
    Locked_manually,
    Locked_by_button,
    Unlocked_manually,
    Unlocked_by_button,
    Locked_by_app,
    Unlocked_by_app,
    Relocked_automatically,
    Unlocked_by_card,
    Unlocked_by_fingerprint,
    Break_in_alarm,
    Low_battery
}
