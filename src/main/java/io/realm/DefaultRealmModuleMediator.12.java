/*
 * Answers two per-class questions for the Realm runtime about this schema's model classes, and
 * reports one fixed flag. isEmbedded and updateEmbeddedObject walk the same ordered chain of exact
 * class comparisons. The first returns false for every listed model, and the second throws a
 * not-embedded exception for every listed model, so no model here is treated as embedded. Any
 * class outside the chain ends in the exception from getMissingProxyClassException in both
 * methods. The two chains must be kept in step: a model added to only one of them is answered by
 * that method but gets a missing-proxy error from the other. No fields are declared, so calls
 * share no state and may come in any order.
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
import java.util.Set;

/**
 * The annotation marks this class as a Realm module. With no access modifier the class is
 * package-private, so only code in io.realm can name it directly.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The type parameter is bounded by RealmModel, so callers can only pass model types at compile
     * time. The result still depends on an exact match: clazz is compared with equals, so only the
     * listed model class itself counts. A proxy subclass or any other subtype of a listed model
     * falls through to the final else and throws instead of returning false. A null clazz fails
     * with a NullPointerException at this first comparison, before any branch is chosen.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Every branch returns the same false, so the branch order never changes the answer, only
        // how many comparisons run before a match. For example, CameraWithTuyaInfo, the last
        // entry, is tested only after every other listed model has been compared and rejected.
        if (clazz.equals(NvrCameraInfo.class)) {
            return false;
        } else if (clazz.equals(CameraIntegrationInfo.class)) {
            return false;
        } else if (clazz.equals(RoomInfo.class)) {
            return false;
        } else if (clazz.equals(RoomNodeIdArray.class)) {
            return false;
        } else if (clazz.equals(SelectedRoomInfo.class)) {
            return false;
        } else if (clazz.equals(SelectCameraInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedGroupInfo.class)) {
            return false;
        } else if (clazz.equals(GroupInfo.class)) {
            return false;
        } else if (clazz.equals(ThermostatScheduleInfo.class)) {
            return false;
        } else if (clazz.equals(DayScheduleInfo.class)) {
            return false;
        } else if (clazz.equals(SelectDayScheduleInfo.class)) {
            return false;
        } else if (clazz.equals(SetPointInfo.class)) {
            return false;
        } else if (clazz.equals(SelectSetPointInfo.class)) {
            return false;
        } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
            return false;
        } else if (clazz.equals(AppDataInfo.class)) {
            return false;
        } else if (clazz.equals(DropBoxInfo.class)) {
            return false;
        } else if (clazz.equals(TuyaAccountInfo.class)) {
            return false;
        } else if (clazz.equals(TuyaCameraInfo.class)) {
            return false;
        } else if (clazz.equals(UserAccountInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedUserAccountInfo.class)) {
            return false;
        } else if (clazz.equals(ZwavePushInfo.class)) {
            return false;
        } else if (clazz.equals(SelectSubCameraInfo.class)) {
            return false;
        } else if (clazz.equals(NvrAccountInfo.class)) {
            return false;
        } else if (clazz.equals(TuyaSkillData.class)) {
            return false;
        } else if (clazz.equals(DevicePushInfo.class)) {
            return false;
        } else if (clazz.equals(MultiChannelLevel.class)) {
            return false;
        } else if (clazz.equals(PageSetting.class)) {
            return false;
        } else if (clazz.equals(DeviceInfo.class)) {
            // DeviceInfo is matched like any other model; being imported from the models.device
            // package makes no difference to the comparison, which uses the Class object rather
            // than the name.
            return false;
        } else if (clazz.equals(MultiChannelBinary.class)) {
            return false;
        } else if (clazz.equals(CmdClassInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedDeviceInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedHotkeyInfo.class)) {
            return false;
        } else if (clazz.equals(HotkeyActionInfo.class)) {
            return false;
        } else if (clazz.equals(HotkeyInfo.class)) {
            return false;
        } else if (clazz.equals(SelectDropBoxInfo.class)) {
            return false;
        } else if (clazz.equals(CameraInfo.class)) {
            return false;
        } else if (clazz.equals(CameraGroupInfo.class)) {
            return false;
        } else if (clazz.equals(SceneCmdClass.class)) {
            return false;
        } else if (clazz.equals(SceneActionInfo.class)) {
            return false;
        } else if (clazz.equals(SceneEventInfo.class)) {
            return false;
        } else if (clazz.equals(SceneNodeMap.class)) {
            return false;
        } else if (clazz.equals(SceneInfo.class)) {
            return false;
        } else if (clazz.equals(SelectedSceneInfo.class)) {
            return false;
        } else if (clazz.equals(SceneRoomMap.class)) {
            return false;
        } else if (clazz.equals(RoomGroupImagePath.class)) {
            return false;
        } else if (clazz.equals(SelectCameraGroupInfo.class)) {
            return false;
        } else if (clazz.equals(MultiChannelDataMap.class)) {
            return false;
        } else if (clazz.equals(CameraWithTuyaInfo.class)) {
            return false;
        } else {
            // getMissingProxyClassException only builds the exception, and this throw is what ends
            // the call. On this path the declared boolean is never returned, so a caller cannot
            // mistake an unknown class for a non-embedded one.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Only newObject is read. The realm, realmObject, cache and flags parameters are required by
     * the signature, but no path here uses them. Every branch, including the final else, throws,
     * so the method never returns normally for any input.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E realmObject, E newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The new object is a proxy instance; its superclass is the model class
        Class superclass = newObject.getClass().getSuperclass();

        // If newObject is a plain model instance rather than a proxy, for example a new
        // DeviceInfo(), getSuperclass yields the parent of DeviceInfo, not DeviceInfo. No branch
        // then matches, and the call ends in the missing-proxy exception. A null newObject fails
        // earlier, with a NullPointerException while the superclass is being read. For a proxy of
        // a listed model, the matching branch throws the not-embedded exception carrying that
        // model's name.
        if (superclass.equals(NvrCameraInfo.class)) {
            // Each message string is the fully qualified class name written out by hand, not read
            // from the Class object. It must stay equal to the package of the matching import, or
            // the exception will name a class that does not exist.
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.NvrCameraInfo");
        } else if (superclass.equals(CameraIntegrationInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.CameraIntegrationInfo");
        } else if (superclass.equals(RoomInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.room.RoomInfo");
        } else if (superclass.equals(RoomNodeIdArray.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.room.RoomNodeIdArray");
        } else if (superclass.equals(SelectedRoomInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.room.SelectedRoomInfo");
        } else if (superclass.equals(SelectCameraInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.SelectCameraInfo");
        } else if (superclass.equals(SelectedGroupInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.group.SelectedGroupInfo");
        } else if (superclass.equals(GroupInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.group.GroupInfo");
        } else if (superclass.equals(ThermostatScheduleInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo");
        } else if (superclass.equals(DayScheduleInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo");
        } else if (superclass.equals(SelectDayScheduleInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo");
        } else if (superclass.equals(SetPointInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo");
        } else if (superclass.equals(SelectSetPointInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo");
        } else if (superclass.equals(SelectThermostatScheduleInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo");
        } else if (superclass.equals(AppDataInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.AppDataInfo");
        } else if (superclass.equals(DropBoxInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.DropBoxInfo");
        } else if (superclass.equals(TuyaAccountInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.TuyaAccountInfo");
        } else if (superclass.equals(TuyaCameraInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.TuyaCameraInfo");
        } else if (superclass.equals(UserAccountInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.useraccount.UserAccountInfo");
        } else if (superclass.equals(SelectedUserAccountInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo");
        } else if (superclass.equals(ZwavePushInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.ZwavePushInfo");
        } else if (superclass.equals(SelectSubCameraInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.SelectSubCameraInfo");
        } else if (superclass.equals(NvrAccountInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.NvrAccountInfo");
        } else if (superclass.equals(TuyaSkillData.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.TuyaSkillData");
        } else if (superclass.equals(DevicePushInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.DevicePushInfo");
        } else if (superclass.equals(MultiChannelLevel.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.MultiChannelLevel");
        } else if (superclass.equals(PageSetting.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.PageSetting");
        } else if (superclass.equals(DeviceInfo.class)) {
            // The longer path follows from the import: DeviceInfo sits under models.device.
            // Classes from the room, group, thermostatschedule, useraccount, hotkey and scene
            // subpackages likewise carry their subpackage in the string, while classes imported
            // straight from models do not.
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.DeviceInfo");
        } else if (superclass.equals(MultiChannelBinary.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.MultiChannelBinary");
        } else if (superclass.equals(CmdClassInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.CmdClassInfo");
        } else if (superclass.equals(SelectedDeviceInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.device.SelectedDeviceInfo");
        } else if (superclass.equals(SelectedHotkeyInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo");
        } else if (superclass.equals(HotkeyActionInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo");
        } else if (superclass.equals(HotkeyInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.hotkey.HotkeyInfo");
        } else if (superclass.equals(SelectDropBoxInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.SelectDropBoxInfo");
        } else if (superclass.equals(CameraInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.CameraInfo");
        } else if (superclass.equals(CameraGroupInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.CameraGroupInfo");
        } else if (superclass.equals(SceneCmdClass.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneCmdClass");
        } else if (superclass.equals(SceneActionInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneActionInfo");
        } else if (superclass.equals(SceneEventInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneEventInfo");
        } else if (superclass.equals(SceneNodeMap.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneNodeMap");
        } else if (superclass.equals(SceneInfo.class)) {
            // Scene models are matched by their exact proxy superclass, like every other entry. A
            // proxy of SceneInfo lands here and not on SceneActionInfo or SceneEventInfo, because
            // equals compares class identity, not a name prefix.
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneInfo");
        } else if (superclass.equals(SelectedSceneInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SelectedSceneInfo");
        } else if (superclass.equals(SceneRoomMap.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.scene.SceneRoomMap");
        } else if (superclass.equals(RoomGroupImagePath.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.RoomGroupImagePath");
        } else if (superclass.equals(SelectCameraGroupInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.SelectCameraGroupInfo");
        } else if (superclass.equals(MultiChannelDataMap.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.MultiChannelDataMap");
        } else if (superclass.equals(CameraWithTuyaInfo.class)) {
            throw getNotEmbeddedClassException("com.cydenex.viewmodel.models.CameraWithTuyaInfo");
        } else {
            // Reached when the superclass is not a listed model. This covers both a foreign class
            // and the unwrapped model instance traced above. The exception is built from the
            // superclass, not from the class of newObject itself, so for a plain DeviceInfo
            // instance it names the parent of DeviceInfo.
            throw getMissingProxyClassException(superclass);
        }
    }

    /**
     * Returns a fixed true. It checks no class, argument or state, so every call gives the same
     * answer regardless of which model classes are involved or whether either of the other methods
     * has been called before.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
