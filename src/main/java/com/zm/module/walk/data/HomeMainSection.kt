/*
 * Wraps any home object as a SectionEntity; isHeader returns the header value fixed at
 * construction.
 */
package com.zm.module.walk.data

import com.chad.library.adapter.base.entity.SectionEntity

class HomeMainSection(private val header: Boolean, val homeobject: Any) : SectionEntity {


    override val isHeader: Boolean
        get() {
            return header
        }
}
