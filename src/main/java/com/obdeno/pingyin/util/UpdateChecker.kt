package com.obdeno.pingyin.util

import android.app.Activity
import com.obdeno.pingyin.App
import com.obdeno.pingyin.WebSchemeRedirect
import com.obdeno.pingyin.bean.StartRet
import com.obdeno.pingyin.network.BaseNetView
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder

/**
 * Asks the server for the latest release and offers it when it is newer than the installed app.
 */
class UpdateChecker(private val activity: Activity, private val view: BaseNetView) {

    /**
     * showNewest: say so when the app is already up to date. showLoading: show the loading dialog
     * during the request. listener runs after the answer (or the failure) has been handled.
     */
    fun checkUpdate(showNewest: Boolean, showLoading: Boolean, listener: Runnable?) {
        RxLifecycleBinder.subscribe(App.apiService().checkVersion(),
                object : BaseObserver<StartRet.UpdateBean>(view, showLoading, false) {
                    override fun onNext(response: Response<StartRet.UpdateBean>) {
                        super.onNext(response)
                        val update = response.Result
                        if (response.Status == 200 && update != null && update.versionCode > installedVersionCode()) {
                            showUpdateDialog(update)
                        } else if (showNewest) {
                            ToastUtil.show("当前已是最新版本")
                        }
                        listener?.run()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        listener?.run()
                    }
                })
    }

    @Suppress("DEPRECATION")
    private fun installedVersionCode(): Int = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode

    private fun showUpdateDialog(update: StartRet.UpdateBean) {
        if (activity.isFinishing) return
        val dialog = DialogHelper.createUpdateDialog(activity, "发现新版本", "V" + (update.version ?: ""),
                update.content ?: "", "立即更新")
        dialog.positiveButton?.setOnClickListener {
            WebSchemeRedirect.redirect(activity, update.downloadUrl ?: "", false)
            dialog.dismiss()
        }
        dialog.show()
    }
}
