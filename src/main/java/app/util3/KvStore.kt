package app.util3

import android.content.Context

import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKV.defaultMMKV

/**
 * MMKV 工具類
 * 1. 初始化：在app中呼叫初始化，傳入Context 物件 KvStore.initialize(Context)
 * 2. get方法：KvStore.getString(), KvStore.getInt() 等
 * 3. put方法：KvStore.put(K,V) 儲存資料，引數為鍵值對
 * 4. remove方法：KvStore.remove() 刪除指定的鍵值對，KvStore.removeAll() 刪除指定的多個鍵
 * 5. clear方法：KvStore.clearAll() 清空儲存
 */
object KvStore {
  
  /**
   * Call once before any other member. Every accessor goes through defaultMMKV(), and each
   * null-safe call yields null when that is null.
   */
  fun initialize(context:Context) = MMKV.initialize(context)
  
  
  /**
   * 取得字串型別資料
   * @param key Key
   * @param defValue 預設的值
   */
  fun getString(key: String, defValue: String) = defaultMMKV()?.decodeString(key, defValue)
  
  /**
   * 取得整形資料
   * @param key Key
   * @param defValue 預設的值
   */
  fun getInt(key: String, defValue: Int) = defaultMMKV()?.decodeInt(key, defValue)
  
  /**
   * 取得長整型資料
   * @param key Key
   * @param defValue 預設的值
   */
  fun getLong(key: String, defValue: Long) = defaultMMKV()?.decodeLong(key, defValue)
  
  /**
   * 取得浮點型資料
   * @param key Key
   * @param defValue 預設的值
   */
  fun getFloat(key: String, defValue: Float) = defaultMMKV()?.decodeFloat(key, defValue)
  
  /**
   * 取得雙精度浮點型資料
   * @param key Key
   * @param defValue 預設的值
   */
  fun getDouble(key: String, defValue: Double) =
    defaultMMKV()?.decodeDouble(key, defValue)
  
  /**
   * 取得布林型別資料，MMKV 不可用時傳回 false
   * @param key Key
   * @param defValue 預設的值
   */
  fun getBool(key: String, defValue: Boolean) = defaultMMKV()?.decodeBool(key, defValue) ?: false
  
  /**
   * 根據給定的key 判斷資料是否存在
   */
  fun containsKey(key: String): Boolean? {
    // Returns null, not false, when defaultMMKV() is null. getBool falls back to false in the same
    // case.
    return defaultMMKV()?.contains(key)
  }
  
  /**
   * 往MMKV中儲存資料
   */
  fun put(key: String, value: Any) = when (value) {
    is String -> defaultMMKV()?.encode(key, value)
    is Int -> defaultMMKV()?.encode(key, value)
    is Float -> defaultMMKV()?.encode(key, value)
    is Double -> defaultMMKV()?.encode(key, value)
    is Long -> defaultMMKV()?.encode(key, value)
    is Boolean -> defaultMMKV()?.encode(key, value)
    else -> false
  }
  
  /**
   * 清除儲存資料
   */
  fun remove(key: String) = defaultMMKV()?.removeValueForKey(key)
  
  /**
   * 刪除指定的多個key
   */
  fun removeAll(vararg key: String) = defaultMMKV()?.removeValuesForKeys(key)
  
  /**
   * 清空儲存的資料
   */
  fun clearAll() = defaultMMKV()?.clearAll()
  
}
