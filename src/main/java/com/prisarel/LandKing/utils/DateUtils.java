/*
 * Static helpers that convert between epoch milliseconds, Date objects and date strings, and that
 * compute the edges of the current day, month and year. SimpleDateFormat and Joda-Time DateTime
 * both work in the default time zone, and every "now" comes from the clock at the moment of the
 * call. formatRelativeTime chooses between short Chinese phrases and formatted dates by elapsed
 * time, using currentYear, yearOf and the Joda-based formatMillis(String, long). The percent
 * helpers build display text and share no state with the date code.
 */
package com.prisarel.LandKing.utils;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 日期处理工具类
 */
public class DateUtils {

    /**
     * Parses text in the pattern yyyy年MM月dd日, so the result is midnight of that day.
     */
    public static long parseDateMillis(String dateTime) {
        return parseDateMillis(dateTime, "yyyy年MM月dd日");
    }

    /**
     * A null or empty string yields the current time, and so does a ParseException, so a failed
     * parse looks the same as now to the caller.
     */
    public static long parseDateMillis(String dateTime, String pattern) {
        if (TextUtils.isEmpty(dateTime)) {
            return System.currentTimeMillis();
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            date = new Date();
        }
        return date.getTime();
    }

    /**
     * SimpleDateFormat twin of formatMillis(String, long) below; only the argument order tells the
     * two overloads apart.
     */
    public static String formatMillis(long dateMillis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(dateMillis));
    }

    /**
     * Moves the current date and time of day by days, where negative values go back, then formats
     * the result.
     */
    public static String formatDateAfterDays(int days, String pattern) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        cal.add(GregorianCalendar.DAY_OF_MONTH, days);
        return formatMillis(cal.getTimeInMillis(), pattern);
    }

    /**
     * Minutes and seconds are each padded to two digits. Seconds are cut, not rounded, because
     * secondOri / 1000 is integer division before Math.round sees it: 125500 gives minute 2,
     * secondOri 5500, second 5, so "02:05". Minutes have no cap, so 6000000 prints "100:00".
     */
    public static String formatDuration(long duration) {
        long minute = duration / 60 / 1000; // 取整分钟
        int secondOri = (int) (duration % 60000); // 不足一分钟的毫秒数

        long second = Math.round(secondOri / 1000); // 取整秒钟数

        String result = "";
        if (minute < 10) {
            result += "" + "0";
        }
        result += minute + ":";
        if (second < 10) {
            result += "0";
        }
        result += second;
        return result;
    }

    /**
     * Null gives null. Elapsed time picks the label: over 372 days gives yyyy-MM-dd; over 31 days
     * gives MM-dd in the current year and yyyy-MM-dd otherwise; over one day gives 昨天 for one
     * whole day, 前天 for two, and MM-dd beyond that; over one hour gives N小时前; eleven or more whole
     * minutes gives N分钟前; anything shorter, including a future date, gives 刚刚.
     */
    public static String formatRelativeTime(Date date) {
        if (date == null) {
            return null;
        }

        long millis = System.currentTimeMillis() - date.getTime();
        if (millis > 372 * 24 * 60 * 60 * 1000L) {

            return formatMillis("yyyy-MM-dd", date.getTime());
        }
        if (millis > 31 * 24 * 60 * 60 * 1000L) {
            // The years are compared as Joda text, one for now and one for the date.
            if (currentYear().equals(yearOf(date.getTime()))) {
                return formatMillis("MM-dd", date.getTime());
            } else {
                return formatMillis("yyyy-MM-dd", date.getTime());
            }

        }
        if (millis > 24 * 60 * 60 * 1000L) {
            // Days are truncated: 47 hours ago is one day, so 昨天, and 3 days 5 hours is three
            // days, so MM-dd.
            long days = millis / (24 * 60 * 60 * 1000);
            if (days == 1) {
                return "昨天";
            } else if (days == 2) {
                return "前天";
            } else {
                return formatMillis("MM-dd", date.getTime());
            }
        }
        if (millis > 60 * 60 * 1000L) {
            // Truncated hours: 90 minutes ago gives 1, so "1小时前".
            long hours = millis / (60 * 60 * 1000);
            if (hours > 24) {
                long times = hours % 24;
                if (times == 1) {
                    return "昨天";
                } else if (times == 2) {
                    return "前天";
                } else {
                    return formatMillis("MM-dd", date.getTime());
                }
            } else {
                return hours + "小时前";
            }
        }
        if (millis > 60 * 1000L) {
            long minutes = millis / (60 * 1000);
            if (minutes <= 10) {
                return "刚刚";
            }
            return minutes + "分钟前";
        }
        return "刚刚";
    }

    public static String formatRelativeTime(long date) {
        return formatRelativeTime(new Date(date));
    }

    /**
     * Four decimals plus "%". Below one, DecimalFormat drops the integer digit, so 0.5 becomes
     * ".5000%", and the split restores it as "00.5000%". The span shrinks the two characters
     * before "%" (the last two decimals) to 60% size. If setSpan throws, the string comes back
     * without styling.
     */
    public static SpannableString formatPercentSpan(double percent) {
        String formatString = new DecimalFormat("#.0000").format(percent) + "%";
        // 保证第一个字符为0
        String[] part = formatString.split("\\.");
        if (part.length == 2 && TextUtils.isEmpty(part[0])) {
            formatString = "00." + part[1];
        }
        try {
            SpannableString spanStr = new SpannableString(formatString);
            spanStr.setSpan(new RelativeSizeSpan(.6f), formatString.length() - 3, formatString.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanStr;
        } catch (Exception e) {
            return new SpannableString(formatString);
        }
    }

    /**
     * Rounds in two steps: DecimalFormat keeps one decimal, with a leading 0 below 1, then
     * BigDecimal rounds that text half-up to a whole number. So 2.5 becomes "2.5" and then "3%",
     * and 0.3 becomes "0%".
     */
    public static String formatPercent(double percent) {
        String formatString;
        if (percent < 1) {
            formatString = new DecimalFormat("0.0").format(percent);
        } else {
            formatString = new DecimalFormat("#.0").format(percent);
        }
        BigDecimal db = new BigDecimal(formatString);
        formatString = db.setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "%";
        // 0开头
        String[] part = formatString.split("\\.");
        if (part.length == 2 && TextUtils.isEmpty(part[0])) {
            formatString = "0." + part[1];
        }
        return formatString;
    }

    /**
     * Zeroes the time fields first, then moves day-of-year to its minimum, which gives midnight on
     * 1 January.
     */
    public static long startOfYear() {
        return new DateTime().withHourOfDay(0).withMinuteOfHour(0)
                .withSecondOfMinute(0).withMillisOfSecond(0).dayOfYear()
                .withMinimumValue().getMillis();
    }

    public static long startOfMonth() {
        return new DateTime().withHourOfDay(0).withMinuteOfHour(0)
                .withSecondOfMinute(0).withMillisOfSecond(0).dayOfMonth()
                .withMinimumValue().getMillis();
    }

    /**
     * Starting from now, Joda clamps the day when the target month is shorter, so only year and
     * month matter; a leap-year February yields 29. A month outside 1 to 12 makes Joda throw.
     */
    public static int maxDayOfMonth(int year, int month) {
        DateTime dt = new DateTime(); // 当前时间
        dt = dt.withYear(year).withMonthOfYear(month);
        return dt.dayOfMonth().getMaximumValue(); // 本月份的总天数
    }

    /**
     * The minimum and maximum of millis-of-day are 00:00:00.000 and 23:59:59.999 today.
     */
    public static long startOfDay() {
        return new DateTime().millisOfDay().withMinimumValue().getMillis();
    }

    public static long endOfDay() {
        return new DateTime().millisOfDay().withMaximumValue().getMillis();
    }

    public static long durationMillis(long from, long to) {
        return new Duration(from, to).getMillis();
    }

    /**
     * Last millisecond of 31 December, which also holds in leap years, since day-of-year goes to
     * its maximum.
     */
    public static long endOfYear() {
        return new DateTime().withHourOfDay(23).withMinuteOfHour(59)
                .withSecondOfMinute(59).withMillisOfSecond(999).dayOfYear()
                .withMaximumValue().getMillis();
    }

    /**
     * Negative months go back. The year comes as plain digits.
     */
    @NonNull
    public static String yearOfMonthsAhead(int months) {
        return String.valueOf(new DateTime().plusMonths(months).year().get());
    }

    /**
     * Month number without padding, "3" for March.
     */
    @NonNull
    public static String monthOfYearAhead(int months) {
        return String.valueOf(new DateTime().plusMonths(months).monthOfYear()
                .get());
    }

    public static DateTime dateTimeMonthsAhead(int months) {
        return new DateTime().plusMonths(months);
    }

    @NonNull
    public static String dayOfMonthAhead(int days) {
        return String.valueOf(new DateTime().plusDays(days).dayOfMonth().get());
    }

    /**
     * Null in gives null out. Empty source, a parse failure or a format failure returns source
     * unchanged, so this never throws.
     */
    public static String reformatDate(String source, String inputFormat, String outputFormat) {
        if (TextUtils.isEmpty(source))
            return source;
        try {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(inputFormat);
            DateTime dateTime = dateTimeFormatter.parseDateTime(source);
            return dateTime.toString(outputFormat);
        } catch (Exception e) {
            return source;
        }
    }

    public static long endOfMonth() {
        return new DateTime().withHourOfDay(23).withMinuteOfHour(59)
                .withSecondOfMinute(59).withMillisOfSecond(999).dayOfMonth()
                .withMaximumValue().getMillis();
    }

    public static String formatNow(String pattern) {
        return new DateTime().toString(pattern);
    }

    /**
     * Same as formatMillis(String, long), with the arguments swapped.
     */
    public static String formatMillis2(long millis, String pattern) {
        return new DateTime(millis).toString(pattern);
    }

    public static String currentDayOfWeek() {
        return new DateTime().dayOfWeek().getAsText(Locale.CHINA);
    }

    /**
     * Year text used for the same-year test in formatRelativeTime.
     */
    public static String currentYear() {
        return new DateTime().year().getAsText(Locale.CHINA);
    }

    public static String yearOf(long millis) {
        return new DateTime(millis).year().getAsText(Locale.CHINA);
    }

    /**
     * Months 1 to 9 get a zero: March gives "/ 03月", November gives "/ 11月".
     */
    @NonNull
    public static String monthLabel(long millis) {
        int month = new DateTime(millis).monthOfYear().get();
        if (month <= 9) {
            return String.format("/ 0%s月", month);
        } else {
            return String.format("/ %s月", month);
        }
    }

    public static String dayOfMonthText(long millis) {
        return new DateTime(millis).dayOfMonth().getAsText();
    }

    public static String formatMillis(String pattern, long millis) {
        return new DateTime(millis).toString(pattern);
    }

    /**
     * Whole days from the instant to now, truncated; a future instant gives a negative count.
     */
    public static int daysSince(long millis) {
        return Days.daysBetween(new DateTime(millis), new DateTime()).getDays();
    }

    /**
     * Built from whole days, not hours: 30 hours ago counts as one day and returns 24, and
     * anything under a day returns 0.
     */
    public static int hoursSince(long millis) {
        return Days.daysBetween(new DateTime(millis), new DateTime()).toStandardHours().getHours();
    }

}
