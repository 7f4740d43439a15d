package com.obdeno.pingyin.util

import com.google.gson.Gson
import com.obdeno.pingyin.App
import com.obdeno.pingyin.bean.UserInfoRet
import java.util.UUID

/**
 * The signed-in user and per-install state, kept in PreferenceUtil so it survives restarts.
 */
object UserInfoModel {
    private const val KEY_TIME_DIFF = "time_diff"
    private const val KEY_NEED_LOGIN = "need_login"
    private const val KEY_DEVICE_ID = "device_id"
    private const val KEY_TOKEN = "token"
    private const val KEY_NEWCOMER_RED_ENVELOPE_DIALOG = "newcomer_red_envelope_dialog"
    private const val KEY_EXCHANGE_GUIDE = "exchange_guide"
    private const val KEY_TIMED_BOOT = "timed_boot"
    private const val KEY_NICKNAME = "nickname"
    private const val KEY_HEAD_URL = "head_url"
    private const val KEY_IS_GUEST = "is_guest"
    private const val KEY_SHARE_INFO = "share_info"

    private val prefs: PreferenceUtil
        get() = PreferenceUtil.getInstance()

    /**
     * Server clock minus local clock, in milliseconds.
     */
    fun setTimeDiff(diff: Long) {
        prefs.put(KEY_TIME_DIFF, diff)
    }

    fun setNeedLogin(needLogin: Boolean) {
        prefs.put(KEY_NEED_LOGIN, needLogin)
    }

    fun isNeedLogin(): Boolean {
        return prefs.get(KEY_NEED_LOGIN, false)
    }

    /**
     * Stable id of this install: created once from the Android id (or a random UUID when that is
     * unavailable) and stored.
     */
    @Synchronized
    fun getDeviceId(): String {
        val stored = prefs.get(KEY_DEVICE_ID, "")
        if (stored.isNotEmpty()) return stored
        var id = DeviceIdentifiers.getInstance().androidId(App.getApp())
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "")
        }
        prefs.put(KEY_DEVICE_ID, id)
        return id
    }

    fun getToken(): String {
        return prefs.get(KEY_TOKEN, "")
    }

    fun setToken(token: String) {
        prefs.put(KEY_TOKEN, token)
    }

    fun getCalendarTitle(): String {
        return "拼音王者签到提醒"
    }

    fun getCalendarContent(): String {
        return "今天的签到奖励还没领取，快来答题赚金币吧"
    }

    /**
     * True until the newcomer red envelope popup has been shown once.
     */
    fun getNewcomerRedEnvelopeDialog(): Boolean {
        return prefs.get(KEY_NEWCOMER_RED_ENVELOPE_DIALOG, true)
    }

    fun setNewcomerRedEnvelopeDialog(show: Boolean) {
        prefs.put(KEY_NEWCOMER_RED_ENVELOPE_DIALOG, show)
    }

    fun getExchangGuide(): Boolean {
        return prefs.get(KEY_EXCHANGE_GUIDE, true)
    }

    fun setExchangGuide(show: Boolean) {
        prefs.put(KEY_EXCHANGE_GUIDE, show)
    }

    fun getTimedBoot(): Boolean {
        return prefs.get(KEY_TIMED_BOOT, true)
    }

    fun setTimedBoot(show: Boolean) {
        prefs.put(KEY_TIMED_BOOT, show)
    }

    /**
     * Stores the user's profile and share texts. isLogin true means this follows a fresh login,
     * which also clears the need-login flag.
     */
    fun saveUserInfo(info: UserInfoRet, isLogin: Boolean) {
        prefs.put(KEY_NICKNAME, info.nickname ?: "")
        prefs.put(KEY_HEAD_URL, info.headUrl ?: "")
        prefs.put(KEY_IS_GUEST, info.isGuest == 1)
        prefs.put(KEY_SHARE_INFO, Gson().toJson(info.shareInfo ?: UserInfoRet.ShareInfo()))
        if (isLogin) setNeedLogin(false)
    }

    fun getNickname(): String {
        return prefs.get(KEY_NICKNAME, "")
    }

    fun getHeadUrl(): String {
        return prefs.get(KEY_HEAD_URL, "")
    }

    /**
     * True until a saved profile says the user signed in with WeChat.
     */
    fun isGuest(): Boolean {
        return prefs.get(KEY_IS_GUEST, true)
    }

    /**
     * The saved share texts; never null, and every field is "" when missing.
     */
    fun getShareInfo(): UserInfoRet.ShareInfo {
        val json = prefs.get(KEY_SHARE_INFO, "")
        val info = Gson().fromJson(json, UserInfoRet.ShareInfo::class.java) ?: UserInfoRet.ShareInfo()
        if (info.title == null) info.title = ""
        if (info.content == null) info.content = ""
        if (info.imgUrl == null) info.imgUrl = ""
        if (info.linkUrl == null) info.linkUrl = ""
        return info
    }
}
