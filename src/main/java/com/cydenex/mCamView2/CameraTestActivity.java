/*
 * Scans a QR code with the back camera, turns its text into a CameraData record and hands that
 * record to IdPasswordSettings; when that screen returns OK, the record it sends back is passed on
 * to this activity's caller. The text is first tried as JSON for QRCodeTransGateway. If that gives
 * no ID of at least nine characters, it is read either as a short string that starts with the
 * nine-digit ID or as newline-separated key=value lines. The barcodeScanned flag is shared by the
 * listener and its dialogs, so only one scan is handled at a time. The camera runs between
 * onResume and onPause.
 */
package com.cydenex.mCamView2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.qrcode.QRCodeTransGateway;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraTestActivity extends SVBaseActivity {

    private QRCodeReaderView qrCodeReaderView;
    /**
     * Set on the first decoded code so later decoder callbacks return at once; the error dialogs
     * clear it to allow another scan, and an accepted scan leaves it set.
     */
    private boolean barcodeScanned = false;
    private boolean previewing = true;
    boolean alwayCheckCameraStatus = true;
    int checkCameraCount = 10;
    Handler mHandler;
    Message msg;
    Button cancelButton;

    CustomProgressDialog custom_dialog;
    Bundle bundle;
    Intent intent;
    /**
     * Taken from the "CameraData" extra at start, replaced by a record built from each accepted
     * scan, and replaced again by the record IdPasswordSettings returns.
     */
    CameraData cd;
    /**
     * Value of the "Home" extra, 0 when absent; it is forwarded to IdPasswordSettings and, in the
     * plain-text path, decides whether the camera ID is also used as the name.
     */
    int from_home = 0;
    ZwaveShareData shareData = ZwaveShareData.instance();
    static final String _TAG = "CameraTestActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(SplashScreen.isTablet){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.lorex_scan_qr_code);

        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup root = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(root, font);

        intent = getIntent();
        bundle = intent.getExtras();
        // Both extras are optional; without a bundle cd stays null and from_home stays 0.
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
            from_home = bundle.getInt("Home");
        }

        custom_dialog = CustomProgressDialog.createDialog(this);

        qrCodeReaderView = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
        qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            @Override
            public void onQRCodeRead(final String text, PointF[] points) {
                if (barcodeScanned) {
                    return;
                }
                barcodeScanned = true;
                // The code may carry passwords, so only its length is logged
                Log.e("qrdebug","QRcode length = " + text.length());
                QRCodeTransGateway g = null;
                try {
                    // Text that is not valid JSON for QRCodeTransGateway leaves g null and moves
                    // on to the plain-text branches below; the printed stack trace is the only
                    // sign of the failure.
                    g = new Gson().fromJson(text, QRCodeTransGateway.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The length test only picks the format. The matcher then needs the whole
                // untrimmed ID to be exactly nine digits, so "1234567890" or "12345678 " gets the
                // error dialog, while an ID shorter than nine falls through to the plain-text
                // branch.
                if(g != null && g.getID() != null && g.getID().length() >= 9) {
                    Matcher matcher = Pattern.compile("[0-9]{9}").matcher(g.getID());
                    boolean result = matcher.matches();
                    if (!result) {
                        // Both OK and cancel clear barcodeScanned so the next decoded code is
                        // handled.
                        new AlertCustomDialog(CameraTestActivity.this).setTitle(R.string.error).setMessage(R.string.qr_code_error).setPositiveButton(R.string.ok, (dialog, which) -> {
                            barcodeScanned = false;
                        }).overrideCustomCancelListener(dialog -> {
                            dialog.dismiss();
                            barcodeScanned = false;
                        }).create().show();
                    } else {
                        barcodeScanned = true;
                        cd = new CameraData();
                        cd.name = g.getName();
                        cd.camId = g.getID().trim();
                        // Each credential missing from the JSON becomes an empty string; present
                        // ones go through AESUtils.encryptDecryptString before being stored.
                        if (g.getVideoPassword() != null) {
                            cd.password = AESUtils.encryptDecryptString(g.getVideoPassword());
                        } else {
                            cd.password = "";
                        }
                        if (g.getAdminAccount() != null) {
                            cd.save_account = AESUtils.encryptDecryptString(g.getAdminAccount());
                        } else {
                            cd.save_account = "";
                        }
                        if (g.getAdminPassword() != null) {
                            cd.save_password = AESUtils.encryptDecryptString(g.getAdminPassword());
                        } else {
                            cd.save_password = "";
                        }
                        cd.save_admin = 1;//aways save admin password
                        cd.streamingType = 0;
                        cd.updateIcon = 1;
                        // A directory named after the camera ID in the app's private files
                        // directory; it is created if missing and its path is kept in cd.path.
                        File f = getFileStreamPath(cd.camId);
                        if(!f.exists())
                            f.mkdir();
                        cd.path = f.toString();
                        intent = new Intent();
                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putInt("Home", from_home);
                        intent.putExtras(bundle);
                        intent.setClass(CameraTestActivity.this, IdPasswordSettings.class);
                        // Request code 0 is the only one onActivityResult handles.
                        startActivityForResult(intent, 0);
                    }
                }
                else if(text.length()>8) {
                    String strPwd = "", strAdmin = "", strAdminPwd = "", strCamId = "";
                    int len = text.length();
                    String txt = text.toString();
                    // In the short form the first nine characters are the ID, so "123456789 abc"
                    // gives "123456789"; the character at index 9 is skipped and the rest becomes
                    // the password further down.
                    if ((len < 20)) {
                        strCamId = txt.substring(0, 9);

                    } else {
                        // Long texts are read as "key=value" lines split on "\n" with an optional
                        // "\r" before it. A long text without any newline leaves strCamId empty, so
                        // the nine-digit check below fails.
                        if (txt.contains("\n")) {
                            for (String tok : txt.split("\r?\n")) {

                                // The tests run in this order, so a line is matched by its first
                                // hit; "ID=" is tested before "admin=". A matching line with
                                // nothing after "=" gives an empty value.
                                if (tok.contains("ID=")) {
                                    // Only the text between the first and second "=" is kept, so a
                                    // value that contains "=" is cut there.
                                    strCamId = tok.split("=", -1)[1].trim();
                                } else if (tok.contains("admin=")) {
                                    strAdmin = tok.split("=", -1)[1].trim();
                                } else if (tok.contains("admin password=")) {
                                    strAdminPwd = tok.split("=", -1)[1].trim();
                                    // The literal "(empty)" stands for no admin password.
                                    if (strAdminPwd.equals("(empty)")) {
                                        strAdminPwd = "";
                                    }
                                } else if (tok.contains("vedio") || tok.contains("video")) {
                                    strPwd = tok.split("=", -1)[1].trim();
                                }
                            }
                        }
                    }

                    // Both text forms need an ID of exactly nine digits; otherwise the same retry
                    // dialog as in the JSON path is shown.
                    Matcher matcher = Pattern.compile("[0-9]{9}").matcher(strCamId);
                    boolean result = matcher.matches();
                    if (!result) {
                        new AlertCustomDialog(CameraTestActivity.this).setTitle(R.string.error).setMessage(R.string.qr_code_error).setPositiveButton(R.string.ok, (dialog, which) -> {
                            barcodeScanned = false;
                        }).overrideCustomCancelListener(dialog -> {
                            dialog.dismiss();
                            barcodeScanned = false;
                        }).create().show();
                    } else {
                        cd = new CameraData();
                        String pass = null;
                        // For any text longer than ten characters, everything from index 10 on is
                        // taken as the video password, in the long form too; "123456789,pw"
                        // (length 12) gives "pw". Texts of nine or ten characters get no password
                        // and end with "".
                        if (10 < len) {
                            pass = txt.substring(10, len);
                        }
                        barcodeScanned = true;
                        // The camera ID doubles as the name only when the "Home" extra is 0.
                        if (from_home == 0)
                            cd.name = strCamId;
                        cd.camId = strCamId;
                        if (10 < len) {
                            cd.password = AESUtils.encryptDecryptString(pass);
                        }
                        // When an admin line was found, the parsed video, admin and admin-password
                        // values replace the password taken from index 10; without one,
                        // save_account and save_password are not set here.
                        if (!strAdmin.equals("")) {
                            cd.password = AESUtils.encryptDecryptString(strPwd);
                            cd.save_account = AESUtils.encryptDecryptString(strAdmin);
                            cd.save_password = AESUtils.encryptDecryptString(strAdminPwd);
                        }
                        cd.save_admin = 1;//aways save admin password
                        cd.streamingType = 0;
                        cd.updateIcon = 1;

                        File f = getFileStreamPath(cd.camId);
                        cd.path = f.toString();
                        // Unlike the JSON path there is no exists check; mkdir on an existing
                        // directory just returns false.
                        f.mkdir();
                        if (pass == null) {
                            cd.password = "";
                        }

                        intent = new Intent();
                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putInt("Home", from_home);
                        intent.putExtras(bundle);
                        intent.setClass(CameraTestActivity.this, IdPasswordSettings.class);
                        startActivityForResult(intent, 0);
                    }
                } else {
                    // Texts of eight characters or fewer that gave no usable JSON ID end here; the
                    // dialog's OK button clears barcodeScanned.
                    new MsgDialog(CameraTestActivity.this, R.string.error,R.string.camId_must_be_9_digits_long_numeric_value ,false,R.string.ok, new AlertCustomDialog.positiveClick() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            barcodeScanned = false;
                        }
                    }).Show();

                }

            }
        });
        // Decoder settings are applied once, before onResume starts the camera.
        initQRcam();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Needs qrCodeReaderView, so it can run only after onCreate has looked up the view.
     */
    public void initQRcam(){
        // Use this function to enable/disable decoding
        qrCodeReaderView.setQRDecodingEnabled(true);

        // Use this function to change the autofocus interval
        qrCodeReaderView.setAutofocusInterval(2000L);

        // Use this function to set back camera preview
         qrCodeReaderView.setBackCamera();
    }

    @Override
    protected void onResume() {
        // The camera starts on every resume and stops in onPause, so the preview holds the camera
        // only while the activity is in front.
        qrCodeReaderView.startCamera();
        super.onResume();
    }

    @Override
    public void onPause() {
        qrCodeReaderView.stopCamera();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent resultData) {
        // Only request code 0, used by both scan paths, is handled; other codes are ignored.
        switch (requestCode) {
            case 0:
                if (RESULT_OK == resultCode) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // The intent field is still the one built to launch IdPasswordSettings, and it
                    // is reused as the reply. Merging the returned extras into it replaces
                    // CameraData with the returned record, while the "Home" value stays.
                    bundle = resultData.getExtras();
                    cd = (CameraData) bundle.getSerializable("CameraData");
                    bundle.putSerializable("CameraData", cd);

                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }else if(resultCode == RESULT_CANCELED){
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the default handling, which finishes the activity.
        Log.i(_TAG, "onBackPressed");
    }
}
