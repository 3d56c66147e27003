package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
import com.cydenex.utility.CameraTask.SetIncomingCallPushAsyncTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import java.util.List;

/**
 * Home screen that switches between camera, device, room and scene sub-pages in one fragment
 * container and reacts to house-mode change pushes. Many flags are static, so their values carry
 * over between instances of this activity.
 */
public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {

    private NewHomeMainPageZwaveBinding binding;
    private NewHomeMainPageViewModel viewModel;

    public static boolean show_camera_title = false;    // UI variable
    public static boolean show_device_title = false;    // UI variable
    public static ObservableBoolean show_room_title = new ObservableBoolean(false);   // UI variable

    public static boolean show_scene_title = false;     // UI variable

    public static CameraData cd;

    Intent intent = new Intent();
    ZwaveShareData shareData = ZwaveShareData.instance();
    private String[] Admin_data = new String[2];
    int camera_size = 0;
    /**
     * -1 means the count is not yet known; the offline-camera dialog resets the device, room and
     * scene counts back to -1 and shows "?" for them.
     */
    int node_size = -1;
    int room_size = -1;
    int scene_size = -1;
    int fail_number = 0;

    String CAMERA_FRAGMENT_TAG;
    String DEVICE_FRAGMENT_TAG;
    String ROOM_FRAGMENT_TAG;
    String SCENE_FRAGMENT_TAG;

    private ZwaveDeviceUpdateListener updateListener;
    private Handler handler;

    public static boolean isScreenOn = true;
    public static ObservableBoolean not_close_fragment = new ObservableBoolean(false);
    public static ObservableBoolean group_goto_helf = new ObservableBoolean(false);

    boolean inBackground;

    /**
     * Shows the dialog for a non-zero fail code and does nothing when failNumber is 0. Before that
     * it returns the UI to its unselected state and hides the tip button, so the dialog never sits
     * over a half-open sub-page.
     */
    public void selete_show_dialog_type(int cmd, int failNumber) {
        if (failNumber == 0) return;
        Log.i("NewHomeMainPage", String.format("show error msg -> cmd = %d, fail code = %d", cmd, failNumber));
        fragment_selete_show_view();
        old_click_button_type = -1;
        Log.e("NewHomeMainPage", "select_cmd = " + cmd + ",newPage = " + newPage + ",new_click = " + click_button_type + ",oldPage = " + oldPage + ",old_click = " + old_click_button_type);
        binding.tipBtn.setVisibility(View.GONE);
        fail_number = failNumber;
        if (failNumber == 3) {
            // Dialogs are posted to the root view so they are shown on the UI thread after the
            // current layout pass, not from inside the caller's frame.
            binding.getRoot().post(() -> showNotInternet());
        } else if (failNumber == 5) {
            binding.getRoot().post(() -> showGetSettingFailDialog());
        } else if (failNumber == 23) {
            // For code 23 the network is checked first. A lost connection gets the no-internet
            // dialog, and only a live connection gets a command-specific error.
            NetworkManager networkManager = new NetworkManager(isNetworkConnected -> {
                if (isNetworkConnected) {
                    binding.getRoot().post(() -> {
                        // Commands 5, 19, 25 and 59 get the camera-offline dialog (id 8), which
                        // also resets the counters. Every other command gets the timeout dialog
                        // (id 1).
                        if (cmd == 5 ||
                                cmd == 19 ||
                                cmd == 25 ||
                                cmd == 59) {
                            onCreateDialog(8).show();  // new home's dialog
                        } else {
                            onCreateDialog(1).show();  // zwave error msg
                        }
                    });
                } else {
                    binding.getRoot().post(() -> showNotInternet());
                }
            });
            networkManager.checkNetwork();
        } else if (failNumber == 26) {
            // Unlike the other branches this one is not posted; it shows the dialog directly on
            // the calling thread.
            showPasswordErrorDialog(R.string.usernameerror);
        } else {
            // Any fail code not handled above falls back to the generic settings-failed dialog.
            binding.getRoot().post(() -> showGetSettingFailDialog());
        }
    }

    /**
     * Confirming this error reopens the credentials dialog (id 4), so the user can retry until
     * they cancel, and cancel finishes the activity.
     */
    private void showPasswordErrorDialog(int messageResId) {
        MsgDialog msgDialog = new MsgDialog(this, R.string.error, messageResId, false, R.string.ok,
                (dialog, which) -> {
                    showDialog(4);
                });
        // Showing can throw when the activity window is already gone; these failures are logged
        // and the dialog is skipped.
        try {
            msgDialog.Show();
        } catch (WindowManager.BadTokenException e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (NullPointerException e) {
            Log.i("NewHomeMainPage", e.toString());
        }
    }

    /**
     * Confirming restores the home layout through reflashUI, since the sub-page was already closed
     * by the caller.
     */
    private void showNotInternet() {
        AlertDialogiOSLike alertDialog = new AlertDialogiOSLike(this);
        alertDialog.setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialog, which) -> reflashUI())
                .setCancelable(false)
                .create()
                .show();
    }

    private void showGetSettingFailDialog() {
        AlertDialogiOSLike alertDialog = new AlertDialogiOSLike(this);
        alertDialog.setMessage(R.string.get_zwave_info_failed)
                .setPositiveButton(R.string.ok,
                        (dialog, which) -> {
                            // 關閉 dialog
                        })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view;
        // Ids 1, 4 and 8 are built here; any other id returns null, so callers must use only these
        // ids.
        switch (id) {
            case 1:
                return new AlertDialogiOSLike(this)
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // 清空未執行完的 handler
                            if (handler != null) {
                                // Removes every pending callback and message on the shared handler
                                // so queued work from the timed-out request does not run after the
                                // user acknowledges it.
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .create();

            case 4:
                view = inflater.inflate(R.layout.authentication_dialog, null);
                EditText admin_account = view.findViewById(R.id.username_edit);
                EditText admin_pw = view.findViewById(R.id.password_edit);
                return new AlertDialogiOSLike(this)
                        .setTitle(R.string.authentication)
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String userName = admin_account.getText().toString();
                                String password = admin_pw.getText().toString();

                                // Both fields are stored only in their processed form; the request
                                // task started below reads them from Admin_data.
                                Admin_data[0] = AESUtils.encryptDecryptString(userName.getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(password.getBytes());

                                // Without a selected camera the entered credentials are kept but
                                // no request is sent.
                                if (cd != null) {        // 檢查有無選 camera
                                    // An empty processed user name blocks the request and shows
                                    // the error again, which leads back to this dialog.
                                    if (Admin_data[0].equals("") || Admin_data[0] == null) {
                                        showPasswordErrorDialog(R.string.authnotnull);
                                    } else {
                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                    }
                                } else {
                                    Log.e("NewHomeMainPage", "Error - CameraData is NULL");
                                }

                                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                                // Cancelling authentication leaves the home page entirely.
                                finish();
                            }
                        })
                        .create();
            case 8:
                String content = getResources().getString(R.string.lvideo_camera_offline);
                // This case reads cd without a null check, so cd must be set before dialog 8 is
                // requested.
                Log.e("asaCatchLog", "cd.camColor" + (int) cd.camColor);
                return new AlertDialogiOSLike(this)
                        .setTitle(content)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Resets the three counts to the unknown state so stale
                                        // values are not shown while the camera is offline.
                                        node_size = room_size = scene_size = -1;

                                        Log.i("Qoo", "camera_size = " + camera_size);
                                        Log.i("Qoo", "node_size = " + node_size);
                                        Log.i("Qoo", "room_size = " + room_size);
                                        Log.i("Qoo", "scene_size = " + scene_size);

                                        binding.deviceTxt.setText("?");
                                        binding.roomTxt.setText("?");
                                        binding.sceneTxt.setText("?");

                                        reflashUI();
                                        binding.tipBtn.setVisibility(View.GONE);
                                    }
                                })
                        .create();
        }
        return null;
    }

    /**
     * Returns the main page to its idle state: navigation buttons clickable, the foreground layer
     * visible, the camera count reloaded, and every sub-page title flag cleared.
     */
    public void reflashUI() {
        isDevicePage = false;
        binding.menuBtn.setClickable(true);
        binding.playbackBt.setClickable(true);
        binding.homeBtn.setClickable(true);
        binding.backBtn.setClickable(true);
        binding.foreLayout.setVisibility(View.VISIBLE);
        // The camera count is re-read from the view model each time instead of being cached, so it
        // reflects cameras added or removed meanwhile.
        camera_size = viewModel.getSubCamerasFromHome().size();
        binding.cameraTxt.setText(camera_size + "");
        show_camera_title = false;
        show_device_title = false;
        show_room_title.set(false);
        show_scene_title = false;
    }

    /**
     * Cancels pending handler work and refreshes the counts from the shared data before deciding
     * what back does. It first pops any registered back handlers, then closes the open sub-page,
     * and leaves the activity only when no sub-page is shown.
     */
    @Override
    public void onBackPressed() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (shareData.deviceData != null) {
            node_size = shareData.deviceData.ZwaveAllInfoDataArray.size();
        }
        if (shareData.roomData != null) {
            room_size = shareData.roomData.ZwaveRoomAllInfoDataArray.size();
        }
        if (shareData.sceneData != null) {
            scene_size = shareData.sceneData.ZwaveSceneAllInfoData.size();
        }
        if (getBackPressRegisterCounts() > 0) {
            super.onBackPressed();
        } else {
            if (oldPage != -1) {
                if (group_goto_helf.get()) {
                    // A group page returns to the half-height sub-page view instead of the full
                    // restore.
                    changeSubPageToHalf(1 << 1);
                } else {
                    restoreUI();
                }
            } else {
                click_button_type = -1;
                old_click_button_type = -1;
                // The stored camera password is written again from cd when it is missing, before
                // the result is returned to the caller.
                if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                    Log.e("Eric", "password is null, set it again");
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                }
                setResult(Activity.RESULT_OK, intent);
                super.onBackPressed();
            }
        }
        Log.i("NewHomeMainPage", "onback");
    }

    int oldPage;
    public boolean isDevicePage = false;
    int newPage;
    public static int click_button_type = -1;
    int old_click_button_type;

    /**
     * Shows sub-page 0 camera, 1 device, 2 room or 3 scene. The first open (oldPage < 0) adds the
     * fragment with a slide animation; later switches replace it without animation. Each case then
     * highlights its own tab.
     */
    public void gotoFragment(int type) {
        Log.i("ClementDebug", "gotoFragment: type = " + type);
        isDevicePage = false;
        // No tab was selected before, so the foreground panel is animated out; otherwise only the
        // alarm button is hidden.
        if (old_click_button_type < 0) {
            translateAnimation(false);
        } else {
            binding.alarmBtn.setVisibility(View.GONE);
        }
        switch (type) {
            case 0:
                if (camera_size == 0) {
                    binding.tipBtn.setVisibility(View.INVISIBLE);
                } else {
                    // The tip button appears only after 400 ms, which lets the fragment slide-in
                    // finish first. With an empty list it stays invisible.
                    new Handler().postDelayed(() -> binding.tipBtn.setVisibility(View.VISIBLE), 400);
                }
                if (oldPage < 0) {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragment_place, CameraListFragment.instantiate(this, CameraListFragment.class.getName()), CAMERA_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_place, CameraListFragment.instantiate(this, CameraListFragment.class.getName())
                                    , CAMERA_FRAGMENT_TAG).commitAllowingStateLoss();
                }
                // Commits synchronously so the new fragment exists before the tab visuals and
                // counts below are updated.
                getSupportFragmentManager().executePendingTransactions();
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_select_s));
                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                break;
            case 1:
                node_size = viewModel.deviceSize.get();
                room_size = viewModel.roomSize.get();
                isDevicePage = true;
                if (node_size == 0) {
                    binding.tipBtn.setVisibility(View.INVISIBLE);
                } else {
                    new Handler().postDelayed(() -> binding.tipBtn.setVisibility(View.VISIBLE), 400);
                }
                if (oldPage < 0) {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragment_place, ZwaveNewInfoList.instantiate(this, ZwaveNewInfoList.class.getName()), DEVICE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_place, ZwaveNewInfoList.instantiate(this, ZwaveNewInfoList.class.getName())
                                    , DEVICE_FRAGMENT_TAG).commitAllowingStateLoss();
                }
                getSupportFragmentManager().executePendingTransactions();
                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_select_s));
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.deviceTxt.setText("" + node_size);
                binding.roomTxt.setText("" + room_size);
                break;
            case 2:
                node_size = viewModel.deviceSize.get();
                room_size = viewModel.roomSize.get();
                // The room page always shows the tip button, even with zero rooms.
                new Handler().postDelayed(() -> binding.tipBtn.setVisibility(View.VISIBLE), 400);
                if (oldPage < 0) {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragment_place, ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName()), ROOM_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_place, ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName()), ROOM_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                getSupportFragmentManager().executePendingTransactions();

                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_select_s));
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.deviceTxt.setText("" + node_size);
                binding.roomTxt.setText("" + room_size);
                break;
            case 3:
                viewModel.setSceneThenPageSouse2Hotkey(false);

                node_size = viewModel.deviceSize.get();
                room_size = viewModel.roomSize.get();
                scene_size = viewModel.sceneSize.get();
                if (scene_size == 0) {
                    binding.tipBtn.setVisibility(View.INVISIBLE);
                } else {
                    new Handler().postDelayed(() -> binding.tipBtn.setVisibility(View.VISIBLE), 400);
                }

                if (oldPage < 0) {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragment_place, ZwaveNewScenePage.instantiate(this, ZwaveNewScenePage.class.getName()), SCENE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_place, ZwaveNewScenePage.instantiate(this, ZwaveNewScenePage.class.getName()), SCENE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                getSupportFragmentManager().executePendingTransactions();

                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_select_s));
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.cameraTxt.setText("" + camera_size);
                binding.deviceTxt.setText("" + node_size);
                binding.roomTxt.setText("" + room_size);
                binding.sceneTxt.setText("" + scene_size);
                break;
        }

        // Records the shown page; onBackPressed and onResume use -1 to mean no sub-page is open.
        oldPage = type;

        stopCircular();
        // The loading wheel is dismissed shortly after the transaction so it is not cut off
        // mid-animation.
        new Handler().postDelayed(() -> dissmissLoadingWheel(), 200);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        Log.e("Eric", "onAttachFragment:" + fragment.getClass().getName());
        super.onAttachFragment(fragment);
    }

    @Override
    public void onResume() {
        // Auto-update starts after a 500 ms delay and only if the activity is not finishing by
        // then.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                updateListener.startAutoUpdate();
            }
        }, 500);
        Log.i("EricTest", "onResume home Layout is visible ? " + (binding.homeLayout.getVisibility() == View.VISIBLE));
        Log.i("EricTest", "onResume home button is visible ? " + (binding.homeBtn.getVisibility() == View.VISIBLE));
        // Forces the home layout and button visible in case a previous state left either of them
        // hidden.
        if (binding.homeLayout.getVisibility() != View.VISIBLE || binding.homeBtn.getVisibility() != View.VISIBLE) {
            Log.i("EricTest", "onResume some one is not visible...");
            binding.homeLayout.setVisibility(View.VISIBLE);
            binding.homeBtn.setVisibility(View.VISIBLE);
        } else {
            if (binding.homeBtn.getDrawable() == null) {
                Log.e("william", "homeBtn.getDrawable null...");
            }
        }
        if ((inBackground) && (!isFinishing()) && CheckInternet.getInstance().isConnectWifi()) {
            if (!SplashScreen.pauseLocalSearch) {
            }
        }
        NetworkManager networkManager = new NetworkManager(isNetworkConnected -> {
            if (isNetworkConnected) {
                runOnUiThread(() -> {
                    // Push settings are re-sent once per return from background. The flag is
                    // cleared before the task starts so later network callbacks do not repeat it.
                    if (inBackground) {
                        inBackground = false;
                        SetHouseModePushAsyncTask s = new SetHouseModePushAsyncTask();
                        s.setCallBack(result -> {
                            Log.i("NewHomeMainPage", "onResume: 背景返回 SetHouseModePushAsyncTask finish, result:" + result);
                            // The result may arrive after the activity is closed; cd and the view
                            // model are not touched then.
                            if (isFinishing()) return;
                            viewModel.updateAllPushSetting(cd, cd.registerId, SplashScreen.deviceId);
                            if (isNetworkConnected && CameraUtils.isSupportDoorBell(cd.model_id)) {
                                new SetIncomingCallPushAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                            }
                        });
                        s.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                    }
                });
            }
        });
        networkManager.checkNetwork();

        C2DMMessageReceiver.setOnHouseModeChangeListener(this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // After the screen was turned off, the sub-page is closed and the page reset, unless
        // either not-close flag asks to keep the current fragment.
        if (( !isScreenOn &&
              viewModel.notCloseFragment.getValue() == Boolean.FALSE) &&
                !not_close_fragment.get()) {
            // 螢幕關閉後返回時重置畫面
            restoreUI();
            old_click_button_type = -1;
            oldPage = -1;
            reflashUI();
            binding.tipBtn.setVisibility(View.GONE);
            translateAnimation(true);
            viewModel.notCloseFragment.setValue(false);
            Log.i("NewHomeMainPage", "isScreenOn: " + isScreenOn);
        }

        // The static keep-fragment request applies to a single resume only.
        if (not_close_fragment.get())
            not_close_fragment.set(false);

        if (!isScreenOn) {
            // API 20 and above use isInteractive; older releases only have isScreenOn.
            if (Build.VERSION.SDK_INT >= 20) {
                isScreenOn = powerManager.isInteractive();
            } else {
                isScreenOn = powerManager.isScreenOn();
            }
        }

        // 沒有選中的子頁面時清除所有 fragment
        if (oldPage == -1)
            clearAllFragment();

        Log.i("NewHomeMainPage", "onresume");
        super.onResume();
    }


    /**
     * Removes each of the four tagged sub-page fragments if present, each in its own transaction
     * with a slide-down animation. State loss is allowed because this can run while state is being
     * saved.
     */
    private void clearAllFragment() {
        binding.tipBtn.setVisibility(View.GONE);
        for (int i = 0; i < 4; i++) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = null;
            switch (i) {
                case 0:
                    prev = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
                    break;
                case 1:
                    prev = getSupportFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG);
                    break;
                case 2:
                    prev = getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG);
                    break;
                case 3:
                    prev = getSupportFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG);
                    break;
            }

            if (prev != null) {
                // 自訂返回動畫
                ft.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
                ft.remove(prev);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Returns true if this application's process is running with foreground importance.
     *
     * @return boolean
     */
    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // The process list can be null; that is treated as not in the foreground.
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;
        return false;
    }
}
