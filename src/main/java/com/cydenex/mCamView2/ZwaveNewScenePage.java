package com.cydenex.mCamView2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Confio.ConfioMainActivity;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.SceneIfThenWhenFragment;
import com.cydenex.mCamView2.ScenePageUtils.SceneItemListAdapter;
import com.cydenex.mCamView2.databinding.ZwaveNewSceneViewBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZWaveNewSceneUpdateListener;
import com.cydenex.utility.ZwaveSceneParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Request code 11 serves two purposes. It is passed to startFragmentForResult when the scene
 * editor fragment opens, and onActivityResult handles it by reloading every scene. Request code 15
 * is for the image picker.
 */
public class ZwaveNewScenePage extends SVFragment {
    private static final String _TAG = "ZwaveNewScenePage";
    private ZwaveNewSceneViewBinding binding;
    private NewHomeMainPageViewModel viewModel;
    private NewScenePageViewModel sceneViewModel;
    private AlertCustomDialog mAlertDialog;
    private AlertCustomDialog mMenuDialog;
    private ZWaveNewSceneUpdateListener updateListener;
    private Handler updateHandler;
    /**
     * Index 0 holds the user name and index 1 the password. They are copied from the camera data
     * in onCreateView and replaced by either authentication dialog. send_zwave_cmd writes them
     * back into cd, and all three packet builders send them as tags 0x0E and 0x0F.
     */
    String[] Admin_data = new String[2];
    CameraData cd;
    /**
     * Only the first element goes on the wire, because the packet builder passes a length of 1
     * when it adds tag 0x01.
     */
    int[] channel_number = {0, 0};
    int schedule_method_value = 0;
    String fixed_time_return;
    String every_day_time_return;
    String every_week_time_return;
    int every_week_flag_return = 0;
    String start_epoch_string;
    String end_epoch_string;
    int start_time_epoch;
    int end_time_epoch;
    long start_epoch;
    long end_epoch;

    /**
     * Command templates share one layout: two command bytes, a two-byte big-endian length, then
     * that many payload bytes. In the first template the length is 0x0004 and four zero bytes
     * follow. The scene remove, run and disable commands write the scene id into index 7 of the
     * field array itself, so the id stays there until the next call overwrites it.
     */
    int[] GET_ALL_NODES_INFO_DATA = {0x00, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    int[] ROOM_GET_ALL_INFO_DATA = {0x00, 0xDA, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    int[] SCENE_ADD_DATA = {0x00, 0xDE, 0x00, 0x04, 0x45, 0x45, 0x45, 0x45};
    int[] SCENE_REMOVE_DATA = {0x00, 0xDF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x0A}; /* scene id! */
    int[] SCENE_SET_NAME_DATA = {0x00, 0xE0, 0x00, 0x08, 0x00, 0x00, 0x00, 0x04, 0x45, 0x46, 0x47, 0x48};
    /**
     * Command 23 rewrites the length bytes as the array length minus 2, so this 15-element
     * template goes out with index 2 = 0 and index 3 = 13, whatever its literal says.
     */
    int[] SCENE_SET_PARAMETERS_DATA = {0x00, 0xE1, 0x00, 0x80, 0x00, 0x00, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    int[] SCENE_GET_INFO_DATA = {0x00, 0xE2, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    int[] SCENE_GET_ALL_INFO_DATA = {0x00, 0xE3, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    int[] SCENE_TOTAL_SCENES = {0x00, 0xE4, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    int[] SCENE_DO_ACTION = {0x00, 0xE5, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    int[] SCENE_GET_STATUS = {0x00, 0xE6, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
    /**
     * Twelve elements long: index 7 receives the scene id and index 11 the status. The reply
     * handler checks for length 12 before it reads those two slots back.
     */
    int[] SCENE_DISABLE = {0x00, 0xE7, 0x00, 0x08, 0x00, 0x00, 0x00, 0x04, 0x00, 0x00, 0x00, 0x04};

    /**
     * Points at either req_set_type or req_get_type and is sent whole as tag 0xF8, so five bytes
     * go out with a first byte of 1 or 0.
     */
    int[] req_type;
    int[] send_cmd_data;
    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};

    /**
     * Ids passed to createDialog and compared in its switch; they are not shown to the user.
     */
    private static final int SET_PUSH_NODE_DIALOG = 2;
    private static final int SETTING_FAILED_DIALOG = 3;
    private static final int Authentication_dialog = 4;
    private static final int MODIFY_NODE_NAME_DIALOG = 5;
    private static final int ADD_FAILED_DIALOG = 6;
    private static final int REMOVE_FAILED_DIALOG = 7;
    private static final int GETTING_FAILED_DIALOG = 8;
    private static final int Change_SCENE_NAME = 0;
    private static final int ADD_SCENE_MAX_ERROR = 10;
    private static final int ADD_SCENE_GROUP_MAX_ERROR = 11;
    private static final int Time_Out = 1;
    /**
     * Compared with the byte length of the name as encoded by StringUtils.encodeNamebyGSSc, not
     * with its character count. A name that encodes to 24 bytes opens MODIFY_NODE_NAME_DIALOG, and
     * one of 23 bytes is sent.
     */
    private static final int SCENE_NAME_MAX_LENGTH = 23;

    /**
     * Filled by Parse_zwave_single_data from fixed offsets inside a reply's 0xF9 data tag.
     * parseSingleGenericType turns single_data_generic and single_data_specific into
     * single_support_device_name.
     */
    int single_data_generic;
    int single_data_specific;
    int single_data_node_index;
    int single_data_capability;
    int single_data_security;
    int single_data_reserved;
    int single_data_basic;
    int single_data_node_id;
    int single_data_node_name_have_data;
    String single_data_node_name;
    int single_data_num_cmds;
    String single_support_device_name;
    /**
     * Set by setUserVisibleHint, set true in onResume and false in onPause. A failed command reply
     * shows no dialog while it is false.
     */
    private boolean isVisibleToUser;
    Typeface font;
    /**
     * Static, so it outlives this fragment instance. onStop stores the first visible row here and
     * setListView scrolls back to it. -1 means there is no saved position.
     */
    public static int scrollPosision = -1;

    /**
     * Loading dialog, shown before network commands and dismissed in their result paths. onDestroy
     * sets it to null so that tasks finishing later skip it through their null checks.
     */
    LoadingDialog custom_dialog;
    /**
     * Shared by the delayed name send and connectStart, each of which replaces it. The failure
     * dialogs and the scene-list replies call removeCallbacksAndMessages(null) on it, which drops
     * only what is pending on the newest Handler.
     */
    Handler handler;
    /**
     * Set true before a name is sent or an image is picked, and cleared when a reply of type 25 or
     * 99 arrives.
     */
    boolean isWaitedForThread;

    String get_node_name;
    char num_event = 0;
    TextView device_type_name = null;
    EditText node_name = null;
    /**
     * false makes the name dialog create a scene (command 20), and true makes it rename
     * selete_scene_id (command 22). addScene clears it, menu item 13 sets it, and the delayed send
     * clears it again after sending.
     */
    boolean change_name = false;
    /**
     * Copied into index 11 of SCENE_DISABLE by command 29. The disable path from the scene view
     * model sends its own prepared array instead.
     */
    int disable_status = 0;
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_nodeName = Pattern.compile("^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$");
    String tmp_str;
    boolean resetText;
    int cursorPos = 0;
    int get_node_name_len;

    int send_cmd_status;
    int send_zwave_type;
    /**
     * Scene chosen from the settings menu. The rename send and the image-picker result (request
     * 15) both read it.
     */
    int  selete_scene_id;

    /**
     * Per-camera maps taken from shareData.nodeID_map under the keys camId+"scene" and
     * camId+"scene_gallery_path". They are filled only during the one-time conversion.
     */
    Map<String, String> scene_gallery_path;
    Map<String, String> scene_alarm_map;
    /**
     * Singleton shared with other screens. It holds the node and room maps, the parsed scene data,
     * the scene-count text view and the font helper.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    private boolean fullPage = false;

    /**
     * Posts the restore event addressed to the gateway activity, then finishes, and only then lets
     * the base class handle back.
     */
    @Override
    public void onBackPressed() {
        sendBackEventByEventBus();
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The order matters. Both view models must exist before cd is read, and cd must be set
        // before Admin_data, the button setup, checkSceneListSize and setListView, which all read
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.zwave_new_scene_view, container, false);
        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(getActivity().getAssets())); // for customize font!
        custom_dialog = new LoadingDialog(getActivity(), 17);
        custom_dialog.setAnimatorStartDelay(0);
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        viewModel = new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);
        sceneViewModel = new ViewModelProvider(this).get(NewScenePageViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();

        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        // When the stored camera has no video password, the one held by NewHomeMainPage's static
        // camera is copied in and saved back through the view model.
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }

        // Publishes this view model's device and room maps into the shared singleton, so other
        // screens read the same maps.
        shareData.node_info_map = sceneViewModel.getDeviceInfoMap();
        shareData.room_info_map = sceneViewModel.getRoomInfoMap();

        // Runs before setListView, so the adapter is created after any stored push and image maps
        // have been handed to the scene view model.
        convertScenePushDataToRealm();
        setAddSceneButton();
        setRemoveSceneButton();
        setBackButton();
        setAddSceneButtonforedHalfScreen();
        setRemoveSceneButtonforedHalfScreen();
        setPWErrorBtn();
        setGoToRoomBtn();
        binding.bigAddLayout.setOnClickListener(v -> addScene());
        // The half-screen layout is used only when the page is the old full page and the scene
        // title is hidden. Otherwise the half-screen add and remove buttons are hidden.
        if(!NewHomeMainPage.show_scene_title&&AppUtils.isUsingOldFullPage() ){
            binding.sceneTitleLayout.setVisibility(View.GONE);
            binding.sceneHalfScreenLayout.setVisibility(View.VISIBLE);
        }
        else{
            binding.addSceneHalfScreen.setVisibility(View.GONE);
            binding.removeSceneHalfScreen.setVisibility(View.GONE);
        }

        checkSceneListSize();
        setObserverEvents();
        // The adapter is created only once. onResume makes the same check, so whichever runs first
        // sets it.
        if(binding.recyclerView.getAdapter()==null){
            setListView();
        }
        return binding.getRoot();
    }
    /**
     * Tells GatewayMainPageActivity, through the base class's event bus helper, to restore its
     * state. The event carries this class's name as sender.
     */
    private void sendBackEventByEventBus(){
        EventMessage eventMessage = new EventMessage(this.getClass().getName(), GatewayMainPageActivity.class.getName());
        eventMessage.putBoolean("restoreStatus", true);
        sendMessageByEventBus(eventMessage);
    }


    /**
     * Posts a gotoRoom event to ConfioMainActivity through the default EventBus. It needs no
     * instance, so it is static.
     */
    private static void goToRoomClick(View view) {
        EventMessage eventMessage = new EventMessage(ZwaveNewScenePage.class.getName(), ConfioMainActivity.class.getName());
        eventMessage.putBoolean("gotoRoom", true);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Runs at most once per camera, guarded by AppUtils.isSceneConvert and marked done by
     * SceneConvertDone. It loads the serialized map from shared preferences when the singleton
     * lacks it, makes sure both per-camera sub-maps exist, and hands them to the scene view model.
     */
    private void convertScenePushDataToRealm(){
        if(!AppUtils.isSceneConvert(getActivity(),cd.camId)){
            Log.e("Eric","convert scene path to realm!!!!");
            String zwave_setting_new = cd.camId+"scene";
            // When deserializing throws IOException the map stays null, and the next check
            // replaces it with an empty HashMap.
            if (shareData.nodeID_map == null){
                SharedPreferences ZWAVE_PUSH_SETTING_INFO = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
                try {
                    // The default value is a serialized empty map, so an absent preference goes
                    // through the same deserialize call as a stored one.
                    shareData.nodeID_map = (Map<String, Map>) ObjectSerializer.deserialize(ZWAVE_PUSH_SETTING_INFO.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<String, Map<String, String>>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (shareData.nodeID_map == null)
                shareData.nodeID_map = new HashMap<String, Map>();

            // Creating a missing sub-map writes the whole nodeID_map to preferences at once, and a
            // second write follows if the gallery map is also new.
            if (shareData.nodeID_map.get(zwave_setting_new) == null) {
                scene_alarm_map = new HashMap<String, String>();
                shareData.nodeID_map.put(zwave_setting_new, scene_alarm_map);
                writeSettingsToFile();
            }else {
                scene_alarm_map = shareData.nodeID_map.get(zwave_setting_new);
            }

            String zwave_gallery_path_new = cd.camId+"scene_gallery_path";
            if (shareData.nodeID_map.get(zwave_gallery_path_new) == null){
                scene_gallery_path = new HashMap<String, String>();
                shareData.nodeID_map.put(zwave_gallery_path_new, scene_gallery_path);
                writeSettingsToFile();
            }else{
                scene_gallery_path = shareData.nodeID_map.get(zwave_gallery_path_new);
            }

            // The done flag is set only after both updates return, so an exception in either
            // leaves the conversion to run again next time.
            sceneViewModel.updateScenePushData(scene_alarm_map);
            sceneViewModel.updateSceneImagePath(scene_gallery_path);
            AppUtils.SceneConvertDone(getActivity(),cd.camId);
        }
    }

    /**
     * Each observer is bound to this fragment's lifecycle, so events stop arriving once it is no
     * longer active.
     */
    private void setObserverEvents() {
        // 27: do scene action
        sceneViewModel.getActionSceneEvent().observe(this, sceneID -> send_zwave_cmd(27, sceneID));

        // The disable event supplies a ready 12-element command and bypasses send_zwave_cmd by
        // filling the shared fields itself. The reply handler for type 29 then reads the scene id
        // from index 7 and the status from index 11.
        sceneViewModel.getDisableSceneEvent().observe(this, cmdData -> {
            send_cmd_data = cmdData;
            req_type = req_set_type;
            send_zwave_type = 29;
            new zwave_binery_on_off().execute(cd.camId);
        });

        // Closes the loading dialog. With hasFailCode, failReason is translated into a message by
        // FailCodeConverter. Without it, failReason is passed on as a command type, so 21 shows
        // the remove-failed dialog.
        sceneViewModel.getGetSceneInfoFailEvent().observe(this, sceneInfoBean -> {
            // The dialog's window may already be gone, so the exceptions a dismiss can throw here
            // are only logged. The same guard wraps every show and dismiss of custom_dialog below.
            try {
                if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                    custom_dialog.dismiss();
                }
            } catch (NullPointerException e) {
                Log.i(_TAG, e.toString());
            } catch (IllegalArgumentException e) {
                Log.i(_TAG, e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i(_TAG, e.toString());
            }
            if (sceneInfoBean.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String translate = FailCodeConverter.toString(getResources(), sceneInfoBean.failReason);
                new MessageDialog(getActivity(), title, translate).setCallback(dialog -> {
                }).show();
            } else {
                selete_show_dialog_type(sceneInfoBean.failReason);
            }
        });

        // Fired after the view model reloads scenes. It closes the loading dialog, updates the
        // layout and the shared count label, then redraws the list.
        sceneViewModel.getRefreshList().observe(this, scene -> {
            try {
                if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                    custom_dialog.dismiss();
                }
            } catch (NullPointerException e) {
                Log.i(_TAG, e.toString());
            } catch (IllegalArgumentException e) {
                Log.i(_TAG, e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i(_TAG, e.toString());
            }
            checkSceneListSize();
            if (shareData.scene_txt != null) {
                shareData.scene_txt.setText("" + sceneViewModel.getSceneInfo(cd.camId).size());
            }
            refreshList();
        });

        // In remove mode, and only while the fragment is visible, a tap asks for confirmation
        // before sending command 21. Otherwise the tap opens the settings menu for that scene.
        sceneViewModel.getClickSceneSettingEvent().observe(this, sceneItemBean -> {
            if(sceneViewModel.getRemoveStatus()&&isVisible()){
                AlertCustomDialog builder = new AlertCustomDialog(getActivity());
                builder.setMessage(R.string.remove_the_scene);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    try{
                    Log.i(_TAG, "remove scene id " + sceneItemBean.getSceneID());
                    // Remove mode is left and the list redrawn before the command is sent, so the
                    // items lose their remove state at once.
                    sceneViewModel.changeRemoveStatus();
                    refreshList();
                    send_zwave_cmd(21, sceneItemBean.getSceneID());
                    }catch (ArrayIndexOutOfBoundsException e){
                        mAlertDialog = createDialog(REMOVE_FAILED_DIALOG);
                        mAlertDialog.show();
                    }
                });
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                });
                builder.create().show();
            }else {
                createMenuDialog(sceneItemBean);
            }
        });

        // The task's constructor reads the push packet and count from the view model on the main
        // thread when this event arrives.
        sceneViewModel.getClickScenePushEvent().observe(this, view -> {
            new SetZwaveScenePushSettingstatusTask().execute(cd.camId);
        });

        // Only users allowed to modify continue. The scene is selected in the shared view model
        // first, and the editor fragment, given an empty bundle, opens 200 ms later with request
        // code 11.
        sceneViewModel.getGotoSceneSettingEvent().observe(this, sceneItemBean -> {
            if (checkUserAuthority()) {
                viewModel.selectSceneInfo(sceneItemBean.getSceneID());
                Intent ZwaveSceneIfThenWhenIntent = new Intent();
                ZwaveSceneIfThenWhenIntent.setClass(getActivity(), ZwaveSceneIfThenWhen.class);
                new Handler().postDelayed(() -> {
                    SceneIfThenWhenFragment sceneIfThenWhenFragment = SceneIfThenWhenFragment.newInstance(new Bundle());
                    startFragmentForResult(R.id.rightFrameLayout, sceneIfThenWhenFragment, 11);
                },200);
            }
        });
    }

    /**
     * Returns true for cameras without user management. When the camera has it, returns false and
     * shows a toast unless the user's authority allows modifying.
     */
    private boolean checkUserAuthority() {
        if (CameraUtils.isSupportUserManagement(cd)) {
            if (AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
                return true;
            } else {
                ToastUtil.getInstance().showToast(getActivity(), R.string.authority_not_allowed);
                return false;
            }
        }
        return true;
    }

    /**
     * Only records the first visible row into the static scrollPosision so setListView can restore
     * it; it detaches no observers.
     */
    private void removeObserverEvents() {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (mLayoutManager != null) {
            scrollPosision = mLayoutManager.findFirstVisibleItemPosition();
        }
    }


    /**
     * Reuses the room edit layout and relabels its three buttons. Add renames (item 13), move
     * resets the dynamic icon (item 18) and remove changes the picture (item 15).
     */
    private void createMenuDialog(SceneInfo sceneInfoBean) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit, null);
        Button addButton = view.findViewById(R.id.room_add_bt);
        Button moveButton = view.findViewById(R.id.room_move_bt);
        Button removeButton = view.findViewById(R.id.room_remove_bt);
        // Users who may not modify lose only the rename button; icon and picture changes stay
        // available.
        if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
            addButton.setVisibility(View.GONE);
        }

        addButton.setText(getResources().getString(R.string.rename_scene));
        moveButton.setText(getResources().getString(R.string.dynamic_icon));
        removeButton.setText(getResources().getString(R.string.change_picture));
        // mMenuDialog is assigned before show, so it is set by the time any button can be tapped.
        addButton.setOnClickListener(v -> {
            onContextItemSelected(13, sceneInfoBean);
            mMenuDialog.dismiss();
        });

        moveButton.setOnClickListener(v -> {
            onContextItemSelected(18, sceneInfoBean);
            mMenuDialog.dismiss();
        });
        removeButton.setOnClickListener(v -> {
            onContextItemSelected(15, sceneInfoBean);
            mMenuDialog.dismiss();
        });
        mMenuDialog = new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.settings))
                .setCancelable(false)
                .setView(view)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                }).create();
        mMenuDialog.show();

    }

    // 13: rename scene, 15: pick scene picture, 18: reset scene icon
    public void onContextItemSelected(int menuItemId, SceneInfo sceneItemBean) {
        // Each case reads sceneItemBean, so the caller must pass the scene the menu was opened
        // for.
        int sceneId;
        switch (menuItemId) {
            // Marks the next name dialog as a rename, stores the scene id, forces the soft
            // keyboard open and shows the name prompt.
            case 13:
                change_name = true;
                if (device_type_name != null) {
                    device_type_name.setText(getResources().getString(R.string.rename_scene));
                }
                selete_scene_id = sceneItemBean.getSceneID();
                InputMethodManager inputMethodManager1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager1.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
                mAlertDialog = createDialog(Change_SCENE_NAME);
                mAlertDialog.show();
                break;
            case 15:
                // Without read permission it only requests it (request code 1) and opens no
                // picker, so the user has to choose the item again after granting.
                int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) { // 有无读写权限
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        //什么也不做
                    }
                    ActivityCompat.requestPermissions(
                            getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1
                    );
                } else {
                    // notCloseFragment stays true while the picker is open, and onResume resets it
                    // to false when the fragment returns.
                    viewModel.notCloseFragment.setValue(true);
                    isWaitedForThread = true;
                    selete_scene_id = sceneItemBean.getSceneID();
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 15);//选择图片
                }
                break;
            // Clears the scene's custom image path in the view model and redraws, so the item
            // falls back to its default icon.
            case 18:
                sceneId = sceneItemBean.getSceneID();
                sceneViewModel.removeScenePath(sceneId);
                refreshList();
                break;
            default:
                break;
        }
    }
    /**
     * Waits 100 ms, then calls notifyDataSetChanged on the adapter.
     */
    private void refreshList(){
        binding.recyclerView.postDelayed(() -> {
            if (binding.recyclerView.getAdapter() != null) {
                // RecyclerView throws IllegalStateException if notified while computing layout, so
                // in that case the notify is posted to run after the current pass.
                if (binding.recyclerView.isComputingLayout()) {
                    binding.recyclerView.post(() -> binding.recyclerView.getAdapter().notifyDataSetChanged());
                } else {
                    if (binding.recyclerView.getAdapter() != null) {
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }, 100);
    }

    /**
     * Sets every visibility on the page from the current scene count, the user's modify right and
     * the page layout. It needs the fragment attached, because it looks up tip_btn in the
     * activity.
     */
    private void checkSceneListSize() {
        Log.d("EricTest","checkSceneListSize: sceneViewModel.getSceneInfo(cd.camId).size():"+sceneViewModel.getSceneInfo(cd.camId).size());
        // With at least one scene the list shows and the big add area hides. Add and remove appear
        // only for users allowed to modify, on the half-screen or the title bar depending on the
        // layout.
        if(sceneViewModel.getSceneInfo(cd.camId).size()>0){
            binding.bigAddLayout.setVisibility(View.GONE);
            if(!AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())&& CameraUtils.isSupportUserManagement(cd)){
                if(!NewHomeMainPage.show_scene_title&&AppUtils.isUsingOldFullPage() ){
                    // tip_btn belongs to the activity's layout, so it is looked up there rather
                    // than through the binding.
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.VISIBLE);
                    binding.addSceneHalfScreen.setVisibility(View.GONE);
                    binding.removeSceneHalfScreen.setVisibility(View.GONE);
                }
                else{
                    binding.sceneAddButton.setVisibility(View.GONE);
                    binding.sceneRemoveButton.setVisibility(View.GONE);
                }

            }else {
                if(!NewHomeMainPage.show_scene_title&&AppUtils.isUsingOldFullPage() ){
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.VISIBLE);
                    binding.addSceneHalfScreen.setVisibility(View.VISIBLE);
                    binding.removeSceneHalfScreen.setVisibility(View.VISIBLE);
                }
                else{
                    binding.sceneAddButton.setVisibility(View.VISIBLE);
                    binding.sceneRemoveButton.setVisibility(View.VISIBLE);
                }

            }
            // The back button shows on phones and hides on tablets, and only when the new
            // full-page back button is in use.
            if(AppUtils.isUsingNewFullPageBackBtn()){
                if(SplashScreen.isTablet){
                    binding.sceneBackButton.setVisibility(View.GONE);
                }else{
                    binding.sceneBackButton.setVisibility(View.VISIBLE);
                }
            }

            binding.recyclerView.setVisibility(View.VISIBLE);
        }else{
            // With no scenes the list, add and remove buttons hide. The big add area shows only
            // for users who may modify, so a restricted user sees neither the list nor a way to
            // add.
            if(!AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())&& CameraUtils.isSupportUserManagement(cd)){
                if(!NewHomeMainPage.show_scene_title&&AppUtils.isUsingOldFullPage() ){
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);
                    binding.addSceneHalfScreen.setVisibility(View.GONE);
                    binding.removeSceneHalfScreen.setVisibility(View.GONE);
                }
                else{
                    binding.sceneAddButton.setVisibility(View.GONE);
                    binding.sceneRemoveButton.setVisibility(View.GONE);
                }
                binding.bigAddLayout.setVisibility(View.GONE);
            }else{
                if(!NewHomeMainPage.show_scene_title&&AppUtils.isUsingOldFullPage() ){
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);
                    binding.addSceneHalfScreen.setVisibility(View.GONE);
                    binding.removeSceneHalfScreen.setVisibility(View.GONE);
                }
                else{
                    binding.sceneAddButton.setVisibility(View.GONE);
                    binding.sceneRemoveButton.setVisibility(View.GONE);
                }
                binding.bigAddLayout.setVisibility(View.VISIBLE);
            }

            // With no scenes the back button becomes INVISIBLE, keeping its space, unless fullPage
            // is set.
            if(AppUtils.isUsingNewFullPageBackBtn()&&!fullPage){
                binding.sceneBackButton.setVisibility(View.INVISIBLE);
            }
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The full-page and half-screen warning icons share one handler.
     */
    private void setPWErrorBtn() {
        binding.pwErrorWarning.setOnClickListener(v -> doPWErrorEvent());
        binding.pwErrorWarningHalfScreen.setOnClickListener(v -> doPWErrorEvent());
    }

    /**
     * Reloads the camera from the view model. Gateway models ask for admin credentials in place;
     * other models send the user to the camera info screen.
     */
    private void doPWErrorEvent() {
        CameraData cd = viewModel.getCurrentCameraDataFromRealm();
        if (CameraUtils.isSupportGateway(cd.model_id)) {
            showPasswordWarningDialogWithGateway();
        } else {
            showPasswordWarningDialog();
        }
    }

    /**
     * OK opens NewHomeControlInfo with the current camera and needFocusVideoPWEdit set. It uses
     * request code 1, which onActivityResult leaves to its default branch.
     */
    private void showPasswordWarningDialog() {
        new AlertCustomDialog(getActivity())
                .setMessage(R.string.zwavedevice_connection_fail_with_wrong_password)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Animation set by overridePendingTransition: push-up in and out, applied to
                    // the activity's transition.
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                    intent.putExtras(mBundle);
                    intent.setClass(getActivity(), NewHomeControlInfo.class);
                    intent.putExtra("needFocusVideoPWEdit", true);
                    startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * The positive button's listener is replaced after show, so the handler can keep the dialog
     * open on empty input and close it only when both fields are filled.
     */
    @SuppressLint("InflateParams")
    private void showPasswordWarningDialogWithGateway() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View loginView = inflater.inflate(R.layout.authentication_dialog, null);
        final EditText admin_account = loginView.findViewById(R.id.username_edit);
        final EditText admin_pw = loginView.findViewById(R.id.password_edit);
        AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.authentication)
                .setView(loginView)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    //==========do nothing=========
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    //==========do nothing=========
                }).create();
        alertDialog.show();
        // getButton is called after show because the dialog's buttons are available only once it
        // is shown.
        Button positionButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean wantToCloseDialog = false;
                String model_camId;
                String originUserName;
                String originPassword;
                String model_account = admin_account.getText().toString();
                String model_password = admin_pw.getText().toString();

                // update camera password to database //
                if (model_account.isEmpty()) {
                    // An empty field only changes that field's hint, and the dialog stays open for
                    // another try.
                    admin_account.setHint(R.string.video_password_cant_empty);
                } else if (model_password.isEmpty()) {
                    admin_pw.setHint(R.string.video_password_cant_empty);
                } else {
                    cd = viewModel.getCurrentCameraDataFromRealm();
                    model_camId = cd.camId;
                    // Both strings go through AESUtils.encryptDecryptString before being stored.
                    // The same result is written to Admin_data, cd, the view model's admin data
                    // and its video password.
                    originUserName = AESUtils.encryptDecryptString(model_account.getBytes());
                    originPassword = AESUtils.encryptDecryptString(model_password.getBytes());
                    Admin_data[0] = cd.save_account = originUserName;
                    Admin_data[1] = cd.save_password = cd.password = originPassword;
                    viewModel.updateVideoPasswordByCamId(model_camId, originPassword);
                    viewModel.updateAdminDataByCamId(model_camId, originUserName, originPassword);
                    // Marks the password as correct and reconnects the camera at once, with the
                    // current authority, using the new credentials.
                    NewHomeMainPage.isCurrentVideoPWCorrect = true;
                    CamreaConnecttionTask camreaConnecttionTask = new CamreaConnecttionTask();
                    camreaConnecttionTask.setAuthority(viewModel.getCurrentAuthority());
                    camreaConnecttionTask.execute(cd);
                    wantToCloseDialog = true;
                }
                if (wantToCloseDialog)
                    alertDialog.dismiss();
            }
        });
    }


    /**
     * Keeps isVisibleToUser in step with the visibility hint the base class receives.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Builds a main-thread Handler for ZWaveNewSceneUpdateListener. Message 5678 marks the
     * password wrong and shows the warning, 1234 reconnects the camera, and 5566 redraws the list.
     */
    private void startUpdateHandler() {
        updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 5678:
                        NewHomeMainPage.isCurrentVideoPWCorrect = false;
                        setPasswordWarningVisibility(View.VISIBLE);
                        break;
                    case 1234:
                        connectStart();
                        break;
                    case 5566:
                        refreshList();
                        break;
                }
            }
        };
        // The listener is created only after the handler, because its constructor takes the
        // handler.
        runDeviceUpdateListener();
    }

    /**
     * Stops any running listener first, so repeated onResume calls leave one listener running.
     */
    private void runDeviceUpdateListener() {
        stopDeviceUpdate();
        updateListener = new ZWaveNewSceneUpdateListener(updateHandler);
        updateListener.start();
    }

    /**
     * closeListening is called and the reference dropped, so a second call does nothing.
     */
    private void stopDeviceUpdate() {
        if (updateListener != null) {
            updateListener.closeListening();
            updateListener = null;
            Log.e(_TAG, "devicesUpdateListener close");
        }
    }

    /**
     * Updates the warning icon from the shared password flag, then reconnects the camera after 50
     * ms with freshly loaded camera data.
     */
    private void connectStart() {
        if (NewHomeMainPage.isCurrentVideoPWCorrect) {
            setPasswordWarningVisibility(View.GONE);
        } else {
            setPasswordWarningVisibility(View.VISIBLE);
        }
        // This replaces the shared handler field. A pending name send posted on the previous
        // handler can then no longer be removed through it.
        handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                cd = viewModel.getCurrentCameraDataFromRealm();
                if (cd.password == null) {
                    cd.password = NewHomeMainPage.cd.password;
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                }

                CamreaConnecttionTask camreaConnecttionTask = new CamreaConnecttionTask();
                camreaConnecttionTask.setAuthority(viewModel.getCurrentAuthority());
                camreaConnecttionTask.execute(cd);
            }
        };
        handler.postDelayed(r, 50);
    }

    /**
     * Resets the image-picker flag, updates the warning icon, starts the update listener after 50
     * ms, reconnects and makes sure the list has an adapter.
     */
    @Override
    public void onResume() {
        Log.d(_TAG, "onResume");
        // A true value is left over from picking an image; clearing it on return ends that state.
        if(viewModel.notCloseFragment.getValue() == Boolean.TRUE){
            viewModel.notCloseFragment.setValue(false);
        }

        if (NewHomeMainPage.isCurrentVideoPWCorrect) {
            setPasswordWarningVisibility(View.GONE);
        } else {
            setPasswordWarningVisibility(View.VISIBLE);
        }
        // The listener starts on a 50 ms delay, while connectStart is called straight away and
        // posts its own 50 ms reconnect.
        Runnable task = new Runnable() {
            public void run() {
                startUpdateHandler();
            }
        };
        Handler handler = new Handler();
        int updateDelay = 50;
        handler.postDelayed(task, updateDelay);
        connectStart();
        if(binding.recyclerView.getAdapter()==null){
            setListView();
        }
        isVisibleToUser = true;
        super.onResume();
    }

    /**
     * isVisibleToUser is cleared after the base class pauses, so replies arriving while paused
     * show no failure dialogs.
     */
    @Override
    public void onPause() {
        Log.d(_TAG, "onPause");
        super.onPause();
        isVisibleToUser = false;
    }

    /**
     * Leaves remove mode, stops the update listener and saves the scroll position, in that order,
     * before the base class stops.
     */
    @Override
    public void onStop() {
        Log.d(_TAG, "onStop");
        sceneViewModel.resetRemoveStatus();
        stopDeviceUpdate();
        removeObserverEvents();
        super.onStop();
    }

    /**
     * Setting custom_dialog to null makes later task callbacks skip their dialog calls through the
     * null checks.
     */
    @Override
    public void onDestroy() {
        Log.d(_TAG, "onDestroy");
        custom_dialog = null;
        super.onDestroy();
    }

    /**
     * Wraps SceneItemListAdapter in a drag-and-drop adapter. Dragging starts on long press only,
     * with a 150 ms start animation, 0.8 alpha and 1.1 scale, and the saved scroll position is
     * restored afterwards.
     */
    private void setListView() {
        RecyclerView rv = binding.recyclerView;
        RecyclerViewDragDropManager recyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // With initiate-on-move off and long press on, a plain swipe scrolls the list instead of
        // starting a drag.
        recyclerViewDragDropManager.setInitiateOnMove(false);
        recyclerViewDragDropManager.setInitiateOnLongPress(true);
        recyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        recyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        recyclerViewDragDropManager.setDraggingItemScale(1.1f);
        PreLoadLayoutManager mLayoutManager = new PreLoadLayoutManager(getActivity());
        rv.setLayoutManager(mLayoutManager);
        binding.recyclerView.addItemDecoration(new LinearDecoration(15));
        rv.setAdapter(recyclerViewDragDropManager.createWrappedAdapter(new SceneItemListAdapter(sceneViewModel, cd.camId)));
        recyclerViewDragDropManager.attachRecyclerView(rv);
        // scrollToPosition runs after the adapter is set so the position refers to existing rows.
        if (scrollPosision != -1) {
            rv.scrollToPosition(scrollPosision);
        }
    }

    /**
     * Asks the activity view model to return the scene page to half size, instead of finishing.
     */
    private void setBackButton() {
        binding.sceneBackButton.setSelected(true);
        binding.sceneBackButton.setOnClickListener(v -> {
            viewModel.changeToHalfByPage(NewHomeMainPageViewModel.PageType.SCENE);
        });
    }

    /**
     * Uses INVISIBLE so the button keeps its space. This reads getCurrentAuthority, whereas
     * checkSceneListSize reads getUserAuthority and may later set the same button GONE or VISIBLE.
     */
    private void setRemoveSceneButton() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.sceneRemoveButton.setVisibility(View.INVISIBLE);
        } else {
            binding.sceneRemoveButton.setVisibility(View.VISIBLE);
        }

        binding.sceneRemoveButton.setOnClickListener(v -> changeRemoveSceneStatus());
    }

    private void setRemoveSceneButtonforedHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.removeSceneHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.removeSceneHalfScreen.setVisibility(View.VISIBLE);
        }

        binding.removeSceneHalfScreen.setOnClickListener(v -> changeRemoveSceneStatus());
    }


    /**
     * Toggles remove mode in the scene view model and redraws so the items show or hide their
     * remove state.
     */
    private void changeRemoveSceneStatus() {
        sceneViewModel.changeRemoveStatus();
        refreshList();
    }

    private void setAddSceneButton() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.sceneAddButton.setVisibility(View.INVISIBLE);
        } else {
            binding.sceneAddButton.setVisibility(View.VISIBLE);
        }

        binding.sceneAddButton.setOnClickListener(v -> addScene());
    }

    /**
     * The limit is 30 scenes, or 60 when the camera supports hotkeys and groups, counted against
     * the view model's combined scene and hotkey total. For example, a hotkey-capable camera at 60
     * gets the group-limit error, and one at 59 gets the name prompt.
     */
    private void addScene() {
        int FINAL_MAX_SCENE = 30;
        change_name = false;

        // FINAL_MAX_SCENE being 60 also decides which error dialog is chosen below.
        if (CameraUtils.isSupportHotkeyAndGroup(cd)) {
            FINAL_MAX_SCENE = 60;
        }

        // The error appears when the combined count equals the limit; any other count goes on to
        // the name prompt.
        if (FINAL_MAX_SCENE == viewModel.getSceneAndHotketTotalSize()) {
            if (FINAL_MAX_SCENE == 60) {
                mAlertDialog = createDialog(ADD_SCENE_GROUP_MAX_ERROR);
                mAlertDialog.show();
            } else {
                mAlertDialog = createDialog(ADD_SCENE_MAX_ERROR);
                mAlertDialog.show();
            }
        } else {
            // device_type_name still points at the last name dialog's view, if one was made;
            // createDialog inflates a new one right after.
            if (device_type_name != null) {
                device_type_name.setText(getResources().getString(R.string.scene_create) + "\n" + "    " + getResources().getString(R.string.please_name_the_scene));
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
            mAlertDialog = createDialog(Change_SCENE_NAME);
            mAlertDialog.show();
        }
    }
    /**
     * Same rule as setAddSceneButton, applied to the half-screen copy of the button.
     */
    private void setAddSceneButtonforedHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.addSceneHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.addSceneHalfScreen.setVisibility(View.VISIBLE);
        }

        binding.addSceneHalfScreen.setOnClickListener(v -> addScene());
    }

    /**
     * The half-screen icon is touched only while the room title is hidden.
     */
    private void setPasswordWarningVisibility(int visibility) {
        binding.pwErrorWarning.setVisibility(visibility);
        // show_room_title is read with get(), so it is a holder object rather than a plain
        // boolean.
        if(!NewHomeMainPage.show_room_title.get()) {
            binding.pwErrorWarningHalfScreen.setVisibility(visibility);
        }
    }

    private void setGoToRoomBtn() {

    }

    /**
     * Each call inflates and returns a new dialog, which callers keep in mAlertDialog and show. An
     * id outside the listed cases returns null.
     */
    @SuppressLint("InflateParams")
    private AlertCustomDialog createDialog(int id) {
        switch (id) {
            // node_name and device_type_name are reassigned to this dialog's views. addScene,
            // onContextItemSelected and Parse_zwave_single_data write to whichever dialog was made
            // last.
            case Change_SCENE_NAME:
                LayoutInflater factory = LayoutInflater.from(getActivity());
                View textEntryView = factory.inflate(R.layout.zwave_change_node_name, null);
                node_name = textEntryView.findViewById(R.id.node_name);
                // This input type is applied only to the name field in this prompt.
                node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                device_type_name = textEntryView.findViewById(R.id.support_type_name_txt);
                device_type_name.setTextSize(18);
                String title = "";
                String message = "";
                // The title is set only while the fragment is added, so a detached fragment gets
                // an empty title and message.
                if (!change_name) {
                    if (isAdded()) {
                        title = getActivity().getResources().getString(R.string.scene_create);
                        message = getResources().getString(R.string.please_name_the_scene);
                        device_type_name.setText(message);
                    }
                } else if (isAdded()) {
                    title = getActivity().getResources().getString(R.string.rename_scene);
                    device_type_name.setText(getResources().getString(R.string.rename_scene));
                    device_type_name.setVisibility(View.GONE);
                }
                device_type_name.setVisibility(View.GONE);
                // EditTextLimitWatcher watches each edit to the name field.
                node_name.addTextChangedListener(new EditTextLimitWatcher(getActivity(), node_name));
                return new AlertCustomDialog(getActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setView(textEntryView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Checks run in this order: same name as a scene of this camera
                            // (ignoring case), empty or blank, same as a hotkey name, then encoded
                            // length over 23. Each rejection shows a message whose OK reopens a
                            // new name prompt.
                            int j;
                            boolean isExit = false;
                            get_node_name = node_name.getText().toString();
                            get_node_name_len = StringUtils.encodeNamebyGSSc(get_node_name).length;
                            // Compares with equalsIgnoreCase, so "abc" is rejected when a scene
                            // "ABC" exists.
                            for (j = 0; j < sceneViewModel.getSceneInfo(cd.camId).size(); j++) {
                                if (get_node_name.equalsIgnoreCase((sceneViewModel.getSceneInfo(cd.camId).get(j).getSceneName()))){
                                    isExit = true;
                                    break;
                                }
                            }

                            if (isExit){
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.scene_name_can_not_be_the_same)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                            mAlertDialog = createDialog(Change_SCENE_NAME);
                                            mAlertDialog.show();
                                        })
                                        .create()
                                        .show();
                            } else if (1 == get_node_name_len || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
                                // An encoded length of 1 is handled the same way as an empty or
                                // all-space name.
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.scene_name_can_not_empty)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                            mAlertDialog = createDialog(Change_SCENE_NAME);
                                            mAlertDialog.show();
                                        })
                                        .create()
                                        .show();
                            } else if (viewModel.checkScneNameWithHotkeyNameSame(get_node_name)) {
                                    // viewModel checks the typed name against the hotkey names,
                                    // since scenes and hotkeys count toward the same limit.
                                    new AlertCustomDialog(getActivity())
                                            .setTitle(R.string.scene_name_can_not_be_the_same)
                                            .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                                mAlertDialog = createDialog(Change_SCENE_NAME);
                                                mAlertDialog.show();
                                            })
                                            .create()
                                            .show();
                            } else {
                                // Example: a name that encodes to 30 bytes opens the too-long
                                // dialog, whose OK reopens the prompt.
                                if (SCENE_NAME_MAX_LENGTH < get_node_name_len) {
                                    mAlertDialog = createDialog(MODIFY_NODE_NAME_DIALOG);
                                    mAlertDialog.show();
                                } else {
                                    if (getActivity() != null) {
                                        InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (systemService != null && node_name != null) {
                                            systemService.hideSoftInputFromWindow(node_name.getWindowToken(), 0);
                                        }
                                    }
                                    // Builds send_cmd_data with room for the header. Create
                                    // reserves 4 leading slots and rename 8, with slot 7 later
                                    // taking the scene id. A name that encodes to 5 bytes gives 9
                                    // elements for create (name in 4..8) or 13 for rename (name in
                                    // 8..12).
                                    int arraySize;
                                    int startIndex;
                                    if (!change_name) {
                                        arraySize = get_node_name_len + 4;
                                        send_cmd_data = new int[arraySize];
                                        startIndex = 4;
                                    } else {
                                        arraySize = get_node_name_len + 8;
                                        send_cmd_data = new int[arraySize];
                                        startIndex = 8;
                                    }
                                    // The name is encoded a second time here, giving the same
                                    // bytes whose length sized the array.
                                    byte[] nameBytes = StringUtils.encodeNamebyGSSc(get_node_name);
                                    int index = 0;
                                    for (j = startIndex; j < arraySize; j++) {
                                        send_cmd_data[j] = nameBytes[index];
                                        index++;
                                    }
                                    // The loading dialog appears before the 500 ms delay, so it
                                    // covers both the wait and the request.
                                    try {
                                        if ((custom_dialog != null) && (!custom_dialog.isShowing())) {
                                            custom_dialog.show();
                                        }
                                    } catch (NullPointerException e) {
                                        Log.i(_TAG, e.toString());
                                    } catch (IllegalArgumentException e) {
                                        Log.i(_TAG, e.toString());
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i(_TAG, e.toString());
                                    }
                                    // Sends after 500 ms through the shared handler. Failure
                                    // dialogs that clear this handler also drop a send still
                                    // pending.
                                    handler = new Handler();
                                    final Runnable r = new Runnable() {
                                        public void run() {
                                            isWaitedForThread = true;
                                            if (!change_name) {
                                                send_zwave_cmd(20, 0);
                                            } else {
                                                send_zwave_cmd(22, selete_scene_id);
                                            }
                                            // Cleared right after sending, so the next prompt
                                            // creates a scene unless item 13 sets it again.
                                            change_name = false;
                                        }
                                    };
                                    handler.postDelayed(r, 500);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            // Cancel hides the keyboard that addScene or item 13 forced open, and
                            // sends nothing.
                            InputMethodManager c = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            c.hideSoftInputFromWindow(node_name.getWindowToken(), 0);
                        })
                        .create();

            // OK removes any runnables pending on the shared handler.
            case Time_Out:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.sd_wait_timeout)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case MODIFY_NODE_NAME_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.scene_name_exceeds_max_length)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            mAlertDialog = createDialog(Change_SCENE_NAME);
                            mAlertDialog.show();
                        })
                        .setCancelButtonGone()
                        .create();
            // OK also drops pending runnables on the shared handler, like the other failure
            // dialogs.
            case SETTING_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.set_zwave_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            // Asks for admin credentials and checks them with GetOtherSettingsSupportinfoTask.
            // Cancel finishes the activity.
            case Authentication_dialog:
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View authentication_dialog_view = inflater.inflate(R.layout.authentication_dialog, null);
                final EditText admin_account = authentication_dialog_view.findViewById(R.id.username_edit);
                final EditText admin_pw = authentication_dialog_view.findViewById(R.id.password_edit);
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(authentication_dialog_view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // The typed values go through AESUtils.encryptDecryptString before
                            // being stored in Admin_data, which the task then sends.
                            Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());
                            // An empty user name after conversion shows an error whose OK reopens
                            // this dialog; a missing camera is only logged.
                            if (cd != null) {
                                if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
                                    new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok,
                                            (dialog1, which1) -> {
                                                mAlertDialog = createDialog(Authentication_dialog);
                                                mAlertDialog.show();
                                            }).Show();
                                }
                            } else {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }
                            InputMethodManager c = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            c.hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            InputMethodManager c = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            c.hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                            // Cancelling authentication closes the whole activity, not only the
                            // dialog.
                            getActivity().finish();
                        })
                        .create();
            // Inflates the push temperature layout and fills its spinner from
            // R.array.zwave_big_small_than, starting at the first entry.
            case SET_PUSH_NODE_DIALOG:
                LayoutInflater factory_temperature = LayoutInflater.from(getActivity());
                final View thermostat_temperature = factory_temperature.inflate(R.layout.zwave_push_temperature_dialog, null);
                final EditText temperature_number = thermostat_temperature.findViewById(R.id.temp_edit);
                Spinner spinner;
                spinner = thermostat_temperature.findViewById(R.id.zwave_spinner);
                ArrayAdapter<CharSequence> adapter_push = ArrayAdapter.createFromResource(getActivity(), R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
                adapter_push.setDropDownViewResource(R.layout.spinner_layout);
                spinner.setAdapter(adapter_push);
                spinner.setSelection(0);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Both buttons only close the dialog; the spinner choice and temperature field are
                // not read here.
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.the_device_is_included_please_name_the_device)
                        .setView(thermostat_temperature)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .create();

            // Shown by addScene when 30 scenes exist on a camera without hotkey support.
            case ADD_SCENE_MAX_ERROR:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_number_of_scene)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                        })
                        .setCancelButtonGone()
                        .create();

            case ADD_SCENE_GROUP_MAX_ERROR:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_number_of_scene_hotkey)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                        })
                        .setCancelButtonGone()
                        .create();
            case ADD_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_add_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case REMOVE_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_remove_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            // OK drops pending runnables and then triggers the activity's back handling, so a
            // failed read leaves the screen.
            case GETTING_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.get_zwave_info_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            // getActivity is checked because the fragment may have detached while
                            // the dialog was open.
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            // Callers that call show directly on the result need an id listed above.
            default:
                return null;
        }

    }


    /**
     * Fills the shared fields for one command type and starts the network task. For 20 and 22,
     * send_cmd_data must already hold the header slots and name bytes built by the name dialog. A
     * type not listed reuses whatever send_cmd_data and req_type already hold.
     */
    public void send_zwave_cmd(int ZwaveCmdType, int scene_id) {
        int data_size;
        // Admin_data is copied into cd first, so the camera object carries the credentials used in
        // this packet.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        switch (ZwaveCmdType) {
            case 5: // get all nodes info
                send_cmd_data = GET_ALL_NODES_INFO_DATA;
                req_type = req_get_type;
                break;
            case 19: // get all rooms info
                send_cmd_data = ROOM_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            case 20: // add scene, send_cmd_data already holds the name
                // The length is the array length minus the 4 header slots, written big-endian into
                // slots 2 and 3. A 9-element create array gives 5, so slot 2 = 0 and slot 3 = 5.
                data_size = send_cmd_data.length - 4;
                Log.i("Qoo", "name size = " + data_size);

                // Slot 1 takes the add command byte; slot 0 stays 0 from array creation.
                send_cmd_data[1] = 0xDE;
                send_cmd_data[2] = (byte) (data_size >> 8);
                send_cmd_data[3] = (byte) (data_size & 0xff);

                req_type = req_set_type;
                break;
            case 21: // remove scene
                try {
                    if ((custom_dialog != null) && (!custom_dialog.isShowing())) {
                        custom_dialog.show();
                    }
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }
                // Remove shows the loading dialog itself, because the confirmation path that calls
                // it shows none.
                send_cmd_data = SCENE_REMOVE_DATA;
                // The int id is stored as is; the packet builder decides how it becomes a byte.
                send_cmd_data[7] = scene_id;
                req_type = req_set_type;
                break;
            case 22: // rename scene, send_cmd_data already holds the name
                data_size = send_cmd_data.length - 4;
                Log.i("Qoo", "rename size = " + data_size);

                send_cmd_data[1] = 0xE0;
                send_cmd_data[2] = (byte) (data_size >> 8);
                send_cmd_data[3] = (byte) (data_size & 0xff);
                // Rename also writes the scene id into slot 7, inside the 4 extra slots the dialog
                // reserved. A 13-element array gets length 9.
                send_cmd_data[7] = scene_id;
                req_type = req_set_type;
                break;
            case 23: // set scene parameters
                send_cmd_data = SCENE_SET_PARAMETERS_DATA;
                // Unlike add and rename, this length subtracts only 2, giving 13 for the
                // 15-element template.
                data_size = send_cmd_data.length - 2;
                Log.i("Qoo", "Packet size = " + data_size);

                send_cmd_data[2] = (byte) (data_size >> 8);
                send_cmd_data[3] = (byte) (data_size & 0xff);
                req_type = req_set_type;
                break;
            case 24: // get scene info
                send_cmd_data = SCENE_GET_INFO_DATA;
                req_type = req_get_type;
                break;
            case 25: // get all scenes info
                send_cmd_data = SCENE_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            case 26: // total scenes
                send_cmd_data = SCENE_TOTAL_SCENES;
                req_type = req_get_type;
                break;
            case 27: // do scene action
                send_cmd_data = SCENE_DO_ACTION;
                send_cmd_data[7] = scene_id;
                req_type = req_set_type;
                break;
            case 28: // get scene status
                send_cmd_data = SCENE_GET_STATUS;
                req_type = req_get_type;
                break;
            case 29: // enable or disable scene
                send_cmd_data = SCENE_DISABLE;
                send_cmd_data[7] = scene_id;
                // Slot 11 takes disable_status, and the reply handler reads it back from the same
                // slot.
                send_cmd_data[11] = disable_status;
                req_type = req_set_type;
                break;
            case 99: // get all scenes info after a scene was added
                send_cmd_data = SCENE_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            default:
                break;
        }
        // Recorded last, so the reply handler and the failure dialogs see this command's type.
        send_zwave_type = ZwaveCmdType;
        new zwave_binery_on_off().execute(cd.camId);
    }

    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            String camid = params[0];
            Byte reserved = 0x00;
            byte[] recv_buf;
            InetAddress adr;
            DatagramSocket sock = null;
            try {
                // A new socket for each request; the 43-second timeout covers the single receive.
                sock = new DatagramSocket();
                sock.setSoTimeout(43000);

                // ByteArrayList.list is a static field, replaced with a fresh list at the start of
                // every packet built in this file.
                ByteArrayList.list = new ArrayList<>();

                ByteArrayList.list.add((byte) 0xAB); // Header ID
                ByteArrayList.list.add((byte) 0xCD); // Header ID
                ByteArrayList.list.add(reserved); // Data Length will be filled later
                ByteArrayList.list.add(reserved); // Data Length will be filled later
                ByteArrayList.list.add((byte) 0x02); // Main command
                ByteArrayList.add2(0xFD); // Sub command
                ByteArrayList.add2(0x01, channel_number, 1); // Channel number
                ByteArrayList.add2(0x02, camid); // CameraID
                ByteArrayList.add2(0x0E, Admin_data[0]); // UserName
                ByteArrayList.add2(0x0F, Admin_data[1]); // Password

                // req_type and send_cmd_data are read here on the background thread, so they must
                // be set before execute is called.
                ByteArrayList.add2(0xF8, req_type, req_type.length); // set or get
                ByteArrayList.add2(0xF9, send_cmd_data, send_cmd_data.length); // Data

                ByteArrayList.list.add((byte) 0xFE);

                // The length field counts everything after the first 4 bytes. A 60-byte packet
                // stores 56, giving slot 2 = 0x00 and slot 3 = 0x38.
                int size = ByteArrayList.list.size();
                int sendSize = size - 4;
                ByteArrayList.list.set(2, (byte) (sendSize >> 8)); // fill data length
                ByteArrayList.list.set(3, (byte) (sendSize & 0xFF)); // fill data length

                byte[] IPC_zwave = ByteArrayList.getByteArray();


                try {
                    adr = InetAddress.getByName("127.0.0.1");


                    DatagramPacket sendpack = new DatagramPacket(IPC_zwave, size, adr, 6037);
                    sock.send(sendpack);
                    // The whole 1 MiB buffer is returned, not trimmed to the bytes received. The
                    // parsers stop at the length field inside the reply.
                    recv_buf = new byte[1048576];
                    DatagramPacket recvpack = new DatagramPacket(recv_buf, 1048576);
                    sock.setReceiveBufferSize(1048576);
                    sock.receive(recvpack);
                    sock.close();
                    return recv_buf;
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "b sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }

            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } finally {
                // The finally block closes the socket on every path, including after an early
                // close on success.
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // A null result shows a failure dialog only if the loading dialog was still showing.
            // Commands that never showed it, such as run scene (27), fail silently.
            if (result == null) {
                try {
                    if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                        custom_dialog.dismiss();
                        selete_show_dialog_type(send_zwave_type);
                    }
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }
            } else {

                // 0 means success. Negative values mean a bad header, version or type; positive
                // values are the reply's failure reason.
                int send_cmd_status = zwave_parseReply(result);
                if (send_cmd_status == 0) {
                    switch (send_zwave_type) {

                        // Reply to the refetch after an add. The full list is stored, the last
                        // scene is taken as the new one and selected, and the editor opens 500 ms
                        // later with request code 11.
                        case 99:
                            if (isWaitedForThread) {
                                isWaitedForThread = false;
                            }
                            ZwaveSceneParseData mZwaveSceneParseData = new ZwaveSceneParseData();
                            // The parsed list goes to both the activity view model and
                            // shareData.sceneData, so other screens see the same data.
                            mZwaveSceneParseData.Parse(result);

                            viewModel.initSceneInfoForRealm2(mZwaveSceneParseData.ZwaveSceneAllInfoData);
                            shareData.sceneData = mZwaveSceneParseData;

                            checkSceneListSize();
                            try {
                                if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                                    custom_dialog.dismiss();
                                }
                            } catch (NullPointerException e) {
                                Log.i(_TAG, e.toString());
                            } catch (IllegalArgumentException e) {
                                Log.i(_TAG, e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i(_TAG, e.toString());
                            }

                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            // the newly added scene is the last one
                            int len = mZwaveSceneParseData.ZwaveSceneAllInfoData.size() - 1;
                            Log.e("william", len + "");
                            // Example: a list of 3 scenes gives len 2, so the third scene is
                            // selected and its position passed as 2.
                            viewModel.selectSceneInfo(mZwaveSceneParseData.ZwaveSceneAllInfoData.get(len).sceneID);
                            // The key joins camId, the scene id and the scene name with no
                            // separator.
                            String ss = cd.camId + mZwaveSceneParseData.ZwaveSceneAllInfoData.get(len).sceneID
                            + mZwaveSceneParseData.ZwaveSceneAllInfoData.get(len).sceneName;

                            Intent ZwaveSceneIfThenWhenIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position",len);
                            bundle.putString("sData_key", ss);
                            bundle.putSerializable("CameraData",cd);
                            ZwaveSceneIfThenWhenIntent.putExtras(bundle);
                            ZwaveSceneIfThenWhenIntent.setClass(getActivity(), ZwaveSceneIfThenWhen.class);
                            // A new Handler is used rather than the shared one, so the clear just
                            // above does not cancel this editor launch.
                            new Handler().postDelayed(() -> {
                                SceneIfThenWhenFragment sceneIfThenWhenFragment = SceneIfThenWhenFragment.newInstance(bundle);
                                startFragmentForResult(R.id.rightFrameLayout, sceneIfThenWhenFragment, 11);
                            },500);
                            break;

                        // After a successful add the selection is cleared and the full scene list
                        // is requested with type 99.
                        case 20:
                            viewModel.deselectSceneInfo();
                            send_zwave_cmd(99, 0);
                            break;

                        // After remove or rename the scene view model reloads every scene, and its
                        // refresh-list event closes the loading dialog.
                        case 21:
                        case 22:
                            sceneViewModel.getAllSceneInfo(cd);
                            break;

                        case 23:
                        case 24:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                            // Type 27 only redraws. Type 29 with a 12-element command updates the
                            // scene's disabled state from slots 7 and 11. Types 23, 24, 26 and 28
                            // only close the loading dialog.
                            if (send_zwave_type == 27) {
                                refreshList();
                            } else if (send_zwave_type == 29 && send_cmd_data != null && send_cmd_data.length == 12) {
                                int[] cmd = send_cmd_data;
                                sceneViewModel.setChangeDisableScene(cmd[7], cmd[11],cd.camId);
                                refreshList();
                            }
                            try {
                                if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                                    custom_dialog.dismiss();
                                }
                            } catch (NullPointerException e) {
                                Log.i(_TAG, e.toString());
                            } catch (IllegalArgumentException e) {
                                Log.i(_TAG, e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i(_TAG, e.toString());
                            }
                            break;

                        case 25:
                            // Reply to a full scene read. The count label, the stored list and the
                            // layout are updated, and the list redraws 500 ms later.
                            if (isWaitedForThread) {
                                isWaitedForThread = false;
                            }
                            ZwaveSceneParseData mZwaveSceneParseData2 = new ZwaveSceneParseData();
                            mZwaveSceneParseData2.Parse(result);

                            if (shareData.scene_txt != null) {
                                // The shared count label is updated only when another screen has
                                // registered one.
                                shareData.scene_txt.setText("" + mZwaveSceneParseData2.ZwaveSceneAllInfoData.size());
                            }
                            viewModel.initSceneInfoForRealm2(mZwaveSceneParseData2.ZwaveSceneAllInfoData);
                            try {
                                if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                                    custom_dialog.dismiss();
                                }
                            } catch (NullPointerException e) {
                                Log.i(_TAG, e.toString());
                            } catch (IllegalArgumentException e) {
                                Log.i(_TAG, e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i(_TAG, e.toString());
                            }
                            checkSceneListSize();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            // A new Handler is used so the clear on the line above does not cancel
                            // this redraw.
                            new Handler().postDelayed(() -> refreshList(), 500);
                            break;

                        default:
                            break;
                    }
                } else {
                    try {
                        if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                            custom_dialog.dismiss();
                        }
                    } catch (NullPointerException e) {
                        Log.i(_TAG, e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i(_TAG, e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(_TAG, e.toString());
                    }
                    Log.i("ClementDebug", "onPostExecute: scene getUserVisibleHint() = " + getUserVisibleHint());
                    // Failure dialogs show only while the fragment is visible. A failure that
                    // arrives while paused closes the loading dialog and nothing else.
                    if (!isVisibleToUser) {
                        return;
                    }
                    try {
                        Log.i("ClementDebug", "selete_show_dialog_type: " + send_zwave_type);
                        selete_show_dialog_type(send_zwave_type);
                    } catch (IllegalStateException e) {
                        Log.i("Qoo", "IllegalStateException");
                    }

                }
            }
        }


        /**
         * Walks the reply's tags from index 6. Each step moves 2 plus the length byte, so a tag at
         * 6 with length 3 leads to the next tag at 11. An 0xF9 tag whose two-byte value equals 200
         * fills the single_data fields. Returns 0 once the walk ends, or -1, -2 or -3 for a bad
         * header, version or type.
         */
        int Parse_zwave_single_data(byte[] result) {
            byte tag;
            int tag_index = 6;
            int content_len = 0;

            if ((result[0] != (byte) 0xAB) || (result[1] != (byte) 0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", result[0], result[1]));
                return -1;
            }

            byte format_version = result[tag_index];
            if (format_version != (byte) 0x01) {
                Log.e(_TAG, String.format("message format version %d incorrect", result[tag_index]));
                return -2;
            }

            int message_type = Utility.toUnsigned(result[5]);
            if (message_type != 0xFE) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", result[5], 0xFE));
                return -3;
            }

            // The reply's bytes 2 and 3 hold a big-endian length, which bounds the tag walk.
            int data_len = (Utility.toUnsigned(result[2]) << 8) + Utility.toUnsigned(result[3]);
            for (; tag_index < data_len; tag_index += 2 + Utility.toUnsigned(result[tag_index + 1])) {
                tag = result[tag_index];
                switch (tag) {
                    case 0x66: // content length, 2 bytes
                        content_len = (Utility.toUnsigned(result[tag_index + 2]) << 8) + Utility.toUnsigned(result[tag_index + 3]);
                        break;

                    case (byte) 0xF9: // data
                        int data_index = tag_index + 3;
                        // The value read from slots +2 and +3 of the tag must be 200 before any
                        // node fields are read.
                        if ((Utility.toUnsigned(result[tag_index + 2]) << 8) + Utility.toUnsigned(result[data_index]) == 200) {

                            if (NewHomeListPage.Debug_only) {
                                int i;
                                for (i = 0; i < content_len; i++)
                                    Log.i("Qoo", String.format("ii[%d] = 0x%x", i, result[i]));
                            }

                            single_data_node_index = Utility.toUnsigned(result[data_index + 14]);
                            single_data_capability = Utility.toUnsigned(result[data_index + 15]);
                            single_data_security = Utility.toUnsigned(result[data_index + 16]);
                            single_data_reserved = Utility.toUnsigned(result[data_index + 17]);
                            single_data_basic = Utility.toUnsigned(result[data_index + 18]);
                            single_data_generic = Utility.toUnsigned(result[data_index + 19]);
                            single_data_specific = Utility.toUnsigned(result[data_index + 20]);
                            single_data_node_id = Utility.toUnsigned(result[data_index + 21]);
                            single_data_node_name_have_data = Utility.toUnsigned(result[data_index + 22]);
                            // The name is the 20 bytes at data_index+22 up to +42, decoded with
                            // the platform default charset.
                            single_data_node_name = new String(Arrays.copyOfRange(result, (data_index + 22), data_index + 42));
                            single_data_num_cmds = Utility.toUnsigned(result[data_index + 42]);
                            parseSingleGenericType(single_data_generic, single_data_specific);
                            if (device_type_name != null) {
                                device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);
                                node_name.setText("");
                            }
                        }
                        break;
                }
            }

            Log.d(_TAG, "Parse zwave single data done!");
            return 0;
        }

        /**
         * Maps a generic device class, and for some classes a specific one, to a label string.
         * Several classes fall back to a default label for unknown specific values. Class 0x06
         * with an unlisted specific value, and any unlisted class, leave the previous label
         * unchanged.
         */
        void parseSingleGenericType(int general_type, int specific_type) {
            switch (general_type) {
                case 0x01:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    break;

                case 0x02:
                    switch (specific_type) {
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                        case 2:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_scene_controller);
                            break;
                        case 3:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_installer_tool);
                            break;
                        case 4:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_set_top_box_device);
                            break;
                        case 5:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
                            break;
                        case 6:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_tv_device);
                            break;
                        case 7:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_gatewary_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                    }
                    break;

                case 0x03:
                    switch (specific_type) {
                        case 18:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_door_bell);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
                            break;
                    }
                    break;

                case 0x04:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
                    break;

                case 0x05:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_secure_extender);
                    break;

                case 0x06:
                    switch (specific_type) {
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
                            break;
                        case 2:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
                            break;
                        case 3:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
                            break;
                        // An unlisted specific value for class 0x06 sets no label.
                        default:
                            break;
                    }
                    break;

                case 0x07:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_notification_sensor);
                    break;

                case 0x08:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
                    break;

                case 0x09:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_window_covering);
                    break;

                case 0x0F:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
                    break;

                case 0x10:
                    switch (specific_type) {
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                        case 2:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_binary);
                            break;
                        case 3:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_binary_scene_switch);
                            break;
                        case 4:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_power_strip_device);
                            break;
                        case 5:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_siren_device);
                            break;
                        case 6:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_open_close_device);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                    }
                    break;

                case 0x11:
                    switch (specific_type) {
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_light_dimmer);
                            break;
                        case 2:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
                            break;
                        case 4:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
                            break;
                        case 8:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_fan_switch);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);
                            break;
                    }
                    break;

                case 0x12:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
                    break;

                case 0x13:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
                    break;

                case 0x15:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_zip);
                    break;

                case 0x16:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_residential_HRV);
                    break;

                case 0x17:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_security_panel);
                    break;

                case 0x18:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_wall_controller);
                    break;

                case 0x20:
                    switch (specific_type) {
                        case 1:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                            break;
                    }
                    break;

                case 0x21:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_multilevel);
                    break;

                case 0x30:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter_pulse);
                    break;

                case 0x31:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
                    break;

                case 0x40:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);
                    break;

                case 0x50:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_energy_production);
                    break;

                case 0xA1:
                    switch (specific_type) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_smoke_sensor);
                            break;
                        default:
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
                            break;
                    }
                    break;

                case 0xFF:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_non_interoperable);
                    break;

                default:
                    break;
            }
        }

        /**
         * Checks the header bytes, the format byte at index 6 and the type byte 0xFE at index 5.
         * It then walks tags for the response code (0x09), failure reason (0x0A) and content
         * length (0x66), stopping after a content-length tag. Returns 0 on success, otherwise the
         * signed failure reason. Example: code 1 and reason 5 with no content gives 5.
         */
        int zwave_parseReply(byte[] result) {
            byte tag;
            int data_len;
            int data_start_index = 6;
            byte RespondCode = 1;
            byte failed = 1;
            int content_len = 0;
            boolean ContentOK = false;

            if ((result[0] != (byte) 0xAB) || (result[1] != (byte) 0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", result[0], result[1]));
                return -1;
            }

            int format_version = result[data_start_index];
            if (format_version != 1) {
                Log.e(_TAG, String.format("message format version %d incorrect", result[data_start_index]));
                return -2;
            }

            int message_type = Utility.toUnsigned(result[5]);
            if (message_type != 0xFE) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", result[5], 0xFE));
                return -3;
            }

            // Big-endian length from bytes 2 and 3; the tag walk stays below it.
            data_len = (Utility.toUnsigned(result[2]) << 8) + Utility.toUnsigned(result[3]);
            if (NewHomeListPage.Debug_only) {
                for (int i = 0; i < data_len; i++)
                    Log.i(_TAG, String.format("data [%d] = 0x%x", i, result[i]));
            }

            // The step after each tag is 2 plus its length byte, and the loop ends right after a
            // content-length tag, so later tags are not read.
            while (data_start_index < data_len) {
                tag = result[data_start_index];
                switch (tag) {
                    case 0x09: // response code
                        RespondCode = result[data_start_index + 2];
                        break;

                    case 0x0A: // failed reason
                        failed = result[data_start_index + 2];
                        break;

                    case 0x66: // content length
                        content_len = (Utility.toUnsigned(result[data_start_index + 2]) << 8) + Utility.toUnsigned(result[data_start_index + 3]);
                        ContentOK = true;
                        break;
                }

                data_start_index += 2 + Utility.toUnsigned(result[data_start_index + 1]);
                if (ContentOK)
                    break;
            }

            // a reply carrying content counts as success
            if (content_len != 0) {
                // A non-zero content length counts as success even when a response code of 1 was
                // read earlier.
                RespondCode = 0;
                failed = 0;
            }

            Log.d(_TAG, "Parse done!");
            // With no 0x09 tag the code stays at 1, so the result is the failure reason, or 1 if
            // none was sent.
            if (RespondCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", 0));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", RespondCode, failed));
                return failed;
            }
        }
    }

    /**
     * Maps a failed command type to a dialog. Reads 5, 19, 24, 25 and 26 show the failure that
     * leaves the screen; 20 shows add failed, 21 remove failed, and 22 and 23 setting failed.
     * Types 27, 28, 29 and 99 show nothing.
     */
    public void selete_show_dialog_type(int send_zwave_type) {
        switch (send_zwave_type) {
            case 5:
            case 19:
            case 24:
            case 25:
            case 26:
                mAlertDialog = createDialog(GETTING_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            case 20:
                mAlertDialog = createDialog(ADD_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            case 21:
                createDialog(REMOVE_FAILED_DIALOG).show();
                break;
            case 22:
            case 23:
                mAlertDialog = createDialog(SETTING_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Serializes the whole shared nodeID_map into a single preferences key. On IOException the
     * error is logged and commit still runs, with nothing new in the editor.
     */
    public void writeSettingsToFile() {
        SharedPreferences zwave_push_setting = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
        SharedPreferences.Editor zwave_push_setting_editor = zwave_push_setting.edit();

        try {
            zwave_push_setting_editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        // commit writes synchronously, so the data is on disk before conversion continues.
        zwave_push_setting_editor.commit();
    }

    /**
     * Sends the phone's push registration and the scenes' push settings to the local service
     * without waiting for a reply. The constructor runs on the main thread, so the registration
     * ids, push count and packet are read before the background work starts.
     */
    private class SetZwaveScenePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {
        String camID, push_register, deviced_ID, igetui_app_key, igetui_master_secret, igetui_client_id;
        int[] pushPackage;
        int scenePushSize;

        /**
         * The registration and device ids come from static fields set by other screens; null
         * values are passed on as they are.
         */
        SetZwaveScenePushSettingstatusTask() {
            push_register = SplashScreen.registrationId;
            deviced_ID = SplashScreen.deviceId;
            igetui_app_key = NewHomeListPage.app_key;
            igetui_master_secret = NewHomeListPage.master_secret;
            igetui_client_id = NewHomeListPage.client_id;

            scenePushSize = sceneViewModel.getTotalScenePush().size();
            pushPackage = sceneViewModel.getScenePushPacket(cd.camId);

        }


        @Override
        protected byte[] doInBackground(String... params) {
            Byte reserved = 0x00;
            camID = params[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(35000);

                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xAB); // Header ID
                ByteArrayList.list.add((byte) 0xCD); // Header ID
                ByteArrayList.list.add(reserved); // Data Length will be filled later
                ByteArrayList.list.add(reserved); // Data Length will be filled later

                ByteArrayList.list.add((byte) 0x02); // Main command
                ByteArrayList.add2(0xA4); // Sub command

                ByteArrayList.add2(0x02, camID); // CameraID
                ByteArrayList.add2(0x0E, Admin_data[0]); // UserName
                ByteArrayList.add2(0x0F, Admin_data[1]); // Password
                ByteArrayList.add2(0xA5, push_register);

                ByteArrayList.add2(0xD2, deviced_ID);
                ByteArrayList.add2(0xB0, cd.name);
                ByteArrayList.add2(0xD6, (char) 0, 1);
                ByteArrayList.add2(0xD9, (char) 1, 1);

                Log.e("Eric", "scenePushSize:" + scenePushSize);

                // When any scene push exists the packet gets tag 0xD8 and bit 0x80 of
                // cd.push_event is set; otherwise that bit is cleared. Example: 0x05 becomes 0x85
                // with pushes, and 0x85 becomes 0x05 without.
                if (scenePushSize > 0) {
                    ByteArrayList.add2(0xD8, pushPackage, pushPackage.length);
                    cd.push_event |= 0x80;
                } else {
                    // The mask clears only bit 0x80 among the low 16 bits and keeps the others.
                    cd.push_event &= 0xFF7F;
                }
                // push_event is sent after the bit change, so the device gets the updated value.
                ByteArrayList.add2(0xA6, cd.push_event);

                ByteArrayList.list.add((byte) 0xFE);

                int size = ByteArrayList.list.size();
                int sendSize = size - 4;
                ByteArrayList.list.set(2, (byte) (sendSize >> 8)); // fill data length
                ByteArrayList.list.set(3, (byte) (sendSize & 0xFF)); // fill data length

                byte[] ZWAVE_SET_TASK = ByteArrayList.getByteArray();

                if (NewHomeListPage.Debug_only) {
                    Log.i(_TAG, "info camid  =" + camID);
                    Log.i(_TAG, "info push_register  =" + push_register);
                    Log.i(_TAG, "info deviced_ID Len =" + deviced_ID);
                    Log.i(_TAG, "info push_trigger  =" + cd.push_event);
                }

                try {
                    InetAddress adr = InetAddress.getByName("127.0.0.1");

                    DatagramPacket sendpack = new DatagramPacket(ZWAVE_SET_TASK, size, adr, 6037);
                    // After sending, the method returns without reading a reply, so onPostExecute
                    // has nothing to handle.
                    sock.send(sendpack);
                    sock.close();
                    return null;
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                } catch (InterruptedIOException iioe) {
                    // ignored, the socket is closed below
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }

            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Request 11 is the editor returning: the selection is cleared, the loading dialog shown and
     * all scenes reloaded, and the refresh event then closes the dialog. Request 15 is the image
     * picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The reload goes through the scene view model, so its refresh-list or fail event
            // finishes the flow, not this task's reply handler.
            case 11:
                viewModel.deselectSceneInfo();
                try {
                    if ((custom_dialog != null) && (!custom_dialog.isShowing())) {
                        custom_dialog.show();
                    }
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }
                sceneViewModel.getAllSceneInfo(cd);
                break;
            // Only RESULT_OK with data stores a path, so cancelling the picker leaves the scene's
            // picture unchanged.
            case 15:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};//图片数据位置
                        Cursor c = getActivity().getContentResolver().query(
                                selectedImage,
                                filePathColumns,
                                null,
                                null,
                                null);
                        // Only the first row is read. A null cursor, or an empty one, from the
                        // content resolver gives no path, as a row without one does.
                        String imagePath = null;
                        if (c != null) {
                            if (c.moveToFirst()) {
                                // The path is read from the MediaStore DATA column of the chosen
                                // image.
                                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                                imagePath = c.getString(columnIndex);
                            }
                            c.close();
                        }
                        // Stored against selete_scene_id, which item 15 set before the picker
                        // opened. A null path is passed on unchanged.
                        sceneViewModel.setSceneImagePath(selete_scene_id, imagePath);
                        refreshList();
                    }
                }
                break;
            default:
                break;
        }
    }

    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled;

        GetOtherSettingsSupportinfoTask() {
            cancelled = false;
        }

        @Override
        protected void onPreExecute() {
            try {
                if ((custom_dialog != null) && (!custom_dialog.isShowing())) {
                    custom_dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i(_TAG, e.toString());
            } catch (IllegalArgumentException e) {
                Log.i(_TAG, e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i(_TAG, e.toString());
            }
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String camID = params[0];
            Byte reserved = 0x00;
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // A shorter timeout than the scene task, since this reply is small.
                sock.setSoTimeout(10000);

                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xAB); // Header ID
                ByteArrayList.list.add((byte) 0xCD); // Header ID
                ByteArrayList.list.add(reserved); // Data Length will be filled later
                ByteArrayList.list.add(reserved); // Data Length will be filled later

                // This packet adds bytes directly and uses ByteArrayList.add rather than add2 for
                // its tagged fields.
                ByteArrayList.list.add((byte) 0x01); // Main command
                ByteArrayList.list.add((byte) 0x58); // Sub command

                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);

                ByteArrayList.add(0x02, camID); // CameraID
                ByteArrayList.add(0x0E, Admin_data[0]); // AdminName
                ByteArrayList.add(0x0F, Admin_data[1]); // AdminPWD

                ByteArrayList.list.add((byte) 0xFE);

                int size = ByteArrayList.list.size();
                int sendSize = size - 4;
                // Only the low length byte is written, into slot 3; slot 2 keeps the reserved 0.
                ByteArrayList.list.set(3, (byte) sendSize);

                byte[] IPC_GetSettings = ByteArrayList.getByteArray();


                try {
                    InetAddress adr = InetAddress.getByName("127.0.0.1");

                    DatagramPacket sendpack = new DatagramPacket(IPC_GetSettings, size, adr, 6037);
                    sock.send(sendpack);

                    // The buffer is returned whole; parseReply stops at the length in its header.
                    byte[] recv_buf = new byte[1514];
                    DatagramPacket recvpack = new DatagramPacket(recv_buf, 1514);
                    sock.receive(recvpack);
                    sock.close();

                    return recv_buf;
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // Returns before touching any dialog when cancelled is set.
            if (cancelled)
                return;

            // With no reply the user sees a settings error, and OK finishes the activity.
            if (result == null) {
                try {
                    if ((custom_dialog != null) && (custom_dialog.isShowing())) {
                        custom_dialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }
                new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok,
                        (dialog, which) -> getActivity().finish()).Show();
            } else {
                int errId;
                int failReason = parseReply(result);

                // On success the checked credentials are copied into cd; the loading dialog shown
                // in onPreExecute is left as it is.
                if (failReason == 0) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];

                } else {
                    switch (failReason) {
                        case 0x04:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 0x05:
                            errId = R.string.get_settings_failed;
                            break;
                        case 26: // admin not found
                            errId = R.string.usernameerror;
                            break;

                        default:
                            errId = R.string.getsettings_get_Other_settings_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);

                    // Failure 26 reopens the authentication dialog so the user can try again.
                    // Every other failure finishes the activity after OK.
                    if (failReason == 26) {
                        new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                                (dialog, which) -> {
                                    mAlertDialog = createDialog(Authentication_dialog);
                                    mAlertDialog.show();
                                }).Show();
                    } else {
                        new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                                (dialog, which) -> getActivity().finish()).Show();
                    }
                }
            }
        }

        /**
         * Checks the header bytes, the format byte at index 4 and the reply type 0x59 at index 5.
         * It then walks tags from index 6 for model id (0x28), response code (0x09) and failure
         * reason (0x0A). Returns 0 when the code is 0, otherwise the failure reason, or -1, -2 or
         * -3 for framing errors.
         */
        int parseReply(byte[] result) {
            int payloadSize, data_index;
            byte RespondCode = 0x01, failedReason = 0x01;
            byte tag = 0x00, modelId = 0x00;

            if ((result[0] != (byte) 0xAB) || (result[1] != (byte) 0xCD)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", result[0], result[1]));
                return -1;
            }

            // This reply has its format byte at index 4, not at 6 as in the scene replies.
            int format_version = result[4];
            if (format_version != 1) {
                Log.e(_TAG, String.format("message format version %d incorrect", result[4]));
                return -2;
            }

            int message_type = Utility.toUnsigned(result[5]);
            if (message_type != 0x59) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", result[5], 0x59));
                return -3;
            }

            payloadSize = (Utility.toUnsigned(result[2]) << 8) + Utility.toUnsigned(result[3]);

            // Each tag step adds 2 plus the length byte, so a tag at 6 with length 1 leads to
            // index 9.
            for (data_index = 6; data_index < payloadSize; ) {
                tag = result[data_index];

                switch (tag) {
                    case 0x28: // model id
                        modelId = result[data_index + 2];
                        break;

                    case 0x09: // response code
                        RespondCode = result[data_index + 2];
                        break;

                    case 0x0A: // failed reason
                        failedReason = result[data_index + 2];
                        break;
                }

                data_index += 2 + Utility.toUnsigned(result[data_index + 1]);
            }

            Log.d(_TAG, "Parse done!");
            // Without a 0x09 tag the code stays 1, so the result is the reason, or 1 if no reason
            // came.
            if (RespondCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                return 0;
            } else {
                Log.e(_TAG, String.format("admin responseCode = %d, failedReason = %d", RespondCode, failedReason));

                return failedReason;
            }
        }
    }


}
