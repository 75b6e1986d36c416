/*
 * Base presenter holding the view it drives; the view can be reassigned later.
 */
package com.stone.dudufreightdriver.common.base

open class BasePresenter(var view: BasePresenterView)
