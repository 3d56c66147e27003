/*
 * Shows and edits a camera's streaming video settings (microphone, bitrate, automatic selection,
 * resolution and frame rate) by exchanging UDP request and reply datagrams with a service on the
 * local host at port 6037. onCreate takes the camera record from the shared data holder and starts
 * GetNormalSettingsTask. A successful reply is parsed into vsd_get, vsd_set is pointed at the same
 * object, and showSettings fills the screen and only then wires the rows that open SetBandwidth,
 * SetResolution and SetFrameRate. Results from those screens and the toggles are written into
 * vsd_set. Update sends vsd_set with admin credentials, either saved or typed into the
 * authentication dialog, through SetNormalSettingsTask; cancel, back and a successful update
 * return the camera record as the RESULT_OK extra "CameraData".
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import org.apache.http.util.EncodingUtils;

/**
 * Implements OnClickListener so the nine row views wired in registerOnClick all land in the one
 * onClick switch.
 */
public class NormalSettings extends Activity implements OnClickListener {
    private static final String _TAG = "mCamView-NormalSettings";
    /**
     * Id passed to createDialog; it is the only id that builds a dialog.
     */
    private static final int Authentication_dialog = 0;

    /**
     * Labels indexed by VideoSettingsData.bitrateIndex and by the "BandwidthIndex" result, so
     * valid indexes run 0 to 9; for example index 3 shows "512 Kbps".
     */
    static final String[] bitrate = new String[] { "64 Kbps", "128 Kbps",
            "256 Kbps", "512 Kbps", "768 Kbps", "1 Mbps", "1.2 Mbps",
            "1.5 Mbps", "2 Mbps", "3 Mbps" };

    /**
     * Reused to build the outgoing result bundle on cancel, back and successful update.
     */
    Bundle bundle, bundle_return;
    CameraData cd;
    /**
     * Settings as reported by the camera, passed to the sub-screens; stays null until a successful
     * load, and showSettings does nothing while it is null.
     */
    VideoSettingsData vsd_get;
    /**
     * Values sent by SetNormalSettingsTask. It starts as a fresh object so the microphone toggle
     * has a target before loading ends; after a successful load it is the same object as vsd_get,
     * and onActivityResult assigns vsd_get = vsd_set to keep that so.
     */
    VideoSettingsData vsd_set = new VideoSettingsData();

    RelativeLayout enable3GPP;
    TextView enable3g_ui, bandwidth_ui, auto_ui, resolution_ui, frame_ui;
    TextView bitRate_tv, frameRate_tv, resolution_tv;
    ToggleButton microphone_tb, auto_tb;
    Button update_bt;
    /**
     * Index 0 holds the user name and index 1 the password that SetNormalSettingsTask puts into
     * its request.
     */
    String[] Admin_data = new String[2];
    /**
     * Allows one silent re-fetch when GetNormalSettingsTask gets no reply; cleared on the first
     * use so the second failure shows the error.
     */
    boolean check_camera_info_again = true;
    SupportModelData smd;
    /**
     * Allows one re-fetch when the reply carries an error code; counted separately from
     * check_camera_info_again.
     */
    int resend_count = 1;

    /**
     * Shared holder that supplies the selected camera record, applies fonts and stores camera
     * records.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_settings);
        
        TextView title_view = (TextView) this.findViewById(R.id.title_View);
        title_view.setText(R.string.conmenu_get_stream_settings);

        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup rl = (ViewGroup) findViewById(R.id.relayout);
        // Hands the root layout and a typeface from AppUtils to shareData.setFont.
        shareData.setFont(rl, AppUtils.getTypefaceByCustom(getAssets()));

        // Installs CrashHandler as the default handler for uncaught exceptions on all threads
        // unless SplashScreen's flag turns it off.
        if (SplashScreen.disable_chash_handle == false) {
            CrashHandler crashHandler = new CrashHandler(NormalSettings.this);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }

        enable3GPP = (RelativeLayout) findViewById(R.id.RelativeLayout_enable3GPP);
        enable3g_ui = (TextView) findViewById(R.id.enable3GPP_label_mobileSettings);
        enable3g_ui.setSelected(true);
        bandwidth_ui = (TextView) findViewById(R.id.bandwidth_label_mobileSettings);
        bandwidth_ui.setSelected(true);
        auto_ui = (TextView) findViewById(R.id.auto_label_mobileSettings);
        auto_ui.setSelected(true);
        resolution_ui = (TextView) findViewById(R.id.resolution_label_mobileSettings);
        resolution_ui.setSelected(true);
        frame_ui = (TextView) findViewById(R.id.framerate_label_mobileSettings);
        frame_ui.setSelected(true);

        // The 3GPP row and View01 are hidden every time the screen opens.
        enable3GPP.setVisibility(View.GONE);
        findViewById(R.id.View01).setVisibility(View.GONE);

        // Extras must be present; the camera record itself is read from
        // shareData.cd_for_camList_item, not from the bundle.
        bundle = this.getIntent().getExtras();
        if (bundle == null) {
            Log.e(_TAG, "Error - bundle is NULL");
            // finish() does not end onCreate; nothing else runs only because the rest sits in else
            // branches.
            NormalSettings.this.finish();
        } else {
            cd = shareData.cd_for_camList_item;
            if (cd == null) {
                Log.e(_TAG, "Error - CameraData is NULL");
                NormalSettings.this.finish();
            } else {
                {
                    Log.e(_TAG, "ready to GetNormalSettingsTask !");
                    // The fetch starts before any row is wired. Bandwidth, resolution and
                    // frame-rate rows only become clickable when showSettings runs after a
                    // successful reply.
                    new GetNormalSettingsTask().execute(cd.camId);
                    update_bt = (Button) findViewById(R.id.update_mobileSettings);
                    update_bt.setSelected(true);
                    // Update stays hidden until the user touches a toggle or opens one of the
                    // setting rows.
                    update_bt.setVisibility(View.INVISIBLE);
                    update_bt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saved credentials are used only when save_admin is 1 and the saved
                            // account is non-empty; every other case asks through the
                            // authentication dialog.
                            if (1 == cd.save_admin) {
                                if (cd.save_account != null
                                        && cd.save_account.equals("") == false) {
                                    // Saved values go in as stored, while typed ones first pass
                                    // through AESUtils.encryptDecryptString in createDialog. On
                                    // success SetNormalSettingsTask writes Admin_data back into
                                    // cd, so the stored form is the processed one.
                                    Admin_data[0] = cd.save_account;
                                    Admin_data[1] = cd.save_password;
                                    if (cd != null) {
                                        new SetNormalSettingsTask()
                                                .execute(cd.camId);
                                    } else {
                                        Log.e(_TAG, "Error - CameraData is NULL");
                                    }
                                } else {
                                    createDialog(Authentication_dialog)
                                            .show();
                                }
                            } else {
                                createDialog(Authentication_dialog).show();
                            }
                        }
                    });

                    Button cancel_bt = (Button) findViewById(R.id.cancel_mobileSettings);
                    cancel_bt.setSelected(true);
                    cancel_bt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Returns the camera record unchanged, still with RESULT_OK, so the
                            // caller handles cancel like a finished edit.
                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            Intent mIntent = new Intent();
                            mIntent.putExtras(bundle);
                            NormalSettings.this.setResult(Activity.RESULT_OK,
                                    mIntent);
                            NormalSettings.this.finish();
                        }
                    });

                    microphone_tb = (ToggleButton) findViewById(R.id.microphone_ToggleButton);
                    microphone_tb.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {

                            // Any microphone change reveals the update button.
                            update_bt.setVisibility(View.VISIBLE);

                            // Off maps to 1 and on to 2, matching showSettings, which treats 1 as
                            // off and any other value as on; the setChecked calls keep the state
                            // the click already gave.
                            if (microphone_tb.isChecked() == false) {
                                microphone_tb.setChecked(false);
                                vsd_set.micEnabled = 1;
                            } else {
                                microphone_tb.setChecked(true);
                                vsd_set.micEnabled = 2;
                            }
                        }
                    });
                }
            }
        }
    }
    /**
     * Sets the same "CameraData" result as cancel before finishing, so pressing back also returns
     * RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        NormalSettings.this.setResult(Activity.RESULT_OK, mIntent);
        NormalSettings.this.finish();
        super.onBackPressed();
    }

    /**
     * Each of the three settings rows has an icon, a label and a container, and all three views
     * route to onClick. Called only from showSettings, so the rows do nothing before settings have
     * loaded.
     */
    private void registerOnClick() {
        ((ImageView) findViewById(R.id.bandwidthMobileBtn))
                .setOnClickListener(this);
        ((TextView) findViewById(R.id.bandwidth_label_mobileSettings))
                .setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.RelativeLayout_bandwidth_mobile))
                .setOnClickListener(this);

        ((ImageView) findViewById(R.id.resolutionMobileBtn))
                .setOnClickListener(this);
        ((TextView) findViewById(R.id.resolution_label_mobileSettings))
                .setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.RelativeLayout_resolution_mobile))
                .setOnClickListener(this);

        ((ImageView) findViewById(R.id.framerateMobileBtn))
                .setOnClickListener(this);
        ((TextView) findViewById(R.id.framerate_label_mobileSettings))
                .setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.RelativeLayout_framerate_mobile))
                .setOnClickListener(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request codes are string resource ids (bandwidth, resolution, frame_rate), and
     * onActivityResult switches on the same ids to tell the replies apart.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bandwidthMobileBtn:
        case R.id.RelativeLayout_bandwidth_mobile:
        case R.id.bandwidth_label_mobileSettings: {

            // The update button is shown as soon as a row is opened, before any value is picked.
            update_bt.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setClass(this, SetBandwidth.class);
            Bundle bundle = new Bundle();
            // vsd_get is the same object as vsd_set after loading, so the sub-screen sees edits
            // already made here.
            bundle.putSerializable("VideoSettingsData", vsd_get);
            bundle.putSerializable("CameraData", cd);
            intent.putExtras(bundle);
            startActivityForResult(intent, R.string.bandwidth);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }
            break;
        case R.id.resolutionMobileBtn:
        case R.id.RelativeLayout_resolution_mobile:
        case R.id.resolution_label_mobileSettings: {

            update_bt.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setClass(this, SetResolution.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            bundle.putSerializable("VideoSettingsData", vsd_get);
            intent.putExtras(bundle);

            startActivityForResult(intent, R.string.resolution);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }
            break;
        case R.id.framerateMobileBtn:
        case R.id.RelativeLayout_framerate_mobile:
        case R.id.framerate_label_mobileSettings: {

            update_bt.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setClass(this, SetFrameRate.class);
            Bundle bundle = new Bundle();
            // The frame-rate screen receives only the video settings, not the camera record.
            bundle.putSerializable("VideoSettingsData", vsd_get);
            intent.putExtras(bundle);

            startActivityForResult(intent, R.string.frame_rate);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }
            break;
        default:
            break;
        }
    }

    /**
     * Nothing changes unless the result is RESULT_OK and carries a usable value; each case writes
     * into vsd_set and refreshes the matching label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            final Intent data) {

        switch (requestCode) {
        case R.string.bandwidth: {
            if (resultCode == RESULT_OK) {
                // -1 is returned when the extra is missing, and that skips the update. An index of
                // 5 shows "1 Mbps" and is sent later as bitrateIndex 5.
                int bitRate_int = data.getIntExtra("BandwidthIndex", -1);
                if (bitRate_int > -1) {
                    bitRate_tv.setText(bitrate[bitRate_int]);
                    vsd_set.bitrateIndex = bitRate_int;
                    // Keeps vsd_get pointing at the edited object, so the next sub-screen opens
                    // with the new value.
                    vsd_get = vsd_set;
                }
            }
        }
            break;
        case R.string.resolution: {
            if (resultCode == RESULT_OK) {
                // Expected as {width, height}; an empty array is ignored.
                int[] resolution = data.getIntArrayExtra("Resolution");

                if (resolution.length > 0) {
                    // For {320, 240} the label reads "320 x 240 (QVGA)"; widths other than 160,
                    // 320 and 480 get no suffix.
                    String valString = resolution[0] + " x " + resolution[1];
                    if (resolution[0] == 160)
                        valString += " (Q2VGA)";
                    else if (resolution[0] == 320)
                        valString += " (QVGA)";
                    else if (resolution[0] == 480)
                        valString += " (HVGA)";
                    resolution_tv.setText(valString);
                    vsd_set.resolutionX = resolution[0];
                    vsd_set.resolutionY = resolution[1];
                    vsd_get = vsd_set;
                }

            }
        }
            break;
        case R.string.frame_rate: {
            if (resultCode == RESULT_OK) {
                // 0 is returned when the extra is missing, and that skips the update.
                int frameRate_int = data.getIntExtra("FrameRate", 0);
                if (frameRate_int > 0) {
                    frameRate_tv.setText(frameRate_int + " fps");
                    // Stored as a byte, so a rate reads back unchanged only from 1 to 127; for
                    // example 30 stays 30.
                    vsd_set.frameRate = (byte) frameRate_int;
                    vsd_get = vsd_set;
                }
            }
        }
            break;
        default:
            break;
        }
    }

    /**
     * Builds only the authentication dialog; any other id returns null.
     */
    private AlertCustomDialog createDialog(int id) {
        switch (id) {
        case Authentication_dialog: {
            LayoutInflater factory = LayoutInflater.from(this);
            final View dialog_layout = factory.inflate(
                    R.layout.authentication_dialog, null);
            final EditText user = (EditText) dialog_layout
                    .findViewById(R.id.username_edit);
            final EditText passwd = (EditText) dialog_layout
                    .findViewById(R.id.password_edit);
            // Not cancelable, so the dialog closes only through its OK or Cancel button; Cancel
            // just closes it and leaves the screen as it was.
            return new AlertCustomDialog(NormalSettings.this)
                    .setTitle(R.string.authentication)
                    .setView(dialog_layout)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok,
                            (dialog, which) -> {
                                // Both typed fields go through AESUtils.encryptDecryptString
                                // before they are kept for the request.
                                Admin_data[0] = AESUtils.encryptDecryptString(user.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(passwd.getText().toString().getBytes());
                                if (cd != null) {
                                    // An empty user name sends nothing and shows a message; its OK
                                    // builds a new dialog from a fresh layout, so both fields
                                    // start empty again.
                                    if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                                        new SetNormalSettingsTask().execute(cd.camId);
                                    } else {
                                        new MsgDialog(NormalSettings.this, R.string.error,
                                                R.string.authnotnull, false, R.string.ok,
                                                (dialog_, which_) -> NormalSettings.this.createDialog(Authentication_dialog).show()).Show();
                                    }
                                } else {
                                    Log.e(_TAG, "Error - CameraData is NULL");
                                }
                            })
                    .setNegativeButton(R.string.cancel,
                            (dialog, which) -> {
                    }) // Cancel Button
                    .create();
        }
        }

        return null;
    }

    /**
     * Fills the screen from vsd_get and wires the remaining controls; called after
     * GetNormalSettingsTask gets a success reply.
     */
    public void showSettings() {
        if (vsd_get != null) {
            // These views are looked up only here, and onActivityResult uses them, so that relies
            // on showSettings having run; it does, because the rows are wired at the end of this
            // method.
            bitRate_tv = (TextView) findViewById(R.id.bandwidth_mobileSettings);
            auto_tb = (ToggleButton) findViewById(R.id.auto_mobile_ToggleButton);
            resolution_tv = (TextView) findViewById(R.id.resolution_value_mobileSettings);
            frameRate_tv = (TextView) findViewById(R.id.framerate_value_mobileSettings);

            // micEnabled 1 means off and any other value means on.
            if (vsd_get.micEnabled == 1) {
                microphone_tb.setChecked(false);
            } else {
                microphone_tb.setChecked(true);
            }
            // bitrateIndex from the camera must lie from 0 to 9 to index the label table.
            bitRate_tv.setText(bitrate[vsd_get.bitrateIndex]);

            // autoSelect 0 means manual, which shows the resolution and frame-rate rows; any other
            // value hides them.
            if (vsd_get.autoSelect == 0) {
                auto_tb.setChecked(false);
                setAutoVisibility(false);
            } else {
                auto_tb.setChecked(true);
                setAutoVisibility(true);
            }

            String valString = vsd_get.resolutionX + " x " + vsd_get.resolutionY;
            if (vsd_get.resolutionX == 160)
                valString += " (Q2VGA)";
            else if (vsd_get.resolutionX == 320)
                valString += " (QVGA)";
            else if (vsd_get.resolutionX == 480)
                valString += " (HVGA)";
            resolution_tv.setText(valString);
            // The cast makes the byte print as a number, for example 15 gives "15 fps".
            frameRate_tv.setText((int) vsd_get.frameRate + " fps");

            // Changes only vsd_set.autoSelect (1 on, 0 off) and the row visibility; the value is
            // sent when Update is pressed.
            auto_tb.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    update_bt.setVisibility(View.VISIBLE);
                    if (auto_tb.isChecked()) {
                        setAutoVisibility(true);
                        vsd_set.autoSelect = 1;
                    } else {
                        setAutoVisibility(false);
                        vsd_set.autoSelect = 0;
                    }
                }
            });

            // Wired last, so the rows open their sub-screens only once the labels hold loaded
            // values.
            registerOnClick();
        }
    }

    /**
     * true hides the resolution and frame-rate rows and View03 and View04 with GONE; false shows
     * all four. Each view is checked for null, so a layout without one of them still works.
     */
    private void setAutoVisibility(boolean status) {
        RelativeLayout resolution_layout = (RelativeLayout) findViewById(R.id.RelativeLayout_resolution_mobile);
        RelativeLayout frame_rate_layout = (RelativeLayout) findViewById(R.id.RelativeLayout_framerate_mobile);
        View view03 = (View) findViewById(R.id.View03);
        View view04 = (View) findViewById(R.id.View04);

        if (false == status) {
            if (auto_tb.isChecked() == false) {

            };
            if (resolution_layout != null)
                resolution_layout.setVisibility(View.VISIBLE);
            if (frame_rate_layout != null)
                frame_rate_layout.setVisibility(View.VISIBLE);
            if (view03 != null)
                view03.setVisibility(View.VISIBLE);
            if (view04 != null)
                view04.setVisibility(View.VISIBLE);
        } else {
            if (auto_tb.isChecked() == false) {

            };
            if (resolution_layout != null)
                resolution_layout.setVisibility(View.GONE);
            if (frame_rate_layout != null)
                frame_rate_layout.setVisibility(View.GONE);
            if (view03 != null)
                view03.setVisibility(View.GONE);
            if (view04 != null)
                view04.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the video-settings request on a background thread while a progress dialog blocks the
     * screen, then parses the reply on the UI thread, with up to one retry each for no reply and
     * for an error reply.
     */
    private class GetNormalSettingsTask extends
            AsyncTask<String, Void, byte[]> {
        /**
         * Each task has its own progress dialog, so a retry shows a new dialog after this one is
         * dismissed.
         */
        private final CustomProgressDialog dialog;
        boolean cancelled = false;

        private GetNormalSettingsTask() {
            this.dialog = CustomProgressDialog.createDialog(NormalSettings.this);
        }

        protected void onPreExecute() {
            // do in UI thread
            dialog.setCanceledOnTouchOutside(false);
            // Back while loading cancels the load and closes the activity; the task keeps running,
            // but onPostExecute ignores its result.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                        KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK)
                            && (event.getRepeatCount() == 0)) {
                        // Read by onPostExecute so that no dialog or retry appears after the
                        // activity was closed.
                        cancelled = true;
                        arg0.dismiss();
                        NormalSettings.this.finish();
                        return true;
                    } else
                        return false;
                }
            });
            dialog.show();
        }

        // This is run in a background thread
        @Override
        protected byte[] doInBackground(String... args) {
            // args[0] -- camera id
            String cid = args[0];
            DatagramSocket sock = null;
            try {
                // With a 25 s timeout, receive throws SocketTimeoutException, which is an
                // InterruptedIOException and is caught below as a timeout.
                sock = new DatagramSocket();
                sock.setSoTimeout(25000); // 25 secs
                // Fixed 25-byte request: a 6-byte header, three type/length/value items and a 0xFE
                // end byte.
                byte[] send_data = new byte[25];
                // GSS_MSG_HEADER -- 6-bytes
                send_data[0] = (byte) 0xAB;
                send_data[1] = (byte) 0xCD;
                send_data[2] = 0x00;
                // Byte 3 holds the size minus the first four bytes: 25 - 4 = 21, with byte 2 as
                // the high byte of 0.
                send_data[3] = (byte) (send_data.length - 4);
                send_data[4] = 0x01; // dformat
                send_data[5] = 0x0B; // GSS_MSG_VIDEO_SETTINGS_GET

                // Each item is type, length, value; this one is type 1 with a single value byte of
                // 1.
                send_data[6] = 1; // type
                send_data[7] = 1; // Len
                send_data[8] = 1; // value

                // GSS_VARIABLE_CAMERA_UID
                send_data[9] = 2; // type
                // Length 10 covers the 9 camera-id bytes plus the null at byte 20.
                send_data[10] = 10; // Len

                // 9 bytes of the camera id followed by a null (0x00)
                byte[] bCid = org.apache.http.util.EncodingUtils.getBytes(cid,
                        "UTF-8");
                // Copies bCid[0] to bCid[8] into bytes 11 to 19, so the camera id must encode to
                // at least nine UTF-8 bytes; any further bytes are not sent.
                int j = 0;
                for (int i = 11; i <= 19; i++) {
                    send_data[i] = bCid[j++];
                }
                send_data[20] = 0x00;

                // Type 3 item with one value byte of 0, at bytes 21 to 23.
                send_data[21] = 0x03; // type
                send_data[22] = 0x01; // len
                send_data[23] = 0x00; // value
                // end of message should be "0xFE"
                send_data[24] = (byte) 0xFE;

                DatagramPacket pack = null;
                try {
                    // Sent to the local host at port 6037; one reply datagram is awaited on the
                    // same socket.
                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                    pack = new DatagramPacket(send_data, send_data.length, addr,
                            6037);
                    try {
                        sock.send(pack);
                        // The whole 1514-byte buffer is returned whatever the datagram size;
                        // parseReply relies on the length in the reply header rather than the
                        // packet length.
                        byte[] recv_data = new byte[1514];
                        DatagramPacket rpack = new DatagramPacket(recv_data,
                                recv_data.length);
                        try {
                            sock.receive(rpack);
                            sock.close();
                            return recv_data;
                        } catch (InterruptedIOException e) {
                            Log.i(_TAG, "sock.receive timeout!!!");
                        } catch (IOException ie) {
                            Log.e(_TAG, "IOException, ie = " + ie.toString());
                        }
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (java.net.UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                // The socket is closed on every path, including the error paths that fall through
                // to return null.
                if (sock != null)
                    sock.close();
            }

            // null stands for any failure: socket error, unknown host, send error or receive
            // timeout.
            return null;
        }

        // result is the value returned from doInBackground
        protected void onPostExecute(byte[] result) {

            // check for user cancel
            if (cancelled)
                return;

            // Results are used only while the progress dialog is still up.
            if (dialog.isShowing()) {
                dialog.dismiss();
                // No reply: the first time it re-fetches silently; the next time it shows the
                // error dialog, whose OK closes the activity.
                if (null == result) {
                    AlertCustomDialog errDlg = new AlertCustomDialog(NormalSettings.this);
                    errDlg.setTitle(R.string.error);
                    errDlg.setMessage(R.string.getsettings_get_video_settings_failed);
                    errDlg.setCancelable(false);
                    errDlg.setCancelButtonGone();
                    errDlg.setPositiveButton(R.string.ok,
                            (dialog_, which) -> NormalSettings.this.finish());
                    errDlg.create();
                    if (check_camera_info_again == true) {
                        check_camera_info_again = false;
                        new GetNormalSettingsTask().execute(cd.camId);
                    } else {
                        errDlg.show();
                    }
                } else {
                    // 0 means success; any other value is a failure reason from the reply or a
                    // negative header check result.
                    int retCode = parseReply(result);
                    if (0 == retCode) {
                        // success
                        vsd_get = new VideoSettingsData();
                        vsd_get.Parse(result);
                        // vsd_set becomes the same object as vsd_get, so edits apply on top of the
                        // loaded values.
                        vsd_set = vsd_get;
                        showSettings();
                    } else {
                        // fail
                        int errString = 0;
                        // Reason 4 shows the set-failure text and every other code shows the
                        // get-failure text; in both cases OK closes the activity.
                        switch (retCode) {
                        case 4:
                            errString = R.string.setsettings_set_video_settings_failed;
                            break;
                        default:
                            errString = R.string.getsettings_get_video_settings_failed;
                            break;
                        }

                        Log.e(_TAG, "Faield reason = " + retCode + ". errId = "
                                + errString);
                        MsgDialog msgDlg = null;
                        msgDlg = new MsgDialog(NormalSettings.this, R.string.error,
                                errString, false, R.string.ok, (dialog1, which) -> {
                            NormalSettings.this.finish();
                        });
                        // retry once before showing the error
                        if (resend_count > 0) {
                            new GetNormalSettingsTask().execute(cd.camId);
                            // The counter is an activity field starting at 1, so only one retry
                            // happens across all task instances.
                            resend_count--;
                        } else {
                            msgDlg.Show();
                        }
                    }
                }
            }
        }

        // parse the reply buffer
        int parseReply(byte[] pkt) {
            // Returns 0 on success, the reply's failed reason on failure, -3 for a message type
            // other than 12, -2 for a format byte other than 1 and -1 for wrong magic bytes.
            int retCode = -1;
            // check magic id
            if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
                // check format version
                if (1 == pkt[4]) {
                    // check message type
                    if (12 == pkt[5]) {
                        // Header bytes 2 and 3 form a big-endian length: 0x00 and 0x15 give 21.
                        int length = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);

                        // parse details
                        int i = 6;
                        byte responseCode = 1;
                        byte modelId = 0;
                        byte failedReason = 1;
                        // Walks type/length/value items from offset 6 while the offset is below
                        // the header length. For example, bytes 9, 1, 0 at offsets 6 to 8 set
                        // responseCode to 0 and move i to 9.
                        while (i < length) {
                            int vLen;
                            // pkt[i] is a signed byte, so type values above 127 fall to default
                            // and are only skipped.
                            switch (pkt[i]) {
                            case 1:
                                vLen = (int) Utility.toUnsigned(pkt[i + 1]);
                                break;
                            case 9: // GSS_VARIABLE_RESPONSE_CODES = 0x09
                                // Only the first value byte is kept, for the response code, failed
                                // reason and model id alike.
                                responseCode = pkt[i + 2];
                                vLen = (int) Utility.toUnsigned(pkt[i + 1]);
                                break;
                            case 10: // GSS_VARIABLE_FAILED_REASON = 0x0A
                                failedReason = pkt[i + 2];
                                vLen = (int) Utility.toUnsigned(pkt[i + 1]);
                                break;
                            case 40: // GSS_VARIABLE_MODEL_ID = 0x28
                                modelId = pkt[i + 2];
                                vLen = (int) Utility.toUnsigned(pkt[i + 1]);
                                break;
                            default:
                                Log.e(_TAG, String.format(
                                        "unknown variable 0x%x", pkt[i]));
                                vLen = (int) Utility.toUnsigned(pkt[i + 1]);
                                break;
                            }

                            // Skips the type byte, the length byte and vLen value bytes; the
                            // length is read unsigned, so 0xFF skips 255 bytes.
                            i += 2 + vLen;
                        }

                        Log.d(_TAG, "Parse done!");

                        // parse variables done
                        if (0 == responseCode) {
                            Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                            retCode = 0; // success
                        } else {
                            // fail
                            Log.e(_TAG, String.format(
                                    "responseCode = %d, failedReason = %d",
                                    responseCode, failedReason));
                            // With no type 9 item, responseCode keeps its default of 1, so the
                            // reply counts as failed and returns failedReason, which defaults to
                            // 1.
                            retCode = (int) failedReason;
                        }
                    } else {
                        Log.e(_TAG, String.format(
                                "message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
                        retCode = -3;
                    }
                } else {
                    Log.e(_TAG, String.format(
                            "message format version %d incorrect", pkt[4]));
                    retCode = -2;
                }
            } else {
                Log.e(_TAG, String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                retCode = -1;
            }

            return retCode;
        }
    }

    /**
     * Sends the edited settings with admin credentials on a background thread, and on success
     * returns the updated camera record and closes the activity.
     */
    private class SetNormalSettingsTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog;

        boolean cancelled = false;

        private SetNormalSettingsTask() {
            this.dialog = CustomProgressDialog.createDialog(NormalSettings.this);
        }

        protected void onPreExecute() {
            // do in UI thread
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                        KeyEvent event) {
                    // Back cancels the update and closes the activity; onPostExecute then does
                    // nothing for this task.
                    if ((keyCode == KeyEvent.KEYCODE_BACK)
                            && (event.getRepeatCount() == 0)) {
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        arg0.dismiss();
                        NormalSettings.this.finish();
                        return true;
                    } else
                        return false;
                }
            });
            dialog.show();
        }

        // This is run in a background thread
        @Override
        protected byte[] doInBackground(String... args) {
            // args[0] -- camera id
            String cid = args[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // Timeout of 20 s, shorter than the 25 s used for loading.
                sock.setSoTimeout(20000); // 20 secs

                byte[] vId = EncodingUtils.getBytes(cid, "UTF-8");
                byte[] vUserName = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] vPassWord = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                // 54 fixed bytes plus both credentials. For a 5-byte user name and 4-byte password
                // the request is 63 bytes: user name item at 21 to 28, password item at 29 to 35,
                // width item from 36 and 0xFE at 62.
                int length = 54 + vUserName.length + vPassWord.length;

                byte[] send_data = new byte[length];
                // GSS_MSG_HEADER -- 6-bytes
                send_data[0] = (byte) 0xAB;
                send_data[1] = (byte) 0xCD;
                send_data[2] = 0x00;
                // Only byte 3 carries the size, so it stays exact while 50 plus the user name and
                // password byte counts is at most 255.
                send_data[3] = (byte) (length - 4);
                send_data[4] = 0x01; // dformat
                send_data[5] = 0x0D; // GSS_MSG_VIDEO_SETTINGS_SET

                send_data[6] = 0x01; // type
                send_data[7] = 0x01; // len
                send_data[8] = 0x01; // value

                // GSS_VARIABLE_CAMERA_UID
                send_data[9] = 0x02; // type
                send_data[10] = 10; // Len

                // 9 bytes of the camera id followed by a null (0x00)
                for (int i = 0; i < 9; i++) {
                    // Same camera-id rule as the load request: vId must hold at least nine bytes,
                    // and only those nine are sent.
                    send_data[11 + i] = vId[i];
                }
                send_data[20] = 0x00;

                // GSS_VARIABLE_USERNAME
                send_data[21] = 0x0E; // type
                // Item length counts the name bytes plus the null written after them at 23 + name
                // length.
                send_data[22] = (byte) (vUserName.length + 1); // Len
                for (int i = 0; i < vUserName.length; i++) {
                    send_data[23 + i] = vUserName[i];
                }
                send_data[23 + vUserName.length] = 0x00;

                // GSS_VARIABLE_PASSWORD
                send_data[24 + vUserName.length] = 0x0F; // type
                // The password item follows the user name null, with its own null at 26 + name +
                // password length.
                send_data[25 + vUserName.length] = (byte) (vPassWord.length + 1); // Len
                for (int i = 0; i < vPassWord.length; i++)
                    send_data[26 + vUserName.length + i] = vPassWord[i];
                send_data[26 + vUserName.length + vPassWord.length] = 0x00;

                // toByteArray gives big-endian bytes, and only the low two are sent; width 640
                // gives 0x02, 0x80.
                byte[] setWidth = toByteArray(vsd_set.resolutionX);
                send_data[27 + vUserName.length + vPassWord.length] = 0x04; // GSS_VARIABLE_FRAME_WIDTH 0x04
                send_data[28 + vUserName.length + vPassWord.length] = 0x02; // len: 2
                send_data[29 + vUserName.length + vPassWord.length] = setWidth[2];
                send_data[30 + vUserName.length + vPassWord.length] = setWidth[3];

                byte[] setHeight = toByteArray(vsd_set.resolutionY);
                send_data[31 + vUserName.length + vPassWord.length] = 0x05; // GSS_VARIABLE_FRAME_HEIGHT 0x05
                send_data[32 + vUserName.length + vPassWord.length] = 0x02; // len: 2
                send_data[33 + vUserName.length + vPassWord.length] = setHeight[2];
                send_data[34 + vUserName.length + vPassWord.length] = setHeight[3];
                // GSS_VARIABLE_FRAME_PER_SECOND_MODE:0x07,len: 1
                send_data[35 + vUserName.length + vPassWord.length] = 0x07;
                send_data[36 + vUserName.length + vPassWord.length] = 0x01;
                // Frame rate, bitrate index, microphone, auto select, time-on-video and
                // motor-control items each use type, length 1 and one value byte taken from
                // vsd_set.
                send_data[37 + vUserName.length + vPassWord.length] = (byte) (vsd_set.frameRate);
                // GSS_VARIABLE_BITRATE_IDX:0x06,len: 1
                send_data[38 + vUserName.length + vPassWord.length] = 0x06;
                send_data[39 + vUserName.length + vPassWord.length] = 0x01;
                send_data[40 + vUserName.length + vPassWord.length] = (byte) (vsd_set.bitrateIndex);
                send_data[41 + vUserName.length + vPassWord.length] = 0x12; // GSS_VARIABLE_MIC_ENABLED:0x12,len: 1
                send_data[42 + vUserName.length + vPassWord.length] = 0x01;
                send_data[43 + vUserName.length + vPassWord.length] = vsd_set.micEnabled;
                send_data[44 + vUserName.length + vPassWord.length] = 0x13; // GSS_VARIABLE_AUTO_SMART_SELECT:0x13,len: 1
                send_data[45 + vUserName.length + vPassWord.length] = 0x01;
                send_data[46 + vUserName.length + vPassWord.length] = vsd_set.autoSelect;
                send_data[47 + vUserName.length + vPassWord.length] = 0x25; // GSS_VARIABLE_TIME_ON_VIDEO:0x25,len: 1
                send_data[48 + vUserName.length + vPassWord.length] = 0x01;
                // Time-on-video and motor control have no control on this screen; they are sent as
                // held in vsd_set.
                send_data[49 + vUserName.length + vPassWord.length] = vsd_set.timeOnVideo;
                send_data[50 + vUserName.length + vPassWord.length] = 0x2B; // GSS_VARIABLE_REMOTE_MOTOR_CONTROL:0x2B,len 1
                send_data[51 + vUserName.length + vPassWord.length] = 0x01;
                send_data[52 + vUserName.length + vPassWord.length] = (byte) (vsd_set.remoteMotorControllable);
                // end of message should be "0xFE"
                send_data[length - 1] = (byte) 0xFE;

                DatagramPacket pack = null;
                try {

                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                    pack = new DatagramPacket(send_data, send_data.length, addr,
                            6037);
                    try {
                        sock.send(pack);
                        byte[] recv_data = new byte[1514];
                        DatagramPacket rpack = new DatagramPacket(recv_data,
                                recv_data.length);
                        try {
                            sock.receive(rpack);
                            sock.close();
                            return recv_data;
                        } catch (InterruptedIOException e) {
                            Log.i(_TAG, "sock.receive timeout!!!");
                        } catch (IOException ie) {
                            Log.e(_TAG, "IOException, ie = " + ie.toString());
                        }
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (java.net.UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }

            return null;
        }

        // result is the value returned from doInBackground
        protected void onPostExecute(byte[] result) {

            // check for user cancel
            if (cancelled)
                return;

            // No reply: shows the set-failure message, and its OK closes the activity without
            // returning a new result.
            if (null == result) {
                // no reply
                if (dialog.isShowing())
                    dialog.dismiss();
                MsgDialog msgDlg = new MsgDialog(
                        NormalSettings.this,
                        R.string.error,
                        R.string.setsettings_set_video_settings_failed,
                        false, R.string.ok,
                        (dialog1, which) -> NormalSettings.this.finish());
                msgDlg.Show();
            } else {
                // parse reply
                int retCode = parseReply(result);
                // By the time this runs, parseReply has already copied the credentials into cd and
                // stored the record for save_admin 1; this block repeats the copy before building
                // the result.
                if (0 == retCode) {
                    if (1 == cd.save_admin) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    Intent mIntent = new Intent();
                    mIntent.putExtras(bundle);
                    NormalSettings.this.setResult(Activity.RESULT_OK, mIntent);
                    // If the progress dialog is still up it stays for 5 s and then the activity
                    // closes; otherwise the activity closes at once.
                    if (!dialog.isShowing()) {
                        NormalSettings.this.finish();
                    } else {
                        // Created in onPostExecute on the UI thread, so the delayed dismiss and
                        // finish also run on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dialog.dismiss();
                                NormalSettings.this.finish();
                            }
                        }, 5000);
                    }
                } else {
                    // dismiss dialog
                    if (dialog.isShowing())
                        dialog.dismiss();

                    // fail
                    int errStringId = 0;
                    // Reason 4 and any unknown code show the set-failure text, 5 the get-failure
                    // text and 26 the user-name error.
                    switch (retCode) {
                    case 4:
                        errStringId = R.string.setsettings_set_video_settings_failed;
                        break;
                    case 5:
                        errStringId = R.string.getsettings_get_video_settings_failed;
                        break;
                    case 26:
                        errStringId = R.string.usernameerror;
                        break;
                    default:
                        errStringId = R.string.setsettings_set_video_settings_failed;
                        break;
                    }
                    Log.e(_TAG, "Faield reason = " + retCode + ". errId = " + errStringId);
                    // A user-name error reopens the authentication dialog so new credentials can
                    // be tried; all other failures close the activity.
                    if (26 == retCode) {
                        new MsgDialog(
                                NormalSettings.this,
                                R.string.error,
                                errStringId,
                                false,
                                R.string.ok,
                                (dialog12, which) -> {
                            NormalSettings.this.createDialog(Authentication_dialog).show();
                        }).Show();
                    } else {
                        new MsgDialog(NormalSettings.this, R.string.error,
                                errStringId, false, R.string.ok,
                                (dialog12, which) -> NormalSettings.this.finish()).Show();
                    }
                }
            }
        }

        // parse the reply buffer
        int parseReply(byte[] pkt) {
            // Same checks and item walk as the load parser, but expects message type 46 and on
            // success also stores the camera record.
            int retCode = -1;
            // check magic id
            if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
                // check format version
                if (1 == pkt[4]) {
                    // check message type
                    if (46 == pkt[5]) {
                        // Big-endian length from header bytes 2 and 3, used as the end offset for
                        // the item walk.
                        int length = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);

                        // parse details
                        int i = 6;
                        byte responseCode = 1;
                        byte failedReason = 1;
                        byte modelId = 0;
                        while (i < length) {
                            int vLen;
                            switch (pkt[i]) {
                            case 1:
                                vLen = (int) Utility.toUnsigned(pkt[i + 1]);
                                break;
                            case 9: // GSS_VARIABLE_RESPONSE_CODES = 0x09
                                responseCode = pkt[i + 2];
                                vLen = (int) Utility.toUnsigned(pkt[i + 1]);
                                break;
                            case 10: // GSS_VARIABLE_FAILED_REASON = 0x0A
                                failedReason = pkt[i + 2];
                                vLen = (int) Utility.toUnsigned(pkt[i + 1]);
                                break;
                            case 40: // GSS_VARIABLE_MODEL_ID = 0x28
                                modelId = pkt[i + 2];
                                vLen = (int) Utility.toUnsigned(pkt[i + 1]);
                                break;
                            default:
                                Log.e(_TAG, String.format(
                                        "unknown variable 0x%x", pkt[i]));
                                vLen = (int) Utility.toUnsigned(pkt[i + 1]);
                                break;
                            }

                            i += 2 + vLen;
                        }

                        Log.d(_TAG, "Parse done!");

                        // parse variables done
                        if (0 == responseCode) {
                            // Runs on the UI thread from onPostExecute. It copies the credentials
                            // into cd before it stores the camera record.
                            if (1 == cd.save_admin) {
                                cd.save_account = Admin_data[0];
                                cd.save_password = Admin_data[1];
                                // Only when updateCamera2DB returns true is cd.path set to the app
                                // file named by the camera id.
                                if (shareData.updateCamera2DB(cd.camId, cd))
                                    cd.path = getFileStreamPath(cd.camId)
                                            .toString();
                            }
                            Log.i(_TAG, String.format("Play success! modelID = %d", modelId));

                            retCode = 0; // success
                        } else {
                            // fail
                            Log.e(_TAG, String.format(
                                    "responseCode = %d, failedReason = %d",
                                    responseCode, failedReason));
                            // A nonzero response code returns failedReason, which onPostExecute
                            // maps to a message; 26 leads back to the authentication dialog.
                            retCode = (int) failedReason;
                        }
                    } else {
                        Log.e(_TAG, String.format(
                                "message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
                        retCode = -3;
                    }
                } else {
                    Log.e(_TAG, String.format(
                            "message format version %d incorrect", pkt[4]));
                    retCode = -2;
                }
            } else {
                Log.e(_TAG, String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                retCode = -1;
            }

            return retCode;
        }

        /**
         * Splits an int into four big-endian bytes; 640 gives {0x00, 0x00, 0x02, 0x80}.
         */
        public byte[] toByteArray(int iSource) {
            byte[] bLocalArr = new byte[4];
            // Fills from index 3 downward, taking the low 8 bits each time and shifting right by
            // 8, so index 0 ends up with the most significant byte.
            for (int i = 3; (i > -1); i--) {
                Integer localInteger = new Integer(iSource & 0x000000ff);
                bLocalArr[i] = localInteger.byteValue();
                iSource >>= 8;
            }
            return bLocalArr;
        }
    }

}
