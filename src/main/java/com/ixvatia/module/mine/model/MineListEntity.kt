/*
 * Serializable description of one menu row; every field has a default, so a row sets only what
 * differs.
 */
package com.ixvatia.module.mine.model

import java.io.Serializable

/**
 * map is nullable and starts as null; showImgArrow starts true and needLogin starts false.
 */
data class MineListEntity(
    var title: String = "菜单标题",
    var icon: Int=0,
    var rightImg: String = "",
    var rightImgResId:Int = 0,
    var rightText: String = "",
    var showImgArrow: Boolean = true,
    var router: String = "",
    var url:String = "",
    var money:String ="",
    var messageCount:Int=0,
    var map: Map<String, Any>? = null,
    var needLogin:Boolean = false,
    ) : Serializable
