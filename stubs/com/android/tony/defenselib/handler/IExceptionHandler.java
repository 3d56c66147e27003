// Stand-in for DefenseCrash: receives the exceptions that no code caught, on the main thread.
package com.android.tony.defenselib.handler;

public interface IExceptionHandler {
    /**
     * @param isMainThread the exception ended the main thread's loop, which is started again after this call
     * @param isRepeated   the main thread's loop had already been started again after an earlier exception
     */
    void onCaughtException(Thread thread, Throwable throwable, boolean isMainThread, boolean isRepeated) throws Throwable;
}
