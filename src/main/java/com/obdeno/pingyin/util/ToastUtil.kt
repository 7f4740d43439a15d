package com.obdeno.pingyin.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.obdeno.pingyin.App

object ToastUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Shows a short toast with the application context. Safe to call from any thread; null or
     * empty text shows nothing.
     */
    fun show(msg: String?) {
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getApp(), msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(App.getApp(), msg, Toast.LENGTH_SHORT).show() }
        }
    }
}
