package com.cydenex.mCamView2.EventHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One entry of a gateway's event history as the list shows it: its kind, icon, event and action
 * texts, door-lock text and its time (epoch seconds) as "yyyy/MM/dd HH:mm:ss".
 */
public class EventHistoryItem {
    private final EventType eventType;
    private final long time;
    private int imgResourcesId;
    private String event = "";
    private String action = "";
    private String doorLockEvent = "";

    public EventHistoryItem(EventType eventType, long time, int imgResourcesId) {
        this.eventType = eventType;
        this.time = time;
        this.imgResourcesId = imgResourcesId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date(time * 1000));
    }

    public int getImgResourcesId() {
        return imgResourcesId;
    }

    public void setImgResourcesId(int imgResourcesId) {
        this.imgResourcesId = imgResourcesId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDoorLockEvent() {
        return doorLockEvent;
    }

    public void setDoorLockEvent(String doorLockEvent) {
        this.doorLockEvent = doorLockEvent;
    }
}
