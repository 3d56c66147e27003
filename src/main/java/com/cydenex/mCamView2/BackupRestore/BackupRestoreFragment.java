/*
 * The overrides give the base switch page its title, the record it reads (0x101) and the requests
 * that read and write automatic backup. onCreateView adds two job buttons below the switch: a
 * backup now, and a restore from the backup account, password and host typed on the page. start
 * sends either job; once the gateway accepts it, start polls progress every second and shows it
 * until the job finishes or fails. Both the job and its polling subscription are held in jobs,
 * which onDestroy disposes.
 */
package com.cydenex.mCamView2.BackupRestore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.BackupRestoreApi.BackupRestoreRequestDataFactory;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SwitchSettingFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.utility.CameraFailReasonParseData;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The gateway's automatic backup of its settings, on or off (record 0x101); a backup now, and a
 * restore from the backup account and host that the user gives, each followed until it is done
 * (record 0x104, per cent).
 */
public class BackupRestoreFragment extends SwitchSettingFragment {
    private final CompositeDisposable jobs = new CompositeDisposable();
    private TextView progress;

    public static BackupRestoreFragment newInstance(Bundle bundle) {
        BackupRestoreFragment f = new BackupRestoreFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int titleId() {
        return R.string.othersetting_backup_restore;
    }

    @Override
    protected int recordType() {
        return 0x0101;
    }

    @Override
    protected byte[] getRequest(String camId, String account, String password) {
        return BackupRestoreRequestDataFactory.getAutoBackupStatus(camId, account, password);
    }

    @Override
    protected byte[] setRequest(String camId, String account, String password, boolean enable) {
        return BackupRestoreRequestDataFactory.setAutoBackupStatus(camId, account, password, enable ? 1 : 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base page's view has to be a LinearLayout, or this cast throws; the job controls are
        // then appended to it.
        LinearLayout root = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.backup_restore_jobs, root, true);
        // Backup now only needs the gateway's own stored login, which comes from cd through
        // SettingPageActivity.
        root.findViewById(R.id.backup_now_btn).setOnClickListener(v -> start(BackupRestoreRequestDataFactory.getBackupNowReqData(cd.camId,
                SettingPageActivity.account(cd), SettingPageActivity.password(cd))));
        EditText account = root.findViewById(R.id.backup_account_edit);
        EditText password = root.findViewById(R.id.backup_password_edit);
        EditText host = root.findViewById(R.id.backup_host_edit);
        // The three fields are read when the button is tapped, not when the view is built, so the
        // restore uses whatever the user has typed by then.
        root.findViewById(R.id.backup_restore_btn).setOnClickListener(v -> start(BackupRestoreRequestDataFactory.getRestoreReqData(cd.camId,
                SettingPageActivity.account(cd), SettingPageActivity.password(cd),
                account.getText().toString(), password.getText().toString(), host.getText().toString())));
        progress = root.findViewById(R.id.backup_progress_txt);
        return root;
    }

    /** Sends the job; once the camera takes it, reads its progress every second until it is done. */
    private void start(byte[] request) {
        showLoadingDialog();
        jobs.add(SettingPageActivity.request(request).subscribe(reply -> {
            dismissAllLoadingDialog();
            // A non-zero response code means the gateway refused the job, so no polling starts.
            if (reply.responseCode != 0) {
                done(false);
                return;
            }
            // interval emits its first tick only after one second, so the text is reset to 0 per
            // cent until the first poll reply arrives.
            progress.setText(getString(R.string.backup_progress, 0));
            // concatMap sends each poll only after the previous reply, so polls never overlap.
            // takeUntil still passes on the reply that ends the stream, so the final one reaches
            // subscribe. For replies of 40, 80 and 100 per cent, the text shows each value in
            // turn, then done(true) runs and polling stops.
            jobs.add(Observable.interval(1, TimeUnit.SECONDS)
                    .concatMap(i -> SettingPageActivity.request(BackupRestoreRequestDataFactory.getProgressReqData(cd.camId,
                            SettingPageActivity.account(cd), SettingPageActivity.password(cd))))
                    .takeUntil(r -> r.responseCode != 0 || percent(r) >= 100)
                    .subscribe(r -> {
                        if (r.responseCode != 0) {
                            done(false);
                            return;
                        }
                        progress.setText(getString(R.string.backup_progress, percent(r)));
                        if (percent(r) >= 100) done(true);
                    }, e -> done(false)));
        }, e -> {
            dismissAllLoadingDialog();
            done(false);
        }));
    }

    private void done(boolean ok) {
        // The toast is skipped once the fragment has left its activity.
        if (getActivity() != null) Toast.makeText(getActivity(), ok ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
    }

    /** The progress record under field 249, 0 when it is missing. */
    private static int percent(CameraFailReasonParseData reply) {
        // percent looks for the first top-level field 249, reads its buffer as version-two
        // records, and decodes the first 0x104 record as a big-endian unsigned number, so bytes
        // 0x00 0x64 give 100. It returns 0 when either field is missing.
        for (TLV t : reply.GSScMessage.getTlvs()) {
            if (t.getType() != 249) continue;
            for (TLV r : new TLVArray(t.getBuffer(), TLV.VERSION.TWO)) {
                if (r.getType() != 0x0104) continue;
                int v = 0;
                for (byte b : r.getBuffer()) v = (v << 8) | (b & 0xff);
                return v;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Disposing here stops the job and the polling, so neither calls back after the page is
        // gone.
        jobs.dispose();
        super.onDestroy();
    }
}
