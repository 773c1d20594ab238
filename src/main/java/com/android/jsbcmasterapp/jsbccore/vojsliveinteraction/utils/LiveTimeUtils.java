/*
 * Turns timestamps into display text for live posts. Recent Unix-second values get a relative "now
 * / minutes / hours" label, and older ones a formatted date. The second method formats a timestamp
 * given in either seconds or milliseconds. Both methods are static and keep no state.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveTimeUtils {
    
    public static String getTimeValueForNews(String oldDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(Utils.getTimeFormat(1) + " HH:mm:ss");
        String time = "";
        
        try {
            sdf.parse(oldDate);
        } catch (ParseException e) {
        }

        long now = System.currentTimeMillis() / 1000;
        // oldDate must be a decimal count of seconds; anything else makes parseLong throw
        // NumberFormatException out of this method.
        long second = Long.parseLong(oldDate);
        long interval = now - second;
        long hour = interval / 3600;
        long day = hour / 24;
        
        // A timestamp in the future gives a negative interval, so it also reads as "now".
        if (interval < 60) {
            time = Res.getString("comment_time_now");
        } else if (interval < 3600) {
            // Integer division, e.g. an interval of 150 seconds gives 2 followed by the minute
            // suffix, while 7200 seconds reaches the hour branch as 2.
            time = interval / 60 + Res.getString("comment_time_minute");
        } else if (interval < 86400) {
            time = hour + Res.getString("comment_time_hour");
        } else {
            // From one day on, the label becomes an absolute date produced by Utils.
            time = Utils.changeTimestamp2Date(oldDate, 1);
        }
        return time;
    }
    
    public static String changeTimestamp2Date(String timestamp, String dateformat) {
        String time = "";
        // When JsonUtils.checkStringIsNull rejects the value, the method returns the empty string.
        if (JsonUtils.checkStringIsNull(timestamp)) {
            // 产生一个Date对象，getTime()返回从 1970 年 1 月 1 日 00:00:00 GMT 以来此 Date 对象表示的毫秒数
            Long l = Long.parseLong(timestamp.length() < 13 ? timestamp + "000" : timestamp);
            Date date = new Date(l);
            // 使用SimpleDateFormat的format方法将Date转为String
            SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
            time = sdf.format(date);
        }
        return time;
    }
}
