/*
 * Click handler that only dismisses its AppDialog; showAdDialog attaches it to the jump area.
 */
package com.obdeno.pingyin.util

import android.view.View

class RightDismissListener(private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
