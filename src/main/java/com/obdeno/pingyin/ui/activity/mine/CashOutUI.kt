/*
 * Withdrawal screen, parameterised by an int type read from the launching intent. It loads the
 * coin balance when it opens. A withdraw tap sends the type as text; on success it shows the
 * result text, posts REFRESH_COIN and fetches the balance again, so the label shows the server's
 * new figure.
 */
package com.obdeno.pingyin.ui.activity.mine

import android.content.Context
import android.os.Bundle
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.mine.BaseBean
import com.obdeno.pingyin.bean.mine.GoldInfoBean
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.util.ClickUtil
import kotlinx.android.synthetic.main.activity_cash_out.*
import kotlinx.android.synthetic.main.layout_title_bar.*
import org.greenrobot.eventbus.EventBus

/**
 * Withdraw: the coin balance, and a withdrawal of the type it was opened with.
 */
class CashOutUI : BaseActivity() {
    /**
     * The withdrawal type, read in onCreate before any request can use it. It is 0 if the caller
     * gave none.
     */
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_out)
        hideTitleBar()
        type = intent.getIntExtra("type", 0)
        tv_title.text = "提现"
        iv_back.setOnClickListener { finish() }
        btn_withdraw.setOnClickListener { if (!ClickUtil.isFastClick()) withdraw() }
        loadBalance()
    }

    private fun loadBalance() {
        RxLifecycleBinder.subscribe(App.apiService().getGoldInfo(), object : BaseObserver<GoldInfoBean>(this, false, true) {
            override fun onNext(response: Response<GoldInfoBean>) {
                super.onNext(response)
                // The balance label changes only on status 200. Result and info are dereferenced
                // without checks, so such a reply must include both.
                if (response.Status == 200) tv_balance.text = "当前金币：" + response.Result.info.balanceCoin
            }
        })
    }

    private fun withdraw() {
        // type is sent as its decimal string; for example, 2 becomes "2".
        RxLifecycleBinder.subscribe(App.apiService().withdrawCash(type.toString()), object : BaseObserver<BaseBean?>(this, true, false) {
            override fun onNext(response: Response<BaseBean?>) {
                super.onNext(response)
                if (response.Status == 200) {
                    // A 200 reply can still carry a message in Result.errorMsg, which is shown in
                    // preference to the default text. A null Result or a null message falls back
                    // to the default.
                    tv_result.text = response.Result?.errorMsg ?: "提现申请已提交"
                    EventBus.getDefault().post(CmdEvent.REFRESH_COIN)
                    // The balance is fetched again rather than computed on the client.
                    loadBalance()
                } else {
                    tv_result.text = response.ErrorMsg
                }
            }
        })
    }

    companion object {
        /**
         * Puts type under the same "type" key that onCreate reads back, with 0 as the default.
         */
        fun start(context: Context?, type: Int) = startScreen(context, CashOutUI::class.java) { putExtra("type", type) }
    }
}
