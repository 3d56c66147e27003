/*
 * Reads of the selected gateway and the selected device go through the view model's own mRealm,
 * which onCleared closes, so the Realm objects the getters hand out stay readable only while the
 * view model lives. Requests go to the gateway through NewCameraMainPageViewModel.request or
 * NewDevicePageViewModel.loadDevices. Each reply or error is posted to one of the SingleLiveEvent
 * fields, which the page observes through the getters at the end. Writes to a stored device run
 * inside a Realm transaction through updateDevice; setWakeupInterval writes only after the gateway
 * replies with responseCode 0. The page must have selected a device (a SelectedDeviceInfo row)
 * before it calls any method that reads the selected device.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.Confio.ZwaveItemData;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.SetpointTempData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.SelectedDeviceInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * A device's page of the selected gateway: the selected device as stored in Realm, its room, its
 * name, wake-up interval and thermostat, its reload from the gateway, and the page's events.
 */
public class ZwaveEventListViewModel extends ViewModel {
    private static final String TAG = "ZwaveEventListViewModel";
    /** The manufacturer specific command class. */
    private static final int MANUFACTURER_SPECIFIC = 0x72;

    public final SingleLiveEvent<CameraFailReasonParseData> getAssociationDoneEvent = new SingleLiveEvent<>();
    /**
     * refreshDeviceEvent and refreshDeviceErrorEvent together carry the outcome of
     * setRefreshABUSDevice: the reply goes to the first and a failed load to the second.
     */
    private final SingleLiveEvent<CameraFailReasonParseData> refreshDeviceEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Throwable> refreshDeviceErrorEvent = new SingleLiveEvent<>();
    /**
     * Only setABUSAsynStatus posts here: 1 for on and 0 for off.
     */
    private final SingleLiveEvent<Integer> getAbusAsynStatusDoneEvent = new SingleLiveEvent<>();
    /**
     * True when a device read by getDeviceInfoById came back with responseCode 0 and was stored;
     * false on any other code or on an error.
     */
    private final SingleLiveEvent<Boolean> regetDeviceFinishEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> regetDeviceforAbusConfigFinishEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> getDevicesDoneEvent = new SingleLiveEvent<>();
    /**
     * Posted synchronously by getWakeupInterval from the stored device, not from a request.
     */
    private final SingleLiveEvent<Integer> receiveCurrentWakeupIntervalEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> stopLoadingWheelEvent = new SingleLiveEvent<>();
    /**
     * Carries the gateway's responseCode for setWakeupInterval, or -1 when the request failed.
     */
    private final SingleLiveEvent<Integer> updateWakeupIntervalEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<SetpointTempData> receviceSetpointValueEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<CameraFailReasonParseData> changeNameEvent = new SingleLiveEvent<>();
    /**
     * Starts empty; setConfigurationDataArray replaces the list object itself, so the page and
     * this field share one list.
     */
    private ArrayList<ConfigurationData> configurationDataArray = new ArrayList<>();
    private final Realm mRealm = Realm.getDefaultInstance();
    /**
     * Holds every request subscription so that onCleared can dispose of them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The camera that NewCameraMainPageViewModel marks as selected, read through mRealm; every
     * gateway-level getter here starts from it.
     */
    private CameraInfo gateway() {
        return NewCameraMainPageViewModel.selectedCameraInfo(mRealm);
    }

    private DeviceInfo selectedDevice() {
        SelectedDeviceInfo selected = mRealm.where(SelectedDeviceInfo.class).findFirst();
        // Throws rather than returning null, so getSelectDeviceInfoFromRealm,
        // getCurrentDeviceInfoToZwaveItem and getSplitListForDevice all fail the same way when the
        // page has no selected device.
        if (selected == null || selected.deviceInfo == null) throw new RuntimeException("SelectedDeviceInfo size = 0");
        return selected.deviceInfo;
    }

    public CameraData getCurrentCameraDataFromRealm() {
        return CameraInfoConverter.convertToCameraData(gateway());
    }

    public CameraInfo getCameraInfoByCamId(String camId) {
        return NewCameraMainPageViewModel.cameraInfoByCamId(mRealm, camId);
    }

    public int getCurrentAuthority() {
        return gateway().getCurrentAuthority();
    }

    public int getUserAuthority() {
        return gateway().getCurrentAuthority();
    }

    public ZwaveAllInfoData getSelectDeviceInfoFromRealm() {
        // Converts the managed DeviceInfo into a ZwaveAllInfoData, the form that the row builders
        // below read.
        return DeviceInfoConverter.SingleDeviceInfoConverter(selectedDevice());
    }

    /**
     * The rows of the selected multi-channel device: a row for the whole device (switch or
     * dimmer, its level as the one status byte), then a row a channel, as a multi-channel
     * report of it: end point, 0, command class, report, level.
     */
    public ArrayList<ZwaveItemData> getCurrentDeviceInfoToZwaveItem() {
        ZwaveAllInfoData device = getSelectDeviceInfoFromRealm();
        ArrayList<ZwaveItemData> items = new ArrayList<>();
        for (ZwaveAllInfoData.CmdStatus status : device.cmd_Status_list) {
            // Only the switch (0x25) and dimmer (0x26) statuses make a whole-device row, and other
            // command classes in cmd_Status_list are skipped. A device that reports both gets two
            // such rows.
            if (status.cmd_class == 0x25 || status.cmd_class == 0x26)
                items.add(new ZwaveItemData(device, new byte[]{(byte) status.cmd_on_off_status},
                        status.cmd_class == 0x25 ? ZwaveItemData.masterType.SWITCH : ZwaveItemData.masterType.MULTILEVEL));
        }
        // Channel numbers are the array index plus one, so end point 1 is multi_status[0]. A
        // channel that is on sends level 0xff and one that is off sends 0. Example: multi_status =
        // {false, true} gives {1,0,0x25,0x03,0} and {2,0,0x25,0x03,0xff}.
        for (int i = 0; i < device.multi_status.length; i++)
            items.add(new ZwaveItemData(device, new byte[]{(byte) (i + 1), 0, 0x25, 0x03, (byte) (device.multi_status[i] ? 0xff : 0)}, ZwaveItemData.masterType.NON));
        // Dimmer channels use the same layout with class 0x26 and the stored level cast to a byte,
        // so level 50 at index 0 gives {1,0,0x26,0x03,50}.
        for (int i = 0; i < device.multi_level_status.length; i++)
            items.add(new ZwaveItemData(device, new byte[]{(byte) (i + 1), 0, 0x26, 0x03, (byte) device.multi_level_status[i]}, ZwaveItemData.masterType.NON));
        return items;
    }

    /**
     * The same rows as detail rows of the device page: a whole-device row has the switch's or
     * dimmer's command class (0x25, 0x26), a channel row the multi-channel class (0x60).
     */
    public ArrayList<DeviceDetailIFace> getSplitListForDevice() {
        ArrayList<DeviceDetailIFace> rows = new ArrayList<>();
        // Each detail row wraps one ZwaveItemData, so this list has the same length and order as
        // the list from getCurrentDeviceInfoToZwaveItem.
        for (ZwaveItemData item : getCurrentDeviceInfoToZwaveItem()) {
            rows.add(new DeviceDetailIFace() {
                public int getNodeId() {
                    return item.getNodeId();
                }

                public int getCommandClass() {
                    // The row's type decides the class: NON (a channel row) maps to 0x60, SWITCH
                    // maps to 0x25, and anything else (MULTILEVEL) maps to 0x26.
                    return item.getMasterType() == ZwaveItemData.masterType.NON ? 0x60
                            : item.getMasterType() == ZwaveItemData.masterType.SWITCH ? 0x25 : 0x26;
                }

                public byte[] getParameters() {
                    return item.getMultiChannelStatus();
                }

                public void setCommandClassName(android.widget.TextView name) {
                    // A channel row looks up its name by its end point, the first byte of its
                    // status, and a whole-device row uses key 0. A null or blank name falls back
                    // to the device's node name.
                    String channelName = item.getzData().multi_channel_name.get(item.getMasterType() == ZwaveItemData.masterType.NON ? item.getMultiChannelStatus()[0] & 0xff : 0);
                    name.setText(channelName == null || channelName.trim().isEmpty() ? item.getzData().node_name : channelName);
                }

                public void setDetailIcon(android.widget.Button icon, android.widget.ImageView mask, android.widget.ImageView colorImage,
                                          android.widget.TextView thermostatValue, CameraData cd) {
                    // Row icons are drawn from the same status bytes and row type as the rest of
                    // the row.
                    DeviceCreater.parseMultiChannelIconForList(icon, colorImage, thermostatValue, item.getMultiChannelStatus(), item.getMasterType());
                }
            });
        }
        return rows;
    }

    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        // Holds the devices that the selected gateway stores; a gateway with no list gives an
        // empty result rather than null.
        RealmList<DeviceInfo> devices = gateway().realmGet$deviceInfoList();
        return devices == null ? new ArrayList<>() : DeviceInfoConverter.deviceInfoConverter(devices);
    }

    /** The stored device of the camera with this node id, or null. */
    public DeviceInfo getDeviceInfo(String camId, int nodeId) {
        CameraInfo cameraInfo = getCameraInfoByCamId(camId);
        RealmList<DeviceInfo> devices = cameraInfo == null ? null : cameraInfo.realmGet$deviceInfoList();
        // Looks only among this camera's devices, so the same node id on another gateway isn't
        // matched. The result is null when the camera isn't stored, has no device list or has no
        // such node.
        return devices == null ? null : devices.where().equalTo("node_id", nodeId).findFirst();
    }

    public ZwaveAllInfoData getDeviceInfoFromRealm(String camId, int nodeId) {
        DeviceInfo device = getDeviceInfo(camId, nodeId);
        return device == null ? null : DeviceInfoConverter.SingleDeviceInfoConverter(device);
    }

    /** The device's manufacturer specific command class, or null when it reports none. */
    public CmdClassInfo getDeviceInfoManufacturerIdFromRealm(String camId, int nodeId) {
        DeviceInfo device = getDeviceInfo(camId, nodeId);
        // Returns the managed entry, so it stays readable only while mRealm is open.
        return device == null || device.realmGet$cmdClassList() == null ? null
                : device.realmGet$cmdClassList().where().equalTo("cmd_class", MANUFACTURER_SPECIFIC).findFirst();
    }

    /** True when the channel of a multi-channel device is switched on. */
    public boolean checkAirconStatusByAndChannel(String camId, int nodeId, int channel) {
        DeviceInfo device = getDeviceInfo(camId, nodeId);
        if (device == null || device.realmGet$multi_status() == null) return false;
        for (MultiChannelBinary binary : device.realmGet$multi_status()) {
            // The first entry with this switch number decides. A missing device, a device with no
            // channel list or an unknown channel gives false.
            if (binary.switchNo == channel) return binary.status;
        }
        return false;
    }

    public ZwaveRoomInfoData getAllRoomInfo() {
        ZwaveRoomInfoData allRooms = new ZwaveRoomInfoData();
        RealmList<RoomInfo> rooms = gateway().realmGet$roomInfoList();
        // Having no room list yields an empty ZwaveRoomInfoData rather than null.
        if (rooms == null) return allRooms;
        for (RoomInfo room : rooms) allRooms.ZwaveRoomAllInfoDataArray.add(NewRoomPageViewModel.roomData(room));
        return allRooms;
    }

    public void initRoomInfosForRealm(ArrayList<ZwaveRoomInfoData> rooms) {
        // The gateway is looked up again through r inside the transaction, and
        // NewRoomPageViewModel.saveRooms stores the rooms under it.
        mRealm.executeTransaction(r -> NewRoomPageViewModel.saveRooms(r, NewCameraMainPageViewModel.selectedCameraInfo(r), rooms));
    }

    /** The room that holds the selected device, or null. */
    private RoomInfo selectedDeviceRoom() {
        RealmList<RoomInfo> rooms = gateway().realmGet$roomInfoList();
        if (rooms == null) return null;
        // This line runs only after a room list is known to exist, so with no room list the result
        // is null even when no device is selected.
        int nodeId = selectedDevice().getNode_id();
        for (RoomInfo room : rooms) {
            // The first room in list order whose node list holds the device wins, so a device
            // listed in two rooms reports the earlier one.
            if (room.realmGet$room_node_id() != null && room.realmGet$room_node_id().where().equalTo("node_id", nodeId).findFirst() != null) return room;
        }
        return null;
    }

    /** The id of the selected device's room, or -1. */
    public int getSelectRoomId() {
        RoomInfo room = selectedDeviceRoom();
        return room == null ? -1 : room.getRoom_id();
    }

    /** The name of the selected device's room; "unassigned" when no room holds it. */
    public String getSelectDeviceRoomName() {
        RoomInfo room = selectedDeviceRoom();
        return room == null ? "unassigned" : room.getRoom_name();
    }

    public void selectRoomInfo(int roomId) {
        mRealm.executeTransaction(r -> {
            // Clears every earlier selection first, so at most one SelectedRoomInfo exists
            // afterwards; an unknown room id leaves no room selected.
            r.delete(SelectedRoomInfo.class);
            RealmList<RoomInfo> rooms = NewCameraMainPageViewModel.selectedCameraInfo(r).realmGet$roomInfoList();
            RoomInfo room = rooms == null ? null : rooms.where().equalTo("room_id", roomId).findFirst();
            if (room != null) r.createObject(SelectedRoomInfo.class).selectedRoomInfo = room;
        });
    }

    private interface DeviceChange {
        void apply(DeviceInfo device);
    }

    /**
     * Applies a change to one stored device inside a transaction; a device that isn't stored is
     * left alone and nothing is reported.
     */
    private void updateDevice(String camId, int nodeId, DeviceChange change) {
        mRealm.executeTransaction(r -> {
            // getDeviceInfo reads through mRealm, the same Realm that runs this transaction, so
            // the change lands on a managed object that the transaction may write.
            DeviceInfo device = getDeviceInfo(camId, nodeId);
            if (device != null) change.apply(device);
        });
    }

    /** Renames the device on the gateway; the page hears of the reply through getChangeNameEvent. */
    public void changeNodeNameByNodeId(CameraData cd, int nodeId, String name) {
        // The name is encoded by StringUtils.encodeNamebyGSSc before it is sent. The stored name
        // isn't changed here; updateDeviceNameByNodeId stores it separately. An error becomes a
        // reply parsed from no bytes, so changeNameEvent fires either way.
        disposables.add(NewCameraMainPageViewModel.request(ZwaveRequestDataFactory.setDeviceInfoNameById(cd.camId, cd.save_account, cd.save_password,
                nodeId, StringUtils.encodeNamebyGSSc(name)), 30000).subscribe(changeNameEvent::setValue,
                throwable -> changeNameEvent.setValue(new CameraFailReasonParseData(new byte[0]))));
    }

    /** The name that the gateway took is stored. */
    public void updateDeviceNameByNodeId(ZwaveAllInfoData device, String name) {
        // The device is looked up under the selected gateway's camId and the node id of the passed
        // data.
        updateDevice(gateway().getCamId(), device.node_id, stored -> stored.setNode_name(name));
    }

    /** The set point that the page keeps for a thermostat is stored with it. */
    public void updateDelayThermostatValueToRealm(ZwaveAllInfoData device) {
        // Copies only the set point; the other fields of the passed data are ignored.
        updateDevice(gateway().getCamId(), device.node_id, stored -> stored.setThemostatSetpointTempValue(device.themostatSetpointTempValue));
    }

    public void changeTemperatureScale(CameraData cd) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, cd.camId);
            // Only the Celsius flag is copied from the passed camera data.
            if (cameraInfo != null) cameraInfo.setTemperature_scale_is_Celsius(cd.temperature_scale_is_Celsius);
        });
    }

    public void updateVideoPasswordByCamId(String camId, String password) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, camId);
            if (cameraInfo != null) cameraInfo.setPassword(password);
        });
    }

    /** Sends one Z-Wave command (command class, command, its values) to a node. */
    private io.reactivex.Observable<CameraFailReasonParseData> sendCommand(CameraData cd, int nodeId, int... command) {
        // The frame is six header ints followed by the command. Index 1 is 0xca, index 3 is the
        // command length plus 2, index 4 is the node id and index 5 is the command length; indexes
        // 0 and 2 stay 0. Example: the three-int thermostat-off command for node 7 gives {0, 0xca,
        // 0, 5, 7, 3, 0x40, 0x01, 0x00}.
        int[] frame = new int[6 + command.length];
        frame[1] = 0xca;
        frame[3] = 2 + command.length;
        frame[4] = nodeId;
        frame[5] = command.length;
        System.arraycopy(command, 0, frame, 6, command.length);
        return NewCameraMainPageViewModel.request(ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password, frame), 30000);
    }

    /** Turns a thermostat off (thermostat mode off); the page's loading wheel then stops. */
    public void setThermostatClose(CameraData cd, int nodeId) {
        // The event carries true only for responseCode 0; any other code, or an error, stops the
        // wheel with false.
        disposables.add(sendCommand(cd, nodeId, 0x40, 0x01, 0x00).subscribe(reply -> stopLoadingWheelEvent.setValue(reply.responseCode == 0),
                throwable -> stopLoadingWheelEvent.setValue(false)));
    }

    /** The node's wake-up interval in seconds as the gateway reported it, or -1 when it has none. */
    public void getWakeupInterval(CameraData cd, int nodeId) {
        DeviceInfo device = getDeviceInfo(cd.camId, nodeId);
        // No request is sent: the value comes from what mRealm stores, and the event fires before
        // the method returns.
        receiveCurrentWakeupIntervalEvent.setValue(device == null || !device.hasWakeupFunc || device.wakeupTime <= 0 ? -1 : device.wakeupTime);
    }

    /** Sets the node's wake-up interval (wake up interval set, reports to the gateway, node 1). */
    public void setWakeupInterval(CameraData cd, int nodeId, int seconds) {
        // The interval goes out as three bytes, high byte first: 3600 seconds is 0x000E10, sent as
        // 0x00, 0x0E, 0x10. Bits above the lowest 24 are dropped, so 16,777,216 seconds would be
        // sent as 0.
        disposables.add(sendCommand(cd, nodeId, 0x84, 0x04, (seconds >> 16) & 0xff, (seconds >> 8) & 0xff, seconds & 0xff, 1)
                .subscribe(reply -> {
                    // The stored wakeupTime changes only after responseCode 0, so
                    // getWakeupInterval keeps reporting the old value after a refused setting.
                    if (reply.responseCode == 0) updateDevice(cd.camId, nodeId, stored -> stored.wakeupTime = seconds);
                    updateWakeupIntervalEvent.setValue(reply.responseCode);
                }, throwable -> updateWakeupIntervalEvent.setValue(-1)));
    }

    /**
     * Turns the alarm gateway's device synchronisation on or off. No request factory names a
     * command for it, so nothing is sent: the page hears back the state it asked for (0 = off).
     */
    public void setABUSAsynStatus(CameraData cd, boolean on) {
        // The event fires synchronously, before the method returns.
        getAbusAsynStatusDoneEvent.setValue(on ? 1 : 0);
    }

    /** Asks the gateway for its devices again; the page shows the reply or the error. */
    public void setRefreshABUSDevice(CameraData cd) {
        // The reply goes to refreshDeviceEvent whatever its responseCode; only a failed request
        // reaches refreshDeviceErrorEvent.
        disposables.add(NewDevicePageViewModel.loadDevices(cd).subscribe(refreshDeviceEvent::setValue, refreshDeviceErrorEvent::setValue));
    }

    public void getFirstDevices(CameraData cd) {
        // Unlike setRefreshABUSDevice, this reduces the outcome to true for responseCode 0 and
        // false for any other code or an error.
        disposables.add(NewDevicePageViewModel.loadDevices(cd).subscribe(reply -> getDevicesDoneEvent.setValue(reply.responseCode == 0),
                throwable -> getDevicesDoneEvent.setValue(false)));
    }

    /** Reads one device again and stores it. */
    private io.reactivex.Observable<CameraFailReasonParseData> regetDevice(CameraData cd, int nodeId) {
        // The stored device is written on the io scheduler, off the main thread. The reply is then
        // moved back to the main thread, where the subscribers post to the page's events.
        return NewCameraMainPageViewModel.request(ZwaveRequestDataFactory.getDeviceInfoById(cd.camId, cd.save_account, cd.save_password, nodeId), 30000)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(reply -> {
                    // Only a reply with responseCode 0 is stored; either way the reply goes on to
                    // the subscriber.
                    if (reply.responseCode == 0) NewCameraMainPageViewModel.saveDevices(cd.camId, reply, new ArrayList<>(), false);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void getDeviceInfoById(CameraData cd, int nodeId) {
        // getDeviceInfoById and getDeviceInfoByIdforAbusConfiguration share regetDevice and differ
        // only in the event they post to.
        disposables.add(regetDevice(cd, nodeId).subscribe(reply -> regetDeviceFinishEvent.setValue(reply.responseCode == 0),
                throwable -> regetDeviceFinishEvent.setValue(false)));
    }

    public void getDeviceInfoByIdforAbusConfiguration(CameraData cd, int nodeId) {
        disposables.add(regetDevice(cd, nodeId).subscribe(reply -> regetDeviceforAbusConfigFinishEvent.setValue(reply.responseCode == 0),
                throwable -> regetDeviceforAbusConfigFinishEvent.setValue(false)));
    }

    /** Reads the node's association groups; the page opens the association page with the reply. */
    public void getDeviceAssociationInfos(CameraData cd, int nodeId) {
        // An error is only logged, so getAssociationDoneEvent never fires for a failed request.
        disposables.add(NewCameraMainPageViewModel.request(ZwaveRequestDataFactory.getDeviceAssociationInfos(cd, nodeId), 30000)
                .subscribe(getAssociationDoneEvent::setValue, throwable -> Log.e(TAG, "association: " + throwable)));
    }

    /** The configuration read from the device, kept for the configuration page. */
    public ArrayList<ConfigurationData> getConfigurationDataArray() {
        // Returns the list itself, not a copy, so changes the caller makes show up in this view
        // model.
        return configurationDataArray;
    }

    public void setConfigurationDataArray(ArrayList<ConfigurationData> configurationDataArray) {
        this.configurationDataArray = configurationDataArray;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getRefreshDeviceEvent() {
        return refreshDeviceEvent;
    }

    public SingleLiveEvent<Throwable> getRefreshDeviceErrorEvent() {
        return refreshDeviceErrorEvent;
    }

    public SingleLiveEvent<Integer> getGetAbusAsynStatusDoneEvent() {
        return getAbusAsynStatusDoneEvent;
    }

    public SingleLiveEvent<Boolean> getRegetDeviceFinishEvent() {
        return regetDeviceFinishEvent;
    }

    public SingleLiveEvent<Boolean> getRegetDeviceforAbusConfigFinishEvent() {
        return regetDeviceforAbusConfigFinishEvent;
    }

    public SingleLiveEvent<Boolean> getGetDevicesDoneEvent() {
        return getDevicesDoneEvent;
    }

    public SingleLiveEvent<Integer> getReceiveCurrentWakeupIntervalEvent() {
        return receiveCurrentWakeupIntervalEvent;
    }

    public SingleLiveEvent<Boolean> getStopLoadingWheelEvent() {
        return stopLoadingWheelEvent;
    }

    public SingleLiveEvent<Integer> getUpdateWakeupIntervalEvent() {
        return updateWakeupIntervalEvent;
    }

    public SingleLiveEvent<SetpointTempData> getReceviceSetpointValueEvent() {
        return receviceSetpointValueEvent;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getChangeNameEvent() {
        return changeNameEvent;
    }

    @Override
    protected void onCleared() {
        // Pending requests are disposed of before mRealm closes, because their callbacks write
        // through mRealm or post to the page.
        disposables.clear();
        mRealm.close();
        super.onCleared();
    }
}
