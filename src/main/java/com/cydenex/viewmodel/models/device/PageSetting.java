package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;

/**
 * Realm model of the page that opened the scene "then" page.
 */
public class PageSetting extends RealmObject {

    public String sceneThenPageSouseisHotkey;

    /** Which page opened the scene "then" page; only its name is stored. */
    public enum SceneThenPageSource {
        FROM_SCENE, FROM_HOTKEY
    }

    public void setSceneThenPageSouse(SceneThenPageSource source) {
        this.sceneThenPageSouseisHotkey = source.name();
    }
}
