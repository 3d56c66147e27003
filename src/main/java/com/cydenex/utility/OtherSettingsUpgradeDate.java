package com.cydenex.utility;

import java.io.Serializable;

/** The firmware upgrade screens' settings holder; they keep one for reading and one for setting. */
public class OtherSettingsUpgradeDate implements Serializable {
    private static final long serialVersionUID = 1L;
}
