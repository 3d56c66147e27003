/*
 * Keeps the selected gateway's scenes, their push flags and their pictures in Realm, and holds the
 * scene page's remove mode and one-shot events. A scene reload asks the gateway through the main
 * page view model's request helper and merges the reply into the gateway's scene list inside one
 * transaction, deleting the push entries of vanished scenes. Push flags and pictures are keyed by
 * scene id and can be moved in from earlier string maps. All access goes through the single
 * mRealm, which onCleared closes after cancelling the pending request.
 */
package com.cydenex.viewmodel;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.ZwavePushInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gateway's scene page: the scenes stored under the gateway in Realm and their reload, which
 * scenes push (push entries of type 1), their pictures, the remove mode, and the scene list's
 * events.
 */
public class NewScenePageViewModel extends ViewModel {
    /**
     * Tag for the reload and picture-migration error logs.
     */
    private static final String TAG = "NewScenePageViewModel";
    /** Push entries of type 1 are scenes (type 0 devices). */
    private static final int SCENE_PUSH = 1;
    /** Pictures are kept beside those of rooms (0) and groups (1), as kind 2. */
    public static final int SCENE_IMAGE = 2;

    /**
     * Only the fail and refresh events are fired in this class; the others are only handed out by
     * getters, for callers to fire and observe.
     */
    private final SingleLiveEvent<Integer> actionSceneEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<int[]> disableSceneEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<CameraFailReasonParseData> getSceneInfoFailEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> refreshList = new SingleLiveEvent<>();
    private final SingleLiveEvent<SceneInfo> clickSceneSettingEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<View> clickScenePushEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<SceneInfo> gotoSceneSettingEvent = new SingleLiveEvent<>();
    /**
     * A plain field, so nothing is notified when it changes and readers have to call
     * getRemoveStatus.
     */
    private boolean removeStatus;
    /**
     * Confined to the thread that built the view model, like any Realm instance, so the reload's
     * reply callback has to arrive on that thread.
     */
    private final Realm mRealm = Realm.getDefaultInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CameraInfo getSelectedCameraInfo(String camId) {
        return NewCameraMainPageViewModel.cameraInfoByCamId(mRealm, camId);
    }

    public RealmList<SceneInfo> getSceneInfo(String camId) {
        CameraInfo cameraInfo = getSelectedCameraInfo(camId);
        // Sets an empty list first so the returned managed list can always be queried.
        if (cameraInfo.realmGet$sceneInfoList() == null) {
            mRealm.executeTransaction(r -> cameraInfo.realmSet$sceneInfoList(new RealmList<>()));
        }
        return cameraInfo.realmGet$sceneInfoList();
    }

    /**
     * Reads the gateway's scenes into Realm (a scene seen again replaces its record, one no longer
     * there is deleted with its push entry); the page then refreshes, or hears of the failure.
     */
    public void getAllSceneInfo(CameraData cd) {
        // The gateway's id and stored credentials come from cd, and the subscription is kept so
        // that onCleared can cancel it.
        disposables.add(NewCameraMainPageViewModel.request(ZwaveRequestDataFactory.getSceneAllInfo(cd.camId, cd.save_account, cd.save_password), 30000)
                .subscribe(reply -> {
                    if (reply.responseCode != 0) {
                        // The failing reply itself becomes the event's payload, and nothing is
                        // written.
                        getSceneInfoFailEvent.setValue(reply);
                        return;
                    }
                    mRealm.executeTransaction(r -> {
                        RealmList<SceneInfo> scenes = getSceneInfo(cd.camId);
                        ArrayList<Integer> ids = new ArrayList<>();
                        for (TLV tlv : reply.GSScMessage.getTlvs()) {
                            // Only entries of type 249, and within them children of type 227, are
                            // read, and one child can hold several scenes.
                            if (tlv.getType() != 249) continue;
                            for (TLV child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                                if (child.getType() != 227) continue;
                                for (SceneInfo received : SceneInfo.all(child.getBuffer(), true)) {
                                    ids.add(received.getSceneID());
                                    // A scene seen again is deleted and added anew, so it moves to
                                    // the end of the list.
                                    removeScene(scenes, received.getSceneID());
                                    scenes.add(r.copyToRealm(received));
                                }
                            }
                        }
                        // Unlike the group reload, this pass also runs when no scene arrived, so
                        // an empty reply deletes every stored scene.
                        for (SceneInfo scene : new ArrayList<>(scenes)) {
                            if (ids.contains(scene.getSceneID())) continue;
                            removeScene(scenes, scene.getSceneID());
                            // Only the push entries of type 1 carrying this scene's id are
                            // deleted; device push entries stay.
                            pushes(cd.camId).where().equalTo("pushType", SCENE_PUSH).equalTo("pushId", scene.getSceneID()).findAll().deleteAllFromRealm();
                        }
                    });
                    refreshList.call();
                }, throwable -> {
                    Log.e(TAG, "getAllSceneInfo: " + throwable);
                    // A transport error still gives observers a payload, built from empty bytes.
                    getSceneInfoFailEvent.setValue(new CameraFailReasonParseData(new byte[0]));
                }));
    }

    /**
     * Removes the scene from the list and deletes it, and must therefore run inside a transaction;
     * an unknown id does nothing.
     */
    private static void removeScene(RealmList<SceneInfo> scenes, int sceneId) {
        SceneInfo old = scenes.where().equalTo("sceneID", sceneId).findFirst();
        if (old != null) {
            scenes.remove(old);
            old.deleteFromRealm();
        }
    }

    /** A scene that the gateway enabled or disabled keeps that state. */
    public void setChangeDisableScene(int sceneId, int disable, String camId) {
        mRealm.executeTransaction(r -> {
            SceneInfo scene = getSceneInfo(camId).where().equalTo("sceneID", sceneId).findFirst();
            // An unknown scene id changes nothing.
            if (scene != null) scene.setDisable(disable);
        });
    }

    private RealmList<ZwavePushInfo> pushes(String camId) {
        CameraInfo cameraInfo = getSelectedCameraInfo(camId);
        if (cameraInfo.realmGet$zwavePushInfoList() == null) {
            mRealm.executeTransaction(r -> cameraInfo.zwavePushInfoList = new RealmList<>());
        }
        return cameraInfo.realmGet$zwavePushInfoList();
    }

    /** The scenes of the selected gateway that push. */
    public List<ZwavePushInfo> getTotalScenePush() {
        // findAll returns live results, so the list follows later changes to the push entries.
        return pushes(NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getCamId()).where().equalTo("pushType", SCENE_PUSH).findAll();
    }

    /** The ids of the gateway's scenes that push, as the push setting sends them. */
    public int[] getScenePushPacket(String camId) {
        // Copies the ids in stored order: push entries for scenes 3 and 7 give {3, 7}.
        List<ZwavePushInfo> scenePushes = pushes(camId).where().equalTo("pushType", SCENE_PUSH).findAll();
        int[] packet = new int[scenePushes.size()];
        for (int i = 0; i < packet.length; i++) packet[i] = scenePushes.get(i).pushId;
        return packet;
    }

    /**
     * Moves the scene push settings that the app kept before (scene id to "1" for on) into Realm.
     */
    public void updateScenePushData(Map<String, String> scenePushMap) {
        String camId = NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getCamId();
        mRealm.executeTransaction(r -> {
            RealmList<ZwavePushInfo> pushes = pushes(camId);
            for (Map.Entry<String, String> entry : scenePushMap.entrySet()) {
                int sceneId;
                try {
                    // A key that isn't a number is skipped.
                    sceneId = Integer.parseInt(entry.getKey());
                } catch (NumberFormatException e) {
                    continue;
                }
                // Only the value "1" counts, and an existing entry isn't added twice. For example,
                // {"3":"1","4":"0","x":"1"} adds only scene 3, and running the migration again
                // adds nothing.
                if (!"1".equals(entry.getValue()) || pushes.where().equalTo("pushType", SCENE_PUSH).equalTo("pushId", sceneId).findFirst() != null) continue;
                ZwavePushInfo push = r.createObject(ZwavePushInfo.class);
                push.pushType = SCENE_PUSH;
                push.pushId = sceneId;
                pushes.add(push);
            }
        });
    }

    /** Moves the scene pictures that the app kept before (scene id to path) into Realm. */
    public void updateSceneImagePath(Map<String, String> sceneImageMap) {
        for (Map.Entry<String, String> entry : sceneImageMap.entrySet()) {
            try {
                // Each entry is written on its own through setSceneImagePath; a key that isn't a
                // number is logged and skipped.
                setSceneImagePath(Integer.parseInt(entry.getKey()), entry.getValue());
            } catch (NumberFormatException e) {
                Log.e(TAG, "scene picture without a scene id: " + entry.getKey());
            }
        }
    }

    public void setSceneImagePath(int sceneId, String imagePath) {
        String camId = NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getCamId();
        // The old picture is removed in its own transaction before the new one is written, which
        // keeps at most one picture per scene.
        removeScenePath(sceneId);
        mRealm.executeTransaction(r -> {
            RoomGroupImagePath path = r.createObject(RoomGroupImagePath.class);
            path.setCamId(camId);
            path.setRoomId(sceneId);
            path.setImagePath(imagePath);
            path.setRoomOrGroup(SCENE_IMAGE);
        });
    }

    public void removeScenePath(int sceneId) {
        String camId = NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getCamId();
        mRealm.executeTransaction(r -> r.where(RoomGroupImagePath.class).equalTo("camId", camId).equalTo("roomId", sceneId)
                .equalTo("RoomOrGroup", SCENE_IMAGE).findAll().deleteAllFromRealm());
    }

    /** The selected gateway's devices by node id: their names. */
    public Map<String, String[]> getDeviceInfoMap() {
        Map<String, String[]> map = new HashMap<>();
        RealmList<DeviceInfo> devices = NewCameraMainPageViewModel.selectedCameraInfo(mRealm).realmGet$deviceInfoList();
        if (devices != null) {
            // Keys are node ids as strings and values are one-element arrays holding the name; if
            // a node id repeats, the last device wins.
            for (DeviceInfo device : devices) map.put(String.valueOf(device.getNode_id()), new String[]{device.getNode_name()});
        }
        return map;
    }

    /** The selected gateway's rooms by room id: their names. */
    public Map<String, String[]> getRoomInfoMap() {
        Map<String, String[]> map = new HashMap<>();
        RealmList<RoomInfo> rooms = NewCameraMainPageViewModel.selectedCameraInfo(mRealm).realmGet$roomInfoList();
        if (rooms != null) {
            // Built the same way from the rooms: the room id as a string, mapped to a one-element
            // array holding the name.
            for (RoomInfo room : rooms) map.put(String.valueOf(room.getRoom_id()), new String[]{room.getRoom_name()});
        }
        return map;
    }

    /** The stored device of the gateway with this node id, or null. */
    public ZwaveAllInfoData getDeviceInfo(int nodeId, String camId) {
        RealmList<DeviceInfo> devices = getSelectedCameraInfo(camId).realmGet$deviceInfoList();
        DeviceInfo device = devices == null ? null : devices.where().equalTo("node_id", nodeId).findFirst();
        // Returns null when there is no device list or no matching node.
        return device == null ? null : DeviceInfoConverter.SingleDeviceInfoConverter(device);
    }

    public boolean checkRoomIsExist(int roomId, String camId) {
        RealmList<RoomInfo> rooms = getSelectedCameraInfo(camId).realmGet$roomInfoList();
        // Also false when the gateway has no room list yet.
        return rooms != null && rooms.where().equalTo("room_id", roomId).findFirst() != null;
    }

    public boolean getRemoveStatus() {
        return removeStatus;
    }

    public void changeRemoveStatus() {
        removeStatus = !removeStatus;
    }

    public void resetRemoveStatus() {
        // Turns the remove mode off whatever its current state.
        removeStatus = false;
    }

    public SingleLiveEvent<Integer> getActionSceneEvent() {
        return actionSceneEvent;
    }

    public SingleLiveEvent<int[]> getDisableSceneEvent() {
        return disableSceneEvent;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getGetSceneInfoFailEvent() {
        return getSceneInfoFailEvent;
    }

    public SingleLiveEvent<Void> getRefreshList() {
        return refreshList;
    }

    public SingleLiveEvent<SceneInfo> getClickSceneSettingEvent() {
        return clickSceneSettingEvent;
    }

    public SingleLiveEvent<View> getClickScenePushEvent() {
        return clickScenePushEvent;
    }

    public SingleLiveEvent<SceneInfo> getGotoSceneSettingEvent() {
        return gotoSceneSettingEvent;
    }

    @Override
    protected void onCleared() {
        // Cancels the pending reload first, so that it can't write after mRealm is closed.
        disposables.clear();
        // Managed scenes and lists handed out earlier become invalid after this.
        mRealm.close();
        super.onCleared();
    }
}
