package com.obdeno.pingyin

import org.junit.Assert.assertEquals
import org.junit.Test

class StatEventTest {
    @Test
    fun paramsGoUnderTheConstantsKeysEachCallInAFreshMap() {
        assertEquals("click_add_power_btn", StatEvent.click_ADD_POWDER_BTN.eventName)
        assertEquals(mapOf("bannerId" to "b", "channelId" to "c"), StatEvent.click_banner_ad.buildPairParams("b", "c"))
        val first = StatEvent.click_game.buildSingleParam("1")
        assertEquals(mapOf("gameId" to "a", null to "b"), StatEvent.click_game.buildPairParams("a", "b"))
        assertEquals(mapOf("gameId" to "1"), first)
        assertEquals(mapOf(null to "v"), StatEvent.click_game_menu.buildSingleParam("v"))
    }
}
