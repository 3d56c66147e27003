/*
 * Robolectric test of the geofence flow from start to end. It puts a gateway in Realm, walks the
 * UI from the camera list to GeofenceingActivity and taps done. It then feeds enter and exit
 * transitions back in and checks the house mode kept for that gateway. PlayServices replaces
 * LocationServices' clients with proxies from play, which report a fixed place and capture the
 * registered fences and PendingIntent in static fields. Jobs records each enqueued JobWorkItem.
 * cross depends on those captured statics, so each test must call setArea before it.
 */
package com.cydenex.Geofenceing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.AppTestRunner;
import com.cydenex.mCamView2.AppUser;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A gateway's area, set from GeofenceingActivity as NewHomeControlInfo opens it: the test plays Play services
 * (the phone's place, the registration, the transitions sent to the registered intent) and the job scheduler
 * (which runs the enqueued work), which these machines lack.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = {GeofenceTest.PlayServices.class, GeofenceTest.Jobs.class}, instrumentedPackages = "com.google.android.gms.location")
public class GeofenceTest {
    // Drives the app for the test; tearDown calls leave after every test.
    private final AppUser user = new AppUser();
    // These fields are static because shadows and proxies have no test instance; each setArea
    // overwrites them.
    static PendingIntent registered;
    static List<Geofence> fences;
    // cross clears this list before each transition, so its one-work-item assertion counts only
    // that transition.
    static final List<JobWorkItem> works = new ArrayList<>();

    @Implements(LocationServices.class)
    public static class PlayServices {
        /**
         * Only this overload that takes an Activity is replaced here.
         */
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            return play(FusedLocationProviderClient.class);
        }

        @Implementation
        protected static GeofencingClient getGeofencingClient(Activity activity) {
            return play(GeofencingClient.class);
        }
    }

    // JobSchedulerImpl isn't in the public SDK, so the shadow names it by class name. It extends
    // Robolectric's own scheduler shadow to keep that behaviour.
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Jobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem work) {
            works.add(work);
            // Still delegates to the normal shadow, so the scheduler's state is what it would be
            // without this record.
            return super.enqueue(job, work);
        }
    }

    // The dynamic proxy answers every method of the interface. getLastLocation gives 25.03,
    // 121.56, and addGeofences records its request and intent. Every method other than
    // getLastLocation, addGeofences included, returns a completed task holding null.
    private static <T> T play(Class<T> api) {
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getName().equals("getLastLocation")) {
                Location here = new Location("fused");
                here.setLatitude(25.03);
                here.setLongitude(121.56);
                return Tasks.forResult(here);
            }
            if (method.getName().equals("addGeofences")) {
                fences = ((GeofencingRequest) args[0]).getGeofences();
                registered = (PendingIntent) args[1];
            }
            return Tasks.forResult(null);
        }));
    }

    @After
    public void tearDown() {
        user.leave();
    }

    // The camId is the primary key passed to createObject. The account and password are stored as
    // AESUtils.encryptDecryptString returns them.
    private static void addGateway(String camId) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.createObject(CameraInfo.class, camId);
            gateway.setName("Home " + camId);
            gateway.setSave_account(AESUtils.encryptDecryptString("admin"));
            gateway.setSave_password(AESUtils.encryptDecryptString("pw"));
        });
        realm.close();
    }

    /** From the camera list: the gateway's page, its settings, the geofence button, then "done" there. */
    private void setArea() throws Exception {
        shadowOf(user.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Activity list = user.start(false);
        user.awaitGSSc();
        RecyclerView cameras = findList(list.getWindow().getDecorView());
        // A RecyclerView that hasn't been measured and laid out has no child rows. Sizing it to
        // 1080x1920 creates the rows, so getChildAt(0) exists.
        cameras.measure(1080, 1920);
        cameras.layout(0, 0, 1080, 1920);
        // Long click on the first row; each test adds exactly one gateway before this.
        cameras.getChildAt(0).performLongClick();
        Activity page = user.follow(list);
        page.findViewById(R.id.menu_btn).performClick();
        Activity settings = user.follow(page);
        settings.findViewById(R.id.geofence_bt).performClick();
        Activity geofence = user.follow(settings);
        assertEquals(GeofenceingActivity.class, geofence.getClass());
        geofence.findViewById(R.id.done_btn).performClick();
        // Running pending main-looper work lets the done button's flow finish, so the proxy has
        // captured the registration by the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(registered);
    }

    // Depth-first search of the view tree; returns the first RecyclerView found, or null.
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Play services' part: a transition of the fence, sent to the registered intent; then the job scheduler's. */
    private void cross(int transition, Geofence fence) throws Exception {
        // The fence is sent as its parcelled bytes inside a byte[] list, under the extra names
        // that GeofencingEvent.fromIntent reads.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(parcel.marshall());
        parcel.recycle();
        works.clear();
        // Sending the captured PendingIntent with these fill-in extras gives the app the same
        // intent a real transition would.
        registered.send(user.app, 0, new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric doesn't deliver broadcasts to the manifest's receivers: the system's part, as the manifest names them.
        List<Intent> sent = shadowOf(user.app).getBroadcastIntents();
        // The last recorded broadcast is the one the PendingIntent just sent.
        Intent broadcast = sent.get(sent.size() - 1);
        for (ResolveInfo receiver : user.app.getPackageManager().queryBroadcastReceivers(broadcast, 0))
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getConstructor().newInstance()).onReceive(user.app, broadcast);
        // The receiver must enqueue exactly one work item. Its intent is then handled by creating
        // the service and calling onHandleWork directly.
        assertEquals(1, works.size());
        Robolectric.buildService(GeofenceTransitionsIntentService.class).create().get().onHandleWork(works.get(0).getIntent());
    }

    @Test
    public void leavingTheAreaSetsAwayAndComingBackHome() throws Exception {
        addGateway("22000001");
        setArea();
        // The fence's request id is the gateway's camId.
        assertEquals("22000001", fences.get(0).getRequestId());
        cross(Geofence.GEOFENCE_TRANSITION_EXIT, fences.get(0));
        // After the exit, the four bytes kept for the gateway end in 4, matching the away value in
        // the test's name. After the enter they end in 1, matching home.
        assertArrayEquals(new byte[]{0, 0, 0, 4}, AppUser.kept("22000001", 241, true));
        cross(Geofence.GEOFENCE_TRANSITION_ENTER, fences.get(0));
        assertArrayEquals(new byte[]{0, 0, 0, 1}, AppUser.kept("22000001", 241, true));
    }

    @Test
    public void aTransitionOfAnUnknownAreaLeavesTheMode() throws Exception {
        addGateway("22000002");
        setArea();
        // Entering first sets the mode to 1, so the later check shows that the unknown fence's
        // exit changed nothing.
        cross(Geofence.GEOFENCE_TRANSITION_ENTER, fences.get(0));
        // The request id matches no gateway that was added; the place is the same, with a 200 m
        // radius.
        Geofence unknown = new Geofence.Builder().setRequestId("33000003").setCircularRegion(25.03, 121.56, 200)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
        cross(Geofence.GEOFENCE_TRANSITION_EXIT, unknown);
        assertArrayEquals(new byte[]{0, 0, 0, 1}, AppUser.kept("22000002", 241, true));
    }
}
