/*
 * Turns a Realm CameraInfo into a plain CameraData by copying its fields one at a time, read
 * straight from the model's fields rather than through getters.
 */
package com.cydenex.utility;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.viewmodel.models.CameraInfo;

/**
 * The stored camera (Realm CameraInfo) as the CameraData that screens and tasks pass around.
 */
public class CameraInfoConverter {

    /** A copy, so that it stays readable after the Realm is closed; null for null. */
    public static CameraData convertToCameraData(CameraInfo info) {
        if (info == null) return null;
        // A new CameraData is made on each call, so setting its fields later leaves the stored
        // CameraInfo unchanged; for example, CleanCameraPushAsyncTask sets push_event = 0 on the
        // copy only.
        CameraData cd = new CameraData();
        cd.camId = info.camId;
        cd.name = info.name;
        cd.password = info.password;
        cd.homeId = info.homeId;
        cd.streamingType = info.streamingType;
        cd.updateIcon = info.updateIcon;
        cd.save_admin = info.save_admin;
        // save_account and save_password are the login that requests built from the copy send,
        // such as cleanCameraPush.
        cd.save_account = info.save_account;
        cd.save_password = info.save_password;
        cd.path = info.path;
        cd.registerId = info.registerId;
        cd.push_event = info.push_event;
        cd.support_sdCard = info.support_sdCard;
        cd.support_speaker = info.support_speaker;
        cd.speaker_volume = info.speaker_volume;
        cd.function_bits = info.function_bits;
        cd.temperature_scale_is_Celsius = info.temperature_scale_is_Celsius;
        cd.mute_status = info.mute_status;
        cd.live_on_off_status = info.live_on_off_status;
        cd.model_id = info.model_id;
        cd.is_use_gallery = info.is_use_gallery;
        cd.home_alarm_status = info.home_alarm_status;
        cd.isPrivacy = info.isPrivacy;
        cd.houseModeType = info.houseModeType;
        cd.support_schedule_v2 = info.support_schedule_v2;
        cd.support_sd_card_delete = info.support_sd_card_delete;
        cd.support_zwave = info.support_zwave;
        cd.support_night_mode = info.support_night_mode;
        cd.support_temperature = info.support_temperature;
        cd.support_DropBox = info.support_DropBox;
        cd.function_version = info.function_version;
        cd.function_usage = info.function_usage;
        cd.camColor = info.camColor;
        cd.firmware_version = info.firmware_version;
        cd.config_version = info.config_version;
        cd.clientModelID = info.clientModelID;
        cd.push_resend_status = info.push_resend_status;
        // Each field is listed by hand, so a field added to CameraInfo that screens need must get
        // its own line here, or it stays unset in the copy.
        cd.action_auto_upgrade = info.action_auto_upgrade;
        return cd;
    }
}
