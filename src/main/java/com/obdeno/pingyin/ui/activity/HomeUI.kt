/*
 * Hosts the app's four main tabs in a non-swipeable ViewPager driven by a bottom navigation bar,
 * keeping the pager page and the highlighted menu icon in step in both directions. On creation it
 * also registers for EventBus commands, starts a keep-alive service, binds a step counter service
 * and starts a once-per-second polling loop that rebroadcasts the step count as a StepInfoEvent.
 * Network calls fetch the coin balance shown on the game tab and decide whether to show a newcomer
 * popup, while one-time dialogs cover the privacy terms and calendar reminders. onDestroy undoes
 * the polling, the service binding and the EventBus registration that onCreate set up.
 */
package com.obdeno.pingyin.ui.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils

import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.KeepLiveService
import com.obdeno.pingyin.R
import com.obdeno.pingyin.StatEvent
import com.obdeno.pingyin.WebSchemeRedirect
import com.obdeno.pingyin.ad.view.AdManager
import com.obdeno.pingyin.ad.AdLoadCallback
import com.obdeno.pingyin.ad.csj.AdPlatformLoader
import com.obdeno.pingyin.bean.AdInfoRet
import com.obdeno.pingyin.bean.GetGoldIsRet
import com.obdeno.pingyin.bean.NewUserBean
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.event.StepInfoEvent
import com.obdeno.pingyin.customview.RightTopCoinLayout
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.ui.activity.mine.WebTextUI
import com.obdeno.pingyin.ui.fragment.GameFragment
import com.obdeno.pingyin.ui.fragment.IndexFragment
import com.obdeno.pingyin.ui.fragment.MineFragment
import com.obdeno.pingyin.ui.fragment.TaskFragment
import com.obdeno.pingyin.util.AppConfig
import com.obdeno.pingyin.util.CalendarReminder
import com.obdeno.pingyin.util.ChannelUtil
import com.obdeno.pingyin.util.ClickUtil
import com.obdeno.pingyin.util.DateUtil
import com.obdeno.pingyin.util.DialogHelper
import com.obdeno.pingyin.util.LogUtil
import com.obdeno.pingyin.util.PreferenceUtil
import com.obdeno.pingyin.util.ToastUtil
import com.obdeno.pingyin.util.UpdateChecker
import com.obdeno.pingyin.util.UserInfoModel
import com.today.step.lib.ISportStepInterface
import com.today.step.lib.TodayStepService
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.ui_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.Calendar

class HomeUI : BaseActivity() {
    /**
     * Message code the polling loop sends and checks; stepHandler ignores messages with any other
     * code.
     */
    private var stepMessageId = 0

    /**
     * Tab fragments in page order; each index must match both the pager position and the order of
     * items in the navigation menu.
     */
    private var fragments = ArrayList<Fragment>()
    /**
     * Last step count read from the service, or 0 after a remote failure.
     */
    private var stepCount = 0
    /**
     * Null until the service connects and again after it disconnects; the polling loop skips the
     * read while it is null.
     */
    private var stepService: ISportStepInterface? = null
    /**
     * Set only in onDestroy; tickRunnable checks it to stop rescheduling itself.
     */
    private var stopped = false
    /**
     * Grows by tickIntervalMillis on each tick, so after five ticks it holds 5000.
     */
    private var elapsedMillis = 0L
    private val tickIntervalMillis = 1000L

    /**
     * Time of the last back press that showed the exit hint, 0 before the first press.
     */
    private var lastBackPressedTime = 0L

    // Polls the step service and posts the current step count.
    private val stepHandler: Handler = Handler(Handler.Callback { message ->
        if (message.what != stepMessageId) return@Callback false
        // Without a connected service no read happens, but the next poll is still scheduled below,
        // so the loop keeps running until the service arrives.
        stepService?.let { service ->
            stepCount = try {
                service.getCurrentTimeSportStep()
            } catch (e: RemoteException) {
                e.printStackTrace()
                0
            }
            postStepInfoEvent()
        }
        // Reschedules through the message's own handler; this is what makes the loop repeat until
        // onDestroy clears pending messages.
        message.target.sendEmptyMessageDelayed(stepMessageId, tickIntervalMillis)
        // Returning false lets the Handler also run its own handleMessage.
        false
    })

    private val timerHandler = Handler()

    // Hands the step counter service to the polling loop.
    private val stepConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Converts the binder into the AIDL interface that the polling loop calls.
            stepService = ISportStepInterface.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            stepService = null
        }
    }

    private val tickRunnable = object : Runnable {
        override fun run() {
            // Time is still counted on the tick during which stopped becomes true; only the
            // rescheduling stops.
            elapsedMillis += tickIntervalMillis
            if (!stopped) {
                timerHandler.postDelayed(this, tickIntervalMillis)
            }
        }
    }

    /**
     * Fetches the coin balance and, on status 200, writes it into the coin widget of every
     * GameFragment in fragments, wiring a click on the widget to log an event and open the coin
     * dialog. Other statuses leave the widget unchanged.
     */
    private fun refreshCoinBalance() {
        RxLifecycleBinder.subscribe(
            App.apiService().getGoldIsInfo(),
            object : BaseObserver<GetGoldIsRet>(this, showDialog = true) {
                override fun onNext(t: Response<GetGoldIsRet>) {
                    super.onNext(t)
                    LogUtil.log("t" + Gson().toJson(t))
                    if (t.Status == 200) {
                        val balanceCoin = t.Result.info.balanceCoin
                        for (i in 0 until fragments.size) {
                            if (fragments[i] is GameFragment) {
                                // Requires the GameFragment's view to exist already; the pager
                                // keeps created pages alive through offscreenPageLimit below.
                                fragments[i].view!!.findViewById<RightTopCoinLayout>(R.id.right_top_coin_layout).setCoin(balanceCoin, View.OnClickListener {
                                    MobclickAgent.onEvent(this@HomeUI, StatEvent.click_gold_icon.getEventName())
                                    AdManager.showCoinDialog(this@HomeUI)
                                })
                            }
                        }
                    }
                }
            }
        )
    }

    private fun setupMainTabs() {
        // Clearing the tint lets each item's drawable show its own colours.
        navigation.itemIconTintList = null
        // Menu selection moves the pager without animation and swaps in the selected icon after
        // resetting all four items to their unselected icons; it returns true to mark the item
        // selected, and false for any unknown id.
        navigation.setOnNavigationItemSelectedListener { item ->
            resetMenuIcons()
            when (item.itemId) {
                R.id.navigation_home -> {
                    viewpager.setCurrentItem(0, false)
                    item.setIcon(R.drawable.ic_home_192)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_dashboard -> {
                    viewpager.setCurrentItem(1, false)
                    item.setIcon(R.drawable.ic_task_192)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_dashboard_2 -> {
                    viewpager.setCurrentItem(2, false)
                    item.setIcon(R.drawable.ic_game_192)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_notifications -> {
                    viewpager.setCurrentItem(3, false)
                    item.setIcon(R.drawable.ic_mine_192)
                    return@setOnNavigationItemSelectedListener true
                }
            }
            false
        }

        fragments = ArrayList<Fragment>().apply {
            add(IndexFragment())
            add(TaskFragment())
            add(GameFragment())
            add(MineFragment())
        }
        // slidingEnable belongs to this pager's own class; with it off, tabs change only through
        // the navigation bar or selectTab.
        viewpager.slidingEnable = false
        viewpager.adapter = HomeTabAdapter(supportFragmentManager, fragments)
        // Keeps pages alive when off-screen, so the GameFragment's view stays available to
        // refreshCoinBalance.
        viewpager.offscreenPageLimit = 4
        // Page changes, including those started from the menu listener above, check the matching
        // menu item, log its analytics event and set its selected icon; this assumes that menu
        // item order equals page order.
        viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                resetMenuIcons()
                val menu = navigation.menu
                menu.getItem(position).isChecked = true
                when (menu.getItem(position).itemId) {
                    R.id.navigation_home -> {
                        MobclickAgent.onEvent(this@HomeUI, StatEvent.click_index_menu.getEventName())
                        menu.getItem(position).setIcon(R.drawable.ic_home_192)
                    }

                    R.id.navigation_dashboard -> {
                        MobclickAgent.onEvent(this@HomeUI, StatEvent.click_task_menu.getEventName())
                        menu.getItem(position).setIcon(R.drawable.ic_task_192)
                    }

                    R.id.navigation_dashboard_2 -> {
                        MobclickAgent.onEvent(this@HomeUI, StatEvent.click_game_menu.getEventName())
                        menu.getItem(position).setIcon(R.drawable.ic_game_192)
                    }

                    R.id.navigation_notifications -> {
                        MobclickAgent.onEvent(this@HomeUI, StatEvent.click_mine_menu.getEventName())
                        menu.getItem(position).setIcon(R.drawable.ic_mine_192)
                    }
                }
            }
        })
        // The remaining calls run once per creation, after fragments is filled, because
        // refreshIndexTab searches that list.
        refreshIndexTab()
        UpdateChecker(this, this).checkUpdate(false, false, null)
        disableShiftingMode(navigation)
        // Chains into showNewcomerRedEnvelope only when the server reports status 1.
        checkNewUserStatus()
        requestCalendarPermission()
    }

    /**
     * Asks for both calendar permissions; once they are granted, it prepares the calendar under
     * the app name and adds a reminder timed by DateUtil.getMillisNextEarlyMorning with hour 9. A
     * denial is only logged.
     */
    private fun requestCalendarPermission() {
        checkPermission(
            arrayListOf(
                AppConfig.PermissionMessage.WRITE_CALENDAR.permission,
                AppConfig.PermissionMessage.READ_CALENDAR.permission
            ),
            object : PermissionCallback {
                override fun onGranted() {
                    val calendar = Calendar.getInstance()
                    CalendarReminder.prepare(App.getApp(), getString(R.string.app_name))
                    CalendarReminder.addReminder(
                        App.getApp(),
                        UserInfoModel.getCalendarTitle(),
                        UserInfoModel.getCalendarContent(),
                        DateUtil.getMillisNextEarlyMorning(calendar, 9),
                        1
                    )
                }

                override fun onDenied(permissions: ArrayList<String>) {
                    LogUtil.log("hhh---,error:${AppConfig.PermissionMessage.WRITE_CALENDAR.message}")
                }
            },
            false
        )
    }

    private fun showNewcomerRedEnvelope() {
        // The flag is cleared before the request is made, so the popup is attempted at most once,
        // even if the request fails or returns no ad.
        if (UserInfoModel.getNewcomerRedEnvelopeDialog()) {
            UserInfoModel.setNewcomerRedEnvelopeDialog(false)
            showDialog("正在请求数据...")
            RxLifecycleBinder.subscribe(
                App.apiService().getAdInfoByCateTag("IndexNewerPopup"),
                object : BaseObserver<AdInfoRet>(this, showDialog = false) {
                    override fun onNext(t: Response<AdInfoRet>) {
                        super.onNext(t)
                        dismissDialog()
                        // Uses only the first ad in the list; a null or empty list shows nothing.
                        if (t.Status == 200 && t.Result.list != null && t.Result.list.size > 0) {
                            DialogHelper.showAdDialog(this@HomeUI, t.Result.list[0].imgUrl, t.Result.list[0].jumpUrl)
                        }
                    }
                }
            )
        }
    }

    private fun checkNewUserStatus() {
        RxLifecycleBinder.subscribe(
            App.apiService().isNewTaskUser(),
            object : BaseObserver<NewUserBean>(this, showDialog = false) {
                override fun onNext(t: Response<NewUserBean>) {
                    super.onNext(t)
                    if (t.Status == 200 && t.Result.status == 1) {
                        showNewcomerRedEnvelope()
                    }
                }
            }
        )
    }

    private fun postStepInfoEvent() {
        // Wraps the latest stepCount in an event for any EventBus subscriber; the main-thread
        // polling loop posts it.
        StepInfoEvent().apply {
            this.stepInfo = stepCount
        }.let {
            EventBus.getDefault().post(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the step polling loop and the elapsed timer.
        stepHandler.removeCallbacksAndMessages(null)
        stopped = true
        // Releases the binding made in onCreate.
        unbindService(stepConnection)
        // Matches the register call at the start of onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so refreshCoinBalance may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CmdEvent) {
        LogUtil.log("hhh---,HomeRefreshEvent")
        // Only coin refresh and login trigger a balance refresh; other commands are logged and
        // ignored.
        if (event == CmdEvent.REFRESH_COIN || event == CmdEvent.LOGIN) {
            refreshCoinBalance()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // onResume reads the link from the activity's intent, so a new one replaces it.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        val data = intent.data
        // Returns early when the intent carries no link or an empty one.
        if (data == null || TextUtils.isEmpty(data.toString())) {
            return
        }
        WebSchemeRedirect.redirect(this, data.toString(), true)
        // Clears the link after handling, so later resumes with the same intent do not redirect
        // again.
        intent.data = null
    }

    fun setStatusBar(view: View?) {
        // Makes the status bar translucent with alpha 0 over the given view (null here) and puts
        // the status bar in light mode.
        StatusBarUtil.setTranslucentForImageView(this, 0, view)
        StatusBarUtil.setLightMode(this)
    }

    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // A second press within 2000 ms exits. A first press at 10,000 ms shows the hint and
        // stores 10,000; a second press at 11,500 gives 1,500, which is not over 2000, so the app
        // exits. A press at 12,500 or later would only show the hint again.
        if (currentTimeMillis - lastBackPressedTime > 2000) {
            ToastUtil.show("再按一次退出程序")
            lastBackPressedTime = currentTimeMillis
            return
        }
        super.onBackPressed()
        App.getApp().exitApp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers first so that command events posted during the rest of setup reach onEvent.
        EventBus.getDefault().register(this)
        // The layout must be set before setupMainTabs, which reaches navigation and viewpager
        // through synthetic view properties.
        setContentView(R.layout.ui_home)
        hideTitleBar()
        setStatusBar(null)
        setupMainTabs()
        showPrivacyDialog()
        refreshCoinBalance()
        // Android O and later require startForegroundService for this start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(Intent(this, KeepLiveService::class.java))
        } else {
            startService(Intent(this, KeepLiveService::class.java))
        }
        LogUtil.log("channel:" + ChannelUtil.getChannel(this))
        // Starts the once-per-second elapsed timer.
        timerHandler.post(tickRunnable)
        bindService(Intent(this, TodayStepService::class.java), stepConnection, Context.BIND_AUTO_CREATE)
        // Starts the polling loop right away; until the binding connects, each tick only
        // reschedules.
        stepHandler.sendEmptyMessage(stepMessageId)
    }

    private fun showPrivacyDialog() {
        // The preference defaults to false, so the dialog shows on the first launch only; the put
        // below stores true whether or not the dialog was shown or accepted.
        if (!PreferenceUtil.getInstance().get("is_new_user_gem", false)) {
            val privacyDialog = DialogHelper.createSecondaryConfirmDialog(
                this,
                "服务协议和隐私政策",
                "我们依据最新的法律，向您说明王者答题软件的隐私政策，特向您推送本提示。请您阅读并充分理解相关条款。您点击同意，即表示您已阅读并同意更新后的《使用条款和隐私政策》",
                "同意",
                "查看完整版"
            )
            // Opens the full terms page unless double-tapped, and closes the dialog
            // either way.
            privacyDialog.negativeButton?.setOnClickListener(View.OnClickListener {
                if (!ClickUtil.isFastClick()) {
                    WebTextUI.start(this@HomeUI, WebTextUI.TYPE_PROTOCOL)
                }
                privacyDialog.dismiss()
            })
            // Agreeing only closes the dialog.
            privacyDialog.positiveButton?.setOnClickListener(DismissClickListener(privacyDialog))
            privacyDialog.show()
        }
        PreferenceUtil.getInstance().put("is_new_user_gem", true)
    }

    /**
     * Shows the in-layout overlay in one of two forms: status 0 shows imageView, imageView2 and
     * dialog_tv1, and status 1 shows imageView4, imageView3 and dialog_tv. Any other status makes
     * the overlay visible but leaves its children's visibility as it was. Tapping the overlay or
     * dialog_ido hides it.
     */
    fun showCancelDialog(status: Int) {
        cancel_dialog.visibility = View.VISIBLE
        dialog_ido.setOnClickListener {
            cancel_dialog.visibility = View.GONE
        }
        cancel_dialog.setOnClickListener {
            cancel_dialog.visibility = View.GONE
        }
        imageView.setOnClickListener {
            cancel_dialog.visibility = View.GONE
            // Hides the overlay, then loads ad info for LimitVideo and shows the ad only after
            // loading finishes.
            AdPlatformLoader.requestAdInfo(this, "LimitVideo", object : AdLoadCallback() {
                override fun onAdFinished() {
                    AdManager.showAd(this@HomeUI, 4, 0, 0, "LimitBanner", "LimitVideo")
                }
            })
        }
        imageView4.setOnClickListener {
            cancel_dialog.visibility = View.GONE
            // Asks subscribers to sync steps through the UPSTEPSYNCSTEP command.
            EventBus.getDefault().post(CmdEvent.UPSTEPSYNCSTEP)
        }
        when (status) {
            0 -> {
                imageView.visibility = View.VISIBLE
                imageView2.visibility = View.VISIBLE
                dialog_tv1.visibility = View.VISIBLE
                imageView4.visibility = View.GONE
                imageView3.visibility = View.GONE
                dialog_tv.visibility = View.GONE
                // Clearing both animations first stops a shake left over from the other form; the
                // new shake starts after 300 ms, and the ?. call skips it if the view is null by
                // then.
                imageView2.clearAnimation()
                imageView3.clearAnimation()
                imageView2.postDelayed(Runnable {
                    imageView2?.startAnimation(
                        AnimationUtils.loadAnimation(
                            App.getApp(),
                            R.anim.x_shake_infinite
                        )
                    )
                }, 300)
            }
            1 -> {
                imageView.visibility = View.GONE
                imageView2.visibility = View.GONE
                dialog_tv1.visibility = View.GONE
                imageView4.visibility = View.VISIBLE
                imageView3.visibility = View.VISIBLE
                dialog_tv.visibility = View.VISIBLE
                imageView3.clearAnimation()
                imageView2.clearAnimation()
                imageView3.postDelayed(Runnable {
                    imageView3?.startAnimation(
                        AnimationUtils.loadAnimation(
                            App.getApp(),
                            R.anim.x_shake_infinite
                        )
                    )
                }, 300)
            }
        }
    }


    /**
     * Sets all four items to their unselected icons; callers then set the selected one.
     */
    fun resetMenuIcons() {
        navigation.menu.findItem(R.id.navigation_home).setIcon(R.drawable.ic_home_192_unselect)
        navigation.menu.findItem(R.id.navigation_dashboard).setIcon(R.drawable.ic_task_192_unselect)
        navigation.menu.findItem(R.id.navigation_dashboard_2).setIcon(R.drawable.ic_game_192_unselect)
        navigation.menu.findItem(R.id.navigation_notifications).setIcon(R.drawable.ic_mine_192_unselect)
    }

    /**
     * Switches to the GameFragment's position through App.switchTab, passing null as the second
     * argument.
     */
    fun refreshGameTab() {
        for (i in 0 until fragments.size) {
            if (fragments[i] is GameFragment) {
                App.getApp().switchTab(i, null)
            }
        }
    }

    /**
     * Works like refreshGameTab for the IndexFragment; called once during setup.
     */
    fun refreshIndexTab() {
        for (index in fragments.indices) {
            if (fragments[index] is IndexFragment) {
                App.getApp().switchTab(index, null)
            }
        }
    }

    fun refreshMineTab() {
        for (index in fragments.indices) {
            if (fragments[index] is MineFragment) {
                App.getApp().switchTab(index, null)
            }
        }
    }

    /**
     * Logs the sign-in menu event and switches to the TaskFragment's position.
     */
    fun onSignInMenuClick() {
        MobclickAgent.onEvent(this, StatEvent.click_signin_menu.getEventName())
        for (i in 0 until fragments.size) {
            if (fragments[i] is TaskFragment) {
                App.getApp().switchTab(i, null)
            }
        }
    }

    // Turns off the shifting animation of the bottom navigation through reflection.
    @SuppressLint("RestrictedApi")
    private fun disableShiftingMode(view: BottomNavigationView) {
        // Throws ClassCastException outside the try if the first child is not a
        // BottomNavigationMenuView.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            // If the support library in use lacks this private field, the exception is caught and
            // the bar keeps its default shifting behaviour.
            val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShiftingMode(false)
                // Re-applying the checked state refreshes each item's look after shifting is
                // turned off.
                item.setChecked(item.itemData.isChecked)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns fragments straight from the list; FragmentPagerAdapter calls getItem only for
     * positions it has no fragment for yet.
     */
    inner class HomeTabAdapter(fm: FragmentManager, private val fragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    /**
     * Jumps to page i without animation; the page change listener then updates the menu.
     */
    fun selectTab(i: Int) {
        viewpager.setCurrentItem(i, false)
    }
}
