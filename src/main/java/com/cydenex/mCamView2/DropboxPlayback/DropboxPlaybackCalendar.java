/*
 * Shows a camera's Dropbox recordings from the DropboxPlaybackGetter singleton. The getter holds
 * the full list and the chosen day's list; a tap on a calendar day rebuilds the day's list, and
 * the adapter reads it directly. The view model holds edit mode, the checked items and whether the
 * popup should show. Its LiveData switch the edit button's text, redraw the list, and show or hide
 * the bottom popup. Download and delete act on the checked items and clear them when done; a
 * delete also removes the files from both of the getter's lists.
 */
package com.cydenex.mCamView2.DropboxPlayback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.dropbox.DelectFileTask;
import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.mCamView2.DropBoxPlayVideoActivity;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MultiPlaybackDownloader;
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.viewmodel.DropBoxFileListViewModel;

import java.util.ArrayList;
import java.util.List;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * A camera's Dropbox recordings by day, as DropboxPlaybackGetter loaded them before this opens:
 * the calendar marks the days, the list holds the chosen day's (the newest at first). A tapped
 * recording plays in DropBoxPlayVideoActivity; in edit mode the checked ones are downloaded or
 * deleted (with their .rfd files) from the popup.
 */
public class DropboxPlaybackCalendar extends SVBaseActivity {
    /**
     * The same getter instance that loaded the recordings; this screen reads its lists and removes
     * deleted entries from them.
     */
    private final DropboxPlaybackGetter getter = DropboxPlaybackGetter.getInstance();
    private DropBoxFileListViewModel viewModel;
    private CalendarzNewBinding binding;
    private DropBoxData db;
    private DateData selectedDate;
    private PlaybackPopupWindow mPopupWindow;
    private MultiPlaybackDownloader multiPlaybackDownloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(DropBoxFileListViewModel.class);
        // db holds the access token used for download and delete, and it is also passed to the
        // player.
        db = viewModel.getSelectDropBoxInfoFromRealm();
        binding = DataBindingUtil.setContentView(this, R.layout.calendarz_new);
        binding.titleTxt.setText(getter.getCurrentSelectCamId());
        binding.back.setOnClickListener(v -> finish());
        binding.editBtn.setOnClickListener(v -> viewModel.onEditModeClick());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new FileAdapter());

        // The current list must hold at least one recording, since an empty list throws here. Its
        // first entry decides the day selected at start.
        DateData newest = getter.getCurrentPlayFileListArray().get(0).recordDateData;
        // A fresh DateData with only the year, month and day of the newest recording.
        selectedDate = new DateData(newest.getYear(), newest.getMonth(), newest.getDay());
        // MarkedDates is a shared singleton; giving the day the selected style is what highlights
        // it on the calendar.
        MarkedDates.getInstance().changeDataStyle(selectedDate, MarkedDates.STYLE_SELECTED);
        binding.mainYYMMTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth());
        // The month of the newest recording is shown first.
        CellConfig.weekAnchorPointDate = selectedDate;
        binding.calendarExp.shrink();
        binding.calendarExp.expand();
        binding.calendarExp.setOnMonthScrollListener(new OnMonthScrollListener() {
            @Override
            public void onMonthChange(int year, int month, int day) {
                // Only the month label follows scrolling; the selected day and the list stay as
                // they are.
                binding.mainYYMMTv.setText(year + " / " + month);
            }

            @Override
            public void onMonthScroll(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollState(int state) {
            }
        });
        binding.calendarExp.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {
                // A date is taken only if it differs from the selected one and changeDataStyle
                // returns true; otherwise the tap changes nothing.
                if (!date.equals(selectedDate) && MarkedDates.getInstance().changeDataStyle(date, MarkedDates.STYLE_SELECTED)) {
                    selectedDate = date;
                    // Checks belong to the previous day's list, so they are cleared, and the popup
                    // is rechecked, before the list switches to the new day.
                    viewModel.clearCheckedItems();
                    viewModel.checkNeedToShowPopup();
                    getter.updateCurrentPlayFileListArray(date);
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        initPopUp();
        initObservers();
    }

    private void initObservers() {
        viewModel.onItemClick.observe(this, item -> {
            Bundle b = new Bundle();
            // The player gets the recording's path and the DropBoxData together.
            b.putString("play_file_string", item.filePath);
            b.putSerializable("DropBoxData", db);
            startActivity(new Intent(this, DropBoxPlayVideoActivity.class).putExtras(b));
        });
        viewModel.isEditMode.observe(this, isEdit -> {
            // Every row is rebound so the list reflects the new mode.
            binding.editBtn.setText(isEdit ? R.string.done : R.string.playback_edit);
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
        viewModel.needShowPopUp.observe(this, show -> {
            // The popup is anchored to the bottom of the root layout each time it is shown.
            if (show) mPopupWindow.setRootLayout(binding.relayout).withGravity(Gravity.BOTTOM, 0, 0).show();
            else mPopupWindow.dismiss();
        });
    }

    private void initPopUp() {
        mPopupWindow = new PlaybackPopupWindow(this, new PlaybackPopupWindow.Callback() {
            @Override
            public void onDownloadClick() {
                List<String> paths = new ArrayList<>();
                // The paths are collected at the moment of the click, so checks made later do not
                // change this download.
                for (DropboxPlaybackGetter.DropboxPlaybackData item : viewModel.getCheckedItemsFileList()) paths.add(item.filePath);
                multiPlaybackDownloader = new MultiPlaybackDownloader(DropboxPlaybackCalendar.this, viewModel.getCurrentCameraInfo(), paths, db.access_token);
                // When the download is done, the checks are cleared, the popup is rechecked and
                // the list is redrawn.
                multiPlaybackDownloader.setCallback(() -> {
                    viewModel.clearCheckedItems();
                    viewModel.checkNeedToShowPopup();
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                });
                multiPlaybackDownloader.startDownload();
            }

            @Override
            public void onDeleteClick() {
                // The delete runs only after "yes"; the dialog cannot be cancelled, so the user
                // has to answer it.
                new AlertCustomDialog(DropboxPlaybackCalendar.this)
                        .setTitle(R.string.schedule_sd_card_delete_title)
                        .setMessage(R.string.schedule_sd_card_delete_msg)
                        .setPositiveButton(R.string.yes, (dialog, which) -> deleteChecked())
                        .setNegativeButton(R.string.no, null)
                        .setCancelable(false)
                        .create()
                        .show();
            }
        });
    }

    /** One delete batch: each checked recording's .crf and the .rfd files of the same time. */
    private void deleteChecked() {
        // The list obtained here is the one used in onComplete to remove entries, after the server
        // call.
        List<DropboxPlaybackGetter.DropboxPlaybackData> checked = viewModel.getCheckedItemsFileList();
        StringBuilder entries = new StringBuilder();
        for (DropboxPlaybackGetter.DropboxPlaybackData item : checked) {
            // Entries are JSON objects joined by commas, for example {"path":
            // "/d/120530_a.crf"},{"path": "/d/120530_b.rfd"}.
            entries.append(entries.length() > 0 ? "," : "").append("{\"path\": \"").append(item.filePath).append("\"}");
            // the .rfd beside it whose name holds the same HHMMSS
            String folder = item.filePath.substring(0, item.filePath.lastIndexOf('/') + 1);
            // The time is the first six characters of the file name. For example,
            // "/d/120530_a.crf" gives the folder "/d/" and the time "120530". A name shorter than
            // six characters makes substring throw.
            String time = item.filePath.substring(folder.length(), folder.length() + 6);
            // An .rfd whose name contains the time is added for each matching recording, so two
            // checked recordings with the same time add it twice.
            for (String rfd : getter.rfdListArray)
                if (rfd.startsWith(folder) && rfd.substring(folder.length()).contains(time))
                    entries.append(",{\"path\": \"").append(rfd).append("\"}");
        }
        // With nothing checked, no request is made.
        if (checked.isEmpty()) return;
        new DelectFileTask(db.access_token, entries.toString(), new DelectFileTask.Callback() {
            @Override
            public void onComplete(String result) {
                // post applies the result on the main thread, where the adapter reads these lists.
                binding.recyclerView.post(() -> {
                    for (DropboxPlaybackGetter.DropboxPlaybackData item : checked) {
                        // Each deleted recording is removed from both of the getter's lists and
                        // unchecked, so the list and the view model agree.
                        getter.getAllFileListArray().remove(item);
                        getter.getCurrentPlayFileListArray().remove(item);
                        viewModel.removeCheckedItem(item);
                    }
                    viewModel.checkNeedToShowPopup();
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                });
            }

            @Override
            public void onError(Exception e) {
                // On an error nothing is removed and the checks stay, so the same files can be
                // tried again.
                binding.recyclerView.post(() -> new AlertCustomDialog(DropboxPlaybackCalendar.this)
                        .setTitle(R.string.error)
                        .setMessage(R.string.multi_files_delete_failed)
                        .setPositiveButton(R.string.yes, null)
                        .create()
                        .show());
            }
        }).excute();
    }

    @Override
    protected void onDestroy() {
        // Pending downloader callbacks are stopped and the popup is dismissed, so neither acts
        // after the screen is gone.
        if (multiPlaybackDownloader != null) multiPlaybackDownloader.stopHandlerCallback();
        if (mPopupWindow != null) mPopupWindow.dismiss();
        super.onDestroy();
    }

    /** The chosen day's recordings by time; checked ones are marked in edit mode. */
    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item layout's root is the TextView itself (it is cast in onBindViewHolder), so
            // an empty anonymous ViewHolder is enough.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.dropbox_record_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DropboxPlaybackGetter.DropboxPlaybackData item = getter.getCurrentPlayFileListArray().get(position);
            boolean checked = viewModel.isItemChecked(item);
            TextView title = (TextView) holder.itemView;
            // A checked row shows the title in the checked string and gets a blue background;
            // other rows show the plain title on a transparent background.
            title.setText(checked ? getString(R.string.playback_record_checked, item.recordFileTitle) : item.recordFileTitle);
            title.setBackgroundColor(checked ? 0xff3a5a80 : Color.TRANSPARENT);
            title.setOnClickListener(v -> {
                // The mode is read at the moment of the click, not at bind time.
                if (viewModel.isEditMode.getValue()) {
                    viewModel.onItemClickWhenEditMode(item);
                    // Only this row is redrawn to show its new check. getAdapterPosition is used
                    // because the bound position may be stale.
                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    viewModel.onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return getter.getCurrentPlayFileListArray().size();
        }
    }
}
