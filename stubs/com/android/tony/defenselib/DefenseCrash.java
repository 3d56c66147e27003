// Stand-in for DefenseCrash: catches the exceptions that no code caught and hands them to the installed
// IExceptionHandler on the main thread instead of letting the process die. After an exception on the main
// thread its loop is started again, so the app keeps running. If the handler itself throws, the platform's
// own handler gets that exception.
package com.android.tony.defenselib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.tony.defenselib.handler.IExceptionHandler;

public final class DefenseCrash {
    private static Looper mainLooper;
    private static Thread.UncaughtExceptionHandler platformHandler;
    private static IExceptionHandler handler;
    private static boolean repeated;
    private static final Thread.UncaughtExceptionHandler DEFENSE = (thread, e) -> {
        if (thread == mainLooper.getThread()) keepMainThreadAlive(thread, e);
        else new Handler(mainLooper).post(() -> report(thread, e, false));
    };

    private DefenseCrash() {
    }

    /** Remembers the main thread and the platform's handler; call before install. */
    public static void initialize(Context context) {
        mainLooper = context.getMainLooper();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != DEFENSE) platformHandler = current;
    }

    public static void install(IExceptionHandler exceptionHandler) {
        handler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(DEFENSE);
    }

    private static boolean report(Thread thread, Throwable e, boolean isMainThread) {
        try {
            handler.onCaughtException(thread, e, isMainThread, repeated);
            return true;
        } catch (Throwable fatal) {
            if (platformHandler != null) platformHandler.uncaughtException(thread, fatal);
            return false;
        }
    }

    /** Runs on the main thread, whose loop the exception ended: reports it and loops again. */
    private static void keepMainThreadAlive(Thread main, Throwable e) {
        while (report(main, e, true)) {
            repeated = true;
            try {
                Looper.loop();
                return;
            } catch (Throwable next) {
                e = next;
            }
        }
    }
}
