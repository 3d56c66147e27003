/*
 * Writes one model object of any listed model type into a Realm by routing it to that type's
 * proxy. The single insert method first reduces the argument to its model class, removing the
 * proxy subclass that managed objects carry. It then walks an equality chain over the model
 * classes imported here, casts the object and calls that proxy's static insert. The realm and the
 * cache map pass through unchanged, so every proxy call made through one insert shares the same
 * map, and the long the proxy returns goes straight back to the caller. A class outside the chain
 * ends in the exception built by getMissingProxyClassException.
 */
package io.realm;

import com.cydenex.viewmodel.models.AppDataInfo;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraIntegrationInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.MultiChannelDataMap;
import com.cydenex.viewmodel.models.NvrAccountInfo;
import com.cydenex.viewmodel.models.NvrCameraInfo;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.SelectCameraGroupInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;
import com.cydenex.viewmodel.models.TuyaAccountInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.cydenex.viewmodel.models.TuyaSkillData;
import com.cydenex.viewmodel.models.ZwavePushInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.DevicePushInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.MultiChannelLevel;
import com.cydenex.viewmodel.models.device.PageSetting;
import com.cydenex.viewmodel.models.device.SelectedDeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.group.SelectedGroupInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;
import com.cydenex.viewmodel.models.scene.SceneActionInfo;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.cydenex.viewmodel.models.scene.SceneEventInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SceneNodeMap;
import com.cydenex.viewmodel.models.scene.SceneRoomMap;
import com.cydenex.viewmodel.models.scene.SelectedSceneInfo;
import com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo;
import com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/*
 * Insert dispatch: finds the model's real class and forwards the insert
 * to the matching proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns whatever the chosen proxy's insert returns and does no work of its own beyond
     * choosing. The caller owns realm and cache: this method neither opens nor closes the realm,
     * and it does not read or clear the map. A null object fails on the next line with a
     * NullPointerException from getClass, because instanceof is false for null and so the plain
     * getClass branch runs.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // Managed objects are instances of a generated proxy subclass, so getClass alone would
        // return the proxy type and match no branch below. For example, a managed RoomInfo reports
        // a RoomInfoRealmProxy class, getSuperclass yields RoomInfo, and the RoomInfo branch
        // accepts it, while an unmanaged RoomInfo already reports RoomInfo. Only one level is
        // removed, so this relies on each proxy extending its model class directly.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();
        // Matching uses equals, not instanceof, so only the exact model class is accepted; a
        // subclass of NvrCameraInfo that is not a proxy matches no branch and reaches the
        // exception. Each model class appears in exactly one branch, so the order of the chain
        // changes only how many comparisons run, not which proxy is chosen.
        if (clazz.equals(NvrCameraInfo.class)) {
            // The cast cannot fail here, because the object's class, or the superclass of its
            // proxy, was just shown equal to NvrCameraInfo.
            return com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insert(realm, (NvrCameraInfo) object, cache);
        } else if (clazz.equals(CameraIntegrationInfo.class)) {
            return com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insert(realm, (CameraIntegrationInfo) object, cache);
        } else if (clazz.equals(RoomInfo.class)) {
            // RoomInfo and SelectedRoomInfo below are separate classes with separate proxies, so
            // an object of one is never routed to the other's proxy.
            return com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insert(realm, (RoomInfo) object, cache);
        } else if (clazz.equals(RoomNodeIdArray.class)) {
            return com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insert(realm, (RoomNodeIdArray) object, cache);
        } else if (clazz.equals(SelectedRoomInfo.class)) {
            return com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insert(realm, (SelectedRoomInfo) object, cache);
        } else if (clazz.equals(SelectCameraInfo.class)) {
            return com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insert(realm, (SelectCameraInfo) object, cache);
        } else if (clazz.equals(SelectedGroupInfo.class)) {
            return com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insert(realm, (SelectedGroupInfo) object, cache);
        } else if (clazz.equals(GroupInfo.class)) {
            // GroupInfo is tested after SelectedGroupInfo, yet swapping them would change nothing,
            // because exact equality lets only one branch match.
            return com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insert(realm, (GroupInfo) object, cache);
        } else if (clazz.equals(ThermostatScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insert(realm, (ThermostatScheduleInfo) object, cache);
        } else if (clazz.equals(DayScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insert(realm, (DayScheduleInfo) object, cache);
        } else if (clazz.equals(SelectDayScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insert(realm, (SelectDayScheduleInfo) object, cache);
        } else if (clazz.equals(SetPointInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insert(realm, (SetPointInfo) object, cache);
        } else if (clazz.equals(SelectSetPointInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insert(realm, (SelectSetPointInfo) object, cache);
        } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insert(realm, (SelectThermostatScheduleInfo) object, cache);
        } else if (clazz.equals(AppDataInfo.class)) {
            return com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insert(realm, (AppDataInfo) object, cache);
        } else if (clazz.equals(DropBoxInfo.class)) {
            return com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insert(realm, (DropBoxInfo) object, cache);
        } else if (clazz.equals(TuyaAccountInfo.class)) {
            return com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insert(realm, (TuyaAccountInfo) object, cache);
        } else if (clazz.equals(TuyaCameraInfo.class)) {
            return com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insert(realm, (TuyaCameraInfo) object, cache);
        } else if (clazz.equals(UserAccountInfo.class)) {
            // Every branch passes realm and cache on unchanged and differs from the others only in
            // the cast type and the proxy it calls.
            return com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insert(realm, (UserAccountInfo) object, cache);
        } else if (clazz.equals(SelectedUserAccountInfo.class)) {
            return com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insert(realm, (SelectedUserAccountInfo) object, cache);
        } else if (clazz.equals(ZwavePushInfo.class)) {
            return com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insert(realm, (ZwavePushInfo) object, cache);
        } else if (clazz.equals(SelectSubCameraInfo.class)) {
            return com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insert(realm, (SelectSubCameraInfo) object, cache);
        } else if (clazz.equals(NvrAccountInfo.class)) {
            return com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insert(realm, (NvrAccountInfo) object, cache);
        } else if (clazz.equals(TuyaSkillData.class)) {
            return com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insert(realm, (TuyaSkillData) object, cache);
        } else if (clazz.equals(DevicePushInfo.class)) {
            return com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insert(realm, (DevicePushInfo) object, cache);
        } else if (clazz.equals(MultiChannelLevel.class)) {
            return com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insert(realm, (MultiChannelLevel) object, cache);
        } else if (clazz.equals(PageSetting.class)) {
            return com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insert(realm, (PageSetting) object, cache);
        } else if (clazz.equals(DeviceInfo.class)) {
            return com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insert(realm, (DeviceInfo) object, cache);
        } else if (clazz.equals(MultiChannelBinary.class)) {
            return com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insert(realm, (MultiChannelBinary) object, cache);
        } else if (clazz.equals(CmdClassInfo.class)) {
            return com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insert(realm, (CmdClassInfo) object, cache);
        } else if (clazz.equals(SelectedDeviceInfo.class)) {
            return com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insert(realm, (SelectedDeviceInfo) object, cache);
        } else if (clazz.equals(SelectedHotkeyInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insert(realm, (SelectedHotkeyInfo) object, cache);
        } else if (clazz.equals(HotkeyActionInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insert(realm, (HotkeyActionInfo) object, cache);
        } else if (clazz.equals(HotkeyInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insert(realm, (HotkeyInfo) object, cache);
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
            return com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insert(realm, (SelectDropBoxInfo) object, cache);
        } else if (clazz.equals(CameraInfo.class)) {
            return com_cydenex_viewmodel_models_CameraInfoRealmProxy.insert(realm, (CameraInfo) object, cache);
        } else if (clazz.equals(CameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insert(realm, (CameraGroupInfo) object, cache);
        } else if (clazz.equals(SceneCmdClass.class)) {
            return com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insert(realm, (SceneCmdClass) object, cache);
        } else if (clazz.equals(SceneActionInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insert(realm, (SceneActionInfo) object, cache);
        } else if (clazz.equals(SceneEventInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insert(realm, (SceneEventInfo) object, cache);
        } else if (clazz.equals(SceneNodeMap.class)) {
            return com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insert(realm, (SceneNodeMap) object, cache);
        } else if (clazz.equals(SceneInfo.class)) {
            // The mediator looks only at the class of the top-level object, never at the objects
            // its fields refer to, so a SceneInfo is routed by its own class alone.
            return com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insert(realm, (SceneInfo) object, cache);
        } else if (clazz.equals(SelectedSceneInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insert(realm, (SelectedSceneInfo) object, cache);
        } else if (clazz.equals(SceneRoomMap.class)) {
            return com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insert(realm, (SceneRoomMap) object, cache);
        } else if (clazz.equals(RoomGroupImagePath.class)) {
            return com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insert(realm, (RoomGroupImagePath) object, cache);
        } else if (clazz.equals(SelectCameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insert(realm, (SelectCameraGroupInfo) object, cache);
        } else if (clazz.equals(MultiChannelDataMap.class)) {
            return com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insert(realm, (MultiChannelDataMap) object, cache);
        } else if (clazz.equals(CameraWithTuyaInfo.class)) {
            // A model type that must be insertable needs its own branch here calling its proxy;
            // without one, inserts of that type fall past this last test into the exception.
            return com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insert(realm, (CameraWithTuyaInfo) object, cache);
        } else {
            // Reached for any class not listed above, including a proxy whose superclass is not a
            // listed model. The exception comes from getMissingProxyClassException and is thrown
            // here, so this method writes nothing and leaves the cache it received untouched.
            throw getMissingProxyClassException(clazz);
        }
    }

}
