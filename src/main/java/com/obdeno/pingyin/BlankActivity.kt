package com.obdeno.pingyin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.obdeno.pingyin.ui.activity.HomeUI

/**
 * Target of the app's notifications: hands their extras (and a link among them, as the intent's
 * data) to the main screen, then closes.
 */
class BlankActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val home = Intent(this, HomeUI::class.java)
        intent.extras?.let { extras ->
            home.putExtras(extras)
            extras.getString("url")?.let { home.data = Uri.parse(it) }
        }
        home.putExtra("isPush", true)
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(home)
        finish()
    }
}
