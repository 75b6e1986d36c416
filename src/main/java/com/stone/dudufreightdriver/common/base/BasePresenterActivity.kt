/*
 * Base activity for presenter-driven screens. onCreate creates a queue for Rx subscriptions and
 * registers with EventBusDelegate when the subclass implements IEventBus. It then makes the status
 * bar translucent in light mode, inflates contentView, binds ButterKnife views and calls initView.
 * onDestroy disposes every queued subscription and unregisters. The class also pins font scale to
 * 1 so the system font size cannot resize layouts, and hides the soft keyboard when a touch ends
 * outside the focused EditText.
 */
package com.stone.dudufreightdriver.common.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.Display
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import io.reactivex.disposables.Disposable
import java.util.LinkedList
import java.util.Queue
import tticar.statusbar.StatusBarHelper

abstract class BasePresenterActivity : AppCompatActivity(), BasePresenterView {

    /**
     * Created in onCreate; addDisposable dereferences it with !!, so it must not be called before
     * then.
     */
    private var disposableQueue: Queue<Disposable>? = null

    override val currentActivity: AppCompatActivity
        get() = this

    /**
     * Layout resource id; 0 skips inflation, view binding and initView entirely.
     */
    abstract val contentView: Int

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disposableQueue = LinkedList()

        if (this is IEventBus) {
            EventBusDelegate.register(this)
        }

        StatusBarHelper.translucent(currentActivity)
        StatusBarHelper.setStatusBarLightMode(currentActivity)

        if (contentView != 0) {

            setContentView(contentView)

            // Binding must come after setContentView so the views exist, and before initView so
            // its bound fields are already set.
            ButterKnife.bind(this)

            initView(savedInstanceState)
        }


    }

    override fun addDisposable(disposable: Disposable) {
        disposableQueue!!.add(disposable)
    }

    /**
     * Keeps the system font-size setting from scaling layouts, and resets density to the display's
     * initial density when that can be read.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res != null) {
            if (res.configuration!!.fontScale != 1f) {//非默认值
                res.configuration!!.fontScale = 1f
                // -1 means the reflective lookup failed, so the current density is left as it is.
                if (defaultDisplayDensity != -1)
                    res.configuration!!.densityDpi = defaultDisplayDensity
                // Runs only when the scale differs from 1, so later calls skip the update once it
                // has been reset.
                res.updateConfiguration(res.configuration, res.displayMetrics)
            }
        }
        return res
    }

    /**
     * Read once by reflection: the window manager service's initial density for the default
     * display. Any failure leaves it at -1.
     */
    private val defaultDisplayDensity: Int by lazy {
        var displayDensity = -1

        try {
            val clazz = Class.forName("android.view.WindowManagerGlobal")

            val getter = clazz.getMethod("getWindowManagerService")
            getter.isAccessible = true
            val wms = getter.invoke(clazz)

            val density = wms!!.javaClass.getMethod("getInitialDisplayDensity", Int::class.javaPrimitiveType!!)
            density.isAccessible = true
            val d = density.invoke(wms, Display.DEFAULT_DISPLAY)

            displayDensity = d as Int
        } catch (e: Exception) {
            e.printStackTrace()
        }

        displayDensity
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.fontScale != 1f)//非默认值
            // Reading resources goes through getResources, which resets the font scale.
            resources
    }

    override fun onDestroy() {
        super.onDestroy()

        if (disposableQueue != null) {
            // Drains the queue; a failing dispose is caught so the remaining subscriptions are
            // still disposed.
            while (disposableQueue!!.size > 0) {
                try {
                    disposableQueue!!.poll().dispose()
                } catch (e: Throwable) {
                    e.message
                }

            }
        }

        if (this is IEventBus) {
            EventBusDelegate.unregister(this)
        }
    }



    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        if (ev.action == MotionEvent.ACTION_UP) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            val v = currentFocus
            // Acts only on ACTION_UP, and the event still goes to super so the tap is handled
            // normally.
            if (HideKeyboard(v, ev)) {// 调用方法判断是否需要隐藏键盘
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) //收起键盘
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判定是否需要隐藏
     */
    private fun HideKeyboard(v: View?, ev: MotionEvent): Boolean {
        // 判断得到的焦点控件是否包含EditText
        if (null != v && v is EditText) {
            // Bounds use window coordinates and strict comparisons. For example, an EditText at
            // (40,100) sized 200x50 keeps the keyboard for a touch at (100,120) but hides it for
            // (100,160) or for any touch exactly on its edge.
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // 保留点击EditText的事件
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        // With no focused EditText there is no keyboard to hide.
        return false
    }
}
