/*
 * Supplies SwitchSettingFragment with the label, record 306 and the AWS recording get and set
 * requests. The base class builds the page, reads record 306 from the reply to set the switch, and
 * sends the set request with OK.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;

/** The camera's AWS cloud recording, on or off (record 306). */
public class AwsRecordingSettingFragment extends SwitchSettingFragment {
    public static AwsRecordingSettingFragment newInstance(Bundle bundle) {
        AwsRecordingSettingFragment f = new AwsRecordingSettingFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int titleId() {
        return R.string.aws_recording;
    }

    @Override
    protected int recordType() {
        // The number must match the record the get reply holds; if it does not, valueOf finds
        // nothing and the switch shows off.
        return 306;
    }

    @Override
    protected byte[] getRequest(String camId, String account, String password) {
        return ZwaveRequestDataFactory.getCameraAwsRecordStatus(camId, account, password);
    }

    @Override
    protected byte[] setRequest(String camId, String account, String password, boolean enable) {
        return ZwaveRequestDataFactory.setCameraAwsRecordStatus(camId, account, password, enable);
    }
}
