/*
 * Lets network code show or hide a loading dialog and follow the screen's lifecycle events.
 */
package com.obdeno.pingyin.network

import com.obdeno.pingyin.bean.event.ActivityLifeCircleEvent
import rx.subjects.PublishSubject

interface BaseNetView {
    val publishSubject: PublishSubject<ActivityLifeCircleEvent>
    fun showDialog(MsgTitle: String="", showBgTran: Boolean = false)
    fun dismissDialog()
}
