/*
 * Tests the dialogs built by DialogHelper on a launched home screen: how each one lays out its
 * parts from its arguments and which taps or back presses close it. Local extensions read a view's
 * text, tap a view, or check that a view is gone by id. latest() gives back the dialog shown last,
 * for builders that show a dialog without returning it. The rank dialog test parses JSON into an
 * Info and checks which panels and which single button appear for each mix of current and last
 * results.
 */
package com.obdeno.pingyin

import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.obdeno.pingyin.bean.ActivityUserInfoRet
import com.obdeno.pingyin.util.DialogHelper
import com.obdeno.pingyin.util.DialogHelper.AppDialog
import com.obdeno.pingyin.util.ScreenTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogHelperTest {
    @get:Rule
    val rule = StubServerRule()

    private fun AppDialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun AppDialog.tap(id: Int) = findViewById<View>(id).performClick()
    private fun AppDialog.gone(id: Int) = findViewById<View>(id).visibility == View.GONE

    /**
     * The cast fails if the newest dialog is not an AppDialog.
     */
    private fun latest() = ShadowDialog.getLatestDialog() as AppDialog

    @Test
    fun messageConfirmAndUpdateDialogs() {
        val home = launchToHome()
        // The message dialog's third argument decides whether a touch outside cancels it: false
        // maps to false and true to true.
        assertEquals(listOf(false, true), listOf(false, true).map { shadowOf(DialogHelper.createMessageDialog(home, "m", it)).isCancelableOnTouchOutside })
        val dp = ScreenTools.instance(home)
        // Both confirm builders are held to the same rules.
        for (create in listOf(DialogHelper::createConfirmDialog, DialogHelper::createSecondaryConfirmDialog)) {
            // An empty title hides the title view and an empty negative text hides the negative
            // button; the message gets 12dp left and 15dp bottom padding.
            val untitled = create(home, "", "body", "OK", "", true)
            assertTrue(untitled.gone(R.id.title) && untitled.negativeButton!!.visibility == View.GONE)
            assertEquals(listOf(dp.dpToPx(12), dp.dpToPx(15)), untitled.textView!!.run { listOf(paddingLeft, paddingBottom) })
            // An empty message hides the message view; tapping the negative button closes the
            // dialog.
            val confirm = create(home, "T", "", "OK", "No", true).apply { show() }
            assertTrue(confirm.gone(R.id.message))
            confirm.negativeButton!!.performClick()
            assertFalse(confirm.isShowing)
        }
        // HTML paragraphs become lines, e.g. "<p align=\"left\">a</p><p>b</p>" turns into
        // "a\nb\n".
        val update = DialogHelper.createUpdateDialog(home, "T", "v2", "<p align=\"left\">a</p><p>b</p>", "Go").apply { show() }
        assertEquals("a\nb\n", update.text(R.id.message))
        update.negativeButton!!.performClick()
        assertFalse(update.isShowing)
    }

    @Test
    fun bottomSheetAndShareDialogs() {
        val home = launchToHome()
        // The bottom sheet sits at the bottom, spans the display width, and closes on
        // dialog_text3.
        val sheet = DialogHelper.createBottomSheetDialog(home).apply { show() }
        assertEquals(Gravity.BOTTOM, sheet.window!!.attributes.gravity)
        assertEquals(home.windowManager.defaultDisplay.width, sheet.window!!.attributes.width)
        sheet.tap(R.id.dialog_text3)
        assertFalse(sheet.isShowing)
        // The share image stays visible for a real resource id and is gone for 0; the share dialog
        // spans the screen width and closes on cancel.
        assertFalse(DialogHelper.createShareDialog(home, "", R.mipmap.ic_launcher, "", "", "", "").gone(R.id.share_img))
        val share = DialogHelper.createShareDialog(home, "S", 0, "", "", "", "").apply { show() }
        assertTrue(share.gone(R.id.share_img))
        assertEquals(ScreenTools.instance(home).getScreenWidth(), share.window!!.attributes.width)
        share.tap(R.id.cancel)
        assertFalse(share.isShowing)
    }

    @Test
    fun htmlAndCloseDialogs() {
        val home = launchToHome()
        // Both HTML builders render markup to plain text, e.g. "<b>bold</b> text" turns into "bold
        // text", and both close on button2.
        for (show in listOf(DialogHelper::showHtmlDialog, DialogHelper::showHtmlDialogOk)) {
            show(home, "T", "<b>bold</b> text")
            val html = latest()
            assertTrue(html.isShowing)
            assertEquals("bold text", html.text(R.id.tv_content))
            html.tap(R.id.button2)
            assertFalse(html.isShowing)
        }
        val close = DialogHelper.createCloseDialog(home).apply { show() }
        // A back press leaves the close dialog showing; only closeImg closes it.
        close.onBackPressed()
        assertTrue(close.isShowing)
        close.tap(R.id.closeImg)
        assertFalse(close.isShowing)
    }

    @Test
    fun rankDialogShowsItsPanelsAndOneButton() {
        val home = launchToHome()
        val pager = home.findViewById<ViewPager>(R.id.viewpager)
        // If the info shows nothing, latest() still returns the previous dialog, so "{}" is
        // checked through the shown-dialog count.
        fun rank(json: String): AppDialog {
            DialogHelper.showActivityRankDialog(home, Gson().fromJson(json, ActivityUserInfoRet.Info::class.java))
            return latest()
        }
        // Exactly one of the two buttons must be visible; single throws when none or both are.
        fun AppDialog.button() = listOf(R.id.tv_now_bt, R.id.tv_last_bt).map { findViewById<TextView>(it) }.single { it.isShown }
        val before = ShadowDialog.getShownDialogs().size
        rank("{}")
        assertEquals(before, ShadowDialog.getShownDialogs().size)
        // With only "now", the bottom panel is gone and its description hidden; the button
        // switches the pager to page 1 and closes the dialog.
        val nowOnly = rank("""{"now":{"rank":"1","coin":"90"}}""")
        assertTrue(nowOnly.gone(R.id.ll_bottom_container) && !nowOnly.findViewById<View>(R.id.tv_now_desc).isShown)
        assertEquals("赚取更多金币", nowOnly.button().apply { performClick() }.text.toString())
        assertEquals(1, pager.currentItem)
        assertFalse(nowOnly.isShowing)
        // With only "last", the top panel is gone; status "0" reads "未上榜" with the earn-more
        // button, status "1" reads "成功上榜" with a claim button that closes the dialog.
        val lastLost = rank("""{"last":{"status":"0"}}""")
        assertTrue(lastLost.gone(R.id.ll_top_container))
        assertEquals(listOf("未上榜", "赚取更多金币"), listOf(lastLost.text(R.id.tv_last_status), lastLost.button().text.toString()))
        val lastWon = rank("""{"last":{"status":"1"}}""")
        assertTrue(lastWon.gone(R.id.tv_last_desc))
        assertEquals(listOf("成功上榜", "立即领取"), listOf(lastWon.text(R.id.tv_last_status), lastWon.button().text.toString()))
        lastWon.button().performClick()
        assertFalse(lastWon.isShowing)
        // upCoin fills the description, e.g. "7" gives "再获得 7 金币即可上升1名"; with both panels the now
        // button shows when last is "0" and the last button when it is "1".
        val bothLost = rank("""{"now":{"rank":"3","upCoin":"7"},"last":{"status":"0"}}""")
        assertEquals("再获得 7 金币即可上升1名", bothLost.text(R.id.tv_now_desc))
        assertEquals(R.id.tv_now_bt, bothLost.button().id)
        assertEquals(R.id.tv_last_bt, rank("""{"now":{"rank":"3"},"last":{"status":"1"}}""").button().id)
    }

    @Test
    fun coinDialogShowsAPlusAndCloseableDialogsClose() {
        val home = launchToHome()
        // The coin amount is shown with a plus sign, e.g. "50" turns into "+50".
        val coin = DialogHelper.createCoinDialog(home, "T", "c", "50", "").apply { show() }
        assertEquals("+50", coin.text(R.id.coin))
        coin.tap(R.id.closeImg)
        assertFalse(coin.isShowing)
        // A closeable dialog closes from either closeImg or close_tips.
        for (closer in listOf(R.id.closeImg, R.id.close_tips)) {
            val closeable = DialogHelper.createCloseableDialog(home).apply { show() }
            closeable.tap(closer)
            assertFalse(closeable.isShowing)
        }
    }
}
