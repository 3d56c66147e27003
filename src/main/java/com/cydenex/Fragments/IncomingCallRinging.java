package com.cydenex.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.R;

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
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        nameView = new TextView(inflater.getContext());
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(24);
        nameView.setText(cameraName);
        root.addView(nameView);
        root.addView(button(inflater, R.string.incoming_call_accept, true));
        root.addView(button(inflater, R.string.incoming_call_decline, false));
        return root;
    }

    private Button button(LayoutInflater inflater, int text, boolean accept) {
        Button b = new Button(inflater.getContext());
        b.setText(text);
        b.setOnClickListener(v -> answer(accept));
        return b;
    }

    void answer(boolean accept) {
        EventMessage message = new EventMessage(getClass().getName(), "com.cydenex.mCamView2.IncomingCallPage");
        message.putBoolean("callStatus", accept);
        EventBus.getDefault().post(message);
    }
}
