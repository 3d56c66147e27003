/*
 * Runs a background UDP receive loop on port 6038 that reads a message type from byte 5 of each
 * datagram and passes the raw packet to two lists of registered callbacks, tagged with an
 * UpdateState. Type 228 packets are parsed into ZwaveParseDataForLiveVideo records and queued in
 * updateZDataSet. When checkNeedToRefreshDevice allows it, updateDeviceStatus writes them into
 * Realm, and its result decides whether UpdateListener callbacks fire. The class is a shared
 * singleton from instance(): startAutoUpdate spawns the thread that executes run, and
 * stopAutoUpdate ends it by clearing the flag and closing the socket. camId picks which camera's
 * stored devices and hotkeys are edited, and updateDeviceType carries the kind of the last change
 * to every callback.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.MultiChannelLevel;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ZwaveDeviceUpdateListener()
 * Listens on UDP port 6038 for modem events and dispatches them to the registered listeners.
 */
public class ZwaveDeviceUpdateListener {
    private final String _TAG = "DeviceUpdateListener";
    /**
     * Shared instance returned by instance(), so every caller shares the same socket, listener
     * lists and camId.
     */
    private static ZwaveDeviceUpdateListener listener;
    /**
     * Bound in run and closed in stopAutoUpdate. Closing it is what unblocks a pending receive so
     * the loop can exit.
     */
    private DatagramSocket socket = null;
    /**
     * True means no loop is running: startAutoUpdate only spawns a thread while it is true, and
     * run keeps receiving while it is false.
     */
    private boolean endAutoUpdate = true;
    /**
     * Filled by parseUpdateData for each type 228 packet and emptied at the end of
     * updateDeviceStatus.
     */
    private ArrayList<ZwaveParseDataForLiveVideo> updateZDataSet = new ArrayList<>();
    /**
     * Opened and closed on the listening thread itself, because a Realm instance may only be used
     * on the thread that obtained it.
     */
    private Realm mRealm;
    private final int LISTEN_ADDRESS = 6038;
    /**
     * Empty means updateDeviceStatus edits the camera referenced by the first SelectCameraInfo
     * record instead of looking one up by id.
     */
    private String camId = "";
    /**
     * Set inside updateDeviceStatus and reset to NULL only after callUpdate, so every other
     * callback receives whatever value was last left here.
     */
    private DeviceType updateDeviceType = DeviceType.NULL;
    private ArrayList<UpdateListener> updateStateArrayList = new ArrayList<>();
    private ArrayList<LiveUpdateListener> liveUpdateStateArrayList = new ArrayList<>();

    /**
     * Must be set before packets arrive for the stored data of that camera to be edited.
     * clearCamId switches back to the selected-camera lookup.
     */
    public void setCamId(String camId) {
        this.camId = camId;
    }

    public void clearCamId() {
        this.camId = "";
    }

    /**
     * Creates the instance lazily on the first call. All later calls return that same object.
     */
    public static ZwaveDeviceUpdateListener instance() {
        if (listener == null) {
            listener = new ZwaveDeviceUpdateListener();
        }
        return listener;
    }

    /**
     * startAutoUpdate()
     * This method starts the thread that listens on UDP port 6038, unless it is already running.
     */
    public void startAutoUpdate() {
        Log.i(_TAG, "startAutoUpdate: ");
        // Guards against starting a second receive loop while one is running. The flag is cleared
        // before the thread starts, so run sees false when it enters its loop.
        if (endAutoUpdate) {
            Log.i(_TAG, "startAutoUpdate: start");
            endAutoUpdate = false;
            Thread thread1 = new Thread(() -> run());
            thread1.start();
        }
    }

    /**
     * run()
     * Receive loop of the listening thread.
     */
    public void run() {
        try {
            // Realm is opened here, on the new thread, and only when refresh is enabled, so mRealm
            // stays null otherwise and the finally block skips closing it.
            if (checkNeedToRefreshDevice()) {
                mRealm = Realm.getDefaultInstance();
            }
            // A socket left over from an earlier run is reused. stopAutoUpdate nulls the field, so
            // a restart after a stop binds a fresh one.
            if (socket == null) {
                Log.e(_TAG, "Thread listen on 6038 start!");
                // Created unbound so that SO_REUSEADDR can be set before bind, which lets the port
                // be bound again soon after an earlier socket on it was closed.
                DatagramSocket socket = new DatagramSocket(null);
                this.socket = socket;
                socket.setReuseAddress(true);
                socket.setBroadcast(false);
                socket.bind(new InetSocketAddress(LISTEN_ADDRESS));
            }
            // One 32 KB buffer is reused for every packet, and the same array is handed to
            // listeners, so its contents are overwritten by the next receive.
            byte[] buffer = new byte[32768];
            DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length);
            int msgType;
            // The inner try keeps one bad packet from ending the loop. After stopAutoUpdate,
            // receive on the closed or nulled socket throws, and the loop then sees the flag and
            // exits.
            while (endAutoUpdate == false) {
                try {
                    socket.receive(datagramPacket);
                    // Byte 5 of the header holds the message type, read unsigned so values above
                    // 127 such as 228 or 242 match the cases below.
                    msgType = Utility.toUnsigned(buffer[5]);
                    // Type 16 is left out of the log, so only other types are logged here.
                    if (msgType != 16) {
                        Log.e(_TAG, "msgType=" + msgType);
                    }
                    switch (msgType) {
                        // Types 26 and 27 are dropped without notifying anyone, and 254 is only
                        // logged.
                        case 26:
                        case 27:
                            break;
                        case 228: // Zwave Update
                            // Parsing always queues a record. The database write and the listener
                            // calls happen only when checkNeedToRefreshDevice returns true.
                            parseUpdateData(buffer);
                            if (updateZDataSet.size() > 0) {
                                if (checkNeedToRefreshDevice()) {
                                    //update data to activity screen
                                    callLiveUpdate(buffer);
                                    // Live listeners are told on every queued update, but
                                    // UpdateListener callbacks fire only when the stored data
                                    // actually changed.
                                    if (updateDeviceStatus() == true) {
                                        //update data to activity screen
                                        callUpdate(buffer);
                                        // Reset only after a successful write and notify, so the
                                        // next update starts without a type unless
                                        // updateDeviceStatus sets one.
                                        updateDeviceType = DeviceType.NULL;
                                    }
                                }
                            }
                            break;
                        case 31:
                        case 62:
                        case 87:
                            // Types 31, 62 and 87 are all reported to both listener lists as
                            // MOTOR_CONTROL_STATUS.
                            callIsMotorControllable(buffer);
                            break;
                        case 143:
                            callIsMicControl(buffer);
                            break;
                        case 154:
                            callIsTemperatureInformation(buffer);
                            break;
                        case 242: // Connection closed, reconnect
                            Log.e(_TAG, "Connection close, recover");
                            callReconnect(buffer);
                            break;
                        case 234:
                            Log.e(_TAG, "GSS_MSG_FAST_FORWARD_REP");
                            callOthers(buffer);
                            break;
                        case 83:
                            Log.e(_TAG, "GSS_MSG_PLAYBACK_STOP_REP");
                            //Stop Event
                            callOthers(buffer);
                            break;
                        case 79:
                            // A fail reason of 1 first triggers VIDEO_PW_ERROR. The packet is then
                            // passed on as OTHERS in either case, so listeners can get two
                            // callbacks for one packet.
                            if (parsePlayReply(buffer) == 1) {
                                Log.e(_TAG, "Connection close because video password error,need input current password for recover");
                                callVideoPWError(buffer);
                            }
                            callOthers(buffer);
                            break;
                        case 81:
                            // Same pattern as type 79, but the password failure is found by
                            // scanning TLV entries instead of through CameraFailReasonParseData.
                            if (isVideoPasswordErrorWith4G(buffer)) {
                                callVideoPWError(buffer);
                            }
                            callOthers(buffer);
                            break;
                        case 254:
                            Log.e(_TAG, "This is not used msgType:" + msgType);
                            break;
                        // Unlisted types reach both listener lists as OTHERS with the raw buffer.
                        default:
                            callOthers(buffer);
                            break;
                    }
                } catch (Exception e) {
                    // Exceptions thrown by listeners, by parsing or by a Realm transaction are
                    // logged here and the loop moves on to the next packet.
                    Log.e(_TAG, "Exception: " + e.getMessage());
                }
            } // while(endAutoUpdate == false)
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.e(_TAG, "Thread listen on 6038 end!");
            // Runs on the listening thread whatever way the loop ended, so the thread-bound Realm
            // instance is released.
            if (mRealm != null) {
                mRealm.close();
            }
        }
    }

    /**
     * updateDeviceStatus()
     * This method writes the queued device updates to the Realm database.
     *
     * @return boolean true if any stored data was changed
     */
    private boolean updateDeviceStatus() {
        // An AtomicBoolean is used because the anonymous transaction needs a final holder it can
        // change. It is not reset between queued records, so a change from an earlier record also
        // counts for later ones.
        final AtomicBoolean changed = new AtomicBoolean(false);
        // The loop works on a copy of the queue. The queue is cleared only after all transactions
        // finish, and if a transaction throws, the clear is skipped and the records stay queued.
        ArrayList<ZwaveParseDataForLiveVideo> arrayList = new ArrayList<>(updateZDataSet);
        for (final ZwaveParseDataForLiveVideo data : arrayList) {
            // Each queued record gets its own transaction. executeTransaction rolls back and
            // rethrows if the body throws, for example when no SelectCameraInfo record exists.
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DeviceInfo realmDeviceInfo = null;
                    HotkeyInfo hotkeyInfo = null;
                    // Command class 153 updates a hotkey instead of a device, but only for node 0
                    // with a command length of 3. Other such records change nothing.
                    if (data.cmd_class == 153) {
                        if (data.node_id == 0 && data.cmdLen == 3) {
                            // A non-empty camId selects that camera. Otherwise the camera
                            // referenced by the first SelectCameraInfo record is used.
                            if (camId != null && !camId.equalsIgnoreCase("")) {
                                CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                                if (cameraInfo != null && cameraInfo.isValid()) {
                                    hotkeyInfo = cameraInfo.realmGet$hotkeyList().where().equalTo("hotkeyID", data.cmd).findFirst();
                                } else {
                                    Log.e(_TAG, "updateDeviceStatus hotkeyInfo cannot found camId:" + camId);
                                }
                            } else {
                                SelectCameraInfo selectCameraInfo = realm.where(SelectCameraInfo.class).findFirst();
                                hotkeyInfo = selectCameraInfo.getCameraInfo().realmGet$hotkeyList().where().equalTo("hotkeyID", data.cmd).findFirst();
                            }
                            if (hotkeyInfo != null && hotkeyInfo.isValid()) {
                                // Only bit 0 of added_function is touched and the other bits are
                                // kept. For example, 0x06 with status 1 becomes 0x07, and 0x07
                                // with status 0 becomes 0x06.
                                byte on_off_switch = hotkeyInfo.getAdded_function();
                                if (data.cmd_on_off_status == 1) {
                                    on_off_switch = (byte) (on_off_switch | 0x01);
                                } else {
                                    on_off_switch = (byte) (on_off_switch & 0xFE);
                                }
                                hotkeyInfo.setAdded_function(on_off_switch);
                                changed.set(true);
                                updateDeviceType = DeviceType.HOTKEY_UPDATE;
                            }
                        }
                    } else {
                        // Same camera choice as the hotkey branch. The device is then matched
                        // within that camera's device list by node_id.
                        if (camId != null && !camId.equalsIgnoreCase("")) {
                            CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                            if (cameraInfo != null && cameraInfo.isValid()) {
                                realmDeviceInfo = cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id", data.node_id).findFirst();
                            } else {
                                Log.e(_TAG, "updateDeviceStatus deviceInfo cannot found camId:" + camId);
                            }
                        } else {
                            SelectCameraInfo selectCameraInfo = realm.where(SelectCameraInfo.class).findFirst();
                            realmDeviceInfo = selectCameraInfo.getCameraInfo().realmGet$deviceInfoList().where().equalTo("node_id", data.node_id).findFirst();
                        }
                        // A node that is not stored for the chosen camera ends this record's
                        // transaction without changes.
                        if (realmDeviceInfo == null || !realmDeviceInfo.isValid()) {
                            return;
                        }
                        //We can receive data from device, we have to clear inactive status.
                        if (realmDeviceInfo.getInactive_hours() != 0) {
                            realmDeviceInfo.setInactive_hours(0);
                        }
                        // Every stored record of the same command class is checked. Which fields
                        // must match before the new parameters replace a stored record depends on
                        // the class.
                        RealmResults<CmdClassInfo> realmResults = realmDeviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", data.cmd_class).findAll();
                        for (CmdClassInfo realmCmdClassInfo : realmResults) {
                            // Identical parameter arrays are skipped, so a repeated report neither
                            // writes nor counts as a change.
                            if (Arrays.equals(data.parameters, realmCmdClassInfo.getParameters())) {
                                //The data is the same.
                            } else if (data.cmd_class == 0x32) {
                                // Byte 0 and bits 0x18 of byte 1 must match. For example, new byte
                                // 1 of 0x0A and stored 0x12 give 0x08 against 0x10, so that record
                                // is left as it is.
                                if (data.parameters[0] == realmCmdClassInfo.getParameters()[0] && (data.parameters[1] & 0x18) == (realmCmdClassInfo.getParameters()[1] & 0x18)) {
                                    changed.set(true);
                                    realmCmdClassInfo.setParameters(data.parameters);
                                }
                            } else if (data.cmd_class == 0x71) {
                                // Byte 4 must match. When both are 7, byte 5 must also match, and
                                // otherwise any matching non-7 value replaces the record.
                                if (data.parameters[4] == realmCmdClassInfo.getParameters()[4]) {
                                    // value 7 at index 4 additionally requires index 5 to match
                                    if (data.parameters[4] != 7 && realmCmdClassInfo.getParameters()[4] != 7) {
                                        changed.set(true);
                                        realmCmdClassInfo.setParameters(data.parameters);
                                    } else if (data.parameters[4] == 7 && realmCmdClassInfo.getParameters()[4] == 7
                                            && data.parameters[5] == realmCmdClassInfo.getParameters()[5]) {
                                        changed.set(true);
                                        realmCmdClassInfo.setParameters(data.parameters);
                                    }
                                }
                            } else if (data.cmd_class == 0x5B) {
                                // The record is replaced only for the same cmd and only if byte 1
                                // or byte 2 differs.
                                if (realmCmdClassInfo.getCmd() == data.cmd && (realmCmdClassInfo.getParameters()[1] != data.parameters[1] || realmCmdClassInfo.getParameters()[2] != data.parameters[2])) {
                                    changed.set(true);
                                    realmCmdClassInfo.setParameters(data.parameters);
                                }
                            } else if (data.cmd_class == 0x30) {
                                // Records are told apart by byte 1: the record whose byte 1
                                // matches is replaced.
                                if (data.parameters[1] == realmCmdClassInfo.getParameters()[1]) {
                                    changed.set(true);
                                    realmCmdClassInfo.setParameters(data.parameters);
                                }
                            } else if (data.cmd_class == 0x60) {
                                // Before the stored records are compared, channel state is updated
                                // whenever byte 2 is 0x25 or 0x20 (on/off) or 0x26 (level). These
                                // writes do not set changed.
                                if (realmDeviceInfo.realmGet$multi_status() != null &&
                                        (data.parameters[2] == 0x25
                                                || data.parameters[2] == 0x20)) {
                                    // Byte 0 is read unsigned and made zero-based: a value of 2
                                    // selects switchNo 1, and 0 gives -1, which matches no
                                    // channel.
                                    int switchNo = (data.parameters[0] & 0xFF) - 1;
                                    MultiChannelBinary binary = realmDeviceInfo.realmGet$multi_status().where().equalTo("switchNo", switchNo).findFirst();
                                    if (binary != null) {
                                        binary.setStatus(data.parameters[4] != 0);
                                    }
                                }
                                // The level is byte 4 read unsigned, so 0xFF is stored as 255
                                // rather than -1.
                                if (realmDeviceInfo.realmGet$multiLevel_status() != null &&
                                        data.parameters[2] == 0x26) {
                                    int switchNo = (data.parameters[0] & 0xFF) - 1;
                                    MultiChannelLevel level = realmDeviceInfo.realmGet$multiLevel_status().where().equalTo("switchNo", switchNo).findFirst();
                                    if (level != null) {
                                        level.setLevel(data.parameters[4] & 0xFF);
                                    }
                                }
                                // A stored record matches only when bytes 0, 2 and 3 are equal.
                                // Byte 2 values of 0x71 and 0x32 then need the extra byte checks
                                // below.
                                if (data.parameters[2] == realmCmdClassInfo.getParameters()[2] &&
                                        realmCmdClassInfo.getParameters()[0] == data.parameters[0] &&
                                        data.parameters[3] == realmCmdClassInfo.getParameters()[3]) {
                                    if (data.parameters[2] == 0x71) {
                                        if (data.parameters[8] == realmCmdClassInfo.getParameters()[8]) {
                                            realmCmdClassInfo.setParameters(data.parameters);
                                            changed.set(true);
                                        }
                                    } else if (data.parameters[2] == 0x32) {
                                        if (data.parameters[4] == realmCmdClassInfo.getParameters()[4]
                                                && data.parameters[5] == realmCmdClassInfo.getParameters()[5]) {
                                            realmCmdClassInfo.setParameters(data.parameters);
                                            changed.set(true);
                                        }
                                    } else {
                                        // Only this generic case marks the type as
                                        // SWITCH_MULTICHANNEL, which stops the early break below
                                        // so other records of the class are also checked.
                                        realmCmdClassInfo.setParameters(data.parameters);
                                        changed.set(true);
                                        updateDeviceType = DeviceType.SWITCH_MULTICHANNEL;
                                    }
                                }
                            } else if (data.cmd_class == 0x31) {
                                // Matching on byte 0 replaces the record and marks the type as
                                // ColorBulb, which also keeps the loop going.
                                if (data.parameters[0] == realmCmdClassInfo.getParameters()[0]) {
                                    updateDeviceType = DeviceType.ColorBulb;
                                    realmCmdClassInfo.setParameters(data.parameters);
                                    changed.set(true);
                                }
                            } else if (data.cmd_class == 0x33) {
                                // The record is replaced when byte 0 matches. Color flags are then
                                // compared separately: a value of -1 means the channel was not
                                // reported.
                                if (data.parameters[0] == realmCmdClassInfo.getParameters()[0]) {
                                    realmCmdClassInfo.setParameters(data.parameters);
                                    changed.set(true);
                                }
                                // Only the first differing channel is written per stored record,
                                // in the order red, blue, green, warm white, cool white. Because
                                // ColorBulb keeps the loop running, the other records can write
                                // the rest.
                                if (data.is_Red > -1 && realmDeviceInfo.getIs_Red() != data.is_Red) {
                                    realmDeviceInfo.setIs_Red(data.is_Red);
                                    changed.set(true);
                                } else if (data.is_Blue > -1 && realmDeviceInfo.getIs_Blue() != data.is_Blue) {
                                    realmDeviceInfo.setIs_Blue(data.is_Blue);
                                    changed.set(true);
                                } else if (data.is_Green > -1 && realmDeviceInfo.getIs_Green() != data.is_Green) {
                                    realmDeviceInfo.setIs_Green(data.is_Green);
                                    changed.set(true);
                                } else if (data.is_WarmWhite > -1 && realmDeviceInfo.getIs_WarmWhite() != data.is_WarmWhite) {
                                    realmDeviceInfo.setIs_WarmWhite(data.is_WarmWhite);
                                    changed.set(true);
                                } else if (data.is_CoolWhite > -1 && realmDeviceInfo.getIs_CoolWhite() != data.is_CoolWhite) {
                                    realmDeviceInfo.setIs_CoolWhite(data.is_CoolWhite);
                                    changed.set(true);
                                }
                                // Any reported channel marks the update as a ColorBulb change,
                                // even when no stored value differed.
                                if (data.is_Red > -1 || data.is_Green > -1 || data.is_Blue > -1 || data.is_WarmWhite > -1 || data.is_CoolWhite > -1) {
                                    updateDeviceType = DeviceType.ColorBulb;
                                    changed.set(true);
                                }
                            } else if (data.cmd_class == 0x9c) {
                                // Byte 1 must match for the record to be replaced.
                                if (data.parameters[1] == realmCmdClassInfo.getParameters()[1]) {
                                    realmCmdClassInfo.setParameters(data.parameters);
                                    changed.set(true);
                                }
                            } else if (data.cmd_class != 0xFF) {
                                //SWITCH_MULTILEVEL
                                if (data.cmd_class == 0x26) {
                                    // A different byte 0 always replaces the record. Otherwise
                                    // byte 2 is compared only when the stored record has a length
                                    // of at least 5.
                                    if (data.parameters[0] != realmCmdClassInfo.getParameters()[0]) {
                                        realmCmdClassInfo.setParameters(data.parameters);
                                        updateDeviceType = DeviceType.SWITCH_MULTILEVEL;
                                        changed.set(true);
                                    } else if (realmCmdClassInfo.getCmdLen() >= 5) {
                                        if (data.parameters[2] != realmCmdClassInfo.getParameters()[2]) {
                                            realmCmdClassInfo.setParameters(data.parameters);
                                            updateDeviceType = DeviceType.SWITCH_MULTILEVEL;
                                            changed.set(true);
                                        }
                                    }
                                } else if (data.cmd_class == 0x79) {
                                    // Records are matched by cmd.
                                    if (realmCmdClassInfo.getCmd() == data.cmd) {
                                        realmCmdClassInfo.setParameters(data.parameters);
                                        changed.set(true);
                                    }
                                } else {
                                    // Any other class, except 0xFF, overwrites every stored record
                                    // of that class whose parameters differ, subject to the break
                                    // below.
                                    changed.set(true);
                                    realmCmdClassInfo.setParameters(data.parameters);
                                }
                            }
                            // Stops at the first change unless the type is SWITCH_MULTICHANNEL or
                            // ColorBulb. Because changed carries over between queued records,
                            // later records can stop after their first record too.
                            if (changed.get() && updateDeviceType != DeviceType.SWITCH_MULTICHANNEL && updateDeviceType != DeviceType.ColorBulb) {
                                break;
                            }
                        }   //for realmResults
                        if (changed.get()) {
                            Log.w("Dana", "update device name: " + realmDeviceInfo.getNode_name() + ",id: " + realmDeviceInfo.getNode_id() + ",cmd_class: " + data.cmd_class);
                        }
                    }   //normal use
                }   //execute
            });
        }
        // Clearing after the writes means a packet parsed while this runs is not lost, because the
        // loop works on its own copy.
        updateZDataSet.clear();
        return changed.get();
    }

    /**
     * stopAutoUpdate()
     * This method stops the listening thread and closes the socket.
     */
    public void stopAutoUpdate() {
        Log.i(_TAG, "stopAutoUpdate: ");
        // The flag goes down first so that the exception from closing the socket lets the loop
        // exit instead of retrying.
        endAutoUpdate = true;
        if (socket != null) {
            socket.close();
        }
        // Nulling the field makes the next run bind a fresh socket.
        socket = null;
    }

    /**
     * checkNeedToRefreshDevice()
     * Check need to refresh devices data
     *
     * @return boolean if need refresh devices data will accept value true else false
     */
    private boolean checkNeedToRefreshDevice() {
        // Controls both whether run opens Realm and whether type 228 packets reach the database
        // and listeners. As written it returns false.
        boolean ret = false;
        return ret;
    }

    /**
     * parseUpdateData()
     * The method parses a device update packet and queues the result.
     *
     * @param - buffer byte array type value
     */
    private void parseUpdateData(byte[] buffer) {
        // Each packet yields one queued zd_live record, even when updateDeviceStatus never runs to
        // remove it.
        ZwaveParseDataForLiveVideo parsedata = new ZwaveParseDataForLiveVideo();
        parsedata.Parse(buffer);
        updateZDataSet.add(parsedata.zd_live);
    }

    /**
     * parsePlayReply()
     * This method let it know the reason of the event
     *
     * @param cmd_data byte[]
     * @return int type reason number
     */
    int parsePlayReply(byte[] cmd_data) {
        int Reason;
        // The reason is whatever CameraFailReasonParseData extracts. run treats 1 as a video
        // password error.
        CameraFailReasonParseData SPReason = new CameraFailReasonParseData(cmd_data);
        Reason = SPReason.failReason;
        return Reason;
    }

    private boolean isVideoPasswordErrorWith4G(byte[] cmd_data) {
        int failedReason;
        // Bytes 2 and 3 hold the big-endian data length, which bounds the TLV scan that starts at
        // byte 6.
        int DataLen = (Utility.toUnsigned(cmd_data[2]) << 8) + Utility.toUnsigned(cmd_data[3]);
        boolean isVideoPWError = false;
        // Each entry is code, length, value. For example, code 3 with length 2 at index 6 moves
        // the scan to index 10. Code 10 there, with value byte 1 at index 12, gives reason 11 and
        // returns true.
        for (int index = 6; index < DataLen; ) {
            if (cmd_data[index] == 10) {
                // Only the first code 10 entry is checked: the scan stops there whatever its
                // value.
                failedReason = 10 + cmd_data[index + 2];
                Log.i(_TAG, "isVideoPasswordErrorWith4G: failedReason = " + failedReason);
                if (failedReason == 11) {
                    isVideoPWError = true;
                }
                break;
            }
            //index point to TLV Code
            index = index + Utility.toUnsigned(cmd_data[index + 1]) + 2;
        }
        return isVideoPWError;
    }

    public void registerUpdateState(UpdateListener listener) {
        // Duplicates are found with contains, that is with equals, so adding the same listener
        // twice keeps one entry.
        if (!updateStateArrayList.contains(listener)) {
            updateStateArrayList.add(listener);
        } else {
            Log.i("DanaTest", "registerUpdateState: this activity or fragment has registered...");
        }
    }

    public void unRegisterUpdateState(UpdateListener listener) {
        // Removing a listener that was never added does nothing.
        updateStateArrayList.remove(listener);
    }

    public void registerLiveUpdateState(LiveUpdateListener listener) {
        if (!liveUpdateStateArrayList.contains(listener)) {
            liveUpdateStateArrayList.add(listener);
        } else {
            Log.i("DanaTest", "registerLiveUpdateState: this activity or fragment has registered...");
        }
    }

    public void unRegisterLiveUpdateState(LiveUpdateListener listener) {
        liveUpdateStateArrayList.remove(listener);
    }

    public void triggerRefreshData() {
        // Sends the current updateDeviceType with a null buffer, and only to UpdateListener
        // callbacks, not to live ones.
        ArrayList<UpdateListener> arrayList = new ArrayList<>(updateStateArrayList);
        for (UpdateListener listener1 : arrayList) {
            listener1.deviceUpdateStatus(UpdateState.FORCE_UPDATE_DEVICE, null, updateDeviceType);
        }
    }

    private void callUpdate(byte[] buffer) {
        // Each dispatch loops over a copy, so a listener may register or unregister during its
        // callback without changing the list being iterated.
        ArrayList<UpdateListener> arrayList = new ArrayList<>(updateStateArrayList);
        for (UpdateListener listener1 : arrayList) {
            listener1.deviceUpdateStatus(UpdateState.UPDATE, buffer, updateDeviceType);
        }
    }

    private void callLiveUpdate(byte[] buffer) {
        // Only live listeners get this. UpdateListener callbacks receive UPDATE only through
        // callUpdate, after a stored change.
        ArrayList<LiveUpdateListener> arrayList = new ArrayList<>(liveUpdateStateArrayList);
        for (LiveUpdateListener listener1 : arrayList) {
            listener1.deviceUpdateStatus(UpdateState.UPDATE, buffer, updateDeviceType);
        }
    }

    private void callReconnect(byte[] buffer) {
        // Reconnect, password error, two-way, motor, temperature and other events all notify
        // UpdateListener callbacks first, then live listeners.
        ArrayList<UpdateListener> arrayList = new ArrayList<>(updateStateArrayList);
        for (UpdateListener listener1 : arrayList) {
            listener1.deviceUpdateStatus(UpdateState.RECONNECT, buffer, updateDeviceType);
        }
        ArrayList<LiveUpdateListener> arrayList1 = new ArrayList<>(liveUpdateStateArrayList);
        for (LiveUpdateListener listener1 : arrayList1) {
            listener1.deviceUpdateStatus(UpdateState.RECONNECT, buffer, updateDeviceType);
        }
    }

    private void callVideoPWError(byte[] buffer) {
        ArrayList<UpdateListener> arrayList = new ArrayList<>(updateStateArrayList);
        for (UpdateListener listener1 : arrayList) {
            listener1.deviceUpdateStatus(UpdateState.VIDEO_PW_ERROR, buffer, updateDeviceType);
        }
        ArrayList<LiveUpdateListener> arrayList1 = new ArrayList<>(liveUpdateStateArrayList);
        for (LiveUpdateListener listener1 : arrayList1) {
            listener1.deviceUpdateStatus(UpdateState.VIDEO_PW_ERROR, buffer, updateDeviceType);
        }
    }

    private void callOthers(byte[] buffer) {
        ArrayList<UpdateListener> arrayList = new ArrayList<>(updateStateArrayList);
        for (UpdateListener listener1 : arrayList) {
            listener1.deviceUpdateStatus(UpdateState.OTHERS, buffer, updateDeviceType);
        }
        ArrayList<LiveUpdateListener> arrayList1 = new ArrayList<>(liveUpdateStateArrayList);
        for (LiveUpdateListener listener1 : arrayList1) {
            listener1.deviceUpdateStatus(UpdateState.OTHERS, buffer, updateDeviceType);
        }
    }

    private void callIsMicControl(byte[] buffer) {
        ArrayList<UpdateListener> arrayList = new ArrayList<>(updateStateArrayList);
        for (UpdateListener listener1 : arrayList) {
            listener1.deviceUpdateStatus(UpdateState.TWO_WAY_STATUS, buffer, updateDeviceType);
        }
        ArrayList<LiveUpdateListener> arrayList1 = new ArrayList<>(liveUpdateStateArrayList);
        for (LiveUpdateListener listener1 : arrayList1) {
            listener1.deviceUpdateStatus(UpdateState.TWO_WAY_STATUS, buffer, updateDeviceType);
        }
    }

    private void callIsMotorControllable(byte[] buffer) {
        ArrayList<UpdateListener> arrayList = new ArrayList<>(updateStateArrayList);
        for (UpdateListener listener1 : arrayList) {
            listener1.deviceUpdateStatus(UpdateState.MOTOR_CONTROL_STATUS, buffer, updateDeviceType);
        }
        ArrayList<LiveUpdateListener> arrayList1 = new ArrayList<>(liveUpdateStateArrayList);
        for (LiveUpdateListener listener1 : arrayList1) {
            listener1.deviceUpdateStatus(UpdateState.MOTOR_CONTROL_STATUS, buffer, updateDeviceType);
        }
    }

    private void callIsTemperatureInformation(byte[] buffer) {
        ArrayList<UpdateListener> arrayList = new ArrayList<>(updateStateArrayList);
        for (UpdateListener listener : arrayList) {
            listener.deviceUpdateStatus(UpdateState.GATEWAY_TEMPERATURE_STATUS, buffer, updateDeviceType);
        }
        ArrayList<LiveUpdateListener> arrayList1 = new ArrayList<>(liveUpdateStateArrayList);
        for (LiveUpdateListener listener : arrayList1) {
            listener.deviceUpdateStatus(UpdateState.GATEWAY_TEMPERATURE_STATUS, buffer, updateDeviceType);
        }
    }

    /**
     * The state tells listeners how to read the shared buffer. FORCE_UPDATE_DEVICE is the only
     * state sent with a null buffer.
     */
    public enum UpdateState {
        UPDATE, RECONNECT, VIDEO_PW_ERROR, TWO_WAY_STATUS, MOTOR_CONTROL_STATUS, GATEWAY_TEMPERATURE_STATUS,
        FORCE_UPDATE_DEVICE,
        OTHERS
    }

    /**
     * NULL means no specific kind. updateDeviceStatus sets the other values for hotkey,
     * multilevel, multichannel and color changes.
     */
    public enum DeviceType {
        NULL, ColorBulb, SWITCH_MULTILEVEL, SWITCH_MULTICHANNEL, HOTKEY_UPDATE
    }

    /**
     * Receives every event type except per-packet live updates. UPDATE arrives only after stored
     * data changed.
     */
    public interface UpdateListener {
        void deviceUpdateStatus(UpdateState status, byte[] buffer, DeviceType deviceType);
    }

    /**
     * Same signature as UpdateListener, but kept in a separate list so it can get UPDATE for each
     * device packet, not only for stored changes.
     */
    public interface LiveUpdateListener {
        void deviceUpdateStatus(UpdateState status, byte[] buffer, DeviceType deviceType);
    }
}
