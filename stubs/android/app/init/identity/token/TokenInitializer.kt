/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): its identity token, which is the app's own access token here.
 */
package app.init.identity.token

import configs.Constants

object TokenInitializer {
    fun currentToken(): String = Constants.getAccessToken()
}
