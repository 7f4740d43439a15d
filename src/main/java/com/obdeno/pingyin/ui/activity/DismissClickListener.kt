/*
 * Closes the given app dialog whenever the view it is attached to is clicked.
 */
package com.obdeno.pingyin.ui.activity

import android.view.View

import com.obdeno.pingyin.util.DialogHelper

internal class DismissClickListener(private val dialog : DialogHelper.AppDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
