/*
 * Reads and saves the camera's e-mail and FTP alarm settings with one version-two GSS message
 * (0xfd), built by request for both the read and the save. That message nests the alarm fields
 * inside entry 0xf9. The read sends every field as 0, and done parses the reply through
 * OtherSettingsScheduleEmailAlarmData to fill the switches, the port and ten text boxes. OK sends
 * the page's current values, and done closes the page once the camera accepts them. TEXTS,
 * TEXT_IDS, the texts array and done's values array are all aligned by index.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.OtherSettingsScheduleEmailAlarmData;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The camera's e-mail/FTP alarm: whether an alarm sends e-mail, its three recipients and SMTP
 * account, and whether it sends to FTP and where. Read under field 249 when the page opens
 * (OtherSettingsScheduleEmailAlarmData) and set with OK.
 */
public class ScheduleEmailAlarmFragment extends SVFragment {
    /**
     * The e-mail alarm flag and SMTP port are converted from GSS numbers by TlvGss2TlvType, while
     * the FTP flag 327 is used as it is.
     */
    private static final int EMAIL_ALARM = ByteArrayList.TlvGss2TlvType(135), SMTP_PORT = ByteArrayList.TlvGss2TlvType(140),
            FTP_OPTION = 327;
    /** The text fields in the order they are shown: e-mail 1-3, SMTP server, user, password, FTP server, user, password, folder. */
    private static final int[] TEXTS = {ByteArrayList.TlvGss2TlvType(136), ByteArrayList.TlvGss2TlvType(137),
            ByteArrayList.TlvGss2TlvType(138), ByteArrayList.TlvGss2TlvType(139), ByteArrayList.TlvGss2TlvType(141),
            ByteArrayList.TlvGss2TlvType(142), 328, 329, 330, 331};
    /**
     * Each entry is the view for the TEXTS field at the same index, so both arrays must keep the
     * same length and order.
     */
    private static final int[] TEXT_IDS = {R.id.schedule_email_1, R.id.schedule_email_2, R.id.schedule_email_3,
            R.id.schedule_email_smtp_server, R.id.schedule_email_smtp_user, R.id.schedule_email_smtp_password,
            R.id.schedule_email_ftp_server, R.id.schedule_email_ftp_user, R.id.schedule_email_ftp_password, R.id.schedule_email_ftp_folder};
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Sized from TEXTS, so adding a field means adding it to TEXTS, TEXT_IDS and done's values
     * array in the same position.
     */
    private final EditText[] texts = new EditText[TEXTS.length];
    private CameraData cd;
    private String account, password;
    private Switch email, ftp;
    private EditText port;
    /**
     * The save button, enabled only after a successful read.
     */
    private Button ok;

    public static ScheduleEmailAlarmFragment newInstance(Bundle args) {
        ScheduleEmailAlarmFragment fragment = new ScheduleEmailAlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        cd = (CameraData) args.getSerializable("CameraData");
        // The admin credentials come from the arguments, else from the page's account and
        // password.
        account = args.getString("admin_account", SettingPageActivity.account(cd));
        password = args.getString("admin_pw", SettingPageActivity.password(cd));
        View root = inflater.inflate(R.layout.schedule_email_alarm, container, false);
        email = root.findViewById(R.id.schedule_email_switch);
        for (int i = 0; i < TEXTS.length; i++) texts[i] = root.findViewById(TEXT_IDS[i]);
        port = root.findViewById(R.id.schedule_email_smtp_port);
        ftp = root.findViewById(R.id.schedule_email_ftp);
        ok = root.findViewById(R.id.schedule_email_ok);
        // Builds the save request when the button is pressed, so it carries whatever the fields
        // hold at that moment.
        ok.setOnClickListener(v -> send(request(true), true));
        root.findViewById(R.id.schedule_email_cancel).setOnClickListener(v -> finish());
        // The read request puts a 0 in every field, so it never depends on views that are still
        // empty.
        send(request(false), false);
        return root;
    }

    /** The get request asks for each field with a 0; the set request carries the page's values. */
    private byte[] request(boolean set) {
        TLVArray tlv = new TLVArray();
        tlv.add(new TLV(1, 0, TLV.VERSION.TWO));
        tlv.add(new TLV(2, cd.camId, TLV.VERSION.TWO));
        tlv.add(new TLV(0x0e, account, TLV.VERSION.TWO));
        tlv.add(new TLV(0x0f, password, TLV.VERSION.TWO));
        // The entry's first byte is 1 for a save and 0 for a read; the other four bytes are always
        // 0.
        tlv.add(new TLV(0xf8, new byte[]{(byte) (set ? 1 : 0), 0, 0, 0, 0}, TLV.VERSION.TWO));
        TLVArray fields = new TLVArray();
        // On a save, a switch that is off is sent as 0 and one that is on as 1.
        fields.add(new TLV(EMAIL_ALARM, set && email.isChecked() ? 1 : 0, TLV.VERSION.TWO));
        // An empty or unreadable port is sent as 0 (see number).
        fields.add(new TLV(SMTP_PORT, set ? number(port) : 0, TLV.VERSION.TWO));
        fields.add(new TLV(FTP_OPTION, set && ftp.isChecked() ? 1 : 0, TLV.VERSION.TWO));
        for (int i = 0; i < TEXTS.length; i++) {
            // On a save every text is sent as typed, empty strings included, so clearing a box
            // sends an empty value.
            fields.add(set ? new TLV(TEXTS[i], texts[i].getText().toString(), TLV.VERSION.TWO) : new TLV(TEXTS[i], 0, TLV.VERSION.TWO));
        }
        // The alarm fields are packed into one byte buffer and carried as the single 0xf9 entry.
        tlv.add(new TLV(0xf9, fields.toByteArray(), TLV.VERSION.TWO));
        // Adds getFixedIpfunIntValue under 0x0b when the camera's getFixedIpfunOption is above 0,
        // as the other pages do.
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cd.camId) > 0) {
            tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cd.camId), TLV.VERSION.TWO));
        }
        // Here the closing 0xfe entry carries an int 0, not the empty buffer the version-one pages
        // use.
        tlv.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) 0xfd, tlv).toByteArray();
    }

    /**
     * Parses the trimmed text, so "587 " gives 587. Blank text, non-digits or a value beyond int
     * range give 0.
     */
    private static int number(EditText text) {
        try {
            return Integer.parseInt(text.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void send(byte[] request, boolean isSet) {
        showLoadingDialog();
        requests.add(SettingPageActivity.request(request).subscribe(reply -> done(reply, isSet), e -> done(null, isSet)));
    }

    private void done(CameraFailReasonParseData reply, boolean isSet) {
        dismissAllLoadingDialog();
        if (getActivity() == null) return;
        // Only a reply with responseCode 0 counts; an error arrives here as null.
        boolean ok = reply != null && reply.responseCode == 0;
        if (isSet) {
            Toast.makeText(getActivity(), ok ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
            if (ok) finish();
        } else if (!ok) {
            showGetSettingFailDialog(this::finish);
        } else {
            OtherSettingsScheduleEmailAlarmData data = new OtherSettingsScheduleEmailAlarmData();
            data.Parse(reply.rxMsg);
            email.setChecked(data.emailAlarm != 0);
            ftp.setChecked(data.sendFTPMessageOption != 0);
            // A port of 0 leaves the box as it is rather than showing "0".
            if (data.smtpPort != 0) port.setText(String.valueOf(data.smtpPort));
            // The order must match TEXTS and TEXT_IDS, since value i goes to box i.
            String[] values = {data.email1, data.email2, data.email3, data.smtpServer, data.smtpUser, data.smtpPw,
                    data.FTPServer, data.FTPUsername, data.FTPPassword, data.FTPremoteFolder};
            for (int i = 0; i < texts.length; i++) texts[i].setText(values[i]);
            // this.ok names the button, because the local boolean ok hides the field.
            this.ok.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request, so done never runs for a page that is gone.
        requests.dispose();
        super.onDestroy();
    }
}
