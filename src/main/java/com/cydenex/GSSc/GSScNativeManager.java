/*
 * Runs the native GSSc engine as a lazily created singleton, starting and stopping it on
 * background threads and tracking whether it is running. startGSSc first does a handshake through
 * a shared file below Android 11. It then starts one thread that waits up to about 5 seconds for
 * the native thread and the close flag to clear before it blocks in NativeGSSc.entryPoint, and a
 * second thread that waits for the close flag, sleeps 3 seconds and runs
 * UpdateNetworkInterfaceCard. stopGSSc raises isWaitClose and ends the native side on its own
 * thread, so isRunning and isWaitClose are read and written across several threads. The manager
 * also holds a widget live camera id.
 */
package com.cydenex.GSSc;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.cydenex.mCamView2.StopReceiver;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class GSScNativeManager {

    private static final String TAG = GSScNativeManager.class.getSimpleName();
    private static GSScNativeManager manager;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static GSScNativeManager getInstance() {
        if (manager == null) {
            manager = new GSScNativeManager();
        }
        return manager;
    }

    private Application mContext;
    private String widgetLiveCamId = "";

    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * A null argument is ignored, so any context set earlier stays in place.
     */
    public void setApplicationContext(Application context) {
        if ( context != null)
            mContext = context;
    }

    /**
     * True only while a worker thread is inside NativeGSSc.entryPoint.
     */
    private boolean isRunning = false;
    /**
     * Set by stopGSSc while a stop is pending. It is cleared when entryPoint returns or when the
     * start loop gives up waiting.
     */
    private boolean isWaitClose = false;

    public boolean isWaitClose() { return isWaitClose; }

    public boolean isRunning() {
        Log.w(TAG, "isRunning: " + isRunning);
        return isRunning;
    }

    private void printCallStack() {
    }

    /**
     * Writes isRunning under the instance lock, but isWaitClose is written without it.
     */
    private synchronized void changeStatus(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public synchronized void startGSSc() {
        printCallStack();
        // Runs while startGSSc holds the lock and can sleep for about 1 s before the state check.
        if (mContext != null)
            readKillFileAndKillIt(mContext);
        Log.v(TAG, "startGSSc: GSSc isRunning:" + isRunning() + ", isWaitClose:" + isWaitClose);

        // A start is refused only while the engine runs with no stop pending. When a stop is
        // pending, the start goes ahead and its thread waits for the stop to finish.
        if (isRunning() && ! isWaitClose() ) {
            Log.e(TAG, "startGSSc: GSSc is running, please check about where you call in the code");
        } else {
            new Thread(() -> {
                long time = System.currentTimeMillis();
                // Polls every 100 ms. The elapsed time is truncated to whole seconds, so 4999 ms
                // counts as 4 and the forced start only happens once 5000 ms have passed.
                while (NativeGSSc.native_get_thread_status() > 0 || isWaitClose) {
                    try {
                        Thread.sleep(100);
                        Log.w(TAG, "startGSSc: waitForClose first and will restart again");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if ( TimeUnit.SECONDS.convert(System.currentTimeMillis() - time, TimeUnit.MILLISECONDS) >= 5 ) {
                        Log.w(TAG, "startGSSc: force start GSSc");
                        isWaitClose = false;
                        break;
                    }
                }

                changeStatus(true);
                Log.v(TAG, "startGSSc: GSSc is begin to run...");
                // Blocks for the whole life of the native engine, so the status is reset only
                // after it returns.
                NativeGSSc.entryPoint();
                changeStatus(false);
                isWaitClose = false;
                Log.e(TAG, "startGSSc: GSSc is not running!!!!!!");

            }).start();

            // Starts the network interface update 3 s after any pending close has cleared,
            // independently of the engine thread.
            new Thread(() -> {
                while (isWaitClose) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                new UpdateNetworkInterfaceCard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }).start();
        }
    }

    /**
     * Does nothing unless the native thread reports activity. The close flag is raised before the
     * worker thread that makes the native end calls is started, so a start right after waits for them.
     */
    public synchronized void stopGSSc() {
        Log.v(TAG, "stopGSSc: called...");
        if (NativeGSSc.native_get_thread_status() > 0) {
            isWaitClose = true;
            // The native end calls run off the caller's thread, so stopGSSc returns without
            // waiting for the engine to stop.
            new Thread(() -> {
                NativeGSSc.endThread(1);
                NativeGSSc.native_end();
            }).start();
        }
    }

    /**
     * From API 30 on, only sleeps 1 s and returns without touching the file. Otherwise, if the
     * file names another package, sends that package's StopReceiver a "killapp" broadcast carrying
     * this package name, waits 1 s, and then writes this package's name into the file.
     */
    private void readKillFileAndKillIt(Context context) {

        if ( Build.VERSION.SDK_INT >= 30) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "readKillFileAndKillIt: will not working over Android 11!!!!!!!!!!!!!!!!!!!!!!!!" );
            return;
        }

        File myFile = new File("/sdcard/system_db.sv");
        if (myFile.exists()) {
            try {
                FileInputStream stream = new FileInputStream(myFile);
                // Uses available() as the file length and reads it with a single read call.
                final int size = stream.available();
                byte[] buffer = new byte[size];
                stream.read(buffer);
                // An empty file skips the broadcast, but it is still rewritten below.
                if (size > 0) {
                    String packageName = new String(AESUtils.decryptBase64EncodeData(buffer));
                    if (!packageName.equalsIgnoreCase(context.getPackageName())) {
                        Intent intent = new Intent(new Intent(context, StopReceiver.class));
                        intent.setComponent(new ComponentName(packageName, "com.cydenex.mCamView2.StopReceiver"));
                        intent.setAction("killapp");
                        intent.putExtra("package", context.getPackageName());
                        context.sendBroadcast(intent);
                        Thread.sleep(1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when reading or decrypting failed, so the file ends up naming this app.
        writeFile(myFile, context);
    }

    /**
     * Creates the file if it is missing, then overwrites it with the AES-encrypted, Base64-encoded
     * package name. Any error is only printed.
     */
    private void writeFile(File myFile, Context context) {
        if (!myFile.exists()) {
            try {
                myFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            byte[] data = AESUtils.encryptAndBase64Encode(context.getPackageName().getBytes());
            FileOutputStream os = new FileOutputStream(myFile);
            os.write(data);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The comparison ignores case. If "CAM1" is stored, passing "cam1" returns false and keeps the
     * stored string; passing "cam2" replaces it and returns true.
     */
    public synchronized boolean setWidgetLiveCamId(String widgetLiveCamId) {
        boolean changed = false;
        if (!this.widgetLiveCamId.equalsIgnoreCase(widgetLiveCamId)) {
            this.widgetLiveCamId = widgetLiveCamId;
            changed = true;
        }
        Log.i(TAG, "setWidgetLiveCamId: " + widgetLiveCamId + ", result:" + changed);
        return changed;
    }

    public synchronized String getWidgetLiveCamId() {
        return widgetLiveCamId;
    }

    /**
     * After a clear, setting "" reports no change, while any other id reports one.
     */
    public synchronized void clearWidgetLiveCamId() {
        widgetLiveCamId = "";
    }

}
