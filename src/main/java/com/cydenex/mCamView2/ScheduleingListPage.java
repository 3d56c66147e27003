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

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import io.realm.Realm;

/**
 * The camera's recording schedules by name. "Add" asks for a name: not empty, not one that is
 * there already (ignoring case and spaces around it) and at most 16 bytes with its ending 0.
 * On the camera's page it lists that camera's schedules, read with its saved admin account (or,
 * where the camera refuses that, with the login that the page's Authentication dialog then asks
 * for), writes an added one back to it, and opens a schedule's page (a new one's at once, another's
 * at a tap).
 */
public class ScheduleingListPage extends Fragment {
    /** The schedules being edited, null until a page has loaded them. */
    public static OtherSettingsscheduleingData ossd;
    public static SupportModelData smd;
    /** Set when the camera's page reopens the list (Expand list): no login is to be asked. */
    public static boolean is_do_not_inpust_admin = false;

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ossd == null) ossd = new OtherSettingsscheduleingData();
        ListView listView = (ListView) inflater.inflate(R.layout.scheduleing_list_page, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        if (getActivity() instanceof NewCameraMainPage) {
            listView.setOnItemClickListener((parent, view, position, id) -> openSchedule(position, false));
            read();
        } else refresh();
        return listView;
    }

    /** Reads the camera's schedules (again once the camera's page has taken the admin login). */
    void read() {
        new SchedulesTask(false).execute(NewCameraMainPage.cd);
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
                    if (getActivity() instanceof NewCameraMainPage) new SchedulesTask(true).execute(NewCameraMainPage.cd);
                    else refresh();
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /** Opens the page of the schedule at the position over the camera's page, as its naming dialog does. */
    private void openSchedule(int position, boolean isFrist) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("CameraData", NewCameraMainPage.cd);
        bundle.putSerializable("SupportModelData", smd);
        bundle.putBoolean("isFrist", isFrist);
        ((NewCameraMainPage) getActivity()).startFragment(R.id.rightFrameLayout, ScheduleingEventSelete.newInstance(bundle));
    }

    /**
     * Reads the camera's supported types (as the settings' login does) and its schedules, or saves
     * them (a new one last: it opens), with its saved admin account. A refusal of that account
     * (reason 26) has the camera's page ask for the login; another refusal shows why, in the
     * settings pages' words; an unsaved schedule is dropped.
     */
    private class SchedulesTask extends SVAsyncTask {
        private final boolean save;
        private final int version = scheduleVersion();
        private byte[] support;

        SchedulesTask(boolean save) {
            this.save = save;
        }

        @Override
        protected byte[] doInBackground(CameraData... cameras) {
            CameraData cd = cameras[0];
            if (!save) {
                support = sendToService(CameraRequestDataFactory.getOtherSettingsSupportinfo(cd.camId, cd.save_account, cd.save_password), 10000);
                if (failedReason(support) != 0) return support;
            }
            TLVArray tlv = new TLVArray();
            tlv.add(new TLV(1, 0, TLV.VERSION.ONE));
            tlv.add(new TLV(2, cd.camId, TLV.VERSION.ONE));
            tlv.add(new TLV(14, cd.save_account, TLV.VERSION.ONE));
            tlv.add(new TLV(15, cd.save_password, TLV.VERSION.ONE));
            int field = OtherSettingsscheduleingData.field(version);
            if (!save) tlv.add(new TLV(field, 0, TLV.VERSION.ONE));
            else for (OtherSettingsscheduleingData.Schedule s : OtherSettingsscheduleingData.schedule_list) tlv.add(new TLV(field, s.record, TLV.VERSION.ONE));
            tlv.add(new TLV(0xfe, 0, TLV.VERSION.ONE));
            int type = save ? Enumerations.GSS_MSG_SET_SCHEDULE_EVENTS_INFO_REQ : Enumerations.GSS_MSG_GET_SCHEDULE_EVENTS_INFO_REQ;
            return sendToService(new GSScMessage((byte) type, tlv, TLV.VERSION.ONE).toByteArray(), 10000);
        }

        @Override
        protected void onPostExecute(byte[] reply) {
            if (!isAdded()) return;
            int reason = failedReason(reply);
            if (!save) {
                smd = null;
                OtherSettingsscheduleingData.schedule_list.clear();
                if (reason == 0) {
                    smd = new SupportModelData();
                    smd.Parse(support);
                    OtherSettingsscheduleingData.Parse(reply, version);
                }
            } else if (reason != 0) {
                OtherSettingsscheduleingData.schedule_list.remove(OtherSettingsscheduleingData.schedule_list.size() - 1);
            }
            refresh();
            if (reason == 26 && !is_do_not_inpust_admin) ((NewCameraMainPage) getActivity()).askLogin();
            else if (reason != 0) new MsgDialog(getActivity(), R.string.error, failedWords(reason, save), false, R.string.ok, null).Show();
            else if (save) openSchedule(OtherSettingsscheduleingData.schedule_list.size() - 1, true);
        }
    }

    /** 0 for the camera's success, else its failure reason (-1 for no reply). */
    private static int failedReason(byte[] reply) {
        if (reply == null) return -1;
        CameraFailReasonParseData parsed = new CameraFailReasonParseData(reply);
        return parsed.responseCode == 0 ? 0 : parsed.failReason;
    }

    /** The settings pages' words for a failure reason of a read or a save. */
    private static int failedWords(int reason, boolean save) {
        switch (reason) {
            case -1:
                if (save) return R.string.settings_updated_failed;
            case 5:
                return R.string.get_settings_failed;
            case 4:
                return R.string.settings_updated_failed;
            case 26:
                return R.string.usernameerror;
            default:
                return save ? R.string.settings_updated_failed : R.string.getsettings_get_Other_settings_failed;
        }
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
