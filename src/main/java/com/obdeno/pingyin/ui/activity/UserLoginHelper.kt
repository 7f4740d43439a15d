/*
 * Runs WeChat login in two halves. goLogin registers this singleton on EventBus and sends an auth
 * request through the shared WeChat API. onEvent later receives the WeixinLoginReturnEvent on the
 * main thread and trades the returned code for a token. Registration comes before sendReq so that
 * the return event has a subscriber, and the singleton stays registered afterwards.
 */
package com.obdeno.pingyin.ui.activity

import com.obdeno.pingyin.App
import com.obdeno.pingyin.bean.GetToKenRet
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.event.WeixinLoginReturnEvent
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.util.ShareDialog
import com.obdeno.pingyin.util.ToastUtil
import com.obdeno.pingyin.util.UserInfoModel
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * WeChat login: asks WeChat for an auth code, binds the code that comes back to this user, keeps
 * the new token and tells the pages to reload.
 */
object UserLoginHelper {

    fun goLogin() {
        // The isRegistered check avoids the exception EventBus throws when a subscriber that is
        // already registered registers again, for example on a second tap.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "pinyin_login"
        ShareDialog.wxApi().sendReq(req)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeixinLoginReturnEvent) {
        val resp = event.resp ?: return
        // A non-OK error code and an empty code both end with the cancel toast, and no bind
        // request is sent.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || resp.code.isNullOrEmpty()) {
            ToastUtil.show("微信登录已取消")
            return
        }
        // The observer is tied to whichever UI is current when the return event arrives, not to
        // the screen that started the login.
        RxLifecycleBinder.subscribe(App.userApi().wxBind(resp.code), object : BaseObserver<GetToKenRet>(App.getApp().currentUi(), true, true) {
            override fun onNext(response: Response<GetToKenRet>) {
                super.onNext(response)
                if (response.Status != 200) return
                UserInfoModel.setToken(response.Result.token)
                ToastUtil.show("登录成功")
                // LOGIN is posted only after the token is stored, so any listener that reloads
                // already sees the new token.
                EventBus.getDefault().post(CmdEvent.LOGIN)
            }
        })
    }
}
