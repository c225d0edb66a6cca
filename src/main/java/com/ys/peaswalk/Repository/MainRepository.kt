/*
 * Loads app configuration from the server over POST requests and turns the responses into app
 * data: the navigation tab list, a token-refresh result, a decrypted key-value map, and an upload
 * of stored push client IDs. getNavTabs uses shared preferences as a fallback cache: it stores the
 * raw response when the response holds enough tabs, and otherwise falls back to the stored copy or
 * a built-in default. parseNavTabs parses all three sources. Calls marked synch use the returned
 * response directly, while the others report later through LiveData or logs from their callbacks.
 */
package com.ys.peaswalk.Repository

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.RC4Utils
import app.util.text.StringUtil
import app.util.toMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ys.peaswalk.entity.NavTabEntity
import com.zm.base.Kue
import configs.Constants
import configs.getResponseCode
import configs.getSharedPrefs
import configs.kueOkHttp
import configs.parseList
import org.json.JSONObject
import timber.log.Timber
import java.lang.reflect.Type

object MainRepository {

    /**
     * For example, if the server returns 2 tabs the cache is left untouched; a stored config with
     * 5 tabs is returned, and a stored config with 2 tabs gives way to the default.
     */
    fun getNavTabs(): List<NavTabEntity>? {
        val response = Kue.kue.kueOkHttp().post {
            url = "common/nav/getNewNav"
            synch = true
        }
        // 磁盘缓存
        var list: List<NavTabEntity>? = mutableListOf()
        if (response != null) {
            list = response.parseList(NavTabEntity::class.java)

        }
        // Three tabs is the minimum accepted, so a null, empty or short response counts as a
        // failure and never overwrites the cached config.
        if (response != null && list?.isNotEmpty() == true && (list?.size
                ?: 0) >= 3
        ) {
            val editor = Kue.kue.getSharedPrefs().edit()
            // The whole body is stored, not just the list, because parseNavTabs reads the "data"
            // field from it again.
            editor.putString("SP_NAV_CONFIG", response.data)
            editor.apply()
        } else {
            val data = Kue.kue.getSharedPrefs().getString("SP_NAV_CONFIG", "")
            list = if (StringUtil.isEmpty(data)) {
                parseNavTabs(Constants.defaultNavConfig)
            } else {
                val tempList = parseNavTabs(data!!)
                // A cached list that parses to null counts as size 0 and also falls back to the
                // default.
                if ((tempList?.size ?: 0) < 3) {
                    parseNavTabs(Constants.defaultNavConfig)
                } else {
                    tempList
                }
            }
        }

        return list;


    }

    /**
     * Returns at once with no value set; true is posted when the request responds and false when
     * it fails. postValue lets either callback run off the main thread.
     */
    fun getToken(): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        Kue.kue.kueOkHttp().post {
            url = "common/refresh"

            onResponse {
                data.postValue(true)
            }
            onError {
                data.postValue(false)

            }
        }
        return data
    }


    fun parseNavTabs(str: String): List<NavTabEntity>? {
        // The TypeToken keeps the generic element type that a plain Class object cannot carry. The
        // `as?` cast yields null if Gson returns no list.
        val type: Type = object : TypeToken<MutableList<NavTabEntity?>?>() {}.type
        // Throws when the text is not a JSON object or lacks "data"; nothing here catches it, so
        // getNavTabs passes it to its caller.
        val json = JSONObject(str)
        val data = json.get("data").toString()
        return Gson().fromJson<Any>(data, type) as? List<NavTabEntity>
    }


    /**
     * Returns a map only when the response code is 0 and "data" is non-blank. That value is
     * Base64-decoded, RC4-decrypted and parsed as a JSON object. Any other outcome returns null.
     */
    fun postCompetitor(): Map<String, Any>? {

        val response =
            Kue.kue.kueOkHttp().post {
                url = "common/jp"
                synch = true
                data = mapOf(
                    "ver" to  Constants.appVersion,
                    "qid" to  Constants.qid()
                )
            }
        var code = response?.getResponseCode()
        if (code != null) {
            if (code == 0) {
                try {
                    val it = JSONObject(response?.data)
                    val data = if (it.has("data")) it.getString("data") else ""
                    if (data.isNotBlank()) {
                        val rc4 = RC4Utils("RC4_KEY_PLACEHOLDER".toByteArray()).let {
                            it.decrypt(
                                Base64.decode(data.toByteArray(), Base64.NO_WRAP)
                            )
                        }
                        val string = String(rc4)
                        val json = JSONObject(string)
                        return toMap(json)
                    }
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }
        }
        return null
    }

    /**
     * "udi" is always sent. Each vendor ID is added only when its stored value is non-empty, under
     * a request key that can differ from its preference key, for example "XM_CID" becomes
     * "xm_cid".
     */
    fun uploadCID() {
        val map = mutableMapOf<String, String>()
        map["udi"] = Constants.getUdi()

        val getuiCID =
            Kue.kue.getSharedPrefs().getString("GETUI_CID", "")
        if (!getuiCID.isNullOrEmpty()) {
            map["getui_cid"] = getuiCID
            Timber.tag("uploadCID").d("getui_cid:$getuiCID")
        }
        val oppoCID =
            Kue.kue.getSharedPrefs().getString("OPPO_CID", "")
        if (!oppoCID.isNullOrEmpty()) {
            map["oppo_cid"] = oppoCID
            Timber.tag("uploadCID").d("oppo_cid:$oppoCID")
        }
        val vivoCID =
            Kue.kue.getSharedPrefs().getString("VIVO_CID", "")
        if (!vivoCID.isNullOrEmpty()) {
            map["vivo_cid"] = vivoCID
            Timber.tag("uploadCID").d("vivo_cid:$vivoCID")
        }
        val huaweiCID =
            Kue.kue.getSharedPrefs().getString("HUAWEI_CID", "")
        if (!huaweiCID.isNullOrEmpty()) {
            map["huawei_cid"] = huaweiCID
            Timber.tag("uploadCID").d("huawei_cid:$huaweiCID")
        }
        val xiaomiCID =
            Kue.kue.getSharedPrefs().getString("XM_CID", "")
        if (!xiaomiCID.isNullOrEmpty()) {
            map["xm_cid"] = xiaomiCID
            Timber.tag("uploadCID").d("xm_cid:$xiaomiCID")
        }
        // Sent asynchronously with no result returned; success or failure only shows in the log.
        Kue.kue.kueOkHttp().post {
            url = "common/push/cid_upload"
            data = map
            onResponse {
                Timber.tag("uploadCID").d("onReceiveClientId -> cid上报成功")
            }
            onError {
                Timber.tag("uploadCID").e("onReceiveClientId -> clientid = 为空")
            }
        }

    }
}
