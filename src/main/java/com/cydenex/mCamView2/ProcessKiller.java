package com.cydenex.mCamView2;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.util.List;

/**
 * Ends the other processes of this app's package (such as one left over from an earlier run that
 * still holds the GSSc ports) before GSSc is started in this process.
 */
public class ProcessKiller {
    private final String packageName;
    private final Context context;

    public ProcessKiller(String packageName, Context context) {
        this.packageName = packageName;
        this.context = context;
    }

    /**
     * Kills the package's other processes and checks up to {@code tries} times, 100 ms apart,
     * that they are gone. Returns true when no other process of the package is left.
     */
    public boolean killProcess(Context ctx, int tries) throws IOException, InterruptedException {
        Context c = ctx != null ? ctx : context;
        for (int i = 0; i < tries; i++) {
            int left = 0;
            for (int pid : otherPids(c)) {
                android.os.Process.killProcess(pid);
                left++;
            }
            if (left == 0)
                return true;
            Thread.sleep(100);
        }
        return otherPids(c).length == 0;
    }

    private int[] otherPids(Context c) {
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null)
            return new int[0];
        int myPid = android.os.Process.myPid();
        return list.stream()
                .filter(p -> p.pid != myPid && p.processName != null
                        && (p.processName.equals(packageName) || p.processName.startsWith(packageName + ":")))
                .mapToInt(p -> p.pid).toArray();
    }
}
