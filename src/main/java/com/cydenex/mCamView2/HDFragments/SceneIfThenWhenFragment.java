/*
 * Keeps the scene's house modes and schedule in local fields, copied from the Realm SceneInfo when
 * the view is built. They are written back only after the gateway accepts them. The house-mode
 * buttons toggle bits in houseMode. The when button opens SceneWhenSelectionFragment with request
 * code 11, and onActivityResult turns that page's text range back into epoch seconds before
 * showWhen redraws the button. save packs the fields into one command and, on response code 0,
 * commits them in a single Realm transaction.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.mCamView2.ZwaveRealmRepo;
import com.cydenex.mCamView2.databinding.AbusZwaveSceneIfThanWhenBinding;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.ToastUtil;
import com.cydenex.viewmodel.ZwaveSceneWhenSeletetimeViewModel;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SelectedSceneInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import io.reactivex.disposables.Disposable;
import io.realm.Realm;

/**
 * The selected scene's if-then-when page: if (the house modes it runs in, and its events'
 * devices), then (its actions' devices), when (its schedule, chosen on SceneWhenSelectionFragment).
 * OK sends SCENE_SET_PARAMETERS (0xE1: scene id; schedule method, house mode bits, weekday flags;
 * start and end time as 4-byte epoch seconds) to the selected gateway; when the gateway takes it,
 * the scene keeps them in Realm and the page hands back RESULT_OK.
 */
public class SceneIfThenWhenFragment extends SVFragment {
    /**
     * Bit values matched by position with the three button ids in onCreateView. Each is a single
     * bit, so several modes can be combined in houseMode.
     */
    private static final int[] HOUSE_MODES = {1, 2, 4};
    /**
     * scene is read through this instance and written back with executeTransaction, so it stays
     * open until onDestroy closes it.
     */
    private final Realm realm = Realm.getDefaultInstance();
    /**
     * Parsed and formatted in UTC (set in onCreateView), so epoch seconds and their text convert
     * both ways without the device's offset. A formatted value is 16 characters long, and the time
     * starts at index 11.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private SceneInfo scene;
    private CameraData cd;
    /**
     * Working copies edited on this page. The scene itself changes only after a successful save.
     */
    private int schedule_method_value, houseMode, weekday_flag, start_time_epoch, end_time_epoch;
    private Button when;
    private Disposable request;

    public static SceneIfThenWhenFragment newInstance(Bundle args) {
        SceneIfThenWhenFragment fragment = new SceneIfThenWhenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbusZwaveSceneIfThanWhenBinding binding = AbusZwaveSceneIfThanWhenBinding.inflate(inflater, container, false);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Requires a SelectedSceneInfo row to exist; the scene it points to is the one being
        // edited.
        scene = realm.where(SelectedSceneInfo.class).findFirst().sceneInfo;
        cd = new ViewModelProvider(this).get(ZwaveSceneWhenSeletetimeViewModel.class).getCurrentCameraDataFromRealm();
        schedule_method_value = scene.getSchedule_method();
        houseMode = scene.getHouseMode();
        weekday_flag = scene.getTime_weekday_flag();
        start_time_epoch = scene.getStart_time();
        end_time_epoch = scene.getEnd_time();
        View root = binding.getRoot();
        root.findViewById(R.id.scene_cancel).setOnClickListener(v -> finish());
        ((TextView) root.findViewById(R.id.scene_name)).setText(scene.getSceneName());
        int[] ids = {R.id.scene_house_mode_home, R.id.scene_house_mode_sleep, R.id.scene_house_mode_away};
        for (int i = 0; i < HOUSE_MODES.length; i++) {
            int mode = HOUSE_MODES[i];
            Button b = root.findViewById(ids[i]);
            b.setText(HouseModeFactory.createHouseMode(mode).getTextResID());
            b.setSelected((houseMode & mode) != 0);
            b.setOnClickListener(v -> {
                // XOR toggles a single bit. With houseMode 3 (home and sleep), tapping away (4)
                // gives 7; tapping home (1) after that gives 6.
                houseMode ^= mode;
                v.setSelected((houseMode & mode) != 0);
            });
        }
        devices(root.findViewById(R.id.scene_event_devices), scene.event_cmd_Status_list);
        devices(root.findViewById(R.id.scene_action_devices), scene.action_cmd_Status_list);
        when = root.findViewById(R.id.scene_when);
        when.setOnClickListener(v -> {
            Bundle b = new Bundle();
            // The when page receives the house modes as currently edited, including taps that are
            // not saved yet.
            b.putInt("selectHouseMode", houseMode);
            startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(b), 11);
        });
        showWhen();
        root.findViewById(R.id.scene_ok).setOnClickListener(v -> save());
        return root;
    }

    private void devices(ViewGroup list, List<SceneCmdClass> commands) {
        if (commands == null) return;
        for (SceneCmdClass command : commands) {
            // The device name is looked up by gateway id and node id. When no name is found, the
            // row shows the node id number instead.
            String name = new ZwaveRealmRepo().getDeviceNameByNodeId(cd.camId, command.getNode_id());
            TextView view = (TextView) LayoutInflater.from(list.getContext()).inflate(R.layout.scene_device_item, list, false);
            view.setText(name != null ? name : String.valueOf(command.getNode_id()));
            list.addView(view);
        }
    }

    private void showWhen() {
        int icon;
        switch (schedule_method_value) {
            case 1: icon = R.drawable.zwave_scene_when_day_seleted_small; break;
            case 2: icon = R.drawable.zwave_scene_when_week_seleted_small; break;
            case 4: icon = R.drawable.zwave_scene_when_fixed_seleted_small; break;
            default: icon = R.drawable.zwave_scene_when_always_seleted_small; break;
        }
        when.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        if (schedule_method_value == 1 || schedule_method_value == 2 || schedule_method_value == 4) {
            // Fixed times show the full date and time. Daily and weekly ranges show only HH:mm, so
            // "2008/02/01 08:00" is cut from index 11 to "08:00".
            int from = schedule_method_value == 4 ? 0 : 11;
            // Multiplying by 1000L widens to long before the multiplication. In int, a value such
            // as 1201852800 * 1000 would overflow.
            when.setText(dateFormat.format(new Date(start_time_epoch * 1000L)).substring(from) + "-"
                    + dateFormat.format(new Date(end_time_epoch * 1000L)).substring(from));
        } else {
            // Any other method, such as 0, shows no range, only the "always" icon.
            when.setText("");
        }
    }

    /** The when page's answer: its method and range, as epoch seconds (daily ranges on 2008/02/01). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, a cancelled when page and a missing intent.
        if (requestCode != 11 || resultCode != Activity.RESULT_OK || data == null) return;
        int method = data.getIntExtra("schedule_method_value", 0);
        // Each method has its own extra. An unknown method gives null, which clears both times
        // below.
        String range = method == 1 ? data.getStringExtra("every_day_time_show")
                : method == 2 ? data.getStringExtra("every_week_time_show")
                : method == 4 ? data.getStringExtra("fixed_time_show") : null;
        try {
            if (range != null) {
                String[] times = range.split("-");
                // Daily and weekly texts carry only HH:mm, so a fixed day is put in front for
                // parsing; showWhen drops it again with substring(11).
                String day = method == 4 ? "" : "2008/02/01 ";
                // For "08:00-17:30", "2008/02/01 08:00" UTC parses to 1201852800, and the end to
                // 1201887000.
                start_time_epoch = (int) (dateFormat.parse(day + times[0]).getTime() / 1000);
                end_time_epoch = (int) (dateFormat.parse(day + times[1]).getTime() / 1000);
            } else {
                start_time_epoch = end_time_epoch = 0;
            }
        } catch (ParseException | ArrayIndexOutOfBoundsException e) {
            return;
        }
        // Only the weekly method carries day flags. If the extra is missing, the current flags are
        // kept; for other methods the flags are left as they were.
        if (method == 2) weekday_flag = data.getIntExtra("weekday_flag_return_v", weekday_flag);
        schedule_method_value = method;
        showWhen();
    }

    private void save() {
        // The times are split into their most significant part first. With 0x12345678 the entries
        // are 0x12, 0x1234, 0x123456 and 0x12345678, whose low 8 bits are 12 34 56 78. The >>>
        // keeps the top entry at 0x12 even for negative values.
        int[] cmd = {0x00, 0xE1, 0x00, 15, 0, 0, 0, scene.getSceneID(), schedule_method_value, houseMode, weekday_flag,
                start_time_epoch >>> 24, start_time_epoch >> 16, start_time_epoch >> 8, start_time_epoch,
                end_time_epoch >>> 24, end_time_epoch >> 16, end_time_epoch >> 8, end_time_epoch};
        showLoadingDialog();
        // Sent with the gateway id and the save_account and save_password stored in cd.
        request = SettingPageActivity.request(ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password, cmd))
                .subscribe(reply -> {
                    dismissLoadingDialog();
                    // On a non-zero code, Realm is left untouched and the page stays open with the
                    // edits in place.
                    if (reply.responseCode != 0) {
                        ToastUtil.getInstance().showToast(getActivity(), R.string.settings_updated_failed);
                        return;
                    }
                    // All five fields change in one transaction, so the stored scene never holds a
                    // mix of old and new values.
                    realm.executeTransaction(r -> {
                        scene.setSchedule_method(schedule_method_value);
                        scene.setHouseMode(houseMode);
                        scene.setTime_weekday_flag(weekday_flag);
                        scene.setStart_time(start_time_epoch);
                        scene.setEnd_time(end_time_epoch);
                    });
                    setResult(Activity.RESULT_OK);
                    finish();
                }, e -> {
                    dismissLoadingDialog();
                    ToastUtil.getInstance().showToast(getActivity(), R.string.settings_updated_failed);
                });
    }

    @Override
    public void onDestroy() {
        // The request is disposed before Realm closes, so a late reply cannot start a transaction
        // on a closed instance.
        if (request != null) request.dispose();
        realm.close();
        super.onDestroy();
    }
}
