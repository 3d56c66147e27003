package com.cydenex.mCamView2;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import com.cydenex.utility.ZwaveShareData;

/*
 * Wi-Fi scan list adapter: fills each row with its network name, signal
 * strength and lock icon, and sets the click handlers that pick a network or
 * open its details.
 */
public class OtherSettingsnetwork extends ListActivity implements AbsListView.OnScrollListener{

	/**
	 * cd is the camera being configured. It is handed to the details screen and its camId keys the
	 * Wi-Fi set task, so it must be set before any row can be tapped.
	 */
	CameraData cd;
	Bundle bundle ;
	/**
	 * osnwsd holds the scan list that sizes the adapter and the stored WEP and WPA keys that fill
	 * wifi_set[1] for the selected network.
	 */
	OtherSettingsNetworkWiFiScanData osnwsd;


	/**
	 * This is the security mode of the last picked or last drawn selected network: 0 for none, 1
	 * for WEP, 2 for WPA. Other values carry no key.
	 */
	int set_security_mode;
	/**
	 * wifi_listN is the SSID for list position N-1. set_wifi_ssid is the network last tapped.
	 */
	String set_wifi_ssid, wifi_list1,wifi_list2,wifi_list3,wifi_list4,wifi_list5,wifi_list6,wifi_list7,wifi_list8,wifi_list9,wifi_list10
	                ,wifi_list11,wifi_list12,wifi_list13,wifi_list14,wifi_list15,wifi_list16,wifi_list17,wifi_list18,wifi_list19,wifi_list20
	                ,wifi_list21,wifi_list22,wifi_list23,wifi_list24,wifi_list25,wifi_list26,wifi_list27,wifi_list28,wifi_list29,wifi_list30
	                ,wifi_list31,wifi_list32,wifi_list33,wifi_list34,wifi_list35,wifi_list36,wifi_list37,wifi_list38,wifi_list39,wifi_list40
	                ,wifi_list41,wifi_list42,wifi_list43,wifi_list44,wifi_list45,wifi_list46,wifi_list47,wifi_list48,wifi_list49,wifi_list50;
	/**
	 * modeN is the security mode for list position N-1. 0 means open and hides the lock icon, 1
	 * pairs with the WEP key, and 2 pairs with the WPA key.
	 */
	int mode1,mode2,mode3,mode4,mode5,mode6,mode7,mode8,mode9,mode10
	                ,mode11,mode12,mode13,mode14,mode15,mode16,mode17,mode18,mode19,mode20
	                ,mode21,mode22,mode23,mode24,mode25,mode26,mode27,mode28,mode29,mode30
	                ,mode31,mode32,mode33,mode34,mode35,mode36,mode37,mode38,mode39,mode40
	                ,mode41,mode42,mode43,mode44,mode45,mode46,mode47,mode48,mode49,mode50;
	/**
	 * strengthN is the signal level for list position N-1. 0 hides the icon and 1 to 5 choose the
	 * bar image.
	 */
	int strength1,strength2,strength3,strength4,strength5,strength6,strength7,strength8,strength9,strength10
	                ,strength12,strength13,strength14,strength15,strength16,strength17,strength18,strength19,strength20
	                ,strength21,strength22,strength23,strength24,strength25,strength26,strength27,strength28,strength29,strength30
	                ,strength31,strength32,strength33,strength34,strength35,strength36,strength37,strength38,strength39,strength40
	                ,strength41,strength42,strength43,strength44,strength45,strength46,strength47,strength48,strength49,strength50;
	/**
	 * These are the current address settings. They are only passed through to the details screen,
	 * and this adapter never reads or changes them.
	 */
	int wifi_dhcp;
	/**
	 * wifi_select_ssid starts as an empty string, not null, so the equals test in getView can run
	 * before any selection is known.
	 */
	String wifi_select_ssid = "",wifi_ip_addr,wifi_subnetmast,wifi_getway,wifi_dns1,wifi_dns2;
	/**
	 * Admin_data[0] is the account and Admin_data[1] is the password. Both are forwarded to the
	 * details screen.
	 */
	String[] Admin_data = new String[2];
	/**
	 * wifi_set[0] holds the SSID and wifi_set[1] holds the key that goes with it. Both are written
	 * together by getView and by the name tap.
	 */
	String[] wifi_set = new String[2];
	/**
	 * This is the process-wide shared instance, used here only to apply the custom font to each
	 * row.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();

	/**
	 * This is the adapter for the scan list. It draws each network from the numbered fields and
	 * wires two taps: the name picks the network, and the settings icon opens its details.
	 */
	class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
				// The row count follows the scan result. A null list gives an empty screen instead
				// of a crash. The numbered fields hold at most 50 networks, so rows past that have
				// no data behind them.
				if( osnwsd.list == null ){
					return 0 ;
				}
				else {
					// This is the length of osnwsd.list, not the number of filled wifi_list
					// fields. The two must be kept in step wherever the scan is parsed.
					return 	osnwsd.list.length;
				}
		}

		/**
		 * Rows carry no item object. Everything a row shows is read by position from the numbered
		 * fields, so callers must not use getItem.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		/**
		 * The id is just the position. It identifies a row only within the current scan, and the
		 * same network can get a different id after a rescan.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * position is final because both click handlers below capture it. Each handler acts on the
		 * row it was built for, not on whichever row is current when it is clicked.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View  view=null ;
			// Each call inflates a new row and ignores convertView. Visibility, colour and text
			// therefore always start from the layout, and nothing from an earlier row carries
			// over. That is why the code below only ever hides the lock and only ever shows the
			// settings icon.
			view=LayoutInflater.from(OtherSettingsnetwork.this).inflate(R.layout.other_settings_network_wifiscan_item, null);
			final ImageView iv_setting,iv_lock,iv_level;
			TextView tvn;
			Typeface Souce = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

			// relayout is the root group of the row layout. setFont walks it, so it has to contain
			// the name text view.
			ViewGroup vg=(ViewGroup)view.findViewById(R.id.relayout);

			// The shared helper applies the app's custom typeface to every text view in the row
			// group at once, so views added to the row layout later pick it up too.
			shareData.setFont(vg , AppUtils.getTypefaceByCustom(getAssets()));

			tvn= (TextView) view.findViewById(R.id.network_name);
			iv_setting = (ImageView) view.findViewById(R.id.network_settings);
			iv_lock = (ImageView) view.findViewById(R.id.network_wifi_lock);
			iv_level = (ImageView) view.findViewById(R.id.network_wifi_lavel);

			// Position p shows the fields numbered p+1: position 0 uses wifi_list1, strength1 and
			// mode1, and position 49 uses wifi_list50. A position outside 0 to 49 matches no case
			// and keeps the layout's empty row.
			switch( position ){
				case 0:
					tvn.setText(wifi_list1);
					// A strength of 0 hides the signal icon but keeps its space, because INVISIBLE
					// still takes up room while GONE would shift the row. Strengths 1 to 5 pick
					// the matching bar icon. Any other value keeps the icon from the layout.
					switch(strength1){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					// The lock icon is only ever hidden here. Since every row is inflated fresh, a
					// secured network (mode 1 or 2, or any non-zero mode) shows the layout's
					// default lock.
					if(mode1 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					// Choosing a row and drawing it are linked here. Whenever the row whose name
					// equals wifi_select_ssid is drawn, wifi_set and set_security_mode are
					// overwritten with that row's name, mode and stored key. Each redraw of that
					// row, such as a scroll or a notifyDataSetChanged, reseeds them. If a row was
					// tapped but its task or dialog has not yet read the pair, a redraw can
					// replace that pick with the selected network's values. A null slot never
					// matches, because the null test fails first.
					if( wifi_list1 != null && wifi_select_ssid.equals(wifi_list1) ){
						// Only the selected network gets the settings icon and the yellow name.
						// The icon opens the details screen, so other rows have no way to reach
						// it.
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						// wifi_set[0] holds the SSID and wifi_set[1] holds the key. Both are later
						// sent together, so they must always be written as a pair along with
						// set_security_mode.
						wifi_set[0] = wifi_list1;
						set_security_mode = mode1;
						// Mode 1 takes the WEP key and mode 2 takes the WPA key, both from osnwsd.
						// Mode 0 sends an empty key. Any other mode leaves wifi_set[1] as it was,
						// so a stale key can be paired with a new SSID.
						switch( mode1 ){
							// An open network carries an empty key, never null, so code that
							// builds the request can append it without a null check.
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 1:
					tvn.setText(wifi_list2);
					switch(strength2){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode2 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list2 != null && wifi_select_ssid.equals(wifi_list2) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list2;
						set_security_mode = mode2;
						switch( mode2 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 2:
					tvn.setText(wifi_list3);
					switch(strength3){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode3 ==0){
						iv_lock.setVisibility(View.GONE);
					}


					if( wifi_list3 != null && wifi_select_ssid.equals(wifi_list3) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list3;
						set_security_mode = mode3;
						switch( mode3 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 3:
					tvn.setText(wifi_list4);
					switch(strength4){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode4 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list4 != null && wifi_select_ssid.equals(wifi_list4) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list4;
						set_security_mode = mode4;
						switch( mode4 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 4:
					tvn.setText(wifi_list5);
					switch(strength5){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode5 ==0){
						iv_lock.setVisibility(View.GONE);
					}
					if( wifi_list5 != null && wifi_select_ssid.equals(wifi_list5) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list5;
						set_security_mode = mode5;
						switch( mode5 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 5:
					tvn.setText(wifi_list6);
					switch(strength6){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode6 ==0){
						iv_lock.setVisibility(View.GONE);
					}


					if( wifi_list6 != null && wifi_select_ssid.equals(wifi_list6) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list6;
						set_security_mode = mode6;
						switch( mode6 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 6:
					tvn.setText(wifi_list7);
					switch(strength7){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}
					if(mode7 ==0){
						iv_lock.setVisibility(View.GONE);
					}
					if( wifi_list7 != null && wifi_select_ssid.equals(wifi_list7) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list7;
						set_security_mode = mode7;
						switch( mode7 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 7:
					tvn.setText(wifi_list8);
					switch(strength8){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode8 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list8 != null && wifi_select_ssid.equals(wifi_list8) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list8;
						set_security_mode = mode8;
						switch( mode8 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 8:
					tvn.setText(wifi_list9);
					switch(strength9){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode9 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list9 != null && wifi_select_ssid.equals(wifi_list9) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list9;
						set_security_mode = mode9;
						switch( mode9 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 9:
					tvn.setText(wifi_list10);
					switch(strength10){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode10 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list10 != null && wifi_select_ssid.equals(wifi_list10) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list10;
						set_security_mode = mode10;
						switch( mode10 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}

					break;
				case 10:
					tvn.setText(wifi_list11);
					switch(strength12){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode11 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list11 != null && wifi_select_ssid.equals(wifi_list11) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list11;
						set_security_mode = mode11;
						switch( mode11 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}

					break;
				case 11:
					tvn.setText(wifi_list12);
					switch(strength12){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode12 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list12 != null && wifi_select_ssid.equals(wifi_list12) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list12;
						set_security_mode = mode12;
						switch( mode12 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 12:
					tvn.setText(wifi_list13);
					switch(strength13){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode13 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list13 != null && wifi_select_ssid.equals(wifi_list13) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list13;
						set_security_mode = mode13;
						switch( mode13 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 13:
					tvn.setText(wifi_list14);
					switch(strength14){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode14 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list14 != null && wifi_select_ssid.equals(wifi_list14) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list14;
						set_security_mode = mode14;
						switch( mode14 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 14:
					tvn.setText(wifi_list15);
					switch(strength15){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode15 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list15 != null && wifi_select_ssid.equals(wifi_list15) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list15;
						set_security_mode = mode15;
						switch( mode15 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}

					break;
				case 15:
					tvn.setText(wifi_list16);
					switch(strength16){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode16 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list16 != null && wifi_select_ssid.equals(wifi_list16) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list16;
						set_security_mode = mode16;
						switch( mode16 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 16:
					tvn.setText(wifi_list17);
					switch(strength17){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode17 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list17 != null && wifi_select_ssid.equals(wifi_list17) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list17;
						set_security_mode = mode17;
						switch( mode17 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 17:
					tvn.setText(wifi_list18);
					switch(strength18){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode18 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list18 != null && wifi_select_ssid.equals(wifi_list18) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list18;
						set_security_mode = mode18;
						switch( mode18 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 18:
					tvn.setText(wifi_list19);
					switch(strength19){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode19 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list19 != null && wifi_select_ssid.equals(wifi_list19) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list19;
						set_security_mode = mode19;
						switch( mode19 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 19:
					tvn.setText(wifi_list20);
					switch(strength20){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode20 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list20 != null && wifi_select_ssid.equals(wifi_list20) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list20;
						set_security_mode = mode20;
						switch( mode20 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 20:
					tvn.setText(wifi_list21);
					switch(strength21){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode21 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list21 != null && wifi_select_ssid.equals(wifi_list21) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list21;
						set_security_mode = mode21;
						switch( mode21 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 21:
					tvn.setText(wifi_list22);
					switch(strength22){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode22 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list22 != null && wifi_select_ssid.equals(wifi_list22) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list22;
						set_security_mode = mode22;
						switch( mode22 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 22:
					tvn.setText(wifi_list23);
					switch(strength23){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode23 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list23 != null && wifi_select_ssid.equals(wifi_list23) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list23;
						set_security_mode = mode23;
						switch( mode23 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 23:
					tvn.setText(wifi_list24);
					switch(strength24){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode24 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list24 != null && wifi_select_ssid.equals(wifi_list24) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list24;
						set_security_mode = mode24;
						switch( mode24 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 24:
					tvn.setText(wifi_list25);
					switch(strength25){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode25 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list25 != null && wifi_select_ssid.equals(wifi_list25) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list25;
						set_security_mode = mode25;
						switch( mode25 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 25:
					tvn.setText(wifi_list26);
					switch(strength26){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode26 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list26 != null && wifi_select_ssid.equals(wifi_list26) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list26;
						set_security_mode = mode26;
						switch( mode26 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 26:
					tvn.setText(wifi_list27);
					switch(strength27){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode27 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list27 != null && wifi_select_ssid.equals(wifi_list27) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list27;
						set_security_mode = mode27;
						switch( mode27 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 27:
					tvn.setText(wifi_list28);
					switch(strength28){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode28 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list28 != null && wifi_select_ssid.equals(wifi_list28) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list28;
						set_security_mode = mode28;
						switch( mode28 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 28:
					tvn.setText(wifi_list29);
					switch(strength29){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode29 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list29 != null && wifi_select_ssid.equals(wifi_list29) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list29;
						set_security_mode = mode29;
						switch( mode29 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 29:
					tvn.setText(wifi_list30);
					switch(strength30){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode30 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list30 != null && wifi_select_ssid.equals(wifi_list30) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list30;
						set_security_mode = mode30;
						switch( mode30 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 30:
					tvn.setText(wifi_list31);
					switch(strength31){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode31 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list31 != null && wifi_select_ssid.equals(wifi_list31) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list31;
						set_security_mode = mode31;
						switch( mode31 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 31:
					tvn.setText(wifi_list32);
					switch(strength32){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode32 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list32 != null && wifi_select_ssid.equals(wifi_list32) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list32;
						set_security_mode = mode32;
						switch( mode32 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 32:
					tvn.setText(wifi_list33);
					switch(strength33){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode33 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list33 != null && wifi_select_ssid.equals(wifi_list33) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list33;
						set_security_mode = mode33;
						switch( mode33 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 33:
					tvn.setText(wifi_list34);
					switch(strength34){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode34 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list34 != null && wifi_select_ssid.equals(wifi_list34) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list34;
						set_security_mode = mode34;
						switch( mode34 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 34:
					tvn.setText(wifi_list35);
					switch(strength35){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode35 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list35 != null && wifi_select_ssid.equals(wifi_list35) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list35;
						set_security_mode = mode35;
						switch( mode35 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 35:
					tvn.setText(wifi_list36);
					switch(strength36){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode36 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list36 != null && wifi_select_ssid.equals(wifi_list36) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list36;
						set_security_mode = mode36;
						switch( mode36 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 36:
					tvn.setText(wifi_list37);
					switch(strength37){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode37 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list37 != null && wifi_select_ssid.equals(wifi_list37) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list37;
						set_security_mode = mode37;
						switch( mode37 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 37:
					tvn.setText(wifi_list38);
					switch(strength38){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode38 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list38 != null && wifi_select_ssid.equals(wifi_list38) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list38;
						set_security_mode = mode38;
						switch( mode38 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 38:
					tvn.setText(wifi_list39);
					switch(strength39){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode39 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list39 != null && wifi_select_ssid.equals(wifi_list39) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list39;
						set_security_mode = mode39;
						switch( mode39 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 39:
					tvn.setText(wifi_list40);
					switch(strength40){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode40 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list40 != null && wifi_select_ssid.equals(wifi_list40) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list40;
						set_security_mode = mode40;
						switch( mode40 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 40:
					tvn.setText(wifi_list41);
					switch(strength41){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode41 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list41 != null && wifi_select_ssid.equals(wifi_list41) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list41;
						set_security_mode = mode41;
						switch( mode41 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 41:
					tvn.setText(wifi_list42);
					switch(strength42){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode42 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list42 != null && wifi_select_ssid.equals(wifi_list42) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list42;
						set_security_mode = mode42;
						switch( mode42 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 42:
					tvn.setText(wifi_list43);
					switch(strength43){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode43 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list43 != null && wifi_select_ssid.equals(wifi_list43) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list43;
						set_security_mode = mode43;
						switch( mode43 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 43:
					tvn.setText(wifi_list44);
					switch(strength44){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode44 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list44 != null && wifi_select_ssid.equals(wifi_list44) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list44;
						set_security_mode = mode44;
						switch( mode44 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 44:
					tvn.setText(wifi_list45);
					switch(strength45){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode45 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list45 != null && wifi_select_ssid.equals(wifi_list45) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list45;
						set_security_mode = mode45;
						switch( mode45 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 45:
					tvn.setText(wifi_list46);
					switch(strength46){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode46 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list46 != null && wifi_select_ssid.equals(wifi_list46) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list46;
						set_security_mode = mode46;
						switch( mode46 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 46:
					tvn.setText(wifi_list47);
					switch(strength47){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode47 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list47 != null && wifi_select_ssid.equals(wifi_list47) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list47;
						set_security_mode = mode47;
						switch( mode47 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 47:
					tvn.setText(wifi_list48);
					switch(strength48){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode48 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list48 != null && wifi_select_ssid.equals(wifi_list48) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list48;
						set_security_mode = mode48;
						switch( mode48 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 48:
					tvn.setText(wifi_list49);
					switch(strength49){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode49 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list49 != null && wifi_select_ssid.equals(wifi_list49) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list49;
						set_security_mode = mode49;
						switch( mode49 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 49:
					tvn.setText(wifi_list50);
					switch(strength50){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode50 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list50 != null && wifi_select_ssid.equals(wifi_list50) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list50;
						set_security_mode = mode50;
						switch( mode50 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
			}

			// This listener is attached on every row, but the icon is visible only on the selected
			// network's row, so in practice only that row can open the details screen.
			iv_setting.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(OtherSettingsnetwork.this, OtherSettingsnetworkWifiScanInfo.class);
					// This local Bundle hides the activity's bundle field. Each tap builds a new
					// set of extras, and the field is not touched.
					Bundle bundle = new Bundle();
					// The details screen gets the camera, the admin login and the current address
					// settings as separate extras. The keys are read back by name, so renaming any
					// of them here means renaming it in OtherSettingsnetworkWifiScanInfo as well.
					bundle.putSerializable("CameraData", cd);
					// Admin_data is passed on element by element. A slot that was never filled
					// goes out as null, and the receiver gets null for that key.
					bundle.putSerializable("admin_account", Admin_data[0]);
					bundle.putSerializable("admin_pw", Admin_data[1]);

					// wifi_dhcp is an int, so it is boxed to Integer to pass as Serializable. The
					// receiver must read it back as an int or Integer, not as a String.
					bundle.putSerializable("wifi_dhcp", wifi_dhcp);
					bundle.putSerializable("wifi_ip_addr", wifi_ip_addr);
					bundle.putSerializable("wifi_subnetmast", wifi_subnetmast);
					bundle.putSerializable("wifi_getway", wifi_getway);
					bundle.putSerializable("wifi_dns1", wifi_dns1);
					bundle.putSerializable("wifi_dns2", wifi_dns2);

					intent.putExtras(bundle);
					// The request code is a string resource id. Any result handling must compare
					// requestCode against the same R.string.other_schedule value, or the reply
					// from the details screen goes unnoticed.
					startActivityForResult(intent, R.string.other_schedule);
				}
			});

			// Tapping a name picks that network. An open network is sent at once, and a secured
			// one asks for its key first.
			tvn.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This maps a tapped position to its numbered fields in the same way getView
					// does: position p reads wifi_list(p+1) and mode(p+1). Only positions 0 to 49
					// have a case. Any other position leaves set_wifi_ssid and set_security_mode
					// at whatever the last tap or redraw left there.
					switch( position ){
					case 0:	set_wifi_ssid = wifi_list1;			set_security_mode = mode1;		break;
					case 1:	set_wifi_ssid = wifi_list2;			set_security_mode = mode2;		break;
					case 2:	set_wifi_ssid = wifi_list3;			set_security_mode = mode3;		break;
					case 3:	set_wifi_ssid = wifi_list4;			set_security_mode = mode4;		break;
					case 4:	set_wifi_ssid = wifi_list5;			set_security_mode = mode5;		break;
					case 5:	set_wifi_ssid = wifi_list6;			set_security_mode = mode6;		break;
					case 6:	set_wifi_ssid = wifi_list7;			set_security_mode = mode7;		break;
					case 7:	set_wifi_ssid = wifi_list8;			set_security_mode = mode8;		break;
					case 8:	set_wifi_ssid = wifi_list9;			set_security_mode = mode9;		break;
					case 9:	set_wifi_ssid = wifi_list10;		set_security_mode = mode10;		break;
					case 10:set_wifi_ssid = wifi_list11;		set_security_mode = mode11;		break;
					case 11:set_wifi_ssid = wifi_list12;		set_security_mode = mode12;		break;
					case 12:set_wifi_ssid = wifi_list13;		set_security_mode = mode13;		break;
					case 13:set_wifi_ssid = wifi_list14;		set_security_mode = mode14;		break;
					case 14:set_wifi_ssid = wifi_list15;		set_security_mode = mode15;		break;
					case 15:set_wifi_ssid = wifi_list16;		set_security_mode = mode16;		break;
					case 16:set_wifi_ssid = wifi_list17;		set_security_mode = mode17;		break;
					case 17:set_wifi_ssid = wifi_list18;		set_security_mode = mode18;		break;
					case 18:set_wifi_ssid = wifi_list19;		set_security_mode = mode19;		break;
					case 19:set_wifi_ssid = wifi_list20;		set_security_mode = mode20;		break;
					case 20:set_wifi_ssid = wifi_list21;		set_security_mode = mode21;		break;
					case 21:set_wifi_ssid = wifi_list22;		set_security_mode = mode22;		break;
					case 22:set_wifi_ssid = wifi_list23;		set_security_mode = mode23;		break;
					case 23:set_wifi_ssid = wifi_list24;		set_security_mode = mode24;		break;
					case 24:set_wifi_ssid = wifi_list25;		set_security_mode = mode25;		break;
					case 25:set_wifi_ssid = wifi_list26;		set_security_mode = mode26;		break;
					case 26:set_wifi_ssid = wifi_list27;		set_security_mode = mode27;		break;
					case 27:set_wifi_ssid = wifi_list28;		set_security_mode = mode28;		break;
					case 28:set_wifi_ssid = wifi_list29;		set_security_mode = mode29;		break;
					case 29:set_wifi_ssid = wifi_list30;		set_security_mode = mode30;		break;
					case 30:set_wifi_ssid = wifi_list31;		set_security_mode = mode31;		break;
					case 31:set_wifi_ssid = wifi_list32;		set_security_mode = mode32;		break;
					case 32:set_wifi_ssid = wifi_list33;		set_security_mode = mode33;		break;
					case 33:set_wifi_ssid = wifi_list34;		set_security_mode = mode34;		break;
					case 34:set_wifi_ssid = wifi_list35;		set_security_mode = mode35;		break;
					case 35:set_wifi_ssid = wifi_list36;		set_security_mode = mode36;		break;
					case 36:set_wifi_ssid = wifi_list37;		set_security_mode = mode37;		break;
					case 37:set_wifi_ssid = wifi_list38;		set_security_mode = mode38;		break;
					case 38:set_wifi_ssid = wifi_list39;		set_security_mode = mode39;		break;
					case 39:set_wifi_ssid = wifi_list40;		set_security_mode = mode40;		break;
					case 40:set_wifi_ssid = wifi_list41;		set_security_mode = mode41;		break;
					case 41:set_wifi_ssid = wifi_list42;		set_security_mode = mode42;		break;
					case 42:set_wifi_ssid = wifi_list43;		set_security_mode = mode43;		break;
					case 43:set_wifi_ssid = wifi_list44;		set_security_mode = mode44;		break;
					case 44:set_wifi_ssid = wifi_list45;		set_security_mode = mode45;		break;
					case 45:set_wifi_ssid = wifi_list46;		set_security_mode = mode46;		break;
					case 46:set_wifi_ssid = wifi_list47;		set_security_mode = mode47;		break;
					case 47:set_wifi_ssid = wifi_list48;		set_security_mode = mode48;		break;
					case 48:set_wifi_ssid = wifi_list49;		set_security_mode = mode49;		break;
					case 49:set_wifi_ssid = wifi_list50;		set_security_mode = mode50;		break;
					}
					// The log line records which branch is taken below. Mode 0 connects directly,
					// and anything else prompts for a key.
					Log.i("mCamView-OtherSettingsnetwork","set_security_mode=="+ set_security_mode);
					// Mode 0 needs no key, so the pair is filled in here and the camera task
					// starts at once. Any other mode waits for the key from dialog 0 before
					// anything is sent. The task is keyed by cd.camId, so cd must be set before
					// any row can be tapped.
					if(set_security_mode == 0){
						// Open networks skip the dialog, so the SSID and empty key are written
						// here before the task reads wifi_set.
						wifi_set[0] = set_wifi_ssid;
						wifi_set[1] =  "";
						new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
					}else{
						// The input method service is fetched each time a secured row is tapped.
						// The keyboard is raised before the dialog is shown.
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, so the
						// key can be typed into the dialog straight away. Because this call
						// toggles, a keyboard that is already showing is hidden instead.
						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
						// Dialog id 0 is the key prompt. Whatever reads the typed key has to use
						// set_wifi_ssid and set_security_mode as they stand at the moment it is
						// confirmed.
						createDialog(0).show();
					}

				}
			} );

			// The row goes back with its listeners attached. Because nothing is reused, each call
			// costs one inflate and one font pass.
			return view;
		}

	}


}
