/*
 * Writes a collection of model objects into a Realm by choosing a generated proxy from the class
 * of the first element. insert stores that first element through the matching proxy's per-object
 * static insert. If anything is left, it hands the same partly consumed iterator to that proxy's
 * iterator-based insert. One HashMap is created per call and passed to both calls, so entries
 * recorded while storing the first element are visible while storing the rest. A class with no
 * branch raises the exception obtained from getMissingProxyClassException instead of reaching any
 * proxy.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Collection;
import java.util.Iterator;

/**
 * Realm module mediator that routes model objects to the matching generated proxy class.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Sends a whole collection to one proxy class chosen from its first element; the other
     * elements are not inspected here and go to that proxy as they are. An empty collection stores
     * nothing and returns without error. If the first element is null, the instanceof test is
     * false and object.getClass() then throws NullPointerException before any proxy is called.
     * Example: three DeviceInfo objects produce one single-object insert followed by one iterator
     * insert that still has two elements to read.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The bulk call receives this iterator rather than the collection, so the element consumed
        // by iter.next() below is not handed over twice. The single insert stores it, and the
        // iterator insert starts at the second element.
        Iterator<? extends RealmModel> iter = objects.iterator();
        // The initial capacity comes from objects.size(); for an empty collection this is 0, which
        // HashMap accepts. The same map instance is passed to every proxy insert made by this call
        // and is dropped when the method returns, so nothing recorded in it carries over to a
        // later insert call.
        java.util.Map<RealmModel, Long> cache = new java.util.HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips the whole body, so neither chain runs and no missing-proxy
        // exception can be raised for it.
        if (iter.hasNext()) {
            // Advances the iterator past the first element; the class read from this one object
            // decides the proxy for it and for every element that follows.
            RealmModel object = iter.next();
            // Managed objects are instances of a generated subclass implementing RealmObjectProxy,
            // so their own runtime class matches no branch below. getSuperclass() gives the class
            // one level up, and that class must be the listed model class itself for a branch to
            // match. An unmanaged model instance is compared by its own class unchanged.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            // The chain compares classes with equals, so only an exact match selects a branch. A
            // subclass of a listed model that is not a RealmObjectProxy falls through to the
            // exception. Because each listed class appears once, the order of the branches does
            // not change which one runs.
            if (clazz.equals(com.cydenex.viewmodel.models.NvrCameraInfo.class)) {
                // Each cast is backed by the equals test just above: the object's class, or its
                // superclass for a proxy, is exactly the cast target. The first object goes
                // through the overload that takes a single object and the shared cache.
                com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.NvrCameraInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.CameraIntegrationInfo.class)) {
                com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraIntegrationInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomInfo.class)) {
                com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.room.RoomInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class)) {
                com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insert(realm, (com.cydenex.viewmodel.models.room.RoomNodeIdArray) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class)) {
                com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.room.SelectedRoomInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraInfo.class)) {
                com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectCameraInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class)) {
                com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.group.SelectedGroupInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.group.GroupInfo.class)) {
                com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.group.GroupInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class)) {
                com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.AppDataInfo.class)) {
                com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.AppDataInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.DropBoxInfo.class)) {
                com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.DropBoxInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaAccountInfo.class)) {
                com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.TuyaAccountInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaCameraInfo.class)) {
                com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.TuyaCameraInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
                com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.useraccount.UserAccountInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class)) {
                com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.ZwavePushInfo.class)) {
                com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.ZwavePushInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.SelectSubCameraInfo.class)) {
                com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectSubCameraInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.NvrAccountInfo.class)) {
                com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.NvrAccountInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaSkillData.class)) {
                com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insert(realm, (com.cydenex.viewmodel.models.TuyaSkillData) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.DevicePushInfo.class)) {
                com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.DevicePushInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelLevel.class)) {
                com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.MultiChannelLevel) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.PageSetting.class)) {
                com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.PageSetting) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.DeviceInfo.class)) {
                // Worked case: for a list holding [d1, d2, d3] of DeviceInfo, this branch stores
                // d1. The iterator then still yields d2 and d3, which reach the DeviceInfo
                // iterator insert in the second chain.
                com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.DeviceInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelBinary.class)) {
                com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.MultiChannelBinary) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.CmdClassInfo.class)) {
                com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.CmdClassInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class)) {
                com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.device.SelectedDeviceInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyInfo.class)) {
                com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.hotkey.HotkeyInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.SelectDropBoxInfo.class)) {
                com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectDropBoxInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.CameraInfo.class)) {
                com_cydenex_viewmodel_models_CameraInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.CameraGroupInfo.class)) {
                com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraGroupInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneCmdClass.class)) {
                com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneCmdClass) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneActionInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneActionInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneEventInfo.class)) {
                com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneEventInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneNodeMap.class)) {
                com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneNodeMap) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneInfo.class)) {
                // Because matching uses equals, SceneInfo and SelectedSceneInfo each reach only
                // their own proxy, whatever relation their classes may have.
                com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class)) {
                com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SelectedSceneInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneRoomMap.class)) {
                com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insert(realm, (com.cydenex.viewmodel.models.scene.SceneRoomMap) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.RoomGroupImagePath.class)) {
                com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insert(realm, (com.cydenex.viewmodel.models.RoomGroupImagePath) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraGroupInfo.class)) {
                com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.SelectCameraGroupInfo) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.MultiChannelDataMap.class)) {
                com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insert(realm, (com.cydenex.viewmodel.models.MultiChannelDataMap) object, cache);
            } else if (clazz.equals(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class)) {
                // This is the last listed model. A new model class needs a branch here and a
                // matching branch in the second chain. If it is added to only one chain, inserts
                // of that class still throw. A missing branch here fails on the first element, and
                // a missing branch in the second chain fails as soon as the collection holds two
                // or more elements.
                com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insert(realm, (com.cydenex.viewmodel.models.CameraWithTuyaInfo) object, cache);
            } else {
                // Raised before this method hands anything to a proxy, for a class this mediator
                // does not list. The thrown value comes from getMissingProxyClassException in the
                // RealmProxyMediator base class. At this point the iterator has consumed only the
                // first element.
                throw getMissingProxyClassException(clazz);
            }
            // A single-element collection ends here with only the per-object insert. The iterator
            // overload is called only when at least one more element is waiting; for size 1,
            // hasNext is false and the method returns.
            if (iter.hasNext()) {
                // The same class list is tested again with clazz still taken from the first
                // element, so every remaining element is routed by the first element's type. For
                // example, a collection [DeviceInfo, SceneInfo] sends the SceneInfo to the
                // DeviceInfo proxy's iterator insert, since nothing here reads the later elements'
                // classes.
                if (clazz.equals(com.cydenex.viewmodel.models.NvrCameraInfo.class)) {
                    // The iterator overload receives the live iterator and the same cache map. It
                    // continues from the second element and sees any entries the single insert
                    // placed in the map.
                    com_cydenex_viewmodel_models_NvrCameraInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.CameraIntegrationInfo.class)) {
                    com_cydenex_viewmodel_models_CameraIntegrationInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomInfo.class)) {
                    com_cydenex_viewmodel_models_room_RoomInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class)) {
                    com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.room.SelectedRoomInfo.class)) {
                    com_cydenex_viewmodel_models_room_SelectedRoomInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraInfo.class)) {
                    com_cydenex_viewmodel_models_SelectCameraInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.group.SelectedGroupInfo.class)) {
                    com_cydenex_viewmodel_models_group_SelectedGroupInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.group.GroupInfo.class)) {
                    com_cydenex_viewmodel_models_group_GroupInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_ThermostatScheduleInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_DayScheduleInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectDayScheduleInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_SelectDayScheduleInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_SetPointInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectSetPointInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_SelectSetPointInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.thermostatschedule.SelectThermostatScheduleInfo.class)) {
                    com_cydenex_viewmodel_models_thermostatschedule_SelectThermostatScheduleInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.AppDataInfo.class)) {
                    com_cydenex_viewmodel_models_AppDataInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.DropBoxInfo.class)) {
                    com_cydenex_viewmodel_models_DropBoxInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaAccountInfo.class)) {
                    com_cydenex_viewmodel_models_TuyaAccountInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaCameraInfo.class)) {
                    com_cydenex_viewmodel_models_TuyaCameraInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.UserAccountInfo.class)) {
                    com_cydenex_viewmodel_models_useraccount_UserAccountInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo.class)) {
                    com_cydenex_viewmodel_models_useraccount_SelectedUserAccountInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.ZwavePushInfo.class)) {
                    com_cydenex_viewmodel_models_ZwavePushInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.SelectSubCameraInfo.class)) {
                    com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.NvrAccountInfo.class)) {
                    com_cydenex_viewmodel_models_NvrAccountInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.TuyaSkillData.class)) {
                    com_cydenex_viewmodel_models_TuyaSkillDataRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.device.DevicePushInfo.class)) {
                    com_cydenex_viewmodel_models_device_DevicePushInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelLevel.class)) {
                    com_cydenex_viewmodel_models_device_MultiChannelLevelRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.device.PageSetting.class)) {
                    com_cydenex_viewmodel_models_device_PageSettingRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.device.DeviceInfo.class)) {
                    // Continuing the worked case, this call reads d2 and d3 from iter. After it
                    // returns, the method ends with nothing left to dispatch.
                    com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.device.MultiChannelBinary.class)) {
                    com_cydenex_viewmodel_models_device_MultiChannelBinaryRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.device.CmdClassInfo.class)) {
                    com_cydenex_viewmodel_models_device_CmdClassInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.device.SelectedDeviceInfo.class)) {
                    com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.SelectedHotkeyInfo.class)) {
                    com_cydenex_viewmodel_models_hotkey_SelectedHotkeyInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo.class)) {
                    com_cydenex_viewmodel_models_hotkey_HotkeyActionInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.hotkey.HotkeyInfo.class)) {
                    com_cydenex_viewmodel_models_hotkey_HotkeyInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.SelectDropBoxInfo.class)) {
                    com_cydenex_viewmodel_models_SelectDropBoxInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.CameraInfo.class)) {
                    com_cydenex_viewmodel_models_CameraInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.CameraGroupInfo.class)) {
                    com_cydenex_viewmodel_models_CameraGroupInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneCmdClass.class)) {
                    com_cydenex_viewmodel_models_scene_SceneCmdClassRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneActionInfo.class)) {
                    com_cydenex_viewmodel_models_scene_SceneActionInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneEventInfo.class)) {
                    com_cydenex_viewmodel_models_scene_SceneEventInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneNodeMap.class)) {
                    com_cydenex_viewmodel_models_scene_SceneNodeMapRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneInfo.class)) {
                    com_cydenex_viewmodel_models_scene_SceneInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SelectedSceneInfo.class)) {
                    com_cydenex_viewmodel_models_scene_SelectedSceneInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.scene.SceneRoomMap.class)) {
                    com_cydenex_viewmodel_models_scene_SceneRoomMapRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.RoomGroupImagePath.class)) {
                    com_cydenex_viewmodel_models_RoomGroupImagePathRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.SelectCameraGroupInfo.class)) {
                    com_cydenex_viewmodel_models_SelectCameraGroupInfoRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.MultiChannelDataMap.class)) {
                    com_cydenex_viewmodel_models_MultiChannelDataMapRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(com.cydenex.viewmodel.models.CameraWithTuyaInfo.class)) {
                    // Same routing rules as the first chain: exact class equality against the
                    // first element's class, with one branch per listed model.
                    com_cydenex_viewmodel_models_CameraWithTuyaInfoRealmProxy.insert(realm, iter, cache);
                } else {
                    // Mirrors the first chain's failure path. Any class without a branch here
                    // raises the exception from getMissingProxyClassException rather than leaving
                    // the remaining elements unstored without notice.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
