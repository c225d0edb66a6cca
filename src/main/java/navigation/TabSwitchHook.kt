package navigation

import support.AppHelper

/** What a switch of the flavour home's tabs runs: like a tab of the main home, the deferred start-up work, once. */
object TabSwitchHook {
    fun onTabSwitch() = AppHelper.executeLaunchTask()
}
