package com.cydenex.utility.PTZSeries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;

/**
 * A live page's patrol panel (layouts patrol_panel and patrol_panel_edit; the controls go into
 * their patrol_controls): a button a preset point to turn the camera there, start and stop of the
 * patrol, and the fixed preset that PTZModel read. The editable panel (function bit 4 of byte 3)
 * adds a button a point to store the current position there and the fixed preset's button, which
 * hands the page the camera id, account and password to set it with. The panel keeps five points,
 * as the camera's patrol names are asked for (CameraRequestDataFactory.getPatrolNameRequest); they
 * are shown counting from one, as the event history names them.
 */
public class PTZView {
    static final int POINTS = 5;

    public interface OnFixedPresetClickListener {
        void onFixedPresetClick(String camId, String account, String password);
    }

    interface AccountListener {
        void onAccount(String account, String password);
    }

    private final PTZModel model;
    private final Context context;
    private final TextView presetInfo;
    private OnFixedPresetClickListener listener;

    public PTZView(View root, PTZModel model, boolean setFixedPresetPos) {
        this.model = model;
        context = root.getContext();
        ViewGroup controls = root.findViewById(R.id.patrol_controls);
        controls.removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.patrol_controls_panel, controls, true);
        presetInfo = controls.findViewById(R.id.patrol_preset_info);
        ViewGroup go = controls.findViewById(R.id.patrol_go_row);
        ViewGroup store = setFixedPresetPos ? controls.findViewById(R.id.patrol_store_row) : null;
        for (int i = 0; i < POINTS; i++) {
            final int point = i;
            button(go, context.getString(R.string.patrol_point_go, i + 1), v -> model.sendCommand(Enumerations.PCMD_GOTO_PRESET_INDEX, point));
            if (store != null) button(store, context.getString(R.string.patrol_point_store, i + 1), v -> model.sendCommand(Enumerations.PCMD_ADD_PRESET, point));
        }
        if (store != null) store.setVisibility(View.VISIBLE);
        controls.findViewById(R.id.patrol_start).setOnClickListener(v -> model.sendCommand(Enumerations.PCMD_START_PATROL, 0));
        controls.findViewById(R.id.patrol_stop).setOnClickListener(v -> model.sendCommand(Enumerations.PCMD_STOP_PATROL, 0));
        if (setFixedPresetPos) {
            View fixed = controls.findViewById(R.id.patrol_fixed_preset);
            fixed.setVisibility(View.VISIBLE);
            fixed.setOnClickListener(v -> {
                if (listener != null) listener.onFixedPresetClick(model.getCamId(), model.getAccount(), model.getPassword());
            });
        }
    }

    private void button(ViewGroup row, String text, View.OnClickListener click) {
        Button b = (Button) LayoutInflater.from(context).inflate(R.layout.patrol_point_button, row, false);
        b.setText(text);
        b.setOnClickListener(click);
        row.addView(b);
    }

    public void setOnFixedPresetClickListener(OnFixedPresetClickListener listener) {
        this.listener = listener;
    }

    public void setPresetInfoDisplayValue(int preset, int pan, int tilt) {
        presetInfo.setText(context.getString(R.string.pan_tilt_preset_point) + " " + preset + ": " + pan + ", " + tilt);
    }

    /** Asks for the camera's account; what is typed goes out encoded, as the pages' account dialogs do. */
    void askAccount(AccountListener accountListener) {
        new AccountDialog(context, new AccountDialog.Callback() {
            public void onPositiveButton(String username, String password) {
                accountListener.onAccount(AESUtils.encryptDecryptString(username), AESUtils.encryptDecryptString(password));
            }

            public void onNegativeButton() {
            }
        }).createDialog().show();
    }
}
