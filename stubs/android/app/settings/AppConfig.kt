/*
 * Stand-in for the launch SDK's settings (app.settings.AppConfig, the maker's SDK, not part of this
 * project's sources): the build's debug flag and the settings the launch code reads. The SDK's
 * remote settings are not had here: they are taken from the app, whose backend also takes the push
 * client ids (api/regCid).
 */
package app.settings

import app.auth.ApiConfig
import configs.Constants

object AppConfig {
    val isDebug: Boolean get() = app.launch.AppConfig.isDebug()

    class ServerConfig(val pushDomain: String?)

    class Settings(val userId: String?, val simId: String?, val serverConfig: ServerConfig?)

    val settings: Settings?
        get() = Settings(Constants.getUid().toString(), null, ServerConfig(ApiConfig.primaryBaseUrl))
}
