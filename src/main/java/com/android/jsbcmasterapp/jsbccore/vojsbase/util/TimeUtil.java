/*
 * Date helpers that use the default time zone: isToday checks whether a millisecond timestamp
 * falls within the current day, and getTodayDate returns today's date as a zero-padded yyyy-MM-dd
 * string.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    /**
     * 判断是否是今天
     */
    public static boolean isToday(long second) {
        // The argument is used as milliseconds since the epoch. Today runs from 00:00:00 inclusive
        // to the end of 23:59:59 inclusive, in the default time zone.
        Date date = new Date(second);
        Date dateNow = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The first 10 characters of the formatted current time are its yyyy-MM-dd part, from
        // which the day's start and end strings are built.
        String curDate = simpleDateFormat.format(dateNow).substring(0, 10);
        String begin = curDate + " 00:00:00";
        String end = curDate + " 23:59:59";
        Date beginTime = null;
        Date endTime = null;
        try {
            beginTime = simpleDateFormat.parse(begin);
            endTime = simpleDateFormat.parse(end);
        } catch (ParseException e) {
            Log.e("TimeUtil", "isToday: e.getMessage()");
        }
        // The parsed end time has no milliseconds, so adding 999 moves the end to the last
        // millisecond of 23:59:59.
        return (date.after(beginTime) || date.equals(beginTime)) && date.getTime() <= endTime.getTime() + 999;
    }

    public static String getTodayDate() {
        Calendar cd = Calendar.getInstance();
        int mYear = cd.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added: March comes back as 2 and is printed as 03.
        int mMonth = cd.get(Calendar.MONTH) + 1;
        int mDay = cd.get(Calendar.DAY_OF_MONTH);
        return mYear + "-" + appZero(mMonth) + "-" + appZero(mDay);
    }

    /**
     * Pads values below 10 with one leading zero, so 7 gives "07" and 12 gives "12".
     */
    public static String appZero(int value) {
        String result;
        if (value < 10) {
            result = "0" + value;
        } else {
            result = String.valueOf(value);
        }
        return result;
    }
}
