/*
 * Shows one camera's recorded playback as a calendar of days with recordings and a list of the
 * recordings for the selected day. onCreate reads CameraData from the intent extras and binds the
 * layout. It then takes the calendar's date range and starting day from the file lists held by the
 * RemotePlaybackGetter singleton, and wires the list adapter and the ViewModel observers. Tapping
 * a date makes the getter rebuild its current list, and the adapter is redrawn. ViewModel LiveData
 * events drive edit mode, a player fragment, and a bottom popup for batch download or delete. The
 * static CellConfig fields are state shared with the calendar view, and they are set before each
 * shrink or expand.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MultiPlaybackDownloader;
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.CalendarRemotePlaybackZViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class CalendarRemotePlaybackZ extends SVBaseActivity {
    private String TAG = CalendarRemotePlaybackZ.class.getSimpleName();
    private CalendarRemotePlaybackZViewModel viewModel;
    private CameraData cd;
    private ExpCalendarView expCalendarView;
    private TextView YearMonthTv;
    /**
     * Year, month and day of the calendar page last shown; the lock checks read them to decide
     * whether scrolling further is allowed.
     */
    private int currentYear, currentMonth, currentDay;
    /**
     * Day whose recordings the list currently shows; date clicks compare against it and week mode
     * anchors on it.
     */
    private DateData selectedDate;
    /**
     * Shared singleton that holds both the full recording list and the current day's list; this
     * screen and its adapter read the same instance.
     */
    private RemotePlaybackGetter remotePlaybackGetter = RemotePlaybackGetter.getInstance();
    /**
     * Date strings of the first and last entries in the full recording list, used as bounds when
     * locking the calendar against pages with no data.
     */
    private String pdFirstDate = "";
    private String pdLastDate = "";
    private RemotePlaybackDeleteUtility remotePlaybackDeleteUtility;
    private RemotePlaybackFragment playbackFragment;
    private Bundle bundle;
    private PlaybackPopupWindow mPopupWindow;
    private com.cydenex.utility.Dialog.MultiPlaybackDownloader multiPlaybackDownloader;
    private CalendarzNewBinding binding;
    /**
     * True while the calendar is in month mode; it starts false to match the shrink to week mode
     * done in onCreate.
     */
    private boolean ifExpand = false;
    private boolean isAdmin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        // Without extras there is no CameraData, so the activity closes and returns before
        // anything reads cd.
        if (bundle == null) {
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this).get(CalendarRemotePlaybackZViewModel.class);
        cd = (CameraData) bundle.getSerializable("CameraData");
        viewModel.setGatewayId(cd.camId);
        // The binding must exist before the init methods below, since they read its views.
        binding = DataBindingUtil.setContentView(this, R.layout.calendarz_new);
        expCalendarView = binding.calendarExp;
        YearMonthTv = binding.mainYYMMTv;
        binding.titleTxt.setText(cd.name);
        binding.back.setOnClickListener(v -> finish());
        binding.editBtn.setOnClickListener(v -> viewModel.onEditModeClick());
        // initCalendarViewData sets selectedDate, which the CellConfig anchors below need, and
        // initRecyclerView sets the adapter before the observers that call notifyDataSetChanged on
        // it are registered.
        initCalendarViewData();
        initRecyclerView();
        initObservers();
        initPopUp();



        // Opens in week mode: the static flags are set first, then shrink runs, then the week lock
        // is applied.
        CellConfig.Month2WeekPos = CellConfig.middlePosition; // 從月到周保持中間
        CellConfig.ifMonth = false;
        binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
        // 當從月切換到週後要定到哪一個date
        CellConfig.weekAnchorPointDate = selectedDate;
        // Both transition anchors also point at the selected day, so a later switch between month
        // and week keeps it in view.
        CellConfig.m2wPointDate = selectedDate;
        CellConfig.w2mPointDate = selectedDate;
        expCalendarView.shrink();
        // ifMonth was just set to false, so this applies the week lock using the starting day's
        // year, month and day.
        checkLockNoDataCalendar(CellConfig.ifMonth);



        expCalendarView.setOnDateClickListener(new OnExpDateClickListener());
        expCalendarView.setOnMonthScrollListener(new OnMonthScrollListener() {
            @Override
            public void onMonthScroll(int positionOffsetPixels, float positionOffset, int position) {

            }

            @Override
            public void onMonthChange(int year, int month, int day) {
                // Header text is the year, a spaced slash, then the month number without zero
                // padding.
                YearMonthTv.setText(String.format("%d / %d", year, month));
                currentYear = year;
                currentMonth = month;
                // The third argument is the day of month of the page shown; the week lock and the
                // expand toggle read currentDay afterwards.
                currentDay = day;
                // Re-applies the lock in whichever mode is shown, so paging beyond pdFirstDate or
                // pdLastDate stays blocked.
                checkLockNoDataCalendar(CellConfig.ifMonth);
            }

            @Override
            public void onPageScrollState(int state) {

            }
        });




        expCalendarView.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {
                // Dates are compared through their date strings; tapping the day already selected
                // does nothing.
                if (!selectedDate.getDateDataDate().equals(date.getDateDataDate())) {
                    // The selection moves only when MarkedDates accepts style 2 for the tapped
                    // date, the same style given to the starting day. Otherwise the tap is
                    // ignored.
                    if (MarkedDates.getInstance().changeDataStyle(date, 2)) {
                        selectedDate = date;
                        date.printDataToString();
                        // Checked items belong to the previous day's list, so they are cleared
                        // before the list changes.
                        viewModel.clearCheckedItems();
                        // The getter rebuilds its current list for the new day; scrolling to the
                        // top and notifying then show it from the first row.
                        remotePlaybackGetter.updateCurrentPlayFileListArray(selectedDate);
                        binding.recyclerView.scrollToPosition(0);
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });


    }

    /**
     * Maps the ViewModel's four LiveData events onto UI actions: opening the player, closing it,
     * edit mode and the batch popup.
     */
    private void initObservers() {
        viewModel.onItemClick.observe(this, model -> {
            // A player fragment is added only when none with this tag is attached, so repeated
            // item clicks don't stack fragments. It is built from the activity's extras bundle.
            if (getSupportFragmentManager().findFragmentByTag(RemotePlaybackFragment.class.getName()) == null) {
                playbackFragment = RemotePlaybackFragment.newInstance(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.doorbellPlaybackFrame, playbackFragment, RemotePlaybackFragment.class.getName())
                        .commit();
            }
        });

        viewModel.onBackClickEvent.observe(this, clickView -> {
            removeFragment();
        });

        // Switches the button label between done and edit, then rebinds every row for the new
        // mode.
        viewModel.isEditMode.observe(this, isShow -> {
            boolean editModeEnabled = isShow;
            if (editModeEnabled) {
                binding.editBtn.setText(R.string.done);
            } else {
                binding.editBtn.setText(R.string.playback_edit);
            }
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        viewModel.needShowPopUp.observe(this, isNeedShow -> {
            boolean shouldSHowPopUp = isNeedShow;
            if (shouldSHowPopUp) {
                showPopupWindow();
            } else {
                dismissPopupWindow();
            }
        });
    }

    /**
     * commitAllowingStateLoss is used because onStop calls this, and a plain commit after the
     * state has been saved throws IllegalStateException. The reference is cleared even when the
     * fragment was not added.
     */
    private void removeFragment() {
        if (getSupportFragmentManager().findFragmentByTag(RemotePlaybackFragment.class.getName()) != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(playbackFragment).commitAllowingStateLoss();
            }
            playbackFragment = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open player fragment, and leaves the screen only when no player is
        // shown.
        if (getSupportFragmentManager().findFragmentByTag(RemotePlaybackFragment.class.getName()) != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(playbackFragment).commitAllowingStateLoss();
            }
            playbackFragment = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        // The player is removed on every stop, so coming back shows the list. The cleanup below
        // runs only when the activity is really finishing, not when it only goes to the
        // background.
        removeFragment();
        if (isFinishing()) {
            remotePlaybackGetter.stopDownloadIcons();
            remotePlaybackGetter.unRegisterLiveUpdateState();
            deleteAllFilesInDirectory();
            if (multiPlaybackDownloader != null) {
                multiPlaybackDownloader.stopHandlerCallback();
            }
            if (remotePlaybackDeleteUtility != null) {
                remotePlaybackDeleteUtility.cancelAllTask();
            }
        }
        super.onStop();
    }

    /**
     * Prunes old files from the per-camera cache folder under cacheDir, named by camId, on a new
     * thread so disk work stays off the main thread.
     */
    private void deleteAllFilesInDirectory() {
        final String path = getCacheDir().getPath() + "/" + cd.camId + "/playback/";

        new Thread(()->{
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // This is just the current time in milliseconds.
            final long todayDate = new Date(System.currentTimeMillis()).getTime();
            for (File file : folder.listFiles()) {
                try {
                    // java.nio.file needs API 26, so older devices read the access time through
                    // Os.stat.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        StructStat structStat = Os.stat(file.getPath());
                        // st_atime is in seconds
                        long access = TimeUnit.SECONDS.toMillis(structStat.st_atime);
                        // look at when the file was last accessed
                        long diff = TimeUnit.MILLISECONDS.toDays(todayDate - access);
                        // if last access was more than 5 days ago
                        if (diff > 5) {
                            file.delete();
                        }
                    } else {
                        BasicFileAttributes fileAttributes = Files.readAttributes(Paths.get(file.getPath()), BasicFileAttributes.class);
                        FileTime creationFileTime = fileAttributes.creationTime();
                        FileTime lastAccessTime = fileAttributes.lastAccessTime();
                        long diff = TimeUnit.MILLISECONDS.toDays(todayDate - lastAccessTime.toMillis());
                        // if last access was more than 5 days ago
                        if (diff > 5 && TimeUnit.MILLISECONDS.toDays(todayDate - creationFileTime.toMillis()) > 5) {
                            file.delete();
                        }
                    }
                } catch (IOException e) {
                    // A file whose attributes cannot be read is deleted anyway.
                    e.printStackTrace();
                    file.delete();
                } catch (ErrnoException e) {
                    e.printStackTrace();
                    file.delete();
                }
            }
            // Completion is logged at error level through LogUtils.
            LogUtils.e(TAG, "Delete all files in the folder done...");
        }).start();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives only the ViewModel.
        recyclerView.setAdapter(new RemotePlaybackListAdapter(viewModel));
    }

    /**
     * Requires both getter lists to be non-empty, since get(0) and get(size - 1) throw
     * IndexOutOfBoundsException on an empty list. The last element gives the last date and the
     * first gives the first date, so the list's order decides the bounds.
     */
    private void initCalendarViewData() {
        pdLastDate = remotePlaybackGetter.getAllPlayFileList().get(remotePlaybackGetter.getAllPlayFileList().size() - 1).recordDateData.getDateDataDate();
        pdFirstDate = remotePlaybackGetter.getAllPlayFileList().get(0).recordDateData.getDateDataDate();
        DateData currentDate = remotePlaybackGetter.getCurrentPlayFileListArray().get(0).recordDateData;
        currentYear = currentDate.getYear();
        currentMonth = currentDate.getMonth();
        currentDay = currentDate.getDay();
        // selectedDate is a new DateData with the same year, month and day as the first entry of
        // the current list, not that entry's own object.
        selectedDate = new DateData(currentDate.getYear(), currentDate.getMonth(), currentDate.getDay());
        MarkedDates.getInstance().changeDataStyle(currentDate, 2);
        // Messages for the four lock directions, passed in this order: next month, previous month,
        // next week, previous week.
        expCalendarView.initLockString(new String[]{getResources().getString(R.string.no_more_data_in_next_month), getResources().getString(R.string.no_more_data_in_previous_month), getResources().getString(R.string.no_more_data_in_next_week), getResources().getString(R.string.no_more_data_in_previous_week)});
        imageInit();
        YearMonthTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth());
    }

    private void imageInit() {
        // 控制expand的image
        ImageView mainExpandIV = findViewById(R.id.main_expandIV);
        mainExpandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While expanded, a tap goes back to week mode anchored on selectedDate; otherwise
                // it expands to month mode at the page last scrolled to.
                if (ifExpand) {
                    CellConfig.Month2WeekPos = CellConfig.middlePosition; // 從月到周保持中間
                    CellConfig.ifMonth = false;
                    mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
                    // 當從月切換到週後要定到哪一個date
                    CellConfig.weekAnchorPointDate = selectedDate;
                    expCalendarView.shrink();
                    // Week mode re-anchors on the selected date, so the week lock is computed for
                    // its year, month and day rather than those of the last scrolled page.
                    if (selectedDate != null) {
                        currentYear = selectedDate.getYear();
                        currentMonth = selectedDate.getMonth();
                        currentDay = selectedDate.getDay();
                    }
                    expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
                } else {
                    CellConfig.Week2MonthPos = CellConfig.middlePosition; // 從周到月保持中間
                    CellConfig.ifMonth = true;
                    mainExpandIV.setImageResource(R.drawable.icon_arrow_up);
                    expCalendarView.expand();
                    // The month lock uses the year and month of the last page shown, which
                    // onMonthChange keeps updated.
                    expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
                }
                // The flag is flipped after the mode change, so the next tap takes the other
                // branch.
                ifExpand = !ifExpand;
            }
        });
    }

    /**
     * Picks the month or week lock to match the calendar mode passed in, using the stored current
     * year, month and day.
     */
    private void checkLockNoDataCalendar(boolean isCalendarMonthMode) {
        if (isCalendarMonthMode) {
            expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
        } else {
            expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
        }
    }

    /**
     * Builds the bottom popup once. Each action asks for confirmation before acting on the items
     * checked in the getter's current list.
     */
    private void initPopUp() {
            mPopupWindow = new PlaybackPopupWindow(CalendarRemotePlaybackZ.this, new PlaybackPopupWindow.Callback() {
                @Override
                public void onDownloadClick() {
                    new AlertCustomDialog(CalendarRemotePlaybackZ.this)
                            .setMessage(CalendarRemotePlaybackZ.this.getResources().getString(R.string.download_ask_confirm))
                            .setPositiveButton(R.string.continues, (dialog, which) -> {
                                // The downloader gets the checked file names from the current
                                // day's list and the play type as its ordinal. When it finishes,
                                // its callback clears the selection, rechecks the popup and
                                // redraws the list.
                                multiPlaybackDownloader = new MultiPlaybackDownloader(CalendarRemotePlaybackZ.this, cd, viewModel.getCheckedItemsFileNameForDownload(remotePlaybackGetter.getCurrentPlayFileListArray()), remotePlaybackGetter.getPlayType().ordinal());
                                multiPlaybackDownloader.setCallback(() -> {
                                    viewModel.clearCheckedItems();
                                    viewModel.checkNeedToShowPopup();
                                    CalendarRemotePlaybackZ.this.binding.recyclerView.getAdapter().notifyDataSetChanged();
                                });
                                multiPlaybackDownloader.startDownload();
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .create()
                            .show();

                }

                @Override
                public void onDeleteClick() {
                    new AlertCustomDialog(CalendarRemotePlaybackZ.this)
                            .setTitle(R.string.schedule_sd_card_delete_title)
                            .setMessage(viewModel.getCheckedItemsFileName(remotePlaybackGetter.getCurrentPlayFileListArray()))
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                // Deletion reports each removed file on its own, so the list
                                // shrinks item by item.
                                remotePlaybackDeleteUtility = new RemotePlaybackDeleteUtility(cd, viewModel.getCheckedItemsFileList(remotePlaybackGetter.getCurrentPlayFileListArray()), remotePlaybackGetter.getPlayType(), new RemotePlaybackDeleteUtility.Callback() {
                                    @Override
                                    public void onComplete() {
                                        Log.i("DevTest", "RemotePlaybackDeleteUtility onComplete: call");
                                        binding.recyclerView.post(() ->{
                                            viewModel.checkNeedToShowPopup();
                                            CalendarRemotePlaybackZ.this.binding.recyclerView.getAdapter().notifyDataSetChanged();
                                        });
                                    }

                                    @Override
                                    public void itemDeleteSuccess(RemotePlaybackGetter.PlaybackData deleteItem) {
                                        // The file is dropped from the getter right away on the
                                        // calling thread. The ViewModel and adapter updates are
                                        // posted so they run on the main thread.
                                        remotePlaybackGetter.removePlaybackFile(deleteItem);
                                        binding.recyclerView.post(() -> {
                                            // Checked items are matched by the deleted item's time
                                            // value.
                                            viewModel.removeCheckedItem(deleteItem.time);
                                            CalendarRemotePlaybackZ.this.binding.recyclerView.getAdapter().notifyDataSetChanged();
                                        });
                                    }

                                    @Override
                                    public void onFail(int eventCode) {
                                        Log.i("DevTest", "RemotePlaybackDeleteUtility onFail: call");
                                        binding.recyclerView.post(() -> {
                                            new AlertCustomDialog(CalendarRemotePlaybackZ.this)
                                                    .setTitle(R.string.error)
                                                    .setMessage(R.string.multi_files_delete_failed)
                                                    .setPositiveButton(R.string.yes, null)
                                                    .create()
                                                    .show();
                                        });
                                    }
                                });
                            })
                            .setNegativeButton(R.string.no, null)
                            .setCancelable(false)
                            .create()
                            .show();
                }
            });

            // For play type ordinal 1, delete is disabled unless bit 2 of function_bits[3] is set.
            if (remotePlaybackGetter.getPlayType().ordinal() == 1) {
                if (!Utility.byteToBit(cd.function_bits[3]).get(2)) {
                    Log.d(TAG, "setPopupWindow: enable del false");
                    mPopupWindow.enableDelete(false);
                }
            }
    }

    private void showPopupWindow() {
        // The popup is shown attached to the root layout at the bottom, with no offset.
        mPopupWindow.setRootLayout(binding.relayout).withGravity(Gravity.BOTTOM, 0, 0).show();
    }

    private void dismissPopupWindow() {
        // Dismissal is posted to the main looper, so it can be requested from any thread.
        new Handler(CalendarRemotePlaybackZ.this.getMainLooper()).post(() ->{
            mPopupWindow.dismiss();
        });
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
    }

    /**
     * Opens the default Realm, reads the first CameraInfo matching camId, and closes the Realm
     * before returning the int. A camId with no record makes cameraInfo null, and the read then
     * throws.
     */
    private int getCurrentAuthority(String camId) {
        Realm realm = Realm.getDefaultInstance();
        CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        int authority = cameraInfo.getCurrentAuthority();
        realm.close();
        return authority;
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        // When the network drops, the connection for this camera is stopped with channel 0.
        if (cd != null) {
            new StopCameraConnecttion().setStopChannelNum(0).execute(cd);
        }
    }
}
