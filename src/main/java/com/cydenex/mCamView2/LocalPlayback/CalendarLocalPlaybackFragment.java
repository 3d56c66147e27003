/*
 * Shows a calendar of the dates that have local playback recordings for one camera, lists the
 * recordings of the selected date, and opens a playback child screen when a list item is clicked.
 * onCreateView reads the CameraData argument and sets up the view model. It then builds the
 * calendar state from the shared LocalPlaybackGetter lists, and only after that the recycler view
 * and observers, because the first selected date and the lock bounds come from those lists.
 * Clicking a date swaps the getter's current file list and refreshes the adapter. Edit mode and
 * checked items live in the view model, and a delayed popup offers deletion of the checked
 * recordings. Child playback fragments are added to doorbellPlaybackFrame under their class-name
 * tags and removed on back, on the view model's back event and in onStop.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.viewmodel.CalendarLocalPlaybackViewModel;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class CalendarLocalPlaybackFragment extends SVFragment {

    private String TAG = CalendarLocalPlaybackFragment.class.getSimpleName();
    private CalendarzNewBinding binding;
    private Bundle bundle;
    private ExpCalendarView expCalendarView;
    /**
     * Date strings of the first and last entries of the getter's full file list, passed as bounds
     * to every lock call; they stay empty until initCalendarViewData runs.
     */
    private String pdFirstDate = "";
    private String pdLastDate = "";
    /**
     * True while the calendar shows a month, false in week view; it starts false because
     * onCreateView shrinks the calendar to week view.
     */
    private boolean ifExpand = false;
    private TextView YearMonthTv;
    /**
     * Date whose recordings are listed; the click listener compares it by its date string, so
     * clicking the already selected day does nothing.
     */
    private DateData selectedDate;
    /**
     * Page the calendar currently shows, fed to the lock calls; updated on each month change and
     * reset to selectedDate when collapsing to week view.
     */
    private int currentYear, currentMonth, currentDay;
    private LocalPlaybackFragment playbackFragment;
    private DoorbellLocalPlaybackFragment doorbellLocalPlaybackFragment;
    private CalendarLocalPlaybackViewModel viewModel;
    private CameraData cd;
    private PlaybackPopupWindow mPopupWindow;
    /**
     * Shared file lists: the current list drives the recycler view and deletions, and the full
     * list gives the calendar bounds.
     */
    private LocalPlaybackGetter localPlaybackGetter = LocalPlaybackGetter.getInstance();

    /**
     * Arguments must hold a CameraData under "CameraData"; onCreateView finishes at once when
     * there are no arguments.
     */
    public static CalendarLocalPlaybackFragment newInstance(Bundle bundle) {
        CalendarLocalPlaybackFragment fragment = new CalendarLocalPlaybackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // An open playback child is closed instead of leaving the screen; only with neither child
        // present does the fragment finish. The super call runs in every branch.
        if (getChildFragmentManager().findFragmentByTag(LocalPlaybackFragment.class.getName()) != null) {
            removeFragment();
        } else if (getChildFragmentManager().findFragmentByTag(DoorbellLocalPlaybackFragment.class.getName()) != null) {
            removeFragment();
        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CalendarzNewBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(CalendarLocalPlaybackViewModel.class);
        bundle = getArguments();
        // Without arguments there is no camera to show, so the fragment finishes and returns the
        // bare inflated root without wiring any views.
        if (bundle == null) {
            finish();
            return binding.getRoot();
        }

        setupCustomTextFont(binding.relayout);

        cd = (CameraData) bundle.getSerializable("CameraData");

        viewModel.setGatewayId(cd.camId);
        // The doorbell flag is chosen from the model id, the same test initObservers uses to pick
        // which playback child to open.
        if (CameraUtils.isSupportDoorBell(cd.model_id)) {
            viewModel.setIsFromDoorbell();
        }
        expCalendarView = binding.calendarExp;

        float density = Resources.getSystem().getDisplayMetrics().density;
        int smallestScreenWidth_DP = getContext().getResources().getConfiguration().smallestScreenWidthDp;

        YearMonthTv = binding.mainYYMMTv;

        binding.titleTxt.setText(cd.name);
        binding.back.setOnClickListener(v -> finish());
        binding.editBtn.setOnClickListener(v -> viewModel.onEditModeClick());
        // Order matters: initCalendarViewData sets selectedDate and the date bounds read just
        // below, and the adapter must exist before the observers call
        // getAdapter().notifyDataSetChanged().
        initCalendarViewData();
        initRecyclerView();
        initObservers();
        initPopUp();

        // Start in week view, matching ifExpand being false: middle position, week flag, down
        // arrow, all anchors on the selected date, then the week lock check.
        CellConfig.Month2WeekPos = CellConfig.middlePosition;
        CellConfig.ifMonth = false;
        binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
        CellConfig.weekAnchorPointDate = CellConfig.m2wPointDate = CellConfig.w2mPointDate = selectedDate;
        expCalendarView.shrink();
        checkLockNoDataCalendar(CellConfig.ifMonth);
        expCalendarView
                .setOnDateClickListener(new OnExpDateClickListener())
                .setOnMonthScrollListener(new OnMonthScrollListener() {
                    @Override
                    public void onMonthScroll(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollState(int state) {
                    }

                    @Override
                    public void onMonthChange(int year, int month, int day) {
                        // Same "year / month" form as the initial text, with unpadded numbers.
                        YearMonthTv.setText(String.format("%d / %d", year, month));

                        currentYear = year;
                        currentMonth = month;
                        currentDay = day;

                        // Re-run the no-data lock for the new page, using whichever view mode is
                        // active.
                        checkLockNoDataCalendar(CellConfig.ifMonth);
                    }
                });
        expCalendarView.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View v, DateData clickData) {
                // The selection only moves when the date differs and
                // MarkedDates.changeDataStyle(clickData, 2) returns true; otherwise the old date
                // and list stay.
                if (!selectedDate.getDateDataDate().equals(clickData.getDateDataDate())) {
                    // 更新UI
                    if (MarkedDates.getInstance().changeDataStyle(clickData, 2)) {
                        selectedDate = clickData; // 将新的日期设置成选中日期
                        selectedDate.printDataToString();

                        // Checked items refer to the previous day's list, and deletion resolves
                        // them against the current list, so they are cleared before the list is
                        // swapped.
                        viewModel.clearCheckedItems();

                        localPlaybackGetter.updateCurrentPlayFileListArray(selectedDate);

                        // The whole list is replaced, so jump to the top and redraw every row.
                        binding.recyclerView.scrollToPosition(0);
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
        return binding.getRoot();
    }

    private void initObservers() {
        // Opens the doorbell or normal playback child, both in the same container with the same
        // arguments; the tag lookup stops repeated clicks from stacking a second copy.
        viewModel.onItemClick.observe(this, v -> {
            if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                if (getChildFragmentManager().findFragmentByTag(DoorbellLocalPlaybackFragment.class.getName()) == null) {
                    doorbellLocalPlaybackFragment = DoorbellLocalPlaybackFragment.newInstance(bundle);
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).add(R.id.doorbellPlaybackFrame, doorbellLocalPlaybackFragment, DoorbellLocalPlaybackFragment.class.getName()).commit();
                }
            } else {
                if (getChildFragmentManager().findFragmentByTag(LocalPlaybackFragment.class.getName()) == null) {
                    playbackFragment = LocalPlaybackFragment.newInstance(bundle);
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).add(R.id.doorbellPlaybackFrame, playbackFragment, LocalPlaybackFragment.class.getName()).commit();
                }
            }
        });
        viewModel.onBackClickEvent.observe(this, v -> {
            removeFragment();
        });
        // Relabels the edit button and redraws every row so the rows can reflect the new mode.
        viewModel.isEditMode.observe(this, (isEditMode -> {
            if (isEditMode) {
                binding.editBtn.setText(R.string.done);
            } else {
                binding.editBtn.setText(R.string.playback_edit);
            }
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }));
        // The emitted value is only logged; 200 ms after the last emission the view model's
        // checked state decides whether to show or hide. Removing pending callbacks first
        // collapses rapid changes into one decision.
        viewModel.needShowPopUp.observe(this, (needShow -> {
            if (isFinishing()) {
                return;
            }
            Log.e("william", "showPopUp " + needShow);
            handle.removeCallbacksAndMessages(null);
            handle.postDelayed(() -> {
                if (viewModel.isItemHasCkecked()) {
                    showPopupWindow();
                } else {
                    dismissPopupWindow();
                }
            }, 200);
        }));
        // Opens the MP4 conversion screen in rightFrameLayout with the item's epoch time and this
        // camera's id and name.
        viewModel.onConvertClick.observe(this, (data) -> {
            Bundle args = new Bundle();
            args.putLong("play_time_epoch", data.time);
            args.putString("selete_camid", cd.camId);
            args.putString("selete_camname", cd.name);
            startFragment(R.id.rightFrameLayout, LocalPlaybackConvertMP4Fragment.newInstance(args));
        });
    }

    /**
     * Removes each child through its held reference when it is still added, then drops the
     * reference. commitAllowingStateLoss lets this run from onStop after the state has been saved
     * without throwing.
     */
    private void removeFragment() {
        if (getChildFragmentManager().findFragmentByTag(LocalPlaybackFragment.class.getName()) != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage).remove(playbackFragment).commitAllowingStateLoss();
            }
            playbackFragment = null;
        }
        if (getChildFragmentManager().findFragmentByTag(DoorbellLocalPlaybackFragment.class.getName()) != null) {
            if (doorbellLocalPlaybackFragment != null && doorbellLocalPlaybackFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage).remove(doorbellLocalPlaybackFragment).commitAllowingStateLoss();
            }
            doorbellLocalPlaybackFragment = null;
        }
    }

    /**
     * Leaving the screen closes any open playback child, so coming back shows the calendar and
     * list.
     */
    @Override
    public void onStop() {
        removeFragment();
        super.onStop();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same view model the observers and the popup use.
        LocalPlaybackListAdapter adapter = new LocalPlaybackListAdapter(viewModel);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs both getter lists to be non-empty: get(0) on an empty list throws. The last and first
     * entries of the full list become the lock bounds.
     */
    private void initCalendarViewData() {
        pdLastDate = localPlaybackGetter.getAllPlayFileList().get(localPlaybackGetter.getAllPlayFileList().size() - 1).recordDateData.getDateDataDate();
        pdFirstDate = localPlaybackGetter.getAllPlayFileList().get(0).recordDateData.getDateDataDate();


        // The first entry of the current list is the starting day. selectedDate is a new DateData
        // built from its fields, while dd itself is marked with style 2.
        DateData dd = localPlaybackGetter.getCurrentPlayFileListArray().get(0).recordDateData;
        currentYear = dd.getYear();
        currentMonth = dd.getMonth();
        currentDay = dd.getDay();

        selectedDate = new DateData(dd.getYear(), dd.getMonth(), dd.getDay());
        MarkedDates.getInstance().changeDataStyle(dd, 2);
        // Lock messages in this order: next month, previous month, next week, previous week.
        expCalendarView.initLockString(new String[]{
                getResources().getString(R.string.no_more_data_in_next_month),
                getResources().getString(R.string.no_more_data_in_previous_month),
                getResources().getString(R.string.no_more_data_in_next_week),
                getResources().getString(R.string.no_more_data_in_previous_week)
        });
        imageInit();
        YearMonthTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth());
    }

    private void imageInit() {
        final ImageView expandIV = binding.mainExpandIV;
        expandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing anchors the week on selectedDate and resets the current page to that
                // day, so the week lock checks the shown week; expanding locks by the current year
                // and month.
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
                // The flag flips after the view change, so it always describes the mode just
                // entered.
                ifExpand = !ifExpand;
            }
        });
    }

    /**
     * Chooses the month or week lock from the passed flag; both use the recording bounds.
     */
    private void checkLockNoDataCalendar(boolean isMonthView) {
        if (isMonthView)
            expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
        else
            expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
    }

    private void initPopUp() {
        // Download is disabled below, so only delete acts. Delete asks for confirmation listing
        // the checked file names. On yes it removes each checked file from the getter, finishes
        // after an OK when no files remain at all, and otherwise redraws the list; checks are
        // cleared in both cases.
        mPopupWindow = new PlaybackPopupWindow(getActivity(), new PlaybackPopupWindow.Callback() {
            @Override
            public void onDownloadClick() {
            }

            @Override
            public void onDeleteClick() {
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.schedule_sd_card_delete_title)
                        .setMessage(viewModel.getCheckedItemsFileName(localPlaybackGetter.getCurrentPlayFileListArray()))
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            for (LocalPlaybackGetter.PlaybackData data : viewModel.getCheckedItemsFileList(localPlaybackGetter.getCurrentPlayFileListArray())) {
                                localPlaybackGetter.removePlaybackFile(data);
                            }
                            if (localPlaybackGetter.getAllPlayFileList().size() == 0) {
                                new AlertCustomDialog(getActivity())
                                        .setMessage(R.string.no_files_can_be_play)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> finish()).setCancelButtonGone().create().show();
                            } else {
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            }
                            viewModel.clearCheckedItems();
                        }).setNegativeButton(R.string.no, null)
                        .setCancelable(false)
                        .create().show();
            }
        });
        mPopupWindow.enableDownload(false);
    }

    /**
     * Created with the constructing thread's looper; used only for the delayed popup decision and
     * cleared in onDestroyView.
     */
    Handler handle = new Handler();

    private void showPopupWindow() {
        // Anchors the popup to the bottom of the root layout.
        mPopupWindow.setRootLayout(binding.relayout).withGravity(Gravity.BOTTOM, 0, 0)
                .show();
    }

    private void dismissPopupWindow() {
        // Posted to the main looper so the dismiss runs on the UI thread whichever thread calls
        // it.
        new Handler(Looper.getMainLooper()).post(() -> {
            mPopupWindow.dismiss();
        });
    }

    @Override
    public void onDetach() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Dropping pending callbacks stops a delayed popup show from firing after the view is
        // gone.
        if (handle != null) {
            handle.removeCallbacksAndMessages(null);
        }

        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        super.onDestroyView();
    }
}
