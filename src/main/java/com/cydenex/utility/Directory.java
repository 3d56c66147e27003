package com.cydenex.utility;

import java.io.File;

/** Removes a folder of the app's files with everything in it. */
public class Directory {

    public static boolean remove(File path) {
        File[] children = path.listFiles();
        if (children != null) {
            for (File child : children) remove(child);
        }
        return path.delete();
    }
}
