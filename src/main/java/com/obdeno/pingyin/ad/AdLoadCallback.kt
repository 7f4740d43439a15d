package com.obdeno.pingyin.ad

/**
 * Hears how an ad went: a banner loaded or failed, or a reward video was watched to the end.
 */
abstract class AdLoadCallback {
    open fun onLoadSuccess() {}
    open fun onLoadFailed() {}
    open fun onAdFinished() {}
}
