/*
 * Launch screen that chooses between a guest login and going straight to HomeUI. login() stores
 * the token, clears the need-login flag, broadcasts LOGIN and opens home on success. On a failed
 * reply or an error, it turns the status text into a retry prompt. openHome finishes this
 * activity, so Back from home does not return here.
 */
package com.obdeno.pingyin.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.bean.GetToKenRet
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.ui.activity.mine.startScreen
import com.obdeno.pingyin.util.UserInfoModel
import kotlinx.android.synthetic.main.activity_welcome.*
import org.greenrobot.eventbus.EventBus

/**
 * The launcher: logs in as a guest with the device id when there is no token (or the server
 * refused it), then opens the main screen.
 */
class WelcomeUI : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        hideTitleBar()
        // The status text doubles as the retry control. A tap while a login is still in flight
        // starts another request.
        tv_welcome_status.setOnClickListener { login() }
        // An empty token or a set need-login flag each force a fresh guest login. For example, a
        // stored token with the flag set still logs in again.
        if (TextUtils.isEmpty(UserInfoModel.getToken()) || UserInfoModel.isNeedLogin()) login() else openHome()
    }

    private fun login() {
        tv_welcome_status.text = "正在登录..."
        RxLifecycleBinder.subscribe(App.userApi().guestLogin(UserInfoModel.getDeviceId(), "pinyin"), object : BaseObserver<GetToKenRet>(this, false, true) {
            override fun onNext(response: Response<GetToKenRet>) {
                super.onNext(response)
                if (response.Status == 200) {
                    UserInfoModel.setToken(response.Result.token)
                    // Clearing the flag before openHome means a later launch with this token goes
                    // straight home.
                    UserInfoModel.setNeedLogin(false)
                    EventBus.getDefault().post(CmdEvent.LOGIN)
                    openHome()
                } else {
                    tv_welcome_status.text = "登录失败，点击重试"
                }
            }

            // Failures that produce no reply land here instead of in onNext, so both paths end
            // with a tap-to-retry message.
            override fun onError(e: Throwable) {
                super.onError(e)
                tv_welcome_status.text = "网络连接失败，点击重试"
            }
        })
    }

    private fun openHome() {
        startActivity(Intent(this, HomeUI::class.java))
        finish()
    }

    companion object {
        fun start(context: Context) = startScreen(context, WelcomeUI::class.java)
    }
}
