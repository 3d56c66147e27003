package com.cydenex.mCamView2;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
import com.cydenex.utility.CameraTask.SetIncomingCallPushAsyncTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen for one camera. The four bottom buttons (camera, device, room, scene) open sub-pages
 * in the upper frame. It also starts the push setup, the firmware upgrade check and the video
 * password check for the camera held in cd.
 */
public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener{
    Intent intent = new Intent();
    /**
     * Static, so it outlives this instance and is shared with other classes. onCreate resets it to
     * -1 so a value from a previous visit does not carry over.
     */
    public static int click_button_type = -1; // -1:none 0:camera_btn 1:device_btn 2:room_btn 3:scene_btn
    public static boolean isScreenOn = true;

    private String[] Admin_data = new String[2];

    /** Fragment Element */
    int oldPage;
    int newPage;
    int old_click_button_type;

    /**
     * Static, so a house mode set from an event stays visible after the activity is recreated.
     */
    static HouseMode houseMode;

    int send_zwave_type;
    //Fragment Show Marker
    boolean isSelectFragment;

    /** device/room/scene count*/
    int node_size = -1;  //default = -1,  If error return is still -1.
    int room_size = -1;  //default = -1,  If error return is still -1.
    int scene_size = -1; //default = -1,  If error return is still -1.

    /**
     * Other code reads the current camera through this static field. Set it in onCreate before the
     * NetworkManager callback or the delayed setup reads NewHomeMainPage.cd.
     */
    public static CameraData cd; //Current Camera

    //TAGS
    String CAMERA_FRAGMENT_TAG;
    String DEVICE_FRAGMENT_TAG;
    String ROOM_FRAGMENT_TAG;
    String SCENE_FRAGMENT_TAG;

    private NewHomeMainPageZwaveBinding binding;

    private LoadingDialog load_dialog;
    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;

    private CustomProgressDialog get_info_dialog;
    boolean fullPage;
    private ObjectAnimator animator;
    private ObjectAnimator roomRotate;
    private ObjectAnimator deviceRotate;
    private ObjectAnimator sceneRotate;
    public CompositeDisposable mCompositeDisposable;

    float scale;

    ZwaveShareData shareData = ZwaveShareData.instance();

    private boolean isGotoHotKey;
    private CameraInfo cameraInfo;

    private FirmwareUpgradeHelper firmwareUpgradeHelper;
    private FirmwareUpgradeParser firmwareUpgradeParser;
    private int successTimes;
    private int failedTimes;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("NewHomeMainPage", "onCreate: call");
        viewModel = new ViewModelProvider(this).get(NewHomeMainPageViewModel.class);
        roomViewModel = new ViewModelProvider(this).get(NewRoomPageViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.new_home_main_page_zwave);
        binding.setViewmodel(viewModel);


        // Reset the static state here, because the class may still hold values from an earlier
        // instance.
        click_button_type = -1;
        isScreenOn = true;

        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(getAssets()));

        cd = viewModel.getCurrentCameraDataFromRealm();

        // Makes one private directory per camera, named by camId. mkdirs only runs when the
        // directory does not exist yet.
        File fpath = getFileStreamPath(cd.camId);
        if(!fpath.exists()){
            Log.i("NewHomeMainPage", "File path is not exists: " + fpath.getPath());
            fpath.mkdirs();
        }

        //SetHouseMode PushNotification
        new NetworkManager(isAvailable -> {
            AppErrorReporter.reportLog("NewHomeMainPage - onCreate NetworkManager network isAvailable:" + isAvailable);
            if(isAvailable){
                // Takes the low bit of the second byte of push_event. Example: push_event 0x0102
                // shifted right by 8 gives 0x01, so the bit is set and the house mode push is
                // skipped. When the bit is clear the push is set up first, and the doorbell step
                // follows from onHouseModePushSet.
                if(!Utility.byteToBit((byte) (NewHomeMainPage.cd.push_event >> 8)).get(0)){
                    Log.i("NewHomeMainPage", "onCreate: SetHouseModePushAsyncTask");
                    SetHouseModePushAsyncTask task = new SetHouseModePushAsyncTask();
                    task.setCallBack(isSuccess -> onHouseModePushSet(isAvailable, isSuccess));
                    task.execute(NewHomeMainPage.cd);

                    // Writes cd back to the database right after the task starts. The task's own
                    // result arrives later through its callback.
                    shareData.updateCamera2DB(NewHomeMainPage.cd.camId, NewHomeMainPage.cd);
                } else {
                    //SetHouseModePushAsyncTask here will auto set SetIncomingCallPushAsyncTask
                    if ( CameraUtils.isSupportDoorBell(NewHomeMainPage.cd.model_id) && (NewHomeMainPage.cd.push_event & 2) != 2) {
                        SetIncomingCallPushAsyncTask t = new SetIncomingCallPushAsyncTask();
                        t.execute(NewHomeMainPage.cd);
                    }
                }
            }
        }).checkNetwork();

        node_size = viewModel.deviceSize.get();
        room_size = viewModel.roomSize.get();
        scene_size = viewModel.sceneSize.get();

        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        scale = NewHomeMainPage.this.getResources().getDisplayMetrics().density;
        // Labels of 10 or more characters shrink all four buttons to 12 together, so their sizes
        // stay matched.
        if(((String) binding.deviceBtn.getText()).length() >= 10){
            binding.cameraBtn.setTextSize(12);
            binding.deviceBtn.setTextSize(12);
            binding.roomBtn.setTextSize(12);
            binding.sceneBtn.setTextSize(12);
        }

        mCompositeDisposable = new CompositeDisposable();
        setMainFunctionButtonText();
        reflashLiveImage();
        registerCameraInfoCallback();

        setLoadingWheel();

        // Animation and listener setup waits 400 ms. Button clicks do nothing until then, because
        // the listeners are attached inside this delay.
        binding.sceneCircul.postDelayed(() -> {
            setCircularAnim();
            setBackButton();
            setLiveVideoButton();
            setPlaybackButton();
            setSettingPageButton();
            setAlarmNotificationButton();
            setCameraSizeWatcher();

            initButtonsListener();

            binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
            binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
            binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
            binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        },400);

        // Gateways and doorbells first check for a camera firmware update. The Z-Wave firmware
        // upgrade only runs when no camera update is needed. Other models go straight to the
        // Z-Wave check.
        if((CameraUtils.isSupportGateway(cd.model_id)) || (CameraUtils.isSupportDoorBell(cd.model_id))){
            if(CameraUtils.isSupportGateway(cd.model_id)) {
                // Gateways always use the saved account password as the video password.
                cd.password = cd.save_password;
            }

            boolean needUpgrade = firmwareUpgradeParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version));
            if (needUpgrade) {
                firmwareUpgradeHelper = new FirmwareUpgradeHelper(this, cd.camId, new FirmwareUpgradeHelper.onCallBack() {
                    @Override
                    public void upgradeFinish() {
                        Log.e("FirmwareUpgradeHelper", "call upgrade finish callBack");
                        viewModel.updateFwVer(cd.camId, firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
                    }

                    @Override
                    public void pressCancel() {

                    }
                });
            } else {
                if (viewModel.getSelectCameraInfoFromRealm().getZwaveFirmwareUpgradeValue() == 1) {
                    doZwaveFiemwareUpgradeProcess();
                }
            }
        } else {
            if(viewModel.getSelectCameraInfoFromRealm().getZwaveFirmwareUpgradeValue() == 1) {
                doZwaveFiemwareUpgradeProcess();
            }
        }

        // A missing video password prompts the user when the camera has no user management, or
        // when the user is an admin. Other users silently take the saved password, and it is
        // stored.
        if(cd.password == null){
            if(!CameraUtils.isSupportUserManagement(cd)){
                showInputPwDialog();
            } else if(AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
                showInputPwDialog();
            }  else {
                cd.password = cd.save_password;
                viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
            }
        } else if(CameraUtils.isSupportGateway(cd.model_id)) {
            cd.password = cd.save_password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }

        if (CameraUtils.isSupportDoorBell(cd.model_id)) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // Doorbells need the microphone. If the permission is refused the activity closes
            // after the dialog. A permanent refusal first sends the user to the app's settings
            // page.
            rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
                if (permission.granted) {
                } else if (permission.shouldShowRequestPermissionRationale) {
                    new AlertCustomDialog(NewHomeMainPage.this)
                            .setTitle(R.string.warning)
                            .setMessage(R.string.permission_msg)
                            .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                            .setCancelButtonGone()
                            .create().show();
                } else {
                    // Go to App Setting...
                    new AlertCustomDialog(NewHomeMainPage.this)
                            .setTitle(R.string.warning)
                            .setMessage(R.string.permission_intent_msg_mic)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            })
                            .setCancelButtonGone()
                            .create().show();
                }
            });
        }

        registerObserveEvent();
        viewModel.checkPushNotificationStatus(this);
    }

    // After the house mode push is set, doorbells also get the incoming call push
    private void onHouseModePushSet(boolean isAvailable, boolean isSuccess) {
        if ( isAvailable && CameraUtils.isSupportDoorBell(cd.model_id)) {
            SetIncomingCallPushAsyncTask t = new SetIncomingCallPushAsyncTask();
            t.execute(cd);
        }
    }

    private void openYcc365App(View v){
        // If the package is not installed, opens the store listing for the same package ID.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.ycc365closeli.aws");
        if (launchIntent != null) {
            startActivity(launchIntent);//null pointer check in case package name was not found
        } else {
            Log.i("DevTest", "setMationRingListener: not install YCC365 App");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("market://details?id=com.ycc365closeli.aws"));
            startActivity(browserIntent);
        }
    }

    private void sendUpgradeDoneMessage(boolean isDone){
        if(isDone) {
            // Message 8 goes to mHandler, which must be set before an upgrade can finish.
            mHandler.sendEmptyMessage(8);
        }
    }

    private void registerCameraInfoCallback() {
        // A zero first function byte means the camera's capabilities have not arrived yet, so a
        // single online status check is requested again.
        if(cd.function_bits[0] == 0) {
            //check one
            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
            Log.i("DevTest", "registerCameraInfoCallback: functionbit is null, so check it again...");
        }

        // The Realm listener is kept on the cameraInfo field. If the query or registration throws,
        // the activity continues without the listener.
        try {
            cameraInfo = viewModel.getSelectCameraInfoFromRealm();
            cameraInfo.addChangeListener(this::onCameraInfoChanged);
        } catch (Exception e){
            Log.i("DevTest", "registerCameraInfoCallback: failed...");
            e.printStackTrace();
        }
    }

    private void onCameraInfoChanged(CameraInfo info) {
        Log.i("DevTest", "registerCameraInfoCallback: something changed...");
    }

    private void initButtonsListener() {
        binding.cameraBtn.setOnClickListener(v -> {
            selectFrag(binding.cameraBtn);
        });
        binding.deviceBtn.setOnClickListener(v -> {
            selectFrag(binding.deviceBtn);
        });
        binding.roomBtn.setOnClickListener(v -> {
            selectFrag(binding.roomBtn);
        });
        binding.sceneBtn.setOnClickListener(v -> {
            selectFrag(binding.sceneBtn);
        });
    }

    private void registerObserveEvent() {
        // Both branches post message 7, so a null name is handled the same way as a real one.
        viewModel.getReceviceSetpointValueEvent().observe(this, name-> {
            if(name == null){
                mHandler.sendEmptyMessage(7);
            } else {
                mHandler.sendEmptyMessage(7);
            }
        });

        viewModel.getReceviceSetpointValueStatusEvent().observe(this, status -> {
        });

        // After a group fetch, either the hotkey page opens, or for the room button (type 2) the
        // page animates (message 3) and the fragment opens 320 ms later. The click type is read
        // when the delay ends, not when it was posted.
        viewModel.getGroupFinishThanGotoHotkey.observe(this, finish-> {
            if(isGotoHotKey) {
                load_dialog.dismiss();
                gotoHotkeyPage();
                isGotoHotKey = false;
            } else {
                if (click_button_type == 2) {
                    mHandler.sendEmptyMessage(3);
                    new Handler().postDelayed(() -> {
                        gotoFragment(click_button_type);
                    }, 320);
                }
            }
        });

        viewModel.showGetFail.observe(this, none -> {
            if(load_dialog != null){
                load_dialog.dismiss();
            }
            if(get_info_dialog != null){
                dissmissLoadingWheel();
            }

            Log.e("DevTrace", "showGetFail!!");
        });

        // Maps the button kind to a page index: 0 camera, 1 device, 2 room, 3 scene. The same
        // numbering is used for oldPage and click_button_type.
        viewModel.getChangeToHalfEvent().observe(this, buttonType -> {
            switch (buttonType) {
                case CAMERA:
                    changeSubPageToHalf(0);
                    break;
                case DEVICE:
                    changeSubPageToHalf(1);
                    break;
                case ROOM:
                    changeSubPageToHalf(2);
                    break;
                case SCENE:
                    changeSubPageToHalf(3);
                    break;
            }
        });

        viewModel.getZwaveInfoDoneEvent.observe(this, done-> {
            // load_dialog must already exist when this event arrives, because it is dismissed
            // without a null check.
            load_dialog.dismiss();
            if(isGotoHotKey){
                gotoHotkeyPage();
                isGotoHotKey = false;
            } else {
                mHandler.sendEmptyMessage(3);
            }
        });

        viewModel.getZwaveInfoOnErrorEvent.observe(this, error-> {
            restoreUI();
            selete_show_dialog_type(send_zwave_type, 5); //todo: error code defined
        });

        viewModel.getZwaveInfoFailEvent.observe(this, result-> {
            restoreUI();
            if (result.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String message = FailCodeConverter.toString(getResources(), result.failReason);
                new MessageDialog(NewHomeMainPage.this, title, message)
                        .setCallback(i -> {
                            // Fail reasons 12 to 17 clear the saved account and password, both in
                            // memory and in storage. Dialog 4 is then shown, once the user closes
                            // the message.
                            if ((result.failReason > 11) && (result.failReason < 18)){
                                cd.save_account = "";
                                cd.save_password = "";
                                viewModel.updateSelectCameraInfo(cd.camId, cd.save_account, cd.save_password);
                                onCreateDialog(4).show();
                            }
                        })
                        .show();
            } else {
                selete_show_dialog_type(send_zwave_type, result.failReason);
            }
        });
    }

    private void restartTestCycle() {
        click_button_type = 2;
        send_zwave_cmd(59);
    }

    private void restartTestCycleOnRetry() {
        click_button_type = 2;
        send_zwave_cmd(59);
    }

    private void confirmTestCycle(CameraFailReasonParseData data) {
        // Reasons 13 to 17 with a fail code ask before continuing the test. All other results
        // rerun command 59 straight away with click type 2.
        if (data.hasFailCode && (data.failReason >= 13) && (data.failReason <= 17)) {
            new AlertCustomDialog(NewHomeMainPage.this)
                    .setTitle("Test Error")
                    .setMessage(FailCodeConverter.toString(getResources(), data.failReason))
                    .setPositiveButton(R.string.continues, (dialogInterface, i) ->  {
                        click_button_type = 2;
                        send_zwave_cmd(59);
                    })
                    .setNegativeButton("Abort Test", null)
                    .create()
                    .show();
        } else {
            click_button_type = 2;
            send_zwave_cmd(59);
        }
    }

    private void showTestResult() {
        new AlertCustomDialog(NewHomeMainPage.this)
                .setTitle("Test finish")
                .setMessage("totalTimes: " + (successTimes + failedTimes) +
                        ", successTimes:" + successTimes +
                        ", failedTimes:" + failedTimes
                )
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    private void gotoHotkeyPage() {
        startFragment(R.id.rightFrameLayout, new HouseModeWithHotkeyFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {

        // Only events addressed to the gateway main page class are handled. A data refresh takes
        // priority over a house mode change. -999 means no house mode was sent.
        if (msg.getReciveClass().equals(GatewayMainPageActivity.class.getName())) {
            if ((msg.getBoolean("RefreshCameraData") != null) && msg.getBoolean("RefreshCameraData")) {
                cd = viewModel.getCurrentCameraDataFromRealm();
                Admin_data[0] = cd.save_account;
                Admin_data[1] = cd.save_password;

                binding.homeTxt.setText(cd.name);

                viewModel.camName.set(cd.name);

                reflashLiveImage();
            } else if (msg.getInt("houseMode") != -999) {
                try {
                    // An unknown house mode value throws here. It is caught, and the current icon
                    // and text stay as they are.
                    houseMode = HouseModeFactory.createHouseMode(msg.getInt("houseMode"));
                    binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                    binding.showHouseModeTextview.setText(houseMode.getTextResID());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the screen to its default half state. It stops the spinners, removes the open
     * sub-page fragment and resets all page and button trackers to -1.
     */
    private void restoreUI(){
        if(load_dialog != null){
            load_dialog.dismiss();
        }
        if(get_info_dialog != null){
            dissmissLoadingWheel();
        }
        isGotoHotKey = false;
        fragment_selete_show_view();
        binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));

        stopCircular();
        // These animators are expected to exist already, because cancel is called on them without
        // a null check.
        deviceRotate.cancel();
        roomRotate.cancel();
        sceneRotate.cancel();

        isSelectFragment = false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = null;
        // The fragment is looked up by oldPage before oldPage is reset to -1 further down. Moving
        // the reset above this point would leave nothing to remove.
        switch (oldPage) {
            case 0:
                fragment = fragmentManager.findFragmentByTag(CAMERA_FRAGMENT_TAG);
                break;
            case 1:
                fragment = fragmentManager.findFragmentByTag(DEVICE_FRAGMENT_TAG);
                break;
            case 2:
                fragment = fragmentManager.findFragmentByTag(ROOM_FRAGMENT_TAG);
                break;
            case 3:
                fragment = fragmentManager.findFragmentByTag(SCENE_FRAGMENT_TAG);
                break;
        }

        // In full page mode, the title or button bar of the open sub-page is hidden before its
        // fragment is removed.
        if (fullPage) {
            switch (oldPage) {
                case 0:
                    if ((findViewById(R.id.buttonlayout) != null)) {
                        findViewById(R.id.buttonlayout).setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if ((findViewById(R.id.title_layout) != null)) {
                        findViewById(R.id.title_layout).setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if ((findViewById(R.id.buttonlayout_room) != null)) {
                        findViewById(R.id.buttonlayout_room).setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if ((findViewById(R.id.scene_title_layout) != null)) {
                        findViewById(R.id.scene_title_layout).setVisibility(View.GONE);
                    }
                    break;
            }
        }

        oldPage = -1;
        click_button_type = -1;
        old_click_button_type = -1;
        newPage = -1;

        if(fragment != null) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
            fragmentTransaction.remove(fragment);
            // commitAllowingStateLoss lets this run after onSaveInstanceState, for example from a
            // late network callback, without throwing.
            fragmentTransaction.commitAllowingStateLoss();
        }


        boolean up = true;
        translateAnimation(up);
        // When the top area is collapsed (height 0), it grows back to 310 dp over 550 ms, resizing
        // on every animation frame.
        if ((binding.fragmentTopLayout.getLayoutParams().height) == 0) {
            ValueAnimator anim = ValueAnimator.ofInt(0, AppUtils.convertDpToPixel(310, NewHomeMainPage.this));
            anim.setDuration(550);
            anim.addUpdateListener(valueAnimator -> {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.fragmentTopLayout.getLayoutParams();
                layoutParams.height = val;
                binding.fragmentTopLayout.requestLayout();
            });
            anim.start();

        }
        fullPage = false;
        binding.tipBtn.setVisibility(View.GONE);
        binding.alarmBtn.setVisibility(View.VISIBLE);
    }


    private void setCameraSizeWatcher(){

        // Only gateways watch the camera name text. Each change reloads the live image.
        if(!CameraUtils.isSupportGateway(cd.model_id)){
            return;
        }

        binding.cameraTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("DevLog", "beforeTextChanged:" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("DevLog", "beforeTextChanged:" + s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("DevLog", "afterTextChanged:" + editable);
                reflashLiveImage();
            }
        });
    }
}
