/*
 * Tests DateUtil's parsing, formatting and day comparison as plain JUnit, without Robolectric.
 * They fix the accepted input patterns, the clock and duration strings, and the Chinese labels for
 * recent times and the days around today. They also cover isSameDayFlexible, which compares
 * calendar days in UTC+8 with or without the year. Tests of relative labels build their inputs
 * from the real current time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void parsesByTheFirstMatchingPattern() {
        // The test expects surrounding spaces in the input to be accepted.
        assertEquals("2024-05-06 07:08:09", DateUtil.formatDateTime(DateUtil.parseDate(" 2024-05-06 07:08:09 ")));
        // a two-digit year is read as one near today
        assertEquals("2024-05-06 07:08:00", DateUtil.formatDateTime(DateUtil.parseDate("24-05-06 07:08")));
        // A date written as year年 month月 day日 parses to midnight of that day.
        assertEquals("2024-05-06 00:00:00", DateUtil.formatDateTime(DateUtil.parseDate("2024年05月06日")));
        // Text that fits no pattern gives null, not an exception.
        assertNull(DateUtil.parseDate("soon"));
        assertEquals("20240506", DateUtil.convertDatePattern("2024-05-06", DateUtil.DATE_PATTERN, "yyyyMMdd"));
    }

    @Test
    public void formatsDurationsAndRecentTimes() {
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", DateUtil.formatDuration(3725));
        assertEquals("00:59", DateUtil.formatClock(59));
        assertEquals("02:05", DateUtil.formatClock(125));
        // Values under an hour come out as minutes and seconds, while a full day comes out as
        // 59:59:59 rather than 24:00:00.
        assertEquals("59:59:59", DateUtil.formatClock(24 * 3600));
        assertEquals("02'05''", DateUtil.formatMinuteSecond(125));
        long now = System.currentTimeMillis();
        // 90 minutes ago reads as one hour ago, so the hours are rounded down.
        assertEquals("1小时前", DateUtil.formatRelativeTime(now - 90 * 60_000L));
        assertEquals("昨天", DateUtil.formatRelativeDate(now - 30 * 3600_000L));
        // under a minute ago is 刚刚, including this very instant
        assertEquals("刚刚", DateUtil.formatRelativeDateTime(now));
        assertEquals("刚刚", DateUtil.formatRelativeDateTime(now - 5_000L));
    }

    @Test
    public void namesTheDaysAroundToday() {
        Date now = new Date();
        // 今天 is today; going outward, 昨天 and 前天 are one and two days back, and 明天 and 后天 one and
        // two days ahead.
        assertEquals("今天", DateUtil.getRelativeDay(now));
        assertEquals("前天", DateUtil.getRelativeDay(DateUtil.addDays(now, -2)));
        assertEquals("昨天", DateUtil.getRelativeDay(DateUtil.addDays(now, -1)));
        assertEquals("明天", DateUtil.getRelativeDay(DateUtil.addDays(now, 1)));
        assertEquals("后天", DateUtil.getRelativeDay(DateUtil.addDays(now, 2)));
        Date old = DateUtil.parseDate("2020-01-09 12:00:00");
        // Further from today the full date is given; passing true drops the year.
        assertEquals("2020-01-09", DateUtil.getRelativeDay(old));
        assertEquals("01-09", DateUtil.getRelativeDay(old, true));
    }

    @Test
    public void comparesDaysInTheFourYearCycleFrom1600Utc() {
        // month and day in UTC+8, whatever the year, with 1972 the cycle's leap year
        assertTrue(sameDayIgnoringYear(at(1972, 2, 29), at(1976, 2, 29)));
        assertTrue(sameDayIgnoringYear(at(1972, 3, 1), at(1970, 3, 1)));
        assertTrue(sameDayIgnoringYear(at(1973, 3, 1), at(2024, 3, 1)));
        assertTrue(sameDayIgnoringYear(at(1972, 2, 28), at(1971, 2, 28)));
        // Month and day must both match: 29 Feb never equals 1 Mar, even against a year without 29
        // Feb.
        assertFalse(sameDayIgnoringYear(at(1972, 2, 29), at(1970, 3, 1)));
        assertFalse(sameDayIgnoringYear(at(1972, 3, 1), at(1973, 2, 28)));
        // with the year, a day runs from 16:00 UTC to 16:00 UTC
        long day = 86_400_000L;
        // Here day + 16 h is 00:00 on 3 Jan 1970 in UTC+8 and 2·day + 15 h is 23:00 that same day,
        // so they match though 23 hours apart.
        assertTrue(DateUtil.isSameDayFlexible(new Date(day + 16 * 3600_000L), new Date(2 * day + 15 * 3600_000L), false, false));
        // One hour apart yet different days: 23:00 on 2 Jan and 00:00 on 3 Jan in UTC+8.
        assertFalse(DateUtil.isSameDayFlexible(new Date(day + 15 * 3600_000L), new Date(day + 16 * 3600_000L), false, false));
        // the shift now runs over a midnight: both its ends are in the same shift as now
        long block = 8 * 3600_000L;
        // Counting 8-hour blocks n from the epoch, blocks 5, 6 and 7 all give (n + 1) / 3 × 3 − 1
        // = 5, so each shift is three blocks starting at 16:00 UTC.
        long shiftStart = ((System.currentTimeMillis() / block + 1) / 3 * 3 - 1) * block;
        assertTrue(DateUtil.isSameShiftAsNow(new Date(shiftStart)));
        // The last millisecond of the shift's third block is still in the same shift.
        assertTrue(DateUtil.isSameShiftAsNow(new Date(shiftStart + 3 * block - 1)));
    }

    @Test
    public void millisDiffSpansMoreThanAMonth() {
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(from.getTimeInMillis() + 30 * 86_400_000L);
        // 30 days is 2,592,000,000 ms, more than an int can hold, so the result must come back as
        // a full long.
        assertEquals(30 * 86_400_000L, DateUtil.getMillisDiff(to, from));
    }

    private static boolean sameDayIgnoringYear(Date d1, Date d2) {
        return DateUtil.isSameDayFlexible(d1, d2, true, false);
    }

    private static Date at(int year, int month, int day) {
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        cal.clear();
        // 10:00 in UTC+8 is 02:00 UTC, far from the 16:00 UTC day boundary, so the date cannot
        // slip to a neighbour.
        cal.set(year, month - 1, day, 10, 0);
        return cal.getTime();
    }
}
