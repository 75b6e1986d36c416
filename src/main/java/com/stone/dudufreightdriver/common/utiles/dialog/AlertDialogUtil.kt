/*
 * Shows a fixed-layout confirmation dialog built from layout_alertdialog_view, with a title, a
 * message, a confirm button and an optional cancel button. Each public overload fills in defaults
 * and hands off to one private show method. That method inflates the view, applies any non-empty
 * title or confirm label, and shows the dialog. It then sizes the window and wires both buttons so
 * that each closes the dialog before calling its optional Consumer callback.
 */
package com.stone.dudufreightdriver.common.utiles.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.stone.dudufreightdriver.R
import io.reactivex.functions.Consumer

class AlertDialogUtil {

    /**
     * cancelVisible decides whether the cancel button appears at all. When sure or cancel is null,
     * the matching button still closes the dialog but calls nothing.
     */
    private fun show(
        context: Context,
        title: String,
        content: String,
        sureText: String,
        sure: Consumer<String>?,
        cancel: Consumer<String>?,
        cancelVisible: Boolean,
    ) {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_alertdialog_view, null)
        builder.setView(view)
        val dialog: AlertDialog = builder.create()
        // Clears the window's default frame so that only the inflated layout's own background is
        // drawn.
        dialog.window!!.setBackgroundDrawableResource(
            android.R.color.transparent
        )
        // Back presses and outside taps do not close the dialog, so only the two buttons can
        // dismiss it.
        dialog.setCancelable(false)
        /**
         * 标题
         */
        val mTvTitle = view.findViewById(R.id.dialog_title) as AppCompatTextView
        /**
         * 内容
         */
        val mTvConTent = view.findViewById(R.id.dialog_content) as AppCompatTextView
        val mTvEdit = view.findViewById(R.id.dialog_edittext) as AppCompatEditText
        /**
         * 取消
         */
        val mTvCancel = view.findViewById(R.id.dialog_cancel) as AppCompatTextView
        /**
         * 确定
         */
        val mTvSure = view.findViewById(R.id.dialog_sure) as AppCompatTextView

        // title and sureText are non-null, so each check reduces to "not empty". An empty string,
        // as the short overloads pass, keeps the text already defined in the layout.
        if (sureText?.let { TextUtils.isEmpty(it) } == false) {
            mTvSure.text = sureText
        }
        if (title?.let { TextUtils.isEmpty(it) } == false) {
            mTvTitle.text = title
        }

        // The layout also holds an edit field, which is always hidden here, so the dialog only
        // displays text.
        mTvConTent.visibility = View.VISIBLE
        mTvEdit.visibility = View.GONE
        mTvConTent.text = content
        dialog.show()


         // Window attributes are read and written after show(). The width is 75% of the screen
         // width, for example 0.75 × 1080 px = 810 px, and the height is left as the window has
         // it.
         val displayMetrics: DisplayMetrics =
            context.resources.displayMetrics
         val layoutParams = dialog.window!!.getAttributes()
        layoutParams.width = (0.75 * displayMetrics.widthPixels).toInt()
        layoutParams.let {  dialog.window!!.setAttributes(it)  }


        if (cancelVisible)
            mTvCancel.visibility = View.VISIBLE
        else mTvCancel.visibility = View.GONE
        // Both handlers dismiss first and then pass an empty string to the callback, so callbacks
        // should not rely on the argument's value.
        mTvCancel.setOnClickListener {
            dialog.dismiss()
            cancel?.accept("")
        }
        mTvSure.setOnClickListener {
            dialog.dismiss()
            sure?.accept("")
        }
    }

    /**
     * The first three overloads hide the cancel button; the last two show it.
     */
    fun show(context: Context, content: String) {
        show(context, "", content , "", null, null, false)
    }

    fun show(context: Context, content: String, sureText: String) {
        show(context, "", content , sureText, null, null, false)
    }

    fun show(context: Context, title: String, content: String, sure: Consumer<String>?) {
        show(context, title, content , "", sure, null, false)
    }

    fun show(context: Context, title: String, content: String, sure: Consumer<String>?, cancel: Consumer<String>?) {
        show(context, title, content , "", sure, cancel, true)
    }

    fun show(context: Context, title: String, content: String, sureText: String, sure: Consumer<String>?, cancel: Consumer<String>?) {
        show(context, title, content , sureText, sure, cancel, true)
    }
}
