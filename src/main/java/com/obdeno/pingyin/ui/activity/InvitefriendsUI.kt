/*
 * Invite-friends screen. On creation it fires two independent requests, one for the user's code
 * and one for the invited friends, each bound through RxLifecycleBinder with its own BaseObserver.
 * The replies can arrive in either order and update separate views. The list is drawn by the
 * shared showList helper, which is handed tv_empty, whose text is set before either request
 * starts.
 */
package com.obdeno.pingyin.ui.activity

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obdeno.pingyin.App
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.bean.InviteBubbleRet
import com.obdeno.pingyin.bean.mine.InviteUserBean
import com.obdeno.pingyin.network.BaseObserver
import com.obdeno.pingyin.network.Response
import com.obdeno.pingyin.network.RxLifecycleBinder
import com.obdeno.pingyin.ui.activity.mine.showList
import com.obdeno.pingyin.ui.activity.mine.startScreen
import kotlinx.android.synthetic.main.activity_invite_friends.*
import kotlinx.android.synthetic.main.layout_title_bar.*

/**
 * Invite friends: the user's invite code and the friends who used it.
 */
class InvitefriendsUI : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friends)
        hideTitleBar()
        tv_title.text = "邀请好友"
        tv_empty.text = "还没有邀请好友，快去分享邀请码吧"
        iv_back.setOnClickListener { finish() }
        RxLifecycleBinder.subscribe(App.apiService().getInviteBubble(), object : BaseObserver<InviteBubbleRet>(this, false, true) {
            override fun onNext(response: Response<InviteBubbleRet>) {
                super.onNext(response)
                // Only status 200 updates the label. Result is dereferenced without a null check,
                // so a 200 reply is expected to carry a body.
                if (response.Status == 200) tv_invite_code.text = "我的邀请码：" + response.Result.inviteCode
            }
        })
        // The result is typed as a nullable InviteUserBean, so a reply without a Result reaches
        // showList as a null list instead of throwing here.
        RxLifecycleBinder.subscribe(App.apiService().getMyInvites(), object : BaseObserver<InviteUserBean?>(this, true, true) {
            override fun onNext(response: Response<InviteUserBean?>) {
                super.onNext(response)
                if (response.Status != 200) return
                // Fills one row per friend with the avatar URL, the nickname and the createTime
                // text exactly as received, with no formatting.
                rv_list.showList(tv_empty, R.layout.item_invite_user, response.Result?.data) { view, item ->
                    view.findViewById<SimpleDraweeView>(R.id.iv_avatar).setImageURI(item.avatar)
                    view.findViewById<TextView>(R.id.tv_nickname).text = item.nickName
                    view.findViewById<TextView>(R.id.tv_date).text = item.createTime
                }
            }
        })
    }

    companion object {
        /**
         * Delegates to startScreen and adds fromTask to the intent as a boolean extra.
         */
        fun start(context: Context?, fromTask: Boolean) = startScreen(context, InvitefriendsUI::class.java) { putExtra("fromTask", fromTask) }
    }
}
