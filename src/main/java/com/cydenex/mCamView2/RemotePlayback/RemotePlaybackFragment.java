/*
 * Plays the gateway recording that was tapped in the playback calendar. It reads the tapped
 * recording from the calendar's shared view model and the gateway from its own arguments, then
 * starts SD-card playback at that recording's start time. The view model is taken from the parent
 * fragment if there is one, otherwise from the activity, so it must be the same owner the calendar
 * wrote to. The player is stopped when the view is destroyed.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RemotePlaybackFragmentBinding;
import com.cydenex.svplayer.SVRemotePlaybackPlayer;
import com.cydenex.viewmodel.CalendarRemotePlaybackZViewModel;

/**
 * Plays the gateway recording tapped in the playback calendar that holds this page (its
 * "CameraData" argument names the gateway); the back button returns to the calendar.
 */
public class RemotePlaybackFragment extends SVFragment {
    private SVRemotePlaybackPlayer player;

    public static RemotePlaybackFragment newInstance(Bundle bundle) {
        RemotePlaybackFragment f = new RemotePlaybackFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fragment parent = getParentFragment();
        // ViewModelProvider returns the instance its owner already holds, which is how the
        // calendar's tap value reaches this page. A different owner would give a new model with no
        // value.
        CalendarRemotePlaybackZViewModel calendar = parent != null
                ? new ViewModelProvider(parent).get(CalendarRemotePlaybackZViewModel.class)
                : new ViewModelProvider(requireActivity()).get(CalendarRemotePlaybackZViewModel.class);
        View root = RemotePlaybackFragmentBinding.inflate(inflater, container, false).getRoot();
        player = root.findViewById(R.id.playback_player);
        // Back is not handled here; it is passed to the calendar through the view model's event.
        root.findViewById(R.id.back_btn).setOnClickListener(v -> calendar.onBackClickEvent.call());

        CameraData cd = getArguments() == null ? null : (CameraData) getArguments().getSerializable("CameraData");
        // The tapped value is read only once, so taps made after the view is built do not change
        // what plays.
        RemotePlaybackGetter.PlaybackData data = calendar.onItemClick.getValue();
        // If either the gateway or the recording is missing, the page still shows but nothing
        // plays.
        if (cd != null && data != null) {
            player.setPlayGatewayInformation(cd.camId, cd.save_account, cd.save_password, false);
            // data.time is the recording's start time in epoch seconds, as parsed from the
            // camera's file list.
            player.setPlayTime(data.time);
            player.setPlaybackType(SVRemotePlaybackPlayer.PlayType.SD_CARD);
            player.startPlay();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Stops the stream so it does not keep running behind the calendar, then drops the view
        // reference.
        if (player != null) player.stopPlay();
        player = null;
        super.onDestroyView();
    }
}
