package com.cydenex.mCamView2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import io.realm.Realm;

/**
 * The camera's recording schedules by name. "Add" asks for a name: not empty, not one that is
 * there already (ignoring case and spaces around it) and at most 16 bytes with its ending 0.
 */
public class ScheduleingListPage extends Fragment {
    /** The schedules being edited, null until a page has loaded them. */
    public static OtherSettingsscheduleingData ossd;
    public static SupportModelData smd;
    /** Set when the page is opened from the camera's page, where the admin account is known. */
    public static boolean is_do_not_inpust_admin = false;

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ossd == null) ossd = new OtherSettingsscheduleingData();
        ListView listView = (ListView) inflater.inflate(R.layout.scheduleing_list_page, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        refresh();
        return listView;
    }

    private void refresh() {
        adapter.clear();
        for (OtherSettingsscheduleingData.Schedule s : OtherSettingsscheduleingData.schedule_list) adapter.add(s.name);
        if (!(getActivity() instanceof NewCameraMainPage)) return;
        ((NewCameraMainPage) getActivity()).schedule_size = adapter.getCount();
        // The camera's page shows Add and, with schedules, Expand list; after it hides both, 200 ms after it opens the list.
        new Handler().postDelayed(() -> {
            if (!isAdded()) return;
            NewCameraMainPage.add_schedule_button.setVisibility(View.VISIBLE);
            if (adapter.getCount() > 0) NewCameraMainPage.tip_button.setVisibility(View.VISIBLE);
        }, 400);
    }

    /** Asks for the new schedule's name and adds it in the camera's schedule format. */
    public void addSchedule() {
        if (getActivity() == null) return;
        EditText nameEdit = (EditText) LayoutInflater.from(getActivity()).inflate(R.layout.scheduleing_name_edit, null);
        new AlertCustomDialog(getActivity()).setTitle(R.string.schedule_schedule_add_schedule).setView(nameEdit)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    int error = checkName(nameEdit.getText().toString());
                    if (error != 0) {
                        new AlertCustomDialog(getActivity()).setTitle(error).setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone().create().show();
                        return;
                    }
                    OtherSettingsscheduleingData.add_schedule(scheduleVersion(), nameEdit.getText().toString().trim());
                    refresh();
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /** 0 when the name can be taken, else the message that tells why not. */
    static int checkName(String name) {
        name = name.trim();
        if (name.isEmpty()) return R.string.schedule_cannot_be_empty;
        for (OtherSettingsscheduleingData.Schedule s : OtherSettingsscheduleingData.schedule_list)
            if (s.name.trim().equalsIgnoreCase(name)) return R.string.schedule_name_cannot_be_the_same;
        if ((name + "\0").getBytes(StandardCharsets.UTF_8).length > 16)
            return name.length() < 16 ? R.string.schedule_jp_name_exceeds_max_length : R.string.schedule_name_exceeds_max_length;
        return 0;
    }

    private int scheduleVersion() {
        Realm realm = Realm.getDefaultInstance();
        try {
            SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
            return selected == null || selected.getCameraInfo() == null ? 0 : selected.getCameraInfo().support_schedule_v2;
        } finally {
            realm.close();
        }
    }
}
