/*
 * Runs the home screen of one camera or gateway home. The screen holds a live-image button, alarm
 * and house-mode controls, and four tabs (camera, device, room, scene) that slide a list fragment
 * up from the bottom. A tab tap goes to selectFrag. For the device, room and scene tabs,
 * selectFrag starts a Z-Wave fetch in the view model; the view model's events then post to
 * mHandler, which fades the tab's spinning circle, and gotoFragment commits the fragment.
 * restoreUI, onBackPressed and onResume close the tab again. The static cd is loaded from Realm in
 * onCreate and shared with other screens, and its admin credentials travel in Admin_data. The
 * alarm push, house mode and admin-check tasks each build a type-length-body packet, send it over
 * UDP to the loopback address on port 6037 in an AsyncTask, and parse the reply on the main
 * thread.
 */
package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraTask.LocalSearchAsyncTask;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureTestDialog;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveFirmwareUpgrade.ZwaveDeviceFWUpgradeHelper;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import android.Manifest;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.CameraList.CameraListFragment;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
import com.cydenex.utility.CameraTask.SetIncomingCallPushAsyncTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.Utility;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.io.File;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.core.app.ActivityOptionsCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.jakewharton.rxbinding2.view.RxView;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.HDFragments.SelectForPlaybackFunction;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.NetworkUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.concurrent.TimeUnit;
import com.cydenex.utility.ToastUtil;
import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.MsgDialog;
import java.util.List;
import android.animation.AnimatorSet;
import android.content.SharedPreferences;
import androidx.appcompat.app.AlertDialog;
import com.cydenex.utility.CameraTask.SendChangeCameraNameToPushServer;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import com.cydenex.utility.ByteArrayList;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {

    private static final String _TAG = "NewHomeMainPage";
    /**
     * Points at the request-type array that send_zwave_cmd picks; each branch there assigns
     * req_get_type to it.
     */
    int req_type[] = null;
    /**
     * Static, so other screens reach the same CameraData. onCreate, onMessageEvent and result
     * codes 1 and 61 reload it from Realm. Result code 2 may replace it with the returned copy
     * when the home is not a gateway.
     */
    public static CameraData cd = null;
    public static Bitmap cropBitmap = null;
    public static Bitmap cropBitmap_new = null;
    /**
     * Tab of the last tap: -1 none, 0 camera, 1 device, 2 room, 3 scene. gotoFragment and the fade
     * callbacks in mHandler read it to pick the fragment to show.
     */
    public static int click_button_type = -1;
    private CustomProgressDialog loadingDialog;
    /**
     * onStop sets this false when the screen went off or the app left the foreground. onResume
     * reads it to decide whether to close an open tab, then reads the power manager again.
     */
    public static boolean isScreenOn = true;

    static boolean camera_on_lan;
    /**
     * Current house mode object. It is null while the home has no known mode, which
     * updateHouseModeButton and setZwaveHouseMode each handle as a separate case.
     */
    static HouseMode houseMode;
    static RelativeLayout houseModeBackgroundRelativeLayout;
    static Button houseModeInitialButton;
    static TextView houseModeInitialTextView;

    /**
     * These are observable fields, so bound layouts and other screens can react to them. When
     * not_close_fragment is true, onResume skips closing the open tab, once.
     */
    public static ObservableBoolean show_room_title = new ObservableBoolean(false);
    public static ObservableBoolean not_close_fragment = new ObservableBoolean(false);

    /**
     * True while the room page shows its group view. onBackPressed then returns the room page to
     * half height instead of closing it.
     */
    public static ObservableBoolean group_goto_helf = new ObservableBoolean(false);

    public static boolean show_device_title = false;
    public static boolean show_scene_title = false;
    public static boolean show_camera_title = false;


    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;

    /**
     * Intrinsic width and height of the home button's drawable, set by reflashLiveImage and passed
     * to Glide as the target size.
     */
    public static int home_width = 0;
    public static int home_height = 0;

    /**
     * When this is false, changeSubPageToHalf shows the password warning on the half page.
     * onActivityResult code 2 and onDestroy set it back to true.
     */
    public static boolean isCurrentVideoPWCorrect = true;

    public static String image_path = null;

    /**
     * Pixel positions {x, y} of the house mode buttons and their labels, taken once after the
     * first layout. The mode-change slides use them as start and end points.
     */
    private int[] locationOfInitial;
    private int[] locationOfAway;
    private int[] locationOfSleep;
    private int[] locationOfHome;

    private int[] locationOfInitialTextview;
    private int[] locationOfAwayTextview;
    private int[] locationOfSleepTextview;
    private int[] locationOfHomeTextview;

    private ObjectAnimator animator;
    private ObjectAnimator animatorTextview;
    private CameraInfo cameraInfo;
    /**
     * Number of sub cameras in the chooser dialog that was built last; it is also the length of
     * choose_d4_camera.
     */
    private int camera_count;
    private RadioButton[] choose_d4_camera;
    private ProgressBar circularProgressInitial;
    private ObjectAnimator deviceRotate;
    private ImageView devicecircul;
    private ObjectAnimator fadeInOutDevice;
    private ObjectAnimator fadeInOutRoom;
    private ObjectAnimator fadeInOutScene;
    private FirmwareUpgradeHelper firmwareUpgradeHelper;
    int fromY;
    /**
     * Alarm state that SetPushNotification puts in its packet. Each alarm tap sets it together
     * with cd.home_alarm_status.
     */
    int home_alarm_status;
    public boolean isDevicePage = false;
    private boolean isGotoHotKey;
    private LoadingDialog load_dialog;
    public CompositeDisposable mCompositeDisposable;
    private RelativeLayout mFloatLayout;
    private ImageView mFloatView;
    String new_pw;
    int old_pixels;
    int pixels;
    /**
     * Push resend status read from the last alarm push reply; it is also copied into cd.
     */
    int push_resend_status;
    //旋轉動畫物件
    private ObjectAnimator roomRotate;
    private ImageView roomcircul;
    /**
     * Screen density. translateAnimation turns dp into pixels with it; for example, 60 dp at
     * density 2.0 gives (int)(120 + 0.5) = 120.
     */
    float scale;
    private ObjectAnimator sceneRotate;
    private ImageView scenecircul;
    private Dialog selectCameraDialog;
    private CameraData select_d4_cd;
    /**
     * Command table chosen by send_zwave_cmd for the last request.
     */
    int[] send_cmd_data;
    /**
     * Last command type passed to send_zwave_cmd. The error observers pass it on to
     * selete_show_dialog_type, which picks a dialog by it.
     */
    int send_zwave_type;
    private ArrayList<CameraData> subCameraList;
    private TemperatureTestDialog temperatureDialog;
    int toY;
    private WindowManager windowManager;
    private WindowManager.LayoutParams wmParams;


    // UI Component
    private NewHomeMainPageZwaveBinding binding;

    private CustomProgressDialog get_info_dialog;

    /**
     * Result intent handed to setResult when the page closes through the back button or the back
     * key.
     */
    Intent intent = new Intent();

    /**
     * Process-wide shared state that holds the camera lists, Z-Wave data and the count TextViews.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    private CustomProgressDialog houseModeLoadingDialog;

    /**
     * Holds the Handler of the latest delayed task, such as the alarm timeout or the tab-close
     * slide. Each new use assigns a fresh Handler, so removeCallbacksAndMessages on this field
     * clears only the tasks posted to the Handler held at that moment.
     */
    private Handler handler;

    /**
     * Message codes for mHandler: 5 saves the video password, 6 stops the tab circle, and 8 starts
     * the Z-Wave firmware upgrade helper.
     */
    private static final int INPUT_VIDEOPW = 5;
    private static final int STOP_LOADING = 6;
    private static final int CHECK_SETPOINT = 7;
    private static final int HAS_NETWORK_AND_START_UPGRADE = 8;


    String new_admin_user;

    /**
     * Admin account at [0] and password at [1]. send_zwave_cmd copies them into cd for admin
     * homes, and the UDP tasks put them into their packets.
     */
    private String[] Admin_data = new String[2];
    boolean get_all_node_status = false;
    boolean is_setting = false;
    int camera_size = 0;
    /** device/room/scene count*/
    int node_size = -1;
    /**
     * A count of -1 means unknown. setMainFunctionButtonText shows it as "?", and dialog 8 sets
     * all three counts back to -1.
     */
    int room_size = -1;
    int scene_size = -1;
    int fail_number = 0;
    int[] channel_number = {0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};
    /**
     * Command tables for send_zwave_cmd, each made of groups of 8 values. The DEVICE_ROOOM_SCENE
     * table repeats the three groups of the DEVICE_ROOOM table and adds a fourth.
     */
    int[] GET_ALL_NODES_INFO_DATA = {0, 207, 0, 4, 0, 0, 0, 0};
    int[] GET_ALL_NODES_DEVICE_ROOOM = {0, 207, 0, 4, 0, 0, 0, 0, 0, 205, 0, 4, 0, 0, 0, 0, 0, 218, 0, 4, 0, 0, 0, 0};
    int[] GET_SECOND_NODE_ALL_INFO = {0, 240, 0, 4, 0, 0, 0, 0};
    int[] GET_ALL_NODES_DEVICE_ROOOM_SCENE = {0, 207, 0, 4, 0, 0, 0, 0, 0, 205, 0, 4, 0, 0, 0, 0, 0, 218, 0, 4, 0, 0, 0,
            0, 0, 227, 0, 4, 0, 0, 0, 0};
    int[] ROOM_GET_ALL_INFO_DATA = {0, 218, 0, 4, 0, 0, 0, 0};
    int[] SCENE_GET_ALL_INFO_DATA = {0, 227, 0, 4, 0, 0, 0, 0};

    private final int Time_Out = 1;
    private final int Authentication_dialog = 4;
    private final int GETTING_FAILED_DIALOG = 8;

    //TAGS
    String CAMERA_FRAGMENT_TAG = "camera_fragment";
    /**
     * gotoFragment adds each tab's fragment under one of these tags. restoreUI,
     * fragment_selete_show_view and clearAllFragment find the fragments again by the same names.
     */
    String DEVICE_FRAGMENT_TAG = "device_fragment";
    String ROOM_FRAGMENT_TAG = "room_fragment";
    String SCENE_FRAGMENT_TAG = "scene_fragment";

    /**
     * Tab that was open before the current tap, or -1. translateAnimation(false) sets it, and
     * gotoFragment slides the header up only while it is below 0.
     */
    int old_click_button_type = -1;
    /**
     * newPage is the tab being opened and oldPage the tab already on screen, coded like
     * click_button_type. gotoFragment sets oldPage; closing a tab puts both back to -1.
     */
    int newPage = -1;
    /** Fragment Element */
    //Compare which tab is the newPage
    int oldPage = -1;
    /**
     * True after the tip button expanded the open tab to full height. restoreUI then hides that
     * tab's full-page header before removing the tab.
     */
    boolean fullPage = false;
    //Fragment Show Marker
    boolean isSelectFragment = false;
    /**
     * Blocks further alarm taps until the push reply arrives or the 30-second timeout runs.
     */
    boolean is_wait_alarm_btn = false;
    private AnimationDrawable load_AnimationDrawable = null;
    /**
     * Retry budget for GetOtherSettingsSupportinfoTask. Starting at 1, it allows one resend before
     * dialog 8 appears, and each path that shows dialog 8 sets it back to 1.
     */
    int resend_count = 1;
    boolean use_fixed_ip = false;
    /**
     * House mode value being sent: 1 for home, 2 for sleep, 4 for away, as set by the click
     * handlers.
     */
    private int newChooseHouseMode = 0;
    private ZwaveDeviceUpdateListener updateListener = ZwaveDeviceUpdateListener.instance();
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    /**
     * onTrimMemory sets this when the UI goes to the background. onResume uses it to register the
     * push settings again, once per return.
     */
    boolean inBackground = false;

    private String HOTKEY_FRAGMENT_TAG = "hotkey_fragment";
    private String PLAYBACK_FRAGMENT_TAG = "playback_fragment";
    private String GATEWAY_SETTING_FRAGMENT_TAG = "gw_setting_fragment";

    //test started
    private final int TEST_MAX_TIMES = 500;
    private StringBuilder resultString = new StringBuilder();
    private int successTimes = 0;
    private int failedTimes = 0;
    private final boolean isRunningTest = false;
    //test ended

    private final int fateInTime = 100;
    private final int rotateTime = 900;

    /**
     * Runs mLongPressed when the home button of a gateway is held for 750 ms.
     */
    final Handler longHandler = new Handler();
    private boolean isLongPressHandlerActivated = false;

    /**
     * Long-press action. It raises the flag that the ACTION_UP branch clears, opens the sub camera
     * chooser and vibrates.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            isLongPressHandlerActivated = true;
            //show select camera dialog
            selectCameraDialog = selectChangeCameraDialog();
            selectCameraDialog.show();
            // Vibrate for 200 milliseconds
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(200);
        }
    };

    /**
     * Length of the icon file that reflashLiveImage loaded last. The image is loaded again only
     * when the file's length differs.
     */
    private long fileSize = 0L;
    private int localSearchReTryCounts = 0;

    // retries the local search a few times when it finds nothing or fails
    private LocalSearchAsyncTask.Callback localSearchCallback = new LocalSearchAsyncTask.Callback() {
        @Override
        public void onFinish() {
            // The post-increment makes the check use the old count. Counts 0, 1 and 2 retry; at
            // count 3 the retries stop and the count resets. A non-empty list short-circuits the
            // check before the count moves.
            if ((shareData.firstLocoalCamList.size() == 0) && (localSearchReTryCounts++ <= 2)) {
                LocalSearchAsyncTask task = new LocalSearchAsyncTask();
                task.setCallBack(localSearchCallback);
                // executeOnExecutor with THREAD_POOL_EXECUTOR runs the retry in parallel with
                // other AsyncTasks, not on the default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                Log.i("DevTest", "LocalSearchAsyncTask onFinish: size equals 0 so retry again:" + localSearchReTryCounts);
            } else {
                localSearchReTryCounts = 0;
            }
        }

        @Override
        public void onFail() {
            // Failures use the same count, so at most three retries follow a first failure before
            // the count resets.
            if (localSearchReTryCounts++ <= 2) {
                LocalSearchAsyncTask task = new LocalSearchAsyncTask();
                task.setCallBack(localSearchCallback);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                Log.i("DevTest", "LocalSearchAsyncTask onFail: so retry again:" + localSearchReTryCounts);
            } else {
                localSearchReTryCounts = 0;
            }
        }
    };

    /**
     * Main-thread Handler for the tab circle animations, the video password save and the Z-Wave
     * firmware upgrade. The field is initialised on the main thread, so the default constructor
     * binds it to the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case -1:
                    // restart the rotating circle of the selected page
                    deviceRotate.cancel();
                    roomRotate.cancel();
                    sceneRotate.cancel();
                    // Only the circle of newPage restarts. Its alpha goes back to 1 because a fade
                    // in case 3 leaves it at 0.
                    if (newPage == 1) {
                        devicecircul.setAlpha(1.0F);
                        devicecircul.setVisibility(View.VISIBLE);
                        devicecircul.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        deviceRotate.start();
                    } else if (newPage == 2) {
                        roomcircul.setAlpha(1.0F);
                        roomcircul.setVisibility(View.VISIBLE);
                        roomcircul.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        roomRotate.start();
                    } else if (newPage == 3) {
                        scenecircul.setAlpha(1.0F);
                        scenecircul.setVisibility(View.VISIBLE);
                        scenecircul.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        sceneRotate.start();
                    }
                    break;
                case 3:
                    // fade out the selected page, then switch the fragment
                    if (newPage == 1) {
                        // Old listeners are removed first. Otherwise a fade that runs again would
                        // call gotoFragment once for every earlier tap.
                        fadeInOutDevice.removeAllListeners();
                        fadeInOutDevice.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                gotoFragment(click_button_type);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {}

                            @Override
                            public void onAnimationRepeat(Animator animator) {}

                            @Override
                            public void onAnimationStart(Animator animator) {}
                        });
                        fadeInOutDevice.start();
                    } else if (newPage == 2) {
                        fadeInOutRoom.removeAllListeners();
                        fadeInOutRoom.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                gotoFragment(click_button_type);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {}

                            @Override
                            public void onAnimationRepeat(Animator animator) {}

                            @Override
                            public void onAnimationStart(Animator animator) {}
                        });
                        fadeInOutRoom.start();
                    } else if (newPage == 3) {
                        fadeInOutScene.removeAllListeners();
                        fadeInOutScene.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                gotoFragment(click_button_type);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {}

                            @Override
                            public void onAnimationRepeat(Animator animator) {}

                            @Override
                            public void onAnimationStart(Animator animator) {}
                        });
                        fadeInOutScene.start();
                    }
                    break;
                // Shows the fragment at once, without the fade.
                case 4:
                    gotoFragment(click_button_type);
                    break;
                case INPUT_VIDEOPW:
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    break;
                case STOP_LOADING:
                    stopCircular();
                    break;
                case HAS_NETWORK_AND_START_UPGRADE:
                    // Once upgraded, what the gateway reports again (record 312) clears its upgrade flag.
                    new ZwaveDeviceFWUpgradeHelper(NewHomeMainPage.this, cd.camId,
                            () -> new ViewModelProvider(NewHomeMainPage.this).get(NewHomeListPageViewModel.class).getGatewayDeviceInfo());
                    break;
                default:
                    break;
            }
        }
    };

    // to update new house mode when get the C2DM
    @Override
    public void onChange(String camId, int mode) {
        // Events for another home are ignored. While cd or its id is still null, every event is
        // accepted.
        if (cd != null && cd.camId != null && !camId.equals(cd.camId)) {
            return;
        }
        try {
            // An unknown mode makes createHouseMode throw (onCreate catches the
            // IllegalArgumentException it raises). Here the catch leaves the button as it was.
            houseMode = HouseModeFactory.createHouseMode(mode);
            binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
            binding.showHouseModeTextview.setText(houseMode.getTextResID());
            // Keeps the home screen widgets showing the same mode as this page.
            AppUtils.updateHouseModeWidgets(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Either level means the UI is no longer visible. Other trim levels leave inBackground as
        // it is.
        if (level == TRIM_MEMORY_UI_HIDDEN ||
                level == TRIM_MEMORY_BACKGROUND) {
            Log.e("devlog", "onTrimMemory");
            inBackground = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("NewHomeMainPage", "onCreate: call");
        // The view model must exist before binding.setViewmodel, and cd is read from it further
        // down before anything else touches cd.
        viewModel = new ViewModelProvider(this).get(NewHomeMainPageViewModel.class);
        roomViewModel = new ViewModelProvider(this).get(NewRoomPageViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.new_home_main_page_zwave);
        binding.setViewmodel(viewModel);
        // the house mode buttons' places ("y" as the mode animation moves them), once the page is laid out
        binding.relayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the positions come from the first layout
                // pass only. Later layouts, such as the ones during a mode slide, would otherwise
                // record moved positions.
                binding.relayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                locationOfInitial = locationOf(binding.chooseHouseModeBtn);
                locationOfHome = locationOf(binding.chooseHomeModeBtn);
                locationOfSleep = locationOf(binding.chooseSleepModeBtn);
                locationOfAway = locationOf(binding.chooseAwayModeBtn);
                locationOfInitialTextview = locationOf(binding.showHouseModeTextview);
                locationOfHomeTextview = locationOf(binding.showHomeModeTextview);
                locationOfSleepTextview = locationOf(binding.showSleepModeTextview);
                locationOfAwayTextview = locationOf(binding.showAwayModeTextview);
                // The house mode button shows the gateway's kept house mode; where none is kept yet
                // (0), updateHouseModeButton hides that button and shows the Home mode button.
                try {
                    // cd is assigned further down in onCreate, before this layout callback can
                    // run.
                    houseMode = HouseModeFactory.createHouseMode(cd.houseModeType);
                } catch (IllegalArgumentException e) {
                    houseMode = null;
                }
                updateHouseModeButton();
            }
        });


        // These statics survive from an earlier instance of the page, so they are reset here.
        click_button_type = -1;
        isScreenOn = true;

        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(getAssets()));

        cd = viewModel.getCurrentCameraDataFromRealm();

        // Creates the camera's private directory, where icon files such as camIcon.jpg are stored.
        File fpath = getFileStreamPath(cd.camId);
        if(!fpath.exists()){
            Log.i("NewHomeMainPage", "File path is not exists: " + fpath.getPath());
            fpath.mkdirs();
        }

        //SetHouseMode PushNotification
        new NetworkManager(isAvailable -> {
            AppErrorReporter.reportLog("NewHomeMainPage - onCreate NetworkManager network isAvailable:" + isAvailable);
            if(isAvailable){
                // Takes bits 8 to 15 of push_event and reads element 0 of what Utility.byteToBit
                // returns for them. When that element is false, the house mode push is registered
                // and cd is written back to the database.
                if(!Utility.byteToBit((byte) (NewHomeMainPage.cd.push_event >> 8)).get(0)){
                    Log.i("NewHomeMainPage", "onCreate: SetHouseModePushAsyncTask");
                    SetHouseModePushAsyncTask task = new SetHouseModePushAsyncTask();
                    // The callback then registers the incoming call push for doorbells, so a
                    // doorbell gets both registrations, in this order.
                    task.setCallBack(isSuccess -> onHouseModePushSet(isAvailable, isSuccess));
                    task.execute(NewHomeMainPage.cd);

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

        // Counts come from the view model's observable fields; a value of -1 there shows as "?" on
        // the buttons.
        node_size = viewModel.deviceSize.get();
        room_size = viewModel.roomSize.get();
        scene_size = viewModel.sceneSize.get();

        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        scale = NewHomeMainPage.this.getResources().getDisplayMetrics().density;
        // When the device button label has 10 or more characters, all four tab labels shrink to 12
        // sp so they match.
        if(((String) binding.deviceBtn.getText()).length() >= 10){
            binding.cameraBtn.setTextSize(12);
            binding.deviceBtn.setTextSize(12);
            binding.roomBtn.setTextSize(12);
            binding.sceneBtn.setTextSize(12);
        }

        // Created before the delayed block below, because setLiveVideoButton adds its click
        // subscription to it.
        mCompositeDisposable = new CompositeDisposable();
        setMainFunctionButtonText();
        reflashLiveImage();
        registerCameraInfoCallback();

        // The dialogs are built here because selectFrag, restoreUI and the view model observers
        // show or dismiss them.
        setLoadingWheel();
        initializeCircularProgressButton();

        // Animators and button listeners are set up 400 ms later. The listeners come after
        // setCircularAnim because selectFrag reads the rotate animators, so no tab tap can reach
        // them before they exist.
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

        if((CameraUtils.isSupportGateway(cd.model_id)) || (CameraUtils.isSupportDoorBell(cd.model_id))){
            if(CameraUtils.isSupportGateway(cd.model_id)) {
                // Gateways use the saved account password as the video password.
                cd.password = cd.save_password;
            }

            // Camera firmware is checked first. The Z-Wave module upgrade starts only when no
            // camera firmware upgrade is offered and the stored upgrade value is 1.
            boolean needUpgrade = firmwareUpgradeParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version));
            if (needUpgrade) {
                firmwareUpgradeHelper = new FirmwareUpgradeHelper(this, cd.camId, new FirmwareUpgradeHelper.onCallBack() {
                    @Override
                    public void upgradeFinish() {
                        Log.e("FirmwareUpgradeHelper", "call upgrade finish callBack");
                        // Stores the version that the parser reports as the newest for this client
                        // model.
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

        // When no video password is stored, homes without user management and admin users are
        // asked for one. Other users take the saved account password, which is also stored.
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
            // requestEach reports the permission's outcome. Granted needs nothing. A plain denial
            // shows a dialog that only closes the page. A denial with no rationale to show sends
            // the user to the app's settings screen before the page closes.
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

        // The observers are attached last, once cd, the dialogs and the counts are ready.
        registerObserveEvent();
        viewModel.checkPushNotificationStatus(this);
    }

    /**
     * getX and getY are relative to the parent and truncated to whole pixels. They are meaningful
     * only after layout, which is why onGlobalLayout calls this.
     */
    private static int[] locationOf(View view) {
        return new int[]{(int) view.getX(), (int) view.getY()};
    }

    // After the house mode push is set, doorbells also get the incoming call push
    private void onHouseModePushSet(boolean isAvailable, boolean isSuccess) {
        // isAvailable is the network state that onCreate's network check passed on.
        if ( isAvailable && CameraUtils.isSupportDoorBell(cd.model_id)) {
            SetIncomingCallPushAsyncTask t = new SetIncomingCallPushAsyncTask();
            t.execute(cd);
        }
    }

    /**
     * Opens another app by its package name. When no launch intent exists for it, the store
     * listing opens through a market URI instead.
     */
    private void openYcc365App(View v){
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

    /**
     * Message 8 is HAS_NETWORK_AND_START_UPGRADE; a false argument sends nothing.
     */
    private void sendUpgradeDoneMessage(boolean isDone){
        if(isDone) {
            mHandler.sendEmptyMessage(8);
        }
    }

    /**
     * Asks for the camera's online status when its function bits are missing, then observes the
     * Realm CameraInfo. onStop removes the listener when the page finishes.
     */
    private void registerCameraInfoCallback() {
        // Missing function bits or a zero first byte mean the camera's capabilities have not arrived
        // yet, so a single online status check is requested again.
        if(CameraUtils.isFunctionBitNull(cd.function_bits) || cd.function_bits[0] == 0) {
            //check one
            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
            Log.i("DevTest", "registerCameraInfoCallback: functionbit is null, so check it again...");
        }

        // If loading or observing CameraInfo fails, the failure is logged and the page goes on
        // without the listener.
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

    /**
     * All four tab buttons route to selectFrag, which tells them apart by the view it receives.
     */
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
        viewModel.getReceviceSetpointValueEvent().observe(this, name-> {
            if(name == null){
                mHandler.sendEmptyMessage(7);
            } else {
                mHandler.sendEmptyMessage(7);
            }
        });

        viewModel.getReceviceSetpointValueStatusEvent().observe(this, status -> {
        });

        // Fires when group data is ready. A pending hotkey request closes the wait dialog and
        // opens the hotkey page. A room tap instead fades the circle (message 3) and also shows
        // the room fragment after 320 ms.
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

        // A failed fetch only closes whichever loading indicators were built.
        viewModel.showGetFail.observe(this, none -> {
            if(load_dialog != null){
                load_dialog.dismiss();
            }
            if(get_info_dialog != null){
                dissmissLoadingWheel();
            }

            Log.e("DevTrace", "showGetFail!!");
        });

        // Maps the view model's button type onto the 0 to 3 codes that changeSubPageToHalf
        // expects.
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

        // Normal end of a Z-Wave fetch started by selectFrag or selectHouseMode. A pending hotkey
        // request opens its page; otherwise message 3 fades the tab circle and then opens the
        // fragment.
        viewModel.getZwaveInfoDoneEvent.observe(this, done-> {
            load_dialog.dismiss();
            if(isGotoHotKey){
                gotoHotkeyPage();
                isGotoHotKey = false;
            } else {
                mHandler.sendEmptyMessage(3);
            }
        });

        // Error code 5 makes selete_show_dialog_type show the get-settings failure dialog.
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
                            // Fail reasons 12 to 17 clear the saved account and password and ask
                            // for them again through dialog 4. For example, 13 does this, while 18
                            // only shows the message.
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

    /**
     * Test helpers: each resends the scene request (59) with the room tab marked as clicked.
     */
    private void restartTestCycle() {
        click_button_type = 2;
        send_zwave_cmd(59);
    }

    private void restartTestCycleOnRetry() {
        click_button_type = 2;
        send_zwave_cmd(59);
    }

    /**
     * Fail reasons 13 to 17 pause the cycle and wait for a choice; any other result continues at
     * once.
     */
    private void confirmTestCycle(CameraFailReasonParseData data) {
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

    /**
     * Shows the totals from successTimes and failedTimes.
     */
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

    /**
     * Opens the house mode and hotkey page in the right-hand frame.
     */
    private void gotoHotkeyPage() {
        startFragment(R.id.rightFrameLayout, new HouseModeWithHotkeyFragment());
    }

    /**
     * Delivered on the main thread, and only while the page is registered, between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {

        // Only events addressed to GatewayMainPageActivity's class name are handled here.
        if (msg.getReciveClass().equals(GatewayMainPageActivity.class.getName())) {
            if ((msg.getBoolean("RefreshCameraData") != null) && msg.getBoolean("RefreshCameraData")) {
                // A refresh reloads cd and the admin credentials, so later packets carry the
                // edited values, and it updates the name and live image.
                cd = viewModel.getCurrentCameraDataFromRealm();
                Admin_data[0] = cd.save_account;
                Admin_data[1] = cd.save_password;

                binding.homeTxt.setText(cd.name);

                viewModel.camName.set(cd.name);

                reflashLiveImage();
            } else if (msg.getInt("houseMode") != -999) {
                try {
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
     * Closes the open tab and returns the header to its resting layout. Fetch errors, the back key
     * and the screen-off check in onResume call this.
     */
    private void restoreUI(){
        if(load_dialog != null){
            load_dialog.dismiss();
        }
        if(get_info_dialog != null){
            dissmissLoadingWheel();
        }
        isGotoHotKey = false;
        // The oldPage fragment is removed first, while oldPage still names it.
        fragment_selete_show_view();
        binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));

        stopCircular();
        // All three rotations are cancelled, because stopCircular stops only the one that belongs
        // to newPage.
        deviceRotate.cancel();
        roomRotate.cancel();
        sceneRotate.cancel();

        isSelectFragment = false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = null;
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

        // After a full-page expand, the tab's own full-page header is hidden so it does not stay
        // on screen during the slide out.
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

        // All tab state goes back to -1, so the next tap opens a tab from scratch.
        oldPage = -1;
        click_button_type = -1;
        old_click_button_type = -1;
        newPage = -1;

        if(fragment != null) {
            // commitAllowingStateLoss lets the removal go through even after onSaveInstanceState,
            // for example when onResume calls restoreUI.
            fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }


        boolean up = true;
        translateAnimation(up);
        // A height of 0 means the tab was expanded to full page, so the top area grows back to 310
        // dp over 550 ms.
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


    /**
     * Only gateways list sub cameras. When the camera count text changes, the set of cameras
     * changed, so the live image is reloaded for the camera now chosen to play.
     */
    private void setCameraSizeWatcher(){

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

    /**
     * Adds a small overlay view to the window manager at x 80, y 250. Touching it opens the
     * temperature test dialog, and returning false leaves the touch to other handlers.
     */
    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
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

        // Starts at 0; openCircularProgress sets it to 50 and closeCircularProgress sets it back
        // to 0.
        circularProgressInitial = (ProgressBar) findViewById(R.id.progressBar);
        circularProgressInitial.setProgress(0);
    }

    /**
     * loadingDialog serves the admin check task, load_dialog the hotkey and group waits, and
     * get_info_dialog the Z-Wave fetch of a tab.
     */
    private void setLoadingWheel() {
        loadingDialog = CustomProgressDialog.createDialog(this);
        load_dialog = new LoadingDialog(this, Gravity.CENTER);
        load_dialog.setAnimatorStartDelay(0);

        get_info_dialog = CustomProgressDialog.createDialog(this);
    }

    /**
     * For each of the device, room and scene circles, builds a 100 ms linear fade to transparent
     * and an endless 900 ms linear turn. mHandler, stopCircular and restoreUI start and cancel
     * them.
     */
    private void setCircularAnim() {
        devicecircul = binding.deviceCircul;
        roomcircul = binding.roomCircul;
        scenecircul = binding.sceneCircul;

        final long ONE_SEC_MS = 1000;
        final long alpha_anim_duration = ONE_SEC_MS / 10;
        final long rotation_duration = ONE_SEC_MS * 9 / 10;

        fadeInOutDevice = ObjectAnimator.ofFloat(devicecircul, "alpha", 1f, 0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setDuration(alpha_anim_duration);

        deviceRotate = ObjectAnimator.ofFloat(devicecircul, "rotation", 0f, 360f);
        // INFINITE with RESTART keeps the circle turning from 0 to 360 degrees until cancel() is
        // called.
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
        // On homes with user management, users without admin or setting rights lose the menu
        // button. It is set INVISIBLE, so it keeps its place in the layout.
        if (CameraUtils.isSupportUserManagement(cd)) {
            int authority = viewModel.getUserAuthority();
            if (!AuthorityUtils.hasAdminAuthority(authority) && !AuthorityUtils.hasSettingAuthority(authority)) {
                binding.menuBtn.setVisibility(View.INVISIBLE);
            }
        }

        binding.menuBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Nothing happens while MessageReceivedActivity.goPushViedo is set; the playback
                // and back buttons use the same check.
                if (!MessageReceivedActivity.goPushViedo) {
                    // Writes the in-memory password back when the Realm copy has none.
                    if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    }
                    if (CameraUtils.isFunctionBitNull(cd.function_bits)) { // function bits missing --> request online status again
                        LogUtils.e("NewHomeMainPage", cd.camId + " is no function_bits --> Reget");
                        viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
                    }
                    // Clears any chosen sub camera, so the settings page starts from the home
                    // itself.
                    viewModel.deselectSubCameraInfo();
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
        // throttleFirst passes the first tap and drops the rest for one second, so a double tap
        // opens a single player.
        mCompositeDisposable.add(RxView.clicks(binding.homeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    if (CameraUtils.isSupportUserManagement(cd)) {
                        int authority = viewModel.getUserAuthority();
                        // hasLiveAuthority receives the activity as well; a false result ends the
                        // tap.
                        if (!AuthorityUtils.hasLiveAuthority(this, authority)) return;
                    }
                    if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    }
                    // Gateways play a sub camera. Without any sub camera, the add-camera page
                    // opens. Without a default, the chooser opens. Otherwise the default plays
                    // when a network is up.
                    if (CameraUtils.isSupportGateway(cd.model_id)) {
                        if (viewModel.checkHasSubCamera()) {
                            if (!viewModel.hasDefaultCamera()) {
                                binding.homeBtn.clearColorFilter();
                                selectCameraDialog = selectChangeCameraDialog();
                                selectCameraDialog.show();
                            } else {
                                // A status of 0 is treated as no network, and the tap then does
                                // nothing.
                                if (NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) != 0) {
                                    binding.homeBtn.clearColorFilter();
                                    CameraData cameraData = viewModel.getSelectToPlayCameraInfo();
                                    viewModel.selectSubCameraInfo(cameraData.camId);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("CameraData", cameraData);
                                    intent.putExtras(bundle);
                                    // Doorbells open the incoming call page and other cameras the
                                    // live video page. Both use request code 2, so
                                    // onActivityResult case 2 receives the result.
                                    if (CameraUtils.isSupportDoorBell(cameraData.model_id)) {
                                        intent.setClass(NewHomeMainPage.this, IncomingCallPage.class);
                                    } else {
                                        intent.setClass(NewHomeMainPage.this, LiveVideoActivityZ.class);
                                    }
                                    startActivityForResult(intent, 2, ActivityOptionsCompat.makeCustomAnimation(NewHomeMainPage.this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());
                                    // On the device tab, the fragment back stack is emptied as the
                                    // player opens.
                                    if (isDevicePage) {
                                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    }

                                }
                            }
                        } else {
                            // Request code 0 leads to onActivityResult case 0, which adds the new
                            // camera under this home.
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
                            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }

                    }
                }));
        // Tints the button grey while it is pressed. On gateways, holding it for 750 ms runs
        // mLongPressed; lifting the finger earlier removes that callback.
        binding.homeBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (!MessageReceivedActivity.goPushViedo) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.homeBtn.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        if (CameraUtils.isSupportGateway(cd.model_id))
                            longHandler.postDelayed(mLongPressed, 750); // touch and hold 750ms --> run mLongPressed
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        longHandler.removeCallbacks(mLongPressed);
                        // Both branches clear the tint; after a long press the flag is also reset
                        // for the next press.
                        if (isLongPressHandlerActivated) {
                            isLongPressHandlerActivated = false;
                            binding.homeBtn.clearColorFilter();
                        } else {
                            binding.homeBtn.clearColorFilter();
                        }
                    }
                }
                // Returning false leaves the event to the click handling that RxView installed.
                return false;
            }
        });
    }

    /**
     * Builds a chooser with one RadioButton per sub camera of this home. A tap stores that camera
     * as the default for live play, shows its name and reloads the live image.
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
            // selectCameraDialog must already hold the returned dialog before any tap; both
            // callers assign it right away. The click dismisses the dialog through that field.
            choose_d4_camera[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped button is checked by its own click before this runs, and the scan
                    // takes the checked entry as the selected camera.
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

    /**
     * Loads the home button image from the icon file on disk, scaled to the drawable's intrinsic
     * size. For gateways with sub cameras, it shows the sub camera that is chosen to play.
     */
    public void reflashLiveImage() {
        final Drawable image_drawing = binding.homeBtn.getDrawable();
        // Without a drawable there is no size to scale to, so nothing loads.
        if (image_drawing == null) {
            return;
        }
        home_width = image_drawing.getIntrinsicWidth();
        home_height = image_drawing.getIntrinsicHeight();
        if (shareData.home_info_image_path_map != null) {
            try {
                // If no camera is chosen to play, the NullPointerException is caught and
                // image_path becomes null.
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
            // When is_use_gallery is 0, the image is camIcon.jpg in the camera's folder. Other
            // values use the path stored in shareData's image map.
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
                    // The file loads only when its length changed since the last load, so a file
                    // rewritten with the same length is not loaded again.
                    if (fileSize != file.length()) {
                        fileSize = file.length();
                        // The time-based signature and the skipped memory cache make Glide read
                        // the file anew instead of reusing a cached copy for the same URI.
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
            // Running out of memory or missing data is logged, and the previous image stays.
            Log.i("NewHomeMainPage", e.toString());
        } catch (NullPointerException e) {
            Log.i("NewHomeMainPage", e.toString());
        }
    }

    private void setPlaybackButton() {
        if (CameraUtils.isSupportUserManagement(cd)) {
            int authority = viewModel.getUserAuthority();
            // On managed homes, users without video rights see no playback button.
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

    /**
     * Clears pending delayed tasks, stores the password again if Realm lost it, and closes the
     * page with RESULT_OK.
     */
    private void setBackButton() {
        binding.backBtn.setOnClickListener(view -> {
            if (!MessageReceivedActivity.goPushViedo) {
                if (handler != null) handler.removeCallbacksAndMessages(null);
                try {
                    if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                        Log.e("Jordan", "password is null, set it again");
                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    }
                } catch (NullPointerException e) {e.printStackTrace();}
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Shows the stored alarm state. A tap flips the state at once, sends it with
     * SetPushNotification and sets a 30-second timeout that flips it back. The task's result
     * removes that timeout.
     */
    private void setAlarmNotificationButton() {
        if (1 == cd.home_alarm_status) {
            binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
        } else {
            binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
        }
        binding.alarmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // A tap does nothing when there is no network or a request is already waiting.
                if (NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) == 0) {
                    return;
                }
                if (is_wait_alarm_btn) {
                    return;
                }
                is_wait_alarm_btn = true;
                if (1 == cd.home_alarm_status) {
                    // The new state goes to cd, to the field the packet carries and to the view
                    // model before the request starts; the animated drawable shows the wait.
                    cd.home_alarm_status = 0;
                    home_alarm_status = 0;
                    viewModel.updateAlarmStatus(cd.home_alarm_status);
                    binding.alarmBtn.setBackgroundResource(R.drawable.new_home_alarm_on_loading_anim);
                    // The cast requires the two loading backgrounds to be animation-list
                    // drawables.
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
                // If no result has removed it after 30 seconds, this flips the state back and
                // shows a failure toast. The socket waits up to 35 seconds, so without a reply
                // this timeout runs first.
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

    /**
     * Fills the four count labels, with "?" for an unknown (-1) device, room or scene count. It
     * then hands the TextViews to shareData so other parts of the app can update the counts.
     */
    private void setMainFunctionButtonText(){

        camera_size = 0;

        camera_size = viewModel.getSubCamerasFromHome().size();

        if(node_size > -1)
           binding.deviceTxt.setText(""+node_size);
        else
           binding.deviceTxt.setText("?");

        if(room_size > -1)
           binding.roomTxt.setText(""+room_size);
        else
           binding.roomTxt.setText("?");

        if(scene_size > -1)
           binding.sceneTxt.setText(""+scene_size);
        else
           binding.sceneTxt.setText("?");

        binding.cameraTxt.setText(""+camera_size);


        shareData.camera_txt = binding.cameraTxt;
        shareData.device_txt = binding.deviceTxt;
        shareData.room_txt = binding.roomTxt;
        shareData.scene_txt = binding.sceneTxt;

    }

    /**
     * Hides and stops only the circle of newPage, then lets selectFrag accept taps again.
     */
    private void stopCircular() {
        switch (newPage) {
            case 1:
                devicecircul.setVisibility(View.GONE);
                devicecircul.setLayerType(View.LAYER_TYPE_NONE, null);
                if (deviceRotate.isRunning()) {
                    deviceRotate.cancel();
                }
                break;
            case 2:
                roomcircul.setVisibility(View.GONE);
                roomcircul.setLayerType(View.LAYER_TYPE_NONE, null);
                if (roomRotate.isRunning()) {
                    roomRotate.cancel();
                }
                break;

            case 3:
                scenecircul.setVisibility(View.GONE);
                scenecircul.setLayerType(View.LAYER_TYPE_NONE, null);
                if (sceneRotate.isRunning()) {
                    sceneRotate.cancel();
                }
                break;
        }

        isSelectFragment = false;
    }

    /**
     *
     * @param type //0是CamFrag 1是DeviceFrag 2是RoomFrag 3是SceneFrag
     */

    public void changeSubPageToHalf (int type) {

        // Header buttons that the full-page expand disabled are enabled again first.
        NewHomeMainPage.this.binding.menuBtn.setClickable(true);
        NewHomeMainPage.this.binding.playbackBt.setClickable(true);
        NewHomeMainPage.this.binding.homeBtn.setClickable(true);
        NewHomeMainPage.this.binding.backBtn.setClickable(true);

        // The type (0 to 3) picks the tab. Each case hides the tab's full-page header and shows
        // the half-screen add and remove buttons only for users who may modify and only when the
        // list has entries. It then grows the top area back.
        switch (type){
            case 0:
                //正常全螢幕模式 - > 半螢幕模式
                if(NewHomeMainPage.this.findViewById(R.id.buttonlayout)!=null){
                    NewHomeMainPage.this.findViewById(R.id.buttonlayout).setVisibility(View.GONE);
                }
                if(NewHomeMainPage.this.findViewById(R.id.fullLayout)!=null){
                    NewHomeMainPage.this.findViewById(R.id.fullLayout).setVisibility(View.GONE);
                }
                // Without modify rights on a managed home, the add and remove buttons stay hidden
                // and the half layout goes away.
                if(!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {

                    if(NewHomeMainPage.this.findViewById(R.id.add_camera_half_screen)!=null) {
                        NewHomeMainPage.this.findViewById(R.id.add_camera_half_screen).setVisibility(View.INVISIBLE);
                    }
                    if(NewHomeMainPage.this.findViewById(R.id.remove_camera_half_screen)!=null) {
                        NewHomeMainPage.this.findViewById(R.id.remove_camera_half_screen).setVisibility(View.INVISIBLE);
                    }

                    if(NewHomeMainPage.this.findViewById(R.id.half_layout)!=null) {
                        NewHomeMainPage.this.findViewById(R.id.half_layout).setVisibility(View.GONE);
                    }

                }else {
                    if (viewModel.getLiveVideoCameraInfoList().size() > 0) {

                        if(NewHomeMainPage.this.findViewById(R.id.add_camera_half_screen)!=null) {
                            NewHomeMainPage.this.findViewById(R.id.add_camera_half_screen).setVisibility(View.VISIBLE);
                        }
                        if(NewHomeMainPage.this.findViewById(R.id.remove_camera_half_screen)!=null) {
                            NewHomeMainPage.this.findViewById(R.id.remove_camera_half_screen).setVisibility(View.VISIBLE);
                        }

                        if(NewHomeMainPage.this.findViewById(R.id.half_layout)!=null) {
                            NewHomeMainPage.this.findViewById(R.id.half_layout).setVisibility(View.VISIBLE);
                        }
                    }
                }
                doAnimationToHelfPage();
                break;
            case 1:
                if(NewHomeMainPage.this.findViewById(R.id.title_layout)!=null) {
                    NewHomeMainPage.this.findViewById(R.id.title_layout).setVisibility(View.GONE);
                }
                show_device_title = false;
                if(!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
                    NewHomeMainPage.this.findViewById(R.id.remove_device_half_screen).setVisibility(View.INVISIBLE);
                    NewHomeMainPage.this.findViewById(R.id.add_device_half_screen).setVisibility(View.INVISIBLE);
                }else{
                    if(viewModel.deviceSize.get() > 0) {
                        NewHomeMainPage.this.findViewById(R.id.remove_device_half_screen).setVisibility(View.VISIBLE);
                        NewHomeMainPage.this.findViewById(R.id.add_device_half_screen).setVisibility(View.VISIBLE);
                    }
                }
                // A wrong video password shows its warning on the half page.
                if(!isCurrentVideoPWCorrect){
                    NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.VISIBLE);
                }
                doAnimationToHelfPage();
                break;
            case 2:
                if(!isCurrentVideoPWCorrect) {
                    if( NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen)!=null) {
                        NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.VISIBLE);
                    }
                }
                if(NewHomeMainPage.this.findViewById(R.id.buttonlayout_room)!=null){
                    findViewById(R.id.buttonlayout_room).setVisibility(View.GONE);
                }
                doAnimationToHelfPage();

                // The room page also clears its title and group flags and tells the room view
                // model that group handling ended.
                show_room_title.set(false);
                group_goto_helf.set(false);
                roomViewModel.getAddGroupFinishEvent().call();
                break;
            case 3:
                if(NewHomeMainPage.this.findViewById(R.id.scene_title_layout)!=null) {
                    NewHomeMainPage.this.findViewById(R.id.scene_title_layout).setVisibility(View.GONE);
                }

                if(!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
                    NewHomeMainPage.this.findViewById(R.id.add_scene_half_screen).setVisibility(View.INVISIBLE);
                    NewHomeMainPage.this.findViewById(R.id.remove_scene_half_screen).setVisibility(View.INVISIBLE);
                }else{
                    if(scene_size > 0) {
                        NewHomeMainPage.this.findViewById(R.id.add_scene_half_screen).setVisibility(View.VISIBLE);
                        NewHomeMainPage.this.findViewById(R.id.remove_scene_half_screen).setVisibility(View.VISIBLE);
                    }
                }
                if(NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen) != null) {
                    if (!isCurrentVideoPWCorrect) {
                        NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.VISIBLE);
                    }
                }
                doAnimationToHelfPage();
                break;
            default:
                break;
        }
    }


    /**
     * Grows fragmentTopLayout from 0 to 310 dp over 400 ms by setting its height on each frame,
     * then shows the tip button when the animation ends.
     */
    private void doAnimationToHelfPage() {
        // 建立動畫物件
        int pixelUp = AppUtils.convertDpToPixel(310, this);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,pixelUp);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(animation -> {
            // 設置View的高度使它有動態展示效果
            Integer value = (Integer) animation.getAnimatedValue();
            binding.fragmentTopLayout.getLayoutParams().height = value;
            binding.fragmentTopLayout.requestLayout();
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                NewHomeMainPage.this.binding.tipBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Shrinks fragmentTopLayout from 310 dp to 0 over 400 ms, so the fragment below gets the full
     * height.
     */
    private void doFullPageAnimation(){
        // 建立動畫物件
        int pixelUp = AppUtils.convertDpToPixel(310, this);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(pixelUp,0);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(animation -> {
            // 設置View的高度使它有動態展示效果
            Integer value = (Integer) animation.getAnimatedValue();
            binding.fragmentTopLayout.getLayoutParams().height = value;
            binding.fragmentTopLayout.requestLayout();
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Handles taps on the four tabs and the tip button. A tap during any circle rotation is
     * ignored, because a fetch for a tab is still running.
     */
    public void selectFrag(View view) {

        if(deviceRotate.isRunning() || roomRotate.isRunning() || sceneRotate.isRunning()){
            Log.i("EricTest", "selectFrag: some animation is running");
        }else{
            // The camera tab and the tip button work offline; the other tabs need a network
            // because they fetch Z-Wave data.
            if(view == binding.cameraBtn ||
                    view == binding.tipBtn){
                // 可以切換
            }else{
                if(NetworkUtil.getConnectivityStatus(this) == 0){
                    return;
                }
            }

            if(MessageReceivedActivity.goPushViedo){
            }else{
                reflashUI();
                binding.fragmentTopLayout.setVisibility(View.VISIBLE);

                // The tip button expands the open tab to full page. After 200 ms, the tab's
                // full-page header appears, the half-screen buttons hide, and the top area
                // shrinks.
                if(view == binding.tipBtn) {
                    binding.playbackBt.setClickable(false);
                    binding.menuBtn.setClickable(false);
                    isSelectFragment = false;

                    /*
                     * 回到全螢幕上
                     */
                    try{
                        fullPage = true;
                    if(newPage == 0) {
                        show_camera_title = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(NewHomeMainPage.this.findViewById(R.id.buttonlayout)!=null){
                                    NewHomeMainPage.this.findViewById(R.id.buttonlayout).setVisibility(View.VISIBLE);
                                }
                                if(NewHomeMainPage.this.findViewById(R.id.add_camera_half_screen)!=null) {
                                    NewHomeMainPage.this.findViewById(R.id.add_camera_half_screen).setVisibility(View.GONE);
                                }
                                if(NewHomeMainPage.this.findViewById(R.id.remove_camera_half_screen)!=null) {
                                    NewHomeMainPage.this.findViewById(R.id.remove_camera_half_screen).setVisibility(View.GONE);
                                }
                                if(NewHomeMainPage.this.findViewById(R.id.fullLayout)!=null){
                                    NewHomeMainPage.this.findViewById(R.id.fullLayout).setVisibility(View.VISIBLE);
                                }

                                if(NewHomeMainPage.this.findViewById(R.id.half_layout)!=null){
                                    NewHomeMainPage.this.findViewById(R.id.half_layout).setVisibility(View.GONE);
                                }

                                doFullPageAnimation();
                            }
                        }, 200);
                    } else if(newPage == 1){
                        show_device_title = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                    NewHomeMainPage.this.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                                    findViewById(R.id.remove_device_half_screen).setVisibility(View.GONE);
                                    findViewById(R.id.add_device_half_screen).setVisibility(View.GONE);
                                    findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.GONE);
                                    doFullPageAnimation();
                            }
                        }, 200);

                    } else if(newPage == 2 ){
                        show_room_title.set(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen) != null) {
                                    NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.INVISIBLE);
                                }
                                if(NewHomeMainPage.this.findViewById(R.id.buttonlayout_room)!=null){
                                    NewHomeMainPage.this.findViewById(R.id.buttonlayout_room).setVisibility(View.VISIBLE);
                                }
                                NewHomeMainPage.this.findViewById(R.id.add_room_half_screen).setVisibility(View.INVISIBLE);
                                NewHomeMainPage.this.findViewById(R.id.remove_room_half_screen).setVisibility(View.INVISIBLE);
                                doFullPageAnimation();
                            }
                        }, 200);

                    } else if(newPage == 3 ) {
                        show_scene_title = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NewHomeMainPage.this.findViewById(R.id.scene_title_layout).setVisibility(View.VISIBLE);
                                NewHomeMainPage.this.findViewById(R.id.add_scene_half_screen).setVisibility(View.GONE);
                                NewHomeMainPage.this.findViewById(R.id.remove_scene_half_screen).setVisibility(View.GONE);
                                NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.GONE);
                                doFullPageAnimation();
                            }
                        }, 200);
                    }

                }catch(IllegalStateException e) {
                    Log.e("NewHomeMainPage", e.toString());
                }

                    // While the tab is expanded, the back and home buttons are disabled;
                    // changeSubPageToHalf enables them again.
                    binding.tipBtn.setVisibility(View.INVISIBLE);
                    binding.backBtn.setClickable(false);
                    binding.homeBtn.setClickable(false);
                    binding.alarmBtn.setVisibility(View.GONE);

                }  else {

                    // old_click_button_type is updated only when a tab was already open; a value
                    // of -1 stays -1.
                    if (-1 < old_click_button_type) {
                        old_click_button_type = click_button_type;
                    }

                    if (view == binding.cameraBtn) {
                        if(CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasVideoAuthority(viewModel.getUserAuthority())){
                            ToastUtil.getInstance().showToast(this,R.string.authority_not_allowed);
                            return;
                        }
                        // isSelectFragment drops a second tap while a tab is opening; stopCircular
                        // and translateAnimation(true) clear it.
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        }
                        isSelectFragment = true;

                        click_button_type = 0;
                        newPage = 0;
                        // Tapping the tab that is already open closes it. The fragment is removed,
                        // and after 200 ms the header slides back.
                        if (oldPage == 0) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);
                                }
                            }, 200);

                            oldPage = -1;
                            newPage = -1;

                        } else {
                            binding.alarmBtn.setVisibility(View.GONE);
                            try {
                                // The camera tab needs no fetch and opens at once.
                                gotoFragment(click_button_type);
                            } catch (IllegalStateException e) {
                                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT);
                                Log.e("NewHomeMainPage", e.toString());
                            }
                        }

                    } else if (view == binding.deviceBtn) {
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        }
                        isSelectFragment = true;

                        newPage = 1;
                        click_button_type = 1;

                        if (oldPage == 1) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);

                                }
                            }, 200);

                            oldPage = -1;
                            newPage = -1;
                        } else {
                            try {
                                // The user cannot cancel the wait dialog; gotoFragment or the
                                // error paths close it.
                                get_info_dialog.show();
                                get_info_dialog.setCancelable(false);
                            } catch (IllegalArgumentException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (NullPointerException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            }

                            binding.alarmBtn.setVisibility(View.GONE);
                            // Command 5 starts the full fetch. The fragment opens when the view
                            // model reports the fetch is done.
                            send_zwave_cmd(5);
                        }
                    } else if (view == binding.roomBtn) {
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        }
                        isSelectFragment = true;

                        newPage = 2;
                        click_button_type = 2;

                        if (oldPage == 2) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);

                                }
                            }, 200);

                            oldPage = -1;
                            newPage = -1;

                        } else {
                            try {
                                get_info_dialog.show();
                                get_info_dialog.setCancelable(false);
                            } catch (IllegalArgumentException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (NullPointerException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            }

                            binding.alarmBtn.setVisibility(View.GONE);
                            send_zwave_cmd(5);
                        }

                    } else if (view == binding.sceneBtn) {
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        }
                        isSelectFragment = true;

                        newPage = 3;
                        click_button_type = 3;

                        if (oldPage == 3) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);

                                }
                            }, 200);

                            oldPage = -1;
                            newPage = -1;


                        } else {

                            try {
                                get_info_dialog.show();
                                get_info_dialog.setCancelable(false);
                            } catch (IllegalArgumentException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (NullPointerException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            }

                            binding.alarmBtn.setVisibility(View.GONE);

                            // The scene tab uses command 59, which send_zwave_cmd also marks as
                            // needing a login.
                            send_zwave_cmd(59);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a Z-Wave fetch through the view model. The result comes back as
     * getZwaveInfoDoneEvent, getZwaveInfoFailEvent or getZwaveInfoOnErrorEvent.
     */
    public void send_zwave_cmd(int send_zwave_type)
    {
        // Admin homes send whatever credentials were last entered or loaded into Admin_data.
        if (1 == cd.save_admin) //admin
        {
            cd.save_account = Admin_data[0];
            cd.save_password = Admin_data[1];
        }

        get_all_node_status = false;
        // Types 5 and 59 are full fetches and set get_all_node_status, while 51 is a single-node
        // request. Any other value keeps the previous table.
        switch (send_zwave_type)
        {
            case 5: //all
                send_cmd_data = GET_ALL_NODES_DEVICE_ROOOM;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            case 51: //node info
                send_cmd_data = GET_SECOND_NODE_ALL_INFO;
                req_type = req_get_type;
                break;
            case 59: //Get Scene
                send_cmd_data = GET_ALL_NODES_DEVICE_ROOOM_SCENE;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            default:
                break;
        }
        this.send_zwave_type = send_zwave_type ;

        // A login is requested on the room tab's group page and for every scene request;
        // exitZwaveLoginRetry is true only on the room tab. For example, type 5 on the room group
        // page sets both flags.
        boolean needToLogin = ((click_button_type == 2) && (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.GROUPPAGE));
        needToLogin |= (send_zwave_type == 59);
        boolean exitZwaveLoginRetry = (click_button_type == 2);
        viewModel.getFirstDevices(cd, (send_zwave_type == 59) ? true : false , needToLogin, exitZwaveLoginRetry);
    }

    /**
     * Closes the Z-Wave wait dialog and ignores window errors from a page that is going away.
     */
    private void dissmissLoadingWheel() {
        try{
            if(get_info_dialog.isShowing()) {
                get_info_dialog.dismiss();
            }
        }catch(IllegalArgumentException e)
        {
            Log.i("NewHomeMainPage", e.toString());
        }catch(NullPointerException e){
            Log.i("NewHomeMainPage", e.toString());
        }catch(WindowManager.BadTokenException e){
            Log.i("NewHomeMainPage", e.toString());
        }
    }

    /**
     * Maps a fail code to a dialog, where 0 means no failure. Otherwise the open tab is closed
     * first.
     */
    public void selete_show_dialog_type(int cmd, int failNumber) {
        if (failNumber == 0) return;
        Log.i("NewHomeMainPage", String.format("show error msg -> cmd = %d, fail code = %d", cmd, failNumber));
        fragment_selete_show_view();
        old_click_button_type = -1;
        Log.e("NewHomeMainPage", "select_cmd = " + cmd + ",newPage = " + newPage + ",new_click = " + click_button_type + ",oldPage = " + oldPage + ",old_click = " + old_click_button_type);
        binding.tipBtn.setVisibility(View.GONE);
        fail_number = failNumber;
        // The dialogs are posted through the root view, so they show on the main thread after the
        // current work.
        if (failNumber == 3) {
            binding.getRoot().post(() -> showNotInternet());
        } else if (failNumber == 5) {
            binding.getRoot().post(() -> showGetSettingFailDialog());
        } else if (failNumber == 23) {
            // Code 23 checks the network first. When it is up, commands 5, 19, 25 and 59 get
            // dialog 8 and other commands get dialog 1; when it is down, the no-internet dialog
            // appears.
            NetworkManager networkManager = new NetworkManager(isNetworkConnected -> {
                if (isNetworkConnected) {
                    binding.getRoot().post(() -> {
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
            showPasswordErrorDialog(R.string.usernameerror);
        } else {
            binding.getRoot().post(() -> showGetSettingFailDialog());
        }
    }

    /**
     * OK on this error opens the authentication dialog (id 4) so the user can enter credentials
     * again.
     */
    private void showPasswordErrorDialog(int messageResId) {
        MsgDialog msgDialog = new MsgDialog(this, R.string.error, messageResId, false, R.string.ok,
                (dialog, which) -> {
                    showDialog(4);
                });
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
     * OK restores the header buttons and counts through reflashUI.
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

    /**
     * Builds dialogs by id: 1 is the time-out message, 4 the admin account and password entry, 8
     * the offline message. showDialog caches each dialog by id, while direct calls to this method
     * build a new one each time.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view;
        switch (id) {
            case 1:
                return new AlertDialogiOSLike(this)
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // 清空未執行完的 handler
                            if (handler != null) {
                                // Pending delayed tasks are dropped together with the dialog.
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

                                // Both values are passed through AESUtils before they are stored,
                                // in the form the UDP packets carry.
                                Admin_data[0] = AESUtils.encryptDecryptString(userName.getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(password.getBytes());

                                if (cd != null) {        // 檢查有無選 camera
                                    if (Admin_data[0].equals("") || Admin_data[0] == null) {
                                        showPasswordErrorDialog(R.string.authnotnull);
                                    } else {
                                        // An account that is not empty starts the admin check; its
                                        // reply stores the credentials.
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
                                // Cancel closes the page as well as the keyboard.
                                finish();
                            }
                        })
                        .create();
            case 8:
                String content = getResources().getString(R.string.lvideo_camera_offline);
                Log.e("asaCatchLog", "cd.camColor" + (int) cd.camColor);
                return new AlertDialogiOSLike(this)
                        .setTitle(content)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // All three counts become unknown, their labels show "?",
                                        // and the header returns to normal.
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
     * Enables the header buttons again, refreshes the camera count and clears all title flags.
     * Fragments are left alone.
     */
    public void reflashUI() {
        isDevicePage = false;
        binding.menuBtn.setClickable(true);
        binding.playbackBt.setClickable(true);
        binding.homeBtn.setClickable(true);
        binding.backBtn.setClickable(true);
        binding.foreLayout.setVisibility(View.VISIBLE);
        camera_size = viewModel.getSubCamerasFromHome().size();
        binding.cameraTxt.setText(camera_size + "");
        show_camera_title = false;
        show_device_title = false;
        show_room_title.set(false);
        show_scene_title = false;
    }

    /**
     * Removes delayed tasks and takes the counts from shareData first. A positive
     * getBackPressRegisterCounts passes the key to super.onBackPressed. An open tab returns to
     * half height while the room group view is up (1 << 1 is 2, the room page), or closes. With no
     * tab open, the page closes with RESULT_OK.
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
                    changeSubPageToHalf(1 << 1);
                } else {
                    restoreUI();
                }
            } else {
                click_button_type = -1;
                old_click_button_type = -1;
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

    /**
     * Shows the fragment for the given tab type and sets the selected background and count labels.
     * It records oldPage, stops the circle, and closes the wait dialog 200 ms later.
     */
    public void gotoFragment(int type) {
        Log.i("ClementDebug", "gotoFragment: type = " + type);
        isDevicePage = false;
        // The header slides up only when no tab was open; switching between tabs keeps it up.
        if (old_click_button_type < 0) {
            translateAnimation(false);
        } else {
            binding.alarmBtn.setVisibility(View.GONE);
        }
        switch (type) {
            case 0:
                // The tip button appears after 400 ms, and only when the list has entries.
                if (camera_size == 0) {
                    binding.tipBtn.setVisibility(View.INVISIBLE);
                } else {
                    new Handler().postDelayed(() -> binding.tipBtn.setVisibility(View.VISIBLE), 400);
                }
                // The first tab is added with the slide animation; switching tabs replaces the
                // fragment without one.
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
                // executePendingTransactions runs the commit now, so the fragment exists before
                // the rest of this method and before oldPage changes.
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

        // oldPage now names the shown tab; a second tap on the same tab uses it to close the tab.
        oldPage = type;

        stopCircular();
        new Handler().postDelayed(() -> dissmissLoadingWheel(), 200);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        Log.e("Eric", "onAttachFragment:" + fragment.getClass().getName());
        super.onAttachFragment(fragment);
    }

    /**
     * Restarts the auto update after 500 ms and makes the home views visible again. It registers
     * the push settings again after a return from the background, listens for house mode pushes,
     * and closes an open tab when the screen went off.
     */
    @Override
    public void onResume() {
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                updateListener.startAutoUpdate();
            }
        }, 500);
        Log.i("EricTest", "onResume home Layout is visible ? " + (binding.homeLayout.getVisibility() == View.VISIBLE));
        Log.i("EricTest", "onResume home button is visible ? " + (binding.homeBtn.getVisibility() == View.VISIBLE));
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
                    // inBackground is cleared first, so one return registers the push settings
                    // only once.
                    if (inBackground) {
                        inBackground = false;
                        SetHouseModePushAsyncTask s = new SetHouseModePushAsyncTask();
                        s.setCallBack(result -> {
                            Log.i("NewHomeMainPage", "onResume: 背景返回 SetHouseModePushAsyncTask finish, result:" + result);
                            if (isFinishing()) return;
                            // After the house mode push, the full push setup is stored, and
                            // doorbells also register the incoming call push on the thread pool.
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
        // If the screen went off or the app left, and neither not-close flag is set, the tab
        // closes. A null value in notCloseFragment does not equal Boolean.FALSE, so the reset is
        // skipped in that case.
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

        // not_close_fragment applies to one resume only.
        if (not_close_fragment.get())
            not_close_fragment.set(false);

        // isScreenOn is read again from the power manager; API level 20 and later use
        // isInteractive.
        if (!isScreenOn) {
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
     * Removes the fragment under each of the four tags, each in its own transaction; oldPage is
     * not changed.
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
        // A null process list counts as not in the foreground.
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;
        return false;
    }

	//========================Resulte==========================
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request codes: 0 add camera, 1 edit home, 27 edit sub camera, 28 sub camera live, 2 the
	    // live player started above, 16 house mode page, 61 reload home. Cases 0, 27, 28 and 2
	    // declare a local cd that hides the static field, so NewHomeMainPage.cd names the home
	    // there.
	    switch(requestCode) {
		    case 0: // add camera
		    	if (Activity.RESULT_OK == resultCode)
		    	{
		    		Bundle bundleAdd = data.getExtras();
		    		CameraData cd = (CameraData)bundleAdd.getSerializable("CameraData");
		    	    if (NewHomeListPage.Debug_remote_logger)
		    	    	Log2Remote.Send("NewHomeMainPageEnumerations.ADD_CAMERA result " + bundleAdd);
		    		if (cd != null)
		    		{
		    			//new add camera defaults to no zwave support
		    			cd.homeId = viewModel.getCurrentCameraDataFromRealm().camId;
			    		// A newly added camera starts with support_zwave -1 and seven zeroed
			    		// function bytes, linked to this home by homeId.
			    		cd.support_zwave = -1;
			    		cd.function_bits = new byte[7];
			    		// A false result shows the message that the camera id already exists.
			    		boolean status = viewModel.addSubCameraInfoInRealm(cd);
			    		if(status) {
			    			++camera_size;
                            shareData.camDataArrayList.add(cd);
                            reflashLiveImage();

                            binding.cameraTxt.setText("" + viewModel.getSubCamerasFromHome().size());

                            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                        }else{
                            MsgDialog msgDialog = new MsgDialog(this, R.string.addcam_camid_already_exists);
                            msgDialog.Show();
                        }
		    		}
		    	}
		    	break;

		    case 1: // edit camera
		    	Log.i("ClementDebug", "onActivityResult: EDIT_CAMERA");
            	reflashLiveImage();
                // Uses the static cd before the reload below, so the name shown is the one held
                // before a RESULT_OK reload.
                binding.homeTxt.setText(cd.name);

		    	if (Activity.RESULT_OK == resultCode) {
		    		cd = viewModel.getCurrentCameraDataFromRealm();
		    		Admin_data[0] = cd.save_account;
					Admin_data[1] = cd.save_password;
		    	}
		    	break;

			case 27: // edit sub camera
				if (Activity.RESULT_OK == resultCode) {
                    Log.e("Eric", "Enumerations.EDIT_SUBCAMERA");
		    		Bundle bundle = data.getExtras();
		    		CameraData cd = (CameraData)bundle.getSerializable("CameraData");
		    	    if ( cd == null || cd == null)
		    	    {
		    	    	Log.e("NewHomeMainPage", "onActivityResult - EDIT_CAMERA, CameraData is NULL!");
		    	    	Toast.makeText(this, "onActivityResult - EDIT_CAMERA, CameraData is NULL!", Toast.LENGTH_SHORT).show();
		    	    }
		    	    else
		    	    {
		    	    	viewModel.updateCameraInfoForSubCamera(cd);
			    		updateCdToMemory(cd);
		    	    }

                    if (cd != null) {
                        int enable_state = 0;
                        // The name change goes to the push server only when the camera has pushes:
                        // some node list stored under its id is not empty, or push_event is above
                        // 0.
                        Map<String, LinkedList<Integer>> upNodeIDMap = shareData.nodeID_map.get(cd.camId+"");
                        if(upNodeIDMap!=null) {
                            for (Map.Entry<String, LinkedList<Integer>> entry : upNodeIDMap.entrySet()) {
                                String upID = entry.getKey();
                                if (upNodeIDMap.get(upID) != null && upNodeIDMap.get(upID).size() > 0) {
                                    enable_state = 1;
                                }
                            }
                        }
                        if(enable_state > 0 || cd.push_event > 0){
                            SendChangeCameraNameToPushServer sendCamChange = new SendChangeCameraNameToPushServer();
                            sendCamChange.execute(cd);
                        }
                    }
		    	    viewModel.notifySubCameraList.call();
					viewModel.deselectSubCameraInfo();
				} else {
					viewModel.deselectSubCameraInfo();
				}
				break;
				
		    case 11: // zwave scene function
		    	 Log.e("william", "case Enumerations.ZWAVE_SCENE_FUNCTION :");
		    	 break;

			case 28: // play sub camera live
				// Result code 1 stores the returned camera with camColor set to 1 and reloads the
				// image.
				if (1 == resultCode) {
					Bundle bundle = data.getExtras();
					CameraData cd = (CameraData) bundle.getSerializable("CameraData");
					Log.e("Eric", "PLAY_SUBCAMERA_LIVE camera id:" + cd.camId);
					cd.camColor = 1;
					viewModel.updateCameraInfoForSubCamera(cd);
					reflashLiveImage();
				}
				viewModel.notifySubCameraList.call();
				viewModel.deselectSubCameraInfo();
				break;
				
		    case 2: // user setting
		    	// The password warning is cleared whenever the player returns.
		    	isCurrentVideoPWCorrect = true;
				if (1 == resultCode) {
									
		    		Bundle bundle = data.getExtras();
					CameraData cd = (CameraData) bundle.getSerializable("CameraData");
					bundle.getString("change_default");
					cd.camColor = 1;
					
					if (viewModel.updateCameraInfo(cd)){
                        // The path is rebuilt from the camera id, which matches the folder that
                        // onCreate creates.
                        cd.path = getFileStreamPath(cd.camId).toString();
						for (int i = 0; i < shareData.camDataArrayList.size(); ++i) {
							if (shareData.camDataArrayList.get(i).camId.equals(cd.camId)) {
                                shareData.camDataArrayList.set(i,cd);
                                // a gateway home keeps its own camera data
                                if(!CameraUtils.isSupportGateway(NewHomeMainPage.cd.model_id)){
                                    NewHomeMainPage.cd = cd;
                                }
							}
						}
					}
                    // An updateIcon of 1 writes the push node map to preferences.
                    if(1==cd.updateIcon){
                        writeSettingsToFile();
                    }
                    else{
                        Log.e("NewHomeMainPage", "rgb565_pic_size < 0 !");
                    }

					reflashLiveImage();
                    viewModel.notifySubCameraList.call();
					viewModel.deselectSubCameraInfo();
				} else {
                    if(CameraUtils.isSupportGateway(NewHomeMainPage.cd.model_id)){
                        viewModel.deselectSubCameraInfo();
                    }
                }
				break;

            case 16: // hotkey house mode
                // Reads the mode again, because the house mode page may have changed it.
                int mode = viewModel.getCurrentHouseMode();
                try {
                    houseMode = HouseModeFactory.createHouseMode(mode);
                    binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                    binding.showHouseModeTextview.setText(houseMode.getTextResID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 61: // reload home camera data
                cd = viewModel.getCurrentCameraDataFromRealm();
                Admin_data[0] = cd.save_account;
                Admin_data[1] = cd.save_password;
                binding.homeTxt.setText(cd.name);
                viewModel.camName.set(cd.name);
                reflashLiveImage();
                break;
		}
	    super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies name, id, password and streaming type into the first shared entry with the same id;
	 * its other fields stay as they were.
	 */
	private void updateCdToMemory(CameraData cd) {
		for (CameraData temp : shareData.camDataArrayList) {
			if (temp.camId.equals(cd.camId)) {
				temp.name = cd.name;
				temp.camId = cd.camId;
				temp.password = cd.password;
				temp.streamingType = cd.streamingType;
				break;
			}
		}
	}



    /**
     * Serializes shareData.nodeID_map under the same name as the preferences file. commit writes
     * synchronously. If serialization fails, the error is logged and the stored value stays as it
     * was.
     */
    public void writeSettingsToFile() {

        SharedPreferences data = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
        SharedPreferences.Editor editor = data.edit();

        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable)shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }

        editor.commit();

    }


//===============Customize Dialog=====================

	private void showAlarmSettingStatusDialog(int messageResId) {
		MsgDialog msgDialog = new MsgDialog(NewHomeMainPage.this, getString(messageResId), false, R.string.ok, (dialog, which) -> {});
		msgDialog.Show();
	}
	
	/**
	 * Drops the static crop bitmaps once the page stops.
	 */
	private void resetCameraIcon() {
		cropBitmap = null;
		cropBitmap_new = null;
	}
	/**
	 * With false, the header slides up for an open tab over 400 ms: homeLayout by 54 dp,
	 * foreLayout by 100 dp, and three buttons to the right by 10 dp. With true, they slide back
	 * and the tab flags reset.
	 */
	public void translateAnimation(boolean showSelete)
	{
		final float scale = this.scale;
		old_pixels  = (int) (100 * scale + 0.5f)  ;
		pixels  = (int) (60 * scale + 0.5f)  ;
		// At density 2.0 this is 20 px, and old_pixels and pixels become 200 and 120.
		int chnage_coordinate = (int) (10 * scale)  ;
		AnimatorSet animatorSet =new AnimatorSet();

		if(showSelete == false) {
			binding.alarmBtn.setVisibility(View.GONE);
			this.fromY = pixels;
			this.toY = 0;
			// Recording the tab here makes gotoFragment skip this slide on the next tab switch.
			old_click_button_type = click_button_type;

     		ObjectAnimator button =
                    ObjectAnimator.ofFloat(binding.homeLayout, "translationY", 0f, -AppUtils.convertDpToPixel(54f,this));
            button.setDuration(400);
			ObjectAnimator button2 =
                    ObjectAnimator.ofFloat(binding.foreLayout, "translationY", 0f, -AppUtils.convertDpToPixel(100f,this));
            button2.setDuration(400);
			ObjectAnimator button3 =
                    ObjectAnimator.ofFloat(binding.playbackBt, "translationX", 0f, chnage_coordinate);
            button3.setDuration(400);
			ObjectAnimator button4 =
                    ObjectAnimator.ofFloat(binding.menuBtn, "translationX", 0f, chnage_coordinate);
            button4.setDuration(400);
			ObjectAnimator button5 =
                    ObjectAnimator.ofFloat(binding.customfunctionBtn, "translationX", 0f, chnage_coordinate);
            button5.setDuration(400);
            animatorSet.playTogether(button, button2, button3, button4, button5);
            animatorSet.start();


		}
		else {
			pixels  = (int) (40 * scale + 0.5f)  ;
			this.fromY = -pixels;
			this.toY = 0;
			// A header that is already in place is not animated, since the animation would jump it
			// up to the offset and back.
			if(binding.homeLayout.getTranslationY()!=0){
				ObjectAnimator button =
                        ObjectAnimator.ofFloat(binding.homeLayout, "translationY", -AppUtils.convertDpToPixel(54f,this), 0f);
                button.setDuration(400);
				ObjectAnimator button2 =
                        ObjectAnimator.ofFloat(binding.foreLayout, "translationY", -AppUtils.convertDpToPixel(100f,this), 0f);
                button2.setDuration(400);
				ObjectAnimator button3 =
                        ObjectAnimator.ofFloat(binding.playbackBt, "translationX", chnage_coordinate, 0f);
                button3.setDuration(400);
				ObjectAnimator button4 =
                        ObjectAnimator.ofFloat(binding.menuBtn, "translationX", chnage_coordinate, 0f);
                button4.setDuration(400);
				ObjectAnimator button5 =
                        ObjectAnimator.ofFloat(binding.customfunctionBtn, "translationX", chnage_coordinate, 0f);
                button5.setDuration(400);
                animatorSet.playTogether(button, button2, button3, button4, button5);
                animatorSet.start();
            }
			isSelectFragment = false;
			binding.tipBtn.setVisibility(View.GONE);
			binding.alarmBtn.setVisibility(View.VISIBLE);
		}
    }

	/**
	 * Resets the tab backgrounds, empties the back stack and removes the oldPage fragment; the
	 * caller resets oldPage itself.
	 */
	public void fragment_selete_show_view() {
		try {
			if (oldPage < 0)
				return;
			binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
			binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
			binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
			binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
			binding.tipBtn.setVisibility(View.GONE);

			//clean Fragment stack
			FragmentManager manager = getSupportFragmentManager();
			// The count is read once, and each popBackStack call queues one pop that runs later.
			int count = manager.getBackStackEntryCount();
			for (int i = 0; i < count; i++) {
				manager.popBackStack();
			}

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			Fragment fragment = null;
			switch (oldPage) {
				case 0:
					fragment = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
					break;
				case 1:
					fragment = getSupportFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG);
					break;
				case 2:
					fragment = getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG);
					break;
				case 3:
					fragment = getSupportFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG);
					break;
			}

			if (fragment != null) {
				transaction.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
				transaction.remove(fragment);
				transaction.commitAllowingStateLoss();
			}
			isSelectFragment = false;

		} catch (IllegalStateException e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT);
			Log.e("NewHomeMainPage", e.toString());
		}
	}

	/**
	 * Asks for the video password. The OK listener is replaced after show(), so invalid input
	 * keeps the dialog open instead of closing it.
	 */
	private void showInputPwDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.video_pw_dialog, null);
		final EditText video_pw_edit = (EditText)v.findViewById(R.id.password_edit);

		AlertDialog dialog = new AlertDialogiOSLike(this)
				.setTitle((R.string.please_input_video_pw))
				.setView(v)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (di, which) -> {})
				.create();
		dialog.show();
		Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		ok.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean go_check_pw = true;
				String video_password = video_pw_edit.getText().toString();
				// Empty input and input longer than 18 characters are refused through the hint;
				// for example, 19 characters are refused and 18 are accepted.
				if ((video_password == null) || video_password.isEmpty()) {
					video_pw_edit.setHint(R.string.video_password_cant_empty);
					go_check_pw = false;
				} else if (video_password.length() > 18) {
					video_pw_edit.setHint(R.string.Max_password_length_is_18);
					go_check_pw = false;
				}
				if (go_check_pw) {
					// Stores the result of AESUtils in cd.password; message 5 (INPUT_VIDEOPW) then
					// writes it to the database.
					cd.password = AESUtils.encryptDecryptString(video_password);
					Message message = mHandler.obtainMessage();
					message.what = 5;
					message.sendToTarget();
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Resets the static scroll positions of the three list pages. It then stops the disposables,
	 * firmware tasks and camera connection, and clears the static UI references and the
	 * credentials of non-admin homes.
	 */
	@Override
	public void onDestroy() {
		ZwaveNewRoomPage.scrollPosision = -1;
		ZwaveNewRoomPage.groupScrollPosision = -1;
		ZwaveNewInfoList.scrollPosision = -1;
		ZwaveNewScenePage.scrollPosision = -1;

		if (mCompositeDisposable != null) {
			mCompositeDisposable.clear();
		}
		if (firmwareUpgradeHelper != null) {
			firmwareUpgradeHelper.stopAllTask();
		}
		StopCameraConnecttion stop = new StopCameraConnecttion();
		stop.execute(cd);

		isCurrentVideoPWCorrect =true;
		// Homes with save_admin 0 keep no account or password after the page ends.
		if(cd.save_admin==0){
		    cd.save_account=null;
		    cd.save_password=null;
        }

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}


		
		isScreenOn = true;

		houseModeInitialButton = null;
		houseModeInitialTextView =null;
		houseModeBackgroundRelativeLayout = null;
		houseMode = null;
        NewHomeListPage.upgrade_config_status = true;

		super.onDestroy();
		Log.d("NewHomeMainPage", " onDestroy");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d("NewHomeMainPage", "onSaveInstanceState: call......");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.d("NewHomeMainPage", "onRestoreInstanceState: call......");
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * EventBus registration follows onStart and onStop, so events arrive only while the page is
	 * visible.
	 */
	@Override
	protected void onStart() {
		EventBus.getDefault().register(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		// Realm listeners and the auto update stop only when the page is finishing, not on every
		// stop.
		if (isFinishing()) {
			updateListener.stopAutoUpdate();
			if (cameraInfo != null) {
				cameraInfo.removeAllChangeListeners();
			}
		}
		C2DMMessageReceiver.removeOnHouseModeChangeListener(this);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// With a tab open, isScreenOn follows the power manager. Even with the screen on, it
		// becomes false when the app is no longer in the foreground, and onResume then closes the
		// tab.
		if (oldPage > -1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
				isScreenOn = pm.isInteractive();
			else
				isScreenOn = pm.isScreenOn();
		}
		if (isScreenOn)
			isScreenOn = isAppOnForeground();

        resetCameraIcon();

		Log.i("NewHomeMainPage", "isScreenOn: " + isScreenOn);
		Log.e("NewHomeMainPage", "onStop");
		Log.e("NewHomeMainPage", "isAppOnForeground = " + isAppOnForeground());
		super.onStop();
	}

	private void updateHouseModeButton() {
		if (houseMode != null) {
			binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
			binding.showHouseModeTextview.setText(houseMode.getTextResID());
			binding.chooseHouseModeBtn.setClickable(true);
		} else {
			binding.chooseHomeModeBtn.setVisibility(View.VISIBLE);
			binding.showHomeModeTextview.setVisibility(View.VISIBLE);
			binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
			ObjectAnimator.ofFloat(binding.chooseHouseModeBtn, "y", locationOfInitial[1], locationOfHome[1]).start();
		}
	}

	/**
	 * allInvisible and allVisible hide or show the three mode rows. The click handlers hide them
	 * after a choice, and selectHouseMode shows them.
	 */
	private void allInvisible(){
		binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
		binding.showHomeModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
		binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
		binding.showSleepModeTextview.setVisibility(View.INVISIBLE);
	}

	private void allVisible(){
		binding.chooseHomeModeBtn.setVisibility(View.VISIBLE);
		binding.showHomeModeTextview.setVisibility(View.VISIBLE);
		binding.chooseAwayModeBtn.setVisibility(View.VISIBLE);
		binding.showAwayModeTextview.setVisibility(View.VISIBLE);
		binding.chooseSleepModeBtn.setVisibility(View.VISIBLE);
		binding.showSleepModeTextview.setVisibility(View.VISIBLE);
	}

	private void allButtonSetClickableFalse(){
		binding.chooseHomeModeBtn.setClickable(false);
		binding.chooseAwayModeBtn.setClickable(false);
		binding.chooseSleepModeBtn.setClickable(false);
		binding.chooseHouseModeBtn.setClickable(false);
	}

	private void allButtonSetClickableTrue(){
		binding.chooseHomeModeBtn.setClickable(true);
		binding.chooseAwayModeBtn.setClickable(true);
		binding.chooseSleepModeBtn.setClickable(true);
		binding.chooseHouseModeBtn.setClickable(true);
	}

	/**
	 * Opens the mode chooser. Homes with hotkey support fetch scene data (59) and then open the
	 * hotkey page; other homes show the three mode buttons.
	 */
	public void selectHouseMode(View view){
		// This reads bit 5 of function_bits[2] for logging when at least 3 bytes are present.
		Log.i("ClementDebug", "selectHouseMode: " + ((cd.function_bits != null && cd.function_bits.length > 2) ? Utility.byteToBit(cd.function_bits[2]).get(5) : "n/a"));
		if(NetworkUtil.getConnectivityStatus(this) == 0){
			return;
		}
		if (CameraUtils.isSupportHotkeyAndGroup(cd)) {
            if(load_dialog!=null && !load_dialog.isShowing()){
                load_dialog.show();
            }
            isGotoHotKey = true;
            send_zwave_cmd(59);
        } else {
            // The mode buttons open again, each in its own row, from which the mode handlers
            // (clickHomeMode, clickSleepMode, clickAwayMode) slide the tapped one to the house mode button.
            allVisible();
            allButtonSetClickableTrue();
        }
	}

	/**
	 * Sends the chosen house mode to the loopback UDP service and shows the result. The mode value
	 * travels as the last entry of content.
	 */
	private class setZwaveHouseMode extends AsyncTask<Integer, Void, byte[]> 
	{
		@Override
		protected void onPreExecute() 
		{
			// onPreExecute runs on the main thread, so the wait indicators show before the socket
			// work starts.
			showHouseLoadingDialog();
			openCircularProgress(newChooseHouseMode);
		}

		@Override
		protected byte[] doInBackground(Integer... params)
		{
			int[] NullID={0x00,0x00};
			
			int[] content = new int[] {
				0, //zid[0]
				241, //zid[1]
				0, //cid[0]
				4, //cid[1]
				0, //cid[2]
				0, //cid[3]
				0, //pin[0]
				params[0],
			};

			DatagramSocket sock = null;

			try{
				sock = new DatagramSocket();
				int repPktLen = 1024*1024;
				int totalRcvBufferSize = repPktLen;
				byte[] udpReplyPkt;

				// receive waits at most 15 seconds. A timeout ends in the InterruptedIOException
				// branch, and the task returns null.
				sock.setSoTimeout(15000); // set the timeout to 15 seconds for socket blocking on receive
				// ByteArrayList.list is a static buffer that is started fresh here; the whole
				// packet is built in it from start to finish.
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte)0xAB);
				ByteArrayList.list.add((byte)0xCD);
				// Bytes 2 and 3 hold the length and are filled in once the packet is complete.
				ByteArrayList.list.add((byte)0x00);
				ByteArrayList.list.add((byte)0x00);
				ByteArrayList.list.add((byte)0x02);

				ByteArrayList.add2(253);                                    //GSM_MSG_TRANSPARENT_REQ
				ByteArrayList.add2(0x01, NullID, 1);
				ByteArrayList.add2(0x02, cd.camId);                  //cmd
				ByteArrayList.add2(0x0e, Admin_data[0]);                     //cmd
				ByteArrayList.add2(0x0f, Admin_data[1]);                     //cmd
				ByteArrayList.add2(0xf8, new int[] {1, 0, 0, 0, 0}, 5);   //cmd
				ByteArrayList.add2(0xf9, content, content.length);        //cmd

				ByteArrayList.list.add((byte)0xFE); // PACKET_END of GSM_MSD_TRANSPARENT_REQ

				// the length field excludes the 4 header bytes
				int len =ByteArrayList.list.size();
				// For example, a 60-byte packet stores 56 as the bytes 0x00 and 0x38.
				int mLength = len - 4;
				ByteArrayList.list.set(2,(byte)(mLength>>8));    
				ByteArrayList.list.set(3,(byte)(mLength&0xff));

				InetAddress addr = InetAddress.getByName("127.0.0.1");
				// Only the first len bytes of the array are sent.
				DatagramPacket dp = new DatagramPacket(ByteArrayList.getByteArray(), len, addr, 6037);

				try {
					sock.send(dp); // send the request

					// The reply buffer is 1 MiB (1024 * 1024 bytes), and the socket's receive
					// buffer is set to the same size.
					udpReplyPkt = new byte[totalRcvBufferSize];
					DatagramPacket dpr = new DatagramPacket(udpReplyPkt, totalRcvBufferSize);
					sock.setReceiveBufferSize(totalRcvBufferSize);
					sock.receive(dpr); // receive the reply
					sock.close();

					return udpReplyPkt;
				} catch(InterruptedIOException iioe)
					  {
						  Log.i("NewHomeMainPage", "sock.receive timeout!!!");
					  } catch(IOException ie) {
							Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
					    }
			} catch(UnknownHostException uhe) {
					Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
			    } catch(SocketException se) {
					Log.e("NewHomeMainPage", "SocketException = " + se.toString());
			      }
			finally{
				// The finally block closes the socket on every path, including the early return.
				if(sock != null)
					sock.close();
			}

			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) 
		{
			int str_id = R.string.settings_updated_failed;
			int error = -4;

			TextView showHouseModeTextview = binding.showHouseModeTextview;
			
			if(result != null)
			{
				// parseReply returns 0 on success, a negative code for a bad header, or the fail
				// reason.
				error = parseReply(result);
				if(error == 0)
				{
					// On success the mode is stored in cd and the database. After 1200 ms the
					// spinner closes and the button shows the new mode, and the return skips the
					// failure dialog below.
					cd.houseModeType = newChooseHouseMode;
					viewModel.updateHouseMode(cd.camId, newChooseHouseMode);
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								closeCircularProgress(newChooseHouseMode);
								dismissHouseLoadingDialog();
								houseMode = HouseModeFactory.createHouseMode(newChooseHouseMode);
								binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
								showHouseModeTextview.setText(getString(houseMode.getTextResID()));
							} catch(Exception e) {
									e.printStackTrace();
								  }
						}
					}, 1200);
					return;
				} else { //error
						try {
								// On failure the button goes back to the last known mode; with
								// none known, mode 1 is shown in its unselected state.
								if (houseMode == null) {
									houseMode = HouseModeFactory.createHouseMode(1);
									binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(false));
									showHouseModeTextview.setText(getString(houseMode.getTextResID()));
								} else {
									houseMode = HouseModeFactory.createHouseMode(houseMode.getType());
									binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
									showHouseModeTextview.setText(getString(houseMode.getTextResID()));
								}
						  } catch (Exception e) {
								e.printStackTrace();
						  }
				  }
			} else { //result == null
					try {
							if (houseMode == null) {
								houseMode = HouseModeFactory.createHouseMode(1);
								binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(false));
								showHouseModeTextview.setText(getString(houseMode.getTextResID()));
							} else {
								houseMode = HouseModeFactory.createHouseMode(houseMode.getType());
								binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
								showHouseModeTextview.setText(getString(houseMode.getTextResID()));
							}
					  } catch (Exception e) {
							e.printStackTrace();
					  }
				  }
			
			dismissHouseLoadingDialog();
			closeCircularProgress(newChooseHouseMode);
			
			// Reached only on failure, so str_id is always the update-failed message.
			showHouseModeSettingStatusDialog(str_id);
		}

		/**
		 * Reads a reply: magic bytes 0xAB 0xCD, version 1 at pkt[6], type 254 at pkt[5], and the
		 * length from bytes 2 and 3. Type-length-body records follow from index 6.
		 */
		int parseReply(byte[] pkt) 
		{
			int responseCode;
			int failedReason = 1;

			if((pkt[0] != (byte)0xAB) || (pkt[1] != (byte)0xCD))
			{
				Log.e("NewHomeMainPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1; // magic id incorrect
			}

			if(1 != (int)pkt[6]) //GSM_MSG_FORMAT_VERSION = 0x01
			{ // incorrect version number
				Log.e("NewHomeMainPage", String.format("message format version %d incorrect", pkt[6]));
				return -2;
			}

			if(254 != Utility.toUnsigned(pkt[5]))
			{
				Log.e("NewHomeMainPage", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
				return -3;
			}

			int pktLen = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
			byte mType;	// message type
			byte mLength; // message length
			byte mBody; // message body

			int index = 6;
			responseCode = 1; // 0: success, 1: failure
			failedReason = 1;

			int zwaveFwVer = 0;

			// Each record is a type, a length and a body, and index moves by 2 plus the unsigned
			// length. For example, a record 9, 1, 0 at index 6 sets responseCode to 0 and moves
			// index to 9.
			while(index < pktLen)
			{ // parse the message tlv
				mType = pkt[index];
				mLength = pkt[index+1];
				mBody = pkt[index+2];

				switch(mType)
				{
					case 10: // failed reason
						failedReason = mBody;
					break;
					case 9: // response code
						responseCode = mBody;
					break;
					case 102: // Z-Wave firmware version
						// Type 102 carries a two-byte big-endian value; for example, the bytes
						// 0x01 0x2C give 300.
						zwaveFwVer = (Utility.toUnsigned(pkt[index+2])<<8) + Utility.toUnsigned(pkt[index+3]);
					break;
					default:
					break;
				}
				index += 2 + Utility.toUnsigned(mLength);

			}

			// Any non-zero version in the reply counts as success.
			if(0 != zwaveFwVer) responseCode = failedReason = 0;

			if(0 == responseCode) 
			{
				Log.i("NewHomeMainPage", String.format("Play success!"));
				return 0;
			} else {
					Log.e("NewHomeMainPage", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				  }

		}
	}

	/**
	 * Picks Home (1). The tapped button and its label slide over 350 ms from their row to the
	 * house mode button. Then the house button takes the Home icon, the rows snap back and hide,
	 * and the mode is sent.
	 */
	public void clickHomeMode(View view)
	{
		// The buttons stay disabled until the slide ends, so a second tap cannot start another
		// slide.
		allButtonSetClickableFalse();

		binding.alarmBtn.setVisibility(View.VISIBLE);
		newChooseHouseMode = 1; // home

		binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);
		binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
		binding.showHouseModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
		binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
		binding.showSleepModeTextview.setVisibility(View.INVISIBLE);

		animator = ObjectAnimator.ofFloat(view,"y", locationOfHome[1], locationOfInitial[1]).setDuration(350);
		animatorTextview = ObjectAnimator.ofFloat(binding.showHomeModeTextview,"y", locationOfHomeTextview[1], locationOfInitialTextview[1]).setDuration(350);
		
		animator.start();
		animatorTextview.start();

		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){
				binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modehome_n);
				binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_home));
				new ObjectAnimator();
				// An ObjectAnimator whose start equals its end sets y at once, which puts the
				// house mode button and label back in place.
				ObjectAnimator.ofFloat(binding.chooseHouseModeBtn,"y", locationOfInitial[1], locationOfInitial[1]).start();
				new ObjectAnimator();
				ObjectAnimator.ofFloat(binding.showHouseModeTextview,"y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();

				binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
				binding.showHouseModeTextview.setVisibility(View.VISIBLE);

				allInvisible();

				new ObjectAnimator();
				// The tapped Home row returns to its own place, hidden, ready for the next time
				// the chooser opens.
				ObjectAnimator.ofFloat(binding.chooseHomeModeBtn,"y", locationOfHome[1], locationOfHome[1]).start();
				new ObjectAnimator();
			    ObjectAnimator.ofFloat(binding.showHomeModeTextview,"y", locationOfHomeTextview[1], locationOfHomeTextview[1]).start();
				// The request starts after the slide, when the button already shows the new mode.
				new setZwaveHouseMode().execute (newChooseHouseMode);
                allButtonSetClickableTrue();
			}
		}, 350);
	}

	/**
	 * Same steps as clickHomeMode, for Sleep (2).
	 */
	public void clickSleepMode(View view)
	{
		allButtonSetClickableFalse();

		binding.alarmBtn.setVisibility(View.VISIBLE);
		newChooseHouseMode = 2; // sleep
		
		binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);
		binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
		binding.showHouseModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
		binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
		binding.showHomeModeTextview.setVisibility(View.INVISIBLE);

		animator = ObjectAnimator.ofFloat(view,"y", locationOfSleep[1], locationOfInitial[1]).setDuration(350);
		animatorTextview = ObjectAnimator.ofFloat(binding.showSleepModeTextview,"y", locationOfSleepTextview[1], locationOfInitialTextview[1]).setDuration(350);

		animator.start();
		animatorTextview.start();

		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){

				binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modesleep_n);
				binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_sleep));

				new ObjectAnimator();
				ObjectAnimator.ofFloat(binding.chooseHouseModeBtn,"y", locationOfInitial[1], locationOfInitial[1]).start();
				new ObjectAnimator();
			    ObjectAnimator.ofFloat(binding.showHouseModeTextview,"y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();
				binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
				binding.showHouseModeTextview.setVisibility(View.VISIBLE);

				allInvisible();

				new ObjectAnimator();
				ObjectAnimator.ofFloat(binding.chooseSleepModeBtn,"y", locationOfSleep[1], locationOfSleep[1]).start();
				new ObjectAnimator();
			    ObjectAnimator.ofFloat(binding.showSleepModeTextview,"y", locationOfSleepTextview[1], locationOfSleepTextview[1]).start();
				new setZwaveHouseMode().execute (newChooseHouseMode);
                allButtonSetClickableTrue();
			}
		}, 350);
	}

	/**
	 * Same steps as clickHomeMode, for Away (4).
	 */
	public void clickAwayMode(View view)
	{	
		allButtonSetClickableFalse();

		binding.alarmBtn.setVisibility(View.VISIBLE);
		newChooseHouseMode = 4; // away
		
		binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);
		binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
		binding.showHouseModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
		binding.showSleepModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
		binding.showHomeModeTextview.setVisibility(View.INVISIBLE);

		animator = ObjectAnimator.ofFloat(view,"y", locationOfAway[1], locationOfInitial[1]).setDuration(350);
		animatorTextview = ObjectAnimator.ofFloat(binding.showAwayModeTextview,"y", locationOfAwayTextview[1], locationOfInitialTextview[1]).setDuration(350);

		animator.start();
		animatorTextview.start();

		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){

				binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modeaway_n);
				binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_away));

				new ObjectAnimator();
				ObjectAnimator.ofFloat(binding.chooseHouseModeBtn,"y", locationOfInitial[1], locationOfInitial[1]).start();
				new ObjectAnimator();
			    ObjectAnimator.ofFloat(binding.showHouseModeTextview,"y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();
				binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
				binding.showHouseModeTextview.setVisibility(View.VISIBLE);

				allInvisible();

				new ObjectAnimator();
				ObjectAnimator.ofFloat(binding.chooseAwayModeBtn,"y", locationOfAway[1], locationOfAway[1]).start();
				new ObjectAnimator();
			    ObjectAnimator.ofFloat(binding.showAwayModeTextview,"y", locationOfAwayTextview[1], locationOfAwayTextview[1]).start();
				new setZwaveHouseMode().execute (newChooseHouseMode);
                allButtonSetClickableTrue();
			}
		}, 350);
	}

	private void openCircularProgress (final int houseModeType)
	{
		circularProgressInitial.setVisibility(View.VISIBLE);
		circularProgressInitial.setProgress(50);
	}

	private void closeCircularProgress (final int houseModeType)
	{
		circularProgressInitial.setVisibility(View.INVISIBLE);
		circularProgressInitial.setProgress(0);
	}

	/**
	 * Show House Mode Loading Dialog
	 */
	
	private void showHouseLoadingDialog(){
		if (houseModeLoadingDialog != null && !houseModeLoadingDialog.isShowing()) {
			houseModeLoadingDialog.show();
		}
	}
	
	/**
	 * Dismiss House Mode Loading Dialog
	 */
	
	private void dismissHouseLoadingDialog(){
		if (houseModeLoadingDialog != null && houseModeLoadingDialog.isShowing()) {
			houseModeLoadingDialog.dismiss();
		}
	}
	
	/**
	 * Show the house mode setting status dialog
	 * @param str_id The specified string ID   
	 */
	
	private void showHouseModeSettingStatusDialog (int str_id)
	{
		new MsgDialog(NewHomeMainPage.this, getString(str_id), false, R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				return;
			}
		}).Show();
	}
	
	/**
	 * Posts HAS_NETWORK_AND_START_UPGRADE, so the helper starts from mHandler on the main thread.
	 */
	private void doZwaveFiemwareUpgradeProcess() {
		mHandler.sendEmptyMessage(HAS_NETWORK_AND_START_UPGRADE);
	}

	/**
	 * Checks the entered admin credentials against the home and stores them when they are
	 * accepted. A failure retries once through resend_count or ends in dialog 8.
	 */
	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog stays up until onPostExecute; a retry reuses it while it is still
			// showing.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}

		@Override
		protected byte[] doInBackground(String... params) {
			byte[] buf = null;
			int remoteUDPport = 6037;
			Byte bi = 0;
			String camid = params[0];
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				// receive waits at most 10 seconds.
				sock.setSoTimeout(10000);
				// Create Packet
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add(Byte.valueOf((byte) 0xab));
				ByteArrayList.list.add(Byte.valueOf((byte) 0xcd));
				// Bytes 2 and 3 hold the length. Only byte 3 is set below, from len - 4; for
				// example, a 40-byte packet gives 36.
				ByteArrayList.list.add(bi);
				ByteArrayList.list.add(bi);
				ByteArrayList.list.add(Byte.valueOf((byte) 1));
				ByteArrayList.list.add(Byte.valueOf((byte) 88));
				ByteArrayList.list.add(Byte.valueOf((byte) 1));
				ByteArrayList.list.add(Byte.valueOf((byte) 1));
				ByteArrayList.list.add(Byte.valueOf((byte) 1));

				ByteArrayList.add(2, camid);
				ByteArrayList.add(14, Admin_data[0]);
				ByteArrayList.add(15, Admin_data[1]);

				ByteArrayList.list.add(Byte.valueOf((byte) (0xfe)));

				int len = ByteArrayList.list.size();
				ByteArrayList.list.set(3, (byte) (len - 4));

				buf = ByteArrayList.getByteArray();

				try {
					InetAddress ia = InetAddress.getByName("127.0.0.1");
					DatagramPacket pkg = new DatagramPacket(buf, len, ia,
							remoteUDPport);
					try {
						sock.send(pkg);
						// The reply is read into a 1514-byte buffer.
						byte[] recvbuf = new byte[1514];
						DatagramPacket recvPkt = new DatagramPacket(recvbuf,
								recvbuf.length);
						sock.receive(recvPkt);
						sock.close();
						return recvbuf;
					} catch (InterruptedIOException iioe) {
						Log.i("NewHomeMainPage", "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}
			} catch (SocketException se) {
				Log.e("NewHomeMainPage", "SocketException = " + se.toString());
				return null;
			} finally {
				if (sock != null)
					sock.close();
			}
			sock.close();
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {

			// A finishing page shows nothing more.
			if (isFinishing()) {
				return;
			}
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (result == null) {

				// The first failure while the info dialog is up replaces it with dialog 8 and sets
				// resend_count to 1; any other failure sends the same request again until
				// resend_count drops below 0.
				if ((get_info_dialog != null) && get_info_dialog.isShowing()
						&& resend_count == 0) {
					try {
						if (get_info_dialog.isShowing()) {
							get_info_dialog.dismiss();
							showDialog(8);
							resend_count = 1;
						}
					} catch (IllegalArgumentException e) {
						Log.i("NewHomeMainPage", e.toString());
					} catch (NullPointerException e) {
						Log.i("NewHomeMainPage", e.toString());
					} catch (WindowManager.BadTokenException e) {
						Log.i("NewHomeMainPage", e.toString());
					}

				} else {
					// resend_count goes down on each resend; once it drops below 0 the resends
					// stop, dialog 8 is shown and the count goes back to 1.
					resend_count--;
					if (resend_count < 0) {
						resend_count = 1;
						try {
							showDialog(8);
						} catch (WindowManager.BadTokenException e) {
							// activity window is no longer valid
						}
					} else {
						// With resend_count at 1, the first failure takes it to 0 and sends the
						// request again. A second failure either takes the branch above or drops
						// the count to -1 and shows dialog 8, so at most two requests go out.
						new GetOtherSettingsSupportinfoTask()
								.execute(new String[] { cd.camId });
					}
				}

			} else {
				// A result of 0 means the account was accepted.
				int res = parseReply(result);
				if (res == 0) {
					// The accepted credentials become cd's saved ones; gateways also use the
					// password for video.
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
					if(CameraUtils.isSupportGateway(cd.model_id)){
						cd.password = Admin_data[1];
						viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					}
					// Only homes that keep admin credentials write them to the database and the
					// home map.
					if (1 == cd.save_admin) {
						shareData.updateCamera2DB(cd.camId, cd);
						shareData.home_info_map.put("" + cd.camId, cd);
					}
				} else {
					// Known reasons map to messages: 4 update failed, 5 Z-Wave info failed, 26
					// wrong username. Other values get a general failure message.
					int errId = 0;
					switch (res) {
						case 4:
              errId = R.string.settings_updated_failed;
              break;
            case 5:
              errId = R.string.get_zwave_info_failed;
              break;
            case 26:
              errId = R.string.usernameerror;
              break;
            default:
              errId = R.string.getsettings_get_Other_settings_failed;
              break;
					}

					Log.e("NewHomeMainPage", "Faield reason = " + res + ". errId = " + errId
						+ ", on GetOtherSettingsSupportinfoTask");

					// Reason 26 opens the password error dialog, whose OK opens the authentication
					// dialog again. Other reasons follow the same resend rules as a missing reply.
					if (res == 26) {
            showPasswordErrorDialog(errId);
					}
					else{

						if ((get_info_dialog != null)
								&& get_info_dialog.isShowing()
								&& resend_count == 0) {
							try {
								if (get_info_dialog.isShowing()) {
									get_info_dialog.dismiss();
									showDialog(8);
									resend_count = 1;
								}
							} catch (IllegalArgumentException e) {
								Log.i("NewHomeMainPage", e.toString());
							} catch (NullPointerException e) {
								Log.i("NewHomeMainPage", e.toString());
							} catch (WindowManager.BadTokenException e) {
								Log.i("NewHomeMainPage", e.toString());
							}

						} else {
							resend_count--;
							if (resend_count < 0) {
								try {
									showDialog(8);
								} catch (WindowManager.BadTokenException e) {
									// activity window is no longer valid
								}
								if (get_info_dialog.isShowing()) {
									get_info_dialog.dismiss();
									resend_count = 1;
								}
							} else {
								new GetOtherSettingsSupportinfoTask().execute(cd.camId);
							}
						}

					}

				}
			}
		}

		/**
		 * Same checks as the house mode parser, but with the version at pkt[4] and type 89. The &
		 * 0xff masks compare the magic bytes as unsigned values.
		 */
		int parseReply(byte[] pkt) {

			if (((pkt[0] & 0xff) != 0xab) || ((pkt[1] & 0xff) != 0xcd)) {
				Log.e("NewHomeMainPage", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[4]) {
				Log.e("NewHomeMainPage", String.format(
						"message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (89 != Utility.toUnsigned(pkt[5])) {
				Log.e("NewHomeMainPage", String.format(
						"message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
						pkt[5], 89));
				return -3;
			}

			int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			int index = 6;

			int responseCode = 1;
			int failedReason = 1;
			int modelId = 0;

			while (index < len) {
				int tlvLen;
				int tlvType;

				// tlvType comes from a signed byte, so types 0x80 and above arrive negative and
				// match none of these cases.
				tlvType = pkt[index];
				tlvLen = Utility.toUnsigned(pkt[index + 1]);
				switch (tlvType) {
					case 0x09:
            responseCode = pkt[index + 2];
            break;

					case 0x0a:
						failedReason = pkt[index + 2];
						break;

					case 0x28:
						modelId = pkt[index + 2];
						break;

					default:
						break;
				}

				index += (tlvLen + 2);

			} // while index < len
			Log.d("NewHomeMainPage", "Parse done!");

			if (0 == responseCode) {
				Log.i("NewHomeMainPage", String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e("NewHomeMainPage", String.format(
						"zwave responseCode = %d, failedReason = %d",
						responseCode, failedReason));
				return failedReason;
			}

		}
	}// asynctask


	/**
	 * Sends the alarm on or off state together with this app's push registration and the ids of
	 * all cameras in the home. The reply then settles the alarm button.
	 */
	private class SetPushNotification extends AsyncTask<String, Void, byte[]> {
		/**
		 * These values are read when the task object is created, before doInBackground runs.
		 */
		String push_register = SplashScreen.registrationId;
		String deviced_ID = SplashScreen.deviceId;
		String igetui_app_key = NewHomeListPage.app_key;
		String igetui_master_secret = NewHomeListPage.master_secret;
		String igetui_client_id = NewHomeListPage.client_id;

		@Override
		protected byte[] doInBackground(String... params) {
			byte[] buf = null;
			DatagramSocket sock = null;
			try {
        // When the alternate push service is on and no client id is set, cd.registerId is used
        // instead.
        if (NewHomeListPage.support_igetui && igetui_client_id == null) {
          igetui_client_id = cd.registerId;
        }
				int remoteUDPport = 6037;
				String camid = params[0];

				try{
					sock = new DatagramSocket();
					// The socket waits up to 35 seconds, longer than the 30-second button timeout.
					sock.setSoTimeout(35000);

					// Create Packet
					ByteArrayList.list = new ArrayList<Byte>();
					ByteArrayList.list.add(Byte.valueOf((byte) 0xab));
					ByteArrayList.list.add(Byte.valueOf((byte) 0xcd));
					ByteArrayList.list.add(Byte.valueOf((byte) 0));
					ByteArrayList.list.add(Byte.valueOf((byte) 0));
					ByteArrayList.list.add(Byte.valueOf((byte) 2));
					ByteArrayList.add2(167); // Packet Type 1 byte
					ByteArrayList.add2(2, camid); // Camera ID 2, Value type: string
					ByteArrayList.add2(14, Admin_data[0]); // admin account 2, Value type: string
					ByteArrayList.add2(15, Admin_data[1]); // admin password 2, Value type: string

					// The alternate push service sends three fields (211 to 213); otherwise a
					// single registration id (165) is sent.
					if (NewHomeListPage.support_igetui) {
						ByteArrayList.add2(211, igetui_app_key); // igetui_app_key. Value type: string
						ByteArrayList.add2(212, igetui_client_id); // igetui_client_id. Value type: string
						ByteArrayList.add2(213, igetui_master_secret); // igetui_master_secret. Value type: string

          } // support igetui
					else {
            ByteArrayList.add2(165, push_register); // Push Reg ID 2, Value type: string
          } // support c2dm
					ByteArrayList.add2(210, deviced_ID); // APP Long-Term ID 2, Value type: string

					// Builds the camera list of this home and adds cd itself.
					ArrayList<CameraData> views = shareData
							.getCameraListForHome(cd.camId);

					views.add(cd);

					// packet camid camid
					String camID_str = "";
					int len = views.size();
					// The ids are joined with no separators, and the count is cast to one byte.
					// For example, two sub cameras plus the home give a count of 3.
					for (int i = 0; i < len; i++) {
						camID_str += views.get(i).camId;
					}

					Log.i("Qoo", "camID_str = " + camID_str);
					ByteArrayList.add2(250, (byte) len);
					ByteArrayList.add2(252, (byte) home_alarm_status);
					ByteArrayList.add2(251, camID_str);

					ByteArrayList.list.add(Byte.valueOf((byte) (0xfe)));

					int len2 = ByteArrayList.list.size();

					len2 -= 4;
					ByteArrayList.list.set(2, (byte) (len2 >> 8));
					ByteArrayList.list.set(3, (byte) (len2 & 0xff));

					buf = ByteArrayList.getByteArray();

					if (NewHomeListPage.Debug_only) {
						Log.i("NewHomeMainPage", "info camid  =" + camid);
						Log.i("NewHomeMainPage", "info push_register  =" + push_register);
						Log.i("NewHomeMainPage", "info deviced_ID Len =" + deviced_ID);
						Log.i("NewHomeMainPage", "info push_trigger  =" + cd.push_event);
					}

					try {
						InetAddress ia = InetAddress.getByName("127.0.0.1");
						// len2 + 4 is the whole packet, header included.
						DatagramPacket pkg = new DatagramPacket(buf, len2 + 4, ia,
								remoteUDPport);
						try {
							sock.send(pkg);
							byte[] recvbuf = new byte[1514]; // response from udp server (callback)
							DatagramPacket recvPkt = new DatagramPacket(recvbuf,
									recvbuf.length);
							sock.receive(recvPkt);
							// The finally block closes the socket before the buffer is returned.
							return recvbuf;

						} catch (InterruptedIOException iioe) {
							return null;
						} catch (IOException ie) {
							Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
							return null;
						}
					} catch (UnknownHostException uhe) {
						Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
						return null;
					}

				} catch(SocketException se) {
					Log.e("NewHomeMainPage", "SocketException = " + se.toString());
					return null;
				}
			} finally {
				if (sock != null) sock.close();
			}
		}

		@Override
		protected void onPostExecute(byte[] recvPkt) {

			// With no reply, the timeout is removed, the tap is reverted if it is still waiting,
			// and the failure dialog appears.
			if (recvPkt == null) {
				int errId = R.string.settings_updated_failed;
				if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }

				// If the 30-second timeout already reverted the state, is_wait_alarm_btn is false
				// and the state is not flipped a second time.
				if(is_wait_alarm_btn) {
					is_wait_alarm_btn = false;
					if(1 == cd.home_alarm_status) {
            cd.home_alarm_status = 0;
            binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
          } else {
            cd.home_alarm_status = 1;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					}
					viewModel.updateAlarmStatus(cd.home_alarm_status);

				}
				if (load_AnimationDrawable != null) {
          load_AnimationDrawable.stop();
        }
				showAlarmSettingStatusDialog(errId);
			} else {
				int res = parseReply(recvPkt);
				if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
				is_wait_alarm_btn = false;
				// Success keeps the new state and saves cd to the database.
				if (res == 0) {
					if (1 == cd.home_alarm_status) {
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					} else {
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
					}

					if (load_AnimationDrawable != null) {
            load_AnimationDrawable.stop();
          }
					if (1 == cd.home_alarm_status) {
            showAlarmSettingStatusDialog(R.string.alarm_notification_enabled);
          } else {
            showAlarmSettingStatusDialog(R.string.alarm_notification_disabled);
          }
					shareData.updateCamera2DB(cd.camId, cd);
				} else {
					// A refusal flips the state back and reports notifications as disabled.
					if (1 == cd.home_alarm_status) {
            cd.home_alarm_status = 0;
            binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
          } else {
            cd.home_alarm_status = 1;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					}
					viewModel.updateAlarmStatus(cd.home_alarm_status);

					if (load_AnimationDrawable != null) {
            load_AnimationDrawable.stop();
          }

					showAlarmSettingStatusDialog(R.string.alarm_notification_disabled);

				}
			}
		}

		/**
		 * Parses the reply to message 0xa7 (167), the type sent above; records start at index 6.
		 */
		int parseReply(byte[] pkt) {

			if (((pkt[0] & 0xff) != 0xab) || ((pkt[1] & 0xff) != 0xcd)) {
				Log.e("NewHomeMainPage", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[4]) {
				Log.e("NewHomeMainPage", String.format(
						"message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (0xa7 != Utility.toUnsigned(pkt[5])) {
				Log.e("NewHomeMainPage", String.format(
						"message type %d isn't GSS_MSG_OPEN_CLOSE_ALL_PUSH(%d)",
						pkt[5], 0xa7));
				return -3;
			}

			int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			int index = 6;

			int responseCode = 1;
			int failedReason = 1;
			int modelId = 0;

			while (index < len) {
				int tlvLen;
				int tlvType;

				tlvType = pkt[index];
				tlvLen = Utility.toUnsigned(pkt[index + 1]);
				switch (tlvType) {

					case 0x1:
						break;
					case 0x0a:
						// one byte
						failedReason = pkt[index + 2];
						break;

					case 0x9:
						// one byte
						responseCode = pkt[index + 2];

						break;

					// The case label is cast to byte because tlvType holds a signed byte. 0xE2
					// arrives as -30, and (byte) 0xe2 is also -30.
					case (byte) 0xe2: {
						// push resend status, one byte
						push_resend_status = pkt[index + 2];
						cd.push_resend_status = push_resend_status;

						if (NewHomeListPage.Debug_only) {
							Log.i("NewHomeMainPage", "push is OK ?" + push_resend_status);
						}

					}
						break;

					case 0x28:
						// ODA model id, 1 byte
						modelId = pkt[index + 2];

						break;

					default:
						Log.e("NewHomeMainPage",
                String.format("unknown variable 0x%x", pkt[index]));
						break;
				}

				// Unknown types are logged and skipped by their length.
				index += (tlvLen + 2);

			} // while index < len
			Log.d("NewHomeMainPage", "Parse done!");

			if (0 == responseCode) {
				Log.i("NewHomeMainPage", String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e("NewHomeMainPage", String.format(
						"responseCode = %d, failedReason = %d",
						responseCode, failedReason));
				return failedReason;
			}

		}
	}// asynctask
}
