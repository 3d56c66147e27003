/*
 * Fills a scene list row's small ImageView and TextView with an icon and short value text that
 * picture either a scene's trigger or its first action. parseSceneEventIcon and
 * parseSceneActionIcon first reset both views. They then rebuild a ZwaveSceneAllInfoData.CmdStatus
 * from the first SceneCmdClass of the scene and pick an icon directly from room, camera or
 * schedule values. Device commands are handed to scene_icon_select, which walks a long ordered
 * chain of support_ flags and reads the stored device record from NewScenePageViewModel, with help
 * from checkIsSetPointThermostat, isSwitchOnSmoke, parseDoorEventImageSelect and
 * SceneControlforVariousDevice. Icon choices store the drawable id as the view tag in every case,
 * but the background is drawn only when the scene is not disabled.
 */
package com.cydenex.mCamView2.ScenePageUtils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.YaleDoorLockEventType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * Stateless holder of static helpers with no fields, so everything a call works on arrives as
 * arguments. Results are written straight into the given views rather than returned, and some
 * helpers also write back into the CmdStatus they receive.
 */
public class SceneIconViewCreater {

    //parse the 'if' part view
    public static void parseSceneEventIcon(ImageView image_event, TextView txt_value, SceneInfo item, NewScenePageViewModel model, String cameraUid) {
        // Draws the trigger side of a scene. Both views start hidden, with a transparent
        // background and no tag, so a scene that matches none of the cases below shows nothing.
        // image_event is never set VISIBLE in this method. txt_value becomes visible only in the
        // room-level branch or inside scene_icon_select. When the scene's disable flag is 1, the
        // transparent background stays but the tag still receives the drawable id that would have
        // been shown.
        image_event.setVisibility(View.GONE);
        txt_value.setVisibility(View.GONE);

        //set transparent image as the default icon
        image_event.setBackgroundResource(R.drawable.empty_icon);
        // Clearing the tag matters because the tag carries the chosen drawable id. Without this, a
        // view that already showed another scene would keep that scene's id whenever no case below
        // sets a new one.
        image_event.setTag(null);

        // A non-empty event list means a device, room or camera trigger; an empty one means the
        // scene runs on a schedule, handled by the final else branch. Only entry 0 of the event
        // list shapes the icon, even when the list holds more.
        if(item.getEvent_cmd_Status_list().size() > 0){
            ZwaveSceneAllInfoData.CmdStatus status = null;
            // A fresh ZwaveSceneAllInfoData turns the raw SceneCmdClass fields into a CmdStatus
            // carrying the support_ flags, live_str, scale_str and compare that the code below
            // reads. This call passes 0 as the last argument and the next lines read
            // event_cmd_Status_list. The action method passes 1 and reads action_cmd_Status_list,
            // so flag and list are kept paired.
            ZwaveSceneAllInfoData info = new ZwaveSceneAllInfoData();
            SceneCmdClass eventObj = item.getEvent_cmd_Status_list().get(0);
            info.create_event_action_obj(eventObj.getRoom_id(), eventObj.getNode_id(), eventObj.getAnd_or(), eventObj.getCamera_value(),
                    eventObj.getRemain_sec(), eventObj.getCompare(), eventObj.getTrigger_sec(), eventObj.getCmdLen(), eventObj.getCmd_class(),
                    eventObj.getCmd(), eventObj.getParameters(), 0);
            // status stays null when the list comes back empty. The room and device branches check
            // for null before reading it, while the camera branch needs only eventObj.
            if(info.event_cmd_Status_list.size() > 0)
                status = info.event_cmd_Status_list.get(0);

            //Room of related devices
            if(eventObj.getRoom_id() > 0 && eventObj.getNode_id() == 0){
                if (status != null) {
                    double currentTemperaturer = 0;
                    String live_str = status.live_str;
                    // Temperature readings are converted to the camera's chosen scale. A live_str
                    // that fails to parse leaves currentTemperaturer at 0, but live_str itself is
                    // then shown unchanged unless a unit conversion replaces it.
                    if(1 == status.support_temperature){
                        try {
                            currentTemperaturer = Double.parseDouble(live_str);
                        }catch (NumberFormatException e){}
                        // Example with a Celsius display and a reading of "77" whose scale_str is
                        // "°F": (77 - 32) * 5 / 9 = 25, so live_str becomes "25". A reading
                        // already in °C is shown exactly as received, decimals included. The scale
                        // comparison ignores case.
                        if(1 == model.getSelectedCameraInfo(cameraUid).getTemperature_scale_is_Celsius()){//c
                            if(item.getDisable() != 1)
                                image_event.setBackgroundResource(R.drawable.zwave_scene_list_room_c);
                            image_event.setTag(R.drawable.zwave_scene_list_room_c);
                            if(status.scale_str.equalsIgnoreCase("°F")){
                                currentTemperaturer = (currentTemperaturer - 32) * 5 / 9;
                                live_str = "" + (int) Math.round(currentTemperaturer);
                            }
                        }else {
                            if(item.getDisable() != 1)
                                image_event.setBackgroundResource(R.drawable.zwave_scene_list_room_f);
                            image_event.setTag(R.drawable.zwave_scene_list_room_f);
                            if(status.scale_str.equalsIgnoreCase("°C")){
                                // Example with a Fahrenheit display and "21.5" in °C: 21.5 * 1.8 +
                                // 32 = 70.7. Math.round and the int cast then give "71".
                                currentTemperaturer = currentTemperaturer*1.8 + 32;
                                live_str = "" + (int) Math.round(currentTemperaturer);
                            }
                        }
                        txt_value.setTextColor(image_event.getContext().getResources().getColor(R.color.white));
                        txt_value.setText(live_str);
                    }else if(1 == status.support_wall_controller){
                        if(item.getDisable() != 1)
                            image_event.setBackgroundResource(R.drawable.zwave_wall_controller);
                        image_event.setTag(R.drawable.zwave_wall_controller);
                        // The button number is written here, but the setText after the chain
                        // replaces it with the compare prefix plus live_str.
                        txt_value.setText(String.valueOf(status.cmd_on_off_status));
                    }else if(1 == status.support_setpoint_thermostat){
                        try {
                            // Parses status.live_str directly. The scale handling mirrors the
                            // temperature branch above, only with the thermostat icons.
                            currentTemperaturer = Double.parseDouble(status.live_str);
                        }catch (NumberFormatException e){}
                        if(1 == model.getSelectedCameraInfo(cameraUid).getTemperature_scale_is_Celsius()){//c
                            if(item.getDisable() != 1)
                                image_event.setBackgroundResource(R.drawable.thermostat_c_scene);
                            image_event.setTag(R.drawable.thermostat_c_scene);
                            if(status.scale_str.equalsIgnoreCase("°F")){
                                currentTemperaturer = (currentTemperaturer - 32) * 5 / 9;
                                live_str = "" + (int) Math.round(currentTemperaturer);
                            }
                        }else {
                            if(item.getDisable() != 1)
                                image_event.setBackgroundResource(R.drawable.thermostat_f_scene);
                            image_event.setTag(R.drawable.thermostat_f_scene);
                            if(status.scale_str.equalsIgnoreCase("°C")){
                                currentTemperaturer = currentTemperaturer*1.8 + 32;
                                live_str = "" + (int) Math.round(currentTemperaturer);
                            }
                        }
                        txt_value.setTextColor(image_event.getContext().getResources().getColor(R.color.white));
                        txt_value.setText(live_str);

                    }else if(1 == status.support_luminance){
                        // A "%" scale, compared case-insensitively, picks the percentage-style
                        // light icon; any other unit picks the lux icon. No value conversion
                        // happens for light readings.
                        if(status.scale_str.equalsIgnoreCase("%")){
                            if(item.getDisable() != 1)
                                image_event.setBackgroundResource(R.drawable.zwave_scene_list_room_lux);
                            image_event.setTag(R.drawable.zwave_scene_list_room_lux);
                        }else {
                            if(item.getDisable() != 1)
                                image_event.setBackgroundResource(R.drawable.zwave_scene_list_room_lux_lux);
                            image_event.setTag(R.drawable.zwave_scene_list_room_lux_lux);
                        }
                        txt_value.setTextColor(image_event.getContext().getResources().getColor(R.color.white));
                    }else if(1 == status.support_humidity){
                        if(item.getDisable() != 1)
                            image_event.setBackgroundResource(R.drawable.zwave_scene_list_room_hum);
                        image_event.setTag(R.drawable.zwave_scene_list_room_hum);
                        txt_value.setTextColor(image_event.getContext().getResources().getColor(R.color.white));
                    }

                    // Compare codes -1 and 255 are the signed and unsigned readings of the byte
                    // 0xFF, and both give the greater-than prefix. A code of 1 gives the less-than
                    // prefix, and any other value gives no prefix. Both prefix strings come from
                    // string resources, so their length depends on the locale.
                    String str_compare = "";
                    if(-1 == status.compare || 255 == status.compare)
                        str_compare = image_event.getContext().getResources().getString(R.string.big_than);
                    else if(1 == status.compare)
                        str_compare = image_event.getContext().getResources().getString(R.string.small_than);

                    txt_value.setText(str_compare + live_str);

                    // Text size shrinks with total length so the value fits on the icon: more than
                    // 5 characters gives 14, 4 or 5 gives 16, and up to 3 gives 26. For instance,
                    // live_str "25" with no prefix is 2 characters and gets 26, while "25.5" alone
                    // is 4 characters and gets 16.
                    int temperaturer_length = (str_compare + live_str).length();
                    if(temperaturer_length > 5)
                        txt_value.setTextSize(14);
                    else if(temperaturer_length >= 4)
                        txt_value.setTextSize(16);
                    else
                        txt_value.setTextSize(26);

                    // Bottom padding and top-left gravity place the value in the upper corner of
                    // the room icon. Apart from scene_icon_select, this is the only place in the
                    // event path that makes txt_value visible.
                    txt_value.setPadding(0, 0, 0, 15);
                    txt_value.setGravity(Gravity.TOP | Gravity.LEFT);
                    txt_value.setVisibility(View.VISIBLE);
                }
            }else if(eventObj.getCamera_value() > 0){//device

                // Camera triggers are keyed by camera_value. The values 4, 8, 16 and 1 each select
                // one drawable. Any other value leaves the transparent default, a null tag and
                // hidden text.
                switch (eventObj.getCamera_value()){
                    case 4:
                        if(item.getDisable() != 1)
                            image_event.setBackgroundResource(R.drawable.zwave_scene_list_sound);
                        image_event.setTag(R.drawable.zwave_scene_list_sound);
                        break;
                    case 8:
                        if(item.getDisable() != 1)
                            image_event.setBackgroundResource(R.drawable.zwave_scene_list_camera_pir);
                        image_event.setTag(R.drawable.zwave_scene_list_camera_pir);
                        break;
                    case 16:
                        if(item.getDisable() != 1)
                            image_event.setBackgroundResource(R.drawable.zwave_scene_list_temp);
                        image_event.setTag(R.drawable.zwave_scene_list_temp);
                        break;
                    case 1:
                        if(item.getDisable() != 1)
                            image_event.setBackgroundResource(R.drawable.zwave_scene_list_trigger);
                        image_event.setTag(R.drawable.zwave_scene_list_trigger);
                        break;
                }

            }else if (status != null) {

                // Device triggers go through the same chain the action side uses, with isEnabled
                // computed from the disable flag. scene_icon_select may write to status, for
                // example live_str or support_ flags, while it chooses the icon.
                scene_icon_select(status, image_event, txt_value, item, model, item.getDisable() != 1, cameraUid);

                // This runs after the normal icon is set. A trigger with cmd_class 38 on a device
                // whose stored record also lists a cmd_class 51 entry gets a replacement picture
                // when its on/off status is 0: the colorful-off background plus a mask tinted
                // black. Other status values keep the icon chosen by scene_icon_select, and
                // disabled scenes skip the block entirely.
                if(status.cmd_class == 38 && item.getDisable() != 1){
                    ZwaveAllInfoData device = model.getDeviceInfo(status.node_id, cameraUid);
                    if (device != null) {
                        boolean hasColor = false;
                        for (ZwaveAllInfoData.CmdStatus status_tmp : device.cmd_Status_list) {
                            if(status_tmp.cmd_class == 51) {
                                hasColor = true;
                                break;
                            }
                        }
                        if(hasColor){
                            switch (status.cmd_on_off_status){
                                case 0:
                                    image_event.setBackgroundResource(R.drawable.zwave_scene_list_colorful_off);

                                    // mutate() gives this drawable its own state, so the filter
                                    // does not tint other places that load the same mask resource.
                                    // LightingColorFilter multiplies each RGB channel by the first
                                    // color and adds the second. Multiplying by BLACK zeroes every
                                    // channel, so each pixel takes the added color, black here,
                                    // while alpha keeps the mask's shape. The result goes in as
                                    // the foreground over the background set just above.
                                    Drawable sourceImage_colorful = image_event.getContext().getResources().getDrawable(R.drawable.zwave_scene_list_colorful_mask);
                                    LightingColorFilter filter_colorful = new LightingColorFilter(Color.BLACK, Color.parseColor("#000000"));
                                    sourceImage_colorful.mutate(); // only change this instance, not all instances
                                    sourceImage_colorful.setColorFilter(filter_colorful);
                                    image_event.setImageDrawable(sourceImage_colorful);

                                    break;
                            }
                        }
                    }
                }
            }

        }
        else{//schedule
            // Schedule triggers are keyed by schedule_method: 4, 1, 8 and 2 each select one of the
            // small "when" drawables. Any other value leaves the transparent default with a null
            // tag and no text.
            switch (item.getSchedule_method()){
                case 4:
                    if(item.getDisable() != 1)
                        image_event.setBackgroundResource(R.drawable.zwave_scene_when_fixed_seleted_small);
                    image_event.setTag(R.drawable.zwave_scene_when_fixed_seleted_small);
                    break;
                case 1:
                    if(item.getDisable() != 1)
                        image_event.setBackgroundResource(R.drawable.zwave_scene_when_day_seleted_small);
                    image_event.setTag(R.drawable.zwave_scene_when_day_seleted_small);
                    break;
                case 8:
                    if(item.getDisable() != 1)
                        image_event.setBackgroundResource(R.drawable.zwave_scene_when_always_seleted_small);
                    image_event.setTag(R.drawable.zwave_scene_when_always_seleted_small);
                    break;
                case 2:
                    if(item.getDisable() != 1)
                        image_event.setBackgroundResource(R.drawable.zwave_scene_when_week_seleted_small);
                    image_event.setTag(R.drawable.zwave_scene_when_week_seleted_small);
                    break;
            }
        }
    }



    /**
     * Draws the action side of a scene. The reset at the top matches the event method, so an empty
     * action list leaves both views hidden, the background transparent and the tag null. Case
     * order matters: room or group first, then the sequencer marker, then camera actions, and only
     * then device commands through scene_icon_select.
     */
    public static void parseSceneActionIcon(ImageView image_action, TextView txt_value, SceneInfo item, NewScenePageViewModel model, String cameraUid) {
        image_action.setVisibility(View.GONE);
        txt_value.setVisibility(View.GONE);

        //set transparent image as the default icon
        image_action.setBackgroundResource(R.drawable.empty_icon);
        image_action.setTag(null);

        //parse the action part image and value
        if(item.getAction_cmd_Status_list().size() > 0){
            ZwaveSceneAllInfoData.CmdStatus status = null;
            ZwaveSceneAllInfoData info = new ZwaveSceneAllInfoData();
            // Only index 0 of the action list sets the icon here. The full list is read again only
            // by the multichannel fallback inside scene_icon_select.
            SceneCmdClass actionObj = item.getAction_cmd_Status_list().get(0);
            info.create_event_action_obj(actionObj.getRoom_id(), actionObj.getNode_id(), actionObj.getAnd_or(), actionObj.getCamera_value(),
                    actionObj.getRemain_sec(), actionObj.getCompare(), actionObj.getTrigger_sec(), actionObj.getCmdLen(), actionObj.getCmd_class(),
                    actionObj.getCmd(), actionObj.getParameters(), 1);
            if(info.action_cmd_Status_list.size() > 0)
                status = info.action_cmd_Status_list.get(0);

            //rooms or groups type
            if(actionObj.getRoom_id() > 0 && actionObj.getNode_id() == 0){
                // With a room id and node id 0, checkRoomIsExist decides between room and group.
                // An id the model knows as a room gets room icons, and any other id is drawn as a
                // group. The first parameter byte is the switch target: 0 picks the close icon,
                // and any other value, negative bytes included, picks open. getParameters() must
                // hold at least one byte here.
                if(model.checkRoomIsExist(actionObj.getRoom_id(), cameraUid)){//room
                    if(actionObj.getParameters()[0] == 0){
                        if(item.getDisable() != 1)
                            image_action.setBackgroundResource(R.drawable.zwave_scene_list_room_close);
                        image_action.setTag(R.drawable.zwave_scene_list_room_close);
                    }else{
                        if(item.getDisable() != 1)
                            image_action.setBackgroundResource(R.drawable.zwave_scene_list_room_open);
                        image_action.setTag(R.drawable.zwave_scene_list_room_open);
                    }
                }else{//group
                    if(actionObj.getParameters()[0] == 0){
                        if(item.getDisable() != 1)
                            image_action.setBackgroundResource(R.drawable.zwave_scene_list_group_close);
                        image_action.setTag(R.drawable.zwave_scene_list_group_close);
                    }else {
                        if(item.getDisable() != 1)
                            image_action.setBackgroundResource(R.drawable.zwave_scene_list_group_open);
                        image_action.setTag(R.drawable.zwave_scene_list_group_open);
                    }
                }
            }else if(isSequencerAction(actionObj)){
                if(item.getDisable() != 1)
                    image_action.setBackgroundResource(R.drawable.zwave_scene_sequencer_transparent);
                image_action.setTag(R.drawable.zwave_scene_sequencer_transparent);
            }else if(actionObj.getCamera_value() > 0){//device
                switch (actionObj.getCamera_value()){
                    case 0x01:
                        if(item.getDisable() != 1)
                            image_action.setBackgroundResource(R.drawable.zwave_scene_list_camera_sd);
                        image_action.setTag(R.drawable.zwave_scene_list_camera_sd);
                        break;
                    case 0x08:
                        if(item.getDisable() != 1)
                            image_action.setBackgroundResource(R.drawable.zwave_scene_list_camera_alarm);
                        image_action.setTag(R.drawable.zwave_scene_list_camera_alarm);
                        break;
                    case 0x20:
                        if(item.getDisable() != 1)
                            image_action.setBackgroundResource(R.drawable.zwave_scene_list_camera_partol);
                        image_action.setTag(R.drawable.zwave_scene_list_camera_partol);
                        break;
                    case 0x02:
                        if(item.getDisable() != 1)
                            image_action.setBackgroundResource(R.drawable.zwave_scene_list_camera_nas);
                        image_action.setTag(R.drawable.zwave_scene_list_camera_nas);
                        break;
                    case 0x04:
                        if(item.getDisable() != 1)
                            image_action.setBackgroundResource(R.drawable.zwave_scene_list_email);
                        image_action.setTag(R.drawable.zwave_scene_list_email);
                        break;
                    case 0x10:
                        if(item.getDisable() != 1)
                            image_action.setBackgroundResource(R.drawable.zwave_scene_list_camera_push);
                        image_action.setTag(R.drawable.zwave_scene_list_camera_push);
                        break;
                    case 0x40:
                        switch (actionObj.getCmd()){
                            case 0x01:
                                if(item.getDisable() != 1)
                                    image_action.setBackgroundResource(R.drawable.when_modehome_s_small);
                                image_action.setTag(R.drawable.when_modehome_s_small);
                                break;
                            case 0x02:
                                if(item.getDisable() != 1)
                                    image_action.setBackgroundResource(R.drawable.when_modesleep_s_small);
                                image_action.setTag(R.drawable.when_modesleep_s_small);
                                break;
                            case 0x04:
                                if(item.getDisable() != 1)
                                    image_action.setBackgroundResource(R.drawable.when_modeaway_s_small);
                                image_action.setTag(R.drawable.when_modeaway_s_small);
                                break;
                        }
                        break;
                }

            }else if(status != null){//device
                // For cmd_class 37 entries that claim both multilevel and plain switch support on
                // the gateway device type this class compares by ordinal (the special gateway type
                // below), the multilevel flag is set to -1. scene_icon_select then fails its
                // support_multilevel_switch > 0 test and reaches the later switch cases, where
                // that gateway type gets its own icon. The model must know node_id here, since
                // device_type is read from the returned record.
                if(status.cmd_class == 37
                        && status.support_multilevel_switch == 1 && status.support_switch == 1
                        && model.getDeviceInfo(status.node_id, cameraUid).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                    status.support_multilevel_switch = -1;
                }

                ZwaveAllInfoData zwaveAllInfoData = model.getDeviceInfo(status.node_id, cameraUid);

                // adjustSpecialDeviceInfo receives status together with the stored record before
                // the icon is chosen. scene_icon_select makes the same call again on the same
                // objects.
                SceneUtil.adjustSpecialDeviceInfo(status, zwaveAllInfoData);

                scene_icon_select(status, image_action, txt_value, item, model, item.getDisable() != 1, cameraUid);

                // Actions with cmd_class 143 that match none of the three parameter layouts
                // checked by SceneUtil are drawn as a colored bulb. The bulb is the off background
                // plus the mask tinted with the RGB value SceneUtil reads from the parameters.
                // Because the multiply color is black, each visible mask pixel becomes exactly
                // that color. The tag set by scene_icon_select is left unchanged.
                if(status.cmd_class == 143 && item.getDisable() != 1
                        && !SceneUtil.checkIsZXT310(status.parameters) && !SceneUtil.checkIsSoundSwitch(status.parameters) && !SceneUtil.checkConfioMultiChannel(status.parameters)){
                    image_action.setBackgroundResource(R.drawable.zwave_scene_list_colorful_off);

                    Drawable sourceImage_colorful = image_action.getContext().getResources().getDrawable(R.drawable.zwave_scene_list_colorful_mask);
                    LightingColorFilter filter_colorful = new LightingColorFilter(Color.BLACK, SceneUtil.checkRGBColorValue(status.parameters));
                    sourceImage_colorful.mutate(); // only change this instance, not all instances
                    sourceImage_colorful.setColorFilter(filter_colorful);
                    image_action.setImageDrawable(sourceImage_colorful);
                }
            }
        }

    }

    /**
     * Recognises the sequencer marker: room id 0xFF together with node id 0x01. Any other pairing,
     * such as room 0xFF with node 0x02, is not a sequencer.
     */
    private static boolean isSequencerAction(SceneCmdClass action) {
        if (action.getRoom_id() == 0xFF && action.getNode_id() == 0x01) {
            return true;
        }
        return false;
    }



    /**
     * Acts only for a cmd_class 67 status. It copies support_setpoint_thermostat and
     * support_thermostat from the first cmd_class 67 entry of the stored device record onto the
     * scene status. If the device has no such entry, status is left as it was. The model must
     * return a record for node_id, since its list is iterated directly.
     */
    private static void checkIsSetPointThermostat(NewScenePageViewModel model, int node_id, ZwaveSceneAllInfoData.CmdStatus status, String cameraUid) {
        if (status.cmd_class == 67) {
            ZwaveAllInfoData device = model.getDeviceInfo(node_id, cameraUid);
            for (ZwaveAllInfoData.CmdStatus status_tmp : device.cmd_Status_list) {
                if (status_tmp.cmd_class == 67) {
                    status.support_setpoint_thermostat = status_tmp.support_setpoint_thermostat;
                    status.support_thermostat = status_tmp.support_thermostat;
                    break;
                }
            }
        }
    }

    /**
     * Central icon chooser for one device command. It first brings status in line with the stored
     * device (thermostat flags and special-device adjustments), then tests support_ flags in a
     * fixed order where the first match wins. For example, a status with both support_smoke and
     * support_switch set gets the smoke icon. Some branches also write text and make txt_value
     * visible, and the shared text-size rule at the bottom runs after every branch.
     */
    private static void scene_icon_select(ZwaveSceneAllInfoData.CmdStatus status, ImageView img_scene, TextView txt_value,
                                          SceneInfo item, NewScenePageViewModel model, boolean isEnabled, String cameraUid) {

        img_scene.setClickable(false);
        int cmd_on_off_status = status.cmd_on_off_status;
        // str_compare starts empty, so branches without a compare code add no prefix. str_live is
        // null until a branch fills it.
        String str_compare = "", str_live = null;

        // Must run before the chain. The temperature and thermostat branches below test
        // support_setpoint_thermostat for -1 and 1, and for a cmd_class 67 status those values
        // come from the device record copied here.
        checkIsSetPointThermostat(model, status.node_id, status, cameraUid);
        ZwaveAllInfoData info = model.getDeviceInfo(status.node_id, cameraUid);
        SceneUtil.adjustSpecialDeviceInfo(status, info);

        // Binary sensors like this one follow one pattern: a cmd_on_off_status of exactly 1 picks
        // the active icon, and any other value, 255 included, picks the idle one.
        if (1 == status.support_smoke) {
            if (1 == status.cmd_on_off_status) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_smoke_on);
                img_scene.setTag(R.drawable.zwave_scene_list_smoke_on);
            } else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_smoke_off);
                img_scene.setTag(R.drawable.zwave_scene_list_smoke_off);
            }
        } else if (1 == status.support_motion) {
            if (1 == status.cmd_on_off_status) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_trigger);
                img_scene.setTag(R.drawable.zwave_scene_list_trigger);
            }
            else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_motion_normal);
                img_scene.setTag(R.drawable.zwave_scene_list_motion_normal);
            }
        } else if (1 == status.support_doorbell_click_alarm) {
            if (1 == status.cmd_on_off_status) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_doorbell_trigger);
                img_scene.setTag(R.drawable.zwave_scene_list_doorbell_trigger);
            }
            else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_doorbell_idle);
                img_scene.setTag(R.drawable.zwave_scene_list_doorbell_idle);
            }
        } else if (1 == status.support_notification_v4) {
            ZwaveAllInfoData device = model.getDeviceInfo(status.node_id, cameraUid);
            if (device != null && DeviceUtil.isYaleDevice(device.manufacturerId)) {
                parseDoorEventImageSelect(DeviceUtil.parseYaleEventTypes(status.parameters), img_scene, isEnabled);
            }
        } else if (1 == status.support_avir_extender) {
            if (isEnabled)
                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_avir_extender);
            img_scene.setTag(R.drawable.zwave_scene_list_avir_extender);
        }else if (1 == status.support_sound_switch) {
            if (isEnabled)
                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_sound_switch);
            img_scene.setTag(R.drawable.zwave_scene_list_sound_switch);
        } else if (1 == status.support_inactive_alarm) {
            // Here any positive status counts as active, unlike the branches above that need
            // exactly 1.
            if (status.cmd_on_off_status > 0) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.panic_on_scene);
                img_scene.setTag(R.drawable.zwave_scene_list_ness_inactive_off);
            } else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.panic_off_scene);
                img_scene.setTag(R.drawable.zwave_scene_list_ness_inactive_on);
            }
        } else if (1 == status.support_general_purpose) {
            // Searches the stored device record for a cmd_class 48 entry with mold detection above
            // 0. Only then is a mold icon chosen, with any non-zero status counting as on. The
            // loop stops at the first such entry, and a device without one keeps the default icon.
            ZwaveAllInfoData device = model.getDeviceInfo(status.node_id, cameraUid);
            if (device != null) {
                for (ZwaveAllInfoData.CmdStatus cmd_status : device.cmd_Status_list) {
                    if (cmd_status.cmd_class == 48) {
                        if (cmd_status.support_mold_detection > 0) {
                            if (status.cmd_on_off_status != 0) {
                                if (isEnabled)
                                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_mold_on);
                                img_scene.setTag(R.drawable.zwave_scene_list_mold_on);
                            } else {
                                if (isEnabled)
                                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_mold_off);
                                img_scene.setTag(R.drawable.zwave_scene_list_mold_off);
                            }
                            break;
                        }
                    }
                }
            }
        } else if (1 == status.support_tilt_detection) {
            if (status.cmd_on_off_status != 0) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_tilt_on);
                img_scene.setTag(R.drawable.zwave_scene_list_tilt_on);
            } else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_tilt_off);
                img_scene.setTag(R.drawable.zwave_scene_list_tilt_off);
            }
        } else if (1 == status.support_window_door) {
            if (1 == status.cmd_on_off_status) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_window_open);
                img_scene.setTag(R.drawable.zwave_scene_list_window_open);
            }
            else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_window_close);
                img_scene.setTag(R.drawable.zwave_scene_list_window_close);
            }
        }
        else if (1 == status.support_ch4) {
            if(-1 == status.compare || 255 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.big_than);
            else if(1 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.small_than);

            if (isEnabled)
                img_scene.setBackgroundResource(R.drawable.mol_scene);
            img_scene.setTag(R.drawable.mol_scene);
            // Shows the compare prefix plus the raw live_str beside the icon. Right padding is 60,
            // narrowed to 55 when live_str has exactly 3 characters. live_str must be non-null
            // here, because its length is read.
            str_live = status.live_str;
            txt_value.setPadding(0, 0, 60, 0);

            if (3 == str_live.length()) {
                txt_value.setPadding(0, 0, 55, 0);
            }

            txt_value.setText(str_compare + str_live);
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(R.color.white));
            txt_value.setVisibility(View.VISIBLE);

        } else if (1 == status.support_luminance) {
            str_live = status.live_str;
            if(-1 == status.compare || 255 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.big_than);
            else if(1 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.small_than);

            if (status.scale_str.equalsIgnoreCase("%")) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_lux);
                img_scene.setTag(R.drawable.zwave_scene_list_lux);
            } else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.luxts);
                img_scene.setTag(R.drawable.luxts);
            }
            txt_value.setText(str_compare + str_live);
            // These sizes depend on the length of live_str alone: 18 above 4 characters, 20 at
            // exactly 4, 26 below. The size rule at the end of the method runs afterwards and sets
            // 18 or 15 from the full text, so that later rule decides what is shown.
            if (str_live.length() > 4)
                txt_value.setTextSize(18);
            else if (str_live.length() == 4)
                txt_value.setTextSize(20);
            else
                txt_value.setTextSize(26);

            txt_value.setTextColor(txt_value.getContext().getResources().getColor(R.color.white));
            txt_value.setVisibility(View.VISIBLE);

        } else if (1 == status.support_temperature && -1 == status.support_setpoint_thermostat) {
            double currentTemperaturer = 0;
            if(status.live_str != null)
                try {
                    currentTemperaturer = Double.parseDouble(status.live_str);
                }catch (NumberFormatException e){}
            if (1 == model.getSelectedCameraInfo(cameraUid).getTemperature_scale_is_Celsius()) {//c
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_temperature_c);
                img_scene.setTag(R.drawable.zwave_scene_list_temperature_c);
                if(status.scale_str.equalsIgnoreCase("°F"))
                    str_live = new Integer((int) Math.round(((currentTemperaturer-32)*5)/9)).toString();
                else
                    str_live = String.valueOf(Math.round(currentTemperaturer));
            } else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_temperature_f);
                img_scene.setTag(R.drawable.zwave_scene_list_temperature_f);

                if(status.scale_str.equalsIgnoreCase("°C"))
                    str_live = new Integer((int) Math.round(((currentTemperaturer*9)/5)+32)).toString();
                else
                    str_live = String.valueOf(Math.round(currentTemperaturer));
            }

            if(-1 == status.compare || 255 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.big_than);
            else if(1 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.small_than);

            txt_value.setText(str_compare + str_live);
            txt_value.setPadding(0, 0, 40, 0);
            txt_value.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(R.color.white));
            txt_value.setVisibility(View.VISIBLE);

        }else if(1 == status.support_multilevel_sensor){
            if(-1 == status.compare || 255 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.big_than);
            else if(1 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.small_than);

            str_live = status.live_str;
            str_compare = str_compare + str_live + "\n";

            String scale_str = " " + status.scale_str;
            if (isEnabled)
                img_scene.setBackgroundResource(R.drawable.transparent);
            img_scene.setTag(R.drawable.transparent);

            CharSequence text_smail = TextUtils.concat(str_compare, Html.fromHtml("<font face=\"arial\">" + scale_str));

            txt_value.setText(text_smail);
            txt_value.setPadding(0, 0, 40, 0);
            txt_value.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(R.color.white));
            txt_value.setVisibility(View.VISIBLE);

        }else if(1 == status.support_setpoint_thermostat && 1 == status.support_temperature){
            double currentTemperaturer = 0;
            try {
                currentTemperaturer = Double.parseDouble(status.live_str);
            }catch (NumberFormatException e){}
            if (1 == model.getSelectedCameraInfo(cameraUid).getTemperature_scale_is_Celsius()) {//c
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.thermostat_c_scene);
                img_scene.setTag(R.drawable.thermostat_c_scene);
                if(status.scale_str.equalsIgnoreCase("°F"))
                    str_live = new Integer((int) Math.round(((currentTemperaturer-32)*5)/9)).toString();
                else
                    str_live = String.valueOf(Math.round(currentTemperaturer));
            }else{
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.thermostat_f_scene);
                img_scene.setTag(R.drawable.thermostat_f_scene);
                if(status.scale_str.equalsIgnoreCase("°C"))
                    str_live = new Integer((int) Math.round(((currentTemperaturer*9)/5)+32)).toString();
                else
                    str_live = String.valueOf(Math.round(currentTemperaturer));
            }

            txt_value.setPadding(0, 0, 35, 0);
            txt_value.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            txt_value.setText(str_live);
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(android.R.color.white));
            txt_value.setVisibility(View.VISIBLE);
        }else if(1 == status.support_scene_control){
            // For scene-capable devices, the scene number sits in a different parameter byte
            // depending on the device's first scene-control entry (cmd_class 91, 43 or 148). The
            // number is written into status.live_str, parsed back to an int and passed to
            // SceneControlforVariousDevice, which sets both icon and text.
            if(isSceneControl(status.cmd_class)){

                ZwaveAllInfoData cmdStatus = model.getDeviceInfo(status.node_id, cameraUid);
                // Work continues only when the model's record carries the same node_id as the
                // status. Otherwise the icon is left untouched.
                if(cmdStatus.node_id == status.node_id){
                    //first scene control entry of the device
                    ZwaveAllInfoData.CmdStatus sceneStatus = null;
                    Iterator<ZwaveAllInfoData.CmdStatus> iterator_cmd_status = cmdStatus.cmd_Status_list.iterator();
                    while (iterator_cmd_status.hasNext()){
                        ZwaveAllInfoData.CmdStatus cmdStatus1 = iterator_cmd_status.next();
                        if (isSceneControl(cmdStatus1.cmd_class)) {
                            sceneStatus = cmdStatus1;
                            break;
                        }
                    }
                    if(sceneStatus != null){
                        // The scene number is read from a byte chosen by class and type. Class 148
                        // reads parameters[5]. Type 2 keeps the low three bits of parameters[1],
                        // so 0x0A gives 2. Type 8 reads parameters[2] and adds 8 when
                        // parameters[1] is 0x03: parameters[2] = 2 gives 10, later shown as "2x2".
                        // Class 43 reads parameters[0], and anything else reads parameters[2]. The
                        // & 0xFF mask reads bytes as 0 to 255 instead of negative values.
                        if (sceneStatus.cmd_class == 148) {
                            status.live_str = String.valueOf(status.parameters[5] & 0xFF);
                        }else if(sceneStatus.support_scene_control == 2){
                            status.live_str = String.valueOf(status.parameters[1] & 0x07);
                        }else if(sceneStatus.support_scene_control == 8){
                            if(status.parameters[1] == 0x03)
                                status.live_str = String.valueOf((status.parameters[2] & 0xFF) + 8);
                            else
                                status.live_str = String.valueOf(status.parameters[2] & 0xFF);
                        }else if(sceneStatus.support_scene_control == 12){
                            // A zero in parameters[2] means scene 0. Otherwise the low three bits
                            // of sceneStatus.parameters[1], taken from the stored device entry and
                            // not from this status, map 0, 3, 4, 5 and 6 to 1 through 5. Other bit
                            // values leave live_str as it was.
                            if(status.parameters[2] == 0){
                                status.live_str = String.valueOf(0);
                            }
                            else{
                                switch (sceneStatus.parameters[1] & 0x07){
                                    case 0x00:
                                        status.live_str = String.valueOf(1);
                                        break;
                                    case 0x03:
                                        status.live_str = String.valueOf(2);
                                        break;
                                    case 0x04:
                                        status.live_str = String.valueOf(3);
                                        break;
                                    case 0x05:
                                        status.live_str = String.valueOf(4);
                                        break;
                                    case 0x06:
                                        status.live_str = String.valueOf(5);
                                        break;
                                }
                            }
                        }else if(status.cmd_class == 43){
                            status.live_str = String.valueOf(status.parameters[0] & 0xFF);
                        }else{
                            status.live_str = String.valueOf(status.parameters[2] & 0xFF);
                        }
                        // Integer.valueOf parses the string built above back into an int.
                        // isGraphicSceneCOntrol, applied to the manufacturerId, decides whether
                        // the number is shown as a graphic string instead of digits.
                        int scene_value = Integer.valueOf(status.live_str);
                        boolean isConvertGraphic = DeviceUtil.isGraphicSceneCOntrol(cmdStatus.manufacturerId);
                        SceneControlforVariousDevice(cmdStatus.device_type, status.parameters, sceneStatus.support_scene_control, scene_value, img_scene, txt_value, isConvertGraphic, isEnabled);
                        txt_value.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else if(1 == status.support_humidity){
            if (isEnabled)
                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_humidity);
            img_scene.setTag(R.drawable.zwave_scene_list_humidity);
            // Humidity shows the compare prefix plus live_str beside the humidity icon, with no
            // unit conversion.
            str_live = status.live_str;

            if(-1 == status.compare || 255 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.big_than);
            else if(1 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.small_than);
            txt_value.setText(str_compare + str_live);
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(R.color.white));
            txt_value.setVisibility(View.VISIBLE);
        } else if (1 == status.support_ch4) {
            if (isEnabled)
                img_scene.setBackgroundResource(R.drawable.zwave_battery_100_info);
            img_scene.setTag(R.drawable.zwave_battery_100_info);
            str_live = status.compare + "";
            img_scene.setPadding(0, (int)10, (int)90, 0);

            if (3 == str_live.length()) {
                img_scene.setPadding(0, 0, 55, 0);
            }

            CharSequence text = TextUtils.concat(str_live, Html.fromHtml(
                    "<font face=\"arial\"><big></big>"));
            txt_value.setText(text);
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(R.color.white));
            txt_value.setVisibility(View.VISIBLE);

        }else if (1 == status.support_battery) {
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(R.color.white));
            // The battery level text is the compare prefix plus live_str, shown beside the
            // electric icon.
            str_live = status.live_str;

            if(-1 == status.compare || 255 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.big_than);
            else if(1 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.small_than);

            txt_value.setText(str_compare + str_live);
            txt_value.setVisibility(View.VISIBLE);
            if (isEnabled)
                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_electric);
            img_scene.setTag(R.drawable.zwave_scene_list_electric);

        } else if (1 == status.support_alarm && status.isControllble == 0) {
            // A non-controllable alarm sensor shows the alarm-on icon only for a status of exactly
            // 1, and the buzzer icon otherwise. Controllable alarms reach the later isControllble
            // == 1 branches instead.
            if (1 == status.cmd_on_off_status) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                img_scene.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
            } else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.scene_buzzer_d);
                img_scene.setTag(R.drawable.scene_buzzer_d);
            }

        } else if (1 == status.support_co) {
            if (1 == status.cmd_on_off_status) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.scene_co_on);
                img_scene.setTag(R.drawable.scene_co_on);
            } else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.scene_co_off);
                img_scene.setTag(R.drawable.scene_co_off);
            }

        } else if ((1 == status.support_co2) || (1 == status.support_heat)) {
            // no icon for these sensors
        } else if ((1 == status.support_water)) {
            // Water sensors show the flooded icon for status 1 and the unflooded icon for anything
            // else.
            if (1 == status.cmd_on_off_status) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_flooded);
                img_scene.setTag(R.drawable.zwave_scene_list_flooded);
            } else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_unflooded);
                img_scene.setTag(R.drawable.zwave_scene_list_unflooded);
            }

        } else if ((1 == status.support_freeze)) {
            // no icon for freeze sensors
        } else if(1 == status.support_tamper){
            if (1 == status.cmd_on_off_status) {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.tamper_on_scene);
                img_scene.setTag(R.drawable.tamper_on_scene);
            } else {
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.tamper_off_scene);
                img_scene.setTag(R.drawable.tamper_off_scene);
            }
        }else if (1 == status.support_multichannal_switch) {
            // parameters[2] holds the channel's command class. A value of 38 gets dimmer or
            // fan-controller icons. Anything else gets wall-switch icons, or detector icons when
            // DeviceUtil accepts the manufacturerId as that detector maker. These first picks are
            // the off state, and the checks below may replace them with on icons.
            ZwaveAllInfoData zwaveAllInfoData = model.getDeviceInfo(status.node_id, cameraUid);
            boolean is4Channel = DeviceUtil.isConfio4Channel(zwaveAllInfoData);
            boolean isNESSDetector = DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId);
            if ((status.parameters[2] & 0xFF) == 38) {
                if (zwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_fan_controller_off);
                    img_scene.setTag(R.drawable.zwave_scene_list_fan_controller_off);
                }else {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_off);
                    img_scene.setTag(R.drawable.zwave_scene_list_dimmer_off);
                }
            } else {
                if (isNESSDetector) {
                    if (DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)) {
                        if (isEnabled)
                            img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ness_multichannel_on);
                        img_scene.setTag(R.drawable.zwave_scene_list_ness_multichannel_on);
                    }
                    else {
                        if (isEnabled)
                            img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ness_d16);
                        img_scene.setTag(R.drawable.zwave_scene_list_ness_d16);
                    }
                }
                else {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_off);
                    img_scene.setTag(R.drawable.zwave_scene_list_wall_off);
                }
            }

            // When parameters[3] is 0x03 and parameters[4], read unsigned, is above 0, the on icon
            // replaces the off one. Example: parameters[4] = (byte) 0xFF reads as 255 and counts
            // as on.
            if (status.parameters[3] == 0x03) {
                if ((status.parameters[4] & 0xFF) > 0) {
                    if ((status.parameters[2] & 0xFF) == 38) {
                        if (zwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_fan_controller_on);
                            img_scene.setTag(R.drawable.zwave_scene_list_fan_controller_on);
                        } else {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                            img_scene.setTag(R.drawable.zwave_scene_list_dimmer_on);
                        }
                    } else {
                        if (isNESSDetector) {
                            if (DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)) {
                                if(isEnabled)
                                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ness_multichannel_off);
                                img_scene.setTag(R.drawable.zwave_scene_list_ness_multichannel_off);
                            }
                            else {
                                if(isEnabled)
                                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ness_d16);
                                img_scene.setTag(R.drawable.zwave_scene_list_ness_d16);
                            }
                        }
                        else {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                            img_scene.setTag(R.drawable.zwave_scene_list_wall_on);
                        }
                    }
                }
            }
            else if(status.cmd_class == 143 && SceneUtil.checkConfioMultiChannel(status.parameters)){
                // For this cmd_class 143 layout, SceneUtil reports whether the channel is a binary
                // switch and whether it is powered. Those two answers pick among the wall,
                // fan-controller and dimmer icons, in their on or off forms.
                boolean isBinaryOnOff = SceneUtil.checkIsSwitchBinary(status.parameters);
                boolean isPowerOn = SceneUtil.checkMultiChannelIsPowerOn(status.parameters, zwaveAllInfoData);
                if(isPowerOn){
                    if(isBinaryOnOff){
                        if (isEnabled)
                            img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                        img_scene.setTag(R.drawable.zwave_scene_list_wall_on);
                    }
                    else{
                        if (zwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_fan_controller_on);
                            img_scene.setTag(R.drawable.zwave_scene_list_fan_controller_on);
                        } else {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                            img_scene.setTag(R.drawable.zwave_scene_list_dimmer_on);
                        }
                    }
                }else {
                    if (isBinaryOnOff) {
                        if (isEnabled)
                            img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_off);
                        img_scene.setTag(R.drawable.zwave_scene_list_wall_off);
                    }
                    else{
                        if (zwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_fan_controller_off);
                            img_scene.setTag(R.drawable.zwave_scene_list_fan_controller_off);
                        } else {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_off);
                            img_scene.setTag(R.drawable.zwave_scene_list_dimmer_off);
                        }
                    }
                }
            }
            else if(status.cmd == 153){
                // The parameters are read as byte 0 for the channel command class, byte 1 for the
                // channel count, then one channel id and level pair per channel. Example {38, 2,
                // 1, 0, 2, 50}: the dimmer class starts as off, channel 1 at level 0 is passed
                // over, and channel 2 at level 50 switches to dimmer-on and stops the loop.
                // ByteBuffer.get throws BufferUnderflowException when the array is shorter than 2
                // + 2 * count bytes.
                ByteBuffer byteBuffer = ByteBuffer.wrap(status.parameters);
                int channel_class = byteBuffer.get() & 0xFF;
                int channel_number = byteBuffer.get() & 0xFF;
                if (channel_class == 38) {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_off);
                    img_scene.setTag(R.drawable.zwave_scene_list_dimmer_off);
                } else {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_off);
                    img_scene.setTag(R.drawable.zwave_scene_list_wall_off);
                }

                for (int i = 0; i < channel_number; i++) {
                    byte tmp_channel_id = byteBuffer.get();
                    int channelId = tmp_channel_id & 0xFF;
                    int tmp_level = byteBuffer.get() & 0xFF;
                    // On a four-channel device, bit (channelId - 1) of extensionChannelNumbers
                    // tells whether the channel exists, and levels of absent channels are ignored.
                    // Example: extensionChannelNumbers 0b0101 with channelId 2 tests bit 1, which
                    // is 0, so that pair is skipped even at a high level.
                    if (is4Channel  && ((zwaveAllInfoData.extensionChannelNumbers >> ((int)(channelId)-1)) & 0x01) == 0x0) {
                        // channel not present on the device
                    }else {
                        if (tmp_level > 0) {
                            if (channel_class == 38) {
                                if (isEnabled)
                                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                                img_scene.setTag(R.drawable.zwave_scene_list_dimmer_on);
                            } else {
                                if (isEnabled)
                                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                                img_scene.setTag(R.drawable.zwave_scene_list_wall_on);
                            }
                            break;
                        }
                    }
                }
                // The detector icon is applied last, so it wins over any on or off icon chosen
                // above in this path.
                if (isNESSDetector) {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ness_d16);
                    img_scene.setTag(R.drawable.zwave_scene_list_ness_d16);
                }
            }
            else {
                // With several actions in the scene, a matching entry needs the same node,
                // cmd_class 96, and a parameters[4] that is either negative as a signed byte (0x80
                // to 0xFF) or exactly 99. Each matching entry sets an on icon chosen by its
                // parameters[2]. There is no break, so the last matching entry decides. Entries
                // that do not match leave the earlier off icon in place.
                if (item.getAction_cmd_Status_list().size() > 1) {
                    Iterator<SceneCmdClass> iterator_cmd_status = item.getAction_cmd_Status_list().iterator();
                    while (iterator_cmd_status.hasNext()) {
                        SceneCmdClass cmdStatus_tmp = iterator_cmd_status.next();
                        if (status.node_id == cmdStatus_tmp.getNode_id() && ((cmdStatus_tmp.getParameters()[4] < 0) || (cmdStatus_tmp.getParameters()[4] == 99)) && cmdStatus_tmp.getCmd_class() == 96) {
                            if ((cmdStatus_tmp.getParameters()[2] & 0xFF) == 38) {
                                if (isEnabled)
                                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                                img_scene.setTag(R.drawable.zwave_scene_list_dimmer_on);
                            } else {
                                if (isEnabled)
                                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                                img_scene.setTag(R.drawable.zwave_scene_list_wall_on);
                            }
                        }
                    }
                }else if ((status.parameters[2] & 0xFF) == 38) {
                    // With a single action, the dimmer or wall icon switches to on only when
                    // parameters[4] is negative as a signed byte, for example 0xFF.
                    if (status.parameters[4] < 0) {
                        if (isEnabled)
                            img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                        img_scene.setTag(R.drawable.zwave_scene_list_dimmer_on);
                    }
                } else {
                    if (status.parameters[4] < 0) {
                        if (isEnabled)
                            img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                        img_scene.setTag(R.drawable.zwave_scene_list_wall_on);
                    }
                }
                if (isNESSDetector) {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ness_d16);
                    img_scene.setTag(R.drawable.zwave_scene_list_ness_d16);
                }
            }

        }
        else if (1 == status.support_aux || 1 == status.support_tilt || 1 == status.support_glass_break) {
            // no icon for these sensors
        }else if(1 == status.support_curtain){
            // Any positive status shows the open-curtain icon; 0 or a negative value shows it
            // closed.
            if(cmd_on_off_status > 0){
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_curtain_open);
                img_scene.setTag(R.drawable.zwave_scene_list_curtain_open);
            }else{
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_curtain_close);
                img_scene.setTag(R.drawable.zwave_scene_list_curtain_close);
            }

        } else if (1 == status.isControllble && 1 == status.support_alarm && 1 == status.support_buzzer && 1 == status.support_multilevel_switch) {
            // A controllable alarm that is also a buzzer and a multilevel switch is drawn as a
            // dimmer if any entry of the device has support_multilevel_switch exactly 10, and as
            // an alarm otherwise. In both cases a positive status means on.
            boolean b_dimmer = false;

            ZwaveAllInfoData cmdStatus = model.getDeviceInfo(status.node_id, cameraUid);
            Iterator<ZwaveAllInfoData.CmdStatus> iterator_cmd_status = cmdStatus.cmd_Status_list.iterator();
            while (iterator_cmd_status.hasNext()) {
                ZwaveAllInfoData.CmdStatus cmdStatus1 = iterator_cmd_status.next();
                if (10 == cmdStatus1.support_multilevel_switch) {
                    b_dimmer = true;
                    break;
                }
            }

            if (b_dimmer) {
                if (cmd_on_off_status > 0) {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                    img_scene.setTag(R.drawable.zwave_scene_list_dimmer_on);
                }
                else {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_off);
                    img_scene.setTag(R.drawable.zwave_scene_list_dimmer_off);
                }
            }
            else {
                if (cmd_on_off_status > 0) {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                    img_scene.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
                }
                else {
                    if (isEnabled)
                        img_scene.setBackgroundResource(R.drawable.scene_buzzer_d);
                    img_scene.setTag(R.drawable.scene_buzzer_d);
                }

            }
        } else if (1 == status.isControllble && 1 == status.support_alarm) {
            // Other controllable alarms show the alarm-on icon for a positive status and the
            // buzzer icon otherwise.
            if (cmd_on_off_status > 0) {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                img_scene.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
            }
            else {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.scene_buzzer_d);
                img_scene.setTag(R.drawable.scene_buzzer_d);
            }

        } else if ((1 == status.support_switch) && (1 == status.support_alarm) && (status.isControllble == 0)) {
            if ( 1 == cmd_on_off_status) {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                img_scene.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
            }
            else {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.scene_buzzer_d);
                img_scene.setTag(R.drawable.scene_buzzer_d);
            }

        } else if (1 == status.support_garage) {
            // Garage doors show the open icon for status 1 and the closed icon for any other
            // value.
            if ( 1 == cmd_on_off_status) {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.garage_door_open_scene);
                img_scene.setTag(R.drawable.garage_door_open_scene);
            }
            else {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.garage_door_close_scene);
                img_scene.setTag(R.drawable.garage_door_close_scene);
            }
        } else if (1 == status.support_switch) {
            // Plain switches split further, in order: wall switch, color light, multilevel switch,
            // garage relay, ordinary plug or outlet, and finally a smoke-linked switch.
            // isSwitchOnSmoke is evaluated only when the earlier tests fail, and it changes status
            // whenever it returns true.
            boolean is_color = false;
            // A sensor_type_value of 4 marks a color light, which takes the colorful icons unless
            // the wall-switch flag matched first.
            if (4 == status.sensor_type_value) {
                is_color = true;
            }
            if(1 == status.support_wall_switch){
                ZwaveAllInfoData zaid = model.getDeviceInfo(status.node_id, cameraUid);
                int index = 0;
                // The loop tests only the device's support_other_type, not the list entry. So
                // index ends at 0 when that flag is 1 and the list is non-empty, and otherwise
                // runs to the list size, which becomes -1 below. In effect, wall icons appear for
                // support_other_type 1 with a non-empty list, and water-valve icons appear
                // otherwise.
                for(; index < zaid.cmd_Status_list.size(); index++){
                    if(zaid.support_other_type == 1)
                        break;
                }
                if (index >= zaid.cmd_Status_list.size())
                    index = -1;
                if (index > -1) {
                    if(cmd_on_off_status > 0){
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                        img_scene.setTag(R.drawable.zwave_scene_list_wall_on);
                    }
                    else{
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_off);
                        img_scene.setTag(R.drawable.zwave_scene_list_wall_off);
                    }
                }else {
                    if(cmd_on_off_status > 0){
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.water_valve_on_scene);
                        img_scene.setTag(R.drawable.water_valve_on_scene);
                    }
                    else{
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.water_valve_off_scene);
                        img_scene.setTag(R.drawable.water_valve_off_scene);
                    }
                }

            }else if (is_color) {
                boolean isOn = cmd_on_off_status > 0;
                if (isOn) {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_colorful);
                    img_scene.setTag(R.drawable.zwave_scene_list_colorful);
                } else {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_colorful_off);
                    img_scene.setTag(R.drawable.zwave_scene_list_colorful_off);
                }
            } else if (status.support_multilevel_switch > 0) {
                boolean b_dimmer = false;
                ZwaveAllInfoData cmdStatus = model.getDeviceInfo(status.node_id, cameraUid);
                // Outside the special gateway type, the test looks for any stored entry with a
                // positive multilevel flag while the device's basic value is 3. When that holds,
                // the power-plug icons are used; otherwise the dimmer icons are. Because basic is
                // a device field, the test reduces to basic == 3 with at least one multilevel
                // entry.
                if(cmdStatus.device_type.ordinal() != AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                    Iterator<ZwaveAllInfoData.CmdStatus> iterator_cmd_status = cmdStatus.cmd_Status_list.iterator();
                    while (iterator_cmd_status.hasNext()) {
                        ZwaveAllInfoData.CmdStatus cmdStatus1 = iterator_cmd_status.next();
                        if (cmdStatus1.support_multilevel_switch > 0 && cmdStatus.basic == 3) {
                            b_dimmer = true;
                            break;
                        }
                    }

                    if (b_dimmer) {
                        if (status.cmd_on_off_status > 0) {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_power_plug_on);
                            img_scene.setTag(R.drawable.zwave_scene_list_power_plug_on);
                        } else {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_power_plug_off);
                            img_scene.setTag(R.drawable.zwave_scene_list_power_plug_off);
                        }
                    } else {
                        if (status.cmd_on_off_status > 0) {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_on);
                            img_scene.setTag(R.drawable.zwave_scene_list_dimmer_on);
                        }
                        else {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_dimmer_off);
                            img_scene.setTag(R.drawable.zwave_scene_list_dimmer_off);
                        }

                    }
                } else {
                    // For the special gateway type the status is an arming state: 0 is disarm, 1
                    // arm and 2 part arm, and any other value falls back to the disarm icon.
                    switch (status.cmd_on_off_status) {
                        case 0:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                            img_scene.setTag(R.drawable.abus_gateway_icon_disarm);
                            break;
                        case 1:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.abus_gateway_icon_arm);
                            img_scene.setTag(R.drawable.abus_gateway_icon_arm);
                            break;
                        case 2:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.abus_gateway_icon_partarm);
                            img_scene.setTag(R.drawable.abus_gateway_icon_partarm);
                            break;
                        default:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                            img_scene.setTag(R.drawable.abus_gateway_icon_disarm);
                            break;
                    }
                }
            } else if (DeviceUtil.isGarageSwitch(model.getDeviceInfo(status.node_id, cameraUid).cmd_Status_list)) {
                // A relay that DeviceUtil.isGarageSwitch recognises from the stored command list
                // shows the basic-set on icon for a positive status.
                if (cmd_on_off_status > 0) {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.basicset_on_scene);
                    img_scene.setTag(R.drawable.basicset_on_scene);
                } else {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.basicset_off_scene);
                    img_scene.setTag(R.drawable.basicset_off_scene);
                }
            } else if (!isSwitchOnSmoke(status, model, cameraUid)) {
                // The power-management search stops at the first entry with
                // support_power_management 1. Such a device, or one whose support_other_type is
                // above 0, gets wall-outlet icons. Otherwise the special gateway type with
                // cmd_class 37 shows its SOS icon whatever the status, and anything else shows a
                // power plug.
                ZwaveAllInfoData cmdStatus = model.getDeviceInfo(status.node_id, cameraUid);
                boolean is_basic = false;
                Iterator<ZwaveAllInfoData.CmdStatus> iterator_cmd_status = cmdStatus.cmd_Status_list.iterator();
                while (iterator_cmd_status.hasNext()) {
                    ZwaveAllInfoData.CmdStatus cmdStatus1 = iterator_cmd_status.next();
                    if (cmdStatus1.support_power_management == 1) {
                        is_basic = true;
                        break;
                    }
                }

                if (is_basic || cmdStatus.support_other_type > 0) {
                    if (cmd_on_off_status > 0) {
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_on);
                        img_scene.setTag(R.drawable.zwave_scene_list_wall_on);
                    } else {
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.zwave_scene_list_wall_off);
                        img_scene.setTag(R.drawable.zwave_scene_list_wall_off);
                    }
                }else {
                    if(cmdStatus.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal() && status.cmd_class == 37) {
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.abus_gateway_icon_sos);
                        img_scene.setTag(R.drawable.abus_gateway_icon_sos);
                    }else {
                        if (cmd_on_off_status > 0) {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_power_plug_on);
                            img_scene.setTag(R.drawable.zwave_scene_list_power_plug_on);
                        }
                        else {
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_power_plug_off);
                            img_scene.setTag(R.drawable.zwave_scene_list_power_plug_off);
                        }
                    }
                }
            } else {
                // Reached when isSwitchOnSmoke found a smoke entry on the device. By now it has
                // set support_switch to -1 and support_alarm to 1 on status, and the switch is
                // drawn as an alarm that is on only for a status of exactly 1.
                if (1 == cmd_on_off_status) {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                    img_scene.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
                } else {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.scene_buzzer_d);
                    img_scene.setTag(R.drawable.scene_buzzer_d);
                }
            }
        } else if (1 == status.support_colorful) {
            // support_colorful without the switch flag: a positive status shows the colorful icon,
            // otherwise the colorful-off icon.
            if (cmd_on_off_status > 0) {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_colorful);
                img_scene.setTag(R.drawable.zwave_scene_list_colorful);
            }
            else {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_colorful_off);
                img_scene.setTag(R.drawable.zwave_scene_list_colorful_off);
            }

        } else if (1 == status.support_panic) {
            // Panic devices show the panic-on icon whatever their status.
            if(isEnabled)
                img_scene.setBackgroundResource(R.drawable.panic_on_scene);
            img_scene.setTag(R.drawable.panic_on_scene);

        } else if (1 == status.support_remote_control) {
            // Remote controls show button 1 or button 2 for statuses 1 and 2, and the idle icon
            // for any other status.
            if (status.cmd_on_off_status == 1) {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_remote_1);
                img_scene.setTag(R.drawable.zwave_scene_list_remote_1);
            } else if (status.cmd_on_off_status == 2){
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_remote_2);
                img_scene.setTag(R.drawable.zwave_scene_list_remote_2);
            } else {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_remote_idel);
                img_scene.setTag(R.drawable.zwave_scene_list_remote_idel);
            }
        } else if (1 == status.support_wall_controller) {
            // Shows the pressed button number in deepskyblue over the smart button icon. For
            // example, a status of 3 gives the text "3".
            if(isEnabled)
                img_scene.setBackgroundResource(R.drawable.smart_button);
            img_scene.setTag(R.drawable.smart_button);
            str_live = "";
            cmd_on_off_status = status.cmd_on_off_status;
            str_live += cmd_on_off_status;
            SpannableString ss_smail = new SpannableString(str_live);
            txt_value.setPadding(0, 0, 40, 10);
            txt_value.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            txt_value.setText(ss_smail);
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(R.color.deepskyblue));
            txt_value.setVisibility(View.VISIBLE);

        } else if(1 == status.support_setpoint_thermostat){
            // A setpoint thermostat whose temperature flag is not 1; the combination with
            // temperature is handled earlier. The scale conversion is the same as above, without a
            // prefix. Example: 18.4 °C on a Celsius display shows "18".
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(R.color.white));
            txt_value.setPadding(0, 0, 40, 0);
            txt_value.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

            double currentTemperaturer = 0;
            try {
                currentTemperaturer = Double.parseDouble(status.live_str);
            }catch (NumberFormatException e){}
            if(1 == model.getSelectedCameraInfo(cameraUid).getTemperature_scale_is_Celsius()){
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.thermostat_c_scene);
                img_scene.setTag(R.drawable.thermostat_c_scene);
                if(status.scale_str.equalsIgnoreCase("°F"))
                    str_live = new Integer((int) Math.round(((currentTemperaturer-32)*5)/9)).toString();
                else
                    str_live = String.valueOf(Math.round(currentTemperaturer));
            }else{
                if (isEnabled)
                    img_scene.setBackgroundResource(R.drawable.thermostat_f_scene);
                img_scene.setTag(R.drawable.thermostat_f_scene);
                if(status.scale_str.equalsIgnoreCase("°C"))
                    str_live = new Integer((int) Math.round(((currentTemperaturer*9)/5)+32)).toString();
                else
                    str_live = String.valueOf(Math.round(currentTemperaturer));
            }
            txt_value.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            txt_value.setText(str_live);
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(android.R.color.white));
            txt_value.setVisibility(View.VISIBLE);

        } else if (1 == status.support_thermostat) {
            // The air conditioner icon is the default. It changes to the off icon for a cmd_class
            // 64 command whose first parameter is 0, or for a cmd_class 96 command whose
            // parameters[2] is 64 and parameters[4] is 5.
            if(isEnabled)
                img_scene.setBackgroundResource(R.drawable.airconditioner_scene);
            img_scene.setTag(R.drawable.airconditioner_scene);
            if(status.cmd_class == 64){//thermostat mode
                if(status.parameters[0] == 0) {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.airconditioner_scene_off);
                    img_scene.setTag(R.drawable.airconditioner_scene_off);
                }
            }
            else if(status.cmd_class == 96 && status.parameters[2] == 64 && status.parameters[4] == 5) {//thermostat mode off
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.airconditioner_scene_off);
                img_scene.setTag(R.drawable.airconditioner_scene_off);
            }
        }else if (1 == status.support_switch && 1 == status.support_alarm) {
            if ( cmd_on_off_status > 0) {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_sensor_alarm_on);
                img_scene.setTag(R.drawable.zwave_scene_list_sensor_alarm_on);
            }
            else {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.scene_buzzer_d);
                img_scene.setTag(R.drawable.scene_buzzer_d);
            }

        } else if (1 == status.support_power_meter) {
            status.live_str.length();
            // The icon comes first from parse_str containing "Water", then from scale_str:
            // containing "kWh", or equal to "kVAh", "V" or "A". Any other unit falls back to the
            // watt icon. Unlike the "%" and degree checks elsewhere, these unit matches are
            // case-sensitive.
            if(status.parse_str.contains("Water")){
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.new_home_water_m3);
                img_scene.setTag(R.drawable.new_home_water_m3);
            }
            else if (status.scale_str.contains("kWh")) {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_power_kwh);
                img_scene.setTag(R.drawable.zwave_scene_list_power_kwh);
            }else if(status.scale_str.equals("kVAh")){
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_power_kvah);
                img_scene.setTag(R.drawable.zwave_scene_power_kvah);
            }
            else if (status.scale_str.equals("V")) {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_volt);
                img_scene.setTag(R.drawable.zwave_scene_list_volt);
            }
            else if (status.scale_str.equals("A")) {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ampere);
                img_scene.setTag(R.drawable.zwave_scene_list_ampere);
            }
            else {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_power_w);
                img_scene.setTag(R.drawable.zwave_scene_list_power_w);
            }

            String live_value;
            // The number shown is cmd_on_off_status, shortened. Values from 1000 to 999999 are
            // divided by 1000, rounded and given a K. One million and above are divided by a
            // million and given an M. Examples: 999 shows "999", 1500 shows "2K" because
            // Math.round(1.5) is 2, and 2500000 shows "3M". Negative values are shown in full.
            if (status.cmd_on_off_status > 999 && status.cmd_on_off_status < 1000*1000)
                live_value = String.valueOf((int)(Math.round(((double)status.cmd_on_off_status / (double) 1000)))) + "K";
            else if (status.cmd_on_off_status >= 1000*1000)
                live_value = String.valueOf((int)(Math.round(((double)status.cmd_on_off_status / (double) (1000*1000))))) + "M";
            else
                live_value = String.valueOf(status.cmd_on_off_status);

            if(-1 == status.compare || 255 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.big_than);
            else if(1 == status.compare)
                str_compare = img_scene.getContext().getResources().getString(R.string.small_than);

            txt_value.setText(str_compare + live_value);
            txt_value.setTextColor(txt_value.getContext().getResources().getColor(R.color.white));
            txt_value.setVisibility(View.VISIBLE);

        }else if (1 == status.support_door_lock) {
            // Door locks show the closed-door icon for status 1 and the open-door icon for any
            // other value.
            if (1 == status.cmd_on_off_status) {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_door_close);
                img_scene.setTag(R.drawable.zwave_scene_list_door_close);
            }
            else {
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_door_open);
                img_scene.setTag(R.drawable.zwave_scene_list_door_open);
            }
        }else if (1 == status.support_intrusion) {
            // DeviceUtil.isVibration on the parameters selects the glass-break icons; otherwise
            // the motion icons are reused. Both cases treat exactly 1 as triggered.
            if(DeviceUtil.isVibration(status.parameters)){
                if (1 == status.cmd_on_off_status) {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_glass_trigger);
                    img_scene.setTag(R.drawable.zwave_scene_list_glass_trigger);
                }
                else {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_glass_normal);
                    img_scene.setTag(R.drawable.zwave_scene_list_glass_normal);
                }
            }
            else {
                if (1 == status.cmd_on_off_status) {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_trigger);
                    img_scene.setTag(R.drawable.zwave_scene_list_trigger);
                }
                else {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.zwave_scene_list_motion_normal);
                    img_scene.setTag(R.drawable.zwave_scene_list_motion_normal);
                }
            }
        }else {

            // When no flag matched, the device is drawn as a wired door or window detector only if
            // some stored entry has that flag and is not also a water sensor. Otherwise the icon
            // stays as the caller left it, the transparent default.
            boolean is_support_wired_window = false;
            ZwaveAllInfoData zwaveAllInfoData = model.getDeviceInfo(status.node_id, cameraUid);
            Iterator<ZwaveAllInfoData.CmdStatus> iterator_cmd_status = zwaveAllInfoData.cmd_Status_list.iterator();
            while (iterator_cmd_status.hasNext()) {
                ZwaveAllInfoData.CmdStatus cmdStatus1 = iterator_cmd_status.next();
                if (cmdStatus1.suppor_wired_door_window_detector == 1 && cmdStatus1.support_water != 1) {
                    is_support_wired_window = true;
                    break;
                }
            }

            if (is_support_wired_window) {
                if (1 == status.cmd_on_off_status) {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.sensorc_on_scene);
                    img_scene.setTag(R.drawable.sensorc_on_scene);
                }
                else {
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.sensorc_off_scene_for_page);
                    img_scene.setTag(R.drawable.sensorc_off_scene_for_page);
                }
            }
        }

        // Final size rule for every branch. TextView.length() counts the characters now in the
        // view, so up to 3 gives size 18 and anything longer gives 15, replacing any size set
        // earlier in this method.
        int str_len = txt_value.length();
        if (3 >= str_len)
            txt_value.setTextSize(18);
        else
            txt_value.setTextSize(15);

    }

    /**
     * Maps a door-lock event to its icon by ordinal, 0 to 12, so the mapping depends on the
     * declaration order of the enum constants, and reordering them changes the icons. Ordinals 3
     * and 4 share the user-PIN icon, 1 and 6 the button icon, and 2 and 7 the app icon. Any other
     * ordinal leaves the icon unchanged.
     */
    private static void parseDoorEventImageSelect(YaleDoorLockEventType event_type, ImageView img_scene, boolean isEnabled) {
        switch (event_type.ordinal()) {
            case 0:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_locked_manually_s);
                img_scene.setTag(R.drawable.zwave_locked_manually_s);
                break;
            case 1:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_button);
                img_scene.setTag(R.drawable.zwave_scene_list_unlocked_by_button);
                break;
            case 2:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_app);
                img_scene.setTag(R.drawable.zwave_scene_list_unlocked_by_app);
                break;
            case 3:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_user_pin);
                img_scene.setTag(R.drawable.zwave_scene_list_unlocked_by_user_pin);
                break;
            case 4:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_user_pin);
                img_scene.setTag(R.drawable.zwave_scene_list_unlocked_by_user_pin);
                break;
            case 5:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_locked_manually);
                img_scene.setTag(R.drawable.zwave_scene_list_locked_manually);
                break;
            case 6:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_button);
                img_scene.setTag(R.drawable.zwave_scene_list_unlocked_by_button);
                break;
            case 7:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_app);
                img_scene.setTag(R.drawable.zwave_scene_list_unlocked_by_app);
                break;
            case 8:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_relocked_automatically);
                img_scene.setTag(R.drawable.zwave_scene_list_relocked_automatically);
                break;
            case 9:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_card);
                img_scene.setTag(R.drawable.zwave_scene_list_unlocked_by_card);
                break;
            case 10:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_unlocked_by_fingerprint);
                img_scene.setTag(R.drawable.zwave_scene_list_unlocked_by_fingerprint);
                break;
            case 11:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_low_battery);
                img_scene.setTag(R.drawable.zwave_scene_list_low_battery);
                break;
            case 12:
                if(isEnabled)
                    img_scene.setBackgroundResource(R.drawable.zwave_scene_list_break_in_alarm);
                img_scene.setTag(R.drawable.zwave_scene_list_break_in_alarm);
                break;
        }
    }

    /**
     * Returns true when the stored record for the node has any entry with support_smoke 1. As a
     * side effect it rewrites the scene status to support_switch -1 and support_alarm 1, so code
     * that reads this status afterwards sees an alarm rather than a switch. An unknown node, or
     * one without a smoke entry, returns false and leaves status untouched.
     */
    private static boolean isSwitchOnSmoke(ZwaveSceneAllInfoData.CmdStatus status, NewScenePageViewModel model, String cameraUid) {
        ZwaveAllInfoData info = model.getDeviceInfo(status.node_id, cameraUid);
        if (info != null) {
            for (ZwaveAllInfoData.CmdStatus cmd_status_tmp : info.cmd_Status_list) {
                if (cmd_status_tmp.support_smoke == 1) {
                    status.support_switch = -1;
                    status.support_alarm = 1;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Turns a scene number into an icon and text. The special gateway type reads the number as an
     * alarm event, 1 to 4, with the idle icon for any other value, and writes no text. Other
     * devices first get a default text; then a switch on support_scene_control picks the icon and
     * may replace or clear that text. parameters is the raw scene status, read at index 1 or 2 by
     * several cases.
     */
    private static void SceneControlforVariousDevice(AnotherGatewayType device_type, byte[] parameters, int support_scene_control, int value, ImageView img_scene, TextView txt_value, boolean graphic, boolean isEnabled){
        if(device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){
            switch (value){
                case 1:
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                    img_scene.setTag(R.drawable.abus_gateway_alarm_event_on);
                    break;
                case 2:
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                    img_scene.setTag(R.drawable.abus_gateway_alarm_event_tamper);
                    break;
                case 3:
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                    img_scene.setTag(R.drawable.abus_gateway_alarm_event_panic);
                    break;
                case 4:
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                    img_scene.setTag(R.drawable.abus_gateway_alarm_event_24h);
                    break;
                default:
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                    img_scene.setTag(R.drawable.abus_gateway_alarm_event_idle);
                    break;
            }

        }else {
            // The default text is the scene number, or the graphic string DeviceUtil builds from
            // it when graphic is true. Scene 0 shows no text.
            if (support_scene_control != 2) {
                txt_value.setPadding(0, 25, 30, 0);
                SpannableString ss_value;
                if (graphic) {
                    Resources resources = img_scene.getContext().getResources();
                    ss_value = new SpannableString(DeviceUtil.convertSceneValueToGraphic(value, resources));
                } else {
                    ss_value = new SpannableString(String.valueOf(value));
                }
                SpannableString ss_text = value == 0 ? new SpannableString("") : ss_value;
                txt_value.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                txt_value.setText(ss_text);
                txt_value.setTextColor(img_scene.getContext().getResources().getColor(R.color.white));
            } else {
                // For type 2 buttons, value 0 becomes 1, values 1 and 2 become 0 and show no text,
                // and larger values drop by one, so a value of 5 shows "4". The large bottom
                // padding pushes the text up over the icon.
                txt_value.setPadding(0, 0, 35, 140);
                int button_value;
                if (value == 0) {
                    button_value = 1;
                } else if (value >= 1 && value <= 2) {
                    button_value = 0;
                } else {
                    button_value = value - 1;
                }
                SpannableString ss_value = new SpannableString(String.valueOf(button_value));
                SpannableString ss_text = button_value <= 0 ? new SpannableString("") : ss_value;
                txt_value.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                txt_value.setText(ss_text);
                txt_value.setTextColor(img_scene.getContext().getResources().getColor(R.color.white));
            }

            // Per-type icons. Types 9 and 3 clear the text, so only the picture conveys the scene.
            // Type 4 recolors the text blue and narrows the right padding. Types 10 and 11, and
            // any unknown type, choose an up, down or plain icon from parameters[1].
            switch (support_scene_control) {
                case 8://sceneremote
                    // Values above 8 come from the +8 added in scene_icon_select when
                    // parameters[1] is 0x03, so a value of 10 shows "2x2".
                    if (value > 8) {
                        txt_value.setText((value - 8) + "x2");
                    }
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.sceneremote);
                    img_scene.setTag(R.drawable.sceneremote);
                    break;
                case 9://ness plus
                    // Values 1 to 4 each select one status icon; any other value sets no icon.
                    switch (value) {
                        case 1:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ness_status_fire);
                            img_scene.setTag(R.drawable.zwave_scene_list_ness_status_fire);
                            break;
                        case 2:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ness_status_panic);
                            img_scene.setTag(R.drawable.zwave_scene_list_ness_status_panic);
                            break;
                        case 3:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ness_status_medical);
                            img_scene.setTag(R.drawable.zwave_scene_list_ness_status_medical);
                            break;
                        case 4:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.zwave_scene_list_ness_status_duress);
                            img_scene.setTag(R.drawable.zwave_scene_list_ness_status_duress);
                            break;
                    }
                    txt_value.setText("");
                    break;
                case 3://swipe
                    // Values 0 to 6 each select one swipe drawable; any other value sets no icon.
                    switch (value) {
                        case 0:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.sceneremote_scene_swipe_d4);
                            img_scene.setTag(R.drawable.sceneremote_scene_swipe_d4);
                            break;
                        case 1:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.sceneremote_scene_swipe_up);
                            img_scene.setTag(R.drawable.sceneremote_scene_swipe_up);
                            break;
                        case 2:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.sceneremote_scene_swipe_down);
                            img_scene.setTag(R.drawable.sceneremote_scene_swipe_down);
                            break;
                        case 3:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.sceneremote_scene_swipe_l);
                            img_scene.setTag(R.drawable.sceneremote_scene_swipe_l);
                            break;
                        case 4:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.sceneremote_scene_swipe_r);
                            img_scene.setTag(R.drawable.sceneremote_scene_swipe_r);
                            break;
                        case 5:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.sceneremote_scene_swipe_circle_r);
                            img_scene.setTag(R.drawable.sceneremote_scene_swipe_circle_r);
                            break;
                        case 6:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.sceneremote_scene_swipe_circle_l);
                            img_scene.setTag(R.drawable.sceneremote_scene_swipe_circle_l);
                            break;
                    }
                    txt_value.setText("");
                    break;
                case 12:
                    // When parameters[2] is 0x01, the low three bits of parameters[1] replace the
                    // text with a button number from 1 to 5, using the same table as
                    // scene_icon_select.
                    if (parameters[2] == 0x01) {
                        switch (parameters[1] & 0x07) {
                            case 0x00:
                                txt_value.setText(String.valueOf(1));
                                break;
                            case 0x03:
                                txt_value.setText(String.valueOf(2));
                                break;
                            case 0x04:
                                txt_value.setText(String.valueOf(3));
                                break;
                            case 0x05:
                                txt_value.setText(String.valueOf(4));
                                break;
                            case 0x06:
                                txt_value.setText(String.valueOf(5));
                                break;
                        }
                    }

                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.sceneremote_scene);
                    img_scene.setTag(R.drawable.sceneremote_scene);
                    break;
                case 13:
                    // A parameters[1] of 0x03 adds the "x2" suffix to the scene number, so a value
                    // of 3 shows "3x2".
                    if (parameters[1] == 0x03) {
                        txt_value.setText(value + "x2");
                    }

                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.sceneremote_scene);
                    img_scene.setTag(R.drawable.sceneremote_scene);
                    break;
                case 2:
                    // Value 1 shows the release icon, value 2 the held-down icon, and anything
                    // else the plain button icon.
                    switch (value) {
                        case 0x01:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.sceneremote_scene_button_release);
                            img_scene.setTag(R.drawable.sceneremote_scene_button_release);
                            break;
                        case 2:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.sceneremote_scene_button_held_down);
                            img_scene.setTag(R.drawable.sceneremote_scene_button_held_down);
                            break;

                        default:
                            if(isEnabled)
                                img_scene.setBackgroundResource(R.drawable.sceneremote_scene_button);
                            img_scene.setTag(R.drawable.sceneremote_scene_button);
                            break;
                    }
                    break;
                case 4:
                    txt_value.setPadding(0, 0, 35, 0);
                    txt_value.setTextColor(img_scene.getContext().getResources().getColor(android.R.color.holo_blue_dark));
                    if(isEnabled)
                        img_scene.setBackgroundResource(R.drawable.sceneremote_scene_keypad);
                    img_scene.setTag(R.drawable.sceneremote_scene_keypad);
                    break;
                case 10:
                case 11:
                    if (parameters[1] == 0x01) {
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.sceneremote_scene_up);
                        img_scene.setTag(R.drawable.sceneremote_scene_up);
                    }else if (parameters[1] == 0x02) {
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.sceneremote_scene_down);
                        img_scene.setTag(R.drawable.sceneremote_scene_down);
                    }else {
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.sceneremote_scene);
                        img_scene.setTag(R.drawable.sceneremote_scene);
                    }
                    break;
                default:
                    if (parameters[1] == 0x01) {
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.sceneremote_scene_up);
                        img_scene.setTag(R.drawable.sceneremote_scene_up);
                    }else if (parameters[1] == 0x02) {
                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.sceneremote_scene_down);
                        img_scene.setTag(R.drawable.sceneremote_scene_down);
                    }else {
                        // The masks are tried in order, and the first one that matches sets the
                        // multiplier suffix. A parameters[1] that matches none of them keeps the
                        // default text set earlier.
                        if ((parameters[1] & 0x03) == 0x03) {
                            txt_value.setText(value + "x2");
                        } else if ((parameters[1] & 0x04) == 0x04) {
                            txt_value.setText(value + "x3");
                        } else if ((parameters[1] & 0x05) == 0x05) {
                            txt_value.setText(value + "x4");
                        } else if ((parameters[1] & 0x06) == 0x06) {
                            txt_value.setText(value + "x5");
                        }

                        if(isEnabled)
                            img_scene.setBackgroundResource(R.drawable.sceneremote_scene);
                        img_scene.setTag(R.drawable.sceneremote_scene);
                    }
                    break;
            }
        }
    }

    private static boolean isSceneControl(int cmd_class) {
        // Command classes 91, 43 and 148 count as scene control. scene_icon_select uses this test
        // both to enter its scene branch and to find the device's first scene-control entry.
        return cmd_class == 91 || cmd_class == 43 || cmd_class == 148;
    }
}
