/*
 * Runs the settings menu for one camera or gateway. It gets admin credentials, either saved on the
 * camera record or typed into an authentication dialog. It then asks a UDP listener on the
 * loopback address which features the device supports, and builds an expandable list whose entries
 * open detail fragments or activities. onCreateView starts GetOtherSettingsSupportinfoTask or the
 * dialog, and a good reply becomes smd. showSupportType then fills groups, children, list2 and
 * list3, which the click listeners match by display text. Admin login, Z-Wave reset and
 * clean-all-push first run GetCamerainfoTask when the native layer does not report the camera on
 * the LAN; that task's subnet check decides whether the action goes ahead.
 */
package com.cydenex.mCamView2.HDFragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.Geofenceing.GeofenceingActivity;
import com.cydenex.mCamView2.BackupRestore.BackupRestoreFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AccountSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AutoRebootFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AutoWifiRebootFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.AwsRecordingSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.FWUpgradeFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.GWSensorSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.InformationFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.NasCloudSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.NetworkAdvanceFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.PrivacyModeSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ScheduleDIDOFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ScheduleEmailAlarmFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SdCardSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SpeakerAlarmFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SystemTimeSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.TimeLapseSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.WiFiNetworkFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.WiredNetworkFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ZwaveFrequencyFragment;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.OtherSettingsinformation;
import com.cydenex.mCamView2.OtherSettingsnetwork3G;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScheduleingListPageZ;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.UserManagement.UserManagementFragment;
import com.cydenex.mCamView2.ZwaveReset.ZwaveResetFragment;
import com.cydenex.mCamView2.lte.LTESettingFragment;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CleanCameraPushAsyncTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.TransGatewayDataDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsAdminLogData;
import com.cydenex.utility.OtherSettingsData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.OtherSettingsViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;

public class OtherSettingsFragment extends SVFragment implements View.OnClickListener {
    /**
     * Id of the one dialog createDialog knows how to build; any other id makes createDialog return
     * null.
     */
    private static final int Authentication_dialog = 0 ;
    private static final String _TAG = "OtherSettingsFragment";

    Typeface mFont;

    /**
     * Request code for both location permission requests made in gotoGeofenceSetting;
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    private final int MY_PERMISSIONS_REQUEST_ID = 1;

    private final int INFORMATION_ITEM = 0;
    private final int NETWORK_ITEM = 1;
    private final int SCHEDULE_ITEM = 2;
    private final int ADMIN_ITEM = 3;
    private final int USER_MANAGEMENT_ITEM = 4;
    private final int GEOFENCEING_ITEM = 5;

    /**
     * Indices used by the network group's switch in onChildClick. The tapped entry's text is
     * mapped to one of these, and the value stays WIRED_NETWORK when no text matches.
     */
    private final int WIRED_NETWORK = 0;
    private final int WIFI_NETWORK = 1;
    private final int ADVANCED_NETWORK = 2;
    private final int _3GPP_NETWORK = 3;
    private final int LTE_NETWORK = 4;

    private final int LOGIN_ITEM = 0;
    private final int LED_ITEM = 1;
    private final int DATE_ITEM = 2;
    private final int RESET_ITEM = 3;
    private final int BACKUP_ITEM = 4;
    private final int UPGRADE_ITEM = 5;
    private final int REBOOT_ITEM = 6;

    /**
     * Posts the restore event, then runs backEvent. When an admin account is known, backEvent
     * posts the event again and finishes, and only then does the base class handle the back press.
     */
    @Override
    public void onBackPressed() {
        sendBackEventByEventBus();
        backEvent();
        super.onBackPressed();
    }

    /**
     * Addresses GatewayMainPageActivity by class name with restoreStatus true, and is delivered
     * through the base class's sendMessageByEventBus rather than straight to the default EventBus.
     */
    private void sendBackEventByEventBus(){
        EventMessage eventMessage = new EventMessage(this.getClass().getName(), GatewayMainPageActivity.class.getName());
        eventMessage.putBoolean("restoreStatus", true);
        sendMessageByEventBus(eventMessage);
    }

    /**
     * Group titles, and at the same index each group's child titles. Both are built only in
     * showSupportType and must stay index-aligned, because the adapter reads
     * children.get(groupPosition) for the group shown at that position.
     */
    private List<String> groups = null;
    private List<List<String>> children = null;

    Context mContext;
    ExpandableListAdapter mAdapter;
    ExpandableListView expandableListView;

    RadioButton[] choose_d4_camera;
    CameraData select_d4_cd;
    Button update_btn;
    TextView nowCamera;
    RelativeLayout nowCameraLayout;
    /**
     * Read once in onCreateView from AppUtils for this camera. When needAddFixedIp is true, each
     * of the three request packets is passed through AppUtils.addFixedIp with fixedIp just before
     * it is sent.
     */
    int fixedIp;
    boolean needAddFixedIp;

    ArrayList<CameraData> subCameraList;
    SupportModelData smd;

    /**
     * Flags holding 0 or 1, copied from smd in showSupportType and forwarded in bundles to the
     * schedule, NAS and speaker pages. support_timelapse is the exception: it comes from
     * cd.function_bits in onCreateView.
     */
    int support_wifi = 0;
    int support_3G = 0;
    int support_speaker = 0;
    int support_sd = 0;
    int support_pir = 0;
    int support_temp = 0;
    int support_dido = 0;
    int support_timelapse = 0;
    OtherSettingsAdminLogData osald ;
    ToggleButton online_tb;
    OtherSettingsViewModel viewModel;

    /**
     * Attaches the arguments before the fragment is shown; onCreateView reads them back through
     * getArguments() into the bundle field.
     */
    public static OtherSettingsFragment newInstance(Bundle bundle) {
        OtherSettingsFragment oiFragment = new OtherSettingsFragment();
        oiFragment.setArguments(bundle);
        return oiFragment;
    }

    /**
     * Wires the whole page. It loads the current CameraData from the view model, reads the
     * fixed-IP options, then chooses between an immediate support query and the authentication
     * dialog, and registers the list and update-button listeners. The menu itself appears only
     * later, when the support query succeeds and calls showSupportType.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.listtest, container, false);
        setSVFragmentView(rootView);
        setupCustomTextFont((ViewGroup) rootView.findViewById(R.id.relayout));
        viewModel = new ViewModelProvider(this).get(OtherSettingsViewModel.class);
        gatewayControlLayout = (LinearLayout) findViewById(R.id.change_camera_layout);
        nowCameraLayout = (RelativeLayout) findViewById(R.id.nowCameraLayout);
        NewHomeListPage.skip_check_network = true;
        bundle = getArguments();

        // Wi-Fi state captured here is read again, and refreshed, in GetCamerainfoTask before it
        // compares the phone's subnet with the camera's.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        dhcp = wifiManager.getDhcpInfo();
        expandableListView = (ExpandableListView)findViewById(R.id.expandableListView);
        nowCamera = (TextView) findViewById(R.id.nowCamera);
        // cd is changed in place later (credentials, name, push_event, password) and handed back
        // in results, bundles and view-model updates, so every page opened from here sees those
        // edits.
        cd = viewModel.getCurrentCameraDataFromRealm();

        // A stored option greater than zero turns fixed-IP tagging on for all requests this page
        // sends for this camera.
        needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(),cd.camId) >0;
        fixedIp = (int)AppUtils.getFixedIpfunIntValue(getActivity(),cd.camId);
        camName_et = (ClearableEditText) findViewById(R.id.cameraName_editText);
        // Limits the name field to 20 characters, the same bound update_btn's handler checks again
        // before saving.
        camName_et.editText.addTextChangedListener(new EditTextLimitWatcher(getActivity(),20, camName_et.editText));
        camID_et = (ClearableEditText) findViewById(R.id.camId_editText);
        update_btn = (Button) findViewById(R.id.update_btn);
        // isGateway changes the layout. Gateways get name editing, the push toggle and camera
        // switching, but have no schedule group and no list2 child list.
        isGateway = CameraUtils.isSupportGateway(cd.model_id);


        TextView change_camera = (TextView) findViewById(R.id.textView1);
        // Must run after cd is loaded, because it reads cd.function_bits.
        support_timelapse = isSupportTimeLapse();

        RelativeLayout camera_info_relativelayout = (RelativeLayout) findViewById(R.id.camera_info_relativelayout);
        camera_info_relativelayout.setOnClickListener(this);
        ImageView info_btn = (ImageView) findViewById(R.id.info_btn);
        info_btn.setOnClickListener(this);

        // Admin_data[0] and Admin_data[1] carry the account and password into all three UDP
        // requests and into the bundles of the pages that take credentials.
        Admin_data [0]=cd.save_account;
        Admin_data[1]=cd.save_password;
        // Saved credentials are used at once only when the account is non-empty and save_admin is
        // non-zero. Otherwise the keyboard is forced open and the user must enter credentials in
        // the authentication dialog.
        if(Admin_data[0]!=null && !Admin_data[0].equals("") && 0 != cd.save_admin) 
        {
        	new GetOtherSettingsSupportinfoTask().execute(cd.camId);
        	Log.i(_TAG, "Admin_data[0] not null ");
        }
        else
        {
        	InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);   
        	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        	createDialog(Authentication_dialog).show();
        }

        Button btn_back = (Button) findViewById(R.id.other_settings_back);
        btn_back.setSelected(true);

        // On a tablet showing a gateway, this page has no back button and stops receiving back and
        // key events through the base class.
        if(isGateway && SplashScreen.isTablet){
            btn_back.setVisibility(View.GONE);
            unregisterBackPressedEvent();
            unregisterKeyDownEvent();
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backEvent();
            }
        });


        // Groups with no children open their page at once and return true, which stops the list
        // from trying to expand them. Any other group returns false, so it expands normally.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {

                if (groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_information))) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd) ;
                    bundle.putSerializable("admin_account", Admin_data[0]);
                    bundle.putSerializable("admin_pw", Admin_data[1]);
                    bundle.putSerializable("modleData", smd) ;
                    startFragment(R.id.rightFrameLayout,
                            InformationFragment.newInstance(bundle));


                    // After a leaf group opens its page, any expanded group at positions 1 to 3 is
                    // closed.
                    expandableListView.collapseGroup(1);
                    expandableListView.collapseGroup(2);
                    expandableListView.collapseGroup(3);
                    return true;
                }
                if (groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_setting_user_management))) {
                    Bundle bundle = new Bundle();
                    startFragment(R.id.rightFrameLayout,
                            UserManagementFragment.newInstance(bundle));


                    expandableListView.collapseGroup(1);
                    expandableListView.collapseGroup(2);
                    expandableListView.collapseGroup(3);
                    return true;
                }
                if(groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.conmenu_get_geofence))) {
                    gotoGeofenceSetting();
                    expandableListView.collapseGroup(1);
                    expandableListView.collapseGroup(2);
                    expandableListView.collapseGroup(3);
                    return true;
                }
                return false;
            }
        });

        // Keeps at most one of groups 1 to 3 open: expanding one of them collapses the other two.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            public void onGroupExpand(int groupPosition) {
                if (groupPosition==1) {
                    expandableListView.collapseGroup(2);
                    expandableListView.collapseGroup(3);
                } else if (groupPosition==2) {
                    expandableListView.collapseGroup(1);
                    expandableListView.collapseGroup(3);
                } else if (groupPosition==3) {
                    expandableListView.collapseGroup(1);
                    expandableListView.collapseGroup(2);
                }
            }
        });

        // Dispatches child taps by comparing the tapped entry's text with string resources. A
        // title must therefore be the same resource here and in showSupportType, or the tap falls
        // through and does nothing.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                Log.e(_TAG, "gpos = " + groupPosition + ", cpos = " + childPosition);
                if (groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_network))) {
                    int itemIndex = WIRED_NETWORK;
                    // The network group reads its entry through children. The other groups read
                    // list2 and list3 directly, using id as the index; this works because
                    // getChildId returns childPosition.
                    String item = children.get(groupPosition).get(childPosition);
                    if (item.equals(getString(R.string.network_wired_network)))
                        itemIndex = WIRED_NETWORK;
                    else if (item.equals(getString(R.string.network_wifiSecurity)))
                        itemIndex = WIFI_NETWORK;
                    else if (item.equals(getString(R.string.network_3gSetting)))
                        itemIndex = _3GPP_NETWORK;
                    else if (item.equals(getString(R.string.network_advanced)))
                        itemIndex = ADVANCED_NETWORK;
                    else if (item.equals(getString(R.string.network_lte_setting)))
                        itemIndex = LTE_NETWORK;
                    // Every case forwards CameraData plus the account and password. The 3G case
                    // starts a separate activity instead of replacing rightFrameLayout.
                    switch (itemIndex) {
                        case WIFI_NETWORK :
                        {
                            Bundle mybundle = new Bundle();
                            mybundle.putSerializable("CameraData", cd) ;
                            mybundle.putSerializable("admin_account", Admin_data[0]);
                            mybundle.putSerializable("admin_pw", Admin_data[1]);
                            startFragment(R.id.rightFrameLayout,
                                    WiFiNetworkFragment.newInstance(mybundle));
                        }
                        break;
                        case WIRED_NETWORK :
                        {
                            Bundle mybundle = new Bundle();
                            mybundle.putSerializable("CameraData", cd) ;
                            mybundle.putSerializable("admin_account", Admin_data[0]);
                            mybundle.putSerializable("admin_pw", Admin_data[1]);
                            startFragment(R.id.rightFrameLayout,
                                    WiredNetworkFragment.newInstance(mybundle));
                        }
                        break;
                        case  ADVANCED_NETWORK:
                        {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd) ;
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            startFragment(R.id.rightFrameLayout,
                                    NetworkAdvanceFragment.newInstance(bundle));
                        }
                        break;
                        case _3GPP_NETWORK :
                        {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(),OtherSettingsnetwork3G.class);
                            Bundle mybundle = new Bundle();
                            mybundle.putSerializable("CameraData", cd) ;
                            mybundle.putSerializable("admin_account", Admin_data[0]);
                            mybundle.putSerializable("admin_pw", Admin_data[1]);
                            intent.putExtras(mybundle);
                            startActivity(intent);
                        }
                        break;
                        case LTE_NETWORK:
                        {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd) ;
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            startFragment(R.id.rightFrameLayout, LTESettingFragment.newInstance(bundle));
                        }
                        break;
                    }
                }
                else if (groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.sensor_and_record))
                        || groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_schedule))) {
                    //排程與辨識
                    if (list2.get((int)id).equals(getString(R.string.schedule_Emailftp_alarm))) {
                        Log.e("ED167", list2.get((int)id));
                        // (int)id is the child position within this group. list2 is this group's
                        // child list because showSupportType adds list2 to children only for
                        // non-gateways, which are the only devices that get this group.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd) ;
                        bundle.putSerializable("SupportModelData", smd) ;
                        bundle.putString("admin_account", Admin_data[0]);
                        bundle.putString("admin_pw", Admin_data[1]);
                        startFragment(R.id.rightFrameLayout,
                                ScheduleEmailAlarmFragment.newInstance(bundle));

                    }
                    else if ((list2.get((int)id).equals(getString(R.string.schedule_schedule_speaker_alarm)))
                    		||(list2.get((int)id).equals(getString(R.string.doorbell_volume)))) {
                        Log.e("ED167", list2.get((int)id));
                        // The speaker page opens only when showSupportType found speaker support
                        // in smd. Otherwise the tap is consumed without any visible effect.
                        if(1 == support_speaker)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd) ;
                            bundle.putSerializable("admin_account", Admin_data[0]);
                            bundle.putSerializable("SupportModelData", smd) ;
                            bundle.putSerializable("admin_pw", Admin_data[1]);
                            startFragment(R.id.rightFrameLayout,
                                    SpeakerAlarmFragment.newInstance(bundle));
                        }
                    }else if (list2.get((int)id).equals(getString(R.string.schedule_dido_settings))) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd) ;
                        bundle.putSerializable("admin_account", Admin_data[0]);
                        bundle.putSerializable("admin_pw", Admin_data[1]);
                        startFragment(R.id.rightFrameLayout,
                                ScheduleDIDOFragment.newInstance(bundle));
                    }else if (list2.get((int)id).equals(getString(R.string.nas))
                            || list2.get((int)id).equals(getString(R.string.drop_box))||list2.get((int)id).equals(getString(R.string.schedule_nas_cloud))) {
                        // Besides credentials, the NAS page receives the SD, DI/DO and PIR flags
                        // that showSupportType derived from smd.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd) ;
                        bundle.putSerializable("admin_account", Admin_data[0]);
                        bundle.putSerializable("admin_pw", Admin_data[1]);
                        bundle.putSerializable("SupportModelData", smd) ;
                        bundle.putSerializable("support_sd", support_sd) ;
                        bundle.putSerializable("support_dido", support_dido) ;
                        bundle.putSerializable("support_pir", support_pir) ;
                        startFragment(R.id.rightFrameLayout,
                                NasCloudSettingFragment.newInstance(bundle));

                    }
                    else if (list2.get((int)id).equals(getString(R.string.aws_recording))) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd) ;
                        bundle.putSerializable("admin_account", Admin_data[0]);
                        bundle.putSerializable("admin_pw", Admin_data[1]);
                        startFragment(R.id.rightFrameLayout,
                                AwsRecordingSettingFragment.newInstance(bundle));

                    }else if (list2.get((int)id).equals(getString(R.string.schedule_schedule_sdcard_record))) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd) ;
                        bundle.putSerializable("admin_account", Admin_data[0]);
                        bundle.putSerializable("admin_pw", Admin_data[1]);
                        startFragment(R.id.rightFrameLayout,
                                SdCardSettingFragment.newInstance(bundle));

                    }else if (list2.get((int)id).equals(getString(R.string.time_lapse_title))) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd) ;
                        startFragment(R.id.rightFrameLayout,
                                TimeLapseSettingFragment.newInstance(bundle));

                    }else if (list2.get((int)id).equals(getString(R.string.g2_privacy_mode_title))) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd) ;
                        startFragment(R.id.rightFrameLayout,
                                PrivacyModeSettingFragment.newInstance(bundle));

                    }else if (list2.get((int)id).equals(getString(R.string.gateway_sensor))
                            || list2.get((int)id).equals(getString(R.string.sensor))
                            || list2.get((int)id).equals(getString(R.string.schedule_schedule))) {
                        Log.e("ED167", list2.get((int)id));
                        // Three different titles (gateway sensor, sensor and schedule) lead to
                        // this same sensor page, with isFromSubcam passed along.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putBoolean("isFromSubcam", isFromSubcam);
                        startFragment(R.id.rightFrameLayout,
                                GWSensorSettingFragment.newInstance(bundle));
                    }
                    else if(list2.get((int)id).equals(getString(R.string.schedule_schedule)))
                    {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ScheduleingListPageZ.class);
                        Bundle mybundle = new Bundle();
                        mybundle.putSerializable("CameraData", cd) ;
                        mybundle.putSerializable("admin_account", Admin_data[0]);
                        mybundle.putSerializable("admin_pw", Admin_data[1]);
                        mybundle.putSerializable("support_sd", support_sd) ;
                        mybundle.putSerializable("support_dido", support_dido) ;
                        mybundle.putSerializable("support_pir", support_pir) ;
                        mybundle.putSerializable("support_temp", support_temp) ;
                        mybundle.putSerializable("SupportModelData", smd) ;
                        intent.putExtras(mybundle);
                        startActivityForResult(intent, 1);
                    }
                    else if(list2.get((int)id).equals(getString(R.string.auto_reboot))){
                        Bundle bundle = new Bundle() ;
                        bundle.putSerializable("CameraData", cd) ;
                        startFragment(R.id.rightFrameLayout,
                                AutoRebootFragment.newInstance(bundle));
                    }
                    else if(list2.get((int)id).equals(getString(R.string.auto_wifi_reboot))){
                        Bundle bundle = new Bundle() ;
                        bundle.putSerializable("CameraData", cd) ;
                        startFragment(R.id.rightFrameLayout,AutoWifiRebootFragment.newInstance(bundle));
                    }
                }
                else if (groups.get(groupPosition).equalsIgnoreCase(getResources().getString(R.string.other_admin))) {
                    //系統管理
                	if(list3.get((int)id).equals(getString(R.string.admin_login))) {
                        // Admin actions are allowed when the camera has no user management, or
                        // when it does and the current user holds admin authority. The same test
                        // guards Z-Wave reset and clean-all-push below.
                        if(((CameraUtils.isSupportUserManagement(cd))
                                &&(AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())))||!(CameraUtils.isSupportUserManagement(cd)))
                        {
                            // A camera that the native layer reports on the LAN opens account
                            // settings at once with the last known camera_ip_addr. Otherwise
                            // GetCamerainfoTask checks the subnet first and opens the page itself.
                            if (NativeGSSc.native_checkCameraIsInLan(cd.camId)) {
                                Bundle mybundle = new Bundle();
                                mybundle.putSerializable("CameraData", cd) ;
                                mybundle.putSerializable("admin_account", Admin_data[0]);
                                mybundle.putSerializable("admin_pw", Admin_data[1]);
                                mybundle.putString("camera_ip", camera_ip_addr);
                                // Request code 1 equals REQUESTCODE_ADMIN, which is the case
                                // onActivityResult handles to pick up changed credentials.
                                startFragmentForResult(R.id.rightFrameLayout,
                                                    AccountSettingFragment.newInstance(mybundle), 1);
                            } else {
                                new GetCamerainfoTask().execute(new String [] {cd.camId});
                            }
                        }
                        else
                        {
                            ToastUtil.getInstance().showToast(getActivity(),R.string.authority_not_allowed);
                        }
                        
                        
                    }
                	else if(list3.get((int)id).equals(getString(R.string.status_led_control)))
                	{

                        Bundle mybundle = new Bundle();
                        mybundle.putSerializable("CameraData", cd) ;
                        mybundle.putSerializable("admin_account", Admin_data[0]);
                        mybundle.putSerializable("admin_pw", Admin_data[1]);
                        startFragment(R.id.rightFrameLayout,
                                LEDControlSettingFragment.newInstance(mybundle));
                	}
                    else if(list3.get((int)id).equals(getString(R.string.admin_date_time))) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("admin_account", Admin_data[0]);
                        bundle.putSerializable("admin_pw", Admin_data[1]);
                        bundle.putBoolean("isFromSubcam", isFromSubcam);
                        startFragment(R.id.rightFrameLayout,
                                SystemTimeSettingFragment.newInstance(bundle));

                    } else if (list3.get((int) id).equals(getString(R.string.othersetting_backup_restore))) {
                        Bundle bundle = new Bundle();
                        startFragment(R.id.rightFrameLayout,
                                BackupRestoreFragment.newInstance(bundle));
                    }
                    else if (list3.get((int) id).equals(getString(R.string.othersetting_zwave_frequency))) {
                        Bundle bundle = new Bundle();
                        startFragment(R.id.rightFrameLayout,
                                ZwaveFrequencyFragment.newInstance(bundle));
                    }
                    else if (list3.get((int) id).equals(getString(R.string.admin_upgrade))) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd) ;
                        bundle.putSerializable("admin_account", Admin_data[0]);
                        bundle.putSerializable("admin_pw", Admin_data[1]);
                        bundle.putSerializable("SupportModelData", smd);
                        startFragment(R.id.rightFrameLayout,
                                FWUpgradeFragment.newInstance(bundle));
                    }else if (list3.get((int)id).equals(getString(R.string.menu_reboot))) {
                        // The reboot request is sent only after the user confirms in
                        // startAskReboot.
                        startAskReboot();
                    }else if (list3.get((int)id).equals(getString(R.string.othersetting_zwave_reset))) {
                        // Follows the admin-login pattern, but when the camera is not reported on
                        // the LAN it sets fromZwaveReset. GetCamerainfoTask then finishes this
                        // action instead of opening account settings.
                        if(NativeGSSc.native_checkCameraIsInLan(cd.camId)) {
                            if(((CameraUtils.isSupportUserManagement(cd))
                                    &&(AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())))||!(CameraUtils.isSupportUserManagement(cd)))
                            {
                                startFragment(R.id.rightFrameLayout,
                                        ZwaveResetFragment.newInstance(new Bundle()));
                            }else{
                                ToastUtil.getInstance().showToast(getActivity(),R.string.authority_not_allowed);
                            }
                        }
                        else{
                            if(((CameraUtils.isSupportUserManagement(cd))
                                    &&(AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())))||!(CameraUtils.isSupportUserManagement(cd)))
                            {
                                fromZwaveReset = true;
                                new GetCamerainfoTask().execute(new String [] {cd.camId});
                            }else{
                                ToastUtil.getInstance().showToast(getActivity(),R.string.authority_not_allowed);
                            }
                        }
                    }
                    else if (list3.get((int)id).equals(getString(R.string.clean_all_camera_push))){
                        if(NativeGSSc.native_checkCameraIsInLan(cd.camId))
                        {
                            if(((CameraUtils.isSupportUserManagement(cd))
                                    &&(AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())))||!(CameraUtils.isSupportUserManagement(cd))) {
                                doCleanCameraPushEvent();
                            }
                            else
                            {
                                ToastUtil.getInstance().showToast(getActivity(),R.string.authority_not_allowed);
                            }
                        }
                        else
                        {
                            if(((CameraUtils.isSupportUserManagement(cd))
                                    &&(AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())))||!(CameraUtils.isSupportUserManagement(cd))) {
                                // Marks clean-all-push as the pending action, so GetCamerainfoTask
                                // runs doCleanCameraPushEvent once the camera is confirmed on the
                                // LAN.
                                fromCleanAllPush = true;
                                new GetCamerainfoTask().execute(new String [] {cd.camId});
                            }
                            else
                            {
                                ToastUtil.getInstance().showToast(getActivity(),R.string.authority_not_allowed);
                            }
                        }

                    }
                }
                // Returning true marks every child tap as handled, including taps whose text
                // matched no entry.
                return true;              
            }
        });

        // The push-result observer is registered only for gateways, the only layout that shows the
        // online toggle that changes push_trigger.
        if(isGateway)
        {
            viewModel.setPushSuccessEvent.observe(this,data->{
                dismissLoadingDialog();
                // On success the sent bitmask becomes cd.push_event. A later tap on update_btn
                // then skips the push request until the toggle changes the mask again.
                if(data.responseCode==0)
                {
                    cd.push_event = push_trigger;
                    update_btn.setVisibility(View.INVISIBLE);
                    sendToRefreshCameraData();
                    Toast.makeText(getActivity(),R.string.success_update_push_setting,Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getActivity(),R.string.fail_update_push_setting,Toast.LENGTH_SHORT).show();
                }
            });
        }

        // One tap can do two independent things: send a changed push bitmask and save a changed
        // name. The early return for an over-long name does not stop a push request that has
        // already started.
        update_btn.setOnClickListener(v -> {
            if (cd.push_event != push_trigger ) {
                showLoadingDialog();
                // Posting to the main looper keeps the dialog work on the UI thread, whichever
                // thread delivers the network result. The loading dialog stays up until the push
                // observer or showNotInternet dismisses it.
                NetworkManager networkManager = new NetworkManager(isAvailable -> {
                    if (isAvailable)
                    {
                        viewModel.setPushEventToServer(cd, push_trigger);
                    }
                    else
                    {
                        new Handler(Looper.getMainLooper()).post(this::showNotInternet);
                    }

                });
                networkManager.checkNetwork();
            }
            if (gatewayNameHasChanged) {
                String value = camName_et.getText();
                // Empty names and names over 20 characters are refused with a message. A name the
                // view model reports as already used, checked against cd.camId, is cleared from
                // the field.
                if (value.length() > 0) {
                    if (value.length() > 20) {
                        new MsgDialog(getActivity(), R.string.cameraNameExceedsMaxLength).Show();
                        return;
                    }
                    boolean same_cam_name = viewModel.checkCamNameIsSame(value, cd.camId);
                    if (same_cam_name) {
                        new MsgDialog(getActivity(), R.string.camera_name_can_not_be_the_same).Show();
                        camName_et.setText("");
                    } else {
                        // Saves in place on cd and persists through the view model, then hides the
                        // button. Clearing gatewayNameHasChanged means another tap will not save
                        // again until the text changes.
                        cd.name = value;
                        viewModel.updateCameraInfo(cd);
                        update_btn.setVisibility(View.INVISIBLE);
                        gatewayNameHasChanged = false;
                        sendToRefreshCameraData();
                        Toast.makeText(v.getContext(), R.string.editcam_update_camera_success, Toast.LENGTH_SHORT).show();
                        InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(camName_et.getWindowToken(), 0);
                    }

                }
                else
                {
                    new MsgDialog(getActivity(), R.string.gatewaynamecannotbenull).Show();
                }
            }

        });

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return rootView;
    }

    /**
     * Leaves the page only once an admin account is known. It returns the possibly updated
     * CameraData with result code -1 (Activity.RESULT_OK), asks the gateway page to refresh, posts
     * the restore event and finishes. With no account it does nothing, so the page stays open.
     */
    private void backEvent(){
        bundle = new Bundle();
        if(Admin_data[0]!=null)
        {
            // ipcam_pw is set only in onActivityResult, when the account page returns a camera
            // password.
            if(ipcam_pw!=null)
                cd.password=ipcam_pw;
            bundle.putSerializable("CameraData", cd) ;
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(-1, intent);
            sendToRefreshCameraData();
            sendBackEventByEventBus();
            finish();
        }
    }

    /**
     * Posted straight to the default EventBus, addressed to GatewayMainPageActivity by class name,
     * with RefreshCameraData true so that page reloads its camera records.
     */
    private void sendToRefreshCameraData(){
        EventMessage eventMessage = new EventMessage(OtherSettingsFragment.class.getName(), GatewayMainPageActivity.class.getName());
        eventMessage.putBoolean("RefreshCameraData", true);
        EventBus.getDefault().post(eventMessage);
    }


    /**
     * Opens the geofence activity only when the needed permissions are held: fine location first,
     * then background location on Android 10 (Q) and later. Each missing permission is requested
     * on its own. On a grant, onRequestPermissionsResult calls this method again, so the two
     * grants are collected one per pass.
     */
    private void gotoGeofenceSetting() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ID);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, MY_PERMISSIONS_REQUEST_ID);
                } else {
                    Intent i = new Intent();
                    Bundle mbundle = new Bundle();
                    mbundle.putSerializable("CameraData", cd);
                    // The camera is nested in its own bundle under the bundleData extra rather
                    // than passed as top-level extras.
                    i.putExtra("bundleData", mbundle);
                    i.setClass(getActivity(), GeofenceingActivity.class);
                    startActivity(i);
                }
            } else {
                Intent i = new Intent();
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("CameraData", cd);
                i.putExtra("bundleData", mbundle);
                i.setClass(getActivity(), GeofenceingActivity.class);
                startActivity(i);
            }
        }
    }

    /**
     * Only the OK button sends the reboot request, and only when cd is non-null; cancel just
     * closes the dialog.
     */
    private void startAskReboot()
    {
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
        dialog.setMessage(R.string.admin_reboot_msg);
        dialog.setPositiveButton(R.string.ok,(d,w)->{
            try {
                if (cd != null) {
                    new SetOtherSettingsRebootTask().execute(cd.camId);
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            } catch (Exception e) {
                Log.e(_TAG, e.toString());
            }
        }).setNegativeButton(R.string.cancel,(d,w)->{}).create();
        dialog.show();
    }

    /**
     * Only the first result is checked, because each request here asks for a single permission. A
     * denial leaves the user on this page without opening the geofence activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode!=MY_PERMISSIONS_REQUEST_ID)
            return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            gotoGeofenceSetting();
        }
    }

    CameraData cd ;
    Bundle bundle,bundle_return;
    int camera_count;
    LinearLayout gatewayControlLayout;

    String admin_account;
    String admin_pw;

    String ipcam_pw;
    ClearableEditText camName_et;
    ClearableEditText camID_et;

    DhcpInfo dhcp ;
    WifiInfo wifiInfo ;
    WifiManager wifiManager ;
    /**
     * Index 0 holds the account and index 1 its password. They are filled from cd, from the
     * authentication dialog, or from onActivityResult.
     */
    String[] Admin_data = new String[2];
    ZwaveShareData shareData = ZwaveShareData.instance();
    OtherSettingsData osd_get = new OtherSettingsData();
    /**
     * Replaced by the camera's reported address when GetCamerainfoTask places the camera on the
     * LAN, and passed to AccountSettingFragment as camera_ip.
     */
    String camera_ip_addr = "0";
    /**
     * Allows one automatic retry of GetCamerainfoTask. It is cleared before that retry starts and
     * set again by onActivityResult and onNetworkAvailable.
     */
    boolean check_camera_info_again = true;
    /**
     * Child titles of the schedule or sensor group and of the admin group. showSupportType appends
     * to them and nothing here clears them, so another call would add its entries again.
     */
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    boolean isGateway = false;

    final int REQUESTCODE_ADMIN = 1;

    boolean isFromSubcam = false;
    /**
     * Set just before a GetCamerainfoTask started by Z-Wave reset or clean-all-push, and cleared
     * when that task performs the action. With neither flag set, the task opens account settings.
     */
    private boolean fromZwaveReset = false;
    private boolean fromCleanAllPush = false;

    /**
     * Dismisses the push loading dialog first, then shows a non-cancelable notice with a single OK
     * button.
     */
    private void showNotInternet()
    {
        dismissLoadingDialog();
        new AlertCustomDialog(getActivity())
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok,null)
                .setCancelButtonGone()
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Handles request code 1, which is used both for the account page and for the schedule list
     * activity. On RESULT_OK it forces a fresh LAN check and re-allows the retry. When admin_user
     * is present, it adopts the returned account, password and camera password, so later requests
     * and backEvent use them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        switch (requestCode) {
            case REQUESTCODE_ADMIN:
                if (Activity.RESULT_OK == resultCode) {
                    if (null != smd) {
                        smd.camera_on_lan = false;
                        check_camera_info_again = true;
                    }
                    if (null != cd) {
                        String user = intent.getStringExtra("admin_user");
                        String pw = intent.getStringExtra("admin_pw");
                        String passwrod = intent.getStringExtra("ipcam_pw");
                        if(null != user) {
                            Admin_data[0] = user;
                            Admin_data[1] = pw;
                            ipcam_pw = passwrod;
                            cd.save_account = Admin_data[0];
                            cd.save_password = Admin_data[1];
                        }
                    } else {
                        Log.e(_TAG, "Error - CameraData is NULL");
                    }
                }
                Runtime.getRuntime().gc();
                break;
        }
    }

    /**
     * Sends one reboot request datagram and waits up to 20 seconds for a single reply. A timeout,
     * I/O failure or socket failure leaves the result null, which onPostExecute reports as a
     * failed update.
     */
    private class SetOtherSettingsRebootTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected byte[] doInBackground(String... params0) {
            byte[] result = null;
            DatagramSocket sock = null;
            String curCamId = params0[0];
            try {
                // The request goes to port 6037 on the loopback address, so a listener on this
                // same device must answer. All three tasks in this fragment send there.
                int UDP_PORT = 6037;
                byte[] Msg1,Msg2;

                sock = new DatagramSocket();
                sock.setSoTimeout(20000);  //milisecs

                byte[] id = EncodingUtils.getBytes(curCamId, "UTF-8");
                Msg1 = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                Msg2 = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                // The fixed part after the 4-byte header is 30 bytes. That is 5 for version, type
                // and the three ones, 12 for the id item, 3 for each credential item's tag, length
                // and terminator, 6 for the tag-111 item, and 1 for the end marker. With a 5-byte
                // account and a 6-byte password the array is 45 bytes.
                byte[] reboot_pkt = new byte[4+30+Msg1.length+Msg2.length];
                int index;
                index = 0;
                reboot_pkt[index++] = (byte) 0xAB;
                reboot_pkt[index++] = (byte) 0xCD;
                reboot_pkt[index++] = 0x00;
                // Stores only the low byte of the length after the header, with byte 2 left at
                // zero. A 45-byte packet stores 41, and a packet longer than 259 bytes would wrap.
                reboot_pkt[index++]=(byte) (reboot_pkt.length-4);

                reboot_pkt[index++] = 0x01; // protocol version
                reboot_pkt[index++] = (byte) 0x84; // reboot device request
                reboot_pkt[index++] =  (byte)0x01;
                reboot_pkt[index++] =  (byte)0x01;
                reboot_pkt[index++] =  (byte)0x01;
                // camera id: 9 bytes plus terminator
                reboot_pkt[index++] =  (byte)0x02;
                reboot_pkt[index++] =  (byte)0x0A;
                // Requires the id to encode to at least nine bytes, or this loop throws. Any bytes
                // after the ninth are not sent.
                for(int i=0 ; i<9 ; i++)
                    reboot_pkt[index++]=id[i];
                reboot_pkt[index++]=  '\0';

                reboot_pkt[index++]=  0x0E; // user name
                // The length byte counts the terminating zero, so a 5-byte account is sent as tag
                // 0x0E, length 6, the five bytes, then zero.
                reboot_pkt[index++]=  (byte) (Msg1.length+1);
                for(int i=0 ; i<Msg1.length ; i++)
                    reboot_pkt[index++]=Msg1[i];
                reboot_pkt[index++]=  '\0';

                reboot_pkt[index++]=  0x0F; // password
                reboot_pkt[index++]=  (byte) (Msg2.length+1);
                for(int i=0 ; i<Msg2.length ; i++)
                    reboot_pkt[index++]=Msg2[i];
                reboot_pkt[index++]=  '\0';

                // Item with tag 111, length 4 and four zero bytes, written in the same
                // tag-length-value form as the items before it.
                reboot_pkt[index++]=  (byte) 111;
                reboot_pkt[index++]=  (byte) 0x04;
                reboot_pkt[index++]=  0x00;
                reboot_pkt[index++]=  0x00;
                reboot_pkt[index++]=  0x00;
                reboot_pkt[index++]=  0x00;
                reboot_pkt[index++]=  (byte) 0xFE; // end marker

                // Applied after the length byte is written, so whatever AppUtils.addFixedIp
                // returns is sent exactly as returned.
                if(needAddFixedIp)
                    reboot_pkt = AppUtils.addFixedIp(false, reboot_pkt,fixedIp);
                try {
                    InetAddress address = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pkt = new DatagramPacket(reboot_pkt,
                            reboot_pkt.length, address, UDP_PORT);
                    try {
                        //傳遞ipcamera command
                        sock.send(pkt);
                        // The reply buffer is 1514 bytes and is returned whole, not trimmed to the
                        // received length. parseReply relies on the length stored in bytes 2 and 3
                        // instead.
                        byte[] recvByte = new byte[1514];
                        DatagramPacket recvPacket = new DatagramPacket(recvByte,
                                recvByte.length);
                        sock.receive(recvPacket);
                        result=recvByte;
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                // Closes the socket on every path, including a failed send or a receive timeout.
                if (sock != null) {
                    sock.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // cancelled is never set, so only a detached fragment stops the method here.
            if(cancelled || getActivity() == null) return;
            if(null == result)
            {
                new MsgDialog(getActivity(),R.string.error, R.string.settings_updated_failed, false, R.string.ok,
                        (dialog, which) -> {}).Show();
            }
            else
            {
                int reason = parseReply(result);
                if( reason == 0)
                {
                    new MsgDialog(getActivity(),R.string.warning,R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange,
                            false, R.string.ok, (dialog, which) -> {}).Show();
                }
                else
                {
                    int errId = R.string.getsettings_get_Other_settings_failed;
                    switch(reason)
                    {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                    new MsgDialog(getActivity(),R.string.error, errId, false, R.string.ok,
                            (dialog, which) -> {}).Show();
                }
            }
        }

        /**
         * Checks the magic bytes 0xAB 0xCD, version 1 at byte 4 and the message type at byte 5,
         * returning -1, -2 or -3 at the first mismatch. It then walks tag-length-value items from
         * byte 6, reading only the first value byte of tags 9, 10 and 40. It returns 0 when tag 9
         * carried 0, otherwise the tag-10 value, or 1 when no tag 10 appeared.
         */
        int parseReply(byte[] pkt)
        {
            int ret = -1;
            byte model_id = 0 ;
            if(pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD)
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                ret = -1;
            }
            else
            {
                int index = 4;
                if(pkt[index] != 1) // protocol version
                {
                    Log.e(_TAG, String.format("message format version %d incorrect", pkt[index]));
                    ret = -2;
                }
                else
                {
                    ++index;
                    // A Java byte holding 133 reads as -123, so this comparison goes through
                    // Utility.toUnsigned instead of comparing pkt[index] directly.
                    if(Utility.toUnsigned(pkt[index]) != 133) // reboot device reply
                    {
                        Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REBOOT_DEVICE_REP(%d)", pkt[index], 133));
                        ret = -3;
                    }
                    else
                    {
                        ++index;
                        // Masking with 0xff keeps bytes of 0x80 and above at 128 to 255 instead of
                        // negative values. For example, bytes 0x00 0x29 give a length of 41.
                        int packet_len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
                        int response_code = 1;
                        int failed_reason = 1;
                        // Example: items 09 01 00 then 0A 01 05 leave response_code 0, so the
                        // result is 0 and the fail reason is ignored. With 09 01 01 instead, the
                        // result would be 5.
                        while(index < packet_len)
                        {
                            switch(pkt[index])
                            {
                                case 9: // response code
                                    // The value byte is read signed, so a response or reason above
                                    // 127 comes out negative.
                                    response_code = pkt[index + 2];
                                    break;
                                case 10: // fail reason
                                    failed_reason = pkt[index + 2];
                                    break;
                                case 40: // camera model
                                    model_id = pkt[index + 2] ;
                                    break;
                            }
                            // Steps over the tag, the length byte and the value. Reading the
                            // length unsigned lets items of up to 255 bytes be skipped correctly.
                            index = index + 2 + Utility.toUnsigned(pkt[index + 1]);
                        }
                        Log.d(_TAG, "Parse done!");

                        if(response_code == 0)
                        {
                            Log.i(_TAG, String.format("Play success! modelID = %d", model_id));
                            ret = 0;
                        }
                        else
                        {
                            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", response_code, failed_reason));
                            ret = failed_reason;
                        }
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Asks for the camera's current settings, including its IP address, to decide whether phone
     * and camera share a subnet before an admin action. It shows the loading dialog for the
     * duration and retries once on failure while check_camera_info_again allows it.
     */
    private class GetCamerainfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params0) {
            byte[] result = null;
            DatagramSocket sock = null;
            String curCamId = params0[0];
            try {
                int UDP_PORT = 6037;
                String ivs_ip = "127.0.0.1";


                sock = new DatagramSocket();
                sock.setSoTimeout(10000);  //milisecs
                // The request is built in ByteArrayList's static list, which is replaced with a
                // fresh list at the start of each build.
                ByteArrayList.list = new ArrayList<>();

                ByteArrayList.list.add((byte)0xAB);
                ByteArrayList.list.add((byte)0xCD);
                //packet size
                ByteArrayList.list.add((byte)0x00);
                // Placeholder size bytes; byte 3 is overwritten once the whole list is known.
                ByteArrayList.list.add((byte)0x00);

                ByteArrayList.list.add((byte)0x01); // protocol version
                ByteArrayList.list.add((byte)0x5E); // get camera info request

                ByteArrayList.list.add((byte)0x01);
                ByteArrayList.list.add((byte)0x01);
                ByteArrayList.list.add((byte)0x01);

                // Uses the same tag numbers as the hand-built packets in the other tasks: 2 (0x02)
                // for the id, and 14 (0x0E) and 15 (0x0F) for the account and password.
                ByteArrayList.add(2, curCamId); // camera id

                ByteArrayList.add(14, Admin_data[0]); // user name
                ByteArrayList.add(15, Admin_data[1]); // password
                // admin log counters
                ByteArrayList.add(155,0);
                ByteArrayList.add(156,0);
                ByteArrayList.add(157,0);
                ByteArrayList.add(158,0);
                ByteArrayList.add(159,0);
                ByteArrayList.list.add((byte)0xFE); // end marker

                //fill size
                int pkt_size = ByteArrayList.list.size();
                // The size is taken before addFixedIp runs, and only its low byte is stored in
                // byte 3, the same rule as in the hand-built packets.
                ByteArrayList.list.set(3, (byte) ((pkt_size - 4)));

                byte[] reboot_pkt = ByteArrayList.getByteArray();

                if(needAddFixedIp)
                    reboot_pkt = AppUtils.addFixedIp(false, reboot_pkt,fixedIp);
                Log.i(_TAG, "info pkt Len =" + pkt_size);
                try {
                    InetAddress address = InetAddress.getByName(ivs_ip);
                    DatagramPacket pkt = new DatagramPacket(reboot_pkt,
                            reboot_pkt.length, address, UDP_PORT);
                    try {
                        //傳遞ipcamera command
                        sock.send(pkt);
                        byte[] recvByte = new byte[1514];
                        DatagramPacket recvPacket = new DatagramPacket(recvByte,
                                recvByte.length);
                        sock.receive(recvPacket);
                        result=recvByte;
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // The loading dialog is dismissed before any retry; the retry's onPreExecute shows it
            // again.
            dismissLoadingDialog();
            if (null == result) {

                // Built first but shown only when no retry is left. Its OK button finishes the
                // page.
                MsgDialog msgDialog = new MsgDialog(getActivity(),R.string.error,R.string.get_settings_failed,false, R.string.ok,
                        (d, w) -> finish());
                if(check_camera_info_again)
                {
                    check_camera_info_again = false;
                    // The retry reuses cd.camId. If it also fails, check_camera_info_again is
                    // already false, so that run's onPostExecute shows the dialog instead of
                    // retrying.
                    new GetCamerainfoTask().execute(new String [] {cd.camId});
                }
                else {
                    msgDialog.Show();
                }
            } else {
                int reason = parseReply(result);
                if(reason == 0) {
                    // Wi-Fi details are re-read here, so the subnet test uses the phone's current
                    // address and netmask rather than those captured in onCreateView.
                    wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiInfo = wifiManager.getConnectionInfo();
                    dhcp = wifiManager.getDhcpInfo();
                    osd_get = new OtherSettingsData();
                    // osd_get.Parse fills currentIpAddr, the camera address compared with the
                    // phone's below.
                    osd_get.Parse(result);
                    String dhcp_netmask = Formatter.formatIpAddress(dhcp.netmask);
                    // "0" marks how many leading octets must match to count as the same LAN
                    String net3 = "";
                    String net2 = "";
                    String net1 = "";
                    if(dhcp_netmask.equals("0.0.0.0"))
                    	net3 = "0";
                    else if (dhcp_netmask.equals("255.0.0.0"))
                    	net1 = "0";
                    else if (dhcp_netmask.equals("255.255.0.0"))
                    	net2 = "0";
                    else
                    	net3 = "0";
                    
                    // Even a valid reply stops here with a toast when the camera uses user
                    // management and the user lacks admin authority.
                    if(CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
                        ToastUtil.getInstance().showToast(getActivity(),R.string.authority_not_allowed);
                    } else {
                    	String wifi_addr = Formatter.formatIpAddress(wifiInfo.getIpAddress());
                    	String[] wifi_net3 = new String(wifi_addr).split("\\.");
                    	String[] cam_ip = new String(osd_get.currentIpAddr).split("\\.");
                    	String No_same_network = getResources().getString(R.string.admin_login_check_same_network);
	                    AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
	                    dialog.setMessage(No_same_network);
	                    dialog.setPositiveButton(R.string.ok,(d,w)->{}); 
	                    dialog.setCancelButtonGone();
	                    // Both addresses must split into exactly four parts. If either does not,
	                    // the not-same-network error is shown.
	                    if(4 == wifi_net3.length && 4 == cam_ip.length) 
	                    {
		                    if(net3.equals("0") && wifi_net3[0].equals(cam_ip[0]) && wifi_net3[1].equals(cam_ip[1]) && wifi_net3[2].equals(cam_ip[2])){
		                    	smd.camera_on_lan = true; 
		                    }  
		                    else if(net2.equals("0") && wifi_net3[0].equals(cam_ip[0]) && wifi_net3[1].equals(cam_ip[1]))
		                    {
		                    	smd.camera_on_lan = true;
		                    }
		                    else if(net1.equals("0") && wifi_net3[0].equals(cam_ip[0]))
		                    {
		                    	smd.camera_on_lan = true;
		                    }
		                    else
		                    {
		                    	smd.camera_on_lan = false;
		                    }
		                    // Either test is enough: the native LAN check or the subnet match.
		                    // Passing it records the camera address and leaves camera_on_lan true
		                    // for later taps.
		                    if(NativeGSSc.native_checkCameraIsInLan(cd.camId) || smd.camera_on_lan )
		                    {
		                        camera_ip_addr = osd_get.currentIpAddr;
		                        smd.camera_on_lan = true;
		                        
		                        Bundle mybundle = new Bundle();
		                        mybundle.putSerializable("CameraData", cd) ;
		                        mybundle.putSerializable("admin_account", Admin_data[0]);
		                        mybundle.putSerializable("admin_pw", Admin_data[1]);
		                        mybundle.putString("camera_ip", camera_ip_addr);
				        // The pending flag is cleared before acting, so the next admin tap starts
				        // clean. With neither flag set, the account page opens with request code
				        // 1.
				        if(fromZwaveReset){ 
                            fromZwaveReset = false;
                            startFragment(R.id.rightFrameLayout,ZwaveResetFragment.newInstance(new Bundle()));
				        }
				        else if (fromCleanAllPush){
                            fromCleanAllPush = false;
				            doCleanCameraPushEvent();
                        }
				        else{
                            startFragmentForResult(R.id.rightFrameLayout,
                                    AccountSettingFragment.newInstance(mybundle), 1);
                        }
		                    }
		                    else
		                    {
		                    	// Titled as an error, with the same-network message and a single
		                    	// OK button that only closes it.
		                    	dialog.setTitle(R.string.error);
		                    	dialog.create().show();
		                    }
	                    }
	                    else
	                    {
	                    	dialog.setTitle(R.string.error);	
	                    	dialog.create().show();
	                    }
	                    Log.i(_TAG, String.format("wifi addr = %s", wifi_addr));
                    }
                }
                else {
                    int errId = R.string.getsettings_get_Other_settings_failed;
                    switch(reason)
                    {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                    MsgDialog msgDialog = new MsgDialog(getActivity(),R.string.error, errId, false, R.string.ok,
                            (d, w) -> finish());
                    // The same single retry that a missing reply gets; once it is used, the
                    // dialog's OK finishes the page.
                    if(check_camera_info_again)
                    {
                        check_camera_info_again = false;
                        new GetCamerainfoTask().execute(new String [] {cd.camId});
                    }
                    else {
                        msgDialog.Show();
                    }
                }
            }
        }

        /**
         * Same header checks and item walk as the reboot parser, but expects message type 95. That
         * value fits in a signed byte, so it is compared directly.
         */
        int parseReply(byte[] pkt)
        {
            int ret = -1;
            if(pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD)
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                ret = -1;
            }
            else
            {
                int index = 4;
                if(pkt[index] != 1) // protocol version
                {
                    Log.e(_TAG, String.format("message format version %d incorrect", pkt[index]));
                    ret = -2;
                }
                else
                {
                    ++index;
                    if(pkt[index] != 95) // get camera info reply
                    {
                        Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_CAM_INFO_REP(%d)", pkt[index], 95));
                        ret = -3;
                    }
                    else
                    {
                        ++index;
                        int packet_len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
                        int response_code = 1;
                        int failed_reason = 1;
                        int model_id = 0;
                        while(index < packet_len)
                        {
                            switch(pkt[index])
                            {
                                case 9: // response code
                                    response_code = pkt[index + 2];
                                    break;
                                case 10: // fail reason
                                    failed_reason = pkt[index + 2];
                                    break;
                                case 40: // camera model
                                    model_id = pkt[index + 2] ;
                                    break;
                            }
                            index = index + 2 + Utility.toUnsigned(pkt[index + 1]);
                        }
                        Log.d(_TAG, "Parse done!");

                        if(response_code == 0)
                        {
                            Log.i(_TAG, String.format("Play success! modelID = %d", model_id));
                            ret = 0;
                        }
                        else
                        {
                            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", response_code, failed_reason));
                            ret = failed_reason;
                        }
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Queries which features the device supports. Its reply becomes smd and drives every list
     * built in showSupportType. It is started from onCreateView with saved credentials, or from
     * the authentication dialog's OK button.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params0) {
            byte[] result = null;
            DatagramSocket sock = null;
            String curCamId = params0[0];
            try {
                int UDP_PORT = 6037;
                String ivs_ip = "127.0.0.1";
                byte[] Msg1,Msg2;

                sock = new DatagramSocket();
                sock.setSoTimeout(10000);  //milisecs

                // When SplashScreen.isTablet is false, the task waits 250 ms before building the
                // request. An interrupt is only logged, and the request is still built and sent.
                if(!SplashScreen.isTablet) {
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                byte[] id = EncodingUtils.getBytes(curCamId, "UTF-8");

                Msg1 = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                Msg2 = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                int index;
                // 48 fixed bytes follow the header. That is 23 for version, type, the id item and
                // the two credential items' tags, lengths and terminators, 24 for four 6-byte
                // items, and 1 for the end marker. A 5-byte account and 6-byte password give 63
                // bytes in total, with length byte 59.
                byte[] sysinfo_pkt = new byte[4+48+Msg1.length+Msg2.length];
                index = 0;
                sysinfo_pkt[index++] = (byte) 0xAB;
                sysinfo_pkt[index++] = (byte) 0xCD;
                sysinfo_pkt[index++] = 0x00;
                sysinfo_pkt[index++]=(byte) (sysinfo_pkt.length-4);

                sysinfo_pkt[index++] = 0x01; // protocol version
                sysinfo_pkt[index++] = 0x58; // get all supported types request
                sysinfo_pkt[index++] =  (byte)0x01;
                sysinfo_pkt[index++] =  (byte)0x01;
                sysinfo_pkt[index++] =  (byte)0x01;
                // camera id: 9 bytes plus terminator
                sysinfo_pkt[index++] =  (byte)0x02;
                sysinfo_pkt[index++] =  (byte)0x0A;
                for(int i=0 ; i<9 ; i++)
                    sysinfo_pkt[index++]=id[i];
                sysinfo_pkt[index++]=  '\0';

                sysinfo_pkt[index++]=  0x0E; // user name
                sysinfo_pkt[index++]=  (byte) (Msg1.length+1);
                for(int i=0 ; i<Msg1.length ; i++)
                    sysinfo_pkt[index++]=Msg1[i];
                sysinfo_pkt[index++]=  '\0';

                sysinfo_pkt[index++]=  0x0F; // password
                sysinfo_pkt[index++]=  (byte) (Msg2.length+1);
                for(int i=0 ; i<Msg2.length ; i++)
                    sysinfo_pkt[index++]=Msg2[i];
                sysinfo_pkt[index++]=  '\0';

                // Four items tagged 163, 164, 200 and 225, each with length 4 and four zero bytes.
                sysinfo_pkt[index++]=  (byte) 163;
                sysinfo_pkt[index++]=  (byte) 0x04;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  (byte) 164;
                sysinfo_pkt[index++]=  (byte) 0x04;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  (byte) 200;
                sysinfo_pkt[index++]=  (byte) 0x04;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  (byte) 225;
                sysinfo_pkt[index++]=  (byte) 0x04;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  0x00;
                sysinfo_pkt[index++]=  (byte) 0xFE; // end marker


                // Applied after the length byte is set, as in the reboot task.
                if(needAddFixedIp)
                    sysinfo_pkt = AppUtils.addFixedIp(false, sysinfo_pkt,fixedIp);
                try {
                    InetAddress address = InetAddress.getByName(ivs_ip);
                    DatagramPacket pkt = new DatagramPacket(sysinfo_pkt,
                            sysinfo_pkt.length, address, UDP_PORT);
                    try {
                        //傳遞ipcamera command
                        sock.send(pkt);
                        byte[] recvByte = new byte[1514];
                        DatagramPacket recvPacket = new DatagramPacket(recvByte,
                                recvByte.length);
                        sock.receive(recvPacket);
                        result=recvByte;
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // Nothing is done, not even dismissing the loading dialog, when isFinishing() reports
            // true.
            if(isFinishing())
                return;
            dismissLoadingDialog();
            if (null == result) {

                // A missing reply offers only OK, which finishes the page, because without smd no
                // menu can be built.
                new MsgDialog(getActivity(),R.string.error,R.string.get_settings_failed,false, R.string.ok,
                        (dialog, which) -> finish()).Show();
            } else {
                int reason = parseReply(result);
                
                // Built from the same reply and only logged; the decision below uses parseReply's
                // result.
                CameraFailReasonParseData mCameraFailReasonParseData = new CameraFailReasonParseData(result);
                
                Log.e("morgan", "onPostExecute: "+mCameraFailReasonParseData.toString());
                
                // On success the parsed support data is stored, and the working credentials are
                // written into cd and persisted. Later visits can then reuse them, subject to the
                // save_admin check in onCreateView. showSupportType must come after smd is set,
                // because it reads smd.
                if(reason == 0) {
                    smd = new SupportModelData();
                    smd.Parse(result);
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                    viewModel.updateCameraInfo(cd);
                    showSupportType();
                } else {
                    int errId = R.string.getsettings_get_Other_settings_failed;
                    switch(reason)
                    {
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
                    Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                    // Reason 26 reopens the authentication dialog after OK so the user can enter
                    // other credentials; any other failure finishes the page.
                    if(reason == 26)
                    {
                        new MsgDialog(getActivity(),R.string.error,errId, false, R.string.ok,
                                (dialog, which) -> createDialog(Authentication_dialog).show()).Show();
                    } 
                    else {
                        new MsgDialog(getActivity(),R.string.error, errId, false, R.string.ok,
                                (dialog, which) -> finish()).Show();
                    }
                }
            }
        }

        /**
         * Same checks and item walk as the other two parsers, expecting type 89, and it builds the
         * length from Utility.toUnsigned values instead of masking with 0xff.
         */
        int parseReply(byte[] pkt)
        {
            int ret = -1;
            if(pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD)
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                ret = -1;
            }
            else
            {
                int index = 4;
                if(pkt[index] != 1) // protocol version
                {
                    Log.e(_TAG, String.format("message format version %d incorrect", pkt[index]));
                    ret = -2;
                }
                else
                {
                    ++index;
                    if(Utility.toUnsigned(pkt[index]) != 89) // get all supported types reply
                    {
                        Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[index], 89));
                        ret = -3;
                    }
                    else
                    {
                        ++index;
                        int packet_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                        int response_code = 1;
                        int failed_reason = 1;
                        int model_id = 0;
                        while(index < packet_len)
                        {
                            switch(pkt[index])
                            {
                                case 9: // response code
                                    response_code = pkt[index + 2];
                                    break;
                                case 10: // fail reason
                                    failed_reason = pkt[index + 2];
                                    break;
                                case 40: // camera model
                                    model_id = pkt[index + 2] ;
                                    break;
                            }
                            index = index + 2 + Utility.toUnsigned(pkt[index + 1]);
                        }
                        Log.d(_TAG, "Parse done!");

                        if(response_code == 0)
                        {
                            Log.i(_TAG, String.format("Play success! modelID = %d", model_id));
                            ret = 0;
                        }
                        else
                        {
                            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", response_code, failed_reason));
                            ret = failed_reason;
                        }
                    }
                }
            }
            return ret;
        }


    }

    /**
     * Builds the menu from smd, cd and isGateway. groups gets information, network, then the
     * schedule or sensor group for non-gateways only, then admin. children gets an empty list, the
     * network list, list2 for non-gateways only, and list3, so the two stay index-aligned. It also
     * copies smd's support flags into the support_* fields. smd must be non-null.
     */
    public void showSupportType()
    {
        groups = new ArrayList<String>();
        groups.add(getString(R.string.other_information));
        groups.add(getString(R.string.other_network));

        // push_trigger starts as the stored bitmask; update_btn sends it only when it differs from
        // cd.push_event.
        push_trigger = cd.push_event;
        if(isGateway)
        {
            gatewayControlLayout.setVisibility(View.VISIBLE);
            nowCamera.setText( viewModel.getDefaultCameraName()+"");
            nowCameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chooser is rebuilt on each tap, so it lists the gateway's current sub
                    // cameras.
                    selectCameraDialog = selectChangeCameraDialog();
                    selectCameraDialog.show();
                }
            });

            View exprotQrcode = findViewById(R.id.export_qrcode_layout);
            exprotQrcode.setOnClickListener(v->{
                new TransGatewayDataDialog(getActivity(),cd,false);
            });

            // Fills the gateway fields from cd and locks the id field. The change listener is
            // attached after setText, so loading the name does not mark it changed.
            camName_et.setText(cd.name);
            camID_et.setText(cd.camId);
            camID_et.setEnabled(false);
            camName_et.setOnTextChangeListener(textChangeListener);
            findViewById(R.id.onlineLayout).setVisibility(View.VISIBLE);
            online_tb = (ToggleButton) findViewById(R.id.push_online_tb);
            // The toggle shows on only when both bit 13 (8192) and bit 14 (16384) are set. A
            // push_trigger of 24576 shows it checked; 8192 alone shows it unchecked.
            online_tb.setChecked( (push_trigger & 1<<13 )==1<<13
                    &&(push_trigger & 1<<14 )==1<<14);
            // Attached after setChecked, so only user changes reveal update_btn. Unchecking can
            // only follow a checked state, in which both bits are set, so the two XORs clear them.
            online_tb.setOnCheckedChangeListener((b,checked)->{
                update_btn.setVisibility(View.VISIBLE);
                if(checked)
                {
                    push_trigger = push_trigger | (1<<13);
                    push_trigger = push_trigger | (1<<14);
                }
                else
                {
                    push_trigger = push_trigger ^ (1<<13);
                    push_trigger = push_trigger ^ (1<<14);
                }
            });
        }else {
            gatewayControlLayout.setVisibility(View.GONE);
            // Non-gateways get one more group. It is sensor_and_record for Z-Wave devices, or for
            // doorbells without cloud when the gateway list supports doorbells; otherwise it is
            // other_schedule. onChildClick treats both titles the same.
            if(1 == cd.support_zwave)
            {
                groups.add(getString(R.string.sensor_and_record));
            }
            else if(CameraUtils.supportDoorbellInGatewayList() && CameraUtils.isDoorBellWithOutCloud(cd.model_id))
            {
                groups.add(getString(R.string.sensor_and_record));
            }
            else
            {
                groups.add(getString(R.string.other_schedule));
            }
        }
        groups.add(getString(R.string.other_admin));
        if(isGateway &&  SplashScreen.isTablet )
        {
        }

        // list1 has no entries: the information group opens its page from the group click and
        // needs no children.
        List<String> list1 = new ArrayList<String>();
        //列表排程設定
        list2.add(getString(R.string.schedule_Emailftp_alarm));
        
        // support_pir and support_speaker are set to 1 here and not reset to 0, so they reflect
        // the most recent support data that reported the feature.
        if(smd.support_PIR == 1)
            support_pir = 1;
        if(smd.support_speaker == 1){
            support_speaker = 1;
            if(CameraUtils.supportDoorbellInGatewayList() && CameraUtils.isDoorBellWithOutCloud(cd.model_id))
            {
                list2.add(getString(R.string.doorbell_volume));
            }
            else {
                list2.add(getString(R.string.schedule_schedule_speaker_alarm));
            }
        }


        List<String> list = new ArrayList<String>();
        // Wired network is listed for every model except 202, 209 and 214; LTE is listed only for
        // model 213.
        if(cd.model_id != 202 && cd.model_id != 209 && cd.model_id != 214) 
        	list.add(getString(R.string.network_wired_network));
        if(cd.model_id == 213)
        {
            list.add(getString(R.string.network_lte_setting));
        }
        if(smd.support_WIFI == 1)
        {
            // Wi-Fi settings appear only when smd reports Wi-Fi and the model is neither 210 nor
            // 212. support_wifi follows the same rule.
            if (cd.model_id != 210 && cd.model_id != 212) {
                support_wifi = 1;
                list.add(getString(R.string.network_wifiSecurity));
            }
        }
        // DI/DO settings need support in smd, a model other than 213, and a device that is not a
        // doorbell.
        if(smd.support_DI == 1 && cd.model_id != 213)
        {
            if(!CameraUtils.isSupportDoorBell(cd.model_id)) {
                support_dido = 1;
                list2.add(getString(R.string.schedule_dido_settings));
            }
        }

        if(smd.support_3G == 1) {
            support_3G = 1;
            list.add(getString(R.string.network_3gSetting));
        }
        if(smd.support_temperature == 1) {
            support_temp = 1;
        }
        // With NAS support, bit 1 of function_bits[1], as returned by Utility.byteToBit, chooses
        // the combined NAS and cloud title over plain NAS. Both titles open the same page.
        if(CameraUtils.isSupportNASFunction(cd.function_bits)){
            if(Utility.byteToBit(cd.function_bits[1]).get(1)){
                list2.add(getString(R.string.schedule_nas_cloud));
            }
            else{
                list2.add(getString(R.string.nas));
            }
        }
        // Doorbells remove any NAS or cloud entry added above. Those that are not the
        // without-cloud kind get AWS recording instead.
        if(CameraUtils.isSupportDoorBell(cd.model_id))
        {
            list2.remove(getString(R.string.schedule_nas_cloud));
            list2.remove(getString(R.string.drop_box));
            list2.remove(getString(R.string.nas));
            if(!CameraUtils.isDoorBellWithOutCloud(cd.model_id))
            {
                list2.add(getString(R.string.aws_recording));
            }
        }
        // SD recording is listed whenever smd reports an SD card. support_sd is also forwarded to
        // the NAS and schedule pages.
        if(smd.support_SD == 1)
        {
            support_sd = 1;
            list2.add(getString(R.string.schedule_schedule_sdcard_record));
        }

        // Advanced network settings are listed for every device that is not a doorbell.
        if(!CameraUtils.isSupportDoorBell(cd.model_id)){
            list.add(getString(R.string.network_advanced));
        }

        if(1==support_timelapse)
        {
            list2.add(getString(R.string.time_lapse_title));
        }
        if(1== cd.support_zwave)
        {
            list2.add(getString(R.string.sensor));
        }
        // Model 62 alone gets the privacy mode entry.
        if(cd.model_id == 62)
        {
            list2.add(getString(R.string.g2_privacy_mode_title));
        }

        list3.add(getString(R.string.admin_login));
        // LED control is hidden for gateways and doorbells. Backup and restore depend on
        // function_bits; login, date and time, upgrade and reboot are always listed.
        if(!isGateway && !CameraUtils.isSupportDoorBell(cd.model_id))
        {
            list3.add(getString(R.string.status_led_control));
        }
        list3.add(getString(R.string.admin_date_time));

        if (CameraUtils.isSupportBackupRestore(cd.function_bits))
            list3.add(getString(R.string.othersetting_backup_restore));
        list3.add(getString(R.string.admin_upgrade));
        list3.add(getString(R.string.menu_reboot));
        children = new ArrayList<List<String>>();
        children.add(list1);
        children.add(list);
        // list2 is left out for gateways, matching the group list above, where the schedule or
        // sensor group is also left out.
        if(!isGateway) {
            children.add(list2);
        }
        children.add(list3);
        // The adapter keeps no copy; it reads the groups and children fields directly each time it
        // draws.
        mAdapter = new MyExpandableListAdapter(getActivity());
        expandableListView.setAdapter(mAdapter);
    }

    /**
     * Returns 1 when bit 5 (value 32) of function_bits[2] is set, and 0 otherwise or when
     * function_bits is null. For example, a byte of 0x25 (37) gives 37 & 32 = 32, so 1; 0x1F (31)
     * gives 0. c and fb are only logged.
     */
    private int isSupportTimeLapse()
    {
        if(cd.function_bits == null)
            return 0;
        int c = (cd.function_bits[2] << 5);
        int fb = 32;
        if(32 == (cd.function_bits[2]&32))
        {
            Log.i(_TAG, String.format("isSupportTL : 1, c= %d, fb = %d", c, fb));
            return 1;
        }
        Log.i(_TAG, String.format("isSupportTL : 0, c= %d, fb = %d", c, fb));
        return 0;
    }

    /**
     * Builds the non-cancelable authentication dialog. OK stores the typed account and password,
     * each passed through AESUtils.encryptDecryptString, in Admin_data and starts the support
     * query. Cancel returns CameraData with result code -1 and finishes the page.
     */
    private AlertCustomDialog createDialog(int dialogId) {
        AlertCustomDialog dialog = null;
        switch (dialogId) {
            case Authentication_dialog:
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View enterView = inflater.inflate(R.layout.authentication_dialog, null);
                EditText username_et = (EditText) enterView .findViewById(R.id.username_edit);
                EditText password_et = (EditText) enterView .findViewById(R.id.password_edit);
                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setCancelable(false)
                        .setView(enterView)
                        .setPositiveButton(R.string.ok,(d,w)->{
                            Admin_data [0] = AESUtils.encryptDecryptString(username_et.getText().toString().getBytes()) ;
                            Admin_data[1] = AESUtils.encryptDecryptString(password_et.getText().toString().getBytes()) ;
                            // With NewHomeListPage.super_open set, the support query runs even
                            // when the account is empty.
                            if( NewHomeListPage.super_open ){
                                new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                            }else if(cd != null){
                                // An empty account shows an error whose OK builds and shows a
                                // fresh authentication dialog, so the user stays in the prompt
                                // until they enter an account or cancel.
                                if(Admin_data [0]!=null && !Admin_data [0].equals("")) 
                                {
                                    new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                }
                                else
                                {
                                    new MsgDialog(getActivity(),R.string.error, R.string.authnotnull, false, R.string.ok,
                                            (d1, w1) -> createDialog(Authentication_dialog).show()).Show();
                                }
                            }else {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }
                            // The keyboard forced open in onCreateView is hidden on both buttons,
                            // using the username field's window.
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_et.getWindowToken(), 0);
                        }).setNegativeButton(R.string.cancel,(d,w)->{
                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd) ;
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(-1, intent);
                            sendToRefreshCameraData();
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_et.getWindowToken(), 0);
                            finish();
                        })
                        .create();
                break;
            default:
                break;
        }
        return dialog;
    }



    /**
     * Opens the information activity with the same four extras the information group passes to its
     * fragment. The switch matches R.id.camera_info_relativelayout only.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.camera_info_relativelayout:
            {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OtherSettingsinformation.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd) ;
                bundle.putSerializable("admin_account", Admin_data[0]);
                bundle.putSerializable("admin_pw", Admin_data[1]);
                bundle.putSerializable("modleData", smd) ;
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
        }
    }


    /**
     * After a warning is confirmed, runs CleanCameraPushAsyncTask for cd with the loading dialog
     * up. The callback dismisses it and shows a success or failure notice; cancel does nothing.
     */
    private void doCleanCameraPushEvent()
    {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(R.string.clean_all_camera_push_warning)
                .setPositiveButton(R.string.ok,(d,w)->{
                    showLoadingDialog();
                    CleanCameraPushAsyncTask asyncTask = new CleanCameraPushAsyncTask();
                    asyncTask.setCallBack(result->{
                        dismissLoadingDialog();
                        if(result) {
                            new AlertCustomDialog(getActivity())
                                    .setMessage(R.string.clean_all_camera_push_success)
                                    .setPositiveButton(R.string.ok,null)
                                    .setCancelButtonGone()
                                    .create().show();
                        }
                        else
                        {
                            new AlertCustomDialog(getActivity())
                                    .setMessage(R.string.clean_all_camera_push_failed)
                                    .setPositiveButton(R.string.ok,null)
                                    .setCancelButtonGone()
                                    .create().show();
                        }
                    });
                    asyncTask.execute(cd);
                })
                .setNegativeButton(R.string.cancel,null)
                .create()
                .show();
    }

    /**
     * Presents groups and children. The constructor stores the context in the fragment's mContext,
     * which both view methods use to get the inflater.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {
        public MyExpandableListAdapter(Context context) {
            mContext = context;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition);
        }

        /**
         * Returns the child position, which onChildClick casts back from id to index list2 and
         * list3.
         */
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Inflates a new row on every call instead of reusing convertView. Child rows are indented
         * by 100 pixels on the left.
         */
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listtestchild, null);
            Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
            TextView tv = (TextView) convertView.findViewById(R.id.listtx);
            tv.setTypeface(AppUtils.getTypefaceByCustom(getActivity().getAssets()));
            tv.setText(children.get(groupPosition).get(childPosition));
            tv.setPadding(100,0,0,0);
            ImageView iv = (ImageView) convertView.findViewById(R.id.listim);
            return convertView;
        }

        public int getChildrenCount(int groupPosition) {

            return children.get(groupPosition).size();
        }


        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }


        public int getGroupCount() {
            return groups.size();
        }


        public long getGroupId(int groupPosition) {
            return groupPosition;
        }



        /**
         * Group rows use the same row layout with 24sp text and no indent.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listtestchild, null);
            TextView tv = (TextView) convertView.findViewById(R.id.listtx);
            tv.setTypeface(AppUtils.getTypefaceByCustom(getActivity().getAssets()));
            tv.setText(getGroup(groupPosition).toString());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            ImageView iv = (ImageView) convertView.findViewById(R.id.listim);
            return convertView;
        }


        /**
         * Ids are positions. They stay valid because showSupportType installs a new adapter
         * whenever it rebuilds the lists.
         */
        public boolean hasStableIds() {
            return true;
        }


        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }
    }


    /**
     * Any edit to the name field marks the name changed and reveals update_btn. showSupportType
     * registers it on camName_et for gateways only.
     */
    private ClearableEditText.OnTextChangeListener textChangeListener = s ->
    {
        gatewayNameHasChanged = true;
        if(null != update_btn && View.VISIBLE !=  update_btn.getVisibility())
            update_btn.setVisibility(View.VISIBLE);
    };
    private boolean gatewayNameHasChanged = false;
    private int push_trigger = 0;

    /**
     * A restored network makes the next admin action re-check the LAN and re-allows the one retry.
     * The reset is skipped while smd is still null.
     */
    @Override
    public void onNetworkAvailable() {
        if(null != smd) {
            check_camera_info_again = true;
            smd.camera_on_lan = false;
        }
        super.onNetworkAvailable();
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
    }

    // pop menu select
    private AlertCustomDialog selectCameraDialog;
    /**
     * Rebuilds the camera chooser each time it is called, with one radio button per sub camera of
     * this gateway, stacked in a plain LinearLayout. A tap dismisses the dialog and makes the
     * chosen camera the default for live view. With no sub cameras the dialog shows only its
     * button.
     */
    public AlertCustomDialog selectChangeCameraDialog()
    {
        subCameraList = viewModel.getSubCameraListByHomeId(cd.camId);
        camera_count = subCameraList.size();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View enterView = inflater.inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scrollLinearLayout = (LinearLayout)enterView.findViewById(R.id.scroll_layout);
        choose_d4_camera = new RadioButton[camera_count];
        for(int i= 0;i<camera_count; i++)
        {
            choose_d4_camera[i] = new RadioButton(getActivity());
            choose_d4_camera[i].setText(subCameraList.get(i).name);
            choose_d4_camera[i].setTextColor(Color.BLACK);
            scrollLinearLayout.addView(choose_d4_camera[i]);
            // selecting a camera makes it the default for live view
            choose_d4_camera[i].setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    // The buttons are not in a RadioGroup. Each dialog is new and closes on the
                    // first tap, and a RadioButton checks itself before its click listener runs,
                    // so the only checked button is the one just tapped.
                    for(int i = 0 ; i <camera_count ; i++) {
                        if(choose_d4_camera[i].isChecked()) {
                        	select_d4_cd = subCameraList.get(i);
	                        Log.i(_TAG, "select_d4_cd = " + select_d4_cd.camId);
                        }
                    }
                    selectCameraDialog.dismiss();
                    viewModel.setDefaultCameraforLive(select_d4_cd.camId);
                    nowCamera.setText( viewModel.getDefaultCameraName());
                }});
        }
        // The positive button is labelled cancel and only closes the dialog; choosing a camera
        // happens in the radio button listeners.
        return new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.choose_camera))
                .setView(enterView)
                .setPositiveButton(R.string.cancel,(d,w)->{})
                .create();

    }


}
