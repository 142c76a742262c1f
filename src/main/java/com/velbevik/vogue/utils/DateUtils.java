/*
 * Static helpers that turn timestamps into display text and test dates against the current clock.
 * Timestamps arrive as epoch milliseconds or as strings in the yyyyMMddHHmmss pattern that
 * getCurrentTimeString produces, and whole days arrive as yyyyMMdd integers. Each method builds
 * its own SimpleDateFormat and Calendar or Time, so calls share no mutable state beyond the two
 * constants. Words such as year, month, yesterday and the weekday names come from the Context's
 * string resources, so the label methods need a Context.
 */
package com.velbevik.vogue.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.Time;

import com.velbevik.vogue.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Fits in an int (86,400,000); isWithinLastWeek multiplies it by 7 as a long.
     */
    private final static long ONE_DAY_MILLIS = 24 * 3600 * 1000;

    private static final String TAG = DateUtils.class.getSimpleName();

    /**
     * Builds year, month and day joined by localized unit strings, then a space and the time;
     * Calendar.MONTH is zero-based, hence the +1.
     */
    public static String formatCurrentDateTime(Context context) {
        Calendar c = Calendar.getInstance();
        int minutes = c.get(Calendar.MINUTE);
        String minuteStr = "";
        // Pads single-digit minutes, so 5 becomes "05"; the hour stays unpadded, giving 9:05
        // rather than 09:05.
        if (minutes < 10) {
            minuteStr = "0";
            minuteStr += minutes;
        } else {
            minuteStr = "" + minutes;
        }
        return c.get(Calendar.YEAR) + context.getString(R.string.str_year) + (c.get(Calendar.MONTH) + 1)
                + context.getString(R.string.str_month) + c.get(Calendar.DATE) + context.getString(R.string.str_date)
                + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + minuteStr;
    }

    public static boolean isBlank(String s) {
        // Whitespace-only strings count as blank; the null test runs first so length and trim are
        // never called on null.
        return (s == null || s.length() == 0 || s.trim().length() == 0);
    }

    /**
     * Takes a day as a yyyyMMdd integer and returns true when the start of that day lies between
     * seven days ago and now; a future day or any parse failure gives false.
     */
    public static boolean isWithinLastWeek(int d) {
        boolean rst = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Parses to midnight of that day in the default time zone, so the interval counts from
            // the start of the day.
            long dt = format.parse(String.valueOf(d)).getTime();
            long inteval = System.currentTimeMillis() - dt;
            if (inteval < 0 || inteval > (7 * ONE_DAY_MILLIS)) {
                rst = false;
            } else {
                rst = true;
            }
        } catch (Exception e) {
        }
        return rst;
    }

    /**
     * Returns false only when both bounds are nonzero and today's yyyyMMdd value falls inside the
     * inclusive range; a zero bound means no range and gives true.
     */
    public static boolean isOutsideRange(int begin, int end) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        boolean rst = true;
        if (begin != 0 && end != 0) {
            String cur = format.format(new Date(System.currentTimeMillis()));
            int today = 0;
            try {
                // Integer comparison orders days correctly because the digits run year, month,
                // day.
                today = Integer.parseInt(cur);
            } catch (Exception ex) {
                LogUtils.debug(TAG, ex.getMessage());
            }
            // today stays 0 if parsing failed, which keeps the default of true.
            if (today != 0 && today >= begin && today <= end) {
                rst = false;
            }
        }

        return rst;
    }

    /**
     * Parses a yyyyMMddHHmmss string and picks the coarsest bucket the elapsed time exceeds; null
     * input or a parse failure returns null.
     */
    public static String getTimeAgo(Context context, String dateformat) {
        String ago = null;
        if (dateformat != null) {
            Calendar now = Calendar.getInstance();
            Date oldtime = null;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                oldtime = formatter.parse(dateformat);
            } catch (ParseException e) {
                return ago;
            }
            Long nowdt = now.getTime().getTime() - oldtime.getTime();

            // Anything over 365 days gets one fixed label with no count.
            if (nowdt > 365 * 24 * 3600 * 1000f) {
                ago = context.getString(R.string.str_one_year_ago);
            } else if (nowdt > 3600 * 1000 * 24 * 30f) {
                // Months are 30-day blocks, truncated: 45 days gives 1 followed by the months-ago
                // text.
                ago = (int) (nowdt / (24 * 3600 * 1000 * 30f)) + context.getString(R.string.str_months_ago);
            } else if (nowdt > 3600 * 1000 * 24 * 2f) {
                // Only reached past two days; between one and two days the next branch reads as
                // yesterday.
                ago = (int) (nowdt / (24 * 3600 * 1000)) + context.getString(R.string.str_days_ago);
            } else if (nowdt > 3600 * 1000 * 24) {
                ago = context.getString(R.string.str_yesterday);
            } else if (nowdt > 60 * 1000 * 60) {
                ago = (int) (nowdt / (60 * 1000 * 60)) + context.getString(R.string.str_hours_ago);
            } else if (nowdt > 60 * 1000) {
                ago = (int) (nowdt / (60 * 1000)) + context.getString(R.string.str_minutes_ago);
            } else {
                // A minute or less, including a negative interval for a future timestamp, reads as
                // just now.
                ago = context.getString(R.string.str_just_now);
            }
        }
        return ago;
    }

    /**
     * Coarser than getTimeAgo: anything past one day collapses to a single label, and below that
     * it gives hours, minutes or just now.
     */
    public static String getShortTimeAgo(Context context, String dateformat) {
        Calendar now = Calendar.getInstance();
        Date oldtime = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String ago = null;
        try {
            oldtime = formatter.parse(dateformat);
        } catch (ParseException e) {
            return ago;
        }
        Long nowdt = now.getTime().getTime() - oldtime.getTime();

        if (nowdt > 3600 * 1000 * 24) {
            ago = context.getString(R.string.str_long_long_ago);
        } else if (nowdt > 60 * 1000 * 60) {
            ago = (int) (nowdt / (60 * 1000 * 60)) + context.getString(R.string.str_hours_ago);
        } else if (nowdt > 60 * 1000) {
            ago = (int) (nowdt / (60 * 1000)) + context.getString(R.string.str_minutes_ago);
        } else {
            ago = context.getString(R.string.str_just_now);
        }
        return ago;
    }

    /**
     * Produces the yyyyMMddHHmmss string that the parsing methods of this class accept.
     */
    public static String getCurrentTimeString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(new Date());
    }

    /**
     * Age is current year minus birth year, ignoring month and day; ages above 25 are capped, so
     * age 30 gives 25, the age text, then "+".
     */
    public static String getAgeLabel(Context context, int birthYear) {
        String ageLabel;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthYear;
        int tmpAge = age;
        if (age > 25) {
            tmpAge = 25;
            ageLabel = tmpAge + context.getString(R.string.str_age) + "+";
        } else {
            ageLabel = tmpAge + context.getString(R.string.str_age);
        }
        return ageLabel;
    }

    /**
     * Formats epoch milliseconds as H:mm, prefixed by the full date for another year, a relative
     * day word for one or two days apart, nothing for the same day, the weekday name within the
     * same week number, otherwise month and day.
     */
    public static String formatRelativeTime(Context context, long when) {
        String feedTime;

        long feedCreatedAt = when;
        long now = System.currentTimeMillis();

        Time time = new Time();
        time.set(feedCreatedAt);

        int thenYear = time.year;
        // Time.month is zero-based; yearDay is what the day comparisons below use.
        int thenMonth = time.month + 1;
        int thenMonthDay = time.monthDay;
        int thenYearDay = time.yearDay;
        int thenHour = time.hour;
        int thenMinute = time.minute;
        feedTime = thenHour + ":" + thenMinute;
        if (thenMinute < 10) {
            feedTime = thenHour + ":0" + thenMinute;
        }

        Time nowTime = new Time();
        nowTime.set(now);

        int currentYear = nowTime.year;
        int nowYearDay = nowTime.yearDay;

        // Day comparisons run only within one year, so a timestamp late in the previous year takes
        // this full-date branch.
        if (thenYear != currentYear) {
            feedTime = thenYear + context.getString(R.string.str_year) + " " + thenMonth + context.getString(R.string.str_month)
                    + thenMonthDay + context.getString(R.string.str_date) + " " + feedTime;
        } else {
            // The absolute value means a timestamp one or two days ahead also reads as yesterday
            // or the day before yesterday.
            if (Math.abs(nowYearDay - thenYearDay) == 2) {
                feedTime = context.getString(R.string.str_day_before_yesterday) + " " + feedTime;
            } else if (Math.abs(nowYearDay - thenYearDay) == 1) {
                feedTime = context.getString(R.string.str_yesterday) + " " + feedTime;
            } else if (nowYearDay == thenYearDay) {
                // Same day: only the time of day is shown
            } else if (time.getWeekNumber() == nowTime.getWeekNumber()) {
                // The weekday name goes directly before the time, with no separator.
                feedTime = getWeekdayName(when, context) + feedTime;
            } else {
                feedTime = thenMonth + context.getString(R.string.str_month) + thenMonthDay + context.getString(R.string.str_date) + " " + feedTime;
            }
        }

        return feedTime;
    }

    /**
     * Like formatRelativeTime but takes a yyyyMMddHHmmss string, drops the time of day and returns
     * null on a parse failure; other years and same-year days more than two apart show unpadded
     * year-month-day, so month 3 day 7 ends in -3-7.
     */
    public static String formatDisplayDate(Context context, String when) {
        String feedTime;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        long feedCreatedAt = 0;
        try {
            feedCreatedAt = formatter.parse(when).getTime();
        } catch (ParseException e) {
            return null;
        }
        long now = System.currentTimeMillis();

        Time time = new Time();
        time.set(feedCreatedAt);

        int thenYear = time.year;
        int thenMonth = time.month + 1;
        int thenMonthDay = time.monthDay;
        int thenYearDay = time.yearDay;
        int thenHour = time.hour;
        int thenMinute = time.minute;
        feedTime = thenHour + ":" + thenMinute;
        if (thenMinute < 10) {
            feedTime = thenHour + ":0" + thenMinute;
        }

        Time nowTime = new Time();
        nowTime.set(now);

        int currentYear = nowTime.year;
        int nowYearDay = nowTime.yearDay;

        if (thenYear != currentYear) {
            feedTime = thenYear + "-" + thenMonth + "-" + thenMonthDay;
        } else {
            if (Math.abs(nowYearDay - thenYearDay) == 2) {
                feedTime = context.getString(R.string.str_day_before_yesterday) + " ";
            } else if (Math.abs(nowYearDay - thenYearDay) == 1) {
                feedTime = context.getString(R.string.str_yesterday) + " ";
            } else if (nowYearDay == thenYearDay) {
                feedTime = context.getString(R.string.str_today);
            } else {
                feedTime = thenYear + "-" + thenMonth + "-" + thenMonthDay;
            }
        }

        return feedTime;
    }

    /**
     * Turns Calendar.DAY_OF_WEEK (1 for Sunday through 7) into a decimal string, finds its index
     * in the date array and returns the week array entry at that index after the week prefix; with
     * no match the digit itself is kept.
     */
    private static String getWeekdayName(long date, Context context) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(date);
        String weekday = now.get(Calendar.DAY_OF_WEEK) + "";
        String[] date2week = context.getResources().getStringArray(R.array.date);
        String[] chinese = context.getResources().getStringArray(R.array.week);

        if (date2week[0].equals(weekday)) {
            weekday = chinese[0];
        } else if (date2week[1].equals(weekday)) {
            weekday = chinese[1];
        } else if (date2week[2].equals(weekday)) {
            weekday = chinese[2];
        } else if (date2week[3].equals(weekday)) {
            weekday = chinese[3];
        } else if (date2week[4].equals(weekday)) {
            weekday = chinese[4];
        } else if (date2week[5].equals(weekday)) {
            weekday = chinese[5];
        } else if (date2week[6].equals(weekday)) {
            weekday = chinese[6];
        }

        return context.getString(R.string.str_week) + weekday;
    }
}
