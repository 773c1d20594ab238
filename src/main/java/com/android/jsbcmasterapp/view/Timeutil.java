/*
 * Static helpers that turn timestamps and date strings into display text. They produce relative
 * labels ("now", minutes, hours ago, yesterday), Chinese day words or weekday names, and
 * clock-style durations. Each call builds its own SimpleDateFormat or Calendar, and the default
 * time zone and locale apply except where Locale.US is given.
 */
package com.android.jsbcmasterapp.view;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class Timeutil {
	public static String getTime(long time) {
		// Seconds elapsed; a future time gives a negative value, which the first check turns into
		// "now".
		long l = (System.currentTimeMillis() - time) / 1000;
		if (l <= 60) {
			return Res.getString("comment_time_now");
		}
		if (l > 0) {
			if (l < 60) {
				return l + Res.getString("comment_time_second");
			} else if (l < 60 * 60) {
				return l / 60 + Res.getString("comment_time_minute");
			} else if (l < 60 * 60 * 24) {
				return l / 3600 + Res.getString("comment_time_hour");
			} else if (l < 60 * 60 * 24 * 30) {
				return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
			} else if (l < 60 * 60 * 24 * 30 * 12) {
				return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
			} else {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
			}
		} else {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
		}
	}

	public static String getTime(String timeString) {
		String retime = "";
		// Any exception from calcTimeDiff or formatting yields "".
		try {
			retime = getTime(Utils.calcTimeDiff(timeString, "yyyy-MM-dd HH:mm:ss"));
		} catch (Exception e) {
		}
		return retime;
	}

	public static String stringForTime(long timeMs) {
		// Zero, negative or 24 hours and longer all give "00:00".
		if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
			return "00:00";
		}
		long totalSeconds = timeMs / 1000;
		int seconds = (int) (totalSeconds % 60);
		int minutes = (int) ((totalSeconds / 60) % 60);
		int hours = (int) (totalSeconds / 3600);

		StringBuilder stringBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
		// Example: 3,725,000 ms gives 3725 s, shown as "1:02:05"; 125,000 ms gives "02:05". Hours
		// are not zero-padded.
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	public static String convertTime(String timeString) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateDetail = null;
		try {
			dateDetail = sdf.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable string gives "".
			return "";
		}
		long dateSeconds = dateDetail.getTime() / 1000;
		long nowSeconds = System.currentTimeMillis() / 1000;
		if ((nowSeconds - dateSeconds) < 60) {
			return "刚刚";
		} else if ((nowSeconds - dateSeconds) < 60 * 60 && (nowSeconds - dateSeconds) >= 60) {
			return (nowSeconds - dateSeconds) / 60 + "分钟前";
		} else if ((nowSeconds - dateSeconds) < 60 * 60 * 24 && (nowSeconds - dateSeconds) >= 60 * 60) {
			return (nowSeconds - dateSeconds) / 60 / 60 + "小时前";
		} else if ((nowSeconds - dateSeconds) >= 60 * 60 * 24 && (nowSeconds - dateSeconds) < (60 * 60 * 24 * 2 - (dateSeconds % (60 * 40)))) {
			return "昨天";
		} else {
			return timeString;
		}
	}

	public static String getDay(long time) {
		return new SimpleDateFormat("dd").format(new Date(time));
	}

	public static String getMonthYear(long time) {
		// Locale.US keeps the month abbreviation in English whatever the device locale.
		return new SimpleDateFormat("MMM.yyyy", Locale.US).format(new Date(time));
	}

	public static long changeDate2Stamp(String time, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		long time_stamp = 0;
		try {
			// Any parse failure returns 0.
			time_stamp = formatter.parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time_stamp;

	}

	public static String convertIntTime(String pub_time) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// pub_time is in epoch seconds, hence the multiply by 1000; a non-numeric string throws
		// NumberFormatException.
		long long_time = Long.parseLong(pub_time);
		String date = sdf.format(new Date(long_time * 1000));
		// Fixed offsets of "yyyy-MM-dd HH:mm:ss": month 5-7, day 8-10, hours and minutes 11-16.
		String pre = date.substring(0, 4);
		String month = date.substring(5, 7);
		String day = date.substring(8, 10);
		String time = date.substring(11, 16);
		return month + "月" + day + "日" + " " + time;
	}

	public static String formatDateTime(String datestr) {
		String time = "";
		SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (datestr == null || "".equals(datestr)) {
			return "";
		}

		Date date = null;
		try {
			date = fd.parse(datestr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar current = Calendar.getInstance();

		Calendar today = Calendar.getInstance();

		today.set(Calendar.YEAR, current.get(Calendar.YEAR));
		today.set(Calendar.MONTH, current.get(Calendar.MONTH));
		today.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);

		Calendar yesterday = Calendar.getInstance();

		yesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
		yesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
		// A lenient Calendar rolls day 0 back to the previous month's last day.
		yesterday.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH) - 1);
		yesterday.set(Calendar.HOUR_OF_DAY, 0);
		yesterday.set(Calendar.MINUTE, 0);
		yesterday.set(Calendar.SECOND, 0);

		current.setTime(date);

		if (current.after(today)) {
			time = "今天" + " " + datestr.split(" ")[1];
		} else if (current.before(today) && current.after(yesterday)) {
			time = "昨天" + " " + datestr.split(" ")[1];
		} else {
			// Cuts everything up to the first '-', so "yyyy-MM-dd HH:mm" becomes "MM-dd HH:mm".
			int index = datestr.indexOf("-");
			time = datestr.substring(index + 1, datestr.length());
		}
		return time;
	}

	public static String getDateDetail(String date_str) {
		Calendar expectedCalendar = Calendar.getInstance();

		Calendar realCalendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Both calendars are cut to midnight so the difference counts whole calendar days.
			expectedCalendar.setTime(new Date());
			expectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
			expectedCalendar.set(Calendar.MINUTE, 0);
			expectedCalendar.set(Calendar.SECOND, 0);
			expectedCalendar.set(Calendar.MILLISECOND, 0);

			Date date = sdf.parse(date_str);
			realCalendar.setTime(date);
			realCalendar.set(Calendar.HOUR_OF_DAY, 0);
			realCalendar.set(Calendar.MINUTE, 0);
			realCalendar.set(Calendar.SECOND, 0);
			realCalendar.set(Calendar.MILLISECOND, 0);
		} catch (ParseException e) {
			e.printStackTrace();
			// Unparseable input gives null.
			return null;
		}

		int betweenDays = (int) ((realCalendar.getTimeInMillis() - expectedCalendar.getTimeInMillis()) / (1000 * 3600 * 24));
		return showDateDetail(betweenDays, realCalendar);
	}

	/**
	 * Days -2 to 2 map to day words; any other offset returns the weekday name of cal, using
	 * Calendar's numbering 1 = Sunday to 7 = Saturday.
	 */
	private static String showDateDetail(int betweenDays, Calendar cal) {
		switch (betweenDays) {
		case -2:
			return "前天";
		case -1:
			return "昨天";
		case 0:
			return "今天";
		case 1:
			return "明天";
		case 2:
			return "后天";
		default: {
			int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
			String week = null;
			switch (weekIndex) {
			case 7:
				week = "星期六";
				break;
			case 6:
				week = "星期五";
				break;
			case 5:
				week = "星期四";
				break;
			case 4:
				week = "星期三";
				break;
			case 3:
				week = "星期二";
				break;
			case 2:
				week = "星期一";
				break;
			case 1:
				week = "星期日";
				break;
			}
			return week;
		}
		}
	}

	public static Date String2Date(String source) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateDetail = null;
		try {
			dateDetail = sdf.parse(source);
		} catch (ParseException e) {
			// Returns null on a parse failure.
			e.printStackTrace();
		}
		return dateDetail;
	}

	/**
	 * duration is in seconds, e.g. 3725 gives hour 1, remainder 125, second 5, minute 2, shown as
	 * "01:02:05".
	 */
	public static String ChangeDurationStyle(int duration) {

		int hour = 0;
		int minute = 0;
		int second = 0;

		hour = duration / 3600;
		minute = duration - hour * 3600;
		second = minute - minute / 60 * 60;
		minute = minute / 60;
		if (hour > 0) {
			return format(hour) + ":" + format(minute) + ":" + format(second);
		} else {
			return format(minute) + ":" + format(second);
		}
	}

	/**
	 * Hours fold into minutes, so 3725 s gives "62:05".
	 */
	public static String ChangeDurationAlbumPlayStyle(int duration) {

		int hour = 0;
		int minute = 0;
		int second = 0;

		hour = duration / 3600;
		minute = duration - hour * 3600;
		second = minute - minute / 60 * 60;
		minute = minute / 60;

		return format(minute + hour * 60) + ":" + format(second);

	}

	public static String format(int x) {
		String s = x + "";
		// Any value below 10, including negatives, gets a leading "0".
		if (x < 10)
			s = "0" + s;
		return s;

	}

}
