/*
 * Lists the gateway's devices in a draggable RecyclerView, asking the view model for the stored
 * list on every call, so each count, bind and id comes from the list as it is now. Binding hands
 * the row's views to DeviceCreater.parseDeviceIcon, which draws the icon and control. A tap on the
 * row asks the view model to open the device page. A tap on the control builds a DeviceSendPackage
 * and posts it to the view model unless its event is IDEL. A drag reorders the stored RealmList
 * inside a Realm transaction, and every row is redrawn when a drag starts and when it ends.
 */
package com.cydenex.mCamView2.DevicePageUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * The gateway's devices by name, each with its icon and control as DeviceCreater draws them: a tap
 * on a row opens the device's page, a tap on its control sends the device's command.
 * A long press drags a row to a new place in the gateway's stored list.
 */
public class DeviceItemListAdapter extends RecyclerView.Adapter<DeviceItemListAdapter.Holder>
        implements DraggableItemAdapter<DeviceItemListAdapter.Holder> {
    private final NewDevicePageViewModel viewModel;
    private final String camId;

    public DeviceItemListAdapter(NewDevicePageViewModel viewModel, String camId) {
        this.viewModel = viewModel;
        this.camId = camId;
        // Ids come from getItemId (the node id), which lets RecyclerView and the drag library
        // follow a row while it moves; two devices with the same node id would share one id.
        setHasStableIds(true);
    }

    static class Holder extends AbstractDraggableItemViewHolder {
        final TextView name, setpoint;
        final Button control;
        final ImageView colorMask, deviceMask;

        Holder(View row) {
            super(row);
            name = row.findViewById(R.id.device_name);
            control = row.findViewById(R.id.device_control);
            colorMask = row.findViewById(R.id.device_color_mask);
            deviceMask = row.findViewById(R.id.device_mask);
            setpoint = row.findViewById(R.id.device_setpoint);
        }
    }

    /**
     * A null list from the view model reads as an empty one, so the count is 0 and nothing binds.
     */
    private RealmList<DeviceInfo> items() {
        RealmList<DeviceInfo> list = viewModel.getAllDeviceList(camId);
        return list == null ? new RealmList<>() : list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zwave_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DeviceInfo item = items().get(position);
        holder.name.setText(item.getNode_name());
        DeviceCreater.parseDeviceIcon(holder.control, holder.colorMask, holder.setpoint, holder.deviceMask, item, viewModel, camId);
        // Both listeners capture this bind's item; the full redraw after a drag rebinds them, so a
        // tap acts on the device the row now shows.
        holder.itemView.setOnClickListener(v -> viewModel.gotoDeviceDetailPage(item, camId));
        holder.control.setOnClickListener(v -> {
            DeviceSendPackage control = DeviceCreater.praseDeviceControlEvent(item, viewModel);
            // A null package or an IDEL event means there is nothing to send. setValue must run on
            // the main thread, and a click listener does.
            if (control != null && control.getControlEvent() != ControlEvent.IDEL) viewModel.getOnCallSendPackage().setValue(control);
        });
    }

    @Override
    public long getItemId(int position) {
        return items().get(position).getNode_id();
    }

    @Override
    public int getItemCount() {
        return items().size();
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull Holder holder, int position, int x, int y) {
        // A drag can start anywhere on any row; no handle area is checked.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull Holder holder, int position) {
        // A null range lets a row be dragged over the whole list.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // A drop on the same place needs no write.
        if (fromPosition == toPosition) return;
        Realm realm = Realm.getDefaultInstance();
        // A RealmList may only change inside a write transaction. Remove, then insert: from 0 to 2
        // in [A,B,C,D], removing A gives [B,C,D], and adding at 2 gives [B,C,A,D].
        realm.executeTransaction(r -> {
            RealmList<DeviceInfo> list = items();
            list.add(toPosition, list.remove(fromPosition));
        });
        // executeTransaction runs synchronously, so the instance opened above can be closed
        // straight after it.
        realm.close();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Redraws every row so the rows and their captured items match the list while it is being
        // dragged.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds every row after the drop so each row's listeners hold the item now at its
        // position.
        notifyDataSetChanged();
    }
}
