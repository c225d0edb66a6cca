/*
 * Serializable wrapper that carries one ArrayList of FeedBackMessageEntity items as list.
 */
package com.ixvatia.module.mine.model

import java.io.Serializable

data class FeedBackListEntity(val list: ArrayList<FeedBackMessageEntity>) : Serializable
