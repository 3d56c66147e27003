/*
 * Runs the first step of a Wi-Fi setup flow for a camera. On Next it checks location permission
 * where the API level needs it, reads the phone's current SSID and the last octet of its IP
 * address, and then asks for the network password in a dialog. Confirming the dialog packs a
 * random prefix character, the octet as two hex digits, the SSID and the password into one string,
 * and starts the second setup step for a result. get_wifi_ssid fills the shared fields SSID_wifi,
 * ip_addr and wifi_addr that the dialog reads, so it must run before createDialog. When the second
 * step returns camera data, that data is passed back to this fragment's caller and the fragment
 * closes.
 */
package com.cydenex.mCamView2.HDFragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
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

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

public class SmartWifiSetupFirstFragment extends SVFragment {
    static final String _TAG = "SmartWifiSetupFirst";
    /**
     * Dialog id accepted by createDialog; any other id makes createDialog return null.
     */
    private static final int wifi_set_dialog = 0;
    boolean dialog_show = false;
    CameraData cd;
    TextView SSID;
    Bundle bundle;
    Message msg;
    Intent intent;

    /**
     * Last octet of the phone's IPv4 address as two uppercase hex digits, so 5 becomes "05" and
     * 200 becomes "C8"; the OK handler reads its first two characters.
     */
    String wifi_addr;
    /**
     * Stays -1 until get_wifi_ssid runs. Afterwards 0 means the phone has no Wi-Fi IP, which the
     * Next and permission paths treat as not connected.
     */
    int ip_addr = -1;
    String SSID_wifi;
    char[] random_char;
    /**
     * Taken from the "Home" argument and passed unchanged to the second step.
     */
    int from_home = 0;








    /**
     * The bundle may carry "CameraData" and "Home". onCreateView reads both, leaving cd null and
     * from_home 0 when no arguments were set.
     */
    public static SmartWifiSetupFirstFragment newInstance(Bundle bundle) {
        SmartWifiSetupFirstFragment fragment = new SmartWifiSetupFirstFragment();
        fragment.setArguments(bundle);
        return fragment;
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wifi_easy_setup_all, container, false);
        setSVFragmentView(v);
        setupCustomTextFont((ViewGroup) findViewById(R.id.relayout));

        bundle = getArguments();
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
            from_home = bundle.getInt("Home");
        }

        // Sets a static flag on the home list page as setup begins; nothing in this class resets
        // it.
        NewHomeListPage.skip_check_network = true;

        ImageView img1 = (ImageView) findViewById(R.id.img1);
        ImageView img2 = (ImageView) findViewById(R.id.img2);
        ImageView img3 = (ImageView) findViewById(R.id.img3);
        ImageView img4 = (ImageView) findViewById(R.id.img4);
        ImageView img5 = (ImageView) findViewById(R.id.img5);

        Button button_next = (Button) findViewById(R.id.next);
        button_next.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                // From API 27 on, Android hides the SSID from apps without location permission.
                // The dialog is shown only if fine or coarse location is already granted;
                // otherwise both are requested with code 17 and the flow resumes in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT > 26) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 17);
                    }
                    else
                    {
                        get_wifi_ssid();
                        // A null SSID or a zero octet means no usable Wi-Fi connection was found,
                        // so an error message replaces the password dialog.
                        if ((SSID_wifi != null) && (ip_addr != 0)) {
                            dialog_show = true;
                            InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Forces the soft keyboard up so the password can be typed at once;
                            // the dialog's buttons and cancel listener hide it again.
                            m.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                            createDialog(wifi_set_dialog).show();
                        } else {
                            new MsgDialog(getActivity(), R.string.error, R.string.device_need_to_connect_wifi, false, R.string.ok, (dialog, which) -> {
                            }).Show();
                        }
                    }
                }
                else
                {
                    // On API 26 and below no runtime permission check is made before reading the
                    // connection.
                    get_wifi_ssid();
                    if ((SSID_wifi != null) && (ip_addr != 0)) {
                        dialog_show = true;
                        InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        m.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        createDialog(wifi_set_dialog).show();
                    } else {
                        new MsgDialog(getActivity(), R.string.error, R.string.device_need_to_connect_wifi, false, R.string.ok, (dialog, which) -> {
                        }).Show();
                    }
                }
            }
        });

        Button button_back = (Button) findViewById(R.id.Btn_back);
        button_back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                finish();
            }
        });

        return v;
    }


    /**
     * Builds the password dialog around the SSID read by get_wifi_ssid. Callers call show() on the
     * result, so they must pass wifi_set_dialog.
     */
    private AlertCustomDialog createDialog(int id) {
        AlertCustomDialog CustomizeDialog;
        switch (id) {
            case wifi_set_dialog:
                String title = getResources().getString(R.string.key_in_wifi_password);
                View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.wifi_info_dialog, null);
                // Kept in a field so that later get_wifi_ssid calls can refresh the name shown in
                // the dialog.
                SSID = textEntryView.findViewById(R.id.SSID);
                EditText wifi_pw = textEntryView.findViewById(R.id.password_edit);
                CheckBox show_pw = textEntryView.findViewById(R.id.show_pw_checkBox);

                SSID.setText(SSID_wifi);

                show_pw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null transformation method shows the password as plain text, and
                        // PasswordTransformationMethod masks it again.
                        if(show_pw.isChecked()) {
                            if (wifi_pw.getText().toString() != null) {
                                wifi_pw.setTransformationMethod(null);
                            }
                        } else {
                            if (wifi_pw.getText().toString() != null) {
                                wifi_pw.setTransformationMethod(new PasswordTransformationMethod());
                            }
                        }
                    }
                });

                CustomizeDialog = new AlertCustomDialog(getActivity())
                        .setCancelable(false)
                        .setTitle(title)
                        .setView(textEntryView)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            Random rand = new Random();

                            // The body always ends in break, so it runs once per OK press.
                            while (true)
                            {
                                // nextInt(93) gives 0 to 92, so rand_num is 33 to 125, a printable
                                // ASCII character other than space; for example, 2 gives 35, which
                                // is '#'.
                                int rand_num = (rand.nextInt(93)+33)%127;
                                if(rand_num<0x21) rand_num+=0x21;

                                random_char = Character.toChars(rand_num);
                                // Only the first two characters are used. get_wifi_ssid always
                                // supplies two, because it pads a single hex digit with a leading
                                // zero.
                                char[] addr_array = wifi_addr.toCharArray();
                                String tmp;

                                tmp = String.format("random_char[0] = %c", random_char[0]);
                                Log.i(_TAG, tmp);

                                // Payload: random printable char, two hex digits of the IP's last octet, SSID, separator, password
                                String wifi_pass = wifi_pw.getText().toString();
                                // With prefix '#', octet 5, SSID "Home" and password "pw", this
                                // yields "#05Home&!^~pw", with &!^~ standing between SSID and
                                // password.
                                String ssid_pw = String.format("%c%c%c%s&!^~%s", random_char[0], addr_array[0], addr_array[1],  SSID_wifi, wifi_pass);
                                // The debug log writes the same layout with the password masked.
                                if (NewHomeListPage.Debug_only)
                                    Log.i(_TAG, String.format("ssid and pw = %c%c%c%s&!^~%s", random_char[0], addr_array[0], addr_array[1],  SSID_wifi, "****"));

                                Bundle bundle = new Bundle();
                                bundle.putString("SSID_wifi", ssid_pw);
                                bundle.putSerializable("CameraData", cd);
                                bundle.putInt("Home", from_home);
                                // Request code 0 is the one onActivityResult checks for when the
                                // second step returns.
                                startFragmentForResult(R.id.rightFrameLayout, com.cydenex.mCamView2.HDFragments.SmartWifiSetupTwoFragment.newInstance(bundle), 0);
                                break;
                            }
                            InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            m.hideSoftInputFromWindow(wifi_pw.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            m.hideSoftInputFromWindow(wifi_pw.getWindowToken(), 0);
                            dialog_show = false;
                        }).overrideCustomCancelListener(dialog -> {
                            InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            m.hideSoftInputFromWindow(wifi_pw.getWindowToken(), 0);
                            dialog_show = false;
                            dialog.dismiss();
                        });
                break;
            default:
                return null;
        }

        return CustomizeDialog.create();
    }

    /**
     * Fills SSID_wifi, ip_addr and wifi_addr from the current Wi-Fi connection, then refreshes the
     * dialog's SSID label if the dialog has been built.
     */
    @SuppressLint("HardwareIds")
    public void get_wifi_ssid() {
        WifiInfo info;
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= 29)
        {
            SSID_wifi = wifiManager.getConnectionInfo().getSSID();
            // Android reports a UTF-8 SSID wrapped in double quotes; removing them leaves the bare
            // name.
            SSID_wifi = SSID_wifi.replace("\"","");

            ip_addr = (wifiManager.getConnectionInfo().getIpAddress()>>24) & 0xFF;
            // Octets below 16 give a single hex digit, so a zero is prefixed to keep exactly two
            // characters.
            if(ip_addr>=16)
                wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
            else
                wifi_addr = "0"+Integer.toHexString(ip_addr).toUpperCase();
        }
        else
        {
            info = wifiManager.getConnectionInfo();
            // Finds getWifiApConfiguration by reflection and logs the SSID it returns. That value
            // is only logged and is not stored in SSID_wifi.
            Method[] methods = wifiManager.getClass().getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().equals("getWifiApConfiguration"))
                    try {
                        WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
                        Log.i(_TAG,"get ssid = "+config.SSID);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
            }

            ip_addr = (info.getIpAddress()>>24) & 0xFF;
            if(ip_addr>=16)
                wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
            else
                wifi_addr = "0"+Integer.toHexString(ip_addr).toUpperCase();

            // Takes the SSID from the saved network whose id matches the current connection. If
            // none matches, SSID_wifi keeps its previous value, which is null on the first call.
            if(ip_addr!=0)
            {
                int currentWifiId = info.getNetworkId();
                List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
                WifiConfiguration wifiConfig;
                for (WifiConfiguration wConfig : wifiConfigurations) {
                    if (wConfig.networkId == currentWifiId) {
                        wifiConfig = wConfig;
                        SSID_wifi = wifiConfig.SSID;
                        SSID_wifi = SSID_wifi.replace("\"","");
                        break;
                    }
                }
            }
        }

        // SSID stays null until createDialog has run.
        if(SSID!=null)
            SSID.setText(SSID_wifi);
    }


    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Either entry of grantResults being granted is enough, as in the button's check. The
        // length checks guard each index, because the rationale path below re-requests only one
        // permission.
        if (requestCode == 17 && ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
            // Once either location permission is granted, this repeats the Next button's steps.
            get_wifi_ssid();
            if ((SSID_wifi != null) && (ip_addr != 0)) {
                dialog_show = true;
                InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                createDialog(wifi_set_dialog).show();
            } else {
                new MsgDialog(getActivity(), R.string.error, R.string.device_need_to_connect_wifi, false, R.string.ok, (dialog, which) -> {
                }).Show();
            }
        } else {
            LogUtils.e(_TAG, "onRequestPermissionsResult  WRITE_EXTERNAL_STORAGE = 不同意");
            new AlertCustomDialog(getActivity()).setTitle(R.string.warning)
                    .setMessage(R.string.permission_msg)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // If a rationale may still be shown, only fine location is requested again
                        // with code 17. Otherwise the user is told to enable it and sent to the
                        // app details settings screen for a fixed package name, and the fragment
                        // closes.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 17);
                        } else {
                            new AlertCustomDialog(getActivity()).setTitle(R.string.warning)
                                    .setMessage(R.string.permission_intent_msg_location)
                                    .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", "com.brivetor.CameraIppatsu2", null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }).setCancelButtonGone().create().show();
                        }
                    }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                        // Declining or dismissing the warning closes the fragment.
                        finish();
                    }).overrideCustomCancelListener(dialog -> {
                        finish();
                    }).create().show();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 0 matches the second step started from the OK button; a null result leaves this
        // fragment open.
        if (requestCode == 0) {
            if (requestCode == 0) {
                if (data != null) {
                    // This local cd shadows the field and comes from the second step's result, not
                    // from this fragment's arguments.
                    CameraData cd = (CameraData) data.getExtras().getSerializable("CameraData");
                    NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                    // After asking the home page to check this camera's online status, sets its
                    // color value to 1 before returning it.
                    cd.camColor = 1;
                    Intent intent = new Intent();
                    bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    intent.putExtras(bundle);
                    // Returns the updated CameraData to this fragment's own caller as RESULT_OK.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Finishes the fragment before the base class's back handling runs.
     */
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
