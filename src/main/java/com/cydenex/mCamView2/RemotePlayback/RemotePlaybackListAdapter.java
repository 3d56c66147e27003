/*
 * Lists the recordings in the shared RemotePlaybackGetter's current file list, one text row each.
 * Binding asks the view model whether a recording is checked and marks checked rows with different
 * text and a fill colour. A tap hands the recording to the view model and redraws only that row,
 * so the mark follows whatever the view model then reports.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.CalendarRemotePlaybackZViewModel;

/**
 * The gateway's recordings of the chosen day, by start time: a tap plays (or, in edit mode,
 * checks) one. Checked rows are marked.
 */
public class RemotePlaybackListAdapter extends RecyclerView.Adapter<RemotePlaybackListAdapter.Holder> {
    /**
     * Decides both what counts as checked and what a tap does; the adapter only reads and forwards
     * to it.
     */
    private final CalendarRemotePlaybackZViewModel viewModel;

    public RemotePlaybackListAdapter(CalendarRemotePlaybackZViewModel viewModel) {
        this.viewModel = viewModel;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView title) {
            super(title);
            this.title = title;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.playback_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Count and binding both read the getter's shared list, so it must not change without the
        // adapter being notified, or positions stop matching rows.
        RemotePlaybackGetter.PlaybackData data = RemotePlaybackGetter.getInstance().getCurrentPlayFileListArray().get(position);
        boolean checked = viewModel.isItemChecked(data);
        holder.title.setText(checked ? holder.title.getContext().getString(R.string.playback_record_checked, data.recordFileTitle) : data.recordFileTitle);
        holder.title.setBackgroundColor(checked ? 0xff3a5a80 : Color.TRANSPARENT);
        holder.title.setOnClickListener(v -> {
            viewModel.onItemClick(data);
            // The row is rebound at its current adapter position rather than the bound one, so a
            // row that moved since binding is still the one redrawn.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return RemotePlaybackGetter.getInstance().getCurrentPlayFileListArray().size();
    }
}
