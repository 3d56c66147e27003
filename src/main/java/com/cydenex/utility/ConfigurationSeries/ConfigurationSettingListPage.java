/*
 * Reads the parameter list, the camera and the node id from the view model it shares with the
 * device page, and builds one row with an editable value for each parameter. On OK, send collects
 * the changed values, checks their ranges and sends them one after another. Each accepted value is
 * written back into its ConfigurationData. A single toast reports the whole batch.
 */
package com.cydenex.utility.ConfigurationSeries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ConfigurationSettingListBinding;
import com.cydenex.utility.ToastUtil;
import com.cydenex.viewmodel.NewCameraMainPageViewModel;
import com.cydenex.viewmodel.ZwaveEventListViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The configuration parameters of the selected device, as the device page read them into its view
 * model (ZwaveEventListViewModel): one row a parameter with its name, range and value. "OK" sends
 * each changed value that lies in its range to the node (CONFIGURATION_SET,
 * ZwaveRequestDataFactory.setZwaveCnfiguration, to GSSc on UDP 127.0.0.1:6037).
 */
public class ConfigurationSettingListPage extends SVFragment {
    /**
     * Holds the send subscription so that onDestroy can drop it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The system uses this no-argument constructor when it recreates the fragment.
     */
    public ConfigurationSettingListPage() {
    }

    /** The model name is kept in the arguments, so a page that the system recreates still shows it. */
    public ConfigurationSettingListPage(String modelName) {
        Bundle args = new Bundle();
        args.putString("modelName", modelName);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taking the parent fragment, or else the activity, as owner gives the same
        // ZwaveEventListViewModel instance the device page filled. A different owner would give a
        // separate instance.
        ViewModelStoreOwner owner = getParentFragment() != null ? getParentFragment() : requireActivity();
        ZwaveEventListViewModel viewModel = new ViewModelProvider(owner).get(ZwaveEventListViewModel.class);
        ArrayList<ConfigurationData> dataArray = viewModel.getConfigurationDataArray();
        CameraData cd = viewModel.getCurrentCameraDataFromRealm();
        int nodeId = viewModel.getSelectDeviceInfoFromRealm().node_id;

        View root = ConfigurationSettingListBinding.inflate(inflater, container, false).getRoot();
        ((TextView) root.findViewById(R.id.configuration_setting_title)).setText(getFragmentBundle().getString("modelName"));
        LinearLayout rows = root.findViewById(R.id.configuration_setting_rows);
        // The fields are in the same order as dataArray, and send pairs them by index.
        List<EditText> fields = new ArrayList<>();
        for (ConfigurationData data : dataArray) {
            View row = inflater.inflate(R.layout.configuration_setting_item, rows, false);
            ((TextView) row.findViewById(R.id.configuration_setting_name)).setText(getString(R.string.configuration_setting_name,
                    data.parameterNumber, data.name == null ? "" : data.name, data.minValue, data.maxValue));
            EditText value = row.findViewById(R.id.configuration_setting_value);
            // Each field starts with the value read from the device.
            value.setText(String.valueOf(data.value));
            rows.addView(row);
            fields.add(value);
        }
        // cd and nodeId are captured when the view is created and used for every later send.
        root.findViewById(R.id.configuration_setting_ok).setOnClickListener(v -> send(cd, nodeId, dataArray, fields));
        root.findViewById(R.id.configuration_setting_cancel).setOnClickListener(v -> finish());
        return root;
    }

    private void send(CameraData cd, int nodeId, ArrayList<ConfigurationData> dataArray, List<EditText> fields) {
        List<byte[]> requests = new ArrayList<>();
        List<ConfigurationData> changed = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < dataArray.size(); i++) {
            ConfigurationData data = dataArray.get(i);
            int value;
            try {
                value = Integer.parseInt(fields.get(i).getText().toString().trim());
            } catch (NumberFormatException e) {
                // A field that doesn't parse, such as an empty one, is skipped rather than
                // reported.
                continue;
            }
            // Unchanged values are not sent.
            if (value == data.value) continue;
            // One value out of range stops the whole batch before anything is sent. With a range
            // of 0 to 99, entering 150 shows the failure toast even if other rows are valid.
            if (value < data.minValue || value > data.maxValue) {
                ToastUtil.getInstance().showToast(getContext(), R.string.settings_updated_failed);
                return;
            }
            requests.add(ZwaveRequestDataFactory.setZwaveCnfiguration(cd.camId, cd.save_account, cd.save_password,
                    nodeId, data.parameterNumber, data.size, value));
            changed.add(data);
            values.add(value);
        }
        // When nothing changed, no loading dialog shows and no request goes out.
        if (requests.isEmpty()) return;
        showLoadingDialog();
        // concatMap sends one request at a time in row order and waits for each reply. toList
        // keeps the replies in that order, so reply i belongs to changed.get(i) and values.get(i).
        // An error in any request goes to the error handler, and no value is stored.
        disposables.add(Observable.fromIterable(requests)
                .concatMap(NewCameraMainPageViewModel::request)
                .toList()
                .subscribe(replies -> {
                    dismissLoadingDialog();
                    boolean all = true;
                    for (int i = 0; i < replies.size(); i++) {
                        // A refused value leaves data.value as it was, so pressing OK again sends
                        // it again.
                        if (replies.get(i).responseCode == 0) changed.get(i).value = values.get(i);
                        else all = false;
                    }
                    // One toast covers the batch: success only if every reply had response code 0.
                    ToastUtil.getInstance().showToast(getContext(), all ? R.string.success : R.string.settings_updated_failed);
                }, e -> {
                    dismissLoadingDialog();
                    ToastUtil.getInstance().showToast(getContext(), R.string.settings_updated_failed);
                }));
    }

    @Override
    public void onDestroy() {
        // Disposing the pending chain keeps its handlers from running after the fragment is
        // destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
