/*
 * Delivers app events to EventListener objects kept in one shared list. Each do method launches a
 * coroutine on a new MainScope, so callbacks run later on the main dispatcher, not inside the
 * caller, and visits the list from last index to first, skipping null entries. addListener and
 * removeListener change the same list directly.
 */
package com.android.sdk.ent.events

import app.launch.DebugLog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import sdk.client.core.api.events.EventListener

/**
 * 事件监听中心
 */
internal object EventCenter {

    //保存监听对象
    private val listeners = ArrayList<EventListener?>()

    fun doUDICreated(udi: String) {
        // Because indices run downward, a listener that removes itself during its callback leaves
        // the lower indices still to visit unchanged.
        MainScope().launch { for (i in listeners.size - 1 downTo 0) { listeners[i]?.onUdiCreated(udi) } }
    }

    fun doUpdateChannel(channel: String, clickPkg: String) {
        MainScope().launch { for (i in listeners.size - 1 downTo 0) { listeners[i]?.onUpdateChannel(channel, clickPkg) } }
    }

    fun doCanBHChanged(canBH: Boolean) {
        MainScope().launch { for (i in listeners.size - 1 downTo 0) { listeners[i]?.onCanBHChanged(canBH) } }
    }

    /**
     * Forwards to doCanBHChanged with the same value.
     */
    fun notifyCanBHChanged(canBH: Boolean) = doCanBHChanged(canBH)

    fun doTimeTick() {
        MainScope().launch { for (i in listeners.size - 1 downTo 0) { listeners[i]?.onTimeTick() } }
    }

    fun doRValueChanged(rValue: Float) {
        MainScope().launch { for (i in listeners.size - 1 downTo 0) { listeners[i]?.onRValueChanged(rValue) } }
    }

    /**
     * 同意协议
     */
    fun doAgreementPloic() {
        MainScope().launch { for (i in listeners.size - 1 downTo 0) {
            val eventInfo = listeners[i]
            DebugLog.logInfo("eventInfo:${eventInfo}   ${eventInfo == null}${i}")
            eventInfo?.onAgreementPolicy()
        } }
    }

    /**
     * 不同意协议
     */
    fun doDisAgreementPloic(type: Boolean) {
        MainScope().launch { for (i in listeners.size - 1 downTo 0) { listeners[i]?.onDisagreementPolicy(type) } }
    }

    fun doBringtoFront() {
        MainScope().launch { for (i in listeners.size - 1 downTo 0) { listeners[i]?.onBringToFront()  } }
    }

    fun doSendtoBack() {
        MainScope().launch { for (i in listeners.size - 1 downTo 0) { listeners[i]?.onSendToBack() } }
    }

    fun addListener(listen: EventListener) {
        // Duplicates are not checked, so a listener added twice receives each event twice.
        listeners.add(listen)
    }

    fun removeListener(listen: EventListener) {
        if (listeners.contains(listen)) {
            // Only the first matching entry is removed.
            listeners.remove(listen)
        }
    }
}
