/*
 * startPlay builds a fresh SVideoPlayer2 on the view's texture and wires its seek-bar, end-of-file
 * and state callbacks to this view's listeners. It then registers the player with VideoCenter and
 * sends the start request from a pool thread. That thread waits until the native GSSc thread is
 * running and not closing, then sends one UDP datagram. stopPlay stops and unregisters the player
 * and clears isPlayingVideo, so the next startPlay begins from scratch; detaching the view from
 * its window calls stopPlay.
 */
package com.cydenex.svplayer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.softplayer.GLTextureView;
import com.cydenex.utility.LogUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The view that plays one recording of a camera's SD card (the recording that a push points at):
 * it asks the GSSc port 6037 to start the playback (GSS_MSG_PLAYBACK_START_REQ 0x50 with the
 * camera, its password, the recording's start time and the kind of playback), then plays the
 * frames that arrive on channel 0 through a seekable player, and tells the page when it starts,
 * ends or loses the connection.
 */
public class SVRemotePlaybackPlayer extends RelativeLayout implements SVideoPlayer2.SimpleOnGestureListener {
    private static final String TAG = "SVRemotePlaybackPlayer";

    /**
     * The only kind; its ordinal, 0, is the byte sent in TLV 0x6a.
     */
    public enum PlayType {SD_CARD}

    public interface SimpleOnGestureListener {
        void onViewTap(View view, float x, float y);

        boolean onDoubleTap(View view, MotionEvent motionEvent);
    }

    public interface PlayerEventListener {
        void onEvent();
    }

    public interface PlaybackFileEndListener {
        void onPlayToEnd();

        void onDiskFull(int err);
    }

    private final GLTextureView textureView;
    private final TextView statusText;
    private SVideoPlayer2 player;
    /**
     * Empty until setPlayGatewayInformation is called; a request sent before that carries empty
     * strings.
     */
    private String camId = "", password = "";
    /**
     * Sent as decimal text in TLV 0x69; for example, 12345 becomes the five characters "12345".
     */
    private long playTime;
    private PlayType playType = PlayType.SD_CARD;
    /**
     * isPlayingVideo stops startPlay from building a second player. lockDoubleClick is kept so
     * that a player built later gets the same setting.
     */
    private boolean doNotBlackWhenFileFinish, lockDoubleClick, isPlayingVideo;
    private PlayerEventListener startPlayListener, disconnectListener, fileFinishListener, finishStopListener;
    private SimpleOnGestureListener gestureListener;
    private com.cydenex.svplayer.decorator.RemotePlaybackDecorator.OnSeekBarProgressUpdateListener progressListener;
    private PlaybackFileEndListener playbackFileEndListener;

    public SVRemotePlaybackPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attach set to true, so both views found below are children of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.svplayer_layout, this, true);
        textureView = view.findViewById(R.id.svTextureView);
        statusText = view.findViewById(R.id.liveStatusText);
    }

    /** The camera to play from; the account is not part of a playback request. */
    public void setPlayGatewayInformation(String camId, String account, String password, boolean fromPush) {
        // fromPush is not stored either.
        this.camId = camId;
        this.password = password;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPlaybackType(PlayType playType) {
        this.playType = playType;
    }

    public void setDoNotBlackWhenFileFinish(boolean doNotBlack) {
        this.doNotBlackWhenFileFinish = doNotBlack;
    }

    public void setStartPlayListener(PlayerEventListener listener) {
        this.startPlayListener = listener;
    }

    public void setDisconnectListener(PlayerEventListener listener) {
        this.disconnectListener = listener;
    }

    public void setFileFinishListener(PlayerEventListener listener) {
        this.fileFinishListener = listener;
    }

    public void setFinishStopListener(PlayerEventListener listener) {
        this.finishStopListener = listener;
    }

    public void setGestureListener(SimpleOnGestureListener listener) {
        this.gestureListener = listener;
    }

    public void setSeekBarProgressUpdateListener(com.cydenex.svplayer.decorator.RemotePlaybackDecorator.OnSeekBarProgressUpdateListener listener) {
        this.progressListener = listener;
    }

    public void setPlaybackFileEndListener(PlaybackFileEndListener listener) {
        this.playbackFileEndListener = listener;
    }

    public boolean isPlayingVideo() {
        return isPlayingVideo;
    }

    public void startPlay() {
        // A second call while playing does nothing, so settings changed in the meantime apply only
        // after stopPlay and a new start.
        if (isPlayingVideo) {
            return;
        }
        isPlayingVideo = true;
        statusText.setVisibility(VISIBLE);
        statusText.setText(R.string.lvideo_connecting);
        player = new SVideoPlayer2(getContext(), textureView, false);
        player.enablePlaybackSeekBar();
        player.isPlayRemotePlayback();
        player.setPlaybackMode(PlaybackMode.FAST_FORWARD);
        player.setSimpleOnGestureListener(this);
        // Applies a lock that was set before this player existed.
        setLockDoubleClick(lockDoubleClick);
        player.setRemotePlaybackSeekbarUpdateListrner((playTimeMs, durationMs) -> {
            // Updates with a zero or unknown duration are dropped, so the listener only ever sees
            // positive durations.
            if (progressListener != null && durationMs > 0) {
                progressListener.onPlayTime(playTimeMs, durationMs);
            }
        });
        player.setOnPlayToFileEndListener(() -> {
            if (playbackFileEndListener != null) {
                playbackFileEndListener.onPlayToEnd();
            }
        });
        player.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {
            }

            @Override
            public void onDrawStart() {
                // Posted to the view's thread, so the view changes and startPlayListener run there
                // whichever thread reports the first drawn picture.
                post(() -> {
                    statusText.setVisibility(INVISIBLE);
                    textureView.setVisibility(VISIBLE);
                    if (startPlayListener != null) {
                        startPlayListener.onEvent();
                    }
                });
            }

            @Override
            public void onFileFinish() {
                // By default the picture is hidden when the file ends;
                // setDoNotBlackWhenFileFinish(true) keeps the last picture visible.
                if (!doNotBlackWhenFileFinish) {
                    textureView.setVisibility(INVISIBLE);
                }
                if (fileFinishListener != null) {
                    fileFinishListener.onEvent();
                }
            }

            @Override
            public void onTimeout() {
                // Shows the disconnect text but leaves the player and isPlayingVideo as they are;
                // stopping is left to the page.
                statusText.setVisibility(VISIBLE);
                statusText.setText(R.string.disconnect);
                if (disconnectListener != null) {
                    disconnectListener.onEvent();
                }
            }

            @Override
            public void onInitCodecError() {
                statusText.setVisibility(VISIBLE);
                // A codec setup failure only shows a message; no listener is told.
                statusText.setText(R.string.device_not_support_too_much_video);
            }
        });
        // Registered before the request is sent; stopPlay unregisters this same object.
        VideoCenter.getInstance().register(player);
        // Sending may wait on the native thread, so it runs off the UI thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this::sendStartRequest);
    }

    /** GSS_MSG_PLAYBACK_START_REQ: camera (TLV 2), password (3), file start time (0x69), kind (0x6a). */
    private void sendStartRequest() {
        // Polls every 100 ms, with no limit, until the native GSSc thread reports a nonzero status
        // and no close is pending. An interrupt drops the request without telling any listener.
        while (NativeGSSc.native_get_thread_status() == 0 || GSScNativeManager.getInstance().isWaitClose()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        TLVArray tlvs = new TLVArray();
        // TLV order: type 1 carries one zero byte, then come the camera, password, time and kind,
        // and type 0xfe with no bytes ends the list.
        tlvs.add(new TLV(1, new byte[]{0}, TLV.VERSION.ONE));
        tlvs.add(new TLV(2, camId, TLV.VERSION.ONE));
        tlvs.add(new TLV(3, password, TLV.VERSION.ONE));
        tlvs.add(new TLV(0x69, String.valueOf(playTime), TLV.VERSION.ONE));
        tlvs.add(new TLV(0x6a, new byte[]{(byte) playType.ordinal()}, TLV.VERSION.ONE));
        tlvs.add(new TLV(0xfe, new byte[0], TLV.VERSION.ONE));
        byte[] message = new GSScMessage((byte) 0x50, tlvs, TLV.VERSION.ONE).toByteArray();
        NativeGSSc.native_start_callback();
        try (DatagramSocket socket = new DatagramSocket()) {
            // One datagram with no retry; neither the reply nor the frames are read here.
            socket.send(new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037));
        } catch (Exception e) {
            LogUtils.e(TAG, "start playback: " + e);
            // A send failure reaches disconnectListener on the view's thread, while statusText
            // still shows the connecting text.
            post(() -> {
                if (disconnectListener != null) {
                    disconnectListener.onEvent();
                }
            });
        }
    }

    public void stopPlay() {
        // With no player, this only clears the flag and still fires finishStopListener, for
        // example when a view that never played is detached.
        if (player != null) {
            player.stop();
            VideoCenter.getInstance().unregister(player);
            player = null;
        }
        isPlayingVideo = false;
        if (finishStopListener != null) {
            finishStopListener.onEvent();
        }
    }

    public void pausePlay() {
        if (player != null) {
            player.pause();
        }
    }

    public void resumePlay() {
        if (player != null) {
            player.resume();
        }
    }

    /** Shows the picture at percent (0 to 1) of the part from the start up to stopPts. */
    public void seekTo(float percent, long stopPts) {
        if (player != null) {
            // percent is passed through unchecked.
            player.remoteSeekTo(percent, stopPts);
        }
    }

    public long getStartPts() {
        // 0 until startPlay has built a player, and 0 again after stopPlay.
        return player != null ? player.getStartPts() : 0L;
    }

    public long getEndPts() {
        return player != null ? player.getEndPts() : 0L;
    }

    public void resetVideoView() {
        if (player != null) {
            player.resetFrameWhenDeviceRotated();
        }
    }

    public void snapshot(String fileName) {
        // Ignored unless a player exists and is playing.
        if (player != null && isPlayingVideo) {
            player.takePhoto(fileName);
        }
    }

    public void setLockDoubleClick(boolean lock) {
        lockDoubleClick = lock;
        // Stored even when there is no player; startPlay applies it to the next player.
        if (player != null && lock) {
            player.lockDoubleClick();
        } else if (player != null) {
            player.unlockDoubleClick();
        }
    }

    @Override
    public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are never passed on from this view.
        return false;
    }

    @Override
    public void onViewTap(View v, float x, float y) {
        if (gestureListener != null) {
            // Passes this view rather than the texture view, so the listener sees the playback
            // view.
            gestureListener.onViewTap(this, x, y);
        }
    }

    @Override
    public boolean onDoubleTap(View v, MotionEvent e) {
        // Returns false when there is no listener, leaving the double tap unhandled.
        return gestureListener != null && gestureListener.onDoubleTap(this, e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops playback when the view leaves its window, so the player does not keep running
        // after the page closes.
        stopPlay();
        super.onDetachedFromWindow();
    }
}
