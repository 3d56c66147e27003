package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.VideoSettingsData;

/**
 * The pages that pick one value of a camera's video settings beside the settings list: a title and
 * a single-choice list with the current value checked. A tap returns the choice with RESULT_OK in
 * the extra that the settings page reads.
 */
abstract class SettingChoiceFragment extends SVFragment {
    protected VideoSettingsData vsd;
    protected MobileSettingsData msd;

    abstract int titleId();

    abstract String[] labels();

    /** Index of the current value in labels(), or -1. */
    abstract int current();

    abstract void putResult(Intent result, int position);

    static <T extends SVFragment> T withArgs(T f, Bundle b) {
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b != null) {
            vsd = (VideoSettingsData) b.getSerializable("VideoSettingsData");
            msd = (MobileSettingsData) b.getSerializable("MobileSettingsData");
        }
        View root = inflater.inflate(R.layout.setting_choice, container, false);
        root.setBackgroundColor(0xff202020);
        ((TextView) root.findViewById(R.id.setting_choice_title)).setText(titleId());
        ListView list = root.findViewById(R.id.setting_choice_list);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, labels()));
        int cur = current();
        if (cur >= 0) list.setItemChecked(cur, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            putResult(result, position);
            setResult(Activity.RESULT_OK, result);
            finish();
        });
        return root;
    }

    /** Labels 1 to 10 of a level setting, as the video settings page names them. */
    String[] levels(int low, int high) {
        String[] l = new String[10];
        for (int i = 0; i < 10; i++) l[i] = String.valueOf(i + 1);
        l[0] += " (" + getString(low) + ")";
        l[4] += " (" + getString(R.string.medium) + ")";
        l[9] += " (" + getString(high) + ")";
        return l;
    }
}
