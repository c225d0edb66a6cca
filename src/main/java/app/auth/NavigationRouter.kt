/*
 * Routes a push or link path: known module index paths switch the bottom tab, paths under the H5
 * base URL open in the task page, and anything else goes to FragmentRouter.openUri.
 */
package app.auth

import app.fragment.router.FragmentRouter
import service.OnBottomNavigationSelected

fun route(selected: OnBottomNavigationSelected, push: String) {
    when {
        push == "/module_stackroom/index" -> selected.selectTab(push)//盒子
        push == "/module_walk/index" -> selected.selectTab(push)//步数
        push == "/module_task/index" -> selected.selectTab(push)//任务
        push == "/module_mine/index" -> selected.selectTab(push)//我的
        push == "/module_news/index" -> {
            selected.selectTab(push)//新闻
        }
        push == "/module_task/game" -> selected.selectTab(push)//游戏
        push == "/module_task/active" -> selected.selectTab(push)//活动
        push == "/module_task/h5tab" -> selected.selectTab(push)
        //单独的H5活动
        push.startsWith(H5Urls.getH5BaseUrl()) -> {
            FragmentRouter.navigate("/module_task/page", mapOf("url" to push))
        }
        else -> FragmentRouter.openUri(push)
    }
}
