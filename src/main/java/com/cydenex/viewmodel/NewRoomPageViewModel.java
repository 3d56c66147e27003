/*
 * Keeps the selected gateway's rooms, groups, room and group pictures and the devices behind them
 * in Realm, and holds the state and one-shot events of the room and group page. Rooms arrive from
 * outside and are merged by the static saveRooms inside a transaction. Groups are fetched from the
 * gateway through the main page view model's request helper, and the reply is merged the same way.
 * Every read and write goes through the single mRealm opened when the view model is built.
 * onCleared stops the pending request before it closes that Realm.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * The gateway's room and group page: the rooms and groups stored under the gateway in Realm, their
 * devices, their pictures, the page shown (rooms or groups), the remove mode, and the events of
 * the room and group lists.
 */
public class NewRoomPageViewModel extends ViewModel {
    /**
     * Tag for the error log written when the group reload fails.
     */
    private static final String TAG = "NewRoomPageViewModel";

    /**
     * The list the page shows; selectPageEvent starts on ROOMPAGE.
     */
    public enum SelectPage {ROOMPAGE, GROUPPAGE}

    /**
     * Progress of a room or group command; it starts at DONE, and this class only stores the value
     * that callers set.
     */
    public enum SendCmdStatus {SEND, WAITING, DONE}

    /**
     * LiveData keeps its latest value, so a view that is created again still sees the page that
     * was chosen.
     */
    private final MutableLiveData<SelectPage> selectPageEvent = new MutableLiveData<>(SelectPage.ROOMPAGE);
    private final MutableLiveData<SendCmdStatus> sendStatus = new MutableLiveData<>(SendCmdStatus.DONE);
    /**
     * Bound to layouts through data binding, and flipped by changeRemoveStauts.
     */
    private final ObservableBoolean removeStatus = new ObservableBoolean(false);
    /**
     * One-shot signals for the list. In this class only the refresh, group finish, group fail and
     * add-group events are fired; the others are only handed out by getters, for callers to fire
     * and observe.
     */
    private final SingleLiveEvent<Void> refreshListEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> groupFinishEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> groupFailEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> addGroupFinishEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomInfo> gotoRoomDetailEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomInfo> deleteRoomEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomInfo> allDevicePowerOnEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomInfo> allDevicePowerOffEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomInfo> editRoomIconEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomInfo> showColorBulbEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomInfo> showTemperatureChart = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomInfo> showHumidityChart = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomInfo> showLuminanceChart = new SingleLiveEvent<>();
    private final SingleLiveEvent<GroupInfo> allGroupDevicePowerOnEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<GroupInfo> allGroupDevicePowerOffEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<GroupInfo> gotoGroupDetailEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<GroupInfo> deleteGroupEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<GroupInfo> editGroupIconEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<GroupInfo> showGroupColorBulbEvent = new SingleLiveEvent<>();
    /**
     * Realm instances are confined to the thread that opens them, so every instance method,
     * including the reply callback of the group reload, has to run on the thread that built this
     * view model.
     */
    private final Realm mRealm = Realm.getDefaultInstance();
    /**
     * Holds the group request's subscription so that onCleared can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores a gateway's rooms: a room seen again takes the new fields and members, a new one is
     * added, and a stored room that the list doesn't name is deleted.
     */
    static void saveRooms(Realm realm, CameraInfo cameraInfo, ArrayList<ZwaveRoomInfoData> rooms) {
        // A null Realm list can't be queried, so an empty one is set first; this write is why
        // saveRooms must be called inside a transaction.
        if (cameraInfo.realmGet$roomInfoList() == null) cameraInfo.realmSet$roomInfoList(new RealmList<>());
        RealmList<RoomInfo> stored = cameraInfo.realmGet$roomInfoList();
        // Collects each room id in the new list, for the pruning pass below.
        ArrayList<Integer> ids = new ArrayList<>();
        for (ZwaveRoomInfoData data : rooms) {
            ids.add(data.room_id);
            // The search covers only this gateway's list, so a room with the same id under another
            // gateway is left alone.
            RoomInfo room = stored.where().equalTo("room_id", data.room_id).findFirst();
            if (room == null) {
                room = realm.createObject(RoomInfo.class);
                room.setRoom_id(data.room_id);
                stored.add(room);
            }
            room.setRoom_name(data.room_name);
            room.setCam_id(cameraInfo.getCamId());
            room.setTemp_node_id(data.temp_node_id);
            room.setHumi_node_id(data.humi_node_id);
            room.setLux_node_id(data.lux_node_id);
            room.setReserved(data.reserved);
            room.setNum_nodes(data.num_nodes);
            room.setRoom_count(data.room_count);
            // The member list is rebuilt from the incoming node ids, in their order, instead of
            // being merged with the stored one.
            RealmList<RoomNodeIdArray> members = new RealmList<>();
            for (int nodeId : data.room_node_id) {
                RoomNodeIdArray member = realm.createObject(RoomNodeIdArray.class);
                member.setNode_id(nodeId);
                members.add(member);
            }
            room.realmSet$room_node_id(members);
        }
        // The loop walks a copy, because it removes items from stored. For example, stored rooms
        // 1, 2 and 3 against incoming rooms 1 and 3 delete room 2. An empty incoming list deletes
        // every stored room.
        for (RoomInfo room : new ArrayList<>(stored)) {
            if (!ids.contains(room.getRoom_id())) {
                stored.remove(room);
                room.deleteFromRealm();
            }
        }
    }

    /**
     * Runs the whole merge in one transaction, and Realm cancels that transaction if saveRooms
     * throws.
     */
    public void initRoomInfosForRealm(ArrayList<ZwaveRoomInfoData> rooms) {
        mRealm.executeTransaction(r -> saveRooms(r, NewCameraMainPageViewModel.selectedCameraInfo(r), rooms));
    }

    public CameraInfo getSelectedCameraInfo(String camId) {
        return NewCameraMainPageViewModel.cameraInfoByCamId(mRealm, camId);
    }

    public int getCurrentAuthority() {
        return NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getCurrentAuthority();
    }

    /**
     * Returns the live managed list, so adding to it or removing from it writes to Realm and needs
     * a transaction.
     */
    public RealmList<GroupInfo> getGroupInfo(String camId) {
        CameraInfo cameraInfo = getSelectedCameraInfo(camId);
        if (cameraInfo.realmGet$groupInfoList() == null) {
            mRealm.executeTransaction(r -> cameraInfo.realmSet$groupInfoList(new RealmList<>()));
        }
        return cameraInfo.realmGet$groupInfoList();
    }

    /**
     * An unmanaged empty list stands in for a missing one, so that size() works without writing
     * anything.
     */
    private RealmList<RoomInfo> rooms(String camId) {
        RealmList<RoomInfo> rooms = getSelectedCameraInfo(camId).realmGet$roomInfoList();
        return rooms == null ? new RealmList<>() : rooms;
    }

    /** Rooms and groups share the gateway's slots: 41 with groups, 21 without. */
    public boolean checkRoomAndGroupSizeIsMax(String camId) {
        CameraData cd = CameraInfoConverter.convertToCameraData(getSelectedCameraInfo(camId));
        int max = CameraUtils.isSupportHotkeyAndGroup(cd) ? 41 : 21;
        // The comparison is >=, so reaching the limit already counts as full. For example, 15
        // rooms and 6 groups make 21, which is full when the gateway lacks group support.
        return rooms(camId).size() + getGroupInfo(camId).size() >= max;
    }

    /** True when no room of the selected gateway has this name. */
    public boolean checkRoomName(String name) {
        RealmList<RoomInfo> rooms = NewCameraMainPageViewModel.selectedCameraInfo(mRealm).realmGet$roomInfoList();
        // A missing list means no rooms, so any name is free. Realm's equalTo compares
        // case-sensitively by default.
        return rooms == null || rooms.where().equalTo("room_name", name).findFirst() == null;
    }

    /** True when no group of the selected gateway has this name. */
    public boolean checkGroupName(String name) {
        RealmList<GroupInfo> groups = NewCameraMainPageViewModel.selectedCameraInfo(mRealm).realmGet$groupInfoList();
        // Groups keep their name in the room_name field too, as AddGroupInfoWithName sets it.
        return groups == null || groups.where().equalTo("room_name", name).findFirst() == null;
    }

    /** One picture per gateway, room or group id and kind (0 room, 1 group); a new one replaces the old. */
    public void setCustomImage(String camId, String imagePath, int roomId, int roomOrGroup) {
        mRealm.executeTransaction(r -> {
            // The delete and the create share one transaction, so a reader never sees the key with
            // no picture or with two pictures.
            r.where(RoomGroupImagePath.class).equalTo("camId", camId).equalTo("roomId", roomId)
                    .equalTo("RoomOrGroup", roomOrGroup).findAll().deleteAllFromRealm();
            RoomGroupImagePath path = r.createObject(RoomGroupImagePath.class);
            path.setCamId(camId);
            path.setRoomId(roomId);
            path.setImagePath(imagePath);
            path.setRoomOrGroup(roomOrGroup);
        });
    }

    /** The picture's path of a room, group or scene id and kind (0 room, 1 group, 2 scene), or null when none is kept. */
    public static String getCustomImage(String camId, int roomId, int roomOrGroup) {
        // Opens its own Realm so it can be called statically. Only the path String leaves the
        // method, and that String stays usable after the Realm is closed.
        Realm realm = Realm.getDefaultInstance();
        try {
            RoomGroupImagePath path = realm.where(RoomGroupImagePath.class).equalTo("camId", camId).equalTo("roomId", roomId)
                    .equalTo("RoomOrGroup", roomOrGroup).findFirst();
            return path == null ? null : path.getImagePath();
        } finally {
            realm.close();
        }
    }

    public void deleteCustomImage(String camId, int roomId, int roomOrGroup) {
        // Deletes every matching picture; nothing changes when none exists.
        mRealm.executeTransaction(r -> r.where(RoomGroupImagePath.class).equalTo("camId", camId).equalTo("roomId", roomId)
                .equalTo("RoomOrGroup", roomOrGroup).findAll().deleteAllFromRealm());
    }

    public ZwaveRoomInfoData convertToRoomData(RoomInfo roomInfo) {
        return roomData(roomInfo);
    }

    /**
     * Copies the managed room into plain fields. A null member list gives an empty array, and
     * members 5 and 9 give {5, 9}.
     */
    static ZwaveRoomInfoData roomData(RoomInfo roomInfo) {
        ZwaveRoomInfoData roomData = new ZwaveRoomInfoData();
        roomData.room_id = roomInfo.getRoom_id();
        roomData.room_name = roomInfo.getRoom_name();
        roomData.cam_id = roomInfo.getCam_id();
        roomData.temp_node_id = roomInfo.getTemp_node_id();
        roomData.humi_node_id = roomInfo.getHumi_node_id();
        roomData.lux_node_id = roomInfo.getLux_node_id();
        roomData.reserved = roomInfo.getReserved();
        roomData.num_nodes = roomInfo.getNum_nodes();
        roomData.room_count = roomInfo.getRoom_count();
        RealmList<RoomNodeIdArray> members = roomInfo.realmGet$room_node_id();
        roomData.room_node_id = new int[members == null ? 0 : members.size()];
        for (int i = 0; i < roomData.room_node_id.length; i++) roomData.room_node_id[i] = members.get(i).getNode_id();
        return roomData;
    }

    /** The stored devices of the gateway whose node ids are given, in that order. */
    private ArrayList<DeviceInfo> devices(String camId, int[] nodeIds) {
        ArrayList<DeviceInfo> devices = new ArrayList<>();
        RealmList<DeviceInfo> stored = getSelectedCameraInfo(camId).realmGet$deviceInfoList();
        if (stored == null) return devices;
        for (int nodeId : nodeIds) {
            // Node ids with no stored device are skipped, so the result can be shorter than
            // nodeIds; a repeated id yields the device twice.
            DeviceInfo device = stored.where().equalTo("node_id", nodeId).findFirst();
            if (device != null) devices.add(device);
        }
        return devices;
    }

    private ArrayList<DeviceInfo> devices(String camId, RoomInfo roomInfo) {
        return devices(camId, convertToRoomData(roomInfo).room_node_id);
    }

    private ArrayList<DeviceInfo> devices(String camId, GroupInfo groupInfo) {
        byte[] members = groupInfo.getNode_id() == null ? new byte[0] : groupInfo.getNode_id();
        int[] nodeIds = new int[members.length];
        // Group members are stored as bytes, and the mask reads them as unsigned: the byte -56
        // becomes node 200.
        for (int i = 0; i < members.length; i++) nodeIds[i] = members[i] & 0xff;
        return devices(camId, nodeIds);
    }

    private static boolean isColorBulb(DeviceInfo device) {
        // A device counts as a colour bulb when any one of its red, green or blue flags is 1.
        return device.getIs_Red() == 1 || device.getIs_Green() == 1 || device.getIs_Blue() == 1;
    }

    private static boolean hasWarm(ArrayList<DeviceInfo> devices) {
        for (DeviceInfo device : devices) {
            // The warm white flag counts only on a device that is also a colour bulb.
            if (isColorBulb(device) && device.is_WarmWhite == 1) return true;
        }
        return false;
    }

    public ArrayList<ZwaveAllInfoData> getAllZwaveDeviceInRoom(RoomInfo roomInfo, String camId) {
        return DeviceInfoConverter.deviceInfoConverter(devices(camId, roomInfo));
    }

    public ArrayList<ZwaveAllInfoData> getAllZwaveDeviceInGroup(GroupInfo groupInfo, String camId) {
        return DeviceInfoConverter.deviceInfoConverter(devices(camId, groupInfo));
    }

    public ArrayList<ZwaveAllInfoData> getColorBulbDevicesByRoomId(RoomInfo roomInfo, String camId) {
        ArrayList<DeviceInfo> bulbs = new ArrayList<>();
        // Keeps the room's member order and drops the devices that aren't colour bulbs.
        for (DeviceInfo device : devices(camId, roomInfo)) if (isColorBulb(device)) bulbs.add(device);
        return DeviceInfoConverter.deviceInfoConverter(bulbs);
    }

    public ArrayList<Integer> getColorBulbNodeIds(int groupId, String camId) {
        ArrayList<Integer> nodeIds = new ArrayList<>();
        // An unknown group id gives an empty list.
        GroupInfo group = getGroupInfo(camId).where().equalTo("group_id", groupId).findFirst();
        if (group == null) return nodeIds;
        for (DeviceInfo device : devices(camId, group)) if (isColorBulb(device)) nodeIds.add(device.getNode_id());
        return nodeIds;
    }

    /** True when a colour bulb of the room also has a warm white channel. */
    public boolean hasSupportWarm(RoomInfo roomInfo, String camId) {
        return hasWarm(devices(camId, roomInfo));
    }

    /**
     * Works like the room version, over the group's member bytes.
     */
    public boolean hasSupportWarm(GroupInfo groupInfo, String camId) {
        return hasWarm(devices(camId, groupInfo));
    }

    /**
     * Returns null when the gateway has no device list or no device with this node id.
     */
    private DeviceInfo storedDevice(String camId, int nodeId) {
        RealmList<DeviceInfo> stored = getSelectedCameraInfo(camId).realmGet$deviceInfoList();
        return stored == null ? null : stored.where().equalTo("node_id", nodeId).findFirst();
    }

    /** A multi-channel device takes part in a room's power command when its channels report a state. */
    public boolean isAddToList(String camId, ZwaveAllInfoData device) {
        // An unknown node gives false. Otherwise the device counts when either its multi_status
        // list or its multiLevel_status list is non-empty.
        DeviceInfo stored = storedDevice(camId, device.node_id);
        return stored != null && (isBinaryTypeOfMutliChannel(camId, device)
                || (stored.realmGet$multiLevel_status() != null && !stored.realmGet$multiLevel_status().isEmpty()));
    }

    /** True when the channels of a multi-channel device are on/off switches (not levels). */
    public boolean isBinaryTypeOfMutliChannel(String camId, ZwaveAllInfoData device) {
        DeviceInfo stored = storedDevice(camId, device.node_id);
        return stored != null && stored.realmGet$multi_status() != null && !stored.realmGet$multi_status().isEmpty();
    }

    /** The devices that carried out a room or group command keep the states that they report. */
    public void setSuccessDevicesStatus(ArrayList<ZwaveAllInfoData> devices, String camId) {
        // Each status of each device is passed to saveCmdStatus, in list order.
        for (ZwaveAllInfoData device : devices) {
            for (ZwaveAllInfoData.CmdStatus status : device.cmd_Status_list) {
                NewCameraMainPageViewModel.saveCmdStatus(camId, device.node_id, status);
            }
        }
    }

    /**
     * Reads the gateway's groups into Realm (a group seen again is updated, one no longer there
     * deleted when the reply holds groups); the page hears of the end or of a failure.
     */
    public void getAllGroupInfoIntoRealm(String camId) {
        CameraData cd = CameraInfoConverter.convertToCameraData(getSelectedCameraInfo(camId));
        // The subscription is kept in disposables, so onCleared cancels a reply that is still
        // pending.
        disposables.add(NewCameraMainPageViewModel.request(ZwaveRequestDataFactory.getGroupInfo(cd.camId, cd.save_account, cd.save_password), 30000)
                .subscribe(reply -> {
                    // On a non-zero response code nothing is written, and only the fail event
                    // fires.
                    if (reply.responseCode != 0) {
                        groupFailEvent.call();
                        return;
                    }
                    mRealm.executeTransaction(r -> {
                        RealmList<GroupInfo> stored = getGroupInfo(camId);
                        ArrayList<Integer> ids = new ArrayList<>();
                        for (TLV tlv : reply.GSScMessage.getTlvs()) {
                            // Only entries of type 249, and within them children of type 244, are
                            // read; any other TLV is skipped.
                            if (tlv.getType() != 249) continue;
                            for (TLV child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                                if (child.getType() != 244) continue;
                                GroupInfo received = new GroupInfo(child.getBuffer());
                                ids.add(received.getGroup_id());
                                // A group seen again is replaced, not updated: the old record is
                                // deleted and the received one is copied in with an empty device
                                // list, so the group moves to the end of the stored list.
                                GroupInfo old = stored.where().equalTo("group_id", received.getGroup_id()).findFirst();
                                if (old != null) {
                                    stored.remove(old);
                                    old.deleteFromRealm();
                                }
                                received.realmSet$devices(new RealmList<>());
                                stored.add(r.copyToRealm(received));
                            }
                        }
                        // As on the home page, stale groups go only when the reply held groups.
                        for (GroupInfo group : ids.isEmpty() ? new ArrayList<GroupInfo>() : new ArrayList<>(stored)) {
                            if (!ids.contains(group.getGroup_id())) {
                                stored.remove(group);
                                group.deleteFromRealm();
                            }
                        }
                    });
                    // Fires after the transaction has committed, so observers read the merged
                    // list.
                    groupFinishEvent.call();
                }, throwable -> {
                    Log.e(TAG, "getAllGroupInfoIntoRealm: " + throwable);
                    groupFailEvent.call();
                }));
    }

    /**
     * A new group of this name, with the next free id, is stored under the gateway. The first
     * commit names no request that adds a group on the gateway, so it is kept in Realm.
     */
    public void AddGroupInfoWithName(String name, String camId) {
        mRealm.executeTransaction(r -> {
            RealmList<GroupInfo> groups = getGroupInfo(camId);
            // The next id is the highest stored id plus one, and at least 1. Ids 1 and 4 give 5,
            // an empty list gives 1, and gaps are never reused.
            int id = 1;
            for (GroupInfo group : groups) id = Math.max(id, group.getGroup_id() + 1);
            GroupInfo group = new GroupInfo();
            group.group_id = id;
            // The index is the group's position at the end of the list.
            group.setIndex(groups.size());
            group.setRoom_name(name);
            group.setCam_id(camId);
            // Empty member bytes, so the device lookups for this group return no devices.
            group.setNode_id(new byte[0]);
            group.realmSet$devices(new RealmList<>());
            // Only the managed copy is added to the list; the unmanaged group is not used after
            // this.
            groups.add(r.copyToRealm(group));
        });
        addGroupFinishEvent.call();
    }

    public void removeGroupByGroupId(int groupId, String camId) {
        mRealm.executeTransaction(r -> {
            GroupInfo group = getGroupInfo(camId).where().equalTo("group_id", groupId).findFirst();
            // An unknown id deletes nothing, but the refresh event below still fires.
            if (group == null) return;
            getGroupInfo(camId).remove(group);
            group.deleteFromRealm();
        });
        refreshListEvent.call();
    }

    public void changePageStatus(SelectPage page) {
        // LiveData.setValue must be called on the main thread.
        selectPageEvent.setValue(page);
    }

    /** Turns the remove mode of the lists on or off. */
    public void changeRemoveStauts() {
        // Each call flips the mode, so two calls restore it.
        removeStatus.set(!removeStatus.get());
    }

    public ObservableBoolean getRemoveStatus() {
        return removeStatus;
    }

    public void callRefreshListEvent() {
        refreshListEvent.call();
    }

    public void setSendCmdStatus(SendCmdStatus status) {
        // Also calls setValue, so it needs the main thread.
        sendStatus.setValue(status);
    }

    public MutableLiveData<SendCmdStatus> getSendStatus() {
        return sendStatus;
    }

    public MutableLiveData<SelectPage> getSelectPageEvent() {
        return selectPageEvent;
    }

    public SingleLiveEvent<Void> getRefreshListEvent() {
        return refreshListEvent;
    }

    public SingleLiveEvent<Void> getGroupFinishEvent() {
        return groupFinishEvent;
    }

    public SingleLiveEvent<Void> getGroupFailEventEvent() {
        return groupFailEvent;
    }

    public SingleLiveEvent<Void> getAddGroupFinishEvent() {
        return addGroupFinishEvent;
    }

    public SingleLiveEvent<RoomInfo> getGotoRoomDetailEvent() {
        return gotoRoomDetailEvent;
    }

    public SingleLiveEvent<RoomInfo> getDeleteRoomEvent() {
        return deleteRoomEvent;
    }

    public SingleLiveEvent<RoomInfo> getAllDevicePowerOnEvent() {
        return allDevicePowerOnEvent;
    }

    public SingleLiveEvent<RoomInfo> getAllDevicePowerOffEvent() {
        return allDevicePowerOffEvent;
    }

    public SingleLiveEvent<RoomInfo> getEditRoomIconEvent() {
        return editRoomIconEvent;
    }

    public SingleLiveEvent<RoomInfo> getShowColorBulbEvent() {
        return showColorBulbEvent;
    }

    public SingleLiveEvent<RoomInfo> getShowTemperatureChart() {
        return showTemperatureChart;
    }

    public SingleLiveEvent<RoomInfo> getShowHumidityChart() {
        return showHumidityChart;
    }

    public SingleLiveEvent<RoomInfo> getShowLuminanceChart() {
        return showLuminanceChart;
    }

    public SingleLiveEvent<GroupInfo> getAllGroupDevicePowerOnEvent() {
        return allGroupDevicePowerOnEvent;
    }

    public SingleLiveEvent<GroupInfo> getAllGroupDevicePowerOffEvent() {
        return allGroupDevicePowerOffEvent;
    }

    public SingleLiveEvent<GroupInfo> getGotoGroupDetailEvent() {
        return gotoGroupDetailEvent;
    }

    public SingleLiveEvent<GroupInfo> getDeleteGroupEvent() {
        return deleteGroupEvent;
    }

    public SingleLiveEvent<GroupInfo> getEditGroupIconEvent() {
        return editGroupIconEvent;
    }

    public SingleLiveEvent<GroupInfo> getShowGroupColorBulbEvent() {
        return showGroupColorBulbEvent;
    }

    @Override
    protected void onCleared() {
        // Cancels first, so that a reply arriving late can't write through a Realm that is closed.
        disposables.clear();
        // Managed rooms, groups and lists handed out earlier become invalid here, and views must
        // not touch them afterwards.
        mRealm.close();
        super.onCleared();
    }
}
