package com.cydenex.utility.CameraTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.CameraData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera task's round trip through GSSc as the app runs it: GSScNativeManager starts the native
 * engine on its thread, the task sends its frame to 127.0.0.1:6037 and its handler gets the result.
 */
@RunWith(RobolectricTestRunner.class)
public class GetOtherSettingsSupportTaskTest {
    private final List<int[]> results = new ArrayList<>();

    @Before
    public void startGSSc() throws InterruptedException {
        // MyApplication may have started it already.
        GSScNativeManager manager = GSScNativeManager.getInstance();
        manager.setApplicationContext(RuntimeEnvironment.getApplication());
        if (!manager.isRunning() || manager.isWaitClose()) manager.startGSSc();
        long end = System.currentTimeMillis() + 10000;
        while (NativeGSSc.native_get_thread_status() == 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(GSScNativeManager.getInstance().isRunning());
    }

    private int runUntilResult(CameraData cd) throws InterruptedException {
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            results.add(new int[]{msg.what, msg.arg1});
            return true;
        });
        new GetOtherSettingsSupportTask().setContext(RuntimeEnvironment.getApplication()).setHandler(handler).execute(cd);
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int[] last = results.isEmpty() ? null : results.get(results.size() - 1);
            if (last != null && last[0] != GetOtherSettingsSupportTask.PARSE_START) return last[0];
            Thread.sleep(20);
        }
        return -1;
    }

    private static CameraData camera(String camId) {
        CameraData cd = new CameraData();
        cd.camId = camId;
        cd.save_account = "admin";
        cd.save_password = "secret";
        return cd;
    }

    @Test
    public void cameraAnswersAndTheTaskReportsDone() throws InterruptedException {
        assertEquals(GetOtherSettingsSupportTask.PARSE_DONE, runUntilResult(camera("CAM000001")));
    }

    @Test
    public void refusedFrameEndsInFailure() throws InterruptedException {
        // A frame that names no camera is refused (response code 1, reason 1): after its one
        // retry the task reports the failure.
        assertEquals(GetOtherSettingsSupportTask.PARSE_FAIL, runUntilResult(camera("")));
        assertEquals(8, results.get(results.size() - 1)[1]);
    }
}
