package com.cydenex.mCamView2.HDFragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.realm.RealmList;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    ZwaveAllInfoData zd;
    public ZwaveAllInfoData z_Data;
    CameraData cd;
    String[] Admin_data = new String[2];
    ImageView currentProgressBtn;
    private ZwaveEventListViewModel viewModel;
    ObjectAnimator fadeInOutDevice;
    ObjectAnimator scaleXDevice, scaleYDevice;
    AnimatorSet setAnim;
    boolean is_zd, is_z_Data, is_wait_progress_btn;

    int[] send_cmd_data, set_node_data;
    int[] req_type = new int[]{0, 0, 0, 0, 0}, req_set_type = new int[]{1, 0, 0, 0, 0}, req_get_type = new int[]{0, 0, 0, 0, 0};
    int[] ADD_NODE_DATA = new int[]{0, 200, 0, 4, 0, 0, 0, 1};
    int[] REMOVE_NODE_DATA = new int[]{0, 201, 0, 4, 0, 0, 0, 1};
    int[] GET_TOTAL_NODES_DATA = new int[]{0, 205, 0, 4, 0, 0, 0, 0};
    int[] GET_NODES_INFO_DATA = new int[]{0, 206, 0, 4, 0, 0, 0, 1};
    int[] REMOVE_ALL_NODES_DATA = new int[]{0, 208, 0, 4, 0, 0, 0, 0};
    int[] GET_BATTERY_STATUS_DATA = new int[]{0, 202, 0, 4, 0x11, 0x02, 0x80, 0x02};
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA = new int[]{0, 202, 0, 4, 0x06, 0x02, 0x30, 0x01};
    int[] GET_METER_DATA = new int[]{0, 202, 0, 4, 0x13, 0x02, 0x32, 0x01};
    int[] BASIC_GET_DATA = new int[]{0, 202, 0, 4, 0x13, 0x02, 0x20, 0x02};
    int[] BASIC_SET_ON_DATA = new int[]{0, 202, 0, 5, 0x06, 0x03, 0x26, 0x01, 0x63};
    int[] BASIC_SET_OFF_DATA = new int[]{0, 202, 0, 5, 0x06, 0x03, 0x26, 0x01, 0x00};
    int[] REMOVE_NODE_BY_NODE_ID = new int[]{0, 210, 0, 4, 0, 0, 0, 0};
    int[] GET_ALL_NODES_INFO_DATA_new = new int[]{0, 207, 0, 4, 0, 0, 0, 0, 0, 205, 0, 4, 0, 0, 0, 0};

    int send_zwave_type, set_cmd_node_id, support_thermostat, support_setpoint_thermostat, set_cmd_class;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    Boolean get_all_node_status;

    /**
     * Builds a readable line for a door lock event; an event type not listed gives an empty
     * string.
     */
    private String parseDoorEvent(ZwaveAllInfoData.CmdStatus cmdStatus) {
        StringBuilder builder = new StringBuilder();

        // The mask turns a signed byte into 0..255, so a stored -1 reads as 255 and falls outside
        // the 1..30 user range.
        int userCode = cmdStatus.parameters[1] & 0xff;

        switch (cmdStatus.doorLockEventType) {
            case Unlocked_manually:
                builder.append(getResources().getString(R.string.unlocked_manually));
                break;
            case Unlocked_by_button:
                builder.append(getResources().getString(R.string.unlocked_by_button));
                break;
            case Unlocked_by_app:
                builder.append(getResources().getString(R.string.unlocked_by_app));
                break;
            case Unlocked_by_user:
                builder.append(getResources().getString(R.string.unlocked_by_user_pin));
                // Only codes 1..30 are shown; the account name is added only when the camera's
                // function bits report user code index support.
                if (userCode >= 1 && userCode <= 30) {
                    builder.append(userCode);
                    if (CameraUtils.isSupportUserCodeIndex(cd.function_bits)) {
                        builder.append(convertManagementAccountByUserCodeIndex(viewModel.getCameraInfoByCamId(cd.camId), userCode));
                    }
                }
                break;
            case Unlocked_by_master:
                builder.append(getResources().getString(R.string.unlocked_by_master_code));
                break;
            case Unlocked_by_card:
                builder.append(getResources().getString(R.string.unlocked_by_card));
                if (userCode >= 1 && userCode <= 30) {
                    builder.append(userCode);
                }
                break;
            case Unlocked_by_fingerprint:
                builder.append(getResources().getString(R.string.unlocked_by_fingerprint));
                if (userCode >= 1 && userCode <= 30) {
                    builder.append(userCode);
                }
                break;
            case Locked_manually:
                builder.append(getResources().getString(R.string.locked_manually));
                break;
            case Locked_by_app:
                builder.append(getResources().getString(R.string.locked_by_app));
                break;
            case Locked_by_button:
                builder.append(getResources().getString(R.string.locked_by_button));
                break;
            case Relocked_automatically:
                builder.append(getResources().getString(R.string.relocked_automatically));
                break;
            case Low_battery:
                builder.append(getResources().getString(R.string.lowbattery));
                break;
            case Break_in_alarm:
                builder.append(getResources().getString(R.string.break_in_alarm));
                break;
        }
        return builder.toString();
    }

    /**
     * Returns the matching account name in parentheses, or an empty string when no account has
     * this index.
     */
    private String convertManagementAccountByUserCodeIndex(CameraInfo cameraInfo, int userCode) {
        RealmList<UserAccountInfo> userAccountList = cameraInfo.getUserAccountList();

        for (UserAccountInfo userAccountInfo : userAccountList) {
            // Masked to 0..255 so it compares equally with the masked userCode.
            int userCodeIndex = userAccountInfo.getUser_code_index() & 0xff;
            if(userCodeIndex == userCode) {
                return "(" + userAccountInfo.getUserName() + ")";
            }
        }

        return "";
    }

    /**
     * Binds the click handler for the row at locatstion; zd takes priority over z_Data when both
     * flags are set, and rows with no supported feature become unclickable.
     */
    public Button event_click_select(int locatstion, Button button, ImageView progress){

        if(is_zd) {
            if(1 == zd.cmd_Status_list.get(locatstion).isControllble) {
                 button.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(locatstion), button, zd, progress, locatstion));
            }
            else if (1 == zd.cmd_Status_list.get(locatstion).support_temperature) {
                button.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(locatstion), button, zd, progress, locatstion));
            }
            else if (1 == zd.cmd_Status_list.get(locatstion).support_setpoint_thermostat) {
                // Setpoint thermostat rows on zd get a handler that does nothing, so the tap is
                // consumed without action.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            else {
                button.setClickable(false);
            }
        }
        else if (is_z_Data) {
            if(1 == z_Data.cmd_Status_list.get(locatstion).isControllble)
            {
                // Both branches attach the same listener, so support_thermostat makes no
                // difference here.
                if(1 == z_Data.cmd_Status_list.get(locatstion).support_thermostat)
                    button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
                else
                    button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            }
            else if (1 == z_Data.cmd_Status_list.get(locatstion).support_temperature) {
                button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            }
            else if(1 == z_Data.cmd_Status_list.get(locatstion).support_setpoint_thermostat) {
                 button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            }
            else if(1 == z_Data.cmd_Status_list.get(locatstion).support_avir_extender && z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE){
                button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            }
            else if(1 == z_Data.cmd_Status_list.get(locatstion).support_avir_extender && z_Data.device_type == AnotherGatewayType.WIFI_DEVICE){
                button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            }
            else if(1 == z_Data.cmd_Status_list.get(locatstion).support_avir_extender && z_Data.device_type == AnotherGatewayType.ZWAVE_IR_REPEATER){
                button.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(locatstion), button, z_Data, progress, locatstion));
            } else {
                button.setClickable(false);
            }
        }
        return button;
    }

    /**
     * Pulses the progress image outward: alpha 0 to 0.5 and scale 0.5 to 1.4 every 900 ms until
     * is_wait_progress_btn goes false.
     */
    private void setFadeOutAnim(ImageView view){
        view.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ObjectAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ObjectAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ObjectAnimator.RESTART);


        scaleXDevice = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ObjectAnimator.RESTART);

        // setAnim must already exist; it is used here without being created.
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        // Old listeners are cleared before the new one is added so repeats do not trigger stale
        // callbacks.
        if(scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }

        setAnim.start();
        // scaleXDevice runs on its own, outside setAnim, so cancelling setAnim leaves the X scale
        // repeating.
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.v("Eric", "scaleXDevice - onStart");


            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.v("Eric", "scaleXDevice - onEnd");
                // Hides the progress button once the X animation ends; with infinite repeats this
                // only happens after it is ended or cancelled.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.v("Eric", "scaleXDevice - onCancel");

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

                Log.v("Eric", "scaleXDevice - onRepeat");
                Log.v("Eric", "setAnim = "+setAnim.isRunning());
                Log.v("Eric", "is_wait_progress_btn = "+is_wait_progress_btn);
                // Checked on each repeat, so stopping takes effect at most one 900 ms cycle after
                // the flag clears.
                if(!is_wait_progress_btn) {
                    Log.v("Eric", "into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }
        });
    }

    /**
     * Same as the fade-out pulse but reversed: alpha 0.8 to 0 and scale 1.4 to 0.5.
     */
    private void setFadeInAnim(ImageView view){
        view.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(view, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ObjectAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ObjectAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ObjectAnimator.RESTART);


        scaleXDevice = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ObjectAnimator.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);
        if(scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("Eric", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("Eric", "scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

                Log.e("Eric", "scaleXDevice - onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.e("Eric", "scaleXDevice - onRepeat");
                Log.e("Eric", "setAnim = "+setAnim.isRunning());
                Log.e("Eric", "is_wait_progress_btn = "+is_wait_progress_btn);
                if(!is_wait_progress_btn) {
                    Log.e("Eric", "into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }
        });
    }

    public void send_zwave_cmd(int type) {

        // Reset before the switch so only the types that set it to true ask for the full node
        // status.
        get_all_node_status = false;

        switch (type)
        {
            case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;

            case 1:
                send_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            // Type 2 sets no payload, so send_cmd_data still holds whatever the previous command
            // left in it.
            case 2:
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 3:
                send_cmd_data = GET_TOTAL_NODES_DATA;
                req_type = req_get_type;
                break;

            case 4:
                send_cmd_data = GET_NODES_INFO_DATA;
                req_type = req_get_type;
                break;

            case 5:
                send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
                req_type = req_get_type;
                get_all_node_status = true;
                break;

            case 6:
                send_cmd_data = REMOVE_ALL_NODES_DATA;
                req_type = req_set_type;
                get_all_node_status = true;
                break;

            case 7:
                send_cmd_data = GET_BATTERY_STATUS_DATA;
                req_type = req_get_type;
                // GET_BATTERY_STATUS_DATA is a shared field, so writing into it changes the array
                // for every later send of this type; byte 6 keeps the last class set.
                send_cmd_data[6] = set_cmd_class;
                break;

            case 8:
                send_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                break;

            case 9:
                send_cmd_data = GET_METER_DATA;
                req_type = req_get_type;
                send_cmd_data[6] = set_cmd_class;
                // Byte 4 takes the target node id and byte 6 the command class; the array is the
                // field itself, so the previous node id stays in place until overwritten.
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;

            case 10:
                send_cmd_data = BASIC_GET_DATA;
                req_type = req_get_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;

            case 11:
                send_cmd_data = BASIC_SET_ON_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                // Only the last byte differs between classes here: 98 and 37 get 0xFF, 38 gets
                // 0x63, and any other class keeps whatever byte 8 held from an earlier call.
                if(98 == set_cmd_class)
                    send_cmd_data[8] = 0xFF;
                else if(37 == set_cmd_class)
                    send_cmd_data[8] = 0xFF;
                else if(38 == set_cmd_class)
                    send_cmd_data[8] = 0x63;
                break;

            case 12:
                // Byte 8 is never rewritten for the off command, so it always sends the 0x00 it
                // was built with.
                send_cmd_data = BASIC_SET_OFF_DATA;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;
                send_cmd_data[6] = set_cmd_class;
                break;

            case 168:
                // the node to remove goes in the last byte
                send_cmd_data = REMOVE_NODE_BY_NODE_ID;
                // Byte 7 carries the node id; the array is shared, so the id persists into the
                // next remove-by-id until replaced.
                send_cmd_data[7] = set_cmd_node_id;
                req_type = req_set_type;
                break;
        }
        // The task reads send_cmd_data, req_type and send_zwave_type from fields, so all must be
        // set before execute is called.
        send_zwave_type = type;
        new zwave_binery_on_off().execute(cd.camId);
    }

    public void send_zwave_cmd(int type, int cmd_class, int property_key) {
        // The admin account and password are copied onto the camera data before every send from
        // this overload.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        get_all_node_status = false;

        // These arrays are built fresh on each call, so the node id and class patched in below do
        // not leak into later calls.
        int[] I1Data = new int[]{0, 211, 0, 4, 0x0, 0x0, 0, 1};
        int[] I2Data = new int[] {0, 202, 0, 9, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x01, 0x25, 0x01, 0xFF};
        int[] I3Data = new int[] {0, 202, 0, 9, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x00, 0x25, 0x01, 0x00};
        int[] I4Data = new int[] {0, 202, 0, 9, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x01, 0x25, 0x01, 0xFF, 0, 202, 0, 9, 0x17, 0x07, 0x60, 0x0D, 0x00, 0x00, 0x25, 0x01, 0x00};

        Log.i("mCamView-ZwaveEventList", "CMD = " + type);

        switch (type)
        {
            case 30:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = I2Data;
                req_type = req_set_type;
                // Byte 4 is the node id and byte 9 the class taken from the caller.
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = cmd_class;
                break;
            case 31:
                setFadeInAnim(currentProgressBtn);
                set_node_data = I3Data;
                req_type = req_set_type;
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = cmd_class;
                break;
            case 32:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = I4Data;
                req_type = req_set_type;
                set_node_data[4] = set_cmd_node_id;
                set_node_data[9] = cmd_class;
                // I4Data is two 13-value frames back to back, so the second frame's node id sits
                // at 17 (4 + 13) and its byte 9 counterpart sits at 22 (9 + 13), which gets
                // property_key.
                set_node_data[17] = set_cmd_node_id;
                set_node_data[22] = property_key;
                break;
            case 35:
                set_node_data = I1Data;
                req_type = req_get_type;
                // Type 35 takes the node id from z_Data, so z_Data must be non-null here.
                set_node_data[7] = z_Data.node_id;
                break;
        }

        send_zwave_type = type;
        new zwave_binery_on_off().execute(cd.camId);
    }
}
