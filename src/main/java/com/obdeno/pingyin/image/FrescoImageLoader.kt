/*
 * Supplies the banner library with Fresco-backed image views. createImageView inflates a
 * SimpleDraweeView from a layout. displayImage loads the path into it through a controller that
 * auto-plays animations, and falls back to setImageURI for other ImageViews.
 */
package com.obdeno.pingyin.image

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.obdeno.pingyin.R
import com.youth.banner.loader.ImageLoader

class FrescoImageLoader : ImageLoader() {

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        if(imageView is SimpleDraweeView){
            // path is cast to String in both branches, so the banner must be given string URLs.
            val controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(path as String)).setAutoPlayAnimations(true).build()
            imageView.controller = controller
        }else{
            imageView?.setImageURI(Uri.parse(path as String))
        }
    }

    override fun createImageView(context: Context?): ImageView {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with no parent, so the banner attaches and sizes it itself.
        return inflater.inflate(R.layout.layout_fresco_in_banner,null) as SimpleDraweeView
    }
}
