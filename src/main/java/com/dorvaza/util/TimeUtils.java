package com.dorvaza.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Format shared by the "now" text and the default of timeStamp2Date.
     */
    private static final String FORMAT_ALL = "yyyy-MM-dd HH:mm:ss";

    /**
     * Current time as whole seconds since the epoch, in decimal text. Sent as the request
     * "timestamp" and hashed into the request sign.
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Current local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getFormateDateAll() {
        return new SimpleDateFormat(FORMAT_ALL, Locale.getDefault()).format(new Date());
    }

    /**
     * The given moment moved ten years ahead, in milliseconds; used as the upper bound of the
     * date picker.
     */
    public static long getTimeInMillis(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.add(Calendar.YEAR, 10);
        return calendar.getTimeInMillis();
    }

    /**
     * Milliseconds to a seconds timestamp text, the form timeStamp2Date reads.
     */
    public static String timeStamp(long millis) {
        return String.valueOf(millis / 1000);
    }

    /**
     * Seconds timestamp text to a local date text in the given format ("yyyy-MM-dd HH:mm:ss" when
     * the format is empty). An empty or non-numeric timestamp gives "".
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (TextUtils.isEmpty(seconds) || "null".equals(seconds)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = FORMAT_ALL;
        }
        long time;
        try {
            time = Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time * 1000));
    }
}
