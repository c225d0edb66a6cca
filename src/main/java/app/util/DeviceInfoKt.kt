/*
 * Top-level helpers that read device, network, SIM, storage and notification state, mostly through
 * system services taken from MyApplication.instance, so that instance must be set before those
 * calls run. The functions share no state and can be called in any order; each returns a string,
 * flag or number for the caller to report or branch on. Failures are handled case by case: some
 * functions catch exceptions and return an empty string, null or a fixed default, while others let
 * the exception propagate to the caller.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.app.NotificationManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager

import app.MyApplication

import com.zm.base.BaseActivity

import app.util3.Logger

import java.io.File
import java.util.Locale
import java.util.UUID

@SuppressLint("WifiManagerLeak")
fun getSsid(): String {
    // Reports the SSID only once the supplicant state is COMPLETED; any other state yields an
    // empty string.
    return (MyApplication.instance?.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        .let { wifiManager ->
            var ssid = ""
            val info = wifiManager.connectionInfo
            if (info.supplicantState == SupplicantState.COMPLETED) {
                ssid = info.ssid
            }
            ssid
        }
}

/**
 * True only when there is an active network that reports itself available; a null active network
 * or an unavailable one falls through to false.
 */
fun isNetworkAvailable(): Boolean {
    return (MyApplication.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .activeNetworkInfo?.takeIf {
            it.isAvailable
        }?.let {
            // This return leaves the whole function, not just the lambda.
            return true
        } ?: false
}

fun isSimReady(): Boolean {
    return (MyApplication.instance?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        .let { tm ->
            tm.simState == TelephonyManager.SIM_STATE_READY
        }
}

fun getBrand(): String = Build.BRAND

fun getDisplay(): String = Build.DISPLAY

fun getHardware(): String = Build.HARDWARE

fun getProduct(): String = Build.PRODUCT

/**
 * 注意:android5.1:{OsVersion:"5.1";SdkVersion:22}
 */
fun getOsVersion(): String = Build.VERSION.RELEASE

fun getSdkVersion(): Int = Build.VERSION.SDK_INT

/**
 * 获取CPU ABI（支持的CPU指令集），以逗号分隔
 */
fun getSupportedAbis(): String = Build.SUPPORTED_ABIS.joinToString(",")

fun getLanguage(): String = Locale.getDefault().language

fun getDevice(): String = Build.DEVICE

/**
 * Trims space and control characters at both ends, then strips any remaining whitespace, so " SM
 * G991B " becomes "SMG991B"; a null MODEL gives "".
 */
fun getModelName(): String = Build.MODEL
    ?.dropWhile { it <= ' ' }
    ?.dropLastWhile { it <= ' ' }
    ?.replace("\\s*".toRegex(), "")
    ?: ""

@SuppressLint("WifiManagerLeak")
fun getMacAddress(): String {
    // Any exception, including a failed cast when the application instance is null, is logged and
    // turned into an empty string.
    return try {
        (MyApplication.instance?.getSystemService(Context.WIFI_SERVICE)
                as WifiManager).connectionInfo!!.macAddress
    } catch (tx: Exception) {
        Logger.error(tx)
        ""
    }
}

fun intToIp(paramInt: Int): String {
    return (paramInt and 0xFF).toString() + "."
        .plus(paramInt shr 8 and 0xFF).toString() + "."
        .plus(paramInt shr 16 and 0xFF).toString() + "."
        .plus(paramInt shr 24 and 0xFF).toString()
}

@SuppressLint("WifiManagerLeak")
fun getIpAddress(): String? {
    var ipaddress: String? = ""
    try {
        val wifiManager = MyApplication.instance?.getSystemService(Context.WIFI_SERVICE)
                as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        ipaddress = intToIp(wifiInfo.ipAddress)
    } catch (e: Exception) {
        Logger.tag("IP Address").e(e)
        // On failure the caller gets null rather than an address string.
        return null
    }
    return ipaddress
}

/**
 * Builds a digit string from build-field lengths modulo 10, then puts its hash in the UUID's high
 * 64 bits and the serial's hash in the low bits; for example, BOARD "msm8998" (7 chars) appends
 * "7".
 */
fun getDeviceUuid(): String {
    var ids = "35"
    ids = ids.plus("${Build.BOARD.length % 10}")
        .plus("${Build.BRAND.length % 10}")
    // API 21+ uses the first supported ABI and older releases use CPU_ABI; the sum appended next
    // adds four single digits (0 to 36), so it can add two characters.
    ids = if (Build.VERSION.SDK_INT >= 21) {
        ids.plus("${Build.SUPPORTED_ABIS[0].length % 10}")
    } else {
        ids.plus("${Build.CPU_ABI.length % 10}")
    }
    // 这四项长度取模后相加，作为一个数字追加
    ids = ids.plus("${Build.DEVICE.length % 10 + Build.MANUFACTURER.length % 10 +
            Build.MODEL.length % 10 + Build.PRODUCT.length % 10}")

    // The serial is read by reflection; if that throws, a fixed low half is used, so the result
    // then depends on the build fields alone.
    try {
        val serial = Build::class.java.getField("SERIAL")[null].toString()
        return UUID(ids.hashCode().toLong(), serial.hashCode().toLong()).toString()
    } catch (e: Exception) {
        return UUID(ids.hashCode().toLong(), -1038373421L).toString()
    }
}

/**
 * android_id
 */
fun getAndroidId(): String? {
    return Settings.Secure.getString(BaseActivity.activity.applicationContext.contentResolver,
        Settings.Secure.ANDROID_ID)
}

/**
 * 设备序列号
 */
@SuppressLint("HardwareIds", "MissingPermission")
fun getSerialNumber(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // On API 26+ getSerial throws SecurityException without the needed permission, which is
        // mapped to Build.UNKNOWN.
        try {
            Build.getSerial()
        } catch (e: SecurityException) {
            Build.UNKNOWN
        }
    } else {
        Build.SERIAL
    }

/**
 * SIM卡id
 */
@SuppressLint("MissingPermission")
fun getSimSerialNumber2(ctx: Context): String {
    val telephonyManager = ctx.getSystemService(
        Context.TELEPHONY_SERVICE) as TelephonyManager
    return telephonyManager.simSerialNumber
}

fun getNetworkOperatorName2(ctx: Context): String {
    val telephonyManager = ctx.getSystemService(
        Context.TELEPHONY_SERVICE) as TelephonyManager
    return telephonyManager.networkOperatorName.lowercase(
        Locale.getDefault())
}

/**
 * Sim卡Opertaor
 */
fun getSimOperator2(ctx: Context): String {
    val telephonyManager = ctx.getSystemService(
        Context.TELEPHONY_SERVICE) as TelephonyManager
    // The operator code is returned only when the SIM is ready; otherwise the result is "".
    return if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
        telephonyManager.simOperator
    } else {
        ""
    }
}

/**
 * Sim卡Name
 */
fun getSimOperatorName2(): String {

    return (MyApplication.instance
        ?.getSystemService(
            Context.TELEPHONY_SERVICE) as TelephonyManager)
        .simOperatorName
}

/**
 * 获取手机类型
 */
fun getPhoneType2(): Int = (MyApplication.instance
    ?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
    .phoneType

/**
 * @return 是否为手机设备
 */
fun isPhoneDevice(): Boolean {
    // An exception or a null manager counts as PHONE_TYPE_NONE, so the result is true only for a
    // real phone type.
    return kotlin.runCatching {
        (MyApplication.instance?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
            ?.phoneType ?: TelephonyManager.PHONE_TYPE_NONE
    }.getOrDefault(TelephonyManager.PHONE_TYPE_NONE) != TelephonyManager.PHONE_TYPE_NONE
}

/**
 * @return 屏幕宽
 */
fun getScreenWidth(): Int? = MyApplication.instance?.resources?.displayMetrics?.widthPixels

/**
 * @return 屏幕高
 */
fun getScreenHeight(): Int? = MyApplication.instance?.resources?.displayMetrics?.heightPixels

/**
 * SDCard的可用空间大小
 */
fun getSdcardAvailableMb(): Long {
    val sd = Environment.getExternalStorageDirectory()
    val sf = StatFs(sd!!.path)
    val blockSize = sf.blockSize.toLong()
    val availCount = sf.availableBlocks.toLong()
    // Available blocks times block size gives bytes, divided down to whole MB; 262144 blocks of
    // 4096 bytes give 1024.
    return availCount * blockSize / 1024 / 1024
}

/**
 * SDCard总空间的大小
 */
fun getSdcardTotalMb(): Long {
    val sd = Environment.getExternalStorageDirectory()
    val sf = StatFs(sd!!.path)
    val blockSize = sf.blockSize.toLong()
    val blockCount = sf.blockCount.toLong()
    return blockSize * blockCount / 1024 / 1024
}

/**
 * 是否越狱
 */
fun isRooted(): Boolean {
    val paths = arrayOf("/system/bin/",
        "/system/xbin/",
        "/sbin/",
        "/system/sd/xbin/",
        "/system/bin/failsafe/",
        "/entity/local/xbin/",
        "/entity/local/bin/",
        "/entity/local/")
    // Looks for a file named su in each listed directory and returns true on the first one found.
    for (path in paths) {
        val file = File(path + "su")
        if (file.exists()) {
            return true
        }
    }
    return false
}

/**
 * 通知是否开启
 */
fun isNotificationEnabled(): Boolean {

    // Without an application instance the answer is false.
    val context = MyApplication.instance ?: return false

    val notificationChecker = NotificationChecker
    // NotificationChecker is consulted first, and a false answer ends the check.
    val enabled = notificationChecker.isEnabled(context)
    if (!enabled) {
        return false
    }

    //android 7.0获取通知是否开启
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!manager.areNotificationsEnabled()) {
            return false
        }
        //8.0及以上判断计步通知渠道是否开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A missing channel does not count as disabled; only an existing channel set to
            // IMPORTANCE_NONE does.
            if (manager.getNotificationChannel("stepChannelId") != null) {
                val channel = manager.getNotificationChannel("stepChannelId")
                if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                    return false
                }
            }
        }
    }
    // Every false case has already returned, so enabled is true here.
    return enabled
}

fun getCpuAbis(): Array<String> =
    if (Build.VERSION.SDK_INT >= 21) {
        Build.SUPPORTED_ABIS
    } else {
        // Before API 21 the second ABI is added only when it is non-empty.
        if (Build.CPU_ABI2.isNotEmpty()) {
            arrayOf(Build.CPU_ABI,
                Build.CPU_ABI2)
        } else {
            arrayOf(Build.CPU_ABI)
        }
    }


fun getOperatorName(): String {
    return (MyApplication.instance?.getSystemService(
        Context.TELEPHONY_SERVICE) as TelephonyManager)
        .simOperator?.let {
            // The listed codes are mapped to display names, any other code is returned unchanged,
            // and a null SIM operator gives "".
            when (it) {
                "46000", "46002", "46007", "46020" -> "中国移动"
                "46001", "46006", "46009" -> "中国联通"
                "46003", "46005", "46011" -> "中国电信"
                else -> it
            }
        } ?: ""

}
