/*
 * Click handler that only dismisses its AppDialog; the bottom-sheet dialog attaches it to its
 * third text item.
 */
package com.obdeno.pingyin.util

import android.view.View

class BottomSheetCancelListener(private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
