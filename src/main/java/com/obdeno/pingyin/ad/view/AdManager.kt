package com.obdeno.pingyin.ad.view

import android.text.TextUtils
import android.widget.TextView
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.StatEvent
import com.obdeno.pingyin.ad.AdLoadCallback
import com.obdeno.pingyin.ad.csj.AdPlatformLoader
import com.obdeno.pingyin.bean.AdInfoRet
import com.obdeno.pingyin.bean.AddCoinRet
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.mine.GoldInfoBean
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.util.ClickUtil
import com.obdeno.pingyin.util.DialogHelper
import com.obdeno.pingyin.util.ToastUtil
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

/**
 * The app's ad popups: image ads of a slot, and the reward dialog that credits coins and offers
 * to double them with a video.
 */
object AdManager {
    /** The slot the Mine page's coin exchange button shows. */
    private const val EXCHANGE_SLOT = "TaskBanner"

    /**
     * Shows the slot's first image ad in the ad dialog; a slot without one shows nothing.
     */
    fun showAd(activity: BaseActivity, localAdId: String) {
        RxLifecycleBinder.subscribe(App.apiService().getAdInfoByCateTag(localAdId), object : BaseObserver<AdInfoRet>(activity, false, false) {
            override fun onNext(response: Response<AdInfoRet>) {
                super.onNext(response)
                if (response.Status != 200) return
                val item = response.Result.list?.firstOrNull { !TextUtils.isEmpty(it.imgUrl) } ?: return
                DialogHelper.showAdDialog(activity, item.imgUrl, item.jumpUrl)
            }
        })
    }

    fun showAd(activity: BaseActivity) {
        showAd(activity, EXCHANGE_SLOT)
    }

    /**
     * Credits the reward of coinType, then shows the coin dialog with what was credited and the
     * banner slot; its button plays the video slot and doubles the reward.
     */
    fun showAd(activity: BaseActivity, coinType: Int, second: Int, relationId: Int, bannerAdId: String, videoAdId: String) {
        RxLifecycleBinder.subscribe(App.apiService().addCoin(coinType, relationId, second), object : BaseObserver<AddCoinRet>(activity, true, true) {
            override fun onNext(response: Response<AddCoinRet>) {
                super.onNext(response)
                if (response.Status != 200) return
                EventBus.getDefault().post(CmdEvent.REFRESH_COIN)
                val dialog = DialogHelper.createCoinDialog(activity, "恭喜获得", "金币已存入您的账户", response.Result.coin, "看视频奖励翻倍")
                dialog.findViewById<AdBannerLayout>(R.id.progress_ad)?.loadAd(activity, bannerAdId, 270, 140, null)
                dialog.positiveButton?.setOnClickListener {
                    if (ClickUtil.isFastClick()) return@setOnClickListener
                    MobclickAgent.onEvent(activity, StatEvent.click_double_popupbtn.eventName)
                    AdPlatformLoader.requestAdInfo(activity, videoAdId, object : AdLoadCallback() {
                        override fun onAdFinished() {
                            doubleReward(activity, coinType, second, relationId, dialog)
                        }
                    })
                }
                dialog.show()
            }
        })
    }

    private fun doubleReward(activity: BaseActivity, coinType: Int, second: Int, relationId: Int, dialog: DialogHelper.AppDialog) {
        RxLifecycleBinder.subscribe(App.apiService().addCoin(coinType, relationId, second, "double"), object : BaseObserver<AddCoinRet>(activity, true, true) {
            override fun onNext(response: Response<AddCoinRet>) {
                super.onNext(response)
                if (response.Status != 200) return
                EventBus.getDefault().post(CmdEvent.REFRESH_COIN)
                ToastUtil.show("翻倍成功，再得${response.Result.coin}金币")
                dialog.dismiss()
            }
        })
    }

    /**
     * The coin widget's dialog: the balance, and a button to the task page to earn more.
     */
    fun showCoinDialog(activity: BaseActivity) {
        RxLifecycleBinder.subscribe(App.apiService().getGoldInfo(), object : BaseObserver<GoldInfoBean>(activity, true, true) {
            override fun onNext(response: Response<GoldInfoBean>) {
                super.onNext(response)
                if (response.Status != 200) return
                val info = response.Result.info
                val dialog = DialogHelper.createCoinDialog(activity, "我的金币", "今日已赚${info.todayCoin}金币", info.balanceCoin, "去赚更多金币")
                dialog.findViewById<TextView>(R.id.coin)?.text = info.balanceCoin
                dialog.positiveButton?.setOnClickListener {
                    dialog.dismiss()
                    App.getApp().currentUi().onSignInMenuClick()
                }
                dialog.show()
            }
        })
    }
}
