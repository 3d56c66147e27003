package com.cydenex.mCamView2;
import android.widget.AbsListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.common.base.CharMatcher;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

/**
 * Activity that lists Z-Wave events. It reacts to list scrolling and to device updates through the
 * implemented listeners.
 */
public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    /**
     * Its device_type picks vendor-specific labels below. The multi-channel branches also read its
     * multi_channel_name map, so it must be set before those statuses are shown.
     */
    public ZwaveAllInfoData z_Data;
    /**
     * Its function_bits decide whether multi-channel labels include the stored channel name.
     */
    CameraData cd;

	// Maps the sensor type code of a status to the device name shown in the given TextView.
	public TextView show_sensor_string(ZwaveAllInfoData.CmdStatus status , TextView tv){
    	
    	// Codes below 100 and those from 100 up are matched in one switch. Some codes share a
    	// label: 2 and 4, 1 and 6, 102 and 118, 113 and 135.
    	int sensor_type_value = status.sensor_type_value;
    	String event_data = "";		
		// Cleared first, so a sensor type with no matching case leaves the TextView empty rather
		// than showing text from a previous row.
		tv.setText("");
		
		switch (sensor_type_value){
			case 0: // curtain
				
				tv.setText(getResources().getString(R.string.zwave_device_curtain));
				
				break;
			case 1: // switch
				
				tv.setText(getResources().getString(R.string.zwave_device_switch));
				
				// A multichannel switch replaces the switch label that was set just before. The
				// earlier setText is always overwritten in that case.
				if (status.support_multichannal_switch == 1)
					tv.setText(getResources().getString(R.string.zwave_device_multichannel));

				break;
			case 2: // color bulb
				
				tv.setText(getResources().getString(R.string.zwave_device_color_bulb));
				
				break;
			case 3: // siren
				// z_Data may be null here. In that case the generic siren label is used instead of
				// the chime label.
				if (z_Data!=null && z_Data.device_type==AnotherGatewayType.ABUS_CHIME)
					tv.setText(getResources().getString(R.string.zwave_device_abus_chime));
				else
					tv.setText(getResources().getString(R.string.zwave_device_siren));
				
				break;
			case 4: // color bulb
				
				tv.setText(getResources().getString(R.string.zwave_device_color_bulb));
				
				break;
			case 5: // door lock
				
				tv.setText(getResources().getString(R.string.zwave_device_door_lock));
				
				break;
			case 6: // switch
				
				tv.setText(getResources().getString(R.string.zwave_device_switch));
				
				break;
			case 7: // dimmer
				tv.setText(getResources().getString(R.string.dimmer_control));
				
				break;
			case 100: // smoke
				
				// Multi-channel smoke statuses get the channel suffix. All other smoke statuses
				// show only the plain label.
				if (status.cmd_class == 96){
					
					// Named channels are used only when bit 0 of function_bits[3] is set. With the
					// bit clear, only the channel number is shown. This reads cd.function_bits[3],
					// so cd and an array of at least four entries are needed for every
					// multi-channel status.
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						// parameters[0], cast to int, is both the channel number shown after "#"
						// and the key into multi_channel_name. With channel 2 and a stored name,
						// the text becomes the label, "#2", a newline, and the name in
						// parentheses. With no stored name, it is only the label and "#2".
						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_smoke) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_smoke) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						tv.setText(getResources().getString(R.string.zwave_device_smoke) + "#" + (int)status.parameters[0]);
					}									
				}  else {
					
					tv.setText(getResources().getString(R.string.zwave_device_smoke));
										
	    		}
				
				break;
			case 101: // motion
				
				// Same channel handling as the smoke case, with the motion label.
				if (status.cmd_class == 96){
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){
						
						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_motion) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
			        		tv.setText(getResources().getString(R.string.zwave_device_motion) + "#" + (int)status.parameters[0]);
		        		}
					} else {
						tv.setText(getResources().getString(R.string.zwave_device_motion) + "#" + (int)status.parameters[0]);
					}
					
				} else {
	        		
	        		tv.setText(getResources().getString(R.string.zwave_device_motion));
	        		
	        	}					
				
				break;
			case 102: // door and window
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {
	        		
	        		tv.setText(getResources().getString(R.string.zwave_device_door_window));
	        		
	        	}
				break;
					
			case 103: // luminance					
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_luminance) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_luminance) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_luminance) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_luminance));
	        		
	        	}
				break;
			case 104: // temperature
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		          			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_temperature) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_temperature) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_temperature) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_temperature));
	        		
	        	}
				break;
			case 105: // humidity
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		         			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_humidity) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_humidity) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_humidity) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_humidity));
	        		
	        	}
				break;
			case 106: // CO
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		          			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_co) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_co) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_co) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_co));
	        		
	        	}
				break;
			case 107: // CO2
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		          			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_co2) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_co2) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_co2) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_co2));
	        		
	        	}
				break;
			case 108: // heat
				
				tv.setText(getResources().getString(R.string.zwave_device_heat));
				
				break;
			case 109: // water
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		          			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_water) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_water) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_water) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_water));
	        		
	        	}
				break;
			case 110: // freeze
				
				tv.setText(getResources().getString(R.string.zwave_device_freeze));
								
				break;
			case 111: // tamper
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		          			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_tamper) + "#" + (int)status.parameters[0] 
		            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_tamper) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_tamper) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {

	        		tv.setText(getResources().getString(R.string.zwave_device_tamper));
	        		
	        	}
				break;
			case 112: // aux
				
				tv.setText(getResources().getString(R.string.zwave_device_aux));
								
				break;
			case 113: // tilt
				
				tv.setText(getResources().getString(R.string.zwave_device_tilt));
								
				break;
			case 114: // glass break
				
				tv.setText(getResources().getString(R.string.zwave_device_glass_break));
								
				break;
			case 115: // battery

				tv.setText(getResources().getString(R.string.zwave_device_battery));
				
				break;
			case 116: // power meter

				// The label depends on parse_str first: "Power", then "Water", then a generic
				// power meter. Inside the "Power" branch, each scale check below runs in turn and
				// overwrites the text. The last match wins, and an unknown scale keeps the plain
				// power label set here.
				if (status.parse_str.contains("Power")) {
					if (status.cmd_class == 96) { // device is multiple channel
						if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

							if (z_Data.multi_channel_name.get((int) status.parameters[0]) != null) {

								tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]
											+ "\n(" + z_Data.multi_channel_name.get((int) status.parameters[0]) + ")");
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]);

							}
						} else {

							tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]);

						}

					} else {

						tv.setText(getResources().getString(R.string.zwave_device_power));

					}

					// scale_str is compared with equals, so it must not be null whenever parse_str
					// contains "Power". "kWh" and "kVAh" both map to the energy label.
					if (status.scale_str.equals("kWh") || status.scale_str.equals("kVAh")) {

						if (status.cmd_class == 96) { // device is multiple channel

							if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

								if (z_Data.multi_channel_name.get((int) status.parameters[0]) != null) {

									tv.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) status.parameters[0] + "\n(" + z_Data.multi_channel_name.get((int) status.parameters[0]) + ")");
								} else {

									tv.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) status.parameters[0]);

								}
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_energy) + "#" + (int) status.parameters[0]);

							}

						} else {

							tv.setText(getResources().getString(R.string.zwave_device_energy));

						}
					}

					// The "W" check repeats the power label that was already set above. It only
					// matters for the channel suffix, which is rebuilt the same way.
					if (status.scale_str.equals("W")) {

						if (status.cmd_class == 96) { // device is multiple channel

							if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

								if (z_Data.multi_channel_name.get((int) status.parameters[0]) != null) {

									tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]
												+ "\n(" + z_Data.multi_channel_name.get((int) status.parameters[0]) + ")");
								} else {

									tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]);

								}
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_power) + "#" + (int) status.parameters[0]);

							}

						} else {

							tv.setText(getResources().getString(R.string.zwave_device_power));

						}
					}

					if (status.scale_str.equals("V")) {

						if (status.cmd_class == 96) { // device is multiple channel

							if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

								if (z_Data.multi_channel_name.get((int) status.parameters[0]) != null) {

									tv.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) status.parameters[0]
												+ "\n(" + z_Data.multi_channel_name.get((int) status.parameters[0]) + ")");
								} else {

									tv.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) status.parameters[0]);

								}
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_volt) + "#" + (int) status.parameters[0]);

							}

						} else {

							tv.setText(getResources().getString(R.string.zwave_device_volt));

						}
					}

					if (status.scale_str.equals("A")) {

						if (status.cmd_class == 96) { // device is multiple channel

							if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

								if (z_Data.multi_channel_name.get((int) status.parameters[0]) != null) {

									tv.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) status.parameters[0]
												+ "\n(" + z_Data.multi_channel_name.get((int) status.parameters[0]) + ")");
								} else {

									tv.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) status.parameters[0]);

								}
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_ampere) + "#" + (int) status.parameters[0]);

							}

						} else {

							tv.setText(getResources().getString(R.string.zwave_device_ampere));

						}
					}

				} else if (status.parse_str.contains("Water")) {

					tv.setText(getResources().getString(R.string.zwave_device_water_meter));


				} else {

					tv.setText(getResources().getString(R.string.zwave_device_power_meter));

				}

				break;
			case 117:
				
				// Sensor type 117 covers both vibration and intrusion. Which one is shown depends
				// on a marker value in parameters.
				if (status.cmd_class == 96){

					// For multi-channel statuses the vibration marker is read from parameters[9].
					// For single-channel ones it is read from parameters[5], so the array must be
					// long enough for whichever index applies. Any value other than 6 is shown as
					// intrusion.
					if (status.parameters[9] == 6) { // vibration 
						
						if (Utility.byteToBit(cd.function_bits[3]).get(0)){

							if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
			        			
								tv.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int)status.parameters[0] 
			            				+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
							} else {

								tv.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int)status.parameters[0]);

							}
						} else {

							tv.setText(getResources().getString(R.string.zwave_device_vibration) + "#" + (int)status.parameters[0]);

						}
					} else {
						if (Utility.byteToBit(cd.function_bits[3]).get(0)){

							if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
			        			
			        			tv.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int)status.parameters[0]
		            					+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");

		        			} else {
		        				
		        				tv.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int)status.parameters[0]);
		        				
		        			}
						} else {
							
							tv.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + (int)status.parameters[0]);
	    					    					
						}
	    				
	    			}

				} else {
					// Single-channel form of the vibration check. Here the index is 5 rather than
					// 9.
					if (status.parameters[5] == 6) { // vibration 
						
						tv.setText(getResources().getString(R.string.zwave_device_vibration));					
					
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_intrusion));
						
					}
				}
				break;
			case 118: // door and window
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_door_window) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {
	        		
	        		tv.setText(getResources().getString(R.string.zwave_device_door_window));
	        		
	        	}
				break;
			case 119: // panic
				
				tv.setText(getResources().getString(R.string.zwave_device_panic));
								
				break;
			case 120: // thermostat
				
				tv.setText(getResources().getString(R.string.zwave_device_thermostat));

				break;
			case 121: // remote controller

				// A null z_Data, or any other gateway type, falls back to the remote control
				// label.
				if (z_Data!=null && z_Data.device_type==AnotherGatewayType.ABUS_GATEWAY)
					tv.setText(getResources().getString(R.string.zwave_device_abus_scene));
				else
					tv.setText(getResources().getString(R.string.zwave_device_remote_control));

				break;
			case 122: // scene controller

				// The ABUS gateway and the NESS device both get the same scene label. Every other
				// type gets the remote control label.
				if (z_Data!=null && z_Data.device_type==AnotherGatewayType.ABUS_GATEWAY)
					tv.setText(getResources().getString(R.string.zwave_device_abus_scene));
				else if (z_Data!=null && z_Data.device_type==AnotherGatewayType.NESS_DEVICE)
					tv.setText(getResources().getString(R.string.zwave_device_abus_scene));
				else
					tv.setText(getResources().getString(R.string.zwave_device_remote_control));

				break;
			case 123: // barrier

				tv.setText(getResources().getString(R.string.zwave_device_barrier));
				
				break;
			case 124: // wall controller
				
				tv.setText(getResources().getString(R.string.zwave_specific_wall_controller));
				
				break;
			// Type 125 follows the standard multi-channel pattern with the air condition label.
			case 125:
				if (status.cmd_class == 96){ // device is multiple channel	        		
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){
		        			
	    	    			tv.setText(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int)status.parameters[0] 
	    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
		        		} else {
		        			
		        			tv.setText(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int)status.parameters[0]);
		        			
		        		}
					} else {
						
						tv.setText(getResources().getString(R.string.zwave_device_air_condition) + "#" + (int)status.parameters[0]);
	    			
					}
						
	        	} else {
	        		
	        		tv.setText(getResources().getString(R.string.zwave_device_air_condition));
	        		
	        	}
				break;
			case 126:
				
				tv.setText(getResources().getString(R.string.zwave_device_ch4));
								
				break;
			case 127:
				
				tv.setText(getResources().getString(R.string.zwave_device_multichannel));
								
				break;
			case 128:
				// the digits in parse_str form a string resource id
				if (status.suppor_wired_door_window_detector == 1) {
					// For a wired door/window detector, the raw parse_str is shown unless generic
					// is 161 and specific is 2. Only that pair has its digits looked up as a
					// resource id.
					event_data = status.parse_str;
					if (status.generic == 161) {
						if (status.specific == 2) {
							CharMatcher NumberMatcher = CharMatcher.inRange('0', '9');
							String name = status.parse_str;
							// Keeps only the digits of parse_str, in order, and parses them as one
							// number. For example, "x21y07" gives 2107. If parse_str has no
							// digits, Integer.valueOf gets an empty string and throws
							// NumberFormatException. If the number is not a string resource id,
							// getString throws Resources.NotFoundException.
							int id = Integer.valueOf(NumberMatcher.retainFrom(name));

							event_data = getResources().getString(id);
						}
					}
				} else {

					// Without the wired detector flag, parse_str must always carry the digits of a
					// valid string resource id. Otherwise this case throws before any text is set.
					CharMatcher NumberMatcher = CharMatcher.inRange('0', '9');
					String name = status.parse_str;
					int id = Integer.valueOf(NumberMatcher.retainFrom(name));

					event_data = getResources().getString(id);
				}

				// The channel suffix is only appended when a label was found. event_data then goes
				// to the TextView as is, with no fixed device name in front.
				if (status.cmd_class == 96 && event_data != null){ // device is multiple channel
					
					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null)
							event_data = event_data + "#" + (int)status.parameters[0] 
		    	            			+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")";
						else
							event_data = event_data + "#" + (int)status.parameters[0];
					} else {
						
						event_data = event_data + "#" + (int)status.parameters[0];
	    			
					}
						
	        	}
					// Case 128 never falls back to a built-in device name. The text is exactly
					// what was derived from parse_str, plus any channel suffix.
					tv.setText(event_data);
				break;
			case 129:
				// Type 129 uses an IR extender label. That label is chosen before the channel
				// suffix is added.
				if (status.cmd_class == 96){ // device is multiple channel	        		
					String iraxtention = getResources().getString(R.string.avirextender);

					// The gateway type overrides the resource label with the literal "AV IR". This
					// only applies in the multi-channel branch, and it reads z_Data without a null
					// check. The single-channel branch always uses the resource label.
					if (z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE)
						iraxtention = "AV IR";
					else if (z_Data.device_type == AnotherGatewayType.WIFI_DEVICE)
						iraxtention = "AV IR";

					if (Utility.byteToBit(cd.function_bits[3]).get(0)){

						if (z_Data.multi_channel_name.get((int)status.parameters[0]) != null){

							tv.setText(iraxtention + "#" + (int)status.parameters[0]
									+ "\n(" + z_Data.multi_channel_name.get((int)status.parameters[0]) + ")");
						} else {

							tv.setText(iraxtention + "#" + (int)status.parameters[0]);

						}
					} else {

						tv.setText(iraxtention + "#" + (int)status.parameters[0]);

					}

				} else {
	        		
	        		tv.setText(getResources().getString(R.string.avirextender));
	        		
	        	}

				break;

			case 132: // gateway

				tv.setText(getResources().getString(R.string.abus_gateway_name));

				break;
			case 133: // mold detector

				tv.setText(getResources().getString(R.string.zwave_device_mold_detector));

				break;
			case 134:
				// Door events build their text in parseDoorEvent from the whole status, not from a
				// fixed resource.
				tv.setText(parseDoorEvent(status));
				break;
			case 135: // tilt
				
				tv.setText(getResources().getString(R.string.zwave_device_tilt));
								
				break;
			case 136: // inactive

				tv.setText(getResources().getString(R.string.zwave_device_inactive_alarm));
								
				break;
			case 139: // sound switch

				tv.setText(getResources().getString(R.string.zwave_device_sound_switch));

				break;
    	}
    	
    	// The caller can chain on the return value. It is the argument itself, not a new view.
    	return tv;
    	
    }
    
}
