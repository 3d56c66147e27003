package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.dropbox.DropboxRpc;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.DropBoxInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.DropboxStandIn;

/** The Dropbox jobs from the camera's playback choice, against the Dropbox stand-in (stubs/standin). */
@RunWith(AppTestRunner.class)
public class DropboxTest {
    private static final String CAM = "/IPCamRecordFiles/Recording/N@123456789-987654321";
    private final AppUser user = new AppUser();
    private DropboxStandIn dropbox;
    private File files;

    @Before
    public void setUp() throws Exception {
        File box = AppUser.standin("dropbox");
        Files.write(new File(box, "account.properties").toPath(), "name=Anna Lee\nallocated=2147483648\n".getBytes(StandardCharsets.UTF_8));
        files = new File(box, "files");
        put(CAM + "/20240301/090000.crf", "march first");
        put(CAM + "/20240302/081500.crf", "second, early");
        put(CAM + "/20240302/081500.rfd", "index");
        put(CAM + "/20240302/093010.crf", "second, late");
        put("/IPCamRecordFiles/Recording/notes", "not a camera");
        dropbox = DropboxStandIn.start(0);
        DropboxRpc.apiBase = dropbox.url("2/");
        DropboxRpc.contentBase = dropbox.url("2/");
        DropboxRpc.authorizeUrl = dropbox.url("oauth2/authorize");
        // a camera added in an earlier run
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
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

    private void put(String path, String text) throws Exception {
        File f = new File(files, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("not reached in 10 s", done.getAsBoolean());
    }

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

    /** From the camera list: the camera's page, its playback button, "Dropbox record". */
    private Activity dropboxStart() throws Exception {
        Activity list = user.start(false);
        ((View) withText(list.getWindow().getDecorView(), "Front door").getParent()).performLongClick();
        Activity page = user.follow(list);
        page.findViewById(R.id.playback_bt).performClick();
        Activity choose = user.follow(page);
        ListView choices = (ListView) ((ViewGroup) choose.findViewById(R.id.fragment_place)).getChildAt(0);
        for (int i = 0; i < choices.getAdapter().getCount(); i++)
            if (choose.getString(R.string.dropbox_record).equals(choices.getAdapter().getItem(i))) choices.performItemClick(null, i, i);
        return user.follow(choose);
    }

    /** Add account: the login page's WebView loads the authorize page; its redirect goes to the page's client. */
    private Activity login(Activity start, boolean codeAsIssued) throws Exception {
        start.findViewById(R.id.c_button).performClick();
        Intent loginIntent = shadowOf(user.app).getNextStartedActivity();
        Activity login = user.open(loginIntent);
        WebView web = login.findViewById(R.id.dropbox_webview);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String redirect = page.getHeaderField("Location");
        if (!codeAsIssued) redirect = redirect.replaceFirst("code=[^&]*", "code=made-up");
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, redirect);
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(login.isFinishing());
        shadowOf(start).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return start;
    }

    @Test
    public void linkAccount() throws Exception {
        Activity start = login(dropboxStart(), true);
        await(() -> texts(start).contains("Anna Lee"));
        Realm realm = Realm.getDefaultInstance();
        DropBoxInfo info = realm.where(DropBoxInfo.class).equalTo("user_name", "Anna Lee").findFirst();
        assertTrue(info.getAccess_token().length() > 0 && info.getRefreshToken().length() > 0);
        realm.close();
    }

    @Test
    public void aRefusedCodeShowsTheErrorAndStoresNothing() throws Exception {
        Activity start = login(dropboxStart(), false);
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && AppUser.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(start.getString(R.string.dropbox_login_fail)));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(DropBoxInfo.class).findAll().size());
        realm.close();
    }
}
