package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;

/**
 * Plays a sound of a sound switch (siren, chime) and sets its volume: the chosen tone number is
 * played, the volume (0-100) is stored on the device. It shows itself when made.
 */
public class SoundSwitchDialog {

    public interface Callback {
        void onFinish();
    }

    public SoundSwitchDialog(Context context, String camId, int nodeId, Callback callback) {
        String[] account = ZwaveDialogRequest.account(camId);
        View layout = LayoutInflater.from(context).inflate(R.layout.sound_switch_dialog, null);
        NumberPicker tone = layout.findViewById(R.id.sound_tone);
        tone.setMinValue(1);
        tone.setMaxValue(255);
        SeekBar volume = layout.findViewById(R.id.sound_volume);
        new AlertDialog.Builder(context)
                .setTitle(R.string.zwave_device_sound_switch)
                .setView(layout)
                .setNeutralButton(R.string.play_sound, (d, w) -> ZwaveDialogRequest.send(
                        ZwaveRequestDataFactory.setSoundSwitchPlay(camId, account[0], account[1], nodeId, tone.getValue()),
                        (success, reply) -> callback.onFinish()))
                .setPositiveButton(R.string.ok, (d, w) -> ZwaveDialogRequest.send(
                        // duration 0xFF: the device's own length of the tone
                        ZwaveRequestDataFactory.setSoundSwitchConfiguration(camId, account[0], account[1], nodeId, volume.getProgress(), 0xFF),
                        (success, reply) -> callback.onFinish()))
                .setNegativeButton(R.string.cancel, (d, w) -> callback.onFinish())
                .show();
    }
}
