/*
 * Holds process-wide settings in memory: a session token and server base URL, a WeChat app id,
 * remotely adjustable values such as version, channel and power limits, and an enum pairing
 * Android permissions with the message shown when each is denied. Values are plain vars, so every
 * reader sees the latest assignment and nothing survives a process restart. The init block runs
 * once, on first access to AppConfig, and reads App.getApp().filesDir, so the application object
 * must be available before anything touches this object.
 */
package com.obdeno.pingyin.util

import android.Manifest
import com.obdeno.pingyin.App

object AppConfig {
    init {
        // Path is computed but not stored
        val androidTaobaoPath = App.getApp().filesDir.absolutePath + "/js/android_taobao.js"
    }

    var token: String = ""

    var baseUrl: String = "http://www.server.example"

    object WeChatConfig {
        val appId = "YOUR_WECHAT_APP_ID"
    }


    object RemoteSettings {
        var version = "v1.2.3"
        var url = "http://remote.example"
        var channel = "default"
        /**
         * powerLimit and adPowerBonus default to 10 and 3; nothing here bounds or validates them.
         */
        var powerLimit = 10
        var adPowerBonus = 3
    }

    /**
     * EXTRA_STORAGE and EXTRA_STORY both map WRITE_EXTERNAL_STORAGE, so a lookup by permission
     * string can match two constants.
     */
    enum class PermissionMessage(val permission: String, val message: String) {
        //日历读取权限请求被拒绝
        READ_CALENDAR(
            Manifest.permission.READ_CALENDAR,
            "你已拒绝日历读取权限，请在设置或安全中心里开启"
        ),
        //日历写入权限请求被拒绝
        WRITE_CALENDAR(
            Manifest.permission.WRITE_CALENDAR,
            "你已拒绝日历写入权限，请在设置或安全中心里开启"
        ),
        //外部存储权限请求被拒绝
        EXTRA_STORAGE(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "你已拒绝存储权限，请在设置或安全中心里开启"
        ),
        //录音权限请求被拒绝
        RECORD(
            Manifest.permission.RECORD_AUDIO,
            "你已拒绝录音权限，请在设置或安全中心里开启"
        ),
        //定位权限请求被拒绝
        LOCATION(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            "你已拒绝定位权限，请在设置或安全中心里开启"
        ),
        //GPS定位权限请求被拒绝
        FINE_LOCATION(
            Manifest.permission.ACCESS_FINE_LOCATION,
            "你已拒绝定位权限，请在设置或安全中心里开启"
        ),
        //摄像头权限请求被拒绝
        CAMERA(
            Manifest.permission.CAMERA,
            "你已拒绝拍照权限，请在设置或安全中心里开启"
        ),
        //外部存储权限请求被拒绝
        EXTRA_STORY(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "你已拒绝存储权限，请在设置或安全中心里开启"
        ),
        //电话状态的读取
        READ_PHONE_STATE(
            Manifest.permission.READ_PHONE_STATE,
            "你已拒绝读取手机状态的权限，请在设置或安全中心里开启"
        ),
        //电话呼出监听权限
        PROCESS_OUTGOING_CALLS(
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            "你已拒绝了电话呼出监听权限，这影响到您播放故事时接到或打出电话时的体验，请在设置或安全中心里开启"
        );
    }

}
