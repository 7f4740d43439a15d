package com.obdeno.pingyin.util

/**
 * Guards against double taps.
 */
object ClickUtil {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = 0L

    /**
     * True when called again within 500 ms of the last accepted click. Only an accepted click
     * (one that returns false) records its time.
     */
    @Synchronized
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime in 0 until MIN_INTERVAL_MS) {
            return true
        }
        lastClickTime = now
        return false
    }
}
