/*
 * Contract presenters use to tie Rx subscriptions to a screen's lifetime and reach its host
 * activity.
 */
package com.stone.dudufreightdriver.common.base

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.Disposable

interface BasePresenterView {

    fun addDisposable(disposable: Disposable)

    val currentActivity: AppCompatActivity
}
