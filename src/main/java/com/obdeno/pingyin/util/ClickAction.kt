/*
 * Injects a tap at fixed screen coordinates; being a function object, it can be handed directly to
 * a thread, and invoking it sends a down event and then an up event.
 */
package com.obdeno.pingyin.util

import android.app.Instrumentation
import android.os.SystemClock
import android.view.MotionEvent

internal class ClickAction(
    private val x: Float,
    private val y: Float
) : () -> Unit {

    override fun invoke() {
        sendClick()
    }

    fun sendClick() {
        LogUtil.log("hhh---,clickPosition  x:${x} y:${y}")
        val inst = Instrumentation()
        val eventStart = MotionEvent.obtain(
            SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN, x, y, 0
        )
        // sendPointerSync waits until the event is handled, so this must run off the main thread.
        inst.sendPointerSync(eventStart)
        val eventEnd = MotionEvent.obtain(
            SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
            MotionEvent.ACTION_UP, x, y, 0
        )
        inst.sendPointerSync(eventEnd)
    }

}
