/*
 * Resolves a persisted model class to the two things RealmProxyMediator asks of it here: the
 * column metadata built by that class's generated proxy, and the class's unqualified name as a
 * string. Both methods run the same argument check first. They then walk an if/else chain of exact
 * Class.equals tests over the same 48 model classes in the same order, and throw the base
 * mediator's missing-proxy exception when nothing matches. Neither method keeps state, so each
 * result depends only on the arguments and the two can be called in any order. Adding or removing
 * a model means editing both chains together, or one lookup succeeds where the other throws.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

// Maps each model class to its column metadata and to its simple class name, using the generated proxies.
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Builds the column metadata for one model by handing schemaInfo unchanged to the static
     * createColumnInfo of that model's generated proxy, so the returned ColumnInfo comes entirely
     * from the proxy. Only the exact model class matches: equals on Class compares identity, so a
     * subclass of a listed model is not matched by any branch and ends at the final throw.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs the base-class argument check before the chain; without it a null class would fail
        // with a NullPointerException on the first clazz.equals call instead.
        checkClass(clazz);

        // The chain is tested from the top and returns on the first match, so order changes only
        // how many comparisons run. This first model needs one equals call, while the model at the
        // bottom is reached only after 47 misses, on the 48th call.
        if (clazz.equals(com.cydenex.viewmodel.models.NvrCameraInfo.class)) {
            // The proxy name is the fully qualified model name with dots replaced by underscores
            // plus RealmProxy, for example com.cydenex.viewmodel.models.NvrCameraInfo becomes
            // com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy. A class moved to another
            // package needs both the condition and this name changed together.
            return com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraIntegrationInfo.class)) {
            // Every branch returns at once, so no later branch can override an earlier match. A
            // class listed twice would make its second branch unreachable, and whichever proxy the
            // first branch names would win.
            return com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomInfo.class)) {
            // Models in a subpackage keep that segment in the proxy name, so models.room.RoomInfo
            // maps to a proxy whose name ends in models_room_RoomInfoRealmProxy; moving a model
            // between subpackages changes this name as well as the condition.
            return com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class)) {
            return com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class)) {
            return com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraInfo.class)) {
            return com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class)) {
            return com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.group.GroupInfo.class)) {
            return com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class)) {
            return com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.AppDataInfo.class)) {
            return com_cydenex_viewmodel_models_AppDataInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.DropBoxInfo.class)) {
            return com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaAccountInfo.class)) {
            return com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaCameraInfo.class)) {
            return com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
            return com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class)) {
            return com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.ZwavePushInfo.class)) {
            return com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectSubCameraInfo.class)) {
            return com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.NvrAccountInfo.class)) {
            return com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaSkillData.class)) {
            return com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.DevicePushInfo.class)) {
            return com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelLevel.class)) {
            return com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.PageSetting.class)) {
            return com_cydenex_viewmodel_models_device_PageSettingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.DeviceInfo.class)) {
            // The condition and the proxy call are matched by name only. Pointing a branch at
            // another model's proxy still compiles as long as both classes exist, and would return
            // that other model's column layout.
            return com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelBinary.class)) {
            return com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.CmdClassInfo.class)) {
            return com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class)) {
            return com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyInfo.class)) {
            return com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectDropBoxInfo.class)) {
            return com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraInfo.class)) {
            return com_cydenex_viewmodel_models_CameraInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneCmdClass.class)) {
            return com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneActionInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneEventInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneNodeMap.class)) {
            return com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class)) {
            return com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneRoomMap.class)) {
            return com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.RoomGroupImagePath.class)) {
            return com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraGroupInfo.class)) {
            return com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.MultiChannelDataMap.class)) {
            return com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class)) {
            // Last model in the chain. Any class that fails this test, whether unlisted or a
            // subclass of a listed model, goes to the throw below.
            return com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // The exception is built by the base mediator's getMissingProxyClassException and
            // thrown here, so this method never returns null. A new model class that has no branch
            // above fails at this point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the class's unqualified name as a fixed literal rather than computing it, so the
     * package is dropped: models.room.RoomInfo yields "RoomInfo". Each literal equals its class's
     * own simple name, and all 48 literals are distinct. A new model that shares a simple name
     * with one listed here, even from another package, would give two classes the same string.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Same argument check as in createColumnInfo, run before the first equals call so a null
        // class is handled there rather than inside the chain.
        checkClass(clazz);

        if (clazz.equals(com.cydenex.viewmodel.models.NvrCameraInfo.class)) {
            // The literal does not follow the class object. Renaming a model class through its
            // references keeps this branch matching, because the condition names the class
            // directly, but the returned string stays the old name until it is edited by hand.
            return "NvrCameraInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraIntegrationInfo.class)) {
            return "CameraIntegrationInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomInfo.class)) {
            // Subpackages play no part in the result: a model under room and a top-level model are
            // both reduced to the bare class name, which is why the distinct-name rule above
            // covers all packages at once.
            return "RoomInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class)) {
            return "RoomNodeIdArray";
        } else if (clazz.equals(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class)) {
            return "SelectedRoomInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraInfo.class)) {
            return "SelectCameraInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class)) {
            return "SelectedGroupInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.group.GroupInfo.class)) {
            return "GroupInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class)) {
            return "ThermostatScheduleInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class)) {
            return "DayScheduleInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class)) {
            return "SelectDayScheduleInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class)) {
            return "SetPointInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class)) {
            return "SelectSetPointInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class)) {
            return "SelectThermostatScheduleInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.AppDataInfo.class)) {
            return "AppDataInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.DropBoxInfo.class)) {
            return "DropBoxInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaAccountInfo.class)) {
            return "TuyaAccountInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaCameraInfo.class)) {
            return "TuyaCameraInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
            return "UserAccountInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class)) {
            return "SelectedUserAccountInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.ZwavePushInfo.class)) {
            return "ZwavePushInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectSubCameraInfo.class)) {
            return "SelectSubCameraInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.NvrAccountInfo.class)) {
            return "NvrAccountInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaSkillData.class)) {
            return "TuyaSkillData";
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.DevicePushInfo.class)) {
            return "DevicePushInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelLevel.class)) {
            return "MultiChannelLevel";
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.PageSetting.class)) {
            return "PageSetting";
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.DeviceInfo.class)) {
            return "DeviceInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelBinary.class)) {
            return "MultiChannelBinary";
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.CmdClassInfo.class)) {
            return "CmdClassInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class)) {
            return "SelectedDeviceInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.class)) {
            return "SelectedHotkeyInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo.class)) {
            return "HotkeyActionInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyInfo.class)) {
            return "HotkeyInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectDropBoxInfo.class)) {
            return "SelectDropBoxInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraInfo.class)) {
            return "CameraInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraGroupInfo.class)) {
            return "CameraGroupInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneCmdClass.class)) {
            return "SceneCmdClass";
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneActionInfo.class)) {
            return "SceneActionInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneEventInfo.class)) {
            return "SceneEventInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneNodeMap.class)) {
            return "SceneNodeMap";
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneInfo.class)) {
            return "SceneInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class)) {
            return "SelectedSceneInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneRoomMap.class)) {
            return "SceneRoomMap";
        } else if (clazz.equals(com.cydenex.viewmodel.models.RoomGroupImagePath.class)) {
            return "RoomGroupImagePath";
        } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraGroupInfo.class)) {
            return "SelectCameraGroupInfo";
        } else if (clazz.equals(com.cydenex.viewmodel.models.MultiChannelDataMap.class)) {
            return "MultiChannelDataMap";
        } else if (clazz.equals(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class)) {
            // Last entry, in the same position as in createColumnInfo, so a class found after n
            // comparisons there is found after n comparisons here.
            return "CameraWithTuyaInfo";
        } else {
            // Mirrors the throw in createColumnInfo. A model missing from this chain fails the
            // same way even if createColumnInfo lists it, so both chains must list the same
            // classes.
            throw getMissingProxyClassException(clazz);
        }
    }

}
