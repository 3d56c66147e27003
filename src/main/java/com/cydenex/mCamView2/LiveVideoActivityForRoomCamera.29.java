package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

// This file shows one part of the class LiveVideoActivityForRoomCamera. This part holds the
// connection setup task and the handling of its result: firmware and auto-upgrade checks,
// audio and microphone visibility, and the error dialogs. Members used here that are declared
// in other parts of the class:
//   private Runnable mUpdateConnectionInfoTask
//   private void unRegisterUpdateListener()
//   int parsePlayReply(byte[] bs)
//   int PTZSupportedLevel()
//   int convert_mac_to_camID(List list)
//   public void finish()
//   private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]>
public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    static AudioTrack audioPlayer = null;
    static int sessionID;
    Bundle bundle;
    CameraData cd;
    String cd_clientModelID;
    LoadingDialog custom_dialog;
    int current_sessionID = 0;
    String gen_clientModeID;
    Handler gen_handler;
    ImageView ialarm;
    ImageView ialarm_landspace;
    ImageView imic;
    ImageView imic_landspace;
    Intent intent;
    MsgDialog md;
    int modelID = -1;
    int resultCode = 0;
    int use_auto_upgrade;
    private TextView videoStatusTextView;
    CameraData zwave_control_Camera;
    int cd_firmware = 0;
    int cd_config_version = 0;
    int gen_config_version = 0;
    int gen_firmware = 0;

    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean checkPtzStatusAgagin = false;
    boolean audioPlayStarted = false;
    boolean upgrade_syn = false;
    boolean support_temperature = false;
    boolean support_http_auto_upgrade = false;
    boolean use_http_auto_upgrade = false;

    int audio_supported_state = -1;

    Handler mHandler = null;

    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
        boolean cancelled = false;

        @Override
        protected void onPostExecute(byte[] bytes) {
            // Drops a result that belongs to an older session or a cancelled task; stale replies
            // must not touch the UI or start upgrade checks. The end flags are set so the loops
            // polling them stop.
            if ((LiveVideoActivityForRoomCamera.this.current_sessionID != sessionID || cancelled)) {
                LiveVideoActivityForRoomCamera.this.unRegisterUpdateListener();
                end_6666 = true;
                end = true;
                LoadingDialog loadingDialog = custom_dialog;
                return;
            }
            // The activity may already be finishing when the background work returns; building
            // dialogs or touching views then would act on a dying window.
            if (isFinishing())
                return;
            // A null reply means no answer came from the camera at all, as opposed to a parsed
            // failure reason further down.
            if (bytes == null) {
                // Only one connection-failed dialog is built per activity; if md already exists
                // the reply is ignored, so repeated null replies do not stack dialogs.
                if (md == null) {
                    md = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, R.string.lvideo_connection_failed, false, R.string.ok, new AlertCustomDialog.positiveClick() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Pressing OK tears down the session and returns to the caller with
                            // resultCode 0, handing back zwave_control_Camera in the result bundle
                            // so the caller receives that object in its result intent.
                            LiveVideoActivityForRoomCamera.this.unRegisterUpdateListener();
                            end_6666 = true;
                            end = true;
                            dialog.dismiss();
                            //加入回傳值
                            resultCode = 0;

                            audioPlayStarted = false;
                            start_rendering = false;
                            bundle = new Bundle();
                            intent = new Intent();
                            bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                            intent.putExtras(bundle);
                            setResult(resultCode, intent);
                            finish();
                        }
                    });
                    // The dialog is only created here, not shown; this block just clears the
                    // loading dialog and marks the camera offline in the status text.
                    if (!isFinishing() && (md != null)) {
                        if (custom_dialog.isShowing() && !isFinishing()) {
                            custom_dialog.dismiss();
                        }
                        videoStatusTextView.setText(R.string.lvideo_status_offline);
                        videoStatusTextView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }

            // parsePlayReply returns 0 on success; any other value is a failure code mapped to a
            // message and a negative resultCode below.
            int failed_reason = parsePlayReply(bytes);
            if (failed_reason == 0) {
                Log.i("LiveVideoForRoom", "MODELID == " + modelID);
                // The model id learned from the reply fills in the camera record only when the
                // record has none, and a known record id overrides the activity's copy, so both
                // end up equal when either is positive.
                if (cd.model_id <= 0) {
                    cd.model_id = modelID;
                }

                if (cd.model_id > 0) {
                    modelID = cd.model_id;
                }

                // A positive PTZ level flags that pan/tilt state must be queried again once
                // streaming is running.
                int ptz_level = PTZSupportedLevel();

                if (ptz_level > 0) {
                    checkPtzStatusAgagin = true;
                }


                // Microphone and alarm buttons share one rule: shown when the camera reports a
                // speaker or its model is on the mic list, otherwise hidden but still laid out
                // (INVISIBLE, not GONE).
                if (cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id)) {
                    imic.setVisibility(View.VISIBLE);
                    imic_landspace.setVisibility(View.VISIBLE);
                    ialarm.setVisibility( View.VISIBLE);
                    ialarm_landspace.setVisibility( View.VISIBLE);
                } else {
                    imic.setVisibility(View.INVISIBLE);
                    imic_landspace.setVisibility(View.INVISIBLE);
                    ialarm.setVisibility( View.INVISIBLE);
                    ialarm_landspace.setVisibility( View.INVISIBLE);
                }
                // Only these models can carry a temperature chart; every other model has
                // support_temperature cleared. Note that 141 is tested against modelID, which
                // equals cd.model_id after the sync above whenever the record id is positive.
                if (cd.model_id == 131 ||
                        cd.model_id == 133 ||
                        cd.model_id == 113 ||
                        cd.model_id == 132 ||
                        modelID == 141 ||
                        cd.model_id == 142 ||
                        cd.model_id == 111) {
                    if (NewHomeListPage.support_temperatur_chart) {
                        byte[] dataRetrieveBuffer = cd.function_bits;
                        int alertItemMask1 = (int) dataRetrieveBuffer[1];
                    }
                } else {
                    support_temperature = false;
                }
                // Orientation is unlocked only after a successful reply, letting the user rotate
                // once video is available.
                LiveVideoActivityForRoomCamera.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // Streaming type 1 keeps its value and enables audio. Listed models and cameras
                // reporting a speaker are forced to streaming type 0 with audio enabled; any other
                // camera gets audio state -1.
                if (1 == cd.streamingType) {
                    audio_supported_state = 0;
                } else if (cd.model_id == 101 ||
                        cd.model_id == 102 ||
                        cd.model_id == 26 ||
                        cd.model_id == 26 ||
                        cd.model_id == 25 ||
                        cd.model_id == 24 ||
                        cd.model_id == 23 ||
                        cd.model_id == 132 ||
                        cd.model_id == 113 ||
                        cd.model_id == 114 ||
                        cd.model_id == 134 ||
                        cd.model_id == 131 ||
                        cd.model_id == 133 ||
                        cd.model_id == 135 ||
                        cd.model_id == 136 ||
                        cd.model_id == 151 ||
                        cd.model_id == 152 ||
                        cd.model_id == 142 ||
                        cd.model_id == 141 ||
                        cd.model_id == 111 ||
                        cd.model_id == 112 ||
                        cd.model_id == 121 ||
                        cd.model_id == 110 ||
                        cd.model_id == 201 ||
                        cd.model_id == 221 ||
                        cd.model_id == 202 ||
                        cd.model_id == 210){
                    audio_supported_state = 0;
                    cd.streamingType = 0;
                } else if (cd.support_speaker == 1) {
                    audio_supported_state = 0;
                    cd.streamingType = 0;
                } else {
                    audio_supported_state = -1;
                }

                // Mobile settings are fetched for every successful connection, independent of the
                // upgrade checks that follow.
                new GetMobileSettingsTask().execute(cd.camId);


                Log.i("LiveVideoForRoom", "Streaming type === " + cd.streamingType);
                // Firmware 30605 and later use the HTTP upgrade list; older firmware uses
                // CameraList.auto_upgrade_list matched by model id.
                if (cd.firmware_version >= 30605)
                    support_http_auto_upgrade = true;
                // A camera whose decrypted password is still "ipcam" gets a prompt to change it
                // instead of any upgrade check in this branch; OK opens dialog 1 and pauses audio
                // playback.
                if (AESUtils.encryptDecryptString(cd.password).equalsIgnoreCase("ipcam")) {
                    new MsgDialog(LiveVideoActivityForRoomCamera.this,
                            R.string.lvideo_for_gen_change_pw_title,
                            R.string.lvideo_for_gen_change_pw, false, R.string.ok, new AlertCustomDialog.positiveClick() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showDialog(1);
                            if (null != audioPlayer) {
                                audioPlayer.pause();
                            }
                        }
                    }).Show();
                } else {
                    cd_firmware = Integer.valueOf(cd.firmware_version);
                    Log.i("LiveVideoForRoom", "sssss cd_firmware =" + cd_firmware);
                    cd_config_version = Integer.valueOf(cd.config_version);
                    if( !support_http_auto_upgrade){
                        if (CameraList.auto_upgrade_list != null ){
                            // The last entry whose model equals cd.model_id wins. If none matches,
                            // use_auto_upgrade keeps its previous value (0 on first use), so entry
                            // 0 or a stale index is compared below.
                            int data_size = CameraList.auto_upgrade_list.size();
                            for(int a=0; a < data_size; a++){
                                if(CameraList.auto_upgrade_list.get(a).auto_upgrade_model == cd.model_id){
                                    use_auto_upgrade = a;
                                }
                            }
                            if (data_size != 0 ) {
                                if(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version != null ) {
                                    gen_firmware = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version);
                                    gen_config_version = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version);
                                    Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd.clientModelID);
                                    // action_auto_upgrade of 0 means no upgrade action recorded; a
                                    // recorded value below the offered firmware still allows the
                                    // prompt. A camera with no clientModelID is skipped.
                                    if((cd.action_auto_upgrade == 0 || cd.action_auto_upgrade < gen_firmware) &&
                                            cd.clientModelID != null) {
                                        // Only the first two characters of clientModelID are
                                        // compared with the list entry; a one-character id is
                                        // compared whole. An empty id would throw on substring(0,
                                        // 1).
                                        if (cd.clientModelID.length() < 2) {
                                            cd_clientModelID = cd.clientModelID.substring(0, 1);
                                        } else {
                                            cd_clientModelID = cd.clientModelID.substring(0, 2);
                                        }
                                        gen_clientModeID = CameraList.auto_upgrade_list.get(use_auto_upgrade).clientModelID;
                                        Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd_clientModelID + "cd.clientModelID +" + gen_clientModeID);
                                        if (cd_clientModelID.equals(gen_clientModeID)) {
                                            gen_handler = new Handler();
                                            // The upgrade decision runs 2 s later. Firmware older
                                            // than the offer (and not 0) opens dialog 3, also
                                            // flagging upgrade_syn when config is older too;
                                            // otherwise an older config alone opens dialog 4. For
                                            // example, cd 30500/config 3 against 30600/config 4
                                            // sets upgrade_syn and opens dialog 3.
                                            gen_handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (cd_firmware < gen_firmware && cd_firmware != 0) {
                                                        //upgrade to the new version, and pop up the upgrade message
                                                        if (NewHomeListPage.upgrade_fm_status) {
                                                            if (cd_config_version < gen_config_version) {
                                                                Log.i("LiveVideoForRoom", " upgrade_syn in first");
                                                                upgrade_syn = true;
                                                            }
                                                            showDialog(3);
                                                        }
                                                    } else if (cd_firmware == gen_firmware && cd_config_version < gen_config_version) {
                                                        if (NewHomeListPage.upgrade_config_status) {
                                                            showDialog(4);
                                                        }
                                                    } else if (cd_firmware > gen_firmware && cd_config_version < gen_config_version) {
                                                        if (NewHomeListPage.upgrade_config_status) {
                                                            showDialog(4);
                                                        }
                                                    }
                                                    if (NewHomeListPage.Debug_only)
                                                        Log.i("LiveVideoForRoom", "cd.firmware_version  =" + cd_firmware + "shareData.FW_version = " + gen_firmware + "cd_config_version =" + cd_config_version + "gen_config_version =" + gen_config_version);
                                                }
                                            }, 2000);
                                            // Restarts the connection-info poll so exactly one
                                            // pending copy runs, 1 s from now.
                                            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                                        }
                                    }
                                }
                            }
                        }


                    }else{
                        if (CameraList.auto_upgrade_list_http != null ){
                            // Walks every HTTP list entry whose model matches the two-character
                            // client id; a later matching entry overwrites gen_firmware and
                            // use_auto_upgrade from an earlier one.
                            int affected_device_data_size = 0;
                            for(int a=0; a < CameraList.auto_upgrade_list_http.size(); a++){
                                if(cd.clientModelID != null) {
                                    if (cd.clientModelID.length() < 2) {
                                        cd_clientModelID = cd.clientModelID.substring(0, 1);
                                    } else {
                                        cd_clientModelID = cd.clientModelID.substring(0, 2);
                                    }

                                    gen_clientModeID = CameraList.auto_upgrade_list_http.get(a).model;
                                    if (cd_clientModelID.equals(gen_clientModeID)) {
                                        gen_firmware = CameraList.auto_upgrade_list_http.get(a).version;
                                        use_auto_upgrade = a;
                                        if( gen_firmware > cd_firmware ) {
                                            // mac_to_cam_id stays 1 when the entry lists no
                                            // devices; otherwise convert_mac_to_camID decides, and
                                            // only a result of 1 lets this camera qualify.
                                            int mac_to_cam_id = 1;
                                            if (CameraList.auto_upgrade_list_http.get(a).source != null){
                                                affected_device_data_size = CameraList.auto_upgrade_list_http.get(a).source.size();
                                            }
                                            if (CameraList.auto_upgrade_list_http.get(a).devices != null){
                                                if (CameraList.auto_upgrade_list_http.get(a).devices.size() > 0) {
                                                    mac_to_cam_id = convert_mac_to_camID(CameraList.auto_upgrade_list_http.get(a).devices);
                                                }
                                            }

                                            // A source entry of 0 means any firmware qualifies. A
                                            // non-zero entry qualifies only when it equals this
                                            // camera's firmware, and the first such entry ends the
                                            // scan whether it matched or not.
                                            for (int b = 0; b < affected_device_data_size; b++) {
                                                if (CameraList.auto_upgrade_list_http.get(a).source.get(b) == 0) {
                                                    //Affected version empty
                                                    //Check device list and if not empty, check proper device
                                                    //Else use update FW
                                                    if (1 == mac_to_cam_id) {
                                                        use_http_auto_upgrade = true;
                                                        break;
                                                    }
                                                } else {
                                                    //Affected version exist
                                                    //Check device list and if not empty, check proper device
                                                    //Else check for affected version
                                                    if (1 == mac_to_cam_id) {
                                                        if (cd_firmware ==
                                                                CameraList.auto_upgrade_list_http.get(a).source.get(b)) {
                                                            use_http_auto_upgrade = true;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            // An entry with no affected-source list qualifies
                                            // every camera that passes the device check.
                                            if ((affected_device_data_size == 0)) {
                                                if (1 == mac_to_cam_id) {
                                                    use_http_auto_upgrade = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // With HTTP upgrade only the firmware prompt (dialog 3) is offered,
                            // gated by the same action_auto_upgrade rule as the legacy path.
                            if(use_http_auto_upgrade == true ) {
                                if ( cd.action_auto_upgrade == 0 || cd.action_auto_upgrade < gen_firmware) {
                                    gen_handler = new Handler();
                                    gen_handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (NewHomeListPage.upgrade_fm_status) {
                                                showDialog(3);
                                            }
                                        }
                                    }, 2000);
                                    mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                    mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                                }
                            }
                        }
                    }
                }
                // This legacy check runs again after the branch above for every successful
                // connection, including the default-password and HTTP cases, so the same prompts
                // can be scheduled twice and gen_handler is replaced by the second Runnable.
                if (CameraList.auto_upgrade_list != null ) {
                    int data_size = CameraList.auto_upgrade_list.size();
                    for(int a=0; a < data_size; a++){
                        if(CameraList.auto_upgrade_list.get(a).auto_upgrade_model == cd.model_id){
                            use_auto_upgrade = a;
                        }
                    }
                    if (data_size != 0) {
                        if(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version != null ) {
                            // Integer.valueOf throws NumberFormatException if any of these version
                            // strings are not plain integers.
                            cd_firmware = Integer.valueOf(cd.firmware_version);
                            gen_firmware = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version);
                            cd_config_version = Integer.valueOf(cd.config_version);
                            gen_config_version = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version);
                            Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd.clientModelID);
                            if(cd.clientModelID != null) {
                                if (cd.clientModelID.length() < 2) {
                                    cd_clientModelID = cd.clientModelID.substring(0, 1);
                                } else {
                                    cd_clientModelID = cd.clientModelID.substring(0, 2);
                                }
                                gen_clientModeID = CameraList.auto_upgrade_list.get(use_auto_upgrade).clientModelID;
                                Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd_clientModelID + "cd.clientModelID +" + gen_clientModeID);
                                if (cd_clientModelID.equals(gen_clientModeID)) {
                                    gen_handler = new Handler();
                                    gen_handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (cd_firmware < gen_firmware && cd_firmware != 0) {
                                                //upgrade to the new version, and pop up the upgrade message
                                                if (NewHomeListPage.upgrade_fm_status) {
                                                    if( cd_config_version < gen_config_version)
                                                    {
                                                        Log.i("LiveVideoForRoom", " upgrade_syn in first");
                                                        upgrade_syn = true;
                                                    }
                                                    showDialog(3);
                                                }
                                            } else if (cd_firmware == gen_firmware && cd_config_version < gen_config_version) {
                                                if (NewHomeListPage.upgrade_config_status) {
                                                    showDialog(4);
                                                }
                                            } else if (cd_firmware > gen_firmware && cd_config_version < gen_config_version) {
                                                if (NewHomeListPage.upgrade_config_status) {
                                                    showDialog(4);
                                                }
                                            }
                                            if (NewHomeListPage.Debug_only)
                                                Log.i("LiveVideoForRoom", "cd.firmware_version  =" + cd_firmware + "MCamView.FW_version = " + gen_firmware + "cd_config_version =" + cd_config_version + "gen_config_version =" + gen_config_version);
                                        }
                                    }, 2000);
                                    mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                    mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                                }
                            }
                        }
                    }

                }
            } else {
                // On a failed reply the shared static audio player is released and cleared so a
                // later session creates its own.
                try {
                    if (null != audioPlayer) {
                        audioPlayer.flush();
                        audioPlayer.stop();
                        audioPlayer.release();
                        audioPlayer = null;
                    }
                } catch (IllegalStateException err) {
                    err.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int errId = R.string.lvideo_connection_failed;
                // Failure codes map to negative resultCodes for the caller: 1 password (-2), 2
                // user limit (-4), 3 sub-camera offline (-3), 7 rejected (-5), 15 and 27 access
                // denied (-6); anything else gives -1 with the generic message.
                switch (failed_reason) {
                    case 1: // Password
                        resultCode = -2;
                        errId = R.string.lvideo_password_error;
                        break;
                    case 2: // User Full
                        resultCode = -4;
                        errId = R.string.lvideo_user_full;
                        break;
                    case 3: // subcamera offline
                        resultCode = -3;
                        errId = R.string.lvideo_subcamera_offline;
                        break;
                    case 7:
                        resultCode = -5;
                        errId = R.string.lvideo_reject;
                        break;
                    case 27:
                        resultCode = -6;
                        errId = R.string.lvideo_access_denied;
                        break;
                    case 15:
                        resultCode = -6;
                        errId = R.string.lvideo_access_denied;
                        break;
                    default:
                        resultCode = -1;
                        break;
                }
                Log.e("LiveVideoForRoom", "Faield reason0 = " + failed_reason
                        + ". errId = " + errId);
                if (custom_dialog.isShowing() && !isFinishing()) {
                    custom_dialog.dismiss();
                }
                videoStatusTextView.setText(errId);
                videoStatusTextView.setVisibility(View.VISIBLE);
                // The failure dialog replaces any previous md; its OK handler only marks the
                // camera offline and does not finish the activity, unlike the null-reply dialog.
                md = new MsgDialog(LiveVideoActivityForRoomCamera.this,
                        errId, R.string.null_string,
                        false, R.string.ok,
                        (dialog, whichButton) -> {
                            if (custom_dialog.isShowing() && !isFinishing()) {
                                custom_dialog.dismiss();
                            }
                            videoStatusTextView.setText(R.string.lvideo_status_offline);
                            videoStatusTextView.setVisibility(View.VISIBLE);
                        });
            }
        }
    }
}
