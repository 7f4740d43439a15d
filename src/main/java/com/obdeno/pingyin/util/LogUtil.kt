/*
 * Writes debug and error messages under the single tag "pingyin".
 */
package com.obdeno.pingyin.util

import android.util.Log

object LogUtil {
    private const val TAG = "pingyin"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
