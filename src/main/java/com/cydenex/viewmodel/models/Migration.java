/*
 * Upgrades a stored Realm schema from any earlier version to the latest by running numbered steps
 * in order. Each step is guarded by oldVersion == N and ends by incrementing oldVersion, so the
 * next guard matches and one call runs every step from the stored version onward: a database at
 * version 38 runs steps 38, 39 and 40. Steps create classes, add or rename fields, drop primary
 * keys and link classes through object and list fields, so later steps rely on classes that
 * earlier steps built. newVersion is only logged; how far the chain runs depends on oldVersion
 * alone. Name-scanning helpers let step 11 skip fields that are already present.
 */
package com.cydenex.viewmodel.models;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Set;

public class Migration implements RealmMigration {

    /**
     * Log tag for the version message written at the start of migrate.
     */
    String TAG = "Migration";

    public Migration() {
        super();

    }

    /**
     * Realm calls this with the stored and target schema versions. Every change names classes and
     * fields as strings through the DynamicRealm schema.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Log.i(TAG, "migrate: oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        // One schema handle is fetched here and reused by every step.
        RealmSchema schema = realm.getSchema();
        if (oldVersion == 0) {
            // Adds a self-referencing object field, so each CameraInfo may point to another
            // CameraInfo.
            RealmObjectSchema personSchema = schema.get("CameraInfo");
            personSchema.addRealmObjectField("defaultCameraInfo", personSchema);
            oldVersion++;
        }
        if (oldVersion == 1) {
            // PageSetting holds a single string field.
            RealmObjectSchema personSchema = schema.create("PageSetting");
            personSchema.addField("sceneThenPageSouseisHotkey", String.class);
            // DeviceInfo must already exist, because GroupInfo's devices list below is typed by
            // it. GroupInfo declares group_id as its primary key, and step 21 removes that key.
            RealmObjectSchema deviceSchema = schema.get("DeviceInfo");

            //GroupInfo
            RealmObjectSchema groupSchema = schema.create("GroupInfo")
                    .addField("group_id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("index", int.class)
                    .addField("room_name", String.class)
                    .addField("cam_id", String.class)
                    .addField("temp_node_id", int.class)
                    .addField("humi_node_id", int.class)
                    .addField("lux_node_id",int.class)
                    .addField("reserved",int.class)
                    .addField("num_nodes",int.class)
                    .addField("node_id", byte[].class)
                    .addField("room_count", int.class)
                    .addField("device_on",boolean.class)
                    .addRealmListField("devices", deviceSchema);
            // Fetches the class just created so that SelectedGroupInfo can hold a single reference
            // to it.
            RealmObjectSchema groupInfoSchema = schema.get("GroupInfo");
            schema.create("SelectedGroupInfo")
                    .addRealmObjectField("selectedGroupInfo", groupInfoSchema);

            //HotkeyActionInfo
            RealmObjectSchema actionSchema = schema.create("HotkeyActionInfo")
                    .addField("node_id", int.class)
                    .addField("room_id", int.class)
                    .addField("camera_value", int.class)
                    .addField("remain_sec",int.class)
                    .addField("cmdLen", int.class)
                    .addField("cmd_class", int.class)
                    .addField("cmd", int.class)
                    .addField("parameters",byte[].class);

            // HotkeyActionInfo has to exist before HotkeyInfo, whose actionList is a list of it.
            RealmObjectSchema actionInfoSchema = schema.get("HotkeyActionInfo");
            //HotkeyInfo
            RealmObjectSchema hotkeySchema = schema.create("HotkeyInfo")
                    .addField("hotkeyID", int.class)
                    .addField("backgroundColor", int.class)
                    .addField("hotkeyName", String.class)
                    .addField("event_count", int.class)
                    .addField("action_count",int.class)
                    .addField("disabled", int.class)
                    .addField("triggerStatus", int.class)
                    .addField("time_weekday_flag",int.class)
                    .addField("schedule_method", int.class)
                    .addField("houseMode", int.class)
                    .addField("reserved",int.class)
                    .addField("start_time", int.class)
                    .addField("end_time", int.class)
                    .addField("order",int.class)
                    .addRealmListField("actionList", actionInfoSchema);;

            RealmObjectSchema hotkeyInfoSchema = schema.get("HotkeyInfo");
            schema.create("SelectedHotkeyInfo")
                    .addRealmObjectField("selectedHotkeyInfo", hotkeyInfoSchema);
            RealmObjectSchema cameraInfoSchema = schema.get("CameraInfo");
            // CameraInfo gains a list of HotkeyInfo. Step 39 later adds a second list of the same
            // type, favouritesHotkeyList.
            cameraInfoSchema.addRealmListField("hotkeyList",hotkeyInfoSchema);

            oldVersion++;
        }
        if(oldVersion == 2){
            // RoomGroupImagePath has no links to other classes.
            RealmObjectSchema imageSchema = schema.create("RoomGroupImagePath")
                    .addField("camId", String.class)
                    .addField("roomId", int.class)
                    .addField("imagePath", String.class)
                    .addField("RoomOrGroup",int.class);
            oldVersion++;
        }
        if(oldVersion == 3){
            // reserved3 and reserved4 are added to this class in step 5, and reserved3 is renamed
            // in step 27.
            RealmObjectSchema userSchema = schema.create("UserAccountInfo")
                    .addField("index", int.class)
                    .addField("userName", String.class)
                    .addField("userPassword", String.class)
                    .addField("userCode", String.class)
                    .addField("authority",int.class)
                    .addField("reserved1", byte.class)
                    .addField("totalUserCodeNodes", byte.class)
                    .addField("userCodeNodeId", byte[].class)
                    .addField("userAccountId", int.class)
                    .addField("reserved2", byte.class)
                    .addField("weekdayFlag",byte.class)
                    .addField("scheduleMethod", byte.class)
                    .addField("startTime", int.class)
                    .addField("endTime", int.class);
            RealmObjectSchema userAccountInfoSchema = schema.get("UserAccountInfo");
            RealmObjectSchema cameraInfoSchema = schema.get("CameraInfo");

            cameraInfoSchema.addRealmListField("userAccountList", userAccountInfoSchema);
            // SelectedUserAccountInfo wraps a single UserAccountInfo reference.
            schema.create("SelectedUserAccountInfo")
                    .addRealmObjectField("selectedUserAccountInfo", userAccountInfoSchema);
            oldVersion++;
        }

        if(oldVersion == 4){
            RealmObjectSchema cameraInfoSchema = schema.get("CameraInfo");
            cameraInfoSchema.addField("currentAuthority",int.class);
            oldVersion++;
        }
        if (oldVersion == 5){
            RealmObjectSchema userAccountInfoSchema = schema.get("UserAccountInfo");
            userAccountInfoSchema.addField("userCodeEnable",byte[].class)
                    .addField("reserved3", byte.class)
            .addField("reserved4", byte.class);;
            oldVersion++;
        }
        if (oldVersion == 6){
            RealmObjectSchema cameraInfoSchema = schema.get("CameraInfo");
            // A database that ran this step already has indexPosition on CameraInfo, which step
            // 11's check then finds.
            cameraInfoSchema.addField("indexPosition",int.class);
            oldVersion++;
        }
        if(oldVersion == 7){
            RealmObjectSchema cameraSchema = schema.get("CameraInfo");
            // CameraGroupInfo holds a list of CameraInfo. Steps 9, 10 and 22 use this class, so it
            // must be created before them.
            RealmObjectSchema cameraGroupSchema = schema.create("CameraGroupInfo")
                    .addField("cameraGroupId",int.class)
                    .addField("name",String.class)
                    .addField("indexPosition",int.class)
                    .addRealmListField("cameraInfos",cameraSchema);
            oldVersion++;
        }
        if (oldVersion == 8){
            RealmObjectSchema cameraSchema = schema.get("CameraInfo");
            cameraSchema.addField("sdCardStatus",int.class);
            cameraSchema.addField("nasStatus",int.class);

            oldVersion++;
        }
        if(oldVersion == 9){
            RealmObjectSchema cameraGroupInfo = schema.get("CameraGroupInfo");
            // SelectCameraGroupInfo wraps a single CameraGroupInfo reference.
            schema.create("SelectCameraGroupInfo")
                    .addRealmObjectField("cameraGroupInfo",cameraGroupInfo);
            oldVersion++;
        }

        if(oldVersion == 10){
            RealmObjectSchema cameraInfo = schema.get("CameraInfo");
            RealmObjectSchema cameraGroupInfo = schema.get("CameraGroupInfo");
            // CameraIntegrationInfo holds one CameraInfo reference, one CameraGroupInfo reference
            // and a type string. Step 13 adds an id to it.
            schema.create("CameraIntegrationInfo")
                    .addField("indexPosition",int.class)
                    .addField("type",String.class)
                    .addRealmObjectField("cameraInfo",cameraInfo)
                    .addRealmObjectField("cameraGroupInfo",cameraGroupInfo);
            oldVersion++;
        }
        if (oldVersion == 11){
            RealmObjectSchema deviceSchema = schema.get("DeviceInfo");
            // Adds manufacturerId only when DeviceInfo lacks it. Realm's addField rejects a field
            // name that already exists, which would abort the migration.
            if(!isManufactureIdExisted(deviceSchema.getFieldNames()))
                deviceSchema.addField("manufacturerId",byte[].class);
            // The five wakeup fields are added unconditionally, so DeviceInfo must not already
            // hold any of them.
            deviceSchema.addField("hasWakeupFunc",boolean.class)
                    .addField("minWakeupTime",int.class)
                    .addField("maxWakeupTime",int.class)
                    .addField("defWakeupTime",int.class)
                    .addField("stepWakeupTime",int.class);
            RealmObjectSchema cameraSchema = schema.get("CameraInfo");
            // For a database that passed step 6, indexPosition is already present and this add is
            // skipped. The add runs only when the column is absent.
            if(!isIndexExisted(cameraSchema.getFieldNames()))
                cameraSchema.addField("indexPosition",int.class);
            oldVersion++;
        }
        if (oldVersion == 12){//ThermostatScheduleInfo
            // Classes are built innermost first: SetPointInfo, then DayScheduleInfo with a list of
            // it, then ThermostatScheduleInfo with a list of days. Each list field needs its
            // element class to exist.
            RealmObjectSchema setPointInfo = schema.create("SetPointInfo")
                    .addField("hour",byte.class)
                    .addField("min",byte.class)
                    .addField("temperature",byte.class)
                    .addField("houseMode",byte.class)
                    .addField("triggered",byte.class)
                    .addField("reserved",byte[].class); ;
            RealmObjectSchema setPointInfoSchema = schema.get("SetPointInfo");
           RealmObjectSchema dayScheduleSchema = schema.create("DayScheduleInfo")
                    .addField("numPoints",byte.class)
                    .addField("reserved",byte[].class)
                    .addRealmListField("setPoints",setPointInfoSchema);
            RealmObjectSchema dayScheduleInfoSchema = schema.get("DayScheduleInfo");

            RealmObjectSchema thermostatSchedule = schema.create("ThermostatScheduleInfo")
                    .addField("enabled", byte.class)
                    .addField("setpointType", byte.class)
                    .addField("temperatureScale", byte.class)
                    .addField("scheduleType",byte.class)
                    .addField("houseMode",byte[].class)
                    .addField("reserved",byte[].class)
                    .addRealmListField("dayScheduleInfos",dayScheduleInfoSchema);
            RealmObjectSchema thermostatScheduleInfoSchema = schema.get("ThermostatScheduleInfo");
            // Two wrapper classes each hold one selected schedule or day. Step 14 adds a third
            // wrapper for SetPointInfo.
            schema.create("SelectThermostatScheduleInfo")
                    .addRealmObjectField("selectedScheduleInfo",thermostatScheduleInfoSchema);
            schema.create("SelectDayScheduleInfo")
                    .addRealmObjectField("selectedDayScheduleInfo",dayScheduleInfoSchema);
            oldVersion++;
        }
        if (oldVersion == 13){
            RealmObjectSchema cameraIntegrationInfo = schema.get("CameraIntegrationInfo");
            // Adds an int id to the class created in step 10.
            cameraIntegrationInfo.addField("id",int.class);
            oldVersion++;
        }
        if (oldVersion ==14){
            RealmObjectSchema setPoint = schema.get("SetPointInfo");
            schema.create("SelectSetPointInfo")
                    .addRealmObjectField("selectSetPointInfo",setPoint);
            oldVersion++;
        }
        if (oldVersion ==15){
            RealmObjectSchema device = schema.get("DeviceInfo");
            device.addField("themostatSetpointTempValue",int.class);
            oldVersion++;
        }
        if (oldVersion ==16){
            RealmObjectSchema scene = schema.get("SceneInfo");
            // Once SceneInfo's primary key is removed, several SceneInfo objects may share a value
            // in the former key field. CameraInfo then gets a list of them.
            scene.removePrimaryKey();
            RealmObjectSchema cameraSchema = schema.get("CameraInfo");
            cameraSchema.addRealmListField("sceneInfoList", scene);
            oldVersion++;
        }
        if (oldVersion ==17){
            // SceneActionInfo repeats the eight fields of step 1's HotkeyActionInfo as a separate
            // class. SceneEventInfo below adds the event-side fields.
            RealmObjectSchema  sceneActionInfo = schema.create("SceneActionInfo")
                    .addField("node_id", int.class)
                    .addField("room_id", int.class)
                    .addField("camera_value", int.class)
                    .addField("remain_sec",int.class)
                    .addField("cmdLen", int.class)
                    .addField("cmd_class", int.class)
                    .addField("cmd", int.class)
                    .addField("parameters",byte[].class);
            RealmObjectSchema  sceneEventInfo = schema.create("SceneEventInfo")
                    .addField("node_id", int.class)
                    .addField("room_id", int.class)
                    .addField("and_or", int.class)
                    .addField("camera_event", int.class)
                    .addField("remain_sec",int.class)
                    .addField("compare",int.class)
                    .addField("reserved",int.class)
                    .addField("cmdLen", int.class)
                    .addField("cmd_class", int.class)
                    .addField("cmd", int.class)
                    .addField("parameters",byte[].class);
            RealmObjectSchema scene = schema.get("SceneInfo");
            RealmObjectSchema sceneAction = schema.get("SceneActionInfo");
            // SceneInfo gets lists of both new classes. The event class is fetched by name, which
            // is the same class created just above.
            scene.addRealmListField("events_list",schema.get("SceneEventInfo"));
            scene.addRealmListField("actions_list",sceneAction);
            oldVersion++;
        }
        if (oldVersion ==18) {
            // ZwavePushInfo holds two ints, and CameraInfo gets a list of it.
            RealmObjectSchema zwavePush = schema.create("ZwavePushInfo")
                    .addField("pushType", int.class)
                    .addField("pushId", int.class);
            RealmObjectSchema zwavePushInfo = schema.get("ZwavePushInfo");
            RealmObjectSchema cameraSchema = schema.get("CameraInfo");
            cameraSchema.addRealmListField("zwavePushInfoList", zwavePushInfo);
            oldVersion++;
        }
        if (oldVersion ==19){
            RealmObjectSchema device = schema.get("DeviceInfo");
            // Follows the same pattern as step 16, this time for DeviceInfo: the primary key is
            // dropped, then CameraInfo gets a list of DeviceInfo.
            device.removePrimaryKey();
            RealmObjectSchema cameraSchema = schema.get("CameraInfo");
            cameraSchema.addRealmListField("deviceInfoList", device);
            oldVersion++;
        }
        if (oldVersion ==20){
            RealmObjectSchema room = schema.get("RoomInfo");
            // Follows the same pattern for RoomInfo.
            room.removePrimaryKey();
            RealmObjectSchema cameraSchema = schema.get("CameraInfo");
            cameraSchema.addRealmListField("roomInfoList", room);
            oldVersion++;
        }
        if (oldVersion ==21){
            RealmObjectSchema group = schema.get("GroupInfo");
            // Removes the group_id primary key declared in step 1 before CameraInfo gets a
            // GroupInfo list.
            group.removePrimaryKey();
            RealmObjectSchema cameraSchema = schema.get("CameraInfo");
            cameraSchema.addRealmListField("groupInfoList", group);
            oldVersion++;
        }
        if (oldVersion ==22){
            RealmObjectSchema cameraGroupSchema = schema.get("CameraGroupInfo");
            // Adds a boolean under the name exactly as written.
            cameraGroupSchema.addField("GorupOpenStatus", boolean.class);
            oldVersion++;
        }
        if (oldVersion ==23){
            RealmObjectSchema camera = schema.get("CameraInfo");
            camera.addField("registerFCMId",String.class);
            oldVersion++;

        }
        if (oldVersion ==24){
            // DevicePushInfo mixes command fields with strings and an int Celsius flag. CameraInfo
            // gets a list of it below.
            RealmObjectSchema devicePush = schema.create("DevicePushInfo")
                    .addField("node_id", int.class)
                    .addField("compare", int.class)
                    .addField("cmdLen", int.class)
                    .addField("cmd_class", int.class)
                    .addField("cmd", int.class)
                    .addField("parameters",byte[].class)
                    .addField("parse_str",String.class)
                    .addField("input_value",int.class)
                    .addField("sensor_compare_string",String.class)
                    .addField("is_Celsius",int.class);
            RealmObjectSchema devicePushInfo = schema.get("DevicePushInfo");
            RealmObjectSchema cameraSchema = schema.get("CameraInfo");
            cameraSchema.addRealmListField("deviccePushInfoList", devicePushInfo);
            oldVersion++;
        }
        if (oldVersion ==25){
            RealmObjectSchema camera = schema.get("CameraInfo");
            camera.addField("isRingEnable",int.class);
            oldVersion++;

        }
        if (oldVersion == 26){
            RealmObjectSchema device = schema.get("DeviceInfo");
            // Adds two int fields to DeviceInfo.
            device.addField("is_WarmWhite",int.class)
                    .addField("is_CoolWhite",int.class);
            oldVersion++;
        }
        if (oldVersion ==27){
            RealmObjectSchema userAccountInfo = schema.get("UserAccountInfo");
            // The rename keeps the values stored under reserved3, which step 5 added. Only the
            // column name changes.
            userAccountInfo.renameField("reserved3","user_code_index");
            oldVersion++;
        }
        if (oldVersion ==28){
            RealmObjectSchema camera = schema.get("CameraInfo");
            camera.addField("isNeedToFWUpgrade",int.class);
            oldVersion++;
        }
        if (oldVersion ==29){
            RealmObjectSchema hotkey = schema.get("HotkeyInfo");
            hotkey.addField("added_function",byte.class);
            oldVersion++;
        }
        if (oldVersion ==30){
            RealmObjectSchema device = schema.get("DeviceInfo");
            device.addField("wakeupTime",int.class);
            oldVersion++;
        }
        if (oldVersion == 31){
            RealmObjectSchema device = schema.get("DeviceInfo");
            // DeviceInfo must already have a security field. Its stored values carry over under
            // the name number_of_end_point.
            device.renameField("security","number_of_end_point");
            oldVersion++;
        }

        if (oldVersion ==32){
            RealmObjectSchema camera = schema.get("CameraInfo");
            camera.addField("isEnableDoorbellPush",int.class);
            oldVersion++;
        }
        if(oldVersion == 33){
            RealmObjectSchema camera = schema.get("CameraInfo");
            camera.addField("zwaveFirmwareUpgradeValue",int.class);
            oldVersion++;

        }
        if(oldVersion == 34){// tuya add



            // TuyaSkillData is created first because TuyaCameraInfo's skills list is typed by it.
            // TuyaAccountInfo and CameraWithTuyaInfo then refer to TuyaCameraInfo.
            RealmObjectSchema tuyaSkillData = schema.create("TuyaSkillData")
                    .addField("skillKey",String.class)
                    .addField("skillValue",int.class);
            RealmObjectSchema tuyaSkillDataSchema = schema.get("TuyaSkillData");

            RealmObjectSchema tuyaCameraInfo = schema.create("TuyaCameraInfo")
                    .addField("deviceId",String.class)
                    .addField("name",String.class)
                    .addField("camId",String.class)
                    .addField("localKey",String.class)
                    .addField("homeId",String.class)
                    .addField("isOnline",int.class)
                    .addField("uuid",String.class)
                    .addField("productCategory",String.class)
                    .addRealmListField("skills",tuyaSkillDataSchema);


            RealmObjectSchema tuyaCameraInfoSchema = schema.get("TuyaCameraInfo");
            RealmObjectSchema camera = schema.get("CameraInfo");

            RealmObjectSchema tuyaAccountInfo = schema.create("TuyaAccountInfo")
                    .addField("tuyaAccount",String.class)
                    .addField("tuyaPassword",String.class)
                    .addField("tuyaCountryCode",String.class)
                    .addRealmListField("tuyaCameraInfoList",tuyaCameraInfoSchema);

            // CameraWithTuyaInfo points back to CameraInfo, and CameraInfo then gets both a list
            // of it and a single default one, so the two classes refer to each other.
            // CameraWithTuyaInfo must exist before those two CameraInfo fields are added.
            RealmObjectSchema cameraWithTuyaInfo = schema.create("CameraWithTuyaInfo")
                    .addField("type",String.class)
                    .addRealmObjectField("cameraInfo",camera)
                    .addRealmObjectField("tuyaCameraInfo",tuyaCameraInfoSchema);
            RealmObjectSchema cameraWithTuyaInfoSchema = schema.get("CameraWithTuyaInfo");

            camera.addRealmListField("cameraWithTuyaInfoList",cameraWithTuyaInfoSchema);
            camera.addRealmObjectField("defaultCameraWithTuyaInfo",cameraWithTuyaInfoSchema);

            oldVersion++;
        }
        if(oldVersion == 35){
            RealmObjectSchema appDataInfo = schema.create("AppDataInfo")
                    .addField("fileName",String.class);
            // fileName becomes AppDataInfo's primary key, so no two AppDataInfo objects can share
            // a file name.
            appDataInfo.addPrimaryKey("fileName");
            RealmObjectSchema cameraWithTuya = schema.get("CameraWithTuyaInfo");
            RealmObjectSchema appDataInfoSchema = schema.get("AppDataInfo");
            // Each AppDataInfo holds a list of the CameraWithTuyaInfo class from step 34.
            appDataInfoSchema.addRealmListField("cameraWithTuyaList", cameraWithTuya);
            oldVersion++;
        }



        if (oldVersion == 36){
            RealmObjectSchema tuyaCamera = schema.get("TuyaCameraInfo");
            // Adds a productId string to TuyaCameraInfo.
            tuyaCamera.addField("productId",String.class);
            oldVersion++;
        }

        if(oldVersion == 37){// nvr add

            // NvrCameraInfo has no links of its own. NvrAccountInfo below owns a list of these
            // cameras.
            schema.create("NvrCameraInfo")
                    .addField("camId",String.class)
                    .addField("devSn",String.class)
                    .addField("devMac",String.class)
                    .addField("devName", String.class)
                    .addField("devIp",String.class)
                    .addField("loginName",String.class)
                    .addField("loginPsw",String.class)
                    .addField("tcpPort",int.class)
                    .addField("CurrChannel",int.class)
                    .addField("isRemote",boolean.class)
                    .addField("devStatusValue",int.class)
                    .addField("nNetConnnectType",int.class)
                    .addField("mHasLogin",boolean.class)
                    .addField("servicepsd",boolean.class)
                    .addField("mHasConnected",boolean.class);
            RealmObjectSchema nvrCameraInfoSchema = schema.get("NvrCameraInfo");
            schema.create("NvrAccountInfo")
                    .addField("nvrAccount",String.class)
                    .addField("nvrPassword",String.class)
                    .addRealmListField("nvrCameraInfoList",nvrCameraInfoSchema);
            oldVersion++;

        }

        if(oldVersion == 38){
            RealmObjectSchema nvrCameraInfoSchema = schema.get("NvrCameraInfo");
            // Adds two int channel fields to the NVR camera class from step 37.
            nvrCameraInfoSchema.addField("currMultiChannel",int.class);
            nvrCameraInfoSchema.addField("channelStatus",int.class);
            oldVersion++;

        }

        if(oldVersion == 39){
            RealmObjectSchema cameraInfoSchema = schema.get("CameraInfo");
            RealmObjectSchema hotkeyInfoSchema = schema.get("HotkeyInfo");
            // Adds a second HotkeyInfo list to CameraInfo, next to the hotkeyList from step 1.
            cameraInfoSchema.addRealmListField("favouritesHotkeyList",hotkeyInfoSchema);
            oldVersion++;
        }

        if(oldVersion == 40){
            // Adds the refreshToken column that DropBoxInfo reads and writes. This is the last
            // step, and oldVersion is not incremented because no step follows it.
            RealmObjectSchema dropboxInfoSchema = schema.get("DropBoxInfo");
            dropboxInfoSchema.addField("refreshToken",String.class);
        }

    }

    /**
     * Returns true if filedName equals any entry in filedNames. The loop scans the whole set
     * without stopping at a match, and an empty set gives false.
     */
    private boolean isFieldExistedWithName(String filedName, Set<String> filedNames) {
        boolean isExisted = false;
        for (String tempName : filedNames){
            if (tempName.equals(filedName)){
                isExisted = true;
            }
        }
        return isExisted;
    }

    /**
     * Runs the same full scan, fixed to the name manufacturerId. Step 11 uses it on DeviceInfo's
     * field names.
     */
    private boolean isManufactureIdExisted(Set<String> filedNames) {
        boolean isExisted = false;
        for (String tempName : filedNames){
            if (tempName.equals("manufacturerId")){
                isExisted = true;
            }
        }
        return isExisted;
    }

    /**
     * Runs the same full scan, fixed to the name indexPosition. Step 11 uses it on CameraInfo's
     * field names.
     */
    private boolean isIndexExisted(Set<String> filedNames){
        boolean isExisted = false;
        for(String name : filedNames){
            if (name.equals("indexPosition")){
                isExisted = true;
            }
        }
        return isExisted;
    }
}
