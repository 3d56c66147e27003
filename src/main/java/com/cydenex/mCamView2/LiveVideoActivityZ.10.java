package com.cydenex.mCamView2;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener , ViewPager.OnPageChangeListener,View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    CameraData cd;
    private CameraData gatewayCameraData;
    int live_current_flip_state = 0;


    SVideoPlayer2 livePlayer;

    int liveWidthPortrait;
    int liveHeightPortrait;
    int current_width = 0;
    int current_height = 0;
    int ptz_controllable = -1;
    int ptz_supported_level = 0;
    boolean start_rendering = false;
    boolean end = false;
    boolean video_digital_scaled = false;
    boolean mute = false;
    private TextureView textureView;

    Handler mmmHandler = null;
    Handler dialog_handler = null;

    private int bufferSize = 0;

    ZwaveParseDataForLiveVideo zData_get_for_live;
    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();

    LinearLayout dotLayout;


    boolean is_upgrade = false;


    /* UDP zwave */
    private DatagramSocket sock_6037 = null;
    static DatagramSocket socket = null;


    CountDownTimer timeOutTimer;

    /* audio */
    private static AudioRecord recorder = null;
    private static Thread recordingThread = null;
    private static boolean isRecording = false;

    int volume;



    RelativeLayout temperaturelayout;
    RelativeLayout temperature_chart_layout;
    TextView camname;
    TextView camname_landspace;


    boolean support_temperature = false;
    // flip part
    ViewFlipper live_flip;
    GestureDetector live_gesture;
    RelativeLayout buttonlayout, buttonlayout_landspace;
    RelativeLayout icon_feature_layout, icon_feature_layout_landspace;
    private RelativeLayout roomInsideMainLayout;

    ViewPagerListen mViewPager;
    private Handler uiHandler;


    int direction, speed;
    boolean isDoubleClick = false;
    private boolean isDrawStart = false;
    float x_delta = 0;
    float y_delta = 0;
    float x_delta_abs = 0;
    float y_delta_abs = 0;
    float oneThirdOf_renderedWidth = 0;
    float oneThirdOf_renderedHeight = 0;



    private LiveVideoActivityZViewModel viewModel;

    private void setUiText() {
        // The gateway camera's name takes precedence when it is present.
        String name = gatewayCameraData == null ? cd.name : gatewayCameraData.name;
        camname.setText(name);
        camname_landspace.setText(name);
        if (AppUtils.checkIsInDarkMode(this)) {
            camname.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setVideoPlayer() {
        Log.i("ClementDebug", "setVideoPlayer: setup player");
        textureView = findViewById(R.id.videoView);
        livePlayer = new SVideoPlayer2(this, textureView, true);
        livePlayer.enablePlaybackBuffer(VideoChannelManager.getInstance().getChanel(cd.camId));
        VideoCenter.getInstance().

                register(livePlayer);

        livePlayer.setSimpleOnGestureListener(this);

        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {
            }

            @Override
            public void onDrawStart() {
                // Draw start can fire repeatedly, so only the first call cancels the timeout,
                // posts the messages and unlocks orientation.
                if (isDrawStart) return;
                timeOutTimer.cancel();
                mmmHandler.sendEmptyMessage(4);
                uiHandler.sendEmptyMessage(2);
                start_rendering = true;

                // In Configuration, 1 means portrait. The portrait size is captured only when the
                // first frame arrives in portrait.
                if(1 == getResources().getConfiguration().orientation){
                    liveHeightPortrait = textureView.getHeight();
                    liveWidthPortrait = textureView.getWidth();
                }
                // The orientation lock is released only after video starts rendering.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                isDrawStart = true;

                // The 100 ms delay keeps the thumbnail and loading overlay on screen until the
                // first frame is visible behind them.
                textureView.postDelayed(() -> {
                    findViewById(R.id.blurview).setVisibility(View.GONE);
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.maskView).setVisibility(View.GONE);
                }, 100);
            }

            @Override
            public void onFileFinish() {

            }

            @Override
            public void onInitCodecError() {

            }

            @Override
            public void onTimeout() {

            }

        });

        // The overlays are shown before the first frame arrives, and onDrawStart hides them again.
        findViewById(R.id.blurview).setVisibility(View.VISIBLE);
        findViewById(R.id.maskView).setVisibility(View.VISIBLE);
        findViewById(R.id.loading).setVisibility(View.VISIBLE);

        drawImage(cd);

    }

    // this method read image from local
    // cd : camera data
    private void drawImage(CameraData cd) {

        String imagePath = cd.path + "/" + "camIcon.jpg";
        if (cd.is_use_gallery == 1) {
            imagePath = cd.path + "/" + "cropIcon.png";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = null;
        options.inInputShareable = true;
        // A sample size of 5 decodes the image at about 1/5 of its width and height, which cuts
        // memory use roughly 25 times. This is only a blurred placeholder.
        options.inSampleSize = 5;

        if (new File(imagePath).exists()) {
            try {
                BitmapDrawable mDrawables = new BitmapDrawable(BitmapFactory.decodeFile(imagePath, options));
                findViewById(R.id.maskView).setBackground(mDrawables);
            } catch (OutOfMemoryError | NullPointerException e) {
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
        } else {
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);
        }
    }

    public void run_6038_thread() {
        Thread ttt = new Thread() {
            public void run() {
                try {
                    if (socket == null) {
                        Log.i("LiveVideoActivityZ", "Thread listen on 6038 start!");
                        Log.i("ClementDebug", "run: Thread listen on 6038 start!");
                        // The socket is static and bound to loopback port 6038 with address reuse,
                        // so later instances reuse the first bound socket instead of binding
                        // again.
                        socket = new DatagramSocket(null);
                        socket.setReuseAddress(true);
                        socket.setBroadcast(false);
                        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 6038));
                    }
                    // 1514 bytes is the largest Ethernet frame; a bigger datagram is cut short.
                    // The same buffer is reused for every receive, so any parser that keeps a
                    // reference to buf sees it overwritten by the next packet.
                    final byte[] buf = new byte[1514];
                    final DatagramPacket zDp = new DatagramPacket(buf, buf.length);
                    // The end flag is checked only between receives. A blocked receive keeps the
                    // thread alive until a packet arrives or the socket fails, and any exception
                    // other than InterruptedIOException ends the thread.
                    while (true)
                        if (end)
                            return;
                        else {
                            try {

                                socket.receive(zDp);
                                // Byte 5 of each datagram selects the message type, and every
                                // branch below dispatches on it. Packets shorter than 6 bytes
                                // would leave a stale byte from an earlier packet in that slot.
                                int msg_type = Utility.toUnsigned(buf[5]);
                                Log.i("ClementDebug", "6038 run: msg_type = " + msg_type);
                                if(msg_type == 0x1f || msg_type == 0x3e || msg_type == 0x57){
                                    isMotorControllable(buf, msg_type);
                                }
                                else if(msg_type == 0x9a){
                                    isTemperatureInformation(buf, msg_type);
                                    support_temperature=true;
                                    if (NewHomeListPage.Debug_only == true)
                                        Log.d("LiveVideoActivityZ", String.format("TEMP______msg_type = 0x%x", msg_type));
                                }
                                else if(msg_type == 0xf2){
                                    int isDeviceDisconnect = isDisconnectInformation(buf,msg_type);

                                    // A positive result means the device is still connected, so
                                    // the channel is reset to NORMAL. Otherwise a dialog message
                                    // is posted, but never while an upgrade is shown.
                                    if (isDeviceDisconnect > 0)
                                        updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.NORMAL);
                                    else if(!is_upgrade){
                                        Message msg = dialog_handler.obtainMessage();
                                        msg.what = msg_type;
                                        msg.sendToTarget();
                                    }
                                }else if (msg_type == 0xe4){
                                    Log.e("LiveVideoActivityZ","into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS");
                                    zData_get_for_live = new ZwaveParseDataForLiveVideo();
                                    zData_get_for_live.Parse(buf);
                                    // Parsed status objects are added from this background thread
                                    // and never removed here, so the list grows once per 0xe4
                                    // packet.
                                    update_connection_status_obj_list.add(zData_get_for_live);
                                    Message msg = dialog_handler.obtainMessage();
                                    msg.what = msg_type;
                                    msg.sendToTarget();
                                }
                                else if(msg_type == 0x8f){
                                    if (NewHomeListPage.Debug_only == true)
                                        Log.d("LiveVideoActivityZ", String.format("mic______msg_type = 0x%x", msg_type));
                                    Log.i("ClementDebug", "run: GSS_MSG_AUDIO_CONTROL_REP");
                                    isMicControl(buf, msg_type);
                                }
                                else if(msg_type == 0x1a || msg_type == 0x1b){
                                    showupgrade(buf,msg_type);
                                }
                                else if (msg_type == 0xe8) {
                                    Message msg = dialog_handler.obtainMessage();
                                    msg.what = msg_type;
                                    msg.sendToTarget();
                                }
                                else if (msg_type == 0xe0 || msg_type == 0xe1 || msg_type == 0xe2) {
                                    Message msg = dialog_handler.obtainMessage();
                                    msg.what = msg_type;
                                    msg.sendToTarget();
                                    if (NewHomeListPage.Debug_only == true)
                                        Log.d("LiveVideoActivityZ", String.format("ss______msg_type = 0x%x", msg_type));
                                }
                            } catch (InterruptedIOException iioe) {

                            }
                        }
                } catch (NullPointerException n) {
                    Log.e("Qoo", "S 6038 for live : Error: " + n);
                } catch (Exception e) {
                    Log.e("Qoo", "S 6038 for live : Error: " + e);
                }
            }
        };
        ttt.start();
    }

    // flip method: always flips back to the first page, the argument is not used
    public void switchLayoutStateTo(int next_state) {
        // Steps one page at a time toward state 0, with the animation chosen by the side it comes
        // from. next_state is ignored.
        while (live_current_flip_state != 0) {
            if (live_current_flip_state > 0) {
                live_current_flip_state--;
                live_flip.setInAnimation(inFromLeftAnimation());
                live_flip.setOutAnimation(outToRightAnimation());
                live_flip.showPrevious();
            } else {
                live_current_flip_state++;
                live_flip.setInAnimation(inFromRightAnimation());
                live_flip.setOutAnimation(outToLeftAnimation());
                live_flip.showNext();
            }
        }
    }


    Animation outToLeftAnimation() {
        Log.i("LiveVideoActivityZ", "outToLeftAnimation");
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromRightAnimation() {
        Log.i("LiveVideoActivityZ", "inFromRightAnimation");
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outToRightAnimation() {
        Log.i("LiveVideoActivityZ", "outToRightAnimation");
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private Animation inFromLeftAnimation() {
        Log.i("LiveVideoActivityZ", "inFromLeftAnimation");
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }


    // control ptz
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Only ACTION_DOWN is passed to the gesture detector, and every other action is consumed
        // here without being forwarded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return live_gesture.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent event) {

        // In Configuration, 2 means landscape. Double tap does nothing in landscape.
        if (2 == getResources().getConfiguration().orientation) {
            Log.e("LiveVideoActivityZ", "ORIENTATION_LANDSCAPE return");
            return true;
        }
        mViewPager.setScrollble(true);

        if (!isDoubleClick) {
            // The portrait button layout is looked up again here because the restore branch below
            // relies on the reference saved at this point.
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            video_digital_scaled = true;
            isDoubleClick = true;
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            roomInsideMainLayout.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            video_digital_scaled = false;
            isDoubleClick = false;

            // Leaving the zoomed state resets the frame so that the digital scale is undone.
            livePlayer.resetFrameWhenDeviceRotated();
        }
        return false;
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();
        // camara doesn't support ptz
        if (ptz_supported_level == 0 || ptz_controllable == 0) {
            Log.e("LiveVideoActivityZ", "Camera doesn't support PTZ or not controllable");
        }
        try {
            Log.e("LiveVideoActivityZ", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", x1, y1, x2, y2));
            x_delta = x2 - x1;
            y_delta = y2 - y1;
            x_delta_abs = (float) Math.abs(x_delta);
            y_delta_abs = (float) Math.abs(y_delta);
            Log.e("william", "scroll :  + x_delta_abs = " + x_delta_abs + "  y_delta_abs = " + y_delta_abs);

            direction = 5;
            speed = 1;

            // Ties go to the horizontal axis. Direction 5 with speed 1 are the defaults, but every
            // path overwrites them before the command is sent.
            if (x_delta_abs >= y_delta_abs) {
                if (0 < x_delta)
                    direction = 8;
                else
                    direction = 9;
                // The thresholds are a quarter of the rendered size, despite the name. For
                // example, a width of 1280 gives 320, so a swipe under 320 px is speed 0, under
                // 640 px is speed 1, and anything longer is speed 2. Integer division also drops
                // the remainder.
                oneThirdOf_renderedWidth = current_width / 4;
                if (x_delta_abs < oneThirdOf_renderedWidth)
                    speed = 0;
                else if (x_delta_abs < (oneThirdOf_renderedWidth * 2))
                    speed = 1;
                else
                    speed = 2;
            } else {
                if (0 < y_delta)
                    direction = 6;
                else
                    direction = 7;
                oneThirdOf_renderedHeight = current_height / 4;
                if (y_delta_abs < oneThirdOf_renderedHeight)
                    speed = 0;
                else if (y_delta_abs < (oneThirdOf_renderedHeight * 2))
                    speed = 1;
                else
                    speed = 2;
            }

            Log.i("LiveVideoActivityZ", "onFling: speed = " + speed);


            panTiltCamear(direction, speed);
        } catch (Exception npe) {

        }

        return false;
    }


    @Override
    public void onViewTap(View view, float e1, float e2) {

        // In landscape, a tap toggles the two overlay layouts between VISIBLE and INVISIBLE, so
        // they keep their space in the layout.
        if (2 == getResources().getConfiguration().orientation) {
            if (buttonlayout_landspace.getVisibility() == View.VISIBLE) {
                buttonlayout_landspace.setVisibility(View.INVISIBLE);
            } else {
                buttonlayout_landspace.setVisibility(View.VISIBLE);
            }

            if (icon_feature_layout_landspace.getVisibility() == View.VISIBLE) {
                icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            } else {
                icon_feature_layout_landspace.setVisibility(View.VISIBLE);
            }
        }

        if (1 == getResources().getConfiguration().orientation) {

        }
    }

    // audio
    private void startRecording() {
        try {
            // The buffer size passed here is the bufferSize field, which starts at 0 unless it is
            // set elsewhere. A failure to construct or start only logs, and isRecording stays
            // false.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
            isRecording = true;
            recordingThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    writeAudioData();
                }
            }, "AudioRecorder Thread");
            recordingThread.start();

        } catch (Exception rec_err) {
            Log.e("LiveVideoActivityZ", "Exception, keep trying.", rec_err);

        }
    }

    private void writeAudioData() {
        byte[] audio = new byte[1600];
        byte[] data = new byte[800];
        // fixed header and trailer around the 800 encoded bytes, byte 8 is the channel
        byte[] sendData = new byte[814];
        // Header bytes 0 to 10 and trailer bytes 811 to 813 are constant, except byte 8, which
        // carries the camera's video channel.
        sendData[0] = -85;
        sendData[1] = -51;
        sendData[2] = 3;
        sendData[3] = 42;
        sendData[4] = 1;
        sendData[5] = -112;
        sendData[6] = 1;
        sendData[7] = 1;
        sendData[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
        sendData[9] = -78;
        sendData[10] = 32;
        sendData[811] = -2;
        sendData[812] = 0;
        sendData[813] = 0;


        InetAddress serverAddr = null;
        try {
            serverAddr = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException e1) {
            Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + e1.toString());
        }
        DatagramPacket dp;

        // Runs until stopRecording clears isRecording. The flag is a plain static field, so the
        // loop may see the change one read late, and it ends only after the current read returns.
        while (true) {
            if (!isRecording)
                break;

            // Reads up to 1600 bytes of 16-bit mono PCM at 8000 Hz, i.e. 800 samples or 100 ms of
            // audio per pass. Only ERROR_INVALID_OPERATION is filtered out; any other return
            // value, including a short read, still goes on to encoding with the whole 1600-byte
            // buffer.
            int numberOfShort = recorder.read(audio, 0, audio.length);
            if (AudioRecord.ERROR_INVALID_OPERATION != numberOfShort) {
                if (!mute) {
                    // Encodes 1600 PCM bytes into 800 u-law bytes, one byte per 16-bit sample,
                    // scaled by the current volume. When muted, nothing is sent at all, so the
                    // receiver sees a gap rather than silence frames.
                    UlawEncoderInputStream.encode(audio, 0, data, 0, 1600, volume);
                    // The check always holds because data is allocated with exactly 800 bytes; the
                    // payload size is fixed by that allocation, not by the encoder.
                    if (data.length == 800) {
                        // The payload sits at offsets 11 to 810, between the 11-byte header and
                        // the 3-byte trailer at 811 to 813, giving 11 + 800 + 3 = 814 bytes.
                        System.arraycopy(data, 0, sendData, 11, 800);
                        // A new packet is built each pass but it wraps the same sendData array, so
                        // the header and trailer written once above are reused for every frame.
                        dp = new DatagramPacket(sendData, sendData.length, serverAddr, 6037);
                        try {

                            // Sends through sock_6037 to local port 6037. A null socket or a
                            // failed send only logs, and the loop keeps reading, so audio is
                            // dropped silently until the socket exists.
                            sock_6037.send(dp);
                        } catch (NullPointerException e) {
                            Log.e("LiveVideoActivityZ", "NullPointerException, n = " + e.toString());
                        } catch (IOException ioe) {
                            Log.e("LiveVideoActivityZ", "IOException, ie = " + ioe.toString());
                        }
                    }
                }

            }
        }
    }

    /**
     * The recorder, thread and flag are static, so one stop call ends recording started by any
     * instance of this activity.
     */
    public static void stopRecording() {
        if (null != recorder) {
            // The flag is cleared before stop and release so the recording loop leaves on its next
            // check. Because recorder is then set to null, a read already in progress may touch a
            // released or null recorder.
            isRecording = false;
            recorder.stop();
            recorder.release();
            recorder = null;
            recordingThread = null;
        }
    }

    private void connectStart() {
        if (this.gatewayCameraData != null) {
            Log.e("LiveVideoActivityZ", "deviceUpdateStatus - connectStart called");
            CamreaConnecttionTask startConnectTask = new CamreaConnecttionTask();
            startConnectTask.setAuthority(viewModel.getCurrentAuthority());
            // The connection task runs only for a gateway camera and uses the thread pool, so it
            // does not wait behind other AsyncTasks.
            startConnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, gatewayCameraData);
        }
    }
}
