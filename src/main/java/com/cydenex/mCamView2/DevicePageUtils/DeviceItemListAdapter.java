package com.cydenex.mCamView2.DevicePageUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
        setHasStableIds(true);
    }

    static class Holder extends AbstractDraggableItemViewHolder {
        final TextView name, setpoint;
        final Button control;
        final ImageView colorMask, deviceMask;

        Holder(LinearLayout row, TextView name, Button control, ImageView colorMask, ImageView deviceMask, TextView setpoint) {
            super(row);
            this.name = name;
            this.control = control;
            this.colorMask = colorMask;
            this.deviceMask = deviceMask;
            this.setpoint = setpoint;
        }
    }

    private RealmList<DeviceInfo> items() {
        RealmList<DeviceInfo> list = viewModel.getAllDeviceList(camId);
        return list == null ? new RealmList<>() : list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int icon = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0xff2b2b2b);
        row.setPadding(32, 16, 32, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout iconFrame = new FrameLayout(context);
        Button control = new Button(context);
        ImageView colorMask = new ImageView(context), deviceMask = new ImageView(context);
        iconFrame.addView(control, icon, icon);
        iconFrame.addView(colorMask, icon, icon);
        iconFrame.addView(deviceMask, icon, icon);
        TextView name = new TextView(context), setpoint = new TextView(context);
        name.setTextSize(18);
        name.setTextColor(Color.WHITE);
        name.setPadding(32, 0, 32, 0);
        setpoint.setTextColor(Color.WHITE);
        row.addView(iconFrame);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(setpoint);
        return new Holder(row, name, control, colorMask, deviceMask, setpoint);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DeviceInfo item = items().get(position);
        holder.name.setText(item.getNode_name());
        DeviceCreater.parseDeviceIcon(holder.control, holder.colorMask, holder.setpoint, holder.deviceMask, item, viewModel, camId);
        holder.itemView.setOnClickListener(v -> viewModel.gotoDeviceDetailPage(item, camId));
        holder.control.setOnClickListener(v -> {
            DeviceSendPackage control = DeviceCreater.praseDeviceControlEvent(item, viewModel);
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
            RealmList<DeviceInfo> list = items();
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
