package com.cydenex.Fragments.CameraGroupList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.FragmentCameraGroupListForPciBinding;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;

/**
 * Group tab of the camera list page: the camera groups by name, in their order. A tap opens the
 * group's multi-channel live video; in delete mode each group has a box that marks it for the
 * page's remove confirmation. The list shares the page's view model.
 */
public class CameraGroupListFragment extends Fragment {
    private NewCameraListPageViewModel viewModel;
    private final RecyclerView.Adapter<Holder> adapter = new GroupAdapter();
    // The list is drawn again when the page gets the focus back.
    private final ViewTreeObserver.OnWindowFocusChangeListener focusBack = hasFocus -> {
        if (hasFocus)
            adapter.notifyDataSetChanged();
    };
    private View root;
    private final Observable.OnPropertyChangedCallback deleteModeChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCameraGroupListForPciBinding binding = FragmentCameraGroupListForPciBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(NewCameraListPageViewModel.class);
        RecyclerView list = binding.getRoot().findViewById(R.id.recycler_camera_group_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);

        viewModel.getRefreshCameraGroupEvent().observe(getViewLifecycleOwner(), v -> adapter.notifyDataSetChanged());
        viewModel.getRefreshMainGroupEvent().observe(getViewLifecycleOwner(), v -> adapter.notifyDataSetChanged());
        viewModel.getIsDeleteMode().addOnPropertyChangedCallback(deleteModeChanged);
        root = binding.getRoot();
        root.getViewTreeObserver().addOnWindowFocusChangeListener(focusBack);
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        viewModel.getIsDeleteMode().removeOnPropertyChangedCallback(deleteModeChanged);
        root.getViewTreeObserver().removeOnWindowFocusChangeListener(focusBack);
        super.onDestroyView();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;
        final TextView name;

        Holder(View row, CheckBox box, TextView name) {
            super(row);
            this.box = box;
            this.name = name;
        }
    }

    private class GroupAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_group_list_item, parent, false);
            return new Holder(row, row.findViewById(R.id.camera_group_check), row.findViewById(R.id.camera_group_name));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CameraGroupInfo group = viewModel.getGroupList().get(position);
            boolean deleteMode = viewModel.getIsDeleteMode().get();
            holder.name.setText(group.getName());
            holder.box.setOnCheckedChangeListener(null);
            holder.box.setChecked(deleteMode && viewModel.getWaitDeleteGroups().contains(group));
            holder.box.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
            holder.box.setOnCheckedChangeListener((box, checked) -> viewModel.selectGroupForDelete(group, checked));
            holder.itemView.setOnClickListener(v -> {
                if (viewModel.getIsDeleteMode().get())
                    holder.box.toggle();
                else
                    viewModel.setLive4ChEvent(group);
            });
        }

        @Override
        public int getItemCount() {
            return viewModel == null ? 0 : viewModel.getGroupList().size();
        }
    }
}
