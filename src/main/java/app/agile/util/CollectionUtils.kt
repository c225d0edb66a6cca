/*
 * Null-tolerant helpers for collections, maps and primitive arrays. The isEmpty* functions treat
 * null as empty, and the sizeOf* functions treat null as size zero, so callers can skip their own
 * null checks. The forEach* functions walk a map's entries or a set's elements and stop early when
 * the callback returns true. The factory functions pick ArrayMap or ArraySet from API 23 on, and
 * HashMap or HashSet before that. The comparison helpers get their lengths from sizeOfCollect.
 */
package app.agile.util

import android.os.Build
import android.util.ArrayMap
import android.util.ArraySet

/**
 * 集合工具类 , 统一收口集合的判空 , size 问题
 */
object CollectionUtils {

    /**
     * A null collection counts as empty, the same as one with no elements.
     */
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    fun isEmptyMap(map: Map<*, *>?): Boolean = map == null || map.isEmpty()

    fun isEmptyByte(array: ByteArray?): Boolean = array == null || array.isEmpty()

    fun isEmptyChar(array: CharArray?): Boolean = array == null || array.isEmpty()

    fun isEmptyDouble(array: DoubleArray?): Boolean = array == null || array.isEmpty()

    fun isEmptyFloat(array: FloatArray?): Boolean = array == null || array.isEmpty()

    fun isEmptyInt(array: IntArray?): Boolean = array == null || array.isEmpty()

    fun isEmptyLong(array: LongArray?): Boolean = array == null || array.isEmpty()

    fun isEmptyObject(array: Array<*>?): Boolean = array == null || array.isEmpty()

    fun isEmptyShort(array: ShortArray?): Boolean = array == null || array.isEmpty()

    fun isEmptyBoolean(array: BooleanArray?): Boolean = array == null || array.isEmpty()


    /**
     * Null gives 0 rather than throwing. For example, sizeOfCollect(null) is 0 and a three-item
     * list gives 3.
     */
    fun sizeOfCollect(collection: Collection<*>?): Int = collection?.size ?: 0

    fun sizeOfMap(map: Map<*, *>?): Int = map?.size ?: 0

    fun sizeOfByte(array: ByteArray?): Int = array?.size ?: 0

    fun sizeOfChar(array: CharArray?): Int = array?.size ?: 0

    fun sizeOfDouble(array: DoubleArray?): Int = array?.size ?: 0

    fun sizeOfFloat(array: FloatArray?): Int = array?.size ?: 0

    fun sizeOfInt(array: IntArray?): Int = array?.size ?: 0

    fun sizeOfLong(array: LongArray?): Int = array?.size ?: 0

    fun sizeOfObject(array: Array<*>?): Int = array?.size ?: 0

    fun sizeOfShort(array: ShortArray?): Int = array?.size ?: 0

    fun sizeOfBoolean(array: BooleanArray?): Int = array?.size ?: 0


    interface EntryCallback<K, V> {
        /**
         * 参数透传回调 , 表示这些key/value被用
         * @param key 键
         * @param value 值
         * @return 如果为true , 那么立即结束循环 , 如果为false , 那么继续循环
         */
        fun accept(key: K, value: V): Boolean
    }


    /**
     * Same contract as EntryCallback, but for forEachElement: returning true ends the loop and
     * returning false continues it.
     */
    interface ElementCallback<V> {
        fun accept(value: V): Boolean
    }

    /**
     * For a null or empty map, it returns without ever calling the callback. Otherwise it visits
     * entries in the map's own iteration order.
     */
    fun <K, V> forEachEntry(map: Map<K, V>?, callBack: EntryCallback<K, V>) {
        if (map == null || map.isEmpty()) return
        for (entry in map.entries) {
            // The first true from accept breaks the loop, so later entries are never passed to the
            // callback.
            if (callBack.accept(entry.key, entry.value)) break
        }
    }

    /**
     * Mirrors forEachEntry for sets: null or empty returns at once, and a true from accept stops
     * iteration.
     */
    fun <V> forEachElement(set: Set<V>?, callBack: ElementCallback<V>) {
        if (set == null || set.isEmpty()) return
        for (v in set) {
            if (callBack.accept(v)) break
        }
    }


    //<editor-fold desc="Map 容器创建">
    @JvmOverloads
    fun <K, V> newMap(capacity: Int = 0): MutableMap<K, V>? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ArrayMap(capacity) else HashMap(capacity)
    //</editor-fold>

    //<editor-fold desc="Set 容器创建">
    @JvmOverloads
    fun <T> newSet(capacity: Int = 0): MutableSet<T>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ArraySet(capacity) else HashSet(capacity)
    //</editor-fold>

    fun containsSameElements(c1: Collection<Any?>, c2: Collection<Any?>): Boolean {
        // The same instance is treated as equal without scanning.
        if (c1 === c2) return true
        val r = sizeOfCollect(c1)
        // Collections of different sizes can never match, and two empty collections always match.
        if (r != sizeOfCollect(c2)) return false
        if (r == 0) return true
        // This only checks that every element of c1 is found by c2.contains; occurrence counts are
        // not compared. For example, [a, a, b] against [a, b, b] has equal sizes of 3 and passes.
        for (o1 in c1) if (!c2.contains(o1)) return false
        return true
    }

    fun indexOfReference(l: List<Any?>, o: Any): Int {
        val r = sizeOfCollect(l)
        for (i in 0 until r)
            // It compares by identity (===), not equals, so an equal but distinct object is not
            // found. It returns the first matching index, or -1 after the full scan.
            if (l[i] === o) return i
        return -1
    }
}
