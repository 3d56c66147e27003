/*
 * Lists saved homes (gateway entries) in a drag-sortable RecyclerView and takes a tapped home
 * through login to its main page or hotkey page. NewHomeListPageViewModel drives the screen:
 * observers registered in initObserveListeners react to its refresh, success, timeout, failure and
 * admin-change events. Those reactions end by posting GOTO_MAIN_PAGE or GOTO_HOTKEY_PAGE to
 * mainHandler, which starts the next screen part-way through fadeInOut, the fade built in
 * onViewClick for the tapped row's image, so a row click must come before any such message. Home
 * records and the persisted push-setting maps live in the shared ZwaveShareData singleton, filled
 * in onCreate and written back through SharedPreferences.
 */
package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.SortGatewayUtils.ZwaveCameraListDragAdapter;
import com.cydenex.mCamView2.databinding.ActivitySortCameraListBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.UnregisterPushSettingTask;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZwaveSortCameraListActivity
        extends SVBaseActivity implements ZwaveCameraListDragAdapter.ViewCallback {
    private static final String _TAG = "ZwaveSortCameraList";
    /**
     * Message codes for mainHandler. GOTO_MAIN_PAGE and GOTO_HOTKEY_PAGE start a fade and then a
     * page launch, while CHECK_LOCAL_CAM re-runs the post-login checks.
     */
    private static final int GOTO_MAIN_PAGE = 0;
    private static final int CHECK_LOCAL_CAM = 1;
    private static final int GOTO_HOTKEY_PAGE = 2;
    /**
     * Key under which the per-home image path map is nested inside shareData.nodeID_map, so it is
     * persisted in the same serialized blob.
     */
    private final String home_info_image_key = "home_info_iamge_path";
    private ActivitySortCameraListBinding binding;
    private NewHomeListPageViewModel viewModel;
    private ZwaveShareData shareData = ZwaveShareData.instance();
    private AppUpdateManager appUpdateManager;
    /**
     * When true, a successful gateway fetch waits 200 ms through CHECK_LOCAL_CAM before running
     * onLoginSuccess instead of calling it at once.
     */
    private boolean isCheckLocalSearch = false;
    /**
     * One-shot guard so the fade's update listener launches the next page once per fade rather
     * than on every animation frame below the threshold.
     */
    private boolean gotoMainPage = false;
    /**
     * Handler created without a looper argument, so it is bound to the looper of the thread that
     * builds the activity. Messages are handled there in order.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(_TAG, "handleMessage: msg.what = " + msg.what);
            switch (msg.what) {
                case GOTO_MAIN_PAGE: {
                    // Re-arms the one-shot guard, because the previous fade left it true.
                    gotoMainPage = false;
                    dismissInVisibleLoadingDialog();
                    // fadeInOut is reused across messages, so earlier listeners are removed first.
                    // Otherwise a main-page and a hotkey listener from earlier taps could both
                    // fire on the same fade.
                    fadeInOut.removeAllListeners();
                    fadeInOut.removeAllUpdateListeners();
                    fadeInOut.addUpdateListener(
                            animation -> {
                                try {
                                    float value = Float.parseFloat(animation.getAnimatedValue().toString());
                                    // The fade runs linearly from alpha 1 to 0 over 100 ms, so the
                                    // value drops below 0.8 after about 20 ms. For example, at 25
                                    // ms the value is 0.75, the page launches, and the guard
                                    // blocks every later frame.
                                    if (value < 0.8f && !gotoMainPage) {
                                        gotoNewHomeMainPage();
                                        gotoMainPage = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                    );
                    fadeInOut.addListener(
                            new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Once the fade finishes, the row's spinning loading animator
                                    // is cancelled.
                                    stopLoadingAnimator();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            }
                    );
                    fadeInOut.start();
                    break;
                }
                case CHECK_LOCAL_CAM:
                    // Delayed re-entry scheduled by startLocalSearchTimer. It runs the same admin
                    // and LAN checks as an immediate success.
                    onLoginSuccess();
                    break;
                case GOTO_HOTKEY_PAGE:
                    // Same fade-then-launch sequence as GOTO_MAIN_PAGE, except that the threshold
                    // crossing opens the hotkey page.
                    gotoMainPage = false;
                    dismissInVisibleLoadingDialog();
                    fadeInOut.removeAllListeners();
                    fadeInOut.removeAllUpdateListeners();
                    fadeInOut.addUpdateListener(
                            animation -> {
                                try {
                                    float value = Float.parseFloat(animation.getAnimatedValue().toString());
                                    if (value < 0.8f && !gotoMainPage) {
                                        gotoHotkeyMainPage();
                                        gotoMainPage = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                    );
                    fadeInOut.addListener(
                            new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    stopLoadingAnimator();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            }
                    );
                    fadeInOut.start();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sort_camera_list);

        viewModel = new ViewModelProvider(this).get(NewHomeListPageViewModel.class);
        // When the list is empty, the add-camera and settings buttons are hidden and only the
        // first-add button is shown. The refresh observer later keeps the same rule.
        viewModel.getCameraList();

        if (viewModel.getCameraList().size() == 0) {
            binding.settingBtn.setVisibility(View.INVISIBLE);
            binding.addCameraBtn.setVisibility(View.INVISIBLE);
            binding.camlistFirstAdd.setVisibility(View.VISIBLE);
        }
        // The list is built before the observers are attached, so the first refresh event finds an
        // adapter on the RecyclerView.
        viewModel.startAutoRefreshCameraStatus();
        initCameraList();
        initClickListeners();
        initObserveListeners();
        // Fills the shared camera list and home map from the view model before the per-session
        // setup lists are cleared.
        loadControllerFromRealm();
        shareData.wifiEasySetupCamIdList.clear();
        shareData.firstLocoalCamList.clear();
        initSharedPreferences();
    }

    /**
     * Prefers an immediate Play update over a flexible one, and only when an update is reported
     * available. Request codes 153 and 154 tell the two flows apart in results.
     */
    private void onAppUpdateInfoLoaded(AppUpdateInfo info) {
        LogUtils.d("UpdateTest", "getAppUpdateInfo onSuccess availableVersionCode:" +
                info.availableVersionCode() + ", packageName:" + info.packageName());
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info,
                            AppUpdateType.IMMEDIATE, this, 153);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info,
                            AppUpdateType.FLEXIBLE, this, 154);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadControllerFromRealm() {
        // For each homeId, the first record whose camId equals its homeId is taken as the home
        // entry. Later duplicates are ignored because of the null check on the map.
        shareData.camDataArrayList = viewModel.loadCameraList();
        for (CameraData info : shareData.camDataArrayList) {
            if (shareData.home_info_map.get(info.homeId) == null) {
                if (info.camId.equals(info.homeId)) {
                    shareData.home_info_map.put(info.homeId, info);
                }
            }
        }
    }

    private void initSharedPreferences() {
        // Restores the push-setting map from one serialized string. The fallback is an empty
        // HashMap serialized the same way, so a first run yields an empty map.
        SharedPreferences sharedPreferences = this.getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
        try {
            // On IOException, nodeID_map keeps whatever value it had. A null value is replaced
            // just below, so later code can always use the map.
            this.shareData.nodeID_map = (Map) ObjectSerializer.deserialize(
                    sharedPreferences.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
        } catch (IOException e) {
        }
        if (this.shareData.nodeID_map == null) {
            this.shareData.nodeID_map = new HashMap<>();
        }

        // The image path map is stored as a value inside nodeID_map. On first use it is created,
        // inserted and saved at once, so the nested map exists in storage from then on.
        this.shareData.home_info_image_path_map =
                this.shareData.nodeID_map.get(home_info_image_key);

        if (this.shareData.home_info_image_path_map == null) {
            this.shareData.home_info_image_path_map = new HashMap<>();
            this.shareData.nodeID_map.put(home_info_image_key, this.shareData.home_info_image_path_map);
            writeSettingsToFile();
        }
    }

    private void initObserveListeners() {
        viewModel.refreshCameraListEvent.observe(this, view -> {
            // Each refresh redraws every row and switches between the empty-state layout and the
            // normal buttons, depending on whether the list now has entries.
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            if (viewModel.getCameraList().size() == 0) {
                binding.settingBtn.setVisibility(View.INVISIBLE);
                binding.addCameraBtn.setVisibility(View.INVISIBLE);
                binding.camlistFirstAdd.setVisibility(View.VISIBLE);
            } else {
                binding.settingBtn.setVisibility(View.VISIBLE);
                binding.addCameraBtn.setVisibility(View.VISIBLE);
                binding.camlistFirstAdd.setVisibility(View.GONE);
            }
        });
        viewModel.getHotkeyDataSuccessEvent.observe(this, view -> {
            dismissInVisibleLoadingDialog();
            // Hotkey data loaded: the hotkey page is opened through the fade handler instead of
            // directly.
            mainHandler.sendEmptyMessage(GOTO_HOTKEY_PAGE);
        });
        viewModel.doLogoutEvent.observe(this, cameraInfo -> {
            doLogoutEvent(cameraInfo);
        });
        viewModel.doRemoveEvent.observe(this, cameraInfo -> {
            doRemoveEvent(cameraInfo);
        });
        viewModel.doClickHomeEvent.observe(this, cameraInfo -> {
            // Node, room and scene counts are reset to -1 before a new home is opened, so values
            // from the previously opened home are not reused.
            shareData.totalNodeCount = -1;
            shareData.totalRoomCount = -1;
            shareData.totalSceneCount = -1;
            doClickHomeEvent(cameraInfo);
        });
        viewModel.getSuccessEvent.observe(this, view -> {
            // Gateway info fetched. The flow then either waits 200 ms first or goes straight to
            // the admin-password checks in onLoginSuccess.
            if (isCheckLocalSearch) {
                startLocalSearchTimer();
            } else {
                onLoginSuccess();
            }
        });
        viewModel.getTimeOutEvent.observe(this, view -> {
            // On timeout the loading dialog and row spinner are reset before the offline dialog
            // opens. The offline dialog's OK still proceeds to the main page.
            dismissInVisibleLoadingDialog();
            stopLoadingAnimator();
            resetLoadingWheel();
            showGatewayOfflineDialog();
        });
        viewModel.getFailEvent.observe(this, failCodeData -> {
            dismissInVisibleLoadingDialog();
            stopLoadingAnimator();
            resetLoadingWheel();
            // A failure with a code shows the converter's text. Reasons 12 to 17, bounds
            // exclusive, reopen the login dialog on OK: reason 12 prompts again, while 18 only
            // closes the dialog. Failures without a code fall through to selete_show_dialog_type.
            if (failCodeData.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String message = FailCodeConverter.toString(getResources(), failCodeData.failReason);
                new AlertCustomDialog(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            if ((failCodeData.failReason > 11) && (failCodeData.failReason < 18)) {
                                showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo());
                            }
                        }).setCancelButtonGone().create().show();
            } else {
                selete_show_dialog_type(failCodeData.failReason);
            }
        });
        viewModel.setChangeAdminFinish.observe(this, view -> {
            // Admin credentials changed: continue into the home's main page.
            mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
        });
        viewModel.setChangeAdminFail.observe(this, errorCode -> {
            dismissInVisibleLoadingDialog();
            // Error code 5 maps to get_settings_failed. Every other code, 4 included, maps to
            // settings_updated_failed.
            int errorMessage;
            if (errorCode != 4) {
                if (errorCode == 5) {
                    errorMessage = R.string.get_settings_failed;
                } else {
                    errorMessage = R.string.settings_updated_failed;
                }
            } else {
                errorMessage = R.string.settings_updated_failed;
            }
            String message = getResources().getString(errorMessage);
            new AlertCustomDialog(this).setMessage(message).
                    setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    }).setCancelButtonGone().create().show();
        });
    }

    private void stopLoadingAnimator() {
        // Cancels the row's loading animator only while it is still running and its weak reference
        // has not been cleared.
        if (loadingView != null && loadingAnimator.get() != null && loadingAnimator.get().isRunning()) {
            loadingAnimator.get().cancel();
        }
    }

    private void resetLoadingWheel() {
        // Restores the row image to unrotated and fully opaque, undoing both the spinner and the
        // fade. It is called after failures, cancels and onResume.
        if (loadingView != null && loadingView.get() != null) {
            loadingView.get().setRotation(0);
            loadingView.get().setAlpha(1f);
        }
    }

    private void doLogoutEvent(CameraInfo cameraInfo) {
        String message = getResources().getString(R.string.do_you_wanna_logout_this_home) + ": " + cameraInfo.getName() + " ?";
        // A home without a saved account is only reported as logged out. Otherwise, after
        // confirmation, its management entry is removed and the list refreshes.
        if(cameraInfo.getSave_account() == null){
            ToastUtil.getInstance().showToast(this,
                            getResources().getString(R.string.this_gateway_is_logged_out));
        } else {
            new AlertCustomDialog(this).setMessage(message)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        viewModel.delectControllorManagement(cameraInfo.getCamId());
                        viewModel.refreshCameraListEvent.call();
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    private void doRemoveEvent(CameraInfo cameraInfo) {
        new AlertCustomDialog(this).setMessage(R.string.do_you_wanna_delete_this_home)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // Deletion runs before the refresh so the redrawn list no longer contains the
                    // home.
                    deleteHome(viewModel, cameraInfo.getCamId());
                    viewModel.refreshCameraListEvent.call();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                })
                .setCancelable(false)
                .create()
                .show();

    }

    private void doClickHomeEvent(CameraInfo cameraInfo) {
        // 0: no network connection
        if (NetworkUtil.getConnectivityStatus(this) == 0)
            return;
        // The home is selected first because the login and fetch steps read it back through
        // getSelectCameraInfo.
        viewModel.selectCameraInfo(cameraInfo);
        checkAdministratorAndStartGetCameraInfoTask(cameraInfo);
    }

    private void initCameraList() {
        // Drag starts only on long press, not on move. The dragged row is shown at 80% opacity and
        // 110% scale after a 150 ms start animation.
        RecyclerViewDragDropManager recyclerViewDragDropManager = new RecyclerViewDragDropManager();
        recyclerViewDragDropManager.setInitiateOnMove(false);
        recyclerViewDragDropManager.setInitiateOnLongPress(true);
        recyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        recyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        recyclerViewDragDropManager.setDraggingItemScale(1.1f);
        DraggableItemAnimator itemAnimator = new DraggableItemAnimator();
        binding.recyclerView.setItemAnimator(itemAnimator);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView gets the adapter wrapped by the drag manager, and the manager is
        // attached after the adapter is set so it can handle the list's touch events.
        binding.recyclerView.setAdapter(recyclerViewDragDropManager.createWrappedAdapter(new ZwaveCameraListDragAdapter(viewModel, this)));
        binding.recyclerView.addItemDecoration(new LinearDecoration(10));
        recyclerViewDragDropManager.attachRecyclerView(binding.recyclerView);
    }

    private void initClickListeners() {
        // Both add buttons open the same add-camera screen with request code 16, whose result is
        // handled in onActivityResult.
        binding.addCameraBtn.setOnClickListener(view -> {
            Intent addNewCamera = new Intent();
            Bundle b = new Bundle();
            addNewCamera.putExtras(b);
            addNewCamera.setClass(this, NewUseForItemlAddCameraCustomSelect.class);
            startActivityForResult(addNewCamera, 16);
        });
        binding.informationBtn.setOnClickListener(view -> {
            Intent gotoInformation = new Intent();
            gotoInformation.setClass(this, Information.class);
            startActivity(gotoInformation);
        });
        binding.settingBtn.setOnClickListener(view -> {
            // Toggles the view model's setting state and redraws the rows so they can show it.
            viewModel.changeSettingStatus();
            viewModel.refreshCameraListEvent.call();
        });
        binding.camlistFirstAdd.setOnClickListener(view -> {
            Intent addNewCamera = new Intent();
            addNewCamera.setClass(this, NewUseForItemlAddCameraCustomSelect.class);
            startActivityForResult(addNewCamera, 16);
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing here means onStop sees isFinishing() as true, so back from this screen stops
        // the application.
        finish();
    }

    @Override
    protected void onStop() {
        // Only a finishing activity stops the application. Moving to another screen also triggers
        // onStop, but not while finishing.
        if (isFinishing()) {
            AppUtils.stopApplication(this);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Rows are redrawn on return from other screens, and any faded or spinning wheel left from
        // the last tap is reset.
        if (binding.recyclerView.getAdapter() != null)
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        resetLoadingWheel();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16: {
                // Code 16 comes from the add-camera screen. The returned CameraData is read only
                // when the result is RESULT_OK, and it is tagged with the app's registration id
                // before being added. The list refreshes either way.
                if (resultCode == RESULT_OK) {
                    // add camera
                    CameraData cameraData = (CameraData) data.getExtras().getSerializable("CameraData");
                    if (cameraData != null) {
                        cameraData.registerId = SplashScreen.registrationId;
                        viewModel.addCameraInfo(cameraData);
                        cameraData.support_zwave = 1;
                    } else {
                        Log.e(_TAG, "onActivityResult, CameraData is NULL!");
                        Toast.makeText(this, "onActivityResult, CameraData is NULL!", Toast.LENGTH_SHORT).show();
                    }
                }
                viewModel.refreshCameraListEvent.call();
            }
            break;
            case 17:
                // Code 17 comes back from the home main page or the hotkey page.
                viewModel.refreshCameraListEvent.call();
                break;
            default:
                break;
        }
    }

    public void deleteHome(NewHomeListPageViewModel viewModel, String camId) {
        // The camera data is looked up for the unregister task before deleteCameraInfo removes it.
        // The settings are then saved and the shared list is pruned.
        new UnregisterPushSettingTask().execute(viewModel.getCameraDataByCamId(camId));
        writeSettingsToFile();
        viewModel.deleteCameraInfo(camId);
        deleteCameraAndSubCamera(camId);
    }

    private void deleteCameraAndSubCamera(String uNumber) {
        // Iterates over a copy so entries can be removed from the shared list during the loop.
        // Every entry whose homeId matches is removed, including the home record whose camId
        // equals its homeId. Entries with a null homeId are kept.
        for (CameraData info : new ArrayList<>(shareData.camDataArrayList)) {
            if (info.homeId != null) {
                if (info.homeId.equals(uNumber)) {
                    shareData.camDataArrayList.remove(info);
                }
            }
        }
    }

    public void writeSettingsToFile() {
        // The whole nodeID_map, with its nested image path map, is serialized under one key.
        // commit() writes synchronously, so the data is stored before the method returns.
        SharedPreferences sharedPreferences = this.getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        editor.commit();
    }

    private void checkAdministratorAndStartGetCameraInfoTask(CameraInfo cameraInfo) {
        // A null or empty saved account forces the login dialog with the soft keyboard raised.
        // Otherwise a hidden loading dialog is shown and the gateway info is fetched with the
        // stored credentials.
        if (cameraInfo.getSave_account() == null || cameraInfo.getSave_account().equals("")) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            showAuthenticationDialog(cameraInfo);
        } else {
            showInvisibleLoadingDialog();
            viewModel.getGatewayDeviceInfo();
        }
    }


    private void showAuthenticationDialog(final CameraInfo cameraInfo) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        new AccountDialog(this, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String username, String password) {
                // An empty username shows an error whose OK reopens this same dialog, so the user
                // stays in the login loop until they enter a name or cancel.
                if ((username == null || username.equals(""))) {
                    new MsgDialog(ZwaveSortCameraListActivity.this,
                            R.string.error,
                            R.string.authnotnull,
                            false, R.string.ok,
                            (dialog, position) -> showAuthenticationDialog(cameraInfo)
                    ).Show();
                } else {
                    // Entered credentials are stored on the selected home only when its save_admin
                    // flag is 1, and are passed through AESUtils.encryptDecryptString first. The
                    // fetch then runs either way.
                    if (1 == cameraInfo.getSave_admin()) {
                        viewModel.updateSelectCameraInfo(cameraInfo.getCamId(), AESUtils.encryptDecryptString(username), AESUtils.encryptDecryptString(password));
                    }
                    showInvisibleLoadingDialog();
                    viewModel.getGatewayDeviceInfo();
                }
            }

            @Override
            public void onNegativeButton() {
                // Cancelling clears the row's loading state, removes the selected home's
                // management entry and deselects it. An IndexOutOfBoundsException from that lookup
                // is only logged.
                stopLoadingAnimator();
                resetLoadingWheel();
                try {
                    String holdSelectedDeleteNumber = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
                    if (holdSelectedDeleteNumber != null) {
                        viewModel.delectControllorManagement(holdSelectedDeleteNumber);
                        viewModel.deselectCameraInfo();
                    }
                } catch (IndexOutOfBoundsException e) {
                    Log.e(_TAG, "showAuthenticationDialog - onNegativeButton error:", e);
                    e.printStackTrace();
                }
            }
        }).createDialog().show();
    }

    private void showChangeAdminDialog(int errorCode) {
        // Error code -1 shows the forced-change text. Any other value is used as a string resource
        // id for the message.
        new AccountDialog(this, "", (errorCode == -1 ? getResources().getString(R.string.admin_forced_to_change_password) : getResources().getString(errorCode)), new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String username, String password) {
                if (username.equals("") && (!username.equals(AESUtils.encryptDecryptString("admin")) || password.equals(""))) {
                    new  MessageDialog(ZwaveSortCameraListActivity.this, getResources().getString(R.string.error),
                            getResources().getString(R.string.authnotnull))
                            .setCallback(dialog -> showChangeAdminDialog(errorCode))
                            .show();
                } else {
                    // A valid entry sends the new admin credentials for the selected home. The
                    // result arrives through setChangeAdminFinish or setChangeAdminFail.
                    showInvisibleLoadingDialog();
                    viewModel.setOtherSettingsAdminlogTask(viewModel.getSelectCameraInfo().getCameraInfo().getCamId(),
                            AESUtils.encryptDecryptString(username), AESUtils.encryptDecryptString(password));
                }
            }

            @Override
            public void onNegativeButton() {
                // Cancelling the forced change clears the selected home's management entry and
                // deselects it, the same as cancelling the login dialog.
                stopLoadingAnimator();
                resetLoadingWheel();
                String holdSelectedDeleteNumber = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
                if (holdSelectedDeleteNumber != null) {
                    viewModel.delectControllorManagement(holdSelectedDeleteNumber);
                    viewModel.deselectCameraInfo();
                }

            }
        }).createDialog().show();
    }

    private void onLoginSuccess() {
        boolean isCameraOnLan = isOnLanByCamId();
        Log.e(_TAG, isCameraOnLan ? "我是Lan端Cam" : "我不是Lan端Cam");
        // A default admin on the LAN must change the password before going on. A default admin off
        // the LAN is only notified and then continues. Any other account goes straight to the main
        // page.
        if (isCameraOnLan && isDefaultAdmin()) {
            dismissInVisibleLoadingDialog();
            showChangeAdminDialog(-1);
        } else if (!isCameraOnLan && isDefaultAdmin()) {
            dismissInVisibleLoadingDialog();
            new AlertCustomDialog(this)
                    .setMessage(R.string.admin_notified_to_change_password)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
                    })
                    .setCancelButtonGone()
                    .create().show();
        } else {
            mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
        }
    }
    private void startLocalSearchTimer() {
        // Defers onLoginSuccess by 200 ms through the handler's CHECK_LOCAL_CAM message.
        mainHandler.sendEmptyMessageDelayed(CHECK_LOCAL_CAM, 200);
    }

    /**
     * Default admin means the stored account equals the encrypted "admin" string and the stored
     * password is empty. No selected home returns false.
     */
    private boolean isDefaultAdmin() {
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if (selectCameraInfo == null) {
            return false;
        } else {
            String account = selectCameraInfo.getCameraInfo().getSave_account();
            String password = selectCameraInfo.getCameraInfo().getSave_password();
            return (account.equals(AESUtils.encryptDecryptString("admin")) && password.equals(""));
        }
    }

    private boolean isOnLanByCamId() {
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if (selectCameraInfo == null) {
            return false;
        } else {
            // LAN presence is decided by the native library from the selected home's camId. With
            // no selection the result is false.
            return NativeGSSc.native_checkCameraIsInLan(selectCameraInfo.getCameraInfo().getCamId());
        }
    }

    private void gotoNewHomeMainPage() {
        Intent zwave_main_page = new Intent();
        if (viewModel.getSelectCameraInfo() != null) {
            if (viewModel.getSelectCameraInfo().getCameraInfo() != null) {
                // When the selected home has no function bits, its online status is requested
                // again before the main page opens. The launch itself is not delayed.
                if (CameraUtils.isFunctionBitNull(viewModel.getSelectCameraInfo().getCameraInfo().getFunction_bits())) {
                    Log.e(_TAG, viewModel.getSelectCameraInfo().getCameraInfo().getCamId() + " is no function_bits --> Reget");
                    viewModel.sendCheckSingleCamIDsOnlineStatusRequst(viewModel.getSelectCameraInfo().getCameraInfo().getCamId());
                }
            }
        }
        zwave_main_page.setClass(this, NewHomeMainPage.class);
        // Request code 17 makes onActivityResult refresh the list when the user comes back from
        // this page.
        startActivityForResult(zwave_main_page, 17);
        this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    private void gotoHotkeyMainPage() {
        Intent zwave_main_page = new Intent();
        Bundle b = new Bundle();
        zwave_main_page.putExtras(b);
        zwave_main_page.setClass(this, HouseModeWithHotkey.class);
        startActivityForResult(zwave_main_page, 17);
        this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public void selete_show_dialog_type(int failcode) {
        // Code 0 shows nothing. 26 means a username error and reopens login. 3 and 23 check the
        // internet first. 5 reports a Z-Wave information failure. Other codes are only logged.
        if (failcode == 0)
            return;
        Log.i(_TAG, String.format("show error msg -> fail code = %d", failcode));
        if (failcode == 26) {
            String title = getResources().getString(R.string.error);
            String message = getResources().getString(R.string.usernameerror);
            new AlertCustomDialog(this).setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (dialog, position) -> {
                        showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo());
                    })
                    .setCancelButtonGone()
                    .create().show();
        } else if (failcode == 3 || failcode == 23) {
            NetworkManager networkManager = new NetworkManager(internetLive -> {
                // The network callback's result is posted to a handler on the main looper, so the
                // dialog is created on the UI thread whichever thread runs the callback.
                Handler mainHandler = new Handler(getMainLooper());
                if (internetLive) {
                    mainHandler.post(() -> showGatewayOfflineDialog());
                } else {
                    mainHandler.post(()-> showNotInternetDialog());
                }
            });
            networkManager.checkNetwork();
        } else if (failcode == 5) {
            showGetZwaveInformationFailDialog();
        }
    }

    private void showNotInternetDialog() {
        String message = getResources().getString(R.string.not_connected_to_internet);
        new AlertCustomDialog(this).setMessage(message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    // Each of these error dialogs continues to the main page on OK, so the user
                    // still reaches the home's page after a network or gateway failure.
                    mainHandler.sendEmptyMessage(ZwaveSortCameraListActivity.GOTO_MAIN_PAGE);
                })
                .setCancelButtonGone()
                .create().show();
    }

    private void showGatewayOfflineDialog() {
        String message = getResources().getString(R.string.gatewayoffline);
        new AlertCustomDialog(this).setMessage(message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    mainHandler.sendEmptyMessage(ZwaveSortCameraListActivity.GOTO_MAIN_PAGE);
                })
                .setCancelButtonGone()
                .create().show();
    }

    private void showGetZwaveInformationFailDialog() {
        String message = getResources().getString(R.string.get_zwave_info_failed);
        new AlertCustomDialog(this).setMessage(message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    mainHandler.sendEmptyMessage(ZwaveSortCameraListActivity.GOTO_MAIN_PAGE);
                })
                .setCancelButtonGone()
                .create().show();
    }

    @Override
    public void onNetworkAvailable() {
        // The interface-card update runs on the shared thread pool, so it does not block the
        // caller, and the base class is notified afterward.
        new UpdateNetworkInterfaceCard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.e(_TAG, "onNetworkAvailable");
        super.onNetworkAvailable();
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
    }

    private WeakReference<ImageView> loadingView;
    private WeakReference<ObjectAnimator> loadingAnimator;
    private ObjectAnimator fadeInOut;

    @Override
    public void onViewClick(ObjectAnimator animator, ImageView view) {
        // The tapped row's image and animator are held weakly, so each later use checks get()
        // before touching them.
        loadingView = new WeakReference<>(view);
        loadingAnimator = new WeakReference<>(animator);
        // Builds a 100 ms linear fade of the row image from alpha 1 to 0. mainHandler attaches the
        // page-launch listeners to this animator and starts it.
        fadeInOut = ObjectAnimator.ofFloat(loadingView.get(), "alpha", 1f, 0f);
        fadeInOut.setInterpolator(new LinearInterpolator());
        fadeInOut.setDuration(100);
    }
}
