/*
 * Shows the user's withdrawal records. It requests page 1 with 50 entries and, on a 200 status,
 * passes the result's data list to showList. showList binds amount, time and status into each row,
 * or shows the empty text when the list is null or empty.
 */
package com.obdeno.pingyin.ui.activity.mine

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.bean.mine.PresentationDetailsBean
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import kotlinx.android.synthetic.main.activity_presentation_detailed.*
import kotlinx.android.synthetic.main.layout_title_bar.*

/**
 * The user's withdrawals.
 */
class PresentationDetailedUI : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_presentation_detailed)
        hideTitleBar()
        tv_title.text = "提现明细"
        tv_empty.text = "暂无提现记录"
        iv_back.setOnClickListener { finish() }
        // Only the first 50 withdrawals are requested, with no paging beyond them.
        RxLifecycleBinder.subscribe(App.apiService().getPresentationDetails(1, 50), object : BaseObserver<PresentationDetailsBean>(this, true, true) {
            override fun onNext(response: Response<PresentationDetailsBean>) {
                super.onNext(response)
                // A non-200 status stops here, so the list and the empty text keep their layout
                // visibility.
                if (response.Status != 200) return
                rv_list.showList(tv_empty, R.layout.item_cash_detail, response.Result.data) { view, item ->
                    view.findViewById<TextView>(R.id.tv_cash).text = item.cash + "元"
                    view.findViewById<TextView>(R.id.tv_time).text = item.createTime
                    // The status text is shown exactly as the server sent it.
                    view.findViewById<TextView>(R.id.tv_status).text = item.status
                }
            }
        })
    }

    companion object {
        /**
         * Uses startScreen, so a null context does nothing.
         */
        fun start(context: Context?) = startScreen(context, PresentationDetailedUI::class.java)
    }
}
