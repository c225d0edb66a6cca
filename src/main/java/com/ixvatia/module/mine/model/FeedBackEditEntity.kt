/*
 * Serializable holder of an image URL, a local path and an integer action.
 */
package com.ixvatia.module.mine.model

import java.io.Serializable

data class FeedBackEditEntity(
    var imgUrl: String,
    var imgpath: String,
    var action: Int
) : Serializable
