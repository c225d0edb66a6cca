/*
 * Stand-in for the maker's update SDK (android.zhanmeng.sdk.updatesdk, not part of this project's sources): the context its code runs in, the app's.
 */
package android.zhanmeng.sdk.updatesdk

import android.content.Context
import com.zm.base.BaseApplication

object UpdateUtils {
    fun getContext(): Context = BaseApplication.app
}

object GlobalContextProvider {
    fun getContext(): Context = BaseApplication.app
}
