/*
 * Keeps one device UUID in step across shared preferences and two hidden files on external
 * storage, so that a value lost from one place can be restored from another. ensureUuid treats the
 * preference as the main copy and pushes it out to both files. When the preference is empty, it
 * checks the files in a fixed order and falls back to a new random UUID. The files are touched
 * only when the write-storage permission is granted. readFile turns any error into an empty
 * string, which ensureUuid handles the same way as a missing file.
 */
package app.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.zm.base.BaseApplication
import com.zm.base.Kue
import configs.getPreferences
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * UUID
 *
 * */

class DeviceUuid {
    companion object {

        /**
         * Preference key used for every read and write of the UUID in ensureUuid.
         */
        private const val UUID_KEY = "uuid"

        /**
         * 从文件读取
         */
        private fun readFile(filePath: String): String {
            var fis: FileInputStream? = null
            try {
                val file = File(filePath)
                // A missing file yields the empty string, which ensureUuid reads as "no stored
                // UUID".
                if (!file.exists()) {
                    return ""
                }
                fis = FileInputStream(file)
                // available() is taken as the file size, and a single read call is used to fill
                // the buffer; the bytes are decoded with the platform default charset.
                val length = fis.available()
                val buffer = ByteArray(length)
                fis.read(buffer)
                return String(buffer)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            } finally {
                if (fis != null) {
                    try {
                        fis.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * 写入文件
         */
        private fun writeFile(filePath: String, uuid: String) {
            var fos: FileOutputStream? = null
            try {
                val file = File(filePath)
                if (!file.exists()) {
                    file.createNewFile()
                }
                // FileOutputStream truncates any earlier content, so afterwards the file holds
                // only this UUID.
                fos = FileOutputStream(file)
                val bytes = uuid.toByteArray()
                fos.write(bytes)
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (fos != null) {
                    try {
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * 确认 uuid
         */
        fun ensureUuid() {
            try {
                val uuid = getPreferences(Kue.kue).getString(UUID_KEY, "")
                // The leading dot hides the file from default directory listings; the same name is
                // used in both directories.
                val STORE_FILE = "." + md5("ttbs")
                val filePath1 = Environment.getExternalStorageDirectory().absolutePath + File.separator + STORE_FILE
                val filePath2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + STORE_FILE
                // The flag checks the write permission, and this one flag gates both reading and
                // writing the files.
                val isAllowPosReadStorage = ContextCompat.checkSelfPermission(BaseApplication.app, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                // The preference already has a UUID, so it wins and overwrites both files,
                // replacing any different value stored there.
                if (uuid != null && !TextUtils.isEmpty(uuid)) {
                    if (isAllowPosReadStorage) {
                        writeFile(filePath1, uuid)
                        writeFile(filePath2, uuid)
                    }
                } else if (isAllowPosReadStorage) {
                    val path1Uuid = readFile(filePath1)
                    val path2Uuid = readFile(filePath2)
                    // The file in the storage root comes before the DCIM copy. The value found is
                    // copied to the other file and to preferences. For example, an empty root file
                    // and "abc" in DCIM put "abc" in the root file and in preferences.
                    if (!TextUtils.isEmpty(path1Uuid)) {
                        writeFile(filePath2, path1Uuid)
                        val uuidPreferenceEditor = getPreferences(Kue.kue).edit()
                        uuidPreferenceEditor.putString(UUID_KEY, path1Uuid)
                        uuidPreferenceEditor.apply()
                    } else if (!TextUtils.isEmpty(path2Uuid)) {

                        writeFile(filePath1, path2Uuid)
                        val uuidPreferenceEditor = getPreferences(Kue.kue).edit()
                        uuidPreferenceEditor.putString(UUID_KEY, path2Uuid)
                        uuidPreferenceEditor.apply()
                    } else {
                        // Neither file had a UUID, so a new one is saved to preferences first and
                        // then to both files.
                        val randomUuid = UUID.randomUUID().toString()
                        val uuidPreferenceEditor = getPreferences(Kue.kue).edit()
                        uuidPreferenceEditor.putString(UUID_KEY, randomUuid)
                        uuidPreferenceEditor.apply()
                        writeFile(filePath2, randomUuid)
                        writeFile(filePath1, randomUuid)
                    }
                } else {
                    // Without the permission a new UUID goes only to preferences, so it cannot be
                    // recovered from files if preferences are later cleared.
                    val randomUuid = UUID.randomUUID().toString()
                    val uuidPreferenceEditor = getPreferences(Kue.kue).edit()
                    uuidPreferenceEditor.putString(UUID_KEY, randomUuid)
                    uuidPreferenceEditor.apply()
                }
            } catch (e: Exception) {
                // Any failure is printed and ignored, leaving whatever state had been written
                // before it.
                e.printStackTrace()
            }
        }
    }
}
