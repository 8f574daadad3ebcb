package com.prisarel.LandKing.utils;

import android.os.Build;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Chinese lunar date of a day: Gregorian year, sexagenary year, zodiac animal, lunar month and
 * day, and the solar term that begins on that day. The lunar fields come from the platform's
 * ChineseCalendar (API 24 and up; older systems give ""); the solar term is computed from the
 * sun's longitude in China time.
 */
public class LunarDate {
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * Solar terms by the sun's longitude, starting at 0° (春分) in steps of 15°.
     */
    private static final String[] SOLAR_TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑",
            "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒",
            "立春", "雨水", "惊蛰"};

    private final int solarYear;
    private final int solarMonth;
    private final int solarDay;
    private int cycleYear = -1;
    private int lunarMonth = -1;
    private boolean leapMonth;
    private int lunarDay = -1;

    public LunarDate(Calendar calendar) {
        solarYear = calendar.get(Calendar.YEAR);
        solarMonth = calendar.get(Calendar.MONTH) + 1;
        solarDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.icu.util.GregorianCalendar day = new android.icu.util.GregorianCalendar(solarYear, solarMonth - 1, solarDay, 12, 0);
            android.icu.util.ChineseCalendar chinese = new android.icu.util.ChineseCalendar(day.getTime());
            cycleYear = chinese.get(android.icu.util.ChineseCalendar.YEAR) - 1;
            lunarMonth = chinese.get(android.icu.util.ChineseCalendar.MONTH);
            leapMonth = chinese.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
            lunarDay = chinese.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        }
    }

    /**
     * Gregorian year, e.g. "2026".
     */
    public String getYear() {
        return String.valueOf(solarYear);
    }

    /**
     * Sexagenary name of the lunar year, e.g. "丙午".
     */
    public String getChYear() {
        if (cycleYear < 0) return "";
        return GAN[cycleYear % 10] + ZHI[cycleYear % 12];
    }

    /**
     * Zodiac animal of the lunar year, e.g. "马".
     */
    public String getLunarYear() {
        if (cycleYear < 0) return "";
        return ANIMALS[cycleYear % 12];
    }

    /**
     * Lunar month name without "月", e.g. "冬" or "闰六".
     */
    public String getMonth() {
        if (lunarMonth < 0) return "";
        return (leapMonth ? "闰" : "") + MONTHS[lunarMonth];
    }

    /**
     * Lunar day name, e.g. "初一", "十五", "廿七", "三十".
     */
    public String getDay() {
        if (lunarDay < 0) return "";
        if (lunarDay == 10) return "初十";
        if (lunarDay == 20) return "二十";
        if (lunarDay == 30) return "三十";
        return DAY_TENS[lunarDay / 10] + DAY_UNITS[(lunarDay - 1) % 10];
    }

    /**
     * The solar term that begins on this day in China time, "" on any other day.
     */
    public String getSolarTerm() {
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        start.clear();
        start.set(solarYear, solarMonth - 1, solarDay, 0, 0, 0);
        long from = start.getTimeInMillis();
        int before = (int) Math.floor(sunLongitude(from) / 15);
        int after = (int) Math.floor(sunLongitude(from + 24L * 3600 * 1000) / 15);
        if (before == after) {
            return "";
        }
        return SOLAR_TERMS[after % 24];
    }

    /**
     * Apparent longitude of the sun in degrees at the given instant (low-precision formula,
     * accurate to about 0.01°).
     */
    private static double sunLongitude(long millis) {
        double t = (millis / 86400000.0 + 2440587.5 - 2451545.0) / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        lambda %= 360;
        return lambda < 0 ? lambda + 360 : lambda;
    }
}
