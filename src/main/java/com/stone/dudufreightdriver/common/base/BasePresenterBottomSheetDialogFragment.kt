/*
 * Base bottom-sheet dialog fragment that gives presenters the same contract as the activity base.
 * Rx subscriptions are queued and disposed in onDestroyView, and EventBusDelegate registration
 * spans onCreate to onDestroyView. The IEventBus check is made on the host activity, but the
 * fragment itself is registered.
 */
package com.stone.dudufreightdriver.common.base

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.Disposable
import java.util.LinkedList
import java.util.Queue

open class BasePresenterBottomSheetDialogFragment : BottomSheetDialogFragmentView(), BasePresenterView {

    private var disposableQueue: Queue<Disposable>? = null

    protected val TAG = javaClass.simpleName

    override val currentActivity: AppCompatActivity
        get() = if (activity is AppCompatActivity) activity as AppCompatActivity else if (activity != null) activity as AppCompatActivity else throw RuntimeException("Activity not attached")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disposableQueue = LinkedList()

        if (activity is IEventBus) {
            EventBusDelegate.register(this)
        }
    }

    override fun addDisposable(disposable: Disposable) {
        // Disposables added before onCreate are dropped without being disposed.
        if (disposableQueue != null) {
            disposableQueue!!.add(disposable)
        }
    }

    override fun onDestroyView() {

        if (disposableQueue != null) {
            while (disposableQueue!!.size > 0) {
                try {
                    // Each dispose failure is logged, and the loop continues with the remaining
                    // subscriptions.
                    disposableQueue!!.poll()!!.dispose()
                } catch (ex: Throwable) {
                    Log.e(TAG, "error", ex)
                }

            }
        }

        if (activity is IEventBus) {
            EventBusDelegate.unregister(this)
        }

        super.onDestroyView()
    }

}
