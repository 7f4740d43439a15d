package com.obdeno.pingyin.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obdeno.pingyin.R

/** The coin icon and balance shown at the top right of a tab; the whole widget is clickable. */
class RightTopCoinLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val coinText: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_right_top_coin, this, true)
        coinText = findViewById<TextView>(R.id.tv_coin)!!
    }

    fun setCoin(coin: String?, listener: View.OnClickListener) {
        coinText.text = coin ?: ""
        setOnClickListener(listener)
    }
}
