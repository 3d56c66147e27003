package com.cydenex.mCamView2.UserManagement;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** The camera's user management page. */
public class UserManagementFragment extends SVFragment {

    public static UserManagementFragment newInstance(Bundle args) {
        UserManagementFragment fragment = new UserManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
