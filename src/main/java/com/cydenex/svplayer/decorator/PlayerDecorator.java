/*
 * Forwards each IPlayer call unchanged to the player given at construction and returns its result,
 * so a subclass overrides only the calls it changes and inherits the rest. Decorators can be
 * stacked, since the wrapped player can be any IPlayer, including another decorator. A call then
 * runs through the outer override first and reaches the innermost player last. Apart from that one
 * reference the class keeps no state, so call order and buffering follow the wrapped player.
 * G711UCodec, for example, overrides only addAudioFrame, turning mu-law bytes into PCM before
 * passing the frame inward.
 */
package com.cydenex.svplayer.decorator;

import android.media.MediaFormat;
import android.view.TextureView;

import com.cydenex.svplayer.CorePlayer.IPlayer;
import com.cydenex.svplayer.PlaybackMode;

import java.io.IOException;

/**
 * Hands every call on to the wrapped player; a decorator overrides what it changes.
 */
public abstract class PlayerDecorator implements IPlayer {
    /**
     * Set once in the constructor; every forwarded call dereferences it, so it must not be null.
     */
    protected final IPlayer player;

    public PlayerDecorator(IPlayer player) {
        this.player = player;
    }

    @Override
    public boolean addVideoFrame(byte[] data, long pts, boolean isKeyFrame) {
        return player.addVideoFrame(data, pts, isKeyFrame);
    }

    /**
     * The hook for audio transforms: a subclass that changes the data should still return what the
     * inner call returns, as G711UCodec does.
     */
    @Override
    public boolean addAudioFrame(byte[] data, long pts) {
        return player.addAudioFrame(data, pts);
    }

    @Override
    public long getPlayerBuffSize() {
        return player.getPlayerBuffSize();
    }

    @Override
    public void finishAddAVFrame() {
        player.finishAddAVFrame();
    }

    @Override
    public void resetFinishAddAVFrame() {
        player.resetFinishAddAVFrame();
    }

    @Override
    public void setupVideoDecoder(String mimeType, MediaFormat format) throws IOException {
        player.setupVideoDecoder(mimeType, format);
    }

    @Override
    public void setupPCM(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int mode, int audioSessionId) {
        player.setupPCM(streamType, sampleRateInHz, channelConfig, audioFormat, mode, audioSessionId);
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void resetForLocalPlayback() {
        player.resetForLocalPlayback();
    }

    @Override
    public void renderView() {
        player.renderView();
    }

    @Override
    public void notRenderView() {
        player.notRenderView();
    }

    @Override
    public void isPlayLive() {
        player.isPlayLive();
    }

    @Override
    public void setPlaybackMode(PlaybackMode mode) {
        player.setPlaybackMode(mode);
    }

    @Override
    public void setIsPlayRemotePlayback() {
        player.setIsPlayRemotePlayback();
    }

    @Override
    public void setAudioVolume(float v) {
        player.setAudioVolume(v);
    }

    @Override
    public void bufferFullException(int buffSize) {
        player.bufferFullException(buffSize);
    }

    @Override
    public long getVideoBuffSize() {
        return player.getVideoBuffSize();
    }

    @Override
    public long getAudioBuffSize() {
        return player.getAudioBuffSize();
    }

    @Override
    public long getVideoReleasePts() {
        return player.getVideoReleasePts();
    }

    @Override
    public long getAudioReleasePts() {
        return player.getAudioReleasePts();
    }

    @Override
    public long getDecoderBufferPts() {
        return player.getDecoderBufferPts();
    }

    /**
     * Returns the wrapped player's value, which need not equal the argument.
     */
    @Override
    public float setFrameAvg(float avg) {
        return player.setFrameAvg(avg);
    }

    @Override
    public void speedUp(int v) {
        player.speedUp(v);
    }

    /**
     * The view comes from the innermost player; a decorator adds none unless it overrides this.
     */
    @Override
    public TextureView getTextureView() {
        return player.getTextureView();
    }
}
