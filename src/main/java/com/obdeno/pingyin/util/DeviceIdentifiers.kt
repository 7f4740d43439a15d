package com.obdeno.pingyin.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * Device identifiers sent with every request. Each getter returns "" when the value is not
 * available (missing permission, restricted by the OS, or no such hardware).
 */
class DeviceIdentifiers private constructor() {

    /**
     * No OAID SDK is bundled, so this is only a value stored earlier under "oaid", else "".
     */
    fun oaId(): String? {
        return PreferenceUtil.getInstance().get(KEY_OAID, "")
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun imei(context: Context): String {
        return try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return ""
            }
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            @Suppress("DEPRECATION")
            tm?.deviceId ?: ""
        } catch (e: Exception) {
            // From Android 10 ordinary apps get a SecurityException even with the permission.
            ""
        }
    }

    @SuppressLint("HardwareIds")
    fun mac(context: Context): String {
        return try {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            wifi?.connectionInfo?.macAddress ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @SuppressLint("HardwareIds")
    fun androidId(context: Context): String {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    companion object {
        private const val KEY_OAID = "oaid"
        private val instance = DeviceIdentifiers()

        fun getInstance(): DeviceIdentifiers {
            return instance
        }
    }
}
