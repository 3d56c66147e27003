package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZwaveRealmRepoTest {

    /** A node record of a gateway reply: node 7 "Lamp", a binary switch that reports on (0xFF). */
    private static byte[] lampRecord() {
        byte[] record = new byte[3 + 8 + 20 + 1 + 28];
        record[4] = 1;
        record[8] = 0x10;
        record[9] = 1;
        record[10] = 7;
        System.arraycopy("Lamp".getBytes(), 0, record, 11, 4);
        record[31] = 1;
        record[32] = 3;
        record[33] = 0x25;
        record[34] = 3;
        record[35] = (byte) 0xff;
        return record;
    }

    @Test
    public void aDeviceSavedFromItsNodeRecordIsReadBackByNodeId() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(41L).build());
        Realm realm = Realm.getDefaultInstance();
        // As the home page view model saves a new device of the selected gateway.
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.createObject(CameraInfo.class, "G1");
            DeviceInfo device = new DeviceInfo();
            device.parseData(lampRecord());
            gateway.realmGet$deviceInfoList().add(device);
        });
        realm.close();

        CameraData gateway = new CameraData();
        gateway.camId = "G1";
        ZwaveRealmRepo repo = new ZwaveRealmRepo();
        ZwaveAllInfoData lamp = repo.getDeviceDataByNodeId(gateway, 7);
        assertEquals("Lamp", lamp.node_name);
        assertEquals(1, lamp.cmd_Status_list.size());
        assertEquals(1, lamp.cmd_Status_list.get(0).cmd_on_off_status);
        assertEquals("Lamp", repo.getDeviceNameByNodeId("G1", 7));
        assertNull(repo.getDeviceNameByNodeId("G1", 8));
        assertNull(repo.getDeviceDataByNodeId(new CameraData(), 7));
    }
}
