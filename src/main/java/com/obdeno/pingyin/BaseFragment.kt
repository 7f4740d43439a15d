package com.obdeno.pingyin

import android.support.v4.app.Fragment
import com.obdeno.pingyin.bean.event.ActivityLifeCircleEvent
import com.obdeno.pingyin.network.BaseNetView
import rx.subjects.PublishSubject

/**
 * Base of the tab pages: requests bound to a page end when it is destroyed; the loading dialog is
 * the host screen's.
 */
open class BaseFragment : Fragment(), BaseNetView {

    override val publishSubject: PublishSubject<ActivityLifeCircleEvent> = PublishSubject.create()

    override fun showDialog(MsgTitle: String, showBgTran: Boolean) {
        (activity as? BaseActivity)?.showDialog(MsgTitle, showBgTran)
    }

    override fun dismissDialog() {
        (activity as? BaseActivity)?.dismissDialog()
    }

    override fun onDestroy() {
        publishSubject.onNext(ActivityLifeCircleEvent.DESTROY)
        super.onDestroy()
    }
}
