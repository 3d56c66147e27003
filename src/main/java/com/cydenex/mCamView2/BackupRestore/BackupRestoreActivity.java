package com.cydenex.mCamView2.BackupRestore;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.SettingPageActivity;

/** The phone screen of the backup settings page. */
public class BackupRestoreActivity extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return BackupRestoreFragment.newInstance(args);
    }
}
