/*
 * Reads and writes values in one private SharedPreferences file named by PREFS_NAME. The typed
 * getter or setter is chosen from the runtime type of the default or the value. Every write
 * creates an editor and hands it to EditorApplier, which calls apply through reflection when that
 * method was found and falls back to commit otherwise.
 */
package app.agile.util

import android.content.Context
import android.content.SharedPreferences
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * SharedPreferences 操作工具类
 */
object SpUtils {

    /**
     * 保存在手机里面的文件名
     */
    const val PREFS_NAME = "agile_frame_data"

    /**
     * 获取保存的数据
     *
     */
    fun get(context: Context, key: String, defaultObject: Any?): Any? {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The type of the default picks the getter. A null default or an unsupported type such as
        // Double skips the read and returns null.
        return defaultObject.let {
            when (it) {
                is String -> {
                    sp.getString(key, it)
                }
                is Int -> {
                    sp.getInt(key, it)
                }
                is Boolean -> {
                    sp.getBoolean(key, it)
                }
                is Float -> {
                    sp.getFloat(key, it)
                }
                is Long -> {
                    sp.getLong(key, it)
                }
                else -> null
            }
        }
    }

    /**
     * 保存数据的方法，拿到数据保存数据的基本类型，然后根据类型调用不同的保存方法
     *
     */
    fun put(context: Context, key: String, value: Any) {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()

        when (value) {
            is String -> {
                editor.putString(key, value)
            }
            is Int -> {
                editor.putInt(key, value)
            }
            is Boolean -> {
                editor.putBoolean(key, value)
            }
            is Float -> {
                editor.putFloat(key, value)
            }
            is Long -> {
                editor.putLong(key, value)
            }
            else -> {
                // Types other than the five handled above are stored as their toString() text, so
                // reading them back needs a String default.
                editor.putString(key, value.toString())
            }
        }
        // Without this call the editor's changes are never persisted.
        EditorApplier.apply(editor)
    }

    /**
     * 移除某个key值已经对应的值
     */
    fun remove(context: Context, key: String) {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.remove(key)
        EditorApplier.apply(editor)
    }


    /**
     * 清除所有数据
     */
    fun clear(context: Context) {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.clear()
        EditorApplier.apply(editor)
    }


    /**
     * 查询某个key是否存在
     */
    fun contains(context: Context, key: String): Boolean {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sp.contains(key)
    }


    /**
     * 返回所有的键值对
     */
    fun getAll(context: Context): MutableMap<String, *> {
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sp.all
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    object EditorApplier {
        /**
         * Looked up once, when EditorApplier is first initialized, and reused for every write. It
         * stays null if the lookup fails.
         */
        private val applyMethod: Method?

        init {
            applyMethod = findApplyMethod()
        }

        private fun findApplyMethod(): Method? {
            // A NoSuchMethodException leaves applyMethod null, so every later write goes through
            // commit.
            try {
                val cls = SharedPreferences.Editor::class.java
                return cls.getMethod("apply")
            } catch (unused: NoSuchMethodException) {
            }
            return null
        }

        fun apply(editor: SharedPreferences.Editor) {
            try {
                if (applyMethod != null) {
                    // apply updates the in-memory values at once and writes to disk
                    // asynchronously, then returns here so commit does not also run.
                    applyMethod.invoke(editor, *arrayOfNulls<Any>(0))
                    return
                }
            } catch (ignored: IllegalArgumentException) {
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: InvocationTargetException) {
            }

            // Reached when applyMethod is null or when invoke throws one of the three caught
            // exceptions. commit writes synchronously on the calling thread.
            editor.commit()
        }
    }
}
