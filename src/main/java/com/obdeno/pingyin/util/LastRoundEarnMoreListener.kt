/*
 * Dismisses the rank dialog and then calls onSignInMenuClick on the current UI. Used when only the
 * last round exists and its status is "0".
 */
package com.obdeno.pingyin.util

import android.view.View
import com.obdeno.pingyin.App

class LastRoundEarnMoreListener(private val dialog:DialogHelper.AppDialog):View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        App.getApp().currentUi().onSignInMenuClick()
    }
}
