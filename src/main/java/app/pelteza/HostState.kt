/*
 * Holds the state that HostWorker and HostInterceptor share: the app context, the worker, the
 * initialized flag, and the lock whose write side guards loading.
 */
package app.pelteza

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import java.util.concurrent.locks.ReentrantReadWriteLock
import okhttp3.Interceptor

/**
 * HOST 热更新 全局状态初始化
 */
class HostState {
    companion object {
        // 初始化worker，用来控制 写数据（domain） 的唯一通道
        var worker: HostWorker? = null

        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        // 初始化已完成
        var isInitialized: Boolean = false

        /**
         * Must run before the worker reads context. The worker is kept so the interceptor can run
         * it inline.
         */
        fun init(ctx: Context, interceptors: List<Interceptor>) {
            context = ctx.applicationContext
            val worker = HostWorker(interceptors)
            AsyncTask.THREAD_POOL_EXECUTOR.execute(worker)
            this.worker = worker
        }

        /**
         * 写锁 初始化持有
         */
        val rwLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    }
}
