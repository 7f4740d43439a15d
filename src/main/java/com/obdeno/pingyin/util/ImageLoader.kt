package com.obdeno.pingyin.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Downloads one image off the main thread and reports back on the main thread.
 */
object ImageLoader {

    interface Callback {
        fun onBitmapLoaded(source: Uri, bitmap: Bitmap)
        fun onUriLoaded(source: Uri)
    }

    private val client: OkHttpClient by lazy { OkHttpClient() }
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A decodable image goes to onBitmapLoaded. Bytes that BitmapFactory cannot decode (a GIF
     * frame it rejects, an SVG...) go to onUriLoaded so the caller can load the URL another way.
     * A network failure, an HTTP error or an invalid URL calls nothing.
     */
    fun load(url: String, callback: Callback) {
        if (HttpUrl.parse(url) == null) return
        val source = Uri.parse(url)
        executor.execute {
            val bytes = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) null else response.body()?.bytes()
                }
            } catch (e: IOException) {
                null
            } ?: return@execute
            val bitmap = try {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: OutOfMemoryError) {
                null
            }
            mainHandler.post {
                if (bitmap != null) callback.onBitmapLoaded(source, bitmap) else callback.onUriLoaded(source)
            }
        }
    }
}
