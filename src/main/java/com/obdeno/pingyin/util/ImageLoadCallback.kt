/*
 * Makes the ad dialog appear once ImageLoader delivers the picture: a bitmap is set on the view
 * directly, while a URI is loaded with Glide. In both cases show() is called right away, before
 * Glide finishes drawing, and the activity passed in scopes that Glide request.
 */
package com.obdeno.pingyin.util

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.obdeno.pingyin.BaseActivity

class ImageLoadCallback(private val imageView: ImageView, private val dialog: DialogHelper.AppDialog, private val activity: BaseActivity):ImageLoader.Callback{
    override fun onBitmapLoaded(source: Uri, bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
        dialog.show()
    }

    override fun onUriLoaded(source: Uri) {
        Glide.with(activity).load(source).into(imageView)
        dialog.show()
    }

}
