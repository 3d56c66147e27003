package com.cydenex.mCamView2.ZwaveAssociation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.HouseModeWithHotkeyFragmentTest;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.SelectedDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import io.realm.Realm;

/**
 * The association page, opened as the device page opens it on the association reply, shows the
 * node's groups from the gateway and adds a checked device to a group.
 */
@RunWith(RobolectricTestRunner.class)
public class ZwaveAssociationFragmentTest {
    private static final String CAM = "GWASSOC01";

    /** Sends a frame to the stand-in device and returns its reply. */
    private static byte[] send(byte[] frame) throws Exception {
        try (DatagramSocket s = new DatagramSocket()) {
            s.setSoTimeout(5000);
            s.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 6037));
            DatagramPacket reply = new DatagramPacket(new byte[2048], 2048);
            s.receive(reply);
            return Arrays.copyOf(reply.getData(), reply.getLength());
        }
    }

    private static byte[] frame(boolean set, int type, byte[] value) {
        TLVArray use = new TLVArray();
        use.add(new TLV(type, value, TLV.VERSION.TWO));
        TLVArray req = new TLVArray();
        req.add(new TLV(1, 0, TLV.VERSION.TWO));
        req.add(new TLV(2, CAM, TLV.VERSION.TWO));
        req.add(new TLV(248, set ? new byte[0] : new byte[5], TLV.VERSION.TWO));
        req.add(new TLV(249, use.toByteArray(), TLV.VERSION.TWO));
        req.add(new TLV(254, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) 0xFD, req).toByteArray();
    }

    @Test
    public void groupsFromTheGatewayAreShownAndACheckedDeviceIsAdded() throws Exception {
        Realm realm = HouseModeWithHotkeyFragmentTest.selectGateway(CAM);
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.where(SelectCameraInfo.class).findFirst().getCameraInfo();
            for (int id : new int[]{5, 7}) {
                DeviceInfo d = r.createObject(DeviceInfo.class);
                d.setNode_id(id);
                d.setNode_name(id == 5 ? "Sensor" : "Siren");
                gateway.realmGet$deviceInfoList().add(d);
            }
            r.createObject(SelectedDeviceInfo.class).setDeviceInfo(gateway.realmGet$deviceInfoList().get(0));
        });
        // the gateway's report for node 5: group 1 (up to 5 nodes) reports to node 1
        send(frame(true, 289, new byte[]{0, 0, 0, 1, 5, 1, 1}));

        SVBaseActivity host = Robolectric.buildActivity(SVBaseActivity.class).setup().get();
        FrameLayout frameLayout = new FrameLayout(host);
        frameLayout.setId(R.id.frameLayout);
        host.setContentView(frameLayout);
        ZwaveEventListViewModel viewModel = new ViewModelProvider(host).get(ZwaveEventListViewModel.class);
        viewModel.getAssociationDoneEvent.observe(host, done -> host.getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout, new ZwaveAssociationFragment(), ZwaveAssociationFragment.class.getName()).commit());
        CameraData cd = viewModel.getCurrentCameraDataFromRealm();
        viewModel.getDeviceAssociationInfos(cd, 5);
        HouseModeWithHotkeyFragmentTest.waitFor(() -> frameLayout.getChildCount() > 0);

        ViewGroup rows = frameLayout.findViewById(R.id.association_group_list);
        assertEquals(1, rows.getChildCount());
        assertEquals("Group 1: 1", ((TextView) rows.getChildAt(0).findViewById(R.id.association_group_text)).getText().toString());

        rows.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0); // Siren (7)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        byte[][] stored = new byte[1][];
        HouseModeWithHotkeyFragmentTest.waitFor(() -> {
            try {
                for (TLV t : new CameraFailReasonParseData(send(frame(false, 290, new byte[0]))).GSScMessage.getTlvs())
                    if (t.getType() == 249) stored[0] = new TLVArray(t.getBuffer(), TLV.VERSION.TWO).get(0).getBuffer();
            } catch (Exception e) {
                return false;
            }
            return stored[0] != null;
        });
        // group 1, add, one node: 7
        assertArrayEquals(new byte[]{0, 0, 0, 1, 1, 1, 7, 0}, stored[0]); // the factory leaves one spare byte
    }
}
