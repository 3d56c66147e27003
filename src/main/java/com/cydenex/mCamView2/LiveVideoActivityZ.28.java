package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveRoomInfoData> room_list;
    ObjectAnimator scaleXDevice;
    int[] set_node_data;
    View view;
    ZwaveParseData zData_get;
    ZwaveRoomInfoData zRoomData_get;
    RelativeLayout zwave_x1;
    int zwave_node_count = 0;
    String[] Admin_data = new String[2];
    Handler mmHandler = null;
    int room_count = -1;
    int send_type = -1;
    ZwaveShareData shareData = ZwaveShareData.instance();
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    boolean is_wait_progress_btn = false;
    long room_progressBtn_wait_systime = 0L;
    int[] send_room_cmd_multicast_data_for_multilevel = null;
    int[] send_room_cmd_multicast_data_for_binary = null;
    int resend_cmd_data = 0;
    Button animCurrentBtn = null;
    private Handler uiHandler;

    class RoomButtonClickListener implements View.OnClickListener {
        int position;
        int button_type;
        String roomName;

        private RoomButtonClickListener(int position, int button_type, String roomName) {
            this.position = position;
            this.button_type = button_type;
            this.roomName = roomName;
        }
    }

    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        /**
         * Returns 0 on success, -1 for a short packet or bad magic, -2 for a wrong format version,
         * -3 for a message type other than 254, otherwise the failed-reason byte from the packet.
         */
        int Parse_zwave_single_data(byte[] pkt) {
            byte responseCode = 1, failedReason = 1;
            int i;
            // Seven bytes cover the magic, the length, the type at index 5 and the version at
            // index 6; anything shorter cannot be checked.
            if (pkt.length < 7) {
                Log.e("LiveVideoActivityZ", String.format("packet too short, length = %d", pkt.length));
                return -1;
            }
            if (pkt[0] != (byte) 0xAB || (pkt[1] != (byte) 0xCD)) {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            int type = Utility.toUnsigned(pkt[5]);
            int next_value_len = 0;
            if (pkt[6] != 1) {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            if (type != 254) {
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }
            // The length field is a big-endian 16-bit value in pkt[2..3], capped at the real
            // packet size; e.g. 0x01,0x2C gives 300, reduced to pkt.length if the packet is
            // shorter.
            int datalen = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
            if (NewHomeListPage.Debug_only) {
                for (i = 0; i < datalen; i++) {
                    Log.i("LiveVideoActivityZ", String.format("data [%d] = 0x%x", i, pkt[i]));
                }
            }
            i = 6;

            // walk the tag / length / value entries
            while (i + 1 < datalen) {
                switch (pkt[i]) {
                    case 9: // response code
                        if (i + 2 < pkt.length) {
                            responseCode = pkt[i + 2];
                        }
                        break;
                    case 10: // failed reason
                        if (i + 2 < pkt.length) {
                            failedReason = pkt[i + 2];
                        }
                        break;
                    case 102: // length of a following value
                        // A length entry needs two value bytes at i+2 and i+3; when they would
                        // fall outside the packet the tag is ignored.
                        if (i + 3 >= pkt.length) {
                            break;
                        }
                        next_value_len = (Utility.toUnsigned(pkt[i + 2]) << 8) + Utility.toUnsigned(pkt[i + 3]);
                        Log.i("LiveVideoActivityZ", "next_value_len" + next_value_len);
                        break;
                }

                // Advance past tag, length byte and value; e.g. an entry at 6 with length 3 moves
                // i to 11. A length of 0 still advances by 2, so the loop always ends.
                i = i + Utility.toUnsigned(pkt[i + 1]) + 2;
            }

            // A nonzero length entry means data follows, which the code treats as success even if
            // no response-code entry was present.
            if (next_value_len != 0) {
                responseCode = 0;
                failedReason = 0;
            }

            Log.d("LiveVideoActivityZ", "Parse done!");

            if (responseCode == 0) {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", (byte) 0));
                return 0;
            }
            Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            // With no response-code or failed-reason entry both stay 1, so such a packet returns
            // 1, not 0.
            return failedReason;
        }

        @Override
        protected void onPostExecute(byte[] pkt) {
            // A null result means no reply arrived; the pending multilevel batch is still sent, or
            // commands 19 and 5 are reissued, and both multicast buffers are cleared.
            if (pkt == null) {

                // Sending the multilevel batch consumes it by nulling the field first, so the next
                // completion does not send it again, and resets the retry counter for the new
                // command.
                if (22 == send_type && send_room_cmd_multicast_data_for_multilevel != null) {
                    set_node_data = send_room_cmd_multicast_data_for_multilevel;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    resend_cmd_data = 0;
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    return;
                } else if (19 == send_type && !isFinishing()) {
                    send_zwave_cmd(19, 0, 0, 0, 0, 0);
                    Log.e("ED167", "null send 19");
                } else if (5 == send_type && !isFinishing()) {
                    send_zwave_cmd(5, 0, 0, 0, 0, 0);
                    Log.e("Eric", "null send 5");
                }
                send_room_cmd_multicast_data_for_binary = null;
                send_room_cmd_multicast_data_for_multilevel = null;
                return;
            }

            int errorCode = Parse_zwave_single_data(pkt);
            Log.e("ED167", "failedReason : " + errorCode);
            // After any successful reply the queued multilevel batch goes out before the other
            // branches, so those wait until it is consumed.
            if (errorCode == 0 && send_room_cmd_multicast_data_for_multilevel != null) {
                set_node_data = send_room_cmd_multicast_data_for_multilevel;
                send_room_cmd_multicast_data_for_multilevel = null;
                resend_cmd_data = 0;
                new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                return;
            } else if (errorCode == 0 && 24 == send_type) {
                zData_get = new ZwaveParseData();
                zData_get.setRxMsg(pkt);
                zData_get.setDeviceParseListener(new ZwaveParseData.DeviceParseListener() {
                    @Override
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> zag, ArrayList<ZwaveRoomInfoData> zrg, ArrayList<ZwaveSceneAllInfoData> zsg) {
                        if(zData_get.failedReason==0) {
                            shareData.deviceData = zData_get;
                            zRoomData_get = new ZwaveRoomInfoData();
                            zRoomData_get.ZwaveRoomAllInfoDataArray = zData_get.ZwaveRoomAllInfoDataArray;
                            int room_size = zRoomData_get.ZwaveRoomAllInfoDataArray.size();

                            // rename the "unassigned" room and move it to the front
                            for (int i = 0; i < room_size; i++) {
                                if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null && zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned")) {
                                    zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = LiveVideoActivityZ.this.getResources().getString(R.string.unassigned);
                                    ZwaveRoomInfoData data =  zRoomData_get.ZwaveRoomAllInfoDataArray.get(i);
                                    zRoomData_get.ZwaveRoomAllInfoDataArray.remove(i);
                                    zRoomData_get.ZwaveRoomAllInfoDataArray.add(0, data);
                                    break;
                                }
                            }
                            room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                            room_count = room_list.size();
                            // After the room list is stored, command 51 is requested next.
                            send_zwave_cmd(51, 0, 0, 0, 0, 0);
                        }
                    }
                });
                new Thread(zData_get).start();

                return;
            } else if (node_list == null && errorCode == 0 && 5 == send_type) {
                Log.e("ED167", "第一次要資料");
                zData_get = new ZwaveParseData();
                zData_get.Parse(pkt);
                shareData.deviceData = zData_get;
                send_zwave_cmd(51, 0, 0, 0, 0, 0);
            } else if (node_list == null && errorCode == 0 && 51 == send_type) {
                Log.e("ED167", "第二次要資料");
                ZwaveParseData tData = new ZwaveParseData();
                tData.setRxMsg(pkt);
                tData.setDeviceParseListener(new ZwaveParseData.DeviceParseListener() {
                    @Override
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> zag, ArrayList<ZwaveRoomInfoData> zrg, ArrayList<ZwaveSceneAllInfoData> zsg) {
                        // Extra nodes are appended to the data from command 5, so this branch
                        // relies on zData_get already being set by that step.
                        if (zag.size() > 0) {
                            zData_get.ZwaveAllInfoDataArray.addAll(zag);
                            zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
                        }
                        shareData.deviceData = zData_get;
                        node_list = zData_get.ZwaveAllInfoDataArray;
                        zwave_node_count = node_list.size();
                        if (!isFinishing()) {
                            // Message -1 is posted only while the activity is still alive, with a
                            // 200 ms delay.
                            uiHandler.sendEmptyMessageDelayed(-1, 200);
                        }
                    }
                });
                new Thread(tData).start();
            } else if (room_list == null && errorCode == 0 && 19 == send_type) {
                Log.e("ED167", "19 == send_type");
                zRoomData_get = new ZwaveRoomInfoData();
                zRoomData_get.Parse(pkt);

                int room_size = zRoomData_get.ZwaveRoomAllInfoDataArray.size();

                // Unlike the command-24 path, this renames the room but leaves it where it is.
                for (int i = 0; i < room_size; i++) {
                    if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null && zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned")) {
                        zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = LiveVideoActivityZ.this.getResources().getString(R.string.unassigned);
                        break;
                    }
                }
                room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                room_count = room_list.size();
                Log.i("LiveVideoActivityZ", "Set Room size = " + room_count);
                send_zwave_cmd(5, 0, 0, 0, 0, 0);
                return;
            } else if (22 == send_type && errorCode == 0) {
                // A successful room command clears the progress wait, stops the button animation
                // and cancels the timeout.
                room_progressBtn_wait_systime = 0L;
                stopRoomItemAnimation();
                zwaveTaskTimeout.cancel();
            } else {
                int go = parse_fail_code(pkt);
                if (19 == send_type) {
                    send_zwave_cmd(19, 0, 0, 0, 0, 0);
                }

                if (room_count < 0 || 5 == send_type) {
                    send_zwave_cmd(5, 0, 0, 0, 0, 0);
                }

                // retry a conflicted or rejected command a few times
                if (22 == send_type && resend_cmd_data <= 5 && (go == 5 || errorCode == -3)) {
                    resend_cmd_data++;
                    Log.i("LiveVideoActivityZ", "resend = " + resend_cmd_data);
                    mmHandler = new Handler();
                    mmHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                        }
                    }, 500);
                    return;
                }

                // When retries are used up, a queued multilevel batch is still sent instead of
                // showing an error.
                if (22 == send_type && send_room_cmd_multicast_data_for_multilevel != null) {
                    set_node_data = send_room_cmd_multicast_data_for_multilevel;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    resend_cmd_data = 0;
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    return;
                }

                int reason_id = R.string.setsettings_set_video_settings_failed;
                // The error text id is used only by the dialog for code 26.
                if (errorCode == 0x1a) {
                    reason_id = R.string.usernameerror;
                }
                // Only code 2 on a room command resets the room item UI; other codes just show a
                // message.
                if (go == 2 && send_type == 22) {
                    stopRoomItemAnimation();
                    notifyRoomItem();
                    zwaveTaskTimeout.cancel();
                }
                switch (go) {
                    case 2:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_comfilicted_processing, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_not_exist, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_time_out, Toast.LENGTH_SHORT).show();
                        break;
                    case 26:
                        new MsgDialog(LiveVideoActivityZ.this, R.string.error, reason_id, false,
                                R.string.ok, (dialog, which) -> {
                                    Admin_data[0] = null;
                                }).Show();
                        break;
                    case 7:
                        new MsgDialog(LiveVideoActivityZ.this.view.getContext(), R.string.null_string, R.string.thermostat_queueduntil, false,
                                R.string.ok, (dialog, which) -> {
                                }).Show();
                        break;
                }
                // Clears waiting buttons only while the device animation is running; the button on
                // zwave_x1 is remembered as animCurrentBtn.
                if (errorCode != 0) {
                    try {
                        for(Button btn : btn_waittime_map.keySet()){
                            if(btn_waittime_map.get(btn)!=null){
                                if(scaleXDevice!=null && scaleXDevice.isRunning()) {
                                    if(zwave_x1 == btn.getParent())
                                        animCurrentBtn = btn;
                                    // Removing from the map while iterating its keySet can throw
                                    // ConcurrentModificationException, which the catch below
                                    // handles by just clearing the wait flag, so any remaining
                                    // entries stay.
                                    btn_waittime_map.remove(btn);
                                    is_wait_progress_btn = false;
                                }
                            }
                        }
                    } catch(ConcurrentModificationException e) {
                        is_wait_progress_btn = false;
                    }
                }
            }
        }
    }
}
