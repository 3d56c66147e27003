/*
 * Writes one model object into a Realm by insert-or-update, sending it to the proxy class that
 * matches its model type. The overridden insertOrUpdate first finds the model class: for a
 * RealmObjectProxy instance it takes the superclass, otherwise the object's own class. It then
 * compares that class with each model class in turn and calls the matching proxy's static
 * insertOrUpdate, passing the realm, the cast object and the caller's cache. If no model class
 * matches, it throws the exception built by the inherited getMissingProxyClassException. The
 * method keeps no state of its own, so anything carried between calls lives in the cache map the
 * caller supplies.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/*
 * Realm module mediator that routes model objects to their generated proxy classes.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns the long produced by the matching proxy's static insertOrUpdate without changing it.
     * The cache map is never read or written here; it goes unchanged to whichever proxy is picked,
     * so every object handled in one operation shares the same map. A null obj fails on the
     * getClass call below with a NullPointerException before any branch runs.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A RealmObjectProxy instance is a subclass of its model class, so the superclass gives
        // back the model type. For example, a proxy whose direct parent is NvrCameraInfo yields
        // NvrCameraInfo and takes the first branch. A plain unmanaged NvrCameraInfo yields
        // NvrCameraInfo straight from getClass. Only one level is climbed, so a plain object whose
        // class extends a model class keeps its own class here.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // Class.equals is identity, so only the exact model class matches; a subclass does not
        // fall through to its parent's branch. Each class can match at most one branch, so
        // reordering the branches does not change which proxy runs.
        if (clazz.equals(com.cydenex.viewmodel.models.NvrCameraInfo.class)) {
            // The cast is on obj, not on clazz. When obj is a proxy it is a subclass of the
            // matched model class, so the cast succeeds for both managed and unmanaged objects.
            return io.realm.com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.NvrCameraInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraIntegrationInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.CameraIntegrationInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomInfo.class)) {
            // Model classes from subpackages such as room are matched by their fully qualified
            // names. Two classes with the same simple name in different packages would still reach
            // different proxies.
            return io.realm.com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.room.RoomInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class)) {
            return io.realm.com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.room.RoomNodeIdArray) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.room.SelectedRoomInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.SelectCameraInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.group.SelectedGroupInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.group.GroupInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.group.GroupInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class)) {
            // In the thermostatschedule group, each model type, including the Select variants, has
            // its own branch and proxy. A SelectDayScheduleInfo is not handled as a
            // DayScheduleInfo unless its class is exactly DayScheduleInfo.
            return io.realm.com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.AppDataInfo.class)) {
            // Every branch has the same three arguments in the same order: the target realm, the
            // object cast to the matched type, and the shared cache. A new model class needs a new
            // branch like this one to get past the final throw.
            return io.realm.com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.AppDataInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.DropBoxInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.DropBoxInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaAccountInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.TuyaAccountInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaCameraInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.TuyaCameraInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
            // The useraccount models follow the same rule: UserAccountInfo and
            // SelectedUserAccountInfo each go to their own proxy, picked only by exact class
            // equality.
            return io.realm.com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.useraccount.UserAccountInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.ZwavePushInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.ZwavePushInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectSubCameraInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.SelectSubCameraInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.NvrAccountInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.NvrAccountInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaSkillData.class)) {
            return io.realm.com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.TuyaSkillData) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.DevicePushInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.DevicePushInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelLevel.class)) {
            return io.realm.com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.MultiChannelLevel) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.PageSetting.class)) {
            return io.realm.com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.PageSetting) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.DeviceInfo.class)) {
            // A DeviceInfo lands here whether it is a proxy or a plain object, because the class
            // was already resolved to the model type on the first line of the method.
            return io.realm.com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.DeviceInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelBinary.class)) {
            return io.realm.com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.MultiChannelBinary) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.CmdClassInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.CmdClassInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.SelectedDeviceInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyInfo.class)) {
            // The hotkey models each go to their own proxy. Any work on objects linked from a
            // HotkeyInfo happens inside that proxy and can use the same cache, since this method
            // passes it on without changes.
            return io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.hotkey.HotkeyInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectDropBoxInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.SelectDropBoxInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_CameraInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.CameraInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraGroupInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.CameraGroupInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneCmdClass.class)) {
            return io.realm.com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.scene.SceneCmdClass) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneActionInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.scene.SceneActionInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneEventInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.scene.SceneEventInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneNodeMap.class)) {
            return io.realm.com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.scene.SceneNodeMap) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneInfo.class)) {
            // SceneInfo, like the other scene models, is matched only against its own class. The
            // order of the scene branches has no effect on the result.
            return io.realm.com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.scene.SceneInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.scene.SelectedSceneInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneRoomMap.class)) {
            return io.realm.com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.scene.SceneRoomMap) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.RoomGroupImagePath.class)) {
            return io.realm.com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.RoomGroupImagePath) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraGroupInfo.class)) {
            return io.realm.com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.SelectCameraGroupInfo) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.MultiChannelDataMap.class)) {
            return io.realm.com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.MultiChannelDataMap) obj, cache);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class)) {
            // This is the last matching branch. An object whose resolved class equals none of the
            // listed model classes falls through to the throw below.
            return io.realm.com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.CameraWithTuyaInfo) obj, cache);
        } else {
            // Reached for any class not covered above, such as a subclass of a model class that is
            // not a proxy. Nothing has been written for the object when this throws. The exception
            // comes from getMissingProxyClassException, which is inherited from RealmProxyMediator
            // and is given the resolved class.
            throw getMissingProxyClassException(clazz);
        }
    }

}
