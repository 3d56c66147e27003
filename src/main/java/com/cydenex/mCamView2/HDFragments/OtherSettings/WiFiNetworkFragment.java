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

// Wi-Fi network settings: handles results from the add-access-point screen, builds the
// Wi-Fi password dialog, and shows or hides the Wi-Fi settings view depending on the scan state.
public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener
{

    TextView select_ap,footerButton;
    ListView list;
    View view;

    /**
     * The adapter's count is the number of access point slots in use. The add and rescan paths
     * change it directly and then call notifyDataSetChanged.
     */
    ListAdapter listAdapter = new ListAdapter();
    int wifi_scan_state;
    String set_wifi_ssid, set_wifi_pw;

    /**
     * Security and encryption values set by the password dialog. Mode 1 sets set_wep_encrypt and
     * mode 2 sets set_wpa_encrypt.
     */
    int set_security_mode, set_wep_encrypt, set_wpa_encrypt;
    CameraData cd;

    /**
     * Zero-based index of the slot that the next access point from the add screen is written to.
     */
    int lastItem;

    // Scanned access points: SSID, signal strength and security mode per list slot
    String wifi_list1, wifi_list2, wifi_list3, wifi_list4, wifi_list5, wifi_list6, wifi_list7, wifi_list8, wifi_list9, wifi_list10,
            wifi_list11, wifi_list12, wifi_list13, wifi_list14, wifi_list15, wifi_list16, wifi_list17, wifi_list18, wifi_list19, wifi_list20,
            wifi_list21, wifi_list22, wifi_list23, wifi_list24, wifi_list25, wifi_list26, wifi_list27, wifi_list28, wifi_list29, wifi_list30,
            wifi_list31, wifi_list32, wifi_list33, wifi_list34, wifi_list35, wifi_list36, wifi_list37, wifi_list38, wifi_list39, wifi_list40,
            wifi_list41, wifi_list42, wifi_list43, wifi_list44, wifi_list45, wifi_list46, wifi_list47, wifi_list48, wifi_list49, wifi_list50;
    /**
     * strengthN is the signal strength for slot N, matching wifi_listN.
     */
    int strength1, strength2, strength3, strength4, strength5, strength6, strength7, strength8, strength9, strength10,
            strength11, strength12, strength13, strength14, strength15, strength16, strength17, strength18, strength19, strength20,
            strength21, strength22, strength23, strength24, strength25, strength26, strength27, strength28, strength29, strength30,
            strength31, strength32, strength33, strength34, strength35, strength36, strength37, strength38, strength39, strength40,
            strength41, strength42, strength43, strength44, strength45, strength46, strength47, strength48, strength49, strength50;
    /**
     * modeN is the security mode for slot N. For entries added by hand it is the value returned by
     * the add screen.
     */
    int mode1, mode2, mode3, mode4, mode5, mode6, mode7, mode8, mode9, mode10,
            mode11, mode12, mode13, mode14, mode15, mode16, mode17, mode18, mode19, mode20,
            mode21, mode22, mode23, mode24, mode25, mode26, mode27, mode28, mode29, mode30,
            mode31, mode32, mode33, mode34, mode35, mode36, mode37, mode38, mode39, mode40,
            mode41, mode42, mode43, mode44, mode45, mode46, mode47, mode48, mode49, mode50;


    /**
     * Builds the Wi-Fi password dialog. Only id 0 is handled; any other id returns null.
     */
    protected AlertCustomDialog createDialog(int id)
    {
        switch (id)
        {
            case 0:
                // The password field comes from this inflated view. The click handlers below read
                // it after the dialog closes, so they capture it here.
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.animation_wifi, null);
                EditText text = dialogView.findViewById(R.id.pw);
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.wifi_password)
                        .setView(dialogView)
                        .setPositiveButton(R.string.ok, (dialog1, which) ->
                        {
                            set_wifi_pw = text.getText().toString();

                            // An empty or whitespace-only password stops here with an error
                            // dialog, and no settings task is started.
                            if (set_wifi_pw.equalsIgnoreCase("") || set_wifi_pw == null || set_wifi_pw.trim().length() == 0)
                            {
                                new AlertCustomDialog(getActivity()).setTitle(R.string.field_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, (dialog, which1) -> { })
                                        .show();
                            }
                            else
                            {
                                // For security mode 1 the length of the typed key picks the value
                                // of set_wep_encrypt. Only lengths 5, 10, 13 and 26 are matched;
                                // any other length shows the encryption error dialog.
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
                                        MsgDialog m = new MsgDialog(getActivity(), R.string.error,
                                                R.string.network_wifi_encrypt_error,
                                                false, R.string.ok,
                                                (dialog, which12) ->
                                                {

                                                });
                                        // Showing a dialog after the activity's window is gone
                                        // throws BadTokenException. It is logged here so the click
                                        // handler does not crash the app.
                                        try
                                        {
                                            m.Show();
                                        }
                                        catch (WindowManager.BadTokenException e)
                                        {
                                            Log.i("WiFiNetworkFragment", e.toString());
                                        }

                                    }
                                }
                                else if (set_security_mode == 2)
                                {
                                    set_wpa_encrypt = 1;
                                }

                                // The task is given only cd.camId, so the SSID and password are
                                // staged in wifi_set before it starts. Index 0 holds the SSID and
                                // index 1 the password.
                                wifi_set[0] = set_wifi_ssid;
                                wifi_set[1] = set_wifi_pw;
                                new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
                                // The keyboard is hidden with the password field's window token.
                                // The Cancel handler does the same, so the keyboard closes
                                // whichever button is pressed.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog1, which) ->
                        {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                        })

                        .create();
        }
        return null;
    }

    /**
     * Handles results from screens started by this fragment, chosen by request code. Other request
     * codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // Request 152 clears the list first. The count drops to 0 and the view is refreshed
            // before a new scan starts, so old entries disappear while the scan runs.
            case 152:
                // Request 153 is the add-access-point screen. Its result is used only when that
                // screen returns RESULT_OK.
                listAdapter.count = 0;
                listAdapter.notifyDataSetChanged();
                new OtherSettingsWifiScaninfoTask().execute(cd.camId);
                break;
            case 153:
                if (resultCode != Activity.RESULT_OK) return;

                String wifiaddAP_ssid = data.getStringExtra("wifiaddAP_ssid");
                // If the extra is absent, the security mode falls back to -1.
                int wifiaddAP_security = data.getIntExtra("wifiaddAP_security", -1);
                // An empty SSID adds nothing: no slot is written and the count is unchanged.
                if (!"".equals(wifiaddAP_ssid))
                {
                    // lastItem is a zero-based slot index, and each case writes the fields whose
                    // suffix is lastItem + 1. For example, lastItem 3 writes wifi_list4, strength4
                    // and mode4. Values from 0 to 49 reach a case.
                    switch (lastItem)
                    {
                        case 0:
                            wifi_list1 = wifiaddAP_ssid;
                            // An access point added by hand has no scan reading, so its strength
                            // is stored as 0.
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
                            break;
                    }
                    // The count grows only after the slot fields are written, so the adapter never
                    // exposes a slot before it is filled.
                    listAdapter.count++;
                    listAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Builds the Wi-Fi settings view and syncs the on/off checkbox with wifi_scan_state. A value
     * of 1 counts as on; any other value counts as off.
     */
    public void showsettings()
    {
        // The inflated layout is kept in the view field, and the custom font is applied to its
        // relayout group.
        ViewGroup layout = (ViewGroup) (view = LayoutInflater.from(getActivity()).inflate(R.layout.other_settings_network_wifiscan_more, null)).findViewById(R.id.relayout);
        shareData.setFont(layout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));


        footerButton = view.findViewById(R.id.add_wifi);
        Button bt = view.findViewById(R.id.network_add_bt);

        CheckBox cb = findViewById(R.id.wifi_state_cb);
        // When scanning is on, the checkbox is ticked and a scan is started for this camera.
        if (wifi_scan_state == 1)
        {
            cb.setChecked(true);
            new OtherSettingsWifiScaninfoTask().execute(cd.camId);
        }
        else
        {
            // When scanning is off, the view, the list, the add button and the footer are hidden,
            // and the selected access point label is cleared.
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
     * Holds the SSID at index 0 and the password at index 1 for the Wi-Fi settings task.
     */
    String[] wifi_set = new String[2];
    ZwaveShareData shareData = ZwaveShareData.instance();
}
