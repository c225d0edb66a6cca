/*
 * Reads the static fields of up to three BuildConfig classes once, on the object's first use, into
 * a single name-to-value map that the getters then read. The host package's class is read first, a
 * second fixed class only when AppConfigIntf reports isApkGuard, and the settings module's class
 * last. When a name repeats, the first stored value wins, so the host app's values take
 * precedence. Missing classes or unreadable fields are logged and skipped, and the getters then
 * fall back to an empty string or false.
 */
package app.launch

import app.config.AppConfigIntf
import com.android.sdk.ent.component.LBaseApplication

// Collects the static BuildConfig fields of the host app and its bundled modules
internal object AppConfig {
    /**
     * Guards against a second load, but it is set only when the application reports a non-empty
     * package name.
     */
    private var initialized = false

    /**
     * Maps each field name to its static value; it is filled only during init and read by
     * getConstant and isDebug.
     */
    private val values = HashMap<String, Any?>()
    init {
        loadBuildConfigs()
    }

    private fun loadBuildConfigs() {
        if (this.initialized) return
        val packageName = LBaseApplication.get().packageName
        if (packageName.isNullOrEmpty()) {
        } else {
            this.initialized = true
        }

        try {
            // The class is resolved by name, so a missing class throws ClassNotFoundException; the
            // catch below logs it and the other classes are still tried.
            val buildConfig = Class.forName("$packageName.BuildConfig")
            run {
                val fields = buildConfig.declaredFields
                if (fields.isNullOrEmpty()) {
                } else {
                    for (field in fields) {
                        // Makes private fields readable; get(null) works because BuildConfig
                        // fields are static.
                        field.isAccessible = true
                        val k = field.name
                        val v = try {
                            field.get(null)
                        } catch (e: Throwable) {
                            continue
                        }
                        // First writer wins. For example, if both the host and the settings module
                        // declare FLAVOR, the host's value is the one kept.
                        if (!values.containsKey(k)) {
                            values[k] = v
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            DebugLog.logException(e)
        }


        val zm = AppConfigIntf.getInterface()
        if (zm != null && zm.isApkGuard()) {
            try {
                // Read only in the guarded case, and before the settings module, so its values
                // outrank that module's.
                val buildConfig = Class.forName("com.ys.peaswalk.BuildConfig")
                run {
                    val fields = buildConfig.declaredFields
                    if (fields.isNullOrEmpty()) {
                    } else {
                        for (field in fields) {
                            field.isAccessible = true
                            val k = field.name
                            val v = try {
                                field.get(null)
                            } catch (e: Throwable) {
                                continue
                            }
                            if (!values.containsKey(k)) {
                                values[k] = v
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                DebugLog.logException(e)
            }
        }

        try {
            val buildConfig = Class.forName("com.zm.libSettings.BuildConfig")
            run {
                val fields = buildConfig.declaredFields
                if (fields.isNullOrEmpty()) {
                } else {
                    for (field in fields) {
                        field.isAccessible = true
                        val k = field.name
                        val v = try {
                            field.get(null)
                        } catch (e: Throwable) {
                            continue
                        }
                        if (!values.containsKey(k)) {
                            values[k] = v
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            DebugLog.logException(e)
        }
        DebugLog.logInfo("反射拿到的键值对：$values")
    }

    val appId: String
        get() = getConstant("APP_ID")

    /**
     * Returns the stored value as text. An absent key logs an error naming the key and gives "",
     * and a key stored with a null value also gives "".
     */
    fun getConstant(key: String): String {
        if (!values.containsKey(key)) {
            DebugLog.logError("找不到${key}常量的值，请检查BuildConfig的字段生成")
            return ""
        }
        return values[key]?.toString() ?: ""
    }

    /**
     * Reads DEBUG from whichever class supplied it first; the result is false when no class
     * declared it.
     */
    fun isDebug(): Boolean {
        if (values.containsKey("DEBUG")) {
            return values["DEBUG"] as Boolean
        }
        return false
    }

    /**
     * Matches "king" or "King" anywhere in FLAVOR, so "kingRelease" and "proKing" both give false.
     * An absent FLAVOR reads as "" and so gives true.
     */
    fun isNotKingFlavor(): Boolean {
      return  !getConstant("FLAVOR").contains("king") && !getConstant("FLAVOR").contains("King")
    }
}
