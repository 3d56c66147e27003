package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.Fragments.PushEventLogReviewFragment;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Pushes reach the app as Google's service delivers them; their notices open the camera's pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen
public class PushTest {
    private final AppUser user = new AppUser();

    @After
    public void tearDown() {
        user.leave();
    }

    /** A camera stored by an earlier run with its video password, its motion push (bit 1) on, registered with the token. */
    static void storeCamera(String camId, String name, int model, String token) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo camera = r.createObject(CameraInfo.class, camId);
            camera.setName(name);
            camera.setModel_id(model);
            camera.setPassword(AESUtils.encryptDecryptString("videopw"));
            camera.setRegisterId(token);
            camera.setPush_event(1);
        });
        realm.close();
    }

    /** A motion push as Google's service broadcasts it to the app, with the app's data keys. */
    static Intent motionPush(String camId, String playback, String token) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage("com.brivetor.CameraIppatsu2")
                .putExtra("camID", camId).putExtra("msg", "alarm_triggered").putExtra("triggerEvents", "1")
                .putExtra("camName", "x").putExtra("timestamp", "2026/12/14 10:00:00").putExtra("playback", playback)
                .putExtra("token", token).putExtra("epoch", "" + System.currentTimeMillis() / 1000);
    }

    /**
     * Android hands a broadcast to each receiver that the manifest declares for it. Robolectric reads the manifest
     * from the resource apk and registers none of them, so the test hands it over as Android would.
     */
    static void deliver(Context app, Intent broadcast) throws Exception {
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(broadcast, 0))
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, broadcast);
    }

    static List<Notification> notices(Context app) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The user taps the notice: returns the screen that the push page then opens. */
    Activity tap(Notification notice) throws Exception {
        notice.contentIntent.send();
        return user.follow(user.open(shadowOf(user.app).getNextStartedActivity()));
    }

    @Test
    public void aGooglePushPostsTheNoticeAndItsTapOpensTheLiveVideo() throws Exception {
        storeCamera("123456701", "Porch", 0, "token-a");
        user.start(false);

        deliver(user.app, motionPush("123456701", "0", "token-a"));

        List<Notification> notices = notices(user.app);
        assertEquals(1, notices.size());
        assertEquals("Porch", notices.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(user.app.getString(R.string.alarm_triggered_mo), notices.get(0).extras.getString(Notification.EXTRA_TEXT));
        Activity shown = tap(notices.get(0));
        assertEquals(CameraLivePage.class, shown.getClass());
    }

    @Test
    public void aPlaybackPushOpensTheSdCardRecordingOfItsTime() throws Exception {
        storeCamera("123456703", "Garage", 0, "token-a");
        user.start(false);

        deliver(user.app, motionPush("123456703", "1765706400", "token-a"));

        Activity shown = tap(notices(user.app).get(0));
        assertEquals(PushSdCardPlayVideoActivitydb.class, shown.getClass());
        assertTrue(AppUser.texts(shown.getWindow().getDecorView()).contains("2025/12/14 10:00:00"));
    }

    @Test
    public void aPushForACameraNotStoredPostsNothing() throws Exception {
        storeCamera("123456702", "Porch", 0, "token-a");
        user.start(false);

        deliver(user.app, motionPush("999999999", "0", "token-a"));

        assertEquals(0, notices(user.app).size());
    }

    /** The front door's doorbell rings while the app is away: no call page, a notice with Decline and Accept. */
    Notification ring() throws Exception {
        return ring("123456704", "Front door", "2026/12/14 10:00:00");
    }

    Notification ring(String camId, String name, String time) throws Exception {
        storeCamera(camId, name, 210, "token-a");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo doorbell = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            doorbell.setPush_event(2);
            doorbell.setIsEnableDoorbellPush(1);
        });
        realm.close();
        AppUser.waitFor(() -> !GSScNativeManager.getInstance().isRunning());

        deliver(user.app, motionPush(camId, "0", "token-a").putExtra("triggerEvents", "2").putExtra("timestamp", time));
        return shadowOf((NotificationManager) user.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Enumerations.INCOMING_CALL_NOTIFY_ID);
    }

    @Test
    public void aDoorbellRingWhileTheAppIsAwayRingsUntilItsDeclineIsTapped() throws Exception {
        Notification ring = ring();
        // Android 12+ refuses a PendingIntent without FLAG_IMMUTABLE or FLAG_MUTABLE: the ring's 30 s stop and Decline's cancel ask for immutable ones.
        assertTrue("the ring's 30 s stop", shadowOf(shadowOf((AlarmManager) user.app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation).isImmutable());
        assertEquals(user.app.getString(R.string.incoming_call_decline), ring.actions[0].title.toString());
        deliver(user.app, shadowOf(ring.actions[0].actionIntent).getSavedIntent());
        assertNull(shadowOf((NotificationManager) user.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Enumerations.INCOMING_CALL_NOTIFY_ID));
        assertNull("Decline's cancel", PendingIntent.getBroadcast(user.app, 0, new Intent(user.app, StopNotificationReceiver.class), PendingIntent.FLAG_NO_CREATE));
    }

    /** The ring's Accept, tapped on its notice: returns the call page. */
    Activity accepted() throws Exception {
        return accepted(ring());
    }

    Activity accepted(Notification ring) throws Exception {
        assertEquals(user.app.getString(R.string.incoming_call_accept), ring.actions[1].title.toString());
        ring.actions[1].actionIntent.send();
        Activity call = user.follow(user.open(shadowOf(user.app).getNextStartedActivity()));
        assertEquals(IncomingCallPage.class, call.getClass());
        return call;
    }

    @Test
    public void aDoorbellCallAcceptedFromItsNoticeShowsLeaveTalkRecordAndSnapshotAndLeaveEndsIt() throws Exception {
        Activity call = accepted();
        for (int id : new int[]{R.id.call_mic, R.id.call_recording, R.id.call_snapshot, R.id.call_leave}) AppUser.seen(call.findViewById(id));
        AppUser.tap(call.findViewById(R.id.call_leave), 10, 10);
        AppUser.waitFor(call::isFinishing);
    }

    @Test
    public void acceptOnTheSecondDoorbellsRingOpensTheSecondDoorbellsCall() throws Exception {
        ring();
        Activity call = accepted(ring("123456705", "Back door", "2026/12/14 10:00:05"));
        Intent data = call.getIntent().getParcelableExtra("comingCallData"); // what the call page reads its camera from
        assertEquals("123456705", data.getStringExtra("pushCamID"));
    }

    @Test
    public void theCallPagesRecordIsListedUnderTheDoorbellsId() throws Exception {
        user.app.getFileStreamPath("123456704").mkdirs(); // the doorbell's folder, which its adding made in an earlier run
        Activity call = accepted();
        View record = AppUser.seen(call.findViewById(R.id.call_recording));
        record.performClick();
        // The record button takes one tap each 5 s; the timer counts the recording's seconds.
        TextView timer = call.findViewById(R.id.showtimer);
        ShadowLooper.idleMainLooper();
        assertTrue(timer.isShown());
        AppUser.waitFor(() -> timer.getText().toString().equals("00:06"));
        record.performClick();
        assertEquals("123456704", AppUser.listed(user.app, "123456704").get(0).camName);
    }

    @Test
    public void aLongPressOnTheInfoButtonReviewsTheLoggedServiceEvents() throws Exception {
        new File("/data/data/com.brivetor.CameraIppatsu2/cache").mkdirs();
        new File("/data/data/com.brivetor.CameraIppatsu2/cache/touch2see2_test_log.sv").delete();
        Activity list = user.start(false);
        // Android creates and ends the push service; it logs its end.
        Robolectric.buildService(MqttBackgroundService.class).create().destroy();

        list.findViewById(R.id.info_btn).performLongClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        DialogFragment review = (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag(PushEventLogReviewFragment.class.getName());
        List<String> texts = AppUser.texts(review.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("\nmqtt onDestroy...")));
    }

    @Test
    public void aLoggedEventOfTwoLinesIsReviewedWhole() throws Exception {
        new File("/data/data/com.brivetor.CameraIppatsu2/cache").mkdirs();
        new File("/data/data/com.brivetor.CameraIppatsu2/cache/touch2see2_test_log.sv").delete();
        Activity list = user.start(false);
        // An error message of two lines puts a line without the time's marker in the log.
        AppErrorReporter.reportGeoLog("camId:123456701change house mode error:failed\nConnection refused");

        list.findViewById(R.id.info_btn).performLongClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        DialogFragment review = (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag(PushEventLogReviewFragment.class.getName());
        ((ListView) review.getView().findViewById(R.id.event_list_view)).setSelection(1); // scrolled to it
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> texts = AppUser.texts(review.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Connection refused"));
    }
}
