package com.cydenex.Fragments;

import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.SVBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A page of the app that is opened over another page in a container of the activity, like a small
 * activity: it finishes itself, can hand a result (setResult) to the page that opened it for one
 * (delivered to that page's onActivityResult), shows a busy spinner, and gets the back key while
 * it is registered for it with an SVBaseActivity (onBackPressed, which finishes it by default).
 */
public class SVFragment extends Fragment implements INetworkAvailableObserver {
    private static final String FONT = "fonts/HELVETICANEUELTPRO-TH.ttf";
    private View svFragmentView;
    private SVFragment resultTarget;
    private int requestCode = -1;
    private int resultCode = Activity.RESULT_CANCELED;
    private Intent resultData;
    private boolean finishing;
    private LoadingDialog loadingDialog;
    private int loadingCount;
    private LoadingDialog invisibleLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SVBaseActivity) {
            ((SVBaseActivity) getActivity()).registerEvents(this);
        }
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);
    }

    @Override
    public void onNetworkAvailable() {
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page lies over the one that opened it: touches stop here.
        view.setClickable(true);
    }

    @Override
    public void onDestroy() {
        dismissAllLoadingDialog();
        dismissInVisibleLoadingDialog();
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();
        SVFragmentManager.getInstance().forget(this);
        CheckInternet.getInstance().removeNetworkAvailableObserver(this);
        super.onDestroy();
    }

    public void onBackPressed() {
        finish();
    }

    public void finish() {
        if (finishing) return;
        finishing = true;
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();
        SVFragmentManager.getInstance().remove(this);
        if (resultTarget != null) {
            resultTarget.onActivityResult(requestCode, resultCode, resultData);
        } else if (getActivity() instanceof com.cydenex.mCamView2.SettingPageActivity) {
            getActivity().setResult(resultCode, resultData);
        }
    }

    public boolean isFinishing() {
        return finishing || getActivity() == null || getActivity().isFinishing();
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    public void startFragment(int containerId, SVFragment fragment) {
        SVFragmentManager.getInstance().start(requireActivity(), containerId, fragment,
                R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
    }

    /** Opens a page inside this one, in one of its own containers. */
    public void startChildFragment(int containerId, SVFragment fragment) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage)
                .add(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    public void startFragmentForResult(int containerId, SVFragment fragment, int requestCode) {
        startFragmentForResultWithCustomAnim(containerId, fragment, requestCode,
                R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
    }

    public void startFragmentForResultWithCustomAnim(int containerId, SVFragment fragment, int requestCode,
                                                     int enterAnim, int exitAnim) {
        fragment.resultTarget = this;
        fragment.requestCode = requestCode;
        SVFragmentManager.getInstance().start(requireActivity(), containerId, fragment, enterAnim, exitAnim);
    }

    public void unregisterBackPressedEvent() {
        if (getActivity() instanceof SVBaseActivity) {
            ((SVBaseActivity) getActivity()).unregisterBackPressed(this);
        }
    }

    public void unregisterKeyDownEvent() {
        if (getActivity() instanceof SVBaseActivity) {
            ((SVBaseActivity) getActivity()).unregisterKeyDown(this);
        }
    }

    public void setSVFragmentView(View view) {
        svFragmentView = view;
    }

    public View getSVFragmentView() {
        return svFragmentView;
    }

    /** The view with the id in this page's view (the one given to setSVFragmentView, else getView()). */
    public <T extends View> T findViewById(int id) {
        View root = svFragmentView != null ? svFragmentView : getView();
        return root == null ? null : root.<T>findViewById(id);
    }

    public Bundle getFragmentBundle() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    /** Watches every text field under the view: an edit calls onShowUpdate(true). */
    public void setSVTextWatch(View view) {
        if (view instanceof EditText) {
            ((EditText) view).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onShowUpdate(true);
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setSVTextWatch(group.getChildAt(i));
        }
    }

    /** A watched field was edited (true): pages show their save button here. */
    public void onShowUpdate(boolean show) {
    }

    /** Gives every text under the view the app's font. */
    public void setupCustomTextFont(View view) {
        setFont(view, Typeface.createFromAsset(requireContext().getAssets(), FONT));
    }

    private static void setFont(View view, Typeface font) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(font);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setFont(group.getChildAt(i), font);
        }
    }

    /** Shows the spinner; each call needs its own dismissLoadingDialog() before it goes. */
    public void showLoadingDialog() {
        if (getActivity() == null) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(getActivity(), Gravity.CENTER);
        loadingCount++;
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingCount > 0) loadingCount--;
        if (loadingCount == 0 && loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void dismissAllLoadingDialog() {
        loadingCount = 0;
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /** Blocks input while something runs, without a spinner. */
    public void showInvisibleLoadingDialog() {
        if (getActivity() == null) return;
        if (invisibleLoadingDialog == null) {
            invisibleLoadingDialog = new LoadingDialog(getActivity(), Gravity.CENTER);
            invisibleLoadingDialog.setAnimatorStartDelay(Integer.MAX_VALUE);
        }
        if (!invisibleLoadingDialog.isShowing()) invisibleLoadingDialog.show();
    }

    public void dismissInVisibleLoadingDialog() {
        if (invisibleLoadingDialog != null && invisibleLoadingDialog.isShowing()) invisibleLoadingDialog.dismiss();
    }

    /** Tells that the page's settings could not be read; OK runs the action (such as finish). */
    public void showGetSettingFailDialog(Runnable onOk) {
        if (getActivity() == null) return;
        new AlertCustomDialog(getActivity()).setMessage(R.string.get_settings_failed).setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> onOk.run()).create().show();
    }

    public void sendMessageByEventBus(EventMessage message) {
        EventBus.getDefault().post(message);
    }
}
