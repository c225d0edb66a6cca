/*
 * Classifies the device's active connection into numeric generation codes and labels, and reads
 * carrier and cell details from the telephony service. getNetworkType maps the connectivity
 * subtype onto the constants below, and getNetworkLabel turns that code into a short string.
 * getCarrierName and getCellId first check the detection config, and getCellId also checks the
 * location permission. On any missing service, permission or failure, these methods return an
 * empty string or a sentinel code. Two texts are built at object initialization by running decode,
 * a keyed stream cipher, over embedded byte arrays.
 */
package app.strings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation
import androidx.core.content.ContextCompat
import app.sensor.crypto.CryptoConfig
import com.geek.detection.DetectionEntry

object NetworkHelper {
    /**
     * The key is the ASCII bytes of the string "14", so decode runs its key schedule over a
     * repeating two-byte key.
     */
    @JvmField
    val primaryText: String = decode(
        byteArrayOf(85, 75, -99, 41, 107, -87, -111, 49, 51, 108, 105, 40, 15, -91),
        14.toString().toByteArray()
    )

    /**
     * This uses the same key as primaryText, so both texts get the same keystream. Their
     * ciphertexts differ only at indices 10 and 12, so the decoded texts differ only there too.
     */
    @JvmField
    val secondaryText: String = decode(
        byteArrayOf(85, 75, -99, 41, 107, -87, -111, 49, 51, 108, 113, 40, 14, -91),
        14.toString().toByteArray()
    )

    /**
     * These are the codes getNetworkType returns. typeNone (-1) means no usable network, and
     * typeUnknown (6) means connected but not classified.
     */
    @JvmField
    val wifiType = 1
    @JvmField
    val type5G = 5
    @JvmField
    val type4G = 4
    @JvmField
    val type3G = 3
    @JvmField
    val type2G = 2
    @JvmField
    val typeUnknown = 6
    @JvmField
    val typeNone = -1

    // Special subtypes
    @JvmField
    val subtype16 = 16
    @JvmField
    val subtype17 = 17
    @JvmField
    val subtype18 = 18

    /**
     * Holds exactly the codes for cellular generations, 2G through 5G, so a membership test
     * separates those from WIFI, unknown and none.
     */
    @JvmField
    val mobileOperatorCodes: HashSet<Int> = hashSetOf(2, 3, 4, 5)

    /**
     * Returns the current network type.
     */
    fun getNetworkType(): Int {
        // The safe cast leaves cm null when the service is missing, which then yields typeNone
        // below.
        val cm = DetectionEntry.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info: NetworkInfo? = cm?.activeNetworkInfo

        if (info == null || !info.isAvailable) return typeNone

        // Only WIFI and MOBILE are split out; any other transport, such as ethernet, falls to
        // typeUnknown.
        return when {
            info.type == ConnectivityManager.TYPE_WIFI -> wifiType
            info.type == ConnectivityManager.TYPE_MOBILE -> {
                // The subtype picks the generation; for example, HSPA gives type3G and LTE gives
                // type4G.
                when (info.subtype) {
                    subtype16,
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_IDEN -> type2G

                    subtype17,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_HSPAP -> type3G

                    subtype18, TelephonyManager.NETWORK_TYPE_LTE -> type4G

                    20 -> type5G  // 5G NR

                    else -> {
                        // Unlisted subtypes fall back to a case-insensitive name match, so "wcdma"
                        // gives type3G; a null or other name gives typeUnknown.
                        val subtypeName = info.subtypeName
                        if (subtypeName.equals("TD-SCDMA", ignoreCase = true) ||
                            subtypeName.equals("WCDMA", ignoreCase = true) ||
                            subtypeName.equals("CDMA2000", ignoreCase = true)
                        ) {
                            type3G
                        } else {
                            typeUnknown
                        }
                    }
                }
            }

            else -> typeUnknown
        }
    }

    /**
     * Returns the current carrier name.
     */
    fun getCarrierName(): String {
        // When phone info is disabled in the config, this returns before touching the telephony
        // service.
        if (!DetectionEntry.getConfig().isPhoneInfoEnabled()) return ""

        // A failed service lookup or cast is caught and turned into an empty result.
        val tm = try {
            DetectionEntry.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        } catch (e: Throwable) {
            null
        } ?: return ""

        // simOperator is the MCC+MNC string. Listed codes map to one of three fixed display names,
        // any other code such as "31026" is returned unchanged, and null gives "".
        return tm.simOperator?.let { operator ->
            when (operator) {
                "46000", "46002", "46007", "46020" -> "中国移动"
                "46001", "46006", "46009" -> "中国联通"
                "46003", "46005", "46011" -> "中国电信"
                else -> operator
            }
        } ?: ""
    }

    /**
     * Returns the location area code, or the network ID on CDMA phones.
     */
    fun getCellId(): String {
        if (!DetectionEntry.getConfig().isPhoneInfoEnabled()) return ""

        val context = DetectionEntry.getContext()
        // A result of 0 means granted, so any other result returns "" before cellLocation is read.
        if (ContextCompat.checkSelfPermission(
                context,
                "android.permission.ACCESS_FINE_LOCATION"
            ) != 0
        ) {
            return ""
        }

        // A SecurityException or a failed cast inside the block is caught and gives "".
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // On CDMA phones the network ID is returned; a null CDMA location falls through to the
            // GSM read.
            if (tm.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                val cdmaLocation = tm.cellLocation as CdmaCellLocation?
                if (cdmaLocation != null) return cdmaLocation.networkId.toString()
            }
            // The GSM location area code is returned as text, or "" when there is no location.
            val gsmLocation = tm.cellLocation as GsmCellLocation?
            gsmLocation?.lac?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns the current network type as a label.
     */
    fun getNetworkLabel(): String {
        // This maps the code from getNetworkType to a label; for example, an LTE connection gives
        // 4, which gives "4G".
        return when (getNetworkType()) {
            wifiType -> "WIFI"
            type5G -> "5G"
            type4G -> "4G"
            type3G -> "3G"
            type2G -> "2G"
            typeUnknown -> "UNKNOWN"
            typeNone -> "NONE"
            else -> "UNKNOWN"
        }
    }

    /**
     * Returns the phone type, or -1 without a telephony service.
     */
    fun getPhoneType(): Int {
        // The safe cast means a missing telephony service gives -1, not an exception.
        val tm = DetectionEntry.getContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return tm?.phoneType ?: -1
    }

    // RC4 decryption of the embedded strings; an empty key leaves no state and fails
    private fun decode(data: ByteArray, key: ByteArray): String {
        // The key schedule starts from the identity permutation 0..255 and, for each i, swaps
        // entry i with entry j, where j adds the next key byte (cycling) and table[i].
        val state: ByteArray? = if (key.isNotEmpty()) {
            val table = ByteArray(256) { it.toByte() }
            var j = 0
            var keyIndex = 0
            for (i in 0..255) {
                // Masking with 0xff turns signed bytes into 0..255, so the byte -99 counts as 157.
                j = ((key[keyIndex].toInt() and 0xff) + (table[i].toInt() and 0xff) + j) and 0xff
                val tmp = table[i]
                table[i] = table[j]
                table[j] = tmp
                keyIndex = (keyIndex + 1) % key.size
            }
            table
        } else {
            null
        }

        // The keystream phase advances i, updates j from the table, swaps, and XORs the entry at
        // (table[i] + table[j]) mod 256 with each input byte.
        val result = ByteArray(data.size)
        var i = 0
        var j = 0
        for (n in data.indices) {
            i = (i + 1) and 0xff
            // This is only evaluated inside the loop, so empty data returns an empty string even
            // without a state.
            val table = state!!
            j = ((table[i].toInt() and 0xff) + j) and 0xff
            val tmp = table[i]
            table[i] = table[j]
            table[j] = tmp
            val t = ((table[i].toInt() and 0xff) + (table[j].toInt() and 0xff)) and 0xff
            result[n] = (table[t].toInt() xor data[n].toInt()).toByte()
        }
        // The charset used to decode the result comes from CryptoConfig.
        return String(result, CryptoConfig.charset)
    }
}
