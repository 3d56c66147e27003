/*
 * Presents a menu of camera administration actions and routes each one to a settings screen. The
 * account and reset screens are gated on admin authority and on whether the camera is reachable on
 * the local network. The admin account and password in Admin_data go into each child screen's
 * arguments, are refreshed from the account screen's result, and are returned to the caller on
 * cancel or back. When the native check reports the camera is off the LAN, a background task sends
 * a camera-info UDP request to a loopback service. A successful reply is checked against the
 * phone's Wi-Fi subnet before the account or Z-Wave reset screen opens, and a second task sends a
 * reboot request to the same port and reports the reply in a dialog.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.BackupRestore.BackupRestoreFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AccountSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.FWUpgradeFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SystemTimeSettingFragment;
import com.cydenex.mCamView2.ZwaveReset.ZwaveResetFragment;
import com.cydenex.mCamView2.databinding.AbusOtherAdminSelectBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.OtherSettingsData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.OtherSettingsViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

/**
 * Needs a CameraData argument under "CameraData", which onCreateView dereferences at once; the
 * SupportModelData under "modleData" is dereferenced later, when the info reply is handled or the
 * network listener fires.
 */
public class AbusOtherAdminSelect extends SVFragment implements NetworkStateReceiver.NetworkStateReceiverListener {
    private static final String _TAG = "AbusOtherNetworkSelect";

    /**
     * True when CameraUtils reports gateway support for the model id; the LED row is then hidden
     * and gets no click handler.
     */
    boolean isGateway;

    /**
     * Passed when the account screen is started, so onActivityResult can pick out that screen's
     * reply.
     */
    final int REQUESTCODE_ADMIN = 1;

    AbusOtherAdminSelectBinding binding;

    String ipcam_pw;
    /**
     * Index 0 holds the admin account and index 1 its password. Both are seeded from
     * cd.save_account and cd.save_password, written into every request packet and child bundle,
     * and replaced when the account screen returns new values.
     */
    String[] Admin_data = new String[2];
    /**
     * Camera address from the arguments, empty when absent; replaced by the address in the
     * camera-info reply before the account screen opens.
     */
    String camera_ip;

    CameraData cd;
    SupportModelData smd;

    OtherSettingsViewModel viewModel;

    /**
     * Set by the login and reset rows just before GetCamerainfoTask runs, and read in its
     * onPostExecute: true opens the Z-Wave reset screen, false opens the account screen.
     */
    boolean fromZwaveReset;

    /**
     * Handed only to the time settings screen; becomes true when the view model reports sub-camera
     * info.
     */
    boolean isFromSubcam = false;

    /**
     * Stores the bundle as arguments; onCreateView reads them, so the bundle must carry at least
     * "CameraData".
     */
    public static AbusOtherAdminSelect newInstance(Bundle bundle) {
        AbusOtherAdminSelect wsfModify = new AbusOtherAdminSelect();
        wsfModify.setArguments(bundle);
        return (wsfModify);
    }

    /**
     * Inflates the view, loads camera and model data from the arguments, and wires each menu row.
     * The LAN and authority checks in the row handlers run at click time, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbusOtherAdminSelectBinding.inflate(inflater);
        setupCustomTextFont(binding.relayout);
        viewModel = new ViewModelProvider(this).get(OtherSettingsViewModel.class);
        NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
        // When the receiver calls networkAvailable on this fragment, smd.camera_on_lan is cleared.
        networkStateReceiver.addListener(this);
        Bundle bundle = getArguments();
        cd = (CameraData) bundle.getSerializable("CameraData");
        smd = (SupportModelData)bundle.getSerializable("modleData");
        camera_ip = bundle.getString("camera_ip", "");
        // Keeps the camera password separately so onActivityResult can replace it and the cancel
        // and back paths can return it.
        ipcam_pw = cd.password;
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        isGateway = CameraUtils.isSupportGateway(cd.model_id);

        if(viewModel.getCheckHasSubCameraInfo()){
            isFromSubcam = true;
        }

        // If the native layer reports the camera on the LAN, the account screen opens directly;
        // otherwise GetCamerainfoTask fetches the camera's address first. On cameras with user
        // management, a user without admin authority only gets a toast on either path.
        binding.loginLayout.setOnClickListener(v -> {
            if (NativeGSSc.native_checkCameraIsInLan(cd.camId)) {
                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                }else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("CameraData", cd);
                    bundle1.putSerializable("admin_account", Admin_data[0]);
                    bundle1.putSerializable("admin_pw", Admin_data[1]);
                    bundle1.putString("camera_ip", camera_ip);
                    // Started for result, so the changed account and passwords come back through
                    // onActivityResult under REQUESTCODE_ADMIN.
                    startFragmentForResult(R.id.rightFrameLayout, AccountSettingFragment.newInstance(bundle1), REQUESTCODE_ADMIN);
                }
            }else{
                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                }else {
                    // Cleared so the task's onPostExecute opens the account screen rather than the
                    // Z-Wave reset screen.
                    fromZwaveReset = false;
                    new GetCamerainfoTask().execute(cd.camId);
                }
            }
        });

        // Gateway models get no LED row; other models open the LED screen with the stored
        // credentials.
        if(isGateway) binding.ledLayout.setVisibility(View.GONE);
        else {
            binding.ledLayout.setOnClickListener(v -> {
                Bundle bundle12 = new Bundle();
                bundle12.putSerializable("CameraData", cd);
                bundle12.putSerializable("admin_account", Admin_data[0]);
                bundle12.putSerializable("admin_pw", Admin_data[1]);
                startFragment(R.id.rightFrameLayout, LEDControlSettingFragment.newInstance(bundle12));
            });
        }

        // The time screen receives isFromSubcam but no camera_ip, and no authority or LAN check
        // guards it.
        binding.timeLayout.setOnClickListener(v -> {
            Bundle bundle13 = new Bundle();
            bundle13.putSerializable("CameraData", cd);
            bundle13.putSerializable("admin_account", Admin_data[0]);
            bundle13.putSerializable("admin_pw", Admin_data[1]);
            bundle13.putBoolean("isFromSubcam", isFromSubcam);
            startFragment(R.id.rightFrameLayout, SystemTimeSettingFragment.newInstance(bundle13));
        });

        // Mirrors the login row: a LAN camera goes straight to the Z-Wave reset screen with an
        // empty bundle. Otherwise fromZwaveReset is set so the info task opens that screen after
        // its network check.
        binding.resetLayout.setOnClickListener(v -> {
            if (NativeGSSc.native_checkCameraIsInLan(cd.camId)) {
                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                }else{
                    Bundle bundle14 = new Bundle();
                    startFragment(R.id.rightFrameLayout, ZwaveResetFragment.newInstance(bundle14));

                }
            }else{
                if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                }else{
                    fromZwaveReset = true;
                    new GetCamerainfoTask().execute(cd.camId);
                }
            }
        });
        
        // Backup and restore opens with an empty bundle, with no authority or LAN check.
        binding.backupLayout.setOnClickListener(v -> {
            Bundle bundle15 = new Bundle();
            startFragment(R.id.rightFrameLayout, BackupRestoreFragment.newInstance(bundle15));
        });

        // Firmware upgrade receives the camera data and stored credentials, with no authority or
        // LAN check.
        binding.upgradeLayout.setOnClickListener(v -> {
            Bundle bundle16 = new Bundle();
            bundle16.putSerializable("CameraData", cd);
            bundle16.putSerializable("admin_account", Admin_data[0]);
            bundle16.putSerializable("admin_pw", Admin_data[1]);
            startFragment(R.id.rightFrameLayout, FWUpgradeFragment.newInstance(bundle16));
        });

        binding.rebootLayout.setOnClickListener(v -> {
            startAskReboot();
        });

        // Returns the possibly updated admin account, password and camera password under
        // "admin_user", "admin_pw" and "ipcam_pw" with RESULT_OK; onBackPressed builds the same
        // result.
        binding.cancelBt.setOnClickListener(view -> {
            Bundle bundle1 = new Bundle();
            bundle1.putString("admin_user", Admin_data[0]);
            bundle1.putString("admin_pw", Admin_data[1]);
            bundle1.putString("ipcam_pw", cd.password);
            Intent intent = new Intent();
            intent.putExtras(bundle1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        return binding.getRoot();
    }
    /**
     * Only the OK button starts SetOtherSettingsRebootTask; a null cd is logged instead of sent,
     * and any exception while starting the task is caught and logged.
     */
    private void startAskReboot(){
        /* Ask before reboot. */
        AlertCustomDialog aDialog = new AlertCustomDialog(getActivity());
        aDialog.setMessage(R.string.admin_reboot_msg);
        aDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            try {
                if (cd != null) {
                    SetOtherSettingsRebootTask t = new SetOtherSettingsRebootTask();
                    t.execute(cd.camId);
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            } catch (Exception ex) {
                Log.e(_TAG, ex.toString());
            }
        });
        aDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
            /* DO NOTHING */
        });
        aDialog.create();
        aDialog.show();
    }
    /**
     * Shows the same-network notice with a plain OK button that does nothing beyond closing it.
     */
    public void showSameNetWorkMsg(){
        String _msg = getResources().getString(R.string.admin_login_check_same_network);
        AlertCustomDialog aDialog = new AlertCustomDialog(getActivity());
        aDialog.setMessage(_msg);
        aDialog.setPositiveButton(R.string.ok,null);
        aDialog.create().show();
    }
    /**
     * Builds the same result extras as the cancel button before finishing, so the caller sees
     * credential changes either way.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("admin_user", Admin_data[0]);
        bundle.putString("admin_pw", Admin_data[1]);
        bundle.putString("ipcam_pw", cd.password);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }
    /**
     * Acts only on a RESULT_OK reply to REQUESTCODE_ADMIN. Whenever "admin_user" is present,
     * account and password are replaced together, so the password is taken as returned even if
     * null. The camera password changes only when "ipcam_pw" is non-null. Changes are written into
     * cd as well, which later child bundles carry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_ADMIN) {
			if (Activity.RESULT_OK == resultCode) {
                if (cd != null) {
                    /* Update Admin_account and Admin_password */
                    String admin = null, pw = null, new_ipcam_pw;
                    admin = data.getStringExtra("admin_user");
                    pw = data.getStringExtra("admin_pw");
                    new_ipcam_pw = data.getStringExtra("ipcam_pw");
                    if (admin != null) {
                        Admin_data[0] = admin;
                        Admin_data[1] = pw;
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                        if (new_ipcam_pw != null) {
                            ipcam_pw = new_ipcam_pw;
                            cd.password = ipcam_pw;
                        }
                    }
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            }
		}
    }
    /**
     * Fetches camera information over UDP while a loading dialog is shown; doInBackground returns
     * the raw receive buffer, or null on a socket error, unknown host or timeout.
     */
    private class GetCamerainfoTask extends AsyncTask<String, Void, byte[]> 
    {
    	@Override
        protected void onPreExecute() {
    		showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params)
        {
            Byte nousei = 0;
            byte[] backPk = null;
            DatagramSocket sock;
            String camId = params[0];
            // Receive buffer that parseReply reads in place; bytes past the reply stay zero.
            byte[] buffer = new byte[1514];
            try {
                sock = new DatagramSocket();

                try {
                    // Waits up to ten seconds for a reply; a timeout lands in the
                    // InterruptedIOException catch, and the task then returns null.
                    sock.setSoTimeout(10000);
                    // Build request
                    ByteArrayList.list = new ArrayList<Byte>();
                    ByteArrayList.list.add((byte) 0xAB);
                    ByteArrayList.list.add((byte) 0xCD);
                    ByteArrayList.list.add(nousei);
                    ByteArrayList.list.add(nousei);
                    ByteArrayList.list.add((byte) 0x01);
                    ByteArrayList.list.add((byte) 0x5E); //GSS_MSG_GET_CAM_INFO_REQ
                    ByteArrayList.list.add((byte) 0x01);
                    ByteArrayList.list.add((byte) 0x01);
                    ByteArrayList.list.add((byte) 0x01);
                    // Typed fields follow: the camera id as type 2, the admin account and password
                    // as types 14 and 15, and types 155 to 159 with value 0, then the 0xFE end
                    // byte.
                    ByteArrayList.add(2, camId);
                    ByteArrayList.add(14, Admin_data[0]);
                    ByteArrayList.add(15, Admin_data[1]);
                    ByteArrayList.add(155, 0);
                    ByteArrayList.add(156, 0);
                    ByteArrayList.add(157, 0);
                    ByteArrayList.add(158, 0);
                    ByteArrayList.add(159, 0);
                    ByteArrayList.list.add((byte) 0xFE);
                    int pktLen = ByteArrayList.list.size();
                    // Written last, once every field is in the list, as total size minus four; for
                    // example a 60-byte packet gets 56. Only the low eight bits are stored and
                    // byte 2 stays zero.
                    ByteArrayList.list.set(3, (byte) (pktLen - 4));

                    backPk = ByteArrayList.getByteArray();
                    Log.i(_TAG, "info pkt Len =" + pktLen);
                    try {
                        // Sends to the loopback address, so the request goes to a service on this
                        // device on port 6037, not to the camera directly.
                        InetAddress server = InetAddress.getByName("127.0.0.1"); //INFO server
                        DatagramPacket pkt = new DatagramPacket(backPk, pktLen, server, 6037);
                        try {
                            // Send request packet
                            sock.send(pkt);

                            // Receive response from server
                            DatagramPacket rec = new DatagramPacket(buffer, buffer.length);
                            // Blocks until a datagram arrives or the timeout passes; the reply is
                            // returned without checks and validated by parseReply on the UI
                            // thread.
                            sock.receive(rec);
                            sock.close();

                            return buffer;
                        } catch (InterruptedIOException iioe) {
                            Log.i(_TAG, "sock.receive timeout!!!");
                        } catch (IOException ie) {
                            Log.e(_TAG, "IOException, ie = " + ie.toString());
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }
                } catch (SocketException e) {
                    Log.e(_TAG, "SocketException = " + e.toString());
                } finally {
                    // Runs on every exit path, including the return after a reply, so the socket
                    // is always closed.
                    sock.close();
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            }

            // Reached after any logged failure; onPostExecute then shows the get-settings failure
            // dialog, which leaves the screen open.
            return null;
        }

        /**
         * On a valid success reply, the camera's current address from the reply is compared with
         * the phone's Wi-Fi address, matching as many octets as the DHCP netmask covers. The
         * native LAN check then decides whether the chosen screen opens or the same-network error
         * appears. Failure replies map to error messages whose OK closes this screen.
         */
        @Override
        protected void onPostExecute(byte[] result)
        {
            int ok = -1;

            dismissLoadingDialog();
            if (result == null) {
                new MsgDialog(
                        getActivity(),
                        R.string.error,
                        R.string.get_settings_failed,
                        false,
                        R.string.ok,
                        (dialog, which) -> {
                        }).Show();
            } else {
                ok = parseReply(result);
                if (0 == ok) {
                    WifiManager manager = (WifiManager)getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = manager.getConnectionInfo();
                    DhcpInfo dhcp = manager.getDhcpInfo();
                    boolean classC = true;
                    boolean classB = false;
                    boolean classA = false;

                    OtherSettingsData osd = new OtherSettingsData();
                    osd.Parse(result);
                    String netmask = Formatter.formatIpAddress(dhcp.netmask);
                    if (netmask.equals("0.0.0.0")) {
                        classC = true;
                        classB = false;
                        classA = false;
                    } else if (netmask.equals("255.0.0.0")) {
                        classC = false;
                        classB = false;
                        classA = true;
                    } else if (netmask.equals("255.255.0.0")) {
                        classC = false;
                        classB = true;
                        classA = false;
                    } else if (netmask.equals("255.255.255.0")) {
                        classC = true;
                        classB = false;
                        classA = false;
                    }

                    // On user-managed cameras, a user without admin authority gets only a toast;
                    // no dialog or navigation follows.
                    if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                        ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                    } else {
                        String ip_port = Formatter.formatIpAddress(info.getIpAddress());
                        String[] dot_split = new String(ip_port).split("\\.");
                        String[] dot_znet_split = new String(osd.currentIpAddr).split("\\.");
                        String _msg2 = getResources().getString(R.string.admin_login_check_same_network);
                        // Built up front but shown only on the error branches, without a cancel
                        // button; its OK does nothing.
                        AlertCustomDialog aDialog = new AlertCustomDialog(getActivity());
                        aDialog.setMessage(_msg2);
                        aDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
                        });
                        aDialog.setCancelButtonGone();

                        if ((4 == dot_split.length) && (4 == dot_znet_split.length)) {
                            if (classC && dot_split[0].equals(dot_znet_split[0]) &&
                                    dot_split[1].equals(dot_znet_split[1]) &&
                                    dot_split[2].equals(dot_znet_split[2])) {
                                /* Same network. */
                                smd.camera_on_lan = true;
                            } else if (classB && dot_split[0].equals(dot_znet_split[0]) &&
                                    dot_split[1].equals(dot_znet_split[1])) {
                                /* Same network. */
                                smd.camera_on_lan = true;
                            } else if (classA && dot_split[0].equals(dot_znet_split[0])) {
                                /* Same network. */
                                smd.camera_on_lan = true;
                            } else {
                                smd.camera_on_lan = false;

                            }
                            // The native LAN check decides the outcome. When it passes, the flag
                            // is set true and the reply's address becomes camera_ip. When it
                            // fails, the error dialog shows even if the subnet comparison matched,
                            // and smd.camera_on_lan keeps that comparison's result.
                            if (NativeGSSc.native_checkCameraIsInLan(cd.camId)) {
                                camera_ip = osd.currentIpAddr;
                                smd.camera_on_lan = true;
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("CameraData", cd);
                                bundle1.putSerializable("admin_account", Admin_data[0]);
                                bundle1.putSerializable("admin_pw", Admin_data[1]);
                                bundle1.putString("camera_ip", camera_ip);
                                // Cleared before the reset screen opens, so a later login from
                                // this screen goes to the account screen.
                                if (fromZwaveReset) {
                                    fromZwaveReset = false;
                                    startFragment(R.id.rightFrameLayout, ZwaveResetFragment.newInstance(new Bundle()));
                                } else {
                                    startFragmentForResult(R.id.rightFrameLayout, AccountSettingFragment.newInstance(bundle1), REQUESTCODE_ADMIN);
                                }
                            } else {
                                aDialog.setTitle(R.string.error);
                                aDialog.create().show();
                            }
                        } else {
                            aDialog.setTitle(R.string.error);
                            aDialog.create().show();
                        }

                        Log.i(_TAG, String.format("wifi addr = %s", ip_port));
                    }

                } else {
                	int errId;
                	// Device failure reasons 4 and 5 get their own messages; the header-check
                	// results -1 to -3 and all other values fall to the generic message.
                	switch (ok) {
		            case 4:
                        errId = R.string.settings_updated_failed;
		            	break;
		            case 5:
                        errId = R.string.get_settings_failed;
		            	break;
		            default:
						errId = R.string.getsettings_get_Other_settings_failed;
		            	break;
                	}
		            
		            Log.e(_TAG, "Faield reason = " + ok + ". errId = " + errId);
		            new MsgDialog(
		            		getActivity(),
		            		R.string.error,
		            		errId,
		                    false,
		                    R.string.ok,
		                    (dialog, which) -> {
                                // Unlike the null-reply dialog, this one finishes the screen when
                                // OK is pressed.
                                finish();
                            }).Show();
                }
            }
        }
        
        /**
         * Parse response data.
         * @param pkt
         * @return
         * 	0: Parse succeeded and the response code reports success. <br>
         * 	-1: magic id incorrect. <br>
         * 	-2: message format version incorrect. <br>
         * 	-3: message type incorrect. <br>
         * 	otherwise: the failed reason sent by the device.
         */
        int parseReply(byte[] pkt) {
			// With these defaults, a reply lacking a type-9 record counts as failure, and one also
			// lacking a type-10 record reports reason 1.
			byte failedResponse = 1;
        	byte responseCode = 1;
        	byte modelID = 0;
        	
            // Check magic
            if ((pkt[0] != (byte)0xAB) || (pkt[1] != (byte)0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // Check message format version
            if (1 != pkt[4]) {
            	Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // Check message type
            if (0x5F != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_CAM_INFO_REP(%d)", pkt[5], 95));
                return -3;
            }
            
            // Read big-endian from bytes 2 and 3, with byte 3 taken unsigned; for example 0x00
            // 0x30 gives 48. The record loop stops once index reaches this value.
            int packetSize = (pkt[2] << 8) + Utility.toUnsigned(pkt[3]);
            // Records begin right after the six header bytes.
            int index = 6;
            
            // Parse
            while (index < packetSize) {
                // Each record is a type byte, an unsigned size byte, then that many data bytes.
                // Only the first data byte of types 9, 10 and 40 is kept, and every record is
                // skipped by its size. Example: 09 01 00 sets responseCode to 0 and moves index
                // from 6 to 9.
                byte dataType = pkt[index];
                ++index;
                int dataSize = Utility.toUnsigned(pkt[index]);
                ++index;

                switch (dataType) {
                case 9: // responseCode
                	responseCode = pkt[index];
                	break;
                case 10: // failedResponse
					failedResponse = pkt[index];
                	break;
                case 40:	// model ID
					modelID = pkt[index];
					break;
                }
                index += dataSize;
            }
            Log.d(_TAG, "Parse done!");

            // Verify
            if (0 == responseCode) {
            	Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            	return 0;
            } else {
            	Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedResponse));
				// A non-zero response code returns the device's failure reason; that value must
				// not be 0, or onPostExecute would treat it as success.
				return failedResponse;
            }
        }
    }
    /**
     * Clears smd.camera_on_lan whenever the receiver reports a network; networkUnavailable leaves
     * it unchanged.
     */
    @Override
    public void networkAvailable() {
        smd.camera_on_lan = false;
    }

    @Override
    public void networkUnavailable() {

    }
    /**
     * Sends a reboot request for the camera to the local service.
     */
    private class SetOtherSettingsRebootTask extends AsyncTask<String, Void, byte[]>
    {
        boolean cancelled = false;
        @Override
        protected void onPreExecute() {
        }

        /**
         * Builds the reboot request by hand in a byte array, sends it to loopback port 6037 and
         * waits up to twenty seconds. Returns the reply buffer, or null when anything fails.
         */
        protected byte[] doInBackground(String... params)
        {
            byte[] backPk = null;
            DatagramSocket sock;
            String camId = params[0]; // camID
            byte[] buffer = new byte[1514];
            try {
                sock = new DatagramSocket();
                try {
                    sock.setSoTimeout(20000);

                    // UTF-8 bytes of the id and credentials; camidBytes must hold at least nine
                    // bytes, because nine are copied into the packet below.
                    byte [] camidBytes = EncodingUtils.getBytes(camId, "UTF-8");
                    byte [] admin_user = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                    byte [] admin_pw = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                    // Build request
                    int bytesLength = admin_user.length + admin_pw.length;
                    // The 34 fixed bytes break down as 11 header bytes, 10 camera id bytes, 3
                    // overhead bytes each for account and password, 6 sequence bytes and the end
                    // byte. Example: a 5-byte account and a 4-byte password give 43 bytes, and
                    // byte 3 holds 39.
                    byte[] backPkFixed = new byte[34 + bytesLength];	//34 normal bytes + bytes length

                    int index = 0;
                    backPkFixed[index++]= (byte)0xAB; // MAGIC MSG_ID
                    backPkFixed[index++]= (byte)0xCD;
                    backPkFixed[index++]= (byte)0x00; //totalLen
                    // As in the info request, the length byte is the total minus four, truncated
                    // to eight bits.
                    backPkFixed[index++]= (byte)(backPkFixed.length - 4); //totalLen
                    backPkFixed[index++]= (byte)0x01; //packetInfo
                    backPkFixed[index++]= (byte)0x84; //GSS_MSG_REBOOT_DEVICE_REQ 0x84
                    backPkFixed[index++]= (byte)0x01; //n of info
                    backPkFixed[index++]= (byte)0x01; //device id
                    backPkFixed[index++]= (byte)0x01; //device id
                    backPkFixed[index++]= (byte)0x02; // camID type = 2
                    backPkFixed[index++]= (byte)0x0A; // camID length = 10
                    // Only the first nine id bytes are copied; the tenth is forced to zero so the
                    // declared length of 10 includes a terminator, and longer ids are cut.
                    backPkFixed[index++]= (byte)camidBytes[0]; // camID data[0]
                    backPkFixed[index++]= (byte)camidBytes[1]; // camID data[1]
                    backPkFixed[index++]= (byte)camidBytes[2]; // camID data[2]
                    backPkFixed[index++]= (byte)camidBytes[3]; // camID data[3]
                    backPkFixed[index++]= (byte)camidBytes[4]; // camID data[4]
                    backPkFixed[index++]= (byte)camidBytes[5]; // camID data[5]
                    backPkFixed[index++]= (byte)camidBytes[6]; // camID data[6]
                    backPkFixed[index++]= (byte)camidBytes[7]; // camID data[7]
                    backPkFixed[index++]= (byte)camidBytes[8]; // camID data[8]
                    backPkFixed[index++]= (byte)0x00; //camID data[9] Notice! CameraID should be NULL terminated
                    backPkFixed[index++]= (byte)0x0E; // account type = 14
                    // The declared length counts the zero terminator written after the account
                    // bytes; the password field below follows the same rule.
                    backPkFixed[index++]= (byte)(admin_user.length + 1); // account length + 1
                    for (int i = 0; i < admin_user.length; i++)
                        backPkFixed[index++]= admin_user[i]; // account data(string)
                    backPkFixed[index++]= (byte)0; //account data NULL terminated
                    backPkFixed[index++]= (byte)0x0F; // password type = 15
                    backPkFixed[index++]= (byte)(admin_pw.length + 1); // password length + 1
                    for (int i = 0; i < admin_pw.length; i++)
                        backPkFixed[index++]= admin_pw[i]; // password data(string)
                    backPkFixed[index++]= (byte)0; //password data NULL terminated

                    // The four-byte sequence field is always sent as zeros.
                    backPkFixed[index++]= (byte)0x6f; // sequence type = 111
                    backPkFixed[index++]= (byte)0x04; // sequence len = 4
                    backPkFixed[index++]= (byte)0x00; //sequence data[0]
                    backPkFixed[index++]= (byte)0x00; //sequence data[1]
                    backPkFixed[index++]= (byte)0x00; //sequence data[2]
                    backPkFixed[index++]= (byte)0x00; //sequence data[3]
                    // End marker; index now equals backPkFixed.length, so the array is filled
                    // exactly.
                    backPkFixed[index++]= (byte)0xFE; //end

                    try {
                        InetAddress server = InetAddress.getByName("127.0.0.1"); //INFO server
                        DatagramPacket pkt = new DatagramPacket(backPkFixed, backPkFixed.length, server, 6037);
                        try {
                            // Send request packet
                            sock.send(pkt);

                            // Receive response from server
                            DatagramPacket rec = new DatagramPacket(buffer, buffer.length);
                            sock.receive(rec);
                            sock.close();

                            // Returns the whole buffer, not just the received length; parseReply
                            // relies on the length bytes inside it.
                            return buffer;
                        } catch (InterruptedIOException iioe) {
                            Log.i(_TAG, "sock.receive timeout!!!");
                        } catch (IOException ie) {
                            Log.e(_TAG, "IOException, ie = " + ie.toString());
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }
                } catch (SocketException e) {
                    Log.e(_TAG, "SocketException = " + e.toString());
                } finally {
                    // Closes the socket on every exit path, including the early return after a
                    // reply.
                    sock.close();
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            }

            return backPk;
        }

        @Override
        protected void onPostExecute(byte[] result)
        {
            // Returns without any dialog when the fragment is no longer attached to an activity.
            if (cancelled || getActivity() == null)
                return;

            int ok = -1;

            if (result == null) {
            	new MsgDialog(
            			getActivity(),
            			R.string.error,
            			R.string.settings_updated_failed,
                        false,
                        R.string.ok,
                        (dialog, which) -> {
                        }).Show();
            } else {
                ok = parseReply(result);
                if (0 == ok) {
                    // A success reply shows a warning dialog and leaves the screen open; no fields
                    // change here.
                    new MsgDialog(
                    		getActivity(),
                    		R.string.warning,
                    		R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange,
                            false,
                            R.string.ok,
                            (dialog, which) -> {
                            }).Show();
                } else {
		            int errId;
		            // Same reason-to-message mapping as the info task, but here OK closes only the
		            // dialog.
		            switch (ok) {
		            case 4:
		                errId = R.string.settings_updated_failed;
		            	break;
		            case 5:
		                errId = R.string.get_settings_failed;
		            	break;
		            default:
                        errId = R.string.getsettings_get_Other_settings_failed;
		            	break;
		            }
		            
		            Log.e(_TAG, "Faield reason = " + ok + ". errId = " + errId);
		            new MsgDialog(
		            		getActivity(),
		            		R.string.error,
		                    errId,
		                    false,
		                    R.string.ok,
		                    (dialog, which) -> {
                            }).Show();
                }
            }
        }

        /**
         * Parse response data.
         * @param pkt
         * @return
         * 	0: Parse succeeded and the response code reports success. <br>
         * 	-1: magic id incorrect. <br>
         * 	-2: message format version incorrect. <br>
         * 	-3: message type incorrect. <br>
         * 	otherwise: the failed reason sent by the device.
         */
        int parseReply(byte[] pkt) {
            // As in the info parser, a missing type-9 record counts as failure and a missing
            // type-10 record reports reason 1.
            byte failedResponse = 1;
            byte responseCode = 1;
            byte modelID = 0;

            // Check magic
            if ((pkt[0] != (byte)0xAB) || (pkt[1] != (byte)0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // Check message format version
            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // Check message type
            if (0x85 != Utility.toUnsigned(pkt[5])) {
                // Reached when the type byte, read unsigned, is not 0x85. The unsigned read
                // matters because 0x85 is negative as a Java byte, while the info parser's 0x5F
                // fits and needs no conversion.
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REBOOT_DEVICE_REP(%d)", pkt[5], 0x85));
                return -3;
            }

            // Same big-endian length as the info reply; the record loop runs until index reaches
            // it.
            int packetSize = (pkt[2] << 8) + Utility.toUnsigned(pkt[3]);
            int index = 6;

            // Parse
            while (index < packetSize) {
                // Same type, size and data record walk as the info parser, keeping only the first
                // data byte of types 9, 10 and 40.
                byte dataType = pkt[index];
                ++index;
                int dataSize = Utility.toUnsigned(pkt[index]);
                ++index;

                switch (dataType) {
                    case 9: // responseCode
                        responseCode = pkt[index];
                        break;
                    case 10: // failedResponse
                        failedResponse = pkt[index];
                        break;
                    case 40:	// model ID
                        modelID = pkt[index];
                        break;
                }
                index += dataSize;
            }
            Log.d(_TAG, "Parse done!");

            // Verify
            if (0 == responseCode) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedResponse));
                // A non-zero response code returns the device's reason; onPostExecute maps 4 and 5
                // to specific messages and everything else to the generic one.
                return failedResponse;
            }
        }

    }
}
