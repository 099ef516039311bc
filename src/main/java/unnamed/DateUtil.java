/*
 * Static helpers that format, parse and compare dates with SimpleDateFormat and Calendar in the
 * default time zone and locale. They also turn times into Chinese labels (relative days, weekday
 * and month names, "x minutes ago" strings) and do plain millisecond arithmetic on epoch values.
 * parseDate tries the DatePattern entries in declaration order, and the string-taking formatters
 * and FAR_FUTURE_DATE depend on it. "Same day" has two meanings here: a Calendar-field check, and
 * a millisecond-bucket check in isSameShiftPeriod built on the four-year-cycle constants. The only
 * mutable state is a pair of static server-clock fields, and the server and synced getters fall
 * back to the local clock until setServerTimeMillis is called.
 */
package unnamed;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    /**
     * True only when the two epoch-millisecond values differ by strictly less than 300000 ms (5 ×
     * 60 × 1000), in either order because of Math.abs; a gap of exactly five minutes returns
     * false.
     */
    public static boolean isWithinFiveMinutes(long roomLastStatusUpdate,
            long lastMessageDate) {
        return Math.abs(roomLastStatusUpdate - lastMessageDate) < 1000 * 60 * 5;
    }

    /**
     * Used by both formatDateTime overloads; same text as the public DATE_TIME_PATTERN.
     */
    private static final String DEFAULT_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * 毫秒
     */
    public static final String DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    /** yyyy-MM-dd HH:mm:ss.SSS -> yyyyMMddHHmmssSSS */
    public static final String  COMPACT_TIME_MILLIS_PATTERN  = "yyyyMMddHHmmssSSS";
    /**
     * These pattern strings are shared with the DatePattern entries; the order of those entries,
     * not the order here, decides how parseDate reads a string.
     */
    public static final String CHINESE_DATE_PATTERN = "yyyy年MM月dd日";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String CHINESE_YEAR_MONTH_PATTERN = "yyyy年MM月";
    public static final String URL_DATE_TIME_PATTERN = "yyyy-MM-dd+HH:mm:ss";
    public static final String SHORT_DATE_TIME_PATTERN = "yy-MM-dd HH:mm:ss";
    public static final String DATE_HOUR_PATTERN = "yyyy-MM-dd-HH";
    public static final String SHORT_DATE_MINUTE_PATTERN = "yy-MM-dd HH:mm";
    public static final String DATE_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DOT_DATE_PATTERN = "yyyy.MM.dd";
    public static final String CHINESE_MONTH_DAY_PATTERN = "MM月dd日";
    public static final String MONTH_DAY_PATTERN = "MM-dd";
    public static final String YEAR_MONTH_PATTERN = "yyyy-MM";
    public static final String TIME_PATTERN = "HH:mm";
    /** yyyy-MM-dd -> yyyyMMdd */
    public static final String COMPACT_DATE_PATTERN = "yyyyMMdd";
    public static final String DOT_MONTH_DAY_PATTERN = "M.d";
    /** HH:mm -> HHmm */
    public static final String COMPACT_TIME_NO_SECOND_PATTERN = "HHmm";

    /**
     * Lower bound accepted by countLeapYears, which throws for any earlier year.
     */
    public static final int EPOCH_YEAR = 1970;

    // 闰年从 1972 年开始
    public static final int FIRST_LEAP_YEAR = 1972;

    /**
     * Date at epoch millisecond 0.
     */
    public static final Date EPOCH_DATE = new Date(0);

    /**
     * Holds Long.MAX_VALUE milliseconds, the latest instant a Date can represent.
     */
    public static final Date MAX_DATE = new Date(Long.MAX_VALUE);

    /**
     * Computed once at class load through parseDate, so its value is whatever the first matching
     * DatePattern entry reads from this text in the default time zone; if no entry matched it
     * would be null.
     */
    public static final Date FAR_FUTURE_DATE = DateUtil
            .parseDate("2100-01-01 00:00:00");

    /**
     * Private unit sizes used by the relative-time formatters near the end; each is built from the
     * previous one, so a day is 86400000 ms.
     */
    private static long MILLIS_PER_SECOND = 1000L;
    private static long MILLIS_PER_MINUTE = 60L * MILLIS_PER_SECOND;
    private static long MILLIS_PER_HOUR = 60L * MILLIS_PER_MINUTE;
    private static long MILLIS_PER_DAY = 24L * MILLIS_PER_HOUR;

    // 格式化集合
    public static enum DatePattern {
        /** yy-MM-dd HH:mm:ss -> {@value} */
        Y2_M2_D2_H2_MIN2_S2(SHORT_DATE_TIME_PATTERN),
        /** yyyy-MM-dd HH:mm:ss -> {@value} */
        Y4_M2_D2_H2_MIN2_S2(DATE_TIME_PATTERN),
        /** yy-MM-dd HH:mm -> {@value} */
        Y2_M2_D2_H2_MIN2(SHORT_DATE_MINUTE_PATTERN),
        /** yyyy-MM-dd HH:mm -> {@value} */
        Y4_M2_D2_H2_M2(DATE_MINUTE_PATTERN),
        /** yyyy-MM-dd HH:mm:ss.SSS -> {@value} */
        Y4_M2_D2_H2_MIN2_S2_MS3(DATE_TIME_MILLIS_PATTERN),
        /** yyyy-MM-dd HH:mm:ss.SSS -> yyyyMMddHHmmssSSS */
        Y4M2D2H2MIN2S2MS3(COMPACT_TIME_MILLIS_PATTERN),
        /** yyyy-MM-dd -> yyyyMMdd */
        Y4M2D2(COMPACT_DATE_PATTERN),
        /** yyyy年MM月dd日 -> yyyy年MM月dd日 */
        Y4年M2月D2日(CHINESE_DATE_PATTERN),
        /** yyyy-MM-dd+HH:mm:ss -> {@value} */
        Y4_M2_D2_H2_MIN2_S2_URL(URL_DATE_TIME_PATTERN),
        /** yyyy-MM-dd-HH -> {@value} */
        Y4_M2_D2_H2(DATE_HOUR_PATTERN),
        /** yyyy-MM-dd -> {@value} */
        Y4_M2_D2(DATE_PATTERN),
        /** MM-dd -> {@value} */        
        M2_D2(MONTH_DAY_PATTERN),      
        /** yyyy-MM -> {@value} */
        Y4_M2(YEAR_MONTH_PATTERN),      
        /** HH:mm -> {@value} */
        H2_MIN2(TIME_PATTERN),
        /** M.d -> {@value} */
        M_D(DOT_MONTH_DAY_PATTERN),
        /** HHmm -> {@value} */
        H2MIN2(COMPACT_TIME_NO_SECOND_PATTERN),
        /** yyyy-MM-dd-HH-mm-ss */
        Y4_M2_D2_H2_m2_s2("yyyy-MM-dd-HH-mm-ss");

        /**
         * Pattern string for this entry. parseDate walks the entries top to bottom and keeps the
         * first one that matches a prefix of the input, so inserting or reordering entries changes
         * which pattern parses a given string.
         */
        public final String pattern;

        private DatePattern(String pattern) {
            this.pattern = pattern;
        }

        /**
         * Builds a new SimpleDateFormat on each call with the default locale and time zone, so
         * calls never share formatter state.
         */
        public String format2(Date date) {
            return new SimpleDateFormat(pattern).format(date);
        }
    }

    /**
     * Returns a fresh formatter every time; SimpleDateFormat keeps internal parse and format
     * state, so formatDate never shares one instance between callers.
     */
    private static SimpleDateFormat createFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    public static String formatDate(String pattern, Date date) {
        SimpleDateFormat df = createFormat(pattern);
        return df.format(date);
    }

    /**
     * Formats with the private "yyyy-MM-dd HH:mm:ss" pattern in the default time zone.
     */
    public static String formatDateTime(Date date) {
        return DateUtil.formatDate(DEFAULT_DATE_TIME_PATTERN, date);
    }

    public static String formatDate(String pattern, long timeInMillis) {
        return formatDate(pattern, new Date(timeInMillis));
    }

    public static String formatDateTime(long timeInMillis) {
        return formatDate(DEFAULT_DATE_TIME_PATTERN, new Date(timeInMillis));
    }

    /**
     * 将按秒计数的时间转换为时:分:秒格式
     * 
     * 例如：125 -> 00:02:05
     * 
     * @param duration
     * @return
     */
    public static String formatDuration(int duration) {
        // Splits whole seconds with integer division and zero-pads each part to two digits; hours
        // are not wrapped at 24, so 90000 gives "25:00:00".
        StringBuffer sb = new StringBuffer();
        int hour = duration / 3600;
        sb.append(String.format("%02d:", hour));
        int remainder = duration - hour * 3600;
        int minute = remainder / 60;
        sb.append(String.format("%02d:", minute));
        remainder = remainder - minute * 60;
        sb.append(String.format("%02d", remainder));
        return sb.toString();
    }

    public static Date parseDate(String dateString) {
        // trim() runs first, so a null argument fails here with a NullPointerException before any
        // pattern is tried.
        dateString = dateString.trim();
        SimpleDateFormat df = new SimpleDateFormat();
        Date date = null;
        // One formatter is reused by switching patterns with applyPattern. The ParsePosition
        // overload returns null instead of throwing, and it does not require the whole string to
        // be consumed, so a pattern that matches only a prefix of dateString is accepted.
        for (DatePattern dp : DatePattern.values()) {
            df.applyPattern(dp.pattern);
            date = df.parse(dateString, new ParsePosition(0));
            // The first non-null result is returned at once; null comes back only after every
            // entry has failed.
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    public static Date now() {
        return new Date();
    }

    /**
     * These four checks compare against the clock read at call time and are strict: a date equal
     * to now to the millisecond is neither after nor before.
     */
    public static boolean isAfterNow(Date date) {
        return date.after(new Date());
    }

    public static boolean isAfterNow(Timestamp date) {
        return date.after(new Date());
    }

    public static boolean isBeforeNow(Date date) {
        return date.before(new Date());
    }

    public static boolean isBeforeNow(Timestamp date) {
        return date.before(new Date());
    }

    /**
     * A null date starts from the current time. Calendar.add carries into larger fields and clamps
     * the day of month, so adding one month to January 31 gives the last day of February.
     */
    public static Date addField(Date date, int field, int amount) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        cal.add(field, amount);
        return cal.getTime();
    }

    /**
     * This getter and the three below each read one Calendar field in the default time zone;
     * HOUR_OF_DAY is 0–23.
     */
    public static int getDayOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHourOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MINUTE);
    }

    public static int getSecond(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.SECOND);
    }

    public static Date addDays(Date date, int amount) {
        return DateUtil.addField(date, Calendar.DAY_OF_MONTH, amount);
    }

    public static Date addMonths(Date date, int amount) {
        return DateUtil.addField(date, Calendar.MONTH, amount);
    }

    public static Date addHours(Date date, int amount) {
        return addField(date, Calendar.HOUR_OF_DAY, amount);
    }

    /**
     * amount is an int of milliseconds, so one call can move a date by at most about 24.8 days
     * either way.
     */
    public static Date addMilliseconds(Date date, int amount) {
        return DateUtil.addField(date, Calendar.MILLISECOND, amount);
    }

    /**
     * Both bounds are exclusive: a date equal to s or t returns false.
     */
    public static boolean isBetween(Date date, Date s, Date t) {
        return date.after(s) && date.before(t);
    }

    public static boolean isNowBetween(Date s, Date t) {
        return isBetween(new Date(), s, t);
    }

    /**
     * Always passes true as the fourth argument, so this is the calendar-field comparison and
     * ignoreYear only drops the year check.
     */
    public static boolean isSameDay(Date now, Date date, boolean ignoreYear) {
        return isSameDayFlexible(now, date, ignoreYear, true);
    }

    /**
     * The last flag picks the meaning of "same day". True compares Calendar year, month and day
     * fields; false compares epoch-millisecond buckets in isSameShiftPeriod.
     */
    public static boolean isSameDayFlexible(Date d1, Date d2,
            boolean isIgnoreYear, boolean calendarDayOr24hShift) {
        if (calendarDayOr24hShift) {
            return isSameCalendarDay(d1, d2, isIgnoreYear);
        } else {
            return isSameShiftPeriod(d1, d2, isIgnoreYear);
        }
    }

    private static boolean isSameCalendarDay(Date now, Date date,
            boolean isIgnoreYear) {
        // result starts true and only the year test can clear it before the month and day check.
        // With isIgnoreYear, March 5 of two different years counts as the same day.
        boolean result = true;
        Calendar cal = Calendar.getInstance();

        // One Calendar is reused: the fields of now are copied into locals before setTime(date)
        // overwrites them, so these reads must stay in this order.
        cal.setTime(now);
        int y1 = cal.get(Calendar.YEAR);
        int M1 = cal.get(Calendar.MONTH);
        int d1 = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(date);
        int y2 = cal.get(Calendar.YEAR);
        int M2 = cal.get(Calendar.MONTH);
        int d2 = cal.get(Calendar.DAY_OF_MONTH);

        if (!isIgnoreYear) {
            result = result && y1 == y2;
        }
        return result && M1 == M2 && d1 == d2;
    }

    public static final long SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public static final long MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
    public static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    /** 8 hours */
    public static final long EIGHT_HOURS_MILLIS = TimeUnit.HOURS.toMillis(8);
    /** 16 hours */
    public static final long SIXTEEN_HOURS_MILLIS = TimeUnit.HOURS
            .toMillis(16);

    /** 1day */
    public static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /** 1day */
    public static final long DAY_LENGTH_MILLIS = DAY_MILLIS;
    /** 1week */
    public static final long WEEK_MILLIS = TimeUnit.DAYS.toMillis(7);
    /** 1week */
    public static final long WEEK_LENGTH_MILLIS = WEEK_MILLIS;
    /** 28 days */
    public static final long FOUR_WEEKS_MILLIS = TimeUnit.DAYS.toMillis(28);
    /** 29 days */
    public static final long TWENTY_NINE_DAYS_MILLIS = TimeUnit.DAYS.toMillis(29);
    /** 30 days */
    public static final long THIRTY_DAYS_MILLIS = TimeUnit.DAYS.toMillis(30);
    /** 31 days */
    public static final long THIRTY_ONE_DAYS_MILLIS = TimeUnit.DAYS.toMillis(31);
    /** 365 days */
    public static final long YEAR_MILLIS = TimeUnit.DAYS.toMillis(365);
    /** 366 days */
    public static final long LEAP_YEAR_MILLIS = TimeUnit.DAYS.toMillis(366);
    /** YEAR_MILLIS */
    public static final long YEAR_LENGTH_MILLIS = YEAR_MILLIS;
    /** 2 years */
    public static final long TWO_YEARS_MILLIS = YEAR_LENGTH_MILLIS * 2;
    /** LEAP_YEAR_MILLIS */
    public static final long LEAP_YEAR_LENGTH_MILLIS = LEAP_YEAR_MILLIS;
    /** 3 years, 1 leap year */
    public static final long FOUR_YEAR_CYCLE_MILLIS = YEAR_LENGTH_MILLIS * 3
            + LEAP_YEAR_LENGTH_MILLIS;
    /** 四年周期内闰年 2 月 28 日结束时 */
    public static final long FEBRUARY_END_MILLIS = YEAR_LENGTH_MILLIS * 2
            + THIRTY_ONE_DAYS_MILLIS + FOUR_WEEKS_MILLIS;

    /** 四年周期内闰年 2 月 29 日结束时 */
    public static final long FEBRUARY_END_LEAP_MILLIS = YEAR_LENGTH_MILLIS
            * 2 + THIRTY_ONE_DAYS_MILLIS + TWENTY_NINE_DAYS_MILLIS;

    /**
     * Works on raw epoch milliseconds with no time-zone lookup. With isIgnoreYear, each instant
     * becomes a day index inside a four-year cycle counted from the epoch: two 365-day years, a
     * 366-day year, then a 365-day year, giving FOUR_YEAR_CYCLE_MILLIS of 1461 days.
     * FEBRUARY_END_MILLIS (730 + 31 + 28 = 789 days) and FEBRUARY_END_LEAP_MILLIS (790 days) bound
     * the extra February day of the third year.
     */
    private static boolean isSameShiftPeriod(Date d1, Date d2,
            boolean isIgnoreYear) {
        // 以按日记日 + 每四 3:1 年循环计算
        long millis1 = d1.getTime();
        // With isIgnoreYear, both values are first moved forward by eight hours and then reduced
        // into the cycle.
        long millis2 = d2.getTime();
        if (isIgnoreYear) {
            millis1 = millis1 + EIGHT_HOURS_MILLIS;
            millis2 = millis2 + EIGHT_HOURS_MILLIS;

            // 取四年周期内的偏移
            millis1 = millis1 % FOUR_YEAR_CYCLE_MILLIS;
            // For non-negative input both offsets now lie in [0, 1461 days).
            millis2 = millis2 % FOUR_YEAR_CYCLE_MILLIS;

            // Stays false for the pairings not handled below, where one instant falls inside the
            // extra February day (offsets from 789 up to 790 days) and the other falls outside it.
            boolean sameDayOfFourYearCycle = false;

            // Both before the extra day: taking the offset mod 365 days and dividing by a day
            // gives the 0-based day of year in any of the first three years.
            if (millis1 < FEBRUARY_END_MILLIS) {
                if (millis2 < FEBRUARY_END_MILLIS) {
                    millis1 = (millis1 % YEAR_LENGTH_MILLIS) / DAY_LENGTH_MILLIS;
                    millis2 = (millis2 % YEAR_LENGTH_MILLIS) / DAY_LENGTH_MILLIS;
                    sameDayOfFourYearCycle = millis1 == millis2;
                } else if (millis2 >= FEBRUARY_END_LEAP_MILLIS) {
                    // The second instant is past the extra day, so one day is removed from it
                    // before the mod. Example: offset 10 days (eleventh day of year one) against
                    // offset 1106 days (1096 + 10, eleventh day of year four): 1105 mod 365 = 10,
                    // both give 10 and the result is true.
                    millis1 = (millis1 % YEAR_LENGTH_MILLIS) / DAY_LENGTH_MILLIS;
                    millis2 = ((millis2 - DAY_LENGTH_MILLIS) % YEAR_LENGTH_MILLIS)
                            / DAY_LENGTH_MILLIS;
                    sameDayOfFourYearCycle = millis1 == millis2;
                }
            } else if (millis1 >= FEBRUARY_END_LEAP_MILLIS) {
                // Mirror of the case above with the two instants swapped.
                if (millis2 < FEBRUARY_END_MILLIS) {
                    millis1 = ((millis1 - DAY_LENGTH_MILLIS) % YEAR_LENGTH_MILLIS)
                            / DAY_LENGTH_MILLIS;
                    millis2 = (millis2 % YEAR_LENGTH_MILLIS) / DAY_LENGTH_MILLIS;
                    sameDayOfFourYearCycle = millis1 == millis2;
                } else if (millis2 >= FEBRUARY_END_LEAP_MILLIS) {
                    // Both are past the extra day, so both offsets already include it. Example:
                    // 800 days gives 70, and 1165 days (day 69 of year four) also gives 70.
                    millis1 = (millis1 % YEAR_LENGTH_MILLIS) / DAY_LENGTH_MILLIS;
                    millis2 = (millis2 % YEAR_LENGTH_MILLIS) / DAY_LENGTH_MILLIS;
                    sameDayOfFourYearCycle = millis1 == millis2;
                }
            } else if (millis2 >= FEBRUARY_END_MILLIS) {
                // Both inside the extra February day count as the same day.
                if (millis2 < FEBRUARY_END_LEAP_MILLIS) {
                    sameDayOfFourYearCycle = true;
                }
            }

            return sameDayOfFourYearCycle;
        } else {
            // Without isIgnoreYear, no eight-hour shift is applied and each instant becomes b =
            // millis / 8 hours. Instants match when (b + 1) / 3 is equal. This groups blocks 2–4,
            // 5–7 and so on into 24-hour windows that start 16 hours after each epoch-day
            // boundary. Example: 17 h gives b = 2 and group 1, and 39 h gives b = 4 and group 1,
            // so true; 40 h gives b = 5 and group 2, so false against 17 h.
            return (millis1 / EIGHT_HOURS_MILLIS) == (millis2 / EIGHT_HOURS_MILLIS)
                    || ((millis1 / EIGHT_HOURS_MILLIS) + 1) / 3 == ((millis2 / EIGHT_HOURS_MILLIS) + 1) / 3;
        }
    }

    /**
     * Bucket comparison with the year kept, against the current time.
     */
    public static boolean isSameShiftAsNow(Date date) {
        return isSameDayFlexible(new Date(), date, false, false);
    }

    /**
     * Compares yyyy-MM-dd text in the default time zone, which gives the same answer as
     * isSameDay(d1, d2, false).
     */
    public static boolean isSameDate(Date d1, Date d2) {
        return DateUtil.formatDate(DATE_PATTERN, d1).equals(
                DateUtil.formatDate(DATE_PATTERN, d2));
    }

    /**
     * One Calendar is reused; the year of d1 is read before setTime(d2) replaces it.
     */
    public static boolean isSameYear(Date d1, Date d2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        int y1 = cal.get(Calendar.YEAR);
        cal.setTime(d2);
        int y2 = cal.get(Calendar.YEAR);
        return y1 == y2;
    }

    public static String getRelativeDay(Date date) {
        return getRelativeDay(date, false);
    }

    public static String getRelativeDay(Date date, boolean isIgnoreYear) {
        Calendar cal = Calendar.getInstance();
        // Today is checked first against a fresh Date.
        if (isSameDay(new Date(), date, isIgnoreYear)) {
            return "今天";
        }
        // The Calendar then steps cumulatively from now: −2 days (day before yesterday), +1 to
        // yesterday, +2 to tomorrow, +1 to the day after. Each step uses the calendar-field
        // comparison, so the order of these adds must stay as is.
        cal.add(Calendar.DAY_OF_MONTH, -2);
        if (isSameDay(date, cal.getTime(), isIgnoreYear)) {
            return "前天";
        }
        cal.add(Calendar.DAY_OF_MONTH, 1);
        if (isSameDay(date, cal.getTime(), isIgnoreYear)) {
            return "昨天";
        }
        cal.add(Calendar.DAY_OF_MONTH, 2);
        if (isSameDay(date, cal.getTime(), isIgnoreYear)) {
            return "明天";
        }
        cal.add(Calendar.DAY_OF_MONTH, 1);
        if (isSameDay(date, cal.getTime(), isIgnoreYear)) {
            return "后天";
        }
        // Any other day falls back to MM-dd when the year is ignored, or yyyy-MM-dd otherwise.
        String pattern = isIgnoreYear ? MONTH_DAY_PATTERN : DATE_PATTERN;
        return formatDate(pattern, date);
    }

    public static boolean isLeapYear(int y) {
        // A year must first be a multiple of 4. Up to 1582 every such year is leap; after 1582 a
        // year divisible by 25 (so by 100) must also be divisible by 16 (so by 400). Example: 1900
        // % 16 = 12 gives false, 2000 % 16 = 0 gives true, and 1500 gives true.
        return ((y & 0x00000003) == 0) && ((y <= 1582) ? (y < 1582) : ((y % 25 != 0) || ((y % 16 == 0))));
    }

    public static int getDayOfYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int y = cal.get(Calendar.YEAR);
        int M = cal.get(Calendar.MONTH);
        int c = cal.get(Calendar.DAY_OF_YEAR);
        // Adds one from March onward in common years, so a month and day always map to the same
        // number as if February 29 always existed: March 1 is 61 in both a leap and a common year.
        return (!isLeapYear(y) && M >= Calendar.MARCH) ? c + 1 : c;
    }

    public static int getMonthDayCode(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int M = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, hence the +1. March 5 yields 305, so codes sort in calendar
        // order within a year.
        return (M + 1) * 100 + d;
    }

    public static boolean isSameMonth(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        // Year and month must both match, in the default time zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /**
     * Treats the target as a date that recurs every year, with diff = cp − target. If cp is before
     * the target, it passes when the target is at most endAfterDays ahead; otherwise the target
     * moves back a year and cp must be at most endBeforeDays after it. If cp is on or after the
     * target, it passes within endBeforeDays; otherwise the target moves forward a year and must
     * be at most endAfterDays ahead. cTarget is changed in place by these shifts.
     */
    public static boolean isWithinYearRange(Calendar cp,
            Calendar cTarget, int endBeforeDays, int endAfterDays) {
        long diffMilli = cp.getTimeInMillis() - cTarget.getTimeInMillis();
        // An int day count times a long is computed in long, so large day counts do not overflow.
        long mBeforDays = endBeforeDays * DAY_LENGTH_MILLIS;
        long mAfterDays = endAfterDays * DAY_LENGTH_MILLIS;
        if (diffMilli < 0) {
            if (-diffMilli <= mAfterDays) {
                return true;
            }

            cTarget.add(Calendar.YEAR, -1);
            return cp.getTimeInMillis() - cTarget.getTimeInMillis() <= mBeforDays;
        }

        if (diffMilli <= mBeforDays) {
            return true;
        }

        // Example with 5 days on each side: cp is December 30 and the target is January 2 of the
        // same year. diff is 362 days, so the target moves to the next January 2, 3 days after cp,
        // and the result is true.
        cTarget.add(Calendar.YEAR, 1);
        return cTarget.getTimeInMillis() - cp.getTimeInMillis() <= mAfterDays;
    }

    public static boolean isWithinDayRange(Calendar cp, int targetMonth,
            int targetDay, int endBeforeDays, int endAfterDays) {
        // The target is built in the current year (Calendar.getInstance starts from now) at local
        // midnight; targetMonth is 1-based and converted to Calendar's 0-based MONTH.
        Calendar cTarget = Calendar.getInstance();
        cTarget.set(Calendar.MONTH, targetMonth - 1);
        cTarget.set(Calendar.DAY_OF_MONTH, targetDay);
        cTarget.set(Calendar.HOUR_OF_DAY, 0);
        cTarget.set(Calendar.MINUTE, 0);
        cTarget.set(Calendar.SECOND, 0);
        cTarget.set(Calendar.MILLISECOND, 0);

        return isWithinYearRange(cp, cTarget, endBeforeDays, endAfterDays);
    }

    public static boolean isWithinDateRange(int month, int day,
            int targetMonth, int targetDay, int endBeforeDays, int endAfterDays) {
        // Both dates go into the current year at midnight, so only month and day matter; the wrap
        // around the year end is left to isWithinYearRange.
        Calendar checkDate = Calendar.getInstance();
        checkDate.set(Calendar.MONTH, month - 1);
        checkDate.set(Calendar.DAY_OF_MONTH, day);
        checkDate.set(Calendar.HOUR_OF_DAY, 0);
        checkDate.set(Calendar.MINUTE, 0);
        checkDate.set(Calendar.SECOND, 0);
        checkDate.set(Calendar.MILLISECOND, 0);

        Calendar cTarget = Calendar.getInstance();
        cTarget.set(Calendar.MONTH, targetMonth - 1);
        cTarget.set(Calendar.DAY_OF_MONTH, targetDay);
        cTarget.set(Calendar.HOUR_OF_DAY, 0);
        cTarget.set(Calendar.MINUTE, 0);
        cTarget.set(Calendar.SECOND, 0);
        cTarget.set(Calendar.MILLISECOND, 0);

        return isWithinYearRange(checkDate, cTarget, endBeforeDays,
                endAfterDays);
    }

    /**
     * Changes the passed Calendar in place as well as returning its midnight.
     */
    public static Date getDayStart(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static long getTodayStartMillis() {
        // Local midnight of today in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static Date getTodayStart() {
        return new Date(getTodayStartMillis());
    }

    /**
     * Returns the number of leap years past the epoch. This method assumes that
     * any year that is a multiple of 4 is a leap year. Since there is no leap
     * year in 1970, this indicates how many initial Feb 29ths need to be
     * removed.
     *
     * @param year
     */
    public static int countLeapYears(int year) {
        // Years before 1970 are rejected with IllegalArgumentException.
        if (year < EPOCH_YEAR) {
            throw new IllegalArgumentException("year < 1970:" + year);
        }

        // Counts every fourth year from 1972 up to and including year: 1980 gives (1980 − 1972) /
        // 4 + 1 = 3 (1972, 1976, 1980), and 1971 gives 0.
        return year < FIRST_LEAP_YEAR ? 0 : (year - FIRST_LEAP_YEAR) / 4 + 1;
    }

    // 按照规则：能整除 16 的世纪年被作为真的闰年。
    public static boolean isLeapYearSimple(int year) {
        // Same rule as isLeapYear without the 1582 branch. 1500 is leap there but not here,
        // because 1500 % 25 == 0 and 1500 % 16 = 12.
        return ((year & 0x00000003) == 0)
                && ((year % 25 != 0) || ((year % 16 == 0)));
    }

    /**
     * Returns the hour of day in the range (0 - 23) from {@code epochMillis}.
     *
     * @param epochMillis
     */
    public static int getHourOfDay(long epochMillis) {
        // Pure arithmetic from the epoch, so hours count from UTC midnight with no time zone
        // applied. The stated 0–23 range holds for non-negative input, since Java's % keeps the
        // sign of the dividend. Example: 90000000 ms (25 h) gives 1.
        return (int) ((epochMillis % DAY_MILLIS) / HOUR_MILLIS);
    }

    /**
     * Returns the minute of hour in the range (0 - 59) from {@code epochMillis}
     * .
     *
     * @param epochMillis
     */
    public static int getMinuteOfHour(long epochMillis) {
        // Example: 3723000 % 3600000 = 123000, which divided by 60000 gives 2.
        return (int) ((epochMillis % HOUR_MILLIS) / MINUTE_MILLIS);
    }

    /**
     * Returns the second of minute in the range (0 - 59) from
     * {@code epochMillis}.
     *
     * @param epochMillis
     *
     * @see #MINUTE_MILLIS
     * @see #SECOND_MILLIS
     */
    public static int getSecondOfMinute(long epochMillis) {
        // Example: 3723000 % 60000 = 3000, which gives 3.
        return (int) ((epochMillis % MINUTE_MILLIS) / SECOND_MILLIS);
    }

    /**
     * Returns the milli of second in the range (0 - 999) from
     * {@code epochMillis}.
     *
     * @param epochMillis
     *
     * @see #SECOND_MILLIS
     */
    public static int getMillisOfSecond(long epochMillis) {
        // Example: 3723456 gives 456.
        return (int) (epochMillis % SECOND_MILLIS);
    }

    /**
     * Calculates the number of days since epoch from {@code epochMillis}.
     *
     * @param epochMillis
     */
    public static long getDaysSinceEpoch(long epochMillis) {
        // Integer division truncates toward zero, so an instant less than one day before the epoch
        // gives 0, not −1.
        return epochMillis / DAY_MILLIS;
    }

    /**
     * Calculates the number of hours since epoch from {@code epochMillis}.
     *
     * @param epochMillis
     * @return
     */
    public static long getHoursSinceEpoch(long epochMillis) {
        // Truncates the same way; 5400000 ms (90 minutes) gives 1.
        return epochMillis / HOUR_MILLIS;
    }

    /**
     * Calculates the number of minutes since epoch from {@code epochMillis}.
     *
     * @param epochMillis
     * @return
     */
    public static long getMinutesSinceEpoch(long epochMillis) {
        // 5400000 ms gives 90.
        return epochMillis / MINUTE_MILLIS;
    }

    /**
     * Calculates the number of seconds since epoch from
     * {@code epochMillis}.
     *
     * @param epochMillis
     * @return
     */
    public static long getSecondsSinceEpoch(long epochMillis) {
        // 1999 ms gives 1.
        return epochMillis / SECOND_MILLIS;
    }

    /**
     * 当前年是否是闰年.
     *
     * @return
     */
    public static boolean isCurrentYearLeap() {
        // Applies the simple rule to the current year read from the default calendar.
        return isLeapYearSimple(getCurrentYear());
    }

    /**
     * 取得当前年.
     *
     * @return
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        // Year in the default time zone.
        return calendar.get(Calendar.YEAR);
    }

    public static List<Date> getSurroundingDates(Date date, int alterFore,
            int alterLater) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // One slot per day: alterFore before, the date itself, then alterLater after.
        int total = alterFore + alterLater + 1;
        // Arrays.asList over an array gives a fixed-size list: set works, add or remove would
        // throw, and every slot starts null until it is filled below.
        List<Date> results = Arrays.asList(new Date[total]);
        // The caller's Date object itself sits at index alterFore; every other slot gets a new
        // Date from the Calendar.
        results.set(alterFore, date);
        int before = alterFore;
        // Walks backward one day at a time, filling indices alterFore − 1 down to 0.
        while (before > 0) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
            results.set(--before, cal.getTime());
        }
        // cal now sits alterFore days before date, and adding total puts it at date + alterLater +
        // 1, one day past the last slot, so the loop's first −1 lands on that slot. Example:
        // alterFore = 2, alterLater = 1 gives total 4; cal moves from d−2 to d+2, index 3 gets
        // d+1, and the loop stops at total 3.
        cal.add(Calendar.DAY_OF_MONTH, total);
        while (total > alterFore + 1) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
            results.set(--total, cal.getTime());
        }
        return results;
    }

    public static boolean isToday(String date) {
        // The string goes through parseDate's pattern list and is then compared as yyyy-MM-dd text
        // with the current time.
        return isSameDate(DateUtil.parseDate(date), new Date());
    }

    public static int getDayOfWeekIndex(Date date) {
        int dayOfWeek = -1;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Converts Calendar's Sunday-first numbering (Sunday = 1 … Saturday = 7) to a Monday-first
        // index: Monday 0 through Sunday 6.
        switch (dayOfWeek) {
        case Calendar.MONDAY:
            dayOfWeek = 0;
            break;
        case Calendar.TUESDAY:
            dayOfWeek = 1;
            break;
        case Calendar.WEDNESDAY:
            dayOfWeek = 2;
            break;
        case Calendar.THURSDAY:
            dayOfWeek = 3;
            break;
        case Calendar.FRIDAY:
            dayOfWeek = 4;
            break;
        case Calendar.SATURDAY:
            dayOfWeek = 5;
            break;
        case Calendar.SUNDAY:
            dayOfWeek = 6;
            break;
        default:
            dayOfWeek = 0;
            break;
        }
        return dayOfWeek;
    }

    public static Date getWeekStart(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Setting DAY_OF_WEEK moves within the Calendar's current week, whose first day comes from
        // the default locale; the time is then set to 00:00:00.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    public static Date getWeekEnd(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Uses the same week as getWeekStart, then moves to its Saturday.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        // 周六 0 点起 47 小时, 即下一天 23:59:59
        cal.set(Calendar.HOUR_OF_DAY, 47);
        // HOUR_OF_DAY 47 depends on the default lenient Calendar carrying the extra day forward.
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    /**
     * 取得日期的年份
     */
    public static int getYear(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal.get(Calendar.YEAR);
    }

    /**
     * 取得日期的月份
     */
    public static int getMonth(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Calendar months are 0-based, so 1 is added: January returns 1.
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * 得到某日期当月第一天
     */
    public static Date getMonthStart(Date d) {
        // Year and month come from d and are set on a Calendar holding the current time; fields
        // are resolved together only when getTime runs, so the order of the sets does not matter.
        int month = getMonth(d);
        int year = getYear(d);

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * 得到某日期当月最后一秒
     */
    public static Date getMonthEnd(Date d) {
        int month = getMonth(d);
        int year = getYear(d);

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is 1-based, so setting it as the 0-based MONTH selects the following month; day 1
        // at 00:00 with SECOND −1 then rolls back one second. Example: for any day in February,
        // MONTH becomes 2 (March) and the result is the last day of February at 23:59:59. December
        // gives 12, which carries into January of the next year.
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, -1);
        return cal.getTime();
    }

    /**
     * 将按秒计数的时间转换为时:分:秒格式
     * 
     * 例如：125 -> 00:02:05
     * 
     * @param duration
     * @return
     */
    public static String formatDuration(long duration) {
        // Same split as the int overload with long input: 3725 gives "01:02:05".
        int iTime = (int) (duration / 3600);
        duration = duration - iTime * 3600;
        int iMinutes = (int) (duration / 60);
        int iSeconds = (int) (duration - iMinutes * 60);
        return String.format("%02d:%02d:%02d", iTime, iMinutes, iSeconds);
    }

    // 周一 上午 08:00 - 09:00
    public static String formatTimeRange(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);

        String timeRange = "";
        // Only d1 decides the weekday and the period word; d2 supplies only its end hour and
        // minute.
        timeRange += getWeekdayName(c1.get(Calendar.DAY_OF_WEEK)) + " ";

        int hour24 = c1.get(Calendar.HOUR_OF_DAY);
        // Hours 0–5, 6–12, 13–18 and 19–23 each map to one period word; formatWeekdayPeriod and
        // getDayPeriod use the same split.
        if (hour24 >= 0 && hour24 < 6) {
            timeRange += "凌晨";
        } else if (hour24 >= 6 && hour24 < 13) {
            timeRange += "上午";
        } else if (hour24 >= 13 && hour24 < 19) {
            timeRange += "下午";
        } else {
            timeRange += "晚上";
        }
        timeRange += " ";
        timeRange += String.format("%02d", c1.get(Calendar.HOUR_OF_DAY)) + ":"
                + String.format("%02d", c1.get(Calendar.MINUTE)) + " - "
                + String.format("%02d", c2.get(Calendar.HOUR_OF_DAY)) + ":"
                + String.format("%02d", c2.get(Calendar.MINUTE));
        return timeRange;
    }

    public static String formatDateYmd(Date d) {
        // A null date gives ""; fields are padded by hand, with the year padded to four digits,
        // and Calendar.DATE is the day of month.
        if (d == null)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return String.format("%04d", cal.get(Calendar.YEAR)) + "-"
                + String.format("%02d", cal.get(Calendar.MONTH) + 1) + "-"
                + String.format("%02d", cal.get(Calendar.DATE));
    }

    public static String formatMonthDay(Date d) {
        // null gives ""; otherwise zero-padded month and day joined by "-".
        if (d == null)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return String.format("%02d", cal.get(Calendar.MONTH) + 1) + "-"
                + String.format("%02d", cal.get(Calendar.DATE));
    }

    public static String formatChineseDateWeekParen(Date d) {
        // Month and day plus the weekday label in parentheses; null gives "".
        if (d == null)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return String.format("%02d", cal.get(Calendar.MONTH) + 1) + "月"
                + String.format("%02d", cal.get(Calendar.DATE)) + "日("
                + getWeekdayName(cal.get(Calendar.DAY_OF_WEEK)) + ")";
    }

    public static String formatChineseDateWeekSpace(Date d) {
        // Same fields as above, with a space before the weekday label instead of parentheses.
        if (d == null)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return String.format("%02d", cal.get(Calendar.MONTH) + 1) + "月"
                + String.format("%02d", cal.get(Calendar.DATE)) + "日 "
                + getWeekdayName(cal.get(Calendar.DAY_OF_WEEK));
    }

    public static String formatChineseDateWeekShort(Date d) {
        // Produces the same text as formatChineseDateWeekSpace.
        if (d == null)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return String.format("%02d", cal.get(Calendar.MONTH) + 1) + "月"
                + String.format("%02d", cal.get(Calendar.DATE)) + "日 "
                + getWeekdayName(cal.get(Calendar.DAY_OF_WEEK));
    }

    public static String formatMonthDotDay(Date d) {
        // Same as formatMonthDay with "." between the parts.
        if (d == null)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return String.format("%02d", cal.get(Calendar.MONTH) + 1) + "."
                + String.format("%02d", cal.get(Calendar.DATE));
    }

    // 08:00-09:00
    public static String formatWeekdayTimeRange(Date d1, Date d2) {
        // Either date null gives ""; only hour and minute of each are shown, so the two dates may
        // fall on different days.
        if (d1 == null || d2 == null)
            return "";
        String timeRange = "";
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);

        timeRange += String.format("%02d", c1.get(Calendar.HOUR_OF_DAY)) + ":"
                + String.format("%02d", c1.get(Calendar.MINUTE)) + "-"
                + String.format("%02d", c2.get(Calendar.HOUR_OF_DAY)) + ":"
                + String.format("%02d", c2.get(Calendar.MINUTE));
        return timeRange;
    }

    // 星期一上午
    public static String formatWeekdayPeriod(Date d) {
        if (d == null)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        String date = "";
        // DAY_OF_WEEK values 1–7 start on Sunday; the default branch leaves the weekday part
        // empty.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
        case 1:
            date += "星期日";
            break;
        case 2:
            date += "星期一";
            break;
        case 3:
            date += "星期二";
            break;
        case 4:
            date += "星期三";
            break;
        case 5:
            date += "星期四";
            break;
        case 6:
            date += "星期五";
            break;
        case 7:
            date += "星期六";
            break;
        default:
            break;
        }
        // Same hour split as formatTimeRange, appended directly after the weekday.
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        if (hourOfDay >= 0 && hourOfDay < 6) {
            date += "凌晨";
        } else if (hourOfDay >= 6 && hourOfDay < 13) {
            date += "上午";
        } else if (hourOfDay >= 13 && hourOfDay < 19) {
            date += "下午";
        } else {
            date += "晚上";
        }
        return date;
    }

    // 凌晨
    public static String getDayPeriod(Date d) {
        if (d == null)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        String date = "";
        // Only the period word, using the same hour boundaries.
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        if (hourOfDay >= 0 && hourOfDay < 6) {
            date += "凌晨";
        } else if (hourOfDay >= 6 && hourOfDay < 13) {
            date += "上午";
        } else if (hourOfDay >= 13 && hourOfDay < 19) {
            date += "下午";
        } else {
            date += "晚上";
        }
        return date;
    }

    /** 格式化时钟 目前规则 : <br>
     * 输入参数 小于0 返回 00:00 <br>
     * 输入参数 小于60 返回 00:秒 <br>
     * 输入参数 小于1小时 返回 分:秒 <br>
     * 输入参数 小于24小时 返回 时:分:秒 <br>
     * 输入参数 大于等于24小时 返回 59:59:59 <br>
     * 
     * @param time
     * @return
     */
    public static String formatClock(long time) {
        // Branches by size. Example: 59 gives "00:59", 125 gives "02:05" (2 min 5 s), 3725 gives
        // "01:02:05", and anything at or above 86400 seconds returns the fixed text.
        if (time < 0) {
            return "00:00";
        }
        if (time < 60) {
            // Values under 10 are padded by string concatenation, which gives the same result as
            // %02d.
            return "00:" + (time > 9 ? time : ("0" + time));
        }
        if (time < 3600) {
            long minute = time / 60;
            long sec = time % 60;
            return (minute > 9 ? minute : ("0" + minute)) + ":" + (sec > 9 ? sec : ("0" + sec));
        }
        if (time < 3600 * 24) {
            long hour = time / 3600;
            long minute = time % 3600 / 60;
            long sec = time % 3600 % 60;
            return (hour > 9 ? hour : ("0" + hour)) + ":" + (minute > 9 ? minute : ("0" + minute)) + ":"
                    + (sec > 9 ? sec : ("0" + sec));
        }
        return "59:59:59";
    }

    /** 时间格式化 比如 格式化为 x天前、x小时前、x分钟前或者 x秒前
     * 
     * @param dateTimeString 可由 parseDate 解析的时间字符串
     * @return 组装后的相对时间, 解析失败时返回原字符串
     */
    public static String formatRelativeTime(String dateTimeString) {
        // TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(dateTimeString)) {
            return "";
        }
        try {
            // When no pattern matches, parseDate returns null and getTime throws; the catch turns
            // that, and any other failure, into the original string.
            Date parse = parseDate(dateTimeString);
            long timestamp = parse.getTime();
            return formatRelativeTime(timestamp);
        } catch (Exception e) {
            return dateTimeString;
        }
    }

    public static String formatRelativeTime(long timestamp) {
        // A timestamp later than the local clock returns "刚刚" at once.
        long timeDiff = System.currentTimeMillis() - timestamp;
        if (timeDiff < 0) {
            return "刚刚";
        }
        // Splits the gap into day, hour, minute and second parts and shows only the largest
        // nonzero one. Example: 90 minutes gives days 0 and hours 1, so "1小时前"; 25 hours gives
        // "1天前".
        long days = timeDiff / MILLIS_PER_DAY;
        long hours = (timeDiff % MILLIS_PER_DAY) / MILLIS_PER_HOUR;
        long minutes = (timeDiff % MILLIS_PER_DAY % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
        long seconds = (timeDiff % MILLIS_PER_DAY % MILLIS_PER_HOUR % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天前");
        } else if (hours > 0) {
            builder.append(hours).append("小时前");
        } else if (minutes > 0) {
            builder.append(minutes).append("分钟前");
        } else {
            // A gap under one second also returns "刚刚".
            if (seconds <= 0) {
                return "刚刚";
            }
            builder.append(seconds).append("秒前");
        }
        return builder.toString();
    }
    
    
    /**
     * 不足1分钟 -> 刚刚
     * 1天以内 -> x小时前 / x分钟前
     * 1天-2天 -> 昨天
     * 2天以上 -> 同年 MM月dd日, 否则 yyyy-MM-dd
     * @param timestamp
     * @return
     */
    public static String formatRelativeDate(long timestamp) {
        long timeDiff = System.currentTimeMillis() - timestamp;
        // Anything under a minute, including future timestamps, returns "刚刚".
        if (timeDiff < MILLIS_PER_MINUTE) {
            return "刚刚";
        }
        long days = timeDiff / MILLIS_PER_DAY;
        long hours = (timeDiff % MILLIS_PER_DAY) / MILLIS_PER_HOUR;
        long minutes = (timeDiff % MILLIS_PER_DAY % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
        long seconds = (timeDiff % MILLIS_PER_DAY % MILLIS_PER_HOUR % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
        // days counts whole 24-hour periods elapsed, not calendar days. 30 hours gives days 1 and
        // "昨天", while 48 hours or more gives a date: MM月dd日 in the current year, yyyy-MM-dd
        // otherwise.
        if (days > 1) {
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(timestamp);
            Calendar today = Calendar.getInstance();
            if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                return DateUtil.formatDate(CHINESE_MONTH_DAY_PATTERN, timestamp);
            } else {
                return DateUtil.formatDate(DATE_PATTERN, timestamp);
            }
        }
        if (days == 1) {
            return "昨天";
        }
        // Under one day, the hour count wins over minutes; a gap of at least a minute but under an
        // hour shows minutes.
        if (hours > 0) {
            return hours + "小时前";
        }
        if (minutes > 0) {
            return (minutes + "分钟前");
        } 
        return "刚刚";
    }

    /**
     * 格式化为 绝对时间或者相对时间<br>
     * 不同年 --> yyyy年MM月dd日 HH:mm<br>
     * 前天之前 --> MM月dd日 HH:mm<br>
     * 前天 --> 前天 HH:mm<br>
     * 昨天 --> 昨天 HH:mm<br>
     * 今天 --> HH:mm, 不足1分钟 --> 刚刚<br>
     * 
     * @param timestamp
     * @return 组装后的时间, 出错时返回 timestamp 的数字文本
     */

    public static String formatRelativeDateTime(long timestamp) {
        try {
            long timeDiff = System.currentTimeMillis() - timestamp;
            // Future timestamps return "刚刚".
            if (timeDiff < 0) {
                return "刚刚";
            }
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(timestamp);
            Calendar today = Calendar.getInstance();
            // Compares calendar years in the default time zone.
            boolean isSameYear = !(date.get(Calendar.YEAR) != today.get(Calendar.YEAR));

            long hours = (timeDiff % MILLIS_PER_DAY) / MILLIS_PER_HOUR;
            long minutes = (timeDiff % MILLIS_PER_DAY % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
            long seconds = (timeDiff % MILLIS_PER_DAY % MILLIS_PER_HOUR % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;

            // Builds three local midnights: today, yesterday and the day before. The checks below
            // run from oldest to newest, so each branch sees only timestamps that no earlier
            // branch caught.
            Calendar todayC = Calendar.getInstance();
            todayC.set(Calendar.HOUR_OF_DAY, 0);
            todayC.set(Calendar.MINUTE, 0);
            todayC.set(Calendar.SECOND, 0);
            todayC.set(Calendar.MILLISECOND, 0);
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            yesterday.set(Calendar.HOUR_OF_DAY, 0);
            yesterday.set(Calendar.MINUTE, 0);
            yesterday.set(Calendar.SECOND, 0);
            yesterday.set(Calendar.MILLISECOND, 0);
            Calendar dayBeforeYesterday = Calendar.getInstance();
            dayBeforeYesterday.add(Calendar.DAY_OF_MONTH, -2);
            dayBeforeYesterday.set(Calendar.HOUR_OF_DAY, 0);
            dayBeforeYesterday.set(Calendar.MINUTE, 0);
            dayBeforeYesterday.set(Calendar.SECOND, 0);
            dayBeforeYesterday.set(Calendar.MILLISECOND, 0);
            StringBuilder builder = new StringBuilder();
            // A different calendar year is checked before any day check, so a timestamp from
            // yesterday across a year boundary gets the full-year form.
            if (!isSameYear) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
                return format.format(date.getTime());
            }
            if (date.before(dayBeforeYesterday)) {
                SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                return format.format(date.getTime());
            }
            if (date.before(yesterday)) {
                SimpleDateFormat format = new SimpleDateFormat("前天 HH:mm", Locale.getDefault());
                return format.format(date.getTime());
            }
            if (date.before(todayC)) {
                SimpleDateFormat format = new SimpleDateFormat("昨天 HH:mm", Locale.getDefault());
                return format.format(date.getTime());
            }
            // Reached only for times since today's midnight. timeDiff is non-negative here, so
            // seconds is never negative and a gap under one minute returns "刚刚". Example: 5
            // minutes ago gives minutes 5 and falls through to HH:mm of the timestamp.
            if (hours <= 0 && minutes <= 0) {
                if (seconds >= 0) {
                    return "刚刚";
                }
                return builder.toString();
            }
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(date.getTime());
        } catch (Exception e) {
            return String.valueOf(timestamp);
        }
    }

    public static String formatSmartDateTime(String dateTimeString) {
        if (TextUtils.isEmpty(dateTimeString)) {
            return "";
        }
        try {
            Date parse = parseDate(dateTimeString);
            long timestamp = parse.getTime();
            long timeDiff = System.currentTimeMillis() - timestamp;
            // Under a minute, including future times, returns "刚刚" before the day lookup, so
            // getRelativeDay's tomorrow labels never reach the branches below.
            if (timeDiff < MILLIS_PER_MINUTE) {
                return "刚刚";
            }

            StringBuilder builder = new StringBuilder();
            // Day labels come from calendar-day comparisons. Today shows HH:mm only; yesterday and
            // the day before put the label directly in front of HH:mm with no space.
            String day = getRelativeDay(parse);
            if (day.equals("今天")) {
                builder.append(formatDate(TIME_PATTERN, parse));
            } else if (day.equals("昨天")) {
                builder.append("昨天").append(formatDate(TIME_PATTERN, parse));
            } else if (day.equals("前天")) {
                builder.append("前天").append(formatDate(TIME_PATTERN, parse));
            } else {
                // Any older day uses the month-day form in the current year and adds the year
                // otherwise, both with the time.
                if (isSameYear(parse, new Date())) {
                    builder.append(formatDate("MM月dd日 HH:mm", parse));
                } else {
                    builder.append(formatDate("yyyy年MM月dd日 HH:mm", parse));
                }
            }
            return builder.toString();
        } catch (Exception e) {
            return dateTimeString;
        }
    }

    public static long getMillisDiff(Calendar cl1, Calendar cl2) {
        // Positive when cl1 is later than cl2.
        return cl1.getTime().getTime() - cl2.getTime().getTime();
    }

    public static String convertDatePattern(String date, String fromPattern,
            String toPattern) {
        // Returns null for null or empty input, for text that fromPattern cannot parse, and for a
        // null parse result.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // One formatter parses with fromPattern and is then switched to toPattern. parse(String)
        // reads from the start and may leave trailing text unread. Example: "05-06" read as
        // "MM-dd" and written as "M.d" gives "5.6".
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(fromPattern);

        Date tmpDate = null;
        try {
            tmpDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        if (tmpDate == null) {
            return null;
        }

        sdf.applyPattern(toPattern);
        return sdf.format(tmpDate);
    }

    public static String formatMinuteSecond(int second) {
        StringBuilder sb = new StringBuilder();
        // Example: 125 gives mm 2 and ss 5, so "02'05''"; minutes are not capped, so 6000 gives
        // "100'00''".
        int ss = second % 60;
        int mm = second / 60;
        if (mm <= 0) {
            sb.append("00");
        } else if (mm < 10) {
            sb.append("0").append(mm);
        } else {
            sb.append(mm);
        }
        sb.append("'");
        if (ss <= 0) {
            sb.append("00");
        } else if (ss < 10) {
            sb.append("0").append(ss);
        } else {
            sb.append(ss);
        }
        sb.append("''");
        return sb.toString();
    }

    /**
     * Static state shared by every caller in the process; 0 in either field is treated as "not
     * set" by the getters.
     */
    private static long serverTimeMillis = 0;
    private static long serverTimeOffsetMillis = 0;

    public static void setServerTimeMillis(long serverTimestamp) {
        // Stores the server time and its offset from the local clock at the moment of the call.
        // Example: server 1000000 while the local clock reads 999000 gives an offset of 1000.
        serverTimeMillis = serverTimestamp;
        serverTimeOffsetMillis = serverTimestamp - System.currentTimeMillis();
    }

    public static long getServerTimeMillis() {
        // Returns the stored value unchanged, that is the server time as of the last set call
        // without the time elapsed since; before any set it uses the local clock.
        if (serverTimeMillis == 0) {
            return System.currentTimeMillis();
        }
        return serverTimeMillis;
    }

    public static long getSyncedTimeMillis() {
        // Local clock plus offset: continuing the example, a local reading of 1005000 gives
        // 1006000. An offset of exactly 0 also takes the local path, with the same result.
        if(serverTimeOffsetMillis == 0 ) {
            return System.currentTimeMillis();
        }
        return System.currentTimeMillis() + serverTimeOffsetMillis;
    }

    public static Date getServerDate() {
        // Any stored value up to eight hours past the epoch, including the unset 0, counts as no
        // server time.
        if (serverTimeMillis <= EIGHT_HOURS_MILLIS) {
            return new Date(System.currentTimeMillis());
        }
        return new Date(serverTimeMillis);
    }

    public static Date getSyncedDate() {
        // No unset check here: while the offset is still 0 this equals the local clock.
        long syncedTimestamp = serverTimeOffsetMillis + System.currentTimeMillis();
        return new Date(syncedTimestamp);
    }

    public static String getWeekdayName(int dayOfWeek) {
        // Keys are Calendar.DAY_OF_WEEK values (Sunday = 1); any other int gives "".
        switch (dayOfWeek) {
        case Calendar.SUNDAY:
            return "周日";
        case Calendar.MONDAY:
            return "周一";
        case Calendar.TUESDAY:
            return "周二";
        case Calendar.WEDNESDAY:
            return "周三";
        case Calendar.THURSDAY:
            return "周四";
        case Calendar.FRIDAY:
            return "周五";
        case Calendar.SATURDAY:
            return "周六";
        default:
            return "";
        }
    }

    public static String getMonthName(int month) {
        // Keys are 0-based Calendar.MONTH values (JANUARY is 0), so getMonth's 1-based result
        // needs 1 subtracted before it is passed in; any other int gives "".
        switch (month) {
        case Calendar.JANUARY:
            return "一月";
        case Calendar.FEBRUARY:
            return "二月";
        case Calendar.MARCH:
            return "三月";
        case Calendar.APRIL:
            return "四月";
        case Calendar.MAY:
            return "五月";
        case Calendar.JUNE:
            return "六月";
        case Calendar.JULY:
            return "七月";
        case Calendar.AUGUST:
            return "八月";
        case Calendar.SEPTEMBER:
            return "九月";
        case Calendar.OCTOBER:
            return "十月";
        case Calendar.NOVEMBER:
            return "十一月";
        case Calendar.DECEMBER:
            return "十二月";
        default:
            return "";
        }
    }
}
