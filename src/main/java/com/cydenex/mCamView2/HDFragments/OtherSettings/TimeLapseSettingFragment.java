/*
 * Shows and edits the camera's time-lapse switch and frame rate. onCreateView fills the spinner
 * from FPS and starts a TimeLapseTask read (REQ_GET). The handler built in run stores the returned
 * OtherSettingsTimeLapseData in data and copies it into the switch and spinner. OK (send) writes
 * the controls back into that same object and runs a REQ_SET task with it, so a set needs an
 * earlier read that succeeded. A set that succeeds closes the page.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraTask.TimeLapseTask;
import com.cydenex.utility.OtherSettingsTimeLapseData;

/**
 * The camera's time-lapse recording: on or off and its frame rate, read from the camera when the
 * page opens and sent back with "update".
 */
public class TimeLapseSettingFragment extends SVFragment {
    /**
     * Spinner row i stands for FPS[i], both when showing a rate and when sending one. A rate from
     * the camera that is not listed here selects no row, so the spinner stays where it was.
     */
    static final int[] FPS = {1, 2, 3, 4, 5, 10, 15, 20, 25, 30};

    private CameraData cd;
    private OtherSettingsTimeLapseData data;
    private Switch recording;
    private Spinner fps;

    public static TimeLapseSettingFragment newInstance(Bundle bundle) {
        TimeLapseSettingFragment f = new TimeLapseSettingFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires an arguments bundle holding a serializable "CameraData"; every task in run is
        // executed with it.
        cd = (CameraData) getArguments().getSerializable("CameraData");
        View root = inflater.inflate(R.layout.time_lapse_setting, container, false);
        recording = root.findViewById(R.id.time_lapse_switch);
        fps = root.findViewById(R.id.time_lapse_fps);
        String[] labels = new String[FPS.length];
        for (int i = 0; i < FPS.length; i++) labels[i] = getString(R.string.time_lapse_fps, FPS[i]);
        fps.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_dropdown_item, labels));
        root.findViewById(R.id.time_lapse_ok).setOnClickListener(v -> send());
        root.findViewById(R.id.time_lapse_cancel).setOnClickListener(v -> finish());
        run(TimeLapseTask.REQ_GET);
        return root;
    }

    private void send() {
        // No read has delivered an object yet, so there is nothing to fill and OK does nothing.
        if (data == null) return;
        data.recordingStatus = recording.isChecked() ? 1 : 0;
        data.fps = FPS[fps.getSelectedItemPosition()];
        run(TimeLapseTask.REQ_SET);
    }

    private void run(int reqType) {
        // The handler runs on the main thread so the task's messages can touch the views. Once the
        // fragment has no activity, every message is ignored.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (getActivity() == null) return true;
            switch (msg.what) {
                case TimeLapseTask.PARSE_START:
                    showLoadingDialog();
                    break;
                case TimeLapseTask.PARSE_DONE:
                    dismissAllLoadingDialog();
                    data = (OtherSettingsTimeLapseData) msg.getData().getSerializable("timeLapseData");
                    recording.setChecked(data.recordingStatus == 1);
                    // Only an exact match moves the spinner: a camera rate of 7 matches no entry
                    // and leaves the selection unchanged.
                    for (int i = 0; i < FPS.length; i++) if (FPS[i] == data.fps) fps.setSelection(i);
                    break;
                case TimeLapseTask.PARSE_SET:
                    dismissAllLoadingDialog();
                    Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Any other message counts as a failure. A failed read shows a dialog that closes
                // the page; a failed set only shows a toast and keeps the page open for another
                // try.
                default:
                    dismissAllLoadingDialog();
                    if (reqType == TimeLapseTask.REQ_GET) showGetSettingFailDialog(this::finish);
                    else Toast.makeText(getActivity(), R.string.failed, Toast.LENGTH_SHORT).show();
            }
            return true;
        });
        TimeLapseTask task = new TimeLapseTask().setContext(getActivity()).setHandler(handler).setReqType(reqType);
        if (reqType == TimeLapseTask.REQ_SET) task.getSetdata(data, new byte[4]);
        task.execute(cd);
    }
}
