package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsAdminDateTimeData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;

import org.apache.http.util.EncodingUtils;

/**
 * Settings screen that is driven by one asynchronous fetch and two click paths: the time-zone row
 * or arrow opens CitySettingFragment, and the synchronize button sends a reset-time request on a
 * plain background thread.
 */
public class SystemTimeSettingFragment extends SVFragment {
    private static final String _TAG = "SystemTimeSetting";
    /**
     * Value from AppUtils.getFixedIpfunIntValue for this camera, passed to AppUtils.addFixedIp
     * only when needAddFixedIp is true.
     */
    private int fixedIp;
    Bundle bundle,bundle_return;
    /**
     * Date and time data parsed from a successful reply in onPostExecute; it stays null until
     * then, and showSettings and gotoSettingCity read it.
     */
    OtherSettingsAdminDateTimeData osadtd;
    OtherSettingsAdminDateTimeData osadtd_set = new OtherSettingsAdminDateTimeData();
    CameraData cd;
    /**
     * Index 0 holds the admin account and index 1 the password, both copied from the arguments in
     * doInBackground and later passed on by gotoSettingCity.
     */
    String[] Admin_data = new String[2];
    ZwaveShareData shareData = ZwaveShareData.instance();
    ScrollView parnentLayout;
    boolean isFromSubcam = false;
    /**
     * Set in onCreateView when the camera's fixed-IP option is greater than zero; it decides
     * whether the request payload goes through AppUtils.addFixedIp.
     */
    private boolean needAddFixedIp = false;
    // Display names indexed by (time_zone - 1)
    static final String[] countries = {"(GMT-12:00) Kwajalein", "(GMT-11:00) Midway Island, Samoa", "(GMT-10:00) Hawaii",
            "(GMT-09:00) Alaska", "(GMT-08:00) Pacific Time (USA & Canada)", "(GMT-07:00) Arizona",
            "(GMT-07:00) Mountain Time (USA & Canada)", "(GMT-06:00) Mexico", "(GMT-06:00) Central Time (USA & Canada)",
            "(GMT-05:00) Indiana East, Colombia, Panama", "(GMT-05:00) Eastern Time (USA & Canada)",
            "(GMT-04:30) Caracas", "(GMT-04:00) Bolivia, Venezuela", "(GMT-04:00) Atlantic Time (Canada), Brazil West",
            "(GMT-03:00) Guyana", "(GMT-03:00) Brazil East, Greenland", "(GMT-02:00) Mid-Atlantic",
            "(GMT-01:00) Azores", "(GMT) Gambia, Liberia, Morocco", "(GMT) England", "(GMT+01:00) Tunisia",
            "(GMT+01:00) France, Germany, Italy", "(GMT+02:00) South Africa",
            "(GMT+02:00) Greece, Ukraine, Romania, Turkey", "(GMT+03:00) Iraq, Jordan, Kuwait",
            "(GMT+03:00) Moscow, St. Petersburg, Volgograd", "(GMT+03:30) Tehran", "(GMT+04:00) Armenia",
            "(GMT+04:00) Baku", "(GMT+05:00) Pakistan, Russia", "(GMT+05:00) Ekaterinburg",
            "(GMT+05:30) Kolkata, Mumbai, New Delhi", "(GMT+05:45) Kathmandu", "(GMT+06:00) Bangladesh, Russia",
            "(GMT+06:00) Almaty, Novosibirsk", "(GMT+06:30) Yangon (Rangoon)", "(GMT+07:00) Thailand, Russia",
            "(GMT+07:00) Krasnoyarsk", "(GMT+08:00) China, Hong Kong, Australia Western",
            "(GMT+08:00) Singapore, Taiwan, Russia", "(GMT+08:00) Irkutsk, Ulaan Bataar", "(GMT+09:00) Japan, Korea",
            "(GMT+09:00) Yakutsk", "(GMT+09:30) Central Australia", "(GMT+09:30) Adelaide", "(GMT+10:00) Guam, Russia",
            "(GMT+10:00) Australia", "(GMT+11:00) Solomon Islands", "(GMT+12:00) Fiji", "(GMT+12:00) New Zealand",
            "(GMT+13:00) Nukualofa"};

    public SystemTimeSettingFragment() {

    }

    /**
     * The arguments must carry a serializable "CameraData"; onCreateView and doInBackground also
     * read "isFromSubcam", "admin_account" and "admin_pw" from the same bundle.
     */
    public static SystemTimeSettingFragment newInstance(Bundle param_bundle) {
        SystemTimeSettingFragment fragment = new SystemTimeSettingFragment();
        fragment.setArguments(param_bundle);
        return fragment;
    }

    /**
     * Closes this fragment first, then lets the base class handle the back press.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    /**
     * Inflates the layout, reads the arguments and starts the fetch; the screen content stays
     * invisible until showSettings runs after a good reply.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.other_settings_admin_time_info, container, false);
        setSVFragmentView(view);
        ViewGroup relayout = (ViewGroup) view.findViewById(R.id.relayout);
        setupCustomTextFont(relayout);

        // The arguments bundle is stored in a field because doInBackground reads the admin
        // credentials from it later on a worker thread.
        bundle = getArguments();
        cd = (CameraData) bundle.getSerializable("CameraData");
        // Defaults to true when the key is absent.
        isFromSubcam = bundle.getBoolean("isFromSubcam",true);
        if (null != bundle) {
            if (null != cd) {
                // Any option value above zero turns on the fixed-IP step for the request built in
                // doInBackground; zero or a negative value leaves it off.
                int fun_option = AppUtils.getFixedIpfunOption(view.getContext(), cd.camId);
                needAddFixedIp = false;
                if(fun_option > 0)needAddFixedIp = true;
                fixedIp = (int) AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);
                // Hidden here so the user never sees empty fields while the request runs;
                // showSettings makes it visible again.
                parnentLayout = (ScrollView) findViewById(R.id.scrollView1);
                parnentLayout.setVisibility(View.INVISIBLE);

                // The camera id is the only task parameter; the account and password come from the
                // bundle inside the task.
                new GetOtherSettingsadminTimeinfoTask().execute(cd.camId);// issue request to get data.
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
                this.finish();
            }
        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            this.finish();
        }
        return view;
    }

    /**
     * Request code 153 is the one gotoSettingCity passes to startFragmentForResult, so a RESULT_OK
     * from CitySettingFragment also closes this screen; other results leave it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 153) {
            if (Activity.RESULT_OK == resultCode) {
                // finish this
                this.finish();
            }
        }
    }

    /**
     * Called from onPostExecute only after osadtd has been parsed, so the up time, current time
     * and time-zone label can be filled from it; it also wires the buttons, which is why the city
     * screen can only be opened after a good fetch.
     */
    public void showSettings() {
        parnentLayout.setVisibility(View.VISIBLE);
        TextView other_time_info = (TextView) findViewById(R.id.other_admin_time_info);
        TextView current_time = (TextView) findViewById(R.id.admin_current_time_info);
        TextView system_up_time_days = (TextView) findViewById(R.id.admin_system_up_time_days);
        TextView system_up_time_hours = (TextView) findViewById(R.id.admin_system_up_time_hours);
        TextView system_up_time_mins = (TextView) findViewById(R.id.admin_system_up_time_mins);
        TextView system_up_time_secs = (TextView) findViewById(R.id.admin_system_up_time_secs);
        ImageView forwardArrow = (ImageView) findViewById(R.id.admin_forwardArrow);
        other_time_info.setTextColor(Color.WHITE);
        other_time_info.setSelected(true);
        ((TextView) findViewById(R.id.timezone)).setSelected(true);
        ((TextView) findViewById(R.id.current_time)).setSelected(true);
        ((TextView) findViewById(R.id.system_time)).setSelected(true);

        // The synchronize button is shown only when the camera's function bits report support, but
        // its click listener below is attached either way.
        if(CameraUtils.isSupportsynchronizeTime(cd.function_bits)) {
            findViewById(R.id.synchronizeTime).setVisibility(View.VISIBLE);
        }
        // Runs the whole time reset off the main thread because the socket send and the receive
        // can block for up to 20 seconds; UI work is posted back through a main-looper Handler.
        findViewById(R.id.synchronizeTime).setOnClickListener(v -> {
            showLoadingDialog();
            // Takes the phone's current local time as a slash-separated string, which
            // CameraRequestDataFactory.doResetCameraTime builds into the request with the camera
            // id and saved credentials.
            CharSequence tm = DateFormat.format("yyyy/MM/dd/kk/mm/ss", Calendar.getInstance().getTime());
            byte[] payload = CameraRequestDataFactory.doResetCameraTime(cd.camId, cd.save_account, cd.save_password,
                    tm.toString());
            new Thread(() -> {
                DatagramSocket sock = null;
                try
                {
                    sock = new DatagramSocket();
                    // Sends to port 6037 on InetAddress.getLocalHost(), the same port the fetch
                    // task uses.
                    DatagramPacket packet = new DatagramPacket(payload, payload.length, InetAddress.getLocalHost(), 6037);
                    sock.send(packet);

                    byte[] pkt = new byte[1024];
                    packet = new DatagramPacket(pkt, pkt.length);
                    // A reply that takes more than 20 seconds raises a SocketTimeoutException,
                    // which the IOException branch catches, so no toast is shown in that case.
                    sock.setSoTimeout(20000);
                    sock.receive(packet);
                    // Only the responseCode from the parsed reply is used: 0 shows the success
                    // toast and any other value shows the failure toast.
                    CameraFailReasonParseData content = new CameraFailReasonParseData(pkt);
                    Log.e("alex", "resetTime responseCode = "+content.responseCode);
                    // Toasts must be shown on the main thread, so the result is posted to the main
                    // looper instead of being shown from this worker thread.
                    Handler h = new Handler(Looper.getMainLooper());
                    h.post(() -> {
                        if (content.responseCode == 0) {
                            ToastUtil.getInstance().showToast(getActivity(), R.string.success);
                        } else {
                            ToastUtil.getInstance().showToast(getActivity(), R.string.failed);
                        }
                    });
                } catch (SocketException se) {
                    se.printStackTrace();
                } catch (UnknownHostException uhe) {
                    uhe.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the socket and posts the loading dialog's dismissal
                    // on every path, whether the reply arrived, timed out or failed.
                    if (sock != null)
                        sock.close();
                    Handler h = new Handler(Looper.getMainLooper());
                    h.post(() -> dismissLoadingDialog());
                }
            }).start();
        });

        // The arrow and the time-zone value both open the same city selection screen.
        forwardArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gotoSettingCity();
            }
        });
        Button b = (Button) findViewById(R.id.other_settings_back);
        b.setSelected(true);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // osadtd is set just before showSettings is called from onPostExecute; if it is null here
        // the screen logs and closes instead.
        if (( null != osadtd )) {
            // system_up_time is a count of seconds that is split into days, hours, minutes and
            // seconds.
            int util_up_time = osadtd.system_up_time;
            // For example, 90061 seconds gives 1 day; 90061 minus 86400 leaves 3661, and 3661 /
            // 3600 gives 1 hour.
            int util_day = (util_up_time / 86400);
            int util_hour = (util_up_time - util_day * 86400) / 3600;
            // Continuing the example, 90061 / 60 is 1501 and 1501 % 60 gives 1 minute, while 90061
            // % 60 gives 1 second.
            int util_min = ((util_up_time / 60) % 60);
            int util_sec = (util_up_time % 60);
            if (util_day == 0 || util_hour == 0 || util_min == 0 || util_sec == 0) {
                system_up_time_days.setText("0");
                system_up_time_hours.setText("0");
                system_up_time_mins.setText("0");
                system_up_time_secs.setText("0");
            }
            system_up_time_days.setText(String.valueOf(util_day));
            system_up_time_hours.setText(String.valueOf(util_hour));
            system_up_time_mins.setText(String.valueOf(util_min));
            system_up_time_secs.setText(String.valueOf(util_sec));
            // currrent_time is expected to hold at least six dash-separated fields (year, month,
            // day, hour, minute, second); fewer fields would make the indexing below throw.
            String[] current_times = osadtd.currrent_time.split("-");
            // Single-digit fields are padded to two digits; for example, "23-4-5-9-7-30" becomes
            // 23, 04, 05, 09, 07, 30.
            for (int i = 0; i < current_times.length; i++) {
                if (current_times[i].length() < 2)    current_times[i] = "0" + current_times[i];
            }
            // The year field is taken as two digits and prefixed with "20", so the example above
            // is shown as "2023/04/05 09:07:30".
            StringBuilder share_data = new StringBuilder();
            share_data.append("20").append(current_times[0]).append("/").
                    append(current_times[1]).append("/").
                    append(current_times[2]).append(" ").
                    append(current_times[3]).append(":").
                    append(current_times[4]).append(":").
                    append(current_times[5]);
            current_time.setText(share_data.toString());

            // This listener is attached only when osadtd is present, unlike the arrow listener
            // above.
            findViewById(R.id.admin_timezone_value).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoSettingCity();
                }
            });
            // Each case from 1 to 51 shows countries[time_zone - 1]; for example, time_zone 22
            // shows "(GMT+01:00) France, Germany, Italy".
            switch (osadtd.time_zone) {
                case 1:
                    other_time_info.setText(countries[0]);
                    break;
                case 2:
                    other_time_info.setText(countries[1]);
                    break;
                case 3:
                    other_time_info.setText(countries[2]);
                    break;
                case 4:
                    other_time_info.setText(countries[3]);
                    break;
                case 5:
                    other_time_info.setText(countries[4]);
                    break;
                case 6:
                    other_time_info.setText(countries[5]);
                    break;
                case 7:
                    other_time_info.setText(countries[6]);
                    break;
                case 8:
                    other_time_info.setText(countries[7]);
                    break;
                case 9:
                    other_time_info.setText(countries[8]);
                    break;
                case 10:
                    other_time_info.setText(countries[9]);
                    break;
                case 11:
                    other_time_info.setText(countries[10]);
                    break;
                case 12:
                    other_time_info.setText(countries[11]);
                    break;
                case 13:
                    other_time_info.setText(countries[12]);
                    break;
                case 14:
                    other_time_info.setText(countries[13]);
                    break;
                case 15:
                    other_time_info.setText(countries[14]);
                    break;
                case 16:
                    other_time_info.setText(countries[15]);
                    break;
                case 17:
                    other_time_info.setText(countries[16]);
                    break;
                case 18:
                    other_time_info.setText(countries[17]);
                    break;
                case 19:
                    other_time_info.setText(countries[18]);
                    break;
                case 20:
                    other_time_info.setText(countries[19]);
                    break;
                case 21:
                    other_time_info.setText(countries[20]);
                    break;
                case 22:
                    other_time_info.setText(countries[21]);
                    break;
                case 23:
                    other_time_info.setText(countries[22]);
                    break;
                case 24:
                    other_time_info.setText(countries[23]);
                    break;
                case 25:
                    other_time_info.setText(countries[24]);
                    break;
                case 26:
                    other_time_info.setText(countries[25]);
                    break;
                case 27:
                    other_time_info.setText(countries[26]);
                    break;
                case 28:
                    other_time_info.setText(countries[27]);
                    break;
                case 29:
                    other_time_info.setText(countries[28]);
                    break;
                case 30:
                    other_time_info.setText(countries[29]);
                    break;
                case 31:
                    other_time_info.setText(countries[30]);
                    break;
                case 32:
                    other_time_info.setText(countries[31]);
                    break;
                case 33:
                    other_time_info.setText(countries[32]);
                    break;
                case 34:
                    other_time_info.setText(countries[33]);
                    break;
                case 35:
                    other_time_info.setText(countries[34]);
                    break;
                case 36:
                    other_time_info.setText(countries[35]);
                    break;
                case 37:
                    other_time_info.setText(countries[36]);
                    break;
                case 38:
                    other_time_info.setText(countries[37]);
                    break;
                case 39:
                    other_time_info.setText(countries[38]);
                    break;
                case 40:
                    other_time_info.setText(countries[39]);
                    break;
                case 41:
                    other_time_info.setText(countries[40]);
                    break;
                case 42:
                    other_time_info.setText(countries[41]);
                    break;
                case 43:
                    other_time_info.setText(countries[42]);
                    break;
                case 44:
                    other_time_info.setText(countries[43]);
                    break;
                case 45:
                    other_time_info.setText(countries[44]);
                    break;
                case 46:
                    other_time_info.setText(countries[45]);
                    break;
                case 47:
                    other_time_info.setText(countries[46]);
                    break;
                case 48:
                    other_time_info.setText(countries[47]);
                    break;
                case 49:
                    other_time_info.setText(countries[48]);
                    break;
                case 50:
                    other_time_info.setText(countries[49]);
                    break;
                case 51:
                    other_time_info.setText(countries[50]);
                    break;
                // Values outside 1 to 51, including 0 and negatives, leave the label with whatever
                // text the layout gave it.
                default:
                    break;
            }
        } else {
            // Without parsed data there is nothing to show, so the fragment closes.
            Log.e(_TAG, "Error - ossea is NULL");
            this.finish();
        }
    }

    /**
     * Hands the camera data, the parsed date and time data and the admin credentials to
     * CitySettingFragment; Admin_data is filled in doInBackground, which in this file always runs
     * before showSettings attaches the listeners that call this method.
     */
    private void gotoSettingCity() {
        Bundle param = new Bundle();
        param.putSerializable("CameraData", cd);
        param.putSerializable("osadtd",osadtd);
        param.putSerializable("admin_account", Admin_data[0]);
        param.putSerializable("admin_pw", Admin_data[1]);
        // Request code 153 ties the child's result to the check in onActivityResult.
        startFragmentForResult(R.id.rightFrameLayout, CitySettingFragment.newInstance(param), 153);
    }

    /**
     * Fetches the camera's date and time info
     */
    private class GetOtherSettingsadminTimeinfoTask extends AsyncTask<String, Void, byte[]> {

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work; onPostExecute dismisses the
            // dialog on every outcome.
            showLoadingDialog();
        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected byte[] doInBackground(String... params) {

            // Copies the credentials into Admin_data so that gotoSettingCity can pass the same
            // values on later.
            String admin_account = (String) bundle.getSerializable("admin_account");
            String admin_pw = (String) bundle.getSerializable("admin_pw");

            Admin_data[0] = admin_account;
            Admin_data[1] = admin_pw;

            String camIdStr = params[0];
            DatagramSocket sock = null;
            try {
                // A socket that cannot be created ends the task with null, and onPostExecute then
                // shows the generic failure dialog.
                try
                {
                    sock = new DatagramSocket();
                    // Receive waits at most ten seconds; a timeout is caught below and the task
                    // also ends with null.
                    sock.setSoTimeout(10000);
                }
                catch (SocketException se)
                {
                    Log.e(_TAG, "SocketException = " + se.toString());
                    return null;
                }
                // An interruption of this short pause is only printed, and the request is still
                // built and sent.
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // The camera id, account and password are all encoded as UTF-8 bytes before being
                // placed into the payload.
                byte[] bytes_camid = EncodingUtils.getBytes(camIdStr, "UTF-8");
                byte[] bytes_account = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] bytes_password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                // The fixed parts take 43 bytes, so the size is the account and password lengths
                // plus 43; for example, a 5-byte account and an 8-byte password give 56 bytes,
                // with the last byte written at index 42 + 5 + 8 = 55.
                byte[] payload = new byte[bytes_account.length + bytes_password.length + 43];
                // The same two leading bytes are checked by parseReply on the reply.
                payload[0] = (byte) 0xab;
                payload[1] = (byte) 0xcd;
                payload[2] = 0x00;
                // Byte 2 is always zero, so the length after the first four bytes is carried in
                // byte 3 alone; in the example above it is 56 - 4 = 52.
                payload[3] = (byte) (payload.length - 4);
                payload[4] = 0x01; // message format version
                payload[5] = (byte) 0x80; // get date/time info request
                // From byte 6 on, the fields follow the layout that parseReply walks: a one-byte
                // type, a one-byte length, then that many value bytes.
                payload[6] = 0x01;
                payload[7] = 0x01;
                payload[8] = 0x01;
                payload[9] = 0x02;
                payload[10] = 0x0A;
                // Exactly nine bytes of the camera id are copied to offsets 11 to 19, so the id
                // must encode to at least nine bytes; any longer id is cut to its first nine
                // bytes.
                System.arraycopy(bytes_camid, 0, payload, 11, 9);
                // This zero closes the ten-byte camera id field that starts at offset 11.
                payload[20] = 0x00;
                payload[21] = 0x0E;
                // The length counts the account bytes plus the zero byte written right after them.
                payload[22] = (byte) (bytes_account.length + 1);
                for (int i = 0; i < bytes_account.length; i++)
                    payload[23 + i] = bytes_account[i];
                // Every position after this depends on the account length, which is why the later
                // offsets are written relative to bytes_account.length.
                payload[23 + bytes_account.length] = 0x00;
                // The password field is built the same way as the account field, with its length
                // counting one extra trailing zero.
                payload[24 + bytes_account.length] = 0x0F;
                payload[25 + bytes_account.length] = (byte) (bytes_password.length + 1);
                for (int i = 0; i < bytes_password.length; i++)
                    payload[26 + bytes_account.length + i] = bytes_password[i];
                // This zero ends the password field; the short fields that follow each carry a
                // length of 1 and a single zero value.
                payload[26 + bytes_account.length + bytes_password.length + 0] = (byte) 0x00;
                payload[26 + bytes_account.length + bytes_password.length + 1] = (byte) 0x70;
                payload[26 + bytes_account.length + bytes_password.length + 2] = (byte) 0x01;
                payload[26 + bytes_account.length + bytes_password.length + 3] = (byte) 0x00;
                payload[26 + bytes_account.length + bytes_password.length + 4] = (byte) 0x71;
                payload[26 + bytes_account.length + bytes_password.length + 5] = (byte) 0x01;
                payload[26 + bytes_account.length + bytes_password.length + 6] = (byte) 0x00;
                payload[26 + bytes_account.length + bytes_password.length + 7] = (byte) 0x72;
                payload[26 + bytes_account.length + bytes_password.length + 8] = (byte) 0x01;
                payload[26 + bytes_account.length + bytes_password.length + 9] = (byte) 0x00;

                payload[26 + bytes_account.length + bytes_password.length + 10] = (byte) 0x74;
                payload[26 + bytes_account.length + bytes_password.length + 11] = (byte) 0x01;
                payload[26 + bytes_account.length + bytes_password.length + 12] = (byte) 0x00;
                payload[26 + bytes_account.length + bytes_password.length + 13] = (byte) 0x73;
                payload[26 + bytes_account.length + bytes_password.length + 14] = (byte) 0x01;
                payload[26 + bytes_account.length + bytes_password.length + 15] = (byte) 0x00;
                // This is the last byte of the buffer sized above, so the fixed tail adds up to
                // the 43 extra bytes.
                payload[26 + bytes_account.length + bytes_password.length + 16] = (byte) 0xfe;

                // When the fixed-IP option is on, the payload is replaced by whatever
                // AppUtils.addFixedIp returns, so the sent length may differ from the size worked
                // out above.
                if (needAddFixedIp) payload = AppUtils.addFixedIp(false, payload, fixedIp);

                try {
                    // The request goes to the loopback address on port 6037 rather than straight
                    // to the camera.
                    InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(payload, payload.length, inetAddress, 6037);
                    try {
                        sock.send(packet);
                        // The reply buffer holds 1514 bytes; a longer datagram is cut to that
                        // size, and parseReply reads only as far as the length stored in the
                        // reply.
                        byte[] responseByteArr = new byte[1514];
                        packet = new DatagramPacket(responseByteArr, responseByteArr.length);
                        // Blocks until a reply arrives or the ten-second timeout set above
                        // expires.
                        sock.receive(packet);
                        return responseByteArr;
                    } catch (InterruptedIOException ex) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException e) {
                        Log.e(_TAG, "IOException, ie = " + e.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
            } finally {
                if (null != sock)
                    sock.close();
            }

            // Reached after a receive timeout, so onPostExecute treats it the same as any other
            // failure.
            return null;
        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(final byte[] response) {
            // Runs on the main thread; the dialog shown in onPreExecute is dismissed before any
            // result or error is shown.
            dismissLoadingDialog();
            // A null response covers every failure in doInBackground: socket creation, a timeout,
            // an I/O error or an unknown host.
            if (null == response) {
                // get Other settings admin date time info failed
                MsgDialog dlg = new MsgDialog(getActivity(),
                        R.string.error, R.string.get_settings_failed,
                        false, R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        SystemTimeSettingFragment.this.finish();
                    }
                });
                dlg.Show();
                return;
            }
            // parseReply returns 0 only when the reply's response code is 0; any other value,
            // including the negative format errors, takes the error branch.
            final int failed_reason = parseReply(response);
            if (failed_reason == 0) {
                // The full reply bytes are handed to OtherSettingsAdminDateTimeData.Parse, and
                // only then is the screen filled in.
                osadtd = new OtherSettingsAdminDateTimeData();
                osadtd.Parse(response);
                showSettings();
            } else {
                // get other settings admin date time info failed
                int errId = R.string.getsettings_get_Other_settings_failed;
                // Failure reasons 4 and 5 get their own messages; every other value, including -1
                // to -3 from a bad header, keeps the generic message.
                switch (failed_reason) {
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    default:
                        break;
                }
                // Each error dialog closes the fragment when the user presses OK, so the screen
                // never stays open without data.
                Log.e(_TAG, "Faield reason = " + failed_reason + ". errId = " + errId);
                MsgDialog dlg = new MsgDialog(getActivity(),
                        R.string.error, errId,
                        false, R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        SystemTimeSettingFragment.this.finish();
                    }
                });
                dlg.Show();
            }
        }

        /**
         * Parse the reply packet
         * @param pkt
         * @return 0 on success, otherwise the failure reason or a negative format error
         */
        int parseReply(final byte[] pkt) {
            // Checks in order the two leading bytes, the format version in byte 4 and the message
            // type in byte 5, and returns -1, -2 or -3 at the first one that fails.
            if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // 129 is one more than the 0x80 type sent in the request; the byte is read unsigned so
            // the comparison works for values above 127.
            if (129 != Utility.toUnsigned(pkt[5])) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_DATE_TIME_INFO_REP(%d)", pkt[5], 129));
                return -3;
            }

            // If the reply has no 0x09 item, responseCode stays 1 and the method returns
            // fail_reason, which stays 1 if no 0x0A item is present either.
            byte responseCode = 1;
            byte modelID = 0;
            byte fail_reason = (byte) 0x01;
            // Bytes 2 and 3 form a 16-bit length, high byte first; for example, 0x00 and 0x34 give
            // 52.
            int msgLength = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);//the Byte order must be Big-Endian
            int i = 6;
            // Walks items from byte 6 for as long as the index is below msgLength.
            while (i < msgLength) {
                // Only types 0x09, 0x0A and 0x28 are read, each from its first value byte; all
                // other types are skipped by their length.
                switch (Utility.toUnsigned(pkt[i])) {
                    case 0x09:
                        responseCode = pkt[i + 2];
                        break;
                    case 0x0A:
                        fail_reason = pkt[i + 2];
                        break;
                    case 0x28:
                        modelID = pkt[i + 2];
                        break;
                }
                // Moves past the type byte, the length byte and the value; for example, an item
                // 0x09, 0x01, 0x00 at index 6 sets responseCode to 0 and moves the index to 9.
                i += Utility.toUnsigned(pkt[i + 1]) + 2;
            }
            Log.d(_TAG, "Parse done!");
            // A zero response code counts as success no matter which failure reason was read.
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, fail_reason));
                // The byte is widened to int with its sign kept, and onPostExecute uses this value
                // to choose the error message.
                return fail_reason;
            }
        }
    }
}
