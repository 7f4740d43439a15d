package com.obdeno.pingyin

import android.app.Activity
import android.hardware.input.InputManagerGlobal
import android.os.Looper
import android.view.InputEvent
import android.view.MotionEvent
import android.widget.Button
import android.widget.FrameLayout
import com.obdeno.pingyin.util.TouchSimulator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputManagerGlobal

/** Robolectric's input manager drops injected events, so this reads what reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TouchSimulatorTest.InjectedEvents::class])
class TouchSimulatorTest {
    @Implements(InputManagerGlobal::class)
    class InjectedEvents : ShadowInputManagerGlobal() {
        @Implementation
        fun injectInputEvent(event: InputEvent, mode: Int, targetUid: Int): Boolean {
            val e = event as MotionEvent
            sent.add(listOf(e.action, e.x, e.y, Looper.myLooper() == Looper.getMainLooper()))
            return true
        }

        companion object {
            val sent = ArrayList<List<Any>>()
        }
    }

    @Test
    fun clickCenterTapsTheViewsCentreOffTheMainThread() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = Button(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(button, FrameLayout.LayoutParams(100, 50).apply { leftMargin = 30; topMargin = 40 })
        })
        waitFor { button.width > 0 }
        val at = IntArray(2).also { button.getLocationOnScreen(it) }
        TouchSimulator.clickCenter(button)
        waitFor { InjectedEvents.sent.size == 2 }
        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).map { listOf(it, at[0] + 50f, at[1] + 25f, false) }, InjectedEvents.sent)
    }
}
