/*
 * Runs a request Observable on the IO scheduler and delivers results to a BaseObserver on the main
 * thread. The stream stops once the view's subject emits DESTROY.
 */
package com.obdeno.pingyin.network

import com.obdeno.pingyin.bean.event.ActivityLifeCircleEvent
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * RxJava 绑定 生命周期管理
 */
object RxLifecycleBinder {
    /**
     * 防止RxJava内存溢出,对Observable绑定生命周期
     */
    fun <T> subscribe(observable: Observable<Response<T>>, subscriber: BaseObserver<T>, time: Long = 0) {
        // takeUntil is applied before the scheduler steps. The delay defaults to 0 ms. Because of
        // observeOn, every BaseObserver callback runs on the main thread.
        observable
                .compose(RxLifecycleBinder.untilEvent<Response<T>>(ActivityLifeCircleEvent.DESTROY, subscriber.baseNetView.publishSubject))
                .subscribeOn(Schedulers.io())
                .delay(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    private fun <T> untilEvent(event: ActivityLifeCircleEvent, subject: PublishSubject<ActivityLifeCircleEvent>): Observable.Transformer<T, T> {
        // Only the matching event passes the filter. When it is emitted, takeUntil completes the
        // stream, so the observer's onCompleted runs and the dialog closes.
        val compareLifecycleObservable = subject.filter{t -> t == event}
        return Observable.Transformer<T, T> { tObservable ->
            tObservable.takeUntil(compareLifecycleObservable)
        }
    }


}
