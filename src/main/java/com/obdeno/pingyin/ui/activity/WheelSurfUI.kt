/*
 * Lucky draw screen. It loads the remaining draws when it opens, and each accepted tap on the draw
 * button asks the server for one draw. The draw reply carries both the prize coins and the updated
 * count, so the client never counts down on its own. A successful draw also posts REFRESH_COIN so
 * other screens can refresh the balance.
 */
package com.obdeno.pingyin.ui.activity

import android.content.Context
import android.os.Bundle
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.bean.ClickTurntableRet
import com.obdeno.pingyin.bean.WheelInfoRet
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.ui.activity.mine.startScreen
import com.obdeno.pingyin.util.ClickUtil
import kotlinx.android.synthetic.main.activity_wheel_surf.*
import kotlinx.android.synthetic.main.layout_title_bar.*
import org.greenrobot.eventbus.EventBus

/**
 * The lucky draw: today's draws left, and a draw whose prize the server picks and credits.
 */
class WheelSurfUI : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wheel_surf)
        hideTitleBar()
        tv_title.text = "幸运抽奖"
        iv_back.setOnClickListener { finish() }
        // Taps for which ClickUtil.isFastClick returns true are ignored instead of sending another
        // draw request.
        btn_draw.setOnClickListener { if (!ClickUtil.isFastClick()) draw() }
        RxLifecycleBinder.subscribe(App.apiService().getTurntableInfo(), object : BaseObserver<WheelInfoRet>(this, false, true) {
            override fun onNext(response: Response<WheelInfoRet>) {
                super.onNext(response)
                // The count is shown only on status 200. On any other reply, tv_times keeps its
                // layout text.
                if (response.Status == 200) showTimes(response.Result.times)
            }
        })
    }

    private fun draw() {
        RxLifecycleBinder.subscribe(App.apiService().clickTurntable(), object : BaseObserver<ClickTurntableRet>(this, true, false) {
            override fun onNext(response: Response<ClickTurntableRet>) {
                super.onNext(response)
                if (response.Status == 200) {
                    tv_prize.text = "恭喜获得" + response.Result.coin + "金币"
                    // The count comes from the draw reply, so after the last draw it shows
                    // whatever the server returns, for example 0.
                    showTimes(response.Result.times)
                    EventBus.getDefault().post(CmdEvent.REFRESH_COIN)
                } else {
                    // Any non-200 status shows the server's ErrorMsg in the prize line and leaves
                    // the count unchanged.
                    tv_prize.text = response.ErrorMsg
                }
            }
        })
    }

    /**
     * Shared by the initial load and each draw so that both write the same label format.
     */
    private fun showTimes(times: Int) {
        tv_times.text = "今日剩余抽奖次数：$times"
    }

    companion object {
        fun start(context: Context) = startScreen(context, WheelSurfUI::class.java)
    }
}
