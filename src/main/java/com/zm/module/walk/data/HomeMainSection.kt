package com.zm.module.walk.data

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * homeobject is typed Any, so its type must be checked before it is used.
 */
class HomeMainSection(private val isHeader: Boolean, val homeobject: Any) : SectionEntity {


    /**
     * Returns the constructor flag unchanged, since it is a val and cannot change after creation.
     */
    override fun isHeader(): Boolean {
        return isHeader
    }
}
