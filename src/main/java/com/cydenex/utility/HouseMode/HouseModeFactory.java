package com.cydenex.utility.HouseMode;

import com.cydenex.mCamView2.R;

/** Makes the house mode of a mode number the gateway reports. */
public class HouseModeFactory {

    /** Throws IllegalArgumentException for a number that is no house mode. */
    public static HouseMode createHouseMode(int type) {
        switch (type) {
            case 1: return new HouseMode(1, R.string.show_house_mode_home, R.drawable.modehome, R.drawable.modehome_n);
            case 2: return new HouseMode(2, R.string.show_house_mode_sleep, R.drawable.modesleep, R.drawable.modesleep_n);
            case 4: return new HouseMode(4, R.string.show_house_mode_away, R.drawable.modeaway, R.drawable.modeaway_n);
            default: throw new IllegalArgumentException("no house mode " + type);
        }
    }
}
