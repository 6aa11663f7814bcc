/*
 * Every parser first strips non-digits and then reads fixed positions, so separators, spaces and
 * letters never matter, only how many digits remain. Too few digits means a fallback: format and
 * formatDate return the input, the parse methods return null, and splitDate uses today.
 */
package app.util;

import java.util.Calendar;

/**
 * Server times are digit strings (yyyyMMdd, yyyyMMddHHmmss) or the same with separators; only the
 * digits are read.
 */
public class DateFormatter {

    private static String digits(String text) {
        // Null becomes "", which has no digits, so every caller takes its too-short path.
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    private static int num(String d, int from, int to) {
        return Integer.parseInt(d.substring(from, to));
    }

    /** yyyyMMdd, comparable as a prefix of a yyyyMMddHHmmss time; the text itself when it holds no date. */
    public static String format(String date) {
        String d = digits(date);
        return d.length() >= 8 ? d.substring(0, 8) : date;
    }

    /** {year, month (0-based), day}, or null without a full date. */
    public static int[] parseDateStr(String date) {
        String d = digits(date);
        // Digits "YYYYMMDD" give {YYYY, MM - 1, DD}, so month digits 12 become 11, matching
        // Calendar's 0-based months and getDateParts.
        return d.length() < 8 ? null : new int[] { num(d, 0, 4), num(d, 4, 6) - 1, num(d, 6, 8) };
    }

    /** As parseDateStr, but today's date when the text holds none. */
    public static int[] splitDate(String date) {
        int[] parts = parseDateStr(date);
        return parts != null ? parts : getDateParts();
    }

    /** {day, hour, minute} of a yyyyMMddHHmm.. time, or null. */
    public static int[] splitTime(String time) {
        String d = digits(time);
        // Positions 6 to 12 hold day, hour and minute; year and month are dropped.
        return d.length() < 12 ? null : new int[] { num(d, 6, 8), num(d, 8, 10), num(d, 10, 12) };
    }

    /** Hour digits of a text like "09:00", or "". */
    public static String extractHour(String text) {
        if (text == null) {
            return "";
        }
        // Only the text before the first colon is read: "9:00" gives "9" with no padding, and
        // "0930" with no colon gives its first two digits, "09".
        String d = digits(text.split(":")[0]);
        return d.length() > 2 ? d.substring(0, 2) : d;
    }

    /** yyyy-MM-dd; the text itself when it holds no date. */
    public static String formatDate(String time) {
        String d = digits(time);
        if (d.length() < 8) {
            // Unlike format, a null input comes back as "" here.
            return time == null ? "" : time;
        }
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
    }

    /** yyyy-MM-dd HH:mm; as formatDate without a time of day. */
    public static String formatTime(String time) {
        String d = digits(time);
        // Passing the digits d to formatDate makes the date part format; texts with 8 to 11 digits
        // get the date alone.
        return d.length() < 12 ? formatDate(time)
                : formatDate(d) + " " + d.substring(8, 10) + ":" + d.substring(10, 12);
    }

    public static String formatDisplayTime(String time) {
        return formatTime(time);
    }

    /** {hour, minute} now. */
    public static int[] currentTime() {
        Calendar c = Calendar.getInstance();
        return new int[] { c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE) };
    }

    public static int[] getTimeParts() {
        return currentTime();
    }

    /** {year, month (0-based), day} today. */
    public static int[] getDateParts() {
        Calendar c = Calendar.getInstance();
        return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) };
    }
}
