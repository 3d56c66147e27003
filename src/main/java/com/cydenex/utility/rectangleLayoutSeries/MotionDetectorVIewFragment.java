/*
 * Hosts the motion-detection region editor for the live camera chosen in ZwaveShareData: a
 * snapshot from the live player sits under a ContainerRectangleRelativeLayout where the regions
 * are drawn. Saved regions come from the activity-scoped CameraLivePageViewModel as grid
 * coordinates and are rebuilt once the container has a size. Saving copies each rectangle's grid
 * corners back into the view model and sends them with admin credentials, either stored or asked
 * for. Orientation changes hide or show the title and bottom bars and rescale the rectangles, and
 * closing asks to save when the regions differ from the view model's.
 */
package com.cydenex.utility.rectangleLayoutSeries;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraLivePage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.MotionDetectorViewBinding;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraLivePageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

public class MotionDetectorVIewFragment extends SVFragment {
    MotionDetectorViewBinding binding;
    private ZwaveShareData shareData = ZwaveShareData.instance();
    CameraLivePageViewModel viewModel;
    CameraInfo liveCd;
    /**
     * Container sizes recorded in each orientation. The rescale methods need both pairs, so the
     * landscape pair is 0 until the first switch to landscape.
     */
    int portraitWidth;
    int portraitHeight;
    int landscapeWidth;
    int landscapeHeight;
    /**
     * Account name and password of the last save request. They are reused when the save completes
     * to update the camera's stored admin info.
     */
    String[] Admin_data = new String[2];

    public static MotionDetectorVIewFragment newInstance(Bundle args) {
        MotionDetectorVIewFragment fragment = new MotionDetectorVIewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MotionDetectorVIewFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        unregisterBackPressedEvent();
        binding = MotionDetectorViewBinding.inflate(inflater);
        // Scoped to the activity, so the region arrays and the live data are shared with the host
        // page.
        viewModel = new ViewModelProvider(getActivity()).get(CameraLivePageViewModel.class);
        liveCd = viewModel.getCameraInfoByCamId(shareData.playingLiveCamId);


        binding.camname.setText(liveCd.getName());
        binding.cameraNameTextLap.setText(liveCd.getName());
        // If the regions changed, Yes runs the save button's handler and No closes without saving;
        // otherwise the page closes at once.
        binding.disconnect.setOnClickListener(v -> {
            if (checkNeedAskModify()) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.do_you_want_save)
                        .setPositiveButton(R.string.yes, (dialog, which) -> binding.motionSave.performClick())
                        .setNegativeButton(R.string.no, (dialog, which) -> finish())
                        .setCancelable(false)
                        .create()
                        .show();
            }
            else
                finish();
        });
        // Same close behaviour for the landscape title bar's button.
        binding.disconnectLap.setOnClickListener(v -> {
            if (checkNeedAskModify()) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.do_you_want_save)
                        .setPositiveButton(R.string.yes, (dialog, which) -> binding.motionSave.performClick())
                        .setNegativeButton(R.string.no, (dialog, which) -> finish())
                        .setCancelable(false)
                        .create()
                        .show();
            }
            else
                finish();
        });

        binding.motionSave.setOnClickListener(v -> {
            // List index i becomes region i in the view model. The count is set first, so
            // checkNeedAskModify compares against what was just saved.
            viewModel.cnts = binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.size();
            for (int i = 0; i < binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.size(); i++) {
                viewModel.x0[i] = binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentX0();
                viewModel.y0[i] = binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentY0();
                viewModel.x1[i] = binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentX1();
                viewModel.y1[i] = binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentY1();
            }
            // Uses the camera's stored credentials when admin saving is on and both values are
            // present; otherwise it asks for them.
            if( liveCd.getSave_admin() != 0 && liveCd.getSave_account() != null && liveCd.getSave_password() != null){
                showLoadingDialog();
                Admin_data[0] = liveCd.getSave_account();
                Admin_data[1] = liveCd.getSave_password();
                viewModel.setMotiondetectorSettings(liveCd.getCamId() , Admin_data[0] , Admin_data[1]);
            }else {
                showAuthenticationDialog();
            }
        });
        binding.snapshotGet.setOnClickListener(v -> drawImage());

        // Shows a snapshot right away; the snapshot button refreshes it on demand.
        drawImage();

        // Delayed 100 ms so the container has been laid out and reports a real size. The grid
        // height is set from viewModel.max_y before setinitData, which divides by it, and the
        // container is cleared before the saved regions are rebuilt.
        binding.getRoot().postDelayed(() -> {
            portraitWidth = binding.containerRectangleRelativeLayout.getWidth();
            portraitHeight = binding.containerRectangleRelativeLayout.getHeight();
            binding.containerRectangleRelativeLayout.setContainerLostY(binding.titleLayout.getHeight());
            binding.containerRectangleRelativeLayout.setCameraGridHeight(viewModel.max_y);
            binding.containerRectangleRelativeLayout.setinitData(portraitWidth, portraitHeight) ;
            binding.containerRectangleRelativeLayout.cleanAllRectangle();
            for (int i = 0; i < viewModel.cnts; i++) {
                // An entry with x1 or y1 equal to 0 is skipped, which leaves no rectangle for that
                // index.
                if (viewModel.x1[i] != 0 && viewModel.y1[i] != 0)
                    binding.containerRectangleRelativeLayout.createRectangleLayout(viewModel.x0[i],
                            viewModel.y0[i],
                            viewModel.x1[i],
                            viewModel.y1[i]);
                Log.e("marvin", "viewModel.viewModel.x0[" + i + "] = " + viewModel.x0[i]);
                Log.e("marvin", "viewModel.viewModel.y0[" + i + "] = " + viewModel.y0[i]);
                Log.e("marvin", "viewModel.viewModel.x1[" + i + "] = " + viewModel.x1[i]);
                Log.e("marvin", "viewModel.viewModel.y1[" + i + "] = " + viewModel.y1[i]);
            }
        }, 100);
        // A failed save dismisses the loading dialog and shows the failure dialog, passing finish
        // as its follow-up action.
        viewModel.setMotionDetectorFail.observe(getViewLifecycleOwner(), d -> {
            dismissAllLoadingDialog();
            showGetSettingFailDialog(this::finish);
        });
        // On success, updates the camera's stored admin info with the credentials just used, but
        // only when admin saving is set to 1.
        viewModel.setMotionDetectorDone.observe(getViewLifecycleOwner(), d -> {
            dismissAllLoadingDialog();
            if (liveCd.getSave_admin() == 1)
                viewModel.updateSelectCameraInfoAdmin(liveCd.getCamId(), Admin_data[0], Admin_data[1]);
        });
        // A clickable root takes touches that would otherwise reach the views under this fragment.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    private void showAuthenticationDialog() {
        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard to show for the credentials dialog.
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        AccountDialog accountDialog = new AccountDialog(getActivity() , new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String username, String password) {
                // The entered values pass through AESUtils.encryptDecryptString before they are
                // stored and sent.
                Admin_data[0] = AESUtils.encryptDecryptString(username);
                Admin_data[1] = AESUtils.encryptDecryptString(password);
                showLoadingDialog();
                viewModel.setMotiondetectorSettings(liveCd.getCamId() , Admin_data[0] , Admin_data[1]);
            }

            @Override
            public void onNegativeButton() {

            }
        });
        accountDialog.createDialog().show();
    }

    private void drawImage() {
        // A null snapshot leaves the previous image in place.
        Bitmap bitmap = getLivePlayer().snapshotWithMotionDetector();
        if (null != bitmap) {
            binding.snapshotView.setImageBitmap(bitmap);
        }

    }

    private SVLivePlayer getLivePlayer() {
        if (getActivity() != null) {
            // Assumes the host activity is CameraLivePage; returns null once the fragment is
            // detached.
            return ((CameraLivePage) getActivity()).getLivePlayer();
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Reads the resources' current orientation rather than newConfig.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.titleLayout.setVisibility(View.GONE);
            binding.bottomFrameLayout.setVisibility(View.GONE);
            // Posted so the sizes are read after the container is laid out again without the
            // hidden bars. The lost Y is 0 because the title is gone, and the grid is recomputed
            // from the new size before rescaling.
            binding.containerRectangleRelativeLayout.post(() -> {
                landscapeWidth = binding.containerRectangleRelativeLayout.getWidth();
                landscapeHeight = binding.containerRectangleRelativeLayout.getHeight();
                Log.i("111", "Landscape onConfigurationChanged() ->  landscapeWidth = " + landscapeWidth + " , landscapeHeight=" + landscapeHeight);
                binding.containerRectangleRelativeLayout.setContainerLostY(0);
                binding.containerRectangleRelativeLayout.setinitData(landscapeWidth,landscapeHeight);
                binding.containerRectangleRelativeLayout.portrait2Landscape(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
            });
        } else {

            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.bottomFrameLayout.setVisibility(View.VISIBLE);
            // The portrait size is read again here, then the rectangles scale back from the last
            // recorded landscape size.
            binding.containerRectangleRelativeLayout.post(() -> {
                portraitWidth = binding.containerRectangleRelativeLayout.getWidth();
                portraitHeight = binding.containerRectangleRelativeLayout.getHeight();
                Log.i("111", "Portrait onConfigurationChanged() ->  portraitWidth = " + portraitWidth + " , portraitHeight" + portraitHeight);
                binding.containerRectangleRelativeLayout.setContainerLostY(binding.titleLayout.getHeight());
                binding.containerRectangleRelativeLayout.setinitData(portraitWidth ,portraitHeight);
                binding.containerRectangleRelativeLayout.Landscape2portrait(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
            });
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        // Removes this fragment with a slide animation; commitAllowingStateLoss lets the commit go
        // through even after the activity has saved its state.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage)
                .remove(this)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Returns true when the region count or any rectangle's grid corners differ from the view
     * model's arrays. Example: a saved x0 of 10 and a rectangle moved to x0 = 12 makes it true.
     * The loop keeps checking after the first difference, but the result is the same.
     */
    public boolean checkNeedAskModify(){
        if (viewModel.cnts != binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.size())
            return true;
        boolean isModify = false;
        for ( int i = 0 ; i < binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.size() ; i++){
            if (viewModel.x0[i] != binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentX0())
                isModify = true;
            if (viewModel.y0[i] != binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentY0())
                isModify = true;
            if (viewModel.x1[i] != binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentX1())
                isModify = true;
            if (viewModel.y1[i] != binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentY1())
                isModify = true;
        }
        return isModify;
    }
}
