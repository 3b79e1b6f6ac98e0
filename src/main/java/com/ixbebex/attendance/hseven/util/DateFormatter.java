package com.ixbebex.attendance.hseven.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date texts as the app stores and shows them. Stored dates are unpadded, like the ones the
 * screens build from their pickers (year + "-" + month + "-" + day), so the same day always gives
 * the same key. Digits are always ASCII (Locale.US), like those texts.
 */
public final class DateFormatter {
    /**
     * How plan times are stored: the picked date and time joined by a space, e.g. "2024-3-5 8:30".
     */
    private static final String PLAN_PATTERN = "y-M-d H:m";

    private DateFormatter() {
    }

    /**
     * Today as "y-M-d", e.g. "2024-3-5".
     */
    public static String currentDate() {
        return now("y-M-d");
    }

    /**
     * The current time as "HH:mm", e.g. "08:05".
     */
    public static String currentTime() {
        return now("HH:mm");
    }

    /**
     * This month's key, "y-M", e.g. "2024-3". ClockModel.datemouth is written with it.
     */
    public static String currentMonth() {
        return now("y-M");
    }

    /**
     * The same key as currentMonth(); MydkActivity queries ClockModel.datemouth with it.
     */
    public static String getCurrentYearMonth() {
        return currentMonth();
    }

    /**
     * This month's number, 1 to 12.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * The pattern plan times are shown in, e.g. "2024-03-05 08:30".
     */
    public static String getDefaultFormat() {
        return "yyyy-MM-dd HH:mm";
    }

    /**
     * A stored plan time ("y-M-d H:m") shown in pattern. Text that is not a plan time is returned
     * as it is.
     */
    public static String format(String pattern, String text) {
        if (text == null) {
            return "";
        }
        SimpleDateFormat parser = new SimpleDateFormat(PLAN_PATTERN, Locale.US);
        parser.setLenient(false);
        try {
            return new SimpleDateFormat(pattern, Locale.US).format(parser.parse(text.trim()));
        } catch (ParseException e) {
            return text;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(Calendar.getInstance().getTime());
    }
}
