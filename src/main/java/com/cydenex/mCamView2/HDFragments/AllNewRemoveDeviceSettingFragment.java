package com.cydenex.mCamView2.HDFragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScreenPagerAdapter;
import com.cydenex.mCamView2.ViewPagerListen;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.iOSStringParser;
import com.cydenex.viewmodel.AllNewRemoveDeviceSettingViewModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own page listener, so the step label and cancel button follow the pager. Most state
 * sits in package-private fields shared between UI-thread callbacks and the background task.
 */
public class AllNewRemoveDeviceSettingFragment extends SVFragment implements ViewPager.OnPageChangeListener {

    static final String _TAG = "AddDeviceCustom";

    /**
     * Pages in pager order: index 0 is confirmation (v1), 1 is the removal steps (v2) and 2 is
     * failure (v3). onPageSelected, backEvent and noSoundFinish all rely on these indices.
     */
    List<View> viewList;
    View view1, view2, view3, v1, v2, v3;
    ViewPagerListen mViewPager;
    Button cancel;
    /**
     * onPostExecute dismisses this dialog, if it is showing, before it handles any reply.
     */
    public AlertCustomDialog alertDialogWaiting;
    TextView deviceStep;
    TextView edit;
    private AllNewRemoveDeviceSettingViewModel viewModel;

    /**
     * Expects string arguments under the keys selectBrand and modelName. onCreateView calls equals
     * on both, so both must be present, and it compares them with the empty string to pick the
     * step layout.
     */
    public static AllNewRemoveDeviceSettingFragment newInstance(Bundle args) {
        AllNewRemoveDeviceSettingFragment fragment = new AllNewRemoveDeviceSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * backEvent runs first and may already call finish(). super.onBackPressed() runs afterwards in
     * every case, including page 1, where backEvent does nothing.
     */
    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_add_device, container, false);
        setSVFragmentView(view);

        setupCustomTextFont((ViewGroup) findViewById(R.id.faceLayout));

        // createDialog reads fail_number to pick busy or conflict wording when it equals 5.
        // Resetting it keeps a stale value from carrying into this run.
        fail_number = 0;
        // The view model is scoped to this fragment and supplies the node list and the camera
        // record used below.
        viewModel = new ViewModelProvider(this).get(AllNewRemoveDeviceSettingViewModel.class);

        Bundle args = getArguments();
        if(args != null) {
            selectBrand = args.getString("selectBrand");
            modelName = args.getString("modelName");
        }
        // The existing node list is kept for the duplicate-name check in the rename dialog.
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        cd = viewModel.getCurrentCameraDataFromRealm();
        // The credentials are copied once here. send_zwave_cmd writes them back into cd before
        // every request, and the task passes them to the request factory.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        deviceStep = (TextView)findViewById(R.id.add_device_step);

        getLayoutInflater();
        LayoutInflater mLi = LayoutInflater.from(getActivity());
        v1 = mLi.inflate(R.layout.new_remove_device_camera, null);
        // An empty brand or model selects the generic step layout. The same pair later keys the
        // JSON step text and picture.
        if (!selectBrand.equals("") && !modelName.equals("")) {
            v2 = mLi.inflate(R.layout.new_remove_device_model, null);
        }else{
            v2 = mLi.inflate(R.layout.new_remove_device_model_other, null);
        }
        v3 = mLi.inflate(R.layout.new_remove_device_fail, null);

        // The confirmation picture depends on the camera model. A model that matches none of the
        // three checks keeps whatever the layout sets.
        if(CameraUtils.isSupportGateway(cd.model_id)) {
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_wifi_g1_a);

        }else if(CameraUtils.isSupportDoorBell(cd.model_id)) {
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_d1);

        }else if(CameraUtils.isIC731(cd.model_id)) {
            v1.findViewById(R.id.img).setBackgroundResource(R.drawable.new_add_device_731z);
        }
        viewList = new ArrayList<>();
        viewList.add(v1);
        viewList.add(v2);
        viewList.add(v3);

        // view1 to view3 are aliases of v1 to v3, and the button lookups below go through these
        // aliases.
        view1 = viewList.get(0);
        view2 = viewList.get(1);
        view3 = viewList.get(2);

        // setScrollble(false) is applied to the custom pager. Page changes in this class come from
        // setCurrentItem calls in the button handlers, the dialogs and backEvent.
        mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        mViewPager.setCurrentItem(0);
        mViewPager.setScrollble(false);
        // The remove request and its 47-second timer start here, before the user answers on page
        // 0. Yes only moves to page 1, and no goes through noSoundFinish, which sends the stop
        // request.
        startRemoveDevice();

        TextView mTitile = (TextView)findViewById(R.id.top_title);
        mTitile.setText(getResources().getString(R.string.remove_device_tilte));

        cancel = (Button)findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backEvent();
            }
        });

        final Button remove_camera_no = (Button)view1.findViewById(R.id.remove_camera_no);
        final Button remove_camera_yes = (Button)view1.findViewById(R.id.remove_camera_yes);

        remove_camera_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the handler first stops the 47-second timer from sending another stop
                // request and showing the timeout dialog after leaving.
                if(handler != null)
                    handler.removeCallbacksAndMessages(null);

                noSoundFinish();
            }
        });

        remove_camera_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This only changes the page, because the remove request is already pending.
                mViewPager.setCurrentItem(1);
            }
        });

        final Button remove_device_cancel = (Button)view2.findViewById(R.id.remove_device_cancel);
        remove_device_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(handler != null)
                    handler.removeCallbacksAndMessages(null);

                // isCancel only suppresses the failure dialog on a null result for command types
                // other than 0 and 1, such as the stop request sent next.
                isCancel = true;
                // Closing the socket of the pending request makes its blocked receive throw, so
                // that task ends with a null result. The close comes before send_zwave_cmd(88)
                // because that call starts a task that replaces sock with its own socket.
                if(sock!=null)
                    sock.close();
                send_zwave_cmd(88);
                // 35 is reported here, by the fail-page cancel button and by most failure dialogs.
                // A confirmed removal reports -1 instead.
                setResult(35);
                finish();
            }
        });

        TextView device_step_str = view2.findViewById(R.id.device_step_str);
        ImageView device_step_img = view2.findViewById(R.id.device_step_img);

        // myjson must be loaded before getDeviceStopStr and getDeviceStepPicName below, because
        // both read it.
        try {
            myjson = new JSONObject(loadJSONFromRaw());
        } catch (JSONException e) {
            finish();
            Log.e("StepGuide", "Json parsing error: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            finish();
            Log.e("StepGuide", "Json loadJSONFromRaw error: " + e.getMessage());
            e.printStackTrace();
        }

        // The step text is looked up in myjson under the brand, then the model, then the remove
        // key. An empty result leaves the layout's own text.
        String str = getDeviceStopStr(selectBrand, modelName);
        if (!str.equals("")) {

            // getDisplayLanguage() names the language in the default locale's own language, so a
            // German device reports Deutsch. Each recognised language loads a strings file keyed
            // by the English step text itself. A missing key or a parse exception falls back to
            // the English text.
            if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
                iOSStringParser parser = new iOSStringParser();
                try {
                    parser.loadStringFile(getResources().openRawResource(R.raw.rde_device));
                    HashMap<String, String> target = parser.getStringSet();
                    String text = target.get(str);
                    if (text != null) {
                        // Literal backslash-n pairs become line breaks only on the German path and
                        // the untranslated path. The Japanese, Spanish and French texts are set
                        // exactly as read.
                        device_step_str.setText(text.replace("\\n", "\n"));
                    }else{
                        device_step_str.setText(str);
                    }
                } catch (Exception e) {
                    device_step_str.setText(str.replace("\\n", "\n"));
                }
            }else if(Locale.getDefault().getDisplayLanguage().contains("日本")) {
                iOSStringParser parser = new iOSStringParser();
                try {
                    parser.loadStringFile(getResources().openRawResource(R.raw.rjp_device));
                    HashMap<String, String> target = parser.getStringSet();
                    String text = target.get(str);
                    if (text != null) {
                        device_step_str.setText(target.get(str));
                    }else {
                        device_step_str.setText(str);
                    }
                } catch (Exception e) {
                    device_step_str.setText(str);
                }
            }else if(Locale.getDefault().getDisplayLanguage().contains("español")) {
                iOSStringParser parser = new iOSStringParser();
                try {
                    parser.loadStringFile(getResources().openRawResource(R.raw.res_device));
                    HashMap<String, String> target = parser.getStringSet();
                    String text = target.get(str);
                    if (text != null) {
                        device_step_str.setText(target.get(str));
                    }else {
                        device_step_str.setText(str);
                    }
                } catch (Exception e) {
                    device_step_str.setText(str);
                }
            }else if(Locale.getDefault().getDisplayLanguage().contains("français")) {
                iOSStringParser parser = new iOSStringParser();
                try {
                    parser.loadStringFile(getResources().openRawResource(R.raw.rfr_device));
                    HashMap<String, String> target = parser.getStringSet();
                    String text = target.get(str);
                    if (text != null) {
                        device_step_str.setText(target.get(str));
                    }else {
                        device_step_str.setText(str);
                    }
                } catch (Exception e) {
                    device_step_str.setText(str);
                }
            }else{
                device_step_str.setText(str.replace("\\n", "\n"));
            }
        }

        // The returned name is matched against drawable resources in the app package. An empty
        // name keeps the layout's picture.
        String pic_name = getDeviceStepPicName(selectBrand, modelName);
        if(!pic_name.equals("")) {
            device_step_img.setImageResource(getResources().getIdentifier(pic_name, "drawable", getActivity().getPackageName()));
        }

        final Button remove_fail_try = view3.findViewById(R.id.remove_fail_try);
        final Button remove_fail_cancel = view3.findViewById(R.id.remove_fail_cancel);
        remove_fail_try.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Retry returns to page 0 and sends a fresh remove request with a new 47-second
                // timer.
                mViewPager.setCurrentItem(0);
                startRemoveDevice();
            }
        });
        remove_fail_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Gives up without sending the stop request. The timeout paths that lead to this
                // page send it before showing their dialog.
                setResult(35);
                finish();
            }
        });

        return view;
    }

    /**
     * Set by the cancel paths just before they finish. onPostExecute then skips the failure dialog
     * for a null result unless the command was 0 or 1.
     */
    private boolean isCancel = false;
    /**
     * On page 0 and page 2 this stops the timers, marks the run cancelled, closes the pending
     * socket, sends the stop request and finishes. On page 1 it returns without any of this.
     */
    private void backEvent() {
        if(mViewPager.getCurrentItem() == 0) {
            if(handler != null)
                handler.removeCallbacksAndMessages(null);

            isCancel = true;
            if(sock!=null)
                sock.close();
            send_zwave_cmd(88);
            finish();
        }
        else if(mViewPager.getCurrentItem() == 2){
            if(handler != null)
                handler.removeCallbacksAndMessages(null);

            isCancel = true;
            if(sock!=null)
                sock.close();
            send_zwave_cmd(88);
            finish();
        }
        else if(mViewPager.getCurrentItem() == 1){
            // back is ignored while waiting for the device to be removed
            return;
        }
        else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Shared by the removal timeout and the rename delay. startRemoveDevice, onPostExecute,
     * onDestroy and the exit paths clear its callbacks. A new Handler replaces it on each start,
     * so only the latest one is cleared.
     */
    Handler handler;
    /**
     * Must be called on the UI thread, because new Handler() binds to the calling thread's looper.
     * Pending callbacks are removed first so a retry never leaves two timers armed on this
     * handler.
     */
    private void startRemoveDevice() {
        if(handler != null)
            handler.removeCallbacksAndMessages(null);

        send_zwave_cmd(1);

        handler = new Handler();
        // 47 seconds is two seconds past the task's 45-second receive timeout, so onPostExecute
        // normally clears this runnable first. It fires only when the task has not finished by
        // then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // is_setting is set to true when any task starts, and nothing in this class sets
                // it back to false. The check therefore passes once a request has been sent.
                if(is_setting == true) {
                    send_zwave_cmd(88);
                    createDialog(1).show();
                }
            }
        }, 47000); //47 sec
    }

    /**
     * Drops the pending timer and delayed sends so they cannot touch the view or send requests
     * after destruction.
     */
    @Override
    public void onDestroy() {
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Keeps the header in step with the page. Cancel shows only on page 0, and the step label is
     * hidden on the failure page.
     */
    public void onPageSelected(int arg0) {
        Log.i("StepGuide", "onPageSelected = " + arg0);
        switch (arg0) {
            case 0:
                cancel.setVisibility(View.VISIBLE);
                deviceStep.setVisibility(View.VISIBLE);
                deviceStep.setText(R.string.Step_1_2);
                break;
            case 1:
                cancel.setVisibility(View.INVISIBLE);
                deviceStep.setVisibility(View.VISIBLE);
                deviceStep.setText(R.string.Step_2_2);
                break;
            case 2:
                cancel.setVisibility(View.INVISIBLE);
                deviceStep.setVisibility(View.INVISIBLE);
                deviceStep.setText(R.string.Step_1_2);
                break;
            default:;
        }
    }

    public void onPageScrollStateChanged(int arg0) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    /**
     * Holds the most recently requested command, which both the background task and onPostExecute
     * read. A newer call overwrites it even while an older task is still running.
     */
    int send_zwave_type;
    int send_cmd_data[];
    /**
     * Both are read from the fragment arguments in onCreateView and must be non-null there.
     */
    private String selectBrand;
    private String modelName;
    boolean is_setting = false;

    /**
     * Device-class flags filled in by parseGenericType. -1 means not set and 1 means the current
     * node's class matched. All are reset to -1 at the start of each parse.
     */
    int support_satellite_receiver = -1;
    int support_door_bell = -1;
    int support_display_device = -1;
    int support_door_lock = -1;
    int support_remote_control = -1;
    int support_meter = -1;
    int support_power_meter = -1;
    int support_meter_pulse = -1;
    int support_non_interoperable = -1;
    int support_repeater_slave = -1;
    int support_security_panel = -1;
    int support_energy_production = -1;
    int support_sensor = -1;
    int support_smoke_sensor = -1;
    int sensor_binary = -1;
    int routing_sensor_binary = -1;
    int support_central_controller = -1;
    int support_scene_controller = -1;
    int support_installer_tool = -1;
    int support_set_top_box = -1;
    int support_sub_system_controller = -1;
    int support_tv_device = -1;
    int support_gateway_device = -1;
    int support_power_switch_on_off = -1;
    int support_binary_scene_switch = -1;
    int support_power_strip_device = -1;
    int support_siren_device = -1;
    int support_open_close = -1;
    int support_color_tunable_binary = -1;
    int support_motor_control = -1;
    int support_light_dimmer = -1;
    int support_multilevel_scene_switch = -1;
    int support_fan_switch = -1;
    int support_color_tunable_multilevel = -1;
    int support_remote_switch = -1;
    int support_toggle_switch = -1;
    int support_thermostat = -1;
    int support_residential_HRV = -1;
    int support_window_covering = -1;
    int support_zip = -1;
    int support_wall_controller = -1;
    int support_secure_extender = -1;
    int support_general_appliance = -1;
    int support_kitchen_applance = -1;
    int support_laundry_applance = -1;
    int support_notification_type = -1;
    int support_switch_type = -1;
    int support_sensor_type = -1;

    int[] channel_number = {0, 0};

    /**
     * Fixed command blocks of eight ints. Index 3 holds the count of ints after the first four:
     * here 4, matching indices 4 to 7. The rename command builds a block of the same shape.
     * REMOVE_NODE_DATA and STOP_REMOVE_NODE_DATA differ only in the last int.
     */
    int ADD_NODE_DATA[] = {0, 200, 0, 4, 0, 0, 0, 1};
    int REMOVE_NODE_DATA[] = {0, 201, 0, 4, 0, 0, 0, 1};
    int STOP_REMOVE_NODE_DATA[] = {0, 201, 0, 4, 0, 0, 0, 0};
    /**
     * Two eight-int blocks back to back, each with its own header of the same shape.
     */
    int GET_ALL_NODES_INFO_DATA_new[] = {0, 207, 0, 4, 0, 0, 0, 0, 0, 205, 0, 4, 0, 0, 0, 0};
    int GET_SECOND_NODE_ALL_INFO[] = {0, 240, 0, 4, 0, 0, 0, 0};

    /**
     * send_zwave_cmd points req_type at one of these two arrays rather than copying it, so writing
     * through req_type would change the shared template.
     */
    int req_set_type[] = {1, 0, 0, 0, 0};
    int req_get_type[] = {0, 0, 0, 0, 0};
    int req_type[] = {0, 0, 0, 0, 0};

    /**
     * Per-command values from the last parsed node record. Each pass of the command loop in
     * Parse_zwave_single_data overwrites them.
     */
    public byte[] single_Parameters;
    public int single_cmdLen;
    public int single_cmd_class;
    public int single_cmd;
    public int single_Parameters_single;

    /**
     * Node fields from the last parsed node record. single_data_node_id becomes index 7 of the
     * rename command, and single_data_node_name_have_data decides whether the rename dialog is
     * offered after an add.
     */
    int single_data_node_index;
    int single_data_capability;
    int single_data_security;
    int single_data_reserved;
    int single_data_basic;
    int single_data_generic;
    int single_data_specific;
    int single_data_node_id;
    int single_data_node_name_have_data;
    String single_data_node_name;
    int single_data_num_cmds;
    /**
     * Display name set by parseSingleGenericType and shown in the rename dialog. It stays
     * unchanged when the class has no match.
     */
    String single_support_device_name;

    /**
     * Selects the command template and request kind for the given type, records the type and
     * starts a background task with the camera id. Types outside the switch keep the previous
     * template and request kind.
     */
    public void send_zwave_cmd(int send_zwave_type) {
        // Restores the credentials copied in onCreateView before each request.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        switch (send_zwave_type) {
            case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 1:
                send_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                break;
            case 2:
                // send_cmd_data was prepared by the node name dialog
                req_type = req_set_type;
                break;
            case 5:
                send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
                req_type = req_get_type;
                break;
            case 51:
                send_cmd_data = GET_SECOND_NODE_ALL_INFO;
                req_type = req_get_type;
                break;
            case 88:
                send_cmd_data = STOP_REMOVE_NODE_DATA;
                req_type = req_set_type;
                break;
            default:
                break;
        }
        // The task reads this field when it runs; it does not take a copy of the value now.
        this.send_zwave_type = send_zwave_type;
        // THREAD_POOL_EXECUTOR lets a stop request run while a remove task is still blocked in
        // receive. The serial default executor would queue it behind that task.
        new zwave_binery_on_off().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
    }

    /**
     * Performs one request/reply exchange off the UI thread, turns the outcome into UI actions in
     * onPostExecute, and holds the reply parsers.
     */
    public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        /**
         * Returns the raw 1 MB receive buffer on a reply, or null on timeout, a closed socket or
         * any socket error.
         */
        @Override
        protected byte[] doInBackground(String... params) {
            String senID = params[0];

            byte[] line = null;
            DatagramPacket sock_packet = null;
            DatagramSocket localSock = null;

            try {
                byte[] buffer;
                // Marks that a request has been sent, which the removal timer checks.
                is_setting = true;
                localSock = new DatagramSocket();
                // Published in the shared field so the UI thread can close it and abort the
                // blocking receive.
                sock = localSock;
                // After 45 seconds the receive throws SocketTimeoutException, an
                // InterruptedIOException, and the task returns null below.
                localSock.setSoTimeout(45000); // 45 sec
                try {
                    // Only types 1 and 88 build request bytes. Both carry the camera id and the
                    // stored account and password.
                    if (send_zwave_type == 1) {
                        buffer = ZwaveRequestDataFactory.removeDeviceRequest(
                                senID,
                                Admin_data[0],
                                Admin_data[1]
                        );
                    } else if (send_zwave_type == 88) {
                        buffer = ZwaveRequestDataFactory.cancelAddRemoveDeviceRequest(
                                senID,
                                Admin_data[0],
                                Admin_data[1]
                        );
                    } else {
                        buffer = null;
                    }

                    // The request goes to a service on the same device, at loopback port 6037.
                    InetAddress local_host = InetAddress.getByName("127.0.0.1");
                    sock_packet = new DatagramPacket(buffer, buffer.length, local_host, 6037);
                    try {
                        localSock.send(sock_packet);

                        // One datagram of up to 1 MB is read. The whole buffer is returned
                        // untrimmed, so the parsers rely on the length in bytes 2 and 3 rather
                        // than the packet length.
                        byte[] recv_buf = new byte[1024 * 1024];
                        DatagramPacket packet = new DatagramPacket(recv_buf, recv_buf.length);
                        localSock.setReceiveBufferSize(1024 * 1024);
                        localSock.receive(packet);
                        line = recv_buf;

                        localSock.close();
                        // Clears the shared field only if no newer task has replaced it.
                        if (sock == localSock) sock = null;
                    }  catch (InterruptedIOException ex) {
                        // A timeout lands here. A socket closed by a cancel path throws
                        // SocketException into the IOException branch, and both return null.
                        Log.i(_TAG, "b sock.receive timeout!!!");
                        return null;
                    }catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    // Thrown only if the loopback address cannot be resolved. Like the other
                    // failures, it yields null.
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
            } catch (SocketException e) {
                // Catches SocketException from creating the socket or setting its timeout, which
                // happens outside the inner try.
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            }finally {
                // The finally close runs on every path, including each early return above.
                Log.e("SockTrace","Remove device sock 6037 close");
                if(localSock!= null){
                    localSock.close();
                }
            }

            return line;
        }

        /**
         * Runs on the UI thread. It returns early when the fragment is detached. Otherwise it
         * branches on a null result, a zero reason from parseReply, or a failure reason.
         */
        @Override
        protected void onPostExecute(byte[] result) {
            if (getActivity() == null) return;
            // Any reply or failure ends the wait, so the 47-second timer must not fire as well.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            if (alertDialogWaiting != null && alertDialogWaiting.isShowing()) {
                alertDialogWaiting.dismiss();
            }

            try {
                // Null means timeout, closed socket or send error. Add and remove map it to code
                // 3, which sends the stop request and shows the timeout dialog. Other commands
                // show the info-failure dialog unless the run was cancelled.
                if (result == null) {
                    if ((send_zwave_type == 0) || (send_zwave_type == 1)) {
                        selete_show_dialog_type(send_zwave_type, 3);
                    } else {
                        if (!isCancel) {
                            selete_show_dialog_type(send_zwave_type, 0);
                        }
                    }
                    return;
                }
            } catch (WindowManager.BadTokenException e) {
                // Thrown when a dialog is shown against a window that is already gone. The reply
                // is then dropped.
                return;
            }

            int failed_reason;
            // 0 means success. parseReply returns a negative code for a bad header and otherwise
            // the reply's fail reason.
            failed_reason = parseReply(result);
            Log.e(_TAG, "failedReason = " + failed_reason);

            if (failed_reason == 0) {
                switch (send_zwave_type) {
                    // Add result: the node record is parsed. When it already carries a name, an
                    // alert shows it and OK moves to the failure page. Otherwise the rename dialog
                    // opens.
                    case 0: {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        Parse_zwave_single_data(result);
                        boolean pass_flag = true;
                        if (single_data_node_name_have_data != 0x0) {
                            String alertMessage = getResources().getString(R.string.setting_node_name_alarm) + " " + single_data_node_name;
                            new AlertCustomDialog(getActivity())
                                    .setTitle(alertMessage)
                                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        mViewPager.setCurrentItem(2);
                                    }).show();
                            pass_flag = false;
                        }
                        if (!isFinishing() && pass_flag) {
                            createDialog(0).show();
                        }

                        break;
                    }
                    // Removal confirmed: after 100 ms the loading dialogs are dismissed, -1 is
                    // reported and the fragment finishes.
                    case 1: {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dismissAllLoadingDialog();
                                setResult(-1);
                                finish();
                            }
                        }, 100);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                try {
                    // The failure dialog is shown only while the fragment is visible.
                    // IllegalStateException from a detached fragment is swallowed.
                    if (isVisible()) {
                        selete_show_dialog_type(send_zwave_type, failed_reason);
                    }
                } catch (IllegalStateException e) {
                    // the dialog can no longer be shown
                }
            }
        }

        // Reads the node info record (tag 0xf9) out of the reply's type/length records.
        int Parse_zwave_single_data(byte[] data) {
            // Same header checks as parseReply: bytes 0 and 1 must be 0xab 0xcd, byte 6 must be 1
            // and byte 5 must read 254 unsigned. A mismatch returns a negative code without
            // touching the node fields.
            if (data[0] != (byte) 0xab || data[1] != (byte) 0xcd) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", data[0], data[1]));
                return -1;
            }

            int msgFormatVer = data[6];
            if (1 != msgFormatVer) {
                Log.e(_TAG, String.format("message format version %d incorrect", msgFormatVer));
                return -2;
            }

            int msgType = Utility.toUnsigned(data[5]);
            if (254 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                        data[5], 254));
                return -3;
            }

            // Bytes 2 and 3 form a big-endian length. For example, 0x01 0x2c gives 256 + 44 = 300,
            // and records are walked while the index stays below it.
            int valid_datalen = Utility.toUnsigned(data[2]) << 8;
            valid_datalen += Utility.toUnsigned(data[3]);

            int step = 2;
            int msgId = 0;
            // The walk starts at offset 6, so the format-version byte is read as the first record
            // type; it matches no case and is skipped by its length byte. Each record is a type
            // byte, a length byte and then that many value bytes, so the next record starts at ii
            // + len + 2.
            for (int ii = 6; ii < valid_datalen; ii += step) {
                byte type = data[ii];
                int len = Utility.toUnsigned(data[ii + 1]);
                switch (type) {
                    // Type 102 carries a two-byte big-endian message id, used here only to bound
                    // the debug dump.
                    case 102: {
                        msgId = Utility.toUnsigned(data[ii + 2]) << 8;
                        msgId += Utility.toUnsigned(data[ii + 3]);
                        break;
                    }

                    // The cast is needed because type is a signed byte, so 0xf9 reads as -7. The
                    // record id is the two value bytes after the length, and base = ii + 3 points
                    // at its low byte.
                    case (byte) 0xf9: {
                        int recordId = (Utility.toUnsigned(data[ii + 2]) << 8) + Utility.toUnsigned(data[ii + 3]);
                        int base = ii + 3;
                        // Example with ii = 40, so base = 43: node index at 49, capability at 50
                        // through node id at 56, name field 57 to 76, command count at 77. The
                        // first command has its length at 78, class at 79, command at 80 and
                        // parameters 81 to 105. Each further command starts 28 bytes later.
                        if (211 == recordId) {
                            zd = new ZwaveAllInfoData();
                            single_data_node_index = Utility.toUnsigned(data[base + 6]);
                            zd.capability = single_data_capability = Utility.toUnsigned(data[base + 7]);
                            zd.security = single_data_security = Utility.toUnsigned(data[base + 8]);
                            zd.reserved = single_data_reserved = Utility.toUnsigned(data[base + 9]);
                            zd.basic = single_data_basic = Utility.toUnsigned(data[base + 10]);
                            zd.generic = single_data_generic = Utility.toUnsigned(data[base + 11]);
                            zd.specific = single_data_specific = Utility.toUnsigned(data[base + 12]);
                            zd.node_id = single_data_node_id = Utility.toUnsigned(data[base + 13]);
                            // This flag is the first byte of the 20-byte name field read next, so
                            // it is non-zero whenever the name's first byte is.
                            single_data_node_name_have_data = Utility.toUnsigned(data[base + 14]);
                            // new String uses the platform default charset and keeps any trailing
                            // zero bytes of the 20-byte field.
                            zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(data, base + 14, base + 34));
                            zd.num_cmds = single_data_num_cmds = Utility.toUnsigned(data[base + 34]);

                            // parseGenericType must run before the three type flags are copied,
                            // since it resets all flags and then sets them for this node's class.
                            parseGenericType(single_data_generic, single_data_specific);
                            zd.support_notification_type = support_notification_type;
                            zd.support_switch_type = support_switch_type;
                            zd.support_sensor_type = support_sensor_type;
                            if (single_data_num_cmds > 0) {
                                for ( int kk = 0; kk < single_data_num_cmds; ++kk ) {
                                    single_cmdLen = Utility.toUnsigned(data[base + 35]);
                                    single_cmd_class = Utility.toUnsigned(data[base + 36]);
                                    single_cmd = Utility.toUnsigned(data[base + 37]);
                                    single_Parameters_single = Utility.toUnsigned(data[base + 38]);
                                    single_Parameters = Arrays.copyOfRange(data, base + 38, base + 63);
                                    // routing_sensor_binary comes from the same parseGenericType
                                    // call, so it is 1 only for generic 32 with specific 1.
                                    zd.create_CmdStatus_obj(single_cmdLen, single_cmd_class, single_cmd, single_Parameters, zd.generic, zd.specific, zd.support_notification_type, routing_sensor_binary);
                                    // Each command entry takes 28 bytes. The 25-byte parameter
                                    // copy begins at the same byte read as
                                    // single_Parameters_single.
                                    base += 28;
                                }
                            }
                        } else if (200 == recordId) {
                            // Record 200 holds the same fields eight bytes further on, starting at
                            // base + 14, and fills only the single_data fields, with no
                            // ZwaveAllInfoData. With Debug_only on, the first msgId bytes of the
                            // reply are logged first.
                            if (NewHomeListPage.Debug_only == true) {
                                for (int jj = 0; jj < msgId; ++jj) {
                                    Log.i("Qoo", String.format("ii[%d] = 0x%x", jj, data[jj]));
                                }
                            }
                            single_data_node_index = Utility.toUnsigned(data[base + 14]);
                            single_data_capability = Utility.toUnsigned(data[base + 15]);
                            single_data_security = Utility.toUnsigned(data[base + 16]);
                            single_data_reserved = Utility.toUnsigned(data[base + 17]);
                            single_data_basic = Utility.toUnsigned(data[base + 18]);
                            single_data_generic = Utility.toUnsigned(data[base + 19]);
                            single_data_specific = Utility.toUnsigned(data[base + 20]);
                            single_data_node_id = Utility.toUnsigned(data[base + 21]);
                            single_data_node_name_have_data = Utility.toUnsigned(data[base + 22]);
                            single_data_node_name = new String(Arrays.copyOfRange(data, base + 22, base + 42));
                            single_data_num_cmds = Utility.toUnsigned(data[base + 42]);

                            parseSingleGenericType(single_data_generic, single_data_specific);
                            // device_type_name exists only after the rename dialog has been built.
                            // It is then refreshed with the new class name, and the name field is
                            // cleared.
                            if (device_type_name != null) {
                                device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);
                                node_name.setText("");
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                step = len + 2;
            }

            Log.i(_TAG, "Parse zwave single data done!");
            return 0;
        }

        /**
         * Maps generic and specific class values to a display string. For example, generic 17 with
         * specific 5 gives motor control, while generic 161 gives smoke sensor with specific 7 and
         * sensor alarm device with specific 2. Generic 6 with a specific other than 1 to 3, and
         * any generic without a case, leave the previous name in place.
         */
        void parseSingleGenericType( int generic, int specific ){
            switch ( generic ) {
                case 2:{
                    if( specific == 1 ){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                    }else if( specific == 2 ){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_scene_controller);
                    }else if( specific == 3 ){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_installer_tool);
                    }else if( specific == 4 ){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_set_top_box_device);
                    }else if( specific == 5 ){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
                    }else if( specific == 6 ){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_tv_device);
                    }else if( specific == 7 ){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_gatewary_device);
                    }else{
                        single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                    }
                    break;
                }
                case 1:{
                    if( specific == 1 ||
                            specific == 2 ||
                            specific == 3 ||
                            specific == 4 ||
                            specific == 6){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);

                    break;
                }
                case 3:{
                    if( specific == 4 ||
                            specific == 17){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
                    }else if(specific == 18) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_door_bell);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);

                    break;
                }
                case 4: {
                    if( specific == 1 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);

                    break;
                }
                case 23:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_security_panel);
                    break;
                case 48:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter_pulse);
                    break;
                case 49:{
                    if( specific == 1 ||
                            specific == 2 ||
                            specific == 3){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_meter);

                    break;
                }
                case 255:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_non_interoperable);
                    break;
                case 15:{
                    if( specific == 1 )
                        single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
                    else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);

                    break;
                }
                case 16:{
                    if( specific == 1 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                    }else if( specific == 2 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_binary);
                    }else if( specific == 3 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_binary_scene_switch);
                    }else if( specific == 4 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_power_strip_device);
                    }else if( specific == 5 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_siren_device);
                    }else if( specific == 6 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_open_close_device);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);

                    break;
                }
                case 17:{
                    if( specific == 1 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_light_dimmer);
                    }else if( specific == 2 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
                    }else if( specific == 3 ||
                            specific == 5 ||
                            specific == 6 ||
                            specific == 7 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);
                    }else if( specific == 4 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
                    }else if( specific == 8 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_fan_switch);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);

                    break;
                }
                case 18:{
                    if( specific == 1 ||
                            specific == 2 ||
                            specific == 3 ||
                            specific == 4 ){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);

                    break;
                }
                case 19:{
                    if( specific == 1 ||
                            specific == 2 ){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);

                    break;
                }
                case 21:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_zip);
                    break;
                case 22:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_residential_HRV);
                    break;
                case 32:{
                    if( specific == 1 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
                    }else if( specific == 32 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);

                    break;
                }
                case 33:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_multilevel);
                    break;
                case 64:{
                    if( specific >= 1 && specific <= 10 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);

                    break;
                }
                case 8:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
                    break;
                case 9:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_window_covering);
                    break;
                case 161:{
                    if( specific >= 6 && specific <= 10 ){
                        single_support_device_name = getResources().getString(R.string.zwave_specific_smoke_sensor);
                    }else
                        single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);

                    break;
                }
                case 7:{
                    single_support_device_name = getResources().getString(R.string.zwave_specific_notification_sensor);
                    break;
                }
                case 6:{
                    if( specific == 1 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
                    }else if( specific == 2 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
                    }else if( specific == 3 ) {
                        single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
                    }

                    break;
                }
                case 5:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_secure_extender);
                    break;
                case 24:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_wall_controller);
                    break;
                case 80:
                    single_support_device_name = getResources().getString(R.string.zwave_specific_energy_production);
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns -1, -2 or -3 for a bad header, 0 for success, or the signed fail-reason byte.
         * Example: a reply with a type-9 record of value 2 and no type-10 record returns the
         * default reason 1, which selete_show_dialog_type maps to the maximum-node dialog.
         */
        int parseReply(byte[] data) {
            if (data[0] != (byte) 0xab || data[1] != (byte) 0xcd) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", data[0], data[1]));
                return -1;
            }

            int msgFormatVer = data[6];
            if (1 != msgFormatVer) {
                Log.e(_TAG, String.format("message format version %d incorrect", msgFormatVer));
                return -2;
            }

            int msgType = Utility.toUnsigned(data[5]);
            if (254 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                        data[5], 254));
                return -3;
            }

            int valid_datalen = Utility.toUnsigned(data[2]) << 8;
            valid_datalen += Utility.toUnsigned(data[3]);

            // With Debug_only on, each byte up to the declared length is logged.
            if (NewHomeListPage.Debug_only == true) {
                for (int i = 0; i < valid_datalen; ++i) {
                    Log.i(_TAG, String.format("data [%d] = 0x%x", i, data[i]));
                }
            }
            // Both default to 1, so a reply without type-9 and type-10 records and without a
            // message id returns 1.
            byte responseCode = 1;
            byte failReason = 1;
            int msgId = 0;

            int step = 2;
            for (int ii = 6;
                 ii < valid_datalen; ii += step) {
                byte type = data[ii];
                int len = Utility.toUnsigned(data[ii + 1]);
                switch (type) {
                    case 102: {
                        msgId = Utility.toUnsigned(data[ii + 2]) << 8;
                        msgId += Utility.toUnsigned(data[ii + 3]);
                        break;
                    }
                    // Type 9 holds the response code and type 10 the fail reason, each in the
                    // first value byte.
                    case 9: {
                        responseCode = data[ii + 2];
                        break;
                    }
                    case 10: {
                        failReason = data[ii + 2];
                        break;
                    }
                    default:
                        break;
                }
                // step is reassigned on every pass, so its starting value of 2 is never used to
                // advance.
                step = len + 2;
            }
            // a reply carrying a message id counts as success
            if (msgId != 0) {
                responseCode = 0;
                failReason = 0;
            }

            Log.d(_TAG, "Parse done!");
            // This is checked after the message-id override, so a type-9 value of 0 alone also
            // counts as success.
            if (responseCode == 0) {
                int modelId = 0;
                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                return 0;
            }
            Log.e(_TAG,
                    String.format("responseCode = %d, failedReason = %d", responseCode, failReason));
            // failReason is a signed byte, so values from 0x80 up come back negative and fall to
            // the default info-failure dialog.
            return failReason;
        }


    }

    // Maps the generic/specific device class to the support flags.
    void parseGenericType(int generic, int specific) {
        // Every flag is reset first so flags from an earlier node never survive. Only the matching
        // branch below sets values to 1.
        support_satellite_receiver = -1;
        support_door_bell = -1;
        support_display_device = -1;
        support_door_lock = -1;
        support_remote_control = -1;
        support_meter = -1;
        support_power_meter = -1;
        support_meter_pulse = -1;
        support_non_interoperable = -1;
        support_repeater_slave = -1;
        support_security_panel = -1;
        support_energy_production = -1;

        support_sensor = -1;
        support_smoke_sensor = -1;
        sensor_binary = -1;
        routing_sensor_binary = -1;

        support_central_controller = -1;
        support_scene_controller = -1;
        support_installer_tool = -1;
        support_set_top_box = -1;
        support_sub_system_controller = -1;
        support_tv_device = -1;
        support_gateway_device = -1;

        support_power_switch_on_off = -1;
        support_binary_scene_switch = -1;
        support_power_strip_device = -1;
        support_siren_device = -1;
        support_open_close = -1;

        support_color_tunable_binary = -1;
        support_motor_control = -1;
        support_light_dimmer = -1;
        support_multilevel_scene_switch = -1;
        support_fan_switch = -1;
        support_color_tunable_multilevel = -1;
        support_remote_switch = -1;
        support_toggle_switch = -1;

        support_thermostat = -1;
        support_residential_HRV = -1;
        support_window_covering = -1;
        support_zip = -1;
        support_wall_controller = -1;
        support_secure_extender = -1;
        support_general_appliance = -1;
        support_kitchen_applance = -1;
        support_laundry_applance = -1;

        support_notification_type = -1;
        support_switch_type = -1;
        support_sensor_type = -1;

        // support_sensor_type marks generics 7, 32, 33 and 161, and support_switch_type marks
        // generics 16 to 19. For example, generic 161 with specific 3 sets support_sensor_type and
        // support_sensor, and with specific 8 it sets support_smoke_sensor instead.
        switch (generic) {
            case 3:{
                if( specific == 4 ||
                        specific == 17 ) {
                    support_satellite_receiver = 1;
                }else if(specific == 18) {
                    support_door_bell = 1;
                }else{
                    support_satellite_receiver = 1;
                }
                break;
            }
            case 64:{
                if( specific >= 1 && specific <= 10 ){
                    support_door_lock = 1;
                }else{
                    support_door_lock = 1;
                }
                break;
            }
            case 2:{
                if( specific == 1 ){
                    support_central_controller = 1;
                }else if( specific == 2 ){
                    support_scene_controller = 1;
                }else if( specific == 3 ){
                    support_installer_tool = 1;
                }else if( specific == 4 ){
                    support_set_top_box = 1;
                }else if( specific == 5 ){
                    support_sub_system_controller = 1;
                }else if( specific == 6 ){
                    support_tv_device = 1;
                }else if( specific == 7 ){
                    support_gateway_device = 1;
                }else{
                    support_central_controller = 1;
                }
                break;
            }
            // Generic 6 sets a flag only for specific 1, 2 or 3. Any other value leaves every flag
            // at -1.
            case 6:{
                if( specific == 1 ) {
                    support_general_appliance = 1;
                }else if( specific == 2 ) {
                    support_kitchen_applance = 1;
                }else if( specific == 3 ) {
                    support_laundry_applance = 1;
                }
                break;
            }
            case 5:
                support_secure_extender = 1;
                break;
            case 48:
                support_meter_pulse = 1;
                break;
            case 49:{
                if( specific == 1 ||
                    specific == 2 ||
                    specific == 3){
                    support_meter = 1;
                }else{
                    support_meter = 1;
                }
                break;
            }
            case 255:
                support_non_interoperable = 1;
                break;
            case 15:{
                if( specific == 1 )
                    support_repeater_slave = 1;
                else
                    support_repeater_slave = 1;
                break;
            }
            case 23:
                support_security_panel = 1;
                break;
            case 80:
                support_energy_production = 1;
                break;

            // routing_sensor_binary is set only by specific 1. Specific 32 and all other values
            // set sensor_binary.
            case 32:{
                support_sensor_type = 1;
                if( specific == 1) {
                    routing_sensor_binary = 1;
                }else if( specific == 32 ) {
                    sensor_binary = 1;
                }else{
                    sensor_binary = 1;
                }
                break;
            }
            case 33:
                support_sensor_type = 1;
                support_sensor = 1;
                break;
            case 161:{
                support_sensor_type = 1;
                if( specific >= 6 && specific <= 10 ){
                    support_smoke_sensor = 1;
                }else{
                    support_sensor = 1;
                }
                break;
            }
            case 7:{
                support_sensor_type = 1;
                support_notification_type = 1;
                break;
            }
            case 1:{
                if( specific == 1 ||
                    specific == 2 ||
                    specific == 3 ||
                    specific == 4 ||
                    specific == 6){
                    support_remote_control = 1;
                }else
                    support_remote_control = 1;

                break;
            }

            case 16:{
                support_switch_type = 1;
                if( specific == 1 ) {
                    support_power_switch_on_off = 1;
                }else if( specific == 2 ) {
                    support_color_tunable_binary = 1;
                }else if( specific == 3 ) {
                    support_binary_scene_switch = 1;
                }else if( specific == 4 ) {
                    support_power_strip_device = 1;
                }else if( specific == 5 ) {
                    support_siren_device = 1;
                }else if( specific == 6 ) {
                    support_open_close = 1;
                }else
                    support_power_switch_on_off = 1;

                break;
            }
            case 17:{
                support_switch_type = 1;
                if( specific == 1 ) {
                    support_light_dimmer = 1;
                }else if( specific == 2 ) {
                    support_color_tunable_multilevel = 1;
                }else if( specific == 3 ||
                        specific == 5 ||
                        specific == 6 ||
                        specific == 7 ) {
                    support_motor_control = 1;
                }else if( specific == 4 ) {
                    support_multilevel_scene_switch = 1;
                }else if( specific == 8 ) {
                    support_fan_switch = 1;
                }else
                    support_motor_control = 1;

                break;
            }
            case 18:{
                support_switch_type = 1;
                if( specific == 1 ||
                    specific == 2 ||
                    specific == 3 ||
                    specific == 4 ){
                    support_remote_switch = 1;
                }else
                    support_remote_switch = 1;

                break;
            }
            case 19:{
                support_switch_type = 1;
                if( specific == 1 ||
                    specific == 2 ){
                    support_toggle_switch = 1;
                }else
                    support_toggle_switch = 1;

                break;
            }
            case 4:{
                if(specific == 1)
                    support_display_device = 1;
                else
                    support_display_device = 1;

                break;
            }
            case 8:
                support_thermostat = 1;
                break;
            case 9:
                support_window_covering = 1;
                break;
            case 21:
                support_zip = 1;
                break;
            case 24:
                support_wall_controller = 1;
                break;
            case 22:
                support_residential_HRV = 1;
                break;
            default: break;
        }
    }

    /**
     * Index 0 holds the account and index 1 the password, both copied from the camera record in
     * onCreateView.
     */
    String[] Admin_data = new String[2];
    /**
     * The last fail code passed to selete_show_dialog_type. createDialog reads it to switch
     * several dialogs to busy or conflict wording when it equals 5.
     */
    int fail_number = 0;

    /**
     * Maps a fail code to a dialog: 1 is maximum nodes and 2 is operation failed. 3 sends the stop
     * request and then shows the timeout dialog, and 4 is node missing. 5 picks a per-command
     * failure dialog, and anything else, including 0 and negatives, shows the info-failure dialog.
     * Example: a removal reply with reason 5 shows REMOVE_FAILED_DIALOG worded as controller busy.
     */
    public void selete_show_dialog_type(int cmd, int number) {
        Log.i(_TAG, String.format("show error msg -> cmd = %d, fail code = %d", cmd, number));

        fail_number = number;

        switch (fail_number) {
            case 1:
                createDialog(ADD_NODE_MAX_ERROR).show();
                break;
            case 2:
                createDialog(OPERATION_FAILED).show();
                break;
            case 3:
                send_zwave_cmd(88);
                createDialog(Time_Out).show();
                break;
            case 4:
                createDialog(NODE_NOT_EXIST_ERROR).show();
                break;
            case 5:
                // For code 5, commands 0, 1, 2, 5 and 19 each have a dialog. Other commands show
                // nothing.
                switch (cmd) {
                    case 0:
                        createDialog(ADD_FAILED_DIALOG).show();
                        break;
                    case 1:
                        createDialog(REMOVE_FAILED_DIALOG).show();
                        break;
                    case 2:
                        createDialog(SETTING_FAILED_DIALOG).show();
                        break;
                    case 5:
                    case 19:
                        createDialog(GETTING_FAILED_DIALOG).show();
                        break;
                    default:
                        break;
                }
                break;
            default:
                createDialog(GETTING_FAILED_DIALOG).show();
                break;
        }
    }

    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Holds the node list loaded in onCreateView, which the rename dialog uses for its duplicate
     * check.
     */
    public ZwaveParseData zData_get = new ZwaveParseData();

    /**
     * Camera record from the view model. Its camId is the task parameter, and its credentials are
     * rewritten before each request.
     */
    CameraData cd;
    /**
     * Replaced with a new object for each 211 node record that is parsed.
     */
    ZwaveAllInfoData zd;


    // custom dialog
    private static final int Change_NODE_NAME = 0x00;
    /**
     * Ids for createDialog. Several callers pass the raw values: createDialog(0) for the rename
     * dialog, 1 for the timeout dialog and 5 for the name-too-long dialog.
     */
    private static final int Time_Out = 0x01;
    private static final int SET_PUSH_NODE_DIALOG = 0x02;
    private static final int SETTING_FAILED_DIALOG = 0x03;
    private static final int Authentication_dialog = 0x04;
    private static final int MODIFY_NODE_NAME_DIALOG = 0x05;
    private static final int ADD_FAILED_DIALOG = 0x06;
    private static final int REMOVE_FAILED_DIALOG = 0x07;
    private static final int GETTING_FAILED_DIALOG = 0x08;
    private static final int FORCE_TO_REMOVE_DEVICE_DIALOG = 0x09;
    private static final int ADD_NODE_MAX_ERROR = 0x0a;
    private static final int NODE_NOT_EXIST_ERROR = 0x0b;
    private static final int CONFILICTED_PROCESSING = 0x0c;
    private static final int OPERATION_FAILED = 0x0d;
    /**
     * Charset for the node-name bytes. The byte length, not the character count, is checked
     * against the limit.
     */
    private static final String UTF8 = "UTF-8";

    /**
     * Builds the dialog for an id without showing it; callers call show(). Ids without a case
     * return null, and each call in this class passes an id that has one.
     */
    private AlertCustomDialog createDialog(int id) {
        switch(id) {
            // Timeout: OK moves to the failure page, where the user can retry or cancel.
            case Time_Out:
                return new AlertCustomDialog(getActivity())
                        .setCancelable(false)
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            mViewPager.setCurrentItem(2);
                        })
                        .create();
            // Rename dialog: the name field and type label are also stored in fields, so a later
            // record-200 parse can update them.
            case Change_NODE_NAME:
                LayoutInflater mLi = LayoutInflater.from(getActivity());
                View view_storage = mLi.inflate(R.layout.zwave_change_node_name, null);
                node_name = (EditText)view_storage.findViewById(R.id.node_name);
                node_name.setInputType(32);
                device_type_name = (TextView)view_storage.findViewById(R.id.support_type_name_txt);
                device_type_name.setText(getResources().getString(R.string.zwave_device_type)+" "+single_support_device_name);

                final AlertCustomDialog AlertCustomDialog = new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
                        .setView(view_storage)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // A zero terminator is appended before measuring, so an empty entry
                            // measures 1 byte and 19 ASCII letters measure 20.
                            get_node_name = node_name.getText().toString();
                            get_node_name += "\0";

                            try {
                                get_node_name_len = get_node_name.getBytes(UTF8).length;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            // Stored names get the same terminator, so the case-insensitive
                            // comparison matches like with like. A duplicate reopens this dialog
                            // after OK.
                            boolean isSame = false;
                            for ( int i =0; i< zData_get.ZwaveAllInfoDataArray.size(); i++) {
                                if ( get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(i).node_name +"\0" )) {
                                    isSame = true;
                                    break;
                                }
                            }

                            if (isSame) {
                                new AlertCustomDialog(getActivity()).setCancelable(false).setTitle(R.string.device_name_can_not_be_the_same)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                            createDialog(0).show();
                                        }).create().show();
                            }
                            else if( ( get_node_name_len != 1 ) && !get_node_name.equalsIgnoreCase("") && !get_node_name.trim().equalsIgnoreCase("")){
                                // The limit counts UTF-8 bytes including the terminator. 18 ASCII
                                // letters give 19 bytes and pass, while 19 letters give 20 and
                                // open the name-too-long dialog, whose OK reopens this one.
                                if( get_node_name_len < 20){
                                    // Example: Door becomes Door plus the terminator, 5 bytes. The
                                    // array then has 13 ints, with index 3 = 9, index 7 the node
                                    // id and indices 8 to 12 holding D, o, o, r and 0.
                                    send_cmd_data = new int[get_node_name_len+4+4];
                                    send_cmd_data[0] = 0;
                                    send_cmd_data[1] = 209;
                                    send_cmd_data[2] = 0;
                                    send_cmd_data[3] = get_node_name_len+4;
                                    send_cmd_data[4] = 0;
                                    send_cmd_data[5] = 0;
                                    send_cmd_data[6] = 0;
                                    send_cmd_data[7] = single_data_node_id;

                                    byte[] b_get_node_name = null;
                                    try {
                                        b_get_node_name = get_node_name.getBytes(UTF8);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    int j = 0;
                                    for (int i = 8; i < get_node_name_len + 8; i++,j++) {
                                        // UTF-8 bytes above 0x7f are stored as negative ints,
                                        // because each byte is sign-extended.
                                        send_cmd_data[i] = (int) b_get_node_name[j];
                                    }

                                    try {
                                        showLoadingDialog();

                                        // The name command is sent after 500 ms on a fresh
                                        // handler. send_cmd_data already holds it, and case 2 of
                                        // send_zwave_cmd leaves it in place.
                                        handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            send_zwave_cmd(2);
                                                        }
                                                    }
                                                , 500);
                                    } catch (NullPointerException e) {
                                        // If the loading dialog cannot be shown, the exception is
                                        // logged and the send is never scheduled.
                                        Log.i("AddDeviceCustom", e.toString());
                                    } catch (IllegalArgumentException e) {
                                        Log.i("AddDeviceCustom", e.toString());
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("AddDeviceCustom", e.toString());
                                    }
                                }else{
                                    createDialog(5).show();
                                }

                            }else{
                                // Reached for blank input. trim also strips the appended zero, so
                                // three spaces become 4 bytes that trim to empty and land here. OK
                                // reopens the rename dialog.
                                new AlertCustomDialog(getActivity()).setCancelable(false).setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                            createDialog(0).show();
                                        }).create().show();
                            }
                        })
                        .create();

                return AlertCustomDialog;

            // The setting and info failure dialogs switch to conflict wording when fail_number is
            // 5, and the add and remove dialogs switch to busy wording.
            case SETTING_FAILED_DIALOG:
                String set_string = getResources().getString(R.string.set_zwave_failed);
                if (5 == fail_number)
                    set_string = getResources().getString(R.string.set_zwave_failed)+" ( "+getResources().getString(R.string.zwave_comfilicted_processing)+" ) ";

                return new AlertCustomDialog(getActivity())
                        .setTitle(set_string)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }

                            setResult(35);
                            finish();
                        })
                        .create();

            case ADD_FAILED_DIALOG:
                String add_string = getResources().getString(R.string.zwave_add_failed);
                if (5 == fail_number)
                    add_string = getResources().getString(R.string.zwave_controller_busy);

                // The add failure dialog cannot be dismissed except through OK, and it reports no
                // result code.
                return new AlertCustomDialog(getActivity())
                        .setCancelable(false)
                        .setTitle(add_string)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);

                                finish();
                            }

                        })
                        .create();

            case REMOVE_FAILED_DIALOG:
                String remove_string = getResources().getString(R.string.zwave_remove_failed);
                if (5 == fail_number)
                    remove_string = getResources().getString(R.string.zwave_controller_busy);

                return new AlertCustomDialog(getActivity())
                        .setTitle(remove_string)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }

                            setResult(35);
                            finish();
                        })
                        .create();

            case GETTING_FAILED_DIALOG:
                String get_string = getResources().getString(R.string.get_zwave_info_failed);
                if (5 == fail_number)
                    get_string = getResources().getString(R.string.get_zwave_info_failed)+" ( "+getResources().getString(R.string.zwave_comfilicted_processing)+" ) ";

                return new AlertCustomDialog(getActivity())
                        .setTitle(get_string)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }

                            setResult(35);
                            finish();
                        })
                        .create();

            case ADD_NODE_MAX_ERROR:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }

                            setResult(35);
                            finish();
                        })
                        .create();

            case NODE_NOT_EXIST_ERROR:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_not_exist)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }

                            setResult(35);
                            finish();
                        })
                        .create();

            // Name too long: OK reopens the rename dialog.
            case MODIFY_NODE_NAME_DIALOG:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.nodeNameExceedsMaxLength)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            createDialog(0).show();
                        })
                        .create();

            case OPERATION_FAILED:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }

                            setResult(35);
                            finish();
                        })
                        .create();

            default:
                break;
        }

        return null;
    }

    /**
     * Both stay null until the rename dialog is first built. The record-200 parse checks
     * device_type_name before using either.
     */
    EditText node_name = null;
    /**
     * The entered name with its zero terminator, and its UTF-8 byte length.
     */
    String get_node_name;
    int get_node_name_len;
    TextView device_type_name = null;

    /**
     * Step guide parsed from the raw JSON resource, keyed by brand and then model.
     */
    JSONObject myjson;

    /**
     * Looks up myjson by the selectBrand and modelName fields, which the only call also passes as
     * arguments. Any missing key leaves the empty default.
     */
    private String getDeviceStopStr(String brand, String model) {
        String value = "";
        try {
            JSONObject temp = myjson.getJSONObject(selectBrand);

            JSONObject provides = temp.getJSONObject(modelName);
            value = provides.getString("remove");
        } catch (final JSONException e) {
            Log.e("StepGuide", "Json parsing error: " + e.getMessage());
        }
        return value;
    }

    /**
     * step2RemovePicName wins over step2PicName when it is non-empty. optString returns an empty
     * string for a missing key, so a model with neither name yields an empty picName. A missing
     * brand or model also yields an empty name.
     */
    private String getDeviceStepPicName(String brand, String model) {
        String picName = "";
        try {
            JSONObject temp = myjson.getJSONObject(brand);
            JSONObject provides = temp.getJSONObject(model);

            String step1PicName = provides.optString("step2PicName");
            String remove_step1PicName = provides.optString("step2RemovePicName");

            if (remove_step1PicName != null && remove_step1PicName.length() > 0)
                step1PicName = remove_step1PicName;

            // Example: Door-Sensor 2.png becomes Door_Sensor 2.png, then Door_Sensor_2.png, then
            // Door_Sensor_2, and finally door_sensor_2.
            picName = step1PicName
                    .replaceAll("-", "_")
                    .replaceAll(" ", "_")
                    .replaceAll("/", "_")
                    .replaceAll(".png", "")
                    .toLowerCase();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return picName;
    }

    /**
     * Reads the whole raw resource as UTF-8 text in 1024-char chunks into a StringWriter. Read
     * errors propagate as IOException to onCreateView, which calls finish().
     */
    public String loadJSONFromRaw() throws IOException {
        InputStream inputStream;
        Writer writer;
        int n;
        char[] buffer;
        inputStream = this.getResources().openRawResource(R.raw.myjsonfile);
        writer = new StringWriter();
        buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            inputStream.close();
        }
        inputStream.close();
        return writer.toString();
    }

    /**
     * Socket of the most recently started task. UI-thread cancel paths close it to abort the
     * blocking receive, and the task clears it when it finishes with its own socket.
     */
    DatagramSocket sock = null;
    /**
     * Off page 0 this only steps back one page. On page 0 it does the full cancel: stop the
     * timers, mark the run cancelled, close the pending socket, send the stop request and finish.
     * Its only caller here is the no button on page 0.
     */
    public void noSoundFinish() {
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }else{
            if(handler != null)
                handler.removeCallbacksAndMessages(null);

            isCancel = true;
            if(sock!=null)
                sock.close();
            send_zwave_cmd(88);
            finish();
        }
    }

}
