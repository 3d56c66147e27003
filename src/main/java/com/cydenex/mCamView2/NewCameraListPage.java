/*
 * Hosts the main camera screen, switching between a camera list and a camera group list that live
 * as two fragments in one container and share this activity's view model. The view model holds the
 * selected page, the delete-mode flag and navigation events. Observers registered at creation turn
 * those events into launches of the camera main page, single live view or four-channel live view,
 * each with a request code that onActivityResult later matches. Camera status auto-refresh is
 * paused before live view and in onStop, and resumed in onResume or when group live view returns
 * OK.
 */
package com.cydenex.mCamView2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import com.cydenex.Fragments.CameraGroupList.CameraGroupListFragment;
import com.cydenex.Fragments.CameraList.CameraListFragment;
import com.cydenex.Fragments.PushEventLogReviewFragment;
import com.cydenex.mCamView2.databinding.NewCameraListPageBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.ReflectBeforeFwUpgradeCameraStatus;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * The two pages are swapped by hiding and showing fragments rather than replacing them, so each
 * keeps its state once it has been added.
 */
public class NewCameraListPage extends SVBaseActivity {
    private static final String _TAG = "NewCameraListPage";

    NewCameraListPageViewModel viewModel;
    NewCameraListPageBinding binding;
    CameraListFragment cameraListFragment;
    CameraGroupListFragment cameraGroupListFragment;
    /**
     * Set while a single live-view launch is in progress so that further taps are dropped; a
     * delayed post on the root view clears it 300 ms later.
     */
    boolean returnLiveClick;
    /**
     * Its queue is emptied whenever the network comes back.
     */
    private Handler mHandler;
    /**
     * True between onStart and onStop, so a lost connection only refreshes the list while this
     * screen is visible.
     */
    private boolean isOnThisPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this activity, so the same instance survives configuration changes and is
        // returned to anything that asks for it with this activity as owner.
        viewModel = new ViewModelProvider(this).get(NewCameraListPageViewModel.class);

        // Camera status auto-refresh is started from this callback rather than directly here; the
        // instance itself is kept only as a local.
        ReflectBeforeFwUpgradeCameraStatus reflectBeforeFwUpgradeCameraStatus = new ReflectBeforeFwUpgradeCameraStatus(this, viewModel.getCameraList(), () -> {
            viewModel.startAutoRefreshCameraStatus();
        });

        binding = DataBindingUtil.setContentView(this, R.layout.new_camera_list_page);

        mHandler = new Handler();

        binding.cameraList.setOnClickListener((v) -> gotoCameraList());
        binding.groupList.setOnClickListener((v) -> gotoGroupList());

        binding.infoBtn.setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.setClass(this, Information.class);
            // Request 25 comes back with result code 26 and a CameraList extra when cameras were
            // imported.
            startActivityForResult(intent, 25);
        });
        // The long-press handler returns false, so the event is not reported as consumed.
        binding.infoBtn.setOnLongClickListener(this::handleLongClick);

        // The same button adds a camera on the camera page and creates a group on the group page;
        // any other page value does nothing.
        binding.addCameraBtn.setOnClickListener((v) -> {
            if (viewModel.getSelectPageStatus().get() == NewCameraListPageViewModel.PAGE.CAMERALIST) {
                gotoAddCameraPage();
            } else if (viewModel.getSelectPageStatus().get() == NewCameraListPageViewModel.PAGE.GROUPLIST) {
                createGroupItem();
            }
        });

        binding.removeCameraBtn.setOnClickListener((v) -> {
            if (viewModel.getSelectPageStatus().get() == NewCameraListPageViewModel.PAGE.CAMERALIST) {
                // Animates the layout change that follows the delete-mode flip.
                TransitionManager.beginDelayedTransition(binding.fargmentPage);

                viewModel.doRefreshCameraListEvent();
                // The refresh event is fired just before delete mode is toggled.
                viewModel.getIsDeleteMode().set(!viewModel.getIsDeleteMode().get());
            } else if (viewModel.getSelectPageStatus().get() == NewCameraListPageViewModel.PAGE.GROUPLIST) {

                // Only when leaving delete mode is the confirmation for marked groups shown;
                // entering delete mode shows nothing, and the flag flips either way.
                if (viewModel.getIsDeleteMode().get()) {
                    showConfirmRemoveGroupDialog();
                }

                TransitionManager.beginDelayedTransition(binding.fargmentPage);


                viewModel.getIsDeleteMode().set(!viewModel.getIsDeleteMode().get());
            }
        });

        // Removes any fragments the manager restored after recreation before fresh instances are
        // made, so the container never holds stale copies beside the new ones.
        cleanAllAddedFragment();
        cameraListFragment = new CameraListFragment();
        cameraGroupListFragment = new CameraGroupListFragment();

        // Camera list is the starting page; on this first call neither fragment is added, so
        // gotoCameraList takes its add branch.
        gotoCameraList();

        initObserveListener();
    }

    private boolean handleLongClick(View v) {
        // Shows the push event log as a dialog fragment tagged with its class name.
        PushEventLogReviewFragment dialogFragment = PushEventLogReviewFragment.newInstance(new Bundle());
        dialogFragment.show(getSupportFragmentManager(), PushEventLogReviewFragment.class.getName());

        return false;
    }

    private void showConfirmRemoveGroupDialog() {
        RealmList<CameraGroupInfo> waitDeleteGroups = viewModel.getWaitDeleteGroups();
        // With nothing marked no dialog appears, although the caller still turns delete mode off.
        if (waitDeleteGroups.size() == 0)
            return;

        StringBuilder builder = new StringBuilder();

        for (CameraGroupInfo info : waitDeleteGroups) {
            // One bullet line per group: groups A and B give " - A\n - B\n".
            builder.append(" - " + info.getName() + "\n");
        }

        new AlertCustomDialog(this)
                .setTitle(R.string.do_you_want_to_delete_there_group)
                .setMessage(builder)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Removes exactly the list captured when the dialog was built.
                    viewModel.doRemoveGroups(waitDeleteGroups);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Cancel unmarks every group and asks the group list to refresh.
                    viewModel.getWaitDeleteGroups().clear();
                    viewModel.doRefreshMainGroupEvent();
                })
                .create()
                .show();
    }

    private void cleanAllAddedFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (fragments.size() > 0) {
            // Walks a copy, because each removal is committed at once and would otherwise change
            // the list being iterated.
            for (Fragment fragment : new ArrayList<>(fragments)) {
                // Committed synchronously so the container is empty before gotoCameraList adds a
                // fragment.
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commitNowAllowingStateLoss();
            }


        }
    }

    private void initObserveListener() {
        viewModel.getGotoCameraMainPageEvent().observe(this, info -> {
            // The camera goes to the shared singleton and only its privacy flag travels in the
            // intent; the camera is marked selected, and request 17 clears that selection on OK.
            ZwaveShareData.instance().cd_for_camList_item = CameraInfoConverter.convertToCameraData(info);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("camIsPrivacy", info.getIsPrivacy());
            intent.putExtras(bundle);
            intent.setClass(this, NewCameraMainPage.class);

            viewModel.selectCameraInfo(info.getCamId());
            startActivityForResult(intent, 17);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        });

        viewModel.getGotoPlayLiveVideoEvent().observe(this, info -> {
            // A gateway opens its home page (request 17), as ZwaveSortCameraListActivity.gotoNewHomeMainPage does.
            if (CameraUtils.isSupportGateway(info.getModel_id())) {
                viewModel.selectCameraInfo(info.getCamId());
                startActivityForResult(new Intent(this, NewHomeMainPage.class), 17);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                return;
            }
            // Non-gateway cameras need the network; without it only an error dialog is shown.
            if (!CheckInternet.getInstance().getIsNetworkAvailable()) {
                showNotInternetDialog();
                return;
            }

            // A second event before the 300 ms reset returns here without launching anything.
            if (returnLiveClick) {
                return;
            } else {
                returnLiveClick = true;
            }

            ZwaveShareData shareData = ZwaveShareData.instance();
            // The converted camera is both stored in the shared singleton and passed in the intent
            // below.
            shareData.cd_for_camList_item = CameraInfoConverter.convertToCameraData(info);

            // 先停掉list刷狀態
            viewModel.setStopRefreshCameraStatus(true);

            Intent _inte = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(info));
            bundle.putInt("from_camera_list", 1);
            _inte.putExtras(bundle);
            // Records in the shared singleton which camera is playing live.
            shareData.playingLiveCamId = info.getCamId();
            _inte.setClass(this, CameraLivePage.class);
            // Request 2 comes back with result code 1 and the updated CameraData.
            startActivityForResult(_inte, 2, ActivityOptionsCompat.makeCustomAnimation(
                    this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());

            // ignore repeated taps for a short moment
            binding.getRoot().postDelayed(() -> returnLiveClick = false, 300L);
        });

        // Four-channel live for a group; a null or empty camera list shows an error instead of
        // launching.
        viewModel.getLive4ChEvent().observe(this, info -> {
            if (!CheckInternet.getInstance().getIsNetworkAvailable()) {
                showNotInternetDialog();
                return;
            }

            if (info.getCameraInfos() != null && info.getCameraInfos().size() != 0) {
                // 先停掉list刷狀態
                viewModel.setStopRefreshCameraStatus(true);

                // save camera group info
                viewModel.selectCameraGroupInfo(info);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("from_camera_list", 1);
                intent.putExtras(bundle);
                intent.setClass(this, MultiChannelLiveVideo.class);
                // If a multi-channel page already exists in the task, activities above it are
                // cleared and that instance receives the intent instead of a new one being
                // created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Request 31 resumes status refresh and clears the selected group on OK.
                startActivityForResult(intent, 31, ActivityOptionsCompat.makeCustomAnimation(
                        this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());

            } else {
                createNullCameraListDialog();
            }
        });
    }

    /**
     * Asks for a group name; invalid input keeps the dialog open or reopens a fresh one.
     */
    private void createGroupItem() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_camera_group_create, null);
        EditText editGroupName = view.findViewById(R.id.groupName);

        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setTitle(R.string.add_a_camera_group)
                .setMessage(R.string.please_name_the_group)
                .setView(view)
                .setPositiveButton(R.string.ok, (_dialog, which) -> {
                })
                .setNegativeButton(R.string.cancel, (_dialog, which) -> {
                }).create();

        dialog.show();

        // Set after show() so the dialog stays open unless this listener dismisses it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(_view -> {
            String groupName = editGroupName.getText().toString();

            if (groupName.isEmpty()) {
                // An empty name only changes the hint.
                editGroupName.setHint(R.string.cannot_be_empty);
            } else {
                // For a duplicate name this dialog closes, an error appears, and its OK opens a
                // new, empty create dialog.
                if (viewModel.checkGroupNameSame(groupName)) {
                    dialog.dismiss();
                    new AlertDialogiOSLike(this)
                            .setTitle(R.string.group_name_can_not_be_the_same)
                            .setPositiveButton(R.string.ok, (_dialog, which) -> {
                                createGroupItem();
                            }).create().show();

                    return;
                }

                // The limit is on the encoded byte length, not the character count: a name
                // encoding to 32 bytes is rejected, 31 is accepted.
                if (StringUtils.encodeNamebyGSSc(groupName).length > 31) {
                    dialog.dismiss();
                    new AlertDialogiOSLike(this)
                            .setTitle(R.string.group_name_exceeds_max_length)
                            .setPositiveButton(R.string.ok, (_dialog, which) -> {
                                createGroupItem();
                            }).create().show();
                } else {
                    // Only a non-empty, unique name within the length limit reaches here.
                    viewModel.createCameraGroup(groupName);
                    dialog.dismiss();
                }
            }
        });
    }

    private void createNullCameraListDialog() {
        new AlertCustomDialog(this)
                .setTitle(R.string.error)
                .setMessage(R.string.camera_list_is_empty)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .create()
                .show();
    }

    private void showNotInternetDialog() {
        new AlertCustomDialog(this)
                .setTitle(R.string.error)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * Hands the whole converted camera list to the add page through the shared singleton instead
     * of the intent; request 0 returns the new camera.
     */
    private void gotoAddCameraPage() {
        ZwaveShareData shareData = ZwaveShareData.instance();
        ArrayList<CameraData> camDataArrayList = new ArrayList<>();

        for (CameraInfo camInfo : viewModel.getCameraList()) {
            camDataArrayList.add(CameraInfoConverter.convertToCameraData(camInfo));
        }

        shareData.camDataArrayList = camDataArrayList;

        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putInt("Home", 0);
        intent.putExtras(bundle);
        intent.setClass(this, NewUseForItemlAddCamera.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Selects the camera page, leaves delete mode and moves the underline and blue colour to the
     * camera tab.
     */
    private void gotoCameraList() {
        viewModel.setSelectPageStatus(NewCameraListPageViewModel.PAGE.CAMERALIST);
        viewModel.getIsDeleteMode().set(false);


        binding.cameraList.setText(R.string.camera_list_title_underline);
        binding.cameraList.setTextColor(ContextCompat.getColor(this, R.color.mcamview_blue_title));
        binding.groupList.setText(R.string.camera_group_list_title);
        binding.groupList.setTextColor(ContextCompat.getColor(this, R.color.white));

        // The first visit adds the camera fragment; if only it is added, neither branch runs
        // because it is already visible; if both are added, the group one is hidden.
        if (!cameraListFragment.isAdded() && !cameraGroupListFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fargment_page, cameraListFragment)
                    .commit();
        } else if (cameraListFragment.isAdded() && cameraGroupListFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(cameraGroupListFragment)
                    .show(cameraListFragment)
                    .commit();
        }
    }

    private void gotoGroupList() {
        viewModel.setSelectPageStatus(NewCameraListPageViewModel.PAGE.GROUPLIST);
        viewModel.getIsDeleteMode().set(false);

        binding.cameraList.setText(R.string.camera_list_title);
        binding.cameraList.setTextColor(ContextCompat.getColor(this, R.color.white));
        binding.groupList.setText(R.string.camera_group_list_title_underline);
        binding.groupList.setTextColor(ContextCompat.getColor(this, R.color.mcamview_blue_title));

        // The group fragment is added lazily on its first visit while the camera one is hidden;
        // after that the two are toggled with hide and show. Nothing is committed if the camera
        // fragment is not added.
        if (!cameraGroupListFragment.isAdded() && cameraListFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(cameraListFragment)
                    .add(R.id.fargment_page, cameraGroupListFragment)
                    .commit();
        } else if (cameraListFragment.isAdded() && cameraGroupListFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(cameraListFragment)
                    .show(cameraGroupListFragment)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        // Resumes status refresh on every return to the foreground; onStop pauses it.
        viewModel.setStopRefreshCameraStatus(false);

        NewHomeListPage.upgrade_config_status = true;
        NewHomeListPage.upgrade_fm_status = true;

        super.onResume();
        Log.e(_TAG, "NewCameraListPage onResume");
    }

    @Override
    protected void onStop() {
        viewModel.setStopRefreshCameraStatus(true);

        super.onStop();
        // Cleared after super.onStop so that network-loss refreshes stop while the page is hidden.
        isOnThisPage = false;
    }

    @Override
    protected void onStart() {
        isOnThisPage = true;
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code -1 is RESULT_OK; live view (2) uses 1 and import (25) uses 26 instead.
        switch (requestCode) {
            // addCamera
            case 0:
                if (-1 == resultCode) {
                    Bundle bundle = data.getExtras();
                    CameraData cd = (CameraData) bundle.getSerializable("CameraData");
                    if (cd != null) {
                        // A new camera uses its own id as home id, gets -1 for support_zwave, a
                        // path in the app's private files directory named by camera id, and the
                        // push registration id when one exists.
                        cd.homeId = cd.camId;
                        cd.support_zwave = -1;
                        cd.path = getFileStreamPath(cd.camId).toString();

                        if (SplashScreen.registrationId != null) {
                            cd.registerId = SplashScreen.registrationId;
                        }

                        // Saved first, then both the list refresh and the swipe refresh are
                        // triggered.
                        viewModel.addCameraDataIntoRealm(cd);
                        viewModel.doRefreshCameraListEvent();
                        viewModel.swipeToRefreshCameraList();
                    }
                }
                break;
            case 17:
                if (-1 == resultCode) {
                    // Clears the selection made before request 17 was launched.
                    viewModel.deselectCameraInfo();
                    viewModel.doRefreshCameraListEvent();
                }
                break;
            case 2: // LiveVideo
                if (1 == resultCode) {
                    // 動作結束要檢查資料庫資料有無變更
                    Bundle bundle = data.getExtras();
                    CameraData cameraData = (CameraData) bundle.getSerializable("CameraData");

                    // The returned camera replaces the singleton copy and the stored record, then
                    // online status of all cameras is requested.
                    ZwaveShareData.instance().cd_for_camList_item = cameraData;

                    viewModel.updateCameraInfo(cameraData);

                    viewModel.sendCheckAllCamIDsOnlineStatusRequst();
                }
                break;
            case 25:
                if (resultCode == 26) {
                    // A missing result intent ends the method with nothing imported.
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    ArrayList<CameraData> cameraDataArrayList = (ArrayList<CameraData>) bundle.getSerializable("CameraList");

                    // Each imported camera gets its own id as home id before saving; the list is
                    // refreshed once after all are added.
                    for (CameraData cameraData : cameraDataArrayList) {
                        cameraData.homeId = cameraData.camId;
                        viewModel.addCameraDataIntoRealm(cameraData);
                    }

                    viewModel.doRefreshCameraListEvent();

                    Toast.makeText(this, R.string.camera_list_import_success, Toast.LENGTH_SHORT).show();
                }
                break;
            case 31:

                if (-1 == resultCode) {
                    // Undoes the pause made before group live view was launched.
                    viewModel.setStopRefreshCameraStatus(false);
                    viewModel.deselectCameraGroupInfo();
                    viewModel.doRefreshGroupListEvent();
                }
                break;


        }
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();

        // Drops every pending callback and message on the handler.
        mHandler.removeCallbacksAndMessages(null);

        // 檢查本地端ip位址有無變動, 更新網路卡
        if (!SplashScreen.pauseLocalSearch) {
            // Runs on the shared thread-pool executor so it can overlap other AsyncTasks; skipped
            // while local search is paused.
            UpdateNetworkInterfaceCard updateNetworkInterfaceCard = new UpdateNetworkInterfaceCard();
            updateNetworkInterfaceCard.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        Log.e(_TAG, "onNetworkAvailable");
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();

        // A lost connection triggers a swipe refresh only while this screen is visible.
        if (isOnThisPage) {
            Log.e("jordan", "NewCameraListPage - networkUnavailable");
            viewModel.swipeToRefreshCameraList();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the application through AppUtils before the default back handling.
        AppUtils.stopApplication(this);
        super.onBackPressed();
    }
}
