package com.obdeno.pingyin

import com.facebook.soloader.SoLoader

/**
 * The app as Robolectric hosts it: the host has no native libraries, so SoLoader is put in its
 * test mode before the app initializes Fresco.
 */
class TestApp : App() {
    override fun onCreate() {
        SoLoader.setInTestMode()
        super.onCreate()
    }
}
