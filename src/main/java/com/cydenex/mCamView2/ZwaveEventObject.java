package com.cydenex.mCamView2;

import java.io.Serializable;

/**
 * One Z-Wave command of a device chosen to raise a push event: the device's node, the command
 * (class, command, length, parameters, name) and, for a sensor, the value it is compared with,
 * the comparison, the sensor's name and whether the value is in Celsius.
 */
public class ZwaveEventObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int node_id;
    public int cmd_class, cmd, cmdLen;
    public byte[] parameters = new byte[0];
    public String parse_str = "";
    public int input_value, compare, is_Celsius;
    public String sensor_compare_string = "";
}
