/*
 * Wraps EventBus.getDefault so that register and unregister can be called repeatedly, or on
 * objects the bus would reject. BasePresenterFragment relies on this on every view creation and
 * destruction.
 */
package com.stone.dudufreightdriver.common.base

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * Registers with the default EventBus. An object that is already registered is skipped, and one
 * without any @Subscribe method is left unregistered instead of throwing.
 */
object EventBusDelegate {

    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        // EventBus throws when the same object registers twice, hence this early return.
        if (bus.isRegistered(subscriber)) {
            return
        }
        try {
            bus.register(subscriber)
        } catch (e: EventBusException) {
            // no @Subscribe method: nothing to deliver to
        }
    }

    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        // Only unregisters what is registered, so a call for a skipped or already removed object
        // does nothing.
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }
}
