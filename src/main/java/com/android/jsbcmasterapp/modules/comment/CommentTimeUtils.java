/*
 * Formats comment times as relative Chinese labels. getTimeValueForNews compares a timestamp
 * string in seconds with the current time. For entries older than a day it falls back to
 * changeTimestamp2Date, which turns a seconds or milliseconds string into a formatted date.
 */
package com.android.jsbcmasterapp.modules.comment;

import com.android.jsbcmasterapp.utils.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentTimeUtils {
    public static String getTimeValueForNews(String timestamp){
        String result;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
        // The parse result is unused; the input must be digits, since Long.parseLong below throws
        // NumberFormatException otherwise.
        try {
            simpleDateFormat.parse(timestamp);
        } catch (ParseException e) {
        }
        long time = Long.parseLong(timestamp);
        long currentTime = System.currentTimeMillis()/1000;
        long seconds = currentTime - time;
        // Thresholds are in seconds: 59 gives "just now", 125 gives 2 minutes ago, 7300 gives 2
        // hours ago, and 86400 or more gives an MM-dd HH:mm date; a future time also counts as
        // "just now".
        if (seconds < 60) {
            result = "刚刚";
        } else if (seconds >= 60 && seconds < 3600) {
            result = seconds / 60 + "分钟前";
        } else if (seconds >= 3600 && seconds < 24 * 60 * 60) {
            result = seconds / 3600 + "小时前";
        } else {
            result = changeTimestamp2Date(timestamp, "MM-dd HH:mm");
        }
        return result;
    }

    public static String changeTimestamp2Date(String time, String dateFormat){
        String result = "";
        if(JsonUtils.checkStringIsNull(time)){
            // Strings shorter than 13 characters are taken as seconds and padded with 000, so
            // 1600000000 becomes 1600000000000 milliseconds; longer ones are used as milliseconds.
            Long timestamp = Long.parseLong(time.length()<13?time+"000":time);
            // Formats with the device's default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            result = sdf.format(new Date(timestamp));
        }
        return result;
    }
}
