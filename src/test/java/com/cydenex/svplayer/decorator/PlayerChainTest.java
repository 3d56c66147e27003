package com.cydenex.svplayer.decorator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.TextureView;

import org.robolectric.RuntimeEnvironment;

import com.cydenex.svplayer.CorePlayer.CorePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live player's chain: buffer decorator, then the G.711 decoder, then the core player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerChainTest {

    @Test
    public void muLawSoundIsDecodedToPcmForTheAudioTrack() {
        byte[][] got = new byte[1][];
        CorePlayer core = new CorePlayer(new TextureView(RuntimeEnvironment.getApplication()));
        G711UCodec codec = new G711UCodec(new PlayerDecorator(core) {
            @Override
            public boolean addAudioFrame(byte[] data, long pts) {
                got[0] = data;
                return super.addAudioFrame(data, pts);
            }
        });
        // 100 ms of a 16-bit sine, as the microphone gives it, encoded as two-way audio sends it
        byte[] pcm = new byte[1600];
        for (int i = 0; i < 800; i++) {
            short s = (short) (20000 * Math.sin(i / 5.0));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        byte[] ulaw = new byte[800];
        G711UCodec.encode(pcm, 0, ulaw, 0, pcm.length, 1f);

        assertTrue(codec.addAudioFrame(ulaw, 40));
        assertEquals(1, core.getAudioBuffSize());
        assertEquals(1600, got[0].length);
        for (int i = 0; i < 800; i++) {
            int in = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            int out = (short) ((got[0][2 * i] & 0xff) | (got[0][2 * i + 1] << 8));
            // mu-law keeps about 1/32 of the amplitude's size, at least the step near zero
            assertTrue(i + ": " + in + " -> " + out, Math.abs(in - out) <= Math.max(8, Math.abs(in) / 16));
        }
        // the standard's fixed points: silence is 0xFF, full scale 0x80 / 0x00
        assertEquals((byte) 0xFF, G711UCodec.linearToUlaw(0));
        assertEquals((byte) 0x80, G711UCodec.linearToUlaw(32767));
        assertEquals((byte) 0x00, G711UCodec.linearToUlaw(-32768));
        assertEquals(-32124, G711UCodec.ulawToLinear((byte) 0x00));
    }

    @Test
    public void liveFramesAreBufferedThenHandedToTheCorePlayer() {
        CorePlayer core = new CorePlayer(new TextureView(RuntimeEnvironment.getApplication()));
        PlaybackBufferDecorator buffer = new PlaybackBufferDecorator(RuntimeEnvironment.getApplication(),
                new G711UCodec(core), 1);
        try {
            buffer.addVideoFrame(new byte[]{0, 0, 0, 1, 0x65}, 40, true);
            buffer.addAudioFrame(new byte[160], 40);
            SystemClock.sleep(300);
            // under 1.5 s buffered nothing is played yet
            assertEquals(0, core.getPlayerBuffSize());
            for (long pts = 80; pts <= 1600; pts += 40) {
                buffer.addVideoFrame(new byte[]{0, 0, 0, 1, 0x41}, pts, false);
            }
            long until = System.currentTimeMillis() + 5000;
            while (core.getVideoBuffSize() < 40 && System.currentTimeMillis() < until) {
                SystemClock.sleep(20);
            }
            assertEquals(40, core.getVideoBuffSize());
            assertEquals(1, core.getAudioBuffSize());
        } finally {
            buffer.stop();
        }
    }

    @Test
    public void storedRecordingIsPlayedFromItsFirstKeyFrameWithinTheCut() {
        // a recording as the downloaders store it: 4 s of video, key frames at 0 and 2 s
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("1700000000_Recording.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE Recording (ID INTEGER PRIMARY KEY AUTOINCREMENT, IsVideo INTEGER NOT NULL, PtsTimeMs INTEGER NOT NULL, Data Blob NOT NULL, isKeyFrame INTEGER NOT NULL, DataLen INTEGER NOT NULL, FrameNo INTEGER)");
        db.execSQL("CREATE TABLE ESFrame (Width INTEGER, Height INTEGER)");
        db.execSQL("INSERT INTO ESFrame VALUES (1280, 720)");
        for (int pts = 1000; pts <= 5000; pts += 100) {
            db.execSQL("INSERT INTO Recording (IsVideo, PtsTimeMs, Data, isKeyFrame, DataLen) VALUES (1, ?, ?, ?, 5)",
                    new Object[]{pts, new byte[]{0, 0, 0, 1, 0x65}, (pts - 1000) % 2000 == 0 ? 1 : 0});
        }
        db.close();

        CorePlayer core = new CorePlayer(new TextureView(RuntimeEnvironment.getApplication()));
        // from second 2 to second 3 of the recording
        DatabaseLoader loader = new DatabaseLoader(RuntimeEnvironment.getApplication(), file.getPath(), new G711UCodec(core), 2, 3);
        try {
            assertEquals(1280, loader.getVideoWidth());
            assertEquals(720, loader.getVideoHeight());
            assertEquals(1000, loader.getDurationMs());
            long until = System.currentTimeMillis() + 5000;
            while (core.getVideoBuffSize() < 11 && System.currentTimeMillis() < until) {
                SystemClock.sleep(20);
            }
            SystemClock.sleep(200);
            // the key frame at 3000 .. the frame at 4000: 11 frames, nothing after the cut
            assertEquals(11, core.getVideoBuffSize());
        } finally {
            loader.stop();
        }
    }
}
