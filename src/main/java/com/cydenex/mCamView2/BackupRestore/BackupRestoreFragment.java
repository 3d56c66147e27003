package com.cydenex.mCamView2.BackupRestore;

import android.os.Bundle;

import com.cydenex.BackupRestoreApi.BackupRestoreRequestDataFactory;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SwitchSettingFragment;
import com.cydenex.mCamView2.R;

/** The gateway's automatic backup of its settings, on or off (record 0x101). */
public class BackupRestoreFragment extends SwitchSettingFragment {
    public static BackupRestoreFragment newInstance(Bundle bundle) {
        BackupRestoreFragment f = new BackupRestoreFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override protected int titleId() { return R.string.othersetting_backup_restore; }
    @Override protected int recordType() { return 0x0101; }
    @Override protected byte[] getRequest(String camId, String account, String password) {
        return BackupRestoreRequestDataFactory.getAutoBackupStatus(camId, account, password);
    }
    @Override protected byte[] setRequest(String camId, String account, String password, boolean enable) {
        return BackupRestoreRequestDataFactory.setAutoBackupStatus(camId, account, password, enable ? 1 : 0);
    }
}
