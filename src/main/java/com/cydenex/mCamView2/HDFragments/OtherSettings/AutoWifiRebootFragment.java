/*
 * Shows and edits a camera's automatic Wi-Fi reboot setting, made of an on/off toggle and a
 * reboot-time spinner. On view creation it shows a loading dialog, registers observers on the view
 * model's result events, and then requests the current status; the get-done event fills the toggle
 * and spinner from the view model. A user click on the toggle or a touch on the spinner reveals
 * the update button, which also serves as the unsaved-changes flag checked by the cancel and back
 * paths. Get or set failures show a message dialog whose callback calls finish.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.AutoWifiRebootFragmentBinding;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.viewmodel.AutoWifiRebootViewModel;

public class AutoWifiRebootFragment extends SVFragment {
    AutoWifiRebootFragmentBinding binding;
    CameraData cd;

    AutoWifiRebootViewModel viewModel;

    public static AutoWifiRebootFragment newInstance(Bundle b) {
        AutoWifiRebootFragment fragment = new AutoWifiRebootFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AutoWifiRebootFragmentBinding.inflate(inflater);
        setupCustomTextFont(binding.relayout);

        viewModel = new ViewModelProvider(this).get(AutoWifiRebootViewModel.class);
        // The Bundle given to newInstance must hold a CameraData under "CameraData"; its camId and
        // saved account and password go with every get and set request.
        cd = (CameraData) getArguments().getSerializable("CameraData");

        showLoadingDialog();

        // Only user clicks fire this listener, so the setChecked call in the get-done observer
        // fills the toggle without revealing the update button.
        binding.tbAutoWifiReboot.setOnClickListener(v -> {
            binding.update.setVisibility(View.VISIBLE);
        });

        // Unlike the click listener, this also runs for the setChecked call in the get-done
        // observer, so the time layout follows the loaded state.
        binding.tbAutoWifiReboot.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                binding.timeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.timeLayout.setVisibility(View.GONE);
            }
        });

        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.wifi_reboot_time, R.layout.room_spinner_item);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_layout);
        binding.timeSp.setAdapter(spinnerAdapter);

        // Returning false lets the spinner still open its dropdown; a touch alone reveals update,
        // even if the selection is left unchanged.
        binding.timeSp.setOnTouchListener((v, event) -> {
            binding.update.setVisibility(View.VISIBLE);
            return false;
        });

        binding.update.setOnClickListener(v -> {
            showLoadingDialog();

            // The spinner position itself is sent as the time value, and the get-done observer
            // selects getTime() as a position, so the wifi_reboot_time array order must match the
            // view model's encoding.
            viewModel.setCameraWifiAutoRebootStatus(cd.camId, cd.save_account, cd.save_password, binding.tbAutoWifiReboot.isChecked(), binding.timeSp.getSelectedItemPosition());
        });

        binding.cancel.setOnClickListener(v -> {
            backEvent();
        });

        initObserverEvent();

        // The get request is posted 300 ms later on this thread's looper, after the observers
        // above are registered, so its result event reaches them.
        new Handler().postDelayed(() -> {
            viewModel.getCameraWifiAutoRebootStatus(cd.camId, cd.save_account, cd.save_password);
        }, 300);

        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void initObserverEvent() {
        // Each observer uses the fragment as lifecycle owner and first dismisses the loading
        // dialog shown before the request.
        viewModel.getCameraWifiAutoRebootDone.observe(this, x -> {
            dismissAllLoadingDialog();

            binding.tbAutoWifiReboot.setChecked(viewModel.isAutoStatus());
            binding.timeSp.setSelection(viewModel.getTime());
        });

        viewModel.getCameraWifiAutoRebootFail.observe(this, x -> {
            dismissAllLoadingDialog();

            String msg = getResources().getString(R.string.get_settings_failed);
            MessageDialog dialog = new MessageDialog(getActivity(), "", msg);
            dialog.setCallback(o -> {
                finish();
            });
            dialog.show();
        });

        // The fail reason code is turned into localized text by FailCodeConverter and shown under
        // a warning title.
        viewModel.getCameraWifiAutoRebootFailReason.observe(this, (CameraFailReasonParseData data) -> {
            dismissAllLoadingDialog();
            String title = getActivity().getResources().getText(R.string.warning).toString();
            String msg = FailCodeConverter.toString(getResources(), data.failReason);

            MessageDialog dialog = new MessageDialog(getActivity(), title, msg);
            dialog.setCallback(o -> {
                finish();
            });
            dialog.show();
        });

        // A successful save closes the screen at once, with no confirmation message.
        viewModel.setCameraWifiAutoRebootDone.observe(this, x -> {
            dismissAllLoadingDialog();
            finish();
        });

        viewModel.setCameraWifiAutoRebootFail.observe(this, x -> {
            dismissAllLoadingDialog();

            String msg = getResources().getString(R.string.settings_updated_failed);
            MessageDialog dialog = new MessageDialog(getActivity(), "", msg);
            dialog.setCallback(o -> {
                finish();
            });
            dialog.show();
        });
    }

    private void backEvent() {
        // A visible update button means the user touched a control, so leaving asks whether to
        // save; choosing yes sends the same set request as the update button.
        if (binding.update.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        showLoadingDialog();

                        viewModel.setCameraWifiAutoRebootStatus(cd.camId, cd.save_account, cd.save_password, binding.tbAutoWifiReboot.isChecked(), binding.timeSp.getSelectedItemPosition());
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        finish();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }
}
