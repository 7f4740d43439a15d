package com.obdeno.pingyin.network.cache

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Response cache keyed by request URL. Entries are kept as JSON in the "api_cache" preferences
 * file, so they survive app restarts.
 */
class CacheStore(context: Context) {

    private val prefs: SharedPreferences =
            context.applicationContext.getSharedPreferences("api_cache", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun save(key: String, bean: CacheBean) {
        prefs.edit().putString(key, gson.toJson(bean)).apply()
    }

    /**
     * An unknown key gives an empty CacheBean.
     */
    fun get(key: String): CacheBean {
        val json = prefs.getString(key, null) ?: return CacheBean()
        return gson.fromJson(json, CacheBean::class.java) ?: CacheBean()
    }
}
