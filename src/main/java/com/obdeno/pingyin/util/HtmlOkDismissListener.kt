/*
 * Click handler that only dismisses its AppDialog; showHtmlDialogOk attaches it to the OK button.
 */
package com.obdeno.pingyin.util

import android.view.View

class HtmlOkDismissListener(private val dialog:DialogHelper.AppDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
