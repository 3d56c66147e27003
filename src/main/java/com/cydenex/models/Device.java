package com.cydenex.models;

/**
 * A gateway device keyed by node id in the maps handed to DeviceUtil. The old-type conversion
 * reads nothing from it yet, so it holds no fields.
 */
public class Device {
}
