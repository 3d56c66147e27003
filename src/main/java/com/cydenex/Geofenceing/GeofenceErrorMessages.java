/*
 * Turns a geofencing status code into English text: the three GeofenceStatusCodes values get fixed
 * messages, and any other code gets a generic message that carries the number.
 */
package com.cydenex.Geofenceing;

import android.content.Context;

import com.google.android.gms.location.GeofenceStatusCodes;

/** The text of a geofencing error code, for the log and the error report. */
public class GeofenceErrorMessages {

    public static String getErrorString(Context context, int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "Geofence service is not available now";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Your app has registered too many geofences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "You have provided too many PendingIntents to the addGeofences() call";
            default:
                // The code goes in parentheses at the end, so 1234 gives "... not available now
                // (1234)".
                return "Unknown error: the Geofence service is not available now (" + errorCode + ")";
        }
    }
}
