/*
 * Supplies SwitchSettingFragment with the privacy mode label, record 308 and its get and set
 * requests. The base class reads record 308 to set the switch when the page opens and sends the
 * set request with OK.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;

/** The camera's privacy mode, on or off (record 308). */
public class PrivacyModeSettingFragment extends SwitchSettingFragment {
    public static PrivacyModeSettingFragment newInstance(Bundle bundle) {
        PrivacyModeSettingFragment f = new PrivacyModeSettingFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int titleId() {
        return R.string.g2_privacy_mode_title;
    }

    @Override
    protected int recordType() {
        // Must match the record in the get reply; if it does not, the switch always shows off.
        return 308;
    }

    @Override
    protected byte[] getRequest(String camId, String account, String password) {
        return ZwaveRequestDataFactory.getCameraPrivacyModeStatus(camId, account, password);
    }

    @Override
    protected byte[] setRequest(String camId, String account, String password, boolean enable) {
        return ZwaveRequestDataFactory.setCameraPrivacyModeStatus(camId, account, password, enable);
    }
}
