package com.cydenex.mCamView2;

import com.cydenex.utility.AppErrorReporter;

/**
 * The debug logger that pages call when NewHomeListPage.Debug_remote_logger is on. No log server
 * is named anywhere, so the lines go to the app's diagnostic reports.
 */
public class Log2Remote {

    public static void Send(String msg) {
        AppErrorReporter.reportLog(msg);
    }
}
