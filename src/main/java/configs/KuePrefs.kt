package configs

import android.content.Context
import android.content.SharedPreferences
import com.zm.base.BaseApplication
import com.zm.base.Kue
import com.zm.base.repository.http.okhttp.KueOkHttp
import com.zm.lib_ad.AdConfigs

/**
 * The app's one preferences file. Every prefs accessor on [Kue] gives it, whatever name it is
 * called by, so a key written through one accessor is read back through any other.
 */
private const val KUE_PREFS_NAME = "kue_configs"

private val kuePreferences: SharedPreferences by lazy {
    BaseApplication.app.getSharedPreferences(KUE_PREFS_NAME, Context.MODE_PRIVATE)
}

fun Kue.files(): SharedPreferences = kuePreferences

fun Kue.getPrefs(): SharedPreferences = kuePreferences

fun Kue.getSharedPrefs(): SharedPreferences = kuePreferences

fun Kue.preferences(): SharedPreferences = kuePreferences

fun Kue.prefs(): SharedPreferences = kuePreferences

fun Kue.configStore(): SharedPreferences = kuePreferences

val Kue.myKuePrefs: SharedPreferences get() = kuePreferences

val Kue.sp: SharedPreferences @JvmName("spProperty") get() = kuePreferences

val Kue.kueSharedPreferences: SharedPreferences get() = kuePreferences

fun kueConfigs(kue: Kue): SharedPreferences = kuePreferences

fun getPreferences(kue: Kue): SharedPreferences = kuePreferences

fun kuePrefs(kue: Kue): SharedPreferences = kuePreferences

fun kueSharedPrefs(kue: Kue): SharedPreferences = kuePreferences

fun configPrefs(kue: Kue): SharedPreferences = kuePreferences

fun getConfigPrefs(kue: Kue): SharedPreferences = kuePreferences

/** The one exception: the process-wide ad config file of [AdConfigs]. */
fun getSp(kue: Kue): SharedPreferences = with(AdConfigs) { kue.getSp() }

/** The HTTP accessors: all give the app's one client, [KueOkHttp.default]. */
fun Kue.kueOkHttp(): KueOkHttp = KueOkHttp.default

fun Kue.getKueOkHttp(): KueOkHttp = KueOkHttp.default

fun Kue.okHttp(): KueOkHttp = KueOkHttp.default

fun Kue.api(): KueOkHttp = KueOkHttp.default

@JvmName("kueOkHttpOf")
fun kueOkHttp(kue: Kue): KueOkHttp = KueOkHttp.default
