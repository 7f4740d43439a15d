package com.obdeno.pingyin

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.event.WeixinReturnEvent
import com.obdeno.pingyin.ui.activity.AnswerActivity
import com.obdeno.pingyin.ui.activity.HomeUI
import com.obdeno.pingyin.ui.activity.InvitefriendsUI
import com.obdeno.pingyin.ui.activity.WheelSurfUI
import com.obdeno.pingyin.ui.activity.mine.CashOutUI
import com.obdeno.pingyin.util.AppConfig
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IndexFragmentTest {
    @get:Rule
    val rule = StubServerRule()
    private lateinit var home: HomeUI

    private fun pager() = home.findViewById<ViewPager>(R.id.viewpager)
    private fun <T : View> v(id: Int): T = (pager().adapter as FragmentPagerAdapter).getItem(0).view!!.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun post(event: Any) = EventBus.getDefault().post(event).also { shadowOf(Looper.getMainLooper()).idle() }
    /** Taps as a user would: after ClickUtil's double-tap guard has passed. */
    private fun tap(view: View) {
        Thread.sleep(510)
        view.performClick()
    }

    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    private fun open(): HomeUI = launchToHome().also { home = it; waitFor { v<View>(R.id.loading_frame).visibility == View.GONE }; settle() }

    /** Answers the user's current question through the server, which takes one power. */
    private fun answerOne() {
        val question = App.apiService().getQuestionIndex().toBlocking().first().Result.question
        App.apiService().reportQuestion(question.id, "0").toBlocking().first()
    }

    private fun reloadWelfare() {
        val old = v<RecyclerView>(R.id.rv_welfare).adapter
        post(CmdEvent.REFRESH_POWER)
        waitFor { v<RecyclerView>(R.id.rv_welfare).adapter !== old }
        settle()
    }

    private fun welfareRow(name: String): View {
        val list = v<RecyclerView>(R.id.rv_welfare)
        return (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.item_welfare_title).text == name }
    }

    @Test
    fun loadShowsCoinsPowerBoxTasksTipsAndBanner() {
        open()
        assertEquals("0", text(R.id.mHomeCoinNum))
        assertNotEquals(Typeface.DEFAULT, v<TextView>(R.id.mHomeCoinNum).typeface)
        assertEquals("10/10", text(R.id.mHomePowerNum))
        assertNotEquals(View.VISIBLE, v<View>(R.id.mTimeTv).visibility)
        assertEquals(View.GONE, v<View>(R.id.gold_bubble_box_tv).visibility)
        assertEquals(8, v<RecyclerView>(R.id.rv_welfare).adapter!!.itemCount)
        assertTrue((v<TextSwitcher>(R.id.scroll_tips).currentView as TextView).text.isNotEmpty())
        val ads = ArrayList<View>()
        waitFor { v<View>(R.id.express_container).findViewsWithText(ads, "ad", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION); ads.isNotEmpty() }
        answerOne()
        post(CmdEvent.REFRESH_POWER)
        waitFor { text(R.id.mHomePowerNum) == "9/10" }
        assertEquals(View.VISIBLE, v<View>(R.id.mTimeTv).visibility)
        assertTrue(text(R.id.mTimeTv), text(R.id.mTimeTv).matches(Regex("(29|30):[0-5][0-9]")))
    }

    @Test
    fun serverDownShowsTheNetworkImageAndReloadLoadsAgain() {
        open()
        val server = AppConfig.baseUrl
        AppConfig.baseUrl = "http://127.0.0.1:9"
        post(CmdEvent.LOGIN)
        val frame = v<View>(R.id.loading_frame)
        waitFor { frame.visibility == View.VISIBLE && frame.findViewById<View>(R.id.btn_reload).visibility == View.VISIBLE }
        assertEquals(R.drawable.pngnonetwork, shadowOf(frame.findViewById<ImageView>(R.id.iv_loading_state).drawable).createdFromResId)
        AppConfig.baseUrl = server
        tap(frame.findViewById<View>(R.id.btn_reload))
        waitFor { frame.visibility == View.GONE }
    }

    @Test
    fun pullToRefreshOnlyAtTheTop() {
        open()
        v<View>(R.id.scroll_view).scrollTo(0, 200)
        assertTrue(!v<SwipeRefreshLayout>(R.id.swipe_refresh).isEnabled)
        v<View>(R.id.scroll_view).scrollTo(0, 0)
        assertTrue(v<SwipeRefreshLayout>(R.id.swipe_refresh).isEnabled)
    }

    @Test
    fun coinBubblePlaysTheVideoThenCreditsItsCoins() {
        open()
        val offered = text(R.id.gold_bubble_one)
        assertEquals(App.apiService().getLimitedInfo().toBlocking().first().Result.coinCount, offered)
        // the credit's refresh reloads bubble two too; let that answer land before bubble two is taken
        v<TextView>(R.id.gold_bubble_tv_two).text = "-"
        tap(v<View>(R.id.gold_bubble_ll_one))
        waitFor { shownDialogWith("+$offered") }
        waitFor { text(R.id.mHomeCoinNum) == offered && text(R.id.gold_bubble_tv_two) != "-" }
        waitFor { v<View>(R.id.gold_bubble_ll_one).visibility == View.GONE }
        App.apiService().addCoin(31).toBlocking().first()
        post(CmdEvent.REFRESH_COIN)
        waitFor { v<View>(R.id.gold_bubble_ll_two).visibility == View.INVISIBLE }
    }

    @Test
    fun openBoxCreditsThenCountsDownAndIgnoresTaps() {
        open()
        tap(v<View>(R.id.gold_bubble_box_rl))
        val box = ShadowDialog.getLatestDialog()
        tap(box.findViewById<View>(R.id.spirit_gift))
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("成功领取+") }
        assertEquals("click_index_box_btn", ShadowMobclickAgent.events.last())
        waitFor { v<View>(R.id.gold_bubble_box_tv).visibility == View.VISIBLE }
        assertTrue(text(R.id.gold_bubble_box_tv).matches(Regex("(09|10):[0-5][0-9]")))
        val shown = ShadowDialog.getShownDialogs().size
        tap(v<View>(R.id.gold_bubble_box_rl))
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        // The box countdown ends while the power countdown runs: only the box's text goes.
        answerOne()
        post(CmdEvent.REFRESH_POWER)
        waitFor { v<View>(R.id.mTimeTv).visibility == View.VISIBLE }
        rule.server.advanceSeconds(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601))
        waitFor { v<View>(R.id.gold_bubble_box_tv).visibility == View.GONE }
        assertEquals(View.VISIBLE, v<View>(R.id.mTimeTv).visibility)
    }

    @Test
    fun aRebuiltViewKeepsItsCountdownAndEvents() {
        open()
        answerOne()
        post(CmdEvent.REFRESH_POWER)
        waitFor { v<View>(R.id.mTimeTv).visibility == View.VISIBLE }
        settle()
        val index = (pager().adapter as FragmentPagerAdapter).getItem(0)
        home.supportFragmentManager.beginTransaction().detach(index).commitNow()
        // The power countdown ticks on while the page has no view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        home.supportFragmentManager.beginTransaction().attach(index).commitNow()
        waitFor { v<View>(R.id.mTimeTv).visibility == View.VISIBLE && text(R.id.mHomePowerNum) == "9/10" }
        answerOne()
        post(CmdEvent.REFRESH_POWER)
        waitFor { text(R.id.mHomePowerNum) == "8/10" }
    }

    @Test
    fun answerButtonOpensTheQuizOrThePowerDialogWhoseGiftAddsPower() {
        open()
        tap(v<View>(R.id.mGoAnswerTv))
        assertEquals(AnswerActivity::class.java.name, started().component!!.className)
        repeat(10) { answerOne() }
        post(CmdEvent.REFRESH_POWER)
        waitFor { text(R.id.mHomePowerNum) == "0/10" }
        tap(v<View>(R.id.mGoAnswerTv))
        val dialog = shownDialogWith("体力用完啦!")!!
        tap(dialog.findViewById<View>(R.id.power_gift))
        waitFor { text(R.id.mHomePowerNum) == "3/10" }
        assertEquals("体力领取成功 ", ShadowToast.getTextOfLatestToast())
        tap(v<View>(R.id.mHomePowerAdd))
        assertTrue(shownDialogWith("增加体力") != null)
        tap(v<View>(R.id.mPowerRuleIv))
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.close_tips) != null)
    }

    @Test
    fun buttonsOpenWithdrawDrawMineAndTheTaskTab() {
        open()
        tap(v<View>(R.id.mHomeWithdraw))
        started().let { assertEquals(CashOutUI::class.java.name, it.component!!.className); assertEquals(0, it.getIntExtra("type", -1)) }
        tap(v<View>(R.id.mHomeDrawIv))
        assertEquals(WheelSurfUI::class.java.name, started().component!!.className)
        tap(v<View>(R.id.mIndexAvatar))
        assertEquals(3, pager().currentItem)
        assertEquals("签到领现金", text(R.id.desc_bubble_tv_three))
        tap(v<View>(R.id.gold_bubble_ll_three))
        assertEquals(1, pager().currentItem)
        App.apiService().addCoin(23).toBlocking().first()
        post(CmdEvent.REFRESH_COIN)
        waitFor { text(R.id.desc_bubble_tv_three) == "幸运红包" }
    }

    @Test
    fun welfareTasksDoWhatTheirTypeSays() {
        open()
        val taps = listOf("去玩游戏" to 2, "查看我的" to 3)
        for ((name, page) in taps) { tap(welfareRow(name)); assertEquals(page, pager().currentItem) }
        tap(welfareRow("答题3道"))
        assertEquals(AnswerActivity::class.java.name, started().component!!.className)
        tap(welfareRow("邀请好友"))
        assertEquals(InvitefriendsUI::class.java.name, started().component!!.className)
        tap(welfareRow("答题攻略"))
        assertTrue(started().dataString!!.endsWith("/page/guide"))
        tap(welfareRow("分享好友"))
        post(WeixinReturnEvent())
        waitFor { shownDialogWith("+100") }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        tap(welfareRow("每日签到"))
        shownDialogWith("开启签到提醒")!!.positiveButton!!.performClick()
        waitFor { shownDialogWith("+50") }
        repeat(3) { answerOne() }
        reloadWelfare()
        tap(welfareRow("答题3道"))
        waitFor { shownDialogWith("+80") }
        reloadWelfare()
        tap(welfareRow("分享好友"))
        assertEquals("今日任务已完成，明天再来哦~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rankDialogShowsThisRoundAndItsButtonOpensTheTaskTab() {
        open()
        val rank = shownDialogWith("今日金币榜")!!
        tap(rank.findViewById<View>(R.id.tv_now_bt))
        assertEquals(1, pager().currentItem)
    }

    @Test
    fun newcomerFloatAdShowsAt80dpUntilTheFirstCredit() {
        open()
        val ad = v<View>(R.id.sdv_float_ad)
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals((80 * home.resources.displayMetrics.density).toInt(), ad.layoutParams.width)
        tap(ad)
        assertTrue(started().dataString!!.endsWith("/page/IndexNewerFloatAd"))
        App.apiService().addCoin(33).toBlocking().first()
        post(CmdEvent.LOGIN)
        waitFor { ad.visibility == View.GONE }
        settle()
        assertEquals(View.GONE, ad.visibility)
    }

    @Test
    fun cashOutWithdrawsFromTheBalanceOrShowsWhyNot() {
        open()
        val cashOut = Robolectric.buildActivity(CashOutUI::class.java, Intent().putExtra("type", 0)).setup().get()
        tap(cashOut.findViewById<View>(R.id.btn_withdraw))
        waitFor { cashOut.findViewById<TextView>(R.id.tv_result).text == "金币不足，无法提现" }
        while (App.apiService().getGoldInfo().toBlocking().first().Result.info.balanceCoin.toInt() < 3000) {
            listOf(4, 31, 32, 33).forEach { App.apiService().addCoin(it).toBlocking().first() }
            rule.server.advanceSeconds(601)
        }
        val before = App.apiService().getGoldInfo().toBlocking().first().Result.info.balanceCoin.toInt()
        tap(cashOut.findViewById<View>(R.id.btn_withdraw))
        waitFor { cashOut.findViewById<TextView>(R.id.tv_balance).text == "当前金币：" + (before - 3000) }
        assertEquals("提现申请已提交", cashOut.findViewById<TextView>(R.id.tv_result).text)
    }

    @Test
    fun luckyDrawCreditsUntilNoDrawsAreLeft() {
        open()
        val wheel = Robolectric.buildActivity(WheelSurfUI::class.java).setup().get()
        val times = wheel.findViewById<TextView>(R.id.tv_times)
        waitFor { times.text == "今日剩余抽奖次数：5" }
        for (left in 4 downTo 0) {
            tap(wheel.findViewById<View>(R.id.btn_draw))
            waitFor { times.text == "今日剩余抽奖次数：$left" }
        }
        assertTrue(wheel.findViewById<TextView>(R.id.tv_prize).text.matches(Regex("恭喜获得\\d+金币")))
        tap(wheel.findViewById<View>(R.id.btn_draw))
        waitFor { wheel.findViewById<TextView>(R.id.tv_prize).text == "今日抽奖次数已用完" }
    }
}
