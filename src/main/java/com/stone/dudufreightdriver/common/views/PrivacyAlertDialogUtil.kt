/*
 * Builds two modal agreement dialogs from inflated layouts and reports the user's choice through
 * optional RxJava Consumer callbacks, each given an empty string. show() fills the content text
 * with a notice in which the two bracketed agreement titles are clickable spans that open
 * WebActivity, while showCancellation() only wires its two buttons. Both make the window
 * background transparent, block dismissal by the back key or an outside touch, and set the width
 * to 80% of the screen after show().
 */
package com.stone.dudufreightdriver.common.views

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.stone.dudufreightdriver.R
import com.stone.dudufreightdriver.ui.user.WebActivity
import io.reactivex.functions.Consumer

class PrivacyAlertDialogUtil {
    fun show(context: Context, sure: Consumer<String>?, colse: Consumer<String>?) {
        val dialog: AlertDialog
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.layout_alertdialog_price_view, null)
        builder.setView(dialogView)
        dialog = builder.create()
        // A transparent window background lets the inflated layout's own background act as the
        // visible frame instead of the default dialog panel.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        // With the line above, the user can close the dialog only through its two buttons.
        dialog.setCancelable(false)
        val dialog_sure = dialogView.findViewById<TextView>(R.id.dialog_sure)
        val dialog_cancel = dialogView.findViewById<TextView>(R.id.dialog_cancel)
        val tv_content = dialogView.findViewById<TextView>(R.id.tv_content)
        val spanTxt = SpannableString(
            "速运通非常重视您的隐私安全和个人信息保护。在您使用速运通提供的服务前，请您务必认真阅读"
                    + "《服务使用协议》" + "及" + "《隐私协议》" + "全部条款，您同意并接受全部协议条款后方可使用速运通提供的服务。"
        )
        // Offsets 43 to 51 cover exactly 《服务使用协议》, eight characters starting right after 阅读, so
        // any change to the text before that point must shift these numbers.
        spanTxt.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.open(context, "用户协议", "http://agreements.example/driverAggreement.html")
            }

            // Drops the default underline and draws the link text in blue; the second span repeats
            // the same styling.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#218EFF")
            }
        }, 43, 51, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Offsets 52 to 58 cover 《隐私协议》, six characters following 及 at index 51.
        spanTxt.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.open(context, "隐私协议", "http://agreements.example/driverPrivacy.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#218EFF")
            }
        }, 52, 58, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tv_content.text = spanTxt
        tv_content.highlightColor =
            context.resources.getColor(android.R.color.transparent) //设置点击后的颜色为透明
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tv_content.movementMethod = LinkMovementMethod.getInstance()
        dialog.show()
        val dm = context.resources.displayMetrics
        val p = dialog.window!!.attributes
        // Width is set on the shown window, for example 1080 px screen width times 0.8 gives 864
        // px; the height is left to the layout.
        p.width = (dm.widthPixels * 0.8).toInt()
        dialog.window!!.attributes = p
        dialog_sure.setOnClickListener {
            if (sure != null) sure.accept("")
            dialog.dismiss()
        }
        dialog_cancel.setOnClickListener {
            // Only notifies colse; unlike the confirm button, this leaves the dialog open.
            if (colse != null) colse.accept("")
        }
    }

    fun showCancellation(context: Context, sure: Consumer<String>?, colse: Consumer<String>?) {
        val dialog: AlertDialog
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.layout_alertdialog_cancellation, null)
        builder.setView(dialogView)
        dialog = builder.create()
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val dialog_sure = dialogView.findViewById<TextView>(R.id.dialog_sure)
        val dialog_cancel = dialogView.findViewById<TextView>(R.id.dialog_cancel)
        dialog.show()
        val dm = context.resources.displayMetrics
        val p = dialog.window!!.attributes
        p.width = (dm.widthPixels * 0.8).toInt()
        dialog.window!!.attributes = p
        dialog_sure.setOnClickListener {
            if (sure != null) sure.accept("")
            dialog.dismiss()
        }
        dialog_cancel.setOnClickListener {
            if (colse != null) colse.accept("")
            dialog.dismiss()
        }
    }
}
