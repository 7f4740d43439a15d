/*
 * Tests the request decoration and response caching of the API client against a local HttpServer.
 * The server stores each request's query parameters, plus the Authorization header under "auth",
 * in query. It replies with a body that echoes the request's time as inviteCode, so every answer
 * is tied to its request. The tests check the common parameters, the bearer token and the MD5
 * hash, that GET answers are cached under the URL without its query, that an offline request is
 * served from that cache, and that CacheStore persists data.
 */
package com.obdeno.pingyin

import android.net.ConnectivityManager
import android.provider.Settings
import com.obdeno.pingyin.bean.InviteBubbleRet
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.network.cache.CacheBean
import com.obdeno.pingyin.network.cache.CacheStore
import com.obdeno.pingyin.util.AppConfig
import com.obdeno.pingyin.util.DeviceIdentifiers
import com.obdeno.pingyin.util.PreferenceUtil
import com.obdeno.pingyin.util.UserInfoModel
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class ApiInterceptorTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This holds the last request only, because every request replaces it.
     */
    private var query = mapOf<String, String>()
    private var body = ""

    /** Records the request and answers with the time it was sent. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            query = ex.requestURI.rawQuery.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") } +
                    ("auth" to ex.requestHeaders.getFirst("Authorization"))
            // The body is kept as well, because the cache test compares the stored content with
            // it.
            body = """{"Status":200,"Result":{"inviteCode":"${query["time"]}"},"ServerTime":1}"""
            ex.responseHeaders.set("Content-Type", "application/json")
            ex.sendResponseHeaders(200, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    /**
     * MD5 as lowercase hex, padded to 32 digits because BigInteger drops leading zeros, e.g. a
     * digest starting 0x0a gives 31 digits before padding.
     */
    private fun md5(s: String) = BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())).toString(16).padStart(32, '0')

    @Before
    fun start() = run { AppConfig.baseUrl = "http://127.0.0.1:${server.address.port}" }

    @After
    fun stop() = server.stop(0)

    @Test
    fun requestsCarryTheCommonParamsTokenAndHashAndGetsAreCachedUnderTheBareUrl() {
        // Android id, oaid and token are fixed so the expected parameter values are known in
        // advance.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "aid")
        PreferenceUtil.getInstance().put("oaid", "oa")
        UserInfoModel.setToken("tok")
        // time is in seconds and must fall between this moment and the end of the request.
        val from = System.currentTimeMillis() / 1000
        App.apiService().getInviteBubble().toBlocking().first()
        val ids = DeviceIdentifiers.getInstance()
        val device = UserInfoModel.getDeviceId()
        assertEquals(listOf("70", "pinyin", device, "default", "oa", md5(ids.imei(app)), md5(ids.mac(app)), md5("aid")),
                listOf("appid", "apptype", "deviceid", "channel", "oaId", "imeiId", "mac", "androidId").map { query[it] })
        val time = query["time"]!!.toLong()
        assertTrue(time in from..System.currentTimeMillis() / 1000)
        // The hash is MD5 of the key string, version, endpoint path, appid, device id, channel and
        // time joined in that order.
        assertEquals(md5("YOUR_API_SECRETv1.2.3App/Invite/inviteBubble70${device}default$time"), query["hash"])
        assertEquals("Bearer tok", query["auth"])
        // The cache key is the base URL plus the path, with no query, so changing the parameters
        // does not change the key.
        assertEquals(body, CacheStore(app).get("${AppConfig.baseUrl}/v1.2.3/App/Invite/inviteBubble").content)
    }

    @Test
    fun offlineACachedGetReachesTheObserverMarkedAsCache() {
        val online = App.apiService().getInviteBubble().toBlocking().first()
        // With no active network the client counts as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        var cached: Response<InviteBubbleRet>? = null
        RxLifecycleBinder.subscribe(App.apiService().getInviteBubble(), object : BaseObserver<InviteBubbleRet>(screen, false, true) {
            override fun onNext(response: Response<InviteBubbleRet>) {
                super.onNext(response)
                cached = response
            }
        })
        // The offline answer reaches onNext flagged isCache and carries the same inviteCode as the
        // online answer, and the network toast is shown.
        assertTrue(waitFor { cached }.isCache)
        assertEquals(online.Result.inviteCode, cached!!.Result.inviteCode)
        assertEquals("咦？网络开小差了？\n快去检查一下网络设置吧", ShadowToast.getTextOfLatestToast())
        // An endpoint that was never fetched has no cache entry, so offline it fails.
        assertTrue(runCatching { App.apiService().getNewGift().toBlocking().first() }.isFailure)
    }

    @Test
    fun cacheStoreKeepsTheLastBodyPerKeyOnDisk() {
        // A second save under the same key replaces the first.
        CacheStore(app).run { save("k", CacheBean(1, "first")); save("k", CacheBean(2, "last")) }
        assertEquals("last", CacheStore(app).get("k").content)
        // The file is polled because it may be written to disk after save returns.
        waitFor { File(app.dataDir, "shared_prefs/api_cache.xml").takeIf { it.exists() }?.readText()?.contains("last") }
        // A missing key gives time -1 and empty content.
        CacheStore(app).get("unknown").run { assertEquals(-1L to "", time to content) }
    }
}
