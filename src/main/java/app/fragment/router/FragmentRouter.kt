/*
 * Navigates between screens inside one AppCompatActivity. It builds ARouter targets into fragments
 * and stacks them on android.R.id.content through the activity's support FragmentManager. navigate
 * and replaceWith turn a path plus parameters into a fragment via createFragment. openUri first
 * splits a URI into a path (stripQuery) and typed parameters (parseUriParams). Pops requested
 * after the manager has saved its state are queued in pendingActions and run only when
 * runPendingActions is called. navigate, replaceWith and both pop methods return without effect
 * while context is null.
 */
package app.fragment.router

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.transition.TransitionInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.base.BaseFragment
import com.zm.base.WeakRef
import com.zm.base.router.Animations
import com.zm.base.router.KueRouterService
import com.zm.module_base.R
import app.util3.Logger
import java.io.Serializable
import java.net.URLDecoder
import kotlin.math.abs

object FragmentRouter {
   /**
    * Delegated to WeakRef; every method below rechecks it for null before casting it to reach
    * supportFragmentManager.
    */
   var context: AppCompatActivity? by WeakRef()

    /**
     * Pops deferred because the FragmentManager had already saved its state; filled by
     * popBackStack and popBackTo, drained in insertion order by runPendingActions.
     */
    private val pendingActions = mutableListOf<Runnable>()
    /**
     * Path last shown by navigate (when changeCurrentLocation is true) or by replaceWith's direct
     * replace; popping never changes it.
     */
    var currentLocation: String = ""
    /**
     * A navigate call less than 500 ms after the last stamped one is dropped: with a stamp at
     * 1000, a call at 1300 differs by 300 and returns, one at 1600 proceeds.
     */
    const val DEBOUNCE_MS = 500
    var lastNavigateTime = 0L
    /**
     * Returns the last entry of the manager's fragment list, or null for an empty list or no
     * activity; hidden fragments stay in that list.
     */
    fun getCurrentFragment(): Fragment? {
        if (context != null) {
            val manager: FragmentManager = (context as AppCompatActivity).supportFragmentManager
            val fragments: List<Fragment?> = manager.fragments
            Logger.tag("VipTag").log("fragments=${fragments.lastOrNull()}")
            return fragments.lastOrNull()
        }
        return null
    }

    /**
     * Cuts at the first '?', so "page/a?x_int=1" gives "page/a"; a URI without '?' comes back
     * unchanged.
     */
    private fun stripQuery(uri:String):String{
        val baseUri = if (uri.contains("?")) {
            uri.substring(0, uri.indexOf("?"))
        } else uri
        return baseUri
    }

    /**
     * FADE, OPEN and CLOSE map to setTransition and NONE adds nothing; every other value, DEFAULT
     * included, gets the slide-left enter/exit and slide-right pop-enter/pop-exit custom
     * animations.
     */
    private fun applyAnimation(animation: Animations, transaction: FragmentTransaction) {
        when (animation) {
            Animations.FADE -> transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            Animations.OPEN -> transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            Animations.CLOSE -> transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            Animations.NONE -> {}
            else -> {
                transaction.setCustomAnimations(
                    R.animator.fragment_slide_left_enter,
                    R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter,
                    R.animator.fragment_slide_right_exit
                )
            }
        }
    }

    /**
     * The queued Runnables call popBackStack directly without rechecking isStateSaved, so call
     * this once the manager accepts transactions again.
     */
    fun runPendingActions() {
        pendingActions.forEach { it.run() }
        pendingActions.clear()
    }

    /**
     * Scans from the newest fragment down and returns the first BaseFragment, passing over others;
     * with [A, B: BaseFragment, C] it returns B. A null slot also ends the scan, returning null.
     */
    fun getTopBaseFragment(): BaseFragment? {
        if (context != null) {
            val manager: FragmentManager = (context as AppCompatActivity).supportFragmentManager
            val fragments: List<Fragment?> = manager.fragments

            for (i in fragments.size - 1 downTo 0) {
                val fragment = fragments[i]
                if (fragment == null||fragment is BaseFragment)return fragment as BaseFragment?
            }

        }
        return null
    }

    /**
     * Gives the target an inflated shared-element transition and a fade enter transition, then
     * registers views under their own transitionName; views may be one View or an array whose
     * elements must all be Views. Requires a non-null context because of the !! reads.
     */
    private fun applyTransitions(targetFragment: Fragment?, transaction: FragmentTransaction, views: Any?) {
        if (targetFragment != null)
            targetFragment.sharedElementEnterTransition = TransitionInflater.from(context!!).inflateTransition(R.transition.change_image_trans)
        if (targetFragment != null)
            targetFragment.enterTransition = TransitionInflater.from(context!!).inflateTransition(android.R.transition.fade)
        if (views is Array<*>) {
            views.forEach {
                it as View
                transaction.addSharedElement(it, it.transitionName)
            }
        } else if (views is View) {
            transaction.addSharedElement(views, views.transitionName)
        }
    }

    fun back() = popBackStack()

    /**
     * Pops the top entry now, or queues the pop when the manager has saved its state; the queued
     * Runnable keeps this manager instance.
     */
    fun popBackStack() {
        if (context != null) {
            val fragmentManager = (context as AppCompatActivity).supportFragmentManager
            if (fragmentManager != null) {
                if (fragmentManager.isStateSaved) {
                    pendingActions.add(Runnable { fragmentManager.popBackStack() })
                } else {
                    fragmentManager.popBackStack()
                }
            }
        }
    }

    /**
     * Calls ARouter navigation for each path in order, with no parameters and without touching the
     * fragment stack.
     */
    fun launchAll(vararg paths: String) {
        paths.forEach { entry ->
            ARouter.getInstance().build(entry).navigation()
        }
    }

    /**
     * Pops back to the entry named path, passing flags straight to popBackStack;
     * POP_BACK_STACK_INCLUSIVE also removes that entry.
     */
    fun popBackTo(path: String?, flags: Int = 0) {
        var actionArg = path
        var actionInculsive = flags
        Logger.tag("KueRouter").log("forward path = $path")
        if (context != null) {
            var findPath = false
            // Compares indices 0 through count minus two, so with three entries indices 0 and 1
            // are checked.
            for (index in 0 until (context as AppCompatActivity).supportFragmentManager.backStackEntryCount - 1) {
                val entry = (context as AppCompatActivity).supportFragmentManager.getBackStackEntryAt(index)
                if (entry.name == path) {
                    findPath = true
                    break
                }
            }
            // When the name is not found, it pops inclusively from the first entry, clearing the
            // whole back stack: with [home, list, detail] and path "x", it pops from "home"
            // inclusive. An empty stack keeps the given path and flags.
            if (!findPath) {
                if ((context as AppCompatActivity).supportFragmentManager.backStackEntryCount > 0) {
                    val entry = (context as AppCompatActivity).supportFragmentManager.getBackStackEntryAt(0)
                    actionArg = entry.name
                    actionInculsive = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
                }
            }

            val aty = (context as AppCompatActivity)
            val fragmentManager = (context as AppCompatActivity).supportFragmentManager
            // The deferred pop captures the already-chosen name and flags, so it targets what was
            // resolved here.
            if (fragmentManager.isStateSaved) {
                pendingActions.add(Runnable { aty.supportFragmentManager.popBackStack(actionArg, actionInculsive) })
            } else {
                aty.supportFragmentManager.popBackStack(actionArg, actionInculsive)
            }
        }
    }

    /**
     * Hides every visible fragment, adds the target on top and optionally records it under path in
     * the back stack, so a pop shows the hidden one again. When createFragment returns null, the
     * transaction already begun is never committed.
     */
    fun navigate(path: String, params: Map<String, Any> = emptyMap(),
                 animation: Animations = Animations.DEFAULT,
                 needPushToBackStack: Boolean = true,changeCurrentLocation:Boolean = true) {
        var transaction: FragmentTransaction?=null
        if (context != null) {
            val currentTime = System.currentTimeMillis()
            if (abs(currentTime - lastNavigateTime) < DEBOUNCE_MS) {
                return
            }
            transaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
            // The stamp is set before the fragment is created, so a failed creation still starts a
            // new 500 ms window.
            lastNavigateTime = System.currentTimeMillis()

            createFragment(path, params)?.let { targetFragment ->
                val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
                // Hiding rather than replacing keeps earlier fragments and their views alive
                // beneath the new one.
                supportFragmentManager.fragments.forEach {if (it.isVisible)transaction.hide(it)}
                transaction.add(android.R.id.content, targetFragment)
                if (needPushToBackStack) {
                    // The back-stack name is the plain path, which popBackTo matches against.
                    transaction.addToBackStack(path)
                }
                applyAnimation(animation, transaction)
                // commit schedules the transaction, so the target is not yet in the fragment list
                // right after this call.
                transaction.commit()
                if(changeCurrentLocation)currentLocation = path
                Logger.tag("HotStartTag").log("跳转页面 push currentLocation =${currentLocation},path=${path}")
            }
        }
    }

    /**
     * With an empty back stack it replaces the container's content with the target directly.
     * Otherwise it acts only when replacePath is given: it pops back to it inclusively, then
     * navigates to path without animation. A non-empty stack with an empty replacePath leaves the
     * created fragment unused.
     */
    fun replaceWith(path: String, params: Map<String, Any> = emptyMap(), replacePath:String="") {
        if (context != null){
            createFragment(path, params)?.let { targetFragment ->
                if ((context as AppCompatActivity).supportFragmentManager.backStackEntryCount==0) {
                    val transaction =
                        (context as AppCompatActivity).supportFragmentManager.beginTransaction()
                    transaction.replace(android.R.id.content, targetFragment)
                    transaction.commit()
                    currentLocation = path
                } else if (replacePath.isNotEmpty()) {
                    popBackTo(replacePath, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    // This navigate is still subject to the 500 ms debounce.
                    navigate(path, params,Animations.NONE)
                }

            }
        }

    }

    /**
     * Passes h5Path under "url", the key parseUriParams fills for its single-value case.
     */
    fun openH5Page(path:String,h5Path:String){
        navigate(path, mapOf("url" to h5Path))
    }

    fun openUri(uri: String?) {
        if (uri.isNullOrEmpty()) return
        try {
            // Exceptions from parsing, such as a non-numeric "_int" value, are caught and printed,
            // so such a URI navigates nowhere.
            navigate(stripQuery(uri), parseUriParams(uri))
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T: KueRouterService> getService(path:String): T {
        // Casts whatever navigation returns to the caller-chosen T without checking.
        return ARouter.getInstance().build(path).navigation() as T
    }

    /**
     * Reads everything after the first '?', or the whole string when there is none. For
     * "?name_str=a%20b&age_int=3" it returns name="a b" and age=3. Pairs lacking '=' or '_' are
     * skipped, and a later duplicate key overwrites an earlier one.
     */
    fun parseUriParams(uri: String): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        val queryString = uri.substring(uri.indexOf("?") + 1)

        // With this marker present, everything after the query's first '=' is decoded with the
        // platform default charset and stored as "url"; no other pairs are read.
        if (uri.contains("jumpyket6=2")) {
            val context =
                URLDecoder.decode(queryString.substring(queryString.indexOf("=") + 1))
            params["url"] = context
        }else{
            val pairs = queryString.split("&")
            pairs.forEach {
                if (it.indexOf("=") != -1 && it.indexOf("_") != -1) {
                    // The type runs from the first '_' to the first '=': "user_id_str=a" gives
                    // type "id_str", so it takes the raw-text branch with key "user". A pair whose
                    // first '_' comes after its '=' throws here.
                    when (it.substring(it.indexOf("_") + 1, it.indexOf("="))) {
                        "str" -> {
                            val key = it.substring(0, it.indexOf("_"))
                            val value = URLDecoder.decode(
                                it.substring(it.indexOf("=") + 1),
                                "UTF-8"
                            )
                            params[key] = value
                        }

                        "int" -> {
                            val key = it.substring(0, it.indexOf("_"))
                            val value = it.substring(it.indexOf("=") + 1).toInt()
                            params[key] = value
                        }

                        else -> {
                            val key = it.substring(0, it.indexOf("_"))
                            val value = it.substring(it.indexOf("=") + 1)
                            params[key] = value
                        }
                    }
                }
            }
        }

        return params
    }

    /**
     * Copies each parameter by its runtime type. The order matters, because String and boxed
     * numbers are also Serializable and would otherwise reach withSerializable. A List is cast to
     * ArrayList<String>, and values of unlisted types leave the postcard unchanged.
     */
    fun createFragment(path: String, params: Map<String, Any> = emptyMap()): Fragment? {
        return runCatching {
            var postcard = ARouter.getInstance().build(path)

            params.forEach {
                postcard = when (it.value) {
                    is String -> postcard.withString(it.key, it.value as String)
                    is List<*> -> postcard.withStringArrayList(it.key, it.value as ArrayList<String>?)
                    is Int -> postcard.withInt(it.key, it.value as Int)
                    is Long -> postcard.withLong(it.key, it.value as Long)
                    is Double -> postcard.withDouble(it.key, it.value as Double)
                    is Short -> postcard.withShort(it.key, it.value as Short)
                    is Bundle -> postcard.withBundle(it.key, it.value as Bundle?)
                    is Float -> postcard.withFloat(it.key, it.value as Float)
                    is Boolean -> postcard.withBoolean(it.key, it.value as Boolean)
                    is Serializable -> postcard.withSerializable(it.key, it.value as Serializable?)
                    is Parcelable -> postcard.withParcelable(it.key, it.value as Parcelable?)
                    else -> postcard
                }
            }
            // Any failure, including a target that is not a Fragment, makes this return null.
            // ARouter hands its extras only to support-library fragments, so an androidx fragment
            // gets them here.
            (postcard.navigation() as Fragment).also { if (it.arguments == null) it.arguments = postcard.extras }
        }.getOrNull()
    }

    // Intentionally does nothing.
    fun noop(value: Int) {}

    /** The current activity, by the name the task helpers call it. */
    fun getContext3(): AppCompatActivity? = context

}
