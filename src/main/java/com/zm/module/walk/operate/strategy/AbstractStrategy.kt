/*
 * Base for operate-dialog schedulers: it queues the operate dialog in the main dialog pool and,
 * when that dialog is dismissed, carries out the entity's action, which may end in a server coin
 * grant followed by a coin dialog. It is also a main-thread coroutine scope whose job refresh and
 * stop cancel and replace. Both also set the shared flag that awaitForShow polls, so a wait ends
 * once either is called or the scope is cancelled.
 */
package com.zm.module.walk.operate.strategy

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util3.DialogPoolManager
import app.util3.Logger
import app.operate.OperateConfigStore
import app.operate.check.FragmentOperateChecker
import app.operate.control.OperateScheduler
import com.zm.base.BaseActivity
import com.zm.base.Kue
import com.zm.base.util.DialogPool
import com.zm.base.util.ToastUtils
import com.zm.module.walk.data.OperateEntity
import com.zm.module.walk.operate.OperateDialog
import component.ExchangeDialog
import configs.kueOkHttp
import configs.responseCode
import configs.responseMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.util.PercentSampler
import utils.AdNormalDialogUtils
import utils.download.DownloadEntrance

abstract class AbstractStrategy : OperateScheduler, CoroutineScope {
    /**
     * Replaced by refresh and stop after cancel; since coroutineContext reads this field each
     * time, later launches run in the new job instead of a cancelled one.
     */
    private var job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
    /**
     * Set true by refresh and stop and exposed through isStopped; while it is true, awaitForShow
     * returns at once.
     */
    private var callAddCoinAndShowAdDialog = false
    private val dialog = OperateDialog.getInstance()
    /**
     * Posts onto the main looper so the network callbacks below build dialogs and toasts on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun addCoinAndShowAdDialog(fragment: Fragment, entity: OperateEntity) {
        kueOkHttp(Kue.kue).post {
            url = "walk/strategy_dialog/send_ci"
            // Every dialog type that reaches this method sends the same three fields: dialog id,
            // coin amount and coin id.
            data = (
                mapOf(
                    "dialog_id" to entity.id,
                    "coin" to entity.coin,
                    "coin_id" to entity.coin_id
                )
            )
            onResponse {msg->
                val code = responseCode(msg)
                // Only a code of exactly 0 counts as success; a missing code takes the toast
                // branch with the server message or the fallback text.
                if (code!=null && code == 0) {
                    //弹出金币弹窗
                    handler.post(Runnable {
                        val exchangeDialog = ExchangeDialog.getInstance()
                        exchangeDialog.setCoin(entity.coin)
                        exchangeDialog.setType(101)
                        exchangeDialog.setCancelable(false)
                        // With no fragment manager, for example once the fragment is detached, no
                        // coin dialog is shown even though the server answered with code 0.
                        fragment.fragmentManager?.let {
                            DialogPoolManager.getPool("main")
                                .enqueue(
                                    DialogPool.PriorityDialog(exchangeDialog, "NormalAdDialog", it, 1)
                                )
                        }
                    })
                } else {
                    handler.post {
                        ToastUtils.toast(responseMessage(msg) ?: "未知的错误原因，请稍后重试")
                    }
                }
            }
            onError {handler.post { ToastUtils.toast("未知的错误原因，请稍后重试") }}
        }
    }

    private fun dispatchByDialogType(fragment: Fragment, entity: OperateEntity) {
        // Type 1 calls the coin grant straight away, types 2 and 3 call it only from the lambda
        // passed to the ad helper, 4 to 6 open entity.page_url through the download entrance, and
        // any other type does nothing.
        when (entity.dialog_type) {
            1 -> {//领币
                addCoinAndShowAdDialog(fragment, entity)
            }
            2 -> {//插屏
                // The ad is attached to the content view of BaseActivity.activity, not to the
                // fragment's own view.
                val container =
                    BaseActivity.activity.findViewById<ViewGroup>(android.R.id.content)
                AdNormalDialogUtils.showChapingAd(
                    fragment,
                    container,
                    "in_kpop_chaping"
                ) { addCoinAndShowAdDialog(fragment, entity) }
            }
            3 -> {//视频
                val container =
                    BaseActivity.activity.findViewById<ViewGroup>(android.R.id.content)
                AdNormalDialogUtils.showVideoAd(
                    fragment,
                    container,
                    "in_kpop_video"
                ) { addCoinAndShowAdDialog(fragment, entity) }
            }
            4, 5, 6 -> {
                fragment.context?.let {
                    DownloadEntrance().handleDownloadUrl(
                        it,
                        "ActivityAdapter",
                        entity.page_url,
                        "",
                        "",
                        0
                    )
                }
            }
        }
    }

    override fun refresh() {
        // Cancels every coroutine started in this scope, then installs a fresh job so this object
        // can launch again later.
        cancel()
        job = SupervisorJob()
        callAddCoinAndShowAdDialog = true
        // Unlike stop, refresh also removes the dialog if it is added, through a plain commit on
        // the manager it was added to.
        if (dialog.isAdded) {
            dialog.fragmentManager?.let {
                val transaction = it.beginTransaction()
                transaction?.remove(dialog)
                transaction?.commit()
            }
        }
    }

    suspend fun CoroutineScope.awaitForShow(
        time: Long = 1000,
        method: () -> Boolean = { false }) {
        // With the defaults it checks once a second and never breaks early; for example, with time
        // 1000 and method returning true on its third call, it returns after about 3000 ms.
        while (isActive && !callAddCoinAndShowAdDialog) {
            delay(time)
            if (method()) break
        }
    }

    fun show(fragment: Fragment, entity: OperateEntity) {
        // Both must pass: an entity already marked as shown is skipped, and otherwise
        // PercentSampler.isHit decides with entity.dialog_probability whether this call shows it.
        if (!OperateConfigStore.isOperateShowed(entity) && PercentSampler.isHit(entity.dialog_probability)) {
            dialog.setEntity(entity)
            dialog.setCancelable(false)
            // The dialog is one field per strategy, so each show call replaces the entity and
            // callbacks set by the previous one; the action runs only on dismissal.
            dialog.setDismissCallback(){dispatchByDialogType(fragment,entity)}
            // The entity is marked shown only when the dialog appears, not when it is queued, so
            // an entity that is queued but never displayed can be offered again.
            dialog.setShowCallback{Logger.tag("OperateDialog").log("展示过");OperateConfigStore.markOperateShowed(entity)}
            // Queued with priority value 100 (written 10_0) and a FragmentOperateChecker for the
            // fragment, whereas the coin dialog uses value 1 and no checker.
            DialogPoolManager.getPool("main").enqueue(
                DialogPool.PriorityDialog(
                    dialog,
                    "OperateDialog",
                    fragment.childFragmentManager,
                    10_0,
                    FragmentOperateChecker(fragment)
                )
            )
        }
    }

    /** awaitForShow in the form the period strategy calls it: [scope] is the receiver, [delay] the time. */
    @JvmName("awaitForShowIn")
    suspend fun awaitForShow(scope: CoroutineScope, delay: Long = 1000, method: () -> Boolean) = scope.awaitForShow(delay, method)

    /** Closes the operate dialog if it is still up, so a past window's dialog does not stay on screen. */
    fun clearPending() {
        // dismissAllowingStateLoss does not throw if the host has already saved its state.
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }

    /**
     * Reads and writes the same flag that refresh and stop set, so writing false lets awaitForShow
     * loops wait again.
     */
    var isStopped: Boolean
        get() = callAddCoinAndShowAdDialog
        set(value) {
            callAddCoinAndShowAdDialog = value
        }

    /**
     * The same reset as refresh, but it leaves a dialog that is already added in place.
     */
    override fun stop() {
        cancel()
        job = SupervisorJob()
        callAddCoinAndShowAdDialog = true
    }
}
