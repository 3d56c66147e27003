package com.cydenex.mCamView2;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A user of the app who reaches a camera's settings as the app offers them: camera list, long press, the camera's
 * page, its menu, then a settings button; the admin login when asked; then the settings list's entries. The
 * camera is one stored before (a later run) and known to the stand-in device by its own new id.
 */
public class CameraSettingsUser extends AppUser {
    /** A camera of its own, new to the stand-in device. */
    public final String camId = String.format("T%08d", System.nanoTime() % 100000000L);
    public final File device;

    public CameraSettingsUser() {
        try {
            device = standin("device");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The stand-in device's input for this camera: writes device/<camera id>/<name>. */
    public void give(String name, String content) throws IOException {
        File dir = new File(device, camId);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), content.getBytes());
    }

    /** The camera reports its video values of itself (device/<camera id>/fields: resolution, bit rate, frame rate,
     *  mic, picture), so that every reply that carries its settings is 126 bytes longer. */
    public void reportsItsVideoValues() throws IOException {
        give("fields", "4 640\n5 480\n6 3\n7 15\n18 1\n19 1\n22 1\n23 1\n24 1\n25 3\n36 2\n37 1\n52 1\n53 1\n61 1\n62 0\n63 1\n64 1\n65 1\n86 1\n87 5\n");
    }

    /** Stores the camera as an earlier run added it (model, function bits). */
    public void stored(int model, byte[] functionBits) {
        stored(model, functionBits, null);
    }

    /** Stores the camera as an earlier run added it, registered for push notices with this id when one is given. */
    public void stored(int model, byte[] functionBits, String pushId) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo camera = r.createObject(CameraInfo.class, camId);
            camera.setName("Cam " + camId);
            camera.setModel_id(model);
            camera.setFunction_bits(functionBits);
            camera.setRegisterId(pushId);
        });
        realm.close();
    }

    /** The phone is on Wi-Fi with this address and netmask (as its DHCP info tells). */
    public void onWifi(String address, String netmask) throws IOException {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = word(address);
        dhcp.netmask = word(netmask);
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** An IPv4 address as Android's DhcpInfo and WifiInfo hold it: the first octet in the low byte. */
    private static int word(String address) throws IOException {
        byte[] b = InetAddress.getByName(address).getAddress();
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    /** From the app's start to the camera's page: the list (with the camera's status first where the run has it
     *  online, device/online; the list asks every 20 s), a long press on the camera. */
    public Activity cameraPage() throws Exception {
        Activity list = start(false);
        awaitGSSc();
        if (new File(device, "online").exists()) waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            Realm realm = Realm.getDefaultInstance();
            try {
                return realm.where(CameraInfo.class).equalTo("camId", camId).findFirst().getCamColor() > 0;
            } finally {
                realm.close();
            }
        });
        View row = find(list.getWindow().getDecorView(), "Cam " + camId);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performLongClick();
        return follow(list);
    }

    /** The camera page's menu (its settings buttons). */
    public Activity menu() throws Exception {
        Activity page = cameraPage();
        page.findViewById(R.id.menu_btn).performClick();
        return follow(page);
    }

    /** The camera page's menu, then the named settings button (its id). */
    public Activity settings(int button) throws Exception {
        Activity menu = menu();
        menu.findViewById(button).performClick();
        return follow(menu);
    }

    /** The settings list, after the admin login that it asks for. */
    public OtherSettings otherSettings(String account, String password) throws Exception {
        return otherSettings(menu(), account, password);
    }

    /** The settings list from the camera page's menu, after the admin login that it asks for. */
    public OtherSettings otherSettings(Activity menu, String account, String password) throws Exception {
        menu.findViewById(R.id.camera_bt).performClick();
        OtherSettings list = (OtherSettings) follow(menu);
        login(account, password);
        waitFor(() -> list.findViewById(R.id.expandableListView) != null
                && ((ExpandableListView) list.findViewById(R.id.expandableListView)).getExpandableListAdapter() != null);
        return list;
    }

    /** The camera page's settings panel (its settings button, then Camera), after the admin login that it asks for. */
    public FragmentActivity settingsPanel() throws Exception {
        FragmentActivity page = (FragmentActivity) cameraPage();
        seen(page.findViewById(R.id.settings_btn)).performClick();
        waitFor(() -> in(page, R.id.rightFrameLayout) instanceof NewHomeControlInfoFragment && in(page, R.id.rightFrameLayout).getView() != null);
        seen(in(page, R.id.rightFrameLayout).getView().findViewById(R.id.camera_bt)).performClick();
        waitFor(() -> in(page, R.id.rightFrameLayout) instanceof OtherSettingsFragment);
        login("admin", "pw");
        waitFor(() -> settingsListed(page));
        return page;
    }

    /** The panel shows the settings list, which has read the camera's settings. */
    public static boolean settingsListed(FragmentActivity page) {
        View list = in(page, R.id.rightFrameLayout).getView().findViewById(R.id.expandableListView);
        return list != null && ((ExpandableListView) list).getExpandableListAdapter() != null;
    }

    /** Fills the shown authentication dialog and presses OK. */
    public void login(String account, String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.username_edit)).setText(account);
        ((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the settings list's entry that shows this text (its group expanded first). */
    public static void tap(OtherSettings list, int group, String text) {
        tap(list.getWindow().getDecorView(), group, text);
    }

    /** The same in the settings list that this view shows (the camera page's panel). */
    public static void tap(View list, int group, String text) {
        ExpandableListView view = list.findViewById(R.id.expandableListView);
        view.expandGroup(group);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        for (int i = 0; i < adapter.getChildrenCount(group); i++)
            if (text.equals(adapter.getChild(group, i))) {
                view.performItemClick(null, view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, i)), 0);
                return;
            }
        throw new AssertionError(text + " is not listed in " + AppUser.texts(list));
    }

    /** Opens the settings list's entry that shows this text; returns the screen it opens (the admin login's own
     *  address read may wait 10 s for a reply and try once more). */
    public Activity entry(OtherSettings list, int group, String text) throws Exception {
        tap(list, group, text);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return follow(list);
    }

    /** Waits until the dialog shown last (the page's progress while it saves) is gone. */
    public static void settled() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        return AppUser.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The view that shows this text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Waits (60 s at most) for the condition; fails at once with the error that the page shows instead (a dialog
     *  titled as an error, such as "Could not update the settings"). */
    public static void waitFor(Activity page, BooleanSupplier done) throws InterruptedException {
        String error = page.getString(R.string.error);
        BooleanSupplier failed = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogTexts().contains(error);
        waitFor(() -> done.getAsBoolean() || failed.getAsBoolean());
        assertFalse(failed.getAsBoolean() ? dialogTexts().toString() : "", failed.getAsBoolean());
    }
}
