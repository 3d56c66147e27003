package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {


    public static Activity MultiChannelLiveVideo_2;
    static DatagramSocket sock_6037 = null;
    private static boolean isRecording = false;
    RelativeLayout Relativelayout_landscape;
    RelativeLayout buttonlayout;
    RelativeLayout SB_layout;
    RelativeLayout icon_feature_layout;
    RelativeLayout buttonlayout_landspace;
    RelativeLayout SB_layout_landspace;
    RelativeLayout icon_feature_layout_landspace;
    RelativeLayout temperaturelayout;
    RelativeLayout temperature_chart_layout;
    RelativeLayout patrol_panel;
    RelativeLayout mViewPagerLayout;
    SVideoPlayer2 livePlayer;
    SVideoPlayer2 livePlayer2;
    SVideoPlayer2 livePlayer3;
    SVideoPlayer2 livePlayer4;
    ViewPagerListen mViewPager;
    CameraData cd;
    TextView debug_nat;
    Button disconnect;
    Handler flowHandler;
    Runnable flowRunnable;
    String temp_show;
    View view;

    ImageView zoom_outin;
    TextView temp_tv = null;
    TextView temp_uni = null;
    TextView temp_tv_landspace = null;
    TextView temp_uni_landspace = null;
    SeekBar volumeSeekBar;
    SeekBar volumeSeekBar_landspace;
    LinearLayout portaitbutton;
    LinearLayout dotLayout;
    ImageView[] dotViews;
    boolean isWaitRecording = false;
    private boolean isDoubleClick = false;
    private boolean isLandSpaceDoubleClick = false;
    private NetworkStateReceiver networkStateReceiver;
    private LoadingDialog dialog;
    private int sendChannel = 0;
    MultiChannelLiveVideoViewModel viewModel;
    RealmList<CameraInfo> cameraList;
    LiveVideo2Binding binding;
    List<View> viewList;
    int titleBarHeight = 0;
    /**
     * 200 is the starting value for each of the four channels before any reading arrives.
     */
    int[] current_temperature = {200, 200, 200, 200};
    boolean[] start_rendering = new boolean[4];
    boolean end = false;
    boolean show_buffer_progress = false;
    boolean full_screen_status = false;
    Handler mHandler = null;
    Handler mmHandler = null;
    Handler mmmHandler = null;
    int audio_command_control = -1;
    double vvv = 5.0;

    /**
     * Rotation is handled in place, so each player rebuilds its frame for the new size before the
     * layouts are switched.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mViewPager.setScrollble(true);
        livePlayer.resetFrameWhenDeviceRotated();
        livePlayer2.resetFrameWhenDeviceRotated();
        livePlayer3.resetFrameWhenDeviceRotated();
        livePlayer4.resetFrameWhenDeviceRotated();
        super.onConfigurationChanged(newConfig);
        Log.i("MultiChannelLiveVideo", "onConfigurationChanged");
        if (connectionInfoLayout == null)
            connectionInfoLayout = (LinearLayout) findViewById(R.id.connectionInfoLayout);
        glviewLyoutControlforZoonInOut(false);
        if (full_screen_status) {
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        } else {
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // view must already be set; a null view throws here.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        binding.rightLayout.setVisibility(View.VISIBLE);
        binding.leftLayout.setVisibility(View.VISIBLE);
        binding.liveVideoView.setVisibility(View.VISIBLE);
        binding.liveVideoView2.setVisibility(View.VISIBLE);
        binding.liveVideoView3.setVisibility(View.VISIBLE);
        binding.liveVideoView4.setVisibility(View.VISIBLE);
        binding.camera1Select.setVisibility(View.VISIBLE);
        binding.camera2Select.setVisibility(View.VISIBLE);
        binding.camera3Select.setVisibility(View.VISIBLE);
        binding.camera4Select.setVisibility(View.VISIBLE);
        binding.camera1Relayout.setVisibility(View.VISIBLE);
        binding.camera2Relayout.setVisibility(View.VISIBLE);
        binding.camera3Relayout.setVisibility(View.VISIBLE);
        binding.camera4Relayout.setVisibility(View.VISIBLE);
        // Double-tap zoom state is cleared because every video view is made visible again above.
        isDoubleClick = false;
        isLandSpaceDoubleClick = false;

        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);


        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {

            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPagerLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            // Mode 1 shows the volume bar; otherwise it is hidden only when not recording, so a
            // bar shown for recording stays put.
            if (1 == audio_command_control) {
                // Volume 0.0–10.0 maps to progress 0–100; the default 5.0 gives 50.
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            } else if (!isRecording) {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.INVISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            }

            // getHeight reads the layout before the new pass, so this may be the previous size or
            // 0.
            titleBarHeight = buttonlayout.getHeight();

        } else {
            if (1 == audio_command_control) {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
            } else if (!isRecording) {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.GONE);
                SB_layout_landspace.setVisibility(View.GONE);
            }
            RelativeLayout r = (RelativeLayout) findViewById(R.id.buttonlayout);
            r.setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.VISIBLE);

            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPagerLayout.setVisibility(View.VISIBLE);
            patrol_panel.setVisibility(View.GONE);
            dotLayout.setVisibility(View.VISIBLE);
            // Portrait shows the pager on its second page.
            mViewPager.setCurrentItem(1);
            mViewPager.getAdapter().notifyDataSetChanged();
            titleBarHeight = r.getHeight();
        }
    }

    int[] record_status = {0, 0, 0, 0};

    private void stopConnection() {
        Log.i("MultiChannelLiveVideo", "stopConnection");
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        }
        viewModel.stopAllCameraConnection();
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed and players stopped before they are unregistered, so no frame or
        // timer reaches a torn-down view.
        flowHandler.removeCallbacks(flowRunnable);
        livePlayer.stop();
        livePlayer2.stop();
        livePlayer3.stop();
        livePlayer4.stop();
        VideoCenter.getInstance().unregister(livePlayer);
        VideoCenter.getInstance().unregister(livePlayer2);
        VideoCenter.getInstance().unregister(livePlayer3);
        VideoCenter.getInstance().unregister(livePlayer4);
        resetStaticInstance();
        Log.i("MultiChannelLiveVideo", "onDestroy");
        if (networkStateReceiver != null)
            unregisterReceiver(networkStateReceiver);
        if (mmHandler != null)
            mmHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        // The socket is static and shared, so it is closed and cleared here so the next instance
        // can make a new one.
        if (sock_6037 != null) {
            if (sock_6037.isConnected())
                sock_6037.disconnect();
            if (sock_6037.isClosed() == false)
                sock_6037.close();
            sock_6037 = null;
        }
        Log.i("MultiChannelLiveVideo", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.i("MultiChannelLiveVideo", "onPause");

        // Forces portrait on pause so the activity comes back upright.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)    //代表螢幕為橫向

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // When the activity is only going to the background, the connection is dropped; when it is
        // finishing, onDestroy does the cleanup.
        if (!isFinishing()) {
            doDisconnectEvent();
        }
        super.onStop();
    }

    private void resetStaticInstance() {
        MultiChannelLiveVideo_2 = null;
    }

    @Override
    protected void onResume() {
        Log.i("MultiChannelLiveVideo", "onResume");
        // Removes any pending copy first so repeated resumes keep a single 1-second update loop.
        mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
        // Default 70 dp in pixels. Example: density 2.0 gives 140.
        titleBarHeight = (int) (70 * getResources().getDisplayMetrics().density);
        super.onResume();
    }

    int reconnect_count = 0;

    private void prepareConnection() {
        // The handler exists only when a loading dialog is present; messages to mmHandler need it
        // set first.
        if (dialog != null) {
            mmHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 232:
                            reconnect_count++;
                            debug_nat.setText(String.format("reconnect count = %d", reconnect_count));
                            break;
                        // A channel dropped: its view stops rendering and shows the disconnect
                        // label.
                        case 242:
                            // arg1 carries the channel whose connection dropped
                            int channel = msg.arg1;
                            switch (channel) {
                                case 0:
                                    start_rendering[channel] = false;
                                    binding.live1disconnect.setText(R.string.disconnect);
                                    binding.live1disconnect.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    start_rendering[channel] = false;
                                    binding.live2disconnect.setText(R.string.disconnect);
                                    binding.live2disconnect.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    start_rendering[channel] = false;
                                    binding.live3disconnect.setText(R.string.disconnect);
                                    binding.live3disconnect.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    start_rendering[channel] = false;
                                    binding.live4disconnect.setText(R.string.disconnect);
                                    binding.live4disconnect.setVisibility(View.VISIBLE);
                                    break;
                            }
                            // An active recording on the selected channel is reported as ended,
                            // and isWaitRecording is set.
                            if (1 == record_status[channel]) {
                                if (channel == sendChannel) {
                                    record_status[channel] = 0;
                                    sendRecordingStatus(cameraList.get(channel).getCamId(), cameraList.get(channel).getName(),
                                            getFileStreamPath(cameraList.get(channel).getCamId()).toString(), channel);
                                    isWaitRecording = true;
                                }
                            }
                            if (isRecording && channel == sendChannel) {
                                stopRecording();
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        if (dialog != null) {
            try {
                // Showing a dialog on a finishing activity fails, so it is skipped once end is set
                // or the activity is finishing.
                if (!end && !isFinishing())
                    dialog.show();
            } catch (NullPointerException e) {
                Log.i("MultiChannelLiveVideo", e.toString());

            }
        }
    }

    void checkPtzStatus() {
        // Runs on a worker thread because network I/O on the main thread is refused by Android.
        new Thread(() -> {
            // 10-byte datagram for the local service on UDP 6037: marker 0xab 0xcd, then a 16-bit
            // big-endian value 6, five bytes ending with the channel number, and a closing 0xfe.
            byte b6037[] = new byte[10];

            b6037[0] = (byte) 0xab;
            b6037[1] = (byte) 0xcd;
            b6037[2] = (byte) ((6 >> 8) & 0xff);
            b6037[3] = (byte) (6 & 0xff);
            b6037[4] = 1;
            b6037[5] = 86;
            b6037[6] = 1;
            b6037[7] = 1;
            // Only the low 8 bits of sendChannel are sent; channels are 0–3.
            b6037[8] = (byte) (sendChannel);
            b6037[9] = (byte) 0xfe;
            try {
                InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                DatagramPacket dp6037 = new DatagramPacket(b6037, b6037.length, serverAddr, 6037);
                try {
                    // sock_6037 is static and set to null in onDestroy; a send after that throws
                    // NullPointerException, which is not caught here.
                    sock_6037.send(dp6037);
                    Log.i("MultiChannelLiveVideo", "checkPtzStatus sent!");
                } catch (IOException ie) {
                    Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
            }
        }).start();
    }

    private void changeTemperatureScale() {
        int converted = 0;
        // The reading goes through a String and back, so transferd always holds a whole number.
        String showtemp = String.valueOf(current_temperature[sendChannel]);
        double transferd = Integer.parseInt(showtemp);
        temp_show = showtemp;
        // 1 means the display is in Celsius; any other value is treated as Fahrenheit and switches
        // to Celsius.
        switch (cd.temperature_scale_is_Celsius) {
            case 1:// Celsius to F
                cd.temperature_scale_is_Celsius = 0;
                // Converts only when the camera reports in the unit being left (type 0 = C);
                // otherwise the raw value is shown as-is. Example: 25 C gives 25*9/5+32 = 77.
                if (0 == temperature_type[sendChannel]) {
                    converted = (int) (transferd * 9 / 5 + 32);//(C* 9/5 +32)
                    temp_tv.setText(new Integer(converted).toString());
                    temp_tv_landspace.setText(new Integer(converted).toString());
                } else {
                    temp_tv.setText(temp_show);
                    temp_tv_landspace.setText(temp_show);
                }
                temp_uni.setText(R.string.f);
                temp_uni_landspace.setText(R.string.f);
                break;

            default://F to C
                cd.temperature_scale_is_Celsius = 1;
                if (1 == temperature_type[sendChannel]) {
                    // Truncates toward zero. Example: 100 F gives (68)*5/9 = 37.
                    converted = (int) ((transferd - 32) * 5 / 9);//((F-32)*5/9)
                    temp_tv.setText(new Integer(converted).toString());
                    temp_tv_landspace.setText(new Integer(converted).toString());
                } else {
                    temp_tv.setText(temp_show);
                    temp_tv_landspace.setText(temp_show);
                }
                temp_uni.setText(R.string.c);
                temp_uni_landspace.setText(R.string.c);
                break;

        }

        // Saves the new scale so it applies to this camera next time.
        viewModel.updateCameraTemperatureScale(cd.camId, cd.temperature_scale_is_Celsius);
    }

    int isMicControl(byte[] response, int len) {
        int Length = 0;
        int cmdType = 0;
        int cmdLen = 0;
        // Local value shadows the field of the same name; only the return value carries it out,
        // and the field is left unchanged here.
        int audio_command_control = -1;
        int index = 4;
        if (response == null || response.length < 4) {
            return audio_command_control;
        }
        // Big-endian 16-bit length from bytes 2–3; both bytes are signed, so a byte of 0x80 or
        // more gives a negative or smaller value and the loop ends early. Example: 0x00,0x0C gives
        // 12.
        Length = (response[2] << 8) + response[3];
        // Caps the declared length by the bytes actually received and by the array size, so a
        // header claiming more than was read cannot push index past the buffer.
        Length = Math.min(Length, Math.min(len, response.length));
        // Records start at offset 6, after a 4-byte header and two further bytes that are not
        // parsed here.
        index = index + 2; // index = 6
        // Each record is type byte, unsigned length byte, then cmdLen value bytes; the loop needs
        // at least the two header bytes inside Length.
        while (index + 1 < Length) {
            cmdType = response[index];
            cmdLen = Utility.toUnsigned(response[index + 1]);
            switch ((byte) cmdType) {
                case (byte) 0xb1:
                    // The value byte must also lie inside Length; otherwise the record is cut
                    // short and nothing is sent.
                    if (index + 2 >= Length) {
                        break;
                    }
                    // The value byte is signed, so 0xff arrives as -1; it becomes both the return
                    // value and the message code for mmmHandler.
                    audio_command_control = response[index + 2];
                    // mmmHandler must already be set before any 0xb1 record is parsed, or this
                    // throws.
                    Message msg = mmmHandler.obtainMessage();
                    msg.what = audio_command_control;
                    msg.sendToTarget();
                    break;
                default:
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", response[index]));
                    break;
            }
            // Skips the 2-byte record header plus its payload. Example: at index 6 with cmdLen 1
            // the next record starts at 9. A cmdLen of 0 still advances by 2, so the loop always
            // terminates.
            index = index + cmdLen + 2;
        }
        return audio_command_control;
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Id 12 is the buffering notice; any other dialog turns off the buffer progress flag.
        if (id != 12) {
            show_buffer_progress = false;
        }


        switch (id) {
            case 8:
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.authentication_dialog, null);
                final EditText auth_admin_account = (EditText) textEntryView.findViewById(R.id.username_edit);
                final EditText auth_admin_pw = (EditText) textEntryView.findViewById(R.id.password_edit);
                return new AlertDialogiOSLike(this).setTitle(R.string.authentication).setView(textEntryView).setCancelable(false).
                        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Both fields are passed through AESUtils before storing; an empty
                                // account reopens this dialog with an error.
                                Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());

                                if (cd != null) {
                                    if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);

                                    } else {
                                        // Reopens dialog 8 after the error so the user can enter
                                        // credentials again.
                                        MsgDialog md = new MsgDialog(MultiChannelLiveVideo.this, R.string.error, R.string.authnotnull, false, R.string.ok, (dialog1, which) -> showDialog(8));
                                        try {
                                            md.Show();
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
                                        }
                                    }
                                } else {
                                    Log.e("MultiChannelLiveVideo", "Error - CameraData is NULL");
                                }
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                    }
                }).create();

            case 12:
                LayoutInflater inflater = LayoutInflater.from(this);
                final View view = inflater.inflate(R.layout.show_video_local_dialog, null);
                final CheckBox no_show_dialog = (CheckBox) view.findViewById(R.id.no_show_dialog);
                final TextView player = (TextView) view.findViewById(R.id.player_1);
                ImageSpan imgSpan = new ImageSpan(this, R.drawable.btn_playback);
                SpannableString spanText = new SpannableString(getResources().getString(R.string.mcamview2_show_video_local_dialog));
                player.setText(spanText);
                return new AlertDialogiOSLike(this).setView(view).setPositiveButton(R.string.ok, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Records the user's choice so this notice is not shown again.
                                if (no_show_dialog.isChecked()) {
                                    AppUtils.noShowDialog(MultiChannelLiveVideo.this);
                                }
                            }
                        }).setCancelable(false).create();
        }
        return null;
    }

    public byte[] toByteArray(int iSource) {
        // Big-endian: the loop fills from index 3 down, so 0x01020304 gives {1,2,3,4}. The shift
        // is arithmetic, but only the low 32 bits are ever taken, so negatives encode as two's
        // complement.
        byte[] abyLen = new byte[4];
        for (int i = 3; i > -1; i--) {
            abyLen[i] = new Integer(iSource & 0xff).byteValue();
            iSource = iSource >> 8;
        }
        return abyLen;
    }

    int upgrade_responseCode;
    int upgrade_failedReason = -1;
    int percentage;
    int status;

    int showupgrade(byte[] response, int len) {
        int Length = 0;
        int cmdType = 0;
        int cmdLen = 0;
        int index = 0;
        // status is a field reset on every call, so a packet with no type-30 record returns 0.
        status = 0;
        index = 4;
        if (response == null || response.length < 4) {
            return status;
        }
        // Same length rule as isMicControl: signed big-endian bytes 2–3, capped by len and the
        // array size.
        Length = (response[2] << 8) + response[3];
        Length = Math.min(Length, Math.min(len, response.length));
        index = index + 2; // index = 6
        while (index + 1 < Length) {
            cmdType = response[index];
            cmdLen = Utility.toUnsigned(response[index + 1]);
            // Unlike isMicControl, the bounds check comes before the switch, so every record type
            // needs its value byte inside Length.
            if (index + 2 >= Length) {
                break;
            }
            switch ((byte) cmdType) {
                case 9:
                    upgrade_responseCode = response[index + 2];
                    Log.i("MultiChannelLiveVideo", "upgrade_responseCode == " + upgrade_responseCode);
                    break;
                case 10:
                    upgrade_failedReason = response[index + 2];
                    Log.i("MultiChannelLiveVideo", "upgrade_failedReason == " + upgrade_failedReason);
                    break;
                case 30:
                    // While no failure reason has been seen (-1), the first status record is
                    // reduced to 0 or 5, and the reason is then set to 1 so later status records
                    // take the else branch.
                    if (-1 == upgrade_failedReason) {
                        status = response[index + 2];
                        if (status != 0) {
                            // any non-zero status is reported as 5
                            status = 5;
                        }

                        upgrade_failedReason = 1;
                    } else {
                        // After the first status, percentage is set to -1 and the raw status byte
                        // is returned unchanged.
                        percentage = -1;
                        status = response[index + 2];
                    }
                    Log.i("MultiChannelLiveVideo", "upgrade_status == " + status);
                    break;
                case 31:
                    // The byte is signed, so a value over 127 reads as negative.
                    percentage = response[index + 2];
                    Log.i("MultiChannelLiveVideo", "percentage == " + percentage);
                    break;
                default:
                    break;
            }
            index = index + cmdLen + 2;
        }
        Log.i("MultiChannelLiveVideo", "upgrade status = " + status);
        return status;
    }

    public void initDot() {
        // One dot per page; the first is marked on. viewList must not be empty, or dotViews[0]
        // throws.
        dotViews = new ImageView[viewList.size()];
        for (int i = 0; i < dotViews.length; i++) {
            LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView imageView = new ImageView(this);

            Drawable drawable = getResources().getDrawable(R.drawable.dot);
            imageView.setBackground(drawable);
            imageView.setLayoutParams(marginParams);
            dotLayout.addView(imageView);
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setBackground(getResources().getDrawable(R.drawable.dot_off));
            dotViews[i].setOnClickListener(this);
            // The tag holds the page index for the click handler.
            dotViews[i].setTag(i);
        }
        currentPage = 0;
        dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_on));
    }

    int currentPage = 0;

    LinearLayout connectionInfoLayout = null;

    String[] Admin_data = new String[2];

    int[] temperature_type = {-1, -1, -1, -1};
}
