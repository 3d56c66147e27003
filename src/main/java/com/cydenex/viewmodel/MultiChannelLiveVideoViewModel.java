/*
 * Runs up to four live-video channels for the selected camera group. Camera i, folder i, player i
 * and each per-channel array slot all share index i. Setup and stop requests go to the local GSSc
 * port through NewCameraMainPageViewModel.request, and their replies arrive on the main thread.
 * Setup outcomes are published through single-shot events, and settings replies are cached per
 * channel. The group is re-read from Realm on every call, so the mapping follows the stored
 * selection. onCleared cancels pending requests, sends stops, then closes Realm.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraGroupInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmList;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * The four-channel live view of the selected camera group: camera i plays on channel i. It keeps
 * each channel's player and the settings (frame rate, microphone, video settings) that its camera
 * reported.
 */
public class MultiChannelLiveVideoViewModel extends ViewModel {
    private static final String TAG = "MultiChannelLiveVideoVM";
    /**
     * Bounds the settings arrays: any channel outside 0 to 3 throws ArrayIndexOutOfBoundsException
     * in the settings methods.
     */
    private static final int CHANNELS = 4;

    /** A camera that refused its connection, with the reason it gave. */
    public static class CameraFailEvent {
        public final String cameraId;
        public final int failReason;

        CameraFailEvent(String cameraId, int failReason) {
            this.cameraId = cameraId;
            this.failReason = failReason;
        }
    }

    /**
     * Carries the channel index of a setup reply whose response code was 0.
     */
    private final SingleLiveEvent<Integer> onConnectionFinishEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<CameraFailEvent> cameraFailReasonEvent = new SingleLiveEvent<>();
    /** The channel whose camera didn't answer in time. */
    private final SingleLiveEvent<Integer> connectionTimeout = new SingleLiveEvent<>();
    /**
     * addPlayer appends, so players must be added in channel order. replaceByChannel uses
     * List.set, which throws for a channel not yet added.
     */
    private final List<SVideoPlayer2> players = new ArrayList<>();
    /**
     * Stays 0 until a settings reply fills the slot, so 0 also means "not reported yet".
     */
    private final int[] fps = new int[CHANNELS];
    private final int[] micEnabled = new int[CHANNELS];
    private final VideoSettingsData[] videoSettings = new VideoSettingsData[CHANNELS];
    /**
     * Opened when the view model is built and closed only in onCleared. Every query and
     * transaction here runs on it.
     */
    private final Realm mRealm = Realm.getDefaultInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Reads the first selection row on each call. It throws when no group is selected, so every
     * group-based method fails fast instead of working on an empty list.
     */
    private CameraGroupInfo group() {
        SelectCameraGroupInfo selected = mRealm.where(SelectCameraGroupInfo.class).findFirst();
        if (selected == null || selected.cameraGroupInfo == null) {
            throw new RuntimeException("SelectCameraGroupInfo size = 0");
        }
        return selected.cameraGroupInfo;
    }

    public RealmList<CameraInfo> getCameraInfoList() {
        return group().cameraInfos;
    }

    public String getGroupName() {
        return group().getName();
    }

    public void addPlayer(SVideoPlayer2 player) {
        players.add(player);
    }

    public void replaceByChannel(int channel, SVideoPlayer2 player) {
        players.set(channel, player);
    }

    /** The first channel with a camera whose player hasn't failed; the given one when all failed. */
    public int findSVPlayersIsNotFailChannel(int channel) {
        // Stops at the smaller of the two counts. With 4 players, 2 cameras and both players 0 and
        // 1 failed, players 2 and 3 are never checked, and the given channel comes back.
        for (int i = 0; i < players.size() && i < getCameraInfoList().size(); i++) {
            if (players.get(i).getStatus() != SVideoPlayer2.Status.FAIL) return i;
        }
        return channel;
    }

    /** Connects each camera of the group on its channel, with its folder from paths. */
    public void setupCameraConnecttion(ArrayList<String> paths) {
        RealmList<CameraInfo> cameras = getCameraInfoList();
        // Stops at the smallest count. For example, 3 cameras and 4 paths connect channels 0 to 2.
        for (int i = 0; i < cameras.size() && i < CHANNELS && i < paths.size(); i++) {
            setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameras.get(i)), paths.get(i), i);
        }
    }

    public void setupSignalCameraConnection(CameraData cd, String path, int channel) {
        // Waits 60 s for the reply instead of the default 10 s.
        disposables.add(NewCameraMainPageViewModel.request(CameraRequestDataFactory.SetupLiveConnection(cd, path, channel), 60000)
                .subscribe(reply -> {
                    if (reply.responseCode == 0) onConnectionFinishEvent.setValue(channel);
                    else cameraFailReasonEvent.setValue(new CameraFailEvent(cd.camId, reply.failReason));
                }, throwable -> {
                    // Only a socket timeout reports a timeout for the channel. Any other error
                    // reports the fail reason that CameraFailReasonParseData gives for an empty
                    // reply.
                    if (throwable instanceof SocketTimeoutException) connectionTimeout.setValue(channel);
                    else cameraFailReasonEvent.setValue(new CameraFailEvent(cd.camId, new CameraFailReasonParseData(new byte[0]).failReason));
                }));
    }

    public void stopSignalCameraConnection(String camId, int channel) {
        // Uses the default 10 s wait. The outcome is only logged.
        disposables.add(NewCameraMainPageViewModel.request(CameraRequestDataFactory.stopCameraConnection(camId, channel))
                .subscribe(reply -> Log.i(TAG, "stop " + camId + ": " + reply), throwable -> Log.e(TAG, "stop " + camId + ": " + throwable)));
    }

    public void stopAllCameraConnection() {
        RealmList<CameraInfo> cameras = getCameraInfoList();
        // Uses the same index-to-channel mapping as setupCameraConnecttion, so each stop reaches
        // the channel its camera was set up on.
        for (int i = 0; i < cameras.size() && i < CHANNELS; i++) {
            stopSignalCameraConnection(cameras.get(i).getCamId(), i);
        }
    }

    /** Reads the frame rate and microphone, and the video settings, of the camera on a channel. */
    public void getCameraMobileSettingsByChannel(String camId, int modelId, int streamingType, int channel) {
        Log.i(TAG, "settings of " + camId + " (streaming " + streamingType + ") on channel " + channel);
        // The two requests run independently and may finish in either order. Each one writes only
        // its own array at the channel. The mobile settings reply is parsed without checking its
        // response code.
        disposables.add(NewCameraMainPageViewModel.request(CameraRequestDataFactory.getCameraMobileSetting(camId, channel)).subscribe(reply -> {
            MobileSettingsData settings = new MobileSettingsData();
            settings.Parse(reply.rxMsg);
            fps[channel] = settings.frameRate;
            micEnabled[channel] = settings.micEnabled;
        }, throwable -> Log.e(TAG, "mobile settings: " + throwable)));
        disposables.add(NewCameraMainPageViewModel.request(CameraRequestDataFactory.getVideoSettingsRequest(camId, modelId)).subscribe(reply -> {
            // A failed reply leaves the slot as it was: null, or the last settings read.
            if (reply.responseCode != 0) return;
            VideoSettingsData settings = new VideoSettingsData();
            settings.Parse(reply.rxMsg);
            videoSettings[channel] = settings;
        }, throwable -> Log.e(TAG, "video settings: " + throwable)));
    }

    public int getFpsByChannel(int channel) {
        return fps[channel];
    }

    public int getMicEnabledByChannel(int channel) {
        return micEnabled[channel];
    }

    /** Null until the camera on the channel has reported them. */
    public VideoSettingsData getVideoSettingsByChannel(int channel) {
        return videoSettings[channel];
    }

    public void updateCameraTemperatureScale(String camId, int isCelsius) {
        // Runs synchronously on the calling thread. An unknown camId changes nothing.
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, camId);
            if (cameraInfo != null) cameraInfo.setTemperature_scale_is_Celsius(isCelsius);
        });
    }

    public void updateCameraDataAdminAndPW(String camId, String account, String password) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, camId);
            if (cameraInfo == null) return;
            cameraInfo.setSave_account(account);
            cameraInfo.setSave_password(password);
        });
    }

    public SingleLiveEvent<Integer> getOnConnectionFinishEvent() {
        return onConnectionFinishEvent;
    }

    public SingleLiveEvent<CameraFailEvent> getCameraFailReasonEvent() {
        return cameraFailReasonEvent;
    }

    public SingleLiveEvent<Integer> getConnectionTimeout() {
        return connectionTimeout;
    }

    @Override
    protected void onCleared() {
        // Cancels pending setup and settings requests first, so no event fires after clearing. The
        // stops go next, because they still read the group from Realm, which must remain open
        // until the close below.
        disposables.clear();
        stopAllCameraConnection();
        mRealm.close();
        super.onCleared();
    }
}
