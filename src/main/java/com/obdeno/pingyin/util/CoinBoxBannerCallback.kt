/*
 * Ad-load callback for createCoinBoxDialog's banner. It shows the content container when the
 * banner loads and sets it to GONE, freeing its space, when loading fails.
 */
package com.obdeno.pingyin.util

import android.view.View
import android.widget.RelativeLayout
import com.obdeno.pingyin.ad.AdLoadCallback

class CoinBoxBannerCallback(private val content: RelativeLayout):AdLoadCallback(){
    override fun onLoadFailed() {
        content.visibility = View.GONE
    }

    override fun onLoadSuccess() {
        content.visibility = View.VISIBLE
    }
}
