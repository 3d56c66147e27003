package com.cydenex.utility;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/** Turns a raw RGB565 video frame that the player saved to a file into an image file. */
public class Snapshot {

    /**
     * Reads size bytes of a width x height RGB565 frame from src, scales it to outWidth x
     * outHeight and writes it to dst in the given format and quality. Returns false where the file
     * holds less than a frame or cannot be read or written.
     */
    public static boolean RGB565ToImage(String src, int width, int height, int size, String dst, int outWidth,
                                        int outHeight, Bitmap.CompressFormat format, int quality) {
        int frame = width * height * 2;
        if (width <= 0 || height <= 0 || size < frame) return false;
        byte[] pixels = new byte[frame];
        try (FileInputStream in = new FileInputStream(src)) {
            for (int n = 0, r; n < frame; n += r) {
                if ((r = in.read(pixels, n, frame - n)) < 0) return false;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
            try (FileOutputStream out = new FileOutputStream(dst)) {
                return scaled.compress(format, quality, out);
            }
        } catch (IOException e) {
            Log.e("Snapshot", e.toString());
            return false;
        }
    }
}
