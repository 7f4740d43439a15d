/*
 * Shows the account page: coin figures, invite code, profile, a bottom ad banner and entry points
 * to detail, settings, share, protocol and cash-out screens. Three API observers write straight
 * into the layout's synthetic views, and the ad container loads itself; reloadAll starts all four.
 * Loading runs when the view is created while visible, whenever setUserVisibleHint turns visible
 * with a view present, and on EventBus commands received between onCreateView and onDestroyView.
 * UserInfoModel is the shared store: the user loader saves into it, and the page reads nickname,
 * avatar, guest state and share info from it.
 */
package com.obdeno.pingyin.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.jaeger.library.StatusBarUtil
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.BaseFragment
import com.obdeno.pingyin.R
import com.obdeno.pingyin.StatEvent
import com.obdeno.pingyin.ad.view.AdManager
import com.obdeno.pingyin.bean.InviteBubbleRet
import com.obdeno.pingyin.bean.UserInfoRet
import com.obdeno.pingyin.bean.event.CmdEvent
import com.obdeno.pingyin.bean.mine.GoldInfoBean
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.ui.activity.InvitefriendsUI
import com.obdeno.pingyin.ui.activity.mine.CashOutUI
import com.obdeno.pingyin.ui.activity.mine.GoldDetailedUI
import com.obdeno.pingyin.ui.activity.mine.PresentationDetailedUI
import com.obdeno.pingyin.ui.activity.mine.SetUI
import com.obdeno.pingyin.ui.activity.mine.WebTextUI
import com.obdeno.pingyin.util.ClickUtil
import com.obdeno.pingyin.util.CoinRotateAnimation
import com.obdeno.pingyin.util.ShareDialog
import com.obdeno.pingyin.util.SharePlatform
import com.obdeno.pingyin.util.UserInfoModel
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.fragment_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment() {
    private fun loadGoldInfo(){
        // On status 200 the observer hides loading_frame and fills today's coins, balance and
        // withdrawn cash; another status shows the server's ErrorMsg, and a thrown error shows the
        // fixed network-failure text.
        RxLifecycleBinder.subscribe(App.apiService().getGoldInfo(), object:BaseObserver<GoldInfoBean>(this,false,false){
            override fun onError(e: Throwable) {
                super.onError(e)
                loading_frame.failedLoading(R.mipmap.icon_neterror, "咦？网络开小差了？\n快去检查一下网络设置吧")
            }

            override fun onNext(t: Response<GoldInfoBean>) {
                super.onNext(t)
                if(t.Status == 200){
                    loading_frame.visibility = View.GONE
                    val data = t.Result
                    tv_today.text = data.info.todayCoin.toString()
                    tv_now.text = data.info.balanceCoin.toString()
                    income.text = data.info.withdrawCash.toString()
                } else {
                    loading_frame.failedLoading(R.mipmap.icon_neterror,t.ErrorMsg)
                }
            }
        }, 0L)
    }

    /**
     * Each loader writes only its own views, so one failing does not clear what the others show.
     */
    private fun reloadAll() {
        initAdBanner()
        loadGoldInfo()
        loadInviteCode()
        loadUserInfo()
    }

    private fun loadInviteCode() {
        RxLifecycleBinder.subscribe(App.apiService().getInviteBubble(), object : BaseObserver<InviteBubbleRet>(this,false,true) {
            public override fun onNext(t: Response<InviteBubbleRet>) {
                super.onNext(t)
                // Only status 200 changes the label; other statuses leave the previous text, and
                // loading_frame is not touched here.
                if (t.Status == 200) {
                    user_prompt.text = "邀请码：" + t.Result.inviteCode
                }
            }
        })
    }

    private fun loadUserInfo() {
        RxLifecycleBinder.subscribe(App.userApi().getUserInfo(), object : BaseObserver<UserInfoRet>(this,false,true) {
            public override fun onNext(t: Response<UserInfoRet>) {
                super.onNext(t)
                if (t.Status == 200) {
                    // Name and avatar are read back from UserInfoModel after saving, not from the
                    // response fields directly.
                    UserInfoModel.saveUserInfo(t.Result, false)
                    user_name.text = UserInfoModel.getNickname()
                    iv_user_head.setImageURI(UserInfoModel.getHeadUrl())
                    // The button is shown and rebound only after a successful response, on every
                    // run; a guest gets the login label and the shared LoginClickListener, anyone
                    // else the invite label and a handler opening InvitefriendsUI.
                    btn_login.visibility = View.VISIBLE;
                    if (UserInfoModel.isGuest()) {
                        btn_login.text = "去登录"
                        btn_login.setOnClickListener(LoginClickListener)
                    } else {
                        btn_login.text = "去邀请好友"
                        btn_login.setOnClickListener(object:View.OnClickListener{
                            override fun onClick(v: View?) {
                                if (!ClickUtil.isFastClick()) {
                                    InvitefriendsUI.start(activity,false)
                                }
                            }
                        })

                    }
                }
            }

        })
    }

    private fun initAdBanner(){
        // The cast needs the host activity to be a BaseActivity; the placement name and both sizes
        // go unchanged to loadAd.
        express_container.loadAd(activity as BaseActivity,"MyBottomBanner",360,240,null)
    }

    private fun initClickListeners() {
        // post defers the animation until the view is attached and the UI thread reaches the
        // runnable; the safe call skips it if the synthetic lookup yields null by then.
        iv_coin.post {
            //背景旋转
            val coinRotateAnimation = CoinRotateAnimation()
            coinRotateAnimation.repeatCount = Animation.INFINITE
            coinRotateAnimation.duration = 1000
            iv_coin?.startAnimation(coinRotateAnimation)
        }
        // Cached profile values fill the header at once, until a successful loadUserInfo refreshes
        // them.
        user_name.text = UserInfoModel.getNickname()
        iv_user_head.setImageURI(UserInfoModel.getHeadUrl())
        StatusBarUtil.setDarkMode(activity)
        ll_gold_detailed.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Handlers log their analytics event before the fast-click check, so debounced
                // taps are still counted; only navigation is suppressed.
                MobclickAgent.onEvent(context, StatEvent.click_golddetails_btn.eventName)
                if (!ClickUtil.isFastClick()) {
                    GoldDetailedUI.start(activity)
                }
            }
        })
        rl_set.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                MobclickAgent.onEvent(context, StatEvent.click_set_btn.eventName)
                if (!ClickUtil.isFastClick()) {
                    SetUI.start(activity)
                }
            }
        })
        rl_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(context, StatEvent.click_share_btn.eventName)
                MobclickAgent.onEvent(context, StatEvent.click_Invitation.eventName)
                if (!ClickUtil.isFastClick()) {
                    // Each share field comes from its own getShareInfo call; showShareDialog
                    // substitutes the app name for an empty title or content.
                    val title = UserInfoModel.getShareInfo().title
                    val description = UserInfoModel.getShareInfo().content
                    val imgUrl = UserInfoModel.getShareInfo().imgUrl
                    val clickUrl = UserInfoModel.getShareInfo().linkUrl
                    showShareDialog(title, description, imgUrl, clickUrl)
                }
            }
        })
        rl_protocol.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(context, StatEvent.click_protocol_btn.eventName)
                if (!ClickUtil.isFastClick()) {
                    WebTextUI.start(activity, WebTextUI.TYPE_PROTOCOL)
                }
            }
        })
        // This tap has no fast-click check and logs no event, so every tap asks AdManager to show
        // an ad; it also needs a BaseActivity host.
        tv_change_cash.setOnClickListener {
            AdManager.showAd(activity as BaseActivity)
        }
        tv_detail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(context, StatEvent.click_withdrawdetails_btn.eventName)
                if (!ClickUtil.isFastClick()) {
                    // activity!! throws if the fragment is detached, whereas the other handlers
                    // pass activity as it is.
                    PresentationDetailedUI.start(activity!!)
                }
            }
        })
        tv_with_draw.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(context, StatEvent.click_withdraw_btn.eventName)
                if (!ClickUtil.isFastClick()) {
                    CashOutUI.start(activity, 0)
                }
            }
        })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registers when the view is inflated and unregisters in onDestroyView. Handlers below
        // touch views, so events only act on this fragment's views while it is subscribed.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; REFRESH_COIN reloads only the gold figures, LOGIN reruns all
     * four loaders, and IS_SHOWDIALOG and other commands do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CmdEvent) {
        when (event) {
            CmdEvent.REFRESH_COIN -> loadGoldInfo()
            CmdEvent.IS_SHOWDIALOG -> {

            }
            CmdEvent.LOGIN -> {
                reloadAll()
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and cached header values come first; reloadAll runs here only if the page is
        // already visible, since setUserVisibleHint skips it while view is null.
        initClickListeners()
        if (userVisibleHint) reloadAll()
        // Retry restarts only the gold and invite-code loads, not the user info or banner;
        // afterwards only loadGoldInfo's result hides loading_frame or shows a failure again.
        loading_frame.reloadButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                loading_frame.startLoading()
                loadGoldInfo()
                loadInviteCode()
            }

        })
    }

    /**
     * Every time the page becomes visible, all four loaders run again; when that comes before the
     * view exists, onViewCreated runs them.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) {
            reloadAll()
        }
    }

    private fun showShareDialog(title: String, description: String, imgUrl: String, clickUrl: String) {
        val builder = ShareDialog.Builder()

        // An empty title or description becomes the app_name string, e.g. a blank title shares as
        // the app name; imgUrl and clickUrl pass through unchanged, even when empty.
        builder.setTitle(if (TextUtils.isEmpty(title)) getString(R.string.app_name) else title)
        builder.setContent(if (TextUtils.isEmpty(description)) getString(R.string.app_name) else description)
        builder.setImgUrl(imgUrl)
        builder.setLinkUrl(clickUrl)
        val shareDialog = ShareDialog(activity)
        shareDialog.setBuilder(builder)
        shareDialog.show(SharePlatform.ALL, "111")
    }

}
