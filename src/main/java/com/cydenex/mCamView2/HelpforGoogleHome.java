package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Help for using the app's devices through Google Home, opened from Information; OK closes it. */
public class HelpforGoogleHome extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HelpforGoogleHome.showHelp(this, "Google Home");
    }

    /** The help page: its title and an OK button that closes it. */
    static void showHelp(Activity activity, String title) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(22);
        titleView.setPadding(24, 48, 24, 48);
        root.addView(titleView);
        Button ok = new Button(activity);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> activity.finish());
        root.addView(ok);
        activity.setContentView(root);
    }
}
