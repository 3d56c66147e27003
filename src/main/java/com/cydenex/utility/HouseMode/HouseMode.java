package com.cydenex.utility.HouseMode;

/** A gateway's house mode with its icon and name. */
public class HouseMode {
    private final int type;
    private final int textResID;
    private final int iconResID;
    private final int selectedIconResID;

    HouseMode(int type, int textResID, int iconResID, int selectedIconResID) {
        this.type = type;
        this.textResID = textResID;
        this.iconResID = iconResID;
        this.selectedIconResID = selectedIconResID;
    }

    /** The mode number the gateway uses: 1 home, 2 sleep, 4 away. */
    public int getType() {
        return type;
    }

    public int getTextResID() {
        return textResID;
    }

    /** The icon of the mode, in its selected (current) form or its plain form. */
    public int getIconResIDWithState(boolean selected) {
        return selected ? selectedIconResID : iconResID;
    }
}
