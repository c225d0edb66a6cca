/*
 * Keeps one process-wide stack of Activity instances, with the last pushed element as the top. It
 * closes them one at a time, by class, all at once, or all but one class. Closing goes through
 * finishActivity, which removes an entry from the stack before calling finish, so the stack stays
 * in step with what has been closed. The instance is created lazily under a class lock.
 * isTopActivity asks the system ActivityManager rather than this stack.
 */
package activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils

import java.util.Stack

/**
 * 功能描述：Activity管理类
 */
class ActivityUtil private constructor() {
    /**
     * Null entries are allowed; the loops below skip null slots, and only finishAllActivities
     * clears them out.
     */
    private var activityStack: Stack<Activity?>? = Stack()

    fun push(activity: Activity?) {
        activityStack!!.add(activity)
    }

    // 关闭所有Activity并退出应用
    fun exitApp() {
        try {
            finishAllActivities()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            System.exit(0)
        }
    }

    // 关闭指定Activity
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            if (activityStack!!.contains(activity)) {
                activityStack!!.remove(activity)
                activity.finish()
            }
        }
    }

    // 关闭指定类名的Activity
    fun finishActivity(clazz: Class<*>) {
        // Only the first match from the bottom of the stack is finished; the break also ends
        // iteration right after finishActivity has removed an element, which the iterator would
        // not tolerate.
        for (activity in activityStack!!) {
            if (activity?.javaClass == clazz) {
                finishActivity(activity)
                break
            }
        }
    }

    // 关闭所有Activity
    fun finishAllActivities() {
        // Walks from the top index down; removing index i leaves every lower index in place, so no
        // entry is skipped, and the final clear drops any null slots the loop passed over.
        var i = activityStack!!.size
        while (--i >= 0) {
            if (activityStack!![i] != null) {
                finishActivity(activityStack!!.get(i))
            }
        }
        activityStack!!.clear()
    }

    // 关闭其他类名的Activity
    fun finishOthers(clazz: Class<*>) {
        var i = activityStack!!.size
        while (--i >= 0) {
            if (activityStack!![i] != null) {
                if (activityStack!![i]!!.javaClass == clazz) {
                } else {
                    finishActivity(activityStack!!.get(i))
                }
            }
        }
    }

    // 关闭栈顶的Activity
    fun finishTop() {
        // lastElement throws on an empty stack, so this needs at least one pushed Activity.
        finishActivity(activityStack!!.lastElement())
    }

    //获取指定class的activity
    fun getActivity(cls: Class<*>): Activity? {
        if (activityStack != null) {
            for (activity in activityStack!!) {
                if (activity?.javaClass == cls) {
                    return activity
                }
            }
        }
        return null
    }

    fun getTopActivity(): Activity? {
        // An empty stack returns null.
        return if (activityStack!!.isEmpty()) null else activityStack!!.lastElement()
    }

    fun getActivityStack(): Stack<Activity?>? {
        return activityStack
    }

    /**
     * Unlike finishActivity, this drops the entry without calling finish.
     */
    fun remove(activity: Activity?) {
        if (activity != null) {
            if (activityStack!!.contains(activity)) {
                activityStack!!.remove(activity)
            }
        }
    }

    fun setActivityStack(activityStack: Stack<Activity?>?) {
        this.activityStack = activityStack
    }

    companion object {
        private const val TAG = "ActivityUtil"
        private var sInstance: ActivityUtil? = null
        val instance: ActivityUtil?
            get() {
                // The outer check avoids taking the lock once the instance exists; the inner check
                // stops two threads that both saw null from each creating an instance.
                if (sInstance == null) {
                    synchronized(ActivityUtil::class.java) {
                        if (sInstance == null) {
                            sInstance = ActivityUtil()
                        }
                    }
                }
                return sInstance
            }

        /**
         * 判断一个 Activity 是否在栈顶
         *
         * @param context   上下文对象
         * @param className 类名
         * @return 是否在栈顶
         */
        fun isTopActivity(context: Context?, className: String): Boolean {
            if (context == null || TextUtils.isEmpty(className)) {
                return false
            }
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val task = am.getRunningTasks(1)
            if (task != null && task.size > 0) {
                val topActivity = task.get(0).topActivity
                return className == topActivity.className
            }
            return false
        }
    }
}
