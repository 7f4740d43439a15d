/*
 * Extends ScrollView so that one optional listener receives every scroll change, with both the new
 * and the old offsets. The listener is held until it is replaced or cleared with null.
 */
package com.obdeno.pingyin.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** A ScrollView that reports its scroll position changes to a listener. */
class CustomScrollView : ScrollView {

    interface ScrollViewListener {
        fun onScrollChanged(customScrollView: CustomScrollView?, l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var scrollViewListener: ScrollViewListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setScrollViewListener(listener: ScrollViewListener?) {
        scrollViewListener = listener
    }

    /**
     * super runs first, so ScrollView's own handling is finished before the listener sees the new
     * offsets. With no listener set, the callback is skipped.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollViewListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
