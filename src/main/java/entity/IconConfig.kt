/*
 * Immutable holder of four text values, each defaulting to an empty string when omitted.
 */
package entity

data class IconConfig(
    val text: String = "",
    val button_text: String = "",
    val icon_url: String = "",
    val target_url: String = "",
)
