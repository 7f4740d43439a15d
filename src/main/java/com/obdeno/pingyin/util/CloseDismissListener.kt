/*
 * Click handler that only dismisses its AppDialog; the activity-rank dialog attaches it to its
 * close image.
 */
package com.obdeno.pingyin.util

import android.view.View

class CloseDismissListener(private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
