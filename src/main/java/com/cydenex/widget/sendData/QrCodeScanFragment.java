package com.cydenex.widget.sendData;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;

/** Scans a QR code for the device data transfer. */
public class QrCodeScanFragment extends SVFragment {

    public static QrCodeScanFragment newInstance(Bundle args) {
        QrCodeScanFragment fragment = new QrCodeScanFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
