/*
 * Shows the user's coin history. After the title bar is set up, it requests page 1 with 50
 * entries. On a 200 status it hands the list to showList, which fills one row per entry or shows
 * the empty text when there are none.
 */
package com.obdeno.pingyin.ui.activity.mine

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.bean.mine.GoldDetailsBean
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import kotlinx.android.synthetic.main.activity_gold_detailed.*
import kotlinx.android.synthetic.main.layout_title_bar.*

/**
 * The user's coin log.
 */
class GoldDetailedUI : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_detailed)
        hideTitleBar()
        tv_title.text = "金币明细"
        tv_empty.text = "暂无金币明细"
        iv_back.setOnClickListener { finish() }
        // This screen requests only the first page of 50 records and loads no further pages.
        RxLifecycleBinder.subscribe(App.apiService().getGoldDetails(1, 50), object : BaseObserver<GoldDetailsBean>(this, true, true) {
            override fun onNext(response: Response<GoldDetailsBean>) {
                super.onNext(response)
                // Any other status returns before showList, so neither the list nor the empty text
                // is changed.
                if (response.Status != 200) return
                rv_list.showList(tv_empty, R.layout.item_gold_detail, response.Result.list) { view, item ->
                    view.findViewById<TextView>(R.id.tv_type_name).text = item.typeName
                    // The count always gets a leading plus, e.g. 20 is shown as +20.
                    view.findViewById<TextView>(R.id.tv_count).text = "+" + item.count
                    view.findViewById<TextView>(R.id.tv_time).text = item.createTime
                }
            }
        })
    }

    companion object {
        /**
         * A null context starts nothing, and a context that is not an activity starts this screen
         * in a new task.
         */
        fun start(context: Context?) = startScreen(context, GoldDetailedUI::class.java)
    }
}
