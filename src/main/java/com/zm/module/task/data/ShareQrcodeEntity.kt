/*
 * Immutable record of a share QR code entry; all nine fields are non-null, and equality compares
 * every one of them.
 */
package com.zm.module.task.data

data class ShareQrcodeEntity(
    val bg_img: String,
    val channel: String,
    val created_at: String,
    val id: Int,
    val logo_img: String,
    val status: Int,
    val updated_at: String,
    val version: String,
    val domain: String
)
