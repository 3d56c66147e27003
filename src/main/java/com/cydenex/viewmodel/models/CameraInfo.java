/*
 * Keeps one camera's stored state as a Realm row found by camId, with no logic beyond reading and
 * writing fields. Settings and flags sit in public int, byte and String fields, while related rows
 * are held as links: defaultCameraInfo and defaultCameraWithTuyaInfo each point at a single row,
 * and each RealmList holds links to many rows. The accessors are uneven: camId has only a getter,
 * many flags such as function_usage or the support_ fields have only a setter, and several lists
 * are reached only through realmGet$ methods or the field itself. On a Realm-managed instance
 * every write, whether through a setter or a field, must happen inside a write transaction.
 */
package com.cydenex.viewmodel.models;

import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.DevicePushInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model of one camera or gateway, keyed by its camId: login, model and firmware data,
 * function flags, and the lists of its Z-Wave devices, rooms, groups, scenes, hotkeys and user
 * accounts.
 */
public class CameraInfo extends RealmObject {

    /**
     * Realm keeps camId unique across CameraInfo rows. The class has no setter for it, so the key
     * is set by writing the field before the object is stored, and Realm does not allow changing
     * it on a managed object.
     */
    @PrimaryKey
    public String camId;
    public String homeId;
    public String name;
    public String password;
    public String save_account;
    public String save_password;
    public int save_admin;
    public String path;
    public String registerId;
    public String clientModelID;
    /**
     * Held as a signed Java byte, so a stored 200 reads back from getCamColor as -56.
     */
    public byte camColor;
    public int model_id;
    public int config_version;
    public int firmware_version;
    /**
     * Stored as one byte array in the row; getFunction_bits and setFunction_bits pass the
     * reference as it is, and this class makes no copy.
     */
    public byte[] function_bits;
    public int function_usage;
    public int function_version;
    public int home_alarm_status;
    public int houseModeType;
    public int isPrivacy;
    public int is_use_gallery;
    public int live_on_off_status;
    public int mute_status;
    public int push_event;
    public int push_resend_status;
    public int speaker_volume;
    public int streamingType;
    public int action_auto_upgrade;
    public int support_DropBox;
    public int support_night_mode;
    public int support_schedule_v2;
    public int support_sdCard;
    public int support_sd_card_delete;
    public int support_speaker;
    public int support_temperature;
    public int support_zwave;
    public int temperature_scale_is_Celsius;
    public int updateIcon;
    /**
     * A link to another row of this same CameraInfo table, null until set.
     */
    public CameraInfo defaultCameraInfo;
    /**
     * Links to HotkeyInfo rows. favouritesHotkeyList below is a second, separate list of the same
     * type, so one hotkey row can be linked from both.
     */
    public RealmList<HotkeyInfo> hotkeyList;
    public RealmList<UserAccountInfo> userAccountList;
    public int currentAuthority;
    public int indexPosition;
    public int sdCardStatus;
    public int nasStatus;
    public RealmList<SceneInfo> sceneInfoList;
    public RealmList<ZwavePushInfo> zwavePushInfoList;
    public RealmList<DeviceInfo> deviceInfoList;
    public RealmList<RoomInfo> roomInfoList;
    public RealmList<GroupInfo> groupInfoList;
    public String registerFCMId;
    /**
     * Read through realmGet$deviccePushInfoList; any query or migration that names this field must
     * use the same spelling.
     */
    public RealmList<DevicePushInfo> deviccePushInfoList;
    public int isRingEnable;
    public int isNeedToFWUpgrade;
    public int isEnableDoorbellPush;
    public int zwaveFirmwareUpgradeValue;
    /**
     * Links to CameraWithTuyaInfo rows. Neither this list nor defaultCameraWithTuyaInfo below has
     * an accessor, so code reaches them through the fields.
     */
    public RealmList<CameraWithTuyaInfo> cameraWithTuyaInfoList;
    public CameraWithTuyaInfo defaultCameraWithTuyaInfo;
    public RealmList<HotkeyInfo> favouritesHotkeyList;

    /**
     * Returns null until camId has been assigned, since the field has no default.
     */
    public String getCamId() {
        return camId;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSave_account() {
        return save_account;
    }

    public void setSave_account(String save_account) {
        this.save_account = save_account;
    }

    public String getSave_password() {
        return save_password;
    }

    public void setSave_password(String save_password) {
        this.save_password = save_password;
    }

    public int getSave_admin() {
        return save_admin;
    }

    public void setSave_admin(int save_admin) {
        this.save_admin = save_admin;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getClientModelID() {
        return clientModelID;
    }

    public void setClientModelID(String clientModelID) {
        this.clientModelID = clientModelID;
    }

    public byte getCamColor() {
        return camColor;
    }

    public void setCamColor(byte camColor) {
        this.camColor = camColor;
    }

    public int getModel_id() {
        return model_id;
    }

    public void setModel_id(int model_id) {
        this.model_id = model_id;
    }

    public int getConfig_version() {
        return config_version;
    }

    public void setConfig_version(int config_version) {
        this.config_version = config_version;
    }

    public int getFirmware_version() {
        return firmware_version;
    }

    public void setFirmware_version(int firmware_version) {
        this.firmware_version = firmware_version;
    }

    /**
     * On an unmanaged instance this returns the stored array itself, so changing its bytes changes
     * this object's value without a setter call.
     */
    public byte[] getFunction_bits() {
        return function_bits;
    }

    public void setFunction_bits(byte[] function_bits) {
        this.function_bits = function_bits;
    }

    /**
     * function_usage and function_version have setters but no getters; read them from the fields.
     */
    public void setFunction_usage(int function_usage) {
        this.function_usage = function_usage;
    }

    public void setFunction_version(int function_version) {
        this.function_version = function_version;
    }

    public int getHome_alarm_status() {
        return home_alarm_status;
    }

    public void setHome_alarm_status(int home_alarm_status) {
        this.home_alarm_status = home_alarm_status;
    }

    public int getHouseModeType() {
        return houseModeType;
    }

    public void setHouseModeType(int houseModeType) {
        this.houseModeType = houseModeType;
    }

    public int getIsPrivacy() {
        return isPrivacy;
    }

    public void setIsPrivacy(int isPrivacy) {
        this.isPrivacy = isPrivacy;
    }

    public int getIs_use_gallery() {
        return is_use_gallery;
    }

    public void setIs_use_gallery(int is_use_gallery) {
        this.is_use_gallery = is_use_gallery;
    }

    public void setLive_on_off_status(int live_on_off_status) {
        this.live_on_off_status = live_on_off_status;
    }

    public int getMute_status() {
        return mute_status;
    }

    public void setMute_status(int mute_status) {
        this.mute_status = mute_status;
    }

    public int getPush_event() {
        return push_event;
    }

    public void setPush_event(int push_event) {
        this.push_event = push_event;
    }

    public void setPush_resend_status(int push_resend_status) {
        this.push_resend_status = push_resend_status;
    }

    public int getSpeaker_volume() {
        return speaker_volume;
    }

    public void setSpeaker_volume(int speaker_volume) {
        this.speaker_volume = speaker_volume;
    }

    public int getStreamingType() {
        return streamingType;
    }

    public void setStreamingType(int streamingType) {
        this.streamingType = streamingType;
    }

    public void setAction_auto_upgrade(int action_auto_upgrade) {
        this.action_auto_upgrade = action_auto_upgrade;
    }

    /**
     * The support_ fields from here down to support_zwave have only setters in this class.
     */
    public void setSupport_DropBox(int support_DropBox) {
        this.support_DropBox = support_DropBox;
    }

    public void setSupport_night_mode(int support_night_mode) {
        this.support_night_mode = support_night_mode;
    }

    public void setSupport_schedule_v2(int support_schedule_v2) {
        this.support_schedule_v2 = support_schedule_v2;
    }

    public void setSupport_sdCard(int support_sdCard) {
        this.support_sdCard = support_sdCard;
    }

    public void setSupport_sd_card_delete(int support_sd_card_delete) {
        this.support_sd_card_delete = support_sd_card_delete;
    }

    public void setSupport_speaker(int support_speaker) {
        this.support_speaker = support_speaker;
    }

    public void setSupport_temperature(int support_temperature) {
        this.support_temperature = support_temperature;
    }

    public void setSupport_zwave(int support_zwave) {
        this.support_zwave = support_zwave;
    }

    public int getTemperature_scale_is_Celsius() {
        return temperature_scale_is_Celsius;
    }

    public void setTemperature_scale_is_Celsius(int temperature_scale_is_Celsius) {
        this.temperature_scale_is_Celsius = temperature_scale_is_Celsius;
    }

    public int getUpdateIcon() {
        return updateIcon;
    }

    public void setUpdateIcon(int updateIcon) {
        this.updateIcon = updateIcon;
    }

    /**
     * Returns null when no default camera has been linked.
     */
    public CameraInfo getDefaultCameraInfo() {
        return defaultCameraInfo;
    }

    /**
     * Passing null clears the link; it does not delete the row that was linked.
     */
    public void setDefaultCameraInfo(CameraInfo defaultCameraInfo) {
        this.defaultCameraInfo = defaultCameraInfo;
    }

    /**
     * This is the only accessor for hotkeyList. On an object created with new it returns null
     * until a list is assigned to the field.
     */
    public RealmList<HotkeyInfo> realmGet$hotkeyList() {
        return hotkeyList;
    }

    /**
     * Returns the same list as realmGet$userAccountList below, so changes made through either one
     * are seen by both.
     */
    public RealmList<UserAccountInfo> getUserAccountList() {
        return userAccountList;
    }

    public RealmList<UserAccountInfo> realmGet$userAccountList() {
        return userAccountList;
    }

    public int getCurrentAuthority() {
        return currentAuthority;
    }

    public void setCurrentAuthority(int currentAuthority) {
        this.currentAuthority = currentAuthority;
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }

    public void setSdCardStatus(int sdCardStatus) {
        this.sdCardStatus = sdCardStatus;
    }

    public void setNasStatus(int nasStatus) {
        this.nasStatus = nasStatus;
    }

    /**
     * On an object created with new this returns null until realmSet$sceneInfoList or a field
     * write supplies a list.
     */
    public RealmList<SceneInfo> realmGet$sceneInfoList() {
        return sceneInfoList;
    }

    /**
     * Replaces the whole list reference; this call does not delete the rows in the old list.
     */
    public void realmSet$sceneInfoList(RealmList<SceneInfo> sceneInfoList) {
        this.sceneInfoList = sceneInfoList;
    }

    public RealmList<ZwavePushInfo> realmGet$zwavePushInfoList() {
        return zwavePushInfoList;
    }

    /**
     * Returns the list field itself, so adding or removing DeviceInfo entries here changes this
     * camera's devices directly.
     */
    public RealmList<DeviceInfo> realmGet$deviceInfoList() {
        return deviceInfoList;
    }

    public void realmSet$deviceInfoList(RealmList<DeviceInfo> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public RealmList<RoomInfo> realmGet$roomInfoList() {
        return roomInfoList;
    }

    public void realmSet$roomInfoList(RealmList<RoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    public RealmList<GroupInfo> realmGet$groupInfoList() {
        return groupInfoList;
    }

    public void realmSet$groupInfoList(RealmList<GroupInfo> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    public RealmList<DevicePushInfo> realmGet$deviccePushInfoList() {
        return deviccePushInfoList;
    }

    /**
     * isRingEnable has only a getter; it is written by assigning the field.
     */
    public int getIsRingEnable() {
        return isRingEnable;
    }

    public int getIsNeedToFWUpgrade() {
        return isNeedToFWUpgrade;
    }

    public void setIsNeedToFWUpgrade(int isNeedToFWUpgrade) {
        this.isNeedToFWUpgrade = isNeedToFWUpgrade;
    }

    public int getIsEnableDoorbellPush() {
        return isEnableDoorbellPush;
    }

    public void setIsEnableDoorbellPush(int isEnableDoorbellPush) {
        this.isEnableDoorbellPush = isEnableDoorbellPush;
    }

    public int getZwaveFirmwareUpgradeValue() {
        return zwaveFirmwareUpgradeValue;
    }

    /**
     * Any int is accepted, because this class does no range check.
     */
    public void setZwaveFirmwareUpgradeValue(int zwaveFirmwareUpgradeValue) {
        this.zwaveFirmwareUpgradeValue = zwaveFirmwareUpgradeValue;
    }
}
