/*
 * Taps a view's center or any screen point on a new thread.
 */
package com.obdeno.pingyin.util

import android.view.View
import kotlin.concurrent.thread

object TouchSimulator {

    fun clickCenter(view: View) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // A view at (100, 200) sized 50x40 is tapped at (125, 220); integer division drops odd
        // half-pixels.
        val x = (location[0] + view.width / 2).toFloat()
        val y = (location[1] + view.height / 2).toFloat()
        clickAt(x, y)
    }

    fun clickAt(x: Float, y: Float) {
        thread(block = ClickAction(x, y))
    }
}
