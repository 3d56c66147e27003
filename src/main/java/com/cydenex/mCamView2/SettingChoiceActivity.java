package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.VideoSettingsData;

/**
 * The screens that pick one value of a camera's video settings: a title and a single-choice list
 * with the current value checked. A tap returns the choice to the settings screen with RESULT_OK
 * in the extra that screen reads.
 */
abstract class SettingChoiceActivity extends Activity {
    protected VideoSettingsData vsd;
    protected MobileSettingsData msd;
    protected CameraData cd;

    abstract int titleId();

    abstract String[] labels();

    /** Index of the current value in labels(), or -1. */
    abstract int current();

    abstract void putResult(Intent result, int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            vsd = (VideoSettingsData) b.getSerializable("VideoSettingsData");
            msd = (MobileSettingsData) b.getSerializable("MobileSettingsData");
            cd = (CameraData) b.getSerializable("CameraData");
        }
        setContentView(R.layout.setting_choice);
        ((TextView) findViewById(R.id.setting_choice_title)).setText(titleId());
        ListView list = findViewById(R.id.setting_choice_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels()));
        int cur = current();
        if (cur >= 0) list.setItemChecked(cur, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            putResult(result, position);
            setResult(RESULT_OK, result);
            finish();
        });
    }

    /** Labels 1 to 10 of a level setting, as the video settings screen names them. */
    String[] levels(int low, int high) {
        String[] l = new String[10];
        for (int i = 0; i < 10; i++) l[i] = String.valueOf(i + 1);
        l[0] += " (" + getString(low) + ")";
        l[4] += " (" + getString(R.string.medium) + ")";
        l[9] += " (" + getString(high) + ")";
        return l;
    }
}
