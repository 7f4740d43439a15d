/*
 * Builds each of the app's dialogs as an AppDialog: every factory sets a theme and layout, looks
 * views up by id, fills text and visibility from its arguments, and attaches dismiss or reward
 * listeners. The create functions return the dialog unshown and expose chosen views through
 * AppDialog's public fields, so the caller can attach its own handlers and then call show(). The
 * showHtmlDialog, showHtmlDialogOk and showActivityRankDialog functions show the dialog
 * themselves, while showAdDialog leaves showing to ImageLoadCallback. Several reward dialogs also
 * start a banner ad load when created, and its callback shows or hides their content container.
 * AppDialog.show() applies full-width sizing and ignores a call made while the dialog is already
 * showing.
 */
package com.obdeno.pingyin.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obdeno.pingyin.BaseActivity
import com.obdeno.pingyin.R
import com.obdeno.pingyin.ad.view.AdBannerLayout
import com.obdeno.pingyin.bean.ActivityUserInfoRet
import com.obdeno.pingyin.customview.AnimatorUtils

object DialogHelper {

    /**
     * Dialog subclass that carries handles to views a factory looked up, so callers can wire
     * listeners after creation. Each handle stays null unless the factory that built the dialog
     * sets it.
     */
    class AppDialog : Dialog {

        /**
         * Set by the confirm, secondary confirm, update and coin dialogs; none of them gives it a
         * listener, so the caller must.
         */
        var positiveButton: Button? = null
        /**
         * Set by the confirm, secondary confirm and update dialogs, which already attach a dismiss
         * listener to it; calling setOnClickListener again replaces that listener.
         */
        var negativeButton: Button? = null

        /**
         * The message view in the message, confirm, secondary confirm and coin dialogs, and the
         * share-message view in the share dialog.
         */
        var textView: TextView? = null

        /**
         * The close image in the red-envelope dialog, and the gift image in the power and coin-box
         * dialogs.
         */
        var imageView: ImageView? = null

        /**
         * The first two text items in the bottom-sheet dialog, and shareItem1 and shareItem2 in
         * the share dialog.
         */
        var firstView: View? = null
        var secondView: View? = null

        // when set, show() stretches the dialog to the screen width
        var fullWidth = false

        /**
         * A null context throws here because of the !! operator. This constructor sets neither
         * gravity nor cancel-on-touch-outside, so the factories that use it adjust the window
         * attributes themselves.
         */
        constructor(context: Context?, themeResId: Int) : super(context!!, themeResId) {

        }

        /**
         * Cancel-on-touch-outside is switched on by default here; a factory that needs it off must
         * call setCanceledOnTouchOutside(false) after construction.
         */
        constructor(context: Context, themeResId: Int, gravity: Int, fullWidth: Boolean) : super(context, themeResId) {
            setCanceledOnTouchOutside(true)
            this.fullWidth = fullWidth
            this.window!!.setGravity(gravity)
        }

        override fun setCanceledOnTouchOutside(cancel: Boolean) {
            super.setCanceledOnTouchOutside(cancel)
        }

        /**
         * The width is applied on every call and before super.show(), so setting fullWidth after
         * construction, as createShareDialog does, still takes effect.
         */
        override fun show() {
            if (fullWidth) {
                val lp = window!!.attributes
                // Only the width changes; the height stays whatever the theme and layout produce.
                lp.width = ScreenTools.instance(context).getScreenWidth()
                window!!.attributes = lp
            }
            // Calling show() on a dialog that is already visible does nothing.
            if (!isShowing) {
                super.show()
            }

        }
    }

    /**
     * The isCancelable flag selects both the theme and the outside-touch behaviour. If content is
     * empty, the layout's own default text stays in place. The returned dialog is not shown.
     */
    fun createMessageDialog(activity: Activity, content: String, isCancelable: Boolean): AppDialog {
        var dialog: AppDialog
        if (isCancelable) {
            dialog = AppDialog(activity, R.style.dialog_float_cancelable, Gravity.CENTER, true)
            // Repeats the constructor's default of true.
            dialog.setCanceledOnTouchOutside(true)
        } else {
            dialog = AppDialog(activity, R.style.dialog_float_no_touch, Gravity.CENTER, true)
            // Must run after the constructor, because the constructor switched outside-touch
            // cancelling on.
            dialog.setCanceledOnTouchOutside(false)
        }
        dialog.setContentView(R.layout.layout_dialog_message)
        // The cast throws if the layout has no TextView with this id.
        val msgTextView = dialog.findViewById(R.id.tv_message) as TextView
        if (!TextUtils.isEmpty(content)) {
            msgTextView.text = content
        }
        dialog.textView = msgTextView
        return dialog
    }

    /**
     * Returns an unshown dialog. With an empty title, the title is hidden and the message gets
     * 12dp side padding and 15dp bottom padding instead. With empty content, the message is
     * hidden. With an empty otherCaption, the negative button is hidden. The caller must give
     * positiveButton a listener.
     */
    fun createConfirmDialog(activity: Activity, title: String, content: String, btnOKCaption: String, otherCaption: String, isTextCenter: Boolean = true): AppDialog {
        val dialog = AppDialog(activity, R.style.dialog_float)

        dialog.setContentView(R.layout.layout_dialog_confirm)
        val window = dialog.window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER
        val tvTitle = dialog.findViewById(R.id.title) as TextView

        val textView = dialog.findViewById(R.id.message) as TextView
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
            val p = ScreenTools.instance(activity).dpToPx(12)
            textView.setPadding(p, 0, p, ScreenTools.instance(activity).dpToPx(15))
        }
        if (!TextUtils.isEmpty(content)) {
            textView.text = content
            // isTextCenter defaults to true, which centres the text both ways; false aligns it
            // left.
            if (isTextCenter)
                textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            else
                textView.gravity = Gravity.LEFT
        } else {
            textView.visibility = View.GONE
        }
        dialog.textView = textView

        val button1 = dialog.findViewById(R.id.button1) as Button
        // A hidden negative button still receives the dismiss listener below, so showing it later
        // needs no extra wiring.
        if (!TextUtils.isEmpty(otherCaption)) {
            button1.text = otherCaption
            button1.visibility = View.VISIBLE
        }else{
            button1.visibility = View.GONE
        }

        val button2 = dialog.findViewById(R.id.button2) as Button
        // An empty btnOKCaption keeps the layout's default caption.
        if (!TextUtils.isEmpty(btnOKCaption)) {
            button2.text = btnOKCaption
        }
        button1.setOnClickListener(ConfirmCancelListener(dialog))
        dialog.positiveButton = button2
        dialog.negativeButton = button1

        return dialog
    }

    /**
     * Same steps as createConfirmDialog, but with the secondary-confirm layout and
     * CancelDismissListener on the negative button.
     */
    fun createSecondaryConfirmDialog(activity: Activity, title: String, content: String, btnOKCaption: String, otherCaption: String, isTextCenter: Boolean = true): AppDialog {
        val dialog = AppDialog(activity, R.style.dialog_float)

        dialog.setContentView(R.layout.layout_dialog_secondary_confirm)
        val window = dialog.window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER
        val tvTitle = dialog.findViewById(R.id.title) as TextView

        val textView = dialog.findViewById(R.id.message) as TextView
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
            val p = ScreenTools.instance(activity).dpToPx(12)
            textView.setPadding(p, 0, p, ScreenTools.instance(activity).dpToPx(15))
        }
        if (!TextUtils.isEmpty(content)) {
            textView.text = content
            if (isTextCenter)
                textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            else
                textView.gravity = Gravity.LEFT
        } else {
            textView.visibility = View.GONE
        }
        dialog.textView = textView

        val button1 = dialog.findViewById(R.id.button1) as Button
        if (!TextUtils.isEmpty(otherCaption)) {
            button1.text = otherCaption
            button1.visibility = View.VISIBLE
        }else{
            button1.visibility = View.GONE
        }

        val button2 = dialog.findViewById(R.id.button2) as Button
        if (!TextUtils.isEmpty(btnOKCaption)) {
            button2.text = btnOKCaption
        }
        button1.setOnClickListener(CancelDismissListener(dialog))
        dialog.positiveButton = button2
        dialog.negativeButton = button1

        return dialog
    }

    /**
     * Builds the update dialog unshown. Title, version and button captions replace the layout
     * defaults only when they are non-empty. The content is treated as HTML after its paragraph
     * tags are flattened. The negative button always dismisses, and the positive button has no
     * listener for the caller to fill.
     */
    fun createUpdateDialog(context: Activity, title: String, version: String, content: String, btnOKCaption: String, isTextCenter: Boolean = true): AppDialog {
        val dialog = AppDialog(context, R.style.dialog_float)

        dialog.setContentView(R.layout.layout_dialog_update)
        val window = dialog.window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER
        val tvTitle = dialog.findViewById(R.id.title) as TextView
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        }
        val tvVersion = dialog.findViewById(R.id.version) as TextView
        if (!TextUtils.isEmpty(version)) {
            tvVersion.text = version
        }

        val tvContent = dialog.findViewById(R.id.message) as TextView
        if (!TextUtils.isEmpty(content)) {
            // Each paragraph becomes a line break. For example, "<p>A</p><p>B</p>" first turns
            // into "<p>A<br><p>B<br>" and then into "A<br>B<br>"; the left-aligned opening tag is
            // dropped in the same way.
            val msg = content.replace("<p align=\"left\">", "").replace("</p>", "<br>").replace("<p>", "")
            if (isTextCenter)
                tvContent.gravity = Gravity.LEFT
            else
                tvContent.gravity = Gravity.LEFT
            LogUtil.log("hhh---,msg:" + msg)
            tvContent.text = Html.fromHtml(msg)
        } else {
            // INVISIBLE keeps the message's space in the layout, unlike the GONE used by the other
            // dialogs.
            tvContent.visibility = View.INVISIBLE
        }

        val button2 = dialog.findViewById(R.id.button2) as Button
        if (btnOKCaption.isNotEmpty()) {
            button2.text = btnOKCaption
        }
        dialog.positiveButton = button2

        val button1 = dialog.findViewById(R.id.button1) as Button
        dialog.negativeButton = button1
        button1.setOnClickListener(UpdateCancelListener(dialog))
        return dialog
    }

    /**
     * Builds a bottom sheet: the first two text items go to the caller through firstView and
     * secondView, and the third dismisses. The window sits at the bottom with the screen's width,
     * a transparent background and the popup animation style.
     */
    fun createBottomSheetDialog(activity: Activity): AppDialog {
        val dialog = AppDialog(activity, R.style.dialog_float)

        val view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_photo, null)
        dialog.setContentView(view)
        val dialogText1 = dialog.findViewById(R.id.dialog_text1) as TextView
        val dialogText2 = dialog.findViewById(R.id.dialog_text2) as TextView
        dialog.firstView = dialogText1
        dialog.secondView = dialogText2

        val dialogText3 = dialog.findViewById(R.id.dialog_text3) as TextView
        dialogText3.setOnClickListener(BottomSheetCancelListener(dialog))
        dialog.getWindow()?.setGravity(Gravity.BOTTOM)
        dialog.getWindow()?.setWindowAnimations(R.style.popupwindow_anim)
        dialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        val attributes: WindowManager.LayoutParams? = dialog.getWindow()?.attributes
        val display: Display? = dialog.getWindow()?.getWindowManager()?.getDefaultDisplay()
        // The !! throws if the window, window manager or display is missing; otherwise width takes
        // the display's pixel width.
        attributes?.width = display?.width!!
        attributes?.gravity = Gravity.BOTTOM
        // A y offset of 0 keeps the sheet flush with the bottom edge.
        attributes?.y = 0
        // The attributes are assigned back so the window picks up the width, gravity and offset
        // changes.
        dialog.getWindow()?.attributes = attributes
        return dialog
    }

    /**
     * Builds a share sheet: bottom gravity, fullWidth set so show() stretches it to the screen
     * width, and cancelable by the back key. The four share labels keep their layout text unless
     * their argument is non-empty. The image is shown only when resId > 0. The two share items and
     * the message view are handed to the caller, and cancel dismisses.
     */
    @SuppressLint("ResourceType")
    fun createShareDialog(context: Activity, title: String, resId: Int, ShareToGroup1: String, ShareToGroup2: String,
                          ShareToTimeline1: String, ShareToTimeline2: String): AppDialog {
        val dialog = AppDialog(context, R.style.dialog_float)

        dialog.setContentView(R.layout.layout_dialog_share)
        val window = dialog.window
        val wl = window!!.attributes
        wl.gravity = Gravity.BOTTOM

        dialog.fullWidth = true
        dialog.setCancelable(true)

        val tvTitle = dialog.findViewById(R.id.share_title) as TextView


        val wechat = dialog.findViewById(R.id.wechat) as TextView
        val wechatTimeline = dialog.findViewById(R.id.wechatTimeline) as TextView
        val qq = dialog.findViewById(R.id.qq) as TextView
        val qzone = dialog.findViewById(R.id.qzone) as TextView
        tvTitle.text = title
        // These parameters are non-null Strings, so isNullOrEmpty acts as isEmpty here.
        if (ShareToGroup1.isNullOrEmpty().not()) wechat.text = ShareToGroup1
        if (ShareToGroup2.isNullOrEmpty().not()) wechatTimeline.text = ShareToGroup2
        if (ShareToTimeline1.isNullOrEmpty().not()) qq.text = ShareToTimeline1
        if (ShareToTimeline2.isNullOrEmpty().not()) qzone.text = ShareToTimeline2

        val shareImg = dialog.findViewById(R.id.share_img) as ImageView
        // A resId of 0 or below sets no image and hides the view with GONE.
        if (resId > 0)
            shareImg.setImageResource(resId)
        if(resId > 0) {
            shareImg.visibility = View.VISIBLE
        }else{
            shareImg.visibility = View.GONE
        }
        val tvMessage = dialog.findViewById(R.id.share_message) as TextView
        dialog.textView = tvMessage

        val cancel = dialog.findViewById(R.id.cancel) as TextView
        cancel.setOnClickListener(ShareCancelListener(dialog))

        val shareItem1 = dialog.findViewById<View>(R.id.shareItem1)
        val shareItem2 = dialog.findViewById<View>(R.id.shareItem2)
        dialog.firstView = shareItem1
        dialog.secondView = shareItem2
        return dialog
    }

    /**
     * Never calls show(): the dialog appears only when ImageLoader reports the image through
     * ImageLoadCallback, so with an empty imgUrl the dialog is never shown. Tapping the image
     * opens jumpUrl and then dismisses; the close image and the jump area only dismiss.
     */
    fun showAdDialog(activity: BaseActivity, imgUrl: String, jumpUrl: String) {
        val dialog = AppDialog(activity, R.style.dialog_float_no_touch, Gravity.CENTER, true)
        dialog.setContentView(R.layout.layout_dialog_ad_activity)
        dialog.setCanceledOnTouchOutside(false)
        dialog.getWindow()?.setGravity(Gravity.CENTER)
        val ad = dialog.findViewById<ImageView>(R.id.image)
        if (!imgUrl.isNullOrEmpty()) {
            ImageLoader.load(imgUrl, ImageLoadCallback(ad, dialog, activity))
        }
        val close = dialog.findViewById<ImageView>(R.id.close)
        close.setOnClickListener(ImageCloseListener(dialog))
        val jump = dialog.findViewById<RelativeLayout>(R.id.jump)
        jump.setOnClickListener(RightDismissListener(dialog))
        ad.setOnClickListener(WebJumpClickListener(activity, jumpUrl, dialog))
    }

    /**
     * Builds and immediately shows a dialog whose content is rendered as HTML. Outside touches
     * don't close it, and the OK button dismisses it.
     */
    fun showHtmlDialog(activity: Activity, title: String, content: String) {
        val dialog = AppDialog(activity, R.style.dialog_float_no_touch, Gravity.CENTER, true)
        dialog.setContentView(R.layout.layout_dialog_htm)
        dialog.setCanceledOnTouchOutside(false)
        dialog.getWindow()?.setGravity(Gravity.CENTER)
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        val tvContent = dialog.findViewById<TextView>(R.id.tv_content)
        tvTitle.text = title
        tvContent.text = Html.fromHtml(content)
        val okButton = dialog.findViewById<Button>(R.id.button2)
        okButton.setOnClickListener(HtmlDismissListener(dialog))
        dialog.show()
    }

    /**
     * Returns an unshown dialog that the back key and outside touches can't cancel, because
     * setCancelable(false) is applied; the close image is the only view wired here to dismiss it.
     */
    fun createCloseDialog(activity: Activity): AppDialog {
        val dialog = AppDialog(activity, R.style.dialog_float)
        dialog.setContentView(R.layout.layout_dialog_close)

        val window = dialog.window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER

        dialog.setCancelable(false)

        val close = dialog.findViewById(R.id.closeImg) as ImageView
        close.setOnClickListener(ImageCloseClickListener(dialog))

        return dialog

    }

    /**
     * Same as showHtmlDialog, but with the cash-withdraw HTML layout and HtmlOkDismissListener on
     * the OK button.
     */
    fun showHtmlDialogOk(activity: Activity, title: String, content: String) {
        val dialog = AppDialog(activity, R.style.dialog_float_no_touch, Gravity.CENTER, true)
        dialog.setContentView(R.layout.layout_dialog_htm_drawcash)
        dialog.setCanceledOnTouchOutside(false)
        dialog.getWindow()?.setGravity(Gravity.CENTER)
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        val tvContent = dialog.findViewById<TextView>(R.id.tv_content)
        tvTitle.text = title
        tvContent.text = Html.fromHtml(content)
        val okButton = dialog.findViewById<Button>(R.id.button2)
        okButton.setOnClickListener(HtmlOkDismissListener(dialog))
        dialog.show()
    }

    /**
     * Shows the current round in the top section and the last round in the bottom section, hiding
     * whichever is null; if both are null it returns without creating a dialog. Exactly one action
     * button is configured, as the branches below choose. The dialog is shown at the end.
     */
    fun showActivityRankDialog(activity: BaseActivity, info: ActivityUserInfoRet.Info) {
        if (info.now == null && info.last == null) return
        val dialog = AppDialog(activity, R.style.dialog_float_no_touch, Gravity.CENTER, true)
        dialog.setContentView(R.layout.layout_dialog_activity_rank)
        dialog.setCanceledOnTouchOutside(false)
        dialog.getWindow()?.setGravity(Gravity.CENTER)
        val close = dialog.findViewById<ImageView>(R.id.closeImg)
        close.setOnClickListener(CloseDismissListener(dialog))
        val topLayout = dialog.findViewById<LinearLayout>(R.id.ll_top_container)
        val bottomLayout = dialog.findViewById<LinearLayout>(R.id.ll_bottom_container)
        val nowName = dialog.findViewById<TextView>(R.id.tv_title)
        val nowNumber = dialog.findViewById<TextView>(R.id.tv_now_rank)
        val nowMoney = dialog.findViewById<TextView>(R.id.tv_now_coin)
        val nowMoneyTips = dialog.findViewById<TextView>(R.id.tv_now_desc)
        val nowToApply = dialog.findViewById<TextView>(R.id.tv_now_bt)

        val lastName = dialog.findViewById<TextView>(R.id.tv_last_title)
        val lastStatus = dialog.findViewById<TextView>(R.id.tv_last_status)
        val lastNumber = dialog.findViewById<TextView>(R.id.tv_last_rank)
        val lastMoney = dialog.findViewById<TextView>(R.id.tv_last_coin)
        val lastToApply = dialog.findViewById<TextView>(R.id.tv_last_bt)
        val lastMoneyTips = dialog.findViewById<TextView>(R.id.tv_last_desc)
        val now = info.now
        if (now != null) {
            topLayout.visibility = View.VISIBLE
            nowName.text = now.activitieName
            nowNumber.text = now.rank
            nowMoney.text = now.coin
            // Rank is compared as a string. Rank "1" hides the tip but keeps its space; any other
            // rank fills the tip with upCoin as highlighted HTML.
            if (now.rank == "1") {
                nowMoneyTips.visibility = View.INVISIBLE
            } else {
                nowMoneyTips.text = Html.fromHtml("再获得 <font color=\"#FF5D00\">" + now.upCoin + "</font> 金币即可上升1名")
            }

        } else {
            topLayout.visibility = View.GONE
        }
        val last = info.last
        if (last != null) {
            bottomLayout.visibility = View.VISIBLE
            lastName.text = last.activitieName
            lastNumber.text = last.rank
            lastMoney.text = last.rewardCoin
            // Status "0" gets the red status label and keeps the tip visible; every other status
            // gets the blue label and hides the tip.
            if (last.status == "0") {
                lastStatus.text = "未上榜"
                lastStatus.setBackgroundResource(R.drawable.red_1_rect)
                lastMoneyTips.visibility = View.VISIBLE

            } else {
                lastStatus.text = "成功上榜"
                lastStatus.setBackgroundResource(R.drawable.blue_1_rect)
                lastMoneyTips.visibility = View.GONE
            }
        } else {
            bottomLayout.visibility = View.GONE
        }
        // Only the last round exists: status "0" wires "earn more", which opens the sign-in menu,
        // and any other status wires "claim", which shows the GoldPkBanner ad.
        if (now == null && last != null) {
            lastToApply.visibility = View.VISIBLE
            nowToApply.visibility = View.GONE
            if (last.status == "0") {
                lastToApply.text = "赚取更多金币"
                lastToApply.setOnClickListener(LastRoundEarnMoreListener(dialog))

            } else {
                lastToApply.text = "立即领取"
                lastToApply.setOnClickListener(PkBannerClickListener(dialog, activity))
            }

        } else if (now != null && last == null) {
            nowToApply.text = "赚取更多金币"
            nowToApply.visibility = View.VISIBLE
            nowToApply.setOnClickListener(NowRoundEarnMoreListener(dialog))
        } else {
            // Reached only when both rounds are non-null, because the both-null case returned
            // early and the two single-null cases are handled above; so last!! can't throw here.
            // Status "0" uses the current round's "earn more" button, and otherwise the last
            // round's "claim" button is used.
            if (last!!.status == "0") {
                nowToApply.visibility = View.VISIBLE
                lastToApply.visibility = View.GONE
                nowToApply.text = "赚取更多金币"
                nowToApply.setOnClickListener(CoinMoreListener(dialog))
            } else {
                nowToApply.visibility = View.GONE
                lastToApply.visibility = View.VISIBLE
                lastToApply.text = "立即领取"
                lastToApply.setOnClickListener(PkBannerLastClickListener(dialog, activity))
            }
        }

        dialog.show()
    }

    /**
     * Returns an unshown coin dialog that can't be cancelled. Title and message follow the same
     * empty-input rules as createConfirmDialog, and the close image dismisses. The caller wires
     * positiveButton.
     */
    fun createCoinDialog(activity: Activity, title: String, content: String, coin: String, btnOKCaption: String, isTextCenter: Boolean = true): AppDialog {
        val dialog = AppDialog(activity, R.style.dialog_float)

        dialog.setContentView(R.layout.layout_dialog_coin)
        val window = dialog.window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER
        dialog.setCancelable(false)
        val tvTitle = dialog.findViewById(R.id.title) as TextView

        val textView = dialog.findViewById(R.id.message) as TextView
        val coinTv = dialog.findViewById(R.id.coin) as TextView
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
            val p = ScreenTools.instance(activity).dpToPx(12)
            textView.setPadding(p, 0, p, ScreenTools.instance(activity).dpToPx(15))
        }
        if (!TextUtils.isEmpty(content)) {
            textView.text = content
            if (isTextCenter)
                textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            else
                textView.gravity = Gravity.LEFT
        } else {
            textView.visibility = View.GONE
        }
        // The amount is shown with a plus sign, for example coin "50" becomes "+50"; the string is
        // not checked.
        coinTv.text = "+$coin"
        dialog.textView = textView
        val close = dialog.findViewById(R.id.closeImg) as ImageView
        val button2 = dialog.findViewById(R.id.button2) as Button
        if (!TextUtils.isEmpty(btnOKCaption)) {
            button2.text = btnOKCaption
        }
        close.setOnClickListener(CoinCloseListener(dialog))
        dialog.positiveButton = button2
        return dialog
    }

    /**
     * Returns an unshown, non-cancelable red-envelope dialog. The coin text uses the bundled
     * condensed font, and tapping the gift runs the ad-then-report flow in
     * RedEnvelopeClickListener. The close image gets no listener here and is handed to the caller
     * through imageView.
     */
    fun createRedEnvelopeDialog(context: BaseActivity, questionId: String, coin: String, isLast: Boolean): AppDialog {
        val dialog = AppDialog(context, R.style.dialog_float)

        dialog.setContentView(R.layout.layout_dialog_redenvelopes)
        val window = dialog.window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER

        dialog.setCancelable(false)
        val content = dialog.findViewById(R.id.content) as RelativeLayout
        val number = dialog.findViewById(R.id.number) as TextView
        val close = dialog.findViewById(R.id.closeImg) as ImageView
        val gift = dialog.findViewById(R.id.gift) as ImageView
        val progressAD = dialog.findViewById(R.id.progress_ad) as AdBannerLayout
        // createFromAsset throws if the font asset is missing; the font is loaded again each time
        // a dialog is created.
        val fontFace = Typeface.createFromAsset(context.assets, "din_condensed_bold.woff.ttf")
        number.setTypeface(fontFace)
        number.text = coin

        dialog.imageView = close
        gift.setOnClickListener(RedEnvelopeClickListener(context, questionId, coin, dialog))
        // The banner load starts at creation time, before the dialog is shown;
        // RedEnvelopeBannerCallback shows or hides the content container depending on the result.
        progressAD.loadAd(context, "StepBanner", 270, 140, RedEnvelopeBannerCallback(content))
        return dialog
    }

    /**
     * Returns an unshown, non-cancelable power dialog. The title goes into the amount text and the
     * power is shown as "+power", both in the bundled font. The close image dismisses. The gift is
     * exposed as imageView and claims power through PowerClaimClickListener using localAdId.
     */
    fun createPowerDialog(context: BaseActivity, title: String, localAdId: String, power: String): AppDialog {
        val dialog = AppDialog(context, R.style.dialog_float)

        dialog.setContentView(R.layout.layout_dialog_power_n)
        val window = dialog.window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER
        dialog.setCancelable(false)
        val amount = dialog.findViewById(R.id.amount_txt) as TextView
        val tvPower = dialog.findViewById(R.id.power_txt) as TextView

        val close = dialog.findViewById(R.id.closeImg) as ImageView
        val gift = dialog.findViewById(R.id.power_gift) as ImageView
        val content = dialog.findViewById(R.id.content) as RelativeLayout
        val progressAD = dialog.findViewById(R.id.progress_ad) as AdBannerLayout
        val fontFace = Typeface.createFromAsset(context.assets, "din_condensed_bold.woff.ttf")
        amount.setTypeface(fontFace)
        tvPower.setTypeface(fontFace)
        amount.text = title
        tvPower.text = "+$power"
        close.setOnClickListener(PowerCloseListener(dialog))
        dialog.imageView = gift
        gift.setOnClickListener(PowerClaimClickListener(context, localAdId, dialog))
        progressAD.loadAd(context, "StepBanner", 270, 140, PowerBannerCallback(content))
        return dialog
    }


    /**
     * Returns an unshown, non-cancelable dialog in which the close image and the tips text both
     * dismiss. Its banner result shows or hides the content container.
     */
    fun createCloseableDialog(context: BaseActivity): AppDialog {
        val dialog = AppDialog(context, R.style.dialog_float)

        dialog.setContentView(R.layout.layout_dialog_power_n1)
        val window = dialog.window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER
        dialog.setCancelable(false)
        val tips = dialog.findViewById(R.id.close_tips) as TextView
        val close = dialog.findViewById(R.id.closeImg) as ImageView

        val content = dialog.findViewById(R.id.content) as RelativeLayout
        val progressAD = dialog.findViewById(R.id.progress_ad) as AdBannerLayout

        close.setOnClickListener(CloseImgDismissListener(dialog))
        tips.setOnClickListener(CloseTipsDismissListener(dialog))
        progressAD.loadAd(context, "StepBanner", 270, 140, CloseableBannerCallback(content))
        return dialog
    }

    /**
     * Returns an unshown, non-cancelable coin-box dialog. The spirit image runs the borrow_circle
     * view animation and the gift runs AnimatorUtils' answer animation, both starting at creation.
     * The close image dismisses, and the gift is exposed as imageView and claims coins through
     * SpiritBoxClickListener.
     */
    fun createCoinBoxDialog(context: BaseActivity, localAdId: String, coin: String): AppDialog {
        val dialog = AppDialog(context, R.style.dialog_float)

        dialog.setContentView(R.layout.layout_dialog_coin_box)
        val window = dialog.window
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER
        dialog.setCancelable(false)
        val amount = dialog.findViewById(R.id.coin_txt) as TextView
        val close = dialog.findViewById(R.id.closeImg) as ImageView
        val spirit = dialog.findViewById(R.id.spirit) as ImageView
        val gift = dialog.findViewById(R.id.spirit_gift) as ImageView
        val content = dialog.findViewById(R.id.content) as RelativeLayout
        val progressAD = dialog.findViewById(R.id.progress_ad) as AdBannerLayout
        val fontFace = Typeface.createFromAsset(context.assets, "din_condensed_bold.woff.ttf")
        amount.setTypeface(fontFace)
        amount.text = coin
        val circle = AnimationUtils.loadAnimation(context, R.anim.borrow_circle)
        spirit.startAnimation(circle)
        AnimatorUtils.startAnswerAnimation(gift)
        close.setOnClickListener(BoxCloseListener(dialog))
        dialog.imageView = gift
        gift.setOnClickListener(SpiritBoxClickListener(context, coin, dialog))
        progressAD.loadAd(context, "StepBanner", 270, 140, CoinBoxBannerCallback(content))
        return dialog
    }


}
