/*
 * Detects whether the device runs MIUI by looking for any of three MIUI build properties. On API
 * levels above 25 it reads them through reflective SystemProperties lookups; on older levels it
 * parses build.prop under the system root directory. The answer, including a false from a failed
 * read, is computed on first access and kept in the object for later reads.
 */
package app.util

import android.os.Build
import android.os.Environment
import android.text.TextUtils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Properties

object MiuiUtils {
    private const val PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code"
    private const val PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name"
    private const val PROP_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage"
    /**
     * Null until isMiui first runs; afterwards holds its answer.
     */
    private var cachedMiui: Boolean? = null

    // Reads a system property through the hidden android.os.SystemProperties class.
    private fun getSystemProperty(key: String, defaultValue: String): String {
        try {
            val clz = Class.forName("android.os.SystemProperties")
            val getMethod = clz.getMethod(
                "get", String::class.java,
                String::class.java
            )
            // get is static, so the receiver passed to invoke is not used.
            return getMethod.invoke(clz, key, defaultValue) as String
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
        // Any reflection failure lands here, so callers get back their own default, which isMiui
        // always passes as an empty string.
        return defaultValue
    }

    val isMiui: Boolean
        get() {
            cachedMiui?.let { return it }
            var isMiui = false
            // API 26 and later go through system properties; a property counts only if its value
            // is non-empty.
            if (Build.VERSION.SDK_INT > 25) {
                try {
                    if (!TextUtils.isEmpty(getSystemProperty(PROP_MIUI_VERSION_CODE, ""))
                            || !TextUtils.isEmpty(getSystemProperty(PROP_MIUI_VERSION_NAME, ""))
                            || !TextUtils.isEmpty(
                                    getSystemProperty(
                                            PROP_MIUI_INTERNAL_STORAGE,
                                            ""
                                    )
                            )
                    ) {
                        isMiui = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    isMiui = false
                }

            } else {
                // Older versions load the properties file directly; here a key only needs to
                // exist, even with an empty value.
                val buildProperties = Properties()
                var fis: FileInputStream? = null
                try {
                    fis = FileInputStream(
                            File(
                                    Environment.getRootDirectory(),
                                    "build.prop"
                            )
                    )
                    buildProperties.load(fis)
                    if (buildProperties.getProperty(PROP_MIUI_VERSION_CODE, null) != null
                            || buildProperties.getProperty(PROP_MIUI_VERSION_NAME, null) != null
                            || buildProperties.getProperty(
                                    PROP_MIUI_INTERNAL_STORAGE,
                                    null
                            ) != null
                    ) {
                        isMiui = true
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    isMiui = false
                } finally {
                    // The stream is closed whether or not loading succeeded; a close failure is
                    // only logged.
                    try {
                        fis?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            cachedMiui = isMiui
            return isMiui
        }
}
