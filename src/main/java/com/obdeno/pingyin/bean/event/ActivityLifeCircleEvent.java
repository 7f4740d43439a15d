package com.obdeno.pingyin.bean.event;

/**
 * Lifecycle steps emitted by BaseNetView.publishSubject; DESTROY ends bound requests.
 */
public enum ActivityLifeCircleEvent {
    DESTROY
}
