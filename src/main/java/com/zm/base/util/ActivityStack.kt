/*
 * Keeps a single process-wide stack of Activity objects that callers push as they open, so they
 * can later be finished one by one, by exact class, or all at once. An optional process kill can
 * follow finishing all of them. The finishing methods both drop the entry and call finish, while
 * removeActivity only drops it.
 */
package com.zm.base.util

import android.app.Activity
import java.util.Stack
import kotlin.system.exitProcess

/**
 * 
 * Activity的栈管理器，通过以增加或删除栈中Activity的方式来进行退出APP的操作
 * 
 */
class ActivityStack private constructor(){

  companion object{
    /**
     * SYNCHRONIZED mode means only one instance is ever built, even if several threads call
     * getInstance at once.
     */
    private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityStack() }
    fun getInstance() = instanceLazy.value
  }
  private val activities = Stack<Activity>()

  /**
   * 推入一个Activity到栈中
   *
   * @param activity *
   */
  fun pushActivity(activity: Activity) {
    activities.add(activity)
  }

  /**
   * 弹出一个Activity，并关闭
   */
  private fun finishTop() {
    if (activities.isNotEmpty()) {
      val top = activities.pop()
      top.finish()
    }
  }

  /**
   * 移除并关闭所有Activity
   *
   * @param isForceClose true则强制关闭
   */
  fun finishAll(isForceClose: Boolean) {
    // finishTop pops from the top, so activities finish in reverse order of pushing.
    while (activities.size > 0) {
      finishTop()
    }
    if(isForceClose) {
      // Runs only after the stack is emptied; exitProcess(-1) follows as a second way to end the
      // process.
      android.os.Process.killProcess(android.os.Process.myPid())
      exitProcess(-1)
    }
  }

  /**
   * 移除并关闭特定的Activity
   *
   * @param activity *
   */
  fun finishActivity(activity: Activity) {
    if (activities.isNotEmpty() && activities.contains(activity)) {
      activities.remove(activity)
      activity.finish()
    }
  }

  /**
   * 移除并关闭第一个类为clazz的Activity
   *
   * @param clazz *
   */
  fun finishFirstOfClass(clazz: Class<*>) {
    // The break is needed because finishActivity removes from the stack, and advancing the
    // iterator after that would throw ConcurrentModificationException.
    for (activity in activities) {
      if (activity?.javaClass == clazz) {
        finishActivity(activity)
        break
      }
    }
  }

  /**
   * 移除并关闭除clazz外的所有Activity
   *
   * @param clazz *
   */
  fun finishAllExceptClass(clazz: Class<*>) {
    // Walks from the top index down so that a removal never shifts an index still to be visited:
    // with size 3 it checks 2, 1, then 0.
    var i = activities.size
    while (--i >= 0) {
      if (activities[i] != null) {
        if (activities[i]?.javaClass != clazz)
          finishActivity(activities[i])

      }
    }
  }

  /**
   * 移除并关闭除栈顶Activity外的其他所有Activity
   */
  fun finishAllExceptRoot() {
    // Removes index 0 each time, so the last pushed entry survives: with [A, B, C] it finishes A,
    // then B, and leaves C.
    while (activities.size > 1) {
      val activity = activities[0]
      activities.remove(activity)
      activity.finish()
    }
  }

  /**
   * 查找类名为cls的Activity，若没有则返回null
   *
   * @param cls 类
   * @return ** 类名为cls的Activity
   */
  fun findActivity(cls: Class<*>): Activity? {
    // Returns the earliest pushed match; the exact class must match, so a subclass is not found.
    for (activity in activities) {
      if (activity.javaClass == cls) {
        return activity
      }
    }
    return null
  }

  /**
   * @return ** 返回位于栈顶的Activity
   */
  fun getTopActivity(): Activity? {
    // lastElement throws NoSuchElementException on an empty stack, so an empty stack returns null.
    return if (activities.isEmpty()) null else activities.lastElement()
  }

  /**
   * 移除某个Activity（不关闭）
   *
   * @param activity Activity
   */
  fun removeActivity(activity: Activity) {
    if (activities.isNotEmpty() && activities.contains(activity)) {
      activities.remove(activity)
    }
  }
}
