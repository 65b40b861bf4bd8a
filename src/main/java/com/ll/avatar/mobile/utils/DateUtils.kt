/*
 * Shifts a Date by the device time zone offset and compares two calendars by calendar day;
 * localToUTCCal only wraps the shifted Date in a new Calendar.
 */
package com.ll.avatar.mobile.utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {
    fun localToUTC(date: Date): Date {
        val cal: Calendar = Calendar.getInstance()
        val tz: TimeZone = cal.getTimeZone()

        val c: Calendar = Calendar.getInstance()
        c.setTimeInMillis(date.getTime())
        // Subtracts the default zone's offset at that instant, DST included; e.g. in UTC+8 the
        // time moves back 28,800,000 ms.
        c.add(Calendar.MILLISECOND, -tz.getOffset(c.getTimeInMillis()))
        return c.getTime()
    }

    fun localToUTCCal(date: Date): Calendar {
        return Calendar.getInstance().apply { time = localToUTC(date) }
    }

    fun equalOfDay(calOne: Calendar, calTwo: Calendar): Boolean {
        return calOne.get(Calendar.YEAR) == calTwo.get(Calendar.YEAR) &&
            calOne.get(Calendar.MONTH) == calTwo.get(Calendar.MONTH) &&
            calOne.get(Calendar.DAY_OF_MONTH) == calTwo.get(Calendar.DAY_OF_MONTH)
    }
}
