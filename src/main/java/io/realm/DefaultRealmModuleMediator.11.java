/*
 * Turns a managed Realm object into a standalone copy by working out which of the app's model
 * classes it belongs to and handing it to that model's generated proxy class. The single method
 * reads the model class from the object's superclass. It then walks one if/else chain, with one
 * branch per model, and calls the matching proxy's static createDetachedCopy with a starting depth
 * of 0 plus the caller's maxDepth and cache. The cache map is passed through unchanged, so every
 * proxy call made for one request uses the same map. A class with no branch ends in the exception
 * from the inherited getMissingProxyClassException.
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

/**
 * Package-private, so only code in the io.realm package can reference it directly. Each model
 * imported above has one branch in the chain below, and a model left without a branch would reach
 * the exception at the end instead of being copied.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * realmObject is expected to be a managed proxy instance, and a null argument throws
     * NullPointerException at getClass before any branch runs. The result is a new object of the
     * same model class that is not attached to a Realm. maxDepth is forwarded untouched to bound
     * how far linked objects are followed. cache maps source objects already copied to their
     * copies, so an object reached twice through links yields one copy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass of a managed object's RealmProxy is its model class
        Class clazz = realmObject.getClass().getSuperclass();

        // Class.equals needs an exact match, so a subclass of a model would not select that
        // model's branch. Because each model is tested once, the order of the chain only changes
        // how many comparisons run, not which proxy is picked. Example: for a managed
        // NvrCameraInfo, getClass() is its proxy class and getSuperclass() is NvrCameraInfo, so
        // this first test succeeds.
        if (clazz.equals(NvrCameraInfo.class)) {
            // The 0 is the current depth and marks this object as the root of the copy. clazz.cast
            // checks at run time that the proxy's result is an instance of the model class. The
            // unchecked (E) cast is still needed because clazz is a raw Class whose cast returns
            // Object.
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.createDetachedCopy((NvrCameraInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CameraIntegrationInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.createDetachedCopy((CameraIntegrationInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RoomInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.createDetachedCopy((RoomInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RoomNodeIdArray.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.createDetachedCopy((RoomNodeIdArray) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedRoomInfo.class)) {
            // The downcast of realmObject in each branch cannot fail, since the object's
            // superclass was just found equal to that model, which makes the object an instance of
            // it.
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.createDetachedCopy((SelectedRoomInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectCameraInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.createDetachedCopy((SelectCameraInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedGroupInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.createDetachedCopy((SelectedGroupInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GroupInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.createDetachedCopy((GroupInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ThermostatScheduleInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.createDetachedCopy((ThermostatScheduleInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DayScheduleInfo.class)) {
            // A copy produced by any branch is an ordinary model instance, so setting its fields
            // does not change the stored object in the Realm.
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.createDetachedCopy((DayScheduleInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectDayScheduleInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.createDetachedCopy((SelectDayScheduleInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SetPointInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.createDetachedCopy((SetPointInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectSetPointInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.createDetachedCopy((SelectSetPointInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.createDetachedCopy((SelectThermostatScheduleInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AppDataInfo.class)) {
            // Branches differ only in the tested model, the proxy class whose name is built from
            // the model's package and class name, and the downcast. These three should be edited
            // together when a model is added or renamed; otherwise the call either fails to
            // compile or runs another model's proxy.
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_AppDataInfoRealmProxy.createDetachedCopy((AppDataInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DropBoxInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.createDetachedCopy((DropBoxInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TuyaAccountInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.createDetachedCopy((TuyaAccountInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TuyaCameraInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.createDetachedCopy((TuyaCameraInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserAccountInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.createDetachedCopy((UserAccountInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedUserAccountInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.createDetachedCopy((SelectedUserAccountInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ZwavePushInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.createDetachedCopy((ZwavePushInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectSubCameraInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.createDetachedCopy((SelectSubCameraInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NvrAccountInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.createDetachedCopy((NvrAccountInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TuyaSkillData.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.createDetachedCopy((TuyaSkillData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DevicePushInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.createDetachedCopy((DevicePushInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MultiChannelLevel.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.createDetachedCopy((MultiChannelLevel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PageSetting.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_device_PageSettingRealmProxy.createDetachedCopy((PageSetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DeviceInfo.class)) {
            // Example: detaching a managed DeviceInfo with maxDepth 1 and an empty cache fails
            // every earlier test and reaches here. It calls the DeviceInfo proxy with depth 0 and
            // maxDepth 1 and returns that copy cast to DeviceInfo.
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.createDetachedCopy((DeviceInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MultiChannelBinary.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.createDetachedCopy((MultiChannelBinary) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CmdClassInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.createDetachedCopy((CmdClassInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedDeviceInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.createDetachedCopy((SelectedDeviceInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedHotkeyInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.createDetachedCopy((SelectedHotkeyInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HotkeyActionInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.createDetachedCopy((HotkeyActionInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HotkeyInfo.class)) {
            // The cache is the caller's own map, handed on as is, so any entries the proxy adds
            // remain visible to the caller after return. Reusing one map across several calls
            // therefore lets those calls share copies of objects they have in common.
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.createDetachedCopy((HotkeyInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.createDetachedCopy((SelectDropBoxInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CameraInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_CameraInfoRealmProxy.createDetachedCopy((CameraInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CameraGroupInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.createDetachedCopy((CameraGroupInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneCmdClass.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.createDetachedCopy((SceneCmdClass) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneActionInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.createDetachedCopy((SceneActionInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneEventInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.createDetachedCopy((SceneEventInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneNodeMap.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.createDetachedCopy((SceneNodeMap) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.createDetachedCopy((SceneInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectedSceneInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.createDetachedCopy((SelectedSceneInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneRoomMap.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.createDetachedCopy((SceneRoomMap) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RoomGroupImagePath.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.createDetachedCopy((RoomGroupImagePath) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SelectCameraGroupInfo.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.createDetachedCopy((SelectCameraGroupInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MultiChannelDataMap.class)) {
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.createDetachedCopy((MultiChannelDataMap) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CameraWithTuyaInfo.class)) {
            // This is the last test. An object whose superclass is none of the tested models falls
            // past it, for example an instance that is not a proxy, whose superclass is then the
            // model's own parent type.
            return (E) clazz.cast(io.realm.com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.createDetachedCopy((CameraWithTuyaInfo) realmObject, 0, maxDepth, cache));
        }
        // getMissingProxyClassException returns the exception object, which is thrown here, so the
        // method never returns null for an unmatched class.
        throw getMissingProxyClassException(clazz);
    }

}
