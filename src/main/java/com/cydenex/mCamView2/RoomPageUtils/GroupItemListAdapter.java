/*
 * Shows the group list the view model holds for one camera id and reads positions and ids straight
 * from it. Rows can be reordered by dragging. A move is written to the stored list at once inside
 * a Realm transaction, and the start and end of a drag redraw the whole list.
 */
package com.cydenex.mCamView2.RoomPageUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * The gateway's groups: a tap opens a group, or in remove mode asks to delete it.
 * A long press drags a row to a new place in the gateway's stored list.
 */
public class GroupItemListAdapter extends RecyclerView.Adapter<GroupItemListAdapter.Holder>
        implements DraggableItemAdapter<GroupItemListAdapter.Holder> {
    private final NewRoomPageViewModel viewModel;
    private final String camId;

    public GroupItemListAdapter(NewRoomPageViewModel viewModel, String camId) {
        this.viewModel = viewModel;
        this.camId = camId;
        // Ids come from group_id, so each group's id must be unique within the list for rows to
        // keep their identity during a drag.
        setHasStableIds(true);
    }

    static class Holder extends AbstractDraggableItemViewHolder {
        final TextView name;

        Holder(View row) {
            super(row);
            name = row.findViewById(R.id.group_name);
        }
    }

    private RealmList<GroupInfo> items() {
        RealmList<GroupInfo> list = viewModel.getGroupInfo(camId);
        // With no stored list, an empty unattached list is used instead, so the count is 0 and
        // nothing is bound.
        return list == null ? new RealmList<>() : list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zwave_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GroupInfo item = items().get(position);
        holder.name.setText(item.getRoom_name());
        holder.name.setOnClickListener(v -> {
            // The remove-mode flag is read at tap time, not at bind time, so toggling the mode
            // takes effect without a redraw.
            if (viewModel.getRemoveStatus().get()) viewModel.getDeleteGroupEvent().setValue(item);
            else viewModel.getGotoGroupDetailEvent().setValue(item);
        });
    }

    @Override
    public long getItemId(int position) {
        return items().get(position).getGroup_id();
    }

    @Override
    public int getItemCount() {
        return items().size();
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull Holder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull Holder holder, int position) {
        // A null range puts no limit on the drag, so a row can be dropped anywhere in the list.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            RealmList<GroupInfo> list = items();
            // Removing and then inserting places the row at the drop index: A,B,C,D moved from 0
            // to 2 gives B,C,A,D. A stored list can only change inside a write transaction, and
            // the instance opened here is closed after it.
            list.add(toPosition, list.remove(fromPosition));
        });
        realm.close();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }
}
