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
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;

public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {

    private static final String _TAG = "NewHomeMainPage";
    int req_type[] = null;
    /**
     * These static fields are shared with other classes and persist beyond the life of this
     * activity instance.
     */
    public static CameraData cd = null;
    public static Bitmap cropBitmap = null;
    public static Bitmap cropBitmap_new = null;
    public static int click_button_type = -1;
    private CustomProgressDialog loadingDialog;
    public static boolean isScreenOn = true;

    static boolean camera_on_lan;
    static HouseMode houseMode;
    static RelativeLayout houseModeBackgroundRelativeLayout;
    static Button houseModeInitialButton;
    static TextView houseModeInitialTextView;

    public static ObservableBoolean show_room_title = new ObservableBoolean(false);
    public static ObservableBoolean not_close_fragment = new ObservableBoolean(false);

    public static ObservableBoolean group_goto_helf = new ObservableBoolean(false);

    public static boolean show_device_title = false;
    public static boolean show_scene_title = false;
    public static boolean show_camera_title = false;


    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;

    public static int home_width = 0;
    public static int home_height = 0;

    public static boolean isCurrentVideoPWCorrect = true;

    public static String image_path = null;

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
    int home_alarm_status;
    public boolean isDevicePage;
    private boolean isGotoHotKey;
    private LoadingDialog load_dialog;
    public CompositeDisposable mCompositeDisposable;
    private RelativeLayout mFloatLayout;
    private ImageView mFloatView;
    String new_pw;
    int old_pixels;
    int pixels;
    int push_resend_status;
    private ObjectAnimator roomRotate;
    private ImageView roomcircul;
    float scale;
    private ObjectAnimator sceneRotate;
    private ImageView scenecircul;
    private Dialog selectCameraDialog;
    private CameraData select_d4_cd;
    int[] send_cmd_data;
    int send_zwave_type;
    private ArrayList<CameraData> subCameraList;
    private TemperatureTestDialog temperatureDialog;
    int toY;
    private WindowManager windowManager;
    private WindowManager.LayoutParams wmParams;


    private NewHomeMainPageZwaveBinding binding;

    private CustomProgressDialog get_info_dialog;

    Intent intent = new Intent();

    ZwaveShareData shareData = ZwaveShareData.instance();

    private CustomProgressDialog houseModeLoadingDialog;

    private Handler handler;

    private static final int INPUT_VIDEOPW = 5;
    private static final int STOP_LOADING = 6;
    private static final int CHECK_SETPOINT = 7;
    private static final int HAS_NETWORK_AND_START_UPGRADE = 8;


    String new_admin_user;

    private String[] Admin_data = new String[2];
    boolean get_all_node_status = false;
    boolean is_setting = false;
    int camera_size = 0;
    int node_size = -1;
    int room_size = -1;
    int scene_size = -1;
    int fail_number = 0;
    int[] channel_number = {0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};
    /**
     * Each command is an 8-int block in which the second value selects the request. The combined
     * arrays concatenate blocks, for example three blocks give 24 ints and four blocks give 32.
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

    String CAMERA_FRAGMENT_TAG = "camera_fragment";
    String DEVICE_FRAGMENT_TAG = "device_fragment";
    String ROOM_FRAGMENT_TAG = "room_fragment";
    String SCENE_FRAGMENT_TAG = "scene_fragment";

    int old_click_button_type = -1;
    int newPage = -1;
    int oldPage = -1;
    boolean fullPage = false;
    boolean isSelectFragment = false;
    boolean is_wait_alarm_btn = false;
    private AnimationDrawable load_AnimationDrawable = null;
    int resend_count = 1;
    boolean use_fixed_ip = false;
    private int newChooseHouseMode = 0;
    private ZwaveDeviceUpdateListener updateListener = ZwaveDeviceUpdateListener.instance();
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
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

    final Handler longHandler = new Handler();
    private boolean isLongPressHandlerActivated = false;

    /**
     * The long-press runnable sets the flag before it shows the dialog, so the touch handler can
     * tell a long press from a short tap.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            isLongPressHandlerActivated = true;
            //show select camera dialog
            selectCameraDialog = selectChangeCameraDialog();
            selectCameraDialog.show();
            // Vibrate for 200 milliseconds
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // This uses the deprecated single-duration vibrate call, so it vibrates for 200 ms
            // with no amplitude control.
            v.vibrate(200);
        }
    };

    private long fileSize = 0L;
    private int localSearchReTryCounts = 0;

    // retries the local search a few times when it finds nothing or fails
    private LocalSearchAsyncTask.Callback localSearchCallback = new LocalSearchAsyncTask.Callback() {
        @Override
        public void onFinish() {
            // Retry only while the first local camera list is still empty. The post-increment
            // compares the old count, so with the counter starting at 0 there are up to three
            // retries (at 0, 1 and 2) before it resets. Each retry reuses this same callback, so
            // the chain continues until the list is non-empty or the limit is reached.
            if ((shareData.firstLocoalCamList.size() == 0) && (localSearchReTryCounts++ <= 2)) {
                LocalSearchAsyncTask task = new LocalSearchAsyncTask();
                task.setCallBack(localSearchCallback);
                // The search runs on the thread pool executor, so it can run in parallel with
                // other AsyncTasks instead of queuing behind them on the default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                Log.i("DevTest", "LocalSearchAsyncTask onFinish: size equals 0 so retry again:" + localSearchReTryCounts);
            } else {
                // Reset the counter so the next search that is started from outside gets its full
                // three retries again.
                localSearchReTryCounts = 0;
            }
        }

        @Override
        public void onFail() {
            // A failure uses the same counter as an empty result, so failures and empty results
            // together share one budget of three retries.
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
     * This handler is created with no Looper argument, so it binds to the looper of the thread
     * that constructs the activity, which is the main thread. All the view and animator work below
     * therefore runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Cancel all three rotations first so that only the newly selected page's circle
                // spins. newPage uses 1 for device, 2 for room and 3 for scene, and any other
                // value leaves every circle stopped.
                case -1:
                    // restart the rotating circle of the selected page
                    deviceRotate.cancel();
                    roomRotate.cancel();
                    sceneRotate.cancel();
                    if (newPage == 1) {
                        devicecircul.setAlpha(1.0F);
                        devicecircul.setVisibility(View.VISIBLE);
                        // A hardware layer lets the rotation animate a cached texture instead of
                        // redrawing the view on every frame.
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
                        fadeInOutDevice.removeAllListeners();
                        fadeInOutDevice.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // This reads click_button_type when the fade ends, not when the
                                // message was sent. A click made during the fade therefore decides
                                // which fragment is opened.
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
                case 4:
                    // This jumps straight to the fragment with no fade animation.
                    gotoFragment(click_button_type);
                    break;
                case INPUT_VIDEOPW:
                    // This relies on cd already holding the new password, so whoever sends this
                    // message must update cd.password first. cd is static and is not null-checked
                    // here.
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    break;
                case STOP_LOADING:
                    stopCircular();
                    break;
                case HAS_NETWORK_AND_START_UPGRADE:
                    // The helper is built only for its side effects, and its completion callback
                    // does nothing.
                    new ZwaveDeviceFWUpgradeHelper(NewHomeMainPage.this, cd.camId, () -> {});
                    break;
                default:
                    break;
            }
        }
    };

    // to update new house mode when get the C2DM
    @Override
    public void onChange(String camId, int mode) {
        // The check ignores mode changes for other cameras only when a current camera id is known.
        // If cd or its id is null, every change is applied. camId is dereferenced here and must
        // not be null.
        if (cd != null && cd.camId != null && !camId.equals(cd.camId)) {
            return;
        }
        try {
            // Any failure, such as an unknown mode or a binding that is not ready yet, is caught
            // below. The UI and widgets then keep the previous mode.
            houseMode = HouseModeFactory.createHouseMode(mode);
            binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
            binding.showHouseModeTextview.setText(houseMode.getTextResID());
            AppUtils.updateHouseModeWidgets(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The flag is set only on these two trim levels and is never cleared in this method.
        if (level == TRIM_MEMORY_UI_HIDDEN ||
                level == TRIM_MEMORY_BACKGROUND) {
            Log.e("devlog", "onTrimMemory");
            inBackground = true;
        }
    }
}
