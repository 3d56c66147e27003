/*
 * Runs off the main thread with a status argument: 1 puts every class 254 command of this
 * gateway's devices into the shared push settings, and any other value takes them out.
 * updateEvents edits the camera's part of ZwaveShareData.nodeID_map, which is loaded from
 * preferences when needed and saved back in full. pushFrame then writes all of this gateway's
 * stored events into one frame of type 164. doInBackground sends that frame over UDP to a local
 * port and waits for one reply. The settings are stored before the send, so they change even when
 * the send fails.
 */
package com.cydenex.mCamView2.DevicePageUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Sets a NESS device's push setting on its gateway: with status 1 every command of class 254 of
 * the gateway's devices becomes a push event (any other status takes them out), the push settings
 * (ZWAVE_PUSH_SETTING_INFO) are stored, and the gateway gets all its push events in one push
 * setting frame (type 164), as the device page sends them.
 */
public class SetNESSDevicePushSettingStatusTask extends AsyncTask<Integer, Void, Void> {
    private static final String TAG = "SetNESSDevicePush";
    private static final int NESS_CLASS = 254;
    /**
     * Both cd and devices are converted in the constructor, before the task runs, from the
     * CameraInfo passed in.
     */
    private final CameraData cd;
    private final ArrayList<ZwaveAllInfoData> devices;
    private final Context context;

    public SetNESSDevicePushSettingStatusTask(CameraInfo cameraInfo, Context context) {
        this.cd = CameraInfoConverter.convertToCameraData(cameraInfo);
        // A camera with no device list gets an empty one, so no events change and the frame
        // carries none.
        this.devices = cameraInfo.realmGet$deviceInfoList() == null ? new ArrayList<>()
                : DeviceInfoConverter.deviceInfoConverter(cameraInfo.realmGet$deviceInfoList());
        // The application context is kept so the task does not hold on to the screen that started
        // it.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Integer... status) {
        // Only status[0] is read. The settings are updated and saved before the socket opens.
        Map<String, LinkedList<ZwaveEventObject>> camMap = updateEvents(status[0] == 1);
        try (DatagramSocket socket = new DatagramSocket()) {
            // A reply that takes longer than 35 seconds raises SocketTimeoutException, which is
            // caught and logged like any other failure.
            socket.setSoTimeout(35000);
            byte[] frame = pushFrame(camMap);
            socket.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 6037));
            // The reply is awaited in a 1514-byte buffer, but its content is not read.
            socket.receive(new DatagramPacket(new byte[1514], 1514));
        } catch (Exception e) {
            Log.e(TAG, "push setting: " + e);
        }
        return null;
    }

    /** Adds (or drops) the class 254 events of the camera's devices and stores the settings. */
    @SuppressWarnings("unchecked")
    private Map<String, LinkedList<ZwaveEventObject>> updateEvents(boolean on) {
        // nodeID_map lives in the ZwaveShareData singleton, so other code sees the same map. It is
        // read from preferences only when it is not yet in memory; the default is a serialised
        // empty HashMap.
        ZwaveShareData share = ZwaveShareData.instance();
        SharedPreferences prefs = context.getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
        try {
            if (share.nodeID_map == null)
                share.nodeID_map = (Map) ObjectSerializer.deserialize(prefs.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
        } catch (Exception e) {
            Log.e(TAG, "push settings: " + e);
        }
        // If deserialising failed, the task starts from an empty map, and the save below then
        // replaces the stored settings with what this run builds.
        if (share.nodeID_map == null) share.nodeID_map = new HashMap<>();
        // The map is keyed by camId, then by node id as a decimal string; for example, node 7 is
        // "7".
        Map<String, LinkedList<ZwaveEventObject>> camMap = share.nodeID_map.get(cd.camId);
        if (camMap == null) share.nodeID_map.put(cd.camId, camMap = new HashMap<>());
        for (ZwaveAllInfoData device : devices) {
            LinkedList<ZwaveEventObject> events = camMap.get("" + device.node_id);
            if (events == null) events = new LinkedList<>();
            // Old class 254 events are removed first, so turning push on twice does not duplicate
            // them and turning it off leaves other classes untouched.
            events.removeIf(event -> event.cmd_class == NESS_CLASS);
            if (on) {
                for (ZwaveAllInfoData.CmdStatus cmd : device.cmd_Status_list) {
                    if (cmd.cmd_class != NESS_CLASS) continue;
                    ZwaveEventObject event = new ZwaveEventObject();
                    event.node_id = device.node_id;
                    event.cmd_class = cmd.cmd_class;
                    event.cmd = cmd.cmd;
                    event.cmdLen = cmd.cmdLen;
                    event.parse_str = cmd.parse_str;
                    // The clone leaves the device's own status bytes unchanged when byte 0 is set;
                    // an empty parameter array becomes one byte so that byte 0 exists.
                    event.parameters = cmd.parameters.length == 0 ? new byte[1] : cmd.parameters.clone();
                    // as the device page stores a class 254 event
                    event.parameters[0] = (byte) 0xff;
                    events.add(event);
                }
            }
            // A node left with no events is dropped from the map rather than stored with an empty
            // list.
            if (!events.isEmpty()) camMap.put("" + device.node_id, events);
            else camMap.remove("" + device.node_id);
        }
        try {
            // The whole map, covering every camera, is serialised and saved with apply, which
            // writes in the background.
            prefs.edit().putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) share.nodeID_map)).apply();
        } catch (Exception e) {
            Log.e(TAG, "push settings: " + e);
        }
        return camMap;
    }

    /** The push setting frame of ZwaveEventList's SetZwavePushSettingstatusTask with these events. */
    private byte[] pushFrame(Map<String, LinkedList<ZwaveEventObject>> camMap) {
        // ByteArrayList builds into a static list, so holding the class lock keeps two frames from
        // mixing while both lock it.
        synchronized (ByteArrayList.class) {
            ByteArrayList.list = new ArrayList<>();
            ByteArrayList.list.add((byte) 0xab);
            ByteArrayList.list.add((byte) 0xcd);
            // These two bytes are placeholders for the length, which is filled in at the end.
            ByteArrayList.list.add((byte) 0);
            ByteArrayList.list.add((byte) 0);
            ByteArrayList.list.add((byte) 2);
            ByteArrayList.add2(164);
            ByteArrayList.add2(2, cd.camId);
            ByteArrayList.add2(14, cd.save_account);
            ByteArrayList.add2(15, cd.save_password);
            // These fields are sent only when support_igetui is set; a null client_id falls back
            // to the camera's registerId.
            if (NewHomeListPage.support_igetui) {
                ByteArrayList.add2(211, NewHomeListPage.app_key);
                ByteArrayList.add2(212, NewHomeListPage.client_id == null ? cd.registerId : NewHomeListPage.client_id);
                ByteArrayList.add2(213, NewHomeListPage.master_secret);
            }
            ByteArrayList.add2(165, SplashScreen.registrationId);
            ByteArrayList.add2(210, SplashScreen.deviceId);
            ByteArrayList.add2(166, cd.push_event);
            ByteArrayList.add2(176, cd.name);
            // Events are gathered in device order, and only for nodes in this gateway's device
            // list that have stored events.
            ArrayList<byte[]> eventArray = new ArrayList<>();
            for (ZwaveAllInfoData device : devices) {
                LinkedList<ZwaveEventObject> events = camMap.get("" + device.node_id);
                if (events == null) continue;
                for (ZwaveEventObject event : events) {
                    // Form 1 is used only for devices with support_notification_type 1 and events
                    // of class 113 or 48; every other event uses form 0.
                    boolean form1 = device.support_notification_type == 1 && (event.cmd_class == 113 || event.cmd_class == 48);
                    eventArray.add(event.getEventArray(form1 ? 1 : 0));
                }
            }
            // Field 215 is left out when there are no events, but the count field 214 is always
            // written, as 0 in that case.
            if (!eventArray.isEmpty()) ByteArrayList.add2(215, eventArray);
            ByteArrayList.add2(214, (char) eventArray.size(), 1);
            ByteArrayList.add2(217, '\0', 1);
            ByteArrayList.list.add((byte) 0xfe);
            int len = ByteArrayList.list.size();
            // The length counts every byte after the first four, including the closing 0xfe, and
            // is stored big-endian. For example, 300 bytes in total gives 296, which is 0x0128, so
            // the bytes are 0x01 and 0x28.
            ByteArrayList.list.set(2, (byte) (((len - 4) >> 8) & 0xff));
            ByteArrayList.list.set(3, (byte) ((len - 4) & 0xff));
            return ByteArrayList.getByteArray();
        }
    }
}
