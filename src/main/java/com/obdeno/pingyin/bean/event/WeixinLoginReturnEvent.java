/*
 * Wraps one SendAuth.Resp from the imported OpenSDK; getResp returns null until setResp stores
 * one, and the stored reference is handed back unchanged.
 */
package com.obdeno.pingyin.bean.event;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WeixinLoginReturnEvent {

    private SendAuth.Resp resp;

    public SendAuth.Resp getResp() {
        return resp;
    }

    public void setResp(SendAuth.Resp resp) {
        this.resp = resp;
    }
}
