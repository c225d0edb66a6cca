package com.zm.module.task.component

import com.zm.lib_ad.AdManager

/**
 * Ad listener that keeps all default callbacks.
 */
class AdCallbackAdapter : AdManager.AdListener()
