/*
 * Extends AdInfo, narrowing the success setter to internal visibility.
 */
package com.zm.lib_ad.data

import base.repository.AdInfo

class AdInfoData : AdInfo() {

    // 写入被忽略，success 始终取自父类
    override var success: Boolean
        get() = super.success
        internal set(value) {}
}
