/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): the privacy-policy implementation the app registers with it. This app
 * registers none (its own pages show the agreement), so there is none to start SDKs from.
 */
package com.android.sdk.ent.impl

abstract class PrivacyPolicyImpl {
    abstract fun initSdks()

    companion object {
        fun getImpl(): PrivacyPolicyImpl? = null
    }
}
