/*
 * Walks the user through putting a device, stored as CameraData, onto the phone's current Wi-Fi
 * network using a seven-page ViewPager: password entry, WPS and scan instructions, a QR code for
 * the device to read, then connecting, failure and help pages. The QR code holds a random tag
 * character, two hex digits taken from the phone's IP address, the SSID and the password. A
 * TCPThread listens for the device's reply and hands it to mHandler, which accepts it only when it
 * carries the same tag. The reply's ID and password fill a naming dialog; the input is validated
 * and then confirmed by an online-status request whose answers arrive in isReceived. isReceived
 * posts codes to searchHandler, which saves the device, shows an error or returns the CameraData
 * as the result; shared fields such as cd, add_cam_show, stop6039 and checkCameraCount decide
 * which outcome fires.
 */
package com.cydenex.mCamView2.HDFragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CamIDOnlineStatusData;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScreenPagerAdapter;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ViewPagerListen;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.QRCodePackage;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.TCPThread;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.WifiEasyEasySetupCustomViewModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Registered as an online-status listener in onCreateView and removed in onDestroy; it is also the
 * ViewPager's page-change listener, which sets the title bar for each page.
 */
public class NewSmartWifiSetup extends SVFragment implements
        ViewPager.OnPageChangeListener, SVCameraOnlineStatusListener.UpdateListener {

    static final String _TAG = "WifiEasyEasySetupCustom";

    Intent intent;

    TextView SSID;
    String SSID_wifi;
    QRCodePackage qrCodePackage;
    List<View> viewList;
    /**
     * Top byte of the Wi-Fi address integer, 0 to 255, once get_wifi_ssid has run. The starting -1
     * means it has not been read yet, and 0 is treated as having no Wi-Fi connection.
     */
    int ip_addr = -1;
    /**
     * 1 when the caller passed Home=1. It decides whether a new entry becomes its own home ID and
     * is added through the view model in searchHandler, or is attached to NewHomeMainPage.cd's ID.
     */
    int from_home = 0;
    /**
     * Model number from the Model argument. 209 swaps in its own help page, texts and animations,
     * and 151, 201 and 209 each pick their own page images.
     */
    int selectModel;
    /**
     * ip_addr as exactly two upper-case hex digits, for example 10 gives 0A and 200 gives C8; the
     * scan step copies these two characters into the QR payload.
     */
    String wifi_addr;
    Message msg;
    /**
     * One-character array holding the tag placed first in the QR payload; a reply from the
     * listener counts only if its QR ID equals this character.
     */
    char[] random_char;
    /**
     * The same tag character as a String, handed to TCPThread.
     */
    String first_char;
    TextView keyin_title;
    Button back_btn;
    /**
     * Aliases of v1 to v7 read back out of viewList, so view1 is page 0 and view7 is page 6.
     */
    View view1, view2, view3, view4, view5, view6, view7;
    View v1, v2, v3, v4, v5, v6, v7;

    Bundle bundle;
    CameraData cd;
    /**
     * Listener for the device's reply to the QR code. A new one is created on each scan Continue,
     * and closeListenTCPThread shuts the latest.
     */
    TCPThread tcpThread;

    /**
     * Process-wide shared data; cancelling the naming dialog deletes the ID from it.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    private static final int wifi_set_dialog = 0;
    private static final int wifi_set_camera_name_dialog = 1;
    boolean alwayCheckCameraStatus = true;

    /**
     * Retries left for online-status polling in isReceived. It is set to 5 just before a check
     * starts and reset to 20 when the naming dialog is cancelled.
     */
    int checkCameraCount = 20;
    private AlertCustomDialog notZwaveDialog;
    /**
     * True once the current QR attempt has an outcome: a reply was handled, the user left the QR
     * page, or the timeout fired. While it is false, the 100-second timeout moves to the failure
     * page.
     */
    boolean add_cam_show = false;

    /**
     * Runs the 100-second QR timeout; its callbacks are removed when the user leaves the QR page
     * or cancels naming.
     */
    Handler handler;

    ViewPagerListen mViewPager;

    private WifiEasyEasySetupCustomViewModel viewModel;

    /**
     * The arguments may carry CameraData, Home and Model, which onCreateView reads.
     */
    public static NewSmartWifiSetup newInstance(Bundle args) {
        NewSmartWifiSetup fragment = new NewSmartWifiSetup();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives message 155 with the QR reply from TCPThread.
     */
    Handler mHandler;
    /**
     * Set once isReceived has posted a final code, so later status replies post nothing more;
     * cleared when a new check begins.
     */
    private boolean stop6039 = false;
    /**
     * Carries the outcome codes 0 to 4 from isReceived to the handler built in initHandler.
     */
    Handler searchHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wifi_easy_setup_custom, container, false);

        setSVFragmentView(view);

        // Scoped to this fragment; used to test whether an ID or name is already stored and to add
        // or delete camera info.
        viewModel = new ViewModelProvider(this).get(WifiEasyEasySetupCustomViewModel.class);

        intent = new Intent();
        bundle = getArguments();

        // Without arguments cd stays null and from_home and selectModel stay 0, so the non-home
        // flow and the default images apply.
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");

            from_home = bundle.getInt("Home");

            selectModel = bundle.getInt("Model");
        }

        NewHomeListPage.skip_check_network = true;

        getLayoutInflater();
        viewList = new ArrayList<View>();

        LayoutInflater mLi = LayoutInflater.from(getActivity());
        // Page order matters: indexes 0 to 6 are key-in, WPS, scan, QR code, connecting, failure
        // and help. Every setCurrentItem call and the onPageSelected switch rely on these indexes.
        v1 = mLi.inflate(R.layout.wifi_set_keyin, null);
        v2 = mLi.inflate(R.layout.wifi_set_wps, null);
        v3 = mLi.inflate(R.layout.wifi_set_scan, null);
        v4 = mLi.inflate(R.layout.wifi_set_qrcode, null);
        v5 = mLi.inflate(R.layout.wifi_set_connecting, null);
        v6 = mLi.inflate(R.layout.wifi_set_unconnect, null);

        // Model 209 gets its own help layout; the later model-209 branch looks up image ids such
        // as help_d1_image1 that come from that layout.
        if (selectModel == 209) { //D1W
            v7 = mLi.inflate(R.layout.wifi_set_help_d1w, null);
        } else {
            v7 = mLi.inflate(R.layout.wifi_set_help, null);
        }

        // Model 209 reuses the shared page layouts with its own strings, and hides the failure
        // page's first line and retry title.
        if (selectModel == 209) { //D1W
            ((TextView) v1.findViewById(R.id.textView2)).setText(R.string.add_gateway_wifi_keyin_d1w_msg);
            ((TextView) v2.findViewById(R.id.press_wps_btn_text)).setText(R.string.new_add_gateway_wps_d1w_msg);
            ((TextView) v3.findViewById(R.id.scan_text)).setText(R.string.new_add_gateway_scan_d1w_msg);
            ((TextView) v4.findViewById(R.id.scan_qrcode_text)).setText(R.string.new_add_gateway_wifi_qrcode_d1w_msg);
            ((TextView) v4.findViewById(R.id.camera_beep_text)).setText(R.string.gateway_beep_sound_d1w);

            ((TextView) v5.findViewById(R.id.connect_camera_text)).setText(R.string.new_add_gateway_wifi_connecting_d1w_msg);
            ((TextView) v6.findViewById(R.id.unable_connect_text)).setVisibility(View.GONE);
            ((TextView) v6.findViewById(R.id.reset_gateway_text)).setText(R.string.new_add_gateway_wifi_connecting_d1w_msg2);
            ((TextView) v6.findViewById(R.id.try_again_title)).setVisibility(View.INVISIBLE);

            ((TextView) v7.findViewById(R.id.guide_text)).setText(R.string.new_add_gateway_wifi_help_d1w_msg1);
        }
        viewList.add(v1);
        viewList.add(v2);
        viewList.add(v3);
        viewList.add(v4);
        viewList.add(v5);
        viewList.add(v6);
        viewList.add(v7);

        view1 = viewList.get(0);
        view2 = viewList.get(1);
        view3 = viewList.get(2);
        view4 = viewList.get(3);
        view5 = viewList.get(4);
        view6 = viewList.get(5);
        view7 = viewList.get(6);

        // In this class pages change through setCurrentItem calls from the buttons, the timeout
        // and goBackEvent; scrolling is switched off on the custom pager.
        mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        mViewPager.setCurrentItem(0);
        mViewPager.setScrollble(false);

        // Above API 26 the SSID is read only when at least one location permission is already
        // held. If neither is held, request 17 is sent and the read waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > 26) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 17);
            } else {
                get_wifi_ssid();
                // An ip_addr of 0 means there is no usable Wi-Fi address, so the flow cannot
                // continue and the dialog's OK closes the fragment.
                if (SSID_wifi == null || ip_addr == 0) {
                    new MsgDialog(getActivity(), R.string.error, R.string.device_need_to_connect_wifi, false, R.string.ok, (DialogInterface.OnClickListener) (dialog, which) -> finish()).Show();
                }
            }
        } else {
            get_wifi_ssid();
            if (SSID_wifi == null || ip_addr == 0) {
                new MsgDialog(getActivity(), R.string.error, R.string.device_need_to_connect_wifi, false, R.string.ok, (DialogInterface.OnClickListener) (dialog, which) -> finish()).Show();
            }
        }

        keyin_title = findViewById(R.id.keyin_title);
        back_btn = findViewById(R.id.Btn_back);
        back_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                goBackEvent();
            }
        });

        // On first creation get_wifi_ssid ran before this view was looked up, while SSID was still
        // null, so the text is set here instead.
        SSID = view1.findViewById(R.id.SSID);
        final EditText wifi_pw = view1.findViewById(R.id.password_edit);
        final CheckBox show_pw = view1.findViewById(R.id.show_pw_checkBox);
        SSID.setText(SSID_wifi);

        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Message 155 carries the QRCodePackage under qrCodeRead. A reply tagged with any
                // other character is ignored and the listener keeps running, so only an answer to
                // the QR code currently shown is taken.
                if (msg.what == 155) {

                    qrCodePackage = (QRCodePackage) msg.getData().getSerializable("qrCodeRead");
                    String qrCodeID = qrCodePackage.getQrCodeID();
                    Log.e("devuser", "qrCodeID = " + qrCodeID);
                    if (qrCodeID.equals(String.format("%c", random_char[0]))) {
                        Log.e(_TAG, "get qr code string = " + qrCodePackage.getCamID());
                        Log.e("devuser", "get qr code string = " + qrCodePackage.getCamID());
                        closeListenTCPThread();
                        got_camera_password(qrCodePackage);
                    }
                }
                super.handleMessage(msg);
            }
        };

        show_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null transformation shows the password as typed; PasswordTransformationMethod
                // masks it again.
                if (show_pw.isChecked()) {
                    if (wifi_pw.getText().toString() != null)
                        wifi_pw.setTransformationMethod(null);
                } else {
                    if (wifi_pw.getText().toString() != null)
                        wifi_pw.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

        Button keyin_cancel = view1.findViewById(R.id.keyin_cancel);
        keyin_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button keyin_submit = view1.findViewById(R.id.keyin_submit);
        keyin_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifi_pw.clearFocus();
                mViewPager.setCurrentItem(1);
            }
        });

        Button wps_continue = view2.findViewById(R.id.wps_continue);
        wps_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });

        Button scan_continue = view3.findViewById(R.id.scan_continue);
        scan_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wifi_addr is null until get_wifi_ssid has run, for example while the location
                // request is pending, so Continue does nothing then. Once set it always has two
                // characters, which the payload reads as tmp[0] and tmp[1].
                if (wifi_addr != null && !wifi_addr.isEmpty() && !(wifi_addr.equals(""))) {

                    // Starts a new attempt. The timeout below may switch to the failure page until
                    // a reply, a back press or the No button sets this flag.
                    add_cam_show = false;

                    mViewPager.setCurrentItem(3);

                    int asciiNum;
                    Random mRandom = new Random();
                    // nextInt(93) gives 0 to 92, so the sum is 33 to 125, all printable ASCII, and
                    // the modulo leaves it unchanged. For example, 40 becomes 73, the letter I.
                    asciiNum = (mRandom.nextInt(126 - 33) + 33) % 127;
                    if (asciiNum < 33) {
                        asciiNum += 33;
                    }

                    random_char = Character.toChars(asciiNum);
                    char[] tmp = wifi_addr.toCharArray();
                    Log.i(_TAG, String.format("random_char[0] = %c", random_char[0]));
                    String wifi_pw_enter = wifi_pw.getText().toString();
                    // Payload layout is tag, two hex digits, SSID, the separator &!^~, then the
                    // password. With tag K, wifi_addr 0A, SSID Home and password abc it reads
                    // K0AHome&!^~abc, and first_char becomes K.
                    String wifi_info = String.format("%c%c%c%s&!^~%s", random_char[0], tmp[0], tmp[1], SSID_wifi, wifi_pw_enter);
                    first_char = wifi_info.substring(0, 1);
                    // Draws the payload onto the QR page before the listener starts.
                    encode(wifi_info);
                    handler = new Handler();

                    // If the attempt still has no outcome after 100 000 ms, listening stops, the
                    // failure page (index 5) is shown and the attempt is marked finished.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!add_cam_show) {
                                closeListenTCPThread();
                                mViewPager.setCurrentItem(5);
                                add_cam_show = true;
                            }
                        }
                    }, 100 * 1000);

                    // A new TCPThread is made on each Continue press; the field keeps only the
                    // latest one, which is the one closeListenTCPThread shuts.
                    tcpThread = new TCPThread(mHandler, first_char);
                    tcpThread.start();
                }
            }
        });

        Button qrcode_no = view4.findViewById(R.id.qrcode_no);
        qrcode_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attempt is marked done and the timeout removed before returning to WPS, so
                // the failure page does not appear later.
                add_cam_show = true;
                closeListenTCPThread();
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                mViewPager.setCurrentItem(1);

            }
        });
        Button qrcode_yes = view4.findViewById(R.id.qrcode_yes);
        qrcode_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes only moves to the connecting page; the listener and timeout started on the
                // QR page keep running there.
                mViewPager.setCurrentItem(4);
            }
        });

        TextView qrode_help = view4.findViewById(R.id.qrcode_help);
        qrode_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Help is page 6; goBackEvent returns from it to the QR page, index 3, whichever
                // page opened it.
                mViewPager.setCurrentItem(6);
            }
        });
        TextView connecting_help = view5.findViewById(R.id.connecting_help);
        connecting_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(6);
            }
        });
        TextView try_again = view6.findViewById(R.id.try_again);
        try_again.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result 666 followed by finish leaves the retry to whatever handles that code.
                setResult(666, intent);
                finish();
            }
        });

        // These image ids exist only in the help layout chosen for the same model above, so the
        // two model checks must agree.
        if (selectModel == 209) {
            ImageView help_image1 = (ImageView) view7.findViewById(R.id.help_d1_image1);
            ImageView help_image2 = (ImageView) view7.findViewById(R.id.help_d1_image2);
            ImageView help_image3 = (ImageView) view7.findViewById(R.id.help_d1_image3);
            ImageView help_image4 = (ImageView) view7.findViewById(R.id.help_d1_image4);

            animStart(help_image1, R.drawable.anim_help_duringstartup);
            animStart(help_image2, R.drawable.anim_help_nointernet);
            animStart(help_image3, R.drawable.anim_help_scanningqrcode);
            animStart(help_image4, R.drawable.anim_help_connectingwifi);
        }else{
            ImageView help_scanning = (ImageView) view7.findViewById(R.id.help_scanning);
            ImageView help_connecting = (ImageView) view7.findViewById(R.id.help_connecting);
            animStart(help_scanning, R.drawable.anim_help_scanning);
            animStart(help_connecting, R.drawable.anim_help_connecting);
        }
        ImageView connecting_waiting = (ImageView) view5.findViewById(R.id.connecting_waiting);
        animStart(connecting_waiting, R.drawable.anim_connecting_waiting);


        ImageView wps_img = (ImageView) view2.findViewById(R.id.wps_img);
        ImageView scan_img = (ImageView) view3.findViewById(R.id.scan_img);
        ImageView connecting_img = (ImageView) view5.findViewById(R.id.connecting_img);
        ImageView unconnect_img = (ImageView) view6.findViewById(R.id.unconnect_img);
        // Other models keep the images set in the layouts. For 209 the connecting image is first
        // set to a still picture and then replaced by the animation.
        switch (selectModel) {
            case 151:
                animStart(wps_img, R.drawable.anim_wps_731);
                scan_img.setImageResource(R.drawable.new_add_scan_731);
                connecting_img.setImageResource(R.drawable.new_add_connecting_731);
                unconnect_img.setImageResource(R.drawable.new_add_unconnect_731);
                break;
            case 201:
                animStart(wps_img, R.drawable.anim_wps_722);
                scan_img.setImageResource(R.drawable.new_add_scan_722);
                connecting_img.setImageResource(R.drawable.new_add_connecting_722);
                unconnect_img.setImageResource(R.drawable.new_add_unconnect_722);
                break;
            case 209:
                animStart(wps_img, R.drawable.anim_wps_d1w);
                animStart(scan_img, R.drawable.anim_howtoscan_d1w);
                connecting_img.setImageResource(R.drawable.new_add_connecting_d1w);
                animStart(connecting_img, R.drawable.anim_add_connecting_d1w);
                unconnect_img.setImageResource(R.drawable.new_add_unconnect_d1w);
                break;
            default:
                break;
        }
        // searchHandler must exist before the status listener starts, because isReceived posts to
        // it.
        initHandler();

        // Registered here and removed in onDestroy.
        SVCameraOnlineStatusListener.instance().registerReceiveState(this);
        SVCameraOnlineStatusListener.instance().startListener();

        return view;
    }

    /**
     * Leaving page 3 abandons the QR attempt, so the listener, the timeout and the flag are
     * settled first. Help (6) goes back to 3, other pages step down by one, and page 0 closes the
     * fragment. For example, back on page 4 shows page 3 without touching the listener, while back
     * on page 3 stops it and shows page 2.
     */
    private void goBackEvent() {
        if (mViewPager.getCurrentItem() != 0) {
            if (mViewPager.getCurrentItem() == 3) {
                Log.e("devuser", "關閉qrocde...");
                closeListenTCPThread();
                if(handler != null)
                    handler.removeCallbacksAndMessages(null);
                add_cam_show = true;
            }
            if (mViewPager.getCurrentItem() == 6) {
                mViewPager.setCurrentItem(3);
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.e("devuser", "onPageSelected = " + position);
        switch (position) {
            case 0:
                keyin_title.setText(getResources().getString(R.string.new_add_cam_wifi_title));
                back_btn.setVisibility(View.VISIBLE);
                break;
            case 1:
                keyin_title.setText(getResources().getString(R.string.wps_button));
                // Model 209 overrides the title set just above and shows a second hint line.
                if (selectModel == 209) { // D1W
                    keyin_title.setText(getResources().getString(R.string.wps_button_d1w));
                    ((TextView) v2.findViewById(R.id.press_wps_btn_text2)).setVisibility(View.VISIBLE);
                }
                back_btn.setVisibility(View.VISIBLE);
                break;
            case 2:
                keyin_title.setText(getResources().getString(R.string.new_add_wifi_scan_title));
                back_btn.setVisibility(View.VISIBLE);
                break;
            case 3:
                keyin_title.setText(getResources().getString(R.string.new_add_wifi_qrcode_title));
                back_btn.setVisibility(View.VISIBLE);
                break;
            case 4:
                keyin_title.setText(getResources().getString(R.string.new_add_wifi_connecting_title));
                back_btn.setVisibility(View.VISIBLE);
                break;
            case 5:
                keyin_title.setText(getResources().getString(R.string.new_add_wifi_unconnect_title));
                back_btn.setVisibility(View.GONE);
                break;
            case 6:
                keyin_title.setText(getResources().getString(R.string.new_add_wifi_help_title));
                back_btn.setVisibility(View.VISIBLE);
                break;
        }

        if (position != 0) {
            EditText wifi_pw = view1.findViewById(R.id.password_edit);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(wifi_pw.getWindowToken(), 0);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Fills SSID_wifi, ip_addr and wifi_addr from the current Wi-Fi connection and shows the SSID
     * if the view exists. It is called from onCreateView and again after the permission is
     * granted.
     */
    public void get_wifi_ssid() {

        WifiManager wifiMan = (WifiManager) getActivity().getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);

        // From Android 10 the SSID comes straight from the connection info, with its surrounding
        // quotes removed.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            SSID_wifi = wifiMan.getConnectionInfo().getSSID().replace("\"", "");
            int ip = wifiMan.getConnectionInfo().getIpAddress();

            // >> binds tighter than &, so this is the top byte, 0 to 255, of the address integer.
            ip_addr = ip >> 24 & 0xFF;
            // Pads to two digits: 10 gives 0A, while 16 already gives 10.
            if (ip_addr >= 16) {
                wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
            } else {
                wifi_addr = "0" + Integer.toHexString(ip_addr).toUpperCase();
            }

        } else {
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            // Looks up getWifiApConfiguration by reflection; its SSID is only logged and does not
            // set SSID_wifi.
            Method[] wmMethods = wifiMan.getClass().getDeclaredMethods();
            for (Method method : wmMethods) {
                if (method.getName().equals("getWifiApConfiguration")) {

                    try {
                        WifiConfiguration wifiConfig = (WifiConfiguration) method.invoke(wifiMan);
                        Log.i(_TAG, "get ssid = " + wifiConfig.SSID);
                    } catch (IllegalArgumentException e) {

                        e.printStackTrace();
                    } catch (IllegalAccessException e) {

                        e.printStackTrace();
                    } catch (InvocationTargetException e) {

                        e.printStackTrace();
                    }
                }
            }

            int ip = wifiInfo.getIpAddress();

            ip_addr = ip >> 24 & 0xFF;
            if (ip_addr >= 16) {
                wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
            } else {
                wifi_addr = "0" + Integer.toHexString(ip_addr).toUpperCase();
            }


            // Below Android 10 the SSID comes from the configured network whose networkId matches
            // the connection. With ip_addr 0 it is not looked up, so SSID_wifi keeps its old
            // value, which is null on the first call.
            if (ip_addr != 0) {
                int id = wifiInfo.getNetworkId();
                List<WifiConfiguration> wifiConfiguration = wifiMan
                        .getConfiguredNetworks();
                for (WifiConfiguration config : wifiConfiguration) {
                    if (config.networkId == id) {
                        SSID_wifi = config.SSID.replace("\"", "");

                        break;
                    }
                }
            }
        }
        // SSID is null on the first call from onCreateView, which sets the text itself afterwards.
        if (SSID != null)
            SSID.setText(SSID_wifi);

    }

    /**
     * Renders str as a 500x500 QR code with UTF-8 text and puts it in the QR page's image. On
     * WriterException the trace is printed and the image keeps whatever it showed before.
     */
    private void encode(String str) {
        BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
        QRCodeWriter writer = new QRCodeWriter();
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = writer.encode(str, barcodeFormat, 500, 500, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            //雙層for循環設定圖片QRcode顏色
            int WHITE = 0xFFFFFFFF;
            int BLACK = 0xFF000000;
            // pixels is row-major, so row i, column j sits at i*width+j; BitMatrix.get takes x
            // first, which is why it is called as get(j, i).
            for (int i = 0; i < height; i++) { //行
                for (int j = 0; j < width; j++) { //列
                    pixels[i * width + j] = bitMatrix.get(j, i) ? BLACK : WHITE;
                }
            }

            //生成圖片
            Bitmap bitmap = Bitmap.createBitmap(width,
                    height, Bitmap.Config.ARGB_8888);
            //圖片顏色填充
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            ImageView qr_image = view4.findViewById(R.id.QRImage);
            qr_image.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a matched QR reply. add_cam_show is set first so the pending timeout cannot switch
     * to the failure page. Both branches test the same condition in opposite order: a new ID opens
     * the naming dialog with the keyboard shown, and a known ID shows the existing name and, on
     * OK, returns that CameraData with result 881.
     */
    public void got_camera_password(QRCodePackage qrcp) {
        add_cam_show = true;
        if (1 == from_home) {
            cd = new CameraData();
            cd.camId = qrcp.getCamID();
            if (!viewModel.checkCamIdIsExited(cd.camId)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);//控制軟鍵盤彈出
                createDialog(wifi_set_camera_name_dialog).show();
            } else {
                String massage = getString(R.string.thisidhasalreadybeenadded)
                        + "\n (" + viewModel.getExistedCameraName(cd.camId) + ")";
                new MsgDialog(getActivity(), R.string.error, massage, false, R.string.ok,
                        (dialog, which) -> {
                            bundle = new Bundle();
                            intent = new Intent();

                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            setResult(881, intent);
                            finish();
                        }).Show();
            }
        } else {
            cd = new CameraData();
            cd.camId = qrcp.getCamID();
            if (viewModel.checkCamIdIsExited(cd.camId)) {
                String massage = getString(R.string.thisidhasalreadybeenadded)
                        + "\n (" + viewModel.getExistedCameraName(cd.camId) + ")";
                new MsgDialog(getActivity(), R.string.error, massage, false, R.string.ok,
                        (dialog, which) -> {
                            bundle = new Bundle();
                            intent = new Intent();

                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            setResult(881, intent);
                            finish();
                        }).Show();
            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);//控制軟鍵盤彈出
                createDialog(wifi_set_camera_name_dialog).show();
            }
        }
    }

    /**
     * Does nothing when no listener was started; an IOException from closing is only printed.
     */
    protected void closeListenTCPThread() {
        if (tcpThread != null) {
            try {
                tcpThread.closeListening();
                Log.e("devuser", "tcpThread closeListening");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the naming dialog; any id other than wifi_set_camera_name_dialog returns null. It
     * reads qrCodePackage, so it must run only after message 155 has stored a reply.
     */
    private AlertCustomDialog createDialog(int id) {
        switch (id) {

            case wifi_set_camera_name_dialog:

                LayoutInflater factory5 = LayoutInflater.from(getActivity());
                final View textEntryView5 = factory5.inflate(R.layout.wifi_info_add_camera_dialog, null);

                TextView id_txt = (TextView) textEntryView5.findViewById(R.id.id_txt);
                TextView pw_txt = (TextView) textEntryView5.findViewById(R.id.pw_txt);

                String tmp = getString(R.string.camera_found);

                final EditText keyin_camera_content = (EditText) textEntryView5.findViewById(R.id.camera_name_edit);

                //Extract cam
                String camID = qrCodePackage.getCamID();
                String camPW = qrCodePackage.getCamPassword();
                // The ID and password shown here are read back from these views when saving, so
                // the stored password is the one from the QR reply.
                id_txt.setText(camID);
                pw_txt.setText(camPW);

                if (NewHomeListPage.Debug_only)
                    Log.i(_TAG, String.format("camID = %s, camlen = %d", camID, camPW.length()));

                AlertCustomDialog addCameraDialog = new AlertCustomDialog(getActivity())
                        .setTitle(tmp)
                        .setView(textEntryView5)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {

                            // With connectivity status 0, OK does nothing further.
                            if (NetworkUtil.getConnectivityStatus(getActivity()) == 0) {
                                return;
                            }

                            // The name must be non-blank, so three spaces trim to length 0 and get
                            // the empty-name error. The 20-character limit counts the raw text
                            // including spaces, so 21 characters fail.
                            if (keyin_camera_content.getText().length() > 0 && keyin_camera_content.getText().toString().trim().length() != 0) {

                                if (keyin_camera_content.getText().length() > 20) {

                                    //error message
                                    AlertCustomDialog siginErrorMsg = new AlertCustomDialog(getActivity());
                                    siginErrorMsg.setTitle(R.string.cameraNameExceedsMaxLength);
                                    siginErrorMsg.setCancelable(false);
                                    siginErrorMsg.setPositiveButton(R.string.ok,
                                            (dialog12, whichButton1) -> {

                                                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);//控制軟鍵盤彈出
                                                // Reopening builds a new dialog on a freshly
                                                // inflated view, so the name typed before is not
                                                // carried over.
                                                createDialog(wifi_set_camera_name_dialog).show();
                                            })
                                            .create().show();

                                } else {

                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(keyin_camera_content.getWindowToken(), 0);

                                    // The field cd is replaced here, before validation, by a fresh
                                    // CameraData for the QR reply's ID.
                                    cd = null;
                                    cd = new CameraData();
                                    cd.camId = camID;
                                    // A home entry is its own home; otherwise the device is placed
                                    // under the camera currently held in NewHomeMainPage.cd.
                                    if (1 == from_home) {
                                        cd.homeId = cd.camId;
                                    } else {
                                        cd.homeId = NewHomeMainPage.cd.camId;
                                    }
                                    cd.name = keyin_camera_content.getText().toString();
                                    cd.password = AESUtils.encryptDecryptString(pw_txt.getText().toString());
                                    cd.streamingType = 0;
                                    cd.updateIcon = 1;
                                    cd.is_use_gallery = 0;
                                    // Seven zero bytes until isReceived copies in the device's own
                                    // function bits.
                                    cd.function_bits = new byte[7];
                                    cd.registerId = SplashScreen.registrationId;
                                    checkGatewayInfoAndSaved(cd);
                                }

                            } else {

                                //error message
                                AlertCustomDialog siginErrorMsg = new AlertCustomDialog(getActivity());
                                siginErrorMsg.setTitle(R.string.cameraName_cannot_be_null);
                                siginErrorMsg.setCancelable(false);
                                siginErrorMsg.setPositiveButton(R.string.ok,
                                        (dialog15, whichButton14) -> {

                                            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);//控制軟鍵盤彈出
                                            createDialog(wifi_set_camera_name_dialog).show();
                                        })
                                        .create().show();
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(keyin_camera_content.getWindowToken(), 0);
                            // Removes the QR timeout; handler was created in the scan step, before
                            // the listener whose reply led here was started.
                            handler.removeCallbacksAndMessages(null);
                            Log.i(_TAG, "Thread listen on 6038 ended!");

                            checkCameraCount = 20;

                            // Cancelling removes any stored record of this ID from the shared
                            // data, its list and the view model, then closes the fragment.
                            shareData.deleteCameraFromDB(cd.camId);
                            shareData.camDataArrayList.remove(cd);
                            viewModel.deleteCameraInfo(cd.camId);
                            finish();
                        });

                return addCameraDialog.create();

        }
        return null;
    }

    /**
     * Checks, in order: a non-empty name, an ID of at least 9 characters, an ID that CameraUtils
     * accepts, an ID not already stored, and a name not already used. The first failure shows its
     * message and stops. On success cd becomes the device under test, stop6039 is cleared and five
     * retries are allowed before one online-status request is sent; isReceived handles the
     * answers.
     */
    private void checkGatewayInfoAndSaved(CameraData cd) {

        if (cd.name.length() == 0) {
            showErrorDialog(R.string.setting_sensor_value_not_null_for_zwave_name);
            return;
        }

        if (cd.camId.length() < 9) {
            showErrorDialog(R.string.camId_must_be_9_digits_long_numeric_value);
            return;
        }

        if (!CameraUtils.checkCameraIdIsVaild(cd.camId)) {
            showErrorDialog(R.string.this_gatewayid_does_not_exist);
            return;
        }

        if (viewModel.checkCamIdIsExited(cd.camId)) {
            showErrorDialog(getResources().getString(R.string.thisidhasalreadybeenadded)
                    + "\n (" + viewModel.getExistedCameraName(cd.camId) + ")");
            return;
        }

        if (viewModel.checkNameIsExited(cd.name)) {
            showErrorDialog(R.string.gateway_name_can_not_be_the_same);
            return;
        }
        this.cd = cd;
        showLoadingDialog();
        stop6039 = false;
        checkCameraCount = 5;
        NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
    }

    /**
     * For request code 0 with data, it asks for the device's online status, sets camColor to 1 and
     * returns the CameraData with result -1, the value of Activity.RESULT_OK. Other codes or null
     * data do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                switch (requestCode) {
                    case 0:
                        if (data != null) {
                            CameraData cd = (CameraData) data.getExtras().getSerializable("CameraData");
                            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                            cd.camColor = 1;

                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            setResult(-1, intent);
                            finish();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Built only once. Codes come from isReceived: 0 saves the device, 1, 2 and 4 close the
     * loading dialogs and show their errors, and 3 returns the result.
     */
    private void initHandler() {
        if (searchHandler == null) {
            searchHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {
                        case 0:
                            // Prepares storage for the accepted device: a directory named after
                            // its ID under the app's private files, whose path is stored in cd.
                            // Only the home flow adds it through the view model here, and code 3
                            // follows 300 ms later.
                            if (null != cd) {
                                bundle.putSerializable("CameraData", cd);
                                File d = getActivity().getFileStreamPath(cd.camId);
                                cd.path = d.toString();
                                d.mkdir();
                                if (1 == from_home) {
                                    viewModel.addCameraInfo(cd);
                                }
                                dismissLoadingDialog();
                                searchHandler.sendEmptyMessageDelayed(3, 300);
                            }
                            break;
                        case 1:
                            dismissAllLoadingDialog();
                            showErrorDialog(R.string.notgateway);
                            break;
                        case 2:
                            dismissAllLoadingDialog();
                            showErrorDialog(R.string.gatewayoffline);
                            break;
                        case 3:
                            // Clears any queued messages before returning cd with result -1 and
                            // closing.
                            searchHandler.removeCallbacksAndMessages(null);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(-1, intent);
                            finish();
                            break;
                        case 4:
                            dismissAllLoadingDialog();
                            showErrorDialog(R.string.authority_not_allowed);
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

    /**
     * Warning dialog with a text resource and a single OK button that only closes it.
     */
    private void showErrorDialog(int message) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }

    /**
     * Same dialog for text built at run time, such as the message that includes an existing name.
     */
    private void showErrorDialog(String message) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }

    /**
     * Code 17 is the location request from onCreateView or the retry below. grantResults must hold
     * both entries before either is read, so an empty result falls to the refusal path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Either requested permission is enough, as in the check in onCreateView.
        if (requestCode == 17 && grantResults.length > 1 &&
                (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            get_wifi_ssid();
            if (SSID_wifi == null || ip_addr == 0) {
                new MsgDialog(getActivity(), R.string.error, R.string.device_need_to_connect_wifi, false, R.string.ok, (DialogInterface.OnClickListener) (dialog, which) -> finish()).Show();
            }
        } else {
            LogUtils.e("WifiEasyEasySetupCustom", "onRequestPermissionsResult  WRITE_EXTERNAL_STORAGE = 不同意");
            new AlertCustomDialog(getActivity())
                    .setTitle(R.string.warning)
                    .setMessage(R.string.permission_msg)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // While shouldShowRequestPermissionRationale is true, OK asks again.
                        // Otherwise a second dialog sends the user to the application details
                        // settings screen for the package named in the Uri, and the fragment
                        // closes. Cancel or dismissing the dialog closes the fragment.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 17);
                        } else {
                            new AlertCustomDialog(getActivity())
                                    .setTitle(R.string.warning)
                                    .setMessage(R.string.permission_intent_msg_location)
                                    .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", "com.brivetor.CameraIppatsu2", null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    })
                                    .setCancelButtonGone()
                                    .create().show();
                        }
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                    .overrideCustomCancelListener((cancelListener) -> finish())
                    .create().show();
        }
    }

    /**
     * Back follows the same page steps as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        goBackEvent();
    }

    /**
     * Undoes the listener registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        SVCameraOnlineStatusListener.instance().unRegisterReceiveState(this);
        super.onDestroy();
    }

    /**
     * drawAnim must be an animation-list resource; any other drawable fails the cast to
     * AnimationDrawable.
     */
    public void animStart(ImageView imageView, int drawAnim) {
        imageView.setImageResource(drawAnim);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Called for each status message. The byte at index 5 is the message type, and only 0x14 and
     * 0x17 are parsed. The local cd shadows the field: cd is the parsed reply and this.cd is the
     * device under test. Any exception, including one from this.cd being null, is printed and the
     * message is dropped.
     */
    @Override
    public void isReceived(byte[] Data) {
        try {
            CamIDOnlineStatusData cd = new CamIDOnlineStatusData();
            int type = Utility.toUnsigned(Data[5]);
            if (type == 0x14 || type == 0x17) {

                int rv = cd.Parse(Data);

                if (rv >= 0) {
                    // Replies for other IDs are ignored, except the 001001001 case below. The
                    // reply's details are copied into this.cd, with model_id taken only when
                    // positive, so a 0 keeps the old value.
                    if (cd.camID.equalsIgnoreCase(this.cd.camId)) {
                        int model_id = cd.Online_modelID;
                        byte[] function_bits = cd.function_bits;
                        int function_version = cd.function_version;
                        int function_usage = cd.function_usage;
                        byte cam_color = cd.cam_color;
                        int firmware_version = cd.firmware_version;
                        int config_version = cd.config_version;
                        String clientModelID = cd.clientModelID;

                        if (model_id > 0) {
                            this.cd.model_id = model_id;
                        }
                        this.cd.function_bits = function_bits;
                        this.cd.function_version = function_version;
                        this.cd.function_usage = function_usage;
                        this.cd.camColor = cam_color;
                        this.cd.firmware_version = firmware_version;
                        this.cd.config_version = config_version;
                        this.cd.clientModelID = clientModelID;

                        // When bit value 8 of function_bits[1] is set, the device's clientModelID
                        // decides between code 0 (accept) and code 4.
                        if (8 == (this.cd.function_bits[1] & 8)) {

                            if (CameraUtils.checkCameraIsVaild(this.cd.clientModelID)) {
                                if (!stop6039) {
                                    searchHandler.sendEmptyMessage(0);
                                    stop6039 = true;
                                }
                            } else {
                                if (!stop6039) {
                                    searchHandler.sendEmptyMessage(4);
                                    stop6039 = true;
                                }
                            }

                        } else {
                            // The byte is signed, so 0x81 reads as -127 and falls to the retry
                            // branch just like 0. A positive value posts code 0 only when
                            // doorbells are allowed in the gateway list and this model is one;
                            // otherwise it posts code 1.
                            if (this.cd.function_bits[1] > 0) {
                                if (!stop6039) {
                                    if (CameraUtils.supportDoorbellInGatewayList() && CameraUtils.isSupportDoorBell(model_id)) {
                                        searchHandler.sendEmptyMessage(0);
                                    } else {
                                        searchHandler.sendEmptyMessage(1);
                                    }
                                    stop6039 = true;
                                }
                                return;
                            } else {
                                if (!stop6039) {
                                    // Post-decrement compares the old count: starting from 5, the
                                    // counts 5 to 1 each sleep one second and resend, and the
                                    // sixth such answer, at 0, posts code 2. stop6039 ensures only
                                    // one code is posted per check.
                                    if (checkCameraCount-- <= 0) {
                                        stop6039 = true;
                                        searchHandler.sendEmptyMessage(2);
                                        return;
                                    }
                                    // Blocks the thread that delivered this message for one second
                                    // before asking again.
                                    Thread.sleep(1000);
                                    NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(this.cd.camId);
                                }
                            }
                        }

                    } else if (cd.camID.equalsIgnoreCase("001001001")) {
                        if (!stop6039) {
                            if (checkCameraCount-- <= 0) {
                                stop6039 = true;
                                searchHandler.sendEmptyMessage(2);
                                return;
                            }
                            Thread.sleep(1000);
                            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(this.cd.camId);
                        }
                    }

                    if (rv < 0) {
                        Log.e(_TAG, "updateCameraData failed, rv = " + rv);
                    } else {
                        Log.d(_TAG, String.format("updateCamera success, CamID=%s, online=%d", cd.camID, cd.cam_color));
                    }
                }

            } else {
                // Other message types are only logged.
                Log.d(_TAG, String.format("not handling msg_type = 0x%x", type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
