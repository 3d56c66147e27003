package com.cydenex.utility;

import java.nio.ByteBuffer;

/**
 * One thermostat setpoint that a gateway reports (record 264 under field 249): the node id and the
 * setpoint value, each a four-byte big-endian int as version 2 records carry ints.
 */
public class SetpointTempData {
    private final int nodeId;
    private final int tempValue;

    public SetpointTempData(byte[] buffer) {
        ByteBuffer b = ByteBuffer.wrap(buffer);
        nodeId = b.remaining() >= 4 ? b.getInt() : 0;
        tempValue = b.remaining() >= 4 ? b.getInt() : 0;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getTempValue() {
        return tempValue;
    }
}
