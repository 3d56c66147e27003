package com.cydenex.utility.PTZSeries;

import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.viewmodel.NewCameraMainPageViewModel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The pan/tilt side of a live page's patrol panel (PTZView shows it). Commands go to GSSc on UDP
 * 127.0.0.1:6037 in the camera command message 0x21 that the pages' zoom sends: the channel
 * (0x01), the command (Enumerations.PCMD_*) in 0x32 and its one-byte value in 0x52, where the zoom
 * carries its value; no reply is read. The fixed preset (preset, pan, tilt: record 0x0131, which
 * the pages set with CameraRequestDataFactory.setFixedPresetRequestData) is read with the same
 * record in a get frame (0xFD) and shown in the panel. Without a saved account the panel asks for
 * one; one that the camera accepts goes to the page (Callback.onCallSaveAdmin) to be kept.
 */
public class PTZModel {
    private static final String TAG = "PTZModel";
    static final int FIXED_PRESET = 0x0131;

    public interface Callback {
        void onCallSaveAdmin(String save_account, String save_password);
    }

    private final CameraData cd;
    private int channel;
    private PTZView updater;
    private Callback callback;
    private String account;
    private String password;

    public PTZModel(CameraData cd) {
        this.cd = cd;
        account = cd.save_account;
        password = cd.save_password;
    }

    public void SetUpdater(PTZView updater) {
        this.updater = updater;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    String getCamId() {
        return cd.camId;
    }

    String getAccount() {
        return account;
    }

    String getPassword() {
        return password;
    }

    /** Reads the fixed preset into the panel, asking for the account first when none is saved. */
    public void CallGetPTZXY() {
        if (account != null && password != null) {
            read(false);
        } else if (updater != null) {
            updater.askAccount((user, pwd) -> {
                account = user;
                password = pwd;
                read(true);
            });
        }
    }

    private void read(boolean entered) {
        byte[] req = fixedPresetRequest(cd.camId, account, password);
        NewCameraMainPageViewModel.request(req)
                .subscribe(reply -> {
                    if (reply.responseCode != 0) {
                        if (entered) account = password = null;
                        Log.e(TAG, "fixed preset: " + reply);
                        return;
                    }
                    if (entered && callback != null) callback.onCallSaveAdmin(account, password);
                    int[] preset = readFixedPreset(reply);
                    if (preset != null && updater != null) updater.setPresetInfoDisplayValue(preset[0], preset[1], preset[2]);
                }, e -> Log.e(TAG, "fixed preset: " + e));
    }

    /** Turns the camera to a preset (the preset dialog's "Go"); only preset type 0 is known. */
    public void callViewFixedPresetPosition(int channel, int presetType, int presetNumber) {
        send(command(channel, Enumerations.PCMD_GOTO_PRESET_INDEX, presetNumber));
    }

    /** Sends a patrol command (Enumerations.PCMD_*) with its value on the model's channel. */
    public void sendCommand(int pcmd, int value) {
        send(command(channel, pcmd, value));
    }

    private static void send(byte[] frame) {
        new Thread(() -> {
            try (DatagramSocket sock = new DatagramSocket()) {
                sock.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 6037));
            } catch (IOException e) {
                Log.e(TAG, "command: " + e);
            }
        }).start();
    }

    static byte[] command(int channel, int pcmd, int value) {
        return new byte[]{(byte) 0xAB, (byte) 0xCD, 0x00, 0x0C, 0x01, 0x21,
                0x01, 0x01, (byte) channel,
                0x32, 0x01, (byte) pcmd,
                0x52, 0x01, (byte) value,
                (byte) 0xFE};
    }

    static byte[] fixedPresetRequest(String camId, String account, String password) {
        TLVArray tlv = new TLVArray();
        tlv.add(new TLV(1, 0, TLV.VERSION.TWO));
        tlv.add(new TLV(2, camId, TLV.VERSION.TWO));
        tlv.add(new TLV(0x0e, account, TLV.VERSION.TWO));
        tlv.add(new TLV(0x0f, password, TLV.VERSION.TWO));
        tlv.add(new TLV(0xf8, new byte[5], TLV.VERSION.TWO));
        TLVArray use = new TLVArray();
        use.add(new TLV(FIXED_PRESET, 0, TLV.VERSION.TWO));
        tlv.add(new TLV(0xf9, use.toByteArray(), TLV.VERSION.TWO));
        tlv.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) 0xfd, tlv).toByteArray();
    }

    /** The reply's fixed preset as {preset, pan, tilt}, or null when it holds none. */
    static int[] readFixedPreset(CameraFailReasonParseData reply) {
        for (TLV tlv : reply.GSScMessage.getTlvs()) {
            if (tlv.getType() != 0xf9) continue;
            for (TLV item : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                byte[] b = item.getBuffer();
                if (item.getType() == FIXED_PRESET && b.length >= 3) {
                    return new int[]{b[0] & 0xff, b[1] & 0xff, b[2] & 0xff};
                }
            }
        }
        return null;
    }
}
