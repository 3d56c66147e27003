package com.cydenex.viewmodel.models.hotkey;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class SelectedHotkeyInfo extends RealmObject {

    public HotkeyInfo selectedHotkeyInfo;
}
