/*
 * Receives the intents WeChat sends back and passes each one to the shared WeChat API object, with
 * this activity as the handler. The activity then finishes straight away. onResp turns the answer
 * into an EventBus event, and onReq does nothing.
 */
package com.obdeno.pingyin.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obdeno.pingyin.bean.event.WeixinLoginReturnEvent
import com.obdeno.pingyin.bean.event.WeixinReturnEvent
import com.obdeno.pingyin.util.ShareDialog
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * Where WeChat answers a login or a share: the login answer goes out as WeixinLoginReturnEvent,
 * a completed share as WeixinReturnEvent.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent calls onReq or onResp on this activity, which is why finish() comes only
        // after it.
        ShareDialog.wxApi().handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newer intent instead of the one the activity was
        // created with.
        setIntent(intent)
        ShareDialog.wxApi().handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp) {
        // A login answer is posted whatever its errCode, so subscribers have to check resp
        // themselves.
        if (resp is SendAuth.Resp) {
            EventBus.getDefault().post(WeixinLoginReturnEvent().apply { this.resp = resp })
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(WeixinReturnEvent())
        }
    }
}
