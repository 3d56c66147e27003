/*
 * Tests the checked-recording state of CalendarRemotePlaybackZViewModel through one sequence of
 * taps. A recording is identified by its time in seconds, so PlaybackData(7200) is named
 * "02:00:00". Removing a recording by that time and leaving edit mode both clear checks, and
 * needShowPopUp tracks whether any check remains.
 */
package com.cydenex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recordings checked in the playback calendar's edit mode, as delete and download take them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRemotePlaybackZViewModelTest {

    @Test
    public void editModeChecksRecordingsByTimeAndLeavingItDropsThem() {
        CalendarRemotePlaybackZViewModel viewModel = new CalendarRemotePlaybackZViewModel();
        RemotePlaybackGetter.PlaybackData first = new RemotePlaybackGetter.PlaybackData(3600);
        RemotePlaybackGetter.PlaybackData second = new RemotePlaybackGetter.PlaybackData(7200);
        List<RemotePlaybackGetter.PlaybackData> day = Arrays.asList(first, second);
        // A one-element array lets the observer lambda store the item that was played.
        RemotePlaybackGetter.PlaybackData[] played = {null};
        viewModel.onItemClick.observeForever(data -> played[0] = data);

        viewModel.onItemClick(first);
        assertEquals("outside edit mode a tap plays", first, played[0]);
        assertFalse(viewModel.isItemHasCkecked());

        viewModel.onEditModeClick();
        // The taps go second, first, first; the repeated tap unchecks first, so only second stays
        // checked.
        viewModel.onItemClick(second);
        viewModel.onItemClick(first);
        viewModel.onItemClick(first);
        assertEquals("a second tap unchecks", Arrays.asList(second), viewModel.getCheckedItemsFileList(day));
        assertTrue(viewModel.needShowPopUp.getValue());
        assertEquals("02:00:00", viewModel.getCheckedItemsFileName(day));
        assertEquals(Arrays.asList("02:00:00"), viewModel.getCheckedItemsFileNameForDownload(day));

        // Removal goes by the recording's time, 7200 s for second, and checkNeedToShowPopup runs
        // after it so that needShowPopUp reflects the removal.
        viewModel.removeCheckedItem(7200);
        viewModel.checkNeedToShowPopup();
        assertFalse("a deleted recording leaves the checks", viewModel.needShowPopUp.getValue());

        // Second is checked again so that leaving edit mode has a check to drop.
        viewModel.onItemClick(second);
        viewModel.onEditModeClick();
        assertFalse(viewModel.isEditMode.getValue());
        assertTrue("leaving edit mode drops the checks", viewModel.getCheckedItemsFileList(day).isEmpty());
    }
}
