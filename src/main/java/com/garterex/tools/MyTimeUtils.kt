/*
 * Converts between epoch milliseconds, formatted strings and yyyyMMdd integers, and splits
 * durations into zero-padded clock fields. Every pattern-based method builds a new
 * SimpleDateFormat per call, so the device's default locale and time zone apply and no formatter
 * is shared between threads. The day-boundary helpers read the local hour, minute, second and
 * millisecond from a Calendar and then subtract or add them, so getSpecifiedStampByStamp depends
 * on getStartDayMs. The integer-date helpers pack year, month and day as decimal digits, and
 * moveDayInt unpacks them, shifts the date through Calendar and packs it again.
 */
package com.garterex.tools

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object MyTimeUtils {

    /**
     * Parses in the device's default time zone and throws ParseException when timeString does not
     * match format.
     */
    fun parse(timeString:String ,format:String = "yyyy-MM-dd HH:mm:ss"):Long{
        val simpleDateFormat = SimpleDateFormat(format)
        return simpleDateFormat.parse(timeString).time
    }

    fun fullString(time: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time))
    }

    fun customString(pattern: String,time: Long): String {
        return SimpleDateFormat(pattern).format(Date(time))
    }

    fun dayTimeString(time: Long): String {
        return SimpleDateFormat("yyyy-MM-dd").format(Date(time))
    }

    fun timeString(time: Long): String {
        return SimpleDateFormat("HH:mm:ss").format(Date(time))
    }

    /**
     * 转成 mm:ss  (时分秒抹0)
     */
    fun minutesAndSeconds(time: Long): String {
        return SimpleDateFormat("mm:ss").format(Date(time))
    }

    /**
     * Whole hours are dropped and only the remainder is shown, so 3,725,000 ms (1 h 2 min 5 s)
     * gives "02:05".
     */
    fun format_mmss(betweenMs:Long):String{
        var left = betweenMs
        if (left>=3600*1000){
            val count = (left/(3600*1000)).toInt()
            val hoursMs = 3600*1000*count
            left -= hoursMs
        }
        val minutes = (left / (60 * 1000)).toInt()
        val seconds = ((left - minutes * 60 * 1000) / 1000).toInt()
        val sb = StringBuilder()
        if(minutes<10) sb.append("0")
        sb.append(minutes)
        sb.append(":")
        if(seconds<10) sb.append("0")
        sb.append(seconds)
        return sb.toString()
    }

    /**
     * Seconds are truncated, so 5,400,000 ms gives hours 1 and minutes 30, which is "01:30".
     */
    fun format_hhmm(betweenMs:Long):String{

        val hours = (betweenMs / (60 * 60 * 1000)).toInt()
        val minutes = ((betweenMs - hours * 60 * 60 * 1000) / (60 * 1000)).toInt()
        val sb = StringBuilder()
        if(hours<10) sb.append("0")
        sb.append(hours)
        sb.append(":")
        if(minutes<10) sb.append("0")
        sb.append(minutes)
        return sb.toString()
    }

    /**
     * 3,725,000 ms splits into 1 h, 2 min and 5 s and gives "01:02:05", and leftover milliseconds
     * are truncated.
     */
    fun format_HHmmss(betweenMs:Long):String{
        var left = betweenMs
        val hours = (left / (60 * 60 * 1000)).toInt()
        left -= hours * 60 * 60 * 1000
        val minutes = (left / (60 * 1000)).toInt()
        left -= minutes * 60 * 1000
        val seconds = (left/1000).toInt()
        val sb = StringBuilder()
        if(hours<10) sb.append("0")
        sb.append(hours)
        sb.append(":")
        if(minutes<10) sb.append("0")
        sb.append(minutes)
        sb.append(":")
        if(seconds<10) sb.append("0")
        sb.append(seconds)
        return sb.toString()
    }

    /**
     * Adds the clock offset to local midnight of the day that holds stamp, so hour 8 with minutes
     * 30 adds 30,600,000 ms.
     */
    fun getSpecifiedStampByStamp(stamp: Long, hour: Int, minutes: Int = 0, seconds: Int = 0): Long {
        val start = getStartDayMs(stamp)
        val offset = hour * 60 * 60 * 1000 + minutes * 60 * 1000 + seconds * 1000
        return start + offset
    }

    /**
     *  start the dawn of the time stamp of the day, zero o clock and 0 seconds and 0 points.
     */
    fun getStartDayMs(stamp: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = stamp
        // Subtracting the local time-of-day fields from stamp lands on 00:00:00.000 of the same
        // day in the default time zone.
        val startDayMs = stamp - (
                        cal.get(Calendar.HOUR_OF_DAY) * 60 * 60 +
                        cal.get(Calendar.MINUTE) * 60 +
                        cal.get(Calendar.SECOND) ) * 1000 - cal.get(Calendar.MILLISECOND)
        return startDayMs
    }

    /**
     * 获取时间戳在今天内的毫秒数偏移
     */
    fun getTodayOffsetMs(stamp: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = stamp
        // A stamp at 09:30:15.250 local time gives (9*3600 + 30*60 + 15) * 1000 + 250 =
        // 34,215,250.
        val todayOffsetMs = (
                            cal.get(Calendar.HOUR_OF_DAY) * 60 * 60 +
                            cal.get(Calendar.MINUTE) * 60 +
                            cal.get(Calendar.SECOND) ) * 1000 + cal.get(Calendar.MILLISECOND)
        return todayOffsetMs.toLong()
    }

    // 把 Z 换成 UTC 后解析，结果再减去 8 小时
    @Throws(ParseException::class)
    fun transformTimeByZone(dateStr: String?): Long {
        // A null argument, or the text "null", returns 0 without any parsing.
        if (dateStr.toString() == "null") return 0
        val utcDateStr = dateStr!!.replace("Z", " UTC")
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z").parse(utcDateStr).time - (
                8*60*60*1000)
    }

    fun timeToInt(timeMs:Long):Int{
        // Formats the local date of timeMs as an eight-digit yyyyMMdd number.
        return SimpleDateFormat("yyyyMMdd").format(Date(timeMs)).toInt()
    }

    fun simpleDayTimeStringToInt(simpleDayTime:String):Int{
        // Exactly three dash-separated parts are required, and a month or day below 10 gets a
        // leading zero, so parts 5 and 7 become "05" and "07". A part that is not a number throws
        // NumberFormatException from toInt.
        val trimIndent = simpleDayTime.trimIndent()
        val split = trimIndent.split("-")
        if (split.size!=3){
            throw RuntimeException("simpleDayTime:$simpleDayTime 格式错误!")
        }
        val year = split[0].toInt()
        val month = split[1].toInt()
        val day = split[2].toInt()
        val sb = StringBuilder()
        sb.append(year)
        if (month<10)
            sb.append("0")
        sb.append(month)
        if (day<10)
            sb.append("0")
        sb.append(day)
        return sb.toString().toInt()
    }

    fun moveDayInt(dayInt:Int,dayCount:Int):Int{
        val str = dayInt.toString()
        // dayInt must hold a four-digit year followed by a two-digit month and then the day, the
        // layout that timeToInt and simpleDayTimeStringToInt produce.
        val year = str.substring(0,4).toInt()
        val month = str.substring(4,6).toInt()
        val date = str.substring(6).toInt()
        // The calendar keeps the current time of day, and only its date fields are read back.
        // Calendar months are 0-based, hence month - 1.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR,year)
        calendar.set(Calendar.MONTH,month -1)
        calendar.set(Calendar.DATE,date)
        // Adding days rolls over the ends of months and years, and a negative dayCount moves
        // backwards.
        calendar.add(Calendar.DATE,dayCount)
        val yearNext = calendar.get(Calendar.YEAR)
        val monthNext = calendar.get(Calendar.MONTH) + 1
        val dateNext = calendar.get(Calendar.DATE)
        val sb = StringBuilder()
        sb.append(yearNext)
        if (monthNext < 10)
            sb.append("0")
        sb.append(monthNext)
        if (dateNext < 10)
            sb.append("0")
        sb.append(dateNext)
        return sb.toString().toInt()
    }

    fun nextDayInt(dayInt:Int):Int{
        return moveDayInt(dayInt,1)
    }

    fun preDayInt(dayInt:Int):Int{
        return moveDayInt(dayInt,-1)
    }

    /**
     * For example, 1 hour and 30 minutes gives 5,400,000 ms.
     */
    fun getOffsetTimeMs(hour: Int ,minutes: Int):Long{
        return (hour * 60 * 60 * 1000 + minutes * 60 * 1000).toLong()
    }

}
