package com.cydenex.mCamView2.LocalPlayback;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.SVideoPlayer2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Plays the part of a local recording that the convert page cut, so that it can be seen before it
 * is converted: the frame database "file_path" from frame row "startId" to "endId" (-1 for the
 * whole recording), titled with "selete_camname" and the recording's start "play_time_epoch".
 */
public class LocalPlaybackForReviewFragment extends SVFragment implements TextureView.SurfaceTextureListener {
    private SVideoPlayer2 player;
    private TextureView video;
    private SeekBar progress;
    /** The clip in seconds from the recording's first frame, as the player takes it; -1 for all. */
    private int startSec = -1, endSec = -1;

    public static LocalPlaybackForReviewFragment newInstance(Bundle args) {
        LocalPlaybackForReviewFragment fragment = new LocalPlaybackForReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getFragmentBundle();
        View root = inflater.inflate(R.layout.local_playback_for_review_fragment, container, false);
        video = root.findViewById(R.id.review_video);
        video.setSurfaceTextureListener(this);
        progress = root.findViewById(R.id.review_progress);
        TextView title = root.findViewById(R.id.title_txt);
        long clipMs = readClip(args.getString("file_path"), args.getInt("startId", -1), args.getInt("endId", -1));
        title.setText(String.format(Locale.US, "%s %s  %02d:%02d", args.getString("selete_camname", ""),
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date(args.getLong("play_time_epoch") * 1000)),
                clipMs / 1000 / 60, clipMs / 1000 % 60));
        root.findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        setupCustomTextFont(root);
        return root;
    }

    /**
     * Reads the times of the clip's first and last frame rows; sets the clip's seconds for the player
     * and returns its length in ms (0 when the file has no frames).
     */
    private long readClip(String path, int startId, int endId) {
        if (path == null || !new File(path).exists()) return 0;
        String[] ids = {String.valueOf(startId), String.valueOf(endId)};
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT MIN(PtsTimeMs), MAX(PtsTimeMs), (SELECT PtsTimeMs FROM Recording WHERE ID = ?),"
                     + " (SELECT PtsTimeMs FROM Recording WHERE ID = ?) FROM Recording", ids)) {
            if (!c.moveToFirst() || c.isNull(0)) return 0;
            long first = c.getLong(0);
            if (startId < 0 || endId < 0 || c.isNull(2) || c.isNull(3)) return c.getLong(1) - first;
            startSec = (int) ((c.getLong(2) - first) / 1000);
            endSec = (int) ((c.getLong(3) - first + 999) / 1000);
            return c.getLong(3) - c.getLong(2);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        String path = getFragmentBundle().getString("file_path");
        if (player != null || path == null || !new File(path).exists()) return;
        player = new SVideoPlayer2(requireContext(), video, false);
        player.setLocalPlaybackPath(path, startSec, endSec);
        player.setOnSeekBarProgressUpdateListener((playTimeMs, durationMs) -> progress.post(() -> {
            progress.setMax((int) Math.max(1, durationMs));
            progress.setProgress((int) playTimeMs);
        }));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onDestroyView() {
        if (player != null) player.stop();
        player = null;
        super.onDestroyView();
    }
}
