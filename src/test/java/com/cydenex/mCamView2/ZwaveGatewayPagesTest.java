package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
public class ZwaveGatewayPagesTest {
    private final AppUser user = new AppUser();

    @After
    public void tearDown() {
        user.leave();
    }

    static void dump(View v, String indent) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v.isShown()) System.out.println(indent + v.getClass().getSimpleName() + " " + id + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "") + (v.isClickable() ? " [c]" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }

    /** The gateway of this test: a camera id of its own, as the stand-in device keeps each gateway's state for the run. */
    private String gatewayId;

    private Activity openHome(String id) throws Exception {
        gatewayId = id;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.createObject(CameraInfo.class, id);
            gateway.setName("Home");
            gateway.setHomeId(id);
            gateway.setModel_id(61);
            gateway.setSave_admin(1);
            gateway.setSave_account(AESUtils.encryptDecryptString("owner"));
            gateway.setSave_password(AESUtils.encryptDecryptString("secret1"));
        });
        realm.close();
        Activity list = user.start(false);
        user.awaitGSSc();
        ZwaveHomeTest.tap(list, "Home");
        return user.follow(list);
    }

    /** Runs the main looper for the given seconds in steps, letting replies from other threads land. */
    static void settle(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static void addScene(Activity home, String name) throws Exception {
        home.findViewById(R.id.scene_add_button).performClick();
        settle(0.5);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.node_name)).setText(name);
        dialog.findViewById(android.R.id.button1).performClick();
        settle(3);
    }

    /** Lays a list out on a page of its own size, as a phone's screen shows it, so that its rows are made. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The names of the gateway's scenes that the app keeps. */
    private java.util.List<String> storedScenes() {
        Realm realm = Realm.getDefaultInstance();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.cydenex.viewmodel.models.scene.SceneInfo scene : realm.where(CameraInfo.class).equalTo("camId", gatewayId).findFirst().realmGet$sceneInfoList())
            names.add(scene.getSceneName());
        realm.close();
        return names;
    }

    private Activity openSceneTab(String id) throws Exception {
        Activity home = openHome(id);
        settle(2);
        home.findViewById(R.id.scene_btn).performClick();
        settle(2);
        return home;
    }

    @Test
    public void aSceneAddedOnTheSceneTabOpensItsEditorWhichSavesIt() throws Exception {
        Activity home = openSceneTab("GW0000101");
        addScene(home, "Evening");
        ZwaveHomeTest.tap(home, home.getString(com.cydenex.utility.HouseMode.HouseModeFactory.createHouseMode(4).getTextResID()));
        ZwaveHomeTest.tap(home, home.getString(R.string.ok));
        settle(2);
        Realm realm = Realm.getDefaultInstance();
        com.cydenex.viewmodel.models.scene.SceneInfo scene = realm.where(CameraInfo.class).equalTo("camId", gatewayId).findFirst().realmGet$sceneInfoList().first();
        assertEquals("Evening", scene.getSceneName());
        assertEquals(4, scene.getHouseMode());
        realm.close();
    }

    @Test
    public void removingASceneKeepsTheOtherScenes() throws Exception {
        Activity home = openSceneTab("GW0000102");
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            addScene(home, name);
            ZwaveHomeTest.tap(home, home.getString(R.string.cancel));
            settle(1);
        }
        home.findViewById(R.id.scene_remove_button).performClick();
        settle(1);
        layOut(home.findViewById(R.id.recycler_view));
        ZwaveHomeTest.tap(home, "Alpha");
        settle(0.5);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(3);
        assertEquals(java.util.Arrays.asList("Beta", "Gamma"), storedScenes());
    }

    @Test
    public void aBlankSceneNameIsRefused() throws Exception {
        Activity home = openSceneTab("GW0000103");
        addScene(home, "   ");
        assertEquals(home.getString(R.string.scene_name_can_not_empty),
                org.robolectric.Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getTitle().toString());
        assertTrue(storedScenes().isEmpty());
    }
}
