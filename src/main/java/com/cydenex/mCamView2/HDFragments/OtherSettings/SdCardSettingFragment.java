package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.common.primitives.Ints;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleSdCardData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class SdCardSettingFragment extends SVFragment {
    private static final String _TAG = "SdCardSettingFragment";
    /**
     * Camera record taken from the "CameraData" argument; when it is absent, onCreateView closes
     * the fragment before any task starts.
     */
    CameraData cd;
    /**
     * Settings being shown or sent: replaced by the parsed get reply, by the handler's
     * "ScheduleSD" payload, and by setSettings, and read by the set task to fill the request.
     */
    OtherSettingsScheduleSdCardData ossscd;
    /**
     * Scratch object that setSettings writes into and then assigns to ossscd, so after any
     * setSettings call both fields point to the same object.
     */
    OtherSettingsScheduleSdCardData ossscd_set = new OtherSettingsScheduleSdCardData();
    Bundle bundle;
    String admin_account;
    /**
     * Slot 0 holds the account and slot 1 the password, copied from cd in the get task's
     * background step; the set and format tasks send these same slots without filling them again.
     */
    String[] Admin_data = new String[2];
    ZwaveShareData shareData = ZwaveShareData.instance();
    TextView recording_ui, sd_record_ui, space_full_ui, sd_info_ui, status_ui, sd_recording_ui, capacity_ui, used_ui;
    Button format_sdcard;
    Button update_bt;
    /**
     * Gates every change listener: showSettings checks radio buttons in code, which fires those
     * listeners, so update_bt is only revealed by changes made once this flag is true.
     */
    boolean is_init_finish = false;
    /**
     * Fixed-IP value read per camId in onCreateView; it is passed to AppUtils.addFixedIp only when
     * needAddFixedIp is true.
     */
    private int fixedIp;
    private boolean needAddFixedIp = false;

    /**
     * Dispatches on msg.what: 10 shows the loading dialog; 20 takes the serializable "ScheduleSD"
     * payload, reporting reason 5 when it is null and otherwise storing and drawing it; 30 reports
     * the reason carried in arg1; 40 only closes the loading dialog.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    showLoadingDialog();
                    break;
                case 20:
                    dismissLoadingDialog();
                    Bundle data = msg.getData();
                    OtherSettingsScheduleSdCardData tmp = (OtherSettingsScheduleSdCardData) data.getSerializable("ScheduleSD");
                    if (tmp == null) {
                        getSDInfoError(5);
                    } else {
                        // The flag is set before showSettings here, unlike in
                        // GetOtherSettingsSDTask.onPostExecute, where it is set after drawing.
                        ossscd = tmp;
                        is_init_finish = true;
                        showSettings();
                    }
                    break;
                case 30:
                    dismissLoadingDialog();
                    getSDInfoError(msg.arg1);
                    break;
                case 40:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    /**
     * The bundle must carry a serializable "CameraData" entry, or onCreateView finishes the
     * fragment at once.
     */
    public static SdCardSettingFragment newInstance (Bundle bundle) {
        SdCardSettingFragment f = new SdCardSettingFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onBackPressed () {
        // backEvent may open a save prompt, but super.onBackPressed still runs straight after it
        // returns, without waiting for the user's answer.
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_settings_schedule_sd_card, container, false);
        setSVFragmentView(view);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.relayout);
        setupCustomTextFont(viewGroup);
        bundle = getArguments();
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
        }
        if (cd != null) {
            int supportFixIPFun = AppUtils.getFixedIpfunOption(view.getContext(), cd.camId);
            // Any positive option value turns on the fixed-IP step for all three request packets.
            needAddFixedIp = supportFixIPFun > 0;
            fixedIp = (int) AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);

            (new GetOtherSettingsSDTask()).execute(new String[]{cd.camId});
        } else {
            //error
            finish();
        }
        return view;
    }

    /**
     * Maps the widgets back to the protocol fields, the reverse of showSettings. Without Z-Wave:
     * toggle off gives sd_recording 0, toggle on with the schedule radio gives 1, and toggle on
     * otherwise gives 2. With support_zwave equal to 1: toggle on gives 2 and off gives 1.
     * sd_full_option is 1 when the circular radio is checked and 0 otherwise.
     */
    public void setSettings () {
        ToggleButton tb = (ToggleButton) findViewById(R.id.recordingTB);
        RadioButton sd_scheduel_recording = (RadioButton) findViewById(R.id.sd_scheduel_recording);
        RadioButton other_schedule_circular_record_radioButton = (RadioButton) findViewById(R.id.other_schedule_circular_record_radioButton);
        RadioButton schedule_recording_tx = (RadioButton) findViewById(R.id.schedule_recording1);
        if (tb.isChecked()) {
            if (1 == cd.support_zwave) {
                ossscd_set.sd_recording = 2;
                ossscd = ossscd_set;
            } else {
                if (sd_scheduel_recording.isChecked()) {
                    ossscd_set.sd_recording = 1;
                    ossscd = ossscd_set;
                } else {
                    ossscd_set.sd_recording = 2;
                    ossscd = ossscd_set;
                }
            }
        } else {
            if (1 == cd.support_zwave) {
                ossscd_set.sd_recording = 1;
                ossscd = ossscd_set;
            } else {
                ossscd_set.sd_recording = 0;
                ossscd = ossscd_set;
            }
        }

        if (other_schedule_circular_record_radioButton.isChecked()) {
            ossscd_set.sd_full_option = 1;
            ossscd = ossscd_set;
        } else {
            ossscd_set.sd_full_option = 0;
            ossscd = ossscd_set;
        }
    }

    /**
     * Looks up the views, attaches the listeners, and then checks widgets from ossscd. The
     * listeners are attached before the widgets are checked, so is_init_finish decides whether
     * those checks reveal update_bt. With a null ossscd it logs and closes the fragment.
     */
    public void showSettings () {

        ScrollView sv = ((ScrollView) findViewById(R.id.scrollView1));
        ToggleButton tb = (ToggleButton) findViewById(R.id.recordingTB);
        TextView tv = (TextView) findViewById(R.id.sd_status);
        tv.setSelected(true);

        TextView tv2 = (TextView) findViewById(R.id.sd_recording_tx);
        tv2.setSelected(true);

        TextView tv3 = (TextView) findViewById(R.id.sd_capacity);
        tv3.setSelected(true);

        TextView tv4 = (TextView) findViewById(R.id.sd_used);
        tv4.setSelected(true);


        TextView tv5 = (TextView) findViewById(R.id.sd_available);

        RadioButton sd_scheduel_recording = (RadioButton) findViewById(R.id.sd_scheduel_recording);
        sd_scheduel_recording.setSelected(true);

        RadioButton sd_recording = (RadioButton) findViewById(R.id.sd_recording);
        sd_recording.setSelected(true);

        RadioButton other_schedule_circular_record_radioButton = (RadioButton) findViewById(R.id.other_schedule_circular_record_radioButton);
        other_schedule_circular_record_radioButton.setSelected(true);

        RadioButton other_schedule_stop_record_radioButton = (RadioButton) findViewById(R.id.other_schedule_stop_record_radioButton);
        other_schedule_stop_record_radioButton.setSelected(true);

        RelativeLayout control_setting_layout = (RelativeLayout) findViewById(R.id.control_setting_layout);
        RadioButton schedule_recording_tx = (RadioButton) findViewById(R.id.schedule_recording1);
        schedule_recording_tx.setSelected(true);
        RadioButton always_recording_tx = (RadioButton) findViewById(R.id.always_recording1);
        always_recording_tx.setSelected(true);

        format_sdcard = (Button) findViewById(R.id.format_sdcard);

        // Asks for confirmation first; only the positive button starts the format task, and the
        // negative button does nothing.
        format_sdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {

                new AlertCustomDialog(getActivity()).setMessage(R.string.sdcard_format_req).setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    (new SetOtherSdFormatTask()).execute(new String[]{cd.camId});
                }).setNegativeButton(R.string.no, (dialogInterface, i) -> {
                }).setCancelable(false).create().show();
            }

        });

        // Each of the six radio listeners only reveals update_bt, and only after loading has
        // finished.
        sd_scheduel_recording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton arg0, boolean arg1) {
                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
            }
        });
        sd_recording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton arg0, boolean arg1) {
                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
            }
        });


        other_schedule_circular_record_radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton arg0, boolean arg1) {
                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
            }
        });

        other_schedule_stop_record_radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton arg0, boolean arg1) {
                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
            }
        });

        schedule_recording_tx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton arg0, boolean arg1) {
                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
            }
        });

        always_recording_tx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton arg0, boolean arg1) {
                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
            }
        });

        sd_record_ui = (TextView) findViewById(
                R.id.other_shcedule_sd_record);
        sd_record_ui.setSelected(true);
        recording_ui = (TextView) findViewById(R.id.sd_record);
        recording_ui.setSelected(true);
        space_full_ui = (TextView) findViewById(
                R.id.other_scheudle_when_space_full);
        space_full_ui.setSelected(true);
        sd_info_ui = (TextView) findViewById(
                R.id.other_schedule_sd_card_status);
        sd_info_ui.setSelected(true);
        status_ui = (TextView) findViewById(
                R.id.status_txt);
        status_ui.setSelected(true);
        sd_recording_ui = (TextView) findViewById(
                R.id.recording_txt);
        sd_recording_ui.setSelected(true);
        capacity_ui = (TextView) findViewById(
                R.id.capacity_txt);
        capacity_ui.setSelected(true);
        used_ui = (TextView) findViewById(R.id.used_txt);
        used_ui.setSelected(true);

        TextView shcedule_sd_record = (TextView) findViewById(R.id.sd_record);

        Button back_bt = (Button) findViewById(R.id.other_settings_back);
        back_bt.setSelected(true);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                backEvent();
            }
        });
        // update_bt starts hidden, and its visibility is how backEvent decides whether there are
        // unsaved changes.
        update_bt = (Button) findViewById(R.id.sd_card_update_button);
        update_bt.setSelected(true);
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {

                // cd is checked again because the click can only come after showSettings, but the
                // task dereferences cd.camId.
                if (cd != null)
                    (new SetOtherSettingsScheduleSDCardTask()).execute(new String[]{cd.camId});
                else
                    Log.e(_TAG, "Error - CameraData is NULL");
            }
        });

        // Reveals update_bt and shows or hides the mode radios to match the toggle. On a camera
        // without Z-Wave whose loaded mode is 0, turning the toggle on preselects the schedule
        // radio, so setSettings later sends mode 1 rather than 2.
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {

                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
                if (tb.isChecked()) {
                    if (1 != cd.support_zwave)
                    {
                        sd_scheduel_recording.setVisibility(View.VISIBLE);
                        sd_recording.setVisibility(View.VISIBLE);
                        if (1 != cd.support_zwave &&ossscd.sd_recording == 0) {
                            sd_scheduel_recording.setChecked(true);
                        }
                    } else {
                        // On Z-Wave cameras the mode choice is never shown, which matches
                        // setSettings ignoring the radios when support_zwave is 1.
                        control_setting_layout.setVisibility(View.GONE);
                        sd_scheduel_recording.setVisibility(View.GONE);
                        sd_recording.setVisibility(View.GONE);
                    }

                } else {
                    if (1 == cd.support_zwave) {
                        control_setting_layout.setVisibility(View.GONE);
                    }
                    sd_scheduel_recording.setVisibility(View.GONE);
                    sd_recording.setVisibility(View.GONE);
                }
            }
        });
        if (ossscd != null) {
            // Example: mode 1 without Z-Wave turns the toggle on and checks the schedule radio,
            // while mode 1 with Z-Wave turns the toggle off and hides the control layout. Values
            // other than 0, 1 and 2 leave the toggle in its layout default.
            switch (ossscd.sd_recording) {
                case 0:
                    if (1 == cd.support_zwave) {
                        control_setting_layout.setVisibility(View.GONE);
                        shcedule_sd_record.setText(getResources().getString(R.string.schedule_alway_record));
                    }
                    tb.setChecked(false);
                    break;
                case 1:
                    if (1 != cd.support_zwave) {
                        tb.setChecked(true);
                        sd_scheduel_recording.setChecked(true);
                        sd_scheduel_recording.setVisibility(View.VISIBLE);
                        sd_recording.setVisibility(View.VISIBLE);
                    } else {
                        tb.setChecked(false);
                        control_setting_layout.setVisibility(View.GONE);
                        shcedule_sd_record.setText(getResources().getString(R.string.schedule_alway_record));

                    }
                    break;
                case 2:
                    tb.setChecked(true);
                    if (1 != cd.support_zwave) {
                        sd_recording.setChecked(true);
                        sd_scheduel_recording.setVisibility(View.VISIBLE);
                        sd_recording.setVisibility(View.VISIBLE);
                    } else {
                        shcedule_sd_record.setText(getResources().getString(R.string.schedule_alway_record));
                        control_setting_layout.setVisibility(View.GONE);
                    }
                    break;
            }

            // sd_full_option 0 checks stop-recording and 1 checks circular recording; any other
            // value leaves both radios as laid out.
            switch (ossscd.sd_full_option) {
                case 0:
                    other_schedule_stop_record_radioButton.setChecked(true);
                    break;
                case 1:
                    other_schedule_circular_record_radioButton.setChecked(true);
                    break;
            }
            // Status 1 and status 2 with space available show the card as inserted and reveal the
            // format button; status 0, and status 2 with zero available, show it as removed and
            // not recording.
            switch (ossscd.sd_status) {
                case 0:
                    tv.setText(R.string.schedule_sd_card_removed);
                    tv2.setText(R.string.not_recording);
                    break;
                case 1:
                    tv.setText(R.string.schedule_sd_card_inserted);
                    tv2.setText(R.string.not_recording);
                    format_sdcard.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if(ossscd.sd_size_avaialble != 0){
                        tv.setText(R.string.schedule_sd_card_inserted);
                        format_sdcard.setVisibility(View.VISIBLE);
                        if (ossscd.sd_recording != 0)
                            tv2.setText(R.string.schedule_disable_record);
                        else
                            tv2.setText(R.string.schedule_sd_card_not_recording);
                    }
                    else  {
                        tv.setText(R.string.schedule_sd_card_removed);
                        tv2.setText(R.string.not_recording);
                    }
                    break;
            }

            // Used space is derived as capacity minus available: for example, 30000 capacity and
            // 12000 available show "18000MB".
            String used = String.valueOf(ossscd.sd_capacity - ossscd.sd_size_avaialble) + "MB";
            tv3.setText(String.valueOf(ossscd.sd_capacity) + "MB");
            tv4.setText(used);
            tv5.setText(String.valueOf(ossscd.sd_size_avaialble + "MB"));
            // Runs after the status switch, so a camera whose function_bits lack format support
            // hides the button even when the status revealed it.
            if (!CameraUtils.isSupportSDCardFormat(cd.function_bits)) {
                format_sdcard.setVisibility(View.GONE);
            }
            // The scroll view is made visible only once the values above have been filled in.
            sv.setVisibility(View.VISIBLE);
        } else {
            Log.e(_TAG, "Error - osd is NULL");
            finish();
        }
    }

    /**
     * Relies on update_bt having been assigned by showSettings. When there are unsaved changes,
     * "yes" runs the set task, which finishes the fragment on success or after its error dialog,
     * and "no" finishes at once.
     */
    private void backEvent () {
        if (update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity()).setMessage(R.string.do_you_want_save).setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                if (cd != null)
                    (new SetOtherSettingsScheduleSDCardTask()).execute(new String[]{cd.camId});
                else
                    Log.e(_TAG, "Error - CameraData is NULL");
            }).setNegativeButton(R.string.no, (dialogInterface, i) -> {
                finish();
            }).setCancelable(false).create().show();
        } else {
            finish();
        }
    }

    private void getSDInfoError (int reason) {
        // Reason 4 maps to the update-failed text, 5 to the get-failed text, and every other
        // value, including the negative parse codes, to the other-settings failure text;
        // dismissing the dialog closes the fragment.
        int msg_id;
        switch (reason) {
            case 4:
                msg_id = R.string.settings_updated_failed;
                break;
            case 5:
                msg_id = R.string.get_settings_failed;
                break;
            default:
                msg_id = R.string.getsettings_get_Other_settings_failed;
                break;
        }
        Log.e(_TAG, "Faield reason = " + reason + ". errId = " + msg_id);
        new MsgDialog(getActivity(), R.string.error, msg_id, false, R.string.ok, (dialog, which) -> finish()).Show();
    }

    /**
     * The prompt has only a positive button and cannot be cancelled, so formatting is the only way
     * out of it.
     */
    public void showRemindDialog () {
        new AlertCustomDialog(getActivity()).setMessage(R.string.format_sd_remind).setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            (new SetOtherSdFormatTask()).execute(new String[]{cd.camId});
        }).setCancelable(false).create().show();
    }


    /**
     * Fetches the current SD-card settings: it builds a request, sends one datagram and waits up
     * to 10 seconds for one reply, whose raw buffer goes to onPostExecute on the UI thread.
     */
    private class GetOtherSettingsSDTask extends AsyncTask<String, Void, byte[]> {

        protected void onPreExecute () {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground (String... params) {

            // These credentials stay in Admin_data for the later set and format requests.
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;
            String camId = params[0];

            DatagramSocket sock = null;
            byte[] data = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);
                // The builder is one static list, so it is replaced here and must not be filled by
                // two tasks at the same time.
                ByteArrayList.list = null;
                ByteArrayList.list = new ArrayList<Byte>();
                // Fixed header: two marker bytes, two length bytes patched below once the size is
                // known, a version byte of 1, and then the message type and three more fixed
                // bytes.
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);

                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                ByteArrayList.list.add((byte) 0x01);

                ByteArrayList.list.add((byte) 0x74); // msgType
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);

                // Fields are appended through ByteArrayList.add by numeric id: the camera id, the
                // two credentials, and ids 149 to 153 sent with 0.
                ByteArrayList.add(2, camId);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                ByteArrayList.add(149, 0);
                ByteArrayList.add(150, 0);
                ByteArrayList.add(151, 0);
                ByteArrayList.add(152, 0);
                ByteArrayList.add(153, 0);

                // Closing byte, counted in the length written into the header just below.
                ByteArrayList.list.add((byte) 0xFE);

                int pkt_len = ByteArrayList.list.size();
                // The length excludes the two marker bytes and the two length bytes: a 60-byte
                // list stores 56. Only byte 3 is written, so byte 2 stays zero.
                ByteArrayList.list.set(3, (byte) (pkt_len - 4));

                byte[] cmd_pkt = ByteArrayList.getByteArray();

                Log.i(_TAG, "info pkt Len =" + pkt_len);

                if (needAddFixedIp) {
                    cmd_pkt = AppUtils.addFixedIp(false, cmd_pkt, fixedIp);
                }

                try {
                    // Resolving a literal address does no lookup, so the UnknownHostException
                    // handler below only matters for other inputs.
                    InetAddress camera_addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPkt = new DatagramPacket(cmd_pkt, cmd_pkt.length, camera_addr, 6037);

                    try {
                        sock.send(sendPkt);

                        // A 1514-byte buffer receives the reply. The whole buffer is returned with
                        // any unused zero tail, and parseReply bounds its walk with the header
                        // length.
                        byte[] rx_pkt_data = new byte[1514];
                        DatagramPacket rxPkt = new DatagramPacket(rx_pkt_data, rx_pkt_data.length);
                        sock.receive(rxPkt);
                        data = rx_pkt_data;
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }

                // Closing again in finally has no effect, since closing an already closed
                // DatagramSocket does nothing.
                sock.close();
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return data;
        }

        /**
         * A null result shows the get-failed dialog. Otherwise a nonzero parse result shows an
         * error dialog that closes the fragment, but the reply is still parsed and drawn
         * underneath it.
         */
        protected void onPostExecute (byte[] result) {
            dismissLoadingDialog();
            if (result != null) {
                int rc = parseReply(result);
                if (rc != 0) {
                    int msg_id;
                    switch (rc) {
                        case 4:
                            msg_id = R.string.settings_updated_failed;
                            break;
                        case 5:
                            msg_id = R.string.get_settings_failed;
                            break;
                        default:
                            msg_id = R.string.getsettings_get_Other_settings_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + rc + ". errId = " + msg_id);
                    new MsgDialog(getActivity(), R.string.error, msg_id, false, R.string.ok, (dialog, which) -> finish()).Show();
                }
                // A fresh object is filled by Parse and shared by ossscd and ossscd_set.
                // is_init_finish is set only after drawing, so the checks made in showSettings do
                // not reveal update_bt.
                ossscd_set = new OtherSettingsScheduleSdCardData();
                ossscd_set.Parse(result);
                ossscd = ossscd_set;
                showSettings();
                is_init_finish = true;
            } else {
                new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
            }
        }

        /**
         * Checks the marker bytes, version 1 and reply type 117, returning -1, -2 or -3 on
         * mismatch. It then walks items laid out as tag, length, value from offset 6, reading only
         * the first value byte. It returns 0 when the response code is 0, and otherwise the failed
         * reason.
         */
        int parseReply (byte[] pkt) {
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            if (117 != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_SDCARD_ALL_INFO_REP(%d)",
                        pkt[5], 117));
                return -3;
            }

            // pktLen only bounds the loop, and pkt.length is the second guard.
            int pktLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            // Both default to 1, so a reply without a response-code item counts as a failure with
            // reason 1.
            int responseCode = (byte) 1;
            int failedReason = (byte) 1;
            int modelID = 0;

            int i = 6;
            // The walk needs i+2 inside the array so that the length byte and first value byte
            // exist. Example: the items 09 01 00 at offset 6 set responseCode to 0 and move i to
            // 9.
            while (i < pktLen && i + 2 < pkt.length) {
                switch (pkt[i]) {
                    case 0x09: // response code
                        responseCode = (int) pkt[i + 2];
                        break;
                    case 0x0A: // failed reason
                        failedReason = (int) pkt[i + 2];
                        break;
                    case 0x28: // model id
                        modelID = (int) pkt[i + 2];
                        break;
                }
                // Each step skips the tag byte, the length byte and that many value bytes, so a
                // zero length still advances by 2 and the loop always ends.
                i += (2 + Utility.toUnsigned(pkt[i + 1]));
            }
            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Sends the edited settings. The widgets are read into ossscd first, and then one request is
     * sent with a 20-second reply timeout. Success closes the fragment, and any failure shows a
     * dialog that closes it too.
     */
    private class SetOtherSettingsScheduleSDCardTask extends AsyncTask<String, Void, byte[]> {

        protected void onPreExecute () {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground (String... params) {

            // Reads the current toggle and radio states so that the packet below carries the
            // user's choices rather than the loaded values.
            setSettings();

            String camId = params[0];

            DatagramSocket sock = null;
            byte[] data = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(20000);
                Log.i("Morgan", "ossscd,record:" + ossscd.sd_recording + ",fullop:" + ossscd.sd_full_option + ",record:" + ossscd.sd_recording);
                ByteArrayList.list = null;
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);

                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                ByteArrayList.list.add((byte) 0x01);

                // Same header layout as the get request, with a different message type.
                ByteArrayList.list.add((byte) 0x76); // msgType
                ByteArrayList.list.add((byte) 01);
                ByteArrayList.list.add((byte) 01);
                ByteArrayList.list.add((byte) 01);

                ByteArrayList.add(2, camId);
                // Admin_data holds whatever the get task copied; nothing in this task fills it.
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                // The mode goes under id 149 and the full-storage option under id 150, and the
                // mode is appended a second time under id 149 after them.
                ByteArrayList.add(149, ossscd.sd_recording);  //sd card mode
                ByteArrayList.add(150, ossscd.sd_full_option);  //full_option
                ByteArrayList.add(149, ossscd.sd_recording);  //sd card mode

                ByteArrayList.list.add((byte) 0xFE);

                int pkt_len = ByteArrayList.list.size();
                // Same single-byte length rule as the get request.
                ByteArrayList.list.set(3, (byte) (pkt_len - 4));

                byte[] cmd_pkt = ByteArrayList.getByteArray();

                Log.i(_TAG, "info pkt Len =" + pkt_len);

                if (needAddFixedIp) {
                    cmd_pkt = AppUtils.addFixedIp(false, cmd_pkt, fixedIp);
                }

                try {
                    InetAddress camera_addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPkt = new DatagramPacket(cmd_pkt, cmd_pkt.length, camera_addr, 6037);

                    try {
                        sock.send(sendPkt);

                        byte[] rx_pkt_data = new byte[1514];
                        DatagramPacket rxPkt = new DatagramPacket(rx_pkt_data, rx_pkt_data.length);
                        sock.receive(rxPkt);
                        data = rx_pkt_data;
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }

                sock.close();
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return data;
        }

        /**
         * Without a reply, or on any nonzero parse result, an error dialog is shown whose OK
         * button closes the fragment. A zero result closes it straight away.
         */
        protected void onPostExecute (byte[] result) {
            dismissLoadingDialog();

            if (result == null) {
                new MsgDialog(getActivity(), R.string.error , R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> finish())
                        .Show();
            } else {
                int rc = parseReply(result);
                if (rc == 0) {
                    finish();
                } else {
                    int msg_id;
                    switch (rc) {
                        // Reason 5 shows the get-failed text; every other nonzero value, including
                        // the negative parse codes, shows the update-failed text.
                        case 4:
                            msg_id = R.string.settings_updated_failed;
                            break;
                        case 5:
                            msg_id = R.string.get_settings_failed;
                            break;
                        default:
                            msg_id = R.string.settings_updated_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + rc + ". errId = " + msg_id);
                    new MsgDialog(getActivity(), R.string.error, msg_id, false, R.string.ok, (dialog, which) -> finish())
                            .Show();
                }
            }
        }

        /**
         * Same walk as the get parser, but it expects reply type 119, skips tag 0x01 silently and
         * logs any other unknown tag.
         */
        int parseReply (byte[] pkt) {
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            if (119 != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_SDCARD_ALL_INFO_REP(%d)",
                        pkt[5], 119));
                return -3;
            }

            int pktLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            int responseCode = (byte) 1;
            int failedReason = (byte) 1;
            int modelID = 0;

            int i = 6;
            while (i < pktLen && i + 2 < pkt.length) {
                switch (pkt[i]) {
                    case (byte) 0x01:
                        break;
                    case 0x09: // response code
                        responseCode = (int) pkt[i + 2];
                        break;
                    case 0x0A: // failed reason
                        failedReason = (int) pkt[i + 2];
                        break;
                    case 0x28: // model id
                        modelID = (int) pkt[i + 2];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
                i += (2 + Utility.toUnsigned(pkt[i + 1]));
            }
            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Asks for the card to be formatted. It builds its request with the add2 builder and version
     * byte 2, puts a nested command made by addMsg under id 249, and writes a two-byte length. On
     * success it waits 5 seconds before closing.
     */
    private class SetOtherSdFormatTask extends AsyncTask<String, Void, byte[]> {

        /**
         * Raw list of the nested command's bytes as boxed numbers. It is created per task
         * instance, so each run starts empty, and Ints.toArray later turns it into an int array.
         */
        ArrayList send_cmd_data_array = new ArrayList();

        protected void onPreExecute () {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground (String... params) {

            // Refreshes ossscd from the widgets, although the format packet below is built from
            // fixed values and the credentials.
            setSettings();

            // Two zero values sent with id 1 through add2.
            int[] advData = {0x00, 0x00};
            byte byteRemain = 0x00;

            String camId = params[0];

            DatagramSocket sock = null;
            byte[] data = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(20000);
                ByteArrayList.list = null;
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);

                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                ByteArrayList.list.add((byte) 0x02);

                ByteArrayList.add2(0xFD); // msgType
                ByteArrayList.add2(1, advData, 1);

                ByteArrayList.add2(2, camId);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);

                // Id 248 carries the five values 1, 0, 0, 0, 0 exactly as listed.
                ByteArrayList.add2(248, new int[]{1, 0, 0, 0, 0}, 5);

                // With one value and no terminator, addMsg appends 0, 116, 0, 1, 0, so id 249
                // below carries those five values.
                addMsg(116, new byte[]{byteRemain}, false);

                int[] intSendCmdDataArray = Ints.toArray(send_cmd_data_array);
                ByteArrayList.add2(249, intSendCmdDataArray, intSendCmdDataArray.length);

                ByteArrayList.list.add((byte) 0xFE);

                // payload length is stored big-endian in bytes 2 and 3
                int pkt_len = ByteArrayList.list.size();
                // Example: a 300-byte list gives valL 296, so byte 2 is 1 and byte 3 is 0x28 (296
                // - 256 = 40).
                int valL = pkt_len - 4;
                int valH = valL >> 8;
                ByteArrayList.list.set(2, (byte) valH);
                ByteArrayList.list.set(3, (byte) (valL & 0x00FF));

                byte[] cmd_pkt = ByteArrayList.getByteArray();

                Log.i(_TAG, "info pkt Len =" + pkt_len);

                if (needAddFixedIp) {
                    cmd_pkt = AppUtils.addFixedIp(false, cmd_pkt, fixedIp);
                }

                try {
                    InetAddress camera_addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPkt = new DatagramPacket(cmd_pkt, cmd_pkt.length, camera_addr, 6037);

                    try {
                        sock.send(sendPkt);

                        byte[] rx_pkt_data = new byte[1514];
                        DatagramPacket rxPkt = new DatagramPacket(rx_pkt_data, rx_pkt_data.length);
                        sock.receive(rxPkt);
                        data = rx_pkt_data;
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }

                sock.close();
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return data;
        }

        protected void onPostExecute (byte[] result) {
            dismissLoadingDialog();
            if (result == null) {
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> finish())
                        .Show();
            } else {
                int rc = parseReply(result);
                if (rc == 0) {
                    // The Handler is created in onPostExecute, which runs on the main thread, so
                    // it binds to the main looper. The fragment closes 5 seconds after a
                    // successful reply.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run () {
                            dismissLoadingDialog();
                            finish();
                        }
                    }, 5000);
                } else {
                    // Reason 5 maps to the get-failed text, and every other nonzero result maps to
                    // the update-failed text.
                    int msg_id;
                    switch (rc) {
                        case 4:
                            msg_id = R.string.settings_updated_failed;
                            break;
                        case 5:
                            msg_id = R.string.get_settings_failed;
                            break;
                        default:
                            msg_id = R.string.settings_updated_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + rc + ". errId = " + msg_id);
                    new MsgDialog(getActivity(), R.string.error, msg_id, false, R.string.ok, (dialog, which) -> finish())
                            .Show();
                }
            }
        }

        /**
         * Unlike the other parsers, it does not check the message type: any reply with the right
         * marker bytes and version 1 is walked for a response code.
         */
        int parseReply (byte[] pkt) {
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            int pktLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            int responseCode = (byte) 1;
            int failedReason = (byte) 1;
            int modelID = 0;

            int i = 6;
            while (i < pktLen && i + 2 < pkt.length) {
                switch (pkt[i]) {
                    case (byte) 0x01:
                        break;
                    case 0x09: // response code
                        responseCode = (int) pkt[i + 2];
                        break;
                    case 0x0A: // failed reason
                        failedReason = (int) pkt[i + 2];
                        break;
                    case 0x28: // model id
                        modelID = (int) pkt[i + 2];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
                i += (2 + Utility.toUnsigned(pkt[i + 1]));
            }
            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }


        /**
         * Appends one item: 0, the id, 0, a length, and then the values. With appendZero a
         * trailing 0 is added and counted in the length, so {0x41, 0x42} gives 0, id, 0, 3, 0x41,
         * 0x42, 0. An empty array gives length 1 with a single 0 value.
         */
        public void addMsg (int var, byte[] values, boolean appendZero) {
            int valLen = 0;
            send_cmd_data_array.add(0x00);
            send_cmd_data_array.add(var);

            send_cmd_data_array.add(0x00);
            if (values.length == 0) {
                send_cmd_data_array.add(0x01);
                send_cmd_data_array.add(0x00);
            } else {
                if (appendZero) {
                    valLen = values.length + 1;
                    send_cmd_data_array.add(valLen);
                    for (int i = 0; i < values.length; i++)
                        send_cmd_data_array.add(values[i]);
                    send_cmd_data_array.add(0x00);
                } else {
                    valLen = values.length;
                    send_cmd_data_array.add(valLen);
                    for (int i = 0; i < values.length; i++)
                        send_cmd_data_array.add(values[i]);
                }
            }
        }
    }


}
