package com.obdeno.pingyin.ui

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.google.gson.Gson
import com.obdeno.pingyin.App
import com.obdeno.pingyin.R
import com.obdeno.pingyin.ShadowMobclickAgent
import com.obdeno.pingyin.StubServerRule
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.launchToHome
import com.obdeno.pingyin.settle
import com.obdeno.pingyin.ui.activity.AnswerActivity
import com.obdeno.pingyin.ui.activity.AnswerSuccessActivity
import com.obdeno.pingyin.ui.activity.HomeUI
import com.obdeno.pingyin.ui.activity.WelcomeUI
import com.obdeno.pingyin.ui.activity.mine.CashOutUI
import com.obdeno.pingyin.util.AppConfig
import com.obdeno.pingyin.util.PreferenceUtil
import com.obdeno.pingyin.waitFor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import retrofit2.Retrofit

/** The quiz: level 1 of the stand-in's bank is 银行 (yín háng / yín xíng, 10 coins); level 5 is a super level (50..120). */
@RunWith(RobolectricTestRunner::class)
class AnswerFlowTest {
    @get:Rule
    val server = StubServerRule()

    class Events {
        val got = ArrayList<CmdEvent>()
        @Subscribe fun on(event: CmdEvent) { got.add(event) }
    }

    private val events = Events().also { EventBus.getDefault().register(it) }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps past ClickUtil's 500 ms double-tap guard. */
    private fun tap(v: View) { settle(550); v.performClick() }

    /** The answer page as the Index page's answer button opens it. */
    private fun openAnswer(home: android.app.Activity = launchToHome()): AnswerActivity {
        waitFor { home.findViewById<View>(R.id.loading_frame).visibility == View.GONE }
        settle()
        tap(home.findViewById(R.id.mGoAnswerTv))
        val answer = Robolectric.buildActivity(AnswerActivity::class.java, started(AnswerActivity::class.java)).setup().get()
        waitFor { answer.findViewById<RecyclerView>(R.id.mAnswerRecyclerView).childCount == 2 }
        return answer
    }

    private fun option(a: AnswerActivity, name: String): TextView {
        val list = a.findViewById<RecyclerView>(R.id.mAnswerRecyclerView)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_one_text) }.first { it.text == name }
    }

    /** The guest login alone, without the main screen (whose Index page also loads the power settings). */
    private fun login() = Robolectric.buildActivity(WelcomeUI::class.java).setup().get().also { started(HomeUI::class.java) }

    /** Answers the user's current questions on the server, `count` times, with coin 0. */
    private fun answerOnServer(count: Int) = repeat(count) {
        val id = App.apiService().getQuestionIndex().toBlocking().first().Result.question.id
        App.apiService().reportQuestion(id, "0").toBlocking().first()
    }

    private fun success() = Robolectric.buildActivity(AnswerSuccessActivity::class.java, started(AnswerSuccessActivity::class.java)).setup().get()

    /** The next started activity of that class; Robolectric records every screen's starts in one list. */
    private fun started(cls: Class<*>): android.content.Intent = waitFor { startedNow().firstOrNull { it.component?.className == cls.name } }

    private fun startedNow() = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

    /** The shown dialog that holds the view `id`. */
    private fun dialogWith(id: Int) = ShadowDialog.getShownDialogs().last { it.findViewById<View>(id) != null }

    private fun drawableOf(v: View) = shadowOf(v.background).createdFromResId

    @Test
    fun answerPageShowsTheQuestionItsBannerHowToPlayAndGoesBack() {
        val answer = openAnswer()
        assertEquals("银行", text(answer, R.id.mWordTv))
        assertEquals("1", text(answer, R.id.mGuanTv))
        assertEquals(Typeface.createFromAsset(answer.assets, "kaiti_black.TTF"), answer.findViewById<TextView>(R.id.mWordTv).typeface)
        assertEquals(Typeface.createFromAsset(answer.assets, "din_condensed_bold.woff.ttf"), answer.findViewById<TextView>(R.id.mGuanTv).typeface)
        listOf("yín háng", "yín xíng").forEach { option(answer, it) }
        waitFor { texts(answer.findViewById(R.id.express_container)).contains("广告 · 腾讯") }
        tap(answer.findViewById(R.id.mHowToPlay))
        val help = ShadowDialog.getLatestDialog()
        assertTrue(help.isShowing && help.findViewById<View>(R.id.closeImg) != null)
        help.findViewById<View>(R.id.closeImg).performClick()
        events.got.clear()
        tap(answer.findViewById(R.id.mImgBack))
        assertTrue(CmdEvent.REFRESH_POWER in events.got)
        assertTrue(answer.isFinishing)
    }

    @Test
    fun withTheServerDownTheLoadingFrameShowsTheNetworkImage() {
        launchToHome()
        AppConfig.baseUrl = "http://127.0.0.1:1"
        val answer = Robolectric.buildActivity(AnswerActivity::class.java).setup().get()
        val frame = answer.findViewById<View>(R.id.loading_frame)
        waitFor { frame.visibility == View.VISIBLE }
        assertEquals(R.mipmap.no_data_bg, shadowOf(frame.findViewById<android.widget.ImageView>(R.id.iv_loading_state).drawable).createdFromResId)
    }

    @Test
    fun aWrongOptionTurnsRedAndHalvesTheCoinOfTheRightOneWhichReportsAndOpensTheSuccessPage() {
        val answer = openAnswer()
        val wrong = option(answer, "yín xíng")
        tap(wrong)
        assertEquals(R.drawable.item_one_error, drawableOf(wrong))
        assertEquals(answer.resources.getColor(R.color.yellow), wrong.currentTextColor)
        assertTrue(PreferenceUtil.getInstance().get("isAnswerError", false))
        settle()
        assertTrue(startedNow().isEmpty())
        val right = option(answer, "yín háng")
        events.got.clear()
        tap(right)
        assertEquals(R.drawable.item_one_press, drawableOf(right))
        assertEquals(answer.resources.getColor(R.color.white), right.currentTextColor)
        val success = success()
        assertEquals("5", success.intent.getStringExtra("coin"))
        assertTrue(CmdEvent.REFRESH_POWER in events.got)
        // The report credited 5 coins, took one power and moved the user on to level 2.
        waitFor { text(success, R.id.mHomeCoinNum) == "5" && text(success, R.id.mHomePowerNum) == "9/10" }
        assertEquals("2", App.apiService().getQuestionIndex().toBlocking().first().Result.question.level)
    }

    @Test
    fun successPageShowsTheWordExplanationCoinPowerAndCountdownAndOpensTheNextLevel() {
        tap(option(openAnswer(), "yín háng"))
        val success = success()
        assertEquals("恭喜通过第1关", text(success, R.id.mPassGradeTitleTv))
        assertEquals("银行", text(success, R.id.mWordTv))
        assertEquals("yín háng", text(success, R.id.mWordPinYinTv))
        assertEquals("银行：经营存款、贷款和汇兑的金融机构我去银行存钱", text(success, R.id.mDesTv))
        assertEquals("+10", text(success, R.id.mGetCoinNumTv))
        waitFor { text(success, R.id.mHomeCoinNum) == "10" && text(success, R.id.mHomePowerNum) == "9/10" }
        assertTrue(text(success, R.id.mTimeTv).matches(Regex("(29|30):\\d\\d")))
        waitFor { texts(success.findViewById(R.id.express_container)).contains("广告 · 腾讯") }
        tap(success.findViewById(R.id.mNextGradeIv))
        started(AnswerActivity::class.java)
        assertTrue(success.isFinishing)
    }

    @Test
    fun aSuperLevelSkipsTheReportAndItsRedEnvelopeGiftPlaysTheAdAndReportsItsCoin() {
        val home = launchToHome()
        answerOnServer(4)
        val answer = openAnswer(home)
        tap(option(answer, "shuì jiào"))
        val success = success()
        assertEquals("5", App.apiService().getQuestionIndex().toBlocking().first().Result.question.level)
        assertEquals("太厉害啦!", text(success, R.id.mNoGetCoinTv))
        assertEquals(View.GONE, success.findViewById<View>(R.id.mGetCoinNumTv).visibility)
        val dialog = dialogWith(R.id.gift)
        val coin = dialog.findViewById<TextView>(R.id.number).text.toString().removePrefix("+").toInt()
        assertTrue(coin in 50..120)
        tap(dialog.findViewById(R.id.gift))
        waitFor { !dialog.isShowing }
        assertEquals("金币领取成功 ", ShadowToast.getTextOfLatestToast())
        assertEquals("click_open_redenvelopes", ShadowMobclickAgent.events.last())
        waitFor { text(success, R.id.mHomeCoinNum) == "$coin" && text(success, R.id.mHomePowerNum) == "5/10" }
    }

    @Test
    fun theRedEnvelopeCloseReportsNoCoinAndCloses() {
        val home = login()
        answerOnServer(4)
        val question = App.apiService().getQuestionIndex().toBlocking().first().Result.question
        AnswerSuccessActivity.start(home, "15", Gson().toJson(question))
        val success = success()
        val dialog = dialogWith(R.id.gift)
        tap(dialog.findViewById(R.id.closeImg))
        waitFor { !dialog.isShowing }
        waitFor { text(success, R.id.mHomePowerNum) == "5/10" }
        assertEquals("0", text(success, R.id.mHomeCoinNum))
        assertEquals("6", App.apiService().getQuestionIndex().toBlocking().first().Result.question.level)
    }

    /** From now on the server's power answers carry no last_time, as a server may send at full power. */
    private fun powerWithoutRefillTime() {
        val field = App::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        val retrofit = field.get(null) as Retrofit
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val response = chain.proceed(chain.request())
            if (!chain.request().url().encodedPath().endsWith("/Spirit/index")) response
            else response.newBuilder().body(ResponseBody.create(response.body()!!.contentType(),
                    response.body()!!.string().replace(Regex("\"last_time\":\"\\d*\""), "\"last_time\":\"\""))).build()
        }.build()
        field.set(null, retrofit.newBuilder().client(client).build())
    }

    @Test
    fun fullPowerWithNoRefillTimeStillOpensTheNextLevel() {
        val home = login()
        powerWithoutRefillTime()
        val question = App.apiService().getQuestionIndex().toBlocking().first().Result.question
        AnswerSuccessActivity.start(home, "10", Gson().toJson(question))
        val success = success()
        waitFor { text(success, R.id.mHomePowerNum) == "10/10" }
        tap(success.findViewById(R.id.mNextGradeIv))
        started(AnswerActivity::class.java)
    }

    @Test
    fun withNoPowerLeftNextLevelOpensThePowerDialogAndTheOtherButtonsWork() {
        val home = login()
        answerOnServer(10)
        val question = App.apiService().getQuestionIndex().toBlocking().first().Result.question
        AnswerSuccessActivity.start(home, "20", Gson().toJson(question))
        val success = success()
        waitFor { text(success, R.id.mHomePowerNum) == "0/10" }
        tap(success.findViewById(R.id.mNextGradeIv))
        var dialog = dialogWith(R.id.power_gift)
        assertEquals("体力用完啦!", dialog.findViewById<TextView>(R.id.amount_txt).text)
        assertEquals("+3", dialog.findViewById<TextView>(R.id.power_txt).text)
        dialog.findViewById<View>(R.id.closeImg).performClick()
        tap(success.findViewById(R.id.mAnswerPowerAdd))
        dialog = dialogWith(R.id.power_gift)
        assertEquals("click_add_power_btn", ShadowMobclickAgent.events.last())
        assertTrue(dialog.isShowing)
        assertEquals("增加体力", dialog.findViewById<TextView>(R.id.amount_txt).text)
        dialog.findViewById<View>(R.id.closeImg).performClick()
        tap(success.findViewById(R.id.mAnswerWithdraw))
        started(CashOutUI::class.java)
        AppConfig.RemoteSettings.powerLimit = 0
        events.got.clear()
        tap(success.findViewById(R.id.mBackHomeIv))
        assertTrue(CmdEvent.REFRESH_POWER in events.got)
        assertTrue(success.isFinishing)
        waitFor { AppConfig.RemoteSettings.powerLimit == 10 }
        assertFalse(dialog.isShowing)
    }
}
