/*
 * Holds server base addresses as plain vals and endpoint paths as compile-time constants, grouped
 * by feature. The features are login and account binding, user info and feedback, system notices,
 * tasks and rewards, pop-up and skin configuration, and push registration. Paths carry no host, so
 * each must be joined to one of the bases before use.
 */
package app.auth

/**
 * API 基础地址与路径常量
 */
object ApiConfig {

    /**
     * Ends with a slash, so a path with no leading slash, such as JP_PATH, joins with exactly one
     * separator between host and path.
     */
    val primaryBaseUrl: String =
        "https://gateway.host-a.example/"

    val secondaryBaseUrl: String =
        "https://gateway.host-a.example/"

    /** 回流相关接口地址 */
    val backhaulBaseUrl: String = "https://service.host-b.example"

    /**
     * Like backhaulBaseUrl and unlike the gateway bases, this has no trailing slash. Plain
     * concatenation therefore only forms a valid path with constants that start with a slash, such
     * as UPLOAD_PATH.
     */
    val bkBaseUrl: String = "https://portal.host-c.example"

    const val JP_PATH = "common/jp"
    const val CID_UPLOAD_PATH = "common/push/cid_upload"

    const val CONTACT_QQ_PATH = "common/getContactQQ"

    /**
     * TokenInterceptor recognises a refresh by the text "apicommon/refresh" in the encoded path
     * rather than by comparing against this constant.
     */
    const val REFRESH_PATH = "common/refresh"

    /**
     * TokenInterceptor looks for this same text and skips buffering the response body of any
     * request whose path contains it.
     */
    const val APP_LIST_PATH = "/app/list"

    const val IS_DISPLAY_PATH = "common/is_display/is_display"

    const val HUAWEI_SWITCH_STATUS_PATH = "common/huawei/switchStatus"

    const val AURORA_STATE_PATH = "common/push/aurora_state"

    const val SHARE_QRCODE_DATA_PATH = "/shareQrcode/getData"

    const val STRATEGY_DIALOG_LIST_PATH = "walk/strategy_dialog/get_list"
    const val STRATEGY_DIALOG_SEND_CI_PATH = "walk/strategy_dialog/send_ci"

    const val APP_SKIN_PATH = "common/homePage/getAppSkin"

    /** 系统消息列表 */
    const val SYS_NOTIFY_LIST_PATH = "common/sys_notify/get_list"

    const val FANKUAI_WIN_PATH = "ciCommon/fankuai/win"
    const val FANKUAI_DETAIL_PATH = "ciCommon/fankuai/d_view"

    /** 已读消息接口 */
    const val READ_NOTIFY_PATH = "common/sys_notify/read_notify"

    const val FINISH_TASK_PATH = "ciCommon/task/bddTask/finishTask"

    const val ASYNC_TIME_PATH = "common/getAsyncTime"

    const val PLANE_WIN_PATH = "ciCommon/plane/win"
    const val PLANE_DETAIL_PATH = "ciCommon/plane/d_view"

    const val JUMP_WIN_PATH = "ciCommon/jump/win"
    const val JUMP_DETAIL_PATH = "ciCommon/jump/d_view"

    /** 福利活动接口 */
    const val WELFARE_ACT_PATH = "walk/get_welfare_act"

    const val VIP_INFO_PATH = "common/user/vip_info"

    const val TASKS_PATH = "ciCommon/task/bddTask/getTasks"
    const val CALL_RECEIVE_CI_PATH = "ciCommon/task/bddTask/callReceiveCi"
    const val SAVE_SECRET_BOX_CI_PATH = "walk/secretBox/saveSecretBoxCi"

    const val ALBUM_ORDER_SUBMIT_PATH = "album/order/submit"

    const val KAIPING_DIALOG_PATH = "/get_kaiping_dialog"
    const val RUNNING_SHOES_REWARD_PATH = "/runningShoes/getReward"
    const val XMLY_PROMOTE_CONF_PATH = "/album/xmly_promote/conf"

    const val NEW_NAV_PATH = "common/nav/getNewNav"

    const val NO_REPORT_LIST_PATH = "common/a/get_no_report_list"

    const val DELAY_PATH = "common/get/delay"

    const val CI_INFO_PATH = "ciCommon/ci/info"

    const val SEND_CODE_CHECK_PATH = "common/send_code_check"

    /** 手机号登录 */
    const val LOGIN_PHONE_PATH = "common/login/phone"

    /** 游客登录 */
    const val LOGIN_TEMP_PATH = "common/login/temp"

    /** 微信登录 */
    const val LOGIN_WX_PATH = "common/login/wx"

    /** 用户信息接口路径 */
    const val USER_PATH = "common/user"
    
    /** 用户反馈列表路径 */
    const val FEEDBACK_LIST_PATH = "/user/feedback/list"
    
    /** 用户反馈提交路径 */
    const val FEEDBACK_ADD_PATH = "/user/feedback/add"
    
    /** 文件上传路径 */
    const val UPLOAD_PATH = "/upload"

    /** 绑定手机号 */
    const val BIND_PHONE_PATH = "common/bind/phone"

    /** 绑定微信 */
    const val BIND_WX_PATH = "common/bind/wx"
    
    /** 删除用户 */
    const val DELETE_USER_PATH = "common/user/delete"
}
