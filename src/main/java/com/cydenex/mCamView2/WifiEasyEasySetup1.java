/*
 * Runs the first step of a camera's Wi-Fi setup. It reads the phone's current Wi-Fi SSID and the
 * last octet of its IPv4 address, then asks the user for the Wi-Fi password in a dialog. It packs
 * these into one string and starts WifiEasyEasySetup3 with that string, the incoming CameraData
 * and the Home flag. On newer Android versions the Next button first needs a location permission;
 * the permission callback then repeats the same steps. get_wifi_ssid must run before the dialog's
 * OK button, which reads SSID_wifi and the two-character wifi_addr. When the next step returns a
 * camera, this activity passes it back to its own caller and closes.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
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
import androidx.fragment.app.FragmentActivity;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

public class WifiEasyEasySetup1 extends FragmentActivity {
    /**
     * Dialog id passed to createDialog; 0 is the only id that builds a dialog, any other returns
     * null.
     */
    private static final int wifi_set_dialog = 0;
    TextView SSID;

    char[] random_char;

    Handler mHandler;
    String wifi_addr;
    String SSID_wifi;
    boolean dialog_show = false;
    /**
     * Starts at -1 and is replaced by get_wifi_ssid with the last IPv4 octet (0–255). A value of 0
     * is treated as "not connected to Wi-Fi".
     */
    int ip_addr = -1;

    Bundle bundle;
    Intent intent;
    int from_home = 0;
    ZwaveShareData shareData = ZwaveShareData.instance();

    static final String _TAG = "WifiEasyEasySetup1";


    boolean alwayCheckCameraStatus = true;
    int checkCameraCount=10;


    Message msg;

    CustomProgressDialog custom_dialog;

    public static Activity wifi_page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_easy_setup_all);

        Typeface tf= Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

        ViewGroup vg = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));


        // Installs the app's CrashHandler as the default uncaught-exception handler unless the
        // static flag on SplashScreen turns it off.
        if (!SplashScreen.disable_chash_handle)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        intent = this.getIntent();
        bundle = intent.getExtras();
        if (bundle != null) {
            // The CameraData and Home values arrive from the caller. They are forwarded unchanged
            // to WifiEasyEasySetup3 in the dialog's OK handler.
            this.cd = (CameraData) bundle.getSerializable("CameraData");
            from_home = bundle.getInt("Home");
        }

        wifi_page = this;
        NewHomeListPage.skip_check_network = true;


        ImageView img1 = (ImageView) findViewById(R.id.img1);
        ImageView img2 = (ImageView) findViewById(R.id.img2);
        ImageView img3 = (ImageView) findViewById(R.id.img3);
        ImageView img4 = (ImageView) findViewById(R.id.img4);
        ImageView img5 = (ImageView) findViewById(R.id.img5);
        CustomProgressDialog progressDialog = CustomProgressDialog.customProgressDialog;
        custom_dialog = CustomProgressDialog.createDialog(this);

        ((Button) findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Newer Android versions need location permission to read the SSID
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    // The call goes ahead if either fine or coarse location is granted; only when
                    // both are denied does the else branch request them. The callback for that
                    // request is onRequestPermissionsResult.
                    if (!(ActivityCompat.checkSelfPermission(WifiEasyEasySetup1.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(WifiEasyEasySetup1.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                        get_wifi_ssid();
                        // Blocks the password step when no SSID was found or the address octet is
                        // 0. On older versions SSID_wifi stays null unless a saved network matched
                        // the current network id.
                        if (SSID_wifi == null || ip_addr == 0) {
                            new MsgDialog(WifiEasyEasySetup1.this, R.string.error, R.string.device_need_to_connect_wifi, false, R.string.ok, (dialogInterface, i) -> {
                            }).Show();
                        } else {
                            // Marks the password dialog as open; its Cancel button and cancel
                            // listener reset this flag to false.
                            dialog_show = true;
                            ((InputMethodManager) WifiEasyEasySetup1.this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                            createDialog(0).show();
                        }

                    } else {
                        ActivityCompat.requestPermissions(WifiEasyEasySetup1.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                    }
                } else {
                    // Versions up to O skip the permission check and read the SSID directly; the
                    // steps after it are the same as in the permitted branch above.
                    get_wifi_ssid();
                    if (SSID_wifi == null || ip_addr == 0) {
                        new MsgDialog(WifiEasyEasySetup1.this, R.string.error, R.string.device_need_to_connect_wifi, false, R.string.ok, (dialogInterface, i) -> {
                        }).Show();
                    } else {
                        dialog_show = true;
                        ((InputMethodManager) WifiEasyEasySetup1.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE))
                                .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                        createDialog(0).show();


                    }

                }

            }
        });

        ((Button) findViewById(R.id.Btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds the password dialog for wifi_set_dialog. It also stores the dialog's SSID text view
     * in the SSID field, so a later get_wifi_ssid call updates the text shown.
     */
    private AlertCustomDialog createDialog(int id) {

        switch (id) {
            case wifi_set_dialog:
                String mainTitle = this.getResources().getString(R.string.key_in_wifi_password);
                View view = LayoutInflater.from(this).inflate(R.layout.wifi_info_dialog, null);
                SSID = (TextView) view.findViewById(R.id.SSID);
                final EditText wifi_pw = (EditText) view.findViewById(R.id.password_edit);
                final CheckBox show_pw = (CheckBox) view.findViewById(R.id.show_pw_checkBox);
                SSID.setText(SSID_wifi);
                show_pw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null transformation method shows the password as plain text;
                        // PasswordTransformationMethod masks it again.
                        if (show_pw.isChecked()) {
                            if (wifi_pw.getText().toString() != null)
                                wifi_pw.setTransformationMethod(null);
                        } else {
                            if (wifi_pw.getText().toString() != null)
                                wifi_pw.setTransformationMethod(new PasswordTransformationMethod());
                        }
                    }
                });
                return new AlertCustomDialog(this).setCancelable(false)
                        .setTitle(mainTitle)
                        .setView(view)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            //------ Add random ascii code [33,125]
                            int rand = (new Random().nextInt(127 - 33 - 1) + 33) % 127;
                            if (rand < 33) //avoid '0'
                                rand += 33;
                            random_char = Character.toChars(rand);
                            // Assumes get_wifi_ssid has already set wifi_addr; that method always
                            // pads it to two hex digits, so indexes 0 and 1 exist.
                            char wifi_addr_char[] = wifi_addr.toCharArray();
                            Log.i(_TAG, String.format("random_char[0] = %c", random_char[0]));

                            String wifi_password = wifi_pw.getText().toString();
                            // random char + last ip octet in hex + ssid + separator + password
                            String ssid_pw = String.format("%c%c%c%s&!^~%s", random_char[0], wifi_addr_char[0], wifi_addr_char[1], SSID_wifi, wifi_password);
                            // The debug log masks the password with asterisks but keeps the rest
                            // of the packed string.
                            if (NewHomeListPage.Debug_only)
                                Log.i(_TAG, String.format("ssid and pw = %c%c%c%s&!^~%s", random_char[0], wifi_addr_char[0], wifi_addr_char[1], SSID_wifi, "******"));

                            Intent mIntent = new Intent();
                            Bundle mBundle = new Bundle();

                            mBundle.putString("SSID_wifi", ssid_pw);
                            mBundle.putSerializable("CameraData", this.cd);
                            mBundle.putInt("Home", from_home);

                            mIntent.putExtras(mBundle);
                            // FLAG_ACTIVITY_NO_USER_ACTION stops this activity's onUserLeaveHint
                            // from firing when the next screen opens.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

                            mIntent.setClass(WifiEasyEasySetup1.this, WifiEasyEasySetup3.class);
                            // Request code 0 is the one onActivityResult checks before it reads
                            // the returned CameraData.
                            WifiEasyEasySetup1.this.startActivityForResult(mIntent, 0);
                            ((InputMethodManager) WifiEasyEasySetup1.this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(wifi_pw.getWindowToken(),
                                            0);
                        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    ((InputMethodManager) WifiEasyEasySetup1.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(wifi_pw.getWindowToken(),
                                    0);
                    // Cancel only hides the keyboard and clears the flag; the user stays on this
                    // page and can press Next again.
                    dialog_show = false;
                }).overrideCustomCancelListener((dialog)->{
                    ((InputMethodManager) WifiEasyEasySetup1.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(wifi_pw.getWindowToken(),
                                    0);
                    dialog_show = false;
                    dialog.dismiss();
                }).create();
            default:
                return null;
        }
    }

    CameraData cd;

    public void get_wifi_ssid() {
        // Queries the Wi-Fi service from the application context. It fills SSID_wifi, ip_addr and
        // wifi_addr, which the button handlers and the dialog then read.
        WifiManager test = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getSSID returns the name wrapped in double quotes, so they are stripped before it is
            // shown or packed.
            SSID_wifi = test.getConnectionInfo().getSSID().replace("\"", "");
            ip_addr = test.getConnectionInfo().getIpAddress() >> 24 & 0xFF;
            // Values under 16 have only one hex digit, so a leading "0" keeps wifi_addr two
            // characters long: 5 becomes "05".
            if (ip_addr >= 16)
                wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
            else
                wifi_addr = "0" + Integer.toHexString(ip_addr).toUpperCase();
        } else {


            WifiInfo wifi = test.getConnectionInfo();

            // Looks up getWifiApConfiguration reflectively and only logs the SSID it returns.
            // SSID_wifi is set below from the saved-network list.
            for (Method method : test.getClass().getDeclaredMethods()) {
                if (method.getName().equals("getWifiApConfiguration")) {
                    WifiConfiguration wifiConfiguration = null;
                    try {
                        wifiConfiguration = (WifiConfiguration) method.invoke(test);
                        Log.i(_TAG, "get ssid = " + wifiConfiguration.SSID);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }

            ip_addr = wifi.getIpAddress() >> 24 & 0xFF;
            if (ip_addr >= 16)
                wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
            else
                wifi_addr = "0" + Integer.toHexString(ip_addr).toUpperCase();


            // Matches the connected network id against the saved configurations only when an
            // address is present, so SSID_wifi keeps its earlier value when not connected.
            if (ip_addr != 0) {
                int networkId = wifi.getNetworkId();
                //getConfiguredNetworks 此方法已过期
                for (
                        WifiConfiguration wifiConfiguration : test.getConfiguredNetworks()) {
                    if (wifiConfiguration.networkId == networkId) {
                        //SSID信息存放在wifiConfiguration.SSID内，格式带引号
                        SSID_wifi = wifiConfiguration.SSID.replace("\"", "");
                        break;
                    }
                }
            }
        }


        // SSID is only non-null after createDialog has run, so this refresh only affects a dialog
        // that has already been built.
        if (SSID != null) {
            SSID.setText(SSID_wifi);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CameraData test_cd;

        // When the next step returns data, marks the camera with camColor 1 and asks
        // NewHomeListPage for its online status. It then places the camera in the original intent
        // and returns it with RESULT_OK; if data is null, this page stays open.
        if (requestCode == 0) {
            if (requestCode == 0) {
                if (data != null) {

                    test_cd = (CameraData) data.getExtras().getSerializable("CameraData");
                    NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(test_cd.camId);
                    test_cd.camColor = 1;

                    bundle = new Bundle();
                    bundle.putSerializable("CameraData", test_cd);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }


    }


    /**
     * The same code is used both for the first request of both location permissions and for the
     * later request of fine location alone.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 17;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // This branch requires at least one of the requested permissions to be granted. If none
        // is granted, the flow falls through to the warning dialog.
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION
                && grantResults.length > 0
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                || (grantResults.length > 1
                && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {

            // The permission was granted, so this repeats the Next button's SSID check and opens
            // the password dialog.
            get_wifi_ssid();
            if (SSID_wifi == null || ip_addr == 0) {
                new MsgDialog(WifiEasyEasySetup1.this, R.string.error, R.string.device_need_to_connect_wifi, false, R.string.ok, (dialogInterface, i) -> {
                }).Show();
            } else {
                dialog_show = true;
                ((InputMethodManager) WifiEasyEasySetup1.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                createDialog(0).show();
            }

        } else {
            LogUtils.e(_TAG, "onRequestPermissionsResult  WRITE_EXTERNAL_STORAGE = 不同意");

            // OK asks again when the system still allows a rationale. Otherwise it shows a second
            // dialog that opens the system's app-details settings and closes this page. Cancel or
            // dismissing the dialog closes the page at once.
            new AlertCustomDialog(WifiEasyEasySetup1.this).setTitle(R.string.warning).setMessage(R.string.permission_msg).setPositiveButton(R.string.ok, (dialog, which) -> {
                if (ActivityCompat.shouldShowRequestPermissionRationale(WifiEasyEasySetup1.this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // This re-request asks only for fine location, so grantResults has one entry.
                    // The check above accepts that single entry when it is granted.
                    ActivityCompat.requestPermissions(WifiEasyEasySetup1.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                } else {
                    new AlertCustomDialog(this).setTitle(R.string.warning).setMessage(R.string.permission_intent_msg_location).setPositiveButton(R.string.ok, (d, w) -> {
                        // The settings intent targets the package named in this literal, not
                        // necessarily the running app's own package.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", "com.brivetor.CameraIppatsu2", null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }).setCancelButtonGone().create().show();
                }
            }).setNegativeButton(R.string.cancel, (dialog, which) -> finish()).overrideCustomCancelListener((dialog)->finish())
                    .create().show();
        }
    }


    @Override
    protected void onPause() {
        Log.e(_TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity without calling setResult, so the caller gets RESULT_CANCELED,
        // the same as with the Btn_back button.
        Log.e(_TAG, "onBackPressed, get BACK key!!!");

        super.onBackPressed();
    }

}
