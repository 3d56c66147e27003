package com.cydenex.mCamView2.UserManagement;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.SettingPageActivity;

/** The phone screen of the user management page. */
public class UserManagementActivity extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return UserManagementFragment.newInstance(args);
    }
}
