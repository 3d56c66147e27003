package com.cydenex.mCamView2;

import android.content.Context;

/** The device's push registration id, the one fetched at start and sent to the cameras. */
public final class Registrar {
    private Registrar() {}

    /** Sets the id; an empty id has the cameras registered again with the next token. */
    public static void setRegistrationId(Context context, String regId) {
        SplashScreen.registrationId = regId;
    }
}
