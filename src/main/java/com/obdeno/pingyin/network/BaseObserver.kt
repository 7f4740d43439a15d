/*
 * A base RxJava Observer for Response<T> that ties the view's loading dialog to a request and
 * handles the shared status codes. The dialog opens when the observer is built and closes on
 * completion, on error, or after each result. For results that did not come from the cache, onNext
 * stores the gap between server and local time.
 */
package com.obdeno.pingyin.network

import com.obdeno.pingyin.App
import com.obdeno.pingyin.ui.activity.WelcomeUI
import com.obdeno.pingyin.util.LogUtil
import com.obdeno.pingyin.util.ToastUtil
import com.obdeno.pingyin.util.UserInfoModel
import rx.Observer

abstract class BaseObserver<T>(val baseNetView: BaseNetView, val showDialog: Boolean = true, private val showToast: Boolean = false, private val showBgTran: Boolean = false) : Observer<Response<T>> {

    init {
        LogUtil.log("XtmObserver:init~~~~")
        // The dialog appears at construction, before any result arrives.
        if (showDialog) baseNetView.showDialog("", showBgTran)
    }

    override fun onCompleted() {
        if (showDialog) baseNetView.dismissDialog()
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        if (showDialog) baseNetView.dismissDialog()
        if (showToast) ToastUtil.show("咦？网络开小差了？\n快去检查一下网络设置吧")

    }


    override fun onNext(response: Response<T>) {
        // The stored difference is ServerTime minus the local clock; for example, server 5000 and
        // local 4200 give 800. A cached response, flagged by ApiInterceptor, instead shows the
        // network toast.
        if (!response.isCache) UserInfoModel.setTimeDiff(response.ServerTime - System.currentTimeMillis()) else ToastUtil.show("咦？网络开小差了？\n快去检查一下网络设置吧")
        // Status 551 marks the user as needing login and opens WelcomeUI. Statuses 200 and 258
        // need nothing here. Any other status shows ErrorMsg only when it is non-null and toasts
        // are enabled.
        when (response.Status) {
            551 -> {
                UserInfoModel.setNeedLogin(true)
                WelcomeUI.start(App.getApp())
                ToastUtil.show("登录验证失败")
            }
            200 -> {
            }
            258 -> {
            }
            else -> if (null != response.ErrorMsg && showToast)
                ToastUtil.show(response.ErrorMsg)
        }
        // onCompleted also dismisses the dialog, so a call that completes normally dismisses it
        // twice.
        if (showDialog) baseNetView.dismissDialog()
    }

}
