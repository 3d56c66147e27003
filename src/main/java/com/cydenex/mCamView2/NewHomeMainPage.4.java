package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.databinding.ObservableBoolean;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;

public class NewHomeMainPage extends SVBaseActivity
                             implements C2DMMessageReceiver.OnHouseModeChangeListener {
    // UI Component
    private NewHomeMainPageZwaveBinding binding;
    private ImageView roomcircul;
    private ImageView devicecircul;
    private ImageView scenecircul;
    ZwaveShareData shareData = ZwaveShareData.instance();

    private Handler handler;

    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;

    //旋轉動畫物件
    private ObjectAnimator roomRotate;
    private ObjectAnimator deviceRotate;
    private ObjectAnimator sceneRotate;

    /**
     * These flags are static and observable, so fragments read and change them without holding
     * this activity.
     */
    public static ObservableBoolean show_room_title = new ObservableBoolean(false);
    public static ObservableBoolean group_goto_helf = new ObservableBoolean(false);
    public static boolean show_scene_title = false;
    /**
     * -1 means no tab has been chosen. 0 to 3 follow the same tab order as changeSubPageToHalf.
     */
    public static int click_button_type = -1;
    public static boolean show_device_title;
    public static boolean show_camera_title;

    public static boolean isCurrentVideoPWCorrect = true;

    public static CameraData cd;

    private String Admin_data[] = new String[2];
    private CustomProgressDialog get_info_dialog;

    boolean get_all_node_status = false;
    int camera_size = 0;
    /**
     * -1 means the node count is not known yet, and setMainFunctionButtonText then shows "?"
     * instead of a number. room_size and scene_size below use the same rule, while camera_size
     * starts at 0 and is always recounted.
     */
    int node_size = -1;
    int room_size= -1;
    int scene_size = -1;
    /**
     * All request types share this array as req_type.
     */
    int req_get_type[] = {0,0,0,0,0};

    //Compare which tab is the newPage
    int oldPage;
    int newPage; // selected nav item
    int[] send_cmd_data;
    int[] req_type;
    int send_zwave_type;
    int old_click_button_type;

    boolean isSelectFragment;
    boolean fullPage;

    /**
     * Each 8-value block is one request. The scene array is this array with one more block
     * appended, so the two must keep the same first three blocks.
     */
    int[] GET_ALL_NODES_DEVICE_ROOOM = {0x00, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
            0x00, 0xCD, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,//Get Device
            0x00, 0xDa, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00}; //Get Room and User info
    int[] GET_SECOND_NODE_ALL_INFO = {0x00, 0xF0, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00}; //zwave node all info
    int[] GET_ALL_NODES_DEVICE_ROOOM_SCENE = {0x00, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
                                              0x00, 0xCD, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,//Get Device
                                              0x00, 0xDa, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, //Get Room and User info
                                              0x00, 0xE3, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00}; //Get Scene

    private void setMainFunctionButtonText(){

        // Reset first so the count shown comes only from the current home's sub cameras.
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


        // Other code reaches these TextViews through shareData to update the counts, so they are
        // handed over each time the text is set.
        shareData.camera_txt = binding.cameraTxt;
        shareData.device_txt = binding.deviceTxt;
        shareData.room_txt = binding.roomTxt;
        shareData.scene_txt = binding.sceneTxt;

    }

    private void stopCircular() {
        // newPage picks which tab's spinner to stop. For 0 or -1 no spinner is touched, but
        // isSelectFragment is still cleared.
        switch (newPage) {
            case 1:
                devicecircul.setVisibility(View.GONE);
                // Takes the view off any layer once it is hidden.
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

        // Re-enables the navigation buttons that the tip-button path turned off.
        NewHomeMainPage.this.binding.menuBtn.setClickable(true);
        NewHomeMainPage.this.binding.playbackBt.setClickable(true);
        NewHomeMainPage.this.binding.homeBtn.setClickable(true);
        NewHomeMainPage.this.binding.backBtn.setClickable(true);

        switch (type){
            case 0:
                //正常全螢幕模式 - > 半螢幕模式
                if(NewHomeMainPage.this.findViewById(R.id.buttonlayout)!=null){
                    NewHomeMainPage.this.findViewById(R.id.buttonlayout).setVisibility(View.GONE);
                }
                if(NewHomeMainPage.this.findViewById(R.id.fullLayout)!=null){
                    NewHomeMainPage.this.findViewById(R.id.fullLayout).setVisibility(View.GONE);
                }
                // Read-only users on a camera that supports user management get the add and remove
                // buttons hidden and the half layout removed. Everyone else gets the buttons only
                // when at least one live camera exists.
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
                    // With no live cameras, the add, remove and half layouts keep whatever
                    // visibility they had.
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
                // This case and case 3 call setVisibility on lookups without null checks, so these
                // views must be present in the current layout.
                if(!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
                    NewHomeMainPage.this.findViewById(R.id.remove_device_half_screen).setVisibility(View.INVISIBLE);
                    NewHomeMainPage.this.findViewById(R.id.add_device_half_screen).setVisibility(View.INVISIBLE);
                }else{
                    // With zero nodes, the buttons keep their previous visibility rather than
                    // being hidden.
                    if(node_size > 0) {
                        NewHomeMainPage.this.findViewById(R.id.remove_device_half_screen).setVisibility(View.VISIBLE);
                        NewHomeMainPage.this.findViewById(R.id.add_device_half_screen).setVisibility(View.VISIBLE);
                    }
                }
                // The password warning is only ever shown here, never hidden. Hiding it happens on
                // the way back to full screen.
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

                // Leaving the room page clears the room flags and fires the add-group finish
                // event, so any group editing state is closed.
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
                    // As with devices, the buttons are shown only when the scene count is above
                    // zero.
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
     * Grows fragmentTopLayout from 0 to 310 dp over 400 ms. On a screen with 2 px per dp that is 0
     * to 620 px. The tip button appears when it ends, so the way back to full screen is only
     * offered once the layout is open.
     */
    private void doAnimationToHelfPage() {
        // 建立動畫物件
        int pixelUp = AppUtils.convertDpToPixel(310, this);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,pixelUp);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(animation -> {
            // 設置View的高度使它有動態展示效果
            Integer value = (Integer) animation.getAnimatedValue();
            // The height is written on every frame and requestLayout makes it take effect.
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
     * Reverse of doAnimationToHelfPage: shrinks the top layout from 310 dp back to 0 over 400 ms,
     * with no end action.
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

    public void selectFrag(View view) {

        // While any tab's rotation animation runs, the tap is only logged and ignored. This stops
        // a second selection from starting mid-transition.
        if(deviceRotate.isRunning() || roomRotate.isRunning() || sceneRotate.isRunning()){
            Log.i("EricTest", "selectFrag: some animation is running");
        }else{
            if(view == binding.cameraBtn ||
                    view == binding.tipBtn){
                // 可以切換
            }else{
                // Only the camera and tip buttons still work with no connectivity (status 0). The
                // other tabs need the network to fetch their data, so the tap is dropped.
                if(NetworkUtil.getConnectivityStatus(this) == 0){
                    return;
                }
            }

            // While goPushViedo is set, taps do nothing at all.
            if(MessageReceivedActivity.goPushViedo){
            }else{
                reflashUI();
                binding.fragmentTopLayout.setVisibility(View.VISIBLE);

                // The tip button takes the current sub page back to full screen. Navigation
                // buttons are disabled here and re-enabled in changeSubPageToHalf.
                if(view == binding.tipBtn) {
                    binding.playbackBt.setClickable(false);
                    binding.menuBtn.setClickable(false);
                    isSelectFragment = false;

                    /*
                     * 回到全螢幕上
                     */
                    try{
                        // Set before branching on newPage, so fullPage is true even when newPage
                        // is -1 and none of the branches run.
                        fullPage = true;
                    if(newPage == 0) {
                        show_camera_title = true;
                        // The view changes and the collapse animation run 200 ms later. The tip
                        // button and nav changes after this block happen at once, not after the
                        // delay.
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

                    // Runs right after the delayed tasks are posted, so the tip button hides
                    // before the page starts collapsing.
                    binding.tipBtn.setVisibility(View.INVISIBLE);
                    binding.backBtn.setClickable(false);
                    binding.homeBtn.setClickable(false);
                    binding.alarmBtn.setVisibility(View.GONE);

                }  else {

                    // old_click_button_type only follows click_button_type while it is not
                    // negative. Once a same-tab tap sets it to -1, this line no longer updates it.
                    if (-1 < old_click_button_type) {
                        old_click_button_type = click_button_type;
                    }

                    if (view == binding.cameraBtn) {
                        // On cameras that support user management, the camera tab needs video
                        // authority. Without it, the user sees a toast and nothing else changes.
                        if(CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasVideoAuthority(viewModel.getUserAuthority())){
                            ToastUtil.getInstance().showToast(this,R.string.authority_not_allowed);
                            return;
                        }
                        // isSelectFragment blocks a second tab selection until stopCircular clears
                        // it. A repeated tap only hides the alarm button.
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        }
                        isSelectFragment = true;

                        click_button_type = 0;
                        newPage = 0;
                        // Tapping the tab that is already open shows its views and slides after
                        // 200 ms. It then resets oldPage and newPage to -1, so the next tap is
                        // treated as a new page.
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
                                // The camera tab needs no Z-Wave request and switches fragments
                                // directly. An IllegalStateException from the switch is only
                                // logged.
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
                                // The wait dialog is made non-cancelable so the user cannot leave
                                // while the request runs. Failures to show it are logged and the
                                // request is still sent. It is closed through
                                // dissmissLoadingWheel.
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
                            // The device and room tabs both use request 5, which carries no scene
                            // block.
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

                            // The scene tab uses 59, the same request as 5 plus a scene block.
                            // send_zwave_cmd also forces a login for it.
                            send_zwave_cmd(59);
                        }
                    }
                }
            }
        }
    }

    public void send_zwave_cmd(int send_zwave_type)
    {
        // For an admin entry (save_admin == 1), the stored account and password are replaced with
        // Admin_data before the request, so the request is built with those credentials.
        if (1 == cd.save_admin) //admin
        {
            cd.save_account = Admin_data[0];
            cd.save_password = Admin_data[1];
        }

        // Cleared first so that only the full requests (5 and 59) leave it true. A 51 request
        // leaves it false. Any other type keeps send_cmd_data and req_type from the previous call
        // and also leaves it false.
        get_all_node_status = false;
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

        // A login is requested when the room tab is showing its group page, or whenever the scene
        // request (59) is sent. The login retry is exited whenever the room tab (2) is the current
        // click type.
        boolean needToLogin = ((click_button_type == 2) && (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.GROUPPAGE));
        needToLogin |= (send_zwave_type == 59);
        boolean exitZwaveLoginRetry = (click_button_type == 2);
        // The second argument is true only for the scene request, the one whose command array
        // carries the extra fourth block.
        viewModel.getFirstDevices(cd, (send_zwave_type == 59) ? true : false , needToLogin, exitZwaveLoginRetry);
    }

    /**
     * Dismisses only if showing. Errors from a missing dialog or a dead window are logged instead
     * of crashing.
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
}
