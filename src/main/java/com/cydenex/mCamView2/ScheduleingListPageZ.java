package com.cydenex.mCamView2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.utility.SupportModelData;

/**
 * The schedule list of a camera opened from its settings: the list page with a button that adds a
 * schedule; the camera's model data ("SupportModelData") goes to the list page.
 */
public class ScheduleingListPageZ extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("SupportModelData") != null)
            ScheduleingListPage.smd = (SupportModelData) extras.getSerializable("SupportModelData");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText(R.string.schedule_schedule_add_schedule);
        root.addView(add);
        FrameLayout list = new FrameLayout(this);
        list.setId(R.id.fragment_place);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_place, new ScheduleingListPage()).commitNow();
        add.setOnClickListener(v -> ((ScheduleingListPage) getSupportFragmentManager().findFragmentById(R.id.fragment_place)).addSchedule());
    }
}
