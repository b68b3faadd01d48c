/*
 * Formats and parses times with the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone,
 * and turns them into short relative labels.
 */
package com.calnetra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getDate() {
        // A new SimpleDateFormat is created per call because instances are not thread-safe and
        // must not be shared.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 友好时间：刚刚 / N分钟前 / N小时前 / 昨天 / yyyy-MM-dd；无法解析时原样返回
     */
    public static String friendlyTime(String time) {
        if (StrUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // Whole minutes elapsed, truncated; a time in the future gives a negative count and takes
        // the first branch.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            // Hours are truncated, so 90 minutes shows 1 hour ago.
            return minutes / 60 + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Reached only at 24 hours or more, so a time 23 hours back that falls on yesterday's date
        // still shows hours; comparing year together with day of year keeps New Year's Day
        // correct.
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
