/*
 * Shows a page whose OK button asks for location access, and turns the user's answer into the
 * page's result. The request covers fine location, and also background location from Android 10
 * (API level Q) on. When the answer comes back, the page finishes with RESULT_OK only if every
 * requested permission was granted, and with RESULT_CANCELED otherwise.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.databinding.PermissionLayoutBinding;

/**
 * Page that tells why location access is needed (for the geofence) and asks for it; it finishes
 * with RESULT_OK when the access is granted.
 */
public class PermissionDialogFragment extends SVFragment {
    /**
     * The result callback compares against this code, so answers to any other request made through
     * this fragment are ignored.
     */
    private static final int REQUEST_LOCATION = 1;

    public static PermissionDialogFragment newInstance(Bundle args) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = PermissionLayoutBinding.inflate(inflater, container, false).getRoot();
        root.findViewById(R.id.permission_ok).setOnClickListener(v -> requestPermissions(locationPermissions(), REQUEST_LOCATION));
        setSVFragmentView(root);
        return root;
    }

    private static String[] locationPermissions() {
        // Background location is a separate permission from API 29 on, so both are asked for in
        // one dialog. Older versions only know fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION)
            return;
        // Starting from length > 0 makes an empty answer count as refused, since an interrupted
        // request returns no results. For example, {GRANTED, DENIED} gives false and {GRANTED,
        // GRANTED} gives true.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults)
            granted &= result == PackageManager.PERMISSION_GRANTED;
        setResult(granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }
}
