package com.cydenex.mCamView2;

/**
 * A tap on a room of the gateway's live page (LiveVideoActivityZViewModel's room events): the
 * room, its name, the camera placed in it (null or "" for none) and, for the power and alarm
 * switches, the switch's new state.
 */
public class RoomEvent {
    private final int roomId;
    private final String name;
    private final String subCamId;
    private final boolean checked;

    public RoomEvent(int roomId, String name, String subCamId, boolean checked) {
        this.roomId = roomId;
        this.name = name;
        this.subCamId = subCamId;
        this.checked = checked;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getSubCamId() {
        return subCamId;
    }

    public boolean isChecked() {
        return checked;
    }
}
