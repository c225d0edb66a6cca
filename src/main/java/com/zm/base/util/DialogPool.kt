/*
 * Shows queued DialogFragments one at a time, highest priority first. A worker thread waits on a
 * shared lock and, each time it wakes, posts the queue head to a Handler on the main looper. The
 * Handler shows that dialog if it is still the head, then checks every second until it is gone,
 * removes it and wakes the worker for the next one. Nothing is shown until start is called.
 * destroy ends the pool for good, because destroyed is never reset.
 */
package com.zm.base.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util3.Checker
import app.util3.Logger
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicBoolean

open class DialogPool {

    companion object {
        private const val MSG_SHOW = 0
        private const val MSG_CHECK_DISMISS = 1
    }

    /**
     * A larger priority is shown earlier; the checker decides, each time the dialog is due,
     * whether it may be shown now.
     */
    class PriorityDialog(
        val dialog: DialogFragment,
        val tag: String,
        val manager: FragmentManager,
        val priority: Int = 0,
        val checker: Checker = AlwaysTrueChecker()
    ) {

        var showCallback: () -> Unit = {}

        fun isShown(): Boolean {
            val f = manager.findFragmentByTag(tag)
            val added = dialog.isAdded
            val isHidden = dialog.isHidden
            val isVisible = dialog.view?.visibility == View.VISIBLE

            Logger.tag("DialogPool").d("f=$f,added=$added,isHidden=$isHidden,visible=$isVisible")

            // Only the tag lookup and isAdded decide the result; the hidden and visibility values
            // are only logged.
            return f != null && added
        }

        fun show() {
            try {
                dialog.show(manager, tag)
                if (showCallback != {}) {
                    showCallback.invoke()
                }
            } catch (e: Exception) {
                // A failed show is only logged. The caller still schedules a dismiss check, which
                // finds the dialog not shown and removes it about a second later.
                Logger.tag("DialogPool").d("show failed, tag=$tag, e=$e")
            }

        }

        class AlwaysTrueChecker : Checker {
            override fun check(): Boolean {
                return true
            }
        }


    }

    private inner class MessageHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            // Messages are dropped before start and after destroy; a restart cancels pending
            // messages, so old dialogs are not acted on.
            if (msg == null || currentThread == null || currentThread!!.isInterrupted || destroyed.get()) {
                Logger.tag("DialogPool").d("no handle")
                return
            }
            Logger.tag("DialogPool").d(" code : ${msg.what} msg : ${if (msg.what == MSG_SHOW) "SHOW" else "CHECK_DISMISS"}")
            when (msg.what) {
                MSG_SHOW -> {
                    val dialog = msg.obj as? PriorityDialog
                    if (dialog == null) {
                        //多线程判空
                    } else {
                        synchronized(lock) {
                            val top = queue.peek()
                            // A different head means a higher-priority dialog arrived meanwhile,
                            // so this message is stale and the worker is woken to post the new
                            // head.
                            if (top == dialog) {
                                // If the checker fails or the live host's state is saved, the same dialog
                                // stays at the head and is retried every 1000 ms, so nothing below it
                                // is shown meanwhile.
                                if (dialog.checker.check() && (!dialog.manager.isStateSaved || dialog.manager.isDestroyed)) {
                                    dialog.show()
                                    val m = Message.obtain().apply {
                                        obj = dialog
                                        what = MSG_CHECK_DISMISS
                                    }
                                    sendMessageDelayed(m, 1000)
                                } else {
                                    val m = Message.obtain().apply {
                                        obj = dialog
                                        what = MSG_SHOW
                                    }
                                    sendMessageDelayed(m, 1000)
                                }
                            } else {
                                //线程间同步，保证dialog被正常移除
                                lock.notify()
                            }
                        }
                    }
                }

                MSG_CHECK_DISMISS -> {
                    //检测dismiss
                    val dialog = msg.obj as? PriorityDialog
                    if (dialog == null) {
                        //多线程判空
                    } else {

                        // Polled every 1000 ms until the tag lookup fails or the fragment is no
                        // longer added; only then does the queue advance.
                        val show = dialog.isShown()  //此处dismiss状态可能有延迟

                        if (!show) {
                            synchronized(lock) {
                                Logger.tag("DialogPool").d("dialog remove  = ${dialog.tag}")
                                // Removal and notify happen under the lock, so the woken worker
                                // peeks the queue after this dialog is gone.
                                queue.remove(dialog)
                                lock.notify()
                            }
                        } else {
                            val m = Message.obtain().apply {
                                obj = dialog
                                what = MSG_CHECK_DISMISS
                            }
                            sendMessageDelayed(m, 1000)
                        }

                    }
                }
            }
        }
    }


    private val handler = MessageHandler()
    //按优先级从高到低出队
    private val queue = PriorityQueue<PriorityDialog>(11) { first, second -> second.priority.compareTo(first.priority) }

    /**
     * Guards queue and currentThread, and is the monitor the worker waits on and that enqueue,
     * destroy, start and the Handler notify.
     */
    private val lock = Object()

    private var currentThread: Thread? = null

    /**
     * Once set, enqueue returns at once, and a worker made by a later start leaves its loop at
     * once.
     */
    private val destroyed = AtomicBoolean(false)

    fun destroy() {
        synchronized(lock) {
            Logger.tag("DialogPool").d("thread = destroy")
            // Does nothing before start, so destroyed stays false in that case.
            if (currentThread != null && !destroyed.get()) {
                handler.removeCallbacksAndMessages(null)
                queue.clear()
                destroyed.set(true)
                lock.notify()
            }
        }
    }

    /** enqueue, by the name the X5 page's helper calls it. */
    fun add(dialog: PriorityDialog) = enqueue(dialog)

    fun enqueue(dialog: PriorityDialog) {
        // Read without the lock as a quick exit; destroy sets it while holding the lock.
        if (destroyed.get()) {
            return
        }
        synchronized(lock) {
            Logger.tag("DialogPool").d("thread = put")
            // Wakes the worker only when the queue goes from empty to non-empty. Otherwise the
            // dismiss check, or the Handler's stale-head check, wakes it once the current head is
            // done.
            val q = queue.isEmpty()
            queue.add(dialog)
            if (q) {
                lock.notify()
            }
        }
    }

    @MainThread
    fun start() {
        //防止一个线程在工作的时候重复start
        synchronized(lock) {
            Logger.tag("DialogPool").d("thread = start")
            // On restart the old worker stays parked in wait until this notify; it then sees it is
            // no longer currentThread and ends.
            if (currentThread != null && !destroyed.get()) {
                //线程已经在工作,先结束该线程
                Logger.tag("DialogPool").d("thread = reStart")
                handler.removeCallbacksAndMessages(null)
                queue.clear()
                // Notifying wakes the running thread, which ends as it is no longer the current one (see run).
                lock.notify()
            }

            currentThread = object : Thread() {
                override fun run() {
                    while (!destroyed.get()) {
                        synchronized(lock) {
                            // a restart ended this worker (read under the lock, which start holds until the new one is set)
                            if (currentThread !== this) return
                            val dialog = queue.peek()
                            if (dialog != null) {
                                val m = Message.obtain().apply {
                                    obj = dialog
                                    what = MSG_SHOW
                                }
                                handler.sendMessage(m)
                            }
                            Logger.tag("DialogPool").d("thread = $name + size = ${queue.size}")
                            // wait releases the lock, letting enqueue and the Handler change the
                            // queue; on waking the worker posts whatever is then at the head.
                            lock.wait()
                        }
                    }
                }
            }.apply {
                // start is called inside the lock, so the new thread cannot read currentThread
                // until it has been assigned and start has returned.
                start()
            }

        }
    }

}
