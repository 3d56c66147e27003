package com.cydenex.mCamView2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.util.Timer;

public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener,NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener {

    Intent intent;
    AudioManager audioManager;

    int[] record_status = {0,0,0,0};//0:close,1:open

    SVideoPlayer2 livePlayer;
    SVideoPlayer2 livePlayer2;
    SVideoPlayer2 livePlayer3;
    SVideoPlayer2 livePlayer4;
    RealmList<CameraInfo> cameraList ;
    private TextView showTimer,showTimer2,showTimer3,showTimer4;
    private LoadingDialog dialog;

    String path;
    private static boolean isRecording = false;
    int rgb565_pic_size, resultCode = -1;
    int src_width = 0;
    int src_height = 0;
    boolean start_rendering[] = new boolean[4];
    boolean end = false;
    boolean mute = false;
    ImageView iplayback,imic,imute,iplayback_landspace,imic_landspace,imute_landspace,irecord,irecord_landspace;
    RelativeLayout SB_layout;
    RelativeLayout SB_layout_landspace;
    int volume;
    int old_voice_value, voice_value;
    String push_play_status = null;
    Bundle bundle;
    CameraData cd ;
    String[] Admin_data = new String[2];
    Handler mHandler = null;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private int bufferSize = 0;
    int audio_command_control = -1;
    int button_status = 1;
    double vvv = 5.0;
    Handler record_handler;
    boolean record_close_status = false;
    int mute_status = -1;
    boolean mute_open = false;
    boolean isWaitRecording = false;
    private int sendChannel = 0;
    Handler flowHandler;
    Runnable flowRunnable;
    View v1;
    View v2;
    boolean callFirst = false;
    Timer recordingTimer, recordingTimer2, recordingTimer3, recordingTimer4;
    TextureView textureView,textureView2,textureView3,textureView4;

    LiveVideo2Binding binding;
    MultiChannelLiveVideoViewModel viewModel;

    /**
     * Only recolours when dark mode is on; v1 and v2 must already be inflated or the lookups below
     * fail.
     */
    private void changeBackgroundColor() {
        //Change the Back Color
        if (AppUtils.checkIsInDarkMode(this)) {
            int black = getResources().getColor(R.color.black);
            int white = getResources().getColor(R.color.white);

            binding.relayout.setBackgroundColor(black);
            binding.buttonlayout.setBackgroundColor(black);
            binding.camname.setTextColor(white);

            binding.camera1Relayout.setBackgroundColor(black);
            binding.camera1Name.setTextColor(white);
            binding.camera2Relayout.setBackgroundColor(black);
            binding.camera2Name.setTextColor(white);
            binding.camera3Relayout.setBackgroundColor(black);
            binding.camera3Name.setTextColor(white);
            binding.camera4Relayout.setBackgroundColor(black);
            binding.camera4Name.setTextColor(white);

            binding.mainLayoutSubLive.setBackgroundColor(black);
            binding.viewpagerLayout.setBackgroundColor(black);
            binding.viewpager.setBackgroundColor(black);

            binding.splitView.setBackgroundColor(black);
            binding.dotLayout.setBackgroundColor(black);

            // V1 View
            RelativeLayout v1RelativeLayout1 = v1.findViewById(R.id.RelativeLayout1);
            v1RelativeLayout1.setBackgroundColor(black);
            RelativeLayout v1TemperatureInfo = v1.findViewById(R.id.temperature_info);
            v1TemperatureInfo.setBackgroundColor(black);
            RelativeLayout v1TempChart = v1.findViewById(R.id.temp_chart);
            v1TempChart.setBackgroundColor(black);
            RelativeLayout v1PatrolPanel = v1.findViewById(R.id.patrol_panel);
            v1PatrolPanel.setBackgroundColor(black);

            // V2 View
            LinearLayout v2ConnectionInfoLayout = v2.findViewById(R.id.connectionInfoLayout);
            v2ConnectionInfoLayout.setBackgroundColor(black);
            TextView v2VideoFps = v2.findViewById(R.id.videoFps_liveVideo);
            v2VideoFps.setTextColor(white);
            TextView v2PanTiltSupport = v2.findViewById(R.id.panTiltSupport_liveVideo);
            v2PanTiltSupport.setTextColor(white);
            TextView v2Resolution = v2.findViewById(R.id.resolution_liveVideo);
            v2Resolution.setTextColor(white);
        }
    }

    /*****************錄影功能*********************/
    private void setVideoRecordingStatus() {
        // record_status is indexed by sendChannel, so sendChannel must stay within 0..3; 0 means
        // this channel is not recording and 1 means it is.
        if (record_status[sendChannel]==0){
            save_image_for_local_playback();

            // Each channel has its own Timer and on-screen counter; the timer started here must be
            // cancelled in the matching branch below, or its task keeps running.
            switch (sendChannel){
                case 0:
                    recordingTimer = new Timer();
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
                    showTimer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    recordingTimer2 = new Timer();
                    recordingTimer2.schedule(new ShowRecordingClickTimer(showTimer2), 0, 1000);
                    showTimer2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    recordingTimer3 = new Timer();
                    recordingTimer3.schedule(new ShowRecordingClickTimer(showTimer3), 0, 1000);
                    showTimer3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    recordingTimer4 = new Timer();
                    recordingTimer4.schedule(new ShowRecordingClickTimer(showTimer4), 0, 1000);
                    showTimer4.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Recording and playback buttons stay disabled for five seconds after a toggle, and
            // record_close_status stays true over that span, so a disconnect during it is ignored
            // by doDisconnectEvent.
            record_close_status = true;
            irecord.setEnabled(false);
            irecord_landspace.setEnabled(false);
            iplayback.setEnabled(false);
            iplayback_landspace.setEnabled(false);
            record_handler = new Handler();
            record_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    record_close_status = false;
                    irecord.setEnabled(true);
                    irecord_landspace.setEnabled(true);
                    iplayback.setEnabled(true);
                    iplayback_landspace.setEnabled(true);
                }
            }, 5000);
            Resources resources = getResources();
            irecord.setImageDrawable(resources.getDrawable(R.drawable.icon_recording_selected));
            irecord_landspace.setImageDrawable(resources.getDrawable(R.drawable.icon_recording_selected));
            record_status[sendChannel] = 1;
            Toast.makeText(this, getResources().getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();

        }else {
            // The Timer for this channel is only created when recording starts, so reaching this
            // branch with record_status set to 1 from anywhere else would leave the timer null
            // here.
            switch (sendChannel){
                case 0:
                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();
                    break;
                case 1:
                    showTimer2.setVisibility(View.GONE);
                    recordingTimer2.cancel();
                    break;
                case 2:
                    showTimer3.setVisibility(View.GONE);
                    recordingTimer3.cancel();
                    break;
                case 3:
                    showTimer4.setVisibility(View.GONE);
                    recordingTimer4.cancel();
                    break;
                default:
                    break;
            }

            record_close_status = true;
            irecord.setEnabled(false);
            irecord_landspace.setEnabled(false);
            iplayback.setEnabled(false);
            iplayback_landspace.setEnabled(false);
            record_handler = new Handler();
            record_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    record_close_status = false;
                    irecord.setEnabled(true);
                    irecord_landspace.setEnabled(true);
                    iplayback.setEnabled(true);
                    iplayback_landspace.setEnabled(true);
                }
            }, 5000);
            Resources resources = getResources();
            irecord.setImageDrawable(resources.getDrawable(R.drawable.ic_recording));
            irecord_landspace.setImageDrawable(resources.getDrawable(R.drawable.ic_recording));
            record_status[sendChannel] = 0;
            Toast.makeText(this, getResources().getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();

            if(AppUtils.showDialog(this)){
                onCreateDialog(12).show();
            }

        }
        // The status is sent after record_status has already been flipped, so the receiver sees
        // the new state.
        sendRecordingStatus(cd.camId, cd.name, path, sendChannel);
    }


    /*****************調整語音音量專用*********************/
    private void changeVolumeValue(int value) {
        // The slider value is scaled down by ten; for example 57 gives vvv = 5.7, which falls in
        // case 5 after truncation to int.
        vvv = (double) value / 10;
        if (NewHomeListPage.Debug_only)
            Log.i("MultiChannelLiveVideo", "voice value ===" + vvv);
        mute = false;
        // The switch reads the truncated integer part of vvv, so values 0 to 15 each select one
        // fixed volume; anything above 15 or below 0 leaves volume unchanged from its previous
        // value.
        switch ((int) vvv) {
            case 0:
                mute = true;
                // Inside case 0 only an exact 0.0 keeps mute; a fraction such as 0.5 still sets
                // mute and also gives volume = 400000 + 0.5 * 300000 = 550000.
                if (0 == vvv) {
                    mute = true;
                } else {
                    volume = (400000 + (int) (vvv * 300000));
                }
                break;
            // From case 1 upward the volume figure falls as the slider rises, from 400000 at 1
            // down to 5000 at 15.
            case 1:
                volume = 400000;
                break;
            case 2:
                volume = 131000;
                break;
            case 3:
                volume = 121000;
                break;
            case 4:
                volume = 111000;
                break;
            case 5:
                volume = 101000;
                break;
            case 6:
                volume = 91000;
                break;
            case 7:
                volume = 81000;
                break;
            case 8:
                volume = 71000;
                break;
            case 9:
                volume = 61000;
                break;
            case 10:
                volume = 51000;
                break;
            case 11:
                volume = 41000;
                break;
            case 12:
                volume = 31000;
                break;
            case 13:
                volume = 21000;
                break;
            case 14:
                volume = 11000;
                break;
            case 15:
                volume = 5000;
                break;
            default:
                break;
        }
    }

    /**
     * Tears down all channels and closes the activity, returning frame size and camera data to the
     * caller through the result intent.
     */
    private void doDisconnectEvent() {
        Log.i("MultiChannelLiveVideo", "doDisconnectEvent");
        setMainPageIcon();
        start_rendering[0] = false;
        start_rendering[1] = false;
        start_rendering[2] = false;
        start_rendering[3] = false;
        // Nothing is torn down while the five-second record toggle window is active, and nothing
        // either while isWaitRecording is set.
        if (!record_close_status) {
            if(isWaitRecording){
                return;
            }
            // Pending re-enable callbacks are dropped so they do not touch buttons after the
            // activity finishes.
            if(record_handler!=null) {
                record_handler.removeCallbacksAndMessages(null);
                record_handler = null;
            }
            // button_status 0 means two-way audio is on, so a stop command (0) is sent before
            // leaving.
            if (button_status == 0) {
                audio_command_control = 0;
                new support_two_way().execute(cd.camId);
            }
            checkRecordingStatus();
            // When save_admin is 1, the admin account and password kept in Admin_data are written
            // back into the camera data returned to the caller.
            if (1 == cd.save_admin) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            }

            if (isRecording) {
                stopRecording();
            }

            end = true;
            bundle = new Bundle();
            intent = new Intent();
            bundle.putInt("rgb565_pic_size", rgb565_pic_size);
            bundle.putSerializable("CameraData", cd);
            bundle.putSerializable("width", (int) src_width);
            bundle.putSerializable("height", (int) src_height);
            intent.putExtras(bundle);
            // The result has to be set before finish() so the caller receives it; resultCode stays
            // -1 unless the connection finished event has fired.
            setResult(resultCode, intent);
            //在錄影過程中完整執行完stopRecording()，再stopConnection()和finish()
            if (isWaitRecording) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopConnection();
                    }
                }, 1000);
            } else {
                stopConnection();
            }

            if (push_play_status != null && push_play_status.equals("open")) {
                Log.e("MultiChannelLiveVideo", "Screen turns ON!");
            }
            if (isWaitRecording) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            } else {
                finish();
            }
        }
    }

    private void initObserverEvent(){
        // callFirst makes the connection-finished handling run only once, even if the event fires
        // again for other channels.
        viewModel.getOnConnectionFinishEvent().observe(MultiChannelLiveVideo.this,v->{
            if(!callFirst){
                callFirst = true;
                refreshLayout();
                resultCode = 1;
                // Removing the callback before posting prevents two copies of the connection info
                // task from running.
                mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                flowHandler.postDelayed(flowRunnable, 1000);

            }
        });

        viewModel.getCameraFailReasonEvent().observe(MultiChannelLiveVideo.this,event->{
            String reason = "";
            // The position i in cameraList picks which of the four views shows the failure; only
            // the first matching camera is updated because of the break.
            for(int i = 0;i<cameraList.size();i++){
                CameraInfo info = cameraList.get(i);
                if(event.cameraId.contains(info.getCamId())){
                    // Codes 15 and 27 both map to access denied, and any unknown code falls back
                    // to connection failed.
                    switch (event.failReason){
                        case 1:
                            reason = getResources().getString(R.string.lvideo_password_error);
                            break;
                        case 2:
                            reason = getResources().getString(R.string.lvideo_user_full);
                            break;
                        case 3:
                            reason = getResources().getString(R.string.lvideo_subcamera_offline);
                            break;
                        case 15:
                            reason = getResources().getString(R.string.lvideo_access_denied);
                            break;
                        case 7:
                            reason = getResources().getString(R.string.lvideo_connection_failed);
                            break;
                        case 27:
                            reason = getResources().getString(R.string.lvideo_access_denied);
                            break;
                        default:
                            reason = getResources().getString(R.string.lvideo_connection_failed);
                            break;
                    }
                    if( i==0){
                        binding.live1disconnect.setText(reason);
                        binding.live1disconnect.setVisibility(View.VISIBLE);
                        binding.blurview.setVisibility(View.GONE);
                        binding.loading.setVisibility(View.GONE);
                        binding.maskView.setVisibility(View.GONE);
                    }else if(i==1){
                        binding.live2disconnect.setText(reason);
                        binding.live2disconnect.setVisibility(View.VISIBLE);
                        binding.blurview2.setVisibility(View.GONE);
                        binding.loading2.setVisibility(View.GONE);
                        binding.maskView2.setVisibility(View.GONE);
                    }else if(i==2){
                        binding.live3disconnect.setText(reason);
                        binding.live3disconnect.setVisibility(View.VISIBLE);
                        binding.blurview3.setVisibility(View.GONE);
                        binding.loading3.setVisibility(View.GONE);
                        binding.maskView3.setVisibility(View.GONE);
                    }else if(i==3){
                        binding.live4disconnect.setText(reason);
                        binding.live4disconnect.setVisibility(View.VISIBLE);
                        binding.blurview4.setVisibility(View.GONE);
                        binding.loading4.setVisibility(View.GONE);
                        binding.maskView4.setVisibility(View.GONE);
                    }
                    changeSelectChannel(i);
                    break;
                }
            }
            // The loading dialog is dismissed on any failure event, even if no camera in the list
            // matched it.
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        });

        viewModel.getConnectionTimeout().observe(MultiChannelLiveVideo.this, timeoutEvent->{
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            // timeoutEvent is the channel index 0..3; the player of that channel is stopped and
            // unregistered before the disconnect text is shown.
            switch (timeoutEvent){
                case 0:
                    start_rendering[0] = false;
                    if(livePlayer!=null){
                        livePlayer.stop();
                        VideoCenter.getInstance().unregister(livePlayer);
                    }
                    binding.live1disconnect.setText(R.string.disconnect);
                    binding.live1disconnect.setVisibility(View.VISIBLE);
                    binding.blurview.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);
                    break;
                case 1:
                    start_rendering[1] = false;
                    if(livePlayer2!=null){
                        livePlayer2.stop();
                        VideoCenter.getInstance().unregister(livePlayer2);
                    }
                    binding.live2disconnect.setText(R.string.disconnect);
                    binding.live2disconnect.setVisibility(View.VISIBLE);
                    binding.blurview2.setVisibility(View.GONE);
                    binding.loading2.setVisibility(View.GONE);
                    binding.maskView2.setVisibility(View.GONE);
                    break;
                case 2:
                    start_rendering[2] = false;
                    if(livePlayer3!=null){
                        livePlayer3.stop();
                        VideoCenter.getInstance().unregister(livePlayer3);
                    }
                    binding.live3disconnect.setText(R.string.disconnect);
                    binding.live3disconnect.setVisibility(View.VISIBLE);
                    binding.blurview3.setVisibility(View.GONE);
                    binding.loading3.setVisibility(View.GONE);
                    binding.maskView3.setVisibility(View.GONE);
                    break;
                case 3:
                    start_rendering[3] = false;
                    if(livePlayer4!=null){
                        livePlayer4.stop();
                        VideoCenter.getInstance().unregister(livePlayer4);
                    }
                    binding.live4disconnect.setText(R.string.disconnect);
                    binding.live4disconnect.setVisibility(View.VISIBLE);
                    binding.blurview4.setVisibility(View.GONE);
                    binding.loading4.setVisibility(View.GONE);
                    binding.maskView4.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Runs for every value, including an index outside 0..3, but only moves the selection
            // if the timed-out channel was the selected one.
            changeSelectChannel(timeoutEvent);
        });

    }

    /**
     * When the failed channel is the selected one, selection moves to a channel the view model
     * reports as not failed.
     */
    private void changeSelectChannel(int channel){
        if(sendChannel==channel){
            channel = viewModel.findSVPlayersIsNotFailChannel(channel);
            changeSelectView(channel);
        }
    }

    private void changeSelectView(int channel){
        Log.e("Robin","changeSelectViewToNext sendChannel:"+sendChannel+",channel:"+channel);
        // Channels beyond the size of cameraList are skipped, so selection never moves to an empty
        // view.
        if(sendChannel!=channel){
            switch (channel){
                case 0:
                    changeCameraData(textureView,true);
                    break;
                case 1:
                    if(cameraList.size()>1){
                        changeCameraData(textureView2,true);
                    }
                    break;
                case 2:
                    if(cameraList.size()>2){
                        changeCameraData(textureView3,true);
                    }
                    break;
                case 3:
                    if(cameraList.size()>3){
                        changeCameraData(textureView4,true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*****************切換靜音/聲音功能*************************/
    private void changeMuteStatus() {
        // The mute button is disabled for 300 ms so a double tap cannot toggle twice.
        imute.setClickable(false);
        imute_landspace.setClickable(false);
        // mute_status follows the same convention as cd.mute_status: 0 means sound on and 1 means
        // muted.
        if (mute_status==0) {
            Resources resources = getResources();
            imute.setImageDrawable(resources.getDrawable(R.drawable.live_mute_ad_disable));
            imute_landspace.setImageDrawable(resources.getDrawable(R.drawable.live_mute_ad_disable));
            voice_value = AudioManager.RINGER_MODE_SILENT;
            mute_open = true;
            cd.mute_status = 1;//0:open,1:close
            mute_status = 1;
            Toast.makeText(this, getResources().getString(R.string.lvideo_for_lorex_mute_on), Toast.LENGTH_SHORT).show();

        } else {
            Resources resources = getResources();
            imute.setImageDrawable(resources.getDrawable(R.drawable.live_mute_ad_enable));
            imute_landspace.setImageDrawable(resources.getDrawable(R.drawable.live_mute_ad_enable));
            // When no earlier level is stored, half of the maximum for stream 3 (the music stream)
            // is saved as the level to fall back to.
            if (0 == old_voice_value) {
                old_voice_value = audioManager.getStreamMaxVolume(3) / 2;
            }
            voice_value = audioManager.getStreamMaxVolume(3);
            mute_open = false;
            cd.mute_status = 0;//0:open,1:close
            mute_status = 0;
            Toast.makeText(this, getResources().getString(R.string.lvideo_for_lorex_mute_off), Toast.LENGTH_SHORT).show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imute.setClickable(true);
                imute_landspace.setClickable(true);
            }
        }, 300);
    }

    /*****************切換開啟關閉雙向語音功能*************/
    private void change2WayOnOffStatus() {
        // Without RECORD_AUDIO permission the method only asks for it and returns; the user must
        // tap again after granting it.
        if (ContextCompat.checkSelfPermission(MultiChannelLiveVideo.this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
            // request the permission.
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            ActivityCompat.requestPermissions(MultiChannelLiveVideo.this, permissions, 1);

        } else {

            // The mic button is locked for two seconds so two-way audio commands cannot overlap.
            imic.setClickable(false);
            imic_landspace.setClickable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imic.setClickable(true);
                    imic_landspace.setClickable(true);
                }
            }, 2000);
            // button_status 1 means two-way audio is off, and this branch turns it on; the value
            // before the flip is sent as the command.
            if (1 == button_status) {
                // The minimum buffer for 8 kHz mono 16-bit PCM is rounded up to the next multiple
                // of 800 bytes and then doubled; for example a minimum of 1280 gives a remainder
                // of 480, so (1280 - 480 + 800) * 2 = 3200.
                bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO
                        , AudioFormat.ENCODING_PCM_16BIT);
                // A minimum above 800 that is already a multiple of 800 is kept as is, without the
                // doubling; only values with a remainder get rounded and doubled.
                if (bufferSize > 800) {
                    int p = bufferSize % 800;
                    if (p > 0) {
                        bufferSize = (bufferSize - p + 800) * 2;
                    }
                } else {
                    // Any minimum of 800 or less, including an error code below zero, becomes a
                    // fixed 1600 bytes (one 800-byte block doubled).
                    bufferSize = ((0 / 800) + 1) * 800 * 2;
                }
                if (NewHomeListPage.Debug_only)
                    Log.i("MultiChannelLiveVideo", "bufferSize = " + bufferSize);
                Resources resources = getResources();
                imic.setImageDrawable(resources.getDrawable(R.drawable.icon_mic_enable));
                audio_command_control = button_status;
                Toast.makeText(this, getResources().getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();

                button_status = 0;
            } else {
                SB_layout.setVisibility(View.INVISIBLE);
                SB_layout_landspace.setVisibility(View.INVISIBLE);
                Resources resources = getResources();
                imic.setImageDrawable(resources.getDrawable(R.drawable.icon_mic_disable));
                audio_command_control = button_status;
                // The speaker volume is stored as the slider scale (vvv * 10) when two-way audio
                // is turned off.
                cd.speaker_volume = (int) (vvv * 10);
                // The file path is only refreshed when the database update reports success.
                if (shareData.updateCamera2DB(cd.camId, cd)) {
                    cd.path = getFileStreamPath(cd.camId).toString();
                }
                isRecording = false;
                stopRecording();
                button_status = 1;
                Toast.makeText(this, getResources().getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();

            }
            // The command in audio_command_control is sent for both the on and the off branch.
            new support_two_way().execute(cd.camId);

        }
    }

}
