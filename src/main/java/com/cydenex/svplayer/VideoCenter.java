/*
 * Process-wide hub that fans decoded stream events out to video observers and jitter values out to
 * jitter listeners. getInstance lazily creates the single instance, which holds both lists. Video
 * observers are keyed by channel, and register refuses a second observer whose channel is already
 * in use. The plain notify methods call every registered observer in order.
 * notifyVideoResolutionWithCannel, notifyVideoDataWithCannel, notifyAudioDataWithCannel and
 * notifyJitterValueWithCannel call only the first entry whose getChannel matches, then stop.
 */
package com.cydenex.svplayer;

import android.util.Log;

import com.cydenex.utility.LogUtils;

import java.util.ArrayList;

/**
 * This class would deliver video data and audio data from thread to other object.
 */
public class VideoCenter implements VideoSubject {

    /**
     * Wall-clock time in milliseconds at which the instance was built.
     */
    public long createTime;
    private static VideoCenter instance;
    /**
     * Holds at most one observer per channel, in registration order, which is also the delivery
     * order.
     */
    private ArrayList<VideoObserver> observerArray;
    /**
     * Unlike observers, jitter listeners are added without a channel check, so several may share a
     * channel.
     */
    private ArrayList<JitterValueListener> jitterValueListenerArray;

    private VideoCenter() {
        observerArray = new ArrayList<>();
        jitterValueListenerArray = new ArrayList<>();
        createTime = System.currentTimeMillis();
    }

    public interface JitterValueListener {
        void onJitterValueChange(int jitterValue);

        int getChannel();
    }

    /**
     * The first call builds the instance, and later calls return the same one.
     */
    public static VideoCenter getInstance() {
        if (instance == null) {
            instance = new VideoCenter();
        }
        return instance;
    }

    @Override
    public boolean register(VideoObserver observer) {
        Log.i("VideoCenter","register: Have a new register");
        // Returns false and logs an error when any registered observer reports the same channel,
        // which includes registering the same observer twice. An empty list accepts any channel.
        boolean add = true;
        if(observerArray.size()>0){
            for(VideoObserver member:observerArray){
                if(member.getChannel() == observer.getChannel()){
                    add = false;
                    break;
                }
            }
            if(add){
                observerArray.add(observer);
                return true;
            }else{
                LogUtils.e("VideoCenter","register fail: channel has been used, please use another channel to play video.");
                return false;
            }

        }else{
            observerArray.add(observer);
            return true;
        }

    }

    public void register(JitterValueListener observer) {
        jitterValueListenerArray.add(observer);
    }

    @Override
    public void unregister(VideoObserver observer) {
        // ArrayList.remove(Object) drops the first element equal to the argument; passing an
        // observer that is not registered leaves the list unchanged.
        observerArray.remove(observer);
    }

    @Override
    public void notifyVideoResolution(int width, int height, int sar_width, int sar_height) {
        for (int i = 0; i < observerArray.size(); i++) {
            VideoObserver observer = observerArray.get(i);
            observer.onVideoResolution(width, height, sar_width, sar_height);
        }
    }

    @Override
    public void notifyFileFinish(int result) {
        for (int i = 0; i < observerArray.size(); i++) {
            VideoObserver observer = observerArray.get(i);
            observer.onFileFinish(result);
        }
    }

    /**
     * Every observer receives the same buffer, whatever its channel.
     */
    @Override
    public void notifyVideoData(byte[] data, long dts, int playTimeMs) {
        for (int i = 0; i < observerArray.size(); i++) {
            VideoObserver observer = observerArray.get(i);
            observer.onVideoRawData(data, dts, playTimeMs);
        }
    }

    @Override
    public void notifyAudioData(byte[] data, long dts) {
        for (int i = 0; i < observerArray.size(); i++) {
            VideoObserver observer = observerArray.get(i);
            observer.onAudioRawData(data, dts);
        }
    }

    /**
     * Broadcasts to all jitter listeners regardless of their channel.
     */
    public void notifyJitterValue(int jitterValue) {
        for (int i = 0; i < jitterValueListenerArray.size(); i++) {
            JitterValueListener listener = jitterValueListenerArray.get(i);
            listener.onJitterValueChange(jitterValue);

        }
    }

    /**
     * Stops at the first observer with the given channel; if none matches, nothing is delivered.
     */
    @Override
    public void notifyVideoResolutionWithCannel(int width, int height, int sar_width, int sar_height,int channel) {
        for (int i = 0; i < observerArray.size(); i++) {
            VideoObserver observer = observerArray.get(i);
            if(observer.getChannel() == channel){
                observer.onVideoResolution(width, height, sar_width, sar_height);
                break;
            }

        }
    }

    @Override
    public void notifyFileFinishWithCannel(int result,int channel) {
    }

    /**
     * Because register keeps channels unique, at most one observer can match. Data for a channel
     * with no observer is dropped without any error.
     */
    @Override
    public void notifyVideoDataWithCannel(byte[] data, long dts, int playTimeMs,int channel) {
        for (int i = 0; i < observerArray.size(); i++) {
            VideoObserver observer = observerArray.get(i);
            if(observer.getChannel() == channel){
                observer.onVideoRawData(data, dts, playTimeMs);
                break;
            }
        }
    }

    @Override
    public void notifyAudioDataWithCannel(byte[] data, long dts,int channel) {
        for (int i = 0; i < observerArray.size(); i++) {
            VideoObserver observer = observerArray.get(i);
            if(observer.getChannel() == channel){
                observer.onAudioRawData(data, dts);
                break;
            }

        }
    }

    /**
     * Jitter channels are not unique, so when several listeners share a channel, only the earliest
     * registered one is called.
     */
    public void notifyJitterValueWithCannel(int jitterValue,int channel) {
        for (int i = 0; i < jitterValueListenerArray.size(); i++) {
            JitterValueListener listener = jitterValueListenerArray.get(i);
            if(listener.getChannel() == channel){
                listener.onJitterValueChange(jitterValue);
                break;
            }
        }
    }
}
