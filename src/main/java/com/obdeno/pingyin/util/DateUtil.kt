package com.obdeno.pingyin.util

import java.util.Calendar
import java.util.Locale

object DateUtil {

    /**
     * Seconds from lastTimeSeconds (epoch seconds) to serverTimeMillis (epoch milliseconds).
     */
    fun getGapSeconds(lastTimeSeconds: Long, serverTimeMillis: Long): Long {
        return serverTimeMillis / 1000 - lastTimeSeconds
    }

    /**
     * "mm:ss" for the power refill countdown (which never reaches an hour).
     */
    fun formatPowerCountdown(ms: Long): String {
        val totalSeconds = Math.max(0L, ms / 1000)
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    /**
     * "mm:ss", or "HH:mm:ss" once an hour or more is left.
     */
    fun formatBoxCountdown(ms: Long): String {
        val totalSeconds = Math.max(0L, ms / 1000)
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Millis of the next hour:00:00 strictly after the calendar's time: the same day if that is
     * still ahead, otherwise the next day. The calendar passed in is not changed.
     */
    fun getMillisNextEarlyMorning(calendar: Calendar, hour: Int): Long {
        val target = calendar.clone() as Calendar
        target.set(Calendar.HOUR_OF_DAY, hour)
        target.set(Calendar.MINUTE, 0)
        target.set(Calendar.SECOND, 0)
        target.set(Calendar.MILLISECOND, 0)
        if (!target.after(calendar)) {
            target.add(Calendar.DAY_OF_MONTH, 1)
        }
        return target.timeInMillis
    }
}
