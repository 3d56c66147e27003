package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import android.os.AsyncTask;
import com.cydenex.utility.Utility;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import org.apache.http.util.EncodingUtils;
import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.ImageView;

// Wi-Fi network settings: handles results from the add-access-point screen, builds the
// Wi-Fi password dialog, and shows or hides the Wi-Fi settings view depending on the scan state.
public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener
{

    /**
     * select_ap shows the SSID the camera is set to. showsettings looks it up, and
     * SetOtherSettingsNetworkWifiTask.onPostExecute writes to it after a successful set, so
     * showsettings must have run before a set reply arrives. footerButton is the add-network
     * control taken from the inflated scan-more layout. It is hidden together with the list when
     * scanning is off.
     */
    TextView select_ap,footerButton;
    /**
     * The list view whose rows ListAdapter supplies. showsettings makes it invisible when the
     * camera reports scanning off, and onScroll reads its footer state once the adapter reaches
     * the row limit held in count. It must be non-null before showsettings takes its scanning-off
     * branch.
     */
    ListView list;
    /**
     * Holds the layout that showsettings inflates for the scan-more area. show_scan_settings sets
     * it to GONE when the check box is unchecked, and showConnectWifiInfo takes the dialog context
     * from it. It is null until showsettings has run once.
     */
    View view;

    /**
     * The single adapter instance for this fragment. Its count field, not the number of filled
     * wifi_list fields, decides how many rows appear. show_scan_settings, onActivityResult and the
     * rescan path all change count and then call notifyDataSetChanged so the list redraws.
     */
    ListAdapter listAdapter = new ListAdapter();
    /**
     * Copied from osnwsd.wifi_enabled when the info reply is parsed. A value of 1 makes
     * showsettings check the box and start a scan, and any other value hides the scan views. Both
     * set tasks also send it as a four-byte big-endian value, so a stale value here goes out to
     * the camera unchanged.
     */
    int wifi_scan_state = 0;
    /**
     * set_wifi_ssid is the network the user tapped, or the one the scan reply reports. It is shown
     * in select_ap after a successful set. set_wifi_pw holds the raw text typed into the password
     * dialog and is copied into wifi_set[1] before sending.
     */
    String set_wifi_ssid, set_wifi_pw;

    /**
     * set_security_mode selects the packet layout in SetOtherSettingsNetworkWifiTask, with 0 for
     * open, 1 for WEP and 2 for WPA. set_wep_encrypt is derived from the WEP key length (5, 10, 13
     * or 26 characters give 63, 64, 127 or 128). set_wpa_encrypt is set to 1 whenever WPA is
     * chosen.
     */
    int set_security_mode, set_wep_encrypt, set_wpa_encrypt;
    /**
     * Taken from the "CameraData" bundle entry in newInstance. Every task is started with cd.camId
     * as its first argument, and the first nine UTF-8 bytes of that ID are copied into each
     * request packet. IDs shorter than nine bytes therefore cannot be sent.
     */
    CameraData cd;

    /**
     * The index of the last row on screen, recomputed on every onScroll call. onActivityResult
     * writes a network returned under request code 153 into the slot with this index. For example,
     * with rows 4 to 9 visible, lastItem is 9 and wifi_list10, strength10 and mode10 are
     * overwritten.
     */
    int lastItem;

    // Scanned access points: SSID, signal strength and security mode per list slot
    String wifi_list1, wifi_list2, wifi_list3, wifi_list4, wifi_list5, wifi_list6, wifi_list7, wifi_list8, wifi_list9, wifi_list10,
            wifi_list11, wifi_list12, wifi_list13, wifi_list14, wifi_list15, wifi_list16, wifi_list17, wifi_list18, wifi_list19, wifi_list20,
            wifi_list21, wifi_list22, wifi_list23, wifi_list24, wifi_list25, wifi_list26, wifi_list27, wifi_list28, wifi_list29, wifi_list30,
            wifi_list31, wifi_list32, wifi_list33, wifi_list34, wifi_list35, wifi_list36, wifi_list37, wifi_list38, wifi_list39, wifi_list40,
            wifi_list41, wifi_list42, wifi_list43, wifi_list44, wifi_list45, wifi_list46, wifi_list47, wifi_list48, wifi_list49, wifi_list50;
    /**
     * Signal level per slot, kept parallel to wifi_listN. getView maps 1 to 5 to the matching
     * icon_wifi_scan drawable and hides the icon for 0. Other values leave the layout's default
     * image. Networks added through request code 153 always get 0, so they show no bars.
     */
    int strength1, strength2, strength3, strength4, strength5, strength6, strength7, strength8, strength9, strength10,
            strength11, strength12, strength13, strength14, strength15, strength16, strength17, strength18, strength19, strength20,
            strength21, strength22, strength23, strength24, strength25, strength26, strength27, strength28, strength29, strength30,
            strength31, strength32, strength33, strength34, strength35, strength36, strength37, strength38, strength39, strength40,
            strength41, strength42, strength43, strength44, strength45, strength46, strength47, strength48, strength49, strength50;
    /**
     * Security mode per slot, with the same 0, 1 and 2 coding as set_security_mode. A 0 hides the
     * lock icon in getView. Tapping the row copies it into set_security_mode, and a value added
     * without a security extra is -1.
     */
    int mode1, mode2, mode3, mode4, mode5, mode6, mode7, mode8, mode9, mode10,
            mode11, mode12, mode13, mode14, mode15, mode16, mode17, mode18, mode19, mode20,
            mode21, mode22, mode23, mode24, mode25, mode26, mode27, mode28, mode29, mode30,
            mode31, mode32, mode33, mode34, mode35, mode36, mode37, mode38, mode39, mode40,
            mode41, mode42, mode43, mode44, mode45, mode46, mode47, mode48, mode49, mode50;


    /**
     * Builds the dialog for id 0, which asks for the Wi-Fi key, checks it against the chosen
     * security mode and then sends the settings. The caller shows the returned dialog, as the row
     * tap handler does with createDialog(0).show(). Any other id returns null.
     */
    protected AlertCustomDialog createDialog(int id)
    {
        // Case 0 is the only id with a dialog, so callers that pass another id get null from the
        // end of the method and must not call show on it.
        switch (id)
        {
            case 0:
                // The layout is inflated without a parent. The EditText found in it is captured by
                // both button lambdas, which read it later, after the user has typed.
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.animation_wifi, null);
                EditText text = dialogView.findViewById(R.id.pw);
                // The OK button validates the typed key and sends. The cancel button only hides
                // the keyboard. Both leave wifi_set unchanged when they do not send.
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.wifi_password)
                        .setView(dialogView)
                        .setPositiveButton(R.string.ok, (dialog1, which) ->
                        {
                            // The key is read when OK is pressed, not when the dialog is built, so
                            // the value reflects the user's final input.
                            set_wifi_pw = text.getText().toString();

                            // Empty or whitespace-only input is rejected. For example, three
                            // spaces have a trimmed length of 0, so the error dialog appears and
                            // no request is sent.
                            if (set_wifi_pw.equalsIgnoreCase("") || set_wifi_pw == null || set_wifi_pw.trim().length() == 0)
                            {
                                // Only a message is shown here. set_wifi_pw keeps the rejected
                                // text, but wifi_set is not touched because the else branch is
                                // skipped.
                                new AlertCustomDialog(getActivity()).setTitle(R.string.field_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialog, which1) -> { })
                                        .show();
                            }
                            else
                            {
                                // For WEP, the key length selects the encryption value sent later.
                                // The checked length is that of the EditText text rather than the
                                // trimmed copy. For example, a 13-character key sets
                                // set_wep_encrypt to 127, and a 26-character key sets it to 128.
                                if (set_security_mode == 1)
                                {
                                    if (text.length() == 5)
                                    {
                                        set_wep_encrypt = 63;
                                    }
                                    else if (text.length() == 10)
                                    {
                                        set_wep_encrypt = 64;
                                    }
                                    else if (text.length() == 13)
                                    {
                                        set_wep_encrypt = 127;
                                    }
                                    else if (text.length() == 26)
                                    {
                                        set_wep_encrypt = 128;
                                    }
                                    else
                                    {
                                        // Any other WEP key length, for example 8 characters,
                                        // shows the encrypt error. The return below then leaves
                                        // the OK lambda before wifi_set is filled or the task
                                        // started.
                                        MsgDialog m = new MsgDialog(getActivity(), R.string.error,
                                                R.string.network_wifi_encrypt_error,
                                                false, R.string.ok,
                                                (dialog, which12) ->
                                                {

                                                });
                                        // Showing a dialog after its activity window has gone
                                        // throws WindowManager.BadTokenException. Here it is only
                                        // logged, so a late callback does not crash the app.
                                        try
                                        {
                                            m.Show();
                                        }
                                        catch (WindowManager.BadTokenException e)
                                        {
                                            Log.i("WiFiNetworkFragment", e.toString());
                                        }
                                        // This return ends only the OK-button lambda. It skips the
                                        // send and the keyboard hiding for an invalid WEP key.
                                        return;
                                    }
                                }
                                else if (set_security_mode == 2)
                                {
                                    // WPA keys are not length-checked. Any non-blank key is
                                    // accepted and set_wpa_encrypt is fixed at 1. A mode of -1 or
                                    // any other value matches neither branch and sends with
                                    // whatever encryption values are already set.
                                    set_wpa_encrypt = 1;
                                }

                                // wifi_set is the only place SetOtherSettingsNetworkWifiTask reads
                                // the SSID and key from. Both entries must be written before
                                // execute, because doInBackground reads them on a background
                                // thread.
                                wifi_set[0] = set_wifi_ssid;
                                wifi_set[1] = set_wifi_pw;
                                // The camera ID is the only task argument. The task also relies on
                                // Admin_data, which a read task must already have filled from the
                                // bundle.
                                new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
                                // The row tap handler forces the soft keyboard open before showing
                                // this dialog, so it is hidden here once the request is under way.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog1, which) ->
                        {
                            // Cancelling sends nothing and only hides the keyboard that the tap
                            // handler forced open.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                        })

                        .create();
        }
        // Reached for every id except 0.
        return null;
    }

    /**
     * Handles results from fragments started for a result. Code 152 comes back from
     * WifiNetworkScanInfoFragment, opened by a row's settings icon. Code 153 carries a network to
     * add to the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // After the scan-info screen returns, whatever its result code, the rows are cleared
            // and a new scan is requested. The list is then rebuilt from the fresh reply in
            // show_scan_settings.
            case 152:
                // count is cleared before the scan starts, so the old rows disappear while the
                // loading dialog is up instead of showing stale data.
                listAdapter.count = 0;
                listAdapter.notifyDataSetChanged();
                new OtherSettingsWifiScaninfoTask().execute(cd.camId);
                break;
            case 153:
                // Request 153 is applied only for RESULT_OK. The data Intent is then read without
                // a null check, so the returning screen must supply one.
                if (resultCode != Activity.RESULT_OK) return;

                String wifiaddAP_ssid = data.getStringExtra("wifiaddAP_ssid");
                // The default of -1 applies when no security extra is present. Such a row shows a
                // lock icon, because only mode 0 hides it, and tapping it opens the password
                // dialog.
                int wifiaddAP_security = data.getIntExtra("wifiaddAP_security", -1);
                // An empty SSID is dropped. Any other value, including a missing extra read as
                // null, is stored and adds a row.
                if (!"".equals(wifiaddAP_ssid))
                {
                    // The new network overwrites the slot at lastItem, the last visible row index,
                    // instead of being appended after the current rows. An index outside 0 to 49
                    // writes no slot, though count is still raised below.
                    switch (lastItem)
                    {
                        case 0:
                            // Slot 0 maps to wifi_list1, strength1 and mode1. The cases that
                            // follow keep this offset of one, so index n uses the fields numbered
                            // n + 1.
                            wifi_list1 = wifiaddAP_ssid;
                            // Strength 0 makes getView hide the signal icon for this row, because
                            // an added network has no measured level.
                            strength1 = 0;
                            mode1 = wifiaddAP_security;
                            break;
                        case 1:
                            wifi_list2 = wifiaddAP_ssid;
                            strength2 = 0;
                            mode2 = wifiaddAP_security;
                            break;
                        case 2:
                            wifi_list3 = wifiaddAP_ssid;
                            strength3 = 0;
                            mode3 = wifiaddAP_security;
                            break;
                        case 3:
                            wifi_list4 = wifiaddAP_ssid;
                            strength4 = 0;
                            mode4 = wifiaddAP_security;
                            break;
                        case 4:
                            wifi_list5 = wifiaddAP_ssid;
                            strength5 = 0;
                            mode5 = wifiaddAP_security;
                            break;
                        case 5:
                            wifi_list6 = wifiaddAP_ssid;
                            strength6 = 0;
                            mode6 = wifiaddAP_security;
                            break;
                        case 6:
                            wifi_list7 = wifiaddAP_ssid;
                            strength7 = 0;
                            mode7 = wifiaddAP_security;
                            break;
                        case 7:
                            wifi_list8 = wifiaddAP_ssid;
                            strength8 = 0;
                            mode8 = wifiaddAP_security;
                            break;
                        case 8:
                            wifi_list9 = wifiaddAP_ssid;
                            strength9 = 0;
                            mode9 = wifiaddAP_security;
                            break;
                        case 9:
                            wifi_list10 = wifiaddAP_ssid;
                            strength10 = 0;
                            mode10 = wifiaddAP_security;
                            break;

                        case 10:
                            wifi_list11 = wifiaddAP_ssid;
                            strength11 = 0;
                            mode11 = wifiaddAP_security;
                            break;
                        case 11:
                            wifi_list12 = wifiaddAP_ssid;
                            strength12 = 0;
                            mode12 = wifiaddAP_security;
                            break;
                        case 12:
                            wifi_list13 = wifiaddAP_ssid;
                            strength13 = 0;
                            mode13 = wifiaddAP_security;
                            break;
                        case 13:
                            wifi_list14 = wifiaddAP_ssid;
                            strength14 = 0;
                            mode14 = wifiaddAP_security;
                            break;
                        case 14:
                            wifi_list15 = wifiaddAP_ssid;
                            strength15 = 0;
                            mode15 = wifiaddAP_security;
                            break;
                        case 15:
                            wifi_list16 = wifiaddAP_ssid;
                            strength16 = 0;
                            mode16 = wifiaddAP_security;
                            break;
                        case 16:
                            wifi_list17 = wifiaddAP_ssid;
                            strength17 = 0;
                            mode17 = wifiaddAP_security;
                            break;
                        case 17:
                            wifi_list18 = wifiaddAP_ssid;
                            strength18 = 0;
                            mode18 = wifiaddAP_security;
                            break;
                        case 18:
                            wifi_list19 = wifiaddAP_ssid;
                            strength19 = 0;
                            mode19 = wifiaddAP_security;
                            break;
                        case 19:
                            wifi_list20 = wifiaddAP_ssid;
                            strength20 = 0;
                            mode20 = wifiaddAP_security;
                            break;

                        case 20:
                            wifi_list21 = wifiaddAP_ssid;
                            strength21 = 0;
                            mode21 = wifiaddAP_security;
                            break;
                        case 21:
                            wifi_list22 = wifiaddAP_ssid;
                            strength22 = 0;
                            mode22 = wifiaddAP_security;
                            break;
                        case 22:
                            wifi_list23 = wifiaddAP_ssid;
                            strength23 = 0;
                            mode23 = wifiaddAP_security;
                            break;
                        case 23:
                            wifi_list24 = wifiaddAP_ssid;
                            strength24 = 0;
                            mode24 = wifiaddAP_security;
                            break;
                        case 24:
                            wifi_list25 = wifiaddAP_ssid;
                            strength25 = 0;
                            mode25 = wifiaddAP_security;
                            break;
                        case 25:
                            wifi_list26 = wifiaddAP_ssid;
                            strength26 = 0;
                            mode26 = wifiaddAP_security;
                            break;
                        case 26:
                            wifi_list27 = wifiaddAP_ssid;
                            strength27 = 0;
                            mode27 = wifiaddAP_security;
                            break;
                        case 27:
                            wifi_list28 = wifiaddAP_ssid;
                            strength28 = 0;
                            mode28 = wifiaddAP_security;
                            break;
                        case 28:
                            wifi_list29 = wifiaddAP_ssid;
                            strength29 = 0;
                            mode29 = wifiaddAP_security;
                            break;
                        case 29:
                            wifi_list30 = wifiaddAP_ssid;
                            strength30 = 0;
                            mode30 = wifiaddAP_security;
                            break;

                        case 30:
                            wifi_list31 = wifiaddAP_ssid;
                            strength31 = 0;
                            mode31 = wifiaddAP_security;
                            break;
                        case 31:
                            wifi_list32 = wifiaddAP_ssid;
                            strength32 = 0;
                            mode32 = wifiaddAP_security;
                            break;
                        case 32:
                            wifi_list33 = wifiaddAP_ssid;
                            strength33 = 0;
                            mode33 = wifiaddAP_security;
                            break;
                        case 33:
                            wifi_list34 = wifiaddAP_ssid;
                            strength34 = 0;
                            mode34 = wifiaddAP_security;
                            break;
                        case 34:
                            wifi_list35 = wifiaddAP_ssid;
                            strength35 = 0;
                            mode35 = wifiaddAP_security;
                            break;
                        case 35:
                            wifi_list36 = wifiaddAP_ssid;
                            strength36 = 0;
                            mode36 = wifiaddAP_security;
                            break;
                        case 36:
                            wifi_list37 = wifiaddAP_ssid;
                            strength37 = 0;
                            mode37 = wifiaddAP_security;
                            break;
                        case 37:
                            wifi_list38 = wifiaddAP_ssid;
                            strength38 = 0;
                            mode38 = wifiaddAP_security;
                            break;
                        case 38:
                            wifi_list39 = wifiaddAP_ssid;
                            strength39 = 0;
                            mode39 = wifiaddAP_security;
                            break;
                        case 39:
                            wifi_list40 = wifiaddAP_ssid;
                            strength40 = 0;
                            mode40 = wifiaddAP_security;
                            break;

                        case 40:
                            wifi_list41 = wifiaddAP_ssid;
                            strength41 = 0;
                            mode41 = wifiaddAP_security;
                            break;
                        case 41:
                            wifi_list42 = wifiaddAP_ssid;
                            strength42 = 0;
                            mode42 = wifiaddAP_security;
                            break;
                        case 42:
                            wifi_list43 = wifiaddAP_ssid;
                            strength43 = 0;
                            mode43 = wifiaddAP_security;
                            break;
                        case 43:
                            wifi_list44 = wifiaddAP_ssid;
                            strength44 = 0;
                            mode44 = wifiaddAP_security;
                            break;
                        case 44:
                            wifi_list45 = wifiaddAP_ssid;
                            strength45 = 0;
                            mode45 = wifiaddAP_security;
                            break;
                        case 45:
                            wifi_list46 = wifiaddAP_ssid;
                            strength46 = 0;
                            mode46 = wifiaddAP_security;
                            break;
                        case 46:
                            wifi_list47 = wifiaddAP_ssid;
                            strength47 = 0;
                            mode47 = wifiaddAP_security;
                            break;
                        case 47:
                            wifi_list48 = wifiaddAP_ssid;
                            strength48 = 0;
                            mode48 = wifiaddAP_security;
                            break;
                        case 48:
                            wifi_list49 = wifiaddAP_ssid;
                            strength49 = 0;
                            mode49 = wifiaddAP_security;
                            break;
                        case 49:
                            wifi_list50 = wifiaddAP_ssid;
                            strength50 = 0;
                            mode50 = wifiaddAP_security;
                            // The last slot, index 49, maps to wifi_list50. There are fifty
                            // numbered slots in all.
                            break;
                    }
                    // Exactly one row is added for each accepted result, whichever slot was
                    // written.
                    listAdapter.count++;
                    // The list redraws, and getView reads the numbered fields again for every
                    // visible position.
                    listAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Inflates the scan-more layout and sets the check box and views from wifi_scan_state. The
     * info task calls it after parsing its reply. When scanning is on, it starts the scan request,
     * whose reply later fills the list through show_scan_settings.
     */
    public void showsettings()
    {
        // The inflated layout is kept in the view field, and its relayout group is used for fonts.
        // It is inflated without a parent, so the views found in it below belong to this
        // standalone tree.
        ViewGroup layout = (ViewGroup) (view = LayoutInflater.from(getActivity()).inflate(R.layout.other_settings_network_wifiscan_more, null)).findViewById(R.id.relayout);
        // Applies the app's custom typeface from assets to every view under relayout, through the
        // shared data singleton.
        shareData.setFont(layout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));


        // footerButton and the add button come from the freshly inflated tree. The check box and
        // select_ap below are found through the fragment's own findViewById.
        footerButton = view.findViewById(R.id.add_wifi);
        Button bt = view.findViewById(R.id.network_add_bt);

        CheckBox cb = findViewById(R.id.wifi_state_cb);
        // Scanning on, coded as 1: the box is checked and a scan is requested. show_scan_settings
        // relies on this checked state to copy the scan entries into the list.
        if (wifi_scan_state == 1)
        {
            cb.setChecked(true);
            select_ap = findViewById(R.id.wifi_select_ap);
            // The scan task's reply later runs show_scan_settings, which fills the rows and sets
            // the adapter count.
            new OtherSettingsWifiScaninfoTask().execute(cd.camId);
        }
        else
        {
            // Any state other than 1 hides the scan area, the list, the add button and the footer,
            // clears the selected-network label and unchecks the box. No scan request is sent in
            // this branch.
            view.setVisibility(View.INVISIBLE);
            list.setVisibility(View.INVISIBLE);
            select_ap = findViewById(R.id.wifi_select_ap);
            select_ap.setText("");

            bt.setVisibility(View.INVISIBLE);
            footerButton.setVisibility(View.INVISIBLE);
            cb.setChecked(false);
        }
    }

    /**
     * Index 0 holds the SSID and index 1 the key that SetOtherSettingsNetworkWifiTask sends. Many
     * paths write it: the password dialog, the tap handler, show_scan_settings, the scan reply
     * handler, and getView whenever it draws the row of the current network. The last writer
     * before the task runs decides what is sent.
     */
    String[] wifi_set = new String[2];
    /**
     * A process-wide singleton, used here only to apply the custom font to inflated layouts.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * The parsed reply of the last successful info or scan request. A new object replaces it on
	 * each success. show_scan_settings, getView and showConnectWifiInfo read it without null
	 * checks, so it must be set before they run.
	 */
	OtherSettingsNetworkWiFiScanData osnwsd;
	/**
	 * The number of entries the scan reply reports. show_scan_settings loops this many times and
	 * then uses it as the adapter row count, even for entries past the fifty slots.
	 */
	int count_list;
	/**
	 * The SSID the camera currently uses, or "" when none is reported or scanning is off. getView
	 * compares every row with it to mark the current network, and a successful set replaces it
	 * with set_wifi_ssid.
	 */
	String wifi_select_ssid = "";
	/**
	 * Connection settings copied from osnwsd in show_scan_settings. The settings-icon listener
	 * passes them unchanged to WifiNetworkScanInfoFragment in a Bundle.
	 */
	int wifi_dhcp;
	String wifi_ip_addr;
	String wifi_subnetmast;
	String wifi_getway;
	String wifi_dns1;
	String wifi_dns2;
	/**
	 * The security mode of the scanned entry whose SSID matches the current network. It starts at
	 * -1 and keeps its last value when a later scan has no match.
	 */
	int old_seleted_mode = -1;

	/**
	 * Fills the current-network label and the row fields from osnwsd, then sets the adapter count.
	 * osnwsd must hold a parsed scan reply before this is called. The entry copy runs only while
	 * the scan check box is checked.
	 */
	public void show_scan_settings() {
		CheckBox cb1 = (CheckBox) findViewById(R.id.wifi_state_cb);
		TextView wifi_select_ap = (TextView) findViewById(R.id.wifi_select_ap);
		// With scanning off, no network is selected, so the label and wifi_select_ssid are
		// cleared.
		if (wifi_scan_state == 0) {
			wifi_select_ssid = "";
			wifi_select_ap.setText("");
		}
		if (wifi_scan_state == 1) {
			// A reply without a current SSID leaves no selection. wifi_set and old_seleted_mode
			// are left as they were.
			if (osnwsd.wifi_ssid == null) {
				wifi_select_ssid = "";
			} else {
				// A single assignment stores the reported SSID in wifi_select_ssid and shows it in
				// the label.
				wifi_select_ap.setText(wifi_select_ssid = osnwsd.wifi_ssid);
				wifi_set[0] = osnwsd.wifi_ssid;
				count_list = osnwsd.count;
				// Scans every reported entry for the one whose SSID equals the current network and
				// records its mode. If several match, the last one wins. Entries past index 49
				// fall to the default case and are not compared.
				for (int i = 0; i < count_list; i++) {
					switch (i) {
					case 0:
						// wifi_select_ssid is non-null on this path, so equals is called on it.
						// Each entry object, w1 through the entry at count_list, must exist in
						// osnwsd.
						if (wifi_select_ssid.equals(osnwsd.w1.w_ssid)) {
							old_seleted_mode = osnwsd.w1.w_mode;
						}
						break;

					case 1:
						if (wifi_select_ssid.equals(osnwsd.w2.w_ssid)) {
							old_seleted_mode = osnwsd.w2.w_mode;
						}
						break;

					case 2:
						if (wifi_select_ssid.equals(osnwsd.w3.w_ssid)) {
							old_seleted_mode = osnwsd.w3.w_mode;
						}
						break;

					case 3:
						if (wifi_select_ssid.equals(osnwsd.w4.w_ssid)) {
							old_seleted_mode = osnwsd.w4.w_mode;
						}
						break;

					case 4:
						if (wifi_select_ssid.equals(osnwsd.w5.w_ssid)) {
							old_seleted_mode = osnwsd.w5.w_mode;
						}
						break;

					case 5:
						if (wifi_select_ssid.equals(osnwsd.w6.w_ssid)) {
							old_seleted_mode = osnwsd.w6.w_mode;
						}
						break;

					case 6:
						if (wifi_select_ssid.equals(osnwsd.w7.w_ssid)) {
							old_seleted_mode = osnwsd.w7.w_mode;
						}
						break;

					case 7:
						if (wifi_select_ssid.equals(osnwsd.w8.w_ssid)) {
							old_seleted_mode = osnwsd.w8.w_mode;
						}
						break;

					case 8:
						if (wifi_select_ssid.equals(osnwsd.w9.w_ssid)) {
							old_seleted_mode = osnwsd.w9.w_mode;
						}
						break;

					case 9:
						if (wifi_select_ssid.equals(osnwsd.w10.w_ssid)) {
							old_seleted_mode = osnwsd.w10.w_mode;
						}
						break;

					case 10:
						// Index 10 compares entry w11, keeping the offset of one between index and
						// entry number used throughout.
						if (wifi_select_ssid.equals(osnwsd.w11.w_ssid)) {
							old_seleted_mode = osnwsd.w11.w_mode;

						}
						break;

					case 11:
						if (wifi_select_ssid.equals(osnwsd.w12.w_ssid)) {
							old_seleted_mode = osnwsd.w12.w_mode;
						}
						break;

					case 12:
						if (wifi_select_ssid.equals(osnwsd.w13.w_ssid)) {
							old_seleted_mode = osnwsd.w13.w_mode;
						}
						break;

					case 13:
						if (wifi_select_ssid.equals(osnwsd.w14.w_ssid)) {
							old_seleted_mode = osnwsd.w14.w_mode;
						}
						break;

					case 14:
						if (wifi_select_ssid.equals(osnwsd.w15.w_ssid)) {
							old_seleted_mode = osnwsd.w15.w_mode;
						}
						break;

					case 15:
						if (wifi_select_ssid.equals(osnwsd.w16.w_ssid)) {
							old_seleted_mode = osnwsd.w16.w_mode;
						}
						break;

					case 16:
						if (wifi_select_ssid.equals(osnwsd.w17.w_ssid)) {
							old_seleted_mode = osnwsd.w17.w_mode;
						}
						break;

					case 17:
						if (wifi_select_ssid.equals(osnwsd.w18.w_ssid)) {
							old_seleted_mode = osnwsd.w18.w_mode;
						}
						break;

					case 18:
						if (wifi_select_ssid.equals(osnwsd.w19.w_ssid)) {
							old_seleted_mode = osnwsd.w19.w_mode;
						}
						break;

					case 19:
						if (wifi_select_ssid.equals(osnwsd.w20.w_ssid)) {
							old_seleted_mode = osnwsd.w20.w_mode;
						}
						break;

					case 20:
						if (wifi_select_ssid.equals(osnwsd.w21.w_ssid)) {
							old_seleted_mode = osnwsd.w21.w_mode;
						}
						break;

					case 21:
						if (wifi_select_ssid.equals(osnwsd.w22.w_ssid)) {
							old_seleted_mode = osnwsd.w22.w_mode;
						}
						break;

					case 22:
						if (wifi_select_ssid.equals(osnwsd.w23.w_ssid)) {
							old_seleted_mode = osnwsd.w23.w_mode;
						}
						break;

					case 23:
						if (wifi_select_ssid.equals(osnwsd.w24.w_ssid)) {
							old_seleted_mode = osnwsd.w24.w_mode;
						}
						break;

					case 24:
						if (wifi_select_ssid.equals(osnwsd.w25.w_ssid)) {
							old_seleted_mode = osnwsd.w25.w_mode;
						}
						break;

					case 25:
						if (wifi_select_ssid.equals(osnwsd.w26.w_ssid)) {
							old_seleted_mode = osnwsd.w26.w_mode;
						}
						break;

					case 26:
						if (wifi_select_ssid.equals(osnwsd.w27.w_ssid)) {
							old_seleted_mode = osnwsd.w27.w_mode;
						}
						break;

					case 27:
						if (wifi_select_ssid.equals(osnwsd.w28.w_ssid)) {
							old_seleted_mode = osnwsd.w28.w_mode;
						}
						break;

					case 28:
						if (wifi_select_ssid.equals(osnwsd.w29.w_ssid)) {
							old_seleted_mode = osnwsd.w29.w_mode;
						}
						break;

					case 29:
						if (wifi_select_ssid.equals(osnwsd.w30.w_ssid)) {
							old_seleted_mode = osnwsd.w30.w_mode;
						}
						break;

					case 30:
						if (wifi_select_ssid.equals(osnwsd.w31.w_ssid)) {
							old_seleted_mode = osnwsd.w31.w_mode;
						}
						break;

					case 31:
						if (wifi_select_ssid.equals(osnwsd.w32.w_ssid)) {
							old_seleted_mode = osnwsd.w32.w_mode;
						}
						break;

					case 32:
						if (wifi_select_ssid.equals(osnwsd.w33.w_ssid)) {
							old_seleted_mode = osnwsd.w33.w_mode;
						}
						break;

					case 33:
						if (wifi_select_ssid.equals(osnwsd.w34.w_ssid)) {
							old_seleted_mode = osnwsd.w34.w_mode;
						}
						break;

					case 34:
						if (wifi_select_ssid.equals(osnwsd.w35.w_ssid)) {
							old_seleted_mode = osnwsd.w35.w_mode;
						}
						break;

					case 35:
						if (wifi_select_ssid.equals(osnwsd.w36.w_ssid)) {
							old_seleted_mode = osnwsd.w36.w_mode;
						}
						break;

					case 36:
						if (wifi_select_ssid.equals(osnwsd.w37.w_ssid)) {
							old_seleted_mode = osnwsd.w37.w_mode;
						}
						break;

					case 37:
						if (wifi_select_ssid.equals(osnwsd.w38.w_ssid)) {
							old_seleted_mode = osnwsd.w38.w_mode;
						}
						break;

					case 38:
						if (wifi_select_ssid.equals(osnwsd.w39.w_ssid)) {
							old_seleted_mode = osnwsd.w39.w_mode;
						}
						break;

					case 39:
						if (wifi_select_ssid.equals(osnwsd.w40.w_ssid)) {
							old_seleted_mode = osnwsd.w40.w_mode;
						}
						break;

					case 40:
						if (wifi_select_ssid.equals(osnwsd.w41.w_ssid)) {
							old_seleted_mode = osnwsd.w41.w_mode;
						}
						break;

					case 41:
						if (wifi_select_ssid.equals(osnwsd.w42.w_ssid)) {
							old_seleted_mode = osnwsd.w42.w_mode;
						}
						break;

					case 42:
						if (wifi_select_ssid.equals(osnwsd.w43.w_ssid)) {
							old_seleted_mode = osnwsd.w43.w_mode;
						}
						break;

					case 43:
						if (wifi_select_ssid.equals(osnwsd.w44.w_ssid)) {
							old_seleted_mode = osnwsd.w44.w_mode;
						}
						break;

					case 44:
						if (wifi_select_ssid.equals(osnwsd.w45.w_ssid)) {
							old_seleted_mode = osnwsd.w45.w_mode;
						}
						break;

					case 45:
						if (wifi_select_ssid.equals(osnwsd.w46.w_ssid)) {
							old_seleted_mode = osnwsd.w46.w_mode;
						}
						break;

					case 46:
						if (wifi_select_ssid.equals(osnwsd.w47.w_ssid)) {
							old_seleted_mode = osnwsd.w47.w_mode;
						}
						break;

					case 47:
						if (wifi_select_ssid.equals(osnwsd.w48.w_ssid)) {
							old_seleted_mode = osnwsd.w48.w_mode;
						}
						break;

					case 48:
						if (wifi_select_ssid.equals(osnwsd.w49.w_ssid)) {
							old_seleted_mode = osnwsd.w49.w_mode;
						}
						break;

					case 49:
						// The last comparable entry, w50. Higher indexes reach the default case
						// below.
						if (wifi_select_ssid.equals(osnwsd.w50.w_ssid)) {
							old_seleted_mode = osnwsd.w50.w_mode;
						}
						break;

					default:
						break;
					}
				}

				// The matched mode becomes the security mode used for the next set and picks the
				// stored key. For example, a match with mode 2 puts the WPA key in wifi_set[1].
				// With no match, the mode stays -1 from the start or the previous value, and for
				// -1 no case runs, so wifi_set[1] keeps its old value.
				switch (set_security_mode = old_seleted_mode) {
				case 0:
					wifi_set[1] = "";
					break;

				case 1:
					// The key comes from the reply itself, so re-sending the settings keeps the
					// camera's existing WEP key.
					wifi_set[1] = osnwsd.wifi_wep_key;
					break;

				case 2:
					wifi_set[1] = osnwsd.wifi_wpa_key;
					break;

				}
			}
		}// wifi_scan_state == 1
		// Sets the label once more so it ends equal to wifi_select_ssid on every path, including
		// the null-SSID branch, where it becomes "".
		wifi_select_ap.setText(wifi_select_ssid);

		// osnwsd is read here even when scanning is off, so a parsed reply must exist whichever
		// branch ran above.
		wifi_dhcp = osnwsd.wifi_dhcp;
		wifi_ip_addr = osnwsd.wifi_ip_addr;
		wifi_subnetmast = osnwsd.wifi_netmask;
		wifi_getway = osnwsd.wifi_getway;
		wifi_dns1 = osnwsd.wifi_dns1;
		wifi_dns2 = osnwsd.wifi_dns2;

		// Rows are copied only while the check box is checked. showsettings checks it when
		// wifi_scan_state is 1.
		if (cb1.isChecked()) {
			count_list = osnwsd.count;
			// Each reported entry is copied into its numbered slot. For example, index 0 fills
			// wifi_list1, strength1 and mode1 from w1. An empty scan with count 0 copies nothing,
			// and the adapter then shows no rows.
			for (int i = 0; i < count_list; i++) {
				switch (i) {

				case 0:
					// The SSID, signal level and mode of the first entry are read by getView for
					// position 0.
					wifi_list1 = osnwsd.w1.w_ssid;
					strength1 = osnwsd.w1.w_strength;
					mode1 = osnwsd.w1.w_mode;
					break;				

				case 1:
					wifi_list2 = osnwsd.w2.w_ssid;
					strength2 = osnwsd.w2.w_strength;
					mode2 = osnwsd.w2.w_mode;
					break;				

				case 2:
					wifi_list3 = osnwsd.w3.w_ssid;
					strength3 = osnwsd.w3.w_strength;
					mode3 = osnwsd.w3.w_mode;
					break;				

				case 3:
					wifi_list4 = osnwsd.w4.w_ssid;
					strength4 = osnwsd.w4.w_strength;
					mode4 = osnwsd.w4.w_mode;
					break;

				case 4:
					wifi_list5 = osnwsd.w5.w_ssid;
					strength5 = osnwsd.w5.w_strength;
					mode5 = osnwsd.w5.w_mode;
					break;

				case 5:
					wifi_list6 = osnwsd.w6.w_ssid;
					strength6 = osnwsd.w6.w_strength;
					mode6 = osnwsd.w6.w_mode;
					break;

				case 6:
					wifi_list7 = osnwsd.w7.w_ssid;
					strength7 = osnwsd.w7.w_strength;
					mode7 = osnwsd.w7.w_mode;
					break;

				case 7:
					wifi_list8 = osnwsd.w8.w_ssid;
					strength8 = osnwsd.w8.w_strength;
					mode8 = osnwsd.w8.w_mode;
					break;

				case 8:
					wifi_list9 = osnwsd.w9.w_ssid;
					strength9 = osnwsd.w9.w_strength;
					mode9 = osnwsd.w9.w_mode;
					break;

				case 9:
					wifi_list10 = osnwsd.w10.w_ssid;
					strength10 = osnwsd.w10.w_strength;
					mode10 = osnwsd.w10.w_mode;
					break;

				case 10:
					wifi_list11 = osnwsd.w11.w_ssid;
					strength11 = osnwsd.w11.w_strength;
					mode11 = osnwsd.w11.w_mode;
					break;

				case 11:
					wifi_list12 = osnwsd.w12.w_ssid;
					strength12 = osnwsd.w12.w_strength;
					mode12 = osnwsd.w12.w_mode;
					break;

				case 12:
					wifi_list13 = osnwsd.w13.w_ssid;
					strength13 = osnwsd.w13.w_strength;
					mode13 = osnwsd.w13.w_mode;
					break;

				case 13:
					wifi_list14 = osnwsd.w14.w_ssid;
					strength14 = osnwsd.w14.w_strength;
					mode14 = osnwsd.w14.w_mode;
					break;

				case 14:
					wifi_list15 = osnwsd.w15.w_ssid;
					strength15 = osnwsd.w15.w_strength;
					mode15 = osnwsd.w15.w_mode;
					break;

				case 15:
					wifi_list16 = osnwsd.w16.w_ssid;
					strength16 = osnwsd.w16.w_strength;
					mode16 = osnwsd.w16.w_mode;
					break;

				case 16:
					wifi_list17 = osnwsd.w17.w_ssid;
					strength17 = osnwsd.w17.w_strength;
					mode17 = osnwsd.w17.w_mode;
					break;

				case 17:
					wifi_list18 = osnwsd.w18.w_ssid;
					strength18 = osnwsd.w18.w_strength;
					mode18 = osnwsd.w18.w_mode;
					break;

				case 18:
					wifi_list19 = osnwsd.w19.w_ssid;
					strength19 = osnwsd.w19.w_strength;
					mode19 = osnwsd.w19.w_mode;
					break;

				case 19:
					wifi_list20 = osnwsd.w20.w_ssid;
					strength20 = osnwsd.w20.w_strength;
					mode20 = osnwsd.w20.w_mode;
					break;

				case 20:
					wifi_list21 = osnwsd.w21.w_ssid;
					strength21 = osnwsd.w21.w_strength;
					mode21 = osnwsd.w21.w_mode;
					break;

				case 21:
					wifi_list22 = osnwsd.w22.w_ssid;
					strength22 = osnwsd.w22.w_strength;
					mode22 = osnwsd.w22.w_mode;
					break;

				case 22:
					wifi_list23 = osnwsd.w23.w_ssid;
					strength23 = osnwsd.w23.w_strength;
					mode23 = osnwsd.w23.w_mode;
					break;

				case 23:
					wifi_list24 = osnwsd.w24.w_ssid;
					strength24 = osnwsd.w24.w_strength;
					mode24 = osnwsd.w24.w_mode;
					break;

				case 24:
					wifi_list25 = osnwsd.w25.w_ssid;
					strength25 = osnwsd.w25.w_strength;
					mode25 = osnwsd.w25.w_mode;
					break;

				case 25:
					wifi_list26 = osnwsd.w26.w_ssid;
					strength26 = osnwsd.w26.w_strength;
					mode26 = osnwsd.w26.w_mode;
					break;

				case 26:
					wifi_list27 = osnwsd.w27.w_ssid;
					strength27 = osnwsd.w27.w_strength;
					mode27 = osnwsd.w27.w_mode;
					break;

				case 27:
					wifi_list28 = osnwsd.w28.w_ssid;
					strength28 = osnwsd.w28.w_strength;
					mode28 = osnwsd.w28.w_mode;
					break;

				case 28:
					wifi_list29 = osnwsd.w29.w_ssid;
					strength29 = osnwsd.w29.w_strength;
					mode29 = osnwsd.w29.w_mode;
					break;

				case 29:
					wifi_list30 = osnwsd.w30.w_ssid;
					strength30 = osnwsd.w30.w_strength;
					mode30 = osnwsd.w30.w_mode;
					break;

				// Index 30 fills slot 31 from entry w31. The offset of one holds for every case.
				case 30:
					wifi_list31 = osnwsd.w31.w_ssid;
					strength31 = osnwsd.w31.w_strength;
					mode31 = osnwsd.w31.w_mode;
					break;

				case 31:
					wifi_list32 = osnwsd.w32.w_ssid;
					strength32 = osnwsd.w32.w_strength;
					mode32 = osnwsd.w32.w_mode;
					break;

				case 32:
					wifi_list33 = osnwsd.w33.w_ssid;
					strength33 = osnwsd.w33.w_strength;
					mode33 = osnwsd.w33.w_mode;
					break;

				case 33:
					wifi_list34 = osnwsd.w34.w_ssid;
					strength34 = osnwsd.w34.w_strength;
					mode34 = osnwsd.w34.w_mode;
					break;

				case 34:
					wifi_list35 = osnwsd.w35.w_ssid;
					strength35 = osnwsd.w35.w_strength;
					mode35 = osnwsd.w35.w_mode;
					break;

				case 35:
					wifi_list36 = osnwsd.w36.w_ssid;
					strength36 = osnwsd.w36.w_strength;
					mode36 = osnwsd.w36.w_mode;
					break;

				case 36:
					wifi_list37 = osnwsd.w37.w_ssid;
					strength37 = osnwsd.w37.w_strength;
					mode37 = osnwsd.w37.w_mode;
					break;

				case 37:
					wifi_list38 = osnwsd.w38.w_ssid;
					strength38 = osnwsd.w38.w_strength;
					mode38 = osnwsd.w38.w_mode;
					break;

				case 38:
					wifi_list39 = osnwsd.w39.w_ssid;
					strength39 = osnwsd.w39.w_strength;
					mode39 = osnwsd.w39.w_mode;
					break;

				case 39:
					wifi_list40 = osnwsd.w40.w_ssid;
					strength40 = osnwsd.w40.w_strength;
					mode40 = osnwsd.w40.w_mode;
					break;

				case 40:
					wifi_list41 = osnwsd.w41.w_ssid;
					strength41 = osnwsd.w41.w_strength;
					mode41 = osnwsd.w41.w_mode;
					break;

				case 41:
					wifi_list42 = osnwsd.w42.w_ssid;
					strength42 = osnwsd.w42.w_strength;
					mode42 = osnwsd.w42.w_mode;
					break;

				case 42:
					wifi_list43 = osnwsd.w43.w_ssid;
					strength43 = osnwsd.w43.w_strength;
					mode43 = osnwsd.w43.w_mode;
					break;

				case 43:
					wifi_list44 = osnwsd.w44.w_ssid;
					strength44 = osnwsd.w44.w_strength;
					mode44 = osnwsd.w44.w_mode;
					break;

				case 44:
					wifi_list45 = osnwsd.w45.w_ssid;
					strength45 = osnwsd.w45.w_strength;
					mode45 = osnwsd.w45.w_mode;
					break;

				case 45:
					wifi_list46 = osnwsd.w46.w_ssid;
					strength46 = osnwsd.w46.w_strength;
					mode46 = osnwsd.w46.w_mode;
					break;

				case 46:
					wifi_list47 = osnwsd.w47.w_ssid;
					strength47 = osnwsd.w47.w_strength;
					mode47 = osnwsd.w47.w_mode;
					break;

				case 47:
					wifi_list48 = osnwsd.w48.w_ssid;
					strength48 = osnwsd.w48.w_strength;
					mode48 = osnwsd.w48.w_mode;
					break;

				case 48:
					wifi_list49 = osnwsd.w49.w_ssid;
					strength49 = osnwsd.w49.w_strength;
					mode49 = osnwsd.w49.w_mode;
					break;

				// The last copy case. Slot 50 is the highest field set that getView can display.
				case 49:
					wifi_list50 = osnwsd.w50.w_ssid;
					strength50 = osnwsd.w50.w_strength;
					mode50 = osnwsd.w50.w_mode;
					break;

				// Indexes of 50 and above copy nothing. count_list still includes them, so the
				// adapter count can exceed the number of filled slots.
				default:
					break;
				}
			}

			// The count is reset and then set to the reply's entry count, replacing any rows added
			// by earlier results. For example, a reply with 12 entries gives 12 rows.
			listAdapter.count = 0;
			listAdapter.count += count_list;
			// The list is redrawn. getView then reloads wifi_set and set_security_mode from the
			// row matching wifi_select_ssid.
			listAdapter.notifyDataSetChanged();
		}

		// With the box unchecked, the scan-more area is removed from the layout with GONE rather
		// than just hidden.
		if (!cb1.isChecked()) {
			view.setVisibility(View.GONE);

		}
	}

    private static final String TAG = "WiFiNetworkFragment";
    /**
     * scrollState and visibleItemCount are stored by the scroll callbacks, and onScroll also
     * derives lastItem from the visible range. count, set to 50, is the row total at which
     * onScroll calls removeFooterView, and it equals the number of field slots.
     */
    int scrollState;
    int visibleItemCount;
    int count = 50;
    /**
     * When needAddFixedIp is true, each request packet is passed through AppUtils.addFixedIp with
     * this value just before sending.
     */
    int fixedIp;

    /**
     * Index 0 is the camera admin account and index 1 its password. Only the doInBackground
     * methods of the scan and info tasks fill it, from the fragment bundle, so a set task run
     * before either of them reads empty slots.
     */
    String[] Admin_data = new String[2];
    /**
     * Off by default. When true, all four request builders replace their packet with the result of
     * AppUtils.addFixedIp before sending.
     */
    boolean needAddFixedIp = false;
    /**
     * Builds a text summary of the connection settings in osnwsd, including both stored keys, and
     * shows it in a dialog. osnwsd must already hold a parsed reply, or the string concatenation
     * cannot read its fields.
     */
    @SuppressWarnings("UnusedDeclaration")
    private void showConnectWifiInfo(View view){
        String info = "SSID:" + osnwsd.wifi_ssid
                + "\nWEP:" + osnwsd.wifi_wep_key
                + "\nWPA:" + osnwsd.wifi_wpa_key
                + "\nIP:" + osnwsd.wifi_ip_addr
                + "\nMASK:" + osnwsd.wifi_netmask
                + "\nGATEWAY:" + osnwsd.wifi_getway
                + "\nDHCP:" + osnwsd.wifi_dhcp + "\n";
        // The layout is inflated with the context of the view argument. The dialog itself uses the
        // context of the fragment's view field, so both must be attached.
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View layout = inflater.inflate(R.layout.device_detail_layout, null);
        TextView detail = (TextView)layout.findViewById(R.id.detailText);
        detail.setText(info);
        AlertCustomDialog dialog = new AlertCustomDialog(this.view.getContext())
                .setTitle("Connect WiFi Info")
                .setView(layout)
                .setPositiveButton("OK", null);
        // create builds the dialog before show displays it.
        dialog.create().show();
    }


    /**
     * Records the visible range. lastItem is the index of the bottom visible row. For example,
     * with firstVisibleItem 4 and 6 rows visible, lastItem is 4 + 6 - 1 = 9. onActivityResult uses
     * it to decide which slot a newly added network overwrites.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        lastItem = firstVisibleItem + visibleItemCount - 1;

        // Once the adapter holds count rows or more (50, the number of slots), removeFooterView is
        // called on every scroll callback. Calling it again after the first removal has no further
        // effect beyond its boolean return.
        if (listAdapter.count >= count) {
            list.removeFooterView(view);
        }
    }

    /**
     * The scroll state is only stored. No other code shown here reads it.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        this.scrollState = scrollState;
    }

    /**
     * Sends a request that carries only the scan on/off state, with no SSID or key, and reports
     * the camera's reply. It builds the same header, camera-ID and admin elements as the full set
     * request, ending with the four-byte state element.
     */
    private class SetOtherSettingsNetworkWifiStatusTask extends
            AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the loading dialog is
            // up for the whole exchange. onPostExecute dismisses it on every result.
            showLoadingDialog();
        }

        // Builds the set-Wi-Fi request and sends it to the local service on port 6037.
        @Override
        protected byte[] doInBackground(String... params) {
            // The camera ID. Its first nine UTF-8 bytes are copied into the packet, so an ID
            // shorter than nine bytes throws ArrayIndexOutOfBoundsException while the packet is
            // being built.
            String szIP = params[0];
            DatagramSocket sock = null;

            try {
                // The receive timeout is 65 seconds. A timeout throws InterruptedIOException from
                // receive, which is logged, and the method then returns null.
                sock = new DatagramSocket();
                sock.setSoTimeout(65000);

                byte arrIP[] = null;
                arrIP = EncodingUtils.getBytes(szIP, "UTF-8");

                // Admin_data must already be filled by a read task. Both strings become
                // length-prefixed elements below, so their byte lengths set the packet size.
                byte arrAdminID[] = EncodingUtils.getBytes(Admin_data[0],
                        "UTF-8");
                byte arrAdminPWD[] = EncodingUtils.getBytes(Admin_data[1],
                        "UTF-8");

                // The size is 34 fixed bytes plus the account and password bytes. For example, a
                // 5-byte account and a 4-byte password give 43 bytes. The header then stores 39 in
                // pkt[3], and the end marker falls at index 42.
                byte pkt[] = new byte[34 + arrAdminID.length
                        + arrAdminPWD.length];

                // The first two bytes are the magic id that parseReply checks in the reply.
                pkt[0] = (byte) 0xAB;
                pkt[1] = (byte) 0xCD;
                pkt[2] = (byte) 0x00;
                // pkt[3] holds the packet length minus the four header bytes, and pkt[2] stays
                // zero. The length is written into one byte through a byte cast.
                pkt[3] = (byte) (pkt.length - 4);
                // Format version 1, the same version every parseReply in this class requires of
                // the reply.
                pkt[4] = (byte) 0x01;
                // The request type is 0x66, which is 102, the same type
                // SetOtherSettingsNetworkWifiTask sends. The reply is checked for type 103.
                pkt[5] = (byte) 0x66;
                // From here the body is a sequence of elements, each a type byte, a length byte
                // and that many value bytes. This first element has type 1 and a one-byte value of
                // 1.
                pkt[6] = (byte) 0x01;// varType
                pkt[7] = (byte) 0x01;// varLen
                pkt[8] = (byte) 0x01;// value
                // The element of type 2 has length 10 and holds the nine camera-ID bytes followed
                // by the zero at pkt[20].
                pkt[9] = (byte) 0x02;// varType
                pkt[10] = (byte) 0x0A;// varLen
                pkt[11] = (byte) arrIP[0];
                pkt[12] = (byte) arrIP[1];
                pkt[13] = (byte) arrIP[2];
                pkt[14] = (byte) arrIP[3];
                pkt[15] = (byte) arrIP[4];
                pkt[16] = (byte) arrIP[5];
                pkt[17] = (byte) arrIP[6];
                pkt[18] = (byte) arrIP[7];
                pkt[19] = (byte) arrIP[8];
                pkt[20] = (byte) 0x00;
                // The account element, of type 0x0E. Its length counts the account bytes plus the
                // zero terminator written after them. For example, "admin" gives a length of 6.
                pkt[21] = (byte) 0x0E;// varType
                pkt[22] = (byte) (1 + arrAdminID.length);// varLen
                // The account bytes start at index 23, right after the type and length bytes at 21
                // and 22.
                for (int i = 0; i < arrAdminID.length; ++i) {
                    pkt[i + 23] = (byte) arrAdminID[i];
                }
                // The account's terminator. Every later index is offset by the account's byte
                // length.
                pkt[23 + arrAdminID.length] = (byte) 0x00;
                // The password element, of type 0x0F, is laid out like the account element: a
                // length of bytes + 1, the bytes, then a zero.
                pkt[24 + arrAdminID.length] = (byte) 0x0F;// varType
                pkt[25 + arrAdminID.length] = (byte) (1 + arrAdminPWD.length);// varLen
                for (int i = 0; i < arrAdminPWD.length; ++i) {
                    pkt[i + 26 + arrAdminID.length] = (byte) arrAdminPWD[i];
                }
                pkt[26 + arrAdminID.length + arrAdminPWD.length] = (byte) 0x00;

                // An element of type 0x5A with a four-byte value that carries wifi_scan_state.
                pkt[27 + arrAdminID.length + arrAdminPWD.length] = (byte) 0x5A;
                pkt[28 + arrAdminID.length + arrAdminPWD.length] = (byte) 0x04;
                // Converts the state to four bytes, most significant first. For example, state 1
                // gives 00 00 00 01.
                byte wifi_scan_state_to_byte[] = toByteArray(wifi_scan_state);

                Log.i(TAG, "wifi_scan_state = " + wifi_scan_state);

                pkt[29 + arrAdminID.length + arrAdminPWD.length] = wifi_scan_state_to_byte[0];
                pkt[30 + arrAdminID.length + arrAdminPWD.length] = wifi_scan_state_to_byte[1];
                pkt[31 + arrAdminID.length + arrAdminPWD.length] = wifi_scan_state_to_byte[2];
                pkt[32 + arrAdminID.length + arrAdminPWD.length] = wifi_scan_state_to_byte[3];

                // The end marker in the last byte. Its index, 33 + account + password, equals the
                // allocated size minus one.
                pkt[33 + arrAdminID.length + arrAdminPWD.length] = (byte) 0xFE;
                // Optional. AppUtils.addFixedIp returns the packet that is actually sent, so the
                // pkt variable is replaced.
                if(needAddFixedIp){
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                }
                InetAddress addr = null;
                try {
                    // The request goes to the local host on UDP port 6037. No remote address is
                    // used.
                    addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pkt1 = new DatagramPacket(pkt, pkt.length,
                            addr, 6037);

                    try {
                        // One datagram is sent and one is received into a 1514-byte buffer. The
                        // whole buffer is returned, with zero bytes past the reply, so parseReply
                        // has to rely on the length field in the header.
                        sock.send(pkt1);
                        byte buff[] = new byte[1514];
                        DatagramPacket recv = new DatagramPacket(buff,
                                buff.length);
                        sock.receive(recv);

                        sock.close();
                        return buff;
                    } catch (InterruptedIOException e) {
                        Log.i(TAG, "sock.receive timeout!!!");
                    } catch (IOException e) {
                        Log.e(TAG, "IOException, ie = " + e.toString());
                        sock.close();
                        return null;
                    }
                } catch (UnknownHostException e) {
                    Log.e(TAG, "UnknownHostException, uhe = " + e.toString());
                    sock.close();
                    return null;
                }
            } catch (SocketException e) {
                Log.e(TAG, "SocketException = " + e.toString());
            } finally{
                if (sock != null) {
                    sock.close();
                }
            }
            return null;
        }

        /**
         * On a null result, an error dialog appears whose OK button finishes the fragment.
         * Otherwise the reply decides whether anything is shown.
         */
        @Override
        protected void onPostExecute(byte[] result) {
            dismissLoadingDialog();
            if (result == null) {
                MsgDialog msg = new MsgDialog(getActivity(),
                        R.string.error, R.string.settings_updated_failed,
                        false, R.string.ok, (dialogInterface, which) -> finish());
                try {

                    msg.Show();
                }catch (WindowManager.BadTokenException  e){
                    Log.i(TAG, e.toString());
                }
                return;
            }

            // A reply code of 0 means success, and nothing is shown. Any other value, including
            // the negative header-check results, ends in an error dialog.
            int ret = parseReply(result);
            if (ret == 0) {
                return;
            }
            int errId;
            // Failure reasons 4 and 5 get their own messages. Everything else, such as -1 for a
            // bad magic id, shows the generic update-failed text.
            if (ret == 4) {
                errId = R.string.settings_updated_failed;
            } else if (ret == 5) {
                errId = R.string.get_settings_failed;
            } else {
                errId = R.string.settings_updated_failed;
            }

            Log.e(TAG, "Faield reason = " + ret + ". errId = "
                    + errId);
            MsgDialog msg = new MsgDialog(getActivity(),
                    R.string.error, errId,
                    false, R.string.ok, (dialogInterface, which) -> finish());
            try {
                msg.Show();
            }catch (WindowManager.BadTokenException  e){
                Log.i(TAG, e.toString());
            }

        }

        /**
         * Validates the reply header, then walks the elements for the response code, failure
         * reason and model id. It returns 0 on success, -1 to -3 for a bad magic id, version or
         * type, and otherwise the failure reason.
         */
        int parseReply(byte[] pkt) {

            // Both magic bytes are compared as signed bytes, so the constants are cast with (byte)
            // to match.
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(TAG, String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));

                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(TAG, String.format("message format version %d incorrect",
                        pkt[4]));

                return -2;
            }

            // The expected reply type is 103.
            if (103 != pkt[5]) {
                Log.e(TAG, String
                        .format(
                                "message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)",
                                pkt[5], 103));

                return -3;
            }

            int pos = 6;
            byte varType;
            int varLen;

            // A big-endian 16-bit length read from bytes 2 and 3. For example, 0x01 and 0x20 give
            // 288. The loop below walks element positions from 6 while they are below this value.
            int size = (((Utility.toUnsigned(pkt[2])) << 8) + Utility
                    .toUnsigned(pkt[3]));

            // The defaults count as failure: without a type-9 element, responseCode stays 1 and
            // the method returns failedReason, which also defaults to 1.
            byte responseCode = (byte) 0x01;
            byte modelID = (byte) 0x00;
            byte failedReason = (byte) 0x01;
            // For example, the bytes 09 01 00 at position 6 set responseCode to 0, and pos moves
            // to 9. With a length field of 9 the loop stops there and the method returns 0.
            while (pos < size) {
                varType = pkt[pos];
                // The length byte is read as unsigned, so 0xFF is 255 rather than -1.
                varLen = (int) Utility.toUnsigned(pkt[pos + 1]);
                switch (varType) {
                    case 0x01:
                        break;

                    // Type 40 carries the model id, which is only logged on success.
                    case 40:
                        modelID = pkt[pos + 2];
                        break;

                    case 9:
                        responseCode = pkt[pos + 2];
                        break;

                    case 10:
                        failedReason = pkt[pos + 2];
                        break;

                    default:
                        Log.e(TAG, String.format("unknown variable 0x%x", pkt[pos]));
                        break;

                }

                // Skips the type byte, the length byte and the value, so the next element starts
                // at pos + 2 + varLen.
                pos += (2 + varLen);
            }

            Log.d(TAG, "Parse done!");
            // Success depends only on the type-9 value being 0. The failure reason is returned as
            // is and mapped to a message in onPostExecute.
            if (responseCode == 0) {
                Log.i(TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(TAG, String.format(
                        "responseCode = %d, failedReason = %d", responseCode,
                        failedReason));
                return failedReason;
            }
        }

        /**
         * Big-endian conversion: the loop fills the array from the last index down, shifting right
         * eight bits each time. For example, 258 gives {0, 0, 1, 2}, and -1 gives four 0xFF bytes
         * because the shift keeps the sign.
         */
        public byte[] toByteArray(int iSource) {
            byte[] bLocalArr = new byte[4];
            for ( int i = 3; i > -1; i-- ) {
                // byteValue keeps only the low eight bits of the masked value, so 0xFF becomes the
                // byte -1.
                bLocalArr[i] = (new Integer(iSource & 0xFF)).byteValue();
                iSource = iSource >> 8;
            }
            return bLocalArr;
        }
    }

    /**
     * Splits the low 32 bits of a long into four bytes. res[0] gets the lowest byte. For example,
     * 0x01020304 gives {04, 03, 02, 01}. The result is logged in hex before it is returned.
     */
    public byte[] htonl(long i) {
        long i_tmp = i;

        byte[] res = new byte[4];
        for (int i2 = 0; i2 < 4; i2++) {
            res[i2] = (byte) ((new Long(
                    (i_tmp >> 8 * i2) & 0xff)).byteValue());
        }
        Log.i(TAG, String.format("res 0x%x-0x%x-0x%x-0x%x", res[0], res[1],
                res[2], res[3]));
        return res;
    }

    /**
     * Converts a signed byte to its unsigned value in 0 to 255. For example, -1 gives 255 and -85
     * gives 171.
     */
    public static int unsignedToBytes(byte b) {
        return b & 0xFF;
    }

    /**
     * Builds and sends the full Wi-Fi setting (scan state, SSID, security mode and, for WEP or
     * WPA, the encryption value and key), then updates the label and list when the camera accepts
     * it. The inputs come from the fields wifi_set, set_security_mode, set_wep_encrypt,
     * set_wpa_encrypt, wifi_scan_state and Admin_data.
     */
    private class SetOtherSettingsNetworkWifiTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String device_id;
            byte wifi_setting[];
            DatagramSocket socket = null;
            byte[] sendData = null;

            // The camera ID. Its first nine UTF-8 bytes fill indexes 11 to 19, so it must encode
            // to at least nine bytes.
            device_id = params[0];

            try {
                socket = new DatagramSocket();
                // This request waits up to 155 seconds for a reply, longer than the other tasks. A
                // timeout surfaces as an IOException and leaves sendData null.
                socket.setSoTimeout(155000);

                byte[] toByteArray_device_id = EncodingUtils.getBytes(device_id, "UTF-8");
                byte[] Admin_u = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] Admin_p = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                // When no SSID was ever stored, both the SSID and the key become "", and the
                // packet carries an empty SSID element.
                if (wifi_set[0] == null) {
                    wifi_set[0] = "";
                    wifi_set[1] = "";
                }

                // The SSID and key are encoded as ASCII, one byte per character, while the admin
                // strings use UTF-8.
                byte[] wifi_ssid = EncodingUtils.getAsciiBytes(wifi_set[0]);
                byte[] wifi_pw = EncodingUtils.getAsciiBytes(wifi_set[1]);
                int admin_user_length = Admin_u.length;
                int admin_passwd_length = Admin_p.length;
                int wifi_ssid_length = wifi_ssid.length;
                int wifi_pw_length = wifi_pw.length;
                int multiple;

                // The fixed byte count depends on the layout. An open network ends after the
                // security-mode element, with 43 fixed bytes. Secured modes add the encryption and
                // key elements, for 52 fixed bytes. These counts place the end marker exactly in
                // the last array slot.
                if (set_security_mode == 0) {
                    multiple = 43;
                } else {
                    multiple = 52;
                }

                // For example, a 5-byte account, a 4-byte password, the SSID "home" and an
                // 8-character WPA key give 5 + 4 + 4 + 8 + 52 = 73 bytes, and the header stores
                // 69. An open network with the same inputs and an empty key gives 56 bytes.
                int total_length = admin_user_length + admin_passwd_length + wifi_ssid_length + wifi_pw_length + multiple;
                wifi_setting = new byte[total_length];
                // -85 and -51 are the signed byte values of 0xAB and 0xCD, the same magic id the
                // other requests use.
                wifi_setting[0] = -85;
                wifi_setting[1] = -51;
                wifi_setting[2] = 0x00;
                wifi_setting[3] = (byte) (total_length - 4);
                wifi_setting[4] = 1;
                // Request type 102. The reply must have type 103.
                wifi_setting[5] = 102;
                // Bytes 6 to 8 form the element of type 1 with a one-byte value of 1, the same as
                // in every other request here.
                wifi_setting[6] = 1;
                wifi_setting[7] = 1;
                wifi_setting[8] = 1;
                wifi_setting[9] = 2;
                wifi_setting[10] = 0x0A;
                wifi_setting[11] = toByteArray_device_id[0];
                wifi_setting[12] = toByteArray_device_id[1];
                wifi_setting[13] = toByteArray_device_id[2];
                wifi_setting[14] = toByteArray_device_id[3];
                wifi_setting[15] = toByteArray_device_id[4];
                wifi_setting[16] = toByteArray_device_id[5];
                wifi_setting[17] = toByteArray_device_id[6];
                wifi_setting[18] = toByteArray_device_id[7];
                wifi_setting[19] = toByteArray_device_id[8];
                wifi_setting[20] = 0;
                // The account element. Its length byte counts the UTF-8 bytes plus the zero
                // written after them.
                wifi_setting[21] = 0x0E;
                wifi_setting[22] = (byte) (Admin_u.length + 1);

                for (int i = 0; i < Admin_u.length; i++) {
                    wifi_setting[23 + i] = Admin_u[i];
                }

                // Terminates the account. All later indexes shift by the account length.
                wifi_setting[23 + Admin_u.length] = 0x00;
                wifi_setting[24 + Admin_u.length] = 15;
                wifi_setting[25 + Admin_u.length] = (byte) (Admin_p.length + 1);

                for (int i = 0; i < Admin_p.length; i++) {
                    wifi_setting[26 + Admin_u.length + i] = Admin_p[i];
                }

                wifi_setting[26 + Admin_u.length + Admin_p.length] = 0x00;
                // Type 90, which is 0x5A, the same four-byte scan-state element as in the status
                // request.
                wifi_setting[27 + Admin_u.length + Admin_p.length] = 90;
                wifi_setting[28 + Admin_u.length + Admin_p.length] = 0x04;

                // Big-endian, so a state of 1 is sent as 00 00 00 01.
                byte WIFI_SCAN_STATE[] = toByteArray(wifi_scan_state);
                wifi_setting[29 + Admin_u.length + Admin_p.length] = WIFI_SCAN_STATE[0];
                wifi_setting[30 + Admin_u.length + Admin_p.length] = WIFI_SCAN_STATE[1];
                wifi_setting[31 + Admin_u.length + Admin_p.length] = WIFI_SCAN_STATE[2];
                wifi_setting[32 + Admin_u.length + Admin_p.length] = WIFI_SCAN_STATE[3];

                // The SSID element, of type 91. Its length counts the SSID bytes plus the zero
                // that follows them. For example, "home" is sent with length 5.
                wifi_setting[33 + Admin_u.length + Admin_p.length] = 91;
                wifi_setting[34 + Admin_u.length + Admin_p.length] = (byte) (wifi_ssid.length + 1);

                for (int i = 0; i < wifi_ssid.length; i++) {
                    wifi_setting[35 + Admin_u.length + Admin_p.length + i] = wifi_ssid[i];
                    // Every SSID byte is logged with its index. %s formats the byte as a decimal
                    // number.
                    Log.i("WiFiNetworkFragment", String.format("wifi ssid [%d] =  %s", i, wifi_ssid[i]));
                }

                wifi_setting[35 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 0x00;
                // An element of type 92 carrying set_security_mode as four big-endian bytes. For
                // WPA, mode 2 goes out as 00 00 00 02.
                wifi_setting[36 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 92;
                wifi_setting[37 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 0x04;

                byte WIFI_SECURITY[] = toByteArray(set_security_mode);
                wifi_setting[38 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WIFI_SECURITY[0];
                wifi_setting[39 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WIFI_SECURITY[1];
                wifi_setting[40 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WIFI_SECURITY[2];
                wifi_setting[41 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WIFI_SECURITY[3];

                // Open networks, mode 0, end after the mode element. WEP and WPA append an
                // encryption-value element and a key element, with types 93 and 94 for WEP and 95
                // and 96 for WPA.
                switch (set_security_mode) {
                    case 0:
                        //None

                        break;
                    // For WEP, the type-93 element is written at index 42 + lengths, directly
                    // after the mode value.
                    case 1:
                        //WEP
                        wifi_setting[42 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 93;
                        wifi_setting[43 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 0x04;

                        // For WEP, this is the value chosen from the key length in createDialog or
                        // in the scan reply handler, for example 64 for a 10-character key.
                        byte WEP_ENCRYPTION[] = toByteArray(set_wep_encrypt);
                        wifi_setting[44 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WEP_ENCRYPTION[0];
                        wifi_setting[45 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WEP_ENCRYPTION[1];
                        wifi_setting[46 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WEP_ENCRYPTION[2];
                        wifi_setting[47 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WEP_ENCRYPTION[3];

                        wifi_setting[48 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 94;
                        // The key element's length counts the key bytes plus the zero terminator,
                        // so an 8-character key is sent with length 9.
                        wifi_setting[49 + Admin_u.length + Admin_p.length + wifi_ssid.length] = (byte) (wifi_pw.length + 1);

                        for (int i = 0; i < wifi_pw.length; i++) {
                            wifi_setting[50 + Admin_u.length + Admin_p.length + wifi_ssid.length + i] = wifi_pw[i];
                        }

                        // The zero ends the key, and the end marker at index 51 + lengths comes
                        // next.
                        wifi_setting[50 + Admin_u.length + Admin_p.length + wifi_ssid.length + wifi_pw.length] = 0x00;
                        break;
                    // The WPA layout matches the WEP one, with types 95 and 96 instead, and
                    // set_wpa_encrypt is sent where WEP sends set_wep_encrypt.
                    case 2:
                        //WPA
                        wifi_setting[42 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 95;
                        wifi_setting[43 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 0x04;

                        // Always 1 when WPA was set through the dialog, the scan reply handler or
                        // the tap path.
                        byte WPA_ENCRYPTION[] = toByteArray(set_wpa_encrypt);
                        wifi_setting[44 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WPA_ENCRYPTION[0];
                        wifi_setting[45 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WPA_ENCRYPTION[1];
                        wifi_setting[46 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WPA_ENCRYPTION[2];
                        wifi_setting[47 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WPA_ENCRYPTION[3];

                        wifi_setting[48 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 96;
                        wifi_setting[49 + Admin_u.length + Admin_p.length + wifi_ssid.length] = (byte) (wifi_pw.length + 1);

                        for (int i = 0; i < wifi_pw.length; i++) {
                            wifi_setting[50 + Admin_u.length + Admin_p.length + wifi_ssid.length + i] = wifi_pw[i];
                        }

                        wifi_setting[50 + Admin_u.length + Admin_p.length + wifi_ssid.length + wifi_pw.length] = 0x00;

                        break;
                }

                // The end marker -2, which is 0xFE, goes in the final slot. For a mode other than
                // 0, 1 or 2, the secured size and marker position are used but no key elements are
                // written, so those bytes stay zero.
                if (set_security_mode == 0) {
                    wifi_setting[42 + Admin_u.length + Admin_p.length + wifi_ssid.length + wifi_pw.length] = -2;
                } else
                    wifi_setting[51 + Admin_u.length + Admin_p.length + wifi_ssid.length + wifi_pw.length] = -2;

                // As in the other tasks, the packet may be replaced by a version with the fixed IP
                // added before sending.
                if (needAddFixedIp) {
                    wifi_setting = AppUtils.addFixedIp(false, wifi_setting, fixedIp);
                }

                InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket dp = new DatagramPacket(wifi_setting, wifi_setting.length, IPAddress, 6037);

                try {
                    // One send and one receive. The full 1514-byte buffer becomes the result, and
                    // parseReply limits itself by the header length.
                    socket.send(dp);

                    byte[] receivePacket = new byte[1514];
                    DatagramPacket incomingPacket = new DatagramPacket(receivePacket, receivePacket.length);
                    socket.receive(incomingPacket);
                    socket.close();

                    sendData = receivePacket;
                } catch (IOException ie) {
                    Log.e("WiFiNetworkFragment", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("WiFiNetworkFragment", "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e("WiFiNetworkFragment", "SocketException = " + se.toString());
            } finally {
                if (socket != null)
                    socket.close();
            }
            // The result is null unless a reply datagram arrived.
            return sendData;
        }

        @Override
        protected void onPostExecute(byte[] sendData) {
            dismissLoadingDialog();

            // With no reply, an error dialog appears whose OK button finishes the fragment. If the
            // window is gone, the BadTokenException is silently ignored.
            if (sendData == null) {
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, id) -> finish());
                try {
                    msgDialog.Show();
                } catch (WindowManager.BadTokenException e) {
                }
                return;
            }

            int retResult = -1;
            // 0 means the camera accepted the setting. Negative values come from header checks,
            // and positive values are the camera's failure reason.
            retResult = parseReply(sendData);
            // On success, the new SSID becomes the current network, and redrawing lets getView
            // highlight its row and reload wifi_set from it.
            if (retResult == 0) {
                //success
                select_ap.setText(set_wifi_ssid);
                wifi_select_ssid = set_wifi_ssid;
                listAdapter.notifyDataSetChanged();
            } else {
                // Unknown reasons keep this default message. Reasons 8, 4 and 5 are mapped below.
                // The OK button of the dialog finishes the fragment in every case.
                int errId = R.string.setsettings_set_video_settings_failed;

                switch (retResult) {
                    case 8:
                        errId = R.string.error;
                        break;
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                }

                Log.e("WiFiNetworkFragment", "Faield reason = " + retResult + ". errId = " + errId);
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, id) -> finish());
                try {
                    msgDialog.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("WiFiNetworkFragment", e.toString());
                }
            }
        }

        /**
         * Same checks and element walk as the other reply parsers. The walk is bounded by both the
         * header length and the buffer size, and the method returns 0 on success or the failure
         * reason, which defaults to 1.
         */
        int parseReply(byte[] reply_data) {
            int length;

            // The magic id is compared through its signed values, so -85 and -51 match 0xAB and
            // 0xCD.
            if (reply_data[0] != -85 || reply_data[1] != -51) {
                Log.e("WiFiNetworkFragment", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply_data[0], reply_data[1]));
                return -1;
            }

            if (1 != reply_data[4]) {
                Log.e("WiFiNetworkFragment", String.format("message format version %d incorrect", reply_data[4]));
                return -2;
            }

            if (103 != reply_data[5]) {
                Log.e("WiFiNetworkFragment", String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)",
                        reply_data[5], 103));
                return -3;
            }

            int length1 = Utility.toUnsigned(reply_data[2])<<8;
            int length2 = Utility.toUnsigned(reply_data[3]);
            // The length is capped at the buffer size. For example, a header length of 0x0600,
            // which is 1536, becomes 1514 for the 1514-byte receive buffer.
            length = Math.min(length1 + length2, reply_data.length);
            byte returnCode = 1;
            byte errorCode = 1;

            // Each step skips the type, the length and the value. For example, at i = 6 with a
            // length byte of 1 the next element starts at 9.
            for (int i = 6; i < length; i = i + Utility.toUnsigned(reply_data[i + 1]) + 2) {
                // Stops before reading a value byte past the end of the buffer.
                if (i + 2 >= reply_data.length) {
                    break;
                }
                switch (reply_data[i]) {
                    case 1:
                        break;
                    case 9:
                        returnCode = reply_data[i+2];
                        break;
                    case 10:
                        errorCode = reply_data[i+2];
                        break;
                    default:
                        Log.e("WiFiNetworkFragment", String.format("unknown variable 0x%x", reply_data[i]));
                        break;
                }
            }

            Log.d("WiFiNetworkFragment", "Parse done!");

            // Only a type-9 value of 0 counts as success. Without that element, returnCode stays 1
            // and errorCode is returned.
            if (returnCode == 0) {
                return 0;
            } else {
                Log.e("WiFiNetworkFragment", String.format("responseCode = %d, failedReason = %d", returnCode, errorCode));
                return errorCode;
            }
        }

        /**
         * Same big-endian conversion as in the status task. For example, a set_wep_encrypt of 128
         * becomes 00 00 00 80.
         */
        public byte[] toByteArray(int num) {
            byte[] b = new byte[4];

            for (int i = b.length - 1; i > -1; i--) {
                b[i] = new Integer(num & 0xff).byteValue();
                num = num >> 8;
            }
            return b;
        }
    }   // class SetOtherSettingsNetworkWifiTask

    /**
     * The arguments given to newInstance. The read tasks take the admin account and password from
     * it each time they run, not only once at creation.
     */
    Bundle bundle;

    /** The bundle holds "CameraData", "admin_account" and "admin_pw". */
    public static WiFiNetworkFragment newInstance(Bundle bundle) {
        WiFiNetworkFragment fragment = new WiFiNetworkFragment();
        fragment.setArguments(bundle);
        // The bundle is kept in a field as well as set as the arguments, because the tasks read it
        // directly.
        fragment.bundle = bundle;
        // The camera data must be stored under "CameraData". The cast to CameraData fails for any
        // other type.
        fragment.cd = (CameraData) bundle.getSerializable("CameraData");
        return fragment;
    }

    /**
     * Allows one automatic retry of the scan request. Each retry decrements it, and once it
     * reaches 0 the next failure shows an error dialog. The counter covers all scans of this
     * fragment instance, including rescans after request code 152.
     */
    int scan_resend = 1;
    /**
     * When true, a successful scan sends the resulting setting back to the camera 100 ms later
     * through SetOtherSettingsNetworkWifiTask.
     */
    boolean isParseData = false;

    // Requests the Wi-Fi scan settings of the camera over UDP and handles the reply.
    private class OtherSettingsWifiScaninfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            // onPreExecute shows the loading dialog, and onPostExecute dismisses it before any
            // retry or error handling.
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... args) {
            DatagramSocket sock = null;
            byte[] pkt = null;

            // The admin account and password are read from the bundle on each run and stored in
            // Admin_data, which the set tasks later read.
            String uid = (String) bundle.getSerializable("admin_account");
            String tmp_pw = (String) bundle.getSerializable("admin_pw");
            Admin_data[0] = uid;
            Admin_data[1] = tmp_pw;

            String oid = args[0];

            byte[] acc_id;

            try {
                sock = new DatagramSocket();
                // The scan reply is awaited for up to 30 seconds.
                sock.setSoTimeout(30000);
                // The camera ID must encode to at least nine UTF-8 bytes, because indexes 11 to 19
                // copy bytes 0 to 8.
                acc_id = EncodingUtils.getBytes(oid, "UTF-8");
                byte[] acc_uid = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] acc_pw = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                // The combined account and password length shifts every position after the account
                // element.
                int APDU_data_len = acc_uid.length + acc_pw.length;

                // 80 fixed bytes plus the admin strings. For example, 5 + 4 bytes give an 89-byte
                // packet, with 85 stored in pkt[3].
                pkt = new byte[80 + APDU_data_len];

                pkt[0] = (byte) 0xab;
                pkt[1] = (byte) 0xcd;
                pkt[2] = 0; //short length
                pkt[3] = (byte)(80 + APDU_data_len - 4); //short length


                pkt[4] = 1; //version
                pkt[5] = (byte) 100;// GSS_MSG_GET_WIFI_NETWORK_INFO_REQ
                pkt[6] = 1;//GSS_MSG_OPTION
                pkt[7] = 1;//GSS_MSG_STREAM_OPTION
                pkt[8] = 1;// for GSS GSS_MSG_STREAM_OPTION_VDP_HIVIEW
                pkt[9] = 2;//GSS_MSG_SESSION_OPTION
                pkt[10] = 10;//length

                //gss id
                pkt[11] = acc_id[0];
                pkt[12] = acc_id[1];
                pkt[13] = acc_id[2];
                pkt[14] = acc_id[3];
                pkt[15] = acc_id[4];
                pkt[16] = acc_id[5];
                pkt[17] = acc_id[6];
                pkt[18] = acc_id[7];
                pkt[19] = acc_id[8];

                // APDU data
                pkt[20] = 0;//#APDU_DATA
                pkt[21] = 14;//APDU_DATA_OV_ACCOUNT
                // The length counts the account bytes plus the zero written after them.
                pkt[22] = (byte) (acc_uid.length + 1);

                for (int i1 = 0; i1 < acc_uid.length; ++i1) {
                    pkt[i1 + 23] = acc_uid[i1];
                }

                pkt[23 + acc_uid.length] = 0;//#APDU_DATA
                pkt[24 + acc_uid.length] = 15;
                // The password element, of type 15, follows the account with the same layout.
                pkt[25 + acc_uid.length] = (byte) (acc_pw.length + 1);

                for (int i1 = 0; i1 < acc_pw.length; ++i1) {
                    pkt[26 + i1 + acc_uid.length] = acc_pw[i1];
                }

                pkt[26 + APDU_data_len] = 0;//#APDU_DATA
                // From here the request lists thirteen element types, 123, 91 to 96 and 125 to
                // 130. Each is written with length 2 and two zero bytes. Types 91 to 96 are the
                // same types the set request fills.
                pkt[27 + APDU_data_len] = 123;

                pkt[28 + APDU_data_len] = 2;
                pkt[29 + APDU_data_len] = 0;
                pkt[30 + APDU_data_len] = 0;
                // Type 91 follows the two zero value bytes of the previous element. The pattern of
                // type, length 2 and 0 0 repeats every four bytes.
                pkt[31 + APDU_data_len] = 91;

                pkt[32 + APDU_data_len] = 2;
                pkt[33 + APDU_data_len] = 0;
                pkt[34 + APDU_data_len] = 0;
                pkt[35 + APDU_data_len] = 92;

                pkt[36 + APDU_data_len] = 2;
                pkt[37 + APDU_data_len] = 0;
                pkt[38 + APDU_data_len] = 0;
                pkt[39 + APDU_data_len] = 93;

                pkt[40 + APDU_data_len] = 2;
                pkt[41 + APDU_data_len] = 0;
                pkt[42 + APDU_data_len] = 0;
                pkt[43 + APDU_data_len] = 94;

                pkt[44 + APDU_data_len] = 2;
                pkt[45 + APDU_data_len] = 0;
                pkt[46 + APDU_data_len] = 0;
                pkt[47 + APDU_data_len] = 95;

                pkt[48 + APDU_data_len] = 2;
                pkt[49 + APDU_data_len] = 0;
                pkt[50 + APDU_data_len] = 0;
                pkt[51 + APDU_data_len] = 96;

                pkt[52 + APDU_data_len] = 2;
                pkt[53 + APDU_data_len] = 0;
                pkt[54 + APDU_data_len] = 0;
                // Type 125, continuing the same four-byte pattern after type 96.
                pkt[55 + APDU_data_len] = 125;

                pkt[56 + APDU_data_len] = 2;
                pkt[57 + APDU_data_len] = 0;
                pkt[58 + APDU_data_len] = 0;
                pkt[59 + APDU_data_len] = 126;

                pkt[60 + APDU_data_len] = 2;
                pkt[61 + APDU_data_len] = 0;
                pkt[62 + APDU_data_len] = 0;
                pkt[63 + APDU_data_len] = 127;

                pkt[64 + APDU_data_len] = 2;
                pkt[65 + APDU_data_len] = 0;
                pkt[66 + APDU_data_len] = 0;
                // Values above 127 need a byte cast. (byte) 128 is -128, 129 is -127 and 130 is
                // -126, and the receiver sees 0x80, 0x81 and 0x82.
                pkt[67 + APDU_data_len] = (byte) 128;

                pkt[68 + APDU_data_len] = 2;
                pkt[69 + APDU_data_len] = 0;
                pkt[70 + APDU_data_len] = 0;
                pkt[71 + APDU_data_len] = (byte) 129;

                pkt[72 + APDU_data_len] = 2;
                pkt[73 + APDU_data_len] = 0;
                pkt[74 + APDU_data_len] = 0;
                pkt[75 + APDU_data_len] = (byte) 130;

                pkt[76 + APDU_data_len] = 2;
                pkt[77 + APDU_data_len] = 0;
                pkt[78 + APDU_data_len] = 0;

                // The end marker in the last slot. For example, with 9 admin bytes it sits at
                // index 88 of an 89-byte packet.
                pkt[79 + APDU_data_len] = (byte) 0xfe;


                // Optionally replaces the packet with a copy that carries the fixed IP.
                if (needAddFixedIp) {
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                }

                try {
                    InetAddress ia = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dat = new DatagramPacket(pkt, pkt.length, ia, 6037);

                    try {
                        // The send comes before the receive, on the same socket, so the reply
                        // arrives at the socket's local port.
                        byte[] buf = new byte[1514];
                        DatagramPacket datReq = new DatagramPacket(buf, buf.length);
                        sock.send(dat);
                        sock.receive(datReq);
                        sock.close();
                        // getData returns the 1514-byte buffer itself, with zero padding after the
                        // reply.
                        return datReq.getData();
                    } catch (InterruptedIOException iioe) {
                        Log.i("WiFiNetworkFragment", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("WiFiNetworkFragment", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("WiFiNetworkFragment", "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException se) {
                Log.e("WiFiNetworkFragment", "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            dismissLoadingDialog();
            // The message used when the reply's failure reason is not mapped below.
            int errId = R.string.getsettings_get_Other_settings_failed;
            if (null == result) {
                // A missing reply is retried once. A new task is started and the counter
                // decremented, and the dialog appears only when no retries are left.
                if (scan_resend > 0){
                    new WiFiNetworkFragment.OtherSettingsWifiScaninfoTask().execute(cd.camId);
                    scan_resend--;
                }
                else {
                    // The dialog's OK button finishes the fragment, because without scan data
                    // there is nothing to show.
                    MsgDialog msg = new MsgDialog(WiFiNetworkFragment.this.getActivity(),
                            R.string.error,
                            R.string.get_settings_failed,
                            false, R.string.ok,
                            (dialog, which) -> WiFiNetworkFragment.this.finish());

                    try {
                        msg.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("WiFiNetworkFragment", e.toString());
                    }
                }
            } else {
                // Header checks and the response code decide whether the payload is parsed.
                int parse_result = parseReply(result);
                if (0 == parse_result) {
                    // A fresh object is parsed from the same buffer that passed parseReply,
                    // replacing the data from the info request.
                    osnwsd = new OtherSettingsNetworkWiFiScanData();
                    osnwsd.Parse(result);
                    // Fills the label and rows first. The lines below then set wifi_set and
                    // set_security_mode from the camera's configured mode, overriding what
                    // show_scan_settings derived from the matching row.
                    show_scan_settings();
                    wifi_set[0] = osnwsd.wifi_ssid;
                    // The configured security mode comes from the reply, not from the scan entry.
                    // It selects which stored key is sent on the next set.
                    set_security_mode = osnwsd.wifi_sercurity_mode;
                    set_wifi_ssid = wifi_set[0];
                    switch (set_security_mode) {
                        case 0:    //none
                            // For an open network, the reported SSID is kept and the key cleared.
                            wifi_set[0] = set_wifi_ssid;
                            wifi_set[1] = "";
                            break;
                        case 1:    //WEP
                            wifi_set[1] = osnwsd.wifi_wep_key;
                            // The stored WEP key length picks the encryption value, as in
                            // createDialog. For example, a 26-character key gives 128.
                            if (wifi_set[1].length() == 5) { //ascii 5
                                set_wep_encrypt = 63;
                            } else if (wifi_set[1].length() == 10) { //hex 10
                                set_wep_encrypt = 64;
                            } else if (wifi_set[1].length() == 13) { //ascii 13
                                set_wep_encrypt = 127;
                            } else if (wifi_set[1].length() == 26) { //hex 26
                                set_wep_encrypt = 128;
                            } else {
                                // For other lengths the error is only shown. set_wep_encrypt keeps
                                // its previous value, and the rest of the handler still runs.
                                MsgDialog msg = new MsgDialog(
                                        WiFiNetworkFragment.this.getActivity(),
                                        R.string.error,
                                        R.string.network_wifi_encrypt_error,
                                        false,
                                        R.string.ok,
                                        (dialog, which) -> {
                                        });
                                try {
                                    msg.Show();
                                } catch (WindowManager.BadTokenException e) {
                                    Log.i("WiFiNetworkFragment", e.toString());
                                }
                            }

                            break;
                        case 2:    //WPA
                            // For WPA, the stored key is reused and the encryption value fixed at
                            // 1.
                            wifi_set[1] = osnwsd.wifi_wpa_key;
                            set_wpa_encrypt = 1;
                            break;
                    }

                    // When enabled, the parsed setting is written back to the camera after a 100
                    // ms delay. The Handler is created in onPostExecute, which runs on the UI
                    // thread, so the task starts from that thread.
                    if (isParseData){
                        Handler hander = new Handler();
                        hander.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SetOtherSettingsNetworkWifiTask setNetworkTask = new SetOtherSettingsNetworkWifiTask();
                                setNetworkTask.execute(cd.camId);
                            }
                        },100);
                    }

                } else {
                    // Failure reasons 4, 5 and 8 get their own messages. The default keeps the
                    // generic get-settings text.
                    switch (parse_result) {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        case 8:
                            errId = R.string.error;
                            break;
                        default:
                            errId = R.string.getsettings_get_Other_settings_failed;
                            break;
                    }
                    Log.e("WiFiNetworkFragment", "Faield reason = " + parse_result + ". errId = " + errId);
                    // A rejected reply is retried once, sharing the scan_resend counter with the
                    // no-reply case.
                    if (scan_resend > 0) {
                        new WiFiNetworkFragment.OtherSettingsWifiScaninfoTask().execute(cd.camId);
                        scan_resend--;
                    } else {
                        // The error id is copied into a final local so the lambda captures a fixed
                        // value.
                        final int err = errId;
                        MsgDialog msg = new MsgDialog(WiFiNetworkFragment.this.getActivity(),
                                R.string.error,
                                err,
                                false, R.string.ok,
                                (dialog, which) -> WiFiNetworkFragment.this.finish());

                        try {
                            msg.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("WiFiNetworkFragment", e.toString());
                        }
                    }
                }
            }
        }

        /**
         * Parser for the scan reply, of type 101. It returns 0 when the type-9 response code is 0,
         * -1 to -3 for header errors, and otherwise the failure reason, which defaults to 1.
         */
        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("WiFiNetworkFragment", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            if (1 != pkt[4]) { // message format version
                Log.e("WiFiNetworkFragment", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            if (101 != pkt[5]) { // GSS_MSG_GET_WIFI_NETWORK_INFO_REP
                Log.e("WiFiNetworkFragment", String.format("message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)", pkt[5], 101));
                return -3;
            }

            // A big-endian 16-bit length from bytes 2 and 3. The loop compares element positions
            // against it directly and does not limit them to the buffer size.
            int dataLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int i = 0;
            // The log runs before i is set to the first element position, so it always prints i =
            // 0.
            Log.i("WiFiNetworkFragment", String.format("dataLen = %d i = %d ", dataLen, i));
            i = 6;
            byte responseCode = 1;
            byte failedReason = 1;
            byte modelId = 0;

            while (i < dataLen) {
                byte opt = pkt[i];
                // The length is kept as a signed byte and converted only when stepping, so 0xC8
                // advances by 200 + 2.
                byte len = pkt[i + 1];
                switch (opt) {
                    case 9: { // response code
                        responseCode = pkt[i + 2];
                        break;
                    }
                    case 10: { // failed reason
                        failedReason = pkt[i + 2];
                        break;
                    }
                    case 40: { // model id
                        modelId = pkt[i + 2];
                        break;
                    }
                }
                // Moves past the type, the length and the value to the next element.
                i += 2 + Utility.toUnsigned(len);
            }

            Log.d("WiFiNetworkFragment", "Parse done!");
            // Success depends only on the response code, and the model id is only logged.
            if (responseCode == 0) {
                Log.i("WiFiNetworkFragment", String.format("Play success! modelID = %d", modelId));
                return 0;
            } else {
                Log.e("WiFiNetworkFragment", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

    }
    /**
     * Allows one automatic retry of the info request, whether the reply was missing or rejected.
     * The error dialog appears only after that retry is used.
     */
    int get_wifi_info_resend = 1;

    /**
     * Requests the camera's Wi-Fi state. A successful reply sets wifi_scan_state and calls
     * showsettings, which may in turn start the scan task. It retries once through
     * get_wifi_info_resend before showing an error.
     */
    private class OtherSettingsNetworkinfoTask extends AsyncTask<String, Void, byte[]> {
        /**
         * This TAG hides the outer class's TAG. Both hold the same text.
         */
        private static final String TAG = "WiFiNetworkFragment";

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... args) {
            // The admin credentials are loaded from the bundle into the shared array, which the
            // set tasks read later.
            WiFiNetworkFragment.this.Admin_data[0] = (String) bundle.getSerializable("admin_account");
            WiFiNetworkFragment.this.Admin_data[1] = (String) bundle.getSerializable("admin_pw");

            int rPort = 6037;

            String inet_addr = "127.0.0.1";

            DatagramSocket sock = null;

            // The element types for the admin account and password, the same 0x0E and 0x0F written
            // as literals in the other requests.
            final int CAM_ADMINISTRATOR_NAME = 0x0e;
            final int CAM_ADMINISTRATOR_PASSWORD = 0x0f;

            try {
                sock = new DatagramSocket();
                // set the receive timeout time 30 seconds
                sock.setSoTimeout(30000);

                String aa_str = args[0];

                byte[] aa = EncodingUtils.getBytes( aa_str, "UTF-8" );

                byte[] account_tmp = EncodingUtils.getBytes( Admin_data[0], "UTF-8" );
                byte[] pw_tmp = EncodingUtils.getBytes( Admin_data[1], "UTF-8" );


                // 32 fixed bytes plus the admin strings. For example, 5 + 4 bytes give 41 bytes,
                // with 37 stored in pkt[3] and the end marker at index 40.
                byte[] pkt = new byte[32+account_tmp.length+pw_tmp.length];

                // 包头
                pkt[0] = (byte) 0xAB;
                // The magic id bytes that every parseReply checks first.
                pkt[1] = (byte) 0xCD;
                // 包长度
                pkt[2] = 0;
                pkt[3] = (byte) (pkt.length - 4);
                // 版本
                pkt[4] = 1;
                // 类型
                pkt[5] = (byte)100;
                // 子类别
                pkt[6] = (byte) 1;
                // With pkt[6], these form the element of type 1 with a one-byte value of 1.
                pkt[7] = (byte) 1;
                pkt[8] = (byte) 1;
                // 设备ID
                pkt[9] = (byte)2;
                // The length 10 covers the nine ID bytes plus the zero at pkt[20].
                pkt[10] = (byte)10;
                pkt[11] = (byte)aa[0];
                pkt[12] = (byte)aa[1];
                pkt[13] = (byte)aa[2];
                pkt[14] = (byte)aa[3];
                pkt[15] = (byte)aa[4];
                pkt[16] = (byte)aa[5];
                pkt[17] = (byte)aa[6];
                pkt[18] = (byte)aa[7];
                pkt[19] = (byte)aa[8];

                // Write camera account and password to pkt
                pkt[20] = 0;
                pkt[21] = CAM_ADMINISTRATOR_NAME;
                // The account length counts its UTF-8 bytes plus the trailing zero.
                pkt[22] = (byte) (account_tmp.length + 1);
                for (int i = 0; i < account_tmp.length; i++) {
                    pkt[23+i] = account_tmp[i];
                }
                // Terminates the account. The password element then starts at 24 + account length.
                pkt[23+account_tmp.length] = 0;
                pkt[24+account_tmp.length] = CAM_ADMINISTRATOR_PASSWORD;
                pkt[25+account_tmp.length] = (byte) (pw_tmp.length + 1);
                for (int i = 0; i < pw_tmp.length; i++) {
                    pkt[26+account_tmp.length+i] = pw_tmp[i];
                }
                pkt[26+account_tmp.length+pw_tmp.length] = 0;
                // An element of type 0x5A with length 2 and a zero value. The same type carries a
                // four-byte scan state in the set requests.
                pkt[27+account_tmp.length+pw_tmp.length] = 0x5a;
                pkt[28+account_tmp.length+pw_tmp.length] = 0x02;
                pkt[29+account_tmp.length+pw_tmp.length] = 0x00;
                pkt[30+account_tmp.length+pw_tmp.length] = 0x00;
                // The end marker at the last index.
                pkt[31+account_tmp.length+pw_tmp.length] = (byte) 0xFE;

                // add fixed ip to pkt
                if (needAddFixedIp) {
                    // Optionally replaces the packet with a copy that carries the fixed IP.
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                }

                try {

                    InetAddress destAddr = InetAddress.getByName( inet_addr );
                    DatagramPacket dp = new DatagramPacket( pkt, pkt.length, destAddr, rPort );

                    try {
                        // One request, one reply. The full 1514-byte buffer is returned.
                        sock.send( dp );
                        // receive reply
                        byte[] buf = new byte[1514];
                        DatagramPacket rdp = new DatagramPacket(buf, buf.length);
                        sock.receive(rdp);
                        sock.close();
                        return buf;
                    } catch (InterruptedIOException iioe) {
                        // A timeout is logged and falls through to return null, which
                        // onPostExecute retries once.
                        Log.i(TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(TAG, "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] rcv_pkt){
            dismissLoadingDialog();

            // Cleared when a retry is started, so that no error dialog appears while the retry is
            // still running.
            boolean needRetry = true;

            if (rcv_pkt == null) {
                // A missing reply is retried once. The counter is decremented after the new task
                // starts.
                if (get_wifi_info_resend > 0) {
                    WiFiNetworkFragment.OtherSettingsNetworkinfoTask task = new WiFiNetworkFragment.OtherSettingsNetworkinfoTask();
                    task.execute(cd.camId);
                    get_wifi_info_resend--;
                    needRetry = false;
                }
                // show failed msg dialog
                if (needRetry) {
                    // The error dialog's OK button finishes the fragment.
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok,
                            (dialogInterface, which) -> finish());
                    try {
                        dialog.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(TAG, e.toString());
                    }
                }

            } else {
                // 0 means success. Any other value is a header error or the camera's failure
                // reason.
                int failedReason = parseReply(rcv_pkt);
                if (failedReason == 0) {
                    // The reply is parsed into a new osnwsd, replacing earlier data before
                    // showsettings reads it.
                    osnwsd = new OtherSettingsNetworkWiFiScanData();
                    osnwsd.Parse(rcv_pkt);
                    // The enabled flag decides which branch showsettings takes, and it is later
                    // sent back in every set request.
                    wifi_scan_state = osnwsd.wifi_enabled;
                    showsettings();
                } else {
                    // The message for unmapped reasons. Codes 4, 5 and 8 are mapped below.
                    int errId = R.string.getsettings_get_Other_settings_failed;
                    switch (failedReason) {
                        case 4:
                          errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                          errId =R.string.get_settings_failed;
                            break;
                        case 8:
                          errId =R.string.error;
                            break;
                    }
                    Log.e(TAG, "Faield reason = " + failedReason + ". errId = " + errId);
                    // retry
                    if (get_wifi_info_resend > 0) {
                        // A rejected reply is retried once, just like a missing one.
                        WiFiNetworkFragment.OtherSettingsNetworkinfoTask task = new WiFiNetworkFragment.OtherSettingsNetworkinfoTask();
                        task.execute(cd.camId);
                        get_wifi_info_resend--;
                        needRetry = false;
                    }
                    // show failed msg dialog
                    if (needRetry) {
                      // The OK button finishes the fragment.
                      MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                              (dialogInterface, which) -> finish());
                        try {
                            dialog.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(TAG, e.toString());
                        }
                    }
                }
            }
        }

        /**
         * Return values used by parseReply for a wrong format version and a wrong message type.
         */
        private final int INVALID_VERSION = -2; // message format version is not 1
        private final int INVALID_MSG_TYPE = -3; // messsage type is not GSS_MSG_GET_WIFI_NETWORK_INFO_REP

        int parseReply(byte[] pkt) {
          // magic id check
            if (pkt[0]!=(byte) 0xAB ||
                    pkt[1]!=(byte) 0xCD) {
                Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            // check message format version
            if (1 != pkt[4]) {
                Log.e(TAG, String.format("message format version %d incorrect", pkt[4]));
                return  INVALID_VERSION;
            }
            // check message type
            if (101 != ((int)pkt[5])) {
                Log.e(TAG, String.format("message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)",
                        pkt[5], 101));
                return  INVALID_MSG_TYPE;
            }
            // data len
            int  dataLen = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
            // every element read below needs its type, length and first value byte inside the buffer
            int parseEnd = Math.min(dataLen, pkt.length - 2);

            // i is 0 only for the log line below and is then moved to the first element.
            int i = 0;

            byte responseCode = 1;
            byte failedReason = 1;
            byte gs_model = 0;

            Log.i(TAG, String.format("dataLen = %d i = %d ", dataLen, i));
            // skip the 6-byte packet header
            i = 6;
            // Parse every Information Element
            while(i < parseEnd) {
                // Only types 9, 10 and 40 are read. Other elements are skipped by their length.
                switch (pkt[i]) {
                    case 9:
                        responseCode = pkt[i + 2];
                        break;
                    case 10:
                        failedReason = pkt[i + 2];
                        break;
                    case 40:
                        gs_model = pkt[i + 2];
                        break;
                }
                // The length byte is read as unsigned. For example, 0xFF advances by 257.
                i = i + 2 + Utility.toUnsigned(pkt[i + 1]);
            }

            Log.d(TAG, "Parse done!");

            // Success depends only on the type-9 value being 0.
            if (responseCode==0) {
                Log.i(TAG, String.format("Play success! modelID = %d", gs_model));
                return 0;
            } else {
                Log.e(TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                // The failure reason is widened to int. A value above 127 in the reply comes back
                // negative, for example 0x80 as -128.
                return (int)failedReason;
            }
        }

    }
  /**
   * Adapter for the network rows. It reads the numbered slot fields by position, shows signal and
   * lock icons, highlights the current network and wires the tap actions. Its row count comes from
   * count, not from how many slots are filled.
   */
  class ListAdapter extends BaseAdapter {

        /**
         * The number of rows to show. It is set to the scan's entry count, raised by one for each
         * added network, and cleared before a rescan.
         */
        int count = 0;

        @Override
        public int getCount() {

            return count;
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, boxed as an Integer. The rows have no separate item
            // objects.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // Each call inflates a new row, so every visibility, color and image change below
            // starts from the layout's defaults and cannot leak between rows.
            view = LayoutInflater.from(getContext()).inflate(R.layout.other_settings_network_wifiscan_item, null);

            ViewGroup relayout = (ViewGroup)view.findViewById(R.id.relayout);
            // Applies the custom font to the new row, just as showsettings does for the scan area.
            shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));

            TextView network_name = (TextView)view.findViewById(R.id.network_name);
            ImageView network_settings = (ImageView)view.findViewById(R.id.network_settings);
            ImageView network_wifi_lock = (ImageView)view.findViewById(R.id.network_wifi_lock);
            ImageView network_wifi_lavel = (ImageView)view.findViewById(R.id.network_wifi_lavel);

            // Each position reads its own slot: position 0 uses wifi_list1 and position 49 uses
            // wifi_list50. Positions of 50 and above match no case and keep the layout defaults,
            // though they still get the click listeners below.
            switch (i) {
                case 0:
                    // setText with a null SSID leaves the name empty.
                    network_name.setText(wifi_list1);

                    // Levels 1 to 5 select the matching bars icon. Level 0 hides the icon, as for
                    // networks added without a strength, and any other value keeps the layout's
                    // default image.
                    switch (strength1) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            // INVISIBLE keeps the icon's space, so names stay aligned with rows
                            // that show bars.
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    // Open networks (mode 0) lose the lock icon with GONE. Modes 1, 2 and -1 keep
                    // it.
                    if (mode1 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    // The null check comes first, so an empty slot never matches. The row of the
                    // current network shows its settings icon in yellow text.
                    if (wifi_list1 != null && wifi_select_ssid.equals(wifi_list1)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        // Drawing the current network's row also reloads wifi_set and
                        // set_security_mode from the slot and the stored keys. These shared fields
                        // are therefore rewritten whenever the list redraws.
                        wifi_set[0] = wifi_list1;
                        set_security_mode  = mode1;
                        switch (mode1){

                            case 2:
                                // The key sent depends on the slot's mode. For example, mode 2
                                // takes the WPA key from osnwsd, which must be non-null here.
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 1:
                    // Position 1 reads slot 2 (wifi_list2, strength2, mode2). Each later case
                    // keeps the offset of one.
                    network_name.setText(wifi_list2);

                    switch (strength2) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode2 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list2 != null && wifi_select_ssid.equals(wifi_list2)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list2;
                        set_security_mode  = mode2;
                        switch (mode2) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 2:
                    network_name.setText(wifi_list3);

                    switch (strength3) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode3 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list3 != null && wifi_select_ssid.equals(wifi_list3)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list3;
                        set_security_mode  = mode3;
                        switch (mode3) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 3:
                    network_name.setText(wifi_list4);

                    switch (strength4) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode4 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list4 != null && wifi_select_ssid.equals(wifi_list4)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list4;
                        set_security_mode  = mode4;
                        switch (mode4) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 4:
                    network_name.setText(wifi_list5);

                    switch (strength5) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode5 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list5 != null && wifi_select_ssid.equals(wifi_list5)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list5;
                        set_security_mode  = mode5;
                        switch (mode5) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 5:
                    network_name.setText(wifi_list6);

                    switch (strength6) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode6 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list6 != null && wifi_select_ssid.equals(wifi_list6)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list6;
                        set_security_mode  = mode6;
                        switch (mode6) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }

                    break;
                case 6:
                    network_name.setText(wifi_list7);

                    switch (strength7) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode7 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list7 != null && wifi_select_ssid.equals(wifi_list7)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list7;
                        set_security_mode  = mode7;
                        switch (mode7) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 7:
                    network_name.setText(wifi_list8);

                    switch (strength8) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode8 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list8 != null && wifi_select_ssid.equals(wifi_list8)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list8;
                        set_security_mode  = mode8;
                        switch (mode8) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 8:
                    network_name.setText(wifi_list9);

                    switch (strength9) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode9 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list9 != null && wifi_select_ssid.equals(wifi_list9)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list9;
                        set_security_mode  = mode9;
                        switch (mode9) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 9:
                    network_name.setText(wifi_list10);

                    switch (strength10) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode10 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list10 != null && wifi_select_ssid.equals(wifi_list10)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list10;
                        set_security_mode  = mode10;
                        switch (mode10) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                // Position 10 shows the name from wifi_list11, whose mode and current-network
                // check use slot 11.
                case 10:
                    network_name.setText(wifi_list11);

                    switch (strength12) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode11 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list11 != null && wifi_select_ssid.equals(wifi_list11)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list11;
                        set_security_mode  = mode11;
                        switch (mode11) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 11:
                    network_name.setText(wifi_list12);

                    switch (strength12) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode12 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list12 != null && wifi_select_ssid.equals(wifi_list12)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list12;
                        set_security_mode  = mode12;
                        switch (mode12) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 12:
                    network_name.setText(wifi_list13);

                    switch (strength13) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode13 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list13 != null && wifi_select_ssid.equals(wifi_list13)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list13;
                        set_security_mode  = mode13;
                        switch (mode13) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 13:
                    network_name.setText(wifi_list14);

                    switch (strength14) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode14 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list14 != null && wifi_select_ssid.equals(wifi_list14)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list14;
                        set_security_mode  = mode14;
                        switch (mode14) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 14:
                    network_name.setText(wifi_list15);

                    switch (strength15) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode15 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list15 != null && wifi_select_ssid.equals(wifi_list15)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list15;
                        set_security_mode  = mode15;
                        switch (mode15) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 15:
                    network_name.setText(wifi_list16);

                    switch (strength16) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode16 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list16 != null && wifi_select_ssid.equals(wifi_list16)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list16;
                        set_security_mode  = mode16;
                        switch (mode16) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }

                    break;
                case 16:
                    network_name.setText(wifi_list17);

                    switch (strength17) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode17 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list17 != null && wifi_select_ssid.equals(wifi_list17)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list17;
                        set_security_mode  = mode17;
                        switch (mode17) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 17:
                    network_name.setText(wifi_list18);

                    switch (strength18) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode18 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list18 != null && wifi_select_ssid.equals(wifi_list18)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list18;
                        set_security_mode  = mode18;
                        switch (mode18) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 18:
                    network_name.setText(wifi_list19);

                    switch (strength19) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode19 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list19 != null && wifi_select_ssid.equals(wifi_list19)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list19;
                        set_security_mode  = mode19;
                        switch (mode19) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 19:
                    network_name.setText(wifi_list20);

                    switch (strength20) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode20 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list20 != null && wifi_select_ssid.equals(wifi_list20)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list20;
                        set_security_mode  = mode20;
                        switch (mode20) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                // Position 20 reads slot 21, following the same offset.
                case 20:
                    network_name.setText(wifi_list21);

                    switch (strength21) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode21 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list21 != null && wifi_select_ssid.equals(wifi_list21)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list21;
                        set_security_mode  = mode21;
                        switch (mode21) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 21:
                    network_name.setText(wifi_list22);

                    switch (strength22) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode22 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list22 != null && wifi_select_ssid.equals(wifi_list22)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list22;
                        set_security_mode  = mode22;
                        switch (mode22) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 22:
                    network_name.setText(wifi_list23);

                    switch (strength23) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode23 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list23 != null && wifi_select_ssid.equals(wifi_list23)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list23;
                        set_security_mode  = mode23;
                        switch (mode23) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 23:
                    network_name.setText(wifi_list24);

                    switch (strength24) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode24 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list24 != null && wifi_select_ssid.equals(wifi_list24)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list24;
                        set_security_mode  = mode24;
                        switch (mode24) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 24:
                    network_name.setText(wifi_list25);

                    switch (strength25) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode25 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list25 != null && wifi_select_ssid.equals(wifi_list25)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list25;
                        set_security_mode  = mode25;
                        switch (mode25) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 25:
                    network_name.setText(wifi_list26);

                    switch (strength26) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode26 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list26 != null && wifi_select_ssid.equals(wifi_list26)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list26;
                        set_security_mode  = mode26;
                        switch (mode26) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 26:
                    network_name.setText(wifi_list27);

                    switch (strength27) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode27 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list27 != null && wifi_select_ssid.equals(wifi_list27)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list27;
                        set_security_mode  = mode27;
                        switch (mode27) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 27:
                    network_name.setText(wifi_list28);

                    switch (strength28) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode28 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list28 != null && wifi_select_ssid.equals(wifi_list28)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list28;
                        set_security_mode  = mode28;
                        switch (mode28) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 28:
                    network_name.setText(wifi_list29);

                    switch (strength29) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode29 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list29 != null && wifi_select_ssid.equals(wifi_list29)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list29;
                        set_security_mode  = mode29;
                        switch (mode29) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 29:
                    network_name.setText(wifi_list30);

                    switch (strength30) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode30 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list30 != null && wifi_select_ssid.equals(wifi_list30)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list30;
                        set_security_mode  = mode30;
                        switch (mode30) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 30:
                    network_name.setText(wifi_list31);

                    switch (strength31) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode31 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list31 != null && wifi_select_ssid.equals(wifi_list31)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list31;
                        set_security_mode  = mode31;
                        switch (mode31) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 31:
                    network_name.setText(wifi_list32);

                    switch (strength32) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode32 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list32 != null && wifi_select_ssid.equals(wifi_list32)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list32;
                        set_security_mode  = mode32;
                        switch (mode32) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 32:
                    network_name.setText(wifi_list33);

                    switch (strength33) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode33 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list33 != null && wifi_select_ssid.equals(wifi_list33)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list33;
                        set_security_mode  = mode33;
                        switch (mode33) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 33:
                    network_name.setText(wifi_list34);

                    switch (strength34) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode34 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list34 != null && wifi_select_ssid.equals(wifi_list34)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list34;
                        set_security_mode  = mode34;
                        switch (mode34) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 34:
                    network_name.setText(wifi_list35);

                    switch (strength35) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode35 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list35 != null && wifi_select_ssid.equals(wifi_list35)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list35;
                        set_security_mode  = mode35;
                        switch (mode35) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 35:
                    network_name.setText(wifi_list36);

                    switch (strength36) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode36 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list36 != null && wifi_select_ssid.equals(wifi_list36)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list36;
                        set_security_mode  = mode36;
                        switch (mode36) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 36:
                    network_name.setText(wifi_list37);

                    switch (strength37) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode37 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list37 != null && wifi_select_ssid.equals(wifi_list37)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list37;
                        set_security_mode  = mode37;
                        switch (mode37) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 37:
                    network_name.setText(wifi_list38);

                    switch (strength38) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode38 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list38 != null && wifi_select_ssid.equals(wifi_list38)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list38;
                        set_security_mode  = mode38;
                        switch (mode38) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 38:
                    network_name.setText(wifi_list39);

                    switch (strength39) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode39 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list39 != null && wifi_select_ssid.equals(wifi_list39)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list39;
                        set_security_mode  = mode39;
                        switch (mode39) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 39:
                    network_name.setText(wifi_list40);

                    switch (strength40) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode40 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list40 != null && wifi_select_ssid.equals(wifi_list40)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list40;
                        set_security_mode  = mode40;
                        switch (mode40) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 40:
                    network_name.setText(wifi_list41);

                    switch (strength41) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode41 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list41 != null && wifi_select_ssid.equals(wifi_list41)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list41;
                        set_security_mode  = mode41;
                        switch (mode41) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 41:
                    network_name.setText(wifi_list42);

                    switch (strength42) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode42 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list42 != null && wifi_select_ssid.equals(wifi_list42)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list42;
                        set_security_mode  = mode42;
                        switch (mode42) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 42:
                    network_name.setText(wifi_list43);

                    switch (strength43) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode43 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list43 != null && wifi_select_ssid.equals(wifi_list43)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list43;
                        set_security_mode  = mode43;
                        switch (mode43) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 43:
                    network_name.setText(wifi_list44);

                    switch (strength44) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode44 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list44 != null && wifi_select_ssid.equals(wifi_list44)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list44;
                        set_security_mode  = mode44;
                        switch (mode44) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 44:
                    network_name.setText(wifi_list45);

                    switch (strength45) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode45 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list45 != null && wifi_select_ssid.equals(wifi_list45)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list45;
                        set_security_mode  = mode45;
                        switch (mode45) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 45:
                    network_name.setText(wifi_list46);

                    switch (strength46) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode46 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list46 != null && wifi_select_ssid.equals(wifi_list46)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list46;
                        set_security_mode  = mode46;
                        switch (mode46) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 46:
                    network_name.setText(wifi_list47);

                    switch (strength47) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode47 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list47 != null && wifi_select_ssid.equals(wifi_list47)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list47;
                        set_security_mode  = mode47;
                        switch (mode47) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 47:
                    network_name.setText(wifi_list48);

                    switch (strength48) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode48 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list48 != null && wifi_select_ssid.equals(wifi_list48)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list48;
                        set_security_mode  = mode48;
                        switch (mode48) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                case 48:
                    network_name.setText(wifi_list49);

                    switch (strength49) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode49 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list49 != null && wifi_select_ssid.equals(wifi_list49)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list49;
                        set_security_mode  = mode49;
                        switch (mode49) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
                // The last mapped position, 49, reads slot 50.
                case 49:
                    network_name.setText(wifi_list50);

                    switch (strength50) {
                        case 5:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));
                            break;
                        case 4:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));
                            break;
                        case 3:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));
                            break;
                        case 2:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));
                            break;
                        case 1:
                            network_wifi_lavel.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));
                            break;
                        case 0:
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    if (mode50 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    if (wifi_list50 != null && wifi_select_ssid.equals(wifi_list50)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list50;
                        set_security_mode  = mode50;
                        switch (mode50) {
                            case 2:
                                wifi_set[1] = osnwsd.wifi_wpa_key;
                                break;
                            case 1:
                                wifi_set[1] = osnwsd.wifi_wep_key;
                                break;
                            case 0:
                                wifi_set[1] = "";
                                break;

                        }
                    }
                    break;
            }

            // The settings icon opens WifiNetworkScanInfoFragment with the camera, admin and
            // connection fields. Its result returns under request code 152, which clears the list
            // and rescans.
            network_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The keys match what the opened screen reads. The admin entries come from
                    // Admin_data, which the read tasks filled.
                    Bundle b = new Bundle();
                    b.putSerializable("CameraData", cd);
                    b.putSerializable("admin_account", Admin_data[0]);
                    b.putSerializable("admin_pw", Admin_data[1]);

                    // wifi_dhcp is boxed as an Integer, which is Serializable.
                    b.putSerializable("wifi_dhcp", wifi_dhcp);
                    b.putSerializable("wifi_ip_addr", wifi_ip_addr);
                    b.putSerializable("wifi_subnetmast", wifi_subnetmast);
                    b.putSerializable("wifi_getway", wifi_getway);
                    b.putSerializable("wifi_dns1", wifi_dns1);
                    b.putSerializable("wifi_dns2", wifi_dns2);

                    // The screen replaces the contents of rightFrameLayout, and its result comes
                    // back through onActivityResult with code 152.
                    startFragmentForResult(R.id.rightFrameLayout, WifiNetworkScanInfoFragment.newInstance(b), 152);

                }
            });

            // Tapping a name chooses that slot's SSID and mode. An open network is sent at once,
            // and any other mode asks for a key first.
            network_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i is the final position captured when the row was built, so the listener
                    // reads the slot that belonged to that row.
                    switch(i) {
                        case 0:
                            // For example, tapping position 0 selects wifi_list1 with mode1.
                            set_wifi_ssid = wifi_list1;
                            set_security_mode  = mode1;
                            break;
                        case 1:
                            set_wifi_ssid = wifi_list2;
                            set_security_mode  = mode2;
                            break;
                        case 2:
                            set_wifi_ssid = wifi_list3;
                            set_security_mode  = mode3;
                            break;
                        case 3:
                            set_wifi_ssid = wifi_list4;
                            set_security_mode  = mode4;
                            break;
                        case 4:
                            set_wifi_ssid = wifi_list5;
                            set_security_mode  = mode5;
                            break;
                        case 5:
                            set_wifi_ssid = wifi_list6;
                            set_security_mode  = mode6;
                            break;
                        case 6:
                            set_wifi_ssid = wifi_list7;
                            set_security_mode  = mode7;
                            break;
                        case 7:
                            set_wifi_ssid = wifi_list8;
                            set_security_mode  = mode8;
                            break;
                        case 8:
                            set_wifi_ssid = wifi_list9;
                            set_security_mode  = mode9;
                            break;
                        case 9:
                            set_wifi_ssid = wifi_list10;
                            set_security_mode  = mode10;
                            break;
                        case 10:
                            set_wifi_ssid = wifi_list11;
                            set_security_mode  = mode11;
                            break;
                        case 11:
                            set_wifi_ssid = wifi_list12;
                            set_security_mode  = mode12;
                            break;
                        case 12:
                            set_wifi_ssid = wifi_list13;
                            set_security_mode  = mode13;
                            break;
                        case 13:
                            set_wifi_ssid = wifi_list14;
                            set_security_mode  = mode14;
                            break;
                        case 14:
                            set_wifi_ssid = wifi_list15;
                            set_security_mode  = mode15;
                            break;
                        case 15:
                            set_wifi_ssid = wifi_list16;
                            set_security_mode  = mode16;
                            break;
                        case 16:
                            set_wifi_ssid = wifi_list17;
                            set_security_mode  = mode17;
                            break;
                        case 17:
                            set_wifi_ssid = wifi_list18;
                            set_security_mode  = mode18;
                            break;
                        case 18:
                            set_wifi_ssid = wifi_list19;
                            set_security_mode  = mode19;
                            break;
                        case 19:
                            set_wifi_ssid = wifi_list20;
                            set_security_mode  = mode20;
                            break;
                        case 20:
                            set_wifi_ssid = wifi_list21;
                            set_security_mode  = mode21;
                            break;
                        case 21:
                            set_wifi_ssid = wifi_list22;
                            set_security_mode  = mode22;
                            break;
                        case 22:
                            set_wifi_ssid = wifi_list23;
                            set_security_mode  = mode23;
                            break;
                        case 23:
                            set_wifi_ssid = wifi_list24;
                            set_security_mode  = mode24;
                            break;
                        case 24:
                            set_wifi_ssid = wifi_list25;
                            set_security_mode  = mode25;
                            break;
                        case 25:
                            set_wifi_ssid = wifi_list26;
                            set_security_mode  = mode26;
                            break;
                        case 26:
                            set_wifi_ssid = wifi_list27;
                            set_security_mode  = mode27;
                            break;
                        case 27:
                            set_wifi_ssid = wifi_list28;
                            set_security_mode  = mode28;
                            break;
                        case 28:
                            set_wifi_ssid = wifi_list29;
                            set_security_mode  = mode29;
                            break;
                        case 29:
                            set_wifi_ssid = wifi_list30;
                            set_security_mode  = mode30;
                            break;
                        case 30:
                            set_wifi_ssid = wifi_list31;
                            set_security_mode  = mode31;
                            break;
                        case 31:
                            set_wifi_ssid = wifi_list32;
                            set_security_mode  = mode32;
                            break;
                        case 32:
                            set_wifi_ssid = wifi_list33;
                            set_security_mode  = mode33;
                            break;
                        case 33:
                            set_wifi_ssid = wifi_list34;
                            set_security_mode  = mode34;
                            break;
                        case 34:
                            set_wifi_ssid = wifi_list35;
                            set_security_mode  = mode35;
                            break;
                        case 35:
                            set_wifi_ssid = wifi_list36;
                            set_security_mode  = mode36;
                            break;
                        case 36:
                            set_wifi_ssid = wifi_list37;
                            set_security_mode  = mode37;
                            break;
                        case 37:
                            set_wifi_ssid = wifi_list38;
                            set_security_mode  = mode38;
                            break;
                        case 38:
                            set_wifi_ssid = wifi_list39;
                            set_security_mode  = mode39;
                            break;
                        case 39:
                            set_wifi_ssid = wifi_list40;
                            set_security_mode  = mode40;
                            break;
                        case 40:
                            set_wifi_ssid = wifi_list41;
                            set_security_mode  = mode41;
                            break;
                        case 41:
                            set_wifi_ssid = wifi_list42;
                            set_security_mode  = mode42;
                            break;
                        case 42:
                            set_wifi_ssid = wifi_list43;
                            set_security_mode  = mode43;
                            break;
                        case 43:
                            set_wifi_ssid = wifi_list44;
                            set_security_mode  = mode44;
                            break;
                        case 44:
                            set_wifi_ssid = wifi_list45;
                            set_security_mode  = mode45;
                            break;
                        case 45:
                            set_wifi_ssid = wifi_list46;
                            set_security_mode  = mode46;
                            break;
                        case 46:
                            set_wifi_ssid = wifi_list47;
                            set_security_mode  = mode47;
                            break;
                        case 47:
                            set_wifi_ssid = wifi_list48;
                            set_security_mode  = mode48;
                            break;
                        case 48:
                            set_wifi_ssid = wifi_list49;
                            set_security_mode  = mode49;
                            break;
                        case 49:
                            // The last slot. Positions beyond 49 leave set_wifi_ssid and
                            // set_security_mode unchanged.
                            set_wifi_ssid = wifi_list50;
                            set_security_mode  = mode50;
                            break;
                    }
                    /*
                    * 0 = no security ; 1 = wep ; 2 = wpa
                    * */

                    Log.i("WiFiNetworkFragment", "set_security_mode==" + set_security_mode);

                    // Only mode 0 sends without a dialog. A mode of -1, from an added network
                    // without a security extra, goes to the password dialog.
                    if (set_security_mode == 0){
                        // wifi_set is filled just before the task starts, so an earlier getView
                        // reload cannot change what this tap sends.
                        wifi_set[0] =  set_wifi_ssid;
                        wifi_set[1] = "";
                        new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
                    }else{
                        ((InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        // The keyboard is forced open just before the dialog appears. The dialog's
                        // OK and cancel handlers hide it again.
                        createDialog(0).show();
                    }

                }
            });

            // The new row is returned. A recycled view is not reused.
            return view;
        }

    }
}
