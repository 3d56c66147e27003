/*
 * Lists cameras found by a local-network search and chains into IdPasswordSettings. The search
 * fills the shared firstLocoalCamList, and each entry is shown by its key, with its value when it
 * has one. A tap builds a CameraData for that key and opens the settings page for a result. A
 * camera returned from there with RESULT_OK is handed back to this screen's caller and the screen
 * closes; any other result leaves it open.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.cydenex.mCamView2.databinding.LocalSearchViewBinding;
import com.cydenex.utility.CameraTask.LocalSearchAsyncTask;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveShareData;

import java.util.ArrayList;
import java.util.Map;

/**
 * Finds cameras on the local network (LocalSearchAsyncTask) and lists them by ID and address; a
 * tapped one goes to IdPasswordSettings with its ID, and the camera that comes back from there is
 * handed to the caller ("CameraData", RESULT_OK).
 */
public class LocalSearch extends SVBaseActivity {
    /**
     * Camera IDs in the same order as the adapter's rows, so a row position maps straight to its
     * ID.
     */
    private final ArrayList<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The "Home" extra, 0 when absent. It is passed on to IdPasswordSettings and decides whether
     * the new camera is named after its ID.
     */
    private int from_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalSearchViewBinding binding = DataBindingUtil.setContentView(this, R.layout.local_search_view);
        if (getIntent().getExtras() != null) from_home = getIntent().getExtras().getInt("Home");
        ListView list = binding.getRoot().findViewById(R.id.local_search_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> choose(ids.get(position)));
        binding.getRoot().findViewById(R.id.local_search_cancel).setOnClickListener(v -> finish());
        search();
    }

    private void search() {
        // Clears the shared map before the task fills it, so results of an earlier search can't
        // show up.
        ZwaveShareData.instance().firstLocoalCamList.clear();
        showLoadingDialog();
        new LocalSearchAsyncTask().setCallBack(new LocalSearchAsyncTask.Callback() {
            @Override
            public void onFinish() {
                dismissLoadingDialog();
                // Both lists are rebuilt together to keep rows and IDs aligned.
                ids.clear();
                adapter.clear();
                for (Map.Entry<String, String> cam : ZwaveShareData.instance().firstLocoalCamList.entrySet()) {
                    ids.add(cam.getKey());
                    // A non-empty value is appended in brackets after two spaces. An empty one
                    // shows the bare ID.
                    adapter.add(cam.getValue().isEmpty() ? cam.getKey() : cam.getKey() + "  (" + cam.getValue() + ")");
                }
                // Finding nothing is reported like a failure, with a toast and an empty list.
                if (ids.isEmpty()) onFail();
            }

            @Override
            public void onFail() {
                dismissLoadingDialog();
                Toast.makeText(LocalSearch.this, R.string.failed, Toast.LENGTH_SHORT).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void choose(String camId) {
        CameraData cd = new CameraData();
        cd.camId = camId;
        // Only when "Home" is 0 does the camera get its ID as its name.
        if (from_home == 0) cd.name = camId;
        // The camera's folder under the app's files, the same place where its recordings are kept.
        cd.path = getFileStreamPath(camId).toString();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        bundle.putInt("Home", from_home);
        // Request code 0 is the one that onActivityResult matches.
        startActivityForResult(new Intent(this, IdPasswordSettings.class).putExtras(bundle), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries extras is forwarded; cancelling keeps the list
        // open for another choice.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = new Bundle();
            // Only CameraData is copied on to the caller.
            bundle.putSerializable("CameraData", data.getExtras().getSerializable("CameraData"));
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
        }
    }
}
