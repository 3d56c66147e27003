package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;

/**
 * Fragment showing scanned Wi-Fi networks and the settings of the selected one. Scan results sit
 * in fields numbered 1 to 50 rather than an array, so the limit of 50 is built into every switch
 * below.
 */
public class WiFiNetworkFragment extends SVFragment implements
		AbsListView.OnScrollListener {
	OtherSettingsNetworkWiFiScanData osnwsd;
	int count_list;
	int wifi_scan_state;
	String wifi_select_ssid = "";
	int wifi_dhcp;
	String wifi_ip_addr;
	String wifi_subnetmast;
	String wifi_getway;
	String wifi_dns1;
	String wifi_dns2;
	/**
	 * Index 0 holds the selected SSID. Index 1 holds the key for its security mode: empty for mode
	 * 0, the WEP key for 1, the WPA key for 2.
	 */
	String[] wifi_set = new String[2];
	View view;
	ListAdapter listAdapter = new ListAdapter();
	int set_security_mode;
	/**
	 * Slot N of wifi_list, strength and mode holds the SSID, strength and mode of osnwsd entry wN.
	 * They are filled only while the checkbox is ticked, and only the first listAdapter.count
	 * slots are current.
	 */
	String wifi_list1, wifi_list2, wifi_list3, wifi_list4, wifi_list5,
			wifi_list6, wifi_list7, wifi_list8, wifi_list9, wifi_list10,
			wifi_list11, wifi_list12, wifi_list13, wifi_list14, wifi_list15,
			wifi_list16, wifi_list17, wifi_list18, wifi_list19, wifi_list20,
			wifi_list21, wifi_list22, wifi_list23, wifi_list24, wifi_list25,
			wifi_list26, wifi_list27, wifi_list28, wifi_list29, wifi_list30,
			wifi_list31, wifi_list32, wifi_list33, wifi_list34, wifi_list35,
			wifi_list36, wifi_list37, wifi_list38, wifi_list39, wifi_list40,
			wifi_list41, wifi_list42, wifi_list43, wifi_list44, wifi_list45,
			wifi_list46, wifi_list47, wifi_list48, wifi_list49, wifi_list50;
	/**
	 * Stays -1 until a scanned entry matches the selected SSID. It is never reset, so a later scan
	 * with no match reuses the previous mode.
	 */
	int old_seleted_mode = -1;
	int strength1, strength2, strength3, strength4, strength5, strength6,
			strength7, strength8, strength9, strength10, strength11,
			strength12, strength13, strength14, strength15, strength16,
			strength17, strength18, strength19, strength20, strength21,
			strength22, strength23, strength24, strength25, strength26,
			strength27, strength28, strength29, strength30, strength31,
			strength32, strength33, strength34, strength35, strength36,
			strength37, strength38, strength39, strength40, strength41,
			strength42, strength43, strength44, strength45, strength46,
			strength47, strength48, strength49, strength50;
	int mode1, mode2, mode3, mode4, mode5, mode6, mode7, mode8, mode9, mode10,
			mode11, mode12, mode13, mode14, mode15, mode16, mode17, mode18,
			mode19, mode20, mode21, mode22, mode23, mode24, mode25, mode26,
			mode27, mode28, mode29, mode30, mode31, mode32, mode33, mode34,
			mode35, mode36, mode37, mode38, mode39, mode40, mode41, mode42,
			mode43, mode44, mode45, mode46, mode47, mode48, mode49, mode50;

	/**
	 * Pushes the latest data in osnwsd into the selection label, the SSID and key pair, the IP
	 * settings and, when the box is ticked, the network list. osnwsd and view must be set, and the
	 * layout must contain wifi_state_cb and wifi_select_ap.
	 */
	public void show_scan_settings() {
		CheckBox cb1 = (CheckBox) findViewById(R.id.wifi_state_cb);
		TextView wifi_select_ap = (TextView) findViewById(R.id.wifi_select_ap);
		// State 0 clears the selection. The list, key and mode fields are left untouched.
		if (wifi_scan_state == 0) {
			wifi_select_ssid = "";
			wifi_select_ap.setText("");
		}
		if (wifi_scan_state == 1) {
			// A null SSID clears the selection but leaves wifi_set, old_seleted_mode and
			// count_list as they were.
			if (osnwsd.wifi_ssid == null) {
				wifi_select_ssid = "";
			} else {
				// Sets the label and wifi_select_ssid in one expression. The label is set again
				// after this block with the same value.
				wifi_select_ap.setText(wifi_select_ssid = osnwsd.wifi_ssid);
				wifi_set[0] = osnwsd.wifi_ssid;
				count_list = osnwsd.count;
				// Every entry is compared even after a match, so if the same SSID appears more
				// than once, the last one wins. For example, with a count of 3 and only w2
				// matching, old_seleted_mode becomes w2.w_mode. If w2.w_mode is 2, the WPA key is
				// used below.
				for (int i = 0; i < count_list; i++) {
					switch (i) {
					case 0:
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
						if (wifi_select_ssid.equals(osnwsd.w50.w_ssid)) {
							old_seleted_mode = osnwsd.w50.w_mode;
						}
						break;

					// Indices 50 and above land here and are ignored, so only w1 to w50 are ever
					// examined. A count of 60 still checks just the first 50 entries.
					default:
						break;
					}
				}

				// The mode comes from whatever the loop above left in old_seleted_mode, and it is
				// also stored in set_security_mode. If no scanned SSID matched, this is the mode
				// from an earlier call, or -1 on the first call. For -1, or any value other than
				// 0, 1 or 2, wifi_set[1] keeps its previous key.
				switch (set_security_mode = old_seleted_mode) {
				case 0:
					wifi_set[1] = "";
					break;

				case 1:
					wifi_set[1] = osnwsd.wifi_wep_key;
					break;

				case 2:
					wifi_set[1] = osnwsd.wifi_wpa_key;
					break;

				}
			}
		}// wifi_scan_state == 1
		// This runs for every scan state and shows wifi_select_ssid. For state 0, or state 1 with
		// a null SSID, that is empty. For any other state it is the SSID kept from an earlier
		// call.
		wifi_select_ap.setText(wifi_select_ssid);

		// These are copied whatever the scan state or checkbox, so osnwsd must be non-null even
		// when the state is 0.
		wifi_dhcp = osnwsd.wifi_dhcp;
		wifi_ip_addr = osnwsd.wifi_ip_addr;
		wifi_subnetmast = osnwsd.wifi_netmask;
		wifi_getway = osnwsd.wifi_getway;
		wifi_dns1 = osnwsd.wifi_dns1;
		wifi_dns2 = osnwsd.wifi_dns2;

		// The list is refreshed only while the checkbox is ticked. count_list is read again here
		// because in scan states other than 1 it has not been set above.
		if (cb1.isChecked()) {
			count_list = osnwsd.count;
			for (int i = 0; i < count_list; i++) {
				switch (i) {

				case 0:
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

				case 49:
					wifi_list50 = osnwsd.w50.w_ssid;
					strength50 = osnwsd.w50.w_strength;
					mode50 = osnwsd.w50.w_mode;
					break;

				// This has the same limit as the lookup above: entries past the fiftieth are not
				// copied, though count_list still holds the full count.
				default:
					break;
				}
			}

			// The adapter count is reset before adding count_list, so repeated calls replace the
			// count instead of growing it. Slots above count_list keep values from earlier scans
			// and are kept out of the list only by this count.
			listAdapter.count = 0;
			listAdapter.count += count_list;
			listAdapter.notifyDataSetChanged();
		}

		// An unticked box hides the view. This method only ever sets the view to GONE and never
		// makes it visible.
		if (!cb1.isChecked()) {
			view.setVisibility(View.GONE);

		}
	}

}
