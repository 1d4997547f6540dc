/*
 * Static helpers that format a Unix time given in seconds, read one field of the current local
 * calendar, and turn a Chronometer's displayed text into seconds.
 */
package com.talbetix.jizhilequ.data.util;

import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String getDateTime(long time, String dateFormat) {

        SimpleDateFormat format = new SimpleDateFormat(dateFormat);

        // The input is in seconds while Date takes milliseconds, hence the factor of 1000; the
        // pattern is applied in the default time zone.
        return format.format(new Date(time * 1000L));
    }

    public static int getDate(int field) {
        Calendar calendar = Calendar.getInstance();
        // field is a Calendar field constant such as Calendar.YEAR; the result is that field's
        // current value.
        return calendar.get(field);
    }

    public static long getChronometerSeconds(Chronometer ch) {
        String chTime = ch.getText().toString();
        
        int hour = 0;
        int minute = 0;
        int second = 0;
        int time = 0;

        // Seven characters means H:MM:SS and five means MM:SS; e.g. "1:02:03" gives 3600 + 120 + 3
        // = 3723, and any other length gives 0.
        if (chTime.length() == 7) {
                        
            hour = Integer.parseInt(chTime.split(":")[0]) * 3600;
            minute = Integer.parseInt(chTime.split(":")[1]) * 60;
            second = Integer.parseInt(chTime.split(":")[2]);
        } else if (chTime.length() == 5){

            minute = Integer.parseInt(chTime.split(":")[0]) * 60;
            second = Integer.parseInt(chTime.split(":")[1]);
        }
        else 
           return  0;

        time = hour + minute + second;
        return time;
    }

}
