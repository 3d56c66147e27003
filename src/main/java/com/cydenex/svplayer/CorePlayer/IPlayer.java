/*
 * Lets the core player and its decorators be fed and steered alike. Callers set up the video
 * decoder and PCM output, then push frames with presentation times, retrying later when an add
 * call returns false. They then control playback through pause, resume, resets and the buffer and
 * pts queries.
 */
package com.cydenex.svplayer.CorePlayer;

import android.media.MediaFormat;
import android.view.TextureView;

import com.cydenex.svplayer.PlaybackMode;

import java.io.IOException;

/**
 * A player that takes video and audio frames and shows them; the core player and its decorators.
 */
public interface IPlayer {
    boolean addVideoFrame(byte[] data, long pts, boolean isKeyFrame);

    boolean addAudioFrame(byte[] data, long pts);

    long getPlayerBuffSize();

    /**
     * Marks the end of input; resetFinishAddAVFrame undoes the mark before frames are added again
     * after a seek.
     */
    void finishAddAVFrame();

    void resetFinishAddAVFrame();

    void setupVideoDecoder(String mimeType, MediaFormat format) throws IOException;

    void setupPCM(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int mode, int audioSessionId);

    void resume();

    void pause();

    void stop();

    void reset();

    void resetForLocalPlayback();

    void renderView();

    void notRenderView();

    void isPlayLive();

    void setPlaybackMode(PlaybackMode mode);

    void setIsPlayRemotePlayback();

    void setAudioVolume(float v);

    void bufferFullException(int buffSize);

    long getVideoBuffSize();

    long getAudioBuffSize();

    long getVideoReleasePts();

    long getAudioReleasePts();

    long getDecoderBufferPts();

    float setFrameAvg(float avg);

    void speedUp(int v);

    TextureView getTextureView();
}
