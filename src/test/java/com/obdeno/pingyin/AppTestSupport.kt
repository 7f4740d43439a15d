package com.obdeno.pingyin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.obdeno.pingyin.server.StubServer
import com.obdeno.pingyin.util.AppConfig
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the backend stand-in on a free loopback port and points the app's base URL at it.
 */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(0)
        AppConfig.baseUrl = server.baseUrl()
    }

    override fun after() {
        server.stop()
        // Robolectric never destroys a test's activities: drop their EventBus subscriptions.
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (subscribers.get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it) }
    }
}

/**
 * Runs the main looper until the condition holds; network answers arrive from other threads.
 */
fun <T> waitFor(timeoutMs: Long = 10000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val v = value()
        if (v != null && v != false) return v
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** Lets pending network answers land, with no condition to wait for. */
fun settle(ms: Long = 600) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Launches the manifest's launcher and follows it to the main screen once the guest login is done. */
fun launchToHome(): com.obdeno.pingyin.ui.activity.HomeUI {
    val welcome = Robolectric.buildActivity(com.obdeno.pingyin.ui.activity.WelcomeUI::class.java).setup().get()
    // started intents of every screen land in one queue, so look for the main screen's
    val home = com.obdeno.pingyin.ui.activity.HomeUI::class.java.name
    val next: Intent = waitFor { generateSequence { shadowOf(welcome).nextStartedActivity }.firstOrNull { it.component?.className == home } }
    return Robolectric.buildActivity(com.obdeno.pingyin.ui.activity.HomeUI::class.java, next).setup().get()
}

/** Draws the activity's window into a PNG file. */
fun screenshot(activity: Activity, file: File) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** The showing app dialog that has a text view reading exactly [text]. */
fun shownDialogWith(text: String): com.obdeno.pingyin.util.DialogHelper.AppDialog? =
        org.robolectric.shadows.ShadowDialog.getShownDialogs()
                .filterIsInstance<com.obdeno.pingyin.util.DialogHelper.AppDialog>()
                .firstOrNull { it.isShowing && hasText(it.window!!.decorView, text) }

private fun hasText(view: android.view.View, text: String): Boolean = when (view) {
    is android.widget.TextView -> view.text.toString() == text
    is android.view.ViewGroup -> (0 until view.childCount).any { hasText(view.getChildAt(it), text) }
    else -> false
}
