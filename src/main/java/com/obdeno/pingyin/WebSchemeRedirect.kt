package com.obdeno.pingyin

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.annotation.ColorRes
import android.text.TextUtils
import com.obdeno.pingyin.util.ToastUtil

/**
 * Opens a link from the server (ads, tasks, pushes) with whatever handles it on the device.
 */
object WebSchemeRedirect {

    fun redirect(activity: Activity, url: String, newPage: Boolean, @ColorRes titleColor: Int = 0) {
        if (TextUtils.isEmpty(url)) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (newPage) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show("无法打开链接")
        }
    }
}
