/*
 * Edits the selected room's name, taking the room from the first SelectedRoomInfo row in Realm.
 * The name is checked locally, then sent to the gateway as a byte command through
 * SettingPageActivity.request. The fragment holds one Realm instance from construction until
 * onDestroy, and the managed room object read in onCreateView is the one written after a
 * successful reply.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.mCamView2.databinding.ZwaveRoomSettingsViewBinding;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ToastUtil;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;

import io.reactivex.disposables.Disposable;
import io.realm.Realm;

/**
 * The selected room's settings page: its name. Save sends ROOM_SET_NAME (0xD8: room id, then the
 * name) to the gateway of "CameraData"; when the gateway takes it, the room's name is kept in Realm
 * and the page hands back RESULT_OK.
 */
public class ZwaveRoomSettingsFragment2 extends SVFragment {
    private static final int ROOM_NAME_MAX_LENGTH = 24;
    /**
     * Kept open until onDestroy because the managed room object captured by the save button is
     * read and written through it.
     */
    private final Realm realm = Realm.getDefaultInstance();
    private Disposable request;

    public static ZwaveRoomSettingsFragment2 newInstance(Bundle args) {
        ZwaveRoomSettingsFragment2 fragment = new ZwaveRoomSettingsFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZwaveRoomSettingsViewBinding binding = ZwaveRoomSettingsViewBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        root.findViewById(R.id.room_settings_cancel).setOnClickListener(v -> finish());
        SelectedRoomInfo selected = realm.where(SelectedRoomInfo.class).findFirst();
        // Without a selected room the name field and save button are not made visible, leaving
        // only cancel.
        if (selected != null && selected.selectedRoomInfo != null) {
            EditText name = root.findViewById(R.id.room_name_edit);
            name.setText(selected.selectedRoomInfo.getRoom_name());
            name.addTextChangedListener(new EditTextLimitWatcher(getActivity(), ROOM_NAME_MAX_LENGTH, name));
            name.setVisibility(View.VISIBLE);
            Button save = root.findViewById(R.id.room_name_save);
            save.setOnClickListener(v -> save(selected, name.getText().toString()));
            save.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }

    private void save(SelectedRoomInfo selected, String name) {
        NewRoomPageViewModel rooms = new ViewModelProvider(this).get(NewRoomPageViewModel.class);
        if (name.trim().isEmpty()) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.setting_sensor_value_not_null_for_zwave_name);
            return;
        }
        // Keeping the current name skips the duplicate check; a changed name must pass both the
        // room name and the group name checks.
        if (!name.equals(selected.selectedRoomInfo.getRoom_name()) && !(rooms.checkRoomName(name) && rooms.checkGroupName(name))) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.room_name_can_not_be_the_same);
            return;
        }
        byte[] nameBytes = StringUtils.encodeNamebyGSSc(name);
        // Eight header bytes, then the name: bytes 2 and 3 hold the big-endian count of bytes from
        // index 4 on, byte 7 the room id, and the other header bytes stay 0. A 5-byte name makes a
        // 13-byte command with length 9 (0x00, 0x09).
        byte[] cmd = new byte[8 + nameBytes.length];
        cmd[1] = (byte) 0xD8;
        cmd[2] = (byte) ((4 + nameBytes.length) >> 8);
        cmd[3] = (byte) (4 + nameBytes.length);
        // The cast keeps only the low 8 bits of the room id.
        cmd[7] = (byte) selected.selectedRoomInfo.getRoom_id();
        System.arraycopy(nameBytes, 0, cmd, 8, nameBytes.length);
        CameraData cd = (CameraData) getFragmentBundle().getSerializable("CameraData");
        showLoadingDialog();
        // The subscription is kept so onDestroy can dispose it before the Realm is closed.
        request = SettingPageActivity.request(ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password, cmd))
                .subscribe(reply -> {
                    dismissLoadingDialog();
                    // Any nonzero response code counts as a refusal and leaves the stored name
                    // unchanged.
                    if (reply.responseCode != 0) {
                        ToastUtil.getInstance().showToast(getActivity(), R.string.settings_updated_failed);
                        return;
                    }
                    // Written only after the gateway accepts, so the stored name follows the
                    // gateway.
                    realm.executeTransaction(r -> selected.selectedRoomInfo.setRoom_name(name));
                    setResult(Activity.RESULT_OK);
                    finish();
                }, e -> {
                    dismissLoadingDialog();
                    ToastUtil.getInstance().showToast(getActivity(), R.string.settings_updated_failed);
                });
    }

    @Override
    public void onDestroy() {
        // Disposed before the Realm is closed, so a late reply cannot write to a closed instance.
        if (request != null) request.dispose();
        realm.close();
        super.onDestroy();
    }
}
