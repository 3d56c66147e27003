package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.Enumerations;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The recording schedules being edited. A new schedule is added at the end of the list, and the
 * schedule screen opens it by its position. The camera keeps them as one record a schedule (field
 * 154, or 245 for a camera with version 2 schedules), its name in the record's first 16 bytes.
 */
public class OtherSettingsscheduleingData implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class Schedule implements Serializable {
        private static final long serialVersionUID = 1L;
        /** The camera's schedule format (its support_schedule_v2 value). */
        public final int version;
        public final String schedule_name;
        /** The same name; ScheduleingListPage reads it under this field. */
        public final String name;
        /** The camera's record of it, written back as it was read. */
        public final byte[] record;

        Schedule(int version, byte[] record) {
            int end = 0;
            while (end < Math.min(16, record.length) && record[end] != 0) end++;
            this.version = version;
            this.schedule_name = new String(record, 0, end, StandardCharsets.UTF_8);
            this.name = schedule_name;
            this.record = record;
        }

        Schedule(int version, String name) {
            this(version, Arrays.copyOf(name.getBytes(StandardCharsets.UTF_8), 16));
        }
    }

    public static ArrayList<Schedule> schedule_list = new ArrayList<>();

    public static void add_schedule(int version, String name) {
        schedule_list.add(new Schedule(version, name));
    }

    /** The field of the camera's schedule records in its schedule format. */
    public static int field(int version) {
        return version == 1 ? Enumerations.GSS_VAR_SCHEDULE_EVENTS_V2 : Enumerations.GSS_VAR_SCHEDULE_EVENTS;
    }

    /** Adds the schedules of the camera's reply to the schedule read. */
    public static void Parse(byte[] pkt, int version) {
        for (TLV t : new GSScMessage(pkt).getTlvs())
            if (t.getType() == field(version)) schedule_list.add(new Schedule(version, t.getBuffer()));
    }
}
