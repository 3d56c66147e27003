/*
 * The host activity fixes one of two modes in onCreateView. On NewHomeMainPage the fragment reads
 * CameraListViewModel and only plays cameras; elsewhere it reads NewCameraListPageViewModel and
 * also handles delete mode and deletion. One of homeCameras and viewModel is set, and the adapter,
 * its click handlers and onDestroyView branch on which one it is. Rows read the view model's list
 * on each bind, so every change needs a notifyDataSetChanged. The refresh event, the delete-mode
 * callback and onResume provide these.
 */
package com.cydenex.Fragments.CameraList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.IncomingCallPage;
import com.cydenex.mCamView2.LiveVideoActivityZ;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameraListFragmentLayoutBinding;
import com.cydenex.mCamView2.databinding.CameraListItemForPciBinding;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.viewmodel.CameraListViewModel;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

/**
 * Camera tab of the camera list page: the cameras stored in Realm, by name, in their order. A tap
 * opens the camera's live video, a long press its main page; in delete mode a tap asks to delete
 * the camera. The list shares the page's view model.
 * On a gateway's page (NewHomeMainPage) it is the camera tab: the gateway's cameras
 * (CameraListViewModel), and a tap plays the camera live for the page's result 2.
 */
public class CameraListFragment extends Fragment {
    private NewCameraListPageViewModel viewModel;
    /**
     * Set only on NewHomeMainPage; a non-null value selects home mode throughout the class.
     */
    private CameraListViewModel homeCameras;
    private CameraListFragmentLayoutBinding binding;
    private final RecyclerView.Adapter<Holder> adapter = new CameraAdapter();
    private final Observable.OnPropertyChangedCallback deleteModeChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CameraListFragmentLayoutBinding.inflate(inflater, container, false);
        if (requireActivity() instanceof NewHomeMainPage) {
            homeCameras = new ViewModelProvider(requireActivity()).get(CameraListViewModel.class);
            // The adapter's tap only posts the camera to gotoLiveEvent, and the camera is played
            // here, bound to the view's lifecycle.
            homeCameras.gotoLiveEvent.observe(getViewLifecycleOwner(), this::playLive);
        } else {
            viewModel = new ViewModelProvider(requireActivity()).get(NewCameraListPageViewModel.class);
        }
        RecyclerView list = binding.getRoot().findViewById(R.id.recycler_camera_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        binding.getRoot().findViewById(R.id.back).setOnClickListener(v -> new ViewModelProvider(requireActivity())
                .get(NewHomeMainPageViewModel.class).changeToHalfByPage(NewHomeMainPageViewModel.PageType.CAMERA));
        // Home mode stops here with no events or delete-mode callback, which is why onDestroyView
        // checks viewModel for null.
        if (homeCameras != null) return binding.getRoot();

        // Only the event's arrival matters; every row is drawn again from getCameraList.
        viewModel.getRefreshCameraListEvent().observe(getViewLifecycleOwner(), v -> adapter.notifyDataSetChanged());
        viewModel.getDeleteCameraEvent().observe(getViewLifecycleOwner(), this::confirmDelete);
        viewModel.getIsDeleteMode().addOnPropertyChangedCallback(deleteModeChanged);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return, so changes made while another screen was in front show up.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) viewModel.getIsDeleteMode().removeOnPropertyChangedCallback(deleteModeChanged);
        super.onDestroyView();
    }

    /** Plays the gateway's camera as the page's home button plays a sub camera; its result comes back as 2. */
    private void playLive(CameraInfo camera) {
        // A connectivity status of 0 ends the call silently.
        if (NetworkUtil.getConnectivityStatus(requireContext()) == 0) return;
        CameraData cameraData = CameraInfoConverter.convertToCameraData(camera);
        // The sub camera is selected before the activity is launched.
        homeCameras.selectSubCameraInfo(cameraData.camId);
        // Doorbell models open IncomingCallPage, and all other models open LiveVideoActivityZ.
        Intent intent = new Intent(requireContext(), CameraUtils.isSupportDoorBell(cameraData.model_id) ? IncomingCallPage.class : LiveVideoActivityZ.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cameraData);
        intent.putExtras(bundle);
        // The activity, not the fragment, starts it, so request code 2 comes back to the
        // activity's onActivityResult.
        requireActivity().startActivityForResult(intent, 2, ActivityOptionsCompat.makeCustomAnimation(requireContext(), R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());
    }

    private void confirmDelete(CameraInfo camera) {
        // The id is captured now; OK deletes by that id and cancel does nothing.
        String camId = camera.getCamId();
        new AlertCustomDialog(requireContext())
                .setTitle(R.string.do_you_wanna_delete_this_home)
                .setMessage(camera.getName())
                .setPositiveButton(R.string.ok, (dialog, which) -> viewModel.deleteCameraInfoFromRealm(camId))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView, TextView name) {
            super(itemView);
            this.name = name;
        }
    }

    private class CameraAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CameraListItemForPciBinding item = CameraListItemForPciBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Width and height are set explicitly so each row fills the list's width.
            item.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(item.getRoot(), item.getRoot().findViewById(R.id.camera_list_item_name));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // position indexes straight into that mode's list, so the list must not change size
            // between a change and the next notifyDataSetChanged.
            CameraInfo camera = homeCameras != null ? homeCameras.getLiveVideoCameraInfoList().get(position) : viewModel.getCameraList().get(position);
            holder.name.setText(camera.getName());
            if (homeCameras != null) {
                // Home rows get only a tap and no long press; a fragment stays in one mode, so
                // recycled rows carry no other listener.
                holder.itemView.setOnClickListener(v -> homeCameras.gotoLiveEvent.setValue(camera));
                return;
            }
            holder.itemView.setOnClickListener(v -> {
                // Delete mode is read at tap time, not at bind time.
                if (viewModel.getIsDeleteMode().get())
                    viewModel.setDeleteCameraEvent(camera);
                else
                    viewModel.setGotoPlayLiveVideoEvent(camera);
            });
            holder.itemView.setOnLongClickListener(v -> {
                viewModel.setGoToCameraMainPage(camera);
                // Returning true consumes the long press, so no tap follows it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            if (homeCameras != null) return homeCameras.getLiveVideoCameraInfoList().size();
            // Before onCreateView neither view model is set, and the list is empty.
            return viewModel == null ? 0 : viewModel.getCameraList().size();
        }
    }
}
