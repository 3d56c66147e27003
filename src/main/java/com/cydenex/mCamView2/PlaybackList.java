package com.cydenex.mCamView2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.viewmodel.SeleteForePlaybackFunctionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The recordings kept by the camera that can be played: its SD card, NAS and time lapse, as far as
 * the selected camera or its home supports them. A choice opens the recordings' calendar
 * (CalendarSdPlayback), which reads the kind from {@link #playbackType}.
 */
public class PlaybackList extends Fragment {
    public static final int TYPE_SD_CARD = 0, TYPE_NAS = 1, TYPE_TIME_LAPSE = 2;
    /** The kind of recordings that the calendar reads: 0 SD card, 1 NAS, 2 time lapse. */
    public static int playbackType = TYPE_SD_CARD;

    private final List<Integer> types = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SeleteForePlaybackFunctionViewModel viewModel = new ViewModelProvider(this).get(SeleteForePlaybackFunctionViewModel.class);
        List<String> labels = new ArrayList<>();
        try {
            if (viewModel.checkSDCardPlaybackFunctionBit()) add(labels, TYPE_SD_CARD, R.string.calendar_sdcard);
            if (viewModel.checkNASPlaybackFunctionBit()) add(labels, TYPE_NAS, R.string.calendar_nas);
            if (viewModel.checkTimeLapseFunctionBit()) add(labels, TYPE_TIME_LAPSE, R.string.calendar_time_lapse);
        } catch (RuntimeException noSelectedCamera) {
            labels.clear();
            types.clear();
        }
        ListView listView = (ListView) inflater.inflate(R.layout.playback_list, container, false);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> open(types.get(position)));
        return listView;
    }

    private void add(List<String> labels, int type, int text) {
        types.add(type);
        labels.add(getString(text));
    }

    private void open(int type) {
        playbackType = type;
        Fragment calendar = getParentFragmentManager().getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), "com.cydenex.mCamView2.CalendarSdPlayback");
        getParentFragmentManager().beginTransaction().replace(((View) getView().getParent()).getId(), calendar)
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
