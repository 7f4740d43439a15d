/*
 * Click handler that only dismisses its AppDialog; createShareDialog attaches it to the cancel
 * text.
 */
package com.obdeno.pingyin.util

import android.view.View

class ShareCancelListener(private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
