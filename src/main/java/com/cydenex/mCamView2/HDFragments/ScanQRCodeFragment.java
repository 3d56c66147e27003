/*
 * Scans a QR code with the back camera and turns it into a CameraData record for a new camera. The
 * read listener accepts two kinds of payload. One is JSON, which Gson parses into
 * QRCodeTransGateway. The other is plain text that starts with a 9-digit ID, optionally followed
 * by key=value lines for accounts and passwords. A valid scan creates a private directory named
 * after the camera ID, then launches IdPasswordSettings with request code 0. When that returns
 * RESULT_OK, the edited CameraData becomes this fragment's result and the fragment finishes. The
 * barcodeScanned flag stops repeated reads from starting a second flow while a dialog or the
 * settings screen is active.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.IdPasswordSettings;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.qrcode.QRCodeTransGateway;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanQRCodeFragment extends SVFragment{
    CustomProgressDialog custom_dialog;
    private QRCodeReaderView qrCodeReaderView;
    Button cancelButton;
    Bundle bundle = null;
    /**
     * Holds the Intent used to launch IdPasswordSettings. onActivityResult reuses it as the result
     * Intent, so it must be set before that result arrives.
     */
    Intent intent = null;
    /**
     * Starts as the CameraData from the arguments. Each valid scan replaces it with a fresh
     * record, and the copy returned from IdPasswordSettings replaces it again.
     */
    CameraData cd ;
    Handler mHandler;
    Message msg ;
    static final String _TAG = "ScanQRCodeFragment";

    /**
     * Set on the first decoded frame so later frames are ignored. The error dialogs clear it to
     * allow a rescan, while a successful scan leaves it set.
     */
    private boolean barcodeScanned = false;
    private boolean previewing = true;
    boolean alwayCheckCameraStatus = true;
    int checkCameraCount = 10;
    /**
     * Taken from the "Home" argument and forwarded to IdPasswordSettings. In the plain-text path,
     * the camera name is filled with the ID only when this is 0.
     */
    int from_home =0;
    ZwaveShareData shareData = ZwaveShareData.instance();

    public static ScanQRCodeFragment newInstance(Bundle bundle) {
        ScanQRCodeFragment scanQRCodeFragment = new ScanQRCodeFragment();
        scanQRCodeFragment.setArguments(bundle);
        return scanQRCodeFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Tablets are locked to sensor landscape and phones to portrait before the layout is
        // inflated.
        if(SplashScreen.isTablet) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else{
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        final View view = inflater.inflate(R.layout.lorex_scan_qr_code, container,
                false);
        setSVFragmentView(view);

        ViewGroup layout = (ViewGroup) findViewById(R.id.relayout);
        setupCustomTextFont(layout);

        bundle = getArguments();
        if(bundle != null){
            // Both values are optional; without arguments cd stays null and from_home stays 0.
            cd = (CameraData) bundle.getSerializable("CameraData");
            from_home = bundle.getInt("Home");
        }
        custom_dialog = CustomProgressDialog.customProgressDialog.createDialog(getActivity());

        qrCodeReaderView = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
        qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            @Override
            public void onQRCodeRead(String text, PointF[] points) {
                // The decoder calls back on every frame that holds a code, so this guard keeps one
                // scan from being handled more than once.
                if (barcodeScanned)
                    return;
                barcodeScanned = true;
                Log.e("devtag", "QRcode length = "+text.length());
                QRCodeTransGateway gateway = null ;
                try {
                    Gson gson = new Gson();
                    // A JsonSyntaxException leaves gateway null, which sends the text to the
                    // plain-text branch below.
                    gateway = gson.fromJson(text,QRCodeTransGateway.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // The length check only screens out short IDs, and matches() then needs the whole
                // ID to be exactly nine digits. So "1234567890" passes the length test but fails
                // the match and shows the error dialog.
                if(gateway != null && gateway.getID()!= null && gateway.getID().length() >= 9){
                    Pattern pattern_camId = Pattern.compile("[0-9]{9}");
                    Matcher matcher_camId = pattern_camId.matcher(gateway.getID());
                    if (!matcher_camId.matches()) {

                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.error)
                                .setMessage(R.string.qr_code_error)
                                .setPositiveButton(R.string.ok, (dg,which)->{
                                    // Clearing the flag in both the OK and the cancel handlers
                                    // re-arms the scanner however the dialog is closed.
                                    barcodeScanned=false;
                                })
                                .overrideCustomCancelListener(dg-> {
                                    dg.dismiss();
                                    barcodeScanned=false;
                                })
                                .create()
                                .show();
                    }else{
                        barcodeScanned = true ;
                        cd = new CameraData();

                        cd.name = gateway.getName();
                        // The ID is trimmed only when stored, after the untrimmed value has passed
                        // the nine-digit match.
                        cd.camId = gateway.getID().trim();

                        // Each missing credential field becomes an empty string; each present one
                        // goes through AESUtils.encryptDecryptString before being stored.
                        if(gateway.getVideoPassword()!=null)
                            cd.password = AESUtils.encryptDecryptString(gateway.getVideoPassword());
                        else
                            cd.password = "";

                        if(gateway.getAdminAccount()!=null)
                            cd.save_account = AESUtils.encryptDecryptString(gateway.getAdminAccount());
                        else
                            cd.save_account = "";

                        if(gateway.getAdminPassword()!=null)
                            cd.save_password = AESUtils.encryptDecryptString(gateway.getAdminPassword());
                        else
                            cd.save_password = "";

                        cd.save_admin = 1;
                        cd.streamingType = 0;
                        cd.updateIcon =1 ;
                        // getFileStreamPath gives a path in the app's private files directory
                        // named by the camera ID. It is created as a directory if absent and saved
                        // as cd.path.
                        File qrcodeFile = getActivity().getFileStreamPath(cd.camId);
                        if(!qrcodeFile.exists()){
                            qrcodeFile.mkdir();
                        }
                        cd.path  = qrcodeFile.toString();
                        intent = new Intent();
                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putInt("Home", from_home);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), IdPasswordSettings.class);
                        // Request code 0 is the one onActivityResult checks for.
                        startActivityForResult(intent, 0);
                    }
                }else if(text.length() > 8) {
                    String id = "";
                    String ad_account = "";
                    String ad_pw = "";
                    String video_pw = "";
                    int total_length = text.length();

                    String text_qrcode = text.toString();
                    // Text under 20 characters, such as "123456789 abcd" (14 characters), is read
                    // as a bare ID in its first nine characters.
                    if (total_length < 20) {
                        id = text_qrcode.substring(0, 9);
                    }else{

                        // This checks for "\n" and splits on "\n" with an optional "\r" before
                        // it, so both "\r\n" and bare "\n" line endings give one element per
                        // line.
                        if(text_qrcode.contains("\n")) {

                            // Texts of 20 or more characters are read line by line. One with no
                            // line break leaves id empty, and the digit check below rejects it.
                            final String[] temp_qrcode_string = text_qrcode.split("\r?\n");

                            for (int i = 0; i < temp_qrcode_string.length; i++) {

                                // The tests run in this order and are case sensitive, so a line is
                                // handled by the first key it contains. split("=", -1)[1] keeps
                                // only the text between the first and second '=', so "admin=root"
                                // gives "root".
                                if (temp_qrcode_string[i].contains("ID=")) {
                                    id = temp_qrcode_string[i].split("=", -1)[1].trim();
                                } else if (temp_qrcode_string[i].contains("admin=")) {
                                    ad_account = temp_qrcode_string[i].split("=", -1)[1].trim();
                                } else if (temp_qrcode_string[i].contains("admin password=")) {
                                    String ad_11 = temp_qrcode_string[i].split("=", -1)[1].trim();
                                    // The literal "(empty)" stands for a blank admin password.
                                    ad_pw = (ad_11.equals("(empty)") ? "" : ad_11);

                                } else if (temp_qrcode_string[i].contains("vedio") || temp_qrcode_string[i].contains("video")) {
                                    video_pw = temp_qrcode_string[i].split("=", -1)[1].trim();
                                }
                            }
                        }
                     }


                    Pattern pattern_camId = Pattern.compile("[0-9]{9}");
                    Matcher matcher_camId = pattern_camId.matcher(id);

                    if (!matcher_camId.matches()) {

                            new AlertCustomDialog(getActivity())
                                    .setTitle(R.string.error)
                                    .setMessage(R.string.qr_code_error)
                                    .setPositiveButton(R.string.ok, (dg,which)->{
                                        barcodeScanned=false;
                                    })
                                    .overrideCustomCancelListener(dg-> {
                                        dg.dismiss();
                                        barcodeScanned=false;
                                    })
                                    .create()
                                    .show();
                    }else{

                        cd = new CameraData();
                        String temp_admin_assword = null;
                        // The password is the text from index 10, after the nine-digit ID and one
                        // separator; for "123456789 abcd" it is "abcd". For 9 or 10 characters it
                        // stays null, and the password is set to "" below.
                        if(10 < total_length){
                            temp_admin_assword = text_qrcode.substring(10, total_length);
                        }
                        barcodeScanned = true ;
                        // The name is filled with the ID only when from_home is 0; otherwise it is
                        // left unset.
                        if(from_home == 0) {
                            cd.name = id;
                        }
                        cd.camId = id;
                        if(10 < total_length){
                            cd.password = AESUtils.encryptDecryptString(temp_admin_assword);
                        }
                        // A non-empty admin account means the line-based format was read. Its
                        // video password then replaces the value from index 10, and the admin
                        // account and password are stored as well.
                        if(!ad_account.equals("")) {

                            cd.password = AESUtils.encryptDecryptString(video_pw);
                            cd.save_account = AESUtils.encryptDecryptString(ad_account);
                            cd.save_password = AESUtils.encryptDecryptString(ad_pw);
                        }
                        cd.save_admin = 1;
                        cd.streamingType = 0;
                        cd.updateIcon =1 ;
                        File qrcodeFile = getActivity().getFileStreamPath(cd.camId);
                        cd.path  = qrcodeFile.toString();
                        qrcodeFile.mkdir();
                        if(temp_admin_assword == null)
                            cd.password = "";
                        intent = new Intent();
                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putInt("Home", from_home);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), IdPasswordSettings.class);
                        startActivityForResult(intent, 0);
                    }
                }else{
                    // Text of eight characters or fewer cannot hold a nine-digit ID; closing this
                    // message re-arms the scanner.
                    new MsgDialog(getActivity(), R.string.error, R.string.camId_must_be_9_digits_long_numeric_value, false,
                            R.string.ok, new AlertCustomDialog.positiveClick() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    barcodeScanned = false;
                                }
                            }).Show();
                }

            }
        });

        // Runs after the listener is attached, so decoding is enabled with the callback already in
        // place.
        initQRcam();
        return view;
    }

    /**
     * 初始化掃描鏡頭設置
     */
    public void initQRcam() {
        /**
         * 設置autofuoccs需要時間
         * */ 
        qrCodeReaderView.setQRDecodingEnabled(true);
        // The camera refocuses every 2000 ms while scanning.
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setBackCamera();

    }


    @Override
    public void onResume() {
        // The camera runs only while the fragment is resumed; onPause stops it.
        qrCodeReaderView.startCamera();
        super.onResume();
    }

    @Override
    public void onPause() {
        qrCodeReaderView.stopCamera();
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        // Method to handle what to do when the back key is pressed
        finish();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) {
            // -1 is Activity.RESULT_OK. Any other result leaves the fragment open with
            // barcodeScanned still set.
            if (-1 == resultCode) {
                bundle = intent.getExtras();
                cd = (CameraData) bundle.getSerializable("CameraData");
                bundle.putSerializable("CameraData", cd);
                // The returned CameraData goes into the same Intent that launched
                // IdPasswordSettings, which becomes this fragment's result. this.intent is needed
                // because the parameter of the same name hides the field.
                this.intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, this.intent);
                finish();
            }
        }
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }
}
