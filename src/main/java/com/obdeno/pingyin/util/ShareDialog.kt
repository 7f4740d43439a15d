/*
 * Shares a web page link to WeChat as a chat message or a moments post. A Builder holds the title,
 * description, image URL and link. show opens a two-row sheet whose rows call share with the
 * matching scene. share builds the WeChat request and sends it at once when there is no image.
 * Otherwise it waits for ImageLoader and attaches a thumbnail when the image decodes.
 */
package com.obdeno.pingyin.util

import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.app.FragmentActivity
import com.obdeno.pingyin.App
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares a web page link to WeChat, to a chat or to moments, as the user picks in the share sheet.
 */
class ShareDialog(private val activity: FragmentActivity?) {

    /**
     * Holds the share fields. Each starts as an empty string, and each setter returns the builder
     * so calls can be chained.
     */
    class Builder {
        private var mTitle = ""
        private var mContent = ""
        private var mImgUrl = ""
        private var mLinkUrl = ""

        val title: String get() = mTitle
        val content: String get() = mContent
        val imgUrl: String get() = mImgUrl
        val linkUrl: String get() = mLinkUrl

        fun setTitle(title: String): Builder {
            mTitle = title
            return this
        }

        fun setContent(content: String): Builder {
            mContent = content
            return this
        }

        fun setImgUrl(imgUrl: String): Builder {
            mImgUrl = imgUrl
            return this
        }

        fun setLinkUrl(linkUrl: String): Builder {
            mLinkUrl = linkUrl
            return this
        }
    }

    /**
     * Replaced by setBuilder, and read only when a row is tapped, so a builder set after show
     * still applies.
     */
    private var builder = Builder()

    fun setBuilder(builder: Builder) {
        this.builder = builder
    }

    /**
     * The sheet for every platform (ALL, the one there is); tag only identifies the caller.
     */
    fun show(platform: SharePlatform, tag: String) {
        // Without an activity, or while it is finishing, no sheet is shown.
        val act = activity ?: return
        if (act.isFinishing) return
        val dialog = DialogHelper.createShareDialog(act, "分享到", 0, "微信好友", "", "朋友圈", "")
        // The sheet's text shows the share description.
        dialog.textView?.text = builder.content
        // The first row shares to a single chat and the second to moments. Each closes the sheet
        // after the share starts.
        dialog.firstView?.setOnClickListener {
            share(SendMessageToWX.Req.WXSceneSession)
            dialog.dismiss()
        }
        dialog.secondView?.setOnClickListener {
            share(SendMessageToWX.Req.WXSceneTimeline)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun share(scene: Int) {
        val api = wxApi()
        val webpage = WXWebpageObject()
        webpage.webpageUrl = builder.linkUrl
        val msg = WXMediaMessage(webpage)
        msg.title = builder.title
        msg.description = builder.content

        val req = SendMessageToWX.Req()
        // The current time in the transaction makes each request's id differ from the one before.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        req.scene = scene
        // With no image URL the request goes out without a thumbnail.
        if (builder.imgUrl.isEmpty()) {
            api.sendReq(req)
            return
        }
        // The image goes along as the link's thumbnail, at the 150 px WeChat shows.
        ImageLoader.load(builder.imgUrl, object : ImageLoader.Callback {
            override fun onBitmapLoaded(source: Uri, bitmap: Bitmap) {
                // The image is squeezed to 150 by 150, whatever its aspect ratio.
                msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, 150, true))
                api.sendReq(req)
            }

            // An image that cannot be decoded still sends the link, only without a thumbnail.
            override fun onUriLoaded(source: Uri) {
                api.sendReq(req)
            }
        })
    }

    companion object {
        /**
         * Shared by every ShareDialog, and created only on the first wxApi call.
         */
        private var api: IWXAPI? = null

        /**
         * The app's WeChat API, created and registered with AppConfig.WeChatConfig.appId once.
         */
        @Synchronized
        fun wxApi(): IWXAPI {
            // Under @Synchronized, only the first caller creates and registers the API; later
            // callers get the same object.
            return api ?: WXAPIFactory.createWXAPI(App.getApp(), AppConfig.WeChatConfig.appId, true).also {
                it.registerApp(AppConfig.WeChatConfig.appId)
                api = it
            }
        }
    }
}
