package com.obdeno.pingyin.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import com.obdeno.pingyin.R
import java.util.TimeZone

/**
 * Daily sign-in reminders in the system calendar, in a local calendar of the app's own. Needs the
 * READ_CALENDAR and WRITE_CALENDAR permissions; without them every call fails quietly.
 */
object CalendarReminder {

    private const val EVENT_MINUTES = 10L

    /**
     * Returns the id of the local calendar whose account is accountName, creating it (as a sync
     * adapter, account type LOCAL) when it does not exist yet. -1 on failure.
     */
    fun prepare(context: Context, accountName: String): Long {
        try {
            val existing = findCalendar(context, accountName)
            if (existing >= 0) return existing

            val values = ContentValues()
            values.put(CalendarContract.Calendars.NAME, accountName)
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountName)
            values.put(CalendarContract.Calendars.VISIBLE, 1)
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
            values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

            val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build()
            val inserted: Uri = context.contentResolver.insert(uri, values) ?: return -1
            return ContentUris.parseId(inserted)
        } catch (e: Exception) {
            // SecurityException without the calendar permissions, or no calendar provider.
            LogUtil.e("CalendarReminder.prepare: $e")
            return -1
        }
    }

    /**
     * Adds a 10-minute event at millis with an alert at its start, in the app's calendar (made by
     * prepare). days is the number of daily occurrences (1 = that day only). An event with the
     * same title at the same time is not added twice. Returns true when the reminder is in the
     * calendar.
     */
    fun addReminder(context: Context, title: String, content: String, millis: Long, days: Int): Boolean {
        try {
            val calendarId = findCalendar(context, context.getString(R.string.app_name))
            if (calendarId < 0) return false
            if (eventExists(context, calendarId, title, millis)) return true

            val event = ContentValues()
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId)
            event.put(CalendarContract.Events.TITLE, title)
            event.put(CalendarContract.Events.DESCRIPTION, content)
            event.put(CalendarContract.Events.DTSTART, millis)
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            event.put(CalendarContract.Events.HAS_ALARM, 1)
            if (days > 1) {
                // A recurring event takes a duration instead of an end time.
                event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=$days")
                event.put(CalendarContract.Events.DURATION, "PT${EVENT_MINUTES}M")
            } else {
                event.put(CalendarContract.Events.DTEND, millis + EVENT_MINUTES * 60 * 1000)
            }
            val eventUri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
                    ?: return false
            val eventId = ContentUris.parseId(eventUri)

            val reminder = ContentValues()
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId)
            reminder.put(CalendarContract.Reminders.MINUTES, 0)
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            return context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null
        } catch (e: Exception) {
            LogUtil.e("CalendarReminder.addReminder: $e")
            return false
        }
    }

    private fun findCalendar(context: Context, accountName: String): Long {
        val cursor = context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID),
                CalendarContract.Calendars.ACCOUNT_NAME + " = ?",
                arrayOf(accountName),
                null) ?: return -1
        cursor.use {
            return if (it.moveToFirst()) it.getLong(0) else -1
        }
    }

    private fun eventExists(context: Context, calendarId: Long, title: String, millis: Long): Boolean {
        val cursor = context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                arrayOf(CalendarContract.Events._ID),
                CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events.TITLE + " = ? AND "
                        + CalendarContract.Events.DTSTART + " = ? AND " + CalendarContract.Events.DELETED + " = 0",
                arrayOf(calendarId.toString(), title, millis.toString()),
                null) ?: return false
        cursor.use {
            return it.moveToFirst()
        }
    }
}
