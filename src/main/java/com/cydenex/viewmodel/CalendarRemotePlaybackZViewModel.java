package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.utility.SingleLiveEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The calendar of the recordings kept on the camera or gateway: the list's edit mode and its
 * checked recordings (by their time), and the list's events.
 */
public class CalendarRemotePlaybackZViewModel extends ViewModel {
    public final SingleLiveEvent<RemotePlaybackGetter.PlaybackData> onItemClick = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> onBackClickEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> isEditMode = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> needShowPopUp = new SingleLiveEvent<>();
    private final Set<Long> checkedTimes = new HashSet<>();
    private String gatewayId;

    public CalendarRemotePlaybackZViewModel() {
        isEditMode.setValue(false);
    }

    public void setGatewayId(String camId) {
        gatewayId = camId;
    }

    /** A tap on a recording: in edit mode it is checked or unchecked, else it is played. */
    public void onItemClick(RemotePlaybackGetter.PlaybackData data) {
        if (Boolean.TRUE.equals(isEditMode.getValue())) {
            if (!checkedTimes.remove(data.time)) checkedTimes.add(data.time);
            needShowPopUp.setValue(isItemHasCkecked());
        } else {
            onItemClick.setValue(data);
        }
    }

    public boolean isItemChecked(RemotePlaybackGetter.PlaybackData data) {
        return checkedTimes.contains(data.time);
    }

    /** Leaving edit mode drops the checks. */
    public void onEditModeClick() {
        boolean edit = Boolean.TRUE.equals(isEditMode.getValue());
        if (edit) {
            checkedTimes.clear();
            needShowPopUp.setValue(false);
        }
        isEditMode.setValue(!edit);
    }

    public void clearCheckedItems() {
        checkedTimes.clear();
    }

    public boolean isItemHasCkecked() {
        return !checkedTimes.isEmpty();
    }

    /** The checked recordings of the list, in its order. */
    public ArrayList<RemotePlaybackGetter.PlaybackData> getCheckedItemsFileList(List<RemotePlaybackGetter.PlaybackData> list) {
        ArrayList<RemotePlaybackGetter.PlaybackData> checked = new ArrayList<>();
        for (RemotePlaybackGetter.PlaybackData data : list) if (checkedTimes.contains(data.time)) checked.add(data);
        return checked;
    }

    /** The titles (start times) of the checked recordings of the list, one a line. */
    public String getCheckedItemsFileName(List<RemotePlaybackGetter.PlaybackData> list) {
        StringBuilder names = new StringBuilder();
        for (RemotePlaybackGetter.PlaybackData data : getCheckedItemsFileList(list)) names.append(data.recordFileTitle).append('\n');
        return names.toString().trim();
    }

    /** The checked recordings' titles (start times), for the downloader. */
    public ArrayList<String> getCheckedItemsFileNameForDownload(List<RemotePlaybackGetter.PlaybackData> list) {
        ArrayList<String> names = new ArrayList<>();
        for (RemotePlaybackGetter.PlaybackData data : getCheckedItemsFileList(list)) names.add(data.recordFileTitle);
        return names;
    }

    /** A deleted recording leaves the checks. */
    public void removeCheckedItem(long time) {
        checkedTimes.remove(time);
    }

    public void checkNeedToShowPopup() {
        needShowPopUp.setValue(isItemHasCkecked());
    }
}
