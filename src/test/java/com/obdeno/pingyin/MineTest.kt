package com.obdeno.pingyin

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdeno.pingyin.bean.UserInfoRet
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.ui.activity.HomeUI
import com.obdeno.pingyin.ui.activity.InvitefriendsUI
import com.obdeno.pingyin.ui.fragment.MineFragment
import com.obdeno.pingyin.util.CoinRotateAnimation
import com.obdeno.pingyin.util.UserInfoModel
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI.Token
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @get:Rule
    val server = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the Mine tab and returns its page, loaded (the Index page has views of the same ids). */
    private fun openMine(home: HomeUI = launchToHome(), loaded: Boolean = true): View {
        home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_notifications
        val mine = home.supportFragmentManager.fragments.first { it is MineFragment }.view!!
        if (loaded) waitFor { mine.findViewById<View>(R.id.loading_frame).visibility == View.GONE && mine.findViewById<View>(R.id.btn_login).isShown }
        return mine
    }

    /** A tap, past ClickUtil's double-tap guard. */
    private fun tap(root: View, id: Int) {
        Thread.sleep(510)
        assertTrue(root.findViewById<View>(id).performClick())
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun next(classEnd: String): Intent = waitFor {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith(classEnd) == true }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): View =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().window.decorView

    private fun emptyText(page: View) = waitFor { page.findViewById<TextView>(R.id.tv_empty).takeIf { it.isShown } }.text.toString()

    private fun rows(page: View): List<String> = waitFor { page.findViewById<RecyclerView>(R.id.rv_list).takeIf { it.childCount > 0 } }
            .let { list -> (0 until list.childCount).map { list.getChildAt(it) }.onEach { assertEquals(list.width, it.width) }.map { texts(it).joinToString(" ") } }

    /** Six daily tasks (920 coins) on each of [days] server days; the last day is today. */
    private fun earn(days: Int) = repeat(days) { day ->
        if (day > 0) server.server.advanceSeconds(86400)
        listOf(23, 19, 15, 20, 21, 22).forEach { App.apiService().addCoin(it).toBlocking().first() }
    }

    /** The user's phone has WeChat: its package, signed with the certificate the opensdk checks for. */
    private fun installWeChat() {
        val sdk = javaClass.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!
        val certificate = Regex("308202eb[0-9a-f]+").find(String(sdk.readBytes(), Charsets.ISO_8859_1))!!.value
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(certificate))
        })
    }

    /** WeChat's answer, sent through the opensdk's own channel to our WXEntryActivity. */
    private fun weChatAnswers(resp: BaseResp) {
        val extras = Bundle().apply { resp.toBundle(this); putString(Token.WX_TOKEN_KEY, Token.WX_TOKEN_VALUE_MSG) }
        val weChat = object : ContextWrapper(app) { override fun getPackageName() = "com.tencent.mm" }
        MMessageActV2.send(weChat, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = extras })
        launch(next("wxapi.WXEntryActivity"))
    }

    private fun sentToWeChat(): Bundle = next("stub.WXEntryActivity").extras!!

    private fun sentShare() = SendMessageToWX.Req().apply { fromBundle(sentToWeChat()) }

    @Test
    fun mineTabShowsCoinsInviteCodeUserBannerAndSpinningCoin() {
        val home = launchToHome()
        earn(4)
        App.apiService().withdrawCash("0").toBlocking().first()
        val mine = openMine(home)
        assertEquals(listOf("920", "680", "0.3"), listOf(R.id.tv_today, R.id.tv_now, R.id.income).map { text(mine, it) })
        val code = App.apiService().getInviteBubble().toBlocking().first().Result.inviteCode
        waitFor { text(mine, R.id.user_prompt) == "邀请码：$code" }
        val me = App.userApi().getUserInfo().toBlocking().first().Result
        waitFor { text(mine, R.id.user_name) == me.nickname && UserInfoModel.getHeadUrl() == me.headUrl }
        assertEquals(1, waitFor { (mine.findViewById<Banner>(R.id.banner_ai).getChildAt(0) as ViewPager).adapter?.count })
        assertTrue(mine.findViewById<View>(R.id.iv_coin).animation is CoinRotateAnimation)
    }

    @Test
    fun aPageShownBeforeItsViewLoadsWithItAndARebuiltViewStillGetsEvents() {
        val home = launchToHome()
        val fragment = MineFragment().apply { userVisibleHint = true }
        val loaded = { waitFor { fragment.view!!.findViewById<View>(R.id.loading_frame).visibility == View.GONE } }
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        loaded()
        settle()
        home.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        home.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        loaded()
        earn(1)
        EventBus.getDefault().post(CmdEvent.REFRESH_COIN)
        waitFor { text(fragment.view!!, R.id.tv_now) == "920" }
    }

    @Test
    fun aRefusedAnswerShowsErrorMsgAndReloadLoadsAgain() {
        val home = launchToHome()
        val token = UserInfoModel.getToken()
        UserInfoModel.setToken("expired")
        val mine = openMine(home, loaded = false)
        val frame = mine.findViewById<View>(R.id.loading_frame)
        waitFor { text(frame, R.id.tv_loading_msg) == "登录验证失败" && frame.findViewById<View>(R.id.btn_reload).isShown }
        UserInfoModel.setToken(token)
        tap(frame, R.id.btn_reload)
        waitFor { frame.visibility == View.GONE && text(mine, R.id.user_prompt).startsWith("邀请码：PY") }
    }

    @Test
    fun aGuestLogsInWithWeChatUnlessCancelledThenInvites() {
        installWeChat()
        val mine = openMine()
        waitFor { text(mine, R.id.btn_login) == "去登录" }
        val guestToken = UserInfoModel.getToken()
        tap(mine, R.id.btn_login)
        assertEquals("snsapi_userinfo", SendAuth.Req().apply { fromBundle(sentToWeChat()) }.scope)
        weChatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals("微信登录已取消", ShadowToast.getTextOfLatestToast())
        settle()
        assertTrue(UserInfoModel.isGuest() && UserInfoModel.getToken() == guestToken && text(mine, R.id.btn_login) == "去登录")
        tap(mine, R.id.btn_login)
        weChatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-7788" })
        waitFor { text(mine, R.id.btn_login) == "去邀请好友" }
        assertEquals("微信用户7788", text(mine, R.id.user_name))
        assertFalse(UserInfoModel.isGuest() || UserInfoModel.getToken() == guestToken)
        tap(mine, R.id.btn_login)
        next("InvitefriendsUI")
    }

    @Test
    fun shareSheetSendsToChatAndMomentsAndCancelCloses() {
        installWeChat()
        val mine = openMine()
        val share = UserInfoModel.getShareInfo()
        for ((item, scene) in listOf(R.id.shareItem1 to SendMessageToWX.Req.WXSceneSession, R.id.shareItem2 to SendMessageToWX.Req.WXSceneTimeline)) {
            tap(mine, R.id.rl_share)
            val sheet = ShadowDialog.getLatestDialog()
            val root = sheet.window!!.decorView
            assertEquals(share.content, text(root, R.id.share_message))
            val label = texts(root.findViewById(item)).joinToString()
            assertTrue(label, if (item == R.id.shareItem1) label.startsWith("微信好友") && "朋友圈" !in label else label.startsWith("朋友圈"))
            tap(root, item)
            val sent = sentShare()
            assertEquals(listOf(scene, share.title, share.content, share.linkUrl),
                    listOf(sent.scene, sent.message.title, sent.message.description, (sent.message.mediaObject as WXWebpageObject).webpageUrl))
            assertTrue(sent.message.thumbData.isNotEmpty() && !sheet.isShowing)
        }
        tap(mine, R.id.rl_share)
        val sheet = ShadowDialog.getLatestDialog()
        tap(sheet.window!!.decorView, R.id.cancel)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun emptyShareTextsAreTheAppName() {
        val mine = openMine()
        UserInfoModel.saveUserInfo(UserInfoRet().apply { shareInfo = UserInfoRet.ShareInfo().apply { linkUrl = "http://share.example/x" } }, false)
        installWeChat()
        tap(mine, R.id.rl_share)
        tap(ShadowDialog.getLatestDialog().window!!.decorView, R.id.shareItem2)
        val sent = sentShare()
        assertEquals(listOf("拼音王者", "拼音王者"), listOf(sent.message.title, sent.message.description))
    }

    @Test
    fun coinDetailsListTheCoinLogOrSayItIsEmpty() {
        val mine = openMine()
        tap(mine, R.id.ll_gold_detailed)
        val intent = next("mine.GoldDetailedUI")
        assertEquals("暂无金币明细", emptyText(launch(intent)))
        App.apiService().addCoin(23).toBlocking().first()
        val log = rows(launch(intent))
        assertTrue(log.toString(), log.size == 1 && Regex("每日签到 \\S+ \\S+ \\+50").matches(log[0]))
    }

    @Test
    fun withdrawDetailsListTheWithdrawalsOrSayThereAreNone() {
        val mine = openMine()
        tap(mine, R.id.tv_detail)
        val intent = next("mine.PresentationDetailedUI")
        assertEquals("暂无提现记录", emptyText(launch(intent)))
        earn(4)
        App.apiService().withdrawCash("0").toBlocking().first()
        val log = rows(launch(intent))
        assertTrue(log.toString(), log.size == 1 && Regex("0.3元 \\S+ \\S+ 审核中").matches(log[0]))
    }

    @Test
    fun termsPageShowsServerHtmlFromItsRow() {
        val mine = openMine()
        tap(mine, R.id.rl_protocol)
        val page = launch(next("mine.WebTextUI"))
        val terms = waitFor { text(page, R.id.tv_content).takeIf { it.isNotEmpty() } }
        assertTrue(terms, terms.startsWith("拼音王者用户协议与隐私政策\n") && terms.contains("三、隐私保护") && !terms.contains("<"))
    }

    @Test
    fun settingsChecksTheVersionAndOpensTheTerms() {
        val mine = openMine()
        tap(mine, R.id.rl_set)
        val settings = launch(next("mine.SetUI"))
        tap(settings, R.id.rl_version)
        assertEquals("当前已是最新版本", waitFor { ShadowToast.getTextOfLatestToast() })
        tap(settings, R.id.rl_protocol)
        assertEquals(3, next("mine.WebTextUI").getIntExtra("type", 0))
    }

    @Test
    fun inviteFriendsShowsCodeAndFriendsOrNone() {
        launchToHome()
        val code = App.apiService().getInviteBubble().toBlocking().first().Result.inviteCode
        val intent = Intent(app, InvitefriendsUI::class.java)
        assertEquals("还没有邀请好友，快去分享邀请码吧", emptyText(launch(intent)))
        val friend = URL(server.server.baseUrl() + "/v1/auth/guest").openConnection() as HttpURLConnection
        friend.doOutput = true
        friend.outputStream.use { it.write("deviceid=friend-phone&code=$code".toByteArray()) }
        friend.inputStream.use { it.readBytes() }
        val page = launch(intent)
        waitFor { text(page, R.id.tv_invite_code) == "我的邀请码：$code" }
        val friends = rows(page)
        assertTrue(friends.toString(), friends.size == 1 && Regex("游客\\d+ \\S+ \\S+").matches(friends[0]))
    }

    @Test
    fun withdrawOpensCashOutAndTheExchangeButtonShowsItsAd() {
        val mine = openMine()
        tap(mine, R.id.tv_with_draw)
        assertEquals(0, next("mine.CashOutUI").getIntExtra("type", -1))
        tap(mine, R.id.tv_change_cash)
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.jump) != null } }
    }

    @Test
    fun refreshCoinReloadsTheCoins() {
        val mine = openMine()
        App.apiService().addCoin(23).toBlocking().first()
        EventBus.getDefault().post(CmdEvent.REFRESH_COIN)
        waitFor { text(mine, R.id.tv_now) == "50" && text(mine, R.id.tv_today) == "50" }
    }
}
