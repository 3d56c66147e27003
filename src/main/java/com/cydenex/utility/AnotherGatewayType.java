package com.cydenex.utility;

/**
 * The kind of a device that is not a plain Z-Wave node (other gateways and Wi-Fi devices), which
 * picks its control panel.
 */
public enum AnotherGatewayType {
    NORMAL,
    ABUS_GATEWAY,
    ABUS_CHIME,
    CONFIO_ZMOTE,
    WIFI_DEVICE,
    ZWAVE_IR_REPEATER,
    DARKIN_AC,
    FERMAX_DARKIN_AC,
    NESS_DEVICE
}
