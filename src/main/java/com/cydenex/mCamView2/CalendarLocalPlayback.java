/*
 * On each resume, the selected camera's id is read from Realm and LocalPlaybackGetter is asked for
 * that camera's local recordings. The result is posted to the main thread, where showDays groups
 * the recordings by date and lists one row per day, as the date key plus the day's count in
 * brackets. A tap maps the row back to its day. The day's recordings are converted into the static
 * list, and LocalPlayBackFileZ is started to read that list.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.utility.playbackData;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.realm.Realm;
import sun.bob.mcalendarview.vo.DateData;

/**
 * The days on which the selected camera has local recordings, latest first. A day opens
 * LocalPlayBackFileZ with that day's recordings in {@link #list}.
 */
public class CalendarLocalPlayback extends Fragment {
    /** The recordings of the day that LocalPlayBackFileZ shows. */
    public static ArrayList<playbackData> list = new ArrayList<>();

    /**
     * A LinkedHashMap keeps the days in the order showDays first meets them, so the rows follow
     * that order.
     */
    private final Map<String, List<LocalPlaybackGetter.PlaybackData>> days = new LinkedHashMap<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.calendar_local_playback, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The adapter item is the row's label text, which openDay turns back into a key of days.
        listView.setOnItemClickListener((parent, view, position, id) -> openDay(adapter.getItem(position)));
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String camId;
        Realm realm = Realm.getDefaultInstance();
        try {
            SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
            // With no selected camera, nothing is loaded and the rows from the last load stay. The
            // finally block still closes Realm.
            if (selected == null || selected.getCameraInfo() == null) return;
            // The id is copied out before Realm closes, because Realm objects can't be read after
            // that.
            camId = selected.getCameraInfo().getCamId();
        } finally {
            realm.close();
        }
        LocalPlayBack.requestCamId = camId;
        LocalPlaybackGetter getter = LocalPlaybackGetter.getInstance();
        getter.initDbHelper(requireContext());
        // Both callbacks post to the main looper whatever thread the getter uses, because showDays
        // changes the adapter.
        Handler main = new Handler(Looper.getMainLooper());
        getter.getLocalPlaybackFileByCamId(camId, new LocalPlaybackGetter.Callback() {
            @Override
            public void loadSuccess() {
                main.post(() -> showDays(getter.getAllPlayFileList()));
            }

            @Override
            public void noFile() {
                main.post(() -> showDays(new ArrayList<>()));
            }
        });
    }

    private void showDays(List<LocalPlaybackGetter.PlaybackData> all) {
        // The adapter is null until onCreateView has run.
        if (adapter == null) return;
        days.clear();
        // The getter's list is walked from its end, so the days and the recordings within each day
        // come out in the reverse of the getter's order.
        for (int i = all.size() - 1; i >= 0; i--) {
            DateData d = all.get(i).recordDateData;
            String key = d.getDateDataDate();
            if (!days.containsKey(key)) days.put(key, new ArrayList<>());
            days.get(key).add(all.get(i));
        }
        adapter.clear();
        // getString needs an attached fragment. The placeholder row has no "  (", so openDay looks
        // up an empty key, finds nothing and returns.
        if (days.isEmpty() && isAdded()) adapter.add(getString(R.string.no_recorded_files));
        for (Map.Entry<String, List<LocalPlaybackGetter.PlaybackData>> e : days.entrySet())
            adapter.add(e.getKey() + "  (" + e.getValue().size() + ")");
    }

    private void openDay(String item) {
        // The key is the label up to its last "  (": a label made of a key K, two spaces and "(3)"
        // gives K back.
        List<LocalPlaybackGetter.PlaybackData> day = days.get(item.substring(0, item.lastIndexOf("  (") < 0 ? 0 : item.lastIndexOf("  (")));
        if (day == null || getActivity() == null) return;
        SimpleDateFormat start = new SimpleDateFormat("yyyy/MM/dd/EEE/HH/mm/ss", Locale.US);
        // A new list replaces the old one, so the opened screen sees only this day's recordings.
        list = new ArrayList<>();
        for (LocalPlaybackGetter.PlaybackData d : day) {
            playbackData pd = new playbackData();
            pd.camId = d.camId;
            pd.camName = d.camName;
            pd.startTime = d.time;
            pd.total_time_len = d.endTime - d.time;
            // time is in seconds, so it is multiplied by 1000 to get the milliseconds Date
            // expects.
            pd.p_start = start.format(new Date(d.time * 1000));
            pd.year = d.recordDateData.getYear();
            pd.month = d.recordDateData.getMonth();
            pd.day = d.recordDateData.getDay();
            list.add(pd);
        }
        startActivity(new Intent().setClassName(getActivity(), "com.cydenex.mCamView2.LocalPlayBackFileZ"));
    }
}
