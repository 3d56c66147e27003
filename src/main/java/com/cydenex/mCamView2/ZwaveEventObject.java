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

    /**
     * The event as one record of field 215: node, form, command class, command, comparison,
     * parameter count and parameters; form 1 (a notification or sensor event of a node that
     * reports notification type 1) adds the compared value (four bytes, big-endian) and the
     * Celsius flag.
     */
    public byte[] getEventArray(int form) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(node_id);
        out.write(form);
        out.write(cmd_class);
        out.write(cmd);
        out.write(compare);
        out.write(parameters.length);
        out.write(parameters, 0, parameters.length);
        if (form == 1) {
            for (int shift = 24; shift >= 0; shift -= 8) out.write(input_value >> shift);
            out.write(is_Celsius);
        }
        return out.toByteArray();
    }
}
