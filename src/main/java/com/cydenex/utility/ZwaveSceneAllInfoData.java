package com.cydenex.utility;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One scene of a gateway: when it runs (its events, schedule and house mode) and what it does
 * (its actions). Each event and action is a command of a node with the scene's own terms.
 */
public class ZwaveSceneAllInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class CmdStatus extends ZwaveAllInfoData.CmdStatus {
        private static final long serialVersionUID = 1L;
        /** How an event joins the others (and / or), and how its value is compared. */
        public int and_or;
        public int compare;
        public int camera_value;
        public int remain_sec;
        public int trigger_sec;
        /** The reading as text; scenes keep it as stored. */
        public String live_str = "";
    }

    public int sceneID;
    public String sceneName = "";
    public int num_event, num_action;
    public int disable;
    public int scene_status;
    public int schedule_method;
    public int start_time, end_time;
    public int time_weekday_flag;
    public int houseMode;
    public int num_cmds;
    public int support_notification_type, support_switch_type, support_sensor_type, support_other_type;
    public int support_sensor;
    public boolean alarm_switch, curtain_support, switch_support;
    public int isMulti, isMultiLevel;
    public int is_Red, is_Green, is_Blue;
    public int colorful_power_on_off_status;
    public String temperature_str, temperature_scale, humidity_str, humidity_scale, luminance_str, luminance_scale;
    public String ch4_str, ch4_scale, temperature_str_Thermostat, temperature_scale_Thermostat;
    public int fanPower, airStatus;
    public ArrayList<CmdStatus> event_cmd_Status_list = new ArrayList<>();
    public ArrayList<CmdStatus> action_cmd_Status_list = new ArrayList<>();

    /**
     * Adds one event (isAction 0) or action (isAction 1) of the scene; the command's report bytes
     * are read as for a node's command.
     */
    public void create_event_action_obj(int room_id, int node_id, int and_or, int camera_value, int remain_sec,
                                        int compare, int trigger_sec, int cmdLen, int cmd_class, int cmd,
                                        byte[] parameters, int isAction) {
        CmdStatus c = new CmdStatus();
        ZwaveAllInfoData node = new ZwaveAllInfoData();
        node.node_id = node_id;
        node.read(c, cmdLen, cmd_class, cmd, parameters, 0, 0, 0, 0);
        c.room_id = room_id;
        c.and_or = and_or;
        c.camera_value = camera_value;
        c.remain_sec = remain_sec;
        c.compare = compare;
        c.trigger_sec = trigger_sec;
        double v = ((ZwaveAllInfoData.CmdStatus) c).live_str;
        c.live_str = v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
        (isAction == 0 ? event_cmd_Status_list : action_cmd_Status_list).add(c);
    }
}
