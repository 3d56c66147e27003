package com.cydenex.Fragments;

import android.os.Bundle;

/**
 * A message posted on the EventBus from one screen to another: it names the class that sends it
 * and the class that is meant to act on it (receivers check getReciveClass()), and carries values.
 */
public class EventMessage {
    private final String sendClass;
    private final String reciveClass;
    private final Bundle data = new Bundle();

    public EventMessage(String sendClass, String reciveClass) {
        this.sendClass = sendClass;
        this.reciveClass = reciveClass;
    }

    public String getReciveClass() {
        return reciveClass;
    }

    public void putBoolean(String key, boolean value) {
        data.putBoolean(key, value);
    }

    /** The value, or null when the message doesn't carry the key. */
    public Boolean getBoolean(String key) {
        return data.containsKey(key) ? data.getBoolean(key) : null;
    }

    public void putInt(String key, int value) {
        data.putInt(key, value);
    }

    /** The value, or -999 when the message doesn't carry the key. */
    public int getInt(String key) {
        return data.getInt(key, -999);
    }

    public void putBundle(String key, Bundle value) {
        data.putBundle(key, value);
    }

    @Override
    public String toString() {
        return "EventMessage{" + sendClass + " -> " + reciveClass + ", " + data + "}";
    }
}
