/*
 * Claims power from the gift in the power dialog. A click that passes the fast-click check
 * requests the ad for the given local id. Only after that ad reports finished is getSpirit called,
 * with the subscription bound to the activity's lifecycle. On status 200 it logs the response as
 * JSON, shows a success toast, posts REFRESH_POWER on EventBus and dismisses the dialog; any other
 * status leaves the dialog open for another try.
 */
package com.obdeno.pingyin.util

import android.view.View
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.ad.AdLoadCallback
import com.obdeno.pingyin.ad.csj.AdPlatformLoader
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.power.PowerResponse
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder

class PowerClaimClickListener(private val activity: BaseActivity, private val localId:String, private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!ClickUtil.isFastClick()) {
            AdPlatformLoader.requestAdInfo(activity,localId,object : AdLoadCallback() {
                override fun onAdFinished() {
                    RxLifecycleBinder.subscribe(App.apiService().getSpirit(), object : BaseObserver<PowerResponse>(activity, true, true) {
                        override fun onNext(t: Response<PowerResponse>) {
                            super.onNext(t)
                            if (t.Status == 200) {
                                LogUtil.log("t:"+ com.google.gson.Gson().toJson(t))
                                ToastUtil.show("体力领取成功 ")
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
