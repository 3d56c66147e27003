/*
 * Models a gateway scene as a Realm row and builds such rows from a gateway scene record. all()
 * passes the record through GatewayRecord.reply under ZwaveSceneParseData.ALL_SCENES, lets
 * ZwaveSceneParseData parse it and turns each parsed ZwaveSceneAllInfoData into a SceneInfo
 * through the converting constructor. That constructor copies the schedule and count fields and,
 * only when withCommands is true, converts each event and action CmdStatus into a SceneCmdClass
 * through command(). Support flags, sensor strings, fan and air values and num_cmds are not filled
 * from the reply; only their setters fill them.
 */
package com.cydenex.viewmodel.models.scene;

import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveSceneParseData;
import com.cydenex.viewmodel.models.GatewayRecord;
import io.realm.RealmList;
import java.util.ArrayList;
import java.util.List;
import io.realm.RealmObject;

/**
 * Realm model of a scene of a gateway: schedule, house mode, and its event and action commands.
 */
public class SceneInfo extends RealmObject {

    public int sceneID;
    public String sceneName;
    /**
     * num_event and num_action are the counts the reply reports; the command list sizes follow the
     * parsed lists instead and are zero when commands are skipped.
     */
    public int num_event;
    public int num_action;
    public int disable;
    public int scene_status;
    public int time_weekday_flag;
    public int schedule_method;
    public int houseMode;
    public int start_time;
    public int end_time;
    /**
     * Not filled by either constructor; 0 until setNum_cmds runs.
     */
    public int num_cmds;
    /**
     * The fields from here through airStatus stay at 0, false or null after construction.
     */
    public int support_notification_type;
    public int support_switch_type;
    public int support_sensor_type;
    public int support_other_type;
    public boolean alarm_switch;
    public boolean curtain_support;
    public boolean switch_support;
    public int isMulti;
    public int isMultiLevel;
    public int is_Red;
    public int is_Green;
    public int is_Blue;
    public int support_sensor;
    public int colorful_power_on_off_status;
    public String temperature_str;
    public String temperature_scale;
    public String humidity_str;
    public String humidity_scale;
    public String luminance_str;
    public String luminance_scale;
    public String ch4_str;
    public String ch4_scale;
    public String temperature_str_Thermostat;
    public String temperature_scale_Thermostat;
    public int fanPower;
    public int airStatus;
    /**
     * The converting constructor creates both command lists empty even when withCommands is false;
     * the no-argument constructor leaves them null.
     */
    public RealmList<SceneCmdClass> event_cmd_Status_list;
    public RealmList<SceneCmdClass> action_cmd_Status_list;
    /**
     * Neither constructor assigns events_list or actions_list, so both stay null until set.
     */
    public RealmList<SceneEventInfo> events_list;
    public RealmList<SceneActionInfo> actions_list;

    /**
     * No-argument constructor for Realm; every list stays null.
     */
    public SceneInfo() {
    }

    /**
     * Every scene of a scene record of a gateway reply (record 227, read as ZwaveSceneParseData
     * reads it); with withCommands their events and actions become SceneCmdClass entries.
     */
    public static List<SceneInfo> all(byte[] record, boolean withCommands) {
        ZwaveSceneParseData reply = new ZwaveSceneParseData();
        // Parsed once; the loop below then reads the reply's ZwaveSceneAllInfoData list.
        reply.Parse(GatewayRecord.reply(ZwaveSceneParseData.ALL_SCENES, record));
        // Scenes keep the parsed order, and a record with no scenes gives an empty list rather
        // than null.
        List<SceneInfo> scenes = new ArrayList<>();
        for (ZwaveSceneAllInfoData scene : reply.ZwaveSceneAllInfoData) {
            // Each scene is a new object and nothing is written to Realm here, so storing them is
            // up to the caller.
            scenes.add(new SceneInfo(scene, withCommands));
        }
        return scenes;
    }

    /**
     * scene must not be null, and with withCommands its two CmdStatus lists must not be null
     * either, or the loops throw NullPointerException.
     */
    public SceneInfo(ZwaveSceneAllInfoData scene, boolean withCommands) {
        // Created first so both lists exist, empty, whether or not withCommands copies into them.
        event_cmd_Status_list = new RealmList<>();
        action_cmd_Status_list = new RealmList<>();
        sceneID = scene.sceneID;
        sceneName = scene.sceneName;
        num_event = scene.num_event;
        num_action = scene.num_action;
        disable = scene.disable;
        scene_status = scene.scene_status;
        time_weekday_flag = scene.time_weekday_flag;
        schedule_method = scene.schedule_method;
        houseMode = scene.houseMode;
        start_time = scene.start_time;
        end_time = scene.end_time;
        // Example: a scene with two events and one action gives two and one SceneCmdClass entries
        // with withCommands, and two empty lists without it, while num_event and num_action still
        // read 2 and 1.
        if (withCommands) {
            for (ZwaveSceneAllInfoData.CmdStatus event : scene.event_cmd_Status_list) {
                event_cmd_Status_list.add(command(event));
            }
            for (ZwaveSceneAllInfoData.CmdStatus action : scene.action_cmd_Status_list) {
                action_cmd_Status_list.add(command(action));
            }
        }
    }

    /**
     * Copies the routing, timing and command fields only; fields with no counterpart set here,
     * such as names and device classes, stay at their defaults.
     */
    private static SceneCmdClass command(ZwaveSceneAllInfoData.CmdStatus status) {
        SceneCmdClass cmd = new SceneCmdClass();
        cmd.setRoom_id(status.room_id);
        cmd.setNode_id(status.node_id);
        cmd.setAnd_or(status.and_or);
        cmd.setCamera_value(status.camera_value);
        cmd.setRemain_sec(status.remain_sec);
        cmd.setCompare(status.compare);
        cmd.setTrigger_sec(status.trigger_sec);
        cmd.setCmdLen(status.cmdLen);
        cmd.setCmd_class(status.cmd_class);
        cmd.setCmd(status.cmd);
        // The parameter array is shared with the parsed CmdStatus, not copied.
        cmd.setParameters(status.parameters);
        return cmd;
    }

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getNum_event() {
        return num_event;
    }

    public void setNum_event(int num_event) {
        this.num_event = num_event;
    }

    public int getNum_action() {
        return num_action;
    }

    public void setNum_action(int num_action) {
        this.num_action = num_action;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public int getScene_status() {
        return scene_status;
    }

    public void setScene_status(int scene_status) {
        this.scene_status = scene_status;
    }

    public int getTime_weekday_flag() {
        return time_weekday_flag;
    }

    public void setTime_weekday_flag(int time_weekday_flag) {
        this.time_weekday_flag = time_weekday_flag;
    }

    public int getSchedule_method() {
        return schedule_method;
    }

    public void setSchedule_method(int schedule_method) {
        this.schedule_method = schedule_method;
    }

    public int getHouseMode() {
        return houseMode;
    }

    public void setHouseMode(int houseMode) {
        this.houseMode = houseMode;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getNum_cmds() {
        return num_cmds;
    }

    public void setNum_cmds(int num_cmds) {
        this.num_cmds = num_cmds;
    }

    public int getSupport_notification_type() {
        return support_notification_type;
    }

    public void setSupport_notification_type(int support_notification_type) {
        this.support_notification_type = support_notification_type;
    }

    public int getSupport_switch_type() {
        return support_switch_type;
    }

    public void setSupport_switch_type(int support_switch_type) {
        this.support_switch_type = support_switch_type;
    }

    public int getSupport_sensor_type() {
        return support_sensor_type;
    }

    public void setSupport_sensor_type(int support_sensor_type) {
        this.support_sensor_type = support_sensor_type;
    }

    public int getSupport_other_type() {
        return support_other_type;
    }

    public void setSupport_other_type(int support_other_type) {
        this.support_other_type = support_other_type;
    }

    public boolean getAlarm_switch() {
        return alarm_switch;
    }

    public void setAlarm_switch(boolean alarm_switch) {
        this.alarm_switch = alarm_switch;
    }

    public boolean isCurtain_support() {
        return curtain_support;
    }

    public void setCurtain_support(boolean curtain_support) {
        this.curtain_support = curtain_support;
    }

    public boolean isSwitch_support() {
        return switch_support;
    }

    public void setSwitch_support(boolean switch_support) {
        this.switch_support = switch_support;
    }

    public int getIsMulti() {
        return isMulti;
    }

    public void setIsMulti(int isMulti) {
        this.isMulti = isMulti;
    }

    public int getIsMultiLevel() {
        return isMultiLevel;
    }

    public void setIsMultiLevel(int isMultiLevel) {
        this.isMultiLevel = isMultiLevel;
    }

    public int getIs_Red() {
        return is_Red;
    }

    public void setIs_Red(int is_Red) {
        this.is_Red = is_Red;
    }

    public int getIs_Green() {
        return is_Green;
    }

    public void setIs_Green(int is_Green) {
        this.is_Green = is_Green;
    }

    public int getIs_Blue() {
        return is_Blue;
    }

    public void setIs_Blue(int is_Blue) {
        this.is_Blue = is_Blue;
    }

    public int getSupport_sensor() {
        return support_sensor;
    }

    public void setSupport_sensor(int support_sensor) {
        this.support_sensor = support_sensor;
    }

    public int getColorful_power_on_off_status() {
        return colorful_power_on_off_status;
    }

    public void setColorful_power_on_off_status(int colorful_power_on_off_status) {
        this.colorful_power_on_off_status = colorful_power_on_off_status;
    }

    /**
     * The sensor strings and their scales are each null until their setter runs, so readers need a
     * null check.
     */
    public String getTemperature_str() {
        return temperature_str;
    }

    public void setTemperature_str(String temperature_str) {
        this.temperature_str = temperature_str;
    }

    public String getTemperature_scale() {
        return temperature_scale;
    }

    public void setTemperature_scale(String temperature_scale) {
        this.temperature_scale = temperature_scale;
    }

    public String getHumidity_str() {
        return humidity_str;
    }

    public void setHumidity_str(String humidity_str) {
        this.humidity_str = humidity_str;
    }

    public String getHumidity_scale() {
        return humidity_scale;
    }

    public void setHumidity_scale(String humidity_scale) {
        this.humidity_scale = humidity_scale;
    }

    public String getLuminance_str() {
        return luminance_str;
    }

    public void setLuminance_str(String luminance_str) {
        this.luminance_str = luminance_str;
    }

    public String getLuminance_scale() {
        return luminance_scale;
    }

    public void setLuminance_scale(String luminance_scale) {
        this.luminance_scale = luminance_scale;
    }

    public String getCh4_str() {
        return ch4_str;
    }

    public void setCh4_str(String ch4_str) {
        this.ch4_str = ch4_str;
    }

    public String getCh4_scale() {
        return ch4_scale;
    }

    public void setCh4_scale(String ch4_scale) {
        this.ch4_scale = ch4_scale;
    }

    /**
     * The thermostat temperature pair is kept apart from the room temperature pair above.
     */
    public String getTemperature_str_Thermostat() {
        return temperature_str_Thermostat;
    }

    public void setTemperature_str_Thermostat(String temperature_str_Thermostat) {
        this.temperature_str_Thermostat = temperature_str_Thermostat;
    }

    public String getTemperature_scale_Thermostat() {
        return temperature_scale_Thermostat;
    }

    public void setTemperature_scale_Thermostat(String temperature_scale_Thermostat) {
        this.temperature_scale_Thermostat = temperature_scale_Thermostat;
    }

    /**
     * fanPower and airStatus read 0 until their setters run.
     */
    public int getFanPower() {
        return fanPower;
    }

    public void setFanPower(int fanPower) {
        this.fanPower = fanPower;
    }

    public int getAirStatus() {
        return airStatus;
    }

    public void setAirStatus(int airStatus) {
        this.airStatus = airStatus;
    }

    /**
     * Returns the live list, not a copy; adding to it changes this scene.
     */
    public RealmList<SceneCmdClass> getEvent_cmd_Status_list() {
        return event_cmd_Status_list;
    }

    public RealmList<SceneCmdClass> realmGet$event_cmd_Status_list() {
        return event_cmd_Status_list;
    }

    /**
     * Replaces the list object; a scene from the converting constructor holds the list made there
     * until this runs.
     */
    public void realmSet$event_cmd_Status_list(RealmList<SceneCmdClass> event_cmd_Status_list) {
        this.event_cmd_Status_list = event_cmd_Status_list;
    }

    /**
     * Same live action list that realmGet$action_cmd_Status_list returns.
     */
    public RealmList<SceneCmdClass> getAction_cmd_Status_list() {
        return action_cmd_Status_list;
    }

    public RealmList<SceneCmdClass> realmGet$action_cmd_Status_list() {
        return action_cmd_Status_list;
    }

    public void realmSet$action_cmd_Status_list(RealmList<SceneCmdClass> action_cmd_Status_list) {
        this.action_cmd_Status_list = action_cmd_Status_list;
    }

    /**
     * Null on any SceneInfo built by the constructors here, since neither assigns events_list.
     */
    public RealmList<SceneEventInfo> realmGet$events_list() {
        return events_list;
    }

    /**
     * Null as well after either constructor, since actions_list is never assigned in this class.
     */
    public RealmList<SceneActionInfo> realmGet$actions_list() {
        return actions_list;
    }
}
