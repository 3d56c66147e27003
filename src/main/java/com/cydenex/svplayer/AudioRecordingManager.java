/*
 * Streams the microphone to the local GSSc port while one registered live player has two-way audio
 * on. startRecording opens an AudioRecord, remembers that player and starts a thread running
 * sendAudio. That thread reads PCM pieces, encodes each into one reused frame with the current
 * gain and sends it by UDP until isRecording turns false, then stops and releases the recorder.
 * Only one player records at a time, and only that player's stopRecording or unRegisterPlayer ends
 * the recording. The listener is told when recording starts and when it stops.
 */
package com.cydenex.svplayer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.cydenex.svplayer.decorator.G711UCodec;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Two-way audio of the live players: while a player's camera has turned two-way audio on, the
 * microphone's 8 kHz 16-bit sound is taken in 100 ms pieces, turned into G.711 mu-law and sent as
 * audio frames (type 0x90, the player's channel, field 0xB2) to the local GSSc port 6037.
 */
public class AudioRecordingManager {
    private static final String TAG = "AudioRecordingManager";
    private static final int SAMPLE_RATE = 8000;
    /**
     * 8000 samples per second × 2 bytes × 0.1 s = 1600 bytes per piece, which become 800 mu-law
     * bytes at one byte per sample.
     */
    private static final int PCM_BYTES = 1600;
    /**
     * Created lazily under the class lock in getInstance; the one manager serves every player.
     */
    private static AudioRecordingManager instance;

    public interface TwoWayStatusListener {
        void onTwoWayPlay();

        void onTwoWayStop();
    }

    private final List<SVLivePlayer> players = new ArrayList<>();
    private TwoWayStatusListener twoWayStatusListener;
    private SVLivePlayer recordingPlayer;
    /**
     * volatile because the sender thread polls it while UI calls change it; clearing it is how the
     * thread is told to stop.
     */
    private volatile boolean isRecording = false;
    /**
     * The sender thread reads it for every piece, so a new volume applies from the next 100 ms.
     */
    private volatile float gain = 1f;

    public static synchronized AudioRecordingManager getInstance() {
        if (instance == null) {
            instance = new AudioRecordingManager();
        }
        return instance;
    }

    public synchronized void registerPlayer(SVLivePlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    public synchronized void unRegisterPlayer(SVLivePlayer player) {
        // Ends recording first if this player is the one recording; for any other player
        // stopRecording does nothing.
        stopRecording(player);
        players.remove(player);
    }

    public void setTwoWayStatusListener(TwoWayStatusListener listener) {
        this.twoWayStatusListener = listener;
    }

    public void cleanTwoWayStatusListener() {
        this.twoWayStatusListener = null;
    }

    /**
     * The speaker volume as the seek bars give it: below 10 is mute, 50 (the default) sends the
     * microphone's level as it is, higher is louder.
     */
    public void setVolume(int progress) {
        // Progress 5 gives gain 0, so pieces are not sent. Progress 10 gives 0.2, 50 gives 1.0 and
        // 100 gives 2.0.
        gain = progress < 10 ? 0f : progress / 50f;
    }

    public synchronized void startRecording(SVLivePlayer player) {
        // A second start while any player is recording is ignored, even if it comes from another
        // player, and the listener is not told.
        if (isRecording) {
            return;
        }
        // The buffer is the larger of the platform minimum and two pieces, which is 3200 bytes.
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, PCM_BYTES * 2));
            recorder.startRecording();
        } catch (Exception e) {
            Log.e(TAG, "startRecording failed", e);
            return;
        }
        recordingPlayer = player;
        isRecording = true;
        // The channel is read once here; the thread keeps sending on it even if the player's
        // channel changes later.
        int channel = player.getPlayChannel();
        // From here the thread owns recorder and releases it after isRecording goes false.
        new Thread(() -> sendAudio(recorder, channel), "AudioRecorder Thread").start();
        if (twoWayStatusListener != null) {
            twoWayStatusListener.onTwoWayPlay();
        }
    }

    public synchronized void stopRecording(SVLivePlayer player) {
        // Only the recording player can stop it; a call from any other player returns without
        // effect.
        if (!isRecording || recordingPlayer != player) {
            return;
        }
        // The thread sees this on its next loop, after its current read returns, so one more piece
        // may still be sent.
        isRecording = false;
        recordingPlayer = null;
        if (twoWayStatusListener != null) {
            twoWayStatusListener.onTwoWayStop();
        }
    }

    private void sendAudio(AudioRecord recorder, int channel) {
        byte[] pcm = new byte[PCM_BYTES];
        // 4 + 0x032A = 814 bytes; the third and fourth bytes of head hold that same 0x032A.
        byte[] frame = new byte[4 + 0x032A];
        byte[] head = {(byte) 0xAB, (byte) 0xCD, 0x03, 0x2A, 0x01, (byte) 0x90, 0x01, 0x01, (byte) channel, (byte) 0xB2, 0x20};
        System.arraycopy(head, 0, frame, 0, head.length);
        // The 0xFE sits right after the 800 encoded bytes, which occupy indexes 11 to 810.
        frame[head.length + PCM_BYTES / 2] = (byte) 0xFE;
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress local = InetAddress.getLocalHost();
            while (isRecording) {
                int read = recorder.read(pcm, 0, pcm.length);
                // Failed or empty reads and a mute gain skip the send, but the microphone is still
                // read each loop.
                if (read <= 0 || gain == 0f) {
                    continue;
                }
                // Writes the mu-law bytes into frame at offset 11 with the gain applied; every
                // packet reuses the same frame array.
                G711UCodec.encode(pcm, 0, frame, head.length, PCM_BYTES, gain);
                socket.send(new DatagramPacket(frame, frame.length, local, 6037));
            }
        } catch (Exception e) {
            Log.e(TAG, "sendAudio: " + e);
        } finally {
            // Runs on every exit, including a send error, so the recorder is always stopped and
            // released by this thread.
            recorder.stop();
            recorder.release();
        }
    }
}
