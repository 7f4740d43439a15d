/*
 * Treats the device as online only when an active network exists and is connected.
 */
package com.obdeno.pingyin.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
