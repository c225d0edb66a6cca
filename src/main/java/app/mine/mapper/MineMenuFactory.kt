/*
 * Builds the fixed four-entry menu for the "mine" page. Each entry has a title, a route path and
 * an icon, and the first three also carry a "url" argument taken from H5Urls.
 */
package app.mine.mapper

import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.model.MineListEntity
import app.auth.H5Urls

/**
 * 构建“我的”页面的默认菜单列表
 */
fun buildDefaultMenu(): ArrayList<MineListEntity> {
    // A new list is built on each call, so callers can change it freely.
    return arrayListOf<MineListEntity>().apply {
        add(MineListEntity().apply {
            title = "步数统计"
            router = "/module_task/page"
            map = mapOf(Pair("url", H5Urls.getStepCountUrl()))
            icon = R.drawable.ic_jilu
        })

        add(MineListEntity().apply {
            title = "身体数据"
            router = "/module_task/index"
            map = mapOf(Pair("url", H5Urls.getUserBmiUrl()))
            icon = R.drawable.ic_data
        })

        add(MineListEntity().apply {
            title = "我的客服"
            router = "/module_task/index"
            map = mapOf(Pair("url", H5Urls.getOnlineFeedbackUrl()))
            icon = R.drawable.ic_onle_feedback
        })

        add(MineListEntity().apply {
            title = "设置"
            // The settings entry has no map, so it passes no url argument with its route.
            router = "/module_mine/setting"
            icon = R.drawable.ic_shezhi
        })
    }
}
