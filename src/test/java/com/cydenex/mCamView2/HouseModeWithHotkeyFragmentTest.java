package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmList;

/** The house mode page, opened as the gateway list opens it, sets a tapped mode on the gateway. */
@RunWith(RobolectricTestRunner.class)
public class HouseModeWithHotkeyFragmentTest {
    private int toldMode = -999;

    @Subscribe
    public void onMessageEvent(EventMessage msg) {
        toldMode = msg.getInt("houseMode");
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the stand-in device and selects a gateway as the gateway list does. */
    public static Realm selectGateway(String camId) throws InterruptedException {
        // MyApplication may have started it already.
        GSScNativeManager manager = GSScNativeManager.getInstance();
        manager.setApplicationContext(RuntimeEnvironment.getApplication());
        if (!manager.isRunning() || manager.isWaitClose()) manager.startGSSc();
        waitFor(() -> manager.isRunning() && !manager.isWaitClose() && NativeGSSc.native_get_thread_status() != 0);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.createObject(CameraInfo.class, camId);
            gateway.setSave_account("admin");
            gateway.setSave_password("pw");
            gateway.setHouseModeType(1);
            r.delete(SelectCameraInfo.class);
            r.createObject(SelectCameraInfo.class).setCameraInfo(gateway);
        });
        return realm;
    }

    @Test
    public void tappedAwayIsSetOnTheGatewayAndKept() throws InterruptedException {
        Realm realm = selectGateway("GWHOUSE01");
        EventBus.getDefault().register(this);
        HouseModeWithHotkey screen = Robolectric.buildActivity(HouseModeWithHotkey.class,
                new Intent().putExtras(new Bundle())).setup().get();
        screen.findViewById(R.id.house_mode_away).performClick();
        waitFor(() -> toldMode == 4);
        EventBus.getDefault().unregister(this);
        assertEquals(4, realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getHouseModeType());
        assertTrue(screen.findViewById(R.id.house_mode_away).isSelected());
    }

    /** What the gateway last took under a record of its 0xF9 field (a get, as the app's own reads ask). */
    static byte[] gatewayRecord(String camId, int type) throws Exception {
        TLVArray ask = new TLVArray();
        ask.add(new TLV(type, new byte[4], TLV.VERSION.TWO));
        TLVArray frame = new TLVArray();
        frame.add(new TLV(2, camId, TLV.VERSION.TWO));
        frame.add(new TLV(0xf8, new byte[5], TLV.VERSION.TWO));
        frame.add(new TLV(0xf9, ask.toByteArray(), TLV.VERSION.TWO));
        frame.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
        byte[] req = new GSScMessage((byte) 0xfd, frame).toByteArray();
        try (DatagramSocket sock = new DatagramSocket()) {
            sock.setSoTimeout(5000);
            sock.send(new DatagramPacket(req, req.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buf = new byte[4096];
            sock.receive(new DatagramPacket(buf, buf.length));
            for (TLV tlv : new CameraFailReasonParseData(buf).GSScMessage.getTlvs())
                if (tlv.getType() == 0xf9)
                    for (TLV record : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                        if (record.getType() == type) return record.getBuffer();
        }
        return null;
    }

    @Test
    public void aTappedHotkeyRunsItsSceneOnTheGateway() throws Exception {
        Realm realm = selectGateway("GWHOUSE02");
        realm.executeTransaction(r -> {
            HotkeyInfo hotkey = r.createObject(HotkeyInfo.class);
            hotkey.hotkeyID = 7;
            hotkey.hotkeyName = "Movie";
            CameraInfo gateway = r.where(SelectCameraInfo.class).findFirst().getCameraInfo();
            if (gateway.realmGet$hotkeyList() == null) gateway.hotkeyList = new RealmList<>();
            gateway.realmGet$hotkeyList().add(hotkey);
        });
        HouseModeWithHotkey screen = Robolectric.buildActivity(HouseModeWithHotkey.class,
                new Intent().putExtras(new Bundle())).setup().get();
        ZwaveHomeTest.tap(screen, "Movie");
        waitFor(() -> {
            try {
                byte[] run = gatewayRecord("GWHOUSE02", Enumerations.TYPE_ZWAVE_SCENE_DO_ACTION);
                return run != null && run.length == 4 && run[3] == 7;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
