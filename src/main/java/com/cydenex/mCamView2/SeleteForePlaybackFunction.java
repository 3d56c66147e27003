/*
 * Builds the source rows from the view model's checks, with a parallel list of source codes so a
 * row's position maps back to its code. Local and camera sources stack fragments in this screen.
 * The doorbell first fetches its file list and opens its calendar only on success. Dropbox opens
 * by class name. The static database helper lives from onCreate to onDestroy.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.SeleteForePlaybackFunctionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses where to play recordings of the selected camera from: the phone, the camera's own
 * recordings (SD card, NAS, time lapse), the doorbell's recordings or Dropbox; only what the
 * camera or its home supports is offered.
 */
public class SeleteForePlaybackFunction extends FragmentActivity {
    /** Screens opened from here clear it when they take over. */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared with the playback screens; null before onCreate and after onDestroy.
     */
    public static PlaybackSQLiteOpenHelper PdbHelper;
    public static String[] Ptables = {"Recording_info_db"};

    /**
     * Codes kept in choices; open() sends any code other than the first three to Dropbox.
     */
    private static final int LOCAL = 0, CAMERA = 1, DOORBELL = 2, DROPBOX = 3;
    private final List<Integer> choices = new ArrayList<>();
    private SeleteForePlaybackFunctionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SeleteForePlaybackFunctionViewModel.class);
        // One table, Recording_info_db, whose seven column names and types pair up by index, at
        // schema version 3.
        PdbHelper = new PlaybackSQLiteOpenHelper(this, "Recording_all_info.db", null, 3, Ptables,
                new String[][]{{"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName", "IsH264"}},
                new String[][]{{"INTEGER PRIMARY KEY", "TEXT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER"}});
        List<String> labels = new ArrayList<>();
        // If a check throws a RuntimeException, the screen closes before any layout is set; the
        // helper made above is still closed in onDestroy.
        try {
            if (viewModel.checkLocalPlaybackModelId()) add(labels, LOCAL, R.string.phone_recordings);
            if (viewModel.checkSDCardPlaybackFunctionBit() || viewModel.checkNASPlaybackFunctionBit()
                    || viewModel.checkTimeLapseFunctionBit()) add(labels, CAMERA, R.string.calendar_sdcard);
            if (viewModel.checkDoorbellPlaybackModelId()) add(labels, DOORBELL, R.string.calendar_access);
        } catch (RuntimeException noSelectedCamera) {
            finish();
            return;
        }
        // Dropbox is always added and always last, so the list is never empty.
        add(labels, DROPBOX, R.string.dropbox_record);
        DataBindingUtil.setContentView(this, R.layout.selete_fore_playback_function);
        ListView listView = findViewById(R.id.playback_function_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> open(choices.get(position)));
    }

    /**
     * Adding to both lists in one place keeps them the same length and order: with all three
     * checks true, positions 0 to 3 are local, camera, doorbell and Dropbox.
     */
    private void add(List<String> labels, int choice, int text) {
        choices.add(choice);
        labels.add(getString(text));
    }

    private void open(int choice) {
        switch (choice) {
            case LOCAL:
                show(new CalendarLocalPlayback());
                break;
            case CAMERA:
                show(new PlaybackList());
                break;
            case DOORBELL:
                Bundle b = new Bundle();
                b.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(viewModel.getSelectedCameraInfo()));
                // the calendar opens on the camera's recordings, and only when it has any
                RemotePlaybackGetter.getInstance().getPlayFileList((CameraData) b.getSerializable("CameraData"), new RemotePlaybackGetter.Callback() {
                    @Override
                    public void loadSuccess() {
                        // The callback may come after the screen began closing, so isFinishing
                        // guards both the launch and the dialog.
                        if (!isFinishing()) startActivity(new Intent().setClassName(SeleteForePlaybackFunction.this, "com.cydenex.mCamView2.RemotePlayback.CalendarRemotePlaybackZ").putExtras(b));
                    }

                    @Override
                    public void noFile() {
                        if (!isFinishing()) new AlertCustomDialog(SeleteForePlaybackFunction.this).setMessage(R.string.no_recorded_files)
                                .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                    }
                });
                break;
            default:
                startActivity(new Intent().setClassName(this, "com.cydenex.mCamView2.DropBoxStart"));
                break;
        }
    }

    private void show(Fragment fragment) {
        // Each fragment goes on the back stack, so Back removes it and shows the source list
        // again.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_place, fragment).addToBackStack(null).commit();
    }

    @Override
    protected void onDestroy() {
        // A null token matches every pending task and message on the shared handler.
        handler.removeCallbacksAndMessages(null);
        if (PdbHelper != null) PdbHelper.close();
        PdbHelper = null;
        super.onDestroy();
    }
}
