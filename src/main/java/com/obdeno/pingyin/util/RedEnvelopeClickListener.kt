/*
 * Claims the red-envelope coins. The analytics event is logged before the fast-click check, so
 * rapid repeat taps are still counted. A click that passes the check requests the "Redenvelopes"
 * ad, and after the ad finishes it reports questionId and coin through reportQuestion, with the
 * subscription bound to the activity's lifecycle. On status 200 it posts REFRESH_POWER, shows a
 * toast and dismisses the dialog. Any other status leaves the dialog open, and because the dialog
 * is not cancelable, this success path is the only way this file closes it.
 */
package com.obdeno.pingyin.util

import android.view.View
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.StatEvent
import com.obdeno.pingyin.ad.AdLoadCallback
import com.obdeno.pingyin.ad.csj.AdPlatformLoader
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.power.QuestionReportResponse
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.umeng.analytics.MobclickAgent

class RedEnvelopeClickListener(private val activity: BaseActivity,
                               private val questionId:String,
                               private val coin:String,
                               private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        MobclickAgent.onEvent(activity, StatEvent.click_open_redenvelopes.getEventName())
        if (!ClickUtil.isFastClick()) {
            AdPlatformLoader.requestAdInfo(activity,"Redenvelopes",object : AdLoadCallback() {
                override fun onAdFinished() {
                    RxLifecycleBinder.subscribe(App.apiService().reportQuestion(questionId,coin), object : BaseObserver<QuestionReportResponse>(activity, true, false) {
                        override fun onNext(t: Response<QuestionReportResponse>) {
                            super.onNext(t)
                            if (t.Status == 200) {

                                org.greenrobot.eventbus.EventBus.getDefault().post(CmdEvent.REFRESH_POWER)
                                ToastUtil.show("金币领取成功 ")
                                org.greenrobot.eventbus.EventBus.getDefault().post(CmdEvent.REFRESH_POWER)
                                dialog.dismiss()
                            }
                        }
                    })
                }
            })
        }
    }
}
