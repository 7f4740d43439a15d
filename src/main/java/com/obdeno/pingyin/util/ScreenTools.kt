/*
 * Converts dp to pixels and reads the screen width from the context's display metrics.
 */
package com.obdeno.pingyin.util

import android.content.Context

/**
 * Screen size helpers, read from the context's display metrics.
 */
class ScreenTools private constructor(context: Context) {

    private val metrics = context.resources.displayMetrics

    fun dpToPx(dp: Int): Int {
        // Adds 0.5 before truncating to round, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28
        // px.
        return (dp * metrics.density + 0.5f).toInt()
    }

    fun getScreenWidth(): Int {
        return metrics.widthPixels
    }

    companion object {
        fun instance(context: Context): ScreenTools {
            return ScreenTools(context)
        }
    }
}
