/*
 * Plays one local recording on a TextureView. When the surface first becomes available, it
 * resolves the recording file from the arguments or from the parent's calendar view model. It then
 * starts an SVideoPlayer2 on the whole recording and mirrors the player's progress onto the seek
 * bar through the UI thread. The back button goes through the calendar view model when a parent
 * fragment supplies one; otherwise it closes the page. The player lives from the first usable
 * surface until the view is destroyed.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.LocalPlaybackFragmentBinding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.viewmodel.CalendarLocalPlaybackViewModel;

import java.io.File;

/**
 * Plays one local recording (its frame database "<start>_Recording.db" in the camera's folder)
 * with its progress. The recording is the one given ("selete_camid", "play_time_epoch"), else the
 * one tapped in the playback calendar that holds this page.
 */
public class LocalPlaybackFragment extends SVFragment implements TextureView.SurfaceTextureListener {
    /**
     * Created at most once per view, in onSurfaceTextureAvailable. Stopped and cleared in
     * onDestroyView.
     */
    private SVideoPlayer2 player;
    private SeekBar progress;
    /**
     * Null when this page has no parent fragment; back then calls finish and no tapped item is
     * available.
     */
    private CalendarLocalPlaybackViewModel calendar;

    public static LocalPlaybackFragment newInstance(Bundle bundle) {
        LocalPlaybackFragment f = new LocalPlaybackFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fragment parent = getParentFragment();
        // Scoping the ViewModel to the parent gives this page the same instance the calendar uses,
        // so the calendar's taps and back events are shared.
        if (parent != null) calendar = new ViewModelProvider(parent).get(CalendarLocalPlaybackViewModel.class);
        View root = LocalPlaybackFragmentBinding.inflate(inflater, container, false).getRoot();
        ((TextureView) root.findViewById(R.id.playback_video)).setSurfaceTextureListener(this);
        progress = root.findViewById(R.id.playback_progress);
        root.findViewById(R.id.back_btn).setOnClickListener(v -> {
            if (calendar != null) calendar.onBackClickEvent.call();
            else finish();
        });
        return root;
    }

    /** The frame database of the recording to play, null when none is known. */
    File recordingFile() {
        // Missing arguments are treated as an empty bundle, so each lookup falls back to its
        // default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String camId = args.getString("selete_camid");
        // -1 means no time was given. Any negative value falls through to the calendar's last
        // tapped item.
        long time = args.getLong("play_time_epoch", -1);
        // Without an explicit ID, a serialized CameraData argument supplies it.
        if (camId == null && args.getSerializable("CameraData") != null)
            camId = ((CameraData) args.getSerializable("CameraData")).camId;
        // Example: only CameraData with camId "A" plus a calendar tap on time 1600000000 resolves
        // to file A/1600000000_Recording.db in the app's files directory.
        if (time < 0 && calendar != null && calendar.onItemClick.getValue() != null)
            time = calendar.onItemClick.getValue().time;
        if (camId == null || time < 0) return null;
        return new File(requireContext().getFileStreamPath(camId), time + "_Recording.db");
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        File file = recordingFile();
        // The surface can become available again after being destroyed. An existing player is then
        // kept, and a missing file leaves the page without a player.
        if (player != null || file == null || !file.exists()) return;
        player = new SVideoPlayer2(requireContext(), getView().findViewById(R.id.playback_video), false);
        // -1 and -1 ask for the whole recording, with no start or end cut.
        player.setLocalPlaybackPath(file.getPath(), -1, -1);
        // Posting to the seek bar applies each update on the UI thread, whatever thread the player
        // reports from.
        player.setOnSeekBarProgressUpdateListener((playTimeMs, durationMs) -> progress.post(() -> {
            // The floor of 1 keeps the maximum valid while the duration is still 0.
            progress.setMax((int) Math.max(1, durationMs));
            progress.setProgress((int) playTimeMs);
        }));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself. The player is
        // stopped only in onDestroyView.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onDestroyView() {
        // Stopped before the reference is dropped, so playback does not outlive the view.
        if (player != null) player.stop();
        player = null;
        super.onDestroyView();
    }
}
