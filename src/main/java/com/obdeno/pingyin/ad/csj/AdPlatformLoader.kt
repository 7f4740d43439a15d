package com.obdeno.pingyin.ad.csj

import android.text.TextUtils
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.ad.AdLoadCallback
import com.obdeno.pingyin.bean.AdInfoRet
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.util.ToastUtil

/**
 * Picks the ad platform of a local ad slot and plays its reward videos.
 */
object AdPlatformLoader {
    const val CSJ = "chuanshanjia"
    const val TX = "tenxun"

    /** Slots whose banners come from Tencent; every other slot uses CSJ. */
    private val txBannerSlots = setOf("AnswerAdv", "AnswerSucAdv")

    /**
     * Reads the slot from the server with the loading dialog up, plays its reward video on the
     * slot's platform, and calls onAdFinished once the video is complete.
     */
    fun requestAdInfo(activity: BaseActivity, localAdId: String, callback: AdLoadCallback) {
        RxLifecycleBinder.subscribe(App.apiService().getAdInfoByCateTag(localAdId), object : BaseObserver<AdInfoRet>(activity, true, true) {
            override fun onNext(response: Response<AdInfoRet>) {
                super.onNext(response)
                if (response.Status != 200) return
                val items = response.Result.list?.filter { !TextUtils.isEmpty(it.apiPlatformId) }.orEmpty()
                val item = items.firstOrNull { it.apiPlatform == pickBannerPlatform(localAdId) } ?: items.firstOrNull()
                if (item == null) {
                    ToastUtil.show("暂无广告，请稍后再试")
                    return
                }
                val onError = { msg: String -> ToastUtil.show("广告加载失败：$msg") }
                if (item.apiPlatform == TX) {
                    TxAdLoader(activity).playRewardVideo(item.apiPlatformId, { callback.onAdFinished() }, onError)
                } else {
                    CsjAdLoader(activity).playRewardVideo(item.apiPlatformId, { callback.onAdFinished() }, onError)
                }
            }
        })
    }

    /**
     * The first image ad whose time window holds the server time (ms); the window is in seconds.
     */
    fun findActiveBannerItem(list: ArrayList<AdInfoRet.BannerAdItem>?, serverTime: Long): AdInfoRet.BannerAdItem? {
        val seconds = serverTime / 1000
        return list?.firstOrNull { !TextUtils.isEmpty(it.imgUrl) && it.startTime <= seconds && seconds <= it.endTime }
    }

    fun pickBannerPlatform(localAdId: String): String = if (localAdId in txBannerSlots) TX else CSJ
}
