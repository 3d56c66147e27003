package com.cydenex.utility;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the scenes from a gateway's reply to SCENE_GET_ALL_INFO: fields as in
 * {@link ZwaveParseData}, with record 227 in field 0xF9. Its body holds 3 request bytes, the number
 * of scenes, then per scene: scene id, disabled flag, status, schedule method, house mode, weekday
 * flags, start and end time (four bytes each, epoch seconds as the when pages set them), a 20-byte name, the number of events and of actions,
 * then each event and action in 36 bytes: room id, node id, and/or, compare, camera value, remaining
 * seconds and trigger seconds (two bytes each), command length, command class, command and 24 bytes
 * of its report.
 */
public class ZwaveSceneParseData {

    public static final int ALL_SCENES = 227;
    static final int ITEM_LEN = 36;

    public ArrayList<ZwaveSceneAllInfoData> ZwaveSceneAllInfoData = new ArrayList<>();
    public int failedReason;

    public int Parse(byte[] pkt) {
        ZwaveParseData frame = new ZwaveParseData();
        int ret = frame.Parse(pkt);
        failedReason = frame.failedReason;
        ZwaveSceneAllInfoData = frame.ZwaveSceneAllInfoDataArray;
        return ret;
    }

    static ArrayList<ZwaveSceneAllInfoData> readScenes(byte[] b) {
        ArrayList<ZwaveSceneAllInfoData> scenes = new ArrayList<>();
        int count = b.length > 3 ? Utility.toUnsigned(b[3]) : 0;
        int p = 4;
        for (int n = 0; n < count && p + 16 + ZwaveParseData.NAME_LEN <= b.length; n++) {
            ZwaveSceneAllInfoData s = new ZwaveSceneAllInfoData();
            s.sceneID = Utility.toUnsigned(b[p]);
            s.disable = Utility.toUnsigned(b[p + 1]);
            s.scene_status = Utility.toUnsigned(b[p + 2]);
            s.schedule_method = Utility.toUnsigned(b[p + 3]);
            s.houseMode = Utility.toUnsigned(b[p + 4]);
            s.time_weekday_flag = Utility.toUnsigned(b[p + 5]);
            s.start_time = java.nio.ByteBuffer.wrap(b, p + 6, 4).getInt();
            s.end_time = java.nio.ByteBuffer.wrap(b, p + 10, 4).getInt();
            s.sceneName = ZwaveParseData.name(b, p + 14);
            p += 14 + ZwaveParseData.NAME_LEN;
            s.num_event = Utility.toUnsigned(b[p]);
            s.num_action = Utility.toUnsigned(b[p + 1]);
            p += 2;
            for (int k = 0; k < s.num_event + s.num_action && p + ITEM_LEN <= b.length; k++, p += ITEM_LEN) {
                s.create_event_action_obj(Utility.toUnsigned(b[p]), Utility.toUnsigned(b[p + 1]), Utility.toUnsigned(b[p + 2]),
                        Utility.toUnsigned(b[p + 4]), (Utility.toUnsigned(b[p + 5]) << 8) + Utility.toUnsigned(b[p + 6]),
                        Utility.toUnsigned(b[p + 3]), (Utility.toUnsigned(b[p + 7]) << 8) + Utility.toUnsigned(b[p + 8]),
                        Utility.toUnsigned(b[p + 9]), Utility.toUnsigned(b[p + 10]), Utility.toUnsigned(b[p + 11]),
                        Arrays.copyOfRange(b, p + 12, p + ITEM_LEN), k < s.num_event ? 0 : 1);
            }
            scenes.add(s);
        }
        return scenes;
    }
}
