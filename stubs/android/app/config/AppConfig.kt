/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): the app configuration it hands to the monetisation SDK, answered from the
 * app's own build and settings (its backend, agreement pages and access token).
 */
package app.config

import app.auth.ApiConfig
import app.auth.H5Urls
import configs.Constants

object AppConfig {
    class DomainInfo(val domain: String?)

    class UrlConfig(val baseUrl: String, val userUrl: String, val privacyUrl: String, val domainInfo: DomainInfo?)

    class UserInfo(val userToken: String, val isLocationAllowed: Boolean)

    fun isDebug(): Boolean = app.launch.AppConfig.isDebug()

    fun getUrlConfig(): UrlConfig =
        UrlConfig(ApiConfig.primaryBaseUrl, H5Urls.getUserAgreementUrl(), H5Urls.getPrivacyPolicyUrl(), null)

    /** None while no access token is stored. */
    fun getUserInfo(): UserInfo? = Constants.getAccessToken().takeIf { it.isNotEmpty() }?.let { UserInfo(it, false) }
}
