/*
 * Builds the list of event settings a camera's schedule can open, and switches to the chosen page.
 * The list is decided in onCreateView from the model data and the camera's function bits, and
 * shown by name. Each position maps back to its string id, which open() uses to choose the
 * settings fragment. The activity's schedule list and scroll area are hidden while this view
 * exists and shown again when it is destroyed.
 */
package com.cydenex.mCamView2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.NasCloudSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ScheduleDIDOFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ScheduleEmailAlarmFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SdCardSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SpeakerAlarmFragment;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SupportModelData;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of the schedule at "position" (its name as the title): the camera's scheduled events
 * that its model supports ("SupportModelData"), as the camera's settings list them. A tapped one
 * opens that event's settings page with the camera and its saved admin account. While it is open
 * the camera page below it is hidden: its schedule list (fragment_place) and its controls.
 */
public class ScheduleingEventSelete extends SVFragment {
    /**
     * String ids of the offered events, in display order; a list position indexes straight into
     * it.
     */
    private final List<Integer> events = new ArrayList<>();
    private CameraData cd;
    private SupportModelData smd;

    public static ScheduleingEventSelete newInstance(Bundle args) {
        ScheduleingEventSelete fragment = new ScheduleingEventSelete();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getFragmentBundle();
        cd = (CameraData) args.getSerializable("CameraData");
        smd = (SupportModelData) args.getSerializable("SupportModelData");
        // Defaults to -1 when absent; the title is set only for a position inside the shared
        // schedule list.
        int position = args.getInt("position", -1);
        // The email/FTP alarm is always first. The others need the model data to report support,
        // except NAS, which is read from the camera's function bits, so CameraData must be in the
        // arguments.
        events.add(R.string.schedule_Emailftp_alarm);
        if (smd != null && smd.support_speaker == 1) events.add(R.string.schedule_schedule_speaker_alarm);
        if (smd != null && smd.support_DI == 1) events.add(R.string.schedule_dido_settings);
        if (CameraUtils.isSupportNASFunction(cd.function_bits)) events.add(R.string.schedule_nas_cloud);
        if (smd != null && smd.support_SD == 1) events.add(R.string.schedule_schedule_sdcard_record);

        View page = inflater.inflate(R.layout.scheduleing_event_selete, container, false);
        TextView title = page.findViewById(R.id.scheduleing_event_title);
        if (position >= 0 && position < OtherSettingsscheduleingData.schedule_list.size())
            title.setText(OtherSettingsscheduleingData.schedule_list.get(position).schedule_name);
        ListView list = page.findViewById(R.id.scheduleing_event_list);
        List<String> names = new ArrayList<>();
        for (int event : events) names.add(getString(event));
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, i, id) -> open(events.get(i)));
        // Hidden here and shown again in onDestroyView, so the two calls must stay paired.
        requireActivity().findViewById(R.id.fragment_place).setVisibility(View.GONE);
        requireActivity().findViewById(R.id.home_scroll).setVisibility(View.GONE);
        return page;
    }

    @Override
    public void onDestroyView() {
        // Restored before super, so the camera page is back as soon as this view is torn down.
        requireActivity().findViewById(R.id.fragment_place).setVisibility(View.VISIBLE);
        requireActivity().findViewById(R.id.home_scroll).setVisibility(View.VISIBLE);
        super.onDestroyView();
    }

    private void open(int event) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        bundle.putSerializable("SupportModelData", smd);
        // Every event page gets the camera's saved admin account and password along with its data.
        bundle.putString("admin_account", cd.save_account);
        bundle.putString("admin_pw", cd.save_password);
        SVFragment page;
        // Matched by string id; the email/FTP alarm, the only other entry, falls through to the
        // email alarm page.
        if (event == R.string.schedule_schedule_speaker_alarm) page = SpeakerAlarmFragment.newInstance(bundle);
        else if (event == R.string.schedule_dido_settings) page = ScheduleDIDOFragment.newInstance(bundle);
        else if (event == R.string.schedule_nas_cloud) page = NasCloudSettingFragment.newInstance(bundle);
        else if (event == R.string.schedule_schedule_sdcard_record) page = SdCardSettingFragment.newInstance(bundle);
        else page = ScheduleEmailAlarmFragment.newInstance(bundle);
        startFragment(R.id.rightFrameLayout, page);
    }
}
