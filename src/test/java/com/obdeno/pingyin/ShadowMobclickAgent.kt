package com.obdeno.pingyin

import android.content.Context
import com.umeng.analytics.MobclickAgent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Records the analytics events the screens report (the analytics service isn't reachable here). */
@Implements(MobclickAgent::class)
class ShadowMobclickAgent {
    companion object {
        val events = ArrayList<String>()

        @JvmStatic
        @Implementation
        fun onEvent(context: Context, eventId: String) {
            events.add(eventId)
        }
    }
}
