package com.cydenex.utility;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The recording schedules being edited. A new schedule is added at the end of the list, and the
 * schedule screen opens it by its position.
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

        Schedule(int version, String name) {
            this.version = version;
            this.schedule_name = name;
            this.name = name;
        }
    }

    public static ArrayList<Schedule> schedule_list = new ArrayList<>();

    public static void add_schedule(int version, String name) {
        schedule_list.add(new Schedule(version, name));
    }
}
