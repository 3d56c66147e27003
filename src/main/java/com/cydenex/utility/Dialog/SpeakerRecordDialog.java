/*
 * The record button toggles the volatile recording flag. Starting resets the sound buffer and
 * spawns a worker thread that reads the microphone and appends encoded bytes until the flag drops
 * or the buffer is full; that thread also sets the button text back when it ends. OK and Cancel
 * only clear the flag, so the worker stops at its next loop check. OK then sends whatever is in
 * the buffer, name and size first, and each later piece is sent from the callback of the one
 * before.
 */
package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.Toast;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.decorator.G711UCodec;
import com.cydenex.utility.CameraTask.OhterSettingSpeakerFileName;
import com.cydenex.utility.CameraTask.OhterSettingSpeakerSendData;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Records the camera's own alarm sound: the microphone's 8 kHz sound (at most 10 s) as G.711
 * mu-law, the camera's record.mu. "OK" sends its size and name, then the sound in pieces, each
 * after the camera has answered the one before.
 */
public class SpeakerRecordDialog extends AlertDialog {
    /**
     * PCM_BYTES of 16-bit samples is 800 samples, 100 ms at 8 kHz, which encode to 800 mu-law
     * bytes. MAX_BYTES is 80000, one byte per sample for 10 s. Pieces of 1024 split a full
     * recording into 78 full pieces and one of 128.
     */
    private static final int SAMPLE_RATE = 8000, PCM_BYTES = 1600, MAX_BYTES = SAMPLE_RATE * 10, PIECE = 1024;

    private final CameraData cd;
    private final ByteArrayOutputStream sound = new ByteArrayOutputStream();
    private volatile boolean recording = false;

    public SpeakerRecordDialog(Context context, CameraData cd) {
        super(context);
        this.cd = cd;
        Button record = (Button) LayoutInflater.from(context).inflate(R.layout.speaker_record_dialog, null);
        record.setOnClickListener(v -> {
            if (recording) {
                recording = false;
                record.setText(R.string.record);
            } else {
                record.setText(R.string.patrol_stop);
                startRecording(record);
            }
        });
        setView(record);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (d, w) -> {
            recording = false;
            send(context);
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, w) -> recording = false);
    }

    private void startRecording(Button record) {
        sound.reset();
        recording = true;
        new Thread(() -> {
            int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, PCM_BYTES * 2));
            byte[] pcm = new byte[PCM_BYTES];
            byte[] ulaw = new byte[PCM_BYTES / 2];
            try {
                recorder.startRecording();
                while (recording && sound.size() < MAX_BYTES) {
                    int read = recorder.read(pcm, 0, pcm.length);
                    if (read > 0) {
                        G711UCodec.encode(pcm, 0, ulaw, 0, read, 1f);
                        // There is one mu-law byte per 16-bit sample, hence half the bytes read.
                        sound.write(ulaw, 0, read / 2);
                    }
                }
            } catch (Exception ignored) {
                // no microphone: nothing recorded
            } finally {
                // Releasing the recorder, clearing the flag and restoring the text happen on every
                // exit, including reaching the size limit, so the button reads Record again
                // without a tap. The text change is posted because this runs on the worker thread.
                recorder.release();
                recording = false;
                record.post(() -> record.setText(R.string.record));
            }
        }).start();
    }

    private void send(Context context) {
        byte[] data = sound.toByteArray();
        // An empty buffer, whether nothing was recorded or no read succeeded, sends nothing and
        // shows no message.
        if (data.length == 0) {
            return;
        }
        OhterSettingSpeakerFileName name = new OhterSettingSpeakerFileName(cd, new OhterSettingSpeakerFileName.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {
                if (result == null) {
                    Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                } else {
                    sendPiece(context, data, 0);
                }
            }
        });
        name.setSizeData(data.length);
        name.execute();
    }

    private void sendPiece(Context context, byte[] data, int offset) {
        if (offset >= data.length) {
            Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show();
            return;
        }
        // The last piece is cut at data.length, so it may be shorter than PIECE.
        byte[] piece = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + PIECE));
        new OhterSettingSpeakerSendData(cd, piece, new OhterSettingSpeakerSendData.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {
                // A null result stops the chain with a failure message, and the pieces already
                // sent are not sent again.
                if (result == null) {
                    Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                } else {
                    sendPiece(context, data, offset + PIECE);
                }
            }
        }).execute();
    }
}
