/*
 * Opens the ad's target URL through WebSchemeRedirect with the flag true and then dismisses the
 * dialog, so the redirect starts while the dialog is still showing.
 */
package com.obdeno.pingyin.util

import android.view.View
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.WebSchemeRedirect

class WebJumpClickListener(private val activity: BaseActivity,private val url:String,private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        WebSchemeRedirect.redirect(activity,url,true)
        dialog.dismiss()
    }

}
