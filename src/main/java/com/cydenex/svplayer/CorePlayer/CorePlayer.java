/*
 * Plays a stream of compressed video frames and PCM audio frames that callers push into two
 * queues. A video thread moves queued frames into a MediaCodec decoder that renders straight onto
 * the TextureView surface. An audio thread writes PCM into an AudioTrack and paces itself against
 * playingTimestamp, the presentation time of the last video frame released. The two threads and
 * the public pause, resume, stop and reset calls coordinate through the shared TASK_STATUS fields,
 * polling them every 10 ms. setupPCM must run before the first video frame is decoded, because
 * that frame starts the audio thread, which plays the track at once.
 */
package com.cydenex.svplayer.CorePlayer;

import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.cydenex.svplayer.PlaybackMode;
import com.cydenex.utility.AppErrorReporter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One instance drives one decoder and one audio track. Its two worker threads are created once
 * with the object and can only be started once.
 */
public class CorePlayer implements IPlayer, TextureView.SurfaceTextureListener {
    /**
     * Callbacks for playback events; onDidPlay and onDidFinishPlay are delivered on a new thread
     * each time they fire.
     */
    public interface OnDecodePlayerPlaybackListener {
        void onDidPlay();

        void onDidFinishPlay();

        void onInitCodecError(String error);

        void onDiskFull(int freeSpace);
    }

    /**
     * Each worker thread's lifecycle. A caller requests a state ending in ING, such as PAUSING,
     * and the worker thread confirms it by switching to the matching state, such as PAUSED.
     */
    enum TASK_STATUS {
        TASK_RUNNING, TASK_STOPPING, TASK_STOPPED, TASK_PAUSING, TASK_PAUSED
    }

    private static final String TAG = "CorePlayer";
    /**
     * Output dequeue timeout in microseconds, so 10 ms.
     */
    private static final int timeoutUs = 10000;
    /**
     * Input dequeue timeout in microseconds, so 50 ms.
     */
    private static final int enqueueTimeoutUs = 50000;
    private static int MAX_BUFFER_SIZE_MS = 50;
    /**
     * 50 * 10 = 500 ms; used as the audio lead limit in fast forward.
     */
    private static int MAX_AUDIO_SIZE_MS_FOR_PLAYBACK = MAX_BUFFER_SIZE_MS * 10;
    private static int MAX_BUFFER_SIZE_MS_FOR_PLAYBACK = MAX_BUFFER_SIZE_MS * 10;
    private static final long DROP_FRAME_MINIMAL_TIME_MS = -(500);
    /**
     * Poll interval for every busy-wait loop in the class.
     */
    private static final long SHORT_SLEEP_TME_IN_MS = 10;

    private TextureView textureView;
    private AudioTrack audioTrack = null;
    private MediaCodec decoder = null;
    private MediaCodec.BufferInfo bufferInfo = null;
    private long videoWidth, videoHeight;
    /**
     * The queues hold frames pushed by callers until a worker thread takes them;
     * LinkedBlockingQueue lets the caller and the worker threads use them concurrently.
     */
    private Queue<CacheFrame> audioQueue = new LinkedBlockingQueue<>();
    private Queue<CacheFrame> videoQueue = new LinkedBlockingQueue<>();
    /**
     * The locks guard only writes of the status fields; the loops read those fields without taking
     * the locks.
     */
    private Object videoLock = new Object();
    private Object audioLock = new Object();
    /**
     * avFrameFinished tells both threads to exit once their queue is empty; startAudioTask makes
     * sure the audio thread is started only from the first decoded frame.
     */
    private boolean avFrameFinished = false, isPlayRemotePlayback = false, startAudioTask = false;
    private TASK_STATUS videoTaskStatus = TASK_STATUS.TASK_STOPPED, audioTaskStatus = TASK_STATUS.TASK_STOPPED;
    private float volume = 1.0f;

    /**
     * A Thread object can be started only once, so once this task ends a later setup call does not
     * start it again.
     */
    private Thread videoTaskTreahd = new Thread(new Runnable() {
        public void run() {
            videoTask();
        }
    });
    private Thread audioTaskTreahd = new Thread(new Runnable() {
        public void run() {
            audioTask();
        }
    });

    /**
     * Zero means no frame has been shown since the last start, resume or reset. Otherwise it holds
     * the wall-clock ms at which stream time zero would have played.
     */
    private long videoStartTime = 0;
    /**
     * Stays -1 until the first output frame, so inputs sent before any output are counted in
     * inputCounter and inputPts.
     */
    private long videoStartTime2 = -1;
    private long inputCounter = 0;
    private long inputPts = -1;
    /**
     * Presentation time in ms of the last video output buffer; the audio thread paces its writes
     * against it.
     */
    private long playingTimestamp = 0;
    private SpeedManager speedManager = new SpeedManager();
    private float frameAvg = 0;
    private int speedUp = 0;
    /**
     * -1 until video output appears. The audio thread waits while it is negative, which keeps
     * sound from starting before the picture.
     */
    private long videoReleasePts = -1;
    private int retryTimes = 0;
    private int nullAudioDataCounts = 0;
    private long audioReleasePts = -1;
    private int audioCounts = 0;
    /**
     * Non-zero while the audio thread is waiting for video to reach an audio frame's timestamp.
     * During that time the audio queue survives cleanup, and the buffer size counts only video.
     */
    private long hasSetFlushFlagPts = 0;
    /**
     * Set once the end marker frame arrives; after that addVideoFrame always reports success.
     */
    private boolean hasReceiveEndFlag = false;
    private PlaybackMode mode = PlaybackMode.NORMAL;
    private OnDecodePlayerPlaybackListener onDecodePlayerPlaybackListener;

    public CorePlayer(TextureView textureView) {
        setupTextureView(textureView);
    }

    public CorePlayer(TextureView textureView, OnDecodePlayerPlaybackListener onDecodePlayerPlaybackListener) {
        this.onDecodePlayerPlaybackListener = onDecodePlayerPlaybackListener;
        setupTextureView(textureView);
    }

    /**
     * Registers this object as the surface listener, so destroying the surface stops playback.
     */
    private void setupTextureView(TextureView textureView) {
        this.textureView = textureView;
        this.textureView.setSurfaceTextureListener(this);
    }

    // ======================================================================================== //
    private boolean isBufferFull(CacheFrame cache, long videoPts, boolean isVideo) {
        if (cache != null) {
            if (mode == PlaybackMode.FAST_FORWARD) {
                if (isVideo) {
                    return videoPts - cache.timestampMS > MAX_BUFFER_SIZE_MS;
                }
                return videoPts - cache.timestampMS > MAX_AUDIO_SIZE_MS_FOR_PLAYBACK;
            } else {
                return videoPts - cache.timestampMS > MAX_BUFFER_SIZE_MS;
            }
        }

        return false;
    }
    // ===================================== end =============================================== //

    // NOTE: thread
    // ======================================================================================== //
    private void audioSynchronizedSet(TASK_STATUS status) {
        synchronized (audioLock) {
            audioTaskStatus = status;
        }
    }

    private void videoSynchronizedSet(TASK_STATUS status) {
        synchronized (videoLock) {
            videoTaskStatus = status;
            Log.d("DevTest", "change videoSynchronizedSet: " + status.toString());
        }
    }

    /**
     * Runs on the video thread. It confirms a pause request by setting PAUSED, then spins until
     * another thread changes the status: resume sets RUNNING, stop sets STOPPING.
     */
    private void videoWaitForPause() {
        if (videoTaskStatus == TASK_STATUS.TASK_PAUSING) {
            videoSynchronizedSet(TASK_STATUS.TASK_PAUSED);
            while (videoTaskStatus == TASK_STATUS.TASK_PAUSED) {
                SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
            }
        }
    }

    /**
     * Same handshake as the video side, for the audio thread.
     */
    private void audioWaitForPause() {
        if (audioTaskStatus == TASK_STATUS.TASK_PAUSING) {
            audioSynchronizedSet(TASK_STATUS.TASK_PAUSED);
            while (audioTaskStatus == TASK_STATUS.TASK_PAUSED) {
                SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
            }
        }
    }

    // ====================================== end =============================================== //

    // MARK: Decoder
    // ======================================================================================== //
    // NOTE: codec
    private void initCodec(String mime, MediaFormat format) throws IOException {
        // KEY_WIDTH and KEY_HEIGHT must be present in the format, since getInteger throws when a
        // key is missing.
        bufferInfo = new MediaCodec.BufferInfo();
        videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        decoder = MediaCodec.createDecoderByType(mime);
        // Output goes to a new Surface wrapping the TextureView's SurfaceTexture, so released
        // buffers appear on screen without any copy here.
        decoder.configure(format, new Surface(textureView.getSurfaceTexture()), null, 0);
        decoder.start();
    }

    /**
     * Walks the regular codec list and returns the first codec that supports the format and
     * accepts configure with the given surface. The codec is configured but not started. Returns
     * null when the format or surface is null, or when no codec qualifies.
     */
    private MediaCodec configDecoder(MediaFormat format, Surface surface) {
        if (format == null || surface == null) {
            return null;
        }
        MediaCodec codec = null;
        final String mimeType = format.getString(MediaFormat.KEY_MIME);
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo codecInfo : mediaCodecList.getCodecInfos()) {
            Log.d("DevTest", String.format("configDecoder info:%s", codecInfo.getName()));
            // Any codec whose name contains this substring is skipped outright.
            if (codecInfo.getName().contains("Exynos")) {
                continue;
            }
            try {
                // getCapabilitiesForType throws IllegalArgumentException for a codec that lacks
                // the MIME type, so that case also moves on to the next codec.
                if (!codecInfo.getCapabilitiesForType(mimeType).isFormatSupported(format)) {
                    continue;
                }
            } catch (IllegalArgumentException e) {
                continue;
            }
            try {
                codec = MediaCodec.createByCodecName(codecInfo.getName());
            } catch (IOException e) {
                continue;
            }
            try {
                codec.configure(format, surface, null, 0);
                Log.d("DevTest", String.format("configDecoder successful:%s", codecInfo.getName()));
                return codec;
            } catch (IllegalArgumentException | IllegalStateException e) {
                if (codec != null) {
                    codec.release();
                }
            }
        }
        return null;
    }

    // ======================================= end ============================================== //

    // MARK: PCM Audio track
    // ======================================================================================== //
    private void initAudioTrack(int streamType,
                                int sampleRateInHz,
                                int channelConfig,
                                int audioFormat,
                                int mode,
                                int audioSessionId) {
        // In every branch the buffer size is the platform minimum for the given rate, channel mask
        // and encoding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // A session id of -1 means no session id was given.
            if (audioSessionId == -1) {
                audioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat,
                        AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat), mode);
            } else {
                audioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat,
                        AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat), mode, audioSessionId);
            }
        } else {
            if (audioSessionId == -1) {
                // On this path streamType and mode are not passed; the builder sets media usage
                // and music content type, and leaves the transfer mode at its default.
                audioTrack = new AudioTrack.Builder()
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        .setAudioFormat(new AudioFormat.Builder()
                                .setEncoding(audioFormat)
                                .setSampleRate(sampleRateInHz)
                                .setChannelMask(channelConfig)
                                .build())
                        .setBufferSizeInBytes(AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat))
                        .build();
            } else {
                // With a session id on newer releases, the stream type is fixed to STREAM_MUSIC,
                // whatever streamType holds.
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat,
                        AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat), mode, audioSessionId);;
            }
        }
        // Applies the volume stored by setAudioVolume, so a volume set before the track exists
        // still takes effect.
        audioTrack.setVolume(volume);
    }
    // ======================================= end ============================================== //

    // MARK: Release
    // ======================================================================================== //
    private void releaseCodec() {
        // Safe to call repeatedly; a null decoder means there is nothing to release.
        if (decoder == null) { //Not init
            return;
        }
        // If stop or release throws, the error is logged, and decoder keeps its reference because
        // the null assignment is skipped.
        try {
            decoder.stop();
            decoder.release();
            decoder = null;
        } catch (Exception e) {
            Log.e(TAG, "MediaCodec release error:", e);
        }
    }

    private void releaseAudio() {
        if (audioTrack == null) { //Not init
            return;
        }
        try {
            // flush runs before stop, so queued PCM is thrown away rather than played out.
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        } catch (Exception e) {
            Log.e(TAG, "AudioTrack release error:", e);
        }
    }

    private void cleanAVFrameQueue() {
        // While the audio thread is holding for video to catch up, audio frames are kept and only
        // video is cleared.
        if (hasSetFlushFlagPts == 0) {
            audioQueue.clear();;
        }
        videoQueue.clear();
    }
    // ====================================== end =============================================== //

    // MARK: Start Thread
    // ======================================================================================== //
    private void startVideoTask() {
        // Checking for the NEW state makes repeated calls no-ops; a thread that has finished is
        // not started again.
        if (!this.videoTaskTreahd.isAlive() && this.videoTaskTreahd.getState() == Thread.State.NEW) {
            this.videoTaskTreahd.start();
        }
    }

    private void startAudioTask() {
        if (!this.audioTaskTreahd.isAlive() && this.audioTaskTreahd.getState() == Thread.State.NEW) {
            this.audioTaskTreahd.start();
        }
    }

    /**
     * The listener runs on its own short-lived thread, so slow listener code cannot delay the
     * decoder or audio loop.
     */
    private void startOnDidFinishTask() {
        if (this.onDecodePlayerPlaybackListener == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                onDecodePlayerPlaybackListener.onDidFinishPlay();
            }
        });
        thread.start();
    }

    private void startOnDidPlay() {
        if (this.onDecodePlayerPlaybackListener == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                onDecodePlayerPlaybackListener.onDidPlay();
            }
        });
        thread.start();
    }
    // ====================================== end =============================================== //

    // MARK: STOP - audio/video
    // ======================================================================================== //
    private void stopAudioTask() {
        // Only RUNNING or PAUSED are moved to STOPPING. Then the calling thread blocks until the
        // audio thread reports STOPPED. If the audio thread never ran, the status is already
        // STOPPED, so the call returns at once.
        if (audioTaskStatus == TASK_STATUS.TASK_RUNNING || audioTaskStatus == TASK_STATUS.TASK_PAUSED) {
            audioSynchronizedSet(TASK_STATUS.TASK_STOPPING);
        }
        while (audioTaskStatus != TASK_STATUS.TASK_STOPPED) {
            SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
        }
    }

    private void stopVideoTask() {
        if (videoTaskStatus == TASK_STATUS.TASK_RUNNING || videoTaskStatus == TASK_STATUS.TASK_PAUSED) {
            videoSynchronizedSet(TASK_STATUS.TASK_STOPPING);
        }
        while (videoTaskStatus != TASK_STATUS.TASK_STOPPED) {
            SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
        }
    }

    /**
     * Video stops first. The video thread's exit path also calls stopAudioTask, so both waits end
     * once each thread reports STOPPED.
     */
    private void stopPlayTask() {
        stopVideoTask();
        stopAudioTask();
    }

    /**
     * Hands one frame to the decoder and returns true when an input slot was obtained within 50
     * ms. A false result leaves the frame queued for the caller to retry. Timestamps go from ms to
     * µs: 1500 ms is sent as 1,500,000.
     */
    private boolean enQueueToDecoderInputBuffer(CacheFrame cf) {
        if (cf == null) {
            return false;
        }
        int inputIndex = -1;
        try {
            inputIndex = decoder.dequeueInputBuffer(enqueueTimeoutUs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (inputIndex >= 0) {
            // Before the first output frame, counts how many inputs were sent and remembers the
            // last input pts; getDecoderBufferPts reports that pts.
            if (videoStartTime2 == -1) {
                inputCounter++;
                inputPts = cf.timestampMS;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ByteBuffer[] buffers = decoder.getInputBuffers();
                // A one-byte non-key frame is the end-of-stream marker. It is sent as an empty
                // buffer carrying the EOS flag, and its byte is not decoded.
                if (cf.data.length == 1 && !cf.isKeyFrame) {
                    decoder.queueInputBuffer(inputIndex, 0, 0, cf.timestampMS*1000L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    buffers[inputIndex].put(cf.data);
                    decoder.queueInputBuffer(inputIndex, 0, cf.data.length, cf.timestampMS*1000L, 0);
                }
            } else {
                ByteBuffer inputBuffer = decoder.getInputBuffer(inputIndex);
                if (inputBuffer != null) {
                    // clear resets position and limit so the put starts at offset 0, which matches
                    // the offset of 0 passed to queueInputBuffer.
                    inputBuffer.clear();
                    if (cf.data.length == 1 && !cf.isKeyFrame) {
                        decoder.queueInputBuffer(inputIndex, 0, 0, cf.timestampMS*1000L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else {
                        inputBuffer.put(cf.data);
                        decoder.queueInputBuffer(inputIndex, 0, cf.data.length, cf.timestampMS*1000L, cf.isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    }
                }
            }
            return true;
        } else {
            Log.e(TAG, "Can't input to decoder,may cause ");
            return false;
        }
    }

    /**
     * Drains decoded frames for as long as the decoder returns them and the task is running. Each
     * frame updates playingTimestamp and goes to the surface. Only the first frame after a start,
     * resume or reset fires onDidPlay and rebases the clock.
     */
    private void tryDequeueAndRenderImage() {
        int outIndex = -1;
        try {
            outIndex = decoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        } catch (Exception e) {
            e.printStackTrace();
            AppErrorReporter.reportLiveTime("tryDequeueAndRenderImage GOGOGO GGG !!" + e.toString());
        }

        AppErrorReporter.reportLiveTime("tryDequeueAndRenderImage GOGOGO !! " + outIndex);

        while (outIndex >= 0) {
            // The flags are compared for equality, so a buffer carrying EOS together with other
            // flags is not caught here. On EOS the timestamp is recorded, and the buffer is
            // neither released nor rendered.
            if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                playingTimestamp = bufferInfo.presentationTimeUs / 1000;
                videoReleasePts = playingTimestamp;
                break;
            }

            if (videoStartTime == 0) {
                if (videoStartTime2 == -1 && inputCounter != 0 && inputPts != -1) {
                    Log.w("DevTest", "tryDequeueAndRenderImage show video inputCounter:" + inputCounter +", inputPts:" + inputPts);
                }
                startOnDidPlay();
                // Example: presentation time 2,000,000 µs (2000 ms) and wall clock 1,000,000 ms
                // give a start time of 998,000, the wall time at which stream time zero would have
                // played.
                videoStartTime = System.currentTimeMillis() - bufferInfo.presentationTimeUs / 1000;
                speedManager.reset();
            }

            videoStartTime2 = videoStartTime;
            // In live mode a non-zero speedUp sets the rate to 0.95; every other case uses 1.0.
            float speedRate = mode == PlaybackMode.LIVE ? speedUp != 0 ? 0.95f : 1.0f : 1.0f;
            if (mode == PlaybackMode.LIVE) {
                speedManager.preRender(bufferInfo.presentationTimeUs / 1000, 30, speedRate * 1.0f);
            } else if (mode == PlaybackMode.LOCAL_PLAYBACK) {
                speedManager.preRender(bufferInfo.presentationTimeUs / 1000, 30, 1);
            } else {
                speedManager.preRenderForFastForward(bufferInfo.presentationTimeUs / 1000, speedUp == 0);
            }

            playingTimestamp = bufferInfo.presentationTimeUs / 1000;
            videoReleasePts = playingTimestamp;

            // Audio starts on the first decoded video frame, so audioTrack must be set up by then,
            // because audioTask calls play on it at once.
            if (!this.startAudioTask) {
                this.startAudioTask = true;
                startAudioTask();
            }

            // Outside the running state, the output buffer is released without rendering and the
            // loop ends. A pause or stop therefore interrupts draining.
            decoder.releaseOutputBuffer(outIndex, videoTaskStatus == TASK_STATUS.TASK_RUNNING);

            if (videoTaskStatus == TASK_STATUS.TASK_RUNNING) {
                outIndex = decoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
            } else {
                outIndex = -1;
            }
        }
    }
    // ======================================= end ============================================== //

    // MARK: video task
    // ======================================================================================== //
    private void videoTask() {
        // Lets pause and stop requests target this thread as soon as it runs.
        videoSynchronizedSet(TASK_STATUS.TASK_RUNNING);

        while (videoTaskStatus == TASK_STATUS.TASK_RUNNING || videoTaskStatus == TASK_STATUS.TASK_PAUSING) {
            videoWaitForPause();

            // peek leaves the frame in the queue; it is removed only after the decoder accepts it,
            // so a failed attempt retries the same frame.
            CacheFrame cacheFrame = videoQueue.peek();
            // The loop ends only when the queue is empty and the producer has called
            // finishAddAVFrame; a stop request ends it too.
            boolean needBreak = cacheFrame == null && avFrameFinished;

            if (needBreak) {
                // Stops the audio thread before this thread reports STOPPED, so both are down once
                // stopVideoTask returns.
                stopAudioTask();
                break;
            }
            if (decoder != null) {
                if (cacheFrame != null) {
                    if (enQueueToDecoderInputBuffer(cacheFrame)) {
                        videoQueue.poll();
                        retryTimes = 0;
                    } else {
                        retryTimes += 1;
                        // After 51 failed input attempts in a row, each waiting up to 50 ms, the
                        // decoder is flushed to free its input slots; frames already in the
                        // decoder are discarded.
                        if (retryTimes > 50) {
                            retryTimes = 0;
                            if (decoder != null) {
                                Log.d("DevTest", "videoTask decoder flush...");
                                decoder.flush();
                            }
                        }
                    }
                }

                // Output is drained only while running, so a pending pause is confirmed on the
                // next pass without rendering.
                if (videoTaskStatus == TASK_STATUS.TASK_RUNNING) {
                    tryDequeueAndRenderImage();
                }
            }
        }

        Log.d("DevTest", "videoTask: is break the while loop...");
        // Status goes to STOPPED before the finish callback, so stop callers blocked in
        // stopVideoTask are released first.
        videoSynchronizedSet(TASK_STATUS.TASK_STOPPED);
        startOnDidFinishTask();
    }
    //======================================= end ============================================= //

    // MARK: audio task
    // ======================================================================================== //
    private void audioTask() {
        // Needs audioTrack to exist; the track starts playing before the first write.
        this.audioTrack.play();
        audioSynchronizedSet(TASK_STATUS.TASK_RUNNING);

        // Starts at 0 so that a volume change is applied on the first write; initAudioTrack has
        // already applied the initial volume.
        float lastVolume = 0.0f;

        while (audioTaskStatus == TASK_STATUS.TASK_RUNNING || audioTaskStatus == TASK_STATUS.TASK_PAUSING) {
            audioWaitForPause();
            CacheFrame audioFrame;

            CacheFrame cache = audioQueue.peek();

            // While SpeedManager reports fast forward, holds back any frame that is more than one
            // average frame interval ahead of video. Example: frameAvg 40, next frame 1100, video
            // at 1000: 1100 - 40 = 1060 > 1000, so the thread waits 10 ms and checks again.
            if (speedManager.getPlayMode() == SpeedManager.PlayMode.FAST_FORWARD &&
                    cache != null &&
                    cache.timestampMS - (int)frameAvg > playingTimestamp) {
                SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
                continue;
            }

            // 策略：快轉追影片
            // 音軌超前 CAL_PTS ms，就休眠 SHORT_SLEEP_TME_IN_MS
            if (mode == PlaybackMode.FAST_FORWARD &&
                    cache != null &&
                    cache.timestampMS - playingTimestamp > getCalPts() &&
                    !avFrameFinished) {
                SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
                continue;
            }

            // From here the frame has left the queue; if the task is no longer running it is
            // dropped without being written.
            audioFrame = audioQueue.poll();

            // NOTE: handle audio data。
            if (audioFrame != null) {
                // Holds the first write until video has produced output, so sound never runs ahead
                // of a blank screen.
                while (videoReleasePts < 0 && audioTaskStatus == TASK_STATUS.TASK_RUNNING) {
                    SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
                }

                nullAudioDataCounts = 0;
                audioReleasePts = audioFrame.timestampMS;

                if (audioTrack != null && audioTaskStatus == TASK_STATUS.TASK_RUNNING) {
                    if (lastVolume != this.volume) {
                        audioTrack.setVolume(this.volume);
                        lastVolume = this.volume;
                    }

                    // Any write ends a hold, so cleanup and buffer counting include audio again.
                    hasSetFlushFlagPts = 0;
                    // In streaming mode this write can block until the track has room, which also
                    // paces the loop.
                    audioTrack.write(audioFrame.data, 0, audioFrame.data.length);

                    audioCounts++;

                    CacheFrame audioFrame2 = this.audioQueue.peek();
                    if (audioFrame2 == null) {
                        continue;
                    }

                    // Lead of the next queued audio frame over the video clock, in ms; positive
                    // means audio is ahead.
                    long req = audioFrame2.timestampMS - playingTimestamp;

                    // 音軌超前 CAL_PTS ms，就休眠 audioFrame2.pts - playingTimestamp 毫秒
                    if (req > getCalPts()) {
                        // Local playback just keeps writing and does not wait on video.
                        if (mode == PlaybackMode.LOCAL_PLAYBACK) {
                            continue;
                        }

                        // Waits only when no video is queued and this frame has not been waited on
                        // before. The wait ends when the video clock passes the frame's timestamp,
                        // or when the task leaves RUNNING.
                        if (hasSetFlushFlagPts < audioFrame2.timestampMS && this.videoQueue.size() == 0) {
                            hasSetFlushFlagPts = audioFrame2.timestampMS;
                            while (audioFrame2.timestampMS - playingTimestamp >= 0 && audioTaskStatus == TASK_STATUS.TASK_RUNNING) {
                                 SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
                            }
                        }

                        continue;
                    } else if (req < getFasterPts()) {
                        // audio lags behind video: drop every sixth frame to catch up
                        if (audioCounts % 6 == 0) {
                            CacheFrame currentFrame = this.audioQueue.poll();
                            if (currentFrame != null) {
                                audioReleasePts = currentFrame.timestampMS;
                            }
                        }
                    }
                }
            } else { // NOTE: handle audio-data-queue is empty 
                // Once the producer has finished and audio has drained, asks the video thread to
                // stop and exits.
                if (avFrameFinished) {
                    videoSynchronizedSet(TASK_STATUS.TASK_STOPPING);
                    break;
                } else {
                    // After more than 1000 empty polls in a row, each about 10 ms, the track is
                    // muted, except in fast forward.
                    if (++nullAudioDataCounts > 1000) {
                        if (audioTrack != null && mode != PlaybackMode.FAST_FORWARD) {
                            audioTrack.setVolume(0);
                        }
                    }
                    SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
                }
            }
        }
        audioSynchronizedSet(TASK_STATUS.TASK_STOPPED);
    }
    //======================================= end ============================================= //

    // MARK: algorithm
    // ======================================================================================== //
    // NOTE: 策略 - 變量 1：寬窗口
    private long getFasterPts() {
        if (mode == PlaybackMode.FAST_FORWARD) {
            if (frameAvg <= 100) {
                return 0;
            } else if (frameAvg >= 900) {
                return -200;
            } else {
                return -(long) frameAvg;
            }
        } else if (mode == PlaybackMode.LOCAL_PLAYBACK) {
            if (frameAvg <= 100) {
                return 0;
            } else if (frameAvg >= 900) {
                return -200;
            } else {
                return -(long) frameAvg;
            }
        } else {
            if (frameAvg < 100) {
                return -200;
            } else if (frameAvg >= 900) {
                return -800;
            } else {
                return -(long) frameAvg;
            }
        }
    }
    // NOTE: 策略 - 變量 2：寬窗口
    private long getCalPts() {
        if (frameAvg < 120) {
            return 300;
        } else if (frameAvg >= 900) {
            return 1200;
        } else {
            return (long) (frameAvg * 1.5);
        }
    }
    // ======================================= end ============================================== //

    // NOTE: override
    // ======================================================================================== //
    @Override
    public boolean addVideoFrame(byte[] data, long pts, boolean isKeyFrame) {
        // With a bounded queue set by setPlaybackMode, offer returns false when the queue is full.
        boolean res = videoQueue.offer(new CacheFrame(data, pts, isKeyFrame));
        // Once the end marker has arrived, every later call reports success, even when offer
        // fails.
        if (this.hasReceiveEndFlag) {
            return true;
        }
        // A one-byte non-key frame marks end of stream; see enQueueToDecoderInputBuffer.
        if (res && data.length == 1 && !isKeyFrame) {
            this.hasReceiveEndFlag = true;
        }
        return res;
    }

    @Override
    public boolean addAudioFrame(byte[] data, long pts) {
        boolean res = audioQueue.offer(new CacheFrame(data, pts));
        return res;
    }

    @Override
    public long getPlayerBuffSize() {
        // While audio is holding for video, only queued video counts.
        if (hasSetFlushFlagPts > 0) {
            return(videoQueue.size());
        }

        return(videoQueue.size() + audioQueue.size());
    }

    @Override
    public void finishAddAVFrame() {
        this.avFrameFinished = true;
    }

    @Override
    public void resetFinishAddAVFrame() {
        if (this.avFrameFinished) {
            this.avFrameFinished = false;
        }
    }

    @Override
    public void setupVideoDecoder(String mimeType, MediaFormat format) throws IOException {
        // The decoder renders into the TextureView surface, so setup fails until that surface
        // exists. Codec errors are reported to the listener when one is set.
        if (textureView.getSurfaceTexture() == null) {
            throw new IOException("SurfaceTexture not ready yet");
        }

        try {
            initCodec(mimeType, format);
            startVideoTask();
        } catch (IllegalArgumentException e) {
            if (onDecodePlayerPlaybackListener != null) onDecodePlayerPlaybackListener.onInitCodecError(e.toString());
        } catch (IllegalStateException e) {
            if (onDecodePlayerPlaybackListener != null) onDecodePlayerPlaybackListener.onInitCodecError(e.toString());
        }
    }

    @Override
    public void setupPCM(int streamType,
                         int sampleRateInHz,
                         int channelConfig,
                         int audioFormat,
                         int mode,
                         int audioSessionId) {
        initAudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, mode, audioSessionId);
    }

    @Override
    public void resume() {
        Log.i(TAG, "resume: called..." + videoTaskStatus.toString() + ":" + audioTaskStatus.toString());
        // Clearing videoStartTime makes the next output frame rebase the clock, reset the speed
        // manager and fire onDidPlay again.
        if (videoTaskStatus == TASK_STATUS.TASK_PAUSED || videoTaskStatus == TASK_STATUS.TASK_PAUSING) {
            videoStartTime = 0;
            Log.i(TAG, "resume: videoSynchronizedSet TASK_RUNNING");
            videoSynchronizedSet(TASK_STATUS.TASK_RUNNING);
        }
        if (audioTaskStatus == TASK_STATUS.TASK_PAUSED || audioTaskStatus == TASK_STATUS.TASK_PAUSING) {
            Log.i(TAG, "resume: audioSynchronizedSet TASK_RUNNING");
            audioSynchronizedSet(TASK_STATUS.TASK_RUNNING);
            // Restarts the track that pause stopped.
            if (audioTrack != null) {
                audioTrack.play();
            }
        }
    }

    @Override
    public void pause() {
        // Blocks the caller until the audio thread confirms PAUSED, then pauses the track, so no
        // write is in progress when it stops. Only a thread in RUNNING is paused; any other state
        // is left as is.
        if (audioTaskStatus == TASK_STATUS.TASK_RUNNING) {
            audioSynchronizedSet(TASK_STATUS.TASK_PAUSING);
            while (audioTaskStatus != TASK_STATUS.TASK_PAUSED) {
                SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
            }
            this.audioTrack.pause();
        }
        // Video pauses after audio, and the caller again blocks until the video thread confirms
        // PAUSED.
        if (videoTaskStatus == TASK_STATUS.TASK_RUNNING) {
            videoSynchronizedSet(TASK_STATUS.TASK_PAUSING);
            while (videoTaskStatus != TASK_STATUS.TASK_PAUSED) {
                SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
            }
        }
    }

    @Override
    public void stop() {
        // The threads are stopped before the codec and track are released, so neither thread
        // touches a released object.
        this.stopPlayTask();
        this.releaseCodec();
        this.releaseAudio();
        this.cleanAVFrameQueue();
        this.speedManager.destroyManager();
        // Clears the finish flag so that a later resetFinishAddAVFrame is not needed.
        this.avFrameFinished = false;
    }

    @Override
    public void reset() {
        Log.i(TAG, "reset: called..." + videoTaskStatus.toString() + ":" + audioTaskStatus.toString());
        // Pauses both threads first, so the queues and markers are changed while neither thread is
        // using them.
        this.pause();
        this.speedManager.reset();
        this.cleanAVFrameQueue();
        this.audioReleasePts = 0;
        // -1 makes the audio thread wait again for the first video output after the reset.
        this.videoReleasePts = -1;
        this.videoStartTime = 0;
        this.hasReceiveEndFlag = false;
        resume();
    }

    /**
     * Unlike reset, it also flushes the decoder and the track, dropping data already inside them.
     * It sets videoReleasePts to 0, so audio does not wait for new video output.
     */
    @Override
    public void resetForLocalPlayback() {
        Log.i(TAG, "resetForLocalPlayback: ");
        this.pause();
        this.cleanAVFrameQueue();
        if (this.decoder != null) {
            this.decoder.flush();
        }
        if (this.audioTrack != null) {
            this.audioTrack.flush();
        }
        this.hasReceiveEndFlag = false;
        this.audioReleasePts = 0;
        this.videoReleasePts = 0;
        this.videoStartTime = 0;
        this.resume();
    }

    /**
     * Decodes and shows one queued frame on the calling thread; nothing happens when the queue is
     * empty. Every input is flagged as a key frame, and playingTimestamp takes the input frame's
     * time rather than the output's.
     */
    @Override
    public void renderView() {
        CacheFrame cacheFrame = this.videoQueue.poll();
        if (cacheFrame == null) {
            return;
        }
        boolean finishedOutput = false;

        while (!finishedOutput) {
            // the frame is queued again on every pass until the decoder gives an output
            boolean finishedInput = false;
            if (!finishedInput) {
                int inputBufIndex = decoder.dequeueInputBuffer(timeoutUs);
                if (inputBufIndex >= 0) {
                    // Uses the input buffer array and puts at the buffer's current position
                    // without clearing it first.
                    ByteBuffer[] inputBuffers = decoder.getInputBuffers();
                    ByteBuffer buffer = inputBuffers[inputBufIndex];
                    buffer.put(cacheFrame.data);
                    /*
                     *  設置數據進 Codec
                     */
                    decoder.queueInputBuffer(inputBufIndex,
                            0,
                            cacheFrame.data.length,
                            cacheFrame.timestampMS * 1000,
                            MediaCodec.BUFFER_FLAG_KEY_FRAME);
                    finishedInput = true;
                }
            }

            int outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
            if (outputBufferIndex >= 0) {
                playingTimestamp = cacheFrame.timestampMS;
                /*
                 *  渲染 Codec 的 Output Buffer 到 TextureView
                 */
                decoder.releaseOutputBuffer(outputBufferIndex, true);
                finishedOutput = true;
            }
        }
    }

    @Override
    public void notRenderView() {
        if (this.decoder == null || this.bufferInfo == null) {
            return;
        }
        int outIndex = this.decoder.dequeueOutputBuffer(bufferInfo, timeoutUs);

        if (outIndex >= 0) {
            this.decoder.releaseOutputBuffer(outIndex, false);
        }
        this.cleanAVFrameQueue();
        this.decoder.flush();
        this.audioTrack.flush();
        this.hasReceiveEndFlag = false;
        this.videoStartTime = 0;
    }

    @Override
    public void isPlayLive() {
        this.mode = PlaybackMode.LIVE;
    }

    @Override
    public void setPlaybackMode(PlaybackMode mode) {
        // Fast forward and local playback get a new bounded video queue (25 and 20 frames), so
        // producers see offer fail when it is full. Frames in the old queue are dropped with it.
        // Other modes keep the current queue.
        this.mode = mode;
        if (mode == PlaybackMode.FAST_FORWARD) {
            videoQueue = new LinkedBlockingQueue<>(25);
        } else if (mode == PlaybackMode.LOCAL_PLAYBACK) {
            videoQueue = new LinkedBlockingQueue<>(20);
        }

        Log.d("DevTest", "setPlaybackMode: " + mode.toString());
    }

    @Override
    public void setIsPlayRemotePlayback() {
        this.isPlayRemotePlayback = true;
    }

    @Override
    public void setAudioVolume(float v) {
        // Stored for audioTask to apply on its next write, and applied at once when a track
        // exists.
        this.volume = v;
        if (this.audioTrack != null) {
            this.audioTrack.setVolume(v);
        }
    }

    @Override
    public void bufferFullException(int buffSize) {
        if (this.onDecodePlayerPlaybackListener != null) {
            this.onDecodePlayerPlaybackListener.onDiskFull(buffSize);
        }
    }

    @Override
    public long getVideoBuffSize() {
        return this.videoQueue.size();
    }

    @Override
    public long getAudioBuffSize() {
        return this.audioQueue.size();
    }

    @Override
    public long getVideoReleasePts() {
        // Returns the video clock playingTimestamp, not videoReleasePts.
        return this.playingTimestamp;
    }

    @Override
    public long getAudioReleasePts() {
        return this.audioReleasePts;
    }

    @Override
    public long getDecoderBufferPts() {
        // Values under 1000 ms, including the initial -1, are reported as 1500.
        return this.inputPts < 1000 ? 1500 : this.inputPts;
    }

    @Override
    public float setFrameAvg(float avg) {
        // Truncated to a whole number: 33.7 becomes 33. The pacing limits read this value.
        frameAvg = (int) avg;
        return frameAvg;
    }

    /**
     * Non-zero selects the 0.95 live rate and changes the fast-forward pacing call.
     */
    @Override
    public void speedUp(int v) {
        this.speedUp = v;
    }

    @Override
    public TextureView getTextureView() {
        return this.textureView;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.stop();
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
    //======================================= end ============================================= //
}
