package com.cydenex.utility;

import java.io.Serializable;

/** A gateway's event log as the event history page reads it. */
public class ZwaveLogEventData {

    /**
     * One logged event: what it concerns (the camera, a device, a room, a scene, a door lock, or
     * the address entry that follows a camera event, whose time holds the address), its id there,
     * the event and action codes, and when it happened (epoch seconds).
     */
    public static class ZwaveLogEventObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public boolean isCamera, isDevice, isRoom, isScene, isDoorLock, isIPAddress;
        public int id;
        public int event;
        public int action;
        public long time;
    }
}
