/*
 * Stores the raw hosts JSON string in private shared preferences. loadHosts returns an empty
 * string when nothing is stored, and saveHosts writes asynchronously through apply.
 */
package app.pelteza

import android.content.Context

object HostPrefs {
    private const val PREFS_NAME = "app_host_sp"
    private const val HOSTS_KEY = "app_host_key"

    fun loadHosts(context: Context): String {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sp.getString(HOSTS_KEY, "") ?: ""
    }

    fun saveHosts(hosts: String, context: Context) {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString(HOSTS_KEY, hosts)
        editor.apply()
    }
}
