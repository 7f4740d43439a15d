package com.obdeno.pingyin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val home = launchToHome()
        waitFor { home.findViewById<View>(R.id.loading_frame).visibility == View.GONE }
        settle(1500)
        println("== HomeUI (Index tab) shows:")
        println(texts(home.window.decorView).joinToString(" | "))
        val welfare = home.findViewById<RecyclerView>(R.id.rv_welfare)
        println("welfare tasks: " + (welfare.adapter?.itemCount ?: 0))
        screenshot(home, File("target/start/home_index.png"))
        println("screenshot: target/start/home_index.png")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
