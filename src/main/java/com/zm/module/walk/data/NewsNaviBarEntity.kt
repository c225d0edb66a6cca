/*
 * Immutable record holding an id, name, appid and appname.
 */
package com.zm.module.walk.data

data class NewsNaviBarEntity (
    val appid: String,
    val appname: String,
    val id: Int,
    val name: String
)
