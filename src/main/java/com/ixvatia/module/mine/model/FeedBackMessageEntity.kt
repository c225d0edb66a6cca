/*
 * Serializable message record where content, img_url and created_at default to empty strings,
 * while type has no default and must always be given.
 */
package com.ixvatia.module.mine.model

import java.io.Serializable

data class FeedBackMessageEntity(
    var content: String = "",
    var img_url: String = "",
    var created_at: String = "",
    val type: String
) : Serializable
