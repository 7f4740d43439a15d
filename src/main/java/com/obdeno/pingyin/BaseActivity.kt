/*
 * Shared base for screens. It shows one reusable, non-cancelable loading dialog and runs
 * runtime-permission requests with a single pending callback. It also emits DESTROY on
 * publishSubject in onDestroy so requests bound to it can stop. checkPermission stores the
 * callback and tip flag, and onRequestPermissionsResult consumes them once, splitting the results
 * into granted or denied.
 */
package com.obdeno.pingyin

import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import com.obdeno.pingyin.bean.event.ActivityLifeCircleEvent
import com.obdeno.pingyin.network.BaseNetView
import com.obdeno.pingyin.util.AppConfig
import com.obdeno.pingyin.util.ToastUtil
import rx.subjects.PublishSubject

/**
 * Base of the app's screens: the loading dialog, runtime permissions, and the lifecycle subject
 * that ends bound requests when the screen is destroyed.
 */
open class BaseActivity : AppCompatActivity(), BaseNetView {

    override val publishSubject: PublishSubject<ActivityLifeCircleEvent> = PublishSubject.create()
    private var loadingDialog: ProgressDialog? = null
    private var permissionCallback: PermissionCallback? = null
    private var showDeniedTip = false

    override fun showDialog(MsgTitle: String, showBgTran: Boolean) {
        if (isFinishing) return
        // Created once and reused; later calls only change its message and flags.
        val dialog = loadingDialog ?: ProgressDialog(this).also { loadingDialog = it }
        dialog.setMessage(if (MsgTitle.isEmpty()) "加载中..." else MsgTitle)
        dialog.setCancelable(false)
        // Once set, the dim amount stays 0 for later calls on the same dialog.
        if (showBgTran) dialog.window?.setDimAmount(0f)
        if (!dialog.isShowing) dialog.show()
    }

    override fun dismissDialog() {
        if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
    }

    fun hideTitleBar() {
        supportActionBar?.hide()
    }

    /**
     * Asks for the permissions not yet granted; the callback hears all granted or the denied ones.
     */
    fun checkPermission(permissions: ArrayList<String>, callback: PermissionCallback, showDeniedTip: Boolean = false) {
        // Only permissions not yet held are requested; for example, asking for camera and storage
        // while camera is held requests storage alone.
        val missing = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        // Below API 23 permissions are granted at install, so the callback hears success at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || missing.isEmpty()) {
            callback.onGranted()
            return
        }
        // A second request before the first answers replaces this callback.
        permissionCallback = callback
        this.showDeniedTip = showDeniedTip
        ActivityCompat.requestPermissions(this, missing.toTypedArray(), PERMISSION_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results that arrive without a pending callback from checkPermission are ignored.
        val callback = permissionCallback ?: return
        if (requestCode != PERMISSION_REQUEST) return
        // Cleared before calling back, so a callback that starts a new request keeps its own
        // stored callback.
        permissionCallback = null
        val denied = ArrayList<String>()
        for (i in permissions.indices) {
            // A missing grant entry counts as denied, since the system can return empty arrays
            // when the request is interrupted.
            if (i >= grantResults.size || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i])
        }
        if (denied.isEmpty()) {
            callback.onGranted()
        } else {
            if (showDeniedTip) {
                // The tip covers only the first denied permission, and only if a PermissionMessage
                // entry matches it.
                AppConfig.PermissionMessage.values().firstOrNull { it.permission == denied[0] }?.let { ToastUtil.show(it.message) }
            }
            callback.onDenied(denied)
        }
    }

    override fun onDestroy() {
        // Emitted before super.onDestroy so bound requests end while the screen still exists; the
        // dialog is closed so its window does not outlive the activity.
        publishSubject.onNext(ActivityLifeCircleEvent.DESTROY)
        dismissDialog()
        super.onDestroy()
    }

    interface PermissionCallback {
        fun onGranted()
        fun onDenied(permissions: ArrayList<String>)
    }

    companion object {
        private const val PERMISSION_REQUEST = 1001
    }
}
