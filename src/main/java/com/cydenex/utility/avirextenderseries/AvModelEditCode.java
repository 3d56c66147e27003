package com.cydenex.utility.avirextenderseries;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.utility.Dialog.ZwaveDialogRequest;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * Sets the model code of an AV IR extender's channel, as the air conditioner code is set: Z-Wave
 * CONFIGURATION_SET of parameter 0x1B, two bytes, inside MULTI_CHANNEL_CMD_ENCAP to the channel,
 * through the gateway of the open home page. The result comes back on the main thread.
 */
public class AvModelEditCode {

    public interface Callback {
        void onFail();

        void onDone();
    }

    public AvModelEditCode(ZwaveAllInfoData zData, int channelId, int avCode, Callback callback) {
        CameraData cd = NewHomeMainPage.cd;
        int[] cmd = {0, 0xCA, 0, 12, zData.node_id, 10, 0x60, 0x0D, 0x00, channelId, 0x70, 0x04, 0x1B, 0x02,
                (avCode >> 8) & 0xFF, avCode & 0xFF};
        ZwaveDialogRequest.send(ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password, cmd),
                (success, reply) -> {
                    if (success) {
                        callback.onDone();
                    } else {
                        callback.onFail();
                    }
                });
    }
}
