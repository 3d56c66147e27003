package com.cydenex.utility;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.BitSet;

/**
 * Byte, bit and file helpers shared by the screens and tasks.
 */
public class Utility {
    private static final String TAG = "Utility";

    /** The byte read as 0..255, as the frame parsers need it. */
    public static int toUnsigned(byte b) {
        return b & 0xff;
    }

    /** The bits of one byte, bit 0 the lowest: byteToBit(8).get(3) is true. */
    public static BitSet byteToBit(byte b) {
        return BitSet.valueOf(new byte[]{b});
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Copies one file to another path, making the target's folder when it is missing. */
    public static boolean copyFile(String from, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyFile " + from + " -> " + to + " failed: " + e);
            return false;
        }
    }
}
