package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * The calendar of the recordings kept on the phone: the camera they belong to, the list's edit
 * mode and its checked recordings (by their time), and the list's events.
 */
public class CalendarLocalPlaybackViewModel extends ViewModel {
    public final SingleLiveEvent<LocalPlaybackGetter.PlaybackData> onItemClick = new SingleLiveEvent<>();
    public final SingleLiveEvent<LocalPlaybackGetter.PlaybackData> onConvertClick = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> onBackClickEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> isEditMode = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> needShowPopUp = new SingleLiveEvent<>();
    private final Set<Long> checkedTimes = new HashSet<>();
    private final Realm mRealm = Realm.getDefaultInstance();
    private String gatewayId;
    private boolean isFromDoorbell;

    public CalendarLocalPlaybackViewModel() {
        isEditMode.setValue(false);
    }

    public void setGatewayId(String camId) {
        gatewayId = camId;
    }

    public CameraInfo getCameraInfo() {
        return NewCameraMainPageViewModel.cameraInfoByCamId(mRealm, gatewayId);
    }

    public void setIsFromDoorbell() {
        isFromDoorbell = true;
    }

    public boolean isDoorBell() {
        return isFromDoorbell;
    }

    /** A tap on a recording: in edit mode it is checked or unchecked, else it is played. */
    public void onItemClick(LocalPlaybackGetter.PlaybackData data) {
        if (Boolean.TRUE.equals(isEditMode.getValue())) {
            if (!checkedTimes.remove(data.time)) checkedTimes.add(data.time);
            needShowPopUp.setValue(isItemHasCkecked());
        } else {
            onItemClick.setValue(data);
        }
    }

    public boolean isItemChecked(LocalPlaybackGetter.PlaybackData data) {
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
    public ArrayList<LocalPlaybackGetter.PlaybackData> getCheckedItemsFileList(List<LocalPlaybackGetter.PlaybackData> list) {
        ArrayList<LocalPlaybackGetter.PlaybackData> checked = new ArrayList<>();
        for (LocalPlaybackGetter.PlaybackData data : list) if (checkedTimes.contains(data.time)) checked.add(data);
        return checked;
    }

    /** The start times (HH:mm:ss, as the recordings' times are read) of the checked recordings, one a line. */
    public String getCheckedItemsFileName(List<LocalPlaybackGetter.PlaybackData> list) {
        SimpleDateFormat title = new SimpleDateFormat("HH:mm:ss", Locale.US);
        title.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder names = new StringBuilder();
        for (LocalPlaybackGetter.PlaybackData data : getCheckedItemsFileList(list)) names.append(title.format(new Date(data.time * 1000))).append('\n');
        return names.toString().trim();
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }
}
