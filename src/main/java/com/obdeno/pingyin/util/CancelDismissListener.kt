/*
 * Click handler that only dismisses its AppDialog; the secondary confirm dialog attaches it to its
 * negative button.
 */
package com.obdeno.pingyin.util

import android.view.View

class CancelDismissListener(private val dialog:DialogHelper.AppDialog):View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
