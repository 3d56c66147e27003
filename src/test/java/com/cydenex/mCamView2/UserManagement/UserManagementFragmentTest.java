package com.cydenex.mCamView2.UserManagement;

import static com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/** The user management screen, opened as the settings list opens it, lists the gateway's accounts and adds one. */
@RunWith(RobolectricTestRunner.class)
public class UserManagementFragmentTest {

    private static CameraFailReasonParseData send(TLVArray tlv) throws InterruptedException {
        tlv.add(0, new TLV(2, "GWUSERS01", TLV.VERSION.TWO));
        tlv.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
        CameraFailReasonParseData[] reply = new CameraFailReasonParseData[1];
        SettingPageActivity.request(new GSScMessage((byte) 0xfd, tlv).toByteArray()).subscribe(r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private static TLVArray userField(int set, int type, byte[] value) {
        TLVArray tlv = new TLVArray();
        tlv.add(new TLV(0xf8, new byte[]{(byte) set, 0, 0, 0, 0}, TLV.VERSION.TWO));
        tlv.add(new TLV(0xf9, new TLV(type, value, TLV.VERSION.TWO).toByteArray(), TLV.VERSION.TWO));
        return tlv;
    }

    /** The user management screen of gateway GWUSERS01, selected, as the settings list opens it. */
    private static UserManagementActivity open() throws InterruptedException {
        GSScNativeManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        GSScNativeManager.getInstance().startGSSc();
        waitFor(() -> NativeGSSc.native_get_thread_status() != 0);
        // The gateway holds one account: index 0, "anna", password, no user code, video and hotkey.
        ByteBuffer account = ByteBuffer.allocate(40).putInt(0).put("anna\0pw\0\0".getBytes(StandardCharsets.UTF_8)).putInt(9).put(new byte[2]).putInt(77);
        send(userField(1, Enumerations.TYPE_USER_ACCOUNT_GET_ALL_INFO, account.array()));
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(41L).build());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.delete(SelectCameraInfo.class);
            CameraInfo gateway = r.where(CameraInfo.class).equalTo("camId", "GWUSERS01").findFirst();
            if (gateway == null) gateway = r.createObject(CameraInfo.class, "GWUSERS01");
            gateway.setSave_account("admin");
            gateway.setSave_password("pw");
            r.createObject(SelectCameraInfo.class).setCameraInfo(gateway);
        });
        realm.close();
        UserManagementActivity screen = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
        waitFor(() -> ((ListView) screen.findViewById(R.id.user_list)).getCount() == 1);
        return screen;
    }

    @Test
    public void gatewaysAccountsAreListedAndKept() throws InterruptedException {
        ListView list = open().findViewById(R.id.user_list);
        assertEquals("anna", list.getAdapter().getItem(0));
        Realm realm = Realm.getDefaultInstance();
        CameraInfo gateway = realm.where(CameraInfo.class).equalTo("camId", "GWUSERS01").findFirst();
        assertEquals(77, gateway.getUserAccountList().get(0).userAccountId);
        realm.close();
    }

    @Test
    public void addedUserReachesTheGateway() throws InterruptedException {
        UserManagementActivity page = open();
        ((EditText) page.findViewById(R.id.user_name_edit)).setText("bert");
        ((EditText) page.findViewById(R.id.user_password_edit)).setText("secret");
        ((CheckBox) page.findViewById(R.id.user_authority_video)).setChecked(true);
        page.findViewById(R.id.user_add).performClick();
        waitFor(() -> "Success".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        CameraFailReasonParseData held = send(userField(0, Enumerations.TYPE_USER_ACCOUNT_ADD, new byte[4]));
        TLV added = new TLVArray(held.GSScMessage.getTlvs().get(3).getBuffer(), TLV.VERSION.TWO).get(0);
        ByteBuffer b = ByteBuffer.wrap(added.getBuffer());
        assertEquals(1, b.getInt());
        assertEquals("bert\0secret\0\0", new String(added.getBuffer(), 4, 13, StandardCharsets.UTF_8));
        assertEquals(Enumerations.USER_AUTHORITY_VIDEO, ByteBuffer.wrap(added.getBuffer(), 17, 4).getInt());
    }
}
