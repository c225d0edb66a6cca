/*
 * Carries a reward result with amount, image, level and success flag, and has no persistence
 * annotations.
 */
package entity

data class ShoesRewardEntity(
    val amount: Int,
    val img: String,
    val level: Int,
    val success: Boolean
)
