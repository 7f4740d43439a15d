/*
 * Works like the CSJ loader but is backed by PlaceholderAds.TX. It loads a banner into a
 * container, plays reward videos, and destroys the last banner container, passing SDK errors on as
 * code:message text.
 */
package com.obdeno.pingyin.ad.csj

import android.view.ViewGroup
import com.obdeno.pingyin.BaseActivity
import stub.ads.PlaceholderAds

/**
 * Loads Tencent (GDT) banner and reward video ads for one screen.
 */
class TxAdLoader(private val activity: BaseActivity) {
    /**
     * Replaced on each loadBannerAd; destroy acts on the latest container only.
     */
    private var container: ViewGroup? = null

    fun loadBannerAd(id: String, width: Int, height: Int, container: ViewGroup, listener: BannerAdListener) {
        this.container = container
        PlaceholderAds.TX.loadBanner(activity, id, width, height, container, object : PlaceholderAds.BannerListener {
            override fun onLoaded() = listener.onSuccess()
            override fun onError(code: Int, message: String) = listener.onError("$code:$message")
        })
    }

    fun playRewardVideo(id: String, onComplete: () -> Unit, onError: (String) -> Unit) {
        PlaceholderAds.TX.playRewardVideo(activity, id, object : PlaceholderAds.RewardListener {
            // Completion is what lets AdPlatformLoader call onAdFinished and credit the reward.
            override fun onRewardVideoComplete() = onComplete()
            override fun onError(code: Int, message: String) = onError("$code:$message")
        })
    }

    fun destroy() {
        container?.let { PlaceholderAds.TX.destroyBanner(it) }
    }

    interface BannerAdListener {
        fun onSuccess()
        fun onError(msg: String)
        fun onNoAd()
    }
}
