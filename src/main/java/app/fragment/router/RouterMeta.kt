package app.fragment.router

/**
 * Meta 对象（路由元数据）
 */
data class RouterMeta(
    var path: String?,
    var name: String?,
    var component: Class<*>?,
    var props: Map<String, *>
)
