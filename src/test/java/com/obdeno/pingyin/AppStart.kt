/*
 * Follows the launcher to HomeUI against the stub backend, printing what each screen shows and
 * saving a PNG of it. show() prints the visible texts, then draws the window through screenshot().
 * The welcome screen's started intents are searched for the HomeUI one, which is then used to
 * build HomeUI.
 */
package com.obdeno.pingyin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdeno.pingyin.ui.activity.HomeUI
import com.obdeno.pingyin.ui.activity.WelcomeUI
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): the backend stand-in on a free loopback port, the launcher under
 * Robolectric, followed to HomeUI; prints what each screen shows and writes its screenshot to
 * target/start/. Not part of the test run (no Test in its name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun start() {
        println("backend stand-in: " + server.server.baseUrl())
        val welcome = Robolectric.buildActivity(WelcomeUI::class.java).setup().get()
        show("WelcomeUI", welcome)
        // The started intents of every screen share one queue, so it is searched for the intent
        // aimed at HomeUI.
        val next = waitFor { generateSequence { shadowOf(welcome).nextStartedActivity }.firstOrNull { it.component?.className == HomeUI::class.java.name } }
        val home = Robolectric.buildActivity(HomeUI::class.java, next).setup().get()
        // The home screen counts as loaded once loading_frame is gone; settle then gives later
        // answers 1500 ms to land.
        waitFor { home.findViewById<View>(R.id.loading_frame).visibility == View.GONE }
        settle(1500)
        show("HomeUI (Index tab)", home)
        // Prints 0 when the list has no adapter.
        println("welfare tasks: " + (home.findViewById<RecyclerView>(R.id.rv_welfare).adapter?.itemCount ?: 0))
    }

    private fun show(name: String, activity: android.app.Activity) {
        println("== $name shows:")
        println(texts(activity.window.decorView).joinToString(" | "))
        val file = File("target/start/" + activity.javaClass.simpleName + ".png")
        screenshot(activity, file)
        println("screenshot: $file")
    }

    /**
     * A view that is not VISIBLE hides its whole subtree; blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
