/*
 * A ViewPager that gates both touch handling and touch interception on slidingEnable.
 */
package com.obdeno.pingyin.customview

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/** A ViewPager whose swiping can be switched off; setCurrentItem still changes pages. */
class NoScrollViewPager : ViewPager {

    var slidingEnable: Boolean = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When slidingEnable is false, && short-circuits, so super never sees the event. Returning
        // false leaves the touch unconsumed for other views.
        return slidingEnable && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return slidingEnable && super.onInterceptTouchEvent(ev)
    }
}
