package com.cydenex.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.IncomingCallRingingBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * The ringing part of the incoming call page: the caller's name with accept and decline. The
 * answer goes back to IncomingCallPage as an EventMessage with "callStatus" (true answers, false
 * closes the page).
 */
public class IncomingCallRinging extends Fragment {
    private String cameraName = "";
    private TextView nameView;

    public void setCameraName(String name) {
        cameraName = name == null ? "" : name;
        if (nameView != null) nameView.setText(cameraName);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = IncomingCallRingingBinding.inflate(inflater, container, false).getRoot();
        nameView = root.findViewById(R.id.camera_name);
        nameView.setText(cameraName);
        root.findViewById(R.id.accept_btn).setOnClickListener(v -> answer(true));
        root.findViewById(R.id.decline_btn).setOnClickListener(v -> answer(false));
        return root;
    }

    void answer(boolean accept) {
        EventMessage message = new EventMessage(getClass().getName(), "com.cydenex.mCamView2.IncomingCallPage");
        message.putBoolean("callStatus", accept);
        EventBus.getDefault().post(message);
    }
}
