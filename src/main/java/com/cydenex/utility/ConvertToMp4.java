package com.cydenex.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the video of a cut local recording (the frame database the players write: table
 * Recording with IsVideo, PtsTimeMs, Data, isKeyFrame; table ESFrame with Width and Height) into an
 * MP4 file, DCIM/(app name)/(camera id)/Video/(camera id)_(date)_(times).mp4, the folder the page
 * opens. The H.264 frames are in Annex B form; the first key frame's SPS and PPS describe the
 * track. The progress dialog follows the frames written and is closed at the end.
 */
public class ConvertToMp4 {

    private static final String _TAG = "ConvertToMp4";

    public ConvertToMp4(Activity activity, ProgressDialog dialog, String dbPath, String camId, String date, String times) {
        String label = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + label + "/" + camId + "/Video");
        File out = new File(dir, camId + "_" + date + "_" + times.replace(":", "") + ".mp4");
        new Thread(() -> {
            boolean ok = (dir.isDirectory() || dir.mkdirs()) && convert(dbPath, out.getPath(),
                    p -> activity.runOnUiThread(() -> dialog.setProgress(p)));
            Log.i(_TAG, "convert " + dbPath + " -> " + out + ": " + ok);
            activity.runOnUiThread(() -> {
                if (dialog.isShowing()) dialog.dismiss();
            });
        }).start();
    }

    interface Progress {
        void at(int percent);
    }

    /** The NAL unit of the given type in an Annex B frame, with its start code, or null. */
    static byte[] nal(byte[] frame, int type) {
        for (int i = 0; i + 3 < frame.length; i++) {
            if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1) {
                int start = i + 3, end = start;
                while (end + 2 < frame.length && !(frame[end] == 0 && frame[end + 1] == 0
                        && (frame[end + 2] == 1 || (frame[end + 2] == 0 && end + 3 < frame.length && frame[end + 3] == 1)))) end++;
                if (end + 2 >= frame.length) end = frame.length;
                if ((frame[start] & 0x1f) == type) {
                    byte[] unit = new byte[4 + end - start];
                    unit[3] = 1;
                    System.arraycopy(frame, start, unit, 4, end - start);
                    return unit;
                }
                i = end - 1;
            }
        }
        return null;
    }

    static boolean convert(String dbPath, String outPath, Progress progress) {
        SQLiteDatabase db = null;
        MediaMuxer muxer = null;
        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            int width = 0, height = 0;
            try (Cursor c = db.query("ESFrame", new String[]{"Width", "Height"}, null, null, null, null, null)) {
                if (c.moveToLast()) {
                    width = c.getInt(0);
                    height = c.getInt(1);
                }
            }
            if (width <= 0 || height <= 0) return false;
            try (Cursor c = db.query("Recording", new String[]{"PtsTimeMs", "Data", "isKeyFrame"}, "IsVideo = ?",
                    new String[]{"1"}, null, null, "ID")) {
                int track = -1, count = c.getCount(), n = 0;
                long firstPts = -1;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (c.moveToNext()) {
                    byte[] data = c.getBlob(1);
                    boolean key = c.getInt(2) != 0;
                    if (track < 0) {
                        byte[] sps = key ? nal(data, 7) : null, pps = key ? nal(data, 8) : null;
                        if (sps == null || pps == null) continue;
                        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                        format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
                        muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                        track = muxer.addTrack(format);
                        muxer.start();
                        firstPts = c.getLong(0);
                    }
                    info.set(0, data.length, (c.getLong(0) - firstPts) * 1000, key ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(track, ByteBuffer.wrap(data), info);
                    progress.at(++n * 100 / Math.max(1, count));
                }
                if (track < 0) return false;
                muxer.stop();
                return true;
            }
        } catch (RuntimeException | IOException e) {
            Log.e(_TAG, e.toString());
            return false;
        } finally {
            if (muxer != null) muxer.release();
            if (db != null) db.close();
        }
    }
}
