package com.obdeno.pingyin.customview

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.obdeno.pingyin.R

/**
 * A full-area overlay that shows either a spinner (loading) or a failure image, message and
 * reload button. It starts in the loading state; callers hide it with `visibility = GONE` once the
 * content has loaded.
 */
class LoadingFrame @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progress: ProgressBar
    private val stateImage: ImageView
    private val message: TextView

    /** The reload button; callers set its click listener. */
    val reloadButton: View

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_loading_frame, this, true)
        progress = findViewById<ProgressBar>(R.id.progress_loading)!!
        stateImage = findViewById<ImageView>(R.id.iv_loading_state)!!
        message = findViewById<TextView>(R.id.tv_loading_msg)!!
        reloadButton = findViewById<View>(R.id.btn_reload)!!
        // The overlay takes the taps so nothing underneath reacts while it shows.
        isClickable = true
        startLoading()
    }

    fun startLoading() {
        progress.visibility = View.VISIBLE
        stateImage.visibility = View.GONE
        message.visibility = View.GONE
        reloadButton.visibility = View.GONE
    }

    fun failedLoading(@DrawableRes imageRes: Int, msg: String?) {
        visibility = View.VISIBLE
        progress.visibility = View.GONE
        stateImage.setImageResource(imageRes)
        stateImage.visibility = View.VISIBLE
        message.text = msg ?: ""
        message.visibility = View.VISIBLE
        reloadButton.visibility = View.VISIBLE
    }
}
