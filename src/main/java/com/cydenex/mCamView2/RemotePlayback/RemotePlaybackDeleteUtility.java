package com.cydenex.mCamView2.RemotePlayback;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.PlaybackApi.PlaybackRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

/**
 * Deletes the checked recordings from the camera's SD card, one after the other, on a background
 * thread: each goes to the local GSSc port as a delete request that names the recording's start
 * time. Each deleted one is reported, then the end; the first refusal or error ends the run.
 */
public class RemotePlaybackDeleteUtility {

    public interface Callback {
        void onComplete();

        void itemDeleteSuccess(RemotePlaybackGetter.PlaybackData deleteItem);

        void onFail(int eventCode);
    }

    private volatile boolean cancelled = false;

    public RemotePlaybackDeleteUtility(CameraData cd, List<RemotePlaybackGetter.PlaybackData> files,
                                       RemotePlaybackGetter.PlayType playType, Callback callback) {
        new Thread(() -> {
            for (RemotePlaybackGetter.PlaybackData file : files) {
                if (cancelled) return;
                int code;
                try (DatagramSocket socket = new DatagramSocket()) {
                    socket.setSoTimeout(10 * 1000);
                    GSScMessage request = new GSScMessage(PlaybackRequestDataFactory.generateDeleteFileRequest(cd.camId, cd.save_account, cd.save_password, 1));
                    // the recording is named like the playback requests name it: its start time under 0x69
                    request.getTlvs().add(new TLV(0x69, String.valueOf(file.time), TLV.VERSION.ONE));
                    request.getTlvs().add(new TLV(0xfe, 0, TLV.VERSION.ONE));
                    byte[] send = request.toByteArray();
                    socket.send(new DatagramPacket(send, send.length, InetAddress.getByName("127.0.0.1"), 6037));
                    byte[] receive = new byte[1024];
                    socket.receive(new DatagramPacket(receive, receive.length));
                    CameraFailReasonParseData reply = new CameraFailReasonParseData(receive);
                    code = reply.responseCode == 0 ? 0 : reply.failReason;
                } catch (Exception e) {
                    code = -1;
                }
                if (cancelled) return;
                if (code != 0) {
                    callback.onFail(code);
                    return;
                }
                callback.itemDeleteSuccess(file);
            }
            if (!cancelled) callback.onComplete();
        }).start();
    }

    /** The page is closed: no more deletes are sent and no more results reported. */
    public void cancelAllTask() {
        cancelled = true;
    }
}
