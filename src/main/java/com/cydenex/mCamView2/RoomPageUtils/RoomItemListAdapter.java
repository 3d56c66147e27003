package com.cydenex.mCamView2.RoomPageUtils;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * The gateway's rooms: a tap opens a room, or in remove mode asks to delete it.
 * A long press drags a row to a new place in the gateway's stored list.
 */
public class RoomItemListAdapter extends RecyclerView.Adapter<RoomItemListAdapter.Holder>
        implements DraggableItemAdapter<RoomItemListAdapter.Holder> {
    private final NewRoomPageViewModel viewModel;
    private final String camId;

    public RoomItemListAdapter(NewRoomPageViewModel viewModel, String camId) {
        this.viewModel = viewModel;
        this.camId = camId;
        setHasStableIds(true);
    }

    static class Holder extends AbstractDraggableItemViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    private RealmList<RoomInfo> items() {
        RealmList<RoomInfo> list = viewModel.getSelectedCameraInfo(camId).realmGet$roomInfoList();
        return list == null ? new RealmList<>() : list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        name.setTextSize(18);
        name.setTextColor(Color.WHITE);
        name.setBackgroundColor(0xff2b2b2b);
        name.setPadding(32, 36, 32, 36);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RoomInfo item = items().get(position);
        holder.name.setText(item.getRoom_name());
        holder.name.setOnClickListener(v -> {
            if (viewModel.getRemoveStatus().get()) viewModel.getDeleteRoomEvent().setValue(item);
            else viewModel.getGotoRoomDetailEvent().setValue(item);
        });
    }

    @Override
    public long getItemId(int position) {
        return items().get(position).getRoom_id();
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
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            RealmList<RoomInfo> list = items();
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
