package com.cydenex.mCamView2;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;

import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;

public class MultiChannelLiveVideo extends FragmentActivity  implements
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener
        , OnChartValueSelectedListener
{

    LiveVideo2Binding binding;
    TextureView textureView,textureView2, textureView3, textureView4;
    boolean[] start_rendering = new boolean[4];

    SVideoPlayer2 livePlayer, livePlayer2, livePlayer3, livePlayer4;

    private LoadingDialog dialog;

    boolean full_screen_status = false;
    TextView camname, camname_landspace, resolution_status;

    private ArrayList<String> cameraPath= new ArrayList<>();
    String snapshotPath = null;

    private int sendChannel = 0;
    Button disconnect;

    RealmList<CameraInfo> cameraList;
    MultiChannelLiveVideoViewModel viewModel;

    static DatagramSocket sock_6037;

    CameraData cd;



    /**
     * Saves a PNG of the currently selected channel (`sendChannel`, 0 to 3) under DCIM/<app
     * name>/<camera name>/. The file name comes from the current time to the second, so two
     * snapshots within the same second share a name.
     */
    private void snapshotPhoto(){
        if(!Utility.isExternalStorageAvailable()){
            Toast.makeText(this, getResources().getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
            return;
        }
        // `cd.name` is used as a directory name as it stands, so it must be set before a snapshot
        // is taken.
        snapshotPath = Environment.getExternalStorageDirectory().getPath()+"/"+ Environment.DIRECTORY_DCIM +"/"+NewHomeListPage.app_name+"/"+cd.name+"/";
        File file = new File(snapshotPath);
        // A failed `mkdirs` is not reported here. `takePhoto` is then called with a path whose
        // folder may not exist.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        int channel = sendChannel;
        // "kk" gives the hour as 1 to 24, so midnight appears as 24 in the file name.
        CharSequence   sdf = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime()) ;
        String filename = snapshotPath+sdf+".png";
        switch (channel){
            case 0:
                livePlayer.takePhoto(filename);
                break;
            case 1:
                livePlayer2.takePhoto(filename);
                break;
            case 2:
                livePlayer3.takePhoto(filename);
                break;
            case 3:
                livePlayer4.takePhoto(filename);
                break;
        }
        Handler mHandler = new Handler();
        // Scanning is delayed 1.5 s, which assumes `takePhoto` has written the file by then. If
        // the write takes longer, the gallery may not list the new snapshot.
        mHandler.postDelayed(() -> {
            new MediaScannerNotifier(this, filename, null);
        }, 1500);
    }

    /**
     * Sets the group title in both the portrait and landscape headers. Only the first four cameras
     * get a name label; list entries past index 3 are ignored.
     */
    private void initTitleNameAndCameraName(){
        camname = binding.camname;
        camname.setSelected(true);
        camname.setText(viewModel.getGroupName());
        camname_landspace = binding.camnameLandspace;
        camname_landspace.setSelected(true);
        camname_landspace.setText(viewModel.getGroupName());
        for (int i = 0; i < cameraList.size() ; i++){
            switch (i){
                case 0:
                    binding.camera1Name.setText(cameraList.get(0).getName());
                    break;
                case 1:
                    binding.camera2Name.setText(cameraList.get(1).getName());
                    break;
                case 2:
                    binding.camera3Name.setText(cameraList.get(2).getName());
                    break;
                case 3:
                    binding.camera4Name.setText(cameraList.get(3).getName());
                    break;
            }
        }
    }

    /**
     * `cameraPath` is filled in list order, so `cameraPath.get(i)` belongs to `cameraList.get(i)`.
     * Every camera's temporary path is passed to the native layer, but only the first four slots
     * show the "connecting" overlay.
     */
    private void initCameraListPath(){
        for (int i = 0; i < cameraList.size() ; i++) {
            cameraPath.add(getFileStreamPath(cameraList.get(i).getCamId()).toString());
            NativeGSSc.native_live_temp_path(getFileStreamPath(cameraList.get(i).getCamId()).toString(), cameraList.get(i).getCamId());
            switch (i){
                case 0:
                    binding.live1disconnect.setText(R.string.lvideo_connecting);
                    binding.live1disconnect.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.live2disconnect.setText(R.string.lvideo_connecting);
                    binding.live2disconnect.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.live3disconnect.setText(R.string.lvideo_connecting);
                    binding.live3disconnect.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    binding.live4disconnect.setText(R.string.lvideo_connecting);
                    binding.live4disconnect.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }


    /**
     * Opens an unbound UDP socket on any free local port. On failure it tries exactly once more.
     * If that also fails, the exception is only printed, and `sock_6037` is left null, so callers
     * must allow for null.
     */
    private void initSocket6037(){
        sock_6037 = null;
        try {
            sock_6037 = new DatagramSocket();
        } catch (SocketException e) {
            if (sock_6037 != null) {
                if (sock_6037.isConnected()) {
                    sock_6037.disconnect();
                }
                if (!sock_6037.isClosed()) {
                    sock_6037.close();
                }
            }
            try {
                sock_6037 = new DatagramSocket();
            } catch (SocketException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * All four players are always created and handed to the view model, even when fewer cameras
     * are listed. Only the slots that have a camera show a spinner and a placeholder icon.
     */
    private void setVideoPlayer() {
        textureView = binding.liveVideoView;
        textureView2 = binding.liveVideoView2;
        textureView3 = binding.liveVideoView3;
        textureView4 = binding.liveVideoView4;
        // The views must be assigned before the players are created, because each player is built
        // on its TextureView.
        initPlayer1();
        initPlayer2();
        initPlayer3();
        initPlayer4();
        // Players are added in channel order 0 to 3, matching the `cameraList` index and the value
        // passed to `enablePlaybackBuffer`.
        viewModel.addPlayer(livePlayer);
        viewModel.addPlayer(livePlayer2);
        viewModel.addPlayer(livePlayer3);
        viewModel.addPlayer(livePlayer4);
        if (cameraList.size() > 0){
            binding.loading.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(0),1);
        }
        if (cameraList.size() > 1){
            binding.loading2.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(1),2);
        }
        if (cameraList.size() > 2){
            binding.loading3.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(2),3);
        }
        if (cameraList.size() > 3){
            binding.loading4.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(3),4);
        }
    }

    /**
     * Draws the camera's stored icon as a placeholder behind channel `channel` until live video
     * starts. Unlike the players and `sendChannel`, `channel` here is 1-based (1 to 4); any other
     * value leaves every mask untouched. A missing file, running out of memory or a null result
     * falls back to a plain black background.
     */
    private void drawImage(CameraInfo cd,int channel){
        String path;
        path = cd.getPath()+"/camIcon.jpg";
        // use the cropped gallery picture when the camera icon comes from the gallery
        if (cd.getIs_use_gallery() == 1) {
            path = cd.getPath() + "/cropIcon.png";
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither=false;
        options.inPurgeable=true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig=null;
        options.inInputShareable=true;
        // Asks the decoder for roughly a third of the width and height, so a 1920x1080 icon
        // becomes about 640x360 or smaller, since the decoder may round the factor to a power of
        // two. This keeps four placeholders from holding full-size bitmaps at once.
        options.inSampleSize = 3;
        File file = new File(path);
        if (file.exists()) {
            try {
                Bitmap bm = BitmapFactory.decodeFile(path, options);
                BitmapDrawable background = new BitmapDrawable(bm);
                switch (channel){
                    case 1:
                        binding.maskView.setBackground(background);
                        break;
                    case 2:
                        binding.maskView2.setBackground(background);
                        break;
                    case 3:
                        binding.maskView3.setBackground(background);
                        break;
                    case 4:
                        binding.maskView4.setBackground(background);
                        break;
                }
            }catch(OutOfMemoryError e){
                switch (channel){
                    case 1:
                        binding.maskView.setBackgroundResource(R.color.black);
                        break;
                    case 2:
                        binding.maskView2.setBackgroundResource(R.color.black);
                        break;
                    case 3:
                        binding.maskView3.setBackgroundResource(R.color.black);
                        break;
                    case 4:
                        binding.maskView4.setBackgroundResource(R.color.black);
                        break;
                }
            }catch(NullPointerException e){
                switch (channel){
                    case 1:
                        binding.maskView.setBackgroundResource(R.color.black);
                        break;
                    case 2:
                        binding.maskView2.setBackgroundResource(R.color.black);
                        break;
                    case 3:
                        binding.maskView3.setBackgroundResource(R.color.black);
                        break;
                    case 4:
                        binding.maskView4.setBackgroundResource(R.color.black);
                        break;
                }
            }

        }else{
            switch (channel){
                case 1:
                    binding.maskView.setBackgroundResource(R.color.black);
                    break;
                case 2:
                    binding.maskView2.setBackgroundResource(R.color.black);
                    break;
                case 3:
                    binding.maskView3.setBackgroundResource(R.color.black);
                    break;
                case 4:
                    binding.maskView4.setBackgroundResource(R.color.black);
                    break;
            }
        }
    }

    private void initPlayer1(){
        livePlayer = new SVideoPlayer2(this,textureView,true);
        // The argument to `enablePlaybackBuffer` is the channel index, 0 here, and 1, 2 and 3 for
        // the other players.
        livePlayer.enablePlaybackBuffer(0);
        VideoCenter.getInstance().register(livePlayer);
        livePlayer.setSimpleOnGestureListener(this);
        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {

            }

            @Override
            public void onInitCodecError() {
                // A decoder that fails to initialise stops just this camera's connection, at index
                // 0. The other channels keep playing, and the overlay tells the user the device
                // cannot decode this many streams.
                viewModel.stopSignalCameraConnection(cameraList.get(0).getCamId(),0);
                textureView.setEnabled(false);
                binding.live1disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live1disconnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawStart() {
                // `start_rendering[i]` becomes true once channel i has drawn a frame. Nothing here
                // ever sets it back to false.
                start_rendering[0] = true;
                // Only the first channel unlocks screen rotation once it draws a frame. The other
                // channels leave the requested orientation alone.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // `post` runs this block on the UI thread through the view's queue, so the view
                // and dialog calls here do not depend on which thread raised `onDrawStart`.
                textureView.post(()-> {
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    binding.live1disconnect.setVisibility(View.GONE);
                    // The last argument is the channel index. It must match this player's slot so
                    // the returned settings go to the right stream.
                    viewModel.getCameraMobileSettingsByChannel( cameraList.get(0).getCamId()
                            , cameraList.get(0).getModel_id()
                            , cameraList.get(0).getStreamingType()
                            ,0);
                    livePlayer.changeViewScale(full_screen_status);
                    binding.camera1Status.setBackgroundResource(R.drawable.camera_online_green);
                    // The height shown is capped at 1080, so a 1920x1088 stream reads "1920 x
                    // 1080". This player writes the label without checking `sendChannel`, unlike
                    // players 2 to 4, which only write it when their channel is the selected one.
                    resolution_status.setText(getResources().getString(R.string.resolution)+" : "+livePlayer.getVideoResolution().width+" x "+(livePlayer.getVideoResolution().height>1080?1080:livePlayer.getVideoResolution().height));
                });
                // The blur, spinner and icon mask are hidden 250 ms after the first frame, so the
                // placeholder does not flash off before the video surface shows content.
                textureView.postDelayed(() -> {
                    binding.blurview.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);
                },250);

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onFileFinish() {

            }
        });
    }


    private void initPlayer2(){
        livePlayer2 = new SVideoPlayer2(this,textureView2,true);
        // Only channel 0 keeps its audio. Channels 1 to 3 start muted.
        livePlayer2.setAudioVolume(0.0f);
        livePlayer2.enablePlaybackBuffer(1);
        VideoCenter.getInstance().register(livePlayer2);
        livePlayer2.setSimpleOnGestureListener(this);
        livePlayer2.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {

            }

            @Override
            public void onInitCodecError() {
                // This uses `cameraList.get(1)`, so it throws if the list has fewer than two
                // cameras when this player reports an error.
                viewModel.stopSignalCameraConnection(cameraList.get(1).getCamId(),1);
                textureView2.setEnabled(false);
                binding.live2disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live2disconnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawStart() {
                start_rendering[1] = true;
                textureView2.post(()-> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    binding.live2disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel( cameraList.get(1).getCamId()
                            , cameraList.get(1).getModel_id()
                            , cameraList.get(1).getStreamingType()
                            ,1);
                    livePlayer2.changeViewScale(full_screen_status);
                    binding.camera2Status.setBackgroundResource(R.drawable.camera_online_green);
                    // The resolution label shows only the selected channel, so this channel
                    // updates it only while `sendChannel` is 1.
                    if (sendChannel == 1) {
                        resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer2.getVideoResolution().width + " x " + (livePlayer2.getVideoResolution().height > 1080 ? 1080 : livePlayer2.getVideoResolution().height));
                    }
                });
                textureView2.postDelayed(() -> {
                    binding.blurview2.setVisibility(View.GONE);
                    binding.loading2.setVisibility(View.GONE);
                    binding.maskView2.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onFileFinish() {

            }
        });
    }

    private void initPlayer3(){
        livePlayer3 = new SVideoPlayer2(this,textureView3,true);
        livePlayer3.enablePlaybackBuffer(2);
        VideoCenter.getInstance().register(livePlayer3);
        livePlayer3.setSimpleOnGestureListener(this);
        livePlayer3.setAudioVolume(0.0f);
        livePlayer3.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {

            }

            @Override
            public void onInitCodecError() {
                viewModel.stopSignalCameraConnection(cameraList.get(2).getCamId(),2);
                textureView3.setEnabled(false);
                binding.live3disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live3disconnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawStart() {
                start_rendering[2] = true;
                textureView3.post(()-> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    binding.live3disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel( cameraList.get(2).getCamId()
                            , cameraList.get(2).getModel_id()
                            , cameraList.get(2).getStreamingType()
                            ,2);
                    livePlayer3.changeViewScale(full_screen_status);
                    binding.camera3Status.setBackgroundResource(R.drawable.camera_online_green);
                    if (sendChannel == 2) {
                        resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer3.getVideoResolution().width + " x " + (livePlayer3.getVideoResolution().height > 1080 ? 1080 : livePlayer3.getVideoResolution().height));
                    }
                });
                textureView3.postDelayed(() -> {
                    binding.blurview3.setVisibility(View.GONE);
                    binding.loading3.setVisibility(View.GONE);
                    binding.maskView3.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onFileFinish() {

            }
        });
    }

    private void initPlayer4(){
        livePlayer4 = new SVideoPlayer2(this,textureView4,true);
        livePlayer4.enablePlaybackBuffer(3);
        VideoCenter.getInstance().register(livePlayer4);
        livePlayer4.setSimpleOnGestureListener(this);
        livePlayer4.setAudioVolume(0.0f);
        livePlayer4.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {

            }

            @Override
            public void onInitCodecError() {
                viewModel.stopSignalCameraConnection(cameraList.get(3).getCamId(),3);
                textureView4.setEnabled(false);
                binding.live4disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live4disconnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawStart() {
                start_rendering[3] = true;
                textureView4.post(()-> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    binding.live4disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel( cameraList.get(3).getCamId()
                            , cameraList.get(3).getModel_id()
                            , cameraList.get(3).getStreamingType()
                            ,3);
                    livePlayer4.changeViewScale(full_screen_status);
                    binding.camera4Status.setBackgroundResource(R.drawable.camera_online_green);
                    if (sendChannel == 3) {
                        resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer4.getVideoResolution().width + " x " + (livePlayer4.getVideoResolution().height > 1080 ? 1080 : livePlayer4.getVideoResolution().height));
                    }
                });
                textureView4.postDelayed(() -> {
                    binding.blurview4.setVisibility(View.GONE);
                    binding.loading4.setVisibility(View.GONE);
                    binding.maskView4.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onFileFinish() {

            }
        });
    }



}
