/*
 * Gives fragments one lifecycle frame for cleanup and event delivery. Subscriptions handed to
 * addDisposable wait in a queue until onDestroyView drains it. Bus registration is tied to
 * onViewCreated and onDestroyView, so a fragment whose view is recreated registers again each
 * time. currentActivity exposes the host as an AppCompatActivity.
 */
package com.stone.dudufreightdriver.common.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.reactivex.disposables.Disposable
import java.util.LinkedList
import java.util.Queue

/**
 * Base fragment: subclasses inflate and bind in onCreateView, then initView runs from
 * onViewCreated (before onResume). The fragment is registered with EventBusDelegate while its
 * view exists when it implements IEventBus, and queued disposables are released in onDestroyView,
 * before subclasses unbind their views.
 */
abstract class BasePresenterFragment : Fragment(), BasePresenterView {

    /**
     * FIFO queue, so disposables are released in the order they were added.
     */
    private val disposableQueue: Queue<Disposable> = LinkedList()

    private val TAG = javaClass.simpleName

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. The cast
     * throws ClassCastException if the host is not an AppCompatActivity.
     */
    override val currentActivity: AppCompatActivity
        get() = requireActivity() as AppCompatActivity

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration comes before initView, so events posted during setup already reach the
        // fragment.
        if (this is IEventBus) {
            EventBusDelegate.register(this)
        }

        initView()
    }

    override fun addDisposable(disposable: Disposable) {
        disposableQueue.add(disposable)
    }

    override fun onDestroyView() {

        // Drains until the queue is empty. Each dispose is wrapped, so one that throws is only
        // logged and the rest are still released.
        while (disposableQueue.size > 0) {
            try {
                disposableQueue.poll()!!.dispose()
            } catch (ex: Throwable) {
                Log.e(TAG, "error", ex)
            }
        }

        if (this is IEventBus) {
            EventBusDelegate.unregister(this)
        }

        // Called last, so disposal and unregistering happen while the fragment still has its view.
        super.onDestroyView()
    }
}
