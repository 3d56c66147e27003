package com.cydenex.utility.ConfigurationSeries;

/**
 * One Z-Wave configuration parameter (command class 0x70) of a device model, as its description
 * file gives it (see ParseConfiguration): number, size in bytes (1, 2 or 4), name and allowed
 * range, with the value GetZwaveConfigurationTask read from the device.
 */
public class ConfigurationData {
    public int parameterNumber;
    public int size = 1;
    public String name;
    public int minValue;
    public int maxValue;
    public int defaultValue;
    public int value;

    @Override
    public String toString() {
        return "ConfigurationData{parameterNumber=" + parameterNumber + ", size=" + size + ", name=" + name
                + ", min=" + minValue + ", max=" + maxValue + ", default=" + defaultValue + ", value=" + value + "}";
    }
}
