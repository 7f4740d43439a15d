/*
 * Settings screen with two rows: one checks for an app update, the other opens the terms page. The
 * version row shows the installed versionName. Both rows ignore taps that ClickUtil counts as too
 * fast.
 */
package com.obdeno.pingyin.ui.activity.mine

import android.content.Context
import android.os.Bundle
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.util.ClickUtil
import com.obdeno.pingyin.util.UpdateChecker
import kotlinx.android.synthetic.main.activity_set.*
import kotlinx.android.synthetic.main.layout_title_bar.*

/**
 * Settings: the version check and the terms page.
 */
class SetUI : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set)
        hideTitleBar()
        tv_title.text = "设置"
        iv_back.setOnClickListener { finish() }
        // The version text comes from the installed package's versionName, e.g. "1.2.0" shows as
        // V1.2.0.
        tv_version.text = "检查更新（当前 V" + packageManager.getPackageInfo(packageName, 0).versionName + "）"
        // A tap within 500 ms of the last accepted click is dropped, so only one update check
        // starts.
        rl_version.setOnClickListener { if (!ClickUtil.isFastClick()) UpdateChecker(this, this).checkUpdate(true, true, null) }
        // Opens WebTextUI with type 3, the only type it loads.
        rl_protocol.setOnClickListener { if (!ClickUtil.isFastClick()) WebTextUI.start(this, WebTextUI.TYPE_PROTOCOL) }
    }

    companion object {
        fun start(context: Context?) = startScreen(context, SetUI::class.java)
    }
}
