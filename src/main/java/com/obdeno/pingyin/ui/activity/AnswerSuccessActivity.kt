/*
 * Shows the screen after a level is passed. It reads a coin amount and a JSON-encoded question
 * from the launching Intent and fills in the word, its pinyin, the explanation text and the level
 * title. It then loads an ad banner, the coin balance and the power value from the server. A power
 * value below 10 starts a refill countdown, and when that countdown ends the power is loaded
 * again. A REFRESH_POWER event on the EventBus reloads both power and balance; this activity also
 * posts that event itself, from the back button and after a red-envelope report succeeds.
 */
package com.obdeno.pingyin.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.StatEvent
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.mine.GoldInfoBean
import com.obdeno.pingyin.bean.power.PowerResponse
import com.obdeno.pingyin.bean.power.QuestionReportResponse
import com.obdeno.pingyin.bean.power.QuestionResponse
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.ui.activity.mine.CashOutUI
import com.obdeno.pingyin.util.AppConfig
import com.obdeno.pingyin.util.ClickUtil
import com.obdeno.pingyin.util.DateUtil
import com.obdeno.pingyin.util.DialogHelper
import com.obdeno.pingyin.util.LogUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_answer_success.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnswerSuccessActivity : BaseActivity() {

    /**
     * Holds at most one running refill countdown. startCountDown replaces it, and onDestroy
     * cancels it.
     */
    private var countDownTimer: CountDownTimer? = null
    private var coin = ""
    private var questionBean: QuestionResponse.QuestionBean? = null
    /**
     * Last power value reported by the server. It stays 0 until loadPower succeeds, so tapping
     * next level before then opens the out-of-power dialog.
     */
    var spirit: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_answer_success)
        hideTitleBar()
        // Registration here is paired with the isRegistered check and unregister in onDestroy.
        EventBus.getDefault().register(this)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        val dinTypeface = Typeface.createFromAsset(assets, "din_condensed_bold.woff.ttf")
        val kaitiTypeface = Typeface.createFromAsset(assets, "kaiti_black.TTF")
        val dinMittelTypeface = Typeface.createFromAsset(assets, "DINMittelschrift.otf")
        mHomeCoinNum.typeface = dinTypeface
        mHomePowerNum.typeface = dinTypeface
        mGetCoinNumTv.typeface = dinTypeface
        mWordPinYinTv.typeface = dinMittelTypeface
        mWordTv.typeface = kaitiTypeface
        // initView runs first because it reads the Intent extras. For a super level it opens the
        // coin dialog before the click listeners and network loads are set up.
        initView()
        setClickListeners()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Cancelling stops onTick and onFinish from touching views or starting loadPower after the
        // screen is gone.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CmdEvent) {
        // Other CmdEvent values are ignored. A refresh reloads both values shown in the header.
        if (event == CmdEvent.REFRESH_POWER) {
            loadPower()
            loadGoldInfo()
        }
    }

    fun initData() {
        loadAdBanner()
        loadGoldInfo()
        loadPower()
    }

    fun initView() {
        // Both extras are the ones written by start() in the companion object.
        coin = intent.getStringExtra("coin")
        questionBean = Gson().fromJson<QuestionResponse.QuestionBean>(
            intent.getStringExtra("questionBean"),
            QuestionResponse.QuestionBean::class.java
        )
        LogUtil.log("mQuestionBean:" + Gson().toJson(questionBean))
        mGetCoinNumTv.text = "+$coin"
        mWordPinYinTv.text = questionBean?.answer?.select_r
        mWordTv.text = questionBean?.content
        mPassGradeTitleTv.text = "恭喜通过第" + questionBean?.level + "关"

        val sb = StringBuffer()
        // Joins every zhushi entry's js and jl fields, across all interpretation items, with no
        // separator. For example, entries ("a","b") and ("c","d") give "abcd".
        for (bean in questionBean?.interpretation!!) {
            bean.zhushi.forEach {
                sb.append(it.js + it.jl)
            }
        }

        mDesTv.text = sb

        // With super_level 0, the passed-in coin amount is shown. Any other super_level hides the
        // coin views, shows fixed text and opens the red-envelope dialog with a random amount
        // between min_coin and max_coin.
        if (questionBean != null && questionBean!!.super_level == 0) {
            mNoGetCoinTv.visibility = View.GONE
        } else {
            mGetCoinNumTv.visibility = View.GONE
            mCoinHintTv.visibility = View.GONE
            mNoGetCoinTv.visibility = View.VISIBLE
            mNoGetCoinTv.text = "太厉害啦!"
            showCoinDialog(randomBetween(questionBean!!.min_coin, questionBean!!.max_coin))
        }
    }

    private fun loadGoldInfo() {
        RxLifecycleBinder.subscribe(
            App.apiService().getGoldInfo(),
            object : BaseObserver<GoldInfoBean>(
                this@AnswerSuccessActivity, false, false
            ) {
                override fun onNext(t: Response<GoldInfoBean>) {
                    super.onNext(t)
                    // Responses with any other status leave the balance text unchanged.
                    if (t.Status == 200) {
                        mHomeCoinNum.text = t.Result.info.balanceCoin.toString()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A network failure replaces the loading frame with the no-data image and a
                    // retry hint.
                    loading_frame.failedLoading(
                        R.mipmap.no_data_bg,
                        "咦？网络开小差了？\n快去检查一下网络设置吧"
                    )
                    LogUtil.e("e:" + e)
                }
            }, 0L)
    }

    private fun loadPower() {
        RxLifecycleBinder.subscribe(
            App.apiService().getSpiritIndex(),
            object : BaseObserver<PowerResponse>(this@AnswerSuccessActivity, true, false) {
                override fun onNext(t: Response<PowerResponse>) {
                    super.onNext(t)
                    if (t.Status == 200) {
                        val bean = t.Result
                        mHomePowerNum.text =
                                "${bean.spirit}/${AppConfig.RemoteSettings.powerLimit}"
                        val serverTime = t.ServerTime
                        // spirit is kept for the next-level check in setClickListeners.
                        spirit = bean.spirit.toInt()
                        // The refill countdown needs last_time; without it the timer is left as is.
                        if (!TextUtils.isEmpty(bean.last_time)) {
                            val lastTime = bean.last_time.toLong()

                            // The countdown is shown only below 10 power, a fixed threshold that
                            // is separate from powerLimit.
                            if (spirit < 10) {
                                mTimeTv.visibility = View.VISIBLE
                                // power refills every 1800 seconds
                                val coolTime =
                                    1800L - DateUtil.getGapSeconds(
                                        lastTime,
                                        serverTime
                                    )
                                startCountDown(coolTime)
                            } else {
                                mTimeTv.visibility = View.GONE
                            }
                        }
                    }
                }
            })
    }

    private fun loadAdBanner() {
        express_container.loadAd(this, "AnswerSucAdv", 344, 90, null)
    }

    private fun setClickListeners() {
        mBackHomeIv.setOnClickListener {
            if (!ClickUtil.isFastClick()) {
                // The shared power manager is refreshed, and any registered listeners are told to
                // reload before this screen closes.
                App.getApp().powerManager.refreshPower()
                EventBus.getDefault().post(CmdEvent.REFRESH_POWER)
                finish()
            }
        }

        mNextGradeIv.setOnClickListener {
            if (!ClickUtil.isFastClick()) {
                // With no power left, the ad dialog for extra power is shown instead of moving on.
                // Otherwise the next question opens and this screen finishes, so it does not stay
                // in the back stack.
                if (spirit <= 0) {
                    val dialog = DialogHelper.createPowerDialog(
                        this@AnswerSuccessActivity, "体力用完啦!", "SpiritAdv",
                        AppConfig.RemoteSettings.adPowerBonus.toString()
                    )
                    dialog.show()
                } else {
                    AnswerActivity.start(this@AnswerSuccessActivity)
                    finish()
                }
            }
        }
        mAnswerWithdraw.setOnClickListener {
            // The analytics event is logged before the fast-click check, so a tap is counted even
            // when it is ignored.
            MobclickAgent.onEvent(this@AnswerSuccessActivity, StatEvent.click_withdraw_btn.eventName)
            if (!ClickUtil.isFastClick())
                CashOutUI.start(this@AnswerSuccessActivity, 0)
        }
        mAnswerPowerAdd.setOnClickListener {
            MobclickAgent.onEvent(this@AnswerSuccessActivity, StatEvent.click_ADD_POWDER_BTN.eventName)
            if (!ClickUtil.isFastClick()) {
                val dialog = DialogHelper.createPowerDialog(
                    this@AnswerSuccessActivity, "增加体力", "SpiritAdv",
                    AppConfig.RemoteSettings.adPowerBonus.toString()
                )
                dialog.show()
            }
        }
    }

    private fun showCoinDialog(coinNum: Int) {
        // questionBean must already be set; initView only calls this after parsing it.
        val dialog = DialogHelper.createRedEnvelopeDialog(
            this, questionBean!!.id, "+"
                    + coinNum, true
        )
        dialog.show()

        // If the dialog has no imageView, no listener is attached and the question is not reported
        // from this dialog.
        dialog.imageView?.setOnClickListener {
            RxLifecycleBinder.subscribe(
                App.apiService().reportQuestion(questionBean!!.id, "0"),
                object : BaseObserver<QuestionReportResponse>(this@AnswerSuccessActivity, true, false) {
                    override fun onNext(bean: Response<QuestionReportResponse>) {
                        super.onNext(bean)
                        if (bean.Status == 200) {
                            // Only a 200 status closes the dialog on success. Errors also close
                            // it, but other statuses leave it open.
                            dialog.dismiss()
                            // This activity's own onEvent receives the event and reloads power and
                            // the coin balance.
                            EventBus.getDefault().post(CmdEvent.REFRESH_POWER)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dialog.dismiss()
                    }
                })
        }
    }

    private fun randomBetween(min: Int, max: Int): Int {
        // Math.random is in [0, 1), so the result ranges over min to max inclusive when max >=
        // min. For example, min 10 and max 20 gives a width of 11, and 10 + 0.99 × 11 = 20.89
        // truncates to 20.
        return (min + Math.random() * (max - min + 1)).toInt()
    }

    private fun startCountDown(coolTime: Long) {
        // coolTime is in seconds, while CountDownTimer takes milliseconds. Ticks come once per
        // second.
        val downTime = coolTime * 1000
        // Only one timer may update mTimeTv at a time.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = object : CountDownTimer(downTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mTimeTv.text = DateUtil.formatPowerCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                // Reloading power starts a new countdown if power is still below 10.
                mTimeTv.visibility = View.INVISIBLE
                loadPower()
            }
        }.start()
    }

    companion object {

        /**
         * questionBean must be the Gson JSON of a QuestionResponse.QuestionBean. coin is shown as
         * given, with a leading "+".
         */
        fun start(context: Context, coin: String, questionBean: String) {
            val intent = Intent(context, AnswerSuccessActivity::class.java)
            intent.putExtra("coin", coin)
            intent.putExtra("questionBean", questionBean)
            context.startActivity(intent)
        }
    }
}
