/*
 * Stores an app authorization token in a private SharedPreferences file and falls back to the
 * access token of Constants.store when none is saved. getAuthorization returns the saved value
 * unchanged or the store token with a "Bearer " prefix, while getToken returns the bare token.
 * Both save methods use apply, so later reads in the same process see the new value before it
 * reaches disk.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences

import configs.Constants

object AppTokenStore {

    private const val PREF_FILE_NAME = "app_token_sp"
    private const val KEY_TOKEN = "app_token_key"
    private const val KEY_EXP_TIME = "app_token_exp_time"

    fun getAuthorization(context: Context): String {
        val sp: SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        // A missing key yields "", so the check below treats an absent token and a saved empty one
        // alike.
        var authToken: String? = sp.getString(KEY_TOKEN, "")
        if (authToken.isNullOrEmpty()) {
            val store = Constants.store
            if (store.getAccessToken()?.length!! >0) {
                authToken = "Bearer " + store.getAccessToken()
            }
        }
        return authToken ?: ""
    }

    fun getToken(context: Context): String {
        val sp: SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        val authToken: String? = sp.getString(KEY_TOKEN, "")
        val token: String
        token = if (authToken.isNullOrEmpty()) {
            Constants.store.getAccessToken()
        } else {
            // For "Bearer abc", indexOf gives 0 and 0 + 7 = 7, leaving "abc".
            authToken.substring(authToken.indexOf("Bearer ") + 7, authToken.length)
        }
        return token
    }

    fun saveToken(token: String, context: Context) {
        val sp: SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sp.edit()
        // The value is stored as given and getAuthorization sends it verbatim as the Authorization
        // header.
        editor.putString(KEY_TOKEN, token)
        editor.apply()
    }

    fun saveExpireTime(expTime: Long, context: Context) {
        val sp: SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sp.edit()
        editor.putLong(KEY_EXP_TIME, expTime)
        editor.apply()
    }
}
