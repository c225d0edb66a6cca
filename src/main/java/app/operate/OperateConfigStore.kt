/*
 * Keeps operate entries in shared preferences. saveOperateConfig writes a list as Gson JSON under
 * a key per uid, and getOperateConfig parses it back. A separate per-day flag records whether an
 * entry was shown: markOperateShowed sets it and isOperateShowed reads it, so both must build the
 * same key from the current user id, the day of year and the entry's start and end times.
 */
package app.operate

import androidx.core.content.edit

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zm.base.Kue
import com.zm.module.walk.data.OperateEntity

import app.util3.Logger

import configs.Constants
import configs.getPrefs

import java.util.Calendar

object OperateConfigStore {

    private val gson = Gson()

    fun getOperateConfig(uid: Int): List<OperateEntity?>? {
        val key = "operate_config_" + uid
        val prefs = Kue.kue.getPrefs()
        // With no saved string, json is null, and Gson returns null for a null input, so callers
        // get null rather than an empty list.
        val json = prefs.getString(key, null)
        return gson.fromJson(json, object : TypeToken<List<OperateEntity>>() {}.type)
    }


    fun isOperateShowed(operateEntity: OperateEntity): Boolean {
        val c = Calendar.getInstance()
        val day = c[Calendar.DAY_OF_YEAR]
        Logger.withTag("OperateDialog").info("isShowed= ${Kue.kue.getPrefs().getBoolean(
                ("operate_config_"
                        + Constants.currentUserId()
                        + "_"
                        + day
                        + "_" + operateEntity.start_time + "_" + operateEntity.end_time
                        + "_"
                        + "showed")
                , false)}")
        // For user 7 on day 45 with times 10 and 20, the key is operate_config_7_45_10_20_showed;
        // on another day the key differs, so the flag reads false again.
        return Kue.kue.getPrefs().getBoolean(
                ("operate_config_"
                        + Constants.currentUserId()
                        + "_"
                        + day
                        + "_" + operateEntity.start_time + "_" + operateEntity.end_time
                        + "_"
                        + "showed")
                , false)
    }

    fun markOperateShowed(operateEntity: OperateEntity) {
        val c = Calendar.getInstance()
        val day = c[Calendar.DAY_OF_YEAR]
        Kue.kue.getPrefs().edit {
            putBoolean(
                    ("operate_config_"
                            + Constants.currentUserId()
                            + "_"
                            + day
                            + "_" + operateEntity.start_time + "_" + operateEntity.end_time
                            + "_"
                            + "showed")
                    , true)
        }
    }

    fun saveOperateConfig(uid: Int, config: List<OperateEntity>): Boolean {
        Kue.kue.getPrefs().edit {
            putString("operate_config_" + uid, gson.toJson(config))
        }
        // Returns true in every case; the edit block applies the write asynchronously.
        return true
    }
}
