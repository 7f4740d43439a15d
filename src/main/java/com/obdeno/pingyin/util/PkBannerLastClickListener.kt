/*
 * Dismisses the rank dialog and then shows the "GoldPkBanner" ad through AdManager. Used when both
 * rounds exist and the last round's status isn't "0".
 */
package com.obdeno.pingyin.util

import android.view.View
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.ad.view.AdManager

class PkBannerLastClickListener(private val dialog:DialogHelper.AppDialog,private val activity: BaseActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
        AdManager.showAd(activity,"GoldPkBanner")
    }

}
