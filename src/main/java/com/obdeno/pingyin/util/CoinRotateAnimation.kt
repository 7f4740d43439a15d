package com.obdeno.pingyin.util

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation

/**
 * One full turn (0 to 360 degrees) at constant speed around the centre of the animated view.
 * Callers set duration and repeatCount.
 */
class CoinRotateAnimation : Animation() {

    private var centerX = 0f
    private var centerY = 0f

    init {
        interpolator = LinearInterpolator()
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        centerX = width / 2f
        centerY = height / 2f
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        t.matrix.setRotate(360f * interpolatedTime, centerX, centerY)
    }
}
