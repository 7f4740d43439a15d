package com.obdeno.pingyin.bean.event

/**
 * Lifecycle steps emitted by BaseNetView.publishSubject; DESTROY ends bound requests.
 */
enum class ActivityLifeCircleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
