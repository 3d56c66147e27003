package com.cydenex.mCamView2.HDFragments;

import android.widget.AbsListView;
import android.widget.TextView;
import com.google.common.base.CharMatcher;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

/**
 * Fragment that lists Z-Wave events. It gets list scroll callbacks and Z-Wave device update
 * callbacks through the two interfaces it implements.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.UpdateListener {

    /**
     * Source of function_bits. Bit 0 of byte 3 decides whether channel names are looked up for
     * multi-channel entries.
     */
    CameraData cd;
    /**
     * Device the listed events belong to. Supplies the gateway type, the special device type and
     * the channel-number-to-name map used for labels.
     */
    public ZwaveAllInfoData z_Data;

    /*
     * Sets the display text of a Z-Wave sensor or device entry, choosing a label from the
     * sensor type and appending the channel number and channel name where they apply.
     */
    public TextView show_sensor_string(ZwaveAllInfoData.CmdStatus cs, TextView Device_Sensor)
    {
        int sensorType = cs.sensor_type_value;
        // Clears any earlier label first, because the TextView may be reused. Sensor types with no
        // case, which fall to default, then show empty text instead of the previous entry's label.
        Device_Sensor.setText("");
        // Most sensor types follow one pattern. When cmd_class is 96 the channel number
        // parameters[0] is appended after "#". Then, if bit 0 of function_bits[3] is set and the
        // channel has a stored name, the name goes on a second line in parentheses. For example,
        // smoke on channel 2 named "Hall" gives "<smoke>#2\n(Hall)". If the stored name is empty
        // or just "2", it gives "<smoke>#2".
        switch(sensorType)
        {
            case 0:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_curtain));
                break;
            case 1:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_switch));
                // Only switches flagged as multi-channel get a more specific label. Other switches
                // keep the plain switch label set just above.
                if(cs.support_multichannal_switch == 1)
                {
                    // Fan controllers name each channel by its role. Any other multi-channel
                    // switch gets the generic multi-channel label with no channel number.
                    if(z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                    {
                        // Masks to an unsigned value so the test matches channel 1 even if the raw
                        // value is stored signed. Channel 1 is labelled as the fan and every other
                        // channel as a fan control relay.
                        if((cs.parameters[0] & 0xFF) == 1)
                        {
                            // This check ignores case, so a stored name of "1" for channel 1 is
                            // treated as unnamed. It does not test for an empty name, unlike the
                            // sensor cases below, so an empty stored name still adds an empty "()"
                            // line.
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equalsIgnoreCase(String.valueOf(cs.parameters[0])) )
                            {
                                Device_Sensor.setText(getResources().getString(R.string.fan_air) + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.fan_air) + "#" + cs.parameters[0]);
                            }
                        }
                        else
                        {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equalsIgnoreCase(String.valueOf(cs.parameters[0])) )
                            {
                                Device_Sensor.setText(getResources().getString(R.string.fan_control_relay)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.fan_control_relay) + "#" +cs.parameters[0]);
                            }
                        }
                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_multichannel));
                    }
                }
                break;
            case 2:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 3:
                // A null z_Data falls back to the siren label here rather than failing.
                if(z_Data!=null && z_Data.device_type.ordinal()== AnotherGatewayType.ABUS_CHIME.ordinal())
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_abus_chime));
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_siren));
                }

                break;
            case 4:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 5:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_lock));
                break;
            case 6:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_switch));
                break;
            case 7:
                Device_Sensor.setText(getResources().getString(R.string.dimmer_control));
                break;
            // Cases 100 to 107, 109, 118 and 125 all use the channel label pattern. Only the
            // resource string differs between them.
            case 100:
                if(cs.cmd_class == 96)
                {
                    // When this bit is clear, the channel number is still shown but the stored
                    // name is never read.
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        // A name is shown only when it is non-null, non-empty and not just the
                        // channel number as text. The comparison is exact, so case matters.
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_smoke)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_smoke) + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_smoke) + "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_smoke));
                }
                break;
            case 101:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_motion)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_motion)  + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_motion)  + "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_motion));
                }

                break;
            case 102:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window)  + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window)  + "#" + cs.parameters[0]);
                    }

                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window));
                }

                break;
            case 103:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_luminance)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_luminance)  + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_luminance) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_luminance));
                }
                break;
            case 104:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_temperature)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_temperature)  + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_temperature) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_temperature));
                }
                break;
            case 105:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_humidity)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_humidity) + "#" +cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_humidity) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_humidity));
                }
                break;
            case 106:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_co)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_co) + "#" +cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_co) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_co));
                }
                break;
            case 107:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_co2)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_co2) + "#" +cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_co2) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_co2));
                }
                break;
            case 108:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_heat));
                break;
            case 109:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_water)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_water)  + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_water) + "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_water));
                }
                break;
            case 110:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_freeze));
                break;
            case 111:
                // Unlike the other sensor types, tamper ignores function_bits and shows any usable
                // stored channel name.
                if(cs.cmd_class == 96)
                {
                    if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                    {
                        // This repeats the null test already made in the condition above, so the
                        // else branch below it cannot run.
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null)
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_tamper)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_tamper) + "#" + cs.parameters[0]);
                        }
                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_tamper) + "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_tamper));
                }
                break;
            case 112:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_aux));
                break;
            case 113:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_tilt));
                break;
            case 114:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_glass_break));
                break;
            case 115:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_battery));
                break;
            case 116:
                // Type 116 covers meters. Entries whose parse_str contains "Power" first get the
                // power label, and the unit checks below may then replace it. Matching is
                // case-sensitive.
                if(cs.parse_str.contains("Power"))
                {
                    if(cs.cmd_class == 96)
                    {
                        if(Utility.byteToBit(cd.function_bits[3]).get(0))
                        {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_power)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_power) + "#" +cs.parameters[0]);
                            }

                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_power) + "#" +cs.parameters[0]);
                        }
                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_power));
                    }

                    // The four unit checks are separate ifs, not else-ifs. Any unit other than
                    // kWh, kVAh, W, V or A keeps the power label set above. For example, "kWh"
                    // gives the energy label and "V" gives the volt label.
                    if(cs.scale_str.equals("kWh") || cs.scale_str.equals("kVAh"))
                    {
                        if(cs.cmd_class == 96)
                        {
                            if(Utility.byteToBit(cd.function_bits[3]).get(0))
                            {
                                if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_energy)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                                }
                                else
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_energy)  + "#" + cs.parameters[0]);
                                }

                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_energy)  + "#" + cs.parameters[0]);
                            }
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_energy));
                        }
                    }
                    if(cs.scale_str.equals("W"))
                    {
                        if(cs.cmd_class == 96)
                        {
                            if(Utility.byteToBit(cd.function_bits[3]).get(0))
                            {
                                if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_power)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                                }
                                else
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_power)  + "#" + cs.parameters[0]);
                                }

                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_power) + "#" +cs.parameters[0]);
                            }
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_power));
                        }

                    }
                    if(cs.scale_str.equals("V"))
                    {
                        if(cs.cmd_class == 96)
                        {
                            if(Utility.byteToBit(cd.function_bits[3]).get(0))
                            {
                                if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_volt)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                                }
                                else
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_volt)  + "#" + cs.parameters[0]);
                                }

                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_volt) + "#" +cs.parameters[0]);
                            }
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_volt));
                        }
                    }
                    if(cs.scale_str.equals("A"))
                    {
                        if(cs.cmd_class == 96)
                        {
                            if(Utility.byteToBit(cd.function_bits[3]).get(0))
                            {
                                if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_ampere)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                                }
                                else
                                {
                                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_ampere) + "#" +cs.parameters[0]);
                                }

                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_ampere) + "#" +cs.parameters[0]);
                            }
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_ampere));
                        }
                    }
                }
                else
                {
                    // Meters whose text lacks "Power" are split by whether it contains "Water".
                    // Anything else counts as a power meter, and none of these get a channel
                    // suffix.
                    if(cs.parse_str.contains("Water"))
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_water_meter));
                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_power_meter));
                    }
                }

                break;
            case 117:
                if(cs.cmd_class == 96)
                {
                    // The vibration versus intrusion code is read from parameters[9] in the
                    // multi-channel layout but from parameters[5] below. The payload position
                    // differs with the command class. A value of 6 means vibration, and any other
                    // value is labelled intrusion.
                    if(cs.parameters[9] == 6) //vibration
                    {
                        if(Utility.byteToBit(cd.function_bits[3]).get(0))
                        {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_vibration)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_vibration)  + "#" + cs.parameters[0]);
                            }

                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_vibration)  + "#" + cs.parameters[0]);
                        }
                    }
                    else //intrusion
                    {
                        if(Utility.byteToBit(cd.function_bits[3]).get(0))
                        {
                            if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_intrusion)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                            }
                            else
                            {
                                Device_Sensor.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + cs.parameters[0]);
                            }

                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_intrusion) + "#" + cs.parameters[0]);
                        }
                    }
                }
                else
                {
                    // Single-channel layout. The event code is at parameters[5] here.
                    if(cs.parameters[5] == 6) {//vibration
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_vibration));
                    }
                    else//intrusion
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_intrusion));
                    }
                }

                break;
            case 118:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window) + "#" +cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window) + "#" +cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_door_window));
                }
                break;
            case 119:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_panic));
                break;
            case 120:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_thermostat));
                break;
            case 121:
                // Scene controllers on an ABUS gateway are labelled as scenes. Everything else,
                // including a null z_Data, is labelled as a remote control.
                if(z_Data!=null && z_Data.device_type.ordinal()== AnotherGatewayType.ABUS_GATEWAY.ordinal())
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_abus_scene));
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_remote_control));
                }
                break;
            // Type 122 also gives the scene label to NESS devices, unlike type 121.
            case 122:
                if(z_Data!=null && z_Data.device_type.ordinal()== AnotherGatewayType.ABUS_GATEWAY.ordinal())
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_abus_scene));
                }
                else if(z_Data!=null && z_Data.device_type.ordinal()== AnotherGatewayType.NESS_DEVICE.ordinal())
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_abus_scene));
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_remote_control));
                }
                break;
            case 123:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_barrier));
                break;
            case 124:
                Device_Sensor.setText(getResources().getString(R.string.zwave_specific_wall_controller));
                break;
            case 125:
                if(cs.cmd_class == 96)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_air_condition)  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(getResources().getString(R.string.zwave_device_air_condition) + "#" + cs.parameters[0]);
                        }

                    }
                    else
                    {
                        Device_Sensor.setText(getResources().getString(R.string.zwave_device_air_condition) + "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.zwave_device_air_condition));
                }
                break;
            case 126:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_ch4));
                break;
            case 127:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_multichannel));
                break;
            case 128:
            {
                // the digits in parse_str hold a string resource id
                String temp;
                if (cs.suppor_wired_door_window_detector == 1)
                {
                    temp = cs.parse_str;
                    if (cs.generic == 161 && cs.specific == 2)
                    {
                        CharMatcher matcher = CharMatcher.inRange('0','9');
                        // Keeps only the ASCII digits, for example "x2131755y" becomes "2131755".
                        // If parse_str has no digits the result is empty, and Integer.valueOf
                        // throws NumberFormatException. A number that is not a real resource id
                        // makes getString throw Resources.NotFoundException.
                        String slot_number = matcher.retainFrom(cs.parse_str);
                        temp = getResources().getString(Integer.valueOf(slot_number));
                    }
                }
                else
                {
                    CharMatcher matcher = CharMatcher.inRange('0','9');
                    String slot_number = matcher.retainFrom(cs.parse_str);
                    temp = getResources().getString(Integer.valueOf(slot_number));
                }

                // The channel suffix is added to whatever text was chosen above, whether it is a
                // resource string or the raw parse_str. The suffix follows the same name rules as
                // the sensor cases.
                if (cs.cmd_class == 96 && temp != null)
                {
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            temp = temp + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")";
                        }
                        else
                        {
                            temp =temp + "#" + cs.parameters[0];
                        }
                    }
                    else
                    {
                        temp =temp + "#" + cs.parameters[0];
                    }
                }
                // If temp is null the TextView is set to null, which shows empty text.
                Device_Sensor.setText(temp);
            }
            break;
            case 129:
                if(cs.cmd_class == 96)
                {
                    // In the multi-channel case, IR controller devices get the literal "AV IR" in
                    // place of the extender resource string. Single-channel entries always use the
                    // resource string.
                    String deviceName=getResources().getString(R.string.avirextender);
                    if (DeviceUtil.isIRController(z_Data.device_type)) {
                        deviceName="AV IR";
                    }
                    if(Utility.byteToBit(cd.function_bits[3]).get(0))
                    {
                        if(z_Data.multi_channel_name.get((int) cs.parameters[0]) != null && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals("") && !z_Data.multi_channel_name.get((int) cs.parameters[0]).equals(String.valueOf(cs.parameters[0])) )
                        {
                            Device_Sensor.setText(deviceName  + "#" + cs.parameters[0]+ "\n(" + z_Data.multi_channel_name.get((int) cs.parameters[0])+ ")");
                        }
                        else
                        {
                            Device_Sensor.setText(deviceName+ "#" + cs.parameters[0]);
                        }
                    }
                    else
                    {
                        Device_Sensor.setText(deviceName+ "#" + cs.parameters[0]);
                    }
                }
                else
                {
                    Device_Sensor.setText(getResources().getString(R.string.avirextender));
                }
                break;
            case 132:

                    Device_Sensor.setText(getResources().getString(R.string.abus_gateway_name));

                break;
            case 133:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_mold_detector));
                break;
            case 134:
                // The door event text comes from parseDoorEvent. No channel suffix is added here.
                String stringValue = parseDoorEvent(cs);
                Device_Sensor.setText(stringValue);
                break;
            case 135:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_tilt));
                break;
            case 136:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_inactive_alarm));
                break;
            case 139:
                Device_Sensor.setText(getResources().getString(R.string.zwave_device_sound_switch));
                break;
            case 140:
                // Passes the resource id straight to TextView.setText(int), which looks the string
                // up itself. The result matches the getString form used elsewhere.
                Device_Sensor.setText(R.string.zwave_device_doorbell_button);
                break;

            default:
                break;

        }
        // Returns the same TextView it was given so callers can chain calls or inline the result.
        return Device_Sensor;
    }
}
