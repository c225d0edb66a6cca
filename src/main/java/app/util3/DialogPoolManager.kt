package app.util3

import com.zm.base.util.DialogPool
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * 弹窗池管理器
 * 允许通过唯一键创建和管理多个独立的弹窗池。
 */
object DialogPoolManager {
    private val pools: HashMap<String, DialogPool> = HashMap()
    private val lock = ReentrantLock()

    /**
     * 根据给定的键获取或创建一个弹窗池。
     * @param key 池的唯一标识符。
     * @return 与给定键关联的弹窗池。
     */
    fun getPool(key: String): DialogPool {
        return lock.withLock {
            pools.getOrPut(key) { DialogPool() }
        }
    }

    /** getPool, by the name the X5 page's helper calls it. */
    fun get(key: String): DialogPool = getPool(key)

    /**
    释放指定的弹窗池，并从管理器中移除
     */
    fun release(value: DialogPool) {
        lock.withLock {
            // 遍历Map的所有条目
            for ((key, v) in pools) {
                // 如果找到了这个值
                if (v == value) {
                    disposePool(value)
                    pools.remove(key)
                    break // 找到并移除后退出循环
                }
            }
        }
    }

    /**
     * 手动销毁指定键对应的弹窗池，并从管理器中移除。
     * @param key 池的唯一标识符。
     */
    fun remove(key: String) {
        lock.withLock {
            pools.remove(key)?.let { disposePool(it) }
        }
    }

    private fun disposePool(pool: DialogPool) {
        pool.destroy()
    }

    // 在加锁状态下执行 block，结束后总会解锁
    private inline fun <R> Lock.withLock(block: () -> R): R {
        lock()
        try {
            return block()
        } finally {
            unlock()
        }
    }

}
