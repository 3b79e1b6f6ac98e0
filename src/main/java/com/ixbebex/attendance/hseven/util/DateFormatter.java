/*
 * Builds date strings from the current clock with SimpleDateFormat in Locale.US, and reformats
 * stored plan times. Single-letter patterns give unpadded output, so a month of 3 and a day of 5
 * end in -3-5, while currentTime pads to 09:05.
 */
package com.ixbebex.attendance.hseven.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date texts as the app stores (dates unpadded, like the date picker builds them) and shows them.
 */
public final class DateFormatter {
    private static final String PLAN_PATTERN = "y-M-d H:m";

    private DateFormatter() {
    }

    public static String currentDate() {
        return now("y-M-d");
    }

    public static String currentTime() {
        return now("HH:mm");
    }

    public static String currentMonth() {
        return now("y-M");
    }

    public static String getCurrentYearMonth() {
        return currentMonth();
    }

    /**
     * Calendar.MONTH counts from 0, so 1 is added and January gives 1.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static String getDefaultFormat() {
        return "yyyy-MM-dd HH:mm";
    }

    /** A stored plan time ("y-M-d H:m") in pattern; other text as it is. */
    public static String format(String pattern, String text) {
        if (text == null) {
            return "";
        }
        SimpleDateFormat parser = new SimpleDateFormat(PLAN_PATTERN, Locale.US);
        // Strict parsing means text that isn't a valid "y-M-d H:m" value, such as a month of 13,
        // fails and is returned as given instead of rolling over.
        parser.setLenient(false);
        try {
            return new SimpleDateFormat(pattern, Locale.US).format(parser.parse(text.trim()));
        } catch (ParseException e) {
            return text;
        }
    }

    private static String now(String pattern) {
        // A new formatter is made per call, since a shared SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.US).format(Calendar.getInstance().getTime());
    }
}
