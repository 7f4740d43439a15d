/*
 * Ad-load callback for createPowerDialog's banner; shows the content container on success and sets
 * it to GONE on failure.
 */
package com.obdeno.pingyin.util

import android.view.View
import android.widget.RelativeLayout
import com.obdeno.pingyin.ad.AdLoadCallback

class PowerBannerCallback(private val content: RelativeLayout):AdLoadCallback(){
    override fun onLoadFailed() {
        content.visibility = View.GONE
    }

    override fun onLoadSuccess() {
        content.visibility = View.VISIBLE
    }
}
