/*
 * Dispatches a batch of Realm model objects to the generated proxy class that inserts or updates
 * that model type in the given Realm. The runtime class of the first element alone chooses the
 * proxy, and a managed proxy object is first reduced to its model superclass. That first element
 * is written through the proxy's single-object overload. The same iterator, already past it, then
 * goes to the proxy's bulk overload for the rest of the batch. One cache map, created per call, is
 * shared by both calls, and a class that matches none of the listed models ends in the exception
 * built by getMissingProxyClassException.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Annotated as a Realm module; only insertOrUpdate is overridden here, and it recognises exactly
 * the model classes tested in its two dispatch chains.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes the elements in the collection's iteration order and returns nothing. The first
     * element is handled alone and the rest in one bulk call. An empty collection does nothing,
     * because the loop never runs and the later hasNext test is false. A null first element fails
     * at obj.getClass() with NullPointerException before anything is written.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The collection must not be null, since iterator() and size() are called on it. One
        // iterator serves both phases, and the bulk call below relies on it already standing after
        // the first element, so it must not be recreated between the phases.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Null until the first element is seen. It is read after the loop only when hasNext is
        // true, which means the loop ran and set it.
        Class<? extends RealmModel> clazz = null;
        // Sized to the element count so a typical batch fills it without early rehashing. For
        // example, 100 objects give an initial table of 128 buckets and a resize threshold of 96
        // entries under the default load factor. The same instance goes to both proxy calls, so
        // whatever the single-object call records is still present for the bulk call.
        HashMap<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // Runs at most once, because the unconditional break after the dispatch leaves the loop
        // after the first element.
        while (iterator.hasNext()) {
            // Elements are typed only as RealmModel, so the concrete model type is recovered from
            // the object at run time rather than from the collection's declared type.
            RealmModel obj = iterator.next();
            // Always true on the only pass; the guard keeps the class fixed to whatever the first
            // element yields.
            if (clazz == null) {
                // Managed objects are proxies; their superclass is the model class
                if (obj instanceof RealmObjectProxy) {
                    // Unchecked cast, since getSuperclass is typed as a plain Class. A managed
                    // DeviceInfo, for example, is an instance of a generated subclass, and
                    // stepping up one level yields DeviceInfo itself. That class can equal a
                    // tested class below, while the proxy's own class would match no branch and
                    // reach the exception.
                    clazz = (Class<? extends RealmModel>) obj.getClass().getSuperclass();
                } else {
                    // An unmanaged object is used as is. A user subclass of a model class would
                    // equal no tested class and would also end in the exception.
                    clazz = obj.getClass();
                }
            }
            // Class.equals compares identity, so each test is an exact match and not an instanceof
            // check. Branches are tried from the top, and the first match wins.
            if (clazz.equals(NvrCameraInfo.class)) {
                // Each branch casts to the matched model type and calls the single-object overload
                // with the shared cache. The cast cannot fail, because clazz was taken from this
                // very object or from its proxy superclass. Proxy names are the model's package
                // path with dots turned into underscores, then the simple name and RealmProxy, so
                // NvrCameraInfo maps to ..._models_NvrCameraInfoRealmProxy.
                com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insertOrUpdate(realm, (NvrCameraInfo) obj, cache);
            } else if (clazz.equals(CameraIntegrationInfo.class)) {
                com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insertOrUpdate(realm, (CameraIntegrationInfo) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomInfo.class)) {
                // Subpackage types are written with full names here even though they are also
                // imported. Both forms name the same class, so the match is unaffected.
                com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.room.RoomInfo) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class)) {
                com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.room.RoomNodeIdArray) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class)) {
                com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.room.SelectedRoomInfo) obj, cache);
            } else if (clazz.equals(SelectCameraInfo.class)) {
                com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insertOrUpdate(realm, (SelectCameraInfo) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class)) {
                com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.group.SelectedGroupInfo) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.group.GroupInfo.class)) {
                com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.group.GroupInfo) obj, cache);
            } else if (clazz.equals(ThermostatScheduleInfo.class)) {
                // A new model class needs a branch in this chain and a matching branch in the bulk
                // chain below. If it is added only here, a one-element batch works, but a larger
                // batch writes the first element and then throws in the bulk chain. If it is added
                // only below, every batch throws here before writing.
                com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, (ThermostatScheduleInfo) obj, cache);
            } else if (clazz.equals(DayScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insertOrUpdate(realm, (DayScheduleInfo) obj, cache);
            } else if (clazz.equals(SelectDayScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insertOrUpdate(realm, (SelectDayScheduleInfo) obj, cache);
            } else if (clazz.equals(SetPointInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insertOrUpdate(realm, (SetPointInfo) obj, cache);
            } else if (clazz.equals(SelectSetPointInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insertOrUpdate(realm, (SelectSetPointInfo) obj, cache);
            } else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, (SelectThermostatScheduleInfo) obj, cache);
            } else if (clazz.equals(AppDataInfo.class)) {
                com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insertOrUpdate(realm, (AppDataInfo) obj, cache);
            } else if (clazz.equals(DropBoxInfo.class)) {
                com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insertOrUpdate(realm, (DropBoxInfo) obj, cache);
            } else if (clazz.equals(TuyaAccountInfo.class)) {
                com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insertOrUpdate(realm, (TuyaAccountInfo) obj, cache);
            } else if (clazz.equals(TuyaCameraInfo.class)) {
                com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insertOrUpdate(realm, (TuyaCameraInfo) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
                com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.useraccount.UserAccountInfo) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class)) {
                com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo) obj, cache);
            } else if (clazz.equals(ZwavePushInfo.class)) {
                com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insertOrUpdate(realm, (ZwavePushInfo) obj, cache);
            } else if (clazz.equals(SelectSubCameraInfo.class)) {
                com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insertOrUpdate(realm, (SelectSubCameraInfo) obj, cache);
            } else if (clazz.equals(NvrAccountInfo.class)) {
                com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insertOrUpdate(realm, (NvrAccountInfo) obj, cache);
            } else if (clazz.equals(TuyaSkillData.class)) {
                com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insertOrUpdate(realm, (TuyaSkillData) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.DevicePushInfo.class)) {
                com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.DevicePushInfo) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelLevel.class)) {
                com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.MultiChannelLevel) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.PageSetting.class)) {
                com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.PageSetting) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.DeviceInfo.class)) {
                // Same pattern as every other branch: exact class test, a cast to that model type,
                // and the single-object overload that receives the shared cache.
                com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.DeviceInfo) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelBinary.class)) {
                com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.MultiChannelBinary) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.CmdClassInfo.class)) {
                com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.CmdClassInfo) obj, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class)) {
                com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insertOrUpdate(realm, (com.cydenex.viewmodel.models.device.SelectedDeviceInfo) obj, cache);
            } else if (clazz.equals(SelectedHotkeyInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insertOrUpdate(realm, (SelectedHotkeyInfo) obj, cache);
            } else if (clazz.equals(HotkeyActionInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insertOrUpdate(realm, (HotkeyActionInfo) obj, cache);
            } else if (clazz.equals(HotkeyInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insertOrUpdate(realm, (HotkeyInfo) obj, cache);
            } else if (clazz.equals(SelectDropBoxInfo.class)) {
                com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insertOrUpdate(realm, (SelectDropBoxInfo) obj, cache);
            } else if (clazz.equals(CameraInfo.class)) {
                com_cydenex_viewmodel_models_CameraInfoRealmProxy.insertOrUpdate(realm, (CameraInfo) obj, cache);
            } else if (clazz.equals(CameraGroupInfo.class)) {
                com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insertOrUpdate(realm, (CameraGroupInfo) obj, cache);
            } else if (clazz.equals(SceneCmdClass.class)) {
                com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insertOrUpdate(realm, (SceneCmdClass) obj, cache);
            } else if (clazz.equals(SceneActionInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insertOrUpdate(realm, (SceneActionInfo) obj, cache);
            } else if (clazz.equals(SceneEventInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insertOrUpdate(realm, (SceneEventInfo) obj, cache);
            } else if (clazz.equals(SceneNodeMap.class)) {
                com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insertOrUpdate(realm, (SceneNodeMap) obj, cache);
            } else if (clazz.equals(SceneInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insertOrUpdate(realm, (SceneInfo) obj, cache);
            } else if (clazz.equals(SelectedSceneInfo.class)) {
                com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insertOrUpdate(realm, (SelectedSceneInfo) obj, cache);
            } else if (clazz.equals(SceneRoomMap.class)) {
                com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insertOrUpdate(realm, (SceneRoomMap) obj, cache);
            } else if (clazz.equals(RoomGroupImagePath.class)) {
                com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insertOrUpdate(realm, (RoomGroupImagePath) obj, cache);
            } else if (clazz.equals(SelectCameraGroupInfo.class)) {
                com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insertOrUpdate(realm, (SelectCameraGroupInfo) obj, cache);
            } else if (clazz.equals(MultiChannelDataMap.class)) {
                com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insertOrUpdate(realm, (MultiChannelDataMap) obj, cache);
            } else if (clazz.equals(CameraWithTuyaInfo.class)) {
                // Last model tested in this chain; any other class continues to the else branch.
                com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insertOrUpdate(realm, (CameraWithTuyaInfo) obj, cache);
            } else {
                // Reached when the first element's class is not one of the listed models. Nothing
                // has been written by this method at that point, since this is the first dispatch.
                throw getMissingProxyClassException(clazz);
            }
            // This break is what splits the work into two phases. Without it, every element would
            // pass through the single-object chain and the bulk branch would never run. Also,
            // because clazz is not recomputed, a later element of another model class would then
            // be cast to the first class and fail with ClassCastException.
            break;
        }
        // The remaining objects share the first object's class and are handed over in bulk
        if (iterator.hasNext()) {
            // True only when the collection holds two or more elements; a one-element batch is
            // finished once the loop ends.
            if (clazz.equals(NvrCameraInfo.class)) {
                // The bulk overload receives the iterator itself, not the collection, so it
                // continues from the second element. The classes of later elements are not checked
                // in this method; handling them is left to that overload.
                com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(CameraIntegrationInfo.class)) {
                // Both chains test the same classes in the same order, so with the chains as they
                // stand, any class that matched above also matches here.
                com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomInfo.class)) {
                com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class)) {
                com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class)) {
                com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SelectCameraInfo.class)) {
                com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class)) {
                com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.group.GroupInfo.class)) {
                com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(ThermostatScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(DayScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SelectDayScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SetPointInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SelectSetPointInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SelectThermostatScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(AppDataInfo.class)) {
                com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(DropBoxInfo.class)) {
                com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(TuyaAccountInfo.class)) {
                com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(TuyaCameraInfo.class)) {
                com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
                com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class)) {
                com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(ZwavePushInfo.class)) {
                com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SelectSubCameraInfo.class)) {
                com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(NvrAccountInfo.class)) {
                com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(TuyaSkillData.class)) {
                com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.device.DevicePushInfo.class)) {
                com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelLevel.class)) {
                com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.device.PageSetting.class)) {
                com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.device.DeviceInfo.class)) {
                // As in the first chain, the test is exact and the target is the proxy named after
                // the model's package path and simple name, this time through the overload that
                // takes the iterator and the shared cache.
                com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelBinary.class)) {
                com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.device.CmdClassInfo.class)) {
                com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class)) {
                com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SelectedHotkeyInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(HotkeyActionInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(HotkeyInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SelectDropBoxInfo.class)) {
                com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(CameraInfo.class)) {
                com_cydenex_viewmodel_models_CameraInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(CameraGroupInfo.class)) {
                com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SceneCmdClass.class)) {
                com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SceneActionInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SceneEventInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SceneNodeMap.class)) {
                com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SceneInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SelectedSceneInfo.class)) {
                com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SceneRoomMap.class)) {
                com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(RoomGroupImagePath.class)) {
                com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(SelectCameraGroupInfo.class)) {
                com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(MultiChannelDataMap.class)) {
                com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else if (clazz.equals(CameraWithTuyaInfo.class)) {
                // Last model tested in this chain; anything unmatched falls to the else branch.
                com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            }  else {
                // Reached only if a class passed the first chain but is missing from this one. By
                // then the first element has already been written, so the caller sees a partial
                // batch before the exception.
                throw getMissingProxyClassException(clazz);
            }
        }
    }

}
