/*
 * Runs a home screen fragment that fills its views from many independent network calls and keeps
 * them current through EventBus commands and two countdown timers. Each load method subscribes an
 * API call through RxLifecycleBinder, and its observer writes the result straight into the
 * synthetic views: coin bubbles, coin balance, power count, welfare list, box, float ad, tips and
 * banner. refreshAll is the shared entry point for the first load, pull-to-refresh, the reload
 * button and the LOGIN command, while other CmdEvent values re-run smaller subsets. loadPower
 * stores the power count in the power field and sets the limit and ad bonus in RemoteSettings; the
 * answer button, launchAnswer and the power dialogs read these values. The view-bound work starts
 * in onViewCreated, and onDestroyView stops it.
 */
package com.obdeno.pingyin.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.BaseFragment
import com.obdeno.pingyin.R
import com.obdeno.pingyin.StatEvent
import com.obdeno.pingyin.WebSchemeRedirect
import com.obdeno.pingyin.ad.view.AdManager
import com.obdeno.pingyin.ad.AdLoadCallback
import com.obdeno.pingyin.ad.csj.AdPlatformLoader
import com.obdeno.pingyin.bean.ActivityUserInfoRet
import com.obdeno.pingyin.bean.AdInfoRet
import com.obdeno.pingyin.bean.IndexVideoRet
import com.obdeno.pingyin.bean.NewUserBean
import com.obdeno.pingyin.bean.WelfareInfoRet
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.mine.DicInfoByKeyBean
import com.obdeno.pingyin.bean.mine.GoldInfoBean
import com.obdeno.pingyin.bean.power.PowerResponse
import com.obdeno.pingyin.bean.response.BoxResponse
import com.obdeno.pingyin.customview.AnimatorUtils
import com.obdeno.pingyin.customview.CustomScrollView
import com.obdeno.pingyin.adapter.WelfareAdapter
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.ui.activity.AnswerActivity
import com.obdeno.pingyin.ui.activity.WheelSurfUI
import com.obdeno.pingyin.ui.activity.mine.CashOutUI
import com.obdeno.pingyin.util.ClickUtil
import com.obdeno.pingyin.util.DateUtil
import com.obdeno.pingyin.util.DialogHelper
import com.obdeno.pingyin.util.LogUtil
import com.obdeno.pingyin.util.AppConfig.RemoteSettings
import com.obdeno.pingyin.util.ScreenTools
import com.obdeno.pingyin.util.ShareDialog
import com.obdeno.pingyin.util.SharePlatform
import com.obdeno.pingyin.util.UserInfoModel
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_index.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Implements WelfareAdapterListener so that the welfare list created in loadWelfare can call back
 * into onTaskClick, which routes welfare tasks through the same power check as the answer button.
 */
class IndexFragment : BaseFragment(), WelfareAdapter.WelfareAdapterListener  {
    /**
     * Created from a bundled font asset in onViewCreated and applied only to the coin and power
     * numbers.
     */
    private var typeface: Typeface? = null
    /**
     * Fetches the second red-packet bubble from getRed2PacketCoin. A 200 response with isShow == 1
     * shows the count, restarts the scale animation 500 ms later and installs a fresh click
     * listener. Any other isShow value hides the bubble as INVISIBLE, so it keeps its layout
     * space, unlike bubble one, which uses GONE. A non-200 status leaves the bubble as it was.
     */
    private fun loadCoinBubbleFive() {

        RxLifecycleBinder.subscribe(App.apiService().getRed2PacketCoin(), object : BaseObserver<IndexVideoRet>(this, false, true) {
            override fun onNext(response: Response<IndexVideoRet>) {
                super.onNext(response)
                if (response.Status == 200) {
                    if (response.Result.isShow == 1) {
                        gold_bubble_tv_five.setText(response.Result.coinCount)
                        gold_bubble_ll_five.visibility = View.VISIBLE
                        gold_bubble_tv_five.clearAnimation()
                        // The safe call inside the delayed block means the animation is skipped if
                        // the view lookup returns null when the runnable runs, for example after
                        // the view has been destroyed.
                        gold_bubble_ll_five.postDelayed({
                            gold_bubble_ll_five?.startAnimation(AnimationUtils.loadAnimation(App.getApp(), R.anim.animation_scale_bubble))
                        }, 500)
                        // A new listener is set on every successful load. The analytics event here
                        // is sent only after the fast-click check passes.
                        gold_bubble_ll_five.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (!ClickUtil.isFastClick()) {
                                    MobclickAgent.onEvent(context, StatEvent.click_index_coin.eventName)
                                    // Showing is a two-step process: first the "LimitVideo" ad
                                    // info is requested, and AdManager.showAd runs only once the
                                    // callback reports onAdFinished.
                                    AdPlatformLoader.requestAdInfo(activity as BaseActivity,
                                            "LimitVideo", object : AdLoadCallback() {
                                        override fun onAdFinished() {
                                            AdManager.showAd(activity as BaseActivity,
                                                    32,0,0,
                                                    "LimitBanner",
                                                    "LimitVideo"
                                            )
                                        }
                                    })
                                }
                            }
                        })
                    } else {
                        gold_bubble_ll_five.clearAnimation()
                        gold_bubble_ll_five.visibility = View.INVISIBLE
                    }
                }
            }
        })
    }

    /**
     * Works the same way as loadCoinBubbleFive, but calls getRed1PacketCoin and passes 31 rather
     * than 32 to AdManager.showAd. A hidden bubble is likewise INVISIBLE.
     */
    private fun loadCoinBubbleTwo() {
        RxLifecycleBinder.subscribe(App.apiService().getRed1PacketCoin(), object : BaseObserver<IndexVideoRet>(this, false, true) {
            override fun onNext(response: Response<IndexVideoRet>) {
                super.onNext(response)
                if (response.Status == 200) {
                    if (response.Result.isShow == 1) {
                        gold_bubble_tv_two.setText(response.Result.coinCount)
                        gold_bubble_ll_two.visibility = View.VISIBLE
                        gold_bubble_tv_two.clearAnimation()
                        gold_bubble_ll_two.postDelayed({
                            gold_bubble_ll_two?.startAnimation(AnimationUtils.loadAnimation(App.getApp(), R.anim.animation_scale_bubble))
                        }, 500)
                        gold_bubble_ll_two.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (!ClickUtil.isFastClick()) {
                                    MobclickAgent.onEvent(context, StatEvent.click_index_coin.eventName)
                                    AdPlatformLoader.requestAdInfo(activity as BaseActivity,
                                            "LimitVideo", object : AdLoadCallback() {
                                        override fun onAdFinished() {
                                            AdManager.showAd(activity as BaseActivity,
                                                    31, 0,0,
                                                    "LimitBanner",
                                                    "LimitVideo"
                                            )
                                        }
                                    })
                                }
                            }
                        })
                    } else {
                        gold_bubble_ll_two.clearAnimation()
                        gold_bubble_ll_two.visibility = View.INVISIBLE
                    }
                }
            }
        })
    }

    /**
     * Loads the coin balance. This call also controls the loading frame and the pull-to-refresh
     * spinner for the whole page. onCompleted and onError both clear the spinner, so it stops
     * however the request ends.
     */
    private fun loadGoldInfo() {
        RxLifecycleBinder.subscribe(App.apiService().getGoldInfo(), object : BaseObserver<GoldInfoBean>(this, false, false) {
            override fun onCompleted() {
                super.onCompleted()
                swipe_refresh?.isRefreshing = false
            }


            override fun onError(e: Throwable) {
                super.onError(e)
                // A transport error replaces the loading frame with the no-network image and
                // message, and its reload button then calls refreshAll again.
                loading_frame.failedLoading(R.drawable.pngnonetwork, "咦？网络开小差了？\n快去检查一下网络设置吧")
                swipe_refresh?.isRefreshing = false
                LogUtil.e("e:" + e)
            }

            override fun onNext(response: Response<GoldInfoBean>) {
                super.onNext(response)
                // The frame is hidden on any delivered response, even a non-200 one, so only an
                // error keeps it on screen.
                loading_frame?.visibility = View.GONE
                if (response.Status == 200) {
                        mHomeCoinNum.text = response.Result.info.balanceCoin.toString()
                }
            }
        }, 0L)
    }

    /**
     * Loads the power state. It stores the limit and the ad bonus in RemoteSettings, caches the
     * current value through setPower and shows it as "current/limit". When last_time is present it
     * also decides whether the regeneration countdown runs. Unlike loadGoldInfo, its onError does
     * not clear the refresh spinner.
     */
    private fun loadPower() {
        RxLifecycleBinder.subscribe(App.apiService().getSpiritIndex(), object : BaseObserver<PowerResponse>(this, false, false) {
            override fun onError(e: Throwable) {
                super.onError(e)
                loading_frame.failedLoading(R.drawable.pngnonetwork, "咦？网络开小差了？\n快去检查一下网络设置吧")
            }

            override fun onNext(response: Response<PowerResponse>) {
                super.onNext(response)
                if (response.Status == 200) {
                        val powerInfo = response.Result
                        // parseInt throws on a non-numeric string, so spiritlimit, advspirit and
                        // spirit must arrive as digit strings. adPowerBonus is later passed as text to
                        // every power dialog.
                        RemoteSettings.powerLimit = Integer.parseInt(powerInfo.spiritlimit)
                        RemoteSettings.adPowerBonus = (Integer.parseInt(powerInfo.advspirit))
                        setPower(Integer.parseInt(powerInfo.spirit))
                        // Uses the raw spirit string rather than the parsed value. For example,
                        // spirit "7" with a limit of 20 shows "7/20".
                        mHomePowerNum.text = "" + powerInfo.spirit + "/" + RemoteSettings.powerLimit
                        val serverTime = response.ServerTime
                        // If last_time is empty, neither branch runs and mTimeTv keeps whatever
                        // visibility it had before.
                        if (!TextUtils.isEmpty(powerInfo.last_time)) {
                            val lastTime = java.lang.Long.parseLong(powerInfo.last_time)
                            // The cut-off of 10 is fixed here and does not depend on
                            // RemoteSettings.powerLimit.
                            if (getPower() < 10) {
                                mTimeTv.visibility = View.VISIBLE
                                // The countdown is 1800 seconds minus the gap between lastTime and
                                // serverTime. For example, a gap of 600 gives 1200 seconds, so the
                                // timer runs for 1,200,000 ms. A gap of 1800 or more gives zero or
                                // less, and CountDownTimer then calls onFinish at once, which
                                // hides mTimeTv and calls loadPower again.
                                val countDownTime = 30 * 60 - DateUtil.getGapSeconds(lastTime, serverTime)
                                startPowerCountdown(countDownTime)
                            } else {
                                mTimeTv.visibility = View.INVISIBLE
                            }
                        }

                }
            }
        }, 0L)
    }

    /**
     * Rebuilds the welfare list from getTodayWelfare. A null or empty list returns early, leaving
     * the previous adapter and bubble-three label in place. Otherwise it swaps in a new
     * WelfareAdapter and picks bubble three's label from signInfo.isSign.
     */
    private fun loadWelfare() {
        RxLifecycleBinder.subscribe(App.apiService().getTodayWelfare(), object : BaseObserver<WelfareInfoRet>(this, false, true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.e("e:" + e)
            }

            override fun onNext(response: Response<WelfareInfoRet>) {
                super.onNext(response)
                if (response.Status == 200) {
                    if(response.Result.list ==  null || response.Result.list.size <= 0){
                        return
                    }
                    rv_welfare.setLayoutManager(LinearLayoutManager(context))
                    // The old adapter is unregistered before it is replaced, so only one
                    // WelfareAdapter at a time stays subscribed to EventBus.
                    if (adapter != null) {
                        adapter!!.unregisterEventBus()
                    }
                    adapter = WelfareAdapter(context, response.Result.list,  this@IndexFragment, this@IndexFragment)
                    adapter!!.registerEventBus()
                    rv_welfare.setAdapter(adapter)
                    // Nested scrolling is turned off so the list moves with the outer scroll_view
                    // instead of scrolling on its own.
                    rv_welfare.setHasFixedSize(true)
                    rv_welfare.setNestedScrollingEnabled(false)

                    // An isSign of 0 selects the first label; any other value selects the second.
                    if (response.Result.signInfo.isSign == 0) {
                        desc_bubble_tv_three.text = "签到领现金"
                    } else {
                        desc_bubble_tv_three.text = "幸运红包"
                    }
                }
            }
        })
    }

    /**
     * Cached power count. Only loadPower writes it, through setPower. launchAnswer, the answer
     * button and any outside caller of getPower read it.
     */
    private var power: Int = 0

    fun getPower(): Int {
        return power
    }
    fun setPower(power: Int) {
        this.power = power
    }

    /**
     * Scrolls the outer scroll view to the top. The IS_SHOWPOP, IS_SHOWPOPE and UPSTEPSYNCSTEP
     * commands call this before doing anything else.
     */
    fun scrollToTop() {
        scroll_view.smoothScrollTo(0, 0)
    }

    /**
     * Starts AnswerActivity only when the cached power is above 0. Otherwise it shows the "增加体力"
     * power dialog with the ad bonus as text.
     */
    private fun launchAnswer() {
        if (power > 0){
            AnswerActivity.start(context!!)
        } else {
            DialogHelper.createPowerDialog(activity as BaseActivity, "增加体力", "SpiritAdv", RemoteSettings.adPowerBonus.toString()).show()

        }
    }

    /**
     * Called by WelfareAdapter when a welfare task is tapped.
     */
    override fun onTaskClick() {
        launchAnswer()
    }

    /**
     * Shares the invite with the user's share info, as the Mine page's share row does.
     */
    fun openInviteShare() {
        val shareInfo = UserInfoModel.getShareInfo()
        val builder = ShareDialog.Builder()
        // An empty title or content falls back to the app name. The image and link URLs are passed
        // on without checks.
        builder.setTitle(if (TextUtils.isEmpty(shareInfo.title)) getString(R.string.app_name) else shareInfo.title)
        builder.setContent(if (TextUtils.isEmpty(shareInfo.content)) getString(R.string.app_name) else shareInfo.content)
        builder.setImgUrl(shareInfo.imgUrl)
        builder.setLinkUrl(shareInfo.linkUrl)
        val shareDialog = ShareDialog(activity)
        shareDialog.setBuilder(builder)
        shareDialog.show(SharePlatform.ALL, "invite")
    }

    /**
     * Holds at most one box countdown: startBoxCountdown cancels the old timer before replacing
     * it, and onDestroyView cancels it and sets the field to null.
     */
    private var boxTimer: CountDownTimer? = null

    /**
     * Holds the power regeneration countdown under the same rules as boxTimer, managed by
     * startPowerCountdown.
     */
    private var powerTimer: CountDownTimer? = null
    /**
     * The layout is inflated without attaching it to the container. The synthetic view properties
     * used everywhere else resolve only after this view has been returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_index, container, false)
    }

    /**
     * Teardown releases the welfare adapter. What writes to the views ends in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter?.unregisterEventBus()
    }

    /**
     * Runs on the main thread because every branch writes to views. REFRESH_COIN reloads
     * everything except the box, banner and float ad. LOGIN does a full refresh. REFRESH_POWER and
     * REFRESH_HOME_BOX reload smaller sets. Any other command is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CmdEvent) {
        LogUtil.log("event:" + event)
        when(event) {
            CmdEvent.REFRESH_COIN-> {
                loadCoinBubbleOne()
                loadCoinBubbleFive()
                loadCoinBubbleTwo()
                loadWelfare()
                loadPower()
                loadGoldInfo()
            }
            CmdEvent.LOGIN -> {
                refreshAll()
            }
            CmdEvent.IS_SHOWPOP-> {
                scrollToTop()
                // The flag is cleared before the dialog is shown, so each dialog appears at most
                // once for each time the flag is set.
                if (UserInfoModel.getExchangGuide()) {
                    UserInfoModel.setExchangGuide(false)
                    App.getApp().currentUi().showCancelDialog(1)
                }
            }
            CmdEvent.IS_SHOWPOPE-> {
                scrollToTop()
                // Same one-time pattern as IS_SHOWPOP, but uses the timed-boot flag and passes 0
                // to showCancelDialog.
                if (UserInfoModel.getTimedBoot()) {
                    UserInfoModel.setTimedBoot(false)
                    App.getApp().currentUi().showCancelDialog(0)
                }
            }
            CmdEvent.UPSTEPSYNCSTEP->{
                scrollToTop()
            }
            CmdEvent.REFRESH_POWER->{
                loadPower()
                loadGoldInfo()
                loadWelfare()
            }
            CmdEvent.REFRESH_HOME_BOX->{
                loadPower()
                loadGoldInfo()
                loadBox()
            }
            else -> {}
        }
    }

    /**
     * The current welfare list adapter. The fragment registers its EventBus subscription in
     * loadWelfare and unregisters it on replacement or in onDestroy.
     */
    private var adapter: WelfareAdapter? = null

    /**
     * Order matters here. setupListeners makes the loading frame visible before refreshAll starts
     * the requests, and the first gold-info response hides it again. loadActivityUserInfo and
     * loadTips run only here and from the reload button, not from refreshAll.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered only while the view exists, because every event handler writes to views.
        EventBus.getDefault().register(this)
        setupListeners()
        // Colors the refresh spinner with the app's primary color.
        swipe_refresh?.setColorSchemeColors(context!!.getResources().getColor(R.color.colorPrimary))
        swipe_refresh?.setOnRefreshListener(
                object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        refreshAll()
                    }
                }
        )

        refreshAll()
        loadActivityUserInfo()
        loadTips()

        typeface = Typeface.createFromAsset(activity?.assets,"din_condensed_bold.woff.ttf")
        mHomeCoinNum.setTypeface(typeface)
        mHomePowerNum.setTypeface(typeface)

        // Starts the attention animation on the answer button; it is not stopped anywhere in this
        // class.
        AnimatorUtils.startAnswerAnimation(mGoAnswerTv)
        mIndexAvatar.setImageURI(UserInfoModel.getHeadUrl())
    }

    /**
     * The banner is reloaded each time this page becomes visible. The view check skips calls made
     * before the view exists; onViewCreated loads the banner then.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) {
            loadBannerAd()
        }
    }

    /**
     * Unregisters from EventBus, stops the tip scroller and cancels both timers, so nothing writes
     * to a destroyed view. onViewCreated starts them again for the next one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        scroll_tips?.stopAutoScroll()
        powerTimer?.cancel()
        powerTimer = null
        boxTimer?.cancel()
        boxTimer = null
    }

    /**
     * Loads tip strings from the dictionary key "jibuIndexTips". It copies each entry's value into
     * a list, sets font size, the value 25, color, a 5000 ms still time and a 300 ms animation
     * time, then starts auto-scrolling. onDestroyView stops the scroller.
     */
    private fun loadTips() {
        RxLifecycleBinder.subscribe(
                App.apiService().getDicInfoByKey("jibuIndexTips"),
                object : BaseObserver<DicInfoByKeyBean>(this, false, true) {
                    override fun onNext(response: Response<DicInfoByKeyBean>) {
                        super.onNext(response)
                        if (response.Status == 200) {
                            val data = response.Result.list
                            val contentList = ArrayList<String>()
                            for (i in data) {
                                contentList.add(i.value)
                            }
                            scroll_tips.setTextList(contentList)
                            // 设置属性
                            scroll_tips.setText(12f, 25, Color.parseColor("#859098"))
                            scroll_tips.setTextStillTime(5000)
                            scroll_tips.setAnimTime(300)
                            scroll_tips.startAutoScroll()
                        }
                    }
                })
    }

    /**
     * Loads the first bubble from getLimitedInfo. It follows the bubble-five pattern, but waits
     * 300 ms before animating, passes 4 to AdManager.showAd, hides the bubble with GONE and logs
     * errors.
     */
    private fun loadCoinBubbleOne() {
        RxLifecycleBinder.subscribe(App.apiService().getLimitedInfo(), object : BaseObserver<IndexVideoRet>(this, false, true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.e("e:" + e)
            }

            override fun onNext(response: Response<IndexVideoRet>) {
                super.onNext(response)
                if (response.Status == 200) {
                    if (response.Result.isShow == 1) {
                        gold_bubble_one.setText(response.Result.coinCount)
                        gold_bubble_ll_one.visibility = View.VISIBLE
                        gold_bubble_one.clearAnimation()
                        gold_bubble_ll_one.postDelayed({
                            gold_bubble_ll_one?.startAnimation(AnimationUtils.loadAnimation(App.getApp(), R.anim.animation_scale_bubble))
                        }, 300)
                        gold_bubble_ll_one.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (!ClickUtil.isFastClick()) {
                                    MobclickAgent.onEvent(context, StatEvent.click_index_coin.eventName)
                                    AdPlatformLoader.requestAdInfo(activity as BaseActivity,
                                            "LimitVideo", object : AdLoadCallback() {
                                        override fun onAdFinished() {
                                            AdManager.showAd(activity as BaseActivity,
                                                    4, 0,0,
                                                    "LimitBanner",
                                                    "LimitVideo"
                                            )
                                        }
                                    })
                                }
                            }
                        })
                    } else {
                        gold_bubble_ll_one.clearAnimation()
                        gold_bubble_ll_one.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Any delivered response, whatever its status or content, loads the "IndexNewerFloatAd" float
     * ad and sets the larger 80 dp size. The response body is never read.
     */
    private fun loadNewUser() {
        RxLifecycleBinder.subscribe(App.apiService().isNewTaskUser(), object : BaseObserver<NewUserBean>(this, false, false) {
            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.e("e:" + e)
            }

            override fun onNext(response: Response<NewUserBean>) {
                super.onNext(response)
                loadFloatAd("IndexNewerFloatAd")
                updateFloatAdSize(1)
            }
        })
    }

    /**
     * The float ad is hidden first and made visible again only for a 200 response with a non-empty
     * list. Only the first entry is used: its imgUrl is loaded through a Fresco controller that
     * autoplays animated images, and its jumpUrl is handed to WebSchemeRedirect on click.
     */
    private fun loadFloatAd(cateTag: String) {
        sdv_float_ad.setVisibility(View.GONE)
        RxLifecycleBinder.subscribe(App.apiService().getAdInfoByCateTag(cateTag), object : BaseObserver<AdInfoRet>(this, false, false) {
            override fun onNext(response: Response<AdInfoRet>) {
                super.onNext(response)
                if (response.Status == 200) {
                    var adInfoRet = response.Result
                    if (adInfoRet.list != null && adInfoRet.list .size >0){
                        sdv_float_ad.setVisibility(View.VISIBLE)
                        val drawee = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(response.Result.list[0].imgUrl))
                                .setAutoPlayAnimations(true)
                                .build()

                        sdv_float_ad.setController(drawee)
                        sdv_float_ad.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                // Here the analytics event is logged before the fast-click check,
                                // so it is counted even for rejected rapid clicks.
                                MobclickAgent.onEvent(context, StatEvent.click_newbies.eventName)
                                if (!ClickUtil.isFastClick()) {
                                    WebSchemeRedirect.redirect(activity!!,
                                            response.Result.list[0].jumpUrl,true)
                                }
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * The parameter acts as a flag: 1 gives an 80×80 dp ad and any other value gives 60×60 dp. The
     * cast requires the ad's parent to be a RelativeLayout. Assigning layoutParams back is what
     * makes the view lay out again at the new size.
     */
    private fun updateFloatAdSize(width: Int) {
        val layoutParams = sdv_float_ad.layoutParams as RelativeLayout.LayoutParams
        if (width == 1) {
            layoutParams.width = ScreenTools.instance(activity!!).dpToPx(80)
            layoutParams.height = ScreenTools.instance(activity!!).dpToPx(80)
        } else {
            layoutParams.width = ScreenTools.instance(activity!!).dpToPx(60)
            layoutParams.height = ScreenTools.instance(activity!!).dpToPx(60)
        }
        sdv_float_ad.layoutParams = layoutParams
    }

    /**
     * Takes a duration in seconds and runs a one-second timer. For example, 90 becomes 90,000 ms,
     * so mTimeTv counts down in about 90 ticks. On finish it hides the label and calls loadPower,
     * which may start a new countdown.
     */
    private fun startPowerCountdown(countDownTime: Long) {
        if (powerTimer != null) {
            powerTimer!!.cancel()
        }
        powerTimer = object :
                CountDownTimer((countDownTime * 1000), 1000) {

            override fun onTick(millisUntilFinished: Long) {
                mTimeTv.text = DateUtil.formatPowerCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                mTimeTv.visibility = View.GONE
                loadPower()
            }
        }.start()
    }

    /**
     * Box counterpart of startPowerCountdown. When it finishes it calls loadBox, which then sees
     * either zero seconds and switches to the open box, or a new wait.
     */
    private fun startBoxCountdown(countDownTime: Long) {
        if (boxTimer != null) {
            boxTimer!!.cancel()
        }
        boxTimer = object :
                CountDownTimer((countDownTime * 1000), 1000) {

            override fun onTick(millisUntilFinished: Long) {
                gold_bubble_box_tv.text = DateUtil.formatBoxCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                gold_bubble_box_tv.visibility = View.GONE
                loadBox()
            }
        }.start()
    }

    /**
     * Shows the activity rank dialog when info.isShow is 1. Because refreshAll does not call this,
     * pull-to-refresh and LOGIN never show the dialog again.
     */
    private fun loadActivityUserInfo() {
        RxLifecycleBinder.subscribe(App.apiService().getActivityUserInfo(), object : BaseObserver<ActivityUserInfoRet>(this, false, true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.log("eee---,test onError:" + e)
            }

            override fun onNext(response: Response<ActivityUserInfoRet>) {
                super.onNext(response)

                if (response.Status == 200) {
                        var info = response.Result.info
                        if (info.isShow == 1) {
                            DialogHelper.showActivityRankDialog(activity as BaseActivity, info)
                        }
                }
            }
        })

    }

    /**
     * Loads the "HomeBottomBanner" ad into express_container, passing 360 and 240. It runs from
     * refreshAll and again each time setUserVisibleHint reports the page visible.
     */
    private fun loadBannerAd() {
        express_container.loadAd(activity as BaseActivity, "HomeBottomBanner", 360, 240, null)
    }

    /**
     * Wires every static control once per view. The reload button reruns refreshAll and the
     * activity info. The scroll listener enables swipe_refresh only while t is at most 0, checked
     * on every scroll change.
     */
    private fun setupListeners() {
        loading_frame?.visibility = View.VISIBLE
        loading_frame?.reloadButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                loading_frame?.visibility = View.VISIBLE
                loading_frame?.startLoading()
                refreshAll()
                loadActivityUserInfo()
            }
        })


        scroll_view.setScrollViewListener(object: CustomScrollView.ScrollViewListener{
            override fun onScrollChanged(customScrollView: CustomScrollView?, l: Int, t: Int, oldl: Int, oldt: Int) {
                swipe_refresh?.setEnabled(t <= 0)
            }

        })
        // Bubble three's animation starts here and is never reloaded, unlike the server-driven
        // bubbles.
        gold_bubble_ll_three.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                MobclickAgent.onEvent(context, StatEvent.click_redenvelopes.eventName)
                if (!ClickUtil.isFastClick()) {
                    App.getApp().currentUi().onSignInMenuClick()
                }
            }
        })
        gold_bubble_ll_three.startAnimation(AnimationUtils.loadAnimation(App.getApp(), R.anim.animation_scale_bubble))
        // Uses a shared singleton listener instead of a new anonymous one.
        mIndexAvatar.setOnClickListener(IndexAvatarClickListener)
        mHomeWithdraw.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                MobclickAgent.onEvent(context, StatEvent.click_index_withdrawal.eventName)
                if (!ClickUtil.isFastClick()) {
                    CashOutUI.start(activity,0)
                }
            }
        })


        mGoAnswerTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                MobclickAgent.onEvent(context, StatEvent.click_answer_btn.eventName)
                if(!ClickUtil.isFastClick()){
                    // launchAnswer checks power > 0 on its own, so this branch only changes the
                    // dialog title to "体力用完啦!" when power is zero or below.
                    if(getPower() <= 0) {
                    DialogHelper.createPowerDialog(activity as BaseActivity, "体力用完啦!", "SpiritAdv", RemoteSettings.adPowerBonus.toString()).show()
                    } else {
                        launchAnswer()
                    }
                }
            }
        })

        mHomeDrawIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                MobclickAgent.onEvent(context, StatEvent.click_draw_btn.eventName)
                if (!ClickUtil.isFastClick()) {
                    WheelSurfUI.start(context!!)
                }
            }
        })
        mPowerRuleIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(!ClickUtil.isFastClick()){
                    DialogHelper.createCloseableDialog(activity as BaseActivity).show()
                }
            }
        })
        mHomePowerAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                MobclickAgent.onEvent(context, StatEvent.click_add_btn.eventName)
                if(!ClickUtil.isFastClick()){
                    DialogHelper.createPowerDialog(activity as BaseActivity, "增加体力", "SpiritAdv", RemoteSettings.adPowerBonus.toString()).show()
                }
            }
        })
    }

    /**
     * Loads the box state. When seconds is 0 the box shows the open animation and its text is
     * hidden; otherwise it shows the closed animation and starts a countdown. For example, 45
     * seconds runs a 45,000 ms timer, and loadBox runs again when it finishes.
     */
    private fun loadBox() {
        RxLifecycleBinder.subscribe(App.apiService().getChestPacketCoin(), object : BaseObserver<BoxResponse>(this, false, false) {
            @SuppressLint("MissingSuperCall")
            override fun onNext(response: Response<BoxResponse>) {
                super.onNext(response)
                if (response.Status == 200) {
                        val seconds = response.Result.seconds
                        if(seconds == 0){
                            //可以领取
                            gold_bubble_box_rl.setBackgroundResource(R.drawable.animation_list_box_open)
                            gold_bubble_box_tv.visibility = View.GONE
                        } else {
                            gold_bubble_box_rl.setBackgroundResource(R.drawable.animation_list_box)
                            startBoxCountdown(response.Result.seconds.toLong())
                            gold_bubble_box_tv.visibility = View.VISIBLE
                        }
                        gold_bubble_ll_box.clearAnimation()
                        gold_bubble_ll_box.postDelayed({
                            gold_bubble_ll_box?.startAnimation(AnimationUtils.loadAnimation(App.getApp(), R.anim.animation_scale_bubble))
                        }, 350)
                        // The listener captures seconds from this response, so while the box is
                        // counting down a tap only logs the event. The box becomes openable only
                        // after the countdown's reload returns 0.
                        gold_bubble_box_rl.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (!ClickUtil.isFastClick()) {
                                    MobclickAgent.onEvent(context, StatEvent.click_index_box.eventName)
                                    if (seconds == 0)
                                    DialogHelper.createCoinBoxDialog(activity as BaseActivity, "SpiritAdv", "+"+response.Result.coinCount).show()
                                }
                            }
                        })
                }
            }
        }, 0L)
    }

    /**
     * Starts every page load at once. The requests are independent, so the call order only decides
     * which starts first, not which response arrives first. Tips and activity info are left out.
     */
    private fun refreshAll() {
        loadBox()
        loadCoinBubbleOne()
        loadWelfare()

        loadBannerAd()
        loadNewUser()
        loadPower()

        loadCoinBubbleFive()
        loadCoinBubbleTwo()
        loadGoldInfo()
    }

    /**
     * A stateless singleton that holds no fragment reference, so one instance can serve every view
     * this fragment creates. It asks the current UI to refresh the Mine tab, after a fast-click
     * check.
     */
    private object IndexAvatarClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!ClickUtil.isFastClick()) {
                App.getApp().currentUi().refreshMineTab()
            }
        }
    }
}
