/*
 * Takes elements 1 and 2 of DateFormatter.splitTime's result as the hour and the minute.
 */
package com.gallabex.client.util;

import app.util.DateFormatter;

public class TimeUtils {

    /** {hour, minute} of a yyyyMMddHHmmss time, or null when it holds none. */
    public static int[] parseHourMinute(String time) {
        int[] parts = DateFormatter.splitTime(time);
        return parts == null ? null : new int[] { parts[1], parts[2] };
    }
}
