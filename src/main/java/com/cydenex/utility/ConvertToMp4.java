/*
 * Works out the output file, then converts on a new thread and closes the progress dialog
 * afterwards, whatever the result. The frame size comes from the last ESFrame row, or from the
 * first key frame's SPS when that table is absent. The MP4 track starts at the first key frame
 * that holds both SPS and PPS, and each later video row is written as one sample with times
 * counted from that frame.
 */
package com.cydenex.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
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
 * opens; without an ESFrame row, the size comes from the SPS. The H.264 frames are in Annex B form; the first key frame's SPS and PPS describe the
 * track. The progress dialog follows the frames written and is closed at the end.
 */
public class ConvertToMp4 {

    private static final String _TAG = "ConvertToMp4";

    /**
     * The constructor returns at once. The conversion result is only logged.
     */
    public ConvertToMp4(Activity activity, ProgressDialog dialog, String dbPath, String camId, String date, String times) {
        String label = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + label + "/" + camId + "/Video");
        // Colons are dropped from the times, so "10:20" becomes "1020" in the file name.
        File out = new File(dir, camId + "_" + date + "_" + times.replace(":", "") + ".mp4");
        new Thread(() -> {
            // If the folder can't be made, the conversion is skipped and false is logged.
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
        // The loop looks for the three-byte start code 00 00 01. A four-byte code 00 00 00 01 is
        // matched at its second byte.
        for (int i = 0; i + 3 < frame.length; i++) {
            if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1) {
                int start = i + 3, end = start;
                // A unit ends just before the next three- or four-byte start code.
                while (end + 2 < frame.length && !(frame[end] == 0 && frame[end + 1] == 0
                        && (frame[end + 2] == 1 || (frame[end + 2] == 0 && end + 3 < frame.length && frame[end + 3] == 1)))) end++;
                // With no start code after it, the unit runs to the end of the frame.
                if (end + 2 >= frame.length) end = frame.length;
                // The low five bits of the NAL header give its type; in H.264, 7 is an SPS and 8
                // is a PPS.
                if ((frame[start] & 0x1f) == type) {
                    // The unit is always returned behind a four-byte start code. A 10-byte SPS
                    // comes back as 14 bytes.
                    byte[] unit = new byte[4 + end - start];
                    unit[3] = 1;
                    System.arraycopy(frame, start, unit, 4, end - start);
                    return unit;
                }
                // The next search starts at the end of this unit, once the loop adds one.
                i = end - 1;
            }
        }
        return null;
    }

    /** Width and height from an SPS unit (start code, header, fields), {0, 0} when it can't be read. */
    static int[] spsSize(byte[] sps) {
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        // Index 5 skips the four-byte start code and the header byte. An emulation-prevention 03
        // that follows 00 00 is dropped, and the i >= 7 check keeps both zeros inside the payload.
        for (int i = 5; i < sps.length; i++)
            if (!(i >= 7 && sps[i] == 3 && sps[i - 1] == 0 && sps[i - 2] == 0)) raw.write(sps[i]);
        // The bit position sits in an array because the lambdas can't change a local variable.
        int[] b = {0};
        byte[] p = raw.toByteArray();
        java.util.function.IntUnaryOperator u = n -> {
            int v = 0;
            // u(n) reads n bits, highest first. Bits past the end read as 0, so a short SPS gives
            // zeros instead of an exception.
            for (; n > 0; n--, b[0]++) v = v << 1 | (b[0] / 8 < p.length ? p[b[0] / 8] >> (7 - b[0] % 8) & 1 : 0);
            return v;
        };
        // ue reads an Exp-Golomb number: leading zeros, then as many bits again. For 00101, zeros
        // is 2 and the bits 01 give 3 + 1 = 4. At most 31 zeros are counted.
        java.util.function.IntSupplier ue = () -> {
            int zeros = 0;
            while (u.applyAsInt(1) == 0 && zeros < 31) zeros++;
            return (1 << zeros) - 1 + u.applyAsInt(zeros);
        };
        // The profile comes first. The 16 bits skip the constraint flags and the level, and ue
        // skips the parameter set id.
        int profile = u.applyAsInt(8);
        u.applyAsInt(16);
        ue.getAsInt();
        // These profiles carry chroma format, bit depths and the bypass flag. If a scaling matrix
        // is present, {0, 0} is returned, because its lists are not parsed.
        if (java.util.Arrays.asList(100, 110, 122, 244, 44, 83, 86, 118, 128).contains(profile)) {
            if (ue.getAsInt() == 3) u.applyAsInt(1);
            ue.getAsInt();
            ue.getAsInt();
            u.applyAsInt(1);
            if (u.applyAsInt(1) == 1) return new int[]{0, 0};
        }
        // This skips the frame number size. The picture order type then decides which fields
        // follow.
        ue.getAsInt();
        int poc = ue.getAsInt();
        if (poc == 0) ue.getAsInt();
        if (poc == 1) {
            u.applyAsInt(1);
            ue.getAsInt();
            ue.getAsInt();
            // The cycle loop also stops at the end of the data, so a garbled count can't run on.
            for (int cycle = ue.getAsInt(); cycle > 0 && b[0] < 8 * p.length; cycle--) ue.getAsInt();
        }
        // This skips the reference frame count and the gaps flag.
        ue.getAsInt();
        u.applyAsInt(1);
        // Width and height are stored in macroblocks minus one. framesOnly 0 means field coding,
        // so each unit covers two rows of macroblocks.
        int w = ue.getAsInt() + 1, h = ue.getAsInt() + 1, framesOnly = u.applyAsInt(1), crop[] = new int[4];
        if (framesOnly == 0) u.applyAsInt(1);
        u.applyAsInt(1);
        // The crop offsets left, right, top and bottom are read only when the cropping flag is
        // set; otherwise they stay 0.
        if (u.applyAsInt(1) == 1) for (int i = 0; i < 4; i++) crop[i] = ue.getAsInt();
        // Crop steps of 2 assume 4:2:0. For 1080p: 120 columns and 68 rows of macroblocks,
        // framesOnly 1 and a bottom crop of 4 give 1920 and 1088 - 8 = 1080.
        return new int[]{w * 16 - 2 * (crop[0] + crop[1]), (2 - framesOnly) * 16 * h - 2 * (2 - framesOnly) * (crop[2] + crop[3])};
    }

    /**
     * Returns true only when at least one sample was written and the muxer stopped.
     */
    static boolean convert(String dbPath, String outPath, Progress progress) {
        SQLiteDatabase db = null;
        MediaMuxer muxer = null;
        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            int width = 0, height = 0;
            // When the table has several rows, the last row's size is used.
            try (Cursor c = db.query("ESFrame", new String[]{"Width", "Height"}, null, null, null, null, null)) {
                if (c.moveToLast()) {
                    width = c.getInt(0);
                    height = c.getInt(1);
                }
            } catch (SQLiteException cut) {
                // a cut range (the page's temp.db) holds the Recording table only: the SPS gives the size
            }
            // Only video rows are read, in ID order.
            try (Cursor c = db.query("Recording", new String[]{"PtsTimeMs", "Data", "isKeyFrame"}, "IsVideo = ?",
                    new String[]{"1"}, null, null, "ID")) {
                // count is the total row count that the progress percentage is based on.
                int track = -1, count = c.getCount(), n = 0;
                long firstPts = -1;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (c.moveToNext()) {
                    byte[] data = c.getBlob(1);
                    boolean key = c.getInt(2) != 0;
                    if (track < 0) {
                        byte[] sps = key ? nal(data, 7) : null, pps = key ? nal(data, 8) : null;
                        // Frames before the first key frame that holds both SPS and PPS are
                        // skipped, since the track can't start without them.
                        if (sps == null || pps == null) continue;
                        if (width <= 0 || height <= 0) {
                            int[] size = spsSize(sps);
                            width = size[0];
                            height = size[1];
                        }
                        // Without a size, this returns before the muxer is created, so no file is
                        // made.
                        if (width <= 0 || height <= 0) return false;
                        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                        format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
                        muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                        track = muxer.addTrack(format);
                        muxer.start();
                        // Times are relative to the first written frame and turned from ms into
                        // µs: a pts of 5040 after a first pts of 5000 gives 40000.
                        firstPts = c.getLong(0);
                    }
                    // The whole Annex B frame, parameter sets included, goes in as one sample.
                    info.set(0, data.length, (c.getLong(0) - firstPts) * 1000, key ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(track, ByteBuffer.wrap(data), info);
                    // The third of 200 rows gives 300 / 200 = 1 percent.
                    progress.at(++n * 100 / Math.max(1, count));
                }
                // No usable key frame means nothing was written, and false is returned.
                if (track < 0) return false;
                muxer.stop();
                return true;
            }
        } catch (RuntimeException | IOException e) {
            Log.e(_TAG, e.toString());
            return false;
        } finally {
            // Release and close run on every exit path, including the early false returns.
            if (muxer != null) muxer.release();
            if (db != null) db.close();
        }
    }
}
