/*
 * Parses the command class reports that a gateway sends for one Z-Wave node into a serializable
 * node record. Each create_CmdStatus_obj call builds one CmdStatus, fills it through read and
 * appends it to cmd_Status_list. read dispatches on the command class and hands binary sensor,
 * multilevel sensor and notification reports to helpers. Several classes also write node-wide
 * summary fields (colour components, thermostat, fan, wake-up, version, channel counts), so the
 * last record of a class wins. Entries copy node_id and node_name when they are made, and a colour
 * entry takes the on/off state of the switch record read before it, so records must be fed in
 * order after the node fields are set.
 */
package com.cydenex.utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One Z-Wave node as the gateway reports it: the node record (node id, name, device classes) and
 * one {@link CmdStatus} per command class record that follows it. The screens read the node
 * record themselves and hand each command record to {@link #create_CmdStatus_obj}, which reads
 * its report bytes (the Z-Wave report of that command class, without the class and command bytes)
 * into the entry and into the node's summary fields.
 */
public class ZwaveAllInfoData implements Serializable {
    /**
     * Kept fixed so that serialized copies still deserialize; changing it makes earlier serialized
     * instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    public int node_id;
    public String node_name = "";
    public int capability;
    public int security;
    public int reserved;
    public int basic;
    public int generic;
    public int specific;
    public int num_cmds;
    public int inactive_hours;

    /**
     * read never writes these -1 defaults; its support_notification_type parameter goes into the
     * entry's device_support_type instead.
     */
    public int support_notification_type = -1;
    public int support_switch_type = -1;
    public int support_sensor_type = -1;
    public int support_routing_sensor_binary = -1;
    public int support_other_type = -1;
    public int support_irController = -1;

    public AnotherGatewayType device_type = AnotherGatewayType.NORMAL;
    public SpecialZwaveDeviceType zwaveDeviceType = SpecialZwaveDeviceType.NORMAL;

    /**
     * Each is 0 or 1, taken from the supported-components mask of the last colour switch report.
     */
    public int is_Red, is_Green, is_Blue, is_WarmWhite, is_CoolWhite;
    /**
     * Written by binary and multilevel switch reports and read back by the next colour switch
     * entry.
     */
    public int colorful_power_on_off_status;
    public boolean alarm_switch;
    /**
     * Low 4 bits of the fan mode report's first byte.
     */
    public int fanPower;
    /**
     * Low 5 bits of the thermostat mode report's first byte.
     */
    public int airStatus;

    /** Number of switch endpoints (binary) and level endpoints (multilevel). */
    public int isMulti;
    public int isMultiLevel;
    /**
     * Resized by a multi-channel report; the names map keeps insertion order because it is a
     * LinkedHashMap.
     */
    public boolean[] multi_status = new boolean[0];
    public int[] multi_level_status = new int[0];
    public Map<Integer, String> multi_channel_name = new LinkedHashMap<>();
    /**
     * Endpoint count from the last multi-channel report, 0 when that report has fewer than 2
     * bytes.
     */
    public int totalChannel;
    public long extensionChannelNumbers;

    /**
     * Summary copies of the last temperature, humidity and luminance readings and of the
     * thermostat setpoint.
     */
    public double temperature_str, humidity_str, luminance_str, temperature_str_Thermostat;
    public String temperature_scale = "", humidity_scale = "", luminance_scale = "", temperature_scale_Thermostat = "";
    /**
     * The setpoint rounded half up, so 22.5 becomes 23.
     */
    public int themostatSetpointTempValue;
    public boolean thermostatHasOnOff;

    /** Bytes of the manufacturer specific report: manufacturer id, product type, product id. */
    public byte[] manufacturerId = new byte[6];
    /**
     * Stays -1 until a version report with at least 5 bytes arrives.
     */
    public double firmwareVersion = -1;
    public String extGateway = "";
    public String nessMasterCode = "";

    public boolean hasWakeupFunc;
    /**
     * -1 until a wake-up report arrives; it then takes the default interval.
     */
    public int wakeupTime = -1;
    public int minWakeupTime, maxWakeupTime, defWakeupTime, stepWakeupTime;

    /**
     * One entry per record, in the order the records were read.
     */
    public ArrayList<CmdStatus> cmd_Status_list = new ArrayList<>();

    /** Z-Wave command classes read here. */
    static final int SWITCH_BINARY = 0x25, SWITCH_MULTILEVEL = 0x26, SCENE_ACTIVATION = 0x2B,
            SENSOR_BINARY = 0x30, SENSOR_MULTILEVEL = 0x31, METER = 0x32, SWITCH_COLOR = 0x33,
            THERMOSTAT_MODE = 0x40, THERMOSTAT_SETPOINT = 0x43, THERMOSTAT_FAN_MODE = 0x44,
            CENTRAL_SCENE = 0x5B, MULTI_CHANNEL = 0x60, DOOR_LOCK = 0x62, BARRIER_OPERATOR = 0x66,
            NOTIFICATION = 0x71, MANUFACTURER_SPECIFIC = 0x72, SOUND_SWITCH = 0x79,
            WAKE_UP = 0x84, VERSION = 0x86, BATTERY = 0x80, SIMPLE_AV_CONTROL = 0x94;

    /**
     * The device kinds (sensor_type_value) that the device pages label: curtain, switch, colour bulb,
     * siren, door lock, AV IR extender, and the sensors' and controls' kinds (100 on). KIND_NONE:
     * none of them.
     */
    static final int KIND_CURTAIN = 0, KIND_SWITCH = 1, KIND_COLOR_BULB = 2, KIND_SIREN = 3, KIND_DOOR_LOCK = 5, KIND_AVIR_EXTENDER = 129, KIND_NONE = -1,
            KIND_SMOKE = 100, KIND_MOTION = 101, KIND_DOOR_WINDOW = 102, KIND_LUMINANCE = 103, KIND_TEMPERATURE = 104,
            KIND_HUMIDITY = 105, KIND_CO = 106, KIND_CO2 = 107, KIND_HEAT = 108, KIND_WATER = 109, KIND_FREEZE = 110,
            KIND_TAMPER = 111, KIND_AUX = 112, KIND_TILT = 113, KIND_GLASS_BREAK = 114, KIND_BATTERY = 115, KIND_POWER = 116,
            KIND_INTRUSION = 117, KIND_PANIC = 119, KIND_THERMOSTAT = 120, KIND_BARRIER = 123, KIND_WALL_CONTROLLER = 124;

    /**
     * One command class record of the node; node_id and node_name are copied from the node at read
     * time, and room fields are not set here.
     */
    public static class CmdStatus implements Serializable {
        private static final long serialVersionUID = 1L;
        public int node_id;
        public String node_name = "";
        public int room_id;
        public String room_name = "";
        /**
         * read sets both length fields to the record's length.
         */
        public int cmdLen, cmdLen_sensor, cmd_class, cmd;
        public byte[] parameters = new byte[0];
        public int generic, specific;
        public int routing_sensor_binary, device_support_type;
        /** The state that the report gives: 0 off / 1 on, or the level (0-99) of a level class. */
        public int cmd_on_off_status;
        public int isControllble;
        /** A reading, its scale and its kind, for the classes that report one. */
        public double live_str;
        public String parse_str = "", scale_str = "";
        /** The device kind (KIND_), KIND_NONE for a class that has none. */
        public int sensor_type_value = KIND_NONE;
        public int power_meter_value_size;
        public YaleDoorLockEventType doorLockEventType = YaleDoorLockEventType.Unknown;
        /** The reading's kind, which the event list compares with its own entries. */
        public String sensor_compare_string = "";
        public int is_support_input;

        /**
         * All flags start at 0 and read sets some to 1; support_wall_controller alone starts at -1
         * and becomes 1 only for scene classes.
         */
        public int support_switch, support_multilevel_switch, support_multichannal_switch, support_curtain,
                support_colorful, support_colorful_switch, support_wall_switch, support_scene_control,
                support_wall_controller = -1, support_remote_control, support_sound_switch, support_buzzer,
                support_thermostat, support_setpoint_thermostat, support_door_lock, support_door_lock_security,
                support_garage, support_repeater, support_avir_extender, support_abus_gateway, support_system,
                support_multilevel_sensor, support_temperature, support_humidity, support_luminance,
                support_power_meter, support_battery, support_alarm, support_notification_v4,
                support_general_purpose, support_smoke, support_co, support_co2, support_ch4, support_heat,
                support_water, support_freeze, support_tamper, support_aux, support_window_door,
                suppor_wired_door_window_detector, support_tilt, support_tilt_detection, support_motion,
                support_glass_break, support_intrusion, support_panic, support_inactive_alarm,
                support_doorbell_click_alarm, support_mold_detection, support_access_control,
                support_power_management;
    }

    /** Big-endian signed value of size bytes at off, or 0 where the bytes run out. */
    static int value(byte[] p, int off, int size) {
        // Out-of-range or empty requests give 0 rather than throwing.
        if (size < 1 || off + size > p.length) return 0;
        int v = p[off];
        // The first byte keeps its sign and the rest are added unsigned: {0xFF, 0x38} with size 2
        // gives (-1 << 8) | 0x38 = -200.
        for (int i = 1; i < size; i++) v = (v << 8) | (p[off + i] & 0xff);
        return v;
    }

    /** A reading with its precision/scale/size byte in front (sensor, meter and setpoint reports). */
    static double reading(byte[] p, int off) {
        // Byte off is the descriptor: precision in bits 5-7, scale in bits 3-4, size in bits 0-2.
        if (off >= p.length) return 0;
        int pss = p[off] & 0xff;
        // Example: 0x22 then 0x00 0xEB means precision 1 and size 2, so 235 / 10 = 23.5.
        return value(p, off + 1, pss & 0x07) / Math.pow(10, pss >> 5);
    }

    /**
     * Adds the entry of one command class record and reads its report. parameters holds the report
     * bytes; bytes past the record's length are zero.
     */
    public void create_CmdStatus_obj(int cmdLen, int cmd_class, int cmd, byte[] parameters, int generic,
                                     int specific, int support_notification_type, int routing_sensor_binary) {
        // The entry is appended only after read fills it, so the list never holds a half-read
        // record.
        CmdStatus c = new CmdStatus();
        read(c, cmdLen, cmd_class, cmd, parameters, generic, specific, support_notification_type, routing_sensor_binary);
        cmd_Status_list.add(c);
    }

    void read(CmdStatus c, int cmdLen, int cmd_class, int cmd, byte[] parameters, int generic, int specific,
              int support_notification_type, int routing_sensor_binary) {
        // A null report counts as empty, so every length check below falls back to 0.
        byte[] p = parameters == null ? new byte[0] : parameters;
        // The node's id and name must be set before this call, since the entry keeps a copy of
        // each.
        c.node_id = node_id;
        c.node_name = node_name;
        c.cmdLen = cmdLen;
        c.cmdLen_sensor = cmdLen;
        c.cmd_class = cmd_class;
        c.cmd = cmd;
        c.parameters = p;
        c.generic = generic;
        c.specific = specific;
        c.routing_sensor_binary = routing_sensor_binary;
        c.device_support_type = support_notification_type;
        // First report byte unsigned, or 0 when there is none.
        int b0 = p.length > 0 ? p[0] & 0xff : 0;
        switch (cmd_class) {
            case SWITCH_BINARY:
                c.support_switch = 1;
                c.isControllble = 1;
                // Any non-zero value counts as on, so 0xFF gives 1.
                c.cmd_on_off_status = b0 == 0 ? 0 : 1;
                // Shared with the colour switch case, which copies this state into its own entry.
                colorful_power_on_off_status = c.cmd_on_off_status;
                // Generic 0x10 with specific 0x05 makes the entry a buzzer, which then labels it a
                // siren instead of a switch.
                if (generic == 0x10 && specific == 0x05) c.support_buzzer = 1;
                c.sensor_type_value = c.support_buzzer == 1 ? KIND_SIREN : KIND_SWITCH;
                if (generic == 0x18) c.support_wall_switch = 1;
                break;
            case SWITCH_MULTILEVEL:
                c.support_multilevel_switch = 1;
                c.isControllble = 1;
                // 0xFF maps to 99, the top level; other values are kept, so 0x32 stays 50.
                c.cmd_on_off_status = b0 == 0xff ? 99 : b0;
                colorful_power_on_off_status = c.cmd_on_off_status;
                // Motor control (blinds, curtains) in the multilevel switch class.
                if (generic == 0x11 && specific >= 0x05 && specific <= 0x07) c.support_curtain = 1;
                c.sensor_type_value = c.support_curtain == 1 ? KIND_CURTAIN : KIND_SWITCH;
                // Generic 0x11 with specific 0x08 marks the whole node as a fan controller.
                if (generic == 0x11 && specific == 0x08) zwaveDeviceType = SpecialZwaveDeviceType.FAN_CONTROLLER;
                break;
            case SCENE_ACTIVATION:
            case CENTRAL_SCENE:
                c.support_scene_control = 1;
                c.support_wall_controller = 1;
                c.sensor_type_value = KIND_WALL_CONTROLLER;
                // The first byte, the scene number, is kept as the status.
                c.cmd_on_off_status = b0;
                break;
            case SENSOR_BINARY:
                // The second byte is the sensor type; a missing byte gives 0, which falls to
                // general purpose.
                readBinarySensor(c, b0, p.length > 1 ? p[1] & 0xff : 0);
                break;
            case SENSOR_MULTILEVEL:
                readMultilevelSensor(c, p);
                break;
            case METER:
                c.support_power_meter = 1;
                c.sensor_type_value = KIND_POWER;
                // Value size from the low 3 bits of the descriptor byte that reading also uses.
                c.power_meter_value_size = p.length > 1 ? p[1] & 0x07 : 0;
                c.live_str = reading(p, 1);
                // Scale: bits 3-4 of the second byte, with bit 7 of the first as its third bit.
                int meterScale = (p.length > 1 ? (p[1] >> 3) & 0x03 : 0) | ((b0 >> 5) & 0x04);
                // Example: b0 0xA1 sets bit 7, giving 4 with zero bits 3-4, so "V"; scales 6 and 7
                // give an empty string.
                c.scale_str = meterScale < 6 ? new String[]{"kWh", "kVAh", "W", "Pulse", "V", "A"}[meterScale] : "";
                // The meter type is the low 5 bits of the first byte; types other than 2 and 3
                // read as power.
                c.parse_str = (b0 & 0x1f) == 3 ? "Water Meter" : (b0 & 0x1f) == 2 ? "Gas Meter" : "Power Meter";
                break;
            case SWITCH_COLOR:
                // Supported components: bit 0 warm white, 1 cold white, 2 red, 3 green, 4 blue.
                c.support_colorful = 1;
                c.support_colorful_switch = 1;
                c.isControllble = 1;
                c.sensor_type_value = KIND_COLOR_BULB;
                // Two bytes are read little-endian; example {0x1C, 0x00} gives mask 0x1C, so red,
                // green and blue are 1 and both whites 0.
                int mask = p.length > 1 ? (p[0] & 0xff) | ((p[1] & 0xff) << 8) : b0;
                is_WarmWhite = mask & 1;
                is_CoolWhite = (mask >> 1) & 1;
                is_Red = (mask >> 2) & 1;
                is_Green = (mask >> 3) & 1;
                is_Blue = (mask >> 4) & 1;
                // Takes the state of the last switch report read before it, or 0 if none came
                // first.
                c.cmd_on_off_status = colorful_power_on_off_status;
                break;
            case THERMOSTAT_MODE:
                c.support_thermostat = 1;
                c.isControllble = 1;
                // Mode in the low 5 bits; the flag below is set by any mode report whatever the
                // mode.
                c.cmd_on_off_status = b0 & 0x1f;
                thermostatHasOnOff = true;
                airStatus = b0 & 0x1f;
                break;
            case THERMOSTAT_SETPOINT:
                c.support_setpoint_thermostat = 1;
                c.isControllble = 1;
                c.sensor_type_value = KIND_THERMOSTAT;
                // Byte 0 is the setpoint type, so the reading starts at byte 1.
                c.live_str = reading(p, 1);
                // Scale 1 in bits 3-4 of the descriptor means Fahrenheit; every other value, or a
                // missing byte, gives Celsius.
                c.scale_str = p.length > 1 && ((p[1] >> 3) & 0x03) == 1 ? "\u00b0F" : "\u00b0C";
                c.parse_str = "Setpoint";
                temperature_str_Thermostat = c.live_str;
                temperature_scale_Thermostat = c.scale_str;
                themostatSetpointTempValue = (int) Math.round(c.live_str);
                break;
            case THERMOSTAT_FAN_MODE:
                c.support_thermostat = 1;
                // The fan mode report's low nibble is used both as the node's fan level and as the
                // entry's status.
                fanPower = b0 & 0x0f;
                c.cmd_on_off_status = fanPower;
                break;
            case MULTI_CHANNEL:
                // Endpoint report: number of endpoints in the low 7 bits of the second byte.
                c.support_multichannal_switch = 1;
                c.isControllble = 1;
                // Example: a second byte of 0x83 gives 3 endpoints, the top bit being masked off.
                totalChannel = p.length > 1 ? p[1] & 0x7f : 0;
                // Generic 0x11 counts the endpoints as level endpoints; any other generic counts
                // them as switch endpoints.
                if (generic == 0x11) {
                    isMultiLevel = totalChannel;
                    // copyOf keeps the states of endpoints already known, pads new ones with 0 or
                    // false and drops the surplus when the count shrinks.
                    multi_level_status = Arrays.copyOf(multi_level_status, totalChannel);
                } else {
                    isMulti = totalChannel;
                    multi_status = Arrays.copyOf(multi_status, totalChannel);
                }
                break;
            case DOOR_LOCK:
                c.support_door_lock = 1;
                c.support_door_lock_security = 1;
                c.isControllble = 1;
                c.sensor_type_value = KIND_DOOR_LOCK;
                // 0xff: secured; anything else counts as open.
                c.cmd_on_off_status = b0 == 0xff ? 1 : 0;
                break;
            case BARRIER_OPERATOR:
                c.support_garage = 1;
                c.isControllble = 1;
                c.sensor_type_value = KIND_BARRIER;
                c.cmd_on_off_status = b0 == 0 ? 0 : 1;
                break;
            case NOTIFICATION:
                readNotification(c, p);
                break;
            case MANUFACTURER_SPECIFIC:
                // Pads with zeros when the report has fewer than 6 bytes and drops anything past
                // 6.
                manufacturerId = Arrays.copyOf(p, 6);
                break;
            case SOUND_SWITCH:
                c.support_sound_switch = 1;
                c.isControllble = 1;
                c.cmd_on_off_status = b0;
                break;
            case WAKE_UP:
                // Interval capabilities: minimum, maximum, default and step, 3 bytes each.
                hasWakeupFunc = true;
                // The mask removes sign extension from value: bytes 0x00 0x0E 0x10 give 3600.
                minWakeupTime = value(p, 0, 3) & 0xffffff;
                maxWakeupTime = value(p, 3, 3) & 0xffffff;
                defWakeupTime = value(p, 6, 3) & 0xffffff;
                stepWakeupTime = value(p, 9, 3) & 0xffffff;
                // The current interval starts at the reported default.
                wakeupTime = defWakeupTime;
                break;
            case VERSION:
                // Version report: library type, protocol version and sub, application version and sub.
                if (p.length > 4) firmwareVersion = Double.parseDouble((p[3] & 0xff) + "." + (p[4] & 0xff));
                break;
            case SIMPLE_AV_CONTROL:
                c.support_avir_extender = 1;
                c.isControllble = 1;
                c.sensor_type_value = KIND_AVIR_EXTENDER;
                break;
            case BATTERY:
                c.support_battery = 1;
                c.sensor_type_value = KIND_BATTERY;
                // 0xFF reads as 0 %, other bytes as the percentage itself.
                c.live_str = b0 == 0xff ? 0 : b0;
                c.scale_str = "%";
                c.parse_str = "Battery";
                break;
            default:
                break;
        }
        // Copied after the switch, so classes that set no parse_str leave it empty.
        c.sensor_compare_string = c.parse_str;
    }

    /** Sensor binary report: value, sensor type. */
    private void readBinarySensor(CmdStatus c, int state, int type) {
        // Any non-zero value counts as triggered.
        c.cmd_on_off_status = state == 0 ? 0 : 1;
        // Types 0 and 1 and any type above 13 fall to general purpose.
        switch (type) {
            case 2: c.support_smoke = 1; c.sensor_type_value = KIND_SMOKE; c.parse_str = "Smoke"; break;
            case 3: c.support_co = 1; c.sensor_type_value = KIND_CO; c.parse_str = "CO"; break;
            case 4: c.support_co2 = 1; c.sensor_type_value = KIND_CO2; c.parse_str = "CO2"; break;
            case 5: c.support_heat = 1; c.sensor_type_value = KIND_HEAT; c.parse_str = "Heat"; break;
            case 6: c.support_water = 1; c.sensor_type_value = KIND_WATER; c.parse_str = "Water"; break;
            case 7: c.support_freeze = 1; c.sensor_type_value = KIND_FREEZE; c.parse_str = "Freeze"; break;
            case 8: c.support_tamper = 1; c.sensor_type_value = KIND_TAMPER; c.parse_str = "Tamper"; break;
            case 9: c.support_aux = 1; c.sensor_type_value = KIND_AUX; c.parse_str = "Aux"; break;
            // Door/window sets both the window/door flag and the wired detector flag.
            case 10: c.sensor_type_value = KIND_DOOR_WINDOW; c.support_window_door = 1; c.suppor_wired_door_window_detector = 1; c.parse_str = "Door/Window"; break;
            case 11: c.support_tilt = 1; c.sensor_type_value = KIND_TILT; c.support_tilt_detection = 1; c.parse_str = "Tilt"; break;
            case 12: c.support_motion = 1; c.sensor_type_value = KIND_MOTION; c.parse_str = "Motion"; break;
            case 13: c.support_glass_break = 1; c.sensor_type_value = KIND_GLASS_BREAK; c.parse_str = "Glass Break"; break;
            default: c.support_general_purpose = 1; c.sensor_type_value = KIND_NONE; c.parse_str = "General Purpose"; break;
        }
    }

    /** Sensor multilevel report: sensor type, precision/scale/size, value. */
    private void readMultilevelSensor(CmdStatus c, byte[] p) {
        c.support_multilevel_sensor = 1;
        // Byte 0 is the sensor type; a missing byte gives 0, which falls to the generic "Sensor"
        // label.
        int type = p.length > 0 ? p[0] & 0xff : 0;
        c.live_str = reading(p, 1);
        // Scale from bits 3-4 of the descriptor byte; it picks the unit for temperature and
        // luminance only.
        int scale = p.length > 1 ? (p[1] >> 3) & 0x03 : 0;
        // The status truncates the reading, so 23.5 gives 23 and -0.5 gives 0.
        c.cmd_on_off_status = (int) c.live_str;
        switch (type) {
            case 1:
                c.support_temperature = 1;
                c.sensor_type_value = KIND_TEMPERATURE;
                c.parse_str = "Temperature";
                c.scale_str = scale == 1 ? "\u00b0F" : "\u00b0C";
                temperature_str = c.live_str;
                temperature_scale = c.scale_str;
                break;
            case 3:
                c.support_luminance = 1;
                c.sensor_type_value = KIND_LUMINANCE;
                c.parse_str = "Luminance";
                c.scale_str = scale == 1 ? "Lux" : "%";
                luminance_str = c.live_str;
                luminance_scale = c.scale_str;
                break;
            // Power and CO2 readings fill only the entry; no node summary field is written for
            // them.
            case 4:
                c.support_power_meter = 1;
                c.sensor_type_value = KIND_POWER;
                c.parse_str = "Power";
                c.scale_str = "W";
                break;
            case 5:
                c.support_humidity = 1;
                c.sensor_type_value = KIND_HUMIDITY;
                c.parse_str = "Relative Humidity";
                c.scale_str = "%";
                humidity_str = c.live_str;
                humidity_scale = c.scale_str;
                break;
            case 17:
                c.support_co2 = 1;
                c.sensor_type_value = KIND_CO2;
                c.parse_str = "CO2";
                c.scale_str = "ppm";
                break;
            default:
                c.parse_str = "Sensor";
                c.sensor_type_value = KIND_NONE;
                break;
        }
    }

    /**
     * Notification report: V1 alarm type and level, reserved, status, notification type, event.
     * An event of 0 means the condition has cleared.
     */
    private void readNotification(CmdStatus c, byte[] p) {
        // Bytes 4 and 5 are the notification type and event; a report shorter than 6 bytes gives
        // event 0, so it reads as cleared.
        int type = p.length > 4 ? p[4] & 0xff : 0;
        int event = p.length > 5 ? p[5] & 0xff : 0;
        c.support_alarm = 1;
        // A type of 0 leaves only the V1 alarm bytes, so the entry is not flagged as version 4.
        c.support_notification_v4 = type == 0 ? 0 : 1;
        c.cmd_on_off_status = event == 0 ? 0 : 1;
        switch (type) {
            case 1: c.support_smoke = 1; c.sensor_type_value = KIND_SMOKE; c.parse_str = "Smoke"; break;
            case 2: c.support_co = 1; c.sensor_type_value = KIND_CO; c.parse_str = "CO"; break;
            case 3: c.support_co2 = 1; c.sensor_type_value = KIND_CO2; c.parse_str = "CO2"; break;
            case 4: c.support_heat = 1; c.sensor_type_value = KIND_HEAT; c.parse_str = "Heat"; break;
            case 5: c.support_water = 1; c.sensor_type_value = KIND_WATER; c.parse_str = "Water"; break;
            case 6:
                c.support_access_control = 1;
                c.parse_str = "Access Control";
                // 22: window/door open, 23: closed.
                if (event == 22 || event == 23) {
                    c.support_window_door = 1;
                    c.sensor_type_value = KIND_DOOR_WINDOW;
                    // 22 gives 1 (open), 23 gives 0.
                    c.cmd_on_off_status = event == 22 ? 1 : 0;
                }
                break;
            case 7:
                c.parse_str = "Home Security";
                // Events 1-2 intrusion, 3-4 tamper, 5-6 glass break; any other event, 0 included,
                // is labelled motion.
                if (event == 1 || event == 2) { c.support_intrusion = 1; c.sensor_type_value = KIND_INTRUSION; }
                else if (event == 3 || event == 4) { c.support_tamper = 1; c.sensor_type_value = KIND_TAMPER; }
                else if (event == 5 || event == 6) { c.support_glass_break = 1; c.sensor_type_value = KIND_GLASS_BREAK; }
                else { c.support_motion = 1; c.sensor_type_value = KIND_MOTION; }
                break;
            case 8: c.support_power_management = 1; c.parse_str = "Power Management"; break;
            case 9: c.support_system = 1; c.parse_str = "System"; break;
            case 10: c.support_panic = 1; c.sensor_type_value = KIND_PANIC; c.parse_str = "Emergency"; break;
            // Siren, gas, mold, system, power management and the default set no sensor kind, so
            // the entry keeps KIND_NONE.
            case 14: c.support_buzzer = 1; c.parse_str = "Siren"; break;
            case 18: c.support_ch4 = 1; c.parse_str = "Gas"; break;
            case 22: c.support_mold_detection = 1; c.parse_str = "Mold"; break;
            default: c.parse_str = "Alarm"; break;
        }
    }
}
