/*
 * Holds a FIFO queue of sets and a sending flag so that only one set is in flight at a time.
 * pushColorData calls sendNext only when idle. sendNext expands the polled set into a frame list
 * with a parallel node list, and sendFrames sends them one at a time, recursing from each reply.
 * finish reports through CallBack and moves on to the next set. original holds the last accepted
 * set, the fallback reported on total failure.
 */
package com.cydenex.utility.Dialog.ColorBulb;

import android.graphics.Color;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.Dialog.ZwaveDialogRequest;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Sends the colour picker's commands one after another: each set goes to every node as
 * SWITCH_COLOR_SET (warm, cool, red, green, blue) when its colour is to be sent, then
 * SWITCH_MULTILEVEL_SET with the brightness. When all nodes fail the last good values come back
 * to be shown again; otherwise the new values become the good ones.
 */
public class ColorBulbDataModel {

    public interface CallBack {
        void onStatusUpdate(int currentColor, int currentWarm, int currentCool, int currentBrightness);

        void onRequestFail(int originalColor, int originalWarm, int originalCool, int originalBrightness);

        void onRequestSuccessSomeFailed(int currentColor, int currentWarm, int currentCool, int currentBrightness, ArrayList<Integer> arrayNodeId);
    }

    /**
     * Holds pending sets only; a set already polled by sendNext is no longer here, so clearing
     * does not stop it.
     */
    private final LinkedList<ColorBulbDataSet> queue = new LinkedList<>();
    private final CallBack callBack;
    private ColorBulbDataSet original;
    /**
     * True from when a set is polled until the queue is found empty; it stops pushColorData from
     * starting a second chain alongside the first.
     */
    private boolean sending;

    public ColorBulbDataModel(ColorBulbDataSet original, CallBack callBack) {
        this.original = original;
        this.callBack = callBack;
    }

    public int getSize() {
        return queue.size();
    }

    /**
     * Drops only waiting sets; the set being sent still runs to finish.
     */
    public void clearQueue() {
        queue.clear();
    }

    public void pushColorData(ColorBulbDataSet data) {
        queue.add(data);
        if (!sending) sendNext();
    }

    private void sendNext() {
        ColorBulbDataSet data = queue.poll();
        // An empty queue clears sending, so the next pushColorData starts a new chain.
        sending = data != null;
        if (data == null) return;
        LinkedList<int[]> frames = new LinkedList<>();
        LinkedList<Integer> frameNodes = new LinkedList<>();
        // Standard bulbs send colour only when it changed, using color. Special models follow
        // sendColorValue and use colorHSV, which already carries the brightness.
        boolean sendColor = data.isSpecificModel ? data.sendColorValue : data.isColorChanged;
        int color = data.isSpecificModel ? data.colorHSV : data.color;
        for (int nodeId : data.nodeIdArray) {
            if (sendColor) {
                // After SWITCH_COLOR_SET come five (id, value) pairs: warm, cool, red, green,
                // blue. For example, color 0xFF8000 with warm 10 and cool 20 gives
                // 5,0,10,1,20,2,255,3,128,4,0.
                frames.add(frame(nodeId, 0x33, 0x05, 5, 0, data.warm, 1, data.cool,
                        2, Color.red(color), 3, Color.green(color), 4, Color.blue(color)));
                frameNodes.add(nodeId);
            }
            // A special model with a colour to send gets no brightness frame; every other case
            // gets SWITCH_MULTILEVEL_SET. Each node thus gets at least one frame.
            if (!data.isSpecificModel || !sendColor) {
                // Brightness is capped at 99, so 100 is sent as 99.
                frames.add(frame(nodeId, 0x26, 0x01, Math.min(99, data.brightness)));
                frameNodes.add(nodeId);
            }
        }
        // An empty node list yields no frames and goes straight to finish.
        sendFrames(data, frames, frameNodes, new ArrayList<>());
    }

    /**
     * frames and nodes are parallel lists: each step polls one from each, so they must stay the
     * same length.
     */
    private void sendFrames(ColorBulbDataSet data, LinkedList<int[]> frames, LinkedList<Integer> nodes, ArrayList<Integer> failed) {
        if (frames.isEmpty()) {
            finish(data, failed);
            return;
        }
        int nodeId = nodes.poll();
        ZwaveDialogRequest.send(ZwaveRequestDataFactory.sendZwaveCmd(data.cameraData.camId, data.cameraData.save_account,
                data.cameraData.save_password, frames.poll()), (success, reply) -> {
            // A node is recorded once however many of its frames fail, so failed counts nodes, not
            // frames; sending carries on after a failure.
            if (!success && !failed.contains(nodeId)) failed.add(nodeId);
            // Recursing from the reply keeps frames serial: the next frame goes out only after the
            // previous one is answered.
            sendFrames(data, frames, nodes, failed);
        });
    }

    private void finish(ColorBulbDataSet data, ArrayList<Integer> failed) {
        // If every node failed (for example two nodes, both failing), pending sets are dropped and
        // the last good values are reported back. An empty node list never counts as a failure.
        if (!data.nodeIdArray.isEmpty() && failed.size() >= data.nodeIdArray.size()) {
            queue.clear();
            sending = false;
            callBack.onRequestFail(original.color, original.warm, original.cool, original.brightness);
            return;
        }
        // Partial or full success makes this set the new fallback.
        original = data;
        // Stays true while sets wait, so a push made from the callbacks below only queues; the
        // sendNext call after them resets the flag.
        sending = !queue.isEmpty();
        if (failed.isEmpty()) {
            callBack.onStatusUpdate(data.color, data.warm, data.cool, data.brightness);
        } else {
            callBack.onRequestSuccessSomeFailed(data.color, data.warm, data.cool, data.brightness, failed);
        }
        sendNext();
    }

    /** A command frame for one node: the node, the command's length, then the command bytes. */
    private static int[] frame(int nodeId, int... cmd) {
        // Six header ints come before the command, and slots 0 and 2 stay 0. For example, level 50
        // for node 7 is cmd {0x26,1,50}, which gives {0,0xCA,0,5,7,3,0x26,1,50}.
        int[] frame = new int[6 + cmd.length];
        frame[1] = 0xCA;
        frame[3] = cmd.length + 2;
        frame[4] = nodeId;
        frame[5] = cmd.length;
        System.arraycopy(cmd, 0, frame, 6, cmd.length);
        return frame;
    }
}
