/*
 * Shows one camera's live stream in a dialog, with buttons for snapshot, local recording, two-way
 * audio and a speaker alarm, and a two-page pager for temperature and patrol controls and for
 * connection info. onCreateView looks up the camera named by shareData.pushPlayLiveCamId,
 * registers itself for the player's callbacks, starts playback and begins a one-second refresh
 * loop. That loop renders pan-tilt support, bit rates and the temperature values that
 * onTemperatureUpdate stores. changePlayList switches cameras by setting changePlaying and
 * stopping the player, and onStopFinish then restarts playback. Temperature history comes from a
 * UDP request in GetTemperatureInfoTask, is parsed into TemperatureData and is drawn with
 * MPAndroidChart, where a tapped point shows its time and value; onDestroy stops the loop and the
 * pending work.
 */
package com.cydenex.Fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.MyXAxisValueFormatter;
import com.cydenex.mCamView2.MyYAxisValueFormatter;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScreenPagerAdapter;
import com.cydenex.mCamView2.databinding.Layout1Binding;
import com.cydenex.mCamView2.databinding.Layout2Binding;
import com.cydenex.mCamView2.databinding.LiveVideoFragmentLayoutBinding;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.PlayChannel;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.util.EncodingUtils;

public class PushLiveVideoFragment extends DialogFragment implements
        SVLivePlayer.SimpleOnGestureListener,
        SVLivePlayer.ConnectionEventListener, SVLivePlayer.OnStateChangeListener, OnChartValueSelectedListener {

    private String _TAG = "LiveVideoFragment";

    /**
     * Process-wide shared state; its pushPlayLiveCamId picks which camera onCreateView and
     * changePlayList load.
     */
    private ZwaveShareData shareData = ZwaveShareData.instance();
    private LiveVideoActivityViewModel viewModel;
    private LiveVideoFragmentLayoutBinding binding;
    private Layout1Binding layout1Binding;
    private Layout2Binding layout2Binding;


    /**
     * Runs refreshUIRunnable. startPlayLiveVideo removes every pending callback before posting the
     * first refresh, and onDestroy removes them all, so at most one refresh loop is queued at a
     * time.
     */
    private Handler videoInformationHandler;

    /**
     * Holds the fixed-preset request from setFixedPreset; onDestroy clears it, which disposes a
     * pending reply before it reaches the dialog or toast.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * The two pager pages, layout1 then layout2, handed to ScreenPagerAdapter: index 0 holds the
     * temperature and patrol controls and index 1 the pan-tilt, resolution and bit-rate text.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    /**
     * True while a camera switch is in progress: changePlayList sets it and ignores further calls,
     * and only onStopFinish clears it, after restarting playback.
     */
    boolean changePlaying = false;

    /**
     * Camera whose stream and settings are shown; looked up by shareData.pushPlayLiveCamId and
     * replaced on each successful changePlayList.
     */
    private CameraInfo playingCameraInfo;

    public static PushLiveVideoFragment newInstance(Bundle bundle) {
        PushLiveVideoFragment fragment = new PushLiveVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Switches the stream to the camera now named by shareData.pushPlayLiveCamId. Playback
     * restarts later: stopLivePlayer leads to onStopFinish, which sees changePlaying and calls
     * startPlayLiveVideo. resetAllStatus and showSupportFunctions use layout1Binding and
     * layout2Binding, which exist only once initView has run in onCreateView.
     */
    public void changePlayList() {
        if (!changePlaying) {
            changePlaying = true;
            // The icon is taken from the old camera before playingCameraInfo is replaced, while
            // its stream is still playing.
            setMainPageIcon();
            if (null != viewModel.getSelectedCameraInfo(shareData.pushPlayLiveCamId) && viewModel.getSelectedCameraInfo(shareData.pushPlayLiveCamId).isValid()) {
                playingCameraInfo = viewModel.getSelectedCameraInfo(shareData.pushPlayLiveCamId);
                binding.cameraNameText.setText(playingCameraInfo.getName());
                stopLivePlayer();
                resetAllStatus();
                showSupportFunctions();
            } else {
                // When the camera is missing or invalid, the only choice is OK, which takes the
                // icon, stops playback and cancels the dialog. changePlaying stays set until
                // onStopFinish clears it.
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.failed)
                        .setMessage(R.string.camera_data_is_missing)
                        .setPositiveButton(R.string.ok, (dialog, button) -> {
                            setMainPageIcon();
                            stopLivePlayer();
                            if (getDialog() != null) {
                                getDialog().cancel();
                            }
                        }).setCancelButtonGone().create().show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LiveVideoFragmentLayoutBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(LiveVideoActivityViewModel.class);
        // The fixed-IP settings below are read before the isValid check, and only when the camera
        // exists.
        playingCameraInfo = viewModel.getSelectedCameraInfo(shareData.pushPlayLiveCamId);
        if (playingCameraInfo != null) {
            needAddFixedIp = AppUtils.getFixedIpfunOption(binding.getRoot().getContext(), playingCameraInfo.getCamId()) > 0;
            fixedIp = (int) AppUtils.getFixedIpfunIntValue(binding.getRoot().getContext(), playingCameraInfo.getCamId());
        }
        // Created even for an invalid camera; it uses the looper of the thread that runs
        // onCreateView.
        videoInformationHandler = new Handler();
        // initView must come before initClickListener and showSupportFunctions, because both use
        // the page bindings it inflates.
        if (playingCameraInfo != null && playingCameraInfo.isValid()) {
            registerPlayerCallback();
            initView();
            initClickListener();
            startPlayLiveVideo();
            showSupportFunctions();
        }
        binding.backBtn.setBackgroundResource(R.drawable.incoming_call_cancel);
        // Back takes the home-list icon first, while the stream can still be read, then stops
        // playback and cancels the dialog.
        binding.backBtn.setOnClickListener(v -> {
            setMainPageIcon();
            stopLivePlayer();
            if (getDialog() != null)
                getDialog().cancel();
        });
        // A clickable root consumes touches on its empty areas instead of letting them pass
        // through.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    /**
     * Shows the controls the camera model supports. The mic and alarm buttons are made visible
     * here but never hidden; resetAllStatus hides the alarm. Patrol-capable models open on page 0
     * with swiping on, and all others are locked to page 1.
     */
    private void showSupportFunctions() {
        if (CameraUtils.supportMicModel(playingCameraInfo.getModel_id())) {
            binding.mic.setVisibility(View.VISIBLE);
            binding.alarm.setVisibility(View.VISIBLE);
        }
        if (CameraUtils.isSupportPartol(playingCameraInfo.getModel_id())) {
            layout1Binding.livePartol.setVisibility(View.VISIBLE);
            binding.functionPager.setCurrentItem(0);
            binding.functionPager.setScrollble(true);
        } else {
            binding.functionPager.setCurrentItem(1);
            binding.functionPager.setScrollble(false);
        }
    }

    /**
     * The fragment itself handles the player's gestures, connection events and state changes.
     */
    private void registerPlayerCallback() {
        binding.livePlayer.setGestureListener(this);
        binding.livePlayer.setConnectionEventListener(this);
        binding.livePlayer.setStateChangeListener(this);
    }

    /**
     * Each call appends two pages to viewList; it is called only from onCreateView.
     */
    private void initView() {
        binding.cameraNameText.setText(playingCameraInfo.getName());
        LayoutInflater layoutInflater = getLayoutInflater();
        layout1Binding = Layout1Binding.inflate(layoutInflater);
        layout2Binding = Layout2Binding.inflate(layoutInflater);
        layout1Binding.RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.transparent));
        layout1Binding.tempChart.setBackgroundColor(getResources().getColor(R.color.black));
        layout1Binding.patrolPanel.setBackgroundColor(getResources().getColor(R.color.black));
        layout2Binding.layout2.setBackgroundColor(getResources().getColor(R.color.transparent));
        layout2Binding.panTiltSupportLiveVideo.setTextColor(Color.WHITE);
        layout2Binding.resolutionLiveVideo.setTextColor(Color.WHITE);
        layout2Binding.videoFpsLiveVideo.setTextColor(Color.WHITE);
        viewList.add(layout1Binding.getRoot());
        viewList.add(layout2Binding.getRoot());

        binding.functionPager.setAdapter(new ScreenPagerAdapter(viewList));
        // Each callback posts its view work to the main looper, so the views change on the UI
        // thread whichever thread calls it. onTwoWayPlay shows the volume bar and applies the
        // camera's stored speaker volume. The listener is removed in onDestroy.
        AudioRecordingManager.getInstance().setTwoWayStatusListener(new AudioRecordingManager.TwoWayStatusListener() {
            @Override
            public void onTwoWayPlay() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.e(_TAG, "AudioRecordingManager setTwoWayStatusListener - onTwoWayPlay");
                    binding.seekbarLayout.setVisibility(View.VISIBLE);
                    AudioRecordingManager.getInstance().setVolume(playingCameraInfo.getSpeaker_volume());
                });
            }

            @Override
            public void onTwoWayStop() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.e(_TAG, "AudioRecordingManager setTwoWayStatusListener - onTwoWayStop");
                    binding.seekbarLayout.setVisibility(View.INVISIBLE);
                });
            }
        });
    }

    private void initClickListener() {
        binding.snapshotLiveVideo.setOnClickListener(view -> {
            snapshotPhoto();
        });
        binding.recordingNormal.setOnClickListener(view -> setVideoRecordingStatus());
        binding.alarm.setOnClickListener(view -> changeAlarmStatus());
        binding.mic.setOnClickListener(view -> change2WayOnOffStatus());
        // Every progress change, whether from the user or from code, goes straight to the audio
        // manager as the new volume.
        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeVolumeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Tapping either the reading or its unit toggles the temperature scale.
        layout1Binding.CelsiusFahrenheit.setOnClickListener(v -> {
            changeTemperatureScale();
        });
        layout1Binding.TemperatureSupportLiveVideo.setOnClickListener(v -> {
            changeTemperatureScale();
        });
        // Closing the chart brings back the control row that opening it hid.
        layout1Binding.tempChartLeave.setOnClickListener((v) -> {
            layout1Binding.tempChart.setVisibility(View.GONE);
            binding.controlFunctionLayout.setVisibility(View.VISIBLE);
        });
        // Cached temp_data is redrawn without a new request. A GetTemperatureInfoTask starts only
        // when no data is held: on the first tap, after resetAllStatus, or after a reply with too
        // few samples.
        layout1Binding.TemperatureChartLive.setOnClickListener(v -> {
            if (temp_data != null) {
                binding.controlFunctionLayout.setVisibility(View.GONE);
                layout1Binding.tempChart.setVisibility(View.VISIBLE);
                layout1Binding.lineChart.removeAllViews();
                // day_status true draws DAY and false draws MONTH here, the same mapping used in
                // showTemperature.
                if (day_status)
                    showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), DAY);
                else
                    showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), MONTH);
            } else {
                new GetTemperatureInfoTask().execute(playingCameraInfo.getCamId());
            }
        });
        // Bit get(4) of function-bits byte 3 selects the edit panel over the normal one. Each
        // panel is inflated once, cached and swapped into patrolPanel. A new PTZModel and PTZView
        // are built on every tap and bound to the player's current channel.
        layout1Binding.livePartol.setOnClickListener((v) -> {
            if (!Utility.byteToBit(playingCameraInfo.getFunction_bits()[3]).get(4)) {
                layout1Binding.patrolPanel.removeAllViews();
                if (customView_normal == null) {
                    customView_normal = (View) LayoutInflater.from(getActivity()).inflate(
                            R.layout.patrol_panel, null);
                }
                layout1Binding.patrolPanel.addView(customView_normal);
            } else {
                layout1Binding.patrolPanel.removeAllViews();
                if (customView_setname == null) {
                    customView_setname = (View) LayoutInflater.from(getActivity()).inflate(
                            R.layout.patrol_panel_edit, null);
                }
                layout1Binding.patrolPanel.addView(customView_setname);
            }
            // findViewById finds the button in whichever panel was just added, because patrolPanel
            // was emptied first.
            layout1Binding.patrolPanel.findViewById(R.id.patrol_panel_leave).setOnClickListener(v1 -> {
                binding.controlFunctionLayout.setVisibility(View.VISIBLE);
                layout1Binding.patrolPanel.setVisibility(View.GONE);
                // Closes the soft keyboard before returning to the controls.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(layout1Binding.tempChart.getWindowToken(), 0);
            });
            layout1Binding.patrolPanel.setVisibility(View.VISIBLE);
            binding.controlFunctionLayout.setVisibility(View.GONE);
            PTZModel ptzModel = new PTZModel(CameraInfoConverter.convertToCameraData(playingCameraInfo));
            PTZView ptzView = new PTZView(layout1Binding.patrolPanel, ptzModel, Utility.byteToBit(playingCameraInfo.getFunction_bits()[3]).get(4));
            // The model reports to the view through SetUpdater, and the XY query is sent only
            // after the channel is set.
            ptzModel.SetUpdater(ptzView);
            ptzModel.setChannel(binding.livePlayer.getPlayChannel());
            ptzModel.CallGetPTZXY();

            ptzView.setOnFixedPresetClickListener((String value0, String value1, String value2) -> {
                onFixedPresetClick(ptzView, value0, value1, value2);
            });
        });
    }

    private void onFixedPresetClick(PTZView ptzView, String value0, String value1, String value2) {
    }

    /**
     * Sends a fixed-preset request over UDP to port 6037 on the local host and waits for one reply
     * on an io thread. A zero responseCode emits the parsed reply; on the main thread that
     * dismisses the dialog, shows a success toast and updates the PTZ preset display. Any other
     * code or exception reaches the error toast.
     */
    private void setFixedPreset(String camId, String admPass, String presetName, FixedPresetSettingDialog fixedPresetSettingDialog,
                                final PTZView ptzView, int value0, int value1, int value2) {
        mCompositeDisposable.add(
                Observable.create(emitter -> {
                            DatagramSocket sock = new DatagramSocket();
                            try {
                                byte[] packet;
                                // Each value is cast to a byte, keeping only its low 8 bits: 200
                                // is sent as 0xC8 and 300 as 0x2C.
                                packet = CameraRequestDataFactory.setFixedPresetRequestData(camId,
                                        admPass, presetName, new byte[]{(byte) (value0), (byte) (value1), (byte) (value2)});

                                DatagramPacket pkt = new DatagramPacket(packet, packet.length, InetAddress.getLocalHost(), 6037);

                                sock.send(pkt);

                                // No timeout is set on this socket, so receive waits until a reply
                                // comes. The reply is read into a 1024-byte buffer and parsed by
                                // CameraFailReasonParseData.
                                byte[] buf = new byte[1024];
                                DatagramPacket recvPkt = null;
                                recvPkt = new DatagramPacket(buf, buf.length);
                                sock.receive(recvPkt);

                                final CameraFailReasonParseData camReasonData = new CameraFailReasonParseData(buf);
                                if (camReasonData.responseCode == 0) {
                                    emitter.onNext(camReasonData);
                                } else {
                                    emitter.onError(new RuntimeException("Send error!!!"));
                                }
                            } finally {
                                // The socket is closed on every path, including a failed send or
                                // receive.
                                sock.close();
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(e -> {
                                    fixedPresetSettingDialog.dismiss();
                                    ToastUtil.getInstance().showToast(getActivity(), getResources().getText(R.string.success).toString());
                                    ptzView.setPresetInfoDisplayValue(value0, value1, value2);

                                },
                                no -> {
                                    String s = getResources().getText(R.string.setsettings_set_video_settings_failed).toString();
                                    ToastUtil.getInstance().showToast(getActivity(), s);
                                }, () -> {
                                }));
    }

    /**
     * Flips the camera's stored scale and redraws the reading at once; refreshUIRunnable later
     * redraws it each second from playingCameraInfo's scale. Switching to F converts only when
     * temperature_type is 0, and switching to C converts only when it is 1. Integer math
     * truncates: 26 C gives 26*9/5+32 = 46+32 = 78, not 78.8.
     */
    private void changeTemperatureScale() {
        if (playingCameraInfo != null) {
            if (playingCameraInfo.getTemperature_scale_is_Celsius() == 1) {
                viewModel.updateCameraTemperatureScale(playingCameraInfo.getCamId(), 0);
                if (temperature_type == 0) {
                    layout1Binding.TemperatureSupportLiveVideo.setText(new Integer(current_temperature * 9 / 5 + 32).toString());
                } else {
                    layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                }
                layout1Binding.CelsiusFahrenheit.setText(R.string.f);
            } else {
                viewModel.updateCameraTemperatureScale(playingCameraInfo.getCamId(), 1);
                if (1 == temperature_type) {
                    // Example: 77 F gives (77-32)*5/9 = 225/9 = 25 C.
                    layout1Binding.TemperatureSupportLiveVideo.setText(new Integer((current_temperature - 32) * 5 / 9).toString());
                } else {
                    layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                }
                layout1Binding.CelsiusFahrenheit.setText(R.string.c);
            }
        }
    }

    /**
     * Saves a PNG under DCIM/, the app name and the camera name on external storage, named by
     * local time as yyyyMMdd_HHmmss, so two snapshots within one second get the same name. The
     * media scanner is told about the file 1500 ms later, not right after snapshot().
     */
    private void snapshotPhoto() {
        if (!Utility.isExternalStorageAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
            return;
        }
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/" + playingCameraInfo.getName() + "/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Date curDate = Calendar.getInstance().getTime();
        String fileName = path +
                DateFormat.format("yyyyMMdd_HHmmss", curDate) +
                ".png";
        binding.livePlayer.snapshot(fileName);
        new Handler().postDelayed(() -> new MediaScannerNotifier(getActivity(), fileName, null), 1500);
    }

    /**
     * Without the microphone permission it only requests it, with request code 1, and the user
     * must tap again after granting. Otherwise the button is disabled for 2 s to drop repeated
     * taps, and isRecording decides whether a start or a stop command is sent.
     */
    private void change2WayOnOffStatus() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.RECORD_AUDIO);
            requestPermissions(
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    1);
        } else {
            binding.mic.setClickable(false);
            binding.mic.postDelayed(() -> binding.mic.setClickable(true), 2000);

            if (!isRecording) {
                binding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                Toast.makeText(getActivity(), getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                binding.livePlayer.sendStartTwoWayAudioCmd();
                isRecording = true;
            } else {
                // The volume bar is hidden at once on stop; it is shown again only from
                // onTwoWayPlay.
                binding.seekbarLayout.setVisibility(View.INVISIBLE);
                binding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                Toast.makeText(getActivity(), getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                binding.livePlayer.sendStopTwoWayAudioCmd();
                isRecording = false;
            }
        }
    }

    /**
     * Shows the alarm-on icon for 500 ms while the trigger is sent; the icon does not reflect any
     * alarm state reported by the camera.
     */
    private void changeAlarmStatus() {
        binding.alarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
        binding.livePlayer.triggerCameraSpeakerAlarm();
        binding.livePlayer.postDelayed(() -> binding.alarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off)), 500);

    }

    /**
     * Toggles local recording based on the player's own isLocalRecording state, not on a field
     * kept here.
     */
    private void setVideoRecordingStatus() {
        if (!binding.livePlayer.isLocalRecording()) {
            binding.livePlayer.startLocalRecording();
            binding.recordingNormal.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            Toast.makeText(getActivity(), getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();
        } else {
            binding.livePlayer.stopLocalRecording();
            binding.recordingNormal.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            Toast.makeText(getActivity(), getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();

        }
    }

    private void changeVolumeValue(int progress) {
        AudioRecordingManager.getInstance().setVolume(progress);
    }

    /**
     * Connects with the camera id and password on channel THREE. Pending callbacks are removed
     * before the first refresh is posted, so a restart from onStopFinish leaves one refresh loop,
     * not two.
     */
    private void startPlayLiveVideo() {
        binding.livePlayer.setPlayGatewayId(playingCameraInfo.getCamId(), playingCameraInfo.getPassword());
        binding.livePlayer.setPlayChannel(PlayChannel.THREE);
        binding.livePlayer.startPlay();
        videoInformationHandler.removeCallbacksAndMessages(null);
        videoInformationHandler.postDelayed(refreshUIRunnable, 1000);
    }

    /**
     * Redraws pan-tilt support, bit rates and the temperature reading, then reposts itself one
     * second later; only onDestroy stops the loop. It reads the temperature fields that
     * onTemperatureUpdate stores.
     */
    private Runnable refreshUIRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.livePlayer.isCanPanTile()) {
                layout2Binding.panTiltSupportLiveVideo.setText(getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_enable));
            } else {
                layout2Binding.panTiltSupportLiveVideo.setText(getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_disable));
            }
            layout2Binding.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %d kbps", getString(R.string.video), getString(R.string.audio), binding.livePlayer.getVideoKbs(), binding.livePlayer.getAudioKbs()));
            // Red text when temperature_alarm is non-zero, blue otherwise.
            if (support_temperature) {
                if (0 != temperature_alarm) {
                    layout1Binding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    layout1Binding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                } else {
                    layout1Binding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    layout1Binding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                }
                layout1Binding.TemperatureSupportLiveVideo.setTextSize(100);
                if (layout1Binding.TemperatureSupportLiveVideo.getVisibility() != View.VISIBLE) {
                    layout1Binding.TemperatureSupportLiveVideo.setVisibility(View.VISIBLE);
                }
                if (layout1Binding.TemperatureChartLive.getVisibility() != View.VISIBLE) {
                    layout1Binding.TemperatureChartLive.setVisibility(View.VISIBLE);
                }
                // A null camera falls into the Fahrenheit branch. Example: with scale F, type 0
                // and a reading of 25, it shows 25*9/5+32 = 77; with scale C, type 1 and a reading
                // of 77, it shows 25.
                if (playingCameraInfo == null || playingCameraInfo.getTemperature_scale_is_Celsius() != 1) {
                    if (1 == temperature_type) {
                        layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                    } else {
                        layout1Binding.TemperatureSupportLiveVideo.setText(new Integer(current_temperature * 9 / 5 + 32).toString());
                    }
                    layout1Binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                    layout1Binding.CelsiusFahrenheit.setText(R.string.f);
                } else {
                    if (temperature_type == 0) {
                        layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                    } else {
                        layout1Binding.TemperatureSupportLiveVideo.setText(new Integer((current_temperature - 32) * 5 / 9).toString());
                    }
                    layout1Binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                    layout1Binding.CelsiusFahrenheit.setText(R.string.c);
                }
                // A reading of exactly 200 overrides the text set above: the text is cleared and
                // the unit and chart button are hidden.
                if (current_temperature == 200) {
                    layout1Binding.TemperatureSupportLiveVideo.setText("");
                    layout1Binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
                    layout1Binding.TemperatureChartLive.setVisibility(View.INVISIBLE);
                }
            } else {
                layout1Binding.TemperatureSupportLiveVideo.setVisibility(View.INVISIBLE);
                layout1Binding.TemperatureChartLive.setVisibility(View.INVISIBLE);
                layout1Binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
            }
            videoInformationHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Writes camIcon.jpg into the camera's path only when getUpdateIcon is 1 and video is playing,
     * so callers run it before they stop the player.
     */
    public void setMainPageIcon() {
        if (null != playingCameraInfo && playingCameraInfo.isValid()) {
            if (1 == playingCameraInfo.getUpdateIcon() && binding.livePlayer.isPlayingVideo()) {
                binding.livePlayer.takeIconPhoto(playingCameraInfo.getPath() + "/camIcon.jpg");
            }
        }
    }


    /**
     * Returns the controls to a neutral state before a new stream. It clears the two-way and
     * temperature state, hides the temperature, chart, patrol and alarm views, and resets the
     * icons. Dropping temp_data makes the next chart tap fetch the new camera's history.
     */
    private void resetAllStatus() {
        isRecording = false;
        support_temperature = false;
        temp_data = null;

        layout1Binding.TemperatureSupportLiveVideo.setVisibility(View.INVISIBLE);
        layout1Binding.TemperatureChartLive.setVisibility(View.INVISIBLE);
        layout1Binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
        layout1Binding.tempChart.setVisibility(View.GONE);
        layout1Binding.livePartol.setVisibility(View.INVISIBLE);
        layout1Binding.patrolPanel.setVisibility(View.GONE);
        binding.seekbarLayout.setVisibility(View.INVISIBLE);
        layout2Binding.connectionInfoLayout.setVisibility(View.VISIBLE);
        binding.alarm.setVisibility(View.INVISIBLE);
        binding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
        binding.recordingNormal.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));

        // onDrawStart fills the resolution text again once the new stream draws.
        layout2Binding.resolutionLiveVideo.setText(getResources().getString(R.string.resolution) + " : ");
    }

    /**
     * onStopFinish is the callback that restarts playback after this call when changePlaying is
     * set.
     */
    private void stopLivePlayer() {
        binding.livePlayer.stopPlay();
    }

    @Override
    public void onConnectSuccess(int id) {

    }

    /**
     * Connection failure, disconnect, both timeout callbacks and codec errors all pass false to
     * dialogDismissWithConnectResult; only onDrawStart passes true.
     */
    @Override
    public void onConnectFail(int id, CameraFailReasonParseData reasonData) {
        dialogDismissWithConnectResult(id, false);
    }

    @Override
    public void onWaitData(int id) {

    }

    @Override
    public void onVideoDisconnect(int id) {
        dialogDismissWithConnectResult(id, false);
    }

    @Override
    public void onTimeOut(int id) {
        dialogDismissWithConnectResult(id, false);
    }

    @Override
    public void onTemperatureUpdate(int id, boolean support_temperature, int current_temperature, int temperature_type, int temperature_alarm) {
        this.support_temperature = support_temperature;
        this.current_temperature = current_temperature;
        this.temperature_type = temperature_type;
        this.temperature_alarm = temperature_alarm;
    }

    @Override
    public void onInitCodecError(int id) {
        dialogDismissWithConnectResult(id, false);
    }

    @Override
    public void onDrawStart(int id) {
        // Resolution is shown only while the fragment is visible and the player reports a
        // resolution; its fakeWidth and fakeHeight are the numbers displayed.
        if (isVisible() && binding.livePlayer.getVideoResolution() != null) {
            layout2Binding.resolutionLiveVideo.setText(getString(R.string.resolution) + " : " + binding.livePlayer.getVideoResolution().fakeWidth + " x " + binding.livePlayer.getVideoResolution().fakeHeight);
        }
        dialogDismissWithConnectResult(id, true);
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onFileFinish(int id) {

    }

    @Override
    public void onViewTap(View view, float x, float y) {

    }

    @Override
    public void onTimeout(int id) {
        dialogDismissWithConnectResult(id, false);
    }

    @Override
    public void onStopFinish(int id) {
        if (changePlaying) {
            startPlayLiveVideo();
        }
        changePlaying = false;
    }

    private void dialogDismissWithConnectResult(int id, boolean isConnectSuccess) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.e(_TAG, "onDestroy");
        if (videoInformationHandler != null) {
            videoInformationHandler.removeCallbacksAndMessages(null);
        }
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();

        AudioRecordingManager.getInstance().cleanTwoWayStatusListener();
        super.onDestroy();
    }

    /**
     * DAY and MONTH are only compared for equality, to pick the day or month series.
     */
    private static final int DAY = 663;
    private static final int MONTH = 431;
    /**
     * Which series the chart shows: true for DAY, false for MONTH. It starts false, so the first
     * chart shows the month series.
     */
    private boolean day_status;
    boolean support_temperature = false;
    /**
     * Last parsed temperature history. It is null until GetTemperatureInfoTask succeeds, and reset
     * to null by resetAllStatus or when the day count is 1.
     */
    private TemperatureData temp_data;
    /**
     * Patrol panels, inflated on first use and reused by later taps.
     */
    View customView_normal = null;
    View customView_setname = null;
    String now_epoch_time;
    String day_epoch_time;
    String month_epoch_time;
    /**
     * Written by onTemperatureUpdate and read by refreshUIRunnable and changeTemperatureScale.
     */
    int temperature_type;
    int current_temperature;
    int temperature_alarm;
    String day_header;
    String month_header;


    /**
     * Fixed-IP option for the camera, read in onCreateView and appended to the temperature request
     * when set.
     */
    private boolean needAddFixedIp = false;
    private int fixedIp = 0;
    /**
     * Two-way audio state as last toggled by the mic button; resetAllStatus sets it back to false.
     */
    private boolean isRecording = false;


    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {

        protected byte[] doInBackground(String... arg0) {
            DatagramSocket sock = null;
            DatagramPacket sendPacket = null;
            DatagramPacket receivePacket = null;
            // The reply buffer holds 1514 bytes and is returned whole; parseReply reads the real
            // length from the header.
            byte[] ret_pkt = new byte[1514];
            // camId must encode to at least 9 bytes in UTF-8: only its first 9 bytes go into the
            // request, followed by a zero byte.
            String camId = arg0[0];

            try {
                sock = new DatagramSocket();
                // Ten-second receive limit. A timeout raises SocketTimeoutException, a subclass of
                // InterruptedIOException, which the inner catch turns into null.
                sock.setSoTimeout(10 * 1000);
                // send request
                byte[] buf = EncodingUtils.getBytes(camId, "UTF-8");
                byte[] reqBuf = new byte[]
                        {(byte) 0xAB, (byte) 0xCD, //Magic ID
                                (byte) 0x00, 0x15,//msg body len
                                0x01,//version = 1
                                (byte) 0x9E,//dvr type = AMC_MSG_GET_TEMPERATURE_RECORDS_REQ (158)
                                0x01, 0x01,//reserve
                                0x02, 0x02,//client type = mobile
                                10,//length of devId string
                                //follows 10 bytes of devid
                                buf[0], buf[1], buf[2], buf[3], buf[4],
                                buf[5], buf[6], buf[7], buf[8], 0x00,
                                (byte)228, 0x01, 0x00, (byte)0xfe
                        };

                // The fixed-IP variant may make reqBuf longer, and the whole buffer is sent below.
                if(needAddFixedIp == true) {
                    reqBuf = AppUtils.addFixedIp(false, reqBuf, fixedIp);
                }
                InetAddress local = InetAddress.getByName("127.0.0.1");
                // The header and device id bytes take 25 bytes, followed by any fixed-IP bytes.
                sendPacket = new DatagramPacket(reqBuf, reqBuf.length, local, 6037);

                try {
                    sock.send(sendPacket);
                    // now try receiving
                    receivePacket = new DatagramPacket(ret_pkt, ret_pkt.length);
                    sock.receive(receivePacket);
                } catch (InterruptedIOException e) {
                    Log.i(_TAG, "5 sock.receive timeout!!!");
                    return null;
                }

            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                return null;
            } catch (NullPointerException ex) {
                Log.e(_TAG, "SocketException = " + ex.toString());
                return null;
            } catch (SocketException ex) {
                Log.e(_TAG, "SocketException = " + ex.toString());
                return null;
            } catch (IOException ie) {
                Log.e(_TAG, "IOException, ie = " + ie.toString());
                return null;
            } finally {
                // When the socket was never created this returns null; otherwise the socket is
                // closed and ret_pkt is returned.
                if (sock == null) {
                    return null;
                }
                sock.close();
            }
            return ret_pkt;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            Log.i(_TAG, "into onPostExecute");
            // A null result makes parseReply return -1, which lands in the generic error message.
            int failReason = parseReply(result);
            Log.i(_TAG, "failedReason : " + failReason);
            // Fail reason 10 is accepted and parsed the same way as 0.
            if (failReason == 0 || failReason == 10) {
                temp_data = new TemperatureData();
                temp_data.Parse(result);
                // A day count of exactly 1 is treated as too little data: a dialog is shown and
                // temp_data is cleared, so the next tap tries again.
                if (temp_data.day_v_null == 1) {
                    MsgDialog msgdialog = new MsgDialog(getActivity(), R.string.error, R.string.insuffient_data_temperature, false, R.string.ok, (dialog, which) -> {
                    });
                    // Showing the dialog can throw BadTokenException when the activity's window is
                    // gone; it is logged and ignored.
                    try {
                        msgdialog.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(_TAG, "BadTokenException" + e);
                    }
                    temp_data = null;
                } else {
                    binding.controlFunctionLayout.setVisibility(View.GONE);
                    showTemperature();
                }
            } else {
                int errId;
                // Reasons 4, 5 and 26 get their own messages. Every other value, including the -1
                // to -3 parse results, gets the generic one.
                switch (failReason) {
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 26:
                        errId = R.string.usernameerror;
                        break;
                    default:
                        errId = R.string.getsettings_get_Other_settings_failed;
                        break;
                }
                Log.e(_TAG, "Failed reason = " + failReason + ", errId = " + errId);
                MsgDialog errDialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> {
                });
                try {
                    errDialog.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, "BadTokenException" + e);
                }
            }
        }

        /**
         * Checks the header, then walks type-length-value fields. Bytes 0-1 hold the magic, 2-3 a
         * big-endian length, 4 the version and 5 the message type, which must be 159. Returns -1
         * for null input or a bad magic, -2 for a bad version, -3 for a wrong type, 0 when the
         * reason code is 0, and otherwise the fail reason, which defaults to 1.
         */
        int parseReply(byte[] pkt) {
            if (pkt == null) {
                return -1;
            }
            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            if (159 != Utility.toUnsigned(pkt[5])) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", pkt[5], 159));
                return -3;
            }

            int pOffset = 6;
            // Example: pkt[2] 0x00 and pkt[3] 0x15 give 21. The loop compares absolute offsets,
            // starting at 6, against this value.
            int tot_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int modelId = 0;
            int responseCode = 1;
            int failReason = 1;

            while (pOffset < tot_len) {
                switch (pkt[pOffset]) {
                    case 9:  //REASON_CODE
                        responseCode = pkt[pOffset + 2];
                        break;
                    case 10: //FAIL_REASON
                        failReason = pkt[pOffset + 2];
                        break;
                    case 40: //MODEL_ID
                        modelId = pkt[pOffset + 2];
                        break;
                }
                // Each field is a type byte, a length byte, then the value, whose first byte is
                // read. The next field starts at offset + 2 + length, so a field at 6 with length
                // 1 moves to 9. Values are read as signed bytes, so 0x80 reads as -128.
                pOffset = pOffset + 2 + Utility.toUnsigned(pkt[pOffset + 1]);
            }
            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failReason));
                return failReason;
            }
        }


        /**
         * Builds the day and month range headers, wires the day/month toggle, builds the labels
         * and series, then draws the series chosen by day_status.
         */
        public void showTemperature() {
            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            // Start of the day range: with no day count it is 23 h before now. Otherwise each
            // whole group of 24 samples counts 23 h and each remaining sample 1 h; for example, 30
            // samples give one group and 6 left, so 23+6 = 29 h before now. The division is
            // integer, so Math.floor receives a whole number.
            if (temp_data.day_v_null == 0) {
                day_epoch_time = spilt_time(temp_data.now_epoch_time - 3600 * 23);
            } else {
                long day_count = (long) Math.floor(temp_data.day_v_null / 24);
                long remain_day_btr = temp_data.day_v_null % 24;
                day_epoch_time = spilt_time(temp_data.now_epoch_time - 23 * 3600 * day_count - remain_day_btr * 3600);
                Log.i(_TAG, " day time " + day_epoch_time);
            }

            // Month range: no count gives 30 days before now, while 720 samples give 30 groups of
            // 23 h, which is 690 h before now.
            if (temp_data.mom_v_null == 0) {
                month_epoch_time = spilt_time(temp_data.now_epoch_time - ((long) 24 * 3600 * 30));
            } else {
                long month_count = (long) Math.floor(temp_data.mom_v_null / 24);
                long remain_month_btr = temp_data.mom_v_null % 24;
                month_epoch_time = spilt_time(temp_data.now_epoch_time - 23 * 3600 * month_count - remain_month_btr * 3600);
            }
            day_header = day_epoch_time + "~" + now_epoch_time;
            month_header = month_epoch_time + "~" + now_epoch_time;

            // The button flips day_status, swaps its left/right image and redraws from the arrays
            // already built below.
            final ImageView month_bt = layout1Binding.dayOrHourLive;
            month_bt.setSelected(true);
            month_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout1Binding.lineChart.removeAllViews();
                    if (day_status) {
                        //month
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), MONTH);

                    } else {
                        //day
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), DAY);

                    }
                }
            });
            // The labels and series must be built before the first draw, which reads data_day or
            // data_month.
            day_show_X_Y();
            day_graph_data();
            showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), day_status ? DAY : MONTH);

            layout1Binding.tempChart.setVisibility(View.VISIBLE);
            if (day_status)
                month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
            else
                month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));

        }
    }


    /**
     * Axis labels and series for the day and month charts, with f_ copies for Fahrenheit; filled
     * from temp_data by day_show_X_Y and day_graph_data.
     */
    String[] day_x_array = new String[7];
    String[] month_x_array = new String[7];
    String[] day_y_array;
    String[] month_y_array;
    String[] f_day_y_array;
    String[] f_month_y_array;
    Double[] data_day;
    Double[] data_month;
    Double[] f_data_day;
    Double[] f_data_month;
    int now_time = 0;
    int day_low_temp;
    int day_high_temp;
    int day_temp_range;
    int day_tmp_temp;
    int month_low_temp;
    int month_high_temp;
    int month_temp_range;
    int month_tmp_temp;
    int f_day_low_temp;
    int f_day_high_temp;
    int f_day_temp_range;
    int f_day_tmp_temp;
    int f_month_low_temp;
    int f_month_high_temp;
    int f_month_temp_range;
    int f_month_tmp_temp;

    /**
     * The last x index is the newest sample, so the index is turned into hours before
     * camera_epoch_time. Example: of 24 day samples, x = 20 gives 3 h earlier; of 720 month
     * samples, x = 0 gives 719 h earlier.
     * The time is formatted in UTC.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        int time;
        if (day_status) {
            time = data_day.length - 1 - (int) e.getX();
        } else {
            time = data_month.length - 1 - (int) e.getX();
        }
        long hours = (long) time * 3600;
        long time_stamp = temp_data.camera_epoch_time - hours;
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:00");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time_string = format.format(new Date(time_stamp * 1000));
        // The value is the chart's float Y, with the unit taken from the camera's current scale
        // setting.
        String txt = time_string + "  " + e.getY() + getCurrentSensorScale();
        layout1Binding.valueDisplayText.setText(txt);
    }

    private String getCurrentSensorScale() {
        // Scale 1 means Celsius; any other value shows Fahrenheit.
        if (playingCameraInfo.getTemperature_scale_is_Celsius() == 1) {
            return "°C";
        }
        return "°F";
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Copies the four series from temp_data into Double arrays sized by day_v_null and mom_v_null,
     * so these counts must not exceed the source arrays. A count of 0 gives an empty series.
     */
    public void day_graph_data() {
        int day_v_null = temp_data.day_v_null;
        int mom_v_null = temp_data.mom_v_null;
        data_day = new Double[day_v_null];
        for (int i = 0; i < day_v_null; i++) {
            data_day[i] = new Double(Double.valueOf(temp_data.c_temp_day_value_array[i]));
        }

        data_month = new Double[mom_v_null];
        for (int i = 0; i < mom_v_null; i++) {
            data_month[i] = new Double(Double.valueOf(temp_data.c_temp_value_array[i]));
        }

        f_data_day = new Double[day_v_null];
        for (int i = 0; i < day_v_null; i++) {
            f_data_day[i] = new Double(Double.valueOf(temp_data.f_temp_day_value_array[i]));
        }

        f_data_month = new Double[mom_v_null];
        for (int i = 0; i < mom_v_null; i++) {
            f_data_month[i] = new Double(Double.valueOf(temp_data.f_temp_value_array[i]));
        }
    }

    /**
     * Builds hour labels and temperature labels. With exactly 24 day samples there are 7 hour
     * labels 4 h apart, kept in the 7-slot field. Otherwise the array gets one slot per sample,
     * stepping 4 h when there are more than 6 samples and 1 h otherwise.
     */
    public void day_show_X_Y() {
        int get_array_null = 0;
        try {
            get_array_null = temp_data.day_v_null;
            if (get_array_null == 24) {
                get_array_null = 7;
            }//變成7份
            else {
                day_x_array = new String[temp_data.day_v_null];
            }
            now_time = Integer.valueOf(temp_data.now_time_v);
            day_y_array = new String[6];
            day_low_temp = Integer.valueOf(temp_data.c_day_low_temp).intValue() - 5;
            day_high_temp = Integer.valueOf(temp_data.c_day_high_temp).intValue() + 5;
            day_temp_range = ((day_high_temp - day_low_temp) / 5);
            day_tmp_temp = day_low_temp;

            month_low_temp = Integer.valueOf(temp_data.c_month_low_temp).intValue() - 5;
            month_high_temp = Integer.valueOf(temp_data.c_month_high_temp).intValue() + 5;
            month_temp_range = ((month_high_temp - month_low_temp) / 5);
            month_tmp_temp = month_low_temp;

            f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp).intValue() - 5;
            f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp).intValue() + 5;
            f_day_temp_range = ((f_day_high_temp - f_day_low_temp) / 5);
            f_day_tmp_temp = f_day_low_temp;

            f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp).intValue() - 5;
            f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp).intValue() + 5;
            f_month_temp_range = ((f_month_high_temp - f_month_low_temp) / 5);
            f_month_tmp_temp = f_month_low_temp;

            // Filled from the newest slot backwards. Example: now_time 10 with 24 samples gives
            // 10, 14, 18, 22, 2, 6, 10 from the first slot to the last, where -2 is wrapped to 22
            // before it is stored. The newest label is stored before any wrap check.
            for (int i = 0; i < get_array_null; i++) {
                if (i == 0) {
                    day_x_array[get_array_null - 1] = String.valueOf(now_time);
                } else {
                    if (now_time < 0) {
                        now_time = now_time + 24;
                    }
                    day_x_array[get_array_null - 1 - i] = String.valueOf(now_time);
                }
                if (get_array_null > 6) {
                    now_time = now_time - 4;
                } else {
                    now_time--;
                }
            }
            // Month x labels are all left empty.
            for (int i = 0; i < 7; i++) {
                month_x_array[i] = "";
            }

            // Low and high are padded by 5 and split into 5 integer steps, written from slot 5
            // down to 0. Example: low 20 and high 30 become 15 and 35 with step 4, so slots 5 to 0
            // hold 15, 19, 23, 27, 31, 35.
            for (int i = 5; i > -1; i--) {
                if (5 == i)
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                else
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
                day_tmp_temp += day_temp_range;
            }

            Log.i(_TAG, String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d", day_high_temp, day_low_temp, day_temp_range));

            f_day_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i)
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                else
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
                f_day_tmp_temp += f_day_temp_range;
            }

            Log.i(_TAG, String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d", f_day_high_temp, f_day_low_temp, f_day_temp_range));


            month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i)
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                else
                    month_y_array[i] = String.valueOf(month_tmp_temp);

                Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
                month_tmp_temp += month_temp_range;
            }
            Log.i(_TAG, String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d", month_high_temp, month_low_temp, month_temp_range));


            f_month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i)
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                else
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
                f_month_tmp_temp += f_month_temp_range;
            }

            Log.i(_TAG, String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d", f_month_high_temp, f_month_low_temp, f_month_temp_range));

        } catch (NumberFormatException ex) {
            // A non-numeric value stops the method here. Fields set before it keep their new
            // values, and the rest keep their previous ones.
            Log.i(_TAG, ex.toString());
        }


    }

    /**
     * Formats epoch seconds as yyyy-MM-dd HH:mm in the device's time zone, while onValueSelected
     * formats in UTC.
     */
    private String spilt_time(long now_time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String output = simpleDateFormat.format(new Date(now_time * 1000L));
        return output;
    }

    /**
     * Draws one filled line from the chosen series: c_or_f 1 picks the Celsius arrays and any
     * other value Fahrenheit; MONTH picks the month series and any other value the day series.
     * Each point's x is its sample index, which onValueSelected turns back into a time. Requires
     * day_graph_data to have filled the arrays.
     */
    private void showTemperatureLineChart(int c_or_f, int dayOrMonth) {
        List<Entry> entries = new ArrayList<Entry>();
        Double[] data;
        if (c_or_f == 1)
            if (dayOrMonth == MONTH)
                data = data_month;
            else
                data = data_day;
        else {
            if (dayOrMonth == MONTH)
                data = f_data_month;
            else
                data = f_data_day;
        }

        for (int i = 0; i < data.length; i++) {
            entries.add(new Entry(i, data[i].floatValue()));
        }

        LineDataSet dataSet = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature)); // add entries to dataset
        dataSet.setColor(getResources().getColor(R.color.white));
        dataSet.setValueTextColor(getResources().getColor(R.color.white)); // styling, ...
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_blue));

        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);
        layout1Binding.lineChart.setData(lineData);
        layout1Binding.lineChart.getDescription().setEnabled(false);
        layout1Binding.lineChart.setTouchEnabled(true);
        layout1Binding.lineChart.setDoubleTapToZoomEnabled(false);
        layout1Binding.lineChart.setScaleYEnabled(false);
        // Horizontal zoom is capped at 5x for month and 3x for day, and vertical zoom is off.
        if (dayOrMonth == MONTH)
            layout1Binding.lineChart.getViewPortHandler().setMaximumScaleX(5f);
        else
            layout1Binding.lineChart.getViewPortHandler().setMaximumScaleX(3f);

        layout1Binding.lineChart.setBorderColor(getResources().getColor(R.color.white));
        layout1Binding.lineChart.animateX(1000);
        layout1Binding.lineChart.setOnChartValueSelectedListener(this);
        MyYAxisValueFormatter yAxisValueFormatter = new MyYAxisValueFormatter();
        // Here c_or_f 0 picks Fahrenheit labels and any other value Celsius.
        yAxisValueFormatter.setScale(c_or_f == 0 ? MyYAxisValueFormatter.SCALE.FAHRENHEIT : MyYAxisValueFormatter.SCALE.CELSIUS);


        YAxis leftAxis = layout1Binding.lineChart.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.transparent));
        leftAxis.setValueFormatter(yAxisValueFormatter);
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setTextSize(8f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // The x formatter receives the camera's epoch time so it can turn indices into times.
        MyXAxisValueFormatter xAxisValueFormatter = new MyXAxisValueFormatter(dayOrMonth == DAY ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH,
                temp_data.camera_epoch_time);
        XAxis topAxis = layout1Binding.lineChart.getXAxis();
        topAxis.setDrawGridLines(false);
        topAxis.setValueFormatter(xAxisValueFormatter);
        topAxis.setGridColor(getResources().getColor(R.color.transparent));
        if (dayOrMonth == MONTH)
            topAxis.setTextColor(getResources().getColor(R.color.white));
        else
            topAxis.setTextColor(getResources().getColor(R.color.white));
        topAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis rightAxis = layout1Binding.lineChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        // Right-axis labels are drawn in the transparent colour, so only the left axis shows
        // values.
        rightAxis.setTextColor(getResources().getColor(R.color.transparent));

        rightAxis.setDrawGridLines(false);
        Legend legend = layout1Binding.lineChart.getLegend();
        legend.setTextColor(getResources().getColor(R.color.white));
        legend.setForm(Legend.LegendForm.LINE);
        // The highlight runs after setData and after the listener is set, so the listener fills
        // valueDisplayText with the newest point.
        selectChartHighlightTolastData();

        layout1Binding.lineChart.invalidate();
    }

    /**
     * Highlights the newest point so the value text is filled when the chart opens. An empty
     * dataset has no point to highlight.
     */
    private void selectChartHighlightTolastData() {
        LineData lineData = layout1Binding.lineChart.getLineData();
        int count = lineData.getEntryCount();
        if (count == 0) {
            return;
        }
        // showTemperatureLineChart builds only one dataset, so the total entry count is that set's
        // size and count - 1 is its last index.
        ILineDataSet set = lineData.getDataSetByIndex(0);
        Entry last_entry = set.getEntryForIndex(count - 1);
        Highlight highlight = new Highlight(last_entry.getX(), last_entry.getY(), 0);
        layout1Binding.lineChart.highlightValue(highlight, true);
    }

}
