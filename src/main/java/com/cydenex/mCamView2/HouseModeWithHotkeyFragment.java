/*
 * Reads the selected gateway once from Realm at creation, builds the three mode buttons and one
 * row per hot key, then closes that Realm. A mode tap runs ControlHouseModeTask on a plain thread
 * and posts the outcome back to the main thread; a hot key tap sends a Z-Wave command through
 * SettingPageActivity.request, tracked in disposables. houseMode holds the mode shown and changes
 * only after the gateway accepts a new one, and the page stays open after a change.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.Geofenceing.ControlHouseModeTask;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.databinding.HouseModeWithHotkeyFragmentBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.ToastUtil;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

/**
 * The selected gateway's house mode page (home 1, sleep 2, away 4) with its hot keys listed below.
 * A tapped mode is set on the gateway (record 241); when the gateway takes it, the mode is kept in
 * Realm, the home page is told ("houseMode") and the page hands back RESULT_OK.
 */
public class HouseModeWithHotkeyFragment extends SVFragment {
    /**
     * Mode values sent to the gateway, in the order of the home, sleep and away buttons in
     * onCreateView.
     */
    private static final int[] MODES = {1, 2, 4};
    private final Button[] modeButtons = new Button[MODES.length];
    private CameraData cd;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int houseMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HouseModeWithHotkeyFragmentBinding binding = HouseModeWithHotkeyFragmentBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        ViewGroup list = root.findViewById(R.id.house_mode_list);
        root.findViewById(R.id.house_mode_done).setOnClickListener(v -> finish());
        Realm realm = Realm.getDefaultInstance();
        // Expects a selected camera row; everything needed later is copied out of it before the
        // Realm is closed.
        CameraInfo info = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
        cd = CameraInfoConverter.convertToCameraData(info);
        houseMode = info.getHouseModeType();
        int[] ids = {R.id.house_mode_home, R.id.house_mode_sleep, R.id.house_mode_away};
        for (int i = 0; i < MODES.length; i++) {
            // Copied on each pass so each button's listener keeps its own mode.
            int mode = MODES[i];
            modeButtons[i] = root.findViewById(ids[i]);
            modeButtons[i].setText(HouseModeFactory.createHouseMode(mode).getTextResID());
            modeButtons[i].setOnClickListener(v -> setHouseMode(mode));
        }
        if (info.realmGet$hotkeyList() != null) {
            for (HotkeyInfo hotkey : info.realmGet$hotkeyList()) {
                TextView name = (TextView) inflater.inflate(R.layout.house_mode_hotkey_item, list, false);
                name.setText(hotkey.hotkeyName);
                // The id is copied into a plain int so the listener does not read the managed hot
                // key after realm.close().
                int sceneId = hotkey.hotkeyID;
                name.setOnClickListener(v -> runHotkey(sceneId));
                list.addView(name);
            }
        }
        realm.close();
        showHouseMode();
        return binding.getRoot();
    }

    private void showHouseMode() {
        for (int i = 0; i < MODES.length; i++) {
            // One button is shown selected with its matching icon, or none if the stored mode is
            // not 1, 2 or 4.
            boolean selected = MODES[i] == houseMode;
            modeButtons[i].setSelected(selected);
            modeButtons[i].setBackgroundResource(HouseModeFactory.createHouseMode(MODES[i]).getIconResIDWithState(selected));
        }
    }

    private void setHouseMode(int mode) {
        showLoadingDialog();
        Handler main = new Handler(Looper.getMainLooper());
        // The task runs off the main thread; both callbacks go back through the main looper
        // because onHouseModeSet touches views.
        new Thread(() -> new ControlHouseModeTask(cd.camId, cd.save_account, cd.save_password, new ControlHouseModeTask.Callback() {
            @Override
            public void onComplete(int responseCode) {
                // Only response code 0 counts as success.
                main.post(() -> onHouseModeSet(mode, responseCode == 0));
            }

            @Override
            public void onError(Exception ex) {
                main.post(() -> onHouseModeSet(mode, false));
            }
        }).excute(mode)).start();
    }

    /** Runs the hot key's scene on the gateway: the scene do-action record (229) with its id. */
    private void runHotkey(int sceneId) {
        showLoadingDialog();
        disposables.add(SettingPageActivity.request(ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password,
                new int[]{0, Enumerations.TYPE_ZWAVE_SCENE_DO_ACTION, 0, 4, 0, 0, 0, sceneId})).subscribe(reply -> {
            dismissLoadingDialog();
            if (reply.responseCode != 0) ToastUtil.getInstance().showToast(getActivity(), R.string.settings_updated_failed);
        }, e -> {
            dismissLoadingDialog();
            ToastUtil.getInstance().showToast(getActivity(), R.string.settings_updated_failed);
        }));
    }

    @Override
    public void onDestroy() {
        // Cancels pending hot key requests; a house mode reply arriving later is met by the
        // getActivity() check in onHouseModeSet.
        disposables.clear();
        super.onDestroy();
    }

    private void onHouseModeSet(int mode, boolean success) {
        dismissLoadingDialog();
        // A reply after the fragment has left its activity is dropped here, before any Realm or
        // widget update.
        if (getActivity() == null) return;
        if (!success) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.settings_updated_failed);
            return;
        }
        houseMode = mode;
        // A fresh Realm is opened because the one from onCreateView is already closed.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(SelectCameraInfo.class).findFirst().getCameraInfo().setHouseModeType(mode));
        realm.close();
        // Home screen widgets and the gateway main page are told about the new mode.
        AppUtils.updateHouseModeWidgets(getActivity().getApplicationContext());
        EventMessage message = new EventMessage(HouseModeWithHotkeyFragment.class.getName(), GatewayMainPageActivity.class.getName());
        message.putInt("houseMode", mode);
        sendMessageByEventBus(message);
        // RESULT_OK is set without finishing, so the user can still change modes or run hot keys.
        setResult(Activity.RESULT_OK);
        showHouseMode();
    }
}
