/*
 * Claims the coin-box reward. Unlike RedEnvelopeClickListener, the analytics event is logged only
 * for clicks that pass the fast-click check. Such a click requests the "SpiritAdv" ad, and after
 * it finishes calls addCoin with fixed arguments, bound to the activity's lifecycle. On status 200
 * it shows the "TaskBanner" ad, shows a toast built from the coin string given to the constructor
 * rather than from the response, posts REFRESH_HOME_BOX and dismisses the dialog. Any other status
 * leaves the dialog open.
 */
package com.obdeno.pingyin.util

import android.view.View
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.StatEvent
import com.obdeno.pingyin.ad.AdLoadCallback
import com.obdeno.pingyin.ad.csj.AdPlatformLoader
import com.obdeno.pingyin.ad.view.AdManager
import com.obdeno.pingyin.bean.AddCoinRet
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.umeng.analytics.MobclickAgent

class SpiritBoxClickListener(private val activity:BaseActivity, private val coin:String, private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!ClickUtil.isFastClick()) {
            MobclickAgent.onEvent(activity, StatEvent.click_index_box_btn.getEventName())
            AdPlatformLoader.requestAdInfo(activity,"SpiritAdv",object : AdLoadCallback() {
                override fun onAdFinished() {
                    RxLifecycleBinder.subscribe(App.apiService().addCoin(33,0,0,""), object : BaseObserver<AddCoinRet>(activity, true, true) {
                        override fun onNext(t: Response<AddCoinRet>) {
                            super.onNext(t)
                            if (t.Status == 200) {
                                AdManager.showAd(activity,"TaskBanner")
                                ToastUtil.show("成功领取$coin 金币奖励")
                                org.greenrobot.eventbus.EventBus.getDefault().post(CmdEvent.REFRESH_HOME_BOX)
                                dialog.dismiss()
                            }
                        }
                    })
                }
            })
        }
    }

}
