package com.cydenex.mCamView2;

import android.os.Bundle;
import android.widget.Button;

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
        setContentView(R.layout.scheduleing_list_page_z);
        Button add = findViewById(R.id.add_schedule_button);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_place, new ScheduleingListPage()).commitNow();
        add.setOnClickListener(v -> ((ScheduleingListPage) getSupportFragmentManager().findFragmentById(R.id.fragment_place)).addSchedule());
    }
}
