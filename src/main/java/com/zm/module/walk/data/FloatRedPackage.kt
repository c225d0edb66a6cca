/*
 * Red package item holding image, position, is_get and coin values, built on BaseEntity.
 */
package com.zm.module.walk.data

import entity.BaseEntity

data class FloatRedPackage(
    val img: String,
    val position: Int,
    val is_get: Int,
    val coin: Int
) : BaseEntity()
