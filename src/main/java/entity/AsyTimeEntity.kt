/*
 * Holds eight integer settings; only widget_time and model_time may be null, defaulting to -1 when
 * omitted.
 */
package entity

    data class AsyTimeEntity(val widget_time: Int? = -1, val model_time: Int? = -1, val lock_interval_time: Int,
                             val lock_player: Int, val mp3_file: Int, val mp3_master_switch: Int, val support_one_pixel: Int,
                             val unlock_player: Int) : BaseEntity() {
    }
