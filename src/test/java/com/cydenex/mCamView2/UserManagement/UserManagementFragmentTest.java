package com.cydenex.mCamView2.UserManagement;

import static com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/** The user management screen, opened as the settings list opens it, lists the gateway's accounts and keeps them with the gateway. */
@RunWith(RobolectricTestRunner.class)
public class UserManagementFragmentTest {

    @Test
    public void gatewaysAccountsAreListedAndKept() throws InterruptedException {
        GSScNativeManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        GSScNativeManager.getInstance().startGSSc();
        waitFor(() -> NativeGSSc.native_get_thread_status() != 0);
        // The gateway holds one account: index 0, "anna", password, no user code, video and hotkey.
        ByteBuffer account = ByteBuffer.allocate(40).putInt(0).put("anna\0pw\0\0".getBytes(StandardCharsets.UTF_8)).putInt(9).put(new byte[2]).putInt(77);
        TLVArray tlv = new TLVArray();
        tlv.add(new TLV(2, "GWUSERS01", TLV.VERSION.TWO));
        tlv.add(new TLV(0xf8, new byte[]{1, 0, 0, 0, 0}, TLV.VERSION.TWO));
        tlv.add(new TLV(0xf9, new TLV(Enumerations.TYPE_USER_ACCOUNT_GET_ALL_INFO, account.array(), TLV.VERSION.TWO).toByteArray(), TLV.VERSION.TWO));
        tlv.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
        boolean[] seeded = new boolean[1];
        SettingPageActivity.request(new GSScMessage((byte) 0xfd, tlv).toByteArray()).subscribe(r -> seeded[0] = true);
        waitFor(() -> seeded[0]);

        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(41L).build());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.delete(SelectCameraInfo.class);
            CameraInfo gateway = r.createObject(CameraInfo.class, "GWUSERS01");
            gateway.setSave_account("admin");
            gateway.setSave_password("pw");
            r.createObject(SelectCameraInfo.class).setCameraInfo(gateway);
        });

        UserManagementActivity screen = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.rightFrameLayout)).getChildAt(0);
        ListView list = (ListView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        waitFor(() -> list.getCount() == 1);
        assertEquals("anna", list.getAdapter().getItem(0));
        CameraInfo gateway = realm.where(CameraInfo.class).equalTo("camId", "GWUSERS01").findFirst();
        assertEquals(77, gateway.getUserAccountList().get(0).userAccountId);
        realm.close();
    }
}
