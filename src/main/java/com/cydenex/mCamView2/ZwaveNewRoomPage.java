package com.cydenex.mCamView2;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.common.primitives.Ints;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.RoomSensorChartFragment;
import com.cydenex.mCamView2.HDFragments.ZwaveRoomSettingsFragment2;
import com.cydenex.mCamView2.RoomPageUtils.GroupItemListAdapter;
import com.cydenex.mCamView2.RoomPageUtils.RoomItemListAdapter;
import com.cydenex.mCamView2.databinding.ZwaveNewRoomViewBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraTask.GetZwaveHistoryRecordTask;
import com.cydenex.utility.CameraTask.GetZwaveHistoryRecordTask.SensorType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveHistoryRecordsData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;

import io.realm.RealmList;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UpdateListener so that ZwaveDeviceUpdateListener can push device, reconnect and
 * password events to this page. The registration is made in onResume and removed in onStop, so
 * updates arrive only while the page is started.
 */
public class ZwaveNewRoomPage extends SVFragment implements ZwaveDeviceUpdateListener.UpdateListener {
    private static final String _TAG = "ZwaveNewRoomPage";
    private static final int ADD_ROOM_NAME = 0;
    private static final int MODIFY_NODE_NAME_DIALOG= 4;
    /**
     * Static, so the first visible row of the room list outlives this fragment instance and a new
     * instance opens at the same place. A value of -1 means nothing has been saved yet. onStop
     * writes it and setRoomListView scrolls back to it.
     */
    public static int scrollPosision = -1;
    /**
     * Same as scrollPosision, but for the group list; setGroupListView reads it.
     */
    public static int groupScrollPosision = -1;
    public static boolean  selete_room = false;
    boolean get_all_node_status = false;
    boolean is_setting = false;
    CameraData cd;
    /**
     * Encrypted account at index 0 and password at index 1, sent as tags 0x0E and 0x0F in every
     * packet. While index 0 is null or empty, each set request opens the authentication dialog
     * instead of sending. A reply with fail code 26 clears index 0 for the same reason, so the
     * next set request asks for credentials again.
     */
    String[] Admin_data = new String[2];
    ZwaveParseData zData_get = new ZwaveParseData();
    int[] channel_number = {0,0};
    /**
     * Command templates. Element 1 holds the command code and element 3 equals the number of
     * entries after the first four: 8 entries give 4, 9 give 5 and 18 give 14. The room-name and
     * multicast builders below follow the same rule. These arrays are shared, and some callers
     * write into them in place (ROOM_REMOVE_DATA[7], ROOM_SET_NAME_DATA[7]), so each send reuses
     * whatever value was written last.
     */
    int[] GET_ALL_NODES_INFO_DATA = {0,0xCF,0,4,0 ,0,0,0};
    int[] ROOM_ADD_DATA = {0,0xD4,0,4,0 ,0,0,0};
    int[] ROOM_REMOVE_DATA = {0,0xD5,0,4,0 ,0,0,0};
    int[] ROOM_ROOM_ADD_A_NODE_DATA = {0,0xD6,0,5,0 ,0,0,1,54};// ROOM_ADD_NODE
    int[] ROOM_REMOVE_A_NODE_DATA = {0,0xD7,0,5,0 ,0,0,1,103};// ROOM_REMOVE_NODE
    int[] ROOM_SET_NAME_DATA = {0,0xD8,0,4,0 ,0,0,0};
    int[] ROOM_GET_INFO_DATA = {0,0xD9,0,4,0 ,0,0,1};
    int[] ROOM_GET_ALL_INFO_DATA = {0,0xDA,0,4,0 ,0,0,0};
    int[] ROOM_TOTAL_ROOMS_DATA = {0,0xDB,0,4,0 ,0,0,0};
    int[] ROOM_SET_PARAMETERS = {0,0xDC,0,14,0, 0,0,1,0x05,0x86,0x03,'=','=','=',0x00,0x00,0x00,0x00};
    private static final String UTF8 = "UTF-8";
    /**
     * The array that doInBackground sends as tag 0xF9. Each command path assigns it before it
     * starts the task, and onPostExecute swaps in the pending multilevel packet when one is
     * waiting.
     */
    int[] send_room_cmd_data = null;
    /**
     * Second packet of a mixed power command. When a room or group has both binary and multilevel
     * devices, the binary packet is sent first and this array waits here until onPostExecute sends
     * it. It is null when nothing is pending, and checkByteHeader uses that null to know which
     * reply is the last one.
     */
    int[] send_room_cmd_multicast_data_for_multilevel = null;
    /**
     * Holds the built binary multicast packet only until send_zwave_cmd moves it into
     * send_room_cmd_data. Every branch of that selection sets it back to null before the task
     * starts.
     */
    int[] send_room_cmd_multicast_data_for_binary = null;
    /**
     * Shown while the shared send status is SEND or WAITING. onPostExecute and
     * dismissLoadingDialog close it.
     */
    LoadingDialog load_dialog;
    /**
     * Loading dialog used for room add and remove, the group load, charts and credential checks.
     * onDestroy sets it to null, which is why every use checks for null first.
     */
    LoadingDialog custom_dialog;
    /**
     * Arrays placed in tag 0xF8. Element 0 is 1 for a set request and 0 for a get request, and
     * only set requests need credentials. req_type points either at one of these arrays or at a
     * private copy made by the power-command senders.
     */
    int[] req_set_type={01,00,00,00,00};
    int[] req_get_type={00,00,00,00,00};
    int[] req_type = { 00, 00, 00, 00, 00 };
    int set_cmd_node_id;
    int room_count;
    String get_room_name;
    int set_cmd_class;
    TextView device_type_name = null;
    EditText room_name = null;
    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}"
            + "|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?"
            + "|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}"+
            "|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}"+
            "|[http://]{7}"+
            "|[ftp://]{6}" +
            "$";
    Pattern pattern_for_nodeName = Pattern.compile(reg);

    int get_room_name_len;
    int selete_room_id;
    int cursorPos = 0;
    /**
     * Created in onPostExecute for delayed work: retries and the follow-up ROOM_GET_ALL_INFO read.
     * The failure dialogs and onDestroy clear its queue, so queued work does not run after an
     * error has been shown or the page is gone.
     */
    Handler handler;
    String tmp_str;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * While true, the room add button does nothing and the name dialog's send waits in a polling
     * thread. It is cleared when a power command finishes with no packet pending, or when an OK
     * result comes back for code 12 or 13.
     */
    boolean is_wait_power_progress_btn = false;
    int send_cmd_status = 0;
    int push_resend_status=0;
    int now_position = 0;
    int selete_position = -1;
    int total_count = 3;
    int first_node_count;
    int count_list;
    int send_zwave_type;
    int lastItem;
    int visibleItemCount;
    int scrollState;
    /**
     * Number of retries already made after fail code 5 on the current power command. It goes back
     * to 0 when the chain moves on to a multilevel packet.
     */
    int resend_cmd_data = 0;
    boolean resetText;
    boolean allControlLoadShowing = false;
    private AlertCustomDialog mAlertDialog;
    AlertCustomDialog mMenuDialog;
    Bundle bundle;
    MsgDialog md;
    /**
     * True from onResume to onPause, or as set by setUserVisibleHint. onPostExecute skips most
     * failure dialogs while it is false.
     */
    private boolean isVisibleToUser;
    private boolean fullPage = false;
    /**
     * Devices targeted by the running power command, copied from the room or group list.
     * checkByteHeader splits it by node id into failed and successful devices.
     */
    ArrayList<ZwaveAllInfoData> currentNodeIdlist = new ArrayList<>();
    /**
     * Scratch list of failed devices whose names go into a single dialog. It is emptied right
     * after the names are collected.
     */
    ArrayList<ZwaveAllInfoData> TempAry = new ArrayList<>();
    /**
     * Node ids reported as failed across all packets of one power command. Only the power-command
     * senders clear it, so failures from the binary and the multilevel packet add up.
     */
    ArrayList failNodeList;
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();

    /**
     * Used only by sendRoomDoAction, which writes the room or group id into element 4 and the
     * on/off value (0xFF or 0x00) into element 8 of this same array.
     */
    int[] BASIC_SET_ONOFF_DATA = {0x00, 0xEF, 0x00, 0x05, 0x06,0x03,0x25, 0x01, 0xFF};
    private ZwaveNewRoomViewBinding binding;

    /**
     * Ids understood by onCreateDialog. ROOM_NAME_MAX_LENGTH (24) is also passed to
     * EditTextLimitWatcher and compared with the encoded byte length of room and group names.
     */
    private final static int REMOVE_FAILED_DIALOG = 6,
            ADD_FAILED_DIALOG = 5,
            SETTING_FAILED_DIALOG = 2,
            Authentication_dialog = 3,
            Time_Out = 1,
            ADD_ROOM_MAX_ERROR = 8,
            ADD_ROOM_GROUP_MAX_ERROR = 9,
            ROOM_NAME_MAX_LENGTH = 24,
            GETTING_FAILED_DIALOG= 7;
    /**
     * Replaced by the parse thread of a ROOM_GET_ALL_INFO reply and then read on the main thread
     * by mHandler message 1.
     */
    private ArrayList<ZwaveRoomInfoData> zwaveRoomAllInfoDataArray = new ArrayList<>();
    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;

    /**
     * Built with the no-argument Handler constructor while the fragment is constructed, so it runs
     * on that thread's looper. This lets the ROOM_GET_ALL_INFO parse thread hand its result to the
     * UI. Message 1 updates the shared room counter, writes the parsed rooms to Realm, hides the
     * loading dialogs and refreshes the lists. The Realm write comes before the refresh so that
     * the adapters draw the new rows.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The room counter view lives in shared data and is checked for null, because
                    // shared data may hold no counter view.
                    if(shareData.room_txt != null) {
                        shareData.room_txt.setText("" + zwaveRoomAllInfoDataArray.size());
                    }
                    roomViewModel.initRoomInfosForRealm(zwaveRoomAllInfoDataArray);
                    dismissLoadingDialog();
                    roomViewModel.callRefreshListEvent();
                    break;
            }
        }
    };

    /**
     * Runs 50 ms later on the main looper. It first matches the password warning to
     * NewHomeMainPage.isCurrentVideoPWCorrect. Then, only if the fragment is visible, it re-reads
     * the camera from Realm, fills a missing password and starts CamreaConnecttionTask with the
     * current authority. It is called from onResume, after gateway credentials are entered, and on
     * a RECONNECT update.
     */
    private void connectStart() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (NewHomeMainPage.isCurrentVideoPWCorrect) {
                setPasswordWarningVisibility(View.GONE);
            } else {
                setPasswordWarningVisibility(View.VISIBLE);
            }
            if (isVisible()) {
                cd = viewModel.getCurrentCameraDataFromRealm();
                // A camera row without a password takes the one held by NewHomeMainPage.cd and
                // writes it back, so the next Realm read already has it.
                if (cd.password == null) {
                    cd.password = NewHomeMainPage.cd.password;
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                }
                CamreaConnecttionTask task = new CamreaConnecttionTask();
                task.setAuthority(viewModel.getCurrentAuthority());
                // The task gets its own fresh Realm read, taken after the password update above.
                task.execute(viewModel.getCurrentCameraDataFromRealm());
            }
        }, 50);
    }

    /**
     * Tells GatewayMainPageActivity over EventBus to restore its state (restoreStatus=true), then
     * finishes this page before the base handling runs.
     */
    public void onBackPressed() {
        sendBackEventByEventBus();
        finish();
        super.onBackPressed();
    }

    /**
     * Order matters here. The view models and cd are set before the button setters, because those
     * setters read the current authority and cd. Both ViewModelProviders use the activity, so both
     * models are scoped to the activity and outlive this view. The two loading dialogs are created
     * once here and reused by every command.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.zwave_new_room_view,container,false);
        setupCustomTextFont(binding.relayout);
        custom_dialog=new LoadingDialog(getActivity(),17);
        custom_dialog.setAnimatorStartDelay(0);
        load_dialog=new LoadingDialog(getActivity(),0);
        selete_room = true;
        binding.textView1.setTypeface(AppUtils.getTypefaceByCustom(getActivity().getResources().getAssets()));
        viewModel = new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);
        roomViewModel = new ViewModelProvider(getActivity()).get(NewRoomPageViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();
        if (cd.password == null) {
            cd.password = NewHomeMainPage.cd.password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }
        // Credentials for set requests start from the values saved on the camera. The gateway
        // dialog or the authentication dialog can replace them later.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();
        setAddRoomButton();
        setRemoveRoomButton();
        setVideoPasswordWarningBtn();
        setBackButton();
        setRemoveRoomButtonforedHalfScreen();
        setAddRoomButtonforedHalfScreen();
        setGotoGroupButton();
        setGotoRoomButton();
        // The half-screen add and remove buttons are used only when the room title is hidden and
        // the old full-page layout is active. Otherwise they are GONE when the new full-page back
        // button is used, or INVISIBLE, which keeps their space in the layout.
        if (!NewHomeMainPage.show_room_title.get()&&AppUtils.isUsingOldFullPage()){
            binding.buttonlayoutRoom.setVisibility(View.GONE);
            binding.roomHalfScreenLayout.setVisibility(View.VISIBLE);
        }else{
            if (AppUtils.isUsingNewFullPageBackBtn()) {
                binding.addRoomHalfScreen.setVisibility(View.GONE);
                binding.removeRoomHalfScreen.setVisibility(View.GONE);
            }else {
                binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
                binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
            }
        }
        if(SplashScreen.isTablet){
            binding.zwaveBack.setVisibility(View.GONE);
            binding.zwaveBack.setBackgroundResource(R.drawable.empty_icon);
        }
        dismissLoadingDialog();
        failNodeList = new ArrayList();
        // If the shared model says the group page was selected last, the group list is shown, the
        // tab colors are swapped and the group visibility rules are applied at once.
        if (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.GROUPPAGE) {
            binding.recyclerGroupView.setVisibility(View.VISIBLE);
            binding.recyclerRoomView.setVisibility(View.GONE);
            binding.textView1.setText(R.string.group);
            binding.gotoroom.setTextColor(getActivity().getResources()
                    .getColor(R.color.zwave_new_live_numbers));
            binding.gotogroup.setTextColor(getActivity().getResources()
                    .getColor(R.color.zwave_scene_title_text_background));
            checkHasNullGroup();
        } else {
            binding.gotoroom.setTextColor(getActivity().getResources()
                    .getColor(R.color.zwave_scene_title_text_background));
        }
        // Each adapter is built only once per view. onResume repeats the same check and otherwise
        // only refreshes the existing adapter.
        if (binding.recyclerRoomView != null && binding.recyclerRoomView.getAdapter() == null) {
            setRoomListView();
        }
        if (binding.recyclerGroupView != null && binding.recyclerGroupView.getAdapter() == null) {
            setGroupListView();
        }
        return binding.getRoot();
    }

    private void sendBackEventByEventBus() {
        EventMessage message = new EventMessage(this.getClass().getName()
                , GatewayMainPageActivity.class.getName());
        message.putBoolean("restoreStatus", true);
        sendMessageByEventBus(message);
    }

    /**
     * Sets the lists, the big add area and the add and remove buttons for the selected page. With
     * user management, only users allowed to modify see add and remove. An empty group page shows
     * bigAddLayout to those users and only an empty area to others. Without user management every
     * user gets add and remove. The back button is hidden for an empty group list only with the
     * new full-page back button and while fullPage is false. The room branch never hides the room
     * list.
     */
    private void checkHasNullGroup() {
        if (CameraUtils.isSupportUserManagement(roomViewModel.getSelectedCameraInfo(cd.camId)
                .getFunction_bits())) {
            if (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.ROOMPAGE) {
                binding.bigAddLayout.setVisibility(View.GONE);
                binding.recyclerRoomView.setVisibility(View.VISIBLE);
                if (AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority())) {
                    binding.zwaveAddRoom.setVisibility(View.VISIBLE);
                    binding.zwaveRemoveRoom.setVisibility(View.VISIBLE);
                    if (!NewHomeMainPage.show_room_title.get()&&AppUtils.isUsingOldFullPage()) {
                        binding.addRoomHalfScreen.setVisibility(View.VISIBLE);
                        binding.removeRoomHalfScreen.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.zwaveAddRoom.setVisibility(View.INVISIBLE);
                    binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
                    binding.zwaveRemoveRoom.setVisibility(View.INVISIBLE);
                    binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
                }
            } else if (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.GROUPPAGE) {
                if (AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority())) {
                    if (roomViewModel.getGroupInfo(cd.camId).size() > 0) {
                        binding.bigAddLayout.setVisibility(View.GONE);
                        binding.recyclerGroupView.setVisibility(View.VISIBLE);
                        binding.zwaveAddRoom.setVisibility(View.VISIBLE);
                        binding.zwaveRemoveRoom.setVisibility(View.VISIBLE);
                        if (!NewHomeMainPage.show_room_title.get()&&AppUtils.isUsingOldFullPage()) {
                            binding.addRoomHalfScreen.setVisibility(View.VISIBLE);
                            binding.removeRoomHalfScreen.setVisibility(View.VISIBLE);
                        }
                        if (AppUtils.isUsingNewFullPageBackBtn()) {
                            binding.zwaveBack.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.bigAddLayout.setVisibility(View.VISIBLE);
                        binding.recyclerGroupView.setVisibility(View.GONE);
                        binding.zwaveAddRoom.setVisibility(View.INVISIBLE);
                        binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
                        binding.zwaveRemoveRoom.setVisibility(View.INVISIBLE);
                        binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
                        if (AppUtils.isUsingNewFullPageBackBtn()&&!fullPage) {
                            binding.zwaveBack.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (roomViewModel.getGroupInfo(cd.camId).size() > 0) {
                        binding.recyclerGroupView.setVisibility(View.VISIBLE);
                        if (AppUtils.isUsingNewFullPageBackBtn()) {
                            binding.zwaveBack.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.recyclerGroupView.setVisibility(View.GONE);
                        if (AppUtils.isUsingNewFullPageBackBtn()&&!fullPage) {
                            binding.zwaveBack.setVisibility(View.INVISIBLE);
                        }
                    }
                    binding.zwaveAddRoom.setVisibility(View.INVISIBLE);
                    binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
                    binding.zwaveRemoveRoom.setVisibility(View.INVISIBLE);
                    binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.ROOMPAGE) {
                binding.bigAddLayout.setVisibility(View.GONE);
                binding.recyclerRoomView.setVisibility(View.VISIBLE);
                binding.zwaveAddRoom.setVisibility(View.VISIBLE);
                binding.zwaveRemoveRoom.setVisibility(View.VISIBLE);
                if (!NewHomeMainPage.show_room_title.get()&&AppUtils.isUsingOldFullPage()) {
                    binding.addRoomHalfScreen.setVisibility(View.VISIBLE);
                    binding.removeRoomHalfScreen.setVisibility(View.VISIBLE);
                }
            } else if (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.GROUPPAGE) {
                if (roomViewModel.getGroupInfo(cd.camId).size() > 0) {
                    binding.bigAddLayout.setVisibility(View.GONE);
                    binding.recyclerGroupView.setVisibility(View.VISIBLE);
                    binding.zwaveAddRoom.setVisibility(View.VISIBLE);
                    binding.zwaveRemoveRoom.setVisibility(View.VISIBLE);
                    if (!NewHomeMainPage.show_room_title.get()&&AppUtils.isUsingOldFullPage()) {
                        binding.addRoomHalfScreen.setVisibility(View.VISIBLE);
                        binding.removeRoomHalfScreen.setVisibility(View.VISIBLE);
                    }
                    if (AppUtils.isUsingNewFullPageBackBtn()) {
                        binding.zwaveBack.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without user management, an empty group page also hides tip_btn. It is
                    // looked up on the activity because it is not part of this binding.
                    if (getActivity().findViewById(R.id.tip_btn) != null) {
                        getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);
                    }
                    binding.bigAddLayout.setVisibility(View.VISIBLE);
                    binding.recyclerGroupView.setVisibility(View.GONE);
                    binding.zwaveAddRoom.setVisibility(View.INVISIBLE);
                    binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
                    binding.zwaveRemoveRoom.setVisibility(View.INVISIBLE);
                    binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
                    if (AppUtils.isUsingNewFullPageBackBtn()&&!fullPage) {
                        binding.zwaveBack.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Both warning buttons act the same. Gateway models ask for the gateway account directly, and
     * other models send the user to the camera settings screen.
     */
    private void setVideoPasswordWarningBtn() {
        binding.pwErrorWarning.setOnClickListener(v-> {
            if (CameraUtils.isSupportGateway(cd.model_id)) {
                showPasswordWarningDialogWithGateway();
            } else {
                showPasswordWarningDialog();
            }
        });
        binding.pwErrorWarningHalfScreen.setOnClickListener(v-> {
            if (CameraUtils.isSupportGateway(cd.model_id)) {
                showPasswordWarningDialogWithGateway();
            } else {
                showPasswordWarningDialog();
            }
        });
    }

    /**
     * The half-screen copy of the warning follows only in the old full-page layout with the room
     * title hidden. Elsewhere it keeps its current visibility.
     */
    private void setPasswordWarningVisibility(int status) {
        binding.pwErrorWarning.setVisibility(status);
        if (!NewHomeMainPage.show_room_title.get()&&AppUtils.isUsingOldFullPage()) {
            binding.pwErrorWarningHalfScreen.setVisibility(status);
        }
    }

    /**
     * OK opens NewHomeControlInfo for this camera with needFocusVideoPWEdit set to true and
     * request code 1, using a push-up transition. Cancel only closes the dialog.
     */
    private void showPasswordWarningDialog() {
        new AlertCustomDialog(getActivity())
                .setMessage(R.string.zwavedevice_connection_fail_with_wrong_password)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    Intent GoNewHomeControlInfoIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    GoNewHomeControlInfoIntent.putExtras(bundle);
                    GoNewHomeControlInfoIntent.setClass(getActivity(), NewHomeControlInfo.class);
                    GoNewHomeControlInfoIntent.putExtra("needFocusVideoPWEdit", true);
                    startActivityForResult(GoNewHomeControlInfoIntent, 1);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                })
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                })
                .create()
                .show();
    }

    /**
     * The OK handler passed to the builder is empty. The real handler is set on the button after
     * show(), and it dismisses the dialog itself only when both fields are filled. An empty field
     * just shows a hint and leaves the dialog open.
     */
    private void showPasswordWarningDialogWithGateway() {
        final View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.authentication_dialog, null);
        final EditText username_edit = (EditText) view.findViewById(R.id.username_edit);
        final EditText password_edit = (EditText) view.findViewById(R.id.password_edit);

        final AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.authentication)
                .setView(view)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                })
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {})
                .create();
        dialog.show();
        Button btnOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnOk.setOnClickListener(v -> {
            boolean close = true;

            String username = username_edit.getText().toString();
            String password = password_edit.getText().toString();
            if (username.isEmpty()) {
                username_edit.setHint(R.string.video_password_cant_empty);
                close = false;
            } else if (password.isEmpty()) {
                password_edit.setHint(R.string.video_password_cant_empty);
                close = false;
            } else {
                // Both values are encrypted with AESUtils before they go to Admin_data, the camera
                // object and Realm. The password flag is then set true and connectStart reconnects
                // with the new credentials.
                Admin_data[0] = cd.save_account = AESUtils.encryptDecryptString(username);
                Admin_data[1] = cd.save_password = AESUtils.encryptDecryptString(password);
                viewModel.updateVideoPasswordByCamId(cd.camId,AESUtils.encryptDecryptString(password));
                viewModel.updateAdminDataByCamId(cd.camId,
                        AESUtils.encryptDecryptString(username),
                        AESUtils.encryptDecryptString(password));
                NewHomeMainPage.isCurrentVideoPWCorrect = true;
                connectStart();
            }
            //close the dialog if everything is fine and validated
            if (close) dialog.dismiss();
        });
    }

    /**
     * On tablets the page switch is posted as a gotoRoom event over EventBus. On phones the shared
     * model changes the page, and the SelectPage observer redraws this view.
     */
    private void setGotoRoomButton() {
        if (getResources().getConfiguration().locale.getLanguage().contains("ja")) {
            binding.gotoroom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        binding.gotoroom.setOnClickListener(v -> {
            if (SplashScreen.isTablet) {
                EventMessage message = new EventMessage(
                        ZwaveNewScenePage.class.getName(),GatewayMainPageActivity.class.getName());
                message.putBoolean("gotoRoom",true);
                EventBus.getDefault().post(message);
            } else {
                roomViewModel.changePageStatus(NewRoomPageViewModel.SelectPage.ROOMPAGE);
            }
        });
    }

    /**
     * Japanese locales use 20 sp. A room tab label of 8 or more characters then sets both tabs to
     * 22 sp, and this check runs last, so it wins. For example, a Japanese label of 8 characters
     * ends at 22 sp.
     */
    private void setGotoGroupButton() {
        if (getResources().getConfiguration().locale.getLanguage().contains("ja")) {
            binding.gotogroup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        if(((String) binding.gotoroom.getText()).length()  >=8){
            binding.gotogroup.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            binding.gotoroom.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        }
        // The tabs are made visible only for cameras with hotkey and group support. Otherwise they
        // keep the visibility set in the layout.
        if (CameraUtils.isSupportHotkeyAndGroup(cd)) {
            binding.gotogroup.setVisibility(View.VISIBLE);
            binding.gotoroom.setVisibility(View.VISIBLE);
        }
        binding.gotogroup.setSelected(true);
        binding.gotogroup.setOnClickListener(v -> {
            if (SplashScreen.isTablet) {
                EventMessage message = new EventMessage(
                        ZwaveNewScenePage.class.getName(),GatewayMainPageActivity.class.getName());
                message.putBoolean("gotoGroup",true);
                EventBus.getDefault().post(message);

            } else {
                roomViewModel.changePageStatus(NewRoomPageViewModel.SelectPage.GROUPPAGE);
            }
        });
    }

    /**
     * Back asks the main-page model to return the room pane to half-screen, not to leave the page.
     */
    private void setBackButton() {
        binding.zwaveBack.setSelected(true);
        binding.zwaveBack.setOnClickListener(v-> {
            viewModel.changeToHalfByPage(NewHomeMainPageViewModel.PageType.ROOM);
        });
    }

    /**
     * Hidden, but keeping its space, only when user management is supported and the user may not
     * modify. A click toggles delete mode in the shared model and redraws the lists so the
     * adapters pick up the new mode.
     */
    private void setRemoveRoomButton() {
        if (!AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority())
                && CameraUtils.isSupportUserManagement(cd)) {
            binding.zwaveRemoveRoom.setVisibility(View.INVISIBLE);
        }
        binding.zwaveRemoveRoom.setOnClickListener(v-> {
            roomViewModel.changeRemoveStauts();
            roomViewModel.callRefreshListEvent();
        });
    }

    /**
     * Same as setRoomListView's remove button, but for the half-screen layout. Here the button is
     * also made visible when the user may modify.
     */
    private void setRemoveRoomButtonforedHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority())
                && CameraUtils.isSupportUserManagement(cd)) {
            binding.removeRoomHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.removeRoomHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.removeRoomHalfScreen.setOnClickListener(v-> {
            roomViewModel.changeRemoveStauts();
            roomViewModel.callRefreshListEvent();
        });
    }

    /**
     * The big add area always adds a group. With the new full-page back button the whole
     * bigAddLayout is the target, and otherwise only bigAddGroup is. Both first check the combined
     * room and group limit and show addRoomAndGroupMax when it is reached.
     */
    private void setAddRoomButton() {
        if (!AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority())
                && CameraUtils.isSupportUserManagement(cd)) {
            binding.zwaveAddRoom.setVisibility(View.INVISIBLE);
        }
        binding.zwaveAddRoom.setOnClickListener(v-> {
            addClickEvent();
        });
        if (AppUtils.isUsingNewFullPageBackBtn()) {
            binding.bigAddLayout.setOnClickListener(v -> {
                if (roomViewModel.checkRoomAndGroupSizeIsMax(cd.camId)) {
                    addRoomAndGroupMax().show();
                } else {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                    InputMethodManager.HIDE_IMPLICIT_ONLY);
                    addGroupByName().show();
                }
            });
        } else {
            binding.bigAddGroup.setClickable(true);
            binding.bigAddGroup.setOnClickListener(v -> {
                if (roomViewModel.checkRoomAndGroupSizeIsMax(cd.camId)) {
                    addRoomAndGroupMax().show();
                } else {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                    InputMethodManager.HIDE_IMPLICIT_ONLY);
                    addGroupByName().show();
                }
            });
        }
    }

    private void setAddRoomButtonforedHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority())
                && CameraUtils.isSupportUserManagement(cd)) {
            binding.addRoomHalfScreen.setVisibility(View.INVISIBLE);
        }
        else {
            binding.addRoomHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.addRoomHalfScreen.setOnClickListener(v-> {
            addClickEvent();
        });
    }

    /**
     * Leaves delete mode, checks the room limit, then opens the add dialog for the current page.
     * The room page is blocked while a power command is still running
     * (is_wait_power_progress_btn).
     */
    private void addClickEvent() {
        roomViewModel.getRemoveStatus().set(false);
        // The adapters are refreshed on the next pass of textView1's queue, so they redraw with
        // delete mode already cleared.
        binding.textView1.post(()->{
            if (binding.recyclerRoomView.getAdapter() != null) {
                binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
            }
            if (binding.recyclerGroupView.getAdapter() != null) {
                binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
            }
        });
        // The limit is 41 with hotkey and group support and 21 without, and it is compared with
        // the combined room and group count. For example, a supported camera at 41 gets
        // ADD_ROOM_GROUP_MAX_ERROR and an unsupported one at 21 gets ADD_ROOM_MAX_ERROR. Only an
        // exact match stops the add.
        int totalRoom = CameraUtils.isSupportHotkeyAndGroup(cd) ? 41 : 21;
        if (totalRoom == viewModel.getRoomAndGroupTotalSize() && totalRoom == 41) {
            mAlertDialog = onCreateDialog(ADD_ROOM_GROUP_MAX_ERROR);
            mAlertDialog.show();
        } else if (totalRoom == viewModel.getRoomAndGroupTotalSize() && totalRoom == 21) {
            mAlertDialog = onCreateDialog(ADD_ROOM_MAX_ERROR);
            mAlertDialog.show();
        } else {
            if (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.ROOMPAGE) {
                if (is_wait_power_progress_btn)
                    return;
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                mAlertDialog = onCreateDialog(ADD_ROOM_NAME);
                mAlertDialog.show();
            } else {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                mAlertDialog = addGroupByName();
                mAlertDialog.show();
            }
        }
    }

    /**
     * Wraps the room adapter in RecyclerViewDragDropManager so that a long press, not a move,
     * starts a drag. The dragged row is drawn at 80% alpha and 110% scale after a 150 ms start
     * animation. The manager is attached after the wrapped adapter is set, and a saved
     * scrollPosision restores the old scroll place.
     */
    private void setRoomListView() {
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.1f);
        binding.recyclerRoomView.setLayoutManager(new PreLoadLayoutManager(getActivity()));
        binding.recyclerRoomView.addItemDecoration(new LinearDecoration(15));
        RoomItemListAdapter roomItemListAdapter = new RoomItemListAdapter(roomViewModel,cd.camId);
        binding.recyclerRoomView.setAdapter(mRecyclerViewDragDropManager
                .createWrappedAdapter(roomItemListAdapter));
        mRecyclerViewDragDropManager.attachRecyclerView(binding.recyclerRoomView);
        if (scrollPosision != -1) {
            binding.recyclerRoomView.scrollToPosition(scrollPosision);
        }
    }

    /**
     * Same setup as setRoomListView for the group adapter, with groupScrollPosision as the saved
     * place.
     */
    private void setGroupListView() {
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.1f);
        binding.recyclerGroupView.setLayoutManager(new PreLoadLayoutManager(getActivity()));
        binding.recyclerGroupView.addItemDecoration(new LinearDecoration(15));
        GroupItemListAdapter groupItemListAdapter = new GroupItemListAdapter(roomViewModel,cd.camId);
        binding.recyclerGroupView.setAdapter(mRecyclerViewDragDropManager
                .createWrappedAdapter(groupItemListAdapter));
        mRecyclerViewDragDropManager.attachRecyclerView(binding.recyclerGroupView);
        if (groupScrollPosision != -1) {
            binding.recyclerGroupView.scrollToPosition(groupScrollPosision);
        }
    }

    /**
     * Reuses the room edit layout as a two-choice menu: the move button is hidden, the remove
     * button becomes "default icon" and the add button "change picture". 1 + CHANGE_PICTURE is 20,
     * which is DEFAULT_ICON, so the remove button resets the icon. mMenuDialog is assigned before
     * show(), which the click handlers need in order to dismiss it.
     */
    private void showEditRoomImageDialog(RoomInfo roomInfo) {
        final View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.zwave_room_edit,null);
        Button buttonAdd = (Button)view.findViewById(R.id.room_add_bt);
        Button buttonRemove = (Button)view.findViewById(R.id.room_remove_bt);
        View buttonMove = view.findViewById(R.id.room_move_bt);
        buttonMove.setVisibility(View.GONE);
        buttonRemove.setText(this.getResources().getString(R.string.default_icon));
        buttonAdd.setText(this.getResources().getString(R.string.change_picture));
        buttonRemove.setOnClickListener(v -> {
            onContextItemSelected(1 + CHANGE_PICTURE, roomInfo);
            mMenuDialog.dismiss();
        });
        buttonAdd.setOnClickListener(v -> {
            onContextItemSelected(CHANGE_PICTURE, roomInfo);
            mMenuDialog.dismiss();
        });

        mMenuDialog = new AlertCustomDialog(getActivity())
                .setTitle(this.getResources().getString(R.string.choose_photo))
                .setView(view)
                .setPositiveButton(R.string.cancel,
                        (dialog, which) -> {})
                .create();
        mMenuDialog.show();
    }

    /**
     * Menu codes for the two item-selected methods. Each DEFAULT_ code is its CHANGE_ code plus
     * one, and the edit dialogs use that relation.
     */
    final static int CHANGE_PICTURE = 19;
    final static int DEFAULT_ICON = 20;
    final static int CHANGE_GROUP_PICTURE = 21;
    final static int DEFAULT_GROUP_ICON = 22;

    /**
     * CHANGE_PICTURE opens the gallery for this room, and DEFAULT_ICON drops its custom image and
     * refreshes the lists. Any other code does nothing.
     */
    public void onContextItemSelected(int item, RoomInfo data) {
        switch (item) {
        case CHANGE_PICTURE:
            // Without READ_EXTERNAL_STORAGE, the permission is requested with code 1 and no picker
            // opens in this call. The user has to pick the option again after granting it.
            if (ContextCompat.checkSelfPermission(this.getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                ActivityCompat.requestPermissions(this.getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            } else {
                // notCloseFragment is set before leaving for the gallery. The room id waits in
                // selete_room_id until onActivityResult gets code 15.
                viewModel.notCloseFragment.setValue(true);
                selete_room_id = data.getRoom_id();
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 15);
            }
            break;
        case DEFAULT_ICON:
            // The last argument 0 marks a room image; the group path passes 1.
            viewModel.deleteCustomImage(cd.camId, data.getRoom_id(), 0);
            roomViewModel.callRefreshListEvent();
            break;
        default:
            break;
        }

    }

    /**
     * Same menu as showEditRoomImageDialog, but it cannot be cancelled. Here 1 +
     * CHANGE_GROUP_PICTURE is 22, which is DEFAULT_GROUP_ICON.
     */
    private void showEditGroupImageDialog(GroupInfo groupInfo) {
        final View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.zwave_room_edit,null);
        Button buttonAdd = (Button)view.findViewById(R.id.room_add_bt);
        Button buttonRemove = (Button)view.findViewById(R.id.room_remove_bt);
        View buttonMove = view.findViewById(R.id.room_move_bt);
        buttonMove.setVisibility(View.GONE);
        buttonRemove.setText(this.getResources().getString(R.string.default_icon));
        buttonAdd.setText(this.getResources().getString(R.string.change_picture));
        buttonRemove.setOnClickListener(v -> {
            onContextGroupItemSelected(1 + CHANGE_GROUP_PICTURE, groupInfo);
            mMenuDialog.dismiss();
        });
        buttonAdd.setOnClickListener(v -> {
            onContextGroupItemSelected(CHANGE_GROUP_PICTURE, groupInfo);
            mMenuDialog.dismiss();
        });

        mMenuDialog = new AlertCustomDialog(getActivity())
                .setTitle(this.getResources().getString(R.string.choose_photo))
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel,
                        (dialog, which) -> {})
                .create();
        mMenuDialog.show();
    }

    /**
     * Group version of onContextItemSelected. It reuses selete_room_id for the group id, and
     * request code 35 is what tells onActivityResult that the id belongs to a group.
     */
    public void onContextGroupItemSelected(int item, GroupInfo data) {
        switch (item) {
            case CHANGE_GROUP_PICTURE:
                if (ContextCompat.checkSelfPermission(this.getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(this.getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    viewModel.notCloseFragment.setValue(true);
                    selete_room_id = data.getGroup_id();
                    Intent appIcon = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(appIcon, 35);
                }
                break;
            case DEFAULT_GROUP_ICON:
                viewModel.deleteCustomImage(cd.camId, data.getGroup_id(), 1);
                roomViewModel.callRefreshListEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the gallery picks (15 for a room, 35 for a group) and the results of the settings
     * fragments started with code 13; code 12 is handled the same way. A pick stores the image's
     * file path for selete_room_id, with 0 meaning room and 1 meaning group. A cancelled pick or a
     * null Intent changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        String[] filePathColumn;
        Cursor cursor;
        Uri selectedImage;
        String fileName;

        switch (requestCode) {
        case 15: // for room image
            if (getActivity().RESULT_OK == resultCode) {
                if (imageData != null) {
                    selectedImage = imageData.getData();
                    filePathColumn = new String[]{ MediaStore.Images.Media.DATA};
                    cursor = getActivity().getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    // Only the first row's DATA column is read, and it gives the file path of the
                    // image; a null or empty cursor gives none.
                    fileName = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            fileName = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    // A null fileName is still passed on when the cursor was null or had no row.
                    roomViewModel.setCustomImage(cd.camId, fileName, selete_room_id,
                            0);
                    roomViewModel.callRefreshListEvent();
                }
            }
            break;
        case 35: // for group image
            if (getActivity().RESULT_OK == resultCode) {
                if (imageData != null) {
                    selectedImage = imageData.getData();
                    filePathColumn = new String[]{ MediaStore.Images.Media.DATA};
                    cursor = getActivity().getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    fileName = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            fileName = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    roomViewModel.setCustomImage(cd.camId, fileName, selete_room_id,
                            1);
                    roomViewModel.callRefreshListEvent();
                }
            }
            break;
            // On OK the room selection is cleared, cd is reloaded from Realm, the loading dialogs
            // close and the wait flag is released. The lists are refreshed whatever the result.
            case 13:
            case 12:
                if(getActivity().RESULT_OK == resultCode){
                    viewModel.deselectRoomInfo();
                    cd = viewModel.getCurrentCameraDataFromRealm();
                    dismissLoadingDialog();
                    is_wait_power_progress_btn = false;
                } 
                roomViewModel.callRefreshListEvent();
                break;
        }
    }

    /**
     * Maps a command type to its failure dialog: 13 add, 14 remove, 5/18/19/20 getting (which also
     * leaves the page on OK), 15/16/17/21 setting, and 3 time-out. onPostExecute passes fail code
     * 3 here directly. Other values, including 22, show nothing, and nothing is shown while the
     * fragment is not visible.
     */
    public void selete_show_dialog_type(int send_zwave_type) {
        if (!isVisible()) {
            return;
        }
        switch (send_zwave_type) {
            case 13:
                mAlertDialog = onCreateDialog(ADD_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            case 14:
                mAlertDialog = onCreateDialog(REMOVE_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            case 5:
            case 18:
            case 19:
            case 20:
                // Showing the dialog can throw BadTokenException once the activity window is gone.
                // That case is only logged.
                try {
                    mAlertDialog = onCreateDialog(GETTING_FAILED_DIALOG);
                    mAlertDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    Log.e(_TAG, "dismiss fail dialog.");
                }
                break;
            case 15:
            case 16:
            case 17:
            case 21:
                mAlertDialog = onCreateDialog(SETTING_FAILED_DIALOG);
                mAlertDialog.show();
                break;
            case 3:
                mAlertDialog = onCreateDialog(Time_Out);
                mAlertDialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds or refreshes both adapters, reconnects, and then registers the view-model observers
     * and the device listener. onStop removes the last two, so they are registered once for each
     * resume.
     */
    public void onResume() {
        if (binding.recyclerRoomView != null && binding.recyclerRoomView.getAdapter() == null) {
            setRoomListView();
        } else {
            binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
        }
        if (binding.recyclerGroupView != null && binding.recyclerGroupView.getAdapter() == null) {
            setGroupListView();
        } else {
            binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
        }
        connectStart();
        initObserverEvents();
        listener.registerUpdateState(this);
        isVisibleToUser = true;
        super.onResume();
        Log.d(_TAG, "onResume");
    }

    /**
     * Leaves delete mode, removes the device listener and the view-model observers, saves each
     * list's first visible row in the static scroll fields, hides the warning and closes the
     * dialogs. Observers are added again on every resume, so without this removal they would stack
     * up.
     */
    @Override
    public void onStop() {
        roomViewModel.getRemoveStatus().set(false);
        listener.unRegisterUpdateState(this);
        unregisterObserverEvents();
        //store scroll position
        LinearLayoutManager roomLinearLayoutManager = (LinearLayoutManager)binding.recyclerRoomView
                .getLayoutManager();
        if (roomLinearLayoutManager != null) {
            scrollPosision = roomLinearLayoutManager.findFirstVisibleItemPosition();
        }
        LinearLayoutManager groupLinearLayoutManager = (LinearLayoutManager)binding
                .recyclerGroupView.getLayoutManager();
        if (groupLinearLayoutManager != null) {
            groupScrollPosision = groupLinearLayoutManager.findFirstVisibleItemPosition();
        }
        setPasswordWarningVisibility(View.GONE);
        dismissDialog();
        dismissLoadingDialog();
        super.onStop();
        Log.d(_TAG, "onStop");
    }

    /**
     * Connects each view-model event to its handler, all tied to the view's lifecycle owner. Any
     * event added here must also be removed in unregisterObserverEvents.
     */
    private void initObserverEvents() {
        roomViewModel.getGroupFailEventEvent().observe(getViewLifecycleOwner(), aVoid -> {
            dismissLoadingDialog();
        });
        roomViewModel.getGotoRoomDetailEvent().observe(getViewLifecycleOwner(),
                roomInfo -> {
                    // The room is selected in the main model, and the settings fragment opens in
                    // the right pane with request 13. onActivityResult clears that selection again
                    // when an OK result comes back.
                    viewModel.deselectRoomInfo();
                    viewModel.selectRoomInfo(roomInfo.getRoom_id());
                    Bundle b = new Bundle();
                    b.putInt("position", 0); // Sets the Int parameter
                    b.putSerializable("CameraData", cd);
                    startFragmentForResult(R.id.rightFrameLayout,
                            ZwaveRoomSettingsFragment2.newInstance(b), 13);
                }
        );
        roomViewModel.getDeleteRoomEvent().observe(getViewLifecycleOwner(),
                roomInfo -> {
                    showRemoveRoomDialog(roomInfo);
                }
        );
        // Power on uses the same method with turnOn true. Despite the "Off" in its name, the flag
        // alone decides the value sent.
        roomViewModel.getAllDevicePowerOnEvent().observe(getViewLifecycleOwner(),
                roomInfo -> {
                    sendAllDevicePowerOffCommand(roomInfo,true);
                }
        );
        roomViewModel.getAllDevicePowerOffEvent().observe(getViewLifecycleOwner(),
                roomInfo -> {
                    sendAllDevicePowerOffCommand(roomInfo,false);
                }
        );
        roomViewModel.getRefreshListEvent().observe(getViewLifecycleOwner(),
                voidObject -> {
                    if (binding.recyclerRoomView != null
                            && binding.recyclerRoomView.getAdapter() != null) {
                        binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
                    }
                    if (binding.recyclerGroupView != null
                            && binding.recyclerGroupView.getAdapter() != null) {
                        binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
                    }
                }
        );
        roomViewModel.getGroupFinishEvent().observe(getViewLifecycleOwner(),
                aVoid -> {
                    dismissLoadingDialog();
                    if (binding.recyclerGroupView != null
                            && binding.recyclerGroupView.getAdapter() != null) {
                        binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
                    }
                    checkHasNullGroup();
                }
        );
        roomViewModel.getEditRoomIconEvent().observe(getViewLifecycleOwner(),
                selectedRoomInfo -> showEditRoomImageDialog(selectedRoomInfo));
        // Builds the picker's input from this room's color-bulb devices and one converted room
        // record, and takes warm-white support from the model. A successful request only refreshes
        // the lists; failures and sends are ignored here.
        roomViewModel.getShowColorBulbEvent().observe(getViewLifecycleOwner(),
                roomInfo -> {
                    ZwaveParseData zwaveParseData = new ZwaveParseData();
                    zwaveParseData.ZwaveAllInfoDataArray = roomViewModel
                            .getColorBulbDevicesByRoomId(
                                    roomInfo, cd.camId);
                    ZwaveRoomInfoData zwaveRoomInfoData = new ZwaveRoomInfoData();
                    zwaveRoomInfoData.ZwaveRoomAllInfoDataArray = new ArrayList<>();
                    zwaveRoomInfoData.ZwaveRoomAllInfoDataArray
                            .add(roomViewModel.convertToRoomData(roomInfo));
                    CameraData cd = ZwaveNewRoomPage.this.cd;
                    ColorPickerDialog colorPickerDialog =
                            new ColorPickerDialog(getActivity(),cd,zwaveParseData
                                    ,zwaveRoomInfoData
                                ,roomViewModel.hasSupportWarm(roomInfo, cd.camId)
                                    , new ColorPickerDialog.CallBack() {
                                @Override
                                public void onReqSuccess() {
                                    roomViewModel.callRefreshListEvent();
                                }

                                @Override
                                public void onReqFail(int fail_code) {

                                }

                                @Override
                                public void onReqSend() {

                                }
                            });

                    colorPickerDialog.createColorPickerDialogWithRoom();
                    colorPickerDialog.setRoomId(roomInfo.getRoom_id());
                    colorPickerDialog.show();
                });
        // The three chart events differ only in the sensor type passed to getChartData.
        roomViewModel.getShowTemperatureChart().observe(getViewLifecycleOwner(),
                roomInfo -> {
                    getChartData(roomInfo,
                            SensorType.TEMPERATURE);
                }
        );
        roomViewModel.getShowHumidityChart().observe(getViewLifecycleOwner(),
                roomInfo -> {
                    getChartData(roomInfo,
                            SensorType.HUMIDITY);
                }
        );
        roomViewModel.getShowLuminanceChart().observe(getViewLifecycleOwner(),
                roomInfo -> {
                    getChartData(roomInfo,
                            SensorType.LUMINANCE);
                }
        );
        // DONE refreshes both lists 100 ms later on the room list's queue. SEND and WAITING show
        // load_dialog if it is not already showing. Closing it is left to onPostExecute or
        // dismissLoadingDialog.
        roomViewModel.getSendStatus().observe(getViewLifecycleOwner(), status -> {
            if (status == NewRoomPageViewModel.SendCmdStatus.DONE) {
                binding.recyclerRoomView.postDelayed(()->{
                    if (binding.recyclerRoomView != null
                            && binding.recyclerRoomView.getAdapter() != null) {
                        binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
                    }
                    if (binding.recyclerGroupView != null
                            && binding.recyclerGroupView.getAdapter() != null) {
                        binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
                    }
                },100);
            } else if (status == NewRoomPageViewModel.SendCmdStatus.SEND
                    || status == NewRoomPageViewModel.SendCmdStatus.WAITING) {
                if (load_dialog != null && !load_dialog.isShowing()) {
                    load_dialog.show();
                }
            }
        });
        // The room page sets the title, the room list and the tab colors; with the new full-page
        // back button it also shows back and removes the half-screen bar. The group page shows
        // custom_dialog and asks the model to load groups into Realm, and the group finish or fail
        // events close that dialog. Both pages leave delete mode and rerun checkHasNullGroup.
        roomViewModel.getSelectPageEvent().observe(getViewLifecycleOwner(), page -> {
            if (page == NewRoomPageViewModel.SelectPage.ROOMPAGE) {
                if (AppUtils.isUsingNewFullPageBackBtn()) {
                    binding.zwaveBack.setVisibility(View.VISIBLE);
                    binding.roomHalfScreenLayout.setVisibility(View.GONE);
                }
                binding.textView1.setText(R.string.zwave_room);
                binding.recyclerRoomView.setVisibility(View.VISIBLE);
                binding.recyclerGroupView.setVisibility(View.GONE);
                binding.gotogroup.setTextColor(getActivity().getResources()
                        .getColor(R.color.zwave_new_live_numbers));
                binding.gotoroom.setTextColor(getActivity().getResources()
                        .getColor(R.color.zwave_scene_title_text_background));
            } else if (page == NewRoomPageViewModel.SelectPage.GROUPPAGE) {
                binding.textView1.setText(R.string.group);
                if (custom_dialog != null && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }
                roomViewModel.getAllGroupInfoIntoRealm(cd.camId);
                binding.recyclerRoomView.setVisibility(View.GONE);
                binding.recyclerGroupView.setVisibility(View.VISIBLE);
                binding.gotoroom.setTextColor(getActivity().getResources()
                        .getColor(R.color.zwave_new_live_numbers));
                binding.gotogroup.setTextColor(getActivity().getResources()
                        .getColor(R.color.zwave_scene_title_text_background));

            }
            roomViewModel.getRemoveStatus().set(false);
            checkHasNullGroup();
        });
        // Group power on and off both go through sendGroupAllDevicePowerOffCommand, with the flag
        // choosing the value.
        roomViewModel.getAllGroupDevicePowerOnEvent().observe(getViewLifecycleOwner(),
                groupInfo -> {
                    sendGroupAllDevicePowerOffCommand(groupInfo,true);
                }
        );
        roomViewModel.getAllGroupDevicePowerOffEvent().observe(getViewLifecycleOwner(),
                groupInfo -> {
                    sendGroupAllDevicePowerOffCommand(groupInfo,false);
                }
        );
        // Unlike the room path, no selection is changed before the settings fragment opens with
        // request 13.
        roomViewModel.getGotoGroupDetailEvent().observe(getViewLifecycleOwner(),
                groupInfo -> {
                    Bundle b = new Bundle();
                    b.putInt("position", 0); // Sets the Int parameter
                    b.putSerializable("CameraData", cd);
                    startFragmentForResult(R.id.rightFrameLayout,
                            ZwaveRoomSettingsFragment2.newInstance(b), 13);
                }
        );
        // Deleting a group only opens the confirmation dialog; the removal happens on OK.
        roomViewModel.getDeleteGroupEvent().observe(getViewLifecycleOwner(),
                groupInfo -> {
                    AlertCustomDialog dialog = showDeleteGroupDialog(groupInfo);
                    dialog.show();
                }
        );
        roomViewModel.getEditGroupIconEvent().observe(getViewLifecycleOwner(),
                selectedGroupInfo -> showEditGroupImageDialog(selectedGroupInfo));
        roomViewModel.getShowGroupColorBulbEvent().observe(getViewLifecycleOwner(),
                groupInfo -> {
                    ColorPickerDialog colorPickerDialog = SendColorOnOffOnClick(groupInfo);
                    colorPickerDialog.show();
                });
        roomViewModel.getAddGroupFinishEvent().observe(getViewLifecycleOwner(),
                aVoid -> {
                    checkHasNullGroup();
                });
    }

    /**
     * Removes every observer added in initObserverEvents, one line per event, so the two lists
     * must be kept in step.
     */
    private void unregisterObserverEvents() {
        roomViewModel.getGotoRoomDetailEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getDeleteRoomEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getAllDevicePowerOnEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getAllDevicePowerOffEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getRefreshListEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getEditRoomIconEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getShowColorBulbEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getShowTemperatureChart().removeObservers(getViewLifecycleOwner());
        roomViewModel.getShowHumidityChart().removeObservers(getViewLifecycleOwner());
        roomViewModel.getShowLuminanceChart().removeObservers(getViewLifecycleOwner());
        roomViewModel.getSendStatus().removeObservers(getViewLifecycleOwner());
        roomViewModel.getSelectPageEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getAllGroupDevicePowerOnEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getAllGroupDevicePowerOffEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getDeleteGroupEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getEditGroupIconEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getGotoGroupDetailEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getShowGroupColorBulbEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getGroupFinishEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getAddGroupFinishEvent().removeObservers(getViewLifecycleOwner());
        roomViewModel.getGroupFailEventEvent().removeObservers(getViewLifecycleOwner());
    }

    /**
     * Sends on or off to all Z-Wave devices of a group. The failed-node list is reset and the
     * devices are copied into currentNodeIdlist, which checkByteHeader later splits into failed
     * and successful nodes. An empty group sends nothing and leaves the status as it was. Gateways
     * with room do-action support get one BASIC_SET_ONOFF_DATA command carrying the group id.
     * Other gateways get the multicast packets built by send_zwave_cmd.
     */
    private void sendGroupAllDevicePowerOffCommand(GroupInfo groupInfo,
                                                   boolean turnOn) {
        ArrayList<ZwaveAllInfoData> deviceInfoList = roomViewModel
                .getAllZwaveDeviceInGroup(groupInfo, cd.camId);
        failNodeList.clear();
        currentNodeIdlist = new ArrayList<>(deviceInfoList);
        if (deviceInfoList.size() > 0) {
            roomViewModel.setSendCmdStatus(
                    NewRoomPageViewModel.SendCmdStatus.SEND);
            if (CameraUtils.isSupportRoomDoActionProcess(cd.function_bits)) {
                sendRoomDoAction(groupInfo.getGroup_id(), turnOn);
            } else {
                send_zwave_cmd(22, groupInfo.getGroup_id(), deviceInfoList, turnOn);
            }
        }
    }

    /**
     * Room version of sendGroupAllDevicePowerOffCommand, with the same reset, copy and choice of
     * sending path.
     */
    private void sendAllDevicePowerOffCommand(RoomInfo roomInfo,
                                              boolean turnOn) {
        ArrayList<ZwaveAllInfoData> deviceInfoList = roomViewModel
                .getAllZwaveDeviceInRoom(roomInfo, cd.camId);
        failNodeList.clear();
        currentNodeIdlist = new ArrayList<>(deviceInfoList);
        if (deviceInfoList.size() > 0) {
            roomViewModel.setSendCmdStatus(
                    NewRoomPageViewModel.SendCmdStatus.SEND);
            if (CameraUtils.isSupportRoomDoActionProcess(cd.function_bits)) {
                sendRoomDoAction(roomInfo.getRoom_id(), turnOn);
            } else {
                send_zwave_cmd(22, roomInfo.getRoom_id(), deviceInfoList, turnOn);
            }
        }
    }

    /**
     * Sends one on/off command for a whole room or group by writing into the shared
     * BASIC_SET_ONOFF_DATA. For example, room 4 turned on gives element 4 = 4 and element 8 =
     * 0xFF. The status becomes WAITING, and the task runs on the thread-pool executor.
     */
    private void sendRoomDoAction(int roomId, boolean turnOn) {
        send_room_cmd_data = BASIC_SET_ONOFF_DATA;
        send_room_cmd_data[4] = roomId;
        send_room_cmd_data[8] = turnOn ? 0xFF : 0x00;
        send_zwave_type = 22;
        // req_type may still point at req_set_type itself, so it is cloned before element 0 is
        // written.
        req_type = req_type.clone();
        req_type[0] = 1;
        roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.WAITING);
        // req_type[0] was just set to 1, so this branch runs. With no stored account the activity
        // shows dialog id 3 (Authentication_dialog) and the keyboard, and nothing is sent;
        // otherwise the task starts.
        if (1 == req_type[0]) {
            if (null == Admin_data[0] || Admin_data[0].equals("")) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                getActivity().showDialog(Authentication_dialog);
            } else {
                new zwave_binery_on_off().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
            }
        } else {
            new zwave_binery_on_off().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
        }
    }

    /**
     * Builds multicast packets for the devices of a room or group and sends the first one. The
     * room_id argument is not placed in the packet.
     */
    private void send_zwave_cmd(int send_zwave_type,
                               int room_id,
                               ArrayList<ZwaveAllInfoData> deviceInfoList,
                               boolean turnOn) {
        ArrayList<ZwaveAllInfoData> allInfoDataArrayForSwitch
                = new ArrayList<>();
        ArrayList<ZwaveAllInfoData> allInfoDataArrayForMultilevel
                = new ArrayList<>();
        // Devices are sorted by their command-class entries: 37 goes to the binary list and 38 to
        // the multilevel list. A device is added once for each matching entry, so a device listing
        // both classes ends up in both lists.
        for (ZwaveAllInfoData deviceInfoData : deviceInfoList) {
            for (ZwaveAllInfoData.CmdStatus cmdStatus : deviceInfoData.cmd_Status_list) {
                if (37 == cmdStatus.cmd_class) {
                    allInfoDataArrayForSwitch.add(deviceInfoData);
                } else if (38 ==
                        cmdStatus.cmd_class) {
                    allInfoDataArrayForMultilevel.add(deviceInfoData);
                }
            }
        }
        // Multi-channel devices the model accepts are added once more, to the list the model's
        // binary check picks.
        for (ZwaveAllInfoData deviceInfoData : deviceInfoList) {
            if (DeviceUtil.hasMultiChannel(deviceInfoData)) {
                if (roomViewModel.isAddToList(cd.camId, deviceInfoData)) {
                    if (roomViewModel.isBinaryTypeOfMutliChannel(cd.camId, deviceInfoData)) {
                        allInfoDataArrayForSwitch.add(deviceInfoData);
                    } else {
                        allInfoDataArrayForMultilevel.add(deviceInfoData);
                    }
                }
            }
        }
        Log.e("Eric", "switch:" + allInfoDataArrayForSwitch.size()
                + "," + "multi:" + allInfoDataArrayForMultilevel.size());
        // Layout for n nodes: length 9 + n, [1] = 0xDD, [3] = n + 5, [4] = n, then the node ids,
        // then 3, class, 0x01 and the value. For example, nodes 7 and 9 turned on give 11 entries:
        // 0,0xDD,0,7,2,7,9,3,0x25,1,0xFF.
        if (allInfoDataArrayForSwitch.size() > 0) {
            //prepare new data for switch
            send_room_cmd_multicast_data_for_binary
                    = new int[9 + allInfoDataArrayForSwitch.size()];
            send_room_cmd_multicast_data_for_binary[1] = 0xDD;
            send_room_cmd_multicast_data_for_binary[3]
                    = allInfoDataArrayForSwitch.size() + 5;
            send_room_cmd_multicast_data_for_binary[4]
                    = allInfoDataArrayForSwitch.size();
            int idx = 5;
            for (int i = 0; i < allInfoDataArrayForSwitch.size(); i++) {
                send_room_cmd_multicast_data_for_binary[idx++]
                        = allInfoDataArrayForSwitch.get(i).node_id;
            }
            send_room_cmd_multicast_data_for_binary[idx++]
                    = 3;//command length
            send_room_cmd_multicast_data_for_binary[idx++]
                    = 0x25;//switch binary command class
            send_room_cmd_multicast_data_for_binary[idx++]
                    = 0x01;//set
            send_room_cmd_multicast_data_for_binary[idx++]
                    = turnOn ? 0xFF : 0x00;//value
        } else {
            send_room_cmd_multicast_data_for_binary = null;
        }
        // Same layout with the multilevel class. The level is 99 for on and 0 for off, where the
        // binary packet uses 0xFF.
        if (allInfoDataArrayForMultilevel.size() > 0) {
            //prepare data for level
            send_room_cmd_multicast_data_for_multilevel
                    = new int[9 + allInfoDataArrayForMultilevel.size()];
            send_room_cmd_multicast_data_for_multilevel[1] = 0xDD;
            send_room_cmd_multicast_data_for_multilevel[3]
                    = allInfoDataArrayForMultilevel.size() + 5;
            send_room_cmd_multicast_data_for_multilevel[4]
                    = allInfoDataArrayForMultilevel.size();
            int idx = 5;
            for (int i = 0; i < allInfoDataArrayForMultilevel.size(); i++) {
                send_room_cmd_multicast_data_for_multilevel[idx++]
                        = allInfoDataArrayForMultilevel.get(i).node_id;
            }
            send_room_cmd_multicast_data_for_multilevel[idx++]
                    = 3;//command length
            send_room_cmd_multicast_data_for_multilevel[idx++]
                    = 0x26;//switch multilevel command class
            send_room_cmd_multicast_data_for_multilevel[idx++]
                    = 0x01;//set
            send_room_cmd_multicast_data_for_multilevel[idx++]
                    = turnOn ? 99 : 0;//level
        } else {
            send_room_cmd_multicast_data_for_multilevel = null;
        }
        // Only multilevel devices: their packet is sent alone. Only binary devices: the binary
        // packet is sent alone. Both kinds: binary is sent now and multilevel stays pending for
        // onPostExecute. No match: both arrays are cleared, and send_room_cmd_data keeps its
        // previous contents.
        if (allInfoDataArrayForSwitch.size() == 0
                && allInfoDataArrayForMultilevel.size() > 0) {
            send_room_cmd_multicast_data_for_binary = null;
            send_room_cmd_data = send_room_cmd_multicast_data_for_multilevel;
            send_room_cmd_multicast_data_for_multilevel = null;
        } else if (allInfoDataArrayForSwitch.size() > 0
                && allInfoDataArrayForMultilevel.size() == 0) {
            send_room_cmd_multicast_data_for_multilevel = null;
            send_room_cmd_data = send_room_cmd_multicast_data_for_binary;
            send_room_cmd_multicast_data_for_binary = null;
        } else if (allInfoDataArrayForSwitch.size() > 0
                && allInfoDataArrayForMultilevel.size() > 0) {
            send_room_cmd_data = send_room_cmd_multicast_data_for_binary;
            send_room_cmd_multicast_data_for_binary = null;
        } else {
            send_room_cmd_multicast_data_for_binary = null;
            send_room_cmd_multicast_data_for_multilevel = null;
        }

        // The parameter shadows the field, so this.send_zwave_type is what doInBackground and
        // onPostExecute will read. The request is then sent as in sendRoomDoAction, on the
        // thread-pool executor.
        this.send_zwave_type = send_zwave_type;
        req_type = req_type.clone();
        req_type[0] = 1;
        roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.WAITING);
        if (1 == req_type[0]) {
            if (null == Admin_data[0] || Admin_data[0].equals("")) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                getActivity().showDialog(Authentication_dialog);
            } else {
                new zwave_binery_on_off().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
            }
        } else {
            new zwave_binery_on_off().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
        }
    }

    /**
     * OK stores the room id and sends type 14. send_zwave_cmd writes selete_room_id into
     * ROOM_REMOVE_DATA, and onPostExecute later uses it again to drop that room's custom image.
     */
    private void showRemoveRoomDialog(RoomInfo roomInfo) {
        AlertCustomDialog builder = new AlertCustomDialog(getActivity());
        builder.setMessage(R.string.remove_room_name);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok,
                (dialog, id) -> {
                    selete_room_id = roomInfo.getRoom_id();
                    send_zwave_cmd(14);
                });
        builder.setNegativeButton(R.string.cancel,
                (dialog, id) -> {
                    // User cancelled the dialog
                });
        AlertCustomDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows custom_dialog and runs GetZwaveHistoryRecordTask for this room and sensor type. When
     * records come back, they are put into ZwaveShareData; the bundle carries only node ids, the
     * room id and name, and the camera. RoomSensorChartFragment then opens in the right pane. An
     * empty result and an error end in the same no-data dialog.
     */
    private void getChartData(final RoomInfo roomInfo,
                              SensorType sensorType) {
        custom_dialog.show();
        new GetZwaveHistoryRecordTask(sensorType,
                roomInfo.getRoom_id(),
                new GetZwaveHistoryRecordTask.Callback() {
                    @Override
                    public void onComplete(ZwaveHistoryRecordsData dataArray) {
                        custom_dialog.dismiss();
                        if (dataArray.dataArrayList.size() > 0) {
                            Bundle bundle = new Bundle();
                            ZwaveShareData.instance().setHistoryRecordData(dataArray);
                            bundle.putInt("temp_node_id", roomInfo.getTemp_node_id());
                            bundle.putInt("humi_node_id", roomInfo.getHumi_node_id());
                            bundle.putInt("lux_node_id", roomInfo.getLux_node_id());
                            bundle.putIntArray("room_node_id"
                                    , convertRealmNodeListToArray(roomInfo.getRoom_node_id()));
                            bundle.putInt("RoomID", roomInfo.getRoom_id()); // Sets the Int parameter
                            bundle.putString("RoomName", roomInfo.getRoom_name());
                            bundle.putSerializable("CameraData", cd);
                            startFragment(R.id.rightFrameLayout,
                                    RoomSensorChartFragment.newInstance(bundle));
                        } else {
                            final AlertCustomDialog builder
                                    = new AlertCustomDialog(getActivity());
                            builder.setMessage(R.string.no_data);
                            builder.setCancelable(true);
                            builder.setPositiveButton(R.string.ok, (dialog, id) -> {
                                // User cancelled the dialog
                            });
                            AlertCustomDialog alert = builder.create();
                            alert.show();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        custom_dialog.dismiss();
                        final AlertCustomDialog builder
                                = new AlertCustomDialog(getActivity());
                        builder.setMessage(R.string.no_data);
                        builder.setCancelable(true);
                        builder.setPositiveButton(R.string.ok,
                                (dialog, id) -> {
                                    // User cancelled the dialog
                                });
                        AlertCustomDialog alert = builder.create();
                        alert.show();
                    }
                }).execute(cd);
    }

    /**
     * Copies the node ids in list order into an int array for the bundle. An empty RealmList gives
     * an empty array.
     */
    private int[] convertRealmNodeListToArray(RealmList<RoomNodeIdArray> roomNodeIdArrays) {
        List<Integer> nodeList = new ArrayList<>();
        for (RoomNodeIdArray arrays : roomNodeIdArrays) {
            nodeList.add(arrays.getNode_id());
        }
        return Ints.toArray(nodeList);
    }

    /**
     * Hides the keyboard of the last room-name field before closing mAlertDialog. room_name can
     * belong to an older dialog, because onCreateDialog(ADD_ROOM_NAME) reassigns it each time.
     */
    private void dismissDialog() {
        if (mAlertDialog != null) {
            if(room_name != null) { 
                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(room_name.getWindowToken() ,0);
            }
            mAlertDialog.dismiss();
        }
    }

    /**
     * Drops queued retries and follow-up reads, and resets the shared password flag, so a later
     * page starts without the warning until a VIDEO_PW_ERROR arrives.
     */
    @Override
    public void onDestroy() {
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        NewHomeMainPage.isCurrentVideoPWCorrect = true;
        custom_dialog = null;
        super.onDestroy();
        Log.d(_TAG, "onDestroy");
    }

    /**
     * Prepares and sends a room command by type. It copies the current credentials onto the
     * camera, picks a template and a request type, stores the type for onPostExecute and starts
     * the task. Set requests need a stored account; get requests always go out. This path uses
     * execute, AsyncTask's serial executor, whereas the power commands use the thread pool.
     */
    public void send_zwave_cmd(int send_zwave_type) {
        cd.save_account  = Admin_data[0];
        cd.save_password = Admin_data[1];
        // get_all_node_status is reset here and set again per case; cases 19, 20 and 21 leave it
        // false.
        get_all_node_status = false;
        switch (send_zwave_type) {
            case 13:
                // Type 13 keeps send_room_cmd_data as the room-name dialog built it and only
                // chooses a set request.
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 14: { // remove room
                try {
                    if (custom_dialog != null && !custom_dialog.isShowing()) {
                        custom_dialog.show();
                    }
                } catch (NullPointerException ne) {
                    Log.i(_TAG, ne.toString());
                } catch (IllegalArgumentException ie) {
                    Log.i(_TAG, ie.toString());
                } catch (WindowManager.BadTokenException wt) {
                    Log.i(_TAG, wt.toString());
                }
                send_room_cmd_data = ROOM_REMOVE_DATA;
                // The room id is written into the shared template itself, so it stays there until
                // the next remove.
                send_room_cmd_data[7] = selete_room_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            }
            case 15: // ROOM_ROOM_ADD_A_NODE
                send_room_cmd_data = ROOM_ROOM_ADD_A_NODE_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 16: // ROOM_REMOVE_A_NODE
                send_room_cmd_data = ROOM_REMOVE_A_NODE_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 17: // ROOM_SET_NAME
                send_room_cmd_data = ROOM_SET_NAME_DATA;
                // Writes set_cmd_node_id into element 7 of the shared name template.
                send_room_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                get_all_node_status = true;
                break;
            case 18: // ROOM_GET_INFO
                send_room_cmd_data = ROOM_GET_INFO_DATA;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
            case 19: // ROOM_GET_ALL_INFO
                send_room_cmd_data = ROOM_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;
            case 20: // ROOM_GET_TOTAL
                send_room_cmd_data = ROOM_TOTAL_ROOMS_DATA;
                req_type = req_get_type;
                break;
            case 21: // ROOM_SET_PARAMETERS
                send_room_cmd_data = ROOM_SET_PARAMETERS;
                req_type = req_set_type;
                break;
            case 5:
                send_room_cmd_data = GET_ALL_NODES_INFO_DATA;
                req_type = req_get_type;
                get_all_node_status = true;
                break;
        }
        // A type without a case keeps the previous send_room_cmd_data and req_type.
        this.send_zwave_type = send_zwave_type;
        if (1 == req_type[0]) {
            if (null == Admin_data[0] || Admin_data[0].equals("")) { // authentication_dialog
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                getActivity().showDialog(Authentication_dialog);
            } else {
                new zwave_binery_on_off().execute(cd.camId);
            }
        } else {
            new zwave_binery_on_off().execute(cd.camId);
        }
    }

    /**
     * Receives events from ZwaveDeviceUpdateListener. UPDATE and FORCE_UPDATE_DEVICE refresh the
     * lists, RECONNECT reconnects, and VIDEO_PW_ERROR marks the password wrong and shows the
     * warning.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state
            , byte[] data, ZwaveDeviceUpdateListener.DeviceType type) {
        Log.e("Eric", "Room deviceUpdateStatus:" + state.toString()
                + ",status:" + roomViewModel.getSendStatus().getValue().toString());
        if (state == ZwaveDeviceUpdateListener.UpdateState.UPDATE
                || state == ZwaveDeviceUpdateListener.UpdateState.FORCE_UPDATE_DEVICE) {
            // Posting to textView1 runs the refresh on the main thread 100 ms later. It happens
            // only when no command is running (status DONE), so the lists are not redrawn in the
            // middle of a send.
            binding.textView1.postDelayed(()-> {
                if (roomViewModel.getSendStatus().getValue()
                        == NewRoomPageViewModel.SendCmdStatus.DONE) {
                    if (binding.recyclerRoomView != null
                            && binding.recyclerRoomView.getAdapter() != null) {
                        // RecyclerView throws if notified while it is computing a layout, so in
                        // that case the notify is posted to run after the layout pass.
                        if (binding.recyclerRoomView.isComputingLayout()) {
                            binding.recyclerRoomView.post(()->{
                                binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
                            });
                        } else {
                            if (binding.recyclerRoomView.getAdapter() != null) {
                                binding.recyclerRoomView.getAdapter().notifyDataSetChanged();
                            }

                        }
                    }
                    if (binding.recyclerGroupView != null
                            && binding.recyclerGroupView.getAdapter() != null) {
                        if (binding.recyclerGroupView.isComputingLayout()) {
                            binding.recyclerGroupView.post(()->{
                                binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
                            });
                        } else {
                            if (binding.recyclerGroupView.getAdapter() != null) {
                                binding.recyclerGroupView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }

            },100);
        } else if (state == ZwaveDeviceUpdateListener.UpdateState.RECONNECT) {
            connectStart();
        } else if (state == ZwaveDeviceUpdateListener.UpdateState.VIDEO_PW_ERROR) {
            NewHomeMainPage.isCurrentVideoPWCorrect = false;
            binding.textView1.post(()-> { setPasswordWarningVisibility(View.VISIBLE); });
        }
    }

    /**
     * Builds, but does not show, the dialog for an id; the callers call show(). An unknown id
     * returns null.
     */
    private AlertCustomDialog onCreateDialog(int id) {
        switch (id) {
            case ADD_ROOM_MAX_ERROR:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_number_of_room)
                        .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create();
            case ADD_ROOM_GROUP_MAX_ERROR:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_number_of_room_group)
                        .setPositiveButton(R.string.ok, null)
                .create();
            case ADD_ROOM_NAME:
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.zwave_change_node_name, null);
                room_name = ((EditText) view.findViewById(R.id.node_name));
                room_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                device_type_name = (TextView) view.findViewById(R.id.support_type_name_txt);
                device_type_name.setText(getResources().getString(R.string.zwave_please_name_the_room));
                device_type_name.setTextSize(18);
                // EditTextLimitWatcher limits the input using the same 24 as the encoded-length
                // check below.
                room_name.addTextChangedListener(new EditTextLimitWatcher(getActivity(),
                        ROOM_NAME_MAX_LENGTH,room_name));
                device_type_name.setVisibility(View.GONE);
                return new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.add_room_name))
                        .setMessage(R.string.zwave_please_name_the_room)
                        .setView(view)
                        .setPositiveButton(R.string.ok,
                                (dialog, id1) -> {
                                    // The name is encoded once here to get its byte length, and
                                    // the checks run in order: the name is already used by a room
                                    // or group, then empty or whitespace-only, then matches a
                                    // group per the main model, then too long. Each error dialog's
                                    // OK opens a fresh, empty name dialog.
                                    get_room_name_len
                                            = StringUtils.encodeNamebyGSSc(
                                            (get_room_name = room_name.getText().toString()))
                                            .length;
                                    // As used here, checkRoomName and checkGroupName return true
                                    // for a name not used yet, so isNewName needs both.
                                    boolean isNewName = roomViewModel.checkRoomName(get_room_name)
                                            && roomViewModel.checkGroupName(get_room_name);
                                    if (!isNewName) {
                                        new AlertCustomDialog(getActivity())
                                                .setTitle(R.string.room_name_can_not_be_the_same)
                                                .setPositiveButton(R.string.ok,
                                                        (dialog1, which) -> {
                                                    mAlertDialog = onCreateDialog(ADD_ROOM_NAME);
                                                    mAlertDialog.show();
                                                })
                                                .create()
                                                .show();
                                    } else if (get_room_name_len == 1
                                            || get_room_name.equalsIgnoreCase("")
                                            || get_room_name.trim().equalsIgnoreCase("")) {
                                        new AlertCustomDialog(getActivity()).setTitle(
                                                R.string.setting_sensor_value_not_null_for_zwave_name)
                                                .setPositiveButton(R.string.ok,
                                                        (dialog143, which) -> {
                                                    mAlertDialog = onCreateDialog(ADD_ROOM_NAME);
                                                    mAlertDialog.show();
                                                })
                                                .create()
                                                .show();
                                    } else {
                                        if (viewModel.checkRoomNameWithGroupNameSame(get_room_name)){
                                            new AlertCustomDialog(getActivity())
                                                    .setTitle(R.string.room_name_can_not_be_the_same)
                                                    .setPositiveButton(R.string.ok,
                                                            (dialog142, which) -> {
                                                        mAlertDialog = onCreateDialog(ADD_ROOM_NAME);
                                                        mAlertDialog.show();
                                                    })
                                                    .create()
                                                    .show();
                                        } else if (ROOM_NAME_MAX_LENGTH <= get_room_name_len) {
                                            mAlertDialog = onCreateDialog(MODIFY_NODE_NAME_DIALOG);
                                            mAlertDialog.show();
                                        } else {
                                            ((InputMethodManager)
                                                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                                    .hideSoftInputFromWindow(
                                                            room_name.getWindowToken(), 0);
                                            try {
                                                if (custom_dialog != null && !custom_dialog.isShowing()) {
                                                    custom_dialog.show();
                                                }
                                            } catch (NullPointerException ne) {
                                                Log.i(_TAG, ne.toString());
                                            } catch (IllegalArgumentException ie) {
                                                Log.i(_TAG, ie.toString());
                                            } catch (WindowManager.BadTokenException wt) {
                                                Log.i(_TAG, wt.toString());
                                            }
                                            // While a power command is running, a background
                                            // thread checks the flag every 100 ms and builds and
                                            // sends the add command only after it clears. The
                                            // command is then started from that thread rather than
                                            // from the main thread.
                                            if (is_wait_power_progress_btn) {
                                                new Thread(()-> {
                                                    while (is_wait_power_progress_btn) {
                                                        try {
                                                            Thread.sleep(100);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } // end while
                                                    // Packet: 0, 0xD4, 0, the length, then the encoded
                                                    // name bytes. For example, a 6-byte name gives 10
                                                    // entries with element 3 = 6 and the name in
                                                    // elements 4 to 9.
                                                    send_room_cmd_data
                                                            = new int[get_room_name_len + 4];
                                                    send_room_cmd_data[0] = (byte)0x00;
                                                    send_room_cmd_data[1] = 0xD4;
                                                    send_room_cmd_data[2] = (byte)0x00;
                                                    // The cast applies to get_room_name_len alone. The
                                                    // value is below 24 here, so the result does not
                                                    // change.
                                                    send_room_cmd_data[3] = (byte)get_room_name_len + 0;

                                                    byte room_bytes[] = StringUtils.encodeNamebyGSSc(get_room_name);
                                                    int i = 4;
                                                    int j = 0;
                                                    while (i < send_room_cmd_data.length) {
                                                        send_room_cmd_data[i]
                                                                = room_bytes[j];
                                                        j++;
                                                        i++;
                                                    }
                                                    send_zwave_cmd(13);
                                                }).start();
                                            } else {
                                                send_room_cmd_data
                                                        = new int[get_room_name_len + 4];
                                                send_room_cmd_data[0] = (byte)0x00;
                                                send_room_cmd_data[1] = 0xD4;
                                                send_room_cmd_data[2] = (byte)0x00;
                                                send_room_cmd_data[3] = (byte)get_room_name_len + 0;

                                                byte room_bytes[] = StringUtils.encodeNamebyGSSc(get_room_name);
                                                int i = 4;
                                                int j = 0;
                                                while (i < send_room_cmd_data.length) {
                                                    send_room_cmd_data[i]
                                                            = room_bytes[j];
                                                    j++;
                                                    i++;
                                                }
                                                send_zwave_cmd(13);
                                            }
                                        }
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog, id12) -> {
                                    ((InputMethodManager) getActivity()
                                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .hideSoftInputFromWindow(room_name.getWindowToken(), 0);
                                })
                        .overrideCustomCancelListener(dialog -> {
                            ((InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(room_name.getWindowToken(), 0);
                            dialog.dismiss();
                        })
                        .create();
            // OK reopens a new, empty room-name dialog. Cancel clears queued handler work before
            // closing.
            case MODIFY_NODE_NAME_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.nodeNameExceedsMaxLength)
                        .setPositiveButton(R.string.ok,
                                (dialog
                                 , id13) -> {
                                    mAlertDialog = onCreateDialog(ADD_ROOM_NAME);
                                    mAlertDialog.show();
                                })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            dialog.dismiss();
                        })
                        .create();
            // This and the other failure dialogs clear handler's queue on OK or cancel, so a
            // delayed retry or follow-up read does not run after the error has been shown.
            case SETTING_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.set_zwave_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog, id14) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            dialog.dismiss();
                        })
                        .create();
            case Time_Out:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok,
                                (dialog, id15) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            dialog.dismiss();
                        })
                        .create();
            // Asks for the gateway account. OK encrypts both fields into Admin_data and, when the
            // account is not empty, checks them with GetOtherSettingsSupportinfoTask; that task
            // sends ROOM_GET_ALL_INFO on success. An empty account shows an error, and its OK
            // reopens this dialog. Cancel and back finish the activity.
            case Authentication_dialog:
                View twolinelayout = LayoutInflater.from(getActivity())
                        .inflate(R.layout.authentication_dialog, null);
                EditText username_edit = (EditText)twolinelayout.findViewById(R.id.username_edit);
                EditText password_edit = (EditText)twolinelayout.findViewById(R.id.password_edit);

                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(twolinelayout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok,
                                (dialog, id16) -> {
                                    Admin_data[0]
                                            = AESUtils.encryptDecryptString(
                                            username_edit.getText().toString().getBytes());
                                    Admin_data[1]
                                            = AESUtils.encryptDecryptString(
                                            password_edit.getText().toString().getBytes());
                                    if(cd != null) {
                                        // The check runs on the encrypted result of the username
                                        // field.
                                        if (null == Admin_data[0] || Admin_data[0].equals("")) {
                                            new MsgDialog(getActivity(),
                                                    R.string.error,
                                                    R.string.authnotnull,
                                                    false,
                                                    R.string.ok,
                                                    (dialog1, which) -> {
                                                        mAlertDialog
                                                                = onCreateDialog(Authentication_dialog);
                                                        mAlertDialog.show();
                                                    })
                                                    .Show();
                                        } else {
                                            new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                        }
                                    }
                                    else {
                                        Log.e(_TAG, "Error - CameraData is NULL");
                                    }
                                    ((InputMethodManager) getActivity()
                                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .hideSoftInputFromWindow(
                                                    username_edit.getWindowToken(), 0);
                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog, id17) -> {
                                    ((InputMethodManager) getActivity()
                                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .hideSoftInputFromWindow(
                                                    username_edit.getWindowToken(), 0);
                                    // Refusing to authenticate closes the whole activity, not only
                                    // the dialog.
                                    getActivity().finish();
                                })
                        .overrideCustomCancelListener(dialog -> {
                            ((InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            getActivity().finish();
                            dialog.dismiss();
                        })
                        .create();
            case REMOVE_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_remove_room_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog, id18) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            dialog.dismiss();
                        })
                        .create();
            case ADD_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_add_room_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog, id19) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            dialog.dismiss();
                        })
                        .create();
            // After a failed read the page cannot show valid data, so OK and cancel both leave
            // through the activity's back handling. An activity that is already gone is only
            // logged.
            case GETTING_FAILED_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.get_zwave_info_failed)
                        .setPositiveButton(R.string.ok,
                                (dialog, id110) -> {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                    try {
                                        getActivity().onBackPressed();
                                    } catch (NullPointerException ne) {
                                        Log.i(_TAG, ne.toString());
                                    }
                                })
                        .overrideCustomCancelListener(dialog -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            dialog.dismiss();
                            try {
                                getActivity().onBackPressed();
                            } catch (NullPointerException ne) {
                                Log.i(_TAG, ne.toString());
                            }
                        })
                        .create();
            default:
                break;
        }
        return null;
    }

    /**
     * Closes both loading dialogs. The window exceptions thrown when the activity is going away
     * are only logged.
     */
    @Override
    public void dismissLoadingDialog() {
        try {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            if (load_dialog != null && load_dialog.isShowing()) {
                load_dialog.dismiss();
            }
        } catch (NullPointerException ne) {
            Log.i(_TAG, ne.toString());
        } catch (IllegalArgumentException ie) {
            Log.i(_TAG, ie.toString());
        } catch (WindowManager.BadTokenException wt) {
            Log.i(_TAG, wt.toString());
        }
    }

    /**
     * Keeps the local visibility flag in step with the pager hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Cleared on pause so that replies arriving in the background skip their failure dialogs.
     */
    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    /**
     * Builds the color picker for a group, with empty parse and room data and warm-white support
     * taken from the model. The title is set, the dialog is created, and then setGroupId passes
     * the group's color-bulb node ids. The callbacks are empty and the caller shows the dialog.
     */
    private ColorPickerDialog SendColorOnOffOnClick(GroupInfo info) {
        ZwaveParseData zwaveParseData = new ZwaveParseData();
        ZwaveRoomInfoData zwaveRoomInfoData = new ZwaveRoomInfoData();
        ColorPickerDialog colorPickerDialog =
                new ColorPickerDialog(getActivity(), viewModel.getCurrentCameraDataFromRealm()
                        ,zwaveParseData,zwaveRoomInfoData
                        , roomViewModel.hasSupportWarm(info, cd.camId)
                        , new ColorPickerDialog.CallBack() {
                    @Override
                    public void onReqSuccess() {

                    }

                    @Override
                    public void onReqFail(int fail_code) {

                    }

                    @Override
                    public void onReqSend() {

                    }
                });
        colorPickerDialog.setColorPickerDialogTitleforGroup();
        colorPickerDialog.createColorPickerDialogWithRoom();
        colorPickerDialog.setGroupId(info.getGroup_id(),
                roomViewModel.getColorBulbNodeIds(info.getGroup_id(), cd.camId));
        return colorPickerDialog;
    }

    /**
     * OK removes the group through the model with no Z-Wave command from this page; cancel does
     * nothing.
     */
    private AlertCustomDialog showDeleteGroupDialog(GroupInfo info) {
        return new AlertCustomDialog(getActivity())
                .setMessage(R.string.remove_group_name)
                .setCancelable(true)
                .setPositiveButton(R.string.ok,
                        (dialog, id) -> {
                            roomViewModel.removeGroupByGroupId(info.getGroup_id(), cd.camId);
                        })
                .setNegativeButton(R.string.cancel,
                        (dialog, id) -> { })
                .create();
    }

    /**
     * Dialog for naming a new group. Unlike the room dialog, the group is added through the
     * model's AddGroupInfoWithName and not with a packet from this page.
     */
    private AlertCustomDialog addGroupByName() {
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_change_node_name,
                null);
        EditText group_name = ((EditText)views.findViewById(R.id.node_name));
        group_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        group_name.addTextChangedListener(new EditTextLimitWatcher(getActivity(),
                ROOM_NAME_MAX_LENGTH,group_name));
        TextView device_type_name = (TextView) views.findViewById(R.id.support_type_name_txt);
        device_type_name.setText(getResources()
                .getString(R.string.zwave_please_name_the_group));
        device_type_name.setTextSize(18);
        device_type_name.setVisibility(View.GONE);
        return new AlertCustomDialog(getActivity())
                .setView(views)
                .setTitle(R.string.add_group_name)
                .setMessage(R.string.zwave_please_name_the_group)
                .setCancelable(true)
                .setPositiveButton(R.string.ok,
                        (dialog, id) -> {
                            //To check group name
                            if (StringUtils.encodeNamebyGSSc(group_name.getText().toString())
                                    .length >= ROOM_NAME_MAX_LENGTH) {
                                // The encoded length is checked as in the room dialog: 24 or more
                                // bytes is too long.
                                addFailGroupNameLength().show();
                            } else if (group_name.getText().toString().getBytes().length > 0) {
                                // A name already used by a group, or by a room, gets the same "can
                                // not be the same" message.
                                boolean isSameName
                                        = !roomViewModel.checkGroupName(
                                        group_name.getText().toString());
                                //group name check done
                                if (isSameName) {
                                    addFailSameGroupName().show();
                                } else {
                                    boolean isSameRoomName
                                            = !roomViewModel.checkRoomName(
                                            group_name.getText().toString());
                                    if (!isSameRoomName) {
                                        roomViewModel.AddGroupInfoWithName(
                                                group_name.getText().toString(), cd.camId);
                                        ((InputMethodManager) getActivity()
                                                .getSystemService(Context.INPUT_METHOD_SERVICE))
                                                .hideSoftInputFromWindow(
                                                        group_name.getWindowToken(), 0);
                                    } else {
                                        addFailSameGroupName().show();
                                    }
                                }
                            } else if (group_name.getText().toString().getBytes().length == 0) {
                                // Empty input ends here. Each error dialog's OK opens a fresh,
                                // empty add-group dialog, so the typed text is lost.
                                addFailGroupNameEmpty().show();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        (dialog, id) -> {
                            ((InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(group_name.getWindowToken(), 0);
                        })
                .create();
    }

    /**
     * Error for an empty group name; OK reopens the add-group dialog and there is no cancel
     * button.
     */
    private AlertCustomDialog addFailGroupNameEmpty() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name
                )
                .setPositiveButton(R.string.ok,
                        (dialog, id) -> {
                            addGroupByName().show();
                        })
                .setCancelButtonGone()
                .create();
    }

    /**
     * Error for a group name of 24 or more encoded bytes; OK reopens the add-group dialog.
     */
    private AlertCustomDialog addFailGroupNameLength() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.group_name_exceeds_max_length)
                .setPositiveButton(R.string.ok,
                        (dialog, id) -> {
                            addGroupByName().show();
                        })
                .setCancelButtonGone()
                .create();
    }

    /**
     * Error for a name already used by a group or a room; OK reopens the add-group dialog.
     */
    private AlertCustomDialog addFailSameGroupName() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.group_name_can_not_be_the_same)
                .setPositiveButton(R.string.ok,
                        (dialog, id) -> {
                            addGroupByName().show();
                        })
                .setCancelButtonGone()
                .create();
    }

    /**
     * Shown when the model reports the combined room and group limit reached; OK only closes it.
     */
    private AlertCustomDialog addRoomAndGroupMax() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.exceededthemaximumnumberoftotalroomandgroup)
                .setPositiveButton(R.string.ok,
                        (dialog, id) -> {
                        })
                .setCancelButtonGone()
                .create();
    }

    /**
     * Reads the result of a reply without touching any state, unlike checkByteHeader. It returns
     * -1 for a wrong magic id, -2 for a wrong version byte, 0 when tag 9 holds 0, and otherwise
     * the tag 10 value, which defaults to 1.
     */
    int parse_fail_code(byte[] rxMsg) {
        // Java bytes are signed, so 0xAB read from the array becomes the int 0xFFFFFFAB. Comparing
        // with that value matches the magic id 0xAB 0xCD.
        if (0xFFFFFFAB != rxMsg[0] || 0xFFFFFFCD != rxMsg[1]) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rxMsg[0], rxMsg[1]));
            return -1;
        }
        if (0x01 != rxMsg[6]) {
            Log.e(_TAG, String.format("message format version %d incorrect", rxMsg[6]));
            return -2;
        }
        byte failedReason = (byte) 0x01;
        byte responseCode = (byte) 0x01;

        // The length is big-endian in bytes 2 and 3. Each entry is a tag, a length byte and a
        // value, and the next entry starts at i + length + 2. For example, tag 9 with length 1 at
        // i = 6 puts the code in byte 8, and the next tag is at 9.
        int totalLength = (Utility.toUnsigned(rxMsg[2]) << 8) + Utility.toUnsigned(rxMsg[3]);
        int i = 6;
        while (i < totalLength) {
            switch (rxMsg[i]) {
                case 9:
                    responseCode = rxMsg[i + 2];
                    break;
                case 10:
                    failedReason = rxMsg[i + 2];
                    break;
                default:
                    break;
            }
            i = i + Utility.toUnsigned(rxMsg[i + 1]) + 2;
        }
        Log.d(_TAG, "Parse done!");

        if (0x00 == responseCode) {
            Log.i(_TAG, String.format("Play success! modelID = %d", (byte) 0));
            return 0;
        } else {
            Log.e("Qoo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Sends one command packet built from this fragment's fields and handles the reply on the main
     * thread. doInBackground returns the raw reply, or null on any socket error or time-out.
     * onPostExecute then decides the next step of the command chain.
     */
    private class  zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        /**
         * With no reply, the dialogs are closed and any pending multilevel packet is still sent,
         * and only then is the type's failure dialog shown. A reply is checked with
         * checkByteHeader. Success runs the type's follow-up. Failure may retry, sends a pending
         * multilevel packet, and otherwise shows dialogs.
         */
        protected void onPostExecute(byte[] rxMsg) {
            if (rxMsg == null) {
                try {
                    if (custom_dialog != null && custom_dialog.isShowing()) {
                        custom_dialog.dismiss();
                    }
                    if (load_dialog != null && load_dialog.isShowing()) {
                        load_dialog.dismiss();
                    }
                } catch (NullPointerException ne) {
                    Log.i(_TAG, ne.toString());
                } catch (IllegalArgumentException ie) {
                    Log.i(_TAG, ie.toString());
                } catch (WindowManager.BadTokenException wt) {
                    Log.i(_TAG, wt.toString());
                }
                // A lost reply on a power command still sends the pending multilevel packet, so
                // half the devices are not left out.
                if (22 == send_zwave_type && send_room_cmd_multicast_data_for_multilevel != null) {
                    send_room_cmd_data = send_room_cmd_multicast_data_for_multilevel;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    resend_cmd_data = 0;
                    new zwave_binery_on_off().execute(cd.camId);
                    Log.e("asaCatchLog", "~~~~~~~~~~~ send multi_level cmd Data ~~~~~~~~~");
                    return;
                } else {
                    send_room_cmd_multicast_data_for_binary = null;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    try {
                        allControlLoadShowing = false;
                        Log.i("ClementDebug", "selete_show_dialog_type: room setting" + send_zwave_type);
                        selete_show_dialog_type(send_zwave_type);
                    } catch (IllegalStateException e) {
                        Log.i("Qoo", "IllegalStateException");
                    }
                }
            } else {
                // checkByteHeader also records failed nodes, may report the device results to the
                // model and may show the failed-names dialog, so it runs before anything else
                // here.
                int fail_code;
                fail_code = checkByteHeader(rxMsg);
                if (load_dialog != null) {
                    if (load_dialog.isShowing())
                        load_dialog.dismiss();
                }

                if (fail_code == 0) {
                    // The follow-up multilevel packet is sent only on the multicast path; gateways
                    // using room do-action get a single command.
                    if (22 == send_zwave_type
                            && send_room_cmd_multicast_data_for_multilevel != null
                            && !CameraUtils.isSupportRoomDoActionProcess(cd.function_bits)) {
                        send_room_cmd_data = send_room_cmd_multicast_data_for_multilevel;
                        send_room_cmd_multicast_data_for_binary = null;
                        send_room_cmd_multicast_data_for_multilevel = null;
                        resend_cmd_data = 0;
                        new zwave_binery_on_off().execute(cd.camId);
                        return;
                    }
                    try {
                        if (custom_dialog != null && custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                        }
                    } catch (NullPointerException ne) {
                        Log.i(_TAG, ne.toString());
                    } catch (IllegalArgumentException ie) {
                        Log.i(_TAG, ie.toString());
                    } catch (WindowManager.BadTokenException wt) {
                        Log.i(_TAG, wt.toString());
                    }
                    // Cases 16, 17, 20, 21 and any other type without a case end at default with
                    // no follow-up.
                    switch (send_zwave_type) {
                        case 13:
                        case 14: {
                            // Types 13 and 14 drop the custom image stored for selete_room_id (0
                            // marks a room). With no break they fall into case 15: show
                            // custom_dialog and, 500 ms later, send type 19 to reload all rooms.
                            roomViewModel.deleteCustomImage(cd.camId, selete_room_id, 0);
                        }
                        case 15: {
                            try {
                                if (custom_dialog != null && !custom_dialog.isShowing()) {
                                    custom_dialog.show();
                                }
                            } catch (NullPointerException ne) {
                                Log.i(_TAG, ne.toString());
                            } catch (IllegalArgumentException ie) {
                                Log.i(_TAG, ie.toString());
                            } catch (WindowManager.BadTokenException wt) {
                                Log.i(_TAG, wt.toString());
                            }
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    send_zwave_cmd(19);
                                }
                            }, 500);
                            break;
                        }
                        // Type 5 parses the full node list into shared data and then reloads the
                        // rooms with type 19.
                        case 5: { //Get all nodes: parse node info
                            zData_get = new ZwaveParseData();
                            zData_get.Parse(rxMsg);
                            shareData.deviceData = zData_get;
                            send_zwave_cmd(19);
                            break;
                        }
                        // The status becomes DONE. The wait flag and the queued handler work are
                        // cleared only when no packet is left pending.
                        case 22: {
                            roomViewModel.setSendCmdStatus(
                                    NewRoomPageViewModel.SendCmdStatus.DONE);
                            if (is_wait_power_progress_btn
                                    && send_room_cmd_multicast_data_for_binary == null
                                    && send_room_cmd_multicast_data_for_multilevel == null ) {
                                allControlLoadShowing = false;
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                    handler = null;
                                }
                                is_wait_power_progress_btn = false;
                            }
                            break;
                        }
                        // Logs the first 100 bytes of the reply; the buffer from doInBackground is
                        // 1 MiB, so the indexes exist.
                        case 18: {
                            for (int i = 0; i < 100; i++) {
                                Log.i(_TAG, String.format("receive data [%d] = 0x%x", i, rxMsg[i]));
                            }
                            break;
                        }
                        // The room list is parsed on a new thread. On failedReason 0 the listener
                        // stores the result and sends message 1 to mHandler, which updates the UI
                        // on the main thread.
                        case 19: { //ROOM_GET_ALL_INFO
                            final ZwaveRoomInfoData zwaveRoomInfoData = new ZwaveRoomInfoData();
                            zwaveRoomInfoData.setRxMsg(rxMsg);
                            zwaveRoomInfoData.setRoomParseListener((roomAllInfoDataArray) -> {
                                if (zwaveRoomInfoData.failedReason == 0) {
                                    zwaveRoomAllInfoDataArray = roomAllInfoDataArray;
                                    mHandler.sendEmptyMessage(1);
                                }
                            });
                            new Thread(zwaveRoomInfoData).start();
                            break;
                        }
                        default:
                            return;
                    }
                } else {
                    // The reply is parsed again with parse_fail_code, which reads the same tags
                    // without side effects.
                    fail_code = parse_fail_code(rxMsg);
                    // Fail code 5 on a power command is retried every 500 ms while resend_cmd_data
                    // is between 0 and 5, which gives up to six retries. The counter goes back to
                    // 0 when the chain moves on to a multilevel packet.
                    if (22 == send_zwave_type
                            && 5 >= resend_cmd_data && 5 == fail_code) {
                        resend_cmd_data++;
                        handler = new Handler();
                        handler.postDelayed(()-> {
                            new zwave_binery_on_off().execute(cd.camId);
                        }, 500);

                        return;
                    }
                    // Any other failure still sends a pending multilevel packet before a result is
                    // shown.
                    if (22 == send_zwave_type && send_room_cmd_multicast_data_for_multilevel != null) {
                        send_room_cmd_data = send_room_cmd_multicast_data_for_multilevel;
                        send_room_cmd_multicast_data_for_multilevel = null;
                        resend_cmd_data = 0;
                        new zwave_binery_on_off().execute(cd.camId);
                        return;
                    }
                    roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.DONE);
                    try {
                        if (load_dialog != null && load_dialog.isShowing()) {
                            load_dialog.dismiss();
                        }
                        if (custom_dialog != null && custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                        }

                    } catch (NullPointerException ne) {
                        Log.i(_TAG, ne.toString());
                    } catch (IllegalArgumentException ie) {
                        Log.i(_TAG, ie.toString());
                    } catch (WindowManager.BadTokenException wt) {
                        Log.i(_TAG, wt.toString());
                    }
                    allControlLoadShowing = false;
                    Log.i("ClementDebug",
                            "onPostExecute: room getUserVisibleHint() = " + getUserVisibleHint());
                    // In the background only a time-out on a power command is reported; every
                    // other failure is dropped silently.
                    if (!isVisibleToUser) {
                        if (send_zwave_type == 22) {
                            if (fail_code == 3) {
                                selete_show_dialog_type(fail_code);
                            }
                        }
                        return;
                    }
                    try {
                        allControlLoadShowing = false;
                        Log.i("ClementDebug", "selete_show_dialog_type: " + send_zwave_type);
                        // The type's failure dialog comes first, and a second dialog for the fail
                        // code may follow.
                        selete_show_dialog_type(send_zwave_type);
                    } catch (IllegalStateException e) {
                        Log.i(_TAG, "IllegalStateException");
                    }
                    Log.i("Qoo", "fail_code = " + fail_code);
                    int titleId;
                    // Only fail codes 1 to 5 and 26 get a second dialog; any other code returns
                    // here.
                    switch (fail_code) {
                        case 1:
                            titleId = R.string.zwave_exceeded_the_maximum_number_of_node;
                            break;
                        case 2:
                            titleId = R.string.zwave_operation_failed;
                            break;
                        case 3:
                            titleId = R.string.zwave_time_out;
                            break;
                        case 4:
                            titleId = R.string.zwave_not_exist;
                            break;
                        case 5:
                            titleId = R.string.zwave_comfilicted_processing;
                            break;
                        case 26:
                            titleId = R.string.usernameerror;
                            break;
                        default:
                            return;
                    }
                    final int failCode = fail_code;
                    try {
                        new AlertCustomDialog(getActivity())
                                .setTitle(titleId)
                                .setPositiveButton(R.string.ok,
                                        (dialog, id111) -> {
                                            // Code 26 clears the stored account, so the next set
                                            // request asks for credentials again.
                                            if (26 == failCode) {
                                                Admin_data[0] = null;
                                            }
                                        })
                                .setCancelButtonGone()
                                .create()
                                .show();
                    } catch (WindowManager.BadTokenException wt) {
                        Log.i(_TAG, wt.toString());
                    } catch (NullPointerException ne) {
                        Log.i(_TAG, ne.toString());
                    } catch (IllegalArgumentException ie) {
                        Log.i(_TAG, ie.toString());
                    }
                }
            }
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String camid = params[0];
            DatagramSocket sock = null;
            try {
                is_setting = true;
                sock = new DatagramSocket();
                sock.setSoTimeout(43 * 1000);/* Sets receiving timeout to 43 secs */
                // ByteArrayList.list is a static list. It is replaced here, so every packet is
                // built from an empty list.
                ByteArrayList.list = new ArrayList();
                ByteArrayList.list.add((byte) 0xAB);//magic id
                ByteArrayList.list.add((byte) 0xCD);//magic id
                ByteArrayList.list.add((byte) 0);  //length
                ByteArrayList.list.add((byte) 0);  //length
                ByteArrayList.list.add((byte) 0x02);   //message format version

                ByteArrayList.add2(253);
                ByteArrayList.add2(1, channel_number, 1);

                ByteArrayList.add2(0x02, camid);
                ByteArrayList.add2(0x0E, Admin_data[0]);
                ByteArrayList.add2(0x0F, Admin_data[1]);

                // Type 19 always goes out as a get request, whatever req_type held before.
                if (19 == send_zwave_type)
                    req_type = req_get_type;

                Log.i(_TAG, "req_type = " + req_type[0]);
                // req_type may be the same array as req_set_type, because send_zwave_cmd(int)
                // assigns it by reference; the senders copy it before they write req_type[0].
                ByteArrayList.add2(0xF8, req_type, req_type.length);
                ByteArrayList.add2(0xF9, send_room_cmd_data, send_room_cmd_data.length);

                ByteArrayList.list.add((byte) 0xFE);

                //Fill length field
                int pkt_len = ByteArrayList.list.size();
                // The length counts everything after the magic id and the length bytes. For
                // example, 300 bytes gives 296, stored big-endian as 0x01 0x28.
                int len = pkt_len - 4;
                ByteArrayList.list.set(2, (byte) (len >> 8));
                ByteArrayList.list.set(3, (byte) (len & 0xFF));
                byte txMsg[] = ByteArrayList.getByteArray();

                InetAddress serverIpAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket sendPacket = new DatagramPacket(txMsg, pkt_len, serverIpAddress, 6037);
                sock.send(sendPacket);

                // The reply goes into a 1 MiB buffer and the whole buffer is returned. Bytes past
                // the datagram stay 0, so the parsers rely on the length field.
                byte rxMsg[] = new byte[1024 * 1024];
                DatagramPacket rxPacket = new DatagramPacket(rxMsg, rxMsg.length);
                sock.setReceiveBufferSize(1024 * 1024);
                sock.receive(rxPacket);
                return rxMsg;
            } catch (InterruptedIOException e) {
                Log.i(_TAG, "b sock.receive timeout!!!");
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (IOException ie) {
                Log.e(_TAG, "IOException, ie = " + ie.toString());
            } finally {
                if (sock != null) sock.close();
            }

            return null;
        }

        /**
         * Reads the reply header and tags. It returns 0 on success, -1, -2 or -3 for header
         * errors, and otherwise the failed reason. While parsing it also collects failed node ids
         * into failNodeList. After the last packet of a power command it reports the failed device
         * names and passes the successful devices to the model.
         */
        int checkByteHeader(byte[] rxMsg) {
            byte failedReason = (byte) 0x01;
            byte responseCode = (byte) 0x01;

            // Magic id check as in parse_fail_code, relying on signed bytes.
            if (0xFFFFFFAB != rxMsg[0] || 0xFFFFFFCD != rxMsg[1]) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rxMsg[0], rxMsg[1]));
                return -1;
            }
            if (0x01 != rxMsg[6]) {
                Log.e(_TAG, String.format("message format version %d incorrect", rxMsg[6]));
                return -2;
            }
            //message type
            if (0xFE != Utility.toUnsigned(rxMsg[5])) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", rxMsg[5], 0xFE));
                return -3;
            }
            int totalLength = (Utility.toUnsigned(rxMsg[2]) << 8) + Utility.toUnsigned(rxMsg[3]);
            int i = 6;//message format version: rxMsg[4]
            int tag;
            int next_value_len = 0;
            while (i < totalLength) {
                // A 0x00 byte before a tag is skipped, so padding between entries does not end the
                // walk.
                if (rxMsg[i] == 0x00) {
                    i = i + 1;
                }
                tag = rxMsg[i];
                int go_len;
                switch (tag) {
                    // Inside the 0xF9 value, an entry whose first two bytes form 236 lists failed
                    // nodes: the count is at offset 3 and the ids start at offset 4. Each id is
                    // added once. Entries are stepped by their byte at offset 2 plus 2.
                    case (byte) 0xF9:
                        go_len = i + 2;
                        while (go_len < (i + Utility.toUnsigned(rxMsg[i + 1]))) {
                            if ((Utility.toUnsigned(rxMsg[go_len]) << 8) + Utility.toUnsigned(rxMsg[go_len + 1]) == 236) {
                                Log.e("asaCatchLog", "go length =" + rxMsg[go_len + 2+1]);
                                byte failNodeListLen = rxMsg[go_len + 2+1];
                                for(int j=go_len+ 4;j<go_len + 4+failNodeListLen; j++) {
                                    Log.e("asaCatchLog", "failed node =" + (rxMsg[j] & 0xff));
                                    if(!failNodeList.contains(rxMsg[j] & 0xff))
                                    failNodeList.add(rxMsg[j] & 0xff);
                                }
                            }
                            go_len = go_len + Utility.toUnsigned(rxMsg[go_len + 2]) + 2;
                        }
                        Log.e("asaCatchLog", String.format("0x%x", rxMsg[i]));
                        break;
                    case 9:
                        responseCode = rxMsg[i + 2];
                        break;
                    case 10:
                        failedReason = rxMsg[i + 2];
                        break;
                    // A non-zero two-byte value in tag 0x66 makes the whole reply count as
                    // success, set just after the loop.
                    case 0x66:
                        next_value_len = (Utility.toUnsigned(rxMsg[i + 2]) << 8) + Utility.toUnsigned(rxMsg[i + 3]);
                        Log.i(_TAG, "next_value_len" + next_value_len);
                        break;
                    default:
                        Log.e("asaCatchLog", String.format("0x%x", rxMsg[i]));
                        break;
                }
                i = i + Utility.toUnsigned(rxMsg[i + 1]) + 2;
            }
            if (next_value_len != 0) {
                responseCode = 0;
                failedReason = 0;
            }
            Log.d(_TAG, "Parse done!");
            //add failed device data to TempAry

            if (failedReason == 2) {
                // failedReason 2 on a one-node multicast marks that single node, found at element
                // 5, as failed.
                if ((send_zwave_type == 22) && send_room_cmd_data[1] == 0x00DD && send_room_cmd_data[4] == 1) {
                    failNodeList.add(send_room_cmd_data[5]);
                }
            }

            // Runs only when no multilevel packet is pending, so the failures of both packets are
            // reported once. The failed devices' names are joined one per line, and the status
            // becomes DONE.
            if (send_room_cmd_multicast_data_for_multilevel == null) {
                for (int k = 0; k < currentNodeIdlist.size(); k++) {
                    if (failNodeList.contains(currentNodeIdlist.get(k).node_id)) {
                        TempAry.add(currentNodeIdlist.get(k));
                    }
                }
                String name = "";
                for (ZwaveAllInfoData deviceInfoData : TempAry) {
                    name += (deviceInfoData.node_name + "\n");
                }


                roomViewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.DONE);

                // The failed-names dialog is shown only while the page is visible and the screen
                // is on; the list is cleared either way.
                if (TempAry.size() > 0) {
                    TempAry.clear();
                    if (isVisible() && NewHomeMainPage.isScreenOn) {
                        String finalName = name;
                        new MsgDialog(getActivity(),
                                R.string.zwave_operation_failed,
                                finalName,
                                false,
                                R.string.ok,
                                (dialog, which) -> {
                                }).Show();
                    }
                }
            }


            if (send_zwave_type == 22 && send_room_cmd_multicast_data_for_multilevel == null) {


                // After the last multicast packet, every targeted device not in failNodeList is
                // passed to the model as successful.
                if (send_room_cmd_data != null && send_room_cmd_data .length>2&& send_room_cmd_data[1] == 0x00DD) {
                    ArrayList<ZwaveAllInfoData> successList = new ArrayList<>();
                    for (int k = 0; k < currentNodeIdlist.size(); k++) {
                        if (!failNodeList.contains(currentNodeIdlist.get(k).node_id)) {
                            successList.add(currentNodeIdlist.get(k));
                        }
                    }

                    roomViewModel.setSuccessDevicesStatus(successList, cd.camId);

                }
            }

            // The result comes from tag 9. A failure returns tag 10's reason, which defaults to 1
            // when that tag is absent.
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", (byte) 0));
                Log.e("asaCatchLog", "header checked ok");
                return 0;
            } else {

                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));

                return failedReason;
            }

        }
    }

    /**
     * Checks the gateway credentials with a separate request and, on success, continues with a
     * ROOM_GET_ALL_INFO read. It is started only from the authentication dialog.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        /**
         * Returns early when cancelled is set. No reply shows an error that finishes the activity.
         * Success copies the credentials onto the camera and sends type 19. Code 26 reopens the
         * authentication dialog, and other codes show a mapped error and finish the activity.
         */
        protected void onPostExecute(byte[] rxMsg) {
            if (cancelled) {
                return;
            }
            if (rxMsg == null) {
                new MsgDialog(getActivity(),
                        R.string.error,
                        R.string.get_settings_failed,
                        false,
                        R.string.ok,
                        (dialog, which) -> {
                            getActivity().finish();
                        })
                        .Show();
            } else {
                int fail_code = parseReply(rxMsg);
                if (fail_code == 0) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                    send_zwave_cmd(19);
                } else {
                    int errId;
                    switch (fail_code) {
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
                    Log.e(_TAG, "Faield reason = " + fail_code + ". errId = " + errId);
                    if (fail_code == 26) {
                        new MsgDialog(getActivity(),
                                R.string.error,
                                errId,
                                false,
                                R.string.ok,
                                (dialog, which) -> {
                            mAlertDialog = onCreateDialog(Authentication_dialog);
                            mAlertDialog.show();
                        }).Show();
                    } else {
                        new MsgDialog(getActivity(),
                                R.string.error,
                                errId,
                                false,
                                R.string.ok,
                                (dialog, which) -> {
                                    getActivity().finish();
                        }).Show();
                    }
                }
            }
        }

        /**
         * Shows custom_dialog before the request; the window exceptions thrown when the activity
         * is going away are only logged.
         */
        protected void onPreExecute() {
            try {
                if (custom_dialog != null && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }
            } catch (NullPointerException ne) {
                Log.i(_TAG, ne.toString());
            } catch (IllegalArgumentException ie) {
                Log.i(_TAG, ie.toString());
            } catch (WindowManager.BadTokenException wt) {
                Log.i(_TAG, wt.toString());
            }
        }

        /**
         * Builds a version-1 request with message type 0x58, the camera id and the credentials,
         * then waits up to 10 s for a reply of at most 1514 bytes.
         */
        @Override
        protected byte[] doInBackground(String... params) {
            String camid = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                byte[] txMsg;
                sock.setSoTimeout(10000);/* Sets receiving timeout to 10 secs */

                ByteArrayList.list = new ArrayList();
                ByteArrayList.list.add((byte) 0xAB);//magic id
                ByteArrayList.list.add((byte) 0xCD);//magic id
                ByteArrayList.list.add((byte) 0);  //length
                ByteArrayList.list.add((byte) 0);  //length
                ByteArrayList.list.add((byte) 1);   //message format version

                ByteArrayList.list.add((byte) 0x58);//message type
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 1);

                ByteArrayList.add(0x02, camid);
                ByteArrayList.add(0x0E, Admin_data[0]);
                ByteArrayList.add(0x0F, Admin_data[1]);

                ByteArrayList.list.add((byte) 0xFE);
                int pkt_len = ByteArrayList.list.size();
                int len = pkt_len - 4;//Fill length field
                // Only byte 3 of the length is written and byte 2 stays 0, so this form covers
                // lengths up to 255.
                ByteArrayList.list.set(3, (byte) len);
                txMsg = ByteArrayList.getByteArray();

                InetAddress serverIpAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket sendPacket = new DatagramPacket(txMsg, pkt_len, serverIpAddress, 6037);
                sock.send(sendPacket);

                byte rxMsg[] = new byte[1514];
                DatagramPacket rxPacket = new DatagramPacket(rxMsg, rxMsg.length);
                sock.receive(rxPacket);
                return rxMsg;
            } catch (InterruptedIOException e) {
                Log.i(_TAG, "sock.receive timeout!!!");
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (IOException ie) {
                Log.e(_TAG, "IOException, ie = " + ie.toString());
            } finally {
                if (sock != null) sock.close();
            }
            return null;
        }

        /**
         * Expects version 1 at byte 4 and message type 0x59 at byte 5. It then walks the tags with
         * the same step as parse_fail_code and returns 0 when tag 9 holds 0, or else the tag 10
         * reason.
         */
        int parseReply(byte[] rxMsg) {
            if (0xFFFFFFAB != rxMsg[0] || 0xFFFFFFCD != rxMsg[1]) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rxMsg[0], rxMsg[1]));
                return -1;
            }

            if (0x01 != rxMsg[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", rxMsg[4]));
                return -2;
            }
            if (0x59 != Utility.toUnsigned(rxMsg[5])) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", rxMsg[5], 0x59));
                return -3;
            }
            byte failedReason = (byte) 0x01;
            byte responseCode = (byte) 0x01;
            byte modelId = (byte) 0x0;

            int totalLength = (Utility.toUnsigned(rxMsg[2]) << 8) + Utility.toUnsigned(rxMsg[3]);
            int i = 6;//message format version: rxMsg[4]
            int tag;
            while (i < totalLength) {
                tag = rxMsg[i];
                switch (tag) {
                    case 9:
                        responseCode = rxMsg[i + 2];
                        break;
                    case 10:
                        failedReason = rxMsg[i + 2];
                        break;
                    case 0x28:
                        modelId = rxMsg[i + 2];
                        break;
                    default:
                        break;
                }
                i = i + Utility.toUnsigned(rxMsg[i + 1]) + 2;
            }
            Log.d(_TAG, "Parse done!");

            if (0x00 == responseCode) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                return 0;
            } else {
                Log.e(_TAG, String.format("admin responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
    }
}
