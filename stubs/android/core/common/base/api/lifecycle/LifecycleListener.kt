/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): the listener of the app's state that the SDK calls. Every callback has an
 * empty default, as a listener overrides only what it handles.
 */
package core.common.base.api.lifecycle

interface LifecycleListener {
    fun onVisibilityChanged(visible: Boolean) {}
    fun onUserIdChanged(userId: String) {}
    fun onLoginSuccess(userId: String, userToken: String) {}
    fun onLogout() {}
    fun onForeground(isFirstLaunch: Boolean) {}
    fun onBackground() {}
    fun onDataReady(coins: Float) {}
    fun onPrivacyAgreed() {}
    fun onExit() {}
}
