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
}
