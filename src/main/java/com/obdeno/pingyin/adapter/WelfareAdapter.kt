/*
 * Shows welfare task rows and routes each tap by the item's isOwn flag, task status and coin type
 * id. A row with isOwn 1 redirects to its jumpUrl. Status 0 starts the task: a check-in reminder
 * dialog, a WeChat invite share, navigation, or a listener callback. Status 1 shows a reward ad
 * and status 2 shows a done toast. A share tap stores its task id in shareTaskId, and the
 * main-thread WeixinReturnEvent handler later shows the reward ad for type "19" with that id;
 * registerEventBus must be called for that to happen. Check-in goes from dialog to calendar
 * permission to a next-day reminder, then the "23" reward ad.
 */
package com.obdeno.pingyin.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.WebSchemeRedirect
import com.obdeno.pingyin.ad.view.AdManager
import com.obdeno.pingyin.bean.InviteBubbleRet
import com.obdeno.pingyin.bean.WelfareInfoRet
import com.obdeno.pingyin.bean.event.WeixinReturnEvent
import com.obdeno.pingyin.bean.mine.DicInfoByKeyBean
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.ui.activity.InvitefriendsUI
import com.obdeno.pingyin.ui.fragment.IndexFragment
import com.obdeno.pingyin.util.AppConfig
import com.obdeno.pingyin.util.CalendarReminder
import com.obdeno.pingyin.util.ClickUtil
import com.obdeno.pingyin.util.DateUtil
import com.obdeno.pingyin.util.DialogHelper
import com.obdeno.pingyin.util.ShareDialog
import com.obdeno.pingyin.util.ToastUtil
import com.obdeno.pingyin.util.UserInfoModel
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Calendar

class WelfareAdapter(
    private val context: Context?,
    private val items: List<WelfareInfoRet.ListBean>?,
    private val fragment: IndexFragment,
    val welfareAdapterListener: WelfareAdapterListener
) :
        RecyclerView.Adapter<WelfareAdapter.WelfareViewHolder>(), View.OnClickListener {

    /**
     * This holds the task id from the most recent share tap and is read by onEvent. It stays ""
     * until a share tap sets it.
     */
    private var shareTaskId: String = ""

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * The event's contents are unused: any WeixinReturnEvent received while registered shows the
     * ad with whatever shareTaskId holds at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeixinReturnEvent) {
        showRewardVideo("19", shareTaskId)
    }

    fun registerEventBus() {
        // The check is needed because EventBus.register throws if the subscriber is already
        // registered, so repeated calls are harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unregisterEventBus() {
        // This check makes unregistering idempotent, matching registerEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelfareViewHolder {
        return WelfareViewHolder(View.inflate(context, R.layout.item_welfare, null))
    }

    override fun onBindViewHolder(holder: WelfareViewHolder, position: Int) {
        // Safe only because getItemCount returns zero when items is null.
        holder.bind(items!![position])
    }

    override fun onClick(view: View) {

    }

    /**
     * 获取微信邀请文案和邀请码，把文案中的inviteCode替换成邀请码后以文本消息分享到微信会话
     */
    private fun shareInviteCode() {
        // The nested observer captures this variable. It stays empty unless the dictionary has a
        // "wechatInvite" entry.
        var inviteText = ""

        // The two requests are chained: the dictionary config comes first, and the invite-bubble
        // request starts only once a matching key is found. A non-200 status at either step ends
        // the chain without feedback.
        RxLifecycleBinder.subscribe(App.apiService().getDicInfoByKey("inviteConfig"),
            object : BaseObserver<DicInfoByKeyBean>(App.getApp().currentUi(), true, true) {
                override fun onNext(t: Response<DicInfoByKeyBean>) {
                    super.onNext(t)
                    if (t.Status != 200) return
                    val list = t.Result.list
                    // Every matching "wechatInvite" entry starts its own invite-bubble request, so
                    // duplicate keys would send more than one share.
                    for (i in list.indices) {
                        if (list[i].key == "wechatInvite") {
                            inviteText = list[i].value

                            RxLifecycleBinder.subscribe(App.apiService().getInviteBubble(),
                                object : BaseObserver<InviteBubbleRet>(App.getApp().currentUi(), true, true) {
                                    override fun onNext(t: Response<InviteBubbleRet>) {
                                        super.onNext(t)
                                        if (t.Status != 200) return
                                        val inviteCode = "${t.Result.inviteCode}"

                                        val msgApi: IWXAPI = ShareDialog.wxApi()

                                        // An empty configured text sends nothing, even though the
                                        // invite code was fetched.
                                        if (!inviteText.isNullOrEmpty()) {

                                            // Every literal "inviteCode" placeholder is replaced;
                                            // for example "Use inviteCode" with code 123 becomes
                                            // "Use 123".
                                            val inviteMessage = inviteText.replace("inviteCode", inviteCode)
                                            val textObj = WXTextObject()
                                            textObj.text = inviteMessage

                                            val msg = WXMediaMessage()
                                            msg.mediaObject = textObj
                                            // 发送文本类型的消息时，也可以不用填写title和thumbData
                                            msg.description = inviteMessage

                                            val req = SendMessageToWX.Req()
                                            req.message = msg

                                            // The transaction id is "text" followed by the current
                                            // epoch milliseconds, which tells requests apart.
                                            req.transaction = buildTransactionId("text")
                                            // The session scene sends the message to a WeChat
                                            // chat, not to Moments.
                                            req.scene = SendMessageToWX.Req.WXSceneSession

                                            msgApi.sendReq(req)
                                        }


                                    }
                                },0)
                        }
                    }
                }
            },0)

    }



    /**
     * The coin value is shown only in the dialog; the positive button starts the
     * calendar-permission flow tied to this task id.
     */
    private fun showCheckInDialog(coin: String, id: String) {
        val dialog = DialogHelper.createCoinDialog(
            App.getApp().currentUi(),
            "开启签到提醒",
            "每日签到不错过，连续签到还有现金红包",
            coin,
            "立即开启"
        )
        // positiveButton is nullable, so if it is absent the dialog shows with no handler
        // attached.
        dialog.positiveButton?.setOnClickListener(CalendarReminderClickListener(dialog, id))
        dialog.show()
    }

    private fun buildTransactionId(type: String?): String {
        // A null type yields only the millisecond digits; otherwise the type is prefixed, as in
        // "text" plus the millis.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    inner class WelfareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image = itemView.findViewById<SimpleDraweeView>(R.id.item_welfare_image)
        private val titleView = itemView.findViewById<TextView>(R.id.item_welfare_title)
        private val notesView = itemView.findViewById<TextView>(R.id.item_welfare_notes)
        private val coinView = itemView.findViewById<TextView>(R.id.item_welfare_coin)
        private val statusView = itemView.findViewById<TextView>(R.id.item_welfare_status)
        fun bind(item: WelfareInfoRet.ListBean) {
            image?.setImageURI(item.minImg)
            titleView?.text = item.name
            notesView?.text = item.notes
            coinView?.text = "+" + item.coin
            // Status values outside 0 to 2 set no background here.
            when (item.taskStatus) {
                0 -> statusView?.setBackgroundResource(R.drawable.bg_task_different_000000)
                1 -> statusView?.setBackgroundResource(R.drawable.bg_task_gradient_149B5E)
                2 -> statusView?.setBackgroundResource(R.drawable.bg_task_different_CCCCCC)
            }
            // The listener is reassigned on every bind so it acts on the item currently in this
            // holder.
            itemView.setOnClickListener {
                //isOwn为1时直接跳转到jumpUrl
                if (item.isOwn == 1) {
                    WebSchemeRedirect.redirect(App.getApp().currentUi(), item.jumpUrl, true)
                    return@setOnClickListener
                }
                //根据任务状态判断
                when (item.taskStatus) {
                    // Coin type ids not listed below do nothing on tap.
                    0 ->

                        when (item.coinTypeId) {
                            //签到
                            "23" -> {
                                showCheckInDialog(item.coin, item.id)
                            }
                            //分享
                            "19" -> {
                                // The id is stored before the fast-click check, so even a
                                // throttled tap updates the task used by onEvent.
                                shareTaskId = item.id

                                // A tap that ClickUtil judges too fast skips the share request.
                                if (ClickUtil.isFastClick()) {
                                    return@setOnClickListener
                                }
                                shareInviteCode()

                            }

                            "30" -> {
                                welfareAdapterListener.onTaskClick()
                            }

                            //"15"-邀请朋友,跳转至邀请好友的页面
                            "15" -> {
                                InvitefriendsUI.start(App.getApp(), true)
                            }
                            "20" -> {
                                fragment.openInviteShare()
                            }

                            "21" -> {
                                App.getApp().currentUi().refreshGameTab()

                            }
                            "22" -> {
                                App.getApp().currentUi().refreshMineTab()
                            }
                        }


                    1 -> {
                        // In-progress tasks show the ad with the item's own coin type and id.
                        showTaskVideo(item.coinTypeId, item.id)
                    }

                    2 -> {
                        ToastUtil.show("今日任务已完成，明天再来哦~")
                    }
                }
            }
        }
    }

    /**
     * The coin type and task id strings are parsed with toInt, so they must be numeric. This
     * method and showTaskVideo pass identical arguments; they differ only in their callers.
     */
    private fun showRewardVideo(coinTypeId: String, taskId: String) {
        AdManager.showAd(
            App.getApp().currentUi(),
            coinTypeId.toInt(),
            24,
            taskId.toInt(),
            "WelfareBanner",
            "WelfareVideo"
        )
    }

    /**
     * This is used for status-1 taps, while showRewardVideo serves the share-return and check-in
     * paths.
     */
    private fun showTaskVideo(coinTypeId: String, taskId: String) {
        AdManager.showAd(
            App.getApp().currentUi(),
            coinTypeId.toInt(),
            24,
            taskId.toInt(),
            "WelfareBanner",
            "WelfareVideo"
        )
    }

    inner class CalendarReminderClickListener(
        private val dialog: DialogHelper.AppDialog,
        private val id: String
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            //权限检查和申请
            val permission = ArrayList<String>()
            permission.add(AppConfig.PermissionMessage.WRITE_CALENDAR.permission)
            permission.add(AppConfig.PermissionMessage.READ_CALENDAR.permission)
            App.getApp().currentUi().checkPermission(permission, CalendarPermissionCallback())
        }

        inner class CalendarPermissionCallback : BaseActivity.PermissionCallback {
            override fun onGranted() {
                dialog.dismiss()
                //设置明天的日历提醒
                val calendarAlarm = Calendar.getInstance()
                calendarAlarm.add(Calendar.DAY_OF_MONTH, 1)
                val app = App.getApp()
                // prepare is called before addReminder on every grant. The reminder time comes
                // from DateUtil using tomorrow's date and 9.
                CalendarReminder.prepare(app, "拼音王者")
                CalendarReminder.addReminder(
                        app,
                        UserInfoModel.getCalendarTitle(),
                        UserInfoModel.getCalendarContent(),
                        DateUtil.getMillisNextEarlyMorning(calendarAlarm, 9),
                        1
                )
                // The reward ad for type "23" is shown only after the reminder has been added.
                showRewardVideo("23", id)
                ToastUtil.show("日历提醒设置成功")
            }

            /**
             * The dialog is not dismissed on denial, so the user can tap the button again to
             * retry.
             */
            override fun onDenied(deniedPermissions: ArrayList<String>) {
                ToastUtil.show(AppConfig.PermissionMessage.WRITE_CALENDAR.message)
            }
        }
    }

    /**
     * This is invoked for coin type "30" taps on not-started tasks.
     */
    interface WelfareAdapterListener {
        fun onTaskClick()
    }
}
