package com.cydenex.Confio;

import com.cydenex.utility.ZwaveAllInfoData;

/**
 * One row of a multi-channel device in the device list: the device, the status bytes of the row
 * (for a channel row its channel number first) and, for a row that controls the whole device, the
 * kind of control (switch or dimmer); NON for a channel row.
 */
public class ZwaveItemData {
    public enum masterType {NON, SWITCH, MULTILEVEL}

    private final ZwaveAllInfoData zData;
    private final byte[] multiChannelStatus;
    private final masterType masterType;

    public ZwaveItemData(ZwaveAllInfoData zData, byte[] multiChannelStatus, masterType masterType) {
        this.zData = zData;
        this.multiChannelStatus = multiChannelStatus;
        this.masterType = masterType;
    }

    public ZwaveAllInfoData getzData() {
        return zData;
    }

    public byte[] getMultiChannelStatus() {
        return multiChannelStatus;
    }

    public masterType getMasterType() {
        return masterType;
    }

    public int getNodeId() {
        return zData.node_id;
    }
}
