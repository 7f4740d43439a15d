/*
 * Finds the app's distribution channel name: the manifest meta-data comes first, then the remote
 * settings value.
 */
package com.obdeno.pingyin.util

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {

    /**
     * The UMENG_CHANNEL meta-data of the application, or AppConfig.RemoteSettings.channel when it
     * is absent.
     */
    fun getChannel(context: Context): String {
        try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A numeric meta-data value is turned into its string form.
            val channel = info.metaData?.get("UMENG_CHANNEL")?.toString()
            if (!channel.isNullOrEmpty()) return channel
        } catch (e: Exception) {
            // A lookup failure falls through to the remote settings channel.
            e.printStackTrace()
        }
        return AppConfig.RemoteSettings.channel
    }
}
