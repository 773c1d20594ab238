package com.android.jsbcmasterapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident identity card number of mainland China: 15 digits (first generation) or 17
 * digits and a check character (0-9 or X), a known province code, a real birth date not in the
 * future, and for 18 characters the check character of the weighted sum (mod 11).
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91};

    /**
     * True for a valid number. An impossible birth date (e.g. 19990230) answers false; the
     * ParseException of the signature is what callers catch around the date check.
     */
    public static boolean IDCardValidate(String idNumber) throws ParseException {
        if (idNumber == null) {
            return false;
        }
        String id = idNumber.trim().toUpperCase(Locale.ROOT);
        String birth;
        if (id.length() == 18 && id.substring(0, 17).matches("\\d{17}") && id.substring(17).matches("[0-9X]")) {
            birth = id.substring(6, 14);
        } else if (id.length() == 15 && id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        if (!isProvince(Integer.parseInt(id.substring(0, 2)))) {
            return false;
        }
        if (!isBirthDate(birth)) {
            return false;
        }
        return id.length() == 15 || id.charAt(17) == checkCode(id.substring(0, 17));
    }

    /** The check character of the first 17 digits. */
    public static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isProvince(int code) {
        for (int province : PROVINCES) {
            if (province == code) {
                return true;
            }
        }
        return false;
    }

    /** yyyyMMdd: a real day (no 0230), from 1900 up to today. */
    private static boolean isBirthDate(String birth) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birth);
        } catch (ParseException e) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) >= 1900 && !date.after(new Date());
    }
}
