/*
 * Shows one pinyin quiz question with two choices and hands the picked choice on. On creation it
 * builds the list, loads a banner ad and requests the current question. The response fills the
 * text views and appends a correct and a wrong choice to answers, a list shared with
 * PinYinAdapter, in random order. When the adapter calls onAnswer, an optional report request runs
 * first; the success screen then opens with the question serialized as JSON, and this activity
 * finishes.
 */
package com.obdeno.pingyin.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.adapter.PinYinAdapter
import com.obdeno.pingyin.bean.PinYinResponse
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.power.QuestionReportResponse
import com.obdeno.pingyin.bean.power.QuestionResponse
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.util.DialogHelper
import kotlinx.android.synthetic.main.activity_answer.*
import org.greenrobot.eventbus.EventBus

class AnswerActivity : BaseActivity(), PinYinAdapter.OnItemClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AnswerActivity::class.java))
        }
    }

    fun getContext(): Context? {
        return context
    }

    fun initData() {
        loadBannerAd()
        loadQuestion()
    }

    fun initView() {
        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_answer)
        hideTitleBar()
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        val dinTypeface = Typeface.createFromAsset(assets, "din_condensed_bold.woff.ttf")
        val kaitiTypeface = Typeface.createFromAsset(assets, "kaiti_black.TTF")
        mGuanTv.typeface = dinTypeface
        mWordTv.typeface = kaitiTypeface
        // Stored so that getContext() and onAnswer can pass it to AnswerSuccessActivity; the
        // non-null assertions there rely on this assignment.
        context = this
        // Creates the adapter over answers before the question request starts, so
        // notifyDataSetChanged in the response has an adapter to reach.
        initView()
        initData()
        setupListeners()
    }

    private fun loadQuestion() {
        RxLifecycleBinder.subscribe(App.apiService().getQuestionIndex(), object : BaseObserver<QuestionResponse>(this, true, false) {
            override fun onError(e: Throwable) {
                super.onError(e)
                // On failure the loading frame shows an error image and message, and the list
                // stays empty.
                loading_frame.failedLoading(R.mipmap.no_data_bg, "咦？网络开小差了？\n快去检查一下网络设置吧")
            }

            override fun onNext(t: Response<QuestionResponse>) {
                super.onNext(t)
                // Only Status 200 fills the views and the list; any other status leaves the screen
                // unchanged.
                if (t.Status == 200) {
                    questionBean = t.Result.question
                    mWordTv.text = questionBean?.content
                    mGuanTv.text = questionBean?.level
                    val answer = questionBean?.answer

                    // Randomly decide whether the correct answer is listed first
                    if (randomNumber() % 2 == 0) {
                        // randomNumber() returns 1 to 10, and five of those values are even. So
                        // this branch, with select_r first and marked true, is taken about half
                        // the time.
                        for (i in 0..1) {
                            val response = PinYinResponse()
                            response.questionId = questionBean?.id
                            response.coin = questionBean?.default_coin
                            // True only when super_level is 0; if questionBean is null, null == 0
                            // is false, so no report is sent.
                            response.isReport = questionBean?.super_level==0

                            if (i == 0) {
                                response.isTrueAnswer = true
                                response.name = answer?.select_r
                            } else {
                                response.isTrueAnswer = false
                                response.name = answer?.select_a
                            }
                            // answers is never cleared, so each successful load appends two items;
                            // the single call from initData leaves exactly two.
                            answers.add(response)
                        }
                    } else {
                        // Mirror of the branch above, with the wrong choice select_a at index 0
                        // and the correct one at index 1.
                        for (i in 0..1) {
                            val response = PinYinResponse()
                            response.questionId = questionBean?.id
                            response.coin = questionBean?.default_coin
                            response.isReport = questionBean?.super_level==0
                            if (i == 0) {
                                response.isTrueAnswer = false
                                response.name = answer?.select_a
                            } else {
                                response.isTrueAnswer = true
                                response.name = answer?.select_r
                            }
                            answers.add(response)
                        }
                    }

                    adapter?.notifyDataSetChanged()
                }
            }


        })
    }

    private fun randomNumber(): Int {
        // Math.random() is in [0, 1), so the sum is in [1, 11) and truncates to 1..10; for
        // example, 0.37 gives 4.7, which becomes 4.
        return (1 + Math.random() * (10)).toInt()

    }

    private fun loadBannerAd() {
        express_container.loadAd(this, "AnswerAdv", 344, 90, null)
    }

    private var adapter: PinYinAdapter? = null

    private var questionBean: QuestionResponse.QuestionBean? = null

    private fun setupListeners() {
        mImgBack.setOnClickListener { onBackPressed() }
        mHowToPlay.setOnClickListener { DialogHelper.createCloseDialog(this).show() }
    }

    private val answers = ArrayList<PinYinResponse>()

    private var context: Context? = null

    private fun setupRecyclerView() {
        mAnswerRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter keeps the same answers list that loadQuestion fills, and this activity is
        // its click listener.
        adapter = PinYinAdapter(this, answers, this)
        mAnswerRecyclerView.adapter = adapter
        mAnswerRecyclerView.setHasFixedSize(true)
        mAnswerRecyclerView.setNestedScrollingEnabled(false)
    }

    override fun onBackPressed() {
        // Posts REFRESH_POWER before closing so that subscribers can refresh their power values.
        EventBus.getDefault().post(CmdEvent.REFRESH_POWER)
        super.onBackPressed()
    }

    /**
     * With isReport, the success screen opens only after reportQuestion returns Status 200, and
     * another refresh event is posted first. Otherwise it opens at once. Both paths assert that
     * questionBean is loaded, so an answer before the question arrives would throw.
     */
    override fun onAnswer(questionId: String, coin: String, isReport: Boolean) {
        if (isReport) {
            RxLifecycleBinder.subscribe(App.apiService().reportQuestion(questionId, coin), object : BaseObserver<QuestionReportResponse>(this, true, false, true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading_frame.failedLoading(R.mipmap.no_data_bg, "咦？网络开小差了？\n快去检查一下网络设置吧")
                }

                override fun onNext(t: Response<QuestionReportResponse>) {
                    super.onNext(t)
                    if (t.Status == 200) {
                        EventBus.getDefault().post(CmdEvent.REFRESH_POWER)
                        // getContext() returns the same context field set in onCreate.
                        AnswerSuccessActivity.start(getContext()!!, coin, Gson().toJson(questionBean!!))
                        finish()
                    }
                }
            })
        } else {
            AnswerSuccessActivity.start(context!!, coin, Gson().toJson(questionBean!!))
            finish()
        }
    }
}
