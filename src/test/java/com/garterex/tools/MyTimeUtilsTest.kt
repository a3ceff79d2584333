/*
 * Unit tests of MyTimeUtils: yyyyMMdd day integers and their arithmetic, day-start and offset
 * stamps, string formats and parsing, and duration formatting.
 */
package com.garterex.tools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class MyTimeUtilsTest {
    @Test
    fun dayIntsPadRollOverAndRejectBadStrings() {
        // Unpadded month and day are zero-padded into yyyyMMdd, so 2024-1-5 becomes 20240105.
        assertEquals(20240105, MyTimeUtils.simpleDayTimeStringToInt("2024-1-5"))
        assertEquals(20241231, MyTimeUtils.simpleDayTimeStringToInt("2024-12-31"))
        // A string with no day part throws a RuntimeException, and a non-numeric part throws
        // NumberFormatException.
        assertThrows(RuntimeException::class.java) { MyTimeUtils.simpleDayTimeStringToInt("2024-01") }
        assertThrows(NumberFormatException::class.java) { MyTimeUtils.simpleDayTimeStringToInt("2024-x-01") }
        // Day moves roll over years and months and respect leap years: 2024 has 29 February, 2023
        // ends February on the 28th.
        assertEquals(20240101, MyTimeUtils.nextDayInt(20231231))
        assertEquals(20240229, MyTimeUtils.preDayInt(20240301))
        assertEquals(20230228, MyTimeUtils.moveDayInt(20230301, -1))
        assertEquals(20250105, MyTimeUtils.moveDayInt(20241226, 10))
        // timeToInt keeps only the date, even at 23:59:59.
        assertEquals(20240105, MyTimeUtils.timeToInt(MyTimeUtils.parse("2024-01-05 23:59:59")))
    }

    @Test
    fun dayStartsOffsetsAndZones() {
        val t = MyTimeUtils.parse("2024-03-10 14:25:36")
        val start = MyTimeUtils.getStartDayMs(t + 789)
        assertEquals("2024-03-10 00:00:00", MyTimeUtils.fullString(start))
        assertEquals(t + 789 - start, MyTimeUtils.getTodayOffsetMs(t + 789))
        // The result is the day start plus 8 h 30 min plus 15 s, in milliseconds.
        assertEquals(start + MyTimeUtils.getOffsetTimeMs(8, 30) + 15_000, MyTimeUtils.getSpecifiedStampByStamp(t, 8, 30, 15))
        assertEquals("14:25:36", MyTimeUtils.timeString(t))
        assertEquals("2024-03-10", MyTimeUtils.dayTimeString(t))
        assertEquals(t, MyTimeUtils.parse("10/03/2024 14:25:36", "dd/MM/yyyy HH:mm:ss"))
        // 08:00 UTC less the 8 hours is midnight UTC
        assertEquals(1704067200000L, MyTimeUtils.transformTimeByZone("2024-01-01T08:00:00.000Z"))
        assertEquals(0L, MyTimeUtils.transformTimeByZone(null))
    }

    @Test
    fun durationsFormatDropOrKeepHours() {
        // 3,725,000 ms is 1 h 2 min 5 s. format_mmss drops the hour and prints 02:05, while
        // format_HHmmss keeps it.
        assertEquals("02:05", MyTimeUtils.format_mmss(3_725_000))
        assertEquals("01:30", MyTimeUtils.format_hhmm(5_400_000))
        assertEquals("01:02:05", MyTimeUtils.format_HHmmss(3_725_000))
        // 90,009,999 ms is 25 h and 9.999 s. Hours do not wrap at 24, and the partial second is
        // dropped.
        assertEquals("25:00:09", MyTimeUtils.format_HHmmss(90_009_999))
    }
}
