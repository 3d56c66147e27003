package com.cydenex.mCamView2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.OtherSettingsScheduleSpeakerAlarmData;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {

    String[] Admin_data = new String[2];
    TemperatureData temp_data;
    RelativeLayout temperaturelayout, temperature_chart_layout, icon_feature_layout, patrol_panel;
    TextView displayText;
    ImageView iAlarm;
    ImageView iAlarm_landspace;
    boolean day_status;
    CameraData cd;
    Button live_partol;
    View view;
    private CompositeDisposable mCompositeDisposable;

    private void setPartolListener() {
        patrol_panel = (RelativeLayout) view.findViewById(R.id.patrol_panel);

        // Bit 4 of function_bits[3] swaps the standard patrol include for the editable preset
        // panel. The same flag is passed to PTZView.
        boolean bSetFixedPresetPos = Utility.byteToBit(cd.function_bits[3]).get(4);
        if (bSetFixedPresetPos) {
            patrol_panel.removeView(view.findViewById(R.id.patrol_include));
            View vPatrolPanelEdit = LayoutInflater.from(this).inflate(R.layout.patrol_panel_edit, null);
            patrol_panel.addView(vPatrolPanelEdit);
        }

        final PTZModel mm = new PTZModel(cd);

        final PTZView mv = new PTZView(view, mm, bSetFixedPresetPos);
        mv.setOnFixedPresetClickListener((one, two, three) -> _lambda$setPartolListener$13(mv, one, two, three));
        mm.setCallback(new PTZModel.Callback() {
            @Override
            public void onCallSaveAdmin(String save_account, String save_password) {
                // Saved credentials go to both cd and Admin_data, so later requests built from
                // either source use the new values.
                cd.save_account = Admin_data[0] = save_account;
                cd.save_password = Admin_data[1] = save_password;
            }
        });

        live_partol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patrol_panel.setVisibility(View.VISIBLE);
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                // The updater is set before CallGetPTZXY so the PTZ position that comes back can
                // be shown in mv.
                mm.SetUpdater(mv);
                mm.CallGetPTZXY();
            }

        });

        Button patrol_leave = (Button) view.findViewById(R.id.patrol_panel_leave);
        patrol_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temperaturelayout.setVisibility(View.VISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                temperature_chart_layout.setVisibility(View.INVISIBLE);
                patrol_panel.setVisibility(View.GONE);
                //for hidding the keyboard after click leave the patrol
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard after leaving the patrol panel.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });


    }

    private void _lambda$setPartolListener$12(FixedPresetSettingDialog dialog, PTZView mv, int one,
                                     int two, int three) {
        Observable<CameraFailReasonParseData> observable = Observable.create(observableEmitter -> {
            DatagramSocket sock = new DatagramSocket();
            try {
                // Dest data set
                byte[] data = new byte[3];
                // Each value is cut to its low byte; values outside 0..255 wrap around.
                data[0] = (byte) one;
                data[1] = (byte) two;
                data[2] = (byte) three;
                byte[] pkt = CameraRequestDataFactory.setFixedPresetRequestData(cd.camId, cd.save_account, cd.save_password, data);
                InetAddress servAddr = InetAddress.getLocalHost();
                // The request goes to the local host on port 6037, the same port the
                // schedule-speaker query uses.
                DatagramPacket dp = new DatagramPacket(pkt, pkt.length, servAddr, 6037);
                sock.send(dp);

                byte[] inData = new byte[1024];
                DatagramPacket rept = new DatagramPacket(inData, inData.length);
                sock.receive(rept);
                CameraFailReasonParseData camera = new CameraFailReasonParseData(inData);
                // Only a response code of 0 reaches onNext. Any other code raises an error, which
                // shows the failure toast instead of closing the dialog.
                if (camera.responseCode==0){
                    observableEmitter.onNext(camera);
                }else {
                    observableEmitter.onError(new RuntimeException("Send error!!!"));
                }
            } finally {
                sock.close();
                // onComplete is still called after onError, but RxJava ignores it once the stream
                // has ended. An exception thrown from send or receive also reaches the subscriber
                // as an error.
                observableEmitter.onComplete();
            }
        });
        mCompositeDisposable.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                it -> {
                                    dialog.dismiss();
                                    ToastUtil.getInstance().showToast(this, getResources().getText(R.string.success).toString());
                                    mv.setPresetInfoDisplayValue(one, two, three);
                                },
                                error -> ToastUtil.getInstance().showToast(this, getResources().getText(R.string.setsettings_set_video_settings_failed).toString())
                                ,
                                () -> {
                                    Log.i("OrlandoDebug", "setFixedPreset: complete");
                                })
        );

    }

    private void _lambda$setPartolListener$13(PTZView mv, int one, int two, int three) {
    }

    private class GetOtherSettingsScheduleSpeakerAlarmTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... param) {
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;
            String dstCamID = param[0];
            DatagramSocket sock = null;
            byte[] inBuf = new byte[1514];

            try {
                sock = new DatagramSocket();
                // Without this 10-second timeout, receive would block the background thread for
                // good if no reply arrives.
                sock.setSoTimeout(10 * 1000);

                byte[] tmpbuf = EncodingUtils.getBytes(dstCamID, "UTF-8");
                byte[] USER = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] PWD = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                // Packet size is 4 header bytes (magic plus body size) and 30 fixed bytes for the
                // other fields and terminator, plus the user and password bytes. With a 5-byte
                // user and an 8-byte password, len is 47 and the body size byte is 43.
                int len = 4 + 30 + USER.length + PWD.length; // include magic

                byte[] buf = new byte[len];
                int idx = 0;
                // magic part
                buf[idx++] = (byte) 0xAB;
                buf[idx++] = (byte) 0xCD;
                // body size part
                buf[idx++] = 0;
                // The body size sits in one byte and the high byte is always 0, so len - 4 above
                // 255 would wrap and send a wrong size.
                buf[idx++] = (byte) (len - 4);
                // msg format version
                buf[idx++] = 1;
                // msg type
                buf[idx++] = (byte) 0x92;
                // - 服務器端 ID (必須欄位)
                buf[idx++] = 01; // type
                buf[idx++] = 01; // length
                buf[idx++] = 01; // value
                // - UDP小廣播服務 對象設定 (必須欄位)
                buf[idx++] = 02; // type
                buf[idx++] = 0x0A; // length
                // - CAMID (9 bytes, zero terminated)
                System.arraycopy(tmpbuf, 0, buf, idx, 9);
                idx += 9;
                buf[idx++] = 00;
                // - 使用者 ID (出去的 Request)
                buf[idx++] = 0x0E; // type
                // The length counts the trailing zero byte, so a 5-byte user gives a length of 6;
                // a user longer than 254 bytes would not fit in this byte.
                buf[idx++] = (byte) (USER.length + 1); // length
                System.arraycopy(USER, 0, buf, idx, USER.length);
                idx += USER.length;
                buf[idx++] = 00;
                // - 使用者 密碼 (出去的 Request)
                buf[idx++] = 0x0F; // type
                buf[idx++] = (byte) (PWD.length + 1); // length
                System.arraycopy(PWD, 0, buf, idx, PWD.length);
                idx += PWD.length;
                buf[idx++] = 00;
                // - 喇叭音量
                buf[idx++] = (byte) 0xB5; // type
                buf[idx++] = 01; // length
                buf[idx++] = 00; // value
                // - 喇叭觸發
                buf[idx++] = (byte) 0xB6; // type
                buf[idx++] = 01; // length
                buf[idx++] = 00; // value
                // The 0xFE end marker lands on the last slot of buf, at index len - 1; adding a
                // field without raising len would push it out of bounds.
                buf[idx] = (byte) 0xFE;


                InetAddress servAddr = InetAddress.getByName("127.0.0.1");
                DatagramPacket pkt = new DatagramPacket(buf, len, servAddr,
                        6037);
                try {
                    sock.send(pkt);
                    // get length of response
                    DatagramPacket rcvPkt = new DatagramPacket(inBuf, inBuf.length);

                    sock.receive(rcvPkt);
                    sock.close();
                    // inBuf is returned whole (1514 bytes); the reply's own length is read from
                    // its header by parseReply, not from rcvPkt.
                    return inBuf;
                } catch (InterruptedIOException ie) {
                    Log.i("LiveVideoActivity", "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                }
            } catch (SocketException e) {
                Log.e("LiveVideoActivity", "SocketException = " + e.toString());
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // A null result means the send, the receive or socket setup failed, and the dialog's
            // OK button closes the activity.
            if (result == null) {
                MsgDialog md = new MsgDialog(LiveVideoActivity.this,
                        R.string.error, R.string.settings_updated_failed,
                        false, R.string.ok, (dialog, which) -> finish());
                md.Show();
                return;
            }

            int failedReason = parseReply(result);
            // A non-zero reason shows a dialog that finishes the activity, but parsing below still
            // runs on the same reply.
            if (failedReason != 0) {
                int resId = R.string.getsettings_get_Other_settings_failed;
                switch (failedReason) {
                    case 5:
                        resId = R.string.get_settings_failed;
                        break;
                    case 4:
                        resId = R.string.settings_updated_failed;
                        break;
                    default:
                        break;
                }
                Log.e("LiveVideoActivity",
                        "Faield reason = " + failedReason + ". errId = "
                                + resId);

                MsgDialog md = new MsgDialog(LiveVideoActivity.this,
                        R.string.error, resId, false, R.string.ok, (dialog, which) -> finish());
                md.Show();
            }

            OtherSettingsScheduleSpeakerAlarmData oss = new OtherSettingsScheduleSpeakerAlarmData();
            oss.Parse(result);

            // A trigger type of 0 shows the alarm-off icon in both orientations and turns off taps
            // on them.
            if (oss.SpeakerTriggerType == 0) {
                iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.live_alarmoff_solid));
                iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_alarmoff_solid));
                iAlarm.setClickable(false);
                iAlarm_landspace.setClickable(false);
            }

        }

        int parseReply(byte[] pkt) {
            int idx = 0;
            if (pkt[idx++] != (byte) 0xAB || pkt[idx++] != (byte) 0xCD) {
                Log.e("LiveVideoActivity", String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
            // The bytes are signed here, so a low size byte of 0x80 or more adds a negative value
            // and makes len too small.
            int len = (pkt[idx++] << 8) + pkt[idx++];

            if (1 != pkt[idx]) {
                Log.e("LiveVideoActivity", String.format(
                        "message format version %d incorrect", pkt[idx]));
                return -2;
            }
            idx += 1;
            // 147 (0x93) is the expected reply type; the request above is sent with type 0x92.
            if (147 != Utility.toUnsigned(pkt[idx])) {
                Log.e("LiveVideoActivity", String.format(
                        "message type %d isn't GSS_MSG_GET_SPEAKER_SETTINGS_REP(%d)",
                        pkt[idx], 147));
                return -3;
            }
            idx += 1;

            // Both start at 1, so a reply that lacks these fields counts as failed with reason 1.
            int responseCode = 1;
            int failedReason = 1;
            int modelID = 0;
            // Fields are type, length, value triples. Only the first value byte is read for fields
            // 9, 10 and 40.
            while (idx < len) {
                switch (pkt[idx]) {
                    case 9: // responseCode
                        responseCode = pkt[idx + 2];
                        break;
                    case 10:
                        failedReason = pkt[idx + 2];
                        break;
                    case 40:
                        modelID = pkt[idx + 2];
                        break;
                    default:
                        break;
                }
                // The length byte is read unsigned, so a 200-byte field skips 202 bytes instead of
                // moving backward.
                idx += Utility.toUnsigned(pkt[idx + 1]) + 2; // type + length + value
            }
            Log.d("LiveVideoActivity", "Parse done!");
            if (responseCode == 0) {
                Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelID));
                return 0;
            }

            Log.e("LiveVideoActivity",
                    String.format(
                            "responseCode = %d, failedReason = %d",
                            responseCode, failedReason));
            return failedReason;
        }
    }

    private String getCurrentSensorScale() {
        return cd.temperature_scale_is_Celsius == 1 ? "°C" : "°F";
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        int x = (int) e.getX();
        // hours between the selected entry and the camera's current time
        int hoursAgo = day_status ? 23 - x : 719 - x;

        // Camera epoch time is in seconds, so it is multiplied by 1000 for Date. Formatting in UTC
        // shows the camera's own time, not the phone's zone.
        long curr_time = (temp_data.camera_epoch_time - hoursAgo * 3600);
        Date date = new Date(curr_time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:00");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


        String formattedDate = sdf.format(date) + "  " + e.getY() + getCurrentSensorScale();
        displayText.setText(formattedDate);
    }

    @Override
    public void onNothingSelected() {

    }


    private void showFailDialog(String msg) {
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this);
        alertCustomDialog.setMessage(msg);
        alertCustomDialog.setCancelButtonGone();
        alertCustomDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            finish();
        });

        // With ||, the dialog is shown unless the activity is both finishing and destroyed.
        if (!isFinishing() || !isDestroyed()){
            alertCustomDialog.create().show();
        }
    }

    private void _lambda$showFailDialog$15(DialogInterface dialog, int which){
        finish();
        Intent viewIntent = new Intent("android.intent.action.VIEW",
                Uri.parse("https://support.vendor.example/cgi/help/trouble/index.cgi?c=zoom&pk=10"));
        startActivity(viewIntent);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {

    }

    public void onLongPress(MotionEvent e) {

    }

    int toUnsigned(byte a) {
        // The parts add back to a itself, so the byte's sign is kept; this returns the same value
        // as the byte, not 0..255.
        return (a & 0x80) + (a & 0x7F);
    }

    Timer T = new Timer();

}
