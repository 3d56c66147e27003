package com.cydenex.utility.AutoFirmwareUpgarde;

import android.content.Context;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

/**
 * The firmware upgrade of one camera as the screens start it: the work is
 * FirmwareUpgradeHelperExtension's. The screens hear of the finish and of a cancel; a failure is
 * shown here with its message and then ends like a cancel.
 */
public class FirmwareUpgradeHelper extends FirmwareUpgradeHelperExtension {

    public interface onCallBack {
        void upgradeFinish();

        void pressCancel();
    }

    public FirmwareUpgradeHelper(Context context, String camId, onCallBack callBack) {
        super(context, camId, new FirmwareUpgradeHelperExtension.onCallBack() {
            @Override
            public void upgradeFinish() {
                callBack.upgradeFinish();
            }

            @Override
            public void upgradeFail(String msg) {
                new AlertCustomDialog(context)
                        .setTitle(R.string.firmware_upgrade)
                        .setMessage(msg)
                        .setPositiveButton(R.string.ok, (dialog, which) -> callBack.pressCancel())
                        .setCancelButtonGone()
                        .create()
                        .show();
            }

            @Override
            public void pressCancel() {
                callBack.pressCancel();
            }
        });
    }
}
