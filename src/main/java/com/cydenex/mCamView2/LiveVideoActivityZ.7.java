package com.cydenex.mCamView2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Snapshot;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    CameraData cd;
    private CameraData gatewayCameraData;
    Handler gen_handler;
    boolean isWaittingStatus;
    String path;
    String push_play_status;
    ArrayList<ZwaveRoomInfoData> room_list;
    CountDownTimer timeOutTimer;
    private LiveVideoActivityZViewModel viewModel;
    public int temperature_scale_is_Celsius = -1;
    Queue<Long> aduio_ptsms_Q = new LinkedList<>();
    int record_status = 0;
    boolean end = false;
    boolean end_6666 = false;
    boolean audioPlayStarted = false;
    String[] Admin_data = new String[2];
    ZwaveShareData shareData = ZwaveShareData.instance();
    int audio_command_control = -1;
    int button_status = 1;
    boolean is_wait_main_room_progress_btn = false;
    private DatagramSocket sock_6037 = null;

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the disconnect path decides when to leave, and
        // implementBack performs the real back navigation.
        doDisconnectEvent();
    }

    /**
     * Bypasses this class's onBackPressed override so the platform back behaviour runs once
     * teardown is done.
     */
    public void implementBack(){
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results from request code 2 are handled. resultCode 0 resumes with the current
        // camera, 1 resumes with the camera returned in the extras, and any other code tears the
        // screen down and finishes.
        if(requestCode==2)
        {
            Bundle extras = data != null ? data.getExtras() : null;
            Log.i("LiveVideoActivityZ"," onActivityResult resultCode = "+ resultCode);
            if(resultCode == 0)
            {
                if (data != null) {

                    setVideoPlayer();
                    timeOutTimer.start();
                    CameraData temperatureController = (CameraData) extras.getSerializable("zwave_control_Camera");
                    // Without a gateway, the returned controller replaces cd, so the delayed
                    // reconnect below uses it. With a gateway, only the gateway's temperature is
                    // updated.
                    if(gatewayCameraData==null) {
                        if (temperatureController != null) {
                            this.cd = temperatureController;
                            viewModel.updeateTemperature(cd, temperatureController.temperature_scale_is_Celsius);
                        }
                    } else {
                        if (temperatureController != null) {
                            viewModel.updeateTemperature(gatewayCameraData, temperatureController.temperature_scale_is_Celsius);
                        }
                    }
                    if (!isFinishing())
                        notifyRoomItem();
                    // Clears the stream-end and audio state from the previous session so the
                    // reconnect starts fresh.
                    end = end_6666 = audioPlayStarted = false;
                    aduio_ptsms_Q.clear();
                    updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.RESUME);
                    // The socket is created only when missing. If creation fails it stays null and
                    // the reconnect still goes ahead.
                    if(sock_6037==null)
                    {
                        try {
                            sock_6037 = new DatagramSocket();
                        } catch (SocketException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reconnect after a short delay
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,cd);
                            is_wait_main_room_progress_btn =false;
                        }
                    }, 1500);
                }
            }
            else if(1 == resultCode)
            {

                // Re-initialises the native GL state before the player is set up again for this
                // resume.
                NativeGSSc.native_gl_reInit_for_resume();
                setVideoPlayer();
                final CameraData Camera2 = (CameraData) extras.getSerializable("CameraData");
                CameraData Camera3 = (CameraData) extras.getSerializable("zwave_control_Camera");
                aduio_ptsms_Q.clear();
                end = end_6666 = false;
                updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.RESUME);
                if(sock_6037==null)
                {
                    try {
                        sock_6037 = new DatagramSocket();
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }

                }
                // This path reconnects to the camera from the extras after 1 s, not to cd. If that
                // extra is missing, the task receives null.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,Camera2);
                        is_wait_main_room_progress_btn = false;
                    }
                }, 1000);


                String change_default = extras.getString("change_default");

                if(Camera2!=null)
                {
                    Camera2.camColor = 1;
                    // The returned camera is written to the database and the shared list only when
                    // its decoded password differs from "ipcam" and the caller set change_default.
                    if(!AESUtils.encryptDecryptString(Camera2.password).equals("ipcam"))
                    {
                        if(change_default!=null)
                        {
                            if(shareData.updateCamera2DB(Camera2.camId, Camera2))
                            {
                                Log.i("LiveVideoActivityZ", "change ipcam pw ===" + Camera2.password);
                                // Every list entry with a matching camId is replaced, so
                                // duplicates all receive the same object.
                                for (int stringsize = 0; stringsize < shareData.camDataArrayList.size(); stringsize++)
                                {
                                    if(shareData.camDataArrayList.get(stringsize).camId.equals(Camera2.camId)) {
                                        shareData.camDataArrayList.set(stringsize, Camera2);
                                    }
                                }
                            }
                        }
                    }

                    // When an icon refresh is requested, the native frame is dumped as RGB565. It
                    // is then converted to a 388x291 PNG at quality 100, using the width and
                    // height passed in the extras.
                    if(1==Camera2.updateIcon)
                    {
                        String pic_rgb565_path= Camera2.path+"/pic.rgb565";
                        String  icon_path = Camera2.path+"/camIcon.png";
                        int rgb565_pic_size = NativeGSSc.saveRGB565ToDisk(pic_rgb565_path);

                        int width = (Integer) extras.getSerializable("width");
                        int height = (Integer) extras.getSerializable("height");

                        // A size of zero or less means the dump failed, so no icon is written.
                        if(rgb565_pic_size>0)
                        {
                            Snapshot.RGB565ToImage(pic_rgb565_path,width,height, rgb565_pic_size,
                                    icon_path, 388, 291,Bitmap.CompressFormat.PNG, 100);
                        }
                        else
                        {
                            Log.e("LiveVideoActivityZ", "rgb565_pic_size < 0 !");
                        }
                    }
                       // The camera is saved again unconditionally, which persists camColor and
                       // the icon flag even when the password branch above was skipped.
                       if(shareData.updateCamera2DB(Camera2.camId, Camera2))
                       {
                           for (int stringsize = 0; stringsize < shareData.camDataArrayList.size(); stringsize++)
                           {
                               if(Camera2.camId.equals(shareData.camDataArrayList.get(stringsize).camId)) {
                                   shareData.camDataArrayList.set(stringsize, Camera2);
                               }
                           }
                       }
                }

            }else
            {
                /*** two way  ***/
                if (button_status == 0)
                {
                    // Stops two-way audio if it is active (button_status 0) before leaving.
                    audio_command_control = 0;
                    new support_two_way().execute(cd.camId);
                }
                /***   recording  ***/
                if(1==record_status)
                {
                    record_status = 0;
                    path = getFileStreamPath(cd.camId).toString();
                    new support_recording().execute(cd.camId);
                }
                // Restores the saved admin credentials into cd when save_admin is set.
                if(1 == cd.save_admin)
                {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }
                stopRecording();
                unRegisterUpdateListener();
                // The end flags are set before the connections are stopped, so stream loops can
                // see that the session is ending.
                end_6666 = end = true;
                new Thread() {
                    public void run() {
                        if (room_list != null) {
                            String[] ids=VideoChannelManager.getInstance().getChannelArrayWithoutFixed();
                            // Channel indexes are offset past the fixed channels. The first
                            // non-fixed id maps to channel 2 when a gateway is present, otherwise
                            // to channel 1.
                            int addLength = gatewayCameraData !=null?2:1;
                            for(int i=0;i<ids.length;i++){
                                stopConnection(ids[i],i+addLength);
                            }
                        }
                    }
                }.start();
                stopConnection();
                if(push_play_status!=null)
                {
                    if (push_play_status.equals("open"))
                        Log.e("LiveVideoActivityZ", "Screen turns ON!");
                }
                // Drops pending messages so nothing posted earlier runs after finish.
                if(gen_handler !=null)
                {
                    gen_handler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        }
        // The superclass is called for every request and result code, including the ones handled
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Marks that a child screen is open before launching it, so other code can tell an
        // expected return from a real pause.
        isWaittingStatus = true;
        super.startActivityForResult(intent, requestCode);
    }

    private void updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus status) {
        String id = cd.camId;
        ChannelData data = new ChannelData(id, status);
        VideoChannelManager.getInstance().updateChannelStatus(data);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard rather than only showing it, so it hides the keyboard if it is
        // already visible.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
