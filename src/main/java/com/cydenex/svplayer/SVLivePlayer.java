/*
 * Shows a live camera stream in a RelativeLayout-based view and drives its connection by sending
 * request datagrams, built by CameraRequestDataFactory, to UDP port 6037 on the local host.
 * startPlay checks the gateway id, creates an SVideoPlayer2 on the GLTextureView, registers it
 * with VideoCenter and launches StartPlayTask, which waits on native state, sends the setup
 * request and reports the reply through ConnectionEventListener. stopPlay and
 * doStopThenRestartTask cancel that task, close its socket, send a stop request and release the
 * player. Player state callbacks post their view and listener work to the main looper, and
 * deviceUpdateStatus updates the shared flags isPlayingVideo, start2Way and canPanTile.
 * setPlayGatewayId must come before startPlay, and onDetachedFromWindow sets isDestory so later
 * callbacks leave the views alone.
 */
package com.cydenex.svplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.softplayer.GLTextureView;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts both as the visible player and as an event sink: it receives gesture callbacks from
 * SVideoPlayer2 (onFling, onViewTap, onDoubleTap) and status messages from
 * ZwaveDeviceUpdateListener through deviceUpdateStatus, having registered itself in
 * initPlayerLayout.
 */
public class SVLivePlayer extends RelativeLayout implements SVideoPlayer2.SimpleOnGestureListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    private final String TAG = "SVPlayer";

    /**
     * NORMAL and MOBILE are the two streamingType values; the type is passed into the setup
     * request and decides whether onDrawStart runs getNormalSettings or getMobileSettings.
     */
    public static final int NORMAL = 0;
    public static final int MOBILE = 1;

    /**
     * Has no members and SOURCE retention, so it only marks int parameters in source and leaves
     * nothing in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamingType {
    }

    /**
     * Its ordinal is the channel number put into every request and compared with the channel TLV
     * of incoming status messages; startPlay throws when VideoCenter refuses a player for it.
     */
    private PlayChannel playChannel = PlayChannel.ZERO;
    private LayoutInflater inflater;
    private View playerView;
    private SVideoPlayer2 livePlayer;
    private GLTextureView textureView;
    private TextView liveStatusText;
    private TextView recordingTimerText;
    /**
     * Set true at the start of startPlay, before any reply arrives, and cleared by stop, restart,
     * a setup timeout or IO error, and a failure reply; most public methods do nothing unless it
     * is true.
     */
    private boolean isPlayingVideo = false;
    /**
     * Kept apart from the player so the mute state survives stops and is applied again to the new
     * player in startPlay.
     */
    private boolean audioMute = false;
    private SimpleOnGestureListener gestureListener;
    private boolean canPanTile = false;
    /**
     * Flipped by TWO_WAY_STATUS messages in deviceUpdateStatus, not by the send methods; stopPlay
     * stops audio recording when it is still true.
     */
    private boolean start2Way = false;
    /**
     * Set only in onDetachedFromWindow and never cleared; once true, callbacks skip view changes
     * and most listener calls.
     */
    private boolean isDestory = false;
    /**
     * Remembered so onDrawStart can apply it to a player that did not exist when it was set;
     * startPlay resets it to false.
     */
    private boolean lockDoubleClick = false;
    private boolean lockPanTilt = false;
    private boolean isLocalRecording = false;
    /**
     * Empty means unset; setPlayGatewayId and startPlay together leave only 9-character ids, and
     * the senders below also require exactly 9 characters before sending.
     */
    private String gatewayId = "";
    private String gatewayVideoPW = "";
    /**
     * Updated from any motor status message carrying TLV type 40, with no channel check.
     */
    private int modelId = -1;
    private int streamingType = NORMAL;

    private Timer recordingTimer;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Stays 0 until a settings reply arrives; onDrawStart reads 0 as "not yet queried". Both
     * settings fields are written from the query thread.
     */
    private int fpsSettings = 0;
    private int micEnabled = 0;

    boolean support_temperature = false;
    /**
     * These keep their initial values until a GATEWAY_TEMPERATURE_STATUS message fills them;
     * support_temperature becomes true on the first such message and nothing sets it back.
     */
    int current_temperature = 200;
    int temperature_type = -1;
    int temperature_alarm = 0;

    private OnStateChangeListener stateChangeListener;
    private ConnectionEventListener connectionEventListener;
    /**
     * Per-gateway directory under the app's private files, created in startPlay and passed to the
     * setup request as a path string.
     */
    private File dir;

    /**
     * Receives the outcome of the setup request and later connection events; every method gets the
     * channel ordinal. onTimeOut is raised both for a setup timeout and for other IO errors in
     * StartPlayTask.
     */
    public interface ConnectionEventListener {
        void onConnectSuccess(int channel);

        void onConnectFail(int channel, CameraFailReasonParseData data);

        void onTimeOut(int channel);

        void onVideoDisconnect(int channel);

        void onTemperatureUpdate(int channel, boolean support_temperature, int current_temperature, int temperature_type, int temperature_alarm);
    }

    /**
     * Relays SVideoPlayer2 state changes, plus onStopFinish from stopPlay; every call is made from
     * a runnable posted to the main looper and only while the view is not detached.
     */
    public interface OnStateChangeListener {
        void onWaitData(int channel);

        void onDrawStart(int channel);

        void onInitCodecError(int channel);

        void onTimeout(int channel);

        void onStopFinish(int channel);

        void onFileFinish(int channel);
    }

    /**
     * Outward gesture callbacks; the view handed to them is this player rather than the inner
     * video view.
     */
    public interface SimpleOnGestureListener {
        boolean onDoubleTap(View view, MotionEvent motionEvent);

        void onViewTap(View view, float x, float y);
    }

    /**
     * Hides with INVISIBLE rather than GONE; the touch handlers read an invisible status text as
     * "nothing to restart" and a hidden one in onViewTap as "video is showing".
     */
    public void showLiveStatusText(boolean b) {
        if (b) {
            liveStatusText.setVisibility(VISIBLE);
        } else {
            liveStatusText.setVisibility(INVISIBLE);
        }
    }

    public void setStreamingType(@StreamingType int streamingType) {
        this.streamingType = streamingType;
    }

    public int getStreamingType() {
        return streamingType;
    }

    public SVLivePlayer(Context context) {
        super(context);
        initPlayerLayout();
    }

    public SVLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayerLayout();
    }

    public SVLivePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayerLayout();
    }

    /**
     * Called by every constructor. Registers this view with AudioRecordingManager and
     * ZwaveDeviceUpdateListener for its lifetime; onDetachedFromWindow undoes both registrations.
     */
    private void initPlayerLayout() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        playerView = inflater.inflate(R.layout.svplayer_layout, this, true);
        liveStatusText = (TextView) playerView.findViewById(R.id.liveStatusText);

        textureView = (GLTextureView) playerView.findViewById(R.id.svTextureView);

        recordingTimerText = (TextView) playerView.findViewById(R.id.recordingTimerText);

        // Force receive RT status
        AudioRecordingManager.getInstance().registerPlayer(this);
        ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
        ZwaveDeviceUpdateListener.instance().startAutoUpdate();

        View reLayout = playerView.findViewById(R.id.relayout);
        // Always returns false so the touch still reaches other handlers; it only restarts the
        // stream when the status text is visible, not showing the connecting text, and a gateway
        // id is set.
        reLayout.setOnTouchListener((v, event) -> {
            LogUtils.e(TAG, "relayout setOnTouchListener -> doStopThenRestart");

            if (liveStatusText.getVisibility() == VISIBLE
                    && liveStatusText.getText().toString().equals(getResources().getString(R.string.lvideo_connecting))) {
                LogUtils.e(TAG, "relayout setOnTouchListener -> is connecting not need to send");
                return false;
            }

            if (liveStatusText.getVisibility() == INVISIBLE) {
                LogUtils.e(TAG, "relayout setOnTouchListener -> 不存再==沒有cam so not need to send");
                return false;
            }

            if (gatewayId.equalsIgnoreCase("")) {
                LogUtils.e(TAG, "relayout setOnTouchListener -> gatewayId 為空 so not need to send");
                return false;
            }

            // Runs for every touch event that passes the checks, so one gesture can queue more
            // than one restart task.
            doStopThenRestart();
            return false;

        });
    }

    /**
     * Accepts ids of 9 or more characters, while startPlay rejects ids longer than 9, so only
     * exactly 9 passes both: "123456789" plays, "12345678" throws here, "1234567890" passes here
     * but throws in startPlay.
     */
    public void setPlayGatewayId(String gatewayId, String gatewayVideoPW) throws RuntimeException {
        if (gatewayId.length() >= 9) {
            this.gatewayId = gatewayId;
            this.gatewayVideoPW = gatewayVideoPW;
        } else {
            throw new RuntimeException("gatewayId must be 9 digit numbers...");
        }
    }

    public void setPlayChannel(PlayChannel playChannel) {
        this.playChannel = playChannel;
    }

    public void setGestureListener(SimpleOnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setConnectionEventListener(ConnectionEventListener connectionEventListener) {
        this.connectionEventListener = connectionEventListener;
    }

    public void setStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.stateChangeListener = onStateChangeListener;
    }

    public boolean isPlayingVideo() {
        return isPlayingVideo;
    }

    public int getPlayChannel() {
        return playChannel.ordinal();
    }

    public boolean isCanPanTile() {
        return canPanTile;
    }

    public boolean isStart2Way() {
        return start2Way;
    }

    public boolean isLocalRecording() {
        return isLocalRecording;
    }


    /**
     * True only while playing and once the player reports a resolution, so it stays false between
     * startPlay and the first decoded frames.
     */
    public boolean hasVideoResolution() {
        boolean hasResolution = false;
        if (isPlayingVideo && livePlayer != null && livePlayer.getVideoResolution() != null) {
            hasResolution = true;
        }
        return hasResolution;
    }

    public int getFpsSettings() {
        return this.fpsSettings;
    }

    public int getMicEnabled() {
        return this.micEnabled;
    }

    /**
     * Only reaches the player while playing; otherwise it just logs.
     */
    public void resetVideoView() {
        if (livePlayer != null && isPlayingVideo) {
            livePlayer.resetFrameWhenDeviceRotated();
        } else {
            LogUtils.e(TAG, "resetVideoView: player is not ready or is not playing video.");
        }
    }

    /**
     * Stored even with no player, so the next startPlay sets volume 0 or 1 from it.
     */
    public void muteAudioSound(boolean isMute) {
        this.audioMute = isMute;
        if (livePlayer != null) {
            livePlayer.setAudioVolume(this.audioMute ? 0F : 1F);
        }
    }

    public void changeViewScale(boolean isFullScale) {
        if (livePlayer != null && isPlayingVideo) {
            livePlayer.changeViewScale(isFullScale);
        }
    }

    /**
     * Returns -1 as a "no player" value when nothing is playing.
     */
    public int getSpeedUpFlag() {
        return (livePlayer != null && isPlayingVideo) ? livePlayer.getSpeedUpFlag() : -1;
    }

    /**
     * Returns false when nothing is playing.
     */
    public boolean getBuffEmptyFlag() {
        return (livePlayer != null && isPlayingVideo) ? livePlayer.getBuffEmptyFlag() : false;
    }

    /**
     * Pushed to the player only while playing; otherwise the stored value is applied later in
     * onDrawStart.
     */
    public void setLockDoubleClick(boolean lockDoubleClick) {
        this.lockDoubleClick = lockDoubleClick;
        if (livePlayer != null && isPlayingVideo) {
            Log.d(TAG, "setLockDoubleClick: " + lockDoubleClick);
            if (this.lockDoubleClick) {
                livePlayer.lockDoubleClick();
            } else {
                livePlayer.unlockDoubleClick();
            }
        }
    }

    public boolean isLockPanTilt() {
        return lockPanTilt;
    }

    /**
     * While set, onFling returns before computing any pan-tilt command.
     */
    public void setLockPanTilt(boolean lockPanTilt) {
        this.lockPanTilt = lockPanTilt;
    }

    /**
     * Logs and returns when already playing; throws RuntimeException for an empty or over-long
     * gateway id and when VideoCenter refuses the channel. The order is status text, flags,
     * directory, player, registration, LAN check, listeners, then the background setup task.
     */
    public void startPlay() throws RuntimeException {
        LogUtils.i(TAG, "call startPlay channel:" + playChannel.ordinal() + " GOGOGO!!!");
        if (!isPlayingVideo) {
            if (gatewayId.equals("")) {
                throw new RuntimeException("gatewayId cannot be null.");
            }

            if (gatewayId.length() > 9) {
                throw new RuntimeException("gatewayId must be 9 numbers.");
            }

            // show connect text
            liveStatusText.setVisibility(VISIBLE);
            liveStatusText.setText(R.string.lvideo_connecting);
            // Set before any network work so a second call during connection logs instead of
            // building a second player.
            isPlayingVideo = true;
            start2Way = false;
            canPanTile = false;
            lockDoubleClick = false;

            // Create file by gatewayId
            dir = getContext().getFileStreamPath(gatewayId);
            // getFileStreamPath names a file inside the app's files directory after the gateway
            // id; the mkdir result is not checked.
            if (!dir.exists()) {
                dir.mkdir();
            }

            // Initialize the SVideoView and set touch events
            livePlayer = new SVideoPlayer2(getContext(), textureView, true);
            // The buffer is keyed by the channel ordinal, and the stored mute state is applied
            // right away.
            livePlayer.enablePlaybackBuffer(playChannel.ordinal());
            livePlayer.setAudioVolume(this.audioMute ? 0F : 1F);
            // A refused registration throws after the player was created and isPlayingVideo was
            // set true.
            if (!VideoCenter.getInstance().register(livePlayer)) {
                String errorMSG = "camID:" + gatewayId +
                        " \"your channel:\" + playChannel.ordinal() + \" has been used, \" +\n                        " +
                        "\"please call method setPlayChannel(PlayChannel playChannel) to change another channel!!!\"";
                AppErrorReporter.reportLiveTime(errorMSG);
                String msg = "your channel:" + playChannel.ordinal() + " has been used, " +
                        "please call method setPlayChannel(PlayChannel playChannel) to change another channel!!!";
                throw new RuntimeException(msg);
            }

            // The native LAN check runs on the calling thread before the setup task starts.
            if (NativeGSSc.native_checkCameraIsInLan(gatewayId)) {
                livePlayer.setIsInLan();
            }

            livePlayer.resetFrameWhenDeviceRotated();
            livePlayer.setSimpleOnGestureListener(this);
            // Each callback reports to AppErrorReporter on the calling thread, then, unless
            // detached, posts its view and listener work to the main looper.
            livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
                @Override
                public void onInitCodecError() {
                    AppErrorReporter.reportLiveTime("camID:" + gatewayId + " onInitCodecError");
                    if (!isDestory) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(() -> {
                            LogUtils.e(TAG, "startPlay fail channel:" + playChannel.ordinal() + " reason: player onInitCodecError");
                            liveStatusText.setVisibility(VISIBLE);
                            liveStatusText.setText(R.string.device_not_support_too_much_video);

                            if (stateChangeListener != null) {
                                stateChangeListener.onInitCodecError(playChannel.ordinal());
                            }
                        });
                    }
                }

                @Override
                public void onDrawStart() {
                    AppErrorReporter.reportLiveTime("camID:" + gatewayId + " onDrawStart");
                    if (!isDestory) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(() -> {
                            // stopPlay or a restart may have released the player between the post
                            // and this run, so the stale draw start is dropped.
                            if (livePlayer == null) {
                                return;
                            }
                            // set ZOOM
                            if (lockDoubleClick) {
                                livePlayer.lockDoubleClick();
                            } else {
                                livePlayer.unlockDoubleClick();
                            }

                            // set view
                            liveStatusText.setVisibility(INVISIBLE);
                            textureView.setVisibility(VISIBLE);

                            if (stateChangeListener != null) {
                                stateChangeListener.onDrawStart(playChannel.ordinal());
                            }

                            // Queries settings only while fpsSettings is 0, and stopPlay does not
                            // reset it: if the first reply gives a frame rate of 15, later draw
                            // starts skip the query; a reply of 0 leads to another query next
                            // time.
                            if (fpsSettings == 0) {
                                if (streamingType == MOBILE && livePlayer != null)
                                    getMobileSettings();
                                else if (streamingType == NORMAL && livePlayer != null)
                                    getNormalSettings();
                            }
                        });
                    }
                }

                @Override
                public void onFileFinish() {
                    AppErrorReporter.reportLiveTime("camID:" + gatewayId + " onFileFinish");
                    if (!isDestory) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(() -> {
                            if (stateChangeListener != null) {
                                stateChangeListener.onFileFinish(playChannel.ordinal());
                            }
                        });
                    }
                }

                // Wait network buffing
                @Override
                public void onWaitData() {
                    AppErrorReporter.reportLiveTime("camID:" + gatewayId + " onWaitData");
                    if (!isDestory) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(() -> {
                            if (stateChangeListener != null) {
                                stateChangeListener.onWaitData(playChannel.ordinal());
                            }
                        });
                    }
                }

                @Override
                public void onTimeout() {
                    AppErrorReporter.reportLiveTime("camID:" + gatewayId + " onTimeout");
                    if (!isDestory) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(() -> {
                            LogUtils.e(TAG, "startPlay fail channel:" + playChannel.ordinal() + " reason: player onTimeout");
                            liveStatusText.setVisibility(VISIBLE);
                            liveStatusText.setText(R.string.disconnect);

                            if (stateChangeListener != null) {
                                stateChangeListener.onTimeout(playChannel.ordinal());
                            }
                        });
                    }
                }
            });

            //Call gss to start play
            startPlayTask = new StartPlayTask();
            // Kept in startPlayTask so stopPlay and doStopThenRestartTask can cancel it and close
            // its socket; it runs on the shared thread pool, not the serial AsyncTask executor.
            startPlayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            String msg = "camID:" + gatewayId + " StartPlayTask()";
            AppErrorReporter.reportLiveTime(msg);
        } else {
            LogUtils.e(TAG, "startPlay: video is playing, need call disconnect first... " + playChannel.ordinal());
        }

    }

    public void setIsInLan() {
        if (livePlayer != null) {
            livePlayer.setIsInLan();
        }
    }

    /**
     * Sends one settings request from a new thread and waits up to 10 seconds for a single reply
     * of at most 1024 bytes; a timeout throws SocketTimeoutException, an IOException, so both
     * fields keep their old values.
     */
    private void getNormalSettings() {
        new Thread(() -> {
            try (DatagramSocket sock = new DatagramSocket()) {
                byte[] message = CameraRequestDataFactory.getCameraNormalSetting(gatewayId, playChannel.ordinal());
                sock.send(new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037));

                // timeout unit ms
                byte[] resBuf = new byte[1024];
                // The timeout is set after the send but before receive, which is the only blocking
                // call.
                sock.setSoTimeout(10 * 1000);
                DatagramPacket packet = new DatagramPacket(resBuf, resBuf.length);
                sock.receive(packet);
                VideoSettingsData res = new VideoSettingsData();
                res.Parse(resBuf);
                fpsSettings = res.frameRate;
                micEnabled = res.micEnabled;
                Log.i(TAG, "getNormalSettings micEnabled:" + micEnabled);
                Log.i(TAG, "getNormalSettings FPS:" + fpsSettings);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Same exchange as getNormalSettings but with the mobile request and MobileSettingsData
     * parsing.
     */
    private void getMobileSettings() {
        new Thread(() -> {
            try (DatagramSocket sock = new DatagramSocket()) {
                byte[] message = CameraRequestDataFactory.getCameraMobileSetting(gatewayId, playChannel.ordinal());
                sock.send(new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037));

                // timeout unit ms
                byte[] resBuf = new byte[1024];
                sock.setSoTimeout(10 * 1000);
                DatagramPacket packet = new DatagramPacket(resBuf, resBuf.length);
                sock.receive(packet);
                MobileSettingsData res = new MobileSettingsData();
                res.Parse(resBuf);
                fpsSettings = res.frameRate;
                micEnabled = res.micEnabled;
                Log.i(TAG, "getMobileSettings micEnabled:" + micEnabled);
                Log.i(TAG, "getMobileSettings FPS:" + fpsSettings);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Teardown runs in three stages: cancel the setup task at once, send the stop request on a new
     * thread, then release the player and reset the view on the main looper. Safe to call when
     * nothing is playing.
     */
    public void stopPlay() {
        String msg = "camID:" + gatewayId + " stopPlay()";
        AppErrorReporter.reportLiveTime(msg);
        msg = "call stopPlay channel:" + playChannel.ordinal() + " GOGOGO!!!";
        LogUtils.i(TAG, msg);
        // cancel(true) interrupts the task's wait loops, and closing its socket makes a blocked
        // receive throw SocketException, which the task only logs.
        if (startPlayTask != null) {
            startPlayTask.cancel(true);
            if (startPlayTask.startPlaySock != null) {
                startPlayTask.startPlaySock.close();
            }
        }

        // The send runs off the calling thread because socket IO is blocked on the main thread by
        // Android.
        new Thread(() -> {
            try {
                // An empty or non-9-character id skips the stop request but still reaches the
                // teardown in finally.
                if(!gatewayId.equals("") && gatewayId.length() == 9) {
                    DatagramSocket sock = new DatagramSocket();
                    byte[] message = CameraRequestDataFactory.stopCameraConnection(gatewayId, playChannel.ordinal());

                    String stopMsg = "send1 stopPlay channel:" + playChannel.ordinal();
                    LogUtils.i(TAG, stopMsg);
                    sock.send(new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037));

                    stopMsg = "send2 stopPlay channel:" + playChannel.ordinal();
                    LogUtils.i(TAG, stopMsg);
                    sock.close();
                }
            } catch (Exception e) {
                String errorMeg = "stopPlay channel:" + playChannel.ordinal() + " Error = " + e.toString();
                LogUtils.i(TAG, errorMeg);
            } finally {
                // Runs whether the send worked, failed or was skipped, so the player is always
                // released and isPlayingVideo cleared.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    if (livePlayer != null) {
                        livePlayer.stop();
                        VideoCenter.getInstance().unregister(livePlayer);
                        livePlayer = null;
                        String stopMsg = "send3 stopPlay channel:" + playChannel.ordinal();
                        LogUtils.i(TAG, stopMsg);
                    }
                    // When detached, the views are left alone and onStopFinish is not called.
                    if (!isDestory) {
                        textureView.setVisibility(INVISIBLE);
                        liveStatusText.setVisibility(VISIBLE);
                        liveStatusText.setText(R.string.lvideo_connecting);
                    }
                    isPlayingVideo = false;

                    if (stateChangeListener != null && !isDestory) {
                        String stopMsg = "stopPlay channel:" + playChannel.ordinal() + " call stateChangeListener !!!";
                        LogUtils.i(TAG, stopMsg);
                        stateChangeListener.onStopFinish(playChannel.ordinal());
                    }

                    String stopMsg = "stopPlay channel:" + playChannel.ordinal() + " complete!!!";
                    LogUtils.i(TAG, stopMsg);

                    // Ends an active two-way session here, since its status message may never come
                    // once the stream is stopped.
                    if (start2Way) {
                        LogUtils.w(TAG, "start2Waying so do StopRecording !!!");
                        start2Way = false;
                        AudioRecordingManager.getInstance().stopRecording(this);
                    }
                });
            }
        }).start();
    }

    /**
     * Unlike stopPlay, the restart path releases the player only after the stop request has been
     * sent, and then calls startPlay again.
     */
    private void doStopThenRestart() {
        doStopThenRestartTask task = new doStopThenRestartTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only sends the request; start2Way and audio recording change when the matching
     * TWO_WAY_STATUS message arrives in deviceUpdateStatus.
     */
    public void sendStartTwoWayAudioCmd() {
        if (livePlayer != null && isPlayingVideo) {
            LogUtils.d(TAG, "TwoWayAudio - sendStartTwoWayAudioCmd = " + playChannel.ordinal());

            if(!gatewayId.equals("") && gatewayId.length() == 9) {
                new Thread(() -> {
                    try (DatagramSocket socket = new DatagramSocket()) {
                        byte[] message = CameraRequestDataFactory.setTwoWayStatus(playChannel.ordinal(), true);
                        socket.send(new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        } else {
            LogUtils.e(TAG, "playVideo: video is not playing, need call play live first...");
        }
    }

    /**
     * Mirrors sendStartTwoWayAudioCmd with the status flag false; recording stops when the reply
     * toggles start2Way.
     */
    public void sendStopTwoWayAudioCmd() {
        if (livePlayer != null && isPlayingVideo) {
            LogUtils.d(TAG, "TwoWayAudio - sendStopTwoWayAudioCmd = " + playChannel.ordinal());
            if(!gatewayId.equals("") && gatewayId.length() == 9) {
                new Thread(() -> {
                    try (DatagramSocket socket = new DatagramSocket()) {
                        byte[] message = CameraRequestDataFactory.setTwoWayStatus(playChannel.ordinal(), false);
                        socket.send(new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        } else {
            LogUtils.e(TAG, "playVideo: video is not playing, need call play live first...");
        }
    }

    /**
     * The status text is hidden by onDrawStart, so a visible text means no frame has been drawn
     * yet and nothing is captured.
     */
    public void snapshot(String fname) {
        if (livePlayer != null && isPlayingVideo && liveStatusText.getVisibility() != VISIBLE) {
            livePlayer.takePhoto(fname);
        } else {
            LogUtils.e(TAG, "playVideo: video is not playing, need call play live first...");
        }
    }

    /**
     * Returns null when not playing or before the first frame is drawn.
     */
    public Bitmap snapshotWithMotionDetector() {
        if (livePlayer != null && isPlayingVideo && liveStatusText.getVisibility() != VISIBLE) {
           return livePlayer.snapshotWithMotionDetector();
        } else {
            LogUtils.e(TAG, "playVideo: video is not playing, need call play live first...");
        }
        return null;
    }

    /**
     * Takes a local icon first, then sends the start request on an io thread; the timer and
     * isLocalRecording are set only in the completion callback on the main thread. A failed send
     * goes to the empty error callback and leaves both unchanged.
     */
    public void startLocalRecording() {
        if (!isLocalRecording && isPlayingVideo) {
            String localImgPath = getContext().getFileStreamPath(gatewayId) + "/loacl_image.png";
            livePlayer.takeLocalIcon(localImgPath);

            String cachePath = getContext().getFileStreamPath(gatewayId).toString();

            // onComplete is called whether or not a request was sent, so the timer also starts
            // when the id check fails.
            mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<String>) e -> {
                if (!gatewayId.equals("") && gatewayId.length() == 9) {
                    DatagramSocket sock = new DatagramSocket();
                    byte[] message = CameraRequestDataFactory.startLocalRecording(playChannel.ordinal(), gatewayId, cachePath, true);
                    sock.send(new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037));
                    sock.close();
                }
                e.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                            },
                            e -> {

                            },
                            () -> {
                                recordingTimer = new Timer();
                                recordingTimerText.setVisibility(VISIBLE);
                                // Delay 0 with a 1000 ms period, so the first tick runs at once
                                // and shows 00:01.
                                recordingTimer.schedule(new ShowRecordingClickTimer(recordingTimerText), 0, 1000);

                                isLocalRecording = true;
                            }));
        }
    }

    /**
     * Clears isLocalRecording and the timer at once; the stop request is sent on an io thread, and
     * its completion only sets the same flag again.
     */
    public void stopLocalRecording() {
        if (isLocalRecording) {
            String cachePath = getContext().getFileStreamPath(gatewayId).toString();

            mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<String>) e -> {
                if (!gatewayId.equals("") && gatewayId.length() == 9) {
                    DatagramSocket sock = new DatagramSocket();
                    byte[] message = CameraRequestDataFactory.startLocalRecording(playChannel.ordinal(), gatewayId, cachePath, false);
                    sock.send(new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037));
                    sock.close();
                }
                e.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                            },
                            e -> {
                            },
                            () -> isLocalRecording = false));
        }

        // A cancelled Timer cannot be scheduled again, which is why startLocalRecording creates a
        // new one each time.
        if (recordingTimer != null) {
            recordingTimer.cancel();
        }

        recordingTimerText.setVisibility(GONE);
        isLocalRecording = false;
    }

    /**
     * Sends the request on an io thread; all three callbacks are empty, so success and failure are
     * both ignored.
     */
    public void triggerCameraSpeakerAlarm() {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<String>) e -> {
            if (!gatewayId.equals("") && gatewayId.length() == 9) {
                DatagramSocket sock = new DatagramSocket();
                byte[] message = CameraRequestDataFactory.triggerCameraSpeakerAlarm(gatewayId, playChannel.ordinal());
                sock.send(new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037));
                sock.close();
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                        },
                        e -> {
                        },
                        () -> {

                        }));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * isDestory is set before stopPlay so its posted teardown skips view changes and onStopFinish;
     * clearing the disposables drops pending recording and alarm callbacks.
     */
    @Override
    protected void onDetachedFromWindow() {
        LogUtils.i(TAG, "Call onDetachedFromWindow");
        isDestory = true;
        stopPlay();
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
        AudioRecordingManager.getInstance().unRegisterPlayer(this);
        mCompositeDisposable.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Dispatches on updateState and walks the message's TLVs in order; a channel TLV (type 1) sets
     * tempChannel and later TLVs in the same message are matched against it. TLVs [1:2, 43:1] on
     * channel 2 set canPanTile true, but if 43 came first tempChannel would still be -1 and
     * nothing would change.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState updateState, byte[] message, ZwaveDeviceUpdateListener.DeviceType deviceType) {

        LogUtils.i(TAG, "Update status: " + updateState.toString());
        // -1 never equals an ordinal, so TLVs before any channel TLV are never applied to this
        // player.
        int tempChannel = -1;

        // current channel can pan tile control ?
        if (updateState.ordinal() == ZwaveDeviceUpdateListener.UpdateState.MOTOR_CONTROL_STATUS.ordinal()) {
            GSScMessage msg = new GSScMessage(message);
            for (TLV tlv : msg.getTlvs()) {
                if (tlv.getType() == 1) { // GSS_VAR_CHANNEL
                    if (tlv.getBuffer().length > 0) {
                        // Masking with 0xff reads the byte as unsigned, so a channel byte of 0xC8
                        // gives 200 rather than -56.
                        tempChannel = (int) (tlv.getBuffer()[0] & 0xff); // get Byte
                    }
                } else if (tlv.getType() == 43) {
                    if (tlv.getBuffer().length > 0) {
                        if (playChannel.ordinal() == tempChannel) {
                            canPanTile = (tlv.getBuffer()[0] & 0xff) == 1;

                            String msgLog = "MOTOR_CONTROL_STATUS can control: " + canPanTile
                                    + ", channel: " + tempChannel;
                            LogUtils.i(TAG, msgLog);
                        }
                    }
                } else if (tlv.getType() == 40) { // GSS_VAR_IPCAM_MODEL_ID
                    // Read with no length check and no channel match.
                    modelId = tlv.getBuffer()[0] & 0xff; // get Byte

                    String msgLog = "MOTOR_CONTROL_STATUS -> GSS_VAR_IPCAM_MODEL_ID: " + modelId
                            + ", channel: " + tempChannel;
                    LogUtils.i(TAG, msgLog);
                }
            }
        } else if (updateState.ordinal() == ZwaveDeviceUpdateListener.UpdateState.TWO_WAY_STATUS.ordinal()) {
            GSScMessage msg = new GSScMessage(message);
            for (TLV tlv : msg.getTlvs()) {
                if (tlv.getType() == 1) { // GSS_VAR_CHANNEL
                    if (tlv.getBuffer().length > 0) {
                        tempChannel = (int) (tlv.getBuffer()[0] & 0xff); // get Byte
                    }
                } else if (tlv.getType() == 177) { // GSS_MSG_AUDIO_CONTROL_REP
                    if (tlv.getBuffer().length > 0) {
                        if (playChannel.ordinal() == tempChannel) {
                            // Each matching type 177 TLV flips start2Way: the first starts
                            // recording, the next stops it. A start is skipped once detached, but
                            // a stop always runs.
                            if (!start2Way) {
                                if (!isDestory) {
                                    start2Way = true;

                                    String msgLog = "GSS_MSG_AUDIO_CONTROL_REP can 2way: " + start2Way
                                            + " start channel: " + tempChannel;
                                    LogUtils.i(TAG, msgLog);
                                    AudioRecordingManager.getInstance().startRecording(this);
                                }
                            } else {
                                start2Way = false;

                                String msgLog = "GSS_MSG_AUDIO_CONTROL_REP can 2way: " + start2Way
                                        + " stop channel: " + tempChannel;
                                LogUtils.i(TAG, msgLog);
                                AudioRecordingManager.getInstance().stopRecording(this);
                            }
                        }
                    }
                }
            }
        } else if (updateState.ordinal() == ZwaveDeviceUpdateListener.UpdateState.GATEWAY_TEMPERATURE_STATUS.ordinal()) {
            // Set before parsing, so any temperature message marks support even if it holds no
            // values for this channel.
            support_temperature = true;
            GSScMessage msg = new GSScMessage(message);
            for (TLV tlv : msg.getTlvs()) {
                if (tlv.getType() == 1) { // GSS_VAR_CHANNEL
                    if (tlv.getBuffer().length > 0) {
                        tempChannel = (int) (tlv.getBuffer()[0] & 0xff); // get Byte

                        String msgLog = "GATEWAY_TEMPERATURE_STATUS -> GSS_VAR_CHANNEL: " + tempChannel;
                        LogUtils.i(TAG, msgLog);
                    }
                } else if (tlv.getType() == 170) {
                    if (tlv.getBuffer().length > 0) {
                        // Taken without masking, so it is signed: a byte of 0xF6 reads as -10.
                        current_temperature = tlv.getBuffer()[0]; // get Byte

                        String msgLog = "GATEWAY_TEMPERATURE_STATUS -> current_temperature: " + current_temperature;
                        LogUtils.i(TAG, msgLog);
                    }
                } else if (tlv.getType() == 173) {
                    if (tlv.getBuffer().length > 0) {
                        temperature_type = (int) (tlv.getBuffer()[0] & 0xff); // get Byte

                        String msgLog = "GATEWAY_TEMPERATURE_STATUS -> temperature_type: " + temperature_type;
                        LogUtils.i(TAG, msgLog);
                    }
                } else if (tlv.getType() == 175) {
                    if (tlv.getBuffer().length > 0) {
                        temperature_alarm = (int) (tlv.getBuffer()[0] & 0xff); // get Byte

                        String msgLog = "GATEWAY_TEMPERATURE_STATUS -> temperature_alarm: " + temperature_alarm;
                        LogUtils.i(TAG, msgLog);
                    }
                }
            }

            // The fields above change for any channel, but the listener hears only when the
            // channel TLV matches this player.
            if (playChannel.ordinal() == tempChannel) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    if (connectionEventListener != null) {
                        connectionEventListener.onTemperatureUpdate(playChannel.ordinal(), support_temperature, current_temperature, temperature_type, temperature_alarm);
                    }
                });
            }


        } else if (updateState.ordinal() == ZwaveDeviceUpdateListener.UpdateState.RECONNECT.ordinal()) {
            // A matching channel stops the stream and reports onVideoDisconnect on the main
            // looper, then shows the disconnect text 100 ms later.
            GSScMessage msg = new GSScMessage(message);
            for (TLV tlv : msg.getTlvs()) {
                if (tlv.getType() == 1) { // GSS_VAR_CHANNEL
                    if (tlv.getBuffer().length > 0) {
                        tempChannel = (int) (tlv.getBuffer()[0] & 0xff); // get Byte
                        final int reConnectChannel = tempChannel;
                        if (playChannel.ordinal() == tempChannel) {
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(() -> {
                                stopPlay();

                                if (connectionEventListener != null) {
                                    connectionEventListener.onVideoDisconnect(reConnectChannel);
                                }

                                String msgLog = "0xF2 RECONNECT -> GSS_VAR_CHANNEL: " + reConnectChannel;
                                LogUtils.i(TAG, msgLog);
                            });

                            // The delayed post runs after the first main-looper post, which
                            // already started stopPlay.
                            Handler mainHandler2 = new Handler(Looper.getMainLooper());
                            mainHandler2.postDelayed(() -> {
                                liveStatusText.setVisibility(VISIBLE);
                                liveStatusText.setText(R.string.disconnect);
                            }, 100);
                        }
                    }
                }
            }
        } else {
            // Other update states are only logged.
            GSScMessage msg = new GSScMessage(message);
            for (TLV tlv : msg.getTlvs()) {
                if (tlv.getType() == 1) { // GSS_VAR_CHANNEL
                    if (tlv.getBuffer().length > 0) {
                        tempChannel = (int) (tlv.getBuffer()[0] & 0xff); // get Byte

                        String msgLog = "OTHER -> GSS_VAR_CHANNEL:" + tempChannel;
                        LogUtils.i(TAG, msgLog);
                    }
                } else {
                    String msgLog = "OTHER -> type:" + tlv.getType();
                    LogUtils.i(TAG, msgLog);
                }
            }
        }
    }

    /**
     * The most recent setup task; stop and restart reach its socket through it.
     */
    StartPlayTask startPlayTask;

    /**
     * The result is the raw reply buffer, or null when cancelled, interrupted or failed; only
     * onPostExecute interprets it.
     */
    private class StartPlayTask extends AsyncTask<Void, Void, byte[]> {
        // Each task's own socket, so that a later task's start does not take it over.
        DatagramSocket startPlaySock;

        public StartPlayTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected byte[] doInBackground(Void... voids) {
            // Polls every 100 ms until the native status is non-zero; Thread.interrupted clears
            // the interrupt flag, so after cancel(true) the isCancelled check below is what stops
            // the task.
            while (NativeGSSc.native_get_thread_status() == 0 && (!Thread.interrupted())) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // Then polls every 200 ms while the native manager is waiting for a close.
            while (GSScNativeManager.getInstance().isWaitClose() && (!Thread.interrupted())) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // A stop that came while waiting sends no setup request.
            if (isCancelled()) {
                return null;
            }

            // Built after the waits so it uses the gateway id, password and channel current at
            // send time.
            byte[] message = CameraRequestDataFactory.SetupLiveConnection(gatewayId, gatewayVideoPW, dir.toString(),
                    playChannel.ordinal(), streamingType);

            try {
                // Waits up to 60 seconds for the setup reply.
                startPlaySock = new DatagramSocket();
                startPlaySock.setSoTimeout(60000);
                DatagramPacket sendPacket = new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037);
                // The native callback is started before the request goes out.
                NativeGSSc.native_start_callback();

                String msgLog = "call StartPlayTask send:" + playChannel.ordinal() + " GOGOGO!!!";
                LogUtils.i(TAG, msgLog);
                startPlaySock.send(sendPacket);

                byte[] buf = new byte[2048];
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                // Receives one reply of up to 2048 bytes; the whole buffer is returned, not
                // trimmed to the packet length.
                startPlaySock.receive(packet);
                startPlaySock.close();
                startPlaySock = null;

                // Null is assigned after closing so finally does not close it a second time.
                return buf;

            } catch (SocketTimeoutException ste) {
                // A 60-second timeout shows the disconnect text, clears isPlayingVideo and raises
                // onTimeOut on the main looper.
                if (!isDestory) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        liveStatusText.setVisibility(VISIBLE);
                        liveStatusText.setText(R.string.disconnect);
                        isPlayingVideo = false;

                        LogUtils.e(TAG, "startPlay channel:" + playChannel.ordinal() + " Error: " + ste.toString());

                        if (connectionEventListener != null) {
                            connectionEventListener.onTimeOut(playChannel.ordinal());
                        }
                    });
                }
            } catch (SocketException se) {
                // SocketException is what a receive throws when stop or restart closes the socket;
                // only a warning is logged and the state is left to that caller. It must be caught
                // before IOException, its supertype.
                LogUtils.w(TAG, "startPlay channel:" + playChannel.ordinal() + "Change Connect So Colse Socket It's ok !!! -> Warning : " + se.toString());
            } catch (IOException e) {
                // Other IO errors are handled like a timeout.
                if (!isDestory) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        liveStatusText.setVisibility(VISIBLE);
                        liveStatusText.setText(R.string.disconnect);
                        isPlayingVideo = false;

                        LogUtils.e(TAG, "startPlay channel:" + playChannel.ordinal() + " Error: " + e.toString());

                        if (connectionEventListener != null) {
                            connectionEventListener.onTimeOut(playChannel.ordinal());
                        }
                    });
                }
            } finally {
                // Closes the socket on every exception path that left it open.
                if (startPlaySock != null)
                    startPlaySock.close();
            }
            return null;
        }


        /**
         * Runs on the main thread; AsyncTask does not call it for a cancelled task, so a reply
         * that reaches a cancelled task is dropped.
         */
        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            if (bytes != null) {
                // Do what message return
                CameraFailReasonParseData resParseData = new CameraFailReasonParseData(bytes);
                String msgLog = "startPlay channel:" + playChannel.ordinal() + "reason:" + resParseData.failReason;
                LogUtils.i(TAG, msgLog);

                // A response code of 0 is success; anything else picks a message from failReason.
                if (resParseData.responseCode == 0) {
                    if (!isDestory && connectionEventListener != null) {
                        connectionEventListener.onConnectSuccess(playChannel.ordinal());
                    }
                } else {
                    // Reasons not listed fall to the generic connection-failed text.
                    int reasonStringRes = R.string.lvideo_connection_failed;
                    switch (resParseData.failReason) {
                        case 0x01:
                            reasonStringRes = R.string.lvideo_password_error;
                            break;
                        case 0x02:
                            reasonStringRes = R.string.lvideo_user_full;
                            break;
                        case 0x03:
                            reasonStringRes = R.string.lvideo_subcamera_offline;
                            break;
                        case 0x07:
                            reasonStringRes = R.string.lvideo_connection_failed;
                            break;
                        case 0x0F:
                        case 0x1B:
                            reasonStringRes = R.string.lvideo_access_denied;
                            break;
                        default:
                            reasonStringRes = R.string.lvideo_connection_failed;
                            break;
                    }
                    // These view changes run even when detached; only the listener call checks
                    // isDestory.
                    liveStatusText.setVisibility(VISIBLE);
                    liveStatusText.setText(reasonStringRes);
                    isPlayingVideo = false;

                    if (!isDestory && connectionEventListener != null) {
                        connectionEventListener.onConnectFail(playChannel.ordinal(), resParseData);
                    }
                }
            }
        }
    }

    /**
     * Elapsed-time display for local recording; run executes on the Timer's own thread and posts
     * the text to the view's thread.
     */
    private class ShowRecordingClickTimer extends TimerTask {
        private TextView tv;
        private final String formatStr = "%02d";
        /**
         * Minutes are not capped, so after 100 minutes the display reads 100:00.
         */
        private int second = 0;
        private int min = 0;

        public ShowRecordingClickTimer(TextView tv) {
            this.tv = tv;
        }

        /**
         * Counts one second per tick and carries at 60: the 61st tick gives min 1, second 1, shown
         * as 01:01.
         */
        @Override
        public void run() {
            second++;
            if (second == 60) {
                min++;
                second = 0;
            }

            tv.post(() -> {
                String showTimeStr = String.format(formatStr, min) + ":" + String.format(formatStr, second);
                tv.setText(showTimeStr);
            });
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  Handle video player view events
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onFling(View e1, MotionEvent lastEvent, MotionEvent happenEvent, float velocityX, float velocityY) {
        // Turns a fling into a pan-tilt command while playing and pan-tilt is allowed; the larger
        // axis picks the direction code (8 or 9 horizontal, 6 or 7 vertical) and the distance in
        // quarters of the view size picks step 0, 1 or 2. Always returns false.
        if (livePlayer != null && isPlayingVideo) {
            if (isLockPanTilt()) {
                return false;
            }

            float beginX, beginY, endX, endY, distanceX, distanceY;

            beginX = lastEvent.getX(); // 開始座標x
            beginY = lastEvent.getY(); // 開始座標y
            endX = happenEvent.getX(); // 結束座標x
            endY = happenEvent.getY(); // 結束座標y
            int direction = 0;
            int step = 0;

            if (!isCanPanTile()) {
                return false;
            }

            distanceX = endX - beginX;
            distanceY = endY - beginY;

            try {

                // A tie between the axes counts as horizontal.
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    direction = (0 < distanceX) ? 8 : 9;

                    // Quarters use integer division: for width 800, a distance of 300 is at least
                    // 200 and under 400, so step is 1; a leftward move gives direction 9.
                    if (Math.abs(distanceX) < (e1.getWidth() / 4)) {
                        step = 0;
                    } else if (Math.abs(distanceX) < ((e1.getWidth() / 4) * 2)) {
                        step = 1;
                    } else {
                        step = 2;
                    }

                } else {
                    direction = (0 < distanceY) ? 6 : 7;

                    if (Math.abs(distanceY) < (e1.getHeight() / 4)) {
                        step = 0;
                    } else if (Math.abs(distanceY) < ((e1.getHeight() / 4) * 2)) {
                        step = 1;
                    } else {
                        step = 2;
                    }
                }
                // Exceptions during the calculation are caught so a bad gesture does not end the
                // gesture callback.
                panTiltCamera(direction, step, playChannel.ordinal());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.e(TAG, "playVideo: video is not playing, need call play live first...");
        }
        return false;

    }

    /**
     * Needs a gesture listener: it forwards the tap only while playing with the status text
     * hidden, otherwise it restarts the stream unless it is still connecting.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        if (gestureListener != null) {
            if (isPlayingVideo && liveStatusText.getVisibility() == INVISIBLE) {
                LogUtils.e(TAG, "onViewTap -> Callback onViewTap");
                gestureListener.onViewTap(this, x, y);
            } else {
                LogUtils.e(TAG, "onViewTap -> doStopThenRestart");
                if (liveStatusText.getVisibility() == VISIBLE
                        && liveStatusText.getText().toString().equals(getResources().getString(R.string.lvideo_connecting))) {
                    LogUtils.e(TAG, "onViewTap -> is connecting not need to send");
                    return;
                }
                doStopThenRestart();
            }
        }
    }

    /**
     * Hands this player, not the inner view, to the listener; without a listener the double tap is
     * not consumed.
     */
    @Override
    public boolean onDoubleTap(View view, MotionEvent motionEvent) {
        if (gestureListener != null) {
            return gestureListener.onDoubleTap(this, motionEvent);
        }
        return false;
    }

    /**
     * The restart path: doInBackground sends the stop request, then onPostExecute on the main
     * thread releases the player and calls startPlay again.
     */
    private class doStopThenRestartTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends no matter what the id length is, and any failure is only logged; onPostExecute
         * still restarts.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                byte[] stopMessage = CameraRequestDataFactory.stopCameraConnection(gatewayId, playChannel.ordinal());
                DatagramSocket stopSock = new DatagramSocket();
                stopSock.setSoTimeout(10000);
                DatagramPacket stopPacket = new DatagramPacket(stopMessage, stopMessage.length, InetAddress.getLocalHost(), 6037);
                String msg = "call doStopThenRestartTask send: " + playChannel.ordinal() + " GOGOGO!!!";
                LogUtils.i(TAG, msg);
                stopSock.send(stopPacket);
                stopSock.close();
            } catch (Exception e) {
                String errorMsg = "doStopThenRestartTask channel:" + playChannel.ordinal() + "Error " + e.toString();
                LogUtils.e(TAG, errorMsg);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The previous start task, still waiting for its reply, ends as stopPlay ends it.
            if (startPlayTask != null) {
                // Ending the old task stops its reply from starting a second success or failure
                // report alongside the new task.
                startPlayTask.cancel(true);
                if (startPlayTask.startPlaySock != null) {
                    startPlayTask.startPlaySock.close();
                }
            }

            if (livePlayer != null) {
                livePlayer.stop();
                VideoCenter.getInstance().unregister(livePlayer);
                livePlayer = null;

                String msg = "doStopThenRestartTask channel:" + playChannel.ordinal();
                LogUtils.i(TAG, msg);
            }

            // Cleared before startPlay, which would otherwise log and return because playback
            // looks active.
            isPlayingVideo = false;
            String msg = "doStopThenRestartTask channel:" + playChannel.ordinal() + " complete!!!";
            LogUtils.i(TAG, msg);

            // startPlay runs its checks on the main thread, so an invalid id or refused channel
            // throws here.
            startPlay();
        }
    }

    /**
     * Sends a fixed 16-byte frame from a new thread, with channel, direction and step written into
     * bytes 8, 11 and 14; send failures are only logged.
     */
    private void panTiltCamera(final int direction, final int step, final int channel) {
        new Thread() {
            public void run() {
                int sendport = 6037;
                byte[] tbuf = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 0x0C, (byte) 0x01, (byte) 0x20, (byte) 0x01, (byte) 0x01, (byte) channel, (byte) 0x29, (byte) 0x01, (byte) direction, (byte) 0x2A, (byte) 0x01, (byte) step, (byte) 0xFE};
                try {
                    DatagramSocket socket = new DatagramSocket();
                    DatagramPacket tSendPacket = new DatagramPacket(tbuf, 16, InetAddress.getLocalHost(), sendport);
                    socket.send(tSendPacket);
                    socket.close();
                } catch (IOException ie) {
                    LogUtils.e(TAG, "IOException, ie = " + ie.toString());
                }
            }
        }.start();
    }

    /**
     * Returns null before startPlay and after the player is released.
     */
    public VideoResolution getVideoResolution() {
        if (livePlayer != null) {
            return livePlayer.getVideoResolution();
        } else {
            return null;
        }
    }

    /**
     * Reads the player's counter field directly; 0 when there is no player.
     */
    public long getVideoKbs() {
        if (livePlayer != null) {
            return livePlayer.videoKbs;
        } else {
            return 0L;
        }
    }

    /**
     * Same as getVideoKbs for the audio rate.
     */
    public int getAudioKbs() {
        if (livePlayer != null) {
            return livePlayer.audioKbs;
        } else {
            return 0;
        }
    }

    /**
     * Does nothing, without logging, before the first frame is drawn or when not playing.
     */
    public void takeIconPhoto(String fname) {
        if (livePlayer != null && isPlayingVideo && liveStatusText.getVisibility() != VISIBLE) {
            livePlayer.takeIconPhoto(fname);
        }
    }

    /**
     * Reaches the player whenever one exists, with no isPlayingVideo check.
     */
    public void pause() {
        if (livePlayer != null) {
            livePlayer.pause();
        }
    }

}
