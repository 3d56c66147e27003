package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Help for using the app's devices through Google Home, opened from Information; OK closes it. */
public class HelpforGoogleHome extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HelpforGoogleHome.showHelp(this, R.string.google_home);
    }

    /** The help page: its title and an OK button that closes it. */
    static void showHelp(Activity activity, int title) {
        activity.setContentView(R.layout.helpfor_service);
        ((TextView) activity.findViewById(R.id.title_txt)).setText(title);
        activity.findViewById(R.id.ok_btn).setOnClickListener(v -> activity.finish());
    }
}
