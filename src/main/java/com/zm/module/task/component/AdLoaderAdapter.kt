/*
 * Ad listener that overrides onAdSkip only to run the inherited behaviour.
 */
package com.zm.module.task.component

import com.zm.lib_ad.AdManager

class AdLoaderAdapter : AdManager.AdListener() {

    override fun onAdSkip() {
        super.onAdSkip()
    }
}
