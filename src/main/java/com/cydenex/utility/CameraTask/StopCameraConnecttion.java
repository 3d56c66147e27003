/*
 * Builds a stop frame for the first camera passed and the channel set through setStopChannelNum,
 * then sends it with sendToService and a 3000 timeout. The frame is assembled in the static
 * ByteArrayList.list and copied out before it is sent.
 */
package com.cydenex.utility.CameraTask;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.SVAsyncTask;
import com.cydenex.utility.ByteArrayList;

import java.util.ArrayList;

/**
 * Closes the video connection to a camera on one channel (GSS_MSG_STOP_REQ: channel, camera id,
 * an empty user).
 */
public class StopCameraConnecttion extends SVAsyncTask {
    private int channel;

    public StopCameraConnecttion setStopChannelNum(int channel) {
        this.channel = channel;
        return this;
    }

    @Override
    protected byte[] doInBackground(CameraData... cameras) {
        byte[] frame;
        // The list is static, so the lock is held across the reset, the fill and the copy. Two
        // tasks that lock this class can then never mix their bytes in one frame.
        synchronized (ByteArrayList.class) {
            ByteArrayList.list = new ArrayList<>();
            ByteArrayList.list.add((byte) 0xab);
            ByteArrayList.list.add((byte) 0xcd);
            // These two bytes are length placeholders, filled in once the frame is complete.
            ByteArrayList.list.add((byte) 0);
            ByteArrayList.list.add((byte) 0);
            ByteArrayList.list.add((byte) 1);
            ByteArrayList.list.add((byte) Enumerations.GSS_MSG_STOP_REQ);
            ByteArrayList.add(1, channel);
            ByteArrayList.add(2, cameras[0].camId);
            ByteArrayList.add(3, "");
            ByteArrayList.list.add((byte) 0xfe);
            int size = ByteArrayList.list.size();
            // The length counts every byte after the first four, the end marker included, high
            // byte first. A 30-byte frame stores 0 and 26.
            ByteArrayList.list.set(2, (byte) ((size - 4) >> 8));
            ByteArrayList.list.set(3, (byte) (size - 4));
            frame = ByteArrayList.getByteArray();
        }
        return sendToService(frame, 3000);
    }
}
