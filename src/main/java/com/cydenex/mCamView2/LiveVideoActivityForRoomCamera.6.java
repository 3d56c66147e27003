package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    CameraData cd;
    private TextureView textureView;
    TextView camname;
    private CountDownTimer timeOutTimer;
    private int liveWidth;

    //All fade in and fade out animation to zwave buttons
    ObjectAnimator fadeInOutDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator scaleXDevice;
    AnimatorSet setAnim = new AnimatorSet();

    ViewPagerListen mViewPager;
    LinearLayout dotLayout;

    View v1, v2;
    int ptz_controllable = -1;

    SVideoPlayer2 subLivePlayer;
    boolean video_digital_scaled = false;

    //Temperature
    RelativeLayout buttonlayout, buttonlayout_landspace, icon_feature_layout, temperaturelayout, icon_feature_layout_landspace,
            temperature_chart_layout ;

    /**
     * These fields are static, so they are shared by every instance of this activity.
     */
    private static AudioRecord recorder = null;
    private static Thread recordingThread = null;
    private static boolean isRecording = false;
    int volume;
    private boolean isDoubleClick=false;

    private int liveHeight;

    LoadingDialog custom_dialog;

    private static boolean isFromPush = false;

    /**
     * Only dark mode repaints the views, including those inside the pager pages v1 and v2. In
     * light mode the colors from the layouts are kept.
     */
    private void changeBackground() {
        if (AppUtils.checkIsInDarkMode(this)) {
            camname.setTextColor(getResources().getColor(R.color.white));

            int color = getResources().getColor(R.color.black);
            ((LinearLayout) findViewById(R.id.mainLayoutLive)).setBackgroundColor(color);
            ((ViewPagerListen) findViewById(R.id.viewpager)).setBackgroundColor(color);
            ((LinearLayout) findViewById(R.id.dotLayout)).setBackgroundColor(color);
            ((RelativeLayout) findViewById(R.id.buttonlayout)).setBackgroundColor(color);

            ((RelativeLayout) v1.findViewById(R.id.RelativeLayout1)).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.temperature_info)).setBackgroundColor(color);
            (v1.findViewById(R.id.split_view)).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.temp_chart)).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.patrol_panel)).setBackgroundColor(color);


            ((RelativeLayout) v2.findViewById(R.id.zwave_relative_up_1)).setBackgroundColor(color);
            ((RelativeLayout) v2.findViewById(R.id.zwave_relative_down_1)).setBackgroundColor(color);
            ((TextView) v2.findViewById(R.id.zwave_roomname_inside_1)).setTextColor(getResources().getColor(R.color.white));
            ((LinearLayout) v2.findViewById(R.id.layout2)).setBackgroundColor(color);
        }
    }

    //Zwave button flashes while waiting for refresh
    Button currentProgressBtn = null;
    boolean is_wait_progress_btn = false;

    //Buttons disabled while the progress animation runs
    private ArrayList<Button> leaveBtnArray = new ArrayList<>();

    /**
     * The button pulses by growing and fading in: alpha 0 to 0.5 and scale 0.5 to 1.4, every 900
     * ms, repeating.
     */
    private void setFadeOutAnim(final Button iFadeOutBtn) {
        //First set the button visible and then animate it
        iFadeOutBtn.setVisibility(View.VISIBLE);

        // alpha 0->0.5
        fadeInOutDevice = ObjectAnimator.ofFloat(iFadeOutBtn, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator()); // You can create a new interpolator to change the velocity of the alpha
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);    // Set to infinite loop
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);      // restart on each loop

        // scaleY 0.5->1.4 Scale Y by the center point from 0.5 times to 1.4 times
        scaleYDevice = ObjectAnimator.ofFloat(iFadeOutBtn, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        // scaleX 0.5->1.4 Scale X by the center point from 0.5 times to 1.4 times
        scaleXDevice = ObjectAnimator.ofFloat(iFadeOutBtn, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900L);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        // alpha and scaleY run together in setAnim. scaleX runs as its own animator with the same
        // 900 ms period, and its listener drives the state changes.
        setAnim.setDuration(900L);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }

        //set GPU
        iFadeOutBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();

        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.i("ClementDebug", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                // Buttons in leaveBtnArray stay disabled from start to end of the pulse, so they
                // cannot be pressed while the progress animation is running.
                if(0 != leaveBtnArray.size()) {
                    for (Button btn : leaveBtnArray) {
                        btn.setEnabled(false);
                    }
                }
                Log.e("Eric", "scaleXDevice - onStart");
            }

            // For an ObjectAnimator, cancel() also ends up here. With infinite repeats, this runs
            // only after cancel() or end() is called.
            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric", "scaleXDevice - onEnd");
                if(0 != leaveBtnArray.size()) {
                    for (Button btn : leaveBtnArray) {
                        btn.setEnabled(true);
                    }
                }

                // This hides currentProgressBtn, not necessarily the button being animated. It
                // must be non-null by the time the animation ends.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("Eric", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.v("Eric", "scaleXDevice - onRepeat");
                Log.v("Eric", "setAnim = " + setAnim.isRunning());
                Log.v("Eric", "is_wait_progress_btn = " + is_wait_progress_btn);

                // On the first repeat only, setAnim is stopped and the flag is set. The flag is
                // never cleared here, so a later call acts on the first repeat only if the caller
                // resets it first.
                if(!is_wait_progress_btn) {
                    is_wait_progress_btn = true;
                    Log.v("Eric", "into is_wait_progress_btn - onRepeat");
                    iFadeOutBtn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }
        });
    }

    /**
     * The mirror of setFadeOutAnim: the button shrinks and fades out, with alpha 0.8 to 0 and
     * scale 1.4 to 0.5, every 900 ms.
     */
    private void setFadeInAnim(final Button iFadeInBtn) {
        //First set the button visible and then animate it
        iFadeInBtn.setVisibility(View.VISIBLE);

        // alpha 0.8->0
        fadeInOutDevice = ObjectAnimator.ofFloat(iFadeInBtn, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator()); // You can create a new interpolator to change the velocity of the alpha
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);    // Set to infinite loop
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);      // restart on each loop

        scaleYDevice = ObjectAnimator.ofFloat(iFadeInBtn, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        //scaleX from large to small
        scaleXDevice = ObjectAnimator.ofFloat(iFadeInBtn, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900L);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        //set time
        setAnim.setDuration(900L);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        //set LAYER_TYPE_HARDWARE through GPU
        iFadeInBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();

        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.i("Eric", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                if(0 != leaveBtnArray.size()) {
                    for (Button btn : leaveBtnArray) {
                        btn.setEnabled(false);
                    }
                }
                Log.e("Eric", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric", "scaleXDevice - onEnd");
                Log.i("Eric", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                if(0 != leaveBtnArray.size()) {
                    for (Button btn : leaveBtnArray) {
                        btn.setEnabled(true);
                    }
                }
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("Eric", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.e("Eric", "scaleXDevice - onRepeat");
                Log.e("Eric", "setAnim = " + setAnim.isRunning());
                Log.e("Eric", "is_wait_progress_btn = " + is_wait_progress_btn);

                if(!is_wait_progress_btn) {
                    is_wait_progress_btn = true;
                    Log.e("Eric", "into is_wait_progress_btn - onRepeat");
                    iFadeInBtn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }
        });
    }

    /**
     * SVideoPlayer2 initialization
     */
    private void setVideoPlayer() {
        textureView = (TextureView)findViewById(R.id.videoView);
        subLivePlayer = new SVideoPlayer2(this, textureView, true);
        subLivePlayer.enablePlaybackBuffer(VideoChannelManager.getInstance().getChanel(cd.camId));
        subLivePlayer.setSimpleOnGestureListener(this);
        subLivePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onDrawStart() {
                Log.i("ClementDebug", "onDrawStart: room draw start");
                timeOutTimer.cancel();
                if (1 == getResources().getConfiguration().orientation) {
                    liveHeight = textureView.getHeight();
                    liveWidth = textureView.getWidth();
                }
                start_rendering = true;
                // Rotation is unlocked only once video is drawing.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                // The dialog is dismissed only while the activity is not finishing, because
                // dismissing a dialog of a finishing activity can throw.
                if (!LiveVideoActivityForRoomCamera.this.isFinishing() && custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
                }

                runOnUiThread(()->{ initClickListener(); });

                // The overlays are hidden 100 ms later, so the placeholder stays up until the
                // first frame is on screen.
                textureView.postDelayed(() -> {
                    findViewById(R.id.blurview).setVisibility(View.GONE);
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.maskView).setVisibility(View.GONE);
                }, 100L);
            }



            @Override
            public void onWaitData() {

            }

            @Override
            public void onInitCodecError() {

            }

            @Override
            public void onFileFinish() {

            }

            @Override
            public void onTimeout() {

            }
        });

        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        drawImage(cd);
    }

    private void drawImage(CameraData cd) {

        String imagePath = cd.path+"/camIcon.jpg";

        // Gallery-chosen icons are stored as cropIcon.png. Otherwise camIcon.jpg is used.
        if(cd.is_use_gallery==1){
            imagePath = cd.path+"/cropIcon.png";
        }


        BitmapFactory.Options bfOptions=new BitmapFactory.Options();
        bfOptions.inScaled = false;
        bfOptions.inDither = false;                     //Disable Dithering mode
        bfOptions.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        bfOptions.inJustDecodeBounds = false;
        bfOptions.inPreferredConfig = null;
        bfOptions.inInputShareable=true;
        // BitmapFactory rounds the sample size down to a power of two, so 5 decodes at 1/4 of the
        // width and height.
        bfOptions.inSampleSize = 5;

        File test = new File(imagePath);
        // A missing file, an out-of-memory error, or a failed decode all fall back to a black
        // placeholder.
        if(test.exists()) {

            try{
                Bitmap mIcon = BitmapFactory.decodeFile(imagePath,bfOptions);
                BitmapDrawable mIcon_drawable = new BitmapDrawable(mIcon);
                findViewById(R.id.maskView).setBackground(mIcon_drawable);

            }
            catch (OutOfMemoryError ome){
                //When OOM occurs, the background is directly set to black.
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
            catch (NullPointerException npe){
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }


        }else{
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);

        }

    }

    /**
     * Slides one full parent width to the left over 500 ms, speeding up as it goes. The other
     * three helpers differ only in their start and end offsets.
     */
    Animation outToLeftAnimation() {
        Log.i("LiveVideoForRoom", "outToLeftAnimation");
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromRightAnimation() {
        Log.i("LiveVideoForRoom", "inFromRightAnimation");
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outToRightAnimation() {
        Log.i("LiveVideoForRoom", "outToRightAnimation");
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private Animation inFromLeftAnimation() {
        Log.i("LiveVideoForRoom", "inFromLeftAnimation");
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    int current_width = 0, current_height = 0;
    boolean start_rendering = false;

    int ptz_supported_level = 0;

    float x_delta = 0;
    float y_delta = 0;
    float x_delta_abs = 0;
    float y_delta_abs = 0;
    
    int direction = 0;
    int speed = 0;
    
    float oneThirdOf_renderedWidth = 0;
    float oneThirdOf_renderedHeight = 0;

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float v1, float v2) {
        float first_x = e1.getX();
        float first_y = e1.getY();
        float second_x = e2.getX();
        float second_y = e2.getY();
        
        // This check only logs. The pan/tilt call below still runs either way.
        if (0 == ptz_supported_level || 0 == ptz_controllable) {
            Log.e("LiveVideoForRoom", "Camera doesn't support PTZ or not controllable");
        }

        try {
            Log.e("LiveVideoForRoom", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", first_x, first_y, second_x, second_y));
            x_delta = second_x - first_x;
            y_delta = second_y - first_y;
            
            x_delta_abs = Math.abs(x_delta);
            y_delta_abs = Math.abs(y_delta);

            direction = 5;
            speed = 1;
            
            // A drag counts as horizontal when |dx| >= |dy|, so an exact diagonal goes horizontal.
            // Codes 8/9 are horizontal, 6/7 are vertical, and 5 is used only if neither branch
            // assigns a code.
            if(x_delta_abs >= y_delta_abs) {
                if(0.0f < x_delta) {
                    direction = 8;
                } else {
                    direction = 9;
                }
                
                // The threshold is a quarter of the width, using integer division. For example,
                // with width 1200 the threshold is 300: a drag of 250 gives speed 0, 450 gives
                // speed 1, and 700 gives speed 2.
                oneThirdOf_renderedWidth = current_width/4;
                if(x_delta_abs < oneThirdOf_renderedWidth){
                    speed = 0;
                } else {
                    if(x_delta_abs < 2.0f*oneThirdOf_renderedWidth){
                        speed = 1;
                    } else{
                        speed = 2;
                    }
                }

            } else {
                if(0.0f < y_delta) {
                    direction = 6;
                } else {
                    direction = 7;
                }
                
                // The same quarter-size bands apply to height. With height 800 the bands are below
                // 200, from 200 to below 400, and 400 or more.
                oneThirdOf_renderedHeight = current_height/4;
                if(y_delta_abs < oneThirdOf_renderedHeight){
                    speed = 0;
                } else {
                    if(y_delta_abs < 2.0f*oneThirdOf_renderedHeight){
                        speed = 1;
                    } else{
                        speed=2;
                    }
                }
            }

            panTiltCamear(direction, speed);
        } catch (Exception ex) {
             ex.printStackTrace();
        }
        // The result is always false, whatever direction was sent.
        return false;
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
        // Landscape has no double-tap action. Returning true leaves every layout unchanged.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            // Currently in landspace mode, there's no double tap action, then simply return.
            Log.e("LiveVideoForRoom", "ORIENTATION_LANDSCAPE return");
            return true;
        }

        mViewPager.setScrollble(true);
        // isDoubleClick toggles between full-video mode (controls hidden) and the normal portrait
        // layout.
        if (!isDoubleClick) {
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            isDoubleClick = true;
            video_digital_scaled = true;
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            isDoubleClick = false;
            // When the normal layout is restored, the player's frame is reset to fit the resized
            // view.
            subLivePlayer.resetFrameWhenDeviceRotated();
        }
        return false;
    }


    @Override
    public void onViewTap(View view, float v1, float v2) {
        // Taps only matter in landscape. Each of the two overlays flips between VISIBLE and
        // INVISIBLE on its own, so they stay in step only if they start in the same state.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (View.VISIBLE == buttonlayout_landspace.getVisibility()) {
                buttonlayout_landspace.setVisibility(View.INVISIBLE);
            } else {
                buttonlayout_landspace.setVisibility(View.VISIBLE);
            }
            if (View.VISIBLE == icon_feature_layout_landspace.getVisibility()) {
                icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            } else {
                icon_feature_layout_landspace.setVisibility(View.VISIBLE);
            }
        }
    }


    boolean mute = false;
    private int bufferSize = 0;
    /**
     * isRecording is set only after startRecording() returns without throwing. On an exception it
     * keeps its previous value and no thread is started.
     */
    private void startRecording() {
        try {
            // 8 kHz mono 16-bit PCM must match the 1600-byte frames that writeAudioData reads and
            // encodes.
            recorder = new AudioRecord(
                    AudioSource.MIC,
                    8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize
            );
            recorder.startRecording();
            isRecording = true;

            recordingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    writeAudioData();
                }
            }, "AudioRecorder Thread");
            recordingThread.start();
        } catch(Exception e) {
            Log.e("LiveVideoForRoom", "Exception, keep trying.", e);
        }
    }

    private void writeAudioData() {
        // 1600 bytes of 16-bit PCM is 800 samples. Each encodes to one u-law byte, so 800 bytes.
        // At 8000 Hz that is 100 ms of audio per packet.
        byte pcmDate[] = new byte[1600];
        byte ulawDate[] = new byte[800];
        byte sendDAta[] = new byte[813];
        // The packet is an 11-byte header, then 800 bytes of u-law audio from index 11 to 810,
        // then a closing byte at index 812 (813 bytes in all). Only byte 8 and the payload change
        // after setup.
        sendDAta[0] = (byte) 0xab;
        sendDAta[1] = (byte) 0xcd;
        sendDAta[2] = (byte) 0x00;
        sendDAta[3] = (byte) 0x0329;
        sendDAta[4] = (byte) 0x01;
        sendDAta[5] = (byte) 0x90;
        sendDAta[6] = (byte) 0x01;
        sendDAta[7] = (byte) 0x01;
        // The camera's channel number is cast to one byte, so only its low 8 bits are sent.
        sendDAta[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
        sendDAta[9] = (byte) 0xB2;
        sendDAta[10] = (byte) 0x00;
        sendDAta[812] = (byte) 0xFE;

        DatagramSocket send_audio_sock = null;

        try {
            send_audio_sock = new DatagramSocket();
        } catch (SocketException e) {
            Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
        }
        if (send_audio_sock == null) {
            Log.e("LiveVideoForRoom", "send_audio_sock error");
            return;
        }
        // If the lookup fails, test_server stays null and the packets below are built with a null
        // address.
        InetAddress test_server = null;
        try {
            test_server = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException uhe) {
            Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
        }
        // The loop runs until isRecording is cleared from another thread. The socket is closed
        // only after the loop exits.
        while(isRecording) {
            // -3 is AudioRecord.ERROR_INVALID_OPERATION. That read is skipped, and nothing is sent
            // for it.
            if (-3 == recorder.read(pcmDate, 0, pcmDate.length)) {
                continue;
            }
            // While muted the microphone is still read, so the recorder buffer keeps draining, but
            // nothing is encoded or sent.
            if(mute){
                continue;
            }
            UlawEncoderInputStream.encode(pcmDate, 0, ulawDate, 0, pcmDate.length, this.volume);

            try {
                send_audio_sock = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }

            // Only the payload region is overwritten, so the header bytes set above stay the same
            // for every packet.
            System.arraycopy(ulawDate, 0, sendDAta, 11, 800);
            // Audio is sent to the local host on UDP port 6037, not directly to the camera.
            DatagramPacket localDatagramPacket = new DatagramPacket(sendDAta, sendDAta.length, test_server, 6037);

            try {
                send_audio_sock.send(localDatagramPacket);
            } catch (IOException ie) {
                Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
            }
        }

        if (send_audio_sock != null) {
            send_audio_sock.close();
        }
    }

    /**
     * A static flag that is shared by all instances and is never cleared in this class.
     */
    public static void stopFromPush(){
        isFromPush = true;
    }
}
