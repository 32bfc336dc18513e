/*
 * Converts between epoch milliseconds and date strings, labels days and parts of the day, and does
 * calendar arithmetic. time2Date and date2Time share one lazily built formatter under the class
 * lock, and several string helpers go through them. Those helpers inherit two rules: an
 * unparseable string becomes 0 ms, and 0 ms formats as an empty string. isToday, isYesterday and
 * isTomorrow use a separate per-thread yyyy-MM-dd formatter, while the between and comparison
 * helpers parse ISO yyyy-MM-dd strings with org.threeten.bp LocalDate. Calendar-based results use
 * the device's default time zone.
 */
package com.solritec.baselib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;

/**
 * 时间转换工具
 */
public class TimeUtils {

    /**
     * One formatter shared by time2Date and date2Time; each call re-applies its own pattern, so
     * the last pattern stays set. Both hold the class lock while they use it.
     */
    private static SimpleDateFormat sDateTimeFormat = null;
    /**
     * One yyyy-MM-dd formatter per thread in Locale.CHINA, created on first use by getDateFormat.
     * The day checks use it, so they need no lock.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    /**
     * The first call builds the formatter with the caller's pattern, and later calls re-apply the
     * pattern to the same object. It is called from the synchronized time2Date and date2Time,
     * which go on to use the formatter while still holding the class lock.
     */
    private static void initDateFormat(String pattern) {
        if (sDateTimeFormat == null)
            synchronized (DateTimeUtils.class) {
                // Checked again inside the lock, so two first callers do not both build a
                // formatter.
                if (sDateTimeFormat == null) {
                    sDateTimeFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                }
            }
        else
            sDateTimeFormat.applyPattern(pattern);
    }

    /**
     * 时间转换工具
     * 参数：  long
     * 参数：  String 格式
     *
     * @return
     */
    public static synchronized String time2Date(long time, String pattern) {
        // 0 stands for no time and gives an empty string, so the epoch instant itself can't be
        // formatted. A failed date2Time result of 0 also ends up as "" here.
        if (time == 0) {
            return "";
        }
        initDateFormat(pattern);
        return sDateTimeFormat.format(new Date(time));
    }

    /**
     * 时间转换工具
     *
     * @return return long
     */
    public static synchronized long date2Time(String sDate, String pattern) {
        // The formatter is lenient by default and parses only as much of sDate as the pattern
        // matches. On a ParseException the result stays 0.
        initDateFormat(pattern);
        Date date = null;
        long lDate = 0;
        try {
            date = sDateTimeFormat.parse(sDate);
            lDate = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lDate;
    }


    /**
     * 根据日期获取星期
     *
     * @return
     */
    public static String getWeek(String pTime) {
        Calendar c = Calendar.getInstance();
        // An unparseable pTime becomes 0, so the weekday of the epoch instant in the default zone
        // is returned instead of an error.
        c.setTimeInMillis(date2Time(pTime, "yyyy-MM-dd"));
        String week = "";
        // Calendar numbers days from 1 for Sunday to 7 for Saturday.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
            default:
                break;
        }
        return week;
    }

    /**
     * 获取当前时间星期
     *
     * @return
     */
    public static String getWeek() {
        Calendar c = Calendar.getInstance();
        String week = "";
        // The current weekday in the default zone, mapped as in getWeek(String).
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
            default:
                break;
        }
        return week;
    }

    /**
     * name：获取下月一号
     */
    public static long getFirstDayOfNextMonth() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        // The month is added before the day is set, so a month-end date can't spill over. On
        // January 31, adding a month gives the last day of February, and setting day 1 then gives
        // February 1. The time of day is kept.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    public static int getMonthDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        // month is 1-based here. Calendar months are 0-based, so this sets day 0 of the following
        // month, which the lenient calendar rolls back to the last day of the month asked for.
        // Example: (2024, 2) sets March 0, which is February 29, 2024, and 29 is returned.
        c.set(year, month, 0); //输入类型为int类型
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getNowMonthDay() {
        Calendar c = Calendar.getInstance();
        // MONTH is 0-based, hence the + 1 to match getMonthDay.
        return getMonthDay(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1));
    }

    public static int getMonth(int add) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, add);
        // Returns the month, 1 to 12, after moving add months from now. In December, add 1 gives
        // 1.
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * name：today long 获取今天
     */
    public static long getTodayLong() {
        return System.currentTimeMillis();
    }

    public static long getTomorrowLong() {
        Date dat = new Date();//获取一个Date对象
        Calendar gc = new GregorianCalendar();
        gc.setTime(dat);
        // The time of day is kept.
        gc.add(Calendar.DATE, 1);//把日期往后增加一天,整数  往后推,负数往前移动
        return gc.getTimeInMillis();
    }

    public static long getTomorrowAfter1Long() {
        Date dat = new Date();//获取一个Date对象
        Calendar gc = new GregorianCalendar();
        gc.setTime(dat);
        gc.add(Calendar.DATE, 2);//把日期往后增加两天
        return gc.getTimeInMillis();
    }

    public static long getTomorrowAfter2Long() {
        Date dat = new Date();//获取一个Date对象
        Calendar gc = new GregorianCalendar();
        gc.setTime(dat);
        gc.add(Calendar.DATE, 3);//把日期往后增加三天
        return gc.getTimeInMillis();
    }

    public static long getTomorrowAfter3Long() {
        Date dat = new Date();//获取一个Date对象
        Calendar gc = new GregorianCalendar();
        gc.setTime(dat);
        gc.add(Calendar.DATE, 4);//把日期往后增加四天
        return gc.getTimeInMillis();
    }

    /**
     * name：calculationDate 计算
     */
    public static String calculationDate(String oldTime, String pattern, int year, int month, int day) {

        GregorianCalendar gc = new GregorianCalendar();
        // An unparseable oldTime becomes the epoch instant, so the offsets are applied from 1970.
        gc.setTime(new Date(date2Time(oldTime, pattern)));
        // Units are added in the order year, month, day, and each add clamps the day to the
        // month's end. "2024-02-29" plus 1 year gives 2025-02-28, and plus 1 day after that gives
        // 2025-03-01.
        gc.add(Calendar.YEAR, year);
        gc.add(Calendar.MONTH, month);
        gc.add(Calendar.DATE, day);
        return time2Date(gc.getTimeInMillis(), pattern);
    }

    /**
     * name：calculationDate 计算
     */

    public static String calculationDate(long oldTime, int year, int month, int day) {

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(new Date(oldTime));
        gc.add(Calendar.YEAR, year);
        gc.add(Calendar.MONTH, month);
        gc.add(Calendar.DATE, day);
        // With oldTime 0 and no offsets the result is "", by time2Date's rule for 0.
        return time2Date(gc.getTimeInMillis(), "yyyy-MM-dd");
    }

    /**
     * name：calculationDate 计算
     */

    public static String calculationDate(String oldTime, int year, int month, int day) {

        GregorianCalendar gc = new GregorianCalendar();
        // Same steps as the pattern version, with the pattern fixed to yyyy-MM-dd.
        gc.setTime(new Date(date2Time(oldTime, "yyyy-MM-dd")));
        gc.add(Calendar.YEAR, year);
        gc.add(Calendar.MONTH, month);
        gc.add(Calendar.DATE, day);
        return time2Date(gc.getTimeInMillis(), "yyyy-MM-dd");
    }

    /**
     * name：calculationDate 计算
     */

    public static String calculationDate(long oldTime, int minute, String pattern) {

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(new Date(oldTime));
        // A negative minute moves back in time.
        gc.add(Calendar.MINUTE, minute);
        return time2Date(gc.getTimeInMillis(), pattern);
    }

    /**
     * name：计算相隔年月日
     */

    public static String betweenDateYMD(String a, String b) {
        // LocalDate.parse needs ISO yyyy-MM-dd and throws DateTimeParseException on anything else,
        // unlike the helpers built on date2Time.
        LocalDate startDate = LocalDate.parse(a);
        LocalDate endDate = LocalDate.parse(b);
        // Period.between counts whole years, then months, then days, and the parts are negative
        // when b is before a. Example: 2020-01-15 to 2023-03-20 gives 3年2月5天.
        Period p = Period.between(startDate, endDate);

        return p.getYears() + "年" + p.getMonths() + "月" + p.getDays() + "天";
    }

    /**
     * name：计算相隔
     */

    public static int betweenDateY(String a, String b) {
        LocalDate startDate = LocalDate.parse(a);
        LocalDate endDate = LocalDate.parse(b);
        Period p = Period.between(startDate, endDate);
        // Only the years part of the period, not a total.
        return p.getYears();
    }


    /**
     * name：计算相隔
     */

    public static int betweenDateM(String a, String b) {
        LocalDate startDate = LocalDate.parse(a);
        LocalDate endDate = LocalDate.parse(b);
        Period p = Period.between(startDate, endDate);
        // Only the months part, never more than 11 in size: 2020-01-15 to 2023-03-20 gives 2, not
        // 38.
        return p.getMonths();
    }


    /**
     * name：计算相隔
     */

    public static int betweenDateD(String a, String b) {
        LocalDate startDate = LocalDate.parse(a);
        LocalDate endDate = LocalDate.parse(b);
        Period p = Period.between(startDate, endDate);

        // Only the days part: for the same dates it gives 5, not the total day count.
        return p.getDays();
    }

    /**
     * name：开始日期大于结束日期 true
     */
    public static boolean endBigStartDate(String a, String b) {
        LocalDate startDate = LocalDate.parse(a);
        LocalDate endDate = LocalDate.parse(b);

        int compareTo = startDate.compareTo(endDate);
        // True only when a is strictly after b; equal dates give false.
        if (compareTo > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * name：开始日期小于结束日期 true
     */
    public static boolean endSmallStartDate(String a, String b) {
        LocalDate startDate = LocalDate.parse(a);
        LocalDate endDate = LocalDate.parse(b);
        int compareTo = startDate.compareTo(endDate);
        // True only when a is strictly before b; equal dates give false.
        if (compareTo < 0) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * name：time2HMS
     * desc: 时分秒
     */
    public static String time2HMS(long leftTime) {

        // Splits a millisecond duration into hours, minutes and seconds, and hours don't wrap at
        // 24. Example: 3,725,000 ms gives 1 h, the 125,000 ms left over give 2 min, and 5 s
        // remain, so the result is "01:02:05".
        long hour = leftTime / 1000 / 60 / 60;
        long minute = (leftTime % (1000 * 60 * 60)) / 1000 / 60;
        long second = (leftTime % (1000 * 60)) / 1000;

        // Each part below 10 gets a leading zero, while 100 hours prints as "100".
        return (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
    }

    /**
     * @描述:返回今天 年月日
     */
    public static String getTodayString() {
        // Goes through the shared formatter, so it waits on the class lock.
        return time2Date(getTodayLong(), "yyyy-MM-dd");
    }

    /**
     * @描述:返回今天 指定格式
     */
    public static String getTodayString(String format) {
        return time2Date(getTodayLong(), format);
    }


    /**
     * desc: 根据小时返回上午、中午、下午，其它时段返回空
     *
     * @param time
     * @return
     */
    public static String getDuringDay(String time, String format) {
        GregorianCalendar gc = new GregorianCalendar();
        // An unparseable time gives the hour of the epoch instant in the default zone.
        gc.setTime(new Date(date2Time(time, format)));
        int hour = gc
                .get(GregorianCalendar.HOUR_OF_DAY);
        int h1 = gc.get(GregorianCalendar.HOUR);
        String end;
        // Hours are on the 24-hour clock. 7 to 10 are morning, 11 to 13 are noon (so 13:59 counts
        // as noon), and 14 to 18 are afternoon (18:59 included). Hours 0 to 6 and 19 to 23 give
        // "".
        if (hour >= 7 && hour < 11) {
            end = "上午";
        } else if (hour >= 11 && hour <= 13) {
            end = "中午";
        } else if (hour >= 14 && hour <= 18) {
            end = "下午";
        } else {
            end = "";
        }
        return end;
    }


    /**
     * desc:  今天 || 昨天 || 明天 || time
     */
    public static String isTodayOrYesterday(String time) {
        String today = "今天";
        String yesterDay = "昨天";
        String tomorrow = "明天";
        // Checked in this order. A string that fails to parse fails all three checks and comes
        // back unchanged.
        if (isToday(time)) {
            return today;
        } else if (isYesterday(time)) {
            return yesterDay;
        } else if (isTomorrow(time)) {
            return tomorrow;
        } else {
            return time;
        }
    }

    /**
     * desc:  是否是今天
     */
    public static boolean isToday(String time) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar otherDay = Calendar.getInstance();
        Date date = null;
        try {
            // Only a leading yyyy-MM-dd is parsed, so text after the date, such as a time, is
            // ignored.
            date = getDateFormat().parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        otherDay.setTime(date);

        // The same day means the same year and the same day of year, both in the default zone. The
        // year is compared first because day-of-year numbers repeat every year.
        int timeDiff = otherDay.get(Calendar.YEAR) - today.get(Calendar.YEAR);

        if (timeDiff == 0) {
            timeDiff = otherDay.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            if (timeDiff == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * desc:  是否是昨天
     */
    public static boolean isYesterday(String time) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        today.add(Calendar.DATE, -1);// yesterday, so the year check also holds on January 1
        Calendar otherDay = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        otherDay.setTime(date);

        // Compared in the same way as isToday, but against yesterday's date.
        int timeDiff = otherDay.get(Calendar.YEAR) - today.get(Calendar.YEAR);

        if (timeDiff == 0) {
            timeDiff = otherDay.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);

            if (timeDiff == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * desc:  是否是明天
     */
    public static boolean isTomorrow(String time) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        today.add(Calendar.DATE, 1);// tomorrow, so the year check also holds on December 31
        Calendar otherDay = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        otherDay.setTime(date);

        // Compared in the same way as isToday, but against tomorrow's date.
        int timeDiff = otherDay.get(Calendar.YEAR) - today.get(Calendar.YEAR);

        if (timeDiff == 0) {
            timeDiff = otherDay.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);

            if (timeDiff == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    public static SimpleDateFormat getDateFormat() {
        // Created lazily for each thread, because SimpleDateFormat keeps parse state and is not
        // thread-safe.
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * name：计算下周一
     */
    public static long getNextMondayTime() {
        Calendar createTime = Calendar.getInstance();
        // Adds the days left until next Monday and keeps the time of day. Sunday adds 1, and
        // Monday adds 7, so the following Monday is returned rather than today.
        switch (createTime.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                //add 1
                createTime.add(Calendar.DATE, 1);
                break;
            case 2:
                createTime.add(Calendar.DATE, 7);
                //add 7
                break;
            case 3:
                createTime.add(Calendar.DATE, 6);
                //add 6
                break;
            case 4:
                createTime.add(Calendar.DATE, 5);
                //add 5
                break;
            case 5:
                createTime.add(Calendar.DATE, 4);
                //add 4
                break;
            case 6:
                createTime.add(Calendar.DATE, 3);
                //add 3
                break;
            case 7:
                createTime.add(Calendar.DATE, 2);
                //add 2
                break;
        }
        return createTime.getTimeInMillis();
    }


    /**
     * name：时间相加（分钟）
     */
    public static String addDateMinut(String day, int minute, String pattern) {
        // Uses its own formatter in the default locale, so no lock is needed. An unparseable day
        // leaves date null, and "" is returned.
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        Date date = null;
        try {
            date = format.parse(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, minute);
            date = calendar.getTime();
            // Example: "2024-01-01 23:50" with 20 minutes and "yyyy-MM-dd HH:mm" gives "2024-01-02
            // 00:10".
            return (format.format(date));
        }
    }


    /**
     * name：计算相隔年数
     */

    public static int betweenDateYear(String a, String b) {
        // Same result as betweenDateY: only the years part.
        LocalDate startDate = LocalDate.parse(a);
        LocalDate endDate = LocalDate.parse(b);
        Period p = Period.between(startDate, endDate);


        return p.getYears();
    }


    public static String getExpireTime(String time) {
        Calendar ca1 = Calendar.getInstance();
        Calendar ca2 = Calendar.getInstance();

        // An unparseable time gives the epoch date in the default zone.
        ca1.setTime(new Date(date2Time(time, "yyyy-MM-dd")));

        // ca2 starts from now, so it keeps the current year and time of day, and only the month
        // and day come from time.
        ca2.set(Calendar.MONTH, ca1.get(Calendar.MONTH));
        ca2.set(Calendar.DAY_OF_MONTH, ca1.get(Calendar.DAY_OF_MONTH));

        //当前时间 Calendar
        if (ca2.getTimeInMillis() < System.currentTimeMillis()) {//到期日期 以当前时间对比
            // If this year's date has already passed, next year's is used. On 2024-06-10,
            // "2019-03-05" gives "2025-03-05" and "2019-09-01" gives "2024-09-01".
            ca2.add(Calendar.YEAR, 1);
        }

        return time2Date(ca2.getTimeInMillis(), "yyyy-MM-dd");
    }


}
