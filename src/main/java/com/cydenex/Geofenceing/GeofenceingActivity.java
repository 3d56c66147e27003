/*
 * Reads the gateway from the launching intent and shows its id. "done" fetches the last known
 * location and registers one never-expiring 200 m circle with enter and exit transitions, which
 * are delivered by broadcast to GeofenceBroadcastReceiver. "cancel" removes the fence whose
 * request id is the gateway id. Both paths finish the page when the Play services task completes,
 * whether it succeeded or failed.
 */
package com.cydenex.Geofenceing;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.SVBaseActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.Collections;

/**
 * A gateway's geofence ("bundleData" / "CameraData"): "done" puts a circle round the phone's
 * present place, named by the gateway id, so that leaving and coming back switch its house mode
 * (GeofenceBroadcastReceiver, GeofenceTransitionsIntentService); "cancel" takes the circle away. Location permission is
 * asked for by the pages that open this one.
 */
public class GeofenceingActivity extends SVBaseActivity {
    private static final float RADIUS_METERS = 200;

    private CameraData cd;
    private GeofencingClient geofencingClient;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getBundleExtra("bundleData");
        // Without the bundle or its CameraData entry, the page closes before setContentView, so no
        // view or client is touched.
        cd = b == null ? null : (CameraData) b.getSerializable("CameraData");
        if (cd == null) {
            finish();
            return;
        }
        geofencingClient = LocationServices.getGeofencingClient(this);
        setContentView(R.layout.geofenceing_activity);
        status = findViewById(R.id.status_txt);
        status.setText(cd.camId);
        findViewById(R.id.done_btn).setOnClickListener(v -> addGeofenceHere());
        // Removal is by request id, so it matches the fence that addGeofenceHere registered under
        // the same camId.
        findViewById(R.id.cancel_btn).setOnClickListener(v -> geofencingClient.removeGeofences(Collections.singletonList(cd.camId))
                .addOnCompleteListener(t -> finish()));
    }

    @SuppressLint("MissingPermission")
    private void addGeofenceHere() {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(location -> {
            // getLastLocation can return null when no fix is cached; the status line then shows
            // the location message, no fence is added and the page stays open.
            if (location == null) {
                status.setText(R.string.permission_intent_msg_location);
                return;
            }
            // Because the request id is the gateway id, adding again for the same gateway replaces
            // its earlier circle instead of adding a second one.
            Geofence fence = new Geofence.Builder()
                    .setRequestId(cd.camId)
                    .setCircularRegion(location.getLatitude(), location.getLongitude(), RADIUS_METERS)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build();
            // An initial trigger of 0 means being inside the circle when it is added fires no
            // ENTER at once; only later crossings are reported.
            GeofencingRequest request = new GeofencingRequest.Builder()
                    .setInitialTrigger(0)
                    .addGeofence(fence)
                    .build();
            // Request code 0 and the same explicit intent give every fence one shared
            // PendingIntent. FLAG_MUTABLE lets Play services add the transition data to the
            // intent.
            PendingIntent pending = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, GeofenceBroadcastReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            geofencingClient.addGeofences(request, pending).addOnCompleteListener(t -> finish());
        });
    }
}
