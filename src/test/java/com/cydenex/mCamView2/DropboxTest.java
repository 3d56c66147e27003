/*
 * Drives the app's Dropbox features end to end under Robolectric, against a local DropboxStandIn
 * server whose account and files come from a folder that setUp writes. setUp lays out recordings
 * under camera folders, points DropboxRpc's static API, content and authorize addresses at that
 * server, and stores one camera in Realm. tearDown ends the AppUser session before stopping the
 * server. The helpers build on each other in order: dropboxStart, then login, then cameras, then
 * calendar. Each test walks as far as it needs, then checks screen texts, the Realm DropBoxInfo
 * row, the server's files, or whether the server accepts a stored token.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.dropbox.DropboxRpc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.DropBoxInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.DropboxStandIn;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/** The Dropbox jobs from the camera's playback choice, against the Dropbox stand-in (stubs/standin). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DropboxTest {
    /**
     * Camera folder under the recording root; its day folders feed the calendar, and its listed
     * text 987654321 is what cameras() and later tests wait for.
     */
    private static final String CAM = "/IPCamRecordFiles/Recording/N@123456789-987654321";
    /**
     * Drives the app's activities for each test; leave() in tearDown must run before the server
     * stops.
     */
    private final AppUser user = new AppUser();
    private DropboxStandIn dropbox;
    /**
     * Root of the tree the server serves as the account's files; put() writes paths relative to
     * it, so a test can add recordings before it calls calendar().
     */
    private File files;

    @Before
    public void setUp() throws Exception {
        File box = AppUser.standin("dropbox");
        // The allocated 2147483648 bytes is 2 × 1024³, which linkAccount expects the account row
        // to show as "2 GB".
        Files.write(new File(box, "account.properties").toPath(), "name=Anna Lee\nallocated=2147483648\n".getBytes(StandardCharsets.UTF_8));
        files = new File(box, "files");
        put(CAM + "/20240301/090000.crf", "march first");
        put(CAM + "/20240302/081500.crf", "second, early");
        // The .rfd file shares the 081500 name with the .crf file; deleteAFile expects both to go
        // when that recording is deleted.
        put(CAM + "/20240302/081500.rfd", "index");
        put(CAM + "/20240302/093010.crf", "second, late");
        // A plain file beside the camera folders; aCamerasFoldersAndFiles checks that it is not
        // listed.
        put("/IPCamRecordFiles/Recording/notes", "not a camera");
        // A second camera folder, expected in the camera list by its text 222222222 but kept out
        // of the first camera's days.
        put("/IPCamRecordFiles/Recording/N@111111111-222222222/20240215/120000.crf", "other camera");
        dropbox = DropboxStandIn.start(0);
        // These are static fields, so they are set before any activity starts; API and content
        // calls both go to the server's 2/ root.
        DropboxRpc.apiBase = dropbox.url("2/");
        DropboxRpc.contentBase = dropbox.url("2/");
        DropboxRpc.authorizeUrl = dropbox.url("oauth2/authorize");
        // a camera added in an earlier run
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            // Realm key CAM000001 with the name "Front door", which dropboxStart and
            // nasCloudPageLinksDropbox look for in the camera list.
            CameraInfo camera = r.createObject(CameraInfo.class, "CAM000001");
            camera.setName("Front door");
            camera.setFunction_bits(new byte[8]);
        });
        realm.close();
    }

    @After
    public void tearDown() {
        user.leave();
        dropbox.stop();
    }

    /**
     * Creates every missing parent folder first, so any depth of path works; an existing file is
     * overwritten.
     */
    private void put(String path, String text) throws Exception {
        File f = new File(files, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Depth-first search: returns the view itself when it is a TextView whose text equals the
     * given text exactly, else the first match among its children in child order, else null;
     * callers dereference the result, so a missing text fails the test with a
     * NullPointerException.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static List<String> texts(Activity shown) {
        return AppUser.texts(shown.getWindow().getDecorView());
    }

    /** From the camera list: the camera's page, its playback button, "Dropbox recordings". */
    private Activity dropboxStart() throws Exception {
        // The long click goes to the parent of the camera name's TextView, which is the list row,
        // and that opens the camera page.
        Activity list = user.start(false);
        ((View) withText(list.getWindow().getDecorView(), "Front door").getParent()).performLongClick();
        Activity page = user.follow(list);
        page.findViewById(R.id.playback_bt).performClick();
        Activity choose = user.follow(page);
        // The playback choices list is the first child of fragment_place; each item equal to the
        // dropbox_record string is clicked, then the activity it starts is followed.
        ListView choices = (ListView) ((ViewGroup) choose.findViewById(R.id.fragment_place)).getChildAt(0);
        for (int i = 0; i < choices.getAdapter().getCount(); i++)
            if (choose.getString(R.string.dropbox_record).equals(choices.getAdapter().getItem(i))) choices.performItemClick(null, i, i);
        return user.follow(choose);
    }

    /** Add account: the login page's WebView loads the authorize page; its redirect goes to the page's client. */
    private Activity login(Activity start, boolean codeAsIssued) throws Exception {
        return login(start, R.id.c_button, codeAsIssued);
    }

    /** The opener's Dropbox link (button), the login page, and its result back to the opener. */
    private Activity login(Activity start, int link, boolean codeAsIssued) throws Exception {
        start.findViewById(link).performClick();
        // The intent is taken before the login page opens, so the same intent can later be handed
        // back to the opener together with the page's result.
        Intent loginIntent = shadowOf(user.app).getNextStartedActivity();
        Activity login = user.open(loginIntent);
        WebView web = login.findViewById(R.id.dropbox_webview);
        // Fetches the URL the WebView last loaded directly with redirects off, so that the
        // server's 302 Location, the redirect carrying the code, can be handed to the page's
        // client by hand.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String redirect = page.getHeaderField("Location");
        // Replaces only the first code parameter value with made-up, a code the server never
        // issued, for the refused-login test.
        if (!codeAsIssued) redirect = redirect.replaceFirst("code=[^&]*", "code=made-up");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Feeds the redirect to both the override and the page-start callbacks; after them the
        // login page has to be finishing.
        client.shouldOverrideUrlLoading(web, redirect);
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(login.isFinishing());
        // Passes the login page's result code and intent to the opener as an activity result, so
        // the opener reacts as it does after a real login.
        shadowOf(start).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return start;
    }

    /** Whether the Dropbox stand-in takes the access token. */
    private boolean taken(String token) throws Exception {
        // POSTs to get_space_usage with the token as a Bearer header; a 200 response counts as
        // accepted, and any other code as refused.
        HttpURLConnection call = (HttpURLConnection) new URL(dropbox.url("2/users/get_space_usage")).openConnection();
        call.setRequestMethod("POST");
        call.setRequestProperty("Authorization", "Bearer " + token);
        return call.getResponseCode() == 200;
    }

    @Test
    public void linkAccount() throws Exception {
        Activity start = login(dropboxStart(), true);
        // The account name appears only once the opener has handled the login result and loaded
        // the account.
        waitFor(() -> texts(start).contains("Anna Lee"));
        assertTrue(texts(start).toString(), texts(start).contains("2 GB"));
        Realm realm = Realm.getDefaultInstance();
        DropBoxInfo info = realm.where(DropBoxInfo.class).equalTo("user_name", "Anna Lee").findFirst();
        // The stored access token must be accepted by the server, and the refresh token must be
        // non-empty.
        assertTrue(taken(info.getAccess_token()) && info.getRefreshToken().length() > 0);
        realm.close();
    }

    @Test
    public void aRefusedCodeShowsTheErrorAndStoresNothing() throws Exception {
        Activity start = login(dropboxStart(), false);
        // Waits for the latest dialog to show the dropbox_login_fail string; with no dialog yet,
        // getLatestDialog is null and the check keeps waiting.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppUser.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(start.getString(R.string.dropbox_login_fail)));
        Realm realm = Realm.getDefaultInstance();
        // A refused code leaves no DropBoxInfo row at all.
        assertEquals(0, realm.where(DropBoxInfo.class).findAll().size());
        realm.close();
    }

    /** A linked account's row opens its camera folders. */
    private Activity cameras() throws Exception {
        Activity start = login(dropboxStart(), true);
        waitFor(() -> texts(start).contains("Anna Lee"));
        // Clicking the account row opens that account's camera folders.
        withText(start.getWindow().getDecorView(), "Anna Lee").performClick();
        Activity cameras = user.follow(start);
        waitFor(() -> texts(cameras).contains("987654321"));
        return cameras;
    }

    /** The camera's recordings by day, laid out as on a phone. */
    private Activity calendar() throws Exception {
        Activity cameras = cameras();
        ListView list = cameras.findViewById(R.id.list);
        // Builds the row view at position 1 and clicks it, then waits until an activity start is
        // queued before following it.
        list.getAdapter().getView(1, null, list).performClick();
        waitFor(() -> shadowOf(user.app).peekNextStartedActivity() != null);
        // The days page is given a phone-sized layout so that heights and screen positions are
        // real for the checks below.
        Activity days = layout(user.follow(cameras));
        // the whole month shows: the calendar has the height it asks for, on the screen
        View month = days.findViewById(R.id.calendar_exp);
        int shown = month.getHeight();
        // Remeasures the calendar at its own width with no height limit to get the height it asks
        // for; a shown height smaller than that would mean the month is clipped.
        month.measure(View.MeasureSpec.makeMeasureSpec(month.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(shown + " < " + month.getMeasuredHeight(), shown >= month.getMeasuredHeight());
        AppUser.assertOnScreen(month);
        return days;
    }

    private static Activity layout(Activity shown) {
        View decor = shown.getWindow().getDecorView();
        // 1080 × 1920 pixels is 360 × 640 dp at xxhdpi density 3, matching the class's Config
        // qualifiers.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return shown;
    }

    @Test
    public void aCamerasFoldersAndFiles() throws Exception {
        Activity cameras = cameras();
        // The other camera's folder is listed by its 222222222, and the plain file notes is not.
        assertTrue(texts(cameras).toString(), texts(cameras).contains("222222222") && !texts(cameras).contains("notes"));
        // The days page opens on the newest day, 20240302, so both of its recordings show, and
        // 20240301's 09:00:00 does not.
        Activity days = calendar();
        // the newest day's recordings
        assertTrue(texts(days).toString(), texts(days).containsAll(List.of("987654321", "08:15:00", "09:30:10")) && !texts(days).contains("09:00:00"));
    }

    @Test
    public void theNewestDayShownIsTheDayAfterAMonthsLastDay() throws Exception {
        // With March 31 and April 1 both present, April 1 is the newest day, so only its 01:00:00
        // should show, not 23:00:00.
        put(CAM + "/20240331/230000.crf", "march, last day");
        put(CAM + "/20240401/010000.crf", "april first");
        Activity days = calendar();
        assertTrue(texts(days).toString(), texts(days).contains("01:00:00") && !texts(days).contains("23:00:00"));
    }

    @Test
    public void playbackByCalendar() throws Exception {
        Activity days = calendar();
        // Days that have recordings get a non-zero style in the shared MarkedDates; March 1 and 2
        // have recordings and March 3 has none.
        MarkedDates marked = MarkedDates.getInstance();
        assertTrue(marked.getStyle(new DateData(2024, 3, 1)) != 0 && marked.getStyle(new DateData(2024, 3, 2)) != 0);
        assertEquals(0, marked.getStyle(new DateData(2024, 3, 3)));
        tapDay(days.findViewById(R.id.calendar_exp), 2024, 3, 1);
        // Lays the page out again so that the rows for the tapped day are measured before their
        // texts are read.
        layout(days);
        assertTrue(texts(days).toString(), texts(days).contains("09:00:00") && !texts(days).contains("08:15:00"));
    }

    private static void tapDay(View cal, int year, int month, int day) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // Index of the day's cell in a grid of weeks starting on Sunday; March 2024 begins on a
        // Friday, so DAY_OF_WEEK 6 − SUNDAY 1 + day 1 − 1 gives cell 5, which is column 5 of row
        // 0.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float density = cal.getResources().getDisplayMetrics().density;
        // The centre of the cell's column within the padded width, seven columns wide.
        float x = cal.getPaddingLeft() + (cal.getWidth() - cal.getPaddingLeft() - cal.getPaddingRight()) / 7f * (cell % 7 + 0.5f);
        // Assumes a 24 dp header row above the weeks and 40 dp per week row, then takes the centre
        // of the cell's row.
        float y = cal.getPaddingTop() + 24 * density + 40 * density * (cell / 7 + 0.5f);
        // A down and an up at the same point, 10 ms apart, act as a tap on the day.
        cal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aRecordingPlaysWithItsPictures() throws Exception {
        File recording = new File(files, CAM + "/20240302/093010.crf");
        // 4 s (62 pictures of 640x480) and 7 s (108 of 352x288), each file downloaded in more than ten reads: the
        // page has the player start once the download has gone on for a while (ten reads)
        CameraLivePageTest.videoFile(recording, 62, 40, 30);
        // The 081500 recording gets its own video too, because the test later plays it to its end.
        CameraLivePageTest.videoFile(new File(files, CAM + "/20240302/081500.crf"), 108, 22, 18);
        Activity days = calendar();
        withText(days.getWindow().getDecorView(), "09:30:10").performClick();
        DropBoxPlayVideoActivity play = (DropBoxPlayVideoActivity) user.follow(days);
        // Playing is reached only after enough of the download has arrived, as the comment above
        // describes.
        waitFor(() -> play.dropboxPlayer.getStatus() == SVideoPlayer2.Status.PLAYING);
        File got = new File(Environment.getExternalStorageDirectory(), "dropbox_temp.crf");
        // The downloaded copy in external storage must match the served recording byte for byte.
        assertArrayEquals(Files.readAllBytes(recording.toPath()), Files.readAllBytes(got.toPath()));
        // it plays to its end: the progress shows 00:04 from its last picture (4.03 s) on
        TextView at = play.findViewById(R.id.star_time);
        waitFor(() -> at.getText().toString().equals("00:04"));
        // the user leaves the play page and plays another recording of the day
        play.findViewById(R.id.disconnect).performClick();
        user.follow(play);
        // leaving the page ends its playback, not the device
        Thread.sleep(1000);
        // After a second's wait, the shared native manager must still be running once the first
        // play page has closed.
        assertTrue(GSScNativeManager.getInstance().isRunning());
        withText(days.getWindow().getDecorView(), "08:15:00").performClick();
        DropBoxPlayVideoActivity second = (DropBoxPlayVideoActivity) user.follow(days);
        int before = ShadowDialog.getShownDialogs().size(); // the first page may have shown its own end
        // it plays to its end as well (00:07 from its last picture, 7.06 s), and no file finish shows meanwhile
        TextView secondAt = second.findViewById(R.id.star_time);
        waitFor(() -> secondAt.getText().toString().equals("00:07"));
        // Only dialogs shown after the second page opened are checked; none may contain the
        // schedule_sd_card_file_finish text.
        for (Dialog shown : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()))
            assertFalse(AppUser.texts(shown.getWindow().getDecorView()).contains(second.getString(R.string.schedule_sd_card_file_finish)));
    }

    @Test
    public void deleteAFile() throws Exception {
        Activity days = calendar();
        // The edit button switches the days list into edit mode, and a tapped row then opens a
        // popup bar instead of playing.
        days.findViewById(R.id.edit_btn).performClick();
        layout(days);
        withText(days.getWindow().getDecorView(), "08:15:00").performClick();
        // Runs the main looper so that the popup window exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = (ViewGroup) shadowOf(user.app).getLatestPopupWindow().getContentView();
        // Clicks the bar's second child, then confirms its alert with the positive button.
        bar.getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File early = new File(files, CAM + "/20240302/081500.crf");
        waitFor(() -> !early.exists());
        // The recording's .rfd file goes with it, and the day's other recording stays.
        assertTrue(!new File(files, CAM + "/20240302/081500.rfd").exists() && new File(files, CAM + "/20240302/093010.crf").exists());
        // The row disappears from the list only after the deletion finishes, so the page is laid
        // out again on each check.
        waitFor(() -> !texts(layout(days)).toString().contains("08:15:00"));
    }

    @Test
    public void anExpiredTokenIsRefreshed() throws Exception {
        Activity start = login(dropboxStart(), true);
        waitFor(() -> texts(start).contains("Anna Lee"));
        // tokens last 5 s from now on: the one stored at the login expires
        Files.write(new File(files.getParentFile(), "account.properties").toPath(), "name=Anna Lee\nallocated=2147483648\nexpires_in=5\n".getBytes(StandardCharsets.UTF_8));
        // 5100 ms is just past the 5 s lifetime, so the token stored at login has expired before
        // the camera list is requested.
        Thread.sleep(5100);
        withText(start.getWindow().getDecorView(), "Anna Lee").performClick();
        Activity cameras = user.follow(start);
        waitFor(() -> texts(cameras).contains("987654321"));
        Realm realm = Realm.getDefaultInstance();
        // Reads the first DropBoxInfo row, the only one this test creates.
        String token = realm.where(DropBoxInfo.class).findFirst().getAccess_token();
        realm.close();
        // Listing the cameras worked with the expired token, so the token now in Realm has to be a
        // new one that the server takes.
        assertTrue("the new token is stored", taken(token));
    }

    /** The camera's settings, "NAS and cloud": its Dropbox login hands the camera a token. */
    @Test
    public void nasCloudPageLinksDropbox() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // Changes the stored camera before user.start, giving it function bits and a saved admin
        // login, so the app sees them from its first screen.
        realm.executeTransaction(r -> {
            CameraInfo camera = r.where(CameraInfo.class).equalTo("camId", "CAM000001").findFirst();
            camera.setFunction_bits(new byte[]{0, 2, 2, 2, 0, 0, 0});
            camera.setSave_account("admin");
            camera.setSave_password("pw");
            camera.setSave_admin(1);
        });
        realm.close();
        Activity list = user.start(false);
        user.awaitGSSc();
        ((View) withText(list.getWindow().getDecorView(), "Front door").getParent()).performLongClick();
        Activity page = user.follow(list);
        page.findViewById(R.id.menu_btn).performClick();
        Activity menu = user.follow(page);
        menu.findViewById(R.id.camera_bt).performClick(); // settings; the admin login saved before
        Activity settings = user.follow(menu);
        ExpandableListView view = settings.findViewById(R.id.expandableListView);
        // The settings adapter is set only once the page has loaded, so the test waits before
        // expanding anything.
        waitFor(() -> view.getExpandableListAdapter() != null);
        // Group 2 is opened and searched for the child equal to the schedule_nas_cloud string;
        // performItemClick needs a flat position, so the packed child position is converted first.
        view.expandGroup(2);
        for (int i = 0; i < view.getExpandableListAdapter().getChildrenCount(2); i++)
            if (settings.getString(R.string.schedule_nas_cloud).equals(view.getExpandableListAdapter().getChild(2, i)))
                view.performItemClick(null, view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, i)), 0);
        OtherSettingsscheduleNasCloud nasCloud = (OtherSettingsscheduleNasCloud) user.follow(settings);
        // The page's login link is used only after its own setup reports done.
        waitFor(() -> nasCloud.is_init_finish);
        // log in: the page's Dropbox link, then the login page's redirect as its WebView client gets it
        login(nasCloud, R.id.log_in_or_out_button, true);
        // The page closes only after the camera has taken the token, so this waits for the page to
        // finish.
        waitFor(nasCloud::isFinishing);

        // the token that the page sent to the camera (which took it: the page closed) is one the stand-in takes
        String token = nasCloud.ossdropnas.dropbox_token;
        assertTrue(taken(token));
    }
}
