package com.obdeno.pingyin.util

import android.view.View

/**
 * Closes the power dialog from its close image, with no other action.
 */
class PowerCloseListener(private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
