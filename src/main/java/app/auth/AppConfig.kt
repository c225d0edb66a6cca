package app.auth

/**
 * 项目固定参数
 */
object AppConfig {

    /** 项目业务标识 */
    const val APP_KEY = "btt"

}
