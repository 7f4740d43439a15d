/*
 * Holds the app's live screens and its HTTP stack. A lifecycle callback registered in onCreate
 * keeps an ordered list of live activities and the latest main screen, which currentActivity,
 * currentUi, switchTab and exitApp read. The companion builds one Retrofit instance from AppConfig
 * on first use and rebuilds it when the base address or version setting changes; apiService and
 * userApi create their interfaces from it. PowerManager uses that service to copy the server's
 * power limit and ad bonus into AppConfig.RemoteSettings.
 */
package com.obdeno.pingyin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.facebook.drawee.backends.pipeline.Fresco
import com.obdeno.pingyin.bean.power.PowerResponse
import com.obdeno.pingyin.network.ApiInterceptor
import com.obdeno.pingyin.network.ApiService
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.UserApi
import com.obdeno.pingyin.ui.activity.HomeUI
import com.obdeno.pingyin.util.AppConfig
import com.obdeno.pingyin.util.LogUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observer
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The application: builds the network services, tracks the started activities and the main
 * screen, and forwards tab switches to it.
 */
open class App : Application() {

    val powerManager = PowerManager()
    /**
     * Live activities in order of creation or last resume, so the last entry is the top one.
     */
    private val activities = ArrayList<Activity>()
    private var homeUi: HomeUI? = null

    override fun onCreate() {
        super.onCreate()
        // Set first so getApp works from here on; calling getApp before onCreate throws, as app is
        // lateinit.
        app = this
        Fresco.initialize(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
                // A newer HomeUI replaces an older one here.
                if (activity is HomeUI) homeUi = activity
            }

            override fun onActivityResumed(activity: Activity) {
                // The resumed activity becomes the top one.
                activities.remove(activity)
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
                // Identity check: an older HomeUI destroyed after a newer one was created leaves
                // the newer reference in place.
                if (activity === homeUi) homeUi = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun currentActivity(): Activity? = activities.lastOrNull()

    /**
     * Needs a live HomeUI; when none exists, the !! throws NullPointerException.
     */
    fun currentUi(): HomeUI = homeUi!!

    fun switchTab(index: Int, extras: Bundle?) {
        homeUi?.selectTab(index)
    }

    fun exitApp() {
        // Iterates a copy because the destroy callback removes from the same list; clear empties
        // the list at once instead of waiting for those callbacks.
        for (activity in ArrayList(activities)) activity.finish()
        activities.clear()
    }

    /**
     * Loads the power from the server and keeps its limit and ad bonus in RemoteSettings, as the
     * index page does.
     */
    inner class PowerManager {
        fun refreshPower() {
            apiService().getSpiritIndex()
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<Response<PowerResponse>> {
                        // Runs on the io thread, as nothing switches threads; a non-200 status
                        // leaves both settings unchanged.
                        override fun onNext(response: Response<PowerResponse>) {
                            if (response.Status == 200) {
                                AppConfig.RemoteSettings.powerLimit = Integer.parseInt(response.Result.spiritlimit)
                                AppConfig.RemoteSettings.adPowerBonus = Integer.parseInt(response.Result.advspirit)
                            }
                        }

                        override fun onError(e: Throwable) {
                            LogUtil.e("refreshPower: $e")
                        }

                        override fun onCompleted() {}
                    })
        }
    }

    companion object {
        private lateinit var app: App
        private var retrofitBase = ""
        private var retrofit: Retrofit? = null

        fun getApp(): App = app

        /**
         * Each call creates a new proxy, so a changed base address reaches the next request made.
         */
        fun apiService(): ApiService = retrofit().create(ApiService::class.java)

        fun userApi(): UserApi = retrofit().create(UserApi::class.java)

        /**
         * Built on first use, and again when the base URL setting has changed since.
         */
        @Synchronized
        private fun retrofit(): Retrofit {
            // Read on every call so a changed setting is noticed; for example, baseUrl B and
            // version 3 give B/3/. Retrofit needs the trailing slash on a base URL.
            val base = AppConfig.baseUrl + "/" + AppConfig.RemoteSettings.version + "/"
            // The client and Retrofit are rebuilt together when there is none yet or the base
            // differs from the one they were built with.
            if (retrofit == null || base != retrofitBase) {
                val client = OkHttpClient.Builder()
                        .addInterceptor(ApiInterceptor())
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .build()
                retrofit = Retrofit.Builder()
                        .baseUrl(base)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build()
                // Recorded only after the build returns, so a build that throws keeps the old
                // instance and its base.
                retrofitBase = base
            }
            return retrofit!!
        }
    }
}
