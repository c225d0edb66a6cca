/*
 * An AdManager.AdListener with no overrides, passed where ad events need no handling.
 */
package com.zm.module.task.component

import com.zm.lib_ad.AdManager

class EmptyAdListener : AdManager.AdListener() {
}
