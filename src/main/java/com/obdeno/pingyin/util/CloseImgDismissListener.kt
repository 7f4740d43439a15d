/*
 * Click handler that only dismisses its AppDialog; createCloseableDialog attaches it to the close
 * image.
 */
package com.obdeno.pingyin.util

import android.view.View

class CloseImgDismissListener(private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
