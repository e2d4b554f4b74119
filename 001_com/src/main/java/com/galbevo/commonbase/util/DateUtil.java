/*
 * Static date helpers built on SimpleDateFormat: formatting with caller patterns, differences in
 * seconds, days or minutes, shifting by days or months, and month-end and leap-year checks on
 * yyyyMMdd strings. Each call creates its own SimpleDateFormat, so no formatter state is shared
 * between calls. Month arithmetic works on the string digits rather than on Calendar.
 * getSixMonthsAgo chains formatting, minusMonths and parsing, and getMonthLastDay relies on
 * isLeapYear, which relies on parseDate.
 */
package com.galbevo.commonbase.util;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {


    /**
     * 将时间格式化成固定样式
     *
     * @param input_date       输入的时间
     * @param input_fomat      输入的格式
     * @param expect_fomat     需要转换后的格式/String return_date 转换后的时间
     */
    public static String convertDateFormat(String input_date,
                                           String input_fomat, String expect_fomat) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(input_fomat);
        SimpleDateFormat sdf2 = new SimpleDateFormat(expect_fomat);
        Date date;
        // A parse failure prints the stack trace and yields an empty string; any other throwable
        // falls through to the empty string at the end.
        try {
            date = sdf1.parse(input_date);
            return sdf2.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        } catch (Throwable e) {
        }
        return "";
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * start, end,格式为 yyyy-MM-dd HH:mm:ss
     *
     * @param start yyyy-MM-dd HH:mm:ss
     * @param end   yyyy-MM-dd HH:mm:ss
     * @return long
     */
    public static long diffSeconds(String start, String end) {
        long diff = 0;
        // Null or empty input, or either string failing to parse, yields 0. Otherwise the result
        // is end minus start in whole seconds, negative when end is earlier; e.g. 10:00:00 to
        // 10:01:30 gives 90.
        if (start != null && !start.equals("") && end != null && !end.equals("")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = format.parse(start);
                d2 = format.parse(end);
            } catch (Exception e) {
                return diff;
            }
            diff = (d2.getTime() - d1.getTime()) / 1000;
        }
        return diff;
    }

    /**
     * 计算n天后的时间
     *
     * @param days 天数
     * @return 日历
     */
    public static Calendar getCalendarAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls into the next or previous year as needed, and a negative
        // count moves back.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar;
    }

    public static String formatDuration(int duration) {
        // Takes milliseconds and renders mm:ss, e.g. 125000 gives 125 seconds, then minute 2 and
        // second 5, so 02:05. Minutes are not capped at 59, and a negative duration gives 00:00
        // because minute stays 0 and second is clamped.
        int second = duration / 1000;

        int minute = 0;

        if (60 <= second) {
            minute = second / 60;
            second = second - 60 * minute;
        }

        if (second < 0) {
            second = 0;
        }

        StringBuilder sb = new StringBuilder();

        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }

        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    public static Date getSixMonthsAgo() {

        Date time = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String format = sdf.format(time);
        Logger.d("=== time %s", format);
        // Going back 5 months and pinning day 01 gives the first day of the month five months
        // earlier, so together with the current month six months are covered; e.g. 20240815
        // becomes 202403, then 20240301. If parsing fails, the current time is returned.
        String sixBeforeStr = minusMonths(format, 5);
        Logger.d("=== sixBeforeStr %s", sixBeforeStr);
        try {
            time = sdf.parse(sixBeforeStr + "01");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Expects yyyyMMdd and keeps the day digits as given. E.g. 20240315 minus 4 months:
     * resultMonth is -1, so it becomes 12 - (4 - 3) = 11 in 2023, giving 20231115.
     */
    public static String monthsBefore(String time, int months) {

        //按照月换算获取时间，可以输入多个月，考虑跨年问题
        String timeStr_mm = time.substring(4, 6);
        String timeStr_yyyy = time.substring(0, 4);
        String timeStr_dd = time.substring(6, 8);

        int month = Integer.parseInt(timeStr_mm);
        int year = Integer.parseInt(timeStr_yyyy);
        int resultMonth = month - months;

        //判断跨年问题
        if (resultMonth <= 0) {
            //计算“换算到上一年”之后剩余的月份，也就是目标月份
            resultMonth = 12 - (months - month);
            //目标月份所在年比给定的年少一年
            year -= 1;
        }
        // Zero-pads single-digit months so the result keeps the fixed-width layout.
        if (resultMonth < 10) {
            return year + "0" + resultMonth + timeStr_dd;
        } else {
            return year + "" + resultMonth + timeStr_dd;
        }

    }

    // 向后推n天
    public static Date addDays(Date date, int n) {
        Date d = new Date();
        // Works in whole seconds, so the input's millisecond part is dropped; n days are added as
        // n * 86400 seconds, with no adjustment for daylight-saving changes.
        d.setTime((date.getTime() / 1000 + n * 24 * 60 * 60) * 1000);
        return d;
    }

    /**
     * @param day yyyyMMdd
     * @return yyyyMMdd
     */
    public static String getMonthLastDay(String day) {

        //拼接格式"yyyyMMdd"
        String endDayStr = day.substring(0, 6);
        String monthStr = day.substring(4, 6);

        int month = Integer.parseInt(monthStr);
        // E.g. 20240215: month 2 falls to the default branch, 2024 is a leap year, so the result
        // is 20240229.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                endDayStr += "31";
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                endDayStr += "30";
                break;
            default:
                boolean leapYear = isLeapYear(day);
                if (leapYear) {
                    endDayStr += "29";
                } else {
                    endDayStr += "28";
                }
        }
        return endDayStr;
    }

    public static Date getDecemberFirst() {
        Date time = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Keeps the current year and sets month and day to 1201, giving midnight on December 1 of
        // this year. If parsing fails, the current time is returned.
        String format = sdf.format(time).substring(0, 4) + "1201";
        try {
            time = sdf.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public static String minusMonths(String time, int months) {

        //按照月换算获取时间，可以输入多个月，考虑跨年问题
        String timeStr_mm = time.substring(4, 6);
        String timeStr_yyyy = time.substring(0, 4);

        int month = Integer.parseInt(timeStr_mm);
        int year = Integer.parseInt(timeStr_yyyy);
        // Same arithmetic as monthsBefore, but the result is yyyyMM with no day; e.g. 20240815
        // minus 5 gives month 3, so 202403.
        int resultMonth = month - months;

        //判断跨年问题
        if (resultMonth <= 0) {
            //计算“换算到上一年”之后剩余的月份，也就是目标月份
            resultMonth = 12 - (months - month);
            //目标月份所在年比给定的年少一年
            year -= 1;
        }
        if (resultMonth < 10) {
            return year + "0" + resultMonth;
        } else {
            return year + "" + resultMonth;
        }
    }


    public static String getToday() {
        Date time = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(time);
    }


    //向前推n天
    public static Date minusDays(Date date, int n) {
        Date d = new Date();
        // Same whole-second arithmetic as addDays, subtracting n * 86400 seconds.
        d.setTime((date.getTime() / 1000 - n * 24 * 60 * 60) * 1000);
        return d;
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatNow(String pattern) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatDateLogged(Date date, String pattern) {
        Logger.d(" === choice date millis: %s", date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static long diffDays(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            Date d1 = format.parse(start);
            Date d2 = format.parse(end);
            // Start minus end, so the result is positive when start is later; e.g. start 20240310
            // and end 20240301 give 9. Integer division drops partial days, and any parse failure
            // returns 0.
            return (d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 计算时间差
     *
     * @param start HH:mm
     * @param end   HH:mm
     */
    public static int diffMinutes(String start, String end) {
        String[] s = start.split(":");
        String[] e = end.split(":");
        // Converts each HH:mm to minutes of the day and returns the absolute difference, so
        // argument order does not matter; e.g. 09:30 and 08:15 give 570 - 495 = 75.
        int diffM = (Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1])) - (Integer.parseInt(e[0]) * 60 + Integer.parseInt(e[1]));
        return Math.abs(diffM);
    }

    public static String formatCurrentTime(String pattern) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static boolean isLeapYear(String time) {

        Date date = parseDate(time, "yyyyMMdd");
        GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
        gc.setTime(date);
        int year = gc.get(Calendar.YEAR);
        // Gregorian rule: divisible by 400 is leap, otherwise divisible by 4 but not by 100; e.g.
        // 2000 and 2024 are leap, 1900 is not.
        if ((year % 400) == 0) {
            return true;
        } else if ((year % 4) == 0) {
            if ((year % 100) == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 将一个字符串转为指定格式的Date对象
     */
    public static Date parseDate(String strDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing when the text does not match
        // the pattern.
        return sdf.parse(strDate, pos);
    }
}
