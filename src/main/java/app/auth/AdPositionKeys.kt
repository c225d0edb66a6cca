/*
 * Holds the code strings that name ad slots: splash, startup pop-ups, close, red-packet, unlock,
 * hear, banner and list placements. Every code is the slot name with an "in_" prefix.
 */
package app.auth

/**
 * 广告位 Code 常量
 */
object AdPositionKeys {

    /** 开屏-所有开屏 */
    const val ALL_KAIPING = "in_all_kaiping"

    /** 启屏弹窗（弹窗） */
    const val KPOP_DIALOG = "in_kpop_dialog"

    /** 启屏弹窗（视频） */
    const val KPOP_VIDEO = "in_kpop_video"

    /** 启屏弹窗（插屏） */
    const val KPOP_CHAPING = "in_kpop_chaping"

    const val CLOSE_DIALOG3 = "in_close_dialog3"

    const val CLOSE_VIDEO = "in_close_video"

    const val REDPACKET_CHAPING = "in_redpacket_chaping"

    const val REDPACKET1_VIDEO = "in_redpacket1_video"

    const val UNLOCK_VIDEO = "in_unlock_video"

    const val HEAR_DIALOG = "in_hear_dialog"

    const val BANNER_DIALOG = "in_banner_dialog"

    const val LIST_DIALOG = "in_list_dialog"
}
