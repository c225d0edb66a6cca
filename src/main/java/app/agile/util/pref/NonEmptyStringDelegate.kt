/*
 * Backs a delegated String property that starts empty and rejects empty assignments.
 */
package app.agile.util.pref

import app.agile.util.TagLogger
import kotlin.reflect.KProperty

/**
 * @desc 空串无法写入改delegate
 */
class NonEmptyStringDelegate {
    private val tag = NonEmptyStringDelegate::class.java.simpleName

    private var storedValue: String = ""

    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): String {
        return storedValue
    }

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>, value: String
    ) {
        // An empty value is logged with the property and owner and then dropped, so reads keep
        // returning the last non-empty value.
        if (value.isEmpty()) {
            TagLogger.error(tag, "${property.name} is empty in $thisRef")
        } else {
            storedValue = value
        }
    }

}
