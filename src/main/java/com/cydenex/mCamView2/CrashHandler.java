package com.cydenex.mCamView2;

import android.content.Context;
import android.util.Log;

/**
 * The uncaught exception handler that the screens install: it logs the crash with the screen it
 * happened on, then hands it on to the handler that was in place before (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A screen opened after another keeps the first handler in the chain, not a chain of them.
        while (current instanceof CrashHandler) current = ((CrashHandler) current).previous;
        this.previous = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "crash in " + context.getClass().getSimpleName() + " on thread " + thread.getName(), ex);
        if (previous != null) previous.uncaughtException(thread, ex);
    }
}
