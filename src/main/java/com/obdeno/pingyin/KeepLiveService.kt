/*
 * Runs as a foreground service that posts an ongoing, low-importance notification when created and
 * stays in the foreground; tapping the notification opens HomeUI. It cannot be bound, and
 * START_STICKY asks the system to recreate it after its process is killed.
 */
package com.obdeno.pingyin

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import com.obdeno.pingyin.ui.activity.HomeUI

/**
 * Keeps the app's process alive in the foreground with an ongoing notification that opens the
 * main screen.
 */
class KeepLiveService : Service() {

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from API 26 on; creating a channel that already exists leaves it as is,
        // so each onCreate can call this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        // PendingIntents need an explicit mutability flag when targeting API 31 or higher.
        val open = PendingIntent.getActivity(this, 0, Intent(this, HomeUI::class.java), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notify_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("答题赚金币，体力恢复中")
                .setOngoing(true)
                .setContentIntent(open)
                .build()
        // startForeground needs a non-zero id; NOTIFICATION_ID is 1.
        startForeground(NOTIFICATION_ID, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val CHANNEL_ID = "keep_live"
        const val NOTIFICATION_ID = 1
    }
}
