package com.cydenex.utility;

import java.io.Serializable;
import java.util.ArrayList;

/** The history of one room sensor that a gateway keeps: its readings over time, oldest first. */
public class ZwaveHistoryRecordsData implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class Record implements Serializable {
        private static final long serialVersionUID = 1L;
        /** When it was read, in epoch seconds, and the reading. */
        public final long time;
        public final double value;

        public Record(long time, double value) {
            this.time = time;
            this.value = value;
        }
    }

    public ArrayList<Record> dataArrayList = new ArrayList<>();
}
