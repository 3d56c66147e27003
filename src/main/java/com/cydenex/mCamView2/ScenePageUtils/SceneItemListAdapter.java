/*
 * Lists the scenes stored for one camera, each with its saved picture, and lets rows be reordered
 * by dragging. The name, the settings button and the edit button each post to a view-model event,
 * and the name's event depends on remove mode. A move is written to the stored scene list at once
 * inside a Realm transaction, and the start and end of a drag redraw the whole list.
 */
package com.cydenex.mCamView2.ScenePageUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZwaveNewSceneItemUiBinding;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;

/**
 * The gateway's scenes, each with the picture chosen for it: a tap runs a scene, or in remove mode asks to delete it; a row's settings
 * button opens the scene's menu (rename, picture), or in remove mode asks to delete it; its edit
 * button opens the scene's if/then/when page.
 * A long press drags a row to a new place in the gateway's stored list.
 */
public class SceneItemListAdapter extends RecyclerView.Adapter<SceneItemListAdapter.Holder>
        implements DraggableItemAdapter<SceneItemListAdapter.Holder> {
    private final NewScenePageViewModel viewModel;
    private final String camId;

    public SceneItemListAdapter(NewScenePageViewModel viewModel, String camId) {
        this.viewModel = viewModel;
        this.camId = camId;
        // Ids come from the scene id, so scene ids must be unique within the list for rows to keep
        // their identity during a drag.
        setHasStableIds(true);
    }

    static class Holder extends AbstractDraggableItemViewHolder {
        final TextView name;
        final View setting;
        final View edit;
        final ImageView picture;

        Holder(View row) {
            super(row);
            this.name = row.findViewById(R.id.scene_item_name);
            this.setting = row.findViewById(R.id.scene_item_setting);
            this.edit = row.findViewById(R.id.scene_item_edit);
            this.picture = row.findViewById(R.id.scene_item_picture);
        }
    }

    private RealmList<SceneInfo> items() {
        RealmList<SceneInfo> list = viewModel.getSceneInfo(camId);
        // A missing scene list is treated as empty, so the count is 0 and nothing is bound.
        return list == null ? new RealmList<>() : list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding is used only to inflate the row; the holder finds its views by id in the
        // root.
        return new Holder(ZwaveNewSceneItemUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SceneInfo item = items().get(position);
        holder.name.setText(item.getSceneName());
        holder.name.setOnClickListener(v -> {
            // In remove mode a tap on the name posts the same event as the settings button;
            // otherwise it runs the scene by its id. The mode is read at tap time.
            if (viewModel.getRemoveStatus()) viewModel.getClickSceneSettingEvent().setValue(item);
            else viewModel.getActionSceneEvent().setValue(item.getSceneID());
        });
        holder.setting.setOnClickListener(v -> viewModel.getClickSceneSettingEvent().setValue(item));
        holder.edit.setOnClickListener(v -> viewModel.getGotoSceneSettingEvent().setValue(item));
        // Scene pictures are looked up with the SCENE_IMAGE kind under the scene id, where rooms
        // use kind 0. With no picture, a null model clears the view.
        String picture = NewRoomPageViewModel.getCustomImage(camId, item.getSceneID(), NewScenePageViewModel.SCENE_IMAGE);
        Glide.with(holder.picture).load(picture == null ? null : new File(picture)).into(holder.picture);
    }

    @Override
    public long getItemId(int position) {
        return items().get(position).getSceneID();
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
            RealmList<SceneInfo> list = items();
            // Removing and then inserting at the drop index: A,B,C,D moved from 3 to 1 gives
            // A,D,B,C. The stored list can only change inside a write transaction, and the
            // instance is closed after it.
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
