package com.cydenex.mCamView2;

import com.cydenex.utility.ChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * The video channels of the gateway's live pages (LiveVideoActivityZ and its room camera page). A
 * playing camera gets a channel number, which the frames to GSSc carry and which indexes
 * NativeGSSc.fpsValue. The fixed channels (the gateway and its default camera) come first and
 * stay; a camera holds at most one channel, so without a gateway the two fixed channels are one
 * and the room cameras start at 1, as the pages' stopConnection loops count. A room camera takes
 * the next number; GSSc keeps 12 channels (NativeGSSc.fpsValue), and when all are taken the oldest
 * room camera's number goes to the new camera and the new channel's listener hears of the one put
 * out (to stop its connection).
 */
public class VideoChannelManager {

    public enum ChannelStatus { NORMAL, PAUSE, RESUME }

    /** The pages' way of using the channels; the live pages use the gateway's. */
    public enum Mode { GATEWAY }

    public interface OnChannelChangeListener {
        void onRemove(int channelNum, ChannelData channelData);
    }

    static final int MAX_CHANNEL = 12;
    private static VideoChannelManager instance;
    private static Mode mode = Mode.GATEWAY;
    /** Channel number = index; the fixed channels first, then the room cameras. */
    private final List<ChannelData> channels = new ArrayList<>();
    /** The room cameras' channel numbers, oldest first. */
    private final List<Integer> age = new ArrayList<>();
    private int fixedCount;

    public static synchronized VideoChannelManager getInstance() {
        if (instance == null) instance = new VideoChannelManager();
        return instance;
    }

    public static void setMode(Mode m) {
        mode = m;
    }

    /** Adds a fixed channel; a camera that has one already keeps it. */
    public synchronized void createfixedChannel(ChannelData data) {
        if (getChanel(data.camId) >= 0) return;
        channels.add(fixedCount, data);
        fixedCount++;
    }

    /**
     * Gives a room camera a channel. Throws IllegalStateException when the camera has one.
     */
    public synchronized void createChannel(ChannelData data, OnChannelChangeListener listener) {
        if (getChanel(data.camId) >= 0) throw new IllegalStateException("channel exists: " + data.camId);
        if (channels.size() < MAX_CHANNEL) {
            channels.add(data);
            age.add(channels.size() - 1);
            return;
        }
        if (age.isEmpty()) throw new IllegalStateException("no channel free");
        int num = age.remove(0);
        ChannelData old = channels.set(num, data);
        age.add(num);
        if (listener != null) listener.onRemove(num, old);
    }

    /** The camera's channel number, or -1 when it has none. */
    public synchronized int getChanel(String camId) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).camId.equals(camId)) return i;
        }
        return -1;
    }

    /** The camera's channel state, or null when it has no channel. */
    public synchronized ChannelStatus getStatus(String camId) {
        int num = getChanel(camId);
        return num < 0 ? null : channels.get(num).status;
    }

    /** The state of the page's own camera: the last fixed channel's (null before there is one). */
    public synchronized ChannelStatus getDefaultChannelStatus() {
        return fixedCount == 0 ? null : channels.get(fixedCount - 1).status;
    }

    public synchronized void updateChannelStatus(ChannelData data) {
        for (ChannelData c : channels) {
            if (c.camId.equals(data.camId)) c.status = data.status;
        }
    }

    /** The room cameras in channel order (the first has number = number of fixed channels). */
    public synchronized String[] getChannelArrayWithoutFixed() {
        String[] ids = new String[channels.size() - fixedCount];
        for (int i = 0; i < ids.length; i++) ids[i] = channels.get(fixedCount + i).camId;
        return ids;
    }

    public synchronized void clear() {
        channels.clear();
        age.clear();
        fixedCount = 0;
    }
}
