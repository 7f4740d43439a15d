/*
 * Robolectric tests for ads against the stub backend. Before each test the app is taken to HomeUI.
 * The tests then cover banner slots served by different platforms, the fallback when the server
 * fails, reward videos with their loading dialog, the coin reward dialog and its doubling, slot
 * dialogs that open links, and making sure a reward is credited only once. The callback object
 * records each AdLoadCallback event by name in heard, so assertions check both which events fired
 * and in what order.
 */
package com.obdeno.pingyin

import android.app.ProgressDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obdeno.pingyin.ad.AdLoadCallback
import com.obdeno.pingyin.ad.csj.AdPlatformLoader
import com.obdeno.pingyin.ad.view.AdBannerLayout
import com.obdeno.pingyin.ad.view.AdManager
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.util.AppConfig
import com.obdeno.pingyin.util.DialogHelper
import com.obdeno.pingyin.util.UserInfoModel
import org.greenrobot.eventbus.EventBus
import stub.ads.PlaceholderAds
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdTest {
    @get:Rule
    val rule = StubServerRule()
    private lateinit var host: BaseActivity
    /**
     * heard is shared by every load in a test and is never reset by itself; the reward-video test
     * clears it between cases.
     */
    private val heard = ArrayList<String>()
    private val callback = object : AdLoadCallback() {
        override fun onLoadSuccess() { heard.add("success") }
        override fun onLoadFailed() { heard.add("failed") }
        override fun onAdFinished() { heard.add("finished") }
    }

    @Before
    fun logIn() {
        // This flag is set to false before launching so the newcomer popup is not offered on top
        // of the home screen.
        UserInfoModel.setNewcomerRedEnvelopeDialog(false)
        host = launchToHome()
        settle()
    }

    /**
     * The power-dialog layout is inflated as the activity's content so the AdBannerLayout
     * (progress_ad) is attached to a live window.
     */
    private fun banner(): AdBannerLayout {
        val root = LayoutInflater.from(host).inflate(R.layout.layout_dialog_power_n1, null)
        host.setContentView(root)
        return root.findViewById(R.id.progress_ad)
    }

    /**
     * Collects views whose content description contains "ad" and returns their texts, casting each
     * match to TextView; the texts name the serving platform, e.g. "广告 · CSJ".
     */
    private fun adLabels(view: View): List<String> {
        val found = ArrayList<View>()
        view.findViewsWithText(found, "ad", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.map { (it as TextView).text.toString() }
    }

    /**
     * Pulls started intents one at a time until the queue is empty; any() stops at the first VIEW
     * intent whose data ends with path, so intents after it stay queued.
     */
    private fun linkOpened(path: String) = generateSequence { shadowOf(host).nextStartedActivity }
            .any { it.action == Intent.ACTION_VIEW && it.dataString!!.endsWith(path) }

    @Test
    fun bannerShowsImageSlidesOrTheSlotsPlatformOrHides() {
        val ad = banner()
        // MyBottomBanner comes back as image slides; "success" is the only callback heard before
        // the first slide is tapped.
        ad.loadAd(host, "MyBottomBanner", 270, 140, callback)
        val slides = ad.findViewById<ViewGroup>(R.id.banner_ai)
        val slide = waitFor { findImage(slides) }
        assertEquals(listOf("success"), heard)
        slide.performClick()
        assertTrue(linkOpened("/page/MyBottomBanner"))
        // The same banner view is reused for each slot, and each slot's label shows which platform
        // served it.
        ad.loadAd(host, "HomeBottomBanner", 270, 140, callback)
        waitFor { "广告 · CSJ" in adLabels(ad) }
        ad.loadAd(host, "AnswerAdv", 270, 140, callback)
        waitFor { "广告 · 腾讯" in adLabels(ad) }
        // A slot the server does not know hides the whole banner.
        ad.loadAd(host, "NoSuchSlot", 270, 140, callback)
        waitFor { ad.visibility == View.GONE }
    }

    /**
     * Depth-first search that returns the first ImageView in child order, or null.
     */
    private fun findImage(view: View): ImageView? = when (view) {
        is ImageView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findImage(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun bannerFallsBackToTheCsjBannerWhenTheServerFails() {
        val ad = banner()
        // The base URL now points at a loopback address where the request fails, so heard gets
        // "failed" before the CSJ fallback reports "success".
        AppConfig.baseUrl = "http://127.0.0.1:9"
        ad.loadAd(host, "HomeBottomBanner", 270, 140, callback)
        waitFor { "广告 · CSJ" in adLabels(ad) }
        assertEquals(listOf("failed", "success"), heard)
        (ad.parent as ViewGroup).removeView(ad)
        PlaceholderAds.CSJ.destroyBanner(ad)
        ad.loadAd(host, "HomeBottomBanner", 270, 140, callback)
        settle()
        assertTrue("no attempt once detached", adLabels(ad).isEmpty())
    }

    @Test
    fun rewardVideoShowsTheLoadingDialogThenFinishesOrSaysThereIsNone() {
        AdPlatformLoader.requestAdInfo(host, "SpiritAdv", callback)
        // The loading ProgressDialog is checked without waiting, so it has to be showing as soon
        // as requestAdInfo returns; it closes once the video finishes.
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog && ShadowDialog.getLatestDialog().isShowing)
        waitFor { heard.contains("finished") }
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        heard.clear()
        // An unknown slot only shows the "no ad" toast; heard was cleared above, so it must stay
        // empty.
        AdPlatformLoader.requestAdInfo(host, "NoSuchSlot", callback)
        waitFor { ShadowToast.getTextOfLatestToast() == "暂无广告，请稍后再试" }
        assertTrue(heard.isEmpty())
    }

    /**
     * Counts REFRESH_COIN commands on the default bus; StubServerRule unregisters it after the
     * test.
     */
    class CoinEvents {
        var refreshes = 0
        @Subscribe
        fun onEvent(event: CmdEvent) { if (event == CmdEvent.REFRESH_COIN) refreshes++ }
    }

    @Test
    fun rewardDialogCreditsAndItsVideoDoublesTheReward() {
        val events = CoinEvents().also { EventBus.getDefault().register(it) }
        ShadowMobclickAgent.events.clear()
        AdManager.showAd(host, 33, 0, 0, "LimitBanner", "LimitVideo")
        // A balance of "0" becomes null through takeIf, so polling continues until the reward is
        // credited; that balance is then taken as the reward.
        val coin = waitFor { App.apiService().getGoldInfo().toBlocking().first().Result.info.balanceCoin.takeIf { it != "0" } }
        val dialog = waitFor { shownDialogWith("+$coin") }
        waitFor { adLabels(dialog.window!!.decorView).isNotEmpty() }
        Thread.sleep(510)
        dialog.positiveButton!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "翻倍成功，再得${coin}金币" }
        // Doubling leaves the balance at twice the first reward, e.g. a reward of "50" ends at
        // "100".
        assertEquals((coin.toInt() * 2).toString(), App.apiService().getGoldInfo().toBlocking().first().Result.info.balanceCoin)
        assertEquals(listOf("click_double_popupbtn"), ShadowMobclickAgent.events)
        // Exactly two REFRESH_COIN commands are expected across the credit and the doubling.
        assertEquals(2, events.refreshes)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun slotAdDialogFollowsItsLinkAndAnEmptySlotShowsNothing() {
        val before = ShadowDialog.getShownDialogs().size
        // An empty slot must not add to the shown dialogs, so the count is compared before and
        // after.
        AdManager.showAd(host, "NoSuchSlot")
        settle()
        assertEquals(before, ShadowDialog.getShownDialogs().size)
        AdManager.showAd(host, "GoldPkBanner")
        // Waits for the newest shown dialog that is still showing and contains an image view.
        val dialog = waitFor { ShadowDialog.getShownDialogs().lastOrNull()?.takeIf { it.isShowing && it.findViewById<View>(R.id.image) != null } }
        dialog.findViewById<View>(R.id.image).performClick()
        assertTrue(linkOpened("/page/GoldPkBanner"))
    }

    @Test
    fun aRewardIsCreditedOncePerVideoAndARefusedClaimKeepsTheDialog() {
        val power = DialogHelper.createPowerDialog(host, "增加体力", "SpiritAdv", "3")
        power.show()
        val gift = power.findViewById<View>(R.id.power_gift)
        // The gift is tapped twice before the dialog closes; the final spirit value of "13" shows
        // that the video was credited only once.
        gift.performClick()
        gift.performClick()
        waitFor { !power.isShowing }
        settle()
        assertEquals("13", App.apiService().getSpiritIndex().toBlocking().first().Result.spirit)
        val box = DialogHelper.createCoinBoxDialog(host, "SpiritAdv", "+100")
        box.show()
        App.apiService().addCoin(33).toBlocking().first()
        Thread.sleep(510)
        // The box claim is refused with a toast and the box dialog stays open.
        box.findViewById<View>(R.id.spirit_gift).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "宝箱还未开启，请稍后再来" }
        assertTrue(box.isShowing)
    }
}
