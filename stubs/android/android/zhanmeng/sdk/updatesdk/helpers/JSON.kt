/*
 * Stand-in for the maker's update SDK (android.zhanmeng.sdk.updatesdk, not part of this project's sources): its JSON value (a parsed org.json value, read as the type asked for, or null
 * when it is not of that type), and whether the app is a debug build.
 */
package android.zhanmeng.sdk.updatesdk.helpers

import android.content.pm.ApplicationInfo
import android.zhanmeng.sdk.updatesdk.UpdateUtils
import org.json.JSONArray
import org.json.JSONObject

class JSON(private val value: Any?) {
    fun booleanOrNull(): Boolean? = value as? Boolean
    fun intOrNull(): Int? = (value as? Number)?.toInt()
    fun longOrNull(): Long? = (value as? Number)?.toLong()
    fun doubleOrNull(): Double? = (value as? Number)?.toDouble()
    fun stringOrNull(): String? = value as? String
    fun listOrNull(): List<JSON>? = (value as? JSONArray)?.let { a -> List(a.length()) { JSON(a.opt(it)) } }
    fun mapOrNull(): Map<String, JSON>? =
        (value as? JSONObject)?.let { o -> o.keys().asSequence().associateWith { JSON(o.opt(it)) } }
}

object APKHelper {
    fun isDebug(): Boolean = UpdateUtils.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
