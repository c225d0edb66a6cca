/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): the push listener the app registers with it. This app registers none (its
 * vendor receivers open the app themselves), so nothing is dispatched.
 */
package entsdk.core.lib.base.config

import app.push.core.api.listener.PushListener

object AppConfig {
    fun pushListener(): PushListener? = null
}
