package com.obdeno.pingyin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obdeno.pingyin.BaseFragment
import com.obdeno.pingyin.R

/**
 * The game tab; it holds the coin widget that HomeUI fills.
 */
class GameFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_game, container, false)
    }
}
