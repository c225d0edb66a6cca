/*
 * Holds string constants used as keys for locally saved settings, counters, timestamps and APK
 * attribution parameters.
 */
package app.auth

object PrefKeys {
    const val SKIP_BEGIN_OPEN = "skipbegin_open"

    const val IS_INFO_COLLECT_SHOWED = "is_infocollect_showed"

    const val BOLL_TIME = "boll_time"

    const val AD_SHOW_COUNT = "ad_show_count"

    const val BOLL_COUNT = "boll_count"

    const val XMLY_UPLOAD_COUNT = "xmly_upload_count"

    const val REPORT_NEW_BLACKLIST_TIME = "report_newblacklist_time"

    const val REPORT_NEW_BLACKLIST = "report_newblacklist"
    //APK前置参数键名
    const val STAY_APP = "stay_app"

    /**
     * These ACTIVITY_APK_ keys use upper-case values equal to their names, unlike the lower-case
     * keys above.
     */
    const val ACTIVITY_APK_FROM = "ACTIVITY_APK_FROM"

    const val ACTIVITY_APK_PACKAGE = "ACTIVITY_APK_PACKAGE"

    const val ACTIVITY_APK_WAKE = "ACTIVITY_APK_WAKE"

    const val ACTIVITY_APK_CAMPAIGN_ID = "ACTIVITY_APK_CAMPAIGN_ID"

    const val ACTIVITY_APK_FROM_SSPNAME = "ACTIVITY_APK_FROM_SSPNAME"

    const val ACTIVITY_APK_FROM_STRATEGYID = "ACTIVITY_APK_FROM_STRATEGYID"

    const val PUSH_OPEN = "push_open"

    const val VIBRATE_OPEN = "vibrate_open"

    const val RING_OPEN = "ring_open"

    /**
     * Unlike the other keys, this value is shaped like a path.
     */
    const val SYS_NOTIFY_ADD_COIN = "/sys_notify/add_coin"

    const val GETUI_CID = "GETUI_CID"

    const val EMPTY_KEY_FIRST = ""

    const val EMPTY_KEY_SECOND = ""

    const val EMPTY_KEY_THIRD = ""

    const val EMPTY_KEY_FOURTH = ""
    //本地保存或统计用的APK后置参数键名
    const val NEWCOMER = "NEWCOMER"

    /**
     * The stored string is ONCEADAY, without the underscore the constant name has.
     */
    const val ONCE_A_DAY = "ONCEADAY"

    const val PUSH_GO = "PUSHGO"

    /**
     * The DOWNLOAD_APK_ keys cover the same six fields as the ACTIVITY_APK_ keys under separate
     * names, so both sets can be stored together; note SSPNAME and STRATEGYID here lack the FROM_
     * part.
     */
    const val DOWNLOAD_APK_FROM = "DOWNLOAD_APK_FROM"

    const val DOWNLOAD_APK_PACKAGE = "DOWNLOAD_APK_PACKAGE"

    const val DOWNLOAD_APK_WAKE = "DOWNLOAD_APK_WAKE"

    const val DOWNLOAD_APK_CAMPAIGN_ID = "DOWNLOAD_APK_CAMPAIGN_ID"

    const val DOWNLOAD_APK_SSPNAME = "DOWNLOAD_APK_SSPNAME"

    const val DOWNLOAD_APK_STRATEGYID = "DOWNLOAD_APK_STRATEGYID"

    //盒子对应的在线H5参数键名
    const val OPERATE_CONFIG = "operate_config"
}
