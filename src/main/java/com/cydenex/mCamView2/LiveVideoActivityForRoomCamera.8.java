package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.WrapMotionEvent;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.net.DatagramSocket;

@SuppressWarnings("deprecation")
public class LiveVideoActivityForRoomCamera extends Activity implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    static final float zoomValue[] = { 1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f,
            4.0f, 5.5f, 6.0f };

    private static boolean isRecording = false;

    private long pressStartTime;

    private static boolean isFromPush = false;
    CameraData cd;

    static int minBufferSize = 0;
    static AudioTrack audioPlayer = null;
    static int audio_recvdBytes = 0;

    private int liveHeight, liveWidth;

    RelativeLayout Relativelayout_landscape;
    RelativeLayout buttonlayout;
    RelativeLayout portaitbutton;
    RelativeLayout temperaturelayout;
    RelativeLayout buttonlayout_landspace;
    RelativeLayout icon_feature_layout_landspace;
    RelativeLayout SB_layout_landspace;
    RelativeLayout SB_layout;
    RelativeLayout icon_feature_layout;
    RelativeLayout temperature_chart_layout;
    RelativeLayout deviceLayout;

    int record_status = 0;
    int use_channel_number;
    int current_zoom_index = 0;
    int titleBarHeight = 0;
    int resultCode = Activity.RESULT_CANCELED;
    int optical_pic = 0;

    float rendered_width = 0;
    float x_shift = 0;
    float swipe_x_min_distance = 0;
    float swipe_y_min_distance = 0;
    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean video_digital_scaled = false;
    boolean previous_zoom_state_in = true;
    boolean skip_zoom_out_once = false;
    boolean audioPlayStarted = false;

    Handler gen_handler;
    Handler mHandler = null;
    int audio_command_control = -1;
    int button_status = 1;
    double vvv = 5;

    GestureDetector gestureDetector;
    AlertDialog colorAlertDialog = null;
    DatagramSocket socket_6666 = null;
    String push_play_status;
    Handler make_Connection_Handler = null;

    CameraData zwave_control_Camera;
    String path;
    Bundle bundle;
    Intent intent;

    int mode = 0;
    float oldDist = 1f;
    float down_e1_x = 0, down_e1_y = 0, up_e1_x = 0, up_e1_y = 0;
    float e1_x = 0, e1_y = 0, e2_x = 0, e2_y = 0;
    float x_delta = 0, y_delta = 0;
    float x_delta_abs = 0, y_delta_abs = 0;
    int direction = 0;
    int OpticalZoom = 0;
    int speed = 0;

    ColorPicker colorPicker;
    LinearLayout dotLayout;
    ViewPagerListen mViewPager;

    SVideoPlayer2 subLivePlayer;
    private NetworkStateReceiver networkStateReceiver;

    SeekBar volumeSeekBar;
    SeekBar volumeSeekBar_landspace;
    private TextureView textureView;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        WrapMotionEvent e1_;
        float common_factor;

        e1_ = WrapMotionEvent.wrap(event);

        // Masking with ACTION_MASK strips the pointer index bits, so a second finger arrives as
        // ACTION_POINTER_DOWN and not as an unknown action.
        switch (e1_.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Down position is kept apart from e1_x/e1_y because the pan code in ACTION_MOVE
                // overwrites e1 on every step, while the tap test on ACTION_UP needs the original
                // press point.
                pressStartTime = System.currentTimeMillis();
                this.e1_x = e1_.getX();
                this.e1_y = e1_.getY();
                down_e1_x = this.e1_x;
                down_e1_y = this.e1_y;

                mode = 1;
                Log.e("LiveVideoForRoom", String.format("ACTION_DOWN-- e1 = (%f, %f), onFling()", down_e1_x, this.e1_y));
                break;
            case MotionEvent.ACTION_UP:
                if (Configuration.ORIENTATION_LANDSCAPE == this.getResources()
                        .getConfiguration().orientation) {
                    up_e1_x = e1_.getX();
                    up_e1_y = e1_.getY();

                    // a short tap toggles the landscape controls
                    if ((40 > Math.abs(down_e1_x - up_e1_x))
                            && (40 > Math.abs(down_e1_y - up_e1_y))) {
                        Log.i("LiveVideoForRoom", "touch up 1");

                        if (View.INVISIBLE == buttonlayout_landspace
                                .getVisibility() ||View.GONE == buttonlayout_landspace.getVisibility() ) {

                            icon_feature_layout_landspace.setVisibility(View.VISIBLE);
                            buttonlayout_landspace.setVisibility(View.VISIBLE);

                        } else {
                            Log.i("LiveVideoForRoom", "touch up 2");
                            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
                            buttonlayout_landspace.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // Digital scaling is only cleared when the zoom index is back at 0, so a picture
                // that is still zoomed keeps swallowing touches instead of passing them to the
                // gesture detector.
                if ((true == video_digital_scaled) && (current_zoom_index <= 0)) {
                    video_digital_scaled = false;
                }
                mode = 0;
                Log.e("LiveVideoForRoom", String.format("ACTION_UP-- e1 = (%f, %f); e2 = (%f, %f), onFling()", this.e1_x, this.e1_y, e2_x, e2_y));
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Log.e("LiveVideoForRoom", "out side===");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.e("LiveVideoForRoom", String.format("ACTION_CANCEL-- e1 = (%f, %f), onFling()", this.e1_x, this.e1_y));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                try {
                    this.oldDist = spacing(e1_);
                } catch (java.lang.ClassCastException e) {
                    Log.e("LiveVideoForRoom", "motion event error!!!");
                }
                // A spacing of 10 pixels or less is treated as no real pinch; mode stays unchanged
                // and no zoom starts.
                if (oldDist > 10f) {
                    mode = 2;
                    video_digital_scaled = true;
                }
                Log.e("LiveVideoForRoom", String.format("ACTION_POINTER_DOWN-- e1 = (%f, %f), onFling()", this.e1_x, this.e1_y));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                Log.e("LiveVideoForRoom", String.format("ACTION_POINTER_UP-- e1 = (%f, %f), onFling()", this.e1_x, this.e1_y));

                break;
            case MotionEvent.ACTION_MOVE: {
                float newDist = 0;
                try {
                    newDist = spacing(e1_);
                } catch (java.lang.ClassCastException e) {
                    Log.e("LiveVideoForRoom", "motion event error!!!");
                }
                // Single-finger moves pan only while the picture is digitally scaled; an unscaled
                // picture leaves swipes to the gesture detector.
                if (mode == 1 && video_digital_scaled == true) {
                    Log.e("LiveVideoForRoom", "titleBarHeight = " + titleBarHeight);
                    // Touches above the title bar or outside the rendered video band (x_shift to
                    // x_shift + rendered_width) are dropped so they do not pan the picture.
                    if (this.e1_y < titleBarHeight) {
                        Log.e("LiveVideoForRoom", String.format(
                                "e1_y %f < titleBarHeight %d, ignore!",
                                this.e1_y, titleBarHeight));
                        return false;
                    } else if (this.e1_x < x_shift) {
                        Log.e("LiveVideoForRoom",
                                String.format("e1_x %f < x_shift %f, ignore",
                                        this.e1_x, x_shift));
                        return false;
                    } else if (this.e1_x > x_shift + rendered_width) {
                        Log.e("LiveVideoForRoom",
                                String.format(
                                        "e1_x %f > x_shift %f + rendered_width %f, ignore",
                                        this.e1_x, x_shift, rendered_width));
                        return false;
                    }
                    e2_x = e1_.getX();
                    e2_y = e1_.getY();
                    x_delta = (e2_x - this.e1_x);
                    y_delta = (e2_y - this.e1_y);
                    x_delta_abs = Math.abs(x_delta);
                    y_delta_abs = Math.abs(y_delta);

                    // A move counts only when at least one axis reaches its minimum swipe
                    // distance; both deltas below their minimums are ignored and e1 is left
                    // unchanged, so small moves add up until one crosses the threshold.
                    if ((x_delta_abs < swipe_x_min_distance)
                            && (y_delta_abs < swipe_y_min_distance)) {
                        Log.e("LiveVideoForRoom", "moved distance too small, ignore!");
                        return false;
                    }
                    direction = 5;
                    speed = 1;

                    // pan the scaled picture along the dominant axis
                    if (x_delta_abs >= y_delta_abs) {
                        common_factor = x_delta_abs / zoomValue[current_zoom_index];
                        if (0 < x_delta) {
                            direction = 8;
                            // The move is opposite in sign to the finger delta: a drag to the
                            // right passes a negative x.
                            NativeGSSc.native_gl_move(-common_factor, 0);
                        } else {
                            direction = 9;
                            NativeGSSc.native_gl_move(common_factor, 0);
                        }
                    } else {
                        common_factor = y_delta_abs / zoomValue[current_zoom_index];
                        if (0 < y_delta) {
                            direction = 6;
                            NativeGSSc.native_gl_move(0, -common_factor);
                        } else {
                            direction = 7;
                            NativeGSSc.native_gl_move(0, common_factor);
                        }
                    }
                    // e1 becomes the latest point, so the next move is measured from here and not
                    // from the first press.
                    this.e1_x = e2_x;
                    this.e1_y = e2_y;
                } else if (mode == 2) {
                    if (newDist >= oldDist) {
                        // With optical_pic set to 1, a pinch drives the camera's optical zoom
                        // through panTiltZoomCamear and the digital zoom index is left alone.
                        if (1 == optical_pic) {
                            OpticalZoom = 1;
                            panTiltZoomCamear(OpticalZoom);
                            Log.i("LiveVideoForRoom", "zoom in");
                        } else {
                            // The index changes one step each time the fingers spread more than 30
                            // pixels past oldDist; oldDist is then reset, so a long pinch steps
                            // through the table gradually.
                            if (30 < newDist - oldDist) {

                                current_zoom_index++;
                                previous_zoom_state_in = true;
                                skip_zoom_out_once = false;
                                // Clamped to 8, the last valid index of zoomValue (9 entries).
                                if (9 <= current_zoom_index) {
                                    current_zoom_index = 8;
                                }
                                video_digital_scaled = true;

                                oldDist = newDist;
                            }
                        }
                    } else {
                        if (1 == optical_pic) {
                            OpticalZoom = 0;
                            panTiltZoomCamear(OpticalZoom);
                            Log.i("LiveVideoForRoom", "zoom out");
                        } else {
                            if (30 < oldDist - newDist) {

                                current_zoom_index--;
                                skip_zoom_out_once = false;
                                // The first pinch-in after zooming in sets skip_zoom_out_once, so
                                // that step does not rescale; later pinch-in steps in the same
                                // direction rescale again.
                                if (true == previous_zoom_state_in) {
                                    skip_zoom_out_once = true;
                                }
                                previous_zoom_state_in = false;
                                // Clamped to 0, where zoomValue is 1.0, the unscaled picture.
                                if (0 > current_zoom_index) {
                                    current_zoom_index = 0;
                                }

                                oldDist = newDist;
                            }
                        }
                    }
                    if (!skip_zoom_out_once) {
                        NativeGSSc.native_gl_scale(zoomValue[current_zoom_index]);
                    }
                } else {
                    e2_x = e1_.getX();
                    e2_y = e1_.getY();
                }
                Log.e("LiveVideoForRoom", String.format("ACTION_MOVE-- e1 = (%f, %f); e2 = (%f, %f), onFling()", this.e1_x, this.e1_y, e2_x, e2_y));
                break;
            }
            default:
                break;
        }

        // While digitally scaled every touch is consumed here; otherwise the gesture detector
        // decides whether the event is handled.
        if (!video_digital_scaled) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * With exactly two pointers this is the distance between the fingers; with any other count it
     * is the distance of the first pointer from the view origin.
     */
    private float spacing(WrapMotionEvent event) {
        float x = 0, y = 0;
        try {
            if (2 == event.getPointerCount()) {
                x = event.getX(0) - event.getX(1);
                y = event.getY(0) - event.getY(1);
            } else {
                x = event.getX(0);
                y = event.getY(0);
            }
        } catch (java.lang.ClassCastException e) {
            Log.e("LiveVideoForRoom", "motion event error!!!");
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player is reset before the layout changes for the new orientation.
        subLivePlayer.resetFrameWhenDeviceRotated();
        super.onConfigurationChanged(newConfig);
        Log.i("LiveVideoForRoom", "onConfigurationChanged");

        glviewLyoutControlforZoonInOut(false);

        mViewPager.setScrollble(true);
        // colorAlertDialog is dereferenced whenever colorPicker is set, so the two are expected to
        // be set together.
        if (colorPicker != null && colorAlertDialog.isShowing()) {
            Log.i("LiveVideoForRoom", "color picker init");
            colorPicker.init();
        }
        // Change based on orientation
        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            // When rotated to landscape before rendering has started, the portrait texture size is
            // recorded and the activity is forced back to portrait.
            if (!start_rendering) {
                liveHeight = textureView.getHeight();
                liveWidth = textureView.getWidth();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            SB_layout_landspace.setVisibility(View.INVISIBLE);

            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);

            // In landscape the volume bar is shown only when audio_command_control is 1; otherwise
            // both bars are hidden unless recording is active. The seek bar position is vvv * 10,
            // so vvv = 5 gives 50.
            if (audio_command_control != 1) {
                if (!isRecording){
                    volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            } else {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            }

            // titleBarHeight comes from buttonlayout, which was set to GONE just above, so in
            // landscape it is likely 0 and touch filtering by title bar stops hiding the top of
            // the screen.
            titleBarHeight = buttonlayout.getHeight();

        } else {
            if (audio_command_control != 1) {
                if (!isRecording){
                    volumeSeekBar.setProgress((int) (vvv * 10));
                    SB_layout.setVisibility(View.GONE);
                    SB_layout_landspace.setVisibility(View.GONE);
                }
            } else {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
            }

            RelativeLayout buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.VISIBLE);

            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);

            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            deviceLayout.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.INVISIBLE);

            titleBarHeight = buttonlayout.getHeight();
        }
    }

    private void setPortalLayoutParams() {
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top margin equals the button bar height, so the video area starts below the bar.
        lp.setMargins(0, buttonlayout.getHeight(), 0, 0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(lp);

        ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        // Restores the portrait size recorded in onConfigurationChanged. The params are changed in
        // place without setLayoutParams, so they take effect only on the next layout pass.
        slp.height = liveHeight;
        slp.width = liveWidth;
        slp.topMargin = 0;
        slp.leftMargin = 0;
    }

    private void setLandscapeLayoutParams() {
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(lp);

        DisplayMetrics metrics = new DisplayMetrics();
        // The texture fills the full display in landscape.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        slp.height = height;
        slp.width = width;
        slp.topMargin = 0;
        slp.leftMargin = 0;
        textureView.setLayoutParams(slp);
    }

    private void stopConnection(){

        // The room slot for this channel is cleared and the channel is marked NORMAL before the
        // camera connection is stopped in the background.
        LiveVideoActivityZ.room_index[use_channel_number] = 0;

        VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL));

        end_6666 = true;
        Log.i("LiveVideoForRoom", "stopConnection");
        if(mHandler != null)
        {
            // The periodic connection info task is removed so it does not run after stopping.
            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        }
        new StopCameraConnecttion().execute(cd);
    }

    private void pauseConnection(){

        new pauseConnection().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        unRegisterUpdateListener();
        end = true;
        end_6666 = true;

        if(networkStateReceiver != null)
        {
            unregisterReceiver(networkStateReceiver);
        }
        if(make_Connection_Handler != null)
        {
            make_Connection_Handler.removeCallbacksAndMessages(null);
        }

        resultCode = Activity.RESULT_CANCELED;

        // A two-way audio session still open (button_status 0) is closed with command 0 before
        // leaving.
        if (button_status == 0) {
            audio_command_control = 0;
            new support_two_way().execute(cd.camId);
        }
        // A recording in progress is ended; the file path is named after the camera id.
        if (1 == record_status) {
            record_status = 0;

            path =  getFileStreamPath(cd.camId).toString();
            new support_recording().execute(cd.camId);
        }

        // For non-admin logins the stored credentials are cleared before the camera object is
        // returned to the caller.
        if (1 != zwave_control_Camera.save_admin) {
            zwave_control_Camera.save_account = "";
            zwave_control_Camera.save_password = "";
        }


        stopRecording();

        audioPlayStarted = false;
        start_rendering = false;

        bundle = new Bundle();
        intent = new Intent();
        bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
        intent.putExtras(bundle);

        // Opened from a push message: pause the connection.
        if (isFromPush == true)
        {
            pauseConnection();
        }
        // isFromPush is static, so it is reset here to keep the next instance from seeing the old
        // value.
        isFromPush = false;

        try {
            // audioPlayer is static and shared; flush, stop and release run before it is set to
            // null so the next create_audio starts from a fresh track.
            if (audioPlayer != null) {
                audioPlayer.flush();
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
            if (socket_6666 != null && !socket_6666.isClosed()) {
                socket_6666.close();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        socket_6666 = null;

        if(null != push_play_status && push_play_status.equals("open"))
        {
            Log.e("LiveVideoForRoom","Screen turns ON!");
        }

        if(gen_handler != null)
        {
            gen_handler.removeCallbacksAndMessages(null);
        }

        // The result intent carries the camera object back, and the result code is always
        // RESULT_CANCELED.
        setResult(resultCode, intent);

        Log.i("LiveVideoForRoom", "onDestroy");
        super.onDestroy();
    }

    /**
     * The sample rate is chosen from the size of the received audio: under 2304 bytes uses 8000
     * Hz, otherwise 32000 Hz. The buffer is four times the platform minimum (minBufferSize << 2),
     * and the final argument 1 selects streaming mode.
     */
    public static void create_audio() {
        if (audio_recvdBytes < 2304) {
            minBufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, 1);
            // 700 frames at 8000 Hz is about 87.5 ms between position notifications; 280 frames at
            // 32000 Hz is 8.75 ms.
            audioPlayer.setPositionNotificationPeriod(700);
        } else {
            minBufferSize = AudioTrack.getMinBufferSize(32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, 1);
            audioPlayer.setPositionNotificationPeriod(280);
        }
    }

}
