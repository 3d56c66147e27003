/*
 * Reads and changes a camera's RTMP streaming settings through RtmpSettingsViewModel, driven by
 * LiveData events. On open it takes CameraData from the arguments and either asks for credentials
 * in AccountDialog (when no account is stored or save_admin is 0) or loads the settings right
 * away. The load observers fill the form, retry a failed load once after five seconds using the
 * shared tryAgain flag, and show error dialogs. The update button checks field lengths, copies the
 * form into the view model and sends it, then finishes five seconds after the send succeeds.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RtmpSettingsLayoutBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.viewmodel.RtmpSettingsViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

public class RtmpSettingsFragment extends SVFragment {

    CameraInfo cameraInfo;
    RtmpSettingsLayoutBinding binding;
    RtmpSettingsViewModel viewModel;
    /**
     * Cleared by the first failure reason, so across the fragment's life only one delayed reload
     * is tried; every later failure reason shows a dialog.
     */
    boolean tryAgain = true;

    public static RtmpSettingsFragment newInstance(Bundle bundle) {
        RtmpSettingsFragment f = new RtmpSettingsFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = RtmpSettingsLayoutBinding.inflate(inflater);

        setupCustomTextFont(binding.relayout);



        viewModel = new ViewModelProvider(this).get(RtmpSettingsViewModel.class);

        // Arguments must include CameraData; if the bundle or the entry is missing, a
        // NullPointerException is thrown here or at the check below.
        CameraData cd = (CameraData) getArguments().getSerializable("CameraData");

        // Asks for credentials when the stored account is null or empty, or when save_admin is 0,
        // even if an account is stored.
        if (cd.save_account == null || cd.save_account.equals("") || cd.save_admin == 0) {

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Shows the soft keyboard for the account dialog's fields.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            AccountDialog d = new AccountDialog(binding.getRoot().getContext(), new AccountDialog.Callback() {
                @Override
                public void onPositiveButton(String account, String password) {
                    // The entered credentials are held only in cd, in the stored form (AESUtils)
                    // that the requests carry. They are reported back through setResult only when
                    // save_admin is 1.
                    cd.save_account = AESUtils.encryptDecryptString(account);
                    cd.save_password = AESUtils.encryptDecryptString(password);


                    showLoadingDialog();
                    viewModel.getCameraRTMPStatus(cd.camId, cd.save_account, cd.save_password);
                }

                @Override
                public void onNegativeButton() {
                    finish();
                }
            });
            d.createDialog().show();
        } else {
            showLoadingDialog();
            viewModel.getCameraRTMPStatus(cd.camId, cd.save_account, cd.save_password);
        }

        // Tapping the toggle, touching either text field or clicking the microphone toggle reveals
        // the update button. The touch listeners return false so the text fields still take focus
        // and the cursor.
        binding.tbRtmp.setOnClickListener( v -> {
            binding.update.setVisibility(View.VISIBLE);
        } );

        binding.urledit.editText.setOnTouchListener((v, event) -> {
            binding.update.setVisibility(View.VISIBLE);
            return false;
        } );
        binding.keyedit.editText.setOnTouchListener((v, event) -> {
            binding.update.setVisibility(View.VISIBLE);
            return false;
        } );


        binding.cancel.setOnClickListener( v -> {
            finish();
        } );



        // Enabling shows the URL and key fields, and the microphone row only when firmware_version
        // is at least 50028. Disabling makes all three INVISIBLE, so they keep their space in the
        // layout.
        binding.tbRtmp.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            if (isChecked) {
                binding.keyLayout.setVisibility(View.VISIBLE);
                binding.urlLayout.setVisibility(View.VISIBLE);

                if (cd.firmware_version >= 50028) {
                    binding.RelativeLayoutMicrophone.setVisibility(View.VISIBLE);
                }

            } else {
                binding.keyLayout.setVisibility(View.INVISIBLE);
                binding.urlLayout.setVisibility(View.INVISIBLE);
                binding.RelativeLayoutMicrophone.setVisibility(View.INVISIBLE);
            }
        } );

        binding.microphoneToggleButton.setOnClickListener((v) -> {
            binding.update.setVisibility(View.VISIBLE);
        });

        binding.update.setOnClickListener( v -> {

            // The URL is checked before the key, so when both are too long only the URL message
            // shows. Example: a 69-character URL shows the error, and nothing is sent to the
            // camera.
            if(binding.urledit.getText().length() > 68) {
                String msg = getResources().getString(R.string.rtmp_url_size_error);
                new MessageDialog(getActivity(), "", msg).setCallback((res)->{
                }).show();
                return;
            }
            else if(binding.keyedit.getText().length() > 32) {
                String msg = getResources().getString(R.string.rtmp_key_size_error);
                new MessageDialog(getActivity(), "", msg).setCallback((res)->{
                }).show();
                return;
            }
            showLoadingDialog();

            // The form values are copied into the view model first, because setCameraRtmpStatus
            // takes only the camera id and credentials.
            viewModel.setMic(binding.microphoneToggleButton.isChecked());
            viewModel.setStatus(binding.tbRtmp.isChecked());
            viewModel.setUrl(binding.urledit.getText());
            viewModel.setKey(binding.keyedit.getText());

            viewModel.setCameraRtmpStatus(cd.camId, cd.save_account, cd.save_password);
        } );


        // When the camera does not support RTMP, a message is shown and closing it finishes the
        // screen. Otherwise the form is filled from the view model. When save_admin is 1, the
        // credentials are stored and CameraData is returned as RESULT_OK.
        viewModel.getCameraRtmpDone.observe(this, v -> {
            if (!viewModel.isSupportRtmp) {
                String msg = getResources().getString(R.string.lvideo_not_supported);
                new MessageDialog(binding.getRoot().getContext(), "", msg).setCallback((res)->{
                    finish();
                }).show();
            } else {
                dismissAllLoadingDialog();
                binding.tbRtmp.setChecked(viewModel.isStatus());
                binding.urledit.setText(viewModel.getUrl());
                binding.keyedit.setText(viewModel.getKey());

                binding.microphoneToggleButton.setChecked(viewModel.isMic());

                if (viewModel.isStatus())
                {
                    binding.keyLayout.setVisibility(View.VISIBLE);
                    binding.urlLayout.setVisibility(View.VISIBLE);
                }

                if (cd.save_admin == 1) {
                    viewModel.updateAdminDataByCamId(cd.camId, cd.save_account, cd.save_password);

                    Bundle b = new Bundle();
                    b.putSerializable("CameraData", cd);
                    Intent intent = new Intent();
                    intent.putExtras(b);
                    setResult(Activity.RESULT_OK, intent);
                }
            }
        } );


        // A failed load shows the settings-failure dialog, which finishes the screen.
        viewModel.getCameraRtmpFail.observe(this, v -> {
            dismissAllLoadingDialog();
            showGetSettingFailDialog(this::finish);
        } );


        // The first failure reason schedules one reload after 5000 ms and leaves the loading
        // dialog showing. A later one shows the converted fail code as a warning, or the
        // settings-failure dialog when no code was given.
        viewModel.getCameraRtmpFailReason.observe(this, failData -> {
            if (tryAgain) {
                tryAgain = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.getCameraRTMPStatus(cd.camId, cd.save_account, cd.save_password);
                    }
                }, 5000);
            } else {
                dismissAllLoadingDialog();
                if (failData.hasFailCode) {
                    String title = getResources().getText(R.string.warning).toString();
                    String msg = FailCodeConverter.toString(getResources(), failData.failReason);

                    new MessageDialog(getActivity(), title, msg).setCallback(res -> {
                        if (failData.failReason > 11) {
                            int failReason = failData.failReason;
                        }
                    }).show();
                } else {
                    showGetSettingFailDialog(this::finish);
                }
            }
        });


        // After a successful send, the screen waits 5000 ms before it dismisses the loading dialog
        // and finishes.
        viewModel.setCameraRtmpDone.observe(this, v -> {
            new Handler().postDelayed(() -> {
                dismissAllLoadingDialog();
                finish();
            }, 5000);
        });


        return binding.getRoot();
    }

    /**
     * Finishes the screen before the base class handles the back press.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();

    }
}
