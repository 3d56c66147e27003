package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {
    /**
     * This field is written by parseSingleGenericType through the inner class. It holds the last
     * matched display name, and calls that match nothing leave it unchanged.
     */
    String single_support_device_name;

	/**
	 * The AsyncTask parameters declare String inputs and a byte[] result. parseReply turns such a
	 * reply into a result code.
	 */
	public class zwave_binery_on_off extends AsyncTask<String, Void, byte []>{

        /**
         * This magic value is compared against the first two bytes of every reply.
         */
        private final short MSG_ID1              = (short)0xABCD;
        private final byte  MSG_FORMAT_VERSION   = 0x01;
        private static final String TAG = "ZwaveNewInfoList";

        // Maps a Z-Wave generic/specific device type pair to a display name.
        void parseSingleGenericType(int generic_type_id, int specific_type_id){
            // An unmatched generic type leaves single_support_device_name unchanged, so it keeps
            // the name from the previous call (or null before any match).
            switch (generic_type_id){
                case 0x01 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_control);
                    break;
                case 0x02 : {
                    switch (specific_type_id) {
                        case 0x02 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_scene_controller);
                            break;
                        case 0x03 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_installer_tool);
                            break;
                        case 0x04 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_set_top_box_device);
                            break;
                        case 0x05 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sub_system_controller_device);
                            break;
                        case 0x06 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_tv_device);
                            break;
                        case 0x07 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_gatewary_device);
                            break;
                        // 0x01 shares the default branch, so any unknown controller subtype is
                        // shown as a central controller.
                        case 0x01 :
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_central_controller);
                            break;
                    }
                    break;
                }
                case 0x03 : {
                    switch (specific_type_id) {
                        case 0x12 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_door_bell);
                            break;
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_satellite_receiver);
                            break;
                    }
                    break;
                }
                case 0x04 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_display_device);
                    break;
                case 0x05 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_secure_extender);
                    break;
                // Here there is no default case. A specific type other than 0x01-0x03 leaves the
                // previous name in place. This differs from groups such as 0x02 and 0x10, which
                // fall back to a default name.
                case 0x06 : {
                    switch (specific_type_id) {
                        case 0x01 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_general_appliance);
                            break;
                        case 0x02 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_kitchen_appliance);
                            break;
                        case 0x03 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_laundry_appliance);
                            break;
                    }
                    break;
                }
                case 0x07 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_notification_sensor);
                    break;
                case 0x08 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_thermostat);
                    break;
                case 0x09 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_window_covering);
                    break;
                case 0x0F :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_repeater_slave);
                    break;
                case 0x10 : {
                    switch (specific_type_id) {
                        case 0x02 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_binary);
                            break;
                        case 0x03 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_binary_scene_switch);
                            break;
                        case 0x04 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_power_strip_device);
                            break;
                        case 0x05 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_siren_device);
                            break;
                        case 0x06 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_open_close_device);
                            break;
                        case 0x01 :
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_on_off_power_switch);
                            break;
                    }
                    break;
                }
                case 0x11 :{
                    switch (specific_type_id) {
                        case 0x01 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_light_dimmer);
                            break;
                        case 0x02 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_color_tunable_multilevel);
                            break;
                        case 0x04 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_multilevel_scene_switch);
                            break;
                        case 0x08 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_fan_switch);
                            break;
                        // These explicit ids all share the default, so unknown multilevel switches
                        // also show the motor control name.
                        case 0x03 :
                        case 0x05 :
                        case 0x06 :
                        case 0x07 :
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_motor_control);
                            break;
                    }
                    break;
                }
                case 0x12 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_remote_switch);
                    break;
                case 0x13 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_toggle_switch);
                    break;
                case 0x15 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_zip);
                    break;
                case 0x16 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_residential_HRV);
                    break;
                case 0x17 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_security_panel);
                    break;
                case 0x18 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_wall_controller);
                    break;
                case 0x20 : {
                    switch (specific_type_id) {
                        case 0x01 :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_routing_sensor_binary);
                            break;
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_binary);
                            break;
                    }
                    break;
                }
                case 0x21 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_multilevel);
                    break;
                case 0x30 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter_pulse);
                    break;
                case 0x31 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_meter);
                    break;
                case 0x40 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_door_lock);
                    break;
                case 0x50 :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_energy_production);
                    break;
                case 0xA1 : {
                    switch (specific_type_id) {
                        // The specific ids 0x06 through 0x0A all map to the smoke sensor name. Any
                        // other alarm subtype gets the generic alarm device name.
                        case 0x06 :
                        case 0x07 :
                        case 0x08 :
                        case 0x09 :
                        case 0x0A :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_smoke_sensor);
                            break;
                        default :
                            single_support_device_name = getResources().getString(R.string.zwave_specific_sensor_alarm_device);
                            break;
                    }
                    break;
                }
                case 0xFF :
                    single_support_device_name = getResources().getString(R.string.zwave_specific_non_interoperable);
                    break;
                default :
                    break;
            }
        }

        /**
         * Returns -1 for a null, short or wrong-magic packet, -2 for a wrong format version and -3
         * for a wrong message type. Otherwise it returns modelId (0) on success or failedReason.
         * failedReason is a signed byte, so a reason above 0x7F comes back negative and can equal
         * one of the error codes above.
         */
        int parseReply(byte[] pkt)
        {
            // Seven bytes is the smallest header this method reads: the magic in bytes 0-1, the
            // length in bytes 2-3, the type in byte 5 and the version in byte 6.
            if(pkt == null || pkt.length < 7) {
                Log.e(TAG, "packet too short");
                return -1;
            }
            // The magic is stored big-endian, so 0xABCD must arrive as pkt[0] = 0xAB and pkt[1] =
            // 0xCD.
            if(pkt[0] != (byte)(MSG_ID1>>8) || pkt[1] != (byte)MSG_ID1) {
                Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
            // The version is checked before the type, so a packet wrong in both returns -2.
            if(MSG_FORMAT_VERSION != pkt[6]) {
                Log.e(TAG, String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            // 254 = GSS_MSG_TRANSPARENT_REP
            if(254 != (Utility.toUnsigned(pkt[5])) ) {
                Log.e(TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            // Parsing starts at offset 6. The first entry's type is read from the version byte,
            // and its length from byte 7.
            int pos = 6;
            int requestId = 0;
            byte modelId = 0;
            byte responseCode = 1;
            byte failedReason = 1;


            // Bytes 2-3 hold a big-endian total length. For example, pkt[2] = 0x01 and pkt[3] =
            // 0x02 give 258.
            int dataLength = Utility.toUnsigned(pkt[2]) << 8;
            dataLength += Utility.toUnsigned(pkt[3]);
            // A declared length larger than the buffer is clamped, so the debug dump and the TLV
            // loop never index past the end.
            if(dataLength > pkt.length) {
                dataLength = pkt.length;
            }

            if(NewHomeListPage.Debug_only){
                for (int i = 0; i < dataLength; i++)
                {
                    Log.i(TAG, String.format("data [%d] = 0x%x", i, pkt[i]));
                }
            }
            // TLV entries: type, length, value
            while(pos < dataLength){
                // There must be room for both the type and the length byte, or the entry cannot be
                // read.
                if(pos + 1 >= pkt.length) {
                    break;
                }
                // The length is read unsigned, so one entry can cover up to 255 value bytes.
                int tlvLength = Utility.toUnsigned(pkt[pos + 1]);
                // Unknown types are skipped by their length and do not end the loop.
                switch(pkt[pos]){
                    case 0x66:
                        // A request id needs two value bytes, at pos+2 and pos+3. If they run past
                        // the buffer, requestId stays 0.
                        if(pos + 3 < pkt.length) {
                            // The request id is big-endian. For example, 0x12 0x34 gives 4660.
                            requestId = (Utility.toUnsigned(pkt[pos + 2]) << 8);
                            requestId = requestId + Utility.toUnsigned(pkt[pos + 3]);
                        }
                        break;

                    case 0x0A:
                        // These value reads check only the buffer end, not tlvLength. An entry
                        // declaring length 0 still reads the byte after it.
                        if(pos + 2 < pkt.length) {
                            failedReason = pkt[pos + 2];
                        }
                        break;

                    case 0x09:
                        if(pos + 2 < pkt.length) {
                            responseCode = pkt[pos + 2];
                        }
                        break;


                    default:
                        break;
                }
                // Each step jumps over the 2-byte header plus the value. For example, pos 6 with
                // length 2 moves to 10. A length that overshoots ends the loop through the pos <
                // dataLength test.
                pos += (2 + tlvLength);
            }


            // Any nonzero request id counts as success. It overrides whatever response code and
            // failure reason the entries carried.
            if( requestId != 0){
                responseCode = (byte)0;
                failedReason = (byte)0;
            }
            Log.d(TAG, "Parse done!");

            // Without a request id or a 0x09 entry, responseCode stays at its initial 1, and the
            // reply is reported as a failure with failedReason (default 1).
            if(responseCode == 0){
                Log.i(TAG, String.format("Play success! modelID = %d", modelId));
                return (int)modelId;
            }else{
                Log.e(TAG, String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                return failedReason;
            }
        }
    }

}
