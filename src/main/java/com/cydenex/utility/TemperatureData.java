package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A camera's temperature records (reply 159 to GSS_MSG_GET_TEMPERATURE_RECORDS_REQ): field 0xE4
 * the camera's time now (epoch seconds, 4 bytes, the field the request asks for), then the hourly
 * samples of the last day in fields 0xE5 and of the last month in fields 0xE6, oldest first, each
 * sample two bytes, signed, in tenths of a degree Celsius; a long series runs over several fields.
 * The samples are kept as text in both scales, with each series' lowest and highest value.
 */
public class TemperatureData implements Serializable {
    private static final long serialVersionUID = 1L;

    public long camera_epoch_time, now_epoch_time;
    /** The hour of the camera's time now, as text. */
    public String now_time_v = "0";
    /** The number of day and of month samples. */
    public int day_v_null, mom_v_null;
    public String[] c_temp_day_value_array = new String[0], f_temp_day_value_array = new String[0];
    public String[] c_temp_value_array = new String[0], f_temp_value_array = new String[0];
    /** The lowest and highest sample of each series, rounded down and up to whole degrees. */
    public String c_day_low_temp = "0", c_day_high_temp = "0", c_month_low_temp = "0", c_month_high_temp = "0";
    public String f_day_low_temp = "0", f_day_high_temp = "0", f_month_low_temp = "0", f_month_high_temp = "0";

    public int Parse(byte[] pkt) {
        ArrayList<Double> day = new ArrayList<>(), month = new ArrayList<>();
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            byte[] b = t.getBuffer();
            if (t.getType() == 0xE4 && b.length >= 4) {
                camera_epoch_time = now_epoch_time = MobileSettingsData.value(t) & 0xffffffffL;
            } else if (t.getType() == 0xE5 || t.getType() == 0xE6) {
                for (int i = 0; i + 1 < b.length; i += 2) {
                    (t.getType() == 0xE5 ? day : month).add(((b[i] << 8) | (b[i + 1] & 0xff)) / 10.0);
                }
            }
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(now_epoch_time * 1000);
        now_time_v = String.valueOf(now.get(Calendar.HOUR_OF_DAY));
        day_v_null = day.size();
        mom_v_null = month.size();
        c_temp_day_value_array = texts(day, false);
        f_temp_day_value_array = texts(day, true);
        c_temp_value_array = texts(month, false);
        f_temp_value_array = texts(month, true);
        String[] r = range(day, false);
        c_day_low_temp = r[0];
        c_day_high_temp = r[1];
        r = range(day, true);
        f_day_low_temp = r[0];
        f_day_high_temp = r[1];
        r = range(month, false);
        c_month_low_temp = r[0];
        c_month_high_temp = r[1];
        r = range(month, true);
        f_month_low_temp = r[0];
        f_month_high_temp = r[1];
        return 0;
    }

    private static double scale(double celsius, boolean fahrenheit) {
        return fahrenheit ? new TemperatureConverter(celsius, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit() : celsius;
    }

    private static String[] texts(ArrayList<Double> samples, boolean fahrenheit) {
        String[] out = new String[samples.size()];
        for (int i = 0; i < out.length; i++) out[i] = String.format(Locale.US, "%.1f", scale(samples.get(i), fahrenheit));
        return out;
    }

    /** The lowest and highest sample, rounded down and up to whole degrees; 0 and 0 for none. */
    private static String[] range(ArrayList<Double> samples, boolean fahrenheit) {
        if (samples.isEmpty()) return new String[]{"0", "0"};
        double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        for (double s : samples) {
            lo = Math.min(lo, scale(s, fahrenheit));
            hi = Math.max(hi, scale(s, fahrenheit));
        }
        return new String[]{String.valueOf((int) Math.floor(lo)), String.valueOf((int) Math.ceil(hi))};
    }
}
