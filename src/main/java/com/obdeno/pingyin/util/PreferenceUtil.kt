package com.obdeno.pingyin.util

import android.content.Context
import android.content.SharedPreferences
import com.obdeno.pingyin.App

/**
 * Key-value settings in the "pingyin_prefs" preferences file.
 */
class PreferenceUtil private constructor(context: Context) {

    private val prefs: SharedPreferences =
            context.getSharedPreferences("pingyin_prefs", Context.MODE_PRIVATE)

    /**
     * Stores a Boolean, Int, Long or String; any other type is stored as its toString().
     */
    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun get(key: String, default: Boolean): Boolean {
        return prefs.getBoolean(key, default)
    }

    fun get(key: String, default: String): String {
        return prefs.getString(key, default) ?: default
    }

    companion object {
        /** The framework keeps one preferences object per file, so this is cheap. */
        fun getInstance(): PreferenceUtil = PreferenceUtil(App.getApp())
    }
}
