/*
 * Lists the view model's cameras as rows that can be dragged with a drag-and-drop RecyclerView
 * library. The list lives in the view model, so every count, bind and id call reads
 * getCameraList() afresh, and a drop reorders that list through moveCameraList. Every row is
 * rebound when a drag starts and when it finishes, so each row's text and tap handler follow the
 * new order. A tap starts the row's wheel spinning, passes the running animator to the callback
 * and posts the tapped camera to doClickHomeEvent.
 */
package com.cydenex.mCamView2.SortGatewayUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/**
 * The gateways in their saved order. A long press drags one to a new place (the order is stored
 * by the view model); a tap spins the row's wheel, hands it to the page and opens that gateway.
 */
public class ZwaveCameraListDragAdapter extends RecyclerView.Adapter<ZwaveCameraListDragAdapter.Holder>
        implements DraggableItemAdapter<ZwaveCameraListDragAdapter.Holder> {

    /**
     * Receives the started animator together with the wheel it turns; nothing in this adapter
     * cancels the animator, so ending the spin is up to the receiver.
     */
    public interface ViewCallback {
        void onViewClick(ObjectAnimator animator, ImageView view);
    }

    private final NewHomeListPageViewModel viewModel;
    private final ViewCallback callback;

    public ZwaveCameraListDragAdapter(NewHomeListPageViewModel viewModel, ViewCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
        // The stable ids come from getItemId and are keyed on the camera id, so a row keeps its id
        // while it moves.
        setHasStableIds(true);
    }

    static class Holder extends AbstractDraggableItemViewHolder {
        final TextView name;
        final ImageView wheel;

        Holder(View row) {
            super(row);
            name = row.findViewById(R.id.gateway_name);
            wheel = row.findViewById(R.id.gateway_wheel);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zwave_camera_sort_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CameraInfo info = viewModel.getCameraList().get(position);
        holder.name.setText(info.getName());
        // The listener captures the camera of this bind; the rebinds after a drag refresh it for
        // the row's new position.
        holder.itemView.setOnClickListener(v -> {
            // Turns 0 to 360 degrees in 1000 ms, linearly and repeated without end: one steady
            // turn per second.
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.wheel, "rotation", 0f, 360f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            callback.onViewClick(animator, holder.wheel);
            viewModel.doClickHomeEvent.setValue(info);
        });
    }

    @Override
    public long getItemId(int position) {
        return viewModel.getCameraList().get(position).getCamId().hashCode();
    }

    @Override
    public int getItemCount() {
        return viewModel.getCameraList().size();
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull Holder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull Holder holder, int position) {
        // Null sets no range, so a row may be dropped anywhere in the list.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Only real moves reach the view model, which reorders the list that later binds and ids
        // read.
        if (fromPosition != toPosition) {
            viewModel.moveCameraList(fromPosition, toPosition);
        }
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinding every row keeps each name and tap handler in step with the list order.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }
}
