/*
 * Shared click handler that opens login through UserLoginHelper unless ClickUtil reports a fast
 * repeat click.
 */
package com.obdeno.pingyin.ui.fragment

import android.view.View
import com.obdeno.pingyin.ui.activity.UserLoginHelper
import com.obdeno.pingyin.util.ClickUtil

object LoginClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!ClickUtil.isFastClick()) {
            UserLoginHelper.goLogin()
        }
    }
}
