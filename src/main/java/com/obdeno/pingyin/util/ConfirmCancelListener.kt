/*
 * Click handler that only dismisses its AppDialog; createConfirmDialog attaches it to the negative
 * button.
 */
package com.obdeno.pingyin.util

import android.view.View

class ConfirmCancelListener(private val dialog:DialogHelper.AppDialog):View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
