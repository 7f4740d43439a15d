/*
 * Checks the home screen reached through the launcher. The pager holds the index, task, game and
 * mine fragments in that order. Page 0 and the home navigation item are selected. The task and
 * game pages show their titles.
 */
package com.obdeno.pingyin

import android.support.design.widget.BottomNavigationView
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.obdeno.pingyin.ui.fragment.GameFragment
import com.obdeno.pingyin.ui.fragment.IndexFragment
import com.obdeno.pingyin.ui.fragment.MineFragment
import com.obdeno.pingyin.ui.fragment.TaskFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun launcherLogsInAndOpensHomeOnTheIndexTab() {
        val home = launchToHome()
        val pager = home.findViewById<ViewPager>(R.id.viewpager)
        val adapter = pager.adapter as FragmentPagerAdapter
        // getItem is called for each position so the page classes can be compared in pager order.
        val pages = (0 until adapter.count).map { adapter.getItem(it).javaClass }
        assertEquals(listOf(IndexFragment::class.java, TaskFragment::class.java, GameFragment::class.java, MineFragment::class.java), pages)
        assertEquals(0, pager.currentItem)
        assertEquals(R.id.navigation_home, home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        // Only pages 1 and 2 are checked for a tv_page_title.
        val titles = (1..2).map { (adapter.getItem(it).view!!.findViewById<TextView>(R.id.tv_page_title)).text.toString() }
        assertEquals(listOf("任务", "游戏"), titles)
    }
}
