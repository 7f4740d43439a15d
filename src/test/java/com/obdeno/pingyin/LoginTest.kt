package com.obdeno.pingyin

import com.obdeno.pingyin.ui.activity.HomeUI
import com.obdeno.pingyin.ui.activity.WelcomeUI
import com.obdeno.pingyin.util.UserInfoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun guestLoginKeepsTheTokenAndTheSameDeviceGetsTheSameUser() {
        launchToHome()
        val first = UserInfoModel.getToken()
        assertTrue(first.isNotEmpty())
        assertFalse(UserInfoModel.isNeedLogin())
        val code = App.apiService().getInviteBubble().toBlocking().first().Result.inviteCode
        UserInfoModel.setNeedLogin(true)
        launchToHome()
        assertNotEquals(first, UserInfoModel.getToken())
        assertEquals(code, App.apiService().getInviteBubble().toBlocking().first().Result.inviteCode)
    }

    @Test
    fun aRefusedTokenReopensWelcomeWhichLogsInAgain() {
        UserInfoModel.setToken("unknown-token")
        val welcome = Robolectric.buildActivity(WelcomeUI::class.java).setup().get()
        val home = shadowOf(welcome).nextStartedActivity
        assertEquals(HomeUI::class.java.name, home.component!!.className)
        Robolectric.buildActivity(HomeUI::class.java, home).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val again = waitFor { app.nextStartedActivity?.takeIf { it.component?.className == WelcomeUI::class.java.name } }
        assertTrue(UserInfoModel.isNeedLogin())
        settle(1000) // the main screen's other refused requests land too
        val relogin = Robolectric.buildActivity(WelcomeUI::class.java, again).setup().get()
        waitFor { generateSequence { shadowOf(relogin).nextStartedActivity }.any { it.component?.className == HomeUI::class.java.name } }
        assertNotEquals("unknown-token", UserInfoModel.getToken())
        assertFalse(UserInfoModel.isNeedLogin())
    }
}
