/*
 * Opens the main screen through ARouter when a CLICK_WAKENOTIFY broadcast arrives; other actions
 * do nothing.
 */
package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter

class WakeNotifyReceiver : BroadcastReceiver() {
    companion object{
        /**
         * The action a sender must set for this receiver to navigate.
         */
        const val CLICK_ACTION = "CLICK_WAKENOTIFY"
    }

    override fun onReceive(context: Context, intent: Intent) {
        intent.apply {
            val action = getAction()
            if (action == CLICK_ACTION){
                //跳转到主页面
                ARouter.getInstance().build("/main/mainActivity").navigation()
            }
        }
    }
}
