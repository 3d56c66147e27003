/*
 * Lists the rooms stored for one camera, with each room's picture and its temperature, humidity
 * and light readings, and lets rows be reordered by dragging. Readings come from the camera's
 * device list, looked up by the node ids the room stores; a missing sensor hides its text. Taps on
 * the row, the picture and the readings post to the view model's events. A move is written to the
 * stored room list at once inside a Realm transaction.
 */
package com.cydenex.mCamView2.RoomPageUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.Locale;

/**
 * The gateway's rooms: a tap opens a room, or in remove mode asks to delete it; a room's picture
 * shows the one chosen for it, and a tap on it offers another.
 * A long press drags a row to a new place in the gateway's stored list.
 */
public class RoomItemListAdapter extends RecyclerView.Adapter<RoomItemListAdapter.Holder>
        implements DraggableItemAdapter<RoomItemListAdapter.Holder> {
    private final NewRoomPageViewModel viewModel;
    private final String camId;

    public RoomItemListAdapter(NewRoomPageViewModel viewModel, String camId) {
        this.viewModel = viewModel;
        this.camId = camId;
        // Ids come from room_id, so each room's id must be unique within the list for rows to keep
        // their identity during a drag.
        setHasStableIds(true);
    }

    static class Holder extends AbstractDraggableItemViewHolder {
        final TextView name, temperature, humidity, luminance;
        final ImageView picture;

        Holder(View row) {
            super(row);
            name = row.findViewById(R.id.room_name);
            temperature = row.findViewById(R.id.room_temperature);
            humidity = row.findViewById(R.id.room_humidity);
            luminance = row.findViewById(R.id.room_luminance);
            picture = row.findViewById(R.id.room_picture);
        }
    }

    private RealmList<RoomInfo> items() {
        RealmList<RoomInfo> list = viewModel.getSelectedCameraInfo(camId).realmGet$roomInfoList();
        // A stored camera without a room list gives an empty unattached list, so the count is 0.
        return list == null ? new RealmList<>() : list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zwave_room_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RoomInfo item = items().get(position);
        // Only the exact, case-sensitive name "unassigned" is replaced by the localized word; any
        // other name shows as stored.
        holder.name.setText("unassigned".equals(item.getRoom_name()) ? holder.itemView.getContext().getString(R.string.unassigned) : item.getRoom_name());
        holder.itemView.setOnClickListener(v -> {
            // Remove mode is read when the row is tapped, so switching it needs no redraw.
            if (viewModel.getRemoveStatus().get()) viewModel.getDeleteRoomEvent().setValue(item);
            else viewModel.getGotoRoomDetailEvent().setValue(item);
        });
        String picture = NewRoomPageViewModel.getCustomImage(camId, item.getRoom_id(), 0);
        // With no saved picture a null model is loaded, so Glide clears the view rather than
        // leaving a recycled row's image.
        Glide.with(holder.picture).load(picture == null ? null : new File(picture)).into(holder.picture);
        holder.picture.setOnClickListener(v -> viewModel.getEditRoomIconEvent().setValue(item));
        // the room's sensor readings; a tapped one shows its chart
        DeviceInfo temp = sensor(item.getTemp_node_id()), humi = sensor(item.getHumi_node_id()), lux = sensor(item.getLux_node_id());
        showReading(holder.temperature, temp, temp == null ? 0 : temp.temperature_str, temp == null ? null : temp.temperature_scale, viewModel.getShowTemperatureChart(), item);
        showReading(holder.humidity, humi, humi == null ? 0 : humi.humidity_str, humi == null ? null : humi.humidity_scale, viewModel.getShowHumidityChart(), item);
        showReading(holder.luminance, lux, lux == null ? 0 : lux.luminance_str, lux == null ? null : lux.luminance_scale, viewModel.getShowLuminanceChart(), item);
    }

    private DeviceInfo sensor(int nodeId) {
        RealmList<DeviceInfo> devices = viewModel.getSelectedCameraInfo(camId).realmGet$deviceInfoList();
        // Node id 0 means the room has no such sensor; otherwise the first device with that node
        // id is used, or null if none matches.
        return nodeId == 0 || devices == null ? null : devices.where().equalTo("node_id", nodeId).findFirst();
    }

    private static void showReading(TextView view, DeviceInfo sensor, double value, String scale, SingleLiveEvent<RoomInfo> chart, RoomInfo room) {
        // Visibility is set on every bind, so a recycled row never keeps a reading from another
        // room.
        view.setVisibility(sensor == null ? View.GONE : View.VISIBLE);
        if (sensor == null) return;
        // Shows one decimal in the device's locale plus the scale, if any: 23.46 with scale C
        // shows 23.5C, and a null scale adds nothing.
        view.setText(String.format(Locale.getDefault(), "%.1f%s", value, scale == null ? "" : scale));
        view.setOnClickListener(v -> chart.setValue(room));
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
        // A null range lets a row be dropped anywhere in the list.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            RealmList<RoomInfo> list = items();
            // Removing and then inserting places the row at the drop index: A,B,C moved from 2 to
            // 0 gives C,A,B. The stored list can only change inside a write transaction, and the
            // instance opened here is closed after it.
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
