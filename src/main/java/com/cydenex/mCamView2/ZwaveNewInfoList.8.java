package com.cydenex.mCamView2;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import java.util.Arrays;

/**
 * Fragment that sends Z-wave commands and turns the binary replies into per-node device data;
 * send_zwave_type records which command the pending reply belongs to.
 */
public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver,
		ZwaveDeviceUpdateListener.UpdateListener {

	public int single_Parameters_single;
	public byte[] single_Parameters;
	public int single_cmd;
	public int single_cmd_class;
	public int single_cmdLen;
	private NewDevicePageViewModel deviceViewModel;

	CameraData cd;
	Handler handler;

	private boolean isVisibleToUser;
	private DeviceSendPackage currectDevicePackage;

	int single_data_basic;
	int single_data_capability;
	int single_data_generic;
	int single_data_node_id;
	int single_data_node_index;
	String single_data_node_name;
	int single_data_node_name_have_data;
	int single_data_num_cmds;
	int single_data_reserved;
	int single_data_security;
	int single_data_specific;
	String single_support_device_name;

	int[] send_cmd_data;

	int send_zwave_type;
	private NewHomeMainPageViewModel viewModel;

	ZwaveAllInfoData zd;
	public ZwaveParseData zData_get = new ZwaveParseData();
	TextView device_type_name = null;
	EditText node_name = null;
	ZwaveShareData shareData = ZwaveShareData.instance();
	int routing_sensor_binary = -1;
	int support_notification_type = -1;
	int support_switch_type = -1;
	int support_sensor_type = -1;

	LoadingDialog custom_dialog;
	LoadingDialog load_dialog;

	/**
	 * Runs one command round-trip; the reply is handled on the UI thread in onPostExecute, keyed
	 * by send_zwave_type.
	 */
	public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPostExecute(byte[] result) {
			// The control flag and send status are reset before the isAdded check, so they are
			// cleared even when the fragment has already been detached.
			deviceViewModel.isDoingControl.set(false);
			deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
			if(!isAdded()){
				return;
			}
			if(handler!=null){
			     // Pending handler callbacks are dropped once any reply arrives, so nothing queued
			     // earlier fires after it.
			     handler.removeCallbacksAndMessages(null);
		    }
			// A null result means no reply was received.
			if (result == null) {
				try {
					if (custom_dialog != null && custom_dialog.isShowing()){
						custom_dialog.dismiss();
						try{
							// Types 0 and 1 show dialog variant 3 on a null reply; every other
							// type shows variant 2.
							if (send_zwave_type == 0 || send_zwave_type == 1) {
								selete_show_dialog_type(send_zwave_type, 3);

							} else {
								selete_show_dialog_type(send_zwave_type, 2);
							}
						} catch (IllegalStateException ex) {
							Log.i("Qoo", "IllegalStateException");
						}
					}

					if (!isVisibleToUser){
						return;
					}

					// A failed node-list read falls back to the node data kept in the shared
					// ZwaveShareData.
					if (send_zwave_type == 5
							|| send_zwave_type == 51) {
							zData_get = shareData.deviceData;
					} 

					// Types 5, 51 and 6 show no error dialog when hidden or on a null reply.
					if (send_zwave_type != 6 && send_zwave_type != 5
							&& send_zwave_type != 51) {
						selete_show_dialog_type(send_zwave_type, 2);

					}
				} catch (NullPointerException e) {
					Log.i("ZwaveNewInfoList", e.toString());
				} catch (IllegalArgumentException e) {
					Log.i("ZwaveNewInfoList", e.toString());

				} catch (WindowManager.BadTokenException e) {
					Log.i("ZwaveNewInfoList", e.toString());
				}

			} else {
				// parseReply returns 0 for success; any other value is passed to
				// selete_show_dialog_type as the dialog variant.
				int parseReply=parseReply(result);
				if (parseReply==0) {
					try {
						if (custom_dialog != null && custom_dialog.isShowing()){
							custom_dialog.dismiss();
						}

					} catch (NullPointerException e) {
						Log.i("ZwaveNewInfoList", e.toString());
					} catch (IllegalArgumentException e) {
						Log.i("ZwaveNewInfoList", e.toString());

					} catch (WindowManager.BadTokenException e) {
						Log.i("ZwaveNewInfoList", e.toString());
					}
					switch (send_zwave_type) {
						case 6:
							Parse_zwave_single_data(result);
							try {
								if (custom_dialog != null && custom_dialog.isShowing()){
									
									custom_dialog.dismiss();
								}

							} catch (NullPointerException e) {
								Log.i("ZwaveNewInfoList", e.toString());

							} catch (IllegalArgumentException e) {
								Log.i("ZwaveNewInfoList", e.toString());
							} catch (WindowManager.BadTokenException e) {
								Log.i("ZwaveNewInfoList", e.toString());
							}

							break;
						case 0:
							if(handler!=null){
								handler.removeCallbacksAndMessages(null);
							}
							try {
								if (custom_dialog != null && custom_dialog.isShowing()){
									custom_dialog.dismiss();
								}

							} catch (NullPointerException e) {
								Log.i("ZwaveNewInfoList", e.toString());
							} catch (IllegalArgumentException e) {
								Log.i("ZwaveNewInfoList", e.toString());
							} catch (WindowManager.BadTokenException e) {
								Log.i("ZwaveNewInfoList", e.toString());
							}
							Parse_zwave_single_data(result);
							boolean show_default_dialog = true;
							if (NewHomeListPage.Debug_only)
								Log.i("Qoo",
										"single_data_node_name"
												+ single_data_node_name);

							// A non-zero first name byte means the node already has a name, so a
							// name alert replaces the default dialog.
							if (single_data_node_name_have_data == 0) {
							} else {
								String alert_diaog_title = getResources()
										.getString(R.string.setting_node_name_alarm)
										+ " " + single_data_node_name;
								new AlertCustomDialog(getActivity())
										.setTitle(alert_diaog_title)
										.setPositiveButton(
												R.string.ok,
												(dialog, arg1) -> {
                                        })
										.create().show();
								show_default_dialog = false;
							}

							if ((!getActivity().isFinishing())
									&& show_default_dialog) {
								onCreateDialog(
										0).show();
							}

							break;
						case 1:
						case 2:
							if (custom_dialog != null && !custom_dialog.isShowing()) {
								custom_dialog.show();
							}
							deviceViewModel.getFirstDevices(cd);
							break;
						// Type 5 begins a fresh node list and then chains command 51; its results
						// are appended to this list.
						case 5:
							zData_get=new ZwaveParseData();
							zData_get.Parse(result);
							send_zwave_cmd(51);

							 break;
						case 51:

							ZwaveParseData zItemData=new ZwaveParseData();
							zItemData.Parse(result);
							// The count is recomputed from the merged list, so it covers the items
							// from both 5 and 51.
							if (zItemData.ZwaveAllInfoDataArray.size() > 0) {
								zData_get.ZwaveAllInfoDataArray
										.addAll(zItemData.ZwaveAllInfoDataArray);
							}
							zData_get.node_count = zData_get.ZwaveAllInfoDataArray
									.size();

							viewModel.initDeviceInfosForRealm(zData_get.ZwaveAllInfoDataArray);
							checkZwaveDeviceSize();
							if (shareData.device_txt != null)
								shareData.device_txt.setText(""
										+ zData_get.ZwaveAllInfoDataArray
												.size());

							break;
						case 19:
							checkZwaveDeviceSize();
							if (shareData.device_txt != null)
								shareData.device_txt.setText(""
										+ zData_get.ZwaveAllInfoDataArray
												.size());
							break;
						case 4:
						case 11:
						case 12:
						case 13:
						case 14:
						case 30:
						case 31:
						case 32:
						case 33:
						case 995:
						case 999:
							deviceViewModel.setDeviceStatus(currectDevicePackage);
							break;
						case 15:
							// 210: delete-node command
							if (send_cmd_data[1] == 210) {
								if (send_cmd_data.length >= 8) {
									int nodepin = send_cmd_data[7];

								    deviceViewModel.removeDeviceById(nodepin);
									checkZwaveDeviceSize();
									if (shareData.device_txt != null)
										shareData.device_txt
												.setText(""
														+ deviceViewModel.getAllDeviceCount(cd.camId));

								}
							}
							break;
					}

					// load_dialog is dereferenced without a null check and must be set before a
					// successful reply arrives.
					if(load_dialog.isShowing()){
						load_dialog.dismiss();
					}

				} else {


					try {
						if (custom_dialog != null && custom_dialog.isShowing())
							custom_dialog.dismiss();

					} catch (NullPointerException e) {
						Log.i("ZwaveNewInfoList", e.toString());

					} catch (IllegalArgumentException e) {
						Log.i("ZwaveNewInfoList", e.toString());

					} catch (WindowManager.BadTokenException e) {
						Log.i("ZwaveNewInfoList", e.toString());
					}
					try {
						selete_show_dialog_type(send_zwave_type,parseReply);
					}catch (IllegalStateException e){
					}
				}

				// Type 6 always calls reSendCmd(true) after any non-null reply, whether or not it
				// parsed.
				if(6==send_zwave_type){
					reSendCmd(true);
				}

			}

		}
		/**
		 * Returns 0 on success, -1 for a bad magic id, -2 for a bad format version, -3 for a wrong
		 * message type, and -4 for a truncated packet.
		 */
		int Parse_zwave_single_data(byte[] package_data) {
			if (package_data.length < 7) {
				Log.e("ZwaveNewInfoList", String.format("packet length %d too short",
						package_data.length));
				return -4;
			}
			// magic id 0xABCD
			if (!(package_data[0] == (byte) 0xab && package_data[1] == (byte) 0xcd)) {
				Log.e("ZwaveNewInfoList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						package_data[0], package_data[1]));
				return -1;
			}

			// Byte 6 holds the format version and must be 1. TLV parsing also starts at offset 6.
			if (1 != package_data[6]) {
				Log.e("ZwaveNewInfoList", String.format("message format version %d incorrect",
						package_data[6]));
				return -2;
			}

			// 254: GSS_MSG_TRANSPARENT_REP
			if (254 != Utility.toUnsigned(package_data[5])) {
				Log.e("ZwaveNewInfoList", String.format(
						"message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
						package_data[5], 254));
				return -3;
			}

			// The 16-bit big-endian message length is read from bytes 2 and 3. For example, 0x01
			// 0x2C gives 300.
			int msg_len = (Utility.toUnsigned(package_data[2]) << 8)
					+ Utility.toUnsigned(package_data[3]);

			int i = 6;
			int node_id_index = 0;


			// msg_len bounds the TLV walk as an absolute offset. The second check makes sure both
			// the type and the length bytes are in range.
			while (i < msg_len && i + 1 < package_data.length) {
				int tlv_type ;
				int tlv_len ;
				tlv_type = Utility.toUnsigned(package_data[i]);
				tlv_len = Utility.toUnsigned(package_data[i + 1]);

				switch (tlv_type) {
				case 0xF9: {
					// pos walks through the payload; the TLV position i is not moved by it
					int pos = i + 3;
					if (pos >= package_data.length) {
						Log.e("ZwaveNewInfoList", "packet truncated");
						return -4;
					}
					// The inner sub-type is 16 bits: bytes i+2 and i+3, big-endian.
					tlv_type = (Utility.toUnsigned(package_data[i+2])<<8)+Utility.toUnsigned(package_data[pos]);
					switch (tlv_type) {
					case 211:
						// Reads go up to pos+34, so this check keeps that byte in range.
						if (pos + 34 >= package_data.length) {
							Log.e("ZwaveNewInfoList", "packet truncated");
							return -4;
						}
						zd = new ZwaveAllInfoData();
						
						single_data_node_index = Utility.toUnsigned(package_data[pos+6]);
						
						single_data_capability = zd.capability = Utility.toUnsigned(package_data[pos+7]);
						single_data_security = zd.security = Utility.toUnsigned(package_data[pos+8]);	
						single_data_reserved = zd.reserved = Utility.toUnsigned(package_data[pos+9]);	
						single_data_basic = zd.basic = Utility.toUnsigned(package_data[pos+10]);
						single_data_generic = zd.generic = Utility.toUnsigned(package_data[pos+11]);
						single_data_specific = zd.specific = Utility.toUnsigned(package_data[pos+12]);
						
						single_data_node_id = zd.node_id = Utility.toUnsigned(package_data[pos+13]);
						
						// The first name byte doubles as the "has name" flag. The name copy also
						// starts at pos+14, so it includes this byte.
						single_data_node_name_have_data = Utility.toUnsigned(package_data[pos+14]);
						// A fixed 20-byte name field, decoded with the platform default charset.
						// Trailing padding is kept.
						single_data_node_name=zd.node_name = new String(Arrays.copyOfRange(package_data, pos+14, pos+34));
						
						single_data_num_cmds=zd.num_cmds = Utility.toUnsigned(package_data[pos+34]);
						parseGenericType(single_data_generic,
								single_data_specific);
						zd.support_notification_type = support_notification_type;
						zd.support_switch_type=support_switch_type;
						zd.support_sensor_type=support_sensor_type;
						
						if(single_data_num_cmds>0){
							int fu;
							for(fu=0;fu<single_data_num_cmds;fu++){
								// The bounds check and the reads use fixed offsets pos+35..pos+38
								// while pos moves by 28 per command. The copy to pos+63 is not
								// covered by this check, and Arrays.copyOfRange zero-fills any
								// part past the end.
								if (pos + 38 >= package_data.length) {
									Log.e("ZwaveNewInfoList", "packet truncated");
									return -4;
								}
								
								
								single_cmdLen=Utility.toUnsigned(package_data[pos+35]);
								single_cmd_class = Utility.toUnsigned(package_data[pos+36]);
								single_cmd = Utility.toUnsigned(package_data[pos+37]);
								single_Parameters_single = Utility.toUnsigned(package_data[pos+38]);
								// Copies the 25 parameter bytes starting at pos+38.
								single_Parameters = Arrays.copyOfRange(package_data, pos+38, pos+63);
								
								zd.create_CmdStatus_obj(single_cmdLen, 
										single_cmd_class, 
										single_cmd ,
										single_Parameters, 
										zd.generic, 
										zd.specific,  
										zd.support_notification_type, 
										routing_sensor_binary);
								
								// Each command record is taken to be 28 bytes.
								pos=pos+28;
							}
							
						}
						
						break;
					case 200:
						if (NewHomeListPage.Debug_only) {
							// node_id_index comes from an earlier 0x66 TLV. It is 0 if none has
							// appeared yet.
							for (int k = 0; k < node_id_index; k++) {
								Log.i("Qoo", String.format("ii[%d] = 0x%x", k, package_data[k]));
							}
						}
						// Same layout as 211 but shifted by 8 bytes. It fills only the single_*
						// fields and builds no ZwaveAllInfoData.
						if (pos + 42 >= package_data.length) {
							Log.e("ZwaveNewInfoList", "packet truncated");
							return -4;
						}
						single_data_node_index = Utility.toUnsigned(package_data[pos+14]);
						single_data_capability = Utility.toUnsigned(package_data[pos+15]);
						single_data_security = Utility.toUnsigned(package_data[pos+16]);
						single_data_reserved = Utility.toUnsigned(package_data[pos+17]);
						single_data_basic = Utility.toUnsigned(package_data[pos+18]);
						single_data_generic = Utility.toUnsigned(package_data[pos+19]);
						single_data_specific = Utility.toUnsigned(package_data[pos+20]);
						single_data_node_id = Utility.toUnsigned(package_data[pos+21]);
						single_data_node_name_have_data = Utility.toUnsigned(package_data[pos+22]);
						single_data_node_name = new String(Arrays.copyOfRange(package_data, pos+22, pos+42));
						single_data_num_cmds = Utility.toUnsigned(package_data[pos+42]);
						parseSingleGenericType(single_data_generic,
								single_data_specific);
						// node_name is used without its own null check, so it must be set whenever
						// device_type_name is.
						if (device_type_name != null) {
							device_type_name.setText(getResources()
									.getString(R.string.zwave_device_type) + " "
									+ single_support_device_name);
							node_name.setText("");
						}
						break;

					}


					break;
				}
				case 0x66:
					if (i + 3 >= package_data.length) {
						Log.e("ZwaveNewInfoList", "packet truncated");
						return -4;
					}
					// Stores a 16-bit big-endian value that is used only for debug logging in the
					// 200 case.
					node_id_index = (Utility.toUnsigned(package_data[i+2])<<8)+Utility.toUnsigned(package_data[i+3]);
					break;

				default:
					break;
				}
				// Moves past the 2-byte header plus tlv_len payload. Unknown TLV types are skipped
				// this way.
				i += tlv_len + 2;
			}

			Log.i("ZwaveNewInfoList", "Parse zwave single data done!");
			
			return 0;
		}
	}

}
