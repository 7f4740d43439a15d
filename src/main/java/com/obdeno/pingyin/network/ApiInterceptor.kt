/*
 * Adds shared app and device query parameters, a bearer Authorization header and a signature hash
 * to each outgoing request. Online GET responses are read in full, stored in CacheStore under the
 * URL as it was before those parameters were added, and then rebuilt so callers can still read
 * them. With no network, the reply comes from that cache instead. The order of steps matters:
 * addCommonParams must add the "time" parameter before computeSignature runs, because the
 * signature reads it back from the URL. logResponse is the last step on every path, and it may
 * replace the body with a copy it has read.
 */
package com.obdeno.pingyin.network

import android.text.TextUtils
import com.obdeno.pingyin.App
import com.obdeno.pingyin.network.cache.CacheBean
import com.obdeno.pingyin.network.cache.CacheStore
import com.obdeno.pingyin.util.AppConfig
import com.obdeno.pingyin.util.DeviceIdentifiers
import com.obdeno.pingyin.util.IdHasher
import com.obdeno.pingyin.util.LogUtil
import com.obdeno.pingyin.util.NetworkUtil
import com.obdeno.pingyin.util.UserInfoModel
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

/**
 * OkHttp的网络请求拦截器
 * 获取添加了公共参数的request
 * 并对response做缓存
 */
class ApiInterceptor(private val logBody: Boolean = true) : Interceptor {
    /**
     * One store per interceptor, opened with the application context and shared by all calls
     * through it.
     */
    private val cache = CacheStore(App.getApp())

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Cache key is the URL before the common parameters are added. The time and hash
        // parameters change on every call, so keying on the full URL would never hit. It is kept
        // per call, since requests on several threads share this interceptor.
        val cacheKey = request.url().toString()
        this.logRequest(request)
        val newRequest = this.addCommonParams(request)
        //判断是否有网
        if (NetworkUtil.isNetworkAvailable(App.getApp())) {
            if (newRequest.method() == "GET") {
                val response = chain.proceed(newRequest)
                //缓存
                val mediaType = response.body()?.contentType()
                val content = response.body()?.string()
                val cacheBean = CacheBean(System.currentTimeMillis(), content
                        ?: "")
                cache.save(cacheKey, cacheBean)
                val newResponse = response.newBuilder()
                        .body(ResponseBody.create(mediaType, content))
                        .build()
                LogUtil.log(String.format(
                        "发送请求\nmethod：%s\nurl：%s\nheaders: %s",
                        newRequest.method(),
                        newRequest.url(),
                        newRequest.headers().newBuilder().set("Authorization", "***").build()))
                return this.logResponse(newResponse)
            } else {
                // 非GET请求，打印body等信息
                val UTF8 = Charset.forName("UTF-8")
                var requestBodyString: String? = null
                // The body is read from the original request, which is the same body object the
                // new request carries, since addCommonParams changes only the URL and headers.
                // Writing it into a Buffer copies the bytes for logging. The charset comes from
                // the content type, or is UTF-8 when none is given.
                val requestBody = request.body()
                if (requestBody != null) {
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    val contentType = requestBody.contentType()
                    val charset = if (contentType != null) contentType.charset(UTF8) else UTF8
                    requestBodyString = buffer.readString(charset!!)
                }
                LogUtil.log(String.format(
                        "发送请求\nmethod：%s\nurl：%s\nheaders: %s\nbody：%s",
                        newRequest.method(), newRequest.url(),
                        newRequest.headers().newBuilder().set("Authorization", "***").build(), requestBodyString))
                val response = chain.proceed(newRequest)
                return this.logResponse(response)
            }
        } else {
            //无网络就从缓存中获取数据
            val cacheData = cache.get(cacheKey).content
            var newCache = ""
            // A cached JSON object is marked by dropping its closing brace and appending the flag;
            // for example {"Status":200} becomes {"Status":200,"isCache":true}. Empty content, or
            // content not ending in "}", leaves newCache as "", so the body is empty.
            if (!TextUtils.isEmpty(cacheData)) {
                if (cacheData.endsWith("}")) {
                    newCache = "${cacheData.substring(0, cacheData.length - 1)},\"isCache\":true}"
                }
            }
            // With no network, the response is built locally and chain.proceed is never called. It
            // carries code 200, message "cache" and the cached body marked "isCache":true.
            val ret = Response.Builder()
            ret.body(ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), newCache))
            ret.request(request)
            ret.protocol(Protocol.HTTP_1_1)
            ret.code(200)
            ret.message("cache")
            val cacheResponse = ret.build()
            return this.logResponse(cacheResponse)
        }
    }

    /**
     * The device identifiers are fetched again on every request. imeiId, mac and androidId are
     * sent as lowercase MD5 hex, and oaId is sent as it is. "time" is in whole seconds; for
     * example 1234567 ms becomes "1234".
     */
    private fun addCommonParams(request: Request): Request {
        //生成公共参数
        val oaId = DeviceIdentifiers.getInstance().oaId()
        val imeiId = DeviceIdentifiers.getInstance().imei(App.getApp())
        val mac = DeviceIdentifiers.getInstance().mac(App.getApp())
        val androidId = DeviceIdentifiers.getInstance().androidId(App.getApp())

        //添加新的参数
        var newUrl = request.url()
        newUrl = newUrl.newBuilder()
                .addQueryParameter("appid", "70")
                .addQueryParameter("apptype", "pinyin")
                .addQueryParameter("deviceid", UserInfoModel.getDeviceId())
                .addQueryParameter("channel", AppConfig.RemoteSettings.channel)
                .addQueryParameter("time", (System.currentTimeMillis() / 1000).toString())
                .addQueryParameter("oaId", oaId)
                .addQueryParameter("imeiId", IdHasher.md5(imeiId).toLowerCase())
                .addQueryParameter("mac", IdHasher.md5(mac).toLowerCase())
                .addQueryParameter("androidId", IdHasher.md5(androidId).toLowerCase())
                .build()

        // addHeader appends rather than replaces, so an Authorization header already on the
        // request would be sent alongside this one.
        var newRequest = request.newBuilder()
                .addHeader("Authorization", "Bearer " + UserInfoModel.getToken())
                .url(newUrl)
                .build()
        // The hash is computed from the URL that already holds "time", and it is appended
        // afterwards, so it never covers itself.
        val hash = computeSignature(newRequest)
        newUrl = newRequest.url()
                .newBuilder()
                .addQueryParameter("hash",hash)
                .build()
        newRequest = newRequest.newBuilder()
                .url(newUrl)
                .build()
        return newRequest
    }

    /**
     * 生成接口签名
     */
    private fun computeSignature(newRequest: Request): String {
        // The signed path is the part after "v1.2.3/"; for example "/api/v1.2.3/auth/me" gives
        // "auth/me". If that marker is absent, substringAfter returns the whole path. The parts
        // are joined with no separators, in a fixed order.
        val path = newRequest.url().encodedPath()
        val signStr:StringBuilder = StringBuilder()
        signStr
                .append("YOUR_API_SECRET")
                .append("v1.2.3")
                .append(path.substringAfter("v1.2.3/"))
                .append("70")
                .append(UserInfoModel.getDeviceId())
                .append(AppConfig.RemoteSettings.channel)
                .append(newRequest.url().queryParameter("time"))
        // The result is the MD5 of the joined string, as lowercase hex.
        return IdHasher.md5(signStr.toString()).toLowerCase()
    }

    private fun logRequest(request: Request) {
        try {
            val url = request.url().toString()
            val headers = request.headers()
            val requestBody = request.body()
            val contentType = requestBody?.contentType()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Logs the body only for readable media types. Reading consumes it, so a copy is put back. A
     * body that fails partway can't be handed on, so the call fails with an IOException.
     */
    private fun logResponse(response: Response): Response {

        try {
            //===>response log
            val build = response.newBuilder().build()
            if (logBody) {
                val body = build.body()
                if (body != null) {
                    val mediaType = body.contentType()
                    if (mediaType != null) {

                        if (isReadableMediaType(mediaType)) {

                            // The whole body is loaded into memory as a string.
                            val resp = body.string()

                            //这里一定要重写new一个body，因为body只能用一次
                            val tempBody = ResponseBody.create(mediaType, resp)

                            LogUtil.log("responseBody's content : $resp")

                            return response.newBuilder().body(tempBody).build()

                        } else {
                            LogUtil.log("responseBody's content :  maybe [file part] , too large too print , ignored!")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            throw IOException("response body unreadable", e)
        }

        // Reached when logging is off, there is no body or media type, or the type is not
        // readable; the response is then returned untouched.
        return response
    }

    private fun isReadableMediaType(mediaType: MediaType): Boolean {
        return if (mediaType.type() != null
                && mediaType.type() == "text") {
            true
        } else mediaType.subtype() != null
                && (mediaType.subtype() == "json"
                || mediaType.subtype() == "xml"
                || mediaType.subtype() == "html"
                || mediaType.subtype() == "webviewhtml")

    }

    companion object
}
