package com.cydenex.utility;

import java.io.Serializable;

/**
 * One recording in a playback list: a local recording (camera, start time, length, start as
 * text) or a file on the camera's SD card (its date, names and thumbnail path).
 */
public class playbackData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String camId, camName;
    public long startTime;
    public long total_time_len;
    /** The start as text, "yyyy/MM/dd/..." fields separated by "/". */
    public String p_start;

    public String date;
    public int year, month, day;
    public String file_name, file_name_for_play, save_sd_icon_path;
    public long file_date_time;
}
