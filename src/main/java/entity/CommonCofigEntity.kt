package entity

/**
 * album/control_upload_number: how many browse records make one upload batch.
 */
data class CommonCofigEntity(val control_xmly_upload_number: Int)
