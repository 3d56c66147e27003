package com.cydenex.viewmodel.models.scene;

import io.realm.RealmObject;

/**
 * Realm model that holds the selected scene.
 */
public class SelectedSceneInfo extends RealmObject {

    public SceneInfo sceneInfo;

    public void setSceneInfo(SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }
}
