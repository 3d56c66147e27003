/*
 * Flattens the view model's groups into one row list that a single adapter draws with two row
 * layouts, and keeps the per-group check state across redraws. Each trigger ends in refresh(),
 * which rebuilds the rows from scratch: the two refresh events, a delete-mode change, the window
 * getting focus back, the fragment being shown again, and an open or close. The listeners added in
 * onCreateView are removed in onDestroyView. The checked map lives with the fragment rather than
 * its view, and a group's entry leaves it only in openOrClose.
 */
package com.cydenex.Fragments.CameraGroupList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameraGroupDetailItemForPciBinding;
import com.cydenex.mCamView2.databinding.FragmentCameraGroupListForPciBinding;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.RealmList;

/**
 * Group tab of the camera list page: the camera groups by name, in their order. A tap opens the
 * group's multi-channel live video; in delete mode each group has a box that marks it for the
 * page's remove confirmation. A group's arrow opens it to the cameras not yet in it, each with a
 * box; closing it puts the checked ones into the group. The list shares the page's view model.
 */
public class CameraGroupListFragment extends Fragment {
    private NewCameraListPageViewModel viewModel;
    /**
     * Made once with the fragment; it reads rows and checked directly, so it must only be told to
     * redraw after refresh has rebuilt rows.
     */
    private final RecyclerView.Adapter<Holder> adapter = new GroupAdapter();
    // The rows shown: each group, and below an open group the cameras that can join it.
    private final List<Row> rows = new ArrayList<>();
    // The boxes checked per open group (its id), as indexes into its available cameras.
    private final Map<Integer, ArrayList<Integer>> checked = new HashMap<>();
    // The list is drawn again when the page gets the focus back.
    private final ViewTreeObserver.OnWindowFocusChangeListener focusBack = hasFocus -> {
        // Losing focus is ignored; only regaining it rebuilds the list.
        if (hasFocus)
            refresh();
    };
    private View root;
    /**
     * Delete mode decides whether each group's box shows and is checked, so every row is rebuilt.
     */
    private final Observable.OnPropertyChangedCallback deleteModeChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            refresh();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCameraGroupListForPciBinding binding = FragmentCameraGroupListForPciBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(NewCameraListPageViewModel.class);
        RecyclerView list = binding.getRoot().findViewById(R.id.recycler_camera_group_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);

        // Neither event's value is used; both only rebuild the list.
        viewModel.getRefreshCameraGroupEvent().observe(getViewLifecycleOwner(), v -> refresh());
        viewModel.getRefreshMainGroupEvent().observe(getViewLifecycleOwner(), v -> refresh());
        // This callback is not bound to the view lifecycle, so onDestroyView must remove it to
        // stop refreshes after the view is gone.
        viewModel.getIsDeleteMode().addOnPropertyChangedCallback(deleteModeChanged);
        root = binding.getRoot();
        root.getViewTreeObserver().addOnWindowFocusChangeListener(focusBack);
        refresh();
        return root;
    }

    private void refresh() {
        rows.clear();
        // Each group row carries index -1 and no camera, and each camera row carries its position
        // in the available list. For example, open group A with two available cameras and closed
        // group B give the rows A, A#0, A#1, B.
        for (CameraGroupInfo group : viewModel.getGroupList()) {
            rows.add(new Row(group, -1, null));
            if (group.getGorupOpenStatus()) {
                // The indexes stored in checked point into this list, so they stay meaningful only
                // while it keeps the same order until the group closes.
                RealmList<CameraInfo> available = viewModel.getAvailableCameraList(group);
                for (int i = 0; i < available.size(); i++)
                    rows.add(new Row(group, i, available.get(i)));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Opens the group, or closes it and puts the cameras checked into it. */
    private void openOrClose(CameraGroupInfo group) {
        // The entry is taken out whether the group opens or closes, so checks never carry over.
        // They are handed to the view model only when the group was open and at least one box is
        // checked.
        ArrayList<Integer> chosen = checked.remove(group.getCameraGroupId());
        if (group.getGorupOpenStatus() && chosen != null && !chosen.isEmpty()) {
            // Checks are stored in tap order; ticking 2 and then 0 sends [0, 2].
            Collections.sort(chosen);
            viewModel.setSelectedCameraToGroup(group, chosen);
        }
        // The status flips only after the hand-over, and refresh then rebuilds the rows with the
        // new state.
        viewModel.changeGroupOpenStatus(group);
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            refresh();
    }

    @Override
    public void onDestroyView() {
        viewModel.getIsDeleteMode().removeOnPropertyChangedCallback(deleteModeChanged);
        root.getViewTreeObserver().removeOnWindowFocusChangeListener(focusBack);
        super.onDestroyView();
    }

    /** A group's row, or (camera set) the row of the index-th camera that can join the open group. */
    static class Row {
        final CameraGroupInfo group;
        final int index;
        final CameraInfo camera;

        Row(CameraGroupInfo group, int index, CameraInfo camera) {
            this.group = group;
            this.index = index;
            this.camera = camera;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;
        final TextView name;
        final ImageView open;

        Holder(View row, CheckBox box, TextView name, ImageView open) {
            super(row);
            this.box = box;
            this.name = name;
            this.open = open;
        }
    }

    private class GroupAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 is a camera row, and its holder has only the box; name and open stay null, so
            // onBindViewHolder returns before it touches them.
            if (viewType == 1) {
                View row = CameraGroupDetailItemForPciBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
                return new Holder(row, row.findViewById(R.id.camera_group_detail_check), null, null);
            }
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_group_list_item, parent, false);
            return new Holder(row, row.findViewById(R.id.camera_group_check), row.findViewById(R.id.camera_group_name),
                    row.findViewById(R.id.camera_group_open));
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).camera == null ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Row row = rows.get(position);
            CameraGroupInfo group = row.group;
            if (row.camera != null) {
                int index = row.index;
                // The list is created on the first bind of a group's camera rows and captured by
                // the listener below, so checks are written straight into the map that openOrClose
                // reads.
                ArrayList<Integer> chosen = checked.computeIfAbsent(group.getCameraGroupId(), id -> new ArrayList<>());
                // A recycled holder still has the listener of its last row, so clearing it first
                // keeps setChecked from writing this row's state into another row's list.
                holder.box.setOnCheckedChangeListener(null);
                holder.box.setText(row.camera.getName());
                holder.box.setChecked(chosen.contains(index));
                holder.box.setOnCheckedChangeListener((box, isChecked) -> {
                    // This removes by value, not by position, and removing before adding keeps
                    // each index in the list at most once.
                    chosen.remove(Integer.valueOf(index));
                    if (isChecked)
                        chosen.add(index);
                });
                return;
            }
            boolean deleteMode = viewModel.getIsDeleteMode().get();
            holder.name.setText(group.getName());
            holder.box.setOnCheckedChangeListener(null);
            // Outside delete mode the box is unchecked and hidden. In delete mode it is checked
            // only for a group already waiting for deletion.
            holder.box.setChecked(deleteMode && viewModel.getWaitDeleteGroups().contains(group));
            holder.box.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
            // Set after setChecked, so restoring the state does not call selectGroupForDelete.
            holder.box.setOnCheckedChangeListener((box, isChecked) -> viewModel.selectGroupForDelete(group, isChecked));
            holder.open.setImageResource(group.getGorupOpenStatus() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
            holder.open.setOnClickListener(v -> openOrClose(group));
            // In delete mode a tap toggles the box, which fires the listener above and marks the
            // group. Otherwise the tap asks for the group's live video.
            holder.itemView.setOnClickListener(v -> {
                if (viewModel.getIsDeleteMode().get())
                    holder.box.toggle();
                else
                    viewModel.setLive4ChEvent(group);
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
