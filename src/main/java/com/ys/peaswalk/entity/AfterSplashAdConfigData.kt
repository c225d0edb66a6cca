package com.ys.peaswalk.entity

/**
 * 开屏后广告配置
 */
data class AfterSplashAdConfigData(
    var ad_type: Int = 2,
    var is_show: Int = 0
)
