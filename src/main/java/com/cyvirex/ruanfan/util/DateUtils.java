/*
 * Formats and parses times as "yyyy-MM-dd HH:mm:ss" and turns a past moment into a short relative
 * label. Each call builds its own SimpleDateFormat.
 */
package com.cyvirex.ruanfan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getFullDate() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    /**
     * 解析yyyy-MM-dd HH:mm:ss，失败返回null
     */
    public static Date stringToDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 距今的时间：刚刚、x分钟前、x小时前、昨天，更早的显示日期
     */
    public static String toToday(Date date) {
        if (date == null) {
            return "";
        }
        // Integer division truncates, so 59 min 59 s gives 59. A future date gives a negative
        // count and "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        // Midnight today, which separates today from yesterday.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (date.getTime() >= today.getTimeInMillis()) {
            // For example, with now at 10:30 and a date of 08:10 the same day, 140 minutes gives
            // "2小时前".
            return minutes / 60 + "小时前";
        }
        // This runs after the minute check, so at 00:30 a time of 23:50 shows "40分钟前", not "昨天".
        if (date.getTime() >= today.getTimeInMillis() - 24 * 3600 * 1000L) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
