/*
 * Loads the selected camera from the default Realm, shows its stored accounts at once and then
 * asks the gateway for all accounts. Adding and removing send set requests, and each successful
 * set is followed by a fresh get. Every request goes through send, which wraps the command
 * together with the gateway's admin account and password. Every reply or error lands in done,
 * which either toasts a set result or, for a get, rewrites camera.userAccountList in a Realm
 * transaction and redraws. The rows are the account names in list order, so a row's position also
 * indexes the account to remove.
 */
package com.cydenex.mCamView2.UserManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.mCamView2.databinding.ActivityUserManagementBinding;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * The user accounts of the selected gateway: read from it (TYPE_USER_ACCOUNT_GET_ALL_INFO under
 * field 249) when the page opens and kept in its stored camera (CameraInfo.userAccountList, where
 * the event pages find the users' names); a user is added with a name, password and authority bits
 * (TYPE_USER_ACCOUNT_ADD) and removed with a tap (TYPE_USER_ACCOUNT_REMOVE), after which the list
 * is read again. An account travels as its fields in the order the stored model keeps them: index,
 * name, password and user code (zero-ended text), authority, reserved byte, user code node count
 * and ids, account id, reserved byte, weekdays, schedule method, start and end time.
 */
public class UserManagementFragment extends SVFragment {
    /**
     * Parallel to AUTHORITY_IDS: the bit at index i is set when the checkbox with the id at index
     * i is checked.
     */
    private static final int[] AUTHORITIES = {Enumerations.USER_AUTHORITY_VIDEO, Enumerations.USER_AUTHORITY_SETTINGS,
            Enumerations.USER_AUTHORITY_OPERATION, Enumerations.USER_AUTHORITY_HOTKEY};
    private static final int[] AUTHORITY_IDS = {R.id.user_authority_video, R.id.user_authority_settings,
            R.id.user_authority_operation, R.id.user_authority_hotkey};
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Opened with the fragment and closed in onDestroy; camera is a live object of this realm, so
     * its list is changed only inside a transaction.
     */
    private final Realm realm = Realm.getDefaultInstance();
    private final CheckBox[] authority = new CheckBox[AUTHORITIES.length];
    private CameraInfo camera;
    private ArrayAdapter<String> adapter;
    private EditText name, password;

    public static UserManagementFragment newInstance(Bundle args) {
        UserManagementFragment fragment = new UserManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        camera = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
        ActivityUserManagementBinding binding = ActivityUserManagementBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        ListView list = root.findViewById(R.id.user_list);
        adapter = new ArrayAdapter<>(inflater.getContext(), R.layout.user_management_item, R.id.user_management_name);
        list.setAdapter(adapter);
        // The account's id is sent as four big-endian bytes, so an id of 5 gives 00 00 00 05. The
        // row position works as a list index because show adds the names in list order.
        list.setOnItemClickListener((parent, view, position, id) -> new AlertCustomDialog(getActivity())
                .setMessage(getString(R.string.user_remove) + " " + adapter.getItem(position) + "?")
                .setPositiveButton(R.string.ok, (d, w) -> send(Enumerations.TYPE_USER_ACCOUNT_REMOVE,
                        ByteBuffer.allocate(4).putInt(camera.getUserAccountList().get(position).userAccountId).array()))
                .setNegativeButton(R.string.cancel, null).create().show());
        name = root.findViewById(R.id.user_name_edit);
        password = root.findViewById(R.id.user_password_edit);
        for (int i = 0; i < AUTHORITIES.length; i++) authority[i] = root.findViewById(AUTHORITY_IDS[i]);
        root.findViewById(R.id.user_add).setOnClickListener(v -> add());
        root.findViewById(R.id.user_cancel).setOnClickListener(v -> finish());
        show();
        send(Enumerations.TYPE_USER_ACCOUNT_GET_ALL_INFO, null);
        return binding.getRoot();
    }

    private void add() {
        // The name is trimmed both for this check and when sent; the password is sent as typed,
        // and only an empty one is refused.
        if (name.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), R.string.user_name_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), R.string.password_cannot_be_null, Toast.LENGTH_SHORT).show();
            return;
        }
        int bits = 0;
        for (int i = 0; i < AUTHORITIES.length; i++) if (authority[i].isChecked()) bits |= AUTHORITIES[i];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The new index is the current count: with 3 stored accounts it is 3, and with no list it
        // is 0.
        int index = camera.getUserAccountList() == null ? 0 : camera.getUserAccountList().size();
        out.write(ByteBuffer.allocate(4).putInt(index).array(), 0, 4);
        // Each text is written as its UTF-8 bytes followed by a 0, and the empty third text, the
        // user code, is a lone 0. With name ab and password 1234, the record is 4 + 3 + 5 + 1 + 4
        // + 17 = 34 bytes.
        for (String text : new String[]{name.getText().toString().trim(), password.getText().toString(), ""}) {
            byte[] b = text.getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
            out.write(0);
        }
        out.write(ByteBuffer.allocate(4).putInt(bits).array(), 0, 4);
        // reserved, no user code nodes, account id 0 (the gateway gives one), reserved, weekdays,
        // schedule method, start and end time
        out.write(new byte[17], 0, 17);
        send(Enumerations.TYPE_USER_ACCOUNT_ADD, out.toByteArray());
    }

    /** A get (value null) or set of one user account field, with the gateway's admin account. */
    private void send(int type, byte[] value) {
        TLVArray tlv = new TLVArray();
        tlv.add(new TLV(1, 0, TLV.VERSION.TWO));
        tlv.add(new TLV(2, camera.getCamId(), TLV.VERSION.TWO));
        CameraData cd = CameraInfoConverter.convertToCameraData(camera);
        tlv.add(new TLV(0x0e, SettingPageActivity.account(cd), TLV.VERSION.TWO));
        tlv.add(new TLV(0x0f, SettingPageActivity.password(cd), TLV.VERSION.TWO));
        // The first byte tells a set (1) from a get (0).
        tlv.add(new TLV(0xf8, new byte[]{(byte) (value == null ? 0 : 1), 0, 0, 0, 0}, TLV.VERSION.TWO));
        // Field 0xf9, which is 249, carries the command as an inner TLV, and a get sends four zero
        // bytes as its value. done looks for the same field in the reply.
        tlv.add(new TLV(0xf9, new TLV(type, value == null ? new byte[4] : value, TLV.VERSION.TWO).toByteArray(), TLV.VERSION.TWO));
        tlv.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
        showLoadingDialog();
        // An error reaches done with a null reply, so it is handled as a failed get or set.
        requests.add(SettingPageActivity.request(new GSScMessage((byte) 0xfd, tlv).toByteArray())
                .subscribe(reply -> done(reply, value != null), e -> done(null, value != null)));
    }

    private void done(CameraFailReasonParseData reply, boolean isSet) {
        dismissAllLoadingDialog();
        // A reply that arrives after the fragment has left its activity only closes the dialogs.
        if (getActivity() == null) return;
        boolean ok = reply != null && reply.responseCode == 0;
        if (isSet) {
            Toast.makeText(getActivity(), ok ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
            if (ok) {
                name.setText("");
                password.setText("");
                // A successful add or remove clears both fields and reads the list again, so the
                // rows show the accounts the gateway now holds.
                send(Enumerations.TYPE_USER_ACCOUNT_GET_ALL_INFO, null);
            }
        } else if (!ok) {
            // A failed get shows the dialog, which then finishes the page.
            showGetSettingFailDialog(this::finish);
        } else {
            // The stored list is emptied and refilled from the reply, so accounts missing from the
            // reply drop out of the page.
            realm.executeTransaction(r -> {
                if (camera.userAccountList == null) camera.userAccountList = new RealmList<>();
                camera.userAccountList.clear();
                for (TLV t : reply.GSScMessage.getTlvs()) {
                    if (t.getType() != 249) continue;
                    for (TLV account : new TLVArray(t.getBuffer(), TLV.VERSION.TWO)) {
                        // Only records of the get-all type that are longer than the 4-byte index
                        // are read; each is copied into the realm before it joins the list.
                        if (account.getType() == Enumerations.TYPE_USER_ACCOUNT_GET_ALL_INFO && account.getLength() > 4) {
                            camera.userAccountList.add(r.copyToRealm(read(ByteBuffer.wrap(account.getBuffer()))));
                        }
                    }
                }
            });
            show();
        }
    }

    private static UserAccountInfo read(ByteBuffer b) {
        UserAccountInfo u = new UserAccountInfo();
        u.index = b.getInt();
        u.userName = text(b);
        u.userPassword = text(b);
        u.userCode = text(b);
        // Authority, the reserved byte and the node count take 6 bytes; with fewer left, the
        // account keeps just its index and texts.
        if (b.remaining() < 6) return u;
        u.authority = b.getInt();
        u.reserved1 = b.get();
        u.totalUserCodeNodes = b.get();
        // The count is read unsigned (0x80 is 128), and the remaining fields need count + 15
        // bytes: with 2 nodes, 17 bytes.
        if (b.remaining() < (u.totalUserCodeNodes & 0xff) + 15) return u;
        u.userCodeNodeId = new byte[u.totalUserCodeNodes & 0xff];
        b.get(u.userCodeNodeId);
        u.userAccountId = b.getInt();
        u.reserved2 = b.get();
        u.weekdayFlag = b.get();
        u.scheduleMethod = b.get();
        u.startTime = b.getInt();
        u.endTime = b.getInt();
        return u;
    }

    private static String text(ByteBuffer b) {
        int start = b.position();
        while (b.hasRemaining() && b.get() != 0) ;
        // The 0 is left out of the text: from position 4 with bytes a, b, 0, the scan stops at 7,
        // end is 6 and the text is the two bytes at 4 and 5. A text that runs to the end of the
        // buffer without a 0 keeps all its bytes.
        int end = b.position() - (b.position() > start && b.get(b.position() - 1) == 0 ? 1 : 0);
        // b.array() is read from index 0, which matches the buffers that done wraps whole.
        return new String(b.array(), start, end - start, StandardCharsets.UTF_8);
    }

    private void show() {
        adapter.clear();
        if (camera.getUserAccountList() == null) return;
        for (UserAccountInfo u : camera.getUserAccountList()) {
            adapter.add(u.authority == Enumerations.USER_AUTHORITY_ADMIN ? getString(R.string.user_name_admin, u.getUserName()) : u.getUserName());
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first stops replies from reaching done, which writes to the realm, before the
        // realm is closed.
        requests.dispose();
        realm.close();
        super.onDestroy();
    }
}
