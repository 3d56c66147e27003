package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import com.cydenex.utility.ZwaveShareData;

/**
 * Fragment that lists up to fifty scanned Wi-Fi networks for one camera and lets the user pick
 * one. Each network is held in numbered fields, and list position n reads the fields with suffix
 * n+1: wifi_listN for the name, strengthN for the bar icon, modeN for the security code. Picking a
 * row either sends the choice straight away or asks for a key, depending on the mode.
 */
public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener {

    CameraData cd;
    OtherSettingsNetworkWiFiScanData osnwsd;
    Bundle bundle;
    /**
     * Starts as "" rather than null because the rows call equals on it directly. Only a row whose
     * name equals this value is highlighted and fills wifi_set.
     */
    String wifi_select_ssid ="";
    /**
     * Two entries: index 0 goes into the bundle as "admin_account" and index 1 as "admin_pw" when
     * the settings icon is tapped.
     */
    String[] Admin_data = new String[2];
    /**
     * The DHCP flag and the address fields below are not shown in this list. They are only
     * forwarded to WifiNetworkScanInfoFragment through the bundle.
     */
    int wifi_dhcp;
    String wifi_ip_addr;
    String wifi_subnetmast;
    String wifi_dns2;
    String wifi_dns1;
    String wifi_getway;
    /**
     * Security code of the chosen network: 0 means open, 1 selects the WEP key and 2 selects the
     * WPA key in the row switch. The selected-row draw and the name click both write it.
     */
    int set_security_mode;
    /**
     * Name taken from the tapped row. It is null if that entry was never filled.
     */
    String set_wifi_ssid;
    /**
     * Index 0 holds the SSID and index 1 holds the key of the network chosen to send. It is filled
     * when the selected row is drawn, and again when an open network is tapped.
     */
    String[] wifi_set = new String[2];

    /**
     * Scanned network names, one per slot. Slot N appears at list position N-1, so wifi_list1 is
     * the first row and wifi_list50 is the last. An unset slot stays null, which shows an empty
     * name and never matches the selection.
     */
    String wifi_list1, wifi_list2, wifi_list3, wifi_list4, wifi_list5, wifi_list6, wifi_list7, wifi_list8, wifi_list9, wifi_list10;
    String wifi_list11, wifi_list12, wifi_list13, wifi_list14, wifi_list15, wifi_list16, wifi_list17, wifi_list18, wifi_list19, wifi_list20;
    String wifi_list21, wifi_list22, wifi_list23, wifi_list24, wifi_list25, wifi_list26, wifi_list27, wifi_list28, wifi_list29, wifi_list30;
    String wifi_list31, wifi_list32, wifi_list33, wifi_list34, wifi_list35, wifi_list36, wifi_list37, wifi_list38, wifi_list39, wifi_list40;
    String wifi_list41, wifi_list42, wifi_list43, wifi_list44, wifi_list45, wifi_list46, wifi_list47, wifi_list48, wifi_list49, wifi_list50;

    /**
     * Signal level per slot, drawn by the row switch. Values 1 to 5 pick icon_wifi_scan_1 to
     * icon_wifi_scan_5, 0 hides the icon, and anything else leaves the layout's default image.
     */
    int strength1, strength2, strength3, strength4, strength5, strength6, strength7, strength8, strength9, strength10;
    int strength12, strength13, strength14, strength15, strength16, strength17, strength18, strength19, strength20;
    int strength21, strength22, strength23, strength24, strength25, strength26, strength27, strength28, strength29, strength30;
    int strength31, strength32, strength33, strength34, strength35, strength36, strength37, strength38, strength39, strength40;
    int strength41, strength42, strength43, strength44, strength45, strength46, strength47, strength48, strength49, strength50;

    /**
     * Security code per slot. 0 hides the lock icon; any other value keeps it. When a slot is
     * selected, 1 and 2 also choose which stored key is sent.
     */
    int mode1, mode2, mode3, mode4, mode5, mode6, mode7, mode8, mode9, mode10;
    int mode11, mode12, mode13, mode14, mode15, mode16, mode17, mode18, mode19, mode20;
    int mode21, mode22, mode23, mode24, mode25, mode26, mode27, mode28, mode29, mode30;
    int mode31, mode32, mode33, mode34, mode35, mode36, mode37, mode38, mode39, mode40;
    int mode41, mode42, mode43, mode44, mode45, mode46, mode47, mode48, mode49, mode50;


    /**
     * Shared instance used here only to apply the custom font to each row.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Adapter that turns a list position into one network row. Positions past 49 match no case, so
     * such a row keeps the layout defaults and still gets both click listeners.
     */
    class ListAdapter extends BaseAdapter{

        @Override
        public long getItemId(int i) {
            // The position itself is the id, so ids follow list order and not the network. After a
            // rescan the same id can belong to a different SSID.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // Because the parent is null, the root's layout parameters from XML are not resolved
            // against the list. Row size then comes from the list's defaults.
            view = LayoutInflater.from(getContext()).inflate(R.layout.other_settings_network_wifiscan_item, null);

            ViewGroup relayout = (ViewGroup)view.findViewById(R.id.relayout);
            // The font is applied before the texts are set and covers every text view inside
            // relayout. getActivity() and getResources() need the fragment to be attached while
            // rows are drawn.
            shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));

            TextView network_name = (TextView)view.findViewById(R.id.network_name);
            ImageView network_settings = (ImageView)view.findViewById(R.id.network_settings);
            ImageView network_wifi_lock = (ImageView)view.findViewById(R.id.network_wifi_lock);
            ImageView network_wifi_lavel = (ImageView)view.findViewById(R.id.network_wifi_lavel);

            // Position i shows slot i+1; each case below reads only the fields with that suffix.
            switch (i) {
                // Position 0 is the first scanned entry, slot 1. A null wifi_list1 gives an empty
                // name, since TextView shows null text as empty.
                case 0:
                    network_name.setText(wifi_list1);

                    // Level 5 is the strongest icon and 1 the weakest. A value outside 0 to 5
                    // skips every case and leaves the default drawable.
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
                            // INVISIBLE rather than GONE keeps the icon's space, so names stay
                            // lined up whether or not a level is shown.
                            network_wifi_lavel.setVisibility(View.INVISIBLE);
                            break;
                    }

                    // Only open networks lose the lock. GONE removes its space as well, and
                    // because the row is freshly inflated, nothing needs to restore it for other
                    // rows.
                    if (mode1 == 0)
                        network_wifi_lock.setVisibility(View.GONE);

                    // The null check comes first because entries that were never filled hold null.
                    // wifi_select_ssid starts as "", so an empty scan name would also match an
                    // unset selection. The comparison is exact and case-sensitive, so trailing
                    // spaces or a case difference stop the highlight. A match does more than
                    // highlight: it also writes wifi_set and set_security_mode as a side effect of
                    // drawing. Those fields therefore hold the last matching row that was drawn,
                    // and they stay unset until that row has been drawn at least once.
                    if (wifi_list1 != null && wifi_select_ssid.equals(wifi_list1)) {
                        network_settings.setVisibility(View.VISIBLE);
                        network_name.setTextColor(getResources().getColor(R.color.yellow));

                        wifi_set[0] = wifi_list1;
                        set_security_mode  = mode1;
                        // Picks the key that goes with the selected network's mode. Mode 2 takes
                        // osnwsd.wifi_wpa_key and mode 1 takes osnwsd.wifi_wep_key, so osnwsd must
                        // be non-null by the time a selected row with mode 1 or 2 is drawn. Mode 0
                        // clears the key to "". Any other mode value leaves wifi_set[1] unchanged.
                        // Example: a selected entry with mode 2 leaves wifi_set as {ssid,
                        // osnwsd.wifi_wpa_key} and set_security_mode as 2.
                        switch (mode1){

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
                // Position 1 shows slot 2. If this entry is the selected one, drawing it
                // overwrites whatever an earlier selected row left in wifi_set.
                case 1:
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

                    // When two slots hold the same name as wifi_select_ssid, both are highlighted,
                    // and wifi_set ends up with the one drawn last.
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
                // Position 2 shows slot 3. The lock stays unless mode3 is exactly 0.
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
                // Position 3 shows slot 4. Rows that are scrolled off screen are not drawn, so
                // they add nothing to wifi_set until they are.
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
                // Position 4 shows slot 5. A strength5 of 0 keeps the bar's space but hides the
                // icon.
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
                // Position 5 shows slot 6. The yellow name and the visible settings icon together
                // mark the row that equals wifi_select_ssid.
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
                // Position 6 shows slot 7. If mode7 is neither 0, 1 nor 2, the key in wifi_set[1]
                // is left from before, while set_security_mode still takes mode7.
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
                // Position 7 shows slot 8; wifi_list8, strength8 and mode8 describe the same
                // network.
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
                // Position 8 shows slot 9. A selected row with mode9 of 1 reads
                // osnwsd.wifi_wep_key, so osnwsd must already be set.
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
                // Position 9 shows slot 10, the last of the first group of ten fields.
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
                // Position 10 shows slot 11; the name and the mode come from wifi_list11 and
                // mode11.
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
                // Position 11 shows slot 12. Drawing the selected row here also sets
                // set_security_mode to mode12.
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
                // Position 12 shows slot 13. The match needs wifi_list13 to be non-null before
                // equals is tried.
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
                // Position 13 shows slot 14. An open entry, with mode14 of 0, stores an empty key
                // when selected.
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
                // Position 14 shows slot 15. The strength icon and the lock are set independently
                // of whether the row is selected.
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
                // Position 15 shows slot 16. A selected WPA entry, with mode16 of 2, copies
                // osnwsd.wifi_wpa_key into wifi_set[1].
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
                // Position 16 shows slot 17; the same three rules apply as for every row: bar from
                // strength17, lock from mode17, highlight from the name match.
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
                // Position 17 shows slot 18. Redrawing this row when it is selected writes the
                // same values into wifi_set again.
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
                // Position 18 shows slot 19. The name comparison is case-sensitive.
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
                // Position 19 shows slot 20, the last of the second group of ten fields.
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
                // Position 20 shows slot 21. A null wifi_list21 leaves the row blank and never
                // selected.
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
                // Position 21 shows slot 22. Strength values above 5 keep the layout's default
                // icon.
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
                // Position 22 shows slot 23. The lock is removed only when mode23 is 0.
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
                // Position 23 shows slot 24. wifi_set[0] takes wifi_list24 only while it equals
                // wifi_select_ssid.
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
                // Position 24 shows slot 25, halfway through the fifty slots.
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
                // Position 25 shows slot 26. A selected entry with mode26 of 1 sends the WEP key.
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
                // Position 26 shows slot 27. The highlight depends only on the name and not on
                // strength or mode.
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
                // Position 27 shows slot 28. A strength28 of 0 hides the bar without moving the
                // name.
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
                // Position 28 shows slot 29. A selected open entry sets the key to "".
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
                // Position 29 shows slot 30, the last of the third group of ten fields.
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
                // Position 30 shows slot 31. Its fields are only read when the list asks for
                // position 30.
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
                // Position 31 shows slot 32. The row switch and the click switch both map position
                // 31 to slot 32.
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
                // Position 32 shows slot 33. If selected, set_security_mode becomes mode33 as soon
                // as the row is drawn.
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
                // Position 33 shows slot 34. Unmatched rows keep the default name color.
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
                // Position 34 shows slot 35. A mode35 of 2 keeps the lock and, if selected, sends
                // the WPA key.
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
                // Position 35 shows slot 36. The strength switch only handles values 0 to 5.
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
                // Position 36 shows slot 37. A null name is skipped before equals is called.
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
                // Position 37 shows slot 38. A selected row overwrites both entries of wifi_set
                // only when mode38 is 0, 1 or 2.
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
                // Position 38 shows slot 39. The lock shows for WEP and WPA entries alike.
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
                // Position 39 shows slot 40, the last of the fourth group of ten fields.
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
                // Position 40 shows slot 41. wifi_set reflects this row only after it has been
                // drawn at least once.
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
                // Position 41 shows slot 42. With a strength42 of 3, for example, icon_wifi_scan_3
                // is shown.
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
                // Position 42 shows slot 43. Open entries have no lock and store an empty key when
                // selected.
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
                // Position 43 shows slot 44. The settings icon appears only if wifi_list44 equals
                // the selection.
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
                // Position 44 shows slot 45; wifi_list45, strength45 and mode45 are read together.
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
                // Position 45 shows slot 46. A mode46 of 1 reads osnwsd.wifi_wep_key when the row
                // is selected.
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
                // Position 46 shows slot 47. The yellow color comes from R.color.yellow and is
                // applied only on a match.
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
                // Position 47 shows slot 48. A strength48 of 0 makes the bar INVISIBLE, not GONE.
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
                // Position 48 shows slot 49. The selected row's mode is copied to
                // set_security_mode before the key is chosen.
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
                // Position 49 is the last position handled, showing slot 50. Any higher position
                // matches no case and keeps the layout defaults.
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

            // Every row gets this listener, but the settings icon is only made visible on the row
            // that matches wifi_select_ssid. The bundle is built at click time, so it carries the
            // field values as they are at the click, not as they were when the row was drawn. The
            // keys are plain strings, so whoever reads the bundle has to use these exact names.
            network_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A fresh bundle is built on each tap, so values are never carried over from
                    // an earlier tap.
                    Bundle b = new Bundle();
                    b.putSerializable("CameraData", cd);
                    b.putSerializable("admin_account", Admin_data[0]);
                    b.putSerializable("admin_pw", Admin_data[1]);

                    // wifi_dhcp is an int and is autoboxed to Integer to be stored as
                    // Serializable.
                    b.putSerializable("wifi_dhcp", wifi_dhcp);
                    b.putSerializable("wifi_ip_addr", wifi_ip_addr);
                    b.putSerializable("wifi_subnetmast", wifi_subnetmast);
                    b.putSerializable("wifi_getway", wifi_getway);
                    b.putSerializable("wifi_dns1", wifi_dns1);
                    b.putSerializable("wifi_dns2", wifi_dns2);

                    // Request code 152 is what the result callback uses to tell this screen's
                    // result apart from others. R.id.rightFrameLayout must exist in the hosting
                    // layout, or the fragment has nowhere to go.
                    startFragmentForResult(R.id.rightFrameLayout, WifiNetworkScanInfoFragment.newInstance(b), 152);

                }
            });

            // The position i is captured as final, so the click acts on the row that was drawn for
            // that position. It copies that entry's name and mode into the shared fields. The
            // network task and the key dialog read those fields, not parameters, so they must be
            // set before either one starts.
            network_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same mapping as the display switch: position n picks wifi_listN+1
                    // and modeN+1. A position above 49 matches no case, so set_wifi_ssid and
                    // set_security_mode keep whatever the previous click or selected-row draw left
                    // in them.
                    switch(i) {
                        case 0:
                            // Tapping a name only records the entry; the send or the dialog
                            // follows after the switch.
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
                            set_wifi_ssid = wifi_list50;
                            set_security_mode  = mode50;
                            break;
                    }
                    /*
                    * 0 = no security ; 1 = wep ; 2 = wpa
                    * */

                    Log.i("WiFiNetworkFragment", "set_security_mode==" + set_security_mode);

                    // An open network needs no key, so the choice is sent at once. The key is set
                    // to "" here so that a key left over from an earlier selected row is not sent
                    // with this SSID. wifi_set[0] takes set_wifi_ssid as it is, which is null when
                    // the tapped entry was never filled.
                    if (set_security_mode == 0){
                        wifi_set[0] =  set_wifi_ssid;
                        wifi_set[1] = "";
                        // An AsyncTask instance can run only once, so each send creates a new
                        // task. The camera id is the only argument; the SSID and key are read from
                        // wifi_set.
                        new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
                    }else{
                        ((InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        // For secured networks the key is asked for in the dialog from
                        // createDialog(0) rather than sent here. The keyboard is forced up first
                        // so that it is ready for typing when the dialog appears. SHOW_FORCED
                        // keeps the keyboard open until something hides it on purpose.
                        createDialog(0).show();
                    }

                }
            });

            // The same row view carries both listeners; nothing else keeps a reference to it.
            return view;
        }
    }


}
