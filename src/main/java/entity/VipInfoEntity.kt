/*
 * Plain VIP status holder: an Int is_vip flag and an expiration string.
 */
package entity

data class VipInfoEntity(
    val is_vip: Int = 0,
    val vip_expiration_time: String = ""
)
