/*
 * Fills one ad slot with ads: it asks the server for the ad entries of a local slot id, then
 * either plays an image carousel built from those entries or loads a CSJ or TX platform ad into
 * this layout. loadAd starts the chain and handleResponse chooses the source. showCsjAd and
 * showTxAd do the platform loads, and most failure paths end in showFallbackBanner, which itself
 * goes back through showCsjAd. Every load attempt started from one loadAd call shares retryCount
 * and stops once the view is detached. onDetachedFromWindow releases the carousel and both
 * loaders, and adLoaded records whether any path reached success.
 */
package com.obdeno.pingyin.ad.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.gson.Gson
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.WebSchemeRedirect
import com.obdeno.pingyin.ad.AdLoadCallback
import com.obdeno.pingyin.ad.csj.AdPlatformLoader
import com.obdeno.pingyin.ad.csj.CsjAdLoader
import com.obdeno.pingyin.ad.csj.TxAdLoader
import com.obdeno.pingyin.bean.AdInfoRet
import com.obdeno.pingyin.image.FrescoImageLoader
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.util.LogUtil
import com.youth.banner.Banner
import com.youth.banner.BannerConfig

class AdBannerLayout : FrameLayout {

    /**
     * Set on detach and cleared on attach, so that platform loads and delayed retries do not start
     * while the view is off screen.
     */
    private var detached = false
    private var csjAd: CsjAdLoader? = null
    private var txAd: TxAdLoader? = null
    private var banner: Banner? = null
    /**
     * Becomes true only in a success branch: a carousel shown, or a CSJ or TX listener reporting
     * onSuccess.
     */
    private var adLoaded = false
    /**
     * Counts platform load attempts across CSJ, TX and fallback loads together. Only loadAd resets
     * it.
     */
    private var retryCount = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The carousel is found among the inflated children. If the layout is built in code
        // without that child, banner stays null and every banner call becomes a no-op.
        banner = findViewById(R.id.banner_ai)
    }

    /**
     * Callers can poll this instead of tracking callback events.
     */
    fun isAdLoaded(): Boolean {
        return adLoaded
    }

    fun loadAd(activity: BaseActivity, localAdId: String, adWidth: Int, adHeight: Int, callback: AdLoadCallback?) {
        // Each load starts with a fresh retry budget, clears the loaded flag and shows the view
        // again after an empty list hid it.
        adLoaded = false
        retryCount = 0
        visibility = View.VISIBLE
        // Both overrides call super first, so BaseObserver's own handling runs before this class
        // picks a path.
        RxLifecycleBinder.subscribe(App.apiService().getAdInfoByCateTag(localAdId), object : BaseObserver<AdInfoRet>(activity, false, false) {
            override fun onError(e: Throwable) {
                super.onError(e)
                Log.e("ddd", " ---  3秒倒计时广告弹窗:  e" + e)
                // onLoadFailed is reported here, yet the fallback below may still report
                // onLoadSuccess on the same callback.
                callback?.onLoadFailed()
                showFallbackBanner(activity, adWidth, adHeight, callback)
            }

            override fun onNext(t: Response<AdInfoRet>) {
                super.onNext(t)
                Log.e("ddd", "---  3秒倒计时广告弹窗:  t" + Gson().toJson(t))
                // Any non-200 status goes straight to the fallback CSJ banner, and the callback
                // gets no failure report on that path.
                if (t.Status == 200) {
                    handleResponse(t, localAdId, activity, adWidth, adHeight, callback)
                } else {
                    showFallbackBanner(activity, adWidth, adHeight, callback)
                }
            }
        })
    }

    private fun handleResponse(response: Response<AdInfoRet>, localAdId: String,
                               activity: BaseActivity, adWidth: Int, adHeight: Int, callback: AdLoadCallback?) {
        val list = response.Result.getList()
        if (list != null && 0 < list.size) {
            // Uses the server time from the response, so whether an entry is active depends on the
            // server clock and not on the device clock.
            val bannerItem = AdPlatformLoader.findActiveBannerItem(response.Result.getList(), response.ServerTime)
            if (bannerItem != null) {
                LogUtil.log("hhh---,加载普通广告:" + bannerItem.imgUrl)
                // The carousel gets the whole list, not only the active item that was found.
                setBanner(list)
                callback?.onLoadSuccess()
                adLoaded = true
            } else {
                var platform: String
                var csjAdId = ""
                var txAdId = ""
                var csjType = ""
                var txType = ""
                // If several entries name the same platform, the last one in the list sets that
                // platform's id and show type.
                for (item in list) {
                    when (item.getApiPlatform()) {
                        AdPlatformLoader.CSJ -> {
                            csjAdId = item.getApiPlatformId()
                            csjType = item.getShowType()
                        }
                        AdPlatformLoader.TX -> {
                            txAdId = item.getApiPlatformId()
                            txType = item.getShowType()
                        }
                    }
                }

                // The platform comes from the local slot id and not from the list. For example, if
                // this returns CSJ but only TX entries exist, csjAdId stays empty and the fallback
                // runs.
                platform = AdPlatformLoader.pickBannerPlatform(localAdId)
                LogUtil.log("hhh---,开始加载广告 platform:$platform")
                LogUtil.log("hhh---,开始加载广告 platform csj showType:$csjType")
                LogUtil.log("hhh---,开始加载广告 platform tx showType:$txType")
                LogUtil.log("hhh---,开始加载广告 platform csjId:$csjAdId")
                LogUtil.log("hhh---,开始加载广告 platform txId:$txAdId")

                when (platform) {
                    AdPlatformLoader.CSJ -> {
                        if (!TextUtils.isEmpty(csjAdId)) {
                            showCsjAd(csjAdId, csjType, activity, adWidth, adHeight, callback)
                        } else {
                            showFallbackBanner(activity, adWidth, adHeight, callback)
                        }
                    }
                    AdPlatformLoader.TX -> {
                        if (!TextUtils.isEmpty(txAdId)) {
                            showTxAd(txAdId, activity, adWidth, adHeight, callback)
                        } else {
                            showFallbackBanner(activity, adWidth, adHeight, callback)
                        }
                    }
                    else -> showFallbackBanner(activity, adWidth, adHeight, callback)
                }
            }
        } else {
            // An empty or null list hides the view without a fallback and reports the failure.
            visibility = View.GONE
            callback?.onLoadFailed()
        }
    }

    /**
     * Always requests a CSJ banner-type ad, so it goes through the same retry limit and detach
     * check as every other platform load.
     */
    fun showFallbackBanner(activity: BaseActivity, adWidth: Int, adHeight: Int, callback: AdLoadCallback?) {
        LogUtil.log("hhh---,展示兜底广告：YOUR_CSJ_AD_ID")
        showCsjAd("YOUR_CSJ_FALLBACK_AD_ID", "banner", activity, adWidth, adHeight, callback)
    }

    private fun showCsjAd(id: String, type: String, activity: BaseActivity, adWidth: Int, adHeight: Int, callback: AdLoadCallback?) {
        LogUtil.log("hhh---,showCsjAd type:$type")
        LogUtil.log("hhh---,showCsjAd id:$id")
        // Stop after a few attempts or once the view is gone
        if (retryCount > 3 || detached) return
        // With the reset to 0 in loadAd, the calls at counts 0 through 3 go ahead, and the fifth
        // call finds 4 > 3 and returns. That leaves four platform attempts in all, fallbacks
        // included.
        retryCount++

        if (csjAd == null) {
            csjAd = CsjAdLoader(activity)
        } else {
            // An existing loader is reused after destroy releases its previous ad. This also holds
            // after onDetachedFromWindow has already destroyed it.
            csjAd?.destroy()
        }

        // Only "express" and "banner" load directly. Any other show type goes to the fallback,
        // which loads a banner instead.
        when (type) {
            "express" -> {
                csjAd?.loadNativeAd(id, adWidth, adHeight, this, object : CsjAdLoader.BannerAdListener {
                    override fun onSuccess() {
                        LogUtil.log("hhh---,showCsjAd onSuccess()")
                        callback?.onLoadSuccess()
                        adLoaded = true
                    }

                    override fun onError(msg: String) {
                        callback?.onLoadFailed()
                        LogUtil.log("hhh---,showCsjAd onError():$msg")
                        // An express error moves to the fallback instead of retrying the same id.
                        showFallbackBanner(activity, adWidth, adHeight, callback)
                    }

                    override fun onNoAd() {
                        showFallbackBanner(activity, adWidth, adHeight, callback)
                        LogUtil.log("hhh---,showCsjAd onNoAd()")
                    }
                })
            }
            "banner" -> {
                csjAd?.loadBannerAd(id, adWidth, adHeight, this, object : CsjAdLoader.BannerAdListener {
                    override fun onSuccess() {
                        callback?.onLoadSuccess()
                        adLoaded = true
                    }

                    override fun onError(msg: String) {
                        callback?.onLoadFailed()
                        // A banner error retries the same id after 300 ms. Each retry reports
                        // onLoadFailed first, so the callback can get several failures before a
                        // success.
                        postDelayed({ showCsjAd(id, type, activity, adWidth, adHeight, callback) }, 300)
                    }

                    override fun onNoAd() {
                        // No fill is not retried with the same id. It switches to the fallback and
                        // uses up one more attempt.
                        showFallbackBanner(activity, adWidth, adHeight, callback)
                    }
                })
            }
            else -> {
                showFallbackBanner(activity, adWidth, adHeight, callback)
            }
        }
    }

    private fun showTxAd(id: String, activity: BaseActivity, adWidth: Int, adHeight: Int, callback: AdLoadCallback?) {
        LogUtil.log("hhh---,showTxAd type:default")
        LogUtil.log("hhh---,showTxAd id:$id")
        // This uses the same counter as showCsjAd, so a TX failure that falls back to CSJ only
        // gets the attempts that remain.
        if (retryCount > 3 || detached) return
        retryCount++

        if (txAd == null) {
            txAd = TxAdLoader(activity)
        } else {
            txAd?.destroy()
        }

        txAd?.loadBannerAd(id, adWidth, adHeight, this, object : TxAdLoader.BannerAdListener {
            override fun onSuccess() {
                callback?.onLoadSuccess()
                adLoaded = true
            }

            override fun onError(msg: String) {
                callback?.onLoadFailed()
                // A retry posted before detaching still runs, but the detached check above makes
                // it return at once.
                postDelayed({ showTxAd(id, activity, adWidth, adHeight, callback) }, 300)
            }

            override fun onNoAd() {
                showFallbackBanner(activity, adWidth, adHeight, callback)
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching lets loads run again, but the retry count is not reset and nothing is
        // reloaded here.
        detached = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The flag is set before the loaders are destroyed, so that pending postDelayed retries
        // return without loading.
        detached = true
        banner?.stopAutoPlay()
        banner?.releaseBanner()
        csjAd?.destroy()
        txAd?.destroy()
    }

    private fun setBanner(list: ArrayList<AdInfoRet.BannerAdItem>) {
        // The previous carousel is stopped and released before new images are set, so that calling
        // this again does not leave two auto-play cycles.
        banner?.stopAutoPlay()
        banner?.releaseBanner()

        val imageUrls = ArrayList<String>()
        // Images keep list order, so the click position it used below is an index into the same
        // list.
        for (item in list) {
            imageUrls.add(item.getImgUrl())
        }
        banner?.setBannerStyle(BannerConfig.NOT_INDICATOR)
        banner?.setDelayTime(3000)
        banner?.setImages(imageUrls)
        banner?.setImageLoader(FrescoImageLoader())
        banner?.setOnBannerListener {
            // The click opens the tapped item's jumpUrl in whichever activity is current at that
            // moment, not the activity passed to loadAd.
            WebSchemeRedirect.redirect(App.getApp().currentActivity()!!, list[it].jumpUrl, true, R.color.ai_bg)
        }
        banner?.start()
    }
}
