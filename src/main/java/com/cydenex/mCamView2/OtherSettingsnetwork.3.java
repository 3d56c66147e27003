package com.cydenex.mCamView2;

import android.app.ListActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;

/**
 * Settings screen that lists up to 50 Wi-Fi scan results from osnwsd and loads the chosen access
 * point and the IP settings. Each scan entry has its own set of fields instead of an array.
 */
public class OtherSettingsnetwork extends ListActivity implements AbsListView.OnScrollListener{

	// global variable
	OtherSettingsNetworkWiFiScanData osnwsd;
	/**
	 * SSID shown as the current selection. Set to an empty string when there is no selection,
	 * never null.
	 */
	String wifi_select_ssid = "";
	int set_security_mode;
	/**
	 * Index 0 holds the selected SSID and index 1 holds the key that goes with its security mode.
	 */
	String[] wifi_set = new String[2];
	/**
	 * wifi_listN, strengthN and modeN hold scan entry N, counting from 1, copied from osnwsd.wN.
	 * Slots at or past the current count keep whatever an earlier scan stored.
	 */
	String wifi_list1=null;
	String wifi_list2=null;
	String wifi_list3=null;
	String wifi_list4=null;
	String wifi_list5=null;
	String wifi_list6=null;
	String wifi_list7=null;
	String wifi_list8=null;
	String wifi_list9=null;
	String wifi_list10=null;
	String wifi_list11=null;
	String wifi_list12=null;
	String wifi_list13=null;
	String wifi_list14=null;
	String wifi_list15=null;
	String wifi_list16=null;
	String wifi_list17=null;
	String wifi_list18=null;
	String wifi_list19=null;
	String wifi_list20=null;
	String wifi_list21=null;
	String wifi_list22=null;
	String wifi_list23=null;
	String wifi_list24=null;
	String wifi_list25=null;
	String wifi_list26=null;
	String wifi_list27=null;
	String wifi_list28=null;
	String wifi_list29=null;
	String wifi_list30=null;
	String wifi_list31=null;
	String wifi_list32=null;
	String wifi_list33=null;
	String wifi_list34=null;
	String wifi_list35=null;
	String wifi_list36=null;
	String wifi_list37=null;
	String wifi_list38=null;
	String wifi_list39=null;
	String wifi_list40=null;
	String wifi_list41=null;
	String wifi_list42=null;
	String wifi_list43=null;
	String wifi_list44=null;
	String wifi_list45=null;
	String wifi_list46=null;
	String wifi_list47=null;
	String wifi_list48=null;
	String wifi_list49=null;
	String wifi_list50=null;
	int strength1;
	int strength2;
	int strength3;
	int strength4;
	int strength5;
	int strength6;
	int strength7;
	int strength8;
	int strength9;
	int strength10;
	int strength11;
	int strength12;
	int strength13;
	int strength14;
	int strength15;
	int strength16;
	int strength17;
	int strength18;
	int strength19;
	int strength20;
	int strength21;
	int strength22;
	int strength23;
	int strength24;
	int strength25;
	int strength26;
	int strength27;
	int strength28;
	int strength29;
	int strength30;
	int strength31;
	int strength32;
	int strength33;
	int strength34;
	int strength35;
	int strength36;
	int strength37;
	int strength38;
	int strength39;
	int strength40;
	int strength41;
	int strength42;
	int strength43;
	int strength44;
	int strength45;
	int strength46;
	int strength47;
	int strength48;
	int strength49;
	int strength50;
	int mode1;
	int mode2;
	int mode3;
	int mode4;
	int mode5;
	int mode6;
	int mode7;
	int mode8;
	int mode9;
	int mode10;
	int mode11;
	int mode12;
	int mode13;
	int mode14;
	int mode15;
	int mode16;
	int mode17;
	int mode18;
	int mode19;
	int mode20;
	int mode21;
	int mode22;
	int mode23;
	int mode24;
	int mode25;
	int mode26;
	int mode27;
	int mode28;
	int mode29;
	int mode30;
	int mode31;
	int mode32;
	int mode33;
	int mode34;
	int mode35;
	int mode36;
	int mode37;
	int mode38;
	int mode39;
	int mode40;
	int mode41;
	int mode42;
	int mode43;
	int mode44;
	int mode45;
	int mode46;
	int mode47;
	int mode48;
	int mode49;
	int mode50;
	int wifi_dhcp;
	String wifi_ip_addr;
	String wifi_subnetmast;
	String wifi_getway;
	String wifi_dns1;
	String wifi_dns2;
	/**
	 * Number of scan entries taken from osnwsd.count. Only indices 0 to 49 have slots, so any
	 * entry past the fiftieth is skipped.
	 */
	int count_list;
	int wifi_scan_state;
	View view;
	/**
	 * Security mode of the selected SSID. Starts at -1 and is updated only when a scan entry's
	 * SSID matches the selection.
	 */
	int old_seleted_mode=-1;

	//// list_view ////
	ListAdapter listAdapter=new ListAdapter();

	////list view  ////
	public void show_scan_settings(){

		// Both views must exist in the current layout, or the calls below throw on null.
		TextView text = (TextView)findViewById(R.id.wifi_select_ap);
		CheckBox cb=(CheckBox)findViewById(R.id.wifi_state_cb);

		// Scan state 0 clears the selection. Scan states other than 0 and 1 leave the previous
		// selection unchanged.
		if (wifi_scan_state == 0){
			wifi_select_ssid = "";
			text.setText("");
		}

		//init value
		if (wifi_scan_state == 1)
		{
			// With no SSID, the selection is cleared, but count_list, old_seleted_mode and
			// wifi_set keep their previous values.
			if (osnwsd.wifi_ssid == null)
				wifi_select_ssid = "";
			else{
				wifi_select_ssid = osnwsd.wifi_ssid;
				text.setText(wifi_select_ssid);
				wifi_set[0] = osnwsd.wifi_ssid;
				count_list=osnwsd.count;

				// Reads w1 to wN for N = osnwsd.count, so those entries must not be null. A null
				// w_ssid counts as no match, because equals is called on the selected SSID.
				for (int i=0;i<count_list;i++){
					// Each index maps to one wN field because the entries are separate fields. An
					// index above 49 matches no case and is passed over.
					switch(i){
						case 0:
							// No break on a match, so if the same SSID appears more than once, the
							// last matching entry's mode wins.
							if(wifi_select_ssid.equals(osnwsd.w1.w_ssid)){
								old_seleted_mode = osnwsd.w1.w_mode;
							}
							break;
						case 1:
							if(wifi_select_ssid.equals(osnwsd.w2.w_ssid)){
								old_seleted_mode = osnwsd.w2.w_mode;
							}
							break;
						case 2:
							if(wifi_select_ssid.equals(osnwsd.w3.w_ssid)){
								old_seleted_mode = osnwsd.w3.w_mode;
							}
							break;
						case 3:
							if(wifi_select_ssid.equals(osnwsd.w4.w_ssid)){
								old_seleted_mode = osnwsd.w4.w_mode;
							}
							break;
						case 4:
							if(wifi_select_ssid.equals(osnwsd.w5.w_ssid)){
								old_seleted_mode = osnwsd.w5.w_mode;
							}
							break;
						case 5:
							if(wifi_select_ssid.equals(osnwsd.w6.w_ssid)){
								old_seleted_mode = osnwsd.w6.w_mode;
							}
							break;
						case 6:
							if(wifi_select_ssid.equals(osnwsd.w7.w_ssid)){
								old_seleted_mode = osnwsd.w7.w_mode;
							}
							break;
						case 7:
							if(wifi_select_ssid.equals(osnwsd.w8.w_ssid)){
								old_seleted_mode = osnwsd.w8.w_mode;
							}
							break;
						case 8:
							if(wifi_select_ssid.equals(osnwsd.w9.w_ssid)){
								old_seleted_mode = osnwsd.w9.w_mode;
							}
							break;
						case 9:
							if(wifi_select_ssid.equals(osnwsd.w10.w_ssid)){
								old_seleted_mode = osnwsd.w10.w_mode;
							}
							break;
						case 10:
							if(wifi_select_ssid.equals(osnwsd.w11.w_ssid)){
								old_seleted_mode = osnwsd.w11.w_mode;
							}
							break;
						case 11:
							if(wifi_select_ssid.equals(osnwsd.w12.w_ssid)){
								old_seleted_mode = osnwsd.w12.w_mode;
							}
							break;
						case 12:
							if(wifi_select_ssid.equals(osnwsd.w13.w_ssid)){
								old_seleted_mode = osnwsd.w13.w_mode;
							}
							break;
						case 13:
							if(wifi_select_ssid.equals(osnwsd.w14.w_ssid)){
								old_seleted_mode = osnwsd.w14.w_mode;
							}
							break;
						case 14:
							if(wifi_select_ssid.equals(osnwsd.w15.w_ssid)){
								old_seleted_mode = osnwsd.w15.w_mode;
							}
							break;
						case 15:
							if(wifi_select_ssid.equals(osnwsd.w16.w_ssid)){
								old_seleted_mode = osnwsd.w16.w_mode;
							}
							break;
						case 16:
							if(wifi_select_ssid.equals(osnwsd.w17.w_ssid)){
								old_seleted_mode = osnwsd.w17.w_mode;
							}
							break;
						case 17:
							if(wifi_select_ssid.equals(osnwsd.w18.w_ssid)){
								old_seleted_mode = osnwsd.w18.w_mode;
							}
							break;
						case 18:
							if(wifi_select_ssid.equals(osnwsd.w19.w_ssid)){
								old_seleted_mode = osnwsd.w19.w_mode;
							}
							break;
						case 19:
							if(wifi_select_ssid.equals(osnwsd.w20.w_ssid)){
								old_seleted_mode = osnwsd.w20.w_mode;
							}
							break;
						case 20:
							if(wifi_select_ssid.equals(osnwsd.w21.w_ssid)){
								old_seleted_mode = osnwsd.w21.w_mode;
							}
							break;
						case 21:
							if(wifi_select_ssid.equals(osnwsd.w22.w_ssid)){
								old_seleted_mode = osnwsd.w22.w_mode;
							}
							break;
						case 22:
							if(wifi_select_ssid.equals(osnwsd.w23.w_ssid)){
								old_seleted_mode = osnwsd.w23.w_mode;
							}
							break;
						case 23:
							if(wifi_select_ssid.equals(osnwsd.w24.w_ssid)){
								old_seleted_mode = osnwsd.w24.w_mode;
							}
							break;
						case 24:
							if(wifi_select_ssid.equals(osnwsd.w25.w_ssid)){
								old_seleted_mode = osnwsd.w25.w_mode;
							}
							break;
						case 25:
							if(wifi_select_ssid.equals(osnwsd.w26.w_ssid)){
								old_seleted_mode = osnwsd.w26.w_mode;
							}
							break;
						case 26:
							if(wifi_select_ssid.equals(osnwsd.w27.w_ssid)){
								old_seleted_mode = osnwsd.w27.w_mode;
							}
							break;
						case 27:
							if(wifi_select_ssid.equals(osnwsd.w28.w_ssid)){
								old_seleted_mode = osnwsd.w28.w_mode;
							}
							break;
						case 28:
							if(wifi_select_ssid.equals(osnwsd.w29.w_ssid)){
								old_seleted_mode = osnwsd.w29.w_mode;
							}
							break;
						case 29:
							if(wifi_select_ssid.equals(osnwsd.w30.w_ssid)){
								old_seleted_mode = osnwsd.w30.w_mode;
							}
							break;
						case 30:
							if(wifi_select_ssid.equals(osnwsd.w31.w_ssid)){
								old_seleted_mode = osnwsd.w31.w_mode;
							}
							break;
						case 31:
							if(wifi_select_ssid.equals(osnwsd.w32.w_ssid)){
								old_seleted_mode = osnwsd.w32.w_mode;
							}
							break;
						case 32:
							if(wifi_select_ssid.equals(osnwsd.w33.w_ssid)){
								old_seleted_mode = osnwsd.w33.w_mode;
							}
							break;
						case 33:
							if(wifi_select_ssid.equals(osnwsd.w34.w_ssid)){
								old_seleted_mode = osnwsd.w34.w_mode;
							}
							break;
						case 34:
							if(wifi_select_ssid.equals(osnwsd.w35.w_ssid)){
								old_seleted_mode = osnwsd.w35.w_mode;
							}
							break;
						case 35:
							if(wifi_select_ssid.equals(osnwsd.w36.w_ssid)){
								old_seleted_mode = osnwsd.w36.w_mode;
							}
							break;
						case 36:
							if(wifi_select_ssid.equals(osnwsd.w37.w_ssid)){
								old_seleted_mode = osnwsd.w37.w_mode;
							}
							break;
						case 37:
							if(wifi_select_ssid.equals(osnwsd.w38.w_ssid)){
								old_seleted_mode = osnwsd.w38.w_mode;
							}
							break;
						case 38:
							if(wifi_select_ssid.equals(osnwsd.w39.w_ssid)){
								old_seleted_mode = osnwsd.w39.w_mode;
							}
							break;
						case 39:
							if(wifi_select_ssid.equals(osnwsd.w40.w_ssid)){
								old_seleted_mode = osnwsd.w40.w_mode;
							}
							break;
						case 40:
							if(wifi_select_ssid.equals(osnwsd.w41.w_ssid)){
								old_seleted_mode = osnwsd.w41.w_mode;
							}
							break;
						case 41:
							if(wifi_select_ssid.equals(osnwsd.w42.w_ssid)){
								old_seleted_mode = osnwsd.w42.w_mode;
							}
							break;
						case 42:
							if(wifi_select_ssid.equals(osnwsd.w43.w_ssid)){
								old_seleted_mode = osnwsd.w43.w_mode;
							}
							break;
						case 43:
							if(wifi_select_ssid.equals(osnwsd.w44.w_ssid)){
								old_seleted_mode = osnwsd.w44.w_mode;
							}
							break;
						case 44:
							if(wifi_select_ssid.equals(osnwsd.w45.w_ssid)){
								old_seleted_mode = osnwsd.w45.w_mode;
							}
							break;
						case 45:
							if(wifi_select_ssid.equals(osnwsd.w46.w_ssid)){
								old_seleted_mode = osnwsd.w46.w_mode;
							}
							break;
						case 46:
							if(wifi_select_ssid.equals(osnwsd.w47.w_ssid)){
								old_seleted_mode = osnwsd.w47.w_mode;
							}
							break;
						case 47:
							if(wifi_select_ssid.equals(osnwsd.w48.w_ssid)){
								old_seleted_mode = osnwsd.w48.w_mode;
							}
							break;
						case 48:
							if(wifi_select_ssid.equals(osnwsd.w49.w_ssid)){
								old_seleted_mode = osnwsd.w49.w_mode;
							}
							break;
						case 49:
							if(wifi_select_ssid.equals(osnwsd.w50.w_ssid)){
								old_seleted_mode = osnwsd.w50.w_mode;
							}
							break;
					}
				}
				// pick the key that matches the selected AP's security mode
				set_security_mode=old_seleted_mode;
				// Only modes 0, 1 and 2 set a key. Any other value, including -1, leaves
				// wifi_set[1] as it was, so a key from an earlier selection can carry over.
				switch (old_seleted_mode){
					case 0:
						// Mode 0 needs no key, so an empty string is stored rather than null.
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
		}	
		// Runs for every scan state, so in the cleared cases the label ends up blank, and it
		// repeats the label set in the match branch.
		text.setText(wifi_select_ssid);

		// The DHCP flag and the address fields are copied whether or not a scan result or a
		// selection exists.
		wifi_dhcp = osnwsd.wifi_dhcp;
		wifi_ip_addr = osnwsd.wifi_ip_addr;
		wifi_subnetmast = osnwsd.wifi_netmask;
		wifi_getway = osnwsd.wifi_getway;
		wifi_dns1 = osnwsd.wifi_dns1;
		wifi_dns2 = osnwsd.wifi_dns2;

		// The list fields are refreshed only while Wi-Fi is ticked. When it is unticked, the last
		// copied list stays in memory.
		if(cb.isChecked()==true){
			count_list=osnwsd.count;
			// Copies each entry's SSID, strength and mode into the numbered fields the adapter
			// reads. Index i fills slot i+1.
			for (int i=0;i<count_list;i++){
				switch(i){
					case 0:
						wifi_list1=osnwsd.w1.w_ssid;
						strength1=osnwsd.w1.w_strength;
						mode1=osnwsd.w1.w_mode;
						break;
					case 1:
						wifi_list2=osnwsd.w2.w_ssid;
						strength2=osnwsd.w2.w_strength;
						mode2=osnwsd.w2.w_mode;
						break;
					case 2:
						wifi_list3=osnwsd.w3.w_ssid;
						strength3=osnwsd.w3.w_strength;
						mode3=osnwsd.w3.w_mode;
						break;
					case 3:
						wifi_list4=osnwsd.w4.w_ssid;
						strength4=osnwsd.w4.w_strength;
						mode4=osnwsd.w4.w_mode;
						break;
					case 4:
						wifi_list5=osnwsd.w5.w_ssid;
						strength5=osnwsd.w5.w_strength;
						mode5=osnwsd.w5.w_mode;
						break;
					case 5:
						wifi_list6=osnwsd.w6.w_ssid;
						strength6=osnwsd.w6.w_strength;
						mode6=osnwsd.w6.w_mode;
						break;
					case 6:
						wifi_list7=osnwsd.w7.w_ssid;
						strength7=osnwsd.w7.w_strength;
						mode7=osnwsd.w7.w_mode;
						break;
					case 7:
						wifi_list8=osnwsd.w8.w_ssid;
						strength8=osnwsd.w8.w_strength;
						mode8=osnwsd.w8.w_mode;
						break;
					case 8:
						wifi_list9=osnwsd.w9.w_ssid;
						strength9=osnwsd.w9.w_strength;
						mode9=osnwsd.w9.w_mode;
						break;
					case 9:
						wifi_list10=osnwsd.w10.w_ssid;
						strength10=osnwsd.w10.w_strength;
						mode10=osnwsd.w10.w_mode;
						break;
					case 10:
						wifi_list11=osnwsd.w11.w_ssid;
						strength11=osnwsd.w11.w_strength;
						mode11=osnwsd.w11.w_mode;
						break;
					case 11:
						wifi_list12=osnwsd.w12.w_ssid;
						strength12=osnwsd.w12.w_strength;
						mode12=osnwsd.w12.w_mode;
						break;
					case 12:
						wifi_list13=osnwsd.w13.w_ssid;
						strength13=osnwsd.w13.w_strength;
						mode13=osnwsd.w13.w_mode;
						break;
					case 13:
						wifi_list14=osnwsd.w14.w_ssid;
						strength14=osnwsd.w14.w_strength;
						mode14=osnwsd.w14.w_mode;
						break;
					case 14:
						wifi_list15=osnwsd.w15.w_ssid;
						strength15=osnwsd.w15.w_strength;
						mode15=osnwsd.w15.w_mode;
						break;
					case 15:
						wifi_list16=osnwsd.w16.w_ssid;
						strength16=osnwsd.w16.w_strength;
						mode16=osnwsd.w16.w_mode;
						break;
					case 16:
						wifi_list17=osnwsd.w17.w_ssid;
						strength17=osnwsd.w17.w_strength;
						mode17=osnwsd.w17.w_mode;
						break;
					case 17:
						wifi_list18=osnwsd.w18.w_ssid;
						strength18=osnwsd.w18.w_strength;
						mode18=osnwsd.w18.w_mode;
						break;
					case 18:
						wifi_list19=osnwsd.w19.w_ssid;
						strength19=osnwsd.w19.w_strength;
						mode19=osnwsd.w19.w_mode;
						break;
					case 19:
						wifi_list20=osnwsd.w20.w_ssid;
						strength20=osnwsd.w20.w_strength;
						mode20=osnwsd.w20.w_mode;
						break;
					case 20:
						wifi_list21=osnwsd.w21.w_ssid;
						strength21=osnwsd.w21.w_strength;
						mode21=osnwsd.w21.w_mode;
						break;
					case 21:
						wifi_list22=osnwsd.w22.w_ssid;
						strength22=osnwsd.w22.w_strength;
						mode22=osnwsd.w22.w_mode;
						break;
					case 22:
						wifi_list23=osnwsd.w23.w_ssid;
						strength23=osnwsd.w23.w_strength;
						mode23=osnwsd.w23.w_mode;
						break;
					case 23:
						wifi_list24=osnwsd.w24.w_ssid;
						strength24=osnwsd.w24.w_strength;
						mode24=osnwsd.w24.w_mode;
						break;
					case 24:
						wifi_list25=osnwsd.w25.w_ssid;
						strength25=osnwsd.w25.w_strength;
						mode25=osnwsd.w25.w_mode;
						break;
					case 25:
						wifi_list26=osnwsd.w26.w_ssid;
						strength26=osnwsd.w26.w_strength;
						mode26=osnwsd.w26.w_mode;
						break;
					case 26:
						wifi_list27=osnwsd.w27.w_ssid;
						strength27=osnwsd.w27.w_strength;
						mode27=osnwsd.w27.w_mode;
						break;
					case 27:
						wifi_list28=osnwsd.w28.w_ssid;
						strength28=osnwsd.w28.w_strength;
						mode28=osnwsd.w28.w_mode;
						break;
					case 28:
						wifi_list29=osnwsd.w29.w_ssid;
						strength29=osnwsd.w29.w_strength;
						mode29=osnwsd.w29.w_mode;
						break;
					case 29:
						wifi_list30=osnwsd.w30.w_ssid;
						strength30=osnwsd.w30.w_strength;
						mode30=osnwsd.w30.w_mode;
						break;
					case 30:
						wifi_list31=osnwsd.w31.w_ssid;
						strength31=osnwsd.w31.w_strength;
						mode31=osnwsd.w31.w_mode;
						break;
					case 31:
						wifi_list32=osnwsd.w32.w_ssid;
						strength32=osnwsd.w32.w_strength;
						mode32=osnwsd.w32.w_mode;
						break;
					case 32:
						wifi_list33=osnwsd.w33.w_ssid;
						strength33=osnwsd.w33.w_strength;
						mode33=osnwsd.w33.w_mode;
						break;
					case 33:
						wifi_list34=osnwsd.w34.w_ssid;
						strength34=osnwsd.w34.w_strength;
						mode34=osnwsd.w34.w_mode;
						break;
					case 34:
						wifi_list35=osnwsd.w35.w_ssid;
						strength35=osnwsd.w35.w_strength;
						mode35=osnwsd.w35.w_mode;
						break;
					case 35:
						wifi_list36=osnwsd.w36.w_ssid;
						strength36=osnwsd.w36.w_strength;
						mode36=osnwsd.w36.w_mode;
						break;
					case 36:
						wifi_list37=osnwsd.w37.w_ssid;
						strength37=osnwsd.w37.w_strength;
						mode37=osnwsd.w37.w_mode;
						break;
					case 37:
						wifi_list38=osnwsd.w38.w_ssid;
						strength38=osnwsd.w38.w_strength;
						mode38=osnwsd.w38.w_mode;
						break;
					case 38:
						wifi_list39=osnwsd.w39.w_ssid;
						strength39=osnwsd.w39.w_strength;
						mode39=osnwsd.w39.w_mode;
						break;
					case 39:
						wifi_list40=osnwsd.w40.w_ssid;
						strength40=osnwsd.w40.w_strength;
						mode40=osnwsd.w40.w_mode;
						break;
					case 40:
						wifi_list41=osnwsd.w41.w_ssid;
						strength41=osnwsd.w41.w_strength;
						mode41=osnwsd.w41.w_mode;
						break;
					case 41:
						wifi_list42=osnwsd.w42.w_ssid;
						strength42=osnwsd.w42.w_strength;
						mode42=osnwsd.w42.w_mode;
						break;
					case 42:
						wifi_list43=osnwsd.w43.w_ssid;
						strength43=osnwsd.w43.w_strength;
						mode43=osnwsd.w43.w_mode;
						break;
					case 43:
						wifi_list44=osnwsd.w44.w_ssid;
						strength44=osnwsd.w44.w_strength;
						mode44=osnwsd.w44.w_mode;
						break;
					case 44:
						wifi_list45=osnwsd.w45.w_ssid;
						strength45=osnwsd.w45.w_strength;
						mode45=osnwsd.w45.w_mode;
						break;
					case 45:
						wifi_list46=osnwsd.w46.w_ssid;
						strength46=osnwsd.w46.w_strength;
						mode46=osnwsd.w46.w_mode;
						break;
					case 46:
						wifi_list47=osnwsd.w47.w_ssid;
						strength47=osnwsd.w47.w_strength;
						mode47=osnwsd.w47.w_mode;
						break;
					case 47:
						wifi_list48=osnwsd.w48.w_ssid;
						strength48=osnwsd.w48.w_strength;
						mode48=osnwsd.w48.w_mode;
						break;
					case 48:
						wifi_list49=osnwsd.w49.w_ssid;
						strength49=osnwsd.w49.w_strength;
						mode49=osnwsd.w49.w_mode;
						break;
					case 49:
						wifi_list50=osnwsd.w50.w_ssid;
						strength50=osnwsd.w50.w_strength;
						mode50=osnwsd.w50.w_mode;
						break;
				}
			}
			// Resetting to 0 before adding makes the adapter count equal count_list rather than
			// building on the previous total.
			listAdapter.count=0;
			listAdapter.count += count_list;
			// Must come after the fields above are filled, so the list redraws from the new
			// values.
			listAdapter.notifyDataSetChanged();
		}
		//----------inputdata_for_wifi_ap_list----------//

		// hide the list view when Wi-Fi is not enabled
		if (!cb.isChecked()){
			// Nothing in this method makes the view visible again, so showing it has to happen
			// somewhere else once Wi-Fi is ticked.
			view.setVisibility(View.GONE);
		}
	}
}
