package com.cydenex.mCamView2;

import android.os.Bundle;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettings.ScheduleEmailAlarmFragment;

/** The phone screen of the e-mail/FTP alarm schedule page. */
public class OtherSettingsscheduleEmailAlarm extends SettingPageActivity {
    @Override
    protected SVFragment newPage(Bundle args) {
        return ScheduleEmailAlarmFragment.newInstance(args);
    }
}
