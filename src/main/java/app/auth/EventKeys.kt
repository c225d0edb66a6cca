package app.auth

/**
 * EventBus 事件 Key 常量
 */
object EventKeys {

    /** qid 变更事件 */
    const val QID_CHANGE_EVENT = "key_myapplication_qid_change"

    /** qid 变更事件（仅 walk fragment） */
    const val QID_CHANGE_WALK_EVENT = "key_myapplication_qid_change_only_walkfragment"

    /** 新人信息更新 */
    const val NEWCOMER_UPDATE_EVENT = "update_newcomer"

    /** 返回弹窗 */
    const val BACK_DIALOG_EVENT = "back_dialog"

    /**
     * Keys are plain strings, so a sender and a receiver connect only when they use the identical
     * value.
     */
    const val CAIGE_UPDATE_EVENT = "update_caige"

    /** 收藏刷新 */
    const val COLLECT_UPDATE_EVENT = "update_collect"

    /** 播放记录刷新 */
    const val PLAY_RECORD_CHANGE_EVENT = "play_record_change"
}
