package com.cydenex.mCamView2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

public class ZwaveNewInfoList  extends SVFragment
        implements INetworkAvailableObserver,
                   ZwaveDeviceUpdateListener.UpdateListener {

    LoadingDialog custom_dialog, load_dialog;
    CameraData cd;
    Handler handler;
    int[] send_cmd_data;
    int send_zwave_type;
    int set_cmd_class;
    int set_cmd_node_id;
    boolean is_setting = false;
    String[] Admin_data = new String[2];
    public ZwaveParseData zData_get = new ZwaveParseData();
    int[] ADD_NODE_DATA          = {0,0xc8,0,4,0,0,0,0x01};
    int[] GET_ALL_NODES_INFO_DATA_new = {0,0xcf,0,4,0,0,0,0x00,0,0xcd,0,4,0,0,0,0x00};
    int[] LEARN_MODE_DATA      = {0,0xee,0,4,0,0,0,0x01};  /**< LEARN_MODE */
    int[] REMOVE_NODE_DATA = {0, 0xc9, 0, 4, 0, 0, 0, 0x01};  /**< REMOVE_NODE */
    int[] GET_TOTAL_NODES_DATA        = {0,0xcd,0,4,0,0,0,0x00};  /**< Get node list */
    int[] GET_NODES_INFO_DATA          = {0,0xce,0,4,0,0,0,0x01};/**< Get node information */
    int[] GET_SECOND_NODE_ALL_INFO           = {0,0xf0,0,4,0,0,0,0x00};  /**< Get second node list */

    int[] REMOVE_ALL_NODES_DATA = {0, 0xd0, 0, 4, 0, 0, 0, 0x00};  /**< REMOVE_NODES */

    int[] GET_BATTERY_STATUS_DATA    = {0,0xca,0,4,0x11,0x02,0x80,0x02};
    int[] GET_SUPPORTED_BINARY_SENSORS_DATA    = {0,0xca,0,4,0x06,0x02,0x30,0x01};
    int[] GET_METER_DATA                = {0,0xca,0,4,0x13,0x02,0x32,0x01};
    int[] BASIC_GET_DATA            = {0,0xca,0,4,0x13,0x02,0x20,0x02};
    int[] BASIC_SET_ON_DATA            = {0,0xca,0,5,0x06,0x03,0x26,0x01,0x63};
    int[] REMOVE_NODE_BY_NODE_ID          = {0,0xd2,0,4,0,0,0,0x00};
    int[] ROOM_GET_ALL_INFO_DATA      = {0,0xda,0,4,0,0,0,0x00};

    private ZwaveNewInfoViewBinding binding;
    private NewHomeMainPageViewModel viewModel;
    private NewDevicePageViewModel deviceViewModel;

    int[] req_set_type = {1,0,0,0,0};
    int[] req_get_type = {0,0,0,0,0};
    int[] req_type  = {0,0,0,0,0};
    int fail_number = 0;
    ZwaveShareData shareData = ZwaveShareData.instance();
    ZwaveAllInfoData currentZwaveAllInfoData = null;
    int thermostatSetpointValue = -1;

    private void showPasswordWarningDialogWithGateway() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);
        EditText username_edit = (EditText) view.findViewById(R.id.username_edit);
        EditText password_edit = (EditText) view.findViewById(R.id.password_edit);
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity()).setTitle(R.string.authentication).setView(view)
                .setCancelable(true).setPositiveButton(R.string.ok, (dialogInterface, which) -> {})
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {}).create();
        dialog.show();
        // Handle the positive button directly so the dialog stays open on empty input
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(button -> {
            String account = username_edit.getText().toString();
            String password = password_edit.getText().toString();
            // Returning without dismissing keeps the dialog open, and the warning is shown as the
            // field's hint.
            if (account.isEmpty()) {
                username_edit.setHint(R.string.video_password_cant_empty);
                return;
            }
            if (password.isEmpty()) {
                password_edit.setHint(R.string.video_password_cant_empty);
                return;
            }
            // Both fields are saved in the form returned by AESUtils, never as plain text, and the
            // same values go to the camera data and to both view model updates.
            String encrypted_account = AESUtils.encryptDecryptString(account.getBytes());
            String encrypted_password = AESUtils.encryptDecryptString(password.getBytes());
            cd.save_account = encrypted_account;
            cd.save_password = encrypted_password;
            viewModel.updateVideoPasswordByCamId(cd.camId, encrypted_password);
            viewModel.updateAdminDataByCamId(cd.camId, encrypted_account, encrypted_password);
            // The password is marked as correct before any connection attempt, and connectStart
            // runs before the dialog closes.
            NewHomeMainPage.isCurrentVideoPWCorrect = true;
            connectStart();
            dialog.dismiss();
        });
    }

    private void sendBackEventByEventBus() {
        // The message goes from this class to the gateway main page and asks it to restore its
        // state.
        EventMessage message = new EventMessage(getClass().getName(), GatewayMainPageActivity.class.getName());
        message.putBoolean("restoreStatus", true);
        sendMessageByEventBus(message);
    }

    private void setBackToCameraListButton() {
        binding.zwaveBack.setOnClickListener(view -> viewModel.changeToHalfByPage(NewHomeMainPageViewModel.PageType.DEVICE));
    }

    private void setRemoveDeviceButton() {
        // The button is hidden only when the camera supports user management and the current user
        // lacks modify rights; its click listener is attached either way.
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.zwaveRemove.setVisibility(View.INVISIBLE);
        }
        binding.zwaveRemove.setOnClickListener(view -> removeDevice());
    }

    private void setRemoveDeviceButtonforHalfScreen() {
        // Unlike the full-screen buttons, the half-screen buttons are made visible again
        // explicitly, so they show correctly after a permission change.
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.removeDeviceHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.removeDeviceHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.removeDeviceHalfScreen.setOnClickListener(view -> removeDevice());
    }

    private void removeDevice() {
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
        dialog.setMessage(R.string.start_to_remove_the_device);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            try {
                if (custom_dialog != null) {
                    custom_dialog.setMessage(getString(R.string.please_press_the_exclude_button_on_the_device));
                    if (!custom_dialog.isShowing()) {
                        custom_dialog.show();
                    }
                }
            } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                Log.i("ZwaveNewInfoList", e.toString());
            }
            send_zwave_cmd(1);
            // A new Handler replaces the old one, so only the most recent request's timeout is
            // ever held in this field.
            handler = new Handler();
            // Give up waiting for the exclusion after a timeout
            handler.postDelayed(() -> {
                if (is_setting) {
                    try {
                        if (custom_dialog != null && custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                            if (!getActivity().isFinishing()) {
                                onCreateDialog(1).show();
                            }
                        }
                    } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                }
            }, 43000L);
        });
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {});
        dialog.create().show();
    }

    private void setAddDeviceButton() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.zwaveAdd.setVisibility(View.INVISIBLE);
        }
        binding.zwaveAdd.setOnClickListener(view -> addDevice());
    }

    private void addDevice() {
        // At 120 devices or more on this camera, the inclusion request is refused before anything
        // is sent.
        if (deviceViewModel.getAllDeviceCount(cd.camId) >= 120) {
            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setMessage(R.string.exceeded_the_maximum_number_of_device);
            dialog.setCancelable(true);
            dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> {}).create().show();
            return;
        }
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
        dialog.setTitle(R.string.start_to_include_the_device);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
            // Pending timeouts from an earlier add or remove are cleared first, so a stale timer
            // cannot dismiss the dialog for the new request.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            try {
                if (custom_dialog != null) {
                    custom_dialog.setMessage(getString(R.string.please_press_the_include_button_on_the_device));
                    if (!custom_dialog.isShowing()) {
                        custom_dialog.show();
                    }
                }
            } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                Log.i("ZwaveNewInfoList", e.toString());
            }
            send_zwave_cmd(0);
            handler = new Handler();
            // Give up waiting for the inclusion after a timeout
            handler.postDelayed(() -> {
                if (is_setting) {
                    try {
                        if (custom_dialog != null && custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                onCreateDialog(1).show();
                            }
                        }
                    } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                }
            }, 75000L);
        });
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {});
        dialog.create().show();
    }

    private void setAddDeviceButtonforedHalfScreen() {
        if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
            binding.addDeviceHalfScreen.setVisibility(View.INVISIBLE);
        } else {
            binding.addDeviceHalfScreen.setVisibility(View.VISIBLE);
        }
        binding.addDeviceHalfScreen.setOnClickListener(view -> addDevice());
    }

    public void send_zwave_cmd(int get_type, int endpoint, int endpoint2){
        // The stored admin credentials are copied onto the camera data before every send,
        // overwriting whatever it held.
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];
        // These arrays are built fresh on every call, so the node id and endpoint written below
        // never carry over to the next send.
        int[] send_zwave_binery_cmd_new = {0,0xca,0,9,0x17,0x07,0x60,0x0d,0x00,0x01,0x25,0x01,0xff};
        int[] send_zwave_binery_cmd_new2 = {0,0xca,0,9,0x17,0x07,0x60,0x0d,0x00,0x00,0x25,0x01,0x00};
        int[] send_zwave_binery_cmd_new3 = {
                0,0xca,0,9,0x17,0x07,0x60,0x0d,0x00,0x01,0x25,0x01,0xff,
                0,0xca,0,9,0x17,0x07,0x60,0x0d,0x00,0x00,0x25,0x01,0x00};

        Log.i("ZwaveNewInfoList","CMD = "+get_type);
        switch(get_type){
            case 30:
                send_cmd_data = send_zwave_binery_cmd_new;
                req_type = req_set_type;
                // Index 4 takes the node id and index 9 the endpoint, matching the positions the
                // single-frame arrays use.
                send_cmd_data[4] = set_cmd_node_id;//set node id;
                send_cmd_data[9] = endpoint;//set endpoint;
                break;
            case 31:
                send_cmd_data = send_zwave_binery_cmd_new2;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;//set node id;
                send_cmd_data[9] = endpoint;//set endpoint;
                break;
            case 32:
                // Case 32 packs two 13-element frames back to back, so the second frame's node id
                // lands at 13 + 4 = 17 and its endpoint at 13 + 9 = 22.
                send_cmd_data = send_zwave_binery_cmd_new3;
                req_type = req_set_type;
                send_cmd_data[4] = set_cmd_node_id;//set node id;
                send_cmd_data[9] = endpoint;//set endpoint;

                send_cmd_data[17] = set_cmd_node_id;//set node id;
                send_cmd_data[22] = endpoint2;//set endpoint;
                break;
        }

        // The async task below reads send_zwave_type and send_cmd_data, so both must be set before
        // execute; an unmatched get_type leaves send_cmd_data as it was from the previous call.
        send_zwave_type = get_type;

        load_dialog.show();
        zwave_binery_on_off go_tk = new zwave_binery_on_off();
        go_tk.execute(cd.camId);
    }

    /**
     * Maps a command number to a frame and marks it as a set or get request; the two req_type
     * arrays differ only in their first element (1 for set, 0 for get).
     */
    public void send_zwave_cmd(int get_type){
        cd.save_account = Admin_data[0];
        cd.save_password = Admin_data[1];

        switch (get_type) {
            case 0:
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
            case 1:
                send_cmd_data = REMOVE_NODE_DATA;
                req_type = req_set_type;
                break;
            // Case 2 changes only req_type, so the frame left in send_cmd_data from the previous
            // command is sent again.
            case 2:
                req_type = req_set_type;
                break;
            case 3:
                send_cmd_data = GET_TOTAL_NODES_DATA;//get total nodes
                req_type = req_get_type;
                break;
            case 4:
                send_cmd_data = GET_NODES_INFO_DATA;
                req_type = req_get_type;
                break;
            case 5:
                send_cmd_data = GET_ALL_NODES_INFO_DATA_new;
                req_type = req_get_type;
                break;
            case 6:
                send_cmd_data = REMOVE_ALL_NODES_DATA;
                req_type = req_set_type;
                break;
            case 7:
                req_type = req_get_type;
                send_cmd_data = GET_BATTERY_STATUS_DATA;
                // These writes go into the shared field arrays, not copies, so the patched class
                // and node id stay in place until the next call overwrites them.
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
                break;
            case 15:
                // Index 7 carries the node id here, not index 4 as in the per-node command frames.
                send_cmd_data = REMOVE_NODE_BY_NODE_ID;
                req_type = req_set_type;
                send_cmd_data[7] = set_cmd_node_id;
                break;

            case 19:
                send_cmd_data = ROOM_GET_ALL_INFO_DATA;
                req_type = req_get_type;
                break;

            case 51:
                send_cmd_data = GET_SECOND_NODE_ALL_INFO;
                req_type = req_get_type;
                break;
            case 55:
                send_cmd_data = LEARN_MODE_DATA;
                Log.i("ZwaveNewInfoList","Learn data = "+LEARN_MODE_DATA[1]);
                req_type = req_set_type;

                // send_cmd_data and req_type are reassigned, so this case ends up sending
                // ADD_NODE_DATA; LEARN_MODE_DATA is only logged.
                send_cmd_data = ADD_NODE_DATA;
                req_type = req_set_type;
                break;
        }

        send_zwave_type = get_type;

        // Every command path shows the loading dialog, so a dialog must have been assigned to
        // load_dialog before any send.
        load_dialog.show();
        zwave_binery_on_off go_tk = new zwave_binery_on_off();
        go_tk.execute(cd.camId);
    }

    @Override
    public void onNetworkAvailable() {
        this.connectStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 only swaps in the returned camera data and refreshes the list; a null intent
        // is ignored.
        if (requestCode == 10) {
            if (data != null) {
                cd = (CameraData) data.getExtras().getSerializable("CameraData");
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        } else if (requestCode == 40) {
            // A result of -1 refreshes the device count, and the chain below then runs as well, so
            // the list adapter is also notified.
            if (resultCode == -1) {
                if (shareData.device_txt != null) {
                    shareData.device_txt.setText("" + deviceViewModel.getAllDeviceCount(cd.camId));
                }
                checkZwaveDeviceSize();
            }
            // Results 36 and 37 reload the first page of devices behind the progress dialog.
            if (resultCode == 36 || resultCode == 37) {
                if (custom_dialog != null && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }
                deviceViewModel.getFirstDevices(cd);
            } else if (resultCode == 38) {
                if (shareData.device_txt != null) {
                    shareData.device_txt.setText("" + deviceViewModel.getAllDeviceCount(cd.camId));
                }
                checkZwaveDeviceSize();
            } else if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else if (requestCode == 41) {
            if (resultCode == -1) {
                // For a result of -1, getExtras is called without a null check, so this path
                // expects the intent to carry CameraData.
                Bundle extras = data.getExtras();
                cd = (CameraData) extras.getSerializable("CameraData");
                int fromEvent = extras.getInt("fromEvent", 0);
                viewModel.deselectDeviceInfo();
                viewModel.updateCameraInfo(cd);
                // With fromEvent set to 1, the local node list is taken from Realm; otherwise
                // Realm is seeded from the local list.
                if (fromEvent == 1) {
                    zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                } else {
                    viewModel.initDeviceInfosForRealm(zData_get.ZwaveAllInfoDataArray);
                }
            } else if (resultCode == -2) {
                // A result of -2 removes the node by the id returned in the intent, then updates
                // both the device size check and the shown count.
                int removeNodeId = data.getExtras().getInt("RemoveNodeID");
                deviceViewModel.removeDeviceById(removeNodeId);
                checkZwaveDeviceSize();
                if (shareData.device_txt != null) {
                    shareData.device_txt.setText("" + deviceViewModel.getAllDeviceCount(cd.camId));
                }
            }
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Records the failure code and maps it to a dialog; the loading dialog is dismissed and the
     * code stored even when the fragment is not visible, but nothing is shown in that case.
     */
    public void selete_show_dialog_type(int cmd, int fail_number) {
        if (load_dialog != null && load_dialog.isShowing()) {
            load_dialog.dismiss();
        }
        Log.e("ZwaveNewInfoList",
                String.format("show error msg -> cmd = %d, fail code = %d", Integer.valueOf(cmd),
                Integer.valueOf(fail_number)));
        this.fail_number = fail_number;
        if (!isVisible()) {
            return;
        }
        switch (fail_number) {
            case 1:
                onCreateDialog(10).show();
                break;
            case 2:
                onCreateDialog(13).show();
                break;
            case 3:
                onCreateDialog(1).show();
                break;
            case 4:
                onCreateDialog(11).show();
                break;
            // Code 5 is the only one whose message depends on which command failed; commands 5 and
            // 19 share one dialog.
            case 5:
                switch (cmd) {
                    case 0:
                        onCreateDialog(6).show();
                        break;
                    case 1:
                        onCreateDialog(7).show();
                        break;
                    case 2:
                        onCreateDialog(3).show();
                        break;
                    case 5:
                    case 19:
                        onCreateDialog(8).show();
                        break;
                    default:
                        onCreateDialog(17).show();
                        break;
                }
                break;
            case 7:
                // The thermostat set point is queued until the device wakes up
                binding.recyclerView.post(() -> {
                    // This runs on the list view's thread, so the set point must have been stored
                    // in thermostatSetpointValue and currentZwaveAllInfoData set before code 7
                    // arrives. The value is reset to -1 once it has been saved.
                    currentZwaveAllInfoData.themostatSetpointTempValue = thermostatSetpointValue;
                    viewModel.updateDelayThermostatValueToRealm(currentZwaveAllInfoData);
                    thermostatSetpointValue = -1;
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                    new MsgDialog(getActivity(), R.string.null_string, R.string.thermostat_queueduntil, false,
                            R.string.ok, (dialogInterface, which) -> {}).Show();
                });
                break;
            // Inside this case fail_number is always 15, so the check against 21 never passes and
            // this code always falls through to dialog 8.
            case 15:
                if (send_cmd_data[1] == 0xd2 && fail_number == 21) {
                    new AlertCustomDialog(getActivity()).setTitle(R.string.error)
                            .setMessage(R.string.fail_code_device_alive_remove).setPositiveButton(R.string.ok, null)
                            .create().show();
                    break;
                }
                onCreateDialog(8).show();
                break;
            default:
                onCreateDialog(8).show();
                break;
        }
    }
}
