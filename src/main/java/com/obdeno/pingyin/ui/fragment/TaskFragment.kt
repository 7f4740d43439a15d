package com.obdeno.pingyin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obdeno.pingyin.BaseFragment
import com.obdeno.pingyin.R

/**
 * The task tab, opened by the red-envelope bubble and the rank dialog.
 */
class TaskFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task, container, false)
    }
}
