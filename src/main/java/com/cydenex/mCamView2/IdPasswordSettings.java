/*
 * Fills the form from the passed camera or from a blank one, and on OK validates the fields,
 * writes them into that same CameraData object and returns it. Validation runs in a fixed order
 * and stops at the first error, which is shown in one dialog. Only when every check passes are the
 * fields written, a files directory named after the ID created and the fixed IP choice saved.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cydenex.mCamView2.databinding.IdPasswordSettingsBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveShareData;

/**
 * Asks a new camera's ID, name and video password (prefilled from "CameraData" when a scan or the
 * local search found it), its streaming type, live icon update, whether the admin account is kept
 * and a fixed IP. OK checks them against the cameras in the list (ZwaveShareData.camDataArrayList)
 * and hands the camera back ("CameraData", RESULT_OK) for the caller to store; cancel closes.
 * "Home" 1 is a manual entry from the home page.
 */
public class IdPasswordSettings extends SVBaseActivity {
    private IdPasswordSettingsBinding binding;
    private CameraData cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.id_password_settings);
        Bundle extras = getIntent().getExtras();
        cd = extras == null ? null : (CameraData) extras.getSerializable("CameraData");
        // The edit title needs an existing non-empty name and a caller other than the home page's
        // manual entry; a scanned camera without a name gets the manual-input title. extras is
        // read only when cd is non-null, so it is not null there.
        boolean edit = cd != null && cd.name != null && !cd.name.isEmpty() && (extras.getInt("Home") != 1);
        if (cd == null) cd = new CameraData();
        binding.textView1.setText(edit ? R.string.conmenu_edit_camid_password : R.string.manual_input);
        binding.camIdEditText.setFilters(9);
        binding.camIdEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (cd.camId != null) binding.camIdEditText.setText(cd.camId);
        if (cd.name != null) binding.cameraNameEditText.setText(cd.name);
        // The stored password goes through encryptDecryptString to be shown, and save() runs the
        // typed text through the same call to store it.
        if (cd.password != null) binding.passwordEditText.setText(AESUtils.encryptDecryptString(cd.password));
        binding.streamingTypeBtnIdPasswd.setChecked(cd.streamingType == 0);
        // A new camera, with no ID yet, starts with live icon update on.
        binding.dynamicIconUpdateBtnIdPasswd.setChecked(cd.updateIcon == 1 || cd.camId == null);
        binding.savaAdminAccountTb.setChecked(cd.save_admin == 1);
        // An option above 0 means a fixed IP was saved for this ID, the "1-" value written in
        // save().
        if (cd.camId != null && AppUtils.getFixedIpfunOption(this, cd.camId) > 0) {
            binding.fixedIpTb.setChecked(true);
            binding.fixedIpEdit.setText(AppUtils.getFixedIpfunValue(this, cd.camId));
        }
        binding.fixedIpEditLayout.setVisibility(binding.fixedIpTb.isChecked() ? View.VISIBLE : View.GONE);
        binding.fixedIpTb.setOnCheckedChangeListener((b, on) -> binding.fixedIpEditLayout.setVisibility(on ? View.VISIBLE : View.GONE));
        binding.okIdPasswd.setOnClickListener(v -> save());
        binding.cancelIdPasswd.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    private void save() {
        String camId = binding.camIdEditText.getText().trim();
        String name = binding.cameraNameEditText.getText().trim();
        String fixedIp = binding.fixedIpEdit.getText().toString().trim();
        int error = 0;
        // Checked in this order, first failure wins: a 9-digit ID, a name, a password, and with
        // fixed IP on, four dot-separated groups of 1 to 3 digits such as 192.168.1.20.
        if (!camId.matches("\\d{9}")) error = R.string.camId_must_be_9_digits_long_numeric_value;
        else if (name.isEmpty()) error = R.string.setting_sensor_value_not_null_for_zwave_name;
        else if (binding.passwordEditText.getText().isEmpty()) error = R.string.password_cannot_be_null;
        else if (binding.fixedIpTb.isChecked() && !fixedIp.matches("(\\d{1,3}\\.){3}\\d{1,3}")) error = R.string.error;
        // Skipped once a field has failed, and stops at the first listed camera without an ID. An
        // equal ID is reported before an equal name.
        for (CameraData other : ZwaveShareData.instance().camDataArrayList) {
            if (error != 0 || other.camId == null) break;
            if (other.camId.equals(camId)) error = R.string.addcam_camid_already_exists;
            else if (name.equals(other.name)) error = R.string.camera_name_can_not_be_the_same;
        }
        if (error != 0) {
            new MsgDialog(this, R.string.warning, error).Show();
            return;
        }
        cd.camId = camId;
        cd.name = name;
        cd.password = AESUtils.encryptDecryptString(binding.passwordEditText.getText());
        cd.streamingType = binding.streamingTypeBtnIdPasswd.isChecked() ? 0 : 1;
        cd.updateIcon = binding.dynamicIconUpdateBtnIdPasswd.isChecked() ? 1 : 0;
        cd.save_admin = binding.savaAdminAccountTb.isChecked() ? 1 : 0;
        // Missing account, password and function bits get empty defaults (seven zero bytes), so
        // the returned camera has no nulls there.
        if (cd.save_account == null) cd.save_account = "";
        if (cd.save_password == null) cd.save_password = "";
        if (cd.function_bits == null) cd.function_bits = new byte[7];
        // Each camera gets a directory named after its ID in the app's private files area, and its
        // path is stored with the camera.
        cd.path = getFileStreamPath(camId).toString();
        getFileStreamPath(camId).mkdir();
        AppUtils.saveFixedIpfun(this, camId, binding.fixedIpTb.isChecked() ? "1-" + fixedIp : "");
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
