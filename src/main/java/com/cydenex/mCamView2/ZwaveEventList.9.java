package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.realm.RealmList;
import java.util.ArrayList;

public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    /**
     * The last command type sent, kept for the background task.
     */
    int send_zwave_type;

    /**
     * Slot 0 holds the account and slot 1 holds the password. Both are copied to cd before the
     * timed send.
     */
    String[] Admin_data = new String[2];

    int[] req_type =      {0, 0, 0, 0, 0}; // default is get.
    int[] req_set_type =  {1, 0, 0, 0, 0};
    int[] req_get_type =  {0, 0, 0, 0, 0};

    /* ADD */
    int[] ADD_NODE_DATA =   {0, 200, 0, 4, 0, 0, 0, 1};
    /* REMOVE */
    int[] REMOVE_NODE_DATA =   {0, 201, 0, 4, 0, 0, 0, 1};
    /* GET TOTAL NODES */
    int[] GET_TOTAL_NODES_DATA =   {0, 205, 0, 4, 0, 0, 0, 0};
    /* GET NODES LIST INFO */
    int[] GET_NODES_INFO_DATA =   {0, 206, 0, 4, 0, 0, 0, 1};
    /* REMOVE_ALL_NODES */
    int[] REMOVE_ALL_NODES_DATA =   {0, 208, 0, 4, 0, 0, 0, 0};
    /* GET BATTERY STATUS */
    int[] GET_BATTERY_STATUS_DATA =   {0, 202, 0, 4, 17, 2, 128, 2};
    /* GET_SUPPORTED_BINARY_SENSORS = 0x30 */
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA =   {0, 202, 0, 4, 6, 2, 48, 1};
    /* GET_METER_DATA */
    int[] GET_METER_DATA =   {0, 202, 0, 4, 19, 2, 50, 1};
    /* GET_BASIC_DATA */
    int[] BASIC_GET_DATA =   {0, 202, 0, 4, 19, 2, 32, 2};
    /* BASIC_SET_ON */
    int[] BASIC_SET_ON_DATA =   {0, 202, 0, 5, 6, 3, 38, 1, 0x63};
    /* BASIC_SET_OFF */
    int[] BASIC_SET_OFF_DATA =   {0, 202, 0, 5, 6, 3, 38, 1, 0x00};
    /* Z_CMD_REMOVE_NODE_BY_ID */
    int[] REMOVE_NODE_BY_NODE_ID =   {0, 210, 0, 4, 0, 0, 0, 0};

    /* Two requests in one packet: request tag 207 followed by request tag 205. */
    int[] GET_ALL_NODES_INFO_DATA_new =   {0, 207, 0, 4, 0, 0, 0, 0, 0,
                                                            205, 0, 4, 0, 0, 0, 0};

    boolean is_z_Data = false,is_zd= false;
    ZwaveAllInfoData zd;
    CameraData cd;
    private ZwaveEventListViewModel viewModel;
    int send_cmd_data[];
    int set_cmd_node_id;  // for send cmd => node id.
    int[] set_node_data;
    int set_cmd_class;    // for send cmd => command class.
    public ZwaveAllInfoData z_Data;
    int support_thermostat , support_setpoint_thermostat;
    boolean is_wait_progress_btn;
    ImageView currentProgressBtn;
    /* get all node's status , change node status.*/
    Boolean get_all_node_status;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list ;
    AnimatorSet setAnim;
    ObjectAnimator fadeInOutDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator scaleXDevice;

    /**
     * Builds the text for a door lock event. An event type not listed here returns an empty
     * string.
     */
    private String parseDoorEvent(ZwaveAllInfoData.CmdStatus cs){
        StringBuilder sb = new StringBuilder();

        // The byte is masked so that a value stored as a negative byte reads as 0 to 255, for
        // example (byte)0xFE becomes 254 rather than -2.
        int userCodeIndex = cs.parameters[1] & 0xff;

        switch (cs.doorLockEventType) {

            case Unlocked_manually:
                sb.append(this.getResources().getString(R.string.unlocked_manually));
                break;
            case Unlocked_by_button:
                sb.append(this.getResources().getString(R.string.unlocked_by_button));
                break;
            case Unlocked_by_app:
                sb.append(this.getResources().getString(R.string.unlocked_by_app));
                break;
            case Unlocked_by_user:
                sb.append(this.getResources().getString(R.string.unlocked_by_user_pin));

                // Only indexes 1 to 30 are shown. Outside that range the text stays without a
                // number or a user name.
                if (userCodeIndex < 1 || userCodeIndex > 30) break;
                sb.append(userCodeIndex);

                // The account name is added only when the camera reports user-code-index support.
                // viewModel and cd must be set before this runs.
                if(CameraUtils.isSupportUserCodeIndex(cd.function_bits)){
                    CameraInfo ci = viewModel.getCameraInfoByCamId(cd.camId);
                    sb.append(convertManagementAccountByUserCodeIndex(ci, userCodeIndex));
                }
                break;
            case Unlocked_by_master:
                sb.append(this.getResources().getString(R.string.unlocked_by_master_code));
                break;
            case Unlocked_by_card:
                sb.append(this.getResources().getString(R.string.unlocked_by_card));

                if (userCodeIndex < 1 || userCodeIndex > 30) break;
                sb.append(userCodeIndex);
                break;
            case Unlocked_by_fingerprint:
                sb.append(this.getResources().getString(R.string.unlocked_by_fingerprint));

                if (userCodeIndex < 1 || userCodeIndex > 30) break;
                sb.append(userCodeIndex);
                break;

            case Locked_manually:
                sb.append(this.getResources().getString(R.string.locked_manually));
                break;
            case Locked_by_app:
                sb.append(this.getResources().getString(R.string.locked_by_app));
                break;
            case Locked_by_button:
                sb.append(this.getResources().getString(R.string.locked_by_button));
                break;


            case Relocked_automatically:
                sb.append(this.getResources().getString(R.string.relocked_automatically));
                break;

            case Low_battery:
                sb.append(this.getResources().getString(R.string.lowbattery));
                break;
            case Break_in_alarm:
                sb.append(this.getResources().getString(R.string.break_in_alarm));
                break;

            default:
                break;
        }
        return sb.toString();
    }

    private String convertManagementAccountByUserCodeIndex(CameraInfo ci, int userCodeIndex){
        RealmList<UserAccountInfo> users = ci.userAccountList;
        for(UserAccountInfo ua : users){
            // The stored index is masked the same way as the event byte, so both values compare as
            // unsigned. The first matching account wins, and no match yields an empty string.
            if((ua.getUser_code_index() & 0xff) == userCodeIndex){
                return "("+ua.getUserName()+")";
            }
        }

        return "";
    }

    /**
     * Create SwitchButtonClickListener instance to process with binery switch device  ON/OFF event.
     * */
    public Button event_click_select(final int boxKey , Button progressBtn , ImageView Dlg_center_icon) {
        // When both flags are set, is_zd takes priority over is_z_Data. When neither is set, the
        // button is returned unchanged. boxKey must be a valid index into the chosen list.
        if (is_zd) {
            if (1 == zd.cmd_Status_list.get(boxKey).isControllble) {
                progressBtn.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(boxKey), progressBtn, zd, Dlg_center_icon, boxKey));

            } else {
                if (1 == zd.cmd_Status_list.get(boxKey).support_temperature) {  // WHITE  DLG
                    progressBtn.setOnClickListener(new SwitchButtonClickListener(zd.cmd_Status_list.get(boxKey), progressBtn, zd, Dlg_center_icon, boxKey));
                } else if (1 == zd.cmd_Status_list.get(boxKey).support_setpoint_thermostat) {  // ORANGE DLG
                    // For set-point thermostats on zd, the button is clickable but the click does
                    // nothing.
                    progressBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    // Nodes that match none of the cases are made non-clickable, so tapping them
                    // sends no command.
                    progressBtn.setClickable(false);
                }
            }
        } else if (is_z_Data) {
            if (1 == z_Data.cmd_Status_list.get(boxKey).isControllble) {
                if (1 == z_Data.cmd_Status_list.get(boxKey).support_thermostat) {  // PURPLE
                    progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
                } else {

                    progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
                }
            } else if (1 == z_Data.cmd_Status_list.get(boxKey).support_temperature) { //WHITE DLG
                progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
            } else if (1 == z_Data.cmd_Status_list.get(boxKey).support_setpoint_thermostat) {  // ORANGE DLG
                progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
            } else if (1 == z_Data.cmd_Status_list.get(boxKey).support_avir_extender && z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE) {
                progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
            } else if (1 == z_Data.cmd_Status_list.get(boxKey).support_avir_extender && z_Data.device_type == AnotherGatewayType.WIFI_DEVICE) {
                progressBtn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(boxKey), progressBtn, z_Data, Dlg_center_icon, boxKey));
            } else {
                progressBtn.setClickable(false);
            }
        }
        return progressBtn;
    }

    /**
     * Grows the icon from 0.5 to 1.4 scale while its alpha rises from 0 to 0.5, repeating every
     * 900 ms until is_wait_progress_btn turns false. setAnim must be non-null before this is
     * called.
     */
    private void setFadeOutAnim(ImageView Dlg_center_icon) {

        Dlg_center_icon.setVisibility(View.VISIBLE);
        float[] fadeInOutValues = new float[]{0f, 0.5f};
        fadeInOutDevice= (ObjectAnimator)ObjectAnimator.ofFloat(Dlg_center_icon, "alpha", fadeInOutValues);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        float[] scaleYt = new float[]{0.5f, 1.4f};
        scaleYDevice = (ObjectAnimator) ObjectAnimator.ofFloat(Dlg_center_icon, "scaleY" , scaleYt);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        float[] scaleXt = new float[]{0.5f, 1.4f};
        scaleXDevice = (ObjectAnimator) ObjectAnimator.ofFloat(Dlg_center_icon , "scaleX" , scaleXt);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        // The set duration applies to alpha and scaleY. scaleX runs on its own with the same 900
        // ms duration, so all three stay in step.
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        // Any listeners left from an earlier call are dropped first, so repeated calls do not
        // stack callbacks on the animator.
        if (null != scaleXDevice ) {
            scaleXDevice.removeAllListeners();
        }
        setAnim.start();
        // scaleX is started outside the set. Its repeat callback is the one place that checks the
        // waiting flag.
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.v("Morgan","scaleXDevice - onStart");
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.v("Morgan","scaleXDevice - onEnd");
                // This hides currentProgressBtn, the field, not the view passed to this method.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();

            }
            @Override
            public void onAnimationCancel(Animator animation) {
                Log.v("Morgan","scaleXDevice - onCancel");
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.v("Morgan","scaleXDevice - onRepeat");
                Log.v("Morgan","setAnim = "+setAnim.isRunning());
                Log.v("Morgan","is_wait_progress_btn = "+is_wait_progress_btn);
                // Once the wait has finished, the alpha/scaleY set is cancelled at the next cycle
                // boundary. scaleX keeps repeating after that.
                if(!is_wait_progress_btn){
                    Log.v("Morgan","into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }
        });
    }

    /**
     * This is the reverse pulse: scale shrinks from 1.4 to 0.5 and alpha falls from 0.8 to 0.
     * Timing and stop rules are the same as in setFadeOutAnim.
     */
    private void setFadeInAnim(ImageView Dlg_center_icon) {

        Dlg_center_icon.setVisibility(View.VISIBLE );
        float[] fadeInOutValues1 = new float[]{0.8f, 0.0f};
        fadeInOutDevice= (ObjectAnimator)ObjectAnimator.ofFloat(Dlg_center_icon, "alpha", fadeInOutValues1);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        float[] scaleYt1 = new float[]{1.4f, 0.5f};
        scaleYDevice = (ObjectAnimator) ObjectAnimator.ofFloat(Dlg_center_icon, "scaleY" , scaleYt1);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        float[] scaleXt1 = new float[]{1.4f, 0.5f};
        scaleXDevice = (ObjectAnimator) ObjectAnimator.ofFloat(Dlg_center_icon , "scaleX" , scaleXt1);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (null != scaleXDevice ) {
            scaleXDevice.removeAllListeners();
        }
        setAnim.start();
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Morgan","scaleXDevice - onStart");
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Morgan","scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Morgan","scaleXDevice - onCancel");
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Morgan","scaleXDevice - onRepeat");
                Log.e("Morgan","setAnim = "+setAnim.isRunning());
                Log.e("Morgan","is_wait_progress_btn = "+is_wait_progress_btn);
                // When the wait has ended, the repeating set is cancelled at the cycle boundary.
                if(!is_wait_progress_btn){
                    Log.e("Morgan","into is_wait_progress_btn - onRepeat");
                    setAnim.cancel();
                }
            }
        });
    }

/**
 * Process send Zwave Command process implements , this process of work for send zwave command.
 * Fills the command packet for the given command type and sends it with {@link zwave_binery_on_off}.
 **/
public void send_zwave_cmd(int send_zwave_type){
    get_all_node_status = false;
    // Several branches point send_cmd_data at one of the packet fields, not at a copy. The node id
    // and command class written below stay in that field and show up in the next send of the same
    // type.
    switch(send_zwave_type){
        case 0: // add node
            send_cmd_data = ADD_NODE_DATA;
            // req_type is made to refer to the shared req_set_type or req_get_type array, not to a
            // copy, so any write through req_type changes that shared array.
            req_type = req_set_type;
            break;

        case 1: // remove node
            send_cmd_data = REMOVE_NODE_DATA;
            req_type = req_set_type;
            get_all_node_status = true;
            break;

        case 2: // get sensor status
            /*set true , than can update list dialog if close device list.*/
            req_type =  req_set_type;
            get_all_node_status = true;
            break;

        case 3: // get total nodes
                send_cmd_data = GET_TOTAL_NODES_DATA;
                req_type =  req_get_type;
            break;

        case 4: // get nodes info
            send_cmd_data = GET_NODES_INFO_DATA;
            req_type =  req_get_type;
            break;

        case 5: // get all nodes info
            send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
            req_type =  req_get_type;
            get_all_node_status = true;
            break;

        case 6: // remove all nodes
            send_cmd_data = REMOVE_ALL_NODES_DATA;
            req_type =  req_set_type;
            get_all_node_status = true;
            break;

        case 7: // get battery status
            send_cmd_data = GET_BATTERY_STATUS_DATA;
            req_type =  req_get_type;
            // Index 6 of these packets carries the command class and index 4 carries the node id.
            // Battery and supported-sensor requests overwrite only the class and keep the node id
            // already stored in the field.
            send_cmd_data[6] = set_cmd_class;
            break;

        case 8: // get supported binary sensors
            send_cmd_data = GET_SUPPORTED_BINARY_SENSORS_DATA;
            req_type =  req_get_type;
            send_cmd_data[6] = set_cmd_class;
            break;

        case 9: // get meter
            send_cmd_data = GET_METER_DATA;
            req_type =  req_get_type;
            send_cmd_data[6] = set_cmd_class;
            send_cmd_data[4] = set_cmd_node_id;
            send_cmd_data[6] = set_cmd_class;
            break;

        case 10: // basic get
            send_cmd_data = BASIC_GET_DATA;
            req_type =  req_get_type;
            send_cmd_data[4] = set_cmd_node_id;
            send_cmd_data[6] = set_cmd_class;
            break;

        case 11: // basic set on
            send_cmd_data = BASIC_SET_ON_DATA;
            req_type =  req_set_type;
            send_cmd_data[4] = set_cmd_node_id;
            send_cmd_data[6] = set_cmd_class;
            // the "on" value depends on the command class
            if (98 == set_cmd_class){
                send_cmd_data[8] = 0xff;
            } else if (37 == set_cmd_class){
                send_cmd_data[8] = 0xff;
            } else if (38 == set_cmd_class){
                send_cmd_data[8] = 0x63;
            }
            break;

        case 12: // basic set off
            send_cmd_data = BASIC_SET_OFF_DATA;
            req_type =  req_set_type;
            send_cmd_data[4] = set_cmd_node_id;
            send_cmd_data[6] = set_cmd_class;
            break;

        case 168: // remove node by node id
            send_cmd_data = REMOVE_NODE_BY_NODE_ID;
            // This packet carries the node id at index 7, not at index 4 as the command-class
            // packets do.
            send_cmd_data[7] = set_cmd_node_id;
            req_type =  req_set_type;
            break;

        default:
            break;
    }
    this.send_zwave_type = send_zwave_type;

    // The packet fields are filled before the task starts, and the task reads them. The type is
    // also stored on the instance, so the task can tell which request it is sending.
    new zwave_binery_on_off().execute(new String[]{cd.camId});
}

/**
 * Overload of send Zwave Command , sends a command with two extra values that are written into the packet.
 **/
public void send_zwave_cmd(int send_zwave_type ,int on_time , int off_time){
    // Admin_data must already hold the account in slot 0 and the password in slot 1. They are
    // copied onto cd before each send of this overload.
    cd.save_account = Admin_data[0];
    cd.save_password = Admin_data[1];
    get_all_node_status = false;
    // These packets are built fresh on every call, so unlike the field packets the writes below
    // never carry over to a later call.
    int[] set_camera_status_data = {0, 211, 0, 4, 0, 0, 0, 1};
    int[] timer2_on_data =   {0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 0xff};
    int[] timer2_off_data =   {0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0x00};
    // This packet holds two 13-value packets back to back, an on request followed by an off
    // request. The second one starts at index 13, so its node id sits at 13 + 4 = 17 and its time
    // value at 13 + 9 = 22.
    int[] timer2_on_off_data =   {0, 202, 0, 9, 23, 7, 96, 13, 0, 1, 37, 1, 0xff
                                                        ,0, 202, 0, 9, 23, 7, 96, 13, 0, 0, 37, 1, 0x00};

    Log.i("mCamView-ZwaveEventList","CMD = "+send_zwave_type);
    switch(send_zwave_type){
        case 35:
            set_node_data = set_camera_status_data;
            req_type =  req_get_type;
            // This reads z_Data.node_id, so z_Data must be set before type 35 is sent.
            set_camera_status_data[7] = z_Data.node_id;
            break;

        case 30:
            // The pulse animation starts before the send, using currentProgressBtn as the icon.
            // That view must be non-null, and setAnim must already exist.
            setFadeOutAnim(currentProgressBtn);
            set_node_data = timer2_on_data;
            req_type =  req_set_type;
            set_node_data[4] = set_cmd_node_id;
            // Index 9 carries the time value. In the off packet of type 31 that slot is also
            // filled from on_time.
            set_node_data[9] = on_time;
            break;

        case 31:
            setFadeInAnim(currentProgressBtn);
            set_node_data = timer2_off_data;
            req_type =  req_set_type;
            set_node_data[4] = set_cmd_node_id;
            set_node_data[9] = on_time;
            break;

        case 32:
            setFadeOutAnim(currentProgressBtn);
            set_node_data = timer2_on_off_data;
            req_type =  req_set_type;
            set_node_data[4] = set_cmd_node_id;
            set_node_data[9] = on_time;
            set_node_data[17] = set_cmd_node_id;
            set_node_data[22] = off_time;
            break;

        default:
            break;
    }
    this.send_zwave_type = send_zwave_type;

    new zwave_binery_on_off().execute(new String[]{cd.camId});
}

}
