/*
 * Shows a server-provided text page. The type extra picks the content, and only TYPE_PROTOCOL is
 * handled. For that type it sets the title, requests the protocol text and renders it as HTML once
 * the response has status 200.
 */
package com.obdeno.pingyin.ui.activity.mine

import android.content.Context
import android.os.Bundle
import android.text.Html
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.bean.mine.BaseBean
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import kotlinx.android.synthetic.main.activity_web_text.*
import kotlinx.android.synthetic.main.layout_title_bar.*

/**
 * A text page from the server; type 3 is the terms and privacy policy.
 */
class WebTextUI : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_text)
        hideTitleBar()
        iv_back.setOnClickListener { finish() }
        // A missing extra counts as TYPE_PROTOCOL. Any other type leaves the title and content
        // blank and sends no request.
        if (intent.getIntExtra("type", TYPE_PROTOCOL) == TYPE_PROTOCOL) {
            tv_title.text = "用户协议和隐私政策"
            RxLifecycleBinder.subscribe(App.apiService().getProtocol(), object : BaseObserver<BaseBean>(this, true, true) {
                override fun onNext(response: Response<BaseBean>) {
                    super.onNext(response)
                    // A null protocol renders as empty text, and HTML tags become styled text
                    // rather than raw markup.
                    if (response.Status == 200) tv_content.text = Html.fromHtml(response.Result.protocol ?: "")
                }
            })
        }
    }

    companion object {
        const val TYPE_PROTOCOL = 3
        /**
         * The type travels in the "type" extra that onCreate reads back.
         */
        fun start(context: Context?, type: Int) = startScreen(context, WebTextUI::class.java) { putExtra("type", type) }
    }
}
