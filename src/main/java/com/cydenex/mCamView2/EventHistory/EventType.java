package com.cydenex.mCamView2.EventHistory;

/** What an entry of a gateway's event history is about. */
public enum EventType {
    CAMERA, DEVICE, ROOM, SCENE, DOOR_LOCK
}
