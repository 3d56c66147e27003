package com.cydenex.utility.MediaSeries;

/**
 * The type of the speaker alarm page's unused recorder field (OtherSettingsscheduleSpeakerAlarm
 * records with android.media.MediaRecorder itself); no caller uses a member of it.
 */
public class MediaRecord {
}
