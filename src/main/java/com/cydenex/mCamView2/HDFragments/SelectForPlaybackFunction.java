/*
 * Builds a list of playback sources from the view model's checks and opens the one tapped. add
 * fills choices and the adapter's labels in the same order, so a list position indexes choices to
 * find its source. Dropbox is always offered; the other three depend on the selected camera. For
 * the phone's and the doorbell's recordings, the files are looked up first, and the calendar opens
 * only if there are any; otherwise a no-recordings dialog appears.
 */
package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.DropBoxStart;
import com.cydenex.mCamView2.LocalPlayback.CalendarLocalPlaybackFragment;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.mCamView2.PlaybackList;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.RemotePlayback.CalendarRemotePlaybackZ;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.SeleteForePlaybackFunctionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback choice of the tablet's home page, beside it in R.id.rightFrameLayout: the phone's
 * SeleteForePlaybackFunction as a page. It offers what the selected camera or its home supports
 * (the phone's recordings, the camera's own recordings, the doorbell's, Dropbox) and opens the
 * chosen playback.
 */
public class SelectForPlaybackFunction extends SVFragment {
    /**
     * Codes stored in choices. DROPBOX is handled by the switch's default branch.
     */
    private static final int LOCAL = 0, CAMERA = 1, DOORBELL = 2, DROPBOX = 3;
    /**
     * Kept parallel to the adapter's labels: entry i is the source of list row i.
     */
    private final List<Integer> choices = new ArrayList<>();
    private SeleteForePlaybackFunctionViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(SeleteForePlaybackFunctionViewModel.class);
        List<String> labels = new ArrayList<>();
        try {
            if (viewModel.checkLocalPlaybackModelId()) add(labels, LOCAL, R.string.phone_recordings);
            if (viewModel.checkSDCardPlaybackFunctionBit() || viewModel.checkNASPlaybackFunctionBit()
                    || viewModel.checkTimeLapseFunctionBit()) add(labels, CAMERA, R.string.calendar_sdcard);
            if (viewModel.checkDoorbellPlaybackModelId()) add(labels, DOORBELL, R.string.calendar_access);
            add(labels, DROPBOX, R.string.dropbox_record);
        } catch (RuntimeException noSelectedCamera) {
            finish();
        }
        ListView listView = (ListView) inflater.inflate(R.layout.select_for_playback_function, container, false);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> open(choices.get(position)));
        return listView;
    }

    private void add(List<String> labels, int choice, int text) {
        choices.add(choice);
        labels.add(getString(text));
    }

    private void open(int choice) {
        Bundle bundle = new Bundle();
        // The selected camera is converted to CameraData once here, and both recording lookups use
        // it from this bundle.
        bundle.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(viewModel.getSelectedCameraInfo()));
        switch (choice) {
            case LOCAL:
                openLocalPlayback(bundle);
                break;
            case CAMERA:
                // PlaybackList is added over this page in the right pane with a back-stack entry,
                // so Back returns here. commitAllowingStateLoss still commits when the activity
                // state has already been saved.
                getParentFragmentManager().beginTransaction().add(R.id.rightFrameLayout, new PlaybackList())
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case DOORBELL:
                // as the phone's choice: the calendar opens on the camera's recordings, and only when it has any
                RemotePlaybackGetter.getInstance().getPlayFileList((CameraData) bundle.getSerializable("CameraData"), new RemotePlaybackGetter.Callback() {
                    @Override
                    public void loadSuccess() {
                        if (getActivity() != null) startActivity(new Intent(getActivity(), CalendarRemotePlaybackZ.class).putExtras(bundle));
                    }

                    @Override
                    public void noFile() {
                        if (getActivity() != null) new AlertCustomDialog(getActivity()).setMessage(R.string.no_recorded_files)
                                .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                    }
                });
                break;
            default:
                // Reached for DROPBOX, the only other code that add puts into choices.
                startActivity(new Intent(requireContext(), DropBoxStart.class));
                break;
        }
    }

    /** As the camera page does: the calendar opens only when the phone holds recordings of the camera. */
    private void openLocalPlayback(Bundle bundle) {
        showLoadingDialog();
        // The database helper has to be set up with a context before the lookup by camera id.
        LocalPlaybackGetter.getInstance().initDbHelper(requireContext());
        LocalPlaybackGetter.getInstance().getLocalPlaybackFileByCamId(viewModel.getSelectedCameraInfo().getCamId(), new LocalPlaybackGetter.Callback() {
            @Override
            public void loadSuccess() {
                // Posts to the main thread before touching the dialog or fragments, so the
                // callback works on whatever thread the getter uses.
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissLoadingDialog();
                    // If the page is already finishing, the dialog is still dismissed but the
                    // calendar is not opened.
                    if (!isFinishing()) startFragment(R.id.rightFrameLayout, CalendarLocalPlaybackFragment.newInstance(bundle));
                });
            }

            @Override
            public void noFile() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissLoadingDialog();
                    if (getActivity() != null) new AlertCustomDialog(getActivity()).setMessage(R.string.no_recorded_files)
                            .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                });
            }
        });
    }
}
