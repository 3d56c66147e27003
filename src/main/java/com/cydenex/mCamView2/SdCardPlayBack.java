/*
 * Narrows the shared playback list to the entries whose date equals the date extra. The kept
 * entries and their trimmed names stay in matching order, so a row's position picks the same
 * entry. A tap packs the selected camera, the playback type and the entry's play name into the
 * player's extras.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.playbackData;
import com.mustafaferhan.CalendarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's recordings (SD card, NAS or time lapse, PlaybackList.playbackType) of the day tapped
 * in its calendar ("playbackDate", "yyyy-MM-dd"), as CalendarSdPlayback read them into
 * CalendarAdapter.playbackDataArray; a tapped one plays in SdCardPlayVideoActivitydb.
 */
public class SdCardPlayBack extends SVBaseActivity {
    private final List<playbackData> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String date = getIntent().getStringExtra("playbackDate");
        List<String> times = new ArrayList<>();
        // Looping over a copy keeps outside changes to the shared list from breaking the loop; a
        // missing date extra matches no entry, leaving an empty list.
        for (Object o : new ArrayList<>(CalendarAdapter.playbackDataArray)) {
            playbackData pd = (playbackData) o;
            if (pd.date != null && pd.date.equals(date)) {
                files.add(pd);
                times.add(pd.file_name.trim());
            }
        }
        setContentView(R.layout.sd_card_play_back);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_txt)).setText(date);
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, times));
        list.setOnItemClickListener((parent, view, position, id) -> play(files.get(position)));
    }

    private void play(playbackData pd) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", ZwaveShareData.instance().cd_for_camList_item);
        bundle.putInt("playback_status", PlaybackList.playbackType);
        bundle.putString("get_time_to_play", pd.file_name_for_play);
        // While MessageReceivedActivity.goPushViedo is set, a tap starts nothing.
        if (!MessageReceivedActivity.goPushViedo)
            startActivity(new Intent(this, SdCardPlayVideoActivitydb.class).putExtras(bundle));
    }
}
