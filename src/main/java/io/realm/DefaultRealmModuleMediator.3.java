/*
 * Registers the 48 model classes of the schema and maps between them and their generated proxy
 * classes. A static set lists the classes once. getClazzImpl turns a simple class name into its
 * class object, hasPrimaryKeyImpl reports which classes have a primary key, and newInstance builds
 * the matching proxy for a class. newInstance fills a shared object context with the realm, row
 * and column info before building the proxy, and empties it afterward, so that state exists only
 * during the one call. The set and both if-else chains must list the same classes: a model missing
 * from a chain makes lookups for it throw.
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps model names and classes to their Realm proxy classes: class lookup by
 * name, the primary-key check, and instance creation for each registered model.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the fixed set of 48 model classes that getModelClasses hands out. It is built once in
     * the static block below, when the class is first initialized.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet keeps no order, so the order of the add calls below does not matter. Adding a
        // class twice would leave a single entry.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Each model added here also needs a name branch in getClazzImpl and a proxy branch in
        // newInstance, or lookups for it fall through to the missing-proxy exception.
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
        // Only the unmodifiable wrapper is kept. The HashSet behind it is referenced only by this
        // local variable, so no code can change the set after this point, and any add or remove on
        // MODEL_CLASSES throws UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Resolves a simple class name to its model class by testing it against each known name in
     * turn. The first exact match wins; any name that matches nothing ends in the exception from
     * getMissingProxyClassException.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className)
            {
        // Runs before any comparison. Each branch below calls className.equals, so a null that got
        // past this call would throw NullPointerException at the first test.
        checkClassName(className);

        // The comparison is exact and case-sensitive, and it uses the simple name without a
        // package. For example, "RoomInfo" returns RoomInfo.class even though that class lives in
        // the room subpackage, while "roomInfo" or "com.cydenex.viewmodel.models.room.RoomInfo"
        // match nothing and reach the final else.
        if (className.equals("NvrCameraInfo")) {
            return NvrCameraInfo.class;
        } else if (className.equals("CameraIntegrationInfo")) {
            return CameraIntegrationInfo.class;
        } else if (className.equals("RoomInfo")) {
            return RoomInfo.class;
        } else if (className.equals("RoomNodeIdArray")) {
            return RoomNodeIdArray.class;
        } else if (className.equals("SelectedRoomInfo")) {
            return SelectedRoomInfo.class;
        } else if (className.equals("SelectCameraInfo")) {
            return SelectCameraInfo.class;
        } else if (className.equals("SelectedGroupInfo")) {
            return SelectedGroupInfo.class;
        } else if (className.equals("GroupInfo")) {
            return GroupInfo.class;
        } else if (className.equals("ThermostatScheduleInfo")) {
            return ThermostatScheduleInfo.class;
        } else if (className.equals("DayScheduleInfo")) {
            return DayScheduleInfo.class;
        } else if (className.equals("SelectDayScheduleInfo")) {
            return SelectDayScheduleInfo.class;
        } else if (className.equals("SetPointInfo")) {
            return SetPointInfo.class;
        } else if (className.equals("SelectSetPointInfo")) {
            return SelectSetPointInfo.class;
        } else if (className.equals("SelectThermostatScheduleInfo")) {
            return SelectThermostatScheduleInfo.class;
        } else if (className.equals("AppDataInfo")) {
            return AppDataInfo.class;
        } else if (className.equals("DropBoxInfo")) {
            return DropBoxInfo.class;
        } else if (className.equals("TuyaAccountInfo")) {
            return TuyaAccountInfo.class;
        } else if (className.equals("TuyaCameraInfo")) {
            return TuyaCameraInfo.class;
        } else if (className.equals("UserAccountInfo")) {
            return UserAccountInfo.class;
        } else if (className.equals("SelectedUserAccountInfo")) {
            return SelectedUserAccountInfo.class;
        } else if (className.equals("ZwavePushInfo")) {
            return ZwavePushInfo.class;
        } else if (className.equals("SelectSubCameraInfo")) {
            return SelectSubCameraInfo.class;
        } else if (className.equals("NvrAccountInfo")) {
            return NvrAccountInfo.class;
        } else if (className.equals("TuyaSkillData")) {
            return TuyaSkillData.class;
        } else if (className.equals("DevicePushInfo")) {
            return DevicePushInfo.class;
        } else if (className.equals("MultiChannelLevel")) {
            return MultiChannelLevel.class;
        } else if (className.equals("PageSetting")) {
            return PageSetting.class;
        } else if (className.equals("DeviceInfo")) {
            return DeviceInfo.class;
        } else if (className.equals("MultiChannelBinary")) {
            return MultiChannelBinary.class;
        } else if (className.equals("CmdClassInfo")) {
            return CmdClassInfo.class;
        } else if (className.equals("SelectedDeviceInfo")) {
            return SelectedDeviceInfo.class;
        } else if (className.equals("SelectedHotkeyInfo")) {
            return SelectedHotkeyInfo.class;
        } else if (className.equals("HotkeyActionInfo")) {
            return HotkeyActionInfo.class;
        } else if (className.equals("HotkeyInfo")) {
            return HotkeyInfo.class;
        } else if (className.equals("SelectDropBoxInfo")) {
            return SelectDropBoxInfo.class;
        } else if (className.equals("CameraInfo")) {
            return CameraInfo.class;
        } else if (className.equals("CameraGroupInfo")) {
            return CameraGroupInfo.class;
        } else if (className.equals("SceneCmdClass")) {
            return SceneCmdClass.class;
        } else if (className.equals("SceneActionInfo")) {
            return SceneActionInfo.class;
        } else if (className.equals("SceneEventInfo")) {
            return SceneEventInfo.class;
        } else if (className.equals("SceneNodeMap")) {
            return SceneNodeMap.class;
        } else if (className.equals("SceneInfo")) {
            return SceneInfo.class;
        } else if (className.equals("SelectedSceneInfo")) {
            return SelectedSceneInfo.class;
        } else if (className.equals("SceneRoomMap")) {
            return SceneRoomMap.class;
        } else if (className.equals("RoomGroupImagePath")) {
            return RoomGroupImagePath.class;
        } else if (className.equals("SelectCameraGroupInfo")) {
            return SelectCameraGroupInfo.class;
        } else if (className.equals("MultiChannelDataMap")) {
            return MultiChannelDataMap.class;
        } else if (className.equals("CameraWithTuyaInfo")) {
            // This is the last of 48 tests, so the name "CameraWithTuyaInfo" is returned only
            // after 47 failed equals calls. A name that matches nothing costs all 48 comparisons.
            return CameraWithTuyaInfo.class;
        } else {
            // getMissingProxyClassException returns the exception and this line throws it, so no
            // null is ever returned from this method.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Returns true for exactly four of the registered models: AppDataInfo, CameraInfo,
     * SceneNodeMap and SceneRoomMap. Every other model, for example DeviceInfo, gets false.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Unlike the equals tests in the other methods, isAssignableFrom also returns true for any
        // subclass of these four. The || chain stops at the first class that matches, so an
        // AppDataInfo argument returns after one check.
        return AppDataInfo.class.isAssignableFrom(clazz) ||
                CameraInfo.class.isAssignableFrom(clazz) ||
                SceneNodeMap.class.isAssignableFrom(clazz) ||
                SceneRoomMap.class.isAssignableFrom(clazz);
    }

    /**
     * Builds the generated proxy for clazz. The realm, row, column info, default-value flag and
     * excluded-field list are not passed to the proxy constructor. Instead they are stored in the
     * shared object context for the duration of the construction and cleared before the method
     * returns or throws.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields)
            {
        // Fetches the context object once, so the same instance is filled here and cleared in the
        // finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // This runs inside the try, so the finally block still clears the context if the
            // (BaseRealm) cast fails with ClassCastException, or if set itself throws.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs after the context has been set. If it throws, the finally block still clears
            // the context.
            checkClass(clazz);

            // Matching uses exact class equality, so a subclass of a model finds no branch here
            // and reaches the final else. The proxy names join the model's package path with
            // underscores and add RealmProxy. For example, RoomInfo in models.room maps to
            // com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.
            if (clazz.equals(NvrCameraInfo.class)) {
                // clazz.cast returns the new proxy typed as E. Because clazz equals
                // NvrCameraInfo.class in this branch, the cast succeeds as long as the proxy is an
                // NvrCameraInfo.
                return clazz.cast(new com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy());
            } else if (clazz.equals(CameraIntegrationInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy());
            } else if (clazz.equals(RoomInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_room_RoomInfoRealmProxy());
            } else if (clazz.equals(RoomNodeIdArray.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy());
            } else if (clazz.equals(SelectedRoomInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy());
            } else if (clazz.equals(SelectCameraInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy());
            } else if (clazz.equals(SelectedGroupInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy());
            } else if (clazz.equals(GroupInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_group_GroupInfoRealmProxy());
            } else if (clazz.equals(ThermostatScheduleInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy());
            } else if (clazz.equals(DayScheduleInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy());
            } else if (clazz.equals(SelectDayScheduleInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy());
            } else if (clazz.equals(SetPointInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy());
            } else if (clazz.equals(SelectSetPointInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy());
            } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy());
            } else if (clazz.equals(AppDataInfo.class)) {
                // AppDataInfo is one of the four classes for which hasPrimaryKeyImpl returns true.
                // Its branch here is built the same way as those of models without a key.
                return clazz.cast(new com_cydenex_viewmodel_models_AppDataInfoRealmProxy());
            } else if (clazz.equals(DropBoxInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_DropBoxInfoRealmProxy());
            } else if (clazz.equals(TuyaAccountInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy());
            } else if (clazz.equals(TuyaCameraInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy());
            } else if (clazz.equals(UserAccountInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy());
            } else if (clazz.equals(SelectedUserAccountInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy());
            } else if (clazz.equals(ZwavePushInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy());
            } else if (clazz.equals(SelectSubCameraInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy());
            } else if (clazz.equals(NvrAccountInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy());
            } else if (clazz.equals(TuyaSkillData.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy());
            } else if (clazz.equals(DevicePushInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy());
            } else if (clazz.equals(MultiChannelLevel.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy());
            } else if (clazz.equals(PageSetting.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_PageSettingRealmProxy());
            } else if (clazz.equals(DeviceInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy());
            } else if (clazz.equals(MultiChannelBinary.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy());
            } else if (clazz.equals(CmdClassInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy());
            } else if (clazz.equals(SelectedDeviceInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy());
            } else if (clazz.equals(SelectedHotkeyInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy());
            } else if (clazz.equals(HotkeyActionInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy());
            } else if (clazz.equals(HotkeyInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy());
            } else if (clazz.equals(SelectDropBoxInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy());
            } else if (clazz.equals(CameraInfo.class)) {
                // CameraInfo is another primary-key model. Its proxy is still created only through
                // this equality test, so a CameraInfo subclass passes hasPrimaryKeyImpl but has no
                // branch here.
                return clazz.cast(new com_cydenex_viewmodel_models_CameraInfoRealmProxy());
            } else if (clazz.equals(CameraGroupInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy());
            } else if (clazz.equals(SceneCmdClass.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy());
            } else if (clazz.equals(SceneActionInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy());
            } else if (clazz.equals(SceneEventInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy());
            } else if (clazz.equals(SceneNodeMap.class)) {
                // SceneNodeMap, like SceneRoomMap further down, is reported by hasPrimaryKeyImpl
                // as having a primary key.
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy());
            } else if (clazz.equals(SceneInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy());
            } else if (clazz.equals(SelectedSceneInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy());
            } else if (clazz.equals(SceneRoomMap.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy());
            } else if (clazz.equals(RoomGroupImagePath.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy());
            } else if (clazz.equals(SelectCameraGroupInfo.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy());
            } else if (clazz.equals(MultiChannelDataMap.class)) {
                return clazz.cast(new com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy());
            } else if (clazz.equals(CameraWithTuyaInfo.class)) {
                // The last of the 48 branches. A class that reaches this point has failed 47
                // equality tests.
                return clazz.cast(new com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy());
            } else {
                // An unregistered class throws here. The finally block still runs, so the object
                // context is emptied even on this path.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit: after each successful return, after the missing-proxy exception,
            // and after a failed cast or check. Without it, the realm, row and column info of this
            // call would stay in the shared context after the proxy was built.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set on every call. Callers can iterate it but cannot change
     * it, and it lists the same 48 classes that the two if-else chains handle.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

}
