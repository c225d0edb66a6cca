/*
 * Immutable holder for one record's text and integer fields, compared by value.
 */
package com.zm.module.share.data

data class Entity(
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
