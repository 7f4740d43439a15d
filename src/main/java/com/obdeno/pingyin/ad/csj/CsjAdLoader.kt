/*
 * Wraps the CSJ side of PlaceholderAds for one BaseActivity. It loads banner and express ads into
 * a container, plays reward videos, and tears down the last banner container. Results are passed
 * to this class's own listener and lambdas, with errors flattened to code:message text.
 */
package com.obdeno.pingyin.ad.csj

import android.view.ViewGroup
import com.obdeno.pingyin.BaseActivity
import stub.ads.PlaceholderAds

/**
 * Loads CSJ banner, express and reward video ads for one screen.
 */
class CsjAdLoader(private val activity: BaseActivity) {
    /**
     * Only the most recent container is kept, so destroy clears that one alone.
     */
    private var container: ViewGroup? = null

    /** The express (native) ad shows in the same placeholder as a banner. */
    fun loadNativeAd(id: String, width: Int, height: Int, container: ViewGroup, listener: BannerAdListener) {
        loadBannerAd(id, width, height, container, listener)
    }

    fun loadBannerAd(id: String, width: Int, height: Int, container: ViewGroup, listener: BannerAdListener) {
        this.container = container
        PlaceholderAds.CSJ.loadBanner(activity, id, width, height, container, object : PlaceholderAds.BannerListener {
            override fun onLoaded() = listener.onSuccess()
            // For example, code 3 and message none become 3:none.
            override fun onError(code: Int, message: String) = listener.onError("$code:$message")
        })
    }

    fun playRewardVideo(id: String, onComplete: () -> Unit, onError: (String) -> Unit) {
        PlaceholderAds.CSJ.playRewardVideo(activity, id, object : PlaceholderAds.RewardListener {
            // Completion is what lets AdPlatformLoader call onAdFinished and credit the reward.
            override fun onRewardVideoComplete() = onComplete()
            override fun onError(code: Int, message: String) = onError("$code:$message")
        })
    }

    fun destroy() {
        container?.let { PlaceholderAds.CSJ.destroyBanner(it) }
    }

    interface BannerAdListener {
        fun onSuccess()
        fun onError(msg: String)
        fun onNoAd()
    }
}
