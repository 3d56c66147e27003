/*
 * Shows one camera's remote recordings on a week or month calendar with a list of the recordings
 * for the selected day. Opens a playback page as a child fragment, and downloads or deletes
 * checked items from a bottom popup. The shared RemotePlaybackGetter holds the file lists, and the
 * view model's LiveData events drive edit mode, item clicks and popup visibility. The calendar is
 * set up through static CellConfig fields before each shrink or expand. When the view is
 * destroyed, a background thread purges aged files from the camera's playback cache folder.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MultiPlaybackDownloader;
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.NetworkUtil;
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

public class CalendarRemotePlaybackZFragment extends SVFragment implements INetworkAvailableObserver {

    private String TAG = CalendarRemotePlaybackZFragment.class.getSimpleName();
    /**
     * Shared getter whose full and per-day file lists feed both the calendar range and the
     * recording list; calling updateCurrentPlayFileListArray on it changes what the list shows.
     */
    private RemotePlaybackGetter remotePlaybackGetter = RemotePlaybackGetter.getInstance();
    private CalendarzNewBinding binding;
    private TextView YearMonthTv;
    private ExpCalendarView expCalendarView;
    private Bundle bundle;
    /**
     * Date strings of the earliest and latest recording, set in initCalendarViewData and passed to
     * the calendar lock calls so paging stops at the data range; they stay empty when there are no
     * files.
     */
    private String pdFirstDate = "";
    private String pdLastDate = "";
    /**
     * Day whose recordings are listed; it also anchors the week page when the calendar shrinks.
     */
    private DateData selectedDate;
    /**
     * True while the month view is shown; it starts false to match the week mode set in
     * onCreateView.
     */
    private boolean ifExpand = false;
    private CalendarRemotePlaybackZViewModel viewModel;
    /**
     * Year, month and day of the page the calendar shows; the week and month lock calls read them.
     */
    private int currentYear, currentMonth, currentDay;
    /**
     * Child playback page, or null when it is not shown; removeFragment clears it.
     */
    private RemotePlaybackFragment playbackFragment;
    private CameraData cd;
    /**
     * The downloader and delete utility are created only after the user confirms, so teardown
     * checks them for null.
     */
    private MultiPlaybackDownloader multiPlaybackDownloader;
    private PlaybackPopupWindow mPopupWindow;
    private RemotePlaybackDeleteUtility remotePlaybackDeleteUtility;
    private boolean isAdmin = true;

    /**
     * The bundle must carry a Serializable under "CameraData"; without it onCreateView finishes
     * the screen and returns no view.
     */
    public static CalendarRemotePlaybackZFragment newInstance(Bundle bundle) {
        CalendarRemotePlaybackZFragment fragment = new CalendarRemotePlaybackZFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open playback page, otherwise it finishes the screen; super runs in
        // both cases.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(RemotePlaybackFragment.class.getName());
        if (fragment != null)
            removeFragment();
        else
            finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CalendarzNewBinding.inflate(inflater);
        bundle = getArguments();
        // With no camera data nothing can be built, so the screen closes before any observer or
        // listener is registered.
        if (bundle == null || bundle.getSerializable("CameraData") == null) {
            finish();
            return null;
        }
        setupCustomTextFont(binding.relayout);
        // Registered here and removed in onStop only when finishing, so a temporary stop keeps
        // network callbacks.
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);
        CheckInternet.getInstance().checkActiveNetType(getActivity());
        viewModel = new ViewModelProvider(this).get(CalendarRemotePlaybackZViewModel.class);

        cd = (CameraData) bundle.getSerializable("CameraData");
        // The view model is keyed to this camera's id before any list or popup uses it.
        viewModel.setGatewayId(cd.camId);

        expCalendarView = binding.calendarExp;

        float density =  getContext().getResources().getSystem().getDisplayMetrics().density;
        int screenWidth = getResources().getConfiguration().smallestScreenWidthDp;

        YearMonthTv = binding.mainYYMMTv;

        binding.titleTxt.setText(cd.name);
        binding.back.setOnClickListener(view -> finish());

        binding.editBtn.setOnClickListener(v -> {
            viewModel.onEditModeClick();
        });

        // The calendar and list are built only when the getter already holds recordings; otherwise
        // an error dialog's OK closes the screen.
        if (remotePlaybackGetter.getAllPlayFileList().size() > 0) {
            initCalendarViewData();
            initRecyclerView();
            initObservers();
            initPopUp();

            // The calendar starts in week mode: these static fields are read by shrink, so they
            // are set first, and ifMonth false matches ifExpand false and the down-arrow icon.
            CellConfig.Month2WeekPos = CellConfig.middlePosition;
            CellConfig.ifMonth = false;

            binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);

            // All three anchor points are the selected day so the first week page and later
            // week/month switches centre on it.
            CellConfig.weekAnchorPointDate = selectedDate;

            CellConfig.m2wPointDate = selectedDate;
            CellConfig.w2mPointDate = selectedDate;
            expCalendarView.shrink();
            checkLockNoDataCalendar(CellConfig.ifMonth);
            // The month-scroll listener keeps the title and current page fields in sync and
            // reapplies the lock for the current mode after each page change.
            expCalendarView.setOnDateClickListener(new OnExpDateClickListener())
                    .setOnMonthScrollListener(new OnMonthScrollListener() {
                        @Override
                        public void onMonthChange(int year, int month, int current) {
                            YearMonthTv.setText(String.format("%d / %d", year, month));
                            currentYear = year;
                            currentMonth = month;
                            currentDay = current;
                            checkLockNoDataCalendar(CellConfig.ifMonth);
                        }

                        @Override
                        public void onMonthScroll(int positionOffset, float positionOffsetPixels, int positionOffsetPixels2) {
                        }

                        @Override
                        public void onPageScrollState(int state){

                        }
                    });

            expCalendarView.setOnDateClickListener(new OnDateClickListener() {
                @Override
                public void onDateClick(View view, DateData date) {
                    // Clicking the shown day does nothing; for another day, changeDataStyle with
                    // style 2 must return true before the selection moves, checks from the old day
                    // are cleared and the list is refilled and scrolled to the top.
                    if (!selectedDate.getDateDataDate().equals(date.getDateDataDate())) {
                            if (MarkedDates.getInstance().changeDataStyle(date, 2)) {
                                selectedDate = date;
                                date.printDataToString();
                                viewModel.clearCheckedItems();
                                remotePlaybackGetter.updateCurrentPlayFileListArray(selectedDate);
                                binding.recyclerView.scrollToPosition(0);
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            }
                    }
                }
            });
        } else {
            AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
            alertCustomDialog.setTitle(R.string.error)
                    .setMessage(R.string.no_data)
                    .setPositiveButton(R.string.ok, (dialog, whichButton) -> finish())
                    .create()
                    .show();
        }
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    /**
     * LiveData observers are bound to the view lifecycle, so they stop delivering when the view is
     * destroyed and are re-registered with a new view.
     */
    private void initObservers() {
        viewModel.onItemClick.observe(getViewLifecycleOwner(), data -> {
            // When NetworkUtil reports status 0, the click is ignored and no playback page opens.
            if (NetworkUtil.getConnectivityStatus(getActivity()) == 0)
                return;
            // The tag lookup stops repeated clicks from stacking a second playback page; the child
            // receives the same camera bundle.
            if (getChildFragmentManager().findFragmentByTag(RemotePlaybackFragment.class.getName()) == null) {
                playbackFragment = RemotePlaybackFragment.newInstance(bundle);
                getChildFragmentManager()
                        .beginTransaction().setCustomAnimations(R.anim.slide_in_right_newpage,
                        R.anim.slide_in_right_outpage)
                        .add(R.id.doorbellPlaybackFrame, playbackFragment, RemotePlaybackFragment.class.getName())
                        .commit();
            }
        });

        // A back event from the playback page closes it and redraws the list.
        viewModel.onBackClickEvent.observe(getViewLifecycleOwner(), view -> {
            removeFragment();
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        // The button reads cancel while editing and edit otherwise; the adapter is redrawn so
        // every row reflects the new mode.
        viewModel.isEditMode.observe(getViewLifecycleOwner(), isEdit -> {
            if (isEdit)
                binding.editBtn.setText(R.string.download_status_cancel);
            else
                binding.editBtn.setText(R.string.playback_edit);
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        viewModel.needShowPopUp.observe(getViewLifecycleOwner(), needShowPopUp -> {
            if (needShowPopUp)
                showPopupWindow();
            else
                dismissPopupWindow();
        });
    }

    /**
     * Both the tag lookup and the field must be set; commitAllowingStateLoss is used because this
     * also runs from onStop, where a plain commit after the state is saved throws
     * IllegalStateException. The field is cleared even if the child was no longer added.
     */
    private void removeFragment() {
        if (getChildFragmentManager().findFragmentByTag(RemotePlaybackFragment.class.getName()) != null && playbackFragment != null) {
            if (playbackFragment.isAdded()) {
                getChildFragmentManager()
                        .beginTransaction().setCustomAnimations(R.anim.slide_out_right_newpage,
                        R.anim.slide_out_right_outpage)
                        .remove(playbackFragment)
                        .commitAllowingStateLoss();
            }
            playbackFragment = null;
        }
    }

    @Override
    public void onStop() {
        // Closing the playback page on every stop means the screen comes back to the list rather
        // than to playback.
        removeFragment();
        if (isFinishing()) {
            CheckInternet.getInstance().removeNetworkAvailableObserver(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop icon fetching and live updates, purge the cache, then stop any
        // running download and delete tasks.
        remotePlaybackGetter.stopDownloadIcons();
        remotePlaybackGetter.unRegisterLiveUpdateState();
        deleteAllFilesInDirectory();
        if (multiPlaybackDownloader != null)
            multiPlaybackDownloader.stopHandlerCallback();
        if (remotePlaybackDeleteUtility != null)
            remotePlaybackDeleteUtility.cancelAllTask();
        super.onDestroyView();
    }

    /**
     * Purges files under cacheDir/camId/playback/ on a new thread so disk work stays off the main
     * thread. The path is built before the thread starts, while the fragment still has its
     * activity. A missing folder is created first.
     */
    private void deleteAllFilesInDirectory() {
        if (cd == null)
            return;
        String directoryPath = getActivity().getCacheDir().getPath() + "/" + cd.camId + "/playback/";
        new Thread(() -> {
            File directory = new File(directoryPath);
            if(!directory.exists()) {
                directory.mkdirs();
            }
            long currentTimeMillis = new Date(System.currentTimeMillis()).getTime();
            File[] files = directory.listFiles();
            for (File file : files) {
                try {
                    // The age rule depends on the API level. Below 21, the last-modified time must
                    // be over 5 minutes old. From 21 to 25, the stat access time must be over 5
                    // days old. From 26, both creation and last access must be over 5 days old.
                    if (Build.VERSION.SDK_INT < 26) {
                        if (Build.VERSION.SDK_INT < 21) {
                            long lastModifyTime = file.lastModified();
                            long diff = currentTimeMillis - lastModifyTime;
                            // TimeUnit.convert truncates, so a file modified 5 minutes 59 seconds
                            // ago converts to 5 and is kept, while 6 minutes converts to 6 and is
                            // deleted.
                            if (TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS) > 5) {
                                file.delete();
                            }
                        } else {
                            StructStat structStat = Os.stat(file.getPath());
                            // st_atime is in seconds
                            long lastAccessTime = TimeUnit.SECONDS.toMillis(structStat.st_atime);
                            long diff = currentTimeMillis - lastAccessTime;
                            if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) > 5) {
                                file.delete();
                            }
                        }

                    } else {
                        BasicFileAttributes attributes = Files.readAttributes(Paths.get(file.getPath()), BasicFileAttributes.class);
                        FileTime createdTime = attributes.creationTime();
                        FileTime lastAccessTime = attributes.lastAccessTime();

                        long createdTimeMill = currentTimeMillis - createdTime.toMillis();
                        long lastAccessTimeMill = currentTimeMillis - lastAccessTime.toMillis();

                        // Day counts also truncate: a file created 5 days 23 hours ago gives 5 and
                        // survives, 6 days gives 6.
                        long tmpCreatedTime = TimeUnit.DAYS.convert(createdTimeMill, TimeUnit.MILLISECONDS);
                        long tmpLastAccessTime = TimeUnit.DAYS.convert(lastAccessTimeMill, TimeUnit.MILLISECONDS);
                        if (tmpCreatedTime > 5 && tmpLastAccessTime > 5) {
                            file.delete();
                        }
                    }
                } catch (IOException | ErrnoException e) {
                    e.printStackTrace();
                    file.delete();
                }
            }
            LogUtils.e(TAG, "Delete all files in the folder done...");
        }).start();

    }

    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built on the view model; item clicks and checks reach this fragment
        // through the view model's LiveData.
        recyclerView.setAdapter(new RemotePlaybackListAdapter(viewModel));
    }

    private void initCalendarViewData() {
        if (remotePlaybackGetter.getAllPlayFileList().size() > 0) {
            DateData date;
            // For models where isPlaybackDataNeedReverse is true, the full list runs newest to
            // oldest, so the first date comes from its last element and the last date from element
            // 0. The initial day is the last entry of the current-day list in that case, else its
            // first.
            if(CameraUtils.isPlaybackDataNeedReverse(cd.model_id)){
                //Reverse
                pdFirstDate =  remotePlaybackGetter.getAllPlayFileList().get(remotePlaybackGetter.getAllPlayFileList().size()-1).recordDateData.getDateDataDate();
                pdLastDate = remotePlaybackGetter.getAllPlayFileList().get(0).recordDateData.getDateDataDate();
                date = remotePlaybackGetter.getCurrentPlayFileListArray().get(remotePlaybackGetter.getCurrentPlayFileListArray().size() - 1).recordDateData;
            }else{
                //normal
                pdLastDate = remotePlaybackGetter.getAllPlayFileList().get(remotePlaybackGetter.getAllPlayFileList().size()-1).recordDateData.getDateDataDate();
                pdFirstDate = remotePlaybackGetter.getAllPlayFileList().get(0).recordDateData.getDateDataDate();
                date = remotePlaybackGetter.getCurrentPlayFileListArray().get(0).recordDateData;
            }

            currentYear = date.getYear();
            currentMonth = date.getMonth();
            currentDay = date.getDay();

            // A new DateData is built for selectedDate, while the list's own object is what gets
            // marked.
            selectedDate = new DateData(date.getYear(), date.getMonth(), date.getDay());
            // Style 2 is the same marking the click listener applies to a newly chosen day.
            MarkedDates.getInstance().changeDataStyle(date, 2);

            // Lock messages are passed in this order: next month, previous month, next week,
            // previous week.
            expCalendarView.initLockString(new String[]{
                    getResources().getString(R.string.no_more_data_in_next_month),
                    getResources().getString(R.string.no_more_data_in_previous_month),
                    getResources().getString(R.string.no_more_data_in_next_week),
                    getResources().getString(R.string.no_more_data_in_previous_week)
            });
            imageInit();
            YearMonthTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth() );
        } else {
            // Without recordings, a warning with no cancel button is shown and OK closes the
            // screen.
            new AlertCustomDialog(getActivity()).setTitle(R.string.warning)
                    .setMessage(getResources().getString(R.string.no_recorded_files))
                    .setPositiveButton(R.string.ok, (dialog, whichButton) -> finish())
                    .setCancelButtonGone().create().show();
        }
    }

    /**
     * The arrow toggles week and month views. Shrinking anchors the week on selectedDate and
     * resets the current fields to it, so the week lock uses the selected day's week. Expanding
     * locks by the current year and month. ifExpand flips after either branch.
     */
    private void imageInit() {
        final ImageView expandIV = binding.mainExpandIV;
        expandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifExpand) {
                    CellConfig.Month2WeekPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = false;
                    expandIV.setImageResource(R.drawable.icon_arrow_down);
                    CellConfig.weekAnchorPointDate = selectedDate;
                    expCalendarView.shrink();
                    if (selectedDate != null) {
                        currentYear = selectedDate.getYear();
                        currentMonth = selectedDate.getMonth();
                        currentDay = selectedDate.getDay();
                    }
                    expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
                } else {
                    CellConfig.Week2MonthPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = true;
                    expandIV.setImageResource(R.drawable.icon_arrow_up);
                    expCalendarView.expand();
                    expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
                }
                ifExpand = !ifExpand;
            }
        });
    }

    /**
     * true means month mode, matching CellConfig.ifMonth; week mode also needs the current day.
     */
    private void checkLockNoDataCalendar(boolean pageMode) {
        if (pageMode) {
            expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
        } else {
            expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
        }
    }

    //initial download and delete part
    private void initPopUp() {
        mPopupWindow = new PlaybackPopupWindow(getActivity(), new PlaybackPopupWindow.Callback() {
            @Override
            public void onDownloadClick() {
                // After confirmation, icon fetching pauses while the checked files download. The
                // callback resumes fetching, clears the checks, lets the view model decide whether
                // the popup stays, and redraws the list.
                final AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
                alertCustomDialog.setMessage(getResources().getString(R.string.download_ask_confirm))
                        .setPositiveButton(R.string.continues, (dialog, whichButton) -> {
                            remotePlaybackGetter.pauseGetIconProcess();
                            multiPlaybackDownloader = new MultiPlaybackDownloader(getActivity(), cd,
                                    viewModel.getCheckedItemsFileNameForDownload(remotePlaybackGetter.getCurrentPlayFileListArray()), remotePlaybackGetter.getPlayType().ordinal());
                            multiPlaybackDownloader.setCallback(() -> {
                                remotePlaybackGetter.resumeGetIconProcess();
                                viewModel.clearCheckedItems();
                                viewModel.checkNeedToShowPopup();
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            });
                            multiPlaybackDownloader.startDownload();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .create().show();
            }

            @Override
            public void onDeleteClick() {
                final AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
                // The confirm dialog lists the checked file names, and Yes pauses icon fetching
                // before the delete utility is built with the checked files and the current play
                // type.
                alertCustomDialog.setTitle(R.string.schedule_sd_card_delete_title)
                        .setMessage(viewModel.getCheckedItemsFileName(remotePlaybackGetter.getCurrentPlayFileListArray()))
                        .setPositiveButton(R.string.yes, (dialog, whichButton) -> {
                            remotePlaybackGetter.pauseGetIconProcess();

                            remotePlaybackDeleteUtility = new RemotePlaybackDeleteUtility(cd, viewModel.getCheckedItemsFileList(remotePlaybackGetter.getCurrentPlayFileListArray()),
                                    remotePlaybackGetter.getPlayType(), new RemotePlaybackDeleteUtility.Callback() {
                                @Override
                                public void onComplete() {
                                    Log.i("DevTest", "RemotePlaybackDeleteUtility onComplete: call");
                                    // Each callback posts its UI work through the list view so
                                    // adapter changes and dialogs run on that view's thread.
                                    binding.recyclerView.post(() -> {
                                        remotePlaybackGetter.resumeGetIconProcess();
                                        viewModel.checkNeedToShowPopup();
                                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                                    });

                                }

                                @Override
                                public void itemDeleteSuccess(RemotePlaybackGetter.PlaybackData item) {
                                    // A deleted item leaves the getter's lists at once, then is
                                    // unchecked by its time key and the list redraws.
                                    remotePlaybackGetter.removePlaybackFile(item);
                                    binding.recyclerView.post(() -> {
                                        viewModel.removeCheckedItem(item.time);
                                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                                    });
                                }

                                @Override
                                public void onFail(int authority) {
                                    Log.i("DevTest", "RemotePlaybackDeleteUtility onFail: call");
                                    // On failure icon fetching resumes and an error dialog is
                                    // shown.
                                    binding.recyclerView.post(() -> {
                                        remotePlaybackGetter.resumeGetIconProcess();
                                        AlertCustomDialog alertCustomDialog2 = new AlertCustomDialog(getActivity());
                                        alertCustomDialog2.setTitle(R.string.error)
                                                .setMessage(R.string.multi_files_delete_failed)
                                                .setPositiveButton(R.string.yes, null)
                                                .create().show();
                                    });
                                }
                            });
                        }).setNegativeButton(R.string.no, null)
                        .setCancelable(false)
                        .create().show();
            }
        });
        // For play type ordinal 1, delete stays enabled only when bit 2 of function_bits[3] is set
        // as Utility.byteToBit reports it.
        if (remotePlaybackGetter.getPlayType().ordinal() == 1) {
            boolean isCutDirFunEnable = Utility.byteToBit(cd.function_bits[3]).get(2);
            if (!isCutDirFunEnable) {
                Log.d(TAG, "setPopupWindow: enable del false");
                mPopupWindow.enableDelete(false);
            }
        }
    }

    private void showPopupWindow(){
        // The popup is anchored to the root layout at the bottom with no offset.
        mPopupWindow.setRootLayout(binding.relayout)
                .withGravity(Gravity.BOTTOM, 0, 0)
                .show();
    }

    private void dismissPopupWindow(){
        // Dismissal is posted to the main looper, so it runs on the main thread after the current
        // work there finishes.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            mPopupWindow.dismiss();
        });
    }

    @Override
    public void onDetach() {
        // The popup window is dismissed so it does not remain on screen after the fragment
        // detaches.
        if (mPopupWindow !=null)
            mPopupWindow.dismiss();
        super.onDetach();
    }

    /**
     * Reads the first CameraInfo with a matching camId from the default Realm and closes that
     * Realm after copying out the int authority value.
     */
    private int getCurrentAuthority(String camId) {
        Realm realm = Realm.getDefaultInstance();
        CameraInfo camera = realm
                .where(CameraInfo.class)
                .equalTo("camId", camId)
                .findFirst();
        int authority = camera.getCurrentAuthority();
        realm.close();
        return authority;
    }

    @Override
    public void onNetworkUnavailable() {
        // Losing the network stops the camera connection through a StopCameraConnecttion task with
        // channel number 0, once camera data is loaded.
        if (cd != null) {
            new StopCameraConnecttion().setStopChannelNum(0).execute(cd);
        }
    }

    @Override
    public void onNetworkAvailable() {
    }
}
