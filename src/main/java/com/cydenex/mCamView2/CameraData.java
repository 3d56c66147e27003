package com.cydenex.mCamView2;

import java.io.Serializable;

/**
 * One camera or gateway as the screens and tasks pass it around (in Intents as "CameraData"): its
 * id and name, the stored account and passwords (kept encrypted, see AESUtils), the folder of its
 * files, and the settings and supported functions that the device reported. The stored copy is the
 * Realm CameraInfo with the same field names.
 */
public class CameraData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String camId;
    public String name;
    public String password;
    public String homeId;
    public int streamingType;
    public int updateIcon;
    public int save_admin;
    public String save_account;
    public String save_password;
    public String admin_account;
    public String path;
    public String registerId;
    public int push_event;
    public int support_sdCard;
    public int support_speaker;
    public int speaker_volume;
    public byte[] function_bits;
    public int temperature_scale_is_Celsius;
    public int mute_status;
    public int live_on_off_status;
    public int model_id;
    public int is_use_gallery;
    public int home_alarm_status;
    public int isPrivacy;
    public int houseModeType;
    public int support_schedule_v2;
    public int support_sd_card_delete;
    public int support_zwave;
    public int support_night_mode;
    public int support_temperature;
    public int support_1280_800;
    public int support_DropBox;
    public int function_version;
    public int function_usage;
    public byte camColor;
    public int firmware_version;
    public int config_version;
    public String clientModelID;
    public int push_resend_status;
    public int action_auto_upgrade;

    public String getPath() {
        return path;
    }
}
