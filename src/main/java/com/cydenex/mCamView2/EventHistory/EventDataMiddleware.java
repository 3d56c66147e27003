/*
 * Turns the gateway's raw event log into display rows (EventHistoryItem) for the event history
 * screen. startParse pulls the log list from the view model and routes each entry to a parser
 * chosen by its camera, device, room, scene or door-lock flag. The parsers turn the numeric event
 * and action codes into localized text and an icon, and look up names and device details through
 * the view model for the given camera id. The built list and a lowercase filter string are kept as
 * state, so getEventHistoryItems returns either the full list or the filtered subset. Device
 * details are cached in deviceMap by device id across parses.
 */
package com.cydenex.mCamView2.EventHistory;

import android.content.Context;
import android.content.res.Resources;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveLogEventData;
import com.cydenex.viewmodel.GatewayEventHistoryViewModel;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the parsed rows for one camera or gateway. All methods work on the shared lists without
 * locking, so callers should parse and read from one thread.
 */
public class EventDataMiddleware {
    private Context mContext;
    private Resources mRes;
    private GatewayEventHistoryViewModel viewModel;
    /**
     * The raw log from the last startParse. parseCameraEvent looks up neighbours by position in
     * it, so it must stay the same list that is being iterated.
     */
    private ArrayList<ZwaveLogEventData.ZwaveLogEventObject> dataArrayList = new ArrayList<>();
    /**
     * The full set of parsed rows in log order. Each parser appends at most one item per log
     * entry.
     */
    private ArrayList<EventHistoryItem> eventHistoryItems = new ArrayList<>();
    /**
     * The rows from eventHistoryItems that match filiterString. It is rebuilt by setFiliterString
     * and emptied at the start of each parse.
     */
    private ArrayList<EventHistoryItem> filiterItems = new ArrayList<>();
    /**
     * Device info cached by device id, filled lazily on the first lookup. startParse does not
     * clear it, so entries live as long as this object. A null answer from the view model is
     * stored as null, so that id is asked for again on the next lookup.
     */
    private HashMap<Integer, ZwaveAllInfoData> deviceMap = new HashMap<>();
    /**
     * Empty means no filter is applied. Once set through setFiliterString it is held in lowercase.
     */
    private String filiterString = "";
    private String camId;

    /**
     * Lets a caller learn when startParse has finished. parseDone is invoked synchronously at the
     * end of startParse, on the caller's thread.
     */
    public interface CallBack{
        void parseDone();
    }

    /**
     * Keeps the context, view model and camera id that every lookup uses. It caches the Resources
     * at once, so the context must not be null.
     */
    public EventDataMiddleware(Context context, GatewayEventHistoryViewModel viewModel, String camId) {
        mContext = context;
        this.viewModel = viewModel;
        this.camId = camId;
        initRes();
    }

    /**
     * Returns the list object itself, not a copy. When a filter is active, this is the filtered
     * list, and it changes on the next parse or filter call.
     */
    public ArrayList<EventHistoryItem> getEventHistoryItems() {
        if(filiterString!=null&&!filiterString.equals(""))
            return getFiliterItems();
        else
            return eventHistoryItems;
    }
    private ArrayList<EventHistoryItem> getFiliterItems(){
        return filiterItems;
    }
    private void initRes(){
        mRes = mContext.getResources();
    }
    /**
     * Rebuilds everything from the view model's current log. Both item lists are emptied first, so
     * the result reflects only this call. Dispatch stops at the first flag that is true, checked
     * in the order camera, device, room, scene, door lock. An entry with none of these flags, such
     * as an IP-address record, yields no row of its own. The callback runs even when the view
     * model returns null, and in that case both lists are left empty.
     */
    public void startParse(CallBack callBack){
        eventHistoryItems.clear();
        filiterItems.clear();
        dataArrayList = viewModel.getEventHistoryList();
        if(dataArrayList!=null){
            for(ZwaveLogEventData.ZwaveLogEventObject object : dataArrayList){
                if(object.isCamera)
                    parseCameraEvent(object);
                else if(object.isDevice)
                    parseDeviceEvent(object);
                else if(object.isRoom)
                    parseRoomEvent(object);
                else if(object.isScene)
                    parseSceneEvent(object);
                else if(object.isDoorLock)
                    parseDoorLockEvent(object);
            }
            // Reapplies the active filter so the filtered list matches the freshly parsed rows.
            if(filiterString!=null&&!filiterString.equals("")){
                setFiliterString(filiterString);
            }
        }
        if(callBack!=null)
            callBack.parseDone();
    }
    /**
     * Rebuilds filiterItems by case-insensitive substring match against event text, action text,
     * time, and door-lock text, tested in that order. An item is added at most once. For example,
     * the filter "Lock" becomes "lock" and matches a row whose action reads "Locked". The time is
     * compared without lowercasing. Passing an empty string stores it, which makes
     * getEventHistoryItems return the full list.
     */
    public void setFiliterString(String filiterString){
        filiterItems.clear();
        filiterString = filiterString.toLowerCase();
        this.filiterString = filiterString;
        if(filiterString!=null)

        for(EventHistoryItem item : eventHistoryItems){
            String event = item.getEvent().toLowerCase();
            String action = item.getAction().toLowerCase();
            if(event.contains(filiterString))
                filiterItems.add(item);
            else if(action.contains(filiterString))
                filiterItems.add(item);
            else if(item.getTime().contains(filiterString))
                filiterItems.add(item);
            else if(item.getDoorLockEvent().toLowerCase().contains(filiterString)){
                filiterItems.add(item);
            }
        }
    }
    /**
     * Builds a camera row. The base text comes from checkEventNumber, which also may set the icon.
     * Some event codes then add to or replace that text. A row whose text ends up empty is not
     * added.
     */
    private void parseCameraEvent(ZwaveLogEventData.ZwaveLogEventObject object){
        EventHistoryItem item = new EventHistoryItem(EventType.CAMERA, object.time,R.drawable.playback_event_camera);
        String event = checkEventNumber(object.event, item, object, null);
        // For event 4, the id is put in front of the text. checkEventNumber also uses the id to
        // choose between the singular and plural string. For example, id 3 gives "3" followed by
        // the plural "viewers online" text.
        if(4==object.event) event = object.id + " " + event;
        if(51==object.event){
            // The preset index is zero-based in the log and shown one-based. For example, id 0 is
            // shown as "NO.1".
            event = mRes.getString(R.string.pan_tilt_preset_point) + " NO." + (object.id+1) + " " + mRes.getString(R.string.pan_tilt_preset_point_is_changed);
        }
        // For events 5, 6 and 7 with action 4 (started), the id holds the recording trigger. For
        // example, id 13 appends " / <motion> <push_triggered>". Ids that are not mapped append
        // nothing.
        if((5==object.event||6==object.event||7==object.event)&&4==object.action){
            event  = event + parseRecordingTriggerType(object.id);
        }
        String action = checkActionNumber(object);
        item.setEvent(event);
        item.setAction(action);
        if(item.getEventType()== EventType.CAMERA){
            // The "IP" check keeps the address from being appended twice to the same text.
            if(!item.getEvent().contains("IP")){
                if(item.getEvent().contains(mRes.getString(R.string.account_error)) || item.getEvent().contains(mRes.getString(R.string.password_error))){
                    // the preceding log entry carries the IPv4 address in its time field
                    int parseingItemPosition = dataArrayList.indexOf(object)-1;
                    if(parseingItemPosition>=0){
                        ZwaveLogEventData.ZwaveLogEventObject ipAddressObject = dataArrayList.get(parseingItemPosition);
                        if(!ipAddressObject.isIPAddress) return;
                        // The address is packed into the time field as an int. It is byte-swapped
                        // on little-endian devices so the most significant byte is the first
                        // octet. For example, 0x0100A8C0 becomes 0xC0A80001, and toByteArray
                        // returns C0 A8 00 01, which is 192.168.0.1. If the first octet is 0,
                        // BigInteger drops that byte. The array is then shorter than four bytes,
                        // getByAddress throws, the exception is caught, and the text is left
                        // without an address.
                        int ipAddress = (int)ipAddressObject.time;
                        byte[] ipInt = BigInteger.valueOf((ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN) ? Integer.reverseBytes(ipAddress) : ipAddress)).toByteArray();
                        InetAddress ipStr = null;
                        try {
                            ipStr = Inet4Address.getByAddress(ipInt);
                            String finalStr = item.getEvent() + " ( IP:" + ipStr.getHostAddress() + " )";
                            item.setEvent(finalStr);
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Checks the local text built above, not the item's text with the IP added. Event codes
        // that checkEventNumber does not map produce an empty string, so those entries are dropped
        // here.
        if (!event.isEmpty()) {
            eventHistoryItems.add(item);
        }
    }

    /**
     * Maps a recording trigger id (11 to 14) to a suffix of the form " / <sensor>
     * <push_triggered>". Any other id returns an empty string, so nothing is appended.
     */
    private String parseRecordingTriggerType(int triggerType) {
        String triggerEvent = "";
        switch (triggerType) {
            case 12:
                triggerEvent +=mRes.getString(R.string.event_trigger_pir);
                break;
            case 14:
                triggerEvent += mRes.getString(R.string.sound_sensor);
                break;
            case 13:
                triggerEvent += mRes.getString(R.string.motion);
                break;
            case 11:
                triggerEvent += mRes.getString(R.string.temperature_device);
                break;
        }
        if (triggerEvent.equals("")) return triggerEvent;
        return " / "+triggerEvent+" "+mRes.getString(R.string.push_triggered);
    }
    /**
     * Builds a device row whose text is the device name. Entries for devices the view model cannot
     * name (an empty name) are skipped.
     */
    private void parseDeviceEvent(ZwaveLogEventData.ZwaveLogEventObject object){
        EventHistoryItem item = new EventHistoryItem(EventType.DEVICE, object.time, R.drawable.zwave_info_scene_list);
        String event = viewModel.getDeviceNameByDeviceId(object.id, camId);
        item.setEvent(event);
        if (item.getEvent().isEmpty()) return;
        // The returned text is discarded here. The call is made only for the icon it sets on the
        // item, based on the event code and action.
        checkEventNumber(object.event, item, object, null);
        String action = checkActionNumber(object);
        item.setAction(action);
        // Runs after checkEventNumber so its icon choices for action 10 and event 46 replace the
        // icon set there.
        checkSomeDeviceDetailAction(item, object);
        eventHistoryItems.add(item);
    }

    /**
     * Builds a room row with the room name as its text. Id 0 is the unassigned room. Unlike the
     * device and scene parsers, room rows are added even when the name is empty.
     */
    private void parseRoomEvent(ZwaveLogEventData.ZwaveLogEventObject object){
        EventHistoryItem item = new EventHistoryItem(EventType.ROOM, object.time, R.drawable.playback_event_room);
        if(object.id==0){
            // When the unassigned room can be renamed, a custom name is shown as stored. A name
            // equal to the localized "unassigned" string, in any letter case, is replaced by the
            // exact localized form.
            if(CameraUtils.isSupportRenameUnassigned()){
                String roomName = viewModel.getRoomNameByRoomId(object.id, camId);
                if(roomName.equalsIgnoreCase(mContext.getResources().getString(R.string.unassigned)))
                    item.setEvent(mContext.getResources().getString(R.string.unassigned));
                else
                    item.setEvent(viewModel.getRoomNameByRoomId(object.id, camId));
            }else{
                item.setEvent(mContext.getResources().getString(R.string.unassigned));
            }
        }else {
            item.setEvent(viewModel.getRoomNameByRoomId(object.id, camId));
        }
        String action = checkActionNumber(object);
        item.setAction(action);
        eventHistoryItems.add(item);
    }

    /**
     * Builds a scene row named by the view model. Scenes with an empty name are skipped.
     */
    private void parseSceneEvent(ZwaveLogEventData.ZwaveLogEventObject object){
        EventHistoryItem item = new EventHistoryItem(EventType.SCENE, object.time, R.drawable.playback_event_if);
        item.setEvent(viewModel.getSceneNameBySceneId(object.id,camId));
        if (item.getEvent().isEmpty()) return;
        String action = checkActionNumber(object);
        item.setAction(action);
        eventHistoryItems.add(item);
    }
    /**
     * Door-lock rows keep the device name as their event text and carry the decoded lock action in
     * doorLockEvent. The action text is not set for these rows. A row is kept only when the name
     * is not empty and decoding produced text.
     */
    private void parseDoorLockEvent(ZwaveLogEventData.ZwaveLogEventObject object) {
        EventHistoryItem item = new EventHistoryItem(EventType.DOOR_LOCK, object.time, R.drawable.zwave_info_scene_list);
        item.setEvent(viewModel.getDeviceNameByDeviceId(object.id, camId));
        if (item.getEvent().isEmpty()) {
            return;
        }
        item.setDoorLockEvent(decodeDoorLockAction(item, object));
        if (item.getDoorLockEvent().length() > 0) {
            eventHistoryItems.add(item);
        }
    }
    /**
     * Turns a lock event and action pair into text and sets a matching icon as a side effect.
     * Pairs that are not recognised return an empty string, and the caller then drops the row. For
     * events 167 and 161 the icon is set for any action, but text only for action 1 or action 3
     * respectively, so other actions still produce no row.
     */
    private String decodeDoorLockAction(EventHistoryItem item, ZwaveLogEventData.ZwaveLogEventObject object) {
        StringBuilder eventMsg = new StringBuilder();
        int event = object.event;
        int action = object.action;

        switch (event) {
            case 21:
                if (action == 0x01) {
                    eventMsg.append(mRes.getString(R.string.locked_manually));
                    item.setImgResourcesId(R.drawable.zwave_scene_list_locked_manually);
                } else if (action == 0x03) {
                    eventMsg.append(mRes.getString(R.string.locked_by_button));
                    item.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_button);
                }
                break;
            case 22:
                if (action == 0x01) {
                    eventMsg.append(mRes.getString(R.string.unlocked_manually));
                    item.setImgResourcesId(R.drawable.zwave_scene_list_locked_manually);
                } else if (action == 0x02) {
                    eventMsg.append(mRes.getString(R.string.unlocked_by_button));
                    item.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_button);
                }
                break;
            case 24:
                if (action == 0x01) {
                    eventMsg.append(mRes.getString(R.string.locked_by_app));
                    item.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_app);
                }
                break;
            case 19:
                if (action == 251) {
                    eventMsg.append(mRes.getString(R.string.unlocked_by_master_code));
                    item.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_user_pin);
                } else if (1 <= action && action <= 30) {
                    eventMsg.append(mRes.getString(R.string.unlocked_by_user_pin));
                    eventMsg.append(action);

                    if (CameraUtils.isSupportUserCodeIndex(viewModel.getCameraInfoFunctionBit(camId))) {
                        int manageMemUsage = action;
                        eventMsg.append(viewModel.convertManagementAccountByUserCodeIndex(camId, manageMemUsage));
                    }

                    item.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_user_pin);
                }
                break;
            case 144:
                // Card and fingerprint unlocks (events 144 and 145) use the same 1 to 30 slot
                // range. The slot number is appended without an account lookup.
                if (1 <= action && action <= 30) {
                    eventMsg.append(mRes.getString(R.string.unlocked_by_card));
                    eventMsg.append(action);

                    item.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_card);
                }
                break;
            case 25:
                if (1 == action) {
                    eventMsg.append(mRes.getString(R.string.unlocked_by_app));
                    item.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_app);
                }
                break;
            case 145:
                if (1 <= action && action <= 30) {
                    eventMsg.append(mRes.getString(R.string.unlocked_by_fingerprint));
                    eventMsg.append(action);

                    item.setImgResourcesId(R.drawable.zwave_scene_list_unlocked_by_fingerprint);
                }
                break;
            case 167:
                if (1 == action) {
                    eventMsg.append(mRes.getString(R.string.lowbattery));
                }
                item.setImgResourcesId(R.drawable.zwave_scene_list_low_battery);
                break;
            case 27:
                if (1 == action) {
                    eventMsg.append(mRes.getString(R.string.relocked_automatically));
                    item.setImgResourcesId(R.drawable.zwave_scene_list_relocked_automatically);
                }
                break;
            case 161:
                if (3 == action) {
                    eventMsg.append(mRes.getString(R.string.break_in_alarm));
                }
                item.setImgResourcesId(R.drawable.zwave_scene_list_break_in_alarm);
                break;
        }
        return eventMsg.toString();
    }

    /**
     * Maps an event code to localized text and, for many codes, sets the item's icon as a side
     * effect. Codes that are not mapped return an empty string and leave the icon as it was.
     * Camera parsing uses the returned text, while device parsing uses only the icon. The name
     * parameter is not read.
     */
    public String checkEventNumber(int eventNumber, EventHistoryItem item, ZwaveLogEventData.ZwaveLogEventObject obj, String name){
        String event = "";
        boolean isFanController = false;
        switch (eventNumber){
            case 1:
                event = mRes.getString(R.string.system_start);
                break;
            case 2:
                event = mRes.getString(R.string.normal_reboot);
                break;
            case 3:
                event = mRes.getString(R.string.abnormal_reboot);
                break;
            case 4:
                item.setImgResourcesId(R.drawable.playback_event_online_user);
                // The id is the viewer count here, so any value above 1 selects the plural string.
                if (1 < obj.id) {
                    event = mRes.getString(R.string.viewers_online);
                } else {
                    event = mRes.getString(R.string.viewer_online);
                }
                break;
            case 5:
                item.setImgResourcesId(R.drawable.new_home_sd_icon_dropbox);
                event = mRes.getString(R.string.info_sdCard_record);
                break;
            case 6:
                item.setImgResourcesId(R.drawable.new_home_nas_icon_dropbox);
                event = mRes.getString(R.string.info_nas_record);
                break;
            case 7:
                item.setImgResourcesId(R.drawable.new_home_playback_icon_dropbox);
                event = mRes.getString(R.string.dropbox_record);
                break;
            case 8:
                item.setImgResourcesId(R.drawable.new_home_sd_icon_dropbox);
                event = mRes.getString(R.string.conmenu_get_sd_card_playback);
                break;
            case 9:
                item.setImgResourcesId(R.drawable.new_home_nas_icon_dropbox);
                event = mRes.getString(R.string.nas_playback);
                break;

            case 10:
                item.setImgResourcesId(R.drawable.zwave_scene_list_camera_alarm);
                event = mRes.getString(R.string.schedule_schedule_speaker_alarm);
                break;

            case 11:
                event = mRes.getString(R.string.temperature_sensor);
                break;
            case 12:
                event = mRes.getString(R.string.pir_sensor);
                break;
            case 13:
                event = mRes.getString(R.string.motion_detector);
                break;
            case 14:
                event = mRes.getString(R.string.sound_detector);
                break;
            case 15:
                item.setImgResourcesId(R.drawable.zwave_scene_list_email);

                event = mRes.getString(R.string.schedule_sendemail);
                break;
            case 16:
                event = mRes.getString(R.string.firmware_upgrade);
                break;
            case 17:
                event = mRes.getString(R.string.zwave_device_color_bulb);
                item.setImgResourcesId(R.drawable.zwave_scene_list_colorful);
                break;
            case 18:
                event = mRes.getString(R.string.zwave_device_door_lock);
                // For a lock event, actions 6 and 11 show the closed-door icon and any other
                // action shows the open one.
                if (6 == obj.action || 11 == obj.action) {
                    item.setImgResourcesId(R.drawable.zwave_scene_list_door_close);
                } else {
                    item.setImgResourcesId(R.drawable.zwave_scene_list_door_open);
                }
                break;
            case 19:
                event = mRes.getString(R.string.zwave_device_switch);
                // Fetches the device info once per id and reuses it from deviceMap afterwards.
                // Events 20 and 44, and checkSomeDeviceDetailAction, use the same cache.
                if (null == deviceMap.get(obj.id)) {
                    deviceMap.put(obj.id, viewModel.getDeviceInfoByDeviceId(obj.id, camId));
                }
                ZwaveAllInfoData switchinfo = deviceMap.get(obj.id);
                if (null != switchinfo) {
                    // Action 6 is treated as the on state when choosing the switch icon.
                    item.setImgResourcesId(iconSelectForSwitch(switchinfo, 6 == obj.action ? true : false));
                }
                break;
            case 20:
                event = mRes.getString(R.string.dimmer_control);
                if (null == deviceMap.get(obj.id)) {
                    deviceMap.put(obj.id, viewModel.getDeviceInfoByDeviceId(obj.id, camId));
                }
                ZwaveAllInfoData dimmerInfo = deviceMap.get(obj.id);
                boolean supportColor = false;
                boolean supportCurtain = false;
                boolean supportBuzzer= false;
                boolean supportABUSGateway = false;
                if ((null!=dimmerInfo)) {
                    // Only the first status that has colour, curtain or buzzer support counts,
                    // because the loop stops there. Within that status, colour is checked before
                    // curtain and curtain before buzzer.
                    for(ZwaveAllInfoData.CmdStatus status : dimmerInfo.cmd_Status_list){
                        if(1 == status.support_colorful) {
                            supportColor = true;
                            break;
                        }else if(1 == status.support_curtain){
                            supportCurtain = true;
                            break;
                        }
                        else if(1 == status.support_buzzer){
                            supportBuzzer = true;
                            break;
                        }
                    }
                    // The device type is matched to the gateway type by ordinal position, not by
                    // identity.
                    if(dimmerInfo.device_type.ordinal()== AnotherGatewayType.ABUS_GATEWAY.ordinal()){
                        supportABUSGateway=true;
                    }
                    if(dimmerInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                        isFanController = true;
                    }
                }
                // The icon is chosen in priority order: colour, curtain, buzzer, gateway, fan, and
                // plain dimmer last. Action 6 selects the on, open or armed form, and any other
                // action selects the off form.
                if (6 == obj.action) {
                    if(supportColor){
                        item.setImgResourcesId(R.drawable.zwave_scene_list_colorful);
                    }else if(supportCurtain){
                        item.setImgResourcesId(R.drawable.zwave_scene_list_curtain_open);
                    } else if(supportBuzzer){
                        item.setImgResourcesId(R.drawable.zwave_scene_list_sensor_alarm_on);
                    } else if(supportABUSGateway){
                        item.setImgResourcesId(R.drawable.abus_gateway_icon_arm);
                    }else if(isFanController) {
                        item.setImgResourcesId(R.drawable.zwave_scene_list_fan_controller_on);
                    }else{
                        item.setImgResourcesId(R.drawable.zwave_scene_list_dimmer_on);
                    }
                } else {
                    if(supportColor){
                        item.setImgResourcesId(R.drawable.zwave_scene_list_colorful_off);
                    }else if(supportCurtain){
                        item.setImgResourcesId(R.drawable.zwave_scene_list_curtain_close);
                    }else if(supportBuzzer){
                        item.setImgResourcesId(R.drawable.scene_buzzer_d);
                    }else if(supportABUSGateway){
                        item.setImgResourcesId(R.drawable.abus_gateway_icon_disarm);
                    } else if(isFanController){
                        item.setImgResourcesId(R.drawable.zwave_scene_list_fan_controller_off);
                    }else{
                        item.setImgResourcesId(R.drawable.zwave_scene_list_dimmer_off);
                    }
                }
                break;
            case 21:
                event = mRes.getString(R.string.zwave_device_general_purpose);
                item.setImgResourcesId(R.drawable.sensorc_on);
                break;
            case 22:
                event = mRes.getString(R.string.zwave_device_smoke);
                item.setImgResourcesId(R.drawable.zwave_scene_list_smoke_on);
                break;
            case 23:
                event = mRes.getString(R.string.zwave_device_co);
                item.setImgResourcesId(R.drawable.scene_co_on);
                break;
            case 24:
                event = mRes.getString(R.string.zwave_device_co2);
                item.setImgResourcesId(R.drawable.playback_event_camera);
                break;
            case 25:
                event = mRes.getString(R.string.zwave_device_heat);
                item.setImgResourcesId(R.drawable.playback_event_camera);
                break;
            case 26:
                event = mRes.getString(R.string.zwave_device_water);
                if (6 == obj.action) {
                    item.setImgResourcesId(R.drawable.zwave_scene_list_flooded);
                } else {
                    item.setImgResourcesId(R.drawable.housenoflooding_scene);
                }
                break;
            case 27:
                event = mRes.getString(R.string.zwave_device_freeze);
                item.setImgResourcesId(R.drawable.playback_event_camera);
                break;
            case 28:
                event = mRes.getString(R.string.zwave_device_tamper);
                item.setImgResourcesId(R.drawable.tamper_on_scene);
                checkActionNumber(obj);
                break;
            case 29:
                event = mRes.getString(R.string.zwave_device_aux);
                item.setImgResourcesId(R.drawable.playback_event_camera);
                break;
            case 30:
                event = mRes.getString(R.string.zwave_device_door_window);
                if (6 == obj.action) {
                    item.setImgResourcesId(R.drawable.zwave_scene_list_window_open);
                } else {
                    item.setImgResourcesId(R.drawable.zwave_scene_list_window_close);
                }
                checkActionNumber(obj);
                break;
            case 31:
                event = mRes.getString(R.string.zwave_device_tilt);
                item.setImgResourcesId(R.drawable.playback_event_camera);
                break;
            case 32:
                event = mRes.getString(R.string.zwave_device_motion);
                item.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(obj);
                break;
            case 33:
                event = mRes.getString(R.string.zwave_device_glass_break);
                item.setImgResourcesId(R.drawable.zwave_scene_list_glass_trigger);
                break;
            case 34:
                event = mRes.getString(R.string.zwave_device_intrusion);
                item.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(obj);
                break;
            case 35:
                event = mRes.getString(R.string.zwave_device_temperature);
                item.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(obj);
                break;
            case 36:
                event = mRes.getString(R.string.zwave_device_luminance);
                item.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(obj);
                break;
            case 37:
                event = mRes.getString(R.string.zwave_device_power);
                item.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(obj);
                break;
            case 38:
                event = mRes.getString(R.string.zwave_device_humidity);
                item.setImgResourcesId(R.drawable.zwave_scene_list_trigger);
                checkActionNumber(obj);
                break;
            case 39:
                item.setImgResourcesId(R.drawable.playback_event_camera);
                break;
            case 40:
                event = mRes.getString(R.string.zwave_device_gas_meter);
                item.setImgResourcesId(R.drawable.playback_event_camera);
                break;
            case 41:
                event = mRes.getString(R.string.zwave_device_water_meter);
                if (6 == obj.action) {
                    item.setImgResourcesId(R.drawable.zwave_scene_list_flooded);
                } else {
                    item.setImgResourcesId(R.drawable.housenoflooding_scene);
                }
                break;
            case 42:
                event = mRes.getString(R.string.zwave_device_thermostat);
                item.setImgResourcesId(R.drawable.airconditioner_scene);
                break;
            case 43:
                event = mRes.getString(R.string.zwave_device_thermostat);
                item.setImgResourcesId(R.drawable.airconditioner_scene);
                break;
            case 44:
                event = mRes.getString(R.string.zwave_device_thermostat);
                if (null == deviceMap.get(obj.id)) {
                    deviceMap.put(obj.id, viewModel.getDeviceInfoByDeviceId(obj.id, camId));
                }
                ZwaveAllInfoData fanInfo = deviceMap.get(obj.id);
                // A thermostat gets the thermostat icon by default. It switches to the
                // air-conditioner icon when cached info exists and its fanPower is zero or more.
                item.setImgResourcesId(R.drawable.thermostat_c_scene);
                if ( null != fanInfo ) {
                    if (0 <= fanInfo.fanPower) {
                        item.setImgResourcesId(R.drawable.airconditioner_scene);
                    }
                }
                break;
            case 45:
                event = mRes.getString(R.string.zwave_device_barrier);
                if (6 == obj.action) {
                    item.setImgResourcesId(R.drawable.garage_door_open_scene);
                } else {
                    item.setImgResourcesId(R.drawable.garage_door_close_scene);
                }
                break;
            case 46:
                event = mRes.getString(R.string.zwave_specific_remote_control);
                item.setImgResourcesId(R.drawable.remote_scene);
                break;
            case 47:
                event = mRes.getString(R.string.zwave_device_panic);
                item.setImgResourcesId(R.drawable.panic_on_scene);
                break;
            case 49:
                event = mRes.getString(R.string.show_house_mode_history);
                // House-mode events pick their icon from the action: 1, 2 or 4. Other actions keep
                // the icon that was passed in. checkActionNumber reads the same codes to build the
                // text.
                if (obj.action == 1) {
                    item.setImgResourcesId(R.drawable.modehome);
                } else if (obj.action == 2) {
                    item.setImgResourcesId(R.drawable.modesleep);
                } else if (obj.action == 4) {
                    item.setImgResourcesId(R.drawable.modeaway);
                }
                break;
            case 50:
                event = mRes.getString(R.string.sd_card_format);
                item.setImgResourcesId(R.drawable.playback_event_formatsd);
                break;
            case 51:
                event = mRes.getString(R.string.has_been_changed);
                item.setImgResourcesId(R.drawable.camera_partol_eventlog);
                break;
            case 53:
                event = mRes.getString(R.string.keep_alive_reboot);
                break;
            case 54:
                event = mRes.getString(R.string.account_error);
                break;
            case 55:
                event = mRes.getString(R.string.password_error);
                break;
            case 56:
                event = mRes.getString(R.string.ftp_failed_reboot);
                break;
            case 57:
                event = mRes.getString(R.string.auto_wifi_reboot);
                break;
            default:
                break;
        }
        return event;
    }
    /**
     * Scans every command status, and the last status that matches any capability decides the
     * icon. For example, a list with a switch status followed by a colour status gets the colour
     * icon. If no status matches, the result is 0, and that value is still written to the item.
     * Within one status, multichannel is checked first, then wall switch, plain switch, colour,
     * curtain, door lock and buzzer.
     */
    private int iconSelectForSwitch(ZwaveAllInfoData deviceInfo, boolean isOn) {

        int cmdSize = deviceInfo.cmd_Status_list.size();
        int resID = 0;

        for(int i = 0; i < cmdSize; i++){
            ZwaveAllInfoData.CmdStatus cmd = deviceInfo.cmd_Status_list.get(i);

            if(cmd.support_multichannal_switch > 0 ){
                resID =  isOn ? R.drawable.zwave_scene_list_wall_on : R.drawable.zwave_scene_list_wall_off;
            }else if (cmd.support_wall_switch > 0 ){
                resID =  isOn ? R.drawable.water_valve_on_scene : R.drawable.water_valve_off_scene;
            }else if( cmd.support_switch > 0 ){
                // A plain switch gets the basic-set icon when any of its statuses supports a
                // garage door, and the power-plug icon otherwise.
                if(isGarage(deviceInfo)){
                    resID =  isOn ? R.drawable.basicset_on_scene : R.drawable.basicset_off_scene;
                }else{
                    resID =  isOn ? R.drawable.zwave_scene_list_power_plug_on : R.drawable.zwave_scene_list_power_plug_off;
                }
            } else if( cmd.support_colorful > 0){
                resID =  isOn ? R.drawable.zwave_scene_list_colorful : R.drawable.zwave_scene_list_colorful_off;
            } else if( cmd.support_curtain > 0){
                resID =  isOn ? R.drawable.zwave_scene_list_curtain_open : R.drawable.zwave_scene_list_curtain_close;
            } else if( cmd.support_door_lock > 0 ){
                resID =  isOn ? R.drawable.zwave_scene_list_door_open : R.drawable.zwave_scene_list_door_close;
            } else if(cmd.support_buzzer > 0){
                resID = isOn ? R.drawable.zwave_scene_list_sensor_alarm_on : R.drawable.scene_buzzer_d;
            }
        }
        return resID;
    }

    /**
     * Returns true as soon as one status has support_garage equal to 1. An empty list gives false.
     */
    private boolean isGarage(ZwaveAllInfoData deviceInfo){
        boolean result = false;
        for(ZwaveAllInfoData.CmdStatus cmd : deviceInfo.cmd_Status_list){
            if(1 == cmd.support_garage){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Replaces the icon for two cases. Action 10 gets an icon from the device's current
     * capabilities and state through iconSelect. Event 46 gets a scene-remote icon. Both cases can
     * apply to the same entry, and the event 46 icon is set last.
     */
    private void checkSomeDeviceDetailAction(EventHistoryItem item, ZwaveLogEventData.ZwaveLogEventObject object){
        if(10==object.action){
            if(null==deviceMap.get(object.id)){
                deviceMap.put(object.id, viewModel.getDeviceInfoByDeviceId(object.id, camId));
            }
            ZwaveAllInfoData data = deviceMap.get(object.id);
            if(null != data){
                iconSelect(data, item);
            }
        }

        if(46== object.event) {
            if (null == deviceMap.get(object.id)) {
                deviceMap.put(object.id, viewModel.getDeviceInfoByDeviceId(object.id, camId));
            }
            ZwaveAllInfoData data = deviceMap.get(object.id);
            if (null != data) {
                for (ZwaveAllInfoData.CmdStatus cmd : data.cmd_Status_list) {
                    // Only the first status with command class 91 is used, because the loop stops
                    // after it. Scene-control values other than 2, 3 and 4 fall through to the
                    // default, which uses the same icon as 1.
                    if (91 == cmd.cmd_class) {
                        switch (cmd.support_scene_control) {
                            default:
                            case 1:
                                item.setImgResourcesId(R.drawable.sceneremote_scene);
                                break;
                            case 2:
                                item.setImgResourcesId(R.drawable.sceneremote_scene_button);
                                break;
                            case 3:
                                item.setImgResourcesId(R.drawable.sceneremote_scene_swipe_d4);
                                break;
                            case 4:
                                item.setImgResourcesId(R.drawable.sceneremote_scene_keypad);
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Picks an icon from the device's live status rather than from the log entry. It has two
     * branches: switch-type devices, and sensors identified by smoke or humidity support. In both
     * branches an on/off status above 0 selects the active icon.
     */
    private void iconSelect(ZwaveAllInfoData data, EventHistoryItem item){
        int cmdSize = data.cmd_Status_list.size();
        if(data.support_switch_type > 0) {
            boolean supportSwitch = false;
            boolean supportDimmer = false;
            boolean supportColorful = false;
            // -1 while no on/off status has been seen
            int cmdOnOffStatus = -1;
            boolean supportCurtain = false;
            boolean supportDoorLock = false;
            boolean supportBuzzer = false;
            for(int i = 0; i < cmdSize; i++){
                ZwaveAllInfoData.CmdStatus cmd = data.cmd_Status_list.get(i);
                int constIndex = -1;

                // Each status adds to at most one capability flag, checked as switch, colour,
                // curtain, door lock, then buzzer. constIndex stays -1 when the status has none of
                // these.
                if(cmd.support_switch > 0 ){
                    supportSwitch = true;
                    if( cmd.support_multilevel_switch > 0 ){
                        supportDimmer = true;
                    }
                    constIndex = i;

                }
                else if (cmd.support_colorful > 0){
                    constIndex = i;
                    supportColorful = true;
                }
                else if(cmd.support_curtain > 0){
                    constIndex = i;
                    supportCurtain = true;
                }
                else if(cmd.support_door_lock > 0 ){
                    constIndex = i;
                    supportDoorLock = true;
                }
                else if(cmd.support_buzzer > 0){
                    constIndex = i;
                    supportBuzzer = true;
                }

                // Any status with a positive on/off value marks the device as on. A later colour
                // lookup can replace that value.
                if(cmd.cmd_on_off_status > 0 ){
                    cmdOnOffStatus = 1;
                }

                // For colour devices, the on/off state is taken from the first status with command
                // class 38. If that status is not positive, the state is forced to 0. If no status
                // has class 38, the state found so far is kept.
                if(-1!=constIndex){
                    if(supportColorful){
                        int scdSize = data.cmd_Status_list.size();
                        for(int j = 0; j < scdSize; j++){
                            ZwaveAllInfoData.CmdStatus status = data.cmd_Status_list.get(j);
                            if(38 == status.cmd_class){
                                if(0 < status.cmd_on_off_status){
                                    cmdOnOffStatus = status.cmd_on_off_status;
                                }else{
                                    cmdOnOffStatus = 0;
                                }
                                break;
                            }
                        }
                    }
                }
            }

            // Icon priority: switch with colour, switch with dimmer, switch alone (wall or plug,
            // chosen by support_other_type), curtain, door lock, buzzer, then a generic switch
            // icon.
            if(supportSwitch&&supportColorful){
                if(cmdOnOffStatus > 0){
                    item.setImgResourcesId(R.drawable.zwave_colorful_info);
                }else{
                    item.setImgResourcesId(R.drawable.zwave_colorful_info_off);
                }
            }else if(supportSwitch&&supportDimmer) {
                if(cmdOnOffStatus > 0) item.setImgResourcesId(R.drawable.zwave_dimmer_info_on);
                else item.setImgResourcesId(R.drawable.zwave_dimmer_info_off);
            }else if(supportSwitch){
                if(1 == data.support_other_type ){
                    if(cmdOnOffStatus > 0){
                        item.setImgResourcesId(R.drawable.zwave_wall_on_scene_list);
                    }else{
                        item.setImgResourcesId(R.drawable.zwave_wall_off_scene_list);
                    }
                }else{
                    if(cmdOnOffStatus > 0){
                        item.setImgResourcesId(R.drawable.zwave_info_icon_switch_power_plug_on);
                    }else{
                        item.setImgResourcesId(R.drawable.zwave_info_icon_switch_power_plug_off);
                    }
                }
            }else if(supportCurtain){
                if(cmdOnOffStatus > 0){
                    item.setImgResourcesId(R.drawable.zwave_curtain_on_info);
                }else{
                    item.setImgResourcesId(R.drawable.zwave_curtain_off_info);
                }
            }  else if(supportDoorLock){
                if(cmdOnOffStatus > 0){
                    item.setImgResourcesId(R.drawable.zwave_door_close_scene_list);
                }else{
                    item.setImgResourcesId(R.drawable.zwave_door_open_scene_list);
                }
            } else if(supportBuzzer){
                if(cmdOnOffStatus<0){
                    item.setImgResourcesId(R.drawable.zwave_info_icon_buzzer_open);
                }else{
                    item.setImgResourcesId(R.drawable.zwave_info_icon_buzzer_idle);
                }
            } else{
                // other devices
                item.setImgResourcesId(R.drawable.zwave_info_icon_switch);
            }
        }
        else{
            // -1 means no smoke or humidity status was found. When several statuses support the
            // same kind, the last one wins. Smoke is checked before humidity, so a device
            // reporting both shows the smoke icon.
            int smoke = -1;
            int humidity = -1;
            for(int i = 0; i < cmdSize; i++){
                ZwaveAllInfoData.CmdStatus status = data.cmd_Status_list.get(i);

                if(status.support_smoke > 0){
                    smoke = status.cmd_on_off_status;
                }else if(status.support_humidity > 0){
                    humidity = status.cmd_on_off_status;
                }
            }
            if(-1<smoke){
                if(0<smoke){
                    item.setImgResourcesId(R.drawable.zwave_smoke_on_info);
                }else{
                    item.setImgResourcesId(R.drawable.zwave_smoke_off_info);
                }
            }else if(-1<humidity){
                if(0<humidity){
                    item.setImgResourcesId(R.drawable.zwave_flooded_info);
                }else{
                    item.setImgResourcesId(R.drawable.zwave_unflooded_info);
                }
            }else{
                item.setImgResourcesId(R.drawable.zwave_info_icon_sensor);
            }
        }
    }


    /**
     * Maps an action code to localized text, and any code that is not mapped gives an empty
     * string. House-mode events (event 49) use their own table for actions 1, 2 and 4 and return
     * early, so the general codes never apply to them.
     */
    private String checkActionNumber(ZwaveLogEventData.ZwaveLogEventObject object){
        int actionNumber = object.action;
        String action = "";
        if(object.event==49){
            if (actionNumber == 1) {
                action += mRes.getString(R.string.show_house_mode_history_home);
            } else if (actionNumber == 2) {
                action += mRes.getString(R.string.show_house_mode_history_sleep);
            } else if (actionNumber == 4) {
                action += mRes.getString(R.string.show_house_mode_history_away);
            }
            return action;
        }
        switch (actionNumber){
            case 1:
                action = mRes.getString(R.string.armed);
                break;
            case 2:
                action = mRes.getString(R.string.disarmed);
                break;
            case 3:
                action = mRes.getString(R.string.scene_triggered);
                break;
            case 4:
                action = mRes.getString(R.string.started);
                break;
            case 5:
                action = mRes.getString(R.string.stopped);
                break;
            case 6:
                // Action 6 reads as "locked" for door locks. Otherwise it reads as "open" for
                // curtains or door/window events (event 30), and "on" for anything else. Action 7
                // mirrors this with unlocked, close and off.
                action = viewModel.isDoorLock(camId,object) ? mRes.getString(R.string.locked) : (viewModel.isCurtainByID(camId,object)||object.event==30)?mRes.getString(R.string.open): mRes.getString(R.string.on);
                break;
            case 7:
                action = viewModel.isDoorLock(camId,object) ? mRes.getString(R.string.unlocked) : (viewModel.isCurtainByID(camId,object)||object.event==30)?mRes.getString(R.string.close): mRes.getString(R.string.off);
                break;
            case 8:
                action = mRes.getString(R.string.failed);
                break;
            case 9:
                action = mRes.getString(R.string.excuted);
                break;
            case 10:
                action = mRes.getString(R.string.push_alarmed);
                break;
            case 11:
                // Actions 11 and 12 are user-initiated lock or switch changes. Their wording
                // depends only on whether the view model reports a door lock.
                action = viewModel.isDoorLock(camId,object) ? mRes.getString(R.string.user_lock) : mRes.getString(R.string.user_on);
                break;
            case 12:
                action = viewModel.isDoorLock(camId,object) ? mRes.getString(R.string.user_unlock) : mRes.getString(R.string.user_off);
                break;
            case 13:
                action = mRes.getString(R.string.user_remove);
                break;
            case 14:
                action = mRes.getString(R.string.system_remove);
                break;
        }
        return action;
    }
    private void parseIPAddress(ZwaveLogEventData.ZwaveLogEventObject obj){
        int parseingItemPosition = eventHistoryItems.size()-1;
        if(parseingItemPosition<0) return;
        EventHistoryItem item = eventHistoryItems.get(parseingItemPosition);
        if(item==null) return;
        if(item.getEventType()==EventType.CAMERA){
            if(!item.getEvent().contains("IP")){
                if(item.getEvent().contains(mRes.getString(R.string.account_error)) || item.getEvent().contains(mRes.getString(R.string.password_error))){
                    int flippedIpAddress = (int)obj.time;
                    byte[] adb = BigInteger.valueOf((ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN) ? Integer.reverseBytes(flippedIpAddress) : flippedIpAddress)).toByteArray();
                    InetAddress addressString = null;
                    try {
                        addressString = Inet4Address.getByAddress(adb);
                        item.setEvent(item.getEvent()+" ( IP:"+addressString.getHostAddress()+" )");
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
