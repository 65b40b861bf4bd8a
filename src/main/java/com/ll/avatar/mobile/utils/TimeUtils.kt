/*
 * Turns epoch-millisecond timestamps into short relative or absolute labels for display. Both
 * formatters test the date against the current year, then today, then yesterday. They pick a label
 * from localized resource strings or a SimpleDateFormat pattern. They differ only in whether older
 * dates include the time of day. The day, month and year checks compare pattern-formatted strings
 * of the date and of now, so they follow the device's default time zone, and each call reads the
 * clock again.
 */
package com.ll.avatar.mobile.utils

import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * 昨天 / 同一天的
     * 昨天15:48
     */
    fun commentFormatTime(time: Long): String {
        val date = Date()
        date.time = time
        // The year check comes first, so a time late on the last day of last year, viewed early
        // today on the first day of this year, takes the yyyy-MM-dd HH:mm branch, not the
        // yesterday label.
        val isCurrentYears = isSameYear(date)
        var formatString: String
        if (isCurrentYears) {
            val HHmmFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
            formatString = if (isSameDay(date)) {
                // Whole minutes by integer division: 119 seconds ago gives 1, and a timestamp
                // later than now gives a negative value that is shown as just now.
                val mm = minutesAgo(time)
                if (mm < 60) {
                    // 一小时之内
                    if (mm < 1) {
                        MainApplication.app.getString(R.string.display_time_just)
                    } else {
                        String.format(
                            MainApplication.app.getString(R.string.display_time_minutes_ago),
                            mm
                        )
                    }
                } else {
                    // Reached only at 60 minutes or more, so h is at least 1; 5 h 59 min truncates
                    // to 5, and 12 hours or more on the same day falls back to the clock time.
                    val h = hoursAgo(time)
                    if (h < 12) {
                        String.format(
                            MainApplication.app.getString(R.string.display_time_hours_ago),
                            h
                        )
                    } else {
                        HHmmFormat.format(date)
                    }
                }
            } else {
                if (isYesterday(date)) {
                    MainApplication.app.getString(R.string.display_time_yesterday) + " " + HHmmFormat.format(
                        date
                    )
                } else {//beyond yesterday
                    // Older dates within this year drop the year; the branch for other years below
                    // keeps it.
                    val format: DateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    format.format(date)
                }
            }
        } else {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            formatString = format.format(date)
        }

        return formatString
    }

    /**
     * 昨天 / 同一天的
     * 昨天15:48
     */
    fun gameStartFormatTime(time: Long): String {
        val date = Date()
        date.time = time
        val isCurrentYears = isSameYear(date)
        var formatString: String
        if (isCurrentYears) {
            val HHmmFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
            formatString = if (isSameDay(date)) {
                val mm = minutesAgo(time)
                if (mm < 60) {
                    // 一小时之内
                    if (mm < 1) {
                        MainApplication.app.getString(R.string.display_time_just)
                    } else {
                        String.format(
                            MainApplication.app.getString(R.string.display_time_minutes_ago),
                            mm
                        )
                    }
                } else {
                    val h = hoursAgo(time)
                    if (h < 12) {
                        String.format(
                            MainApplication.app.getString(R.string.display_time_hours_ago),
                            h
                        )
                    } else {
                        HHmmFormat.format(date)
                    }
                }
            } else {
                if (isYesterday(date)) {
                    MainApplication.app.getString(R.string.display_time_yesterday) + " " + HHmmFormat.format(
                        date
                    )
                } else {//beyond yesterday
                    // Unlike commentFormatTime, dates before yesterday show no time of day here,
                    // only MM-dd this year or yyyy-MM-dd otherwise.
                    val format: DateFormat = SimpleDateFormat("MM-dd", Locale.CHINA)
                    format.format(date)
                }
            }
        } else {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            formatString = format.format(date)
        }

        return formatString
    }

    private fun minutesAgo(time: Long): Int {
        return ((System.currentTimeMillis() - time) / (60 * 1000)).toInt()
    }

    private fun hoursAgo(time: Long): Int {
        return ((System.currentTimeMillis() - time) / (60 * 60 * 1000)).toInt()
    }

    /**
     * Weeks are compared only inside the current year, using the default locale's week numbering,
     * so a date in another year is never the same week, even when that week spans the year
     * boundary.
     */
    fun isSameWeek(date: Date): Boolean {
        var isSame = false
        if (isSameYear(date)) {
            val compareDate = Calendar.getInstance()
            compareDate.time = date
            val compareW = compareDate[Calendar.WEEK_OF_YEAR]

            val nowDate = Date()
            val nowCalendar = Calendar.getInstance()
            nowCalendar.time = nowDate
            val currentW = nowCalendar[Calendar.WEEK_OF_YEAR]

            isSame = compareW == currentW
        }
        return isSame
    }

    private fun isYesterday(date: Date): Boolean {
        // Moves the date one day forward; if that lands on today, the date was yesterday, and
        // Calendar handles month and year rollover.
        return isSameDay(getNextDay(date, 1))
    }

    private fun isSameDay(date: Date): Boolean {
        return isEquals(date, "yyyy-MM-dd")
    }

    fun isSameMonth(date: Date): Boolean {
        return isEquals(date, "yyyy-MM")
    }

    private fun isSameYear(date: Date): Boolean {
        return isEquals(date, "yyyy")
    }

    /**
     * Both now and the date are formatted with the same pattern in the default locale and time
     * zone, so equality means they agree on every field the pattern shows, such as year and month
     * for yyyy-MM.
     */
    private fun isEquals(date: Date, formatString: String): Boolean {
        val nowDate = Date()
        val nowFormat: DateFormat = SimpleDateFormat(formatString)
        val nowDateString = nowFormat.format(nowDate)
        val newformat: DateFormat = SimpleDateFormat(formatString)
        val newDateString = newformat.format(date)
        return newDateString == nowDateString
    }

    private fun getNextDay(date: Date, daycount: Int): Date {
        val compareDate = Calendar.getInstance()
        compareDate.time = date
        compareDate.add(Calendar.DATE, daycount)
        return compareDate.time
    }
}
