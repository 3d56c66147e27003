package com.cydenex.viewmodel;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;

import io.realm.Realm;

/**
 * The gateway's settings page: its layout shows the camera id, name and video password from the
 * fields below, and an edit of the name or password calls the page to show its update button.
 */
public class NewHomeControlInfoViewModel extends ViewModel {
    public final ObservableField<String> camId = new ObservableField<>();
    public final ObservableField<String> camName = new ObservableField<>();
    public final ObservableField<String> camVideoPw = new ObservableField<>();
    public final SingleLiveEvent<Void> callUpdateShow = new SingleLiveEvent<>();
    public final TextWatcher nameWatcher = new ChangeWatcher(camName);
    public final TextWatcher pwWatcher = new ChangeWatcher(camVideoPw);
    private final Realm mRealm = Realm.getDefaultInstance();

    public NewHomeControlInfoViewModel() {
        update(getCurrentCameraDataFromRealm());
    }

    public CameraData getCurrentCameraDataFromRealm() {
        return CameraInfoConverter.convertToCameraData(NewCameraMainPageViewModel.selectedCameraInfo(mRealm));
    }

    public boolean updateCameraInfo(CameraData cameraData) {
        return NewCameraMainPageViewModel.writeCameraInfo(mRealm, cameraData);
    }

    /** Shows the given camera data on the page, the video password as text (it is stored encrypted). */
    public void update(CameraData cameraData) {
        camId.set(cameraData.camId);
        camName.set(cameraData.name);
        camVideoPw.set(AESUtils.encryptDecryptString(cameraData.password));
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /** Text that differs from the shown value is an edit. */
    private class ChangeWatcher implements TextWatcher {
        private final ObservableField<String> shown;

        ChangeWatcher(ObservableField<String> shown) {
            this.shown = shown;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals(shown.get() == null ? "" : shown.get())) {
                callUpdateShow.call();
            }
        }
    }
}
