/*
 * Registers the app's 48 persisted model classes with Realm and supplies the schema description
 * that each model's generated proxy class reports. The class set is built once when the class
 * loads and is then frozen. getExpectedObjectSchemaInfoMap builds a new map on each call, pairing
 * every one of those classes with its proxy's expected schema info. The set and the map list the
 * same classes, and they must stay in step. A model added to one and not the other leaves the
 * registered classes and the schema map disagreeing.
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
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The class is package-private, so only code inside io.realm can name it directly. The superclass
 * RealmProxyMediator defines the operations Realm calls on it.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds every model class this module registers. It is assigned exactly once, in the static
     * block below, and only ever as an unmodifiable view.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 48 rounds up to a 64-slot table, which has a resize threshold of
        // 64 × 0.75 = 48. All 48 adds therefore fit without a rehash. A 49th model would trigger
        // one resize, which is harmless because the capacity is only a sizing hint.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(48);
        // The order of these adds carries no meaning, since HashSet iterates in hash order rather
        // than insertion order. A class added twice would be ignored, and the set would then hold
        // fewer entries than the map below.
        modelClasses.add(NvrCameraInfo.class);
        modelClasses.add(CameraIntegrationInfo.class);
        modelClasses.add(RoomInfo.class);
        modelClasses.add(RoomNodeIdArray.class);
        modelClasses.add(SelectedRoomInfo.class);
        modelClasses.add(SelectCameraInfo.class);
        modelClasses.add(SelectedGroupInfo.class);
        modelClasses.add(GroupInfo.class);
        modelClasses.add(ThermostatScheduleInfo.class);
        modelClasses.add(DayScheduleInfo.class);
        modelClasses.add(SelectDayScheduleInfo.class);
        modelClasses.add(SetPointInfo.class);
        modelClasses.add(SelectSetPointInfo.class);
        modelClasses.add(SelectThermostatScheduleInfo.class);
        modelClasses.add(AppDataInfo.class);
        modelClasses.add(DropBoxInfo.class);
        modelClasses.add(TuyaAccountInfo.class);
        modelClasses.add(TuyaCameraInfo.class);
        modelClasses.add(UserAccountInfo.class);
        modelClasses.add(SelectedUserAccountInfo.class);
        modelClasses.add(ZwavePushInfo.class);
        modelClasses.add(SelectSubCameraInfo.class);
        modelClasses.add(NvrAccountInfo.class);
        modelClasses.add(TuyaSkillData.class);
        modelClasses.add(DevicePushInfo.class);
        modelClasses.add(MultiChannelLevel.class);
        modelClasses.add(PageSetting.class);
        modelClasses.add(DeviceInfo.class);
        modelClasses.add(MultiChannelBinary.class);
        modelClasses.add(CmdClassInfo.class);
        modelClasses.add(SelectedDeviceInfo.class);
        modelClasses.add(SelectedHotkeyInfo.class);
        modelClasses.add(HotkeyActionInfo.class);
        modelClasses.add(HotkeyInfo.class);
        modelClasses.add(SelectDropBoxInfo.class);
        modelClasses.add(CameraInfo.class);
        modelClasses.add(CameraGroupInfo.class);
        modelClasses.add(SceneCmdClass.class);
        modelClasses.add(SceneActionInfo.class);
        modelClasses.add(SceneEventInfo.class);
        modelClasses.add(SceneNodeMap.class);
        modelClasses.add(SceneInfo.class);
        modelClasses.add(SelectedSceneInfo.class);
        modelClasses.add(SceneRoomMap.class);
        modelClasses.add(RoomGroupImagePath.class);
        modelClasses.add(SelectCameraGroupInfo.class);
        modelClasses.add(MultiChannelDataMap.class);
        modelClasses.add(CameraWithTuyaInfo.class);
        // The mutable set is only reachable through this wrapper once the block ends, so its
        // contents cannot change after class initialisation. Registering a new model means adding
        // it here and adding a matching put in getExpectedObjectSchemaInfoMap.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the map from scratch on every call by asking each proxy class for its static expected
     * schema info. Nothing is cached, so a caller that edits the returned map does not affect
     * later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Uses the same sizing as the class set: 48 entries stay within the threshold of 48 on a
        // 64-slot table. A put with a repeated key would silently overwrite the earlier value and
        // leave 47 entries.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(48);
        // Proxy class names are the model's package and simple name joined with underscores,
        // followed by RealmProxy. For example, CameraInfo in com.cydenex.viewmodel.models maps
        // to com_cydenex_viewmodel_models_CameraInfoRealmProxy.
        infoMap.put(NvrCameraInfo.class, com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.getExpectedObjectSchemaInfo());
        // put accepts any pairing of key and value. Pointing a model class at another model's
        // proxy compiles fine but hands Realm the wrong schema for that class, so each key must
        // match the proxy whose name encodes it.
        infoMap.put(CameraIntegrationInfo.class, com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.getExpectedObjectSchemaInfo());
        // Models in subpackages carry the subpackage in their proxy name. For example, RoomInfo in
        // the room subpackage maps to com_cydenex_viewmodel_models_room_RoomInfoRealmProxy, so
        // moving a model to another package changes which proxy must be named here.
        infoMap.put(RoomInfo.class, com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.getExpectedObjectSchemaInfo());
        // RoomNodeIdArray and SelectedRoomInfo share the room subpackage with RoomInfo, so their
        // proxy names carry the same room_ segment.
        infoMap.put(RoomNodeIdArray.class, com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SelectedRoomInfo.class, com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.getExpectedObjectSchemaInfo());
        // SelectCameraInfo sits directly in the models package, so its proxy name has no
        // subpackage segment, even though it appears between room and group entries.
        infoMap.put(SelectCameraInfo.class, com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.getExpectedObjectSchemaInfo());
        // Both group models live in the group subpackage, so their proxy names include group_.
        infoMap.put(SelectedGroupInfo.class, com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GroupInfo.class, com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.getExpectedObjectSchemaInfo());
        // All six thermostat schedule models live in the thermostatschedule subpackage, and that
        // segment appears in full in each proxy name.
        infoMap.put(ThermostatScheduleInfo.class, com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DayScheduleInfo.class, com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SelectDayScheduleInfo.class, com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SetPointInfo.class, com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SelectSetPointInfo.class, com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SelectThermostatScheduleInfo.class, com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.getExpectedObjectSchemaInfo());
        // The entries from here to ZwavePushInfo alternate between root-package models and the
        // useraccount subpackage. The proxy name of each one must follow its own package, not its
        // position in this list.
        infoMap.put(AppDataInfo.class, com_cydenex_viewmodel_models_AppDataInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DropBoxInfo.class, com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TuyaAccountInfo.class, com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TuyaCameraInfo.class, com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.getExpectedObjectSchemaInfo());
        // UserAccountInfo and SelectedUserAccountInfo live in the useraccount subpackage, hence
        // the useraccount_ segment.
        infoMap.put(UserAccountInfo.class, com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SelectedUserAccountInfo.class, com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ZwavePushInfo.class, com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SelectSubCameraInfo.class, com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NvrAccountInfo.class, com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TuyaSkillData.class, com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.getExpectedObjectSchemaInfo());
        // The seven device models, from DevicePushInfo to SelectedDeviceInfo, all resolve to
        // proxies under the device_ segment.
        infoMap.put(DevicePushInfo.class, com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MultiChannelLevel.class, com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PageSetting.class, com_cydenex_viewmodel_models_device_PageSettingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DeviceInfo.class, com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MultiChannelBinary.class, com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CmdClassInfo.class, com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SelectedDeviceInfo.class, com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.getExpectedObjectSchemaInfo());
        // The three hotkey models resolve to proxies under the hotkey_ segment.
        infoMap.put(SelectedHotkeyInfo.class, com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HotkeyActionInfo.class, com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HotkeyInfo.class, com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.getExpectedObjectSchemaInfo());
        // SelectDropBoxInfo, CameraInfo and CameraGroupInfo are root-package models, so their
        // proxy names go straight from models_ to the class name.
        infoMap.put(SelectDropBoxInfo.class, com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CameraInfo.class, com_cydenex_viewmodel_models_CameraInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CameraGroupInfo.class, com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.getExpectedObjectSchemaInfo());
        // The seven scene models, from SceneCmdClass to SceneRoomMap, resolve to proxies under the
        // scene_ segment.
        infoMap.put(SceneCmdClass.class, com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SceneActionInfo.class, com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SceneEventInfo.class, com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SceneNodeMap.class, com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SceneInfo.class, com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SelectedSceneInfo.class, com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SceneRoomMap.class, com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.getExpectedObjectSchemaInfo());
        // RoomGroupImagePath is imported from the root models package and not from the room
        // subpackage, so its proxy name has no room_ segment despite the class name.
        infoMap.put(RoomGroupImagePath.class, com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SelectCameraGroupInfo.class, com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MultiChannelDataMap.class, com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.getExpectedObjectSchemaInfo());
        // This is the 48th entry, matching the 48th class added to MODEL_CLASSES. The two
        // collections should hold the same number of entries.
        infoMap.put(CameraWithTuyaInfo.class, com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.getExpectedObjectSchemaInfo());
        // The map returned is a plain mutable HashMap owned by the caller, and its iteration order
        // is unrelated to the order of the puts above.
        return infoMap;
    }

}
