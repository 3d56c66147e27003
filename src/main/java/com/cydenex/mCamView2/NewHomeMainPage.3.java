package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.jakewharton.rxbinding2.view.RxView;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.HDFragments.SelectForPlaybackFunction;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureTestDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Home page for one camera or gateway, held in the static cd. Registers as a house-mode listener;
 * the buttons wired below open settings, live video, playback and the alarm toggle.
 */
public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {

    public static CameraData cd;
    public CompositeDisposable mCompositeDisposable;
    private ArrayList<CameraData> subCameraList;
    private NewHomeMainPageZwaveBinding binding;
    private NewHomeMainPageViewModel viewModel;
    private CustomProgressDialog get_info_dialog;
    private CustomProgressDialog loadingDialog;
    private LoadingDialog load_dialog;
    private Dialog selectCameraDialog;

    private RadioButton[] choose_d4_camera;
    private CameraData select_d4_cd;
    private int camera_count;

    private RelativeLayout mFloatLayout;
    private WindowManager.LayoutParams wmParams;
    private WindowManager windowManager;
    private ImageView mFloatView;
    private TemperatureTestDialog temperatureDialog;

    private ProgressBar circularProgressInitial;

    /**
     * Adds a floating overlay with TYPE_PHONE at (80, 250) from the top left. Touching its icon
     * opens the temperature dialog if it is not already shown. Returning false lets the touch pass
     * on.
     */
    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // TYPE_PHONE needs the system-alert-window permission, and addView fails without it.
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        wmParams.x = 80;
        wmParams.y = 250;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.popup, null);
        windowManager.addView(mFloatLayout, wmParams);

        mFloatView = (ImageView) mFloatLayout.findViewById(R.id.ib_close);
        temperatureDialog = new TemperatureTestDialog(this);
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (!temperatureDialog.isShowing()) temperatureDialog.show();
                return false;
            }

        });
    }


    private void initializeCircularProgressButton() {

        circularProgressInitial = (ProgressBar) findViewById(R.id.progressBar);
        circularProgressInitial.setProgress(0);
    }

    private void setLoadingWheel() {
        loadingDialog = CustomProgressDialog.createDialog(this);
        load_dialog = new LoadingDialog(this, Gravity.CENTER);
        load_dialog.setAnimatorStartDelay(0);

        get_info_dialog = CustomProgressDialog.createDialog(this);
    }

    private ImageView devicecircul, roomcircul, scenecircul;

    private ObjectAnimator fadeInOutDevice, deviceRotate, fadeInOutRoom, roomRotate, fadeInOutScene, sceneRotate;

    private void setCircularAnim() {
        devicecircul = binding.deviceCircul;
        roomcircul = binding.roomCircul;
        scenecircul = binding.sceneCircul;

        // Each ring fades out in 100 ms, and one full turn takes 900 ms. The turn repeats from 0
        // until it is cancelled.
        final long ONE_SEC_MS = 1000;
        final long alpha_anim_duration = ONE_SEC_MS / 10;
        final long rotation_duration = ONE_SEC_MS * 9 / 10;

        fadeInOutDevice = ObjectAnimator.ofFloat(devicecircul, "alpha", 1f, 0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setDuration(alpha_anim_duration);

        deviceRotate = ObjectAnimator.ofFloat(devicecircul, "rotation", 0f, 360f);
        deviceRotate.setRepeatCount(ObjectAnimator.INFINITE);
        deviceRotate.setRepeatMode(ObjectAnimator.RESTART);
        deviceRotate.setInterpolator(new LinearInterpolator());
        deviceRotate.setDuration(rotation_duration);

        fadeInOutRoom = ObjectAnimator.ofFloat(roomcircul, "alpha", 1f, 0f);
        fadeInOutRoom.setInterpolator(new LinearInterpolator());
        fadeInOutRoom.setDuration(alpha_anim_duration);

        roomRotate = ObjectAnimator.ofFloat(roomcircul, "rotation", 0f, 360f);
        roomRotate.setRepeatCount(ObjectAnimator.INFINITE);
        roomRotate.setRepeatMode(ObjectAnimator.RESTART);
        roomRotate.setInterpolator(new LinearInterpolator());
        roomRotate.setDuration(rotation_duration);

        fadeInOutScene = ObjectAnimator.ofFloat(scenecircul, "alpha", 1f, 0f);
        fadeInOutScene.setInterpolator(new LinearInterpolator());
        fadeInOutScene.setDuration(alpha_anim_duration);

        sceneRotate = ObjectAnimator.ofFloat(scenecircul, "rotation", 0f, 360f);
        sceneRotate.setRepeatCount(ObjectAnimator.INFINITE);
        sceneRotate.setRepeatMode(ObjectAnimator.RESTART);
        sceneRotate.setInterpolator(new LinearInterpolator());
        sceneRotate.setDuration(rotation_duration);
    }

//------------------------------new ui style----------------------------------

    private void setSettingPageButton() {
        // Under user management, the settings button is hidden unless the user has admin or
        // settings authority.
        if (CameraUtils.isSupportUserManagement(cd)) {
            int authority = viewModel.getUserAuthority();
            if (!AuthorityUtils.hasAdminAuthority(authority) && !AuthorityUtils.hasSettingAuthority(authority)) {
                binding.menuBtn.setVisibility(View.INVISIBLE);
            }
        }

        binding.menuBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // None of these buttons act while MessageReceivedActivity.goPushViedo is set.
                if (!MessageReceivedActivity.goPushViedo) {
                    // Before a page that may use the stored camera, a missing stored password is
                    // written back from cd. The same check is repeated in the live, playback and
                    // back handlers.
                    if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    }
                    if (CameraUtils.isFunctionBitNull(cd.function_bits)) { // function bits missing --> request online status again
                        LogUtils.e("NewHomeMainPage", cd.camId + " is no function_bits --> Reget");
                        viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
                    }
                    viewModel.deselectSubCameraInfo();
                    // Gateways open OtherSettingsFragment and other models open
                    // NewHomeControlInfoFragment. Both get cd under "CameraData".
                    if (CameraUtils.isSupportGateway(cd.model_id)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        startFragment(R.id.rightFrameLayout, OtherSettingsFragment.newInstance(bundle));
                    } else {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        startFragment(R.id.rightFrameLayout, NewHomeControlInfoFragment.newInstance(bundle));
                    }
                }
            }
        });
    }

    private void setLiveVideoButton() {
        // throttleFirst lets through only the first click in each one-second window. This stops a
        // double tap from starting the live activity twice. The disposable goes into
        // mCompositeDisposable so it can be disposed with the page.
        mCompositeDisposable.add(RxView.clicks(binding.homeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    if (CameraUtils.isSupportUserManagement(cd)) {
                        int authority = viewModel.getUserAuthority();
                        // Under user management, a missing live authority ends the click here. The
                        // button stays visible, unlike settings and playback, which are hidden.
                        if (!AuthorityUtils.hasLiveAuthority(this, authority)) return;
                    }
                    if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    }
                    // Gateways play a sub camera, never the gateway itself. With no default
                    // chosen, a picker opens. With no sub cameras at all, the add-camera flow
                    // opens with "Home" = 0.
                    if (CameraUtils.isSupportGateway(cd.model_id)) {
                        if (viewModel.checkHasSubCamera()) {
                            if (!viewModel.hasDefaultCamera()) {
                                binding.homeBtn.clearColorFilter();
                                selectCameraDialog = selectChangeCameraDialog();
                                selectCameraDialog.show();
                            } else {
                                // A status of 0 from getConnectivityStatus is treated as offline,
                                // and the click then does nothing.
                                if (NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) != 0) {
                                    binding.homeBtn.clearColorFilter();
                                    CameraData cameraData = viewModel.getSelectToPlayCameraInfo();
                                    viewModel.selectSubCameraInfo(cameraData.camId);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("CameraData", cameraData);
                                    intent.putExtras(bundle);
                                    // Doorbell models open the incoming-call page instead of the
                                    // plain live view. Both results come back with request code 2.
                                    if (CameraUtils.isSupportDoorBell(cameraData.model_id)) {
                                        intent.setClass(NewHomeMainPage.this, IncomingCallPage.class);
                                    } else {
                                        intent.setClass(NewHomeMainPage.this, LiveVideoActivityZ.class);
                                    }
                                    startActivityForResult(intent, 2, ActivityOptionsCompat.makeCustomAnimation(NewHomeMainPage.this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());
                                    // When a device fragment is open, the whole fragment back
                                    // stack is popped. The page then shows its main layout when it
                                    // returns from live video.
                                    if (isDevicePage) {
                                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    }

                                }
                            }
                        } else {
                            NewHomeNamePage.addControll = false;
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            bundle.putInt("Home", 0);
                            intent.putExtras(bundle);
                            intent.setClass(this, NewUseForItemlAddCamera.class);
                            startActivityForResult(intent, 0);
                        }
                        return;
                    }

                    if (NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) != 0) {
                        binding.homeBtn.clearColorFilter();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                        intent.putExtras(bundle);
                        if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                            intent.setClass(NewHomeMainPage.this, IncomingCallPage.class);
                        } else {
                            intent.setClass(NewHomeMainPage.this, LiveVideoActivityZ.class);
                        }
                        startActivityForResult(intent, 2, ActivityOptionsCompat.makeCustomAnimation(NewHomeMainPage.this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());
                        if (isDevicePage) {
                            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }

                    }
                }));
        // Returning false lets the touch continue on to the RxView click stream. The gray filter
        // here is only press feedback, and the click handler clears it.
        binding.homeBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (!MessageReceivedActivity.goPushViedo) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.homeBtn.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        // Long press works only for gateways. If ACTION_UP arrives before 750 ms,
                        // removeCallbacks cancels mLongPressed.
                        if (CameraUtils.isSupportGateway(cd.model_id))
                            longHandler.postDelayed(mLongPressed, 750); // touch and hold 750ms --> run mLongPressed
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        longHandler.removeCallbacks(mLongPressed);
                        // Both branches clear the filter. The flag is reset so the next press
                        // starts fresh.
                        if (isLongPressHandlerActivated) {
                            isLongPressHandlerActivated = false;
                            binding.homeBtn.clearColorFilter();
                        } else {
                            binding.homeBtn.clearColorFilter();
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds a radio list with one entry per sub camera of this gateway. Tapping an entry makes it
     * the default live camera, renames the page and reloads the preview. With an empty list the
     * dialog shows only Cancel.
     */
    public Dialog selectChangeCameraDialog() {
        subCameraList = viewModel.getSubCameraListByHomeId(cd.camId);
        camera_count = subCameraList.size();

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.zwave_room_edit_settings_page, null);

        final LinearLayout scoll_layout = layout.findViewById(R.id.scroll_layout);

        choose_d4_camera = new RadioButton[camera_count];
        for (int i = 0; i < camera_count; i++) {
            choose_d4_camera[i] = new RadioButton(this);
            choose_d4_camera[i].setText(subCameraList.get(i).name);
            choose_d4_camera[i].setTextColor(Color.BLACK);
            scoll_layout.addView(choose_d4_camera[i]);
            choose_d4_camera[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button lives in its own dialog and not in a RadioGroup, so more than
                    // one can be checked after repeated use. If so, the last checked index wins.
                    for (int i = 0; i < camera_count; i++) {
                        if (choose_d4_camera[i].isChecked()) {
                            select_d4_cd = subCameraList.get(i);
                            Log.i("NewHomeMainPage", "select_d4_cd = " + select_d4_cd.camId);
                        }
                    }
                    selectCameraDialog.dismiss();
                    viewModel.setDefaultCameraforLive(select_d4_cd.camId);
                    viewModel.camName.set(select_d4_cd.name);
                    reflashLiveImage();


                }

            });
        }

        return new AlertDialogiOSLike(this)
                .setTitle(getResources().getString(R.string.choose_camera))
                .setView(layout)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
    }

    public static String image_path = null;
    public static int home_width;
    public static int home_height;
    private long fileSize;

    /**
     * Loads the preview image into the home button and sizes it to the current drawable's
     * intrinsic size. It returns early when the button has no drawable yet. The intrinsic size is
     * stored in the static home_width and home_height.
     */
    public void reflashLiveImage() {
        final Drawable image_drawing = binding.homeBtn.getDrawable();
        if (image_drawing == null) {
            return;
        }
        home_width = image_drawing.getIntrinsicWidth();
        home_height = image_drawing.getIntrinsicHeight();
        if (shareData.home_info_image_path_map != null) {
            try {
                // An NPE from a missing selected sub camera is caught, and image_path is set to
                // null.
                if (CameraUtils.isSupportGateway(viewModel.getCurrentCameraDataFromRealm().model_id) && viewModel.checkHasSubCamera()) {
                    image_path = shareData.home_info_image_path_map.get(viewModel.getSelectToPlayCameraInfo().camId);
                } else {
                    image_path = shareData.home_info_image_path_map.get(cd.camId);
                }
            } catch (NullPointerException e) {
                image_path = null;
            }
        }

        try {
            // When is_use_gallery is 0, the file is camIcon.jpg in the camera folder, or in the
            // selected sub camera's folder for gateways. Otherwise the path comes from the shared
            // image map.
            if (cd.is_use_gallery == 0) {
                String defaultIconPath = cd.path + "/camIcon.jpg";
                String iconPath;
                if (CameraUtils.isSupportGateway(cd.model_id) && viewModel.checkHasSubCamera()) {
                    iconPath = viewModel.getSelectToPlayCameraInfo().path + "/camIcon.jpg";
                } else {
                    iconPath = defaultIconPath;
                }

                File file = new File(iconPath);
                if (file.exists()) {
                    // Glide only reloads when the file length changes, so rewriting the file with
                    // the same size keeps the old image. fileSize is one field shared by both
                    // paths, so switching cameras with files of equal length also skips the
                    // reload.
                    if (fileSize != file.length()) {
                        fileSize = file.length();
                        // The signature is the current time and memory cache is skipped. Together
                        // they make Glide decode the file fresh, not serve a cached bitmap for the
                        // same URI.
                        Glide.with(binding.homeBtn)
                                .load(Uri.fromFile(file))
                                .signature(new ObjectKey(System.currentTimeMillis()))
                                .dontAnimate()
                                .override(home_width, home_height)
                                .skipMemoryCache(true)
                                .error(R.drawable.home_tolive)
                                .into(binding.homeBtn);
                    }
                } else {
                    binding.homeBtn.setImageResource(R.drawable.home_tolive);
                }
            } else {
                if (image_path != null) {
                    File file = new File(image_path);
                    if (file.exists()) {
                        if (fileSize != file.length()) {
                            fileSize = file.length();
                            Glide.with(binding.homeBtn)
                                    .load(Uri.fromFile(file))
                                    .signature(new ObjectKey(System.currentTimeMillis()))
                                    .dontAnimate()
                                    .override(home_width, home_height)
                                    .skipMemoryCache(true)
                                    .error(R.drawable.home_tolive)
                                    .into(binding.homeBtn);
                        }
                    } else {
                        binding.homeBtn.setImageResource(R.drawable.home_tolive);
                    }
                }
            }
        } catch (java.lang.OutOfMemoryError e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (NullPointerException e) {
            Log.i("NewHomeMainPage", e.toString());
        }
    }

    private void setPlaybackButton() {
        if (CameraUtils.isSupportUserManagement(cd)) {
            int authority = viewModel.getUserAuthority();
            if (!AuthorityUtils.hasVideoAuthority(authority))
                binding.playbackBt.setVisibility(View.INVISIBLE);
        }
        binding.playbackBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (!MessageReceivedActivity.goPushViedo) {
                    if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                        Log.e("Jordan", "password is null, set it again");
                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    }
                    startFragment(R.id.rightFrameLayout, new SelectForPlaybackFunction());
                }
            }
        });
    }

    private void setBackButton() {
        binding.backBtn.setOnClickListener(view -> {
            if (!MessageReceivedActivity.goPushViedo) {
                // Clears the pending alarm timeout so it cannot fire after finish() and touch the
                // binding or show a toast.
                if (handler != null) handler.removeCallbacksAndMessages(null);
                try {
                    if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                        Log.e("Jordan", "password is null, set it again");
                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    }
                } catch (NullPointerException e) {e.printStackTrace();}
                // Returns RESULT_OK with the shared field intent, which carries no extras in the
                // code shown.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    int home_alarm_status;
    boolean is_wait_alarm_btn;
    private AnimationDrawable load_AnimationDrawable;

    private void setAlarmNotificationButton() {
        if (1 == cd.home_alarm_status) {
            binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
        } else {
            binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
        }
        binding.alarmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) == 0) {
                    return;
                }
                if (is_wait_alarm_btn) {
                    return;
                }
                // Blocks further taps until the timeout fires or the handler is cleared elsewhere.
                // Without it a second tap would flip the status back before the first request
                // settles.
                is_wait_alarm_btn = true;
                // The status is flipped right away and saved through the view model before the
                // request goes out. If the request fails, the timeout below flips it back.
                if (1 == cd.home_alarm_status) {
                    cd.home_alarm_status = 0;
                    home_alarm_status = 0;
                    viewModel.updateAlarmStatus(cd.home_alarm_status);
                    binding.alarmBtn.setBackgroundResource(R.drawable.new_home_alarm_on_loading_anim);
                    // The drawable is kept so the timeout can stop it. The cast only holds because
                    // the backgrounds just set are animation-list drawables.
                    load_AnimationDrawable = (AnimationDrawable) binding.alarmBtn.getBackground();
                    load_AnimationDrawable.start();
                } else {
                    cd.home_alarm_status = 1;
                    home_alarm_status = 1;
                    viewModel.updateAlarmStatus(cd.home_alarm_status);
                    binding.alarmBtn.setBackgroundResource(R.drawable.new_home_alarm_off_loading_anim);
                    load_AnimationDrawable = (AnimationDrawable) binding.alarmBtn.getBackground();
                    load_AnimationDrawable.start();
                }
                new SetPushNotification().execute(cd.camId);
                //Setting timeout
                handler = new Handler();
                // Timeout path: if 30 s pass without this handler being cleared, the toggle counts
                // as failed. The status flips back, the idle background is restored, the spinner
                // stops and a failure toast shows. is_wait_alarm_btn is cleared so the button
                // works again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        is_wait_alarm_btn = false;
                        if (1 == cd.home_alarm_status) {
                            cd.home_alarm_status = 0;
                            viewModel.updateAlarmStatus(cd.home_alarm_status);
                            binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
                        } else {
                            cd.home_alarm_status = 1;
                            viewModel.updateAlarmStatus(cd.home_alarm_status);
                            binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
                        }
                        if (load_AnimationDrawable != null) load_AnimationDrawable.stop();
                        Toast.makeText(NewHomeMainPage.this, getString(R.string.settings_updated_failed), Toast.LENGTH_LONG).show();
                    }
                }, 30000);
            }
        });
    }

    Intent intent = new Intent();
    ZwaveShareData shareData = ZwaveShareData.instance();

    public boolean isDevicePage;

    private Handler handler;

    /**
     * Delays the long-press runnable. It is final, so it has to be assigned in a constructor or
     * initializer.
     */
    final Handler longHandler;
    private boolean isLongPressHandlerActivated;
    Runnable mLongPressed;
}
