/*
 * Tests how AllNewAddDeviceSettingViewModel.initDevice stores a gateway's node list under the
 * selected camera G1. The list arrives in a first part (true) and a second part (false). node and
 * reply build the records and the message, while storedIds and siren read back what is stored. The
 * test checks which nodes are kept or dropped, the name and command lookups, and that a node sent
 * again keeps a value the app set.
 */
package com.cydenex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gateway's node list that the add page receives after an add, in its two parts. */
@RunWith(RobolectricTestRunner.class)
public class AllNewAddDeviceSettingViewModelTest {
    private Realm realm;

    @Before
    public void setUp() {
        // Opens Realm with the app's configuration before any query runs.
        WifiEasyEasySetupCustomViewModelTest.initRealmAsTheApp();
        realm = Realm.getDefaultInstance();
        // Leaves exactly one camera, G1, and selects it; siren later reads the stored nodes from
        // G1's device list.
        realm.executeTransaction(r -> {
            r.delete(SelectCameraInfo.class);
            r.delete(CameraInfo.class);
            r.createObject(SelectCameraInfo.class).setCameraInfo(r.createObject(CameraInfo.class, "G1"));
        });
    }

    @After
    public void tearDown() {
        realm.close();
    }

    /** A node record as the gateway sends it: request bytes, node fields, a 20-byte name, commands. */
    private static byte[] node(int nodeId, String name, int commands) {
        // Three request bytes, then eight node bytes with the id last at offset 10, the name at
        // offset 11, the command count at 31 and the 28-byte commands. For example, node(5,
        // "Siren", 2) is 88 bytes.
        byte[] record = new byte[3 + 8 + 20 + 1 + 28 * commands];
        record[3 + 7] = (byte) nodeId;
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        // Names must be at most 20 bytes, or they overwrite the count byte.
        System.arraycopy(n, 0, record, 3 + 8, n.length);
        record[3 + 8 + 20] = (byte) commands;
        for (int i = 0; i < commands; i++) {
            // Each command has length 3, class 0x25 and command 3.
            record[3 + 8 + 20 + 1 + 28 * i] = 3;
            record[3 + 8 + 20 + 1 + 28 * i + 1] = 0x25;
            record[3 + 8 + 20 + 1 + 28 * i + 2] = 3;
        }
        return record;
    }

    private static byte[] reply(byte[]... nodes) {
        TLVArray records = new TLVArray();
        // Each node is a version 2 field 207, and all of them go inside one field 249, which
        // follows field 9 with value 0.
        for (byte[] record : nodes) records.add(new TLV(207, record, TLV.VERSION.TWO));
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(9, 0, TLV.VERSION.TWO));
        tlvs.add(new TLV(249, records.toByteArray(), TLV.VERSION.TWO));
        return new GSScMessage((byte) 0xfe, tlvs).toByteArray();
    }

    private DeviceInfo siren() {
        return realm.where(CameraInfo.class).equalTo("camId", "G1").findFirst().realmGet$deviceInfoList()
                .where().equalTo("node_name", "Siren").findFirst();
    }

    private ArrayList<Integer> storedIds(AllNewAddDeviceSettingViewModel viewModel) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (ZwaveAllInfoData device : viewModel.getCurrentDeviceInfoFromRealm()) ids.add(device.node_id);
        return ids;
    }

    @Test
    public void bothPartsAreStoredAndANodeThatNeitherNamesIsDropped() {
        AllNewAddDeviceSettingViewModel viewModel = new AllNewAddDeviceSettingViewModel();
        viewModel.initDevice(reply(node(2, "Lamp", 1), node(3, "Old", 1)), true);
        viewModel.initDevice(reply(node(4, "Plug", 0)), false);
        // Node 3 appears only in the first part and node 4 only in the second, yet both are kept
        // after the pair.
        assertEquals("[2, 3, 4]", storedIds(viewModel).toString());

        viewModel.initDevice(reply(node(2, "Lamp", 1)), true);
        assertEquals("the first part alone drops nothing", 3, storedIds(viewModel).size());
        viewModel.initDevice(reply(node(5, "Siren", 2)), false);
        // After this second part, nodes 3 and 4 are gone, because neither the first part just sent
        // nor this one names them; node 2 stays.
        assertEquals("[2, 5]", storedIds(viewModel).toString());

        assertTrue(viewModel.checkHasTheSameDeviceName("Siren"));
        assertFalse(viewModel.checkHasTheSameDeviceName("Plug"));
        assertTrue(viewModel.checkHasCmds("Siren"));
        // wakeupTime is written straight into the stored record, and the next initDevice call must
        // not reset it.
        realm.executeTransaction(r -> siren().wakeupTime = 22); // as a successful set stores it
        viewModel.initDevice(reply(node(5, "Siren", 0)), true);
        assertFalse("a node seen again takes its reported commands", viewModel.checkHasCmds("Siren"));
        assertEquals("what the app keeps of its own stays", 22, siren().wakeupTime);
    }
}
