package com.obdeno.pingyin.customview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView

/**
 * A one-line text ticker: shows each string of the list in turn, the new one sliding up from
 * below, holding each for the still time.
 */
class VerticalTextview : TextSwitcher {

    private val textList = ArrayList<String>()
    private var stillTime = 3000L
    private var animTime = 300L
    private var index = 0
    private val scrollHandler = Handler(Looper.getMainLooper())

    private val showNext = object : Runnable {
        override fun run() {
            if (textList.isEmpty()) return
            index = (index + 1) % textList.size
            setText(textList[index])
            scrollHandler.postDelayed(this, stillTime)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setTextList(list: ArrayList<String>) {
        textList.clear()
        textList.addAll(list)
        index = 0
    }

    /**
     * Styles the lines (text size in sp, horizontal padding in px, colour) and sets the slide
     * animations.
     */
    fun setText(textSize: Float, padding: Int, textColor: Int) {
        // The factory can be set only once; the tips reload calls this again with the same style.
        if (childCount == 0) {
            setFactory {
                TextView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    setSingleLine(true)
                    ellipsize = TextUtils.TruncateAt.END
                    setPadding(padding, 0, padding, 0)
                    setTextColor(textColor)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                }
            }
        }
        inAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f).apply { duration = animTime }
        outAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f).apply { duration = animTime }
    }

    /** How long each line stays before the next slides in, in ms. */
    fun setTextStillTime(time: Long) {
        stillTime = time
    }

    /** Duration of the slide in and out, in ms. */
    fun setAnimTime(time: Long) {
        animTime = time
        inAnimation?.duration = time
        outAnimation?.duration = time
    }

    fun startAutoScroll() {
        stopAutoScroll()
        if (textList.isEmpty()) return
        index = 0
        setText(textList[0])
        if (textList.size > 1) {
            scrollHandler.postDelayed(showNext, stillTime)
        }
    }

    fun stopAutoScroll() {
        scrollHandler.removeCallbacks(showNext)
    }
}
